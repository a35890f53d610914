/*
 * Lets a user search notes by keyword: the keyboard's search action starts a network check
 * service, and its result receiver either starts a background server search or runs a local LIKE
 * query over Teacher_Notes. Class, section and subject selections are read from shared preferences
 * once, when the view is created, and used in the server request. Online results are written to a
 * Teacher_Notes_Search table and read back grouped by id_unique_hash before they are shown.
 * Results are sorted and shown in a three-column grid with a student adapter or the teacher
 * NotesListAdapter. Tapping a student row saves that note's details to preferences and opens
 * TeacherNotesDetails.
 */
package com.garronor.extramarks.ctp.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.NotesListAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class NotesSearch extends Fragment implements View.OnClickListener {

	View												searchView;

	EditText											searchBox;
	RecyclerView										list;
	TextView											noData;
	ImageView											buttonCancle, buttonBack;
	DBhelper											helper;
	/**
	 * keyword is set by performSearch and read later by NetworkReceiver when the check returns, so
	 * the search uses whatever value the field holds at that moment.
	 */
	String												keyword		= "", classId = "", sectionId = "", subjectId = "",
			section_name = "", class_name = "";
	SharedPrefUtil										prefUtils;
	ProgressBarCircularIndeterminate					progressBar;
	Context												_mContext;

	/**
	 * Preferences are loaded and views are bound before the listener is attached, because the
	 * listener's search needs both. The hosting activity must be an ActionBarActivity that
	 * implements CreateHomework.HideShowToolBarView, or these casts throw ClassCastException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
         CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
            hideView.hideFilterView();

        searchView = inflater.inflate(R.layout.search, container, false);
		getPrefrence();
		initView();
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is handled; other actions return false and
				// fall through to default handling. Clearing tablet_notes_id in NOTES_DETAIL drops
				// any note selection saved by an earlier row tap.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					prefUtils.insert_Single_Value_In_SPF("NOTES_DETAIL",
							"tablet_notes_id", "");
					InputMethodManager inputManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(searchBox.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					handled = true;
				}
				return handled;
			}
		});

		return searchView;
	}

	private void initView() {
		searchBox = (EditText) searchView.findViewById(R.id.search_box);
		list = (RecyclerView) searchView.findViewById(R.id.list);
		noData = (TextView) searchView.findViewById(R.id.no_data);
		buttonCancle = (ImageView) searchView.findViewById(R.id.button_cancle);
		buttonBack = (ImageView) searchView.findViewById(R.id.button_back);
		helper = DBhelper.getInstance();
		_mContext = getActivity();

		// Results are laid out three per row.
		GridLayoutManager llm = new GridLayoutManager(getActivity(), 3);
		list.setLayoutManager(llm);

		buttonBack.setOnClickListener(this);
		buttonCancle.setOnClickListener(this);
	}

	/**
	 * Must run before any search: the online request reads classId and sectionId, and the parser
	 * also receives the class and section names.
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(getActivity());
		classId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SECTION_ID);
		class_name = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_CLASS_NAME);
		section_name = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SECTION_NAME);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SUBJECT_ID);
	}

	private void performSearch() {
		// Sets up the Teacher_Notes_Search table before any search path deletes from it or inserts
		// into it.
		helper.createTeacherNotes_Table("Teacher_Notes_Search");
		keyword = searchBox.getText().toString().trim();
		noData.setVisibility(View.GONE);

		// The trimmed keyword needs at least three characters, so "ab" shows the toast and "abc"
		// starts the check. keyword cannot be null here because it comes from toString().
		if (keyword != null && keyword.trim().length() > 2) {
			// With a null handler, onReceiveResult runs on whatever thread the service replies
			// from, so the receiver moves its work to the UI thread itself.
			NetworkReceiver myResultReceiver = new NetworkReceiver(null);
			Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
			msgIntent.putExtra("receiver", myResultReceiver);
			getActivity().startService(msgIntent);
		} else {
			Toast.makeText(_mContext,
					"Search keyword must have contains alteast three letters or more.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Receives the NetworkCheck service's reply. resultCode and resultData are not inspected; only
	 * AppConstant.IS_ONLINE is read afterward to choose the search path.
	 */
	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);

		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			super.onReceiveResult(resultCode, resultData);

			// UI work goes through MainDashBord.currentActivity, so that static must hold a live
			// activity when the reply arrives.
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (AppConstant.IS_ONLINE) {

						SearchAsync async = new SearchAsync();
						async.execute(keyword);
					} else {

						// Escape quotes so the keyword cannot break out of the SQL literal
						String safeKeyword = keyword.replace("'", "''");
						String query = "Select * from Teacher_Notes WHERE (notes_title LIKE '%"
								+ safeKeyword
								+ "%' OR notes_text LIKE '%"
								+ safeKeyword
								+ "%') group by id_unique_hash";
						// Offline, only the local Teacher_Notes table is searched, on title and
						// text, with one row per id_unique_hash. An empty match is reported as a
						// network issue because no server search could be made.
						Cursor cursor = helper.fetchData(query);
						ArrayList<GetNotesMetadata> temp = JsonParsing
								.readDataFromCursorForNotesSearch(cursor);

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
	 * Runs the server search off the UI thread and passes the list to onPostExecute. Any exception
	 * is printed, and whatever temp holds at that point, often an empty list, is returned.
	 */
	private class SearchAsync extends
			AsyncTask<String, Void, ArrayList<GetNotesMetadata>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The grid stays hidden while the search runs.
			list.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<GetNotesMetadata> doInBackground(String... params) {
			ArrayList<GetNotesMetadata> temp = new ArrayList<GetNotesMetadata>();
			String search_keyword = params[0];
			try {

				if (AppConstant.IS_ONLINE) {
					String response;
					// Encode the keyword so special characters cannot alter the query string
					String encodedKeyword = URLEncoder.encode(search_keyword, "UTF-8").replace("+", "%20");
					// Students are identified by the stored Student_id and filtered by section and
					// class. Teachers are identified by the id read from the database, with no
					// class or section filter.
					if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
						String studentID = prefUtils
								.fetch_Single_Value_From_SPF(
										"STUDENT_CLASS_INFO", "Student_id");

						MakeHTTPConnection makeHttpConn = new MakeHTTPConnection(
								_mContext);

						String url = "?school_id=" + AppConstant.SCHOOL_IDD
								+ "&student_id=" + studentID + "&keyword="
								+ encodedKeyword
								+ "&section_id=" + sectionId + "&class_id="
								+ classId
								+ "&access_token="
								+ prefUtils.fetch_Single_Value_From_SPF(
										"shared_pre_auth", "auth_access_token");
						response = makeHttpConn
								.makeHTTPGetRequest(JsonConstants.SERVER_URL
										+ JsonConstants.APPLICATION_FOLDER_PATH
										+ JsonConstants.URL_NOTES_INDEX
										+ url);

					} else {
						String teacherId = helper.readTeacherId();
						MakeHTTPConnection makeHttpConn = new MakeHTTPConnection(
								_mContext);
						String url = "?school_id=" + AppConstant.SCHOOL_IDD
								+ "&teacher_id=" + teacherId + "&keyword="
								+ encodedKeyword
								+ "&access_token="
								+ prefUtils.fetch_Single_Value_From_SPF(
										"shared_pre_auth", "auth_access_token");

						response = makeHttpConn
								.makeHTTPGetRequest(JsonConstants.SERVER_URL
										+ JsonConstants.APPLICATION_FOLDER_PATH
										+ JsonConstants.URL_NOTES_INDEX
										+ url);

					}
					if (response != null && response.trim().length() > 0) {
						Log.d("response", "" + response);
						JSONObject jObject = new JSONObject(response);
						String status = jObject.optString("status");
						// Only a status of "1" counts as success. Any other status, or an empty
						// response, leaves temp empty, and the no-data view is shown.
						if (status != null && status.equalsIgnoreCase("1")) {

							temp.clear();
							temp = JsonParsing.parseTeacherNotesLisitingData(
									jObject, classId, sectionId, class_name,
									section_name, "search");
							Log.d("NOTES: DETAIL List Size ",
									new StringBuilder()
											.append(temp.size()).toString());
							if (temp != null && temp.size() > 0) {
								// The search table is emptied before the insert so it holds only
								// this search's results. It is then read back grouped by
								// id_unique_hash, so a note repeated in the response appears once.
								String sql = "Delete from Teacher_Notes_Search";
								helper.executeSQLQuery(sql);
								helper.insertIntoTeacherNotes_Table(temp,
										"Teacher_Notes_Search", true);
								if (temp != null && temp.size() > 0) {
									temp.clear();
									temp = null;
								}
								temp = new ArrayList<GetNotesMetadata>();
								String sqlQuery = "SELECT * FROM Teacher_Notes_Search group by id_unique_hash";
								Cursor cur = helper.fetchData(sqlQuery);
								Log.d("NOTES: DETAIL Cursor count ",
										new StringBuilder().append(cur.getCount())
												.toString());
								temp = JsonParsing
										.readDataFromCursorForNotesSearch(cur);
							}

						}
					}
				} else {
					// Escape quotes so the keyword cannot break out of the SQL literal
					String safeKeyword = search_keyword.replace("'", "''");
					// This is the same local query as the receiver's offline branch, used if
					// IS_ONLINE is false when the task runs.
					String query = "Select * from Teacher_Notes WHERE (notes_title LIKE '%"
							+ safeKeyword
							+ "%' OR notes_text LIKE '%"
							+ safeKeyword
							+ "%') group by id_unique_hash";
					Cursor cursor = helper.fetchData(query);
					temp = JsonParsing
							.readDataFromCursorForNotesSearch(cursor);

				}

			} catch (Exception exception) {

				exception.printStackTrace();
			}
			return temp;
		}

		@Override
		protected void onPostExecute(ArrayList<GetNotesMetadata> result) {
			super.onPostExecute(result);

			// A non-empty result replaces the adapter; an empty one hides the grid and shows the
			// no-data text.
			if (result.size() > 0) {
				list.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);

				setAdapter(result);
			} else {
				list.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setAdapter(final ArrayList<GetNotesMetadata> result) {

		// Sorts result in place, so the caller's list is reordered too.
		Collections.sort(result, new Comparator<GetNotesMetadata>() {
			@Override
			public int compare(GetNotesMetadata p1, GetNotesMetadata p2) {
				// Creation dates are compared as strings, so rows follow the character order of
				// the stored values.
				return p1.getNotes_date_created().compareTo(
						p2.getNotes_date_created()); // Ascending
			}
		});

		// Students get the local adapter. Teachers get NotesListAdapter, which is also passed this
		// fragment's target fragment.
		if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {

			StudentSearchNotesAdapter adapter = new StudentSearchNotesAdapter(
					getActivity(), result, true);
			list.setAdapter(adapter);
		} else {
			NotesListAdapter adapter_teacher_notes = new NotesListAdapter(
					getActivity(), result, true, getTargetFragment());
			list.setAdapter(adapter_teacher_notes);
		}
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel clears the search box and the results but leaves the fragment open.
		case R.id.button_cancle:
			searchBox.setText("");
			list.setAdapter(null);
			noData.setVisibility(View.GONE);
			break;
		case R.id.button_back:

                // Back removes this fragment and restores the action bar and filter view that
                // onCreateView hid.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                ((ActionBarActivity) getActivity()).getSupportActionBar().show();
                CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
                hideView.showfilterView();

            break;
		}
	}

	/**
	 * Binds student search results into rows. It keeps its own copy of the list, so later changes
	 * to the list passed in do not change what is shown.
	 */
	class StudentSearchNotesAdapter extends
			RecyclerView.Adapter<StudentSearchNotesAdapter.NotesViewHolder> {

		Context						_mContext;
		ArrayList<GetNotesMetadata>	modelSearchList;
		boolean						isSearchButtonEnabled;

		public StudentSearchNotesAdapter(Activity activity,
				ArrayList<GetNotesMetadata> result, boolean isSearch) {
			_mContext = activity;
			modelSearchList = new ArrayList<GetNotesMetadata>();
			modelSearchList.addAll(result);
			isSearchButtonEnabled = isSearch;
		}

		@Override
		public int getItemCount() {

			return modelSearchList.size() > 0 ? modelSearchList.size() : 0;
		}

		@Override
		public void onBindViewHolder(NotesViewHolder holder, int index) {
			try {
				// Each clickable view is tagged with its row index so the shared click handler can
				// find the note.
				holder.main_layout.setTag(index);
				holder.topic_title.setTag(index);
				holder.subject_title.setTag(index);
				holder.text_drft.setTag(index);
				holder.class_name.setTag(index);
				holder.submission_name.setTag(index);
				holder.created_date.setTag(index);
				holder.sync_image.setTag(index);
				holder.notes_status.setTag(index);
				if (modelSearchList.size() > 0) {
					holder.subject_title.setText(modelSearchList.get(index)
							.getSubject_name());
					holder.topic_title.setText(modelSearchList.get(index)
							.getNotes_title());
					holder.class_name.setText(modelSearchList.get(index)
							.getClass_name());
					holder.created_date.setText(DeviceCurrentDate
							.getDateMonth(modelSearchList.get(index)
									.getNotes_date_created()));

					String notes_status = modelSearchList.get(index)
							.getNotes_shared().trim();
					// "Created" and "Shared" both show "Created by: Me", and the draft label
					// appears only for "Created". Any other status shows the name of the user who
					// shared the note.
					if (notes_status.equalsIgnoreCase("Created")
							|| notes_status.equalsIgnoreCase("Shared")) {
						holder.notes_status.setText("Created by: ");
						holder.submission_name.setText("Me");
						if (notes_status.equalsIgnoreCase("Created"))
							holder.text_drft.setVisibility(View.VISIBLE);
						else
							holder.text_drft.setVisibility(View.GONE);
					} else {

						holder.notes_status.setText("Shared by: ");
						holder.text_drft.setVisibility(View.GONE);
						holder.submission_name.setText(modelSearchList.get(index)
								.getSharedBy());
					}

					// The synced icon is shown only when the sync flag is "1".
					if (modelSearchList.get(index).getNotes_sync_server()
							.equalsIgnoreCase("1")) {
						holder.sync_image.setImageResource(R.drawable.ic_sync);
					} else {
						holder.sync_image
								.setImageResource(R.drawable.ic_not_synced);
					}
					if (modelSearchList.get(index).getAttachments() != null
							&& modelSearchList.get(index).getAttachments()
									.length() > 0) {

						holder.created_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attachment_unread, 0, 0, 0);
					}
					else {
						// Recycled rows keep drawables from earlier notes, so the attachment icon
						// is cleared explicitly when a note has no attachments.
						holder.created_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				}
			} catch (Exception exception) {

				exception.printStackTrace();
			}
		}

		@Override
		public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.inflate_student_notes, parent, false);
			return new NotesViewHolder(view);
		}

		class NotesViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {
			LinearLayout	main_layout;
			TextView		subject_title, topic_title,
					class_name, submission_name, created_date, text_drft, notes_status;
			ImageView		sync_image;

			public NotesViewHolder(View itemView) {
				super(itemView);
				text_drft = (TextView) itemView.findViewById(R.id.text_drft);
				subject_title = (TextView) itemView
						.findViewById(R.id.subject_title);
				topic_title = (TextView) itemView
						.findViewById(R.id.topic_title);
				class_name = (TextView) itemView.findViewById(R.id.class_name);
				submission_name = (TextView) itemView
						.findViewById(R.id.submission_name);
				created_date = (TextView) itemView.findViewById(R.id.sub_date);
				sync_image = (ImageView) itemView
						.findViewById(R.id.image_synced);
				main_layout = (LinearLayout) itemView
						.findViewById(R.id.main_layout);
				notes_status = (TextView) itemView.findViewById(R.id.submission_title);
				main_layout.setOnClickListener(this);
				topic_title.setOnClickListener(this);
				subject_title.setOnClickListener(this);
				text_drft.setOnClickListener(this);
				class_name.setOnClickListener(this);
				submission_name.setOnClickListener(this);
				created_date.setOnClickListener(this);
				sync_image.setOnClickListener(this);
				notes_status.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Reads the row index from the tag set in onBindViewHolder.
				int position = Integer.parseInt(v.getTag().toString());
				String isSearch;
				if (isSearchButtonEnabled) {
					isSearch = "true";
				} else {
					isSearch = "false";
				}

				Log.e("tablet_notes_id", "" + modelSearchList.get(position).getTablet_notes_id().toString());

				// The selected note's details go into NOTES_DETAIL and are committed synchronously
				// before TeacherNotesDetails is added.
				SharedPreferences		pref		= _mContext.getSharedPreferences("NOTES_DETAIL", Context.MODE_PRIVATE);
				SharedPreferences.Editor    editor		= pref.edit();
				editor.putString("IS_SEARCH_ENABLE", isSearch);
				editor.putString("AUTHOR_NAME_INFO", modelSearchList.get(position).getNotes_author());
				editor.putString("SHARED_STATUS", modelSearchList.get(position).getNotes_shared());
				editor.putString("NOTE_ID", modelSearchList.get(position).getNotes_id());
				editor.putString("SHARED_TYPE", modelSearchList.get(position).getSharedType());
				editor.putString(AppConstant.SELECTED_SUBJECT_ID, modelSearchList.get(position).getSubject_id());
				editor.putString(AppConstant.SELECTED_SUBJECT_NAME, modelSearchList.get(position).getSubject_name());
				editor.putString("tablet_notes_id", modelSearchList.get(position).getTablet_notes_id());


				// "Created" notes open in EDIT mode; every other status opens as UPDATE.
				if (modelSearchList.get(position).getNotes_shared().equalsIgnoreCase("Created")) {
					editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "EDIT");
				}
				else {
					editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "UPDATE");
				}
				editor.commit();
				Bundle b = new Bundle();
					b.putString("commingFrom", "View");
				TeacherNotesDetails frag = new TeacherNotesDetails();
				frag.setArguments(b);
				// The detail fragment gets the search fragment's target with request code 2. It is
				// added over R.id.container and put on the back stack, so Back returns to the
				// results.
				frag.setTargetFragment(getTargetFragment(), 2);
				FragmentTransaction transaction = ((FragmentActivity) _mContext)
						.getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(R.id.container, frag);
				transaction.commit();

			}


		}
	}

}
