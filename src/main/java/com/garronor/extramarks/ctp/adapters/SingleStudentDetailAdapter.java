/*
 * Shows a student's attendance history as rows with alternating colours, in one of two modes
 * chosen by the constructor. Day records have a date and one status. Period records have a date, a
 * time, a period status and an optional class status. Only one of the two lists is filled, and
 * counting and binding test which one is non-empty. Row views are looked up again on each bind
 * into shared adapter fields, and the row's weight sum is switched between 3 and 4 to match the
 * number of visible columns.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class SingleStudentDetailAdapter extends RecyclerView.Adapter<SingleStudentDetailAdapter.Holder> {
    /**
     * Used to read the row and status colours.
     */
    Context _Context;
    /**
     * Row views are adapter fields, set from the bound holder's view at each bind.
     */
    TextView date, time, period_attendance, class_attendance;
    LinearLayout main_layout;
    ArrayList<StudentAttendanceHistoryMetadata> periodModelList;
    ArrayList<AttendanceClassDetailsMetadata> modelList;

    /**
     * Day mode: fills modelList and leaves periodModelList empty.
     */
    public SingleStudentDetailAdapter(Context _mContext, ArrayList<AttendanceClassDetailsMetadata> list) {
        _Context = _mContext;
        periodModelList = new ArrayList<>();
        periodModelList.clear();
        modelList = new ArrayList<>();
        this.modelList.addAll(list);
    }

    /**
     * Period mode: the argument order, swapped from the day-mode constructor, is what tells the
     * two overloads apart.
     */
    public SingleStudentDetailAdapter(ArrayList<StudentAttendanceHistoryMetadata> periodModelList, Context _mContext) {
        _Context = _mContext;
        this.periodModelList = new ArrayList<>();
        this.periodModelList.addAll(periodModelList);
        modelList = new ArrayList<>();
        modelList.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Only one list is ever filled, so whichever is non-empty gives the count; it is 0 when
        // both are empty.
        if (modelList.size() > 0) {
            count = (modelList.size() > 0 ? modelList.size() : 0);
        } else if (periodModelList.size() > 0) {
            count = (periodModelList.size() > 0 ? periodModelList.size() : 0);
        }
        Log.d("count", "" + count);
        return count;
    }

    @Override
    public void onBindViewHolder(Holder holder, int pos) {
        // Any exception while binding is printed and swallowed, so a bad record leaves its row
        // partly filled instead of stopping the list.
        try {
            Log.d("on bind", "on bind");
            // These lookups point the shared fields at this holder's views; otherwise they would
            // still point at the last holder created, which may not be the one being bound.
            main_layout = (LinearLayout) holder.itemView.findViewById(R.id.main_layout);
            date = (TextView) holder.itemView.findViewById(R.id.roll_number);
            time = (TextView) holder.itemView.findViewById(R.id.name);
            period_attendance = (TextView) holder.itemView.findViewById(R.id.attend_class);
            class_attendance = (TextView) holder.itemView.findViewById(R.id.join_class);
            // Even positions (0, 2, …) use odd_row_background_color and odd positions use
            // background_color.
            if (pos % 2 == 0) {
                main_layout.setBackgroundColor(_Context.getResources().getColor(R.color.odd_row_background_color));
            } else {
                main_layout.setBackgroundColor(_Context.getResources().getColor(R.color.background_color));
            }
            if (modelList.size() > 0) {
                date.setText(DeviceCurrentDate.getPrintableDate(modelList.get(pos).getAttendance_date()));
                // Day records have no time and no period status, so the period column is hidden
                // and the weight is spread over three columns.
                time.setText("");
                period_attendance.setVisibility(View.GONE);
                main_layout.setWeightSum(3f);
                // The status is shown as given: "P" in any case is green and anything else is red.
                if (modelList.get(pos).getAttendance_status().equalsIgnoreCase("P")) {
                    class_attendance.setText(modelList.get(pos).getAttendance_status());
                    class_attendance.setTextColor(_Context.getResources().getColor(R.color.Green));
                } else {
                    class_attendance.setText(modelList.get(pos).getAttendance_status());
                    class_attendance.setTextColor(_Context.getResources().getColor(R.color.Red));
                }
            }
            if (periodModelList.size() > 0) {
                Log.d("on bind", "set val");
                date.setText(DeviceCurrentDate.getPrintableDate(periodModelList.get(pos).getDate()));
                time.setText(periodModelList.get(pos).getTime());
                // contains is used for the test but equalsIgnoreCase for the colour: "PA" shows
                // the column in red, "p" hides the column, and only a value equal to "P" ignoring
                // case is green.
                if (periodModelList.get(pos).getClass_attend().contains("P") || periodModelList.get(pos).getClass_attend().contains("A")) {
                    main_layout.setWeightSum(4f);
                    // Visibility is set back to visible because a reused row may have been hidden
                    // by an earlier bind.
                    class_attendance.setVisibility(View.VISIBLE);
                    if (periodModelList.get(pos).getClass_attend().equalsIgnoreCase("P")) {
                        class_attendance.setText(periodModelList.get(pos).getClass_attend());
                        class_attendance.setTextColor(_Context.getResources().getColor(R.color.Green));
                    } else {
                        class_attendance.setText(periodModelList.get(pos).getClass_attend());
                        class_attendance.setTextColor(_Context.getResources().getColor(R.color.Red));
                    }
                } else {
                    class_attendance.setVisibility(View.GONE);
                    main_layout.setWeightSum(3f);
                }
                // "P" is green and "L" uses the leave colour; any other value, including an empty
                // one, is shown as "A" in red.
                if (periodModelList.get(pos).getAttendanceStatus().equalsIgnoreCase("P")) {
                    period_attendance.setText("P");
                    period_attendance.setTextColor(_Context.getResources().getColor(R.color.Green));
                } else if (periodModelList.get(pos).getAttendanceStatus().equalsIgnoreCase("L")) {
                    period_attendance.setText("L");
                    period_attendance.setTextColor(_Context.getResources().getColor(R.color.leave_background));
                } else {
                    period_attendance.setText("A");
                    period_attendance.setTextColor(_Context.getResources().getColor(R.color.Red));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_attendance_details, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
            // The holder also writes the shared fields, so they point at the newest created row
            // until the next bind reassigns them.
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            date = (TextView) itemView.findViewById(R.id.roll_number);
            time = (TextView) itemView.findViewById(R.id.name);
            period_attendance = (TextView) itemView.findViewById(R.id.attend_class);
            class_attendance = (TextView) itemView.findViewById(R.id.join_class);
            // The view with id view is hidden in every row of this list.
            itemView.findViewById(R.id.view).setVisibility(View.GONE);
        }
    }
}
