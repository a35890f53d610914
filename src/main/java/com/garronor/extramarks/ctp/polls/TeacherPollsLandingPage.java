/*
 * Shows a teacher's polls either as a three-tab pager (Open, Running, Closed) or as a two-column
 * grid of finished polls ("My Reports"). onCreateView builds the views, reads the class, section,
 * subject and date selection from preferences and starts a network check. When NetworkReceiver
 * gets a "live" result, it either sends queued deletions to the upload service or runs
 * GetPollListParser. That task fetches from the server but always returns rows read back from the
 * local database, and then rebuilds the UI. refreshListData and deleteTile rebuild the UI the same
 * way from the shared selection fields, myReports, refreshingViewFor and idToDelete.
 */
package com.garronor.extramarks.ctp.polls;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.PostAlreadyInsertedIDOnServer;
import com.garronor.extramarks.ctp.adapters.OpenPollAdapter;
import com.garronor.extramarks.ctp.adapters.PollpagerAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.cutomviews.SlidingTabLayout;
import com.garronor.extramarks.ctp.db.CreateQueryAccSelection;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherPollsLandingPage extends Fragment implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		MainDashBord.RefreshList, DeleteContentDialog.UpdateDeleteRecord {

	SwipeRefreshLayout refreshView;
	ViewPager pager;

	View view;
	DBhelper dbHelper;

	TextView myPollsHeading, myPollsCount, noData, noPolls,
			myReportHeading, myReportsCount, pollHeading, dateName;
	ProgressBarCircularIndeterminate progressBar;
	Button createPoll;
	SharedPrefUtil prefUtils;
	RecyclerView pollList;
	/**
	 * Finished polls, meaning status "Finished" or "Finished_Force" in any case. Each refresh path
	 * clears and refills this list before the reports grid or its count is drawn.
	 */
	ArrayList<CreatePollMetaData> myReports;
	PollpagerAdapter adapter;
	OpenPollAdapter adapterReports;
	SlidingTabLayout tabs;
	RippleView allLay, myPolls;
	ImageView buttonDateCancle;
	/**
	 * Tab titles handed to PollpagerAdapter with Numboftabs. Pager positions 0, 1 and 2 are the
	 * only ones accepted when restoring the current tab.
	 */
	CharSequence Titles[] = { "Open", "Running", "Closed" };
	int Numboftabs = 3;
	RelativeLayout layDateFilter;

	/**
	 * Tags stored in refreshingViewFor. They decide whether a refresh rebuilds the tab pager or
	 * the reports grid.
	 */
	String MY_POLLS = "my_polls";
	String MY_REPORTS = "my_reports";

	String classId = "";
	String sectionId = "";
	String subjectId = "";
	String className = "";
	String subjectName = "";
	String sectionName = "";
	/**
	 * dateFrom and dateTo are both read from the same SELECTED_DATE preference, so the range is
	 * one day unless refreshListData applies a poll date range.
	 */
	String dateFrom = "";
	String dateTo = "";
	String correctAnswer = "";
	String refreshingViewFor = MY_POLLS;
	/**
	 * Comma-separated ids of polls deleted locally and waiting to be sent once a network check
	 * reports live. For example, deleting "12" and then "15" leaves "12,15".
	 */
	String idToDelete = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.landing_page_poll, container, false);
		// initView must run first, because it creates prefUtils and pollList, which getPrefrence
		// and settingGrid then use.
		initView();
		settingGrid();
		getPrefrence();
		// The first data load depends on this check. Until it reports live, the pager has no
		// adapter.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);
		return view;

	}

	/**
	 * Receives the result of the network check and syncs polls when online
	 */
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			// With a null Handler the receiver is called on whichever thread sends the result, so
			// all view work is posted to the UI thread. Nothing runs once the page has left its
			// activity.
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// A missing response or one equal to "0" does nothing. Otherwise the
						// response must be JSON with a "response" object holding "live", and only
						// "1" triggers work.
						if (resultData.getString("reponse") != null
								&& !resultData.getString("reponse")
										.equalsIgnoreCase("0")) {
							String resonsecode = new JSONObject(resultData
									.getString("reponse")).optJSONObject("response").optString("live");
							// When deletions are pending, this pass only sends them and starts no
							// list fetch. For example, "12,15" starts the upload service twice
							// with type 20, once with id "12" and once with id "15".
							if (resonsecode.equals("1")
									&& idToDelete.trim().length() > 0) {
								for (String pendingId : idToDelete.split(",")) {
									Intent serviceIntent = new Intent(
											MainDashBord.currentActivity,
											UploadOfflineDataService.class);
									serviceIntent.putExtra("type", 20);
									serviceIntent.putExtra("user",
											AppConstant.USER_TYPE);
									serviceIntent.putExtra("id", pendingId);
									getActivity().startService(serviceIntent);
								}
								// Cleared only after every intent has been started, so a later
								// live check does not send the same ids again.
								idToDelete = "";
							} else if (resonsecode.equals("1")) {
								// Asks for tab 0, so the first tab is selected after the load.
								new GetPollListParser("0").execute();
							}
						}
					}

					catch (Exception e) {
						e.printStackTrace();

					}

				}
			});
		}
	}

	/**
	 * initialize views
	 */
	private void initView() {
		dbHelper = DBhelper.getInstance();
		prefUtils = new SharedPrefUtil(getActivity());
		myReports = new ArrayList<CreatePollMetaData>();
		pager = (ViewPager) view.findViewById(R.id.pager);

		buttonDateCancle = (ImageView) view
				.findViewById(R.id.cancle_date_filter);
		dateName = (TextView) view.findViewById(R.id.date_selected);
		layDateFilter = (RelativeLayout) view.findViewById(R.id.lay_date_filter);
		buttonDateCancle.setOnClickListener(this);

		noData = (TextView) view.findViewById(R.id.no_data);
		createPoll = (Button) view.findViewById(R.id.create_poll);
		createPoll.setOnClickListener(this);
		createPoll.setBackgroundColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.lms_header_color));
		pollList = (RecyclerView) view.findViewById(R.id.poll_list);
		// The grid is shown only in the My Reports view. The page starts in My Polls mode, which
		// matches the default of refreshingViewFor.
		pollList.setVisibility(View.GONE);
		myPollsHeading = (TextView) view.findViewById(R.id.all_heading);
		myPollsCount = (TextView) view.findViewById(R.id.all_notes_count);
		myReportsCount = (TextView) view.findViewById(R.id.my_notes_count);
		myReportHeading = (TextView) view.findViewById(R.id.my_notes_heading);
		noPolls = (TextView) view.findViewById(R.id.no_my_poll);
		pollHeading = (TextView) view.findViewById(R.id.title_homwork_type);
		pollHeading.setText("My Polls");
		((RippleView) view.findViewById(R.id.recieved_notes))
				.setVisibility(View.GONE);
		View divLine = view.findViewById(R.id.div_checked);
		divLine.setVisibility(View.GONE);
		myPolls = (RippleView) view.findViewById(R.id.my_notes);
		allLay = (RippleView) view.findViewById(R.id.all_lay);
		myPolls.setOnClickListener(this);
		allLay.setOnClickListener(this);

		refreshView = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(this);
		refreshView.setColorSchemeResources(R.color.lms_header_color);
		// The swipe layout wraps the grid and is shown only for the reports view or the empty
		// state.
		refreshView.setVisibility(View.GONE);

		tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
		// Swipe-to-refresh is enabled only while the item at position 0 is fully visible, so a
		// pull inside a scrolled list does not trigger a reload. The cast works because
		// GridLayoutManager extends LinearLayoutManager.
		pollList.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				try {
					RecyclerView.LayoutManager layoutManager = recyclerView
							.getLayoutManager();
					int firstPos = ((LinearLayoutManager) layoutManager)
							.findFirstCompletelyVisibleItemPosition();
					if (firstPos > 0) {
						refreshView.setEnabled(false);
					} else {
						refreshView.setEnabled(true);
						// Dragging at the top while a refresh is already running stops the scroll.
						if (pollList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
							if (refreshView.isRefreshing())
								pollList.stopScroll();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * read the selected class, section, subject and date from preferences
	 * */
	private void getPrefrence() {
		// Every value comes from the CLASS_SECTION_SELECTION_DETAILS preference group. Calling
		// this again throws away any date range that refreshListData applied.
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
		dateFrom = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_DATE);
		dateTo = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_DATE);
	}

	/**
	 * setting tabLayout and viewPager
	 * 
	 * @param result
	 * @param current_pager_position
	 */
	private void settingTabsAndPager(ArrayList<CreatePollMetaData> result, String current_pager_position) {
		try {
			// The counts come from the list passed in and from myReports, so myReports must be
			// refilled before this call.
			myPollsCount.setText("" + result.size());
			myReportsCount.setText("" + myReports.size());
			// A new adapter is built on every call with the full list, which replaces whatever the
			// pager showed before.
			adapter = new PollpagerAdapter(getChildFragmentManager(), Titles,
					Numboftabs, result, this);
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
			tabs.setViewPager(pager);
			
			// Only "0", "1" or "2" restores that tab; any other value, such as "5", falls back to
			// tab 0. A null value throws, the exception is caught below, and the current item is
			// left unchanged.
			if (current_pager_position.equalsIgnoreCase("0")
					|| current_pager_position.equalsIgnoreCase("1")
					|| current_pager_position.equalsIgnoreCase("2")) {
				pager.setCurrentItem(Integer.parseInt(current_pager_position));
			}else{
				pager.setCurrentItem(Integer.parseInt("0"));
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * method to set grid view
	 * 
	 */
	private void settingGrid() {
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
				2);
		pollList.setLayoutManager(layoutManager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_lay:
			refreshingViewFor = MY_POLLS;
			setMyPollsView();
			break;
		case R.id.cancle_date_filter:
			// The filter is cleared only while its banner is visible. Clearing it resets the
			// shared date selection, reloads the single-day dates from preferences and starts a
			// network check, so the list reloads only if that check reports live.
			if (layDateFilter.getVisibility()==View.VISIBLE) {
				Singleton.getInstance().isDateSelection = false;
				Singleton.getInstance().fromAttendanceDate = "";
				Singleton.getInstance().toAttendenceDate = "";
				layDateFilter.setVisibility(View.GONE);
				getPrefrence();
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				getActivity().startService(msgIntent);
			}
			break;

		case R.id.my_notes:
			refreshingViewFor = MY_REPORTS;
			setMyReportsView();
			break;
		case R.id.create_poll:
			Singleton.getInstance().isDateSelection = false;
			// Creating a poll is refused when the class or section name contains "All". The
			// message shown depends on whether IS_CLASS_OR_GRADE contains "Class".
			if (className.contains("All") || sectionName.contains("All")) {
				Toast.makeText(
						MainDashBord.currentActivity,
						AppConstant.IS_CLASS_OR_GRADE.contains("Class") ? MainDashBord.currentActivity
								.getResources()
								.getString(
										R.string.take_class_attendence_wrong_breadcrum_selection)
								: MainDashBord.currentActivity.getResources()
										.getString(
												R.string.take_class_attendence_wrong_breadcrum_selection_grade),
						Toast.LENGTH_LONG).show();
			} else {
				// The "create" mode is stored before CreatePoll opens. The fragment is added on
				// top of this one with request code 3 and placed on the back stack, so Back
				// returns to this page.
				prefUtils.insert_Single_Value_In_SPF(
						"shared_pref_poll",
						AppConstant.POLL_CREATE_OR_EDIT, "create");
				CreatePoll createpoll = new CreatePoll();
				createpoll.setTargetFragment(this, 3);
				getActivity().getSupportFragmentManager().beginTransaction()
						.add(R.id.container, createpoll)
						.addToBackStack(null).commit();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * change unselected text color
	 * 
	 * @param arrayText2
	 * @param countText2
	 */
	private void ChangeSelectedUnselectdeColor(TextView arrayText2,
			TextView countText2) {
		// Paints the heading and count of the tab that is not selected in black. The selected one
		// uses the header colour.
		countText2.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.black));
		arrayText2.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.black));
	}

	/**
	 * View when my reports selected
	 */
	private void setMyReportsView() {
		// The grid adapter is rebuilt from myReports in "ClosedPoll" mode. If myReports is empty,
		// the grid is hidden and the "no polls" text is shown instead.
		noPolls.setVisibility(View.GONE);
		pollHeading.setText("My Reports");
		refreshView.setVisibility(View.VISIBLE);
		myReportHeading.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.lms_header_color));
		myReportsCount.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.lms_header_color));
		ChangeSelectedUnselectdeColor(myPollsHeading, myPollsCount);
		tabs.setVisibility(View.GONE);
		pager.setVisibility(View.GONE);
		myReportsCount.setText("" + myReports.size());
		if (myReports.size() > 0) {
			pollList.setVisibility(View.VISIBLE);
			adapterReports = new OpenPollAdapter(getActivity(), myReports,
					"ClosedPoll", this, this);
			pollList.setAdapter(adapterReports);
			noPolls.setVisibility(View.GONE);
		} else {
			pollList.setVisibility(View.GONE);
			noPolls.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * View when my polls selected
	 */
	private void setMyPollsView() {
		// Only switches visibility and colours. The pager's content comes from the last
		// settingTabsAndPager call.
		pollHeading.setText("My Polls");
		myPollsHeading.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.lms_header_color));
		myPollsCount.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.lms_header_color));
		ChangeSelectedUnselectdeColor(myReportHeading, myReportsCount);
		tabs.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
		pollList.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
		refreshView.setRefreshing(false);
		noPolls.setVisibility(View.GONE);
	}

	/**
	 * method to refresh SwipeRefreshLayout
	 */
	@Override
	public void onRefresh() {
		// Online, this refetches with tab 0 selected. Offline, it only stops the spinner, so the
		// list stays as it is.
		if (AppConstant.IS_ONLINE) {
			new GetPollListParser("0").execute();
		} else {
			refreshView.setRefreshing(false);
		}
	}

	/**
	 * Called through MainDashBord.RefreshList. All the work is posted to the UI thread of the
	 * dashboard activity.
	 */
	@Override
	public void refreshListData(String class_Id, String section_Id,
			final String subject_Id, final String from, String pager_current_item) {
		final String current_position = pager_current_item;
		try {
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getPrefrence();
					// Both adapters are dropped first so that stale tiles do not stay visible
					// while the new data loads.
					pager.setAdapter(null);
					pollList.setAdapter(null);
					Log.d("current_pager_position", "current_pager_position======"+current_position);
					// A custom range is used only when a date is selected, no attendance date is
					// selected and a poll date is selected. The shared dates are converted with
					// changeDateFromat, and the banner shows them as "dd-MM-yyy to dd-MM-yyy".
					// Otherwise the single-day preference date comes back and the banner is
					// hidden.
					if (Singleton.getInstance().isDateSelection 
							&& !Singleton.getInstance().isAttendanceDateSelected
							&& Singleton.getInstance().isPollDateSelected) {

						dateFrom = DeviceCurrentDate.changeDateFromat(Singleton
								.getInstance().fromAttendanceDate);
						dateTo = DeviceCurrentDate.changeDateFromat(Singleton
								.getInstance().toAttendenceDate);
						layDateFilter.setVisibility(View.VISIBLE);
						dateName.setText(DeviceCurrentDate.getPrintableDate(
								Singleton.getInstance().fromAttendanceDate, "dd-MM-yyy") + " to "
								+ DeviceCurrentDate.getPrintableDate(Singleton
										.getInstance().toAttendenceDate, "dd-MM-yyy"));
					} else {
						dateFrom = prefUtils.fetch_Single_Value_From_SPF(
								AppConstant.CLASS_SECTION_SELECTION_DETAILS,
								AppConstant.SELECTED_DATE);
						dateTo = prefUtils.fetch_Single_Value_From_SPF(
								AppConstant.CLASS_SECTION_SELECTION_DETAILS,
								AppConstant.SELECTED_DATE);
						layDateFilter.setVisibility(View.GONE);
					}
					// A non-empty subject_Id replaces the subject read from preferences. An empty
					// one keeps the preference value.
					if (!subject_Id.equalsIgnoreCase("")) {
						subjectId = subject_Id;
					}
					ArrayList<CreatePollMetaData> list = new ArrayList<CreatePollMetaData>();
					// Local rows are drawn immediately. If the device is online, a server fetch
					// further down redraws the page again when it finishes.
					list.addAll(dbHelper.readPollData(CreateQueryAccSelection
							.createPollQueryAccordingToBraedcrumb(classId,
									sectionId, subjectId, dateFrom, dateTo,
									subjectName)));
					myReports.clear();
					if (list.size() > 0) {
						tabs.setVisibility(View.VISIBLE);
						pager.setVisibility(View.VISIBLE);
						noPolls.setVisibility(View.GONE);
						pollList.setVisibility(View.GONE);
						refreshView.setVisibility(View.GONE);
						refreshView.setRefreshing(false);
						// The status test ignores case, so "finished" counts as well.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getPoll_status().equalsIgnoreCase("Finished")
									|| list.get(i).getPoll_status().equalsIgnoreCase("Finished_Force")) {
								myReports.add(list.get(i));
							}
						}
					} else {
						// Empty state: both counts are set to "0" and the swipe layout is shown so
						// the user can pull to retry.
						refreshView.setVisibility(View.VISIBLE);
						myPollsCount.setText("0");
						myReportsCount.setText("0");
						noPolls.setVisibility(View.VISIBLE);
						tabs.setVisibility(View.GONE);
						pager.setVisibility(View.GONE);
					}
					if (refreshingViewFor.equalsIgnoreCase(MY_POLLS)) {
						settingTabsAndPager(list, current_position);
						setMyPollsView();
					} else {
						setMyReportsView();
					}

					if (AppConstant.IS_ONLINE) {
						// The tab index is passed to the fetch so the task restores the same tab
						// when it finishes. An unknown index falls back to 0.
						if (current_position.equalsIgnoreCase("0") || current_position.equalsIgnoreCase("1")
								|| current_position.equalsIgnoreCase("2")) {
							new GetPollListParser(current_position).execute();
							pager.setCurrentItem(Integer.parseInt(current_position));
						}else{
							new GetPollListParser("0").execute();
							pager.setCurrentItem(Integer.parseInt("0"));
						}
						
					}
					if (from.equalsIgnoreCase("poll_stop")) {
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectId,
			ArrayList<SearchItemMetaData> listofSubjects) {

	}

	/**
	 * Runs the server fetch off the UI thread. onPreExecute reads the teacher id and creates
	 * metaList on the UI thread, and doInBackground depends on both.
	 */
	public class GetPollListParser extends
			AsyncTask<String, String, ArrayList<CreatePollMetaData>> {

		ArrayList<CreatePollMetaData> metaList;
		String teacher_id = "";
		String current_pager_position;

		public GetPollListParser(String pager_current_item) {
			current_pager_position = pager_current_item;
		}

		@Override
		protected ArrayList<CreatePollMetaData> doInBackground(
				String... params) {

			try {
				if (AppConstant.IS_ONLINE) {

					// The query uses the selection fields as they are when the background step
					// runs, together with the stored access token.
					String url = "?teacher_id="
							+ teacher_id
							+ "&school_id="
							+ AppConstant.SCHOOL_IDD
							+ "&class_id="
							+ classId
							+ "&section_id="
							+ sectionId
							+ "&subject_id="
							+ subjectId
							+ "&from_date="
							+ dateFrom
							+ "&to_date="
							+ dateTo
							+ "&access_token="
							+ prefUtils
									.fetch_Single_Value_From_SPF(
											"shared_pre_auth",
											"auth_access_token");
					MakeHTTPConnection httpConn = new MakeHTTPConnection(
							MainDashBord.currentActivity);
					String response = httpConn
							.makeHTTPGetRequest(JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH
									+ "polls/index/" + url);
					Log.e("print value", "" + response);
					System.out.println("-----response is---" + response);
					// A null or blank response is skipped. Otherwise the parsed polls go into
					// metaList, and ids read with readAlreadyInsertedIds from
					// table_teacher_poll_data (poll_id, server_sync) are posted back through
					// PostAlreadyInsertedIDOnServer when there are any.
					if (response != null && response.trim().length() > 0) {
						metaList.addAll(JsonParsing.fetchPollData(response));

						ArrayList<String> insertedIDList = DBhelper
								.getInstance().readAlreadyInsertedIds(
										"table_teacher_poll_data",
										"poll_id",
										"server_sync");
						if (insertedIDList.size() > 0) {
							new PostAlreadyInsertedIDOnServer(getActivity(),
									insertedIDList, "POLLS").execute();
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// the list shown is always read back from the local database
			if (metaList.size() > 0) {
				metaList.clear();
			}
			metaList.addAll(dbHelper.readPollData(CreateQueryAccSelection
					.createPollQueryAccordingToBraedcrumb(classId, sectionId,
							subjectId, dateFrom, dateTo, subjectName)));
			return metaList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			teacher_id = dbHelper.readTeacherId();
			metaList = new ArrayList<>();
		}

		@Override
		protected void onPostExecute(ArrayList<CreatePollMetaData> result) {
			super.onPostExecute(result);
			// The spinner is stopped first, whatever the result.
			refreshView.setRefreshing(false);

			// myReports is rebuilt from the result before the counts and views that read it are
			// drawn.
			myReports.clear();
			if (result.size() > 0) {
				noPolls.setVisibility(View.GONE);
				tabs.setVisibility(View.VISIBLE);
				pager.setVisibility(View.VISIBLE);
				pollList.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
				refreshView.setRefreshing(false);
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).getPoll_status().equalsIgnoreCase("Finished")
							|| result.get(i).getPoll_status().equalsIgnoreCase("Finished_Force")) {
						myReports.add(result.get(i));
					}
				}

			} else {
				refreshView.setVisibility(View.VISIBLE);
				myPollsCount.setText("0");
				myReportsCount.setText("0");
				noPolls.setVisibility(View.VISIBLE);
				tabs.setVisibility(View.GONE);
				pager.setVisibility(View.GONE);
			}
			// Only the My Polls mode rebuilds the pager and keeps the requested tab. The reports
			// mode redraws the grid from myReports.
			if (refreshingViewFor.equalsIgnoreCase(MY_POLLS)) {
				settingTabsAndPager(result,current_pager_position);
				setMyPollsView();
			} else {
				setMyReportsView();
			}

		}

	}

	/**
	 * Called back from the delete dialog. The work runs on the UI thread because it touches views.
	 */
	@Override
	public void deleteTile(final String id, final String tablet_id) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The id is queued before the local row is removed. Example: if idToDelete is "12"
				// and id "15" is deleted, it becomes "12,15"; if it is empty, it becomes "15".
				idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
				// Deletes the local row, passing both the tablet id and the id.
				dbHelper.deletePoll(tablet_id, id);
				ArrayList<CreatePollMetaData> list = new ArrayList<CreatePollMetaData>();
				list.addAll(dbHelper.readPollData(CreateQueryAccSelection
						.createPollQueryAccordingToBraedcrumb(classId,
								sectionId, subjectId, dateFrom, dateTo,
								subjectName)));
				myReports.clear();
				if (list.size() > 0) {
					tabs.setVisibility(View.VISIBLE);
					pager.setVisibility(View.VISIBLE);
					noPolls.setVisibility(View.GONE);
					pollList.setVisibility(View.GONE);
					refreshView.setVisibility(View.GONE);
					refreshView.setRefreshing(false);
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getPoll_status()
								.equalsIgnoreCase("Finished")
								|| list.get(i).getPoll_status()
										.equalsIgnoreCase("Finished_Force")) {
							myReports.add(list.get(i));
						}
					}
				} else {
					refreshView.setVisibility(View.VISIBLE);
					myPollsCount.setText("0");
					myReportsCount.setText("0");
					noPolls.setVisibility(View.VISIBLE);
					tabs.setVisibility(View.GONE);
					pager.setVisibility(View.GONE);
				}
				// After a delete, the page always returns to tab 0 in My Polls mode, even if the
				// reports view was open.
				settingTabsAndPager(list, "0");
				refreshingViewFor = MY_POLLS;
				setMyPollsView();
				// Starts a new network check so the queued deletions are sent as soon as it
				// reports live.
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(getActivity(),
						NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				getActivity().startService(msgIntent);
			}
		});
	}

}
