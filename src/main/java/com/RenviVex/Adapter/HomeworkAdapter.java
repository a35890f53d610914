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
                HomeWorkFrag1 tab1 = new HomeWorkFrag1();
                return tab1;
            case 1:
                HomeWorkFrag2 tab2 = new HomeWorkFrag2();
                return tab2;
            case 2:
                HomeWorkFrag3 tab3 = new HomeWorkFrag3();
                return tab3;

            case 3:
                HomeWorkFrag4 tab4 = new HomeWorkFrag4();
                return tab4;

            case 4:
                HomeWorkFrag5 tab5 = new HomeWorkFrag5();
                return tab5;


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
        return POSITION_NONE;
    }
}
