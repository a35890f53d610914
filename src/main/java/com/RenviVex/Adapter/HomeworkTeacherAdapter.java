/*
 * Serves the teacher homework tabs to a ViewPager through FragmentStatePagerAdapter. Positions 0
 * to 4 each get a new TeacherAllHomeworkFrag, and the tab count is fixed by the constructor.
 */
package com.RenviVex.Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.RenviVex.Fragments.TeacherAllHomeworkFrag;

public class HomeworkTeacherAdapter extends FragmentStatePagerAdapter {

    Dialog dialog2;
    int mNumOfTabs;


    public HomeworkTeacherAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Every case builds the same fragment type with no arguments, so tabs differ only by
        // position; a position of 5 or more falls through and returns null.
        Fragment fragment = null;

        switch (position) {
            case 0:

                fragment = new TeacherAllHomeworkFrag();

                break;

            case 1:

                fragment = new TeacherAllHomeworkFrag();
                break;
            case 2:
                fragment = new TeacherAllHomeworkFrag();
                break;
            case 3:
                fragment = new TeacherAllHomeworkFrag();
                break;
            case 4:
                fragment = new TeacherAllHomeworkFrag();

                break;

        }
        return fragment;
    }

   @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Fixed at construction; the pager asks for exactly this many fragments.
        return mNumOfTabs;
    }



}
