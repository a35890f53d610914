/*
 * Builds a two-tab screen and keeps the tab strip and the pager in step in both directions: a
 * swipe moves the tab selection, and a tap on a tab moves the pager.
 */
package com.garronor.extramarks.ctp.MyAttandance;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronor.extramarks.ctp.adapters.ETLMyAttandanceAdapter;
import com.extramarks.solitaire.R;

/**
 * The teacher's own attendance: two tabs, My Attendance (MyAttendanceFrag) and Apply Leave
 * (ApplyLeaveFrag), in a pager that follows the tabs and is followed by them.
 */
public class MyAttandanceLandingFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_attendance_landing, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText("My Attendance"));
        tabLayout.addTab(tabLayout.newTab().setText("Apply Leave"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter gets the tab count, so the pager has one page per tab (two here). The child
        // fragment manager ties the pages to this fragment's lifecycle.
        pager.setAdapter(new ETLMyAttandanceAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // Reports swipes back to the tab strip, so the selected tab follows the visible page.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection moves the pager. Unselect and reselect are ignored, so tapping
                // the current tab does nothing.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }
}
