/*
 * Shows a numbered list of students in a RecyclerView. The constructor copies the given records
 * into the adapter's own list. Each row is inflated from the group-details layout, and binding
 * writes the row number and the student's first and last name into it.
 */
package com.garronor.extramarks.ctp.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.PresesntClassStudentListMetada;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class PollStudentListAdapter extends RecyclerView.Adapter<PollStudentListAdapter.ViewHolder> {
    /**
     * The adapter keeps its own list, so adding to or removing from the caller's list later does
     * not change what is shown.
     */
    ArrayList<PresesntClassStudentListMetada> studentDetailsList = new ArrayList<>();

    public PollStudentListAdapter(ArrayList<PresesntClassStudentListMetada> student_detail_list) {
        studentDetailsList.addAll(student_detail_list);
    }

    @Override
    public int getItemCount() {
        // The ternary always gives the same value as size(), since a size is never negative.
        return (studentDetailsList.size() > 0 ? studentDetailsList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("studentDetailsList.get(position).getSttudent_ID()",""+studentDetailsList.get(position).getSttudent_ID());
        // The number comes from the position, not the student id, so the first row shows "1 . ".
        holder.student_id.setText((position +1)+" . " );
        holder.student_name.setText(studentDetailsList.get(position).getSttudent_Fname()+" "+studentDetailsList.get(position).getSttudent_Lname());
    }

    @Override
    public PollStudentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_group_details,parent,false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView student_id;
        TextView student_name;
        public ViewHolder(View itemView) {
            super(itemView);
            student_id=(TextView)itemView.findViewById(R.id.roll_number);
            student_name=(TextView)itemView.findViewById(R.id.name);
        }
    }
}
