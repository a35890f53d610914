/*
 * Reacts to each connectivity-change broadcast by starting the NetworkCheck service with a result
 * callback, so the real online or offline work happens only when that service reports back. The
 * callback reads the shared flag AppConstant.IS_ONLINE. When online, it switches the dashboard
 * icon, refreshes an open group page, calls NetworkCheck.UpdateRabbitMQ, stamps the run time,
 * sends a student join request, starts the upload service once per type code and restarts broken
 * FTP downloads. When offline, it only switches the icon. In both cases it then writes an
 * event-log row, and it relies on the ctx and helper fields that onReceive sets.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.group.GroupLandingPage;
import com.garronor.extramarks.ctp.group.GroupsPageStudent;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

/**
 * This class will check the network connectivity. If Online then this class will immediately upload
 * all the pending data. Otherwise just make the data in the database for later use.
 */

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Log file used only by the callback's online-flag trace; the other log writes in this class
     * go to AppConstant.NETWORKLOG_FILE instead.
     */
    private String NETWORK_LOG = "NetworkLog.txt";
    /**
     * Overwritten on every broadcast and read later by the callback, the upload service starts and
     * the join request, so it always holds the context of the most recent broadcast.
     */
    private Context ctx;
    /**
     * Fetched lazily in onReceive and used by the callback for the FTP restart and the event-log
     * update, so onReceive must run before either of them.
     */
    private DBhelper helper;

    /**
     * This definition overrides the default onReceive()
     *
     * @param context Context
     * @param intent the broadcast intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        // Blocks the receiving thread for 800 ms on every broadcast before the check service is
        // started.
        SystemClock.sleep(800);
        if (helper == null) {
            helper = DBhelper.getInstance();
        }
        if (AppConstant.IS_WRITE_LOG) {
            LogFileWriter logWriter = LogFileWriter.getInstance();
            logWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),
            "NetworkReceiver---onReceive capture network change",
            AppConstant.NETWORKLOG_FILE);
        }
        // With a null Handler, ResultReceiver runs onReceiveResult directly on whatever thread
        // sends the result, not on a looper chosen here.
        NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
        Intent msgIntent = new Intent(context, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        context.startService(msgIntent);
    }

    /**
     * Network Receiver related all tasks will be done in this class after getting
     * confirmation about internet connectivity.
     */
    class NetworkCheckReceiver extends ResultReceiver {

        public NetworkCheckReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Chooses the path from AppConstant.IS_ONLINE and ignores resultCode and resultData; an
         * exception in either path is caught at the end and only logged, which also skips the
         * event-log update.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            LogFileWriter logWriter =LogFileWriter.getInstance();
            if (logWriter != null && AppConstant.IS_WRITE_LOG) {
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"  NetworkReceiver===onReceiveResult====Network Switching Value is ", "" + AppConstant.IS_ONLINE, NETWORK_LOG);
            }
            try {
                if (AppConstant.IS_ONLINE) {
                    if (MainDashBord.onlineOffline != null) {
                        // Icon and fragment changes are posted to the UI thread because this
                        // callback may run elsewhere; a non-null onlineOffline is what gates the
                        // dashboard update.
                        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    MainDashBord.onlineOffline.setImageResource(R.drawable.online);
                                    Fragment fm = MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
                                    // Only the two group pages are refreshed, with empty ids and
                                    // the action "create"; any other fragment in the container is
                                    // left alone.
                                    if (fm instanceof GroupLandingPage || fm instanceof GroupsPageStudent) {
                                        MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) fm;
                                        refreshList.refreshListData("", "", "", "create", "");
                                    }
                                }catch(Exception e){
                                    // This runnable runs later on the UI thread, so the outer
                                    // catch cannot see its failures; they are logged here and then
                                    // dropped.
                                    if (AppConstant.IS_WRITE_LOG) {
                                        LogFileWriter logWriter = LogFileWriter.getInstance();
                                        logWriter.writeExceptionFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "NetworkReceiver error while updating icon ====", e, AppConstant.NETWORKLOG_FILE);
                                    }
                                }
                            }
                        });
                    }
                    NetworkCheck check = new NetworkCheck();
                    check.UpdateRabbitMQ();
                    SharedPrefUtil prefUtil = new SharedPrefUtil(ctx);
                    // Records the time of this online pass in milliseconds under
                    // NetworkTimeController / LastExecutedTime.
                    prefUtil.insertLongValueInSPF("NetworkTimeController", "LastExecutedTime", System.currentTimeMillis());
                    // The user type is compared case-insensitively, so "student" also qualifies;
                    // the join request runs on its own thread and does not delay the service
                    // starts below.
                    if ((AppConstant.USER_TYPE).equalsIgnoreCase("Student") && AppConstant.IS_USER_LOGGINED) {
                        studentJoinRequest(ctx);
                    }
                    // The user type for the upload service comes from preferences rather than
                    // AppConstant.USER_TYPE, and it is an empty string when it was never stored.
                    String user_Type = ctx.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).getString("User_Type", "");
                    // Each call starts UploadOfflineDataService separately with one type code, in
                    // this fixed order; a failed start is caught inside the helper, so the
                    // remaining calls still run.
                    startbackgroundService(12, user_Type, ctx);
                                        
                    startbackgroundService(1, user_Type, ctx);
                    startbackgroundService(15, user_Type, ctx);
                    startbackgroundService(3, user_Type, ctx);
                    startbackgroundService(2, user_Type, ctx);
                    startbackgroundService(4, user_Type, ctx);
                    startbackgroundService(7, user_Type, ctx);
                    startbackgroundService(8, user_Type, ctx);

                    startbackgroundService(5, user_Type, ctx);
                    startbackgroundService(6, user_Type, ctx);
                    startbackgroundService(9, user_Type, ctx);
                    startbackgroundService(10, user_Type, ctx);
                    startbackgroundService(13, user_Type, ctx);
                    startbackgroundService(14, user_Type, ctx);
                    
                    startbackgroundService(17, user_Type, ctx);
                    startbackgroundService(16, user_Type, ctx);
                    
                    startbackgroundService(18, user_Type, ctx);
                    startbackgroundService(20, user_Type, ctx);

                    //Restart the broken FTP downloads
                    FileUtil.restartFtpBrokenFileDownloads(helper,ctx);
                } else {
                    // The offline path only switches the dashboard icon: nothing is uploaded and
                    // no timestamp is stored.
                    if (MainDashBord.onlineOffline != null) {
                        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    MainDashBord.onlineOffline.setImageResource(R.drawable.offline);
                                }catch(Exception e){
                                    if (AppConstant.IS_WRITE_LOG) {
                                        LogFileWriter logWriter = LogFileWriter.getInstance();
                                        logWriter.writeExceptionFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "NetworkReceiver error set offline icon ====", e, AppConstant.NETWORKLOG_FILE);
                                    }
                                }
                            }
                        });
                    }
                }
                /* updating the event log */
                UpdateDbForOffline();
            }catch(Exception e){
                // logWriter here is the instance fetched at the start of this method.
                if (AppConstant.IS_WRITE_LOG) {
                    logWriter.writeExceptionFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "NetworkReceiver error in method onReceiveResult====", e, AppConstant.NETWORKLOG_FILE);
                }
            }
        }
    }

    /**
     * Start the background service for background upload tasks.
     *
     * @param parameter integer
     * @param user_Type the type of the logged in user
     * @param context   Context
     */
    private void startbackgroundService(int parameter, String user_Type, Context context) {
        // Each call builds a new intent against the application context, carrying the code under
        // "type" and the user type under "user", so the start does not depend on the broadcast's
        // context.
        try {
            Log.e("service_called", "network services called");
            Intent serviceIntent = new Intent(context.getApplicationContext(), UploadOfflineDataService.class);
            serviceIntent.putExtra("type", parameter);
            serviceIntent.putExtra("user", user_Type);
            context.startService(serviceIntent);
        } catch (Exception e) {
            // The failure is logged and swallowed, so the caller's sequence of starts continues.
            Log.e("service_called", "could not start upload service for type " + parameter, e);
        }
    }

    /**
     * Updates the event log entry for the current teaching or attend-class mode.
     */
    private void UpdateDbForOffline() {
        System.out.println("NETW0RL RECEIVER OFFLINE CALLSS");
        // Teaching mode is checked before attend-class mode, so at most one row is written, and
        // none if no setting matches; the second argument is always an empty string.
        if (AppConstant.CHECK_LOG_EVENT_TEACH_FROM_TABLET_OR_WHITEBOARD.equalsIgnoreCase("TABLET")) {
            helper.updateIntoTABLE_EVENT_LOG(DeviceCurrentDate.deviceCurrentTime(), "", "TABLET");
        } else if (AppConstant.CHECK_LOG_EVENT_TEACH_FROM_TABLET_OR_WHITEBOARD.equalsIgnoreCase("WHITEBOARD")) {
            helper.updateIntoTABLE_EVENT_LOG(DeviceCurrentDate.deviceCurrentTime(), "", "WHITEBOARD");
        } else if (AppConstant.CHECK_LOG_EVENT_ATTEND_CLASS.equalsIgnoreCase("ATTENDCLASS")) {
            helper.updateIntoTABLE_EVENT_LOG(DeviceCurrentDate.deviceCurrentTime(), "", "ATTENDCLASS");
        }
    }

    /***
     * This method is used to make join request from student's device.
     * @param context the field is set to context.
     */
    private void studentJoinRequest(final Context context) {
        // The POST runs on a new thread so the network call does not block the caller; any
        // exception is only printed.
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    //Create Object of class MakeHTTPConnection
                    MakeHTTPConnection httpConn = new MakeHTTPConnection(context);
                    SharedPrefUtil prefUtils = new SharedPrefUtil(context);
                    // User id and type are read from the USER_DETAILS preferences when the thread
                    // runs, not when it is created.
                    String userID = prefUtils.fetch_Single_Value_From_SPF("USER_DETAILS", "User_ID");
                    String userType = prefUtils.fetch_Single_Value_From_SPF("USER_DETAILS", "User_Type");
                    //parameter key
                    String[] param_Key = {"user_id", "user_type", "status", "school_id","mac_id"};
                    //parameter key value
                    String[] param_Value = {userID, userType, "1", AppConstant.SCHOOL_IDD,AppConstant.DEVICE_MAC_ID};
                    //make http post request with the parameter arrays
                    httpConn.makeHttpPostRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_CLASS_JOIN_URL + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"), param_Key, param_Value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * @param mContext Context
     * @return True if Online else False
     */
    public static boolean IsWiFiConnected(Context mContext) {
        // Despite the name, this returns true when a network of any type reports CONNECTED; it
        // returns false when there is no connectivity service, no network info, or an exception.
        boolean NetConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                NetConnected = false;
            else {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        // Returns on the first connected entry, so with mobile CONNECTED and Wi-Fi
                        // DISCONNECTED the result is still true.
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Do Nothing
        }
        return NetConnected;
    }
}
