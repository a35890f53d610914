/*
 * Supplies the pages of a fragment pager: position 0 builds AttendanceFrag1, position 1 builds
 * AttendanceFrag2, and other positions give null. The page count is the NumOfTabs value passed to
 * the constructor.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class AttendanceAdapter extends FragmentStatePagerAdapter{
        int mNumOfTabs;
        Dialog dialog2;
    public AttendanceAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AttendanceFrag1();

            case 1:
            	return new AttendanceFrag2();
            
            default:
                return null;
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every page on notifyDataSetChanged and
        // rebuild it through getItem.
        return POSITION_NONE;
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
        
    }
   
    
}
