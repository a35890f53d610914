/*
 * Builds the profile pages on demand by position: 0, 1 and 2 each map to a new tab fragment, and
 * the page count is whatever the caller passes in.
 */
package com.RenviVex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The profile's pages (ProfileParents): the ward (TabFragment1), the parents (TabFragment2) and
 * the guardian (TabFragment3).
 */
public class ProfileAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ProfileAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TabFragment1();
            case 1:
                return new TabFragment2();
            case 2:
                return new TabFragment3();
            default:
                // Positions past 2 yield null, so the count passed to the constructor should be at
                // most 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
