/*
 * Lists each class and section pair found in Teacher_Lecture_Information. On a tap it resolves the
 * pair to ids and names, stores them with the subject set to "All Subjects", and reports the
 * picked text to the hosting activity. onCreateView sets up dbhelper, the list view and the
 * preference and lookup helpers before calling fetchClassData, which fills the static
 * class_section_name list and installs SelectionAdapter. Back and outside taps are blocked, so the
 * user leaves the dialog by choosing a row.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class DialogClassSection extends DialogFragment {

    static Context _mContext;
    static View dialogview;
    TextView title;
    RecyclerView listSelection;
    static String commingFrom = "";
    static ClassDetailUtil fetchValueFromDB;
    static ArrayList<String> class_section_name;
    DBhelper dbhelper;
    static SharedPrefUtil prefUtils;
    String className = "";

    public DialogClassSection() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogview = inflater.inflate(R.layout.select_field_dialog, container, false);
        _mContext = getActivity();
        dbhelper = DBhelper.getInstance();
        // setCancelable(false) blocks the back key as well as outside taps; the next line sets the
        // outside-touch rule again.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        listSelection = (RecyclerView) dialogview.findViewById(R.id.list_selection);
        prefUtils = new SharedPrefUtil(AppController.mInstance);
        fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
        Log.d("selectes_class_name", className);

        AppConstant.IS_CLASS_OR_GRADE = prefUtils.fetch_Single_Value_From_SPF("school_details", AppConstant.CLASS_OR_GRADE);

        title = (TextView) dialogview.findViewById(com.loopeer.shadow.R.id.title);
        title.setText("Select " + AppConstant.IS_CLASS_OR_GRADE + "-Section");
        class_section_name = new ArrayList<String>();
        // Needs listSelection and dbhelper, both assigned above.
        fetchClassData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listSelection.setLayoutManager(layoutManager);
        return dialogview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialogview = null;
        _mContext = null;
    }

    public void fetchClassData() {
        Cursor cursor = null;

        // Grouping by both ids yields one row per class-section pair even when several lectures
        // share that pair.
        String query = "Select  Class_Name,Section_Name from Teacher_Lecture_Information " + "GROUP BY Class_Id,Section_ID ";
        cursor = dbhelper.fetchData(query);
        // The list is static and shared across instances, so its previous contents are dropped and
        // a fresh list is built.
        if (class_section_name != null) {
            class_section_name.clear();
            class_section_name = null;
        }
        class_section_name = new ArrayList<String>();

        // With no cursor, or with a cursor that has no rows, no adapter is set and the list stays
        // blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String className = cursor.getString(cursor.getColumnIndex("Class_Name"));
                String sectionName = cursor.getString(cursor.getColumnIndex("Section_Name"));
                // Entries read "<class> <section>"; for example "VI" and "A" give "VI A". The
                // click handler splits the text on this space.
                class_section_name.add(className + " " + sectionName);
            }
            cursor.close();
            if (class_section_name.size() > 0) {
                SelectionAdapter adapter = new SelectionAdapter();
                listSelection.setAdapter(adapter);
            }
        }
        // The database is closed after every fetch, whether or not any rows were found.
        dbhelper.closeDatabase();
    }

    private class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Viewholder> {
        public SelectionAdapter() {
        }

        @Override
        public int getItemCount() {
            return class_section_name.size();
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int arg1) {
            holder.subjectname.setText(class_section_name.get(arg1));
            // Every row gets the off icon, because this dialog marks no current selection.
            holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup arg0, int arg1) {
            View v = LayoutInflater.from(arg0.getContext()).inflate(R.layout.inflate_selection_list_item, arg0, false);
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

                String[] val;
                String addedGrade = "";
                String selectedValue = "";

                // items read "<class> <section>", optionally prefixed with "Grade "
                if (subjectname.getText().toString().contains("Grade")) {
                    // For example, "Grade 5 A" becomes "5 A" with addedGrade "Grade ", so the
                    // lookup below gets class "Grade 5" and section "A". replaceAll removes every
                    // "Grade " occurrence, not only the prefix.
                    selectedValue = subjectname.getText().toString().replaceAll("Grade ", "");
                    addedGrade = "Grade ";
                } else {
                    selectedValue = subjectname.getText().toString();
                }

                // Only the first two tokens are used. If no space is left once the prefix is
                // removed, val has one element and val[1] throws ArrayIndexOutOfBoundsException.
                val = selectedValue.split(" ");

                // Indices 0 to 2 of the result are stored as the class, section and subject ids,
                // and indices 3 and 4 as the class and section names. The subject name is stored
                // as the literal "All Subjects" rather than read from the array.
                AppConstant.SELECTED_CLASS_SECTION_SUBJECT = fetchValueFromDB.fetchValueFromDB(addedGrade + val[0], val[1], "All Subjects");
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID,
                        AppConstant.SELECTED_CLASS_SECTION_SUBJECT[0]);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID,
                        AppConstant.SELECTED_CLASS_SECTION_SUBJECT[1]);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID,
                        AppConstant.SELECTED_CLASS_SECTION_SUBJECT[2]);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME,
                        AppConstant.SELECTED_CLASS_SECTION_SUBJECT[3]);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME,
                        AppConstant.SELECTED_CLASS_SECTION_SUBJECT[4]);
                prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME,
                        "All Subjects");
                // The result goes to the hosting activity, never to a target fragment, and the
                // activity must implement FetchValue. The second argument is the fixed key
                // "class_section_name".
                dismiss();
                ((FetchValue) getActivity()).returnValueFromDialog(subjectname.getText().toString(), "class_section_name");
            }
        }
    }
}
