/*
 * Keeps one shared MessageConsumer for a RabbitMQ fanout exchange and connects, reconnects,
 * publishes through and disposes of it. consumer() builds the static mConsumer lazily under the
 * class lock, which onDestroy and disposeRabbitMQ also take when they dispose and clear it.
 * onStartCommand connects on a new thread when needed and asks to be restarted; startRabbitMQ
 * connects on the caller's thread. Bound clients reach the instance through MyBinder.
 */
package com.garronor.extramarks.ctp.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.MessageConsumer;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.io.IOException;
import java.util.Calendar;

// By extending service, we get onBind
public class SocketHandlerService extends Service {

	private final IBinder binder = new MyBinder();
	public static MessageConsumer mConsumer;

	/** The shared consumer, built under the class lock when there is none. */
	private static MessageConsumer consumer() {
		synchronized (SocketHandlerService.class) {
			if (mConsumer == null)
				mConsumer = new MessageConsumer(AppConstant.SERVER_IP,
						"amq.fanout", "fanout");
			return mConsumer;
		}
	}

	/**
	 * Holds Calendar.MILLISECOND, the millisecond within the current second (0 to 999), not a
	 * timestamp.
	 */
	private int  previousTimeInMillis =0;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Connecting does network I/O, which Android forbids on the main thread where
		// onStartCommand runs.
		Thread t = new Thread(new Runnable() {

			public void run() {
				try {
					final MessageConsumer consumer = consumer();

					if (MainDashBord.currentActivity != null) {
						MainDashBord.currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});

					}
					// Connects when the socket reports no connection. When it is connected, it
					// reconnects only if a model exists whose channel number is 0 or whose default
					// consumer is null; a connected socket with a null mModel is left as is.
					if (!MessageConsumer.socketConnectionStatus())

						consumer.connectToRabbitMQ();
					else if (MessageConsumer.mModel != null && !(MessageConsumer.mModel
							.getChannelNumber() != 0 && MessageConsumer.mModel
							.getDefaultConsumer() != null))
						consumer.connectToRabbitMQ();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
		// START_STICKY asks the system to recreate the service after it is killed, which runs this
		// connect check again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {

			// Taking the same lock as consumer() keeps disposal from interleaving with lazy
			// creation.
			synchronized (SocketHandlerService.class) {
				if (mConsumer != null) {
					mConsumer.dispose();
					mConsumer.Dispose();
					mConsumer = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disposeRabbitMQ() {
		
		try {
			// The unlocked check only skips the log when there is nothing to dispose; the recheck
			// under the lock covers another thread clearing the consumer in between.
			if (mConsumer != null) {
			
				if(AppConstant.IS_WRITE_LOG){
					LogFileWriter logWriter = LogFileWriter.getInstance();
					logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"    dispose"+" ====>", "SocketHandlerService----------------disposeRabbitMQ----------",
							"RabbitMQLog.txt");
				}
				System.out.println("Status check ::::5 inside dispose");
				synchronized (SocketHandlerService.class) {
					if (mConsumer != null) {
						mConsumer.Dispose();
						mConsumer.dispose();
						mConsumer = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startRabbitMQ() {
		
		Calendar c = Calendar.getInstance();
		// Both values lie in 0 to 999, so the gap can be negative: previous 900 and now 100 give
		// -800.
		int timegap = (c.get(Calendar.MILLISECOND) - previousTimeInMillis);
		if(AppConstant.IS_WRITE_LOG){
			LogFileWriter logWriter = LogFileWriter.getInstance();
			logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     startRabbitMQ"+" ====>", "SocketHandlerService----------------timegap----------"+timegap+"----flag",
			"RabbitMQLog.txt");
		}
		System.out.println("startRabbitMQ.....previousTimeInMillis"+ previousTimeInMillis +"..c.get(Calendar.MILLISECOND).."+ c.get(Calendar.MILLISECOND)+ "...timegap.."+(timegap)+ "timegap >= 100" );
		try {
			previousTimeInMillis = c.get(Calendar.MILLISECOND);
			final MessageConsumer consumer = consumer();
			consumer.connectToRabbitMQ();

			// The toast is shown only when a dashboard activity exists.
			if (MainDashBord.currentActivity != null)
				MainDashBord.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "connected...",
								200).show();
					}
				});

			// Reached only when connectToRabbitMQ returned without throwing.
			MessageConsumer.CONSUMER = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void publishMessage(String message) {
		byte[] messageBodyBytes = message.getBytes();
		try {
			if (mConsumer == null)
				mConsumer = new MessageConsumer(AppConstant.SERVER_IP,
						"amq.fanout", "fanout");
			// The message is sent only when the static mModel is non-null; otherwise it is dropped
			// without an error. The fanout exchange ignores the empty routing key.
			if (MessageConsumer.mModel != null) {
				MessageConsumer.mModel.basicPublish("amq.fanout", "",
						null, messageBodyBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public class MyBinder extends Binder {
		SocketHandlerService getService() {
			return SocketHandlerService.this;
		}
	}

}
