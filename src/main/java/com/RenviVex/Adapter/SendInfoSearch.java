/*
 * Fragment that runs a filtered search of sent messages and lists the results in a RecyclerView.
 * Its inputs arrive through static fields of other classes: CalendarSearch supplies the do_filter
 * flag and the from and to dates, and MessageSearchDialogFrag supplies the chosen recipients' ids,
 * types and names. onCreateView sets the dashboard toolbar icons, wires the search icon to open
 * MessageSearchDialogFrag and, when do_filter is 1, converts the dates and starts
 * GetFilterSearchMessage. That task shows a loading dialog and posts the user, type, dates and
 * recipients off the main thread. It then parses the send_info array into Communication_array
 * items, clears the shared recipient lists and hands the items to SendSearchRecyclerAdapter.
 */
package com.RenviVex.Adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Model.Communication_array;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendInfoSearch extends Fragment {
    /**
     * Static flag set back to 0 each time this fragment starts a search task.
     */
    public static int direct = 0;
    /**
     * Last search response: doInBackground writes it and onPostExecute reads it.
     */
    JSONObject jobj;
    private RecyclerView lstSendInfoSearch;

    private RecyclerView.LayoutManager mLayoutManager;
    TextView txtNoMsg;
    /**
     * Endpoint URL, assigned in onPreExecute before doInBackground reads it.
     */
    String Request = "";
    ArrayList<Communication_array> communication_message = new ArrayList<Communication_array>();
    /**
     * Id taken from the "id" argument; the index of the result whose message_id matches it is
     * stored in msgPositionIntent, which stays -1 when none matches.
     */
    String messageId = "";
    int msgPositionIntent = -1;
    ImageView img_remove_filter;
    TextView txt_filter_user;
    String fromDate = "";
    String toDate = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_info_search, container, false);
        lstSendInfoSearch = (RecyclerView) view.findViewById(R.id.lstSendInfoSearchReclcler);
        txtNoMsg = (TextView) view.findViewById(R.id.txtNoMsg);
        img_remove_filter = (ImageView) view.findViewById(R.id.img_remove_filter_msg);
        txt_filter_user = (TextView) view.findViewById(R.id.txt_filter_msgs);
        DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);

        try {
            // Tapping the remove-filter icon removes this fragment, pops the back stack and, one
            // second later, empties CalendarSearch's filter dates; each step has its own catch, so
            // a failure in one does not skip the others.
            img_remove_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getFragmentManager().beginTransaction().remove(SendInfoSearch.this).commit();
                        getFragmentManager().popBackStackImmediate();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // Clear the date filter after the fragment has been removed
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                CalendarSearch.from_filter_date = "";
                                CalendarSearch.to_filter_date = "";
                            }
                        };
                        // The no-argument Handler binds to the click's thread, the main thread, so
                        // the runnable runs there 1000 ms later.
                        new Handler().postDelayed(r, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
            DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);


            // Opens MessageSearchDialogFrag under the tag "dialog", first removing any fragment
            // that already holds that tag so only one search dialog is shown; adding the
            // transaction to the back stack lets Back dismiss it.
            DashBoardActivity.imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageSearchDialogFrag messageSearchDialogFrag = new MessageSearchDialogFrag();
                    FragmentTransaction ft = ((DashBoardActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction();
                    Fragment prev = ((DashBoardActivity) DashBoardActivity._mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    messageSearchDialogFrag.show(ft, "dialog");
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

        // Without arguments messageId stays empty, so no result row is matched.
        Bundle bundle = getArguments();
        if (bundle != null) {
            messageId = getArguments().getString("id", "");
        }
        try {
            // do_filter is cleared at once, so a filter request triggers one search and not
            // another on each later recreation of the view.
            if (CalendarSearch.do_filter == 1) {
                CalendarSearch.do_filter = 0;

                try {
                    // Each filter date needs at least 10 characters, with the year at 0-3, month
                    // at 5-6 and day at 8-9; the parts are rejoined with dashes, so a separator
                    // such as '/' becomes '-'. A shorter string throws, is caught, and leaves
                    // fromDate and toDate empty.
                    String from_year = CalendarSearch.from_filter_date.substring(0, 4);
                    String from_month = CalendarSearch.from_filter_date.substring(5, 7);
                    String from_date = CalendarSearch.from_filter_date.substring(8, 10);


                    String to_year = CalendarSearch.to_filter_date.substring(0, 4);
                    String to_month = CalendarSearch.to_filter_date.substring(5, 7);
                    String to_date = CalendarSearch.to_filter_date.substring(8, 10);

                    String from = from_year + "-" + from_month + "-" + from_date;
                    String to = to_year + "-" + to_month + "-" + to_date;

                    fromDate = from;
                    toDate = to;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The search starts when both dates are non-empty or, failing that, when at
                    // least one recipient is selected; otherwise nothing is requested.
                    if (!CalendarSearch.to_filter_date.equals("") && !CalendarSearch.from_filter_date.equals("")) {

                        new GetFilterSearchMessage("message").execute();
                        direct = 0;
                    } else if (MessageSearchDialogFrag.ArrRecepientID.size() > 0) {

                        new GetFilterSearchMessage("message").execute();
                        direct = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * communication_type is sent as the second element of the posted data.
     */
    private class GetFilterSearchMessage extends AsyncTask {

        SpotsDialog pDialog;
        String communication_type;
        String[] data = new String[]{};
        String RecepientID = "";
        String RecepientType = "";

        GetFilterSearchMessage(String msg) {
            communication_type = msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (MessageSearchDialogFrag.ArrRecepientID.size() > 0) {
                    // Joins the shared lists into comma strings: a list that prints as [12, 34]
                    // becomes 12,34.
                    RecepientID = MessageSearchDialogFrag.ArrRecepientID.toString().replace("[", "").replace("]", "").replace(" ", "");
                    RecepientType = MessageSearchDialogFrag.ArrRecepientType.toString().replace("[", "").replace("]", "").replace(" ", "");
                    // Order matters: "class_teacher" first becomes "class_staff" through the
                    // teacher rule, the class_teacher rule then finds nothing, and the class_staff
                    // rule turns it into "staff".
                    RecepientType = RecepientType.replaceAll("teacher", "staff");
                    RecepientType = RecepientType.replaceAll("class_teacher", "staff");
                    RecepientType = RecepientType.replaceAll("class_staff", "staff");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Request = "https://erp.portal.example/schoolerp/erpapi/communication/sendinfo";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                if (ProfileuserAdapter.Student_user_Id != null && !ProfileuserAdapter.Student_user_Id.equals("")) {
                    // The data order is user id, communication type, login user type, from date,
                    // to date; the user id comes from ProfileuserAdapter.Student_user_Id when that
                    // is non-empty, else from the saved student user id.
                    data = new String[]{ProfileuserAdapter.Student_user_Id, communication_type, SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext), fromDate, toDate};
                } else {
                    data = new String[]{SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext), communication_type, SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext), fromDate, toDate};
                }
                // Rewrites the shared MessageSearchDialogFrag.ArrRecepientType list in place,
                // since that list, not the joined string, is what gets posted.
                for (int i = 0; i < MessageSearchDialogFrag.ArrRecepientType.size(); i++) {
                    if (MessageSearchDialogFrag.ArrRecepientType.get(i).equals("teacher")) {
                        MessageSearchDialogFrag.ArrRecepientType.set(i, "staff");
                    }
                    if (MessageSearchDialogFrag.ArrRecepientType.get(i).equals("class_teacher")) {
                        MessageSearchDialogFrag.ArrRecepientType.set(i, "staff");
                    }
                }

                UrlConstants urlConstant = new UrlConstants();
                // If any step throws, jobj is not reassigned here, and onPostExecute treats a null
                // value as a failed search.
                jobj = urlConstant.postCommunicationSearch_data(Request, data, MessageSearchDialogFrag.ArrRecepientType, MessageSearchDialogFrag.ArrRecepientID);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return jobj;

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns before the shared recipient lists are cleared, so a failed search keeps the
            // user's selection.
            if (jobj == null) {
                MDToast.makeText(DashBoardActivity._mContext, "Unable to load results. Please try again.", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                return;
            }

            communication_message.clear();
            try {
                if (MessageSearchDialogFrag.ArrRecepientName.size() > 0) {
                    String newLine = System.getProperty("line.separator");
                    String userfilter = MessageSearchDialogFrag.ArrRecepientName.toString().replace("[", "").replace("]", "").replace(" ", "");
                    // Example: with names A and B selected, the label's second line reads A,B once
                    // brackets and spaces are stripped.
                    txt_filter_user.setText("from " + fromDate + " to " + toDate + "," + newLine + userfilter);
                } else {
                    txt_filter_user.setText("from " + fromDate + " to " + toDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Clears the shared selection so the next search starts with no recipients;
                // Communication.IsSentSearch is reset just after.
                MessageSearchDialogFrag.ArrRecepientID.clear();
                MessageSearchDialogFrag.ArrRecepientName.clear();
                MessageSearchDialogFrag.ArrRecepientType.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Communication.IsSentSearch = 0;

            try {
                if (jobj != null) {

                    try {
                        // When the saved LogWrite preference is "yes", the URL and the raw
                        // response are written to Message.txt through LogWrite.
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite
                                    .generateNoteOnSD(
                                            DashBoardActivity._mContext,
                                            "Message.txt",
                                            "Message"
                                                    + newLine
                                                    + "  "
                                                    + Request
                                                    + newLine
                                                    + newLine
                                                    + "Response"
                                                    + newLine
                                                    + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String Today_Date = "";
                        String Host_Name = "";
                        // optString returns an empty string for a missing key, so today_date and
                        // host_name default to empty.
                        if (jobj.optString("") != null) {
                            Today_Date = jobj.optString("today_date");
                        }
                        if (jobj.optString("") != null) {
                            Host_Name = jobj.optString("host_name");
                        }

                        JSONArray jarrMessage = jobj.optJSONArray("send_info");
                        if (jarrMessage != null && jarrMessage.length() > 0) {
                            for (int i = 0; i < jarrMessage.length(); i++) {
                                Communication_array communication_array = new Communication_array();
                                JSONObject jobmessage = jarrMessage.optJSONObject(i);

                                communication_array.setMessage_id(jobmessage.optString("message_id"));

                                // getString throws when message_subject is missing; the catch
                                // below then ends the loop, keeping only the messages parsed
                                // before it.
                                communication_array.setMessage_subject(jobmessage.getString("message_subject"));
                                communication_array.setSender_image(jobmessage.optString("sender_image"));

                                communication_array.setMessage_body(jobmessage.optString("message_body"));

                                communication_array.setMsg_date(jobmessage.optString("msg_date"));

                                communication_array.setMsg_sender(jobmessage.optString("message_sender"));

                                communication_array.setMsg_sender_id(jobmessage.optString("msg_sender_id"));
                                communication_array.setMsg_isRead(jobmessage.optString("msg_isread"));
                                // Every item carries the response's today_date, which the msg_date
                                // comparison seen in SendBoxListAdapter relies on.
                                communication_array.setToday_date(Today_Date.toString());


                                JSONArray id_array = jobmessage
                                        .optJSONArray("attach_id");
                                communication_array.setMessageType("Message");

                                ArrayList<String> image_id_array = new ArrayList<String>();
                                if (id_array != null) {
                                    for (int k = 0; k < id_array.length(); k++) {
                                        image_id_array.add(id_array.optString(k));
                                    }
                                }
                                communication_array.setAttachments_ids(image_id_array);

                                JSONArray path_array = jobmessage
                                        .optJSONArray("attach_path");
                                ArrayList<String> image_path_array = new ArrayList<String>();
                                if (path_array != null) {
                                    for (int k = 0; k < path_array.length(); k++) {
                                        // Attachment paths are made absolute by prefixing
                                        // host_name and a slash; with an empty host_name they
                                        // start with "/".
                                        image_path_array.add(Host_Name + "/" + path_array.optString(k));
                                    }
                                }

                                if (messageId.equals(jobmessage.optString("message_id"))) {
                                    msgPositionIntent = i;
                                }
                                communication_array.setAttachments(image_path_array);


                                communication_message.add(communication_array);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The layout manager, divider and adapter are set only when at least one message
                // was parsed; otherwise a "No result found" toast is shown.
                if (communication_message.size() > 0) {

                    SendSearchRecyclerAdapter sendSearchRecyclerAdapter = new SendSearchRecyclerAdapter(DashBoardActivity._mContext, communication_message);
                    mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                    lstSendInfoSearch.setLayoutManager(mLayoutManager);
                    lstSendInfoSearch.addItemDecoration(new DividerItemDecoration(DashBoardActivity._mContext, LinearLayoutManager.VERTICAL));
                    lstSendInfoSearch.setAdapter(sendSearchRecyclerAdapter);
                } else {
                    MDToast.makeText(DashBoardActivity._mContext, "No result found", MDToast.LENGTH_LONG, MDToast.TYPE_INFO).show();
                }
            } catch (Exception ee) {

                ee.printStackTrace();
            }

        }
    }

}
