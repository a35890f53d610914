/*
 * Shows one communication entry, chosen by index from a static list, and starts the background
 * work tied to it. newInstance stores the list and index in static fields before the fragment is
 * built. initializeViews then fills the sender, date, subject, HTML body and coloured initial from
 * that entry, and starts tasks that download its attachments, mark the message read and mark its
 * notification read. Downloaded local paths are collected in attachment_name and shown through a
 * RecyclerView adapter. The Reply control runs GetSchoolTeacher, which loads the possible
 * recipients and opens a ReplyMail fragment over the main container.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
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

import com.RenviVex.Model.Communication_array;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.ReplyMail;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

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

/**
 * Fragment for the detail screen; it reads its entry from the static communication_arrays and
 * position, so newInstance must run before the view is created.
 */
public class SendMailDetail extends Fragment 
{

    CoordinatorLayout rootLayout;
    /**
     * Static, so every instance shares the list last passed to newInstance; a later call replaces
     * it for any detail fragment still on screen.
     */
    static  ArrayList<Communication_array> communication_arrays = new ArrayList<Communication_array>();

    TextView tviSubmissionTitle,tviSendername,tviReply;
    TextView tviSubmissionHomeWorkStatus;
    TextView tviMessageDetail;
    LinearLayout linearLayout;
    ArrayList<Integer> rowImage;
    ArrayList<String> rowItems;
    ListView lv;
    LinearLayout imagepassion;
    View view;
    TextView txtSenderIcon;
    /**
     * Index of the displayed entry in communication_arrays, also used by the reply and
     * mark-as-read tasks; it must stay in range or those lookups throw.
     */
    static  int position;
    Dialog dialog;

    TextView tviSentonDate;

    ProgressDialog progressDialog1;
    /**
     * Request holds the recipient-list URL built in GetSchoolTeacher.onPreExecute; messageId comes
     * from the "id" argument and defaults to empty when no arguments are set.
     */
    String Request = "", messageId = "";
    String student_profile;
    /**
     * Response and per-item JSON holders filled by the background tasks and read back on the UI
     * thread in onPostExecute.
     */
    JSONObject jobj, jobjfat, jobjteacher, jobjclassteacher, markAsReadResponse;
    RecyclerView recycler_sender;
    String dates;
    /**
     * Holds attachment paths; each DownloadFileFromServer empties it when built and refills it
     * with local file paths when it finishes.
     */
    ArrayList<String> attachment_name;

    /**
     * to_name gets the entry's sender, sender_name its subject and sender_body its body; all three
     * are passed unchanged to ReplyMail.
     */
    String sender_name, to_name, sender_body;

    public SendMailDetail() 
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the xml file for the fragment
        view = inflater.inflate(R.layout.communication_detail, container, false);
        // Views must be inflated before initializeViews, which looks every widget up from this
        // view.
        initializeViews();
        return view;

    }

    /**
     * Stores the data statically instead of in a Bundle, so the returned fragment depends on these
     * statics staying unchanged until its view is built.
     */
    public static SendMailDetail newInstance(ArrayList<Communication_array> communication_array, int pos1) 
    {
        communication_arrays = communication_array;
        position = pos1;
        return new SendMailDetail();
    }

    private void initializeViews() 
    {
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        recycler_sender= (RecyclerView)view.findViewById(R.id.recycler_sender);

        // The layout manager uses the dashboard's static context, not the fragment's own context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_sender.setLayoutManager(layoutManager);



        tviReply = (TextView)view.findViewById(R.id.tviReply);
        tviSubmissionTitle = (TextView) view.findViewById(R.id.tviSubmissionTitle);
        imagepassion = (LinearLayout) view.findViewById(R.id.imageperson);
        txtSenderIcon = (TextView) view.findViewById(R.id.imgSender);
        tviSendername = (TextView)view.findViewById(R.id.tviSendername);
        tviSentonDate = (TextView) view.findViewById(R.id.tviSentonDate);
        tviSubmissionHomeWorkStatus = (TextView) view.findViewById(R.id.tviSubmissionHomeWorkStatus);
        tviMessageDetail = (TextView) view.findViewById(R.id.tviMessageDetail);
        // Lets a long message body scroll inside its TextView.
        tviMessageDetail.setMovementMethod(new ScrollingMovementMethod());
        try
        {
            Bundle pass = this.getArguments();
            if (pass != null)
            {
                messageId = pass.getString("id", "");
            }

            // An empty list leaves every field at its layout default and starts none of the tasks.
            if (communication_arrays.size() > 0) {


                // The loop only acts when x equals position, so at most one entry is shown; a
                // position outside the list shows nothing.
                for (int x = 0; x < communication_arrays.size(); x++)
                {
                    if (x == position)
                    {
                        to_name = communication_arrays.get(x).getMsg_sender();
                        sender_name = communication_arrays.get(x).getMessage_subject();

                        tviSendername.setText(communication_arrays.get(x).getMsg_sender());

                        // A null date leaves the date line blank; any other value is parsed in the
                        // block below.
                        dates = communication_arrays.get(x).getMsg_date();
                        if (dates != null)
                        {
                            try
                            {
                                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = parser.parse(dates);
                                SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
                                String formatted = formatter.format(date);

                                // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so the
                                // substrings pick the weekday, "MMM dd" and the last two year
                                // digits (printed after "20"), followed by the "h:mm a" time; a
                                // stored time of 14:07:00 ends as "2:07 PM".
                                tviSentonDate.setText("Send on " + date.toString().substring(0, 3) + "," + date.toString().substring(4, 10) + ", 20" + date.toString().substring(date.toString().length() - 2) + ", " + formatted);
                            }catch (Exception e)
                            {
                                // Unparseable date: fall back to the plain day format
                                tviSentonDate.setText("Send on " +AppConstants.parseDateToddMMyyyy(dates));
                            }
                        }

                        tviSubmissionHomeWorkStatus.setText("");

                        // Subjects may hold "%20" for spaces; each one is replaced before display,
                        // so "Exam%20Notice" shows as "Exam Notice".
                        if (communication_arrays.get(x).getMessage_subject().contains("%20"))
                        {
                            String  MsgSub =  communication_arrays.get(x).getMessage_subject().replaceAll("%20"," ");

                            tviSubmissionTitle.setText(MsgSub);
                        }else
                        {
                            tviSubmissionTitle.setText(communication_arrays.get(x).getMessage_subject());
                        }

                        sender_body = communication_arrays.get(x).getMessage_body();

                        // Takes the sender's first character as the avatar letter; an empty sender
                        // name throws here, and the outer catch then skips everything after it.
                        String getFirstCharacter = communication_arrays.get(x).getMsg_sender().charAt(0) + "";
                        String getFinalFirstCharacter = getFirstCharacter.toUpperCase();

                        txtSenderIcon.setText(getFinalFirstCharacter);

                        // S, A, J and M each have their own circle colour; any other letter, digit
                        // or symbol gets the default blue.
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
                        // The body is treated as HTML after the "%20" replacement, so tags in it
                        // are rendered, not shown as text.
                        if(communication_arrays.get(x).getMessage_body().contains("%20"))
                        {
                            String txtMsgDetail = communication_arrays.get(x).getMessage_body().replaceAll("%20"," ");
                            tviMessageDetail.setText(Html.fromHtml(txtMsgDetail));
                        }else
                        {
                            tviMessageDetail.setText(Html.fromHtml(communication_arrays.get(x).getMessage_body()));
                        }
                        attachment_name = new ArrayList<>();

                        if (communication_arrays.get(x).getAttachments() != null && !communication_arrays.get(x).getAttachments().equals("")) {

                            // The download starts only once the loop has copied the last list
                            // item, so a non-empty list starts exactly one task with all its
                            // names.
                            for (int h = 0; h < communication_arrays.get(x).getAttachments().size(); h++) {
                                attachment_name.add(communication_arrays.get(x).getAttachments().get(h));

                                if (attachment_name.size() == communication_arrays.get(x).getAttachments().size()) {
                                    DownloadFileFromServer from_http = new DownloadFileFromServer(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, attachment_name);
                                    from_http.execute();

                                }
                            }
                        }
                        // A single attachment value is handled separately and starts its own task;
                        // the earlier task's constructor has already emptied attachment_name, so
                        // this task gets only this value.
                        if (communication_arrays.get(x).getAttachment() != null && !communication_arrays.get(x).getAttachment().equals(""))
                        {

                            attachment_name.add(communication_arrays.get(x).getAttachment().toString());
                            if (attachment_name.size() > 0) {
                                DownloadFileFromServer from_http = new DownloadFileFromServer(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, attachment_name);
                                from_http.execute();
                            }
                        }

                        try
                        {
                            // Both requests run without waiting for a result; position goes to the
                            // notification task as a string and is parsed back to an index there.
                            new MarkAsRead().execute();
                            new MarkAsReadNotification(String.valueOf(position)).execute();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            // Only entries of type "Message" can be replied to; any other type
                            // hides Reply and titles the dashboard "Circular & Notice". A null
                            // type throws, and the catch leaves Reply as the layout set it.
                            if(communication_arrays.get(x).getMessageType().equals("Message"))
                            {
                                tviReply.setVisibility(View.VISIBLE);
                                DashBoardActivity.menuvalue.setText("Message");
                            }else
                            {
                                tviReply.setVisibility(View.GONE);
                                DashBoardActivity.menuvalue.setText("Circular & Notice");
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reply first loads the list of possible recipients; ReplyMail is opened only when that
        // request ends.
        tviReply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                new GetSchoolTeacher().execute();
            }
        });

        AppConstants.COMMUNTICATION_FLAG = false;

        // Runs after the type check, so sent items never show Reply, whatever their type.
        if(Communication.IsSent == 1)
        {
            tviReply.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the school's admins and teachers as reply recipients, then opens the reply screen.
     */
    private class GetSchoolTeacher extends AsyncTask {

        protected void onPreExecute() {
            super.onPreExecute();
            // Creates the progress dialog once and reuses it on later Reply taps.
            if (progressDialog1 == null) {
                progressDialog1 = ProgressDialog.show(DashBoardActivity._mContext, "", "Please Wait..........");
            } else {
                progressDialog1.show();
            }


            // The student and school IDs come from saved preferences on the dashboard context.
            Request = "https://erp.academy.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)+"&school_id="+ SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
            System.out.println("======" + Request);
        }

        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            jobj = urlConstant.getJSONFromUrl(Request);


            return jobj;
        }

        /**
         * Runs on the UI thread after the fetch; the dialog closes before any parsing, so it also
         * closes on an empty response.
         */
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);


            progressDialog1.dismiss();

            ArrayList<SendTo_User> sendTo_users = new ArrayList<SendTo_User>();
            try
            {
                if (jobj != null) {
                    String status = jobj.optString("status");

                    // Recipients are gathered only on status "200", in the order admins, class
                    // teachers, teachers; otherwise the list stays empty, yet ReplyMail still
                    // opens.
                    if (status.equals("200"))
                    {
                        JSONArray jarradmin = jobj.optJSONArray("admin");
                        if (jarradmin != null)
                            for (int i = 0; i < jarradmin.length(); i++)
                            {
                                SendTo_User sendTo_user = new SendTo_User();
                                jobjfat = jarradmin.optJSONObject(i);
                                // Admin items use the "username" and "email" keys, while both
                                // teacher groups use "teacher" and "user_email".
                                sendTo_user.setUsername(jobjfat.optString("username"));
                                sendTo_user.setEmail(jobjfat.optString("email"));

                                sendTo_user.setUser_type("admin");
                                sendTo_user.setUser_id(jobjfat.optString("user_id"));
                                sendTo_user.setUser_type("admin");
                                sendTo_users.add(sendTo_user);
                            }
                        JSONArray classteacher = jobj.optJSONArray("class_teacher");
                        if (classteacher != null)
                        {
                            for (int x = 0; x < classteacher.length(); x++)
                            {
                                jobjclassteacher = classteacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjclassteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjclassteacher.optString("user_email"));

                                sendTo_user.setUser_type("class_teacher");
                                sendTo_user.setUser_id(jobjclassteacher.optString("user_id"));
                                sendTo_user.setUser_type("class_teacher");
                                sendTo_users.add(sendTo_user);

                            }
                        }
                        JSONArray teacher = jobj.optJSONArray("teacher");
                        if (teacher != null)
                        {
                            for (int x = 0; x < teacher.length(); x++)
                            {
                                jobjteacher = teacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjteacher.optString("user_email"));

                                sendTo_user.setUser_type("teacher");
                                // Only subject teachers carry a subject; the other user types
                                // leave it unset.
                                sendTo_user.setSubject(jobjteacher.optString("subject"));
                                sendTo_user.setUser_id(jobjteacher.optString("user_id"));
                                sendTo_user.setUser_type("teacher");
                                sendTo_users.add(sendTo_user);

                            }
                        }
                    }
                }
                // Message ID, sender ID, date and subject are read again from the entry at
                // position, so the statics must still match this screen.
                ReplyMail replyMail = ReplyMail.newInstance(sendTo_users,to_name,sender_name,sender_body, communication_arrays.get(position).getMessage_id(),communication_arrays.get(position).getMsg_sender_id(),communication_arrays.get(position).getMsg_date(),communication_arrays.get(position).getMessage_subject());
                // The reply fragment is added over R.id.main and put on the back stack, so Back
                // returns to this detail.
                getFragmentManager().beginTransaction().add(R.id.main, replyMail).addToBackStack(null).commit();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();

        try 
        {
            // Removes this fragment in a new transaction when it is destroyed; any exception from
            // the fragment manager is only logged.
            getFragmentManager().beginTransaction().remove(this).commit();
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the avatar TextView as a circle filled and outlined in the given colour, e.g.
     * "#f06292" for S.
     */
    public void setBackGroundColor(String colorCode) 
    {
        try 
        {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Color.parseColor throws IllegalArgumentException on a malformed code; the catch then
            // keeps the previous background.
            shape.setStroke(1, Color.parseColor(colorCode));
            shape.setCornerRadius(1);
            shape.setColor(Color.parseColor(colorCode));
            // setBackground only exists from API 16, so older devices use the older
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
            {
                txtSenderIcon.setBackgroundDrawable(shape);
            }
            else 
            {
                txtSenderIcon.setBackground(shape);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells the server the displayed message was read; the response is stored in
     * markAsReadResponse and not used.
     */
    private class MarkAsRead extends AsyncTask
    {

        String markAsReadRequest;

        protected void onPreExecute() {
            super.onPreExecute();
            try
            {
                if (communication_arrays.get(position).getMessage_id() != null)
                {
                    // The in-memory student ID from ProfileuserAdapter wins; otherwise, when a
                    // stored user ID exists, the stored student user ID is sent. With neither,
                    // markAsReadRequest stays null.
                    if (ProfileuserAdapter.Student_user_Id != null && !ProfileuserAdapter.Student_user_Id.equals(""))
                    {
                        markAsReadRequest = "https://erp.academy.example/schoolerp/mobileapp/services/web_services.php?action=markAsRead&messageID="+ communication_arrays.get(position).getMessage_id() +"&readby="+ProfileuserAdapter.Student_user_Id;
                        System.out.println("======"+markAsReadRequest);
                    }
                    else if (SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null && !SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals(""))
                    {

                        markAsReadRequest = "https://erp.academy.example/schoolerp/mobileapp/services/web_services.php?action=markAsRead&messageID="+ communication_arrays.get(position).getMessage_id() +"&readby="+ SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext);
                        System.out.println("======"+markAsReadRequest);
                    }
                }
            }catch (NumberFormatException n)
            {
                n.printStackTrace();
            }
        }

        /**
         * Any failure in the request is logged, and the task then returns whatever
         * markAsReadResponse already held.
         */
        protected Object doInBackground(Object[] params) {
            try
            {
                UrlConstants urlConstant = new UrlConstants();
                markAsReadResponse = urlConstant.getJSONFromUrl(markAsReadRequest);
                System.out.println(markAsReadResponse);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            return markAsReadResponse;
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

        }
    }


    /**
     * Downloads each given server path into localDir, then shows the local copies in the
     * attachment list.
     */
    public class DownloadFileFromServer extends AsyncTask<String, Void, String> {

        String localDir = "";
         ArrayList<String> server_name = new ArrayList<>();
        ArrayList<String> downloaded = new ArrayList<>();
        DownloadFileFromServer(String local_Dir,ArrayList<String> attachment)
        {
            localDir = local_Dir;
            // Copies the names first, because the shared list is cleared just below and later
            // refilled in onPostExecute.
            server_name.addAll(attachment);
            // the list then holds the downloaded copies, which the attachment list shows
            attachment.clear();
        }

        /**
         * Runs on the UI thread; each finished task adds its own files to attachment_name, and the
         * adapter is set only when the list is non-empty.
         */
        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            attachment_name.addAll(downloaded);
            if (attachment_name.size() > 0) {
                AttachmentFileAdapter attachmentFileAdapter = new AttachmentFileAdapter(attachment_name,"show",DashBoardActivity._mContext);
                recycler_sender.setAdapter(attachmentFileAdapter);
            }

        }



        @Override
        protected String doInBackground(String... sUrl) {
                for(int i=0; i<server_name.size(); i++)
                {
                try {
                    // Spaces become "%20" and square brackets are dropped, so "docs/My File.pdf"
                    // becomes "docs/My%20File.pdf".
                    String remote_path = server_name.get(i).replaceAll(" ", "%20");

                    if(remote_path.contains("]")) {

                        remote_path = remote_path.replace("]","");
                    }
                    if(remote_path.contains("[")) {
                        remote_path = remote_path.replace("[","");

                    }

                    URL url = null;
                    String fileName ;

                    // The file name is what follows the last "/"; with no slash, or only one at
                    // index 0, the whole path is kept. That makes "/a.pdf" keep its slash, so the
                    // check below skips it.
                    if (remote_path.lastIndexOf("/") > 0) {
                        fileName = remote_path.substring(remote_path.lastIndexOf("/") + 1);
                    } else {
                        fileName = remote_path;
                    }

                    // Skips names that are empty, "." or "..", or that still contain a separator,
                    // so every written file stays directly inside localDir.
                    if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")
                            || fileName.contains("/") || fileName.contains("\\")) {
                        continue;
                    }

                    // The local name keeps any "%20", so "My%20File.pdf" is saved as localDir plus
                    // "My%20File.pdf".
                    String Filereturn = localDir + fileName;
                    url = new URL(UrlConstants.serverUrl(remote_path));

                    URLConnection conection = url.openConnection();

                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();

                    // download the file
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(Filereturn);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((count = input.read(data)) != -1) {
                        total += count;

                        output.write(data, 0, count);
                    }

                    output.flush();
                    } finally {
                        try {
                            if (output != null) output.close();
                        } finally {
                            if (input != null) input.close();
                        }
                    }

                    // Only files copied without an exception are added, so a failed file is logged
                    // and left out of the list.
                    downloaded.add(Filereturn);

                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                }
                }

            return "";
        }
    }

    /**
     * Marks the notification for the displayed message as read; it sends the request and ignores
     * the reply.
     */
    private class MarkAsReadNotification extends AsyncTask {

        public MarkAsReadNotification(String position) {
            notify = position;

        }

        protected void onPreExecute() {
            super.onPreExecute();
            try

            {
                // With no stored user ID the request stays empty; the given index is parsed back
                // with Integer.parseInt to find the message ID.
                if (notify != null && SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null && !SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals(""))
                {
                    notifyRequest = "https://erp.academy.example/schoolerp/soap/ctp/public/api/erpnotification/read" + "?notification_id="+"&user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext) + "&action_key_id=" + communication_arrays.get(Integer.parseInt(notify)).getMessage_id()+"&type=message";
                    System.out.println("======" + notifyRequest);
                }
            } catch (NumberFormatException n) {
                n.printStackTrace();
            }
        }

        /**
         * Returns the parsed JSON or null on failure; onPostExecute does nothing with it.
         */
        protected Object doInBackground(Object[] params) {
            JSONObject notifyResult = null;
            try {
                UrlConstants urlConstant = new UrlConstants();
                notifyResult = urlConstant.getJSONFromUrl(notifyRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return notifyResult;
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

        }

        /**
         * Field initialisers run before the constructor body, so notify ends up as the given
         * position and notifyRequest starts empty.
         */
        String notify = "";
        String notifyRequest = "";
    }
}
