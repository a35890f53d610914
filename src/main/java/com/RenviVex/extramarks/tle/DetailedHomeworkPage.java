/*
 * Shows the details of one homework item fetched by its id: the teacher's text and attachments,
 * the student's submitted reply with its attachments, and the teacher's remark. newInstance stores
 * the id in a static field. onCreateView inflates the layout, and initializeViews binds the views,
 * wires the toggles and the reply button, then starts HomeworkViaId. That task builds the request
 * URL in onPreExecute, fetches JSON in the background and fills a HomeworkData plus the views in
 * onPostExecute. The page also reads and writes static state on DashBoardActivity,
 * ProfileuserAdapter and MyFirebaseMessagingService. Whether the reply button shows the reply
 * panel or opens HomeworkReply depends on the submitted status it was given.
 */
package com.RenviVex.extramarks.tle;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.CallBackMethods.MyTagHandler;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Fragment for a single homework item. Its views are bound in initializeViews, which must run
 * after inflation because every lookup goes through the view field. The views are filled by the
 * inner fetch task once its response arrives.
 */
public class DetailedHomeworkPage extends Fragment{
    TextView old_txt_subject_name,old_txt_title,old_txt_to_name;
    TextView old_txt_subject_name2,Replybody,txtHomeworkTitle;
    TextView old_tvi_assignememt_date,old_tvi_submission_date,old_txt_From_name,txtRemarkLayout,txt_remark_date;
    private RelativeLayout oldData,new_data;
    String dates,dates1;
    TextView old_tvi_assignememt_date2,old_tvi_submission_date2, old_txt_From_name2,old_txt_to_name2,txtSumnmar;
    String attchment_count;
    /**
     * Static so that the fetch task can read it when the task is constructed. initializeViews
     * assigns it before creating the task, so the task styles this page's button. The button's
     * text, "View" or "Submit", later decides what a click does.
     */
    public static TextView tviReply;
    ImageView profile_teacher,profile_teacher2,img_arrow_series,img_arrow_series_reply;
    RecyclerView recyclerView,reply_recyclerview;
    JSONObject jobj;
    /**
     * Built only in onPostExecute from a non-null "data" object. Until then it is null, and the
     * Submit click passes whatever it holds to HomeworkReply.
     */
    HomeworkData homeworkDatas;
    ListView lv;
    LinearLayout linearLayout;
    FrameLayout fmt;
    Button btn_slider;
    private RecyclerView.LayoutManager mLayoutManager,mReplyLayoutManager;
    /**
     * Both adapters are null when initializeViews attaches them, so the lists start empty.
     * onPostExecute replaces them with SubActivityAdapter1 instances once attachment URLs are
     * known.
     */
    private SubActivityAdapter1 mAdapter,m_reply_Adapter;
    String student_profile;
    private View id_view,id_view_remark;
    private String TAG = HomeWorkActivitydetail.class.getSimpleName();
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    String Request = "";
    View view;
    ArrayList<String> rowItems;
    HtmlTextView txtRemarkContent;
    ArrayList<Integer> rowImage;
    /**
     * Static so the id survives from newInstance to initializeViews, which reads it when starting
     * the fetch. It is shared by every instance of this page.
     */
    static String idFromLastpage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeViews looks up every child through this field, so it has to be assigned first.
        view = inflater.inflate(R.layout.detailed_homework_page,container,false);
        initializeViews();

        return view;
    }


    /**
     * A null or empty id leaves idFromLastpage unchanged. The new page then fetches whatever id an
     * earlier call stored, or null if none was ever stored.
     */
    public static DetailedHomeworkPage newInstance(String id) {
        if (id!= null && !id.equals("")){
            idFromLastpage=id;

        }
        return new DetailedHomeworkPage();

    }
    /**
     * Binds views, installs click listeners and starts the detail fetch as its last step. Any
     * exception is printed and swallowed, so a failure part way leaves the later views unbound and
     * the fetch not started.
     */
    private void initializeViews() {
        try {
            try {
                // setStatusBarColor exists only from Lollipop on, so older devices keep their
                // current status bar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.dasdboard_primary));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            try {
                // The dashboard's bell and count are static views on DashBoardActivity. A failure
                // to hide them is caught on its own, so view binding still goes ahead.
                DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
                DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
             old_txt_subject_name=(TextView)view.findViewById(R.id.old_txt_subject_name);
            old_txt_title=(TextView)view.findViewById(R.id.old_txt_title);
            old_tvi_assignememt_date=(TextView)view.findViewById(R.id.old_tvi_assignememt_date);
            old_tvi_submission_date=(TextView)view.findViewById(R.id.old_tvi_submission_date);
            old_txt_From_name=(TextView)view.findViewById(R.id.old_txt_From_name) ;
            old_txt_to_name=(TextView)view.findViewById(R.id.old_txt_to_name) ;
            profile_teacher=(ImageView)view.findViewById(R.id.profile_teacher);
            old_txt_subject_name2=(TextView)view.findViewById(R.id.old_txt_subject_name2);
            txt_remark_date=(TextView)view.findViewById(R.id.txt_remark_date);
            txtRemarkContent=(HtmlTextView) view.findViewById(R.id.txtRemarkContent);
            // Lets the remark text scroll inside its own bounds rather than growing the layout.
            txtRemarkContent.setMovementMethod(new ScrollingMovementMethod());

            txtRemarkLayout=(TextView)view.findViewById(R.id.txtRemarkLayout);
            old_tvi_assignememt_date2=(TextView)view.findViewById(R.id.old_tvi_assignememt_date2);
            old_tvi_submission_date2=(TextView)view.findViewById(R.id.old_tvi_submission_date2);
            old_txt_From_name2=(TextView)view.findViewById(R.id.old_txt_From_name2) ;
            old_txt_to_name2=(TextView)view.findViewById(R.id.old_txt_to_name2) ;
            profile_teacher2=(ImageView)view.findViewById(R.id.profile_teacher2) ;
            img_arrow_series=(ImageView)view.findViewById(R.id.img_arrow_series) ;
            img_arrow_series_reply=(ImageView)view.findViewById(R.id.img_arrow_series_reply);

            id_view=view.findViewById(R.id.id_view);
            id_view_remark=view.findViewById(R.id.id_view_remark);



            // The second argument 0 is LinearLayoutManager.HORIZONTAL, so both attachment lists
            // scroll sideways. Each RecyclerView gets its own manager because a layout manager can
            // serve only one RecyclerView.
            mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext, 0, false);
            mReplyLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext, 0, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.detail_homework_attachment_recycler);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(mLayoutManager);

            reply_recyclerview = (RecyclerView) view.findViewById(R.id.detail_homework_attachment_recycler2);
            reply_recyclerview.setHasFixedSize(true);
            reply_recyclerview.setAdapter(m_reply_Adapter);
            reply_recyclerview.setLayoutManager(mReplyLayoutManager);

            txtSumnmar=(TextView)view.findViewById(R.id.txtsummary_body);
            tviReply=(TextView)view.findViewById(R.id.tviReply);
            new_data=(RelativeLayout) view.findViewById(R.id.new_data);
            Replybody=(TextView)view.findViewById(R.id.txtsummary_body2);
            oldData=(RelativeLayout) view.findViewById(R.id.oldData);
            txtHomeworkTitle=(TextView)view.findViewById(R.id.old_txt_title2);

            // Toggles the teacher's attachment list. On collapse the arrow flips at once and the
            // list is hidden only after the animation. On expand the list becomes visible at the
            // same moment its animation starts.
            img_arrow_series.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    final Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.scale_down);

                    final Animation animationup = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.scale_up);

                    try {
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            img_arrow_series.setImageResource(R.drawable.doen_arrow);

                            recyclerView.startAnimation(animationdown);
                            // hide the list once the collapse animation has played
                            Runnable r=new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            };
                            // The 500 ms delay gives scale_down time to play before GONE removes
                            // the list. Setting GONE straight away would cut the animation off.
                            new Handler().postDelayed(r, 500);

                        } else {
                            img_arrow_series.setImageResource(R.drawable.up_arrow);
                            recyclerView.startAnimation(animationup);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same collapse and expand logic as the teacher's list, applied to the reply
            // attachment list and its own arrow.
            img_arrow_series_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.scale_down);

                    final Animation animationup = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                            R.anim.scale_up);
                    try {
                        if (reply_recyclerview.getVisibility() == View.VISIBLE) {
                            img_arrow_series_reply.setImageResource(R.drawable.doen_arrow);
                            reply_recyclerview.startAnimation(animationdown);
                            Runnable r=new Runnable() {
                                @Override
                                public void run() {
                                    reply_recyclerview.setVisibility(View.GONE);
                                }
                            };
                            new Handler().postDelayed(r, 500);

                        } else {
                            img_arrow_series_reply.setImageResource(R.drawable.up_arrow);
                            reply_recyclerview.startAnimation(animationup);
                            reply_recyclerview.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // onPostExecute sets the label to "View" when the homework is already submitted, and
            // to "Submit" otherwise. The label alone picks the branch.
            tviReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "View" branch: hides the button, slides in the new_data panel with the
                    // submitted reply, and shows the remark date, remark text, divider and remark
                    // label that start out hidden.
                    if (tviReply.getText().equals("View")){
                        tviReply.setVisibility(View.GONE);
                        Animation RightSwipe = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
                        oldData.startAnimation(RightSwipe);
                        new_data.setVisibility(View.VISIBLE);
                        // The raw reply text and the title copy are kept INVISIBLE rather than
                        // GONE, so they hold their space in the layout.
                        old_txt_subject_name2.setVisibility(View.INVISIBLE);
                        txtHomeworkTitle.setVisibility(View.INVISIBLE);
                        id_view.setVisibility(View.VISIBLE);

                        Animation LeftSwipe = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
                        new_data.startAnimation(LeftSwipe);
                        txt_remark_date.setVisibility(View.VISIBLE);
                        txtRemarkContent.setVisibility(View.VISIBLE);
                        id_view_remark.setVisibility(View.VISIBLE);

                        txtRemarkLayout.setVisibility(View.VISIBLE);


                    }else {
                        DashBoardActivity.imgCalendartip.setVisibility(View.GONE);
                        DashBoardActivity.imgCalendarBell.setVisibility(View.GONE);
                        // "Submit" branch: hides the calendar tip and bell, then opens the reply
                        // screen with the loaded homework data.
                        HomeworkReply homeworkReply=HomeworkReply.newInstance(homeworkDatas);
                        if (MyFirebaseMessagingService.IsDirectDetailShowingHomework) {
                            // Put HomeActivity under the reply screen instead of over it.
                            MyFirebaseMessagingService.IsDirectDetailShowingHomework=false;
                            ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction().add(R.id.main, new HomeActivity()).addToBackStack(null).commit();
                        }
                        // The reply screen is added on top with a back-stack entry. This page is
                        // then removed in a separate transaction that is not on the back stack.
                        getFragmentManager().beginTransaction().add(R.id.main, homeworkReply).addToBackStack(null).commit();
                        try {


                            // Removing this fragment outside the back stack destroys it, so
                            // onDestroy runs right after the reply screen is added. The
                            // notification flag is already cleared above, so it adds nothing.
                            getFragmentManager().beginTransaction().remove(DetailedHomeworkPage.this).commit();



                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }
            });

            // Runs last so that every view the task touches, and the static tviReply, are already
            // bound.
            new HomeworkViaId(idFromLastpage).execute();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Reads only the first permission and result, and only to log a grant. No request code is
     * checked and nothing else reacts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
    }


    /**
     * When the page was opened straight from a notification and the flag is still set, closing it
     * clears the flag and puts a HomeActivity on the back stack. The user then lands on the home
     * screen, not on an empty container. The Submit path clears the flag beforehand, so this block
     * does nothing there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyFirebaseMessagingService.IsDirectDetailShowingHomework) {
            try {
                MyFirebaseMessagingService.IsDirectDetailShowingHomework=false;
                // Removing a fragment that is already being destroyed, and adding a new one
                // through the activity's manager, can throw during teardown. Any exception is
                // printed and the flag stays cleared.
                getFragmentManager().beginTransaction().remove(this).commit();
                HomeActivity homeActivity = new HomeActivity();
                ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction().add(R.id.main, homeActivity).addToBackStack(null).commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * The response is read from jsonResponse rather than from the parameter passed to onPostExecute. Both
     * hold the same object.
     */
    private class HomeworkViaId extends AsyncTask {
        /**
         * Created in onPreExecute. If creation throws it stays null, and the dismiss call in
         * onPostExecute then throws inside its own try.
         */
        SpotsDialog spotsDialog;
        // The reply button of the page that started this fetch.
        TextView tviReply = DetailedHomeworkPage.tviReply;
        JSONObject jsonResponse;
        String requestUrl = "",notifyID="";

        /**
         * A null or empty id leaves requestUrl as "", and that empty request is what doInBackground
         * passes on.
         */
        public HomeworkViaId(String notificationId) {
            notifyID=notificationId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                try {
                    // Dialog creation is wrapped apart from URL building, so a dialog failure does
                    // not stop the request URL from being set.
                    spotsDialog=new SpotsDialog(DashBoardActivity._mContext,"Loding detail");
                    spotsDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The student id comes from ProfileuserAdapter.StudentID when that is non-empty,
                // otherwise from the first stored user id. The session id always comes from
                // SaveSharedPreference.
                if (notifyID != null && !notifyID.equals("")) {
                    if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                        requestUrl = "https://erp.campus.example/schoolerp/erpapi/homework/detail/id/" + notifyID + "/student_id/" + ProfileuserAdapter.StudentID + "/session_id/" + SaveSharedPreference.getSessionId(DashBoardActivity._mContext);
                        System.out.println("======" + requestUrl);
                    } else {
                        requestUrl = "https://erp.campus.example/schoolerp/erpapi/homework/detail/id/" + notifyID + "/student_id/" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)+ "/session_id/" + SaveSharedPreference.getSessionId(DashBoardActivity._mContext);
                        System.out.println("======" + requestUrl);

                    }
                }



            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {


            try {
                UrlConstants urlConstant = new UrlConstants();
                // Any failure leaves jsonResponse null, and onPostExecute then only dismisses the dialog.
                jsonResponse = urlConstant.getJSONFromUrl(requestUrl);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                spotsDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }


            // Every later read goes through jobjfat. A null response, or one without a "data"
            // object, skips all the filling, and only the dialog is dismissed.
            JSONObject jobjfat = jsonResponse != null ? jsonResponse.optJSONObject("data") : null;
            String Host_Name="";
            if (jsonResponse    != null) {
                try {
                    // When the stored log-write setting is "yes", the request URL and the full
                    // response are written to a note file through LogWrite. Failures there are
                    // swallowed.
                    if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1"+newLine+"line2");
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkDetailViaId.txt", "HomeworkDetailViaId (get type api )" + newLine + "" + newLine +
                                "  Request" + newLine +  requestUrl + newLine +newLine+
                                "Response" + newLine + jsonResponse.toString());

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (jobjfat!=null) {
                try {
                    if (jobjfat.optString("") != null){
                        // host_name is the prefix for every attachment path. It stays empty when
                        // the key is missing, since optString returns an empty string for an
                        // absent key.
                        Host_Name=jobjfat.optString("host_name");
                    }
                    homeworkDatas=new HomeworkData();
                    homeworkDatas.setHomeworkId(notifyID);

                    homeworkDatas.setSubject_id(jobjfat.optString("subject_id"));
                    homeworkDatas.setSubject_name(jobjfat.optString("subject_name"));
                    JSONArray uploadfiles=jobjfat.optJSONArray("upload_file");
                    // Each entry becomes host_name plus "/" plus the entry. For example, host "h"
                    // and entry "a.pdf" give "h/a.pdf". The arrow toggle is shown only when at
                    // least one file exists.
                    if (uploadfiles!=null && uploadfiles.length()>0){
                        ArrayList<String> list=new ArrayList<>();
                        for (int x=0;x<uploadfiles.length();x++){
                            list.add(Host_Name+"/"+uploadfiles.optString(x));
                        }
                        homeworkDatas.setUpload_file(list);
                        img_arrow_series.setVisibility(View.VISIBLE);

                    }
                    homeworkDatas.setAssignment_date(jobjfat.optString("assignment_datetime"));

                    homeworkDatas.setTitle(jobjfat.optString("title"));
                    homeworkDatas.setSummary(jobjfat.optString("summary_body"));
                    homeworkDatas.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                    homeworkDatas.setTeacher_name(jobjfat.optString("teacher_name"));
                    homeworkDatas.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                    // Submission date is stored only when non-empty, so the later label keeps its
                    // layout text when the server sends none.
                    if (jobjfat.optString("submission_date") != null && !jobjfat.optString("submission_date").equals("")) {
                        homeworkDatas.setSubmission_date(jobjfat.optString("submission_date"));
                    }
                    homeworkDatas.setTodate_date(jobjfat.optString("today_date"));
                    homeworkDatas.setRemark(jobjfat.optString("remark"));
                    homeworkDatas.setSubjectimage(jobjfat.optString("subjectimage"));
                    homeworkDatas.setTeacherId(jobjfat.optString("teacher_user_id"));
                    homeworkDatas.setTeacher_name(jobjfat.optString("teacher_name"));
                    homeworkDatas.setTeacher_image(jobjfat.optString("teacher_image"));
                    try {
                        if (homeworkDatas.getAssignment_date() != null && !homeworkDatas.getAssignment_date().equals("")){
                            String assignment_date=homeworkDatas.getAssignment_date();
                            if (assignment_date!=null){
                                try {
                                    // The server sends "yyyy-MM-dd HH:mm:ss" in the default time
                                    // zone. The time of day is formatted separately as "h:mm a"
                                    // and appended after the date parts.
                                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = dateFormatter.parse(assignment_date);
                                    SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                                    String displayValue = timeFormatter.format(date);
                                    // day name, month and day, two-digit year taken from Date.toString()
                                    old_tvi_assignememt_date.setText("" +date.toString().substring(0,3)+","+date.toString().substring(4,10)+", 20"+date.toString().substring(date.toString().length() - 2)+", "+displayValue);
                                }catch (Exception e){
                                    // When parsing or the Date.toString slicing fails, the raw
                                    // string goes through AppConstants.parseDateToddMMyyyy
                                    // instead.
                                    old_tvi_assignememt_date.setText("" + AppConstants.parseDateToddMMyyyy(assignment_date));
                                }

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        if (homeworkDatas.getSubmission_date() != null && !homeworkDatas.getSubmission_date().equals("")){
                            String submitted_date=homeworkDatas.getSubmission_date();
                            if (submitted_date!=null){
                                try {
                                    // An exception from the date helper here is ignored without
                                    // printing, and the label keeps its previous text.
                                    old_tvi_submission_date.setText("Submission: " + AppConstants.parseDateToddMMyyyy(submitted_date));

                                }catch (Exception e){

                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        // The recipient name prefers the currently selected profile's name and
                        // falls back to the stored student name. The same source feeds the sender
                        // name on the reply panel below.
                        if (ProfileuserAdapter.StudentName == null || ProfileuserAdapter.StudentName.equals("")) {
                            old_txt_to_name.setText("TO: " + SaveSharedPreference.getSTUDENTNAME(DashBoardActivity._mContext));
                        } else {
                            old_txt_to_name.setText("TO: " + ProfileuserAdapter.StudentName);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if (ProfileuserAdapter.StudentName == null || ProfileuserAdapter.StudentName.equals("")){
                            old_txt_From_name2.setText("From: " + SaveSharedPreference.getSTUDENTNAME(DashBoardActivity._mContext));
                        }else {
                            old_txt_From_name2.setText("From: " + ProfileuserAdapter.StudentName);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (homeworkDatas.getSummary()!=null){
                        try {
                            txtSumnmar.setVisibility(View.VISIBLE);
                            // The summary body is HTML from the server and is rendered as styled
                            // text.
                            txtSumnmar.setText(Html.fromHtml("" + homeworkDatas.getSummary().toString()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    try {
                        old_txt_title.setText(Html.fromHtml(homeworkDatas.getTitle()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        if (homeworkDatas.getSubject_name() != null) {
                            old_txt_subject_name.setText(homeworkDatas.getSubject_name() + " : ");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if (homeworkDatas.getUpload_file() != null) {
                            // The adapter receives the full host-prefixed URLs. Only a non-null
                            // list gets an adapter; with no files the list keeps its null adapter.
                            mAdapter = new SubActivityAdapter1(DashBoardActivity._mContext, homeworkDatas.getUpload_file());
                            recyclerView.setAdapter(mAdapter);
                            recyclerView.setVisibility(View.VISIBLE);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    homeworkDatas. setIsSubmit(jobjfat.optString("submited_status"));
                    // Status "1" marks the homework as already submitted. The button becomes a
                    // blue, bold "View" with the view icon, which the click handler treats as
                    // "show the reply panel".
                    if (jobjfat.optString("submited_status").equals("1")){
                        tviReply.setText("View");
                        tviReply.setVisibility(View.VISIBLE);
                        tviReply.setTextSize(22);
                        tviReply.setTextColor(Color.parseColor("#3c6ecd"));
                        tviReply.setTypeface(tviReply.getTypeface(), Typeface.BOLD);
                        tviReply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_icon, 0, 0, 0);
                        try {
                            // For parent logins the View button stays visible, so parents can read
                            // a submitted reply.
                            if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Parent")){
                                tviReply.setVisibility(View.VISIBLE);}
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if (jobjfat.optJSONObject("submited_data") != null) {
                            JSONObject jReply = jobjfat.optJSONObject("submited_data");
                            homeworkDatas.setSubmitContent(jReply.optString("content"));
                            // MyTagHandler is passed so tags the default Html parser does not
                            // handle can be rendered in the reply body. The same content is also
                            // put as raw text into old_txt_subject_name2.
                            Replybody.setText(Html.fromHtml(homeworkDatas.getSubmitContent(), null, new MyTagHandler()));
                            txtHomeworkTitle.setText(""+homeworkDatas.getTitle().toString());

                            old_txt_subject_name2.setText("" + homeworkDatas.getSubmitContent());

                            try {
                                // The reply date gets the same parse-then-slice treatment as the
                                // assignment date, with the same helper as fallback.
                                if (jReply.optString("date")!=null && !jReply.optString("date").equals("")){
                                    String work_submitted_date=jReply.optString("date");
                                    if (work_submitted_date!=null){
                                        try {
                                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = dateFormatter.parse(work_submitted_date);
                                            SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                                            String displayValue = timeFormatter.format(date);
                                            // Same Date.toString() slicing as the assignment date.
                                            old_tvi_submission_date2.setText("" + "Submitted: " + date.toString().substring(0,3)+","+date.toString().substring(4,10)+", 20"+date.toString().substring(date.toString().length() - 2)+", "+displayValue);
                                        }catch (Exception e){
                                            old_tvi_submission_date2.setText("Submitted: " + AppConstants.parseDateToddMMyyyy(work_submitted_date));
                                        }
                                    }

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                            // Reply attachments use the same host_name prefix as the teacher's
                            // files. The list is shown as soon as at least one entry exists.
                            JSONArray Replyuploadfiles = jReply.optJSONArray("upload_file");
                            if (Replyuploadfiles != null && Replyuploadfiles.length() > 0) {
                                reply_recyclerview.setVisibility(View.VISIBLE);
                                ArrayList<String> list = new ArrayList<>();
                                for (int x = 0; x < Replyuploadfiles.length(); x++) {
                                    list.add(Host_Name + "/" + Replyuploadfiles.optString(x));
                                }
                                homeworkDatas.setReplyupload_file(list);

                            }

                            try {
                                // The reply arrow becomes visible only after a reply adapter is
                                // installed, so with no reply files the toggle stays hidden.
                                if (homeworkDatas.getReplyupload_file() != null) {
                                    m_reply_Adapter = new SubActivityAdapter1(DashBoardActivity._mContext, homeworkDatas.getReplyupload_file());
                                    reply_recyclerview.setAdapter(m_reply_Adapter);
                                    reply_recyclerview.setVisibility(View.VISIBLE);
                                    img_arrow_series_reply.setVisibility(View.VISIBLE);


                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }else {
                        // Any status other than "1" makes the button a black "Submit" with the
                        // reply icon, which opens the reply screen when clicked.
                        tviReply.setText("Submit");
                        tviReply.setVisibility(View.VISIBLE);
                        tviReply.setTextSize(22);
                        tviReply.setTextColor(Color.BLACK);
                        tviReply.setTypeface(tviReply.getTypeface(), Typeface.BOLD);
                        tviReply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reply_new, 0, 0, 0);
                        try {
                            // Parent logins cannot submit, so for them the Submit button is
                            // hidden.
                            if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Parent")){
                                tviReply.setVisibility(View.GONE);}
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    try {
                        // profile_teacher2 is the student's picture on the reply panel. It prefers
                        // the selected profile's image, then the stored photo. When both are empty
                        // nothing is loaded and the layout's default image stays.
                        if (ProfileuserAdapter.StudentImage == null || ProfileuserAdapter.StudentImage.equals("")){
                            if (SaveSharedPreference.getStuPhoto(DashBoardActivity._mContext).equals("") || SaveSharedPreference.getStuPhoto(DashBoardActivity._mContext) == null){
                            }else {
                                try {
                                    Picasso.with(DashBoardActivity._mContext).load(SaveSharedPreference.getStuPhoto(DashBoardActivity._mContext)).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(profile_teacher2);
                                }catch (Exception e) {
                                    e.printStackTrace();}
                            }
                        }else {
                            try {
                                Picasso.with(DashBoardActivity._mContext).load(ProfileuserAdapter.StudentImage).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(profile_teacher2);
                            }catch (Exception e) {
                                e.printStackTrace();}
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        // The teacher picture is loaded only when a non-empty image URL came back.
                        // Picasso shows dummyuser while loading and on error.
                        if (homeworkDatas.getTeacher_image().equals("")  || homeworkDatas.getTeacher_image() == null){
                        }else {
                            try {
                                Picasso.with(DashBoardActivity._mContext).load(homeworkDatas.getTeacher_image()).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(profile_teacher);
                            }catch (Exception e) {
                                e.printStackTrace();}
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The teacher is the sender of the homework and the recipient of the reply, so
                    // one name fills both labels.
                    if (!homeworkDatas.getTeacher_name().equals("") && homeworkDatas.getTeacher_name() != null) {
                        old_txt_From_name.setText("From: " + homeworkDatas.getTeacher_name());
                        old_txt_to_name2.setText("To: " + homeworkDatas.getTeacher_name());

                    }




                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The remark is set outside the main try, so it still appears if filling the other
            // fields threw. The string concatenation turns the Spanned from Html.fromHtml into
            // plain text. The remark views stay hidden until the "View" click.
            if (jobjfat != null && jobjfat.optString("teacher_remark") !=null && !jobjfat.optString("teacher_remark").equals("")){

                String teacherReamrk= jobjfat.optString("teacher_remark");
                txtRemarkContent.setText("Remark :"+ Html.fromHtml(teacherReamrk));
            }
            // The remark date is shown exactly as the server sent it, with no parsing or
            // reformatting.
            if (jobjfat != null && jobjfat.optString("remark_date") !=null && !jobjfat.optString("remark_date").equals("")){

                String remarkDate=jobjfat.optString("remark_date");
                txt_remark_date.setText("Remark Date:"+remarkDate);
            }

        }
    }
}
