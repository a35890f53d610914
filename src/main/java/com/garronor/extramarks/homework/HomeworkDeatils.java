/*
 * Shows one homework assignment's students, grouped by submission and review status, for the
 * assignment whose id (masterId) is read from shared preferences. On creation it first shows the
 * cached Teacher_Homework_Detail rows for that id. It then starts a GetTeacherAssignmentInfoParser
 * task that, when online, fetches fresh rows from the server, replaces the cached rows, rereads
 * the table and redraws. setAllList splits the full list getAssignmentsInfo into six status lists
 * that all handlers share. The refreshListOf label names the list on screen, so a reload puts back
 * the category the user last picked.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HomeworkDetailsAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.home.HomeScHomeworkListView;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the category headers and the edit icon, as the swipe-to-refresh
 * listener, and as the MainDashBord.RefreshList callback that rebuilds the screen from the cache.
 */
public class HomeworkDeatils extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, MainDashBord.RefreshList {

	RecyclerView listDetailsHomework;
	TextView class_name, topicName, homeworkTitle, titleClass;
	TextView all_homwork_count, checked_homwork_count,
			unchecked_homwork_count, notsubmitted_homwork_count,
			late_submission_count, draft_submission_count,
			submitted_homwork_count;
	TextView all_heading, checked_heading, unchecked_heading,
			late_heading, draftHeading, submitted_heading,
			not_submitted_heading;
	RelativeLayout all_lay, checked_lay, unchecked_lay, lateLay,
			draft_lay, submittedLay, notSubmittedLay;
	TextView subjectName, classSection, no_data, submissionDate;
	ImageView editImage;
	/**
	 * The six lists are created once in initViews. setAllList clears and refills them, so any
	 * adapter built on one of them sees its contents change on the next reload.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> checkedHomeworkList,
			uncheckedHomworkList, noSubmittedList, submittedHomeworkList,
			draftHomeworkList, lateHomeworkList;
	String className, sectionname;
	HomeworkDetailsAdapter adapter;
	/**
	 * Due date as stored in preferences. setAllList parses it with df, so it must be in yyyy-MM-dd
	 * form.
	 */
	String date = "";
	/**
	 * Stays empty here and is passed as is to the response parser.
	 */
	private String groupNamesAssigned = "";
	Context _Context;
	SwipeRefreshLayout refreshable_view;
	LogFileWriter logWriter;
	String masterId;
	/**
	 * Static, so the attachments array from the last successful server response is shared by every
	 * instance of this fragment.
	 */
	public static JSONArray attachments;

	/**
	 * The full list for masterId. It is replaced wholesale by each load, never updated in place.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo;
	private DBhelper dbhelper;
	/**
	 * Parses only the date part of the due date and of each submission date, so both compare at
	 * day precision.
	 */
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	SharedPrefUtil pref_utils;
	View detailsView;
	String targetDateWithTime;
	/**
	 * Its exact text is matched again in onPostExecute, so any new category label must be added in
	 * both places.
	 */
	private String refreshListOf = "All Students";

	/**
	 * initViews must run before settingList and before the cached query, because it binds the
	 * views, creates the status lists and reads masterId, which all of those use.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((ActionBarActivity) getActivity()).getSupportActionBar().show();
		// The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
		// a ClassCastException.
		CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
		hide.hideFilterView();

		detailsView = inflater.inflate(R.layout.homework_details, container,
				false);
		_Context = getActivity();
		dbhelper = DBhelper.getInstance();
		logWriter = LogFileWriter.getInstance();
		initViews();
		settingList();

		// opened from HomeScHomeworkListView: change the toolbar color
		if (getTargetFragment() instanceof HomeScHomeworkListView)
		{
			MainDashBord.toolbar.setBackgroundColor(getResources().getColor(
					R.color.myPrimaryColor));
		}
		// Cached rows are shown at once, so the screen is filled before the network task returns.
		// Any failure here is only printed, and the screen stays empty until the task finishes.
		try {
			String fetchquery = "Select * from Teacher_Homework_Detail WHERE assign_master_id='"
					+ masterId + "'";
			Cursor cursor = dbhelper.fetchData(fetchquery);
			if (getAssignmentsInfo != null && getAssignmentsInfo.size() > 0) {
				getAssignmentsInfo.clear();
				getAssignmentsInfo = null;
			}
			getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();

			// The list built just above is discarded; what fetchHomewrokDetails returns becomes
			// getAssignmentsInfo.
			getAssignmentsInfo = dbhelper.fetchHomewrokDetails(cursor);

			setAllList(getAssignmentsInfo);
			settingAdapter(getAssignmentsInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Building the receiver already starts the "all_data" load task in its constructor. The
		// load therefore begins here, not when NetworkCheck reports back.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);

		// The receiver goes to NetworkCheck as the "receiver" extra.
		Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);

		return detailsView;
	}

	/**
	 * The scroll listener in initViews casts the layout manager to LinearLayoutManager. Changing
	 * the manager type here makes that cast fail, and the failure is only printed.
	 */
	private void settingList() {
		// create layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());

		// specify layout orientation
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listDetailsHomework.setLayoutManager(layoutManager);

	}

	/**
	 * Binds every view and registers this fragment as the click listener for the seven category
	 * headers and the edit icon. It also reads the homework metadata saved under
	 * SHARED_PREF_HOMEWORK_DETAILS.
	 */
	void initViews() {

		titleClass = (TextView) detailsView.findViewById(R.id.title_class);
		editImage = (ImageView) detailsView.findViewById(R.id.button_homework);
		refreshable_view = (SwipeRefreshLayout) detailsView
				.findViewById(R.id.refreshable_view);
		// color of the pull-to-refresh indicator
		refreshable_view.setColorSchemeResources(R.color.homework_header);
		refreshable_view.setOnRefreshListener(this);
		pref_utils = new SharedPrefUtil(_Context);

		// Starts as an empty list, so onClick can call size() on it before any load has finished.
		getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
		no_data = (TextView) detailsView.findViewById(R.id.no_data);
		listDetailsHomework = (RecyclerView) detailsView
				.findViewById(R.id.homework_list_details);
		submissionDate = (TextView) detailsView
				.findViewById(R.id.submission_date);
		classSection = (TextView) detailsView.findViewById(R.id.class_name);
		subjectName = (TextView) detailsView.findViewById(R.id.subject_name);
		topicName = (TextView) detailsView.findViewById(R.id.topic_name);

		homeworkTitle = (TextView) detailsView
				.findViewById(R.id.title_homwork_type);

		all_lay = (RelativeLayout) detailsView.findViewById(R.id.all_lay);
		checked_lay = (RelativeLayout) detailsView
				.findViewById(R.id.checked_lay);
		unchecked_lay = (RelativeLayout) detailsView
				.findViewById(R.id.unchecked_lay);
		lateLay = (RelativeLayout) detailsView.findViewById(R.id.late_lay);
		all_heading = (TextView) detailsView.findViewById(R.id.all_heading);

		all_homwork_count = (TextView) detailsView
				.findViewById(R.id.all_students_count);
		checked_heading = (TextView) detailsView
				.findViewById(R.id.checked_heading);

		checked_homwork_count = (TextView) detailsView
				.findViewById(R.id.checked_homwork_count);
		unchecked_heading = (TextView) detailsView
				.findViewById(R.id.unchecked_heading);

		unchecked_homwork_count = (TextView) detailsView
				.findViewById(R.id.unchecked_homwork_count);

		late_heading = (TextView) detailsView.findViewById(R.id.late_heading);
		late_submission_count = (TextView) detailsView
				.findViewById(R.id.late_submission_count);
		draftHeading = (TextView) detailsView.findViewById(R.id.draft_heading);
		draft_submission_count = (TextView) detailsView
				.findViewById(R.id.draft_submission_count);

		notsubmitted_homwork_count = (TextView) detailsView
				.findViewById(R.id.notsubmitted_homwork_count);

		not_submitted_heading = (TextView) detailsView
				.findViewById(R.id.not_submitted_heading);

		submitted_heading = (TextView) detailsView
				.findViewById(R.id.submitted_heading);

		submitted_homwork_count = (TextView) detailsView
				.findViewById(R.id.submitted_homwork_count);

		submittedLay = (RelativeLayout) detailsView
				.findViewById(R.id.submited_lay);
		draft_lay = (RelativeLayout) detailsView.findViewById(R.id.draft_lay);
		notSubmittedLay = (RelativeLayout) detailsView
				.findViewById(R.id.not_submitted_lay);
		checkedHomeworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();

		draftHomeworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();
		uncheckedHomworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();
		submittedHomeworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();
		noSubmittedList = new ArrayList<TeacherHomeworkDetailTableInfo>();
		lateHomeworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();

		notSubmittedLay.setOnClickListener(this);
		submittedLay.setOnClickListener(this);
		checked_lay.setOnClickListener(this);
		unchecked_lay.setOnClickListener(this);
		all_lay.setOnClickListener(this);
		lateLay.setOnClickListener(this);
		editImage.setOnClickListener(this);
		draft_lay.setOnClickListener(this);
		// Every Teacher_Homework_Detail query and the server request key on this id.
		masterId = pref_utils.fetch_Single_Value_From_SPF(
				AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
				AppConstant.HOMEWORK_MASTER_ID);
		Log.e("master_id", "==============id==========" + masterId);
		try {
			targetDateWithTime = pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_TARGET_DATE_TIME);
			date = pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_SUB_DATE);
			className = pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_CLASS_NAME);
			sectionname = pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_SECTION_NAME);
			// Shows the due date; it is reformatted for display only. The raw value is kept in
			// date for the comparisons in setAllList.
			submissionDate.setText(DeviceCurrentDate.getDateMonthYear(date));
			topicName.setText(pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_TITLE));
			subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_SUBJECT_NAME));
			String group_id = pref_utils.fetch_Single_Value_From_SPF(
					AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
					AppConstant.HOMEWORK_GROUP_ID);
			// A non-empty group id shows the group name with the class in brackets: group "G1",
			// class "8", section "A" gives "G1 ( 8 A ) ". Otherwise only "8 A" is shown, with a
			// class/section title.
			if (group_id != null && group_id.length() > 0) {
				classSection.setText(pref_utils.fetch_Single_Value_From_SPF(
						AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
						AppConstant.HOMEWORK_GROUP_NAME)
						+ " ( " + className + " " + sectionname + " ) ");
				titleClass.setText("Group:");
			} else {
				classSection.setText(className + " " + sectionname);

				titleClass
						.setText((AppConstant.IS_CLASS_OR_GRADE + " - Section:"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pull-to-refresh is allowed only when the first completely visible row is position 0, or
		// when no row is fully visible (position -1). This keeps a downward scroll inside the list
		// from firing a refresh.
		listDetailsHomework.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				try {
					// get first completely visible item using layout manager
					RecyclerView.LayoutManager layoutManager = recyclerView
							.getLayoutManager();

					int firstPos = ((LinearLayoutManager) layoutManager)
							.findFirstCompletelyVisibleItemPosition();

					if (firstPos > 0) {
						refreshable_view.setEnabled(false);

					} else {
						refreshable_view.setEnabled(true);
						// Back at the top while a refresh runs, an ongoing drag is stopped so the
						// list does not scroll under the spinner.
						if (listDetailsHomework.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
								&& refreshable_view.isRefreshing())
							listDetailsHomework.stopScroll();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Uses refreshListOf for the title, so callers must set the label before calling. It builds a
	 * new adapter on every call and passes "<homework title>:<due date>" as its label, along with
	 * the target fragment and this fragment.
	 */
	private void settingAdapter(ArrayList<TeacherHomeworkDetailTableInfo> result) {
		no_data.setVisibility(View.GONE);
		homeworkTitle.setText(refreshListOf.toUpperCase());
		if (result.size() > 0) {
			adapter = new HomeworkDetailsAdapter(getActivity(), result,
					pref_utils.fetch_Single_Value_From_SPF(
							AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
							AppConstant.HOMEWORK_TITLE)
							+ ":" + date, getTargetFragment(), this);
			listDetailsHomework.setAdapter(adapter);
		} else {
			// An empty list clears the adapter, so rows from a previous category do not stay on
			// screen under the no-data message.
			listDetailsHomework.setAdapter(null);
			no_data.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sorts each row on two separate axes. By submission it goes to not submitted, on time or
	 * late; by review it goes to draft, checked or unchecked. A row can be in one list of each
	 * axis.
	 */
	private void setAllList(
			ArrayList<TeacherHomeworkDetailTableInfo> shareteacherWork) {

		// The total counts every row, including rows that land in no submission list.
		all_homwork_count.setText(shareteacherWork.size() + "");
		submittedHomeworkList.clear();
		noSubmittedList.clear();
		checkedHomeworkList.clear();
		draftHomeworkList.clear();
		uncheckedHomworkList.clear();
		lateHomeworkList.clear();
		for (int i = 0; i < shareteacherWork.size(); i++) {
			String submitted_date = shareteacherWork.get(i).getSubmittedDate();

			// A null, empty or "false" submission date means not submitted.
			if (submitted_date == null
					|| submitted_date.equalsIgnoreCase("false")
					|| submitted_date.equalsIgnoreCase("")) {
				noSubmittedList.add(shareteacherWork.get(i));

			} else// if submitted date is not null then perform check and submit
					// operation
			{
				// Only the part before the first space is compared, so a time of day after the
				// date is ignored. A submission on the due day itself, or on any earlier day,
				// counts as on time; one a day later counts as late.
				try {
					// submitted on or before the due date counts as submitted,
					// otherwise as late submission
					if (df.parse(date).after(
							df.parse(submitted_date.split(" ")[0]))
							|| df.parse(date).equals(
									df.parse(submitted_date.split(" ")[0])))
					{
						submittedHomeworkList.add(shareteacherWork.get(i));
					} else {
						lateHomeworkList.add(shareteacherWork.get(i));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			// Any non-blank remark status marks the row as reviewed: "Inactive" in any letter case
			// makes it a draft, and every other value makes it checked.
			if (shareteacherWork.get(i).getRemark_status() != null
					&& shareteacherWork.get(i).getRemark_status().trim()
							.length() > 0) {
				if (shareteacherWork.get(i).getRemark_status()
						.equalsIgnoreCase("Inactive"))
					draftHomeworkList.add(shareteacherWork.get(i));
				else
					checkedHomeworkList.add(shareteacherWork.get(i));
			} else {
				// With no remark, only rows that have a submission count as unchecked. Unsubmitted
				// rows go into no review list.
				if (submitted_date == null
						|| submitted_date.equalsIgnoreCase("false")
						|| submitted_date.equalsIgnoreCase("")) {

				}

				else {
					uncheckedHomworkList.add(shareteacherWork.get(i));
				}
			}

		}

		// Counts are written only after the loop, so they match the lists as rebuilt by this call.
		draft_submission_count.setText("" + draftHomeworkList.size());
		checked_homwork_count.setText("" + checkedHomeworkList.size());
		unchecked_homwork_count.setText("" + uncheckedHomworkList.size());
		submitted_homwork_count.setText("" + submittedHomeworkList.size());
		notsubmitted_homwork_count.setText("" + noSubmittedList.size());
		late_submission_count.setText("" + lateHomeworkList.size());

	}

	/**
	 * Sets all twelve views to black, whatever their parameter names. Each caller first colours
	 * the chosen header with selected_text and then passes the twelve views of the other six
	 * categories.
	 */
	private void ChangeSelectedUnselectdeColor(TextView heading,
			TextView count, TextView heading1, TextView count1,
			TextView heading2, TextView count2, TextView heading3,
			TextView count3, TextView heading4, TextView count4,
			TextView heading5, TextView count5) {

		heading1.setTextColor(getResources().getColor(R.color.black));
		count1.setTextColor(getResources().getColor(R.color.black));
		heading2.setTextColor(getResources().getColor(R.color.black));
		count2.setTextColor(getResources().getColor(R.color.black));
		heading3.setTextColor(getResources().getColor(R.color.black));
		count3.setTextColor(getResources().getColor(R.color.black));
		heading4.setTextColor(getResources().getColor(R.color.black));
		count4.setTextColor(getResources().getColor(R.color.black));
		heading5.setTextColor(getResources().getColor(R.color.black));
		count5.setTextColor(getResources().getColor(R.color.black));
		heading.setTextColor(getResources().getColor(R.color.black));
		count.setTextColor(getResources().getColor(R.color.black));

	}

	/**
	 * Each category header follows the same steps: highlight itself, reset the others, set
	 * refreshListOf, then show its list or the empty state. The list shown is the one setAllList
	 * last built; no reload happens here.
	 */
	@Override
	public void onClick(View v) {
		CreateHomework fragment;

		Bundle b;

		switch (v.getId()) {
		case R.id.all_lay:
			all_homwork_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			all_heading.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(draft_submission_count,
					draftHeading, submitted_heading, submitted_homwork_count,
					not_submitted_heading, notsubmitted_homwork_count,
					checked_homwork_count, checked_heading, unchecked_heading,
					unchecked_homwork_count, late_heading,
					late_submission_count);
			// This label is set before settingAdapter runs, because settingAdapter reads it for
			// the title.
			refreshListOf = "All Students";
			if (getAssignmentsInfo.size() > 0) {
				settingAdapter(getAssignmentsInfo);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.submited_lay:
			submitted_homwork_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			submitted_heading.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(draft_submission_count,
					draftHeading, all_homwork_count, all_heading,
					not_submitted_heading, notsubmitted_homwork_count,
					checked_homwork_count, checked_heading, unchecked_heading,
					unchecked_homwork_count, late_heading,
					late_submission_count);
			refreshListOf = "Submitted";
			if (submittedHomeworkList.size() > 0) {
				settingAdapter(submittedHomeworkList);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.not_submitted_lay:
			notsubmitted_homwork_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			not_submitted_heading.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(draft_submission_count,
					draftHeading, all_homwork_count, all_heading,
					submitted_heading, submitted_homwork_count,
					checked_homwork_count, checked_heading, unchecked_heading,
					unchecked_homwork_count, late_heading,
					late_submission_count);
			refreshListOf = "Not Submitted";
			if (noSubmittedList.size() > 0) {
				settingAdapter(noSubmittedList);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}

			break;
		// The edit icon opens CreateHomework with "comming_from" set to "view". It is added, not
		// swapped in, on R.id.container, so this fragment stays underneath.
		case R.id.button_homework:
			fragment = new CreateHomework();
			b = new Bundle();
			b.putString("comming_from", "view");
			fragment.setArguments(b);
			getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();

			break;
		case R.id.checked_lay:
			checked_homwork_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			checked_heading.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(draft_submission_count,
					draftHeading, all_homwork_count, all_heading,
					not_submitted_heading, notsubmitted_homwork_count,
					submitted_heading, submitted_homwork_count,
					unchecked_heading, unchecked_homwork_count, late_heading,
					late_submission_count);
			refreshListOf = "Checked Submission";
			if (checkedHomeworkList.size() > 0) {
				settingAdapter(checkedHomeworkList);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.unchecked_lay:
			refreshListOf = "Unchecked submission";
			unchecked_heading.setTextColor(getResources().getColor(
					R.color.selected_text));
			unchecked_homwork_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(draft_submission_count,
					draftHeading, all_homwork_count, all_heading,
					not_submitted_heading, notsubmitted_homwork_count,
					checked_homwork_count, checked_heading, submitted_heading,
					submitted_homwork_count, late_heading,
					late_submission_count);

			if (uncheckedHomworkList.size() > 0) {
				settingAdapter(uncheckedHomworkList);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.late_lay:
			late_heading.setTextColor(getResources().getColor(
					R.color.selected_text));
			late_submission_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(draft_submission_count,
					draftHeading, all_homwork_count, all_heading,
					not_submitted_heading, notsubmitted_homwork_count,
					checked_homwork_count, checked_heading, unchecked_heading,
					unchecked_homwork_count, submitted_homwork_count,
					submitted_heading);
			refreshListOf = "Late Submission";
			if (lateHomeworkList.size() > 0) {
				settingAdapter(lateHomeworkList);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.draft_lay:
			draftHeading.setTextColor(getResources().getColor(
					R.color.selected_text));
			draft_submission_count.setTextColor(getResources().getColor(
					R.color.selected_text));
			ChangeSelectedUnselectdeColor(submitted_heading,
					submitted_homwork_count, all_homwork_count, all_heading,
					not_submitted_heading, notsubmitted_homwork_count,
					checked_homwork_count, checked_heading, unchecked_heading,
					unchecked_homwork_count, late_heading,
					late_submission_count);
			refreshListOf = "Draft";
			if (draftHomeworkList.size() > 0) {
				settingAdapter(draftHomeworkList);
			} else {
				homeworkTitle.setText(refreshListOf.toUpperCase());
				listDetailsHomework.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}

			break;

		}
	}

	// This class get data form server and else form DB
	public class GetTeacherAssignmentInfoParser extends
			AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>> {
		/**
		 * Shown in onPreExecute and dismissed on both the normal and the exception path of
		 * onPostExecute.
		 */
		SpotsDialog dialog1;
		/**
		 * "on_refresh" and "all_data" both restore the category named by refreshListOf after
		 * loading. Any other value shows the full list.
		 */
		String dataLoadFor = "";

		public GetTeacherAssignmentInfoParser(String string) {
			this.dataLoadFor = string;
		}

		/**
		 * Runs on the UI thread before doInBackground, so it can touch the dialog and views
		 * directly.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog1 = new SpotsDialog(_Context, "Please wait...");
			dialog1.show();
			if(dataLoadFor.equalsIgnoreCase("on_refresh"))
			{
			}
			no_data.setVisibility(View.GONE);

		}

		/**
		 * Runs on a worker thread and builds its own list, which onPostExecute stores in the
		 * shared getAssignmentsInfo field. When offline it only rereads the cached rows for
		 * masterId.
		 */
		@Override
		protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(
				String... arg0) {

			// Makes sure the table exists before the delete, insert and select below.
			dbhelper.createTeacherHomeworkDetail_Table();
			new MakeHTTPConnection(_Context);

			ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();

			try {
				Log.e("", "master id==" + masterId);
				// if online then data fetch from server and save into DB and
				// also from DB
				if (AppConstant.IS_ONLINE) {
					String Url = JsonConstants.SERVER_URL.replaceFirst(
							"/?:3000/api/", "/")
							+ JsonConstants.GET_HOMEWORK_DETAILS;
					// The request body holds the homework id, the school id and the stored auth
					// token.
					JSONObject object = new JSONObject();
					object.put("homework_id", masterId);
					object.put("school_id", AppConstant.SCHOOL_IDD);
					object.put("token", pref_utils
							.fetch_Single_Value_From_SPF("shared_pre_auth",
									"auth_access_token"));
					HttpConnector httpConnector = new HttpConnector(Url,
							AppController.mInstance);
					String response = httpConnector.postData(object, Url);
					Log.e("homewrok details", "" + response);

					if (AppConstant.IS_WRITE_LOG) {
						logWriter.writeFile("Device Date:"
								+ DeviceCurrentDate.deviceCurrentTime() + "==="
								+ HomeworkDeatils.this.getClass().getName()
								+ "====homework detail url is========"
								+ JsonConstants.SERVER_URL
								+ JsonConstants.APPLICATION_FOLDER_PATH
								+ "assignment/get/?", "response is:: "
								+ response, AppConstant.HOMEWORK_LOG_FILE);
					}
					// Only a non-empty reply whose response_status code is "200" changes anything.
					// In every other case the cache stays as it was, and the reread below returns
					// the earlier rows.
					if (response != null && response.trim().length() > 0) {
						JSONObject response_object = new JSONObject(response);
						String code = JsonConstants
								.getResponseCode(response_object
										.optJSONObject("response_status"));
						if (code != null && code.equalsIgnoreCase("200")) {
							JSONObject inner_object = response_object
									.optJSONObject("response");
							JSONObject hdetails = inner_object
									.optJSONObject("homework_detail");
							// The homework header fields are copied into the Teacher_HW_CACHE
							// preferences for other screens to read.
							if (hdetails != null) {
								pref_utils.insert_Single_Value_In_SPF(
										AppConstant.Teacher_HW_CACHE,
										AppConstant.REAMRK_SUBJECT_NAME,
										hdetails.optString("subject"));
								pref_utils.insert_Single_Value_In_SPF(
										AppConstant.Teacher_HW_CACHE,
										AppConstant.REAMRK_CLASS_ID,
										hdetails.optString("class_id"));
								pref_utils.insert_Single_Value_In_SPF(
										AppConstant.Teacher_HW_CACHE,
										AppConstant.REAMRK_SECTION_ID,
										hdetails.optString("section_id"));
								pref_utils.insert_Single_Value_In_SPF(
										AppConstant.Teacher_HW_CACHE,
										AppConstant.REAMRK_SUBJECT_ID,
										hdetails.optString("subject_id"));
								pref_utils
										.insert_Single_Value_In_SPF(
												AppConstant.Teacher_HW_CACHE,
												AppConstant.REAMRK_CLASS_SECTION,
												hdetails.optString("class_section_name"));
								pref_utils.insert_Single_Value_In_SPF(
										AppConstant.Teacher_HW_CACHE,
										AppConstant.REAMRK_TITLE,
										hdetails.optString("title"));
								pref_utils.insert_Single_Value_In_SPF(
										AppConstant.Teacher_HW_CACHE,
										AppConstant.REAMRK_CONETNT,
										hdetails.optString("content"));
								attachments = hdetails
										.getJSONArray("attachments");
							}

							// getJSONArray throws when the key is missing. The outer catch then
							// reads the cached rows for masterId instead. The same holds for
							// attachments above.
							JSONArray content = inner_object
									.getJSONArray("student_detail");

							getAssignmentsInfo.clear();
							// Each parsed row is tagged with the master id, target date, class,
							// section and subject name of the homework.
							getAssignmentsInfo
									.addAll(JsonConstants.parseHomeworkDteails(
											content, groupNamesAssigned,
											masterId, targetDateWithTime,
											className, sectionname,
											pref_utils
													.fetch_Single_Value_From_SPF(
															AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
															AppConstant.HOMEWORK_SUBJECT_NAME)));

							// Cached rows are replaced only when the server sent at least one
							// student. An empty student_detail keeps the old cache. A failed
							// insert is only printed, and the reread still runs.
							try {
								if (getAssignmentsInfo.size() > 0) {
									dbhelper.executeSQLQuery("delete from Teacher_Homework_Detail WHERE assign_master_id='"
											+ masterId + "'");
									dbhelper.insertIntoTeacherHomeworkDetail_Table(getAssignmentsInfo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}
				// now get from DB

				String fetchquery = "Select * from Teacher_Homework_Detail WHERE assign_master_id='"
						+ masterId + "'";
				Cursor cursor = dbhelper.fetchData(fetchquery);
				if (getAssignmentsInfo != null && getAssignmentsInfo.size() > 0) {
					getAssignmentsInfo.clear();
					getAssignmentsInfo = null;
				}
				getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
				getAssignmentsInfo = dbhelper.fetchHomewrokDetails(cursor);

			} catch (Exception e) {
				e.printStackTrace();
				if (AppConstant.IS_WRITE_LOG) {
					logWriter
							.writeExceptionFile(
									"exception while getting homework detail data====",
									e, AppConstant.HOMEWORK_LOG_FILE);
				}
				try {
					getAssignmentsInfo = dbhelper.fetchHomewrokDetails(dbhelper
							.fetchDataUsingSimpleQuery("Teacher_Homework_Detail", "assign_master_id=?", new String[] { masterId }));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return getAssignmentsInfo;
		}

		/**
		 * Runs on the UI thread. Storing the result in the shared field makes the "All Students"
		 * header show this load too.
		 */
		@Override
		protected void onPostExecute(
				ArrayList<TeacherHomeworkDetailTableInfo> result) {
			super.onPostExecute(result);

			try {
				refreshable_view.setRefreshing(false);
				getAssignmentsInfo = result;

				// An empty result shows the no-data message but keeps the earlier adapter, counts
				// and status lists.
				if (result.size() > 0) {

					setAllList(result);
					no_data.setVisibility(View.GONE);
					// After setAllList has rebuilt the lists, the list matching the current label
					// is shown again. A label matching none of these leaves the adapter unchanged.
					if (dataLoadFor.equalsIgnoreCase("on_refresh")
							|| dataLoadFor.equalsIgnoreCase("all_data")) {

						if (refreshListOf
								.equalsIgnoreCase("All Students")) {
							settingAdapter(result);
						} else if (refreshListOf
								.equalsIgnoreCase ("Unchecked submission")) {

							settingAdapter(uncheckedHomworkList);
						} else if (refreshListOf
								.equalsIgnoreCase("Submitted")) {

							settingAdapter(submittedHomeworkList);
						} else if (refreshListOf
								.equalsIgnoreCase("Not Submitted")) {

							settingAdapter(noSubmittedList);
						} else if (refreshListOf
								.equalsIgnoreCase("Checked Submission")) {

							settingAdapter(checkedHomeworkList);
						} else if (refreshListOf
								.equalsIgnoreCase("Late Submission")) {

							settingAdapter(lateHomeworkList);
						} else if (refreshListOf.equalsIgnoreCase("Draft")) {

							settingAdapter(draftHomeworkList);
						}

					} else {

						settingAdapter(result);
					}

				} else {
					homeworkTitle.setText(refreshListOf.toUpperCase());
					no_data.setVisibility(View.VISIBLE);
				}
				dialog1.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
				dialog1.dismiss();
			}

		}
	}

	/**
	 * Turning swipe off stops a second pull from starting another task. The scroll listener turns
	 * it back on at the next scroll-state change at the top of the list.
	 */
	@Override
	public void onRefresh() {
		refreshable_view.setEnabled(false);
		if (AppConstant.IS_ONLINE) {
			try {
				GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser(
						"on_refresh");
				// From Honeycomb on, the task runs on the thread pool executor so it is not queued
				// behind other serial AsyncTasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					assignmentInfoTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					assignmentInfoTask.execute(new String[0]);
				}

			} catch (Exception e) {
				System.out.print("Exception....");
			}

		}

	}

	/**
	 * Ignores its class, section, subject and date arguments. It resets to the full list and
	 * rebuilds from the cache for masterId on the UI thread of MainDashBord.currentActivity.
	 */
	@Override
	public void refreshListData(String classId, String sectionId,
			String subjectId, String fromDate, String toDate) {
		refreshListOf = "All Students";
		MainDashBord.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String fetchquery = "Select * from Teacher_Homework_Detail WHERE assign_master_id='"
						+ masterId + "'";
				Cursor cursor = dbhelper.fetchData(fetchquery);
				if (getAssignmentsInfo != null && getAssignmentsInfo.size() > 0) {
					getAssignmentsInfo.clear();
					getAssignmentsInfo = null;
				}
				getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
				getAssignmentsInfo = dbhelper.fetchHomewrokDetails(cursor);

				// An empty cache leaves the list and counts on screen unchanged.
				if (getAssignmentsInfo.size() > 0) {
					setAllList(getAssignmentsInfo);
					settingAdapter(getAssignmentsInfo);
				}

			}
		});
	
	}

	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {
		
	}

	/**
	 * Exists so NetworkCheck has a receiver to hold. Its only shown work is in the constructor,
	 * which resets the category and starts the "all_data" load.
	 */
	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
			
			// Resetting the label first makes onPostExecute show the full list once this load
			// completes.
			refreshListOf = "All Students";
			try {
				GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser(
						"all_data");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					assignmentInfoTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					assignmentInfoTask.execute(new String[0]);
				}

			} catch (Exception e) {
				System.out.print("Exception....");
			}

		}
	}

}
