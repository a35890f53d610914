package com.garronor.extramarks.ctp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronor.extramarks.ctp.attandance.FragmentTakeAttendance;
import com.garronor.extramarks.ctp.attandance.TLELeaveDetailsFragment;

/**
 * The class teacher's attendance tabs: taking the day's attendance at position 0 and the
 * students' leave requests at position 1, titled from the given titles. The hosting fragment is
 * not needed by the pages.
 */
public class ETLAttendancePagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;

    public ETLAttendancePagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, Fragment fragment) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FragmentTakeAttendance();
        }
        return new TLELeaveDetailsFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
