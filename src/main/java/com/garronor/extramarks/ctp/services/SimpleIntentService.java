/*
 * Fetches the current user's notifications over HTTP on a background worker, then raises a
 * notification on the UI thread. The constructor takes the dashboard's current activity as context
 * and sets up preferences, the database helper and, when logging is on, the log writer. For each
 * intent, onHandleIntent reads the SOUND extra and picks a teacher or student id. It then builds a
 * GET URL with the school id and access token, reads the body through readStream, hands it to
 * StudentdataParser and posts generateCustomNotification to the activity. An exception at any step
 * ends that intent with no notification.
 */
package com.garronor.extramarks.ctp.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.parser.StudentdataParser;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleIntentService extends IntentService {
    /**
     * Copied from each intent's SOUND extra and read later by the UI-thread runnable that builds
     * the notification.
     */
    private boolean enableNotificationSoundOrNot =false;
    String jsonResponse="";
    private LogFileWriter logWriter;
    private String NETWORK_LOG="NetworkLog.txt";
    private DBhelper helper;
    private SharedPrefUtil prefUtils;
    private Context context;

    public SimpleIntentService() {
        super("NetworkCommunicationService");
        Log.d("Notification debug:::::","SimpleIntentService constracter called ");
        System.out.println("Notification debug:::::SimpleIntentService constracter called ");
        if(AppConstant.IS_WRITE_LOG) {
            LogFileWriter logWriter = LogFileWriter.getInstance();
            logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>",
                    "SimpleIntentService constracter called", NETWORK_LOG);
        }
        // The context comes from a static at construction time, so prefUtils is built from
        // whichever dashboard activity exists now, or from null if none does.
        context= MainDashBord.currentActivity;
        prefUtils = new SharedPrefUtil(context);
        helper = DBhelper.getInstance();
        // The field is set only when logging is on; every later write through it checks for null
        // first.
        if(AppConstant.IS_WRITE_LOG)
            logWriter = LogFileWriter.getInstance();
        System.out.println("context in simple intent service is====constuctor===="+context);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if(AppConstant.IS_WRITE_LOG) {
                LogFileWriter logWriter = LogFileWriter.getInstance();
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>",
                        "SimpleIntentService onHandleIntent called", NETWORK_LOG);
            }

            // getBoolean gives false when SOUND is missing, but an intent with no extras at all
            // throws here and the outer catch ends the call.
            enableNotificationSoundOrNot = intent.getExtras().getBoolean("SOUND");
            // Read again for each intent so the notification targets the activity that is current
            // now.
            context= MainDashBord.currentActivity;
            String userID ="";try {
                // The user type chooses both the id and the query parameter name. The parameter
                // name is a shared static that the URL below reads. If this lookup throws, no
                // request is made.
                if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.User_Type).equalsIgnoreCase("Teacher")) {
                    userID = helper.readTeacherId();
                    JsonConstants.GETNOTIFICATION_STUDENTID = "teacher_id";
                } else {
                    userID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");
                    JsonConstants.GETNOTIFICATION_STUDENTID = "student_id";
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            // For a teacher the query becomes
            // ?teacher_id=<id>&school_id=<school>&access_token=<token>. The token is appended
            // last, so cutting the logged copy at its marker drops only the token.
            String URl = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_GETNOTIFICATION + "?" + JsonConstants.GETNOTIFICATION_STUDENTID + "=" + userID + "&school_id=" + prefUtils.fetch_Single_Value_From_SPF("school_details", "school_id") + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            // the access token is kept out of the logs
            String loggableUrl = URl.substring(0, URl.lastIndexOf("&access_token="));
            System.out.println("url is===========" + loggableUrl);
            if (logWriter != null){
                if(AppConstant.IS_WRITE_LOG)
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime(), loggableUrl, "RabbitMQLog.txt");
            }
            // Declared outside the try so the finally block can disconnect it after success or
            // failure, including when connect throws.
            HttpURLConnection con = null;
            URL url;
            try {
                url = new URL(URl);
                con = (HttpURLConnection) url.openConnection();
                con.connect();
                if (logWriter != null){
                    if(AppConstant.IS_WRITE_LOG)
                    logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime(), "Time after connection established", "RabbitMQLog.txt");
                }
                // getInputStream throws for an HTTP error status, which lands in the catch below;
                // a read error inside readStream instead yields the text read so far, and
                // processing continues.
                jsonResponse = readStream(con.getInputStream());
                Log.e("json notifiaction api", "notification api response===" + jsonResponse);

            } catch (Exception e) {
                // A connection or status failure is logged and the intent ends here, before any
                // parsing or notification.
                if(AppConstant.IS_WRITE_LOG) {
                    LogFileWriter logWriter = LogFileWriter.getInstance();
                    logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>",
                            "SimpleIntentService onHandleIntent Exception called" + e.getMessage(), NETWORK_LOG);
                }
                e.printStackTrace();
                return;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            if (logWriter != null){
                if(AppConstant.IS_WRITE_LOG)
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime(), jsonResponse, "RabbitMQLog.txt");
            }
            StudentdataParser mParser = new StudentdataParser();
            mParser.parseStudentData(jsonResponse);

                // Generating Link NOtification
                final  NotificationManager LinkNotificationManager = new NotificationManager(context);
           // The manager is built even when context is null, but a notification is raised only
           // when context is an Activity; otherwise the response is parsed and nothing is shown.
           if (context != null && context instanceof Activity) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                 // Runs on the UI thread and reads the sound flag when it runs, not when it was
                 // posted.
                 LinkNotificationManager.generateCustomNotification(enableNotificationSoundOrNot,null);
                    }
                });
          }
           }
catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * readLine strips line breaks, so lines are joined with nothing between them: a two-line body
     * {"a": and 1} comes back as {"a":1}. On an IOException it returns whatever was appended
     * before the error, possibly empty.
     */
    private String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer.toString();
    }
 }
