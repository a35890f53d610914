/*
 * Shows the communication screen: a two-tab pager of messages and circulars, plus a floating
 * button menu that switches the same layout to a sent-mail list or a draft list, or opens a
 * compose screen. Each switch runs an AsyncTask. Its onPreExecute shows a loading dialog and sets
 * up the request, its doInBackground fetches JSON through UrlConstants, and its onPostExecute
 * parses the result into model lists, binds them to list views and hides the tabs. The user id for
 * a request comes from ProfileuserAdapter's static ids when they are set, and from
 * SaveSharedPreference otherwise. Static flags carry state between instances: sendDeatilClick
 * makes a rebuilt screen reopen the sent list, and circularselected preselects the second tab
 * once.
 */
package com.RenviVex.extramarks.tle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.CommunicationAdapter;
import com.RenviVex.Adapter.Communication_List_Adapter;
import com.RenviVex.Adapter.DraftAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Adapter.SendBoxListAdapter;
import com.RenviVex.Adapter.SendMailDetail;
import com.RenviVex.Model.Communication_array;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Communication extends Fragment {

    private ViewPager viewPager;
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
    /**
     * Sent items parsed by GetSendInfo. It is cleared at the start of each parse, so a repeated
     * fetch replaces the list instead of appending to it. Both the default list and the sent list
     * click handlers index into it by the tapped position, so it must line up with whatever
     * adapter is bound.
     */
    ArrayList<Communication_array> communication_arrays = new ArrayList<Communication_array>();
    /**
     * Draft messages. A new list is built on each draft fetch, and the field stays null until the
     * first one. It is handed to the compose screen together with pos.
     */
    ArrayList<Communication_array> communication_message;

    private Communication_List_Adapter communication_list_adapter;
    private CommunicationAdapter adapter;

    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    private TabLayout tabLayout;
    View view;
    private FloatingActionButton fab;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionButton fab3;
    CoordinatorLayout rootLayout;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private boolean FAB_Status = false;

    /**
     * These are static, so their values outlive this fragment instance and reach the next one
     * built. A sent-item tap sets sendDeatilClick, and initializeViews reads it to reopen the sent
     * list. circularselected asks the next build to select the second tab and is reset once used.
     * doReply is 1 while the sent or draft list is shown and 0 on the tab view.
     */
    public static int sendDeatilClick = 0, doReply = 0, IsSent = 0, IsSentSearch = 0, circularselected = 0;
    /**
     * Shared by the draft fetch and both recipient fetches. Each task's onPreExecute sets it, and
     * the same task's doInBackground reads it on the worker thread.
     */
    String Request = "";
    /**
     * Endpoint for the sent-mail request, set in GetSendInfo.onPreExecute and read by its
     * doInBackground.
     */
    String RequestSend = "";
    /**
     * jobj and jobjsend receive raw responses written on worker threads. The other three only hold
     * the array element most recently read while building a recipient list.
     */
    JSONObject jobj, jobjsend, jobjfat, jobjclassteacher, jobjteacher;

    /**
     * Becomes 1 once the sent or draft list has been shown. onStop checks it to put a fresh
     * instance in place.
     */
    int inboxORsentMail = 0;
    ListView lstcommunicationdata, lstdraftInfo, lstcommunicationSendBox, lv;
    LinearLayout layout_communication;
    View lineSent;
    FrameLayout fmt;
    TextView txtNoMsg;
    TextView noData, txtSentItem;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Index of the last tapped draft, -1 until a draft is tapped. It is handed to the compose
     * screen along with the draft list.
     */
    int pos = -1;
    String student_profile;
    /**
     * Public static flag: 1 between onResume and onStop, 0 otherwise.
     */
    public static int IsCommuicationOpen = 0;
    LinearLayout linearLayout;
    Button btn_slider;
    Dialog dialog;

    /**
     * Whether the three secondary buttons are expanded. Each animateFAB call flips it.
     */
    private Boolean isFabOpen = false;

    boolean isSendInfoSelected;
    /**
     * Chooses what a pull-to-refresh reloads: "sent_box" or "draft" re-run those fetches, and any
     * other value rebuilds the tab pager. The three secondary buttons set it.
     */
    private String refreshListOf = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and stored before initializeViews runs, because every view
        // lookup there goes through this field.
        view = inflater.inflate(R.layout.communication, container, false);
        initializeViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IsCommuicationOpen = 1;
        try {
            // The activity's bell and counter are static fields, and the try keeps a missing one
            // from breaking resume. They are hidden on every start and resume as well as at build
            // time, so they stay hidden when the user comes back to this screen.
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        IsCommuicationOpen = 0;
        try {
            // When the sent or draft list was showing, a new instance replaces this one in
            // R.id.main and goes on the back stack. The next display then starts from the tab
            // view, or from the sent list if sendDeatilClick is 1. The flag is reset on this
            // instance first, and the catch absorbs a null activity.
            if (inboxORsentMail == 1) {
                inboxORsentMail = 0;
                Fragment fragment = new Communication();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views and wires the refresh and button handlers. It then either builds the tab
     * view or, when sendDeatilClick is 1, starts the sent fetch. The list click handlers are
     * attached on both paths.
     */
    private void initializeViews() {

        rootLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        // The header label is a static view of the activity, so this screen sets its own title
        // each time its view is built.
        DashBoardActivity.menuvalue.setText("Communication");

        // setStatusBarColor exists only from API 21 (Lollipop), so the call is guarded by the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.communication_header));
        }

        try {
            // Activity-level controls are hidden while this screen is up. onDetach shows the
            // profile selector and arrow again for non-student logins.
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            DashBoardActivity.imgarrow.setVisibility(View.GONE);
            DashBoardActivity.profiledialog.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }


        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainerFrag1);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab1 = (FloatingActionButton) view.findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) view.findViewById(R.id.fab2);
        fab3 = (FloatingActionButton) view.findViewById(R.id.fab3);
        // The four animations are loaded once per view build and reused by every animateFAB call.
        fab_open = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.rotate_backward);
        DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        // A pull reloads whichever list refreshListOf names. The sent and draft branches run the
        // same tasks the secondary buttons start, so those tasks' onPreExecute stops the refresh
        // indicator.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                                if (refreshListOf.equalsIgnoreCase("sent_box")) {


                                    isSendInfoSelected = true;

                                    MDToast.makeText(DashBoardActivity._mContext, "You are at Sent Mail",
                                            MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();

                                    new GetSendInfo().execute();
                                    IsSentSearch = 1;
                                    doReply = 1;

                                } else if (refreshListOf.equalsIgnoreCase("draft")) {
                                    isSendInfoSelected = true;

                                    new GetCommunicationDraft().execute();
                                    doReply = 1;


                                } else {


                                    // tabLayout and viewPager are only assigned on the tab path of
                                    // initializeViews, so these checks cover a screen that opened
                                    // straight onto the sent list. A fresh CommunicationAdapter
                                    // built with the current tab count replaces the pager's
                                    // adapter.
                                    if (tabLayout != null) {
                                        adapter = new CommunicationAdapter(getFragmentManager(), tabLayout.getTabCount());
                                    }
                                    try {
                                        viewPager.setAdapter(adapter);
                                        // Only this branch stops the indicator itself. The two
                                        // fetch branches rely on the tasks to stop it.
                                        swipeContainer.setRefreshing(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (tabLayout != null) tabLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            if (tabLayout.getSelectedTabPosition() == 1) {
                                                viewPager.setCurrentItem(1);
                                            }

                                        }
                                    });


                                }
            }

            public void onFailure(Throwable e) {
                Log.d("DEBUG", "Fetch timeline error: " + e.toString());
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
            }
        });

        // Compose button. refreshListOf is cleared so a later pull rebuilds the tabs, then
        // GetSchoolTeacher fetches recipients and opens a compose screen with no draft.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("Fab1", "Fab 1");
                animateFAB();
                refreshListOf = "";
                isSendInfoSelected = false;

                new GetSchoolTeacher().execute();
            }
        });

        // Sets the sent list as the refresh target before fetching, so a pull on the result
        // reloads the sent list.
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
                Log.d("Fab2", "Fab 2");

                refreshListOf = "sent_box";


                isSendInfoSelected = true;

                MDToast.makeText(DashBoardActivity._mContext, "You are at Sent Mail",
                        MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();

                new GetSendInfo().execute();
                IsSentSearch = 1;
                doReply = 1;

            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                animateFAB();
                Log.d("Fab3", "Fab 3");


                // Sets the draft list as the refresh target so a later pull re-runs the draft
                // fetch.
                refreshListOf = "draft";


                isSendInfoSelected = true;

                new GetCommunicationDraft().execute();

                doReply = 1;
            }
        });


        layout_communication = (LinearLayout) view.findViewById(R.id.layout_communication);
        txtSentItem = (TextView) view.findViewById(R.id.txtSentItem);
        lineSent = view.findViewById(R.id.lineSent);
        noData = (TextView) view.findViewById(R.id.no_data);


        // Coming back from a sent mail detail reopens the sent box instead of the tabs
        if (sendDeatilClick == 1) {
            // On this path tabLayout, viewPager and txtNoMsg stay null. Later code that touches
            // them relies on null checks or try blocks.
            isSendInfoSelected = true;
            new GetSendInfo().execute();
            doReply = 1;

        } else {


            // Both tabs are added before the adapter is built, so getTabCount() returns 2 when it
            // is passed to CommunicationAdapter.
            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

            tabLayout.addTab(tabLayout.newTab().setText("Message"));
            tabLayout.addTab(tabLayout.newTab().setText("Circular & Notice"));


            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            txtNoMsg = (TextView) view.findViewById(R.id.txtNoMsg);
            viewPager = (ViewPager) view.findViewById(R.id.pager);

            adapter = new CommunicationAdapter(getFragmentManager(), tabLayout.getTabCount());
            try {
                viewPager.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only moves the pager when the second tab is selected. Normal tab switching goes
            // through the tab-selected listener below.
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (tabLayout.getSelectedTabPosition() == 1) {
                        viewPager.setCurrentItem(1);
                    }

                }
            });


            // The refresh wrapper is hidden on the tab view, so pull-to-refresh only becomes
            // usable after a sent or draft fetch shows it again.
            swipeContainer.setVisibility(View.GONE);
            //To keep track of the page when viewpager is scrolled

            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


            //Adding onclicklistener to tabs in taplayout
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                // Together with the page-change listener, this keeps tab and page in step in both
                // directions: swiping moves the indicator, and tapping a tab moves the pager.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    viewPager.setCurrentItem(tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                    // Reselecting the current tab also moves the pager to its page.
                    viewPager.setCurrentItem(tab.getPosition());


                }
            });

            // One-shot request to open on the Circular & Notice tab. It is reset so the next build
            // opens on Message.
            if (circularselected == 1) {
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                tab.select();
                circularselected = 0;
            }
            // doReply is 0 on the tab view and set to 1 by every path that shows the sent or draft
            // list.
            doReply = 0;
        }


        // All three list views are looked up on both paths, because the click handlers below need
        // them whichever view the screen opened with.
        lstdraftInfo = (ListView) view.findViewById(R.id.lstcommunicationDraftBox);
        lstcommunicationSendBox = (ListView) view.findViewById(R.id.lstcommunicationSendBox);


        lstcommunicationdata = (ListView) view.findViewById(R.id.lstcommunicationdata);

        try {
            lstcommunicationdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // The detail is added on top of this fragment in R.id.main, not swapped in,
                    // and back returns here. The tapped position indexes communication_arrays,
                    // which only GetSendInfo fills.
                    SendMailDetail sendMailDetail = SendMailDetail.newInstance(communication_arrays, position);
                    getFragmentManager().beginTransaction().add(R.id.main, sendMailDetail).addToBackStack(null).commit();
                    IsSent = 0;

                }


            });


            lstcommunicationSendBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // Setting sendDeatilClick to 1 makes the next build of this fragment reopen
                    // the sent list. GetSendInfo resets it to 0 once that list is shown.
                    CommunicationDetail communicationDetail = CommunicationDetail.newInstance(communication_arrays, position);
                    getFragmentManager().beginTransaction().add(R.id.main, communicationDetail).addToBackStack(null).commit();
                    IsSent = 1;
                    sendDeatilClick = 1;

                }
            });
            lstdraftInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // execute() runs onPreExecute at once, but onPostExecute is posted to the main
                    // thread later. So pos is already set when GetSchoolTeacherForDraft passes it
                    // to the compose screen.
                    new GetSchoolTeacherForDraft().execute();

                    IsSent = 0;
                    sendDeatilClick = 0;
                    pos = position;

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {


        super.onDetach();
        // Undoes the activity changes made while this screen was shown.
        DashBoardActivity.imgSearch.setVisibility(View.GONE);
        try {
            // Only non-student logins get the profile selector and arrow back. If the stored type
            // is null, equals throws and the catch leaves both hidden.
            if (!SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext).equals("Student")) {
                DashBoardActivity.profiledialog.setVisibility(View.VISIBLE);
                DashBoardActivity.imgarrow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // The fragment removes itself and pops the back stack. If the remove throws, the pop
            // is skipped; a failing pop is caught on its own and does not affect the remove.
            getFragmentManager().beginTransaction().remove(this).commit();
            try{getFragmentManager().popBackStackImmediate();}catch (Exception e){e.printStackTrace();}

        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The search and save-draft icons are activity views, so they are hidden here when this
        // screen is destroyed.
        DashBoardActivity.imgSearch.setVisibility(View.GONE);
        try {
            DashBoardActivity.imgSaveDraft.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Toggles the three secondary buttons. Closing plays the close animations, makes the buttons
     * unclickable and hides the tooltip beside each one. Opening plays the open animations, shows
     * the tooltips and makes the buttons clickable again.
     */
    public void animateFAB() {

        if (isFabOpen) {

            fab.startAnimation(rotate_backward);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab3.startAnimation(fab_close);

            // View animations only change what is drawn, so clickability is switched separately to
            // keep the collapsed buttons from taking taps.
            fab1.setClickable(false);
            fab2.setClickable(false);
            fab3.setClickable(false);

            // Each tooltip call has its own try, so one failure does not stop the remaining
            // buttons from being handled.
            try {
                Tooltip.make(DashBoardActivity._mContext,
                        new Tooltip.Builder(101)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .anchor(fab1, Tooltip.Gravity.LEFT)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 300000)
                                .activateDelay(800)
                                .showDelay(300)
                                .text("Compose Mail")
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                                .build()
                ).hide();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Tooltip.make(DashBoardActivity._mContext,
                        new Tooltip.Builder(101)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .anchor(fab2, Tooltip.Gravity.LEFT)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 300000)
                                .activateDelay(800)
                                .showDelay(300)
                                .text("  Sent Mail ")
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                                .build()
                ).hide();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Tooltip.make(DashBoardActivity._mContext,
                        new Tooltip.Builder(101)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .anchor(fab3, Tooltip.Gravity.LEFT)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 300000)
                                .activateDelay(800)
                                .showDelay(300)
                                .text("Draft   ")
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                                .build()
                ).hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isFabOpen = false;
            Log.d("Close", "close");

        } else {

            // The opening branch uses delays of 50, so the labels appear along with the buttons.
            // The closing branch uses 800 and 300.
            fab.startAnimation(rotate_forward);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab3.startAnimation(fab_open);


            try {
                Tooltip.make(DashBoardActivity._mContext,
                        new Tooltip.Builder(101)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .anchor(fab1, Tooltip.Gravity.LEFT)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 300000)
                                .activateDelay(50)
                                .showDelay(50)
                                .text("Compose Mail")
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                                .build()
                ).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Tooltip.make(DashBoardActivity._mContext,
                        new Tooltip.Builder(101)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .anchor(fab2, Tooltip.Gravity.LEFT)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 300000)
                                .activateDelay(50)
                                .showDelay(50)
                                .text("  Sent Mail ")
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                                .build()
                ).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Tooltip.make(DashBoardActivity._mContext,
                        new Tooltip.Builder(101)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .anchor(fab3, Tooltip.Gravity.LEFT)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 300000)
                                .activateDelay(50)
                                .showDelay(50)
                                .text("Draft   ")
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true)
                                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                                .build()
                ).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            fab1.setClickable(true);
            fab2.setClickable(true);
            fab3.setClickable(true);
            isFabOpen = true;
            Log.d("OPen", "open");

        }
    }

    /**
     * Public entry point that reloads the draft list. It does what the draft button does, except
     * that refreshListOf keeps its previous value.
     */
    public void onFragmentResume() {

        isSendInfoSelected = true;

        new GetCommunicationDraft().execute();
        doReply = 1;


    }

    /**
     * Fetches the sent mail of the selected or signed-in user through postSendInfo_data and
     * switches the screen to the sent list.
     */
    private class GetSendInfo extends AsyncTask {
        SpotsDialog pDialog;
        String[] data = new String[]{};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            // The refresh indicator is stopped before the request starts, so a pull that triggered
            // this task does not keep spinning while the loading dialog shows.
            swipeContainer.setRefreshing(false);
            try {
                layout_communication.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestSend = "http://portal.example/schoolerp/erpapi/communication/sendinfo";
            System.out.println("======" + RequestSend);

           // Removes any tooltips still showing before the list takes the place of the tabs.
           try{ Tooltip.removeAll(DashBoardActivity._mContext);}catch (Exception e){e.printStackTrace();}

        }

        @Override
        protected Object doInBackground(Object[] params) {


            try {
                // Uses the ProfileuserAdapter id when it is non-null and non-empty, and otherwise
                // the stored student user id. The request values are, in order: user id, the fixed
                // kind "message", and the login type.
                if (!(ProfileuserAdapter.Student_user_Id != null && !ProfileuserAdapter.Student_user_Id.equals(""))) {
                    data = new String[]{SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext),
                            "message", SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)};
                } else {

                    data = new String[]{ProfileuserAdapter.Student_user_Id,
                            "message", SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)};
                }

                System.out.println(data.toString());

                UrlConstants urlConstant = new UrlConstants();
                jobjsend = urlConstant.postSendInfo_data(RequestSend, data);


            } catch (Exception e) {
                e.printStackTrace();
            }


            return jobjsend;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();

            // Marks the screen as showing a non-tab list, so onStop swaps in a fresh instance.
            inboxORsentMail = 1;
            // Emptied before parsing, so a refresh replaces the items instead of adding to them.
            communication_arrays.clear();

            // Consumes the request set by a sent-item tap, so a later build goes back to the tab
            // view.
            sendDeatilClick = 0;


            // The view switch happens before the response is checked, so a null response still
            // leaves the sent list showing and the tabs hidden.
            swipeContainer.setVisibility(View.VISIBLE);
            try {
                lstcommunicationSendBox.setVisibility(View.VISIBLE);
                lstcommunicationdata.setVisibility(View.GONE);
                txtSentItem.setText("Sent Mail");
                txtSentItem.setVisibility(View.VISIBLE);


                try {
                    tabLayout.setVisibility(View.GONE);
                    tabLayout.setEnabled(false);
                    lineSent.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (jobjsend != null) {

                    try {
                        // Writes the endpoint and the raw response to a file through LogWrite, but
                        // only when the stored log-write preference is "yes".
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "SendMail.txt",
                                    "SendMailAPI" + newLine + "  " + RequestSend + newLine + newLine + "Response" + newLine
                                            + jobjsend.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // today_date is read once from the response root and copied into every parsed
                    // item.
                    String Today_Date = "";
                    if (jobjsend != null) {
                        if (jobjsend.optString("today_date") != null) {
                            Today_Date = jobjsend.optString("today_date");
                        }

                    }

                    JSONArray jarrSendInfo = jobjsend.optJSONArray("send_info");
                    if (jarrSendInfo != null) {
                        for (int i = 0; i < jarrSendInfo.length(); i++) {
                            Communication_array communication_array = new Communication_array();
                            JSONObject jobsendinfo = jarrSendInfo.optJSONObject(i);

                            communication_array.setMessage_subject(jobsendinfo.optString("message_subject"));
                            communication_array.setMessage_body(jobsendinfo.optString("message_body"));
                            communication_array.setMsg_date(jobsendinfo.optString("message_date"));
                            communication_array.setMsg_sender(jobsendinfo.optString("message_sender"));
                            communication_array.setToday_date(Today_Date.toString());


                            // When an item has no attach_id or attach_path array, it gets an empty
                            // list instead of null.
                            JSONArray id_array = jobsendinfo.optJSONArray("attach_id");


                            // host_name comes from the response root and is read again for each
                            // item.
                            String HostName = "";
                            try {
                                if (jobjsend.optString("host_name") != null) {
                                    HostName = jobjsend.optString("host_name");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            ArrayList<String> image_id_array = new ArrayList<>();
                            if (id_array != null) {

                                for (int k = 0; k < id_array.length(); k++) {
                                    image_id_array.add(id_array.optString(k));
                                }
                            }

                            communication_array.setAttachments_ids(image_id_array);


                            JSONArray path_array = jobsendinfo.optJSONArray("attach_path");

                            ArrayList<String> image_path_array = new ArrayList<>();
                            if (path_array != null) {

                                for (int k = 0; k < path_array.length(); k++) {
                                    // Each path gets the host and a slash in front. For example,
                                    // host "h" and path "a/b.jpg" give "h/a/b.jpg". With no
                                    // host_name, optString yields "" and the result is "/a/b.jpg".
                                    image_path_array.add(HostName + "/" + path_array.optString(k));
                                }

                            }

                            communication_array.setAttachments(image_path_array);


                            communication_arrays.add(communication_array);
                        }
                    }


                    // The sent list is bound only when at least one item was parsed. With none,
                    // the alert below tells the user so.
                    if (communication_arrays.size() > 0) {
                        noData.setVisibility(View.GONE);
                        lstcommunicationdata.setVisibility(View.GONE);
                        SendBoxListAdapter sendBoxListAdapter = new SendBoxListAdapter(DashBoardActivity._mContext, communication_arrays);


                        if (sendBoxListAdapter != null) {


                            lstcommunicationSendBox.setVisibility(View.VISIBLE);

                            lstcommunicationSendBox.setAdapter(sendBoxListAdapter);

                        } else
                            lstcommunicationSendBox.setAdapter(sendBoxListAdapter);


                    } else {



                        // The alert uses the activity context, and OK just closes it.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(DashBoardActivity._mContext);
                        builder1.setMessage("User has not sent any message yet");
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /***************************************************************************************/
    public class GetCommunicationDraft extends AsyncTask {
        /**
         * Created inside a try in onPreExecute, so onPostExecute checks it for null before
         * dismissing it.
         */
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            try {

                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Same id choice as the sent fetch, but here the id and the login type are built
                // into the request path, after "loginid" and "usertype".
                if (ProfileuserAdapter.Student_user_Id != null && !ProfileuserAdapter.Student_user_Id.equals("")) {
                    Request = "http://portal.example/schoolerp/erpapi/index/getdraft/loginid/" + ProfileuserAdapter.Student_user_Id + "/usertype/" +
                            SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);
                    System.out.println("======" + Request);

                } else {

                    Request = "http://portal.example/schoolerp/erpapi/index/getdraft/loginid/" + SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext) + "/usertype/" +
                            SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);
                    System.out.println("======" + Request);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // A local variable, so a failed fetch returns null. onPostExecute then ends up in the
            // "No draft found" branch.
            JSONObject draftJson = null;
            try {
                UrlConstants urlConstant = new UrlConstants();
                draftJson = urlConstant.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return draftJson;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try{if (pDialog != null){pDialog.dismiss();}}catch (Exception e){e.printStackTrace();}
            // Shadows the field of the same name. The parsed value is the task result passed in as
            // o.
            JSONObject jobj = (JSONObject) o;

            swipeContainer.setVisibility(View.VISIBLE);


            // A new list on every fetch. It stays empty when the response is null or has no
            // messages.
            communication_message = new ArrayList<Communication_array>();

            try {
                if (jobj != null) {

                    try {
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "Draft.txt",
                                    "Draft" + newLine + "  " + Request + newLine + newLine + "Response" + newLine
                                            + jobj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        String Host_Name = "";
                        if (jobj.optString("") != null) {
                            Host_Name = jobj.optString("host_name");
                        }
                        JSONArray jarrMessage = jobj.optJSONArray("messages");


                        if ((jarrMessage != null) && (jarrMessage.length() > 0)) {

                            for (int i = 0; i < jarrMessage.length(); i++) {

                                Communication_array communication_array = new Communication_array();


                                JSONObject jobmessage = jarrMessage.optJSONObject(i);//multiple object of message

                                communication_array.setMessage_id(jobmessage.optString("message_id"));
                                // Unlike the opt calls, getString throws when msg_subject is
                                // missing. The catch below then ends the loop and keeps only the
                                // drafts parsed before that one.
                                communication_array.setMessage_subject(jobmessage.getString("msg_subject"));
                                communication_array.setSender_image(jobmessage.optString("sender_image"));
                                communication_array.setMessage_body(jobmessage.optString("message_body"));
                                communication_array.setMsg_date(jobmessage.optString("message_date"));
                                // For drafts, the recipient name and id (message_to,
                                // message_to_id) are stored in the sender fields.
                                communication_array.setMsg_sender(jobmessage.optString("message_to"));
                                communication_array.setMsg_sender_id(jobmessage.optString("message_to_id"));
                                JSONArray path_array = jobmessage.optJSONArray("attach_path");

                                ArrayList<String> image_path_array = new ArrayList<>();
                                ArrayList<String> image_paths = new ArrayList<>();
                                if (path_array != null) {

                                    for (int k = 0; k < path_array.length(); k++) {

                                        // Two lists per draft: the host-prefixed path, built the
                                        // same way as for sent items, and the raw path kept as the
                                        // name.
                                        image_path_array.add(Host_Name + "/" + path_array.optString(k));
                                        image_paths.add(path_array.optString(k));

                                    }
                                }

                                communication_array.setAttachments(image_path_array);
                                communication_array.setattachmentsnames(image_paths);


                                communication_message.add(communication_array);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Only a non-empty result switches the screen to the draft list. Otherwise a toast
                // is shown and the current lists stay as they are, though the refresh wrapper was
                // already made visible above.
                if (communication_message.size() > 0) {


                    MDToast.makeText(DashBoardActivity._mContext, "You are at Draft",
                            MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                    DraftAdapter draftAdapter = new DraftAdapter(communication_message);

                    lstdraftInfo.setAdapter(draftAdapter);
                    lstdraftInfo.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    lstcommunicationdata.setVisibility(View.GONE);
                    lstcommunicationSendBox.setVisibility(View.GONE);
                    layout_communication.setVisibility(View.VISIBLE);
                    try {
                        tabLayout.setVisibility(View.GONE);
                        tabLayout.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lineSent.setVisibility(View.VISIBLE);
                    // Set only when drafts were found. The sent fetch sets it whatever the
                    // response holds.
                    inboxORsentMail = 1;
                    try {
                        txtSentItem.setText("Draft");
                        txtSentItem.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else

                {
                    MDToast.makeText(DashBoardActivity._mContext, "No draft found", MDToast.LENGTH_SHORT).show();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }


        }
    }

    /**
     * Loads the people a message can go to (admins, class teachers and teachers) and opens a
     * compose screen with no draft.
     */
    private class GetSchoolTeacher extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses ProfileuserAdapter.StudentID when it is set, and otherwise the stored first
            // user id. The stored school id is sent along with it as a query parameter.
            if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                Request = "https://portal.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + ProfileuserAdapter.StudentID + "&school_id="
                        + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);

            } else {

                Request = "https://portal.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id="
                        + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);


            }
            System.out.println("======" + Request);

            try{ Tooltip.removeAll(DashBoardActivity._mContext);}catch (Exception e){e.printStackTrace();}

        }

        @Override
        protected Object doInBackground(Object[] params) {


            UrlConstants urlConstant = new UrlConstants();
            // Stores the response in the shared field and returns it. onPostExecute works on the
            // returned value.
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            JSONObject jobj = (JSONObject) obj;

            // Filled in the order admin, class_teacher, teacher. For example, one admin and two
            // class teachers give three entries with the admin first.
            ArrayList<SendTo_User> sendTo_users = new ArrayList<>();


            try {


                if (jobj != null) {
                    // A null response or any status other than "200" leaves the list empty, and
                    // the compose screen still opens, with no recipients.
                    if (jobj.optString("status").equals("200")) {

                        JSONArray jarradmin = jobj.optJSONArray("admin");
                        if (jarradmin != null && jarradmin.length() > 0) {

                            for (int i = 0; i < jarradmin.length(); i++) {

                                SendTo_User sendTo_user = new SendTo_User();

                                jobjfat = jarradmin.optJSONObject(i);
                                // Admin entries read username and email and have no subject.
                                // Teacher entries read teacher and user_email and also set
                                // subject.
                                sendTo_user.setUsername(jobjfat.optString("username"));
                                sendTo_user.setEmail(jobjfat.optString("email"));
                                sendTo_user.setUser_type("admin");
                                sendTo_user.setUser_id(jobjfat.optString("user_id"));
                                sendTo_users.add(sendTo_user);

                            }
                        }


                        JSONArray classteacher = jobj.optJSONArray("class_teacher");
                        if (classteacher != null && classteacher.length() > 0) {

                            for (int x = 0; x < classteacher.length(); x++) {

                                jobjclassteacher = classteacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjclassteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjclassteacher.optString("user_email"));
                                // The type tag keeps class teachers apart from other teachers in
                                // the merged list.
                                sendTo_user.setUser_type("class_teacher");
                                sendTo_user.setUser_id(jobjclassteacher.optString("user_id"));
                                sendTo_user.setSubject(jobjclassteacher.optString("subject"));


                                sendTo_users.add(sendTo_user);


                            }

                        }

                        JSONArray teacher = jobj.optJSONArray("teacher");
                        if (teacher != null && teacher.length() > 0) {

                            for (int x = 0; x < teacher.length(); x++) {

                                jobjteacher = teacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjteacher.optString("user_email"));
                                sendTo_user.setUser_type("teacher");
                                sendTo_user.setUser_id(jobjteacher.optString("user_id"));
                                sendTo_user.setSubject(jobjteacher.optString("subject"));
                                sendTo_users.add(sendTo_user);


                            }

                        }


                    }

                }
                // Clearing the draft list makes the compose screen start with no draft. If drafts
                // were never fetched, the field is still null and null is passed.
                if (communication_message != null) {
                    communication_message.clear();
                }

                // The compose screen is added over this fragment in R.id.main and put on the back
                // stack, so back returns to this screen.
                SendMail sendMail = SendMail.newInstance(sendTo_users, communication_message, pos);
                getFragmentManager().beginTransaction().add(R.id.main, sendMail).addToBackStack(null).commit();
                // Re-enables the compose button once the compose screen has been pushed.
                fab1.setEnabled(true);
                fab1.setClickable(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same recipient fetch as GetSchoolTeacher, used when a draft is tapped. The draft list and
     * pos are passed on without clearing, so the compose screen receives the tapped draft.
     */
    private class GetSchoolTeacherForDraft extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                Request = "https://portal.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + ProfileuserAdapter.StudentID + "&school_id="
                        + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);

            } else {

                Request = "https://portal.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id="
                        + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);


            }
            System.out.println("======" + Request);

            try{ Tooltip.removeAll(DashBoardActivity._mContext);}catch (Exception e){e.printStackTrace();}
        }

        @Override
        protected Object doInBackground(Object[] params) {


            UrlConstants urlConstant = new UrlConstants();
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            JSONObject jobj = (JSONObject) obj;

            ArrayList<SendTo_User> sendTo_users = new ArrayList<>();


            try {


                if (jobj != null) {
                    // Parsing and recipient order are the same as in GetSchoolTeacher: admins,
                    // then class teachers, then teachers.
                    if (jobj.optString("status").equals("200")) {

                        JSONArray jarradmin = jobj.optJSONArray("admin");
                        if (jarradmin != null && jarradmin.length() > 0) {

                            for (int i = 0; i < jarradmin.length(); i++) {

                                SendTo_User sendTo_user = new SendTo_User();

                                jobjfat = jarradmin.optJSONObject(i);
                                sendTo_user.setUsername(jobjfat.optString("username"));
                                sendTo_user.setEmail(jobjfat.optString("email"));
                                sendTo_user.setUser_type("admin");
                                sendTo_user.setUser_id(jobjfat.optString("user_id"));
                                sendTo_users.add(sendTo_user);

                            }
                        }


                        JSONArray classteacher = jobj.optJSONArray("class_teacher");
                        if (classteacher != null && classteacher.length() > 0) {

                            for (int x = 0; x < classteacher.length(); x++) {

                                jobjclassteacher = classteacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjclassteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjclassteacher.optString("user_email"));
                                sendTo_user.setUser_type("class_teacher");
                                sendTo_user.setUser_id(jobjclassteacher.optString("user_id"));
                                sendTo_user.setSubject(jobjclassteacher.optString("subject"));


                                sendTo_users.add(sendTo_user);


                            }

                        }

                        JSONArray teacher = jobj.optJSONArray("teacher");
                        if (teacher != null && teacher.length() > 0) {

                            for (int x = 0; x < teacher.length(); x++) {

                                jobjteacher = teacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjteacher.optString("user_email"));
                                sendTo_user.setUser_type("teacher");
                                sendTo_user.setUser_id(jobjteacher.optString("user_id"));
                                sendTo_user.setSubject(jobjteacher.optString("subject"));
                                sendTo_users.add(sendTo_user);


                            }

                        }


                    }

                }


                // pos was set by the draft click before this callback ran. communication_message
                // is the list most recently built by GetCommunicationDraft.
                SendMail sendMail = SendMail.newInstance(sendTo_users, communication_message, pos);
                getFragmentManager().beginTransaction().add(R.id.main, sendMail).addToBackStack(null).commit();
                fab1.setEnabled(true);
                fab1.setClickable(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
