/*
 * Builds the teacher home dashboard. onCreateView lays out either a phone screen or a tablet
 * screen, then starts the NetworkCheck service with a NetworkCheckReceiver. The phone screen has a
 * profile header, a create-homework button and three card frames. When that receiver reports the
 * school is live, it launches GetDashboardData. That task posts user and school identifiers to the
 * dashboard API in the background, then splits the reply into homework, message, notice and
 * circular arrays handed to child fragments. The field frag holds the current homework list, so
 * filter results from refreshListData can reach it.
 */
package com.garronor.extramarks.ctp.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.settings.TeacherAccountSettings;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MainDashBord.RefreshList so the dashboard can push filter choices in, and
 * SwipeRefreshLayout.OnRefreshListener so a pull-down reruns the server check and, through it, the
 * data load.
 */
public class HomeLandingPage extends Fragment implements MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener {

    View view;
    FrameLayout frame1, frame2, frame3;
    FragmentTransaction transaction;
    /**
     * Built from the application context; supplies the profile fields, the user id and the auth
     * token.
     */
    private SharedPrefUtil prefUtils;
    /**
     * Built from the activity in onCreateView; onPreExecute reads the school id from it and
     * onCreateView reads the session id, so both depend on it being assigned first.
     */
    SharedPrefUtil pref_utils;
    static ClassDetailUtil fetchValueFromDB;
    LinearLayout fragLayout, frameTabLayout;
    TextView noData;
    /**
     * Current homework list fragment, set by each successful load and by refreshListData;
     * refreshListData checks it to choose between an in-place reload and a fragment swap.
     */
    HomeScHomeworkListView frag;
    Button create_homework;
    RelativeLayout parentLay, profileLayout;
    ImageView imageView_profile;
    NestedScrollView frameScrollView;
    TextView nameTextView;
    TextView departmentTextView;
    TextView designationTextView;
    ImageView userImage;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_screen, container, false);
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        frame1 = (FrameLayout) view.findViewById(R.id.fragment_mob);
        frame2 = (FrameLayout) view.findViewById(R.id.fragment_mob2);
        frame3 = (FrameLayout) view.findViewById(R.id.fragment_mob3);
        frameTabLayout = (LinearLayout) view.findViewById(R.id.frame_tab_layout);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rotateProgressBar);
        try {
            // Only phones run this block, so parentLay, fragLayout, noData and the profile views
            // stay null on tablets; only the phone branch of onPostExecute touches them.
            if (!AppConstant.isTablet(getActivity())) {
                parentLay = (RelativeLayout) view.findViewById(R.id.parent_lay);
                fragLayout = (LinearLayout) view.findViewById(R.id.frag_layout);
                noData = (TextView) view.findViewById(R.id.no_data);
                create_homework = (Button) view.findViewById(R.id.create_homework);
                MainDashBord.filterToolbar.setVisibility(View.GONE);
                profileLayout = (RelativeLayout) view.findViewById(R.id.profile_layout);
                frameScrollView = (NestedScrollView) view.findViewById(R.id.frame_scroll_view);
                nameTextView = (TextView) view.findViewById(R.id.name_text_view);
                departmentTextView = (TextView) view.findViewById(R.id.department_text_view);
                designationTextView = (TextView) view.findViewById(R.id.designation_text_view);
                userImage = (ImageView) view.findViewById(R.id.imageView_profile);
                userImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Stores IS_DASHBOARD as true under "app_settings", then opens the
                            // profile with add rather than replace on the back stack, so this
                            // fragment stays in R.id.container beneath it and returns on back.
                            MainDashBord.drawerLayout.closeDrawers();
                            MainDashBord.toolbar_icon.setVisibility(View.GONE);
                            MainDashBord.notificationBell.setVisibility(View.GONE);
                            MainDashBord.filterToolbar.setVisibility(View.GONE);
                            MainDashBord.filterButton.setVisibility(View.GONE);
                            prefUtils.insert_boolean_Value_In_SPF("app_settings", AppConstant.IS_DASHBOARD, true);
                            MainDashBord.toolbarTitle.setText("My Profile");
                            TeacherAccountSettings settingsFrag = new TeacherAccountSettings();
                            getActivity().getSupportFragmentManager().beginTransaction().
                                    addToBackStack(null).add(R.id.container, settingsFrag).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                frameScrollView.setVisibility(View.VISIBLE);
                profileLayout.setVisibility(View.VISIBLE);
                frameTabLayout.setVisibility(View.GONE);
                try {
                    // The photo loads only when the stored value is non-blank after trimming; a
                    // value of three spaces trims to length 0 and leaves the image as laid out. A
                    // failing lookup or load is caught, so the name fields below still fill.
                    if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, "staff_photo").trim().length() > 0)
                        ImageLoader.getInstance().displayImage(prefUtils.
                                        fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, "staff_photo")
                                , userImage, AppConstant.getDefaultDisplayImageOption(MainDashBord.currentActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nameTextView.setText(prefUtils.
                        fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
                departmentTextView.setText(prefUtils.
                        fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.DEPARTMENT));
                designationTextView.setText(prefUtils.
                        fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.DESIGNATION));
                // On phones the server check starts here and again after this block, so two
                // results can arrive, and each live reply starts its own GetDashboardData.
                NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
                Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                MainDashBord.currentActivity.startService(msgIntent);
                create_homework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The filter opens with everything selected, given as colon-separated
                        // class, section and subject labels with "from" set to "class";
                        // setTargetFragment lets it reach this fragment through getTargetFragment.
                        Bundle b = new Bundle();
                        b.putString("selected", "All Classes:All Sections:All Subjects");
                        b.putString("from", "class");
                        Fragment frag = new DashboardFilterFrag();
                        frag.setArguments(b);
                        frag.setTargetFragment(HomeLandingPage.this, 0);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                                .beginTransaction().addToBackStack(null)
                                .add(R.id.container, frag);
                        ft.commit();
                    }

                });
            }
            // Runs on both layouts; the receiver's reply is what triggers the dashboard download,
            // so without this call no cards load.
            NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
            Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
            msgIntent.putExtra("receiver", myResultReceiver);
            MainDashBord.currentActivity.startService(msgIntent);
            // pref_utils is assigned only after the service starts; an exception earlier in this
            // try leaves it null, and the session read below then fails inside its own catch.
            pref_utils = new SharedPrefUtil(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Publishes the stored session id globally through AppConstant.SESSION.
            AppConstant.SESSION = pref_utils.fetch_Single_Value_From_SPF("school_details",
                    "session_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Called when the filter is applied. On phones the homework card reloads its list for the
     * chosen class, section and subject; on tablets fresh fragments are swapped into fragment2
     * and fragment3.
     */
    @Override
    public void refreshListData(final String classId, final String sectionId, final String subjectId, final String fromDate, final String toDate) {
        // Falls through to the fragment swap on tablets, and also on phones before the first load
        // has set frag.
        if (!AppConstant.isTablet(getActivity()) && frag != null) {
            frag.refreshListData(classId, sectionId, subjectId, fromDate, toDate);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.e("refresh home", "refreshig home page");
                // These fragments get no arguments, unlike the ones onPostExecute builds from the
                // dashboard response.
                frag = new HomeScHomeworkListView();
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment2, frag);
                transaction.commit();
                HomWrkRightView farg2 = new HomWrkRightView();
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment3, farg2);
                transaction.commit();
            }

        });
    }


    /**
     * Every instance here is built with a null Handler, so onReceiveResult runs on whichever
     * thread sends the result; the work is moved to the UI thread before touching views or
     * starting the task.
     */
    class NetworkCheckReceiver extends ResultReceiver {

        public NetworkCheckReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Receives the live status of the server; if live, starts downloading the dashboard data

            MainDashBord.currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The key is spelled "reponse". A missing value or the string "0" stops
                        // here. Otherwise the JSON needs a "response" object whose "live" is
                        // exactly "1", as in {"response":{"live":"1"}}, before loading. A missing
                        // "response" object leaves responseObject null, and the catch below
                        // absorbs the exception.
                        if (resultData.getString("reponse") != null) {
                            if (!resultData.getString("reponse").equalsIgnoreCase("0")) {
                                JSONObject object = new JSONObject(resultData.getString("reponse"));
                                JSONObject responseObject = object.optJSONObject("response");
                                String liveSchool = responseObject.optString("live");
                                if (liveSchool.equals("1")) {
                                    try {
                                        GetDashboardData getHomeData = new GetDashboardData();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            //will run in parallel on ver 3.0+
                                            getHomeData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            getHomeData.execute();
                                        }

                                    } catch (Exception e) {
                                        System.out.print("Exception....");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Works in three phases. onPreExecute sets globals and shows a wait dialog on the UI thread,
     * doInBackground posts the request and keeps the parsed "response" object in inner_object, and
     * onPostExecute builds child fragments from it. The String result is unused; inner_object
     * carries the data between phases.
     */
    private class GetDashboardData extends AsyncTask<String, Void, String> {
        SpotsDialog dialog;
        Bundle homework_data;
        Bundle diary_data;
        Bundle notices_data;
        JSONObject inner_object;


        @Override
        protected String doInBackground(String... arg0) {

            try {
                // Request body combines the user id and auth token from shared preferences with
                // CALL_FROM and SCHOOL_IDD, both set by onPreExecute just before this runs.
                JSONObject object = new JSONObject();
                object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
                object.put("callfrom", JsonConstants.CALL_FROM);
                object.put("user_type", AppConstant.USER_TYPE);
                object.put("token", prefUtils.fetch_Single_Value_From_SPF(
                        "shared_pre_auth", "auth_access_token"));
                object.put("school_id", AppConstant.SCHOOL_IDD);
                String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.DASHBOARD_API;

                HttpConnector httpConnector = new HttpConnector(url,
                        AppController.mInstance);
                String jsonData = httpConnector.postData(object, url);
                System.out.println("===dashboard response===" + jsonData);
                // inner_object stays null on a null reply, on a status other than "200", or on any
                // parse or network exception, and onPostExecute treats null as no data.
                if (jsonData != null) {
                    JSONObject response_object = new JSONObject(jsonData);
                    if (JsonConstants.getResponseCode(response_object.optJSONObject("response_status")).equals
                            ("200")) {
                        inner_object = response_object.optJSONObject("response");

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            homework_data = new Bundle();
            diary_data = new Bundle();
            notices_data = new Bundle();
            dialog = new SpotsDialog(getActivity(), "Please wait...");
            dialog.show();
            // These globals must be set here, before doInBackground reads them; tablets identify
            // as "ctp" and phones as "mobile".
            AppConstant.SCHOOL_IDD = pref_utils.fetch_Single_Value_From_SPF("school_details", "school_id");
            if (AppConstant.isTablet(getActivity()))
                JsonConstants.CALL_FROM = "ctp";
            else
                JsonConstants.CALL_FROM = "mobile";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog closes before either branch, so it is dismissed even when no data came
            // back.
            dialog.dismiss();
            if (AppConstant.isTablet(getActivity())) {
                // On tablets a failed load returns without touching the three containers, so cards
                // from an earlier load stay visible.
                if (inner_object == null) {
                    return;
                }
                // Concatenating with "" turns each array into its JSON text. A missing key makes
                // optJSONArray return null, so the argument becomes the four-letter string "null",
                // which the child fragment receives as is.
                notices_data.putString("notices_data", "" + inner_object.optJSONArray("notice"));
                notices_data.putString("circullar_data", "" + inner_object.optJSONArray("circular"));
                notices_data.putString("from", "dashboard");
                HomeScLeftView myf = new HomeScLeftView();
                myf.setArguments(notices_data);
                transaction = getChildFragmentManager().beginTransaction();
                // replace: each successful load swaps the new fragment in for any already in the
                // container.
                transaction.replace(R.id.fragment, myf);
                transaction.commit();
                homework_data.putString("data", "" + inner_object.optJSONArray("homework"));
                frag = new HomeScHomeworkListView();
                frag.setArguments(homework_data);
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment2, frag);
                transaction.commit();
                diary_data.putString("data", "" + inner_object.optJSONArray("message"));
                HomWrkRightView farg2 = new HomWrkRightView();
                farg2.setArguments(diary_data);
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment3, farg2);
                transaction.commit();
            } else {
                // On phones a null inner_object shows the no-data text in place of the card
                // layout.
                if (inner_object != null) {
                    noData.setVisibility(View.GONE);
                    fragLayout.setVisibility(View.VISIBLE);
                    try {
                        // getLayoutParams throws if frame1 is null, and the catch then skips only
                        // this card; each card has its own try, so one failure leaves the others
                        // loading.
                        frame1.getLayoutParams();
                        homework_data.putString("data", "" + inner_object.optJSONArray("homework"));
                        frag = new HomeScHomeworkListView();
                        frag.setArguments(homework_data);
                        transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_mob, frag);
                        transaction.commit();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    try {
                        // Same guard for the message card in fragment_mob2.
                        frame2.getLayoutParams();
                        diary_data.putString("data", "" + inner_object.optJSONArray("message"));
                        HomWrkRightView farg2 = new HomWrkRightView();
                        farg2.setArguments(diary_data);
                        transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_mob2, farg2);
                        transaction.commit();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        notices_data.putString("notices_data", "" + inner_object.optJSONArray("notice"));
                        notices_data.putString("circullar_data", "" + inner_object.optJSONArray("circular"));
                        // Here the notice and circular strings are added before the frame3 guard.
                        // The phone shows them in TeacherNoticesDashboard, where the tablet uses
                        // HomeScLeftView.
                        frame3.getLayoutParams();
                        notices_data.putString("from", "dashboard");
                        TeacherNoticesDashboard dash_notice_frag = new TeacherNoticesDashboard();
                        dash_notice_frag.setArguments(notices_data);
                        transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_mob3, dash_notice_frag);
                        transaction.commit();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {
                    noData.setVisibility(View.VISIBLE);
                    fragLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    @Override
    public void onRefresh() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
                Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
                msgIntent.putExtra("receiver", myResultReceiver);
                MainDashBord.currentActivity.startService(msgIntent);
            }
        });
    }
}
