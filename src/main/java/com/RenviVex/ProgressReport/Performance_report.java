/*
 * Fragment that downloads a subject-wise test progress report and shows it in a list. onCreateView
 * binds the views, then starts DownloadTask when the device is online or shows an offline message
 * otherwise. DownloadTask builds the request URL and an MD5 checksum from ids in
 * SaveSharedPreference, then fetches the reply off the UI thread. It parses the reply into
 * list_data through Model_Performance_Report, and onPostExecute hands a non-empty list to
 * PostOnUi, which binds it to the RecyclerView. list_data is the state shared between the
 * background and UI steps.
 */
package com.RenviVex.ProgressReport;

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
import android.widget.TextView;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.AppConstants;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class Performance_report extends Fragment {
  private View view;
  private RecyclerView mRecyclerView;
  CoordinatorLayout main_content;
  LinearLayout lay_progress;
  public TextView show_mess_free, btn_retry;
  String user_id = "";
  int list_size = 0;
  private ArrayList<Model_Performance_Report> list_data = new ArrayList<Model_Performance_Report>();
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.tab_study_progress, container, false);
    // Views must be bound before either branch below touches them.
    IntView();
    list_data = new ArrayList<>();
    InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
    if (obj.isConnectingToInternet()) {
      new DownloadTask().execute();
    }
    else {
      show_mess_free.setVisibility(View.VISIBLE);
      lay_progress.setVisibility(View.VISIBLE);
      // The message is shown as this literal text, not looked up as a string resource.
      show_mess_free.setText("internet_not_available");
      mRecyclerView.setVisibility(View.GONE);
    }
    return view;
  }
  private void IntView() {
    mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    lay_progress = (LinearLayout) view.findViewById(R.id.lay_progress);
    show_mess_free = (TextView) view.findViewById(R.id.show_mess_free);
    btn_retry = (TextView) view.findViewById(R.id.btn_retry);
    main_content = (CoordinatorLayout) view.findViewById(R.id.main_content);
    
  }
  
  private class DownloadTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
      try {
        // Reset first so an exception anywhere below leaves list_data as this empty list instead
        // of earlier results.
        list_data = new ArrayList<Model_Performance_Report>();
        // Uses the saved user and class ids when both exist; otherwise the branch below sends the
        // login user type as user_id and a fixed class_id of 32.
        if (SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) != null && SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) != null) {
          // The checksum is the MD5 of user id, 124, class id, API key and AppConstants.SALT
          // joined by colons; the same 124 and key also go into the query as board_id and apikey.
          String checkSum = AppConstants.getMD5EncryptedString(SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) //User id
              + ":124:" + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) + ":YOUR_API_KEY:" + AppConstants.SALT);
          String url = "http://staging.portal.example/api/v1.0/subjectwiseprogressreport?user_id=" + SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) + "&class_id=" + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext)
              + "&is_new_app=1&report_type=test&apikey=YOUR_API_KEY&board_id=124&checksum=" + checkSum;
          System.out.print("URL" + url);
          HttpConnector concrtr = new HttpConnector(url.trim());
          String response = concrtr.fetchData(DashBoardActivity._mContext, "Progress Module", "Study Progress");
          System.out.print(response);
          list_data = new Model_Performance_Report().getPerformanceProgress(response, DashBoardActivity._mContext, SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext));
        }
        else {
          // The checksum here is still built from the saved user and class ids, not from the
          // values placed in the URL.
          String checkSum = AppConstants.getMD5EncryptedString(SaveSharedPreference.getSSA_UserId(DashBoardActivity._mContext) //User id
              + ":124:" + SaveSharedPreference.getSSA_ClassID(DashBoardActivity._mContext) + ":YOUR_API_KEY:" + AppConstants.SALT);
          String url = "http://staging.portal.example/api/v1.0/subjectwiseprogressreport?user_id=" + SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext) + "&class_id=32"
              + "&is_new_app=1&report_type=test&apikey=YOUR_API_KEY&board_id=124&checksum=" + checkSum;
          HttpConnector concrtr = new HttpConnector(url.trim());
          String response = concrtr.fetchData(DashBoardActivity._mContext, "Progress Module", "Study Progress");
          System.out.print("URL" + url);
          list_data = new Model_Performance_Report().getPerformanceProgress(response, DashBoardActivity._mContext, SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext));
        }
        
      }
      catch (Exception e) {
        System.out.println(e.getMessage());
      }
      // The result string is unused; the outcome travels through list_data.
      return null;
    }
    @Override
    protected void onPreExecute() {
      btn_retry.setVisibility(View.GONE);
      super.onPreExecute();
    }
    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      // PostOnUi runs only for a non-empty list, so on an empty or null result the views keep
      // their current state.
      if (list_data != null && list_data.size() > 0) {
        PostOnUi();
      }
    }
  }
  /**
   * For a list with items, hides the progress and message views and binds a new AdapterNewData;
   * for an empty or null list, hides the list and shows "No Data Available" instead.
   */
  private void PostOnUi() {
    if (list_data != null) {
      if (list_data.size() > 0) {
        lay_progress.setVisibility(View.GONE);
        show_mess_free.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        RecyclerView.Adapter mAdapter = new AdapterNewData(list_data);
        mRecyclerView.setAdapter(mAdapter);
      }
      else {
        mRecyclerView.setVisibility(View.GONE);
        show_mess_free.setVisibility(View.VISIBLE);
        show_mess_free.setText("No Data Available");
      }
    }
    else {
      mRecyclerView.setVisibility(View.GONE);
      show_mess_free.setVisibility(View.VISIBLE);
      show_mess_free.setText("No Data Available");
    }
    
  }
}
