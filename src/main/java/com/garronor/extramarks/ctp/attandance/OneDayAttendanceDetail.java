/*
 * Shows one student's attendance for a single chosen date, grouped under date header rows. Rows
 * come from the server when online and from a local database table when offline. onCreateView
 * reads class, section, subject and session ids from shared preferences and the student id and
 * date from the arguments; building NetworkReceiver then starts the first load.
 * GetStudentAttendanceList fetches JSON in the background, and fetchingAllPeriodAttendance turns
 * it into models, header and entry rows in data, and stored records, while
 * readStudentAttendanceData fills data the same way from a cursor. A subject choice flows from the
 * dialog through returnValue and setDataIntoList, which rebuild the static seachList and id_array
 * before starting a new fetch.
 */
package com.garronor.extramarks.ctp.attandance;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.AttendanceHeaderListAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.StudentMultipleSubject;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneDayAttendanceDetail extends Fragment implements FetchValue,
        View.OnClickListener,MainDashBord.RefreshList, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Adapter for the horizontal list of chosen subject names; a new instance is attached whenever
     * seachList is rebuilt with entries.
     */
    MultiSearchAdapter horizontalAdapter;
    View view;
    Context _mContext;
    /**
     * Models from the latest load, reset by each task in onPreExecute and by each offline load;
     * what the list shows is driven by data, not by this list.
     */
    ArrayList<StudentAttendanceHistoryMetadata> getAllLecturesAttendance;
    TextView subjectName,dateName,noData;
    /**
     * Static, so one list is shared by every instance of this fragment; initViews replaces it with
     * an empty list each time a view is created.
     */
    static ArrayList<SearchItemMetaData> seachList;
    SearchItemMetaData metaItem;
    RecyclerView horizontalView;
    DBhelper dBhelper;
    MakeHTTPConnection httpConn;
    /**
     * Subject ids for the request, static like seachList and reset in initViews. Only the first
     * element reaches the URL, and a single 0 is the value the code uses when no particular
     * subject is chosen.
     */
    static JSONArray id_array;
    /**
     * fromDate and toDate both come from the same "date_selected" argument, so every online and
     * offline query covers one day; sessionId decides which URL form doInBackground builds.
     */
    String studenId="",classID="",sectionid="",fromDate="",subjectId="",toDate="",sessionId="";
    AttendanceHeaderListAdapter adapter;
    /**
     * Flattened rows for AttendanceHeaderListAdapter: type 0 is a date header and type 1 an
     * attendance entry, and both point at the same model.
     */
    ArrayList<AttendanceHeaderListAdapter.Item> data;
    SwipeRefreshLayout refreshable_view;
    RecyclerView verticalView;
    RelativeLayout dateLay;
    SharedPrefUtil prefUtils;
    /**
     * Set in onPreExecute so that onRefresh can refuse to start a second fetch while one is still
     * pending or running.
     */
    GetStudentAttendanceList runningTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.one_day_attendance, container, false);
        _mContext=getActivity();
        getPrefrence();
        initViews();
        studenId = getArguments().getString("student_id");
        fromDate = getArguments().getString("date_selected");
        toDate = getArguments().getString("date_selected");
        // Order matters here: preferences, views and arguments must all be set before this
        // receiver is built, because its constructor posts the first load through runOnUiThread,
        // which runs at once on the main thread. Only then is the receiver handed to the
        // NetworkCheck service.
        OneDayAttendanceDetail.NetworkReceiver myResultReceiver = new OneDayAttendanceDetail.NetworkReceiver(null);
        Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        getActivity().startService(msgIntent);
        return view;
    }

    /**
     * Reads class, section and subject from the class-section preference group and the session id
     * from the user-details group; every later query and URL is built from these strings.
     */
    private void getPrefrence() {
        prefUtils=new SharedPrefUtil(_mContext);
        classID=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionid=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,	AppConstant.SELECTED_SECTION_ID);
        subjectId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID);
        sessionId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,AppConstant.SELECTED_SESSION_ID);
    }

    private void initViews(){
        // Starting with a single 0 gives the first fetch a subject id before any subject filter
        // has been chosen.
        id_array=new JSONArray();
        id_array.put(0);
        dBhelper= DBhelper.getInstance();
        httpConn=new MakeHTTPConnection(_mContext);
        seachList = new ArrayList<SearchItemMetaData>();
        metaItem = new SearchItemMetaData();

        verticalView = (RecyclerView) view.findViewById(R.id.recyclerviewVertical);
        RecyclerView.LayoutManager verticallayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) verticallayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        verticalView.setLayoutManager(verticallayoutManager);
        dateLay=(RelativeLayout)view.findViewById(R.id.date_filter_lay);
        subjectName = (TextView)view.findViewById(R.id.subject_name);
        dateName =(TextView)view.findViewById(R.id.date_name);
        noData =(TextView)view.findViewById(R.id.no_data);

        subjectName.setOnClickListener(this);
        refreshable_view = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshable_view.setColorSchemeResources(R.color.homework_header);
        refreshable_view.setOnRefreshListener(this);

        // Pull-to-refresh is only enabled while the list is scrolled to the top
        verticalView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstPos = ((LinearLayoutManager) layoutManager)
                            .findFirstCompletelyVisibleItemPosition();
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, so both 0 and -1 fall into the branch that re-enables the swipe.
                    if (firstPos > 0) {
                        refreshable_view.setEnabled(false);
                    } else {
                        refreshable_view.setEnabled(true);
                        // Once back at the top, a drag made while a refresh is already running is
                        // stopped.
                        if (verticalView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                                && refreshable_view.isRefreshing()) {
                            verticalView.stopScroll();
                        }
                    }
                } catch (Exception npe) {

                }
            }
        });

        data = new ArrayList<>();
        horizontalView = (RecyclerView) view.findViewById(R.id.recyclerviewHorizontal);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager2).setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalView.setLayoutManager(layoutManager2);

        horizontalAdapter = new MultiSearchAdapter(
                seachList, this,classID,sectionid);
        horizontalView.setAdapter(horizontalAdapter);
        // The subject strip stays hidden until setDataIntoList or refreshListData finds at least
        // one chosen subject.
        horizontalView.setVisibility(View.GONE);

        // data is still empty here, so no rows appear until a load finishes and attaches a new
        // adapter.
        adapter=new AttendanceHeaderListAdapter(data,getActivity());
        verticalView.setAdapter(adapter);
    }

    private void intiListViews(){
    }
    /**
     * Fetches one day's attendance for the subject ids it was given. The rows it builds land in
     * data, which onPostExecute reads on the main thread to show either the list or the no-data
     * text.
     */
    private class GetStudentAttendanceList extends AsyncTask<String, String ,ArrayList<StudentAttendanceHistoryMetadata>> {
        JSONArray idArray;
        GetStudentAttendanceList(JSONArray array){
            idArray=array;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runningTask = this;

            // data is replaced by a new list below, so the adapter attached earlier keeps the old
            // one; that is why onPostExecute builds a fresh adapter instead of only notifying.
            noData.setVisibility(View.GONE);
            verticalView.setVisibility(
                    View.GONE);
            getAllLecturesAttendance=new ArrayList<>();
            data = new ArrayList<>();
        }
        @Override
        protected ArrayList<StudentAttendanceHistoryMetadata> doInBackground(String... params) {
            // When offline nothing is fetched and the empty list from onPreExecute is returned, so
            // onPostExecute shows the no-data text.
            if(AppConstant.IS_ONLINE) {
                try {
                    String school_id = AppConstant.SCHOOL_IDD, userType = "STUDENT";
                    String Jsonresponse = "";
                    String url = "";

                    // A non-empty session id selects the path-segment form, such as
                    // .../school_id/S/user_id/U/..., without user_type; otherwise the query-string
                    // form with user_type=STUDENT is used. Either way only idArray's first element
                    // is sent as subject_id.
                    if(sessionId.trim().length()>0){
                        url = "school_id/" + AppConstant.SCHOOL_IDD + "/user_id/" + studenId + "/class_id/" + classID + "/section_id/" + sectionid + "/subject_id/" + idArray.getString(0) + "/from_date/" + fromDate + "/to_date/" +toDate;

                    }else{
                        url = "?school_id=" + AppConstant.SCHOOL_IDD + "&user_type=" + userType + "&user_id=" + studenId + "&class_id=" + classID + "&section_id=" + sectionid + "&subject_id=" + idArray.getString(0) + "&from_date=" + fromDate + "&to_date=" +toDate;

                    }

                    // Each configured prefix is cut at its first "/soap/", keeping only the part
                    // before it (the whole string if it has none). The attendance endpoint and the
                    // parameters are then appended.
                    Jsonresponse = httpConn.
                            makeHTTPGetRequest(JsonConstants.SERVER_URL.split("/soap/")[0]+JsonConstants.APPLICATION_FOLDER_PATH.split("/soap/")[0]
                                    + JsonConstants.TEACHER_ATTENDANCE_HISTORY_LIST_ETL +url);

                    Log.e("attendance","=====attendance responce====="+Jsonresponse);
                    if (Jsonresponse != null) {
                        JSONObject json = new JSONObject(Jsonresponse);
                        // Records are used only when status is 1 and attendanceHistory is a
                        // non-empty array; any other reply leaves both lists empty.
                        if (json.optInt("status") == 1) {
                            JSONArray array = json.optJSONArray("attendanceHistory");

                            if (array != null && array.length() > 0) {

                                getAllLecturesAttendance.addAll(fetchingAllPeriodAttendance(array,studenId));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or network failure keeps whatever was gathered before it, so a
                    // partial day can still be shown.
                    return getAllLecturesAttendance;
                }
            }

            return getAllLecturesAttendance;
        }

        @Override
        protected void onPostExecute(ArrayList<StudentAttendanceHistoryMetadata> result) {
            super.onPostExecute(result);

            refreshable_view.setRefreshing(false);
            // The choice is made on data rather than on the returned list, since data holds the
            // header and entry rows the adapter needs.
            if (data.size() > 0) {
                noData.setVisibility(View.GONE);
                verticalView.setVisibility(
                        View.VISIBLE);
                adapter=new AttendanceHeaderListAdapter(data,getActivity());
                adapter.notifyDataSetChanged();
                verticalView.setAdapter(adapter);
            } else {
                noData.setVisibility(View.VISIBLE);

            }
        }

    }
    /**
     * Turns each server record into a model, appends header and entry rows to data, and saves
     * records through DBhelper. The returned list holds one model for each record processed before
     * any failure.
     */
    private ArrayList<StudentAttendanceHistoryMetadata> fetchingAllPeriodAttendance(JSONArray array,String studentId){
        ArrayList<StudentAttendanceHistoryMetadata> tempList=new ArrayList<>();
        StudentAttendanceHistoryMetadata model;
        JSONObject object;
        ArrayList<String> dateList=new ArrayList<>();
        try{
            for (int i = 0; i < array.length(); i++) {
                object=array.optJSONObject(i);
                model=new StudentAttendanceHistoryMetadata();
                model.setAttendanceMasterID(object.optString("attendence_master_id"));
                model.setAttendanceStatus(object.optString("attend"));
                model.setClassID(object.optString("class_id"));
                model.setClassName(object.optString("class_name"));
                model.setStudentId(studentId);
                model.setSectionID(object.optString("section_id"));
                model.setSectionName(object.optString("section_name"));
                model.setSubjectID(object.optString("subject_id"));
                model.setSubjectName(object.optString("subject_name"));
                // "datetime" is split at spaces: the first part becomes the date used for grouping
                // and the second the time.
                String[] dateTime=object.optString("datetime").split(" ");
                if(dateTime.length>0){
                    model.setDate(dateTime[0]);
                    model.setTime(dateTime[1]);
                    // A header row precedes the first entry of each date
                    if(!dateList.contains(dateTime[0])){
                        dateList.add(dateTime[0]);
                        // For records dated D1, D1, D2 the rows are header D1, entry, entry,
                        // header D2, entry: five rows for three records, and each header reuses
                        // the first model of its date.
                        data.add(new AttendanceHeaderListAdapter.Item(0,model));
                        data.add(new AttendanceHeaderListAdapter.Item(1,model));
                    }
                    else{
                        data.add(new AttendanceHeaderListAdapter.Item(1,model));
                    }
                }

                // After each record, the list built so far is passed to the database helper
                // together with the student id.
                tempList.add(model);
                if (tempList.size() > 0) {
                    dBhelper.insertStudentAttendanceData(tempList, studentId);
                }
            }
        }catch (Exception e){
            // A failure ends the loop but keeps the rows in data and the models already in the
            // list.
            e.printStackTrace();
        }
        return tempList;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_name:

                openSubjectDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilds data from a cursor of stored attendance rows, using the same date-header grouping
     * as fetchingAllPeriodAttendance, and returns the models. data is cleared first so rows from
     * an earlier load never mix in.
     */
    public ArrayList<StudentAttendanceHistoryMetadata> readStudentAttendanceData(Cursor cursor) {
        Log.d("student fetch query","get student attendance=="+cursor);
        ArrayList<StudentAttendanceHistoryMetadata> resultList = new ArrayList<>();
        try{
            StudentAttendanceHistoryMetadata metadata;
            ArrayList<String> dateList=new ArrayList<>();
            data.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    try{
                        metadata = new StudentAttendanceHistoryMetadata();
                        // The stored "id" column fills the attendance master id, and "status"
                        // fills the attendance status.
                        metadata.setAttendanceMasterID(cursor.getString(cursor.getColumnIndex("id")));
                        metadata.setClassID(cursor.getString(cursor.getColumnIndex("class_id")));
                        metadata.setClassName(cursor.getString(cursor.getColumnIndex("class_name")));
                        metadata.setSectionID(cursor.getString(cursor.getColumnIndex("section_id")));
                        metadata.setSectionName(cursor.getString(cursor.getColumnIndex("section_name")));
                        metadata.setSubjectID(cursor.getString(cursor.getColumnIndex("subject_id")));
                        metadata.setStudentId(cursor.getString(cursor.getColumnIndex("student_id")));
                        metadata.setSubjectName(cursor.getString(cursor.getColumnIndex("subject_name")));
                        metadata.setDate(cursor.getString(cursor.getColumnIndex("date")));
                        metadata.setTime(cursor.getString(cursor.getColumnIndex("time")));
                        metadata.setAttendanceStatus(cursor.getString(cursor.getColumnIndex("status")));
                        if(!dateList.contains(metadata.getDate())){
                            dateList.add(metadata.getDate());
                            data.add(new AttendanceHeaderListAdapter.Item(0,metadata));
                            data.add(new AttendanceHeaderListAdapter.Item(1,metadata));
                        }
                        else{
                            data.add(new AttendanceHeaderListAdapter.Item(1,metadata));
                        }
                        resultList.add(metadata);

                    }catch (Exception e){
                        // A row that fails to read is skipped, and the rest of the cursor is still
                        // processed.
                        e.printStackTrace();
                    }
                }
            }

            // The cursor is closed here, so callers must not use it afterwards. A null cursor
            // makes this call throw, and the outer catch logs it and an empty list is returned.
            cursor.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        return resultList;
    }
    /**
     * Passes the current selection to the subject dialog as names each followed by "-" (Math and
     * Science give "Math-Science-"), along with "classID:sectionid". Request code 2 makes this
     * fragment the dialog's target.
     */
    private void openSubjectDialog(){

        String subjectnames="";
        if(seachList.size()>0) {
            for (int i = 0; i < seachList.size(); i++) {
                subjectnames =subjectnames+ seachList.get(i).getName()+"-";
            }
        }
        Log.e("subjectnames","subject name===="+subjectnames);
        StudentMultipleSubject dialog = new StudentMultipleSubject();
        Bundle b = new Bundle();
        b.putString("from","Subject");
        b.putString("class_section",classID+":"+sectionid);
        b.putString("Selected", subjectnames);
        dialog.setTargetFragment(OneDayAttendanceDetail.this, 2);
        dialog.setArguments(b);
        dialog.show(getFragmentManager(), "show");

    }
    @Override
    public void returnValue(String val) {
        // The chosen value arrives in the same dash-joined form and is applied by setDataIntoList.
        setDataIntoList(val);
    }

    @Override
    public void returnValueFromDialog(String value, String from) {

    }
    @Override
    public void changeValOfPos(String val, int pos) {

    }

    /**
     * Re-resolves subject ids from the current seachList and reloads. The parameters are not used;
     * the fragment's own class and section fields are.
     */
    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        try {

            if (seachList.size() > 0) {

                // Each name is wrapped in single quotes with inner quotes doubled, so Math and
                // O'Neil become 'Math','O''Neil' for the IN clause.
                String subject_names = "'";
                String comma = "";
                for (int i = 0; i < seachList.size(); i++) {
                    if (i > 0)
                        comma = ",'";
                    subject_names = subject_names + comma
                            + seachList.get(i).getName().replace("'", "''") + "'";
                }
                Log.e("subject_names",subject_names);
                String query="";
                String from_colomn="";
                // Teachers resolve ids from their lecture table filtered by class and section, and
                // other users from subject_info by name only. The matching column name is passed
                // to createSubjectIdArray.
                if(AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")){
                    query="Select Subject_ID from Teacher_Lecture_Information Where class_id='"+classID+"'AND section_id='"+sectionid+"'AND Subject_Name IN("+subject_names+")";
                    from_colomn="Subject_ID";
                }else{
                    query="Select subject_id from subject_info Where subject_name IN("+subject_names+")";
                    from_colomn="subject_id";
                }
                Cursor cursor=dBhelper.fetchData(query);
                if (cursor!=null) {
                    id_array = AppConstant.createSubjectIdArray(cursor, from_colomn);
                    cursor.close();
                }
            } else {
                // With nothing selected the ids fall back to a single 0 and the label reads "All
                // Subjects".
                id_array=null;
                id_array=new JSONArray();
                id_array.put(0);
                seachList.clear();
            }
            if (seachList.size() > 0) {
                horizontalView.setVisibility(View.VISIBLE);
                horizontalAdapter = new MultiSearchAdapter(seachList, this,classID,sectionid);
                horizontalAdapter.notifyDataSetChanged();
                horizontalView.setAdapter(horizontalAdapter);
                subjectName.setText("Select Subjects");

            } else {
                subjectName.setText("All Subjects");
                horizontalView.setAdapter(null);
                horizontalView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // No task starts when the lookup produced no ids. On API 11 and later the task goes to the
        // thread pool executor, so it runs in parallel rather than queuing behind other AsyncTasks
        // on the serial executor.
        if (id_array.length() > 0) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        GetStudentAttendanceList getStudentAttendanceList=new GetStudentAttendanceList(id_array);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            getStudentAttendanceList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            getStudentAttendanceList.execute();
                        }
                    } catch (Exception e) {
                        System.out.print("Exception....");
                    }
                }
            });
        }
    }
    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {

    }
    /**
     * Applies a dialog result: splits it on "-" into subject names, resolves their ids, updates
     * the subject strip and label, then starts a fetch. "Math-Science-" yields Math and Science,
     * because Java's split drops trailing empty strings.
     */
    private void setDataIntoList(String val) {
        try {
            String[] temp;
            // The ids start empty, so a null or empty value leaves nothing to send and no fetch is
            // started.
            id_array=null;
            id_array= new JSONArray();
            seachList.clear();
            if (val != null && val.length() > 0) {

                temp = val.split("-");
                // Any value containing "All" anywhere selects every subject: the ids become [0]
                // and seachList stays empty.
                if (!val.contains("All")) {


                    for (int i = 0; i < temp.length; i++) {
                        metaItem = new SearchItemMetaData();
                        metaItem.setName(temp[i]);
                        seachList.add(metaItem);
                    }
                    if (seachList.size() > 0) {

                        String subject_names = "'";
                        String comma = "";
                        for (int i = 0; i < seachList.size(); i++) {
                            if (i > 0)
                                comma = ",'";
                            subject_names = subject_names + comma
                                    + seachList.get(i).getName().replace("'", "''") + "'";
                        }
                        Log.e("subject_names",subject_names);
                        String query="";
                        String from_colomn="";
                        if(AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")){
                            query="Select Subject_ID from Teacher_Lecture_Information Where class_id='"+classID+"'AND section_id='"+sectionid+"'AND Subject_Name IN("+subject_names+")";
                            from_colomn="Subject_ID";
                        }else{
                            query="Select subject_id from subject_info Where subject_name IN("+subject_names+")";
                            from_colomn="subject_id";
                        }
                        Cursor cursor=dBhelper.fetchData(query);
                        if (cursor!=null) {
                            id_array = AppConstant.createSubjectIdArray(cursor, from_colomn);
                            cursor.close();
                        }
                    } else {
                        id_array=null;
                        id_array=new JSONArray();
                        id_array.put(0);
                        seachList.clear();
                    }

                } else {
                    id_array=null;
                    id_array=new JSONArray();
                    id_array.put(0);
                    seachList.clear();

                }
                if (seachList.size() > 0) {
                    horizontalView.setVisibility(View.VISIBLE);
                    horizontalAdapter = new MultiSearchAdapter(seachList, this,classID,sectionid);
                    horizontalAdapter.notifyDataSetChanged();
                    horizontalView.setAdapter(horizontalAdapter);
                    subjectName.setText("Select Subjects");

                } else {
                    subjectName.setText("All Subjects");
                    horizontalView.setAdapter(null);
                    horizontalView.setVisibility(View.GONE);
                }

            }

            if (id_array.length() > 0) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GetStudentAttendanceList getStudentAttendanceList=new GetStudentAttendanceList(id_array);
                        // Unlike refreshListData, this path always uses the default executor.
                        getStudentAttendanceList.execute();
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Swipe handler. When online it reloads with the current ids unless a task is still pending or
     * running; when offline it stops the spinner and reloads from the database.
     */
    @Override
    public void onRefresh() {
        try{
            if(AppConstant.IS_ONLINE){
                if(id_array!=null){
                    if (id_array.length() > 0) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (runningTask != null && runningTask.getStatus() != AsyncTask.Status.FINISHED) {
                                    return;
                                }
                                GetStudentAttendanceList getStudentAttendanceList=new GetStudentAttendanceList(id_array);
                                getStudentAttendanceList.execute();
                            }
                        });
                    }
                }
            }else{
                refreshable_view.setRefreshing(false);
                loadDataInOffline();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Receiver handed to the network check service; on creation it loads the
     * attendance from the server when online, otherwise from the local database
     */

    private class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);
            // Because the constructor runs on the main thread from onCreateView, this runnable
            // executes immediately, so loading starts before the service is even started.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppConstant.IS_ONLINE) {
                        try {
                            GetStudentAttendanceList getStudentAttendanceList=new GetStudentAttendanceList(id_array);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                getStudentAttendanceList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                getStudentAttendanceList.execute();
                            }
                        } catch (Exception e) {
                            System.out.print("Exception....");
                        }
                        // The subject selector is shown when online; loadDataInOffline hides it
                        // when no stored rows are found.
                        subjectName.setVisibility(View.VISIBLE);
                    } else {
                        loadDataInOffline();
                    }
                }
            });
        }
    }
    /**
     * Method to load Data in Offline Mode
     */
    private void loadDataInOffline() {
        try {

            // Offline rows are filtered by class, section, student and a date range whose two ends
            // are equal, so one day is read. The subject filter plays no part in this query.
            String query="Select * from student_attendance_record where class_id='"+classID+"' AND section_id='"+sectionid+"' AND date between '"+fromDate+"' AND '"+toDate+"' AND student_id='"+studenId+"'";
            Log.e("query",""+query);
            Cursor cur = dBhelper.fetchData(query);
            getAllLecturesAttendance=new ArrayList<>();
            getAllLecturesAttendance.clear();
            getAllLecturesAttendance.addAll(readStudentAttendanceData(cur));
            // As online, visibility follows data, which readStudentAttendanceData has just
            // refilled from the cursor.
            if (data.size() > 0) {
                noData.setVisibility(View.GONE);
                verticalView.setVisibility(
                        View.VISIBLE);
                adapter=new AttendanceHeaderListAdapter(data,getActivity());
                adapter.notifyDataSetChanged();
                verticalView.setAdapter(adapter);
            } else {
                subjectName.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noData.setText("No data available in offline mode.");

            }
        } catch (Exception e) {

        }
    }
}
