/*
 * Shows per-student attendance rows for one session in two modes chosen by isClassTeacher. The
 * class-teacher mode is built from AttendanceClassDetailsMetadata and has one status column. The
 * period mode is built from PresesntStudentListMetada and has a period status column plus, when
 * present, a class attendance column. Each constructor fills only its own list and leaves the
 * other empty, and the flag passed alongside decides which list onBindViewHolder and onClick read.
 * Rows alternate background colours, and tapping a student's name opens an AttendanceCalender for
 * that student on top of the container.
 */
package com.garronor.extramarks.ctp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.attandance.AttendanceCalender;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AttendanceDetailsAdapter extends RecyclerView.Adapter<AttendanceDetailsAdapter.DetailsViewHolder> {
    /**
     * Context of the activity this adapter was created with.
     */
    Context _mContext;
    /**
     * Period-mode rows are filled by the first constructor, and classModelList holds class-teacher
     * rows filled by the second. Both lists start as new copies, so neither is null.
     */
    ArrayList<PresesntStudentListMetada> modelList ;
    ArrayList<AttendanceClassDetailsMetadata> classModelList;
    /**
     * Selects which list binding and clicks read, so it must agree with the list the chosen
     * constructor filled; otherwise rows are counted from one list while binding checks the other.
     */
    boolean isClassTeacher ;
    public AttendanceDetailsAdapter(FragmentActivity activity, ArrayList<PresesntStudentListMetada> result,boolean classTeacherOrNot) {
        this._mContext = activity;
        modelList = new ArrayList<>();
        classModelList = new ArrayList<>();
        modelList.addAll(result);
        isClassTeacher = classTeacherOrNot;
    }
    public AttendanceDetailsAdapter(ArrayList<AttendanceClassDetailsMetadata> result, Context activity,boolean classTeacherOrNot) {
        this._mContext = activity;
        classModelList = new ArrayList<>();
        modelList = new ArrayList<>();
        classModelList.addAll(result);
            isClassTeacher = classTeacherOrNot;
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list is non-empty, and two empty lists give 0. If both
        // were filled, classModelList's size would win because it is checked last.
        int count = 0;
        if (modelList != null && modelList.size() > 0) {
            if (modelList.size() > 0) {
                count = modelList.size();
            } else {
                count = 0;
            }
        }

        if (classModelList != null && classModelList.size() > 0) {
            if (classModelList.size() > 0) {
                count = classModelList.size();
            } else {
                count = 0;
            }
        }
        return count;
    }

    /**
     * In class-teacher mode the row uses a weight sum of 3 and hides the period column, showing
     * only the class status in joinedClass. In period mode joinedClass appears, with a weight sum
     * of 4, only when class_attendance is non-empty. Both branches skip filling when their list is
     * empty, but the background stripe below is applied in every case.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        if(isClassTeacher){
            if(classModelList.size()>0){
                holder.main_layout.setWeightSum(3f);
                holder.attendClass.setVisibility(View.GONE);
                holder.name_layout.setTag(position);
                holder.rollNumber.setText(classModelList.get(position).getRoll_no());
                holder.name.setText(classModelList.get(position).getFname()+" "+classModelList.get(position).getLname());
                // Statuses other than "P" or "A" leave the column blank.
                if(classModelList.get(position).getStatus().equalsIgnoreCase("P")){
                    holder.joinedClass.setText("P");
                    holder.joinedClass.setVisibility(View.VISIBLE);
                    holder.joinedClass.setTextColor(_mContext.getResources().getColor(R.color.Green));
                }else  if(classModelList.get(position).getStatus().equalsIgnoreCase("A")){
                    holder.joinedClass.setVisibility(View.VISIBLE);
                    holder.joinedClass.setText("A");
                    holder.joinedClass.setTextColor(_mContext.getResources().getColor(R.color.Red));
                }else {
                    holder.joinedClass.setVisibility(View.VISIBLE);
                    holder.joinedClass.setText("");
                }
            }
        }else {
            if (modelList.size() > 0) {
                holder.name_layout.setTag(position);
                holder.rollNumber.setText(modelList.get(position).getRoll_No());
                holder.name.setText(modelList.get(position).getSttudent_Fname() + " " + modelList.get(position).getSttudent_Lname());
                // An empty class_attendance hides the class column and sets the weight sum back to
                // 3, so the remaining columns fill the row.
                if (!modelList.get(position).getClass_attendance().equalsIgnoreCase("")) {
                    holder.joinedClass.setVisibility(View.VISIBLE);
                    holder.main_layout.setWeightSum(4f);
                    if (modelList.get(position).getClass_attendance().equalsIgnoreCase("P")) {
                        holder.joinedClass.setText("P");
                        holder.joinedClass.setVisibility(View.VISIBLE);
                        holder.joinedClass.setTextColor(_mContext.getResources().getColor(R.color.Green));
                    } else if (modelList.get(position).getClass_attendance().equalsIgnoreCase("A")) {
                        holder.joinedClass.setVisibility(View.VISIBLE);
                        holder.joinedClass.setText("A");
                        holder.joinedClass.setTextColor(_mContext.getResources().getColor(R.color.Red));
                    } else {
                        holder.joinedClass.setText("");
                    }
                }else{
                    holder.main_layout.setWeightSum(3f);
                    holder.joinedClass.setVisibility(View.GONE);
                }
                // Period status codes: 1 shows a green P, 0 shows a red A, and any other value,
                // including an empty one, shows an L in the header colour.
                if (modelList.get(position).getAttendece_Status().equalsIgnoreCase("1")) {
                    holder.attendClass.setText("P");
                    holder.attendClass.setTextColor(_mContext.getResources().getColor(R.color.Green));
                }else if (modelList.get(position).getAttendece_Status().equalsIgnoreCase("0")) {
                    holder.attendClass.setText("A");
                    holder.attendClass.setTextColor(_mContext.getResources().getColor(R.color.Red));
                }else {
                    holder.attendClass.setText("L");
                    holder.attendClass.setTextColor(_mContext.getResources().getColor(R.color.attandance_header_color));
                }
            }
        }
        // Stripes by position: rows 0, 2 and 4 take odd_row_background_color, and rows 1 and 3
        // take background_color. The colour is set on every bind, so recycled rows never keep the
        // wrong stripe.
        if (position % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));

        }



    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_attendance_details, parent, false);
        DetailsViewHolder holder = new DetailsViewHolder(view);
        return holder;
    }

    class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rollNumber;
        TextView name;
        TextView attendClass;
        TextView joinedClass;
        LinearLayout main_layout;
        RelativeLayout name_layout;
        public DetailsViewHolder(View itemView) {
            super(itemView);
            rollNumber = (TextView) itemView.findViewById(R.id.roll_number);
            name = (TextView) itemView.findViewById(R.id.name);
            attendClass = (TextView) itemView.findViewById(R.id.attend_class);
            joinedClass = (TextView) itemView.findViewById(R.id.join_class);
            main_layout = (LinearLayout)itemView.findViewById(R.id.main_layout);
            name_layout = (RelativeLayout) itemView.findViewById(R.id.name_layout);
            // Only the name area opens the calendar; its tag is the position set during binding.
            name_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos  = Integer.parseInt(v.getTag().toString());
            Fragment fragment = new AttendanceCalender();
            Bundle b = new Bundle();
            // The arguments always carry user_type teacher and the class_teacher flag; the
            // student's name and both ids come from the list that matches isClassTeacher.
            b.putString("user_type","teacher");
            if(isClassTeacher){
                b.putString("student_name",classModelList.get(pos).getFname()+" "+classModelList.get(pos).getLname());
                b.putString("student_id",classModelList.get(pos).getStudent_id());
                b.putString("student_user_id",classModelList.get(pos).getUser_id());
            }else {
                b.putString("student_id",modelList.get(pos).getSttudent_ID());
                b.putString("student_user_id",modelList.get(pos).getUser_id());
                b.putString("student_name",modelList.get(pos).getSttudent_Fname()+" "+modelList.get(pos).getSttudent_Lname());
            }


            b.putBoolean("class_teacher",isClassTeacher);
            // The calendar is added over the list with a back-stack entry, so Back returns to this
            // list. The context must be a FragmentActivity, which the first constructor's
            // parameter type ensures but the second's does not.
            fragment.setArguments(b);
            ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, fragment).commit();


        }
    }
}
