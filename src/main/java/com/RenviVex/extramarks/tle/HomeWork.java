/*
 * Shows a student's homework in a list under a horizontal strip of fifteen dates centred on one
 * day. When the network check passes, creating the view starts HomeWorkCalls, which fetches the
 * latest homework. Its server-supplied today_date becomes StartringDate and endDate and the centre
 * of the date strip, and it then launches FindHomeWork. FindHomeWork requests homework for that
 * range in assigned or submitted mode and turns each JSON entry into HomeworkData. It sorts them
 * newest first, fills the list view, and opens a detail fragment when an id passed in the
 * arguments matches. Several public static fields carry the selected mode, date range, flags and
 * views beyond any one instance.
 */
package com.RenviVex.extramarks.tle;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.AdapterCheck;
import com.RenviVex.Adapter.HomeworkHorizontalAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.Model.LabelerDate;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWork extends Fragment {


    /**
     * Replaced by a new adapter each time the date window is rebuilt, either from the pre-draw
     * setup or from a scroll reaching either end.
     */
    public static HomeworkHorizontalAdapter dateAdapter;
    public static ListView listviewSubjects;
    /**
     * 0 selects assignment-date filtering and 1 submission-date filtering; the radio group sets
     * it, FindHomeWork receives it, and onDestroy resets it to 0.
     */
    public static int SubmittedORAssignedValue = 0;
    /**
     * 1 from onResume until onStop sets it back to 0, so while it is 1 this fragment has been
     * resumed and not yet stopped.
     */
    public static int isHomework = 0;
    public static RecyclerView recyclerViewDate;
    InternetStatus Internetobj;
    String dates;
    Button btn_slider;
    FrameLayout fmt;
    RelativeLayout radiolayout;
    ListView lv;
    Dialog dialog;
    LinearLayout linearLayout;
    /**
     * Running sum of horizontal scroll offsets for the date strip, reset to 0 in the pre-draw
     * setup.
     */
    public int allPixelsDate;
    public int finalWidthDate;
    public float itemWidthDate;
    /**
     * Half the strip width left beside one item, e.g. a 1080 px strip with 200 px items gives
     * (1080 - 200) / 2 = 440.
     */
    public float paddingDate;
    public float firstItemWidthDate;
    View viewLine;
    View view;
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<>();
    JSONObject jobjfat;
    JSONObject jobj;
    String subjectid;
    /**
     * Filled only by HomeWorkCalls; while it has entries, HomeWorkCalls skips its network call and
     * reuses the last response.
     */
    ArrayList<HomeworkData> homeWorksListAll = new ArrayList<HomeworkData>();
    /**
     * Cleared when HomeWorkCalls starts and when FindHomeWork gets no response.
     */
    ArrayList<HomeworkData> homeWorksListWithDateFilter = new ArrayList<HomeworkData>();
    /**
     * Built in onPreExecute and read in doInBackground and in the log output; both tasks write it,
     * so a later task's request replaces an earlier one.
     */
    String Request = "";

    TextView menuvalue;
    String student_profile;
    private RadioGroup RadioGrpDate;
    private ArrayList<LabelerDate> labelerDates = new ArrayList<>();
    /**
     * Sent as from_date and to_date; HomeWorkCalls sets both to the server's today_date in
     * yyyy-MM-dd form, so that first query covers one day.
     */
    public static String StartringDate = "";
    public static String endDate = "";
    LinearLayoutManager dateLayoutManager;
    ViewTreeObserver vtoDate;
    /**
     * lstMonth, lstDay, ListOfDates and labelerDates are parallel: index i in each describes the
     * same date, with 15 entries after each rebuild.
     */
    ArrayList<String> lstMonth = new ArrayList<>();
    ArrayList<String> lstDay = new ArrayList<>();
    String currentDate = "";
    ArrayList<String> ListOfDates = new ArrayList<>();
    ArrayList<Integer> rowImage;
    ArrayList<String> rowItems;
    /**
     * Id read from the fragment arguments; when a fetched entry has this id, its detail view is
     * opened once and both values are reset.
     */
    String homeworkId = "";
    /**
     * Index of the matching entry in the last response array, or -1 when nothing matched.
     */
    int homeworkPositionIntent = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.home_work, container, false);
        // Must run after view is inflated, since every lookup goes through view.findViewById.
        initializeViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        isHomework = 1;
    }

    @Override
    public void onStop() {
        super.onStop();
        isHomework = 0;
    }

    /**
     * Wires up views and listeners, starts the first fetch when online, and reads the optional
     * homework id from the arguments.
     */
    private void initializeViews() {
        listviewSubjects = (ListView) view.findViewById(R.id.listviewSubjects);
        viewLine = view.findViewById(R.id.viewLine);
        radiolayout = (RelativeLayout) view.findViewById(R.id.radioLayout);
        RadioGrpDate = (RadioGroup) view.findViewById(R.id.RadioGrpDate);
        RadioGrpDate
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // find which radio button is selected

                        RadioButton rb = (RadioButton) view.findViewById(checkedId);

                        // Only the exact label "Assigned Date" picks mode 0; any other label picks
                        // mode 1. Each change starts a new FindHomeWork with the current date
                        // range.
                        if (rb.getText().toString().equals("Assigned Date")) {
                            SubmittedORAssignedValue = 0;
                        } else {
                            SubmittedORAssignedValue = 1;
                        }
                        new FindHomeWork(SubmittedORAssignedValue).execute();

                    }

                });
        // Sets the title through the activity's static text view, so DashBoardActivity must have
        // created it before this fragment's view.
        DashBoardActivity.menuvalue.setText("Homework");
        recyclerViewDate = (RecyclerView) view.findViewById(R.id.rv_tasks_date);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewDate);


        // A vertical placeholder; getRecyclerviewDate later swaps in a horizontal manager, which
        // is the one kept in dateLayoutManager.
        recyclerViewDate.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewDate.setOnFlingListener(snapHelper);


        Internetobj = new InternetStatus(DashBoardActivity._mContext);


        // Offline, no task runs, so neither the date strip nor the list is filled.
        if (Internetobj.isConnectingToInternet()) {
            homeWorksListAll = new ArrayList<HomeworkData>();
            new HomeWorkCalls().execute();

        }

        // Reading the id after execute() is still early enough: onPostExecute runs on the main
        // thread, which is busy until this method returns, so homeworkId is set before any
        // response is matched.
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeworkId = bundle.getString("id", "");

        }



        recyclerViewDate.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Depends on dateLayoutManager, which is assigned only in the pre-draw callback of
                // getRecyclerviewDate. Reaching index 0 recentres the window on its oldest date: a
                // window of D-7..D+7 becomes D-14..D.
                if (dateLayoutManager.findFirstCompletelyVisibleItemPosition()==0){
                    String DaywillBe=ListOfDates.get(0);
                    GeneratNextTenDays(DaywillBe, true);



                }
                // Reaching index 14 recentres on the newest date, so D-7..D+7 becomes D..D+14.
                if (dateLayoutManager.findLastCompletelyVisibleItemPosition()==lstDay.size()-1){
                    String DaywillBe=ListOfDates.get(ListOfDates.size()-1);
                    GeneratNextTenDays(DaywillBe, true);
                }
            }
        });


    }

    /**
     * Defers setup to the first pre-draw pass, when the recycler has a measured width to size the
     * side padding from.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void getRecyclerviewDate() {


        if (recyclerViewDate != null) {

        }

        vtoDate = recyclerViewDate.getViewTreeObserver();
        vtoDate.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public boolean onPreDraw() {

                // Removing the listener first makes the setup run once; left attached, it would
                // rebuild the adapter before every frame.
                recyclerViewDate.getViewTreeObserver().removeOnPreDrawListener(this);
                finalWidthDate = recyclerViewDate.getMeasuredWidth();

                itemWidthDate = DashBoardActivity._mContext.getResources().getDimension(R.dimen.item_dob_width);

                paddingDate = (finalWidthDate - itemWidthDate) / 2;
                firstItemWidthDate = paddingDate;
                allPixelsDate = 0;
                // This horizontal manager replaces the vertical one from initializeViews, and the
                // scroll listener in initializeViews reads its visible positions.
                dateLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewDate.setLayoutManager(dateLayoutManager);


                recyclerViewDate.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        allPixelsDate += dx;

                    }
                });

                if (labelerDates == null) {
                    labelerDates = new ArrayList<LabelerDate>();
                }
                // With false, only the lists are rebuilt around currentDate; the adapter is
                // created on the next lines instead.
                GeneratNextTenDays(currentDate, false);
                dateAdapter = new HomeworkHorizontalAdapter(DashBoardActivity._mContext, labelerDates, (int) firstItemWidthDate, lstDay, lstMonth, currentDate);
                recyclerViewDate.setAdapter(dateAdapter);
                // Index 7 holds currentDate itself, since seven earlier dates come first.
                dateAdapter.setSelecteditem(7);
                recyclerViewDate.scrollToPosition(6);

                // Returning true lets the current frame draw.
                return true;
            }
        });


    }

    /**
     * Builds 15 dates in dd-MM-yyyy form: seven before dayNow, dayNow, and seven after, plus their
     * day labels, weekday names and month names. If dayNow cannot be parsed, DayToday stays null
     * and the first subtractDays call throws a NullPointerException from Calendar.setTime.
     */
    public void GeneratNextTenDays(String dayNow, boolean isCallFromAdapter) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Date DayToday = null;
        try {
            DayToday = sdf.parse(dayNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // All four lists are cleared together so their indexes stay aligned.
        if (ListOfDates.size() > 0) {

            ListOfDates.clear();

            labelerDates.clear();
            lstDay.clear();
            lstMonth.clear();
        }
        // Counting down from 7 adds D-7 first and D-1 last, so the list stays in ascending order.
        for (int i = 7; i >= 1; i--) {
            ListOfDates.add(subtractDays(DayToday, i));
        }
        // dayNow is stored exactly as passed, without reformatting.
        ListOfDates.add(dayNow);
        for (int i = 1; i < 8; i++) {
            ListOfDates.add(addDays(DayToday, i));
        }


        try {
            for (int i = 0; i < ListOfDates.size(); i++) {
                String PresentDate = ListOfDates.get(i);
                LabelerDate labelerDate = new LabelerDate();
                // In dd-MM-yyyy the first two characters are the day of the month, e.g. "09" for
                // the ninth.
                labelerDate.setNumber(PresentDate.substring(0, 2));
                labelerDates.add(labelerDate);
                // getDay and getMonth parse with the pattern dd-M-yyyy, and a single M also
                // accepts the two-digit months written here.
                lstDay.add(getDay(PresentDate));
                lstMonth.add(getMonth(PresentDate));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // When called from a scroll, the new lists need a fresh adapter, and the view jumps back
        // to the middle.
        if (isCallFromAdapter) {
            dateAdapter = new HomeworkHorizontalAdapter(DashBoardActivity._mContext, labelerDates, (int) firstItemWidthDate, lstDay, lstMonth, currentDate);
            recyclerViewDate.setAdapter(dateAdapter);
            // With 15 entries, lstDay.size() / 2 is 7 by integer division, the index of the new
            // centre date, whichever tap position the adapter last recorded.
            if (HomeworkHorizontalAdapter.tapPosition == lstDay.size()-1){
                recyclerViewDate.scrollToPosition((lstDay.size()/2));
            }
            else {

                recyclerViewDate.scrollToPosition((lstDay.size()/2));
            }
        }
    }

    /**
     * Calendar.add rolls over month and year ends, e.g. one day after the last day of a month
     * gives the first of the next.
     */
    public String addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(cal.getTime());
    }

    /**
     * Same as addDays with the count negated, so it also crosses month and year starts.
     */
    public String subtractDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -days);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(cal.getTime());
    }


    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 gives 0 for
     * Sunday, which GetDayofWeek maps to SUN through its else branch. If parsing fails, c keeps
     * the current time.
     */
    public String getDay(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return GetDayofWeek(dayOfWeek - 1);


    }

    /**
     * Calendar.MONTH is zero-based, and it indexes the month names of the default locale; the
     * first three letters are kept, e.g. index 4 gives "May" in English.
     */
    public String getMonth(String date) {


        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        int month = c.get(Calendar.MONTH);

        c.getActualMaximum(Calendar.DAY_OF_MONTH);

        return new DateFormatSymbols().getMonths()[month].substring(0, 3);



    }

    /**
     * Maps 1..6 to MON..SAT; any other value, including 0 from getDay, yields SUN.
     */
    public String GetDayofWeek(int day) {

        String Day = "";
        if (day == 1)
            Day = "MON";
        else if (day == 2)
            Day = "TUE";
        else if (day == 3)
            Day = "WED";
        else if (day == 4)
            Day = "THU";
        else if (day == 5)
            Day = "FRI";
        else if (day == 6)
            Day = "SAT";
        else
            Day = "SUN";
        return Day;
    }


    /**
     * Raw AsyncTask that fetches filtered homework and fills the list. The int constructor chooses
     * assigned or submitted mode. The list constructor sets the outer subjectid, which then
     * selects the subject-filtered request for this and every later task.
     */
    public class FindHomeWork extends AsyncTask {
        SpotsDialog pDialog;
        ArrayList<String> listSubjectIds = new ArrayList<String>();

        int dates_assignment = -1;
        String type_of_date = "";

        public FindHomeWork(int dates) {
            dates_assignment = dates;

            // Values other than 0 and 1 leave type_of_date empty, and it is sent that way.
            if (dates_assignment == 0) {
                type_of_date = "assigned";
            } else if (dates_assignment == 1) {
                type_of_date = "submitted";
            }
        }

        FindHomeWork(ArrayList<String> listSubjectId) {
            listSubjectIds = listSubjectId;
            try {
                // Turns the list's text form into a comma-separated value, e.g. [3, 7] becomes
                // "3,7".
                subjectid = (listSubjectIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            // Without a subject filter, the request asks for the current type_of_date; with one,
            // it sends the ids and asks for allsubject.
            if (subjectid == null) {
                // The student selected through ProfileuserAdapter wins when it is non-empty;
                // otherwise the first stored user id is used.
                if ((ProfileuserAdapter.StudentID != null) && (!ProfileuserAdapter.StudentID.equals(""))) {
                    Request = "https://erp.campus-portal.example/schoolerp/mobileapp/services/web_services.php?action=getHomework&student_id="
                            + ProfileuserAdapter.StudentID + "&school_id="
                            + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&parent_id="
                            + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) + "&from_date=" + StartringDate
                            + "&to_date=" + endDate + "&subject_id=&type_of_date=" + type_of_date;
                    System.out.println("=====" + Request);

                } else {
                    Request = "https://erp.campus-portal.example/schoolerp/mobileapp/services/web_services.php?action=getHomework&student_id="
                            + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id="
                            + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&parent_id="
                            + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) + "&from_date=" + StartringDate
                            + "&to_date=" + endDate + "&subject_id=&type_of_date=" + type_of_date;
                    System.out.println("=====" + Request);
                }

            } else {


                if ((ProfileuserAdapter.StudentID != null) && (!ProfileuserAdapter.StudentID.equals(""))) {
                    Request = "https://erp.campus-portal.example/schoolerp/mobileapp/services/web_services.php?action=getHomework&student_id="
                            + ProfileuserAdapter.StudentID + "&school_id="
                            + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&parent_id="
                            + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) + "&from_date=" + StartringDate
                            + "&to_date=" + endDate + "&subject_id=" + subjectid + "&type_of_date=allsubject";
                    System.out.println("=====" + Request);

                } else {
                    Request = "https://erp.campus-portal.example/schoolerp/mobileapp/services/web_services.php?action=getHomework&student_id="
                            + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id="
                            + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&parent_id="
                            + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) + "&from_date=" + StartringDate
                            + "&to_date=" + endDate + "&subject_id=" + subjectid + "&type_of_date=allsubject";
                    System.out.println("=====" + Request);
                }
            }
        }

        /**
         * Runs the blocking HTTP call off the main thread; onPostExecute casts the result to
         * JSONObject.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            return urlConstant.getJSONFromUrl(Request);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();
            // Stored in the outer jobj, which HomeWorkCalls also writes.
            jobj = (JSONObject) o;
            try {
                if (jobj != null) {

                    try {
                        // When the stored log preference is "yes", the request and the raw
                        // response are written to HomeworkDatewise.txt.
                        if ((SaveSharedPreference.getLogWrite(DashBoardActivity._mContext)).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext,
                                    "HomeworkDatewise.txt",
                                    "HomeworkDatewise" + newLine + "  " + Request + newLine + newLine + "Response" + newLine + jobj.toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A fresh list for each response; it is later sorted and handed to the list
                    // adapter.
                    ArrayList<HomeworkData> homeworkDatas = new ArrayList<>();

                    listviewSubjects.setVisibility(View.VISIBLE);

                    JSONArray jarrdashboardhomework = jobj.optJSONArray("homework");

                    if (jarrdashboardhomework != null) {

                        for (int i = 0; i < jarrdashboardhomework.length(); i++) {
                            jobjfat = jarrdashboardhomework.optJSONObject(i);
                            HomeworkData homeWork = new HomeworkData();
                            homeWork.setHomeworkId(jobjfat.optString("id"));
                            homeWork.setSubject_id(jobjfat.optString("subject_id"));
                            homeWork.setSubject_name(jobjfat.optString("subject_name"));
                            homeWork.setHostName(jobjfat.optString("host_name"));
                            JSONArray uploadfiles = jobjfat.optJSONArray("upload_file");

                            // Each attachment path gets the entry's host_name and a slash in
                            // front, e.g. host "h" and file "a.pdf" give "h/a.pdf".
                            if (uploadfiles != null && uploadfiles.length() > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (int x = 0; x < uploadfiles.length(); x++) {
                                    if(jobjfat.optString("host_name") != null) {

                                        list.add(jobjfat.optString("host_name").toString() + "/" + uploadfiles.optString(x));
                                    }

                                }
                                homeWork.setUpload_file(list);
                            }
                            homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                            homeWork.setTitle(jobjfat.optString("title"));
                            // getString throws when summary_body is missing. The outer catch then
                            // drops the rest of the parse, and the list adapter is not replaced.
                            homeWork.setSummary(jobjfat.getString("summary_body"));
                            homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                            homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                            homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                            homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                            homeWork.setRemark(jobjfat.optString("remark"));
                            // today_date comes from the top level of the response, so every entry
                            // gets the same value.
                            homeWork.setTodate_date(jobj.optString("today_date"));
                            homeWork.setSubjectimage(jobjfat.optString("subjectimage"));
                            homeWork.setTeacherId(jobjfat.optString("teacher_user_id"));
                            homeWork.setIsSubmit(jobjfat.optString("submited_status"));

                            // Reply text and reply attachments are read only when submited_status
                            // is "1" and a submited_data object is present.
                            if (jobjfat.optString("submited_status").equals("1")) {

                                if (jobjfat.optJSONObject("submited_data") != null) {
                                    JSONObject jReply = jobjfat.optJSONObject("submited_data");

                                    homeWork.setSubmitContent(jReply.optString("content"));


                                    JSONArray Replyuploadfiles = jReply.optJSONArray("upload_file");



                                    if (Replyuploadfiles != null && Replyuploadfiles.length() > 0) {
                                        ArrayList<String> list1 = new ArrayList<>();
                                        for (int x = 0; x < Replyuploadfiles.length(); x++) {

                                            list1.add(jobjfat.optString("host_name").toString() + "/" + Replyuploadfiles.optString(x));
                                        }
                                        homeWork.setReplyupload_file(list1);
                                    }

                               }
                            }
                            homeworkDatas.add(homeWork);
                            homeWorksListWithDateFilter.addAll(homeworkDatas);

                            // Stores index i of the response array. It matches the position in
                            // homeworkDatas only because each entry is appended once per loop pass
                            // and the list is not yet sorted.
                            if (homeworkId.equals(jobjfat.optString("id"))) {
                                homeworkPositionIntent = i;
                            }
                        }
                    }
                    // The match must be taken before sortHomeworkList runs, because that call
                    // reorders homeworkDatas in place and the stored index would then point at a
                    // different entry.
                    HomeworkData intentHomework = homeworkPositionIntent != -1 ? homeworkDatas.get(homeworkPositionIntent) : null;
                    listviewSubjects.setAdapter(new AdapterCheck(DashBoardActivity._mContext, sortHomeworkList(homeworkDatas)));
                    if (intentHomework != null) {
                        // Opens the matching entry's detail on top of the main container.
                        // Resetting the id and index afterwards keeps later loads from opening it
                        // again.
                        HomeWorkActivitydetail homeWorkActivitydetail = HomeWorkActivitydetail.newInstance(intentHomework, "");
                        ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
                                .add(R.id.main, homeWorkActivitydetail).addToBackStack(null).commit();
                        homeworkPositionIntent = -1;
                        homeworkId = "";
                    }

                } else {

                    // A null response hides the list, shows a short notice, and clears the
                    // date-filter list.
                    listviewSubjects.setVisibility(View.GONE);

                    try {

                        final Snackbar snackbar = Snackbar.make(view, "No homework available", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    homeWorksListWithDateFilter.clear();
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * First load. It asks the server for the latest homework, uses the returned today_date to set
     * the date range and build the date strip, and then starts FindHomeWork.
     */
    public class HomeWorkCalls extends AsyncTask {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            // Cleared before each first load.
            homeWorksListWithDateFilter.clear();
            if ((ProfileuserAdapter.StudentID != null) && (!ProfileuserAdapter.StudentID.equals(""))) {
                Request = "https://erp.campus-portal.example/schoolerp/mobileapp/services/web_services.php?action=getHomework&parent_id="
                        + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) + "&school_id="
                        + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&student_id="
                        + ProfileuserAdapter.StudentID + "&type_of_date=latest";
                System.out.println("+++++++" + Request);

            } else {
                Request = "https://erp.campus-portal.example/schoolerp/mobileapp/services/web_services.php?action=getHomework&parent_id="
                        + SaveSharedPreference.getFATHERID(DashBoardActivity._mContext) + "&school_id="
                        + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&student_id="
                        + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&type_of_date=latest";
                System.out.println("+++++++" + Request);
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                // The network is skipped while homeWorksListAll has entries, so the previous jobj
                // is returned; initializeViews replaces the list with an empty one before starting
                // this task.
                if (homeWorksListAll.size() == 0) {
                    UrlConstants urlConstant = new UrlConstants();
                    jobj = urlConstant.getJSONFromUrl(Request);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return jobj;

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();
            if (jobj != null) {

                try {
                    if ((SaveSharedPreference.getLogWrite(DashBoardActivity._mContext)).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        // Same logging as FindHomeWork, written to LatestHomework.txt.
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext,
                                "LatestHomework.txt",
                                "LatestHomework" + newLine + "  " + Request + newLine + newLine + "Response" + newLine + jobj.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The server date in yyyy-MM-dd form becomes both ends of the range that FindHomeWork
            // sends.
            if (jobj != null && jobj.optString("today_date") != null) {
                dates = jobj.optString("today_date");

                StartringDate = dates;
                endDate = dates;

            }
            // Started after the range is set so its request includes it; it runs in parallel with
            // the rest of this method.
            new FindHomeWork(SubmittedORAssignedValue).execute();
            Date date = null;
            try {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    if (dates.equals("")) {
                    } else {
                        date = sdf.parse(dates);
                        // Parsing is lenient, so a string such as one with a single-digit month
                        // still parses. Formatting it back gives two digits, the strings differ,
                        // and date is set to null, so no date strip is built.
                        if (!dates.equals(sdf.format(date))) {
                            date = null;
                        }
                    }
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                if (date != null) {

                    recyclerViewDate.setVisibility(View.VISIBLE);
                    listviewSubjects.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    // Converts the server's yyyy-MM-dd date to the dd-MM-yyyy form that the date
                    // strip and GeneratNextTenDays expect.
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String inputDateStr = dates;
                    Date date1 = inputFormat.parse(inputDateStr);
                    String outputDateStr = outputFormat.format(date1);
                    currentDate = outputDateStr;
                    if (currentDate != "") {

                        getRecyclerviewDate();
                    }

                }

                // Fills homeWorksListAll only on responseCode "200" and only when it is empty.
                // Attachment names here are stored without the host_name prefix that FindHomeWork
                // adds.
                if (jobj.optString("responseCode").equals("200") && homeWorksListAll.size() == 0) {
                    listviewSubjects.setVisibility(View.VISIBLE);

                    JSONArray jarrdashboardhomework = jobj.optJSONArray("homework");

                    if (jarrdashboardhomework != null) {

                        for (int i = 0; i < jarrdashboardhomework.length(); i++) {
                            jobjfat = jarrdashboardhomework.optJSONObject(i);
                            HomeworkData homeWork = new HomeworkData();
                            homeWork.setHomeworkId(jobjfat.optString("id"));
                            homeWork.setSubject_id(jobjfat.optString("subject_id"));
                            homeWork.setSubject_name(jobjfat.optString("subject_name"));

                            JSONArray uploadfiles = jobjfat.optJSONArray("upload_file");
                            if (uploadfiles != null && uploadfiles.length() > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (int x = 0; x < uploadfiles.length(); x++) {
                                    list.add(uploadfiles.optString(x));
                                }
                                homeWork.setUpload_file(list);
                            }
                            homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                            homeWork.setTitle(jobjfat.optString("title"));
                            homeWork.setSummary(jobjfat.getString("summary_body"));
                            homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                            homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                            homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                            homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                            homeWork.setTodate_date(jobj.optString("today_date"));
                            homeWork.setRemark(jobjfat.optString("remark"));
                            homeWork.setSubjectimage(jobjfat.optString("subjectimage"));
                            homeWork.setTeacherId(jobjfat.optString("teacher_user_id"));
                            homeWorksListAll.add(homeWork);

                            if (homeWorksListAll.size() > 0) {
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sorts the given list in place and returns that same list. Null or single-entry lists come
     * back unchanged.
     */
    ArrayList<HomeworkData> sortHomeworkList(ArrayList<HomeworkData> tempData) {

        try {
            if (tempData != null && tempData.size() > 1) {
                // newest assignment date first
                Collections.sort(tempData, new Comparator<HomeworkData>() {


                    @Override
                    public int compare(HomeworkData r1, HomeworkData r2) {

                        int toGo;
                        // Assignment dates must match yyyy-MM-dd HH:mm:ss; the US locale keeps
                        // parsing independent of the device's locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        try {
                            // Comparing r2 to r1 reverses the natural order. If either date fails
                            // to parse, the pair counts as equal and keeps its relative position.
                            toGo = sdf.parse(r2.getAssignment_date()).compareTo(sdf.parse(r1.getAssignment_date()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            toGo = 0;
                        }

                        return toGo;
                    }


                });
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return tempData;
    }
    /**
     * Maps an English three-letter month abbreviation to a two-digit number, e.g. "Sep" gives
     * "09". Any other text, including other letter case, gives "".
     */
    public String getMontValue(String month) {
        return month.equals("Jan") ? "01" : month.equals("Feb") ? "02" :
                month.equals("Mar") ? "03" : month.equals("Apr") ? "04" :
                        month.equals("May") ? "05" : month.equals("Jun") ? "06" :
                                month.equals("Jul") ? "07" : month.equals("Aug") ? "08" :
                                        month.equals("Sep") ? "09" : month.equals("Oct") ? "10" :
                                                month.equals("Nov") ? "11" : month.equals("Dec") ? "12" : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new instance of the fragment starts again in assigned-date mode.
        SubmittedORAssignedValue = 0;
    }


    /**
     * Character.toChars returns a surrogate pair for code points above the 16-bit range and throws
     * IllegalArgumentException for invalid code points.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

}
