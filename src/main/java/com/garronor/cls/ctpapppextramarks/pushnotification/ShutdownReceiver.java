/*
 * Receives a shutdown broadcast and writes a message to standard output and to the debug log.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garronor.extramarks.ctp.utils.AppConstant;

public class ShutdownReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Device goes to shut down....");
		Log.d("Device goes to shut down....", "Device goes to shut down....");
		// USER_TYPE must not be null here, because equalsIgnoreCase is called on it.
		if (AppConstant.USER_TYPE.equalsIgnoreCase("student")) {
			if (AppConstant.IS_USER_LOGGINED) {
			}
		}
		if (!AppConstant.USER_TYPE.equalsIgnoreCase("student")) {
			if (AppConstant.IS_USER_LOGGINED) {
			}
		}
		
	}

}
