/*
 * Loads a school's study plans from a web API and shows them grouped by subject in an expandable
 * list. The constructor starts the GetStudyPlan AsyncTask, so the request can finish before or
 * after onCreateView; the task's callbacks and the fragment share the Request, jobj,
 * studyPlanMains and expandableListAdapter fields. onPreExecute shows a progress dialog and builds
 * the request URL from saved preferences, and doInBackground fetches the JSON. onPostExecute then
 * turns each subject key under data into a StudyPlanMain group of ModelStudyPlan rows and hands
 * the groups to a CustomExpandableListAdapter.
 */
package com.RenviVex.Adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.RenviVex.Model.ModelStudyPlan;
import com.RenviVex.Model.StudyPlanMain;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyPlanFrag extends Fragment{
    JSONObject jobj;
    ExpandableListView expandableListView;
    String Request="";
    /**
     * Rows of the subject being parsed; a fresh list is made for each subject, so groups do not
     * share rows.
     */
    ArrayList<ModelStudyPlan> studyPlan_arrayList=new ArrayList<>();
    CustomExpandableListAdapter expandableListAdapter;
    /**
     * Groups built by onPostExecute; the list is appended to and never cleared, and it is filled
     * once per fragment instance because the task starts from the constructor.
     */
    ArrayList<StudyPlanMain> studyPlanMains=new ArrayList<>();
    public StudyPlanFrag(){

        try{
            // Starts the network load as soon as the fragment object is made, before it is
            // attached or has a view.
            new GetStudyPlan().execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_study_plan,container,false);
        // Sets the dashboard's shared title view; this line and the icon changes below reach into
        // static views of DashBoardActivity.
        DashBoardActivity.menuvalue.setText("Study Plan");
        expandableListView=(ExpandableListView)view.findViewById(R.id.expandableListView);
        if (expandableListAdapter != null) {
            // the plan came before the view (the task starts with the fragment): it is shown now
            expandableListView.setAdapter(expandableListAdapter);
        }
        // Hides the dashboard's bell, count and search icons while this screen shows; an exception
        // from a missing view is caught.
        try {
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);
            DashBoardActivity.imgSearch.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private class GetStudyPlan extends AsyncTask{
        SpotsDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure here is caught so the request still runs; pDialog may then be null, and
            // the dismiss in onPostExecute catches that too.
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
                pDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The URL is built only when a section id is saved; otherwise Request keeps its
            // earlier value.
            if (SaveSharedPreference.getsectionId(DashBoardActivity._mContext) != null) {

                Request= "http://erp.school.example/schoolerp/erpapi/index/studyplan/school_id/"+SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext) +"/session_id/"+SaveSharedPreference.getSessionId(DashBoardActivity._mContext)+"/section_id/"+SaveSharedPreference.getsectionId(DashBoardActivity._mContext);

                System.out.println("======"+Request);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            UrlConstants urlConstant = new UrlConstants();
            // The result goes into the shared jobj field, and onPostExecute reads that field
            // rather than its parameter.
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try{
                pDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                if (jobj != null) {
                    // responseCode is compared as a string; optString gives an empty string when
                    // the key is missing, which falls to the else branch and its toast.
                    if (jobj.optString("responseCode").equals("200")) {
                        try {
                            // When the log preference is yes, the request URL and the raw response
                            // are written to StudyPlan.txt through LogWrite.
                            if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")){
                                String newLine = System.getProperty("line.separator");
                                System.out.println("line 1"+newLine+"line2");

                                LogWrite.generateNoteOnSD(DashBoardActivity._mContext,
                                        "StudyPlan.txt",
                                        "StudyPlanAPI"+newLine+"  "+Request+newLine+newLine+"Response"+newLine+jobj.toString());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            String Host_Name = "";
                            // optString never returns null, so this test passes and Host_Name
                            // takes host_name, or an empty string when host_name is absent.
                            if (jobj.optString("") != null) {
                                Host_Name = jobj.optString("host_name");
                            }

                            // "data" maps each subject to its list of study plans
                            JSONObject jsonObjec= jobj.optJSONObject("data");
                            if(jsonObjec!=null) {
                                Iterator<String> keysItr = jsonObjec.keys();
                                while (keysItr.hasNext()) {
                                    String key = keysItr.next();
                                    StudyPlanMain studyPlanMain = new StudyPlanMain();
                                    // getJSONArray throws if a subject's value is not an array,
                                    // which ends the parse; groups added before that subject stay
                                    // in studyPlanMains.
                                    JSONArray array=jsonObjec.getJSONArray(key);
                                    // Subjects with no plans are skipped, so no empty group
                                    // appears.
                                    if(array.length()>0) {
                                        studyPlan_arrayList = new ArrayList<>();

                                        for (int j = 0; j < array.length(); j++) {
                                            ModelStudyPlan modelStudyPlan = new ModelStudyPlan();
                                            // optJSONObject gives null for an entry that is not an
                                            // object, and the next line then throws into the catch
                                            // below.
                                            JSONObject jarrstudyPlan = array.optJSONObject(j);
                                            modelStudyPlan.setStudyplan_id(jarrstudyPlan.optString("studyplan_id"));
                                            modelStudyPlan.setSubject(jarrstudyPlan.optString("subject"));
                                            modelStudyPlan.setStudyplan_date(jarrstudyPlan.optString("studyplan_date"));

                                            // The attachment link is the host name, a slash and
                                            // the attachements value, e.g. host h and file a.pdf
                                            // give h/a.pdf.
                                            modelStudyPlan.setUpload_file(Host_Name + "/" + jarrstudyPlan.optString("attachements"));
                                            studyPlan_arrayList.add(modelStudyPlan);


                                        }
                                        studyPlanMain.setSubject(key);
                                        studyPlanMain.setModelStudyPlen(studyPlan_arrayList);
                                        studyPlanMains.add(studyPlanMain);
                                    }
                                }
                            }
                            // No adapter is made when no subject has plans, so the list stays
                            // empty.
                            if (studyPlanMains.size()>0){
                                // The adapter field is set before setAdapter; if the view does not
                                // exist yet, setAdapter throws into the catch, and onCreateView
                                // attaches the stored adapter later.
                                expandableListAdapter=new CustomExpandableListAdapter
                                        (DashBoardActivity._mContext,
                                                studyPlanMains);
                                expandableListView.setAdapter(expandableListAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Shows the server's responseMessage as a short toast for any response
                        // code other than 200.
                        MDToast.makeText(DashBoardActivity._mContext, jobj.optString("responseMessage"),
                                MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();

                    }
                }
            }catch (Exception ee){
                ee.printStackTrace();

            }
        }
    }

}
