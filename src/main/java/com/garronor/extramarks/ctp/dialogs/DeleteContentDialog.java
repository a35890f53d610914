/*
 * Confirms deleting a tile. The title and button texts come from arguments, and the dialog keeps
 * the "id" and "tab_id" arguments. The right button passes those two ids to deleteTile on the
 * target fragment and then dismisses. The left button only dismisses. The showing fragment must be
 * set as the target and must implement UpdateDeleteRecord.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.extramarks.solitaire.R;

public class DeleteContentDialog extends DialogFragment {

    View dialogview;
    TextView button_text_right, button_text_left, title;
    /**
     * The empty defaults are replaced in onCreateView by the argument values, which are null when
     * the keys are absent.
     */
    String title_text, id = "", tablet_id="";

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
        id = getArguments().getString("id");
        tablet_id = getArguments().getString("tab_id");
        // getTargetFragment returns whatever the caller set with setTargetFragment before showing
        // the dialog. The reference is captured here, when the view is created.
        targetFragment = getTargetFragment();
        title.setText(title_text);
        button_text_right.setText(button_right);
        button_text_left.setText(button_left);
        button_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast throws ClassCastException if the target does not implement
                // UpdateDeleteRecord.
                UpdateDeleteRecord deleteRecord = (UpdateDeleteRecord) targetFragment;
                deleteRecord.deleteTile(id,tablet_id);
                DeleteContentDialog.this.dismiss();
            }
        });
        button_text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteContentDialog.this.dismiss();
            }
        });

        return dialogview;
    }

    Fragment targetFragment;

    /**
     * Implemented by the fragment that shows this dialog. It receives the "id" and "tab_id"
     * argument values unchanged when the right button is pressed.
     */
    public interface UpdateDeleteRecord{
        void deleteTile(String id,String tab_id);
    }

}
