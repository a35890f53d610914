/*
 * Loads one homework item by id and shows it in two panels: the assigned work from the teacher
 * and, when the server reports it as submitted, the submitted reply. newInstance stores the id in
 * a static field that initializeViews reads when onCreateView runs, so newInstance must come
 * first. initializeViews binds the views, wires the collapse toggles and the reply button, then
 * starts HomeworkViaId. That task builds the request URL on the UI thread, fetches JSON off it,
 * and in onPostExecute fills a HomeworkData and the views. The reply button either reveals the
 * reply panel or opens HomeworkReply with that HomeworkData, which stays null until a data object
 * is handled.
 */
package com.RenviVex.Fragments;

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
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.HomeActivity;
import com.RenviVex.extramarks.tle.HomeWorkActivitydetail;
import com.RenviVex.extramarks.tle.HomeworkReply;
import com.RenviVex.extramarks.tle.SubActivityAdapter1;
import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets its views through the inflated root held in view. For animations, layout managers,
 * adapters, preferences and image loading it uses DashBoardActivity._mContext rather than
 * getActivity().
 */
public class TeacherDetailHomeworkFrag extends Fragment {
    View view;
    String attchment_count;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView txtSumnmar;
    ListView lv;
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    JSONObject jobj;
    FrameLayout fmt;
    private String TAG = HomeWorkActivitydetail.class.getSimpleName();
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    TextView Replybody;
    TextView old_txt_subject_name, old_txt_title, old_tvi_assignememt_date,
            old_tvi_submission_date, old_txt_From_name, old_txt_to_name, old_txt_subject_name2, old_tvi_assignememt_date2,
            old_tvi_submission_date2, old_txt_From_name2, old_txt_to_name2, txtHomeworkTitle;
    ImageView profile_teacher, profile_teacher2, img_arrow_series, img_arrow_series_reply;
    /**
     * Static, so it holds the button of the most recently created instance and other classes can
     * reach it without a reference to this fragment. Its text, View or Submit, decides what a tap
     * does.
     */
    public static TextView tviReply;
    RecyclerView recyclerView, reply_recyclerview;
    private RecyclerView.LayoutManager mReplyLayoutManager;
    private SubActivityAdapter1 mAdapter, m_reply_Adapter;
    private View id_view;

    String Request = "";
    LinearLayout linearLayout;
    Button btn_slider;
    private RelativeLayout new_data, oldData;

    /**
     * Static and shared by every instance. newInstance overwrites it only for a non-null,
     * non-empty id, so a null or empty id leaves the previous value in place and that earlier
     * homework is loaded again.
     */
    static String idFromLastpage;

    /**
     * Set in onPostExecute and handed to HomeworkReply by the reply button. It stays null until a
     * response with a data object arrives.
     */
    HomeworkData homeworkDatas;
    String student_profile;
    String dates, dates1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in the view field before initializeViews runs, because every
        // findViewById there goes through it.
        view = inflater.inflate(R.layout.detailed_homework_page, container, false);
        initializeViews();
        return view;
    }

    /**
     * Builds the fragment without arguments. The id travels through the static idFromLastpage
     * instead, so nothing about it is stored in the fragment's arguments Bundle.
     */
    public static TeacherDetailHomeworkFrag newInstance(String id) {

        if (id != null && !id.equals("")) {
            idFromLastpage = id;
        }

        TeacherDetailHomeworkFrag fragment = new TeacherDetailHomeworkFrag();
        return fragment;
    }

    /**
     * The status bar and dashboard icon steps each have their own try, so a failure there does not
     * stop the view binding. An exception anywhere else skips the rest of the method, including
     * the HomeworkViaId launch at the end.
     */
    private void initializeViews() {
        try {

            try {
                // Window.setStatusBarColor exists from Lollipop (API 21) on, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.dasdboard_primary));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            try {
                // These are static views on DashBoardActivity. The catch covers them being null or
                // the call failing, so the detail page still opens.
                DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
                DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            old_txt_subject_name = (TextView) view.findViewById(R.id.old_txt_subject_name);
            old_txt_title = (TextView) view.findViewById(R.id.old_txt_title);
            old_tvi_assignememt_date = (TextView) view.findViewById(R.id.old_tvi_assignememt_date);
            old_tvi_submission_date = (TextView) view.findViewById(R.id.old_tvi_submission_date);
            old_txt_From_name = (TextView) view.findViewById(R.id.old_txt_From_name);
            old_txt_to_name = (TextView) view.findViewById(R.id.old_txt_to_name);
            profile_teacher = (ImageView) view.findViewById(R.id.profile_teacher);

            old_txt_subject_name2 = (TextView) view.findViewById(R.id.old_txt_subject_name2);
            old_tvi_assignememt_date2 = (TextView) view.findViewById(R.id.old_tvi_assignememt_date2);
            old_tvi_submission_date2 = (TextView) view.findViewById(R.id.old_tvi_submission_date2);
            old_txt_From_name2 = (TextView) view.findViewById(R.id.old_txt_From_name2);
            old_txt_to_name2 = (TextView) view.findViewById(R.id.old_txt_to_name2);
            profile_teacher2 = (ImageView) view.findViewById(R.id.profile_teacher2);
            img_arrow_series = (ImageView) view.findViewById(R.id.img_arrow_series);
            img_arrow_series_reply = (ImageView) view.findViewById(R.id.img_arrow_series_reply);
            id_view = view.findViewById(R.id.id_view);

            // Toggles the assignment attachment list. The down arrow marks it collapsed and the up
            // arrow marks it expanded.
            img_arrow_series.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.scale_down);
                    Animation animationup = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.scale_up);
                    try {

                        if (recyclerView.getVisibility() == View.VISIBLE) {

                            img_arrow_series.setImageResource(R.drawable.homework_down_arrow);
                            recyclerView.startAnimation(animationdown);
                            // hide only after the collapse animation has run
                            Runnable r = new Runnable() {
                                public void run() {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            };
                            // A Handler created in a click callback binds to the main looper, so
                            // the delayed GONE runs on the UI thread one second after the
                            // scale_down animation starts. A second tap inside that second still
                            // finds the list VISIBLE and takes the collapse branch again.
                            new Handler().postDelayed(r, 1000);
                        } else {
                            img_arrow_series.setImageResource(R.drawable.homework_up_arrow);
                            recyclerView.startAnimation(animationup);
                            recyclerView.setVisibility(View.VISIBLE);

                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Uses the same collapse and expand logic as the attachment toggle above, applied to
            // the reply attachment list with its own arrow.
            img_arrow_series_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.scale_down);
                    Animation animationup = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.scale_up);
                    try {

                        if (reply_recyclerview.getVisibility() == View.VISIBLE) {

                            img_arrow_series_reply.setImageResource(R.drawable.homework_down_arrow);
                            reply_recyclerview.startAnimation(animationdown);
                            Runnable r = new Runnable() {
                                public void run() {
                                    reply_recyclerview.setVisibility(View.GONE);
                                }
                            };
                            // As above, GONE is applied after 1000 ms on the main thread, so the
                            // scale_down animation is seen before the list disappears.
                            new Handler().postDelayed(r, 1000);
                        } else {
                            img_arrow_series_reply.setImageResource(R.drawable.homework_up_arrow);
                            reply_recyclerview.startAnimation(animationup);
                            reply_recyclerview.setVisibility(View.VISIBLE);

                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });


            // Two managers are needed because a LayoutManager can be attached to only one
            // RecyclerView at a time. Both lay out attachments in a horizontal row.
            mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext, LinearLayoutManager.HORIZONTAL, false);
            mReplyLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext, LinearLayoutManager.HORIZONTAL, false);

            recyclerView = (RecyclerView) view.findViewById(R.id.detail_homework_attachment_recycler);
            recyclerView.setHasFixedSize(true);
            // mAdapter is still null at this point. onPostExecute creates the real adapter once
            // the attachment URLs are known and sets it again.
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(mLayoutManager);

            reply_recyclerview = (RecyclerView) view.findViewById(R.id.detail_homework_attachment_recycler2);
            reply_recyclerview.setHasFixedSize(true);
            reply_recyclerview.setAdapter(m_reply_Adapter);
            reply_recyclerview.setLayoutManager(mReplyLayoutManager);

            txtSumnmar = (TextView) view.findViewById(R.id.txtsummary_body);
            tviReply = (TextView) view.findViewById(R.id.tviReply);
            new_data = (RelativeLayout) view.findViewById(R.id.new_data);
            Replybody = (TextView) view.findViewById(R.id.txtsummary_body2);
            oldData = (RelativeLayout) view.findViewById(R.id.oldData);
            txtHomeworkTitle = (TextView) view.findViewById(R.id.old_txt_title2);

            // The branch is chosen by the button's current text, which onPostExecute sets to View
            // for submitted work and to Submit otherwise. Before the response arrives, the text
            // comes from the layout, which leads to the else branch unless that text is View.
            tviReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // View swaps to the reply panel in place, sliding both the old and the new
                    // panel up.
                    if (tviReply.getText().equals("View")) {
                        tviReply.setVisibility(View.GONE);
                        Animation RightSwipe = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
                        oldData.startAnimation(RightSwipe);
                        new_data.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the hidden subject and title taking up
                        // their space, so the reply panel layout does not shift.
                        old_txt_subject_name2.setVisibility(View.INVISIBLE);
                        txtHomeworkTitle.setVisibility(View.INVISIBLE);
                        id_view.setVisibility(View.VISIBLE);
                        Animation LeftSwipe = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
                        new_data.startAnimation(LeftSwipe);

                    } else {
                        // Any other text opens the reply form. The dashboard's calendar icons are
                        // hidden first.
                        DashBoardActivity.imgCalendartip.setVisibility(View.GONE);
                        DashBoardActivity.imgCalendarBell.setVisibility(View.GONE);
                        // homeworkDatas is passed as it stands. The reply form therefore gets the
                        // id, subject and title parsed in onPostExecute, or null if no data object
                        // has been handled yet.
                        HomeworkReply homeworkReply = HomeworkReply.newInstance(homeworkDatas);
                        // add rather than replace leaves this fragment in the container under the
                        // reply form. addToBackStack lets Back remove the form and show this page
                        // again.
                        getFragmentManager().beginTransaction()
                                .add(R.id.main, homeworkReply).addToBackStack(null).commit();

                    }
                }
            });
            // Starts the fetch with the static id. AsyncTask then runs onPreExecute and
            // onPostExecute on the UI thread around the background request.
            new HomeworkViaId(idFromLastpage).execute();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Logs the first result when it is granted. Nothing else here acts on the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the messaging service's IsDirectDetailShowingHomework flag is set, leaving this
        // page adds HomeActivity to R.id.main through the dashboard's support fragment manager, so
        // that screen is shown next.
        if (MyFirebaseMessagingService.IsDirectDetailShowingHomework) {
            try {
                // The flag is cleared before the transactions, so a later destroy of another
                // detail page does not repeat them.
                MyFirebaseMessagingService.IsDirectDetailShowingHomework = false;
                getFragmentManager().beginTransaction().remove(this).commit();

                HomeActivity homeActivity = new HomeActivity();

                ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
                        .add(R.id.main, homeActivity).addToBackStack(null).commit();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A raw AsyncTask whose fields carry data between its steps: onPreExecute builds requestUrl on
     * the UI thread, doInBackground does the network call off it, and onPostExecute binds the
     * result back on the UI thread.
     */
    private class HomeworkViaId extends AsyncTask {
        JSONObject jsonResponse;
        String notifyID = "", requestUrl = "";

        /**
         * notifyID is the homework id from idFromLastpage. It goes into the URL and also becomes
         * the HomeworkData id.
         */
        public HomeworkViaId(String notificationId) {
            this.notifyID = notificationId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // With no id, requestUrl stays "" and doInBackground still runs with it.
                if (notifyID != null && !notifyID.equals("")) {

                    // The student id comes from ProfileuserAdapter.StudentID when that is non-null
                    // and non-empty, and otherwise from SaveSharedPreference.getFirstUserId.
                    // Either way, the URL ends with the homework id followed by /student_id/ and
                    // the student id.
                    if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {

                        requestUrl = "https://erp.campus.example/schoolerp/erpapi/homework/detail/id/" + notifyID + "/student_id/" + ProfileuserAdapter.StudentID;
                        System.out.println("======" + requestUrl);
                    } else {
                        requestUrl = "https://erp.campus.example/schoolerp/erpapi/homework/detail/id/" + notifyID + "/student_id/" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext);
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
                jsonResponse = urlConstant.getJSONFromUrl(requestUrl);
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The result is null when the request throws. onPostExecute reads the jsonResponse field
            // directly rather than this return value.
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String Host_Name = "";

            // jobjfat is the response's data object. It is null when the request failed or the
            // response has no data object, and then nothing below is bound and the views keep
            // their layout defaults.
            JSONObject jobjfat = jsonResponse != null ? jsonResponse.optJSONObject("data") : null;
            if (jsonResponse != null) {
                try {

                    // When the LogWrite preference is yes, the request URL and the full response
                    // are written to HomeworkDetailViaId.txt through LogWrite.generateNoteOnSD.
                    // This happens whether or not a data object exists.
                    if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkDetailViaId.txt", new StringBuilder("HomeworkDetailViaId (get type api )").append(newLine).append("")
                                .append(newLine).append("  Request").append(newLine)
                                .append(requestUrl).append(newLine).append(newLine).append("Response").append(newLine)
                                .append(jsonResponse.toString()).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jobjfat != null) {
                try {
                    if (jobjfat.optString("") != null) {
                        // host_name is the prefix joined to every attachment path below. If it is
                        // missing, optString gives an empty string and the paths start with a
                        // slash.
                        Host_Name = jobjfat.optString("host_name");
                    }
                    // A fresh HomeworkData is built on each response. Its id is notifyID, not a
                    // value from the response.
                    homeworkDatas = new HomeworkData();
                    homeworkDatas.setHomeworkId(notifyID);
                    homeworkDatas.setSubject_id(jobjfat.optString("subject_id"));
                    homeworkDatas.setSubject_name(jobjfat.optString("subject_name"));


                    // Attachment paths are joined to host_name with a slash, so host h and file
                    // a.pdf give h/a.pdf. The list and the series arrow are set only when the
                    // array has at least one entry; an empty or missing array leaves upload_file
                    // unset, so the adapter below is not created.
                    JSONArray uploadfiles = jobjfat.optJSONArray("upload_file");
                    if (uploadfiles != null) {
                        if (uploadfiles.length() > 0) {
                            ArrayList<String> list = new ArrayList<>();
                            for (int x = 0; x < uploadfiles.length(); x++) {
                                list.add(Host_Name + "/" + uploadfiles.optString(x));
                            }
                            homeworkDatas.setUpload_file(list);
                            img_arrow_series.setVisibility(View.VISIBLE);

                        }
                    }


                    homeworkDatas.setAssignment_date(jobjfat.optString("assignment_datetime"));
                    homeworkDatas.setTitle(jobjfat.optString("title"));
                    homeworkDatas.setSummary(jobjfat.optString("summary_body"));
                    homeworkDatas.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                    homeworkDatas.setTeacher_name(jobjfat.optString("teacher_name"));
                    homeworkDatas.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                    // submission_date is copied only when it is non-empty. The submission line
                    // below is skipped when the getter then returns null or empty.
                    if (jobjfat.optString("submission_date") != null) {
                        if (!jobjfat.optString("submission_date").equals("")) {
                            homeworkDatas.setSubmission_date(jobjfat.optString("submission_date"));
                        }
                    }
                    homeworkDatas.setTodate_date(jobjfat.optString("today_date"));
                    homeworkDatas.setRemark(jobjfat.optString("remark"));
                    homeworkDatas.setSubjectimage(jobjfat.optString("subjectimage"));
                    homeworkDatas.setTeacherId(jobjfat.optString("teacher_user_id"));
                    homeworkDatas.setTeacher_name(jobjfat.optString("teacher_name"));
                    homeworkDatas.setTeacher_image((jobjfat.optString("teacher_image")));
                    try {
                        // The assignment line is built only for a non-empty assignment_datetime.
                        // An empty one leaves the view's layout text.
                        if (homeworkDatas.getAssignment_date() != null) {
                            if (!homeworkDatas.getAssignment_date().equals("")) {
                                String assignment_date = homeworkDatas.getAssignment_date();
                                if (assignment_date != null) {
                                    try {
                                        // SimpleDateFormat without a locale uses the device's
                                        // default locale and time zone for parsing. Date.toString,
                                        // which is sliced below, always writes English day and
                                        // month abbreviations.
                                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date = dateFormatter.parse(assignment_date);


                                        // The last two characters are the year's last two digits,
                                        // whatever the zone's length. The literal "20" assumes a
                                        // year in the 2000s.
                                        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                                        // h:mm a gives a 12-hour time with a marker, so 14:05:00
                                        // in the input shows as 2:05 PM in an English locale.
                                        // Date.toString has the layout EEE MMM dd HH:mm:ss zzz
                                        // yyyy, so characters 0 to 3 are the day name and 4 to 10
                                        // are the month, a space and the two-digit day.
                                        String displayValue = timeFormatter.format(date);


                                        // day name, month and day, two-digit year taken from Date.toString()
                                        old_tvi_assignememt_date.setText("" +
                                                date.toString().substring(0, 3) + "," +
                                                date.toString().substring(4, 10) +
                                                ", 20" + date.toString().substring(date.toString().length() - 2) + ", " + displayValue);
                                    } catch (Exception e) {
                                        // This is reached when the text does not match "yyyy-MM-dd
                                        // HH:mm:ss".
                                        old_tvi_assignememt_date.setText("" + AppConstants.parseDateToddMMyyyy(assignment_date));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        // The submission line passes the raw text to
                        // AppConstants.parseDateToddMMyyyy. Any exception from it is swallowed,
                        // and the view keeps its previous text.
                        if (homeworkDatas.getSubmission_date() != null) {
                            if (!homeworkDatas.getSubmission_date().equals("")) {
                                String submitted_date = homeworkDatas.getSubmission_date();


                                if (submitted_date != null) {
                                    try {
                                        old_tvi_submission_date.setText("Submission: " + AppConstants.parseDateToddMMyyyy(submitted_date));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        // The recipient line names the student. The name is
                        // ProfileuserAdapter.StudentName when that is set and non-empty, and
                        // otherwise the student name saved in preferences.
                        if (!ProfileuserAdapter.StudentName.equals("") && ProfileuserAdapter.StudentName != null) {
                            old_txt_to_name.setText("TO: " + ProfileuserAdapter.StudentName);

                        } else {
                            old_txt_to_name.setText("TO: " + SaveSharedPreference.getSTUDENTNAME(DashBoardActivity._mContext));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // On the reply panel the roles swap: the student is the sender, with the
                        // name taken from the same source as the TO line above.
                        if (!ProfileuserAdapter.StudentName.equals("") && ProfileuserAdapter.StudentName != null) {
                            old_txt_From_name2.setText("From: " + ProfileuserAdapter.StudentName);
                        } else {
                            old_txt_From_name2.setText("From: " + SaveSharedPreference.getSTUDENTNAME(DashBoardActivity._mContext));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // summary_body is rendered as HTML with Html.fromHtml, and the summary view is
                    // made visible.
                    if (homeworkDatas.getSummary() != null) {
                        try {
                            txtSumnmar.setVisibility(View.VISIBLE);
                            txtSumnmar.setText(Html.fromHtml("" + homeworkDatas.getSummary().toString()));


                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                    try {

                        // The title also goes through Html.fromHtml, so markup or entities in it
                        // are rendered rather than shown as text.
                        old_txt_title.setText(Html.fromHtml(homeworkDatas.getTitle()));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        if (homeworkDatas.getSubject_name() != null) {
                            old_txt_subject_name.setText(homeworkDatas.getSubject_name() + " : ");
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        if (homeworkDatas.getUpload_file() != null) {
                            // The adapter is created only when the attachment list was set above.
                            // It replaces the null adapter attached in initializeViews, and the
                            // list is shown expanded.
                            mAdapter = new SubActivityAdapter1(DashBoardActivity._mContext, homeworkDatas.getUpload_file());
                            recyclerView.setAdapter(mAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // submited_status decides the rest. A value of 1 turns the button into View
                    // and fills the reply panel from submited_data; any other value, including a
                    // missing key read as an empty string, turns it into Submit.
                    homeworkDatas.setIsSubmit(jobjfat.optString("submited_status"));
                    if (jobjfat.optString("submited_status").equals("1")) {
                        tviReply.setText("View");
                        // The View styling adds a shadow, a background drawable and 22sp bold
                        // white text. The Submit branch sets size, colour and bold but no
                        // background or shadow.
                        tviReply.setShadowLayer(4, 4f, 4f, DashBoardActivity._mContext.getResources().getColor(R.color.graywhite));
                        tviReply.setBackgroundResource(R.drawable.button_view_background);
                        tviReply.setTextSize(22);
                        tviReply.setPadding(5, 5, 5, 5);
                        tviReply.setTextColor(Color.WHITE);
                        tviReply.setTypeface(tviReply.getTypeface(), Typeface.BOLD);
                        tviReply.setVisibility(View.VISIBLE);
                        try {
                            // Parent logins keep the View button. In the Submit branch below they
                            // lose it.
                            if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)
                                    .equals("Parent")) {
                                tviReply.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        // The reply panel is filled only when submited_data is an object. With
                        // status 1 and no such object, the View button still appears but the reply
                        // panel keeps its layout text.
                        if (jobjfat.optJSONObject("submited_data") != null) {
                            JSONObject jReply = jobjfat.optJSONObject("submited_data");
                            homeworkDatas.setSubmitContent(jReply.optString("content"));

                            // MyTagHandler is passed to Html.fromHtml, which calls it for tags the
                            // framework parser does not handle itself.
                            Replybody.setText(Html.fromHtml(homeworkDatas.getSubmitContent(), null, new MyTagHandler()));
                            // The reply panel repeats the homework title as plain text, not
                            // through Html.fromHtml as in the assignment panel.
                            txtHomeworkTitle.setText("" + homeworkDatas.getTitle().toString());

                            try {
                                if (jReply.optString("date") != null) {
                                    if (!jReply.optString("date").equals("")) {
                                        String work_submitted_date = jReply.optString("date");
                                        if (work_submitted_date != null) {
                                            try {
                                                // This uses the same parse-and-slice scheme as the
                                                // assignment date. It works on the same
                                                // Date.toString() positions, with the same fallback
                                                // when the text does not parse.
                                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                Date date = dateFormatter.parse(work_submitted_date);


                                                SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                                                String displayValue = timeFormatter.format(date);


                                                old_tvi_submission_date2.setText(
                                                        "Submitted: " +
                                                                date.toString().substring(0, 3) + "," +
                                                                date.toString().substring(4, 10) +
                                                                ", 20" + date.toString().substring(date.toString().length() - 2) + ", " + displayValue);

                                            } catch (Exception e) {
                                                old_tvi_submission_date2.setText("Submitted: " + AppConstants.parseDateToddMMyyyy(work_submitted_date));
                                            }


                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reply attachments use the same host_name prefix as the assignment
                            // ones, so host h and file b.jpg give h/b.jpg. The reply list is shown
                            // as soon as the array has entries.
                            JSONArray Replyuploadfiles = jReply.optJSONArray("upload_file");
                            if (Replyuploadfiles != null) {
                                if (Replyuploadfiles.length() > 0) {
                                    reply_recyclerview.setVisibility(View.VISIBLE);
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int x = 0; x < Replyuploadfiles.length(); x++) {
                                        list.add(Host_Name + "/" + Replyuploadfiles.optString(x));
                                    }
                                    homeworkDatas.setReplyupload_file(list);
                                }
                            }
                            try {

                                // The adapter is built only when reply attachments were set above.
                                // Otherwise the reply list keeps the null adapter from
                                // initializeViews.
                                if (homeworkDatas.getReplyupload_file() != null) {
                                    m_reply_Adapter = new SubActivityAdapter1(DashBoardActivity._mContext, homeworkDatas.getReplyupload_file());
                                    reply_recyclerview.setAdapter(m_reply_Adapter);
                                    reply_recyclerview.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // When the work is not submitted, the button reads Submit with the
                        // reply_new icon on its left, and a tap opens HomeworkReply.
                        tviReply.setText("Submit");
                        tviReply.setVisibility(View.VISIBLE);
                        tviReply.setTextSize(22);
                        tviReply.setTextColor(Color.BLACK);
                        tviReply.setTypeface(tviReply.getTypeface(), Typeface.BOLD);
                        tviReply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reply_new, 0, 0, 0);
                        try {
                            // For a Parent login the Submit button is hidden, so only other user
                            // types reach the reply form from this button.
                            if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)
                                    .equals("Parent")) {
                                tviReply.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                    // Picasso loads the teacher photo into both panels, showing dummyuser while
                    // loading and on failure. Picasso fetches off the UI thread and sets each
                    // image when it is ready.
                    if (!homeworkDatas.getTeacher_image().equals("") && homeworkDatas.getTeacher_image() != null) {
                        try {
                            Picasso.with(DashBoardActivity._mContext)
                                    .load(homeworkDatas.getTeacher_image())
                                    .placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser)
                                    .into(profile_teacher);


                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }

                    if (!homeworkDatas.getTeacher_image().equals("") && homeworkDatas.getTeacher_image() != null) {
                        try {
                            Picasso.with(DashBoardActivity._mContext)
                                    .load(homeworkDatas.getTeacher_image())
                                    .placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser)
                                    .into(profile_teacher2);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    // The teacher is the sender on the assignment panel and the recipient on the
                    // reply panel, mirroring the student lines above.
                    if (!homeworkDatas.getTeacher_name().equals("") && homeworkDatas.getTeacher_name() != null) {
                        old_txt_From_name.setText("From: " + homeworkDatas.getTeacher_name());
                        old_txt_to_name2.setText("To: " + homeworkDatas.getTeacher_name());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
