/*
 * Receives broadcasts and reads the string extra stored under an empty key, without using it
 * further.
 */
package com.garronor.extramarks.ctp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pLoad = intent.getStringExtra("");
    }
}
