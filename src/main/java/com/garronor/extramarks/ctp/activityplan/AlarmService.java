/*
 * Runs when a reminder fires: it opens a dialog activity at once and then posts a notification
 * that leads to the dashboard. WakeIntentService calls doReminderWork. That method starts
 * MyDialog, stores a fragment name in shared preferences, and then posts a notification whose tap
 * intent opens MainDashBord on a built back stack.
 */
package com.garronor.extramarks.ctp.activityplan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

public class AlarmService extends WakeIntentService {

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    void doReminderWork(Intent intent) {

        Intent myIntent = new Intent(this, MyDialog.class);
        // A service has no activity task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_app_logo)
                        .setContentTitle("New Activity")
                        .setContentText("It is time to start an Activity.");

        // Open the diary fragment when the dashboard is launched from the notification
        SharedPrefUtil sharedPrefUtil;
        sharedPrefUtil = new SharedPrefUtil(getApplicationContext());
        sharedPrefUtil.insert_Single_Value_In_SPF(
                "load_frag",
                "loaded_fragment_name",
                "diary");

        Intent resultIntent = new Intent(this, MainDashBord.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // addParentStack adds the parent activities declared for MainDashBord in the manifest, so
        // Back from the dashboard walks up that chain.
        stackBuilder.addParentStack(MainDashBord.class);
        stackBuilder.addNextIntent(resultIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call with an equal intent reuses
        // the existing PendingIntent and replaces its extras.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each new reminder replaces the previous notification instead of
        // stacking another one.
        int mId=123456789;
        mNotificationManager.notify(mId, mBuilder.build());
    }

}
