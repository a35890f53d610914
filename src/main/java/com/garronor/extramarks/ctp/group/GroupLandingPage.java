/*
 * Shows the teacher's groups for the class, section and subject currently selected, split into
 * all, student and teacher tabs with a count on each. The list is first read from the local
 * database, sorted newest first, and split by setDataCount into the student and teacher lists. On
 * start and after each delete, the NetworkCheck service reports back to NetworkReceiver. When the
 * server is live, NetworkReceiver either sends the pending deletes held in idToDelete to
 * UploadOfflineDataService or reloads the list through GetGroupDetail. initViews must run before
 * any database or preference access, because it creates the helper, the lists and the shared
 * prefUtils.
 */
package com.garronor.extramarks.ctp.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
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

import com.garronor.extramarks.ctp.adapters.GroupAdapter;
import com.garronor.extramarks.ctp.db.CreateQueryAccSelection;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.home.DashboardFilterFrag;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.ctp.utils.Alert;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the dashboard's refresh target through refreshListData, as the swipe-to-refresh
 * listener, and as the delete callback that GroupAdapter and DeleteContentDialog reach through
 * deleteTile.
 */
public class GroupLandingPage extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener, DeleteContentDialog.UpdateDeleteRecord {
    /**
     * Static and replaced on every initViews call, so all instances of this fragment share
     * whichever copy was created last; onCreateView uses it to reset the phone selection to all
     * classes.
     */
    static ClassDetailUtil fetchValueFromDB;
    static TextView filterSectionName;
    public static ArrayList<GroupMetaData> cretedGroup = new ArrayList();
    /**
     * Static for the same reason; the GetGroupDetail constructor reads it, so a task built before
     * initViews has run would fail on a null reference.
     */
    static SharedPrefUtil prefUtils;
    Context _mContext;
    GroupAdapter adapter;
    TextView allGroupCount;
    TextView allHeading;
    RelativeLayout allLay;
    ImageView cancleSubjectFilter;
    RelativeLayout checkedLay;
    String classId;
    RelativeLayout classLay;
    ImageView createGroupButton;
    RecyclerView diaryListView;
    RelativeLayout draftLay;
    /**
     * groupListAll holds every group for the current selection, while the student and teacher
     * lists are rebuilt from it by setDataCount; an adapter may hold one of these lists directly,
     * so clearing them changes what it shows.
     */
    private ArrayList<GroupMetaData> groupListAll;
    private ArrayList<GroupMetaData> groupListStudent;
    private ArrayList<GroupMetaData> groupListTeacher;
    private DBhelper helper;
    RecyclerView listGroup;
    LogFileWriter logWriter;
    TextView noData;
    TextView notSubmittedHeading;
    RecyclerView noticeListView;
    SwipeRefreshLayout refreshableView;
    String sectionId;
    RelativeLayout sectionLay;
    TextView selectedGroupTitle;
    TextView studentGroupCount;
    String subjectId;
    TextView submittedHeading;
    Thread t;
    TextView teacherGroupCount;
    RelativeLayout uncheckedLay;
    View view;
    /**
     * Start at "All" and stay so on phones, where getPrefrence is not called in onCreateView; any
     * name containing "All" blocks group creation.
     */
    String className = "All";
    String sectionName = "All";
    String subjectName = "All";
    /**
     * Handles the tab layouts and the create button; each tab case colours its own heading and
     * count, blacks out the other two through ChangeSelectedUnselectdeColor, and swaps in a fresh
     * GroupAdapter over that tab's list.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all_lay:
                    GroupLandingPage.this.selectedGroupTitle.setText("ALL GROUPS");
                    GroupLandingPage.this.noData.setVisibility(View.GONE);
                    GroupLandingPage.this.allHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.group_landing_page_theme));
                    GroupLandingPage.this.allGroupCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.group_landing_page_theme));
                    GroupLandingPage.this.ChangeSelectedUnselectdeColor(GroupLandingPage.this.submittedHeading, GroupLandingPage.this.studentGroupCount, GroupLandingPage.this.notSubmittedHeading, GroupLandingPage.this.teacherGroupCount);
                    // An empty list detaches the adapter instead of showing an empty one, so only
                    // the no-data text is visible.
                    if (GroupLandingPage.this.groupListAll.size() > 0) {
                        GroupLandingPage.this.noData.setVisibility(View.GONE);
                        GroupLandingPage.this.adapter = new GroupAdapter(GroupLandingPage.this.getActivity(), GroupLandingPage.this, GroupLandingPage.this.groupListAll);
                        GroupLandingPage.this.listGroup.setAdapter(GroupLandingPage.this.adapter);
                        return;
                    }
                    GroupLandingPage.this.listGroup.setAdapter(null);
                    GroupLandingPage.this.noData.setVisibility(View.VISIBLE);
                    return;
                case R.id.not_submitted_lay:
                    GroupLandingPage.this.selectedGroupTitle.setText("TEACHER GROUPS");
                    GroupLandingPage.this.noData.setVisibility(View.VISIBLE);
                    GroupLandingPage.this.notSubmittedHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.group_landing_page_theme));
                    GroupLandingPage.this.teacherGroupCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.group_landing_page_theme));
                    GroupLandingPage.this.ChangeSelectedUnselectdeColor(GroupLandingPage.this.allHeading, GroupLandingPage.this.allGroupCount, GroupLandingPage.this.submittedHeading, GroupLandingPage.this.studentGroupCount);
                    // Same pattern as the all tab, but over groupListTeacher; the title text set
                    // above is what setDataCount later reads to keep this tab selected after a
                    // reload.
                    if (GroupLandingPage.this.groupListTeacher.size() > 0) {
                        GroupLandingPage.this.noData.setVisibility(View.GONE);
                        GroupLandingPage.this.adapter = new GroupAdapter(GroupLandingPage.this.getActivity(), GroupLandingPage.this, GroupLandingPage.this.groupListTeacher);
                        GroupLandingPage.this.listGroup.setAdapter(GroupLandingPage.this.adapter);
                        return;
                    }
                    GroupLandingPage.this.listGroup.setAdapter(null);
                    GroupLandingPage.this.noData.setVisibility(View.VISIBLE);
                    return;
                case R.id.create_group:
                    // Clears any students picked for an earlier group, so the create screen starts
                    // with an empty selection.
                    Singleton.getInstance().selectedStudentRollNumber.clear();
                    Singleton.getInstance().selectedStudentIdforGroup.clear();
                    // Creating a group needs one concrete class, section and subject; for example,
                    // a class name of "All Classes" matches here and shows the prompt instead.
                    if (GroupLandingPage.this.className.contains("All") || GroupLandingPage.this.sectionName.contains("All") || GroupLandingPage.this.subjectName.contains("All")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GroupLandingPage.this._mContext, R.style.MyDialogTheme);
                        alertDialog.setTitle("Alert...");
                        alertDialog.setMessage("Select Class, Section and Subject to proceed.");
                        alertDialog.setIcon(R.drawable.ic_groups);
                        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // On tablets the YES button only closes the dialog; on phones it
                                // opens the filter screen, marked "from" popup, so the choice
                                // comes back through refreshListData's popup branch.
                                if (!AppConstant.isTablet(GroupLandingPage.this._mContext)) {
                                    Bundle b = new Bundle();
                                    b.putString("selected", "All Classes:All Sections:All Subjects");
                                    b.putString("from", "popup");
                                    Fragment frag = new DashboardFilterFrag();
                                    // The fragment now in the container becomes the filter's
                                    // target, which is how the filter's result finds its way back
                                    // to the list screen.
                                    frag.setTargetFragment(MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container), 0);
                                    frag.setArguments(b);
                                    FragmentTransaction ft = MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction();
                                    ft.addToBackStack(null);
                                    ft.add(R.id.container, frag);
                                    ft.commit();
                                }
                            }
                        });
                        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alertDialog.show();
                        return;
                    } else if (AppConstant.IS_ONLINE) {
                        // Request code 1 and the "create" argument let CreateNewGroup report back
                        // to this fragment; the screen is added over the list, with back-stack
                        // support, rather than replacing it.
                        CreateNewGroup cr = new CreateNewGroup();
                        Bundle b = new Bundle();
                        b.putString("from", "create");
                        cr.setArguments(b);
                        cr.setTargetFragment(GroupLandingPage.this, 1);
                        FragmentTransaction ft = GroupLandingPage.this.getActivity().getSupportFragmentManager().beginTransaction();
                        ft.addToBackStack(null);
                        ft.add(R.id.container, cr);
                        ft.commit();
                        return;
                    } else {
                        AppConstant.showtoast("Please check your network connection.");
                        return;
                    }
                case R.id.submited_layout:
                    GroupLandingPage.this.selectedGroupTitle.setText("STUDENT GROUPS");
                    GroupLandingPage.this.noData.setVisibility(View.GONE);
                    GroupLandingPage.this.submittedHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.group_landing_page_theme));
                    GroupLandingPage.this.studentGroupCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.group_landing_page_theme));
                    GroupLandingPage.this.ChangeSelectedUnselectdeColor(GroupLandingPage.this.allHeading, GroupLandingPage.this.allGroupCount, GroupLandingPage.this.notSubmittedHeading, GroupLandingPage.this.teacherGroupCount);
                    // Student tab; setDataCount fills groupListStudent with every group whose type
                    // is not TEACHER.
                    if (GroupLandingPage.this.groupListStudent.size() > 0) {
                        GroupLandingPage.this.noData.setVisibility(View.GONE);
                        GroupLandingPage.this.adapter = new GroupAdapter(GroupLandingPage.this.getActivity(), GroupLandingPage.this, GroupLandingPage.this.groupListStudent);
                        GroupLandingPage.this.listGroup.setAdapter(GroupLandingPage.this.adapter);
                        return;
                    }
                    GroupLandingPage.this.listGroup.setAdapter(null);
                    GroupLandingPage.this.noData.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Comma-joined ids of groups already removed from the local database whose deletion still has
     * to reach the server; deleteTile appends to it, and NetworkReceiver empties it once the
     * uploads are started.
     */
    String idToDelete = "";

    /**
     * Reloads the group list in the background. The list passed to onPostExecute is what the local
     * database holds for the current class, section and subject names, sorted newest first. On any
     * exception the error is printed and the list is read from the database.
     */
    public class GetGroupDetail extends AsyncTask<String, String, ArrayList<GroupMetaData>> {
        String class_name;
        SpotsDialog dialog;
        String ownerId;
        String ownerType;
        String section_name;
        String subject_name;

        /**
         * Fields are first set to empty strings and then overwritten, so a null argument leaves
         * the field null rather than empty.
         */
        public GetGroupDetail(String className, String sectionName, String subjectName) {
            this.class_name = "";
            this.section_name = "";
            this.subject_name = "";
            this.ownerId = "";
            this.class_name = className;
            this.section_name = sectionName;
            this.subject_name = subjectName;
            // Read here on the calling thread, so the user id is fixed when the task is built, not
            // when it runs.
            this.ownerId = GroupLandingPage.prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
        }

        /**
         * Turns off the swipe spinner at once and shows the blocking dialog only on an empty
         * screen, so a refresh with groups already shown runs silently.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog = new SpotsDialog(GroupLandingPage.this._mContext, "Please wait...");
            GroupLandingPage.this.refreshableView.setRefreshing(false);
            if (GroupLandingPage.this.groupListAll.size() > 0) {
                this.dialog.dismiss();
            } else {
                this.dialog.show();
            }
            GroupLandingPage.this.noData.setVisibility(View.GONE);
        }

        /**
         * Posts the teacher id and auth token to the group-detail URL, logs the request and reply
         * when file logging is on, and hands the reply to JsonParsing with the current selection.
         */
        protected ArrayList<GroupMetaData> doInBackground(String... arg0) {
            ArrayList<GroupMetaData> list = new ArrayList();
            try {
                if (AppConstant.IS_ONLINE) {
                    // ownerType is set only for teacher users and stays null for any other user
                    // type.
                    if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
                        System.out.println("teacher run======");
                        this.ownerType = "TEACHER";
                    }
                    // Full endpoint is the server URL, then the application folder path, then the
                    // group-detail path, joined in that order.
                    String url = new StringBuilder(JsonConstants.SERVER_URL).append(JsonConstants.APPLICATION_FOLDER_PATH).append(JsonConstants.URL_GROUP_DETAIL).toString();
                    Log.e("group url ", url);
                    if (AppConstant.IS_WRITE_LOG) {
                        GroupLandingPage.this.logWriter.writeFile(new StringBuilder(String.valueOf(DeviceCurrentDate.deviceCurrentTime())).append(GroupLandingPage.this.getClass().getName()).append("------").toString(), url, AppConstant.GROUP_FILE);
                    }
                    JSONObject object = new JSONObject();
                    object.put("teacher_id", GroupLandingPage.prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID));
                    object.put("token", GroupLandingPage.prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                    HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);
                    String jsonData = httpConnector.postData(object,url);
                    // A reply that is not a JSON object throws here, which lands in the catch
                    // below and falls back to the database.
                    JSONObject jsonObject = new JSONObject(jsonData);
                    System.out.println("jsonObject ::::::;" + jsonObject);
                    if (AppConstant.IS_WRITE_LOG) {
                        GroupLandingPage.this.logWriter.writeFile(new StringBuilder(String.valueOf(DeviceCurrentDate.deviceCurrentTime())).append(GroupLandingPage.this.getClass().getName()).append("------").toString(), jsonObject.toString(), AppConstant.GROUP_FILE);
                    }
                    // The parser gets ids and names in the order class id, class name, section id,
                    // section name, subject id, subject name.
                    String[] ids = new String[]{GroupLandingPage.this.classId, GroupLandingPage.this.className, GroupLandingPage.this.sectionId, GroupLandingPage.this.sectionName, GroupLandingPage.this.subjectId, GroupLandingPage.this.subjectName};
                    list.addAll(GroupLandingPage.this.sortGroupList(JsonParsing.parseJsonData(jsonObject, ids)));
                }
                // Whatever the parse produced is dropped, so the returned list always comes from
                // fetchValueFromDB, both online and offline.
                list.clear();
                list.addAll(GroupLandingPage.this.sortGroupList(GroupLandingPage.this.fetchValueFromDB()));
                Log.e("modelList", new StringBuilder(String.valueOf(list.size())).toString());
            } catch (Exception e) {
                // Any failure in the network, JSON or database steps ends here; the list is
                // rebuilt from the local database, so the task still returns a list.
                e.printStackTrace();
                list.clear();
                list.addAll(GroupLandingPage.this.sortGroupList(GroupLandingPage.this.fetchValueFromDB()));
            }
            return list;
        }

        protected void onPostExecute(ArrayList<GroupMetaData> result) {
            super.onPostExecute(result);
            // result is the list built in doInBackground, already sorted there.
            GroupLandingPage.this.groupListAll.clear();
            GroupLandingPage.this.groupListAll.addAll(result);
            // A non-empty result is split and counted by setDataCount; an empty one detaches the
            // adapter and shows the no-data text, leaving the old counts on the tabs.
            if (result.size() > 0) {
                GroupLandingPage.this.noData.setVisibility(View.GONE);
                GroupLandingPage.this.setDataCount(GroupLandingPage.this.sortGroupList(GroupLandingPage.this.groupListAll));
            } else {
                GroupLandingPage.this.listGroup.setAdapter(null);
                GroupLandingPage.this.noData.setVisibility(View.VISIBLE);
            }
            // Dismissing also covers the case where onPreExecute never showed the dialog.
            this.dialog.dismiss();
        }
    }

    /**
     * Receives the NetworkCheck service's reply; it is built with a null handler, so
     * onReceiveResult is not posted to the main thread and moves its UI work there itself.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // The fragment may already be detached when the service replies; without an activity
            // there is nothing to update, so the reply is dropped.
            final Activity activity = GroupLandingPage.this.getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // A missing reply or the literal "0" skips all server work; only a JSON body
                    // is parsed.
                    if (!(resultData.getString("reponse") == null || resultData.getString("reponse").equalsIgnoreCase("0"))) {
                        try {
                            // Expects a body like {"response":{"live":"1"}}; optJSONObject returns
                            // null when "response" is absent, so the next call throws and the
                            // outer catch prints it.
                            String resonsecode = new JSONObject(resultData.getString("reponse")).optJSONObject("response").optString("live");
                            // Pending deletes take priority: when any are queued, this reply sends
                            // them instead of reloading the list.
                            if (resonsecode.equals("1") && GroupLandingPage.this.idToDelete.trim().length() > 0) {
                                // One service start per id; for example, a pending value "12,15"
                                // starts two uploads, each of type 22 with the user type and that
                                // single id.
                                for (String pendingId : GroupLandingPage.this.idToDelete.split(",")) {
                                    Intent serviceIntent = new Intent(MainDashBord.currentActivity, UploadOfflineDataService.class);
                                    serviceIntent.putExtra("type", 22);
                                    serviceIntent.putExtra("user", AppConstant.USER_TYPE);
                                    serviceIntent.putExtra("id", pendingId);
                                    activity.startService(serviceIntent);
                                }
                                // Cleared right after the services are started, so the same ids
                                // are not sent twice by a later reply.
                                GroupLandingPage.this.idToDelete = "";
                            } else if (resonsecode.equals("1")) {
                                try {
                                    GetGroupDetail getGroupDetail = new GetGroupDetail(GroupLandingPage.this.className, GroupLandingPage.this.sectionName, GroupLandingPage.this.subjectName);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        getGroupDetail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                    } else {
                                        getGroupDetail.execute(new String[0]);
                                    }
                                } catch (Exception e) {
                                    System.out.print("Exception....");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (AppConstant.IS_ONLINE) {
                        GroupLandingPage.prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
                    }
                }
            });
        }
    }

    /**
     * Order matters here: listGroup and _mContext must exist before settingGrid, initViews must
     * come before any preference or database call, and the first list is drawn from the database
     * before the network check starts.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        this.view = inflater.inflate(R.layout.landing_page_group, container, false);
        MainDashBord.filterButton.setVisibility(View.VISIBLE);
        Log.d("GroupLandingPage", "onresume");
        // Looked up here rather than in initViews because settingGrid needs it first.
        this.listGroup = (RecyclerView) this.view.findViewById(R.id.group_list);
        this._mContext = getActivity();
        settingGrid();
        this.logWriter = LogFileWriter.getInstance();
        initViews();
        // Tablets reuse the saved class, section and subject; phones overwrite the saved selection
        // with the all-classes values returned at indexes 0 to 5: three ids, then three names.
        if (AppConstant.isTablet(this._mContext)) {
            getPrefrence();
        } else {
            AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB("All Classes", "All Sections", "All Subjects");
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[3]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[4]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[5]);
        }
        settingClicksOnView();
        // Fields still hold "All" on phones at this point, so the first list covers every class,
        // section and subject.
        this.groupListAll.addAll(fetchValueFromDB());
        if (this.groupListAll.size() > 0) {
            setDataCount(sortGroupList(this.groupListAll));
        } else {
            this.noData.setVisibility(View.VISIBLE);
        }
        // Starts the connectivity check; its reply either sends pending deletes or triggers a
        // server reload through NetworkReceiver.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
        return this.view;
    }

    /**
     * Every listener points at the shared onclick; ids with no case in its switch reach the
     * default branch and return.
     */
    private void settingClicksOnView() {
        this.allLay.setOnClickListener(this.onclick);
        this.classLay.setOnClickListener(this.onclick);
        this.sectionLay.setOnClickListener(this.onclick);
        // Called after the listener is set, because setOnClickListener makes a view clickable
        // again.
        this.sectionLay.setClickable(false);
        this.cancleSubjectFilter.setOnClickListener(this.onclick);
        this.createGroupButton.setOnClickListener(this.onclick);
        ((RelativeLayout) this.view.findViewById(R.id.submited_layout)).setOnClickListener(this.onclick);
        ((RelativeLayout) this.view.findViewById(R.id.not_submitted_lay)).setOnClickListener(this.onclick);
        ((TextView) this.view.findViewById(R.id.subject_filter)).setOnClickListener(this.onclick);
    }

    /**
     * Creates fresh lists on every call, so calling it again drops whatever the old lists and any
     * adapter over them held.
     */
    private void initViews() {
        this._mContext = getActivity();
        this.groupListAll = new ArrayList();
        this.groupListStudent = new ArrayList();
        this.groupListTeacher = new ArrayList();
        new ClassDetailUtil(this._mContext);
        // Both helpers are built on the application context, so they do not keep this fragment's
        // activity alive.
        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        this.helper = DBhelper.getInstance();
        this.noData = (TextView) this.view.findViewById(R.id.no_data);
        this.selectedGroupTitle = (TextView) this.view.findViewById(R.id.title_homwork_type);
        this.classLay = (RelativeLayout) this.view.findViewById(R.id.class_lay);
        this.sectionLay = (RelativeLayout) this.view.findViewById(R.id.section_filter_lay);
        this.allLay = (RelativeLayout) this.view.findViewById(R.id.all_lay);
        this.allHeading = (TextView) this.view.findViewById(R.id.all_heading);
        this.allGroupCount = (TextView) this.view.findViewById(R.id.all_students_count);
        filterSectionName = (TextView) this.view.findViewById(R.id.section_filter);
        this.cancleSubjectFilter = (ImageView) this.view.findViewById(R.id.cancle_subject_filter);
        this.submittedHeading = (TextView) this.view.findViewById(R.id.submitted_heading);
        this.studentGroupCount = (TextView) this.view.findViewById(R.id.student_count);
        this.teacherGroupCount = (TextView) this.view.findViewById(R.id.teacher_count);
        this.notSubmittedHeading = (TextView) this.view.findViewById(R.id.not_submitted_heading);
        this.createGroupButton = (ImageView) this.view.findViewById(R.id.create_group);
        this.refreshableView = (SwipeRefreshLayout) this.view.findViewById(R.id.refreshable_view);
        this.refreshableView.setOnRefreshListener(this);
        this.refreshableView.setColorSchemeResources(new int[]{R.color.group_header_bar_color});
        // Pull-to-refresh is allowed only while the first item is fully visible; any later first
        // position turns it off, so an upward scroll in the middle of the list does not trigger a
        // reload.
        this.listGroup.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // The cast works for both layouts because GridLayoutManager extends
                    // LinearLayoutManager; a position of -1, when no item is fully visible, counts
                    // as the top and leaves refresh enabled.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0) {
                        GroupLandingPage.this.refreshableView.setEnabled(false);
                        return;
                    }
                    GroupLandingPage.this.refreshableView.setEnabled(true);
                    // A drag that starts while a refresh is running is stopped, so the list does
                    // not move under the spinner.
                    if (GroupLandingPage.this.listGroup.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && GroupLandingPage.this.refreshableView.isRefreshing()) {
                        GroupLandingPage.this.listGroup.stopScroll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tablets get a two-column grid and phones a single vertical list; the onScrollListener in
     * initViews depends on both being LinearLayoutManager types.
     */
    private void settingGrid() {
        if (AppConstant.isTablet(this._mContext)) {
            this.listGroup.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainDashBord.currentActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.listGroup.setLayoutManager(layoutManager);
    }

    /**
     * Copies the six saved selection values into the fields; every later database query and server
     * call reads these fields, not the method arguments.
     */
    private void getPrefrence() {
        this.classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        this.sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        this.subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
        this.className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        this.sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
        this.subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);
    }

    /**
     * Queries the local group table for the current class, section and subject names and sorts the
     * rows newest first; on a failure it returns what it has, which can be the empty starting list
     * or the helper's result.
     */
    ArrayList<GroupMetaData> fetchValueFromDB() {
        ArrayList<GroupMetaData> tempData = new ArrayList();
        try {
            tempData = this.helper.readGroupDteailInfo(CreateQueryAccSelection.fetchOfflineGroupDataQuery(this.className, this.sectionName, this.subjectName), "fetch");
            // Lists of zero or one rows need no sorting, and a null list is returned as it is.
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<GroupMetaData>() {
                    public int compare(GroupMetaData r1, GroupMetaData r2) {
                        // Parses both update times and compares r2 to r1, so later times come
                        // first; a row whose time fails to parse compares as equal and keeps no
                        // fixed place.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        try {
                            return sdf.parse(r2.getGroupUpdatedDate()).compareTo(sdf.parse(r1.getGroupUpdatedDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    public void onPause() {
        super.onPause();
        if (this.t != null) {
            this.t = null;
        }
    }

    /**
     * Splits the groups by type, picks the list for whichever tab the title names, and writes the
     * three counts; the all count is the size of the list passed in, not of groupListAll.
     */
    private void setDataCount(ArrayList<GroupMetaData> result) {
        this.groupListStudent.clear();
        this.groupListTeacher.clear();
        if (result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                // Type comparison ignores case, and any type other than TEACHER counts as a
                // student group; for example, five groups with two of type teacher give counts of
                // 5, 3 and 2.
                if (result.get(i).getGroupType().equalsIgnoreCase("TEACHER")) {
                    this.groupListTeacher.add(result.get(i));
                } else {
                    this.groupListStudent.add(result.get(i));
                }
            }
        }
        // The tab is found from the title text, so renaming a title without updating these checks
        // sends every reload to the all tab.
        if (this.selectedGroupTitle.getText().toString().contains("ALL")) {
            this.adapter = new GroupAdapter(getActivity(), this, result);
            this.listGroup.setAdapter(this.adapter);
        } else if (this.selectedGroupTitle.getText().toString().contains("STUDENT")) {
            this.adapter = new GroupAdapter(getActivity(), this, this.groupListStudent);
            this.listGroup.setAdapter(this.adapter);
        } else if (this.selectedGroupTitle.getText().toString().contains("TEACHER")) {
            this.adapter = new GroupAdapter(getActivity(), this, this.groupListTeacher);
            this.listGroup.setAdapter(this.adapter);
        } else {
            // Fallback for a title that names no tab, such as the layout's initial text; it also
            // switches the screen to the all tab.
            this.selectedGroupTitle.setText("ALL GROUPS");
            this.adapter = new GroupAdapter(getActivity(), this, result);
            this.listGroup.setAdapter(this.adapter);
        }
        this.allGroupCount.setText(new StringBuilder(String.valueOf(result.size())).toString());
        this.studentGroupCount.setText(new StringBuilder(String.valueOf(this.groupListStudent.size())).toString());
        this.teacherGroupCount.setText(new StringBuilder(String.valueOf(this.groupListTeacher.size())).toString());
    }

    /**
     * Sorts the given list in place, newest first, with the same comparator as fetchValueFromDB,
     * and returns that same list; other exceptions are printed and the list comes back as it
     * stands.
     */
    ArrayList<GroupMetaData> sortGroupList(ArrayList<GroupMetaData> tempData) {
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<GroupMetaData>() {
                    public int compare(GroupMetaData r1, GroupMetaData r2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        try {
                            return sdf.parse(r2.getGroupUpdatedDate()).compareTo(sdf.parse(r1.getGroupUpdatedDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    /**
     * Sets all four given views to black; the caller passes the two tabs not chosen and colours
     * the chosen tab itself.
     */
    private void ChangeSelectedUnselectdeColor(TextView arrayText2, TextView countText2, TextView arrayText1, TextView countText1) {
        arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
        countText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
    }

    /**
     * The id arguments are not read; the selection comes from preferences through getPrefrence,
     * and the work runs on the main thread because callers may run on another thread.
     */
    public void refreshListData(String classId, String sectionId, String subjectId, final String from, final String comming_from) {
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                GroupLandingPage.this.getPrefrence();
                // A popup return from the filter screen goes straight into group creation and
                // leaves the list as it is.
                if (comming_from.equals("popup")) {
                    Singleton.getInstance().selectedStudentRollNumber.clear();
                    Singleton.getInstance().selectedStudentIdforGroup.clear();
                    // Repeats the create-button check; a selection that still holds "All" gets a
                    // plain alert instead of the filter prompt, so the loop back to the filter
                    // does not repeat.
                    if (GroupLandingPage.this.className.contains("All") || GroupLandingPage.this.sectionName.contains("All") || GroupLandingPage.this.subjectName.contains("All")) {
                        Alert alert = new Alert(GroupLandingPage.this._mContext, "Alert", "Select Class, Section and Subject to proceed.");
                        alert.ShowAlert();
                        return;
                    } else if (AppConstant.IS_ONLINE) {
                        CreateNewGroup cr = new CreateNewGroup();
                        Bundle b = new Bundle();
                        b.putString("from", "create");
                        cr.setArguments(b);
                        cr.setTargetFragment(GroupLandingPage.this, 1);
                        FragmentTransaction ft = GroupLandingPage.this.getActivity().getSupportFragmentManager().beginTransaction();
                        ft.addToBackStack(null);
                        ft.add(R.id.container, cr);
                        ft.commit();
                        return;
                    } else {
                        AppConstant.showtoast("Please check your network connection.");
                        return;
                    }
                }
                // Counts are reset first, so an empty reload shows zeros instead of the previous
                // selection's numbers.
                GroupLandingPage.this.allGroupCount.setText("0");
                GroupLandingPage.this.studentGroupCount.setText("0");
                GroupLandingPage.this.teacherGroupCount.setText("0");
                GroupLandingPage.this.groupListAll.clear();
                GroupLandingPage.this.groupListAll.addAll(GroupLandingPage.this.fetchValueFromDB());
                if (GroupLandingPage.this.groupListAll.size() > 0) {
                    GroupLandingPage.this.noData.setVisibility(View.GONE);
                    GroupLandingPage.this.setDataCount(GroupLandingPage.this.sortGroupList(GroupLandingPage.this.groupListAll));
                } else {
                    GroupLandingPage.this.listGroup.setAdapter(null);
                    GroupLandingPage.this.noData.setVisibility(View.VISIBLE);
                }
                // After a create the server reload always runs, falling back to the database when
                // offline; after an update it runs only when online; other values stop at the
                // local read.
                if (from.equalsIgnoreCase("create") || (from.equalsIgnoreCase("update") && AppConstant.IS_ONLINE)) {
                    new GetGroupDetail(GroupLandingPage.this.className, GroupLandingPage.this.sectionName, GroupLandingPage.this.subjectName).execute(new String[0]);
                }
            }
        });
    }

    /**
     * Reads the saved selection again before reloading, so a refresh follows any filter change
     * made since the screen opened.
     */
    public void onRefresh() {
        getPrefrence();
        new GetGroupDetail(this.className, this.sectionName, this.subjectName).execute(new String[0]);
    }

    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {
    }

    /**
     * Removes the group locally at once, queues its id for the server, redraws the list and
     * counts, and then asks NetworkCheck whether the queued deletes can be sent.
     */
    public void deleteTile(String id, String deleteTile) {
        // Appends with a comma only when ids are already queued; for example, deleting 12 and then
        // 15 gives "12,15".
        this.idToDelete = this.idToDelete.trim().length() > 0 ? this.idToDelete + "," + id : id;
        // The local row goes before the reload below, so the redrawn list no longer shows the
        // deleted group.
        this.helper.deleteGroup(id);
        this.groupListAll.clear();
        this.groupListAll = new ArrayList();
        this.groupListAll.addAll(fetchValueFromDB());
        if (this.groupListAll.size() > 0) {
            setDataCount(sortGroupList(this.groupListAll));
        } else {
            // Passing the empty list still runs setDataCount, which zeroes all three counts and
            // gives the chosen tab an empty adapter.
            setDataCount(this.groupListAll);
            this.noData.setVisibility(View.VISIBLE);
        }
        // The service reply reaches NetworkReceiver, which uploads the pending ids only when the
        // server reports live; otherwise they stay queued for the next check.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
    }
}
