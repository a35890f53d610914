/*
 * Shows a three-column grid of student screenshots for the class and section chosen earlier. When
 * its view is created, it reads the stored selections, sets up the grid, and starts the
 * NetworkCheck service with a result receiver. Whatever result code the service sends, the
 * receiver checks the shared online flag. If online, it starts a background request to the screen
 * monitor endpoint; if not, it shows a toast. The request fills a shared list with one entry per
 * returned student. Back on the UI thread, that list is either bound to an adapter or replaced by
 * the no-data label.
 */
package com.garronor.extramarks.ctp.screenmonitoring;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.ScreenMonitoringAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.ScreenMonitoringMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenMonitoringLandingScreen extends Fragment {
    View view;
    RecyclerView monitoringList;
    SharedPrefUtil prefUtils;
    DBhelper dbHelper;
    /**
     * Filled from shared preferences by getPrefrence; only classId and sectionId are placed into
     * the request query.
     */
    String classId = "", sectionId = "", subjectId = "", dateFrom = "", dateTo = "";
    TextView no_data;
    /**
     * Shared by the request task's steps: it is created empty in onPreExecute, filled in
     * doInBackground and read in onPostExecute.
     */
    ArrayList<ScreenMonitoringMetaData> arrayList;
    ScreenMonitoringAdapter _mAdapter;
    /**
     * Sent as the type parameter of the screen monitor request.
     */
    private String sendToType = "CLASS_SECTION";
    ProgressBarCircularIndeterminate progressBar;
    LogFileWriter logWriter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because initViews finds its child views through it.
        view = inflater.inflate(R.layout.screen_monitoring_landing_screen, container, false);

        // Selections must be loaded before the request can start, because its query is built from
        // classId and sectionId.
        getPrefrence();
        initViews();

        // No handler is given, so the result is not posted to the main thread; the receiver moves
        // its UI work there itself.
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        // The service gets this receiver under the key "receiver" and reports back through it.
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
        return view;
    }

    /**
     * dateFrom and dateTo both read the SELECTED_DATE key, so they always hold the same value.
     */
    private void getPrefrence() {
        prefUtils = new SharedPrefUtil(AppController.mInstance);

        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);

        dateFrom = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
        dateTo = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
    }

    private void initViews() {
        dbHelper = DBhelper.getInstance();
        logWriter = LogFileWriter.getInstance();
        monitoringList = (RecyclerView) view.findViewById(R.id.monitoring_list);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // Hidden until a finished request comes back with no entries.
        no_data.setVisibility(View.GONE);

        // Three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        monitoringList.setLayoutManager(layoutManager);
        monitoringList.setItemAnimator(new DefaultItemAnimator());
    }


    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // The fragment may have been detached by the time the service answers; returning here
            // avoids calling into a null activity.
            if (getActivity() == null) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The choice rests on the shared online flag set elsewhere; resultCode and
                    // resultData are not read.
                    if (AppConstant.IS_ONLINE) {
                        new SendNotificationToClass().execute();
                    } else {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private class SendNotificationToClass extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list for each run keeps entries from an earlier run out of the new grid.
            arrayList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            // The teacher id comes from the local database and is sent with the school id and user
            // type.
            String teacherID = dbHelper.readTeacherId();
            // For classId 5 and sectionId A, the query holds
            // class_id=5&section_id=A&type=CLASS_SECTION.
            String additional_url = "school_id=" + AppConstant.SCHOOL_IDD + "&teacher_id=" + teacherID + "&" +
                    "user_type=" + AppConstant.USER_TYPE + "&class_id=" + classId + "&section_id=" + sectionId +
                    "&type=" + sendToType + "&ip_address=" + AppConstant.getIpAddress();

            // The access token is read from the "shared_pre_auth" preferences and appended after
            // the other parameters.
            String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + "Studentmonitor/screenMonitor/?" + additional_url + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            String response;
            try {
                MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
                response = httpConn.makeHTTPGetRequest(url);

                Log.e("response===", "res===" + response);

                // A null response, a status other than "1", or an empty contents array all leave
                // the list empty, which onPostExecute shows as no data.
                if (response != null) {
                    JSONObject object = new JSONObject(response);
                    // optString gives "" for a missing status, so such a response is handled like
                    // a failed one.
                    if (object.optString("status").equalsIgnoreCase("1")) {
                        JSONArray array = object.optJSONArray("contents");
                        // If "contents" is absent, optJSONArray gives null and the exception
                        // raised here is swallowed by the catch below, leaving the list empty.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject innerObject = array.optJSONObject(i);
                                ScreenMonitoringMetaData meta_data = new ScreenMonitoringMetaData();
                                // Missing fields become empty strings through optString; "roll_no"
                                // from the server is stored as the roll number.
                                meta_data.setFname(innerObject.optString("fname"));
                                meta_data.setLname(innerObject.optString("lname"));
                                meta_data.setScreenshot(innerObject.optString("screenshot"));
                                meta_data.setStudent_id(innerObject.optString("student_id"));
                                meta_data.setUser_id(innerObject.optString("user_id"));
                                meta_data.setRoll_number(innerObject.optString("roll_no"));
                                arrayList.add(meta_data);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // onPostExecute works from the shared list, not from this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Exceptions in doInBackground are swallowed, so a failed request and a class with no
            // entries both end in the no-data label.
            if (arrayList.size() > 0) {
                no_data.setVisibility(View.GONE);
                // A new adapter replaces any earlier one on each run.
                _mAdapter = new ScreenMonitoringAdapter(getActivity(), arrayList);
                monitoringList.setAdapter(_mAdapter);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
