/*
 * Builds the teacher's homework screen as a one-tab pager. It inflates the shared tab-and-pager
 * layout, sets the dashboard's title text and adds a single "All Homework" tab. It then gives the
 * pager an adapter sized by the tab count. Two listeners keep the tab strip and the pager in step,
 * so a swipe and a tap select the same page.
 */
package com.RenviVex.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.RenviVex.Adapter.HomeworkTeacherAdapter;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

/**
 * The teacher's homework (TeacherAllHomeworkFrag): every homework the teacher has given.
 */
public class TeacherHomeworkBaseFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tle_tab_pager, container, false);
        DashBoardActivity.menuvalue.setText("Homework");
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("All Homework"));
        // One tab is not more than 3, so the strip is fixed; only four or more tabs would make it
        // scroll.
        tabLayout.setTabMode(tabLayout.getTabCount() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter gets the tab count, here 1, and the child fragment manager, so its pages
        // belong to this fragment rather than to the activity.
        viewPager.setAdapter(new HomeworkTeacherAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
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
