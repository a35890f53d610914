/*
 * Asks the server in the background whether attendance should be taken before a class starts, then
 * acts on the main thread. getAttendanceSession runs a GET request on the given URL, and the task
 * returns the reply's status string, or null when the reply is null or any exception occurs. A
 * status of "1" (case ignored) opens TakeAttendance over the container. Any other non-null status
 * starts the class directly through TeacherStartStopClassUtility, and null does neither. The
 * progress dialog handed in is closed once the result arrives, whatever it is.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garronor.extramarks.ctp.attandance.TakeAttendance;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAttendaceSession {

    private Context context;
    private ProgressDialog dialouge;
    private FragmentManager fragmentManager;

    public CheckAttendaceSession(Context context, FragmentManager fm, ProgressDialog dialouge) {
        this.context = context;
        this.fragmentManager = fm;
        this.dialouge = dialouge;
    }

    /**
     * A new task is made per call, because one AsyncTask instance can execute only once.
     */
    public void getAttendanceSession(String url) {
        CheckSessionAsync async = new CheckSessionAsync();
        async.execute(url);
    }

    private class CheckSessionAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                String url = params[0];
                MakeHTTPConnection httpConn = new MakeHTTPConnection(context);
                String response = httpConn.makeHTTPGetRequest(url);
                if (response != null) {
                    JSONObject jsObject = new JSONObject(response);
                    // optString gives "" when status is missing. Such a reply is non-null, so it
                    // leads to the start-class branch.
                    String status = jsObject.optString("status");
                    result = status;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (result != null) {

                    if (result.equalsIgnoreCase("1")) {
                        SharedPrefUtil prefUtils = new SharedPrefUtil(context);
                        // Before the screen opens, From_Which_Screen is cleared and the save/edit
                        // mode is set to "create".
                        prefUtils.insert_Single_Value_In_SPF("EAttendance_From", "From_Which_Screen", "");
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE, AppConstant.SAVE_EDIT_DATE, "create");

                        Fragment takeAttendance = new TakeAttendance();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "start_class");
                        bundle.putBoolean("is_both_option", false);
                        takeAttendance.setArguments(bundle);
                        // The transaction uses the dashboard activity's fragment manager, not the
                        // one passed to the constructor.
                        FragmentTransaction ft = MainDashBord.currentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .addToBackStack(null)
                                .add(R.id.container, takeAttendance);
                        ft.commit();
                    } else {
                        TeacherStartStopClassUtility startStopUtils = new TeacherStartStopClassUtility(context, "startclass");
                        startStopUtils.CallStartClassMethod();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the dialog is closed even when the branch above throws or
                // the result is null.
                if (dialouge != null) {
                    if (dialouge.isShowing()) {
                        dialouge.dismiss();
                    }
                }

            }
        }
    }
}
