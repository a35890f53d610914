/*
 * Shows a multi-select list of subjects with OK and Cancel buttons. initView loads the subjects
 * (for a teacher by class and section from "class_section", otherwise from the student subject
 * list), parses the dash-joined "Selected" argument into values, and builds selectedAll, a list of
 * "1"/"0" flags that runs parallel to listsub by index. Tapping a row toggles it, and a row whose
 * name contains "All" selects every row. OK joins values with "-" and sends the result to the
 * target fragment, or to MainDashBord.currentActivity when there is none. Several fields are
 * static, so they are shared by every instance and outlive any one dialog.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class StudentMultipleSubject extends DialogFragment implements View.OnClickListener{

    /**
     * Subject names in display order; static, so a new dialog replaces it in initView.
     */
    static ArrayList<String> listsub=new ArrayList<>();
    RecyclerView listSelection;
    TextView title;
    static View dialogview;
    static ClassDetailUtil fetchValueFromDB;
    static Context _mContext;
    static String commingFrom="";
    TextView okButton,cancleButton;
    /**
     * Chosen subject names in the order they were tapped; OK joins them in this order.
     */
    ArrayList<String>values;
    static String ClassId="";
    static String sectionId="";
    static String subjectsFor="";
    /**
     * One flag per listsub entry at the same index, where "1" means ticked; the adapter reads it
     * to choose each row's drawable.
     */
    ArrayList<String> selectedAll;
    RelativeLayout button_layout;

    public interface getvalue {
        public void getSelectedValue(String val);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dialogview has to be assigned before initView, because every findViewById in initView
        // goes through it.
        dialogview = inflater.inflate(R.layout.select_field_dialog, container, false);
        initView();
        getDialog().setCanceledOnTouchOutside(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listSelection.setLayoutManager(layoutManager);
        // The adapter is built after initView so that listsub and selectedAll are already filled.
        SelectionAdapter adapter = new SelectionAdapter(this,getTargetFragment());
        listSelection.setAdapter(adapter);
        return dialogview;


    }

    private void initView() {
        _mContext = getActivity();
        fetchValueFromDB = new ClassDetailUtil(_mContext);
        values=new ArrayList<>();
        selectedAll=new ArrayList<>();
        listSelection = (RecyclerView) dialogview.findViewById(R.id.list_selection);
        title = (TextView) dialogview.findViewById(R.id.title);
        okButton = (TextView) dialogview.findViewById(R.id.ok);
        cancleButton = (TextView) dialogview.findViewById(R.id.cancle);
        button_layout = (RelativeLayout)dialogview.findViewById(R.id.button_layout);
        button_layout.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
        listsub = new ArrayList<>();
        listsub.clear();
        commingFrom=getArguments().getString("from");
        title.setText("Select Subject");
        if (getArguments().containsKey("class_section")) {
            // "class_section" has the form "classId:sectionId"; for example "12:A" gives ClassId
            // "12" and sectionId "A". A value without a colon throws
            // ArrayIndexOutOfBoundsException on the second split.
            ClassId = getArguments().getString("class_section").split(":")[0];
            sectionId = getArguments().getString("class_section").split(":")[1];
            // Only a user type equal to "TEACHER", ignoring case, loads subjects by class and
            // section.
            if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
                listsub.addAll(fetchValueFromDB.getSubjectList(ClassId, sectionId));
            } else {
                listsub.addAll(fetchValueFromDB.getStudentSubjectList(""));

            }
        }
        if (getArguments().containsKey("Selected")){
            // Parsed only when the value contains "-". For example "Maths-Science-" gives values
            // [Maths, Science], because split drops trailing empty strings. A lone "Maths" with no
            // dash pre-ticks nothing.
            if (getArguments().getString("Selected").contains("-")){
                String[] trim = getArguments().getString("Selected").split("-");
                if (trim.length>0){
                    for (int i=0;i<trim.length;i++){
                        values.add(trim[i]);
                    }
                }

            }
        }
        // Index 0 always starts as "0". Every other row is "1" only if its name is in values.
        for (int i=0;i<listsub.size();i++) {
            if (i>0) {
                if (values.size()>0){
                    if (values.contains(listsub.get(i))){
                        selectedAll.add("1");
                    }else {
                        selectedAll.add("0");
                    }
                }else {
                    selectedAll.add("0");
                }
            }else {
                selectedAll.add("0");
            }
        }

        // Counts the ticked rows from index 1 onward.
        int chk_all=0;
        for (int t=1;t<selectedAll.size();t++){
            if (selectedAll.get(t).equalsIgnoreCase("1")){
                chk_all++;
            }
        }
        if (!selectedAll.isEmpty() && chk_all==selectedAll.size()){
            selectedAll.set(0,"1");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These static references would otherwise keep the destroyed view and the activity context
        // alive after the dialog is gone.
        dialogview = null;
        _mContext = null;
        fetchValueFromDB = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // For example values [Maths, Science] gives "Maths-Science-", and no selection
                // gives "". This is the same dash format that initView parses from "Selected".
                String finalsubjects = "";
                if (values.size()>0){
                    for (int i=0;i<values.size();i++){
                        finalsubjects+=values.get(i)+"-";
                    }
                }
                // With a target fragment, that fragment must implement FetchValue. Otherwise the
                // static dashboard activity receives the value.
                if (getTargetFragment()!=null){
                    ((FetchValue)getTargetFragment()).returnValue(finalsubjects);
                }else {
                    MainDashBord.currentActivity.returnValue(finalsubjects);
                }
                dismiss();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    public interface sendValueFromDialogToFragmnet {
        void sendValue(String value);
    }





    /**
     * Works on the outer listsub, selectedAll and values, so each tap changes the dialog's own
     * state directly.
     */
    private class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Viewholder> {
        StudentMultipleSubject selectionDialogsInstance;
        Fragment targetFragment;
        SelectionAdapter(StudentMultipleSubject selectionDialogs, Fragment fragment) {
            this.selectionDialogsInstance=selectionDialogs;
            this.targetFragment=fragment;
        }

        @Override
        public int getItemCount() {
            return listsub.size()>0?listsub.size():0;
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int position) {
            holder.subjectname.setTag(position);
            holder.subjectname.setText(listsub.get(position));
            for (int i=0;i<selectedAll.size();i++) {
                // The drawable depends only on selectedAll at this row's position.
                if (selectedAll.get(position).equalsIgnoreCase("1")) {
                    holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                } else {
                    holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                }
            }

        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_selection_list_item, parent, false);
            return new Viewholder(v);
        }

        public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView subjectname;
            public Viewholder(View itemView) {
                super(itemView);
                subjectname = (TextView)itemView.findViewById(R.id.subject_name);
                // A new holder starts unticked until onBindViewHolder sets its real state.
                subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                subjectname.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {
                Log.e("val", subjectname.getText().toString());
                // The row index comes from the tag written in onBindViewHolder.
                int pos = Integer.parseInt(v.getTag().toString());
                switch (v.getId()) {

                    case R.id.subject_name:
                        // Any name containing "All" (case-sensitive) counts as the select-all row,
                        // wherever it sits.
                        if (!(listsub.get(pos).contains("All"))) {
                            // Picking a single subject clears the select-all flag and, when row 0
                            // is an "All" row, removes its name from values. For example values
                            // [All, Maths, Science] becomes [Maths, Science]; tapping Maths then
                            // removes it and leaves [Science].
                            selectedAll.set(0,"0");
                            if (listsub.get(0).contains("All")) {
                                values.remove(listsub.get(0));
                            }
                            if (!values.contains(listsub.get(pos))) {
                                selectedAll.set(pos,"1");
                                values.add(listsub.get(pos));
                            }else {
                                values.remove(listsub.get(pos));
                                selectedAll.set(pos,"0");
                            }
                        }else {
                            // Tapping the "All" row does not toggle. It always refills values with
                            // every row, including the "All" row itself, and ticks every flag.
                            values.clear();
                            for (int i=0;i<selectedAll.size();i++){
                                selectedAll.set(i,"1");
                                values.add(listsub.get(i));
                            }
                        }
                        Log.e("selected subject",values.toString());
                        // Every row is rebound because a single tap can change row 0 as well as
                        // the tapped row.
                        notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        }

    }
}
