/*
 * Shows the student's pending homework in a pull-to-refresh list, keeping the entries whose
 * ispending flag is "1". Each view creation and each swipe runs a new HomeWorkAll task.
 * onPreExecute sets Request and shows the indicators, and doInBackground fills the shared jobj
 * field from UrlConstants.postHomework_data. onPostExecute builds HomeworkData rows and wires taps
 * to DetailedHomeworkPage. A request that throws clears jobj, and a toast replaces any change to
 * the list.
 */
package com.RenviVex.Adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.DetailedHomeworkPage;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkFrag5 extends Fragment {
    private SwipeRefreshLayout swipeContainer;
    /**
     * The listener currently on the list. It is kept so a later load can remove it before adding
     * one bound to its own row list.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;

    private RecyclerView lstAllHomework;

    private RecyclerView.LayoutManager mLayoutManager;


    /**
     * Endpoint set in onPreExecute and read in doInBackground, which runs after it.
     */
    String Request = "";

    /**
     * jobj is written on the worker thread and read in onPostExecute. A null value there marks a
     * failed request. jobjfat is the entry being parsed.
     */
    JSONObject jobj, jobjfat;


    public HomeWorkFrag5(){
    }


    /**
     * Both parameters are ignored.
     */
    public static HomeWorkFrag5 newInstance(String param1, String param2) {
        HomeWorkFrag5 fragment = new HomeWorkFrag5();


        return fragment;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_work_frag5, container, false);

        lstAllHomework=(RecyclerView)view.findViewById(R.id.lstReclclerPendingHomework);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainerFrag1);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh task for each swipe, since an AsyncTask can be executed only once.
                new HomeWorkAll().execute();
            }

            public void onFailure(Throwable e) {
                Log.d("DEBUG", "Fetch timeline error: " + e.toString());

            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The first load starts as soon as the view is built.
        new HomeWorkAll().execute();


        return view;
    }


    /**
     * onPreExecute runs on the main thread, doInBackground on a worker thread, then onPostExecute
     * back on the main thread. Request and jobj pass values between these steps.
     */
    public class HomeWorkAll extends AsyncTask {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is tied to DashBoardActivity._mContext and is dismissed in onPostExecute
            // whatever the outcome.
            pDialog=new SpotsDialog(DashBoardActivity._mContext,R.style.LodingData);
            pDialog.show();
            try
            {
                // Shows the swipe spinner for loads not started by a swipe. A failure is logged
                // and the request continues.
                swipeContainer.setRefreshing(true);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            Request="https://erp.academy.example/schoolerp/erpapi/homework/getallhomework";
            System.out.println("+++++++"+Request);



        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {

                String[] data;
                // A non-empty ProfileuserAdapter.StudentID wins. Null or "" falls back to the
                // first stored user id.
                if (ProfileuserAdapter.StudentID !=null && ! ProfileuserAdapter.StudentID.equals(""))
                {
                    // Nine positional values: student id at index 0, school id at 1, session id at
                    // 4, and empty strings elsewhere.
                    data=new String[]{ProfileuserAdapter.StudentID,
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            "",
                            "",
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext),
                            "","","",""};

                }
                else {

                    data=new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext),
                            SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            "",
                            "",
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext),
                            "","","",""};

                }


                UrlConstants urlConstant = new UrlConstants();
                // The reply is stored in the field because onPostExecute reads jobj rather than
                // its parameter.
                jobj = urlConstant.postHomework_data(Request, data);
            } catch (Exception e) {
                // Clearing jobj lets onPostExecute tell a failed request apart from an older
                // response still held in the field.
                jobj = null;
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);



            try
            {
                // Both indicators stop before any check, so they close on the toast path as well.
                swipeContainer.setRefreshing(false);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            try {
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a request that threw arrives here as null. A reply with another response code
            // is not null and continues to the code check below, where it is ignored.
            if (HomeWorkFrag5.this.jobj == null) {
                Toast.makeText(DashBoardActivity._mContext, "Unable to load homework", Toast.LENGTH_SHORT).show();
                return;
            }



            try {
               // The adapter is not reset here. A non-200 reply, or one with no pending entries,
               // leaves the previous load's rows on screen.
               JSONObject jobj = HomeWorkFrag5.this.jobj;
                try {

                    // optString gives the value as text, so "200" and the number 200 both match. A
                    // missing key gives "".
                    if (jobj.optString("responseCode").equals("200")) {

                        JSONArray jarrdashboardhomework = jobj.optJSONArray("homework");

                        if (jarrdashboardhomework != null) {


                            ArrayList<HomeworkData> homeworkDatas = new ArrayList<>();


                            // looping through all homework, keeping only pending ones

                            for (int i = 0; i < jarrdashboardhomework.length(); i++) {
                                // A non-object element gives null here. The next optString then
                                // throws, and the inner catch abandons this response.
                                JSONObject c = jarrdashboardhomework.optJSONObject(i);
                                jobjfat = c;


                                HomeworkData homeWork = new HomeworkData();

                                // Only entries with ispending equal to "1" become rows. A missing
                                // flag reads as "" and is skipped.
                                if (jobjfat.optString("ispending").equals("1")) {

                                    homeWork.setHomeworkId(jobjfat.optString("id"));
                                    homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                    homeWork.setSubject_name(jobjfat.optString("subject_name"));


                                    JSONArray arrayupload_file = jobjfat.optJSONArray("upload_file");

                                    // The attachment list is set only when it has at least one
                                    // item. An absent or empty array leaves HomeworkData's
                                    // default.
                                    if (arrayupload_file != null && arrayupload_file.length() > 0) {
                                        ArrayList<String> upload_file = new ArrayList<>();

                                        for (int x = 0; x < arrayupload_file.length(); x++) {
                                            upload_file.add(arrayupload_file.optString(x));
                                        }
                                        homeWork.setUpload_file(upload_file);
                                    }


                                    homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                                    homeWork.setTitle(jobjfat.optString("title"));
                                    homeWork.setSummary(jobjfat.optString("summary"));
                                    homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                                    homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                                    homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                    homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                                    // Taken from the top-level response, so all rows of one load
                                    // share this date.
                                    homeWork.setTodate_date(jobj.optString("today_date"));
                                    homeWork.setRemark(jobjfat.optString("remark"));

                                    homeWork.setSubjectimage(jobjfat.optString("subjectimage"));


                                    homeWork.setTeacherId(jobjfat.optString("teacher_user_id"));

                                    homeWork.setRemark_date(jobjfat.optString("remark_date"));

                                    homeworkDatas.add(homeWork);
                                }
                            }
                            // With no pending entries, the previous adapter and listener stay in
                            // place.
                            if (homeworkDatas.size()>0) {
                                Homework_pending_adapter homework_pending_adapter = new Homework_pending_adapter(DashBoardActivity._mContext, homeworkDatas);


                                // use a linear layout manager
                                mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                                // A new LinearLayoutManager replaces the previous one on each
                                // filled load.
                                lstAllHomework.setLayoutManager(mLayoutManager);
                                lstAllHomework.setAdapter(homework_pending_adapter);





                                // Removing the earlier listener keeps one per list. Otherwise a
                                // tap after several refreshes would open one detail page per
                                // listener.
                                if (itemTouchListener != null) {
                                    lstAllHomework.removeOnItemTouchListener(itemTouchListener);
                                }
                                lstAllHomework.addOnItemTouchListener(
                                        itemTouchListener = new RecyclerItemClickListener(DashBoardActivity._mContext, lstAllHomework, new RecyclerItemClickListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {

                                                // position indexes this load's homeworkDatas, the
                                                // same list the adapter shows. _mContext must be a
                                                // FragmentActivity. The page is added over R.id.main
                                                // and Back removes it through the back stack.
                                                DetailedHomeworkPage detailedHomeworkPage = DetailedHomeworkPage.newInstance(homeworkDatas.get(position).getHomeworkId());
                                                ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                                        .add(R.id.main, detailedHomeworkPage)
                                                        .addToBackStack(null)
                                                        .commit();


                                            }

                                            // Long presses are not handled.
                                            @Override
                                            public void onLongItemClick(View view, int position) {
                                            }
                                        })
                                );
                            }

                        }
                    }
                }catch (Exception e)

                {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
