/*
 * Shows one homework's header fields and the list of students who submitted it late, with
 * pull-to-refresh. The header values, homework id and due date come from the homework-details
 * shared preferences when the view is created. Loading starts when a NetworkReceiver is built,
 * because its constructor runs GetTeacherAssignmentInfoParser, which posts the homework id to the
 * server, caches the homework's own fields and parses the student rows off the main thread. Back
 * on the main thread, setAllList keeps only rows submitted after the due date in lateHomeworkList,
 * and settingAdapter shows them or the no-data label. A swipe, or a refreshListData call from the
 * dashboard, repeats the same fetch.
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

import com.garronor.extramarks.ctp.adapters.HomeworkLateListAdapter;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETLLateHomeworDetail extends Fragment implements MainDashBord.RefreshList,SwipeRefreshLayout.OnRefreshListener{
	RecyclerView listview;
	/**
	 * lateHomeworkList is the list handed to the adapter; setAllList clears and refills it on each
	 * load.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo,lateHomeworkList;
	HomeworkLateListAdapter adapter;
	SharedPrefUtil pref_utils;
	TextView topicName,classSection,subjectName,submissionDate;
	DBhelper dbhelper;
	View view;
	TextView no_data,titleClass;
	SwipeRefreshLayout refreshableView;
	ImageView viewHomework;
	/**
	 * Both are read from the homework-details preferences in onCreateView before any fetch runs;
	 * date is the raw due date that submissions are compared against.
	 */
	String masterId="",date="";
	/**
	 * Parses both the due date and the date part of each submission, so a value not in
	 * year-month-day form throws ParseException and setAllList skips that row.
	 */
	DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.etl_homework_details, container, false);
		listview = (RecyclerView) view
				.findViewById(R.id.homework_list_details);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		listview.setLayoutManager(layoutManager);
		pref_utils = new SharedPrefUtil(getActivity());
		topicName = (TextView) view.findViewById(R.id.topic_text);
		classSection = (TextView) view.findViewById(R.id.class_section);
		subjectName = (TextView) view.findViewById(R.id.subject_name);
		submissionDate = (TextView) view.findViewById(R.id.submission_date);
		dbhelper=DBhelper.getInstance();
		no_data=(TextView) view.findViewById(R.id.no_data);
		refreshableView=(SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setColorSchemeResources(R.color.login_header);
		viewHomework=(ImageView) view.findViewById(R.id.view_homework);
		viewHomework.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					ETlHomeworkViewFragment fragment=new ETlHomeworkViewFragment();
					// The view fragment is added on top of this one in the container, not in place
					// of it, and no back-stack entry is recorded.
					getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
			}
		});
		listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			 
		    @Override
		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		        // Pull-to-refresh is only allowed while the list is scrolled to the top
		        try {
		            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		            // Returns -1 when no item is fully visible, which falls into the enabled
		            // branch just like position 0.
		            int firstPos = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
		            if(firstPos > 0){
		                refreshableView.setEnabled(false);
		            }
		            else {
		                refreshableView.setEnabled(true);
		                // If the user starts dragging while a refresh is already running, the
		                // scroll is stopped so the list does not move under the spinner.
		                if (listview.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
		                    listview.stopScroll();
		                }
		 
		            }
		        }
		        catch (Exception e){
		            e.printStackTrace();
		        }
		 
		    }
		});
		masterId=pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID);
		topicName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
		// Class and section are joined with a hyphen, e.g. class 7 and section B show as 7-B.
		classSection.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME)+"-"+pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME));
		subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME));
		submissionDate.setText(DeviceCurrentDate.getPrintableDate(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE)));
		// The raw stored due date is kept for comparisons and the adapter's label, while the text
		// view shows its printable form.
		date=pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE);
		getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
		lateHomeworkList = new ArrayList<TeacherHomeworkDetailTableInfo>();
		// Binding the empty list first shows the no-data label until the fetch finishes.
		settingAdapter(lateHomeworkList);
		// Creating the receiver already starts the fetch task in its constructor; the intent then
		// starts the NetworkCheck service with the receiver as an extra.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(getActivity(),
				NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);
		return view;
	}

	// Setting adapter ......
	private void settingAdapter(ArrayList<TeacherHomeworkDetailTableInfo> result) {
		// The label is hidden first so that exactly one of the list or the label ends up visible.
		no_data.setVisibility(View.GONE);
		if (result.size() > 0) {
			// A fresh adapter is built on every load; its header string is the homework title, a
			// colon and the raw due date.
			adapter = new HomeworkLateListAdapter(
					getActivity(), result,pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE)+":"+date,getTargetFragment(),this);
			listview.setAdapter(adapter);
		} else {
			listview.setAdapter(null);
			no_data.setVisibility(View.VISIBLE);
		}
	}

	// Keeps only the entries submitted after the homework submission date
	private void setAllList(ArrayList<TeacherHomeworkDetailTableInfo> list) {
		lateHomeworkList.clear();
		for (int i = 0; i < list.size(); i++) {
			String submitted_date=list.get(i).getSubmittedDate();
			// Rows with no submission (null, empty or the text false) are never counted as late.
			if(submitted_date!=null && !submitted_date.equalsIgnoreCase("false") && !submitted_date.equalsIgnoreCase("")){
			try {
				// Keeps a row only when the submission date is strictly after the due date: with
				// due day D, a submission on D+1 is kept, one on D or earlier is dropped. Only the
				// text before the first space is parsed, so a time of day is ignored.
				if(!df.parse(date).after(df.parse(submitted_date.split(" ")[0])) && !df.parse(date).equals(df.parse(submitted_date.split(" ")[0]))){
					lateHomeworkList.add(list.get(i));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		}
	}
	@Override
	public void refreshListData(String classId, String sectionId,String subjectId,String fromDate,String toDate) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Uses execute, so this load runs on AsyncTask's default executor rather than the
				// thread pool that NetworkReceiver uses.
				GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser(
						"all_data");
				assignmentInfoTask.execute();
				// If the dashboard container currently holds the main homework detail fragment, it
				// is told to refresh too, with fixed strings rather than this call's arguments.
				Fragment fm=MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
				if(fm instanceof ETLHomeworkDetail){
					((MainDashBord.RefreshList)fm).refreshListData("refresh", "y","y","y","y");
				}
			}

		});
	}

	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

	}
	public class GetTeacherAssignmentInfoParser extends
	AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>> {
		String dataLoadFor = "";

		public GetTeacherAssignmentInfoParser(String string) {
			dataLoadFor = string;
		}

		String Url = "";
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(
				String... params) {
			new MakeHTTPConnection(getActivity());
			// Starts empty and comes back empty when offline, on a null response, on a non-200
			// code or on any exception, which onPostExecute shows as no data.
			ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
			try {
				Log.e("", "master id=="
						+ masterId);

				if (AppConstant.IS_ONLINE) {
					// The first match of the pattern (an optional slash then ':3000/api/') is
					// replaced with one slash before the endpoint path is appended, e.g. a base
					// ending in 'host:3000/api/' becomes one ending in 'host/'.
					Url = JsonConstants.SERVER_URL
							.replaceFirst("/?:3000/api/", "/")
							+ JsonConstants.GET_HOMEWORK_DETAILS;
					JSONObject homeworkObject = new JSONObject();
					homeworkObject.put("homework_id", masterId);
					homeworkObject.put("school_id", AppConstant.SCHOOL_IDD);
					// The access token is read from the auth preferences on each request.
					homeworkObject.put("token", pref_utils
							.fetch_Single_Value_From_SPF(
									"shared_pre_auth",
									"auth_access_token"));
					HttpConnector httpConnector = new HttpConnector(Url,AppController.mInstance);
					 response = httpConnector
							.postData(homeworkObject, Url);
					if (response != null) {
						JSONObject jObj = new JSONObject(response);
						JSONObject responseStatusObject = jObj
								.optJSONObject("response_status");
						String response_code = JsonConstants
								.getResponseCode(responseStatusObject);
						if (response_code != null
								&& response_code.equalsIgnoreCase("200")) {
							JSONObject innerObject = jObj
									.optJSONObject("response");
							if(innerObject!=null){
								JSONObject hObjc=innerObject.optJSONObject("homework_detail");
								if(hObjc!=null){
									// The homework's own fields are cached in the teacher homework
									// cache preferences; optString stores an empty string for any
									// missing key.
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_SUBJECT_NAME, hObjc.optString("subject"));
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CLASS_ID, hObjc.optString("class_id"));
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_SECTION_ID, hObjc.optString("section_id"));
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_SUBJECT_ID, hObjc.optString("subject_id"));
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CLASS_SECTION, hObjc.optString("class_section_name"));
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_TITLE, hObjc.optString("title"));
									pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CONETNT, hObjc.optString("content"));
								}
							}
							
							// getJSONArray throws when the array is missing, and the catch below
							// then leaves the result empty.
							JSONArray currentDateLateJArray = innerObject
									.getJSONArray("student_detail");
							
							getAssignmentsInfo.clear();
							// Rows are parsed with the homework id and the subject name from the
							// homework-details preferences; the remaining arguments are empty
							// strings.
							getAssignmentsInfo
							.addAll(JsonConstants.parseHomeworkDteails(currentDateLateJArray,"", masterId,"","","",pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME)));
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

			// Runs on the main thread, so stopping the spinner, filtering and rebinding happen
			// there after every load, successful or not.
			refreshableView.setRefreshing(false);
			if(result.size()>0){
				// The full list is filtered into lateHomeworkList, which may end up empty and then
				// shows the no-data label.
				setAllList(result);
				settingAdapter(lateHomeworkList);
			}else{
				// The late list and adapter are cleared, and the no-data label is shown.
				lateHomeworkList.clear();
				settingAdapter(lateHomeworkList);
			}
		}

	}

	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
			try {
				GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser(
						"all_data");
				// From Honeycomb on, the thread pool lets this fetch run in parallel with other
				// AsyncTasks instead of queuing behind them.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					assignmentInfoTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					assignmentInfoTask.execute();
				}
			} catch (Exception e) {
				// A failure to start the task is only printed, and the list stays as it was.
				System.out.print("Exception....");
			}
		}

	}
	@Override
	public void onRefresh() {
		// Each swipe builds a new receiver, which starts a new fetch, and starts the NetworkCheck
		// service again; the spinner is stopped in onPostExecute.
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
