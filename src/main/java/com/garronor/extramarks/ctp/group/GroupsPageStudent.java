/*
 * Shows the signed-in student's groups in a three-column grid, with the local
 * Student_Group_Detail_History table as the only source of what is displayed. Creating the view
 * starts the NetworkCheck service with a NetworkReceiver. When the service replies, a
 * GetStudentGroupDteails task runs. If the app is online and a student id is stored, the task
 * downloads the groups and rewrites the table. It then reads the table back, sorts it
 * newest-joined first, and passes it to the grid. The dashboard can trigger the same task through
 * refreshListData, and table writes and the read-back share a lock on this class.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.StudentGroupsAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the dashboard's RefreshList callback so the dashboard can ask this fragment to reload
 * its groups.
 */
public class GroupsPageStudent extends Fragment implements MainDashBord.RefreshList
{
    View view;
    RecyclerView rView;
    private DBhelper dbhelper;
    ProgressBarCircularIndeterminate progressBar;
    SwipeRefreshLayout refresh_view;
    TextView noData,title;
    Context _mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.groups, container, false);
        initView();

        // A null handler makes onReceiveResult run on whatever thread sends the result, which is
        // why the receiver posts its work to the UI thread itself.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver",myResultReceiver);
        getActivity().startService(msgIntent);
        return view;
    }

    private void initView()
    {
        dbhelper =DBhelper.getInstance();
        refresh_view=(SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        // Pull-to-refresh is turned off, so reloads come only from the service reply or the
        // dashboard callback.
        refresh_view.setEnabled(false);
        noData=(TextView)view.findViewById(R.id.no_data);
        title=(TextView)view.findViewById(com.loopeer.shadow.R.id.title);
        rView=(RecyclerView)view.findViewById(R.id.hgroups_list);
        _mContext=getActivity();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),   3); // set the number of columns
        rView.setLayoutManager(layoutManager);

    }
    /**
     * Builds a new adapter on each load and passes this fragment to it, replacing any grid shown
     * earlier.
     */
    private void settingGrid(ArrayList<GroupHistoryMetaData> result)
    {
        StudentGroupsAdapter adapter=new StudentGroupsAdapter(getActivity(),result, this);
        rView.setAdapter(adapter);
    }
    /**
     * Reads every row of the history table through DBhelper, without filtering.
     */
    private ArrayList<GroupHistoryMetaData> fetchdataFromDb()
    {
        ArrayList<GroupHistoryMetaData> list=new ArrayList<>();
        String readQuery="select * from Student_Group_Detail_History";
        list= dbhelper.readStudentGroupHistoryDetail(readQuery);

        return list;
    }

    /**
     * Sorts the list in place by joined date, newest first. For example, if msg1 joined later than
     * msg2, comparing msg2 against msg1 gives a negative value, so msg1 goes first. Lists that are
     * null or have fewer than two entries come back unchanged.
     */
    ArrayList<GroupHistoryMetaData> sortGroupList(ArrayList<GroupHistoryMetaData> tempData){
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<GroupHistoryMetaData>() {
                    @Override
                    public int compare(GroupHistoryMetaData msg1, GroupHistoryMetaData msg2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        int comparedDate = 0;
                        try {
                            // A date that fails to parse leaves comparedDate at 0, so that entry
                            // counts as equal to the other. Any other exception thrown during the
                            // sort is caught by the outer catch, and the list is returned in
                            // whatever order the sort had reached.
                            comparedDate = sdf.parse(msg2.getGroupJoinedDate()).compareTo(sdf.parse(msg1.getGroupJoinedDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return comparedDate; //descending
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return tempData;
    }

    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        // The task is started on the UI thread because AsyncTask must be started from there. The
        // filter arguments are ignored, and nothing happens while offline.
        MainDashBord.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 if (AppConstant.IS_ONLINE){
                    new GetStudentGroupDteails().execute();
                }
            }
        });
    }

    /**
     * Multi-subject refreshes are not used on this screen and do nothing.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    /**
     * Runs the load off the UI thread. groupHistoryArrayList first holds the parsed server rows
     * and is then refilled from the database as the task's result.
     */
    public class GetStudentGroupDteails extends AsyncTask<String,String,ArrayList<GroupHistoryMetaData>>
    {
        private ArrayList<GroupHistoryMetaData> groupHistoryArrayList = new ArrayList<GroupHistoryMetaData>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Detaches the old adapter and hides the labels so stale groups are not visible while
            // the load runs.
            rView.setAdapter(null);
            noData.setVisibility(View.GONE);
            title.setVisibility(View.GONE);

        }
        @Override
        protected void onPostExecute(ArrayList<GroupHistoryMetaData> result)
        {
            super.onPostExecute(result);
            title.setVisibility(View.VISIBLE);
            // The count comes from the database read-back, so four saved rows show as "GROUPS (4)"
            // even if the download failed.
            title.setText("GROUPS (" + result.size() + ")");

            if (result.size() > 0) {
                settingGrid(result);
                noData.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected ArrayList<GroupHistoryMetaData> doInBackground(String... params)
        {
            // The online flag is checked again here because it may have changed since the task was
            // queued.
            String studentId = new SharedPrefUtil(_mContext).fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");
            if (AppConstant.IS_ONLINE) {


                MakeHTTPConnection httpConn = new MakeHTTPConnection(_mContext);

                if (studentId != null && !studentId.equalsIgnoreCase("")) {
                    // The GET query carries the stored student id and the access token saved under
                    // shared_pre_auth.
                    String response = httpConn.makeHTTPGetRequest( JsonConstants.SERVER_URL
                            + JsonConstants.APPLICATION_FOLDER_PATH + "studentgroup/?student_id="
                            + studentId + "&access_token=" + new SharedPrefUtil(_mContext).fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

                    if (response != null) {
                        System.out.println("response json object is=====" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject != null) {
                                String status = jsonObject.optString("status");
                                // Status "1" replaces the table's contents and status "0" empties
                                // it. Any other status leaves the saved rows as they are.
                                if (status.equalsIgnoreCase("1")) {
                                    JSONArray content = jsonObject.optJSONArray("contents");
                                    groupHistoryArrayList = new ArrayList<GroupHistoryMetaData>();
                                    groupHistoryArrayList.clear();
                                    // If "contents" is missing, optJSONArray returns null and
                                    // length() throws. The outer catch handles that, and the table
                                    // is left untouched.
                                    for (int i = 0; i < content.length(); i++) {
                                        JSONObject dataJsonObject = null;
                                        try {
                                            dataJsonObject = content.getJSONObject(i);
                                            GroupHistoryMetaData groupHistoryMetaData = null;
                                            groupHistoryMetaData = new GroupHistoryMetaData();
                                            groupHistoryMetaData.setGroupId(dataJsonObject.optString("group_id"));
                                            groupHistoryMetaData.setGroupName(dataJsonObject.optString("group_name"));
                                            groupHistoryMetaData.setGroupTeacherName(dataJsonObject.optString("teacher_name"));
                                            // Tidies the member list separator, so "A ,B" becomes
                                            // "A, B".
                                            groupHistoryMetaData.setGroupMembers(dataJsonObject.optString("group_members").replaceAll(" ,", ", "));
                                            groupHistoryMetaData.setGroupJoinedDate(dataJsonObject.optString("joined_date"));
                                            groupHistoryMetaData.setGroupSubjectName(dataJsonObject.optString("subject_name"));
                                            groupHistoryMetaData.setChatActive(dataJsonObject.optString("chat_status"));
                                            groupHistoryMetaData.setGroupMembersIds(dataJsonObject.optString("member_ids"));
                                            groupHistoryMetaData.setGroupownerId(dataJsonObject.optString("group_owner_id"));
                                            groupHistoryMetaData.setGroupStatus(dataJsonObject.optString("ctp_group_status"));
                                            groupHistoryArrayList.add(groupHistoryMetaData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    String dltQuery = "delete from Student_Group_Detail_History";
                                    System.out.println("dlt query is=============" + dltQuery);
                                    // The delete and the insert sit under one lock, so another
                                    // task's read at the end cannot see the table between the two
                                    // steps.
                                    synchronized (GroupsPageStudent.class) {
                                        dbhelper.executeSQLQuery(dltQuery);
                                        dbhelper.insertIntoStudentGroupDetailHistoryTable(groupHistoryArrayList, "Student_Group_Detail_History");
                                    }

                                } else if (status.equalsIgnoreCase("0")) {
                                    String dltQuery = "delete from Student_Group_Detail_History";
                                    synchronized (GroupsPageStudent.class) {
                                        dbhelper.executeSQLQuery(dltQuery);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Whatever happened above, the result is always rebuilt from the table. When offline,
            // without a student id, or after a failed request, the last saved groups are shown.
            groupHistoryArrayList.clear();
            synchronized (GroupsPageStudent.class) {
                groupHistoryArrayList.addAll(sortGroupList(fetchdataFromDb()));
            }
            return groupHistoryArrayList;
        }
    }

    /**
     * Receives the NetworkCheck reply. The result code and bundle are ignored, so any reply starts
     * a load.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GetStudentGroupDteails getStudentGroupDteails = new GetStudentGroupDteails();
                        // On Honeycomb and later, the thread-pool executor lets this task run
                        // alongside other AsyncTasks instead of waiting in the serial queue.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                            getStudentGroupDteails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
                        else{
                            getStudentGroupDteails.execute();
                        }
                    }catch (Exception e){
                        System.out.print("Exception....");
                    }
                }
            });
        }
    }
}
