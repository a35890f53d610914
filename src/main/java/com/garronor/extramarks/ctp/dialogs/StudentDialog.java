/*
 * Shows a single-choice list of the students in the class and section saved in shared preferences,
 * headed by an "All Students" entry whose IDs are "00". onCreateView reads the "selected" and
 * "from" arguments and gets the database helper, then initViews loads the rows and attaches the
 * adapter. Tapping a row stores that row's user ID and ID in the AppConstant filter fields, passes
 * the row name and the "from" value to the hosting activity through
 * FetchValue.returnValueFromDialog, and dismisses the dialog. The activity must implement
 * FetchValue, or the cast in the click handler throws ClassCastException.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class StudentDialog extends DialogFragment{
    RecyclerView listSelection;
    View view;
    ArrayList<FetchAllTeacherOfSchoolMetaData> student_List;
    Context _mContext;
    /**
     * Name of the row to show as ticked; rows are compared with it ignoring case, and a null value
     * ticks no row.
     */
    String selected = "";
    TextView title;
    /**
     * Passed back unchanged with the chosen name so the receiver can tell which field opened this
     * dialog.
     */
    String commingFrom = "";
    DBhelper helper;
    SharedPrefUtil pref_utils;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, so it comes first in
        // onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.select_field_dialog,container,false);
        getDialog().setCanceledOnTouchOutside(false);
        _mContext = getActivity();
        // getArguments() must be non-null here; a missing key only yields null.
        selected=getArguments().getString("selected");
        commingFrom=getArguments().getString("from");
        helper = DBhelper.getInstance();
        initViews();
        return view;
    }

    /**
     * pref_utils is created before fetchingStudentListFromDb because the query reads the selected
     * class and section from it.
     */
    private void initViews() {
        listSelection = (RecyclerView) view.findViewById(R.id.list_selection);
        title = (TextView) view.findViewById(R.id.title);
        title.setText("Select Student");
        pref_utils  = new SharedPrefUtil(_mContext);
        fetchingStudentListFromDb();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listSelection.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        listSelection.setItemAnimator(itemAnimator);
        // The list always holds at least the default row, so once the fetch returns this check
        // passes and the adapter is set.
        if (student_List.size()>0) {
            SelectionAdapter adapter = new SelectionAdapter(selected,getTargetFragment(),getActivity());
            listSelection.setAdapter(adapter);
        }

    }

    /**
     * Rebuilds student_List from scratch, with the synthetic "All Students" row at index 0 and
     * then one row per database record.
     */
    private void fetchingStudentListFromDb() {
        student_List = new ArrayList<>();
        student_List.clear();
        // Default row: choosing it sets both filter IDs to "00" and sends back the name "All
        // Students".
        FetchAllTeacherOfSchoolMetaData firstDefaultValue = new FetchAllTeacherOfSchoolMetaData();
        firstDefaultValue.setTeacherID("00");
        firstDefaultValue.setTeacherUserID("00");
        firstDefaultValue.setTeacherName("All Students");
        firstDefaultValue.setUserType("Student");
        student_List.add(firstDefaultValue);

        // Both IDs come from the same preferences file and are inserted as quoted literals into
        // the WHERE clause, for example class "7" and section "3" give student_class_id='7' AND
        // student_section_id='3'.
        String selectedClassID = pref_utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_CLASS_ID);
        String selectedSectionID = pref_utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_SECTION_ID);

        String query = "Select * from all_school_student_detail WHERE student_class_id='" + selectedClassID + "' AND student_section_id='" + selectedSectionID + "'";
        Cursor cursor = helper.fetchData(query);
        // When the cursor is null or has no rows, the list keeps only the default entry.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                    // Student columns are stored in the teacher metadata fields: student_id as
                    // teacher ID, student_user_id as teacher user ID, and student_name as teacher
                    // name.
                    metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("student_id")));
                    metadata.setTeacherUserID(cursor.getString(cursor.getColumnIndex("student_user_id")));
                    metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("student_name")));
                    metadata.setUserType("Student");
                    student_List.add(metadata);
                }
                cursor.close();
            }
        }
    }



    /**
     * Reads the outer student_List directly, so the rows it shows are whatever
     * fetchingStudentListFromDb built; the Context given is what the click handler casts to
     * FetchValue.
     */
    private class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Viewholder>{
        Context selectionDialogsInstance;
        private String val="";
        Fragment targetFragment;

        SelectionAdapter(String val, Fragment fragment, Context selectionDialogs) {
            this.val = val;
            this.selectionDialogsInstance = selectionDialogs;
            this.targetFragment = fragment;
        }

        @Override
        public int getItemCount() {
            return student_List.size()>0?student_List.size():0;
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int position) {
            // The tag is set again on every bind, so a recycled holder always carries the position
            // it currently shows.
            holder.itemName.setTag(position);
            String namAndId = student_List.get(position).getTeacherName();
            holder.itemName.setText(namAndId);
            // Every row whose name matches the preselected value gets the "on" drawable, so
            // duplicate names are all ticked; for example "all students" ticks the first row.
            if (namAndId.equalsIgnoreCase(val)){
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            }else{
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_selection_list_item, parent, false);
            return new Viewholder(v);
        }
        public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView itemName;
            public Viewholder(View itemView) {
                super(itemView);
                itemName = (TextView) itemView.findViewById(R.id.subject_name);
                itemName.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Recovers the row index stored as the tag in onBindViewHolder.
                int pos = Integer.parseInt(v.getTag().toString());
                // These static fields act as a shared filter read elsewhere; the default row sets
                // both to "00".
                AppConstant.FILTER_STUDENT_USER_ID = student_List.get(pos).getTeacherUserID();
                AppConstant.FILTER_STUDENT_ID= student_List.get(pos).getTeacherID();
                Log.e("user_id", AppConstant.FILTER_STUDENT_ID);
                FetchValue activity = (FetchValue) selectionDialogsInstance;
                activity.returnValueFromDialog(itemName.getText().toString(),commingFrom);
                StudentDialog.this.dismiss();
            }
        }
    }
}
