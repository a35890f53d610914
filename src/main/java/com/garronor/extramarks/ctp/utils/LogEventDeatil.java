/*
 * Records a LOGIN event for the current user. It POSTs the school id, ONLINE mode, the user id
 * saved on the device and the current device time to the log-event endpoint. When the server
 * answers with status 1, it stores the returned event id in the local log-event table.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LogEventDeatil{
	private Context context;
	private DBhelper dbHelper;
	SharedPrefUtil pref_utils;
	/**
	 * Keeps the context for later preference reads; the database helper is the shared instance
	 * from DBhelper.getInstance().
	 */
	public LogEventDeatil(Context context) {
		this.context=context;
		dbHelper=DBhelper.getInstance();
		pref_utils=new SharedPrefUtil(context);
	}
	
	public void  logEventDeatail(){
		System.out.println("LOGEVENT DETAIL IS CALLED=========");
		
		HttpCommunication mHttpCommunication=new HttpCommunication();
		
		// The same time string is sent as start_time and also stored locally, so the server record
		// and the local row carry the same start.
		String systemTime=DeviceCurrentDate.deviceCurrentTime();
		
		System.out.println("time==============" +systemTime);
		
		// Returns an empty string when no user id is saved, and that empty value is still sent.
		String userId=getUserIdFromSp("User_ID");

		System.out.println("use _id=======" +userId);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("event_name", "LOGIN"));
		nameValuePairs.add(new BasicNameValuePair("school_id", AppConstant.SCHOOL_IDD));
		nameValuePairs.add(new BasicNameValuePair("mode", "ONLINE"));
		nameValuePairs.add(new BasicNameValuePair("user_id", userId));
		nameValuePairs.add(new BasicNameValuePair("start_time", systemTime));
                                    
		System.out.println("namevalue pair is===========" +nameValuePairs);
                                    
                                   
		// The access token goes in the query string, while the event fields go in the POST body.
		String Jsonresponse = mHttpCommunication.postData(JsonConstants.SERVER_URL
                                        + JsonConstants.APPLICATION_FOLDER_PATH
                                        + JsonConstants.URL_LOG_EVENT_POST + "&access_token="+pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth","auth_access_token"),nameValuePairs);
                                  
		System.out.println("Responsee::::logevent:::::"+Jsonresponse);
		JSONObject responseJSONobject;
		// A response that does not parse as a JSON object ends in the catch below, so nothing is
		// stored.
		try {
			responseJSONobject = new JSONObject(Jsonresponse);

			// optInt gives 0 when "status" is absent, so a missing status counts as failure;
			// optString gives "" for a missing event_id.
			int status = responseJSONobject.optInt("status");
			String eventid = responseJSONobject.optString("event_id");

			System.out.println("event id=============" +eventid);
			System.out.println("Status::::::"+status);
			if (status == 1) {
	                                   
				// The end-time column is stored as an empty string at login.
				dbHelper.insertIntoLogEventTable(eventid, "LOGIN", AppConstant.SCHOOL_IDD, systemTime, "", "ONLINE", userId);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the given key from the private "USER_DETAILS" preferences, defaulting to "".
	 */
	private String getUserIdFromSp(String user_id) {
		SharedPreferences pref = context.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
		
		System.out.println("pref userid======="+pref.getString(user_id, ""));
		return pref.getString(user_id, "");
	}

}
