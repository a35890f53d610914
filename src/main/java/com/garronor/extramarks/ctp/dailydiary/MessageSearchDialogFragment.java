/*
 * Shows a two-tab dialog for filtering diary messages: one tab picks recipient categories and the
 * other picks a date range. The two tabs pass their choices back through static fields on
 * MessageSearchFragment and through the Singleton, and this dialog reads those fields when OK is
 * pressed. When the user type is set, OK needs a user selection; otherwise a complete from/to date
 * range is enough. On success the selection is copied into the Singleton,
 * MainDashBord.currentActivity.returnValue is called, and the dialog closes, while Cancel only
 * closes it.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.RenviVex.Adapter.ReciepientAdapter;
import com.RenviVex.Model.SendTo_User;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageSearchDialogFragment extends DialogFragment {

    ViewPager viewPager;

    public static MessageSearchDialogFragment newInstance() {
        return new MessageSearchDialogFragment();
    }

    TabLayout tabLayout;

    /**
     * Static, so each onCreateView overwrites it with the OK button of the newest dialog, and
     * other classes can reach it.
     */
    public static Button btnOk;
    Button btnCancel;
    ReciepientAdapter adapter;

    /**
     * Recipient categories handed to the USERWISE tab; rebuilt on every onCreateView.
     */
    ArrayList<SendTo_User> sendToUsers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.fragment_message_search_dialog, container,
                false);
        tabLayout = (TabLayout) rootview.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootview.findViewById(R.id.masterViewPager);

        btnOk = (Button) rootview.findViewById(R.id.btnapply);
        btnCancel = (Button) rootview.findViewById(R.id.btnCancel);
        adapter = new ReciepientAdapter(getChildFragmentManager());

        // Clearing first stops a recreated view from appending the four categories a second time.
        sendToUsers.clear();
        SendTo_User meta = new SendTo_User();
        meta.setUsername("Student");
        sendToUsers.add(meta);

        SendTo_User meta2 = new SendTo_User();
        meta2.setUsername("Parent");
        sendToUsers.add(meta2);

        SendTo_User meta3 = new SendTo_User();
        meta3.setUsername("Staff");
        sendToUsers.add(meta3);

        SendTo_User meta4 = new SendTo_User();
        meta4.setUsername("Admin");
        sendToUsers.add(meta4);

        // Tab order sets the positions: USERWISE is 0 and DATEWISE is 1, and the tab listener uses
        // these to move the pager.
        adapter.addFragment("USERWISE", MessageSearchFragment.createInstance(sendToUsers));
        adapter.addFragment("DATEWISE", new CalendarSearchFragment());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener
                (tabLayout));


        // Tapping a tab, or tapping the current tab again, moves the pager to that tab's position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The date flag reflects whether a complete date range is present right now.
                Singleton.getInstance().isDiaryDateSelection = Singleton.getInstance().fromDate
                        .trim().length() > 0 && Singleton.getInstance().toDate.trim().length() > 0;

                // A non-blank user_type means the user-wise path applies, so a date range alone is
                // not accepted here; at least one "1" flag must exist in listSelected.
                if (Singleton.getInstance().user_type.trim().length() > 0) {
                    if (MessageSearchFragment.listSelected.contains("1")) {
                        sendDataOfSelectedUsers("");

                        // The dashboard is notified before dismiss, while the Singleton already
                        // holds the copied users and the date flag.
                        MainDashBord.currentActivity.returnValue("value date");
                        dismiss();
                    } else {
                        Toast.makeText(getActivity(), "Please select users to search.", Toast
                                .LENGTH_SHORT).show();
                    }

                } else {
                    // With no user type, the flag computed just above decides: both dates must be
                    // non-blank.
                    if (Singleton.getInstance().isDiaryDateSelection) {
                        MainDashBord.currentActivity.returnValue("value date");
                        dismiss();
                    } else {
                        Toast.makeText(getActivity(), "Please first select any user or date range" +
                                ".", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        return rootview;
    }

    /**
     * Rebuilds the shared recipient list from the two index-aligned static lists on
     * MessageSearchFragment, copying each entry whose flag is "1". For example, flags
     * ["0","1","1"] copy entries 1 and 2. teacherOrIndividualsList must be at least as long as
     * listSelected, or get(i) throws. classOrGroupList is only emptied here.
     */
    private void sendDataOfSelectedUsers(String selectedListOf) {
        Singleton.getInstance().teacherOrIndividualsList.clear();
        Singleton.getInstance().classOrGroupList.clear();

        Log.d("ids", Singleton.getInstance().getDiaryClassPosition.toString());
        if (MessageSearchFragment.listSelected.size() > 0) {

            for (int i = 0; i < MessageSearchFragment.listSelected.size(); i++) {
                if (MessageSearchFragment.listSelected.get(i).equalsIgnoreCase("1") &&
                        MessageSearchFragment
                                .teacherOrIndividualsList.size() > 0) {
                    Singleton.getInstance().teacherOrIndividualsList.add(MessageSearchFragment
                            .teacherOrIndividualsList.get
                                    (i));
                }
            }
        }
    }

    /**
     * Background task that shows a SpotsDialog while it runs, then builds the same two tabs and
     * tab listeners that onCreateView sets up.
     */
    private class GetSchoolTeacher extends AsyncTask {
        SpotsDialog pDialog;
        String Request = "";
        JSONObject jobj = null;
        JSONObject jobjfat = null;
        JSONObject jobjclassteacher = null;
        JSONObject jobjteacher = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread in onPreExecute and dismissed first thing in onPostExecute.
            pDialog = new SpotsDialog(getActivity(), "Please wait...");
            pDialog.show();
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();

            // Any exception from the tab setup is printed and swallowed, and the progress dialog
            // is already gone by then.
            try {
                adapter.addFragment("USERWISE", MessageSearchFragment.createInstance(sendToUsers));
                adapter.addFragment("DATEWISE", new CalendarSearchFragment());
                viewPager.setAdapter(adapter);

                tabLayout.setupWithViewPager(viewPager);
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener
                        (tabLayout));
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }
                });
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }

    }
}
