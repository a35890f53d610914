/*
 * Shows the signed-in teacher's notifications in a RecyclerView that supports swipe-to-refresh.
 * When the view is created, and again on each pull-to-refresh, a GetNotification task shows a
 * loading dialog and builds a list request from the user ID stored in SharedPrefUtil. It fetches
 * JSON on a background thread, then on the UI thread turns each element of the "data" array into a
 * NotificationData for a TeacherNotificationAdapter. After any non-null response, a
 * MarkAsReadAllNotitfication task sends a read-all request for the same user and resets
 * MainDashBord.notifyCount to zero when the reply status is "1". Both tasks get their context from
 * static fields on MainDashBord.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.NotificationData;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.adapters.TeacherNotificationAdapter;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherNotificationFrag extends Fragment {
    /**
     * Root view inflated in onCreateView, which sets it before initializeViews looks up its
     * children.
     */
    View view;
    RecyclerView lstNotification;
    TextView menuvalue;
    /**
     * Assigned in initializeViews; GetNotification.onPostExecute calls setRefreshing(false) on it
     * to stop the pull spinner.
     */
    private SwipeRefreshLayout swipeContainer;
    /**
     * A new LinearLayoutManager is created and set each time a non-empty list is shown.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_teacher_notification, container, false);
        this.initializeViews();
        return view;
    }

    private void initializeViews() {

        try {
            lstNotification = (RecyclerView) view.findViewById(R.id.lstNotification);
            try {
                GetNotification getNotification = new GetNotification();
                // From API 11, execute() runs AsyncTasks one at a time on a shared serial
                // executor, so THREAD_POOL_EXECUTOR is used to let this fetch run alongside other
                // tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getNotification.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                    getNotification.execute();
            } catch (Exception e) {
                System.out.print("Exception....");
            }
            // The first fetch starts before this assignment, but its onPostExecute is posted to
            // the UI thread and runs only after this method returns, so it sees the field already
            // set.
            swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {

            // Each pull starts a new GetNotification with its own dialog, independent of any fetch
            // still running.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    try {
                        GetNotification getNotification = new GetNotification();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            getNotification.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else
                            getNotification.execute();
                    } catch (Exception e) {
                        System.out.print("Exception....");
                    }
                }

                public void onFailure(Throwable e) {
                    Log.d("DEBUG", "Fetch timeline error: " + e.toString());
                }
            });

            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addToBackStack lets Back return to this list after the replace; the drawer is then closed
     * through the dashboard activity with the "TEACHER" role.
     */
    private void changeFragment(Fragment frag, int id, String tag) {
        FragmentTransaction ft = MainDashBord.currentActivity.getSupportFragmentManager()
                .beginTransaction().addToBackStack(null).replace(R.id.container, frag, tag);
        ft.commit();
        MainDashBord.currentActivity.closeDrawer(id, "TEACHER");
    }

    /**
     * Marks every notification of the current user as read, then clears the dashboard badge count.
     */
    private class MarkAsReadAllNotitfication extends AsyncTask {
        String Request = "";
        JSONObject jobj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Request is built only when SaveSharedPreference reports a user ID, but the ID
                // placed in the query is read from SharedPrefUtil.
                if (SaveSharedPreference.getUserID(MainDashBord._mContext) != null) {
                    SharedPrefUtil prefUtils = new SharedPrefUtil(AppController.mInstance);

                    Request = "https://erp.campus.example/schoolerp/soap/ctp/public/api/erpnotification/read?user_id=" + prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID) + "&type=all";
                    System.out.println("======" + Request);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                UrlConstants urlConstant = new UrlConstants();
                // Any exception here is caught and leaves jobj null, which onPostExecute treats as
                // no change to the count.
                jobj = urlConstant.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // optString returns "" for a missing key and converts numbers to text. A reply of
            // {"status":1} gives "1" and resets the count; {"status":"0"} or no status leaves it
            // unchanged.
            if (jobj != null && jobj.optString("status").equals("1")) {
                MainDashBord.notifyCount = 0;
            }
        }
    }

    /**
     * Loads the notification list and binds it to lstNotification, then triggers the read-all
     * request.
     */
    private class GetNotification extends AsyncTask {
        SpotsDialog pDialog;
        String Request = "";
        JSONObject jobj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is created on the UI thread before the request. A failure to create
                // or show it is caught here, and the later dismiss is guarded the same way.
                pDialog = new SpotsDialog(MainDashBord._mContext , R.style.LodingData);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPrefUtil prefUtils = new SharedPrefUtil(AppController.mInstance);
            String userID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
            Request = "https://erp.campus.example/schoolerp/soap/ctp/public/api/erpnotification/list?user_id=" + userID;

            System.out.println("======" + Request);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Unlike the read-all task, this call has no catch of its own.
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Dismisses the dialog and stops the refresh spinner together. On the first load
                // the spinner was never started, so setRefreshing(false) has no visible effect.
                pDialog.dismiss();
                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                if (jobj != null) {
                    try {
                        // When the stored log flag is "yes", the request and the raw response are
                        // written to NotificationList.txt through LogWrite.
                        if (SaveSharedPreference.getLogWrite(MainDashBord._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(MainDashBord._mContext, "NotificationList.txt", "NotificationList" + newLine + "  " + Request + "" + newLine + "" + newLine + "Response" + newLine + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray jarrdata = jobj.optJSONArray("data");
                    ArrayList<NotificationData> notificationDatas = new ArrayList<>();
                    // A missing or empty "data" array hides the list. A non-empty one adds one
                    // entry per element, so the size check below passes.
                    if (jarrdata != null && jarrdata.length() > 0) {
                        for (int i = 0; i < jarrdata.length(); i++) {
                            NotificationData notificationData = new NotificationData();
                            JSONObject jobjfat = jarrdata.optJSONObject(i);
                            // optString yields "" for any absent field, so a notification without,
                            // for example, "title" gets an empty title instead of causing an
                            // error.
                            notificationData.setNotification_time(jobjfat.optString("created_date"));
                            notificationData.setNotification_id(jobjfat.optString("notification_id"));
                            notificationData.setNotification_Message(jobjfat.optString("notification_text"));
                            notificationData.setNotification_title(jobjfat.optString("title"));
                            notificationData.setNotification_type(jobjfat.optString("type"));
                            notificationData.setIsread(jobjfat.optString("is_read"));
                            notificationData.setMsgOrHomeworkId(jobjfat.optString("module_key_id"));
                            notificationDatas.add(notificationData);
                        }
                        TeacherNotificationAdapter notificationAdapter = new TeacherNotificationAdapter(MainDashBord._mContext, notificationDatas);
                        if (notificationDatas.size() > 0) {
                            lstNotification.setVisibility(View.VISIBLE);
                            lstNotification.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(MainDashBord._mContext);
                            lstNotification.setLayoutManager(mLayoutManager);
                            lstNotification.setAdapter(notificationAdapter);
                        }
                    } else {
                        lstNotification.setVisibility(View.GONE);
                    }
                    // Runs after every non-null response, including an empty list, so the badge
                    // reset follows each completed fetch.
                    new MarkAsReadAllNotitfication().execute();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }
}
