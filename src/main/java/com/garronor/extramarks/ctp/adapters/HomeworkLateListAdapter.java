/*
 * A RecyclerView adapter lists each student's homework row with name, roll number, submitted date
 * or "Not Submitted", and a draft label or tick/cross icon chosen from the remark status. Binding
 * tags each row with its position. Tapping a row reads that tag back, stores the row's ids and the
 * homework title and due value in the Teacher_HW_CACHE preferences, then adds a
 * StudentHomeworkDetails fragment on the back stack. The click handler depends on static context,
 * preferences, title parts and fragments that the most recently built adapter set. The static
 * fetch_Submission_Date helper separately checks the database for a usable submitted date for one
 * detail id.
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

public class HomeworkLateListAdapter extends RecyclerView.Adapter<HomeworkLateListAdapter.DetailsViewHolder> {

    /**
     * The list belongs to each adapter; the other fields are static, so the newest adapter's
     * title, fragments and preferences are shared by every instance, and the click handler reads
     * them from here.
     */
    private ArrayList<TeacherHomeworkDetailTableInfo> modelList;
    static Context _mContext;
    // Title split on ':' into homework title and target submission date
    static String[] values;
    static SharedPrefUtil prefUtils;
    static Fragment targetFragment, homeworkDeatilsFrag;

    /**
     * The caller's list is copied into a new ArrayList, so adding or removing items in the
     * caller's list later does not change these rows. The title is split on ':', and onClick reads
     * both values[0] and values[1], so the title is expected to hold a colon; for example
     * "Essay:due" gives {"Essay", "due"}.
     */
    public HomeworkLateListAdapter(Context context, ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, String title, Fragment fragment, Fragment homeworkDeatils) {
        _mContext = context;
        prefUtils = new SharedPrefUtil(_mContext);
        modelList = new ArrayList<>();
        modelList.addAll(getAssignmentsInfo);
        values = title.split(":");
        targetFragment = fragment;
        homeworkDeatilsFrag = homeworkDeatils;
    }

    @Override
    public int getItemCount() {
        // The count is simply the list size, and an empty list gives zero rows.
        return modelList.size() > 0 ? modelList.size() : 0;
    }


    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inflate_homework_deatils, viewGroup, false);
        DetailsViewHolder viewholder = new DetailsViewHolder(v);
        // The holder class is static, so it keeps this back-reference to reach the adapter's list
        // when a row is clicked.
        viewholder.adapter = this;

        return viewholder;
    }

    @Override
    public void onBindViewHolder(final DetailsViewHolder holder, final int position) {
        // onClick parses this tag back into the list index, so the tag must be the bound position.
        holder.main_layout.setTag(position);

        // Rows alternate colours: positions 0, 2, 4 use odd_row_background_color and positions 1,
        // 3, 5 use background_color.
        if (position % 2 == 0)
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        else
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));

        if (modelList.size() > 0) {

            try {

                holder.student_name.setText(modelList.get(position).getUserName());
                holder.roll_number.setText(modelList.get(position).getRoll_no());

                String date = modelList.get(position).getSubmittedDate();

                // A date counts as missing when it is null, "false" or empty. Otherwise a
                // "yyyy-MM-dd" value is parsed and shown as day, short month name and year. A
                // value that fails to parse jumps to the catch, so the status text is not set for
                // that row.
                if (date != null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                    Date dateTarget = originalFormat.parse(date);
                    holder.student_status.setText(targetFormat.format(dateTarget));
                } else
                    holder.student_status.setText("Not Submitted");

                // Three cases: a remark status of "Inactive" (any case) shows the draft label; any
                // other non-blank status shows the tick; a null or blank status shows the cross.
                if (modelList.get(position).getRemark_status() != null && modelList.get(position).getRemark_status().trim().length() > 0) {

                    if (modelList.get(position).getRemark_status().equalsIgnoreCase("Inactive")) {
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
                // Any failure while binding is printed and the row keeps whatever it had shown
                // before.
                e.printStackTrace();
            }
        }
    }

    public static class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout main_layout;
        TextView roll_number, student_name, student_status, draft_status;
        ImageView checked_mark;
        HomeworkLateListAdapter adapter;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            roll_number = (TextView) itemView.findViewById(R.id.student_roll_number);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            student_status = (TextView) itemView.findViewById(R.id.status);
            draft_status = (TextView) itemView.findViewById(R.id.draft_status);
            checked_mark = (ImageView) itemView.findViewById(R.id.attendance_mark);
            // The whole row layout takes the click, and the tag on that same layout gives the
            // position.
            main_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ArrayList<TeacherHomeworkDetailTableInfo> modelList = adapter.modelList;
            int pos = Integer.parseInt(v.getTag().toString());
            String sql_ID = modelList.get(pos).getSql_ID();
            // isRemark becomes "1" only when the row has a non-blank remark date, and stays "0"
            // otherwise.
            String isRemark = "0";

            if (modelList.get(pos).getRemark_date() != null && modelList.get(pos).getRemark_date().trim().length() > 0)
                isRemark = "1";

            // All eight cache values are written before the detail fragment is created. Each click
            // overwrites the previous selection under the same keys.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.VIEW_AUTO_ID, sql_ID);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.HOMEWORK_TITLE, values[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.TARGET_SUBMISSION_DATE, values[1]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_ASSIGN_ID, modelList.get(pos).getAssignment_ID());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_NAME, modelList.get(pos).getUserName());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID, modelList.get(pos).getStudent_ID());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK, isRemark);

            // The fragment is added, not replaced, over R.id.container and put on the back stack,
            // so pressing back removes it. Its target fragment is set with request code 5.
            Fragment launchFrag = StudentHomeworkDetails.newInstance(homeworkDeatilsFrag);
            launchFrag.setTargetFragment(targetFragment, 5);
            ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.container, launchFrag)
                    .commit();
        }
    }

    /**
     * Returns true as soon as any row for the id has a Submitted_Date that is not blank and not
     * "false". It returns false when there are no rows, when the cursor is null, or when any
     * exception is caught.
     */
    public static boolean fetch_Submission_Date(String detailId) {
        boolean result = false;
        try {

            DBhelper helper = DBhelper.getInstance();
            // Escape single quotes so the id cannot break out of the SQL literal
            String safeId = detailId == null ? null : detailId.replace("'", "''");
            String fetchquery = "Select Submitted_Date from Teacher_Homework_Detail where teacher_homework_detail_id='" + safeId + "'";

            Cursor cursor = helper.fetchData(fetchquery);
            if (cursor != null && cursor.getCount() > 0) {
                // The loop stops at the first usable date, so duplicate rows for the same id do
                // not change the result.
                while (cursor.moveToNext()) {
                    String submission_Date = cursor.getString(0);

                    if (submission_Date != null && submission_Date.trim().length() > 0 && !submission_Date.equalsIgnoreCase("false")) {
                        result = true;
                        break;
                    }
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
