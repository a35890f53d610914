/*
 * Supplies the pages of a tabbed pager: position 0 gets a new CommunicationFrag1, position 1 a new
 * CommunicationFrag2, and any other position gets null. The page count is whatever the constructor
 * is given.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class CommunicationAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    Dialog dialog2;
    public CommunicationAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;

        switch (position) {
            case 0:
                mFragment = new CommunicationFrag1();
                break;
            case 1:
                CommunicationFrag2 tab2 = new CommunicationFrag2();
                mFragment = tab2;
                break;

            default:
                break;
        }

        return mFragment;
    }


    @Override
    public int getCount() {
        // Taken from the constructor rather than from the switch in getItem, which only builds
        // pages for positions 0 and 1.
        return mNumOfTabs;
    }
}
