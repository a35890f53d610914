/*
 * Searches student groups by keyword and shows the matches in a three-column grid. A search first
 * starts the NetworkCheck service with a NetworkReceiver. When the receiver is called back, it
 * runs SearchAsync on the UI thread with the saved keyword. Online, SearchAsync sends a GET
 * request with the student id and access token. It stores the parsed groups in the local
 * Student_Group_Search_Details table and returns that table's rows. Offline, it matches the
 * keyword against group names already stored in that table. The back button clears the search flag
 * in preferences and removes this fragment.
 */
package com.garronor.extramarks.ctp.attandance;

import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.adapters.StudentGroupsAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class StudentgroupSearch extends Fragment implements View.OnClickListener {

	EditText searchBox;
	RecyclerView list;
	View searchView;
	TextView noData;
	HomeworkListAdapter adapter;
	/**
	 * Holds the trimmed text of the last search, which the receiver passes to SearchAsync.
	 */
	String keyword = "";
	/**
	 * Read from preferences in getPrefrence.
	 */
	String classId = "", sectionId = "", subjectId = "";
	SharedPrefUtil prefUtils;
	ImageView buttonBack, buttonCancle;
	ProgressBarCircularIndeterminate progressBar;
	public ArrayList<TeacherHomeworkTableInfo> fetchAllAssignmentList;
	DBhelper helper;
	Context _mContext;

	public StudentgroupSearch() {

	}

	/**
	 * The host activity must be an ActionBarActivity that also implements
	 * CreateHomework.HideShowToolBarView, or these casts throw ClassCastException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
		hideView.hideFilterView();
		searchView = inflater.inflate(R.layout.search, container, false);
		// getPrefrence must run before any search, because it creates prefUtils, which onClick and
		// SearchAsync use to read the access token.
		getPrefrence();
		initView();

		searchBox
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Returning true only for the search action consumes it. Other editor
						// actions fall through to default handling.
						if (actionId == 3) // EditorInfo.IME_ACTION_SEARCH
						{
							performSearch();

							// Hides the soft keyboard once the search has started.
							InputMethodManager inputManager = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(
									searchBox.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							handled = true;
						}
						return handled;
					}
				});
		return searchView;

	}

	/**
	 * Binds the views, makes sure the local search table exists, sets up the three-column grid and
	 * wires the buttons and text watcher.
	 */
	private void initView() {
		searchBox = (EditText) searchView.findViewById(R.id.search_box);
		list = (RecyclerView) searchView.findViewById(R.id.list);
		noData = (TextView) searchView.findViewById(R.id.no_data);
		buttonCancle = (ImageView) searchView.findViewById(R.id.button_cancle);
		buttonBack = (ImageView) searchView.findViewById(R.id.button_back);
		helper = DBhelper.getInstance();
		_mContext = getActivity();

		// Ensures the table exists before any search reads from it or writes to it.
		helper.createStudentGroupDetailHistory("Student_Group_Search_Details");
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
		list.setLayoutManager(layoutManager);
		buttonBack.setOnClickListener(this);
		buttonCancle.setOnClickListener(this);
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cancel button is shown only while the box holds text.
				if (s.length() > 0) {
					buttonCancle.setVisibility(View.VISIBLE);
				} else {
					buttonCancle.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Loads the selected class, section and subject ids from the class-section preferences.
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(getActivity());
		classId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SECTION_ID);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SUBJECT_ID);

	}

	/**
	 * Only starts the network check. The search itself starts later, when NetworkReceiver gets its
	 * result.
	 */
	private void performSearch() {
		helper.createTeacherNotes_Table("Student_Group_Search_Details");
		keyword = searchBox.getText().toString().trim();
		noData.setVisibility(View.GONE);
		// The trimmed keyword needs at least 3 characters: "ab" shows the toast, "abc" starts a
		// search.
		if (keyword != null && keyword.trim().length() > 2) {
			// With a null handler, onReceiveResult runs on the thread that sends the result, so
			// the receiver moves its work to the UI thread itself.
			NetworkReceiver myResultReceiver = new NetworkReceiver(null);
			Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
			msgIntent.putExtra("receiver", myResultReceiver);
			((Context) getActivity()).startService(msgIntent);

		} else {
			Toast.makeText(
					_mContext,
					"Search keyword must have contains alteast three letters or more.",
					Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the search flag, removes this fragment and restores the action bar and filter
		// view hidden in onCreateView.
		case R.id.button_back:
			prefUtils.insert_boolean_Value_In_SPF(
					AppConstant.Teacher_HW_CACHE,
					AppConstant.is_search_enabled, false);
			getActivity().getSupportFragmentManager().beginTransaction()
					.remove(this).commit();

			((ActionBarActivity) getActivity()).getSupportActionBar().show();

			CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
			hideView.showfilterView();
			break;
		// Clearing the text would also hide the cancel button through the text watcher; here it is
		// hidden directly as well.
		case R.id.button_cancle:
			searchBox.setText("");
			list.setAdapter(null);
			noData.setVisibility(View.GONE);
			buttonCancle.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * Receives the NetworkCheck result. It ignores the result code and reads the shared
	 * AppConstant.IS_ONLINE flag instead.
	 */
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);

		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@SuppressWarnings({ "static-access" })
				@Override
				public void run() {

					if (AppConstant.IS_ONLINE) {
						AsyncTask<String, Void, ArrayList<GroupHistoryMetaData>> asynTask = null;
						try {
							asynTask = new SearchAsync();
							// From Honeycomb on, executeOnExecutor runs the task on the thread
							// pool instead of the default serial executor.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								asynTask
										.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												keyword);
							} else {
								asynTask.execute(keyword);
							}
						} catch (Exception e) {
							// If the task cannot start, only a message is printed and the list
							// keeps its current state.
							System.out.print("Exception....");
						}

					} else {
						// Offline, the network message is shown and SearchAsync still runs, taking
						// its local group-name search path.
						noData.setVisibility(View.VISIBLE);
						noData.setText("Network issue. Please try again.");
						Toast.makeText(_mContext,
								"Network issue. Please try again.",
								Toast.LENGTH_LONG).show();
						new SearchAsync().execute(keyword);
					}
				}
			});
		}
	}

	/**
	 * Reads every row of the search table, which holds the groups from the latest successful
	 * online search.
	 */
	private ArrayList<GroupHistoryMetaData> fetchdataFromDb() {
		ArrayList<GroupHistoryMetaData> groupHistoryArrayList = new ArrayList<GroupHistoryMetaData>();
		String readQuery = "select * from Student_Group_Search_Details";
		groupHistoryArrayList = helper.readStudentGroupHistoryDetail(readQuery);

		return groupHistoryArrayList;
	}

	/**
	 * Returns matching groups, either fetched from the server and cached, or read from the local
	 * table. onPostExecute shows the list or the no-data text.
	 */
	private class SearchAsync extends
			AsyncTask<String, Void, ArrayList<GroupHistoryMetaData>> {
		ArrayList<GroupHistoryMetaData> groupHistoryArrayList = new ArrayList<GroupHistoryMetaData>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh empty list for each run, so a missing student id, a null response or a
			// status other than "1" ends with an empty result.
			groupHistoryArrayList = new ArrayList<GroupHistoryMetaData>();
			list.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<GroupHistoryMetaData> doInBackground(
				String... params) {
			try {
				String searchKeyword = params[0];
				SharedPrefUtil preferences= new SharedPrefUtil(_mContext);
				// If no student id is stored, no request is sent and the online result is empty.
				String studentId =preferences.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO",
						"Student_id");

				if (searchKeyword.length() > 0) {
					if (AppConstant.IS_ONLINE) {
						MakeHTTPConnection httpConn = new MakeHTTPConnection(
								_mContext);
						 if(studentId != null && !studentId.equalsIgnoreCase("")){
						// URLEncoder turns spaces into "+", which are then replaced with "%20".
						// For example, "math club" is sent as "math%20club", while a typed "+" is
						// already encoded as "%2B".
						String response = httpConn
								.makeHTTPGetRequest(JsonConstants.SERVER_URL
										+ JsonConstants.APPLICATION_FOLDER_PATH
										+ "studentgroup/?student_id="
										+ studentId
										+ "&keyword="
										+ URLEncoder.encode(searchKeyword.trim(),
												"UTF-8").replace("+", "%20")
										+ "&access_token="
										+ prefUtils
												.fetch_Single_Value_From_SPF("shared_pre_auth",
														"auth_access_token"));
						if (response != null) {
							System.out
									.println("response json object is====="
											+ response);
							try {
								JSONObject jsonObject = new JSONObject(response
										.trim());
								if (jsonObject != null) {
									String status = jsonObject
											.getString("status");
									// Only status "1" is treated as success. Any other status
									// leaves the result empty.
									if (status
											.equalsIgnoreCase("1")) {
										JSONArray content = jsonObject
												.getJSONArray("contents");
										groupHistoryArrayList = new ArrayList<GroupHistoryMetaData>();
										JSONObject dataJsonObject;
										groupHistoryArrayList.clear();
										for (int i = 0; i < content.length(); i++)
											try {
												dataJsonObject = content
														.getJSONObject(i);
												GroupHistoryMetaData groupHistoryMetaData = new GroupHistoryMetaData();
												groupHistoryMetaData
														.setGroupId(dataJsonObject
																.optString("group_id"));
												groupHistoryMetaData
														.setGroupName(dataJsonObject
																.optString("group_name"));
												groupHistoryMetaData
														.setGroupTeacherName((dataJsonObject
																.optString("teacher_name")));
												// Fixes spacing around commas, for example "Ann
												// ,Bob" becomes "Ann, Bob".
												groupHistoryMetaData
														.setGroupMembers(dataJsonObject
																.optString(
																		"group_members")
																.replaceAll(
																		" ,",
																		", "));
												groupHistoryMetaData
														.setGroupJoinedDate(dataJsonObject
																.optString("joined_date"));
												groupHistoryMetaData
														.setGroupSubjectName(dataJsonObject
																.optString("subject_name"));
												groupHistoryArrayList
														.add(groupHistoryMetaData);

											} catch (Exception e) {
												// A bad entry is skipped, and parsing continues with
												// the next one.
												e.printStackTrace();
											}

										// The table is emptied, then refilled with this response.
										// The returned list is read back from the table, so it
										// reflects the table's contents.
										String dltQuery = "delete from Student_Group_Search_Details";
										System.out
												.println("dlt query is============="
														+ dltQuery);
										helper.executeSQLQuery(dltQuery);
										helper.insertIntoStudentGroupDetailHistoryTable(
												groupHistoryArrayList,
												"Student_Group_Search_Details");
										// After that fetch data from database
										groupHistoryArrayList.clear();
										groupHistoryArrayList
												.addAll(fetchdataFromDb());
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					} }
 else {
						// Offline path: runs a LIKE query on group_name. Single quotes are
						// doubled, so "o'neil" becomes '%o''neil%'. Grouping by id_unique_hash
						// yields one row per hash.
						groupHistoryArrayList.clear();
						String query = "Select *"
								+ " from Student_Group_Search_Details WHERE "
								+ "("
								+ "group_name"
								+ " LIKE '%"
								+ searchKeyword.replace("'", "''")
								+ "%'"
								+ ")"
								+ " group by "
								+ "id_unique_hash";
						groupHistoryArrayList = helper
								.readStudentGroupHistoryDetail(query);
					}
				}
			} catch (Exception e) {

			}
			// Any exception in the online or offline path is swallowed, and whatever the list held
			// at that point is returned.
			return groupHistoryArrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<GroupHistoryMetaData> result) {
			super.onPostExecute(result);
			// A non-empty result gets a new StudentGroupsAdapter; otherwise the grid is hidden and
			// the no-data text is shown.
			if (result.size() > 0) {
				list.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
				StudentGroupsAdapter adapter = new StudentGroupsAdapter(
						getActivity(), result, StudentgroupSearch.this);
				list.setAdapter(adapter);

			} else {
				list.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);

			}

		}
	}

}
