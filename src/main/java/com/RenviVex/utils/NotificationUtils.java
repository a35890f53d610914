/*
 * Supports push message handling. playNotificationSound plays the device's default notification
 * sound through the context given to the constructor. isAppIsInBackground reports false only when
 * a foreground process lists this app's package.
 */
package com.RenviVex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.util.List;

/** Push message helpers: whether the app is in front, and the notification sound. */
public class NotificationUtils {

    /** Set to 1 once a push message has been handled. */
    public static int intentValue = 0;

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void playNotificationSound() {
        // Any failure to look up or play the sound is logged and never reaches the caller.
        try {
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, sound);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.e("NotificationUtils", "notification sound", e);
        }
    }

    /** True unless one of this app's processes runs in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or an empty (null) process list counts as being in the
        // background.
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        // A process counts only if its importance is foreground and its package list contains this
        // app's package name; the first such match returns false.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
