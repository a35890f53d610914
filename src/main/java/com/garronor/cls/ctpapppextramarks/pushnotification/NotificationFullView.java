/*
 * Shows the full list of notifications for the signed-in teacher or student. onCreateView reuses
 * the search layout with its header hidden, sets up a vertical RecyclerView, then starts a
 * background task. The task builds a GET query that depends on the user type, fetches JSON from
 * the server and turns each usable entry of "contents" into a NotificationData. On the UI thread
 * it then either attaches an adapter and clears the unread badge, or shows the no-data text.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.NotificationAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFullView extends Fragment {
	DBhelper helper;
	RecyclerView list;
	TextView noData;
	View notificationView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views and helper set in this method are used by the async task, so the task is
		// started only after they exist.
		notificationView = inflater.inflate(R.layout.search, container, false);
		RelativeLayout headerLayout = (RelativeLayout) notificationView.findViewById(R.id.header_layout);
		headerLayout.setVisibility(View.GONE);
		list = (RecyclerView) notificationView.findViewById(R.id.list);
		list.setPadding(20,20,20,20);
		list.setBackgroundColor(Color.parseColor("#eeeeee"));
		noData = (TextView) notificationView.findViewById(R.id.no_data);
		helper = DBhelper.getInstance();

		LinearLayoutManager layoutManager= new LinearLayoutManager(MainDashBord.currentActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		list.setLayoutManager(layoutManager);


		// doInBackground runs on a worker thread and onPostExecute on the UI thread, which is
		// where the list views are changed.
		new DayNotificationListAsync().execute();


		return notificationView;
	}

	/**
	 * Loads the notification list of the teacher or student from the server and shows it
	 * 
	 */
	private class DayNotificationListAsync extends
	AsyncTask<Void, Void, ArrayList<NotificationData>> {
		/**
		 * The field is reused on each pass, but every pass makes a new object, so the entries in
		 * the list stay distinct.
		 */
		private NotificationData mData;
		private int status;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<NotificationData> doInBackground(Void... params) {
			ArrayList<NotificationData> notificationDataList = new ArrayList<NotificationData>();
			String url = "";
			// The check ignores case; any value other than "teacher", student included, takes the
			// student branch and reads the id from shared preferences.
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
				// With teacher id 7 and school id 3 this gives "teacher_id=7&school_id=3".
				url = "teacher_id=" + helper.readTeacherId() + "&school_id="+ AppConstant.SCHOOL_IDD;
			} else {
				url = "student_id="+new SharedPrefUtil(MainDashBord.currentActivity).fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id") + "&school_id="+ AppConstant.SCHOOL_IDD;
			}
			System.out.println("notification list url is====="+ url);
			try {
				MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
				// The query goes after "notification/get/?", and the stored access token is
				// appended as a last parameter.
				String response = httpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH + "notification/get/?"+ url+"&access_token="+new SharedPrefUtil(MainDashBord.currentActivity).fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
				// A null or blank response skips parsing, so the task returns an empty list and
				// the no-data text is shown.
				if (response != null && response.trim().length() > 0) {
					System.out.println("json response========"+ response);
					JSONObject responseJSONobject = new JSONObject(response);
					status = responseJSONobject.optInt("status");
					// Any status other than 1, including a missing one (which optInt reads as 0),
					// leaves the list empty.
					if (status == 1) {
						JSONArray notificationArray = responseJSONobject
								.optJSONArray("contents");

						if (notificationArray != null) {
							int totalNotification = notificationArray.length();
							notificationDataList.clear();

							for (int i = 0; i < totalNotification; i++) {
								JSONObject individualNotification = notificationArray
										.optJSONObject(i);
								// optJSONObject returns null for array elements that are not
								// objects, so those are skipped.
								if (individualNotification != null) {
									mData = new NotificationData();
									// optString returns "" for a missing key, so the message is
									// never null here.
									String notificationMessage = individualNotification
											.optString("notification_msg");
									mData.setNotification_msg(notificationMessage);
									// A missing or non-numeric id becomes 0.
									mData.setNotification_id(individualNotification.optInt("notification_id"));

									mData.setDate_recieved(individualNotification.optString("date_recieved"));
									mData.setNotification_type(individualNotification.optString("notification_type"));
									mData.setNotificationPriority(individualNotification.optString("priority"));
									mData.setTeacher_by_id(individualNotification.optString("teacher_by_id"));
									mData.setnTypeId(individualNotification.optString("ntype_id_id"));
									mData.setN_type_tablet_id(individualNotification.optString("tablet_record_id"));
									// Only messages with non-blank text are kept; for example "
									// " trims to length 0 and is dropped.
									if (notificationMessage != null
											&& (notificationMessage == null || notificationMessage
											.trim().length() > 0)) {
										notificationDataList.add(mData);
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				// A response that is not valid JSON throws in the JSONObject constructor, and the
				// empty list is returned.
				e.printStackTrace();
			}

			return notificationDataList;
		}

		@Override
		protected void onPostExecute(ArrayList<NotificationData> result) {

			super.onPostExecute(result);
			// The result is never null, because doInBackground always returns the list it creates.
			if (result.size() > 0) {
				// The unread badge is reset and hidden only when at least one notification is
				// shown.
				MainDashBord.notificationCount.setText("0");
				MainDashBord.notificationCount.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				NotificationAdapter adapter=new NotificationAdapter(MainDashBord.currentActivity,result, "fullview");
				list.setAdapter(adapter);
			} else {
				noData.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
			}

		}
	}
}
