/*
 * Starts or stops a class and checks whether a session is already running for the selected class,
 * section and subject. CallStartClassMethod picks START or STOP from AppConstant.IS_CLASS_START
 * and hands the work to StartStopAsync with the teacher ID. checkClassSession runs
 * CheckClassSessionAsync, which sends a GET with the selection from shared preferences. On
 * statuses 1 to 4 that task saves the returned class_session_id and marks the class as started.
 * Its onPostExecute then reopens the class screen, offers to continue, shows an alert or hands
 * over to CheckAttendaceSession, depending on the status.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.ImageView;

import com.garronor.extramarks.ctp.content.LMS;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.ContinueClass;
import com.garronor.extramarks.ctp.metadata.CheckClassSessionMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherStartStopClassUtility {
	private String TAG = "TeacherStartStopClassUtility";
	private Context context;
	private DBhelper dbHelper;
	private SharedPrefUtil prefUtils;
	private String clsSessionID = "";
	private MakeHTTPConnection http_Conn;

	private boolean updateClassDetailPref = false;

	private String NETWORK_LOG = "NetworkLog.txt";
	private FragmentManager fragmentManager;
	private ImageView stopButtonEnableDisable;


	/**
	 * from is not stored; the HTTP helper and preferences share the context, which later code
	 * casts to FragmentActivity.
	 */
	public TeacherStartStopClassUtility(Context ctx, String from) {
		this.context = ctx;
		http_Conn = new MakeHTTPConnection(this.context);
		dbHelper = DBhelper.getInstance();
		prefUtils = new SharedPrefUtil(this.context);
	}

	/**
	 * Acts as a toggle: with no class running it starts one, otherwise it stops the current one.
	 * Nothing happens in either case when the teacher ID is null or blank.
	 */
	public void CallStartClassMethod() {
		if (!AppConstant.IS_CLASS_START) {
           Log.d("START-STOP","class started");
			String teacher_ID = dbHelper.readTeacherId();
			if (teacher_ID != null && teacher_ID.trim().length() > 0) {
				String param[] = { "START", teacher_ID };
				StartStopAsync start_Async = new StartStopAsync(context, "");
				start_Async.execute(param);
			}

		} else {

			// With file logging on, the stop path writes two lines to NetworkLog.txt before the
			// task runs.
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>", "TeacherStartStopClassUtility ...CallStartClassMethod  class is alredy runing ", NETWORK_LOG);
			}
			String teacher_ID = dbHelper.readTeacherId();
			if (teacher_ID != null && teacher_ID.trim().length() > 0) {
				String param[] = { "STOP", teacher_ID };
				if (AppConstant.IS_WRITE_LOG) {
					LogFileWriter logWriter = LogFileWriter.getInstance();
					logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     Notification debug::::: ====>", 
							"TeacherStartStopClassUtility ...CallStartClassMethod  class is alredy runing going to  StartStopAsync --teacher_ID" +teacher_ID, NETWORK_LOG);
				}

				StartStopAsync stop_Async = new StartStopAsync(context, "");
				stop_Async.execute(param);
			}
			
		}

	}

	public void checkClassSession() {
		// Each call builds a new task, since an AsyncTask instance can be executed only once.
		CheckClassSessionAsync async = new CheckClassSessionAsync();
		async.execute("");
	}

	private class CheckClassSessionAsync extends AsyncTask<String, Void, CheckClassSessionMetaData> {
		private ProgressDialog dialouge;
		private String teahcerID, classID = "", sectionID = "", subjectID = "";

		public CheckClassSessionAsync() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns null for a blank reply or bad JSON, which leaves the screen unchanged in
		 * onPostExecute.
		 */
		@Override
		protected CheckClassSessionMetaData doInBackground(String... params) {
			teahcerID = dbHelper.readTeacherId();
			classID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
			sectionID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
			subjectID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);

			// x_time carries AppConstant.E_ATTENDANCE_X_HOUR_FACTOR alongside the teacher ID and
			// the selection read from shared preferences.
			String url = "?teacher_id=" + teahcerID + "&school_id=" + AppConstant.SCHOOL_IDD + "&class_id=" + classID + "&section_id=" + sectionID + "&subject_id=" + subjectID + "&x_time="
					+ AppConstant.E_ATTENDANCE_X_HOUR_FACTOR+"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
			String response = http_Conn.makeHTTPGetRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.CHECK_PERIOD_IS_OVER_OR_NOT + url);

			Log.e(TeacherStartStopClassUtility.this.getClass().getCanonicalName() + "==response", String.valueOf(response));
			if (response != null && response.trim().length() > 0) {
				CheckClassSessionMetaData data = new CheckClassSessionMetaData();
				try {
					JSONObject jObject = new JSONObject(response);
					String status = jObject.getString("status");
					if (status != null) {

						data.setStatus(status);
						data.setMessage(jObject.getString("message"));

						// Statuses 1 to 4 are treated as a running session. The ID is saved where
						// StartStopAsync's stop path reads it, and IS_CLASS_START is set from this
						// background thread, so the next CallStartClassMethod stops rather than
						// starts.
						if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2") || status.equalsIgnoreCase("3") || status.equalsIgnoreCase("4")) {
							data.setClassSessionID(jObject.getString("class_session_id"));
							AppConstant.IS_CLASS_START = true;
							prefUtils.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS_ATTENDENCE", "CLASS_SESSION_ID", jObject.getString("class_session_id"));

						}

						// Any other status, such as 5, returns data with only the status and
						// message set.
						return data;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(CheckClassSessionMetaData result) {
			super.onPostExecute(result);

			if (result != null && result.getStatus() != null) {
				Alert alert = null;
				Log.d(TAG, "::::::" + result.getStatus());

				// Status 4 is handled by the alert below, even though doInBackground also saved
				// its session ID.
				if (result.getStatus().equalsIgnoreCase("1") || result.getStatus().equalsIgnoreCase("3") || result.getStatus().equalsIgnoreCase("2")) {

					// The dashboard button's text decides the action: "Continue Class" opens the
					// class screen straight away, otherwise ContinueClass asks with Yes and No
					// buttons.
					if (MainDashBord.start_class.getText().toString().equals("Continue Class")) {
						Fragment fragment;
						if (AppConstant.IS_WHITEBOARD_CLICKED) {
							fragment = new StartClass();
						} else {
							fragment = new LMS();
						}
						FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
						// commitAllowingStateLoss lets the replacement go through even after the
						// activity has saved its state, where commit would throw.
						ft.commitAllowingStateLoss();
					} else {
						ContinueClass dialog = new ContinueClass();

						Bundle b = new Bundle();
						b.putString("title", context.getResources().getString(R.string.already_running_class_message));

						b.putString("button_right", "No");
						b.putString("button_left", "Yes");
						dialog.setArguments(b);

						dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "discrad");
					}

				} else if (result.getStatus().equalsIgnoreCase("4")) {
					// Builds an alert carrying the result and the code 4; it is shown after the
					// status chain.
					alert = new Alert(context, context.getResources().getString(R.string.classrunning_byanother_subject_message), "4", result, false);

				} else if (result.getStatus().equalsIgnoreCase("5")) {

					// Status 5 moves on to the attendance check. This URL puts teacher_id straight
					// after CHECK_ATTENDANCE_SESSION and sends no school ID.
					final String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.CHECK_ATTENDANCE_SESSION + "teacher_id=" + teahcerID + "&class_id="
							+ classID + "&section_id=" + sectionID + "&subject_id=" + subjectID + "&x_time=" + AppConstant.E_ATTENDANCE_X_HOUR_FACTOR+"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");

					if (dialouge != null && dialouge.isShowing()){
						dialouge.dismiss();
						
					}
					CheckAttendaceSession attendanceSession = new CheckAttendaceSession(context, fragmentManager, dialouge);
					attendanceSession.getAttendanceSession(url);

				}

				if (alert != null) {
					alert.show();
				}

			}

			// Checking to stop the progress dialogue
			if (result != null && !result.getStatus().equalsIgnoreCase("5")) {
				// Status 5 is skipped here because its branch above already dismissed the dialog,
				// if it was showing, before passing it to CheckAttendaceSession.
				if (dialouge != null && dialouge.isShowing())
					dialouge.dismiss();
			}
		}
		

	}

}
