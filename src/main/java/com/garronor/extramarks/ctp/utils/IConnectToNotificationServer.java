/*
 * Keeps one RabbitMQ connection and channel in static fields, so every instance shares them.
 * connectToRabbitMQ builds them on a background thread, declares the exchange as durable and
 * broadcasts "ctp.rabbitMQ.connection" through the context once the channel is ready. Dispose
 * deletes this device's "msgs:" queue and then aborts the channel and the connection.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.content.Intent;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;

public abstract class IConnectToNotificationServer {

	public String mServer;
	public String mExchange;
	protected String MyExchangeType;
	public static Channel mModel = null;
	public static Connection mConnection = null;
	Context mContext;

	public IConnectToNotificationServer(Context context, String server,
			String exchange, String exchangeType) {
		this.mServer = server;
		this.mExchange = exchange;
		this.MyExchangeType = exchangeType;
		mContext = context;
	}

	/**
	 * Returns true once the thread has started, and false only if creating or starting it throws,
	 * so a failed connection inside the thread still reports true.
	 */
	public boolean connectToRabbitMQ() {
		boolean connected = true;

		if (mModel == null || !mModel.isOpen()) {
			try {

				thread = new Thread(new Runnable() {

					@Override
					public void run() {

						// The lock and the repeated open-channel check stop two overlapping calls
						// from both building a connection.
						synchronized (IConnectToNotificationServer.class) {
						if (mModel != null && mModel.isOpen()) {
							return;
						}
						try {
							if (mConnection != null && mConnection.isOpen()) {
								mConnection.abort();
								mConnection = null;
							}
							ConnectionFactory connectionFactory = new ConnectionFactory();
							connectionFactory.setHost(mServer);
							// A timeout of 0 lets the connection attempt wait without limit, and
							// the heartbeat is requested in seconds.
							connectionFactory.setConnectionTimeout(0);
							connectionFactory.setRequestedHeartbeat(100);
							mConnection = connectionFactory.newConnection();
							mModel = mConnection.createChannel();
							mModel.exchangeDeclare(mExchange, MyExchangeType,
									true);

							if (mContext != null) {
								Intent intent = new Intent();
								intent.setAction("ctp.rabbitMQ.connection");
								mContext.sendBroadcast(intent);
							}
						} catch (Exception e) {
							System.out.println("Error while AMQP connection::::");
						}
						}

					}
				});
				thread.start();

			} catch (Exception e) {
				e.printStackTrace();
				connected = false;
			}
		}

		return connected;
	}

	protected volatile boolean Running;
	protected Thread thread;

	public void Dispose() {
		Running = false;
		try {
			AppConstant.CLEAR_AMQP_QUEUE_ON_SERVICE_STOP = false;
			mModel.queueDelete("msgs:" + AppConstant.DEVICE_MAC_ID);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mModel != null && mModel.getChannelNumber() >= 1) {
					mModel.abort();
					mModel = null;
					mConnection.abort();
				}
				if (mConnection != null && mConnection.isOpen()) {
					mConnection.abort();
					mConnection = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
