/*
 * Lists homework for a teacher, first from the list passed in the fragment arguments and then, on
 * each swipe-to-refresh while online, from the server. onCreateView shows the argument list
 * exactly as given. GetHomeworkList posts the session, filter and user fields and parses the
 * returned homework array; onPostExecute keeps only items whose received submissions are not all
 * checked. setAdapter switches between the list and the noData text, and a scroll listener allows
 * the pull gesture only at the top of the list.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.os.AsyncTask;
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

import com.garronor.extramarks.ctp.adapters.HomeworkDraftListAdapter;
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

public class ETLDraftHomeworkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View  view;
    Context _mContext;
    RecyclerView rView ;
    TextView noData;
    /**
     * resultList holds the latest list from the arguments or the server. getUncheckedAssignments
     * is refilled by onPostExecute with the items still waiting to be checked.
     */
    ArrayList<TeacherHomeworkTableInfo> resultList,getUncheckedAssignments;
    SharedPrefUtil prefUtils;
    /**
     * GetHomeworkList sends these as the request filters; they start as empty strings.
     */
    String classId = "",sectionId = "",subjectId = "",dateFrom = "",dateTo = "";
    SwipeRefreshLayout refreshableView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.groups,container,false);
        rView = (RecyclerView) view.findViewById(R.id.hgroups_list);
        noData = (TextView) view.findViewById(R.id.no_data);
        refreshableView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.login_header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rView.setLayoutManager(layoutManager);
        prefUtils = new SharedPrefUtil(getActivity());
        _mContext = getActivity();

        getUncheckedAssignments = new ArrayList<>();
        resultList = new ArrayList<>();
        // The arguments must hold an ArrayList of TeacherHomeworkTableInfo under "list", because
        // addAll throws NullPointerException on a missing value. This first list skips the
        // unchecked filter that each refresh applies.
        resultList.addAll((ArrayList<TeacherHomeworkTableInfo>)getArguments().getSerializable("list"));



        setAdapter(resultList);
        // Pull-to-refresh is allowed only while the first fully visible row is position 0 or no
        // row is fully visible, and a drag during a running refresh is stopped.
        rView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try{
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                    if(firstPos>0){
                        refreshableView.setEnabled(false);
                    }else{
                        refreshableView.setEnabled(true);

                        if(rView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing())
                        {
                            rView.stopScroll();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return  view;
    }
    /**
     * Builds a new HomeworkDraftListAdapter for each non-empty list. An empty list removes the
     * adapter, so no old rows stay behind noData.
     */
    private void setAdapter(ArrayList<TeacherHomeworkTableInfo> result){
        if(result.size()>0){
            noData.setVisibility(View.GONE);
            HomeworkDraftListAdapter adapter = new HomeworkDraftListAdapter(getActivity(),"homework",result, this,"homework" );
            rView.setAdapter(adapter);
        }else{
            noData.setVisibility(View.VISIBLE);
            rView.setAdapter(null);
        }
    }
    @Override
    public void onRefresh() {
        // Offline, the spinner stops at once and the current list stays. Online, the task runs
        // through plain execute().
        if (AppConstant.IS_ONLINE) {
            new GetHomeworkList().execute();
        } else {
            refreshableView.setRefreshing(false);
        }
    }

    public class GetHomeworkList extends AsyncTask<String, Void, ArrayList<TeacherHomeworkTableInfo>>{

        String Url = "", response = "";
        @Override
        protected void onPreExecute() {
            // doInBackground returns this fresh empty list when the request fails or the status is
            // not 200, so a failed refresh ends in the noData view.
            resultList = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<TeacherHomeworkTableInfo> doInBackground(String... params) {
            try {
                Url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.GET_HOMEWORK_LIST;
                JSONObject object = new JSONObject();
                object.put("session_id", AppConstant.SESSION);
                object.put("class_id", classId);
                object.put("section_id", sectionId);
                object.put("subject_id", subjectId);
                object.put("from_date", dateFrom);
                object.put("end_date", dateTo);
                object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,AppConstant.USER_ID));
                object.put("user_type", AppConstant.USER_TYPE);
                object.put("token",prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth","auth_access_token"));

                HttpConnector userAuthenticationRequest = new HttpConnector(Url, AppController.mInstance);
                response = userAuthenticationRequest.postData(object, Url);

                if (response != null) {
                    JSONObject response_object = new JSONObject(response);
                    String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
                    // Only a response_status code of "200" replaces resultList with the parsed
                    // homework array.
                    if (status!=null && status.equalsIgnoreCase("200")){
                        JSONObject inner_object = response_object.optJSONObject("response");
                        resultList = new JsonParsing(_mContext).parseTeacherHomeWorkLisitingData(inner_object.optJSONArray("homework"),"MainThread");
                    }
                }
                Log.e("res", "======details student lis" + response);
            } catch (Exception e) {
                Log.e("res", "======details student lis failed", e);
            }
            return resultList;
        }
        @Override
        protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> leaveDetailList) {
            refreshableView.setRefreshing(false);
            // An empty result clears the list and shows noData.
            if (leaveDetailList.size()>0){
                getUncheckedAssignments.clear();
                    for (int i = 0; i < leaveDetailList.size(); i++) {
                        // The count must split on "/" into at least three parts, read as received
                        // at index 1 and checked at index 2. For example, "30/20/15" is kept,
                        // while "30/20/20", "30/0/0" and the two-part "20/15" are dropped.
                        String[] count = leaveDetailList.get(i).getSubmissionCount().split("/");
                        if(count.length>2){
                            int recived = Integer.parseInt(count[1]);
                            int checked = Integer.parseInt(count[2]);

                            if (recived != 0) {

                                if (recived != checked) {
                                    getUncheckedAssignments.add(leaveDetailList.get(i));
                                }
                            }
                        }
                }
                // When every homework is fully checked, the list is cleared and noData is shown.
                setAdapter(getUncheckedAssignments);
            } else {
                setAdapter(leaveDetailList);
            }
            super.onPostExecute(leaveDetailList);
        }
    }
}
