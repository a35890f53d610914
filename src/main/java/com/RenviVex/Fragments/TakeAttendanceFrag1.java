/*
 * Reads the class teacher's class and section from stored preferences, then loads today's
 * attendance list for that section in the background. Each student is kept as the server's JSON
 * object, and the "class_attend" field of those objects is the shared state. GetStudents defaults
 * it to "P", the row checkboxes flip it between "P" and "A", and MarkAttendance sends it back in
 * list order. Without a stored section, the screen says so and nothing is fetched.
 */
package com.RenviVex.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Today's roll call of the class teacher's section: the students (attendance/list) each marked
 * present or absent (students on approved leave stay "L"), saved with Submit (attendance/mark).
 */
public class TakeAttendanceFrag1 extends Fragment {
    ListView lstStudents;
    TextView txtClassDate, txtNoStudents;
    Button btnSubmitAttendance;
    /**
     * Filled in onCreateView. Today is computed once, so loading and submitting use the same date
     * even if the screen stays open past midnight.
     */
    String classId = "", sectionId = "", today = "";
    /**
     * Rows shown and submitted. The ArrayAdapter is built on this same list, and each reload
     * clears and refills it in place.
     */
    final ArrayList<JSONObject> students = new ArrayList<JSONObject>();
    StudentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_attendance_frag1, container, false);
        lstStudents = (ListView) view.findViewById(R.id.lstTakeAttendance);
        txtClassDate = (TextView) view.findViewById(R.id.txtClassDate);
        txtNoStudents = (TextView) view.findViewById(R.id.txtNoStudents);
        btnSubmitAttendance = (Button) view.findViewById(R.id.btnSubmitAttendance);
        adapter = new StudentAdapter();
        lstStudents.setAdapter(adapter);

        SharedPrefUtil prefs = new SharedPrefUtil(DashBoardActivity._mContext);
        classId = value(prefs.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_CLASS_ID));
        sectionId = value(prefs.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID));
        // Locale.US keeps the digits ASCII whatever the device language, in the yyyy-MM-dd form
        // sent to the server.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        txtClassDate.setText(value(prefs.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS,
                AppConstant.CLASS_TEACHER_SECTION_NAME)) + "  " + today);

        btnSubmitAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new submission of the marks as they stand at that moment.
                new MarkAttendance().execute();
            }
        });
        // An empty section id means no class is assigned, so the fetch is skipped and Submit is
        // hidden.
        if (sectionId.length() == 0) {
            txtNoStudents.setText("You are not a class teacher");
            txtNoStudents.setVisibility(View.VISIBLE);
            btnSubmitAttendance.setVisibility(View.GONE);
        } else {
            new GetStudents().execute();
        }
        return view;
    }

    static String value(String stored) {
        // Maps a missing preference to "", so the length checks and string joins never see null.
        return stored == null ? "" : stored;
    }

    /** The teacher side's server address for attendance (":3000/api/" taken out). */
    static String url(String endpoint) {
        // The pattern removes ":3000/api/" together with one slash before it, if any, and puts
        // back a single '/'. A base "H:3000/api/" becomes "H/" before the endpoint is appended.
        return JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/") + endpoint;
    }

    private class GetStudents extends AsyncTask<Object, Object, JSONObject> {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            try {
                // Any failure, in the request or in parsing, comes back as null and is handled on
                // the UI thread.
                String answer = new HttpConnector(url(JsonConstants.ATTENDANCE_LIST_URL) + "?class_id=" + classId
                        + "&section_id=" + sectionId + "&attendance_date=" + today, DashBoardActivity._mContext).fetchData();
                return answer == null ? null : new JSONObject(answer);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            pDialog.dismiss();
            // Cleared before refilling, so a failed load leaves an empty list with the no-students
            // text shown and Submit hidden.
            students.clear();
            JSONObject response = answer == null ? null : answer.optJSONObject("response");
            JSONArray rows = response == null ? null : response.optJSONArray("student_attendance_detail");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                try {
                    // A student without a mark starts as present, so the teacher only unticks
                    // absentees; existing marks such as "L" are kept.
                    if (row.optString("class_attend").length() == 0) {
                        row.put("class_attend", "P");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                students.add(row);
            }
            adapter.notifyDataSetChanged();
            txtNoStudents.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
            btnSubmitAttendance.setVisibility(students.isEmpty() ? View.GONE : View.VISIBLE);
            // The toast appears only for a null answer; an answer with no rows just shows the
            // empty text.
            if (answer == null) {
                MDToast.makeText(DashBoardActivity._mContext, "Please try again", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        }
    }

    private class MarkAttendance extends AsyncTask<Object, Object, JSONObject> {
        SpotsDialog pDialog;
        JSONObject body = new JSONObject();

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            // Three arrays are filled in one pass over students, so index i in each refers to the
            // same student.
            JSONArray ids = new JSONArray(), userIds = new JSONArray(), marks = new JSONArray();
            for (JSONObject student : students) {
                ids.put(student.optString("student_id"));
                userIds.put(student.optString("user_id"));
                marks.put(student.optString("class_attend"));
            }
            try {
                // The body is built here on the UI thread, before the background call, so it
                // reflects the marks at the moment Submit was tapped.
                body.put("student_id", ids).put("user_id", userIds).put("attendance", marks).put("class_id", classId)
                        .put("section_id", sectionId).put("attendance_date", today)
                        .put("added_by", SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            try {
                String answer = new HttpConnector(url(JsonConstants.MARK_ATTENDANCE), DashBoardActivity._mContext)
                        .postData(body, url(JsonConstants.MARK_ATTENDANCE));
                return answer == null ? null : new JSONObject(answer);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            pDialog.dismiss();
            // A missing response_status counts as failure. Otherwise the server's message is
            // shown, styled as success only when status is the string "200".
            JSONObject status = answer == null ? null : answer.optJSONObject("response_status");
            if (status == null) {
                MDToast.makeText(DashBoardActivity._mContext, "Please try again", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            } else {
                MDToast.makeText(DashBoardActivity._mContext, status.optString("message"), MDToast.LENGTH_SHORT,
                        status.optString("status").equals("200") ? MDToast.TYPE_SUCCESS : MDToast.TYPE_ERROR).show();
            }
        }
    }

    /** One row per student: name and roll number, checked while present. */
    private class StudentAdapter extends ArrayAdapter<JSONObject> {
        StudentAdapter() {
            super(DashBoardActivity._mContext, R.layout.take_attendance_frag1_row, students);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.take_attendance_frag1_row, parent, false);
            }
            final JSONObject student = getItem(position);
            ((TextView) convertView.findViewById(R.id.txtStudentName)).setText(student.optString("name"));
            ((TextView) convertView.findViewById(R.id.txtRollNo)).setText("Roll No. " + student.optString("roll_no"));
            CheckBox present = (CheckBox) convertView.findViewById(R.id.chkPresent);
            // The old listener is removed before setChecked; otherwise a recycled row would write
            // this row's value into the student it showed before.
            present.setOnCheckedChangeListener(null);
            String mark = student.optString("class_attend");
            present.setChecked(mark.equals("P"));
            // "L" leaves the box unchecked and disabled, so a leave mark cannot be changed from
            // this screen.
            present.setEnabled(!mark.equals("L"));
            present.setText(mark.equals("L") ? "On leave" : "Present");
            present.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    try {
                        // Writes straight into the shared JSON object, which MarkAttendance reads
                        // when it builds the body.
                        student.put("class_attend", checked ? "P" : "A");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }
    }
}
