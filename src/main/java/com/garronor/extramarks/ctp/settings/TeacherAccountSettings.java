/*
 * Shows the logged-in teacher's profile in a fragment. When its view is created, it binds the text
 * and image views, then builds a result receiver whose constructor posts a background fetch, and
 * hands that receiver to a network-check service. The async task, when the app is online, posts a
 * JSON request built from the stored token and user id. It parses a 200 response into profile
 * records and saves them locally, then reads the teacher profile back from the database. On
 * completion the first record fills the views, so initViewIds must run before setValuesInViews.
 */
package com.garronor.extramarks.ctp.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.UserProfileMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeacherAccountSettings extends Fragment {
	private TextView profilenameTxt;
	private TextView empIdTxt;
	private TextView designation;
	private TextView emailTxt;
	private TextView contactTxt;
	private TextView bloodGroupTxt;
	private TextView specialAlergyTxt;
	private TextView dateofjoiningTxt;
	private TextView classTeacherTxt;
	private TextView classSectionTxt;
	private TextView subjectAssignedTxt;
	private TextView additionalDutiesTxt;
	private TextView bankaccountNoTxt;
	ImageView 		 user_image;
	LogFileWriter logWriter;
	View settingView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept in a field because initViewIds and the later view updates look
		// up children from it.
		settingView=inflater.inflate(R.layout.account_settings, container,false);
		// Views are bound before the fetch starts, so the task's completion callback finds every
		// field set.
		initViewIds();
		
		try {
			// A null handler is passed to the receiver; its constructor itself schedules the
			// profile fetch, so creating it here starts the load even before the service is
			// started.
			NetworkReceiver myResultReceiver = new NetworkReceiver(null);
			Intent msgIntent =new Intent(getActivity(), NetworkCheck.class);
			msgIntent.putExtra("receiver",myResultReceiver);
			getActivity().startService(msgIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return settingView;
	}

	/**
	 * Also obtains the shared log writer, which the background task uses when an exception is
	 * caught.
	 */
	private void initViewIds() {
		user_image = (ImageView) settingView.findViewById(R.id.user_image);
		logWriter = LogFileWriter.getInstance();
		profilenameTxt= (TextView) settingView.findViewById(R.id.name_text);
	    empIdTxt =(TextView) settingView.findViewById(R.id.emp_id);
	    designation =(TextView) settingView.findViewById(R.id.designation_text);
	    emailTxt =(TextView) settingView.findViewById(R.id.email_id);
	    contactTxt=(TextView) settingView.findViewById(R.id.contact_number);
	    bloodGroupTxt=(TextView) settingView.findViewById(R.id.blood_group);
	    specialAlergyTxt=(TextView) settingView.findViewById(R.id.special_allegies);
	    dateofjoiningTxt =(TextView) settingView.findViewById(R.id.doj);
	    classTeacherTxt =(TextView) settingView.findViewById(R.id.class_teacher);
	    classSectionTxt =(TextView) settingView.findViewById(R.id.class_sec);
	    subjectAssignedTxt =(TextView) settingView.findViewById(R.id.subject_assigned);
	    additionalDutiesTxt =(TextView) settingView.findViewById(R.id.duties);
	    bankaccountNoTxt= (TextView) settingView.findViewById(R.id.account_number);
		
	}
	
	/**
	 * Builds the request body by string concatenation in a fixed key order. For example, params
	 * {"abc","42","T","S1"} gives {"token":"abc","user_id":"42","type":"T","session_id":"S1"}.
	 * Values are inserted verbatim between quotes, and the body is sent under the "profile"
	 * request name.
	 */
	public String getUserProfileData(String[] params) {
		MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
		StringBuffer login_Str = new StringBuffer();

		login_Str.append("{");
		login_Str.append("\"" +"token" +"\"" + ":" + "\"" + params[0] + "\"" + ",");
		login_Str.append("\"" +"user_id" +"\"" + ":" + "\"" + params[1] + "\"" + ",");
		login_Str.append("\"" +"type" +"\"" + ":" + "\"" + params[2] + "\"" + ",");
		login_Str.append("\"" +"session_id" +"\"" + ":" + "\"" + params[3] + "\"");
		login_Str.append("}");

		return httpConn.getLoginDetail(login_Str, "profile");
		
	}
	
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);

			// Starts the profile fetch as soon as the receiver is created.
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The token is read from the "shared_pre_auth" preferences, while the user id
					// comes from the user-details preferences. The type and session are app
					// constants.
					SharedPrefUtil prefUtil= new SharedPrefUtil(MainDashBord.currentActivity);
					String userID=prefUtil.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
					String[] params ={prefUtil.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"),
							userID,
							AppConstant.USER_TYPE,
							AppConstant.SESSION
							};
					   try {
							FetchUserDetailsFromServer fetchUserDetailsFromServer= new FetchUserDetailsFromServer();
						    // From Honeycomb on, tasks run serially by default, so the thread-pool
						    // executor is used to let this fetch run alongside other tasks.
						    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						    	 fetchUserDetailsFromServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
						       }
						      else{
						    	  fetchUserDetailsFromServer.execute(params);
						        }
					 		 
					} catch (Exception e) { System.out.print("Exception...."); }
				}
			});
		}
	}
	private class FetchUserDetailsFromServer extends AsyncTask<String, Void, Void> {
		
		ArrayList<UserProfileMetadata> resultList;
		SpotsDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh list per run keeps onPostExecute from seeing records left over from an
			// earlier execution.
			resultList= new ArrayList<UserProfileMetadata>();
		    // The wait dialog is created on the UI thread here and dismissed in onPostExecute,
		    // whatever the outcome of the background work.
		    dialog= new SpotsDialog(getActivity() ,"Please wait....");
			dialog.show();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			String result="";
			try {
				
				
				    // When offline, the network step is skipped and only the locally stored
				    // profile is read.
				    if(AppConstant.IS_ONLINE){
						result=getUserProfileData(params);
						Log.d("test response", String.valueOf(result));
						JsonParsing  parser = new JsonParsing(MainDashBord.currentActivity);
						DBhelper     helper = DBhelper.getInstance();

						if(null != result && result.trim().length()>0){
							JSONObject  object = new JSONObject(result);
							// Only a response_status code of "200" leads to parsing and saving.
							// Any other code leaves the database unchanged, but the local read
							// below still runs.
							if(JsonConstants.getResponseCode(object.optJSONObject("response_status")).equals("200")){
								resultList =parser.parseUserProfileDataTeacher(object.optJSONObject("response"));
							    helper.insertUserProfileInfo(resultList);
							}
							
						}
				    }
				     // The parsed list is discarded and replaced by what the database returns, so,
				     // barring an exception, the views show the stored teacher profile rather than
				     // the raw response.
				     resultList.clear();	
					 DBhelper helper = DBhelper.getInstance();
					 resultList =helper.readTeacherProfileData();
				
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions are written to SETTINGS.txt only when log writing is enabled; the
				// stack trace is printed in either case.
				if (AppConstant.IS_WRITE_LOG)
				logWriter.writeExceptionFile( DeviceCurrentDate.deviceCurrentTime()+TeacherAccountSettings.this.getClass()
						.getName() + "===exception while fetchin settings data==",
						e, "SETTINGS.txt");
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// An empty list leaves the views as inflated. Only the first record is displayed, even
			// when several are returned.
			if(resultList.size()>0){
				setValuesInViews(resultList.get(0));
			}
		}
    }
	
	public void setValuesInViews(UserProfileMetadata userProfileMetadata) {
		profilenameTxt.setText(userProfileMetadata.getUserName());
		empIdTxt.setText(userProfileMetadata.getEmployeID());
		designation.setText(userProfileMetadata.getDesignation());
		emailTxt.setText(userProfileMetadata.getEmailID());
		contactTxt.setText(userProfileMetadata.getContactNumber());
		bloodGroupTxt.setText(userProfileMetadata.getBloodGroup());
		specialAlergyTxt.setText(userProfileMetadata.getSpecialAllergy());
		dateofjoiningTxt.setText(DeviceCurrentDate.getPrintableDate(userProfileMetadata.getDateOfJoining()));
		classTeacherTxt.setText(userProfileMetadata.getClassTeacher());
		classSectionTxt.setText(userProfileMetadata.getClassSectionAndSubjectassigned());
		subjectAssignedTxt.setText(userProfileMetadata.getSubjectAssigned());
		additionalDutiesTxt.setText(userProfileMetadata.getAdditionalDutiesAssigned());
		bankaccountNoTxt.setText(userProfileMetadata.getBankAccountNumber());
		
		if(!userProfileMetadata.getUser_image().equalsIgnoreCase("")&&
				!userProfileMetadata.getUser_image().contains("null")){
			ImageLoader.getInstance().displayImage(userProfileMetadata.getUser_image(),
					user_image,AppConstant.getDefaultDisplayImageOption(MainDashBord.currentActivity));
		}
		else{
			user_image.setBackgroundResource(R.drawable.user);
		}
		
	}
}
