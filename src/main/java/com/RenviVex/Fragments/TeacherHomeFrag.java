/*
 * Runs the teacher dashboard screen. When the view is created, it binds its views, fills the
 * teacher profile card from shared preferences and picks a student label from the stored student
 * JSON. It also wires taps on the cards to open other screens. Three background tasks fetch
 * homework, messages and circular notices. Each task stores its parsed response in a fragment
 * field and fills up to two preview rows on its card in onPostExecute. The tasks start once when
 * the view is built, only if the connection check passes, and again on every swipe-to-refresh
 * without that check. Static fields of DashBoardActivity, SplashScreen and ProfileuserAdapter are
 * read and changed throughout.
 */
package com.RenviVex.Fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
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
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.extramarks.tle.ProfileParents;
import com.RenviVex.extramarks.tle.SplashScreen;
import com.RenviVex.utils.Dateformat;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into two groups: view references, which are bound once per view in initializeViews,
 * and response holders, which the background tasks overwrite on every fetch.
 */
public class TeacherHomeFrag extends Fragment {

    View view;
    FrameLayout fmt;
    View action_message_view,action_homework_view,action_circular_noticeteacher;
    LinearLayout layout_first, linear_second,CircularLayout;
    LinearLayout  cardview_message, cardview_homework,MessageLayout;
    TextView    subjectname1, titlehomework1,subjectname, assignment_date1, assignment_date, titlehomework,
            message_subject, teacher_name, message_subject1,
            teacher_name1, child_name,duedate, txtNoHomework,txtcircular_title,txtcircular_subject;
    TextView txtcircular_title_1,txtcircular_subject1,txtNoCircular;
    ImageView reviewicon, reviewicon1, attachmenticon, attachmenticon1, child_image,imgarrow;
    public static String strrdashboardNotificationCount = "";
    String jarrdashboardMessageCount;
    /**
     * Parsed homework response, written by HomeWorkData on its background thread and read in its
     * onPostExecute; it is null when the fetch threw.
     */
    JSONObject jobj;
    /**
     * Parsed message response, written and read by HomeMessageData in the same way as jobj.
     */
    JSONObject jobjMessage;
    /**
     * Parsed circular response, written and read by HomeCircularData in the same way as jobj.
     */
    JSONObject jobjcircular;
    /**
     * The circular notice currently being rendered; the loop reuses it for row 0 and then for row
     * 1.
     */
    JSONObject jrrCirclular;
    /**
     * The homework item currently being rendered; the first-row and second-row branches both reuse
     * it.
     */
    JSONObject jobjfat;
    /**
     * The message currently being rendered; it holds the first message and is then replaced by the
     * second.
     */
    JSONObject jarrmesasge;
    Button btn_slider;
    String student_profile;
    /**
     * Shared request URL, written in onPreExecute by HomeWorkData, HomeMessageData and
     * MarkAsReadAllNotitfication. The two data tasks copy it into their own mRequest at once, so
     * each fetches the URL it built itself.
     */
    String Request = "";
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    /**
     * Set from the homework_id of the second homework item only.
     */
    String HomeworkId;
    Dialog dialog;
    TextView txtTeacherName;
    TextView txtDesignation;
    TextView txtTeacherJoiningDate;
    TextView txtTeacherDepartment;
    private TextView txtMessageCount;
    TextView txtComposeMsg;
    TextView txtPayFee;
    TextView txtEditprofile;
    TextView homeworkCount;
    TextView ClassTeacherName;
    LinearLayout linearLayout;
    private SwipeRefreshLayout swipeContainer;
    ListView lv;
    /**
     * Scratch fields for reformatting homework dates. CurrentMonthName keeps the last value
     * findMonthName produced.
     */
    String month,year,date, CurrentMonthName = "",dates;
    /**
     * Filled in initializeViews in the order of the stored JSON array.
     * ProfileuserAdapter.StudentSelected is parsed and used as an index into this list.
     */
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    /**
     * Rebuilt on each non-empty homework response and holds HomeworkData for at most the first two
     * items.
     */
    ArrayList<HomeworkData> homeWorksListAll = new ArrayList<>();
    View content_dahsboard;
    private FloatingActionButton fab;
    CardView cardview_homework_dash;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_teacher_home, container, false);
        // initializeViews looks up every view through the view field, so it must run after the
        // inflate that sets that field.
        initializeViews();
        // Resets the shared tap counter in DashBoardActivity each time this view is built.
        DashBoardActivity.tap = 0;
        return view;
    }


    /**
     * Runs on every onCreateView. It binds views, fills the profile and student label, attaches
     * listeners and starts the three fetch tasks, so returning to a recreated view triggers a new
     * fetch.
     */
    void initializeViews() {
        // Window.setStatusBarColor exists only from API 21, so older releases skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.dasdboard_primary));
        }

        // Created here but checked only once, before the first fetch; the refresh listener does
        // not use it.
        InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
        // All three branches set the same header text; the stored login type only decides which
        // branch runs.
        if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Student")) {
            DashBoardActivity.menuvalue.setText("DEMO SCHOOL");
        } else if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Parent")) {
            DashBoardActivity.menuvalue.setText("DEMO SCHOOL");
        } else {
            DashBoardActivity.menuvalue.setText("DEMO SCHOOL");
        }

        fab=(FloatingActionButton)view.findViewById(R.id.fabfilter);
        assignment_date = (TextView) view.findViewById(R.id.assignment_date);
        assignment_date1 = (TextView) view.findViewById(R.id.assignment_date1);
        teacher_name = (TextView) view.findViewById(R.id.teacher_name);
        teacher_name1 = (TextView) view.findViewById(R.id.teacher_name1);

        message_subject = (TextView) view.findViewById(R.id.message_subject);
        message_subject1 = (TextView) view.findViewById(R.id.message_subject1);
        swipeContainer = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeContainer);

        child_image = (ImageView) view.findViewById(R.id.child_image1);
        child_name = (TextView) view.findViewById(R.id.child_name);
        duedate = (TextView) view.findViewById(R.id.duedate);

        txtNoHomework = (TextView) view.findViewById(R.id.txtNoHomework);
        txtNoMessage = (TextView) view.findViewById(R.id.txtNoMessage);
        MessageLayout = (LinearLayout) view.findViewById(R.id.MessageLayout);
        imgarrow = (ImageView) view.findViewById(R.id.imgarrow);
        ClassTeacherName = (TextView) view.findViewById(R.id.ClassTeacherName);

        reviewicon = (ImageView) view.findViewById(R.id.reviewicon);
        reviewicon1 = (ImageView) view.findViewById(R.id.reviewicon1);
        attachmenticon = (ImageView) view.findViewById(R.id.attachmenticon);
        attachmenticon1 = (ImageView) view.findViewById(R.id.attachmenticon1);

        linear_second = (LinearLayout) view.findViewById(R.id.linear_second);

        cardview_message = (LinearLayout) view.findViewById(R.id.cardview_message);
        cardview_homework = (LinearLayout) view.findViewById(R.id.cardview_homework);
        homeworkCount = (TextView) view.findViewById(R.id.homeworkCount);
        subjectname = (TextView) view.findViewById(R.id.subjectname);

        titlehomework = (TextView) view.findViewById(R.id.titlehomework);
        subjectname1 = (TextView) view.findViewById(R.id.subjectname1);

        titlehomework1 = (TextView) view.findViewById(R.id.titlehomework1);
        // The homework action view is looked up inside this container, while the message and
        // circular views are looked up from the root view.
        content_dahsboard = view.findViewById(R.id.content_dahsboard_teacher);
        layout_first = (LinearLayout) view.findViewById(R.id.layout_first);

        txtMessageCount = (TextView) view.findViewById(R.id.txtMessageCount);

        action_homework_view = content_dahsboard.findViewById(R.id.action_homeworkteacher);
        cardview_homework_dash = (CardView) action_homework_view.findViewById(R.id.cardview_homework_dash);
        action_message_view = view.findViewById(R.id.action_messageteacher);
        action_circular_noticeteacher= view.findViewById(R.id.action_circular_noticeteacher);


        txtComposeMsg = (TextView) view.findViewById(R.id.txtComposeMsg);
        txtPayFee = (TextView) view.findViewById(R.id.txtPayFee);
        txtEditprofile = (TextView) view.findViewById(R.id.txtEditprofile);
        txtTeacherName = (TextView) view.findViewById(R.id.txtTeacherName);
        txtTeacherJoiningDate = (TextView) view.findViewById(R.id.txtTeacherJoiningDate);
        txtDesignation = (TextView) view.findViewById(R.id.txtDesignation);
        txtTeacherDepartment = (TextView) view.findViewById(R.id.txtTeacherDepartment);

        txtcircular_title = (TextView) view.findViewById(R.id.circular_title);
        txtcircular_subject = (TextView) view.findViewById(R.id.circular_subject);

        txtcircular_title_1 = (TextView) view.findViewById(R.id.circular_title_1);
        txtcircular_subject1 = (TextView) view.findViewById(R.id.circular_subject1);
        txtNoCircular = (TextView) view.findViewById(R.id.txtNoCircular);
        CircularLayout = (LinearLayout) view.findViewById(R.id.CircularLayout);


        // Fills the profile card from preferences. If any setter throws, for example because the
        // date cannot be reformatted, the remaining fields in this block are left as the layout
        // set them.
        try {
            txtTeacherDepartment.setText(SaveSharedPreference.getTeacherdepartment_Name(DashBoardActivity._mContext));
            txtTeacherName.setText(SaveSharedPreference.getTeacherName( DashBoardActivity._mContext));
            txtDesignation.setText(SaveSharedPreference.getTeacher_designation_Name(DashBoardActivity._mContext));
            // Converts the stored joining date from the pattern yyyy-MM-dd to the pattern dd, MMM
            // yyyy, which shows day, short month name and year.
            String strDateOfJoin = Dateformat.formateDateFromstring("yyyy-MM-dd", "dd, MMM yyyy", SaveSharedPreference.getTeacherdate_of_join(DashBoardActivity._mContext));
            txtTeacherJoiningDate.setText("" + strDateOfJoin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds the filter screen on top of R.id.main and puts it on the back stack, so Back
        // returns to this dashboard without rebuilding it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new DashboardFilterFrag();
                if (fragment != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.main, fragment);
                    ft.addToBackStack(null);
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    ft.commit();
                }
            }
        });



        // The zoom animation plays only on the first dashboard build after the splash screen,
        // because the flag is cleared straight after, and later rebuilds skip it.
        if (SplashScreen.DoAnimation) {
            try {
                Animation zoomout = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.zoom_out);
                cardview_message.setAnimation(zoomout);
                Animation zoomout1 = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.zoom_out);
                cardview_homework.setAnimation(zoomout1);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            SplashScreen.DoAnimation = false;
        }


        try {
            // The stored student list is a JSON array string. Each object becomes a map with seven
            // keys, and optString stores an empty string for any missing key.
            if (SaveSharedPreference.getStudentArray(DashBoardActivity._mContext) != null && !SaveSharedPreference.getStudentArray(DashBoardActivity._mContext).equals("")) {
                JSONArray jarrstudent = new JSONArray(SaveSharedPreference.getStudentArray(DashBoardActivity._mContext));
                for (int i = 0; i < jarrstudent.length(); i++) {
                    JSONObject jobjstu = jarrstudent.optJSONObject(i);
                    HashMap<String, String> student_value = new HashMap<>();
                    student_value.put("studentImage", jobjstu.optString("studentImage"));
                    student_value.put("studentName", jobjstu.optString("studentName"));
                    student_value.put("adm_no", jobjstu.optString("adm_no"));
                    student_value.put("classTeacher", jobjstu.optString("classTeacher"));
                    student_value.put("studentClass", jobjstu.optString("studentClass"));
                    student_value.put("studentSection", jobjstu.optString("studentSection"));
                    student_value.put("userID", jobjstu.optString("userID"));
                    student_array.add(student_value);
                }


                // If no student has been chosen, the first student is shown. Otherwise
                // StudentSelected is parsed as an index; for example, "1" picks the second map. A
                // bad or out-of-range index is caught below and leaves the image and name
                // unchanged.
                if (ProfileuserAdapter.StudentSelected.equals("") && !student_array.isEmpty()) {
                    student_profile = student_array.get(0).get("studentImage");
                    if (student_profile != null && !student_profile.equals("")) {
                        if (!student_profile.contains("http")) {
                            student_profile = "http://"+student_profile;
                        }
                        // Picasso loads the image asynchronously and shows dummyuser while loading
                        // and when loading fails.
                        Picasso.with(DashBoardActivity._mContext).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(child_image);
                    }
                    // The label has the form name (class-section); for example, name A, class 5
                    // and section B give "A (5-B)".
                    child_name.setText(student_array.get(0).get("studentName") + " (" + student_array.get(0).get("studentClass") + "-" + student_array.get(0).get("studentSection") + ")");
                } else {
                    if (ProfileuserAdapter.StudentSelected.length() > 0) {
                        try {
                            student_profile = student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentImage");
                            if (student_profile != null && !student_profile.equalsIgnoreCase("")) {
                                if (!student_profile.contains("http")) {
                                    student_profile = "http://"+student_profile;
                                }
                                Picasso.with(DashBoardActivity._mContext).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(child_image);
                            }
                            child_name.setText(student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentName") + " (" + student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentClass") + "-" + student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentSection") + ")");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Adds the profile screen over R.id.main, keeping this dashboard underneath on the back
        // stack.
        child_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ProfileParents();
                if (fragment != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.main, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });

        // Uses replace, not add, so this dashboard's view is destroyed. Coming back through the
        // back stack runs onCreateView again, which refetches all three cards.
        cardview_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Communication();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main, fragment);
                ft.addToBackStack(null);
                ft.commit();
                // Reports communication notifications as read at the same time as navigating; its
                // response is not used.
                new MarkAsReadAllNotitfication("Communication").execute();
            }
        });


        // Uses add, so this dashboard stays underneath, keeps its fetched content and does not
        // refetch on Back. It also reports homework notifications as read.
        cardview_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new TeacherHomeworkBaseFrag();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(R.id.main, fragment);
                ft.addToBackStack(null);
                ft.commit();
                new MarkAsReadAllNotitfication("Homework").execute();
            }
        });


        try {
            // With the platform's default serial executor, the three fetches run one after another
            // on a background thread. Each onPreExecute runs right away on the main thread and
            // shows its own loading dialog.
            if (obj.isConnectingToInternet()) {
                new HomeWorkData().execute();
                new HomeMessageData().execute();
                new HomeCircularData().execute();
            } else {
                // When offline, no task starts, so every card keeps its layout defaults until the
                // user pulls to refresh.
                Toast.makeText(DashBoardActivity._mContext, getString(R.string.seems_like_you_are_not_connected), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Starts all three fetches with no connectivity check. Each task's onPostExecute calls
        // setRefreshing(false), so the spinner stops when the first task finishes.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new HomeWorkData().execute();
                new HomeMessageData().execute();
                new HomeCircularData().execute();
            }

            public void onFailure(Throwable e) {
                Log.d("DEBUG", "Fetch timeline error: " + e.toString());
            }
        });

        // The refresh spinner cycles through these four colours.
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        try {
            // Hides an icon owned by the activity; any exception is printed and the rest of setup
            // is already done.
            DashBoardActivity.imgCalendarBell.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Maps a month number string to a three-letter name, stores it in CurrentMonthName and returns
     * it; for example, "03" gives "Mar". Months 1 to 7 match with or without a leading zero, and 8
     * to 12 match only in two-digit form. Any unmatched input returns the previous result, or ""
     * on the first call. The homework callers always pass two characters cut from the date.
     */
    public String findMonthName(String month) {

        if (month.equals("01") || month.equals("1")) {
            CurrentMonthName = "Jan";
        } else if (month.equals("02") || month.equals("2")) {
            CurrentMonthName = "Feb  ";
        } else if (month.equals("03") || month.equals("3")) {
            CurrentMonthName = "Mar";
        } else if (month.equals("04") || month.equals("4")) {
            CurrentMonthName = "Apr";
        } else if (month.equals("05") || month.equals("5")) {
            CurrentMonthName = "May";
        } else if (month.equals("06") || month.equals("6")) {
            CurrentMonthName = "Jun";
        } else if (month.equals("07") || month.equals("7")) {
            CurrentMonthName = "Jul";
        } else if (month.equals("08")) {
            CurrentMonthName = "Aug";
        } else if (month.equals("09")) {
            CurrentMonthName = "Sep";
        } else if (month.equals("10")) {
            CurrentMonthName = "Oct";
        } else if (month.equals("11")) {
            CurrentMonthName = "Nov";
        } else if (month.equals("12")) {
            CurrentMonthName = "Dec";
        }
        return CurrentMonthName;
    }




    /**
     * Raw AsyncTask that sends a GET request to report all notifications of one type as read for
     * the stored user. The parsed reply is returned from doInBackground, but onPostExecute does
     * nothing with it.
     */
    private class MarkAsReadAllNotitfication extends AsyncTask {
        /**
         * Set by the constructor; the shown callers pass "Communication" or "Homework".
         */
        String type="";

        MarkAsReadAllNotitfication(String Type){
            this.type = Type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Builds the URL from the stored user id and the type, then writes it into the
                // shared Request field, which doInBackground reads back later.
                Request = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/read?user_id=" + SaveSharedPreference.getUserID(DashBoardActivity._mContext) + "&type=" + type;
                System.out.println("======"+Request);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                // Any exception from the fetch is printed and the task returns null.
                return urlConstant.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }





    /**
     * Shows a loading dialog, fetches the assignment list for the stored teacher and school, and
     * fills the first two homework rows. The list is stored in homeWorksListAll. All other items
     * in the response are ignored.
     */
    private class HomeWorkData extends AsyncTask<String, Void, String> {
        /**
         * A new dialog is made for each task instance, so overlapping refreshes each show and
         * dismiss their own dialog.
         */
        SpotsDialog pDialog;
        /**
         * Private copy of the URL this instance fetches, isolated from the shared Request field.
         */
        String mRequest = "";
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext,R.style.LodingData);
                pDialog.show();
                // The class, section and subject parameters are sent with empty values.
                Request = "http://test.erp.example/schoolerp/soap/ctp/public/api/assignment/index?&teacher_id=" + SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext) + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) + "&class_id=&section_id=&subject_id=";
                System.out.println("+++++++" + Request);
                // The copy is needed because HomeMessageData's onPreExecute overwrites Request
                // immediately afterwards, before this task's doInBackground runs. Without it, the
                // homework fetch would use the message URL.
                mRequest = Request;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                // The result goes into the jobj field instead of the return value; an exception
                // leaves jobj null, which onPostExecute treats as failure.
                jobj = urlConstant.getJSONFromUrl(mRequest);
            } catch (Exception e) {
                jobj = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog and spinner are closed before parsing, so they close even when
                // parsing throws.
                if (pDialog != null) {
                    pDialog.dismiss();
                }

                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }

                // A null response shows a retry toast and leaves the card as it was.
                if (jobj != null) {

                    try {
                        // When the log-write preference is "yes", the request URL and raw response
                        // are passed to LogWrite under the file name Dasboard.txt.
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String strDateDiffComboNewLine = System.getProperty("line.separator");
                            System.out.println("line 1" + strDateDiffComboNewLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "Dasboard.txt", "DashboardAPI" + strDateDiffComboNewLine + "  " + mRequest + strDateDiffComboNewLine + strDateDiffComboNewLine + "Response" + strDateDiffComboNewLine + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Hides two toolbar icons owned by the activity; a failure there is
                        // printed and does not stop the card update.
                        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A student name chosen in ProfileuserAdapter overrides the label built in
                    // initializeViews.
                    if(!ProfileuserAdapter.StudentName.equalsIgnoreCase("")){
                        child_name.setText(ProfileuserAdapter.StudentName);
                    }



                    HashMap<String, String> map = new HashMap<String, String>();
                    try {
                        JSONArray jarrdashboardhomework = jobj.optJSONArray("contents");
                        // When "contents" is missing or empty, nothing below runs. The card, its
                        // texts, the no-homework label and homeWorksListAll all keep their
                        // previous state.
                        if (jarrdashboardhomework != null && jarrdashboardhomework.length() > 0) {
                            // A fresh list on each response means a refresh replaces the stored
                            // items instead of appending duplicates.
                            homeWorksListAll = new ArrayList<>();
                            action_homework_view.setVisibility(View.VISIBLE);
                            cardview_homework.setVisibility(View.VISIBLE);
                            // Only indices 0 and 1 are rendered and stored; the loop passes over
                            // later items without effect.
                            for (int i = 0; i < jarrdashboardhomework.length(); i++) {


                                if (i == 0) {
                                    cardview_homework.setVisibility(View.VISIBLE);

                                        jobjfat = jarrdashboardhomework.optJSONObject(i);
                                        subjectname.setText(jobjfat.optString("subject_name"));
                                        titlehomework.setText(jobjfat.optString("assignment_title"));

                                        // The date part before the first space is cut by position:
                                        // year from characters 0 to 3, month from 5 to 6 and day
                                        // from 8 to 9. For example, month "03" and day "15"
                                        // display as 15-Mar- followed by the four-digit year. A
                                        // shorter value throws, and the catch below skips the
                                        // remaining rows.
                                        dates = jobjfat.optString("target_date");
                                        String[] date1 = dates.split(" ");
                                        String mdates = date1[0];
                                        year = mdates.substring(0, 4);
                                        month = mdates.substring(5, 7);
                                        String mon = findMonthName(month);
                                        date = mdates.substring(8, 10);
                                        assignment_date.setText(date + "-" + mon + "-" + year);


                                        JSONArray arrayUploadFile = jobjfat.optJSONArray("attachments");
                                        // The icon is visible only when the attachments array is
                                        // present and has at least one entry.
                                        if (arrayUploadFile != null && (arrayUploadFile == null || arrayUploadFile.length() != 0)) {
                                            attachmenticon.setVisibility(View.VISIBLE);
                                        } else {
                                            attachmenticon.setVisibility(View.GONE);
                                        }

                                    HomeworkData homeWork = new HomeworkData();

                                    homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                    homeWork.setSubject_name(jobjfat.optString("subject_name"));

                                    // Each attachment entry is stored as a string through
                                    // optString. When there are no attachments, the upload file
                                    // list is not set at all.
                                    JSONArray uploadfiles = jobjfat.optJSONArray("attachments");
                                    if(uploadfiles!=null&& uploadfiles.length()>0){
                                        ArrayList<String> list=new ArrayList<String>();
                                        for(int x=0;x<uploadfiles.length();x++){
                                            list.add(uploadfiles.optString(x));
                                        }
                                        homeWork.setUpload_file(list);
                                    }

                                    homeWork.setAssignment_date(jobjfat.optString("target_date_date"));
                                    homeWork.setTitle(jobjfat.optString("assignment_title"));
                                    homeWork.setSummary(jobjfat.optString("content"));
                                    homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                    homeWork.setSubmission_date(jobjfat.optString("latest_submission_date"));
                                    homeWorksListAll.add(homeWork);

                                }

                                // The second row is filled only when the response has at least two
                                // items.
                                if (i == 1) {
                                    linear_second.setVisibility(View.VISIBLE);

                                        jobjfat = jarrdashboardhomework.optJSONObject(i);
                                    HomeworkId = jobjfat.optString("homework_id");
                                        subjectname1.setText(jobjfat.optString("subject_name"));
                                        titlehomework1.setText(jobjfat.optString("assignment_title"));
                                        dates = jobjfat.optString("target_date");
                                        String[] date1 = dates.split(" ");
                                        String mdates = date1[0];
                                        year = mdates.substring(0, 4);
                                        month = mdates.substring(5, 7);
                                        String mon = findMonthName(month);
                                        date = mdates.substring(8, 10);
                                        assignment_date1.setText(date + "-" + mon + "-" + year);

                                        JSONArray arrayUploadFile = jobjfat.optJSONArray("attachments");
                                        if (arrayUploadFile == null || arrayUploadFile.length() == 0) {
                                            attachmenticon1.setVisibility(View.GONE);
                                        } else {
                                            attachmenticon1.setVisibility(View.VISIBLE);
                                        }

                                        if (jarrdashboardhomework.length() == 1) {
                                            linear_second.setVisibility(View.GONE);
                                        }
                                    HomeworkData homeWork = new HomeworkData();

                                    homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                    homeWork.setSubject_name(jobjfat.optString("subject_name"));

                                    JSONArray uploadfiles = jobjfat.optJSONArray("attachments");
                                    if(uploadfiles!=null&& uploadfiles.length()>0){
                                        ArrayList<String> list=new ArrayList<String>();
                                        for(int x=0;x<uploadfiles.length();x++){
                                            list.add(uploadfiles.optString(x));
                                        }
                                        homeWork.setUpload_file(list);
                                    }

                                    homeWork.setAssignment_date(jobjfat.optString("target_date"));
                                    homeWork.setTitle(jobjfat.optString("assignment_title"));
                                    homeWork.setSummary(jobjfat.optString("content"));
                                    homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                    homeWork.setSubmission_date(jobjfat.optString("latest_submission_date"));
                                    homeWorksListAll.add(homeWork);

                                    // The layout that holds the rows is shown only once a second
                                    // item exists.
                                    layout_first.setVisibility(View.VISIBLE);
                                }

                            }

                            // Hides the no-homework label after at least one item has been
                            // rendered.
                            if (jarrdashboardhomework.length() > 0) {
                                txtNoHomework.setVisibility(View.GONE);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Shown only when the fetch produced no parsed response.
                    Toast.makeText(DashBoardActivity._mContext, "Please try again some....", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a loading dialog, fetches circular notices for the stored teacher user, and fills the
     * first two circular rows. Like the other fetch tasks, it stores the response in a fragment
     * field.
     */
    private class HomeCircularData extends AsyncTask<String, Void, String> {
        SpotsDialog pDialog;
        /**
         * This task builds its URL directly into its own field and never touches the shared
         * Request.
         */
        String mCircularRequest="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext,R.style.LodingData);
                pDialog.show();
                mCircularRequest = "http://erp.school.example/schoolerp/erpapi/index/circularnotice?from=dashboard&user_id=" + SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext);
                System.out.println("+++++++" + mCircularRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                // An exception leaves jobjcircular null, so onPostExecute skips all rendering.
                jobjcircular = urlConstant.getJSONFromUrl(mCircularRequest);
            } catch (Exception e) {
                jobjcircular = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // The dialog and spinner are closed before parsing, so they close even when
                // parsing throws.
                if (pDialog != null) {
                    pDialog.dismiss();
                }

                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }

                if (jobjcircular != null) {
                    if (jobjcircular != null) {
                        try {
                            // When the log-write preference is "yes", the request and response are
                            // logged under the file name DasboardCircular.txt.
                            if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                                String strDateDiffComboNewLine = System.getProperty("line.separator");
                                System.out.println("line 1" + strDateDiffComboNewLine + "line2");
                                LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "DasboardCircular.txt", "DasboardCircular" + strDateDiffComboNewLine + "  " + mCircularRequest + strDateDiffComboNewLine + strDateDiffComboNewLine + "Response" + strDateDiffComboNewLine + jobjcircular.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
                        DashBoardActivity.imgSendMail.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(!ProfileuserAdapter.StudentName.equalsIgnoreCase("")){
                        child_name.setText(ProfileuserAdapter.StudentName);
                    }

                    try {
                        // Reads the "circnotice" array. If it is missing, the circular card keeps
                        // its previous state.
                        JSONArray jarrcircular = jobjcircular.optJSONArray("circnotice");

                        if (jarrcircular != null) {
                            if (jarrcircular.length() > 0) {
                                for (int i = 0; i < jarrcircular.length(); i++) {
                                    if (i == 0) {
                                        jrrCirclular= jarrcircular.optJSONObject(i);

                                        // Only the "%20" sequence is turned into spaces; for
                                        // example, "Annual%20Day" becomes "Annual Day". Other
                                        // percent escapes are left as they are.
                                        if(jrrCirclular.optString("title").contains("%20")) {
                                            String title = jrrCirclular.optString("title").replaceAll("%20", " ");
                                            txtcircular_title.setText(title);
                                        }else{
                                            txtcircular_title.setText(jrrCirclular.optString("title"));
                                        }
                                        // Html.fromHtml renders tags in the description as styled
                                        // text instead of showing them literally.
                                        if(jrrCirclular.optString("description").contains("%20")){
                                            String teacher = jrrCirclular.optString("description").replaceAll("%20", " ");
                                            txtcircular_subject.setText(Html.fromHtml(teacher));
                                        }else{
                                            txtcircular_subject.setText(Html.fromHtml(jrrCirclular.optString("description")));
                                        }

                                    } else if (i == 1) {
                                        jrrCirclular= jarrcircular.optJSONObject(i);

                                        if(jrrCirclular.optString("title").contains("%20")) {
                                            String teacher = jrrCirclular.optString("title").replaceAll("%20", " ");
                                            txtcircular_title_1.setText(teacher);
                                        }else{
                                            txtcircular_title_1.setText(jrrCirclular.optString("title"));
                                        }
                                        if(jrrCirclular.optString("description").contains("%20")) {
                                            String teacher = jrrCirclular.optString("description").replaceAll("%20", " ");
                                            txtcircular_subject1.setText(teacher);
                                        }else{
                                            txtcircular_subject1.setText(Html.fromHtml(jrrCirclular.optString("description")));
                                        }
                                    }
                                }
                            }

                            // Swaps the no-circular label for the circular layout once at least
                            // one notice exists. An empty array leaves both as they were.
                            if (jarrcircular.length() > 0) {
                                txtNoCircular.setVisibility(View.GONE);
                                CircularLayout.setVisibility(View.VISIBLE);

                            }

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


    /**
     * Bound in initializeViews and hidden by HomeMessageData once messages arrive.
     */
    TextView txtNoMessage;
    /**
     * Shows a loading dialog, fetches dashboard messages for the stored teacher user, fills the
     * first two message rows, and sets the count badge.
     */
    private class HomeMessageData extends AsyncTask<String, Void, String> {
        SpotsDialog pDialog;
        String mRequest="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext,R.style.LodingData);
                pDialog.show();
                Request = "http://erp.school.example/schoolerp/erpapi/index/getmessages?from=dashboard&user_id=" + SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext);
                System.out.println("+++++++" + Request);
                // Copies the shared URL at once so a later write to Request cannot change what
                // this task fetches.
                mRequest=Request;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                UrlConstants urlConstant = new UrlConstants();
                // An exception leaves jobjMessage null, and onPostExecute then only closes the
                // dialog and spinner.
                jobjMessage = urlConstant.getJSONFromUrl(mRequest);
            } catch (Exception e) {
                jobjMessage = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if (pDialog != null) {
                    pDialog.dismiss();
                }

                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }

                if (jobjMessage != null) {
                    if (jobjMessage != null) {
                        try {
                            // When the log-write preference is "yes", the request and response are
                            // logged under the file name DasboardTeacherMessage.txt.
                            if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                                String strDateDiffComboNewLine = System.getProperty("line.separator");
                                System.out.println("line 1" + strDateDiffComboNewLine + "line2");
                                LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "DasboardTeacherMessage.txt", "DasboardTeacherMessageAPI" + strDateDiffComboNewLine + "  " + mRequest + strDateDiffComboNewLine + strDateDiffComboNewLine + "Response" + strDateDiffComboNewLine + jobjMessage.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }




                    // This line is outside the inner try, so an exception from here down is caught
                    // by the outer catch, which prints nothing.
                    JSONArray jarrdashboardMessage = jobjMessage.optJSONArray("messages");

                    // Holds the message count as text, taken from the array length, or "0" when
                    // the array is missing.
                    String strrdashboardHomeworkCount = jarrdashboardMessage != null ? Integer.toString(jarrdashboardMessage.length()) : "0";

                    try {
                        if (jarrdashboardMessage != null) {
                            if (jarrdashboardMessage.length() > 0) {
                                action_message_view.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jarrdashboardMessage.length(); i++) {

                                    if (i == 0) {

                                        // The message subject goes into the teacher_name view and
                                        // the body into the message_subject view, with "%20"
                                        // turned into spaces.
                                        jarrmesasge = jarrdashboardMessage.optJSONObject(i);
                                        if(jarrmesasge.optString("message_subject").contains("%20")){
                                            String teacher = jarrmesasge.optString("message_subject").replaceAll("%20"," ");
                                            teacher_name.setText(teacher);
                                        }else{
                                            teacher_name.setText(jarrmesasge.optString("message_subject"));
                                        }
                                        if(jarrmesasge.optString("message_body").contains("%20")){
                                            String teacher = jarrmesasge.optString("message_body").replaceAll("%20"," ");
                                            message_subject.setText(Html.fromHtml(teacher));
                                        }else{
                                            message_subject.setText(Html.fromHtml(jarrmesasge.optString("message_body")));
                                        }
                                    } else if (i == 1) {

                                        jarrmesasge = jarrdashboardMessage.optJSONObject(i);
                                        if(jarrmesasge.optString("message_subject").contains("%20")){
                                            String teacher = jarrmesasge.optString("message_subject").replaceAll("%20"," ");
                                            teacher_name1.setText(teacher);
                                        }else{
                                            teacher_name1.setText(jarrmesasge.optString("message_subject"));
                                        }
                                        if(jarrmesasge.optString("message_body").contains("%20")){
                                            String teacher = jarrmesasge.optString("message_body").replaceAll("%20"," ");
                                            message_subject1.setText(teacher);
                                        }else{
                                            message_subject1.setText(Html.fromHtml(jarrmesasge.optString("message_body")));
                                        }
                                    }

                                }
                            }

                            // Swaps the no-message label for the message layout once at least one
                            // message exists.
                            if (jarrdashboardMessage.length() > 0) {
                                txtNoMessage.setVisibility(View.GONE);
                                MessageLayout.setVisibility(View.VISIBLE);

                            }

                        } else {
                            // Hides the whole message section only when the "messages" array is
                            // missing; an empty array leaves it visible.
                            action_message_view.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // The count is padded to two digits, so 3 shows as "03" and 12 as "12". A
                    // count of zero leaves the badge's visibility and text as they were.
                    if (strrdashboardHomeworkCount != null && !strrdashboardHomeworkCount.equals("0")) {
                        txtMessageCount.setVisibility(View.VISIBLE);
                        if (strrdashboardHomeworkCount.length() == 1) {
                            txtMessageCount.setText("0" + strrdashboardHomeworkCount.toString());
                        } else {
                            txtMessageCount.setText(""  + strrdashboardHomeworkCount.toString());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * After the normal detach, clears the support Fragment's private child fragment manager field.
     * The next getChildFragmentManager call then builds a new manager instead of reusing the old
     * one.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's child fragment manager through reflection
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // Both reflection failures are rethrown unchecked, so a support library without this
            // private field makes every detach crash.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

}
