/*
 * Loads a student's homework list from the school web service and shows it in a pull-to-refresh
 * list, either for all dates or for a date range chosen in CalendarFilterFrag. onCreateView reads
 * CalendarFilterFrag's static filter flag and dates to pick which background task to start. Each
 * task posts the same nine-slot parameter array, differing only in the two date slots, and turns
 * the "homework" array of a "200" reply into HomeworkData rows for HomeworkAllRecyclerAdapter.
 * Tapping a row adds a DetailedHomeworkPage over the main container. The filter bar's remove icon
 * clears the shared dates and reloads everything, so the static filter fields act as shared state
 * between this fragment and the calendar filter.
 */
package com.RenviVex.Adapter;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.DetailedHomeworkPage;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view lookup and task start happens in onCreateView, so the views below are null until the
 * fragment's view exists.
 */
public class HomeWorkFrag1 extends Fragment{
    /**
     * Hidden while a filter is being removed and made visible again only when a load returns at
     * least one homework row.
     */
    private RecyclerView lstAllHomework;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the filter task's response: HomeWork_filter stores its result here, and its
     * onPostExecute reads it from here.
     */
    JSONObject jobj;
    /**
     * Per-row cursor reused by both tasks' parsing loops; it points at the JSON object of the row
     * being built.
     */
    JSONObject jobjfat;
    /**
     * Endpoint for the filter request; it is assigned in HomeWork_filter.onPreExecute before the
     * background call reads it.
     */
    String Request="";
    /**
     * Icon inside the filter bar that clears the date filter.
     */
    ImageView img_remove_filter;
    /**
     * Shows the active range as "from DD-MM-YYYY to DD-MM-YYYY".
     */
    TextView txt_filter_homework;
    /**
     * Filter bar; shown only when the view is created with a pending filter and hidden again by
     * the remove icon.
     */
    RelativeLayout rel_filter;

    /**
     * Pull-to-refresh wrapper around the list; a pull always reloads the unfiltered list.
     */
    private SwipeRefreshLayout swipeContainer;
    /**
     * The click listener currently attached to the list, kept so the next load can detach it
     * before attaching a new one.
     */
    private RecyclerView.OnItemTouchListener homeworkClickListener;
    // The parameters are not used.
    public static HomeWorkFrag1 newInstance(String param1, String param2) {
        HomeWorkFrag1 fragment = new HomeWorkFrag1();
        return fragment;
    }

    public HomeWorkFrag1() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finds the views, wires refresh and filter removal, then starts exactly one load path: the
     * filter task when a filter is pending and both dates are set, otherwise the full load when no
     * filter is pending.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_work_frag1, container, false);
        lstAllHomework=(RecyclerView)view.findViewById(R.id.lstReclclerAllhomework);
        img_remove_filter=(ImageView)view.findViewById(R.id.img_remove_filter);
        txt_filter_homework=(TextView)view.findViewById(R.id.txt_filter_homework);
        rel_filter=(RelativeLayout)view.findViewById(R.id.rel_filter);

        // The refresh listener is attached before any task starts, because each load's
        // onPreExecute turns the refresh spinner on.
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainerFrag1);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new AsyncTask is created for each pull, since a task instance can be executed
                // only once.
                new HomeWorkAll().execute();
            }

            public void onFailure (Throwable e) {
                Log.d("DEBUG", "Fetch timeline error: " + e.toString());
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Removing the filter animates the bar away, then resets to the unfiltered list.
        img_remove_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animations and dialogs in this file use the activity's static context rather
                // than this fragment's own.
                Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.scale_down);
                rel_filter.startAnimation(animationdown);
                try {
                    Runnable r = new Runnable() {
                        // Both filter dates are cleared before the reload so a later view creation
                        // sees no range; the list is hidden so the filtered rows are not shown
                        // while the full list loads.
                        public void run() { rel_filter.setVisibility(View.GONE);
                            CalendarFilterFrag.from_filter_date="";
                            CalendarFilterFrag.to_filter_date="";
                            lstAllHomework.setVisibility(View.GONE);
                            new HomeWorkAll().execute();
                        }
                    };
                    // The one-second delay lets the scale-down animation run on the still-visible
                    // bar before it is set to GONE.
                    new Handler().postDelayed(r, 1000);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // A value of 1 marks a filter request left by the calendar filter screen.
        if (CalendarFilterFrag.do_filter==1)
        {
            rel_filter.setVisibility(View.VISIBLE);
            // The flag is consumed here, so recreating the view later loads the full list unless a
            // new filter is set.
            CalendarFilterFrag.do_filter=0;
            // Both dates must be non-empty for a filtered request; if either is empty no load task
            // is started on this path.
            if (CalendarFilterFrag.to_filter_date.equals("") || CalendarFilterFrag.from_filter_date.equals(""))
            {

            }else {
                new HomeWork_filter().execute();
            }
            try
            {
                // Dates are assumed to be at least ten characters, with the year at 0 to 3, the
                // month at 5 and 6 and the day at 8 and 9, as in YYYY-MM-DD; a shorter string
                // makes substring throw, the trace is printed and the label keeps its previous
                // text.
                String y1= CalendarFilterFrag.from_filter_date.substring(0, 4);
                String m1= CalendarFilterFrag.from_filter_date.substring(5, 7);
                String d1= CalendarFilterFrag.from_filter_date.substring(8, 10);

                String y2 = CalendarFilterFrag.to_filter_date.substring(0, 4);
                String m2= CalendarFilterFrag.to_filter_date.substring(5, 7);
                String d2= CalendarFilterFrag.to_filter_date.substring(8, 10);

                // Reorders the parts into day-month-year, so YYYY-MM-DD is shown as DD-MM-YYYY.
                String from=d1+"-"+m1+"-"+y1;
                String to=d2+"-"+m2+"-"+y2;

                txt_filter_homework.setText("from "+from+" to "+to);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }else {
            // Without a pending filter the full, undated list is loaded.
            new HomeWorkAll().execute();
        }
        return view;
    }
    /**
     * Loads every homework item for the current student: onPreExecute starts the progress
     * indicators on the UI thread, doInBackground posts the request, and onPostExecute stops the
     * indicators and rebuilds the list.
     */
    public class HomeWorkAll extends AsyncTask<Object, Object, Object> {
        SpotsDialog pDialog;
        /**
         * Request parameters, kept as a field so onPostExecute can write them to the debug log
         * after the call.
         */
        String[] data = {};
        String Request_all_homework="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh loading dialog is created per run; onPostExecute dismisses this same
            // instance.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            try
            {
                // Keeps the pull-to-refresh spinner on while the request runs, including loads not
                // started by a pull.
                swipeContainer.setRefreshing(true);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            Request_all_homework = "https://erp.school.example/schoolerp/erpapi/homework/getallhomework";
            System.out.println("+++++++" + Request_all_homework);
        }
        @Override
        protected Object doInBackground(Object... params) {
            JSONObject jobj = null;
            try {

                // The student picked in ProfileuserAdapter wins when it is non-null and non-empty;
                // otherwise the first user id saved in preferences is used.
                if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                    // Nine slots in the order the debug log labels them: student id, school id,
                    // from date, to date, session id, then subject name, subject id, limit and
                    // homework id; the two dates are empty here so no range is applied.
                    data = new String[] {ProfileuserAdapter.StudentID,
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            "",
                            "" ,
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext) ,
                            "","","","" };

                } else {
                    data = new String[] {SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) ,
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            "",
                            "" ,
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext),
                            "","","","" };

                }

                UrlConstants urlConstant = new UrlConstants();
                // Sends the URL and parameter array through UrlConstants and returns its reply as
                // a JSONObject.
                jobj = urlConstant.postHomework_data(Request_all_homework, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            JSONObject jobj = (JSONObject) o;
            try {
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try
            {
                swipeContainer.setRefreshing(false);
            }catch (Exception e )
            {
                e.printStackTrace();
            }

            try {
                if (jobj != null) {
                    try {
                        // When the saved log setting is "yes", the parameter labels, the sent
                        // array, the URL and the raw reply are written to HomeworkList.txt through
                        // LogWrite.
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {

                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");

                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkList.txt",
                                    "HomeworkList (post type api )" + newLine + "" + newLine + newLine
                                            + "Parameters format" + newLine +
                                            "student_id:" +"\n" +"school_id:"+"\n"+"from_date: "+"\n"
                                            +"to_date: " +"\n" +"session_id:"+"\n"
                                            +"subject_name:"+"\n" +"subject_id:"+"\n" +"limit: "
                                            + newLine + "homewor_id: "+ newLine + newLine +"parameters passed"+new JSONArray(data).toString()
                                            + newLine + "  " + Request_all_homework + newLine + newLine + "Response" + newLine
                                            + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (jobj != null) {
                        // Only a reply whose "responseCode" reads as the string "200" is parsed;
                        // any other reply leaves the list as it was.
                        if (jobj.optString("responseCode").equals("200")) {


                            // A missing or non-array "homework" value gives null, and the list is
                            // then left unchanged.
                            JSONArray jarrdashboardhomework =jobj.optJSONArray("homework");
                            if (jarrdashboardhomework != null) {
                                // Final so the click callback below can index the same rows that
                                // this load gave the adapter.
                                final  ArrayList<HomeworkData> homeworkDatas=new ArrayList<>();
                                for (int i=0; i<jarrdashboardhomework.length();i++) {
                                    jobjfat=jarrdashboardhomework.optJSONObject(i);
                                    final HomeworkData homeWork =new HomeworkData();
                                    homeWork.setHomeworkId(jobjfat.optString("id"));
                                    homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                    homeWork.setSubject_name(jobjfat.optString("subject_name"));


                                    // Attachment names are copied only when the array exists and
                                    // is not empty; otherwise setUpload_file is not called for
                                    // that row.
                                    JSONArray uploadfiles=jobjfat.optJSONArray("upload_file");
                                    if (uploadfiles!=null && uploadfiles.length()>0)
                                    {
                                        ArrayList<String> list=new ArrayList<>();


                                        for (int x=0;x<uploadfiles.length();x++)
                                        {
                                            list.add(uploadfiles.optString(x));
                                        }
                                        homeWork.setUpload_file(list);


                                    }

                                    homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                                    homeWork.setTitle(jobjfat.optString("title"));



                                    homeWork.setSummary(jobjfat.optString("summary"));
                                    homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                                    homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                                    homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                    homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                                    // The server's "today_date" is read from the top-level reply,
                                    // so every row of one load gets the same value.
                                    homeWork.setTodate_date(jobj.optString("today_date"));
                                    homeWork.setRemark(jobjfat.optString("remark"));
                                    homeWork.setSubjectimage(jobjfat.optString("subjectimage"));
                                    homeWork.setTeacherId(jobjfat.optString("teacher_user_id"));
                                    homeWork.setRemark_date(jobjfat.optString("remark_date"));

                                    String ischeck=jobjfat.optString("ischeck");
                                    String isuncheck=jobjfat.optString("isuncheck");
                                    String ispending=jobjfat.optString("ispending");
                                    String issubmit=jobjfat.optString("issubmit");
                                    String type_of_homework="";
                                    // The flags are checked in a fixed order, check then submit
                                    // then uncheck then pending, so with ischeck "0", issubmit "1"
                                    // and isuncheck "1" the type is "issubmit"; if none is "1" the
                                    // type stays empty.
                                    if (ischeck.equals("1"))
                                    {
                                        type_of_homework="ischeck";
                                    }else if(issubmit.equals("1"))
                                    {
                                        type_of_homework="issubmit";
                                    }else if(isuncheck.equals("1"))
                                    {
                                        type_of_homework="isuncheck";
                                    }else if(ispending.equals("1"))
                                    {
                                        type_of_homework="ispending";
                                    }
                                    homeWork.setType_of_homework(type_of_homework);

                                    homeworkDatas.add(homeWork);
                                }
                                // An empty result leaves the previous adapter in place; after a
                                // filter removal the list also stays hidden.
                                if (homeworkDatas.size()>0)
                                {
                                    HomeworkAllRecyclerAdapter messageRecyclerAdapter = new HomeworkAllRecyclerAdapter(DashBoardActivity._mContext,homeworkDatas);

                                    // A new layout manager is made for each load because a layout
                                    // manager can be attached to only one RecyclerView at a time.
                                    mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                                    lstAllHomework.setVisibility(View.VISIBLE);
                                    lstAllHomework.setLayoutManager(mLayoutManager);


                                    lstAllHomework.setAdapter(messageRecyclerAdapter);

                                    // The previous load's listener is detached first, so repeated
                                    // loads do not leave several click listeners on the list.
                                    if (homeworkClickListener != null) {
                                        lstAllHomework.removeOnItemTouchListener(homeworkClickListener);
                                    }
                                    lstAllHomework.addOnItemTouchListener(homeworkClickListener = new RecyclerItemClickListener(DashBoardActivity._mContext, lstAllHomework,
                                            new RecyclerItemClickListener.OnItemClickListener() {
                                                @Override public void onItemClick(View view, int position) {


                                                    // The detail page is added on top of the main
                                                    // container and put on the back stack, so Back
                                                    // returns to this list.
                                                    DetailedHomeworkPage detailedHomeworkPage = DetailedHomeworkPage.newInstance(homeworkDatas.get(position).getHomeworkId());
                                                    ((FragmentActivity)DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).add(R.id.main, detailedHomeworkPage).addToBackStack(null).commit();




                                                }
                                                @Override public void onLongItemClick(View view, int position) {
                                                }
                                            })
                                    );
                                    try {
                                        Animation slide_up = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.slide_up);
                                        // Plays the slide-up animation on the refreshed list; a
                                        // missing animation resource is printed and does not stop
                                        // the load.
                                        lstAllHomework.startAnimation(slide_up);
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }  catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
    /**
     * Loads homework between CalendarFilterFrag's from and to dates; it follows the same steps as
     * HomeWorkAll but does not touch the refresh spinner.
     */
    public class HomeWork_filter extends AsyncTask<Object, Object, Object> {
        SpotsDialog pDialog;
        String[] data = {};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            try {
                // Stores the endpoint in the fragment field that doInBackground passes to the
                // post.
                Request = "https://erp.school.example/schoolerp/erpapi/homework/getallhomework";
                System.out.println("+++++++" + Request);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        @Override
        protected Object doInBackground(Object... params) {
            try {
                if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                    // Same nine-slot layout as the full load, except that the third and fourth
                    // slots carry the chosen from and to dates.
                    data = new String[]{ProfileuserAdapter.StudentID,
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            CalendarFilterFrag.from_filter_date,
                            CalendarFilterFrag.to_filter_date,
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext),
                            "","","","" };

                } else {
                    data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext),
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            CalendarFilterFrag.from_filter_date,
                            CalendarFilterFrag.to_filter_date,
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext),
                            "","","","" };

                }

                UrlConstants urlConstant = new UrlConstants();
                jobj = urlConstant.postHomework_data(Request, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Reads the fragment's jobj field that doInBackground stored, not the parameter o.
            super.onPostExecute(o);
            try {
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (jobj != null) {
                    try {
                        // When logging is on, the call details and raw reply go to
                        // HomeworkFilter.txt instead of the full-list file.
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {

                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");

                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkFilter.txt",
                                    "HomeworkFilter (post type api )" + newLine + "" + newLine + newLine
                                            + "Parameters format" + newLine + "student_id:" +"\n" +"school_id:"+"\n"+"from_date: "+"\n"
                                            +"to_date: " +"\n" +"session_id:"+"\n"
                                            +"subject_name:"+"\n" +"subject_id:"+"\n" +"limit: "
                                            + newLine + "homewor_id: "+ newLine + newLine +"parameters passed"+new JSONArray(data).toString()
                                            + newLine + "  " + Request + newLine + newLine + "Response" + newLine
                                            + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (jobj != null) {
                        // As in the full load, only a "200" response code with a "homework" array
                        // rebuilds the list.
                        if (jobj.optString("responseCode").equals("200")) {


                            JSONArray jarrdashboardhomework =jobj.optJSONArray("homework");
                            if (jarrdashboardhomework != null) {
                                final  ArrayList<HomeworkData> homeworkDatas=new ArrayList<>();
                                for (int i=0; i<jarrdashboardhomework.length();i++) {
                                    jobjfat=jarrdashboardhomework.optJSONObject(i);
                                    final HomeworkData homeWork =new HomeworkData();
                                    homeWork.setHomeworkId(jobjfat.optString("id"));
                                    homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                    homeWork.setSubject_name(jobjfat.optString("subject_name"));


                                    JSONArray uploadfiles=jobjfat.optJSONArray("upload_file");
                                    if (uploadfiles!=null && uploadfiles.length()>0)
                                    {
                                        ArrayList<String> list=new ArrayList<>();


                                        for (int x=0;x<uploadfiles.length();x++)
                                        {
                                            list.add(uploadfiles.optString(x));
                                        }
                                        homeWork.setUpload_file(list);


                                    }

                                    homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                                    homeWork.setTitle(jobjfat.optString("title"));



                                    homeWork.setSummary(jobjfat.optString("summary"));
                                    homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                                    homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                                    homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                    homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                                    // The server's top-level "today_date" again fills every row of
                                    // this load.
                                    homeWork.setTodate_date(jobj.optString("today_date"));
                                    homeWork.setRemark(jobjfat.optString("remark"));
                                    homeWork.setSubjectimage(jobjfat.optString("subjectimage"));
                                    homeWork.setTeacherId(jobjfat.optString("teacher_user_id"));
                                    homeWork.setRemark_date(jobjfat.optString("remark_date"));

                                    String ischeck=jobjfat.optString("ischeck");
                                    String isuncheck=jobjfat.optString("isuncheck");
                                    String ispending=jobjfat.optString("ispending");
                                    String issubmit=jobjfat.optString("issubmit");
                                    String type_of_homework="";
                                    // The same priority order applies: check, then submit, then
                                    // uncheck, then pending.
                                    if (ischeck.equals("1"))
                                    {
                                        type_of_homework="ischeck";
                                    }else if(issubmit.equals("1"))
                                    {
                                        type_of_homework="issubmit";
                                    }else if(isuncheck.equals("1"))
                                    {
                                        type_of_homework="isuncheck";
                                    }else if(ispending.equals("1"))
                                    {
                                        type_of_homework="ispending";
                                    }
                                    homeWork.setType_of_homework(type_of_homework);

                                    homeworkDatas.add(homeWork);
                                }

                                // When the range matches no homework the list is not replaced, and
                                // no slide-up animation runs on this path.
                                if (homeworkDatas.size()>0)
                                {
                                    HomeworkAllRecyclerAdapter messageRecyclerAdapter = new HomeworkAllRecyclerAdapter(DashBoardActivity._mContext,homeworkDatas);

                                    mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                                    lstAllHomework.setVisibility(View.VISIBLE);
                                    lstAllHomework.setLayoutManager(mLayoutManager);


                                    lstAllHomework.setAdapter(messageRecyclerAdapter);

                                    // Detaching the earlier listener keeps a single click handler
                                    // on the list across full and filtered loads.
                                    if (homeworkClickListener != null) {
                                        lstAllHomework.removeOnItemTouchListener(homeworkClickListener);
                                    }
                                    lstAllHomework.addOnItemTouchListener(homeworkClickListener = new RecyclerItemClickListener(DashBoardActivity._mContext, lstAllHomework,
                                            new RecyclerItemClickListener.OnItemClickListener() {
                                                @Override public void onItemClick(View view, int position) {


                                                    // The detail page from a filtered list is added to
                                                    // the back stack without the slide animations used
                                                    // by the full list.
                                                    DetailedHomeworkPage detailedHomeworkPage = DetailedHomeworkPage.newInstance(homeworkDatas.get(position).getHomeworkId());
                                                    ((FragmentActivity)DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction().add(R.id.main, detailedHomeworkPage).addToBackStack(null).commit();




                                                }
                                                @Override public void onLongItemClick(View view, int position) {
                                                }
                                            })
                                    );
                                }



                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }  catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
}
