/*
 * Manages one RabbitMQ connection and channel, held in static fields shared by every instance.
 * connectToRabbitMQ opens them on a new thread that locks on the class, declares a durable
 * exchange of the configured type and broadcasts ctp.rabbitMQ.connection through the current
 * dashboard activity. Dispose clears the consumer flag, deletes this device's msgs queue and
 * aborts the channel and connection. Because both fields are static, disposing or reconnecting
 * through one instance affects all others.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.content.Intent;
import android.util.Log;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;

/**
 * Abstract base class for connection to RabbitMQ server
 */
public abstract class IConnectToNotificationServer
{
	/**
	 * Volatile, so the false that Dispose writes is seen by other threads without locking.
	 */
	protected volatile boolean Running;
	protected Thread thread;
	protected String MyExchangeType;
	public String mServer = null;
	public String mExchange = null;
	/**
	 * Static, so it is replaced for all instances whenever any instance reconnects.
	 */
	public static Channel mModel = null;
	public static Connection mConnection = null;

	private LogFileWriter logWriter=null;

	public IConnectToNotificationServer(String server, String exchange, String exchangeType)
	{
		mServer = server;
		mExchange = exchange;
		MyExchangeType = exchangeType;
		// The writer is obtained only if logging is enabled at construction; every later write
		// also checks the flag again.
		if(logWriter==null) {
			if (AppConstant.IS_WRITE_LOG)
				logWriter = LogFileWriter.getInstance();
		}
	}

	/**
	 * Close Connection to RabbitMQ server
	 */
	public void Dispose() {
		Running = false;
		MessageConsumer.CONSUMER=false;
		try {
			AppConstant.CLEAR_AMQP_QUEUE_ON_SERVICE_STOP = false;
			// The queue is named "msgs:" plus the device MAC id; a failed delete is only printed,
			// and the finally block still aborts the channel and connection.
			if(mModel!=null)
				mModel.queueDelete("msgs:" + AppConstant.DEVICE_MAC_ID);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mModel != null) {
					// After this branch the connection is aborted but still referenced, so the
					// next check finds it closed and leaves the field set.
					if (mModel.getChannelNumber() >= 1) {
						mModel.abort();
						mModel = null;
						mConnection.abort();
					}
				}
				if (mConnection != null) {
					if (mConnection.isOpen()) {
						mConnection.abort();
						mConnection = null;
					}
				}
				if(logWriter!=null){
					if(AppConstant.IS_WRITE_LOG)
						logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+ " ---------------------Rabbit MQ Connection Shut Down :-------------Dispose ", "IConnectToNotificationServer", "RabbitMQLog.txt");
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(logWriter!=null) {
					if (AppConstant.IS_WRITE_LOG)
						logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + " ---------------------Rabbit MQ Connection Shut Down :-------------Dispose ", Log.getStackTraceString(e), "RabbitMQLog.txt");
				}
			}
		}
	}

	/**
	 * Starts a new thread for the RabbitMQ connection
	 */
	public boolean connectToRabbitMQ()
	{
		boolean canConnect = true;
		// This check runs without the lock; the thread repeats it under the class lock, so
		// overlapping calls do not open two channels.
		if (mModel == null || !mModel.isOpen()) {
			try {
				thread=new Thread(new Runnable() {
					@Override
					public void run() {
						synchronized (IConnectToNotificationServer.class) {
						if (mModel != null && mModel.isOpen()) {
							return;
						}
						try {
							if (mConnection != null) {
								if (mConnection.isOpen()) {
									mModel.abort();
									mModel = null;
									mConnection.abort();
									mConnection = null;
								}
							}

							ConnectionFactory factory = new ConnectionFactory();
							factory.setHost(mServer);
							// A timeout of 0 waits indefinitely for the connection, and the
							// requested heartbeat is given in seconds.
							factory.setConnectionTimeout(0);
							factory.setRequestedHeartbeat(1000);

							mConnection = factory.newConnection();

							mModel = mConnection.createChannel();

							// The third argument makes the exchange durable, so it survives a
							// broker restart.
							mModel.exchangeDeclare(mExchange, MyExchangeType, true);
							if(MainDashBord.currentActivity!=null) {
								Intent i = new Intent();
								i.setAction("ctp.rabbitMQ.connection");
								MainDashBord.currentActivity.sendBroadcast(i);
							}
							if(logWriter!=null){
								if(AppConstant.IS_WRITE_LOG)
									logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+ " ---------------------Rabbit MQ Connection connectToRabbitMQ :-------------connectToRabbitMQ ", "IConnectToNotificationServer", "RabbitMQLog.txt");
							}
						}catch(Exception e){
							// Connection errors end the thread here and never change the value
							// returned to the caller.
							System.out.println("Error while AMQP connection::::");
						}
						}
					}
				});
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
				canConnect = false;
			}
		}
		// True means an attempt was started or the channel was already open, not that it
		// succeeded; false comes only from failing to create or start the thread.
		return canConnect;
	}
}
