/*
 * Fetches the user's subject-wise study progress from a remote report endpoint and lists it with
 * Adapter_Nested_Progress_Syllabus. onCreateView inflates the tab and runs IntView, and with a
 * connection it starts a DownloadTask. onPreExecute resets the ids to "0", doInBackground builds a
 * checksummed URL and fills list_data on a worker thread, and onPostExecute calls PostOnUi on the
 * UI thread. PostOnUi shows either the list or a "No Data Available" message. Offline, no fetch
 * happens and only the message area is shown.
 */
package com.RenviVex.ProgressReport;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class Fragment_StudyProgress extends Fragment {
    private View view;
    public Context _context;
    private RecyclerView mRecyclerView;
    public TextView btn_retry;
    LinearLayout lay_progress;
    public TextView show_mess_free;
    ArrayList<Model_StudyProgress> list_data;
    CoordinatorLayout main_content;
    public Adapter_Nested_Progress_Syllabus mAdapter;
    /**
     * Defaults used when no stored user or class exists; boardId and classId are overwritten on
     * every download.
     */
    String boardId = "0", classId = "0", chapter_id = "0", subject_id = "0", topic_id = "0", user_id = "278";
    int count = 1;
    String _is_login = "0", cache_id = "0";
    boolean _areLecturesLoaded = false;
    int list_size = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_study_progress, container, false);
        IntView();
        // Connectivity is checked once here, and a download starts only when it passes.
        InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
        if (obj.isConnectingToInternet()) {

            new DownloadTask().execute();

        } else {
            // Offline state: the list is hidden and the message view shown in its place.
            lay_progress.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            show_mess_free.setVisibility(View.VISIBLE);
            show_mess_free.setText("internet_not_available");
        }
        return view;
    }

    private void IntView() {
        // DownloadTask passes _context to the fetch, so IntView must run before the task starts.
        _context = getActivity();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        lay_progress = (LinearLayout) view.findViewById(R.id.lay_progress);
        show_mess_free = (TextView) view.findViewById(R.id.show_mess_free);
        // Sets the shared dashboard title view whenever this tab builds its view.
        DashBoardActivity.menuvalue.setText("Report");

        btn_retry = (TextView) view.findViewById(R.id.btn_retry);
        main_content = (CoordinatorLayout) view.findViewById(R.id.main_content);
        RelativeLayout bottomSheetLayout = (RelativeLayout) view.findViewById(R.id.design_bottom_sheet);
    }


    /**
     * Runs the fetch off the UI thread and writes list_data, which PostOnUi reads after
     * onPostExecute.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            try {

                String contant_url;
                // Fall back to the default board and class when none is set
                if (boardId.equalsIgnoreCase("0") && classId.equalsIgnoreCase("0")) {
                    // onPreExecute has just set both ids to "0", so this fallback is taken on
                    // every run.
                    boardId = "124";
                    classId = "33";
                }
                // Starting from an empty list means an exception before the fetch returns leads
                // PostOnUi to show "No Data Available".
                list_data = new ArrayList<>();

                // Uses the stored user and class when both are present; otherwise it falls back to
                // the user_id and classId fields.
                if (SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) != null && SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) != null) {
                    // The checksum is the MD5 of user id, board, class, API key and salt joined
                    // with ":", sent together with those values as query parameters.
                    String checksum = AppConstants.getMD5EncryptedString(SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) + ":" + boardId + ":" + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) + ":YOUR_API_KEY:" + AppConstants.SALT);
                    contant_url = "http://stage.example/api/v1.0/subjectwiseprogressreport?user_id=" + SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) + "&class_id=" + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) + "&is_new_app=1&report_type=study&apikey=YOUR_API_KEY&board_id=" + boardId + "&checksum="+checksum;

                    list_data = new Model_StudyProgress().getStudyProgress(contant_url, _context, SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext), SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext));

                } else {
                    String checksum = AppConstants.getMD5EncryptedString(user_id + ":" + boardId + ":" + classId + ":YOUR_API_KEY:" + AppConstants.SALT);
                    contant_url = "http://stage.example/api/v1.0/subjectwiseprogressreport?user_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&class_id=" + classId + "&is_new_app=1&report_type=study&apikey=YOUR_API_KEY&board_id=" + boardId + "&checksum="+checksum;

                    list_data = new Model_StudyProgress().getStudyProgress(contant_url, _context, classId, user_id);
                }


            } catch (Exception ex) {
                // Errors are only printed; PostOnUi then sees whatever list_data last held.
                System.out.println(ex.getMessage());
            }
            // The result is unused; onPostExecute reads list_data instead.
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, which is why the fallback board and
            // class always apply.
            boardId = "0";
            classId = "0";
            chapter_id = "0";
            subject_id = "0";
            topic_id = "0";
            // The retry button stays hidden while a load is in flight.
            btn_retry.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String string) {

            super.onPostExecute(string);
            PostOnUi();
        }
    }

    private void PostOnUi() {
        // Both a null and an empty list lead to the message.
        if (list_data != null && list_data.size() > 0) {
            lay_progress.setVisibility(View.GONE);
            show_mess_free.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter is built for each completed load.
            mAdapter = new Adapter_Nested_Progress_Syllabus(list_data);
            mRecyclerView.setAdapter(mAdapter);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            show_mess_free.setVisibility(View.VISIBLE);
            show_mess_free.setText("No Data Available");
        }
    }
}
