/*
 * Runs one connectivity check on the IntentService worker thread. It notes whether any network is
 * active, fills in the device identifier, compares the current Wi-Fi SSID with the one saved in
 * preferences, then pings the server's "profiles/ping" endpoint and sets the global
 * AppConstant.IS_ONLINE flag from the reply. Every result goes back through the ResultReceiver
 * passed as "receiver", with result code 100 and a bundle holding "reponse", "from" and "msg".
 * Toasts are posted to the main looper because onHandleIntent runs off the UI thread.
 * UpdateRabbitMQ rebinds or restarts the message consumer service when the dashboard activity
 * exists.
 */
package com.garronor.extramarks.ctp.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.MessageConsumer;
import com.garronor.extramarks.ctp.services.ConnectDisconnectBindService;
import com.garronor.extramarks.ctp.services.SocketHandlerService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.json.JSONObject;

//checks the network and pings the server, then reports the result through the ResultReceiver
public class NetworkCheck extends IntentService {
    ResultReceiver resultReceiver;
    private static final String BigInteger = null;
    private Handler handler;
    private Thread threadService;
    /**
     * Echoed unchanged in every result bundle so the caller can tell which request a result
     * answers.
     */
    String checkRequest_From = "";
    /**
     * Only overwritten when the intent carries "msg", so a later intent to the same service
     * instance without it echoes the earlier value.
     */
    String msg = "";
    /**
     * Static, so it outlives each service instance. The toasts that check it switch it to false,
     * so they appear at most once until other code sets it back to true.
     */
    public static boolean WIFI_ALERT = true;
    String savedSSID;
    String userType;

    public NetworkCheck() {
        super("NetworkCheck");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Taken from the application context and used three ways: to log whether Wi-Fi is enabled,
        // to read the current SSID, and to read the network id.
        WifiManager wm = (WifiManager) AppController.mInstance.getSystemService(Context.WIFI_SERVICE);
        try {

            resultReceiver = intent.getParcelableExtra("receiver");
            checkRequest_From = intent.getStringExtra("from");
            if (intent.getExtras().containsKey("msg")) {
                msg = intent.getStringExtra("msg");
            }

            if (AppConstant.IS_WRITE_LOG) {
                LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                mLogFileWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(), "NetworkCheck --onHandleIntent " + wm.isWifiEnabled(), AppConstant.NETWORKLOG_FILE);
            }
            // Any connected active network counts here, not only Wi-Fi. Without one, the else
            // branch reports "0" to the receiver.
            if (isNetworkAvailable()) {
                AppConstant.WFFI_ENABLE = true;
                AppConstant.DEVICE_MAC_ID = AppConstant.getMacAddr();
                // Falls back to the stored user name as the device identifier when the MAC lookup
                // gives null, two characters or fewer, or a value containing "00:00:00:00".
                if (AppConstant.DEVICE_MAC_ID == null || AppConstant.DEVICE_MAC_ID.length() <= 2 || AppConstant.DEVICE_MAC_ID.contains("00:00:00:00")) {
                    SharedPrefUtil prefUtils = new SharedPrefUtil(AppController.mInstance);
                    AppConstant.DEVICE_MAC_ID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_NAME);
                }
                System.out.println("NetworkCheck......");
                Log.d("NetworkCheck......", "NetworkCheck......log");

                String ssid =wm.getConnectionInfo().getSSID();
                SharedPrefUtil prefUtils = new SharedPrefUtil(AppController.mInstance);
                savedSSID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.LAUNCHER_IP_CHECK,
                        AppConstant.SSID);
                 userType = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.User_Type);

                if (AppConstant.IS_WRITE_LOG) {
                    LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                    mLogFileWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(), "NetworkCheck --onHandleIntent---savedSSID " + savedSSID + "---ssid--" + ssid, AppConstant.NETWORKLOG_FILE);
                }
                // Warns only when an SSID was saved earlier, the current SSID differs from it
                // ignoring case, and the user type is not Teacher. The ping still runs afterwards.
                if (!savedSSID.equals("") && !ssid.equalsIgnoreCase(savedSSID) && !userType.equalsIgnoreCase("Teacher")) {
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            // A saved value of "0x" suppresses the toast. The same value is
                            // cleared to "" just below, so the next check treats it as no saved
                            // SSID.
                            if (!savedSSID.equalsIgnoreCase("0x")) {
                                Toast.makeText(NetworkCheck.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    if (savedSSID.equalsIgnoreCase("0x")) {
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK,
                                AppConstant.SSID, "");
                    }
                }
                // A non-blank stored server URL replaces JsonConstants.SERVER_URL. Otherwise the
                // value already in JsonConstants is kept.
                if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.SERVER_URL).trim().length() > 0) {
                    JsonConstants.SERVER_URL = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.SERVER_URL);
                }
                // Stops ":3000/api/" being added twice. A base that already ends in ":3000/api/"
                // gets an empty folder path, which is also stored. A bare host base gets the
                // suffix, giving host:3000/api/profiles/ping.
                if (JsonConstants.SERVER_URL.contains(":3000/api/")) {
                    JsonConstants.APPLICATION_FOLDER_PATH = "";
                   prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.FOLDER_PATH, "");
                } else {
                    JsonConstants.APPLICATION_FOLDER_PATH = ":3000/api/";
                }
                HttpConnector connector = new HttpConnector(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "profiles/ping", AppController.mInstance);
                // The reply comes back as a String, which may be null or empty. Both of those
                // cases are handled below as offline.
                String reponse = connector.fetchData();
                System.out.println("reponse is::::::" + reponse);
                if (AppConstant.IS_WRITE_LOG) {
                    LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                    mLogFileWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(), "---Request---" + JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "profiles/ping" + "---Network Check API Response is " + reponse, AppConstant.NETWORKLOG_FILE);
                }
                try {
                    // A null or empty reply is reported here with "0". The send after this try
                    // block then skips it, so only one result goes out.
                    if (reponse != null && !(reponse.equalsIgnoreCase(""))) {
                        JSONObject jsonObject = new JSONObject(reponse);
                        JSONObject responseJsonObject = jsonObject.optJSONObject("response");
                            // The reply is expected as a "response" object whose "live" is "1"
                            // when the server is up. If that object is absent, optJSONObject
                            // returns null and the call throws, which lands in the catch below as
                            // offline.
                            if (responseJsonObject.optString("live").equals("1")) {
                                AppConstant.IS_ONLINE = true;
                                // Stores the SSID only while associated to a Wi-Fi network
                                // (network id not -1) and when nothing is saved or the SSID
                                // changed. The saved value therefore tracks the last SSID with a
                                // successful ping.
                                if (wm.getConnectionInfo().getNetworkId() != -1 && (savedSSID.equals("") || !ssid.equalsIgnoreCase(savedSSID))) {
                                    prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK,
                                            AppConstant.SSID, ssid);
                                }
                              // The server's date string is stored as-is as the tablet's current
                              // date, with no parsing.
                              String serverDate = responseJsonObject.optString("today_date");
                                prefUtils.insert_Single_Value_In_SPF(AppConstant.TABLET_REGISTRATION,
                                        AppConstant.TABLET_CURRENT_DATE, serverDate);
                            } else {
                                AppConstant.IS_ONLINE = false;
                            }
                    } else {
                        AppConstant.IS_ONLINE = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("reponse", "0");
                        bundle.putString("from", checkRequest_From);
                        bundle.putString("msg", msg);
                        resultReceiver.send(100, bundle);
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if (!savedSSID.equalsIgnoreCase("0x")) {
                                    AppConstant.IS_ONLINE = false;
                                    Toast.makeText(NetworkCheck.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Same "0x" reset as in the SSID mismatch case above.
                        if (savedSSID.equalsIgnoreCase("0x")) {

                            prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK,
                                    AppConstant.SSID, "");
                        }
                    }
                } catch (Exception e) {
                    // A parse failure marks the device offline. No result is sent from here, but
                    // the send below still forwards the raw reply, so the receiver must cope with
                    // unparseable text.
                    e.printStackTrace();
                    AppConstant.IS_ONLINE = false;
                    if (AppConstant.IS_WRITE_LOG) {
                        LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                        mLogFileWriter.writeExceptionFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "Getting network error ====", e, AppConstant.NETWORKLOG_FILE);
                    }

                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            if (WIFI_ALERT) {
                                WIFI_ALERT = false;
                                Toast.makeText(NetworkCheck.this, "Getting network error, you are in offline mode now.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // Result code 100 carries the raw reply, so the receiver parses it itself. A null
                // or empty reply was already reported as "0" above.
                Bundle bundle = new Bundle();
                bundle.putString("reponse", reponse);
                bundle.putString("from", checkRequest_From);
                bundle.putString("msg", msg);
                if (reponse != null && !(reponse.equalsIgnoreCase(""))) {
                    resultReceiver.send(100, bundle);
                }
            } else {
                try {
                    // Clearing the saved SSID means the next connected check skips the mismatch
                    // toast and stores whichever SSID then pings successfully.
                    AppConstant.WFFI_ENABLE = false;
                    AppConstant.IS_ONLINE = false;
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            if (WIFI_ALERT) {
                                WIFI_ALERT = false;
                                Toast.makeText(NetworkCheck.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    SharedPrefUtil prefUtils = new SharedPrefUtil(AppController.mInstance);
                    prefUtils.insert_Single_Value_In_SPF(AppConstant.LAUNCHER_IP_CHECK,
                            AppConstant.SSID, "");
                    Bundle bundle = new Bundle();
                    bundle.putString("reponse", "0");
                    bundle.putString("from", checkRequest_From);
                    bundle.putString("msg", msg);

                    // Uses the same "0" as the empty-reply case, so the receiver cannot tell no
                    // network apart from no server reply.
                    resultReceiver.send(100, bundle);

                } catch (Exception e) {
                    System.out.println(e);
                    if (AppConstant.IS_WRITE_LOG) {
                        LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                        mLogFileWriter.writeExceptionFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "Wifi was not enable.....exception ===", e, AppConstant.NETWORKLOG_FILE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when getActiveNetworkInfo gives null, which happens when there is no default
     * network, and true only when that network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /***
     * THis is for update consumer
     */

    public void UpdateRabbitMQ() {

        // Does nothing unless the dashboard activity is set, because the service connector is
        // obtained through it.
        if (MainDashBord.currentActivity != null) {
            final ConnectDisconnectBindService serviceConnector = ConnectDisconnectBindService.getInstance((MainDashBord.currentActivity));
            // Handles three cases. An unbound service is bound. A bound service with a connected
            // socket and a default consumer is left alone. Anything else gets a restart on a new
            // thread.
            if (!serviceConnector.isServiceBound()) {
                serviceConnector.bindServiceWithApplication();
            } else if (MessageConsumer.socketConnectionStatus() && MessageConsumer.mModel.getDefaultConsumer() != null) {
                // consumer is already connected, nothing to restart
            } else {
                System.out.println("Status check ::::3" + serviceConnector.isServiceBound());
                final SocketHandlerService serviceObj = serviceConnector.getMyServiceInstance();
                // The restart runs on its own thread because it waits two seconds between dispose
                // and start. threadService.sleep is the static Thread.sleep, so it pauses this new
                // thread.
                threadService = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("Network info is:::executing thread");
                        try {
                            serviceObj.disposeRabbitMQ();
                            threadService.sleep(2000);
                            // Restarts only for a logged-in user. Otherwise the consumer stays
                            // disposed.
                            if (AppConstant.IS_USER_LOGGINED) {
                                if (AppConstant.IS_WRITE_LOG) {
                                    LogFileWriter mLogFileWriter = LogFileWriter.getInstance();
                                    mLogFileWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     startRabbitMQ ====>", "NetworkCheck----------------brfore 245----------", "RabbitMQLog.txt");
                                }
                                serviceObj.startRabbitMQ();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                threadService.start();
            }
        }
    }

}
