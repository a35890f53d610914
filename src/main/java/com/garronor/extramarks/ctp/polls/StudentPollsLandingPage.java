/*
 * Fragment that lists polls for the class, section, subject and date selection stored in shared
 * preferences. It switches between a tabbed pager of running and closed polls and a two-column
 * grid of finished polls. Loading goes through GetPollListParser. When AppConstant.IS_ONLINE is
 * set, it fetches from the polls endpoint and posts already-inserted ids back to the server; it
 * then rebuilds its result from the local database. onPostExecute stores that result in metaList,
 * derives myReports from it and redraws whichever view refreshingViewFor names. A load starts when
 * a NetworkReceiver is created, on swipe refresh, and from refreshListData, which the dashboard
 * calls when its selection changes.
 */
package com.garronor.extramarks.ctp.polls;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.PostAlreadyInsertedIDOnServer;
import com.garronor.extramarks.ctp.adapters.OpenPollAdapter;
import com.garronor.extramarks.ctp.adapters.PollpagerAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.cutomviews.SlidingTabLayout;
import com.garronor.extramarks.ctp.db.CreateQueryAccSelection;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Implements the dashboard's RefreshList callback so selection changes reach refreshListData, and
 * acts as both click and swipe-refresh listener for its own views.
 */
public class StudentPollsLandingPage extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, MainDashBord.RefreshList {

	ViewPager pager;
	View view;
	/**
	 * Tab titles for the pager; Numboftabs must match their count, since both are handed to
	 * PollpagerAdapter together.
	 */
	CharSequence Titles[] = { "Running", "Closed" };
	int Numboftabs = 2;
	PollpagerAdapter adapter;
	SlidingTabLayout tabs;
	/**
	 * Polls from the latest load; replaced by each GetPollListParser result and refilled directly
	 * from the database by a poll_stop refresh.
	 */
	ArrayList<CreatePollMetaData> metaList;
	/**
	 * Subset of the loaded polls whose status is Finished or Finished_Force, compared ignoring
	 * case; these fill the grid under My Reports.
	 */
	ArrayList<CreatePollMetaData> myReports;
	RecyclerView pollList;
	RippleView myPolls;
	RippleView allLay;
	OpenPollAdapter adapterReports;
	TextView noData, myPollsCount, myReportsCount, myPollsHeading, myReportHeading, noPoll;
	TextView pollHeading, dateName;

	SwipeRefreshLayout refreshView;
	String MY_POLLS = "my_polls";
	String MY_REPORTS = "my_reports";
	DBhelper dbHelper;
	/**
	 * Selection filters, empty until getPrefrence reads them; they feed both the server query and
	 * the local database query.
	 */
	String classId = "", sectionId = "", subjectId = "", className = "", subjectName = "", sectionName = "";
	String dateFrom = "", dateTo = "",correctAnswer = "";
	SharedPrefUtil prefUtils;
	/**
	 * Which view is showing, MY_POLLS or MY_REPORTS; after each load it decides whether the pager
	 * is rebuilt or the grid is redrawn. Starts on My Polls.
	 */
	String refreshingViewFor=MY_POLLS;
	ProgressBarCircularIndeterminate progressBar;

	Button createPoll;
	ImageView buttonDateCancle;
	RelativeLayout layDateFilter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.landing_page_poll, container, false);
		initView();
		settingGrid();
		// Preferences are read before the receiver is built, because building it starts the load
		// that reads classId, dateFrom and the other filters.
		getPrefrence();
		// Creating the receiver starts GetPollListParser at once; the receiver is then handed to
		// the NetworkCheck service under the key receiver.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(getActivity(),
				NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);
		return view;
	}

	private void initView() {
		dbHelper = DBhelper.getInstance();
		prefUtils = new SharedPrefUtil(getActivity());
		myReports = new ArrayList<CreatePollMetaData>();
		metaList = new ArrayList<CreatePollMetaData>();
		pager=(ViewPager)view.findViewById(R.id.pager);
		noData = (TextView) view.findViewById(R.id.no_data);
		createPoll = (Button) view.findViewById(R.id.create_poll);
		createPoll.setOnClickListener(this);
		// The create button stays hidden on this page, and the grid starts hidden because the
		// pager is the first view shown.
		createPoll.setVisibility(View.GONE);
		
		pollList=(RecyclerView)view.findViewById(R.id.poll_list);
		pollList.setVisibility(View.GONE);
		myPollsHeading = (TextView) view.findViewById(R.id.all_heading);
		myPollsCount = (TextView) view.findViewById(R.id.all_notes_count);
		myReportsCount = (TextView) view.findViewById(R.id.my_notes_count);
		myReportHeading = (TextView) view.findViewById(R.id.my_notes_heading);
		noPoll=(TextView)view.findViewById(R.id.no_my_poll);
		
		pollHeading=(TextView)view.findViewById(R.id.title_homwork_type);
		pollHeading.setText("My Polls");
		
		// The received-notes tab and its divider are hidden, leaving two tabs: all_lay for My
		// Polls and my_notes for My Reports.
		RippleView rec_note=(RippleView)view.findViewById(R.id.recieved_notes);
		rec_note.setVisibility(View.GONE);
		View divider=view.findViewById(R.id.div_checked);
		divider.setVisibility(View.GONE);
		
		myPolls=(RippleView)view.findViewById(R.id.my_notes);
		allLay=(RippleView)view.findViewById(R.id.all_lay);
		myPolls.setOnClickListener(this);
		allLay.setOnClickListener(this);

		refreshView = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(this);
		refreshView.setColorSchemeResources(R.color.lms_header_color);

		// The swipe-refresh container is shown only in My Reports, so pull-to-refresh is only
		// reachable there.
		refreshView.setVisibility(View.GONE);
		pollList.setVisibility(View.GONE);
		tabs=(SlidingTabLayout)view.findViewById(R.id.tabs);

		buttonDateCancle = (ImageView) view.findViewById(R.id.cancle_date_filter);
		dateName = (TextView) view.findViewById(R.id.date_selected);
		layDateFilter = (RelativeLayout) view.findViewById(R.id.lay_date_filter);
		buttonDateCancle.setOnClickListener(this);


	}

	private void getPrefrence() {
		classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);

		className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
		sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
		subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);

		// Both ends of the range come from the same SELECTED_DATE key, so without a date filter
		// the query covers that one stored date.
		dateFrom = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
		dateTo = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
	}

	@SuppressWarnings("deprecation")
	private void settingTabsAndPager(final ArrayList<CreatePollMetaData> result) {
		try {

			myPollsCount.setText(result.size()+"");
			myReportsCount.setText(myReports.size()+"");

			adapter =  new PollpagerAdapter(getChildFragmentManager(),Titles,Numboftabs,result,this);
			// With a limit of 1 and two tabs, the page not on screen is kept alive instead of
			// being recreated on each swipe.
			pager.setOffscreenPageLimit(1);
			pager.setAdapter(adapter);
			
			tabs.setDistributeEvenly(true);
			
			tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
				
				@Override
				public int getIndicatorColor(int position) {
					return getResources().getColor(R.color.lms_header_color);
				}
				
				@Override
				public int getDividerColor(int position) {
					return getResources().getColor(R.color.lms_header_color);
				}
			});
			
			// Bound after setAdapter so the tabs are built against the new adapter.
			tabs.setViewPager(pager);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void settingGrid() {
		// Two columns for the My Reports grid.
		GridLayoutManager layoutManager=new GridLayoutManager(getActivity(), 2);
		pollList.setLayoutManager(layoutManager);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.my_notes:
			refreshingViewFor=MY_REPORTS;
			
			setMyReportsView();
			break;
		case R.id.all_lay:
			refreshingViewFor=MY_POLLS;
			
			setMyPollsView();
			break;

		// Opens CreatePoll over this page with this fragment as target and request code 3;
		// addToBackStack lets Back return here.
		case R.id.create_note:
			CreatePoll createpoll = new CreatePoll();
			createpoll.setTargetFragment(this, 3);
			getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.container, createpoll).addToBackStack(null)
					.commit();
			break;

		case R.id.cancle_date_filter:

			// Acts only while a date filter is shown. It clears the shared date selection and
			// restores the stored date from preferences. It then reloads through a new receiver,
			// whose constructor starts the load.
			if (layDateFilter.getVisibility() == View.VISIBLE) {
				Singleton.getInstance().isDateSelection = false;
				Singleton.getInstance().fromAttendanceDate = "";
				Singleton.getInstance().toAttendenceDate = "";
				layDateFilter.setVisibility(View.GONE);
				getPrefrence();
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(getActivity(),
						NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				getActivity().startService(msgIntent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sets both views to black; because both get the same colour, the argument order does not
	 * matter, and the two callers pass heading and count in different orders.
	 */
	private void ChangeSelectedUnselectdeColor(final TextView arrayText2,
			final TextView countText2) {
		countText2.setTextColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.black));
		arrayText2.setTextColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.black));

	}

	/**
	 * Switches to the grid of finished polls. Each call builds a new OpenPollAdapter in ClosedPoll
	 * mode over myReports, so the grid reflects the last load; with no reports it shows the empty
	 * message instead.
	 */
	private void setMyReportsView() {

		noPoll.setVisibility(View.GONE);
		pollHeading.setText("My Reports");
		refreshView.setVisibility(View.VISIBLE);
		
		myReportHeading
				.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(
								R.color.lms_header_color));
		myReportsCount
				.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(
								R.color.lms_header_color));

		ChangeSelectedUnselectdeColor(myPollsCount,myPollsHeading);
		tabs.setVisibility(View.GONE);
		pager.setVisibility(View.GONE);
		
		myReportsCount.setText(myReports.size() + "");
		if (myReports.size() > 0) {
			pollList.setVisibility(View.VISIBLE);
			adapterReports=new OpenPollAdapter(getActivity(), myReports, "ClosedPoll", this,this);
			pollList.setAdapter(adapterReports);
			noPoll.setVisibility(View.GONE);
		} else {
			pollList.setVisibility(View.GONE);
			noPoll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Switches to the pager by changing only visibility and colours; the pager's contents come
	 * from settingTabsAndPager. The refresh spinner is stopped because the swipe container is
	 * hidden here.
	 */
	private void setMyPollsView() {
		pollHeading.setText("My Polls");
		myPollsHeading
				.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(
								R.color.lms_header_color));
		myPollsCount
				.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(
								R.color.lms_header_color));
		ChangeSelectedUnselectdeColor(myReportHeading,myReportsCount);
		tabs.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
		
		pollList.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
		refreshView.setRefreshing(false);
		noPoll.setVisibility(View.GONE);
	
	}

	/**
	 * Loads polls off the main thread. onPreExecute and onPostExecute run on the UI thread, so
	 * execute is called from there by every caller in this class.
	 */
	public class GetPollListParser extends
			AsyncTask<String, String, ArrayList<CreatePollMetaData>> {

		String studentID = "";

		@Override
		protected ArrayList<CreatePollMetaData> doInBackground(String... arg0) {
			ArrayList<CreatePollMetaData> list = new ArrayList<CreatePollMetaData>();

			try {
				// Network work happens only when the app is flagged online; otherwise the result
				// comes from the database alone.
				if (AppConstant.IS_ONLINE) {
					// Query string appended after polls/index/, carrying the student, school,
					// class, section, subject, date range and the stored access token.
					String url = "?student_id=" + studentID + "&school_id="
							+ AppConstant.SCHOOL_IDD + "&class_id="
							+ classId + "&section_id=" + sectionId
							+ "&subject_id=" + subjectId + "&from_date="
							+ dateFrom + "&to_date=" + dateTo + "&access_token="
							+ prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");

					MakeHTTPConnection httpConn = new MakeHTTPConnection(
							MainDashBord.currentActivity);
					String value = httpConn
							.makeHTTPGetRequest(JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH
									+ "polls/index/" + url);

					Log.e("print value", value + "");
					System.out.println("-----response is---" + value);
					if (value != null && value.trim().length() > 0) {
						list.addAll(JsonParsing.fetchPollData(value));

						// Ids read from table_teacher_poll_data with the poll_id and server_sync
						// arguments are posted to the server under POLLS, only when there is at
						// least one.
						ArrayList<String> list_id = DBhelper.getInstance()
								.readAlreadyInsertedIds(
										"table_teacher_poll_data",
										"poll_id", "server_sync");
						if (list_id.size() > 0)
							new PostAlreadyInsertedIDOnServer(
									getActivity(), list_id, "POLLS").execute();
					}
				}
			} catch (Exception e) {
				// A network or parse failure is printed, and the task still goes on to the
				// database read, so a load always yields a list.
				e.printStackTrace();
			}
			// Whatever was parsed from the response is cleared here, so the returned list is the
			// local database rows for the current selection.
			if (list.size() > 0)
				list.clear();

			list.addAll(dbHelper.readPollData(CreateQueryAccSelection
					.createPollQueryAccordingToBraedcrumb(classId, sectionId,
							subjectId, dateFrom, dateTo,subjectName)));

			return list;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The student id is read on the UI thread before doInBackground builds the query with
			// it.
			studentID = prefUtils.fetch_Single_Value_From_SPF(
					"STUDENT_CLASS_INFO", "Student_id");
			// The task fills its own list and hands it over as metaList in onPostExecute, so a
			// clear() made elsewhere meanwhile does not touch this task's result.
			metaList = new ArrayList<CreatePollMetaData>();
		}

		@Override
		protected void onPostExecute(ArrayList<CreatePollMetaData> result) {
			super.onPostExecute(result);
			refreshView.setRefreshing(false);
			metaList = result;
			// A non-empty result shows the pager and rebuilds myReports. For example, statuses
			// Running, finished and Finished_Force give two reports.
			if (result.size() > 0) {
				
				noPoll.setVisibility(View.GONE);
				tabs.setVisibility(View.VISIBLE);
				pager.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
				pollList.setVisibility(View.GONE);
				myReports.clear();
				
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).getPoll_status()
							.equalsIgnoreCase("Finished")
							|| result.get(i).getPoll_status()
									.equalsIgnoreCase("Finished_Force")) {
						myReports.add(result.get(i));
					}
				}
			}else{
				
				// With no polls, both counts read 0 and the empty message shows.
				refreshView.setVisibility(View.GONE);
				myPollsCount.setText("0");
				myReportsCount.setText("0");
				noPoll.setVisibility(View.VISIBLE);
				tabs.setVisibility(View.GONE);
				pager.setVisibility(View.GONE);
			}
			// Redraws the view the user is on: the pager is rebuilt only for My Polls, while My
			// Reports rebuilds its grid from the new myReports.
			if(refreshingViewFor.equalsIgnoreCase(MY_POLLS)){
				
				settingTabsAndPager(result);
				setMyPollsView();
				
			}else{
				setMyReportsView();
			}
		}

	}

	@Override
	public void onRefresh() {
		// Swipe refresh starts a new load only when online; offline it only stops the spinner.
		if (AppConstant.IS_ONLINE) {
			new GetPollListParser().execute();
		} else {
			refreshView.setRefreshing(false);
		}
	}

	// Loads the poll list as soon as the receiver is created
	private class NetworkReceiver extends ResultReceiver {

		/**
		 * onReceiveResult is not overridden, so results the service sends back have no effect
		 * here.
		 */
		public NetworkReceiver(Handler handler) {
			super(handler);

			// Each new receiver starts exactly one GetPollListParser, whatever the service later
			// reports.
			new GetPollListParser().execute();

		}

	}

	@Override
	public void refreshListData(final String class_Id, final String section_Id,
			final String subject_Id, final String from, final String toDate) {
		try {
			// All work is posted to the UI thread through the dashboard's current activity, since
			// it touches views and starts an AsyncTask.
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getPrefrence();
				
					// Adapters are detached first, so the old lists are not shown while the data
					// is replaced.
					pager.setAdapter(null);
					pollList.setAdapter(null);

					ArrayList<CreatePollMetaData> list = new ArrayList<CreatePollMetaData>();

					// The dashboard date range applies only when a date selection is active for
					// polls and not for attendance; otherwise the stored date applies and the
					// filter bar is hidden.
					if (Singleton.getInstance().isDateSelection && !Singleton.getInstance().isAttendanceDateSelected && Singleton.getInstance().isPollDateSelected) {
						dateFrom = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().fromAttendanceDate);
						dateTo = DeviceCurrentDate.changeDateFromat(Singleton.getInstance().toAttendenceDate);
						layDateFilter.setVisibility(View.VISIBLE);
						dateName.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromAttendanceDate, "dd-MM-yyy") + " to "
								+ DeviceCurrentDate.getPrintableDate(Singleton.getInstance().toAttendenceDate, "dd-MM-yyy"));
					} else {
						dateFrom = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
						dateTo = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
						layDateFilter.setVisibility(View.GONE);
					}

					// An empty subject_Id keeps the subject read from preferences.
					if (!subject_Id.equalsIgnoreCase("")) {
						subjectId = subject_Id;
					}
					
					myReports.clear();
					metaList.clear();

					// poll_stop reloads directly from the local database on this thread; any other
					// source hides the empty message and starts a network load, but only when
					// online.
					if (from.equalsIgnoreCase("poll_stop")) {
						
						list.addAll(dbHelper.readPollData(CreateQueryAccSelection.createPollQueryAccordingToBraedcrumb(classId, sectionId, subjectId, dateFrom, dateTo,subjectName)));

						if (list.size() > 0) {
							metaList.addAll(list);
							noPoll.setVisibility(View.GONE);
							tabs.setVisibility(View.VISIBLE);
							pager.setVisibility(View.VISIBLE);
							refreshView.setVisibility(View.GONE);
							pollList.setVisibility(View.GONE);

							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getPoll_status()
										.equalsIgnoreCase("Finished")
										|| list.get(i).getPoll_status()
												.equalsIgnoreCase(
														"Finished_Force")) {
									myReports.add(list.get(i));
								}
							}

						} else {
							pollList.setVisibility(View.GONE);
							refreshView.setVisibility(View.GONE);
							refreshView.setRefreshing(false);
							myPollsCount.setText("0");
							myReportsCount.setText("0");
							noPoll.setVisibility(View.VISIBLE);
							tabs.setVisibility(View.GONE);
							pager.setVisibility(View.GONE);
						}

					} else {

						// In this branch list stays empty, so the pager set below shows zero polls
						// until GetPollListParser finishes and rebuilds it; offline, nothing
						// refills it.
						noPoll.setVisibility(View.GONE);
						tabs.setVisibility(View.VISIBLE);
						pager.setVisibility(View.VISIBLE);
						refreshView.setVisibility(View.GONE);
						pollList.setVisibility(View.GONE);
						if (AppConstant.IS_ONLINE) {
							new GetPollListParser().execute();
						}
					}
					
					if(refreshingViewFor.equalsIgnoreCase(MY_POLLS)){
						
						settingTabsAndPager(list);
						setMyPollsView();
						
					}else{
						setMyReportsView();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing, so a multi-subject selection leaves this page as it is.
	 */
	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectId,
			ArrayList<SearchItemMetaData> listofSubjects) {

	}
}
