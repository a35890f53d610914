/*
 * Lets the user choose who receives a note, then passes that choice and the note data to
 * PostNotesParser for upload. A student gets the school's teachers, all pre-ticked. Any other user
 * starts on the class-section rows from ClassSectionGroupDetail, with the saved class and section
 * pre-ticked. Dialogs then switch the list to groups, individuals or teachers, or to school-wide
 * sharing. Whichever list is shown, listSelected holds one "1"/"0" flag per row at the same index;
 * the adapter, the select-all toggle and the send step all use these flags. Dialog results come
 * back through the FetchValue callbacks, because each dialog gets this fragment as its target.
 */
package com.garronor.extramarks.ctp.notes;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.PostNotesParser;
import com.garronor.extramarks.ctp.adapters.AdapterShareWith;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DialogClass;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NotesShareWith extends Fragment implements View.OnClickListener, FetchValue {

    /**
     * Upload map that newInstance stores statically; it goes unchanged to PostNotesParser. Because
     * it is static, the most recent newInstance call decides what every instance uploads.
     */
    public static Map<String, String> filetoupload;
    static SharedPrefUtil prefUtils;
    /**
     * Attachment titles copied from the "attachment_title" argument in initView, then forwarded to
     * the upload task.
     */
    public static ArrayList<String> attachmentList;
    /**
     * Selection flags kept parallel to the row list on screen: "1" means ticked, "0" means not.
     * Each list rebuild clears it and refills it with exactly one flag per row, so index i here
     * always refers to row i of that list.
     */
    public static ArrayList<String> listSelected ;
    /**
     * This fragment and landingScreenFragment are stored statically by newInstance and handed to
     * PostNotesParser on send.
     */
    static Fragment parentFragment;
    static Fragment landingScreenFragment;

    View view,groupView;
    public static TextView selectAll;
    RelativeLayout headingLayout,groupLayout,sectionLay,subjectLay,classLay;
    RecyclerView listShareWith;
    TextView classText,heading, sectionText,subjectText,no_data,schoolRepository,textGroupOf;
    ImageView sendButton,close_button;
    /**
     * "Select All" while the toggle shows every row ticked, "" otherwise; onClick only tests
     * whether the value contains "All".
     */
    public static  String allSelected = "";
    Context _mContext;
    String classId;
    String sectionId;
    String className = "";
    String sectionName = "";
    String subjectName = "";
    String subjectId = "";
    String notestitle = "";
    String notesFor = "";
    String notesPreviousStatus="";
    String notesDiscription ="";
    String shareFrom ="";
    AdapterShareWith adapter = null;
    /**
     * Copied into JsonConstants.SAVE_SHARE_NOTES just before each upload.
     */
    int SHARE_NOTES = 2;
    /**
     * "1" while school-repository sharing is on, otherwise "0". With "1", a teacher may send even
     * when no row is ticked.
     */
    private String sharePublicly = "0";
    private ArrayList<ClassSectionGroupMetadat> classOrGroupList = new ArrayList<>();
    private ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList = new ArrayList<>();
    private DBhelper helper;
    /**
     * Tracks the school-repository toggle, so each click on that view flips between public sharing
     * and the class-section list.
     */
    boolean isSchoolRepository=false;

    /**
     * Stores its arguments in static fields instead of a Bundle. initView still reads
     * getArguments(), which this method does not set, so the caller must attach the note arguments
     * separately before the fragment is shown.
     */
    public static NotesShareWith newInstance(Map<String, String> filetouploadList, Fragment landingScreenFrag, Fragment fragment) {
        NotesShareWith fragment1 = new NotesShareWith();
        filetoupload = new HashMap<>();
        filetoupload=filetouploadList;
        landingScreenFragment=landingScreenFrag;
        parentFragment=fragment;
        return fragment1;
    }

    public NotesShareWith() {
    }

    /**
     * The host activity must implement CreateHomework.HideShowToolBarView, or the cast throws.
     * getPrefrence has to run before initView, because initView uses prefUtils and the
     * class/section ids it loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarActivity)getActivity()).getSupportActionBar().hide();//hide  actionbar
        CreateHomework.HideShowToolBarView hideview=(CreateHomework.HideShowToolBarView)getActivity();
        hideview.hideFilterView();
        view = inflater.inflate(R.layout.assign_to_fragment, container, false);
        getPrefrence();
        initView();
        return view;
    }

    /**
     * Binds the views, reads the note's argument values, and fills the first recipient list for
     * the current user type. listSelected is recreated here, so every later rebuild of it works on
     * this instance's list.
     */
    private void initView() {
        headingLayout=(RelativeLayout)view.findViewById(R.id.heading_layout);
        listSelected = new ArrayList<>();
        subjectLay=(RelativeLayout)view.findViewById(R.id.subject_lay);
        subjectText=(TextView)view.findViewById(R.id.subject_text);
        no_data=(TextView)view.findViewById(R.id.no_data);
        sectionLay=(RelativeLayout)view.findViewById(R.id.section_lay);
        classLay=(RelativeLayout)view.findViewById(R.id.class_lay);
        sectionText=(TextView)view.findViewById(R.id.section_text);
        helper = DBhelper.getInstance();
        close_button=(ImageView)view.findViewById(R.id.close_button);
        classText=(TextView)view.findViewById(R.id.class_text);
        heading=(TextView)view.findViewById(R.id.heading);
        sendButton=(ImageView)view.findViewById(R.id.send_button);
        sendButton.setImageResource(R.drawable.ic_done);
        sendButton.setOnClickListener(this);
        close_button.setOnClickListener(this);
        groupLayout=(RelativeLayout)view.findViewById(R.id.from_group_of);
        groupView=view.findViewById(R.id.v_from_two);
        textGroupOf=(TextView)view.findViewById(R.id.groupof_text);
        listShareWith=(RecyclerView)view.findViewById(R.id.list_assign_to);
        schoolRepository=(TextView)view.findViewById(R.id.school_repository);
        schoolRepository.setOnClickListener(this);
        selectAll=(TextView)view.findViewById(R.id.select_all);
        selectAll.setOnClickListener(this);
        heading.setText("Share with");
        headingLayout.setOnClickListener(this);
        attachmentList = new ArrayList();
        // Title, description, subject and origin arrive as argument keys; the subject text shown
        // comes straight from "selected_subject_name".
        notestitle = getArguments().getString("notes_title");
        notesDiscription = getArguments().getString("discription");
        // The "attachment_title" argument must be present, because addAll on a null collection
        // throws NullPointerException.
        attachmentList.addAll((ArrayList) getArguments().getSerializable("attachment_title"));
        subjectId = getArguments().getString("selected_subject_id");
        subjectName = getArguments().getString("selected_subject_name");
        subjectText.setText(subjectName);
        // A stored value of "EDIT" or "UPDATE" makes callAsyncTask also send the note's previously
        // saved shared status.
        notesFor=prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL","TEACHER_NOTES_CREATE_OR_UPDATE");
        shareFrom = getArguments().getString("share_from");
        // Published globally so code outside this fragment can tell where the share screen was
        // opened from.
        AppConstant.NOTES_SHARED_FROM=shareFrom;
        _mContext = getActivity();
        teacherOrIndividualsList = new ArrayList<>();
        classOrGroupList = new ArrayList<>();
        isSchoolRepository=false;
        headingLayout.setEnabled(true);
        headingLayout.setClickable(true);

        // Students cannot switch lists: the heading is made inert, only teachers are listed, and
        // every teacher starts ticked. Select-all therefore starts in its "all" state.
        if(AppConstant.USER_TYPE.equalsIgnoreCase("Student")){
            headingLayout.setBackgroundResource(android.R.color.transparent);
            headingLayout.setClickable(false);
            headingLayout.setEnabled(false);
            selectAll.setVisibility(View.VISIBLE);
            allSelected="Select All";
            selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
            teacherOrIndividualsList = new ArrayList<>();
            teacherOrIndividualsList.clear();
            teacherOrIndividualsList.addAll( shortValueAccordingToName(helper.fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER)));

            if(teacherOrIndividualsList.size()>0){
                selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                // One "1" per teacher keeps listSelected the same length as the list, e.g. 4
                // teachers give ["1","1","1","1"].
                for(int i=0;i<teacherOrIndividualsList.size();i++){
                    listSelected.add("1");
                }
                adapter=new AdapterShareWith(getActivity(),teacherOrIndividualsList,listSelected,"");
                listShareWith.setAdapter(adapter);
                AppConstant.showSnakBar(_mContext,"*Notes will be shared with selected Teachers.");

            }else{
                listShareWith.setAdapter(null);
                selectAll.setVisibility(View.GONE);
            }
            schoolRepository.setVisibility(View.GONE);
        }else{
            headingLayout.setBackgroundResource(R.drawable.arraow_down_gray);
            schoolRepository.setVisibility(View.VISIBLE);
            headingLayout.setClickable(true);
            headingLayout.setEnabled(true);
            openClassSection();

        }
        // A RecyclerView lays out no rows until it has a layout manager, so the adapter set above
        // appears once this is attached.
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        listShareWith.setLayoutManager(layoutManager);

        classLay.setOnClickListener(this);
        subjectLay.setOnClickListener(this);
        sectionLay.setOnClickListener(this);
    }

    /**
     * Reads the class and section saved under CLASS_SECTION_SELECTION_DETAILS. These ids decide
     * which class-section row starts ticked and filter the group and individual queries.
     */
    private void getPrefrence() {
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
        sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
        className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
        sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
    }
    /**
     * Rebuilds the class-section list and ticks only the row whose class and section ids match the
     * saved ones, ignoring case. For example, rows (6,A) and (6,B) with classId 6 and sectionId A
     * give ["1","0"]. allSelected is reset to "" here without checking the flags.
     */
    private void openClassSection() {
        classOrGroupList.clear();
        teacherOrIndividualsList.clear();
        fetchClassSectionDetailFromDB();

        if(classOrGroupList.size()>0){
            selectAll.setVisibility(View.VISIBLE);
            listSelected.clear();
            allSelected="";
            selectAll.setCompoundDrawablesWithIntrinsicBounds( R.drawable.class_button, 0, 0, 0);

            for(int i=0;i<classOrGroupList.size();i++){
                if(classOrGroupList.get(i).getClass_id().equalsIgnoreCase(classId)&&classOrGroupList.get(i).getSection_id().equalsIgnoreCase(sectionId)){
                    listSelected.add("1");
                }else {
                    listSelected.add("0");
                }

            }
            adapter=new AdapterShareWith(getActivity(),classOrGroupList,listSelected,"class");
            listShareWith.setAdapter(adapter);
            AppConstant.showSnakBar(_mContext,"*Notes will be shared with selected Class.");
        }else {
            selectAll.setVisibility(View.GONE);
            listShareWith.setAdapter(null);
        }
    }

    /**
     * The condition LENGTH(group_id) <= 0 keeps only plain class-section rows and drops every
     * group row. The method replaces classOrGroupList with a new list, so a caller must set any
     * adapter up after this call, not before.
     */
    private void fetchClassSectionDetailFromDB() {
        final String query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) <= 0 ";

        if(classOrGroupList!= null && classOrGroupList.size()>0){
            classOrGroupList.clear();
            classOrGroupList=null;
        }

        classOrGroupList = new ArrayList<>();
        Cursor cursor = helper.fetchData(query);

        if(cursor!= null && cursor.getCount()>0){

            while (cursor.moveToNext()){
                ClassSectionGroupMetadat metaData=new ClassSectionGroupMetadat();
                metaData.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
                metaData.setClass_name(cursor.getString(cursor.getColumnIndex("class_name")));
                metaData.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                metaData.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                classOrGroupList.add(metaData);
            }
        }
        // The cursor is closed whether or not it returned rows.
        if(cursor!= null)
            cursor.close();
    }
    /**
     * A value of "Students" loads STUDENT groups; any other value loads TEACHER groups. Both are
     * limited to the current classId, sectionId and subjectId. The diary position list in the
     * Singleton is cleared each time.
     */
    private void fetchGroupDatafromDB(String value) {
        classOrGroupList.clear();
        teacherOrIndividualsList.clear();
        Singleton.getInstance().getDiaryClassPosition.clear();
        String query1;
        if(value.equalsIgnoreCase("Students")){
            query1="SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0 AND class_id='"+classId+"' AND section_id='"+sectionId+"' AND subject_id='"+subjectId+"' AND group_type='STUDENT'";

        }else {
            query1 = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0 AND class_id='"+classId+"' AND section_id='"+sectionId+"' AND subject_id='"+subjectId+"' AND group_type='TEACHER'";
        }
        Log.e("query","==="+query1);
        Cursor cursor1=helper.fetchData(query1);

        if(cursor1!= null && cursor1.getCount()>0){

            while (cursor1.moveToNext()){
                ClassSectionGroupMetadat metaData=new ClassSectionGroupMetadat();
                metaData.setGroup_id(cursor1.getString(cursor1.getColumnIndex("group_id")));
                metaData.setGroup_name(cursor1.getString(cursor1.getColumnIndex("group_name")));
                metaData.setClass_id(cursor1.getString(cursor1.getColumnIndex("class_id")));
                metaData.setClass_name(cursor1.getString(cursor1.getColumnIndex("class_name")));
                metaData.setSection_id(cursor1.getString(cursor1.getColumnIndex("section_id")));
                metaData.setSection_name(cursor1.getString(cursor1.getColumnIndex("section_name")));
                metaData.setSubject_id(cursor1.getString(cursor1.getColumnIndex("subject_id")));
                metaData.setSubject_name(cursor1.getString(cursor1.getColumnIndex("subject_name")));
                metaData.setGroup_type(cursor1.getString(cursor1.getColumnIndex("group_type")));
                classOrGroupList.add(metaData);
            }
        }
        if(cursor1!= null)
            cursor1.close();

        if(classOrGroupList.size()>0){
            selectAll.setVisibility(View.VISIBLE);
            listSelected.clear();
            allSelected="";
            selectAll.setCompoundDrawablesWithIntrinsicBounds( R.drawable.class_button, 0, 0, 0);

            for(int i=0;i<classOrGroupList.size();i++){
                // The query already filters on the same class and section, so the returned rows
                // normally all match here. The group list therefore usually opens fully ticked,
                // and the check below switches select-all to its "all" state.
                if(classOrGroupList.get(i).getClass_id().equalsIgnoreCase(classId)&&classOrGroupList.get(i).getSection_id().equalsIgnoreCase(sectionId)){
                    listSelected.add("1");
                }else {
                    listSelected.add("0");
                }

            }
            // Select-all shows as on only when no flag is "0".
            if(listSelected.contains("0")){
                allSelected="";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button,0,0,0);
            } else {
                allSelected="Select All";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);

            }
            adapter=new AdapterShareWith(getActivity(),classOrGroupList,listSelected,"group");
            AppConstant.showSnakBar(_mContext,"*Notes will be shared with selected Groups.");
            listShareWith.setAdapter(adapter);
            no_data.setVisibility(View.GONE);

        }else {
            // No groups for this class, section and subject: the list is emptied and the no-group
            // message is shown.
            selectAll.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data.setText(getResources().getString(R.string.no_group_for_this));
            listShareWith.setAdapter(null);
        }

    }

    /**
     * Handles every click in the fragment. The Bundle and AssignGroupDialog are created on each
     * click, but only the cases that open that dialog use them.
     */
    @Override
    public void onClick(View v) {
        Bundle b=new Bundle();
        FragmentTransaction transaction;
        AssignGroupDialog dialog1=new AssignGroupDialog();
        switch (v.getId()){
            // Opens the recipient-type chooser with "notes_share". This fragment is set as its
            // target, so the choice comes back through returnValueFromDialog.
            case R.id.heading_layout:
                b.putString("from","notes_share");
                dialog1.setArguments(b);
                dialog1.setTargetFragment(this,0);
                dialog1.show(getFragmentManager(),"assign");
                break;

            case R.id.close_button:
                // The action bar is shown again only when the screen was opened from "details"; in
                // every case the fragment then removes itself.
                if(shareFrom.equalsIgnoreCase("details"))
                    ((ActionBarActivity)getActivity()).getSupportActionBar().show();

                transaction = getActivity().getSupportFragmentManager().beginTransaction().remove(NotesShareWith.this);
                transaction.commit();
                break;

            case R.id.send_button:
                sendAndShareNotes();
                break;

            // Flips school-repository sharing. Both directions first clear the flags and the
            // teacher list and hide the group row.
            case R.id.school_repository:
                listSelected.clear();
                selectAll.setVisibility(View.GONE);
                allSelected="";
                teacherOrIndividualsList.clear();
                groupLayout.setVisibility(View.GONE);
                groupView.setVisibility(View.GONE);

                // Switching back off reloads the class-section list and re-enables the heading;
                // sharePublicly returns to "0".
                if(isSchoolRepository){
                    heading.setText("Class-section");
                    openClassSection();
                    sharePublicly = "0";
                    isSchoolRepository = false;
                    headingLayout.setEnabled(true);
                    headingLayout.setClickable(true);
                    schoolRepository.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button,0,0,0);

                }else {
                    // Switching on leaves no rows to tick and disables the heading. With
                    // sharePublicly set to "1", send still goes ahead with empty recipient lists.
                    heading.setText("Share with");
                    classOrGroupList.clear();
                    listShareWith.setAdapter(null);
                    sharePublicly = "1";
                    headingLayout.setEnabled(false);
                    headingLayout.setClickable(false);
                    isSchoolRepository = true;
                    schoolRepository.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);

                    AppConstant.showSnakBar(_mContext,"*This note will be shared with all the teachers & students of the school.");

                }

                break;
            // Opens the chooser with "groupof"; the chosen group type returns with s equal to
            // "groupof".
            case R.id.lay_select:
                b.putString("from","groupof");
                dialog1.setArguments(b);
                dialog1.setTargetFragment(this,0);
                dialog1.show(getFragmentManager(),"assign");
                break;

            // This global flag is set before the class or section dialog opens. The dialog
            // receives the current name so it can mark it as selected.
            case R.id.class_lay:
                AppConstant.forSelectingHomeworkGroup=true;
                openClassDialog("class", className);
                break;

            case R.id.section_lay:
                AppConstant.forSelectingHomeworkGroup=true;
                openClassDialog("section", sectionName);
                break;
            // A subject is only chosen once a section is, which is judged by the section text not
            // containing "All".
            case R.id.subject_lay:
                if (!sectionText.getText().toString().contains("All"))
                    openSubjectDialog();
                else
                    AppConstant.showSnakBar(_mContext, "Please select section first.");

                break;
            // Sets every flag to "0" or every flag to "1", depending on whether the toggle is
            // currently on. Turning it off also empties the Singleton's class-name and
            // teacher-name lists.
            case R.id.select_all:
                if(allSelected.contains("All")){
                    Singleton.getInstance().getClassnames.clear();
                    Singleton.getInstance().getTeachersName.clear();
                    allSelected="";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button,0,0,0);
                    for(int i=0;i<listSelected.size();i++){
                        listSelected.set(i,"0");

                    }


                }else {
                    for(int i=0;i<listSelected.size();i++){
                        listSelected.set(i,"1");
                    }
                    allSelected="Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);

                    }
                // The adapter is null until a list has been loaded, for example when the list came
                // up empty or school-repository mode cleared it.
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }

                break;

        }
    }

    /**
     * The current class and section ids and the shown subject go to the subject dialog under
     * request code 3. The chosen subject comes back through returnValue as "name:id".
     */
    private void openSubjectDialog() {
        SelectionDialogs subjectDialog=new SelectionDialogs();
        Bundle b=new Bundle();
        b.putString("from","assign_homework");
        b.putString("class_id", classId);
        b.putString("section_id", sectionId);
        b.putString("Selected", subjectText.getText().toString().trim());
        subjectDialog.setTargetFragment(this,3);
        subjectDialog.setArguments(b);
        subjectDialog.show(getActivity().getSupportFragmentManager(), "open");
    }
    /**
     * Builds the dialog's "selected" value as class:section:subject. For example, type "class"
     * with s "6" gives "6:All Sections:All Subjects", and type "section" with className "6" and s
     * "A" gives "6:A:All Subjects".
     */
    private void openClassDialog(String type, String s) {
        DialogClass dClass = new DialogClass();
        Bundle b = new Bundle();
        if (type.equalsIgnoreCase("class")) {
            b.putString("selected", s + ":All Sections:All Subjects");
        } else {
            b.putString("selected", className + ":" + s + ":All Subjects");

        }
        b.putString("from", type);
        dClass.setArguments(b);
        dClass.setTargetFragment(this, 3);
        dClass.show(getActivity().getSupportFragmentManager(), "class");
    }
     /**
      * Turns the ticked flags into the recipient lists for upload. A user type other than Student
      * or TEACHER sends nothing.
      */
     private void sendAndShareNotes() {
        ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsListTemp=new ArrayList<>();
        ArrayList<ClassSectionGroupMetadat> classOrGroupTempList=new ArrayList<>();

        // A student sends only when at least one teacher is ticked; otherwise nothing happens and
        // no message appears.
        if(AppConstant.USER_TYPE.equalsIgnoreCase("Student")){
            if(listSelected.size()>0)
            {
                for(int i=0;i<listSelected.size();i++) {

                    if(listSelected.get(i).equalsIgnoreCase("1")){
                        if (teacherOrIndividualsList.size() > 0) {
                            teacherOrIndividualsListTemp.add(teacherOrIndividualsList.get(i));
                        }
                    }
                }
            }
            if(teacherOrIndividualsListTemp.size()>0)
            callAsyncTask(teacherOrIndividualsListTemp,classOrGroupTempList);

        }
        else if(AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")){
            // A teacher needs public sharing or at least one tick. When the teacher list is
            // non-empty it wins over the class/group list. Example: flags ["0","1","1"] with an
            // empty teacher list and three class rows send class rows 1 and 2.
            if (sharePublicly.equalsIgnoreCase("1") || listSelected.contains("1")) {
                if(classOrGroupList.size()>0||teacherOrIndividualsList.size()>0){
                    for(int i=0;i<listSelected.size();i++) {

                        if(listSelected.get(i).equalsIgnoreCase("1")){
                            if (teacherOrIndividualsList.size() > 0) {
                                teacherOrIndividualsListTemp.add(teacherOrIndividualsList.get(i));
                            } else if (classOrGroupList.size()>0) {
                                classOrGroupTempList.add(classOrGroupList.get(i));
                            }
                        }
                    }
                }callAsyncTask(teacherOrIndividualsListTemp,classOrGroupTempList);

            }
            else {
                Toast.makeText(_mContext, "Please select target user.", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Before the task starts, sets the global save/share mode and picks the previous shared status
     * (empty for a new note). It passes the target fragment, which may be null if none was set,
     * plus the two fragments stored by newInstance. shareFrom is the task's execute parameter.
     */
    private void callAsyncTask(ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsListTemp, ArrayList<ClassSectionGroupMetadat> classOrGroupTempList) {
        JsonConstants.SAVE_SHARE_NOTES = SHARE_NOTES;
        if (notesFor.equalsIgnoreCase("EDIT") || notesFor.equalsIgnoreCase("UPDATE")) {
            notesPreviousStatus = prefUtils.fetch_Single_Value_From_SPF("NOTES_DETAIL", "SHARED_STATUS");
        } else
            notesPreviousStatus = "";

        PostNotesParser uploadNotes = new PostNotesParser(this, filetoupload, _mContext, notestitle, className, sectionName,subjectName,subjectId,attachmentList,notesDiscription,classOrGroupTempList,teacherOrIndividualsListTemp,sharePublicly ,getTargetFragment(),notesPreviousStatus,landingScreenFragment,parentFragment);
        uploadNotes.execute(shareFrom);
    }


        /**
         * Receives the subject dialog's result, which must be "name:id". A value with no colon
         * throws at index 1 in the log call. The group list is then reloaded for the current group
         * type, with "Students" or anything else as described in fetchGroupDatafromDB.
         */
        @Override
        public void returnValue (String value){
            String[] id_and_name = value.split(":");
            Log.e("v", id_and_name[0] + "--" + id_and_name[1]);
            subjectName = id_and_name[0];
            subjectId = id_and_name[1];
            subjectText.setText(id_and_name[0]);
            fetchGroupDatafromDB(textGroupOf.getText().toString().trim());

        }

    /**
     * Handles every dialog result in two passes. The first pass runs only for a non-empty value
     * and branches on s; the second branches on value and then on s. For "class" and "section",
     * both passes apply the same field updates. A "class" value such as "6:12" sets className to
     * "6" and classId to "12", and clears section and subject until they are chosen again.
     */
    @Override
    public void returnValueFromDialog(String value, String s) {

        listShareWith.setAdapter(null);
        selectAll.setVisibility(View.GONE);
        if(value!=null && !value.equalsIgnoreCase("")){
           if(s.equalsIgnoreCase("groupof")){
            textGroupOf.setVisibility(View.VISIBLE);
            textGroupOf.setText(value);
            subjectLay.setVisibility(View.VISIBLE);
            classLay.setVisibility(View.VISIBLE);
            sectionLay.setVisibility(View.VISIBLE);
               if(AppConstant.IS_CLASS_OR_GRADE.contains("Class"))
                classText.setText("Class "+className);
            else
                classText.setText(className);

            sectionText.setText("Section " + sectionName);
            fetchGroupDatafromDB(value);

            }else if(s.equalsIgnoreCase("class")){
                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                if(AppConstant.IS_CLASS_OR_GRADE.contains("Class"))
                    classText.setText("Class "+value.split(":")[0]);
                else
                    classText.setText(value.split(":")[0]);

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

            } else if(s.equalsIgnoreCase("section")){

                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                // A section name containing "All" gets a "Section " prefix; a specific section
                // name is shown as it is.
                if(!value.split(":")[0].contains("All"))
                sectionText.setText(value.split(":")[0]);
                else
                sectionText.setText("Section "+value.split(":")[0]);
                sectionId = value.split(":")[1];
                sectionName = value.split(":")[0];
                subjectText.setText("");
                subjectName = "";
                subjectId = "";
                no_data.setText(getResources().getString(R.string.select_class_section));
                no_data.setVisibility(View.VISIBLE);
                listShareWith.setAdapter(null);

            }else
                heading.setText(value);


        }

        // Choosing "Group" defaults to student groups for the saved class, section and subject.
        if(value.equalsIgnoreCase("Group")){
            classOrGroupList.clear();
            classLay.setVisibility(View.VISIBLE);
            sectionLay.setVisibility(View.VISIBLE);
            subjectLay.setVisibility(View.VISIBLE);
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            textGroupOf.setText("Students");
            if(AppConstant.IS_CLASS_OR_GRADE.contains("Class"))
                classText.setText("Class "+className);
            else
                classText.setText(className);

            sectionText.setText("Section " + sectionName);
            fetchGroupDatafromDB("Students");
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);

        } else if(s.equalsIgnoreCase("groupof")){

            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            selectAll.setVisibility(classOrGroupList.size()>0 ? View.VISIBLE : View.GONE);
        }
        else if(s.equalsIgnoreCase("class")){

            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            if(AppConstant.IS_CLASS_OR_GRADE.contains("Class"))
                classText.setText("Class "+value.split(":")[0]);
            else
                classText.setText(value.split(":")[0]);

            classId = value.split(":")[1];
            className = value.split(":")[0];
            subjectName = "";
            sectionName = "";
            sectionId = "";
            subjectId = "";
            listShareWith.setAdapter(null);
            no_data.setText(getResources().getString(R.string.select_class_section));
            no_data.setVisibility(View.VISIBLE);

        }else if(s.equalsIgnoreCase("section")){
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            if(!value.split(":")[0].contains("All"))
                sectionText.setText(value.split(":")[0]);
            else
                sectionText.setText("Section "+value.split(":")[0]);
            sectionId = value.split(":")[1];
            sectionName = value.split(":")[0];
            subjectName = "";
            subjectId = "";
            listShareWith.setAdapter(null);
            no_data.setText(getResources().getString(R.string.select_class_section));
            no_data.setVisibility(View.VISIBLE);
        }
        else {
            groupLayout.setVisibility(View.GONE);
            groupView.setVisibility(View.GONE);
            if(value.equalsIgnoreCase("Individuals")){
                teacherOrIndividualsList.clear();
                // Individuals are fetched for the current classId and sectionId, so this list
                // follows whatever class and section were last chosen.
                teacherOrIndividualsList.addAll( shortValueAccordingToName(helper.fetchIndividualsListFromDB(classId, sectionId)));
                if(teacherOrIndividualsList.size()>0){
                    selectAll.setVisibility(View.VISIBLE);
                    listSelected.clear();
                    allSelected="Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
                    for(int i=0;i<teacherOrIndividualsList.size();i++){
                        listSelected.add("1");
                    }
                    adapter=new AdapterShareWith(getActivity(),teacherOrIndividualsList,listSelected,"");
                    AppConstant.showSnakBar(_mContext,"*Notes will be shared with selected Students.");
                    listShareWith.setAdapter(adapter);
                    no_data.setVisibility(View.GONE);
                }else{
                    listShareWith.setAdapter(null);
                    selectAll.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    no_data.setText("No individual found.");
                }

            }else if(value.equalsIgnoreCase(AppConstant.IS_CLASS_OR_GRADE+"-section")){
                openClassSection();

            }else if(value.equalsIgnoreCase("Teachers")){
                teacherOrIndividualsList.clear();
                teacherOrIndividualsList.addAll(  shortValueAccordingToName(helper.fetchTeacherListFromDB("all_school_teacher_detail", AppConstant.USER_TYPE_TEACHER)));
                if(teacherOrIndividualsList.size()>0){
                    selectAll.setVisibility(View.VISIBLE);
                    listSelected.clear();
                    allSelected="Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
                    for(int i=0;i<teacherOrIndividualsList.size();i++){
                        listSelected.add("1");
                    }
                    adapter=new AdapterShareWith(getActivity(),teacherOrIndividualsList,listSelected,"");

                    listShareWith.setAdapter(adapter);
                    AppConstant.showSnakBar(_mContext,"*Notes will be shared with selected Teachers.");
                    no_data.setVisibility(View.GONE);

                }else{
                    listShareWith.setAdapter(null);
                    selectAll.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }


            }
        }

    }


    /**
     * Required by FetchValue; a position change needs no action on this screen.
     */
    @Override
    public void changeValOfPos(String val, int pos) {

    }

    /**
     * Sorts the list in place by name without title, using case-sensitive String.compareTo, and
     * returns the same list. A null list or one with a single entry is returned untouched. If a
     * name lookup throws, that pair counts as equal, and any exception from the sort is caught and
     * printed, so the caller always gets the list back.
     */
    ArrayList<FetchAllTeacherOfSchoolMetaData> shortValueAccordingToName(ArrayList<FetchAllTeacherOfSchoolMetaData> tempData)
    {
        try {
            if(tempData!=null && tempData.size()>1) {

                Collections.sort(tempData, new Comparator<FetchAllTeacherOfSchoolMetaData>() {

                    @Override
                    public int compare(FetchAllTeacherOfSchoolMetaData homework, FetchAllTeacherOfSchoolMetaData t1) {
                        int num = 0;
                        try {
                            num = homework.getNameWithoutTitle().compareTo(t1.getNameWithoutTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return num;
                    }
                });
            }
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }
}
