/*
 * Shows the class teacher's student list for one date, lets the teacher change the date or apply
 * one mark to every student, and submits the marks. On creation a NetworkCheck service is started
 * with a NetworkReceiver. When its reply says the server is live and a class id is stored in
 * preferences, TeacherAttendanceHistory fetches the list for the shown date, saves it through
 * DBhelper and fills the adapter. Submitting runs PostAttendance, which reads that date's rows
 * back from the database, then posts the adapter's marks or, when offline, stores them in the
 * database. The text of the date TextView links the steps: both tasks read it in onPreExecute and
 * send it as attendance_date.
 */
package com.garronor.extramarks.ctp.attandance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.ETLTakeAttendanceAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTakeAttendance extends Fragment implements View.OnClickListener, FetchValue {
	Context _mContext;
	ETLTakeAttendanceAdapter adapter;
	Button buttonSubmit;
	SpotsDialog dialog;
	/**
	 * Filled by TeacherAttendanceHistory on a background thread and read on the UI thread for the
	 * counts and the adapter; each fetch replaces it in onPreExecute.
	 */
	ArrayList<AttendanceClassDetailsMetadata> attendence_List = new ArrayList<AttendanceClassDetailsMetadata>();
	/**
	 * Rows read back from the database for the submitted date; recreated by each PostAttendance
	 * run and cleared again before the cursor is read.
	 */
	ArrayList<AttendanceClassDetailsMetadata> classAttndncePostValuesList;
	RecyclerView takeAttendanceList;
	TextView selectedClassSection,
			 selectedDate,
			 totalStudents,
			 presentStudents,
			 defaultAttendance;
	View view;
	/**
	 * After a fetch, the number of students not marked A or L; after a bulk choice in the dialog,
	 * either all students or none.
	 */
	int presentStudentCount = 0;
	RelativeLayout mainLayout;
	DBhelper helper;
	SharedPrefUtil prefUtils;
	/**
	 * Either "default" or the text chosen in the group dialog; every new adapter is built with it.
	 */
	String attendance_type = "default";
	TextView noData;
	/**
	 * Counts rows with status P while a submit reads the database.
	 */
	int tempPresentCount = 0;
	/**
	 * Used only by showDatePickerDialog to reformat the shown date before it sets the calendar.
	 */
	DateFormat format = new SimpleDateFormat("dd/MM/yyyy");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tle_take_attendance, container, false);
		_mContext = getActivity();
		prefUtils = new SharedPrefUtil(_mContext);
		helper = DBhelper.getInstance();
		// Views must exist before takeAttendance, because the receiver's reply toggles mainLayout
		// and noData.
		initViews();
		takeAttendance();
		return view;
	}

	private void initViews() {
		mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
		noData = (TextView) view.findViewById(R.id.no_data);
		selectedClassSection = (TextView) view.findViewById(R.id.class_text);
		selectedDate = (TextView) view.findViewById(R.id.selected_date_title);
		totalStudents = (TextView) view.findViewById(R.id.total_student_text);
		presentStudents = (TextView) view.findViewById(R.id.present_student_text);
		defaultAttendance = (TextView) view.findViewById(R.id.default_attendance_text);
		takeAttendanceList = (RecyclerView) view.findViewById(R.id.take_attendance_list);
		buttonSubmit = (Button) view.findViewById(R.id.button_submit);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager
				.setOrientation(LinearLayoutManager.VERTICAL);
		takeAttendanceList.setLayoutManager(layoutManager);
		// The starting text comes from DeviceCurrentDate; after a pick, onDateSet replaces it with
		// yyyy-MM-dd, the form both tasks send.
		selectedDate.setText(DeviceCurrentDate.deviceCurrentDateInNumbers());
		// Class and section names from preferences, joined by a dash, are shown only; requests use
		// the stored ids.
		selectedClassSection.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
				AppConstant.CLASS_TEACHER_CLASS_NAME)
				+ "-"
				+ prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
						AppConstant.CLASS_TEACHER_SECTION_NAME));
		defaultAttendance.setText("Default Attendance");
		selectedDate.setOnClickListener(this);
		defaultAttendance.setOnClickListener(this);
		buttonSubmit.setOnClickListener(this);
	}

	public void takeAttendance() {
		// With a null handler the result arrives on the thread the service sends it from, which is
		// why the receiver moves its work to the UI thread.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(_mContext, NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		msgIntent.putExtra("from", "take_attendance");
		_mContext.startService(msgIntent);
	}

	private void settingClassListAdapter(ArrayList<AttendanceClassDetailsMetadata> result) {
		try {
			if (result.size() > 0) {
				// Clearing first detaches the old adapter before a new one built with the current
				// attendance_type is set.
				takeAttendanceList.setAdapter(null);
				adapter = new ETLTakeAttendanceAdapter(_mContext, false, result, attendance_type);
				takeAttendanceList.setAdapter(adapter);

			} else {
				// An empty result hides the list instead of showing an empty adapter.
				takeAttendanceList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDatePickerDialog() {
		// The shown text is parsed as yyyy-MM-dd; text in another form fails to parse,
		// newDateString stays empty and the calendar keeps today.
		String date = selectedDate.getText().toString().trim();
		Calendar calendar = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String newDateString = "";
		
		if (date != null && !date.equals("")) {
			try {
				Date startDate = df.parse(date);
				newDateString = format.format(startDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Reformatting to dd/MM/yyyy and parsing it back gives the same day, so the picker opens
		// on the shown date.
		if (!TextUtils.isEmpty(newDateString)) {
			try {
				calendar.setTime(format.parse(newDateString));
			} catch (Exception e) {
				e.printStackTrace();
				calendar = Calendar.getInstance();
			}
		}
		// The listener is empty because the positive button gets its own click handler after show,
		// which keeps the dialog open on an invalid pick.
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int yearSelected, int monthOfYear, int dayOfMonth) {
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		String starSession = prefUtils.fetch_Single_Value_From_SPF("school_details",
				"session_start_date");
		prefUtils.fetch_Single_Value_From_SPF("school_details",
				"session_end_date");
		// milliseconds returns 0 when the start date fails to parse, so the minimum then falls
		// back to the epoch.
		long miliSecsDate = milliseconds(starSession);

		Log.d("miliSecsDate", " = " + miliSecsDate);
		dialog.getDatePicker().setMinDate(miliSecsDate);
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// show must come first, because getButton returns the positive button only once the dialog
		// is shown.
		dialog.show();
		// Only dates up to today are accepted
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
			DatePicker datePicker = dialog.getDatePicker();
			int day = datePicker.getDayOfMonth();
			int month = datePicker.getMonth();
			int year = datePicker.getYear();
			Calendar instance = Calendar.getInstance();
			int currentDay = instance.get(Calendar.DAY_OF_MONTH);
			int currentMonth = instance.get(Calendar.MONTH);
			int currentYear = instance.get(Calendar.YEAR);
			// Accepts any earlier year, an earlier month of this year, or this month up to today;
			// if today is day 10, picking day 11 of this month shows err_date_invalid and the
			// dialog stays open.
			if ((year < currentYear) || (year == currentYear)) {
				if (year < currentYear) {
					onDateSet(year, month, day);
					dialog.dismiss();

				} else {
					if (month < currentMonth) {
						onDateSet(year, month, day);
						dialog.dismiss();

					} else {
						if ((month == currentMonth) && (day <= currentDay)) {
							onDateSet(year, month, day);
							dialog.dismiss();

						} else {
							Toast.makeText(view.getContext(), R.string.err_date_invalid,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT)
						.show();

			}
		});
	}

	/**
	 * Parses a yyyy-MM-dd string in the device time zone to epoch milliseconds at midnight; a
	 * parse failure gives 0.
	 */
	public long milliseconds(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long timeInMilliseconds = 0;
		try {
			Date mDate = sdf.parse(date);
			timeInMilliseconds = mDate.getTime();
			System.out.println("Date in milli :: " + timeInMilliseconds);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeInMilliseconds;
	}

	/**
	 * Starts from today's Calendar and replaces year, month and day, so the time of day stays; the
	 * month is zero-based, as the picker gives it.
	 */
	private void onDateSet(int year, int monthOfYear, int dayOfMonth) {
		try {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			selectedDate.setText(format.format(c.getTime()));
			// Offline, only the text changes; online, the type goes back to default and the list
			// is fetched again for the new date.
			if (AppConstant.IS_ONLINE) {
				attendance_type = "default";
				defaultAttendance.setText("Default Attendance");
				try {
					TeacherAttendanceHistory teacherAttendanceHistory = new TeacherAttendanceHistory();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						teacherAttendanceHistory.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						teacherAttendanceHistory.execute();
					}
				} catch (Exception e) {
					System.out.print("Exception....");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the NetworkCheck reply; the body runs on the UI thread and is skipped if the
	 * fragment has no activity.
	 */
	public class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			Activity activity = getActivity();
			// The fragment may already be detached when the service replies.
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The reply is read under the key "reponse"; a null value or "0" leaves
						// the screen unchanged.
						if ((resultData.getString("reponse") != null) && (!resultData
								.getString("reponse").equalsIgnoreCase("0"))) {
							// Only a nested response.live of "1" goes on; any other value leaves
							// the views as they are.
							if ((new JSONObject(resultData.getString("reponse")))
									.optJSONObject("response").optString("live").equals("1")) {
								// A blank stored class id swaps the main layout for the no-data
								// view.
								if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
										AppConstant.CLASS_TEACHER_CLASS_ID).trim().length() > 0) {
									noData.setVisibility(View.GONE);
									mainLayout.setVisibility(View.VISIBLE);
									try {
										TeacherAttendanceHistory teacherAttendanceHistory = new TeacherAttendanceHistory();
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											teacherAttendanceHistory
													.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										} else {
											teacherAttendanceHistory.execute();
										}
									} catch (Exception e) {
										System.out.print("Exception....");
									}

								} else {
									mainLayout.setVisibility(View.GONE);
									noData.setVisibility(View.VISIBLE);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Fetches the student list for the shown date, stores it through DBhelper and updates the
	 * counts and adapter; results pass through attendence_List, not through the return value.
	 */
	public class TeacherAttendanceHistory extends AsyncTask<String, Void, ArrayList<AttendanceClassDetailsMetadata>> {
		String response = "", Url = "", Selecteddate = "";

		@Override
		protected void onPreExecute() {

			attendence_List = new ArrayList<AttendanceClassDetailsMetadata>();
			dialog = new SpotsDialog(_mContext, "Please wait...");
			dialog.show();
			// Makes sure the student table exists before doInBackground stores rows into it.
			helper.createTableClassStudent();
			// Captured here on the UI thread, so doInBackground does not read the view.
			Selecteddate = selectedDate.getText().toString();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<AttendanceClassDetailsMetadata> doInBackground(String... arg0) {
			attendence_List.clear();
			try {
				// The regex removes an optional slash plus ":3000/api/" and puts one slash in its
				// place, so "host:3000/api/" becomes "host/" before the path is appended.
				Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.ATTENDANCE_LIST_URL;
				JSONObject object = new JSONObject();

				object.put("session_id", AppConstant.SESSION);
				object.put("class_id", prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_CLASS_ID));
				object.put("section_id", prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID));
				object.put("attendance_date", Selecteddate);
				object.put("school_id", AppConstant.SCHOOL_IDD);
				object.put("token", prefUtils.fetch_Single_Value_From_SPF(
						"shared_pre_auth", "auth_access_token"));
				HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
				response = httpConnector.postData(object, Url);
				Log.e("res", "======details student lis" + response);
				// A null response leaves the list empty, so nothing is stored and onPostExecute
				// removes the adapter.
				if (response != null)
					attendence_List.addAll(new JsonParsing(_mContext).fetchingClassAttendance(response, Selecteddate));
				if (attendence_List.size() > 0) {
					helper.SetAllStudentOfCLass(attendence_List);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute reads attendence_List directly, so null is returned here.
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<AttendanceClassDetailsMetadata> result) {
			if (dialog.isShowing()) {
				dialog.dismiss();

			}
			if ((attendence_List != null) && (attendence_List.size() > 0)) {
				totalStudents.setText("" + attendence_List.size());
				presentStudentCount = 0;

				// Every status other than A or L counts as present: statuses P, A, L, P give a
				// total of 4 and 2 present.
				for (int i = 0; i < attendence_List.size(); i++) {
					if ((attendence_List.get(i).getAttendance_status().equals("A")) || (attendence_List.get(i).getAttendance_status().equals("L"))) {
						continue;
					} else {
						presentStudentCount++;
					}
				}
				presentStudents.setText("" + presentStudentCount);

				settingClassListAdapter(attendence_List);

			} else {
				takeAttendanceList.setAdapter(null);
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_date_title:
			showDatePickerDialog();
			break;

		case R.id.default_attendance_text:
			// The from tag tle_attendance comes back with the dialog's choice, and
			// returnValueFromDialog checks it before acting.
			AssignGroupDialog dialog = new AssignGroupDialog();
			Bundle b = new Bundle();
			b.putString("from", "tle_attendance");
			dialog.setArguments(b);
			dialog.setTargetFragment(this, 0);
			dialog.show(getFragmentManager(), "assign");
			break;

		case R.id.button_submit:
			try {
				// A new task is made for each click, since an AsyncTask instance can run only
				// once.
				PostAttendance postAttendance = new PostAttendance();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					postAttendance.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					postAttendance.execute();
				}
			} catch (Exception e) {
				System.out.print("Exception....");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Submits the marks for the shown date: reads that date's rows in the background, then posts
	 * or stores them and shows the outcome.
	 */
	public class PostAttendance extends AsyncTask<String, Void, String> {
		SpotsDialog progress;
		String operation_Type = "", DateVal = "";

		@Override
		protected void onPreExecute() {
			try {
				classAttndncePostValuesList = new ArrayList<AttendanceClassDetailsMetadata>();
				progress = new SpotsDialog(_mContext, "Please wait..");
				progress.setCancelable(false);
				progress.show();
				// The date is read on the UI thread and used as the filter in the database query.
				DateVal = selectedDate.getText().toString();

			} catch (Exception e) {
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Column order matters: createPostClassAttendanceRequest reads status, manual
				// flag, student id, master id and user id at positions 0 to 4.
				String query = "SELECT "
						+"Class_Attendance,Manual_Change,Student_ID,Attendance_Master_Id,User_Id from "
						+"All_Student_Of_Class where Attendance_date='"+DateVal+"'";
				String res = createPostClassAttendanceRequest(query);
				Log.e("string to post", res);
				// A blank result, as when no rows match the date, returns null.
				if ((res != null) && (res.trim().length() > 0)) {
					return res;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progress.isShowing()) {
				progress.dismiss();

			}
			// postClassAttendance returns this fixed string after an offline save, so it is
			// matched before any JSON parsing.
			if ("Attendance marked successfully!".equals(result)) {
				Toast.makeText(_mContext, result, Toast.LENGTH_LONG).show();
				presentStudentCount = tempPresentCount;
				tempPresentCount = 0;
				return;
			}
			try {
				// A null or non-JSON result throws here and is only logged, so the counts stay
				// unchanged.
				JSONObject jObject = new JSONObject(result);
				String status = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
				// Only a response code of 200 shows the server message and updates the count.
				if ((status != null) && (status.equalsIgnoreCase("200"))) {
					Toast.makeText(_mContext, jObject.optJSONObject("response_status").optString("message"),
							Toast.LENGTH_LONG).show();
					// The count of "P" rows gathered while reading the database becomes the
					// present count only after a status of 200 or an offline save, and is then reset to 0.
					presentStudentCount = tempPresentCount;
					tempPresentCount = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void returnValue(String val) {
	}

	/**
	 * Reads the rows for the query, keeps a master id, counts P rows into tempPresentCount and,
	 * when any row was read, hands off to postClassAttendance; returns an empty string when
	 * nothing was read or on an error.
	 */
	private String createPostClassAttendanceRequest(String query) {
		String attendance_master_id, result = "";
		try {
			attendance_master_id = "";
			if (classAttndncePostValuesList != null) {
				classAttndncePostValuesList.clear();
			}

			if (!query.equalsIgnoreCase("")) {
				Cursor cur = helper.fetchData(query);
				try {
				if ((cur != null) && (cur.getCount() > 0)) {
					while (cur.moveToNext()) {
						AttendanceClassDetailsMetadata metaData = new AttendanceClassDetailsMetadata();
						// A later non-blank id overwrites an earlier one and blank ones are
						// skipped, so the id sent comes from the last row that has one.
						if ((cur.getString(3) != null) && (cur.getString(3).trim().length() > 0)
								&& !(cur.getString(3).equalsIgnoreCase(""))) {
							attendance_master_id = cur.getString(3);
						}
						metaData.setAttendance_status(cur.getString(0));
						metaData.setManual_change(cur.getString(1));
						metaData.setStudent_id(cur.getString(2));
						metaData.setAttendance_master_id(cur.getString(3));
						metaData.setUser_id(cur.getString(4));
						classAttndncePostValuesList.add(metaData);
						if (cur.getString(0).equals("P")){
						tempPresentCount++;
						}
					}
				}
				} finally {
					// The cursor is closed even when reading a row throws.
					if (cur != null) {
						cur.close();
					}
				}
			}

			if ((classAttndncePostValuesList != null) && (classAttndncePostValuesList.size() > 0)) {
				result = postClassAttendance(attendance_master_id, classAttndncePostValuesList);
				Log.e("result", result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The three arrays come from the adapter's static modelClassAttendance, not from the list
	 * argument, so the marks sent are those the adapter holds; they line up by index, one entry
	 * per student.
	 */
	private String postClassAttendance(String attendance_master_id,
			ArrayList<AttendanceClassDetailsMetadata> classAttndncePostValuesList2) {
		String response = "";
		JSONArray student_id = new JSONArray();
		JSONArray user_id = new JSONArray();
		JSONArray attendance = new JSONArray();

		for (int i = 0; i < ETLTakeAttendanceAdapter.modelClassAttendance.size(); i++) {
			student_id.put(ETLTakeAttendanceAdapter.modelClassAttendance.get(i).getStudent_id());
			user_id.put(ETLTakeAttendanceAdapter.modelClassAttendance.get(i).getUser_id());
			attendance.put(ETLTakeAttendanceAdapter.modelClassAttendance.get(i).getAttendance_status());
		}
		// Online, the response body is returned for PostAttendance to parse; offline, the arrays
		// are stored as JSON text with the same fields, and the fixed success string is returned.
		if (AppConstant.IS_ONLINE) {
			try {
				JSONObject mainobject = new JSONObject();
				mainobject.put("student_id", student_id);
				mainobject.put("user_id", user_id);
				mainobject.put("attendance", attendance);
				mainobject.put("class_id", prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_CLASS_ID));
				mainobject.put("section_id", prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID));
				mainobject.put("session_id", AppConstant.SESSION);
				mainobject.put("attendance_date", selectedDate.getText().toString());
				mainobject.put("school_id", AppConstant.SCHOOL_IDD);
				mainobject.put("attendance_id", attendance_master_id);
				mainobject.put("added_by",
						prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
				mainobject.put("token", prefUtils.fetch_Single_Value_From_SPF(
						"shared_pre_auth", "auth_access_token"));
				String Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.MARK_ATTENDANCE;
				HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
				response = httpConnector.postData(mainobject, Url);
				System.out.println("Alex........." + "------Url-----" + Url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			helper.insertMarkAttendanceOfflineData(student_id.toString(), user_id.toString(), attendance.toString(),
					attendance_master_id, AppConstant.SESSION,
					prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
							AppConstant.CLASS_TEACHER_CLASS_ID),
					prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
							AppConstant.CLASS_TEACHER_SECTION_ID),
					selectedDate.getText().toString(),
					prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));

			response = "Attendance marked successfully!";
		}
		return response;

	}

	@Override
	public void returnValueFromDialog(String value, String from) {
		if (from.equalsIgnoreCase("tle_attendance")) {
			// Posted to the UI thread because it updates views.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					defaultAttendance.setText(value);
					if (value.contains("Default")) {
						attendance_type = "default";
						if (AppConstant.IS_ONLINE) {
							try {
								TeacherAttendanceHistory teacherAttendanceHistory = new TeacherAttendanceHistory();
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									teacherAttendanceHistory.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									teacherAttendanceHistory.execute();
								}
							} catch (Exception e) {
								System.out.print("Exception....");
							}
						}
					} else {

						if (value.contains("Present")) {
							presentStudentCount = attendence_List.size();
						} else {
							presentStudentCount = 0;
						}
						presentStudents.setText("" + presentStudentCount);
						attendance_type = value;
						if (attendence_List.size() > 0) {
							adapter = new ETLTakeAttendanceAdapter(_mContext, false, attendence_List,
									attendance_type);
							takeAttendanceList.setAdapter(adapter);

						}

					}
				}

			});
		}

	}

	@Override
	public void changeValOfPos(String val, int pos) {
	}

}
