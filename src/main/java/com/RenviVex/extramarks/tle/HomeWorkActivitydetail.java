/*
 * Shows one homework: its subject, title, summary, date, attachment strips, and a button that
 * either reveals the submitted reply or opens the reply screen. The homework is kept in a static
 * field shared by every instance and by the nested fetch task. newInstance either stores the given
 * homework or clears the field and starts HomeworkViaId to load it by id. The view is filled by
 * initializeViews, either from onCreateView when data is already present or from the fetch task
 * once the response arrives. initializeViews also starts MarkAsRead and writes a two-line header
 * into the dashboard's static menu text.
 */
package com.RenviVex.extramarks.tle;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkActivitydetail extends Fragment {
    private String TAG = HomeWorkActivitydetail.class.getSimpleName();
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    ArrayList<String> attachment_array = new ArrayList<>();
    ArrayList<String> reply_attachment_array = new ArrayList<>();
    View view;
    /**
     * Static, so a later newInstance call replaces the homework shown by any instance that calls
     * initializeViews afterwards.
     */
    static HomeworkData homeworkData;
    RecyclerView recyclerView;
    RecyclerView reply_recyclerview;
    private RecyclerView.LayoutManager mLayoutManager, mReplyLayoutManager;
    /**
     * mAdapter lists the homework's attachments. m_reply_Adapter is built only when a submitted
     * homework has reply files.
     */
    private SubActivityAdapter1 mAdapter, m_reply_Adapter;
    LinearLayout linearLayout;
    private RelativeLayout new_data, oldData;
    TextView title, tvitodaydate, Replybody, txtHomeworkTitle, txtSumnmary, tviSubjectName,
            tviReply;
    Button btn_slider;
    FrameLayout fmt;
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    /**
     * dates holds the submission date string and dates1 the assignment date string.
     */
    String attchment_count, dates, dates1, student_profile, replyattachment_count;
    ListView lv;
    JSONObject jobj, jobjclassteacher, jobjteacher, jobjfat;
    /**
     * Built in MarkAsRead.onPreExecute. It stays empty when that method's checks fail.
     */
    String Request = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_work_activitydetail, container, false);
        // a homework opened by its id is shown once HomeworkViaId has set it
        if (homeworkData != null) {
            initializeViews();
        }
        return view;
    }

    /**
     * A non-empty id takes priority: newInstance(data, "42") ignores data and fetches homework 42,
     * while newInstance(data, "") or a null id uses data directly.
     */
    public static HomeWorkActivitydetail newInstance(HomeworkData HomeworkData, String id) {
        HomeWorkActivitydetail fragment = new HomeWorkActivitydetail();
        if(id != null && !id.equals("")){
            homeworkData = null;
            // If the response arrives before onCreateView, getView() is still null and the task
            // skips initializeViews. onCreateView then finds homeworkData set and fills the views
            // itself.
            new HomeworkViaId(id, fragment).execute();
        }else {
            homeworkData = HomeworkData;
        }
        return fragment;
    }

    /**
     * Requires view to be inflated and homeworkData to be non-null. Every getter call below reads
     * the static field.
     */
    private void initializeViews() {
        mAdapter = new SubActivityAdapter1(DashBoardActivity._mContext, homeworkData.getUpload_file());
        mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext, LinearLayoutManager.HORIZONTAL, false);
        mReplyLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext, LinearLayoutManager.HORIZONTAL, false);
        // The title id comes from another library's R class, not the app's.
        title = (TextView) view.findViewById(com.loopeer.shadow.R.id.title);
        recyclerView = (RecyclerView) view.findViewById(R.id.hrlist_recycler_view1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        reply_recyclerview = (RecyclerView) view.findViewById(R.id.reply_recyclerview);

        reply_recyclerview.setHasFixedSize(true);
        // This binds whatever m_reply_Adapter holds at this point. It is replaced when the
        // submitted branch below finds reply files.
        reply_recyclerview.setAdapter(m_reply_Adapter);
        reply_recyclerview.setLayoutManager(mReplyLayoutManager);
        txtSumnmary = (TextView) view.findViewById(R.id.txtSumnmary);
        tviSubjectName = (TextView) view.findViewById(R.id.tviSubjectName);
        tvitodaydate = (TextView) view.findViewById(R.id.tvitodaydate);
        tviSubjectName.setText(Html.fromHtml(""+homeworkData.getSubject_name()));
        dates = homeworkData.getSubmission_date();
        dates1 = homeworkData.getAssignment_date();
        tviReply = (TextView) view.findViewById(R.id.tviReply);

        new_data = (RelativeLayout) view.findViewById(R.id.new_data);
        Replybody = (TextView) view.findViewById(R.id.Replybody);
        oldData = (RelativeLayout) view.findViewById(R.id.oldData);
        txtHomeworkTitle = (TextView) view.findViewById(R.id.txtHomeworkTitle);



         /* *************click on replys button**************** */
        tviReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the action. "View" reveals the stored reply panel and hides
                // the button. Any other label adds HomeworkReply over R.id.main on the back stack,
                // so Back returns here.
                if (tviReply.getText().equals("View")) {
                    new_data.setVisibility(View.VISIBLE);
                    tviReply.setVisibility(View.GONE);

                } else {
                    HomeworkReply homeworkReply = HomeworkReply.newInstance(homeworkData);
                    getFragmentManager().beginTransaction().add(R.id.main, homeworkReply).addToBackStack(null).commit();

                }
            }
        });

        try {
            // Passes an empty notification id. The request is still built if the homework id and
            // user id are both non-empty.
            new MarkAsRead("").execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dates != null) {

        }
        // For example, "2015-08-12 14:05:00" parses. The time part becomes "2:05 PM".
        // Date.toString() gives "Aug 12" from characters 4 to 10 and "15" from its last two
        // characters, so the result is "Aug 12, 2015, 2:05 PM". The century is always written as
        // 20.
        if (dates != null) {
            try {
                try {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = dateFormatter.parse(dates);
                    SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                    String displayValue = timeFormatter.format(date);
                    String time = date.toString().substring(4, 10) + ", 20" + date.toString().substring(date.toString().length() - 2) + ", " + displayValue;
                    tvitodaydate.setText(time);
                } catch (ParseException e) {
                    // A submission date that does not match the pattern is shown through
                    // AppConstants.parseDateToddMMyyyy, with dashes turned into spaces.
                    String string = AppConstants.parseDateToddMMyyyy(dates).replaceAll("-", " ");
                    tvitodaydate.setText("" + string);
                }

                // The dashboard header shows "Homework" over the assignment date, at text size 14.
                String string = AppConstants.parseDateToddMMyyyy(dates1).replaceAll("-", " ");
                DashBoardActivity.menuvalue.setText("Homework" + "\n" + string);
                DashBoardActivity.menuvalue.setTextSize(14);
            } catch (Exception e) {
                // Any other failure in this block shows the assignment date, with its dashes kept,
                // in both the date field and the header, in place of the submission date.
                tvitodaydate.setText("" + AppConstants.parseDateToddMMyyyy(dates1));
                DashBoardActivity.menuvalue.setText("Homework" + "\n" + AppConstants.parseDateToddMMyyyy(dates1));
                e.printStackTrace();
            }
        }

        // Data loaded by id comes from optString, which returns "" rather than null for a missing
        // key. So the summary view is shown for fetched homework even when it has no summary.
        if (homeworkData.getSummary() != null) {
            txtSumnmary.setVisibility(View.VISIBLE);
            try {
                // The summary is rendered as HTML, with a fall back to plain text if rendering
                // throws.
                txtSumnmary.setText(Html.fromHtml("" + homeworkData.getSummary().toString()));
            } catch (Exception e) {
                e.printStackTrace();
                txtSumnmary.setText("" + homeworkData.getSummary().toString());
            }

        }
        try {
            title.setText(Html.fromHtml(homeworkData.getTitle()));
        } catch (Exception e) {
            title.setText(homeworkData.getTitle());
            e.printStackTrace();
        }

        homeworkData.getUpload_file();
        // A count of "0" or "" hides the attachment strip, a count such as "3" keeps it and
        // records the count, and a null count leaves the layout's visibility unchanged.
        if (homeworkData.getNum_of_attachment() != null) {
            if (!homeworkData.getNum_of_attachment().equals("0") && !homeworkData.getNum_of_attachment().equals("")) {
                attchment_count = homeworkData.getNum_of_attachment();
                attachment_array = homeworkData.getUpload_file();
            } else {

                recyclerView.setVisibility(View.GONE);
            }
        }

        // "1" means submitted and leads to the View mode. Any other non-null value leads to the
        // Submit mode. With null, neither branch runs and the button keeps its layout text.
        if (homeworkData.getIsSubmit() != null) {
            if (homeworkData.getIsSubmit().equals("1")) {
                tviReply.setText("View");
                try {
                    // For a parent, a submitted homework keeps the View button visible.
                    if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Parent")) {
                        if (tviReply.getText().equals("View")) {
                            tviReply.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tviReply.setTextSize(22);
                tviReply.setTextColor(Color.BLACK);
                tviReply.setTypeface(tviReply.getTypeface(), Typeface.BOLD);//set italic (Typeface.ITALIC) or bold text
                Replybody.setText("" + homeworkData.getSubmitContent().toString());
                txtHomeworkTitle.setText("Title :" + homeworkData.getTitle().toString());
                if (homeworkData.getNum_of_attachment() != null) {
                    if (!homeworkData.getNum_of_attachment().equals("0") && !homeworkData.getNum_of_attachment().equals("")) {
                        // The reply count is taken from the homework's own attachment count field.
                        replyattachment_count = homeworkData.getNum_of_attachment();
                        reply_attachment_array = homeworkData.getReplyupload_file();
                    } else {

                        recyclerView.setVisibility(View.GONE);
                    }
                }
                try {
                    // A reply adapter is only set when reply files exist. It replaces the one
                    // bound earlier and makes the reply strip visible.
                    if (homeworkData.getReplyupload_file() != null) {

                        m_reply_Adapter = new SubActivityAdapter1(DashBoardActivity._mContext, homeworkData.getReplyupload_file());
                        reply_recyclerview.setAdapter(m_reply_Adapter);
                        reply_recyclerview.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Unsubmitted homework offers Submit, but a parent login hides the button so only
                // other user types can reply.
                tviReply.setText("Submit");
                tviReply.setTextSize(22);
                tviReply.setTextColor(Color.BLACK);
                tviReply.setTypeface(tviReply.getTypeface(), Typeface.BOLD);//set italic (Typeface.ITALIC) or bold text
                try {
                    if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Parent")) {
                        tviReply.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     *  Logs the permission when it is granted.
     * @param requestCode
     *             The request code of the permission request.
     * @param permissions
     *             A String Array parameter which is used to get the permission.
     * @param grantResults
     *             An Integer Array parameter which is used to get result of grant permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is checked and logged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * Being static, the task reaches the fragment through the stored reference. It writes the
     * outer class's static homeworkData.
     */
    private static class  HomeworkViaId extends AsyncTask<Object, Object, Object> {
        String requestUrl = "";
        JSONObject jsonResponse;
        String notifyID = "";
        SpotsDialog pDialog;
        HomeWorkActivitydetail fragment;
        public HomeworkViaId(String notificationId, HomeWorkActivitydetail fragment) {
            notifyID = notificationId;
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog uses the dashboard's static context. It is dismissed in
            // onPostExecute whether or not the fetch succeeded.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            try {
                // The URL is only built for a non-empty id. Otherwise requestUrl stays empty.
                if(notifyID != null && !notifyID.equals("")) {
                    requestUrl = "http://erp.school.example/schoolerp/erpapi/homework/detail/id/" + notifyID;
                    System.out.println("======" + requestUrl);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace(); }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                // Any failure leaves jsonResponse null, which onPostExecute treats as no data.
                jsonResponse = urlConstant.getJSONFromUrl(requestUrl);
            } catch (Exception e) {
                e.printStackTrace(); }
            return jsonResponse;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();
            // Without a "data" object, homeworkData stays null and the already-created view stays
            // empty.
            JSONObject data = jsonResponse != null ? jsonResponse.optJSONObject("data") : null;
            if (data != null) {
                homeworkData = new HomeworkData();
                homeworkData.setHomeworkId(notifyID);
                homeworkData.setSubject_name(data.optString("subject_name"));
                homeworkData.setTitle(data.optString("title"));
                homeworkData.setSummary(data.optString("summary_body"));
                homeworkData.setAssignment_date(data.optString("assignment_datetime"));
                homeworkData.setSubmission_date(data.optString("submission_date"));
                homeworkData.setNum_of_attachment(data.optString("num_of_attachment"));
                ArrayList<String> files = new ArrayList<>();
                JSONArray uploadfiles = data.optJSONArray("upload_file");
                for (int x = 0; uploadfiles != null && x < uploadfiles.length(); x++) {
                    // Each file path is prefixed with host_name and a slash. Host "h" with file
                    // "a.pdf" gives "h/a.pdf". A missing host_name gives "/a.pdf".
                    files.add(data.optString("host_name") + "/" + uploadfiles.optString(x));
                }
                homeworkData.setUpload_file(files);
                // the view made before the answer came is filled now
                if (fragment.getView() != null) {
                    fragment.initializeViews();
                }
            }
        }
    }

    /**
     * A non-static inner class, so it reads the static homework and writes the enclosing
     * fragment's Request and jobj fields.
     */
    private class MarkAsRead extends AsyncTask<Object, Object, Object> {

        String notify = "";

        public MarkAsRead(String notificationId) {
            notify = notificationId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The request is built only when the homework id and the saved user id are both
                // non-null and non-empty. The homework id and user id are appended as query values
                // with type homework.
                if(notify != null && homeworkData.getHomeworkId() != null && !homeworkData.getHomeworkId().equals("") && SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null && !SaveSharedPreference.getUserID(DashBoardActivity._mContext).equals("")){
                    Request = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/read&notification_id="+notify+"&user_id="+ SaveSharedPreference.getUserID(DashBoardActivity._mContext)+"&action_key_id=" +homeworkData.getHomeworkId()+"&type=homework";
                    System.out.println("======" + Request);
                }
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }



        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                UrlConstants urlConstant = new UrlConstants();
                // If onPreExecute did not build a request, this fetches with whatever Request last
                // held, which starts as "".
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


}
