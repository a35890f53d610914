/*
 * Shows a dialog for choosing message search criteria, with a "USERWISE" tab listing recipients
 * and a "DATEWISE" calendar tab. The constructor starts GetSchoolTeacher at once, so the fetch
 * runs in parallel with the dialog's view creation. Its result can arrive before or after
 * onCreateView. When the view is not ready yet, the task parks itself in answer, and onCreateView
 * replays it once the adapter exists. Either way the tabs are built only after both the response
 * and the view are present. The OK and Cancel buttons both remove the fragment and pop the back
 * stack.
 */
package com.RenviVex.Adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.RenviVex.Model.SendTo_User;
import com.RenviVex.Model.UsersRecepients;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSearchDialogFrag extends DialogFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static, so it holds the OK button of whichever instance created its view last.
     */
    public static Button btnOk;
    Button btnCancel;
    /**
     * These static recipient lists are shared by every instance and outlive each dialog; nothing
     * here clears them.
     */
    public static ArrayList<String> ArrRecepientID = new ArrayList<>();
    public static ArrayList<String> ArrRecepientName = new ArrayList<>();
    public static ArrayList<String> ArrRecepientType = new ArrayList<>();
    public static ArrayList<UsersRecepients> ArrRecepientUserRecepient = new ArrayList<>();
    /**
     * Filled in response order: admins first, then class teachers, then teachers.
     */
    ArrayList<SendTo_User> sendToUsers = new ArrayList<>();
    ReciepientAdapter adapter;
    /**
     * Non-null only while a finished task is waiting for onCreateView to supply adapter, viewPager
     * and tabLayout.
     */
    GetSchoolTeacher answer;

    public static MessageSearchDialogFrag newInstance ()
    {
        return new MessageSearchDialogFrag();
    }

    /**
     * Starting the request here means each construction triggers a network call, including
     * re-creation by the framework.
     */
    public MessageSearchDialogFrag ()
    {
        try {
            new MessageSearchDialogFrag.GetSchoolTeacher().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_message_search_dialog, container, false);
        tabLayout = (TabLayout) rootview.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootview.findViewById(R.id.masterViewPager);
        btnOk = (Button) rootview.findViewById(R.id.btnapply);
        btnCancel = (Button) rootview.findViewById(R.id.btnCancel);
        adapter = new ReciepientAdapter(getChildFragmentManager());
        // Cancel also restores the dashboard search icon, which OK does not. It removes this
        // fragment, then pops the back stack at once, and any failure of the pop is only logged.
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DashBoardActivity.imgSearch.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().remove(MessageSearchDialogFrag.this).commit();
                try {
                    getFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getFragmentManager().beginTransaction().remove(MessageSearchDialogFrag.this).commit();
                try {
                    getFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (answer != null) {
            // the list came before the view (the task starts in the constructor, before the commit): it is shown now
            answer.onPostExecute(null);
            answer = null;
        }
        return rootview;
    }




    /**
     * Raw AsyncTask: the background result is also kept in jobj, so onPostExecute reads the field
     * and ignores its argument. This lets the replay from onCreateView pass null.
     */
    private class GetSchoolTeacher extends AsyncTask {

        SpotsDialog pDialog;
        String Request = "";
        JSONObject jobj = null;
        JSONObject jobjfat = null, jobjclassteacher = null, jobjteacher = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading dialog on the UI thread before the request starts. It is dismissed
            // in onPostExecute.
            if (pDialog == null) {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
            }
            // Uses ProfileuserAdapter.StudentID when it is set and non-empty. Otherwise it falls
            // back to the first stored user id. Both cases add the stored school id to the
            // getSchoolTeacherList request.
            if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + ProfileuserAdapter.StudentID + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
            } else {
                Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=getSchoolTeacherList&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext) + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
            }
            System.out.println("======" + Request);
            try {
                // Clears any tooltips still showing on the dashboard so they don't sit over the
                // dialog.
                Tooltip.removeAll(DashBoardActivity._mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs off the UI thread. A failed fetch leaves jobj null, and onPostExecute then does
            // nothing beyond dismissing the dialog.
            UrlConstants urlConstant = new UrlConstants();
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // adapter is created in onCreateView, so a null adapter means the view does not exist
            // yet. Returning here before parsing keeps sendToUsers from being filled twice when
            // the result is replayed.
            if (adapter == null) {
                answer = this;
                return;
            }
            try {
                if (jobj != null) {
                    // Only a "status" of "200" is parsed. Any other status, or a null response,
                    // ends silently with no tabs and no message.
                    if (jobj.optString("status").equals("200")) {
                        // declare admin list
                        JSONArray jarradmin = jobj.optJSONArray("admin");
                        // Admins are read from "username" and "email". A non-object entry makes
                        // optJSONObject return null, and the resulting exception ends all parsing
                        // through the outer catch.
                        if (jarradmin != null && jarradmin.length() > 0) {
                            for (int i = 0; i < jarradmin.length(); i++) {
                                SendTo_User sendTo_user = new SendTo_User();
                                jobjfat = jarradmin.optJSONObject(i);
                                sendTo_user.setUsername(jobjfat.optString("username"));
                                sendTo_user.setEmail(jobjfat.optString("email"));
                                sendTo_user.setUser_type("admin");
                                sendTo_user.setUser_id(jobjfat.optString("user_id"));
                                sendToUsers.add(sendTo_user);
                            }
                        }
                        // Class teachers use the "teacher" and "user_email" keys instead, and are
                        // tagged "class_teacher".
                        JSONArray classteacher = jobj.optJSONArray("class_teacher");
                        if (classteacher != null && classteacher.length() > 0) {

                            for (int x = 0; x < classteacher.length(); x++) {

                                jobjclassteacher = classteacher.optJSONObject(x);
                                SendTo_User sendTo_user = new SendTo_User();
                                sendTo_user.setUsername(jobjclassteacher.optString("teacher"));
                                sendTo_user.setEmail(jobjclassteacher.optString("user_email"));
                                sendTo_user.setUser_type("class_teacher");
                                sendTo_user.setUser_id(jobjclassteacher.optString("user_id"));
                                sendToUsers.add(sendTo_user);
                            }

                        }
                        // Plain teachers use the same keys as class teachers but also carry
                        // "subject", and are tagged "teacher".
                        JSONArray teacher = jobj.optJSONArray("teacher");
                        if (teacher != null && teacher.length() > 0) {
                            for (int x = 0; x < teacher.length(); x++) {

                                jobjteacher = teacher.optJSONObject(x);

                                {
                                    SendTo_User sendTo_user = new SendTo_User();
                                    sendTo_user.setUsername(jobjteacher.optString("teacher"));
                                    sendTo_user.setEmail(jobjteacher.optString("user_email"));
                                    sendTo_user.setUser_type("teacher");
                                    sendTo_user.setUser_id(jobjteacher.optString("user_id"));
                                    sendTo_user.setSubject(jobjteacher.optString("subject"));
                                    sendToUsers.add(sendTo_user);
                                }
                            }
                        }
                        // Both tabs are added only when at least one recipient was parsed. The
                        // calendar tab is therefore also missing when the list is empty.
                        if (sendToUsers.size() > 0) {
                            adapter.addFragment("USERWISE", UsersListforSearchFrag.createInstance(sendToUsers));
                            adapter.addFragment("DATEWISE", new CalendarSearch());
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);
                            // Keeps the selected tab in step with swipes, while the tab listener
                            // below moves the pager when a tab is tapped or tapped again.
                            viewPager.addOnPageChangeListener(
                                    new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            tabLayout.setOnTabSelectedListener(
                                    new TabLayout.OnTabSelectedListener() {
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
                         } else {
                            // A 200 response with all three arrays empty or missing also reaches
                            // this toast.
                            MDToast.makeText(DashBoardActivity._mContext, "Please Check your internet", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
