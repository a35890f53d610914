/*
 * A dashboard fragment that lists the diary messages for the class, section and date saved in
 * shared preferences. It first shows a JSON array passed in its arguments. After that the
 * pull-to-refresh callback, the dashboard's refreshListData callback and deleteTile reload the
 * list. GetTeacherDiaryDataTask downloads entries, stores them through DBhelper and reads them
 * back, while the other paths read the database directly. InitializingLandingScreenData draws the
 * shared modelList as an adapter or as inflated cards. A deletion is queued in idToDelete, and
 * NetworkReceiver starts one upload service per queued id once the connectivity check reports the
 * server live.
 */
package com.garronor.extramarks.ctp.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.FetchAllClassGroupDetail;
import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.adapters.DiaryListAdapter;
import com.garronor.extramarks.ctp.adapters.StudentDiaryListAdapter;
import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
import com.garronor.extramarks.ctp.dailydiary.DiarydetailsPage;
import com.garronor.extramarks.ctp.dailydiary.StudentDiaryLandingPage;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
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

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three interfaces route outside events into this class: the dashboard calls refreshListData,
 * the swipe layout calls onRefresh, and the delete dialog calls deleteTile.
 */
public class HomWrkRightView extends Fragment implements MainDashBord.RefreshList,
		SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {
	/**
	 * Set from the static MainDashBord.currentActivity in initView, not from the fragment's host,
	 * and later cast to both FragmentActivity and MainDashBord.
	 */
	Context _mContext;
	View view;
	/**
	 * getPrefrence fills the selection fields, and date serves as both the from and the to date of
	 * every query. fetchDataFor keeps the fromDate argument of the last refreshListData call and
	 * is compared with "Send" and "Save" to decide on retries.
	 */
	String classId = "", sectionId = "", subjectId = "", className = "",
			subjectName = "", sectionName = "", date = "", fetchDataFor = "";
	/**
	 * On phones these are reassigned for each inflated card, so after the loop they point at the
	 * views of the last card only.
	 */
	TextView diaryDate, userName, userClassSection, diaryTitle, diaryDiscripton,
			textDraft, no_data;
	ImageView impImg, imgSynced;
	/**
	 * Holds the list that is rendered. Every call to InitializingLandingScreenData in this class
	 * passes this same list, which is why a card's position tag can index it on click.
	 */
	ArrayList<DailyDiaryMetaData> modelList;
	RecyclerView diaryListView;
	LinearLayout linearLayoutList, parent_layout;
	SharedPrefUtil prefUtils;
	SpotsDialog progressDiary;
	RelativeLayout tabletLayout, headerLayout;
	DBhelper dbHelper;
	CardView mobileLayout;
	Button create_diary;
	LayoutInflater inflater;
	/**
	 * Comma-separated server ids of diaries deleted locally but not yet sent to the server. For
	 * example, deleting 12 and then 15 gives "12,15".
	 */
	String idToDelete = "";
	String server_data = "";
	/**
	 * Counts the retries made after a Send or Save. refreshListData resets it to 0 before it
	 * starts a fetch, and onPostExecute stops retrying once it reaches 3.
	 */
	int refreshCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view must be assigned first because initView looks up every widget on it.
		view = inflater.inflate(R.layout.homewrk_leftview, container, false);
		// The order matters: initView sets _mContext, which getPrefrence and the SpotsDialog need,
		// and it finds diaryListView, which settingDiaryList configures.
		initView();
		getPrefrence();
		settingDiaryList();

		// The dialog must exist before any call to InitializingLandingScreenData, because that
		// method dismisses it.
		progressDiary = new SpotsDialog(_mContext, "Please wait...");
		if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
			create_diary.setVisibility(View.GONE);

		}

		try {

			// The initial list comes from a JSON array string under "data", parsed with "Message",
			// "recieved" and "inbox". Unlike the later reloads, it is not sorted by sortDiaryList.
			if (getArguments() != null
					&& getArguments().containsKey("data")) {
				server_data = getArguments().getString("data");
				if (server_data != null && server_data.trim().length() > 0) {
					modelList = new ArrayList<DailyDiaryMetaData>();
					modelList.addAll(
							JsonParsing.getDiaryList(new JSONArray(server_data), "Message", "recieved", "inbox"));
					// If the parse yields no entries, the empty state is shown instead of the
					// list.
					if (modelList != null && modelList.size() > 0) {
						InitializingLandingScreenData(modelList);
					} else {
						if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")
								|| AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
							create_diary.setVisibility(View.GONE);
						}
						diaryListView.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);

					}

				}
			}
		} catch (Exception ex) {
			// A malformed argument only skips the initial fill; the view is still returned, with
			// an empty list.
			ex.printStackTrace();
		}

		return view;
	}

	/**
	 * Replaces whatever is in the container and pushes the change onto the back stack, so Back
	 * returns here. It then asks the dashboard to close its drawer with the given id, which the
	 * header click passes as 4.
	 */
	private void changeFragment(Fragment frag, int id) {
		FragmentTransaction ft = ((FragmentActivity) _mContext)
				.getSupportFragmentManager().beginTransaction()
				.addToBackStack(null).replace(R.id.container, frag);
		ft.commit();
		((MainDashBord) _mContext).closeDrawer(id, AppConstant.USER_TYPE);
	}

	private void initView() {
		_mContext = MainDashBord.currentActivity;
		dbHelper = DBhelper.getInstance();
		inflater = LayoutInflater.from(_mContext);

		tabletLayout = (RelativeLayout) view.findViewById(R.id.tablet_layout);
		// Starting with an empty list keeps the later clear and addAll calls from hitting null
		// before any data arrives.
		modelList = new ArrayList<DailyDiaryMetaData>();

		diaryListView = (RecyclerView) view.findViewById(R.id.diary_list_one);
		((SwipeRefreshLayout) view.findViewById(R.id.refreshable_view)).setOnRefreshListener(this);
		linearLayoutList = (LinearLayout) view
				.findViewById(R.id.linear_layout_list);
		no_data = (TextView) view.findViewById(R.id.no_data);
		create_diary = (Button) view.findViewById(R.id.create_diary);
		create_diary.setBackgroundColor(getResources().getColor(R.color.myPrimaryColor));
		// Asking the parent not to intercept keeps the button's touches from being taken by the
		// scrolling parent. Returning false lets normal click handling continue.
		create_diary.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		headerLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_cerculer_header);
		headerLayout.setVisibility(View.VISIBLE);
		headerLayout.setOnClickListener(new View.OnClickListener() {

			/**
			 * Loads the needed data and opens the diary landing page.
			 */
			@Override
			public void onClick(View v) {
				// The loads are started but not awaited; the landing page opens at once while they
				// run.
				fetchAllNeededData();
				Fragment lp = null;
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Student"))
					lp = new StudentDiaryLandingPage();
				else
					lp = new DailyDiaryLandingPage();


				changeFragment(lp, 4);

			}
		});

	}

	/**
	 * Reads every selection value from CLASS_SECTION_SELECTION_DETAILS. It is called again on each
	 * refresh so that queries and URLs use the current selection rather than the one captured at
	 * creation.
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(_mContext);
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

		date = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_DATE);

	}

	// Sorts the diaries newest first by date and time
	ArrayList<DailyDiaryMetaData> sortDiaryList(
			ArrayList<DailyDiaryMetaData> tempData) {
		try {

			// Lists with zero or one entry are returned untouched, and a null list is returned as
			// null.
			if (tempData != null && tempData.size() > 1) {
				Collections.sort(tempData,
						new Comparator<DailyDiaryMetaData>() {
							@Override
							public int compare(DailyDiaryMetaData r1,
									DailyDiaryMetaData r2) {

								// The date and the time are joined with a space, so together they
								// must match yyyy-MM-dd HH:mm:ss. Parsing r2 against r1 makes the
								// later entry compare as smaller, which puts it first.
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US);
								int compareTo = 0;
								try {
									compareTo = sdf
											.parse(r2.getDailyDiaryDate()
													+ " "
													+ r2.getDailyDiaryTime())
											.compareTo(
													sdf.parse(r1
															.getDailyDiaryDate()
															+ " "
															+ r1.getDailyDiaryTime()));
								} catch (ParseException e) {
									// When either entry fails to parse, compareTo stays 0 and the
									// two entries are treated as equal.
									e.printStackTrace();
								}
								return compareTo;
							}
						}
				);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The sort works in place, so the list returned is the same object that was passed in.
		return tempData;
	}

	// Fetch all required data
	private void fetchAllNeededData() {

		// One FetchAllSchoolBasedUser instance serves both fetches below.
		FetchAllSchoolBasedUser async = new FetchAllSchoolBasedUser(_mContext,
				"");

		if (AppConstant.IS_ONLINE) {
			// The teacher-list URL carries the access token from shared_pre_auth as a query
			// parameter.
			String urlFetchAllTeacherOfSchool = JsonConstants.SERVER_URL
					+ JsonConstants.APPLICATION_FOLDER_PATH
					+ JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT + "token="
					+ prefUtils.fetch_Single_Value_From_SPF(
					"shared_pre_auth",
					"auth_access_token");
			async.fetchAllSchoolTeacher(urlFetchAllTeacherOfSchool);
		}
		if (AppConstant.IS_ONLINE) {
			String urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL
					+ JsonConstants.APPLICATION_FOLDER_PATH
					+ JsonConstants.STUDENT_LIST;
			// The student-list request gets the class teacher's section id from
			// CLASS_TEACHER_DETAILS as a separate argument.
			async.fetchAllSchoolStudent(urlFetchAllStudentOfTeacher, prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID));
		}

		// Class group details are loaded only when the user type is teacher, compared without
		// regard to case.
		if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
			try {
				FetchAllClassGroupDetail fetchAllClassGroupDetail = new FetchAllClassGroupDetail(
						_mContext);
				// From Honeycomb on, executeOnExecutor uses the shared thread pool so this task
				// can run alongside the others. Older versions fall back to execute.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					fetchAllClassGroupDetail.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, "");
				else
					fetchAllClassGroupDetail.execute("");

			} catch (Exception e) {
				System.out.print("Exception....");
			}
		}
	}

	// Fills the diary list: adapter for students and tablets, inflated cards on phones
	private void InitializingLandingScreenData(
			final ArrayList<DailyDiaryMetaData> resultList) {
		// Every view is hidden first and create_diary stays hidden after any fill; only the student
		// and tablet branches show diaryListView again.
		diaryListView.setVisibility(View.GONE);
		create_diary.setVisibility(View.GONE);
		no_data.setVisibility(View.GONE);
		// Any progress shown by GetTeacherDiaryDataTask is closed here as well, whichever path
		// fills the list.
		progressDiary.dismiss();
		if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
			diaryListView.setVisibility(View.VISIBLE);
			StudentDiaryListAdapter adapter = new StudentDiaryListAdapter(_mContext, resultList, HomWrkRightView.this);
			diaryListView.setAdapter(adapter);
		} else {
			if (AppConstant.isTablet(_mContext)) {
				diaryListView.setVisibility(View.VISIBLE);

				DiaryListAdapter adapter = new DiaryListAdapter(MainDashBord.currentActivity, resultList, HomWrkRightView.this);
				diaryListView.setAdapter(adapter);
			} else {
				// Existing cards are removed before rebuilding, so repeated refreshes do not
				// duplicate entries.
				linearLayoutList.removeAllViews();
				if (resultList.size() > 0) {
					for (int position = 0; position < resultList.size(); position++) {
						// The card is inflated with no parent, so the root layout params come from
						// the LayoutParams set below: full width, wrapped height and 5-pixel
						// margins.
						View itemView = inflater.inflate(R.layout.inflate_daily_diary, null);
						diaryDate = (TextView) itemView.findViewById(R.id.sub_date);
						userName = (TextView) itemView.findViewById(R.id.subject_title);
						userClassSection = (TextView) itemView.findViewById(R.id.class_name);
						diaryTitle = (TextView) itemView.findViewById(R.id.topic_title);
						diaryDiscripton = (TextView) itemView.findViewById(R.id.submission_title);
						impImg = (ImageView) itemView.findViewById(R.id.mark_imp);


						imgSynced = (ImageView) itemView.findViewById(R.id.image_synced);
						parent_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);

						textDraft = (TextView) itemView.findViewById(R.id.text_drft);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(5, 5, 5, 5);
						CardView card_view = (CardView) itemView
								.findViewById(R.id.card_layout);
						card_view.setLayoutParams(params);


						// Each card's views are tagged with the index of their entry; the click
						// handler parses the tag back to look up modelList.
						parent_layout.setTag(position);
						userName.setTag(position);
						userClassSection.setTag(position);
						diaryTitle.setTag(position);
						diaryDiscripton.setTag(position);
						diaryDate.setTag(position);
						imgSynced.setTag(position);


						parent_layout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								int pos = Integer.parseInt(v.getTag().toString());
								try {
									if (modelList != null && modelList.size() > 0) {
										// Entries of type "Activity" ignore the click. Other
										// entries store their shared status and diary id in
										// DAILY_DIARY_SPF before DiarydetailsPage is added.
										if (!modelList.get(pos).getDailyDiaryType().equalsIgnoreCase("Activity")) {
											Singleton.getInstance().backStackCount = 0;
											MainDashBord.toolbar_icon.setVisibility(View.GONE);
											MainDashBord.notificationBell.setVisibility(View.GONE);
											prefUtils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF,
													AppConstant.FROM_NOTIFICATION_DRAWER, false);
											prefUtils.insert_Single_Value_In_SPF(
													"DAILY_DIARY_SPF",
													"DIARY_TYPE", modelList.get(pos)
															.getDiary_shared_status());
											prefUtils.insert_Single_Value_In_SPF(
													"DAILY_DIARY_SPF",
													"daily_diary_id", modelList.get(pos)
															.getDailyDiaryId());
											prefUtils.insert_boolean_Value_In_SPF(
													"DAILY_DIARY_SPF",
													"diary_search_enable", false);
											DiarydetailsPage fragment_details = new DiarydetailsPage();
											// Request code 2 links the details page back to this
											// fragment as its target.
											fragment_details.setTargetFragment(HomWrkRightView.this, 2);
											// add, not replace, keeps this fragment under the
											// details page. The back stack entry is named after
											// this class.
											FragmentTransaction transaction = ((FragmentActivity) _mContext)
													.getSupportFragmentManager().beginTransaction()
													.addToBackStack(HomWrkRightView.this.getClass().getName())
													.add(R.id.container, fragment_details);
											transaction.commit();
											MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
											MainDashBord.toolbarTitle.setText(MainDashBord.currentActivity
													.getResources().getString(R.string.message_heading));
											prefUtils.insert_boolean_Value_In_SPF(
													"DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD,
													true);
										}
									} else {
										// Reached when modelList is empty. The details page is
										// opened here without storing any diary id or type.
										try {
											Singleton.getInstance().backStackCount = 0;
											MainDashBord.toolbar_icon.setVisibility(View.GONE);
											MainDashBord.notificationBell.setVisibility(View.GONE);
											prefUtils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF,
													AppConstant.FROM_NOTIFICATION_DRAWER, false);
											prefUtils.insert_boolean_Value_In_SPF(
													"DAILY_DIARY_SPF",
													"diary_search_enable", false);

											DiarydetailsPage fragment_details = new DiarydetailsPage();
											fragment_details.setTargetFragment(HomWrkRightView.this, 2);
											FragmentTransaction transaction = ((FragmentActivity) _mContext)
													.getSupportFragmentManager().beginTransaction()
													.addToBackStack(HomWrkRightView.this.getClass().getName())
													.add(R.id.container, fragment_details);
											transaction.commit();
											MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
											MainDashBord.toolbarTitle.setText(MainDashBord.currentActivity
													.getResources().getString(R.string.message_heading));
											prefUtils.insert_boolean_Value_In_SPF(
													"DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD,
													true);
										} catch (Resources.NotFoundException e) {
											e.printStackTrace();
										}
									}
								} catch (Resources.NotFoundException e) {
									e.printStackTrace();
								}

							}
						});
						try {
							userName.setText(modelList.get(position)
									.getDailyDiaryPostedBy());
							userClassSection.setText(modelList.get(position)
									.getDailyDiaryPostedTo());
							diaryTitle.setText(modelList.get(position)
									.getDailyDiaryTitle());
							String des = modelList.get(position).getDailyDiaryText();
							// Only the text before the first reply separator is shown. For
							// example, "Homework", the separator and then "reply text" shows only
							// "Homework". The result is rendered as HTML through MyTagHandler.
							if (des.contains(AppConstant.DIARY_REPLY_SEPRATER)) {
								diaryDiscripton.setText(Html.fromHtml(des.split(AppConstant.DIARY_REPLY_SEPRATER)[0],
										null, new MyTagHandler()));
							} else {
								diaryDiscripton.setText(Html.fromHtml(des, null,
										new MyTagHandler()));
							}


							// The sync icon stays hidden even though the image chosen below still
							// depends on the sync flag.
							imgSynced.setVisibility(View.GONE);

							// A sync flag of "1" picks the synced icon; any other value picks the
							// not-synced one.
							if (modelList.get(position).getDailyDiarySyncServer().equalsIgnoreCase("1")) {
								imgSynced.setImageResource(R.drawable.ic_sync);
							} else {

								imgSynced.setImageResource(R.drawable.ic_not_synced);
							}
							// Entries whose status is Inactive, compared without regard to case,
							// show the draft label.
							if (modelList.get(position).getStatus()
									.equalsIgnoreCase("Inactive")) {
								textDraft.setVisibility(View.VISIBLE);

							} else {
								textDraft.setVisibility(View.GONE);

							}
							diaryDate.setText(DeviceCurrentDate
									.getDateMonthYear(modelList.get(position)
											.getDailyDiaryDate()));
						} catch (Exception e) {
							// A failing field, such as a null text, skips the rest of that card's
							// setup, but the card is still added below.
							e.printStackTrace();
						}
						linearLayoutList.addView(itemView);
					}
				}
			}
		}
	}

	/**
	 * A RecyclerView lays out nothing without a layout manager, so this must run before any
	 * adapter is set in InitializingLandingScreenData.
	 */
	private void settingDiaryList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(MainDashBord.currentActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		diaryListView.setLayoutManager(layoutManager);

		diaryListView.setNestedScrollingEnabled(false);

	}

	@Override
	public void onRefresh() {
		// Re-reads the selection so a pull to refresh uses the latest class and date; offline
		// only the spinner is stopped.
		getPrefrence();
		// The task gets fetchDataFor from the last refreshListData call, so a pull after a Send or
		// Save can still trigger retries.
		if (AppConstant.IS_ONLINE) {
			try {
				GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
						fetchDataFor);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					diaryTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				else
					diaryTask.execute();
			} catch (Exception e) {
				System.out.print("Exception....");
			}
		} else {
			((SwipeRefreshLayout) view.findViewById(R.id.refreshable_view)).setRefreshing(false);
		}
	}

	/**
	 * The classId, sectionId and subjectId arguments are not used; the selection is read again
	 * from preferences, and only fromDate is kept, as fetchDataFor. The work is posted to the UI
	 * thread because it changes views.
	 */
	@Override
	public void refreshListData(String classId, String sectionId,
								String subjectId, final String fromDate, String toDate) {

		MainDashBord.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String shared_status = "";
				fetchDataFor = fromDate;
				getPrefrence();
				modelList.clear();
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
					// In date-selection mode only Active entries are read, with "recieved" or
					// "created" chosen by isFirstDateFilter, and no network fetch is started.
					if (Singleton.getInstance().isDiaryDateSelection) {
						if (Singleton.getInstance().isFirstDateFilter) {
							shared_status = "recieved";
						} else {
							shared_status = "created";
						}
						modelList
								.addAll(dbHelper
										.fetchStudentDiaryfromDataBase(date,
												date,
												"Active",
												shared_status, "Message"));
						// When the database returns nothing, the views are not touched, so the
						// previous content stays on screen.
						if (modelList.size() > 0) {
							InitializingLandingScreenData(modelList);
						}
					} else {
						modelList.addAll(dbHelper.fetchStudentDiaryfromDataBase(
								date, date, "", "", "Message"));
						if (modelList.size() > 0) {
							InitializingLandingScreenData(modelList);
						}
						// The retry counter is reset so that a fetch following a Send or Save gets
						// a fresh set of three retries.
						refreshCount = 0;
						if (AppConstant.IS_ONLINE) {
							try {
								GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
										fetchDataFor);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									diaryTask.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
								else
									diaryTask.execute();
							} catch (Exception e) {
								System.out.print("Exception....");
							}
						}
					}
				} else {
					if (Singleton.getInstance().isDiaryDateSelection) {
						if (Singleton.getInstance().isFirstDateFilter) {
							shared_status = "recieved";
						} else {
							shared_status = "created";
						}
						// Teacher queries filter by the class and section ids read from
						// preferences; the fields are qualified because the method parameters
						// share their names.
						modelList.addAll(dbHelper.fetchDiaryfromDataBase(date,
								date, HomWrkRightView.this.classId, HomWrkRightView.this.sectionId, "Active",
								shared_status, "Message"));
						if (modelList.size() > 0) {
							InitializingLandingScreenData(modelList);
						}
					} else {
						modelList.addAll(dbHelper.fetchDiaryfromDataBase(date,
								date, HomWrkRightView.this.classId, HomWrkRightView.this.sectionId, "", "", "Message"));
						// The non-selection teacher branch reads all statuses and shared types,
						// shows any stored entries at once, and then fetches from the server.
						if (modelList.size() > 0) {
							InitializingLandingScreenData(modelList);
						}

						refreshCount = 0;
						if (AppConstant.IS_ONLINE) {
							try {
								GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
										fetchDataFor);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									diaryTask.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
								else
									diaryTask.execute();
							} catch (Exception e) {
								System.out.print("Exception....");
							}
						}

					}
				}
			}
		});
	}

	/**
	 * Receives subject lists from the dashboard but does nothing with them.
	 */
	@Override
	public void refreshListDataWithMultipleSubject(String classId,
												   String sectionId, JSONArray subjectId,
												   ArrayList<SearchItemMetaData> listofSubjects) {

	}

	/**
	 * Its execute arguments are ignored. Each run downloads the day's diaries, stores them, reads
	 * the sorted list back from the database and redraws it on the UI thread.
	 */
	public class GetTeacherDiaryDataTask extends
			AsyncTask<String, String, ArrayList<DailyDiaryMetaData>> {

		String userID;
		String schoolID;
		ArrayList<DailyDiaryMetaData> tempList;
		String fetchData = "";

		/**
		 * The user id and the school id are captured on the calling thread when the task is built,
		 * not when it runs.
		 */
		GetTeacherDiaryDataTask(String string) {
			fetchData = string;
			userID = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID);
			schoolID = AppConstant.SCHOOL_IDD;
		}

		@Override
		protected void onPreExecute() {
			progressDiary.show();
			// A new tempList for each run means its size reflects only this run's server result,
			// which the retry check relies on.
			tempList = new ArrayList<DailyDiaryMetaData>();
			super.onPreExecute();
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected ArrayList<DailyDiaryMetaData> doInBackground(
				String... params) {
			ArrayList<DailyDiaryMetaData> freshList = null;
			try {

				if (AppConstant.IS_ONLINE) {
					// The same date is sent as both from_date and to_date, and diary_type is left
					// empty.
					String Url = JsonConstants.SERVER_URL
							+ JsonConstants.APPLICATION_FOLDER_PATH
							+ "diary/get/?user_type="
							+ AppConstant.USER_TYPE.toUpperCase() + "&user_id="
							+ userID + "&school_id=" + schoolID + "&class_id="
							+ classId + "&section_id=" + sectionId
							+ "&subject_id=" + subjectId + "&from_date="
							+ date + "&to_date=" + date
							+ "&diary_type=&access_token="
							+ prefUtils.fetch_Single_Value_From_SPF(
							"shared_pre_auth",
							"auth_access_token");
					MakeHTTPConnection httpConn = new MakeHTTPConnection(
							_mContext);

					String response = httpConn.makeHTTPGetRequest(Url);
					Log.e("", "diary responce=======" + response);
					if (response != null && response.trim().length() > 0) {
						JSONObject jObject = new JSONObject(response);
						String status = jObject.optString("status");
						// Only a response with status "1" is parsed and stored; any other status
						// leaves tempList empty.
						if (status != null && status.equalsIgnoreCase("1")) {
							tempList.clear();
							tempList.addAll(JsonParsing.parseteacherDiaryLisitingData(jObject, "Message"));
							if (tempList != null && tempList.size() > 0) {
								dbHelper.insertIntoDailyDiaryTable(tempList,
										"Daily_Diary");

							}
							// Runs after every successful response, even when nothing was
							// inserted.
							DBhelper.getInstance().readAlreadyInsertedIds("Daily_Diary", "daily_diary_id", "sync_server");
						}

					}
				}

				// The list is always rebuilt from the local database, so an offline or failed
				// request still shows stored entries. The list returned is a new list, copied into
				// modelList on the UI thread.
				freshList = new ArrayList<DailyDiaryMetaData>();
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
					freshList
							.addAll(sortDiaryList(dbHelper
									.fetchStudentDiaryfromDataBase(date, date,
											"", "", "Message")));
				} else {
					freshList.addAll(sortDiaryList(dbHelper.fetchDiaryfromDataBase(date,
							date, classId, sectionId, "", "", "Message")));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is null only if an exception happened before freshList was created.
			return freshList;
		}

		@Override
		protected void onPostExecute(ArrayList<DailyDiaryMetaData> result) {
			super.onPostExecute(result);
			// A null result keeps the old modelList contents, which are still rendered below.
			if (result != null) {
				modelList.clear();
				modelList.addAll(result);
			}
			// From here on, result and modelList are the same list object.
			result = modelList;
			progressDiary.dismiss();
			((SwipeRefreshLayout) view.findViewById(R.id.refreshable_view)).setRefreshing(false);

			if (result != null && result.size() > 0) {
				InitializingLandingScreenData(result);
			} else {
				// An empty list shows the no-data message in place of the list.
				if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")
						|| AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
					create_diary.setVisibility(View.GONE);
				}
				diaryListView.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
			}

			// After a send or save, retry up to three times while the server returns nothing
			if (tempList != null
					&& tempList.size() <= 0
					&& (fetchDataFor.equalsIgnoreCase("Send") || fetchDataFor
					.equalsIgnoreCase("Save"))
					&& refreshCount < 3 && AppConstant.IS_ONLINE) {
				refreshCount++;
				Log.e("ForBackGroundSaving", "refresh");
				try {
					GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
							fetchData);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						diaryTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, "");
					else
						diaryTask.execute("");
				} catch (Exception e) {
					System.out.print("Exception....");
				}
			}

		}
	}

	// Receives the result of the connectivity check
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(final int resultCode,
									   final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {
						// A missing "reponse" value or a value of "0" only closes the progress
						// dialog.
						if (resultData.getString("reponse") != null
								&& !resultData.getString("reponse")
								.equalsIgnoreCase("0")) {
							// The live flag is read from the response object nested inside the
							// returned JSON.
							String resonsecode = new JSONObject(resultData
									.getString("reponse")).optJSONObject("response").optString("live");

							// When the server is live and deletions are waiting, one
							// UploadOfflineDataService start with type 17 is made per queued id.
							// For example, "12,15" sends two intents, and the queue is then
							// emptied.
							if (resonsecode.equals("1")
									&& idToDelete.trim().length() > 0) {
								for (String pendingId : idToDelete.split(",")) {
									Intent serviceIntent = new Intent(
											MainDashBord.currentActivity,
											UploadOfflineDataService.class);
									serviceIntent.putExtra("type", 17);
									serviceIntent
											.putExtra("user", AppConstant.USER_TYPE);
									serviceIntent.putExtra("id", pendingId);
									MainDashBord.currentActivity
											.startService(serviceIntent);
								}
								idToDelete = "";
							} else if (resonsecode.equals("1")) {
								try {
									GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
											"");
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										diaryTask
												.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									else
										diaryTask.execute();
								} catch (Exception e) {
									System.out.print("Exception....");
								}

								try {
									FetchAllClassGroupDetail fetchAllClassGroupDetail = new FetchAllClassGroupDetail(
											_mContext);
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										fetchAllClassGroupDetail
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR);
									else
										fetchAllClassGroupDetail.execute();

								} catch (Exception e) {
									System.out.print("Exception....");
								}
							} else {
								progressDiary.dismiss();

							}
						} else {
							progressDiary.dismiss();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});

		}

	}

	@Override
	public void deleteTile(final String id, final String tablet_id) {
		MainDashBord.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
				dbHelper.deleteDiary(tablet_id, id);
				modelList.clear();
				modelList = new ArrayList<DailyDiaryMetaData>();
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
					modelList
							.addAll(sortDiaryList(dbHelper
									.fetchStudentDiaryfromDataBase(date, date,
											"", "", "Message")));
				} else {
					modelList.addAll(sortDiaryList(dbHelper.fetchDiaryfromDataBase(
							date, date, classId, sectionId, "", "", "Message")));
				}

				// This call is made even for an empty list: on phones it removes every card, and
				// otherwise it sets an empty adapter, but it never shows the no-data message.
				InitializingLandingScreenData(modelList);
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);

				Intent msgIntent = new Intent(MainDashBord.currentActivity,
						NetworkCheck.class);
				// The receiver goes to NetworkCheck in the intent under "receiver"; its callback
				// is what empties idToDelete.
				msgIntent.putExtra("receiver", myResultReceiver);
				MainDashBord.currentActivity.startService(msgIntent);
			}
		});
	}
}
