/*
 * Binds HomeworkData entries into RecyclerView rows inflated from notes_adapter_child. Each row
 * shows the assignment date, a submission date or time, the subject name, the title and an
 * attachment icon. onBindViewHolder guards each field group with its own try, so one bad value
 * leaves the others shown. Submission dates follow the same today-or-not rule as the message list.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyHolder> {
   public MyHolder holder;
    /**
     * Replaced by the constructor with the caller's list reference, and read again by every bind.
     */
    ArrayList<HomeworkData> homework_arrays=new ArrayList<>();
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView txtHeadingHomework,txtBodyHomework,txtAssignedDate,txtsubmissionDate;
        ImageView imgAttach;
        public MyHolder(View v){
            super(v);
            txtHeadingHomework=(TextView)v.findViewById(R.id.txtHeadingHomework);
            txtAssignedDate=(TextView)v.findViewById(R.id.txtAssignedDate);
            imgAttach=(ImageView)v.findViewById(R.id.imgAttach);
            txtBodyHomework=(TextView)v.findViewById(R.id.txtBodyHomework);
            txtsubmissionDate=(TextView)v.findViewById(R.id.txtsubDate);

        }
    }

    /**
     * The Context argument is not kept; inflation uses DashBoardActivity._mContext.
     */
    public NotesAdapter(Context mainActivity, ArrayList<HomeworkData> homework_array){
        homework_arrays=homework_array;

    }
    public void onViewDetachedFromWindow(MyHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
    }
    public NotesAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View v=null;
          try{
          // If inflation throws, v stays null and is still handed to MyHolder.
          v= LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.notes_adapter_child, parent, false);
    }catch (Exception ex)
    {
        ex.printStackTrace();
    }
        MyHolder vh=new MyHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(MyHolder myViewHolder, int position) {
        holder=myViewHolder;


        try{
            String assigned_dates = homework_arrays.get(position).getAssignment_date();
            // The assignment date is shown exactly as stored, with no reformatting.
            holder.txtAssignedDate.setText(assigned_dates);


        }catch (Exception e2)
        {
            e2.printStackTrace();
        }
        try{
            try{
                String submission_dates = homework_arrays.get(position).getSubmission_date();

                    // If the first 10 characters match getTodate_date, only the time is shown,
                    // e.g. "… 09:30:00" becomes "Submission: 9:30 AM". Otherwise characters 3–5
                    // and 0–1 of the parseDateToddMMyyyy result are joined with a space.
                    if(submission_dates.substring(0, 10).equals(homework_arrays.get(position).getTodate_date().toString().substring(0, 10))){
                        try {
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = dateFormatter.parse(submission_dates);
                            SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                            String displayValue = timeFormatter.format(date);
                            holder.txtsubmissionDate.setText("Submission: "+displayValue);
                        } catch (Exception t) {
                            //Which means that its not of the correct format
                            holder.txtsubmissionDate.setText("Submission: "+submission_dates.substring(11, 16).toString());
                            t.printStackTrace();
                        }
                    }else{

                              String msgDate = AppConstants.parseDateToddMMyyyy(submission_dates);
                              String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                               holder.txtsubmissionDate.setText("Submission: "+finalizedDate);
                    }


            }catch (Exception e3)
            {
                e3.printStackTrace();
            }
            // "+ \"\"" turns a null subject or title into the text "null" instead of throwing. The
            // subject is rendered as HTML.
            holder.txtHeadingHomework.setText(Html.fromHtml(homework_arrays.get(position).getSubject_name()+""));
            holder.txtBodyHomework.setText(homework_arrays.get(position).getTitle()+"");
            // The icon is only ever made visible here, never hidden, so its state depends on the
            // layout default.
            if(homework_arrays.get(position).getUpload_file()!=null && homework_arrays.get(position).getUpload_file().size()>0){
                holder.imgAttach.setVisibility(View.VISIBLE);
            }
        }catch (Exception e2)
        {
            e2.printStackTrace();
        }

        }

    @Override
    public int getItemCount() {
        // Fixed at 10, independent of homework_arrays.size(). Each of the ten positions is passed
        // to onBindViewHolder, which reads homework_arrays.get(position) inside its try blocks.
        return 10;
    }
    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are never recycled between positions.
        return position;
    }
}
