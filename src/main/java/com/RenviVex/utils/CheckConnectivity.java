/*
 * Broadcast receiver that reads the no-connectivity flag from the received intent and passes
 * "Notconnected" or "connected" to callBackInternet on a newly constructed DashBoardActivity.
 */
package com.RenviVex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.RenviVex.extramarks.tle.DashBoardActivity;

public class CheckConnectivity extends BroadcastReceiver {
	@Override
	   public void onReceive(Context context, Intent intent) {
	       // A missing extra defaults to false, so any intent without the flag is reported as
	       // "connected".
	       boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
	       
	       DashBoardActivity dashact = new DashBoardActivity();
	       if (noConnectivity) {
	    	   dashact.callBackInternet("Notconnected");
	       }
	       else{
	    	   dashact.callBackInternet("connected");
	         
	       }

	   }
}
