/*
 * Asks whether to flip a group between active and inactive, reusing the discard_dialog layout with
 * the right button relabelled OK. The "status" argument selects the opposite status and its
 * message. OK passes that new status and the "pos" argument to the target fragment through
 * FetchValue.changeValOfPos, then closes the dialog.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

public class GroupStatusDialog extends DialogFragment{
	
	View dialogview;
	TextView title;
	/**
	 * Stays empty when "status" is neither active nor inactive; the title then keeps the layout's
	 * own text, and OK sends "".
	 */
	String changeStatus="";
	int pos;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogview=inflater.inflate(R.layout.discard_dialog, container, false);
		getDialog().setCanceledOnTouchOutside(false); 
		((TextView) dialogview.findViewById(R.id.button_text_right)).setText("OK");
		title=(TextView)dialogview.findViewById(R.id.title);
		String text=getArguments().getString("status");
		// Handed back unchanged alongside the new status.
		pos=getArguments().getInt("pos"); 
		// Case-insensitive. For example, "Active" yields changeStatus "inactive" and the
		// GROUP_INACTIVE_MESSAGE title.
		if(text.equalsIgnoreCase("active")){
		 changeStatus="inactive";
		 title.setText(AppConstant.GROUP_INACTIVE_MESSAGE);
		}else if(text.equalsIgnoreCase("inactive")){
			changeStatus="active";
			title.setText(AppConstant.GROUP_ACTIVE_MESSAGE);
		}
		((TextView) dialogview.findViewById(R.id.button_text_right)).setOnClickListener(new View.OnClickListener() {
			
			// The target fragment must implement FetchValue. The value is delivered before the
			// dialog closes.
			@Override
			public void onClick(View arg0) {
				((FetchValue) getTargetFragment()).changeValOfPos(changeStatus, pos);
				dismiss();
			}
		});
		((TextView) dialogview.findViewById(R.id.button_text_left)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		return dialogview;
	}
	
}
