/*
 * Shows the students who have submitted one homework: the header text comes from the
 * homework-details shared preferences, and the student rows come from the server. Creating a
 * NetworkReceiver starts the fetch inside its constructor, so onCreateView, a swipe refresh and
 * refreshListData each reload through a new GetTeacherAssignmentInfoParser task. The task posts
 * the homework id, school id and auth token, caches the returned homework fields in a second
 * preferences group, and parses the student rows off the main thread. When it finishes, the rows
 * are narrowed to those with a submission date and bound to a HomeworkSubmittedListAdapter, or a
 * no-data label is shown instead.
 */
package com.garronor.extramarks.homework;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HomeworkSubmittedListAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RefreshList so the dashboard can ask it to reload, and OnRefreshListener so the swipe
 * gesture can do the same.
 */
public class ETLSubmittedHomeworkDetail extends Fragment implements
		MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener {
	TextView classSection;
	TextView subjectName;
	TextView titleClass;
	TextView topicName;
	ImageView viewHomework;
	DBhelper dbhelper;
	TextView no_data;
	SharedPrefUtil pref_utils;
	View view;
	SwipeRefreshLayout refreshableView;
	/**
	 * Every row parsed by the most recent load; onPostExecute replaces it with the task's result
	 * list.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo;
	/**
	 * Filtered subset that the adapter displays; setAllList clears and refills this one list on
	 * each load instead of allocating a new one.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> submittedHomeworkList;
	HomeworkSubmittedListAdapter adapter;
	TextView submissionDate;
	RecyclerView listview;
	String refreshListOf = "";
	String masterId="";
	/**
	 * Raw submission date from preferences, unformatted, joined after the homework title to form
	 * the adapter's header string.
	 */
	String date = "";

	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Binds the views, fills the header from preferences, then starts the first load; all of this
	 * has to finish before the receiver is created, because its constructor launches the task at
	 * once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.etl_homework_details, container, false);
		listview = (RecyclerView) view
				.findViewById(R.id.homework_list_details);
		LinearLayoutManager layoutManager
				= new LinearLayoutManager(getActivity());
		listview.setLayoutManager(layoutManager);
		pref_utils = new SharedPrefUtil(getActivity());
		topicName=(TextView)view.findViewById(R.id.topic_text);
		classSection=(TextView)view.findViewById(R.id.class_section);
		subjectName=(TextView)view.findViewById(R.id.subject_name);
		submissionDate  = (TextView)view.findViewById(R.id.submission_date);
		dbhelper = DBhelper.getInstance();
		no_data = (TextView) view.findViewById(R.id.no_data);
		refreshableView = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setColorSchemeResources(R.color.login_header);
		viewHomework = (ImageView)view.findViewById(R.id.view_homework);
		// Adds the view fragment into the same container rather than replacing it, so this
		// fragment stays underneath.
		viewHomework.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ETlHomeworkViewFragment fragment = new ETlHomeworkViewFragment();
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.container, fragment).commit();

			}
		});
		// Pull-to-refresh is only enabled while the list is scrolled to its top
		listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				try {
					RecyclerView.LayoutManager mLayoutManager =
							recyclerView.getLayoutManager();
					// Returns -1 when no row is fully visible, for example on an empty list, and
					// that case re-enables refresh just like position 0.
					int firstPos = ((LinearLayoutManager) mLayoutManager)
							.findFirstCompletelyVisibleItemPosition();
					if (firstPos > 0 ) {
						refreshableView.setEnabled(false);
					} else {
						refreshableView.setEnabled(true);

						// A drag that starts while a refresh is running is stopped, so the list
						// does not scroll under the spinner.
						if (listview.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING &&
								refreshableView.isRefreshing()) {
							listview.stopScroll();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		// masterId must be read before the receiver below is created, since the background task
		// sends it as homework_id.
		masterId = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID);
		topicName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
		classSection.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME) + "-" + pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME));
		subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME));
		// The visible date goes through DeviceCurrentDate for display, while the date field keeps
		// the stored string as it is.
		submissionDate.setText(DeviceCurrentDate.getPrintableDate(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE)));
		 date = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE);
		getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
		submittedHomeworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();
		// A null handler means the receiver has no handler to post its results to; the load itself
		// does not depend on it, because it starts in the constructor.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(getActivity(),
				NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);
		return view;
	}
	/**
	 * The fetch starts when the receiver is constructed, not when the NetworkCheck service
	 * delivers a result.
	 */
	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
			refreshListOf = "All Students";
			try {
				GetTeacherAssignmentInfoParser getTeacherAssignmentInfoParser = new GetTeacherAssignmentInfoParser("all_data");
				// On Honeycomb and later, plain execute() runs tasks one at a time, so the thread
				// pool is used here to let this task run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					getTeacherAssignmentInfoParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					getTeacherAssignmentInfoParser.execute();

				}

			} catch (Exception e) {
				System.out.print("Exception....");
			}
		}
	}
	public class GetTeacherAssignmentInfoParser extends
			AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>> {

		String dataLoadFor = "";
		public GetTeacherAssignmentInfoParser(String string) {
			this.dataLoadFor = string;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


		String Url = "";
		String response= "";
		@Override
		protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(
				String... params) {
			new MakeHTTPConnection(getActivity());
			// This local list shadows the outer field; it is the value returned to onPostExecute,
			// and it stays empty on any failure.
			ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<>();
			try {
				Log.e("","master id=="+masterId);
				// When offline, no request is made and an empty list is returned, which ends in
				// the no-data label.
				if (AppConstant.IS_ONLINE) {

				// Replaces the first match of the pattern (an optional slash, then ":3000/api/")
				// with a single slash, then appends the homework-details path.
				Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.GET_HOMEWORK_DETAILS;

				JSONObject object = new JSONObject();
				object.put("homework_id", masterId);
				object.put("school_id", AppConstant.SCHOOL_IDD);
				object.put("token", pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
					HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
					response = httpConnector.postData(object, Url);
					if(response != null)
					{
						JSONObject response_object = new JSONObject(response);
						// Only a status equal to "200", ignoring case, is parsed; any other
						// status, or a null response, returns the empty list.
						String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
						if(status != null && status.equalsIgnoreCase("200"))
						{
							JSONObject inner_object = response_object.optJSONObject("response");
							JSONObject hdetails = inner_object.optJSONObject("homework_detail");
							// The homework_detail object is optional; when present, its fields are
							// written to the Teacher_HW_CACHE preferences so other screens can
							// read them.
							if(hdetails != null) {
								/**HW Details information row*/
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_NAME, hdetails.optString("subject"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_ID, hdetails.optString("class_id"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SECTION_ID, hdetails.optString("section_id"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_ID, hdetails.optString("subject_id"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_SECTION, hdetails.optString("class_section_name"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_TITLE, hdetails.optString("title"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CONETNT, hdetails.optString("content"));
							}
							// getJSONArray throws if student_detail is missing; the catch below
							// then returns the still-empty list.
							JSONArray content = inner_object.getJSONArray("student_detail");

							getAssignmentsInfo.clear();
							// Rows are tagged with masterId and the subject name taken from
							// preferences; the other arguments are passed as empty strings.
							getAssignmentsInfo.addAll(JsonConstants.parseHomeworkDteails(content,"",masterId,"","","",pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME)));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return getAssignmentsInfo;
		}
		@Override
		protected void onPostExecute(
				ArrayList<TeacherHomeworkDetailTableInfo> result) {
			super.onPostExecute(result);
			// Assigns the outer field, because doInBackground's list was local, and stops the
			// spinner whether or not the load succeeded.
			getAssignmentsInfo = result;
			refreshableView.setRefreshing(false);

			// Even when rows arrive, the no-data label can still appear, because settingAdapter
			// shows it if no row has a submission date.
			if (result.size() > 0) {
				setAllList(result);
				settingAdapter(submittedHomeworkList);
			} else {
				listview.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);

			}


		}
	}
	/**
	 * Builds a new adapter on each call; the header string is "title:date", and the adapter also
	 * receives the target fragment and this fragment.
	 */
	private void settingAdapter(
			ArrayList<TeacherHomeworkDetailTableInfo> result) {
		no_data.setVisibility(View.GONE);
		if (result.size() > 0) {
			adapter = new HomeworkSubmittedListAdapter(getActivity(),
					result, pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE)+":"+date, getTargetFragment(), this);
			listview.setAdapter(adapter);
		} else {
			listview.setAdapter(null);
			no_data.setVisibility(View.VISIBLE);
		}

	}
	// Keeps only the entries that carry a submission date
	private void setAllList(
			ArrayList<TeacherHomeworkDetailTableInfo> result) {
		submittedHomeworkList.clear();
			// For example, three rows with submitted dates "false", "" and a non-empty date string
			// leave one row in the list.
			for (int i = 0; i < result.size(); i++) {
				String submitted_date = result.get(i).getSubmittedDate();
				if (submitted_date != null
						&& !submitted_date.equalsIgnoreCase("false")
						&& !submitted_date.equalsIgnoreCase("")) {
					try {
						submittedHomeworkList.add(result.get(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
	}
	/**
	 * The parameters are ignored; each call reloads every student for the stored masterId.
	 */
	@Override
	public void refreshListData(String classId, String sectionId,
			String subjectId, String fromDate, String toDate) {
		// Runs on the UI thread because AsyncTask execution and view changes must happen there.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				refreshListOf = "All Students";
				try {
					GetTeacherAssignmentInfoParser getTeacherAssignmentInfoParser = new GetTeacherAssignmentInfoParser(
							"all_data");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						getTeacherAssignmentInfoParser
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						getTeacherAssignmentInfoParser.execute();

					}

				} catch (Exception e) {
					System.out.print("Exception....");
				}
				android.support.v4.app.Fragment fm = MainDashBord.currentActivity
						.getSupportFragmentManager()
						.findFragmentById(R.id.container);
				// If the fragment in the container is an ETLHomeworkDetail, it is told to refresh
				// as well, with fixed string arguments.
				if (fm instanceof ETLHomeworkDetail) {
					((MainDashBord.RefreshList) fm)
							.refreshListData("refresh", "y", "y", "y", "y");
				}
			}
		});
	}
	/**
	 * Left empty: filtering by several subjects has no effect on this screen.
	 */
	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectIds,
			ArrayList<SearchItemMetaData> listofSubjects) {

	}
	/**
	 * A swipe goes through the same receiver path as the first load; the spinner stops in
	 * onPostExecute.
	 */
	@Override
	public void onRefresh() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(getActivity(),
						NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				getActivity().startService(msgIntent);
			}
		});
	}

}
