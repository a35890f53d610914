/*
 * Decides whether the device is online and caches the answer in AppConstant.IS_ONLINE. The check
 * runs again only when AppConstant.IS_NETWORK_CHANGE is set. isOnline first asks
 * ConnectivityManager for an active network. It then runs a worker thread and waits for it. For a
 * logged-in user, that thread trusts the message-consumer socket status; otherwise, or when the
 * socket looks down, it pings the server's profiles/ping path. The ping is a chain of up to three
 * HTTP attempts: getJSONFromUrl, then getJSONFromUrlSecond, then getJSONFromUrlThrd, with shorter
 * timeouts and sleeps between them. A successful ping for a logged-in user can trigger
 * UpdateRabbitMQ, which restarts the RabbitMQ connection in the bound socket service and schedules
 * notifications to be re-enabled.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.MessageConsumer;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.services.ConnectDisconnectBindService;
import com.garronor.extramarks.ctp.services.SocketHandlerService;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

/**
 * Description: This class is responsible to check device has internet
 * connectivity or not by pinging the server.
 */
public class NetWorkChecking {
    /**
     * Result of the worker thread. It is written there and read by isOnline only after join()
     * returns.
     */
    private boolean pingBool = false;
    /**
     * Last usable context. It is replaced by a non-null argument, falls back to
     * MainDashBord.currentActivity when the argument is null, and otherwise keeps the value from
     * an earlier call.
     */
    private Context ctx;
    private String NETWORK_LOG = "NetworkLog.txt";
    /**
     * Connect and read timeout in milliseconds for the first ping attempt.
     */
    private int requestTimeout = 2500;
    /**
     * Connect and read timeout in milliseconds for the second and third attempts.
     */
    private int SecondrequestTimeout = 300;
    /**
     * Static time of the last RabbitMQ restart request, shared by all instances. Restarts are
     * allowed only when more than 3000 ms have passed since it.
     */
    public static long timeDifferenceCounter = 0;
    private Thread threadService;
    int timediffrence;

    public NetWorkChecking() {

    }

    /**
     * Checks is device Online or not.
     * If the network has not changed, the last known state is returned.
     * Otherwise, if network is switched on then ping to aplication server, if it succeed
     * network is connected otherwise not
     *
     * @return if device is online
     */
    public boolean isOnline(Context context) {
        // While no network change is flagged, the cached state is returned with no system or
        // network call.
        if (!AppConstant.IS_NETWORK_CHANGE) {

            return AppConstant.IS_ONLINE;
        }
        ConnectivityManager cm = null;
        try {
            if (context == null) {
                if (MainDashBord.currentActivity != null) {
                    ctx = MainDashBord.currentActivity;
                }
            } else {
                ctx = context;
            }
            // With no context, cm stays null and the method reports offline further down.
            if (ctx != null) {
                cm = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (cm != null) {
                System.out.println("Network info is:::" + cm.getActiveNetworkInfo());

                // No active network means offline with no ping, and the change flag is cleared so
                // later calls use the cached false.
                if (cm.getActiveNetworkInfo() == null) {
                    AppConstant.IS_ONLINE = false;
                    AppConstant.IS_NETWORK_CHANGE = false;
                    return AppConstant.IS_ONLINE;
                } else {

                    // The HTTP work runs on this thread, but join() below makes the caller wait
                    // for it anyway. If all three attempts time out, the timeouts and sleeps alone
                    // add up to 2×2500 + 1000 + 2×300 + 800 + 2×300 = 8000 ms.
                    Thread trd = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // A logged-in user's socket status is trusted as it is. The server
                                // is pinged only when the socket reports down, or when the
                                // consumer model or its default consumer is missing.
                                if (AppConstant.IS_USER_LOGGINED) {
                                    pingBool = MessageConsumer.socketConnectionStatus();
                                    System.out.println("Status check ::::1" + pingBool);

                                    if (!pingBool || IConnectToNotificationServer.mModel == null || IConnectToNotificationServer.mModel.getDefaultConsumer() == null) {
                                        pingBool = getJSONFromUrl(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "profiles/ping", ctx);

                                        System.out.println("Status check ::::2" + pingBool);
                                        if (pingBool) {
                                            // A restart needs three things: a successful ping,
                                            // more than 3000 ms since the last one, and
                                            // UPDATE_RABBITMQ set. For example, with the last
                                            // restart at 10,000 ms and now at 12,500, 2,500 is not
                                            // over 3000, so the restart is skipped.
                                            if (((System.currentTimeMillis() - timeDifferenceCounter) > 3000) && AppConstant.UPDATE_RABBITMQ) {
                                                // The timestamp is set before the restart starts, so
                                                // a check 1 s later is already throttled.
                                                timeDifferenceCounter = System.currentTimeMillis();
                                                UpdateRabbitMQ();
                                            }
                                        }

                                    }
                                } else {
                                    // A logged-out user is always judged by the server ping alone.
                                    pingBool = getJSONFromUrl(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "profiles/ping", ctx);
                                }

                                try {
                                    if (MainDashBord.currentActivity != null) {
                                        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                                            public void run() {
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    System.out.println("Exception is ::::" + ex.toString());
                                    ex.printStackTrace();
                                    if (AppConstant.IS_WRITE_LOG) {
                                        LogFileWriter obj = LogFileWriter.getInstance();
                                        obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response is ====>" + ex.toString(), String.valueOf(pingBool), NETWORK_LOG);
                                    }
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {

                                        e.printStackTrace();
                                    }

                                    AppConstant.IS_ONLINE = false;
                                    pingBool = AppConstant.IS_ONLINE;
                                }
                            } catch (Exception ex) {
                                System.out.println("Exception is ::" + ex.toString());
                                ex.printStackTrace();
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {

                                    e.printStackTrace();
                                }

                                AppConstant.IS_ONLINE = false;
                                pingBool = AppConstant.IS_ONLINE;
                                if (AppConstant.IS_WRITE_LOG) {
                                    LogFileWriter obj = LogFileWriter.getInstance();
                                    obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response is ====>" + ex.toString(), String.valueOf(pingBool), NETWORK_LOG);

                                }
                            }
                        }
                    };

                    trd.start();

                    try {
                        // If join() is interrupted, pingBool may still hold an earlier value when
                        // it is published below.
                        trd.join();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppConstant.IS_WRITE_LOG) {
                        LogFileWriter obj = LogFileWriter.getInstance();
                        obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response is ====>", String.valueOf(pingBool), NETWORK_LOG);
                    }
                    // Publishes the result and clears the change flag. Later calls return this
                    // value until a change is flagged again.
                    AppConstant.IS_ONLINE = pingBool;
                    AppConstant.IS_NETWORK_CHANGE = false;
                    return pingBool;
                }
            } else {
                // The change flag is left set on this path, so the next call runs the full check
                // again.
                AppConstant.IS_ONLINE = false;
                return false;
            }

        } catch (Exception ex) {
            System.out.println("ex:::::" + ex.toString());
            ex.printStackTrace();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            // Unlike the no-context path, an exception here clears the change flag, so offline
            // stays cached.
            AppConstant.IS_NETWORK_CHANGE = false;
            AppConstant.IS_ONLINE = false;
            if (AppConstant.IS_WRITE_LOG) {
                LogFileWriter obj = LogFileWriter.getInstance();
                obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response is ====>" + ex.toString(), String.valueOf(pingBool), NETWORK_LOG);
            }
            return AppConstant.IS_ONLINE;
        }
    }


    /**
     * Acts only while a dashboard activity exists. If the socket service is not bound, it only
     * asks to bind it and leaves UPDATE_RABBITMQ set, so a later successful ping tries again.
     */
    public void UpdateRabbitMQ() {

        if (MainDashBord.currentActivity != null) {
            ConnectDisconnectBindService serviceConnectorInstance = ConnectDisconnectBindService.getInstance(MainDashBord.currentActivity);
            if (serviceConnectorInstance.isServiceBound()) {
                System.out.println("Status check ::::3" + serviceConnectorInstance.isServiceBound());
                final SocketHandlerService serviceObj = serviceConnectorInstance.getMyServiceInstance();

                threadService = new Thread(new Runnable() {


                    public void run() {
                        System.out.println("Network info is:::" + "executing thread");
                        // The old connection is disposed first, then the thread waits 4000 ms
                        // before starting a new one.
                        serviceObj.disposeRabbitMQ();
                        try {
                            Thread.sleep(4000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If the user logged out during the wait, no new connection is started and
                        // UPDATE_RABBITMQ stays set.
                        if (AppConstant.IS_USER_LOGGINED) {

                            if (AppConstant.IS_WRITE_LOG) {
                                LogFileWriter obj = LogFileWriter.getInstance();
                                obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     startRabbitMQ ====>", "NetworkChecking----------------brfore 309----------", "RabbitMQLog.txt");
                            }
                            serviceObj.startRabbitMQ();

                            if (MainDashBord.currentActivity != null) {
                                try {
                                    // Sets when notifications are re-enabled. After a class-button
                                    // refresh it is 1000 ms, after the first RabbitMQ start it is
                                    // 7000 ms, and otherwise it is at once. Each flag is cleared,
                                    // so its delay applies only once.
                                    if (AppConstant.REFRESH_CLASS_BUTTON) {
                                        MainDashBord.currentActivity.timer.schedule(notifecationSchduler, 1000);
                                        AppConstant.REFRESH_CLASS_BUTTON = false;
                                    } else {
                                        if (MessageConsumer.FIRST_START_RBTMQ) {
                                            MainDashBord.currentActivity.timer.schedule(notifecationSchduler, 7000);
                                            MessageConsumer.FIRST_START_RBTMQ = false;
                                        } else {
                                            AppConstant.IS_RECEVE_NOTIFIACTION = true;
                                        }
                                    }

                                } catch (Exception e) {
                                    // If scheduling throws, notifications are re-enabled at once
                                    // so they are not left off.
                                    AppConstant.IS_RECEVE_NOTIFIACTION = true;
                                }
                            }
                            // Cleared only after a restart was attempted for a logged-in user.
                            AppConstant.UPDATE_RABBITMQ = false;
                        }

                    }



                });
                threadService.start();
            } else {
                System.out.println("Status check ::::4");
                serviceConnectorInstance.bindServiceWithApplication();
            }
        }

    }

    private WifiManager getSystemService(String wifiService) {
        return null;
    }

    /*Timer task that re-enables receiving notifications*/
    private TimerTask notifecationSchduler = new TimerTask() {

        @Override
        public void run() {
            // Locks on the task itself while it sets the shared flag.
            synchronized (this) {
                AppConstant.IS_RECEVE_NOTIFIACTION = true;

            }
        }
    };

    /**
     * Returns true only for HTTP 200. Any other status code, such as 204 or 302, returns false
     * with no retry; only exceptions lead to the slower retry chain.
     */
    public boolean getJSONFromUrl(String urlLoc, Context ctx) {

        boolean pingResult = false;
        // A null or empty URL gives false without any connection or retry.
        if (urlLoc == null || urlLoc.equals("") || (urlLoc != null && urlLoc.length() < 1)) {
            pingResult = false;
        } else {
            HttpURLConnection urlc = null;
            LogFileWriter obj = null;
            // The log writer is only obtained when a context was passed.
            if (ctx != null) {
                obj = LogFileWriter.getInstance();
            }
            try {
                URL url = new URL(urlLoc);
                urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Android Application:");
                // Asks the server to close the socket after the reply, since each ping opens a
                // fresh connection.
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(requestTimeout);
                urlc.setReadTimeout(requestTimeout);
                urlc.connect();
                // getResponseCode sends the request and reads the status line; the body is never
                // read.
                int networkcode = urlc.getResponseCode();
                urlc.disconnect();
                if (obj != null) {
                    if (AppConstant.IS_WRITE_LOG) {
                        obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response code is ====>", String.valueOf(networkcode), NETWORK_LOG);
                    }
                }
                if (networkcode == 200) {
                    pingResult = true;
                } else {
                    pingResult = false;
                }
            } catch (Exception e) {
                // On a timeout or connection error, the method waits 1000 ms and then makes the
                // second attempt.
                e.printStackTrace();
                urlc.disconnect();
                if (obj != null) {
                    if (AppConstant.IS_WRITE_LOG) {
                        obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping exception fial in first attemt ====>", e.getMessage(), NETWORK_LOG);
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {

                    e1.printStackTrace();
                }
                pingResult = getJSONFromUrlSecond(urlLoc, ctx);
            }

        }
        return pingResult;
    }

    /**
     * Second attempt. It uses the 300 ms timeouts and shows a retry toast before connecting; on
     * failure it waits 800 ms and hands over to the third attempt.
     */
    public boolean getJSONFromUrlSecond(String urlLoc, Context ctx) {

        boolean pingResult = false;
        HttpURLConnection urlc = null;
        // The toast is shown only when an activity is current. It is posted to the UI thread
        // and does not delay the retry.
        if (MainDashBord.currentActivity != null) {
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainDashBord.currentActivity, "Network issue...Tryring Again", 300).show();
                }
            });
        }
        LogFileWriter obj = null;
        if (ctx != null) {
            obj = LogFileWriter.getInstance();
        }
        try {
            URL url = new URL(urlLoc);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "Android Application:");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(SecondrequestTimeout);
            urlc.setReadTimeout(SecondrequestTimeout);
            urlc.connect();
            int networkcode = urlc.getResponseCode();
            urlc.disconnect();
            if (obj != null) {
                if (AppConstant.IS_WRITE_LOG) {
                    obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response code is ====>", String.valueOf(networkcode), NETWORK_LOG);
                }
            }
            if (networkcode == 200) {
                pingResult = true;
            } else {
                pingResult = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            urlc.disconnect();
            if (obj != null) {
                if (AppConstant.IS_WRITE_LOG) {
                    obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping exception fail in Second attempt====>", e.getMessage(), NETWORK_LOG);
                }
            }
            // This log write does not depend on a context being passed, unlike the one above it.
            if (AppConstant.IS_WRITE_LOG) {
                obj = LogFileWriter.getInstance();
                obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response is ====>" + e.toString(), String.valueOf(pingBool), NETWORK_LOG);
            }

            try {
                Thread.sleep(800);
            } catch (InterruptedException e1) {

                e1.printStackTrace();
            }
            pingResult = getJSONFromUrlThrd(urlLoc, ctx);
        }


        return pingResult;
    }

    /**
     * Last attempt, with the same 300 ms timeouts. An exception here returns false and shows a
     * network-error toast instead of retrying.
     */
    public boolean getJSONFromUrlThrd(String urlLoc, Context ctx) {

        boolean pingResult = false;
        HttpURLConnection urlc = null;

        if (MainDashBord.currentActivity != null) {
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainDashBord.currentActivity, "Network issue...Trying Again", 300).show();
                }
            });
        }


        LogFileWriter obj = null;
        if (ctx != null) {
            obj = LogFileWriter.getInstance();
        }
        try {
            URL url = new URL(urlLoc);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "Android Application:");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(SecondrequestTimeout);
            urlc.setReadTimeout(SecondrequestTimeout);
            urlc.connect();
            int networkcode = urlc.getResponseCode();
            urlc.disconnect();
            if (obj != null) {
                if (AppConstant.IS_WRITE_LOG) {
                    obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping response code is ====>", String.valueOf(networkcode), NETWORK_LOG);
                }
            }
            if (networkcode == 200) {
                pingResult = true;
            } else {
                pingResult = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            urlc.disconnect();
            if (obj != null) {
                if (AppConstant.IS_WRITE_LOG) {
                    obj.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Network ping exception Fail many times .....Please check network====>", e.getMessage(), NETWORK_LOG);
                }
            }
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainDashBord.currentActivity, "Network Error..Please check Network. May be you are connected with other WIFI", 300).show();
                }
            });
            pingResult = false;
        }

        return pingResult;

    }


}
