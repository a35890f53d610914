/*
 * Shows a two-button confirmation on the discard_dialog layout. Its title and button texts come
 * from the "title", "button_right" and "button_left" arguments. Both handlers compare that title
 * with the stop-class or stop-grade message to decide what to do. The right button may call the
 * start-class utility and otherwise only closes. The left button either calls the start-class
 * utility or swaps the main container to StartClass or LMS. Both buttons dismiss the dialog
 * afterwards.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.TeacherStartStopClassUtility;
import com.garronor.extramarks.ctp.content.LMS;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

public class ContinueClass extends DialogFragment {

    TextView button_text_right, button_text_left, title;
    View dialogview;
    /**
     * Both click handlers compare this title against the stop message, so it must be non-null.
     */
    String title_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Remove the title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Make it background transparent
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogview = inflater.inflate(R.layout.discard_dialog, container, false);
        getDialog().setCanceledOnTouchOutside(false);

        title = (TextView) dialogview.findViewById(R.id.title);
        button_text_left = (TextView) dialogview.findViewById(R.id.button_text_left);
        button_text_right = (TextView) dialogview.findViewById(R.id.button_text_right);
        title_text = getArguments().getString("title");
        String button_right = getArguments().getString("button_right");
        String button_left = getArguments().getString("button_left");
        title.setText(title_text);
        button_text_right.setText(button_right);
        button_text_left.setText(button_left);
        button_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expected message is the stop-class string when IS_CLASS_OR_GRADE contains
                // "Class", and the stop-grade string otherwise. For example, a label of "Grade"
                // selects the grade message. The utility is called only when the titles differ.
                if (!ContinueClass.this.title_text
                        .equals(AppConstant.IS_CLASS_OR_GRADE
                                .contains("Class") ? MainDashBord.currentActivity
                                .getResources().getString(R.string.stop_class_message)
                                : MainDashBord.currentActivity.getResources()
                                .getString(R.string.stop_grade_message))) {

                    // Even when the title is not the stop message, the start-class call runs only
                    // while the shared IS_CLASS_START flag is set.
                    if (AppConstant.IS_CLASS_START) {
                        TeacherStartStopClassUtility startStopUtils = new TeacherStartStopClassUtility(
                                getActivity(), "startclass");
                        startStopUtils.CallStartClassMethod();
                    }
                }
                ContinueClass.this.dismiss();
            }
        });
        button_text_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This is the same stop-message test as the right button, but inverted: on a match
                // the left button calls the start-class utility.
                if (ContinueClass.this.title_text
                        .equals(AppConstant.IS_CLASS_OR_GRADE
                                .contains("Class") ? MainDashBord.currentActivity
                                .getResources().getString(R.string.stop_class_message)
                                : MainDashBord.currentActivity.getResources()
                                .getString(R.string.stop_grade_message))) {
                    TeacherStartStopClassUtility startStopUtils = new TeacherStartStopClassUtility(
                            getActivity(), "startclass");
                    startStopUtils.CallStartClassMethod();
                } else {

                    Fragment fragment;
                    // The shared IS_WHITEBOARD_CLICKED flag picks StartClass. Otherwise LMS
                    // replaces whatever occupies R.id.container in the host activity.
                    if(AppConstant.IS_WHITEBOARD_CLICKED){
                        fragment = new StartClass();
                    }else{
                        fragment = new LMS();
                    }

                    FragmentTransaction ft = getActivity().getSupportFragmentManager()
                            .beginTransaction().replace(R.id.container, fragment);
                    ft.commit();
                }
                // The dialog is dismissed after either branch, including after the fragment
                // transaction is committed.
                ContinueClass.this.dismiss();
            }
        });
        return dialogview;
    }
}
