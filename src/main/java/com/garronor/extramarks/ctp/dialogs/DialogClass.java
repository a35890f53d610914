/*
 * Shows a single-choice list of classes or sections read through ClassDetailUtil, marks the entry
 * matching the pre-selected value, and on a tap resolves the chosen name to ids and hands the name
 * back. onCreateView reads the "from" and "selected" arguments before initViews parses "selected",
 * fills the shared static listData and installs SelectionAdapter. SelectionAdapter reads listData,
 * commingFrom, className, sectionname and subjectName from the outer class, so those must be set
 * before the list binds or is clicked. The result goes to the target fragment when one is set,
 * otherwise to the activity, and the receiver must implement FetchValue.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.content.Context;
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

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * Single-choice list dialog for picking a class or a section, chosen by the "from" argument
 * ("class" or "section"). Any other value leaves the list empty. The fields are static, so all
 * instances share them; apart from the context and view, cleared in onDestroyView, they keep their
 * values after dismissal. className, sectionname and subjectName hold whatever the last parsed
 * "selected" gave.
 */
public class DialogClass extends DialogFragment {

    static Context _mContext;
    static View dialogview;
    TextView title;
    RecyclerView listSelection;
    static ArrayList<String> listData;
    /**
     * Holds the "from" argument; it picks the list that initViews builds and the branch the click
     * handler takes, and it is passed back unchanged as the second argument of
     * returnValueFromDialog.
     */
    static String commingFrom = "";
    static ClassDetailUtil fetchValueFromDB;
    static SharedPrefUtil prefUtils;
    static String className = "";
    static String selected = "";
    static String sectionname = "";
    static String subjectName = "";
    /**
     * Name whose row starts with the "on" radio icon: className in class mode, sectionname in
     * section mode; the match ignores case.
     */
    static String preSelectedValue = "";

    public DialogClass() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogview = inflater.inflate(R.layout.select_field_dialog, container, false);
        getDialog().setCanceledOnTouchOutside(false);
        _mContext = getActivity();
        commingFrom = getArguments().getString("from");
        // Must be read before initViews, which splits this value into class, section and subject.
        selected = getArguments().getString("selected");

        initViews();

        // prefUtils is created inside initViews, so this refresh can only run after that call.
        AppConstant.IS_CLASS_OR_GRADE = prefUtils.fetch_Single_Value_From_SPF("school_details", AppConstant.CLASS_OR_GRADE);

        return dialogview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _mContext = null;
        dialogview = null;
    }

    private void initViews() {
        listSelection = (RecyclerView) dialogview.findViewById(R.id.list_selection);
        title = (TextView) dialogview.findViewById(com.loopeer.shadow.R.id.title);
        listData = new ArrayList<String>();
        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        // "selected" has the form class:section:subject
        if (selected != null && !selected.equalsIgnoreCase("")) {
            // For "VI:A:Maths" this gives className "VI", sectionname "A" and subjectName "Maths",
            // while "VI" alone sets section and subject to "". String.split drops trailing empty
            // strings, so "::" gives a zero-length array and the check below leaves all three
            // fields unchanged.
            String[] val = selected.split(":");
            if (val.length > 0) {
                className = val[0];
                sectionname = val.length > 1 ? val[1] : "";
                subjectName = val.length > 2 ? val[2] : "";
            }
        }
        if (commingFrom.equalsIgnoreCase("class")) {
            preSelectedValue = className;
            title.setText("Select " + AppConstant.IS_CLASS_OR_GRADE);

            listData.clear();
            // In homework-group mode the list holds only real classes, with no "All" entry on top.
            if (!AppConstant.forSelectingHomeworkGroup) {
                // The test is case-sensitive: only a value containing lowercase "class" gives "All
                // Classes", and any other value, "Class" included, gives "All Grades".
                if (AppConstant.IS_CLASS_OR_GRADE.contains("class")) {
                    listData.add("All Classes");
                } else {
                    listData.add("All Grades");
                }
            }
            listData.addAll(fetchValueFromDB.fetchValueFromDB("Class_Name"));
            Log.d("class_name", listData.toString());
        } else if (commingFrom.equalsIgnoreCase("section")) {
            preSelectedValue = sectionname;
            title.setText("Select Section");

            listData.clear();
            // Sections come from the class parsed out of "selected", so section mode relies on
            // that argument naming a class.
            listData.addAll(fetchValueFromDB.getSectionList(className));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listSelection.setLayoutManager(layoutManager);
        listSelection.setItemAnimator(new DefaultItemAnimator());
        // getTargetFragment() may be null; the adapter then falls back to the activity when it
        // delivers the result.
        SelectionAdapter adapter = new SelectionAdapter(preSelectedValue, getTargetFragment(), getActivity());
        listSelection.setAdapter(adapter);
    }

    private class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Viewholder> {
        private String val;
        Fragment targetFragment;
        Context selectionDialogsInstance;

        SelectionAdapter(String value, Fragment fragment, Context dialogClass) {
            val = value;
            selectionDialogsInstance = dialogClass;
            targetFragment = fragment;

        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int arg1) {
            holder.itemName.setText(listData.get(arg1));

            // Rows are recycled, so both branches must set the icon or a row would keep the one
            // from its previous binding. Every row whose text equals val, ignoring case, gets the
            // on icon.
            if (listData.get(arg1).equalsIgnoreCase(val)) {
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            } else {
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }

        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup arg0, int arg1) {
            View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.inflate_selection_list_item, arg0, false);
            return new Viewholder(v);
        }

        public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView itemName;
            String id = "";

            public Viewholder(View itemView) {
                super(itemView);

                itemName = (TextView) itemView.findViewById(R.id.subject_name);
                itemName.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (commingFrom.equalsIgnoreCase("class")) {
                    // The clicked class is combined with the section and subject parsed from
                    // "selected". Index 0 of the returned array is used as the class id, 1 as the
                    // section id and 2 as the subject id, matching the preference keys written
                    // below.
                    AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB(itemName.getText().toString(), DialogClass.sectionname,
                            DialogClass.subjectName);
                    // Outside homework-group mode the three ids are persisted. Inside it nothing
                    // is written, and only the id of the kind being picked is kept for the
                    // callback.
                    if (!AppConstant.forSelectingHomeworkGroup) {
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID,
                                AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID,
                                AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1]);
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID,
                                AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2]);
                    } else {
                        id = AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0];
                    }
                } else {
                    // Section mode keeps the parsed class and subject and swaps in the clicked
                    // section; the section id at index 1 is what homework-group mode keeps here.
                    AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB(DialogClass.className, itemName.getText()
                            .toString(), DialogClass.subjectName);
                    if (!AppConstant.forSelectingHomeworkGroup) {
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID,
                                AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID,
                                AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1]);
                        prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID,
                                AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2]);
                    } else {
                        id = AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1];
                    }
                }
                // With no target fragment the result goes to the context given to the adapter,
                // which must be a FetchValue or the cast throws ClassCastException; this path
                // never appends the id.
                if (targetFragment == null) {
                    FetchValue activity = (FetchValue) selectionDialogsInstance;
                    activity.returnValueFromDialog(itemName.getText().toString(), commingFrom);
                } else {
                    // In homework-group mode the reply is "name:id". For example, clicking "VI"
                    // whose class id is "12" sends "VI:12", which the receiver must split.
                    if (!AppConstant.forSelectingHomeworkGroup)
                        ((FetchValue) targetFragment).returnValueFromDialog(itemName.getText().toString(), commingFrom);
                    else
                        ((FetchValue) targetFragment).returnValueFromDialog(itemName.getText().toString() + ":" + id, commingFrom);
                }
                // This calls the outer DialogFragment's dismiss(), reachable because
                // SelectionAdapter is a non-static inner class.
                dismiss();
            }
        }
    }
}
