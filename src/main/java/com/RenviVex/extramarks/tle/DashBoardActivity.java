/*
 * Runs the main screen after login: a toolbar with header icons, a navigation drawer whose
 * expandable menu is built by prepareListData, and a frame, R.id.main, whose fragment is swapped
 * by menu clicks, header icons or a "DetailFragment" intent extra. Menu labels and the child
 * positions the click listener maps to fragments both depend on the stored user type, teacher flag
 * and DoSSA flag, so the two must change together. GetStudyPlan fetches a timetable path that
 * DownloadTask saves under Downloads and opens, and LogOut tells the server before clearing stored
 * login data. The static tap flag and back_pressed time steer onBackPressed.
 */
package com.RenviVex.extramarks.tle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.RenviVex.Adapter.CalendarFilterFrag;
import com.RenviVex.Adapter.EventFragment;
import com.RenviVex.Adapter.ExpandableListAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Adapter.StudyPlanFrag;
import com.RenviVex.Fragments.TakeAttendanceFrag;
import com.RenviVex.Fragments.TeacherHomeFrag;
import com.RenviVex.Model.ExpandedMenuModel;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.FilePermission;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;
import com.valdesekamdem.library.mdtoast.MDToast;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Many views and the context are kept in public static fields, so they always refer to the
 * instance whose onCreate ran last; a second instance overwrites them for every class that reads
 * them.
 */
public class DashBoardActivity extends AppCompatActivity {
    /** Permission result codes */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Time in milliseconds of the last back press on a home fragment; a second press within 3000
     * ms of it exits the app. Being static, it keeps its value across instances.
     */
    private static long back_pressed  ;
    /**
     * Set to this activity in onCreate and read by listeners, tasks and other classes; LogOut sets
     * it to null after a successful logout.
     */
    public static Context _mContext;
    /**
     * Arrow beside the profile image that opens the student picker; showAlert turns it to the up
     * icon and a cancel of that dialog turns it back down.
     */
    public static ImageView imgarrow;
    public static ImageView studentIcon1;
    /**
     * Toolbar title; onCreate and every non-home back press set it to the stored school name.
     */
    public static TextView menuvalue;
    TextView txtSchoolName;
    ListView lv;
    /**
     * The student picker dialog; each showAlert call replaces it with a new one.
     */
    public static Dialog dialog;
    HomeActivity homeActivity;
    /**
     * URL shared by GetStudyPlan and LogOut: each task's onPreExecute writes it on the UI thread
     * and its doInBackground reads it.
     */
    String Request="";
    /**
     * Filled by LogOut.doInBackground; LogOut.onPostExecute treats only "200" as success and
     * otherwise shows ResponceMessage.
     */
    String responseCode="",ResponceMessage="";
    public static ImageView imgNotificationBell;
    public static ImageView imgCalendartip;
    public static ImageView imgAttachFile;
    public static ImageView imgSendMail;
    public static ImageView imgCalendarBell;
    public static ImageView imgSaveDraft;
    public static ImageView imgSearch;
    public static ImageView profiledialog;
    public static Activity activity;
    /**
     * Set to 1 when a drawer menu item commits a fragment; onBackPressed then pops the back stack
     * instead of running the double-press exit check on the home screen.
     */
    public static  int tap = 0;
    ExpandableListAdapter mMenuAdapter;
    DrawerLayout mDrawerLayout;
    /**
     * Message counter for notification
     */
    public  static  TextView txtNotificationCount;

    /**
     * Drawer group headers in display order; their index is the groupPosition the child click
     * listener switches on.
     */
    List<ExpandedMenuModel> listDataHeader;
    /**
     * Child labels per header; the index of each label is the childPosition the click listener
     * maps to a fragment.
     */
    HashMap<ExpandedMenuModel, List<String>> listDataChild;
    ExpandableListView expandableList;

    RelativeLayout layoutNavHeader;

    RelativeLayout relativeLayout;
    /**
     * Records which Study Coverage item was last chosen: 1 for Time Table, 2 for Study Plan.
     */
    public static int IsTimeTable=0;
    /** The timetable file that waits for the storage grant before it is downloaded. */
    String timetableToDownload;

    /**
     * Holds the stored user id; when the stored value is null or empty, the value from an earlier
     * instance stays.
     */
    public  static  String DashboardUserId ="";
    /**
     * One map per student. onCreate fills it from the stored JSON to pick the profile image, and
     * the picker clears it before showAlert appends fuller entries for ProfileuserAdapter.
     */
    ArrayList<HashMap<String,String>> student_array=new ArrayList<>();

    /** for no Internet Connection*/
     public static FrameLayout NoConnection;

    /**
     * Registered in onCreate for the custom action the activity broadcasts to itself.
     */
    private MyReceiver receiver; //broadcast Receiver

    /**
     * FrameLayout in DashBoardActivity
     */
    FrameLayout main;

    TeacherHomeFrag teacherHomeFrag;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    ProgressDialog progressDialog;
    /**
     * Last JSON response, written by both GetStudyPlan and LogOut in their doInBackground and read
     * back in their onPostExecute.
     */
    JSONObject jobj;
    public static String classTeacher="";


    /**
     * Builds the views, drawer menu and header listeners, then puts the first fragment in
     * R.id.main. It is either the detail page named by the intent extra or the home fragment for
     * the login type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board2);

        main = (FrameLayout)findViewById(R.id.main);

        /** check Internet Connection*/
        NoConnection  = (FrameLayout)findViewById(R.id.NoConnection);
        // Registers the receiver and at once broadcasts the same action, so onReceive runs once
        // right after setup; any exception here is only logged and setup continues.
        try
        {
            receiver = new MyReceiver(new Handler());
            registerReceiver(receiver, new IntentFilter("some.action"));
            sendBroadcast(new Intent("some.action"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Binds any ButterKnife-annotated members; the views below are still found by hand with
        // findViewById.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);

        // Both statics must be set before the SaveSharedPreference reads below, which all pass
        // _mContext.
        _mContext = this;
        activity = this;

        menuvalue         = (TextView)findViewById(R.id.show_header);
        menuvalue.setSingleLine(false);

        relativeLayout =(RelativeLayout)findViewById(R.id.menubarheader);

        imgNotificationBell =(ImageView)findViewById(R.id.imgNotificationBell);
        imgarrow            =(ImageView)findViewById(R.id.imgarrow);
        imgCalendartip      =(ImageView)findViewById(R.id.imgCalendartip) ;
        imgCalendarBell     =(ImageView)findViewById(R.id.imgCalendarBell);
        imgSaveDraft        =(ImageView)findViewById(R.id.imgSaveDraft);
        imgSearch           =(ImageView)findViewById(R.id.imgSearch);

        // All three branches put the same school name into the title; the user type only decides
        // which branch runs.
        if(SaveSharedPreference.getLoginUserType(_mContext).equals("Student"))
        {
            menuvalue.setText(SaveSharedPreference.getSchoolName(_mContext));
        }
        else if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
        {
            menuvalue.setText(SaveSharedPreference.getSchoolName(_mContext));
        }
        else
        {
            menuvalue.setText(SaveSharedPreference.getSchoolName(_mContext));
        }

        menuvalue.setVisibility(View.VISIBLE);

        txtNotificationCount =(TextView)findViewById(R.id.txtNotificationCount);

        // Copies the stored id only when it is present and non-empty, so an empty store does not
        // wipe the static value.
        if(SaveSharedPreference.getUserID(_mContext)!=null && !SaveSharedPreference.getUserID(_mContext).equals(""))
        {
            DashboardUserId =SaveSharedPreference.getUserID(_mContext);
        }

        profiledialog = (ImageView)findViewById(R.id.profile);
        imgAttachFile = (ImageView)findViewById(R.id.imgAttachFile);
        imgSendMail = (ImageView)findViewById(R.id.imgSendMail);

        // Students have no child to switch between, so the profile image is removed and the arrow
        // is hidden while still keeping its layout space.
        if(SaveSharedPreference.getLoginUserType(_mContext).equals("Student"))
        {
            profiledialog.setVisibility(View.GONE);
            imgarrow.setVisibility(View.INVISIBLE);
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Connects the drawer to the toolbar's navigation button; syncState draws the button to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.setDrawerListener(toggle);

        toggle.syncState();

        expandableList = (ExpandableListView) findViewById(R.id.navigationmenu);

        // A transparent drawable as the child divider leaves no visible line between child rows.
        expandableList.setChildDivider(getResources().getDrawable(R.color.transparent));

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // A null tint list shows the menu icons in their own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);

        // The lists must exist before the adapter is built from them on the next line.
        prepareListData();

        mMenuAdapter = new ExpandableListAdapter(_mContext, listDataHeader, listDataChild,expandableList);

        // Setting the view of the listview to act according to the defined view in ExpandableListAdapter.java
        expandableList.setAdapter(mMenuAdapter);

        // Maps a (group, child) pair to a fragment, mirroring the label order from
        // prepareListData. For a teacher, group 0 is View Profile, Take Attendance, My Attendance,
        // giving ProfileParents, TakeAttendanceFrag, AttendanceParent. For a non-teacher parent,
        // it is View Profile, Attendance, Fee, giving ProfileParents, AttendanceParent,
        // FeeActivity. Items that start a task or dialog leave fragment null.
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()

        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                Fragment fragment =null;
                imgNotificationBell.setVisibility(View.VISIBLE);

                if(HomeActivity.strrdashboardNotificationCount!=null && !HomeActivity.strrdashboardNotificationCount.toString().equals("0") && !HomeActivity.strrdashboardNotificationCount.toString().equals("00")
                        && !HomeActivity.strrdashboardNotificationCount.toString().equals(""))
                {
                }


                // Every menu pick hides the attach and send icons, whatever screen it opens.
                imgAttachFile.setVisibility(View.GONE);
                imgSendMail.setVisibility(View.GONE);

                if(groupPosition==0)
                {
                    if(childPosition==0)
                    {
                        fragment = new ProfileParents();
                    }

                    if(SaveSharedPreference.getIsTeacherLogin(_mContext).equals("1"))
                    {
                        if(childPosition==1)
                        {
                            fragment = new TakeAttendanceFrag();
                        }
                        if(childPosition==2)
                        {
                            fragment = new AttendanceParent();
                        }
                    }
                    else
                    {
                        if(childPosition==1)
                        {
                            fragment = new AttendanceParent();
                        }
                        if (SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
                        {
                            if(childPosition==2)
                            {
                                fragment = new FeeActivity();
                            }
                        }
                    }
                }

                // Communication's labels are Message & Circular, Homework, Event, so positions 0
                // to 2 open Communication, HomeworkBaseFrag and EventFragment.
                if(groupPosition==1)
                {
                    if(childPosition==0)
                    {
                        fragment = new Communication();
                    }
                    if(childPosition==1)
                    {
                        fragment = new HomeworkBaseFrag();
                    }

                    if(!SaveSharedPreference.getIsTeacherLogin(_mContext).equals("1"))
                    {
                          if(childPosition==2)
                            {
                                fragment = new EventFragment();
                            }
                             if(childPosition==3)
                            {
                                fragment = new EventFragment();
                            }
                    }
                    else
                    {
                        if(childPosition==2)
                        {
                            fragment = new EventFragment();
                        }
                    }

                }
                // With DoSSA "1", prepareListData adds a study item first, so Time Table is at 1
                // and Study Plan at 2. Without it they shift to 0 and 1, and these two branches
                // follow that shift.
                if(groupPosition==2)
                {
                   if(SaveSharedPreference.getDoSSA(_mContext).equals("1"))
                   {
                       if(childPosition==0)
                       {
                           try
                           {
                               // Parents open Progress_Pager; other users get the launch intent of
                               // another installed package, tagged with an extra. Any exception in
                               // this block falls back to opening that package's store page, and a
                               // failure there is only logged.
                               if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
                               {
                                   Intent intent =new Intent(_mContext,Progress_Pager.class);
                                   startActivity(intent);
                               }
                               else
                               {
                                   Intent appStartIntent = getPackageManager().getLaunchIntentForPackage("com.Extramarks.Smartstudy");
                                   appStartIntent.putExtra("KEY_DATA_EXTRA_FROM_ERP", "yes_dashboard");
                                   if (null != appStartIntent)
                                   {
                                       startActivity(appStartIntent);
                                   }
                               }


                           }
                           catch (Exception e)
                           {
                               try
                               {
                                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.Extramarks.Smartstudy"))) ;
                               }
                               catch (Exception e1)
                               {
                                   e1.printStackTrace();
                               }
                           }
                       }
                       if(childPosition==1)
                       {
                           // Time Table opens no fragment: GetStudyPlan fetches the timetable file
                           // path and downloads it, and with fragment still null only the drawer
                           // is closed.
                           new GetStudyPlan().execute();
                           IsTimeTable              = 1;
                       }
                       if(childPosition==2)
                       {
                           fragment = new StudyPlanFrag();
                           IsTimeTable              = 2;
                       }
                   }
                   else
                   {
                       if(childPosition==0)
                       {
                           new GetStudyPlan().execute();
                           IsTimeTable =1;
                       }
                       if(childPosition==1)
                       {
                           fragment = new StudyPlanFrag();
                           IsTimeTable =2;
                       }
                   }
                }

                // Settings group: position 0 opens ChangePassword and position 1 asks to confirm
                // logout.
                if(groupPosition==3)
                {
                    if(childPosition==0)
                    {
                        fragment = new ChangePassword();
                    }

                    if(childPosition==1)
                    {
                          // This local dialog shadows the static picker dialog field, so the
                          // picker stays untouched.
                          final Dialog dialog = new Dialog(_mContext,R.style.custom_dialog_theme);
                          dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                          dialog.setContentView(R.layout.alertdialog);
                          Button yesoperation=(Button) dialog.findViewById(R.id.yesbutton);
                          Button nooperation=(Button) dialog.findViewById(R.id.nobutton);
                          TextView textView =(TextView)dialog.findViewById(R.id.delete);
                          textView.setText("Are you sure you want to logout?");
                          // Makes the confirm dialog span the screen width and wrap its content
                          // height.
                          WindowManager.LayoutParams lp  = dialog.getWindow().getAttributes();
                          Window window                  = dialog.getWindow();
                          lp.copyFrom(window.getAttributes());
                          lp.width            =  WindowManager.LayoutParams.MATCH_PARENT;
                          lp.height           =  WindowManager.LayoutParams.WRAP_CONTENT;
                          window.setAttributes(lp);
                          lp.gravity          =  Gravity.CENTER;

                        dialog.show();

                        nooperation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Online, LogOut asks the server and clears stored data only on a "200"
                        // reply. Offline, three preference keys are emptied here and the login
                        // screen opens at once. Either way, the selected-student statics and
                        // ProfileParents' list are reset right away, before the server answers.
                        yesoperation.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialog.setCancelable(false);

                                if(CommonUtils.isOnline(_mContext))
                                {
                                    new LogOut().execute();
                                }
                                else
                                {
                                  CommonUtils.savePreferences(_mContext,"LoginUserId","");
                                  CommonUtils.savePreferences(_mContext,"LoginUserType","");
                                  CommonUtils.savePreferences(_mContext,"pref_student details","");
                                  Intent intent=new Intent(_mContext,LoginScreen.class);
                                  // NEW_TASK with CLEAR_TASK starts the login screen as the root
                                  // of a fresh task, so back cannot return to the dashboard.
                                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                  startActivity(intent);
                                  finish();
                                }

                                try
                                {

                                    ProfileuserAdapter.StudentID   = "";
                                    ProfileuserAdapter.StudentSelected = "";
                                    ProfileuserAdapter.StudentName = "";
                                    ProfileuserAdapter.StudentImage = "";
                                    ProfileuserAdapter.ClassTeacher = "";
                                    ProfileuserAdapter.Adm_no = "";
                                    ProfileuserAdapter.studentClass ="";
                                    ProfileuserAdapter.studentSection = "";
                                    ProfileuserAdapter.Student_user_Id = "";

                                    ProfileParents.student_array.clear();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                dialog.dismiss();
                            }
                        });

                        try
                        {
                            dialog.show();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // Replaces the frame's content and records it on the back stack. Setting tap to 1
                // makes the next back press pop it rather than start the exit check.
                if(fragment!=null)
                {
                    try
                    {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.main, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                        tap = 1;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // The drawer closes after every child click, including ones that open no fragment.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);

                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        // Returning false lets the list expand or collapse the group as usual.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id)
            {
                return false;
            }
        });


        studentIcon1 = (CircleImageView)navigationView.getHeaderView(0).findViewById(R.id.stdIcon);

        try
         {
             txtSchoolName=(TextView)navigationView.getHeaderView(0).findViewById(R.id.txtSchoolName);
             if(SaveSharedPreference.getLoginUserType(_mContext).equals("Student"))
             {
                 txtSchoolName.setText(SaveSharedPreference.getSchoolName(_mContext));
             }
             else if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
             {
                 txtSchoolName.setText(SaveSharedPreference.getSchoolName(_mContext));
             }
             else
             {
                 txtSchoolName.setText(SaveSharedPreference.getSchoolName(_mContext));
             }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The extra has the form "type-id", so "homework-42" gives type "homework" and Id "42".
        // With no '-', the whole string is the type and Id stays "". Only the part after the first
        // '-' is used, so "message-5-7" gives Id "5".
        String detailFragment = getIntent().getStringExtra("DetailFragment");

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        if(detailFragment !=null)
        {
            String type = detailFragment.split("-")[0];
            String Id = "";
            if(detailFragment.contains("-"))
            { Id = detailFragment.split("-")[1]; }


            // A type that matches none of these branches adds nothing, and the home fragment is
            // not added either, since that only happens in the outer else.
            if(type.equals("message"))
            {
                DetailMessagePage detailMessagePage = new DetailMessagePage();
                detailMessagePage.newInstance("message",Id);
                ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().replace(R.id.main, detailMessagePage).addToBackStack(null).commit();
            }
            else
              if(type.equals("circular"))
              {
                  Notice_Circular_DetailPage notice_circular_detailPage =new Notice_Circular_DetailPage();
                  notice_circular_detailPage.newInstance("circular",Id);
                  ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().replace(R.id.main, notice_circular_detailPage).addToBackStack(null).commit();
              }
                  else
                   if(type.equals("homework"))
                   {
                       // The homework detail is added over the frame instead of replacing its
                       // content, unlike the other detail types.
                       DetailedHomeworkPage detailedHomeworkPage = DetailedHomeworkPage.newInstance(Id);
                       ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().add(R.id.main, detailedHomeworkPage).addToBackStack(null).commit();
                   }
                      else
                       if(type.equals("fee"))
                       {
                           Fragment fragment = new FeeActivity();
                           ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().replace(R.id.main,fragment).addToBackStack(null).commit();
                       }
                       else
                        if(type.equals("attendance"))
                        {
                            Fragment fragment = new AttendanceParent();
                            ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().replace(R.id.main,fragment).addToBackStack(null).commit();
                        }

        }
        else
        {
            // With no detail extra, teachers start on TeacherHomeFrag and everyone else on
            // HomeActivity, and that first fragment is also put on the back stack.
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();

            if(SaveSharedPreference.getIsTeacherLogin(_mContext).equals("1"))
            {
                teacherHomeFrag = new TeacherHomeFrag();
                fragmentTransaction.add(R.id.main, teacherHomeFrag);
            }
            else
            {
                homeActivity = new HomeActivity();
                fragmentTransaction.add(R.id.main, homeActivity);
            }
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        // A tap on the drawer header only closes the drawer.
        layoutNavHeader=(RelativeLayout)navigationView.getHeaderView(0).findViewById(R.id.layoutNavHeader);

        layoutNavHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });


        try
        {
            // Builds student_array from the stored JSON, prefixing each photo path and passing it
            // through UrlConstants.serverUrl. The student whose photo is shown in the toolbar and
            // drawer header is then chosen. An empty stored string skips all of this.
            if(SaveSharedPreference.getStudentArray(this)!=null && !SaveSharedPreference.getStudentArray(this).equals(""))
            {
                 JSONArray jarrstudent = new JSONArray(SaveSharedPreference.getStudentArray(this));
                  for(int i=0;i<jarrstudent.length();i++)
                  {
                      JSONObject jobjstu   = jarrstudent.optJSONObject(i);
                      HashMap<String,String> student_value= new HashMap<>();
                      student_value.put("studentImage",UrlConstants.serverUrl("http://erp.sample-campus.example/"+jobjstu.optString("student_photo")));
                      student_value.put("studentName",jobjstu.optString("student_name"));
                      student_value.put("adm_no",jobjstu.optString("admission_no"));
                      student_value.put("classTeacher",jobjstu.optString("classTeacher"));
                      student_value.put("studentClass",jobjstu.optString("section_name"));
                      student_value.put("studentSection",jobjstu.optString("section_name"));
                      student_value.put("userID",jobjstu.optString("student_user_id"));
                      student_array.add(student_value);
                  }

                // With no student chosen yet, the first student's photo is shown; otherwise
                // StudentSelected is read as an index, so "1" shows the second student's photo. A
                // non-numeric or out-of-range value throws, and the inner catch logs it.
                if(ProfileuserAdapter.StudentSelected.equals("") && !student_array.isEmpty())
                {
                    String student_profile=student_array.get(0).get("studentImage");

                    if(student_profile!=null && !student_profile.equals(""))
                    {
                        if(!student_profile.contains("http"))
                        {
                            student_profile="http://"+student_profile;
                        }

                        // The same photo goes to both the toolbar profile image and the drawer
                        // header icon, with dummyuser shown while loading and on failure.
                        Picasso.with(this).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(profiledialog);
                        Picasso.with(this).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(studentIcon1);
                    }
                }
                else
                if(ProfileuserAdapter.StudentSelected.length()>0)
                {
                    try
                     {
                        String student_profile=student_array.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentImage");

                        if(student_profile!=null && !student_profile.equalsIgnoreCase(""))
                        {
                            if(!student_profile.contains("http"))
                            {
                                student_profile="http://"+student_profile;
                            }
                            Picasso.with(this).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(profiledialog);
                            Picasso.with(this).load(student_profile).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(studentIcon1);
                        }

                      }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        /** If user type is Parent set the detail in profile pictures*/

        try
        {
            profiledialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Only parents get the picker. The list is cleared first because showAlert
                    // appends to it, and reopening without clearing would list each student twice.
                    if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
                     {
                         InternetStatus obj = new InternetStatus(_mContext);
                         if(obj.isConnectingToInternet())
                         {
                             student_array.clear();
                             showAlert();
                         }
                         else
                             MDToast.makeText(_mContext, "Please check your internet connection", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        /** Set Notification */
        try
        {
            imgNotificationBell.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The notification screen is added on top of the current fragment and pushed
                    // on the back stack, so back returns to the screen underneath.
                    NotificationActivity notificationActivity=new NotificationActivity();
                    ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().add(R.id.main, notificationActivity).addToBackStack(null).commit();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        /** Calendar Section*/
        try
        {
            imgCalendarBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Shows the calendar tip icon and adds the calendar filter over the current
                    // content with a back stack entry.
                    CalendarFilterFrag calendarFilterFrag=new CalendarFilterFrag();
                    imgCalendartip.setVisibility(View.VISIBLE);
                    ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().add(R.id.main, calendarFilterFrag).addToBackStack(null).commit();

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // Same as the profile image's listener, but shows a plain toast from a string resource
            // when offline.
            imgarrow.setOnClickListener(new View.OnClickListener()
             {
                @Override
                public void onClick(View v)
                {
                    if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
                    {
                        InternetStatus obj = new InternetStatus(_mContext);
                        if(obj.isConnectingToInternet())
                        {
                            student_array.clear();
                            showAlert();
                        }
                         else
                        {
                            Toast.makeText(_mContext, getString(R.string.seems_like_you_are_not_connected), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Always builds four headers in a fixed order (Profile, Communication, Study Coverage,
     * Setting), while the child lists vary by login flags. For a non-teacher parent with DoSSA
     * "1", Profile has View Profile, Attendance, Fee and Study Coverage has View Study Usage, Time
     * Table, Study Plan. The click listener's position checks rely on this order.
     */
    private void prepareListData()
    {
        listDataHeader = new ArrayList<ExpandedMenuModel>();
        listDataChild = new HashMap<ExpandedMenuModel, List<String>>();

        // Adding data header
        ExpandedMenuModel item1 = new ExpandedMenuModel();
        item1.setIconName("Profile");
        item1.setIconImg(R.drawable.profile);
        // Adding data header
        listDataHeader.add(item1);

        ExpandedMenuModel item2 = new ExpandedMenuModel();
        item2.setIconName("Communication");
        item2.setIconImg(R.drawable.communication);
        // Adding data header
        listDataHeader.add(item2);

        ExpandedMenuModel item3 = new ExpandedMenuModel();
        item3.setIconName("Study Coverage");
        item3.setIconImg(R.drawable.examination);
        // Adding data header
        listDataHeader.add(item3);

        ExpandedMenuModel item4 = new ExpandedMenuModel();
        item4.setIconName("Setting");
        item4.setIconImg(R.drawable.setting);
        listDataHeader.add(item4);

        // Adding child data
        List<String> heading1 = new ArrayList<String>();
        heading1.add("View Profile");

        // Teachers get two attendance items and others one, which shifts the Fee position to 2 for
        // a non-teacher parent.
        if(SaveSharedPreference.getIsTeacherLogin(_mContext).equals("1"))
        {
            heading1.add("Take Attendance");
            heading1.add("My Attendance");
        }
        else
        {
            heading1.add("Attendance");
        }
        if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
        {
            heading1.add("Fee");
        }

        List<String> heading2 = new ArrayList<String>();
        heading2.add("Message & Circular");
        heading2.add("Homework");
        heading2.add("Event");


        List<String> heading3 = new ArrayList<String>();

        // Parents and others differ only in the label of the optional first study item; both then
        // get Time Table and Study Plan.
        if(SaveSharedPreference.getLoginUserType(this).equals("Parent"))
        {
            try
            {
                if(SaveSharedPreference.getDoSSA(_mContext)!=null && SaveSharedPreference.getDoSSA(_mContext).equals("1"))
                {
                    heading3.add("View Study Usage");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            heading3.add("Time Table");
            heading3.add("Study Plan");

        }
        else
        {
            try
            {
                if(SaveSharedPreference.getDoSSA(_mContext)!=null && SaveSharedPreference.getDoSSA(_mContext).equals("1"))
                {
                    heading3.add("Study");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            heading3.add("Time Table");
            heading3.add("Study Plan");
        }

          List<String> heading4 = new ArrayList<String>();
        heading4.add("Change Password");
        heading4.add("Logout");


        // Pairs each header with its child list, keyed by the same header objects that were added
        // to listDataHeader.
        listDataChild.put(listDataHeader.get(0), heading1);
        listDataChild.put(listDataHeader.get(1), heading2);
        listDataChild.put(listDataHeader.get(2), heading3);
        listDataChild.put(listDataHeader.get(3), heading4);

    }

    /**
     * Inflates the toolbar menu from R.menu.dash_board; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the student picker: a list dialog anchored to the top right and 125 pixels down. It is
     * filled from the stored student JSON with a fuller map per student than onCreate builds,
     * given a bounce animation and shown with a blur over the main frame.
     */
    private void showAlert()
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.list);
        lv = (ListView)dialog.findViewById(R.id.lv);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        int gravity = Gravity.RIGHT | Gravity.TOP;
        wmlp.gravity = gravity;
        wmlp.x = 0;
        wmlp.y = 125;
        wmlp.width    = WindowManager.LayoutParams.FILL_PARENT;
        try
        {
            // An empty or malformed stored string makes the JSONArray constructor throw; the catch
            // logs it and the dialog still opens, with no adapter set.
            JSONArray jarrstudent = new JSONArray(SaveSharedPreference.getStudentArray(this));
            if(jarrstudent!=null){
                for(int i=0;i<jarrstudent.length();i++)
                {
                    JSONObject jobjstu   = jarrstudent.optJSONObject(i);
                    HashMap<String,String> student_value= new HashMap<>();

                    student_value.put("time",jobjstu.optString("time"));
                    student_value.put("studentID",jobjstu.optString("student_id"));
                    student_value.put("studentName",jobjstu.optString("student_name"));
                    student_value.put("studentDOB",jobjstu.optString("dob"));
                    student_value.put("studentPhone",jobjstu.optString("studentPhone"));
                    student_value.put("studentImage", UrlConstants.serverUrl("http://erp.sample-campus.example/" + jobjstu.optString("student_photo")));
                    student_value.put("studentAddress",jobjstu.optString("address"));
                    student_value.put("home_address",jobjstu.optString("address"));
                    student_value.put("studentRoll",jobjstu.optString("studentRoll"));
                    student_value.put("studentAssignNo",jobjstu.optString("studentAssignNo"));
                    student_value.put("studentClass",jobjstu.optString("studentClass"));
                    student_value.put("studentSection",jobjstu.optString("section_name"));
                    student_value.put("houseName",jobjstu.optString("houseName"));
                    // "adm_no" is put twice; the later put of admission_no overwrites this value
                    // in the map.
                    student_value.put("adm_no", jobjstu.optString("nationality"));
                    student_value.put("studentTransport",jobjstu.optString("studentTransport"));
                    student_value.put("studentHostel",jobjstu.optString("studentHostel"));
                    student_value.put("studentDue",jobjstu.optString("studentDue"));
                    student_value.put("userID",jobjstu.optString("student_user_id"));
                    student_value.put("adm_no",jobjstu.optString("admission_no"));
                    student_value.put("classTeacher",jobjstu.optString("classTeacher"));
                    student_value.put("studentImage",UrlConstants.serverUrl("http://erp.sample-campus.example/"+jobjstu.optString("student_photo")));
                    student_array.add(student_value);
                }
            }
            lv.setAdapter(new ProfileuserAdapter(this,student_array));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(dialog, "Y",500);
        moveAnim.setDuration(500);
        moveAnim.setInterpolator(new BounceInterpolator());
        moveAnim.start();
        // Back presses and outside touches do not cancel the dialog, so the cancel listener, and
        // with it the down arrow, only runs when code calls cancel() on it.
        dialog.setCancelable(false);

        dialog.show();

        // Blur the screen when the dialog is active
        Blurry.with(_mContext).radius(10).sampling(8).color(Color.argb(66, 255, 255, 0)).async().animate(5).onto(main);
        imgarrow.setImageResource(R.drawable.arrrow_up);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                imgarrow.setImageResource(R.drawable.arrrow_dwon);

            }
        });
    }

    /**
     * Closing an open drawer does not end the method, so the same press also runs the back-stack
     * logic below.
     */
    @Override
    public void onBackPressed()
    {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }

        // After a menu-opened fragment, the press pops the back stack; if tap is still 1
        // afterwards, a fresh home fragment for the login type is added and pushed.
        if(tap==1)
        {
            super.onBackPressed();
            // a home put back by the pop sets tap to 0 as its view is made: add the user's home only when none came back
            if(tap==1)
            {
                Fragment home = SaveSharedPreference.getIsTeacherLogin(_mContext).equals("1") ? new TeacherHomeFrag() : new HomeActivity();
                fragmentManager.beginTransaction().add(R.id.main, home).addToBackStack(null).commit();
            }
        }
        else
        {
            // The top fragment counts as home only if its simple class name is HomeActivity or
            // TeacherHomeFrag, so renaming either class stops this match. A press at 10,000 ms
            // stores that time, and a press at 12,500 ms exits because 13,000 is later. One at
            // 13,500 ms only shows the toast again and restarts the window.
            if (fragmentManager != null && fragmentManager.findFragmentById(R.id.main) != null && (fragmentManager.findFragmentById(R.id.main).getClass().getSimpleName().equals("HomeActivity") || fragmentManager.findFragmentById(R.id.main).getClass().getSimpleName().equals("TeacherHomeFrag")))
            {
                     if (back_pressed + 3000 > System.currentTimeMillis())
                     {
                         super.onBackPressed();
                         // Exit ends the whole process after the normal back handling, not just
                         // this activity.
                         android.os.Process.killProcess(android.os.Process.myPid());
                         super.onDestroy();
                    }
                    else{
                               MDToast.makeText(_mContext, "Press once again to exit!" , MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                               back_pressed = System.currentTimeMillis();
                             }
            }
            else
            {
                // Away from home, the press pops one entry and puts the title and header icons
                // back to their default state.
                super.onBackPressed();

                if(SaveSharedPreference.getLoginUserType(_mContext).equals("Student"))
                {
                    menuvalue.setText(SaveSharedPreference.getSchoolName(_mContext));
                    menuvalue.setTextSize(17);
                }
                else if(SaveSharedPreference.getLoginUserType(_mContext).equals("Parent"))
                {
                    menuvalue.setText(SaveSharedPreference.getSchoolName(_mContext));
                    menuvalue.setTextSize(17);
                }
                else
                {
                    menuvalue.setText(SaveSharedPreference.getSchoolName(_mContext));
                    menuvalue.setTextSize(17);
                }

                if(imgAttachFile.getVisibility()==View.VISIBLE)
                { imgAttachFile.setVisibility(View.GONE); }

                if(imgSendMail.getVisibility()==View.VISIBLE)
                { imgSendMail.setVisibility(View.GONE); }
            }
        }

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Resumes a timetable download left pending by GetStudyPlan. The grant is checked again
     * through ContextCompat rather than read from grantResults, and the pending path is cleared
     * whatever the answer, so after a denial the user must pick Time Table again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FilePermission.REQUEST_STORAGE && timetableToDownload != null)
        {
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                new DownloadTask(_mContext).execute(timetableToDownload);
            }
            timetableToDownload = null;
        }
    }

    /**
     *  Get Study Plan
     */
    private class GetStudyPlan extends AsyncTask
    {
        SpotsDialog spotsDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            spotsDialog = new SpotsDialog(_mContext, "Please wait...");
            spotsDialog.show();

            // The class of the student picked in the profile list is used when both class and
            // section are set; otherwise the stored class is used. Only the class goes into the
            // URL.
            if (ProfileuserAdapter.studentClass != null && !ProfileuserAdapter.studentClass.equals("") &&
                            ProfileuserAdapter.studentSection != null && !ProfileuserAdapter.studentSection.equals(""))
            {
                Request = "http://erp.sample-campus.example/schoolerp/erpapi/index/studenttimetable/filename/" + ProfileuserAdapter.studentClass +
                                        "/flag/classtimetable/requestfrom/mobile";
                System.out.println("======" + Request);
            }
            else
            {
                Request = "http://erp.sample-campus.example/schoolerp/erpapi/index/studenttimetable/filename/" + SaveSharedPreference.getStudent_Class(_mContext) +
                            "/flag/classtimetable/requestfrom/mobile";
                System.out.println("======" + Request);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            // The response is kept in the shared jobj field, and onPostExecute reads that field
            // rather than its parameter.
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            spotsDialog.dismiss();
            try
            {
                // A null response only dismisses the spinner, with no message shown.
                if (jobj != null)
                {
                    try
                    {if (SaveSharedPreference.getLogWrite(_mContext).equals("yes"))
                    {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(_mContext, "TimeTable.txt", "TimeTableAPI" + newLine+ "  "+Request+newLine+newLine+ "Response"+newLine + jobj.toString());
                    }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    // getString throws when "filepath" is missing, and the catch shows "Something
                    // went wrong"; an empty path does nothing, and a non-200 code shows "No File
                    // Present".
                    if (jobj.optString("responseCode").equals("200"))
                    {
                        try {
                            String jsonObjec = jobj.getString("filepath");

                            if (jsonObjec != null && !jsonObjec.equals("")) {

                                // without the storage grant the download waits for the user's answer
                                if (FilePermission.checkPermission(_mContext)) {
                                    DownloadTask downloadTask = new DownloadTask(_mContext);
                                    downloadTask.execute(jsonObjec);
                                } else {
                                    timetableToDownload = jsonObjec;
                                }
                            }

                        } catch (Exception e) {
                            MDToast.makeText(_mContext, "Something went wrong", Toast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                            e.printStackTrace();
                        }
                    } else
                    {
                        MDToast.makeText(_mContext, "No File Present", Toast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                    }


                }
            }
            catch (Exception ee)
            {
                MDToast.makeText(_mContext, "Something went wrong", Toast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

                ee.printStackTrace();
            }

        }

    }


    /**
     * Check Internet Connection
     */

    public static class MyReceiver extends BroadcastReceiver
    {
        public MyReceiver()
        {}

        private static Handler handler;
        public MyReceiver(Handler handler)
        {
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
              new DashBoardActivity();
        }

    }


    // want to call internet disconnected
    public void  callBackInternet (String connection)
    {
           try
            {
              if(connection.equals("connected"))
              {
                   NoConnection.setVisibility(View.GONE);
              }
               else
               {
                   NoConnection.setVisibility(View.VISIBLE);
               }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /** Download the file */
    private class DownloadTask extends AsyncTask<String, Integer, String>
    {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        String filelocalpath="";

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String filewebpath = sUrl[0];

                // The local name is the last '/' segment with spaces kept, while the request URL
                // swaps each space for %20. For example, ".../tt/Class 5.pdf" is saved as "Class
                // 5.pdf".
                String[] filenamearry = filewebpath.split("/");
                String filename = filenamearry[filenamearry.length - 1];

                String newFilepath = filewebpath.replaceAll(" ", "%20");

                URL url = new URL(UrlConstants.serverUrl(newFilepath));


                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                connection.getPermission();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                String PATH = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)+"/SchoolErp";
                File folder = new File(PATH);
                // mkdir creates only the last folder, relying on the public Downloads directory
                // already existing.
                if (!folder.exists()) {
                    folder.mkdir();//If there is no folder it will be created.
                }

                filelocalpath=PATH+File.separator+filename;
                File file = new File(filelocalpath);
                // A missing file is created empty; FileOutputStream truncates an existing one, so
                // a new download of the same name overwrites it.
                if (!file.exists() && !file.isFile()) {
                    file.createNewFile();
                }

                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte chunks. Progress is computed in long, so total*100 cannot
                // overflow int on large files: with fileLength 200,000 and total 50,000 it
                // publishes 25.
                while ((count = input.read(data)) != -1) {

                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }

                    total += count;
                    // publishing the progress....
                    if (fileLength > 0)
                        // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure returns the exception text, which onPostExecute turns into the error
                // toast; the finally block still closes both streams and disconnects.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        /**
         * Runs on the UI thread before the download. It takes a partial wake lock so the CPU keeps
         * running with the screen off, shows the progress dialog, and on Android 6.0 and later
         * asks for storage access if it is missing.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getName());
            mWakeLock.acquire();
            progressDialog = new ProgressDialog(_mContext);
            progressDialog.show();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!checkPermission())
                {
                    requestPermission();
                    FilePermission.checkPermission(_mContext);
                }
            }
        }


        /**
         * Reports whether write access to external storage is granted, and also calls
         * FilePermission.checkPermission when it is not.
         */
        private boolean checkPermission()
        {
            int result = ContextCompat.checkSelfPermission(_mContext, WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
            {
                FilePermission.checkPermission(_mContext);
                return false;
            }
        }
        /**
         * When the system says a rationale should be shown, only a long toast asking the user to
         * allow it in settings appears. Otherwise the permission is requested with
         * PERMISSION_REQUEST_CODE.
         */
        private void requestPermission()
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE))
            {
                Toast.makeText(_mContext, "Write External Storage permission allows us to do store images." +
                        " Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
                FilePermission.checkPermission(_mContext);
            }
            else
            {
                FilePermission.checkPermission(_mContext);
                ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }


        /**
         * Called only when the server reported a length, so the dialog switches from indeterminate
         * to a 0 to 100 bar.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        /**
         * Releases the wake lock taken in onPreExecute and reports success or failure, then tries
         * to open the local file in whatever app handles its type.
         */
        @Override
        protected void onPostExecute(String result)
        {
            mWakeLock.release();
            progressDialog.dismiss();
            if (result != null)
             { MDToast.makeText(_mContext,  "Slow network: ", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();}
            else
             {MDToast.makeText(_mContext,  "File downloaded", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();}


            String FileType;
            File file;
            Uri uri;
            Intent intent;
            try
            {
                 // get a URI File file
                file = new File(filelocalpath);
                String url=filelocalpath;
                uri    = Uri.fromFile(file);

                // create an intent based on doc. type
                FileType      = "";
                intent    = new Intent( Intent.ACTION_VIEW);

                // Extensions are matched by substring in this order, so "plan.docx" contains
                // ".doc" and is opened as Word. PNG files are also sent as image/jpeg, and an
                // unmatched name leaves the intent with no data and FileType empty.
                if(url.contains(".doc")|| url.contains(".docx")) {
                    // Word document
                    intent.setDataAndType(uri, "application/msword");
                    FileType = "MS-Word" ;
                }

                else
                if(url.toString().contains(".pdf") ) {
                    // PDF file
                    intent.setDataAndType(uri, "application/pdf");
                    FileType = "pdf" ;
                }
                else if(url.contains(".ppt") || url.contains(".pptx")) {
                    // Powerpoint file
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    FileType =  "MS-PowerPoint" ;
                }
                else if(url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
                    // Image file
                    intent.setDataAndType(uri, "image/jpeg");
                    FileType =  "Image" ;
                }
                else if(url.contains(".txt")) {
                    // Text file
                    intent.setDataAndType(uri, "text/plain");
                    FileType = "Text" ;
                }
                else if(url.contains(".3gp") || url.contains(".mpg") ||
                        url.contains(".mpeg") || url.contains(".mpe") || url.contains(".mp4") || url.contains(".avi")) {
                    // Video files
                    intent.setDataAndType(uri, "video/*");
                    FileType = "Video" ;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             }
            catch (Exception e)
             {
                e.printStackTrace();
                return;
             }

             // When no app handles the intent, startActivity throws and a dialog offers to open
             // the store; if even that dialog fails, a toast is shown instead.
             try
             {
                context.startActivity(intent);
             }

            catch (Exception e)
            {
               try // No application to view, ask to download one
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("No Application Found of type" +FileType);
                    builder.setMessage("Download application from Android Market?");
                    builder.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"));
                            _mContext.startActivity(marketIntent);
                        }
                    });
                    builder.setNegativeButton("No, Thanks", null);
                    builder.create().show();
                }
               catch (Exception e1)
               {
                 try
                 {MDToast.makeText(_mContext,  "Please Download Google Play Store", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();}
                   catch (Exception e2)
                    {e2.printStackTrace();}
               }
            }


        }
    }

    /**
     * Logs out on the server and, only on a "200" reply, wipes stored login data and returns to
     * the login screen; otherwise an alert shows the server's message or the fallback text.
     */
    private class LogOut extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(DashBoardActivity.this, "", "please_wait..........");

            String devicetoken=SaveSharedPreference.getDeviceToken(_mContext);
            // The URL is rebuilt only when a student user id is stored; otherwise Request keeps
            // whatever value it already had.
            if(SaveSharedPreference.getStudent_userID(_mContext)!=null && !SaveSharedPreference.getStudent_userID(_mContext).equals(""))
            {
                Request = "http://erp.sample-campus.example/schoolerp/mobileapp/services/web_services.php?action=logout&userID=" +
                           SaveSharedPreference.getStudent_userID(_mContext)+"&device_token="+devicetoken;
            }
            System.out.println("====="+Request);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // A failure anywhere here, including a null response, replaces the message with a
            // retry prompt, while responseCode keeps its earlier value.
            try
            {
                UrlConstants urlConstant = new UrlConstants();
                jobj = urlConstant.getJSONFromUrl(Request);
                responseCode=jobj.getString("responseCode");
                ResponceMessage = jobj.getString("responseMessage");

            }
            catch (Exception e)
            {
                e.printStackTrace();
                ResponceMessage = "Unable to logout. Please try again.";
            }
            return params;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);

            progressDialog.dismiss();

            // Clears the named preference keys, then wipes every entry in the default shared
            // preferences before opening the login screen as a new task.
            if(responseCode!=null && responseCode.equals("200"))
            {
                CommonUtils.savePreferences(DashBoardActivity.this, "LoginUserId", "");
                CommonUtils.savePreferences(DashBoardActivity.this, "LoginUserType", "");
                CommonUtils.savePreferences(DashBoardActivity.this, "http://erp.solitaireinternationalschool.in/schoolerp/erpapi/communication/list", "");
                CommonUtils.savePreferences(DashBoardActivity.this,"getDashboardData","");
                CommonUtils.savePreferences(DashBoardActivity.this,"pref_student details","");
                PreferenceManager.getDefaultSharedPreferences(DashBoardActivity.this).edit().clear().apply();
                Intent intent                       = new Intent(DashBoardActivity.this, LoginScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

                try
                {
                     // Drops the static context so it no longer refers to this finished activity;
                     // any later read of _mContext sees null until another onCreate sets it.
                     _mContext = null;

                }
                catch (Exception e)
                {e.printStackTrace();}

            }
            else
            {
                CommonUtils.showAlert(ResponceMessage, DashBoardActivity.this);
            }
        }

    }

}
