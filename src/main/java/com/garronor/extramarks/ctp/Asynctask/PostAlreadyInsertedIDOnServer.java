/*
 * Reports a list of ids to the server under a given type, together with the current user's
 * identity, as name-value pairs posted through HttpCommunication. The constructor copies the
 * caller's list and records the type. doInBackground builds the pairs through getCredantials and
 * posts them only when AppConstant.IS_ONLINE is true. The response's status is read only for
 * logging, and the task returns nothing to its caller.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAlreadyInsertedIDOnServer extends AsyncTask<Void, Void, Void> {
    private DBhelper dbhelper;
    private SharedPrefUtil prefUtils;
    private HttpCommunication mHttpCommunication;
    private Context context;
    private ArrayList<String> updateIDListOnServer;
    private String userid = "";
    private String infoType = "";

    /**
     * The list is copied, so later changes to updateList do not change what is sent. A null
     * updateList makes the copy throw here.
     */
    public PostAlreadyInsertedIDOnServer(Context con,
                                         ArrayList<String> updateList, String infoTyp) {
        this.context = con;
        prefUtils = new SharedPrefUtil(context);
        mHttpCommunication = new HttpCommunication();
        dbhelper = DBhelper.getInstance();
        if (updateIDListOnServer != null) {
            updateIDListOnServer.clear();
            updateIDListOnServer = null;
        }
        updateIDListOnServer = new ArrayList<String>(updateList);
        infoType = infoTyp;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The pairs are built before the online check, so preferences and, for a teacher, the
            // database are read even when nothing is posted.
            ArrayList<NameValuePair> nameValuePairs = getCredantials();
            nameValuePairs.get(1).getValue();
            if (AppConstant.IS_ONLINE) {
                String outputResult = mHttpCommunication.postData(
                        JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_SEND_ALREADY_INFO + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"), nameValuePairs);

                // A null or blank response is ignored and nothing is retried.
                if (outputResult != null && outputResult.trim().length() > 0) {

                    try {
                        // optString gives an empty string when status is missing. The value only
                        // feeds the log lines below.
                        String responseStatus = new JSONObject(outputResult).optString("status");
                        if(AppConstant.IS_WRITE_LOG) {
                            System.out.println("Status is:::::" + responseStatus);
                        }
                        // Logging to NetworkLog.txt happens only when IS_WRITE_LOG is set. A
                        // response that is not JSON skips it through the JSONException catch.
                        if(AppConstant.IS_WRITE_LOG)
                        {
                            LogFileWriter logWriter = LogFileWriter.getInstance();
                            logWriter
                                    .writeFile(
                                            DeviceCurrentDate.deviceCurrentTime()
                                                    + "     Notification debug::::: ====>",
                                            "Notification debug:::::PostAlreadyInsertedIDOnServer-----dobackground request ----"+JsonConstants.SERVER_URL +
                                                    JsonConstants.APPLICATION_FOLDER_PATH +
                                                    JsonConstants.URL_SEND_ALREADY_INFO+"updateIDListOnServer::::::" + updateIDListOnServer.toString()+
                                                    "Response Status is:::::" + responseStatus,
                                            "NetworkLog.txt");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /**
     * Pairs are added in a fixed order: type, then id, then the user's own id, then user_id for
     * the DIARY type.
     */
    public ArrayList<NameValuePair> getCredantials() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("type", infoType));
        // The ids become a JSON array string, so the list ["101", "102"] is sent as
        // id=["101","102"].
        JSONArray jsonArray = new JSONArray(updateIDListOnServer);
        nameValuePairs.add(new BasicNameValuePair("id", jsonArray.toString()));
        // user_id is read for every user type but added only for DIARY.
        String user_id = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.USER_DETAILS, AppConstant.USER_ID);

        // User type is compared ignoring case. A type other than Teacher or Student adds no
        // identity pair, leaving only type and id.
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
            if (dbhelper != null) {
                dbhelper = null;
            }
            // The teacher id comes from the local database, not from preferences.
            dbhelper = DBhelper.getInstance();
            userid = dbhelper.readTeacherId();
            nameValuePairs.add(new BasicNameValuePair("teacher_id", userid));
            if (infoType.equalsIgnoreCase("DIARY")) {
                nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
            }

        } else if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            userid = prefUtils.fetch_Single_Value_From_SPF(
                    "STUDENT_CLASS_INFO", "Student_id");
            System.out.println("Usr id" + userid);
            nameValuePairs.add(new BasicNameValuePair("student_id", userid));
            // As in the teacher branch, "diary" in any letter case also adds user_id.
            if (infoType.equalsIgnoreCase("DIARY")) {
                nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
            }

        }
        if(AppConstant.IS_WRITE_LOG) {
            System.out.println("NameValuePAir is::::::0" + nameValuePairs);
        }
        return nameValuePairs;
    }
}
