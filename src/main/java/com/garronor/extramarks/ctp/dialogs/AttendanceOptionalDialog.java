/*
 * Asks, after attendance is taken, whether to also save it as the other kind of attendance, and
 * drives TakeAttendance only through its static fields and methods. The title and the third
 * button's text depend on the "attendance_from" argument. "Class Attendance" offers the period
 * version, and any other value offers the class-or-grade version. The take-another and Yes buttons
 * set flags and then call takeAttendance on a new TakeAttendance. Cancel instead clears one flag
 * and closes the page.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.attandance.TakeAttendance;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

public class AttendanceOptionalDialog extends DialogFragment implements View.OnClickListener {

    View customView;
    TextView buttonCancel, buttonYes;
    SharedPrefUtil prefUtils;
    String message = "Would you like to save it as", from;
    TextView buttontakeAnother;
    TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Combined with the line above, back presses and outside touches cannot close the dialog,
        // so one of the three buttons must be used.
        setCancelable(false);
        customView = inflater.inflate(R.layout.attendance_option_dialog, container,
                false);
        prefUtils = new SharedPrefUtil(getActivity());

        title = (TextView) customView.findViewById(R.id.title);
        // This value must be non-null, because both onCreateView and onClick call equalsIgnoreCase
        // on it.
        from = getArguments().getString("attendance_from");
        buttontakeAnother = (TextView) customView.findViewById(R.id.take_another_attendance);
        if (from.equalsIgnoreCase("Class Attendance")) {
            title.setText(message + " Period Attendance ?");
            buttontakeAnother.setText(getResources().getString(R.string.take_p_attendance));
        } else {
            title.setText(message + " " + AppConstant.IS_CLASS_OR_GRADE + " Attendance ?");
            buttontakeAnother.setText(getResources().getString(R.string.take_c_attendance));
        }
        buttonCancel = (TextView) customView.findViewById(R.id.cancelButton);
        buttonYes = (TextView) customView.findViewById(R.id.okButton);
        buttonCancel.setOnClickListener(this);
        buttonYes.setOnClickListener(this);
        buttontakeAnother.setOnClickListener(this);
        return customView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_another_attendance:
                // Take-another clears the same-as-class and both-options flags, leaves isPost
                // false and re-enables the Done button before starting a new capture.
                TakeAttendance.isSameAsClass = false;
                TakeAttendance.isBothOptionEnable = false;
                // classTeacherOrNot is false only when the argument is "Class Attendance". Any
                // other value sets it true.
                if (from.equalsIgnoreCase("Class Attendance")) {
                    TakeAttendance.classTeacherOrNot = false;
                } else {
                    TakeAttendance.classTeacherOrNot = true;
                }
                TakeAttendance.isPost = false;
                prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_DETAILS_ATTENDENCE, AppConstant.SAVE_EDIT_DATE).equalsIgnoreCase("create");
                TakeAttendance.buttonDone.setEnabled(true);
                TakeAttendance.buttonDone.setClickable(true);
                TakeAttendance takeAttendanceScreen = new TakeAttendance();
                takeAttendanceScreen.takeAttendance();
                dismiss();
                break;
            case R.id.okButton:
                if (from.equalsIgnoreCase("Class Attendance")) {
                    TakeAttendance.classTeacherOrNot = false;
                } else {
                    TakeAttendance.classTeacherOrNot = true;
                }

                // Unlike take-another, Yes sets isBack, isPost and isSameAsClass all to true
                // before calling takeAttendance.
                TakeAttendance.isBack = true;
                TakeAttendance.isPost = true;
                TakeAttendance.isSameAsClass = true;
                TakeAttendance takeAttendanceScreen1 = new TakeAttendance();
                takeAttendanceScreen1.takeAttendance();
                dismiss();
                break;

            case R.id.cancelButton:
                // Cancel clears isSameAsClass, dismisses first and only then calls
                // TakeAttendance.closePage.
                TakeAttendance.isSameAsClass = false;
                dismiss();
                TakeAttendance.closePage();
                break;
        }
    }

}
