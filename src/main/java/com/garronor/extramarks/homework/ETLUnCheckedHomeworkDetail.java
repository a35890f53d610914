/*
 * Shows a teacher the students whose submitted homework has no remark yet, for the homework whose
 * id, title, class, subject and due date were saved earlier in the homework-details shared
 * preferences. onCreateView fills the header from those preferences and then starts the
 * NetworkCheck service with a NetworkReceiver, whose constructor launches
 * GetTeacherAssignmentInfoParser. That task posts the homework id, school id and auth token to the
 * server, caches the homework's own fields in a second preference group, and parses the student
 * rows. Back on the UI thread, setAllList filters those rows into uncheckedHomworkList, and
 * settingAdapter binds them or shows the no-data text. Pull-to-refresh and refreshListData run the
 * same load again.
 */
package com.garronor.extramarks.homework;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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

import com.garronor.extramarks.ctp.adapters.HomeworkUnCheckedListAdapter;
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

/**
 * Implements RefreshList so the dashboard can ask for a reload, and OnRefreshListener so a
 * swipe-down can do the same.
 */
public class ETLUnCheckedHomeworkDetail extends Fragment implements MainDashBord.RefreshList,
        SwipeRefreshLayout.OnRefreshListener {
    View view;
    RecyclerView listview;
    SharedPrefUtil pref_utils;
    TextView subjectName, submissionDate, topicName, classSection, no_data;
    DBhelper dbhelper;
    /**
     * The background task fills its own local list with the same name, so the getAssignmentsInfo
     * field stays empty. uncheckedHomworkList is the list handed to the adapter and is refilled in
     * place on each load.
     */
    public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo, uncheckedHomworkList;
    HomeworkUnCheckedListAdapter adapter;
    /**
     * masterId is read once in onCreateView, before the load starts, and is sent as the
     * homework_id of every request.
     */
    String refreshListOf = "", masterId = "";
    SwipeRefreshLayout refreshableView;
    /**
     * Raw submission date as stored in preferences; the header shows a printable form, while the
     * adapter label uses this unformatted value.
     */
    String date = "";
    ImageView viewHomework;

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.etl_homework_details, container, false);
        listview = (RecyclerView) view.findViewById(R.id.homework_list_details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listview.setLayoutManager(layoutManager);


        pref_utils = new SharedPrefUtil(getActivity());
        topicName = (TextView) view.findViewById(R.id.topic_text);
        classSection = (TextView) view.findViewById(R.id.class_section);
        subjectName = (TextView) view.findViewById(R.id.subject_name);
        submissionDate = (TextView) view.findViewById(R.id.submission_date);

        dbhelper = DBhelper.getInstance();

        no_data = (TextView) view.findViewById(R.id.no_data);
        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.login_header);
        viewHomework = (ImageView) view.findViewById(R.id.view_homework);
        viewHomework.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ETlHomeworkViewFragment fragment = new ETlHomeworkViewFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment).commit();
            }
        });
        // Pull-to-refresh is only allowed while the list is scrolled to the top
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                    // visible, for example on an empty list, so that case also falls into the
                    // enabling branch.
                    int firstPos = (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition());
                    if (firstPos > 0) {
                        refreshableView.setEnabled(false);
                    } else {
                        refreshableView.setEnabled(true);
                        // Stops a drag that begins while a refresh is running, so the list does
                        // not scroll under the spinner.
                        if (listview.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing())
                            listview.stopScroll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        // This must run before the receiver is built, because the background task reads masterId
        // when it runs.
        masterId = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
                AppConstant.HOMEWORK_MASTER_ID);
        topicName.setText(pref_utils.fetch_Single_Value_From_SPF(
                AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
        classSection.setText(pref_utils.fetch_Single_Value_From_SPF(
                AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME)
                + "-"
                + pref_utils.fetch_Single_Value_From_SPF(
                AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
                AppConstant.HOMEWORK_SECTION_NAME));

        subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(
                AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
                AppConstant.HOMEWORK_SUBJECT_NAME));

        submissionDate.setText(DeviceCurrentDate.getPrintableDate(pref_utils
                .fetch_Single_Value_From_SPF(
                        AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
                        AppConstant.HOMEWORK_SUB_DATE)));
        // Kept separately from the header text so settingAdapter can build the adapter label from
        // the unformatted value.
        date = pref_utils.fetch_Single_Value_From_SPF(
                AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
                AppConstant.HOMEWORK_SUB_DATE);
        getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
        uncheckedHomworkList = new ArrayList<>();
        // Building the receiver already starts the data load in its constructor, so fetching
        // begins here, before the service has run; the service gets the receiver under the
        // "receiver" extra.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);

        return view;
    }

    /**
     * Binds a fresh adapter for the given rows. Its label joins the homework title and the raw
     * date with a colon, so title "Algebra" and date d give "Algebra:d". The adapter also gets the
     * target fragment and this fragment.
     */
    private void settingAdapter(final ArrayList<TeacherHomeworkDetailTableInfo> result) {
        // Hidden first so that a non-empty result clears the no-data text left by an earlier empty
        // load.
        no_data.setVisibility(View.GONE);
        if (result.size() > 0) {
            adapter = new HomeworkUnCheckedListAdapter(getActivity(), result,
                    pref_utils.fetch_Single_Value_From_SPF(
                            AppConstant.SHARED_PREF_HOMEWORK_DETAILS,
                            AppConstant.HOMEWORK_TITLE)
                            + ":"
                            + date, getTargetFragment(), this);
            listview.setAdapter(adapter);
        } else {
            // With an empty list the old adapter is removed, so rows from a previous load are not
            // left on screen.
            listview.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void refreshListData(String classId, String sectionId,
                                String subjectId, String fromDate, String toDate) {
        // Runs on the main thread so the AsyncTask is started there and the fragment lookup
        // touches the UI safely. It uses serial execute(), while NetworkReceiver uses the
        // thread-pool executor.
        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                refreshListOf = "All Students";
                new GetTeacherAssignmentInfoParser("all_data").execute();
                Fragment fm = MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
                // The refresh is passed on with fixed strings, and only when the fragment
                // currently in the container is an ETLHomeworkDetail.
                if (fm instanceof ETLHomeworkDetail) {
                    ((MainDashBord.RefreshList) fm).refreshListData("refresh", "y", "y", "y", "y");
                }
            }

        });
    }

    /**
     * Fetches one homework's student rows off the main thread. doInBackground does the request and
     * parsing, and onPostExecute filters the rows and updates the list. dataLoadFor keeps the
     * constructor argument; every caller shown passes "all_data".
     */
    public class GetTeacherAssignmentInfoParser extends
            AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>> {
        String dataLoadFor = "";
        String Url = "", response = "";

        public GetTeacherAssignmentInfoParser(String string) {
            dataLoadFor = string;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(
                String... params) {
            MakeHTTPConnection conn = new MakeHTTPConnection(getActivity());
            // An empty list comes back when the app is offline, the status is not 200, or any
            // exception occurs; onPostExecute then shows the no-data text.
            ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();

            try {
                Log.e("", "master id==" + masterId);
                if (AppConstant.IS_ONLINE) {
                    // The regex drops an optional slash followed by ":3000/api/" and puts "/" in
                    // its place, so a base ending in "host:3000/api/" becomes "host/" before the
                    // endpoint path is added.
                    Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/")
                            + JsonConstants.GET_HOMEWORK_DETAILS;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("homework_id", masterId);
                    jsonObject.put("school_id", AppConstant.SCHOOL_IDD);
                    // The auth token is read from the "shared_pre_auth" preference group under
                    // "auth_access_token".
                    jsonObject.put("token", pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                    HttpConnector connector = new HttpConnector(Url, AppController.mInstance);
                    response = connector.postData(jsonObject, Url);
                    if (response != null) {

                        JSONObject jobj = new JSONObject(response);
                        JSONObject response_status = jobj
                                .optJSONObject("response_status");
                        String statusCode = JsonConstants
                                .getResponseCode(response_status);
                        // Compared case-insensitively against "200"; a null code or any other code
                        // skips parsing and leaves the list empty.
                        if (statusCode != null
                                && statusCode.equalsIgnoreCase("200")) {
                            JSONObject response_object = jobj.optJSONObject("response");
                            JSONObject hdetails = response_object.optJSONObject("homework_detail");
                            // The homework's own fields are cached only when the object is
                            // present. The student rows below are still parsed when it is absent.
                            if (hdetails != null) {
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_SUBJECT_NAME, hdetails.optString("subject"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_CLASS_ID, hdetails.optString("class_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_SECTION_ID, hdetails.optString("section_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_SUBJECT_ID, hdetails.optString("subject_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_CLASS_SECTION, hdetails.optString("class_section_name"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_TITLE, hdetails.optString("title"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE,
                                        AppConstant.REAMRK_CONETNT, hdetails.optString("content"));
                            }
                            // getJSONArray throws when "student_detail" is missing. The catch
                            // below swallows the error, so the result is an empty list rather than
                            // a crash.
                            JSONArray content = response_object
                                    .getJSONArray("student_detail");

                            getAssignmentsInfo.clear();
                            // Rows are built with masterId and the subject name currently shown in
                            // the header; the other arguments are passed as empty strings.
                            getAssignmentsInfo.addAll(JsonConstants
                                    .parseHomeworkDteails(content, "", masterId, "", "", "", subjectName.getText().toString().trim()));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return getAssignmentsInfo;
        }

        @Override
        protected void onPostExecute(ArrayList<TeacherHomeworkDetailTableInfo> result) {
            super.onPostExecute(result);
            // The spinner is stopped on every result, including empty and failed loads.
            refreshableView.setRefreshing(false);
            // A non-empty result can still filter down to nothing; settingAdapter then shows the
            // no-data text as well.
            if (result.size() > 0) {
                setAllList(result);
                settingAdapter(uncheckedHomworkList);
            } else {
                listview.setAdapter(null);
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    // Starts loading the homework details as soon as it is created
    private class NetworkReceiver extends ResultReceiver {
        /**
         * The Handler is null, and the load is started right in the constructor, so each new
         * receiver triggers exactly one fetch.
         */
        public NetworkReceiver(Handler handler) {
            super(handler);
            refreshListOf = "All Students";
            try {
                GetTeacherAssignmentInfoParser getTeacherAssignmentInfoParser = new GetTeacherAssignmentInfoParser(
                        "all_data");
                // From Honeycomb on, the thread-pool executor lets this task run alongside other
                // AsyncTasks instead of waiting in the serial queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getTeacherAssignmentInfoParser.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[0]);
                } else {
                    getTeacherAssignmentInfoParser.execute(new String[0]);
                }
            } catch (Exception e) {
                // A failure to start the task is only printed, so the list keeps its previous
                // contents and the spinner state is left unchanged.
                System.out.print("Exception....");
            }

        }
    }

    @Override
    public void refreshListDataWithMultipleSubject(final String classId,
                                                   final String sectionId, final JSONArray subjectId,
                                                   final ArrayList<SearchItemMetaData> listofSubjects) {

    }

    @Override
    public void onRefresh() {
        // A swipe repeats the onCreateView load: a new receiver starts a new fetch, and
        // onPostExecute later stops the spinner.
        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);
            }
        });
    }

    // Keeps only submitted homework that has no remark yet
    private void setAllList(ArrayList<TeacherHomeworkDetailTableInfo> resultQuery) {
        // Cleared first so that repeated refreshes replace the list instead of adding to it.
        uncheckedHomworkList.clear();
        for (int i = 0; i < resultQuery.size(); i++) {
            String submitted_date = resultQuery.get(i).getSubmittedDate();
            // A row is kept only when its remark status is null or blank and its submitted date is
            // neither null, empty nor "false". For example, rows (remark blank, date d), (remark
            // "x", date d) and (remark blank, date "false") leave only the first.
            if ((resultQuery.get(i).getRemark_status() == null || resultQuery.get(i).getRemark_status().trim().length() <= 0)
                    && submitted_date != null && !submitted_date.equalsIgnoreCase("false") && !submitted_date.equalsIgnoreCase("")) {
                uncheckedHomworkList.add(resultQuery.get(i));
            }

        }
    }
}
