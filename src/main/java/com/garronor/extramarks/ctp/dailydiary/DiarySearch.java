/*
 * Searches daily diary entries by a typed keyword and shows the matches in a three-column grid. A
 * keyboard search action checks the keyword length and starts the NetworkCheck service with a
 * NetworkReceiver. When the receiver is called back, AppConstant.IS_ONLINE picks one of two paths:
 * SearchAsync fetches matches from the server, replaces the daily_diary_search table with them and
 * reads them back, or a local LIKE query runs on that same table. Non-empty results from either
 * path go to setAdapter, which sorts them by date and picks an adapter by user type. The keyword
 * field is shared state, so the receiver reads it when the callback arrives, not when the search
 * was started.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.DiaryListAdapter;
import com.garronor.extramarks.ctp.adapters.StudentDiaryListAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 *
 *Search DailyDiary by keyword
 *
 */
public class DiarySearch extends Fragment implements View.OnClickListener {
	RecyclerView list;
	DiaryListAdapter adapter;
	/**
	 * Set by performSearch and read later by the receiver and SearchAsync, so it always holds the
	 * most recent search text.
	 */
	String keyword = "";
	ImageView buttonCancle, buttonBack;
	EditText searchBox;
	SharedPrefUtil prefUtils;
	DBhelper helper;
	Context _mContext;
	/**
	 * Loaded from the class and section selection preferences by getPrefrence.
	 */
	String classId = "", sectionId = "", subjectId = "",section_name = "",class_name = "";
	ProgressBarCircularIndeterminate progressBar;
	TextView noData;
	View searchView;

	/**
	 * Hides the action bar and the host's filter view, and onClick's back case shows them again.
	 * The host activity must implement CreateHomework.HideShowToolBarView, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			((ActionBarActivity)getActivity()).getSupportActionBar().hide();//hide actionbar
			CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
			hideView.hideFilterView();
			searchView = inflater.inflate(R.layout.search, container, false);
			// getPrefrence runs first so prefUtils exists before the listener or SearchAsync use
			// it. initView must run before the listener below, because it assigns searchBox.
			getPrefrence();
			initView();

//when user press search button on the keyboard search will be performed
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        // Only the IME search action is handled; other actions return false and fall
		        // through to the EditText's default handling.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();//perform search
		    	// The stored tablet_notes_id is cleared after every search action, even when
		    	// performSearch rejected the keyword, and the keyboard is hidden in both cases.
		    	prefUtils.insert_Single_Value_In_SPF("NOTES_DETAIL","tablet_notes_id", "");
		            handled = true;
					InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
					          Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(searchBox.getWindowToken(),
					          InputMethodManager.HIDE_NOT_ALWAYS); // to hide it
		        }
		        return handled;
		    }
		});

//returning view
		return searchView;
	}

	private void initView() {
		searchBox = (EditText) searchView.findViewById(R.id.search_box);
		list = (RecyclerView) searchView.findViewById(R.id.list);
		noData = (TextView) searchView.findViewById(R.id.no_data);
		// cancel the search if call on click perform of cancle button will be call
		buttonCancle = (ImageView) searchView.findViewById(R.id.button_cancle);
		// close search view if click
		buttonBack = (ImageView) searchView.findViewById(R.id.button_back);
		helper = DBhelper.getInstance();
		_mContext = this.getActivity();
		// Three columns per row.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
		list.setLayoutManager(layoutManager);
//clicks
		buttonBack.setOnClickListener(this);
		buttonCancle.setOnClickListener(this);
	}

	/**
	 * get prefrence value
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(getActivity());
		classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
		class_name = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME);
		section_name = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
	}
//On clcik event
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// Removing the fragment and then showing the action bar and filter view undoes what
			// onCreateView hid.
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();// /remove/
			((ActionBarActivity)getActivity()).getSupportActionBar().show(); 
			CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
			hideView.showfilterView();
			break;

		case R.id.button_cancle:
			// Clearing detaches the adapter rather than emptying it, and the daily_diary_search
			// table keeps the last results.
			searchBox.setText("");
			list.setAdapter(null);
			noData.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Perform search
	 */
	private void performSearch() {
		// The Teacher_Notes_Search table is created on every call, before the keyword is checked.
		helper.createTeacherNotes_Table("Teacher_Notes_Search");	
		keyword = searchBox.getText().toString().trim();
		noData.setVisibility(View.GONE);
//Search keyword must have more than 2 characters
		if (keyword != null && keyword.trim().length() > 2) {
			// The receiver has no Handler, so its callback may arrive off the main thread, which
			// is why onReceiveResult posts its work to the UI thread. The service gets the
			// receiver under the extra name "receiver".
			NetworkReceiver myResultReceiver = new NetworkReceiver(null);
			Intent msgIntent = new Intent(getActivity(),
					com.garronor.extramarks.ctp.network.NetworkCheck.class);
			msgIntent.putExtra("receiver", myResultReceiver);
			getActivity().startService(msgIntent);
		} else {
			Toast.makeText(_mContext,	"Search keyword must have contains alteast three letters or more.", Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * network receiver callback
	 *
	 */
	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		/**
		 * resultCode and resultData are not read; the branch depends only on AppConstant.IS_ONLINE
		 * at the moment the Runnable runs.
		 */
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {
				public void run() {

					if (AppConstant.IS_ONLINE) {
						try
						{
							SearchAsync searchAsync = new SearchAsync();
							// From Honeycomb on, plain execute uses a serial executor, so the task
							// goes to the thread pool instead; older versions call execute
							// directly.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								searchAsync.executeOnExecutor(
										SearchAsync.THREAD_POOL_EXECUTOR,
										keyword);
							else
								searchAsync.execute(keyword);

						}catch(Exception e)
						{
							System.out.print("Exception....");
						}

					} else {

						// escape quotes so the keyword stays inside the SQL literal
						String safeKeyword = keyword.replace("'", "''");
						// Matches the keyword anywhere in the title or text column, with one row
						// per id_unique_hash. For example, the keyword teacher's is written into
						// the query as '%teacher''s%'.
						String query = "Select * from daily_diary_search WHERE (daily_diary_titile LIKE '%"
								+ safeKeyword + "%' OR text LIKE '%" + safeKeyword
								+ "%') group by id_unique_hash";

						ArrayList<DailyDiaryMetaData> temp = helper.readDailyDiaryData(query);

						// Unlike onPostExecute, an empty local result leaves the list's visibility
						// unchanged and always shows the network message.
						if (temp.size() > 0) {
							list.setVisibility(View.VISIBLE);
							setAdapter(temp);
						} else {
							noData.setVisibility(View.VISIBLE);
							noData.setText("Network issue. Please try again.");

							Toast.makeText(_mContext,
									"Network issue. Please try again.",
									Toast.LENGTH_LONG).show();
						}
					}

				}
			});
		}
	}

	/**
	 * Add data to list
	 *
	 * @param result
	 */
	private void setAdapter(ArrayList<DailyDiaryMetaData> result) {
		// Sorts in place, in ascending order, by the date value's own compareTo.
		java.util.Collections.sort(result, new Comparator<DailyDiaryMetaData>() {
			@Override
			public int compare(DailyDiaryMetaData p1, DailyDiaryMetaData p2) {
				return p1.getDailyDiaryDate().compareTo(p2.getDailyDiaryDate());
			}
		});

		// USER_TYPE is compared ignoring case. Any value other than Student gets DiaryListAdapter,
		// which is the only adapter kept in the adapter field.
		if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
			StudentDiaryListAdapter adapter_teacher_notes = new StudentDiaryListAdapter(getActivity(), result,this);
			list.setAdapter(adapter_teacher_notes);
		}else {
			adapter = new DiaryListAdapter(getActivity(), result, this);
			list.setAdapter(adapter);
		}
	}

	/// Async to make a http request/////
	private class SearchAsync extends AsyncTask<String, Void, ArrayList<DailyDiaryMetaData>> {
		/**
		 * tempList is created fresh in onPreExecute and is what doInBackground returns.
		 * searchFailed is set only when doInBackground catches an exception.
		 */
		ArrayList<DailyDiaryMetaData> tempList;
		boolean searchFailed;
		protected void onPreExecute() {
			super.onPreExecute();
			tempList = new ArrayList<DailyDiaryMetaData>();
			// The list stays hidden while loading and is made visible again only for a non-empty
			// result.
			list.setVisibility(View.GONE);

		}

		@Override
		protected ArrayList<DailyDiaryMetaData> doInBackground(String... params) {
			// The keyword captured when the task was started.
			String search_keyword = params[0]; 
			try {

				if (AppConstant.IS_ONLINE) {

					MakeHTTPConnection makeHttpConn = new MakeHTTPConnection(
							_mContext);


					// URLEncoder turns spaces into +, which is then rewritten to %20, so "home
					// work" becomes home%20work. A literal + in the keyword is already encoded as
					// %2B, so the replacement leaves it alone.
					String url = "user_type=" + AppConstant.USER_TYPE.toUpperCase()
							+ "&user_id="
							+ prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID)
							+ "&school_id=" + AppConstant.SCHOOL_IDD
							+ "&keyword=" + URLEncoder.encode(search_keyword, "UTF-8").replace("+", "%20")
							+"&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth","auth_access_token");
					
					String response = makeHttpConn
							.makeHTTPGetRequest(JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH
									+ "diary/get/?" + url);
					

					// A blank response, or a status other than "1", leaves tempList empty without
					// setting searchFailed, so onPostExecute shows noData without the network
					// message.
					if ((response != null) && (response.trim().length() > 0)) {
						Log.d("response", "" + response);
						JSONObject jObject = new JSONObject(response);
						String status = jObject.optString("status");

						if ((status != null) && (status.equalsIgnoreCase("1"))) {
							tempList.clear();
							tempList.addAll(JsonParsing
									.parseteacherDiaryLisitingData(jObject,
											"Message"));

							Log.d("NOTES: DETAIL List Size ", "" + tempList.size());
							if ((tempList != null) && (tempList.size() > 0)) {
								// Old rows are deleted only when the server returned at least one
								// entry, so an empty server answer keeps the previous cache for
								// later offline searches.
								String sql = "Delete from daily_diary_search";
								helper.executeSQLQuery(sql);//deleting old records
								helper.insertIntoDailyDiaryTable(tempList,"daily_diary_search");// inserting into table

								if (tempList != null && tempList.size() > 0) {
									tempList.clear();
									tempList = null;
								}
								// taking diffrent data from database
								String sqlQuery = "SELECT * FROM daily_diary_search group by id_unique_hash";
								// Reading back through the table drops entries that share an
								// id_unique_hash, so the shown list can be shorter than the parsed
								// one.
								tempList = helper.readDailyDiaryData(sqlQuery);
								
							}
						}
					}
				} else {

					// escape quotes so the keyword stays inside the SQL literal
					String safeKeyword = search_keyword.replace("'", "''");
					// Reached when IS_ONLINE is false by the time the task runs. It is the same
					// escaped LIKE query as the receiver's offline path.
					String query = "Select * from daily_diary_search WHERE (daily_diary_titile LIKE '%"
							+ safeKeyword
							+ "%' OR text LIKE '%"
							+ safeKeyword + "%') group by id_unique_hash";

					tempList = helper.readDailyDiaryData(query);
				}

			} catch (Exception e) {
				// Any exception, including a JSON parse error, marks the search as failed, and the
				// list returned is whatever tempList held at that point.
				searchFailed = true;
				e.printStackTrace();
			}
			return tempList;
		}

		protected void onPostExecute(ArrayList<DailyDiaryMetaData> result) {
			super.onPostExecute(result);
			// An empty result hides the list and shows noData, with the network message if the
			// search failed and otherwise whatever text it last held.
			if ((result.size()) > 0) {
				list.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
				setAdapter(result);
			} else {
				list.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				if (searchFailed) {
					noData.setText("Network issue. Please try again.");
					Toast.makeText(_mContext,
							"Network issue. Please try again.",
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
