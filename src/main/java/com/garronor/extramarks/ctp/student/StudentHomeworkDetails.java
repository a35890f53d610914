/*
 * Shows one homework thread in a list, either as a teacher's view of a student's submission and
 * remark or as a student's view of their own assignment. onCreateView picks the mode from a cached
 * identifier and, for students, from the status of the statically held model. Rows come from the
 * local database and from two background tasks. One is a GET for the student submission that
 * rewrites the cached rows; the other is a POST for remark details that builds rows in memory.
 * Both fill the shared studentListData field and pass it to an adapter, and the FetchValue
 * callbacks and the reply button rerun these loaders and ask the target fragment to refresh its
 * list.
 */
package com.garronor.extramarks.ctp.student;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HomeworkRemarkAdapter;
import com.garronor.extramarks.ctp.adapters.HomeworkReplyAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.home.HomeScHomeworkListView;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentHomeworkDetails extends Fragment implements android.view.View.OnClickListener, FetchValue {

    /**
     * Static, so every instance shares it; initView resets it to a new empty list each time a view
     * is created.
     */
    public static ArrayList<String> getstudentassignments;
    ImageView replyButton;
    private MakeHTTPConnection httpConn;
    View view;
    TextView title;
    Context _mContext;
    String assignment_id = "";
    ArrayList<HomewrokreplyMetadata> studentListData;
    RecyclerView list;
    Fragment targerFragment;
    RelativeLayout main_layout;
    public static ArrayList<String> local_Attachment_List;
    public static ArrayList<String> all_File_Full_Path;
    /**
     * Holds "remark", "reply" or "view" once onCreateView or changeValOfPos has run. returnValue
     * branches on it and onClick passes it as "from". Being static, it keeps the last instance's
     * value until reassigned.
     */
    public static String openScreenFor = "";
    String titleHomework = "";
    /**
     * Set only by newInstance(item) and read by the student branch of onCreateView, so that
     * overload must have run before a student view is created.
     */
    static StudentHomeworkMetadata model;

    /**
     * Set only by newInstance(Fragment) and handed to CreateReply and HomeworkRemarkAdapter.
     */
    static Fragment homeworkDetailFragment;
    DBhelper dbHelper;
    SharedPrefUtil share_pre;
    /**
     * Read in initView and compared with AppConstant.REMARK in onCreateView to choose teacher or
     * student mode.
     */
    String remarkOrReply = "";
    String studentName = "";
    String targetDate = "";



    /**
     * Takes no arguments; its inputs arrive through the static fields that the newInstance
     * overloads set.
     */
    public StudentHomeworkDetails() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup _container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.homework_and_reply, _container, false);
        // Must run first: it builds the list and button, creates the prefs and database helpers
        // and reads remarkOrReply, all of which the code below uses.
        initView();
        if (getTargetFragment() != null) {
            targerFragment = getTargetFragment();
        }
        // Teacher remark mode reads its ids and labels from the Teacher_HW_CACHE preferences and
        // gets its rows only from GetRemarkData, never from the database.
        if (remarkOrReply.equalsIgnoreCase(AppConstant.REMARK)) {
            replyButton.setImageResource(R.drawable.ic_remark);

            openScreenFor = "remark";
            share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.VIEW_AUTO_ID);
            titleHomework = share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.HOMEWORK_TITLE);
            assignment_id = share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id");
            targetDate = share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.TARGET_SUBMISSION_DATE);
            studentName = share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_NAME);
            title.setText(share_pre.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME) + " : " + titleHomework);
            try {
                GetRemarkData remarkTask = new GetRemarkData();
                // On API 11 and later the task goes to the thread pool executor, so it can run
                // beside other AsyncTasks instead of queueing serially; older releases offer only
                // execute().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    remarkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    remarkTask.execute();
                }

            } catch (Exception e) {
                System.out.print("Exception....");
            }
            // executeOnExecutor runs onPreExecute synchronously, and that replaces studentListData
            // with a new list, so this logs that list before the background work may have filled
            // it.
            Log.d("studentListData", "" + studentListData.size());
        } else {
            replyButton.setImageResource(R.drawable.ic_reply_white);
            // "Pending", in any letter case, opens reply mode with the button shown; any other
            // status opens view mode. This dereferences model, so newInstance(item) must already
            // have set it.
            if (model.getStatus().equalsIgnoreCase("Pending")) {
                openScreenFor = "reply";
                // This undoes the hide done in initView when IS_REAMRK is "1";
                // setPendingViewIntoAdapter can still hide the button if the first row has a
                // remark.
                replyButton.setVisibility(View.VISIBLE);
                Log.e("assignment_id", "id===" + model.getAssignment_master_id());
                // Reply mode uses only the local table through the pending query; no network
                // request starts from this branch.
                studentListData.addAll(dbHelper.fecthDataFromDBToViewOrSubmit(model.getAssignment_master_id()));
                if (studentListData.size() > 0) {
                    setPendingViewIntoAdapter(studentListData);
                }
            } else {
                openScreenFor = "view";
                replyButton.setVisibility(View.GONE);

                assignment_id = String.valueOf(model.getAssignment_master_id());
                Log.e("assignment_id", "id===" + model.getAssignment_master_id());

                // Cached rows are shown first, so something is on screen before ViewHomeworkAsync
                // reloads the same assignment.
                studentListData.addAll(dbHelper.fetchDataFromDb(assignment_id));
                if (studentListData.size() > 0) {
                    setPendingViewIntoAdapter(studentListData);
                }
                // Constructing the receiver already starts ViewHomeworkAsync when
                // AppConstant.IS_ONLINE is true at that moment, before the NetworkCheck service is
                // started with the receiver as its "receiver" extra.
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);
            }
        }
        return view;
    }

    /**
     * GetRemarkData builds these rows in the order homework, submission, remark. With all three
     * present the list has 3 rows and index 2 is the remark, so a non-empty remark hides the
     * button. Without the homework object there are at most 2 rows and no check happens.
     */
    private void setTeacherviewIntoAdapter(ArrayList<HomewrokreplyMetadata> teacherListData) {
        list.setVisibility(View.VISIBLE);

        // Only lists with a third (remark) entry are checked, so a list without a remark keeps
        // the button visible.
        if (teacherListData.size() > 2) {
            if (teacherListData.get(2).getRemark().length() > 0) {
                replyButton.setVisibility(View.GONE);
            }
        }

        HomeworkRemarkAdapter adapter = new HomeworkRemarkAdapter(getActivity(), this, homeworkDetailFragment, getTargetFragment(), teacherListData);
        list.setAdapter(adapter);
    }

    /**
     * Index 0 is read, so callers pass only non-empty lists; a remark on that first row hides the
     * reply button.
     */
    private void setPendingViewIntoAdapter(ArrayList<HomewrokreplyMetadata> studentListData) {
        list.setVisibility(View.VISIBLE);

        if (studentListData.get(0).getRemark().length() > 0) {
            replyButton.setVisibility(View.GONE);
        }

        HomeworkReplyAdapter adapter = new HomeworkReplyAdapter(getActivity(), getTargetFragment(), this, studentListData);
        list.setAdapter(adapter);

    }

    /**
     * The returned fragment keeps no copy of item, so a later call replaces the model for any
     * instance that has not yet created its view.
     */
    public static StudentHomeworkDetails newInstance(StudentHomeworkMetadata item) {
        StudentHomeworkDetails f = new StudentHomeworkDetails();
        model = item;
        return f;
    }

    private void initView() {

        studentListData = new ArrayList<HomewrokreplyMetadata>();
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        main_layout.setVisibility(View.VISIBLE);
        // These static lists are emptied on every view creation, which clears anything a previous
        // instance left in them.
        getstudentassignments = new ArrayList<>();
        local_Attachment_List = new ArrayList<String>();
        all_File_Full_Path = new ArrayList<String>();

        title = (TextView) view.findViewById(com.loopeer.shadow.R.id.title);
        // The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
        // ClassCastException.
        CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
        hide.hideFilterView();

        _mContext = getActivity();
        httpConn = new MakeHTTPConnection(_mContext);

        list = (RecyclerView) view.findViewById(R.id.reply_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        list.setHasFixedSize(true);
        list.setVisibility(View.GONE);

        replyButton = (ImageView) view.findViewById(R.id.button_reply);
        replyButton.setOnClickListener(this);
        share_pre = new SharedPrefUtil(_mContext);
        dbHelper = DBhelper.getInstance();
        // Runs before any table read in this fragment, whether from onCreateView or from either
        // task.
        dbHelper.createTeacherHomeWorkRemark("teacher_homework_remark_details");
        remarkOrReply = share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER);

        // IS_REAMRK "1" hides the button at the start; the branches in onCreateView may still
        // change it later.
        if (share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_REAMRK).equalsIgnoreCase("1")) {
            replyButton.setVisibility(View.GONE);
        }


    }

    /**
     * Used after reloads and also resets the title from the first row: subject "Science" and title
     * "Plants" give "Science: Plants". An empty list binds nothing and leaves the list as it was.
     */
    private void setAdapter(ArrayList<HomewrokreplyMetadata> studentListData) {
        if (studentListData.size() > 0) {
            list.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.VISIBLE);
            title.setText(studentListData.get(0).getSubject_name() + ": " + studentListData.get(0).getTitle());
            HomeworkReplyAdapter adapter = new HomeworkReplyAdapter(getActivity(), getTargetFragment(), this, studentListData);
            list.setAdapter(adapter);
        }
    }

    /**
     * Reads from private SharedPreferences named prefer_Name and returns "" for an absent key; the
     * GET URL takes the student id from here.
     */
    public String fetchDataFromSP(String prefer_Name, String Key) {
        return _mContext.getSharedPreferences(prefer_Name, Context.MODE_PRIVATE)
                .getString(Key, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_reply:
                Bundle b = new Bundle();
                // Opens a new fragment for composing a reply with attachments.
                try {
                    // The reply fragment is seeded with the first row. On an empty list get(0)
                    // throws, the catch prints it and nothing opens. The bundle carries the
                    // student name as "to", the current mode as "from" and an empty "screenshot".
                    CreateReply reply_frag = CreateReply.newInstance(studentListData.get(0), getTargetFragment(), homeworkDetailFragment);
                    b.putString("to", studentName);
                    b.putString("from", openScreenFor);
                    b.putString("screenshot", "");
                    reply_frag.setArguments(b);
                    reply_frag.setTargetFragment(this, 0);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, reply_frag);
                    ft.commit(); // Adds the reply fragment on top of the current content

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void returnValue(String val) {
        try {
            replyButton.setVisibility(View.GONE);
            if (openScreenFor.equalsIgnoreCase("reply")) {
                ArrayList<HomewrokreplyMetadata> tempList = new ArrayList<HomewrokreplyMetadata>();
                tempList.clear();
                tempList.addAll(dbHelper.fetchDataFromDb(String.valueOf(model.getAssignment_master_id())));
                // The adapter is cleared first, so an empty reload leaves the list blank, because
                // setAdapter binds nothing for an empty input.
                list.setAdapter(null);
                setAdapter(tempList);
            } else {
                Log.e("assessment_id", "" + assignment_id);
                ArrayList<HomewrokreplyMetadata> tempList = new ArrayList<HomewrokreplyMetadata>();
                tempList.clear();
                list.setAdapter(null);
                // Started on the UI thread because onPreExecute runs on the calling thread and
                // shows a dialog there.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            GetRemarkData remarkTask = new GetRemarkData();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                remarkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                remarkTask.execute();
                            }

                        } catch (Exception e) {
                            System.out.print("Exception....");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void returnValueFromDialog(String value_dummy, String from_dummy) {
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    if (StudentHomeworkDetails.this.getTargetFragment() != null) {
                        ((MainDashBord.RefreshList) (StudentHomeworkDetails.this.getTargetFragment())).refreshListData("",
                                "", "", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void changeValOfPos(final String val, int pos) {
        if (val != null && val.length() > 0) {
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        assignment_id = val;
                        openScreenFor = "view";
                        replyButton.setVisibility(View.GONE);
                        Log.e("assignment_id", "id===" + assignment_id);
                        studentListData.clear();
                        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                        msgIntent.putExtra("receiver", myResultReceiver);
                        getActivity().startService(msgIntent);
                        if (StudentHomeworkDetails.this.getTargetFragment() != null) {
                            ((MainDashBord.RefreshList) (StudentHomeworkDetails.this.getTargetFragment())).refreshListData("",
                                    "", "", "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
            // The online flag is checked once, here at construction; when offline nothing starts
            // and the cached rows already shown remain.
            if (AppConstant.IS_ONLINE) {
                try {
                    ViewHomeworkAsync viewHomeworkAsync = new ViewHomeworkAsync();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        viewHomeworkAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        viewHomeworkAsync.execute();
                    }
                } catch (Exception e) {
                    System.out.print("Exception....");
                }

            }
        }

    }


    /**
     * Unlike the other overload, this one leaves model unchanged, so a student view needs
     * newInstance(item) to have run as well.
     */
    public static Fragment newInstance(Fragment homeworkDeatilsFrag) {
        Fragment f = new StudentHomeworkDetails();
        homeworkDetailFragment = homeworkDeatilsFrag;
        return f;
    }

    // Clear reference to other fragment on suspending current fragment
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getTargetFragment() != null) {
            // Check only for fragments for which null reference is necessary
            if (getTargetFragment() instanceof HomeScHomeworkListView) {
                // Clears other fragment references in back stack
                setTargetFragment(null, -1);
            }
        }
    }

    /**
     * This loads the student's submission for assignment_id, refreshes the local table with it,
     * then always reloads the list from that table. An exception is logged and the list is
     * reloaded from that table.
     */
    public class ViewHomeworkAsync extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                String Jsonresponse = null;

                if (AppConstant.IS_ONLINE) {

                    // The student id comes from the STUDENT_CLASS_INFO preferences. Student "12"
                    // and assignment "7" give the query "student_id=12&assignment_master_id=7".
                    String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "studentassignment/get?" + "student_id="
                            + fetchDataFromSP("STUDENT_CLASS_INFO", "Student_id")
                            + "&assignment_master_id=" + assignment_id;
                    System.out.println("url=======" + url);
                    Jsonresponse = httpConn.makeHTTPGetRequest(url);
                    if (Jsonresponse != null)
                        System.out.println("Jason response for student is:::" + Jsonresponse);
                    Log.e("STUDENT LIST", Jsonresponse);
                    // A null response or any text that is not a JSON object throws by this point
                    // and lands in the catch.
                    JSONObject jsonobj = new JSONObject(Jsonresponse);
                    // optInt gives 0 for a missing or non-numeric status, so only status 1 parses
                    // contents. Otherwise the list still holds what onCreateView loaded, and those
                    // same rows are deleted and reinserted below.
                    int status = jsonobj.optInt("status");
                    if (status == 1)
                    {
                        // getJSONArray throws when "contents" is missing or is not an array, which
                        // also goes to the catch.
                        JSONArray arr = jsonobj.getJSONArray("contents");
                        if (arr != null)
                            studentListData.clear();
                        // The fresh list drops the cached rows from onCreateView, so only parsed
                        // server rows reach the table.
                        studentListData = new ArrayList<HomewrokreplyMetadata>();
                        // An empty "contents" array throws here. The catch below then logs it,
                        // so the cache is not refreshed but is reread on that run.
                        arr.getJSONObject(0);
                        studentListData.addAll(JsonParsing.parseStudentViewHomework(arr));

                    }
                }

                // Refresh the local cache with the fetched data, then reload from it
                if (studentListData.size() > 0) {

                    // The cached rows are deleted and reloaded by assignment_id, the same id the
                    // request above used.
                    dbHelper.deleteRow("" + assignment_id);
                    // The parsed rows go into the same table that fetchDataFromDb reads, using the
                    // "insert" mode.
                    dbHelper.insertIntoTeacherReviewList(studentListData, "teacher_homework_remark_details", "insert");
                    // Emptied again so the next reload fills it only from the table, which makes
                    // the table the single source for what is shown.
                    studentListData.clear();
                    studentListData = new ArrayList<HomewrokreplyMetadata>();

                }

                // When offline, or when the server sends nothing, this still shows whatever the
                // local table already holds for assignment_id.
                studentListData.addAll(dbHelper.fetchDataFromDb(assignment_id));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If this fallback read also throws, studentListData stays in whatever state
                    // the failed step left it.
                    studentListData = new ArrayList<HomewrokreplyMetadata>(dbHelper.fetchDataFromDb(assignment_id));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (studentListData != null) {
                if (studentListData.size() > 0) {
                    try {
                        setAdapter(studentListData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Teacher-mode loader: it shows a progress dialog, posts the remark request and builds rows in
     * memory without writing anything to the database.
     */
    private class GetRemarkData extends AsyncTask<String, Void, String> {
        SpotsDialog dialog;
        String Url = "";
        String response = "";

        @Override
        protected void onPreExecute() {
            dialog = new SpotsDialog(_mContext, "Please wait...");
            dialog.show();
            // Replacing the list drops rows from earlier loads, so only this response's rows are
            // shown.
            studentListData = new ArrayList<HomewrokreplyMetadata>();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The regex matches an optional slash followed by ":3000/api/", and its first
                // match becomes one slash, so the base URL loses that segment before
                // REMARK_DETAILS is appended.
                Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.REMARK_DETAILS;

                JSONObject object = new JSONObject();

                // The body holds the teacher id from CLASS_TEACHER_DETAILS, the student id from
                // the teacher cache, assignment_id as homework_id, session and school from
                // AppConstant, and the token from shared_pre_auth.
                object.put("teacher_id", share_pre.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID));
                object.put("student_id", share_pre.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_STUDENT_ID));
                object.put("homework_id", assignment_id);
                object.put("session_id", AppConstant.SESSION);
                object.put("school_id", AppConstant.SCHOOL_IDD);
                object.put("token", share_pre.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                HttpConnector httpconnector = new HttpConnector(Url, AppController.mInstance);
                response = httpconnector.postData(object, Url);

                if (response != null) {

                    JSONObject obj = new JSONObject(response);
                    // Rows are built only when the code from response_status equals "200",
                    // ignoring case; otherwise the list stays empty and onPostExecute binds
                    // nothing.
                    String response_status = JsonConstants.getResponseCode(obj.optJSONObject("response_status"));
                    if (response_status != null && response_status.equalsIgnoreCase("200"))
                    {
                        obj = obj.optJSONObject("response");
                        JSONObject teacherHomeworkDetail = obj.optJSONObject("teacher_homework_detail");
                        if (teacherHomeworkDetail != null)
                        {
                            // The first row is the teacher's homework, addressed from "Me" to the
                            // student.
                            HomewrokreplyMetadata tecModel=new HomewrokreplyMetadata();
                            tecModel.setAssignment_id(assignment_id);
                            tecModel.setTeacher_content(teacherHomeworkDetail.optString("content"));
                            tecModel.setTarget_date(teacherHomeworkDetail.optString("target_date"));
                            tecModel.setCreated_date(teacherHomeworkDetail.optString("creation_date"));
                            tecModel.setTeacherAttechment(teacherHomeworkDetail.optString("attachments"));
                            tecModel.setFrom("Me");
                            tecModel.setTo(studentName);
                            studentListData.add(tecModel);
                        }

                        JSONObject submitRemarkObj = obj.optJSONObject("submit_remark_detail");
                        if (submitRemarkObj != null)
                        {
                            // The second row is the student's submission, from the student to
                            // "Me". It is added whenever submit_remark_detail exists, even if its
                            // fields are empty.
                            HomewrokreplyMetadata tecModel = new HomewrokreplyMetadata();
                            tecModel.setReply_submitted_date(submitRemarkObj.optString("submitted_date"));
                            tecModel.setContent(submitRemarkObj.optString("submitted_content"));
                            tecModel.setAttechment(submitRemarkObj.optString("submitted_attachment"));
                            tecModel.setTo("Me");
                            tecModel.setFrom(studentName);
                            studentListData.add(tecModel);

                            // The remark row is added only for a remark_date that is non-blank
                            // after trimming, so "  " adds nothing. setTeacherviewIntoAdapter
                            // looks for it at index 2.
                            if (submitRemarkObj.optString("remark_date").trim().length() > 0)
                            {
                                tecModel =new HomewrokreplyMetadata();
                                tecModel.setRemark_date(submitRemarkObj.optString("remark_date"));
                                tecModel.setRemark(submitRemarkObj.optString("remark_content"));
                                tecModel.setFrom("Me");
                                tecModel.setTo(studentName);
                                studentListData.add(tecModel);
                            }


                        }
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before binding. An empty result binds nothing and leaves the
            // list in its previous state.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            if (studentListData.size() > 0) {
                setTeacherviewIntoAdapter(studentListData);
            }
            super.onPostExecute(result);
        }
    }

}
