/*
 * Shows the teacher's daily diary as four tabs (inbox, sent, drafts and planned activities) that
 * all draw from one local database query. On creation it reads the selected class, subject and
 * date from shared preferences and loads the stored entries for that day. It sorts them into
 * per-tab lists, then shows the inbox. Tab clicks swap the RecyclerView adapter and the
 * highlighted heading, and clearing the date filter re-runs the query. A network-check service
 * reports back through a ResultReceiver, which then either uploads a pending deletion or refreshes
 * the school's student list.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.FetchAllSchoolBasedUser;
import com.garronor.extramarks.ctp.activityplan.CreateActivityPlan;
import com.garronor.extramarks.ctp.adapters.StudentDiaryListAdapter;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionButton;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is shows all types of student dairy like inbox,sent,draft
 */
public class StudentDiaryLandingPage extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {

  View view;
  Context _mContext;
  RecyclerView diaryList;
  StudentDiaryListAdapter adapter;
  /**
   * modelList holds every row from the last database query; the other three lists, plus draftList,
   * are its per-tab partitions built by fillTabLists.
   */
  ArrayList<DailyDiaryMetaData> activityList, inboxList, modelList, sendList;
  String classId = "", sectionId = "", subjectId = "", className="", subjectName="", sectionName="";
  TextView inboxCountText, draftCountText, sentCountText, toDoCountText, toDoHeading,all_heading,checked_heading,unchecked_heading;
  /**
   * Id of an entry waiting to be sent to the upload service once the network check reports the
   * server live; the receiver empties it after the service is started.
   */
  String idToDelete = "";
  ArrayList<DailyDiaryMetaData> draftList;
  ImageView cancleDate;
  TextView selectedDatetext,totalHeading;
  RelativeLayout date_filter_lay;
  private FragmentManager fragmentManager;
  SharedPrefUtil prefUtils;
  String fromDate = "";
  String toDate = "";
  /**
   * Diary type passed to the database query; the message tabs set it to "Message" and the activity
   * tab to "Activity", and it starts empty, so the first load passes an empty type.
   */
  String diarytype = "";
  String fetchDataFor = "";
  String shared_status = "";
  LogFileWriter logWriter;
  SwipeRefreshLayout refreshableView;
  DBhelper dbHelper;
  TextView no_data;
  String sessionId = "";
  String diary_status = "";
  ProgressBarCircularIndeterminate progressBar;
  RippleView layout_inbox,layout_send,layout_draft,layout_todo;
  /**
   * Static, so it outlives this instance; it records the current tab ("Inbox", "Send", "Save" or
   * "Activity") and is reset to empty in onCreateView.
   */
  public static String sentOrDraft = "";
  FloatingActionButton createActivityFloatButton,createDiaryFloatButton;
  /**
   * Heading and count views kept in pairs, one pair per tab, so highlighting can restore all of
   * them and then recolour one pair.
   */
  private TextView[] tabTexts;
  /**
   * The colours each tab text had at inflation, index-aligned with tabTexts, used to undo a
   * highlight.
   */
  private ColorStateList[] tabDefaultColors;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.landing_dialy_diary, container, false);
    logWriter = LogFileWriter.getInstance();
    // initializeViews must run before getPrefrence because it sets _mContext, which getPrefrence
    // uses to build its preference reader.
    initializeViews();
    getPrefrence();
    sentOrDraft = "";
    // fromDate and toDate are the same stored date, so this loads a single day's entries.
    modelList.addAll(dbHelper.fetchStudentDiaryfromDataBase(fromDate, toDate, "", "",diarytype));
    // The lists were just created empty, so the rows can be partitioned without clearing first.
    fillTabLists();
 
    if (modelList.size() <= 0)
      no_data.setVisibility(View.VISIBLE);
    // A null handler makes the service call onReceiveResult on its own thread, which is why the
    // receiver posts its work to the UI thread.
    NetworkReceiver myResultReceiver = new NetworkReceiver(null);
    Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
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
    activityList = new ArrayList<DailyDiaryMetaData>();
    modelList = new ArrayList<DailyDiaryMetaData>();
    inboxList = new ArrayList<DailyDiaryMetaData>();
    sendList = new ArrayList<DailyDiaryMetaData>();

    // Two columns of tiles; GridLayoutManager extends LinearLayoutManager, which is what lets the
    // scroll listener's cast succeed.
    GridLayoutManager lManager = new GridLayoutManager(getActivity(), 2);
    diaryList.setLayoutManager(lManager);
    diaryList.setLayoutManager(lManager);
    draftList = new ArrayList<DailyDiaryMetaData>();
    // Initial adapter over the still-empty inbox list; each set…Data method later replaces it.
    adapter = new StudentDiaryListAdapter(_mContext, inboxList, this);
    diaryList.setAdapter(adapter);

    createActivityFloatButton = (FloatingActionButton) view.findViewById(R.id.action_b);
    createDiaryFloatButton = (FloatingActionButton) view.findViewById(R.id.action_a);
    inboxCountText = (TextView) view.findViewById(R.id.inbox_count);
    draftCountText = (TextView) view.findViewById(R.id.draft_count);
    sentCountText = (TextView) view.findViewById(R.id.send_count);
    totalHeading = (TextView) view.findViewById(R.id.title_diary_type);
    totalHeading.setVisibility(View.GONE);

    layout_todo = (RippleView) view.findViewById(R.id.to_do_lay);
    toDoHeading = (TextView) view.findViewById(R.id.to_do_heading);
    toDoCountText = (TextView) view.findViewById(R.id.to_do_count);

    layout_draft = (RippleView) view.findViewById(R.id.draft_lay);
    layout_send = (RippleView) view.findViewById(R.id.send_all);
    layout_inbox = (RippleView) view.findViewById(R.id.inbox_lay);
    
    all_heading = (TextView) view.findViewById(R.id.all_heading);
    checked_heading = (TextView) view.findViewById(R.id.checked_heading);
    unchecked_heading = (TextView) view.findViewById(R.id.unchecked_heading);
    tabTexts = new TextView[] {all_heading, inboxCountText, checked_heading, sentCountText,
            unchecked_heading, draftCountText, toDoHeading, toDoCountText};
    tabDefaultColors = new ColorStateList[tabTexts.length];
    // Colours are captured before any tab is highlighted, so they are the layout's own defaults.
    for (int i = 0; i < tabTexts.length; i++) tabDefaultColors[i] = tabTexts[i].getTextColors();

    no_data = (TextView) view.findViewById(R.id.no_data);
    no_data.setVisibility(View.GONE);
    refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
    refreshableView.setOnRefreshListener(this);
    refreshableView.setColorSchemeResources(R.color.diary_header_color);
    view.findViewById(R.id.create_diary).setOnClickListener(onClick);
    // Reads its colour through the dashboard's static activity reference rather than this
    // fragment's context.
    view.findViewById(R.id.create_diary).setBackgroundColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));;
    selectedDatetext = (TextView) view.findViewById(R.id.selected_date_text);
    cancleDate = (ImageView) view.findViewById(R.id.cancle_date_filter);
    date_filter_lay = (RelativeLayout) view.findViewById(R.id.date_filter_lay);
    cancleDate.setOnClickListener(onClick);

    layout_draft.setOnClickListener(onClick);
    layout_inbox.setOnClickListener(onClick);
    layout_send.setOnClickListener(onClick);
    layout_todo.setOnClickListener(onClick);
    createActivityFloatButton.setOnClickListener(onClick);
    createDiaryFloatButton.setOnClickListener(onClick);
    sessionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
            AppConstant.SELECTED_SESSION_ID);
    /**
     * this method disable swipe to refresh tab when diaryList start scrolling
     */
    diaryList.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        try {
          RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
          int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
          // Swipe-to-refresh is enabled only while the first tile is fully visible, or none is
          // (position -1). For example, a position of 3 means the list is scrolled down and a pull
          // must scroll it rather than refresh.
          if (firstPos > 0) {
            refreshableView.setEnabled(false);
          } else {
            refreshableView.setEnabled(true);
            // If the user drags while a refresh spinner is running, scrolling is stopped so the
            // list stays put during the refresh.
            if (diaryList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
              if (refreshableView.isRefreshing()) {
                diaryList.stopScroll();
              }
            }
          }
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * Get preferences for class, selected section, and subject
   */
  private void getPrefrence() {

    // Each value is read from the class/section selection preferences that the dashboard fills in.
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

    fromDate = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
            AppConstant.SELECTED_DATE);
    // The range is one day wide: from and to both equal the selected date.
    toDate = fromDate;
  }
  
  View.OnClickListener onClick = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Each tab case resets every highlight, colours its own heading and count pair, then rebinds
      // the list, so exactly one tab looks selected.
      switch (v.getId()) {

        case R.id.create_diary:
          Fragment frag = new CreateNewDiary();
          launchFragment(frag);
          break;

        case R.id.inbox_lay:
          // Inbox, sent and drafts all use the "Message" type; they are separated only by the
          // status split in fillTabLists.
          diarytype = "Message";
          sentOrDraft = "Inbox";
          resetTabHighlight();
          all_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
          inboxCountText.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
          setInboxData();
          break;
          
        case R.id.send_all:
          
          diarytype = "Message";
          sentOrDraft = "Send";
          resetTabHighlight();
          checked_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
          sentCountText.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
          setSentData();
          break;

        case R.id.draft_lay:
            diarytype = "Message";
            sentOrDraft = "Save";
            resetTabHighlight();
            unchecked_heading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
            draftCountText.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
            setDraftData();
          break;

        case R.id.cancle_date_filter:
          // Acts only while the date filter bar is shown; otherwise the tap does nothing.
          if (date_filter_lay.getVisibility() == View.VISIBLE) {
            Singleton.getInstance().isDiaryDateSelection = false;
            date_filter_lay.setVisibility(View.GONE);
            fetchDataFor = "inbox";
            selectedDatetext.setText("");
            // The dashboard header goes back to today's date, and getPrefrence then re-reads the
            // stored selected date for the query.
            MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
            getPrefrence();
            modelList.clear();
            // The query uses whatever diarytype the last tab click set.
            modelList.addAll(dbHelper.fetchStudentDiaryfromDataBase
                    (fromDate, toDate, "", "",diarytype));
            // All partitions are emptied first because fillTabLists only appends; without this,
            // rows would appear twice.
            activityList.clear();
            draftList.clear();
            inboxList.clear();
            sendList.clear();
            fillTabLists();
            // fillTabLists ends on the inbox, so the tab the user was on is re-shown here; for
            // "Inbox" or an empty value the inbox stays.
            if (sentOrDraft.equals("Send")) setSentData();
            else if (sentOrDraft.equals("Save")) setDraftData();
            else if (sentOrDraft.equals("Activity")) setActivityPlanData();
            
          }
          break;

          case R.id.action_a:
            Fragment frg = new CreateNewDiary();
            launchFragment(frg);
            break;

          case R.id.action_b:
            Fragment fg = new CreateActivityPlan();
            launchFragment(fg);
            break;

        case R.id.to_do_lay:
          diarytype = "Activity";
          sentOrDraft = "Activity";
          resetTabHighlight();
          toDoHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
          toDoCountText.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.diary_header_color));
          setActivityPlanData();
          break;

        default:
          break;
      }

    }

  };

  private void launchFragment(Fragment frag) {
    // Clears the selected recipient and the shared selection lists, so the create screen starts
    // with no users, groups or attachments chosen.
    prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER", "");
    Singleton.getInstance().teacherOrIndividualsList.clear();
    Singleton.getInstance().classOrGroupList.clear();
    Singleton.getInstance().getDiaryClassPosition.clear();
    Singleton.getInstance().AllSelectedSaveFileName.clear();
    Singleton.getInstance().AllSelectedFiles.clear();
    AppConstant.CLOSE_DIALOG_FOR = "create";
    // This fragment is set as the target with request code 2, so the new screen can report back to
    // it.
    frag.setTargetFragment(this, 2);
    Bundle b = new Bundle();
    b.putString("title", "Create new message");
    frag.setArguments(b);
    // The new screen is added on top of this one and put on the back stack, so Back returns here
    // with this fragment's views intact.
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
    ft.commit();
  }

  @Override
  public void refreshListData(String classId,
                              String sectionId, String subjectId, String fromDate,
                              String toDate) {
  }

  @Override
  public void onRefresh() { }

  private void resetTabHighlight() {
    // Restores every tab text to its captured default colour; the caller then colours the chosen
    // pair.
    for (int i = 0; i < tabTexts.length; i++) tabTexts[i].setTextColor(tabDefaultColors[i]);
  }

  @Override
  public void deleteTile(String id, String deleteTile) { }

  @Override
  public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {
    
  }

  /** The tabs' lists are filled from the stored entries (activities, drafts, received, sent) and shown. */
  private void fillTabLists() {
    // The checks run in order, so the type wins over the status. A row of type "Activity" with
    // status "Inactive" goes to activities, not drafts; any status other than "Inactive" or
    // "recieved" counts as sent.
    for (DailyDiaryMetaData row : modelList) {
      if (row.getDailyDiaryType().equalsIgnoreCase("Activity")) activityList.add(row);
      else if (row.getStatus().equalsIgnoreCase("Inactive")) draftList.add(row);
      else if (row.getStatus().equalsIgnoreCase("recieved")) inboxList.add(row);
      else sendList.add(row);
    }
    // Call order matters: each call replaces the adapter and heading text, and setActivityPlanData
    // makes the heading visible. Ending with setInboxData leaves the inbox list shown under an
    // "INBOX (n)" heading, while every count label is filled.
    setSentData();
    setDraftData();
    setActivityPlanData();
    setInboxData();
  }

  private void setSentData() {
    // The lists are created in initializeViews, so this check only guards calls made before views
    // exist.
    if (sendList != null) {
      sentCountText.setText(sendList.size() + "");
      totalHeading.setText("SENT ("+sendList.size() +")");
      if (sendList.size() > 0) {
        no_data.setVisibility(View.GONE);
        // A new adapter is built over the list itself, so the sent list shown is the same object
        // fillTabLists fills.
        adapter = new StudentDiaryListAdapter(_mContext, sendList, this);
        diaryList.setAdapter(adapter);
      } else {
        // With no rows, the adapter is removed rather than left on an empty list, and the no-data
        // text takes its place.
        diaryList.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
      }
    }
  }

  private void setDraftData() {
    if (draftList != null) {
      draftCountText.setText(draftList.size() + "");
      // Only the heading text changes here; whether it is visible is decided in
      // setActivityPlanData.
      totalHeading.setText("DRAFT ("+draftList.size() +")");
      if (draftList.size() > 0) {
        no_data.setVisibility(View.GONE);
        adapter = new StudentDiaryListAdapter(_mContext, draftList, this);
        diaryList.setAdapter(adapter);
      } else {
        diaryList.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
      }
    }
  }
  
  private void setInboxData() {
    if (inboxList != null) {
      // Sets the shared heading; since fillTabLists calls this last, this text is the one shown
      // after loading.
      totalHeading.setText("INBOX ("+inboxList.size() +")");
      inboxCountText.setText(inboxList.size() + "");
      if (inboxList.size() > 0) {
        no_data.setVisibility(View.GONE);
        adapter = new StudentDiaryListAdapter(_mContext, inboxList, this);
        diaryList.setAdapter(adapter);
      } else {
        
        diaryList.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
      }
    }
  }

  private void setActivityPlanData() {
    if (activityList != null) {
      // The only place the heading is made visible; it starts hidden in initializeViews.
      totalHeading.setVisibility(View.VISIBLE);
      totalHeading.setText("Planned Activities ("+activityList.size() +")");
      toDoCountText.setText(activityList.size() + "");
      if (activityList.size() > 0) {
        // The activity tab's heading label itself changes with the count: "Planned Activities"
        // when there are any, "Plan An Activity" when there are none.
        toDoHeading.setText("Planned Activities");
        diaryList.setVisibility(View.VISIBLE);
        no_data.setVisibility(View.GONE);
        adapter = new StudentDiaryListAdapter(_mContext, activityList, this);
        diaryList.setAdapter(adapter);
      } else {
        toDoHeading.setText("Plan An Activity");
        diaryList.setAdapter(null);
        no_data.setVisibility(View.VISIBLE);
      }
    }
  }
  
  private class NetworkReceiver extends ResultReceiver {
    public NetworkReceiver(Handler handler) {
      super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode,
                                   final Bundle resultData) {
      super.onReceiveResult(resultCode, resultData);
      FragmentActivity activity = getActivity();
      // The fragment may already be detached when the service answers; with no activity there is
      // nothing to run on.
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          try {
            // The bundle key is spelled "reponse"; a missing value or the string "0" skips all
            // work.
            if (resultData.getString("reponse") != null) {
              if (!resultData.getString("reponse").equalsIgnoreCase("0")) {
                JSONObject jsonObject = new JSONObject(
                        resultData.getString("reponse"));
                // Reads response.live from the JSON reply; a missing "response" object makes this
                // throw, which the catch below only logs.
                String resonsecode = jsonObject.optJSONObject("response").optString("live");
                // check for server status
                if (resonsecode.equals("1")
                        && idToDelete.trim().length() > 0) {
                  Intent serviceIntent = new Intent(
                          MainDashBord.currentActivity,
                          UploadOfflineDataService.class);
                  serviceIntent.putExtra("type", 17);
                  serviceIntent.putExtra("user", AppConstant.USER_TYPE);
                  serviceIntent.putExtra("id", idToDelete);
                  getActivity().startService(serviceIntent);
                  // Clearing the id means the next live result fetches the student list instead of
                  // resending the deletion.
                  idToDelete = "";
                } else if (resonsecode.equals("1")) {
                  FetchAllSchoolBasedUser async = new
                          FetchAllSchoolBasedUser(_mContext,"");
                  // The request URL joins the server constants, a STUDENT_LIST info type, the
                  // stored user id, the school id and the saved access token as query parameters.
                  String urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL +
                          JsonConstants.APPLICATION_FOLDER_PATH +
                          JsonConstants.FETCH_ALL_INDIVIDUL_LSIT
                          +"info_type="+ "STUDENT_LIST"
                          +"&user_id="+ prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
                          AppConstant.USER_ID)
                          +"&school_id="+ AppConstant.SCHOOL_IDD +
                          "&access_token="+prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
                      async.fetchAllSchoolStudent(urlFetchAllStudentOfTeacher,"");
                }
              }
            }
          } catch (Exception e) {
            // Failures while parsing or starting work are printed and otherwise dropped, so the
            // screen keeps its local data.
            e.printStackTrace();
          }
        }
      });
    }
  }
  
}
