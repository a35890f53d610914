/*
 * Lists a teacher's past attendance records, one row per TeacherAttendanceHistoryListMetadata,
 * showing date, subject, start time, class with section, and present versus total student counts.
 * Tapping a row stores that record's ids and display values in the attendance shared preferences.
 * It then adds an AttendanceDetails fragment over the container, with the same ids in its
 * arguments and the given fragment as its target. The row position travels from onBindViewHolder
 * to the click listener as the layout's tag. The list is copied once at construction, so later
 * additions or removals in the caller's list are not reflected.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.attandance.AttendanceDetails;
import com.garronor.extramarks.ctp.metadata.TeacherAttendanceHistoryListMetadata;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AttandanceAdapter extends RecyclerView.Adapter<AttandanceAdapter.AttandanceViewHolder> {
    /**
     * Context of the activity this adapter was built with.
     */
    Context _mContext;
    SharedPrefUtil prefUtil;
    ArrayList<TeacherAttendanceHistoryListMetadata> listModel;
    /**
     * Set as the target fragment, with request code 3, of each AttendanceDetails opened from a
     * row.
     */
    Fragment fragTarget;
    public AttandanceAdapter(Context activity, ArrayList<TeacherAttendanceHistoryListMetadata> result, Fragment frag) {
        _mContext = activity;
        prefUtil = new SharedPrefUtil(_mContext);
        listModel = new ArrayList<>();
        listModel.addAll(result);
        fragTarget = frag;
    }

    @Override
    public int getItemCount() {
        // Returns the copied list's size; an empty list yields 0 rows, so onBindViewHolder is not
        // called.
        return listModel.size() > 0 ? listModel.size() : 0;
    }

    @Override
    public void onBindViewHolder(AttandanceViewHolder holder, int index) {
        if (listModel.size() > 0) {
            // Any failure in this block is caught and printed, leaving the row's remaining fields
            // as they were; a time with no colon, for example, makes splitTime[1] out of range.
            try {
                holder.parentLayout.setTag(index);
                holder.date.setText(DeviceCurrentDate.getDateMonthYear(listModel.get(index).getDate()));
                holder.subjectName.setText(listModel.get(index).getSubject_Name());
                // Only hours and minutes are passed on: a time of 14:30:00 splits into three
                // parts, and 14:30 is formatted by timeInAmPm.
                String[] splitTime = listModel.get(index).getTime().split(":");
                holder.time.setText(DeviceCurrentDate.timeInAmPm(splitTime[0]+":"+splitTime[1]));
                holder.className.setText(listModel.get(index).getClass_Name() + " " + listModel.get(index).getSection_Name());
                // StudentCount is read as present/total, so 18/25 shows 18 in the present view and
                // /25 in the total view. A value without a slash sets only the present count.
                String[] counts = listModel.get(index).getStudentCount().split("/");
                if (counts.length > 1) {
                    holder.totalStudentCount.setText("/" + counts[1]);
                }
                if (counts.length > 0) {
                    holder.presentStudentCount.setText(counts[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public AttandanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_attandance, parent, false);
        AttandanceViewHolder holder = new AttandanceViewHolder(view);
        return holder;
    }

    class AttandanceViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView totalStudentCount;
        TextView presentStudentCount;
        TextView subjectName;
        TextView className;
        TextView time;
        LinearLayout parentLayout;
        public AttandanceViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date_text);
            totalStudentCount = (TextView) itemView.findViewById(R.id.all_count);
            presentStudentCount = (TextView) itemView.findViewById(R.id.present_count);
            subjectName = (TextView) itemView.findViewById(R.id.subject_name);
            className = (TextView) itemView.findViewById(R.id.class_name);
            time = (TextView) itemView.findViewById(R.id.time);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder is the position at bind time, so it indexes
                    // listModel directly.
                    int pos = Integer.parseInt(v.getTag().toString());
                    Bundle bundle = new Bundle();

                    // The stored time needs at least one colon here as well, for the same
                    // hours-and-minutes formatting used in binding.
                    String[] splitTime = listModel.get(pos).getTime().split(":");

                    // Saves the chosen record's class, section, subject and master ids under
                    // ATTENDANCE_PREF_NAME, plus its subject name, class:section label, formatted
                    // date and formatted time.
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SLECTED_ATTENDANCE_CLASS_ID,listModel.get(pos).getClass_ID());
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SLECTED_ATTENDANCE_SECTION_ID, listModel.get(pos).getSection_ID());
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SLECTED_ATTENDANCE_SUBJECT_ID, listModel.get(pos).getSubject_ID());
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SLECTED_ATTENDANCE_MASTER_ID,listModel.get(pos).getAttendence_Master_ID());
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_SUBJECT, listModel.get(pos).getSubject_Name());
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_CLASS, listModel.get(pos).getClass_Name() + ":" + listModel.get(pos).getSection_Name());
                    prefUtil.insert_Single_Value_In_SPF( AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_DATE, DeviceCurrentDate.getDateMonthYear(listModel.get(pos).getDate()));
                    prefUtil.insert_Single_Value_In_SPF( AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_TIME, DeviceCurrentDate.timeInAmPm(splitTime[0] + ":" + splitTime[1]));
                    bundle.putString("from", "period_atten");
                    // The ids are joined with colons in class, section, subject order, for example
                    // 5:2:11.
                    bundle.putString(AppConstant.SELECTED_ATTENDANCE_IDS, listModel.get(pos).getClass_ID() + ":" + listModel.get(pos).getSection_ID() + ":" + listModel.get(pos).getSubject_ID());
                    final AttendanceDetails frag = new AttendanceDetails();
                    // Request code 3 and fragTarget let AttendanceDetails address a result to the
                    // fragment that owns this list.
                    frag.setTargetFragment(fragTarget, 3);
                    frag.setArguments(bundle);

                    // Using add with addToBackStack keeps the list fragment in the container under
                    // the details view, and Back pops the details off. The cast requires a
                    // FragmentActivity context.
                    FragmentTransaction ft =
                            ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
                    ft.commit();

                }
            });
        }
    }
}
