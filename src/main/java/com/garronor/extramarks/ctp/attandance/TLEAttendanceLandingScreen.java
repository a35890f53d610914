/*
 * Shows a two-tab attendance screen, "Take Attendance" and "Leave Details", as a ViewPager with a
 * sliding tab strip. onCreateView inflates the layout and calls settingTabsAndPager with "0", so
 * the first tab opens.
 */
package com.garronor.extramarks.ctp.attandance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronor.extramarks.ctp.adapters.ETLAttendancePagerAdapter;
import com.garronor.extramarks.ctp.cutomviews.SlidingTabLayout;
import com.extramarks.solitaire.R;

@SuppressLint("ValidFragment")
public class TLEAttendanceLandingScreen extends Fragment {
	ViewPager pager;
	ETLAttendancePagerAdapter adapter;
	SlidingTabLayout tabs;
	/**
	 * The number of titles must match Numboftabs, because both are passed to the pager adapter.
	 */
	CharSequence Titles[] = { "Take Attendance", "Leave Details" };
	int Numboftabs = 2;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.etl_teacher_attendance, container,
				false);

		pager = (ViewPager) view.findViewById(R.id.pager);
		tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);

		settingTabsAndPager("0");
		return view;
	}

	/**
	 * This Function is for setting Views pager and tabs and setting action on
	 * the tabs for swipe property
	 * 
	 * @param notification_current_pager_position
	 *            :-This value describe which tab is to be opened
	 */
	private void settingTabsAndPager(
			String notification_current_pager_position) {
		// The adapter uses the child fragment manager because the pages are nested inside this
		// fragment.
		try {
			adapter = new ETLAttendancePagerAdapter(getChildFragmentManager(),
					Titles, Numboftabs, TLEAttendanceLandingScreen.this);
			// A limit of 1 keeps the neighbouring page alive, so with two tabs both pages stay
			// loaded.
			pager.setOffscreenPageLimit(1);
			pager.setAdapter(adapter);
			tabs.setDistributeEvenly(true);
			tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
				@Override
				public int getIndicatorColor(int position) {
					return getResources().getColor(R.color.strip_highlight);
				}

				@Override
				public int getDividerColor(int position) {
					return getResources().getColor(R.color.strip_highlight);
				}
			});

			// Must run after pager.setAdapter, since the tab strip builds its tabs from the
			// pager's adapter.
			tabs.setViewPager(pager);
			// Only "0", "1" or "2" are parsed; any other string opens page 0. Any exception during
			// setup is only printed.
			if (notification_current_pager_position
					.equalsIgnoreCase("0")
					|| notification_current_pager_position
							.equalsIgnoreCase("1")
					|| notification_current_pager_position
							.equalsIgnoreCase("2")) {
				pager.setCurrentItem(Integer
						.parseInt(notification_current_pager_position));
			} else {
				pager.setCurrentItem(Integer.parseInt("0"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
