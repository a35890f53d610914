/*
 * Lists a teacher's homework detail records one row per student, with name, roll number, formatted
 * submission date or "Not Submitted", and a tick, cross or draft marker for the remark state. A
 * tap stores the row's ids and the two parts of the colon-separated title in Teacher_HW_CACHE. It
 * opens StudentHomeworkDetails only if fetch_Submission_Date finds a submitted date in the local
 * Teacher_Homework_Detail table for the row's sql id. The context, preferences, fragments and
 * title parts are static, so each new adapter replaces them for all holders already built.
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

public class HomeworkDetailsAdapter extends RecyclerView.Adapter<HomeworkDetailsAdapter.DetailsViewHolder> {
    static Context _mContext;
    static SharedPrefUtil prefUtils;
    static Fragment targetFragment, homeworkDeatilsFrag;
    static String[] values;
    private ArrayList<TeacherHomeworkDetailTableInfo> modelList;

    /**
     * The list is copied, so the caller's list is not changed through this adapter. The context
     * must be a FragmentActivity for the tap's fragment transaction to work.
     */
    public HomeworkDetailsAdapter(Context context, ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, String title, Fragment fragment, Fragment homeworkDeatils) {
        _mContext = context;
        prefUtils = new SharedPrefUtil(_mContext);
        modelList = new ArrayList<>();
        modelList.addAll(getAssignmentsInfo);
        // onClick reads values[0] and values[1], so the title needs at least one colon. For
        // example, "Essay:Friday" gives the title "Essay" and the target date "Friday".
        values = title.split(":");
        targetFragment = fragment;
        homeworkDeatilsFrag = homeworkDeatils;
    }

    @Override
    public int getItemCount() {
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_homework_deatils, viewGroup, false);
        DetailsViewHolder viewholder = new DetailsViewHolder(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        // Only the row layout is tagged, because it is the only view with a listener.
        holder.main_layout.setTag(position);
        if (position % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources()
                    .getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources()
                    .getColor(R.color.background_color));
        }
        if (modelList.size() > 0) {
            try {
                holder.student_name.setText(modelList.get(position).getUserName());
                holder.roll_number.setText(modelList.get(position).getRoll_no());
                String date = modelList.get(position).getSubmittedDate();

                // A null, empty or "false" date means not submitted. A string that is not
                // yyyy-MM-dd throws ParseException to the catch, which skips the remark block for
                // this bind.
                if (date != null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                    Date date1 = originalFormat.parse(date);
                    holder.student_status.setText(targetFormat.format(date1));

                } else {
                    holder.student_status.setText("Not Submitted");
                }

                // A null or blank status shows the cross. "Inactive" in any case shows the draft
                // label without a mark. Any other value shows the tick.
                if (modelList.get(position).getRemark_status() != null && modelList.get(position)
                        .getRemark_status().trim().length() > 0) {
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
     * The cursor is declared before the try so the finally can close it even if an exception
     * occurs after the query. Any failure, or no matching row with a usable date, returns false.
     */
    public static boolean fetch_Submission_Date(String detailId) {
        boolean submitted = false;
        Cursor cursor = null;

        try {
            DBhelper helper = DBhelper.getInstance();
            // Quotes are doubled so the id cannot break out of the SQL literal
            String fetchquery = "Select Submitted_Date from Teacher_Homework_Detail where teacher_homework_detail_id='" + String.valueOf(detailId).replace("'", "''") + "'";
            cursor = helper.fetchData(fetchquery);
            if (cursor != null && cursor.getCount() > 0) {
                // Stops at the first row whose date is non-blank and not "false"; later rows are
                // not read.
                while (cursor.moveToNext()) {
                    String submission_Date = cursor.getString(0);
                    if (submission_Date != null && submission_Date.trim().length() > 0 && !submission_Date.equalsIgnoreCase
                            ("false")) {
                        submitted = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return submitted;
    }

    /**
     * This is an inner class, so a tap reads the list of the adapter that created the holder.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout main_layout;
        TextView student_name, roll_number, student_status, draft_status;
        ImageView checked_mark;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            main_layout = itemView.findViewById(R.id.main_layout);
            roll_number = itemView.findViewById(R.id.student_roll_number);
            student_name = itemView.findViewById(R.id.student_name);
            student_status = itemView.findViewById(R.id.status);
            draft_status = itemView.findViewById(R.id.draft_status);
            checked_mark = itemView.findViewById(R.id.attendance_mark);

            main_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder.
            int pos = Integer.parseInt(v.getTag().toString());
            String sql_ID = modelList.get(pos).getSql_ID();
            String isRemark;
            // A non-blank remark date stores isRemark as "1", otherwise "0".
            if (modelList.get(pos).getRemark_date() != null && modelList.get(pos).getRemark_date().trim().length() > 0) {
                isRemark = "1";
            } else {
                isRemark = "0";
            }
            // These three values are written on every tap, whether or not the detail screen then
            // opens.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.VIEW_AUTO_ID, sql_ID);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.HOMEWORK_TITLE, values[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.TARGET_SUBMISSION_DATE, values[1]);
            // The decision comes from the database, not the row's in-memory date. The sql id is
            // matched against teacher_homework_detail_id, so a row missing from the table does
            // nothing beyond the three writes above.
            if (fetch_Submission_Date(sql_ID)) {
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_ASSIGN_ID, modelList.get(pos).getAssignment_ID());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_NAME, modelList.get(pos).getUserName());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID, modelList.get(pos).getStudent_ID());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK, isRemark);
                // Request code 5 routes the opened fragment's result to targetFragment. Using add
                // on the back stack keeps this list underneath, and Back returns to it.
                Fragment launchFrag = StudentHomeworkDetails.newInstance(homeworkDeatilsFrag);
                launchFrag.setTargetFragment(targetFragment, 5);
                ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R
                        .id.container, launchFrag).commit();
            }
        }
    }
}
