/*
 * Feeds a ViewPager with the two attendance pages and creates a fresh fragment for each position;
 * the page count is whatever the caller passes in.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.RenviVex.Fragments.TakeAttendanceFrag1;
import com.RenviVex.Fragments.TakeAttendanceFrag2;

public class TakeAttaendanceAdapter  extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    Dialog dialog2;


    public TakeAttaendanceAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position)
        {
            // Only positions 0 and 1 map to a page; any other position yields null.
            case 0:
                return new TakeAttendanceFrag1();
            case 1:
                return new TakeAttendanceFrag2();


            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping
        // the existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
