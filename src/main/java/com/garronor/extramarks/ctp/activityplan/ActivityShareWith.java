/*
 * Lets the user choose who an activity plan is shared with: only themselves, class-sections,
 * student groups or individual students. The choice is handed back to the fragment that opened
 * this one. Class and section come from shared preferences and the subject from the fragment
 * arguments. The class, section, subject and recipient-type dialogs report back through the
 * FetchValue callbacks, which rewrite that state and reload the list from the local database. Each
 * loader fills one backing list plus the parallel flag list listSelected, and on send the checked
 * rows go into the Singleton lists while the target fragment receives
 * "type:subjectName:subjectId".
 */
package com.garronor.extramarks.ctp.activityplan;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.AdapterActivitySendTo;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DialogClass;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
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

/**
 * Keeps recipient state in instance fields plus several public static fields; the static lists are
 * created again each time the view is built, so they do not carry rows from an earlier instance.
 */
public class ActivityShareWith extends Fragment implements View.OnClickListener,FetchValue {
    View view;
    RelativeLayout classLay;
    ImageView sendButton;
    String className="",sectionName="",subjectName="",classId;
    static SharedPrefUtil prefUtils;
    Context _mContext;
    /**
     * Current subject and section ids used in the database queries; the class and section dialogs
     * replace or blank them.
     */
    String subjectId,sectionId;
    RecyclerView listShareWith;
    View groupView;
    AdapterActivitySendTo adapter=null;
    /**
     * Rows for the "group" and "class" list modes; its indices line up with listSelected while one
     * of those modes is shown.
     */
    private ArrayList<ClassSectionGroupMetadat> classOrGroupList=new ArrayList<>();
    /**
     * Rows for the individuals mode (and teacher rows); when it has rows, the send button reads
     * from it ahead of classOrGroupList.
     */
    private ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList=new ArrayList<>();
    /**
     * Parallel to whichever list is shown: entry i is "1" if row i is checked and "0" otherwise,
     * so the send button depends on both having the same order and length.
     */
    public static ArrayList<String> listSelected;
    TextView classText;
    public static TextView selectAll;
    /**
     * Recipient type sent back to the target fragment as the first part of the result, such as
     * "Self", "Group" or "Class-section".
     */
    String selectedListOf="";
    RelativeLayout groupLayout;
    public static ArrayList<String> attachmentList;
    RelativeLayout headingLayout;
    TextView heading,no_data;
    TextView sectionText,subjectText;
    RelativeLayout subjectLay;
    RelativeLayout sectionLay;
    String notestitle="";
    String notesDiscription="";
    private DBhelper helper;
    /**
     * Three states drive the select_all toggle. "Self" makes taps do nothing, any value containing
     * "All" means every row is checked so the next tap clears them, and "" means at least one row
     * is unchecked so the next tap checks all.
     */
    public static String allSelected="";
    public static ArrayList<String> seletedIds;
    TextView textGroupOf;



   /**
    * Inflates the layout, then wires the views before reading stored selections; initView must run
    * first because it creates prefUtils and finds subjectText, and getPrefrence uses both.
    */
   @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.assign_to_fragment, container, false);
        attachmentList= new ArrayList<String>();
        _mContext=getActivity();
        initView();
        getPrefrence();

        return view;
    }



    /**
     * Finds and wires every view and recreates the static selection lists. Students are fixed to
     * sending to themselves, so for them the recipient-type heading is made non-clickable; other
     * users get a drop-down style heading that opens the recipient-type dialog.
     */
    private void initView() {
        no_data=(TextView)view.findViewById(R.id.no_data);
        seletedIds=new ArrayList<String>();
        // Non-students start with no remembered positions in the shared Singleton, since indices
        // from an earlier list would not match a new one.
        if (!AppConstant.USER_TYPE.equalsIgnoreCase("Student")){
            Singleton.getInstance().getDiaryClassPosition.clear();
        }

        sectionText= (TextView) view.findViewById(R.id.section_text);
        listSelected=new ArrayList<>();
        prefUtils =new SharedPrefUtil(AppController.mInstance);
        helper = DBhelper.getInstance();
        sectionLay= (RelativeLayout) view.findViewById(R.id.section_lay);
        classLay= (RelativeLayout) view.findViewById(R.id.class_lay);
        subjectLay= (RelativeLayout) view.findViewById(R.id.subject_lay);
        subjectText= (TextView) view.findViewById(R.id.subject_text);
        headingLayout=(RelativeLayout)view.findViewById(R.id.heading_layout);
        classText=(TextView)view.findViewById(R.id.class_text);
        heading=(TextView)view.findViewById(R.id.heading);
        sendButton=(ImageView)view.findViewById(R.id.send_button);
        sendButton.setImageResource(R.drawable.ic_done);
        sendButton.setOnClickListener(this);
        groupLayout=(RelativeLayout)view.findViewById(R.id.from_group_of);
        groupView=view.findViewById(R.id.v_from_two);
        RelativeLayout cancel_lay = (RelativeLayout) view.findViewById(R.id.lay_select);
        cancel_lay.setOnClickListener(this);
        ImageView cancelButton=(ImageView)view.findViewById(R.id.close_button);
        cancelButton.setOnClickListener(this);

        textGroupOf=(TextView)view.findViewById(R.id.groupof_text);
        listShareWith=(RecyclerView)view.findViewById(R.id.list_assign_to);
        selectAll=(TextView)view.findViewById(R.id.select_all);
        selectAll.setOnClickListener(this);
        // The group row stays hidden until a class, section or group choice comes back from a
        // dialog.
        groupLayout.setVisibility(View.GONE);
        groupView.setVisibility(View.GONE);
        heading.setText("Send to");
        headingLayout.setOnClickListener(this);
        if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
            headingLayout.setBackgroundResource(android.R.color.transparent);
            fetchTeacherListAndSetAdapter();
        }else{
            headingLayout.setBackgroundResource(R.drawable.arraow_down_gray);
            headingLayout.setClickable(true);
            headingLayout.setEnabled(true);
        }

        RecyclerView.LayoutManager lm=new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) lm).setOrientation(LinearLayoutManager.VERTICAL);

        listShareWith.setLayoutManager(lm);
        classLay.setOnClickListener(this);
        subjectLay.setOnClickListener(this);
        sectionLay.setOnClickListener(this);

    }


    /**
     * Reads the selected class and section ids and names saved under
     * CLASS_SECTION_SELECTION_DETAILS, and the subject from the fragment arguments. The caller
     * must supply an arguments Bundle, because a null one would throw here.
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
     * Puts the screen into Self mode. The heading can no longer open the recipient dialog,
     * select_all reads "Me" with the checked icon, and allSelected and selectedListOf both become
     * "Self", so select_all taps are ignored and the result sent back starts with "Self".
     */
    private void fetchTeacherListAndSetAdapter() {
        headingLayout.setClickable(false);
        headingLayout.setEnabled(false);

        selectAll.setVisibility(View.VISIBLE);
        selectAll.setText("Me");
        allSelected = "Self";

        selectedListOf = "Self";
        selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
    }


    /**
     * Load groups (pos 1) or class-sections and show them in the list
     */
    private void fetchGroupDatafromDB(int pos) {
        // Both modes read ClassSectionGroupDetail. Mode 1 keeps active STUDENT groups of the
        // current class, section and subject; any other value keeps rows with an empty group_id,
        // shown as class-sections. selectedListOf and the adapter's from string are set to match
        // the mode.
        String query="";
        String from="";
        classOrGroupList.clear();
        classOrGroupList=new ArrayList<>();
        // Clearing the remembered positions and the individuals list makes the send button read
        // classOrGroupList, because it falls back to that list only when teacherOrIndividualsList
        // is empty.
        Singleton.getInstance().getDiaryClassPosition.clear();
        teacherOrIndividualsList.clear();
        if(pos==1){
            query= "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0 AND class_id='"+classId+"' AND section_id='"+sectionId+"' AND subject_id='"+subjectId+"' AND group_type='STUDENT' AND group_status='ACTIVE'";
            from="group";
            selectedListOf = "Group";
        }else{
            query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) <= 0";
            from="class";
            selectedListOf = "Class-section";

        }



        classOrGroupList = helper.readGroupSectionInfo(query);
        if (classOrGroupList.size()>0) {
            selectAll.setVisibility(View.VISIBLE);
            selectAll.setText("Select All");
            listSelected.clear();
            // Pre-checks each row whose class and section names equal the current ones, ignoring
            // case, and records its index. Example: three rows where only row 1 matches give
            // listSelected ["0","1","0"] and positions ["1"]. A "0" remains, so allSelected
            // becomes "" and the unchecked icon is shown.
            for(int i=0;i<classOrGroupList.size();i++){
                if(classOrGroupList.get(i).getClass_name().equalsIgnoreCase(className) && classOrGroupList.get(i).getSection_name().equalsIgnoreCase(sectionName)){
                    listSelected.add("1");
                    Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
                }else{
                    listSelected.add("0");
                }
            }
            if (listSelected.contains("0")){
                allSelected = "";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button,0,0,0);
            }else{
                allSelected = "Select All";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
            }
            adapter = new AdapterActivitySendTo(getActivity(), classOrGroupList,from);
            listShareWith.setAdapter(adapter);
            selectAll.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            selectAll.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data.setText(getResources().getString(R.string.no_group_for_this));
           listShareWith.setAdapter(null);
        }
    }

    /**
     * @param tableName table name
     */
    private void fetchTeacherListFromDB(String tableName) {
        // Loads every row of the named table as a teacher entry and appends it to
        // teacherOrIndividualsList as it stands. Rows whose ids appear in the comma-separated list
        // saved under DAILY_DIARY_SELECTED_USER are pre-checked. Any exception is caught and
        // printed, leaving the screen as far as it got.
        try {
            String query = "Select * from " + tableName;
            Cursor cursor = helper.fetchData(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FetchAllTeacherOfSchoolMetaData metaData = new FetchAllTeacherOfSchoolMetaData();
                    metaData.setTeacherID(cursor.getString(cursor.getColumnIndex("teacher_id")));
                    metaData.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));

                    // sortList orders by the title-free name, so the prefixes "Miss. ", "Mrs. "
                    // and "Mr. " are removed here, while the full name is kept in teacherName.
                    metaData.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("teacher_name")).replaceAll("Miss. ", "").replaceAll("Mrs. ", "").replaceAll("Mr. ", ""));
                    metaData.setUserType("Teacher");

                    teacherOrIndividualsList.add(metaData);
                }
                cursor.close();
            }
            // Example: a saved value "t1,t3" with rows t1, t2 and t3 gives listSelected
            // ["1","0","1"].
            String ids_Selected = prefUtils.fetch_Single_Value_From_SPF("DAILY_DIARY_SPF", "DAILY_DIARY_SELECTED_USER");
            Log.e("tag", "list of=========selected" + Arrays.asList(ids_Selected.split(",")).toString());
            if (teacherOrIndividualsList.size() > 0) {
                selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                for (int i = 0; i < teacherOrIndividualsList.size(); i++) {
                    if (ids_Selected != null) {
                        if (Arrays.asList(ids_Selected.split(",")) != null) {
                            if (Arrays.asList(ids_Selected.split(",")).size() > 0) {
                                if (Arrays.asList(ids_Selected.split(",")).contains(teacherOrIndividualsList.get(i).getTeacherID())) {
                                    listSelected.add("1");
                                } else {
                                    listSelected.add("0");
                                }
                            }
                        }
                    } else {
                        listSelected.add("0");
                    }


                }
                Log.e("tag", listSelected.toString());
                // select_all shows the checked icon only when every row is pre-checked; otherwise
                // allSelected is "" and the icon is left as it was.
                if (!listSelected.contains("0")) {
                    allSelected = "Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                } else {
                    allSelected = "";
                }
                adapter = new AdapterActivitySendTo(getActivity(), sortList(teacherOrIndividualsList));
                listShareWith.setAdapter(adapter);
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.GONE);
                listShareWith.setAdapter(null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflate students list for the selected class and section
     */
    private void fetchIndividualsListFromDB() {
        // Loads the students of the current class and section into a fresh list, with every row
        // unchecked.
        teacherOrIndividualsList.clear();
        teacherOrIndividualsList = new ArrayList<>();

        // The class and section are taken from classId/sectionId, so changes made in the class or
        // section dialogs apply to this query.
        String selectedClassID = classId;
        String selectedSectionID = sectionId;
        String query="Select * from all_school_student_detail WHERE student_class_id='"+selectedClassID+"' AND student_section_id='"+selectedSectionID+"'";
        Cursor cursor = helper.fetchData(query);
        if (cursor!=null && cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                // Student rows reuse the teacher metadata type with userType "Student"; the
                // student name serves as both the name and the sort key, with no titles stripped.
                FetchAllTeacherOfSchoolMetaData metaData= new FetchAllTeacherOfSchoolMetaData();
                metaData.setTeacherID(cursor.getString(cursor.getColumnIndex("student_id")));
                metaData.setTeacherName(cursor.getString(cursor.getColumnIndex("student_name")));

                metaData.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("student_name")));
                metaData.setUserType("Student");

                teacherOrIndividualsList.add(metaData);
            }
        }
        // The cursor is closed whenever one was returned, including for an empty result.
        if (cursor!=null) {
            cursor.close();
        }

        // Every student starts unchecked, so allSelected is "" and select_all shows the unchecked
        // icon.
        if (teacherOrIndividualsList.size()>0) {
            selectAll.setVisibility(View.VISIBLE);
            listSelected.clear();
            for (int i =0  ; i<teacherOrIndividualsList.size();i++){
                listSelected.add("0");
            }
            allSelected = "";
            selectAll.setText("Select All");
            selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button,0,0,0);

            // All flags are "0", so the reordering done by sortList keeps the checked state
            // consistent with the rows.
            adapter = new AdapterActivitySendTo(getActivity(), sortList(teacherOrIndividualsList));
            listShareWith.setAdapter(adapter);
            no_data.setVisibility(View.GONE);
        }else{
            listSelected.clear();
            listShareWith.setAdapter(null);
            no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts in place by nameWithoutTitle, ignoring case, and returns the same list object. Null,
     * empty and one-element lists come back untouched. If a comparison throws, for example on a
     * null name, that pair counts as equal and sorting goes on.
     */
    ArrayList<FetchAllTeacherOfSchoolMetaData> sortList(ArrayList<FetchAllTeacherOfSchoolMetaData> tempData) {
        try {
            if (tempData != null && tempData.size() > 1) {
                Collections.sort(tempData, new Comparator<FetchAllTeacherOfSchoolMetaData>() {
                    @Override
                    public int compare(FetchAllTeacherOfSchoolMetaData overViewMetaData1, FetchAllTeacherOfSchoolMetaData overViewMetaData2) {
                        int val = 0;
                        try {
                            val = overViewMetaData1.getNameWithoutTitle().compareToIgnoreCase(overViewMetaData2.getNameWithoutTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return val;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempData;

    }



    /**
     * Dispatches taps on the heading, close, send, class, section, subject and select_all views,
     * while lay_select is consumed with no action. The Bundle and AssignGroupDialog are built on
     * every tap but used only by the heading case.
     */
    @Override
    public void onClick(View v) {
        Bundle b =new Bundle();
        AssignGroupDialog dialog = new AssignGroupDialog();
        switch (v.getId()) {
            // Opens the recipient-type dialog tagged "plan_share", with this fragment as its
            // target under request code 0.
            case R.id.heading_layout:
                b.putString("from","plan_share");
                dialog.setArguments(b);

                dialog.setTargetFragment(ActivityShareWith.this,0);
                dialog.show(getFragmentManager(),"assign");
                break;
            case R.id.close_button:
                // Closing discards the choice: remembered positions and
                // PLAN_ACTIVITY_SELECTED_USER are cleared, and the fragment is removed without
                // calling the target.
                Singleton.getInstance().getDiaryClassPosition.clear();
                prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "PLAN_ACTIVITY_SELECTED_USER", "");
                FragmentTransaction fr1 = getActivity().getSupportFragmentManager().beginTransaction().remove(ActivityShareWith.this);
                fr1.commit();
                break;
            case R.id.send_button:
                // The Singleton output lists are emptied first, so they hold only this send's
                // picks.
                Singleton.getInstance().teacherOrIndividualsList.clear();
                Singleton.getInstance().classOrGroupList.clear();
                Log.d("ids", Singleton.getInstance().getDiaryClassPosition.toString());
                if (listSelected.size() > 0){
                    // Each "1" at index i copies row i of teacherOrIndividualsList when that list
                    // has rows, otherwise row i of classOrGroupList. Example: flags ["1","0","1"]
                    // with three group rows and no individuals copy groups 0 and 2.
                    for (int i =0;i<listSelected.size();i++){
                        if (listSelected.get(i).equalsIgnoreCase("1")){
                            if (teacherOrIndividualsList.size() > 0){
                                Singleton.getInstance().teacherOrIndividualsList.add(teacherOrIndividualsList.get(i));
                            }else if (classOrGroupList.size() > 0){
                                Singleton.getInstance().classOrGroupList.add(classOrGroupList.get(i));
                            }

                        }
                    }
                }
                Log.e("Activity choose",selectedListOf);
                // The opener must have set a target fragment that implements FetchValue; it
                // receives a string such as "Group:Maths:12".
                FetchValue fetchValue= (FetchValue) getTargetFragment();
                fetchValue.returnValue(selectedListOf+":"+subjectName+":"+subjectId);

                getActivity().getSupportFragmentManager().beginTransaction().remove(ActivityShareWith.this).commit();
                break;
            case R.id.class_lay:
                AppConstant.forSelectingHomeworkGroup=true;
                openClassDialog("class", className);
                break;
            case R.id.section_lay:
                AppConstant.forSelectingHomeworkGroup=true;
                openClassDialog("section", sectionName);
                break;
            case R.id.subject_lay:
                openSubjectDialog();
                break;
            case R.id.select_all:
                // In Self mode the toggle does nothing. Otherwise a fully checked list is cleared,
                // which also empties the Singleton lists and DAILY_DIARY_SELECTED_USER; any other
                // state checks every row and records every index as a remembered position.
                if (!allSelected.equalsIgnoreCase("Self")){
                    if(allSelected.contains("All")){
                        Singleton.getInstance().getDiaryClassPosition.clear();
                        Singleton.getInstance().teacherOrIndividualsList.clear();
                        Singleton.getInstance().classOrGroupList.clear();
                        allSelected = "";
                        selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button,0,0,0);
                        prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF","DAILY_DIARY_SELECTED_USER", "");
                        for (int j = 0 ; j < listSelected.size() ; j++){
                            listSelected.set(j,"0");
                        }

                    }else{
                        Singleton.getInstance().getDiaryClassPosition.clear();
                        for (int i = 0; i < listSelected.size(); i++) {
                            listSelected.set(i, "1");
                            Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
                        }
                        allSelected = "Select All";
                        selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);

                    }
                    // For students, the remembered positions become a comma-separated id list.
                    // Example: positions ["0","2"] give "idA,idC" from rows 0 and 2 of
                    // teacherOrIndividualsList, because the comma is dropped after the last id.
                    // Spaces are stripped before the list is saved under
                    // PLAN_ACTIVITY_SELECTED_USER.
                    if (AppConstant.USER_TYPE.equalsIgnoreCase("Student") && Singleton.getInstance().getDiaryClassPosition.size()>0) {
                        String id = "";
                        String comma = ",";
                        for (int i = 0; i < Singleton.getInstance().getDiaryClassPosition.size(); i++) {
                            int pos = Integer.parseInt(Singleton.getInstance().getDiaryClassPosition.get(i));
                            if (i == Singleton.getInstance().getDiaryClassPosition.size() - 1) {
                                comma = "";
                            }
                            id = id + teacherOrIndividualsList.get(pos).getTeacherID() + comma;
                        }
                        Log.e("ids", id);
                        prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF","PLAN_ACTIVITY_SELECTED_USER", id.replaceAll(" ", ""));
                    }

                    // The adapter is refreshed only when a list is shown, so the new flags become
                    // visible.
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case R.id.lay_select:
                break;
        }
    }


    /**
     * Opens the subject picker for the current class and section, tagged "assign_homework",
     * passing the subject text now shown as "Selected", with this fragment as target under request
     * code 3.
     */
    private void openSubjectDialog() {
        SelectionDialogs subjectDialog=new SelectionDialogs();
        Bundle b= new Bundle();
        b.putString("from", "assign_homework");
        b.putString("class_id",classId);
        b.putString("section_id",sectionId);
        b.putString("Selected",subjectText.getText().toString().trim());
        subjectDialog.setTargetFragment(ActivityShareWith.this,3);
        subjectDialog.setArguments(b);
        subjectDialog.show(getActivity().getSupportFragmentManager(), "open");
    }

    /**
     * open a class or section selection dialog
     */
    private void openClassDialog(String from, String one) {
        DialogClass dClass= new DialogClass();
        Bundle b= new Bundle();
        // The dialog receives a three-part "class:section:subject" selection string. Example: with
        // className "VI", the class dialog gets "VI:All Sections:All Subjects", and picking
        // section "A" sends "VI:A:All Subjects".
        if(from.equalsIgnoreCase("class")){
            b.putString("selected", one+":All Sections:All Subjects");
        }else {
            b.putString("selected", className + ":" + one + ":All Subjects");
        }
        b.putString("from",from);
        dClass.setArguments(b);
        dClass.setTargetFragment(ActivityShareWith.this,3);
        dClass.show(getActivity().getSupportFragmentManager(), "class");
    }

    /**
     * Get a selected subject name and its id
     * @param value Subject name:id
     */
    @Override
    public void returnValue(String value) {
        // Expects "name:id" split on ":", so a value without a colon throws at index 1. Example:
        // "Maths:12" sets subjectName "Maths" and subjectId "12", then reloads the student groups
        // for that subject.
        String[] id_and_name = value.split(":");
        Log.e("v",id_and_name[0]+"--"+id_and_name[1]);
        subjectName=id_and_name[0];
        subjectId=id_and_name[1];
        subjectText.setText(id_and_name[0]);
        fetchGroupDatafromDB(1);
    }


    /**
     * Get a selected value from dialog
     * @param value selected value
     * @param from selected for type information (from)
     */
    @Override
    public void returnValueFromDialog(String value, String from) {
        // Handles results from the recipient-type, group, class and section dialogs. The list is
        // detached first, and a null or empty value changes nothing more. The first branch updates
        // labels and state for "groupof", "class" and "section", or for any other from stores the
        // value as the recipient type and heading. The second branch then acts again on the same
        // value, loading groups, students or class-sections, or switching to Self.
        Log.e("valll","===value==="+value+"====from===="+from);
        listShareWith.setAdapter(null);
      if(value!=null && !value.equalsIgnoreCase("")) {

          // For a group choice the chosen text is shown, the class and section labels are rebuilt
          // from the current names, and the student groups are reloaded.
          if (from.equalsIgnoreCase("groupof")) {
              textGroupOf.setVisibility(View.VISIBLE);
              textGroupOf.setText(value);
              // When IS_CLASS_OR_GRADE contains "Class" the label gets a "Class " prefix, such as
              // "Class VI"; otherwise the bare name is shown.
              if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                  classText.setText("Class " + className);
              }else{
                  classText.setText(className);
              }
              sectionText.setText("Section " + sectionName);
              fetchGroupDatafromDB(1);
              selectedListOf = "Group";
          }else if (from.equalsIgnoreCase("class")) {
              groupLayout.setVisibility(View.VISIBLE);
              groupView.setVisibility(View.VISIBLE);
              if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                  classText.setText("Class " + value.split(":")[0]);
              }else{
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
              no_data.setText(getResources().getString(R.string.select_class_section));
              no_data.setVisibility(View.VISIBLE);
              listShareWith.setAdapter(null);
              selectAll.setVisibility(View.GONE);

          } else if (from.equalsIgnoreCase("section")) {
              groupLayout.setVisibility(View.VISIBLE);
              groupView.setVisibility(View.VISIBLE);
              sectionText.setText("Section " + value.split(":")[0]);
              sectionId = value.split(":")[1];
              sectionName = value.split(":")[0];
              subjectText.setText("");
              subjectName = "";
              subjectId = "";
              no_data.setText(getResources().getString(R.string.select_class_section));
              no_data.setVisibility(View.VISIBLE);
              listShareWith.setAdapter(null);
              selectAll.setVisibility(View.GONE);
        } else {
            selectedListOf = value;
            heading.setText(value);
        }
        // The "Group" recipient type resets the group subtitle to "Students" and reloads student
        // groups for the current class, section and subject.
        if (value.equalsIgnoreCase("Group")) {
            classOrGroupList.clear();
            textGroupOf.setText("Students");
            if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                classText.setText("Class " + className);
            }else{
                classText.setText(className);
            }
            sectionText.setText("Section " + sectionName);
            fetchGroupDatafromDB(1);
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
        } else if (from.equalsIgnoreCase("groupof")) {
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
        } else if (from.equalsIgnoreCase("class")) {
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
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
            no_data.setText(getResources().getString(R.string.select_class_section));
            no_data.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("section")) {
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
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
            // Any other recipient type hides the group row and loads by type. "Individuals" loads
            // students, and IS_CLASS_OR_GRADE plus "-section" (such as "Class-section" when it is
            // "Class") loads class-section rows. "Self" restores Self mode like
            // fetchTeacherListAndSetAdapter, except that the heading stays clickable.
            groupLayout.setVisibility(View.GONE);
            groupView.setVisibility(View.GONE);
             if (value.equalsIgnoreCase("Individuals")) {
                teacherOrIndividualsList.clear();
                fetchIndividualsListFromDB();
            }else if( value.equalsIgnoreCase(AppConstant.IS_CLASS_OR_GRADE+"-section")) {
                classOrGroupList.clear();
                fetchGroupDatafromDB(0);
            }else if (value.equalsIgnoreCase("Self")){
                selectAll.setVisibility(View.VISIBLE);
                selectAll.setText("Me");
                allSelected = "Self";
                selectedListOf = "Self";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
            }
          }
      }


    }

    @Override
    public void changeValOfPos(String val, int pos) {

    }
}
