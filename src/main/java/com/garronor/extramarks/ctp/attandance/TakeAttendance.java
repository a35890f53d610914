/*
 * Shows and submits one day's attendance for a class section in one of two modes: class-teacher
 * attendance for the whole section, or period attendance for a chosen subject. onCreateView reads
 * the selection from shared preferences, builds the views and starts the NetworkCheck service.
 * NetworkReceiver then either loads the roster through GetClassDetails or TeacherAttendanceHistory
 * or, once Done has set isPost, submits it through PostAttendance. Loaded rosters are stored
 * through DBhelper, and a submission reads the rows back by SQL before sending them or, offline,
 * storing them locally. Nearly all state sits in static fields shared by the fragment, its tasks
 * and the static post helpers, so a second instance overwrites the first one's values.
 */
package com.garronor.extramarks.ctp.attandance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.Alert;
import com.garronor.extramarks.ctp.Asynctask.TeacherStartStopClassUtility;
import com.garronor.extramarks.ctp.adapters.TakeAttendanceAdapter;
import com.garronor.extramarks.ctp.content.LMS;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AttendanceOptionalDialog;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.ClassTeacherMetaData;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attendance screen fragment that also handles pull-to-refresh; its nested tasks and the network
 * receiver reach its data through the static fields below rather than through the instance.
 */
@SuppressWarnings("deprecation")
public class TakeAttendance extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Count views filled by settingList and settingClassListAdapter; PostAttendance reads their
	 * text back to store the present and total counts of the summary row.
	 */
	public static TextView presentStudentCount, totalStudentCount;
	TextView heading_attendance;
	/**
	 * Class-teacher roster for today, filled by GetClassDetails on the class path or from the
	 * local table when offline; several places replace it with a new list instead of clearing it.
	 */
	static ArrayList<AttendanceClassDetailsMetadata> classAttendanceList;
	private static JsonParsing json_Parser;
	private static MakeHTTPConnection http_Conn;
	public static ImageView buttonDone, buttonClose;
	static TextView heading;
	TextView submissionDate, submissionTime;
	static TextView classAttendanceHeading;
	static RecyclerView viewAttendanceList;
	static LinearLayout headingLayout, mainLayout;
	private static SharedPrefUtil prefUtils;
	/**
	 * Attendance date in the server's format: today for a new record, or the chosen date converted
	 * by getSeverTypeDate when editing. It is sent with every post and passed as both range ends
	 * to the refresh callbacks.
	 */
	static String date;
	View view;
	/**
	 * Host activity, kept static so the static post helpers, the tasks and closePage can reach it;
	 * different places cast it to HideShowToolBarView, ActionBarActivity and FragmentActivity.
	 */
	static Context _mContext;
	/**
	 * Set by newInstance before the fragment is built; only the edit branch of a successful period
	 * post refreshes it. A later newInstance call overwrites it for every instance.
	 */
	static Fragment parentTargetFragment;
	static Fragment targetFrag;
	/**
	 * attndncePostValuesList holds the period rows read back from the database just before a post;
	 * attendence_List holds the loaded period roster, whose first entry supplies the master id
	 * used by postPeriodAttendance.
	 */
	static ArrayList<PresesntStudentListMetada> attndncePostValuesList,
			attendence_List;
	/**
	 * Rows to send for class attendance, rebuilt on each post by createPostClassAttendanceRequest.
	 */
	static ArrayList<AttendanceClassDetailsMetadata> classAttndncePostValuesList;
	/**
	 * False while the screen is loading and true after Done is tapped; NetworkReceiver uses it to
	 * choose between loading the roster and posting it.
	 */
	public static boolean isPost = false;
	/**
	 * True when the screen was opened with from equal to "Class Attendance"; it selects the
	 * class-teacher request and reply handling over the period ones throughout.
	 */
	public static boolean classTeacherOrNot = false;
	TextView textSubjectName;
	static String className = "", sectionName = "", subjectName = "",
			userId = "";
	/**
	 * attendanceMasterId is only assigned in edit mode, from the attendance_master_id argument.
	 */
	static String classId, sectionId, subjectId, attendanceMasterId = "";
	TextView classSection;
	/**
	 * Set by settingList: true only when no row carries class attendance "P" and the period roster
	 * has as many students as the class table. When it is true, Done opens
	 * AttendanceOptionalDialog instead of closing the page.
	 */
	public static boolean isBothOptionEnable = false;
	/**
	 * isClassTecher is true when the selected class and section match the stored class-teacher
	 * pair; isSameAsClass makes a class post build its rows from attndncePostValuesList instead of
	 * querying the class table.
	 */
	public static boolean isClassTecher = false, isSameAsClass = false;
	/**
	 * Class roster fetched alongside the period roster when the user is the class teacher;
	 * countClassStudent records its size.
	 */
	static ArrayList<AttendanceClassDetailsMetadata> classAndPeriodMatch;
	SwipeRefreshLayout refreshableView;
	String localTime;
	/**
	 * Whether a successful post closes the page; the Done handler sets it.
	 */
	public static boolean isBack = false;
	static DBhelper helper;
	/**
	 * Selected session id from preferences, sent with period requests and offline class rows;
	 * class-teacher requests send AppConstant.SESSION instead.
	 */
	static String sessionId = "";
	/**
	 * Removal of this fragment, begun in onCreateView and left uncommitted; closePage or
	 * PostAttendance commits it when the page closes. A transaction can be committed only once, so
	 * a second commit throws IllegalStateException.
	 */
	static FragmentTransaction fragTransaction;
	String commingFrom;
	CreateHomework.HideShowToolBarView hide;
	RelativeLayout subject_layout, classLayout;
	static ProgressBarCircularIndeterminate progressBar;
	/**
	 * Number of students in the class table, set by GetClassDetails and compared with the period
	 * roster size in settingList.
	 */
	int countClassStudent;
	TextView title_class;

	/**
	 * Stores the parent fragment statically and returns a bare instance; the caller still has to
	 * supply a "from" argument before the view is created.
	 */
	public static TakeAttendance newInstance(Fragment fragment_frag) {
		parentTargetFragment = fragment_frag;
		return new TakeAttendance();
	}

	/**
	 * Order matters here: the view must be inflated before getPrefrence looks up its text views,
	 * and getPrefrence creates prefUtils, which initViews needs for the session id and the mode
	 * checks.
	 */
	@SuppressLint("Recycle")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.take_attendance, container, false);
		((ActionBarActivity)getActivity()).getSupportActionBar().hide();
		// The host activity must implement HideShowToolBarView; otherwise this cast throws
		// ClassCastException and the screen is not built.
		hide = (CreateHomework.HideShowToolBarView) getActivity();
		hide.hideFilterView();
		_mContext = getActivity();
		helper = DBhelper.getInstance();
		http_Conn = new MakeHTTPConnection(_mContext);
		json_Parser = new JsonParsing(_mContext);
		// Target fragment of this screen; it is later cast to MainDashBord.RefreshList so it can
		// reload its list after a save.
		targetFrag = getTargetFragment();
		getPrefrence();
		initViews();

		// The "from" argument is required: a missing value gives null and the next line throws
		// NullPointerException. Class-teacher mode hides the subject column, so the header weight
		// sum drops from 6 to 5.
		commingFrom = getArguments().getString("from");
		if (commingFrom.equalsIgnoreCase("Class Attendance")) {
			classTeacherOrNot = true;
			subject_layout.setVisibility(View.GONE);
			mainLayout.setWeightSum(5);
			classLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		} else {
			subject_layout.setVisibility(View.VISIBLE);
			mainLayout.setWeightSum(6);
			classLayout.setGravity(Gravity.LEFT);
			classTeacherOrNot = false;
		}

		// Reset so that the first network result loads the roster instead of posting it.
		isPost = false;
		headingLayout.setVisibility(View.GONE);
		// The submission time is fetched from the server only when online;
		// FetchServerCurrentDateTime falls back to the device clock when the reply is empty.
		// Exceptions here are swallowed and loading goes on.
		if (AppConstant.IS_ONLINE) {
			try {
				FetchServerCurrentDateTime fetchServerCurrentDateTime = new FetchServerCurrentDateTime();
				// From Honeycomb on, execute() runs tasks one after another on a shared serial
				// executor, so the pool executor lets this task run beside the others.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					fetchServerCurrentDateTime.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					fetchServerCurrentDateTime.execute(new Void[0]);
				}
			} catch (Exception e) {
				System.out.print("Exception....");
			}

		}
		// Starts the network check; the roster itself is loaded when NetworkReceiver gets the
		// result.
		takeAttendance();

		// get fragment transaction
		fragTransaction = getActivity().getSupportFragmentManager()
				.beginTransaction().remove(this);
		return view;
	}

	/**
	 * Method used to initialize views
	 */
	private void initViews() {
		title_class = (TextView) view.findViewById(R.id.title_class);
		// Label prefix taken from AppConstant.IS_CLASS_OR_GRADE, which also prefixes both column
		// headings below.
		title_class.setText(AppConstant.IS_CLASS_OR_GRADE + " - Section:");
		
		// These lists are static, so creating the view replaces whatever an earlier instance left
		// in them.
		classAndPeriodMatch = new ArrayList<AttendanceClassDetailsMetadata>();
		classAttndncePostValuesList = new ArrayList<AttendanceClassDetailsMetadata>();
		attndncePostValuesList = new ArrayList<PresesntStudentListMetada>();
		heading_attendance = (TextView) view
				.findViewById(R.id.heading_attendance);
		classAttendanceList = new ArrayList<AttendanceClassDetailsMetadata>();
		headingLayout = (LinearLayout) view
				.findViewById(R.id.student_headings);
		classAttendanceHeading = (TextView) view
				.findViewById(R.id.heading_class_attend);
		attendence_List = new ArrayList<PresesntStudentListMetada>();
		buttonDone = (ImageView) view.findViewById(R.id.done_button);
		buttonClose = (ImageView) view.findViewById(R.id.close_button);
		classSection = (TextView) view.findViewById(R.id.class_name);
		textSubjectName = (TextView) view.findViewById(R.id.subject_name);
		presentStudentCount = (TextView) view
				.findViewById(R.id.present_students);
		totalStudentCount = (TextView) view.findViewById(R.id.total_students);
		viewAttendanceList = (RecyclerView) view
				.findViewById(R.id.take_attendance_list);
		mainLayout = (LinearLayout) view.findViewById(R.id.homework_info_lay);
		subject_layout = (RelativeLayout) view
				.findViewById(R.id.subject_layout);
		classLayout = (RelativeLayout) view.findViewById(R.id.class_layout);

		// The scroll listener below casts the layout manager to LinearLayoutManager, so this type
		// must stay.
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		viewAttendanceList.setLayoutManager(layoutManager);

		heading_attendance.setVisibility(View.GONE);

		refreshableView = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshable_view);
		refreshableView.setColorSchemeResources(R.color.homework_header);
		refreshableView.setOnRefreshListener(this);
		heading_attendance.setText("Attended "
				+ AppConstant.IS_CLASS_OR_GRADE);
		classAttendanceHeading.setText(AppConstant.IS_CLASS_OR_GRADE
				+ " Teacher Attendance");

		// prefUtils is created in getPrefrence, which onCreateView calls before this method.
		sessionId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.USER_DETAILS, AppConstant.SELECTED_SESSION_ID);
		// pull-to-refresh is only enabled while the list is scrolled to the top
		viewAttendanceList.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				try {
					RecyclerView.LayoutManager manager = recyclerView
							.getLayoutManager();
					// The call returns -1 when no item is fully visible, which falls into the else
					// branch and keeps refresh enabled; any positive position disables it.
					// Exceptions are ignored so that a scroll never crashes the screen.
					int firstPos = ((LinearLayoutManager) manager)
							.findFirstCompletelyVisibleItemPosition();
					if (firstPos > 0) {
						refreshableView.setEnabled(false);
					} else {
						refreshableView.setEnabled(true);
						// A drag that starts while a refresh is running is stopped, so the list
						// stays still during the reload.
						if (viewAttendanceList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
								&& refreshableView.isRefreshing()) {
							viewAttendanceList.stopScroll();
						}
					}
				} catch (Exception e) {

				}
			}
		});
		// Edit mode starts with pull-to-refresh off; a refresh would load today's roster through
		// GetClassDetails rather than the record being edited.
		if (prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
						AppConstant.SAVE_EDIT_DATE).equalsIgnoreCase("edit")) {
			refreshableView.setEnabled(false);
			refreshableView.setRefreshing(false);
		}
		// Close removes the fragment with a fresh transaction rather than fragTransaction, which
		// stays uncommitted. The filter view comes back only on the new-attendance screen.
		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prefUtils
						.fetch_Single_Value_From_SPF(
								AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
								AppConstant.SAVE_EDIT_DATE).equalsIgnoreCase(
								"edit")) {// EDIT Screen
					hide.hideFilterView();
				} else {
					hide.showfilterView();
				}
				((ActionBarActivity) getActivity()).getSupportActionBar().show();
				getFragmentManager().beginTransaction().remove(TakeAttendance.this).commit();

			}
		});
		// Done marks the screen for posting and disables the button until a result arrives; the
		// network check started by takeAttendance then runs PostAttendance.
		buttonDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPost = true;
				buttonDone.setEnabled(false);
				takeAttendance();
				// When the screen was opened from start_class, a second check is started with the
				// start_class tag; its result starts the class and replaces the container, and
				// isBack keeps its previous value.
				if (commingFrom.equalsIgnoreCase("start_class")) {
					NetworkReceiver myResultReceiver = new NetworkReceiver(null);
					Intent msgIntent = new Intent(_mContext,
							NetworkCheck.class);
					msgIntent.putExtra("receiver", myResultReceiver);
					msgIntent.putExtra("from", "start_class");
					_mContext.startService(msgIntent);
				} else {
					// The flags set here are in place before PostAttendance reads them, because
					// its onPostExecute runs on the main thread after this handler returns. A
					// class teacher with isBothOptionEnable set gets the option dialog and the
					// page stays open; every other case closes it after a successful post.
					if (isClassTecher) {
						if (isBothOptionEnable) {
							isBack = false;
							AttendanceOptionalDialog d = new AttendanceOptionalDialog();
							Bundle b = new Bundle();
							b.putString("attendance_from", commingFrom);
							d.setArguments(b);
							d.show(getFragmentManager(), "show");
						} else {
							isBack = true;
						}
					} else {
						isBack = true;
					}
				}
			}

		});
		// The names were read by getPrefrence before this method ran.
		textSubjectName.setText(subjectName);
		classSection.setText(className + " " + sectionName);
	}

	/**
	 * Starts NetworkCheck with a fresh NetworkReceiver and the take_attendance tag.
	 * NetworkReceiver branches on the tag in the result bundle, on isPost and on the edit flag, so
	 * this one call serves both loading and saving.
	 */
	public void takeAttendance() {
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(_mContext,
				NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		msgIntent.putExtra("from", "take_attendance");
		_mContext.startService(msgIntent);
	}

	/**
	 * Reads the current selection from one of two preference groups: the attendance group when the
	 * mode flag is "edit", the class-section selection group otherwise. Any exception, such as a
	 * missing section part, is caught and leaves the later fields and isClassTecher as they were.
	 */
	private void getPrefrence() {
		try {
			heading = (TextView) view.findViewById(R.id.heading);
			submissionTime = (TextView) view.findViewById(R.id.submission_time);
			submissionDate = (TextView) view.findViewById(R.id.submission_date);
			prefUtils = new SharedPrefUtil(getActivity());
			if (prefUtils
					.fetch_Single_Value_From_SPF(
							AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
							AppConstant.SAVE_EDIT_DATE).equalsIgnoreCase(
							"edit")) {
				heading.setText("Edit Attendance");
				classId = prefUtils
						.fetch_Single_Value_From_SPF(
								AppConstant.ATTENDANCE_PREF_NAME,
								AppConstant.SLECTED_ATTENDANCE_CLASS_ID);
				sectionId = prefUtils
						.fetch_Single_Value_From_SPF(
								AppConstant.ATTENDANCE_PREF_NAME,
								AppConstant.SLECTED_ATTENDANCE_SECTION_ID);
				subjectId = prefUtils
						.fetch_Single_Value_From_SPF(
								AppConstant.ATTENDANCE_PREF_NAME,
								AppConstant.SLECTED_ATTENDANCE_SUBJECT_ID);
				// The stored class is "class:section", so "8:B" gives className "8" and
				// sectionName "B". Without a colon, index 1 throws and the rest of the edit setup
				// is skipped.
				className = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.ATTENDANCE_PREF_NAME,
						AppConstant.SELECTED_ATTENDANCE_CLASS).split(":")[0];
				sectionName = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.ATTENDANCE_PREF_NAME,
						AppConstant.SELECTED_ATTENDANCE_CLASS).split(":")[1];
				subjectName = prefUtils
						.fetch_Single_Value_From_SPF(
								AppConstant.ATTENDANCE_PREF_NAME,
								AppConstant.SELECTED_ATTENDANCE_SUBJECT);

				Log.e("date",
						"date====="
								+ prefUtils.fetch_Single_Value_From_SPF(
										AppConstant.ATTENDANCE_PREF_NAME,
										AppConstant.SELECTED_ATTENDANCE_DATE));
				// The stored date is converted to the server format and then shown back in
				// day-month-year form.
				date = DeviceCurrentDate.getSeverTypeDate(prefUtils
						.fetch_Single_Value_From_SPF(
								AppConstant.ATTENDANCE_PREF_NAME,
								AppConstant.SELECTED_ATTENDANCE_DATE));
				submissionDate.setText(DeviceCurrentDate.getDateMonthYear(date
						.toString()));
				submissionTime
						.setText(prefUtils.fetch_Single_Value_From_SPF(
								AppConstant.ATTENDANCE_PREF_NAME,
								AppConstant.SELECTED_ATTENDANCE_TIME));
				// Only edit mode reads the master id argument; a new record leaves
				// attendanceMasterId as it was.
				attendanceMasterId = getArguments().getString(
						"attendance_master_id");
			} else {
				heading.setText("New Attendance");
				classId = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_CLASS_ID);
				sectionId = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SECTION_ID);
				subjectId = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SUBJECT_ID);
				className = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_CLASS_NAME);
				sectionName = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SECTION_NAME);
				subjectName = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SUBJECT_NAME);

				// userId is read only for a new record.
				userId = prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.USER_DETAILS, AppConstant.USER_ID);
				// A new record always uses today's device date.
				date = DeviceCurrentDate.deviceCurrentDateInNumbers();
				submissionDate.setText(DeviceCurrentDate
						.getDateMonthYear(date));
			}

			// Both ids are compared case-insensitively; a match marks the user as this section's
			// class teacher, and GetClassDetails then also loads the class roster.
			String classTeacherSectionId = prefUtils
					.fetch_Single_Value_From_SPF(
							AppConstant.CLASS_TEACHER_DETAILS,
							AppConstant.CLASS_TEACHER_SECTION_ID);
			String classTeacherClassId = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.CLASS_TEACHER_DETAILS,
					AppConstant.CLASS_TEACHER_CLASS_ID);
			if (classTeacherClassId.equalsIgnoreCase(classId)
					&& classTeacherSectionId.equalsIgnoreCase(sectionId)) {
				isClassTecher = true;
			} else {
				isClassTecher = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("date", date);
	}

	/**
	 * Parses a join-status reply with responseCode "200" and a content array whose first object
	 * holds entries keyed "1" to "n", where n is its key count. Each entry becomes a one-entry map
	 * from student id to "joined:new_joined_status"; student 42 with joined "1" and new status "0"
	 * gives {"42": "1:0"}. A gap in the keys makes the lookup null, the exception is caught, and
	 * the maps built so far are returned.
	 */
	private ArrayList<HashMap<String, String>> parseJoinStatusData(
			String join_status_response) {
		ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
		try {
			JSONObject json = new JSONObject(join_status_response);
			if (json.optString("responseCode").equalsIgnoreCase("200")) {
				JSONArray innerArray = json.optJSONArray("content");
				if (innerArray.length() > 0) {
					JSONObject obj = innerArray.optJSONObject(0);
					if (obj != null) {
						for (int i = 0; i < obj.length(); i++) {
							JSONObject parseObject = obj.optJSONObject(""
									+ (i + 1));
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(parseObject.optString("student_id"),
									parseObject.optString("joined") + ":"
											+ parseObject.optString("new_joined_status"));
							hashmapList.add(map);
						}
						System.out.println("hash list size" + hashmapList.size());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmapList;
	}

	/**
	 * Sorts the list in place by roll number read as an integer and returns the same list; null or
	 * single-entry lists pass through. Numeric order puts "9" before "10", which text order would
	 * not. When either roll number is not a number, the pair compares equal.
	 */
	ArrayList<PresesntStudentListMetada> shortValueAccordingToRollNumber(
			ArrayList<PresesntStudentListMetada> tempData) {
		try {
			if (tempData != null && tempData.size() > 1) {
				Collections.sort(tempData,
						new Comparator<PresesntStudentListMetada>() {
							@Override
							public int compare(PresesntStudentListMetada first,
									PresesntStudentListMetada second) {
								int compare = 0;
								try {
									compare = ((Integer) Integer.parseInt(first
											.getRoll_No()))
											.compareTo(Integer.parseInt(second
													.getRoll_No()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return compare;
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempData;
	}

	/**
	 * Same numeric roll-number sort as shortValueAccordingToRollNumber, for class-teacher rows.
	 */
	ArrayList<AttendanceClassDetailsMetadata> shortValueAccordingToRollNumberClass(
			ArrayList<AttendanceClassDetailsMetadata> tempData) {
		try {
			if (tempData != null && tempData.size() > 1) {
				Collections.sort(tempData,
						new Comparator<AttendanceClassDetailsMetadata>() {
							@Override
							public int compare(
									AttendanceClassDetailsMetadata first,
									AttendanceClassDetailsMetadata second) {
								int compare = 0;
								try {
									compare = ((Integer) Integer.parseInt(first
											.getRoll_no()))
											.compareTo(Integer.parseInt(second
													.getRoll_no()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return compare;
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempData;
	}

	/**
	 * Shows the class-teacher roster. The total comes from the list size and present counts rows
	 * whose status is "P" in any case, so 30 rows with 27 "P" show 27 of 30. The three-column
	 * header shows the class heading and hides the period one. An empty list hides both the list
	 * and the header.
	 */
	private void settingClassListAdapter(
			ArrayList<AttendanceClassDetailsMetadata> result) {
		try {
			if (result.size() > 0) {
				// The old adapter is detached before the counts and the new adapter are set.
				viewAttendanceList.setAdapter(null);
				int totalCount = result.size();
				totalStudentCount.setText("" + totalCount);
				headingLayout.setWeightSum(3);
				headingLayout.setVisibility(View.VISIBLE);
				classAttendanceHeading.setVisibility(View.VISIBLE);
				heading_attendance.setVisibility(View.GONE);
				int count = 0;
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).getAttendance_status()
							.equalsIgnoreCase("P")) {
						count++;
					}
				}

				presentStudentCount.setText("" + count);
				TakeAttendanceAdapter adapter = new TakeAttendanceAdapter(
						_mContext, false, result);
				viewAttendanceList.setAdapter(adapter);
			} else {
				viewAttendanceList.setVisibility(View.GONE);
				headingLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the period roster, counting as present the rows whose status is exactly "1". If any
	 * row has class attendance "P", a fourth header column shows it and the both-options dialog is
	 * turned off. Otherwise the header has three columns and isBothOptionEnable compares
	 * attendence_List, not the passed list, with countClassStudent: 40 period rows, 40 class rows
	 * and no "P" make it true. An empty list leaves the screen unchanged.
	 */
	private void settingList(ArrayList<PresesntStudentListMetada> result) {

		if (result.size() > 0) {

			int presentCount = 0;
			int totalCount = result.size();

			for (int x = 0; x < result.size(); x++) {
				if (result.get(x).getAttendece_Status().equals("1")) {
					presentCount++;
				}
			}
			totalStudentCount.setText("" + totalCount);

			ArrayList<String> classAttendance = new ArrayList<String>();
			for (int i = 0; i < result.size(); i++) {
				classAttendance.add(result.get(i).getClass_attendance());
			}
			headingLayout.setVisibility(View.VISIBLE);
			heading_attendance.setVisibility(View.VISIBLE);
			boolean icClassVisible = false;
			if (classAttendance.size() > 0) {

				if (classAttendance.contains("P")) {
					headingLayout.setWeightSum(4);

					classAttendanceHeading.setVisibility(View.VISIBLE);
					isBothOptionEnable = false;
					icClassVisible = true;
				} else {
					icClassVisible = false;
					Log.d("countClassStudent", "countClassStudent");
					isBothOptionEnable = attendence_List.size() == countClassStudent;
					headingLayout.setWeightSum(3);
					classAttendanceHeading.setVisibility(View.GONE);
				}
			}

			presentStudentCount.setText("" + presentCount);
			TakeAttendanceAdapter adapter = new TakeAttendanceAdapter(_mContext,
					result, icClassVisible);
			viewAttendanceList.setAdapter(adapter);

		}
	}

	/**
	 * Runs on a background thread. It posts the period request to the subject-wise list URL,
	 * parses the reply with the given source tag, and stores the parsed rows through DBhelper
	 * before returning them. A blank reply, or an exception before parsing, returns the empty list
	 * built at the start.
	 */
	private static ArrayList<PresesntStudentListMetada> gettingCurrentUpdatedAttendanceList(
			String from, JSONObject mainobject) {
		ArrayList<PresesntStudentListMetada> tempList = new ArrayList<PresesntStudentListMetada>();
		try {
			String url = JsonConstants.SERVER_URL
					+ JsonConstants.APPLICATION_FOLDER_PATH
					+ JsonConstants.GET_SUBJECTWISE_ATTENDANCE_LIST;
			HttpConnector httpConnector = new HttpConnector(url,
					AppController.mInstance);
			String response = httpConnector.postData(mainobject, url);
			if (response != null && response.trim().length() > 0) {
				Log.e("response", response);
				if (tempList != null) {
					tempList.clear();
					tempList = null;
				}
				tempList = new ArrayList<PresesntStudentListMetada>();
				tempList = json_Parser.fetchAttendenceList(response, from);
				helper.createTableClassStudentDetail();
				helper.SetAllStudentInformation(tempList);
				if (tempList != null && tempList.size() > 0) {
					return tempList;
				}
			}
		} catch (Exception e) {

		}
		return tempList;
	}

	/**
	 * Builds the class-teacher rows and posts them. With a query, rows come from the cursor by
	 * index (0 status, 1 manual change, 2 student id, 3 master id, 4 user id), and a blank status
	 * is sent as "A". With an empty query, rows come from attndncePostValuesList. Returns the
	 * server or offline reply, or "" when there was nothing to send.
	 */
	private static String createPostClassAttendanceRequest(String query) {
		String response = "";
		try {

			String attendance_master_id = "";
			if (classAttndncePostValuesList != null) {
				classAttndncePostValuesList.clear();
			}
			if (!query.equalsIgnoreCase("")) {
				Cursor cur = helper.fetchData(query);
				try {
				if (cur != null && cur.getCount() > 0) {
					while (cur.moveToNext()) {
						AttendanceClassDetailsMetadata metaData = new AttendanceClassDetailsMetadata();
						if (cur.getString(3) != null
								&& cur.getString(3).trim().length() > 0
								&& !cur.getString(3).equalsIgnoreCase("")) {
							// The last non-blank master id in the cursor is the one sent with the
							// post.
							attendance_master_id = cur.getString(3);
						}
						if (cur.getString(0).equalsIgnoreCase("")) {
							metaData.setAttendance_status("A");
						} else {
							metaData.setAttendance_status(cur.getString(0));
						}
						metaData.setManual_change(cur.getString(1));
						metaData.setStudent_id(cur.getString(2));
						metaData.setAttendance_master_id(cur.getString(3));
						metaData.setUser_id(cur.getString(4));
						classAttndncePostValuesList.add(metaData);
					}
				}
				} finally {
					if (cur != null) {
						cur.close();
					}
				}
			} else {
				if (attndncePostValuesList.size() > 0) {
					for (int i = 0; i < attndncePostValuesList.size(); i++) {
						AttendanceClassDetailsMetadata metaData = new AttendanceClassDetailsMetadata();
						// Period codes map to class codes: "1" to P, "0" to A and "2" to L; any
						// other code leaves the status unset. The master id stays empty on this
						// path.
						if (attndncePostValuesList.get(i).getAttendece_Status()
								.equalsIgnoreCase("1")) {
							metaData.setAttendance_status("P");
						} else if (attndncePostValuesList.get(i)
								.getAttendece_Status().equalsIgnoreCase("0")) {
							metaData.setAttendance_status("A");
						} else if (attndncePostValuesList.get(i)
								.getAttendece_Status().equalsIgnoreCase("2")) {
							metaData.setAttendance_status("L");
						}
						metaData.setUser_id(attndncePostValuesList.get(i)
								.getUser_id());
						metaData.setStudent_id(attndncePostValuesList.get(i)
								.getSttudent_ID());
						classAttndncePostValuesList.add(metaData);
					}
				}

			}
			if (classAttndncePostValuesList != null
					&& classAttndncePostValuesList.size() > 0) {

				response = postClassAttendance(attendance_master_id,
						classAttndncePostValuesList);

				Log.e("result", response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Reads the period rows back from the database by column index and posts them, but only when a
	 * roster is loaded in attendence_List. The cursor is closed after reading and before posting.
	 * Returns the server reply, or "" when nothing was sent or an exception was caught.
	 */
	private static String createPostPeriodAttendanceRequest(String query) {
		String response = "";
		try {
			attndncePostValuesList.clear();
			Cursor cur = helper.fetchData(query);
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					PresesntStudentListMetada metaData = new PresesntStudentListMetada();
					metaData.setAttendece_Status(cur.getString(0));
					metaData.setManualChangedOrNot(cur.getString(1));
					metaData.setSttudent_ID(cur.getString(2));
					metaData.setJoin_Status(cur.getString(3));
					metaData.setUser_id(cur.getString(4));
					attndncePostValuesList.add(metaData);
				}
			}
			if (cur != null) {
				cur.close();
			}

			if (attendence_List != null && attendence_List.size() > 0) {
				// The flag passed on is true when the first row's master id ends in "0": "120"
				// gives true and "121" gives false. A null id gives false.
				if (attendence_List.get(0).getAttendence_Master_ID() != null
						&& attendence_List.get(0).getAttendence_Master_ID()
								.endsWith("0")) {
					response = postPeriodAttendance(true, attndncePostValuesList);
				} else {
					response = postPeriodAttendance(false,
							attndncePostValuesList);
				}
				Log.e("result", response);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Turns the rows into three index-aligned JSON arrays: two rows give student_id ["11","12"],
	 * user_id in the same order and attendance ["P","A"]. Online, these are posted as JSON.
	 * Offline, the array texts are stored as an offline row and a fixed success text is returned;
	 * PostAttendance cannot parse that text as JSON and so treats the post as not failed.
	 */
	private static String postClassAttendance(String attendance_master_id,
												ArrayList<AttendanceClassDetailsMetadata> classAttndncePostValuesList2) {
		String response = "";
		JSONArray student_id = new JSONArray();
		JSONArray user_id = new JSONArray();
		JSONArray attendance = new JSONArray();
		for (int i = 0; i < classAttndncePostValuesList2.size(); i++) {
			student_id.put(classAttndncePostValuesList2.get(i).getStudent_id());
			user_id.put(classAttndncePostValuesList2.get(i).getUser_id());
			attendance.put(classAttndncePostValuesList2.get(i)
					.getAttendance_status());
		}

		if (AppConstant.IS_ONLINE) {
			try {
				JSONObject mainobject = new JSONObject();
				mainobject.put("student_id", student_id);
				mainobject.put("user_id", user_id);
				mainobject.put("attendance", attendance);
				// Online requests take class and section from the stored class-teacher pair, while
				// the offline row below uses classId and sectionId from the current selection.
				mainobject
						.put("class_id",
								prefUtils
										.fetch_Single_Value_From_SPF(
												AppConstant.CLASS_TEACHER_DETAILS,
												AppConstant.CLASS_TEACHER_CLASS_ID));
				mainobject
						.put("section_id",
								prefUtils
										.fetch_Single_Value_From_SPF(
												AppConstant.CLASS_TEACHER_DETAILS,
												AppConstant.CLASS_TEACHER_SECTION_ID));
				mainobject.put("session_id", AppConstant.SESSION);

				mainobject.put("attendance_date", date);
				mainobject.put("school_id", AppConstant.SCHOOL_IDD);
				mainobject.put("attendance_id", attendance_master_id);
				mainobject.put("added_by", prefUtils
						.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
								AppConstant.USER_ID));
				
				mainobject.put("token",prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

				// Built with the same replaceFirst on SERVER_URL as the class list request in
				// GetClassDetails, followed by the mark-attendance path.
				String Url=JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/")+JsonConstants.MARK_ATTENDANCE;
				HttpConnector httpConnector = new HttpConnector(Url,
						AppController.mInstance);
				response = httpConnector.postData(mainobject,Url);
				System.out.println("Robin.........------Url-----"+Url);
			
						
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The date stored offline is the first space-separated token of the device's 24-hour
			// date-time, which is its date part.
			helper.insertMarkAttendanceOfflineData(student_id.toString(),
					user_id.toString(), attendance.toString(),
					attendance_master_id, sessionId, classId, sectionId,
					DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(" ")[0],
					prefUtils.fetch_Single_Value_From_SPF(
							AppConstant.USER_DETAILS, AppConstant.USER_ID));
			response = "Attendance marked successfully!";
		}

		return response;
	}

	/**
	 * Builds a list of the ids of present ("P") students, each followed by a comma, including the
	 * last: ids 5, 6, 7 with P, A, P give "5,7,". The edit flag does not change the output, since
	 * both branches append the same text. postClassAttendance(boolean, StringBuffer) removes the
	 * final character.
	 */
	private static StringBuffer createPostClassAttendanceString(
			ArrayList<AttendanceClassDetailsMetadata> classAttndncePostValuesList2) {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		try {
			String callSecondWeb = prefUtils
					.fetch_Single_Value_From_SPF(
							AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
							AppConstant.SAVE_EDIT_DATE);
			for (int i = 0; i < classAttndncePostValuesList2.size(); i++) {
				if (i < classAttndncePostValuesList2.size() - 1) {
					if (callSecondWeb.equalsIgnoreCase("edit")) {
						if (classAttndncePostValuesList2.get(i)
								.getAttendance_status().equalsIgnoreCase("P")) {
							sb.append(classAttndncePostValuesList2.get(i)
									.getStudent_id() + ",");
						}
					} else {
						if (classAttndncePostValuesList2.get(i)
								.getAttendance_status().equalsIgnoreCase("P")) {
							sb.append(classAttndncePostValuesList2.get(i)
									.getStudent_id() + ",");
						}
					}

				} else {
					if (callSecondWeb.equalsIgnoreCase("edit")) {
						if (classAttndncePostValuesList2.get(i)
								.getAttendance_status().equalsIgnoreCase("P")) {
							sb.append(classAttndncePostValuesList2.get(i)
									.getStudent_id() + ",");
						}
					} else {
						if (classAttndncePostValuesList2.get(i)
								.getAttendance_status().equalsIgnoreCase("P")) {
							sb.append(classAttndncePostValuesList2.get(i)
									.getStudent_id() + ",");
						}
					}
				}
			}
			sb.append("");
			Log.e("sb", sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb;
	}

	/**
	 * Writes the period rows as JSON text by hand, inserting each value as it is, without quotes.
	 * In edit mode an entry carries only student_id and attend; otherwise join_status and changed
	 * follow. Entries are separated by commas with none after the last: student 5 with 1, 1, 0
	 * gives {"student_info":[{"student_id":5,"attend":1,"join_status":1,"changed":0}]}, and an
	 * empty list gives {"student_info":[]}.
	 */
	private static StringBuffer createPostPeriodString(
			ArrayList<PresesntStudentListMetada> attndncePostValuesList) {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		try {
			String callSecondWeb = prefUtils
					.fetch_Single_Value_From_SPF(
							AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
							AppConstant.SAVE_EDIT_DATE);
			sb.append("{\"student_info\":[");
			for (int i = 0; i < attndncePostValuesList.size(); i++) {
				if (i < attndncePostValuesList.size() - 1) {
					if (callSecondWeb.equalsIgnoreCase("edit")) {
						sb.append("{\"student_id\":"
								+ attndncePostValuesList.get(i)
										.getSttudent_ID()
								+ ",\"attend\":"
								+ attndncePostValuesList.get(i)
										.getAttendece_Status() + "},");
					} else {
						sb.append("{\"student_id\":"
								+ attndncePostValuesList.get(i)
										.getSttudent_ID()
								+ ",\"attend\":"
								+ attndncePostValuesList.get(i)
										.getAttendece_Status()
								+ ",\"join_status\":"
								+ attndncePostValuesList.get(i).getJoin_Status()
								+ ",\"changed\":"
								+ attndncePostValuesList.get(i)
										.getManualChangedOrNot() + "},");
					}

				} else {
					if (callSecondWeb.equalsIgnoreCase("edit")) {
						sb.append("{\"student_id\":"
								+ attndncePostValuesList.get(i)
										.getSttudent_ID()
								+ ",\"attend\":"
								+ attndncePostValuesList.get(i)
										.getAttendece_Status() + "}");
					} else {
						sb.append("{\"student_id\":"
								+ attndncePostValuesList.get(i)
										.getSttudent_ID()
								+ ",\"attend\":"
								+ attndncePostValuesList.get(i)
										.getAttendece_Status()
								+ ",\"join_status\":"
								+ attndncePostValuesList.get(i).getJoin_Status()
								+ ",\"changed\":"
								+ attndncePostValuesList.get(i)
										.getManualChangedOrNot() + "}");
					}
				}
			}
			sb.append("]}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * Requires a non-empty attendence_List, because the master id is read from entry 0. The date
	 * sent is the screen's date: today for a new record, the selected date when editing.
	 */
	private static String postPeriodAttendance(boolean isNewMaster,
			ArrayList<PresesntStudentListMetada> list) {
		String response = "";
		// Read outside the try: an empty roster throws IndexOutOfBoundsException out of this
		// method, and the caller's catch turns it into an empty reply.
		String attendance_master_id = attendence_List.get(0)
				.getAttendence_Master_ID();
		try {
			JSONArray user_id = new JSONArray();
			JSONArray attendance = new JSONArray();
			// user_id and attendance_status are parallel arrays in list order.
			for (int i = 0; i < list.size(); i++) {
				user_id.put(list.get(i).getUser_id());
				attendance.put(list.get(i).getAttendece_Status());
			}
			JSONObject mainobject = new JSONObject();
			mainobject.put("user_id", user_id);
			mainobject.put("attendance_status", attendance);
			mainobject.put("class_id", classId);
			mainobject.put("section_id", sectionId);
			mainobject.put("session_id", sessionId);
			mainobject.put("attendance_date", date);
			mainobject.put("school_id", AppConstant.SCHOOL_IDD);
			mainobject.put("attendance_id", attendance_master_id);
			mainobject.put("created_by", prefUtils
					.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
							AppConstant.USER_ID));
			mainobject.put("token", "0");
			mainobject.put("subject_id", subjectId);
			// The JSON is sent as a string through MakeHTTPConnection, not through HttpConnector
			// like the other JSON posts.
			response = http_Conn.sendStringOnServer(JsonConstants.SERVER_URL
					+ JsonConstants.APPLICATION_FOLDER_PATH
					+ JsonConstants.POST_SUBJECT_WISE_ATTENDANCE,
					mainobject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Posts a comma-separated id list as form fields. The final character, the trailing comma from
	 * createPostClassAttendanceString, is cut off, so "5,7," becomes "5,7"; an empty buffer sends
	 * "". Every branch first records an offline row with the device date-time and teacher id, and
	 * both isNew branches then send the same request. Offline, only the row is stored and a fixed
	 * success text is returned.
	 */
	private static String postClassAttendance(boolean isNew, StringBuffer sb) {
		Log.e("string post", sb.toString());
		helper.createOfflineAttendanceData();
		String attendancePostData = "";
		if (sb.length() > 0) {
			attendancePostData = sb.toString().substring(0,
					sb.toString().length() - 1);
		}
		String response;
		if (AppConstant.IS_ONLINE) {
			if (isNew) {
				String[] key_Param = { "student_id", "attendance status",
						"session_id", "class_id", "section_id",
						"attendance_date", "teacher_id" };
				String[] key_Value = { attendancePostData, "p", "", classId,
						sectionId,
						DeviceCurrentDate.deviceCurrentTime24HrsFormat(),
						helper.readTeacherId() };
				helper.insertMarkAttendanceOfflineData(
						attendancePostData,
						"p",
						"",
						"",
						"",
						classId,
						sectionId,
						DeviceCurrentDate.deviceCurrentTime24HrsFormat(),
						helper.readTeacherId());
				// The base is the part of SERVER_URL before "/schoolerp/", or the whole URL when
				// that text is absent; the access token goes in the query string.
				response = http_Conn.makeHttpPostRequest(
						JsonConstants.SERVER_URL.split("/schoolerp/")[0]
								+ JsonConstants.POST_CLASS_ATTENDANCE_URL + "&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")
						, key_Param, key_Value);
			} else {
				String[] key_Param = { "student_id", "attendance status",
						"session_id", "class_id", "section_id",
						"attendance_date", "teacher_id" };
				String[] key_Value = { attendancePostData, "p", "", classId,
						sectionId,
						DeviceCurrentDate.deviceCurrentTime24HrsFormat(),
						helper.readTeacherId() };
				helper.insertMarkAttendanceOfflineData(
						attendancePostData,
						"p",
						"",
						"",
						"",
						classId,
						sectionId,
						DeviceCurrentDate.deviceCurrentTime24HrsFormat(),
						helper.readTeacherId());

				response = http_Conn.makeHttpPostRequest(
						JsonConstants.SERVER_URL.split("/schoolerp/")[0]
								+ JsonConstants.POST_CLASS_ATTENDANCE_URL + "&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")
						, key_Param, key_Value);
			}
		} else {
			helper.insertMarkAttendanceOfflineData(attendancePostData, "p", "",
					"", "", classId, sectionId,
					DeviceCurrentDate.deviceCurrentTime24HrsFormat(),
					helper.readTeacherId());
			response = "Attendance marked successfully!";
		}

		return response;
	}

	/**
	 * Parses a period roster reply whose status is "1" and whose contents array holds one object
	 * per student. A required key missing from one entry drops only that entry; a missing status
	 * drops the whole reply. Non-empty results are stored through DBhelper.
	 */
	private ArrayList<PresesntStudentListMetada> fetchingPeriodAttendanceDetails(
			String response) {
		ArrayList<PresesntStudentListMetada> result_List = new ArrayList<PresesntStudentListMetada>();
		if (response != null && response.trim().length() > 0) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {

					String status = object.getString("status");
					if (status != null && status.equalsIgnoreCase("1")) {

						int attendanceCounter = 0;
						if (object.optJSONArray("contents") != null) {
							JSONArray j_Array = object.getJSONArray("contents");
							for (int i = 0; i < j_Array.length(); i++) {

								try {
									PresesntStudentListMetada metaData = new PresesntStudentListMetada();
									JSONObject j_Object = j_Array
											.getJSONObject(i);
									// The master id comes from preferences, not from the reply, so
									// every row carries the same one.
									metaData.setAttendence_Master_ID(prefUtils
											.fetch_Single_Value_From_SPF(
													AppConstant.ATTENDANCE_PREF_NAME,
													AppConstant.SLECTED_ATTENDANCE_MASTER_ID));
									metaData.setSttudent_ID(j_Object
											.getString("student_id"));
									metaData.setSttudent_Fname(j_Object
											.getString("student_fname"));
									metaData.setSttudent_Lname(j_Object
											.getString("student_lname"));
									// With FOR_TTP set, every student is marked present and
									// joined, and the counter is not advanced.
									if (AppConstant.FOR_TTP) {
										metaData.setAttendece_Status("1");
										metaData.setJoin_Status("1");
									} else {
										String attendance = j_Object
												.getString("attend");
										if (attendance != null
												&& attendance
														.equalsIgnoreCase("1")) {
											metaData.setAttendece_Status("1");
											attendanceCounter++;
										} else {
											metaData.setAttendece_Status(attendance);
										}

										metaData.setJoin_Status(j_Object
												.getString("joined"));
									}
									metaData.setUser_id(j_Object
											.getString("user_id"));
									metaData.setRoll_No(j_Object
											.getString("roll_no"));
									metaData.setClass_attendance(j_Object
											.optString("class_attend"));
									// Only the last entry carries the present count: entries with
									// attend "1", "0", "1" leave "2" on the third one.
									if (i == j_Array.length() - 1) {
										metaData.setAttendanceRecord(""
												+ attendanceCounter);
									}

									result_List.add(metaData);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					}
				}
				if (result_List != null && result_List.size() > 0) {
					helper.createTableClassStudentDetail();
					helper.SetAllStudentInformation(result_List);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result_List;
	}

	/**
	 * Closes the screen from outside. It refreshes the target fragment for the current class,
	 * section, subject and date, shows the filter view and commits the pending removal. targetFrag
	 * must implement RefreshList; a failed cast or an already committed transaction is caught and
	 * the page stays.
	 */
	public static void closePage() {
		try {
		
			MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) targetFrag;
			refreshList.refreshListData(classId, sectionId, subjectId,
					date, date);

			CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) _mContext;
			hide.showfilterView();
			fragTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the roster on a background thread behind a non-cancelable progress dialog.
	 * operation_Type matters only on a failed period post, where "autorefresh" suppresses the
	 * alert.
	 */
	public class PostAttendance extends AsyncTask<String, Void, String> {

		SpotsDialog progress;
		String operation_Type = "";

		public PostAttendance(String oprtion_Type) {
			operation_Type = oprtion_Type;
		}

		@Override
		protected void onPreExecute() {
			try {
				progress = new SpotsDialog(_mContext, "Please wait..");
				progress.setCancelable(false);
				progress.show();
			} catch (Exception e) {
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Despite its name, query ends up holding the server or offline reply text; a
				// blank reply is returned as null.
				String query = "";
				if (classTeacherOrNot) {
					if (isSameAsClass) {
						// Class-teacher mode posts class rows, built from the in-memory period
						// rows when isSameAsClass is set and from the class table otherwise.
						query = createPostClassAttendanceRequest("");
					} else {
						query = createPostClassAttendanceRequest("SELECT Class_Attendance,Manual_Change,Student_ID,Attendance_Master_Id,User_Id from All_Student_Of_Class");
					}
				} else {
					// Columns are read by index in createPostPeriodAttendanceRequest: 0 status, 1
					// manual change, 2 student id, 3 join status, 4 user id. Keep the two in step.
					query = createPostPeriodAttendanceRequest("SELECT Attendence_Status,Manual_Change,Student_ID,Joined_Status,User_Id from All_Student_Information");
				}
				Log.e("string to post", query);

				if (query != null && query.trim().length() > 0) {
					return query;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			Log.e("result", "" + result);
			// A null result means nothing was sent or the reply was blank; in that case only the
			// button is re-enabled.
			if (result != null) {
				buttonDone.setEnabled(true);
				try {
					if (classTeacherOrNot) {

						// A reply with a non-200 response code marks the post as failed. A reply
						// that is not JSON, such as the offline success text, throws here, stays
						// not failed and can still close the page.
						boolean isPostFailed = false;
						try {
							JSONObject jObject = new JSONObject(result);
							String status = JsonConstants
									.getResponseCode(jObject
											.optJSONObject("response_status"));
							if (status != null
									&& status.equalsIgnoreCase("200")) {
								Toast.makeText(
										_mContext,
										jObject.optJSONObject("response_status")
												.optString("message"),
										Toast.LENGTH_LONG).show();
								// After a 200 reply, the local class-attendance rows are marked as
								// synced.
								helper.updateSyncStatusOfClassAttendance();
							} else if (status != null) {
								isPostFailed = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The page closes only when isBack is set, the server reported no error
						// status and the reply is not the "Please select student!" message. The
						// summary row stores the present and total counts shown on screen, so
						// those views must already be filled.
						if (isBack && !isPostFailed
								&& !result.contains("Please select student!")) {
							((ActionBarActivity) _mContext)
									.getSupportActionBar().show();
							// Stores one summary row for today's class attendance, holding status
							// P, the date, the on-screen counts, and the class and section.
							helper.createClassAttendanceData();
							ArrayList<ClassTeacherMetaData> tempList = new ArrayList<ClassTeacherMetaData>();
							ClassTeacherMetaData meta_data = new ClassTeacherMetaData();
							meta_data.setAttendance_status("P");
							meta_data.setAttendance_date(date);
							meta_data.setTotal_present_count(presentStudentCount
									.getText().toString().trim());
							meta_data
									.setTotal_student_count(""
											+ totalStudentCount.getText()
													.toString().trim());
							meta_data.setClass_name(className);
							meta_data.setSection_name(sectionName);
							meta_data.setClass_id(classId);
							meta_data.setSection_id(sectionId);
							tempList.add(meta_data);

							if (tempList.size() > 0) {
								helper.insertIntoClassAttendanceTable(tempList);
							}
							// Edit mode refreshes the target with "edit" in place of the class id
							// and keeps the filter hidden; a new record refreshes with classId and
							// shows the filter.
							if (prefUtils
									.fetch_Single_Value_From_SPF(
											AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
											AppConstant.SAVE_EDIT_DATE)
									.equalsIgnoreCase("edit")) {
								MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) targetFrag;
								refreshList.refreshListData("edit",
										sectionId, subjectId, date, date);

								CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) _mContext;
								hide.hideFilterView();
							} else {
								MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) targetFrag;
								refreshList.refreshListData(classId,
										sectionId, subjectId, date, date);

								CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) _mContext;
								hide.showfilterView();
							}

							fragTransaction.commit();
						}

					} else {

						// Period replies must be JSON with a status field, where status "1" is
						// success. A missing field throws, the outer try catches it, and the page
						// stays open.
						JSONObject j_Object = new JSONObject(result);
						String status = j_Object.getString("status");

						if (status != null) {
							if (status.equalsIgnoreCase("1")) {
								String attendence_Master_ID = j_Object
										.getString("attendence_master_id");
								if (attendence_Master_ID != null
										&& attendence_Master_ID.trim()
												.length() > 0) {
									// The returned master id is written to every row of
									// All_Student_Information, with single quotes doubled so the
									// text stays one SQL literal: "a'b" becomes 'a''b'.
									String sql = "UPDATE All_Student_Information SET Attendance_Master_Id ='"
											+ attendence_Master_ID.replace("'", "''") + "'";
									helper.executeSQLQuery(sql);
								}
								if (isBack) {
									((ActionBarActivity) _mContext)
											.getSupportActionBar().show();
									// In edit mode, the parent from newInstance is refreshed and
									// the target fragment is removed with its own transaction
									// before this one is committed below. A new record refreshes
									// targetFrag only when it is set.
									if (prefUtils
											.fetch_Single_Value_From_SPF(
													AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
													AppConstant.SAVE_EDIT_DATE)
											.equalsIgnoreCase("edit")) {
										MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) parentTargetFragment;
										refreshList
												.refreshListData("edit",
														sectionId, subjectId,
														date, date);

										CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) _mContext;
										hide.showfilterView();

										getActivity()
												.getSupportFragmentManager()
												.beginTransaction()
												.remove(targetFrag).commit();
									} else {
										if (targetFrag != null) {
											MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) targetFrag;
											refreshList.refreshListData(
													classId, sectionId,
													subjectId, date, date);

											CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) _mContext;
											hide.showfilterView();
										}

									}
									// Committed whether or not targetFrag was set, which closes
									// this page.
									fragTransaction.commit();
								}
							} else

							{

								// Failure alert, left out only when the task was started with
								// "autorefresh".
								if (operation_Type != null
										&& !operation_Type
												.equalsIgnoreCase("autorefresh")) {
									Alert alertt = new Alert(
											_mContext,
											_mContext
													.getString(R.string.e_attendence_screen_saving_attendence_faliure));
									alertt.show();
								}
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				buttonDone.setEnabled(true);
			}
		}
	}

	/**
	 * Pull-to-refresh reloads today's roster with the onrefresh tag, which keeps the current list
	 * and header visible while loading. Offline, the spinner is stopped at once.
	 */
	@Override
	public void onRefresh() {
		if (AppConstant.IS_ONLINE) {
			try {
				GetClassDetails getClassDetails = new GetClassDetails(
						"onrefresh", "RefershButtonClicked");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					getClassDetails.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, "");
				} else {
					getClassDetails.execute("");
				}
			} catch (Exception e) {
				System.out.print("Exception....");
			}

		} else {
			refreshableView.setRefreshing(false);
		}
	}

	/**
	 * Loads today's roster: the class-teacher list in class mode, or otherwise the period list
	 * plus, for a class teacher, the class list. from decides whether the visible list is cleared
	 * first, and getAttendance is passed to the parsers as the source tag.
	 */
	public class GetClassDetails extends AsyncTask<String, Void, String> {
		JSONObject object, mainobject;
		String from = "";
		String getAttendance = "";

		SpotsDialog dialog;

		public GetClassDetails(String string, String getAttendance) {
			this.from = string;
			// The dialog is built on MainDashBord.currentActivity, not on this fragment's
			// activity.
			dialog = new SpotsDialog(MainDashBord.currentActivity);
			this.getAttendance = getAttendance;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			// Fresh lists are made on each run, so onPostExecute sees only this run's rows; the
			// class student table is prepared before either request stores into it.
			attendence_List = new ArrayList<PresesntStudentListMetada>();
			attendence_List.clear();
			classAttendanceList = new ArrayList<AttendanceClassDetailsMetadata>();
			classAttendanceList.clear();
			helper.createTableClassStudent();
			classAndPeriodMatch.clear();
			if (!from.equalsIgnoreCase("onrefresh")) {
				headingLayout.setVisibility(View.GONE);
				viewAttendanceList.setAdapter(null);
			}
			try {
				// Class-teacher request: the stored class-teacher class and section,
				// AppConstant.SESSION, and today's date as the first space-separated token of the
				// device's 24-hour date-time.
				object = new JSONObject();
				object.put("session_id", AppConstant.SESSION);
				object.put(
						"class_id",
						prefUtils.fetch_Single_Value_From_SPF(
								AppConstant.CLASS_TEACHER_DETAILS,
								AppConstant.CLASS_TEACHER_CLASS_ID));
				object.put(
						"section_id",
						prefUtils.fetch_Single_Value_From_SPF(
								AppConstant.CLASS_TEACHER_DETAILS,
								AppConstant.CLASS_TEACHER_SECTION_ID));
				object.put(
						"attendance_date",
						DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(
								" ")[0]);
				object.put("school_id", AppConstant.SCHOOL_IDD);
				object.put("token", prefUtils
						.fetch_Single_Value_From_SPF("shared_pre_auth",
								"auth_access_token"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Period request for the current selection with sessionId, using today as both
				// from_date and to_date.
				mainobject = new JSONObject();
				mainobject.put("class_id", classId);
				mainobject.put("section_id", sectionId);
				mainobject.put("session_id", sessionId);
				mainobject.put("subject_id", subjectId);
				mainobject
						.put("from_date",
								DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(
										" ")[0]);
				mainobject
						.put("to_date",
								DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(
										" ")[0]);
				mainobject.put("school_id", AppConstant.SCHOOL_IDD);
				mainobject.put("token", prefUtils
						.fetch_Single_Value_From_SPF("shared_pre_auth",
								"auth_access_token"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Log.e("classTeacherOrNot", "" + classTeacherOrNot);
				// Class path: posts to the class attendance list URL, parses the reply for today's
				// date, and stores a non-empty result in the class table.
				if (classTeacherOrNot) {

					attendence_List.clear();
					classAndPeriodMatch.clear();

					String url = JsonConstants.SERVER_URL.replaceFirst(
							"/?:3000/api/", "/")
							+ JsonConstants.ATTENDANCE_LIST_URL;
					HttpConnector httpConnector = new HttpConnector(url,
							AppController.mInstance);
					String response = httpConnector.postData(object, url);
					if (response != null) {
						Log.d("attandance_response", response);
						classAttendanceList.addAll(new JsonParsing(_mContext)
								.fetchingClassAttendance(
										response,
										DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(" ")[0]));
					}

					if (classAttendanceList.size() > 0) {
						helper.SetAllStudentOfCLass(classAttendanceList);

					}

				} else {

					classAttendanceList.clear();

					// Period path: the fetched roster is sorted by roll number before it is added.
					attendence_List
							.addAll(shortValueAccordingToRollNumber(gettingCurrentUpdatedAttendanceList(
									getAttendance, mainobject)));

					// For a class teacher, the class roster comes from the local table when that
					// table has rows, and their count becomes countClassStudent. Otherwise it is
					// fetched by GET for date to date, then sorted, counted and stored. The cursor
					// is closed on both branches.
					if (isClassTecher) {
						String query = "Select * From All_Student_Of_Class";
						Cursor cur = helper.fetchData(query);
						if (cur != null && cur.getCount() > 0) {
							countClassStudent = cur.getCount();
							classAndPeriodMatch.addAll(helper
									.fetchClassAttendaceData(cur));
							cur.close();
						} else {
							if (cur != null) {
								cur.close();
							}

							String url = JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH
									+ JsonConstants.CLASS_ATTENDANCE_DETAILS
									+ "?class_id=" + classId + "&section_id="
									+ sectionId + "&from_date=" + date
									+ "&to_date=" + date + "&school_id="
									+ AppConstant.SCHOOL_IDD + "&access_token=" +prefUtils
									.fetch_Single_Value_From_SPF("shared_pre_auth",
									"auth_access_token");

							String response = http_Conn
									.makeHTTPGetRequest(url);
							Log.e("result====class attendance", response);
							if (response != null) {
								classAndPeriodMatch
										.addAll(shortValueAccordingToRollNumberClass(JsonParsing.fetchingClassAttendance(
												response, getAttendance, date)));
								countClassStudent = classAndPeriodMatch.size();
								helper.SetAllStudentOfCLass(classAndPeriodMatch);
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Back on the main thread: stops the refresh spinner, resets both counts to "0", then
		 * shows whichever list has rows. When both lists are empty, the counts stay at zero.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			refreshableView.setRefreshing(false);
			dialog.dismiss();
			// The dialog is dropped after use, so a task instance shows its dialog only once.
			dialog = null;
			headingLayout.setVisibility(View.VISIBLE);
			presentStudentCount.setText("0");
			totalStudentCount.setText("0");

			if (attendence_List != null && attendence_List.size() > 0) {
				settingList(attendence_List);
			}
			if (classAttendanceList != null && classAttendanceList.size() > 0) {
				settingClassListAdapter(classAttendanceList);
			}
		}
	}

	/**
	 * Used in edit mode: posts the period request for today's date and keeps the raw reply in
	 * response. onPostExecute resets the counts and redraws only when attendence_List has rows.
	 */
	public class TeacherAttendanceHistory extends
			AsyncTask<String, Void, ArrayList<PresesntStudentListMetada>> {
		JSONObject mainobject;
		String response = "";

		@Override
		protected void onPreExecute() {
			// attendence_List is replaced before the request and cleared again in doInBackground.
			attendence_List = new ArrayList<PresesntStudentListMetada>();
			try {
				mainobject = new JSONObject();
				mainobject.put("class_id", classId);
				mainobject.put("section_id", sectionId);
				mainobject.put("session_id", sessionId);
				mainobject.put("subject_id", subjectId);
				mainobject
						.put("from_date",
								DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(
										" ")[0]);
				mainobject
						.put("to_date",
								DeviceCurrentDate.deviceCurrentTime24HrsFormat().split(
										" ")[0]);
				mainobject.put("school_id", AppConstant.SCHOOL_IDD);
				mainobject.put("token", prefUtils
						.fetch_Single_Value_From_SPF("shared_pre_auth",
								"auth_access_token"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPreExecute();
		}

		@Override
		protected ArrayList<PresesntStudentListMetada> doInBackground(
				String... params) {
			attendence_List.clear();
			try {

				String url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.GET_SUBJECTWISE_ATTENDANCE_LIST;
				HttpConnector httpConnector = new HttpConnector(url,
						AppController.mInstance);
				response = httpConnector.postData(mainobject, url);

				Log.e("res", "======details student lis" + response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<PresesntStudentListMetada> result) {
			headingLayout.setVisibility(View.VISIBLE);
			presentStudentCount.setText("0");
			totalStudentCount.setText("0");
			if (attendence_List != null && attendence_List.size() > 0) {
				settingList(attendence_List);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the server's current date-time and shows its time part as the submission time.
	 */
	public class FetchServerCurrentDateTime extends
			AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String serverDate = "";
			new SharedPrefUtil(AppController.mInstance);
			try {
				HttpConnector connector = new HttpConnector(
						JsonConstants.SERVER_URL
								+ JsonConstants.APPLICATION_FOLDER_PATH
								+ JsonConstants.URL_SERVER_CURRENT_DATETIME
								+ "type=" + "CUR_DATETIME" + "&school_id="
								+ AppConstant.SCHOOL_IDD + "&access_token="+
								prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
										"auth_access_token"),
						AppController.mInstance);
				// Returns the CUR_DATETIME value only when the reply's status is "1"; any other
				// reply, or an exception, gives "".
				String response = connector.fetchData();
				Log.e("current_date", "" + response);
				if (response != null && response.trim().length() > 0) {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getString("status").equalsIgnoreCase("1")) {
						serverDate = jsonObject.getString("CUR_DATETIME");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return serverDate;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A non-empty server value is formatted by getDateWithTime, and the text after its
			// double-space separator is shown as the time. An empty value falls back to the device
			// clock.
			if (!result.equalsIgnoreCase("")) {
				submissionTime.setText(DeviceCurrentDate
						.getDateWithTime(result).split("  ")[1]);
			} else {
				try {
					// The Calendar's zone has no effect here, because getTime() returns the same
					// instant for any zone. Only the formatter's GMT+05:30 zone decides the text.
					// "hh" is the 12-hour field shown next to the AM/PM marker, so 2:05 in the
					// afternoon prints as "02:05 PM".
					Calendar cal = Calendar
							.getInstance(TimeZone.getTimeZone("GMT+1:00"));

					Date currentLocalTime = cal.getTime();
					DateFormat date = new SimpleDateFormat("hh:mm a");
					date.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
					localTime = date.format(currentLocalTime);
					submissionTime.setText(localTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Receives NetworkCheck's result. It is built with a null handler, so onReceiveResult runs on
	 * the thread that sends the result, which is why the UI work is posted with runOnUiThread.
	 */
	public class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		@SuppressWarnings("deprecation")
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			// Online, the bundle's from tag must be present. start_class starts the class and
			// opens StartClass or LMS depending on IS_WHITEBOARD_CLICKED; any other tag loads or
			// posts the roster.
			if (AppConstant.IS_ONLINE && resultData != null) {
				if (resultData.getString("from").equals("start_class")) {
					TeacherStartStopClassUtility startStopUtils = new TeacherStartStopClassUtility(
							getActivity(), "startclass");
					// The class is started through TeacherStartStopClassUtility before the screen
					// is replaced.
					startStopUtils.CallStartClassMethod();

					Fragment targetFragment = null;
					if (AppConstant.IS_WHITEBOARD_CLICKED) {
						targetFragment = new StartClass();
					} else {
						targetFragment = new LMS();
					}

					// The replacement uses the container of the activity in _mContext, so this
					// fragment is replaced rather than removed through fragTransaction.
					FragmentTransaction ft = ((FragmentActivity) _mContext)
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.container, targetFragment);
					ft.commit();
				} else {
					((Activity) _mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// After Done, the roster is posted; the button is re-enabled as soon
							// as the task starts and again in its onPostExecute.
							if (isPost) {
								try {
									PostAttendance postAttendance = new PostAttendance(
											"save");
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										postAttendance.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												new String[0]);
									} else {
										postAttendance.execute(new String[0]);
									}
								} catch (Exception e) {
									System.out.print("Exception....");
								}

								buttonDone.setEnabled(true);
							} else {
								buttonDone.setEnabled(true);
								// Without Done, a new record loads today's roster with
								// GetClassDetails, and an edit loads it with
								// TeacherAttendanceHistory.
								if (!prefUtils
										.fetch_Single_Value_From_SPF(
												AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
												AppConstant.SAVE_EDIT_DATE)
										.equalsIgnoreCase("edit")) {
									try {
										GetClassDetails getClassDetails = new GetClassDetails(
												"create",
												"submitButtonclicked");
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											getClassDetails
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															"");
										} else {
											getClassDetails.execute("");
										}
									} catch (Exception e) {
										System.out
												.print("Exception....");
									}
								} else {
									try {
										TeacherAttendanceHistory teacherAttendanceHistory = new TeacherAttendanceHistory();
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											teacherAttendanceHistory
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															new String[0]);
										} else {
											teacherAttendanceHistory
													.execute(new String[0]);
										}
									} catch (Exception e) {
										System.out
												.print("Exception....");
									}
								}
							}
						}
					});
				}
			} else if (classTeacherOrNot) {
				// Offline class-teacher mode: a post goes to PostAttendance, whose class helper
				// stores the row locally; otherwise a new record is drawn from the local class
				// table. Offline period mode, and offline editing without Done, do nothing here.
				if (isPost) {
					MainDashBord.currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								PostAttendance postAttendance = new PostAttendance(
										"save");
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									postAttendance.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											"");
								} else {
									postAttendance.execute("");
								}
							} catch (Exception e) {
								System.out.print("Exception....");
							}
							buttonDone.setEnabled(true);
						}
					});

				} else {
					if (!prefUtils
							.fetch_Single_Value_From_SPF(
									AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE,
									AppConstant.SAVE_EDIT_DATE)
							.equalsIgnoreCase("edit")) {
						// A new list replaces the old one, so the adapter set below gets the rows
						// from this read.
						classAttendanceList = new ArrayList<AttendanceClassDetailsMetadata>();
						classAttendanceList.clear();

						// Today's whole class is read from the local database with the "All
						// Students" filter; the time and adapter are set on the UI thread only
						// when rows come back.
						classAttendanceList.addAll(helper
								.fetchAllStudentsForClassAttendance(date,
										"All Students", "", ""));

						if (classAttendanceList != null
								&& classAttendanceList.size() > 0) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {

									try {
										// The GMT+1:00 zone on this Calendar does not change the
										// result. The instant is formatted in GMT+05:30 with the
										// 12-hour "hh" field plus an AM/PM marker, for example
										// "02:05 PM".
										Calendar cal = Calendar
												.getInstance(TimeZone
														.getTimeZone("GMT+1:00"));

										Date currentLocalTime = cal
												.getTime();
										DateFormat date = new SimpleDateFormat(
												"hh:mm a");
										date.setTimeZone(TimeZone
												.getTimeZone("GMT+05:30"));
										localTime = date
												.format(currentLocalTime);
										submissionTime.setText(localTime);
									} catch (Exception e) {
										e.printStackTrace();
									}

									settingClassListAdapter(classAttendanceList);
								}
							});

						}
					}

				}
			}
		}

	}

}
