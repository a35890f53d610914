/*
 * Shows the class teacher's leave list in a swipe-to-refresh RecyclerView and loads it from the
 * server in a background task. When the view is created, the fragment starts the NetworkCheck
 * service with a NetworkReceiver. Either that receiver's result or a pull-down refresh while
 * AppConstant.IS_ONLINE is set starts a StudentLeaveDetails task. The task shows a progress
 * dialog, posts the session, class, section, school and token to the leave-details endpoint, and
 * turns each returned entry into a LeaveDeatilsMetaData row. Back on the main thread, it fills the
 * list through TLELeaveDetailsAdapter or shows the no-data text.
 */
package com.garronor.extramarks.ctp.attandance;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.TLELeaveDetailsAdapter;
import com.garronor.extramarks.ctp.metadata.LeaveDeatilsMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TLELeaveDetailsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View view;
    RecyclerView rView;
    /**
     * Each task's onPreExecute replaces this with a fresh empty list, and the task fills its own
     * reference to that same list, so this field holds the most recent task's rows.
     */
    ArrayList<LeaveDeatilsMetaData> leaveDetailList;
    SharedPrefUtil prefUtils;
    Context _mContext;
    SwipeRefreshLayout refreshableView;
    /**
     * Holds the progress dialog of the most recently started task; each task also keeps its own
     * reference so it can dismiss that dialog.
     */
    SpotsDialog dialog;
    TextView noData;

    public TLELeaveDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.groups, container, false);
        this.rView=(RecyclerView)this.view.findViewById(R.id.hgroups_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.rView.setLayoutManager(layoutManager);

                // _mContext and prefUtils must be set here before any StudentLeaveDetails task
                // runs, because the task uses both for its dialog and its request values.
                this._mContext=getActivity();
                 prefUtils=new SharedPrefUtil(_mContext);
                // A null Handler means onReceiveResult runs on whichever thread delivers the
                // result, which is why the receiver moves its work onto the UI thread itself.
                NetworkReceiver my = new NetworkReceiver(null);
                Intent msgIntent = new Intent(this._mContext, NetworkCheck.class);
                msgIntent.putExtra("receiver", my);
                // The "from" extra tags this check as coming from the leave details screen.
                msgIntent.putExtra("from", "leave_details");
                this._mContext.startService(msgIntent);


        refreshableView = (SwipeRefreshLayout)this.view.findViewById(R.id.refresh_view);
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(R.color.login_header);

                noData = (TextView)this.view.findViewById(R.id.no_data);

        rView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager newLayoutManager = recyclerView.getLayoutManager();
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // shown, and that falls into the enabled branch just like 0. For example, with
                    // item 3 at the top the swipe is turned off, so a downward drag scrolls the
                    // list instead of refreshing it.
                    int position = ((LinearLayoutManager) newLayoutManager).findFirstCompletelyVisibleItemPosition();
                    if (position > 0) {
                        refreshableView.setEnabled(false);
                    } else {

                        refreshableView.setEnabled(true);

                        // If the user drags while a refresh is already running, the scroll is
                        // stopped so the list does not move under the spinner.
                        if (rView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshableView.isRefreshing()) {

                            rView.stopScroll();

                        }
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

        return view;
    }

    public static TLELeaveDetailsFragment newInstance() {
        return new TLELeaveDetailsFragment();
    }

    @Override
    public void onRefresh() {
        // Loads only when AppConstant.IS_ONLINE is set; otherwise the refresh spinner is stopped.
        if (AppConstant.IS_ONLINE) {
            try {

               StudentLeaveDetails leaveDetailsTask = new StudentLeaveDetails();
                // From Honeycomb on, execute() would queue this behind other AsyncTasks on the
                // serial executor, so the thread-pool executor lets the load run alongside them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    leaveDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    leaveDetailsTask.execute();
                }
            } catch (Exception e) {
                System.out.print("Exception....");
            }
        } else {
            refreshableView.setRefreshing(false);
        }
    }


    /**
     * Runs one leave-details request; rows is this task's own list, filled in doInBackground and
     * handed to onPostExecute.
     */
    public class StudentLeaveDetails extends AsyncTask<String, Void, ArrayList<LeaveDeatilsMetaData> > {

        String Url = "", response = "";
        SpotsDialog taskDialog;
        ArrayList<LeaveDeatilsMetaData> rows;

        protected void onPreExecute() {
            // Assigning both the shared dialog field and taskDialog lets onPostExecute dismiss
            // this task's dialog even if a later task has replaced the field.
            taskDialog = dialog = new SpotsDialog(_mContext, "Please wait...");
            dialog.show();
            rows = leaveDetailList=new ArrayList<LeaveDeatilsMetaData>();
            super.onPreExecute();
        }

        protected ArrayList<LeaveDeatilsMetaData>  doInBackground(String... params) {
            try {

                this.Url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.GET_LEAVE_DEATILS;
                JSONObject object = new JSONObject();
                // The body carries session_id and school_id from AppConstant, class_id and
                // section_id from the class teacher preferences, and the token stored under
                // shared_pre_auth.
                object.put("session_id", AppConstant.SESSION);
                object.put("class_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,AppConstant.CLASS_TEACHER_CLASS_ID));
                object.put("section_id",  prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,AppConstant.CLASS_TEACHER_SECTION_ID));

                object.put("school_id", AppConstant.SCHOOL_IDD);

                object.put("token",prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
                        "auth_access_token"));
                HttpConnector httpConnector = new HttpConnector(this.Url, AppController.mInstance);
                response = httpConnector.postData(object, this.Url);

                // A null response skips parsing and leaves rows empty, which onPostExecute shows
                // as no data.
                if (response != null) {
                    JSONObject response_object = new JSONObject(response);

                    String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
                    // Only a status of "200" is parsed; any other status also returns the empty
                    // list.
                    if (status != null && status.equalsIgnoreCase("200")) {
                        JSONArray inner_array = response_object.optJSONObject("response").optJSONArray("leave_detail");
                        if (inner_array != null && inner_array.length() > 0) {
                            // Each leave_detail entry becomes one row; optString gives an empty
                            // string for a missing key, so an absent field does not stop the loop.
                            for (int k = 0; k < inner_array.length(); k++) {
                                LeaveDeatilsMetaData meta_data = new LeaveDeatilsMetaData();
                                JSONObject obj = inner_array.optJSONObject(k);
                                meta_data.setFrom_date(obj.optString("from_date"));
                                meta_data.setTo_date(obj.optString("to_date"));
                                meta_data.setLeave_status(obj.optString("leave_status"));
                                meta_data.setLeave_cause(obj.optString("leave_cause"));
                                meta_data.setReject_reason(obj.optString("reject_reason"));
                                meta_data.setLeave_detail_reason(obj.optString("leave_detail_reason"));
                                meta_data.setName(obj.optString("name"));
                                meta_data.setLeave_id(obj.optString("leave_id"));
                                rows.add(meta_data);
                            }

                        }
                    }
                }

                Log.e("res","======details student lis"+response);
            } catch (Exception e) {
            }

            // Rows parsed before an exception are still returned, because the catch above does
            // nothing and control falls through to here.
            return rows;

        }

        protected void onPostExecute(ArrayList<LeaveDeatilsMetaData> list) {
            taskDialog.dismiss();
            // Stops the spinner whether the load came from a swipe or from the network check.
            refreshableView.setRefreshing(false);
            // With no rows the adapter is cleared, so entries from an earlier load do not stay on
            // screen next to the no-data text.
            if(list.size()>0){
                TLELeaveDetailsAdapter adapter=new TLELeaveDetailsAdapter(getActivity(),list);
                rView.setAdapter(adapter);
                noData.setVisibility(View.GONE);
            }
            else{
                rView.setAdapter(null);
                noData.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(list);
        }

    }


    public class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            final Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so a late result is dropped
            // instead of touching views.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        // The "reponse" string is parsed only when it is present and not "0". A
                        // load starts only when response.live equals "1":
                        // {"response":{"live":"1"}} starts StudentLeaveDetails, while "live":"0"
                        // does nothing. Parse errors are printed and ignored.
                        if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
                            JSONObject obj = new JSONObject(resultData.getString("reponse"));
                            String s = obj.optJSONObject("response").optString("live");
                            if(s.equals("1")){
                            try {
                                StudentLeaveDetails leaveDetailsTask = new StudentLeaveDetails();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    leaveDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    leaveDetailsTask.execute();
                                }
                            } catch (Exception e) {
                                System.out.print("Exception....");
                            }
                         }
                        }
                    }catch (Exception e){e.printStackTrace();}


                }

            });

        }
    }
}
