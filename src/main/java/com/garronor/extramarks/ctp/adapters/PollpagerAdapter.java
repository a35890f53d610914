/*
 * Sorts polls into open, running and closed groups by their status text and serves each group as a
 * pager tab backed by a fragment. All sorting and title building happens once in the constructor,
 * so later changes to the input list are not reflected. getItem picks the fragment set from the
 * global user type: teachers get open, running and closed, and everyone else gets running and
 * closed. The tab count comes from the caller and must fit the titles that were filled.
 */
package com.garronor.extramarks.ctp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.polls.ClosedPoll;
import com.garronor.extramarks.ctp.polls.OpenPoll;
import com.garronor.extramarks.ctp.polls.RunningPoll;
import com.garronor.extramarks.ctp.polls.StudentRunningPoll;
import com.garronor.extramarks.ctp.utils.AppConstant;

import java.util.ArrayList;

public class PollpagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds at most three titles; when two titles are passed, the third slot stays null.
     */
    CharSequence Titles[] = new CharSequence[3];
    int NumbOfTabs;
    ArrayList<CreatePollMetaData> metaList,openPolls,runningPoll,closedPolls;
    Fragment targetFragment;
    public PollpagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb, ArrayList<CreatePollMetaData> result, Fragment fragment) {
        super(fm);
        this.NumbOfTabs = mNumbOfTabsumb;
        metaList = new ArrayList<>();
        // result must not be null, since size() is called on it before anything else.
        if(result.size()>0){
            metaList.addAll(result);
        }
        openPolls = new ArrayList<CreatePollMetaData>();
        runningPoll = new ArrayList<CreatePollMetaData>();
        closedPolls = new ArrayList<CreatePollMetaData>();
        targetFragment = fragment;
        if(metaList.size() > 0)
        {
            openPolls.clear();
            runningPoll.clear();
            closedPolls.clear();
            for(int i = 0; i < metaList.size(); i++){
                // Matching is case-insensitive and each poll needs a non-null status. "Inactive"
                // goes to open, "Active" to running, and "Finished" or "Finished_Force" to closed.
                // Any other status puts the poll in no tab.
                if (metaList.get(i).getPoll_status().equalsIgnoreCase("Inactive")){
                    openPolls.add(metaList.get(i));
                }else if (metaList.get(i).getPoll_status().equalsIgnoreCase("Active")){
                    runningPoll.add(metaList.get(i));
                }else if (metaList.get(i).getPoll_status().equalsIgnoreCase("Finished") || metaList.get(i).getPoll_status().equalsIgnoreCase("Finished_Force")){
                    closedPolls.add(metaList.get(i));
                }
            }
        }
        // With three or more titles, each gets its group's count, so "Open" with two inactive
        // polls becomes "Open (2)". With fewer titles, the first two are paired with the running
        // and closed counts, which means at least two titles are required.
        if (mTitles.length>2) {
            String t1 = mTitles[0] + " (" + openPolls.size() + ")";
            String t2 = mTitles[1] + " (" + runningPoll.size() + ")";
            Titles[0] = t1;
            Titles[1] = t2;
            String t3 = mTitles[2] + " (" + closedPolls.size() + ")";
            Titles[2] = t3;
        }else{
            String t1 = mTitles[0] + " (" + runningPoll.size() + ")";
            String t2 = mTitles[1] + " (" + closedPolls.size() + ")";
            Titles[0] = t1;
            Titles[1] = t2;
        }

    }

    @Override
    public Fragment getItem(int position) {
        // The user-type check is case-insensitive. A position outside the cases for that user type
        // falls through to the null return.
        if ( AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER"))
            switch (position) {
                case 0:
                    return OpenPoll.newInstance(openPolls,targetFragment);
                case 1:
                    return RunningPoll.newInstance(runningPoll,targetFragment);
                case 2:
                    return ClosedPoll.newInstance(closedPolls,targetFragment);
            }
        else
            switch (position) {
                case 0:
                    return StudentRunningPoll.newInstance(runningPoll,targetFragment);
                case 1:
                    return ClosedPoll.newInstance(closedPolls,targetFragment);
            }
        return null;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // position must index a filled title; in two-tab mode index 2 returns null.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);

        // After the base class has handled the page, a page whose position is at or beyond the
        // current count is also removed from its fragment manager in a separate transaction.
        if(position >= this.getCount() ) {

            FragmentManager manager = ((Fragment) object).getFragmentManager();

            FragmentTransaction trans = manager.beginTransaction();

            trans.remove((Fragment) object);

            trans.commit();

        }

    }
}
