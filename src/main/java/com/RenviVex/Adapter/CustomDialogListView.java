/*
 * Shows a title-less dialog headed "Summary" whose list is filled by a FeeStructureDetails adapter
 * built from two parallel lists of names and amounts. The constructor only stores its arguments.
 * The views and the adapter are created in onCreate, when the dialog is first shown.
 */
package com.RenviVex.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class CustomDialogListView extends Dialog {

	public Activity c;
	public Dialog d;
	public ListView lstSummaryDetails;
	FeeStructureDetails feeStructureDetails;
	ArrayList<String> name_list = new ArrayList<String>();
	ArrayList<String> new_amount_list = new ArrayList<String>();
	String TermDetail;
	TextView txtHeader;

	
	/**
	 * Stores references to the caller's lists, not copies, so changes made before the dialog is
	 * shown still reach the adapter built in onCreate.
	 */
	public CustomDialogListView(Activity context, ArrayList<String> name_list,ArrayList<String> new_amount_list, String Term) {
		super(context);
		this.c = context;
		this.name_list = name_list;
		this.new_amount_list = new_amount_list;
		this.TermDetail = Term;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects a window feature request
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_listview);

		txtHeader = (TextView)findViewById(R.id.txtHeader);
		txtHeader.setText("Summary");
		
		lstSummaryDetails = (ListView) findViewById(R.id.lstSummaryDetails);
		feeStructureDetails = new FeeStructureDetails(DashBoardActivity._mContext, name_list, new_amount_list);
		lstSummaryDetails.setAdapter(feeStructureDetails);
	}
}
