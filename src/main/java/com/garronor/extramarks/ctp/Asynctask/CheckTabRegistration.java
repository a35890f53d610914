/*
 * Checks with the server whether this tablet is registered, and moves to the login screen once a
 * reply is parsed. StartService starts the NetworkCheck service and passes it a
 * NetworkCheckReceiver. The receiver's callback creates the shared http_Conn and only then runs
 * CheckRegistration. That task builds the request with crate_Param, sends it through http_Conn and
 * parses the reply with JsonParser. JsonParser saves the tablet type and a registered flag via
 * storeTabletRegistration and may set AppConstant.IN_POOL_MODE. The context must be an Activity,
 * because the last step casts it to finish the screen.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.garronor.extramarks.ctp.metadata.TabletInformationMetaData;
import com.garronor.extramarks.ctp.metadata.TabletValueInformationMetadata;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;
import com.extramarks.solitaire.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckTabRegistration {
	private Context context;

	/**
	 * Shared by the receiver and the task. It is assigned in NetworkCheckReceiver.onReceiveResult
	 * before CheckRegistration is executed, so crate_Param and the task depend on that callback
	 * having run first.
	 */
	private MakeHTTPConnection http_Conn;

	public CheckTabRegistration(Context context) {
		this.context = context;
	}
	
	public void StartService(){
		// The receiver goes to the service as the "receiver" extra, which is the channel the
		// service uses to report back. Its Handler is null, so the result is not posted to any
		// particular looper.
		NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
        Intent msgIntent = new Intent(context, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        context.startService(msgIntent);
	}
	
	/**
	 * Builds the JSON body by concatenation, e.g.
	 * {"product_id":"<id>","mac_id":"<mac>","api_key":"<key>","school_id":"<school>","token":"<token>"},
	 * with the token read from the "shared_pre_auth" preferences. The body and the "update_pass"
	 * label go to conn.getLoginDetail, whose string is returned and then handed to soap_Response.
	 */
	public  String crate_Param(final MakeHTTPConnection conn) {
		StringBuffer param_Str = new StringBuffer();
		param_Str.append("{");
		param_Str.append("\"product_id\"");
		param_Str.append(":");
		param_Str.append("\"" + AppConstant.PRODUCT_IDD + "\"");
		param_Str.append(",");
		param_Str.append("\"mac_id\"");
		param_Str.append(":");
		param_Str.append("\"" + AppConstant.DEVICE_MAC_ID + "\"");
		param_Str.append(",");
		param_Str.append("\"api_key\"");
		param_Str.append(":");
		param_Str.append("\"" + AppConstant.API_KEYY + "\"");
		param_Str.append(",");
		param_Str.append("\"school_id\"");
		param_Str.append(":");
		param_Str.append("\"" + AppConstant.SCHOOL_IDD + "\"");
		param_Str.append(",");
		param_Str.append("\"token\"");
		param_Str.append(":");
		param_Str.append("\"" + new SharedPrefUtil(context).fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token") + "\"");
		param_Str.append("}");
		return conn.getLoginDetail(param_Str, "update_pass");
	}
	
	
	/**
	 * Never returns null. A missing key makes getString throw, and the catch turns that into
	 * status "error" with a fixed message. A status of "true", in any case, marks the tablet
	 * registered; any other status has its status and message copied into the result.
	 */
	public TabletInformationMetaData JsonParser(String jsonString) {

		TabletInformationMetaData tablet_Information = new TabletInformationMetaData();
		try {
			JSONObject jObject = new JSONObject(jsonString);

			if (jObject != null) {
				if (jObject.getString("status") != null && jObject.getString("status").equalsIgnoreCase("true")) {
					tablet_Information.setRegistration_Status(jObject.getString("status"));
					// With a "value" array, each element becomes value information set on the
					// result in turn, and the tablet type read back after the loop is stored.
					// IN_POOL_MODE is left unchanged on this path.
					if (jObject.optJSONArray("value") != null) {
						JSONArray value_Array = jObject.optJSONArray("value");
						for (int i = 0; i < value_Array.length(); i++) {
							TabletValueInformationMetadata value_Infromation = new TabletValueInformationMetadata();
							JSONObject value_Object = value_Array.getJSONObject(i);

							value_Infromation.setCount(value_Object.getString("count"));
							value_Infromation.setId(value_Object.getString("id"));
							value_Infromation.setTablet_Type(value_Object.getString("tablet_type"));
							tablet_Information.setValue_Information(value_Infromation);
						}
						storeTabletRegistration(tablet_Information.getValue_Information().getTablet_Type(), true);
					} else {
						if (jObject.getString("tablet_type") != null)
							storeTabletRegistration(jObject.getString("tablet_type"), true);
						
						// Only "Pooled", with exact case, switches pool mode on; every other type
						// switches it off.
						if (jObject.getString("tablet_type").equals("Pooled"))
                            AppConstant.IN_POOL_MODE = true;
                        else
                        	AppConstant.IN_POOL_MODE = false;
					}

				} else {
					tablet_Information.setRegistration_Status(jObject.getString("status"));
					tablet_Information.setError_Message(jObject.getString("message"));
				}
			} else {
				tablet_Information.setRegistration_Status("error");
				tablet_Information.setError_Message("Error while checking registration. Please try again later");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			tablet_Information.setRegistration_Status("error");
			tablet_Information.setError_Message("Error while checking registration. Please try again later");
		}
		return tablet_Information;
	}
	
	
	public class CheckRegistration extends AsyncTask<String, Void, TabletInformationMetaData> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TabletInformationMetaData doInBackground(String... params) {
			String soap_Response;
			String json_Result = null;
			// When offline no request is made and json_Result stays null. The task then returns
			// null, so onPostExecute does nothing.
			if(AppConstant.IS_ONLINE){
			
			soap_Response = crate_Param(http_Conn);
			json_Result = http_Conn.soap_Response(soap_Response);
			}else{
				new Alert(context, "Error", context.getResources().getString(R.string.network_message));
			}
			return json_Result != null ? JsonParser(json_Result) : null;

		}

		@Override
		protected void onPostExecute(final TabletInformationMetaData result) {
			// Any parsed result leads to the login screen, including one whose status is "error",
			// since JsonParser never returns null.
			if(result != null){
				Intent intent = new Intent(context,LoginScreen.class);
				context.startActivity(intent);
				((Activity) context).finish();
			}
			super.onPostExecute(result);
		}
	}
	
	 class NetworkCheckReceiver extends ResultReceiver {
	        public NetworkCheckReceiver(Handler handler) {
	            super(handler);
	        }

	        @Override
	        protected void onReceiveResult(int resultCode, Bundle resultData) {
	            // The resultCode and bundle are ignored; the choice rests on AppConstant.IS_ONLINE
	            // as it stands when the callback runs.
	            if (AppConstant.IS_ONLINE) {
	            	http_Conn = new MakeHTTPConnection(context);
	            	 CheckRegistration checkRegistration = new CheckRegistration();
	                 checkRegistration.execute();
				}else{
					new Alert(context, "Error", context.getResources().getString(R.string.network_message));
				}
	        }
	    }
	 
	/**
	 * Writes the registered flag and the tablet type together to the TABLET_REGISTRATION
	 * preferences. commit writes synchronously, so both values are saved before JsonParser
	 * continues.
	 */
	public void storeTabletRegistration(String type,boolean registration) {
		SharedPreferences prefrence = context.getSharedPreferences(AppConstant.TABLET_REGISTRATION, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefrence.edit();
		editor.putBoolean(AppConstant.IS_REGISTERED, registration);
		editor.putString(AppConstant.TABLET_TYPE, type);
		editor.commit();
		
	}
	
}
