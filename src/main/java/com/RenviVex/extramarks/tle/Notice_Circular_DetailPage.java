/*
 * Shows the detail of one notice, circular or message fetched from the server, with its
 * attachments downloaded to local storage. newInstance sets the static messageType and starts
 * GetCommunicationMessage. That task's onPostExecute parses the "data" object into the static
 * communication_message list, fills the header, subject, body and sender initial, then starts
 * DownloadFileFromServer and the two mark-as-read tasks. If no view exists yet when the result
 * arrives, the task parks itself in answer and onCreateView replays it. onDestroy swaps in a home
 * fragment when the service flag for a directly opened detail is set.
 */
package com.RenviVex.extramarks.tle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.Communication_array;
import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notice_Circular_DetailPage extends Fragment {
    CoordinatorLayout rootLayout;
    View view;
    TextView txtSenderIcon;
    TextView tviSendername, tviSentonDate;
    TextView tviSubmissionHomeWorkStatus, tviSubmissionTitle;
    Dialog dialog;
    /**
     * Static, so every instance shares it; newInstance writes it and onPostExecute reads it to
     * pick the toolbar title.
     */
    static String messageType = "";
    ListView lv;
    /**
     * Static and never assigned in this class, so it stays 0; it picks which list entry is shown
     * and marked as read.
     */
    static int position;
    String sender_name, sender_body;
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    TextView tviMessageDetail;
    RecyclerView recycler_sender;
    LinearLayout linearLayout, imagepassion;
    /**
     * Static list shared by all instances; each fetched result clears and refills it.
     */
    static ArrayList<Communication_array> communication_message = new ArrayList<>();
    String to_name, dates;
    String student_profile;
    /**
     * Built by MarkAsReadNotification.onPreExecute and read by its doInBackground; keeps its
     * previous value, initially "", when no user id is stored.
     */
    String Request = "";
    JSONObject jobj, markAsReadResponse;
    String messageId = "";
    /**
     * Handed to DownloadFileFromServer, whose constructor empties it; that task's onPostExecute
     * refills it with local file paths, and the adapter shows it.
     */
    ArrayList<String> attachment_name;
    /**
     * Set by a finished GetCommunicationMessage whose fragment had no view yet; onCreateView
     * replays and clears it.
     */
    GetCommunicationMessage answer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.message_detail_page, container, false);
        // Must run before the replay below, since onPostExecute writes into these views.
        initializeViews();
        if (answer != null) {
            // the detail came before the view (the task starts in newInstance, before the commit): it is shown now
            answer.onPostExecute(null);
            // Cleared so a later onCreateView does not apply the same result again.
            answer = null;
        }
        return view;
    }

    // Starts loading the message detail into the shared static list before returning the fragment
    public Notice_Circular_DetailPage newInstance(String noticeTypeNotification, String noticeIdNotification) {
        // The task is an inner class of the instance this method is called on, so its
        // onPostExecute checks that instance's view and answer fields.
        new GetCommunicationMessage(noticeTypeNotification, noticeIdNotification).execute();

        // Set before returning; because it is static, the returned fragment sees the same value.
        messageType = noticeTypeNotification;
        return (new Notice_Circular_DetailPage());
    }

    private void initializeViews() {
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        recycler_sender = (RecyclerView) view.findViewById(R.id.recycler_sender);
        // The layout manager, spinner, preferences and adapter all take their context from the
        // static DashBoardActivity._mContext.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_sender.setLayoutManager(layoutManager);

        tviSubmissionTitle = (TextView) view.findViewById(R.id.tviSubmissionTitle);
        imagepassion = (LinearLayout) view.findViewById(R.id.imageperson);
        txtSenderIcon = (TextView) view.findViewById(R.id.imgSender);
        tviSendername = (TextView) view.findViewById(R.id.tviSendername);
        tviSentonDate = (TextView) view.findViewById(R.id.tviSentonDate);
        tviSubmissionHomeWorkStatus = (TextView) view.findViewById(R.id.tviSubmissionHomeWorkStatus);
        tviMessageDetail = (TextView) view.findViewById(R.id.tviMessageDetail);
        // Lets a long message body scroll inside the TextView.
        tviMessageDetail.setMovementMethod(new ScrollingMovementMethod());

    }

    /**
     * Paints the sender-initial badge as an oval, filled and stroked with the given hex colour,
     * for example "#f06292". Color.parseColor throws IllegalArgumentException on an unparseable
     * string; the catch then leaves the badge's old background.
     */
    public  void setBackGroundColor(String colorName){

        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(1, Color.parseColor(colorName));
            drawable.setCornerRadius(1);
            drawable.setColor(Color.parseColor(colorName));
            // View.setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                txtSenderIcon.setBackgroundDrawable(drawable);

            } else {
                txtSenderIcon.setBackground(drawable);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Raw AsyncTask: onPreExecute runs on the UI thread to show a spinner and build the URL,
     * doInBackground fetches the JSON off the main thread, and onPostExecute fills the views back
     * on the UI thread.
     */
    private class GetCommunicationMessage extends AsyncTask {
        SpotsDialog pDialog;
        String Req;
        JSONObject jsonObject;
        String communication_type;
        String Id;

        GetCommunicationMessage(String noticeTypeNotification, String noticeIdNotification) {
            this.communication_type = noticeTypeNotification;
            this.Id = noticeIdNotification;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // A spinner that cannot be shown is only logged, and the fetch still goes ahead.
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();

            } catch (Exception e) {
                e.printStackTrace();

            }

            try {
                // Id and type are appended unencoded as path segments, e.g. Id 42 and type notice
                // make the path end in id/42/type/notice.
                Req = "https://erp.school.example/schoolerp/erpapi/communication/detail/id/" + Id + "/type/" + communication_type;
                System.out.println("======" + Req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Kept in a field because onPostExecute reads the field, not its argument; this is why
            // the replay in onCreateView can pass null.
            jsonObject = urlConstant.getJSONFromUrl(Req);
            return jsonObject;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Dismissed before any early return, so the spinner closes even when nothing is shown.
            pDialog.dismiss();
            // No view means onCreateView has not run for this instance, so the result is parked
            // rather than written to null TextViews.
            if (view == null) {
                answer = this;
                return;
            }
            // Cleared before the null check, so a failed fetch still leaves the shared list empty.
            communication_message.clear();
            Communication_array message_array = new Communication_array();

            if (jsonObject == null)
                return;
            try {
                // Only when the stored log flag is "yes" are the request URL and raw response
                // written to a note file.
                if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                    String lineSeperator = System.getProperty("line.separator");
                    System.out.println("line 1" + lineSeperator + "line2");
                    LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "Notice&CircularDetail.txt", "Notice&CircularDetail" + lineSeperator + "  " + Req + lineSeperator + lineSeperator + "Response" + lineSeperator + jsonObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String Host_Name = "";
                String Today_Date = "";

                // optString returns an empty string, not null, for a missing key, so this branch
                // runs for every response, and a missing host_name gives "".
                if(jsonObject.optString("")!=null){
                    Host_Name = jsonObject.optString("host_name");
                }

                // Without a "data" object the views keep their previous content.
                JSONObject jobmessage = jsonObject.optJSONObject("data");
                if (jobmessage == null)
                    return;

                // optString yields "" for absent fields, so these setters receive empty strings
                // instead of null.
                message_array.setMessage_id(jobmessage.optString("message_id"));
                message_array.setMessage_subject(jobmessage.optString("title"));
                message_array.setSender_image(jobmessage.optString("sender_image"));
                message_array.setMessage_body(jobmessage.optString("description"));
                message_array.setMsg_date(jobmessage.optString("start_date"));
                message_array.setMsg_sender(jobmessage.optString("msg_sender"));
                message_array.setMsg_sender_id(jobmessage.optString("msg_sender_id"));
                message_array.setMsg_isRead(jobmessage.optString("msg_isRead"));
                message_array.setToday_date(Today_Date.toString());
                JSONArray path_array = jobmessage.optJSONArray("attachment");

                ArrayList<String> image_path_array = new ArrayList<String>();
                // Blank entries are skipped; the others are prefixed with the host name and "/",
                // e.g. host H and entry files/a.pdf give H/files/a.pdf, or /files/a.pdf when
                // host_name is missing.
                if (path_array == null || path_array.equals("")) {
                } else {
                    for (int k = 0; k < path_array.length(); k++) {
                        if (path_array.optString(k).equals("")) {
                        } else {
                            image_path_array.add(Host_Name + "/" +path_array.optString(k));
                        }
                    }
                }
                message_array.setAttachments(image_path_array);

                communication_message.add(message_array);

                if (communication_message.size() <= 0)
                    return;

                // Only the entry at index position fills the views; with one message in the list,
                // that is index 0.
                for (int n = 0; n < communication_message.size(); n++) {
                    if (n == position) {

                        to_name = communication_message.get(n).getMsg_sender();
                        sender_name = communication_message.get(n).getMessage_subject();
                        tviSendername.setText(communication_message.get(n).getMsg_sender());
                        dates = communication_message.get(n).getMsg_date();

                        if (dates != null) {
                            try {
                                // Expects "yyyy-MM-dd HH:mm:ss"; a string in any other shape makes
                                // parse throw and lands in the catch below.
                                SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date datequery = writeFormat.parse(dates);

                                SimpleDateFormat time_convert = new SimpleDateFormat("h:mm a");

                                String time_format = time_convert.format(datequery);

                                // Pieces come from Date.toString: characters 0-2 give the weekday,
                                // 4-9 the month and day, and the last two characters of the year
                                // are prefixed with "20", followed by the time, e.g. 14:05:00
                                // becomes 2:05 PM.
                                tviSentonDate.setText("Send on " + datequery.toString().substring(0,3) + "," + datequery.toString().substring(4, 10) + ", 20" + datequery.toString().substring(datequery.toString().length() - 2) + ", " + time_format);

                            } catch (Exception e) {
                                // Fall back to the shared date formatter when the detailed format cannot be built
                                tviSentonDate.setText("Send on " + AppConstants.parseDateToddMMyyyy(dates));
                            }

                        }

                        // The status line is blanked because this page has no submission status.
                        tviSubmissionHomeWorkStatus.setText("");
                        try {
                            if (communication_message.get(n).getMessage_subject().contains("%20")) {
                                // replaceAll takes a regex, but "%20" has no special characters,
                                // so each encoded space simply becomes a space.
                                String MsgSub = communication_message.get(n).getMessage_subject().replaceAll("%20", " ");
                                tviSubmissionTitle.setText(MsgSub);
                            } else {
                                tviSubmissionTitle.setText(communication_message.get(n).getMessage_subject());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sender_body = communication_message.get(n).getMessage_body();

                        try{
                          // charAt(0) throws StringIndexOutOfBoundsException on an empty sender;
                          // the catch then leaves the badge text and colour unchanged.
                          String   getFirstCharacter = communication_message.get(n).getMsg_sender().charAt(0)+"";
                              getFirstCharacter = getFirstCharacter.toUpperCase();

                            txtSenderIcon.setText(getFirstCharacter);

                            // Colour depends on the upper-cased initial: S, A, J and M each have
                            // their own, anything else gets "#3c6ecd"; e.g. sender "john" gives
                            // "J" and "#33adff".
                            if(getFirstCharacter.equals("S")){
                                setBackGroundColor("#f06292");
                            }else if(getFirstCharacter.equals("A")){
                                setBackGroundColor("#14b408");
                            }else if(getFirstCharacter.equals("J")){
                                setBackGroundColor("#33adff");
                            }else if(getFirstCharacter.equals("M")){
                                setBackGroundColor("#eea01a");
                            }else {
                                setBackGroundColor("#3c6ecd");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (communication_message.get(n).getMessage_body().contains("%20")) {
                                String txtMsgDetail = communication_message.get(n).getMessage_body().replaceAll("%20", " ");
                                // The body is rendered as HTML, so tags in the description show as
                                // formatting instead of raw text.
                                tviMessageDetail.setText(Html.fromHtml(txtMsgDetail));
                            } else {
                                tviMessageDetail.setText(Html.fromHtml(communication_message.get(n).getMessage_body()));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A new list for each message; the download task's constructor copies it
                        // and then empties it.
                        attachment_name = new ArrayList<>();

                            if (communication_message.get(n).getAttachments() != null && !communication_message.get(n).getAttachments().equals("")) {
                                if (communication_message.get(n).getAttachments().size() > 0) {
                                    for (int h = 0; h < communication_message.get(n).getAttachments().size(); h++) {
                                        attachment_name.add(communication_message.get(n).getAttachments().get(h));
                                        // The sizes match only on the last pass, so exactly one
                                        // download task starts with every URL, e.g. with 3
                                        // attachments it starts when h is 2.
                                        if (attachment_name.size() == communication_message.get(n).getAttachments().size()) {
                                            DownloadFileFromServer from_http  = new DownloadFileFromServer(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, attachment_name);

                                            from_http.execute();
                                        }
                                    }
                                }
                            }

                            // The first task's constructor has already emptied attachment_name, so
                            // this task receives only this single entry; both tasks later append
                            // their downloads to the same list.
                            if (communication_message.get(n).getAttachment() != null && !communication_message.get(n).getAttachment().equals("")) {

                                attachment_name.add(communication_message.get(n).getAttachment().toString());
                                DownloadFileFromServer from_http  = new DownloadFileFromServer(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, attachment_name);

                                from_http.execute();
                            }


                        try {
                        // Both read-marking tasks find the message id through position, so they
                        // run after the list holds the entry.
                        MarkAsRead markAsRead = new MarkAsRead();
                        markAsRead.execute();


                            // The index is passed as a string and parsed back in onPreExecute,
                            // where a NumberFormatException is caught.
                            MarkAsReadNotification markAsReadNotification = new MarkAsReadNotification(String.valueOf(position));
                            markAsReadNotification.execute();

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                        try{
                            // Any type containing "message" sets the title "Message"; every other
                            // type sets "Circular & Notice".
                            if(messageType.contains("message")){
                                DashBoardActivity.menuvalue.setText("Message");
                            }else {
                                DashBoardActivity.menuvalue.setText("Circular & Notice");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads each URL in turn into localDir under its last path segment, collecting the local
     * paths. onPostExecute, on the UI thread, appends them to attachment_name and sets the
     * adapter.
     */
    public class DownloadFileFromServer extends AsyncTask<String, Void, String> {
        String localDir = "";
        ArrayList<String> server_name;
        /**
         * Filled on the background thread; AsyncTask runs onPostExecute only after doInBackground
         * returns, so it sees the finished list.
         */
        ArrayList<String> downloaded = new ArrayList<>();

        DownloadFileFromServer(String local_Dir, ArrayList<String> attachment) {
            this.localDir = local_Dir;
            server_name = new ArrayList<String>();
            this.server_name.addAll(attachment);
            // the list then holds the downloaded copies, which the attachment list shows
            attachment.clear();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only files that downloaded completely are added; failed URLs are dropped from the
            // shown list.
            attachment_name.addAll(downloaded);
            // If nothing downloaded, no adapter is set and the recycler keeps whatever it showed
            // before.
            if (attachment_name.size() > 0) {
                AttachmentFileAdapter studentAttachmentAdapter = new AttachmentFileAdapter(attachment_name, "show", DashBoardActivity._mContext);
                recycler_sender.setAdapter(studentAttachmentAdapter);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {


                for (int i = 0; i < server_name.size(); i++) {
                  try {
                    // Spaces become %20 and square brackets are removed, e.g. H/files/my file.pdf
                    // becomes H/files/my%20file.pdf, saved locally as my%20file.pdf.
                    String urli = server_name.get(i).replaceAll(" ", "%20");
                    if (urli.contains("]")) {
                        urli = urli.replace("]", "");
                    }
                    if (urli.contains("[")) {
                        urli = urli.replace("[", "");
                    }
                    String file = urli;
                    // With no "/" after the first character, the whole string is used as the file
                    // name.
                    if (urli.lastIndexOf("/") > 0) {
                        file = file.substring(file.lastIndexOf("/") + 1);
                    }
                    // The directory and file name are joined with no separator added here.
                    String filename = localDir + file;
                    URL url = new URL(UrlConstants.serverUrl(urli));
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    conection.getContentLength();
                    // Buffered with 8 KB and copied in 1 KB chunks until read returns -1.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(filename);
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } finally {
                        if (output != null) {
                            output.close();
                        }
                        input.close();
                    }
                    downloaded.add(filename);
                  } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                  }
                }
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));

            }
            return "";
        }
    }

    /**
     * Tells the notification service that the message at the given list index has been read; the
     * response is kept in jobj.
     */
    private class MarkAsReadNotification extends AsyncTask {

        String notify = "";

        public MarkAsReadNotification(String position) {
            notify = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {

                // The request is built only when a non-empty user id is stored.
                if (notify != null && SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null && !SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals("")) {

                    // Sends the user id and the id of the message at index notify as query values,
                    // with notification_id left empty.
                    Request = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/read?notification_id=&user_id="+SaveSharedPreference.getUserID(DashBoardActivity._mContext)+"&action_key_id="+communication_message.get(Integer.parseInt(notify)).getMessage_id()+"&type=message";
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
                jobj = urlConstant.getJSONFromUrl(Request);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(MyFirebaseMessagingService.IsDirectDetailShowingMessage){
            try {
                // Cleared before the transactions, so a later onDestroy does not add a second home
                // fragment.
                MyFirebaseMessagingService.IsDirectDetailShowingMessage = false;
                Fragment fragment = this;
                getFragmentManager().beginTransaction().remove(fragment).commit();

                // Added with the activity's support fragment manager and put on the back stack, so
                // Back can undo the addition.
                Fragment homeFragment = new HomeActivity();

                ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main, homeFragment)
                        .addToBackStack(null)
                        .commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the web service to mark the message at the static position as read, with the stored
     * user id as the reader.
     */
    private class MarkAsRead extends AsyncTask {


        String markAsReadRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The request is built only when the message id is non-null; it sends the id as
                // messageID and the user id as readby.
                if (communication_message.get(position).getMessage_id() != null) {

                    markAsReadRequest = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=markAsRead&messageID=" + communication_message.get(position).getMessage_id() + "&readby=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext);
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
                // The response is stored in the fragment's markAsReadResponse field and printed;
                // onPostExecute does nothing with it.
                markAsReadResponse = urlConstant.getJSONFromUrl(markAsReadRequest);
                System.out.println(markAsReadResponse);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return markAsReadResponse;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }
}
