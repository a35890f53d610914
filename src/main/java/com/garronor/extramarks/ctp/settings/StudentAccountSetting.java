/*
 * Displays the signed-in student's profile: name, admission and roll number, class, contacts,
 * parents, joining date, house and photo. Creating the view starts the NetworkCheck service with a
 * NetworkReceiver, and building that receiver posts FetchUserDetailsFromServer onto the UI thread.
 * When online, that task requests the profile through a SOAP envelope, parses the JSON reply and
 * stores it in the local database. It then reads the profile back from the database and fills the
 * views from the first record in onPostExecute.
 */
package com.garronor.extramarks.ctp.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.UserProfileMetadata;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class StudentAccountSetting extends Fragment {
    View settingView;
    private TextView profilenameTxt, admNuTxt, classSection, emailTxt, bloodGroupTxt, specialAlergyTxt, dateofjoiningTxt, classTeacherTxt, fathersName, fathersNumber, motherName, motherNum, roll_number, housetxt, bankaccountNoTxt;
    ImageView user_image;
    LogFileWriter logWriter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        settingView = inflater.inflate(R.layout.student_account_settings, container, false);
        initViewIds();
        try {
            // A null handler is passed; the profile fetch starts from this receiver's constructor,
            // so it begins as soon as the receiver is built rather than when the service reports
            // back.
            NetworkReceiver myResultReceiver = new NetworkReceiver(null);
            Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
            msgIntent.putExtra("receiver", myResultReceiver);
            getActivity().startService(msgIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settingView;
    }

    /**
     * Must run before setValuesInViews, which writes into every view found here, and it also sets
     * logWriter for the background task.
     */
    private void initViewIds() {
        logWriter = LogFileWriter.getInstance();
        user_image = (ImageView) settingView.findViewById(R.id.user_image);
        profilenameTxt = (TextView) settingView.findViewById(R.id.name_text);
        admNuTxt = (TextView) settingView.findViewById(R.id.admi_num);
        classSection = (TextView) settingView.findViewById(R.id.class_section_text);
        emailTxt = (TextView) settingView.findViewById(R.id.email_id);
        bloodGroupTxt = (TextView) settingView.findViewById(R.id.blood_group);
        specialAlergyTxt = (TextView) settingView.findViewById(R.id.special_allegies);
        dateofjoiningTxt = (TextView) settingView.findViewById(R.id.doj);
        classTeacherTxt = (TextView) settingView.findViewById(R.id.class_teacher);
        roll_number = (TextView) settingView.findViewById(R.id.roll_number);
        housetxt = (TextView) settingView.findViewById(R.id.house);
        fathersName = (TextView) settingView.findViewById(R.id.father_name);
        fathersNumber = (TextView) settingView.findViewById(R.id.father_number);
        motherName = (TextView) settingView.findViewById(R.id.mother_name);
        motherNum = (TextView) settingView.findViewById(R.id.mother_number);
    }

    /**
     * Params must be school id, user id, API key and session in that order; each is put between
     * quotes without escaping. The JSON goes into a "getUserDetails" SOAP envelope and the raw
     * reply is returned unparsed.
     */
    public String getUserProfileData(String[] params) {
        MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
        StringBuffer login_Str = new StringBuffer();
        login_Str.append("{");
        login_Str.append("\"school_id\"");
        login_Str.append(":");
        login_Str.append("\"" + params[0] + "\"");
        login_Str.append(",");
        login_Str.append("\"user_id\"");
        login_Str.append(":");
        login_Str.append("\"" + params[1] + "\"");
        login_Str.append(",");
        login_Str.append("\"api_key\"");
        login_Str.append(":");
        login_Str.append("\"" + params[2] + "\"");
        login_Str.append(",");
        login_Str.append("\"session\"");
        login_Str.append(":");
        login_Str.append("\"" + params[3] + "\"");
        login_Str.append("}");
        StringBuffer finalQuery = httpConn.createSoapEnvelop("getUserDetails", login_Str.toString());
        Log.d(" QUERY", finalQuery.toString());
        return httpConn.getLoginDetail(finalQuery, "profile");
    }

    /**
     * Fills the views from one profile record; the joining date is reformatted with
     * getPrintableDate, and the photo is loaded by URL with the app's default image options.
     */
    public void setValuesInViews(UserProfileMetadata userProfileMetadata) {
        profilenameTxt.setText(userProfileMetadata.getUserName());
        admNuTxt.setText(userProfileMetadata.getAdmissionNumber());
        classSection.setText(userProfileMetadata.getClassAndSection());
        emailTxt.setText(userProfileMetadata.getEmailID());
        bloodGroupTxt.setText(userProfileMetadata.getBloodGroup());
        specialAlergyTxt.setText(userProfileMetadata.getSpecialAllergy());
        dateofjoiningTxt.setText(DeviceCurrentDate.getPrintableDate(userProfileMetadata.getDateOfJoining()));
        classTeacherTxt.setText(userProfileMetadata.getClassTeacher());
        fathersName.setText(userProfileMetadata.getFatherName());
        fathersNumber.setText(userProfileMetadata.getFatherNumber());
        motherName.setText(userProfileMetadata.getMotherName());
        motherNum.setText(userProfileMetadata.getMotherNumber());
        roll_number.setText(userProfileMetadata.getRollNumber());
        housetxt.setText(userProfileMetadata.getHouseName());
        ImageLoader.getInstance().displayImage(userProfileMetadata.getUser_image(), user_image, AppConstant.getDefaultDisplayImageOption(MainDashBord.currentActivity));
    }

    /**
     * Run with the four strings built in NetworkReceiver; its work happens in doInBackground and
     * the views are filled only in onPostExecute on the UI thread.
     */
    private class FetchUserDetailsFromServer extends
            AsyncTask<String, Void, Void> {
        ArrayList<UserProfileMetadata> resultList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starting with an empty list lets onPostExecute safely skip filling the views if
            // nothing was read.
            resultList = new ArrayList<UserProfileMetadata>();
        }

        @Override
        protected Void doInBackground(String... params) {
            String result;
            try {
                // Offline, the server step is skipped and only the stored profile is read below.
                if (AppConstant.IS_ONLINE) {
                    result = getUserProfileData(params);
                    if (result != null && result.trim().length() > 0) {
                        MakeHTTPConnection hhtpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
                        DBhelper helper = DBhelper.getInstance();
                        JsonParsing parser = new JsonParsing(MainDashBord.currentActivity);
                        // The reply is unwrapped from its SOAP envelope before being parsed as
                        // JSON and saved.
                        String jsonResponse = hhtpConn.soap_Response(result).trim();
                        Log.d(" jsonResponse", jsonResponse.toString());
                        if (jsonResponse != null && jsonResponse.trim().length() > 0) {
                            JSONObject object = new JSONObject(jsonResponse.trim());
                            resultList = parser.parseUserProfileDataStudent(object);
                            helper.insertUserProfileInfo(resultList);
                        }
                    }
                }
                // The profile is always shown from the local database
                resultList.clear();
                DBhelper helper = DBhelper.getInstance();
                // Whatever the server step did, the list is replaced by the database copy, so a
                // fresh reply and an offline start show data the same way.
                resultList = helper.readStudentProfileData();
            } catch (Exception e) {
                e.printStackTrace();
                if (AppConstant.IS_WRITE_LOG) {
                    logWriter.writeExceptionFile(DeviceCurrentDate
                            .deviceCurrentTime() + StudentAccountSetting.this.getClass().getName()
                            + "===exception while fetchin settings data==", e,
                            "SETTINGS.txt");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only the first record is shown; an empty list leaves the layout's default text in
            // place.
            if (resultList.size() > 0) {
                setValuesInViews(resultList.get(0));
            }
        }
    }

    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
            // The fetch is posted to the UI thread because AsyncTask.execute has to be called from
            // the main thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SharedPrefUtil prefUtil = new SharedPrefUtil(
                            MainDashBord.currentActivity);
                    String userID = prefUtil.fetch_Single_Value_From_SPF(
                            AppConstant.USER_DETAILS, AppConstant.USER_ID);
                    // Parameter order must match what getUserProfileData expects: school id, user
                    // id, API key, session.
                    String[] params = { AppConstant.SCHOOL_IDD, userID,
                            AppConstant.API_KEYY, AppConstant.SESSION };
                    new FetchUserDetailsFromServer().execute(params);
                }
            });

        }
    }
}
