/*
 * Background task that posts a request for the current class session to the server and, on a
 * "Success" reply, sets the global full-screen flag. doInBackground reads the session id, the
 * class and section ids and the teacher id from the local database, then posts six form fields
 * with the stored access token appended to the URL. The reply's message text is passed to
 * onPostExecute, which runs on the main thread and compares that text and the type given at
 * construction. Any exception in the background step yields null, which changes nothing.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;

import org.json.JSONObject;

public class GenerateFullScreenModeNotification extends AsyncTask<String, Void, String> {
    private Context context;
    SharedPrefUtil pref_utils;
    MakeHTTPConnection httpConn;
    DBhelper dbHelper;
    private String type = "";
    /**
     * The type must be non-null, because onPostExecute calls equalsIgnoreCase on it after a
     * successful reply.
     */
    public GenerateFullScreenModeNotification(Context ctx,String typ) {
        context=ctx;
        type=typ;
        pref_utils = new SharedPrefUtil(context);
        httpConn = new MakeHTTPConnection(context);
        dbHelper = DBhelper.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result=null;
        try {
            // Stays empty when the table has no rows, and the request is still sent with an empty
            // attendance_master_id.
            String attendanceMasterSectionID = "";
            String sql = "Select Class_Session_Id from All_Student_Information";
            Cursor cur = dbHelper.fetchData(sql);
            if (cur != null) {
                try {
                if (cur.getCount() > 0) {
                    // Only the first row's Class_Session_Id is used, even if the table holds
                    // several.
                    if (cur.moveToNext()) {
                        attendanceMasterSectionID = cur.getString(0);
                    }
                }
                } finally {
                    cur.close();
                }
            }
            // Elements 0 and 1 fill class_id and section_id; a shorter array throws, and the catch
            // below turns that into a null result.
            String[] correspondingIDs = dbHelper.fetchIDsValueFromDB();
            // Keys and values are paired by index, so both arrays must keep the same order and
            // length.
            String[] http_Param_Key = {"school_id", "class_id", "section_id", "type", "attendance_master_id", "teacher_id"};
            String teacherID = dbHelper.readTeacherId();
            String[] http_Param_Value = {AppConstant.SCHOOL_IDD, correspondingIDs[0], correspondingIDs[1], type, attendanceMasterSectionID, teacherID};

            String response = httpConn.makeHttpPostRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.BLOCK_LOCK_STUDENT_URL
                    + "&access_token=" + pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")
                    , http_Param_Key, http_Param_Value);
            System.out.println("Ressponse is:::" + response);
            // A null or blank response leaves the result null.
            if (response != null && response.trim().length() > 0) {
                JSONObject jObject = new JSONObject(response);
                // Both branches return the message field, so the status does not affect the
                // result; a missing status or message key throws and gives null.
                if (jObject.getString("status")!=null && jObject.getString("status").equalsIgnoreCase("1")){
                    result = jObject.getString("message");
                }else  result = jObject.getString("message");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            result= null;
        }
        return result;
    }
    @Override
    protected void onPostExecute(String result) {
        // Only a case-insensitive "Success" message changes the flag: type FULLMODEIN sets it true
        // and any other type sets it false. A null result or any other message leaves the flag as
        // it was.
        if(result!=null && result.equalsIgnoreCase("Success")){
            if(type.equalsIgnoreCase("FULLMODEIN")) {
                AppConstant.IS_SCREEN_FULL_MODE_ACTIVE = true;
            }
            else {
                AppConstant.IS_SCREEN_FULL_MODE_ACTIVE = false;
            }
        }
        super.onPostExecute(result);
    }
}
