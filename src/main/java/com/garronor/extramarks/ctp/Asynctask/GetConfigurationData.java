/*
 * Loads the app's configuration into static AppConstant fields and then decides whether to move on
 * to LoginScreen. The data comes from the server when AppConstant.IS_ONLINE is set, and from the
 * configuration_settings table when offline or when the server sends no rows. The constructor must
 * run first: it puts the Activity context and the caller tag into static fields read by the worker
 * thread, the UI-thread callbacks and the static nested task. initiliazeConfigData fetches on a
 * background thread, ReadSettings maps each tag/value pair onto a constant, and a UI-thread step
 * compares the server date in shared preferences with the device date. FetchServerCurrentDateTime
 * fetches and saves that server date and runs the same comparison itself, and neither path opens
 * the next screen when the caller passed "login".
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;
import com.garronor.extramarks.ctp.network.DownloadConfigurationFile;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.Alert;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigurationData {
    /**
     * Static, so the nested FetchServerCurrentDateTime and the static helpers can reach it; each
     * constructor call replaces it, and it must be an Activity because it is cast for
     * runOnUiThread and finish.
     */
    static Context context;
    private DBhelper db;
    private String pref_Name = "APP_CONFIGURATION_DATA";
    private SharedPrefUtil sharedPrefUtil;
    /**
     * Caller tag, static like context; the value "login" stops every date check from calling
     * checkRegistrationAndExecuteFlow, so that caller only gets checkTime updated.
     */
    static String comingFrom = "";
    /**
     * Parsed settings list, from the server reply or from the table; ReadSettings reads
     * GENERATE_FILE_LOGS and SECOND_SERVER_URL from it by the same index i as the JSON array, so
     * its order must match the array it is read with.
     */
    private ArrayList<AppSettingsMetadata> configurationdata ;
    /**
     * Must run before initiliazeConfigData or any static member, since they all rely on the
     * context and prefUtils set here.
     */
    public GetConfigurationData(Context context,String fromWhere) {
        comingFrom = fromWhere;
        Log.d("config loaded===", this.getClass().getName());
        db = DBhelper.getInstance();
        GetConfigurationData.context = context;
        prefUtils = new SharedPrefUtil(context);
    }

    /**
     * Returns as soon as the thread is started, so a caller that needs the constants set must wait
     * on the returned thread with join; even then, the date check that ReadSettings posts to the
     * UI thread may still be pending.
     */
    public Thread initiliazeConfigData() {
        Thread t=null;
        try {
           t=new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs before the online/offline split, so the table setup happens on both
                        // paths before any read of it.
                        DBhelper db = DBhelper.getInstance();
                        db.createConfigurationSetting_Table();
                        // if Online download file from server
                        if (AppConstant.IS_ONLINE) {
                            DownloadConfigurationFile parseDataFromServer = new DownloadConfigurationFile();
                            // The auth token stored under shared_pre_auth/auth_access_token goes
                            // in as the token query parameter; the request runs here because
                            // network calls must stay off the Android UI thread.
                            String url = JsonConstants.SERVER_URL
                                    + JsonConstants.APPLICATION_FOLDER_PATH
                                    + JsonConstants.CONFIGURATION_FILE
                                    + "?token="
                                    + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                            HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);
                            String jsonData = httpConnector.fetchData();
                            // Kept in configurationdata for ReadSettings' index lookups; the same
                            // text is parsed again below to get the response array.
                            configurationdata = parseDataFromServer.jsonDataFromServer(jsonData);
                            // A null or non-object body throws here and ends in the catch below,
                            // which shows the network toast and does not fall back to the
                            // database.
                            JSONObject jsonObject = new JSONObject(jsonData);
                            JSONArray response_array = jsonObject.optJSONArray("response");
                            // A missing or empty response array falls back to the stored rows,
                            // which also replaces configurationdata with the table contents.
                            if (response_array != null && response_array.length() > 0) {
                                ReadSettings(response_array);
                            } else {
                                LoadSeetingFromDatabase();
                            }

                            // if Offline read settings from db
                        }else{
                            LoadSeetingFromDatabase();
                        }
                    } catch (Exception  e) {
                        // Any failure on either path lands here; the toast is posted to the UI
                        // thread because a Toast needs a thread with a Looper, and the cast again
                        // requires an Activity context.
                        System.out.println("Exception is"+e);
                        ((Activity)context).runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                            Toast.makeText(context, "Please check your network connection.",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }


            });
          // A thread just built is always NEW, so this starts it exactly once; t is returned null
          // only if building the thread threw.
          if(t.getState() == Thread.State.NEW)
            t.start();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Refills configurationdata from the table and applies it through ReadSettings, as the server's
     * rows are, so the date check and LoginScreen follow.
     */
    void LoadSeetingFromDatabase() throws JSONException {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        DBhelper db = DBhelper.getInstance();
        // Drops the previous list, whether from the server or an earlier load, before the table is
        // read again.
        if (configurationdata != null && configurationdata.size() > 0) {
            configurationdata.clear();
            configurationdata = null;
        }
        configurationdata = new ArrayList<AppSettingsMetadata>();
        configurationdata = db.readConfig("select * from configuration_settings");
        System.out.println("-----ABHI ---size of arraylist is----"+configurationdata.size());
        // Each row becomes an object with tag and value keys, the names ReadSettings reads with
        // optString, and the array keeps configurationdata's order so the index lookups in
        // ReadSettings line up.
        JSONArray settings_array = new JSONArray();
        for (AppSettingsMetadata setting : configurationdata) {
            settings_array.put(new JSONObject().put("tag", setting.getStr_settings_name()).put("value", setting.getStr_settings_value()));
        }
        ReadSettings(settings_array);
    }
  /**
   * Gate for several keys below: while false, EMBEDDED_LAUNCH_PATH is reset to empty and the other
   * gated keys keep their current values. Nothing in this class sets it to true.
   */
  boolean settingFlag = false;
    /**
     * Compares each tag without regard to case and stores its value in a static AppConstant field,
     * then posts the date check to the UI thread. Unknown tags are ignored, and when a tag repeats
     * the later entry wins. Needs the static context to be an Activity, since the final step casts
     * it.
     */
    void ReadSettings(JSONArray response_array) {
        if(AppController.mInstance != null) {
            sharedPrefUtil = new SharedPrefUtil(AppController.mInstance);
        }
        // The try sits inside the loop, so a bad entry, such as a non-object element (null
        // inner_object) or a non-numeric value for a parsed key, is logged and only that entry is
        // skipped.
        for (int i = 0; i < response_array.length(); i++) {
            try {

            JSONObject inner_object = response_array.optJSONObject(i);

            // optString gives an empty string for a missing key, so a missing value stores "" into
            // the plain string constants.
            String settingName = inner_object.optString("tag");
            String value = inner_object.optString("value");

                if (settingName != null && settingName.
                        equalsIgnoreCase("FTP_URL")) {
                    AppConstant.FTP_URL = value;
                    Log.d("ftp_url", "url====ftp" + AppConstant.FTP_URL);
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("FTP_USERNAME")) {
                    AppConstant.FTP_USERNAME = value;
                    Log.d("ftp_url", "url====ftp" + AppConstant.FTP_USERNAME);
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("FTP_PASS")) {
                    AppConstant.FTP_PASSWORD = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("FTP_PATH")) {
                    AppConstant.FTP_CONSTANT_PATH = value;
                    Log.d("ftp_url", "url====ftp" + AppConstant.FTP_CONSTANT_PATH);
                }  else if (settingName != null && settingName.
                        equalsIgnoreCase("FTP_PORT")) {
                    AppConstant.FTP_PORT =  value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("LMS_URL_BY_FIFTH")) {
                    AppConstant.URL_LMS_BY_FIFTH = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("LMS_URL_ABOVE_FIFTH")) {
                    AppConstant.URL_LMS_ABOVE_FIFTH = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("TAKE_ASSESMENT_URL")) {
                    AppConstant.URL_TAKEASSESMENT = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("LOGIN_ERP_URL")) {

                    // The ERP login URL is not put in AppConstant; it is only written through
                    // SharedPrefUtil under school_details/erp_login_url.
                    SharedPrefUtil sp = new SharedPrefUtil(context);
                    sp.insert_Single_Value_In_SPF("school_details", "erp_login_url", value);

                } else if (settingName != null && settingName.
                        equalsIgnoreCase("PRODUCT_ID")) {
                    AppConstant.PRODUCT_IDD =  value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("SCHOOL_ID")) {
                    // The school id goes both to AppConstant, where FetchServerCurrentDateTime
                    // reads it for its URL, and to school_details/school_id through
                    // SharedPrefUtil.
                    AppConstant.SCHOOL_IDD = value;
                    SharedPrefUtil spu = new SharedPrefUtil(context);
                    spu.insert_Single_Value_In_SPF("school_details", "school_id", value);
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BOARD_ID")) {
                    AppConstant.URL_ASSESSMENT_CONSTANT_BOARD_ID = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("API_KEY")) {
                    AppConstant.API_KEYY = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("TABLET_UNIQUE_ID")) {
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("ATTENDENCE_START_TIME")) {
                    AppConstant.START_TIME_AUTO_REFRESH = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("ATTENDENCE_REPEAT_TIME")) {
                    AppConstant.REPEATE_TIME = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BOOKMARK_REQUIRED")) {
                    AppConstant.BOOKMARK_REQUIRED = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("E_ATTENDANCE_X_HOUR_FACTOR")) {
                    AppConstant.E_ATTENDANCE_X_HOUR_FACTOR = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("E_ATTENDANCE_X_DAYS_RECORD_STUDENT")) {
                    AppConstant.E_ATTENDANCE_X_DAYS_RECORD_STUDENT = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("E_ATTENDANCE_EDIT_LIMIT")) {
                    AppConstant.E_ATTENDANCE_EDIT_LIMIT = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("AUTO_LOGOUT_SESSION_TIME")) {
                    AppConstant.AUTO_LOGOUT_SESSION_TIME = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("X_FACTOR_TIME_FOR_HOMEWORK")) {
                    AppConstant.X_FACTOR_TIME_FOR_HOMEWORK = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("UPDATE_BUILD_URL")) {
                    AppConstant.URL_BUILD_UPDATE = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("X_FACTOR_TIME_FOR_DAILYDIARY")) {
                    AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("X_FACTOR_TIME_FOR_POLLS")) {
                    AppConstant.X_FACTOR_TIME_FOR_POLLS = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("X_FACTOR_TIME_FOR_NOTES")) {
                    AppConstant.X_FACTOR_TIME_FOR_NOTES = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("AUTO_REFRESH_TIMER_FOR_LISTING")) {
                    AppConstant.AUTO_REFRESH_TIMER_FOR_LISTING = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("POOLED_EXPIRE_TIME")) {
                    AppConstant.POOLED_EXPIRE_TIME = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("SOCKET_APPROACH")) {
                    AppConstant.SOCKET_APPROACH = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("MINIMUM_BATTERY_LEVEL")) {
                    // A blank value falls back to 10; a non-numeric one throws, is caught below
                    // and leaves the previous level in place.
                    if (value != null && value.trim().length() > 0) {
                        AppConstant.MIN_BATTERY_LEVEL = Integer.parseInt(value);
                    } else {
                        AppConstant.MIN_BATTERY_LEVEL = 10;
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("SERVER_IP")) {
                    AppConstant.SERVER_IP = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("EMBEDDED_LAUNCH_PATH")) {
                    // When settingFlag is false the path is cleared, not left as it was.
                    if (settingFlag) {
                        AppConstant.EMBEDDED_LAUNCH_PATH = value;
                    } else {
                        AppConstant.EMBEDDED_LAUNCH_PATH = "";
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("STU_MAX_FILE_SIZE_LIMIT_IN_MB")) {
                    // This key and TEACH_MAX_FILE_SIZE_LIMIT_IN_MB both write
                    // MAX_FILE_SIZE_LIMIT_IN_BYTES, so whichever comes later in the array decides
                    // it; for example 5 gives 5 × 1024 × 1024 = 5,242,880 bytes.
                    if (settingFlag) {
                        AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB = Long.parseLong(value);
                        // megabytes to bytes, computed as long
                        AppConstant.MAX_FILE_SIZE_LIMIT_IN_BYTES = AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB * 1024 * 1024;
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("TEACH_MAX_FILE_SIZE_LIMIT_IN_MB")) {
                    // Overwrites the byte limit set by STU_MAX_FILE_SIZE_LIMIT_IN_MB if that came
                    // earlier; 10 gives 10,485,760 bytes.
                    if (settingFlag) {
                        AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB = Long.parseLong(value);
                        // megabytes to bytes, computed as long
                        AppConstant.MAX_FILE_SIZE_LIMIT_IN_BYTES = AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB * 1024 * 1024;
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("SUPPORTED_FILE_ATTACHMENT_FORMATS")) {
                    if (settingFlag) {
                        AppConstant.SUPPORTED_FILE_ATTACHMENT_FORMATS = value;
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BUSINESS_RULE_HMWRK_TCHR_MILLIS_LIMIT")) {
                    // Each business-rule limit is a day count turned into milliseconds by
                    // initializeBusinessRulesTimeLimits, which returns the default on a blank or
                    // non-numeric value instead of throwing.
                    if (settingFlag) {
                        AppConstant.BUSINESS_RULE_HMWRK_TCHR_MILLIS_LIMIT = initializeBusinessRulesTimeLimits(value);

                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BUSINESS_RULE_HMWRK_STD_MILLIS_LIMIT")) {
                    if (settingFlag) {
                        AppConstant.BUSINESS_RULE_HMWRK_STD_MILLIS_LIMIT = initializeBusinessRulesTimeLimits(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BUSINESS_RULE_NOTES_TCHR_MILLIS_LIMIT")) {
                    if (settingFlag) {
                        AppConstant.BUSINESS_RULE_NOTES_TCHR_MILLIS_LIMIT = initializeBusinessRulesTimeLimits(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BUSINESS_RULE_NOTES_STD_MILLIS_LIMIT")) {
                    if (settingFlag) {
                        AppConstant.BUSINESS_RULE_NOTES_STD_MILLIS_LIMIT = initializeBusinessRulesTimeLimits(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BUSINESS_RULE_SCHOOL_DRY_TCHR_MILLIS_LIMIT")) {
                    if (settingFlag) {
                        AppConstant.BUSINESS_RULE_SCHOOL_DRY_TCHR_MILLIS_LIMIT = initializeBusinessRulesTimeLimits(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("BUSINESS_RULE_SCHOOL_DRY_STD_MILLIS_LIMIT")) {
                    if (settingFlag) {
                        AppConstant.BUSINESS_RULE_SCHOOL_DRY_STD_MILLIS_LIMIT = initializeBusinessRulesTimeLimits(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("MIN_FREE_SPACE_ON_STORAGE")) {
                    // Integer.parseInt throws on a blank or non-numeric value, so the entry is
                    // skipped and the previous value stays; the two pooled-storage keys below
                    // behave the same way.
                    if (settingFlag) {
                        AppConstant.MIN_FREE_SPACE_ON_STORAGE = Integer.parseInt(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("GENERATE_FILE_LOGS")) {
                    // Reads from configurationdata at index i, not from value, so it relies on
                    // that list holding this same entry at the same position; the comparison with
                    // Yes ignores case.
                    if (settingFlag) {
                        if (configurationdata.get(i).getStr_settings_value().equalsIgnoreCase("Yes")) {
                            AppConstant.IS_WRITE_LOG = true;
                        } else {
                            AppConstant.IS_WRITE_LOG = false;
                        }
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("ALLOW_LMS_CONTROL_TO_STUDENT")) {
                    AppConstant.ALLOW_LMS_CONTROL_TO_STUDENT = value;
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("ALLOW_LMS_CONTROLS_TO_TEACHERS")) {
                    // Only the exact upper-case text YES enables teacher controls; any other text,
                    // Yes included, disables them.
                    if (value.equals("YES")) {
                        AppConstant.ALLOW_LMS_CONTROL_TO_TEACHER = true;
                    } else {
                        AppConstant.ALLOW_LMS_CONTROL_TO_TEACHER = false;
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("DELETE_FILE_IN_POOLED_MOOD_ON_STORAGE_SHORTAGE_IN_DAYS")) {
                    if (settingFlag) {
                        AppConstant.DELETE_FILE_IN_POOLED_MOOD_ON_STORAGE_SHORTAGE_IN_DAYS = Integer.parseInt(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("MIN_FREE_SPACE_ON_STORAGE_FOR_POOLED_IN_MB")) {
                    if (settingFlag) {
                        AppConstant.MIN_FREE_SPACE_ON_STORAGE_FOR_POOLED_IN_MB = Integer.parseInt(value);
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("ALLOW_SDCARD_EJECTION_ALERT")) {
                    // Here the match is exact and case-sensitive on Yes, so YES turns the alert
                    // off.
                    if (settingFlag) {
                        if (value.equals("Yes")) {
                            AppConstant.EJECT_SD_CARD_ALERT = true;
                        } else {
                            AppConstant.EJECT_SD_CARD_ALERT = false;
                        }
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("GROUP_CHAT")) {
                    // Only "0" disables chat; any other text, an empty value included, enables it.
                    // Polls and the TTP ENABLE tag, whose name has a space and no underscore,
                    // follow the same rule.
                    if (value.equalsIgnoreCase("0")) {
                        AppConstant.IS_CHAT_ENABLED = false;
                    } else {
                        AppConstant.IS_CHAT_ENABLED = true;
                    }
                } else if (settingName != null && settingName.
                        equalsIgnoreCase("POLLS_ENABLE")) {
                    if (value.equalsIgnoreCase("0")) {
                        AppConstant.IS_POLL_ENABLED = false;
                    } else {
                        AppConstant.IS_POLL_ENABLED = true;
                    }
                }else if(settingName !=null && settingName.
                        equalsIgnoreCase("TTP ENABLE")) {
                   if(value.equalsIgnoreCase("0")){
                       AppConstant.FOR_TTP = false;
                   }else {
                       AppConstant.FOR_TTP = true;
                   }

                }else if(settingName != null &&settingName.equalsIgnoreCase("SECOND_SERVER_URL")){
                    // An empty value leaves the previous URL; otherwise the URL is read from
                    // configurationdata at index i, like GENERATE_FILE_LOGS, so the same ordering
                    // rule applies.
                    if(!value.equalsIgnoreCase("")){
                        AppConstant.SECOND_SERVER_URL = configurationdata.get(i).getStr_settings_value();
                    }
                }else if(settingName != null && settingName.equalsIgnoreCase("MODE")){
                    if(!value.equalsIgnoreCase("")){
                    }
                }
            } catch (Exception  e) {
                System.out.println("Exception" + e);
                e.printStackTrace();
            }
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after every entry has been applied, because Toast, Alert
                // and startActivity need it; the message printed after this post can appear before
                // it runs when ReadSettings is called from the worker thread.
                if (AppConstant.IS_ONLINE) {
                    // The stored date is the one FetchServerCurrentDateTime saves under
                    // TABLET_REGISTRATION; only its part before the first space is compared with
                    // the device date formatted yyyy-MM-dd, so a date-and-time value still matches
                    // on the same day.
                    String serverdate = prefUtils.fetch_Single_Value_From_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.TABLET_CURRENT_DATE);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String deviceDate = formatter.format(Calendar.getInstance().getTime());
                    if(AppConstant.IS_WRITE_LOG) {
                        LogFileWriter logFileWriter = LogFileWriter.getInstance();
                        logFileWriter.writeFile("Device Date:::" + DeviceCurrentDate.deviceCurrentTime(), "Server response for date and Time:::" + serverdate, AppConstant.NETWORKLOG_FILE);
                    }
                    Log.e("date", "server date====" + serverdate + ",, device date=====" + deviceDate);
                    // A null or blank stored date shows only an error toast, and the flow does not
                    // continue.
                    if(serverdate!=null && serverdate.trim().length()>0){
                        String[] serverDateAray = serverdate.split(" ");
                        String sServer = serverDateAray[0].trim();
                        if (sServer.equalsIgnoreCase(deviceDate.trim())){
                            // checkTime is set to 1 on a match and 2 on a mismatch, both here and
                            // in FetchServerCurrentDateTime.
                            AppConstant.checkTime = 1;
                            if (!comingFrom.equals("login")) {
                                checkRegistrationAndExecuteFlow();
                            }
                        } else {
                            // On a mismatch the user gets both a toast and an alert dialog, and
                            // the flow stops here.
                            AppConstant.checkTime = 2;
                            Toast.makeText(AppController.mInstance, "There is a difference between tablet date and school server date Please synchronize it.", Toast.LENGTH_LONG).show();
                            Alert alertDialog = new Alert(context, "Error", "There is a difference between tablet date and school server date Please synchronize it.");
                            alertDialog.ShowAlert();
                        }
                    }else{
                        Toast.makeText(AppController.mInstance, "Some Error comes in Server Date API ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Offline, the date check is skipped entirely and the flow goes on for any
                    // caller except "login".
                    if (!comingFrom.equals("login")) {
                        checkRegistrationAndExecuteFlow();
                    }
                }
            }
        });
        System.out.println("Value has been set successfully");
    }

    private long initializeBusinessRulesTimeLimits(String value) {

        // Falls back to the default limit when the value is missing or not a number.
         long convertedValue = AppConstant.BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;

        // For example "2" gives 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, while "abc" throws
        // inside the try and leaves the default to be returned.
        if(value != null && !value.trim().equals("")) {
            try {
                // The value is given in days; convert it to milliseconds.
                convertedValue = Long.parseLong(value) * 24 * 60 * 60 * 1000;
            } catch(NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return convertedValue;
    }

    /**
     * Opens LoginScreen and finishes the current activity; a tablet not registered yet is checked
     * with the server first (CheckTabRegistration opens LoginScreen then). The static context must
     * be an Activity.
     */
    static void checkRegistrationAndExecuteFlow() {
        // An unregistered tablet returns here without finishing the current activity.
        if (!getRegisterationFromSp()) {
            new CheckTabRegistration(context).StartService();
            return;
        }
        Intent LoginScreenIntent = new Intent(context,
                LoginScreen.class);
        // finish runs right after startActivity, so the calling activity closes and Back does not
        // return to it.
        context.startActivity(LoginScreenIntent);
        ((Activity) context).finish();
    }

    /**
     * Reads IS_REGISTERED from the private TABLET_REGISTRATION preferences file, false when it was
     * never written; it uses the static context, so an instance must have been constructed first.
     */
    public static boolean getRegisterationFromSp() {
        SharedPreferences pref = context.getSharedPreferences(
                AppConstant.TABLET_REGISTRATION, 0); // 0 - for private mode
        boolean registrationFlag = pref.getBoolean(AppConstant.IS_REGISTERED, false);
        return registrationFlag;
    }


    /**
     * Fetches the server's current date and time off the UI thread and stores the date under
     * TABLET_REGISTRATION/TABLET_CURRENT_DATE, where ReadSettings reads it, then runs the same
     * date comparison itself. It uses the static context for the alert and the flow, so a
     * GetConfigurationData must exist before it is executed.
     */
    public static class FetchServerCurrentDateTime extends AsyncTask<Void, Void, String> {

        SharedPrefUtil prefUtil;

        public FetchServerCurrentDateTime() {
            prefUtil = new SharedPrefUtil(AppController.mInstance);
        }

        @Override
        protected String doInBackground(Void... params) {

            String current_date = "";
            try {
                // The URL carries AppConstant.SCHOOL_IDD, which ReadSettings fills from the
                // SCHOOL_ID tag, so the id is only present once settings have been read; the
                // stored access token is appended too.
                String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_SERVER_CURRENT_DATETIME + "type=CUR_DATETIME&school_id=" + AppConstant.SCHOOL_IDD+"&access_token="+ prefUtil.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                HttpConnector conecter = new HttpConnector(url, AppController.mInstance);
                String response = conecter.fetchData();
                Log.e("current_date", "" + response);
                // current_date stays empty unless the body is non-empty JSON with status 1, so
                // onPostExecute never receives null.
                if(response!=null && response.trim().length()>0){
                    JSONObject responce = new JSONObject(response);
                    String currentStatus =  responce.getString("status");
                    if(currentStatus.equalsIgnoreCase("1")){
                        // CUR_DATETIME is read before start_date and end_date; if either of those
                        // is missing, getString throws, the catch keeps the date already read, and
                        // it is returned even though start and end times were not stored.
                        current_date =responce.getString("CUR_DATETIME");
                        String startTime = responce.getString("start_date");
                        String endTime=responce.getString("end_date");
                        prefUtil.insert_Single_Value_In_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.TABLET_START_TIME, startTime);
                        prefUtil.insert_Single_Value_In_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.TABLET_END_TIME, endTime);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return current_date;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Runs on the UI thread. A blank result, from a failed call or a status other than
                // 1, shows only the error toast.
                if(result.trim().length()>0) {
                    // Only the part before the first space is stored and compared; unlike
                    // ReadSettings, a mismatch shows just the alert, with no toast.
                    String[] datetime = result.split(" ");
                    String sDate = datetime[0];
                    prefUtil.insert_Single_Value_In_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.TABLET_CURRENT_DATE, sDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String deviceDate = formatter.format(Calendar.getInstance().getTime());
                    if(AppConstant.IS_WRITE_LOG) {
                        LogFileWriter logFileWriter = LogFileWriter.getInstance();
                        logFileWriter.writeFile("Device Date:::" + DeviceCurrentDate.deviceCurrentTime(), "Server response for date and Time:::" + result, AppConstant.NETWORKLOG_FILE);
                    }
                    Log.e("date", "server date====" + sDate + ",, device date=====" + deviceDate);
                    if (sDate.trim().equalsIgnoreCase(deviceDate.trim())) {
                        AppConstant.checkTime = 1;
                        // As in ReadSettings, a caller tagged "login" gets only checkTime and
                        // stays on its screen.
                        if (!comingFrom.equals("login")) {
                            checkRegistrationAndExecuteFlow();
                        }
                    } else {
                        AppConstant.checkTime = 2;
                        Alert alertDialog = new Alert(context, "Error", "There is a difference between tablet date and school server date Please synchronize it.");
                        alertDialog.ShowAlert();
                    }
                }else{
                    Toast.makeText(AppController.mInstance,"Some Error comes in Server Date API ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception here, including one from the preference write or from the flow it
                // starts, ends in the same error toast.
                Toast.makeText(AppController.mInstance,"Some Error comes in Server Date API ", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Instance field created in the constructor; the worker thread reads the auth token through it
     * and the UI-thread check reads the stored server date.
     */
    SharedPrefUtil prefUtils;
}
