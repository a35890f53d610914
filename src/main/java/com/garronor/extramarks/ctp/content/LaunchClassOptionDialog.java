/*
 * Shows a two-button dialog whose title and button labels come from the fragment arguments
 * "title", "button_left" and "button_right". Tapping either button passes that button's label and
 * 0 to MainDashBord.currentActivity.changeValOfPos, then dismisses the dialog.
 */
package com.garronor.extramarks.ctp.content;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

public class LaunchClassOptionDialog extends DialogFragment  {

    String title_text;
    TextView title;
    View dialogview;
    String button_right;
    String button_left;
    TextView button_text_left;
    TextView button_text_right;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, so it is called here
        // before the layout is inflated and returned.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogview = inflater.inflate(R.layout.discard_dialog, container,false);
        // Touches outside the dialog do not close it, so it ends through one of the two buttons or
        // a back press.
        this.getDialog().setCanceledOnTouchOutside(false);
        title = (TextView) dialogview.findViewById(R.id.title);
        button_text_left = (TextView) dialogview.findViewById(R.id.button_text_left);
        button_text_right=(TextView) dialogview.findViewById(R.id.button_text_right);
        // Arguments must be supplied before the dialog is shown, since getArguments() is used here
        // without a null check.
        title_text = getArguments().getString("title");
        button_right=getArguments().getString("button_right");
        button_left = getArguments().getString("button_left");
        title.setText(title_text);
        button_text_right.setText(button_right);
        button_text_left.setText(button_left);
        button_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainDashBord.currentActivity must already be set when a button is tapped, as it
                // is called without a null check.
                MainDashBord.currentActivity.changeValOfPos(button_right, 0);
                dismiss();
            }
        });
        button_text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainDashBord.currentActivity.changeValOfPos(button_left, 0);
                dismiss();
            }
        });
        return dialogview;
    }
}
