/*
 * Shows a pull-to-refresh list of the homework entries that the server marks with "ischeck" equal
 * to "1". onCreateView inflates the layout, wires the refresh gesture and starts one HomeWorkAll
 * task, and every later pull starts another. Each task shows a progress dialog and the refresh
 * spinner, posts the id, school and session values from a background thread, and stores the reply
 * in the shared field jobj. onPostExecute hides both indicators, turns matching entries into
 * HomeworkData objects, installs a new adapter and replaces the row-click listener that opens the
 * detail page.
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

public class HomeWorkFrag2 extends Fragment {
    private RecyclerView lstAllHomework;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Kept so that the next successful load can remove the previous click listener before it adds
     * a new one.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;
    /**
     * jobj holds the whole reply, written by doInBackground and read by onPostExecute; jobjfat
     * holds the entry currently being parsed.
     */
    JSONObject jobj, jobjfat;
    /**
     * Assigned in onPreExecute, which runs before doInBackground reads it.
     */
    String Request = "";

    public static HomeWorkFrag2 newInstance(String title, String secondtitle) {
        HomeWorkFrag2 fragmentFirst = new HomeWorkFrag2();
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_frag2, container, false);
        lstAllHomework = (RecyclerView) view.findViewById(R.id.lstReclclerCheckedHomework);
        // Lookup the swipe container view
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainerFrag1);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull creates a fresh task instance because an AsyncTask can be executed
                // only once.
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

        // Initial load; it runs on every view creation, so a recreated view fetches again.
        new HomeWorkAll().execute();
        return view;
    }

    public class HomeWorkAll extends AsyncTask {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the activity's static context rather than the fragment's own, and it
            // is kept in pDialog so onPostExecute can dismiss it.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            Request = "https://erp.school.example/schoolerp/erpapi/homework/getallhomework";
            System.out.println("+++++++" + Request);
            try {
                // Turns the spinner on for the automatic first load as well as for pulls; a
                // failure is only printed.
                swipeContainer.setRefreshing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                String[] data;
                // A non-empty StudentID from ProfileuserAdapter is sent in preference to the
                // stored first user id. For example, a StudentID of "" falls through to the else
                // branch.
                if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                    // Nine fields in fixed positions: the id at index 0, the school id at 1, the
                    // session id at 4, and empty strings in the other six.
                    data = new String[]{ProfileuserAdapter.StudentID, SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext), "", "", SaveSharedPreference.getSessionId(DashBoardActivity._mContext), "", "", "", ""};
                } else {
                    data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext), SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext), "", "", SaveSharedPreference.getSessionId(DashBoardActivity._mContext), "", "", "", ""};
                }
                UrlConstants urlConstant = new UrlConstants();
                jobj = urlConstant.postHomework_data(Request, data);

            } catch (Exception e) {
                // A failed request leaves jobj unchanged, so it is null on the first run or still
                // holds the previous reply.
                e.printStackTrace();
            }
            // onPostExecute reads jobj directly, so this return value only mirrors it.
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Each teardown step has its own try, so a failure in one still lets the spinner
                // stop and the reply be parsed.
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                swipeContainer.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                try {
                    // Only responseCode "200" is handled. Any other code, or a missing one
                    // (optString gives ""), leaves the list as it was. A null jobj throws here,
                    // and the catch prints it.
                    if (jobj.optString("responseCode").equals("200")) {
                        JSONArray jarrdashboardhomework = jobj.optJSONArray("homework");
                        if (jarrdashboardhomework != null) {
                            final ArrayList<HomeworkData> homeworkDatas = new ArrayList<>();
                            for (int i = 0; i < jarrdashboardhomework.length(); i++) {
                                // optJSONObject returns null for an element that is not an object;
                                // the following optString call then throws, which ends the whole
                                // parse and leaves the old list on screen.
                                jobjfat = jarrdashboardhomework.optJSONObject(i);
                                HomeworkData homeWork = new HomeworkData();
                                // Keeps only entries whose "ischeck" is the string "1". For
                                // example, with flags "1","0","1" the list gets the first and
                                // third entries, in reply order.
                                if (jobjfat.optString("ischeck").equals("1")) {
                                    homeWork.setHomeworkId(jobjfat.optString("id"));
                                    homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                    homeWork.setSubject_name(jobjfat.optString("subject_name"));
                                    JSONArray uploadfiles = jobjfat.optJSONArray("upload_file");
                                    // An absent or empty upload_file array leaves the model's
                                    // upload list unset.
                                    if (uploadfiles != null && uploadfiles.length() > 0) {
                                        ArrayList<String> upload_files = new ArrayList<>();
                                        for (int j = 0; j < uploadfiles.length(); j++) {
                                            upload_files.add(uploadfiles.optString(j));
                                        }
                                        homeWork.setUpload_file(upload_files);
                                    }
                                    homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                                    homeWork.setTitle(jobjfat.optString("title"));
                                    // A missing "summary" reads as "".
                                    homeWork.setSummary(jobjfat.optString("summary"));
                                    homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                                    homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                                    homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                    homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                                    // today_date is read from the top-level reply rather than from
                                    // the entry, so every item gets the same value.
                                    homeWork.setTodate_date(jobj.optString("today_date"));
                                    homeWork.setRemark(jobjfat.optString("remark"));
                                    homeWork.setSubjectimage(jobjfat.optString("subjectimage"));
                                    homeWork.setTeacherId(jobjfat.optString("teacher_user_id"));
                                    homeWork.setRemark_date(jobjfat.optString("remark_date"));
                                    homeworkDatas.add(homeWork);
                                }
                            }
                            // With no matching entries, the current adapter and listener stay in
                            // place, so an empty result does not clear a list that is already
                            // shown.
                            if (homeworkDatas.size() > 0) {
                                Homework_checked_adapter notesadapter = new Homework_checked_adapter(DashBoardActivity._mContext, homeworkDatas);
                                mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                                lstAllHomework.setLayoutManager(mLayoutManager);
                                lstAllHomework.setAdapter(notesadapter);

                                // Removing the old listener first stops listeners from piling up
                                // over repeated refreshes; stacked listeners would each open the
                                // detail page on a single tap.
                                if (itemTouchListener != null) {
                                    lstAllHomework.removeOnItemTouchListener(itemTouchListener);
                                }
                                lstAllHomework.addOnItemTouchListener(
                                        itemTouchListener = new RecyclerItemClickListener(DashBoardActivity._mContext, lstAllHomework, new RecyclerItemClickListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // position indexes the same list that was given to
                                                // the adapter, so it maps to the tapped row's
                                                // homework id. The page is added over R.id.main and
                                                // pushed onto the back stack, so Back returns to
                                                // this list.
                                                DetailedHomeworkPage detailedHomeworkPage = DetailedHomeworkPage.newInstance(homeworkDatas.get(position).getHomeworkId());
                                                ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                                        .add(R.id.main, detailedHomeworkPage)
                                                        .addToBackStack(null)
                                                        .commit();

                                            }

                                            @Override
                                            public void onLongItemClick(View view, int position) {

                                            }
                                        })
                                );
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
    }
}
