/*
 * Shows the user's notifications in a list and then tells the server to mark all of them as read.
 * initializeViews starts the first fetch and hooks pull-to-refresh up to the same fetch.
 * GetNotification builds the list URL before it runs, downloads the JSON on a worker thread, and
 * back on the main thread parses the "data" array into NotificationData rows for the RecyclerView.
 * It then launches MarkAsReadAllNotitfication. The fragment shares state with DashBoardActivity
 * through its static title view, bell icon, count badge, context and user id, and both tasks write
 * the outer jobj field.
 */
package com.RenviVex.extramarks.tle;

import android.content.res.Resources;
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

import com.RenviVex.Adapter.NotificationAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.NotificationData;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends Fragment {
    TextView menuvalue;
    View view;
    /**
     * Last response stored by either background task from its worker thread; GetNotification's
     * onPostExecute reads its own parameter instead of this field.
     */
    JSONObject jobj;
    RecyclerView lstNotification;
    /**
     * List URL built by GetNotification.onPreExecute; it is left unchanged when no user id is
     * found, so it is still empty if the first fetch has none.
     */
    String Request = "";
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_notification, container, false);
        initializeViews();

        return view;
    }

    /**
     * The fetch starts before swipeContainer is looked up, which works because onPostExecute runs
     * on the main thread only after this method has returned.
     */
    private void initializeViews() {

        try {
            lstNotification = (RecyclerView) view.findViewById(R.id.lstNotification);
            new GetNotification().execute();
            // Retitles the host's toolbar and hides its bell and unread badge while this list is
            // shown.
            DashBoardActivity.menuvalue.setText("Notifications");

            swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Kept in its own try so that, if the lookup above failed and swipeContainer is null, the
        // resulting exception only costs pull-to-refresh, not the screen.
        try {
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each pull runs a new GetNotification, which shows its own spinner and clears
                    // the refreshing indicator when it finishes.
                    new GetNotification().execute();
                }

                public void onFailure(Throwable e) {
                    Log.d("DEBUG", "Fetch timeline error: " + e.toString());
                }
            });
            // Configure the refreshing colors
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores only the bell; the count badge hidden in initializeViews stays hidden.
        DashBoardActivity.imgNotificationBell.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each start and resume, not only at view creation, so the title reads
        // "Notifications" whenever this fragment comes back to the foreground.
        DashBoardActivity.menuvalue.setText("Notifications");
    }

    @Override
    public void onStart() {
        super.onStart();
        DashBoardActivity.menuvalue.setText("Notifications");
    }


    /**
     * Calls the read endpoint with type=all; its response lands in the outer jobj field and
     * nothing else is done with it.
     */
    private class MarkAsReadAllNotitfication extends AsyncTask {
        String Request = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // When no user id is stored, Request stays empty and is still passed to
                // getJSONFromUrl.
                if (SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null) {
                    Request = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/read?user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext) + "&type=all";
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
                // Overwrites the shared jobj; if the call throws, the exception is swallowed and
                // whatever jobj held before is returned.
                jobj = urlConstant.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    private class GetNotification extends AsyncTask {
        SpotsDialog pDialog;
        /**
         * Copy of the outer Request taken before the task runs, so this task fetches and logs the
         * URL it was built with even if a later refresh rebuilds Request.
         */
        String taskRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The stored user id wins; DashBoardActivity.DashboardUserId is the fallback, and if
            // both are null or empty Request keeps its previous value.
            if ((SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null && !SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals(""))) {
                Request = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/list?user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext).toString();
            } else if (DashBoardActivity.DashboardUserId != null && !DashBoardActivity.DashboardUserId.equals("")) {
                Request = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/list?user_id=" + DashBoardActivity.DashboardUserId;
            }
            System.out.println("======" + Request);
            taskRequest = Request;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            JSONObject result = urlConstant.getJSONFromUrl(taskRequest);
            jobj = result;

            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            JSONObject jobj = (JSONObject) o;
            try {


                // Done first and in its own try, so the spinner and refresh indicator clear even
                // when the response is null or parsing below fails.
                pDialog.dismiss();
                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                if (jobj != null) {
                    try {

                        // The debug file is written only when the preference is "yes", and holds
                        // the request URL and the whole response.
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "NotificationList.txt", "NotificationList" + newLine + "  " + taskRequest + newLine + newLine + "Response" + newLine + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // optJSONArray gives null when "data" is missing or not an array, which is
                    // treated the same as an empty list.
                    JSONArray jarrdata = jobj.optJSONArray("data");
                    ArrayList<NotificationData> notificationDatas = new ArrayList<NotificationData>();
                    if (jarrdata != null && jarrdata.length() > 0) {
                        for (int i = 0; i < jarrdata.length(); i++) {
                            NotificationData notificationData = new NotificationData();
                            JSONObject jobjfat = jarrdata.optJSONObject(i);
                            // optString returns "" for a missing key, so a row without "is_read"
                            // gets an empty read flag rather than null.
                            notificationData.setNotification_time(jobjfat.optString("created_date"));
                            notificationData.setNotification_id(jobjfat.optString("notification_id"));
                            notificationData.setNotification_Message(jobjfat.optString("notification_text"));
                            notificationData.setNotification_title(jobjfat.optString("title"));
                            notificationData.setNotification_type(jobjfat.optString("type"));
                            notificationData.setIsread(jobjfat.optString("is_read"));
                            notificationData.setMsgOrHomeworkId(jobjfat.optString("module_key_id"));
                            notificationDatas.add(notificationData);
                        }

                        NotificationAdapter notificationAdapter = new NotificationAdapter(DashBoardActivity._mContext, notificationDatas);
                        if (notificationDatas.size() > 0) {
                            // Fixed size and the layout manager are set only on this branch; the
                            // empty branch below just swaps the adapter onto whatever layout
                            // manager is already there.
                            lstNotification.setVisibility(View.VISIBLE);
                            lstNotification.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                            lstNotification.setLayoutManager(mLayoutManager);
                            lstNotification.setAdapter(notificationAdapter);
                        }
                    } else {
                        // A missing or empty "data" installs an empty adapter, which clears rows
                        // left from an earlier fetch.
                        lstNotification.setAdapter(new NotificationAdapter(DashBoardActivity._mContext, notificationDatas));
                    }


                    // Runs after every non-null response, even one with no rows, and never after a
                    // null one.
                    new MarkAsReadAllNotitfication().execute();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }


}
