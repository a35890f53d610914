package com.garronor.extramarks.ctp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronor.extramarks.ctp.examination.ExaminationChartFragment;
import com.garronor.extramarks.ctp.metadata.ExaminationChartListMetaData;

import java.util.ArrayList;

/**
 * Subject chart pages of a student's exam results: page i charts the i-th subject of the chart
 * data, its tab titled by the subject's name.
 */
public class ExaminationSubjectPager extends FragmentStatePagerAdapter {

    CharSequence titles[];
    int numbOfTabs;
    ArrayList<ExaminationChartListMetaData> chartData;

    public ExaminationSubjectPager(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs,
                                   ArrayList<ExaminationChartListMetaData> list) {
        super(fm);
        titles = mTitles;
        numbOfTabs = mNumbOfTabs;
        chartData = list;
    }

    @Override
    public Fragment getItem(int position) {
        return ExaminationChartFragment.newInstance(position, chartData);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return numbOfTabs;
    }
}
