/*
 * Lists the students of one homework in a RecyclerView and, on a tap, opens a detail screen for a
 * student who has submitted. The constructor copies the rows and stores the context, a
 * colon-separated title and two fragments. onBindViewHolder fills in each student's name, roll
 * number, submission date or "Not Submitted", and a remark mark. A tap reads the row index from
 * the tag set while binding and writes the row and title data to the Teacher_HW_CACHE preferences.
 * It then checks the local database through fetch_Submission_Date, and only on a real date writes
 * the remark fields and adds StudentHomeworkDetails to the container.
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

public class HomeworkNotSubmittedListAdapter extends RecyclerView.Adapter<HomeworkNotSubmittedListAdapter.DetailsViewHolder> {
    /**
     * The list belongs to each adapter. The other fields are static, so building another adapter
     * replaces the context, title parts and fragments that every existing holder's click handler
     * reads.
     */
    private ArrayList<TeacherHomeworkDetailTableInfo> modelList;
    static Context _mContext;
    static SharedPrefUtil prefUtils;
    static String[] values;
    static Fragment targetFragment;
    static Fragment homeworkDeatilsFrag;

    public HomeworkNotSubmittedListAdapter(Context c, ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, String title, Fragment fragment, Fragment homeworkDeatils) {
        _mContext = c;
        prefUtils = new SharedPrefUtil(_mContext);
        // The adapter keeps its own list of the same items, so adding to or removing from the
        // caller's list later does not change the rows shown.
        modelList = new ArrayList<TeacherHomeworkDetailTableInfo>();
        modelList.addAll(getAssignmentsInfo);
        // The title is split on every colon; a title "A:B" gives {"A", "B"}, and onClick reads
        // only index 0 as the homework title and index 1 as the target submission date.
        values = title.split(":");
        targetFragment = fragment;
        homeworkDeatilsFrag = homeworkDeatils;

    }

    @Override
    public int getItemCount() {
        return (modelList.size()>0) ? modelList.size() : 0;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_homework_deatils, viewGroup, false);
        DetailsViewHolder viewholder = new DetailsViewHolder(v);
        return viewholder;
    }


    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        // The adapter position is stored as the tag so the holder's onClick can find its
        // row in modelList.
        holder.main_layout.setTag(position);
        // Rows alternate in colour: positions 0, 2, 4 use odd_row_background_color, and the others
        // use background_color.
        if (position%2 == 0){
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        }else{
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }
        if (modelList.size() > 0) {
            try {
                holder.student_name.setText(modelList.get(position).getUserName());
                holder.roll_number.setText(modelList.get(position).getRoll_no());
                String date = modelList.get(position).getSubmittedDate();
                // Null, empty and "false" all count as not submitted; any other value must be in
                // yyyy-MM-dd form and is shown as dd MMM yyyy.
                if(date!=null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                    // A ParseException here jumps to the catch, so the remark views below keep
                    // whatever the recycled holder showed before.
                    Date dateTarget = originalFormat.parse(date);
                    holder.student_status.setText(targetFormat.format(dateTarget));
                }
                else{
                    holder.student_status.setText("Not Submitted");
                }
                // There are three states: a non-blank "Inactive" shows the draft label and hides
                // the mark, any other non-blank status shows a tick, and a null or blank status
                // shows a cross.
                if (modelList.get(position).getRemark_status()!=null &&
                        modelList.get(position).getRemark_status().trim().length() > 0) {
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
                e.printStackTrace();
            }

        }

    }

    /**
     * The holder is an inner class, so it reads the modelList of its own adapter but shares the
     * static context, title parts and fragments with every other adapter.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView student_name, student_status, roll_number, draft_status;
        LinearLayout main_layout;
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
            // The tag holds the position from the last bind, and it indexes modelList directly.
            int pos = Integer.parseInt(v.getTag().toString());
            String sql_ID = modelList.get(pos).getSql_ID();
            // The remark flag follows the remark date, not the remark status used for the icon in
            // onBindViewHolder: "1" when the date is non-blank, else "0".
            String isRemark = "0";
            if (modelList.get(pos).getRemark_date()!=null &&
                    modelList.get(pos).getRemark_date().trim().length() > 0) {
                isRemark = "1";

            }
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                    AppConstant.VIEW_AUTO_ID, sql_ID);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                    AppConstant.HOMEWORK_TITLE, values[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                    AppConstant.TARGET_SUBMISSION_DATE, values[1]);

            // The id, title and target date are cached even when the database shows no submission;
            // in that case nothing opens and the remark keys keep their earlier values.
            if (fetch_Submission_Date(sql_ID)) {
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                        AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                        AppConstant.REAMRK_ASSIGN_ID, modelList.get(pos).getAssignment_ID());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                        AppConstant.REAMRK_STUDENT_NAME, modelList.get(pos).getUserName());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                        AppConstant.REAMRK_STUDENT_ID, modelList.get(pos).getStudent_ID());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                        AppConstant.IS_REAMRK, isRemark);


                Fragment launchFrag = StudentHomeworkDetails.newInstance(homeworkDeatilsFrag);
                // Request code 5 lets targetFragment tell this result apart from others.
                launchFrag.setTargetFragment(targetFragment, 5);
                ((FragmentActivity) _mContext).getSupportFragmentManager()
                        .beginTransaction().addToBackStack(null).add(R.id.container, launchFrag).commit();
            }
        }

    }

    // True when the homework detail row has a real submission date.
    public static boolean fetch_Submission_Date(String detailId) {
        boolean value = false;
        Cursor cursor = null;
        try {
            DBhelper helper = DBhelper.getInstance();
            // Single quotes are doubled so that the id stays inside the quoted SQL literal; a null
            // id is joined in as the text null.
            String safeId = detailId == null ? null : detailId.replace("'", "''");
            String fetchquery = "Select Submitted_Date from Teacher_Homework_Detail where teacher_homework_detail_id='"
                    + safeId + "'";
            cursor = helper.fetchData(fetchquery);
            if (cursor != null && cursor.getCount() > 0) {
                // The first row with a non-blank date other than "false" sets true and stops the
                // loop, so the result is true if any matching row qualifies.
                while (cursor.moveToNext()) {
                    String submission_Date = cursor.getString(0);
                    if (submission_Date != null && submission_Date.trim().length() > 0 && !submission_Date.equalsIgnoreCase("false")) {
                        value = true;
                        break;
                    } else
                        value = false;

                }
                // The finally block closes the cursor again only if an exception came before this
                // close.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return value;
    }
}
