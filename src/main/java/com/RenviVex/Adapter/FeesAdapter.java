/*
 * Supplies the fee tab fragments to a pager, creating a new fragment each time one is requested.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FeesAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    public FeesAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }
    Dialog dialog2 ;

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Position 0 gives FeeFrag1 and 1 gives FeeFrag2; any other position returns null.
        switch (position) {
            case 0:

                fragment = new FeeFrag1();
                break;
            case 1:
                FeeFrag2 tab2 = new FeeFrag2();
                fragment  = tab2;
                break;
            default:
                return null;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // The tab count is the constructor value, independent of how many positions getItem
        // handles.
        return mNumOfTabs;
    }
}
