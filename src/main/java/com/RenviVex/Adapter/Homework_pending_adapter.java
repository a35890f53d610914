/*
 * Shows homework items as RecyclerView rows with a red "PENDING" badge, using the same layout and
 * binding steps as the other homework adapters. onBindViewHolder fills the title, summary,
 * attachment icon, assigned date and, when it falls on today, the submission date. Each step is
 * guarded so that a failure is only logged. After binding, checkDate compares the item's today
 * date with its submission day. When the submission day is not after today, the row's texts turn
 * red. The submission string read during binding is kept in a local variable so the final
 * highlight step can reuse it.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.CallBackMethods.MyTagHandler;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Homework_pending_adapter extends RecyclerView.Adapter<Homework_pending_adapter.MyHolder> {

    /**
     * Holds the caller's own list object, so changes the caller makes to it appear on the next
     * bind and count.
     */
    ArrayList<HomeworkData> homework_arrays = new ArrayList<>();
    /**
     * Overwritten with the holder being bound each time, and all view updates below go through it.
     */
    public MyHolder holder;

    public Homework_pending_adapter(Context mContext, ArrayList<HomeworkData> homework_array) {
        this.homework_arrays = homework_array;
    }

    @Override
    public void onViewDetachedFromWindow(MyHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = null;
        try {

            // Inflates the row from DashBoardActivity's static context, detached from the parent,
            // which RecyclerView attaches later.
            v = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.homework_adapter_child, viewGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed inflation leaves v null, which the ViewHolder constructor refuses.
        MyHolder holder = new MyHolder(v);


        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder myViewHolder, int position) {
        holder = myViewHolder;
        // Declared before the try blocks so the highlight step can read it. It stays "" if the
        // lookup throws first, and it becomes null if the getter returns null.
        String submission_dates = "";
        try {
            String assigned_dates = homework_arrays.get(position).getAssignment_date();


            // Only the leading ten characters, the yyyy-MM-dd day, are compared. Null or short
            // strings throw into the outer catch.
            if (assigned_dates.substring(0, 10).equals(homework_arrays.get(position).getTodate_date().toString().substring(0, 10))) {

                try {


                    SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = fromUser.parse(assigned_dates);

                    // For example, "2018-05-07 09:05:00" becomes "9:05 AM" under "h:mm a".
                    SimpleDateFormat myFormat = new SimpleDateFormat("h:mm a");
                    String finalcurrent = myFormat.format(date);
                    holder.txtAssignedDate.setText(finalcurrent);


                } catch (Exception i) {

                    // On a parse failure, raw characters 11–15 are shown, e.g. "09:05". A string
                    // shorter than 16 characters throws again.
                    holder.txtAssignedDate.setText((assigned_dates.substring(11, 16)).toString());

                    i.printStackTrace();

                }
            } else {
                String msgDate = AppConstants.parseDateToddMMyyyy(assigned_dates);
                // Joins characters 3–5 and 0–1 of the helper's result with a space, so "07 May
                // 2018" would become "May 07".
                String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                holder.txtAssignedDate.setText(finalizedDate);
            }
        } catch (Exception i) {
            // Failures are logged, and execution always continues to the submission block.
            try {

                i.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            try {
                submission_dates = homework_arrays.get(position).getSubmission_date();

                // The submission label is set only when its day is today's day, and is otherwise
                // left as it was.
                if (submission_dates.substring(0, 10).equals(homework_arrays.get(position).getTodate_date().toString().substring(0, 10))) {
                    String msgDate = AppConstants.parseDateToddMMyyyy(submission_dates);
                    String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                    holder.txtsubmissionDate.setText("Submission: " + finalizedDate);
                }
            } catch (Exception i) {
                i.printStackTrace();
            }
            // Prefixing with "" shows a null title as "null". Tags that Html does not handle are
            // passed to MyTagHandler.
            holder.txtHeadingHomework.setText(Html.fromHtml("" + homework_arrays.get(position).getTitle(), null, new MyTagHandler()));
            try {

                holder.txtBodyHomework.setText(Html.fromHtml("" + homework_arrays.get(position).getSummary()));


            } catch (Exception i) {
                i.printStackTrace();
            }

            // The attachment icon is shown only for a non-empty upload list, and is never hidden
            // again here.
            if (homework_arrays.get(position).getUpload_file() != null && homework_arrays.get(position).getUpload_file().size() > 0) {

                holder.imgAttach.setVisibility(View.VISIBLE);
            }
            holder.txtTypeOfHomework.setText("PENDING");
            holder.txtTypeOfHomework.setBackgroundColor(Color.parseColor("#a20202"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the todate_date field directly instead of through the getter used above.
        String Today_Date = homework_arrays.get(position).todate_date;
        // Starts at 1, meaning no highlight, which is kept when the submission date is null or
        // shorter than ten characters.
        int result = 1;
        if (submission_dates != null && submission_dates.length() >= 10) {
            String Submission_Date = submission_dates.substring(0, 10);
            // With today "2018-05-07", a submission of "2018-05-08" gives 1. Submissions of
            // "2018-05-07" or "2018-05-06" give 0 and turn the row red.
            result = checkDate(Today_Date, Submission_Date);
        }

        // Highlight homework whose submission date is not after today
        if (result == 0) {
            holder.txtHeadingHomework.setTextColor(Color.RED);
            holder.txtsubmissionDate.setTextColor(Color.RED);
            holder.txtAssignedDate.setTextColor(Color.RED);
            holder.txtBodyHomework.setTextColor(Color.RED);
        }

    }


    @Override
    public int getItemCount() {
        return homework_arrays.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only recycled within the same
        // position.
        return position;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txtHeadingHomework;
        TextView txtAssignedDate;
        ImageView imgAttach;
        TextView txtsubmissionDate;
        TextView txtTypeOfHomework;
        TextView txtBodyHomework;

        public MyHolder(View itemView) {
            super(itemView);

            txtHeadingHomework = (TextView) itemView.findViewById(R.id.txtHeadingHomework);
            txtAssignedDate = (TextView) itemView.findViewById(R.id.txtAssignedDate);
            imgAttach = (ImageView) itemView.findViewById(R.id.imgAttach);
            txtsubmissionDate = (TextView) itemView.findViewById(R.id.txtsubDate);
            txtTypeOfHomework = (TextView) itemView.findViewById(R.id.txtTypeOfHomework);
            txtBodyHomework = (TextView) itemView.findViewById(R.id.txtBodyHomework);

        }
    }

    /**
     * Returns 1 only when today's day parses strictly before the submission day. Equal days, later
     * days and parse failures all return 0.
     */
    public int checkDate(String Today_Date, String Submission_Date) {

        int result = 0;


        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads only the leading yyyy-MM-dd, so text after the day, such as a time, does
            // not stop it.
            Date startDate = dateFormat.parse(Today_Date);
            Date endDate = dateFormat.parse(Submission_Date);

            if (startDate.compareTo(endDate) < 0) {
                System.out.println("date2 is Greater than my date1");
                result = 1;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }


        return result;
    }
}
