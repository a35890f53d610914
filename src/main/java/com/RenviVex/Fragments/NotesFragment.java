/*
 * Shows a list of notes for the signed-in student. When the view is created it starts the Notes
 * task, which builds a query from ids held in shared preferences, fetches JSON off the main
 * thread, and in onPostExecute maps each entry of contents into a HomeworkData for a NotesAdapter.
 * The request string and the parsed response live in fragment fields, so onPreExecute must set
 * Request before doInBackground reads it, and doInBackground must store jobj before onPostExecute
 * reads it. A status other than "1", or any exception while parsing, leaves the list without an
 * adapter.
 */
package com.RenviVex.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.RenviVex.Adapter.NotesAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotesFragment extends Fragment {

    /**
     * jobj holds the whole response written by doInBackground; jobjfat is reused for each entry of
     * contents while parsing.
     */
    JSONObject jobj, jobjfat;
    String Request = "";
    private RecyclerView recyclerNotes;
    private RecyclerView.LayoutManager mLayoutManager;

    public static NotesFragment newInstance(String param1, String param2) {
        NotesFragment fragment = new NotesFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        recyclerNotes = (RecyclerView) view.findViewById(R.id.recyclerNotes);
        // Runs every time the view is created, so recreating the view fetches again; recyclerNotes
        // must be found first because onPostExecute sets its adapter.
        new Notes().execute();
        // Hides the activity's notification bell and count through its static views while notes
        // are shown.
        DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
        DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
        return view;
    }


    /**
     * Raw AsyncTask: parameters and result are untyped Objects, and onPostExecute reads the jobj
     * field rather than its argument.
     */
    public class Notes extends AsyncTask {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try
            {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
                // Builds the GET query from the school, student, class and section ids stored in
                // shared preferences, with subject_id fixed at 0 and both date parameters empty;
                // an exception here only prints, leaving Request as it was.
                Request= "https://erp.campus.example/schoolerp/soap/ctp/public/api/notes/index/?school_id="+ SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext)+"&student_id=" +SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)+"&subject_id=0&class_id="+SaveSharedPreference.getClassID(DashBoardActivity._mContext)+"&section_id="+SaveSharedPreference.getSecId(DashBoardActivity._mContext)+"&from_date=&to_date=";
                System.out.println("+++++++"+Request);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                UrlConstants urlConstant = new UrlConstants();
                // On failure jobj keeps whatever it held before, null on the first run, and that
                // value is returned.
                jobj = urlConstant.getJSONFromUrl(Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        protected void onPostExecute(Object o) {
            try {
                super.onPostExecute(o);
                // Dismissed before any parsing so the dialog closes even when the response is null
                // or malformed.
                pDialog.dismiss();
                ArrayList<HomeworkData> homeworkDatas = new ArrayList<HomeworkData>();
             try
             {
                 // A null jobj throws here and the catch below handles it, so nothing is shown.
                 // optString turns a numeric 1 into "1" too.
                 if(jobj.optString("status").equals("1"))
                 {
                     HomeworkData homeWork;
                     ArrayList<String> uploadfile_list;
                     JSONArray jarrdashboardhomework = jobj.optJSONArray("contents");
                     if (jarrdashboardhomework != null)
                     {
                         for (int i = 0; i < jarrdashboardhomework.length(); i++)
                         {
                             jobjfat = jarrdashboardhomework.optJSONObject(i);
                             homeWork = new HomeworkData();
                             homeWork.setHomeworkId(jobjfat.optString("notes_id"));
                             homeWork.setSubject_id(jobjfat.optString("subject_id"));
                             homeWork.setSubject_name(jobjfat.optString("subject_name"));

                             // Attachments are copied only when the array has at least one item;
                             // otherwise setUpload_file is not called for that note.
                             JSONArray uploadfiles = jobjfat.optJSONArray("attachments");
                             if (uploadfiles != null && uploadfiles.length() > 0) {
                                 uploadfile_list = new ArrayList<String>();
                                 for (int x = 0; x < uploadfiles.length(); x++) {

                                     uploadfile_list.add(uploadfiles.optString(x));

                                 }
                                 homeWork.setUpload_file(uploadfile_list);

                             }
                             homeWork.setClass_name(jobjfat.optString("class_name"));
                             homeWork.setSection_name(jobjfat.optString("section_name"));
                             homeWork.setAssignment_date(jobjfat.optString("date_created"));
                             homeWork.setTitle(jobjfat.optString("notes_title"));
                             // A missing notes_text gives an empty summary for that note only.
                             homeWork.setSummary(jobjfat.optString("notes_text"));
                             homeWork.setTeacher_name(jobjfat.optString("shared_by"));
                             // shared_date fills both the submitted date and the submission date.
                             homeWork.setWork_submitted_date(jobjfat.optString("shared_date"));
                             homeWork.setSubmission_date(jobjfat.optString("shared_date"));
                             homeworkDatas.add(homeWork);
                         }

                     }

                     // With zero notes no layout manager or adapter is set, so the list stays
                     // empty.
                     if (homeworkDatas.size() > 0)
                     {
                         NotesAdapter notesAdapter = new NotesAdapter(DashBoardActivity._mContext, homeworkDatas);
                         mLayoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                         recyclerNotes.setLayoutManager(mLayoutManager);
                         recyclerNotes.setAdapter(notesAdapter);
                     }
                 }
             }catch (Exception e){
                 e.printStackTrace();
             }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
