/*
 * Shows diary messages and planned activities split into inbox, sent, draft and activity tabs,
 * using data from the local database and the server. On creation it reads the class, section and
 * date selection from shared preferences and starts the NetworkCheck service with a
 * NetworkReceiver. When that receiver reports the server as live, it either uploads pending
 * deletes through UploadOfflineDataService or starts GetTeacherDiaryDataTask. That task posts the
 * user id, type and token to the communication list endpoint, then parses, sorts and caches the
 * reply. InitializingLandingScreenData then sorts records into four lists and shows the one for
 * the current tab. The current tab lives in the static sentOrDraft and diaryType fields, which the
 * task also reads when building its request.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.activityplan.CreateActivityPlan;
import com.garronor.extramarks.ctp.adapters.DiaryListAdapter;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionButton;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionsMenu;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as MainDashBord's refresh target, the swipe-to-refresh listener, and the delete callback
 * handed to every DiaryListAdapter it creates.
 */
public class DailyDiaryLandingPage extends Fragment implements
		MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {
	private FragmentManager fragmentManager;
	/**
	 * Name of the current tab, shared statically. The task sends it as the request's place and
	 * passes it to the parser. Values set here are "inbox", "Inbox", "Send", "Save", "Activity",
	 * any from string passed to refreshListData, or empty after a date-filtered Received view.
	 * Empty and unknown values fall through to the inbox wherever a tab is chosen.
	 */
	public static String sentOrDraft = "inbox";
	/**
	 * Record kind, "Message" or "Activity", passed to both local database queries so that only
	 * that kind is loaded. It stays empty until a tab or refresh sets it.
	 */
	public static String diaryType = "";
	/**
	 * Status filter for the date-range query in refreshListData: "recieved" for the Received
	 * filter, "created" for Sent.
	 */
	public static String shared_status ="";
	/**
	 * Cleared on refresh, delete and the plain local load, and set to "Active" only for the
	 * date-range query.
	 */
	public static String diary_status ="";
	SharedPrefUtil prefUtils;
	DBhelper dbHelper;

	View view;
	RecyclerView diaryList;
	DiaryListAdapter adapter;
	SwipeRefreshLayout refreshableView;
	/**
	 * The four tab lists are cleared and refilled in place on each load, never replaced. An
	 * adapter built on one of them keeps pointing at current data. modelList holds the combined
	 * records read from the local database before they are split.
	 */
	ArrayList<DailyDiaryMetaData> modelList, inboxList, sendList, draftList,activityList;
	public static FloatingActionsMenu menuMultipleActions;
	FloatingActionButton inbox, sent, draft, composeMail;
	Context _mContext;
	RippleView layout_draft,layout_send,layout_inbox,layout_todo;
	int countInbox,countdraft,countSent;
	TextView totalHeading,inboxCountText,draftCountText,sentCountText,
	no_data,all_heading,checked_heading,unchecked_heading,toDoHeading,toDoCountText;
	RelativeLayout date_filter_lay;
	TextView selectedDatetext;
	ImageView cancleDate;
	Calendar cal;
	LogFileWriter logWriter;
	/**
	 * Current breadcrumb selection, reloaded from preferences by getPrefrence before each load so
	 * that changes made on the dashboard are picked up.
	 */
	String classId = "", sectionId = "", subjectId = "", className = "",
			subjectName = "", sectionName = "";
	/**
	 * Both dates start as the single selected day. The date-filter path replaces them with the
	 * converted filter range, so later local reloads use that range. fetchDataFor is the tab a
	 * running task reports for; each task constructor overwrites it, so the last task created
	 * wins.
	 */
	String dateFrom = "",dateTo="",fetchDataFor="";
	/**
	 * idToDelete is a comma-separated list of server ids deleted locally but not yet uploaded. For
	 * example, deleting ids 7 and then 9 leaves "7,9" until NetworkReceiver sends both and clears
	 * the list.
	 */
	String idToDelete = "",sessionId="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.landing_dialy_diary, container, false);
		logWriter=LogFileWriter.getInstance();
		// initializeViews must run before getPrefrence, because it creates prefUtils. Nothing is
		// loaded here; the list is filled only once the connectivity check reports back.
		initializeViews();

		getPrefrence();
		// With a null handler, the result arrives on whatever thread the service sends it from.
		// This is why onReceiveResult posts its work to the UI thread.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(MainDashBord.currentActivity,NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);
		
		return view;
	}

	private void initializeViews() {
		fetchDataFor = "inbox";
		_mContext = getActivity();
		prefUtils = new SharedPrefUtil(_mContext);
		dbHelper = DBhelper.getInstance();
		diaryList = (RecyclerView) view.findViewById(R.id.diary_list);
		// Tablets get a two-column grid and phones a vertical list. GridLayoutManager is a
		// LinearLayoutManager, so the scroll listener's cast below works for both.
		if (AppConstant.isTablet(_mContext)) {
			GridLayoutManager lManager = new GridLayoutManager(getActivity(), 2);

			diaryList.setLayoutManager(lManager);
		} else {
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					MainDashBord.currentActivity);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			diaryList.setLayoutManager(layoutManager);
		}
		modelList = new ArrayList<>();
		inboxList = new ArrayList<>();
		sendList = new ArrayList<>();
		// The adapter is first bound to the still-empty inboxList, so the list starts blank until
		// a load fills it.
		adapter = new DiaryListAdapter(_mContext, inboxList, this);
		diaryList.setAdapter(adapter);
		draftList = new ArrayList<>();
		activityList = new ArrayList<>();
		
		menuMultipleActions = (FloatingActionsMenu) view
				.findViewById(R.id.multiple_actions);
		// Phones get the expandable menu with inbox, sent, draft and compose buttons. Tablets get
		// only the single create button, and their tabs come from the ripple layouts below.
		if (!AppConstant.isTablet(_mContext)) {
			composeMail = (FloatingActionButton) view
					.findViewById(R.id.action_d);
			inbox = (FloatingActionButton) view.findViewById(R.id.action_a);
			sent = (FloatingActionButton) view.findViewById(R.id.action_b);
			draft = (FloatingActionButton) view.findViewById(R.id.action_c);
			inbox.setOnClickListener(onClick);
			sent.setOnClickListener(onClick);
			draft.setOnClickListener(onClick);
			composeMail.setOnClickListener(onClick);
			menuMultipleActions.setVisibility(View.VISIBLE);
		} else {
			((FloatingActionButton) view.findViewById(R.id.create_diary))
					.setOnClickListener(onClick);

		}
		inboxCountText = (TextView) view.findViewById(R.id.inbox_count);
		draftCountText = (TextView) view.findViewById(R.id.draft_count);
		sentCountText = (TextView) view.findViewById(R.id.send_count);
		totalHeading = (TextView) view.findViewById(R.id.title_diary_type);
		totalHeading.setVisibility(View.GONE);
		layout_draft = (RippleView) view.findViewById(R.id.draft_lay);
		layout_send = (RippleView) view.findViewById(R.id.send_all);
		layout_inbox = (RippleView) view.findViewById(R.id.inbox_lay);
		layout_todo = (RippleView) view.findViewById(R.id.to_do_lay);
		all_heading = (TextView) view.findViewById(R.id.all_heading);
		toDoHeading = (TextView) view.findViewById(R.id.to_do_heading);
		toDoCountText = (TextView) view.findViewById(R.id.to_do_count);
		checked_heading = (TextView) view.findViewById(R.id.checked_heading);
		date_filter_lay = (RelativeLayout) view.findViewById(R.id.date_filter_lay);
		unchecked_heading = (TextView) view.findViewById(R.id.unchecked_heading);
		no_data = (TextView) view.findViewById(R.id.no_data);
		no_data.setVisibility(View.GONE);
		refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setColorSchemeResources(R.color.diary_header_color);

		selectedDatetext = (TextView) view.findViewById(R.id.selected_date_text);
		cancleDate = (ImageView) view.findViewById(R.id.cancle_date_filter);
		cancleDate.setOnClickListener(onClick);
		// The activity tab starts hidden, but it still gets the click listener below.
		layout_todo.setVisibility(View.GONE); 
		
		layout_draft.setOnClickListener(onClick);
		layout_inbox.setOnClickListener(onClick);
		layout_send.setOnClickListener(onClick);
		layout_todo.setOnClickListener(onClick);
		
		sessionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
				AppConstant.SELECTED_SESSION_ID);
		
		// pull-to-refresh is only enabled while the list is scrolled to the top
		diaryList.setOnScrollListener(new RecyclerView.OnScrollListener() {
		    @Override
		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		        try {
		        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		        // The position is -1 when no item is fully visible, which counts as the top and
		        // keeps refresh enabled. Any row past the first being fully first-visible disables
		        // the swipe.
		        int firstPos = ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition();
		        if (firstPos > 0){
		        	refreshableView.setEnabled(false);
		        }else{
		        	refreshableView.setEnabled(true);  
		        	// A drag at the top is stopped while a
		        	// refresh is running.
		        	if(diaryList.getScrollState()==RecyclerView.SCROLL_STATE_DRAGGING)
		        		if(refreshableView.isRefreshing()){
		        			diaryList.stopScroll();
		        		}
		        }
		        }catch(Exception e){
		        	
		        }
		    }
		});
			
	}

	/**
	 * Reads the six selection values and the selected date from the
	 * CLASS_SECTION_SELECTION_DETAILS store. Setting dateTo to dateFrom makes the default local
	 * query cover exactly that one day.
	 */
	private void getPrefrence() {
		classId = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SECTION_ID);
		subjectId = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SUBJECT_ID);
		className = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_CLASS_NAME);
		sectionName = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SECTION_NAME);
		subjectName = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_SUBJECT_NAME);
		// getting date from SPF and fetching all the records of the selected
		// date
		dateFrom = prefUtils
				.fetch_Single_Value_From_SPF(
						AppConstant.CLASS_SECTION_SELECTION_DETAILS,
						AppConstant.SELECTED_DATE);
		dateTo = dateFrom;
	}
	/**
	 * Tab clicks only switch the displayed cached list and do no network work. The layout tabs
	 * colour their own heading and count, and ChangeSelectedUnselectdeColor turns the other three
	 * pairs black. The phone menu buttons switch lists without recolouring, then collapse the
	 * menu.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// Sent tab: shows records whose status was created or shared.
			case R.id.send_all:
				diaryType = "Message";
				sentOrDraft = "Send";
				checked_heading.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(R.color.diary_header_color));
				sentCountText.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(R.color.diary_header_color));
				// The six views passed are all treated alike and set to black, so their order here
				// has no effect.
				ChangeSelectedUnselectdeColor(all_heading, inboxCountText,
						unchecked_heading, draftCountText,toDoCountText,toDoHeading);
				setSentData();
				break;

			// Inbox tab: shows records whose status was recieved.
			case R.id.inbox_lay:
				diaryType = "Message";
				sentOrDraft = "Inbox";
				all_heading.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(R.color.diary_header_color));
				inboxCountText
						.setTextColor(MainDashBord.currentActivity
								.getResources().getColor(
										R.color.diary_header_color));
				
				ChangeSelectedUnselectdeColor(unchecked_heading, draftCountText,
						checked_heading, sentCountText,toDoCountText,toDoHeading);
				setInboxData();

				break;
			// Draft tab: shows records whose status was Inactive.
			case R.id.draft_lay:
				diaryType = "Message";
				sentOrDraft = "Save";
				unchecked_heading.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(R.color.diary_header_color));
				draftCountText
						.setTextColor(MainDashBord.currentActivity
								.getResources().getColor(
										R.color.diary_header_color));

				ChangeSelectedUnselectdeColor(all_heading, inboxCountText,
						checked_heading, sentCountText,toDoCountText,toDoHeading);
				setDraftData();
				break;

			// Activity tab: sets both static fields to Activity, so the compose button then opens
			// the activity-plan screen.
			case R.id.to_do_lay:
				diaryType = "Activity";
				sentOrDraft = "Activity";
					toDoHeading.setTextColor(MainDashBord.currentActivity
							.getResources().getColor(R.color.diary_header_color));
					toDoCountText
							.setTextColor(MainDashBord.currentActivity
									.getResources().getColor(
											R.color.diary_header_color));
			
				ChangeSelectedUnselectdeColor(unchecked_heading, draftCountText,
						checked_heading, sentCountText,all_heading,inboxCountText);
				setActivityPlanData();
				 break;
			case R.id.action_a:
				diaryType = "Message";
				sentOrDraft = "Inbox";
				setInboxData();
				menuMultipleActions.toggle();
				break;
			case R.id.action_b:
				diaryType = "Message";
				sentOrDraft = "Send";
				setSentData();
				menuMultipleActions.toggle();
				break;
			case R.id.action_c:
				diaryType = "Message";
				sentOrDraft = "Save";
				setDraftData();
				menuMultipleActions.toggle();
				break;
			case R.id.action_d:
			case R.id.create_diary:
				// isReadyToCreate is called first for its side effects of clearing shared
				// selections. The screen opened depends on the current tab: "Activity" opens
				// CreateActivityPlan, and every other tab opens CreateNewDiary.
				if (isReadyToCreate()) {
					Fragment frag = null;
					if(sentOrDraft.equalsIgnoreCase("Activity")){
						frag = new CreateActivityPlan();
					}else{
						frag = new CreateNewDiary();
					}
					launchFragment(frag);
					// only the phone menu button collapses the action menu
					if (v.getId() == R.id.action_d)
						menuMultipleActions.toggle();
				} else {
					// The message uses grade wording when AppConstant.IS_CLASS_OR_GRADE contains
					// "Grade" and class wording otherwise.
					Toast.makeText(
							_mContext,
							AppConstant.IS_CLASS_OR_GRADE.contains("Grade") ? MainDashBord.currentActivity.getResources()
									.getString(
											R.string.take_attendence_wrong_breadcrum_selection_grade)
									: MainDashBord.currentActivity.getResources()
											.getString(
													R.string.take_class_attendence_wrong_breadcrum_selection),
							Toast.LENGTH_LONG).show();
				}
				break;
            // Acts only while the date-filter bar is showing. Clearing the Singleton flag lets
            // onRefresh fetch again. getPrefrence restores the single selected day in place of the
            // filter range, and the dashboard date is reset to today before the list is emptied
            // and reloaded from the server.
            case R.id.cancle_date_filter:
                if(date_filter_lay.getVisibility() == View.VISIBLE){
                    Singleton.getInstance().isDiaryDateSelection = false;
                    date_filter_lay.setVisibility(View.GONE);
                    fetchDataFor = "inbox";
                    selectedDatetext.setText("");
                    getPrefrence();
                    MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
                    diaryList.setAdapter(null);
                    if (AppConstant.IS_ONLINE) {
                        try {
                            GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
                                    sentOrDraft, "");
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                diaryTask.executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                diaryTask.execute();
                            }
                        } catch (Exception e) {
                            System.out.print("Exception....");
                        }
                    }
                }
                 break;
			default:
				break;
			}
		}

	};

	/**
	 * Resets shared state so the create screen starts empty: recipient, class and position
	 * selections, chosen attachments, and both selected-user preference entries. It then sets the
	 * dialog mode to create and reloads the breadcrumb.
	 */
	private boolean isReadyToCreate() {
		Singleton.getInstance().isDiaryDateSelection = false;
		Singleton.getInstance().teacherOrIndividualsList
                .clear();
        Singleton.getInstance().classOrGroupList.clear();
        Singleton.getInstance().getDiaryClassPosition.clear();
        Singleton.getInstance().AllSelectedSaveFileName.clear();
        Singleton.getInstance().AllSelectedFiles.clear();
        AppConstant.CLOSE_DIALOG_FOR = "create";
		prefUtils
		.insert_Single_Value_In_SPF(
				"DAILY_DIARY_SPF",
				"DAILY_DIARY_SELECTED_USER", "");
        prefUtils
                .insert_Single_Value_In_SPF(
                        "DAILY_DIARY_SPF",
                        "PLAN_ACTIVITY_SELECTED_USER", "");
        getPrefrence();
		boolean isvalid = true;
		if (className.contains("All") || sectionName.contains("All")) {
			isvalid = true;
		}
        return isvalid;
	}

	/**
	 * Sets this fragment as target with request code 1, which lets the child screen reach back
	 * here. The child is added on top, not swapped in, and goes on the back stack, so pressing
	 * back returns to this list with its state intact.
	 */
	private void launchFragment(Fragment frag) {
		frag.setTargetFragment(this, 1);
		Bundle b = new Bundle();
		b.putString("title", "Create new message");
		frag.setArguments(b);

		FragmentTransaction ft = getFragmentManager().beginTransaction()
				.addToBackStack(null)
				.add(R.id.container, frag);
		ft.commit();
	}
private void fetchAllNeededData(){
}
	ArrayList<DailyDiaryMetaData> sortDiaryList(ArrayList<DailyDiaryMetaData> tempData) {
        try {
            // Sorts in place, newest first, by parsing date and time joined as "yyyy-MM-dd
            // HH:mm:ss". Of two entries on the same day at 09:00:00 and 18:30:00, the 18:30:00 one
            // comes first. A pair with an unparseable value compares as equal. Null or single-item
            // lists are returned untouched.
            if (tempData != null && tempData.size() > 1) {
                // newest entries first
                Collections.sort(tempData,
                        new Comparator<DailyDiaryMetaData>() {
                            public int compare(DailyDiaryMetaData r1, DailyDiaryMetaData r2) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                try {
                                    return (sdf.parse(r2.getDailyDiaryDate() + " " + r2.getDailyDiaryTime())).compareTo(sdf.parse(r1.getDailyDiaryDate() + " " + r1.getDailyDiaryTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
	}	private void InitializingLandingScreenData(ArrayList<DailyDiaryMetaData> resultList,String from) {
		// Sorts results into tab lists. Type "Activity" goes to activityList whatever its status.
		// Other records go by status: Inactive to drafts, recieved to inbox, and created or shared
		// to sent. Any other status is dropped. For example, Activity/created, Message/shared and
		// Message/Inactive give counts of 1 activity, 1 sent, 1 draft and 0 inbox. Then from picks
		// the tab: Send, Save, Activity, or anything else, which means inbox.
		diaryList.setVisibility(View.VISIBLE);
		no_data.setVisibility(View.GONE);
			totalHeading.setVisibility(View.VISIBLE);
			// The lists are cleared rather than recreated, so adapters already bound to these
			// objects stay valid.
			inboxList.clear();
			sendList.clear();
			draftList.clear();
			activityList.clear();
			if (resultList.size() > 0) {
				for (int i = 0; i < resultList.size(); i++) {
					if (resultList.get(i).getDailyDiaryType().equalsIgnoreCase("Activity")) {
						activityList.add(resultList.get(i));
					}else{
						if (resultList.get(i).getStatus().equalsIgnoreCase("Inactive"))
							draftList.add(resultList.get(i));
						
						else if (resultList.get(i).getStatus().equalsIgnoreCase("recieved"))
							inboxList.add(resultList.get(i));
						
						else if (resultList.get(i).getStatus().equalsIgnoreCase("created") || resultList.get(i).getStatus().equalsIgnoreCase("shared"))
							sendList.add(resultList.get(i));
					}
				}
				System.out.println("R==send list" + sendList.size()+"=="+from);
				if (from.equalsIgnoreCase("Send"))
					setSentData();
				else if (from.equalsIgnoreCase("Save"))
					setDraftData();
				else if (from.equalsIgnoreCase("Activity"))
					setActivityPlanData();
				else
					setInboxData();
				
			} else {
				// On an empty result the heading reads DRAFT(0) when from is Save, and INBOX(0) in
				// every other case.
				diaryList.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
				if (from.equalsIgnoreCase("Save"))
					totalHeading.setText("DRAFT(0)");
				else
					totalHeading.setText("INBOX(0)");
			}
			// All four counters are updated after the tab is drawn, so badges for tabs not on
			// screen also match the new data.
			inboxCountText.setText(inboxList.size() + "");
			draftCountText.setText(draftList.size() + "");
			sentCountText.setText(sendList.size() + "");
			toDoCountText.setText(activityList.size()+"");
		
		Log.e("Data of", "value selected of====" + from);
	}

	/**
	 * Redraws the sent tab from the cached sendList. It builds a new adapter on each call and
	 * shows the no-data text instead of rows when the list is empty.
	 */
	private void setSentData() {
		if (sendList != null) {
			sentCountText.setText(sendList.size() + "");
			totalHeading.setVisibility(View.VISIBLE);
			totalHeading.setText("SENT (" + sendList.size() + ")");
			if (sendList.size() > 0) {
				diaryList.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				adapter = new DiaryListAdapter(_mContext, sendList, this);
				diaryList.setAdapter(adapter);
			} else {
				diaryList.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same pattern as the sent tab, using draftList and the DRAFT heading.
	 */
	private void setDraftData() {
		if (draftList != null) {
			draftCountText.setText(draftList.size() + "");
			totalHeading.setVisibility(View.VISIBLE);
			totalHeading.setText("DRAFT (" + draftList.size() + ")");
			if (draftList.size() > 0) {
				diaryList.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				adapter = new DiaryListAdapter(_mContext, draftList, this);
				diaryList.setAdapter(adapter);
			} else {
				diaryList.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same pattern as the sent tab, using inboxList and the INBOX heading.
	 */
	private void setInboxData() {
		if (inboxList != null) {
			totalHeading.setVisibility(View.VISIBLE);
			totalHeading.setText("INBOX (" + inboxList.size() + ")");
			inboxCountText.setText(inboxList.size() + "");
			if (inboxList.size() > 0) {
				diaryList.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				adapter = new DiaryListAdapter(_mContext, inboxList, this);
				diaryList.setAdapter(adapter);
			} else {
				diaryList.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		}
	}
/**
 * Besides the list, this relabels the activity tab: "Planned Activities" when any exist, "Plan An
 * Activity" when there are none.
 */
private void setActivityPlanData(){
	if (activityList != null) {
		     totalHeading.setVisibility(View.VISIBLE);
			totalHeading.setText("Planned Activities ("+ activityList.size() + ")");
			toDoCountText.setText(activityList.size()+"");
			if (activityList.size() > 0) {
				toDoHeading.setText("Planned Activities");
				diaryList.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				adapter = new DiaryListAdapter(_mContext, activityList, this);
				diaryList.setAdapter(adapter);
				
			} else {
				toDoHeading.setText("Plan An Activity");
				diaryList.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		}
}
	@Override
	public void onRefresh() {
		// Selection values are reloaded before the task reads any shared state.
		getPrefrence();
		 diary_status = "";
		
		// A refresh fetches nothing while offline or while a date range is active; then only the
		// spinner is stopped.
		if (AppConstant.IS_ONLINE  && !Singleton.getInstance().isDiaryDateSelection) {
			try {
				// The "Refresh" marker lets onPreExecute skip the progress dialog on the sent and
				// draft tabs, where the swipe spinner already shows progress.
				GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
						sentOrDraft, "Refresh");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					diaryTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					diaryTask.execute();
				}
			} catch (Exception e) {
				System.out.print("Exception....");
			}
		} else {
			refreshableView.setRefreshing(false);
		}
	}

	/**
	 * Loads the list from the server. The constructor runs on the caller's thread and touches a
	 * view, so tasks are created on the UI thread; every creation site here is on it. loadDataFor
	 * is "", "Refresh" or "search" and controls the dialog and the search filters.
	 */
	public class GetTeacherDiaryDataTask extends
			AsyncTask<String, String, ArrayList<DailyDiaryMetaData>> {
		String loadDataFor = "", Url="";

		GetTeacherDiaryDataTask(String from, String string) {
			// This overwrites the outer fetchDataFor, the tab onPostExecute later renders.
			fetchDataFor = from;
			loadDataFor = string;
			no_data.setVisibility(View.GONE);
			 userID = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID);
			 schoolID = AppConstant.SCHOOL_IDD;
		}
		SpotsDialog spotsDialog;
		String userID;
		String schoolID;
		ArrayList<DailyDiaryMetaData> tempList;
		@Override
		protected void onPreExecute() {
			try {
				spotsDialog = new SpotsDialog(
                        _mContext);
				tempList = new ArrayList<>();
				// Only a refresh on the sent or draft tab skips the dialog. Every other case,
				// including a refresh on inbox or activity, shows it.
				if (loadDataFor.equalsIgnoreCase("Refresh")) {
					if (fetchDataFor.equalsIgnoreCase("Send")
							|| fetchDataFor.equalsIgnoreCase("Save")) {
						spotsDialog.dismiss();
					} else {
						spotsDialog.show();
					}
				} else {
					spotsDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected ArrayList<DailyDiaryMetaData> doInBackground(String... params) {
			try {
				// When offline no request is made, tempList stays empty, and onPostExecute shows
				// the no-data state.
				if (AppConstant.IS_ONLINE) {
					Url = JsonConstants.SERVER_URL
							+ JsonConstants.APPLICATION_FOLDER_PATH
							+ JsonConstants.URL_COMMUNICATION_LIST;
                    JSONObject object = new JSONObject();
					object.put("user_id",prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
							AppConstant.USER_ID));
					object.put("user_type", AppConstant.USER_TYPE);
					object.put("token",
							prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
					//online search for teacher start
					if (loadDataFor.equalsIgnoreCase("Search")) {
							if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {
						        JSONArray array = new JSONArray();
                                JSONArray type_array = new JSONArray();
								for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList.size(); i++) {
									if (Singleton.getInstance().user_type.equalsIgnoreCase("Student") || Singleton.getInstance().user_type.equalsIgnoreCase("Parent")) {
									if (Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherID().trim().length() > 0) {
										array.put(Integer.parseInt(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherID()));
									}
									}else	if (Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherUserID().trim().length() > 0) {
										array.put(Integer.parseInt(Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherUserID()));
									}
									// The match against "Staff" is case-sensitive. Any other user
									// type is sent as given.
									if (Singleton.getInstance().user_type.equals("Staff"))
										type_array.put("teacher");
									else
										type_array.put(Singleton.getInstance().user_type);
								}
						object.put("search_user_id", array);
						object.put("search_id_type", type_array);
							}
					// The date range and place are sent only for searches: place is "sent" for the
					// Send tab and "inbox" for everything else.
					object.put("from_date", Singleton.getInstance().fromDate);
					object.put("to_date", Singleton.getInstance().toDate);
					if (sentOrDraft.equalsIgnoreCase("Send")) {
						object.put("place", "sent");
					}else if (sentOrDraft.equalsIgnoreCase("inbox")) {
						object.put("place", "inbox");
					}
					else {
						object.put("place", "inbox");
					}
					}
					//online search end for teacher
					HttpConnector httpConnector = new HttpConnector(Url,AppController.mInstance);
					String response = httpConnector.postData(object, Url);
					Log.e("","diary responce======="+response);

					if(AppConstant.IS_WRITE_LOG)
						logWriter.writeFile(
								"Device Date:"+ DeviceCurrentDate.deviceCurrentTime()+"====homework list url is========" + Url,
								"response is:: " + response,
								AppConstant.DIARY_LOG_FILE);

					// Records are accepted only when response_status yields code "200". They are
					// parsed for the current tab, sorted newest first, and written to the
					// Daily_Diary table unless fetchDataFor is "Search".
					if (response != null && response.trim().length() > 0) {
						JSONObject jObject = new JSONObject(response);
						String status = JsonConstants
								.getResponseCode(jObject
										.optJSONObject("response_status"));
						if (status != null && status.equalsIgnoreCase("200")) {
								tempList.clear();
								tempList.addAll(sortDiaryList(JsonParsing.parseteacherDiaryLisitingData( jObject.optJSONObject("response"),sentOrDraft)));
								if(!fetchDataFor.equalsIgnoreCase("Search"))
									dbHelper.insertIntoDailyDiaryTable(tempList,"Daily_Diary");
						}
					}
				}
				System.out.println("size of db list===" + tempList.size());
			} catch (Exception e) {
				// On any failure the list built so far, usually empty, is still returned and
				// drawn.
				e.printStackTrace();
			}
			return tempList;
		}

		@Override
		protected void onPostExecute(ArrayList<DailyDiaryMetaData> result) {
			// Runs on the UI thread: it stops both the dialog and the swipe spinner before
			// drawing. An empty result blanks the list and zeroes three counters; the activity
			// count keeps its old value.
			super.onPostExecute(result);
			spotsDialog.dismiss();
			diaryList.setVisibility(View.VISIBLE);
			refreshableView.setRefreshing(false);
			if (result != null && result.size() > 0) {
				InitializingLandingScreenData(result, fetchDataFor);
			} else {
				diaryList.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
				inboxCountText.setText("0");
				draftCountText.setText("0");
				sentCountText.setText("0");
			}
		}
	}

	/**
	 * Called by the dashboard when the selection changes; the work is posted to the UI thread. An
	 * open phone menu is collapsed first. There are three paths: an online search with filters; a
	 * date-range filter read only from the local database; or the plain selected day, read locally
	 * at once and then replaced by a server fetch when online.
	 */
	@Override
	public void refreshListData(String class_Id, String section_Id,
			String subjectId, String from, String forDiaryOrActivity) {
		MainDashBord.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(menuMultipleActions.getVisibility() == View.VISIBLE)
			        if(menuMultipleActions.isExpanded())
			        	menuMultipleActions.collapse();
					 // The Activity flag wins over from. A search keeps the current tab, and any
					 // other from becomes the new tab.
					 if (forDiaryOrActivity.equalsIgnoreCase("Activity")) {
						 sentOrDraft = forDiaryOrActivity;
						 diaryType = "Activity";
					 }else if(!from.equalsIgnoreCase("search")) {
						 sentOrDraft = from;
						 diaryType = "Message";
					 }
					 
					Log.e("R==from", "comming from===" + from);
					getPrefrence();
					diaryList.setAdapter(null);
					modelList.clear();
					// A search does nothing while offline beyond emptying the list.
					if(from.equalsIgnoreCase("search")){
						if (AppConstant.IS_ONLINE ) {
							totalHeading.setVisibility(View.GONE);
							if (Singleton.getInstance().isDiaryDateSelection) {
								date_filter_lay.setVisibility(View.VISIBLE);
								selectedDatetext
										.setText(DeviceCurrentDate
												.getPrintableDate(
														Singleton.getInstance().fromDate,
														"yyyy-MM-dd")
										+ " to " 
										+ DeviceCurrentDate
										.getPrintableDate(
												Singleton.getInstance().toDate,
												"yyyy-MM-dd"));
							}
							
							try {
								GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
										sentOrDraft, "search");
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
									diaryTask.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									diaryTask.execute();
								}
							} catch (Exception e) {
								System.out.print("Exception....");
							}
						}
						}else {
					if (Singleton.getInstance().isDiaryDateSelection) {
						date_filter_lay.setVisibility(View.VISIBLE);
						selectedDatetext
								.setText(DeviceCurrentDate
										.getPrintableDate(
												Singleton.getInstance().fromDate,
												"yyyy-MM-dd")
								+ " to "
								+ DeviceCurrentDate
										.getPrintableDate(
												Singleton.getInstance().toDate,
												"yyyy-MM-dd"));

						// Received maps to status recieved with an empty tab name, which renders
						// as inbox. Sent maps to created and the Send tab. Any other value keeps
						// the previous status filter and tab.
						if (Singleton.getInstance().diaryDateType
								.equalsIgnoreCase("Received")) {
							shared_status = "recieved";
							sentOrDraft = "";
						} else if (Singleton.getInstance().diaryDateType
								.equalsIgnoreCase("Sent")) {
							shared_status = "created";
							sentOrDraft = "Send";
						}
						diary_status = "Active";
						modelList.addAll(sortDiaryList(dbHelper.fetchMessagefromDataBase(
								Singleton.getInstance().fromDate,
								Singleton.getInstance().toDate,
								shared_status,
                                diary_status,
										diaryType)));
						// The range is kept in converted form, so a later local reload after a
						// delete queries the same range.
						dateFrom = DeviceCurrentDate
								.changeDateFromat(Singleton.getInstance().fromDate);
						dateTo = DeviceCurrentDate
								.changeDateFromat(Singleton.getInstance().toDate);
						InitializingLandingScreenData(modelList,
								sentOrDraft);
					} else {
						diary_status = "";
						// The cached day is shown at once, so the list is not blank while the
						// server call runs.
						modelList.addAll(sortDiaryList(dbHelper.fetchDiaryfromDataBase(dateFrom,dateTo,classId,sectionId,"","",diaryType)));
						InitializingLandingScreenData(modelList, from);
						if (AppConstant.IS_ONLINE) {
							// The heading stays hidden until the server result redraws it.
							totalHeading.setVisibility(View.GONE);
							try {
								GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
										sentOrDraft, "");
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
									diaryTask.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									diaryTask.execute();
								}
							} catch (Exception e) {
								System.out.print("Exception....");
							}
						}
					}}
				} catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
	}

	public static void changedate() {
		MainDashBord.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectId,
			ArrayList<SearchItemMetaData> listofSubjects) {
	}
	
   /**
    * Called by the list adapter. It queues the server id for upload, deletes the local row,
    * reloads from the local database and shows the draft tab. Starting a fresh connectivity check
    * lets NetworkReceiver upload the queued delete as soon as the server is reachable.
    */
   @Override
	public void deleteTile(final String id,final String tablet_id) {
	  getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Ids are appended with commas so that several deletes made while offline are all
				// uploaded later.
				idToDelete = idToDelete.trim().length() > 0 ? idToDelete + "," + id : id;
				dbHelper.deleteDiary(tablet_id,id);		
				diary_status = "";
				modelList.clear();
				modelList = new ArrayList<>();
				modelList.addAll(sortDiaryList(dbHelper.fetchDiaryfromDataBase(dateFrom,dateTo,classId,sectionId,"","",diaryType)));
				InitializingLandingScreenData(modelList, "Save");
				
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(MainDashBord.currentActivity,NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				getActivity().startService(msgIntent);
			}
		});
	}

	/**
	 * Resets all six passed views to black. Callers colour the selected pair themselves before
	 * calling.
	 */
	private void ChangeSelectedUnselectdeColor(TextView arrayText2,TextView countText2,
			TextView arrayText1, TextView countText1,TextView toDoCountText2,TextView toDoHeading2) {
		arrayText1.setTextColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.black));
		arrayText2.setTextColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.black));
		countText2
				.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(
								R.color.black));
		countText1
				.setTextColor(MainDashBord.currentActivity
						.getResources().getColor(
								R.color.black));
		toDoCountText2.setTextColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.black));
		toDoHeading2.setTextColor(MainDashBord.currentActivity
				.getResources().getColor(R.color.black));
	}
	/**
	 * Receives the NetworkCheck service's result and decides whether to upload deletes, reload the
	 * list, or block refresh.
	 */
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		// receives the connectivity check result; when live, uploads a pending delete or reloads the list
		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// The bundle key is read exactly as "reponse", and nothing happens when it
						// is missing or "0". Otherwise the value is parsed as JSON, and
						// response.live equal to "1" means the server is reachable.
						if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
							String resonsecode = new JSONObject(
									resultData.getString("reponse"))
							.optJSONObject("response")
							.optString("live");
							
							// Pending deletes take priority. One upload service call with type 17
							// is started per queued id, then the queue is cleared. The list is not
							// reloaded in this pass.
							if (resonsecode.equals("1") && idToDelete.trim().length() > 0) {
								for (String pendingId : idToDelete.split(",")) {
									Intent serviceIntent = new Intent(
											MainDashBord.currentActivity,
											UploadOfflineDataService.class);
									serviceIntent.putExtra("type",
											17);
									serviceIntent.putExtra("user", AppConstant.USER_TYPE);
									serviceIntent.putExtra(
											"id",
											pendingId);
									getActivity().startService(serviceIntent);
								}
								idToDelete = "";
							} else if (resonsecode.equals("1")) {
								try {
									// An empty tab name falls through to the inbox in
									// InitializingLandingScreenData; the activity plan opens on
									// its planned activities.
									GetTeacherDiaryDataTask diaryTask = new GetTeacherDiaryDataTask(
											sentOrDraft.equalsIgnoreCase("Activity") ? "Activity" : "", "");
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
										diaryTask.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR);
									} else {
										diaryTask.execute();
									}
								} catch (Exception e) {
									System.out.print("Exception....");
								}
							} else {
								// When not live, pull-to-refresh is turned off. A later scroll to
								// the top can turn it on again through the scroll listener.
								refreshableView.setEnabled(false);
							}
						 }
					} catch (Exception e) {
                        e.printStackTrace();
                    }
				}
			});
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
