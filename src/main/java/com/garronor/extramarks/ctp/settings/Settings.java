/*
 * Shows the settings menu and opens the screen matching the tapped entry. Each handled tap first
 * sets IS_DASHBOARD in the "app_settings" preferences to false. Change password opens the
 * ChangePassword dialog; About and Account Settings add a fragment over the container and set the
 * toolbar title. Account Settings is refused until the terms-and-conditions flag is set, and for
 * students while an assessment is running.
 */
package com.garronor.extramarks.ctp.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

public class Settings extends Fragment implements View.OnClickListener {

	View view;
	SharedPrefUtil prefUtils;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.settings, container, false);
		prefUtils=new SharedPrefUtil(getActivity());

		TextView change_pass = (TextView) view.findViewById(R.id.change_pass);
		TextView about_tab = (TextView) view.findViewById(R.id.about_tab);
		TextView account_settings = (TextView)view.findViewById(R.id.account_settings);
		TextView help = (TextView)view.findViewById(R.id.help);

		change_pass.setOnClickListener(this);
		about_tab.setOnClickListener(this);
		account_settings.setOnClickListener(this);
		help.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pass: {
			// The dashboard flag is cleared before each navigation so other screens see the menu
			// is no longer on the dashboard.
			prefUtils.insert_boolean_Value_In_SPF("app_settings", AppConstant.IS_DASHBOARD, false);
			ChangePassword change_pass = new ChangePassword();
			change_pass.show(getActivity().getSupportFragmentManager(), "show");
			break;
		}
		case R.id.about_tab: {
			prefUtils.insert_boolean_Value_In_SPF("app_settings", AppConstant.IS_DASHBOARD, false);
			MainDashBord.toolbarTitle.setText("About Tab");
			AboutTab settingsFrag = new AboutTab();
			// add() with addToBackStack keeps this fragment underneath, so pressing back removes
			// the new screen and shows Settings again.
			getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, settingsFrag).commit();
			break;
		}
		case R.id.account_settings:
				// Checks the terms flag first; a teacher or student who has not accepted gets only
				// the toast.
				if (getTabletTermAndCondition()) {
					if (AppConstant.USER_TYPE.equalsIgnoreCase("student")) {
						// A student with an assessment in progress is kept out of account settings
						// and the dashboard flag stays unchanged.
						if (AppConstant.STUDENT_ASSEMENT_IS_ON_OR_NOT) {
							Toast.makeText(getActivity(), "Assessment is in progress. Please submit before logout",Toast.LENGTH_LONG).show();
						} else {
							prefUtils.insert_boolean_Value_In_SPF("app_settings", AppConstant.IS_DASHBOARD, false);
							MainDashBord.toolbarTitle.setText("Account Settings");
							StudentAccountSetting settingsFrag = new StudentAccountSetting();
							getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, settingsFrag).commit();
						}
					} else {
						prefUtils.insert_boolean_Value_In_SPF("app_settings", AppConstant.IS_DASHBOARD, false);
						MainDashBord.toolbarTitle.setText("Account Settings");
						TeacherAccountSettings settingsFrag = new TeacherAccountSettings();
						getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, settingsFrag).commit();
					}
				} else {
					Toast.makeText(getActivity(),"Please accept the Term and Condition first.",Toast.LENGTH_LONG).show();
				}
			break;
		// Help only clears the dashboard flag and opens nothing.
		case R.id.help:
			prefUtils.insert_boolean_Value_In_SPF("app_settings", AppConstant.IS_DASHBOARD, false);
			break;
		}
	}

	/**
	 * Returns false when the key was never written, so an unregistered device counts as not having
	 * accepted the terms.
	 */
	public boolean getTabletTermAndCondition() {
		SharedPreferences sharedPreferences = MainDashBord.currentActivity
				.getSharedPreferences("TABLET_REGISTRATION",
						MainDashBord.currentActivity.MODE_PRIVATE);
		return sharedPreferences.getBoolean(
				"TERM_AND_CONDITION_CHECKED", false);
	}

}
