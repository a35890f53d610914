/*
 * Shows one homework's header fields and a per-student list for it. onCreateView reads the
 * homework id, title, class-section, subject and submission date from shared preferences, then
 * builds a NetworkReceiver whose constructor starts a GetTeacherAssignmentInfoParser task; the
 * same receiver is handed to the NetworkCheck service. The task posts the homework id, school id
 * and auth token to the server, caches header fields in a preference group, keeps the attachments
 * in a static array and parses the student list, which onPostExecute passes to settingAdapter.
 * Swipe-to-refresh and refreshListData start the same load again. The dashboard's notification
 * count is hidden while the fragment is created and shown again in onDestroy if it has text.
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

import com.garronor.extramarks.ctp.adapters.HomeworkAllDetailsAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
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
 * Implements RefreshList so the dashboard can trigger a reload, and OnRefreshListener so a
 * swipe-down gesture can trigger one.
 */
public class ETLHomeworkDetailFragment extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener {
    View view;
    ImageView viewHomework;
    RecyclerView listview;
    SwipeRefreshLayout refreshableView;
    SharedPrefUtil pref_utils;
    /**
     * Starts as an empty list in onCreateView and is replaced by each finished task's result in
     * onPostExecute.
     */
    public ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo;
    HomeworkAllDetailsAdapter adapter;
    TextView titleClass, classSection, subjectName, submissionDate, topicName;
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    DBhelper dbhelper;
    TextView no_data;
    /**
     * Static, so it is shared by every instance; the background task sets it to the response's
     * attachments, or to an empty array when the response has no homework_detail.
     */
    public static JSONArray attachments;
    String refreshListOf = "";

    public ETLHomeworkDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Both are filled in onCreateView. masterId is sent as homework_id, and date keeps the raw
     * stored submission date for the adapter header.
     */
    String masterId = "";
    String date = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hidden here and made visible again in onDestroy.
        MainDashBord.txtAllNotifiCount.setVisibility(View.GONE);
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
            public void onClick(View v) {
                ETlHomeworkViewFragment mFragment = new ETlHomeworkViewFragment();
                // add rather than replace, together with the back stack, keeps this fragment
                // underneath so Back returns to it.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, mFragment).commit();
            }
        });
        // Must be read before the receiver is created below, because creating the receiver starts
        // the background load that sends masterId.
        masterId = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID);
        topicName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
        classSection.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME) + "-" + pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME));
        subjectName.setText(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME));
        submissionDate.setText(DeviceCurrentDate.getPrintableDate(pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE)));
        // submissionDate shows the printable form, while date keeps the stored value that
        // settingAdapter appends to the list header.
        date = pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE);
        getAssignmentsInfo = new ArrayList<TeacherHomeworkDetailTableInfo>();
        // Creating the receiver is what starts the first load; the null handler means no Handler
        // is attached to it.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
        // Allows swipe-to-refresh only when the list is at its top. For example, if item 3 is the
        // first fully visible row, firstPos is 3 and refresh is disabled; at position 0, or -1
        // when no row is fully visible, it is enabled.
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstPos > 0) {
                        refreshableView.setEnabled(false);
                    } else {
                        refreshableView.setEnabled(true);
                        // While a refresh is running at the top of the list, a drag is stopped so
                        // the list does not scroll under the spinner.
                        if ((listview.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) && refreshableView.isRefreshing()) {
                            listview.stopScroll();
                        }
                    }
                } catch (Exception e) {
                    // A failed cast or lookup is only printed, and the refresh state stays as it
                    // was.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * An empty result clears the adapter and shows the "no data" view. Otherwise a new adapter is
     * built whose header text is the stored title plus ":" plus the raw date.
     */
    private void settingAdapter(ArrayList<TeacherHomeworkDetailTableInfo> result) {
        no_data.setVisibility(View.GONE);
        if (result.size() > 0) {
            adapter = new HomeworkAllDetailsAdapter(getActivity(), result, pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE) + ":" + date, this.getTargetFragment(), this);
            listview.setAdapter(adapter);
        } else {
            listview.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    private class NetworkReceiver extends ResultReceiver {
        // Loading of the homework details starts as soon as the receiver is created
        public NetworkReceiver(Handler handler) {
            super(handler);
            refreshListOf = "All Students";
            try {
                GetTeacherAssignmentInfoParser getTeacherAssignmentInfoParser = new GetTeacherAssignmentInfoParser("all_data");
                // On API 11 and above the task runs on the thread pool, so it can run alongside
                // other AsyncTasks instead of waiting in the default serial queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // executeOnExecutor added in API 11
                    getTeacherAssignmentInfoParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    getTeacherAssignmentInfoParser.execute();
                }
            } catch (Exception e) {
                // A failure while starting the task is only printed, and the list keeps its
                // current contents.
                System.out.print("Exception....");
            }
        }
    }

    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        // The arguments are ignored and the full list is reloaded. The work is posted to the UI
        // thread because an AsyncTask has to be created and started there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshListOf = "All Students";
                try {
                    GetTeacherAssignmentInfoParser assignmentInfoTask = new GetTeacherAssignmentInfoParser("all_data");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // executeOnExecutor added in API 11
                        assignmentInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        assignmentInfoTask.execute();
                    }
                } catch (Exception e) {
                    System.out.print("Exception....");
                }
            }
        });
    }


    /**
     * Runs the network request off the main thread and returns the parsed student rows to
     * onPostExecute on the UI thread.
     */
    public class GetTeacherAssignmentInfoParser extends AsyncTask<String, String, ArrayList<TeacherHomeworkDetailTableInfo>> {
        String dataLoadFor = "";
        String Url = "";
        String response = "";

        public GetTeacherAssignmentInfoParser(String loadFor) {
            dataLoadFor = loadFor;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<TeacherHomeworkDetailTableInfo> doInBackground(String... params) {
            // Each run fills its own list rather than the shared one the adapter may still hold.
            // Any exception below returns this new list, possibly empty.
            ArrayList<TeacherHomeworkDetailTableInfo> getAssignmentsInfo = new ArrayList<>();

            try {

                Log.e("", "master id==" + masterId);
                // When offline, nothing is requested and the empty list is returned, so
                // settingAdapter shows "no data".
                if (AppConstant.IS_ONLINE) {
                    Url = JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + JsonConstants.GET_HOMEWORK_DETAILS;

                    JSONObject object = new JSONObject();
                    object.put("homework_id", masterId);
                    object.put("school_id", AppConstant.SCHOOL_IDD);
                    object.put("token", pref_utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                    HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
                    response = httpConnector.postData(object, Url);
                    // A null response falls through and yields an empty list.
                    if (response != null) {
                        JSONObject response_object = new JSONObject(response);
                        String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
                        // Only a status equal to "200", ignoring case, is parsed. Any other status
                        // gives an empty list.
                        if ((status != null) && (status.equalsIgnoreCase("200"))) {
                            // If "response" is missing, inner_object is null and the next line
                            // throws; the catch below then returns the empty list.
                            JSONObject inner_object = response_object.optJSONObject("response");
                            JSONObject hdetails = inner_object.optJSONObject("homework_detail");
                            if (hdetails != null) {
                                // These header fields go to the Teacher_HW_CACHE preference group.
                                // optString stores an empty string for any key missing from the
                                // response.
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_NAME, hdetails.optString("subject"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_ID, hdetails.optString("class_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SECTION_ID, hdetails.optString("section_id"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_SUBJECT_ID, hdetails.optString("subject_id"));

                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CLASS_SECTION, hdetails.optString("class_section_name"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_TITLE, hdetails.optString("title"));
                                pref_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.REAMRK_CONETNT, hdetails.optString("content"));
                            }
                            // getJSONArray throws when homework_detail exists but has no
                            // attachments array. In that case the student list below is not
                            // parsed, attachments keeps its previous value and an empty list is
                            // returned.
                            attachments = (hdetails != null) ? hdetails.getJSONArray("attachments") : new JSONArray();
                            JSONArray content = inner_object.getJSONArray("student_detail");
                            getAssignmentsInfo.clear();
                            // Rows are parsed from student_detail using the homework id and the
                            // subject name stored in preferences; the other arguments are passed
                            // as empty strings.
                            getAssignmentsInfo.addAll(JsonConstants.parseHomeworkDteails(content, "", masterId, "", "", "", pref_utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return getAssignmentsInfo;

        }

        @Override
        protected void onPostExecute(final ArrayList<TeacherHomeworkDetailTableInfo> result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so swapping the shared field here does not race with the
            // adapter.
            getAssignmentsInfo = result;
            // The spinner is stopped whether the load succeeded, failed or returned no rows.
            refreshableView.setRefreshing(false);
            settingAdapter(result);
        }

    }

    @Override
    public void onRefresh() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As in onCreateView, creating the receiver starts a fresh load of this fragment's
                // list.
                NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                getActivity().startService(msgIntent);
                Fragment fm = MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
                // If the fragment currently in the container is an ETLHomeworkDetail, it is also
                // asked to reload, with fixed argument values.
                if ((fm instanceof ETLHomeworkDetail)) {
                    ((MainDashBord.RefreshList) fm).refreshListData("refresh", "y", "y", "y", "y");
                }
            }
        });

    }

    /**
     * Left empty, so multi-subject refresh requests have no effect on this screen.
     */
    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The count is shown again only if it has text, so an empty count stays hidden.
        if (!MainDashBord.txtAllNotifiCount.getText().toString().equals("")) {
            MainDashBord.txtAllNotifiCount.setVisibility(View.VISIBLE);
        }
    }
}
