/*
 * Implements a homework search screen for both students and teachers: pressing the keyboard's
 * search action runs performSearch, which accepts keywords of three or more characters and starts
 * the NetworkCheck service with a NetworkReceiver. When the service reports back, the receiver
 * switches to the UI thread and either runs SearchAsync or shows a network message, depending on
 * AppConstant.IS_ONLINE. SearchAsync queries the server when online, caching teacher results in
 * the Teacher_Home_Work_Search table, or runs LIKE queries on local tables when offline. It then
 * picks a student or teacher adapter from AppConstant.USER_TYPE. refreshListData first shows the
 * cached rows and then reruns the search using the keyword stored in
 * AppConstant.SEARCH_HOMEWORK_KEYWORD.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.adapters.StudentHomewrokListAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkSearch extends Fragment implements View.OnClickListener, MainDashBord.RefreshList {
    EditText searchBox;
    RecyclerView list;
    TextView noData;
    DBhelper helper;
    ImageView buttonCancle, buttonBack;
    Context _mContext;
    LogFileWriter logWriter;

    /**
     * Trimmed text taken by the last performSearch; NetworkReceiver passes it to SearchAsync and
     * the offline student query reads it directly.
     */
    String keyword = "";
    HomeworkListAdapter adapter;
    SharedPrefUtil prefUtils;
    /**
     * Filled from shared preferences by getPrefrence; classId and sectionId go into the student
     * search URL.
     */
    String classId = "";
    String sectionId = "";
    String subjectId = "";

    View searchView;
    /**
     * Rows read back from the Teacher_Home_Work_Search cache by refreshListData and handed to the
     * adapter it builds.
     */
    public ArrayList<TeacherHomeworkTableInfo> fetchAllAssignmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().hide();
        // The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
        // ClassCastException; the back button reverses this hiding.
        CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
        hideView.hideFilterView();
        searchView = inflater.inflate(R.layout.search, container, false);
        // Preferences are loaded before the views so the ids are set before any search can start.
        getPrefrence();
        initView();
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled; returning false for other actions leaves them
                // to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    performSearch();
                    InputMethodManager inputManager = (InputMethodManager) HomeworkSearch.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed after the search starts so the results list is not
                    // covered.
                    inputManager.hideSoftInputFromWindow(HomeworkSearch.this.searchBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    handled = true;
                }
                return handled;
            }
        });
        return searchView;
    }

    private void initView() {
        searchBox = (EditText) searchView.findViewById(R.id.search_box);
        list = (RecyclerView) searchView.findViewById(R.id.list);
        noData = (TextView) searchView.findViewById(R.id.no_data);
        buttonCancle = (ImageView) searchView.findViewById(R.id.button_cancle);
        buttonBack = (ImageView) searchView.findViewById(R.id.button_back);
        helper = DBhelper.getInstance();
        _mContext = getActivity();
        logWriter = LogFileWriter.getInstance();
        // Results are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        list.setLayoutManager(layoutManager);

        buttonBack.setOnClickListener(this);
        buttonCancle.setOnClickListener(this);
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel button is shown only while the box holds at least one character,
                // including spaces.
                if (s.length() > 0) {
                    buttonCancle.setVisibility(View.VISIBLE);
                } else {
                    buttonCancle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getPrefrence() {
        prefUtils = new SharedPrefUtil(getActivity());
        // All three ids come from the same preference group, so they follow the class, section and
        // subject the user last selected.
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
    }

    private void performSearch() {
        // The table is created on every search action, before the keyword is checked.
        helper.createTeacherNotes_Table("Teacher_Notes_Search");
        keyword = searchBox.getText().toString().trim();
        noData.setVisibility(View.GONE);
        // The limit counts trimmed characters: "ab" is rejected with a toast, while "abc" starts a
        // network check.
        if (keyword != null && keyword.trim().length() > 2) {

            // With a null handler, ResultReceiver delivers the result on whatever thread sends it,
            // which is why onReceiveResult moves its work onto the UI thread.
            NetworkReceiver myResultReceiver = new NetworkReceiver(null);
            Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
            msgIntent.putExtra("receiver", myResultReceiver);
            getActivity().startService(msgIntent);

        } else {
            Toast.makeText(_mContext, "Search keyword must have contains alteast three letters or more.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // Clearing the is_search_enabled flag, removing this fragment and showing the bar
                // and filter view again restores the screen that opened the search.
                prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, false);
                getActivity().getSupportFragmentManager().beginTransaction().remove(HomeworkSearch.this).commit();
                ((ActionBarActivity) getActivity()).getSupportActionBar().show();
                CreateHomework.HideShowToolBarView hideView = (CreateHomework.HideShowToolBarView) getActivity();
                hideView.showfilterView();

                break;
            case R.id.button_cancle:
                // Clearing the text also hides the cancel button through the TextWatcher; the
                // explicit hide covers the case where the text was already empty.
                searchBox.setText("");
                list.setAdapter(null);
                noData.setVisibility(View.GONE);
                buttonCancle.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Sends a GET to the homework search endpoint with the stored student id, school, class,
     * section, keyword and access token. It returns an empty list when the response is empty, when
     * status is not "1", or when any exception is thrown.
     */
    private ArrayList<StudentHomeworkMetadata> searchStudenthomework(String keyword) {
        ArrayList<StudentHomeworkMetadata> resultList = new ArrayList<StudentHomeworkMetadata>();
        try {
            String studentID = prefUtils.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id");
            // URLEncoder writes a space as "+", so the replace turns it into "%20"; for example
            // "unit test" is sent as "unit%20test".
            String url = "?student_id=" + studentID + "&school_id=" + AppConstant.SCHOOL_IDD + "&class_id=" + classId + "&section_id=" + sectionId + "&keyword=" + URLEncoder.encode(keyword, "UTF-8").replace("+", "%20") + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            MakeHTTPConnection makeHttpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
            String response = makeHttpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_HOMEWORKASSIGNMENT_INDEX_SEARCH + url);
            // the access token is left out of the log
            if (AppConstant.IS_WRITE_LOG)
                logWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "===" + getClass().getName() + "====homework search url is========" + url.split("&access_token=")[0], "===response is===" + response, AppConstant.HOMEWORK_LOG_FILE);

            if (response != null && response.trim().length() > 0) {
                Log.e("result", response);
                JSONObject jObject = new JSONObject(response);
                String status = jObject.optString("status");
                // The status field is compared as text, ignoring case, so only a string "1" counts
                // as success.
                if (status != null && status.equalsIgnoreCase("1")) {

                    JSONArray content = jObject.optJSONArray("contents");
                    ArrayList<String> firstList = new ArrayList<>();
                    ArrayList<String> secondList = new ArrayList<>();
                    resultList = JsonParsing.parseStudentHomeworkList(content, "Search", firstList, secondList);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (AppConstant.IS_WRITE_LOG)
                logWriter.writeExceptionFile("exception while fetching homework search list", e, AppConstant.HOMEWORK_LOG_FILE);
        }

        return resultList;
    }

    /**
     * Searches as a teacher, using the teacher id stored in the local database. Like the student
     * search, it returns an empty list on an empty response, a status other than "1", or any
     * exception.
     */
    private ArrayList<TeacherHomeworkTableInfo> searchHomeworWithKeyword(String keyword) {
        ArrayList<TeacherHomeworkTableInfo> resultList = new ArrayList<TeacherHomeworkTableInfo>();

        try {
            String teacherId = helper.readTeacherId();
            MakeHTTPConnection makeHttpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
            // The keyword is percent-encoded as UTF-8. For example, "unit test" is sent as
            // "unit%20test" and reserved characters such as & or # are escaped too.
            String url = "?school_id=" + AppConstant.SCHOOL_IDD + "&teacher_id=" + teacherId + "&keyword=" + URLEncoder.encode(keyword, "UTF-8").replace("+", "%20") + "&access_token=" + prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            String response = makeHttpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_HOMEWORKASSIGNMENT_INDEX_SEARCH + url);

            // the access token is left out of the log
            if (AppConstant.IS_WRITE_LOG)
                logWriter.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime() + "===" + getClass().getName() + "====homework search url is========" + url.split("&access_token=")[0], "===response is===" + response, AppConstant.HOMEWORK_LOG_FILE);

            if (response != null && response.trim().length() > 0) {
                Log.e("result", response);
                String status = new JSONObject(response).optString("status");
                if (status != null && status.equalsIgnoreCase("1")) {
                    // The response text is parsed again here to get the contents array; the parser
                    // tags each row with the "Search" source.
                    resultList = new JsonParsing(MainDashBord.currentActivity).parseTeacherHomeWorkLisitingData(
                            new JSONObject(response).optJSONArray("contents"), "Search");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (AppConstant.IS_WRITE_LOG)
                logWriter.writeExceptionFile("exception while fetching homework search list", e, AppConstant.HOMEWORK_LOG_FILE);
        }

        return resultList;
    }

    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        getPrefrence();
        fetchAllAssignmentList = new ArrayList<TeacherHomeworkTableInfo>();
        fetchAllAssignmentList.clear();
        String fetchQuery = "Select * From Teacher_Home_Work_Search";
        Cursor cur = helper.fetchData(fetchQuery);
        fetchAllAssignmentList.clear();
        fetchAllAssignmentList = helper.fetchHomeworkFromCursor(cur);

        adapter = new HomeworkListAdapter(_mContext, "Search", fetchAllAssignmentList, HomeworkSearch.this, "homework");
        list.setAdapter(adapter);

        // Only when online is the search run again; doInBackground takes its keyword from
        // searchBox, so with an empty box it skips every query and onPostExecute shows noData.
        if (AppConstant.IS_ONLINE) {
            SearchAsync async = new SearchAsync();
            async.execute(AppConstant.SEARCH_HOMEWORK_KEYWORD);
        }
    }

    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }

    /**
     * Fills result for teachers or studentresult for students on a worker thread; onPostExecute
     * reads them back on the UI thread.
     */
    private class SearchAsync extends AsyncTask<String, Void, String> {
        LogFileWriter logWriter;
        ArrayList<TeacherHomeworkTableInfo> result;
        ArrayList<StudentHomeworkMetadata> studentresult;
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            logWriter = LogFileWriter.getInstance();
            result = new ArrayList<TeacherHomeworkTableInfo>();
            studentresult = new ArrayList<StudentHomeworkMetadata>();

            // The list stays hidden until onPostExecute decides between the results and the
            // no-data text.
            list.setVisibility(View.GONE);
        }

        @SuppressWarnings("static-access")
        @Override
        protected String doInBackground(String... params) {
            try {


                // The cache table must exist before the Delete and insert below run against it.
                helper.createTeacherHomeWork_Table("Teacher_Home_Work_Search");
                String searchKeyword = searchBox.getText().toString().trim();
                if (searchKeyword.length() > 0) {
                    // The keyword is saved globally so refreshListData can repeat this search
                    // later.
                    AppConstant.SEARCH_HOMEWORK_KEYWORD = searchKeyword;
                    if (AppConstant.IS_ONLINE) {

                        result.clear();
                        studentresult.clear();
                        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                            studentresult = searchStudenthomework(searchKeyword);

                        } else {
                            result = searchHomeworWithKeyword(searchKeyword);
                        }
                        // Deleting first makes the cache hold only this search's rows instead of
                        // piling up earlier results.
                        String query = "Delete from Teacher_Home_Work_Search";
                        helper.executeSQLQuery(query);
                        helper.insertIntoTeacherHomeWork_Table(result, "Teacher_Home_Work_Search", "insert");

                        String fetchQuery = "Select * From Teacher_Home_Work_Search";

                        // The rows are read back from the table, so the list shows them as they
                        // were stored.
                        Cursor cur = helper.fetchData(fetchQuery);
                        result.clear();
                        result = helper.fetchHomeworkFromCursor(cur);


                    } else {
                        // Offline searches match the keyword anywhere in the title or content of
                        // the locally stored homework. group by id_unique_hash returns one row for
                        // each hash when several rows share it.
                        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                            // quotes are doubled so the keyword stays inside the SQL string literal
                            String escapedKeyword = HomeworkSearch.this.keyword.replace("'", "''");
                            // For example, the keyword O'Neil becomes O''Neil, so the pattern
                            // '%O''Neil%' matches titles that contain O'Neil.
                            String query = "Select * from Student_Homework WHERE (assignment_title LIKE '%" + escapedKeyword + "%' OR content LIKE '%" + escapedKeyword + "%') group by id_unique_hash";
                            System.out.println("query is=====" + query);
                            studentresult = helper.readStudentHomework(query);

                        } else {
                            // quotes are doubled so the keyword stays inside the SQL string literal
                            String escapedKeyword = searchKeyword.replace("'", "''");
                            String query = "Select * from Teacher_Home_Work WHERE (title LIKE '%" + escapedKeyword + "%' OR content LIKE '%" + escapedKeyword + "%') group by id_unique_hash";
                            Cursor cursor = helper.fetchData(query);
                            result = helper.fetchHomeworkFromCursor(cursor);
                        }


                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                if (AppConstant.IS_WRITE_LOG)
                    logWriter.writeExceptionFile("exception while fetching homework search list", e, AppConstant.HOMEWORK_LOG_FILE);
            }

            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Either list being non-empty shows the list, but the adapter is chosen by user type,
            // not by which list has rows.
            if (this.result.size() > 0 || studentresult.size() > 0) {
                list.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);

                if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
                    StudentHomewrokListAdapter adapter = new StudentHomewrokListAdapter(_mContext, "Search", studentresult, HomeworkSearch.this, "homework");
                    list.setAdapter(adapter);
                } else {
                    adapter = new HomeworkListAdapter(_mContext, "Search", this.result, HomeworkSearch.this, "homework");
                    list.setAdapter(adapter);
                }


            } else {
                list.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Its resultCode and resultData are not read; the choice between searching and showing a
     * network message depends only on AppConstant.IS_ONLINE.
     */
    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // The task has to be started and the views touched on the main thread, so the work is
            // posted to MainDashBord.currentActivity.
            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppConstant.IS_ONLINE) {
                        SearchAsync async = new SearchAsync();
                        // It runs with the keyword captured when the search action was pressed.
                        async.execute(keyword);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        noData.setText("Network issue. Please try again.");
                        Toast.makeText(_mContext, "Network issue. Please try again.", Toast.LENGTH_LONG).show();

                    }
                }
            });

        }
    }
}
