/*
 * Checks in the background whether a class session is running for the student saved in
 * preferences. On the main thread it then either opens the class screen or reports that no class
 * has started. The background step builds a GET URL from the stored student, class and section
 * ids, the school id, the device MAC id and the access token, and sets the status field from the
 * JSON reply. onPostExecute reads that field, so it only sees what checkStudntAttenclass wrote. On
 * status 1, the session id is saved, and also the current URL when the caller is the login screen.
 * When AppConstant.IS_WRITE_LOG is set, start and finish are appended to a network log file.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationActions;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckStudentAttendClassAsync extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ProgressDialog progressDialog;
    private MakeHTTPConnection makeHTTPConnection;
    private SharedPrefUtil sharedPrefUtil;
    private String jsonString;
    /**
     * Sent as the logged_in parameter. Nothing in this class changes it from "0".
     */
    private String studentLogginedStatus = "0";
    private FragmentManager fragmentManager;
    private Fragment fragment;
    /**
     * Compared, ignoring case, with "Notification" and "LoginScreen" to decide which side effects
     * run after the check.
     */
    private String fromWhere = "";
    private String classSessionId;
    /**
     * Stays 0 when offline, when the request or parsing fails, or when the reply has no status.
     * Each of these leads to the no-class branch.
     */
    private int status;
    private String NETWORK_LOG = "NetworkLog.txt";

    public CheckStudentAttendClassAsync(Context context, String fromWhere) {
        this.context = context;
        sharedPrefUtil = new SharedPrefUtil(context);
        makeHTTPConnection = new MakeHTTPConnection(context);
        this.fromWhere = fromWhere;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (AppConstant.IS_WRITE_LOG) {
            LogFileWriter logFileWriter = LogFileWriter.getInstance();
            logFileWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
                    + "     Notification debug::::: ====>", "Notification debug:::::CheckStudentAttendClassAsync  onPreExecute------------", NETWORK_LOG);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        checkStudntAttenclass();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (AppConstant.IS_WRITE_LOG) {
            LogFileWriter logFileWriter = LogFileWriter.getInstance();
            logFileWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
                    + "     Notification debug::::: ====>", "Notification debug:::::CheckStudentAttendClassAsync  onPostExecute------------status::" + status, NETWORK_LOG);
        }
        // commitAllowingStateLoss lets the replacement go through even if the activity has already
        // saved its state, instead of throwing.
        if (status == 1) {
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new StartClass());
            ft.commitAllowingStateLoss();
            // Mute and black screen are applied only when the caller is neither Notification nor
            // LoginScreen. A null fromWhere skips them.
            if (fromWhere != null && ((!fromWhere.equalsIgnoreCase("Notification")) && (!fromWhere.equalsIgnoreCase("LoginScreen")))) {
                NotificationActions mNotificationActions = new NotificationActions(context);
                mNotificationActions.actionMute();
                mNotificationActions.actionBlock(R.id.blackscreen);
            }

        } else {
            // The message is shown to every caller except Notification, and a null fromWhere shows
            // nothing. Its key, CheckStudentStartClass, gives Alert a single OK button.
            if (fromWhere != null && !(fromWhere.equalsIgnoreCase("Notification"))) {
                Alert alert = new Alert(context, "No Class Started.", "CheckStudentStartClass");
                alert.show();
            }

        }
    }

    /**
     * Returns true only when the reply's status is 1. doInBackground discards the return value and
     * relies on the status field instead.
     */
    public boolean checkStudntAttenclass() {
        boolean joinClassSession = false;
        if (AppConstant.IS_ONLINE) {
            ArrayList<String> prefKeys = new ArrayList<String>();
            prefKeys.add("Student_id");
            prefKeys.add("Class_id");
            prefKeys.add("Section_id");
            // The values come back in key order: index 0 is the student id, 1 the class id and 2
            // the section id.
            ArrayList<String> prefValues = sharedPrefUtil.fetch_Value_From_SPF("STUDENT_CLASS_INFO", prefKeys);
            try {
                // The URL ends in a query like
                // logged_in=0&student_id=…&class_id=…&section_id=…&school_id=…&mac_id=…&access_token=….
                String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH +
                        JsonConstants.CHECKCLASS_SESSION_FOR_STUDENT + "logged_in="
                        + studentLogginedStatus
                        + "&student_id=" + prefValues.get(0)
                        + "&class_id=" + prefValues.get(1)
                        + "&section_id=" + prefValues.get(2)
                        + "&school_id=" + AppConstant.SCHOOL_IDD
                        + "&mac_id=" + AppConstant.DEVICE_MAC_ID
                        + "&access_token="
                        + sharedPrefUtil.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");

                // the access token is masked before logging
                Log.e("continue_class", "url_join_class" + url.replaceAll("access_token=[^&]*", "access_token=***"));
                jsonString = makeHTTPConnection.makeHTTPGetRequest(url);
                Log.e("response", "jsonString" + jsonString);
                if (jsonString != null) {
                    JSONObject jsObject = new JSONObject(jsonString);
                    jsonString = null;
                    if (jsObject != null) {
                        try {
                            // optInt also accepts a numeric string such as "1", and gives 0 when
                            // the key is missing.
                            status = jsObject.optInt("status");
                            if (status == 1) {
                                // optString gives "" rather than null when the key is missing. So
                                // the null check below passes, and an empty session id can be
                                // stored.
                                classSessionId = jsObject.optString("class_session_id");
                                jsObject.optString("lock");
                                jsObject.optString("mute");
                                jsObject.optString("blackout");
                                final String storedCurrentUrl = jsObject.optString("current_url");
                                if (context != null && context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }


                                if (classSessionId != null) {
                                    sharedPrefUtil.insert_Single_Value_In_SPF("STUDENT_LMS_URL", "CLASS_SESSION_ID", classSessionId);
                                }
                                // The class URL is saved only for the login screen caller. Other
                                // callers keep any earlier stored value.
                                if (fromWhere != null && fromWhere.equalsIgnoreCase("LoginScreen")) {
                                    sharedPrefUtil.insert_Single_Value_In_SPF("STUDENT_LMS_URL", "STORED_URL", storedCurrentUrl);
                                }
                                joinClassSession = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return joinClassSession;
    }

}
