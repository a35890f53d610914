package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.services.ConnectDisconnectBindService;
import com.garronor.extramarks.ctp.services.NotificationActionPerformerService;
import com.garronor.extramarks.ctp.services.SocketHandlerService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Consumer;
import com.rabbitmq.client.QueueingConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Consumes messages from a RabbitMQ broker
 * 
 */
public class MessageConsumer extends IConnectToNotificationServer {

	private Consumer MySubscription;
	public static boolean CONSUMER = true;
	public static boolean FIRST_START_RBTMQ = true;
	public static int ConsumerCancelCount = 1;

	private LogFileWriter logWriter;
	private byte[] mLastMessage;
	private AMQP.Queue.DeclareOk dok;
	private String mQueue = "";
	private HashMap<Integer, String> notificationMap;
	private Thread threadT1;
	private ArrayList<String> availableNotificationList = new ArrayList<String>();
	private long previousTimeInMillis = 250;
	String messageText;
	String latetemp;
	
	/**
	 * A basic constructor to configure the connection to the message broker
	 * 
	 * @param server
	 * @param exchange
	 * @param exchangeType
	 */
	public MessageConsumer(String server, String exchange,
			String exchangeType) {
		super(server, exchange, exchangeType);
		
		// Each device gets its own queue, named "msgs:" plus the device MAC id, so messages for
		// one tablet are never taken by another.
		mQueue = "msgs" + ":" + AppConstant.DEVICE_MAC_ID;
		 MainDashBord currentInstance = MainDashBord.currentActivity;
		 
		 // Gates AppConstant.IS_RECEVE_NOTIFIACTION. After a class refresh it turns on after 1 s,
		 // on the first start after 7 s, and on any later construction at once. If scheduling
		 // throws, receiving is turned on at once rather than left off. With no current dashboard
		 // the flag is not changed.
		 try {
			 if (currentInstance != null) {
					// notifecationSchduler is an instance field, so it is already set here. A
					// TimerTask can be scheduled only once, and each consumer schedules its own
					// task at most once.
					MainDashBord.currentActivity.timer = new Timer();
				
				 if (AppConstant.REFRESH_CLASS_BUTTON ) {
						MainDashBord.currentActivity.timer.schedule(
								notifecationSchduler, 1000);
						AppConstant.REFRESH_CLASS_BUTTON = false;
					} else if (FIRST_START_RBTMQ) {
						MainDashBord.currentActivity.timer.schedule(
								notifecationSchduler, 7000);
						
						FIRST_START_RBTMQ = false;
					} else {
						AppConstant.IS_RECEVE_NOTIFIACTION = true;
					}
				}
			} catch (Exception e) {
				AppConstant.IS_RECEVE_NOTIFIACTION = true;
			}
	
	}

	int totalMessageonServer = 0;
	/* (non-Javadoc)
	 * Start Consumer invoke from this method
	 * @see com.garronor.cls.ctpapppextramarks.pushnotification.IConnectToNotificationServer#connectToRabbitMQ()
	 */
	@Override
	public boolean connectToRabbitMQ() {
		boolean flagStatus = false;

		if (logWriter == null && AppConstant.IS_WRITE_LOG) {
			logWriter = LogFileWriter.getInstance();
		}
		// Setup runs only while not Running. Otherwise no subscription is made and the method
		// returns false.
		if (!Running){
		if (super.connectToRabbitMQ()) {
			try {
				// Waits for the inherited connection thread, if one was started, to finish before mModel is read.
				if (thread != null)
					thread.join();
				if(mModel != null){
				// The queue is durable, not exclusive and not auto-deleted. Unacknowledged
				// messages therefore stay on the broker across reconnects.
				dok = mModel.queueDeclare(mQueue, true, false, false, null);
				MySubscription = new QueueingConsumer(mModel) {

					// When the broker cancels this consumer and a user is logged in, CONSUMER is
					// cleared. This means only one restart request goes to NetworkCheck until
					// something sets it again.
					@Override
					public void handleCancel(final String consumerTag)
							throws IOException {

						if (logWriter != null && AppConstant.IS_WRITE_LOG) {
							logWriter
									.writeFile(
											DeviceCurrentDate
													.deviceCurrentTime()
													+ "-----------------Rabbit MQ handleCancel :-------------consumerTag ---CONSUMER"
													+ CONSUMER, consumerTag,
											"RabbitMQLog.txt");
						}
						
						if (AppConstant.IS_USER_LOGGINED) {
							if (CONSUMER) {
								try {
									Thread.sleep(100);
									CONSUMER = false;
									NetworkReceiver myResultReceiver = new NetworkReceiver(
											null);
									Intent msgIntent = new Intent(
											MainDashBord.currentActivity,
											NetworkCheck.class);
									msgIntent.putExtra("receiver",
											myResultReceiver);
									msgIntent.putExtra("from",
											"start_messsaging");
									MainDashBord.currentActivity
											.startService(msgIntent);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						super.handleCancel(consumerTag);
					}
				};

				// autoAck is false, so every delivery must be acknowledged in Consume or the
				// broker redelivers it.
				mModel.basicConsume(mQueue, false, MySubscription);
				flagStatus = true;
				}
				} catch (Exception  e) {
				e.printStackTrace();
				flagStatus = false;
				if (logWriter != null && AppConstant.IS_WRITE_LOG) {
					logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
							+ " Call to connect Rabbit MQ ::::::Exception "
							+ e, String.valueOf(flagStatus), "RabbitMQLog.txt");
				}
			}

			// we're tying into a fanout exchange, so all queues will receive
			// messages
			if (mModel != null) {
				// A fanout exchange ignores routing keys, so one binding with an empty key
				// receives everything.
				if ("fanout".equals(MyExchangeType))
					AddBinding("");
			}
			// Running is set even when the subscription step failed, so later calls skip setup
			// until dispose clears it.
			Running = true;
		}
			// The reading thread starts only through the dashboard handler. With no dashboard or
			// handler, nothing is consumed.
			if (MainDashBord.currentActivity != null)
			if (MainDashBord.currentActivity.handler != null) {	
				MainDashBord.currentActivity.handler.post(mConsumeRunner);
		}
		}

		if (MainDashBord.currentActivity != null) {
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
		if (logWriter != null && AppConstant.IS_WRITE_LOG) {
			logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()
					+ " Call to connect Rabbit MQ : ",
					String.valueOf(flagStatus), "RabbitMQLog.txt");
		}
		return flagStatus;
	}

	/**
	 * Adds a binding between a routing key and the exchange that this consumer
	 * is receiving messages from.
	 * 
	 * @param header
	 */
	public void AddBinding(String header) {

		try {
			mModel.queueBind(mQueue, mExchange, header);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes an established binding between a routing key and this exchange
	 * and queue.
	 * 
	 * @param header
	 */
	public void RemoveBinding(String header) {

		try {
			mModel.queueUnbind(mQueue, mExchange, header);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Callback for a message received from the queue.
	 */
	public interface OnReceiveMessageHandler {
		public void onReceiveMessage(byte[] message);
	}
	int exceptionCount = 0;
	private String NETWORK_LOG = "NetworkLog.txt";
	
	/**
	 * Starts a thread that reads and acknowledges deliveries while the
	 * consumer is running, and restarts messaging after a failure.
	 */
	private void Consume() {
		try {
			threadT1 = new Thread() {
				
				@Override
				public void run() {
					// Runs until Running is cleared by dispose or by a failure below.
					while (Running) {

						if (MySubscription != null) {
							try {

								// Blocks until a delivery arrives.
								QueueingConsumer.Delivery d = ((QueueingConsumer) MySubscription)
										.nextDelivery();

								// IMPORTANT: Store the last message (if the
								// connection goes down, since we are manually
								// ACK, this will still be there when we come
								// back up, and can be handled then)
								mLastMessage = d.getBody();

								// The body is decoded, logged and handed on only while receiving is
								// enabled. The delivery is acknowledged either way.
								if(AppConstant.IS_RECEVE_NOTIFIACTION) {
										messageText = new String(mLastMessage, "UTF-8");
								

										
										if(AppConstant.IS_WRITE_LOG) {
											LogFileWriter logwrite = LogFileWriter.getInstance();
											logwrite.writeFile(DeviceCurrentDate.deviceCurrentTime()+ "     Notification debug::::: ====>","MessageConsume class Consume method (System.currentTimeMillis() - previousTimeInMillis) >100 and String temp"+messageText,NETWORK_LOG);
										}
										// the message goes to the service that acts on it for this device's user
										if (MainDashBord.currentActivity != null) {
											Intent actionIntent = new Intent(MainDashBord.currentActivity, NotificationActionPerformerService.class);
											actionIntent.putExtra("NotificationMsg", messageText);
											MainDashBord.currentActivity.startService(actionIntent);
										}
								}
								previousTimeInMillis = System.currentTimeMillis();
								// Delete from queue and ACK so we dont
								// receive it again
								try {
									// multiple=true acknowledges this tag and every earlier
									// unacknowledged tag on the channel.
									mModel.basicAck(d.getEnvelope()
											.getDeliveryTag(), true);

								} catch (IOException e) {
									
								}

							} catch (Exception e) {
								// Any failure stops the loop. A restart through NetworkCheck is
								// requested only once, while CONSUMER is still true and a user is
								// logged in.
								exceptionCount++;
								Running = false;
								
								if (CONSUMER) {
									if (AppConstant.IS_USER_LOGGINED) {
										CONSUMER = false;
										if (logWriter != null
												&& AppConstant.IS_WRITE_LOG) {
											logWriter
													.writeFile(
															DeviceCurrentDate
																	.deviceCurrentTime()
																	+ " ---------------------Rabbit MQ Connection Shut Down :-------------Exception ",
															Log.getStackTraceString(e)+"--exceptionCount----"+exceptionCount,
															"RabbitMQLog.txt");
										}
										NetworkReceiver myResultReceiver = new NetworkReceiver(
												null);
										Intent msgIntent = new Intent(
												MainDashBord.currentActivity,
												NetworkCheck.class);
										msgIntent.putExtra("receiver",
												myResultReceiver);
										msgIntent.putExtra("from",
												"start_messsaging");
										MainDashBord.currentActivity
												.startService(msgIntent);
									}
								}
							}
						}
					}
				}
			};
			threadT1.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Stops the consumer loop.
	 */
	public void dispose() {
		Running = false;

	}

	/**
	 * Gets the NetworkCheck result. When online with a start_messsaging result, RabbitMQ is
	 * updated. Otherwise, including a null bundle, the service is unbound and RabbitMQ disposed.
	 */
	public class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			try {

				if (AppConstant.IS_ONLINE && resultData != null) {
					if (resultData.getString("from").equals(
							"start_messsaging")) {
						NetworkCheck networkCheck = new NetworkCheck();
						networkCheck.UpdateRabbitMQ();
						
					}
				} else {

					ConnectDisconnectBindService bindService = ConnectDisconnectBindService
							.getInstance(MainDashBord.currentActivity);
					if (bindService.isServiceBound()) {
						// Set before unbinding so the flag is already in place when the service
						// stops.
						AppConstant.CLEAR_AMQP_QUEUE_ON_SERVICE_STOP = true;
						bindService.unBindServiceWithApplication();
						
					}

					SocketHandlerService myService = bindService
							.getMyServiceInstance();
					if (myService != null) {
						
						myService.disposeRabbitMQ();							
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Enables notification receiving after the scheduled delay.
	 */
	private TimerTask notifecationSchduler = new TimerTask() {

		@Override
		public void run() {
			synchronized (this) {
				System.out.println("Alex Notification debug:::::MessageConsume class notifecationSchduler");
				AppConstant.IS_RECEVE_NOTIFIACTION = true;
			}

		}
	};


	public static boolean socketConnectionStatus() {
		
		// Returns false when no channel exists, otherwise whether the channel's connection is
		// open.
		return mModel != null ? mModel.getConnection().isOpen() : false;
	}
	/**
	 * Consume only starts threadT1, so the handler's thread is not blocked by nextDelivery.
	 */
	final Runnable mConsumeRunner = new Runnable() {
		public void run() {	
			try {
				Consume();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
}
