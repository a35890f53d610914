package com.garronor.extramarks.ctp.activityplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the activity plan's reminder alarm (set by CreateActivityPlan) and hands the work to
 * AlarmService under a wake lock.
 */
public class OnAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WakeIntentService.acquireStaticLock(context);
        context.startService(new Intent(context, AlarmService.class));
    }
}
