/*
 * Shows a month calendar of the signed-in student's school events, with a list of that month's
 * events below it. When the view is created, getIds binds the views and sets month and year from
 * the device clock. If the device is online it then starts GetAttendenceData, and if not it shows
 * a modal alert and hides the scroll view. The previous and next arrows step month and year inside
 * the academic year taken from the saved session name, update the spinner and label, and fetch
 * again. The task's result fills the shared day and event lists, from which a GridCellAdapter and
 * an event list adapter are built; every step except the network call runs on the main thread.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFragment extends Fragment implements View.OnClickListener
{
	LinearLayout presentdayslayout,totalattendancelayout,linearLayout;
	TextView tviPresentdays, TotalPresnt, TotalAbsent, TotalLeave, TotalEvent, tvitotaldays, tviAbsent, tviLeave;
	View blackview,totalbottom,viewtotal;
    private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	TextView menuvalue;
	private static final String SHOWCASE_ID = "Attendanceparent";
	TextView currentdate,calandermonth;
	int i;
	LinearLayout leavelayout,presentlayout,presentlayout1,tolayout,fromdatelayout,currentlayout,daylayout;
	FrameLayout calendareventf;
	ScrollView mainScroll;
	private ImageView prevMonth,nextMonth;
	public static LinearLayout leaveDetailsHeading,leaveDeatilsListHeader;
	private ImageView profiledialog;
	ListView lstActivities;
	/**
	 * Static, so it is shared across instances; it takes the second dash-separated part of the
	 * server's current_date on each successful parse.
	 */
	public static String CurrentMonth;


    /**
     * Puts the two strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2; nothing in
     * this class reads them back.
     */
    public static EventFragment newInstance(String param1, String param2) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public EventFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private GridCellAdapter adapter;
	private Calendar _calendar;
	private Calendar calendar;
	Spinner spMonth;
	private int month, year;
	TextView tviDateYear, tvSelectedMonthSpinner;
	private String[] arrMonth;
	private ImageView imgcalendar;
	private GridView gvCalendar;

	/**
	 * Day lists handed to GridCellAdapter whenever a fetch finishes; listeventlist holds
	 * day-of-month strings taken from event dates, for example "15".
	 */
	ArrayList<String> listweekoffList = new ArrayList<String>();
	ArrayList<String> listattendanceListss = new ArrayList<String>();
	ArrayList<String> listabsentlist = new ArrayList<String>();
	ArrayList<String> listeventlist = new ArrayList<String>();
	ArrayList<String> listleavelist = new ArrayList<String>();
	ArrayList<String> listHoliday = new ArrayList<String>();

	/**
	 * Request keeps the last URL built by any task; Current_Date keeps the part of the server's
	 * current_date before the first dash.
	 */
	String Request = "", Current_Date;
	JSONObject jobj;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View view=inflater.inflate(R.layout.fragment_event, container, false);

		getIds(view);
		// Sets the dashboard's shared title view to this screen's name.
		DashBoardActivity.menuvalue.setText("Event");
        Internetobj = new InternetStatus(DashBoardActivity._mContext);
        if (Internetobj.isConnectingToInternet()) {

		// month and year were just set by getIds from the device calendar, so the first load is
		// always the current month.
		new GetAttendenceData(month, year).execute();
			mainScroll.setVisibility(View.VISIBLE);

		} else {
			showAlert1(getString(R.string.seems_like_you_are_not_connected));
			mainScroll.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void onClick(View v)

	{
		// The literal string "null" stored in preferences is treated the same as no session.
		String session = "";
		String currentYearValue = "";
		if (!SaveSharedPreference.getsession_name(DashBoardActivity._mContext).equals("null")) {
			session = SaveSharedPreference.getsession_name(DashBoardActivity._mContext);
		}
		if (!session.equals("")) {
			// Takes characters 5 to 8 as the academic year's ending year; for a session named
			// "2023-2024" this gives "2024". A session name shorter than nine characters makes
			// substring throw here, before the try block.
			currentYearValue = session.substring(5, 9);
		}

		try {
			switch (v.getId()) {
				case R.id.prevMonth:
					// navigation is limited to the academic year (April to March)
					if (!currentYearValue.equals("")) {
						// With an ending year of 2024, stepping back is refused in January to
						// April 2023, so April 2023 is the earliest month shown; the break leaves
						// month and year unchanged.
						if (this.year == Integer.valueOf(currentYearValue) - 1 && this.month < 5) {
							prevMonth.setVisibility(View.INVISIBLE);
							prevMonth.setClickable(false);
							Toast.makeText(DashBoardActivity._mContext, "April is first month of this academic year", Toast.LENGTH_SHORT).show();
							break;
						}
						else {
							nextMonth.setVisibility(View.VISIBLE);
							nextMonth.setClickable(true);
						}
					}
					// January wraps to December of the previous year.
					if(month <= 1)
					{
						this.month = 12;
						this.year--;
					}
					else {
						this.month--;
					}
					// Maps the month to a spinner position whose list starts at April. April to
					// December give 0 to 8 through month - 4, and January to March give 9 to 11
					// through month + 8, so January gives 9. arrMonth is indexed from zero, hence
					// month - 1.
					if (month >= 4) {
						int newPosForSpinner = (this.month - 4) % 12;
						spMonth.setSelection(newPosForSpinner);

						tvSelectedMonthSpinner.setText(arrMonth[this.month - 1]);

						// Clears the week-off and attendance lists before the refetch so the grid
						// does not keep the old month's days.
						listweekoffList.clear();
						listattendanceListss.clear();
						Internetobj = new InternetStatus(DashBoardActivity._mContext);
						if (Internetobj.isConnectingToInternet()) {
							new GetAttendenceData(month, year).execute();


						} else {
							showAlert1(getString(R.string.seems_like_you_are_not_connected));
						}

					} else {
						int newPosForSpinner = this.month + 8;
						spMonth.setSelection(newPosForSpinner);

						tvSelectedMonthSpinner.setText(arrMonth[this.month - 1]);

						listweekoffList.clear();
						listattendanceListss.clear();
						Internetobj = new InternetStatus(DashBoardActivity._mContext);
						if (Internetobj.isConnectingToInternet()) {
							new GetAttendenceData(month, year).execute();

						} else {
							showAlert1(getString(R.string.seems_like_you_are_not_connected));
						}

					}
					break;
				case R.id.nextMonth:

					if (!currentYearValue.equals("")) {
						// With an ending year of 2024, stepping forward is refused once the view
						// is at March 2024 or later in that year, so March is the last month
						// reachable.
						if (this.year == Integer.valueOf(currentYearValue) && this.month > 2) {
							nextMonth.setVisibility(View.INVISIBLE);
							nextMonth.setClickable(false);
							Toast.makeText(DashBoardActivity._mContext, "March is last month of this academic year", Toast.LENGTH_LONG).show();
							break;
						} else {
							prevMonth.setVisibility(View.VISIBLE);
							prevMonth.setClickable(true);
						}
					}
					// December wraps to January of the next year.
					if (this.month > 11) {
						this.month = 1;
						this.year++;
					} else {
						this.month++;
					}
					if (month >= 4) {
						int newPosForSpinner = (this.month - 4) % 12;
						spMonth.setSelection(newPosForSpinner);

						tvSelectedMonthSpinner.setText(arrMonth[this.month - 1]);

						listweekoffList.clear();
						listattendanceListss.clear();
						Internetobj = new InternetStatus(DashBoardActivity._mContext);
						if (Internetobj.isConnectingToInternet()) {
							new GetAttendenceData(month, year).execute();


						} else {
							showAlert1(getString(R.string.seems_like_you_are_not_connected));
						}

					} else {
						int newPosForSpinner = this.month + 8;
						spMonth.setSelection(newPosForSpinner);

						tvSelectedMonthSpinner.setText(arrMonth[this.month - 1]);

						listweekoffList.clear();
						listattendanceListss.clear();
						Internetobj = new InternetStatus(DashBoardActivity._mContext);
						if (Internetobj.isConnectingToInternet()) {
							new GetAttendenceData(month, year).execute();

						} else {
							showAlert1(getString(R.string.seems_like_you_are_not_connected));
						}

					}

					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before any view is used: it binds the views, registers this fragment as the arrow
	 * click listener, and loads the month names. It also sets month from Calendar.MONTH plus one,
	 * because Calendar counts months from 0 and this code counts them from 1.
	 */
	private void getIds(View view) {

		mainScroll=(ScrollView)view.findViewById(R.id.mainScroll);
		TotalAbsent=(TextView)view.findViewById(R.id.txtTotalAbsent);
		TotalPresnt=(TextView)view.findViewById(R.id.txtTotalPresnt);
		TotalLeave=(TextView)view.findViewById(R.id.txtTotalLeave);
		TotalEvent=(TextView)view.findViewById(R.id.txtTotalEvent);

		calendareventf=(FrameLayout)view.findViewById(R.id.calendareventf);
		daylayout=(LinearLayout)view.findViewById(R.id.daypicker);
		calandermonth=(TextView) view.findViewById(R.id.tvSelectedMonth);
		gvCalendar = (GridView) view.findViewById(R.id.gvCalendar);
		tviDateYear = (TextView) view.findViewById(R.id.tviDateYear);
		profiledialog=(ImageView)view.findViewById(R.id.profile);
		prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
		nextMonth = (ImageView) view.findViewById(R.id.nextMonth);
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
		arrMonth = getResources().getStringArray(R.array.arr_month);
		tvSelectedMonthSpinner = (TextView) view.findViewById(R.id.tvSelectedMonthSpinner);
		spMonth = (Spinner) view.findViewById(R.id.spMonth);

		_calendar = Calendar.getInstance(Locale.getDefault());
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);

		lstActivities = (ListView) view.findViewById(R.id.lstActivities);
		calendar = Calendar.getInstance(Locale.getDefault());
		// Reads the student position from the host activity's intent, defaulting to 0.
		if (getActivity().getIntent() != null) {
			selectedStudentPos = getActivity().getIntent().getIntExtra("selectedStudentPos", 0);
		}

	}
	private int selectedStudentPos = 0;
	InternetStatus Internetobj;


	 /**
	  * Builds a full-width dialog that can't be cancelled, showing the message with one button
	  * that dismisses it, using the dashboard's context rather than the fragment's.
	  */
	 private void showAlert1(String message) {

		final Dialog dialog2 = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
		dialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.alertdialog_login);
		LinearLayout linearbg = (LinearLayout) dialog2.findViewById(R.id.alertbgcolor);
		linearbg.setBackgroundColor(getResources().getColor(R.color.white));
		Button yesoperation = (Button) dialog2.findViewById(R.id.yesbutton);
		TextView messagevalue = (TextView) dialog2.findViewById(R.id.value);
		messagevalue.setText(message);
		dialog2.setCancelable(false);

		WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
		Window window = dialog2.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		lp.gravity = Gravity.CENTER;
		dialog2.show();
		yesoperation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();


	}


	/**
	 * Copies month and year at construction, so a later arrow click that changes the fragment's
	 * fields does not change the URL of a task already running.
	 */
	private class GetAttendenceData extends AsyncTask<String, String, JSONObject> {
		private String resp = "";
		private String taskRequest = "";
		SpotsDialog pDialog;
		int MonthSelected = 0, yearSelected = 0;

		GetAttendenceData(int month, int year) {
			this.MonthSelected = month;
			this.yearSelected = year;

		}

		@Override
		protected void onPreExecute() {
			try {
				// The loading dialog is created inside try, so if it fails to show, the fetch
				// still goes ahead.
				pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
				pDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
			}

			Request = "";
			// The query carries the month without zero padding, the year, and the student and
			// school ids read from saved preferences; the same URL is kept per task in
			// taskRequest.
			Request = "https://erp.portal.example/schoolerp/mobileapp/services/web_services.php?action=getMonthlyAttendance&month=" + (this.MonthSelected) + "&year=" + this.yearSelected + "&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
			taskRequest = Request;
			System.out.println("=====" + Request);
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			UrlConstants urlConstant = new UrlConstants();
			// The only step run off the main thread; whatever getJSONFromUrl returns is handed
			// unchanged to onPostExecute.
			return urlConstant.getJSONFromUrl(taskRequest);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Stores the result in the shared jobj field. If the result is null, the first
			// getString throws and the outer catch shows the toast.
			jobj = result;
			try
			{
				// Dismissal is guarded separately so that a failure to dismiss does not stop the
				// rendering below.
				pDialog.dismiss();
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			String ResponseCode = "";
			String current_date="";

			try {
				ResponseCode = jobj.getString("responseCode");
			    current_date=jobj.getString("current_date");
				// If any dash-separated part is empty, the earlier Current_Date or CurrentMonth
				// stays in place. A value with no dash makes index 1 throw, which skips the
				// adapters and shows the toast.
				if(current_date.split("-")[0].length()>0)
				{
				Current_Date=current_date.split("-")[0];
				}
				if(current_date.split("-")[1].length()>0)
				{
					CurrentMonth=current_date.split("-")[1];
				}

				// Formats the header from a day-one date string, for example "01-4-2024" for April
				// 2024, using the task's own month and year.
				tviDateYear
						.setText(AppConstants
								.parseDateMonthYear("01" + "-"
										+ (this.MonthSelected) + "-"
										+ this.yearSelected));
				int leaves = 0;
	// Only a "200" response reads the arrays. Each getJSONArray throws if its key is missing,
	// which ends the whole update in the catch.
	if (ResponseCode.equals("200")) {

		JSONArray jarrWeekOffList = jobj
				.getJSONArray("WeekOffList");
		JSONArray jarrHolidaysList = jobj
				.getJSONArray("HolidaysList");
		JSONArray jarrattendanceListss = jobj
				.getJSONArray("attendanceListss");


		JSONArray jarrleaveList = jobj
				.getJSONArray("leaveList");
		JSONArray jarrabsentList = jobj
				.getJSONArray("absentList");
		JSONArray jarrEventList = jobj
				.getJSONArray("eventList");
				// The three event lists are cleared here, so each successful fetch replaces the
				// event list rather than appending to it.
				lstDate.clear();
				lstAboutDay.clear();
				lstColor.clear();
				if (jarrHolidaysList != null) {

					for (int l = 0; l < jarrHolidaysList.length(); l++) {
						JSONObject jobjHolidayoff = jarrHolidaysList
								.getJSONObject(l);

						if (jobjHolidayoff
								.getString("holiday_date")
								.length() > 0) {
						}
					}
				}

				if (jarrabsentList != null) {
					listabsentlist.clear();
					for (int l = 0; l < jarrabsentList.length(); l++) {
						JSONObject jobjabsentoff = jarrabsentList.getJSONObject(l);

						if (jobjabsentoff.getString("absent_date").length() > 0)
						{
						}

					}
				}
				// For each event, the third dash field of event_date goes to the grid list, for
				// example "15" from "2024-04-15", and the full date goes to lstDate. The name and
				// a fixed colour are added under a separate check, so lstDate, lstAboutDay and
				// lstColor stay aligned only when both fields are non-empty.
				if(jarrEventList != null)
				{
					listeventlist.clear();
					for (int l = 0; l < jarrEventList.length(); l++)
					{
						JSONObject jobEvent = jarrEventList.getJSONObject(l);
						if (jobEvent.getString("event_date").length() > 0)
						{
							listeventlist.add(jobEvent.getString("event_date").split("-")[2]);
							lstDate.add(jobEvent.getString("event_date"));
						}
						if(jobEvent.getString("event_name").length() > 0)
						{
							lstAboutDay.add(jobEvent.getString("event_name"));
							lstColor.add("#22a6b5");
						}
					}
				}

				if (jarrleaveList != null) {
					listleavelist.clear();
					// fromDate and toDate are declared outside the loop, so an entry with an empty
					// date field reuses the day number of the entry before it.
					int fromDate = 0, toDate = 0;
					for (int l = 0; l < jarrleaveList.length(); l++) {
						JSONObject jobleave = jarrleaveList
								.getJSONObject(l);


						// Only leaves whose status is "Granted" set the day range; from 2024-04-10
						// to 2024-04-13, fromDate is 10, toDate is 13 and totalcount is 3.
						if (jobleave.getString("leave_status").toString().equals("Granted")) {
							if (jobleave.getString("from_date")
									.length() > 0) {
								fromDate = Integer
										.parseInt(jobleave
												.getString("from_date")
												.split("-")[2]);
							}

							if (jobleave.getString("to_date")
									.length() > 0) {
								toDate = Integer
										.parseInt(jobleave.getString(
												"to_date").split(
												"-")[2]);
							}
							if ((toDate - fromDate) != 0) {
								int totalcount = toDate - fromDate;

								String startDate = jobleave.getString("from_date").toString();
								for (int i=0;i<totalcount;i++)
								{
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									Calendar c = Calendar.getInstance();
									try {
										c.setTime(sdf.parse(startDate));
									} catch (ParseException e) {
										e.printStackTrace();
									}
									c.add(Calendar.DATE, 1);
									String output = sdf.format(c.getTime());
								}

							}
						}
						for (int z = fromDate; z <= toDate; z++) {
						}
					}
				}


				jarrEventList = jobj.getJSONArray("eventList");

				if (jarrWeekOffList != null) {
					listweekoffList.clear();
					for (int l = 0; l < jarrWeekOffList.length(); l++) {
						JSONObject jobjweekoff = jarrWeekOffList.getJSONObject(l);
						if (jobjweekoff.getString("Weekly_off").trim().length() > 0) {
						}
					}

				}
				if (jarrattendanceListss != null) {
					listattendanceListss.clear();

					for (int c = 0; c < jarrattendanceListss.length(); c++) {

						JSONObject jobjattendancelist = jarrattendanceListss.getJSONObject(c);
						if (jobjattendancelist.getString("present_date").length() > 0) {
						}
					}
				}
				if(jarrleaveList != null)
				{
					for (int j = 0; j < jarrleaveList.length(); j++)
					{
						JSONObject jobjLeaves = jarrleaveList.getJSONObject(j);
						// This count matches the status "Approved" exactly.
						if (jobjLeaves.getString("leave_status").equals("Approved"))
							leaves++;
					}
				}

				// Total of the records for the month: 18 present, 1 approved leave and 2 absent
				// give 21.
				i =  jarrattendanceListss.length() + leaves + jarrabsentList.length();

			}
			else{
				// For any other response code, shows the server's responseMessage in a cancellable
				// dialog; if that key is missing, the outer catch handles it.
				final Dialog dialog = new Dialog(DashBoardActivity._mContext);
				dialog.setContentView(R.layout.alertdialogwrongmessage);
				dialog.setCancelable(true);
				TextView tviMessage = (TextView) dialog
						.findViewById(R.id.tviMessage);
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				tviMessage.setText(jobj.getString("responseMessage"));
				btnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
				// Runs for both response branches. It uses the fragment's current month and year
				// fields rather than the task's copies, along with Current_Date and the shared
				// lists; after a non-200 response the lists still hold what an earlier fetch left.
				adapter = new GridCellAdapter(getActivity(),R.id.calendar_day_gridcell, month,
								year,Current_Date, listweekoffList,listattendanceListss,listabsentlist,listleavelist,listHoliday,listeventlist
				);

				// Notifies before the adapter is attached to the grid; setAdapter then draws from
				// the freshly built adapter.
				adapter.notifyDataSetChanged();
				gvCalendar.setAdapter(adapter);

				// The event list under the calendar reads the three parallel lists by position.
				AttendanceLeaveHolidayEventList attendanceLeaveHolidayEventList = new AttendanceLeaveHolidayEventList(DashBoardActivity._mContext, lstDate, lstAboutDay, lstColor);
				lstActivities.setAdapter(attendanceLeaveHolidayEventList);

			} catch (Exception e) {
				// Any JSON, parse or index error lands here; the loading dialog has already been
				// dismissed above, so only the toast is shown.
				e.printStackTrace();
				Toast.makeText(DashBoardActivity._mContext, "Unable to load events, please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Parallel lists with one entry per event, holding the full date, the display colour and the
	 * event name, filled by the task and read by AttendanceLeaveHolidayEventList.
	 */
	ArrayList<String> lstDate = new ArrayList<>();
	ArrayList<String> lstColor = new ArrayList<>();
	ArrayList<String> lstAboutDay = new ArrayList<>();

}
