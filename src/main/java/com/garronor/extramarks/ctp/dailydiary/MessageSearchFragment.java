/*
 * Shows a list of recipient groups and, once a group is picked, the people in it, with a row of
 * 0/1 flags that tracks which of them are selected. The group list comes from a static list set by
 * createInstance, and a tap on a group calls returnValueFromDialog with "share". For "staff" and
 * "admin" that call reads teachers of that user type from the local database. For a class and then
 * a section picked through the dialogs, it starts FetchAllStudentOfSchool, which posts to the
 * server, stores the students locally and then reloads them from the database. returnValue saves
 * the chosen user ids in shared preferences, and fetchTeacherListFromDB reads them back to
 * preselect rows.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Model.SendTo_User;
import com.garronor.extramarks.ctp.adapters.DiarySearchPopupAdapter;
import com.garronor.extramarks.ctp.db.DBHelperUtils;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DialogClass;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSearchFragment extends Fragment implements View.OnClickListener, FetchValue {

    /**
     * Static, so it is shared by every instance and reassigned on each onCreateView.
     */
    public static TextView selectAll ;
    RecyclerView listShareWith;
    TextView no_data;
    /**
     * One "0"/"1" flag per row of teacherOrIndividualsList, rebuilt by both fetch methods and
     * flipped as a whole by the select_all click.
     */
    public static ArrayList<String> listSelected ;
    /**
     * Holds "Select All" when every flag is "1" and "" otherwise; the select_all click tests it
     * with contains("All").
     */
    public static String allSelected = "";
    SharedPrefUtil prefUtils ;
    /**
     * Static: filled by createInstance and read in onCreateView, so all instances share the last
     * list that was passed in.
     */
    static ArrayList<SendTo_User> sendToUsers = new ArrayList<SendTo_User>();

    Context _mContext ;
    DBhelper helper ;
    ListView lstRecepient;

    /**
     * The list is stored in the static field, not in fragment arguments, so this must run before
     * onCreateView, and a later call replaces the list for every instance.
     */
    public static MessageSearchFragment createInstance(ArrayList<SendTo_User> sendTo_userArrayList)
    {
        MessageSearchFragment frag = new MessageSearchFragment() ;
        sendToUsers = sendTo_userArrayList;
        return  frag ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_users_listfor_teacher, container, false);
        lstRecepient = (ListView)v.findViewById(R.id.lstRecepient);
        // The recipient-group list is bound here from the static sendToUsers.
        User_list_wise_adapter user_list_wise_adapter = new User_list_wise_adapter(sendToUsers);
        lstRecepient.setAdapter(user_list_wise_adapter);
        no_data = (TextView) v.findViewById(R.id.no_data);


        groupLayout = (RelativeLayout) v.findViewById(R.id.from_group_of);

        listShareWith = (RecyclerView) v.findViewById(R.id.list_assign_to);

        sectionLay = (RelativeLayout) v.findViewById(R.id.section_lay);
        classLay = (RelativeLayout) v.findViewById(R.id.class_lay);
        subjectLay = (RelativeLayout) v.findViewById(R.id.subject_lay);

        subjectText = (TextView) v.findViewById(R.id.subject_text);
        classText = (TextView) v.findViewById(R.id.class_text);
        sectionText = (TextView) v.findViewById(R.id.section_text);

        classLay.setOnClickListener(this);
        subjectLay.setOnClickListener(this);
        sectionLay.setOnClickListener(this);
        selectAll = (TextView) v.findViewById(R.id.select_all);
        selectAll.setOnClickListener(this);

        // The context is taken from MainDashBord.currentActivity rather than getActivity();
        // prefUtils and the progress dialog both depend on it.
        _mContext = MainDashBord.currentActivity;
        prefUtils = new SharedPrefUtil(_mContext);
        helper = DBhelper.getInstance();
        // Flags start empty on every view creation until a fetch fills them.
        listSelected =new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listShareWith.setLayoutManager(layoutManager);
        return  v ;
    }
    /**
     * The names and ids of the chosen class, section and subject are reset by
     * returnValueFromDialog and passed on to the selection dialogs.
     */
    String className = "";
    String sectionName = "";
    String subjectName = "";

    String classId = "";
    String sectionId = "";
    String subjectId = "";
    RelativeLayout groupLayout;

    RelativeLayout sectionLay;
    RelativeLayout classLay;
    RelativeLayout subjectLay;
    TextView classText;
    TextView sectionText;
    TextView subjectText;
    /**
     * Stays null until a fetch finds rows; select_all refreshes it only when it is set.
     */
    DiarySearchPopupAdapter adapter ;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.class_lay:
                AppConstant.forSelectingHomeworkGroup = true;
                openClassDialog("class", className);
                break;
            case R.id.section_lay:
                AppConstant.forSelectingHomeworkGroup = true;
                openClassDialog("section", sectionName);
                break;
            case R.id.subject_lay:
                // A subject can be chosen only after a section, which is judged by whether the
                // section label still contains "All".
                if (sectionText.getText().toString().contains("All")) {
                    AppConstant.showSnakBar(_mContext, "Please select section first.");
                } else {
                    openSubjectDialog();
                }
                break;

            case R.id.select_all:
                // Toggles all rows. With flags [0,1,0] and allSelected "", every flag becomes "1"
                // and getDiaryClassPosition becomes ["0","1","2"]. A second click sets every flag
                // to "0", clears both Singleton lists and blanks the stored selected-user pref.
                if (allSelected.contains("All")) {
                    Singleton.getInstance().getDiaryClassPosition.clear();
                    Singleton.getInstance().teacherOrIndividualsList.clear();
                    allSelected = "";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER", "");
                    for (int i = 0; i < listSelected.size(); i++) {
                        listSelected.set(i, "0");
                    }
                } else {
                    Singleton.getInstance().getDiaryClassPosition.clear();
                    for (int i = 0; i < listSelected.size(); i++) {
                        listSelected.set(i, "1");
                        Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
                    }
                    allSelected = "Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Sends the current class and section ids and the current subject label, and registers this
     * fragment as the target with request code 3.
     */
    private void openSubjectDialog() {
        SelectionDialogs subjectDialog = new SelectionDialogs();
        Bundle b = new Bundle();
        b.putString("from", "assign_homework");
        b.putString("class_id", classId);
        b.putString("section_id", sectionId);
        b.putString("Selected", subjectText.getText().toString().trim());
        subjectDialog.setTargetFragment(this, 3);
        subjectDialog.setArguments(b);
        subjectDialog.show(getActivity().getSupportFragmentManager(), "open");
    }

    /**
     * Builds the preselected "class:section:subject" text. With from "class" and name "5" it is
     * "5:All Sections:All Subjects"; with from "section", className "5" and name "A" it is
     * "5:A:All Subjects".
     */
    private void openClassDialog(String from, String name) {
        DialogClass dClass = new DialogClass();
        Bundle b = new Bundle();
        if(from.equalsIgnoreCase("class")){
            b.putString("selected", name +":All Sections:" +"All Subjects");
        }else{
            b.putString("selected",className +":" +name +":" +"All Subjects");
        }

        b.putString("from", from);
        dClass.setArguments(b);
        dClass.setTargetFragment(this, 3);
        dClass.show(getActivity().getSupportFragmentManager(),"class");
    }

    /**
     * For "class" and "section", value must look like "name:id", because index 1 of the split is
     * read. Recipient-row taps pass the row's username with from "share", and it is matched
     * against Student, Parent, staff and admin.
     */
    @Override
    public void returnValueFromDialog(String value, String from) {

        Log.e("valll", "===value===" + value+"====from====" + from);

      // A "parent_share" result is ignored completely.
      if(!from.equalsIgnoreCase("parent_share")){
            listShareWith.setAdapter(null);
            if(value != null && !value.equalsIgnoreCase("")){
                if (from.equalsIgnoreCase("class")){
                    groupLayout.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.GONE);
                    no_data.setText(getResources().getString(R.string.select_student_list));
                    // IS_CLASS_OR_GRADE decides whether the label gets a "Class " prefix.
                    if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                        classText.setText("Class " + value.split(":")[0]);
                    }else{
                        classText.setText( value.split(":")[0]);
                    }

                    sectionText.setText("");
                    subjectText.setText("");
                    // For value "5:12", classId becomes "12" and className becomes "5". The
                    // section and subject are cleared because they belonged to the previous class.
                    classId = value.split(":")[1];
                    className = value.split(":")[0];
                    subjectName = "";
                    sectionName = "";
                    sectionId = "";
                    subjectId = "";
                    no_data.setVisibility(View.VISIBLE);
                    listShareWith.setAdapter(null);
                    selectAll.setVisibility(View.GONE);
                }else if (from.equalsIgnoreCase("section")){
                    groupLayout.setVisibility(View.VISIBLE);
                    sectionText.setText("Section " + value.split(":")[0]);
                    sectionId = value.split(":")[1];
                    sectionName = value.split(":")[0];
                    subjectText.setText("");
                    subjectLay.setVisibility(View.GONE);
                    // The shared row list is emptied before the download so stale rows are not
                    // shown while it runs.
                    teacherOrIndividualsList.clear();

                    // The task's constructor shows a SpotsDialog, which is UI work, so the task is
                    // created and started inside a UI-thread runnable.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(AppConstant.IS_ONLINE) {
                                String urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_LIST;
                                try {
                                    FetchAllStudentOfSchool fetchAllStudentOfSchool = new FetchAllStudentOfSchool(urlFetchAllStudentOfTeacher, sectionId);
                                    // From Honeycomb on, the thread-pool executor is requested
                                    // explicitly; older versions use plain execute().
                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
                                        fetchAllStudentOfSchool.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        fetchAllStudentOfSchool.execute();
                                } catch (Exception e) {
                                    System.out.print("Exception....");
                                }
                            }
                        }
                    });
                }

                // This second chain runs after the first, so for "class" it repeats the same
                // updates. For "section" its no_data text and cleared subject fields are what
                // shows until the task finishes and fetchIndividualsListFromDB redraws the list.
                if (from.equalsIgnoreCase("class")) {
                    groupLayout.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.GONE);
                    no_data.setText(getResources().getString(R.string.select_student_list));

                    if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                        classText.setText("Class " + value.split(":")[0]);
                    }else{
                        classText.setText(value.split(":")[0]);
                    }

                    classId = value.split(":")[1];
                    className = value.split(":")[0];
                    subjectName = "";
                    sectionName = "";
                    sectionId = "";
                    subjectId = "";
                    listShareWith.setAdapter(null);
                    no_data.setVisibility(View.VISIBLE);
                    selectAll.setVisibility(View.GONE);
                } else if (from.equalsIgnoreCase("section")) {

                    groupLayout.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.GONE);
                    sectionText.setText("Section " + value.split(":")[0]);
                    sectionId = value.split(":")[1];
                    sectionName = value.split(":")[0];

                    subjectName = "";
                    subjectId = "";

                    listShareWith.setAdapter(null);
                    no_data.setText(getResources().getString(R.string.select_class_section));
                    no_data.setVisibility(View.VISIBLE);

                    selectAll.setVisibility(View.GONE);
                }else if(value.equalsIgnoreCase("Student") || value.equalsIgnoreCase("Parent")){
                    groupLayout.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.GONE);
                    selectAll.setVisibility(View.GONE);
                    no_data.setText(getResources().getString(R.string.select_student_list));
                    no_data.setVisibility(View.VISIBLE);
                } else if (value.equalsIgnoreCase("staff")) {
                    groupLayout.setVisibility(View.GONE);
                        teacherOrIndividualsList.clear();
                        fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER);
                } else if (value.equalsIgnoreCase("admin")) {
                    groupLayout.setVisibility(View.GONE);
                    teacherOrIndividualsList.clear();
                    fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_ADMIN);
                }
            }
        }
    }

    /**
     * Rows currently shown in listShareWith. The selected people are read from Singleton's list of
     * the same name, which is a separate list.
     */
    public static ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList = new ArrayList<>();

    /**
     * selection is "value[:subjectName[:subjectId[:classId[:sectionId]]]]".
     */
    @Override
    public void returnValue(String selection) {
        // Fields after the first overwrite the stored subject, class and section only when
        // present. For the four group values with a non-empty Singleton selection, names and ids
        // are joined with " , ". For example, ids 7 and 9 become "7 , 9", which is stored as "7,9"
        // after every space is removed, matching the comma split in fetchTeacherListFromDB.
        Log.d("from", "comming from==" + selection);

        String val[] = selection.split(":");
        String value = val[0];
        if(val.length > 1)
            subjectName = val[1];
        if(val.length > 2)
            subjectId = val[2];
        if(val.length > 3)
            classId = val[3];
        if(val.length > 4)
            sectionId = val[4];

        if((value.equalsIgnoreCase("staff") || value.equalsIgnoreCase("Student") || value.equalsIgnoreCase("Parent") || value.equalsIgnoreCase("Admin")) && Singleton.getInstance().teacherOrIndividualsList.size()>0) {
            String comma=" , ";
            String text = "";
            String id = "";
            for(int i=0; i< Singleton.getInstance().teacherOrIndividualsList.size(); i++) {
                // The separator is dropped before the last element so the string has no trailing
                // comma.
                if(i == (Singleton.getInstance().teacherOrIndividualsList.size()-1)){
                    comma = "";
                }
                text = text  +Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherName() + comma;
                id = id + Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherUserID() + comma;
            }
            Log.e("ids", id);

            prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER", id.replaceAll(" ",""));
        }
    }


    /**
     * This FetchValue callback is left empty in this fragment.
     */
    @Override
    public void changeValOfPos(String val, int pos) {

    }


    /**
     * Reads the students of the chosen section back from the table that FetchAllStudentOfSchool
     * fills. Only the section id filters the query, and every row starts unselected, with no
     * preselection from prefs.
     */
    private void fetchIndividualsListFromDB() {
        teacherOrIndividualsList .clear();
        // The old list object is cleared before being replaced, so any other holder of that
        // reference also sees it empty.
        teacherOrIndividualsList = new ArrayList<>();
        String CLASS_ID = classId;
        String SECTION_ID = sectionId;
        String query = "Select * from all_school_student_detail WHERE student_section_id='" + SECTION_ID +"'";

        Cursor cursor = helper.fetchData(query);


        FetchAllTeacherOfSchoolMetaData metadata;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                metadata = new FetchAllTeacherOfSchoolMetaData();

                metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("student_id")));
                metadata.setTeacherUserID(cursor.getString(cursor.getColumnIndex("student_user_id")));
                metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setUserType("Student");

                teacherOrIndividualsList.add(metadata);

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // With rows, select_all is shown and a "0" flag is added per row. With none, the list is
        // unbound and "No data found" is shown.
        if(teacherOrIndividualsList.size() > 0) {
            selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                for (int i = 0; i < teacherOrIndividualsList.size(); i++) {
                    listSelected.add("0");
                }


            // sortList sorts this same list in place and returns it.
            adapter = new DiarySearchPopupAdapter(getActivity(), sortList(teacherOrIndividualsList), this);
            listShareWith.setAdapter(adapter);


            no_data.setVisibility(View.GONE);
        }else
        {
            no_data.setText("No data found");
            listShareWith.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Appends to teacherOrIndividualsList without clearing it, so callers clear it first, as both
     * the staff and admin branches do.
     */
    private void fetchTeacherListFromDB(String tableName, String user_type) {
        try {
            String query = "Select * from " + tableName + " where teacher_user_type='" + user_type + "'";

            Cursor cursor = helper.fetchData(query);

            FetchAllTeacherOfSchoolMetaData metadata;
            try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    metadata = new FetchAllTeacherOfSchoolMetaData();

                    metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("teacher_id")));
                    metadata.setTeacherUserID(cursor.getString(cursor.getColumnIndex("teacher_user_id")));
                    metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                    // Leading titles are stripped for sorting only; for example "Mrs. Lee" sorts
                    // as "Lee" while the shown name keeps the title.
                    metadata.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("teacher_name")).replaceAll("Miss. ", "").replaceAll("Mrs. ", "").replaceAll("Mr. ", ""));
                    metadata.setUserType(cursor.getString(cursor.getColumnIndex("teacher_user_type")));

                    teacherOrIndividualsList.add(metadata);

                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Rows whose user id is in the stored comma list start selected, and the rest start
            // unselected. An empty user id never matches.
            String ids_selected [] =prefUtils.fetch_Single_Value_From_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER").split(",");
            Log.e("tag", "list of=========selected" +Arrays.asList(ids_selected).toString());
            if(teacherOrIndividualsList.size() > 0) {
                selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                for (int i = 0; i < teacherOrIndividualsList.size(); i++) {
                    // String.split never returns null, and an empty pref gives [""]. For a pref of
                    // "7,9" and rows with ids 9, 4 and 7, the flags become [1,0,1].
                    if(ids_selected != null) {
                        if (ids_selected.length > 0) {
                            if (!"".equals(teacherOrIndividualsList.get(i).getTeacherUserID()) && Arrays.asList(ids_selected).contains(teacherOrIndividualsList.get(i).getTeacherUserID())) {
                                listSelected.add("1");
                            } else {
                                listSelected.add("0");
                            }
                        }
                    }else{
                        listSelected.add("0");
                    }
                }

                Log.e("tag", listSelected.toString());


                // The select_all state is derived from the flags: it is on only when no row is
                // "0", which includes a stored list that covers every row.
                if (!listSelected.contains("0")) {
                    allSelected ="Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }else{
                    allSelected ="";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                }

                adapter = new DiarySearchPopupAdapter(getActivity(), sortList(teacherOrIndividualsList), this);
                listShareWith.setAdapter(adapter);

                no_data.setVisibility(View.GONE);
            }else
            {
                // Unlike the student path, an empty teacher result hides no_data as well as
                // unbinding the list.
                no_data.setVisibility(View.GONE);
                listShareWith.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts in place by the title-free name, ignoring case; lists of zero or one entry are
     * returned unchanged. If a comparison throws, for example on a null name, the pair counts as
     * equal.
     */
    ArrayList<FetchAllTeacherOfSchoolMetaData> sortList(ArrayList<FetchAllTeacherOfSchoolMetaData> tempData) {
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<FetchAllTeacherOfSchoolMetaData>() {
                    @Override
                    public int compare(FetchAllTeacherOfSchoolMetaData lhs, FetchAllTeacherOfSchoolMetaData rhs) {
                        int result = 0;
                        try {
                            result = lhs.getNameWithoutTitle().compareToIgnoreCase(rhs.getNameWithoutTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }


    /**
     * The constructor shows a progress dialog. doInBackground posts the section request and writes
     * the returned students to the local table, and onPostExecute closes the dialog and reloads
     * the list from that table. doInBackground always returns null.
     */
    private class FetchAllStudentOfSchool extends AsyncTask<String, Void, String> {
        private String URL = "";
        private String section_id = "";

        SpotsDialog dialog;

        public FetchAllStudentOfSchool(String url, String sectionid) {
            URL = url;
            section_id = sectionid;

            dialog = new SpotsDialog(MainDashBord.currentActivity, "Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                JSONObject object = new JSONObject();
                // The request body carries the session, the stored auth token and the section id.
                object.put("session_id", AppConstant.SESSION);
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
                object.put("section_id", section_id);

                ArrayList<FetchAllTeacherOfSchoolMetaData> resultList = new ArrayList<>();
                final DBhelper helper = DBhelper.getInstance();
                DBHelperUtils helperUtils = new DBHelperUtils();
                final HttpConnector httpConnector = new HttpConnector(URL, AppController.mInstance);
                String response = httpConnector.postData(object, URL);
                // A null or blank response writes nothing, yet onPostExecute still reloads
                // whatever the table already holds for the section.
                if (response != null && response.trim().length() > 0) {
                    System.out.println("response===" + response);
                    JSONObject jObject = new JSONObject(response);
                    String requestStatus = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
                    // Rows are written only when the response status code resolves to "200".
                    if (requestStatus != null && requestStatus.equalsIgnoreCase("200")) {
                        if (AppConstant.IS_WRITE_LOG) {
                            System.out.println("response is=====FetchAllStudentOfSchool==" + response);
                        }
                        JSONObject inner_object = jObject.optJSONObject("response");
                        JSONArray jArray = inner_object.optJSONArray("student_list");

                        String tabletUserId = prefUtils.fetch_Single_Value_From_SPF("USER_DETAILS", "User_ID");
                        if (jArray != null) {
                            for (int i = 0; i < jArray.length(); i++) {
                                FetchAllTeacherOfSchoolMetaData metadata;
                                JSONObject contentJObject = jArray.getJSONObject(i);
                                String userIdFromList = contentJObject.optString("user_id");
                                // skip the logged-in user
                                if (userIdFromList != null && userIdFromList.length() > 0) {
                                    if (!tabletUserId.equalsIgnoreCase(userIdFromList)) {
                                        metadata = new FetchAllTeacherOfSchoolMetaData();
                                        metadata.setTeacherName(contentJObject.optString("name"));
                                        // The server's user_id fills both the id and the user id.
                                        metadata.setTeacherID(contentJObject.optString("user_id"));
                                        metadata.setTeacherUserID(contentJObject.optString("user_id"));
                                        metadata.setClassID(contentJObject.optString("class_id"));
                                        // The section id comes from the request, not from the
                                        // response, so the stored rows match the later query on
                                        // student_section_id.
                                        metadata.setSectionID(section_id);

                                        resultList.add(metadata);
                                    }
                                }
                            }

                            // The student rows go to all_school_student_detail with these column
                            // names, the same table and columns fetchIndividualsListFromDB reads.
                            helper.insertSchoolAllTeacherInfo("all_school_student_detail", helperUtils.generateValuesForQuery(new String[]{"student_id",
                                    "student_name", "student_user_id", "student_class_id",
                                    "student_section_id"}), resultList, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the dialog is closed and the list views
            // rebuilt here.
            dialog.dismiss();
            fetchIndividualsListFromDB();
        }
    }

    /**
     * Username of the last chosen group; getView shows that row as selected.
     */
    String selected_value = "";
    /**
     * A single-choice list of recipient groups. Choosing one stores its name in
     * Singleton.user_type and feeds it to returnValueFromDialog.
     */
    public class User_list_wise_adapter extends BaseAdapter {
        ArrayList<SendTo_User> sendToUsers = new ArrayList<SendTo_User>();

        public User_list_wise_adapter(ArrayList<SendTo_User> to_userArrayList) {
            this.sendToUsers = to_userArrayList;
        }

        @Override
        public int getCount() {
            System.out.println("size" + sendToUsers.size());
            return sendToUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return sendToUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            final View v = MainDashBord.currentActivity.getLayoutInflater().inflate(R.layout.adapter_user_wise, parent, false);
            final TextView txtName = (TextView) v.findViewById(R.id.txtName);
            txtName.setText(sendToUsers.get(position).getUsername().toString());
            final ImageView imgcircle = (ImageView) v.findViewById(R.id.imgcircle);
            // The selected row is found by a case-insensitive match on the username.
            if (selected_value.equalsIgnoreCase(sendToUsers.get(position).getUsername().toString()))
                imgcircle.setImageResource(R.drawable.radio_button_on);
            else
                imgcircle.setImageResource(R.drawable.radio_button_off);
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On or off is read by comparing the image's constant state with
                    // radio_button_on. Turning a row off only swaps its image; selected_value
                    // keeps the name, so a later redraw shows it on again.
                    if (imgcircle.getDrawable().getConstantState() == MainDashBord.currentActivity.getResources().getDrawable(R.drawable.radio_button_on).getConstantState()) {
                        imgcircle.setImageResource(R.drawable.radio_button_off);
                    } else {
                        imgcircle.setImageResource(R.drawable.radio_button_on);
                        try {
                            selected_value = txtName.getText().toString();
                            Singleton.getInstance().user_type = selected_value;
                            // With from "share", the name is dispatched on its value (Student,
                            // Parent, staff or admin), and notifyDataSetChanged then turns off the
                            // previously selected row.
                            returnValueFromDialog(txtName.getText().toString(), "share");
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Same toggle as the name tap, for clicks on the radio image itself.
            imgcircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgcircle.getDrawable().getConstantState() == MainDashBord.currentActivity.getResources().getDrawable(R.drawable.radio_button_on).getConstantState()) {
                        imgcircle.setImageResource(R.drawable.radio_button_off);
                    } else {
                        selected_value = txtName.getText().toString();
                        Singleton.getInstance().user_type = selected_value;
                        imgcircle.setImageResource(R.drawable.radio_button_on);
                        try {
                            returnValueFromDialog(txtName.getText().toString(), "share");
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return v;
        }
    }
}
