/*
 * Shows one message taken from a static list at a static index: sender, date, subject, a coloured
 * initial badge, the body and a strip of attachments. newInstance must set that list and index
 * before the fragment's view is built, because onCreateView reads them through initializeViews.
 * initializeViews fills the views and starts background tasks that download attachments into a
 * local directory and report the message as read to two server endpoints. The reply action fetches
 * the school's admin and teacher list and opens ReplyMail on top of this screen. The
 * attachment_name list is shared by initializeViews, the download task's constructor and its
 * onPostExecute, and destroying the fragment swaps the main container back to a new Communication.
 */
package com.RenviVex.extramarks.tle;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.Communication_array;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Class used for showing detail of particular mail item.
 */

public class CommunicationDetail extends Fragment {
    CoordinatorLayout rootLayout;
    Dialog dialog;
    TextView tviSubmissionTitle;
    TextView txtSenderIcon;
    TextView tviSubmissionHomeWorkStatus;
    /**
     * URL for the teacher list, built in GetSchoolTeacher.onPreExecute and read in its
     * doInBackground.
     */
    String Request="";
    /**
     * Static, so it is shared by every instance; newInstance replaces it and each later read in
     * this class goes through position.
     */
    static ArrayList<Communication_array> communication_arrays = new ArrayList<>();
    View view;
    TextView tviSentonDate,tviSendername;
    String dates,messageId="";
    /**
     * Index into communication_arrays of the shown message, also read by MarkAsRead,
     * GetSchoolTeacher and MarkAsReadNotification.
     */
    static int position;
    LinearLayout linearLayout,imagepassion;
    /**
     * jobj is written both by GetSchoolTeacher and by MarkAsReadNotification;
     * GetSchoolTeacher.onPostExecute parses whatever it holds at that time.
     */
    JSONObject markAsReadResponse,jobj;
    ArrayList<String> rowItems;
    String sender_name, sender_body;
    /**
     * Hold the JSON item being read in each of the three parsing loops of GetSchoolTeacher.
     */
    JSONObject jobjfat, jobjclassteacher, jobjteacher;
    ListView lv;

    ArrayList<Integer> rowImage;
    TextView tviReply;
    ImageView img_arrow_series;
    //For Display mail Attchments--START
    private SubActivityAdapter1 mAdapter;
    /**
     * First holds the server paths of the attachments; DownloadFileFromServer's constructor
     * empties it and its onPostExecute refills it with local file paths for the adapter.
     */
    ArrayList<String> attachment_name;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView recycler_sender;
    /**
     * to_name holds the sender's name and is passed to ReplyMail as the recipient.
     */
    String to_name,student_profile;
    HtmlTextView tviMessageDetail;
    //For Display mail Attchments--END
    /**
     * Called to create the view of this fragment
     * @param savedInstanceState - instance data
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.communication_detail, container, false);
        // Must run after view is assigned, since every lookup in initializeViews goes through
        // view.findViewById.
        initializeViews();
        return view;
    }

    /**
     * Method for returning the instance of this particular fragment
     * @param communication_array
     * @param position
     * @return instance of this fragment.
     */
    public static CommunicationDetail newInstance(ArrayList<Communication_array> communication_array,int position){
        // Plain assignment keeps the caller's list itself, so later changes to that list, or
        // another newInstance call, change what existing instances read.
        communication_arrays=communication_array;
        CommunicationDetail.position=position;
        return new CommunicationDetail();
    }

    /**
     * initialize ui variables and related works
     */
    private void initializeViews(){
        rootLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(DashBoardActivity._mContext);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        tviReply=(TextView)view.findViewById(R.id.tviReply);
        tviSubmissionTitle=(TextView)view.findViewById(R.id.tviSubmissionTitle);
        imagepassion=(LinearLayout)view.findViewById(R.id.imageperson);
        txtSenderIcon=(TextView)view.findViewById(R.id.imgSender);
        tviSendername=(TextView)view.findViewById(R.id.tviSendername);
        tviSentonDate=(TextView)view.findViewById(R.id.tviSentonDate);
        tviSubmissionHomeWorkStatus=(TextView)view.findViewById(R.id.tviSubmissionHomeWorkStatus);
        tviMessageDetail=(HtmlTextView)view.findViewById(R.id.tviMessageDetail);
        // Lets a long message body scroll inside its own view.
        tviMessageDetail.setMovementMethod(new ScrollingMovementMethod());
        //For Display mail Attchments--START
        img_arrow_series=(ImageView)view.findViewById(R.id.img_arrow_series);
        // Horizontal manager so attachments line up in one scrolling row.
        mLayoutManager=new LinearLayoutManager(DashBoardActivity._mContext,LinearLayoutManager.HORIZONTAL,false);
        recycler_sender=(RecyclerView)view.findViewById(R.id.recycler_sender);
        recycler_sender.setHasFixedSize(true);
        // mAdapter is still null here; DownloadFileFromServer.onPostExecute sets the real adapter
        // once files are on disk.
        recycler_sender.setAdapter(mAdapter);
        recycler_sender.setLayoutManager(mLayoutManager);
                // toggles the attachment list with an animation
                img_arrow_series.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                R.anim.scale_down);
                        Animation animationup = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                R.anim.scale_up);
                        try{
                            // Collapsing plays scale_down first and hides the strip 500 ms later
                            // so the animation can be seen; expanding shows the strip at once
                            // while scale_up plays.
                            if (recycler_sender.getVisibility()==View.VISIBLE) {
                                img_arrow_series.setImageResource(R.drawable.doen_arrow);
                                recycler_sender.startAnimation(animationdown);
                                Runnable runAnimation = new Runnable() {
                                    @Override
                                    public void run() {
                                        recycler_sender.setVisibility(View.GONE);
                                    }
                                };
                                // Created on the UI thread, so the delayed hide also runs on the
                                // UI thread.
                                Handler h = new Handler();
                                h.postDelayed(runAnimation, 500L);

                            } else {
                                img_arrow_series.setImageResource(R.drawable.up_arrow);
                                recycler_sender.startAnimation(animationup);
                                recycler_sender.setVisibility(View.VISIBLE);
                            }
                        }catch (Resources.NotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
        //For Display mail Attchments--END
        try{
            Bundle bundle = getArguments();
            if(bundle!=null){
                messageId =bundle.getString("id","");
            }
            // Only the entry at position is used; when position is outside the list none of the
            // views below are filled in.
            if(communication_arrays.size()>0){
                for (int i=0;i<communication_arrays.size();i++){
                    if(i==position){
                        // Despite its name, sender_name holds the subject; with sender_body it is
                        // handed to ReplyMail.
                        to_name =communication_arrays.get(i).getMsg_sender();
                        sender_name = communication_arrays.get(i).getMessage_subject();
                        tviSendername.setText(communication_arrays.get(i).getMsg_sender());
                        dates=communication_arrays.get(i).getMsg_date();
                        if (dates!=null){
                            try {
                                // The stored date is expected as yyyy-MM-dd HH:mm:ss; the label is
                                // cut from Date.toString, whose form is weekday, month, day, time,
                                // zone, year, so substring(0,3) is the weekday, substring(4,10)
                                // the month and day, and the last two characters the year's last
                                // two digits after a fixed "20". goal is 12-hour time, e.g.
                                // 14:07:00 becomes 2:07 PM.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = formatter.parse(dates);
                                SimpleDateFormat outFormat = new SimpleDateFormat("h:mm a");
                                String goal = outFormat.format(date);
                                tviSentonDate.setText("Send on "+date.toString().substring(0, 3)+","+date.toString().substring(4, 10)+", 20"+date.toString().substring(date.toString().length() - 2)+", "+goal);
                            }catch (Exception e){
                                // Any failure in parsing or slicing falls back to
                                // AppConstants.parseDateToddMMyyyy applied to the raw string.
                                tviSentonDate.setText("Send on "+AppConstants.parseDateToddMMyyyy(dates));
                            }
                        }
                        tviSubmissionHomeWorkStatus.setText("");
                        // Only the %20 escape is turned back into a space; any other percent
                        // escape in the subject stays as it is.
                        if(communication_arrays.get(i).getMessage_subject().contains("%20")){
                            String MsgSub = communication_arrays.get(i).getMessage_subject().replaceAll("%20"," ");
                            tviSubmissionTitle.setText(MsgSub);
                        } else {
                            tviSubmissionTitle.setText(communication_arrays.get(i).getMessage_subject());
                        }
                        sender_body = communication_arrays.get(i).getMessage_body();
                        // The sender's first character, upper-cased, goes in the round badge; an
                        // empty sender name throws here, and the outer catch leaves the rest of
                        // the views unfilled.
                        String getFirstCharacter=communication_arrays.get(i).getMsg_sender().charAt(0)+"";
                        String getFinalFirstCharacter=getFirstCharacter.toUpperCase();
                        txtSenderIcon.setText(getFinalFirstCharacter);
                        // S, A, J and M each get their own colour and every other character,
                        // digits and symbols included, gets the default blue; e.g. a sender
                        // starting with "a" becomes "A" and a green badge.
                        if(getFinalFirstCharacter.equals("S")){
                            setBackGroundColor("#f06292");
                        }
                        else if (getFinalFirstCharacter.equals("A")){
                            setBackGroundColor("#14b408");
                        }
                        else if(getFinalFirstCharacter.equals("J")){
                            setBackGroundColor("#33adff");
                        }
                        else if (getFinalFirstCharacter.equals("M")){
                            setBackGroundColor("#eea01a");
                        }
                        else{
                            setBackGroundColor("#3c6ecd");
                        }
                        try {
                            // a replied message is shown as the reply, a separator and the quoted original
                            if(Html.fromHtml(communication_arrays.get(i).getMessage_body()).toString().contains("---- ")){
                                String Reply = Html.fromHtml(communication_arrays.get(i).getMessage_body()).toString().split(" ---")[0];
                                String Replied = Html.fromHtml(communication_arrays.get(i).getMessage_body()).toString().split("---- ")[1];
                                tviMessageDetail.setText(Reply.split("\n\n--")[0]+"\n\n--------------------\n\n"+Replied);
                            } else {
                                // Bodies without the marker keep their HTML formatting, with
                                // images looked up among the app's resources.
                                tviMessageDetail.setHtml(communication_arrays.get(i).getMessage_body(),new HtmlResImageGetter(tviMessageDetail));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        //For Display mail Attchments--START
                        attachment_name = new ArrayList<>();
                        if(communication_arrays.get(i).getAttachments()!=null&&!communication_arrays.get(i).getAttachments().equals("")&&communication_arrays.get(i).getAttachments().size()>0){

                            for(int h=0;h<communication_arrays.get(i).getAttachments().size();h++){
                                attachment_name.add(communication_arrays.get(i).getAttachments().get(h));
                            // The sizes match only after the last entry is added, so one task
                            // downloads the whole list; its constructor then empties
                            // attachment_name.
                            if(attachment_name.size()==communication_arrays.get(i).getAttachments().size()){
                                DownloadFileFromServer from_http =new DownloadFileFromServer(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY,attachment_name);
                                from_http.execute();
                                }

                            }
                        }
                        // The single attachment field gets its own task; since the task above
                        // already emptied attachment_name, this one downloads only this file, and
                        // each task adds its files back when it finishes.
                        if(communication_arrays.get(i).getAttachment()!=null&&!communication_arrays.get(i).getAttachment().equals("")){
                            attachment_name.add(communication_arrays.get(i).getAttachment().toString());
                            DownloadFileFromServer from_http =new DownloadFileFromServer(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY,attachment_name);
                            from_http.execute();
                        }
                        //For Display mail Attchments--END
                        try {
                            // Both read reports are sent each time the detail is built; their
                            // responses are only stored.
                            new MarkAsRead().execute();
                            new MarkAsReadNotification(String.valueOf(position)).execute();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Only items of type "Message" can be answered; the dashboard's title
                        // label is set to match the type.
                        if(communication_arrays.get(i).getMessageType().equals("Message")){
                            tviReply.setVisibility(View.VISIBLE);
                            DashBoardActivity.menuvalue.setText("Message");
                        }else {
                            tviReply.setVisibility(View.GONE);
                            DashBoardActivity.menuvalue.setText("Circular & Notice");
                        }
                    }
                }}}catch (Exception e)
        {
            e.printStackTrace();
        }
        tviReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetSchoolTeacher().execute();

            }
        });
        // Resets the shared AppConstants flag once the detail is set up.
        AppConstants.COMMUNTICATION_FLAG = false;
        // Runs after the type check, so when Communication.IsSent is 1 the reply action is hidden
        // even for a "Message".
        if(Communication.IsSent == 1){
            tviReply.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the read-report URL on the UI thread, calls it in the background and keeps the reply
     * in markAsReadResponse.
     */
    private class MarkAsRead extends AsyncTask{
        String markAsReadRequest;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                // No request URL is built for a message without an id.
                if(communication_arrays.get(position).getMessage_id()!=null){

                    // The reader id is ProfileuserAdapter.Student_user_Id when it is set and
                    // non-empty; otherwise, when getUserID is non-empty, the saved
                    // getStudent_userID value is sent.
                    if(ProfileuserAdapter.Student_user_Id!=null&&!ProfileuserAdapter.Student_user_Id.equals("")){
                        markAsReadRequest= "https://erp.portal.example/schoolerp/mobileapp/services/web_services.php?action=markAsRead&messageID="+communication_arrays.get(position).getMessage_id()+"&readby="
                                +ProfileuserAdapter.Student_user_Id;
                        System.out.println("======" + markAsReadRequest);
                    }else if(SaveSharedPreference.getUserID(DashBoardActivity._mContext)!=null&&!SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals("")){
                        markAsReadRequest="https://erp.portal.example/schoolerp/mobileapp/services/web_services.php?action=markAsRead&messageID="+communication_arrays.get(position).getMessage_id()+"&readby="
                                +SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext);
                        System.out.println("======" + markAsReadRequest);
                    }

                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                UrlConstants ufb = new UrlConstants();
                // getJSONFromUrl's result is kept in the outer field; on an exception it is logged
                // and the field keeps its previous value.
                markAsReadResponse = ufb.getJSONFromUrl(markAsReadRequest);
                System.out.println(markAsReadResponse);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return markAsReadResponse;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
        }
    }
    /**
     * Shows a spinner, fetches the school's admin and teacher list for the saved first user id and
     * school id, then opens ReplyMail with it.
     */
    private class GetSchoolTeacher extends AsyncTask{
        SpotsDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);

            pDialog.show();

            Request="https://erp.portal.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id="+SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)+"&school_id="+ SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
            System.out.println("======" + Request);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants ufb = new UrlConstants();
            jobj = ufb.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            pDialog.dismiss();
            ArrayList<SendTo_User> sendto_types = new ArrayList<>();
            try {
                // The status is compared as the string "200". Admins, class teachers and teachers
                // are added in that order, each tagged with its user_type; an absent array is
                // skipped, and a null or non-200 response still opens ReplyMail with an empty
                // list.
                if (jobj != null) {
                    if (jobj.optString("status").equals("200")) {
                        JSONArray jarradmin = jobj.optJSONArray("admin");
                        if(jarradmin!= null) {
                            for (int h = 0; h < jarradmin.length(); h++) {
                                SendTo_User send = new SendTo_User();
                                // A non-object entry gives null here, the next call throws, and
                                // the catch below skips opening the reply screen.
                                jobjfat = jarradmin.optJSONObject(h);
                                send.setUsername(jobjfat.optString("username"));
                                send.setEmail(jobjfat.optString("email"));
                                send.setUser_type("admin");
                                send.setUser_id(jobjfat.optString("user_id"));
                                send.setUser_type("admin");
                                sendto_types.add(send);
                            }
                        }
                        JSONArray classteacher = jobj.optJSONArray("class_teacher");
                        if(classteacher!=null){
                            for(int k=0; k<classteacher.length(); k++) {
                                jobjclassteacher = classteacher.optJSONObject(k);
                                SendTo_User send = new SendTo_User();
                                // Class teachers use the "teacher" and "user_email" keys, where
                                // admins use "username" and "email".
                                send.setUsername(jobjclassteacher.optString("teacher"));
                                send.setEmail(jobjclassteacher.optString("user_email"));
                                send.setUser_type("class_teacher");
                                send.setUser_id(jobjclassteacher.optString("user_id"));
                                send.setUser_type("class_teacher");
                                sendto_types.add(send);
                            }
                        }
                        JSONArray teacher = jobj.optJSONArray("teacher");
                        if(teacher!=null){
                            for(int j=0;j<teacher.length();j++){
                                jobjteacher = teacher.optJSONObject(j);
                                SendTo_User send = new SendTo_User();
                                send.setUsername(jobjteacher.optString("teacher"));
                                send.setEmail(jobjteacher.optString("user_email"));
                                send.setUser_type("teacher");
                                // Only teachers carry a subject.
                                send.setSubject(jobjteacher.optString("subject"));
                                send.setUser_id(jobjteacher.optString("user_id"));
                                send.setUser_type("teacher");
                                sendto_types.add(send);
                            }
                        }
                    }
                }

                // ReplyMail gets the raw subject, not the %20-decoded one shown in the title.
                ReplyMail private_chat = ReplyMail.newInstance(sendto_types,to_name,sender_name,sender_body,communication_arrays.get(position).getMessage_id(),communication_arrays.get(position).getMsg_sender_id(),communication_arrays.get(position).getMsg_date(),communication_arrays.get(position).getMessage_subject());
                // add plus addToBackStack puts the reply screen over this one, so Back returns
                // here.
                getFragmentManager().beginTransaction().add(R.id.main
                        ,private_chat).addToBackStack(null).commit();

            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * Replaces the main container with a new Communication list when this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A missing activity, or a commit after the activity saved its state, throws; the catch
        // logs it and no list is put in place.
        try {
            Fragment fr = new Communication();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main, fr);
            ft.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set background color
     * @param color_code
     */
    public void setBackGroundColor(String color_code) {
        try{
            // An oval filled and outlined in the same colour gives the round badge.
            GradientDrawable shape=new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // parseColor throws on a malformed string; the catch then leaves the badge background
            // unchanged.
            shape.setStroke(1, Color.parseColor(color_code));
            shape.setCornerRadius(1);
            shape.setColor(Color.parseColor(color_code));
            // setBackground exists only from API 16 on, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                txtSenderIcon.setBackgroundDrawable(shape);
            } else {
                txtSenderIcon.setBackground(shape);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //For Downloading Mail Attchments--START
    public class DownloadFileFromServer extends AsyncTask<String, Void, String> {
        // local directory the files are downloaded to
        String localDir="";
        /**
         * Server paths copied from the caller's list before it is emptied.
         */
        ArrayList<String> server_name;
        /**
         * Local paths of the files fully written; failed downloads are left out.
         */
        ArrayList<String> downloaded = new ArrayList<>();
        DownloadFileFromServer(String local_Dir,ArrayList<String> attachment) {
            localDir=local_Dir;
            server_name = new ArrayList<>();
            server_name.addAll(attachment);
            // the list then holds the downloaded copies, which the attachment strip shows
            attachment.clear();
        }

        @Override
        protected String doInBackground(String... params) {
                // Files are fetched one after another; a failure is logged and the loop goes on
                // with the next one.
                for(int i=0;i<server_name.size();i++){
                    InputStream input = null;
                    OutputStream output = null;
                    URLConnection conection = null;
                    try {
                    // Spaces become %20 and square brackets are removed, e.g. "[docs/a b.pdf]"
                    // becomes "docs/a%20b.pdf".
                    String remotePath= server_name.get(i).replaceAll(" ","%20");
                    if(remotePath.contains("]")) {
                        remotePath = remotePath.replace("]", "");
                    }
                    if(remotePath.contains("[")) {
                        remotePath = remotePath.replace("[", "");
                    }
                    String filename;
                    String filnames;

                    // The local name is the part after the last slash, here "a%20b.pdf"; when the
                    // only slash is at index 0 the whole path is kept, slash included.
                    if (remotePath.lastIndexOf("/") > 0) {
                        filename =  remotePath.substring(
                                remotePath.lastIndexOf("/") + 1);
                    }else {
                        filename = remotePath;
                    }
                    // Plain concatenation, so localDir must end with a path separator.
                    filnames = localDir + filename;

                // UrlConstants.serverUrl turns the relative path into the full address.
                URL url = new URL(UrlConstants.serverUrl(remotePath));
                conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream( filnames);
                // The body is copied in 1 KB chunks until read returns -1 at end of stream.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }
                output.flush();
                // Recorded only after the whole body is written and flushed.
                downloaded.add(filnames);
                    } catch (Exception e) {
                        Log.e("Error: ", String.valueOf(e.getMessage()));
                    } finally {
                        // Closing in finally frees the streams on success and failure alike; only
                        // HTTP connections have disconnect.
                        try { if (output != null) output.close(); } catch (Exception e) { e.printStackTrace(); }
                        try { if (input != null) input.close(); } catch (Exception e) { e.printStackTrace(); }
                        if (conection instanceof HttpURLConnection) ((HttpURLConnection) conection).disconnect();
                    }
                }
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread; attachment_name now holds whatever was added since the
            // constructor emptied it, plus these files.
            attachment_name.addAll(downloaded);
            // With no files the strip and arrow keep their layout visibility.
            if(attachment_name.size()>0){
                mAdapter = new SubActivityAdapter1(DashBoardActivity._mContext,attachment_name);
                recycler_sender.setAdapter(mAdapter);
                recycler_sender.setVisibility(View.VISIBLE);
                img_arrow_series.setVisibility(View.VISIBLE);
            }

        }
    }
    //For Downloading Mail Attchments--END
    private class MarkAsReadNotification extends AsyncTask{
        String notify="";
        /**
         * Shadows the outer Request field, so this URL does not replace the teacher-list URL.
         */
        String Request="";
        public MarkAsReadNotification(String position) {
            super();
            this.notify = position;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                // The URL is built only when a saved user id exists; notification_id is sent empty
                // and the message id goes in action_key_id.
                if (notify!=null){
                    if(SaveSharedPreference.getUserID(DashBoardActivity._mContext)!=null&&!SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals("")){
                        Request="https://erp.portal.example/schoolerp/soap/ctp/public/api/erpnotification/read?notification_id=&user_id="+SaveSharedPreference.getUserID(DashBoardActivity._mContext)
                                +"&action_key_id="+communication_arrays.get(Integer.parseInt(notify)).getMessage_id()+"&type=message";
                        System.out.println("======" + Request);
                    }
                }

            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                UrlConstants ufb = new UrlConstants();
                // Writes the outer jobj, the same field GetSchoolTeacher parses.
                jobj = ufb.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);

        }
    }
}
