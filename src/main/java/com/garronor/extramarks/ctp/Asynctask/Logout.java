/*
 * Logs the current user out. logout starts the NetworkCheck service with a NetworkReceiver, and
 * when the service reports back, the receiver runs StudentLogout on the UI thread if the app is
 * online. Meanwhile logout either stops a running class or clears the class and login flags and
 * releases the bound socket service and its RabbitMQ connection. StudentLogout sends a GET to the
 * logout endpoint, with student and session ids for students and the user id for everyone else,
 * then marks the user logged out. State is kept in AppConstant statics and shared preferences.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.services.ConnectDisconnectBindService;
import com.garronor.extramarks.ctp.services.SocketHandlerService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Logout
{
	private DBhelper dbHelper;

	/**
	 * fromwhere decides whether a confirmation alert appears: any value except "Dashbord_Destroy",
	 * compared ignoring case, shows it. MainDashBord.currentActivity is the context throughout; if
	 * it is null, starting the service fails into its catch and no server logout runs.
	 */
	public void logout(String fromwhere)
	{
		try
		{
			// With a null handler, the result is delivered on whichever thread sends it, so
			// onReceiveResult moves its work to the UI thread.
			NetworkReceiver myResultReceiver = new NetworkReceiver(null);
			Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
			msgIntent.putExtra("receiver", myResultReceiver);
			MainDashBord.currentActivity.startService(msgIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// Example: a logged-in teacher with a started class takes the first branch, which
			// stops the class but leaves IS_CLASS_START and IS_USER_LOGGINED as they are. A
			// student with no class started takes the else branch, which clears all three flags.
			if (AppConstant.isExitStartClass || (AppConstant.IS_CLASS_START && AppConstant.IS_USER_LOGGINED))
			{
				AppConstant.isExitStartClass = false;
				try
				{
					if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
					{
						if (AppConstant.IS_CLASS_START)
						{
							//Stop Class if Start Already
							TeacherStartStopClassUtility startStopUtils = new TeacherStartStopClassUtility(MainDashBord.currentActivity, "stop");
							startStopUtils.CallStartClassMethod();
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				AppConstant.IS_CLASS_START = false;
				AppConstant.IS_USER_LOGGINED = false;
				AppConstant.IS_CLASS_ATTEND = false;
				try
				{
					if (MainDashBord.currentActivity != null)
					{
						ConnectDisconnectBindService serviceConnector = ConnectDisconnectBindService.getInstance(MainDashBord.currentActivity);
						if (serviceConnector.isServiceBound())
						{
							AppConstant.CLEAR_AMQP_QUEUE_ON_SERVICE_STOP = true;
							serviceConnector.unBindServiceWithApplication();
						}
						// The service instance is fetched and disposed even when it was not bound
						// here.
						SocketHandlerService serviceObj = serviceConnector.getMyServiceInstance();
						if (serviceObj != null)
						{
							serviceObj.disposeRabbitMQ();
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (!fromwhere.equalsIgnoreCase("Dashbord_Destroy"))
			{
				// The alert is passed "Dashbord_Destroy", the same value that makes a later logout
				// call skip this alert.
				Alert alert = new Alert(MainDashBord.currentActivity,
						"Do you really want to Logout?", "Dashbord_Destroy");
				alert.show();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


	}
	// Network Check
	private class NetworkReceiver extends ResultReceiver
	{
		public NetworkReceiver(Handler handler)
		{
			super(handler);

		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData)
		{
			super.onReceiveResult(resultCode, resultData);
			// AsyncTask has to be started from the UI thread, so the IS_ONLINE check and the
			// execute call are posted there. When offline, no server logout is sent.
			MainDashBord.currentActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					if (AppConstant.IS_ONLINE)
					{
						new StudentLogout().execute();
					}
				}

			});

		}

	}

	private class StudentLogout extends AsyncTask<Void, Void, Void>
	{
		InputStream is = null;
		JSONObject jObj = null;
		String json = "";
		/**
		 * status holds the response's status field, or 0 when the field is absent or the response
		 * is null.
		 */
		int status;

		@Override
		protected Void doInBackground(Void... params)
		{
			JSONParser jParser = new JSONParser();
			try
			{
				// Students are identified by student id, class session id and access token, each
				// read from its own preference file. Every other user type sends only the user id.
				if(AppConstant.USER_TYPE.equalsIgnoreCase("Student")){
					JSONObject jsonObject = jParser.getJSONFromUrl(JsonConstants.SERVER_URL
							+ JsonConstants.APPLICATION_FOLDER_PATH
							+ JsonConstants.URL_STUDENT_LOGOUT + "student_id="
							+ new SharedPrefUtil(MainDashBord.currentActivity).fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO","Student_id")
							+ "&class_session_id="+ new SharedPrefUtil(MainDashBord.currentActivity).fetch_Single_Value_From_SPF("STUDENT_LMS_URL","CLASS_SESSION_ID")+"&access_token="+new SharedPrefUtil(MainDashBord.currentActivity).fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
					System.out.println("jsonObject ::::::;"+jsonObject);

					if(jsonObject != null){
						status = jsonObject.optInt("status");
						System.out.println("");

						System.out.println("Status ::::::;"+status);


					}
				}
				else{
					JSONObject jsonObject = jParser.getJSONFromUrl(JsonConstants.SERVER_URL
							+ JsonConstants.APPLICATION_FOLDER_PATH
							+ JsonConstants.URL_STUDENT_LOGOUT + "user_id="
							+ new SharedPrefUtil(MainDashBord.currentActivity).fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,AppConstant.USER_ID)
							);
					System.out.println("jsonObject ::::::;"+jsonObject);

					if(jsonObject != null){
						try {
							status = jsonObject.optInt("status");
							System.out.println("");

							System.out.println("Status ::::::;"+status);
						} catch (Exception e) {
							e.printStackTrace();
						}


					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs after any outcome of the request, including an exception caught above. The
			// flag is therefore cleared whenever the task runs, but not when the app was offline.
			AppConstant.IS_USER_LOGGINED = false;
			return null;
		}

		private class JSONParser
		{
			JSONParser()
			{

			}

			public JSONObject getJSONFromUrl(String url)
			{
				// access token is masked before printing
				System.out.println("url============"+url.replaceAll("access_token=[^&]*", "access_token=***"));
				try
				{
					DefaultHttpClient httpClient = new DefaultHttpClient();
					// On a caught exception, is stays null and the read below fails into its
					// catch.
					HttpGet httpGet = new HttpGet(url);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();
					is = httpEntity.getContent();
				}

				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}

				catch (ClientProtocolException e)
				{
					e.printStackTrace();
				}

				catch (IOException e)
				{
					e.printStackTrace();
				}

				try
				{
					// The body is decoded as ISO-8859-1, one byte per character. readLine drops
					// line ends, and "\n" is appended back after each line.
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, "iso-8859-1"), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;

					while ((line = reader.readLine()) != null)
						sb.append(line + "\n");

					is.close();
					json = sb.toString();
				}

				catch (Exception e)
				{
					Log.e("Buffer Error", "Error converting result " + e.toString());
				}

				try
				{
					// An empty or malformed body leaves jObj null, and the caller then skips
					// reading status.
					jObj = new JSONObject(json);
				}

				catch (JSONException e)
				{
					Log.e("JSON Parser", "Error parsing data " + e.toString());
				}

				return jObj;
			}
		}
	}
}
