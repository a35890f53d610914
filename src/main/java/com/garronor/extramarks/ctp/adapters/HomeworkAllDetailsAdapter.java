/*
 * Shows one row per homework detail record for a teacher: student name, roll number, submission
 * date or "Not Submitted", and a mark for the remark state. Tapping a row that has a submitted
 * date writes the row's ids and the title parts into the Teacher_HW_CACHE preferences, then adds a
 * StudentHomeworkDetails fragment on top. Long-pressing the mark starts an UploadRemark task that
 * posts a check to the server; on success the row's remark status becomes "Active" and the row is
 * redrawn. The row's position travels to both listeners through view tags set in onBindViewHolder.
 * fetch_Submission_Date answers the same "submitted?" question from the local
 * Teacher_Homework_Detail table.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.student.StudentHomeworkDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkAllDetailsAdapter extends RecyclerView.Adapter<HomeworkAllDetailsAdapter.DetailsViewHolder> {
    /**
     * The list belongs to each adapter. The other fields are static, so every holder and task
     * reads them from the most recently built adapter.
     */
    static Context _mContext;
    static SharedPrefUtil prefUtils;
    static Fragment targetFragment, homeworkDeatilsFrag;
    static String[] values;
    private ArrayList<TeacherHomeworkDetailTableInfo> modelList;

    /**
     * The incoming list is copied into a new ArrayList, so the remove and add in updateItem change
     * only this adapter's list. The element objects are still shared, so setRemark_status is seen
     * by anyone else holding them.
     */
    public HomeworkAllDetailsAdapter(Context context, ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, String title, Fragment fragment, Fragment homeworkDeatils) {
        _mContext = context;
        prefUtils = new SharedPrefUtil(_mContext);
        modelList = new ArrayList<>();
        modelList.addAll(getAssignmentsInfo);
        // onClick reads values[0] as the title and values[1] as the target submission date, so the
        // title needs at least one colon. For example, "Essay:Friday" gives {"Essay", "Friday"};
        // any further parts are ignored.
        values = title.split(":");
        targetFragment = fragment;
        homeworkDeatilsFrag = homeworkDeatils;
    }

    @Override
    public int getItemCount() {
        // Returns the same value as size(), because a list size is never negative.
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_homework_deatils, viewGroup, false);
        DetailsViewHolder viewholder = new DetailsViewHolder(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        // Both tags hold the bound position: the row tag is read by onClick and the mark tag by
        // onLongClick.
        holder.main_layout.setTag(position);
        holder.checked_mark.setTag(position);
        // Colours alternate by index: positions 0, 2, 4… use odd_row_background_color and
        // positions 1, 3… use background_color.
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

                // A null, empty or "false" (any case) date counts as not submitted. Otherwise a
                // yyyy-MM-dd string is reformatted as day, short month name and year; the month
                // name follows the device's default locale.
                if (date != null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                    // A date that does not parse throws ParseException to the catch below. The
                    // remark block is then skipped, so the mark keeps whatever the recycled holder
                    // last showed.
                    Date date1 = originalFormat.parse(date);
                    holder.student_status.setText(targetFormat.format(date1));
                } else {
                    holder.student_status.setText("Not Submitted");
                }

                // There are three states. A null or blank status shows the cross icon. "Inactive"
                // in any case shows the draft label and hides the mark. Any other non-blank value
                // shows the tick.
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
     * Returns true as soon as any matching row has a date that is non-blank and not "false". No
     * rows, a null cursor or any exception all return false. The inner finally closes the cursor
     * whether or not the loop completes.
     */
    public static boolean fetch_Submission_Date(String detailId) {
        boolean submitted = false;
        try {
            DBhelper helper = DBhelper.getInstance();
            // Quotes are doubled so the id cannot break out of the SQL literal
            String fetchquery = "Select Submitted_Date from Teacher_Homework_Detail where teacher_homework_detail_id='" + String.valueOf(detailId).replace("'", "''") + "'";
            Cursor cursor = helper.fetchData(fetchquery);
            try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String submission_Date = cursor.getString(0);
                    if (submission_Date != null && submission_Date.trim().length() > 0 && !submission_Date.equalsIgnoreCase
                            ("false")) {
                        submitted = true;
                        break;
                    }
                }
            }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return submitted;
    }

    /**
     * The row layout handles taps and the mark handles long presses; each listener reads the
     * position back from its own view's tag.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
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
            checked_mark.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int pos = Integer.parseInt(v.getTag().toString());
            String sql_ID = modelList.get(pos).getSql_ID();
            String isRemark;
            // isRemark is "1" when the record already has a non-blank remark date, otherwise "0";
            // it is stored only when the detail screen opens.
            if (modelList.get(pos).getRemark_date() != null && modelList.get(pos).getRemark_date().trim().length() > 0) {
                isRemark = "1";
            } else {
                isRemark = "0";
            }
            // These three values are written on every tap, even when the row is not submitted and
            // nothing opens.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.VIEW_AUTO_ID, sql_ID);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.HOMEWORK_TITLE, values[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.TARGET_SUBMISSION_DATE, values[1]);
            String date = modelList.get(pos).getSubmittedDate();

            // Only submitted rows go further. The test uses the in-memory date, with the same rule
            // as onBindViewHolder.
            if (date != null && !date.equalsIgnoreCase("false") && !date.equalsIgnoreCase("")) {
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.REMARK);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_ASSIGN_ID, modelList.get(pos).getAssignment_ID());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_NAME, modelList.get(pos).getUserName());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID, modelList.get(pos).getStudent_ID());
                prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK, isRemark);
                // Request code 5 on setTargetFragment lets the opened fragment send a result back
                // to targetFragment. add plus addToBackStack keeps this list underneath, and Back
                // removes the detail screen. The cast needs the constructor's context to be a
                // FragmentActivity.
                Fragment launchFrag = StudentHomeworkDetails.newInstance(homeworkDeatilsFrag);
                launchFrag.setTargetFragment(targetFragment, 5);
                ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R
                        .id.container, launchFrag).commit();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            try {
                // A missing animation resource is caught here, so the upload still starts.
                Animation scaleDown = AnimationUtils.loadAnimation(_mContext, R.anim.scaleup_icon);
                v.startAnimation(scaleDown);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            int pos = Integer.parseInt(v.getTag().toString());
            modelList.get(pos).getSql_ID();
            try {
                // Long press marks the homework as checked on the server
                UploadRemark uploadRemark = new UploadRemark(pos);
                // On HONEYCOMB and later, the thread pool lets several uploads run at once instead
                // of queuing on the serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    uploadRemark.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    uploadRemark.execute();
            } catch (Exception e) {
                System.out.print("Exception....");
            }
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    /**
     * Sends a single-student check for the row at position, shows a progress dialog while it runs,
     * and on success updates that row in place. The outcome passes from doInBackground to
     * onPostExecute through the failed field, not the return value.
     */
    private class UploadRemark extends AsyncTask<String, Void, String> {
        String content, marks;
        String response = "", Url = "";
        SpotsDialog dialog;
        SharedPrefUtil pref_Utils;
        int position = -1;
        boolean failed = false;

        UploadRemark(int pos) {
            this.position = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new SpotsDialog(_mContext, "Please wait...");
            dialog.show();
            // The class, section, subject and homework ids are read through this instance from
            // Teacher_HW_CACHE. Those entries must already hold the current homework's values when
            // the long press happens.
            pref_Utils = new SharedPrefUtil(MainDashBord.currentActivity);
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The regex removes the first ":3000/api/", with an optional slash before it, and
                // leaves a single "/"; POST_REMARK is then appended. If SERVER_URL has no such
                // segment, it is used unchanged.
                Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.POST_REMARK;
                JSONObject object = new JSONObject();
                object.put("session_id", AppConstant.SESSION);
                object.put("class_id", pref_Utils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE,
                        AppConstant.REAMRK_CLASS_ID));
                object.put("section_id", pref_Utils.fetch_Single_Value_From_SPF(AppConstant
                        .Teacher_HW_CACHE, AppConstant.REAMRK_SECTION_ID));
                object.put("subject_id", pref_Utils.fetch_Single_Value_From_SPF(AppConstant
                        .Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_ID));
                object.put("homework_id", pref_Utils.fetch_Single_Value_From_SPF(AppConstant
                        .Teacher_HW_CACHE, "assignment_id"));
                object.put("teacher_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant
                        .CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID));
                object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant
                        .USER_DETAILS, AppConstant.USER_ID));
                object.put("session_id", AppConstant.SESSION);
                // student_id, submission_date and check_uncheck are each sent as a one-element
                // JSON array, so one request covers exactly one student.
                object.put("student_id", new JSONArray().put(modelList.get(position).getStudent_ID()));
                object.put("user_type", AppConstant.USER_TYPE);
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                object.put("school_id", AppConstant.SCHOOL_IDD);
                object.put("submission_date", new JSONArray().put(1));
                object.put("check_uncheck", new JSONArray().put(1));
                object.put("remark", " ");
                HttpConnector httpConnector = new HttpConnector(Url, AppController
                        .mInstance);
                // Runs on the background thread, so the blocking post does not hold up the UI.
                response = httpConnector.postData(object, Url);
                // No answer (null) or a status other than "200" means the check was not saved.
                failed = response == null || !"200".equals(JsonConstants.getResponseCode(new JSONObject(response)
                        .optJSONObject("response_status")));
            } catch (Exception e) {
                // Any exception also counts as failure, including a response body that is not
                // valid JSON.
                failed = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before either branch, so it closes on failure as well.
            if (dialog.isShowing()) dialog.dismiss();
            if (failed) {
                MDToast.makeText(_mContext, "Unable to check homework", 1, MDToast.TYPE_ERROR).show();
                return;
            }
            MDToast.makeText(_mContext, "Homework checked successfully", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
            // Uses the position captured at the long press, against this adapter's modelList.
            updateItem(position, modelList);
        }

        /**
         * Setting "Active" makes the next bind show the tick, because the status is non-blank and
         * not "Inactive". Removing and re-adding the same object at the same index keeps the list
         * order, and notifyItemChanged rebinds just that row.
         */
        void updateItem(int position, ArrayList<TeacherHomeworkDetailTableInfo> modelLists) {
            TeacherHomeworkDetailTableInfo metadata = modelLists.get(position);
            metadata.setRemark_status("Active");
            modelLists.remove(position);
            modelLists.add(position, metadata);
            notifyItemChanged(position);
        }

    }
}
