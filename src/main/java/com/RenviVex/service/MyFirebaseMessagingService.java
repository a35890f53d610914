/*
 * Handles Firebase push messages. Notification payloads are broadcast locally with a sound, but
 * only when the app is in the foreground. Data payloads are repacked into a JSON object with
 * message, title and image and routed by the type code in image. In the foreground the message is
 * broadcast, the open Communication fragment may be replaced, a per-type toast is shown and
 * HomeData refreshes the dashboard notification count. In the background a system notification is
 * posted instead: its tap intent carries a DetailFragment extra, and public static flags and
 * LeaveMessage are set along with it. Both paths depend on the static contexts
 * DashBoardActivity._mContext or MainDashBord._mContext being set.
 */
package com.RenviVex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.Communication_array;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.NotificationActivity;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.NotificationUtils;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    ArrayList<Communication_array> communication_message = new ArrayList<>();

    private final static String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private NotificationUtils notificationUtils;
    /**
     * Response of the dashboard request, shared between HomeData.doInBackground and onPostExecute
     * and reset to null when the fetch throws.
     */
    JSONObject jobj;
    JSONObject jobjfat, jarrmesasge;
    /**
     * Built in HomeData.onPreExecute and read in its doInBackground.
     */
    String Request = "";
    /**
     * Set to true by CreateNotification according to the notification type; nothing in this class
     * sets them back to false.
     */
    public static Boolean IsDirectDetailShowingMessage = false, IsDirectDetailShowingHomework = false,
            IsDirectDetailShowingFee = false, IsDirectDetailShowingAttendance = false;
    /**
     * Holds the message text of the latest attendance (type 6) notification.
     */
    public static String LeaveMessage = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage == null)
            return;
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        try {
            // Only a non-empty data map is repacked and passed to handleDataMessage.
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
                try {
                    // With Android's org.json, putting a null value removes the key, so absent
                    // data fields are left out and read back as "" by optString.
                    JSONObject json = new JSONObject();
                    json.put("message", remoteMessage.getData().get("message"));
                    json.put("title", remoteMessage.getData().get("title"));
                    json.put("image", remoteMessage.getData().get("image"));
                    handleDataMessage(json);
                } catch (Exception e) {
                    try {
                        // If building the three-field object throws, a second attempt passes only
                        // the message.
                        JSONObject json = new JSONObject();
                        json.put("message", remoteMessage.getData().get("message"));
                        handleDataMessage(json);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNotification(String message) {
        // Nothing is done here when the app is reported to be in the background.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            String title = json.optString("title");
            String message = json.optString("message");
            // "image" carries "<type>-<id>" or just an id
            String imageUrl = "", ID = "";
            // Examples of how image is parsed: "1-42" gives type "1" and ID "42"; "42" gives ID
            // "42" and an empty type; "" or "blank" leaves both empty; "1-2-3" gives type "1" and
            // ID "2" and drops the rest.
            if (json.optString("image") != null && json.optString("image").trim().length() > 0
                    && !json.optString("image").trim().equalsIgnoreCase("blank")) {
                if (!json.optString("image").contains("-")) {
                    ID = json.optString("image");
                } else {
                    imageUrl = json.optString("image").split("-")[0];
                    ID = json.optString("image").split("-")[1];
                }
            }

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "imageUrl: " + imageUrl);


            // Types 1 to 3 are messages and circulars (see the extras in CreateNotification); when
            // the Communication screen is flagged open, a new instance replaces the content of
            // R.id.main on the dashboard.
            if (imageUrl.equals("1") || imageUrl.equals("2") || imageUrl.equals("3")) {
                Fragment fragment;
                fragment = new Communication();

                if (fragment != null && Communication.IsCommuicationOpen == 1) {
                    // The cast requires DashBoardActivity._mContext to be a FragmentActivity; any
                    // failure is caught by the outer catch, which skips the rest of the routing.
                    FragmentManager fragmentManager = ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager();

                    fragmentManager.beginTransaction()
                            .replace(R.id.main, fragment)
                            .commit();
                }
            }


            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        pushNotification);

                new NotificationUtils(getApplicationContext());
                // intentValue is set to 1 in both the foreground and background branches.
                NotificationUtils.intentValue = 1;
                CreateToast(imageUrl, title);
            } else {
                // app is in background, show a notification
                CreateNotification(title, message, imageUrl, ID);
                Intent pushNotification = new Intent(getApplicationContext(), NotificationActivity.class);
                pushNotification.putExtra("message", message);

                NotificationUtils.intentValue = 1;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    // Making Toast when app is in foreground
    public void CreateToast(String imageUrl, String title) {
        // Without a dashboard context neither the toast nor the count refresh happens; the toast
        // is posted to the main looper because this method runs on the messaging thread.
        if (DashBoardActivity._mContext != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // Type mapping: 1 is a new message, 2 or 3 a circular or notice, 4 and 6 show
                    // the title, and 5 or any other code shows nothing.
                    if (imageUrl.equals("1")) {
                        MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "New Message Received", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    } else if (imageUrl.equals("2") || imageUrl.equals("3")) {
                        MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "New Circular/Notice Received", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    } else if (imageUrl.equals("4")) {
                        MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "" + title, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    } else if (imageUrl.equals("5")) {
                        // no toast for fee notifications
                    } else if (imageUrl.equals("6")) {
                        MDToast mdToast = MDToast.makeText(DashBoardActivity._mContext, "" + title, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    }
                }
            });

            // Refreshes the dashboard notification count after the toast has been queued.
            HomeData data = new HomeData();
            data.execute();

        }

    }

    /**
     * The target is the dashboard when its context is set and LoginUserId is non-empty, otherwise
     * MainDashBord when its context is set; if the dashboard context is set but no user is stored,
     * nothing is posted and the else-if is not tried.
     */
    public void CreateNotification(String title, String message, String imageUrl, String ID) {
        try {
            if (DashBoardActivity._mContext != null) {
                if (CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId") != null
                        && !CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId").equalsIgnoreCase("")) {
                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // Prepare intent which is triggered if the
                    // notification is selected

                    Intent intent = new Intent(this, DashBoardActivity.class);
                    // Extras mapping: type "1" with ID "42" gives "message-42", 2 or 3 gives
                    // "circular-<ID>", 4 gives "homework-<ID>", 5 gives "fee" and 6 gives
                    // "attendance"; an unknown type adds no extra.
                    if (imageUrl.equals("1")) {
                        intent.putExtra("DetailFragment", "message-" + ID);
                        IsDirectDetailShowingMessage = true;
                    } else if (imageUrl.equals("2") || imageUrl.equals("3")) {
                        intent.putExtra("DetailFragment", "circular-" + ID);
                        IsDirectDetailShowingMessage = true;
                    } else if (imageUrl.equals("4")) {
                        intent.putExtra("DetailFragment", "homework-" + ID);
                        IsDirectDetailShowingHomework = true;
                    } else if (imageUrl.equals("5")) {
                        intent.putExtra("DetailFragment", "fee");
                        IsDirectDetailShowingFee = true;
                    } else if (imageUrl.equals("6")) {
                        intent.putExtra("DetailFragment", "attendance");
                        IsDirectDetailShowingAttendance = true;
                        LeaveMessage = message;
                    }

                    // The request code comes from the current time, so each notification gets its
                    // own PendingIntent; with flags 0, a matching earlier PendingIntent would be
                    // reused and its old extras would win.
                    PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);

                    // Build notification
                    Notification noti = new Notification.Builder(this)
                            .setContentTitle(title.toString())
                            .setContentText(message.toString())
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                            .setContentText(message.toString())
                            .setSmallIcon(R.drawable.logo).setSound(notificationSound)
                            .setContentIntent(pIntent).build();
                    NotificationManager notificationManager;
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // hide the notification after its selected
                    noti.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Every notification uses id 0, so a new one replaces the previous one instead
                    // of stacking.
                    notificationManager.notify(0, noti);
                    // The dashboard count is refreshed after posting, in the same way as after a
                    // foreground toast.
                    HomeData homeData = new HomeData();
                    homeData.execute();
                }
            } else if (MainDashBord._mContext != null) {
                // This branch has no login check, no fee (type 5) mapping and no count refresh.
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Prepare intent which is triggered if the
                // notification is selected

                Intent intent = new Intent(this, MainDashBord.class);
                try {
                    if (imageUrl.equals("1")) {
                        intent.putExtra("DetailFragment", "message-" + ID);
                        IsDirectDetailShowingMessage = true;
                    } else if (imageUrl.equals("2") || imageUrl.equals("3")) {
                        intent.putExtra("DetailFragment", "circular-" + ID);
                        IsDirectDetailShowingMessage = true;
                    } else if (imageUrl.equals("4")) {
                        intent.putExtra("DetailFragment", "homework-" + ID);
                        IsDirectDetailShowingHomework = true;
                    } else if (imageUrl.equals("6")) {
                        intent.putExtra("DetailFragment", "attendance");
                        IsDirectDetailShowingAttendance = true;
                        LeaveMessage = message;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same time-based request code as in the dashboard branch, for the same reason.
                PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);

                // Build notification
                Notification noti = new Notification.Builder(this)
                        .setContentTitle(title.toString())
                        .setContentText(message.toString())
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                        .setContentText(message.toString())
                        .setSmallIcon(R.drawable.logo).setSound(notificationSound)
                        .setContentIntent(pIntent).build();
                NotificationManager notificationManager;
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // hide the notification after its selected
                noti.flags |= Notification.FLAG_AUTO_CANCEL;
                // Id 0 again, so this also replaces any earlier notification from either branch.
                notificationManager.notify(0, noti);
            }
        } catch (Exception e) {
            // Any failure while building or posting the notification is only printed, and no
            // notification appears.
            e.printStackTrace();
        }


    }


    // Reloads the dashboard notification count
    private class HomeData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The student chosen in the profile list is used when set; after the splash resets
            // StudentSelected to "", the first stored user id is used instead.
            if (ProfileuserAdapter.StudentSelected != null && !ProfileuserAdapter.StudentSelected.equals("")) {
                // parent_id, user_id and user_type come from preferences read through
                // DashBoardActivity._mContext, so that context must be set.
                Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getDashboardData&student_id=" + ProfileuserAdapter.StudentID +
                        "&parent_id=" + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) +
                        "&user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext) +
                        "&user_type=" + SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);

                System.out.println("+++++++" + Request);
            } else {
                Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getDashboardData&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)
                        + "&parent_id=" + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) +
                        "&user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext) +
                        "&user_type=" + SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);

                System.out.println("+++++++" + Request);
            }

        }

        @Override
        protected String doInBackground(String... aurl) {

            try {

                UrlConstants remarks = new UrlConstants();
                // Writes the outer service's jobj field, which onPostExecute then reads.
                jobj = remarks.getJSONFromUrl(Request);


            } catch (Exception e) {
                // A failed fetch leaves jobj null, so onPostExecute changes nothing.
                jobj = null;
            }

            // The result travels through the jobj field rather than through this return value.
            return null;

        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            if (jobj != null) {
                try {

                    // optString returns "" when the key is missing, which leaves the label as it
                    // was; a number 3 or a string "3" both become "3".
                    String strrdashboardNotificationCount = jobj.optString("dashboardNotificationCount");

                    if (strrdashboardNotificationCount != null && !strrdashboardNotificationCount.toString().equals("")) {


                        // onPostExecute runs on the UI thread, so the static dashboard TextView
                        // can be updated directly here.
                        DashBoardActivity.txtNotificationCount.setText(strrdashboardNotificationCount);
                    }


                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }
}
