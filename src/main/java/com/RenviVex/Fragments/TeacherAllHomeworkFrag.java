/*
 * Shows a teacher's homework as a clickable list, loaded either in full or for a date range that
 * CalendarFilterFrag hands over through its static fields. When the view is built, a pending
 * filter flag starts HomeWork_filter, which posts the range. Otherwise HomeWorkAll fetches by
 * teacher and school. Both tasks store the response in the shared field jobj, turn each entry into
 * a HomeworkData, and bind a new adapter and click listener to the RecyclerView. The remove icon
 * on the filter bar clears the dates and runs the full load again, and tapping a row adds the
 * detail fragment for that homework id on the back stack.
 */
package com.RenviVex.Fragments;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.CalendarFilterFrag;
import com.RenviVex.Adapter.HomeworkAllTeacherAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.RecyclerItemClickListener;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each load runs on an AsyncTask and fills the list in onPostExecute on the main thread. The inner
 * tasks are non-static classes, so they reach this fragment's views and response fields directly.
 */
public class TeacherAllHomeworkFrag extends Fragment {

    private RecyclerView lstAllHomework ;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the click listener added by the latest load, so the next load can remove it before
     * adding its own and only one stays on the RecyclerView.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;
    ImageView img_remove_filter;
    TextView   txt_filter_homework;
    /**
     * URL of the range request; HomeWork_filter.onPreExecute sets it, and its background step and
     * its log read it.
     */
    String Request="";
    /**
     * Shared by both tasks: jobj holds the last parsed response, which onPostExecute reads instead
     * of its parameter, and jobjfat holds the entry being parsed in the loop.
     */
    JSONObject jobj, jobjfat;
    RelativeLayout rel_filter;

    /**
     * Both arguments are ignored and no arguments bundle is set; the fragment takes all its state
     * from the static filter fields and saved preferences when its view is built.
     */
    public static TeacherAllHomeworkFrag newInstance(String param1, String param2) {
        TeacherAllHomeworkFrag fragment = new TeacherAllHomeworkFrag();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_all_homework, container, false);
        lstAllHomework =   (RecyclerView)view.findViewById(R.id.lstReclclerAllhomework);
        img_remove_filter = (ImageView)view.findViewById(R.id.img_remove_filter);
        txt_filter_homework = (TextView) view.findViewById(R.id.txt_filter_homework);
        rel_filter = (RelativeLayout)view.findViewById(R.id.rel_filter);


        // Removing the filter plays the scale-down animation on the bar first, then resets the
        // filter and reloads after a delay.
        img_remove_filter.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Animation animationdown = AnimationUtils.loadAnimation(DashBoardActivity._mContext, R.anim.scale_down);
                rel_filter.startAnimation(animationdown);

                // The Handler is created on the main thread inside the click, so the delayed
                // Runnable runs there too and may touch views and start the AsyncTask.
                Handler handler = new Handler();
                try {
                    // Clear the filter and reload the full list once the animation has played
                    Runnable r = new Runnable() {
                        public void run() {
                            rel_filter.setVisibility(View.GONE);
                            // With both dates empty, a later view creation with the filter flag
                            // set will not post a range request.
                            CalendarFilterFrag.from_filter_date = "";
                            CalendarFilterFrag.to_filter_date = "";

                            // The list stays hidden until HomeWorkAll's onPostExecute shows it
                            // again; if that load yields no rows or fails, it stays hidden.
                            lstAllHomework.setVisibility(View.GONE);
                            new HomeWorkAll().execute();
                        }
                    };

                    // One second gives the scale-down animation time to play before the bar is
                    // hidden.
                    handler.postDelayed(r, 1000);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        } );


        // The calendar screen sets do_filter to 1. Resetting it here applies the filter once, so
        // the next time this view is created it falls back to the full list.
        if(CalendarFilterFrag.do_filter==1){
            rel_filter.setVisibility(View.VISIBLE);
            CalendarFilterFrag.do_filter=0;
            // The range request runs only when both dates are non-empty; otherwise neither task
            // starts from this branch.
            if(!CalendarFilterFrag.to_filter_date.equals("") && !CalendarFilterFrag.from_filter_date.equals("")) {
                new HomeWork_filter().execute();
            }
            // The fixed offsets expect yyyy-MM-dd at the start of each string, so a value like
            // 1111-22-33 becomes 33-22-1111. A string shorter than ten characters throws
            // StringIndexOutOfBoundsException, which the catch swallows, and the label keeps its
            // inflated text.
            try {
                // Show the filter dates as dd-MM-yyyy
                String y1 = CalendarFilterFrag.from_filter_date.substring(0, 4);
                String m1 = CalendarFilterFrag.from_filter_date.substring(5, 7);
                String d1 = CalendarFilterFrag.from_filter_date.substring(8, 10);
                String y2 = CalendarFilterFrag.to_filter_date.substring(0, 4);
                String m2 = CalendarFilterFrag.to_filter_date.substring(5, 7);
                String d2 = CalendarFilterFrag.to_filter_date.substring(8, 10);
                String from = d1 + "-" + m1 + "-" + y1;
                String to = d2 + "-" + m2 + "-" + y2;

                txt_filter_homework.setText("from "+from + " to " + to);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        else {
            // With no pending filter, the full list is loaded.
            new HomeWorkAll().execute();
        }

        return view;
    }


    /**
     * Posts the selected date range with the viewer's ids and shows the returned homework.
     * doInBackground reads the static filter dates, so they must be set before execute.
     */
    public class HomeWork_filter extends AsyncTask {
        SpotsDialog pDialog;
        /**
         * Kept as a field so the log in onPostExecute prints exactly the parameters that were
         * sent.
         */
        String[] data = new String[]{};
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up for the whole request and is dismissed first in onPostExecute,
            // whatever the outcome.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            try{
                Request = "https://api.portal.example/schoolerp/erpapi/homework/getallhomework";
                System.out.println("+++++++" + Request);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // A non-empty StudentID from the profile adapter fills the first slot; otherwise
                // the first stored user id is sent.
                if(ProfileuserAdapter.StudentID!=null && !ProfileuserAdapter.StudentID.equals("")) {
                    // Nine values in a fixed order, matching the labels the log prints: id,
                    // school, from date, to date, session, then subject name, subject id, limit
                    // and homework id, which are left empty.
                    data = new String[]{ProfileuserAdapter.StudentID, SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            CalendarFilterFrag.from_filter_date, CalendarFilterFrag.to_filter_date, 
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext), "", "", "", ""};
                }
                else {
                    data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext), SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext),
                            CalendarFilterFrag.from_filter_date, CalendarFilterFrag.to_filter_date,
                            SaveSharedPreference.getSessionId(DashBoardActivity._mContext), "", "", "", ""};
                }
                UrlConstants urlConstant = new UrlConstants();
                // jobj is assigned only when this call returns, so an exception leaves the field
                // holding whatever it held before.
                jobj = urlConstant.postHomework_data(Request, data);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();

            try {
                // Writes a note with the request and response to a file only when the saved log
                // setting is exactly yes. Failures there are swallowed so they never stop the list
                // from being built.
                if(jobj!=null) {
                    try{
                        if(SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")){
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkFilter.txt",
                                    "HomeworkFilter (post type api )" + newLine + "" + newLine + newLine + "Parameters format" + newLine
                                            + "student_id:"+"\n"+"school_id:"+"\n"+"from_date: "+"\n"+"to_date: "+"\n"+"session_id:"+"\n"+
                                            "subject_name:"+"\n"+"subject_id:"+"\n"+"limit: "+newLine+
                                            "homewor_id: "+ newLine + newLine + "parameters passed" + new JSONArray(data).toString() + newLine
                                            + "  " + Request + newLine +newLine + "Response" + newLine + jobj.toString());

                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }

                try {
                    // optString turns a numeric 200 into the text 200, so either form passes. Any
                    // other code, or a missing homework array, leaves the list untouched.
                    if (jobj != null && jobj.optString("responseCode").equals("200")) {
                        JSONArray jarrdashboardhomework = jobj.optJSONArray("homework");
                        if (jarrdashboardhomework != null) {
                            ArrayList<HomeworkData> homeworkDatas = new ArrayList<>();
                            for (int i = 0; i < jarrdashboardhomework.length(); i++) {
                                // optJSONObject returns null for a non-object entry, and the next
                                // optString then throws; the catch below takes that, and no list
                                // is shown.
                                jobjfat = jarrdashboardhomework.optJSONObject(i);
                                HomeworkData homeWork = new HomeworkData();
                                homeWork.setHomeworkId(jobjfat.optString("id"));
                                homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                homeWork.setSubject_name(jobjfat.optString("subject_name"));
                                // Attachments are set only when the array has entries; otherwise
                                // the HomeworkData keeps its own default.
                                JSONArray uploadfiles = jobjfat.optJSONArray("upload_file");
                                if (uploadfiles != null && uploadfiles.length() > 0) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int x = 0; x < uploadfiles.length(); x++) {
                                        list.add(uploadfiles.optString(x));
                                    }
                                    homeWork.setUpload_file(list);
                                }
                                homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                                homeWork.setTitle(jobjfat.optString("title"));
                                homeWork.setSummary(jobjfat.optString("summary"));
                                homeWork.setNum_of_attachment(jobjfat.optString("num_of_attachment"));
                                homeWork.setTeacher_name(jobjfat.optString("teacher_name"));
                                homeWork.setWork_submitted_date(jobjfat.optString("work_submitted_date"));
                                homeWork.setSubmission_date(jobjfat.optString("submission_datetime"));
                                // Today's date comes from the top level of the response, so every
                                // item gets the same value.
                                homeWork.setTodate_date(jobj.optString("today_date"));
                                homeWork.setRemark(jobjfat.optString("remark"));
                                homeWork.setSubjectimage(jobjfat.optString("subjectimage"));
                                homeWork.setTeacherId(jobjfat.optString("teacher_user_id")); 
                                homeWork.setRemark_date(jobjfat.optString("remark_date"));

                                String type_of_homework = "";

                                String ischeck = jobjfat.optString("ischeck");
                                String isuncheck = jobjfat.optString("isuncheck");
                                String ispending = jobjfat.optString("ispending");
                                String issubmit = jobjfat.optString("issubmit");

                                // Flags are checked in a fixed priority: checked, submitted,
                                // unchecked, then pending. An entry with ischeck 0 and issubmit 1
                                // becomes issubmit, and an entry with no flag set to 1 gets an
                                // empty type.
                                if (ischeck.equals("1")) {
                                    type_of_homework = "ischeck";
                                } else if (issubmit.equals("1")) {
                                    type_of_homework = "issubmit";
                                } else if (isuncheck.equals("1")) {
                                    type_of_homework = "isuncheck";
                                } else if (ispending.equals("1")) {
                                    type_of_homework = "ispending";
                                }

                                homeWork.setType_of_homework(type_of_homework);
                                homeworkDatas.add(homeWork);

                            }

                            // An empty result creates no adapter, so the list keeps its earlier
                            // visibility and contents.
                            if (homeworkDatas.size() > 0) {
                                HomeworkAllTeacherAdapter homeworkAllTeacherAdapter = new HomeworkAllTeacherAdapter(DashBoardActivity._mContext, homeworkDatas);
                                lstAllHomework.setVisibility(View.VISIBLE);
                                mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                                lstAllHomework.setLayoutManager(mLayoutManager);
                                lstAllHomework.setAdapter(homeworkAllTeacherAdapter);

                                // Dropping the old listener first keeps a single click listener
                                // across reloads.
                                if (itemTouchListener != null) {
                                    lstAllHomework.removeOnItemTouchListener(itemTouchListener);
                                }
                                lstAllHomework.addOnItemTouchListener(itemTouchListener = new RecyclerItemClickListener(DashBoardActivity._mContext, lstAllHomework, new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // position indexes the list built by this load, the same
                                        // list the adapter shows, so the id matches the tapped
                                        // row. The detail fragment is added over R.id.main on the
                                        // back stack, so Back returns to this list.
                                        TeacherDetailHomeworkFrag teacherDetailHomeworkFrag = TeacherDetailHomeworkFrag.newInstance(homeworkDatas.get(position).getHomeworkId());
                                        ((FragmentActivity)DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
                                                .add(R.id.main, teacherDetailHomeworkFrag)
                                                .addToBackStack(null)
                                                .commit();

                                    }

                                    @Override
                                    public void onLongItemClick(View view, int position) {

                                    }
                                }));

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }



    /**
     * Fetches every assignment of the saved teacher at the saved school with a GET and shows them
     * with a slide-up animation; the class, section and subject parameters are sent empty.
     */
    public class HomeWorkAll extends AsyncTask {
        SpotsDialog pDialog;
        String Request_all_homework = "";
        /**
         * Never filled in this task; it only appears as an empty array in the log.
         */
        String[] data = new String[]{};
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();

            // The teacher and school ids are read from preferences on the main thread when the
            // task starts, not when the request runs.
            Request_all_homework  ="https://staging.portal.example/schoolerp/soap/ctp/public/api/assignment/index?&teacher_id="+SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext)+"&school_id="+SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext)+"&class_id=&section_id=&subject_id=";
            System.out.println("+++++++" + Request_all_homework);

        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {

                UrlConstants urlConstant = new UrlConstants();
                jobj = urlConstant.getJSONFromUrl(Request_all_homework);
            }
            catch (Exception e){
                // A failed request sets jobj to null, and this step returns null in every case, so
                // onPostExecute judges the outcome from the shared field alone.
                jobj = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();

            try {
                if(jobj!=null) {
                    try{
                        if(SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")){
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "HomeworkList.txt",
                                    "HomeworkList (post type api )" + newLine + "" + newLine + newLine + "Parameters format" + newLine
                                            + "student_id:"+"\n"+"school_id:"+"\n"+"from_date: "+"\n"+"to_date: "+"\n"+"session_id:"+"\n"+
                                            "subject_name:"+"\n"+"subject_id:"+"\n"+"limit: "+newLine+
                                            "homewor_id: "+ newLine + newLine + "parameters passed" + new JSONArray(data).toString() + newLine
                                            + "  " + Request_all_homework + newLine +newLine + "Response" + newLine + jobj.toString());

                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }

                try {
                    // A null jobj throws here and the outer catch takes it, so a failed request
                    // shows nothing. Only status 1 builds the list from the contents array.
                    if (jobj.optString("status").equals("1")) {

                        JSONArray jarrdashboardhomework = jobj.optJSONArray("contents");
                        if (jarrdashboardhomework != null) {
                            ArrayList<HomeworkData> homeworkDatas = new ArrayList<>();
                            for (int i = 0; i < jarrdashboardhomework.length(); i++) {
                                jobjfat = jarrdashboardhomework.optJSONObject(i);
                                HomeworkData homeWork = new HomeworkData();
                                // assignment_master_id becomes the homework id that a tap passes
                                // to the detail fragment.
                                homeWork.setHomeworkId(jobjfat.optString("assignment_master_id")); 
                                homeWork.setSubject_id(jobjfat.optString("subject_id"));
                                homeWork.setSubject_name(jobjfat.optString("subject_name"));
                                JSONArray uploadfiles = jobjfat.optJSONArray("attachments");
                                if (uploadfiles != null && uploadfiles.length() > 0) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int x = 0; x < uploadfiles.length(); x++) {
                                        list.add(uploadfiles.optString(x));
                                    }
                                    homeWork.setUpload_file(list);
                                }
                                homeWork.setAssignment_date(jobjfat.optString("assignment_datetime"));
                                homeWork.setTitle(jobjfat.optString("assignment_title"));
                                // Unlike the other fields, getString throws JSONException when
                                // content is missing. The catch below takes it, so one such entry
                                // stops the whole list from showing.
                                homeWork.setSummary(jobjfat.getString("content"));
                                homeWork.setWork_submitted_date(jobjfat.optString("latest_submission_date"));
                                homeWork.setSubmission_date(jobjfat.optString("target_date"));
                                // The response-level datetime is copied into every item as today's
                                // date.
                                homeWork.setTodate_date(jobj.optString("datetime"));
                                homeWork.setSubjectimage(jobjfat.optString("subject_image"));
                                homeWork.setClass_name(jobjfat.optString("class_name"));
                                homeWork.setSection_name(jobjfat.optString("section_name"));
                                homeWork.setSubmission_count(jobjfat.optString("submission_count")); 


                                String type_of_homework = "";

                                // These flags are fixed values, not read from the entry, so the
                                // chain below gives ischeck for every row.
                                String ischeck  = "1";
                                String isuncheck  = "0";
                                String ispending  = "0";
                                String issubmit  = "1";

                                if (ischeck.equals("1")) {
                                    type_of_homework = "ischeck";
                                } else if (issubmit.equals("1")) {
                                    type_of_homework = "issubmit";
                                } else if (isuncheck.equals("1")) {
                                    type_of_homework = "isuncheck";
                                } else if (ispending.equals("1")) {
                                    type_of_homework = "ispending";
                                }

                                homeWork.setType_of_homework(type_of_homework);
                                homeworkDatas.add(homeWork);

                            }

                            if (homeworkDatas.size() > 0) {
                                HomeworkAllTeacherAdapter homeworkAllTeacherAdapter = new HomeworkAllTeacherAdapter(DashBoardActivity._mContext, homeworkDatas);

                                mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                                lstAllHomework.setVisibility(View.VISIBLE);
                                lstAllHomework.setLayoutManager(mLayoutManager);
                                lstAllHomework.setAdapter(homeworkAllTeacherAdapter);

                                if (itemTouchListener != null) {
                                    lstAllHomework.removeOnItemTouchListener(itemTouchListener);
                                }
                                lstAllHomework.addOnItemTouchListener(itemTouchListener = new RecyclerItemClickListener(DashBoardActivity._mContext, lstAllHomework, new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Same navigation as the filtered list, but the detail
                                        // fragment slides in from the left and this one out to the
                                        // right.
                                        TeacherDetailHomeworkFrag teacherDetailHomeworkFrag = TeacherDetailHomeworkFrag.newInstance(homeworkDatas.get(position).getHomeworkId());
                                        ((FragmentActivity)DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
                                                .setCustomAnimations(
                                                        android.R.anim.slide_in_left,
                                                        android.R.anim.slide_out_right
                                                )
                                                .add(R.id.main, teacherDetailHomeworkFrag)
                                                .addToBackStack(null)
                                                .commit();

                                    }

                                    @Override
                                    public void onLongItemClick(View view, int position) {

                                    }
                                }));

                                // A missing animation resource is caught, so the list stays
                                // visible, just without the slide-up.
                                try {
                                    Animation slide_up = AnimationUtils.loadAnimation(DashBoardActivity._mContext,
                                            R.anim.slide_up);
                                    lstAllHomework.startAnimation(slide_up);
                                } catch (Resources.NotFoundException e) {

                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
