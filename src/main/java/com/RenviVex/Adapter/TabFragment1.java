/*
 * Fills a profile tab with one student's details. onCreateView parses the student JSON array saved
 * in preferences into student_array1, one map of display fields per student. It then picks the
 * entry named by ProfileuserAdapter.StudentSelected, a position string where empty means the first
 * student, and writes that entry's fields into the text views. When the tab becomes visible,
 * setUserVisibleHint loads the chosen student's photo into ProfileParents' shared image view with
 * Picasso and turns off photo editing there. Both methods read the same static selection, and
 * setUserVisibleHint relies on student_array1 having been filled by onCreateView.
 */
package com.RenviVex.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.ProfileParents;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment1 extends Fragment {
    TextView tvStudenName;
    TextView tvStudentAddress;
    TextView tvmobile;
    TextView tvhouse;
    TextView tvtransportvalue;
    TextView tvhostel;
    TextView tvfee;
    TextView adm_no;
    TextView class_section;
    /**
     * One map per student in the order of the saved array, so StudentSelected indexes it directly;
     * the list is never cleared, so a recreated view appends a second copy and each index still
     * reaches the first copy.
     */
    public ArrayList<HashMap<String, String>> student_array1 = new ArrayList<HashMap<String, String>>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tab_fragment2, container, false);
        System.out.print("First Frag");

        tvStudenName = (TextView) view.findViewById(R.id.name);
        tvStudentAddress = (TextView) view.findViewById(R.id.address);
        tvmobile = (TextView) view.findViewById(R.id.mobile);
        tvhouse = (TextView) view.findViewById(R.id.house);
        tvtransportvalue = (TextView) view.findViewById(R.id.transport);
        tvhostel = (TextView) view.findViewById(R.id.hostel);
        tvfee = (TextView) view.findViewById(R.id.feedue);
        class_section = (TextView) view.findViewById(R.id.class_section);
        adm_no = (TextView) view.findViewById(R.id.adm_no);
        try {
            try {
                // getString throws JSONException for a missing key, which stops the loop; students
                // parsed before that one stay in the list.
                JSONArray jarrstudent=new JSONArray(SaveSharedPreference.getStudentArray(getContext()));
                for (int i=0;i<jarrstudent.length();i++){
                    JSONObject jobjstu=jarrstudent.getJSONObject(i);
                    HashMap<String, String> student_value = new HashMap<String, String>();
                    // Fields with no source in the saved data get empty strings, so the later
                    // replaceAll calls find a string under these keys.
                    student_value.put("time", "");
                    student_value.put("studentID", jobjstu.getString("student_id"));
                    student_value.put("studentName", jobjstu.getString("student_name"));
                    student_value.put("studentDOB", jobjstu.getString("dob"));
                    student_value.put("studentPhone", jobjstu.getString("father_mobile_num"));
                    student_value.put("studentAddress", jobjstu.getString("address"));
                    student_value.put("home_address", jobjstu.getString("address"));
                    student_value.put("studentRoll", "");
                    student_value.put("studentAssignNo", jobjstu.getString("admission_no"));
                    student_value.put("studentClass", jobjstu.getString("section_name"));
                    student_value.put("studentSection",jobjstu.getString("section_name"));
                    student_value.put("houseName", "");
                    student_value.put("nationality", "");
                    student_value.put("studentTransport", "");
                    student_value.put("studentHostel", "");
                    student_value.put("studentDue","");
                    // These two keys were already put above with the same value; HashMap keeps one
                    // entry per key, so the repeat changes nothing.
                    student_value.put("studentClass", jobjstu.getString("section_name"));
                    student_value.put("studentSection",jobjstu.getString("section_name"));
                    // The photo and admission number use optString, which gives an empty string
                    // instead of throwing when the key is absent.
                    student_value.put("studentImage", UrlConstants.serverUrl("http://erp.school.example/"+jobjstu.optString("student_photo")));
                    student_value.put("adm_no", jobjstu.optString("admission_no"));
                    student_array1.add(student_value);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // No student chosen yet: show the first one
                if (ProfileuserAdapter.StudentSelected.equals("")) {
                        // replaceAll removes every occurrence of the text null; a JSON null read
                        // by getString comes back as "null" and shows as empty, but null inside
                        // longer text is stripped too. An empty student list makes get(0) throw,
                        // and the catch leaves the views as inflated.
                        tvStudenName.setText(student_array1.get(0).get("studentName").replaceAll("null", ""));
                        tvStudentAddress.setText(student_array1.get(0).get("studentAddress").replaceAll("null", ""));
                        tvmobile.setText(student_array1.get(0).get("studentPhone").replaceAll("null", ""));
                        tvhouse.setText(student_array1.get(0).get("houseName").replaceAll("null", ""));
                        tvtransportvalue.setText(student_array1.get(0).get("studentTransport").replaceAll("null", ""));
                        tvhostel.setText(student_array1.get(0).get("studentHostel").replaceAll("null", ""));
                        class_section.setText(student_array1.get(0).get("studentClass").replaceAll("null", ""));
                        adm_no.setText(student_array1.get(0).get("studentAssignNo").replaceAll("null", ""));
                        tvfee.setText(student_array1.get(0).get("studentDue").replaceAll("null", ""));

                } else {
                    // A non-empty selection is parsed as an index; a non-number is caught as
                    // NumberFormatException and an index past the end of the list by the outer
                    // catch, and either case leaves the views unchanged.
                    if (ProfileuserAdapter.StudentSelected.length() > 0) {
                        try {
                            tvStudenName.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentName").replaceAll("null", ""));
                            tvStudentAddress.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentAddress").replaceAll("null", ""));
                            tvmobile.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentPhone").replaceAll("null", ""));
                            tvhouse.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("houseName").replaceAll("null", ""));
                            tvtransportvalue.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentTransport").replaceAll("null", ""));
                            tvhostel.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentHostel").replaceAll("null", ""));
                            class_section.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentClass").replaceAll("null", ""));
                            adm_no.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentAssignNo").replaceAll("null", ""));
                            tvfee.setText(student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentDue").replaceAll("null", ""));

                        }catch (NumberFormatException e){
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

        return view;
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added and has a view, so a call that comes
        // before onCreateView does nothing.
        if (isVisible() && isVisibleToUser) {
            try {
                // Hides ProfileParents' text placeholder so the image view shows.
                ProfileParents.textImage.setVisibility(View.GONE);
                try {

                    // With no selection imageStudent is empty, and the else branch shows the first
                    // entry of ProfileParents.student_array instead; a selected student with no
                    // studentImage key gives null, equals then throws, and the catch shows the
                    // dummyuser drawable.
                    String imageStudent = ProfileuserAdapter.StudentSelected.equals("") ? "" : student_array1.get(Integer.parseInt(ProfileuserAdapter.StudentSelected)).get("studentImage");
                    if (!imageStudent.equals("") && imageStudent != null) {
                        // The placeholder shows while the photo loads, and the error image
                        // replaces it if the load fails.
                        Picasso.with(DashBoardActivity._mContext)
                                .load(imageStudent)
                                .placeholder(R.drawable.dummyuser)
                                .error(R.drawable.dummyuser)
                                .into(ProfileParents.image_user);

                    }   else if (ProfileParents.student_array.get(0).get("studentImage") != null&&!ProfileParents.student_array.get(0).get("studentImage").equals("")) {
                        try {
                    Picasso.with(DashBoardActivity._mContext)
                            .load(ProfileParents.student_array.get(0).get("studentImage"))
                            .placeholder(R.drawable.dummyuser)
                            .error(R.drawable.dummyuser)
                            .into(ProfileParents.image_user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    // Any failure while picking the photo falls back to the bundled dummyuser
                    // image.
                    try {
                        Picasso.with(DashBoardActivity._mContext)
                                .load(R.drawable.dummyuser)
                                .placeholder(R.drawable.dummyuser)
                                .error(R.drawable.dummyuser)
                                .into(ProfileParents.image_user);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                    e.printStackTrace();
                }

                // Disables tapping the photo and hides the edit icon while this tab is visible.
                ProfileParents.image_user.setEnabled(false);
                ProfileParents.imgEdit.setVisibility(View.GONE);
            } catch (Exception e) {
                try {

                    e.printStackTrace();

                } catch (Exception c) {
                    c.printStackTrace();
                }
            }


        }
    }
}
