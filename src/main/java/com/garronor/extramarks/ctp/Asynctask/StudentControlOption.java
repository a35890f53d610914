/*
 * Sends one student-device control command, given as the first parameter, to the
 * BLOCK_LOCK_STUDENT_URL endpoint and reports the outcome in an alert on the dashboard.
 * onPreExecute reads the selected class and section from shared preferences. doInBackground posts
 * them with the school, type, attendance master and teacher IDs and returns the server's message.
 * onPostExecute relabels the mute, black-out and lock buttons from the current AppConstant flags
 * when that message is Success. Any other non-null result shows an error naming the type; a null
 * result shows nothing.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.database.Cursor;
import android.os.AsyncTask;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.json.JSONObject;

public class StudentControlOption extends AsyncTask<String, Void, String> {
	private String type = "";
	private String class_id = "";
	private String section_id = "";
	String message = "";
	SharedPrefUtil prefUtils;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the class and section fields are filled
		// before the post uses them; MainDashBord.currentActivity must already be set.
		prefUtils = new SharedPrefUtil(MainDashBord.currentActivity);
		class_id = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		section_id = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);

	}

	@Override
	protected String doInBackground(String... params) {
		try {
			DBhelper helper = DBhelper.getInstance();
			type = params[0];

			String sql = "Select Attendance_Master_Id from All_Student_Information";
			Cursor cur = helper.fetchData(sql);
			String attendanceMasterId = "";
			if (cur != null) {
				if (cur.getCount() > 0 && cur.moveToNext()) {
					attendanceMasterId = cur.getString(0);
				}
				cur.close();
			}

			helper.fetchIDsValueFromDB();

			// Keys and values pair by index, so a new parameter must go at the same position in
			// both arrays.
			String http_Param_Key[] = { "school_id", "class_id", "section_id", "type", "attendance_master_id", "teacher_id" };

			String teacherID = helper.readTeacherId();

			String http_Param_Value[] = { AppConstant.SCHOOL_IDD, class_id, section_id, type, attendanceMasterId, teacherID };

			MakeHTTPConnection http_Conn = new MakeHTTPConnection(MainDashBord.currentActivity);

			String response = http_Conn.makeHttpPostRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.BLOCK_LOCK_STUDENT_URL+"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"), http_Param_Key,
					http_Param_Value);

			System.out.println("Ressponse is:::" + response);

			if (response != null && response.trim().length() > 0) {
				JSONObject jObject = new JSONObject(response);
				String status = jObject.getString("status");

				// Both statuses return the message, so the outcome is decided in onPostExecute
				// only by whether that message equals Success.
				if (status != null && status.equalsIgnoreCase("1")) {
					return jObject.getString("message");
				} else {
					return jObject.getString("message");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null covers a blank reply and any exception, including JSON without status or message.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			if (result.equalsIgnoreCase("Success")) {
				message = DeviceCurrentDate.returnEventMesages(type, MainDashBord.currentActivity);

				// This task reads MUTE, BLOCK and LOCK but never writes them; a true flag gives
				// Mute, Black-In and Lock, and a false one gives the opposite label.
				if (AppConstant.MUTE) {
					MainDashBord.buttonMute.setText("Mute");

				} else {
					MainDashBord.buttonMute.setText("Unmute");

				}

				if (AppConstant.BLOCK) {
					MainDashBord.buttonBackIn.setText("Black-In");

				} else {
					MainDashBord.buttonBackIn.setText("Black-Out");

				}

				if (AppConstant.LOCK) {
					MainDashBord.buttonLock.setText("Lock");
				} else {
					MainDashBord.buttonLock.setText("Unlock");
				}

			} else {
				// For example, a type of BLOCK gives "Error while BLOCK class.Please try again".
				message = "Error while " + type + " class.Please try again";
			}

			// Without a current activity the message is dropped.
			if (MainDashBord.currentActivity != null) {
				MainDashBord.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						Alert alert = new Alert(MainDashBord.currentActivity, message);
						alert.show();
					}
				});
			}

		}

		super.onPostExecute(result);
	}
}
