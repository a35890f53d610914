/*
 * Supplies a ViewPager's tab fragments: position 0 builds a new MyAttendanceFrag, position 1 a new
 * ApplyLeaveFrag, and any other position gives null, so the tab count passed in should not exceed
 * 2.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronor.extramarks.ctp.MyAttandance.ApplyLeaveFrag;
import com.garronor.extramarks.ctp.MyAttandance.MyAttendanceFrag;

public class ETLMyAttandanceAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    Dialog dialog2;

    public ETLMyAttandanceAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                MyAttendanceFrag tab1 = new MyAttendanceFrag();
                return tab1;

            case 1:
                ApplyLeaveFrag tab2 = new ApplyLeaveFrag();
                return tab2;


            default:
                return null;
        }
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
