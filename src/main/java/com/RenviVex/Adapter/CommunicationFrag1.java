/*
 * Shows the signed-in user's messages from a remote communication list, either as the full list or
 * filtered by a date range and chosen recipients. onCreateView sets up the dashboard toolbar
 * icons, the pull-to-refresh handler and the clear-filter button, then starts one of two
 * AsyncTasks depending on CalendarSearch.do_filter. Each task shows a SpotsDialog in onPreExecute,
 * posts a parameter array through UrlConstants in doInBackground, and in onPostExecute rebuilds
 * communication_message from the JSON "data" array and binds it to its own RecyclerView. Both
 * tasks share the jobj, Request, messageId and msgPositionIntent fields, plus static filter state
 * in CalendarSearch and MessageSearchDialogFrag.
 */
package com.RenviVex.Adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Model.Communication_array;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.CommunicationDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicationFrag1 extends Fragment {
    /**
     * lstMessage shows the full list and lstSearch shows filtered results; after a successful load
     * only the one belonging to that task stays visible.
     */
    RecyclerView lstMessage, lstSearch;
    /**
     * Static and reassigned on every onCreateView, so code outside the fragment reaches the root
     * layout of the newest instance.
     */
    public static LinearLayout layoutCommunicationFrag1;
    RelativeLayout Rel_have_data;
    RelativeLayout relNoData;
    /**
     * Endpoint set in each task's onPreExecute before doInBackground reads it; it is also written
     * into the optional log file with the response.
     */
    String Request = "";

    /**
     * The one list both tasks clear and refill in onPostExecute; it is handed to the new adapter
     * and to CommunicationDetail, which both receive this same instance.
     */
    ArrayList<Communication_array> communication_message = new ArrayList<>();

    TextView txtNoMsg, txt_filter_user;
    /**
     * Message id from the fragment arguments; when non-empty, the first load that finds a matching
     * message_id opens its detail, and the id is then reset to "".
     */
    String messageId = "";
    private SwipeRefreshLayout swipeContainer;
    /**
     * Index in communication_message of the message whose id equals messageId, or -1 when none
     * matched.
     */
    int msgPositionIntent = -1;
    ImageView img_remove_filter;
    private RelativeLayout rel_filter_message;

    /**
     * Static flag that is set to 0 whenever onCreateView starts a load.
     */
    public static int direct = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.LayoutManager mLayoutSearchManager;
    /**
     * Becomes 1 after the first pull-to-refresh; while it is 0, each successful load adds a
     * divider decoration to the list it fills.
     */
    int swipe = 0;

    /**
     * Response of the latest request, assigned on the background thread and read in onPostExecute
     * on the UI thread. If the request throws before assignment, the field keeps the earlier
     * response and that response is rendered again.
     */
    JSONObject jobj;

    /**
     * Inflates the layout, wires the toolbar, refresh and filter controls, reads the optional "id"
     * argument, and starts exactly one load task unless a filter is pending with neither dates nor
     * recipients.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication_frag1, container, false);
        // Any exception from view lookups or the dashboard's static views is printed and skipped,
        // so the view is still returned.
        try {
            lstMessage = (RecyclerView) view.findViewById(R.id.lstMessageReclcler);
            lstSearch = (RecyclerView) view.findViewById(R.id.lstMsgSearchReclcler);
            txtNoMsg = (TextView) view.findViewById(R.id.txtNoMsg);
            img_remove_filter = (ImageView) view.findViewById(R.id.img_remove_filter_msg);
            txt_filter_user = (TextView) view.findViewById(R.id.txt_filter_msgs);
            rel_filter_message = (RelativeLayout) view.findViewById(R.id.rel_filter_message);
            // While this list is shown, the search icon is offered and the notification bell and
            // its count are hidden.
            DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("ListView", "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        try {
            // Clear-filter button: animates the filter bar away, removes this fragment and pops
            // the back stack, then after a delay wipes the date filter and requests the full list.
            img_remove_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
                    Animation animation1 = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.scale_down);
                    rel_filter_message.startAnimation(animation1);
                    try {
                        // Kept in its own try so that a failure here, such as getFragmentManager
                        // returning null when the fragment is detached, does not prevent the
                        // delayed reset from being scheduled.
                        getFragmentManager().beginTransaction().remove(CommunicationFrag1.this).commit();
                        getFragmentManager().popBackStackImmediate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Clear the filter and reload the full list once the animation has run
                        Runnable r = new Runnable() {
                            public void run() {
                                rel_filter_message.setVisibility(View.GONE);
                                CalendarSearch.from_filter_date = "";
                                CalendarSearch.to_filter_date = "";
                                lstMessage.setVisibility(View.GONE);
                                new GetCommunicationMessage("message").execute();

                            }
                        };

                        // A Handler built without arguments binds to the calling thread's looper,
                        // which here is the main thread, so the runnable can touch views; 1000 is
                        // in milliseconds.
                        Handler h = new Handler();
                        h.postDelayed(r, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainerFrag1);
        layoutCommunicationFrag1 = (LinearLayout) view.findViewById(R.id.layoutCommunicationFrag1);
        try {
            DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
            DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            // Opens MessageSearchDialogFrag under the tag "dialog". Any existing dialog with that
            // tag is removed in the same transaction, so only one is shown, and the transaction
            // joins the back stack so Back dismisses it. The icon stays hidden while the dialog is
            // open.
            DashBoardActivity.imgSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MessageSearchDialogFrag newFragment = new MessageSearchDialogFrag();
                    FragmentTransaction ft = ((DashBoardActivity) (DashBoardActivity.activity)).getSupportFragmentManager().beginTransaction();
                    Fragment prev = ((DashBoardActivity) (DashBoardActivity.activity)).getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    newFragment.show(ft, "dialog");
                    DashBoardActivity.imgSearch.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        relNoData = (RelativeLayout) view.findViewById(R.id.relNoData);
        Rel_have_data = (RelativeLayout) view.findViewById(R.id.Rel_have_data);
        // Resets Communication.IsSent to 0 each time this view is built.
        Communication.IsSent = 0;

        // Pull-to-refresh. When a filter is active it tears the filter down like the clear button
        // does, but its delayed runnable does not reload; the full-list request below starts at
        // once in every case.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (rel_filter_message.getVisibility() == View.VISIBLE) {
                    DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
                    Animation animation1 = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.scale_down);
                    rel_filter_message.startAnimation(animation1);
                    try {
                        getFragmentManager().beginTransaction().remove(CommunicationFrag1.this).commit();
                        getFragmentManager().popBackStackImmediate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Runnable r = new Runnable() {
                            public void run() {
                                rel_filter_message.setVisibility(View.GONE);
                                CalendarSearch.from_filter_date = "";
                                CalendarSearch.to_filter_date = "";
                                lstMessage.setVisibility(View.GONE);
                            }
                        };

                        Handler h = new Handler();
                        h.postDelayed(r, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not a filter was active, so a refresh always returns to the full
                // list.
                new GetCommunicationMessage("message").execute();
                // Set after execute(). Because onPostExecute runs later on the UI thread, this
                // load and every later one skip adding another divider.
                swipe = 1;
            }

            public void onFailure(Throwable e) {
                Log.d("DEBUG", "Fetch timeline error: " + e.toString());
            }
        });
        // The refresh spinner cycles through these four colours.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Arguments are optional; a missing bundle or key leaves messageId as "", which disables
        // the auto-open of a message detail.
        Bundle bundle = getArguments();
        if (bundle != null) {
            messageId = bundle.getString("id", "");
        }
        try {
            // do_filter == 1 selects filtered mode. It is reset to 0 at once, so the next time
            // this view is built the full list loads unless the flag is set again.
            if (CalendarSearch.do_filter == 1) {
                DashBoardActivity.imgSearch.setVisibility(View.GONE);
                rel_filter_message.setVisibility(View.VISIBLE);
                CalendarSearch.do_filter = 0;
                lstSearch.setVisibility(View.VISIBLE);
                lstMessage.setVisibility(View.GONE);
                String y1 = "";
                String m1 = "";
                String d1 = "";
                String y2 = "";
                String m2 = "";
                String d2 = "";
                String from = "";
                String to = "";
                try {
                    // Filter dates arrive as yyyy-MM-dd...; keep only the date part
                    y1 = CalendarSearch.from_filter_date.substring(0, 4);
                    m1 = CalendarSearch.from_filter_date.substring(5, 7);
                    d1 = CalendarSearch.from_filter_date.substring(8, 10);
                    y2 = CalendarSearch.to_filter_date.substring(0, 4);
                    m2 = CalendarSearch.to_filter_date.substring(5, 7);
                    d2 = CalendarSearch.to_filter_date.substring(8, 10);
                    // Rebuilds each date as yyyy-MM-dd from fixed offsets 0–4, 5–7 and 8–10. A
                    // string shorter than 10 characters throws StringIndexOutOfBoundsException,
                    // which is caught, so fromDate and toDate keep their previous values.
                    from = y1 + "-" + m1 + "-" + d1;
                    to = y2 + "-" + m2 + "-" + d2;
                    // fromDate and toDate are read later by GetFilterMessage, both in the request
                    // and in the filter label.
                    fromDate = from;
                    toDate = to;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A filter request starts only when both dates are set or at least one
                    // recipient is chosen. Otherwise no task runs and the layouts keep the
                    // visibility set just above.
                    if (!CalendarSearch.to_filter_date.equals("") && !CalendarSearch.from_filter_date.equals("")) {
                        new GetFilterMessage("message").execute();
                        direct = 0;
                    } else {
                        if (MessageSearchDialogFrag.ArrRecepientID.size() > 0) {
                            new GetFilterMessage("message").execute();
                            direct = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No filter pending, so the full message list is loaded.
                new GetCommunicationMessage("message").execute();
                direct = 0;

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return view;
    }

    /**
     * Empty strings mean no date range; they are filled only by the parsing in onCreateView.
     */
    String fromDate = "", toDate = "";

    @Override
    public void onStart() {
        super.onStart();
        try {

            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by pagers when the fragment's visibility to the user changes. The search icon is
     * shown only when the fragment is already visible and is becoming visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser) {
                DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Filtered load. onPreExecute runs on the UI thread and shows the spinner; doInBackground
     * posts the user id, role and date range together with the recipient lists; onPostExecute
     * labels the filter, clears the static recipient lists and fills lstSearch.
     */
    private class GetFilterMessage extends AsyncTask {
        SpotsDialog pDialog;
        String communication_type;
        String RecepientID = "", RecepientType = "";

        /**
         * Filled in doInBackground as user id, "message", role, fromDate, toDate.
         */
        String[] data = new String[0];

        GetFilterMessage(String type) {
            this.communication_type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
                // The pull-to-refresh spinner is stopped because the SpotsDialog now shows
                // progress.
                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Turns the list's toString into a comma list, for example [12, 34] becomes
                // "12,34". Removing every space also strips spaces inside the items.
                if (MessageSearchDialogFrag.ArrRecepientID.size() > 0) {
                    RecepientID = MessageSearchDialogFrag.ArrRecepientID.toString().replace("[", "")
                            .replace("]", "").replace(" ", "");
                    RecepientType = MessageSearchDialogFrag.ArrRecepientType.toString()
                            .replace("[", "").replace("]", "").replace(" ", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Request = "https://erp.school.example/schoolerp/erpapi/communication/list";


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] arg0) {

            try {
                // When the teacher-login flag is "1", the teacher user id and the stored role are
                // sent. Otherwise the role "Teacher" is sent as "staff", and the id is
                // ProfileuserAdapter.Student_user_Id when it is non-null and non-empty, else the
                // stored student user id.
                String Role = SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);
                if (SaveSharedPreference.getIsTeacherLogin(DashBoardActivity._mContext).equals("1")) {
                    data = new String[]{SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext), "message",
                            Role, fromDate, toDate};

                } else {
                    if (Role.equals("Teacher")) {
                        Role = "staff";
                    }
                    if (ProfileuserAdapter.Student_user_Id != null
                            && !ProfileuserAdapter.Student_user_Id.equals("")) {
                        data = new String[]{ProfileuserAdapter.Student_user_Id, "message",
                                Role, fromDate, toDate};

                    } else {
                        data = new String[]{SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext), "message",
                                Role, fromDate, toDate};

                    }
                }

                UrlConstants urlConstant = new UrlConstants();
                // The static recipient lists are passed as they stand. They are cleared only in
                // onPostExecute, so they must stay intact until this call returns.
                jobj = urlConstant.postCommunicationSearch_data(Request, data,
                        MessageSearchDialogFrag.ArrRecepientType, MessageSearchDialogFrag.ArrRecepientID);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the shared field; onPostExecute reads jobj directly rather than its result
            // argument.
            return jobj;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {

                if (pDialog != null) {
                    pDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is emptied before parsing, so a failed or empty response leads to the
            // no-data view.
            communication_message.clear();
            Communication_array obj_cummunication = null;
            try {
                // Builds the filter label. With names and both dates it reads "from A to B,"
                // followed by a line break and the names joined by commas; with names only, just
                // the names. Without names it reads "from A to B" even when the dates are empty,
                // which gives "from  to ".
                if (MessageSearchDialogFrag.ArrRecepientName.size() > 0) {
                    String newLine = System.getProperty("line.separator");
                    String userfilter = MessageSearchDialogFrag.ArrRecepientName.toString().replace("[", "")
                            .replace("]", "").replace(" ", "");
                    if (!fromDate.equals("") && !toDate.equals("")) {
                        txt_filter_user.setText("from " + fromDate + " to " + toDate + "," + newLine + userfilter);
                    } else {
                        txt_filter_user.setText(userfilter);
                    }
                } else {
                    txt_filter_user.setText("from " + fromDate + " to " + toDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Clears the recipient lists after each filtered load, so the next search starts
                // empty and later full-list requests send empty lists.
                MessageSearchDialogFrag.ArrRecepientID.clear();
                MessageSearchDialogFrag.ArrRecepientName.clear();
                MessageSearchDialogFrag.ArrRecepientType.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (jobj != null) {
                    try {
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext)
                                .equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext,
                                    "Message.txt", "Message" + newLine + "  " + Request +
                                            newLine + newLine + "Response" + newLine + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String Today_Date = "";
                        String Host_Name = "";
                        // JSONObject.optString never returns null, so today_date and host_name are
                        // always read; missing keys yield "".
                        if (jobj.optString("") != null) {
                            Today_Date = jobj.optString("today_date");
                        }
                        if (jobj.optString("") != null) {
                            Host_Name = jobj.optString("host_name");
                        }
                        // A missing or non-array "data" gives null, which leaves the list empty
                        // and shows the no-data view.
                        JSONArray jarrMessage = jobj.optJSONArray("data");
                        if (jarrMessage != null) {
                            if (jarrMessage.length() > 0) {
                                for (int i = 0; i < jarrMessage.length(); i++) {
                                    obj_cummunication = new Communication_array();
                                    // optJSONObject returns null for an entry that is not an
                                    // object, and getString throws when message_subject is
                                    // missing. Either exception is caught below, which ends
                                    // parsing but keeps the messages already added.
                                    JSONObject jobmessage = jarrMessage.optJSONObject(i);

                                    obj_cummunication.setMessage_id(jobmessage.optString("message_id"));
                                    obj_cummunication.setMessage_subject(jobmessage.getString("message_subject"));
                                    obj_cummunication.setSender_image(jobmessage.optString("sender_image"));
                                    obj_cummunication.setMessage_body(jobmessage.optString("message_body"));
                                    obj_cummunication.setMsg_date(jobmessage.optString("msg_date"));
                                    obj_cummunication.setMsg_sender(jobmessage.optString("msg_sender"));
                                    obj_cummunication.setMsg_sender_id(jobmessage.optString("msg_sender_id"));
                                    obj_cummunication.setMsg_isRead(jobmessage.optString("msg_isread"));
                                    obj_cummunication.setToday_date(Today_Date.toString());
                                    JSONArray id_array = jobmessage.optJSONArray("attach_id");
                                    obj_cummunication.setMessageType("Message");
                                    ArrayList<String> image_id_array = new ArrayList<>();
                                    if (id_array != null) {

                                        for (int k = 0; k < id_array.length(); k++) {
                                            image_id_array.add(id_array.optString(k));
                                        }
                                    }
                                    obj_cummunication.setAttachments_ids(image_id_array);
                                    JSONArray path_array = jobmessage.optJSONArray("attach_path");
                                    ArrayList<String> image_path_array = new ArrayList<>();
                                    if (path_array != null) {

                                        for (int k = 0; k < path_array.length(); k++) {
                                            // Each path gets the host prefix. For example,
                                            // host_name "h" and path "a/b.jpg" give "h/a/b.jpg"; a
                                            // missing host gives "/a/b.jpg". Attachment ids are
                                            // stored unchanged.
                                            image_path_array.add(Host_Name + "/" +
                                                    path_array.optString(k));
                                        }
                                    }

                                    // When several messages share the id, the last matching index
                                    // wins.
                                    if (messageId.equals(jobmessage.optString("message_id"))) {
                                        msgPositionIntent = i;
                                    }
                                    obj_cummunication.setAttachments(image_path_array);

                                    communication_message.add(obj_cummunication);

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (communication_message.size() > 0) {
                    lstSearch.setVisibility(View.VISIBLE);
                    Rel_have_data.setVisibility(View.VISIBLE);
                    relNoData.setVisibility(View.GONE);
                    lstMessage.setVisibility(View.GONE);

                    // obj_cummunication is non-null only if at least one message was parsed. The
                    // detail fragment is added over R.id.main and placed on the back stack, then
                    // messageId and the index are reset so later reloads do not open it again.
                    if (!messageId.equals("") && obj_cummunication != null && msgPositionIntent != -1) {
                        CommunicationDetail communicationDetail = CommunicationDetail.newInstance(
                                communication_message, msgPositionIntent);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.
                                beginTransaction()
                                .add(R.id.main, communicationDetail)
                                .addToBackStack(null)
                                .commit();
                        messageId = "";
                        msgPositionIntent = -1;
                    }
                    // A new adapter and layout manager are created on every load, replacing the
                    // previous binding.
                    MessageRecyclerAdapter listAdapter = new MessageRecyclerAdapter(
                            DashBoardActivity._mContext, communication_message);
                    mLayoutSearchManager = new LinearLayoutManager(DashBoardActivity._mContext);
                    lstSearch.setLayoutManager(mLayoutSearchManager);
                    // Dividers are added only while no pull-to-refresh has happened.
                    if (swipe != 1) {
                        lstSearch.addItemDecoration(
                                new DividerItemDecoration(DashBoardActivity._mContext, LinearLayout.VERTICAL));
                    }
                    lstSearch.setAdapter(listAdapter);


                } else {
                    // Empty result: shows the no-data view and hides lstSearch; lstMessage keeps
                    // whatever visibility it had before.
                    Rel_have_data.setVisibility(View.GONE);
                    relNoData.setVisibility(View.VISIBLE);
                    lstSearch.setVisibility(View.GONE);

                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }


        }


    }

    /**
     * Full-list load. It follows the same path as GetFilterMessage but sends no dates, leaves the
     * recipient lists untouched and fills lstMessage.
     */
    private class GetCommunicationMessage extends AsyncTask {
        SpotsDialog pDialog;
        String communication_type;
        /**
         * Filled in doInBackground as user id, "message", role.
         */
        String[] data = new String[0];

        GetCommunicationMessage(String type) {
            this.communication_type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();

                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Request = "https://erp.school.example/schoolerp/erpapi/communication/list";


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] arg0) {

            try {
                // A teacher login sends the teacher user id with the stored role. Parents and
                // every other role build the same array: the ProfileuserAdapter student id when
                // set, else the stored student id, with "Teacher" sent as "staff".
                if (SaveSharedPreference.getIsTeacherLogin(DashBoardActivity._mContext).equals("1")) {
                    data = new String[]{SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext),
                            "message", SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)};

                } else {
                    String Role = SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);
                    if (Role.equals("Teacher")) {
                        Role = "staff";

                    }
                    if (Role.equals("Parent")) {
                        if (ProfileuserAdapter.Student_user_Id != null
                                && !ProfileuserAdapter.Student_user_Id.equals("")) {
                            data = new String[]{ProfileuserAdapter.Student_user_Id, "message",
                                    Role};
                        } else {
                            data = new String[]{SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext),
                                    "message", Role};
                        }
                    } else {
                        if (ProfileuserAdapter.Student_user_Id != null
                                && !ProfileuserAdapter.Student_user_Id.equals("")) {
                            data = new String[]{ProfileuserAdapter.Student_user_Id, "message",
                                    Role};

                        } else {
                            data = new String[]{SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext),
                                    "message", Role};
                        }

                    }
                }

                UrlConstants urlConstant = new UrlConstants();
                // The static recipient lists are sent as well; they are empty after a filtered
                // load and otherwise hold whatever the search dialog left in them.
                jobj = urlConstant.postCommunicationCommunication_data(Request, data
                        , MessageSearchDialogFrag.ArrRecepientType, MessageSearchDialogFrag.ArrRecepientID);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return jobj;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {

                if (pDialog != null) {
                    pDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            communication_message.clear();

            Communication_array obj_cummunication = null;

            try {
                if (jobj != null) {
                    try {
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext)
                                .equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext,
                                    "Message.txt", "Message" + newLine + "  " + Request +
                                            newLine + newLine + "Response" + newLine + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String Today_Date = "";
                        String Host_Name = "";
                        // Parsing matches GetFilterMessage field for field, so any change to the
                        // response format must be made in both tasks.
                        if (jobj.optString("") != null) {
                            Today_Date = jobj.optString("today_date");
                        }
                        if (jobj.optString("") != null) {
                            Host_Name = jobj.optString("host_name");
                        }
                        JSONArray jarrMessage = jobj.optJSONArray("data");
                        if (jarrMessage != null) {
                            if (jarrMessage.length() > 0) {
                                for (int i = 0; i < jarrMessage.length(); i++) {
                                    obj_cummunication = new Communication_array();
                                    JSONObject jobmessage = jarrMessage.optJSONObject(i);

                                    obj_cummunication.setMessage_id(jobmessage.optString("message_id"));
                                    obj_cummunication.setMessage_subject(jobmessage.getString("message_subject"));
                                    obj_cummunication.setSender_image(jobmessage.optString("sender_image"));
                                    obj_cummunication.setMessage_body(jobmessage.optString("message_body"));
                                    obj_cummunication.setMsg_date(jobmessage.optString("msg_date"));
                                    obj_cummunication.setMsg_sender(jobmessage.optString("msg_sender"));
                                    obj_cummunication.setMsg_sender_id(jobmessage.optString("msg_sender_id"));
                                    obj_cummunication.setMsg_isRead(jobmessage.optString("msg_isread"));
                                    obj_cummunication.setToday_date(Today_Date.toString());
                                    JSONArray id_array = jobmessage.optJSONArray("attach_id");
                                    obj_cummunication.setMessageType("Message");
                                    ArrayList<String> image_id_array = new ArrayList<>();
                                    if (id_array != null) {

                                        for (int k = 0; k < id_array.length(); k++) {
                                            image_id_array.add(id_array.optString(k));
                                        }
                                    }
                                    obj_cummunication.setAttachments_ids(image_id_array);
                                    JSONArray path_array = jobmessage.optJSONArray("attach_path");
                                    ArrayList<String> image_path_array = new ArrayList<>();
                                    if (path_array != null) {

                                        for (int k = 0; k < path_array.length(); k++) {
                                            image_path_array.add(Host_Name + "/" +
                                                    path_array.optString(k));
                                        }
                                    }

                                    // Records the position used below to open a message detail
                                    // automatically; the last match wins.
                                    if (messageId.equals(jobmessage.optString("message_id"))) {
                                        msgPositionIntent = i;
                                    }
                                    obj_cummunication.setAttachments(image_path_array);

                                    communication_message.add(obj_cummunication);

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (communication_message.size() > 0) {

                    // Showing lstMessage and hiding lstSearch returns the screen from filtered to
                    // full mode.
                    lstMessage.setVisibility(View.VISIBLE);
                    Rel_have_data.setVisibility(View.VISIBLE);
                    relNoData.setVisibility(View.GONE);
                    lstSearch.setVisibility(View.GONE);

                    // Same auto-open rule as the filtered load: it needs a non-empty messageId, at
                    // least one parsed message and a matching index, and it resets both fields
                    // afterwards.
                    if (!messageId.equals("") && obj_cummunication != null && msgPositionIntent != -1) {
                        CommunicationDetail communicationDetail = CommunicationDetail.newInstance(
                                communication_message, msgPositionIntent);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.
                                beginTransaction()
                                .add(R.id.main, communicationDetail)
                                .addToBackStack(null)
                                .commit();
                        messageId = "";
                        msgPositionIntent = -1;
                    }
                    MessageRecyclerAdapter listAdapter = new MessageRecyclerAdapter(
                            DashBoardActivity._mContext, communication_message);
                    mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                    lstMessage.setLayoutManager(mLayoutManager);
                    // Dividers are added only while no pull-to-refresh has happened.
                    if (swipe != 1) {
                        lstMessage.addItemDecoration(
                                new DividerItemDecoration(DashBoardActivity._mContext, LinearLayout.VERTICAL));
                    }
                    lstMessage.setAdapter(listAdapter);

                } else {
                    // Empty result: unlike the filtered task, both lists are hidden so only the
                    // no-data view remains.
                    Rel_have_data.setVisibility(View.GONE);
                    relNoData.setVisibility(View.VISIBLE);
                    lstMessage.setVisibility(View.GONE);
                    lstSearch.setVisibility(View.GONE);
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
    }
}
