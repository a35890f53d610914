/*
 * Fragment for the start-class screen. For a teacher, it shows the dashboard toolbar icon and
 * notification bell and relabels the start button to "Stop"; for any other user, it hides the
 * action bar. It also reads the selected class, section and subject from shared preferences and
 * either reuses a stored whiteboard URL or builds a login URL. A keyword check decides whether to
 * start the NetworkCheck service, whose receiver reports only network problems.
 */
package com.garronor.extramarks.ctp.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.StudentNotesAdapter;
import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StartClass extends Fragment implements View.OnClickListener {

    View startclass;
    Context _mContext;
    SharedPrefUtil prefUtils;
    String keyword = "",classId="",sectionId="",subjectId="";
    RecyclerView list;
    EditText searchBox;
    ImageView buttonBack, buttonCancle;
    TextView noData;
    StudentNotesAdapter adapter;
    ProgressBarCircularIndeterminate progressBar;

    DBhelper helper;
    private String previous_Stored_URL;

    private String userName;
    private String password;
    private String classSessionID = "";

    public StartClass() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // USER_TYPE is compared case-insensitively, so "teacher" and "TEACHER" take the same
        // branch.
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
            MainDashBord.toolbarTitle.setVisibility(View.GONE);
            MainDashBord.toolbar_icon.setVisibility(View.VISIBLE);
            MainDashBord.notificationBell.setVisibility(View.VISIBLE);
            ((ActionBarActivity)getActivity()).getSupportActionBar().show();
        } else {
            ((ActionBarActivity)getActivity()).getSupportActionBar().hide();
        }
        // The host activity must implement CreateHomework.HideShowToolBarView and extend
        // ActionBarActivity, or these casts throw ClassCastException.
        CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
        hideView.hideFilterView();
        startclass = inflater.inflate(R.layout.startclass, container, false);

        if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
            // Only teachers get the Stop label; for other users this screen leaves the dashboard
            // button text as it was.
            MainDashBord.start_class.setText("Stop " + AppConstant.IS_CLASS_OR_GRADE);
        }

        return startclass;

    }

    private void initView(){

    }

    /**
     * Creates prefUtils and fills classId, sectionId and subjectId from the class/section
     * selection preferences; teach_From_WB calls this lazily when prefUtils is still null.
     */
    private void getPrefrence() {

        prefUtils = new SharedPrefUtil(getActivity());

        this.classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        this.sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        this.subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
    }

    private void performSearch(){
        // The Teacher_Notes_Search table is prepared before the keyword check, so this runs even
        // when the keyword is rejected.
        helper.createTeacherNotes_Table("Teacher_Notes_Search");
        keyword =  searchBox.getText().toString().trim();
        noData.setVisibility(View.GONE);
        // The trimmed keyword needs at least three characters: "ab" shows the toast, while "abc"
        // starts the NetworkCheck service with a receiver.
        if (keyword!=null && keyword.trim().length()>2){
        NetworkReceiver my = new NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", my);
        getActivity().startService(msgIntent);
    }
    else{
        Toast.makeText(_mContext, "Search keyword must have contains alteast three letters or more.", Toast.LENGTH_LONG).show();
    }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    public void teach_From_WB(boolean bool){
        if (prefUtils == null) {
            getPrefrence();
        }
        // A non-blank Last_Url stored under CLASS_SECTION_DETAILS wins; the login URL is built
        // only when that value is missing or blank.
        String lastUrl = prefUtils.fetch_Single_Value_From_SPF("CLASS_SECTION_DETAILS","Last_Url");

        if(lastUrl!=null && lastUrl.trim().length()>0){
            previous_Stored_URL  = lastUrl;
            System.out.println("lastUrl:::::::"+lastUrl);
        }else{
            String encodedpassword = "";
            try {
                // When password is null the encoded value stays empty, so the URL carries
                // "password=" with nothing after it.
                if (password != null) {
                    encodedpassword = URLEncoder.encode(password, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only the password is URL-encoded; userName and classSessionID are inserted as they
            // are, and classSessionID defaults to an empty string.
            previous_Stored_URL = JsonConstants.SERVER_URL+"/schoolerp/login/ctplogin?username=" + userName + "&password=" + encodedpassword + "&page=LMS&class_session_id=" + classSessionID + "&mode=WHITEBOARD&user_type=teacher&ctp=1";
        }

    }
    private class MyWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Only the offline case is handled: with IS_ONLINE false, the no-data view and a toast
         * report a network issue, and an online result does nothing here.
         */
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if(!AppConstant.IS_ONLINE){
                        noData.setVisibility(View.VISIBLE);
                        noData.setText("Network issue. Please try again.");
                        Toast.makeText(_mContext, "Network issue. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }

            });

        }
    }
}
