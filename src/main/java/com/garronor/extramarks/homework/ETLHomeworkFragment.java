/*
 * Shows a list of homework records in a RecyclerView with pull to refresh, starting from the rows
 * passed in the "list" argument. A refresh, or a NetworkReceiver result that reports live "1",
 * starts GetHomeworkList. That task posts a JSON request built from the class, section and subject
 * filters kept in shared preferences, parses the "homework" array and rebinds the list on the UI
 * thread. The filter fields are filled once in onCreateView and read by the background task, so
 * onCreateView must run before any load.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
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
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.ETLAllHomeworkAdapter;
import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ETLHomeworkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Rows currently bound. onPreExecute resets it and each non-empty result replaces it.
	 */
	ArrayList<TeacherHomeworkTableInfo> resultList;
	View view;
	TextView noData;
	RecyclerView rView;
	SwipeRefreshLayout refreshableView;

	/**
	 * Request filters shared with doInBackground. An empty string means no filter, and
	 * getPrefrence maps a stored "0" to it.
	 */
	String classId = "";
	String sectionId = "";
	String subjectId = "";
	String dateFrom = "";
	String dateTo = "";
	Context _mContext;
	SharedPrefUtil prefUtils;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.groups, container, false);
		rView = (RecyclerView) view.findViewById(R.id.hgroups_list);
		noData = (TextView) view.findViewById(R.id.no_data);
		refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setColorSchemeResources(R.color.login_header);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		rView.setLayoutManager(layoutManager);
		// prefUtils must exist before getPrefrence runs, because getPrefrence reads every filter
		// through it.
		prefUtils = new SharedPrefUtil(getActivity());
		getPrefrence();
		_mContext = getActivity();
		resultList = new ArrayList<TeacherHomeworkTableInfo>();
		// Requires an argument bundle holding a serializable "list" entry, as newInstance
		// supplies; without it the cast or addAll fails here.
		resultList.addAll((ArrayList<TeacherHomeworkTableInfo>) getArguments().getSerializable("list"));
		setAdapter(resultList);

		// Keeps the swipe gesture only at the top of the list. If the first fully visible position
		// is 3, refresh is disabled. If it is 0, or -1 when no row is fully visible, refresh is
		// enabled.
		rView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				try {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

					if (firstPos > 0) {
						refreshableView.setEnabled(false);

					} else {
						refreshableView.setEnabled(true);
						// While a refresh runs, a drag at the top is stopped so the list does not
						// move under the spinner.
						if (rView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
							rView.stopScroll();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return view;
	}

	/**
	 * Reads five values from the CLASS_SECTION_SELECTION_DETAILS store. For example, a stored
	 * SELECTED_CLASS_ID of "0" becomes an empty class_id in the request.
	 */
	private void getPrefrence() {
		classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
		dateFrom = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
		dateTo = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);

		if (classId.equals("0")) {
			classId = "";
		}
		if (sectionId.equals("0")) {
			sectionId = "";
		}
		if (subjectId.equals("0")) {
			subjectId = "";
		}
		// Whatever date was stored, both range ends are cleared here, so requests send empty
		// from_date and end_date.
		dateFrom = "";
		dateTo = "";
	}
	
	 /**
	  * Use this factory rather than the bare constructor, because onCreateView depends on the
	  * argument it sets.
	  */
	 public static ETLHomeworkFragment newInstance(String titles) {
		  ETLHomeworkFragment fragment = new ETLHomeworkFragment();
		  Bundle args = new Bundle();
		  // onCreateView reads "list": an empty one, filled by a pull to refresh.
		  args.putSerializable("list", new ArrayList<TeacherHomeworkTableInfo>());
		  fragment.setArguments(args);
		  return fragment;
	    }

	/**
	 * A non-empty list binds an ETLAllHomeworkAdapter and hides the no-data text. An empty list
	 * detaches the adapter so no old rows remain, and shows the text.
	 */
	private void setAdapter(ArrayList<TeacherHomeworkTableInfo> result) {
		if (result.size() > 0) {
			noData.setVisibility(View.GONE);
			ETLAllHomeworkAdapter adapter = new ETLAllHomeworkAdapter(getActivity(), "homework", result, ETLHomeworkFragment.this, "homework");
			rView.setAdapter(adapter);
		} else {
			noData.setVisibility(View.VISIBLE);
			rView.setAdapter(null);
		}
	}

	private void filterList(ArrayList<TeacherHomeworkTableInfo> result) {
	}

	/**
	 * Background load of the homework list. It returns the parsed rows on success, and the result
	 * is applied in onPostExecute on the UI thread.
	 */
	public class GetHomeworkList extends AsyncTask<String, Void, ArrayList<TeacherHomeworkTableInfo>> {
		String Url = "";
		String response = "";

		@Override
		protected void onPreExecute() {
			// Reset on the UI thread before the request. If there is no response, a status other
			// than "200", or an exception, null is what gets returned.
			resultList = new ArrayList<>();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TeacherHomeworkTableInfo> doInBackground(String... params) {
			ArrayList<TeacherHomeworkTableInfo> result = null;
			try {
				Url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.GET_HOMEWORK_LIST;
				JSONObject object = new JSONObject();
				object.put("session_id", AppConstant.SESSION);
				object.put("class_id", classId);
				object.put("section_id", sectionId);
				object.put("subject_id", subjectId);
				object.put("from_date", dateFrom);
				object.put("end_date", dateTo);
				object.put("school_id", AppConstant.SCHOOL_IDD);
				// The user id and token are read from preferences on each request, unlike the
				// filters, which are read once in onCreateView.
				object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
				object.put("user_type", AppConstant.USER_TYPE);
				object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
				HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
				response = httpConnector.postData(object, Url);
				if (response != null) {
					JSONObject response_object = new JSONObject(response);
					// Success needs a response_status whose code matches "200" ignoring case. Any
					// other code, or a null code, leaves result null.
					String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
					if (status != null && status.equalsIgnoreCase("200")) {
						JSONObject inner_object = response_object.optJSONObject("response");
						// If the "response" object is absent, optJSONObject yields null, this call
						// throws, and the catch leaves result null.
						result = new JsonParsing(_mContext).parseTeacherHomeWorkLisitingData(inner_object.optJSONArray("homework"), "MainThread");
					}
				}
				Log.e("res", "======details student lis" + response);
			} catch (Exception e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> leaveDetailList) {
			// The spinner is stopped before any branch, so it also ends on failure.
			refreshableView.setRefreshing(false);
			// A failed request (null) leaves the current adapter and rows on screen. Only the
			// spinner is stopped. An empty result shows the no-data text.
			if (leaveDetailList != null && leaveDetailList.size() > 0) {
				resultList = leaveDetailList;
				noData.setVisibility(View.GONE);
				// A non-empty refresh result is bound with HomeworkListAdapter, while setAdapter
				// uses ETLAllHomeworkAdapter for the initial rows and for empty results.
				HomeworkListAdapter adapter = new HomeworkListAdapter(getActivity(), "homework", resultList, ETLHomeworkFragment.this, "homework");
				rView.setAdapter(adapter);
				filterList(leaveDetailList);
			} else if (leaveDetailList != null) {
				setAdapter(leaveDetailList);
			}
			super.onPostExecute(leaveDetailList);
		}
	}

	@Override
	public void onRefresh() {
		// The task is created and started on the UI thread, as AsyncTask requires. From HONEYCOMB
		// on, executeOnExecutor with the thread pool runs it in parallel instead of on the default
		// serial executor.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AppConstant.IS_ONLINE) {
					try {
						GetHomeworkList getHomeworkList = new GetHomeworkList();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							getHomeworkList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							getHomeworkList.execute();
						}
					} catch (Exception e) {
						System.out.print("Exception....");
					}
				} else {
					// Offline, no task will stop the spinner, so it is stopped here.
					refreshableView.setRefreshing(false);
				}
			}
		});

	}
	
	/**
	 * Receives results on the Handler given to the constructor and may trigger a reload of the
	 * list.
	 */
	public class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The payload key is "reponse". A value of {"response":{"live":"1"}}
						// starts a reload, while "0" or a missing key does nothing. Malformed JSON
						// or a missing "response" object throws and is only printed.
						if (resultData.getString("reponse") != null) {
							if (!resultData.getString("reponse").equalsIgnoreCase("0")) {
								if (new JSONObject(resultData.getString("reponse")).optJSONObject("response").optString("live").equals("1")) {
									try {
										GetHomeworkList getHomeworkList = new GetHomeworkList();
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											getHomeworkList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										} else {
											getHomeworkList.execute();
										}
									} catch (Exception e) {
										System.out.print("Exception....");
									}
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
}
