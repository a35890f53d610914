/*
 * Shows homework assignments in a swipe-to-refresh list. The first list comes from the fragment
 * arguments and is shown as given. A pull-to-refresh while online starts GetHomeworkList, which
 * posts a JSON request on a worker thread and parses the returned homework array. Back on the main
 * thread, it keeps only rows whose submission count shows a nonzero received total equal to the
 * checked total. setAdapter is the single point that switches between the list and the noData
 * view, and a scroll listener allows the refresh gesture only while the list is at its top.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ETLHomeworkCheckedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rView;
    TextView noData;
    View view;
    Context _mContext;
    ArrayList<TeacherHomeworkTableInfo> resultList;
    String classId = "",sectionId = "",subjectId ="",dateFrom="",dateTo="";
    SharedPrefUtil prefUtils;
    SwipeRefreshLayout refreshableView;
    ArrayList<TeacherHomeworkTableInfo> getCheckedAssignments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.groups, container, false);

        rView = (RecyclerView) view.findViewById(R.id.hgroups_list);
        noData = (TextView) view.findViewById(R.id.no_data);
        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.login_header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rView.setLayoutManager(layoutManager);
        prefUtils = new SharedPrefUtil(getActivity());
        _mContext = getActivity();
        getCheckedAssignments =  new ArrayList<TeacherHomeworkTableInfo>();
        resultList = new ArrayList<TeacherHomeworkTableInfo>();
        // Expects the arguments bundle to carry an ArrayList of TeacherHomeworkTableInfo under
        // "list". Its rows are copied into a new resultList rather than used directly.
        resultList.addAll((ArrayList<TeacherHomeworkTableInfo>)getArguments().getSerializable("list"));
        setAdapter(resultList);

        // Runs on every scroll state change and toggles the SwipeRefreshLayout, so a downward drag
        // in the middle of the list scrolls instead of starting a refresh.
        rView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    // allow the refresh only when the list is at first position
                    if (firstPos > 0) {
                        refreshableView.setEnabled(false);
                    } else {
                        refreshableView.setEnabled(true);
                        // Even at the top, a drag that begins while a refresh is already running
                        // is halted, so the list does not move under the spinner.
                        if (rView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {
                            rView.stopScroll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return view;
    }

    /**
     * An empty list shows noData and detaches the adapter. Any other list gets a fresh
     * HomeworkListAdapter, which replaces whatever rows were shown before.
     */
    private void setAdapter(ArrayList<TeacherHomeworkTableInfo> result){
        if (result.size()>0){
            noData.setVisibility(View.GONE);
            HomeworkListAdapter adapter = new HomeworkListAdapter(getActivity(), "homework", result,ETLHomeworkCheckedFragment.this, "homework");
            rView.setAdapter(adapter);

        }else {
            noData.setVisibility(View.VISIBLE);
            rView.setAdapter(null);
        }


    }

    @Override
    public void onRefresh() {
        // Offline, no task is started and the spinner that the swipe gesture turned on is stopped
        // at once.
        if (AppConstant.IS_ONLINE) {
            try {
                GetHomeworkList getHomeworkList = new GetHomeworkList();
                // From Honeycomb on, the task runs on the thread-pool executor instead of the
                // default serial one, so it can run alongside other AsyncTasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getHomeworkList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    getHomeworkList.execute();
                }
            } catch (Exception e) {
                System.out.print("Exception....");
            }
        }else {
            refreshableView.setRefreshing(false);
        }
    }


    /**
     * Its three callbacks share the outer resultList field: onPreExecute clears it, doInBackground
     * may fill it, and onPostExecute receives the returned value.
     */
    public class GetHomeworkList extends AsyncTask<String, Void, ArrayList<TeacherHomeworkTableInfo>> {
        String Url = "";
        String response = "";

        @Override
        protected void onPreExecute() {
            // Starting from null means that when the request or parsing fails,
            // doInBackground returns null and onPostExecute changes nothing.
            resultList = null;
            super.onPreExecute();
        }

        @Override
        protected ArrayList<TeacherHomeworkTableInfo> doInBackground(String... params) {
            try {
                // The endpoint is the server URL, the application folder path and the
                // homework-list path joined with no separator added.
                Url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.GET_HOMEWORK_LIST;
                JSONObject object = new JSONObject();
                object.put("session_id", AppConstant.SESSION);
                object.put("class_id", classId);
                object.put("section_id", sectionId);
                object.put("subject_id", subjectId);
                object.put("from_date", dateFrom);
                object.put("school_id", AppConstant.SCHOOL_IDD);
                object.put("end_date", dateTo);
                // The user id and the auth token are read from shared preferences each time the
                // task runs, so their current stored values are sent.
                object.put("user_id",prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,AppConstant.USER_ID));
                object.put("user_type", AppConstant.USER_TYPE);
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                HttpConnector httpConnector = new HttpConnector(Url, AppController.mInstance);
                response = httpConnector.postData(object, Url);
                if (response != null) {
                    JSONObject response_object = new JSONObject(response);
                    // Only a status of "200", compared without regard to case, is parsed. Any
                    // other status, or a missing one, leaves resultList null.
                    String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
                    if (status != null && status.equalsIgnoreCase("200")) {
                        JSONObject inner_object = response_object.optJSONObject("response");
                        // This assigns the outer fragment field from the worker thread. The parsed
                        // list is also the value passed to onPostExecute.
                        resultList = new JsonParsing(_mContext).parseTeacherHomeWorkLisitingData(inner_object.optJSONArray("homework"),"MainThread");
                    }
                }
                Log.e("res", "======details student lis" + response);
            } catch (Exception e) {
            }

            // Exceptions above are swallowed, so this returns either the parsed list or the null
            // set in onPreExecute.
            return resultList;
        }

        @Override
        protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> leaveDetailList) {
            // The spinner is stopped before the null check, so it ends on failure as well as on
            // success.
            refreshableView.setRefreshing(false);

            if (leaveDetailList != null){

                // add checked assignments only
                getCheckedAssignments.clear();
                for (int i = 0; i<leaveDetailList.size();i++){
                    // For example, a count of "2/5/5" splits into three parts, giving received 5
                    // and checked 5, so the row is kept. "2/5/3" is dropped, and so is "2/0/0",
                    // because of the zero test. A value with fewer than three parts is skipped
                    // without being parsed.
                    String[] count = leaveDetailList.get(i).getSubmissionCount().split("/");
                    if (count.length>2){
                        int recived = Integer.parseInt(count[1]);
                        int checked = Integer.parseInt(count[2]);
                        if (recived!=0 && recived == checked){
                            getCheckedAssignments.add(leaveDetailList.get(i));
                        }
                    }
                }

                // When no row qualifies, setAdapter shows the noData view and removes the adapter.
                setAdapter(getCheckedAssignments);

            }

            super.onPostExecute(leaveDetailList);
        }
    }

}
