/*
 * Shows a single-choice list of subjects read from the student notes subject table through
 * DBhelper.readStudentSubjectInfoNotesTable. The row whose name equals the "Selected" argument,
 * ignoring case, is ticked. Tapping a row sends "name:id" to the target fragment through
 * FetchValue.returnValue and then dismisses the dialog. With no target fragment, a tap only
 * dismisses. Several fields are static and are shared by every instance.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.StudentnotessubjectInfometadata;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class StudentSubjectList extends DialogFragment {

    RecyclerView listSelection;
    TextView title, okButton, canclebutton;
    View dialogview;
    Fragment targetFragment;
    static SharedPrefUtil prefUtils;
    Context _mContext;
    ArrayList<StudentnotessubjectInfometadata> studentSubjectList;
    private DBhelper dbHelper;
    static String commingFrom = "";
    static String className = "";
    static String sectionName = "";
    /**
     * Holds the "Selected" argument. It must be present, because onBindViewHolder calls
     * equalsIgnoreCase on it and a null would throw.
     */
    static String values = "";
    static String selected = "";
    static ClassDetailUtil fetchValueFromDB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogview = inflater.inflate(R.layout.select_field_dialog, container, false);
        _mContext = getActivity();
        // Captured once here; the click handler uses this reference, not a fresh
        // getTargetFragment() call.
        targetFragment = getTargetFragment();
        values = getArguments().getString("Selected");
        // initView fills studentSubjectList before settingAdapter attaches the adapter that reads
        // it.
        initView();
        settingAdapter();
        return dialogview;


    }

    void initView() {

        dbHelper = DBhelper.getInstance();
        studentSubjectList = new ArrayList<>();
        title = (TextView) dialogview.findViewById(R.id.title);
        // Both helpers are built from AppController.mInstance rather than the activity.
        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        okButton = (TextView) dialogview.findViewById(R.id.ok);
        canclebutton = (TextView) dialogview.findViewById(R.id.cancle);
        title.setText("Select Subject");
        // Loaded once per view creation; the adapter reads this list directly.
        studentSubjectList.addAll(dbHelper.readStudentSubjectInfoNotesTable());

    }


    void settingAdapter() {
        listSelection = (RecyclerView) dialogview.findViewById(R.id.list_selection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listSelection.setLayoutManager(layoutManager);
        SubjectAdapter adapter = new SubjectAdapter(values, getActivity());
        listSelection.setAdapter(adapter);
    }


    private class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.Viewholder> {
        /**
         * Shadows the outer static selected field and holds the value given to the constructor.
         */
        String selected = "";
        Context _mContext;
        public SubjectAdapter(String values, FragmentActivity activity) {
            this.selected = values;
            this._mContext = activity;
        }

        @Override
        public int getItemCount() {
            return studentSubjectList.size() > 0 ? studentSubjectList.size() : 0;
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int position) {
            holder.subjectname.setText(studentSubjectList.get(position).getSubject_name());
            // Runs after the text is set, so each row is compared by its own name; for example
            // "maths" ticks a row showing "Maths".
            if (selected.equalsIgnoreCase(holder.subjectname.getText().toString())) {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            } else {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            // The position is stored so the click handler can find the row again.
            holder.subjectname.setTag(position);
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
                subjectname = (TextView) itemView.findViewById(R.id.subject_name);
                subjectname.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                if (targetFragment != null) {
                    FetchValue activity = (FetchValue) targetFragment;
                    // The result joins the subject name and ID with a colon, for example
                    // "Maths:12"; the receiver must implement FetchValue.
                    activity.returnValue(studentSubjectList.get(pos).getSubject_name() + ":" + studentSubjectList.get(pos).getSubject_id());
                }
                StudentSubjectList.this.dismiss();
            }
        }
    }
}
