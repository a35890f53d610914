/*
 * Binds a list of HomeworkData to rows built from homework_adapter_child. Each row shows the title
 * and summary rendered from HTML, the assignment time or date, the submission date, an attachment
 * icon and a status label. onBindViewHolder reads the item at the bound position and formats dates
 * through AppConstants.parseDateToddMMyyyy. It then passes the item's todate_date and the
 * submission date to checkDate and turns the text red when the result is 0 and the status is
 * neither checked nor submitted. Each step has its own try/catch, so one bad field leaves only
 * that view unchanged.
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

public class HomeworkAllRecyclerAdapter extends RecyclerView.Adapter<HomeworkAllRecyclerAdapter.MyHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * the caller makes to that list appear on the next bind.
     */
    ArrayList<HomeworkData> homework_arrays = new ArrayList<>();
    /**
     * Always the holder passed to the most recent onBindViewHolder call; every view update in that
     * method goes through this field.
     */
    public MyHolder holder;
    public HomeworkAllRecyclerAdapter(Context context,  ArrayList<HomeworkData> homework_array) {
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
            // Inflates with the static DashBoardActivity._mContext rather than the parent's
            // context; if inflation throws, v stays null and the holder is built with it.
            v  = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.homework_adapter_child, parent, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        MyHolder vh = new MyHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final MyHolder myViewHolder, final int position) {
        holder = myViewHolder;

        // submission_dates starts empty, so if an exception happens before it is read, the length
        // check further down returns early and no red colouring is applied.
        String assigned_dates, submission_dates = "";
        try {
            assigned_dates = homework_arrays.get(position).getAssignment_date();// when created
            try {
                // Compares the first 10 characters (the yyyy-MM-dd part) of the assignment date
                // with those of todate_date; when they match, only the time of day is shown.
                if (assigned_dates.substring(0, 10).equals(homework_arrays.get(position).getTodate_date().toString().substring(0, 10))) {
                    try {
                        //convert date in 12 hour format with AM PM
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                       // For an assignment stamped 14:05:00 on the same day as todate_date,
                       // parsing with the 24-hour pattern and formatting as h:mm a displays 2:05
                       // PM.
                       Date date = dateFormatter.parse(assigned_dates);
                        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                       String displayValue = timeFormatter.format(date);
                        holder.txtAssignedDate.setText(displayValue);
                    } catch (Exception e) {
                       // If parsing fails, characters 11 to 15 are used instead, which is the raw
                       // HH:mm part of a yyyy-MM-dd HH:mm:ss string, for example 14:05.
                       holder.txtAssignedDate.setText(assigned_dates.substring(11, 16).toString());
                        e.printStackTrace();
                    }

                } else {
                   String msgDate = AppConstants.parseDateToddMMyyyy(assigned_dates);
                    // Takes characters 3 to 5 and 0 to 1 of the string
                    // AppConstants.parseDateToddMMyyyy returns and joins them with a space,
                    // putting the later slice first; a result shorter than 6 characters throws and
                    // the catch leaves the view's text as it was.
                    String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                    holder.txtAssignedDate.setText(finalizedDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                submission_dates = homework_arrays.get(position).getSubmission_date();
                String msgDate = AppConstants.parseDateToddMMyyyy(submission_dates);
                String finalizedDate = msgDate.substring(3, 6) + " " + msgDate.substring(0, 2);
                // Uses the same slicing as the assignment date, but always as a date, never as a
                // time, with a Submission: prefix.
                holder.txtsubmissionDate.setText("Submission: " + finalizedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The title goes through MyTagHandler for tags Html does not handle itself, while the
            // summary gets no tag handler; appending an empty string turns a null field into the
            // text null instead of throwing.
            holder.txtHeadingHomework.setText(Html.fromHtml(homework_arrays.get(position).getTitle()+"", null, new MyTagHandler()));
           try {
                holder.txtBodyHomework.setText(Html.fromHtml(homework_arrays.get(position).getSummary() + ""));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The icon is only ever made visible here, never hidden, so rows without files keep
            // the visibility set in the layout.
            if (homework_arrays.get(position).getUpload_file() != null && homework_arrays.get(position).getUpload_file().size() > 0) {
                holder.imgAttach.setVisibility(View.VISIBLE);
            }

            try {
                // Maps the four status codes to a label and a background colour, with submitted
                // and unchecked sharing one colour; any other code leaves the label as the layout
                // defines it, and a null code throws and is caught below.
                String type_of_homework = homework_arrays.get(position).getType_of_homework();
                if (type_of_homework.equals("ischeck")) {
                    holder.txtTypeOfHomework.setText("CHECKED");
                    holder.txtTypeOfHomework.setBackgroundColor(Color.parseColor("#5dc15e"));

                } else if (type_of_homework.equals("issubmit")) {
                    holder.txtTypeOfHomework.setText("SUBMITTED");
                    holder.txtTypeOfHomework.setBackgroundColor(Color.parseColor("#27475e"));
                } else if (type_of_homework.equals("isuncheck")) {
                    holder.txtTypeOfHomework.setText("UNCHECKED");
                    holder.txtTypeOfHomework.setBackgroundColor(Color.parseColor("#27475e"));
                } else if (type_of_homework.equals("ispending")) {
                    holder.txtTypeOfHomework.setText("PENDING");
                    holder.txtTypeOfHomework.setBackgroundColor(Color.parseColor("#a20202"));

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //Compare two dates
        String Today_Date = homework_arrays.get(position).todate_date;
        // Returns early when the submission date is missing or shorter than 10 characters, so
        // checkDate only ever receives a full yyyy-MM-dd prefix here.
        if (submission_dates == null || submission_dates.length() < 10) {
            return;
        }
        submission_dates = submission_dates.substring(0, 10);
        int i = checkDate(Today_Date, submission_dates);
        // checkDate returns 0 when todate_date is on or after the submission day, and also when
        // either string fails to parse.
        if (i == 0) {
            // The empty checked and submitted branches leave the colours unchanged; every other
            // status, including unknown codes, turns all four text views red, and nothing in this
            // adapter sets them back.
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
        // Both strings are parsed as yyyy-MM-dd, so any time part is ignored; when todayDate is
        // the day before submittedDate, compareTo is negative and 1 is returned, while on the same
        // day compareTo is 0 and the result stays 0.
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
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public int getItemCount() {
        return homework_arrays.size();
    }

    /**
     * Finds the row's views once by id; the submission date view is the one with id txtsubDate.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtHeadingHomework, txtTypeOfHomework, txtsubmissionDate, txtAssignedDate, txtBodyHomework;
        ImageView imgAttach;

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
}
