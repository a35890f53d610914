/*
 * Builds the fee screen as a two-tab pager on the shared tab-and-pager layout and sets the
 * dashboard's title text. A page-change listener keeps the selected tab following swipes, and a
 * tab listener turns the pager when a tab is tapped, so both always show the same page.
 */
package com.RenviVex.extramarks.tle;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.RenviVex.Adapter.FeesAdapter;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

/**
 * The student's fees: the fee structure (FeeFrag1) and the dues and paid receipts (FeeFrag2).
 */
public class FeeActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tle_tab_pager, container, false);
        DashBoardActivity.menuvalue.setText("Fee");
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Fee Structure"));
        tabLayout.addTab(tabLayout.newTab().setText("Fee Details"));
        // Two tabs are not more than 3, so the strip is fixed and GRAVITY_FILL splits the width
        // evenly between them.
        tabLayout.setTabMode(tabLayout.getTabCount() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter gets the tab count, 2, and the child fragment manager, so its pages live
        // with this fragment.
        viewPager.setAdapter(new FeesAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping "Fee Details" at position 1 shows pager page 1.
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
