/*
 * Shows a dialog with three tabs (class teachers, teachers and administrators) for picking message
 * recipients from a list of SendTo_User entries. newInstance keeps that list in the static
 * sendToUser field rather than in the fragment's arguments, so the last call sets it for every
 * instance. onCreateView splits the list by user_type and gives each non-empty group a tab
 * fragment built from its names, ids and, for the two teacher groups, subjects. Picks are kept in
 * ReciepientListViewAdapter's static selection lists: OK copies them into SendMail's recipient
 * lists and its To field, while Cancel clears them and leaves SendMail as it was.
 */
package com.RenviVex.Adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenviVex.Model.SendTo_User;
import com.RenviVex.extramarks.tle.RecepientFrag2;
import com.RenviVex.extramarks.tle.RecepientFrag3;
import com.RenviVex.extramarks.tle.SendMail;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class RecepientDialog extends DialogFragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    TextView btnOk, btnCancel;
    public static ArrayList<SendTo_User> sendToUser = new ArrayList<SendTo_User>();

    /**
     * Parallel lists: for each group, entry i of the name, id and subject lists describes the same
     * user. Administrators have no subject list.
     */
    public ArrayList<String> lstAdmin = new ArrayList<String>();
    public ArrayList<String> lstTeacher = new ArrayList<String>();
    public ArrayList<String> lstTeacherSubject = new ArrayList<String>();
    public ArrayList<String> lstClassTeacherSubject = new ArrayList<String>();
    public ArrayList<String> lstClassTeacher = new ArrayList<String>();

    public ArrayList<String> lstAdminID = new ArrayList<String>();
    public ArrayList<String> lstTeacherID = new ArrayList<String>();
    public ArrayList<String> lstClassTeacherID = new ArrayList<String>();


    /**
     * A second call replaces the list for any dialog still showing, since the field is static.
     */
    public static RecepientDialog newInstance(ArrayList<SendTo_User> sendTo) {
        sendToUser = sendTo;
        RecepientDialog dialog = new RecepientDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_recepient, container, false);

        tabLayout = (TabLayout) rootview.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootview.findViewById(R.id.masterViewPager);

        btnOk = (TextView) rootview.findViewById(R.id.btnOk);
        btnCancel = (TextView) rootview.findViewById(R.id.btnCancel);

        ReciepientAdapter adapter = new ReciepientAdapter(getChildFragmentManager());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View v) {
                // Clearing before addAll makes OK replace the earlier recipients rather than
                // append to them.
                SendMail.ArrRecepientID.clear();
                SendMail.ArrRecepientID.addAll(ReciepientListViewAdapter.selectedUserId);

                SendMail.ArrRecepientName.clear();
                SendMail.ArrRecepientName.addAll(ReciepientListViewAdapter.selectedSendTo);

                try {
                    if (SendMail.ArrRecepientName.size() > 0) {
                        // The list's text form is stripped of brackets and of every space, so
                        // names ["Ann Lee", "Bob"] become "[Ann Lee, Bob]" and then "AnnLee,Bob";
                        // spaces inside names are dropped as well.
                        SendMail.Emailsendto.setText(String.valueOf(SendMail.ArrRecepientName.toString()
                                .replace("[", "")
                                .replace("]", "")
                                .replace(" ", "")));
                    } else {
                        SendMail.Emailsendto.setText("");
                    }
                    try {
                        // Finds this dialog among the fragment manager's fragments by the class
                        // name in each fragment's string form, then removes it and pops the back
                        // stack. A failure here is printed, and the recipients copied above stay
                        // set.
                        for (int i = 0; i < getFragmentManager().getFragments().size(); i++) {
                            if (getFragmentManager().getFragments().get(i).toString().contains("RecepientDialog")) {
                                getFragmentManager().beginTransaction().remove(RecepientDialog.this).commit();

                                try {
                                    getFragmentManager().popBackStackImmediate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OK, Cancel removes the dialog without popping the back stack.
                getFragmentManager().beginTransaction().remove(RecepientDialog.this).commit();
                try {
                    ReciepientListViewAdapter.selectedUserId.clear();
                    ReciepientListViewAdapter.selectedSendTo.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the user_type values "admin", "teacher" and "class_teacher" are kept, and any other
        // type is dropped; a null type throws here. The group lists are instance fields, so each
        // run of onCreateView appends to what earlier runs added.
        for (int i = 0; i < sendToUser.size(); i++) {
            if (sendToUser.get(i).getUser_type().equals("admin")) {
                lstAdmin.add(sendToUser.get(i).getUsername());
                lstAdminID.add(sendToUser.get(i).getUser_id());
            }
            if (sendToUser.get(i).getUser_type().equals("teacher")) {
                lstTeacher.add(sendToUser.get(i).getUsername());
                lstTeacherID.add(sendToUser.get(i).getUser_id());
                lstTeacherSubject.add(sendToUser.get(i).getSubject());
            }
            if (sendToUser.get(i).getUser_type().equals("class_teacher")) {
                lstClassTeacher.add(sendToUser.get(i).getUsername());
                lstClassTeacherID.add(sendToUser.get(i).getUser_id());
                lstClassTeacherSubject.add(sendToUser.get(i).getSubject());
            }
        }


        // An empty group still gets its tab, built with the plain constructor, so the pager always
        // has three pages in this order.
        if (lstClassTeacher.size() > 0) {
            adapter.addFragment("Class Teacher", ReciepientFragment.createInstance(lstClassTeacher, lstClassTeacherID, lstClassTeacherSubject));
        } else {
            adapter.addFragment("Class Teacher", new ReciepientFragment());
        }

        if (lstTeacher.size() > 0) {
            adapter.addFragment("Teacher", RecepientFrag2.createInstance(lstTeacher, lstTeacherID, lstTeacherSubject));
        } else {
            adapter.addFragment("Teacher", new RecepientFrag2());
        }

        if (lstAdmin.size() > 0) {
            adapter.addFragment("Administrator", RecepientFrag3.createInstance(lstAdmin, lstAdminID));
        } else {
            adapter.addFragment("Administrator", new RecepientFrag3());
        }

        // all three tabs are built at once: each tab's list adapter starts from SendMail's recipients,
        // so a tab built later would drop the picks made in the others
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This listener replaces the one setupWithViewPager installed; tapping or re-tapping a tab
        // moves the pager to that page.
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
        return rootview;
    }
}
