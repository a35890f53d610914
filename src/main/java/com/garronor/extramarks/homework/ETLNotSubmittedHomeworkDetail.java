/*
 * Shows the students who have not yet submitted one homework, with its title, class-section,
 * subject and due date read from shared preferences into the header. Building a NetworkReceiver
 * starts GetTeacherAssignmentInfoParser, which posts the homework id to the server off the main
 * thread, caches the homework's own fields and parses one row per student. On the main thread,
 * onPostExecute keeps only the rows with no submitted date and binds them through settingAdapter,
 * or shows no_data. The first load, a swipe refresh and refreshListData all start that same task.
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

import com.garronor.extramarks.ctp.adapters.HomeworkNotSubmittedListAdapter;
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

public class ETLNotSubmittedHomeworkDetail extends Fragment implements MainDashBord.RefreshList,SwipeRefreshLayout.OnRefreshListener {

	View view;
	ImageView viewHomework;
	TextView topicName,subjectName,classSection,submissionDate,no_data,titleClass;
	RecyclerView listview ;
	HomeworkNotSubmittedListAdapter adapter;
	DBhelper dbhelper;
	/**
	 * Rows shown in the list, rebuilt from each load's result by setAllList.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> noSubmittedList ;
	/**
	 * Last full result set by onPostExecute; the task's doInBackground declares its own local list
	 * of the same name, which hides this field there.
	 */
	public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo ;
	SwipeRefreshLayout refreshableView;
	/**
	 * masterId identifies the homework sent to the server, and date holds the raw submission date
	 * that settingAdapter appends to the adapter title.
	 */
	String refreshListOf="",masterId="",date="";
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	SharedPrefUtil pref_utils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view =inflater.inflate(R.layout.etl_homework_details, container, false);

		listview = (RecyclerView) view.findViewById(R.id.homework_list_details);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		listview.setLayoutManager(layoutManager);

		pref_utils=new SharedPrefUtil(getActivity());

		topicName = (TextView) view.findViewById(R.id.topic_text);
		classSection = (TextView) view.findViewById(R.id.class_section);
		subjectName = (TextView) view.findViewById(R.id.subject_name);
		submissionDate = (TextView) view.findViewById(R.id.submission_date);
		dbhelper=DBhelper.getInstance();
		no_data = (TextView) view.findViewById(R.id.no_data);
		refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setColorSchemeResources(R.color.login_header);
		viewHomework = (ImageView) view.findViewById(R.id.view_homework);

		viewHomework.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ETlHomeworkViewFragment fragment=new ETlHomeworkViewFragment();
				getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
			}
		});

		// Swipe refresh stays enabled only while the list is at its top, so pulling down inside a
		// scrolled list scrolls it instead of reloading.
		listview.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				try {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
					// The method returns -1 when no row is fully visible, so an empty or partly
					// shown list keeps refresh enabled.
					if (firstPos > 0) {
						// disable
						refreshableView.setEnabled(false);

					} else {
						// enable
						refreshableView.setEnabled(true);
						/*******To stop scrolling when refreshing*****/
						if (listview.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
							// Stops a drag that starts at the top while a reload is already
							// running.
							listview.stopScroll();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		/**Retrieving data from shared preference to load the data **/


		masterId = pref_utils.fetch_Single_Value_From_SPF( AppConstant.SHARED_PREF_HOMEWORK_DETAILS,AppConstant.HOMEWORK_MASTER_ID);
		topicName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
		// Joins class and section with a hyphen, e.g. class "7" and section "B" show as "7-B".
		classSection.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME)+"-"+pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS,AppConstant.HOMEWORK_SECTION_NAME));
		subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME));
		submissionDate.setText(DeviceCurrentDate.getPrintableDate(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE)));
		// The unformatted value is kept here, since the header only shows the printable form.
		date=pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE);
		getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
		noSubmittedList = new ArrayList<TeacherHomeworkDetailTableInfo>();


		/**Creating a object of NetworkReceiver class and sending a request to check whether user is online or not **/
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);
		return view;
	}
	/**
	 * Hides no_data first, then either binds a fresh adapter or clears the list and shows no_data
	 * again when result is empty.
	 */
	private void settingAdapter(ArrayList<TeacherHomeworkDetailTableInfo> result) {
		no_data.setVisibility(View.GONE);
		if (result.size() > 0) {
			// The adapter title is the homework title, a colon and the raw date, e.g. "Algebra:"
			// followed by the stored date string.
			adapter=new HomeworkNotSubmittedListAdapter(getActivity(), result,
					""+pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE)+":"+date,getTargetFragment(), this);
			// Drops view holders left over from the previous adapter before the new one is
			// attached.
			listview.getRecycledViewPool().clear();
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter);
		} else {
			listview.setAdapter(null);
			no_data.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Keeps a row when its submitted date is null, empty or "false" in any case; of rows with
	 * "false", "" and a real date string, the first two are kept. Clearing first stops repeated
	 * loads from adding the same rows twice.
	 */
	private void setAllList(ArrayList<TeacherHomeworkDetailTableInfo> list) {
		noSubmittedList.clear();
		for(int i=0;i<list.size();i++)
		{
			String submitted_date= list.get(i).getSubmittedDate();
			if(submitted_date == null || (submitted_date.equalsIgnoreCase("false") || submitted_date.equalsIgnoreCase("")) )
				noSubmittedList.add(list.get(i));
		}
	}
	/**
	 * Ignores every argument and reloads this homework using the default serial execute().
	 */
	@Override
	public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshListOf = "All Students";
				new GetTeacherAssignmentInfoParser("all_data").execute();
				// If the fragment in the container is an ETLHomeworkDetail, it is asked to refresh
				// too, with fixed values as its arguments.
				Fragment fm = MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
				if(fm instanceof ETLHomeworkDetail){
					MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList)fm;
					refreshList.refreshListData("refresh", "y", "y", "y", "y");
				}
			}
		});
	}

	/**
	 * Refresh by several subjects does nothing on this screen.
	 */
	@Override
	public void refreshListDataWithMultipleSubject(String classId,String sectionId,JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

	}


	/**Loads the homework details and the students' submissions from the server **/
	public class GetTeacherAssignmentInfoParser extends AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>>{
		String dataLoadFor="",Url="",response="";
		public GetTeacherAssignmentInfoParser(String string) {
			this.dataLoadFor=string;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(String... params) {
			new MakeHTTPConnection(getActivity());
			/**home work details parser  **/
			ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
			try {
				Log.e("","master id=="+masterId);
				if( AppConstant.IS_ONLINE)
				{
					Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/","/")+JsonConstants.GET_HOMEWORK_DETAILS;

					JSONObject object=new JSONObject();

					object.put("homework_id", masterId);
					object.put("school_id",AppConstant.SCHOOL_IDD);
					// The auth token is read from the "shared_pre_auth" preference file.
					object.put("token", pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

					HttpConnector connector = new HttpConnector(Url, AppController.mInstance);
					response=connector.postData(object, Url);

					if(null!=response)
					{
						JSONObject response_object=new JSONObject(response);

						// Only the code "200" parsed from response_status leads to reading the
						// body.
						String status=JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
						if(null!=status && status.equalsIgnoreCase("200"))
						{
							JSONObject inner_object=response_object.optJSONObject("response");
							JSONObject hdetails=inner_object.optJSONObject("homework_detail");
							// homework_detail is optional; when present its fields are cached
							// under Teacher_HW_CACHE, and optString stores "" for any missing key.
							if(null!=hdetails)
							{
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_NAME,hdetails.optString("subject"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_ID,hdetails.optString("class_id"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SECTION_ID,hdetails.optString("section_id"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_ID,hdetails.optString("subject_id"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_SECTION,hdetails.optString("class_section_name"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_TITLE,hdetails.optString("title"));
								pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CONETNT,hdetails.optString("content"));
							}
							// getJSONArray throws if student_detail is missing, and a missing
							// "response" object throws when it is used; the catch below handles
							// both, so the list stays empty.
							JSONArray content =inner_object.getJSONArray("student_detail");
							getAssignmentsInfo.clear();

							// The subject text from the header is passed to the parser with the
							// homework id.
							getAssignmentsInfo.addAll(JsonConstants.parseHomeworkDteails(content,"", masterId, "", "", "",subjectName.getText().toString().trim()));
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return getAssignmentsInfo;
		}

		@Override
		protected void onPostExecute(ArrayList<TeacherHomeworkDetailTableInfo> result) {
			super.onPostExecute(result);
			// Runs on the main thread, so the view updates below need no extra thread switching.
			getAssignmentsInfo = result;
			// Stops the spinner in every case, including an empty result.
			refreshableView.setRefreshing(false);
			if (result.size() > 0) {
				// A non-empty result in which every student has submitted still ends in no_data,
				// through settingAdapter's empty branch.
				setAllList(result);
				settingAdapter(noSubmittedList);
			} else {
				listview.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		}

	}

	/*Receiver handed to NetworkCheck; creating it starts loading the homework details **/
	private class NetworkReceiver extends ResultReceiver{
		/**
		 * A null handler is passed to ResultReceiver; the real work here is starting the load, on
		 * the thread pool where the platform version allows and with plain execute() on older
		 * versions.
		 */
		public NetworkReceiver(Handler handler) {
			super (handler);
			refreshListOf = "All Students";
			try {
				GetTeacherAssignmentInfoParser parser=new GetTeacherAssignmentInfoParser("all_data");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					parser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					parser.execute();
			} catch (Exception e) {
				System.out.print("Exception....");
			}
		}
	}

	@Override
	public void onRefresh() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				getActivity().startService(msgIntent);
			}
		});

	}
}
