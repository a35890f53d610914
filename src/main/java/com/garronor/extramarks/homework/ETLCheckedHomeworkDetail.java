/*
 * Shows the student submissions for one homework, keeping only those that carry a remark status.
 * onCreateView fills the header from homework values stored in shared preferences, then builds a
 * NetworkReceiver, whose constructor starts GetTeacherAssignmentInfoParser, and starts the
 * NetworkCheck service with that receiver. The task posts the stored homework id to the server,
 * caches the returned homework_detail fields in a second preferences file and parses
 * student_detail into rows. onPostExecute filters those rows through setAllList and hands them to
 * settingAdapter. Swipe-to-refresh and refreshListData repeat the same load, and refreshListData
 * also asks an ETLHomeworkDetail in the container to refresh.
 */
package com.garronor.extramarks.homework;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HomeworkcheckListAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETLCheckedHomeworkDetail extends Fragment implements MainDashBord.RefreshList,SwipeRefreshLayout.OnRefreshListener{

    RecyclerView listview;
    TextView topicName, classSection,subjectName,submissionDate,no_data;
    SharedPrefUtil pref_utils;
    HomeworkcheckListAdapter adapter;
    String refreshListOf = "";
    /**
     * getAssignmentsInfo keeps the last unfiltered result from onPostExecute. checkedHomeworkList
     * is the filtered list, which setAllList clears and refills in place, so the same list object
     * goes to every adapter that settingAdapter builds.
     */
    public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo,checkedHomeworkList;
    DBhelper dbhelper;
    ImageView viewHomework;
    /**
     * Both are read from the SHARED_PREF_HOMEWORK_DETAILS preferences in onCreateView: masterId is
     * sent as homework_id, and date keeps the stored submission date unchanged for the adapter
     * header, while submissionDate shows the printable form.
     */
    String masterId  = "",date = "";

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    View view;
    SwipeRefreshLayout  refreshableView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.etl_homework_details,container,false);
        listview = (RecyclerView) view.findViewById(R.id.homework_list_details);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listview.setLayoutManager(layoutManager);
        pref_utils = new SharedPrefUtil(getActivity());
        topicName = (TextView) view.findViewById(R.id.topic_text);
        classSection = (TextView) view.findViewById(R.id.class_section);
        subjectName = (TextView) view.findViewById(R.id.subject_name) ;
        submissionDate = (TextView) view.findViewById(R.id.submission_date);
        dbhelper =DBhelper. getInstance();
        no_data = (TextView) view.findViewById(R.id.no_data);
        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.login_header);
        viewHomework = (ImageView) view.findViewById(R.id.view_homework);
        // add, rather than replace, puts ETlHomeworkViewFragment on top in R.id.container, so this
        // fragment stays underneath it.
        viewHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ETlHomeworkViewFragment fragment = new ETlHomeworkViewFragment();
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        });

        // Every header value comes from the SHARED_PREF_HOMEWORK_DETAILS file, so the homework
        // must be stored there before this fragment opens, and masterId must be set before the
        // load below starts.
        masterId = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID);
        topicName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
        classSection.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME) + "-" +
                pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME));
        subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME));
        submissionDate.setText(DeviceCurrentDate.getPrintableDate(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE)));
        date = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE);
        checkedHomeworkList = new ArrayList<>();
        getAssignmentsInfo = new ArrayList<>();

        // Swipe-to-refresh is enabled only when the first fully visible row is position 0 or none
        // is fully visible (NO_POSITION is -1), so pulling in the middle of the list scrolls
        // instead of refreshing.
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try{
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                    if(firstPos>0){
                        refreshableView.setEnabled(false);
                    }else{
                        refreshableView.setEnabled(true);

                        // While a refresh runs at the top of the list, a new drag is stopped so
                        // the rows do not move under the spinner.
                        if(listview.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing())
                        {
                            listview.stopScroll();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The load starts here, in the receiver's constructor, before NetworkCheck reports
        // anything back.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
        return  view;
    }
    /**
     * Hides no_data first. A non-empty result gets a new HomeworkcheckListAdapter whose header is
     * the title, a colon and the raw submission date; an empty one removes the adapter and shows
     * no_data again.
     */
    private void settingAdapter(ArrayList<TeacherHomeworkDetailTableInfo> result){
        no_data.setVisibility(View.GONE);
        if (result.size() > 0) {
            adapter = new HomeworkcheckListAdapter(getActivity(), result, pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS,AppConstant.HOMEWORK_TITLE)+":"+date,
                getTargetFragment(), this);
            listview.setAdapter(adapter);
        } else{
            listview.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
        }
    }

   /**
    * Keeps rows whose remark status is non-null, not blank after trimming, and not "Inactive" in
    * any letter case: "Checked" stays, while "   " and "INACTIVE" go. Only the blank test trims,
    * so " Inactive" with a leading space is kept.
    */
   private void setAllList(ArrayList<TeacherHomeworkDetailTableInfo> list ){
       checkedHomeworkList.clear();
       for(int i=0;i<list.size();i++) {
           if (list.get(i).getRemark_status() != null && list.get(i).getRemark_status().trim().length() > 0 && !list.get(i).getRemark_status().equalsIgnoreCase("Inactive")) {
               checkedHomeworkList.add(list.get(i));
           }
       }
   }

    /**
     * All five filter arguments are ignored. The same full reload as onCreateView runs on the UI
     * thread, and if the container of MainDashBord.currentActivity holds an ETLHomeworkDetail,
     * that fragment is told to refresh with fixed strings.
     */
    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        getActivity().runOnUiThread(new Runnable(){
            public void run() {
                refreshListOf = "All Students";
                try {
                    GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser("all_data");
                    // From Honeycomb on, execute() runs tasks one at a time on a shared background
                    // thread, so the thread pool lets this load run alongside other tasks.
                    // executeOnExecutor does not exist on older versions, so those use execute().
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        assignmentInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); } else {
                        assignmentInfoTask.execute(); }

                } catch (Exception ex) {
                    System.out.print("Exception....");
                }
                Fragment fm = MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
                if (fm instanceof ETLHomeworkDetail) {
                    ((MainDashBord.RefreshList) fm).refreshListData("refresh", "y", "y", "y", "y");
                }
            }
        });

    }

    /**
     * Left empty, so a multi-subject filter change does not reload this fragment.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    @Override
    public void onRefresh() {
        // Each pull builds a new NetworkReceiver, which restarts the load at once, and starts
        // NetworkCheck again. The spinner stops in onPostExecute.
        getActivity().runOnUiThread(new Runnable(){
            public void run() {
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);
            }
        });
    }

    /**
     * All its work happens in the constructor, which sets refreshListOf and starts a parallel
     * load. It declares no onReceiveResult, and ResultReceiver's default does nothing, so the
     * service's reply triggers nothing here.
     */
    private class NetworkReceiver extends ResultReceiver
    {
        public NetworkReceiver(Handler handler)
        {
            super(handler);
            refreshListOf = "All Students";
            try {
                GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser("all_data");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    assignmentInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); } else {
                    assignmentInfoTask.execute(); }

            } catch (Exception ex) {
                System.out.print("Exception....");
            }

        }
    }
    public class GetTeacherAssignmentInfoParser extends AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>> {

        String dataLoadFor = "";
        String Url = "";
        String response = "";
        public GetTeacherAssignmentInfoParser(String string) {
            dataLoadFor = string;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(String... params) {
            MakeHTTPConnection obj_MakeHTTPConnection = new MakeHTTPConnection(getActivity());
            // This local list shadows the field of the same name. It comes back empty when
            // offline, when the status is not 200, or when parsing fails before addAll, and
            // onPostExecute turns that into the no_data view.
            ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<>();


            try{

                Log.e("","master id=="+masterId);
                if(AppConstant.IS_ONLINE){
                    // The regex removes an optional slash followed by ":3000/api/" from
                    // SERVER_URL, so a base ending in "host:3000/api/" becomes "host/" before
                    // GET_HOMEWORK_DETAILS is appended.
                    Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/","/")+JsonConstants.GET_HOMEWORK_DETAILS;
                    JSONObject object = new JSONObject();
                    object.put("homework_id", masterId);
                    object.put("school_id",AppConstant.SCHOOL_IDD);
                    object.put("token",pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth","auth_access_token"));

                    HttpConnector userAuthenticationRequest = new HttpConnector(Url, AppController.mInstance);
                    response = userAuthenticationRequest.postData(object, Url);

                    if(response!=null){
                        JSONObject response_object = new JSONObject(response);
                        String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
                        // The status is compared as text, so only a code of "200" leads to
                        // parsing; any other code leaves the list empty.
                        if(status!=null && status.equalsIgnoreCase("200")){
                            JSONObject inner_object = response_object.optJSONObject("response");
                            JSONObject hdetails = inner_object.optJSONObject("homework_detail");
                            // homework_detail is optional. When present, its fields are cached in
                            // the Teacher_HW_CACHE preferences, which this class never reads back.
                            if(hdetails!=null){
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_SUBJECT_NAME, hdetails.optString("subject"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CLASS_ID, hdetails.optString("class_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_SECTION_ID, hdetails.optString("section_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_SUBJECT_ID, hdetails.optString("subject_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CLASS_SECTION, hdetails.optString("class_section_name"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_TITLE,hdetails.optString("title"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.REAMRK_CONETNT,hdetails.optString("content"));
                            }
                            // getJSONArray throws when student_detail is missing, and the catch
                            // below then returns the still-empty list.
                            JSONArray content = inner_object.getJSONArray("student_detail");
                            getAssignmentsInfo.clear();

                            getAssignmentsInfo.addAll(JsonConstants.parseHomeworkDteails(content,"",masterId,"","","", pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME)));
                        }
                    }

                }

                return  getAssignmentsInfo;
            }catch (Exception e){
                e.printStackTrace();
            }
            return  getAssignmentsInfo;
        }

        @Override
        protected void onPostExecute(ArrayList<TeacherHomeworkDetailTableInfo> result) {
            super.onPostExecute(result);
            // Stops the pull spinner for every result, including the empty lists from offline or
            // failed loads.
            refreshableView.setRefreshing(false);
            getAssignmentsInfo = result;
            // An empty result shows no_data and detaches the current adapter. A non-empty result with
            // nothing passing the remark filter is cleared by settingAdapter.
            if(result.size()>0){
                setAllList(result);

                settingAdapter(checkedHomeworkList);

            }else{
                listview.setAdapter(null);
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
