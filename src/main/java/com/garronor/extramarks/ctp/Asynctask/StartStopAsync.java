/*
 * Runs one start or stop request for a class session off the main thread, then updates the
 * dashboard to match. The first parameter picks the path. "START" posts the teacher, school,
 * attendance master and stored class IDs through fetchClassSessionID and saves the returned
 * class_session_id in shared preferences. Any other value reads that saved ID back and sends it in
 * a GET to the stop endpoint. doInBackground reduces the JSON reply to a message string, or null
 * on failure. onPostExecute reads that string together with the type field to switch the mute,
 * black-out and lock buttons, the AppConstant flags and the fragment shown.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garronor.extramarks.ctp.content.LMS;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.home.HomeLandingPage;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import org.json.JSONObject;

public class StartStopAsync extends AsyncTask<String, Void, String> {
	/**
	 * Set from the first parameter in doInBackground and read again in onPostExecute, so it stays
	 * empty if execute gets no parameters.
	 */
	private String type = "";
	private String message = "";
	MakeHTTPConnection http_Conn;
	private DBhelper dbHelper;
	private Context context;
	private ProgressDialog dialouge;
	/**
	 * Set only on the START success path or from an unrecognised result; the stop path leaves it
	 * empty, so only its own short toast appears.
	 */
	private String alert = "";
	private String fromWhere;
	private String TAG = "StartStopAsync";
	private SharedPrefUtil prefUtils;

	/**
	 * fromwhere is only stored and printed in onPostExecute; the HTTP helper and the preferences
	 * are built from the same context, which onPostExecute later casts to an activity.
	 */
	public StartStopAsync(Context context, String fromwhere) {
		this.context = context;
		http_Conn = new MakeHTTPConnection(this.context);
		prefUtils = new SharedPrefUtil(context);
		dbHelper = DBhelper.getInstance();
		fromWhere = fromwhere;
		Log.d(TAG, "Inside async task");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			String url, classSessionID, attendanceMasterSectionID;
			classSessionID = "";
			attendanceMasterSectionID = "";

			// With no parameters type stays empty, which is not START, so the stop path runs.
			if (params != null && params.length > 0) {
				type = params[0];
			}
			if (type != null) {
				if (type.equalsIgnoreCase("START")) {
					url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.FETCH_CLASS_SECTION_ID + "&access_token="
							+ prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
					// params[1] must be the teacher ID; a START call with only one parameter
					// throws here, and the catch makes the task return null.
					String fetchClassSession = fetchClassSessionID(params[1], url);
					if (AppConstant.IS_WRITE_LOG) {
					}

					System.out.println("response =====4=" + fetchClassSession);
					// fetchClassSessionID returns an empty string when offline, when the stored
					// IDs are null, on a failed post or a blank reply, so nothing is parsed and
					// the method falls through to return null.
					if (fetchClassSession != null && fetchClassSession.trim().length() > 0) {
						JSONObject j_Object = new JSONObject(fetchClassSession);
						String status = j_Object.getString("status");
						if (status != null && status.equalsIgnoreCase("1")) {
							classSessionID = j_Object.getString("class_session_id");
							// The text "null" counts as no session, like an empty value; only a
							// real ID is saved, under the key the stop path reads back.
							if (classSessionID != null && classSessionID.trim().length() > 0 && !classSessionID.equalsIgnoreCase("null")) {
								prefUtils.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS_ATTENDENCE", "CLASS_SESSION_ID", classSessionID);
								message = "Success";
							} else {
								message = "Error";
							}
						} else {
							// For a status other than 1 the server's own message becomes the
							// result, which onPostExecute shows as a toast unless it is empty or
							// Success.
							message = j_Object.getString("message");
						}
						return message;
					}
				} else {

					// Reads the ID saved by the START path or by the session check in
					// TeacherStartStopClassUtility, both of which use this key.
					classSessionID = prefUtils.fetch_Single_Value_From_SPF("CLASS_SECTION_DETAILS_ATTENDENCE", "CLASS_SESSION_ID");

					String sql = "Select Attendance_Master_Id from All_Student_Information";
					Cursor cur = dbHelper.fetchData(sql);
					if (cur != null) {
						// Only the first row's Attendance_Master_Id is used; with no rows it goes
						// into the URL as an empty value.
						if (cur.getCount() > 0 && cur.moveToNext()) {
							attendanceMasterSectionID = cur.getString(0);
						}
						cur.close();
					}

					// Index 0 is used as the class ID and index 1 as the section ID.
					String correspondingIDs[] = dbHelper.fetchIDsValueFromDB();

					String response = http_Conn.makeHTTPGetRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STOP_CLASS_URLL + "?" + "class_session_id=" + classSessionID + "&teacher_id="
							+ dbHelper.readTeacherId() + "&school_id=" + AppConstant.SCHOOL_IDD + "&class_id=" + correspondingIDs[0] + "&section_id=" + correspondingIDs[1]
							+ "&attendance_master_id=" + attendanceMasterSectionID + "&access_token="
							+ prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

					Log.d(TAG, "Server response is:::" + response);

					if (response != null && response.trim().length() > 0) {
						JSONObject j_Object = new JSONObject(response);
						String status = j_Object.optString("status");
						message = j_Object.optString("message");
						// A missing message with a non-1 status becomes a fixed retry text. A
						// status of 1 with no message returns an empty string, which onPostExecute
						// treats as a finished stop.
						if (message.trim().length() == 0 && status.length() > 0 && !status.equalsIgnoreCase("1")) {
							message = "Unable to stop, please try again";
						}

						if (AppConstant.IS_WRITE_LOG) {
						}
						return message;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null makes onPostExecute do nothing at all, with no toast and no change to the buttons
		// or flags.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if (AppConstant.IS_WRITE_LOG) {
			}
			if (result != null) {
				System.out.println("Start class status:::" + result + "=====" + type + "======" + fromWhere);
				Fragment fragment;
				FragmentTransaction ft;

				// "Success", "error" (any case, stop only) or an empty message all count as done. Any other
				// text is treated as a server message and shown as a toast.
				if (result.equalsIgnoreCase("Success") || (result.equalsIgnoreCase("error") && !type.equalsIgnoreCase("START")) || result.equals("")) {

					// Start clears the three flags, so the buttons offer Unmute, Black-Out and
					// Unlock and become visible. IS_WHITEBOARD_CLICKED picks StartClass over LMS
					// for the container.
					if (type.equalsIgnoreCase("START")) {
						alert = AppConstant.IS_CLASS_OR_GRADE + " started successfully";
						AppConstant.isExitStartClass = true;
						AppConstant.IS_CLASS_START = true;
						AppConstant.BLOCK = false;
						AppConstant.LOCK = false;
						AppConstant.MUTE = false;
						MainDashBord.buttonMute.setText("Unmute");
						MainDashBord.buttonBackIn.setText("Black-Out");
						MainDashBord.buttonLock.setText("Unlock");
						// the controls of the students' tablets show while the class runs
						MainDashBord.buttonMute.setVisibility(View.VISIBLE);
						MainDashBord.buttonBackIn.setVisibility(View.VISIBLE);
						MainDashBord.buttonLock.setVisibility(View.VISIBLE);
						if (AppConstant.IS_WHITEBOARD_CLICKED) {
							fragment = new StartClass();
						} else {
							fragment = new LMS();
						}
						// Uses the dashboard's static current activity rather than the context
						// passed in, unlike the stop path below.
						ft = MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
						ft.commit();
					} else {

						// Stop is the mirror of start: the flags are set, the three buttons are
						// hidden, the stored Last_Url is cleared and HomeLandingPage replaces the
						// container.
						AppConstant.BLOCK = true;
						AppConstant.LOCK = true;
						AppConstant.MUTE = true;
						MainDashBord.buttonMute.setText("Mute");
						MainDashBord.buttonBackIn.setText("Black-In");
						MainDashBord.buttonLock.setText("Lock");
						MainDashBord.buttonMute.setVisibility(View.GONE);
						MainDashBord.buttonBackIn.setVisibility(View.GONE);
						MainDashBord.buttonLock.setVisibility(View.GONE);
						AppConstant.IS_CLASS_START = false;
						AppConstant.isExitStartClass = false;

						prefUtils.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS", "Last_Url", "");
						MainDashBord.start_class.setText("Start Class");
						MainDashBord.setToolBarViews(4, 0, 8, 0, 8, 0, 4, "", R.color.login_header);

						final HomeLandingPage home_lp = new HomeLandingPage();
						ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.container, home_lp);
						ft.commit();
						// The context must be an activity that implements
						// CreateHomework.HideShowToolBarView, or this cast throws and the catch
						// skips the rest, including both toasts.
						CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) context;
						hideView.showfilterView();
						Toast.makeText((FragmentActivity) context, AppConstant.IS_CLASS_OR_GRADE + " successfully", Toast.LENGTH_SHORT).show();
					}

				} else {
					// Any other result, such as a server message or the "Error" from a START,
					// becomes the long toast.
					alert = result;
				}

				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (alert != null && alert.trim().length() > 0) {
							Toast toast = Toast.makeText(context, alert, Toast.LENGTH_LONG);
							toast.show();
						}
					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	/**
	 * Posts the START form to url and returns the raw reply. It returns an empty string when
	 * storedIds is null, when AppConstant.IS_ONLINE is false, when the post throws or when the
	 * reply is blank.
	 */
	private String fetchClassSessionID(String teacherID, String url) {
		// Mask the access token so it does not end up in the log
		System.out.println("url========" + url.replaceAll("access_token=[^&]*", "access_token=***"));
		String attendanceMasterSectionID = "";
		String sql = "Select Attendance_Master_Id from All_Student_Information";
		Cursor cur = dbHelper.fetchData(sql);
		System.out.println("Cursor count is::::::" + cur.getCount());
		if (cur != null) {
			if (cur.getCount() > 0 && cur.moveToNext()) {
				attendanceMasterSectionID = cur.getString(0);
			}
			cur.close();
		}

		// Keys and values pair by index. The first three values fill teacher_id, school_id and
		// attendance_master_id, and storedIds fills the rest in its own order. A 3-entry storedIds gives 6
		// values for the 6 keys.
		String keyParam[] = { "teacher_id", "school_id", "attendance_master_id", "class_id", "section_id", "subject_id" };
		String valueParam[] = { teacherID, AppConstant.SCHOOL_IDD, attendanceMasterSectionID };
		String storedIds[] = dbHelper.fetchIDsValueFromDB();
		if (valueParam != null && storedIds != null) {
			// resultArray holds the three fixed values followed by every stored ID, and its length
			// is logged next to the six keys.
			String resultArray[] = new String[valueParam.length + storedIds.length];
			System.arraycopy(valueParam, 0, resultArray, 0, valueParam.length);
			System.arraycopy(storedIds, 0, resultArray, valueParam.length, storedIds.length);
			Log.d(TAG, "value " + resultArray.length);
			Log.d(TAG, "key " + keyParam.length);
			
			try {
				if(AppConstant.IS_ONLINE){
					String s = http_Conn.makeHttpPostRequest(url, keyParam, resultArray);
					Log.d(TAG, "Response " + s);
					if (s != null && s.trim().length() > 0) {
						return s;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
