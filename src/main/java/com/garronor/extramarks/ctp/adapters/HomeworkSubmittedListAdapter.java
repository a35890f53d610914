/*
 * Shows one row per student for a homework, with roll number, name, a submitted date or "Not
 * Submitted", and a draft label or a tick or cross mark taken from the remark status. Rows are
 * bound from a copy of the list given to the constructor. Tapping a row stores that student's and
 * that homework's details in the Teacher_HW_CACHE shared preferences, then adds a
 * StudentHomeworkDetails fragment over R.id.container. The static fetch_Submission_Date looks up
 * one detail row's Submitted_Date in the local database and reports whether it holds a real value.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.student.StudentHomeworkDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeworkSubmittedListAdapter extends RecyclerView.Adapter<HomeworkSubmittedListAdapter.DetailsViewHolder> {

    /**
     * These fields belong to each adapter, so every row click reads the values of the adapter
     * that created its view holder. The inner view holder reaches them through its enclosing
     * adapter.
     */
    private ArrayList<TeacherHomeworkDetailTableInfo> modelList;
    /**
     * Used for colour resources while binding, and cast to FragmentActivity on click, so it must
     * be a FragmentActivity or the click throws ClassCastException.
     */
    Context _mContext;
    /**
     * The title split on ':'; for example "Essay:Friday" gives ["Essay", "Friday"]. The click
     * reads indexes 0 and 1, so the title needs at least one colon, or values[1] throws
     * ArrayIndexOutOfBoundsException; anything after a second colon is ignored.
     */
    String[] values;
    SharedPrefUtil prefUtils;
    /**
     * targetFragment becomes the target of the opened details fragment with request code 5;
     * homeworkDeatilsFrag is passed to StudentHomeworkDetails.newInstance.
     */
    Fragment targetFragment, homeworkDeatilsFrag;

    public HomeworkSubmittedListAdapter(Context c, ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, String title, Fragment fragment, Fragment homeworkDeatils) {
        _mContext = c;
        prefUtils = new SharedPrefUtil(_mContext);
        // The list is copied, so adding to or removing from the caller's list later does not
        // change the rows; the items themselves are shared.
        modelList = new ArrayList<TeacherHomeworkDetailTableInfo>();
        modelList.addAll(getAssignmentsInfo);
        values = title.split(":");
        this.targetFragment = fragment;
        this.homeworkDeatilsFrag = homeworkDeatils;
    }


    @Override
    public int getItemCount() {
        // Equals the list size; an empty list gives 0 rows.
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inflate_homework_deatils, viewGroup, false);
        HomeworkSubmittedListAdapter.DetailsViewHolder viewHolder = new HomeworkSubmittedListAdapter.DetailsViewHolder(v);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(DetailsViewHolder detailsViewHolder, int i) {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        detailsViewHolder.main_layout.setTag(i);
        // Row 0 and every other row after it take odd_row_background_color, so the first row on
        // screen, counted from one, is odd. The tag set just above holds the position that onClick
        // reads back.
        if (i % 2 == 0) {
            detailsViewHolder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            detailsViewHolder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }
        // Any exception while filling the row is printed and the remaining steps are skipped, so
        // those views keep whatever this recycled holder showed for an earlier row.
        if (modelList.size() > 0) {
            try {
                detailsViewHolder.student_name.setText(modelList.get(i).getUserName());
                detailsViewHolder.roll_number.setText(modelList.get(i).getRoll_no());
                String date = modelList.get(i).getSubmittedDate();

                // Null, "" and "false" in any case all mean not submitted. A blank string of
                // spaces passes this test, fails to parse and lands in the catch.
                if (date != null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                    java.text.SimpleDateFormat originalFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // The input is parsed with the US locale, but the output uses the device's
                    // default locale, so the month abbreviation follows the device language.
                    java.text.SimpleDateFormat targetFormat = new java.text.SimpleDateFormat("dd MMM yyyy");
                    Date dateTarget;
                    // parse(String) reads from the start and ignores trailing text, so a value
                    // with a time after the date still parses. Text that does not begin with
                    // yyyy-MM-dd throws ParseException.
                    dateTarget = originalFormat.parse(date);

                    detailsViewHolder.student_status.setText(targetFormat.format(dateTarget));
                } else {
                    detailsViewHolder.student_status.setText("Not Submitted");
                }
                // Three outcomes: "Inactive" in any case shows the draft label and hides the mark,
                // any other non-blank status shows a tick, and a null or blank status shows a
                // cross.
                if (modelList.get(i).getRemark_status() != null && modelList.get(i).getRemark_status().trim().length() > 0) {
                    if (modelList.get(i).getRemark_status().equalsIgnoreCase("Inactive")) {
                        detailsViewHolder.draft_status.setVisibility(View.VISIBLE);
                        detailsViewHolder.checked_mark.setVisibility(View.GONE);
                    } else {
                        detailsViewHolder.draft_status.setVisibility(View.GONE);
                        detailsViewHolder.checked_mark.setVisibility(View.VISIBLE);
                        detailsViewHolder.checked_mark.setImageResource(R.drawable.tick_icon);
                    }
                } else {
                    detailsViewHolder.draft_status.setVisibility(View.GONE);
                    detailsViewHolder.checked_mark.setVisibility(View.VISIBLE);
                    detailsViewHolder.checked_mark.setImageResource(R.drawable.cross_icon);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * View Holder class, keep here all references to UI elements for faster access
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout main_layout;
        TextView roll_number, student_name, student_status, draft_status;
        ImageView checked_mark;


        public DetailsViewHolder(View itemView) {
            super(itemView);
            this.main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            this.roll_number = (TextView) itemView.findViewById(R.id.student_roll_number);
            this.student_name = (TextView) itemView.findViewById(R.id.student_name);
            this.student_status = (TextView) itemView.findViewById(R.id.status);
            this.draft_status = (TextView) itemView.findViewById(R.id.draft_status);
            this.checked_mark = (ImageView) itemView.findViewById(R.id.attendance_mark);
            // The click goes to main_layout, the same view whose tag carries the row position.
            this.main_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is the one stored at the last bind, not a live adapter position.
            int pos = Integer.parseInt(view.getTag().toString());
            String sql_ID = modelList.get(pos).getSql_ID();
            // "1" when the row has a non-blank remark date, otherwise "0".
            String isRemark = "0";
            if (modelList.get(pos).getRemark_date() != null && modelList.get(pos).getRemark_date().trim().length() > 0) {
                isRemark = "1";
            }
            // All of these preference values are written before the fragment transaction below is
            // committed.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.VIEW_AUTO_ID, sql_ID);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.HOMEWORK_TITLE, values[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.TARGET_SUBMISSION_DATE, values[1]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_ASSIGN_ID, modelList.get(pos).getAssignment_ID());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_NAME, modelList.get(pos).getUserName());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID, modelList.get(pos).getStudent_ID());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK, isRemark);
            // The fragment is added on top of R.id.container rather than replacing it, and the
            // transaction goes on the back stack, so Back removes it.
            Fragment launchFrag = StudentHomeworkDetails.newInstance(homeworkDeatilsFrag);
            launchFrag.setTargetFragment(targetFragment, 5);
            ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, launchFrag).commit();
            fetch_Submission_Date(sql_ID);
        }
    }

    /**
     * Returns true if any row for detailId has a Submitted_Date that is not null, not blank and
     * not "false" in any case. It returns false when there are no rows, when the cursor is null,
     * or when an error occurs.
     */
    public static boolean fetch_Submission_Date(String detailId) {
        boolean submitted = false;
        Cursor cursor = null;
        try {
            DBhelper mDBhelper = DBhelper.getInstance();
            // escape quotes so the id cannot break out of the SQL string literal
            String fetchquery = "Select Submitted_Date from Teacher_Homework_Detail where teacher_homework_detail_id='" + String.valueOf(detailId).replace("'", "''") + "'";
            // String.valueOf turns a null id into the text "null", which is then matched
            // literally.
            cursor = mDBhelper.fetchData(fetchquery);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) != null && cursor.getString(0).trim().length() > 0 && !cursor.getString(0).equalsIgnoreCase("false")) {
                        // Returning here skips the close below, so the finally block is what
                        // closes the cursor on this path.
                        return (true);
                    }
                    submitted = false;
                }
                // Once closed here, the finally block sees isClosed() and does nothing.
                cursor.close();
            }

        } catch (Exception e) {
            // Database errors are printed and the method falls through to return false.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return (submitted);
    }


}
