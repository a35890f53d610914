/*
 * Shows one row per student for a homework assignment, with the student's name, roll number,
 * reformatted submission date and a remark marker. The rows come from a copy of the list passed to
 * the constructor. Tapping a row writes that row's ids, student name, remark flag and the two
 * colon-separated parts of the title through SharedPrefUtil. It then adds a StudentHomeworkDetails
 * fragment over the container, which is why the context must be a FragmentActivity. A separate
 * static helper asks the local database whether a detail id has a usable submission date.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of per-student homework status for one assignment. The list belongs to each adapter. The
 * context, fragments and title parts are static, so each construction replaces them for every
 * existing view holder, because the DetailsViewHolder reads them directly.
 */
public class HomeworkcheckListAdapter extends RecyclerView.Adapter<HomeworkcheckListAdapter.DetailsViewHolder> {
    private ArrayList<TeacherHomeworkDetailTableInfo> modelList;
    static Context _mContext;
    static Fragment targetFragment;
    static Fragment homeworkDeatilsFrag;
    static SharedPrefUtil prefUtils;
    /**
     * Holds the constructor title split on ":", and onClick reads index 0 and 1, so the title
     * needs a second part; "Essay:Friday" gives {"Essay","Friday"}, while "Essay:" gives only
     * {"Essay"} because split drops trailing empty strings.
     */
    static String[] values;

    public HomeworkcheckListAdapter(Context context, ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, String title, Fragment fragment, Fragment HomeDeatils) {
        this._mContext = context;
        prefUtils = new SharedPrefUtil(_mContext);
        // A copy is taken, so later changes to the caller's list do not change the rows or the
        // count.
        modelList = new ArrayList<TeacherHomeworkDetailTableInfo>();
        modelList.addAll(getAssignmentsInfo);
        values = title.split(":");
        targetFragment = fragment;
        homeworkDeatilsFrag = HomeDeatils;
    }


    @Override
    public int getItemCount() {
        return (modelList.size() > 0 ? modelList.size() : 0);
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_homework_deatils, viewGroup, false);
        DetailsViewHolder viewholder = new DetailsViewHolder(v);
        return viewholder;

    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int i) {

        // The holder has no adapter position, so onClick reads the row index back from this
        // tag.
        holder.main_layout.setTag(i);
        // Even rows (0, 2, 4) get the odd-row colour and the rest the plain background, giving
        // stripes; both branches set a colour because recycled holders keep whatever was set last.
        if (i % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }

        if (modelList.size() > 0) {
            try {
                holder.student_name.setText(modelList.get(i).getUserName());
                holder.roll_number.setText(modelList.get(i).getRoll_no());
                String date = modelList.get(i).getSubmittedDate();
                // A null, empty or "false" date means the student has not submitted, the same
                // values fetch_Submission_Date rejects.
                if (date != null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                    // The stored date is parsed as year-month-day in the US locale, but the output
                    // pattern uses the device locale, so the month abbreviation follows the device
                    // language; a parse failure jumps to the catch below.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                    Date dateTarget = originalFormat.parse(date);
                    holder.student_status.setText(targetFormat.format(dateTarget));
                } else {
                    holder.student_status.setText("Not Submitted");
                }
                // There are three remark states: a blank or null status shows the cross icon,
                // "Inactive" (any case) shows the draft label instead of the mark, and any other
                // value shows the tick.
                if (modelList.get(i).getRemark_status() != null && modelList.get(i).getRemark_status().trim().length() > 0) {
                    if (modelList.get(i).getRemark_status().equalsIgnoreCase("Inactive")) {
                        holder.draft_status.setVisibility(View.VISIBLE);
                        holder.checked_mark.setVisibility(View.GONE);
                    } else {
                        holder.draft_status.setVisibility(View.GONE);
                        holder.checked_mark.setVisibility(View.VISIBLE);
                        holder.checked_mark.setImageResource(R.drawable.tick_icon);
                    }
                } else {
                    holder.draft_status.setVisibility(View.GONE);
                    holder.checked_mark.setVisibility(View.VISIBLE);
                    holder.checked_mark.setImageResource(R.drawable.cross_icon);
                }
            } catch (Exception e) {
                // Any exception here only prints a stack trace, and the row keeps whichever views
                // were not yet updated.
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns true as soon as one row for this id has a non-blank Submitted_Date other than
     * "false". It returns false when there are no rows, the cursor is null or any exception
     * occurs. A null id is concatenated as the text null.
     */
    public static boolean fetch_Submission_Date(String detailId) {
        boolean found = false;
        try {
            DBhelper helper = DBhelper.getInstance();
            // escape single quotes so the id cannot break out of the SQL literal
            String safeId = detailId == null ? null : detailId.replace("'", "''");
            String fetchquery = "Select Submitted_Date from Teacher_Homework_Detail where teacher_homework_detail_id='" + safeId + "'";
            Cursor cursor = helper.fetchData(fetchquery);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    String submission_Date = cursor.getString(0);
                    if (submission_Date != null && submission_Date.trim().length() > 0 && !submission_Date.equalsIgnoreCase("false")) {
                        found = true;
                        break;
                    }

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    /**
     * This is an inner class, so it reads the adapter's modelList and the static title parts when
     * a row is clicked; the listener is on the whole row layout.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout main_layout;
        TextView student_name, student_status, roll_number;
        TextView draft_status;
        ImageView checked_mark;

        public DetailsViewHolder(View itemView) {
            super(itemView);

            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            roll_number = (TextView) itemView.findViewById(R.id.student_roll_number);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            student_status = (TextView) itemView.findViewById(R.id.status);
            draft_status = (TextView) itemView.findViewById(R.id.draft_status);
            checked_mark = (ImageView) itemView.findViewById(R.id.attendance_mark);
            main_layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The index comes from the tag set in onBindViewHolder, so it always matches the row's
            // last bind.
            int pos = Integer.parseInt(v.getTag().toString());
            String sql_ID = modelList.get(pos).getSql_ID();
            String isRemark;
            // The remark flag is "1" when a non-blank remark date exists and "0" otherwise, and it
            // is stored as a string with the rest of the cache.
            if (modelList.get(pos).getRemark_date() != null && modelList.get(pos).getRemark_date().trim().length() > 0) {
                isRemark = "1";
            } else {
                isRemark = "0";
            }
            // All cache values are written before the fragment is created, so the detail screen
            // can read them when it starts.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.VIEW_AUTO_ID, sql_ID);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.HOMEWORK_TITLE, values[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.TARGET_SUBMISSION_DATE, values[1]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_ASSIGN_ID, modelList.get(pos).getAssignment_ID());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_NAME, modelList.get(pos).getUserName());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID, modelList.get(pos).getStudent_ID());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK, isRemark);

            // Request code 5 links the new fragment to targetFragment so it can report back. Using
            // add rather than replace keeps the list under it, and the back stack entry lets back
            // return to it.
            Fragment launchFrag = StudentHomeworkDetails.newInstance(homeworkDeatilsFrag);
            launchFrag.setTargetFragment(targetFragment, 5);
            ((FragmentActivity) _mContext).getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.container, launchFrag)
                    .commit();
        }
    }
}
