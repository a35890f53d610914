/*
 * Shows one school message or circular in a fragment and lets the user reply to it. newInstance
 * starts GetCommunicationMessage, which fetches the message by id and type. Its onPostExecute
 * stores the message in the static communication_message list, fills the header, body and
 * attachment views, and then starts MarkAsRead. If the view is not inflated yet, the task parks
 * itself in answer and onCreateView replays it. Tapping reply runs GetSchoolTeacher, which builds
 * the recipient list and opens ReplyMail for the message at position, while onDestroy adds
 * HomeActivity when MyFirebaseMessagingService.IsDirectDetailShowingMessage is set.
 */
package com.RenviVex.extramarks.tle;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.CallBackMethods.MyTagHandler;
import com.RenviVex.Model.Communication_array;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailMessagePage extends Fragment {


    /**
     * Root of the inflated layout; it is null until onCreateView, and GetCommunicationMessage
     * checks it to tell whether the views can be filled yet.
     */
    View view;
    TextView tviSendername, tviSubmissionTitle, tviSentonDate, tviSubmissionHomeWorkStatus, tviMessageDetail, txtSenderIcon, tviReply;
    ListView lv;
    LinearLayout imagepassion;
    CoordinatorLayout rootLayout;
    RecyclerView recycler_sender;
    /**
     * sender_name holds the message subject and sender_body the raw body; both are set when the
     * message is shown and are passed to ReplyMail.
     */
    String sender_name, sender_body;
    ArrayList<String> attachment_name;
    LinearLayout linearLayout;
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    /**
     * Static, so every instance shares it; newInstance sets it and the loaded message uses it to
     * choose the toolbar title.
     */
    static String messageType = "";
    /**
     * Holders for the JSON objects parsed by GetSchoolTeacher and for the response of MarkAsRead.
     */
    JSONObject jobjfat, jobjclassteacher, jobjteacher, markAsReadResponse, jobj;

    /**
     * URL of the recipient-list request, built in GetSchoolTeacher.onPreExecute and read in its
     * doInBackground.
     */
    String Request = "";

    /**
     * Static index into communication_message of the message to show and reply to; this class
     * never assigns it.
     */
    static int position;
    Dialog dialog;
    String dates;
    String student_profile;

    /**
     * Static list shared by all instances; each load clears it and adds the one fetched message,
     * so after a load it holds at most one entry.
     */
    static ArrayList<Communication_array> communication_message = new ArrayList<>();
    /**
     * Sender name of the shown message, passed to ReplyMail as the reply target.
     */
    String to_name;
    /**
     * A finished GetCommunicationMessage that is waiting for the view; it is set when the load
     * ends before onCreateView and cleared once replayed.
     */
    GetCommunicationMessage answer;

    public DetailMessagePage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.message_detail_page, container, false);
        // The views must be found before the pending result is replayed, because the replay writes
        // into them.
        initializeViews();
        if (answer != null) {
            // the message came before the view (the task starts in newInstance, before the commit): it is shown now
            answer.onPostExecute(null);
            // Cleared so that a later inflation does not render the same result a second time.
            answer = null;
        }
        return view;
    }

    /**
     * The fetch task belongs to the instance this method is called on, and a fresh fragment is
     * returned. messageType is assigned after execute() but still before onPostExecute, which runs
     * on a later turn of the main thread.
     */
    public DetailMessagePage newInstance(String messageTypes, String messageId) {
        new GetCommunicationMessage(messageTypes, messageId).execute();
        messageType = messageTypes;
        return new DetailMessagePage();
    }

    private void initializeViews() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour can only be set on Lollipop and above
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(DashBoardActivity._mContext, R.color.Attenance_screen_primary));
        }

        rootLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        recycler_sender = (RecyclerView) view.findViewById(R.id.recycler_sender);
        // A vertical list for the attachment rows, which GetCommunicationMessage fills.
        LinearLayoutManager hrzntl_layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
        hrzntl_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_sender.setLayoutManager(hrzntl_layoutManager);

        tviSubmissionTitle = (TextView) view.findViewById(R.id.tviSubmissionTitle);
        imagepassion = (LinearLayout) view.findViewById(R.id.imageperson);
        txtSenderIcon = (TextView) view.findViewById(R.id.imgSender);
        tviReply = (TextView) view.findViewById(R.id.tviDetailPageReply);
        tviSendername = (TextView) view.findViewById(R.id.tviSendername);
        tviSentonDate = (TextView) view.findViewById(R.id.tviSentonDate);
        tviSubmissionHomeWorkStatus = (TextView) view.findViewById(R.id.tviSubmissionHomeWorkStatus);
        tviMessageDetail = (TextView) view.findViewById(R.id.tviMessageDetail);
        // Lets a long body scroll inside its text view.
        tviMessageDetail.setMovementMethod(new ScrollingMovementMethod());

        tviReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new recipient fetch, which then opens the reply screen.
                new GetSchoolTeacher().execute();
            }
        });




    }

    /**
     * Paints the sender-initial badge as an oval, both filled and stroked in colorPick. A string
     * that Color.parseColor rejects throws, is caught and printed, and leaves the old background
     * in place.
     */
    public void setBackGroundColor(String colorPick) {
        try {
            GradientDrawable gd;
            gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(1, Color.parseColor(colorPick));
            gd.setCornerRadius(1f);

            gd.setColor(Color.parseColor(colorPick));
            // setBackground exists only from Jelly Bean on, so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                txtSenderIcon.setBackgroundDrawable(gd);

            } else {
                txtSenderIcon.setBackground(gd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs only when the direct-display flag is set. The flag is cleared first so this happens
        // once, then this fragment is removed and HomeActivity is added to the main container on
        // the back stack; transaction failures are printed and ignored.
        if (MyFirebaseMessagingService.IsDirectDetailShowingMessage) {
            try {
                MyFirebaseMessagingService.IsDirectDetailShowingMessage = false;
                getFragmentManager().beginTransaction().remove(this).commit();
                HomeActivity fragment = new HomeActivity();
                ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction().
                        add(R.id.main, fragment).addToBackStack(null).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reports the message at position as read by the current user; the response is kept in
     * markAsReadResponse and nothing else uses it.
     */
    private class MarkAsRead extends AsyncTask {
        String markAsReadRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The URL is built only when the message id is present; otherwise
                // markAsReadRequest stays null.
                if (communication_message.get(position).getMessage_id() != null) {
                    markAsReadRequest = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?" + "action=markAsRead" + "&messageID=" + communication_message.get(position).getMessage_id() + "&readby=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext);
                    System.out.println("======" + markAsReadRequest);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                markAsReadResponse = urlConstant.getJSONFromUrl(markAsReadRequest);
                System.out.println(markAsReadResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception during the request is printed, and whatever response is stored in the
            // field is returned.
            return markAsReadResponse;
        }

        @Override
        protected void onPostExecute(Object student_list1) {
            super.onPostExecute(student_list1);

        }
    }


    /**
     * Fetches the admins, class teachers and teachers that the student can write to, then opens
     * ReplyMail with them.
     */
    private class GetSchoolTeacher extends AsyncTask {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Spinner shown for the length of the request; onPostExecute dismisses it before doing
            // anything else.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            // Uses the first user id and the school id saved in preferences.
            Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?" + "action=getSchoolTeacherList" + "&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
            System.out.println("======" + Request);


        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            jobj = urlConstant.getJSONFromUrl(Request);

            return jobj;
        }

        @Override
        protected void onPostExecute(Object student_list1) {
            super.onPostExecute(student_list1);
            pDialog.dismiss();



            // Recipients are collected in this order: admins, then class teachers, then teachers,
            // each group in server order.
            ArrayList<SendTo_User> SendTo_User = new ArrayList<>();

            try {

                if (jobj != null) {
                    // The groups are read only when status is the string 200; otherwise the list
                    // stays empty.
                    if (jobj.optString("status").equals("200")) {
// admin blog
                        JSONArray jarradmin = jobj.optJSONArray("admin");
                        // optJSONArray gives null when the key is missing or is not an array, so
                        // each group is optional.
                        if (jarradmin != null) {
                            for (int i = 0; i < jarradmin.length(); i++) {
                                SendTo_User SendTo_UserFinal = new SendTo_User();
                                jobjfat = jarradmin.optJSONObject(i);
                                SendTo_UserFinal.setUsername(jobjfat.optString("username"));
                                SendTo_UserFinal.setEmail(jobjfat.optString("email"));
                                SendTo_UserFinal.setUser_type("admin");
                                SendTo_UserFinal.setUser_id(jobjfat.optString("user_id"));
                                SendTo_UserFinal.setUser_type("admin");
                                SendTo_User.add(SendTo_UserFinal);
                            }
                        }



// Class teacher Blog
                        JSONArray classteacher = jobj.optJSONArray("class_teacher");
                        if (classteacher != null) {
                            for (int x = 0; x < classteacher.length(); x++) {
                                jobjclassteacher = classteacher.optJSONObject(x);

                                SendTo_User SendTo_UserFinal = new SendTo_User();

                                // Class-teacher entries carry the name under teacher and the
                                // address under user_email, unlike the admin entries.
                                SendTo_UserFinal.setUsername(jobjclassteacher.optString("teacher"));
                                SendTo_UserFinal.setEmail(jobjclassteacher.optString("user_email"));
                                SendTo_UserFinal.setUser_type("class_teacher");
                                SendTo_UserFinal.setUser_id(jobjclassteacher.optString("user_id"));
                                SendTo_UserFinal.setUser_type("class_teacher");
                                SendTo_User.add(SendTo_UserFinal);
                            }
                        }
// teacher  Blog
                        JSONArray teacher = jobj.optJSONArray("teacher");
                        if (teacher != null) {
                            for (int x = 0; x < teacher.length(); x++) {
                                jobjteacher = teacher.optJSONObject(x);

                                SendTo_User SendTo_UserFinal = new SendTo_User();

                                SendTo_UserFinal.setUsername(jobjteacher.optString("teacher"));
                                SendTo_UserFinal.setEmail(jobjteacher.optString("user_email"));
                                SendTo_UserFinal.setUser_type("teacher");
                                // Only teacher entries carry a subject.
                                SendTo_UserFinal.setSubject(jobjteacher.optString("subject"));
                                SendTo_UserFinal.setUser_id(jobjteacher.optString("user_id"));
                                SendTo_UserFinal.setUser_type("teacher");
                                SendTo_User.add(SendTo_UserFinal);
                            }
                        }
                    }

                }
                ReplyMail ReplyMailActivity = null;
                // ReplyMail opens even when the recipient request failed, with an empty list, but
                // only once a message has been loaded.
                if (communication_message.size() > 0) {
                     // Passes the recipients, the sender name, subject and body, and the id,
                     // sender id, date and subject of the message at position.
                     ReplyMailActivity = ReplyMail.newInstance(SendTo_User, to_name, sender_name, sender_body, communication_message.get(position).getMessage_id(), communication_message.get(position).getMsg_sender_id(), communication_message.get(position).getMsg_date(), communication_message.get(position).getMessage_subject());
                    getFragmentManager().beginTransaction().
                            add(R.id.main, ReplyMailActivity).addToBackStack(null).commit();
                }




            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches one message by id and type and renders it. The response is kept in jsonObject, so a
     * deferred onPostExecute can still use it.
     */
    private class GetCommunicationMessage extends AsyncTask {
        ProgressDialog progressDialog1;
        JSONObject jsonObject;

        String Req, communication_type, Id;

        GetCommunicationMessage(String communicationType, String ID) {
            this.communication_type = communicationType;
            this.Id = ID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (progressDialog1 == null) {
                    // The dialog is created on first use and reused after that.
                    progressDialog1 = ProgressDialog.show(DashBoardActivity._mContext, "", "Please Wait..........");
                } else {
                    progressDialog1.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // The request path is communication/detail/id/<id>/type/<type>, appended to the
                // service base.
                Req = "https://erp.school.example/schoolerp/erpapi/" + "communication/detail/id/" + Id + "/type/" + communication_type;
                System.out.println("======" + Req);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            // Kept in the field as well as returned, because onPostExecute reads the field and a
            // replay passes null.
            jsonObject = urlConstant.getJSONFromUrl(Req);
            return jsonObject;

        }

        @Override
        protected void onPostExecute(Object student_list1) {
            super.onPostExecute(student_list1);
            // Dismissed before the view check, so a deferred load drops the dialog now and shows
            // the data later.
            progressDialog1.dismiss();
            // With no view yet, the task is parked for onCreateView and rendering is skipped.
            if (view == null) {
                answer = this;
                return;
            }
            // The shared list is cleared before the null check, so a failed request leaves it
            // empty and the reply button then opens nothing.
            communication_message.clear();
            Communication_array arraylist = new Communication_array();
            try {
                if (jsonObject == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // When logging is set to yes in preferences, the request URL and the raw response
                // are written to MessageDetail.txt.
                if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                    String newLine = System.getProperty("line.separator");
                    System.out.println("line 1" + newLine + "line2");
                    LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "MessageDetail.txt", "MessageDetailAPI" + newLine + "  " + Req + newLine + newLine + "Response" + newLine + jsonObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String Today_Date = "", Host_Name = "";
                if (jsonObject.optString("") != null) {
                    // Attachment paths arrive relative, so host_name is put in front of each one.
                    Host_Name = jsonObject.optString("host_name");
                }
                JSONObject jobmessage = jsonObject.optJSONObject("data");
                // Without a data object, nothing is added or shown.
                if (jobmessage == null) {
                    return;
                }
                try {


                    arraylist.setMessage_id(jobmessage.optString("message_id"));
                    arraylist.setMessage_subject(jobmessage.optString("message_subject"));
                    arraylist.setSender_image(jobmessage.optString("sender_image"));
                    arraylist.setMessage_body(jobmessage.optString("message_body"));
                    arraylist.setMsg_date(jobmessage.optString("msg_date"));
                    arraylist.setMsg_sender(jobmessage.optString("msg_sender"));
                    arraylist.setMsg_sender_id(jobmessage.optString("msg_sender_id"));
                    arraylist.setMsg_isRead(jobmessage.optString("msg_isRead"));
                    arraylist.setToday_date(Today_Date.toString());
                    JSONArray path_array = jobmessage.optJSONArray("attach_path");
                    ArrayList<String> image_path_array = new ArrayList<>();
                    if (path_array != null) {
                        for (int k = 0; k < path_array.length(); k++) {
                            // For example, host h and path a/b.pdf give h/a/b.pdf.
                            image_path_array.add(Host_Name + "/" + path_array.optString(k));
                        }
                    }
                    arraylist.setAttachments(image_path_array);
                    communication_message.add(arraylist);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {


                    // The list holds only the message just added, so the loop renders only when
                    // position is 0.
                    if (communication_message.size() > 0) {
                        for (int x = 0; x < communication_message.size(); x++) {
                            try {
                                if (x == position) {


                                    try {
                                        // to_name gets the sender and sender_name the subject;
                                        // both go to ReplyMail.
                                        to_name = communication_message.get(x).getMsg_sender();
                                        sender_name = communication_message.get(x).getMessage_subject();
                                        tviSendername.setText(communication_message.get(x).getMsg_sender());
                                        dates = communication_message.get(x).getMsg_date();

                                        if (dates != null) {
                                            try {
                                                // Server dates are parsed as yyyy-MM-dd HH:mm:ss; if
                                                // parsing fails, the AppConstants formatter is used
                                                // instead.
                                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                Date date = dateFormatter.parse(dates);
                                                SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                                                String displayValue = timeFormatter.format(date);
                                                // Built from Date.toString(): the first three
                                                // characters are the weekday, characters 4 to 10 the
                                                // month and day, and the last two the year's final
                                                // digits after a 20, followed by the time, e.g.
                                                // 14:05:00 shown as 2:05 PM.
                                                tviSentonDate.setText("Send on " + date.toString().substring(0, 3) + "," + date.toString().substring(4, 10) + ", 20" + date.toString().substring(date.toString().length() - 2) + ", " + displayValue);
                                            } catch (Exception e) {
                                                tviSentonDate.setText("Send on " + AppConstants.parseDateToddMMyyyy(dates));
                                            }
                                        }


                                        // The status line is cleared, since messages show no
                                        // status.
                                        tviSubmissionHomeWorkStatus.setText("");


                                        try {
                                            // Subjects can carry %20 for spaces, and these are
                                            // turned back into spaces.
                                            if (communication_message.get(x).getMessage_subject().contains("%20")) {
                                                String MsgSub = communication_message.get(x).getMessage_subject().replaceAll("%20", " ");
                                                tviSubmissionTitle.setText(MsgSub);
                                            } else {
                                                tviSubmissionTitle.setText(communication_message.get(x).getMessage_subject());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        sender_body = communication_message.get(x).getMessage_body();


                                        try {
                                            // The sender's first letter is upper-cased and drawn
                                            // as the badge; an empty or null sender throws here
                                            // and the badge is left unset.
                                            String getFirstCharacter = communication_message.get(x).getMsg_sender().charAt(0) + "";
                                            String getFinalFirstCharacter = getFirstCharacter.toUpperCase();
                                            txtSenderIcon.setText(getFinalFirstCharacter);
                                            // S, A, J and M each get their own colour, and every
                                            // other letter gets a shared default.
                                            if (getFinalFirstCharacter.equals("S")) {
                                                setBackGroundColor("#f06292");
                                            } else if (getFinalFirstCharacter.equals("A")) {
                                                setBackGroundColor("#14b408");
                                            } else if (getFinalFirstCharacter.equals("J")) {
                                                setBackGroundColor("#33adff");
                                            } else if (getFinalFirstCharacter.equals("M")) {
                                                setBackGroundColor("#eea01a");

                                            } else {
                                                setBackGroundColor("#3c6ecd");

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Bodies containing %20 are decoded and rendered as
                                            // HTML through MyTagHandler; all other bodies go
                                            // through the plain HTML path below.
                                            if (communication_message.get(x).getMessage_body().contains("%20")) {
                                                String txtMsgDetail = communication_message.get(x).getMessage_body().replaceAll("%20", " ");
                                                tviMessageDetail.setText(Html.fromHtml(txtMsgDetail, null, new MyTagHandler()));
                                            } else {
                                                try {


                                                    // When the plain text contains '---- ', the part
                                                    // before the first ' ----' is cut at the first blank
                                                    // line followed by '--' and kept as the message. The
                                                    // part after the first '---- ', up to any next one,
                                                    // becomes the quoted reply, and the two are joined
                                                    // by a dashed line.
                                                    if (Html.fromHtml(communication_message.get(x).getMessage_body()).toString().contains("---- ")) {
                                                        String message = Html.fromHtml(communication_message.get(x).getMessage_body()).toString().split(" ----")[0];
                                                        String Replied = Html.fromHtml(communication_message.get(x).getMessage_body()).toString().split("---- ")[1];
                                                        tviMessageDetail.setText(message.split("\n\n--")[0] + "\n\n--------------------\n\n" + Replied);
                                                    } else {
                                                        tviMessageDetail.setText(Html.fromHtml(communication_message.get(x).getMessage_body()));
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        attachment_name = new ArrayList<>();


                                        // The adapter is set only when there are attachments;
                                        // otherwise no adapter is set.
                                        if (!(communication_message.get(x).getAttachments() == null)) {
                                            if (!communication_message.get(x).getAttachments().equals("")) {
                                                if (communication_message.get(x).getAttachments().size() > 0) {
                                                    final AttachmentFileAdapter adapter = new AttachmentFileAdapter(communication_message.get(x).getAttachments(), "show", DashBoardActivity._mContext);
                                                    recycler_sender.setAdapter(adapter);
                                                }
                                            }
                                        }
                                        try {
                                            // Marking as read starts only after the message has
                                            // been rendered, and it uses the same position.
                                            new MarkAsRead().execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A failure while rendering ends the method, so the
                                        // toolbar title is not changed.
                                        return;
                                    }


                                    try {
                                        // Types containing message get the Message title; all
                                        // other types get the circular and notice title.
                                        if (messageType.contains("message")) {
                                            DashBoardActivity.menuvalue.setText("Message");
                                        } else {
                                            DashBoardActivity.menuvalue.setText("Circular & Notice");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
