package com.garronor.extramarks.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronor.extramarks.ctp.cutomviews.SlidingTabLayout;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One homework's students on a phone, by tab: All, Submitted, Checked, Unchecked, Late and Not
 * submitted. The homework is the one the opening list stored in the homework-details preferences
 * (or, from a notification, the "homeworkId" argument); each tab loads its students itself. A
 * tab that changed something (a remark, a check) calls refreshListData, which rebuilds every tab
 * from the server and keeps the tab that was showing.
 */
public class ETLHomeworkDetail extends Fragment implements MainDashBord.RefreshList {

    static final CharSequence[] TITLES = {"All", "Submitted", "Checked", "Unchecked", "Late", "Not Submitted"};

    ViewPager pager;
    SlidingTabLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.etl_homework_detail, container, false);
        if (getArguments() != null && getArguments().containsKey("homeworkId")) {
            String homeworkId = getArguments().getString("homeworkId");
            SharedPrefUtil prefUtils = new SharedPrefUtil(getActivity());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID, homeworkId);
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id", homeworkId);
        }
        ((CreateHomework.HideShowToolBarView) getActivity()).hideFilterView();
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        settingTabsAndPager(0);
        return view;
    }

    private void settingTabsAndPager(int currentItem) {
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new ETLSubmittedHomeworkDetail();
                    case 2:
                        return new ETLCheckedHomeworkDetail();
                    case 3:
                        return new ETLUnCheckedHomeworkDetail();
                    case 4:
                        return new ETLLateHomeworDetail();
                    case 5:
                        return new ETLNotSubmittedHomeworkDetail();
                    default:
                        return new ETLHomeworkDetailFragment();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        pager.setCurrentItem(currentItem);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.strip_highlight);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.strip_highlight);
            }
        });
        tabs.setViewPager(pager);
    }

    /**
     * Called by a tab after it changed or reloaded its students; the arguments are not used.
     */
    @Override
    public void refreshListData(String classId, String sectionId, String subjectId, String fromDate, String toDate) {
        if (pager != null && isAdded()) {
            settingTabsAndPager(pager.getCurrentItem());
        }
    }

    @Override
    public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId,
                                                   ArrayList<SearchItemMetaData> listofSubjects) {
    }
}
