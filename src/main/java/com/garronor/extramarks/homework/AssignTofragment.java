/*
 * Lets a teacher pick who receives a homework share: class-sections, student groups, or individual
 * students of the chosen class and section. onCreateView reads class, section and subject from the
 * arguments, builds the views and opens AssignGroupDialog. Choices made in dialogs come back
 * through returnValueFromDialog and returnValue. These route to fetchGroupDatafromDB or
 * fetchIndividualsListFromDB, which fill a row list plus a parallel listSelected of "1"/"0" flags
 * given to AssignToAdapter. On send, flagged rows are copied into Singleton lists, a colon-joined
 * summary goes to the target fragment's sendValue, and the fragment removes itself.
 */
package com.garronor.extramarks.homework;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.garronor.extramarks.ctp.adapters.AssignToAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DialogClass;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * The three overridden FetchValue methods near the end are the entry points for dialog results,
 * since every dialog opened here gets this fragment as its target.
 */
public class AssignTofragment extends Fragment implements View.OnClickListener,FetchValue {
    View view;
    RelativeLayout headingLayout,subjectLay,sectionLay,classLay;
    ImageView closeButton;
    static RecyclerView list_assign_to;
    public static TextView heading,no_data;
    public static TextView selectAll;
    AssignToAdapter adapter;
    /**
     * One "1" or "0" per row of whichever list is shown, at the same index, and handed to each new
     * AssignToAdapter. Select-all edits it in place, and send reads it by index against the row
     * lists.
     */
    public static ArrayList<String> listSelected;
    private DBhelper dbHelper;
    public static boolean isSelected = false;
    /**
     * Holds "Select All" when every row is flagged and "" otherwise; onClick tests contains("All")
     * to decide which way select-all toggles.
     */
    public static String allSelected = "";
    ImageView send_button;
    String From = "", className = "",sectionName ="" ,subjectName = "", notestitle = "", notesDiscription = "";
    public static ArrayList<String> class_name;
    public static TextView classText,subjectText,sectionText;
    /**
     * Rows for class-section or group mode; fetchGroupDatafromDB replaces this reference with each
     * database result.
     */
    private ArrayList<ClassSectionGroupMetadat> classOrGroupList = new ArrayList<>();
    static ClassDetailUtil fetchValueFromDB;
    /**
     * In individual mode this holds students, each tagged with user type "Student", even though
     * the element type and name say teacher.
     */
    private ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList = new ArrayList<>();
    RelativeLayout groupLayout;
    public static TextView textGroupOf;
    RecyclerView groupList;
    View groupView;
    SharedPrefUtil prefUtils;
    public static ArrayList<String> attachmentList;
    String classId,sectionId,subjectId;
    /**
     * Label for the kind of recipient list, such as "Group", "Class-section" or the raw value
     * picked in the dialog; it becomes the first field of the string passed to sendValue.
     */
    public static String selectedListOf = "";

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getPrefrence must run before initView, because initView writes subjectName from the
        // arguments into the subject label.
        view = inflater.inflate(R.layout.assign_to_fragment, container, false);
        getPrefrence();
        initView();
        return view;
    }

    //Initialized all view of the fragment layout.
    private void initView() {
        headingLayout = (RelativeLayout) view.findViewById(R.id.heading_layout);
        no_data = (TextView) view.findViewById(R.id.no_data);
        sectionLay = (RelativeLayout) view.findViewById(R.id.section_lay);
        classLay = (RelativeLayout) view.findViewById(R.id.class_lay);

        subjectLay = (RelativeLayout) view.findViewById(R.id.subject_lay);
        subjectText = (TextView) view.findViewById(R.id.subject_text);

        closeButton = (ImageView) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        // Clears row positions left in the shared Singleton by an earlier use, so stale indexes
        // are not sent.
        Singleton.getInstance().getDiaryClassPosition.clear();
        // Created once here; later methods clear and refill this same list instead of replacing
        // it.
        listSelected = new ArrayList<>();

        groupLayout = (RelativeLayout)view.findViewById(R.id.from_group_of);
        groupView = view.findViewById(R.id.v_from_two);
        textGroupOf = (TextView)view.findViewById(R.id.groupof_text);
        classText = (TextView)view.findViewById(R.id.class_text);
        sectionText = (TextView)view.findViewById(R.id.section_text);

        dbHelper = DBhelper.getInstance();
        teacherOrIndividualsList = new ArrayList<>();
        heading = (TextView) view.findViewById(R.id.heading);
        ((ImageView)view.findViewById(R.id.send_button)).setOnClickListener(this);
        list_assign_to = (RecyclerView)view.findViewById(R.id.list_assign_to);

        selectAll = (TextView) view.findViewById(R.id.select_all);
        selectAll.setVisibility(View.GONE);
        selectAll.setOnClickListener(this);
        heading.setText("Send to");
        headingLayout.setOnClickListener(this);
        groupLayout.setVisibility(View.GONE);
        groupView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        fetchValueFromDB  = new ClassDetailUtil(AppController.mInstance);

        // On phones the group grid gets a two-column layout and starts hidden; on tablets
        // groupList is never looked up and stays null.
        if(!AppConstant.isTablet(MainDashBord._mContext)) {
            groupList = (RecyclerView) view.findViewById(R.id.goup_list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            groupList.setLayoutManager(gridLayoutManager);
            groupList.setItemAnimator(new DefaultItemAnimator());
            groupList.setVisibility(View.GONE);
        }

        list_assign_to.setLayoutManager(layoutManager);
        list_assign_to.setHasFixedSize(true);
        // No adapter is attached until a recipient kind is chosen in the dialog.
        list_assign_to.setAdapter(null);

        // This adapter wraps the still-empty list and is not attached; select-all before any
        // choice only notifies it.
        adapter = new AssignToAdapter(classOrGroupList,getTargetFragment(),this,listSelected,"");
        subjectText.setText(subjectName);

        classLay.setOnClickListener(this);
        subjectLay.setOnClickListener(this);
        sectionLay.setOnClickListener(this);

        // The recipient-kind dialog opens as soon as the view is built. Its choice arrives in
        // returnValueFromDialog.
        Bundle bundle = new Bundle();
        AssignGroupDialog dialog = new AssignGroupDialog();
        bundle.putString("from", "homework_share");
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "assign");
    }

    /**
     * Needs arguments set before the fragment is shown; getArguments() is dereferenced directly,
     * and a missing key leaves its field null.
     */
    private void getPrefrence() {
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        classId = getArguments().getString("class_id");
        sectionId = getArguments().getString("section_id");
        className = getArguments().getString("class_name");
        sectionName = getArguments().getString("section_name");
        subjectId = getArguments().getString("subject_id");
        subjectName = getArguments().getString("subject_name");
    }

    //Get the group (pos 1) or class-section (pos 0) list from database and set into adapter.
    private void fetchGroupDatafromDB(int pos) {
        // Clears both row lists, the flags and the Singleton positions first, so indexes in
        // listSelected always match the rows about to be loaded.
        classOrGroupList.clear();
        classOrGroupList = new ArrayList<>();
        teacherOrIndividualsList.clear();
        listSelected.clear();
        Singleton.getInstance().getDiaryClassPosition.clear();
        String query = "";
        String from ="";
        if(pos == 1) {
            // Group mode: only active student groups with a non-empty group_id that belong to the
            // current class, section and subject ids.
            query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0 AND class_id='" + classId + "' AND section_id='"+sectionId+"' AND subject_id='"+subjectId+"' AND group_type='student' AND group_status='ACTIVE'";
            from = "group";
            selectedListOf = "Group";
            Log.e("query", "" + query);
            classOrGroupList = dbHelper.readGroupSectionInfo(query);
        }else{
            // Class-section mode: every row of Teacher_Lecture_Information, with no filtering.
            query = "SELECT * from Teacher_Lecture_Information";
            from = "class";
            selectedListOf = "Class-section";
            Log.e("query", "" + query);
            classOrGroupList = dbHelper.readClassSectionInfo(query);
        }

        if (classOrGroupList.size() > 0) {
            if(pos == 0){
                selectAll.setVisibility(View.GONE);
            }else{
                selectAll.setVisibility(View.VISIBLE);
            }
            listSelected.clear();
            // Preselects rows whose class and section names both match the current ones, ignoring
            // case. Example: className "7", sectionName "B" and rows (7,A), (7,B), (8,B) give
            // flags ["0","1","0"] and Singleton positions ["1"].
            for (int i = 0; i < classOrGroupList.size(); i++) {
                if (classOrGroupList.get(i).getClass_name().equalsIgnoreCase(className)&&classOrGroupList.get(i).getSection_name().equalsIgnoreCase(sectionName)) {
                    listSelected.add("1");
                    Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
                } else {
                    listSelected.add("0");
                }
            }
            // Any unmatched row leaves select-all off. It starts on only when every loaded row
            // matched the current class and section.
            if (listSelected.contains("0")) {
                allSelected = "";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.unselected_circle, 00, 0, 0);
            } else {
                allSelected = "Select All";
                selectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.selected_circle, 00, 0, 0);
            }
            // The from tag, "group" or "class", tells the adapter which kind of rows it holds.
            adapter = new AssignToAdapter(classOrGroupList,getTargetFragment(),this,listSelected,from);
            list_assign_to.setAdapter(adapter);

            // Select-all is offered only for groups; a class-section list is always picked row by
            // row.
            if(pos == 0){
                selectAll.setVisibility(View.GONE);
            }else{
                selectAll.setVisibility(View.VISIBLE);
            }
            no_data.setVisibility(View.GONE);

        } else {
            // An empty result shows the no-group message in both modes and detaches the list.
            selectAll.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data.setText(getResources().getString(R.string.no_group_for_this));
            list_assign_to.setAdapter(null);
        }
    }

   //Fetch individual list from Database and set into Adapter.
    private void fetchIndividualsListFromDB() {
        teacherOrIndividualsList.clear();
        teacherOrIndividualsList = new ArrayList<>();
        String selectedClassID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID);
        String selectedSectionID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID);
        String query = "Select * from all_school_student_detail WHERE student_class_id='"+selectedClassID+"' AND student_section_id='"+selectedSectionID+"'";
        Cursor cursor = dbHelper.fetchData(query);
        if(cursor!=null && cursor.getCount()>0) {
            while(cursor.moveToNext()){
                FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("student_id")));
                metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setTeacherUserID(cursor.getString(cursor.getColumnIndex("student_user_id")));
                metadata.setUserType("Student");
                teacherOrIndividualsList.add(metadata);
            }
        }
        // The cursor is closed whether or not it returned rows.
        if(cursor!=null){
            cursor.close();
        }
            // Every student starts unselected, so allSelected keeps whatever value it had before.
            if (teacherOrIndividualsList.size() > 0) {
                selectAll.setVisibility(View.VISIBLE);
                listSelected.clear();
                for (int i = 0; i < teacherOrIndividualsList.size(); i++) {
                    listSelected.add("0");
                }
                adapter = new AssignToAdapter(getTargetFragment(),this,listSelected,teacherOrIndividualsList,"");
                list_assign_to.setAdapter(adapter);
                selectAll.setVisibility(View.VISIBLE);
            } else {
                selectAll.setVisibility(View.GONE);
                listSelected.clear();
                classOrGroupList.clear();
                list_assign_to.setAdapter(null);
            }
    }

    @Override
    public void onClick(View v) {
        // A new bundle and dialog are built on every click but used only by the heading case.
        Bundle bundle = new Bundle();
        AssignGroupDialog dialog = new AssignGroupDialog();
        switch (v.getId()){
            case R.id.heading_layout:
                bundle.putString("from", "homework_share");
                dialog.setArguments(bundle);
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), "assign");
                break;
            case R.id.close_button:
                // Closing removes the fragment without calling sendValue, so nothing is passed
                // back.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.send_button:
                // The shared Singleton lists are cleared first, so they hold only this send's
                // rows.
                Singleton.getInstance().teacherOrIndividualsList.clear();
                Singleton.getInstance().classOrGroupList.clear();
                Log.d("ids",Singleton.getInstance().getDiaryClassPosition.toString());
                if(listSelected.size()>0){
                    // Copies each row flagged "1" by index. The student list is checked first, so
                    // when it is non-empty, groups or class-sections are never copied.
                    for(int i=0;i<listSelected.size();i++){
                        if(listSelected.get(i).equalsIgnoreCase("1")){
                            if(teacherOrIndividualsList.size()>0){
                                Singleton.getInstance().teacherOrIndividualsList.add(teacherOrIndividualsList.get(i));
                            }else if(classOrGroupList.size()>0){
                                Singleton.getInstance().classOrGroupList.add(classOrGroupList.get(i));
                            }
                        }
                    }
                }
                Log.e("Diary choose",selectedListOf);
                Log.e("size of list","-=============class list"+Singleton.getInstance().classOrGroupList.size()+"-=============individual list"+Singleton.getInstance().teacherOrIndividualsList.size());
                ((sendingValue) getTargetFragment()).sendValue(selectedListOf+":"+subjectName+":"+subjectId+":"+classId+":"+sectionId);
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.class_lay:
                // Sets a shared static flag before DialogClass opens.
                AppConstant.forSelectingHomeworkGroup = true;
                openClassDialog("class",className);
                break;
            case R.id.section_lay:
                AppConstant.forSelectingHomeworkGroup = true;
                openClassDialog("section",sectionName);
                break;
            case R.id.subject_lay:
                // The subject dialog needs a single section. A section label still containing
                // "All" shows a snackbar instead.
                if(!sectionText.getText().toString().contains("All")) {
                    openSubjectDialog();
                }else{
                    AppConstant.showSnakBar(getActivity(),"Please select section first.");
                }
                break;
            case R.id.select_all:
                // Toggles every flag. Only the clearing branch resets the Singleton positions;
                // selecting all leaves them as they were.
                if(allSelected.contains("All")){
                    Singleton.getInstance().getDiaryClassPosition.clear();
                    allSelected = "";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.unselected_circle, 00, 0, 0);
                    for (int i=0;i<listSelected.size();i++){
                        listSelected.set(i,"0");
                    }
                }else{
                    for (int i=0;i<listSelected.size();i++){
                        listSelected.set(i,"1");
                    }
                    allSelected = "Select All";
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.selected_circle, 00, 0, 0);
                }
                // The adapter draws from listSelected, so it is refreshed after the flags change.
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //Open dialog for selection of subject.
    private void openSubjectDialog() {
        // Opened with request code 3, this dialog is given the class and section ids plus the
        // current subject text to preselect.
        SelectionDialogs subjectDialog = new SelectionDialogs();
        Bundle bundle = new Bundle();
        bundle.putString("from", "assign_homework");
        bundle.putString("class_id", classId);
        bundle.putString("section_id", sectionId);
        bundle.putString("Selected", subjectText.getText().toString().trim());
        subjectDialog.setTargetFragment(this, 3);
        subjectDialog.setArguments(bundle);
        subjectDialog.show(getActivity().getSupportFragmentManager(), "open");
    }

    //Open dialog for selection of class or section.
    private void openClassDialog(String type,String selectedName) {
        // Builds the preselected path for DialogClass. Class mode gives "<class>:All Sections:All
        // Subjects". Section mode gives, for example, className "7" and section "B" as "7:B:All
        // Subjects".
        DialogClass classDialog = new DialogClass();
        Bundle bundle = new Bundle();
        if (type.equalsIgnoreCase("class")){
            bundle.putString("selected", selectedName + ":All Sections:All Subjects");
        }else{
            bundle.putString("selected", className + ":" + selectedName + ":All Subjects");
        }
        bundle.putString("from", type);
        classDialog.setArguments(bundle);
        classDialog.setTargetFragment(this, 3);
        classDialog.show(getActivity().getSupportFragmentManager(), "class");
    }

    @Override
    public void returnValue(String val) {
        // Expects "name:id". For example "Maths:12" sets subjectName to Maths and subjectId to 12,
        // then reloads groups for that subject. A value without a colon throws at the log line.
        String[] id_and_name = val.split(":");
        Log.e("v", id_and_name[0] + "--" + id_and_name[1]);
        subjectName = id_and_name[0];
        subjectId = id_and_name[1];
        subjectText.setText(id_and_name[0]);
        fetchGroupDatafromDB(1);
    }

    @Override
    public void returnValueFromDialog(String value,String from) {
        Log.e("valll","===value==="+value+"====from===="+from);
        // The list is detached first, so every path below shows either a freshly built adapter or
        // nothing.
        list_assign_to.setAdapter(null);
        if (value!=null&&!value.equalsIgnoreCase("")) {
            // "groupof": shows the picked label and class and section labels, then loads groups
            // for the current ids.
            if(from.equalsIgnoreCase("groupof")){
                textGroupOf.setVisibility(View.VISIBLE);
                textGroupOf.setText(value);
                if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")){
                    classText.setText("Class "+className);
                }else {
                    classText.setText(className);
                }
                sectionText.setText("Section "+sectionName);
                fetchGroupDatafromDB(1);
                selectedListOf = "Group";
            }else if(from.equalsIgnoreCase("class")){
                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                classText.setText("Class "+value.split(":")[0]);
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
                list_assign_to.setAdapter(null);
                selectAll.setVisibility(View.GONE);

            }else if(from.equalsIgnoreCase("section")) {
                groupLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                sectionText.setText("Section "+value.split(":")[0]);

                sectionId = value.split(":")[1];
                sectionName = value.split(":")[0];
                subjectText.setText("");
                subjectName = "";
                subjectId = "";
                no_data.setText(getResources().getString(R.string.select_class_section));
                no_data.setVisibility(View.VISIBLE);
                list_assign_to.setAdapter(null);
                selectAll.setVisibility(View.GONE);
            }else{
                // Any other source is the recipient-kind dialog; its value becomes the heading and
                // the kind label for sendValue.
                selectedListOf = value;
                heading.setText(value);}
        }
        // A second pass acts on the same input. For "class" and "section", the work of the first
        // pass runs again here with the same values.
        if(value.equalsIgnoreCase("Group")){
            classOrGroupList.clear();
            textGroupOf.setText("Students");
            if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")){
                // Class names containing "All" are shown as they are; others get the "Class "
                // prefix when IS_CLASS_OR_GRADE contains "Class".
                if(className.contains("All")){
                    classText.setText(className);
                }else {
                    classText.setText("Class "+className);
                }
            }else {
                classText.setText(className);
            }
            if(className.contains("All")){
                sectionText.setText(sectionName);
            }else {
                sectionText.setText("Section "+sectionName);
            }
            fetchGroupDatafromDB(1);
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
        }else if(from.equalsIgnoreCase("groupof")){
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
        } else if(from.equalsIgnoreCase("class")){
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            // When IS_CLASS_OR_GRADE lacks "Class", the label shows className, which the first
            // pass has already set to the picked name.
            if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                classText.setText("Class " + value.split(":")[0]);
            }else{
                classText.setText(className);
            }
            classId = value.split(":")[1];
            className = value.split(":")[0];
            subjectName = "";
            sectionName = "";
            sectionId = "";
            subjectId = "";
            list_assign_to.setAdapter(null);
            no_data.setText(getResources().getString(R.string.select_class_section));
            no_data.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);

        }else if(from.equalsIgnoreCase("section")) {
            groupLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            sectionText.setText("Section "+value.split(":")[0]);

            sectionId = value.split(":")[1];
            sectionName = value.split(":")[0];
            subjectName = "";
            subjectId = "";
            list_assign_to.setAdapter(null);
            no_data.setText(getResources().getString(R.string.select_class_section));
            no_data.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);
        } else{
            // Non-group kinds hide the group row. "Individuals" loads students. The value
            // IS_CLASS_OR_GRADE plus "-section" loads class-sections; for example "Class" matches
            // "Class-section".
            groupLayout.setVisibility(View.GONE);
            groupView.setVisibility(View.GONE);
            if(value.equalsIgnoreCase("Individuals")){
                teacherOrIndividualsList.clear();
                fetchIndividualsListFromDB();
            }else if(value.equalsIgnoreCase(AppConstant.IS_CLASS_OR_GRADE + "-section")){
                classOrGroupList.clear();
                fetchGroupDatafromDB(0);
            }
        }
    }

    /**
     * Left empty, so position changes reported through this callback have no effect here.
     */
    @Override
    public void changeValOfPos(String val, int pos) {
    }

    /**
     * The target fragment implements this to receive the colon-joined summary built on send.
     */
    public interface sendingValue {
        void sendValue(String value);
    }

}
