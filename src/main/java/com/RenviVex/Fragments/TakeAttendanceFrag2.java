/*
 * Shows leave requests for a teacher. onCreateView starts GetLeaveDetail, which shows a loading
 * dialog, posts the session id and teacher user id to the leave-list endpoint off the main thread,
 * then turns each row of leaveDetail into a ModelAttandance for a LeaveDeatilRecyclerAdapter. The
 * URL and the response live in fragment fields that onPreExecute and doInBackground must fill
 * before the next step reads them. A null response shows a short toast instead of a list.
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
import android.widget.Toast;

import com.RenviVex.Adapter.LeaveDeatilRecyclerAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.ModelAttandance;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class
TakeAttendanceFrag2 extends Fragment {


    String RequestLeaveall = "";
    private RecyclerView recycler_leave_Detail;
    LeaveDeatilRecyclerAdapter leaveDeatilRecyclerAdapter;
    JSONObject jobjleavedetail;


    public static TakeAttendanceFrag2 newInstance(String param1, String param2) {
        TakeAttendanceFrag2 fragment = new TakeAttendanceFrag2();


        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take_attendance_frag2, container, false);


        recycler_leave_Detail = (RecyclerView) view.findViewById(R.id.recycler_leave_Detail);


        // Starts the fetch on every view creation; recycler_leave_Detail must be found first
        // because onPostExecute sets its adapter.
        new GetLeaveDetail().execute();


        return view;
    }



    public class GetLeaveDetail extends AsyncTask {


        SpotsDialog pDialog;
        /**
         * Replaced in doInBackground by the two-item array passed to the post call.
         */
        String data[] = {};

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();

            super.onPreExecute();


            RequestLeaveall = "https://erp.campus.example/schoolerp/erpapi/index/listleave";

            System.out.println("====="+RequestLeaveall);
        }


        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Session id comes first and teacher user id second, both read from shared preferences
            // on the background thread just before posting.
            data = new String[]{SaveSharedPreference.getSessionId(DashBoardActivity._mContext), SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext) };
            try {
                jobjleavedetail = urlConstant.postLeaveteacherDetails(RequestLeaveall,data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                jobjleavedetail = null;
            }
            return jobjleavedetail;

        }

        protected void onPostExecute(Object o) {

            pDialog.dismiss();
            super.onPostExecute(o);
            if (jobjleavedetail != null) {
                // the leaves of the class teacher's students, as AttendanceFrag2 reads a student's
                ArrayList<ModelAttandance> leaves = new ArrayList<ModelAttandance>();
                JSONArray rows = jobjleavedetail.optJSONArray("leaveDetail");
                // A missing leaveDetail array gives zero rows, but the adapter is still attached
                // and simply shows nothing.
                for (int c = 0; rows != null && c < rows.length(); c++) {
                    JSONObject row = rows.optJSONObject(c);
                    ModelAttandance leave = new ModelAttandance();
                    leave.setFrom_date(row.optString("from_date"));
                    leave.setTo_date(row.optString("to_date"));
                    leave.setStatus(row.optString("status"));
                    leave.setLeave_id(row.optString("leave_id"));
                    // Joins name and reason, so student_name "A" and Reason "B" give "A: B"; the
                    // key Reason is read with a capital R.
                    leave.setReason(row.optString("student_name") + ": " + row.optString("Reason"));
                    leaves.add(leave);
                }
                // The third argument is always a new empty list of strings.
                leaveDeatilRecyclerAdapter = new LeaveDeatilRecyclerAdapter(DashBoardActivity._mContext, leaves, new ArrayList<String>());
                recycler_leave_Detail.setLayoutManager(new LinearLayoutManager(DashBoardActivity._mContext));
                recycler_leave_Detail.setAdapter(leaveDeatilRecyclerAdapter);
            } else {
                Toast.makeText(DashBoardActivity._mContext, "Unable to load leave details", Toast.LENGTH_SHORT).show();
            }


        }


    }
}
