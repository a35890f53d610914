package com.RenviVex.ProgressReport;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class Adapter_Progress_Pager extends FragmentPagerAdapter {
    private CharSequence Titles[]; // This will Store the Titles of the Tabs
    private int NumbOfTabs; // Store the number of tabs, this will also be
    // Created by constructor
    private String node_id;
    private String discription, title, vender, vendor_img;
    private String product_id;
    private Context _mContext;

    // Build a Constructor and assign the passed Values
    // to appropriate values in the class
    public Adapter_Progress_Pager(FragmentManager fm, Context c, CharSequence mTitles[],
                                  int mNumbOfTabsumb) {
        super(fm);
        if (c != null) {
            this._mContext = c;
            this.Titles = mTitles;
            this.NumbOfTabs = mNumbOfTabsumb;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new Fragment_StudyProgress();
                break;
            case 1:
                fragment = new ProgressReportGraph();
                break;
            case 2:
                fragment = new Performance_report();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }
}
