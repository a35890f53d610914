/*
 * Lets the user choose who receives a diary entry: teachers (for student users), class-sections,
 * student groups, staff, admin users or the individual students of a section. Rows come from local
 * SQLite tables through DBhelper, or from server calls in two AsyncTasks that then refill the
 * list. Selection is kept in the static listSelected flags ("1" or "0"), which run parallel to the
 * list on screen, in the position list held by Singleton, and in a comma-separated user id string
 * in shared preferences. Dialogs report back through returnValue, returnValueFromDialog and
 * changeValOfPos. Sending copies the flagged rows into Singleton, hands a colon-joined summary to
 * the target fragment and removes this fragment.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.AdapterDiarySendTo;
import com.garronor.extramarks.ctp.adapters.ETLGroupSelectionAdapter;
import com.garronor.extramarks.ctp.db.DBHelperUtils;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DialogClass;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FetchValue so that the dialogs it opens, with itself as target fragment, can call
 * back into it. When sending, it also casts its own target fragment to FetchValue.
 */
public class DiaryShareWith extends Fragment implements View.OnClickListener, FetchValue {

    View view;
    TextView heading, classText, sectionText, subjectText, no_data, sendToStudent;
    RelativeLayout headingLayout, sectionLay, classLay, subjectLay, layoutGroupOf, groupLayout;
    String classId, sectionId;
    ImageView sendButton;
    /**
     * Static, so it refers to the select-all view of the instance that ran initView most recently.
     * Its left drawable shows radio on or off to match allSelected.
     */
    static public TextView selectAll;
    AdapterDiarySendTo adapter = null;
    private DBhelper helper;
    /**
     * Static and re-created on every initView. The inner tasks read the auth token through it, and
     * getPrefrence depends on it, so initView must run first.
     */
    static SharedPrefUtil prefUtils;
    RecyclerView listShareWith;
    /**
     * Kind of recipients now listed, for example "Teachers", "Student", "Class-section", "Group"
     * or a value picked in the chooser. It becomes the first colon-separated field of the summary
     * that sendDataOfSelectedUsers sends.
     */
    String selectedListOf = "";
    View groupView;
    Context _mContext;

    /**
     * Class-sections or student groups. sendDataOfSelectedUsers reads it at the positions flagged
     * in listSelected, and only when teacherOrIndividualsList is empty.
     */
    private ArrayList<ClassSectionGroupMetadat> classOrGroupList = new ArrayList<>();
    /**
     * Teachers, students or group members shown in listShareWith. It is sorted in place by
     * sortList, so the flags in listSelected refer to its sorted order.
     */
    private ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList = new ArrayList<>();
    String notestitle = "", notesDiscription = "";

    /**
     * listSelected holds one "1" or "0" per row of the current list, is rebuilt each time a list
     * loads, and is read by the adapters and by the send step. listGroupSelected plays the same
     * role for the group grid and starts as all "0".
     */
    public static ArrayList<String> listSelected,listGroupSelected;
    ETLGroupSelectionAdapter groupAdapter;
    /**
     * Holds "Select All" when every flag is "1" and is empty otherwise. The code tests it with
     * contains("All").
     */
    public static String allSelected = "";

    public static ArrayList<String> seletedIds;
    String subjectId;
    String subjectName = "", className = "", sectionName = "";
    RecyclerView groupList;
    public static ArrayList<String> attachmentList;
    /**
     * One of "parent", "both" or "student" after a parent_share answer. The send button resets it
     * to empty, and it is the last field of the summary.
     */
    String sendTo = "";

    /**
     * initView has to run before getPrefrence, because it creates prefUtils and subjectText, which
     * getPrefrence uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.assign_to_fragment, container, false);
        attachmentList = new ArrayList<>();
        _mContext = getActivity();
        initView();
        getPrefrence();
        return view;
    }

    /**
     * Binds the views, resets the static selection lists and sets up the two list layouts. It ends
     * by opening the recipient chooser, so a new instance always begins with that dialog.
     */
    private void initView() {

        no_data = (TextView) view.findViewById(R.id.no_data);
        selectedListOf = "";
        seletedIds = new ArrayList<>();
        // Only non-student users lose the shared class positions here. For students those
        // positions turn into saved teacher user ids in the select-all handler.
        if (!AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            Singleton.getInstance().getDiaryClassPosition.clear();
        }
        groupList = (RecyclerView) view.findViewById(R.id.goup_list);
        sectionText = (TextView) view.findViewById(R.id.section_text);
        listSelected = new ArrayList<>();
        listGroupSelected=new ArrayList<>();

        prefUtils = new SharedPrefUtil(AppController.mInstance);
        helper = DBhelper.getInstance();

        sectionLay = (RelativeLayout) view.findViewById(R.id.section_lay);
        classLay = (RelativeLayout) view.findViewById(R.id.class_lay);
        subjectLay = (RelativeLayout) view.findViewById(R.id.subject_lay);
        subjectText = (TextView) view.findViewById(R.id.subject_text);

        headingLayout = (RelativeLayout) view.findViewById(R.id.heading_layout);
        classText = (TextView) view.findViewById(R.id.class_text);
        heading = (TextView) view.findViewById(R.id.heading);
        sendButton = (ImageView) view.findViewById(R.id.send_button);
        sendButton.setImageResource(R.drawable.ic_done);
        sendButton.setOnClickListener(this);
        groupLayout = (RelativeLayout) view.findViewById(R.id.from_group_of);
        groupView = view.findViewById(R.id.v_from_two);
        layoutGroupOf = (RelativeLayout) view.findViewById(R.id.layout_group_of);

        RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.lay_select);
        selectLayout.setOnClickListener(this);

        ImageView closeButton = (ImageView) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        textGroupOf = (TextView) view.findViewById(R.id.groupof_text);
        listShareWith = (RecyclerView) view.findViewById(R.id.list_assign_to);

        sendToStudent = (TextView) view.findViewById(R.id.send_to_student);
        sendToStudent.setOnClickListener(this);
        selectAll = (TextView) view.findViewById(R.id.select_all);
        selectAll.setOnClickListener(this);

        groupLayout.setVisibility(View.GONE);


        groupView.setVisibility(View.GONE);
        heading.setText("Send to");
        headingLayout.setOnClickListener(this);
        // Students can only send to teachers. Their heading shows no arrow, and
        // fetchTeacherListAndSetAdapter disables it. Other users get a drop-down arrow that
        // reopens the chooser.
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            headingLayout.setBackgroundResource(android.R.color.transparent);
            fetchTeacherListAndSetAdapter();
        } else {
            headingLayout.setBackgroundResource(R.drawable.arraow_down_gray);
            headingLayout.setClickable(true);
            headingLayout.setEnabled(true);
        }
        // Groups appear in a two-column grid (groupList), and individual rows appear in a vertical
        // list (listShareWith).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        groupList.setLayoutManager(gridLayoutManager);
        groupList.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listShareWith.setLayoutManager(layoutManager);

        classLay.setOnClickListener(this);
        subjectLay.setOnClickListener(this);
        sectionLay.setOnClickListener(this);
        // The chooser gets "from" = "notes_share" and has this fragment as target, so the kind the
        // user picks comes back through returnValueFromDialog.
        Bundle b = new Bundle();
        AssignGroupDialog dialog = new AssignGroupDialog();
        b.putString("from", "notes_share");
        dialog.setArguments(b);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "assign");
    }

    TextView textGroupOf;


    /**
     * Class and section come from the saved class-section selection in shared preferences. Subject
     * id and name come from the fragment arguments, which are read without a null check, so the
     * fragment must be created with a Bundle holding subject_id and subject_name.
     */
    private void getPrefrence() {
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
        subjectId = getArguments().getString("subject_id");
        subjectName = getArguments().getString("subject_name");
        subjectText.setText(subjectName);

    }

    /**
     * Student path. It locks the heading, labels the list "Teachers" and loads every row whose
     * user type is AppConstant.USER_TYPE_TEACHER.
     */
    private void fetchTeacherListAndSetAdapter() {
        headingLayout.setClickable(false);
        headingLayout.setEnabled(false);
        teacherOrIndividualsList = new ArrayList<>();
        teacherOrIndividualsList.clear();
        selectedListOf = "Teachers";
        fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER);

    }

    /**
     * With pos 1 it loads the active student groups of the current class, section and subject into
     * the grid, all unselected. With any other pos it loads every row of
     * Teacher_Lecture_Information as class-sections into the list. When nothing is found, both
     * views are cleared and the "no group" message is shown.
     */
    private void fetchGroupDatafromDB(int pos) {
        classOrGroupList.clear();
        classOrGroupList = new ArrayList<>();
        Singleton.getInstance().getDiaryClassPosition.clear();
        String query = "";
        String from = "";
        if (pos == 1) {
            // Only rows with a non-empty group_id qualify. Each id goes through sqlLiteral, so
            // quotes inside an id cannot break the statement.
            query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0 AND class_id=" + sqlLiteral(classId) + " AND section_id=" + sqlLiteral(sectionId) + " AND subject_id=" + sqlLiteral(subjectId) + " AND group_type='student' AND group_status='ACTIVE'";
            from = "group";
            selectedListOf = "Student";
            classOrGroupList = helper.readGroupSectionInfo(query);
        } else {
            query = "SELECT * from Teacher_Lecture_Information";
            from = "class";
            selectedListOf = "Class-section";
            classOrGroupList = helper.readClassSectionInfo(query);
        }

        if (classOrGroupList.size() > 0) {
            // Class-sections whose class and section names match the saved ones, ignoring case,
            // start out selected. Example: className "5", sectionName "A" and rows (5,A),(5,B)
            // give listSelected ["1","0"], add position "0" to Singleton, and leave allSelected
            // empty with the radio off.
            if (pos == 0) {
                selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                for (int i = 0; i < classOrGroupList.size(); i++) {
                    if (classOrGroupList.get(i).getClass_name().equalsIgnoreCase(className)
                            && classOrGroupList.get(i).getSection_name().equalsIgnoreCase(sectionName) && pos == 0) {
                        listSelected.add("1");
                        Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
                    } else {
                        listSelected.add("0");
                    }
                }
                if (listSelected.contains("0")) {
                    allSelected = "";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                } else {
                    allSelected = "Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }
                adapter = new AdapterDiarySendTo(getActivity(), classOrGroupList, from, this);
                listShareWith.setAdapter(adapter);
                no_data.setVisibility(View.GONE);
            } else {
                // Group flags start at "0" for every group. Picking a group goes through
                // changeValOfPos rather than through these flags.
                listGroupSelected.clear();
                for(int i=0; i<classOrGroupList.size();i++){
                    listGroupSelected.add("0");
                }
                groupAdapter = new ETLGroupSelectionAdapter(getActivity(), classOrGroupList, from, this);
                groupList.setAdapter(groupAdapter);
                no_data.setVisibility(View.GONE);
            }
        } else {
            selectAll.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data.setText(getResources().getString(R.string.no_group_for_this));
            groupList.setAdapter(null);
            listShareWith.setAdapter(null);
        }


    }

    /**
     * Reads every row of tableName whose teacher_user_type equals user_type and appends it to
     * teacherOrIndividualsList. Callers clear that list first, because nothing here does. It then
     * sorts the list and sets one flag per row from the saved selection.
     */
    private void fetchTeacherListFromDB(String tableName, String user_type) {

        try {
            String query = "Select * from " + tableName + " where teacher_user_type=" + sqlLiteral(user_type);
            Cursor cursor = helper.fetchData(query);
            try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                    metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("teacher_id")));
                    metadata.setTeacherUserID(cursor.getString(cursor.getColumnIndex("teacher_user_id")));
                    metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                    // The title-free name is the sort key used by sortList, so titled and untitled
                    // names sort together.
                    metadata.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("teacher_name"))
                            .replaceAll("Miss. ", "").replaceAll("Mrs. ", "").replaceAll("Mr. ", ""));
                    metadata.setUserType(cursor.getString(cursor.getColumnIndex("teacher_user_type")));
                    teacherOrIndividualsList.add(metadata);
                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // previously selected users are kept as a comma separated user id list (as
            // CreateNewDiary stores them); an empty user id never matches
            String[] ids_selected = prefUtils.fetch_Single_Value_From_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER")
                    .split(",");
            Log.e("tag", "list of=========selected" + Arrays.asList(ids_selected).toString());

            // Sorting has to come before the flags are built, because each flag belongs to the row
            // at the same sorted index. The adapter below sorts the same list object again, which
            // does not change its order.
            sortList(teacherOrIndividualsList);
            if (teacherOrIndividualsList.size() > 0) {
                selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                for (int i = 0; i < teacherOrIndividualsList.size(); i++) {

                    if (ids_selected != null) {
                        if (ids_selected.length > 0) {
                            // Example: a saved "11,15" and sorted rows with user ids 11, 12 and 15
                            // give flags ["1","0","1"].
                            if (!"".equals(teacherOrIndividualsList.get(i).getTeacherUserID()) && Arrays.asList(ids_selected).contains(teacherOrIndividualsList.get(i).getTeacherUserID())) {
                                listSelected.add("1");
                            } else {
                                listSelected.add("0");
                            }
                        }
                    } else {
                        listSelected.add("0");
                    }

                }
                Log.e("tag", listSelected.toString());

                // The select-all radio is only switched on here. When some rows are unselected,
                // its drawable is left as it was.
                if (listSelected.contains("0")) {
                    allSelected = "";
                } else {
                    allSelected = "Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }
                adapter = new AdapterDiarySendTo(getActivity(), sortList(teacherOrIndividualsList), this);
                listShareWith.setAdapter(adapter);
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.GONE);
                listShareWith.setAdapter(null);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Loads the students of the current section from all_school_student_detail, which
     * FetchAllStudentOfSchool has just refreshed. If select-all is on, every student starts
     * selected; otherwise none does. These rows carry no teacher user id, only id, name and the
     * type "Student".
     */
    private void fetchIndividualsListFromDB() {
        teacherOrIndividualsList.clear();
        teacherOrIndividualsList = new ArrayList<>();

        String classId = this.classId;
        String selectedSectionID = sectionId;
        String query = "Select * from all_school_student_detail WHERE student_section_id=" + sqlLiteral(selectedSectionID);
        Cursor cursor = helper.fetchData(query);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("student_id")));
                metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setUserType("Student");
                teacherOrIndividualsList.add(metadata);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        if (teacherOrIndividualsList.size() > 0) {
            selectAll.setVisibility(View.VISIBLE);
            listSelected.clear();
            for (int i = 0; i < teacherOrIndividualsList.size(); i++) {
                if (allSelected.contains("All")) {
                    listSelected.add("1");
                } else {
                    listSelected.add("0");
                }
            }
            adapter = new AdapterDiarySendTo(getActivity(), sortList(teacherOrIndividualsList), this);
            listShareWith.setAdapter(adapter);
            no_data.setVisibility(View.GONE);
        } else {
            no_data.setText("No data found");
            listShareWith.setAdapter(null);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * String.valueOf turns a null into the text "null". DatabaseUtils.sqlEscapeString then wraps
     * the value in single quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Sorts the given list in place by title-free name, ignoring case, and returns the same
     * object. Lists of 0 or 1 entries are left untouched. If comparing two entries throws, for
     * example on a null name, that pair counts as equal. A failure of the whole sort is logged and
     * the list is returned in whatever order it reached.
     */
    ArrayList<FetchAllTeacherOfSchoolMetaData> sortList(ArrayList<FetchAllTeacherOfSchoolMetaData> tempData) {
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData,
                        new Comparator<FetchAllTeacherOfSchoolMetaData>() {

                            @Override
                            public int compare(FetchAllTeacherOfSchoolMetaData s1,
                                               FetchAllTeacherOfSchoolMetaData s2) {

                                int compareValue = 0;

                                try {
                                    compareValue = s1.getNameWithoutTitle().compareToIgnoreCase(s2.getNameWithoutTitle());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return compareValue;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;

    }


    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();

        switch (v.getId()) {

            // Reopens the recipient chooser with the same arguments that initView uses.
            case R.id.heading_layout:
                AssignGroupDialog dialog = new AssignGroupDialog();
                b.putString("from", "notes_share");
                dialog.setArguments(b);
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), "assign");
                break;
            // Closing drops the shared positions and the saved user ids and then removes the
            // fragment without sending anything.
            case R.id.close_button:
                Singleton.getInstance().getDiaryClassPosition.clear();
                prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER", "");
                FragmentTransaction trans = getActivity().getSupportFragmentManager()
                        .beginTransaction().remove(this);
                trans.commit();
                break;
            case R.id.send_button:
                // The send button reports an empty last field. Only a parent_share answer sets
                // sendTo before sending.
                sendTo = "";
                sendDataOfSelectedUsers();
                break;
            case R.id.class_lay:
                // The flag is set before the class or section dialog opens. Its answer comes back
                // through returnValueFromDialog with from "class" or "section".
                AppConstant.forSelectingHomeworkGroup = true;
                openClassDialog("class", className);
                break;
            case R.id.section_lay:
                AppConstant.forSelectingHomeworkGroup = true;
                openClassDialog("section", sectionName);
                break;
            case R.id.subject_lay:
                // The subject picker only opens once the section label no longer contains "All".
                if (!sectionText.getText().toString().contains("All")) {
                    openSubjectDialog();
                } else {
                    AppConstant.showSnakBar(_mContext, "Please select section first.");
                }
                break;
            case R.id.send_to_student:
                // Toggles the static CreateNewDiary.isSendStudent flag and the matching radio
                // drawable.
                if (CreateNewDiary.isSendStudent) {
                    CreateNewDiary.isSendStudent = false;
                    sendToStudent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                } else {
                    CreateNewDiary.isSendStudent = true;
                    sendToStudent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }
                break;
            case R.id.select_all:
                int i;
                // Turning select-all off clears the shared positions, the Singleton result lists
                // and the saved user ids, and sets every flag to "0". Turning it on sets every
                // flag to "1" and records positions 0 to n-1.
                if (allSelected.contains("All")) {
                    Singleton.getInstance().getDiaryClassPosition.clear();
                    Singleton.getInstance().teacherOrIndividualsList.clear();
                    Singleton.getInstance().classOrGroupList.clear();
                    allSelected = "";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER", "");
                    for (int j = 0; j < listSelected.size(); j++) {
                        listSelected.set(j, "0");

                    }
                } else {
                    Singleton.getInstance().getDiaryClassPosition.clear();
                    for (i = 0; i < listSelected.size(); i++) {
                        listSelected.set(i, "1");
                        Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
                    }
                    allSelected = "Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }

                // For students, the chosen positions are turned into teacher user ids and saved so the
                // selection can be restored later. For example, positions "0" and "2" with ids 11
                // and 15 give "11,15". The comma is dropped after the last id, and spaces are
                // removed before saving.
                if (AppConstant.USER_TYPE.equalsIgnoreCase("Student") && Singleton.getInstance().getDiaryClassPosition.size() > 0) {
                    String comma = ",", id = "";
                    for (i = 0; i < Singleton.getInstance().getDiaryClassPosition.size(); i++) {
                        // Each stored position is parsed back into an index into
                        // teacherOrIndividualsList. This works only while the positions match that
                        // list, which holds on the student path, where only teachers are listed.
                        int pos = Integer.parseInt(Singleton.getInstance().getDiaryClassPosition.get(i));
                        if (i == Singleton.getInstance().getDiaryClassPosition.size() - 1) {
                            comma = "";
                        }
                        id = id + teacherOrIndividualsList.get(pos).getTeacherUserID() + comma;
                    }
                    Log.e("ids", id);
                    prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER",
                            id.replaceAll(" ", ""));
                }
                // The adapter reads the static flags, so it must be refreshed after they change.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

        }

    }

    /**
     * Copies every row flagged "1" into the Singleton lists. It reads from
     * teacherOrIndividualsList when that list has entries and from classOrGroupList otherwise, at
     * the same index. It then passes a colon-joined summary to the target fragment, which must
     * implement FetchValue, and removes itself.
     */
    private void sendDataOfSelectedUsers() {
        Singleton.getInstance().teacherOrIndividualsList.clear();
        Singleton.getInstance().classOrGroupList.clear();
        Log.d("ids", Singleton.getInstance().getDiaryClassPosition.toString());
        if (listSelected.size() > 0) {
            for (int i = 0; i < listSelected.size(); i++) {
                if (listSelected.get(i).equalsIgnoreCase("1")) {
                    if (teacherOrIndividualsList.size() > 0) {
                        Singleton.getInstance().teacherOrIndividualsList.add(teacherOrIndividualsList.get(i));
                    } else if (classOrGroupList.size() > 0) {
                        Singleton.getInstance().classOrGroupList.add(classOrGroupList.get(i));
                    }


                }
            }
        }
        Log.e("Diary choose", selectedListOf);
        FetchValue value = (FetchValue) getTargetFragment();
        // Example: "Class-section", subject "Maths" with id "7", class "12", section "34" and an
        // empty sendTo give "Class-section:Maths:7:12:34:".
        value.returnValue(selectedListOf + ":" + subjectName + ":" + subjectId + ":" + classId + ":" + sectionId + ":" + sendTo);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Opens the subject picker for the current class and section with request code 3. The chosen
     * "name:id" comes back through returnValue.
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
     * Preselects the current values in the class dialog. For a class the preset is "name:All
     * Sections:All Subjects"; for a section it is "className:name:All Subjects", so class "5" and
     * section "B" give "5:B:All Subjects".
     */
    private void openClassDialog(String from, String name) {
        DialogClass dClass = new DialogClass();
        Bundle b = new Bundle();

        if (from.equalsIgnoreCase("class")) {
            b.putString("selected", name + ":All Sections:All Subjects");
        } else {
            b.putString("selected", className + ":" + name + ":All Subjects");
        }
        b.putString("from", from);
        dClass.setArguments(b);
        dClass.setTargetFragment(this, 3);
        dClass.show(getActivity().getSupportFragmentManager(), "class");
    }

    /**
     * Expects at least "name:id"; a value without a colon makes the index 1 access throw. After
     * storing the new subject it reloads the student groups for it.
     */
    @Override
    public void returnValue(String value) {
        String[] id_and_name = value.split(":");
        Log.e("v", id_and_name[0] + "--" + id_and_name[1]);
        subjectName = id_and_name[0];
        subjectId = id_and_name[1];
        subjectText.setText(id_and_name[0]);
        fetchGroupDatafromDB(1);
    }

    /**
     * Handles every dialog answer. Any from other than "parent_share" changes which recipients are
     * listed. A parent_share answer sets sendTo and sends at once.
     */
    @Override
    public void returnValueFromDialog(String value, String from) {
        Log.e("valll", "===value===" + value + "====from====" + from);
        if (!from.equalsIgnoreCase("parent_share")) {
            listShareWith.setAdapter(null);
            if (value != null && !value.equalsIgnoreCase("")) {
                // The group-of choice becomes its label. Class and section labels get a "Class "
                // or "Section " prefix unless the name contains "All". selectedListOf is set to
                // "Group" only after fetchGroupDatafromDB, because that call sets it to "Student".
                if (from.equalsIgnoreCase("groupof")) {
                    textGroupOf.setVisibility(View.VISIBLE);
                    textGroupOf.setText(value);

                    if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                        if (className.contains("All")) {
                            classText.setText(className);
                        } else {
                            classText.setText("Class " + className);
                        }
                    } else {
                        classText.setText(className);
                    }
                    if (sectionName.contains("All")) {
                        sectionText.setText(sectionName);
                    } else {
                        sectionText.setText("Section " + sectionName);
                    }
                    fetchGroupDatafromDB(1);
                    selectedListOf = "Group";
                } else if (from.equalsIgnoreCase("class")) {
                    sendToStudent.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.VISIBLE);
                    groupView.setVisibility(View.VISIBLE);
                    if (heading.getText().toString().contains("Group")) {
                        layoutGroupOf.setVisibility(View.VISIBLE);
                        subjectLay.setVisibility(View.VISIBLE);
                        no_data.setText(getResources().getString(R.string.select_class_section));
                    } else {
                        layoutGroupOf.setVisibility(View.GONE);
                        subjectLay.setVisibility(View.GONE);
                        no_data.setText(getResources().getString(R.string.select_student_list));
                    }

                    if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                        classText.setText("Class " + value.split(":")[0]);
                    } else {
                        classText.setText(value.split(":")[0]);
                    }

                    sectionText.setText("");
                    subjectText.setText("");
                    classId = value.split(":")[1];
                    className = value.split(":")[0];
                    subjectName = "";
                    sectionName = "";
                    sectionId = "";
                    subjectId = "";
                    no_data.setVisibility(View.VISIBLE);
                    listShareWith.setAdapter(null);
                    selectAll.setVisibility(View.GONE);
                } else if (from.equalsIgnoreCase("section")) {
                    sectionText.setText("Section " + value.split(":")[0]);
                    sectionId = value.split(":")[1];
                    sectionName = value.split(":")[0];
                    subjectText.setText("");
                    groupLayout.setVisibility(View.VISIBLE);
                    groupView.setVisibility(View.VISIBLE);
                    if (heading.getText().toString().contains("Group")) {
                        layoutGroupOf.setVisibility(View.VISIBLE);
                        subjectLay.setVisibility(View.VISIBLE);
                        subjectName = "";
                        subjectId = "";
                        no_data.setText(getResources().getString(R.string.select_class_section));
                        no_data.setVisibility(View.VISIBLE);
                        listShareWith.setAdapter(null);
                        selectAll.setVisibility(View.GONE);
                    } else {
                        layoutGroupOf.setVisibility(View.GONE);
                        subjectLay.setVisibility(View.GONE);
                        teacherOrIndividualsList.clear();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (AppConstant.IS_ONLINE) {
                                    String urlFetchAllStudentOfTeacher = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.STUDENT_LIST;
                                    try {
                                        FetchAllStudentOfSchool fetchStudentsTask = new FetchAllStudentOfSchool(urlFetchAllStudentOfTeacher, sectionId);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            fetchStudentsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            fetchStudentsTask.execute();
                                        }
                                    } catch (Exception ex) {
                                        System.out.print("Exception....");
                                    }
                                }
                            }
                        });

                    }
                } else {
                    // Any other value is the recipient kind picked in the chooser. It becomes the
                    // heading, which later branches test for "Group" or "Student", and the list
                    // label.
                    selectedListOf = value;
                    heading.setText(value);

                }

            }


            // This block runs after the one above. For "class" and "section" it sets the same
            // fields again. For a section in student mode it shows the prompt until the student
            // fetch finishes and fetchIndividualsListFromDB replaces it.
            if (value.equalsIgnoreCase("Group")) {
                classOrGroupList.clear();
                textGroupOf.setText("Students");
                if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                    classText.setText("Class " + className);
                } else {
                    classText.setText(className);
                }
                sectionText.setText("Section " + sectionName);
                fetchGroupDatafromDB(1);
                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                layoutGroupOf.setVisibility(View.VISIBLE);
                subjectLay.setVisibility(View.VISIBLE);
            } else if (from.equalsIgnoreCase("groupof")) {
                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                layoutGroupOf.setVisibility(View.VISIBLE);
            } else if (from.equalsIgnoreCase("class")) {
                sendToStudent.setVisibility(View.GONE);
                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                if (heading.getText().toString().contains("Group")) {
                    layoutGroupOf.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.VISIBLE);
                    no_data.setText(getResources().getString(R.string.select_class_section));
                } else {
                    subjectLay.setVisibility(View.GONE);
                    layoutGroupOf.setVisibility(View.GONE);
                    no_data.setText(getResources().getString(R.string.select_student_list));
                }

                if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                    classText.setText("Class " + value.split(":")[0]);
                } else {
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
                groupView.setVisibility(View.VISIBLE);
                if (heading.getText().toString().contains("Group")) {
                    layoutGroupOf.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.VISIBLE);
                } else {
                    layoutGroupOf.setVisibility(View.GONE);
                    subjectLay.setVisibility(View.GONE);
                }

                sectionText.setText("Section " + value.split(":")[0]);
                sectionId = value.split(":")[1];
                sectionName = value.split(":")[0];
                subjectName = "";
                subjectId = "";
                listShareWith.setAdapter(null);
                no_data.setText(getResources().getString(R.string.select_class_section));
                no_data.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);
            } else {
                groupView.setVisibility(View.GONE);

                layoutGroupOf.setVisibility(View.GONE);
                if (value.equalsIgnoreCase("Student") || value.equalsIgnoreCase("Parent")) {
                    groupLayout.setVisibility(View.VISIBLE);
                    subjectLay.setVisibility(View.GONE);
                    sendToStudent.setVisibility(View.GONE);
                    selectAll.setVisibility(View.GONE);
                } else if (value.equalsIgnoreCase(AppConstant.IS_CLASS_OR_GRADE + "-section")) {
                    teacherOrIndividualsList.clear();
                    classOrGroupList.clear();
                    fetchGroupDatafromDB(0);
                } else if (value.equalsIgnoreCase("staff")) {
                    sendToStudent.setVisibility(View.GONE);
                    CreateNewDiary.isSendStudent = false;
                    groupLayout.setVisibility(View.GONE);
                    teacherOrIndividualsList.clear();
                    fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER);
                } else if (value.equalsIgnoreCase("admin")) {
                    sendToStudent.setVisibility(View.GONE);
                    CreateNewDiary.isSendStudent = false;
                    groupLayout.setVisibility(View.GONE);
                    teacherOrIndividualsList.clear();
                    fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_ADMIN);

                }
            }
        } else {
            // A value containing "Parents" gives "parent", one containing "Both" gives "both", and
            // any other non-empty value gives "student". A null or empty value keeps the previous
            // sendTo, and sending happens either way.
            if (value != null && !value.equalsIgnoreCase("")) {
                if (value.contains("Parents")) {
                    sendTo = "parent";
                } else if (value.contains("Both")) {
                    sendTo = "both";
                } else {
                    sendTo = "student";
                }
            }

            sendDataOfSelectedUsers();
        }


    }

    /**
     * Starts a member lookup for one group. The int is sent to the server as group_id, and val
     * decides whether its members are added ("add") or removed. The task is started from the UI
     * thread.
     */
    @Override
    public void changeValOfPos(String val, int pos) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetSelectedGroupDetail sDetailTask = new GetSelectedGroupDetail(getActivity(), pos, val);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        sDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        sDetailTask.execute();
                    }
                } catch (Exception ex) {
                    System.out.print("Exception....");
                }
            }
        });
    }

    /**
     * Posts session, token and section id to the student list endpoint, stores the returned
     * students in all_school_student_detail and then reloads the list from that table. It always
     * returns null, and a failed request still triggers the reload, which then shows whatever rows
     * the table already holds.
     */
    private class FetchAllStudentOfSchool extends AsyncTask<String, Void, String> {
        private String URL = "";
        private String section_id = "";

        public FetchAllStudentOfSchool(String fetchAllTeachersAPI, String sectionid) {
            super();
            URL = fetchAllTeachersAPI;
            section_id = sectionid;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject object = new JSONObject();
                object.put("session_id", AppConstant.SESSION);
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
                        "auth_access_token"));
                object.put("section_id", section_id);
                ArrayList<FetchAllTeacherOfSchoolMetaData> resultList = new ArrayList<>();
                DBhelper helper = DBhelper.getInstance();
                DBHelperUtils helperUtils = new DBHelperUtils();
                HttpConnector httpConnector = new HttpConnector(URL, AppController.mInstance);
                String response = httpConnector.postData(object, URL);

                if (response != null && response.trim().length() > 0) {
                    System.out.println("response===" + response);
                    JSONObject jObject = new JSONObject(response);
                    // Only a response status of "200" is processed. Any other status, or an empty
                    // response, leaves the local table as it was.
                    String requestStatus = JsonConstants.getResponseCode(jObject.optJSONObject("response_status"));
                    if (requestStatus != null && requestStatus.equalsIgnoreCase("200")) {
                        if (AppConstant.IS_WRITE_LOG)
                            System.out.println("response is=====FetchAllStudentOfSchool==" + response + "");
                        JSONObject inner_object = jObject.optJSONObject("response");
                        JSONArray jArray = inner_object.optJSONArray("student_list");
                        String tabletUserId = prefUtils.fetch_Single_Value_From_SPF("USER_DETAILS",
                                "User_ID");

                        if (jArray != null) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject contentJObject = jArray.getJSONObject(i);

                                String userIdFromList = contentJObject.optString("user_id");
                                // Entries without a user_id, and the device user's own entry, are
                                // skipped. Example: with User_ID "90" and list ids "90", "91" and
                                // "", only "91" is kept.
                                if (userIdFromList != null && userIdFromList.length() > 0 && !tabletUserId.equalsIgnoreCase(userIdFromList)) {
                                    FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                                    metadata.setTeacherName(contentJObject.optString("name"));
                                    metadata.setTeacherID(contentJObject.optString("user_id"));
                                    metadata.setTeacherUserID(contentJObject.optString("user_id"));
                                    metadata.setClassID(contentJObject.optString("class_id"));
                                    metadata.setSectionID(section_id);
                                    resultList.add(metadata);
                                }
                            }
                            // The five target columns of all_school_student_detail.
                            // fetchIndividualsListFromDB later reads them back by student_id,
                            // student_name and student_section_id.
                            String[] columns = new String[]{"student_id", "student_name",
                                    "student_user_id", "student_class_id", "student_section_id"};
                            helper.insertSchoolAllTeacherInfo("all_school_student_detail", helperUtils.generateValuesForQuery(columns), resultList, true);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            fetchIndividualsListFromDB();

            if (heading.getText().toString().contains("Student")) {
                CreateNewDiary.isSendStudent = false;
                sendToStudent.setVisibility(View.GONE);
            } else {
                sendToStudent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the members of one student group and merges them into teacherOrIndividualsList. Each
     * member carries the group id so that a later removal can find it. After every run, all flags
     * are reset to "0".
     */
    public class GetSelectedGroupDetail extends AsyncTask<String, String, ArrayList<FetchAllTeacherOfSchoolMetaData>> {
        String status = "";
        String group_id = "";
        String addOrRemove = "";
        Context context;

        public GetSelectedGroupDetail(Context _mContext, int id, String val) {
            context = _mContext;
            group_id = id + "";
            addOrRemove = val;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<FetchAllTeacherOfSchoolMetaData> result) {

            // "add" appends every returned member. Any other value removes every listed entry
            // whose group id matches a returned member's group id. Example: entries from groups
            // "2" and "5" with a removal result for "5" leave only the group "2" entries.
            if (result.size() > 0) {
                if (addOrRemove.equals("add")) {
                    if (teacherOrIndividualsList.size() > 0) {
                        teacherOrIndividualsList.addAll(result);
                    } else {
                        teacherOrIndividualsList.addAll(result);
                    }
                } else {
                    if (teacherOrIndividualsList.size() > 0 && result.size() > 0) {
                        // walk backwards so removals do not skip or overrun entries
                        for (int k = teacherOrIndividualsList.size() - 1; k >= 0; k--) {
                            for (int i = 0; i < result.size(); i++) {
                                if (teacherOrIndividualsList.get(k).getGroupID().equals(result.get(i).getGroupID())) {
                                    teacherOrIndividualsList.remove(k);
                                    break;
                                }
                            }
                        }
                    }
                }


            }
            // The list is rebuilt with every flag at "0" and select-all hidden, so selections made
            // earlier in this list are not kept.
            if (teacherOrIndividualsList.size() > 0) {
                listShareWith.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);
                listSelected.clear();
                for (int i = 0; i < teacherOrIndividualsList.size(); i++) {
                    listSelected.add("0");
                }

                adapter = new AdapterDiarySendTo(getActivity(), sortList(teacherOrIndividualsList), DiaryShareWith.this);
                listShareWith.setAdapter(adapter);
                no_data.setVisibility(View.GONE);
            } else {
                // With no entries left, the list is cleared, but the no-data text stays hidden.
                no_data.setText("No data found");
                listShareWith.setAdapter(null);
                no_data.setVisibility(View.GONE);
            }

            super.onPostExecute(result);

        }


        @Override
        protected ArrayList<FetchAllTeacherOfSchoolMetaData> doInBackground(String... params) {
            ArrayList<FetchAllTeacherOfSchoolMetaData> result = new ArrayList<FetchAllTeacherOfSchoolMetaData>();
            try {
                String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_GROUP_SELECTED_DETAIL;
                JSONObject object = new JSONObject();
                object.put("teacher_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
                object.put("session_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.CURRENT_SESSION));
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth",
                        "auth_access_token"));
                object.put("class_id", classId);
                object.put("section_id", sectionId);
                object.put("subject_id", subjectId);
                object.put("group_id", group_id);
                object.put("type", "edit");
                object.put("group_for", "student");


                HttpConnector httpConnector = new HttpConnector(url,
                        AppController.mInstance);
                String jsonData = httpConnector.postData(object, url);
                JSONObject jsonObject = new JSONObject(jsonData);
                System.out.println("jsonObject ::::::;" + jsonObject);
                if (jsonObject != null) {
                    status = JsonConstants.getResponseCode(jsonObject.optJSONObject("response_status"));
                    if (status.equalsIgnoreCase("200")) {
                        JSONArray content = jsonObject.optJSONObject("response").getJSONArray("memberlist");
                        System.out.println("contents ======" + jsonObject);
                        if (content != null) {
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject dataJsonObject = content.getJSONObject(i);
                                // Only members whose "exist" field is "1" are returned. Each one
                                // takes the current class and section and this task's group id.
                                if (dataJsonObject.optString("exist").equals("1")) {
                                    FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                                    metadata.setTeacherName(dataJsonObject.optString("student_name"));
                                    metadata.setTeacherID(dataJsonObject.optString("user_id"));
                                    metadata.setTeacherUserID(dataJsonObject.optString("user_id"));
                                    metadata.setClassID(classId);
                                    metadata.setSectionID(sectionId);
                                    metadata.setGroupID(group_id);
                                    result.add(metadata);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

    }
}
