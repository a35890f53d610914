/*
 * Handles broadcasts. On a screen-on intent, if a dashboard activity is current, the user is
 * logged in and the socket service is bound, it takes the SocketHandlerService and starts a
 * thread. That thread calls disposeRabbitMQ, waits 5 s, starts the NetworkCheck service with a
 * NetworkReceiver attached, schedules the notification flag and then calls startRabbitMQ.
 * NetworkReceiver shares the serviceObj field with onReceive and calls startRabbitMQ again when
 * NetworkCheck reports back.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.services.ConnectDisconnectBindService;
import com.garronor.extramarks.ctp.services.SocketHandlerService;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.util.TimerTask;

public class ScreenReceiver extends BroadcastReceiver {
	private Thread threadService;
	/**
	 * Set only on screen-on when the connector reports a bound service. NetworkReceiver reads it
	 * later, so it stays null if no bound service was found.
	 */
	SocketHandlerService serviceObj;
	private String NETWORK_LOG = "NetworkLog.txt";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile("Device Date:"+DeviceCurrentDate.deviceCurrentTime(),
						"ScreenReceiver --onReceive ",
						AppConstant.NETWORKLOG_FILE);
			}
			// A null action throws here and is caught by the outer catch, which logs it.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// on screen on, restart the RabbitMQ connection and re-check the network
				if (MainDashBord.currentActivity != null
						&& AppConstant.IS_USER_LOGGINED) {
					ConnectDisconnectBindService serviceConnector = ConnectDisconnectBindService.getInstance(MainDashBord.currentActivity);
					// With no bound service nothing else happens: no thread is started and
					// serviceObj keeps any earlier value.
					if(serviceConnector.isServiceBound()){
						serviceObj = serviceConnector
								.getMyServiceInstance();
					
					threadService = new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							serviceObj.disposeRabbitMQ();
							try {
								// An interrupt only prints the trace; the steps below still run.
								Thread.sleep(5000);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// Rechecked because the static field can change during the 5 s sleep.
							// When it is null, NetworkCheck is skipped but startRabbitMQ below
							// still runs.
							if (MainDashBord.currentActivity != null) {
								
								// A null Handler means onReceiveResult runs on whichever thread
								// sends the result instead of being posted to a looper.
								NetworkReceiver myResultReceiver = new NetworkReceiver(null);
								 final Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
								msgIntent.putExtra("receiver", myResultReceiver); 			
								MainDashBord.currentActivity.startService(msgIntent);
								
								
								// When timer is null the notification flag is left unchanged.
								if(MainDashBord.currentActivity.timer!=null){
									try {
										// A cancelled timer throws, and then the catch sets the
										// flag at once, not after 7 s.
										MainDashBord.currentActivity.timer.schedule(new TimerTask() {
											@Override
											public void run() {
												AppConstant.IS_RECEVE_NOTIFIACTION = true;
											}
										}, 7000);
									} catch (Exception e) {
										AppConstant.IS_RECEVE_NOTIFIACTION = true;
									}						
								}
							}
							
							
							// Runs as soon as startService returns, without waiting for
							// NetworkCheck, so NetworkReceiver can call startRabbitMQ a second
							// time.
							serviceObj.startRabbitMQ();
						}
					});
					threadService.start();
					}

				}
			
			} else if (intent.getAction().equals("ctp.rabbitMQ.connection")) {

				try {
					if (MainDashBord.currentActivity != null) {
						MainDashBord.currentActivity
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (AppConstant.IS_USER_LOGGINED) {
										}
									}
								});
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (AppConstant.IS_WRITE_LOG) {
						LogFileWriter logWriter = LogFileWriter.getInstance();
						logWriter.writeFile(DeviceCurrentDate
								.deviceCurrentTime()
								+ "     Network ping response is ====>"
								+ e.toString(), "ScreenReceiver Class",
								NETWORK_LOG);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
						+ "     Network ping response is ====>" + e.toString(),
						"ScreenReceiver Class", NETWORK_LOG);
			}
		}
	}

	/**
	 * Non-static inner class, so each instance reads the serviceObj field of the ScreenReceiver
	 * that created it.
	 */
	public class NetworkReceiver extends ResultReceiver {
	    public NetworkReceiver(Handler h) {
	    	 super(h);
		    }
	  
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			
			super.onReceiveResult(resultCode, resultData);
			
			try {	
				if (AppConstant.IS_WRITE_LOG) {
					LogFileWriter logWriter = LogFileWriter.getInstance();
					logWriter.writeFile("Device Date:"+DeviceCurrentDate.deviceCurrentTime(),
							"ScreenReceiver --NetworkReceiver---onReceiveResult ",
							AppConstant.NETWORKLOG_FILE);
				}
				if(serviceObj!=null){
					serviceObj.startRabbitMQ();	
				}
			}catch (Exception e) {
				
				if (AppConstant.IS_WRITE_LOG) {
					LogFileWriter logWriter = LogFileWriter.getInstance();
					logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
							+ " ScreenReceiver response is ====>" + e.toString(),
							"onReceiveResult method", NETWORK_LOG);
				}
			}
		}
		
	}
}
