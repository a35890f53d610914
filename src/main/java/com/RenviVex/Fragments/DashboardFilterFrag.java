/*
 * Filter panel fragment whose three buttons each start an AsyncTask that loads a list from the
 * server and shows it in one of three RecyclerViews. Every task follows the same path:
 * onPreExecute shows a spinner dialog and builds the request from the teacher user id and session
 * id in SaveSharedPreference, doInBackground fetches JSON through UrlConstants.getJSONFromUrl, and
 * onPostExecute checks for responseCode 200, maps each array entry to a ClassSectionSubjectModel
 * and installs a new adapter. Section requests also carry the static
 * FilterClassAdapter.classValue, so their result depends on the class value held at the moment of
 * the click. The cross and Apply buttons both remove the fragment and pop the back stack.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Adapter.FilterClassAdapter;
import com.RenviVex.Adapter.Filter_Section_Adapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.ClassSectionSubjectModel;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFilterFrag extends Fragment {
    private RecyclerView filterRecyclerclass,filterRecyclerSubject,filterRecyclerSection;
    private TextView selectall;
    private CheckBox allCheck;
    Button btnClass,btnSection,btnSubject,btnApply;
    private ImageView cross;
    String Request="";
    JSONObject jobj;

    /**
     * Takes no arguments and sets no bundle; the fragment gets its state only from the views built
     * in onCreateView.
     */
    public static DashboardFilterFrag newInstance() {
        DashboardFilterFrag fragment = new DashboardFilterFrag();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard_filter, container, false);
        cross =(ImageView) view.findViewById(R.id.cross);
        btnApply = (Button) view.findViewById(R.id.btnApply);
        btnClass = (Button) view.findViewById(R.id.btnClass);
        btnSection = (Button) view.findViewById(R.id.btnSection);
        btnSubject = (Button) view.findViewById(R.id.btnSubject);


        filterRecyclerclass=(RecyclerView) view.findViewById(R.id.filterRecyclerclass);
        filterRecyclerSection =(RecyclerView) view.findViewById(R.id.filterRecyclerSection);
        filterRecyclerSubject =(RecyclerView)view. findViewById(R.id.filterRecyclerSubject);


        // Dismisses the panel: removal of this fragment is committed, then the back stack is
        // popped immediately. Only the pop is guarded, so an exception from getFragmentManager or
        // commit would propagate.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(DashboardFilterFrag.this).commit();
                try{
                    getFragmentManager().popBackStackImmediate();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // This handler only closes the panel, in the same way as the cross; it reads no selection.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(DashboardFilterFrag.this).commit();
                try{
                    getFragmentManager().popBackStackImmediate();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // A new task object is created for each click because an AsyncTask instance can be
        // executed only once.
        btnClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new GetAllclasses().execute();

            }
        });

        btnSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               new GetAllSection().execute();

            }
        });

        // GetAllSubject issues the same assigned-section request as GetAllSection and fills the
        // section list.
        btnSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetAllSubject().execute();

            }
        });

        return view;
    }

    /**
     * Requests the teacher's sections for the current class value. The request is built on the UI
     * thread in onPreExecute, fetched in doInBackground, and parsed back on the UI thread in
     * onPostExecute, which fills filterRecyclerSection.
     */
    class GetAllSubject extends AsyncTask<String, String, JSONObject> {
        SpotsDialog pDialog;
        String Request="";
        JSONObject jobj;
        protected void onPreExecute() {

            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);

            // Finally, show the progress dialog
            pDialog.show();
            // The class id comes from the static FilterClassAdapter.classValue as it stands when
            // the task starts, together with the teacher user id and session id from shared
            // preferences.
            Request="";
            Request ="https://erp.portal.example/schoolerp/erpapi/index/getassignedsection"
                    +"?user_id="+SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext)
                    +"&class_id="+FilterClassAdapter.classValue
                    +"&session_id="+SaveSharedPreference.getSessionId(DashBoardActivity._mContext);

            System.out.println("====="+Request);
        }


        /**
         * Runs off the UI thread. It stores the reply in the jobj field as well as returning it,
         * and onPostExecute reads the field, which holds the same object.
         */
        protected JSONObject doInBackground(String... args) {

            UrlConstants urlConstant = new UrlConstants();

            jobj = urlConstant.getJSONFromUrl(Request);

            return jobj;

        }


        protected void onPostExecute(JSONObject result) {
            // Dismissed before parsing so the spinner closes even when the reply is null, lacks
            // responseCode, or fails to parse.
            pDialog.dismiss();
            ArrayList<ClassSectionSubjectModel> strAllClasses = new ArrayList<>();
            try{

                // A null reply skips parsing entirely. responseCode is compared as a string, and
                // getString throws JSONException if the key is absent; the outer catch logs it and
                // leaves the lists unchanged.
                if (jobj!=null && jobj.getString("responseCode").equals("200")) {
                    JSONArray getData = jobj.getJSONArray("sectionlist");
                    for(int i=0;i<getData.length();i++)
                    {
                        ClassSectionSubjectModel classSectionSubjectModel=new ClassSectionSubjectModel();
                        // Shadows the task's jobj field inside the loop. A non-object element
                        // throws ClassCastException, which discards the whole list, since the
                        // adapter is built only after the loop.
                        JSONObject jobj = (JSONObject) getData.get(i);

                        // optString yields an empty string for a missing key, so incomplete
                        // entries still become models with blank values.
                        classSectionSubjectModel.setSectionName(jobj.optString("group_name"));
                        classSectionSubjectModel.setSectionId(jobj.optString("section_id"));

                        strAllClasses.add(classSectionSubjectModel);

                    }

                    // For an empty list nothing changes, so whichever RecyclerView was visible
                    // before stays on screen.
                    if(strAllClasses.size() > 0) {
                        Filter_Section_Adapter filter_section_adapter = new Filter_Section_Adapter(strAllClasses);

                        // Only one of the three lists is visible at a time; the other two are
                        // hidden.
                        filterRecyclerSection.setVisibility(View.VISIBLE);
                        filterRecyclerclass.setVisibility(View.GONE);
                        filterRecyclerSubject.setVisibility(View.GONE);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                        filterRecyclerSection.setLayoutManager(layoutManager);

                        filterRecyclerSection.setAdapter(filter_section_adapter);

                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same request, parsing and display as GetAllSubject: the sections for
     * FilterClassAdapter.classValue go into filterRecyclerSection.
     */
    class GetAllSection extends AsyncTask<String, String, JSONObject> {
        SpotsDialog pDialog;
        String Request="";
        JSONObject jobj;
        protected void onPreExecute() {

            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);

            // Finally, show the progress dialog
            pDialog.show();
            Request="";
            Request ="https://erp.portal.example/schoolerp/erpapi/index/getassignedsection"
                    +"?user_id="+SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext)
                    +"&class_id="+FilterClassAdapter.classValue
                    +"&session_id="+SaveSharedPreference.getSessionId(DashBoardActivity._mContext);

            System.out.println("====="+Request);
        }


        protected JSONObject doInBackground(String... args) {

            UrlConstants urlConstant = new UrlConstants();

            jobj = urlConstant.getJSONFromUrl(Request);

            return jobj;

        }


        protected void onPostExecute(JSONObject result) {
            pDialog.dismiss();
            ArrayList<ClassSectionSubjectModel> strAllClasses = new ArrayList<>();
            try{

                if (jobj!=null && jobj.getString("responseCode").equals("200")) {
                    JSONArray getData = jobj.getJSONArray("sectionlist");
                    for(int i=0;i<getData.length();i++)
                    {
                        ClassSectionSubjectModel classSectionSubjectModel=new ClassSectionSubjectModel();
                        JSONObject jobj = (JSONObject) getData.get(i);

                        classSectionSubjectModel.setSectionName(jobj.optString("group_name"));
                        classSectionSubjectModel.setSectionId(jobj.optString("section_id"));

                        strAllClasses.add(classSectionSubjectModel);

                    }

                    // Both section tasks hand the parsed list to a fresh Filter_Section_Adapter,
                    // replacing any list shown earlier.
                    if(strAllClasses.size() > 0) {
                        Filter_Section_Adapter filter_section_adapter = new Filter_Section_Adapter(strAllClasses);

                        filterRecyclerSection.setVisibility(View.VISIBLE);
                        filterRecyclerclass.setVisibility(View.GONE);
                        filterRecyclerSubject.setVisibility(View.GONE);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                        filterRecyclerSection.setLayoutManager(layoutManager);

                        filterRecyclerSection.setAdapter(filter_section_adapter);

                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the classes assigned to the teacher for the stored session. Unlike the section tasks,
     * its ids are sent as path segments rather than query parameters, and no class id is needed.
     */
    class GetAllclasses extends AsyncTask<String, String, JSONObject> {
        SpotsDialog pDialog;
        String Request="";
        JSONObject jobj;
        protected void onPreExecute() {

            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);

            // Finally, show the progress dialog
            pDialog.show();
            Request="";
            // Session id comes before user id in the path, the reverse of the order in the section
            // queries.
            Request ="https://erp.portal.example/schoolerp/erpapi/index/getteacherassignedclass"
                +"/session/"+SaveSharedPreference.getSessionId(DashBoardActivity._mContext)+"/user_id/"+ SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext);

            System.out.println("====="+Request);
        }


        protected JSONObject doInBackground(String... args) {

            UrlConstants urlConstant = new UrlConstants();

            jobj = urlConstant.getJSONFromUrl(Request);

            return jobj;

        }


        protected void onPostExecute(JSONObject result) {
            pDialog.dismiss();
            ArrayList<ClassSectionSubjectModel> strAllClasses = new ArrayList<>();
            try{

                if (jobj!=null && jobj.getString("responseCode").equals("200")) {
                    // Classes come from the contents array; each entry's class_name and
                    // class_auto_id fill the model, and its section fields are left unset.
                    JSONArray getData = jobj.getJSONArray("contents");
                    // Declared outside the loop but set to a fresh model on each pass, so every
                    // list element is a distinct object.
                    ClassSectionSubjectModel classSectionSubjectModel=null;
                    for(int i=0;i<getData.length();i++)
                    {
                        classSectionSubjectModel=new ClassSectionSubjectModel();
                        JSONObject jobj = (JSONObject) getData.get(i);

                        classSectionSubjectModel.setClassName(jobj.optString("class_name"));
                        classSectionSubjectModel.setClassId(jobj.optString("class_auto_id"));



                        strAllClasses.add(classSectionSubjectModel);
                    }

                    if(strAllClasses.size() > 0) {
                        FilterClassAdapter filterClassAdapter = new FilterClassAdapter(strAllClasses);

                        // Shows the class list and hides the section and subject lists.
                        filterRecyclerclass.setVisibility(View.VISIBLE);
                        filterRecyclerSection.setVisibility(View.GONE);
                        filterRecyclerSubject.setVisibility(View.GONE);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DashBoardActivity._mContext);
                        filterRecyclerclass.setLayoutManager(layoutManager);
                        filterRecyclerclass.setAdapter(filterClassAdapter);

                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }



}
