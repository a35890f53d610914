package com.RenviVex.extramarks.tle;
// HP3-TEMP placeholder (hp5 writes the real one) - never commit
public class SubActivityAdapter1 extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    public SubActivityAdapter1(android.content.Context c, java.util.ArrayList<String> l) {}
    public int getItemCount() { return 0; }
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return null; }
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder h, int p) {}
}
