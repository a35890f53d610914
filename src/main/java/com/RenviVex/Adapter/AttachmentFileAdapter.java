package com.RenviVex.Adapter;
// HP3-TEMP placeholder (hp7 writes the real one) - never commit
public class AttachmentFileAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    public AttachmentFileAdapter(java.util.ArrayList<String> l, String m, android.content.Context c) {}
    public int getItemCount() { return 0; }
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return null; }
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder h, int p) {}
}
