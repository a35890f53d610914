/*
 * Copies four global flags from AppConstant, covering assessment and start-class notifications and
 * their full-screen modes, into the private ALL_NOTIFICATION_STATUS preferences.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.garronor.extramarks.ctp.utils.AppConstant;

public class BackgroundNotificationHandler {

    private Context context;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    /**
     * The context must be non-null, because the store method calls getSharedPreferences on it.
     */
    public BackgroundNotificationHandler(Context ctx,FragmentManager fm) {
        context=ctx;
        fragmentManager=fm;
    }

    /**
     * Each call overwrites all four keys with the flags' current values; commit writes
     * synchronously, so the calling thread waits until the preferences file is saved.
     */
    public void storeStudentNotificationStatusWhenApplicatinGoesBG(){
        SharedPreferences pref = context.getSharedPreferences("ALL_NOTIFICATION_STATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();								// Create new editor
        editor.putBoolean("ASSESMENT", AppConstant.STUDENT_ASSEMENT_IS_ON_OR_NOT);
        editor.putBoolean("STARTCLASS", AppConstant.STUDENT_START_CLASS_NOTIFICATION);
        editor.putBoolean("ASSESMENT_FULL_SCREEN", AppConstant.IS_SCREEN_FULL_MODE_ACTIVE_ASSESMENT);
        editor.putBoolean("STARTCLASS_FULL_SCREEN", AppConstant.IS_SCREEN_FULL_MODE_ACTIVE);
        editor.commit();
    }
}
