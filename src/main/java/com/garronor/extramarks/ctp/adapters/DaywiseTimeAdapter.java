/*
 * Shows one row per Timing: the date with its day name, and then either a status panel or the in
 * and out punch times. Leave text wins over weekly off, and only a day with neither shows the
 * punch panel. The view references are kept in adapter fields and looked up again from the
 * holder's view on every bind, because the ViewHolder holds none itself.
 */
package com.garronor.extramarks.ctp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Model.Timing;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class DaywiseTimeAdapter extends RecyclerView.Adapter<DaywiseTimeAdapter.ViewHolder> {

    /**
     * The constructor swaps in the caller's own list object, so that list's changes are what the
     * adapter shows.
     */
    ArrayList<Timing> arrayList = new ArrayList<>();
    /**
     * These fields are shared by all rows and overwritten on each bind, so they are only valid for
     * the row currently being bound.
     */
    RelativeLayout relDayStatus;
    RelativeLayout relPunchStatus;
    TextView outTime;
    TextView intime;

    TextView txtDate, txtDayStatus;

    public DaywiseTimeAdapter(ArrayList<Timing> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daywise_timing, parent, false);

        // These lookups point at the newest inflated row; onBindViewHolder replaces them with the
        // views of the row it binds.
        relPunchStatus = (RelativeLayout) view.findViewById(R.id.relPunchStatus);
        relDayStatus = (RelativeLayout) view.findViewById(R.id.relDayStatus);

        outTime = (TextView) view.findViewById(R.id.txtOutTime);
        intime = (TextView) view.findViewById(R.id.txtInTime);

        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtDayStatus = (TextView) view.findViewById(R.id.txtDayStatus);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        View view = holder.itemView;
        // Looking the views up again in holder.itemView makes the text go to this row and not to
        // the row created last.
        relPunchStatus = (RelativeLayout) view.findViewById(R.id.relPunchStatus);
        relDayStatus = (RelativeLayout) view.findViewById(R.id.relDayStatus);
        outTime = (TextView) view.findViewById(R.id.txtOutTime);
        intime = (TextView) view.findViewById(R.id.txtInTime);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtDayStatus = (TextView) view.findViewById(R.id.txtDayStatus);

        // The text reads as the current day followed by the day name in spaced brackets, such as
        // "12 ( Mon )".
        String date = arrayList.get(position).getCurrentDay() + " ( " + arrayList.get(position).getDay() + " )";
        txtDate.setText(date);

        String weeklyOff = arrayList.get(position).getWeeklyOff();
        String OnLeave = arrayList.get(position).getOnLeave();

        // All Timing values must be non-null strings; an absent leave is expected as "" or the
        // text "null", and any other text is shown as the status.
        if (!OnLeave.equals("") && !OnLeave.equals("null")) {

            relDayStatus.setVisibility(View.VISIBLE);
            relPunchStatus.setVisibility(View.GONE);

            txtDayStatus.setText("" + OnLeave);

        } else if (!weeklyOff.equals("") && !weeklyOff.equals("no")) {

            relDayStatus.setVisibility(View.VISIBLE);
            relPunchStatus.setVisibility(View.GONE);

            txtDayStatus.setText("" + weeklyOff);

        } else {

            // Only working days without leave reach the punch panel.
            relPunchStatus.setVisibility(View.VISIBLE);
            relDayStatus.setVisibility(View.GONE);

            // A time given as the text "null" is shown as empty.
            if (!arrayList.get(position).getInTime().equals("null"))
                intime.setText(arrayList.get(position).getInTime());
            else
                intime.setText("");

            // The out time follows the same "null" rule as the in time.
            if (!arrayList.get(position).getOutTime().equals("null"))
                outTime.setText(arrayList.get(position).getOutTime());
            else
                outTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds no view references; onBindViewHolder finds the views in itemView each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
