/*
 * Offers a three-way choice of who a shared item goes to: the label passed as "selected",
 * "Parents" or "Both". onCreateView inflates the layout, then initViews wires the views and
 * listeners, and after that the labels and visibility are set. Each option tap records that
 * option's trimmed text in selectedValue and moves the radio icon. OK passes selectedValue and the
 * "from" argument to the target fragment through FetchValue, and cancel just closes the dialog.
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
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

public class DialogShareWithParent extends DialogFragment implements View.OnClickListener {
    View view;
    TextView title, text_one, text_two, text_three, text_four, ok, cancle;
    String from;
    String selected = "";
    String selectedValue = "";
    SharedPrefUtil prefUtils;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view = inflater.inflate(R.layout.dialog_parent_share, container, false);
        getDialog().setCanceledOnTouchOutside(false);

        initViews();
        title.setText("Share with");
        // The first option shows the "selected" argument, and a null there leaves its text empty.
        text_one.setText(getArguments().getString("selected"));
        text_two.setText("Parents");
        text_three.setVisibility(View.VISIBLE);
        // The fourth row, "Self", is hidden and onClick has no case for it, so only three choices
        // can be made.
        text_four.setVisibility(View.GONE);
        text_three.setText("Both");
        text_four.setText("Self");
        return view;
    }

    private void initViews() {
        title = (TextView) view.findViewById(com.loopeer.shadow.R.id.title);
        text_one = (TextView) view.findViewById(R.id.home_work);
        text_two = (TextView) view.findViewById(R.id.project);
        text_three = (TextView) view.findViewById(R.id.t3);
        text_four = (TextView) view.findViewById(R.id.t4);
        from = getArguments().getString("from");

        text_one.setOnClickListener(this);
        text_two.setOnClickListener(this);
        text_three.setOnClickListener(this);
        text_four.setOnClickListener(this);

        ok = (TextView) view.findViewById(R.id.ok);
        cancle = (TextView) view.findViewById(R.id.cancle);

        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);

        // Refreshes the app-wide IS_CLASS_OR_GRADE value that DialogClass and DialogClassSection
        // read; this dialog itself does not read it.
        prefUtils = new SharedPrefUtil(MainDashBord.currentActivity);
        AppConstant.IS_CLASS_OR_GRADE = prefUtils
                .fetch_Single_Value_From_SPF("school_details",
                        AppConstant.CLASS_OR_GRADE);

        if (getArguments().getString("selected") != null)
            selected = getArguments().getString("selected");
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.home_work:
                // Each option case sets the on icon on its own row and the off icon on the other
                // two, so only one of the three shows as chosen.
                selectedValue = text_one.getText().toString().trim();
                text_one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_on, 0, 0, 0);
                text_two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_off, 0, 0, 0);
                text_three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_off, 0, 0, 0);
                break;
            case R.id.project:
                selectedValue = text_two.getText().toString().trim();
                text_one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_off, 0, 0, 0);
                text_two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_on, 0, 0, 0);
                text_three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_off, 0, 0, 0);
                break;
            case R.id.t3:
                selectedValue = text_three.getText().toString().trim();
                text_one.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_off, 0, 0, 0);
                text_two.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_off, 0, 0, 0);
                text_three.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_button_on, 0, 0, 0);
                break;
            case R.id.ok:
                // The caller must set a target fragment that implements FetchValue. If no option
                // was tapped, selectedValue is still "" and that empty string is sent.
                FetchValue fv = (FetchValue) getTargetFragment();
                fv.returnValueFromDialog(selectedValue, from);
                dismiss();
                break;

            case R.id.cancle:
                dismiss();
                break;
            default:
                break;
        }

    }

}
