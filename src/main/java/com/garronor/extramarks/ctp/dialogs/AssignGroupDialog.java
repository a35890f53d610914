/*
 * Shows a small pick-one dialog whose title and option labels depend on the "from" argument, and
 * hands the tapped option's text back to a listener. onCreateView inflates the layout, then
 * initViews binds the views and reads "from", "selected" and the class-or-grade label, and
 * setDialogOptions relabels, shows or hides options for that mode. onClick chooses the receiver:
 * the target fragment for most modes, or the host activity for "attendance" and "examination".
 * Either receiver must implement FetchValue. The trimmed label and the mode string go to
 * returnValueFromDialog, and then the dialog dismisses itself.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

public class AssignGroupDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The options map to layout ids home_work, project, t3, t4, t5 and t6 in that order. The ids
     * say nothing about the mode, because text_one is relabelled in every listed mode.
     */
    TextView text_one, text_two, text_three, text_six, text_five, text_four, title;
    View view;
    /**
     * This mode key chooses both the labels in setDialogOptions and the receiver in onClick. It
     * must be non-null, because both methods call equalsIgnoreCase on it.
     */
    String from;
    SharedPrefUtil prefUtils;
    /**
     * This holds the caller's current choice. It stays empty when the argument is absent, so the
     * selected checks in setDialogOptions fall through to their else branches.
     */
    String selected = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Remove the title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Make it background transparent
        getDialog().getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        view = inflater.inflate(R.layout.dialog_group_assign, container, false);
        // make it not cancel with touch outside
        getDialog().setCanceledOnTouchOutside(false);
        // initViews must run before setDialogOptions, because it binds the TextViews and reads
        // from, and from is still null until then.
        initViews();
        setDialogOptions(from);
        return view;
    }

    private void initViews() {
        title = (TextView) view.findViewById(R.id.title);
        text_one = (TextView) view.findViewById(R.id.home_work);
        text_two = (TextView) view.findViewById(R.id.project);
        text_three = (TextView) view.findViewById(R.id.t3);
        text_four = (TextView) view.findViewById(R.id.t4);
        text_five = (TextView) view.findViewById(R.id.t5);
        text_six = (TextView) view.findViewById(R.id.t6);
        from = getArguments().getString("from");
        text_one.setOnClickListener(this);
        text_two.setOnClickListener(this);
        text_three.setOnClickListener(this);
        text_four.setOnClickListener(this);
        text_five.setOnClickListener(this);
        text_six.setOnClickListener(this);
        // Preferences are opened through the dashboard's static current activity, not through this
        // fragment's own activity.
        prefUtils = new SharedPrefUtil(MainDashBord.currentActivity);
        // The class-or-grade label is stored in a shared static so that option labels such as
        // "<label>-section" and "<label> Attendance" can be built from it.
        AppConstant.IS_CLASS_OR_GRADE = prefUtils.fetch_Single_Value_From_SPF("school_details", AppConstant.CLASS_OR_GRADE);
        // A missing "selected" argument keeps the empty default instead of storing null.
        if(getArguments().getString("selected")!=null)
            selected = getArguments().getString("selected");
    }

    /**
     * Each branch sets the title and some option texts and toggles t3 to t5. Views a branch does
     * not touch keep the layout's own text and visibility, and an unknown mode leaves the whole
     * layout as inflated.
     */
    private void setDialogOptions(String from) {
        if (from.equalsIgnoreCase("assign")) {

            title.setText("Assign");
            text_one.setText("Homework");
            text_two.setText("Project");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("pollQuestionType")) {

            title.setText("Add Questions");
            text_one.setText("Multiple Choice");
            text_two.setText("True/False");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("numberQuestion")) {
            // This branch offers three counts, 2, 3 and 4. A fourth label, 5, is set but stays
            // hidden.
            title.setText("No. of choices");
            text_one.setText("2");
            text_two.setText("3");
            text_three.setText("4");
            text_four.setText("5");
            text_three.setVisibility(View.VISIBLE);
            text_four.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("share")) {
            title.setText("Share");
            text_one.setText("Daily Diary");
            text_two.setText("Notes");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("groupof")) {
            title.setText("Group of");
            text_one.setText("Students");
            text_two.setText("Teachers");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("notes_share")) {
            // Of all the modes, only this branch shows text_five and gives text_six any text.
            title.setText("Share with");
            text_one.setText("Admin");
            text_six.setText(AppConstant.IS_CLASS_OR_GRADE + "-section");
            text_two.setText("Parent");
            text_one.setVisibility(View.VISIBLE);
            text_two.setVisibility(View.VISIBLE);
            text_three.setVisibility(View.VISIBLE);
            text_four.setVisibility(View.VISIBLE);
            text_five.setVisibility(View.VISIBLE);
            text_three.setText("Student");
            text_four.setText("Staff");
            text_five.setText("Group");

        } else if (from.equalsIgnoreCase("homework_share")) {
            title.setText("Assign To");
            text_one.setText(AppConstant.IS_CLASS_OR_GRADE + "-section");
            text_two.setText("Group");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);
            text_three.setText("Individuals");
            text_four.setText("Individuals");

        } else if (from.equalsIgnoreCase("poll_share")) {
            title.setText("Share with");
            text_one.setText(AppConstant.IS_CLASS_OR_GRADE + "-section");
            text_two.setText("Group");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);

        } else if (from.equalsIgnoreCase("attendance")) {
            title.setText("Select");


            // The selected-state icon goes on whichever option matches selected. Any other value,
            // including the empty default, highlights the first option.
            if (selected.equalsIgnoreCase("Period Attendance")) {
                text_two.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                text_one.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            } else {
                text_one.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                text_two.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            }
            text_two.setText("Period Attendance");
            text_one.setText(AppConstant.IS_CLASS_OR_GRADE + " Attendance");
            text_three.setVisibility(View.GONE);
            text_four.setVisibility(View.GONE);

        }
        else if (from.equalsIgnoreCase("examination")) {
            title.setText("Select Session");
            text_one.setText("2016-17");
            text_two.setText("2015-16");
            text_four.setVisibility(View.GONE);
            text_three.setVisibility(View.GONE);



            // When selected equals the second label, the second option is highlighted. Otherwise,
            // including when selected is empty, the first option is highlighted.
            if (selected.equalsIgnoreCase("2015-16")) {
                text_two.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                text_one.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            } else {
                text_one.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                text_two.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            }


        }else if (from.equalsIgnoreCase("group_edit")) {
            title.setText("Select");
            // If selected is "Active", the dialog shows only that one word. Otherwise it offers
            // "Edit" plus the selected text as a second option.
            if(selected.equalsIgnoreCase("Active")){
                text_one.setText(selected);
                text_two.setVisibility(View.GONE);
                text_three.setVisibility(View.GONE);
                text_four.setVisibility(View.GONE);
            }
            else {
                text_one.setText("Edit");
                text_two.setText(selected);
                text_three.setVisibility(View.GONE);
                text_four.setVisibility(View.GONE);
            }


        }
        else if (from.equalsIgnoreCase("plan_share")) {
            title.setText("Select");
            text_one.setText(AppConstant.IS_CLASS_OR_GRADE+"-section");
            text_two.setText("Group");
            text_three.setVisibility(View.VISIBLE);
            text_four.setVisibility(View.VISIBLE);
            text_three.setText("Individuals");
            text_four.setText("Self");
        }
        else if (from.equalsIgnoreCase("parent_share")) {
            title.setText("Share with");
            // The first label reads the "selected" argument again instead of using the field, so
            // it can be null when the argument is absent.
            text_one.setText(getArguments().getString("selected"));
            text_two.setText("Parents");
            text_three.setVisibility(View.VISIBLE);
            text_four.setVisibility(View.GONE);
            text_three.setText("Both");
            text_four.setText("Self");
        }
        else if (from.equalsIgnoreCase("tle_attendance")) {
            title.setText("Select");
            text_one.setText("Default Attendance");
            text_two.setText("Present");
            text_three.setVisibility(View.VISIBLE);
            text_four.setVisibility(View.VISIBLE);
            text_three.setText("Absent");
            text_four.setText("Leave");
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap first empties these two shared lists in Singleton, before the value is handed
        // on.
        Singleton.getInstance().getClassnames.clear();
        Singleton.getInstance().getTeachersName.clear();
        //to call the activity or Fragment
        final FetchValue fv;
        // Both casts throw ClassCastException if the chosen receiver does not implement
        // FetchValue.
        if (!from.equalsIgnoreCase("attendance") && !from.equalsIgnoreCase("examination")) {
            fv = (FetchValue) getTargetFragment();
        } else {
            fv = (FetchValue) getActivity();
        }
        // Each case returns the tapped view's label, trimmed, together with the mode, so a
        // receiver serving several modes can tell which dialog answered.
        switch (v.getId()) {
            case R.id.home_work:
                fv.returnValueFromDialog(text_one.getText().toString().trim(), from);
                break;

            case R.id.project:
                fv.returnValueFromDialog(text_two.getText().toString().trim(), from);
                break;

            case R.id.t3:
                fv.returnValueFromDialog(text_three.getText().toString().trim(), from);
                break;

            case R.id.t4:
                fv.returnValueFromDialog(text_four.getText().toString().trim(), from);
                break;

            case R.id.t5:
                fv.returnValueFromDialog(text_five.getText().toString().trim(), from);
                break;

        }
        // The dialog is dismissed after any tap, even on a view with no matching case.
        dismiss();
    }
}
