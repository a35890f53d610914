/*
 * Lists class-teacher attendance summaries, one row per ClassTeacherMetaData, showing the
 * formatted date, class and section, and present over total counts. Binding writes the row index
 * into the row layout's tag. The click listener is set once per holder and reads that tag to find
 * the record. It saves the chosen class and date in shared preferences and then opens
 * AttendanceDetails with the class and section ids and the raw date.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.attandance.AttendanceDetails;
import com.garronor.extramarks.ctp.metadata.ClassTeacherMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ClassTeacherAttendanceAdapter extends RecyclerView.Adapter<ClassTeacherAttendanceAdapter.AttandanceViewHolder> {
    /**
     * Held per instance, so each row's click uses the context given to this adapter.
     */
    Context _mContext;
    /**
     * Built from the context at construction and used only by the row click to save the selection.
     */
    SharedPrefUtil prefUtil;
    ArrayList<ClassTeacherMetaData> listModel;


    public ClassTeacherAttendanceAdapter(Context activity, ArrayList<ClassTeacherMetaData> result) {
        _mContext = activity;
        prefUtil = new SharedPrefUtil(_mContext);
        // A new list holding the same records, so later changes to the caller's list are not
        // shown; a null result throws.
        listModel = new ArrayList<>();
        listModel.addAll(result);
    }

    @Override
    public int getItemCount() {
        // A list size is never negative, so this always equals listModel.size().
        return (listModel.size() > 0 ? listModel.size() : 0);
    }

    @Override
    public void onBindViewHolder(AttandanceViewHolder holder, int index) {
        if (listModel.size() > 0) {
            try {
                // The listener is attached once in the holder's constructor, so the tag must be
                // refreshed on every bind for a recycled holder to reach the record it now shows.
                holder.parentLayout.setTag(index);
                holder.date.setText(DeviceCurrentDate.getDateMonthYear(listModel.get(index).getAttendance_date()));
                // This list shows no subject or time, so both views are hidden on every bind.
                holder.subjectName.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
                holder.className.setText(listModel.get(index).getClass_name() + " " + listModel.get(index).getSection_name());
                // The slash goes in front of the total so the two views read as one fraction, for
                // example "18" next to "/25".
                holder.totalStudentCount.setText("/" + listModel.get(index).getTotal_student_count());
                holder.presentStudentCount.setText(listModel.get(index).getTotal_present_count());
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


    /**
     * Holds one row's views and, through its constructor, the only click handler for that row.
     */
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
                    // The index comes from the tag set in onBindViewHolder, not from the holder's
                    // adapter position.
                    int pos = Integer.parseInt(v.getTag().toString());
                    Bundle bundle = new Bundle();
                    // The class is saved as "className:sectionName" and the date in its formatted
                    // form, both under ATTENDANCE_PREF_NAME, before the detail screen opens.
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_CLASS, listModel.get(pos).getClass_name() + ":" + listModel.get(pos).getSection_name());
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.ATTENDANCE_PREF_NAME, AppConstant.SELECTED_ATTENDANCE_DATE, DeviceCurrentDate.getDateMonthYear(listModel.get(pos).getAttendance_date()));

                    // The ids are passed as "classId:sectionId:0", with a fixed 0 as the third
                    // field.
                    bundle.putString(AppConstant.SELECTED_ATTENDANCE_IDS, listModel.get(pos).getClass_id() + ":" + listModel.get(pos).getSection_id() + ":" + "0");
                    // This date is the raw value from the record, unlike the formatted one saved
                    // in preferences.
                    bundle.putString("date", listModel.get(pos).getAttendance_date());
                    bundle.putString("from", "class_atten");
                    AttendanceDetails frag = new AttendanceDetails();
                    frag.setArguments(bundle);
                    // The context must be a FragmentActivity for this cast; the fragment is added
                    // over the container and put on the back stack, so Back returns to this list.
                    FragmentTransaction ft = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
                    ft.commit();
                }
            });
        }
    }
}
