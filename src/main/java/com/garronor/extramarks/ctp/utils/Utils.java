package com.garronor.extramarks.ctp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.util.List;
import java.util.Random;

/** Checks on this app's process and hand-over to companion apps, through the application context. */
public class Utils {

    private final Context context;

    public Utils() {
        context = AppController.mInstance;
    }

    /** True while one of this app's activities is in the foreground. */
    public boolean isAppOnForeground() {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the installed app packageName at its launcher activity, handing it the storage root
     * where the shared content lies ("path"); tells the user to install it when it is missing.
     */
    public void startNewActivity(String packageName, String contentPath) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, context.getResources().getString(R.string.install_extamarks_live),
                    Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra("path", contentPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A random whole number from min to max, both included. */
    public static int randInt(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
