/*
 * Binds a list of HomeworkData to rows built from homework_teacher-style layout
 * homeworkall_teacher_adapter. Each row shows the title, summary, assignment and submission times
 * or dates, class and section, received and checked totals, an attachment icon and a
 * status-coloured block. onBindViewHolder follows the same date formatting and red-text rule as
 * the student list adapter. Here the submission date also collapses to a time of day when it falls
 * on todate_date, and the red check runs even when no submission date is present. checkDate
 * decides the colouring; the last bound holder is kept in the public holder field.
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
import android.widget.RelativeLayout;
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

public class HomeworkAllTeacherAdapter extends RecyclerView.Adapter<HomeworkAllTeacherAdapter.MyHolder> {
    /**
     * Replaced in the constructor by the caller's list reference, so the adapter and caller share
     * one list.
     */
    ArrayList<HomeworkData> homework_arrays = new ArrayList<>();

    public MyHolder holder;

    public HomeworkAllTeacherAdapter(Context context, ArrayList<HomeworkData> homework_array) {
        homework_arrays = homework_array;

    }

    @Override
    public void onViewDetachedFromWindow(MyHolder holder1) {

        super.onViewDetachedFromWindow(holder1);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        try {
            // Inflates with the static DashBoardActivity._mContext; if inflation throws, the
            // holder is created around a null view.
            v = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.homeworkall_teacher_adapter, parent, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        MyHolder vh = new MyHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final MyHolder myViewHolder, final int position) {
        holder = myViewHolder;

        // submission_dates starts empty; if an exception happens before it is reassigned, the red
        // check below works on an empty string.
        String assigned_dates, submission_dates = "";
        try {
            assigned_dates = homework_arrays.get(position).getAssignment_date();// when created
            try {
                // When the first 10 characters match todate_date, the assignment shows as a
                // 12-hour time, for example 14:05:00 becomes 2:05 PM; otherwise it shows the two
                // slices of AppConstants.parseDateToddMMyyyy joined by a space.
                if (assigned_dates.substring(0, 10).equals(homework_arrays.get(position).getTodate_date().toString().substring(0, 10))) {
                    try {
                        //convert date in 12 hour format with AM PM
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = dateFormatter.parse(assigned_dates);
                        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                        String displayValue = timeFormatter.format(date);
                        holder.txtAssignedDate.setText(displayValue);
                    } catch (Exception e) {
                        // Fallback when parsing fails: characters 11 to 15, the raw HH:mm part,
                        // such as 14:05.
                        holder.txtAssignedDate.setText(assigned_dates.substring(11, 16).toString());
                        e.printStackTrace();
                    }

                } else {
                    String msgDate = AppConstants.parseDateToddMMyyyy(assigned_dates);
                    String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                    holder.txtAssignedDate.setText(finalizedDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                submission_dates = homework_arrays.get(position).getSubmission_date();
                // Unlike the assignment date, a submission on the same day as todate_date is shown
                // as a time with the Submission: prefix; a submission date shorter than 10
                // characters throws here and the catch leaves the view unchanged.
                if (submission_dates.substring(0, 10).equals(homework_arrays.get(position).getTodate_date().toString().substring(0, 10))) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(submission_dates);
                        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                        String displayValue = timeFormatter.format(date);
                        holder.txtsubmissionDate.setText("Submission: " + displayValue);
                    } catch (Exception e) {
                        holder.txtsubmissionDate.setText("Submission: " + submission_dates.substring(11, 16).toString());
                        e.printStackTrace();
                    }
                } else {

                    // Takes characters 3 to 5 and then 0 to 1 of the formatted string, so the
                    // result needs at least 6 characters.
                    String msgDate = AppConstants.parseDateToddMMyyyy(submission_dates);
                    String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                    holder.txtsubmissionDate.setText("Submission: " + finalizedDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null class name throws here and is caught by the outer handler, which also skips
            // the title, summary, totals and status steps that follow.
            if (!homework_arrays.get(position).getClass_name().equals("")) {

                String ClassSec = homework_arrays.get(position).getClass_name() + "  " + homework_arrays.get(position).getSection_name();
                if (!"".equals(ClassSec)) {

                    holder.txtClass_section.setText("" + ClassSec);
                }
            }

            holder.txtHeadingHomework.setText(Html.fromHtml(homework_arrays.get(position).getTitle() + "", null, new MyTagHandler()));
            // Not wrapped in its own try, so an exception here skips everything below up to the
            // outer catch.
            holder.txtBodyHomework.setText(Html.fromHtml(homework_arrays.get(position).getSummary() + ""));
            if (homework_arrays.get(position).getUpload_file() != null && homework_arrays.get(position).getUpload_file().size() > 0) {
                holder.imgAttach.setVisibility(View.VISIBLE);
            }

            if (!homework_arrays.get(position).getSubmission_count().equals("")) {
                // Reads the count string by fixed positions: characters 0 to 3 become the received
                // total and character 5 the checked total, while character 4 is skipped; a string
                // shorter than 6 characters throws and skips the status colouring.
                String RecievedToatal = homework_arrays.get(position).getSubmission_count().substring(0, 4);
                String CheckedTotal = homework_arrays.get(position).getSubmission_count().substring(5, 6);
                holder.txtRecievedTotal.setText("" + RecievedToatal);
                holder.txtChecedTotal.setText("" + CheckedTotal);
            }

            try {
                String type_of_homework = homework_arrays.get(position).getType_of_homework();
                // Only the background of relTypeCheck changes; there is no text label. Submitted
                // and unchecked share one colour, and unknown codes leave the layout's colour.
                if (type_of_homework.equals("ischeck")) {

                    holder.relTypeCheck.setBackgroundColor(Color.parseColor("#5dc15e"));

                } else if (type_of_homework.equals("issubmit")) {

                    holder.relTypeCheck.setBackgroundColor(Color.parseColor("#27475e"));
                } else if (type_of_homework.equals("isuncheck")) {

                    holder.relTypeCheck.setBackgroundColor(Color.parseColor("#27475e"));
                } else if (type_of_homework.equals("ispending")) {

                    holder.relTypeCheck.setBackgroundColor(Color.parseColor("#a20202"));

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // todate_date is read from the field directly, outside any try, so a failure in this final
        // step is not caught.
        String Today_Date = homework_arrays.get(position).todate_date;
        // Truncates the submission date to at most 10 characters and turns null into an empty
        // string. An empty or short value then fails to parse, checkDate returns 0, and the row
        // turns red unless it is checked or submitted.
        submission_dates = submission_dates == null ? "" : submission_dates.substring(0, Math.min(10, submission_dates.length()));
        int i = checkDate(Today_Date, submission_dates);
        if (i == 0) {
            if (homework_arrays.get(position).getType_of_homework().equals("ischeck")) {

            } else if (homework_arrays.get(position).getType_of_homework().equals("issubmit")) {

            } else {
                holder.txtHeadingHomework.setTextColor(Color.RED);
                holder.txtsubmissionDate.setTextColor(Color.RED);
                holder.txtAssignedDate.setTextColor(Color.RED);
                holder.txtBodyHomework.setTextColor(Color.RED);
            }

        }

    }

    // returns 1 when the submission date is after today, otherwise 0
    public int checkDate(String todayDate, String submittedDate) {
        // Only the yyyy-MM-dd part is compared. A todayDate one day before submittedDate gives 1;
        // the same day, a later day or a ParseException gives 0.
        int i = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = formatter.parse(todayDate);
            Date date2 = formatter.parse(submittedDate);
            if (date1.compareTo(date2) < 0) {
                System.out.println("date2 is Greater than my date1");
                i = 1;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return i;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return homework_arrays.size();
    }

    /**
     * Looks up all row views by id once; txtsubDate holds the submission date and relTypeCheck is
     * the status-coloured block.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtHeadingHomework, txtClass_section, txtsubmissionDate, txtAssignedDate, txtBodyHomework;
        TextView txtRecievedTotal, txtChecedTotal;
        RelativeLayout relTypeCheck;

        ImageView imgAttach;

        public MyHolder(View itemView) {
            super(itemView);

            txtHeadingHomework = (TextView) itemView.findViewById(R.id.txtHeadingHomework);
            txtAssignedDate = (TextView) itemView.findViewById(R.id.txtAssignedDate);
            imgAttach = (ImageView) itemView.findViewById(R.id.imgAttach);
            txtBodyHomework = (TextView) itemView.findViewById(R.id.txtBodyHomework);
            txtsubmissionDate = (TextView) itemView.findViewById(R.id.txtsubDate);
            txtClass_section = (TextView) itemView.findViewById(R.id.txtClass_section);
            relTypeCheck = (RelativeLayout) itemView.findViewById(R.id.relTypeCheck);
            txtRecievedTotal = (TextView) itemView.findViewById(R.id.txtRecievedTotal);
            txtChecedTotal = (TextView) itemView.findViewById(R.id.txtChecedTotal);
        }
    }
}
