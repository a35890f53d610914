/*
 * Binds attendance records into a single summary row for a RecyclerView and opens a detail
 * fragment when that row is tapped. Each constructor fills one of two lists: the first takes a
 * class's per-student records with a class-section label, and the second takes one student's
 * per-period records with that student's name. Every method checks the period list first, so it
 * decides the mode, and the class list is used only when the period list is empty. The row shows
 * how many records are marked "P" against the total, and a tap hands the whole active list to
 * SingleStudentAttendanceDetails.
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

import com.garronor.extramarks.ctp.attandance.SingleStudentAttendanceDetails;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.ViewHolder> {

    /**
     * Must be a FragmentActivity, because the row click casts it to open the detail fragment.
     */
    Context _mContext;
    String date_selected = "";
    String classSectionName = "";
    String studentName = "";
    /**
     * Starts empty, so the class-list constructor leaves it empty, which steers every method to
     * the class branch.
     */
    ArrayList<StudentAttendanceHistoryMetadata> periodModelList = new ArrayList<>();
    ArrayList<AttendanceClassDetailsMetadata> modelList;

    public StudentAttendanceAdapter(Context mContext, ArrayList<AttendanceClassDetailsMetadata> resultList, String date, String classectioname) {

        // Copies the given records into a new list, so later changes to the caller's list don't
        // reach the adapter; periodModelList stays empty in this mode.
        modelList = new ArrayList<>();
        modelList.addAll(resultList);
        _mContext = mContext;
        classSectionName = classectioname;
        date_selected = date;
    }

    public StudentAttendanceAdapter(ArrayList<StudentAttendanceHistoryMetadata> mPeriodWiseAttendance, Context mContext, String date, String student_name) {
        periodModelList.addAll(mPeriodWiseAttendance);
        // modelList is left empty here, so period mode is chosen everywhere.
        modelList = new ArrayList<>();
        _mContext = mContext;
        date_selected = date;
        studentName = student_name;
    }

    @Override
    public int getItemCount() {
        // Returns 1 when either list holds records and 0 when both are empty, so the adapter
        // renders one summary row for the whole list rather than one row per record.
        if (periodModelList.size() > 0) {
            if (periodModelList.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        } else if (modelList.size() > 0) {
            if (modelList.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int count = 0;
        // With at most one row, position is always 0 here, so the subject and class labels come
        // from the first record.
        if (periodModelList.size() > 0) {


            holder.name.setText(studentName);
            holder.subject.setText(periodModelList.get(position).getSubjectName());
            holder.classname.setText(periodModelList.get(position).getClassName() + "-" + periodModelList.get(position).getSectionName());
            holder.date.setText(date_selected);
            // The total follows the present count; for example, 5 records with 3 marked "P" in any
            // case display as 3 and /5.
            holder.allCount.setText("/" + periodModelList.size());
            for (int i = 0; i < periodModelList.size(); i++) {
                if (periodModelList.get(i).getAttendanceStatus().equalsIgnoreCase("P")) {
                    count++;
                }
            }
            holder.presentCount.setText("" + count);
        } else if (modelList.size() > 0) {
            holder.name.setText(modelList.get(position).getFname() + " " + modelList.get(position).getLname());
            // Class mode has no single subject, so the subject view is hidden, and the name shown
            // is that of the first student in the list.
            holder.subject.setVisibility(View.GONE);
            holder.date.setText(date_selected);
            holder.classname.setText(classSectionName);
            holder.allCount.setText("/" + modelList.size());
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).getAttendance_status().equalsIgnoreCase("P")) {
                    count++;
                }
            }
            holder.presentCount.setText("" + count);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_student_attendance, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView date, subject;
        TextView classname;
        TextView allCount, presentCount;
        LinearLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.student_name);
            date = (TextView) itemView.findViewById(R.id.date_text);
            subject = (TextView) itemView.findViewById(R.id.subject);
            classname = (TextView) itemView.findViewById(R.id.class_name);
            allCount = (TextView) itemView.findViewById(R.id.all_count);
            presentCount = (TextView) itemView.findViewById(R.id.present_count);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            parentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            SingleStudentAttendanceDetails frag;
            FragmentTransaction ft;
            switch (view.getId()) {
                case R.id.main_layout:
                    frag = new SingleStudentAttendanceDetails();
                    Bundle b = new Bundle();
                    // The keys differ by mode: the detail fragment gets either student_name with
                    // list_period_attendance, or class_section with list_class_attendance.
                    if (periodModelList.size() > 0) {
                        b.putString("student_name", studentName);
                        b.putSerializable("list_period_attendance", periodModelList);
                    } else if (modelList.size() > 0) {
                        b.putString("class_section", classSectionName);
                        b.putSerializable("list_class_attendance", modelList);
                    }
                    frag.setArguments(b);
                    // Adds the detail fragment over the current content of R.id.container instead
                    // of replacing it, and records the transaction on the back stack so Back
                    // returns to this list.
                    ft = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
                    ft.commit();
                    break;
            }
        }
    }
}
