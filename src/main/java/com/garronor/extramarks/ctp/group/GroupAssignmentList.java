/*
 * Shows one group's header (title, creation date, owner, member names) and its assignment list,
 * and offers a chat button for the group. initViews first fills the header from the fragment
 * arguments. onCreateView then starts the NetworkCheck service with a NetworkReceiver. When that
 * receiver gets a result while online, it runs GetStudentGroupDteails, which fetches assignments
 * and group details over HTTP and then rewrites the header and list on the UI thread.
 * refreshListData, reached through MainDashBord.RefreshList, toggles the chat icon or reloads on a
 * "GROUPEDIT" status.
 */
package com.garronor.extramarks.ctp.group;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.GroupAssignmentAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.metadata.GroupAssignmentMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects arguments with at least "group_id" and "is_chat", both read without a presence check.
 * The host activity must be an ActionBarActivity that also implements
 * CreateHomework.HideShowToolBarView.
 */
public class GroupAssignmentList extends Fragment implements MainDashBord.RefreshList {

    View view;

    TextView groupName;
    TextView groupMemberNames;
    TextView dateTime;
    TextView groypOwner;
    RecyclerView groupAssignList;
    TextView no_data;
    /**
     * Replaced wholesale by each completed load, never appended to, so the adapter always shows
     * only the latest response.
     */
    ArrayList<GroupAssignmentMetaData> metaDataList;
    GroupAssignmentAdapter adapter;
    ProgressBarCircularIndeterminate progressBar;
    Context _mContext;
    SharedPrefUtil prefUtils;
    /**
     * Stays empty until onCreateView reads it from the arguments; the load task skips the request
     * while it is null or empty.
     */
    String groupId = "";
    String classId = "";
    String sectionId = "";
    /**
     * Static, so it is shared by every instance and reassigned by each initViews. refreshListData
     * changes whichever view was bound last.
     */
    public static ImageView chatIcon;

    public GroupAssignmentList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.group_assignment_details, container, false);
        // Read before initViews so the background task, which uses this field, has the id by the
        // time the receiver fires.
        groupId = getArguments().getString("group_id");

        Log.d("id group", "group id is===" + groupId);
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();

        initViews();
        settingList();

        // Throws ClassCastException if the host activity does not implement HideShowToolBarView.
        CreateHomework.HideShowToolBarView hv = (CreateHomework.HideShowToolBarView) getActivity();
        hv.hideFilterView();

        //////////////// start service for notify network connection ///////////
        GroupAssignmentList.NetworkReceiver myResultReceiver = new GroupAssignmentList.NetworkReceiver(
                null);
        // The service gets the receiver through the "receiver" extra; its reply is what starts the
        // first network load.
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);

        return view;
    }

    private void initViews() {
        // Later code reuses _mContext and prefUtils, including the background task, so this must
        // run before any load starts.
        _mContext = getActivity();
        prefUtils = new SharedPrefUtil(_mContext);

        chatIcon = (ImageView) view.findViewById(R.id.chat_start);
        no_data = (TextView) view.findViewById(R.id.no_data);
        groupMemberNames = (TextView) view.findViewById(R.id.members_name);
        groupName = (TextView) view.findViewById(R.id.title);
        dateTime = (TextView) view.findViewById(R.id.date_time_text);
        groypOwner = (TextView) view.findViewById(R.id.teacher_name);
        groupAssignList = (RecyclerView) view
                .findViewById(R.id.group_assign_list);

        // The chat icon shows only when the argument "is_chat" is "1", chat is enabled, FOR_TTP is
        // false and the app is online. Any failed condition hides it.
        if (getArguments().getString("is_chat").equalsIgnoreCase("1")
                && AppConstant.IS_CHAT_ENABLED && (!AppConstant.FOR_TTP) && AppConstant.IS_ONLINE) {
            chatIcon.setVisibility(View.VISIBLE);
        } else {
            chatIcon.setVisibility(View.GONE);
        }

        // Class and section ids come from saved preferences, not the arguments, and are forwarded
        // to the chat screen on click.
        classId = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(
                AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);

        // Normalises the comma list. For example, "Ann ,Bo,Cy " splits into three parts and
        // becomes "Ann, Bo, Cy", with no separator after the last. The text is set on each pass,
        // so only the final pass's value remains.
        if (getArguments().containsKey("group_members")) {
            String[] memersname = getArguments().getString("group_members").split(",");
            String mName = "";
            for (int i = 0; i < memersname.length; i++) {
                if (i == (memersname.length - 1)) {
                    mName = mName + (memersname[i]).trim();
                } else {
                    mName = mName + (memersname[i]).trim() + ", ";
                }

                groupMemberNames.setText(mName);
            }
        }
        // The date and owner are only read when a title is present; "group_date" is reformatted
        // through DeviceCurrentDate.
        if (getArguments().containsKey("group_title")) {
            groupName.setText(getArguments().getString("group_title"));
            dateTime.setText(DeviceCurrentDate.getDateWithTime(getArguments()
                    .getString("group_date")));
            groypOwner.setText(getArguments().getString("group_owner_name"));
        }

        chatIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    // The chat fragment is added on top of R.id.container rather than replacing
                    // it, so back returns here. Any exception while building it is caught and the
                    // tap has no effect.
                    Fragment groupFrag = new GroupChat();
                    Bundle b = new Bundle();
                    b.putString("group_id",
                            getArguments().getString("group_id"));
                    b.putString("class_id", classId);
                    b.putString("group_name",
                            getArguments().getString("group_title"));
                    b.putString("section_id", sectionId);
                    b.putString("group_owner_id",
                            getArguments().getString("group_owner_id"));
                    // The group type is fixed to "student" whatever the arguments say.
                    b.putString("group_type", "student");

                    b.putString("members_id", getArguments().getString(
                            "group_members_ids"));

                    groupFrag.setArguments(b);

                    FragmentTransaction ft = getActivity()
                            .getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.add(R.id.container, groupFrag);
                    ft.commit();
                } catch (Exception e) {
                }

            }
        });
    }

    private void settingList() {
        // The layout manager gets MainDashBord.currentActivity as its context rather than this
        // fragment's activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainDashBord.currentActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupAssignList.setLayoutManager(layoutManager);
    }




    @Override
    public void refreshListData(final String status, String classId,
                                String sectionId, String fromDate, String toDate) {

        // View changes are posted to the UI thread, so callers may invoke this from any thread.
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A "start" status shows the chat icon, "GROUPEDIT" triggers a reload when online,
                // and any other status hides the icon. Matching ignores case.
                if (status.equalsIgnoreCase("start")) {
                    chatIcon.setVisibility(View.VISIBLE);

                } else {
                    if (status.equalsIgnoreCase("GROUPEDIT")) {
                        if (AppConstant.IS_ONLINE) {

                            // The target fragment, if set, is told to refresh with all-empty
                            // arguments before this screen reloads its own data.
                            if (getTargetFragment() != null) {
                                MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) getTargetFragment();
                                refreshList.refreshListData("", "", "", "", "");
                            }
                            try {
                                GetStudentGroupDteails getStudentGroupDteails = new GetStudentGroupDteails();
                                // On Honeycomb and later, executeOnExecutor runs the task on the
                                // thread pool instead of the default serial executor, so it does
                                // not wait behind other AsyncTasks.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    getStudentGroupDteails.executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    getStudentGroupDteails.execute();
                                }
                            } catch (Exception e) {
                                System.out.print("Exception....");
                            }
                        }
                    } else {
                        chatIcon.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Multi-subject refresh has no effect on this screen.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId,
                                                   String sectionId, JSONArray subjectArray,
                                                   ArrayList<SearchItemMetaData> subjectOptions) {

    }


    /**
     * Fetches the group's assignments and details. doInBackground fills the fields and loadedList;
     * onPostExecute applies them to the views. Each instance runs once, so every reload creates a
     * new task.
     */
    private class GetStudentGroupDteails extends AsyncTask<String, Void, String> {

        private String group_title;
        private String group_owner_name;
        private String group_date;
        private String group_members;
        private ArrayList<GroupAssignmentMetaData> loadedList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list per run, filled off the UI thread and only handed to metaDataList in
            // onPostExecute.
            loadedList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // The student id comes from the "STUDENT_CLASS_INFO" preferences and goes into the
            // query alongside the stored access token.
            SharedPrefUtil sharedPrefUtilStudent = new SharedPrefUtil(_mContext);
            String studentId = sharedPrefUtilStudent.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");
            try {
                MakeHTTPConnection httpConn = new MakeHTTPConnection(_mContext);
                // With no group id, no request is made. loadedList stays empty and the header
                // fields stay null, so onPostExecute only shows the empty-state text.
                if (groupId != null && !(groupId.equalsIgnoreCase(""))) {
                    // The query carries group_id, user_type=Student, student_id and access_token
                    // appended to the group assignment URL.
                    String response = httpConn
                            .makeHTTPGetRequest(JsonConstants.SERVER_URL
                                    + JsonConstants.APPLICATION_FOLDER_PATH
                                    + JsonConstants.URL_GROUP_ASSIGNMENT + "group_id="
                                    + groupId + "&user_type=Student&student_id=" + studentId + "&" + "access_token="
                                    + prefUtils.fetch_Single_Value_From_SPF(
                                    "shared_pre_auth", "auth_access_token"));

                    if (response != null) {
                        Log.d("response", "===response" + response.toString());

                        JSONObject object = new JSONObject(response);
                        // Only a response whose "status" is "1" is parsed; any other value leaves
                        // the list empty and the header untouched.
                        if (object.optString("status")
                                .equalsIgnoreCase("1")) {
                            JSONArray array = object.optJSONArray("contents");
                            if (array.length() > 0) {
                                loadedList.addAll(JsonParsing
                                        .parseGroupAssignmentData(array));

                            }
                            // Only the first entry of "group_details" is used for the header.
                            JSONArray array_details = object.optJSONArray("group_details");
                            if (array_details.length() > 0) {
                                JSONObject objectDetails = array_details.optJSONObject(0);
                                group_members = objectDetails.optString("member_names");
                                group_title = objectDetails.optString("group_name");
                                group_date = objectDetails.optString("date_created");
                                // The owner name is not in the response, so it is taken back from
                                // the fragment arguments.
                                group_owner_name = getArguments()
                                        .getString("group_owner_name");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any network or JSON error is logged here. Whatever was parsed before the error
                // stays in the fields and list and is still shown.
                e.printStackTrace();
            }
            // The result is not used. onPostExecute reads the fields and loadedList instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Uses the same member-name formatting as initViews, applied to the server's
            // "member_names".
            if (group_members != null) {
                String[] memersname = group_members.split(",");
                String mName = "";
                for (int i = 0; i < memersname.length; i++) {
                    if (i == (memersname.length - 1)) {
                        mName = mName + (memersname[i]).trim();
                    } else {
                        mName = mName + (memersname[i]).trim() + ", ";
                    }

                    groupMemberNames.setText(mName);
                }
            }
            // If the load failed, these values are null, and the header set from the arguments
            // is kept.
            if (group_title != null) {
                groupName.setText(group_title);
                dateTime.setText(DeviceCurrentDate
                        .getDateWithTime(group_date));
                groypOwner.setText(group_owner_name);
            }

            // The adapter is rebuilt on each non-empty load rather than updated. An empty result
            // keeps the previous adapter attached and shows the no-data text over it.
            metaDataList = loadedList;
            if (metaDataList.size() > 0) {
                no_data.setVisibility(View.GONE);
                adapter = new GroupAssignmentAdapter(getActivity(),
                        metaDataList, GroupAssignmentList.this);
                adapter.notifyDataSetChanged();
                groupAssignList.setAdapter(adapter);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Ignores the result code and bundle from the network service. It decides only by
     * AppConstant.IS_ONLINE at the time the result arrives.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // When online, each result from the service starts a new load, so repeated results can
            // run several loads in parallel.
            if (AppConstant.IS_ONLINE) {

                try {
                    GetStudentGroupDteails getStudentGroupDteails = new GetStudentGroupDteails();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        getStudentGroupDteails.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        getStudentGroupDteails.execute();
                    }
                } catch (Exception e) {
                    System.out.print("Exception....");
                }


            } else {

                // With a null handler this callback may run off the UI thread, so the view change
                // is posted to the activity.
                MainDashBord.currentActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        no_data.setVisibility(View.VISIBLE);

                    }
                });


            }
        }
    }


}
