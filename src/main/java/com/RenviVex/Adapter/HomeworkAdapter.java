/*
 * Supplies the homework pager's pages. Positions 0 to 4 each get a new instance of one of five
 * homework fragments, and getCount reports the tab count passed to the constructor.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HomeworkAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    Dialog dialog2;

    public HomeworkAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {


        switch (position) {
            case 0:
                return new HomeWorkFrag1();
            case 1:
                return new HomeWorkFrag2();
            case 2:
                return new HomeWorkFrag3();

            case 3:
                return new HomeWorkFrag4();

            case 4:
                return new HomeWorkFrag5();


            // Any position past 4 returns null, so the tab count passed in must be at most 5.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }
}
