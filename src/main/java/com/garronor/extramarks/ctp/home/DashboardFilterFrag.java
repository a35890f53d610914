/*
 * Shows a pick list of classes, sections or subjects and sends the chosen ids back to the fragment
 * that opened it. The "from" argument picks the first list; the Class, Section and Subject buttons
 * switch lists later. Tapping a row makes updateAllId look up the matching ids through
 * ClassDetailUtil, or a direct query for subjects, and store them in shared preferences and in
 * AppConstant.SELECTED_CLASS_SECTION_SUBJECT. Clear only resets the in-memory choice. Apply then
 * saves that reset if no row was tapped since, removes this fragment and calls refreshListData on
 * the target fragment with classId, sectionId and subjectId.
 */
package com.garronor.extramarks.ctp.home;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.group.GroupLandingPage;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.ETLTeacherHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Works as a click listener for the Clear, Class, Section and Subject buttons; the cross and Apply
 * buttons have their own listeners.
 */
public class DashboardFilterFrag extends Fragment  implements View.OnClickListener{
    private TextView btnClear;
    TextView btnApply;
    private TextView btnSection;
    private TextView txtfilterPageText;
    private ImageView cross;
    private TextView selectall;
    private TextView btnSubject;
    private TextView btnClass;
    private CheckBox allCheck;
    private RecyclerView filterDataList;
    View view;
    String Request="";
    /**
     * Mode string that picks which list is shown and which ids updateAllId rewrites: "class",
     * "section" or "subject" after a button press, or the "from" argument at start.
     */
    String commingFrom="";
    String selected="";
    String sectionname="";
    String subjectName="";
    /**
     * Name of the entry that gets the check icon when a new adapter is built.
     */
    String preSelectedValue="";
    String className="";
    /**
     * The ids held here are the ones Apply passes to the target fragment, so they must be set
     * before Apply is pressed.
     */
    String classId="";
    String sectionId="";
    String subjectId="";

    SelectionAdapter adapter;
    JSONObject jobj;
    /**
     * Rows of the list; the adapter reads this field on every call, so giving it a new list
     * changes what the next bind shows.
     */
    ArrayList<String> listData;
    CreateHomework.HideShowToolBarView hide;

    ClassDetailUtil fetchValueFromDB;
    SharedPrefUtil prefUtils;
    Fragment targetFragment;
    /**
     * Set by Clear and reset by any row tap, so a tap after Clear cancels the pending reset on
     * Apply.
     */
    boolean isClear=false;
    /**
     * True when opened with "from" set to "popup"; Apply then passes "popup" to a GroupLandingPage
     * target.
     */
    boolean byPopup=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    DBhelper dbhelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        // The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
        // ClassCastException.
        hide = (CreateHomework.HideShowToolBarView) getActivity();
        hide.hideFilterView();
        // The shared static toolbar stays hidden while the filter is open; both the cross and
        // Apply make it visible again.
        MainDashBord.toolbar.setVisibility(View.GONE);
        view=inflater.inflate(R.layout.fragment_dashboard_filter, container, false);
        btnClear = (TextView)view.findViewById(R.id.button_clear);
        cross= (ImageView) view.findViewById(R.id.cross);
        btnApply= (TextView) view.findViewById(R.id.btnApply);
        btnClass= (TextView) view.findViewById(R.id.btnClass);
        btnSection= (TextView) view.findViewById(R.id.btnSection);
        btnSubject= (TextView) view.findViewById(R.id.btnSubject);
        txtfilterPageText= (TextView) view.findViewById(R.id.filterPageText);
        dbhelper=DBhelper.getInstance();
        targetFragment=getTargetFragment();
        btnClear.setOnClickListener(this);
        // The arguments bundle must hold a "from" string, or the equalsIgnoreCase call below
        // throws NullPointerException.
        commingFrom=getArguments().getString("from");
        if(commingFrom.equalsIgnoreCase("popup")){
            byPopup=true;
        }
        if(byPopup){
            txtfilterPageText.setText("");
        }
        selected=getArguments().getString("selected");

        // Needs view, commingFrom and the "from" check to be set first, because it finds the list
        // inside view and picks the list by mode.
        initViews();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels without sending ids: restores the toolbar and filter view and removes
                // this fragment.
                MainDashBord.toolbar.setVisibility(View.VISIBLE);
                hide.showfilterView();
                getFragmentManager().beginTransaction().
                        remove(DashboardFilterFrag.this).commit();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset is written to preferences before the target is refreshed, so a target
                // that reads preferences sees the "All Classes" state.
                if(isClear){
                    resetPref();
                }
                getFragmentManager().beginTransaction().
                        remove(DashboardFilterFrag.this).commit();
                getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                // The homework tabs and the groups page get their own arguments; any other target
                // that implements MainDashBord.RefreshList (the home screen) is refreshed with the
                // chosen ids.
                if(targetFragment instanceof ETLTeacherHomework) {
                    MainDashBord.RefreshList rl= (MainDashBord.RefreshList) targetFragment;
                    rl.refreshListData(classId,sectionId,subjectId,"","");
                }
                else if(targetFragment instanceof GroupLandingPage){
                    String popup="";
                    if(byPopup){
                        popup="popup";
                    }
                    MainDashBord.RefreshList rl= (MainDashBord.RefreshList) targetFragment;
                    rl.refreshListData(classId,sectionId,subjectId,"",popup);

                }
                else if(targetFragment instanceof MainDashBord.RefreshList){
                    ((MainDashBord.RefreshList) targetFragment).refreshListData(classId,sectionId,subjectId,"","");
                }
                MainDashBord.toolbar.setVisibility(View.VISIBLE);
                hide.showfilterView();
            }
        });

        btnSection.setOnClickListener(this);
        btnClass.setOnClickListener(this);
        btnSubject.setOnClickListener(this);
        return view;
    }

    /**
     * Loads the saved class, section and subject names from preferences and fills the first list
     * by mode. For "class" it shows class names; for "section" it shows the sections of the saved
     * class. Any other mode, such as "popup", leaves the list empty until a button is pressed.
     */
    private void initViews() {
        filterDataList= (RecyclerView) view.findViewById(R.id.filterRecyclerclass);
        listData=new ArrayList<>();
        fetchValueFromDB=new ClassDetailUtil(AppController.mInstance);
        prefUtils=new SharedPrefUtil(AppController.mInstance);
        className=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME);
        sectionname=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME);
        subjectName=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME);
        if(commingFrom.equalsIgnoreCase("class")){
            preSelectedValue=className;
            listData.clear();
            if(!AppConstant.forSelectingHomeworkGroup) {
                if (AppConstant.IS_CLASS_OR_GRADE.contains("Class")) {
                    listData.add("All Classes");
                } else {
                    listData.add("All Grades");
                }
            }
            // The list is replaced by the class names from ClassDetailUtil. The adapter reads the
            // field, not a copy, so it shows this new list.
            listData= fetchValueFromDB.fetchValueFromDB("Class_Name");
            Log.d("class_name",listData.toString());
        }
        else if(commingFrom.equalsIgnoreCase("section")){
            preSelectedValue=sectionname;
            listData.clear();
            listData.addAll(fetchValueFromDB.getSectionList(className));
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        filterDataList.setLayoutManager(layoutManager);
        filterDataList.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
        filterDataList.setAdapter(adapter);

    }

    /**
     * Turns a tapped row into ids and stores them under CLASS_SECTION_SELECTION_DETAILS. Choosing
     * a class resets section and subject to "All Sections" and "All Subjects". Choosing a section
     * keeps the class and resets the subject. Choosing a subject changes only the subject id and
     * name.
     */
    private void updateAllId(String value) {
        if(commingFrom.equalsIgnoreCase("class")){
            sectionname="All Sections";
            subjectName="All Subjects";
            // The array holds class id, section id, subject id, class name, section name and
            // subject name at indexes 0 to 5; all six are copied into preferences below.
            AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB(value,sectionname,subjectName);
            className=value;
            classId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0];
            sectionId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1];
            subjectId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2];
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID,AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME,  AppConstant.SELECTED_CLASS_SECTION_SUBJECT[3]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[4] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME,  AppConstant.SELECTED_CLASS_SECTION_SUBJECT[5]);
        }else if(commingFrom.equalsIgnoreCase("section")){
            subjectName="All Subjects";
            // The classId field is not changed here; only the stored class id is rewritten from
            // index 0.
            AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB(className,value,subjectName);
            sectionId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1];
            subjectId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2];
            sectionname=value;
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID,AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME,  AppConstant.SELECTED_CLASS_SECTION_SUBJECT[3]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[4] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME,  AppConstant.SELECTED_CLASS_SECTION_SUBJECT[5]);
        }else if(commingFrom.equalsIgnoreCase("subject")){
            // The query uses the classId and sectionId fields, which fetchingSubjectList loads
            // from preferences when the Subject button is pressed.
            subjectId=fetchSingleSubjectId(value);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID, subjectId);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME, value);

        }

    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null value passes through unchanged. Concatenated into the query it becomes the text
        // null, so the clause reads Class_ID='null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the Subject_ID of the row matching the subject name with the current class and
     * section ids, or "" when none is found.
     */
    private String fetchSingleSubjectId(String subject_name) {
        String subjectid="";
        try {
            String query = "Select Subject_ID from Teacher_Lecture_Information Where Subject_Name='"+escapeSql(subject_name)+"' " +
                    "AND Class_ID='"+escapeSql(classId)+"' AND Section_ID='"+escapeSql(sectionId)+"'" ;
            Log.e("query",query);
            Cursor cursor = dbhelper.fetchData(query);
            if (cursor != null) {
                // If several rows match, the last one read wins. For example, rows with ids 7 and
                // 9 return 9.
                while (cursor.moveToNext()) {
                    subjectid=cursor.getString(0);
                }

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("subjectid",subjectid);
        return subjectid;
    }
    /**
     * Loads the subject list for the saved class and section ids; it also overwrites the classId
     * and sectionId fields with those saved values.
     */
    void fetchingSubjectList()
    {
        classId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID);
        sectionId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID);
        // The lookup is skipped when the stored class id is the literal "classId" or the section
        // id is "0". The list is then left as the caller had it, which is empty after the Subject
        // button clears it.
        if(!classId.equals("classId") && !sectionId.equals("0"))
            listData=fetchValueFromDB.getSubjectList(classId,sectionId);
        if(commingFrom.equalsIgnoreCase("Notes")||commingFrom.equalsIgnoreCase("Homework")||
                commingFrom.equalsIgnoreCase("assign_homework")){
            // Drops the first entry in these modes; the list must not be empty here, or remove(0)
            // throws.
            listData.remove(0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.button_clear:
                // Clear changes only fields and the shown list; preferences are rewritten by
                // resetPref only if Apply is pressed before any row is tapped.
                isClear=true;
                sectionname="All Sections";
                subjectName="All Subjects";
                AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB("All Classes",sectionname,subjectName);
                className="All Classes";
                classId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0];
                sectionId="";
                subjectId="";
                commingFrom="class";
                // The check icon goes to the class name that ClassDetailUtil returns at index 3
                // for the "All Classes" lookup.
                preSelectedValue=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[3];
                listData.clear();
                listData= fetchValueFromDB.fetchValueFromDB("Class_Name");
                Log.d("class_name",listData.toString());
                if(listData.size()>0) {
                    // Removing the old adapter first makes the RecyclerView drop its old rows and
                    // bind every row again against the new adapter's selected value.
                    filterDataList.setAdapter(null);
                adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
                    filterDataList.setAdapter(adapter);
                }
                break;

            case R.id.btnClass:
                commingFrom="class";
                preSelectedValue=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME);
                listData.clear();
                listData= fetchValueFromDB.fetchValueFromDB("Class_Name");
                Log.d("class_name",listData.toString());
                // When the list is empty the old adapter stays attached and no new one is built.
                if(listData.size()>0) {
                    filterDataList.setAdapter(null);
                adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
                    filterDataList.setAdapter(adapter);
                }
                break;
            case R.id.btnSection:
                commingFrom="section";
                preSelectedValue=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME);
                listData.clear();
                // Sections are listed for className, which is the class last chosen in this
                // fragment or the saved class name.
                listData.addAll(fetchValueFromDB.getSectionList(className));
                if(listData.size()>0) {
                    filterDataList.setAdapter(null);
                adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
                    filterDataList.setAdapter(adapter);
                }
                // A list with exactly one entry brings up the prompt to choose a class, after that
                // entry has been shown.
                if(listData.size()==1)
                    Toast.makeText(getActivity(), "Please select class first.", Toast.LENGTH_SHORT).show();

                break;
            case R.id.btnSubject:
                commingFrom="subject";
                preSelectedValue=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME);
                listData.clear();
                // Must run after listData.clear(), because when the lookup is skipped the list is
                // left as cleared here, and its size picks between the new adapter and the toast.
                fetchingSubjectList();
                if(listData.size()>0) {
                    filterDataList.setAdapter(null);
                    adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
                    filterDataList.setAdapter(adapter);
                }
                else
                    Toast.makeText(getActivity(), "Please select class-section.", Toast.LENGTH_SHORT).show();

                if(listData.size()==1) {
                }


                break;
        }
    }

    /**
     * Writes the "All Classes", "All Sections" and "All Subjects" state to preferences, using the
     * same six-index array as updateAllId, and shows the class list again in class mode.
     */
    private void resetPref() {
        sectionname="All Sections";
            subjectName="All Subjects";
            AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB("All Classes",sectionname,subjectName);
            className="All Classes";
            classId=AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0];
            sectionId="";
            subjectId="";
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID,AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME,  AppConstant.SELECTED_CLASS_SECTION_SUBJECT[3]);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME, AppConstant.SELECTED_CLASS_SECTION_SUBJECT[4] );
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME,  AppConstant.SELECTED_CLASS_SECTION_SUBJECT[5]);
        commingFrom="class";
        // Reads back the class name just saved from index 3, so the check icon matches what was
        // stored.
        preSelectedValue=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_NAME);
        listData.clear();
        listData= fetchValueFromDB.fetchValueFromDB("Class_Name");
        Log.d("class_name",listData.toString());
        if(listData.size()>0) {
            filterDataList.setAdapter(null);
            adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
            filterDataList.setAdapter(adapter);
        }

    }

    /**
     * Shows each listData entry with a check or uncheck icon, set by comparing it with val, the
     * selected text. A tap stores the ids through updateAllId and redraws all rows.
     */
    private class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Viewholder>
    {
        Fragment targetFragment;
        private String val;
        Context selectionDialogsInstance;

        SelectionAdapter(String value, Fragment fragment, Context dialogClass) {
            val = value;
            this.selectionDialogsInstance = dialogClass;
            targetFragment=fragment;

        }
        @Override
        public int getItemCount() {
            // Reads the outer fragment's listData each time, so size changes after a list swap
            // take effect at the next layout.
            return listData.size();
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int position) {

            holder.itemName.setText(listData.get(position));
            // This is a case-sensitive substring test, so any selected text containing "All" puts
            // the check icon on every row.
            if(val.contains("All")){
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check,0,0,0);
                // With exactly two entries, binding picks the second one. For example, in section
                // mode with ["All Sections", "A"], each bound row calls updateAllId("A") and
                // stores section A's ids, while val still reads "All Sections".
                if(listData.size()==2) {
                    updateAllId(listData.get(1));
                }
            }
            else if(listData.get(position).equalsIgnoreCase(val)){
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check,0,0,0);
            }
            else{
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck,0,0,0);
            }

        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_selection_list_item, parent, false);
            return new Viewholder(v);
        }

        public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
            String id="";
            TextView itemName;
            public Viewholder(View itemView) {
                super(itemView);
                itemName=(TextView) itemView.findViewById(R.id.subject_name);
                itemName.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // A tap cancels a pending Clear, so Apply sends this choice instead of resetting.
                isClear=false;
                val =itemName.getText().toString();
                updateAllId(val);
                // Redraws every row so only the tapped row, or all rows for an "All" entry, shows
                // the check icon.
                notifyDataSetChanged();
            }
        }

    }
}
