/*
 * Asks the server to reset the current teacher's or student's data after local data has been
 * cleared, then reports the outcome to the user. resetDataAsync starts an AsyncTask whose
 * background step posts the user id and four day-limit values and turns the reply into a status
 * string. The UI-thread step maps that status to a toast, the sync button's visibility and, on
 * success, a refresh of the home page. isDBCleared is separate: it reports whether the homework,
 * notes and diary tables are all empty.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.home.HomeLandingPage;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Reset the Data which is cleared by the Client or user.
 * It will show whether after reset data will be reset or not.
 */
public class ResetClearedData {
    /**
     * Used for the toast in onPostExecute and to read the student id, so it must stay usable until
     * the task finishes.
     */
    private Context context;
    private DBhelper helper;
    /**
     * Built once in the constructor and reused for the access token and for the saved class,
     * section, subject and date.
     */
    SharedPrefUtil prefUtils;

    /**
     * Parameterized Constructor of class ResetClearedData
     **/
    public ResetClearedData(Context ctx) {
        context = ctx;
        helper = DBhelper.getInstance();
        prefUtils = new SharedPrefUtil(ctx);
    }

    /**
     * Async Method of class ResetClearedData
     **/
    public void resetDataAsync() {
        ResetServerOnClearData async = new ResetServerOnClearData();
        // The "" argument is never read by doInBackground; each call creates and runs a new task.
        async.execute("");
    }

    /**
     * to check whether the data is cleared or not
     **/
    public boolean isDBCleared() {

        // Each flag stays false unless its COUNT(*) reads as 0, so a null or empty cursor counts
        // as not cleared.
        boolean boolHW = false, boolNotes = false, boolDiary = false;
        boolean bool = false;
        String HwTableName = "";
        // Any user type other than "Teacher", compared case-insensitively, checks the student
        // homework table.
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
            HwTableName = "Teacher_Home_Work";
        } else {
            HwTableName = "Student_Homework";
        }
        String sqlHW = "Select COUNT(*) from " + HwTableName;

        Cursor cursorHW = helper.fetchData(sqlHW);
        if (cursorHW != null && cursorHW.moveToFirst()) {

            if (cursorHW.getInt(0) == 0) {
                boolHW = true;
            } else {
                boolHW = false;
            }
            cursorHW.close();
        }
        String sqlNotes = "Select COUNT(*) from Teacher_Notes";
        Cursor cursorNotes = helper.fetchData(sqlNotes);
        if (cursorNotes != null && cursorNotes.moveToFirst()) {

            if (cursorNotes.getInt(0) == 0) {

                boolNotes = true;
            } else {
                boolNotes = false;
            }
            cursorNotes.close();
        }

        String sqlDiary = "Select COUNT(*) from Daily_Diary";
        Cursor cursorDiary = helper.fetchData(sqlDiary);
        if (cursorDiary != null && cursorDiary.moveToFirst()) {

            if (cursorDiary.getInt(0) == 0) {
                boolDiary = true;
            } else {
                boolDiary = false;
            }
            cursorDiary.close();
        }

        // All three tables must be empty; for example, counts of 0, 0 and 3 give false.
        if (boolHW && boolNotes && boolDiary) {
            bool = true;
        }
        return bool;
    }

    private class ResetServerOnClearData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The result is "1" from a successful reply, "2" when offline, "0" on any exception,
            // null when the post returns null, and otherwise whatever the server put in status.
            String status = null;
            try {

                // When the shared online flag is false, no request is made and "2" is returned.
                if (AppConstant.IS_ONLINE) {

                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
                        nameValuePairs.add(new BasicNameValuePair("teacher_id", helper.readTeacherId()));
                    } else {
                        SharedPrefUtil prefUtil = new SharedPrefUtil(context);
                        String studentId = prefUtil.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO",
                                "Student_id");
                        nameValuePairs.add(new BasicNameValuePair("student_id", studentId));
                    }

                    // The four X_FACTOR values are sent exactly as stored in AppConstant.
                    nameValuePairs.add(new BasicNameValuePair("notes_xdays", AppConstant.X_FACTOR_TIME_FOR_NOTES));
                    nameValuePairs.add(new BasicNameValuePair("homework_xdays", AppConstant.X_FACTOR_TIME_FOR_HOMEWORK));
                    nameValuePairs.add(new BasicNameValuePair("diary_xdays", AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY));
                    nameValuePairs.add(new BasicNameValuePair("poll_xdays", AppConstant.X_FACTOR_TIME_FOR_POLLS));

                    Log.e("nameValuePairs", "nameValuePairs==" + nameValuePairs);

                    // The access token travels as a URL query parameter, not in the posted pairs.
                    String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_RESET_ON_CLEAR_DATA + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                    HttpCommunication mHTttpComm = new HttpCommunication();
                    String response = mHTttpComm.postData(url, nameValuePairs);
                    Log.d("response", "response===" + response);

                    if (AppConstant.IS_WRITE_LOG) {
                        LogFileWriter logWriter = LogFileWriter.getInstance();
                        // The access token is masked before the url is written to the log file
                        logWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "====homework list url is========" + url.replaceAll("access_token=[^&]*", "access_token=***") + "===" + nameValuePairs.toString(), "response is:: " + response, "SETTINGS.txt");
                    }

                    if(response != null){
                        JSONObject responseObj = new JSONObject(response);
                        // optString gives an empty string when the reply has no status field, and
                        // onPostExecute then takes the error branch.
                        status = responseObj.optString("status");
                    }
                } else {
                    status = "2";
                }

            } catch (Exception e) {
                status = "0";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String message = "";
            // Only "1" counts as success; the check ignores case.
            if (result != null && result.equalsIgnoreCase("1")) {
                message = "Data reset successfully. Use appliation in online mode to fetch data";
				// Success hides the sync button; both other branches show it again.
				MainDashBord.buttonSync.setVisibility(View.GONE);
                Fragment fm = MainDashBord.currentActivity.getSupportFragmentManager()
                        .findFragmentById(R.id.container);
                // Only the home page is refreshed, using the class, section, subject and date
                // saved in preferences, with the date passed as both start and end.
                if (fm instanceof HomeLandingPage) {
                    String classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
                    String sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
                    String subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
                    String selectedDate = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
                    ((MainDashBord.RefreshList) fm).refreshListData(classId, sectionId, subjectId, selectedDate, selectedDate);
                }
            } else if ("2".equalsIgnoreCase(result)) {
                message = "Please check your wi-fi connection";
				MainDashBord.buttonSync.setVisibility(View.VISIBLE);
            } else {
				// This branch covers "0", null, an empty status and any other server value.
				MainDashBord.buttonSync.setVisibility(View.VISIBLE);
                message = "Error while reset data. Please try again";
            }
            // The toast uses the context given to the constructor.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

    }
}
