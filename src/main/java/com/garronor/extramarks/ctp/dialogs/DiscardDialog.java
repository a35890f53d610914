/*
 * Shows a two-button confirmation dialog whose message comes from the "title" argument. The left
 * button only closes it. The right button closes it, restores the host activity's toolbar and
 * filter view according to the "for" argument, then removes the target fragment. The caller is
 * expected to set that target fragment before showing the dialog.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

public class DiscardDialog extends DialogFragment{
	
	View dialogview;
	TextView title,button_text_left,button_text_right;
	SharedPrefUtil prefUtils;
	/**
	 * Host activity cast in onCreateView; the right-button handler uses it to hide or show the
	 * filter view.
	 */
	CreateHomework.HideShowToolBarView hide;
	/**
	 * Taken from the "for" argument and compared case-insensitively to pick a branch in the
	 * right-button handler.
	 */
	String dialogFor="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requested before the view is returned, because window features must be set before
		// content is added.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogview=inflater.inflate(R.layout.discard_dialog, container, false);
		// Taps outside do not close it; only the two buttons do.
		getDialog().setCanceledOnTouchOutside(false);
		prefUtils=new SharedPrefUtil(getActivity());
		title=(TextView)dialogview.findViewById(R.id.title);
		button_text_left=(TextView)dialogview.findViewById(R.id.button_text_left);
		button_text_right=(TextView)dialogview.findViewById(R.id.button_text_right);
		String text=getArguments().getString("title");
		title.setText(text); 
		dialogFor=getArguments().getString("for");
		// The cast runs at creation, so a host that does not implement the interface fails here
		// with a ClassCastException.
		hide=(CreateHomework.HideShowToolBarView) getActivity();
		button_text_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is closed first; any exception below is printed and swallowed, so it
				// stays closed either way.
				dismiss();
				try{
					if(!prefUtils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled) && title.getText().toString().equalsIgnoreCase(AppConstant.HOMEWORK_DESCARD_MESSAGE)){
						// "remark" hides the filter view and every other value shows it; the
						// toolbar is shown in both cases, because the show() call follows the
						// if/else rather than belonging to the else.
						if(dialogFor.equalsIgnoreCase("remark"))
							hide.hideFilterView();
						else
							hide.showfilterView();
								((ActionBarActivity) getActivity()).getSupportActionBar().show();
					}else if(dialogFor.equalsIgnoreCase("create_diary")){
						((ActionBarActivity) getActivity()).getSupportActionBar().show();
						// Reads a shared static mode: "forward" or "Edit" hides the filter view,
						// anything else shows it.
						if(AppConstant.CLOSE_DIALOG_FOR.equalsIgnoreCase("forward") || AppConstant.CLOSE_DIALOG_FOR.equalsIgnoreCase("Edit"))
							hide.hideFilterView();
						else
							hide.showfilterView();
					}else if(dialogFor.equalsIgnoreCase("notes_create")){
						((ActionBarActivity) getActivity()).getSupportActionBar().show();
						// Same pattern, keyed on the static notes mode "notes_edit".
						if(AppConstant.CLOSE_NOTES_DIARLOG.equalsIgnoreCase("notes_edit"))
							hide.hideFilterView();
						else
							hide.showfilterView();
					}else if(dialogFor.equalsIgnoreCase("create_group")){
						hide.showfilterView();
						((ActionBarActivity) getActivity()).getSupportActionBar().show();
					}else if(dialogFor.equalsIgnoreCase("poll_create")){
						((ActionBarActivity) getActivity()).getSupportActionBar().show();
						// The poll mode is read from the "shared_pref_poll" preferences; "edit"
						// hides the filter view.
						if(prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit"))
							hide.hideFilterView();
						else
							hide.showfilterView();
					}else if(dialogFor.equalsIgnoreCase("create_activity")){
						hide.showfilterView();
						((ActionBarActivity) getActivity()).getSupportActionBar().show();
					}else{
						// Any unlisted "for" value hides both the filter view and the toolbar.
						hide.hideFilterView();
							((ActionBarActivity) getActivity()).getSupportActionBar().hide();
					}
	            	 Log.d("context","traget id====="+getTargetFragment());           
					// Removal is committed only after the toolbar and filter view are set;
					// commit() applies it asynchronously.
					FragmentTransaction ft=	getActivity().getSupportFragmentManager().beginTransaction().remove(getTargetFragment());
					ft.commit();
					
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				}
		});
		button_text_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}); 
		return dialogview;
	}

	
}
