/*
 * Lists the user's students, each a map of string fields, in the profile dropdown and switches the
 * app to the student tapped. A tap copies that student's fields into the public static fields,
 * which hold the selected student for the whole app. It then saves the student id through
 * SaveSharedPreference, loads the photo into the dashboard's profile image, shows HomeActivity in
 * R.id.main and closes the dashboard dialog. Rows are filled only when a new view is inflated; a
 * recycled view comes back as it was, with the text and click target of the position it was made
 * for.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.HomeActivity;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ProfileuserAdapter extends BaseAdapter {
    /**
     * Each map is read with the keys studentID, studentName, studentImage, classTeacher, adm_no,
     * studentClass, studentSection and userID; a missing key reads as null.
     */
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();

    ViewHolder holder;
    /**
     * The selected student's fields start as empty strings and keep the last tapped student's
     * values until another row is tapped.
     */
    public static String StudentID = "";
    public static String StudentSelected = "";
    public static String StudentName = "";
    public static String StudentImage = "";
    public static String ClassTeacher = "";
    public static String Adm_no = "";
    public static String studentClass = "";
    public static String studentSection = "";
    public static String Student_user_Id = "";
    String Request = "";
    JSONObject jobj;
    LayoutInflater inflater;
    String student_image;

    /**
     * The context argument is not kept; inflation and image loading use
     * DashBoardActivity._mContext instead.
     */
    public ProfileuserAdapter(Context context,
                              ArrayList<HashMap<String, String>> arraylist) {
        data = arraylist;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null for every position, so a row's map cannot be fetched through it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            resultp = data.get(position);
            LayoutInflater inflater = ((Activity) DashBoardActivity._mContext).getLayoutInflater();
            // Inflated from the dashboard activity's static context, which must be an Activity or
            // the cast throws.
            convertView = inflater.inflate(R.layout.alertdialog_profile, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.username);
            holder.ClassTName = (TextView) convertView.findViewById(R.id.ClassTName);
            holder.AdmissionNo = (TextView) convertView.findViewById(R.id.admissionNo);
            holder.profile = (ImageView) convertView.findViewById(R.id.profile1);
            holder.profiledropdown = (LinearLayout) convertView.findViewById(R.id.profiledropdown);

            if (data != null) {
                if (data.size() > 0) {
                    // The name line is built as name, class and section, so "Asha", "5" and "B"
                    // show as "Asha (5-B)".
                    holder.ClassTName.setText(data.get(position).get("classTeacher"));
                    holder.AdmissionNo.setText(data.get(position).get("adm_no"));
                    holder.name.setText(data.get(position).get("studentName") +
                            " (" + data.get(position).get("studentClass") +
                            "-" + data.get(position).get("studentSection") + ")");
                    student_image = data.get(position).get("studentImage");
                }
            }

            ImageView image = holder.profile;
            try {
                // A null or empty image URL shows the dummyuser picture directly; otherwise
                // Picasso loads the image asynchronously and falls back to dummyuser if the load
                // fails.
                if (student_image != null && !student_image.equalsIgnoreCase("")) {
                    Picasso.with(DashBoardActivity._mContext).load(student_image).
                            error(R.drawable.dummyuser).
                            into(holder.profile);
                } else {
                    image.setImageResource(R.drawable.dummyuser);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            holder.profiledropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data != null) {
                            if (data.size() > 0) {
                                // The fields are read from the list at tap time, using the
                                // position captured when the view was inflated.
                                StudentID = data.get(position).get("studentID");
                                StudentName = data.get(position).get("studentName");
                                StudentImage = data.get(position).get("studentImage");
                                ClassTeacher = data.get(position).get("classTeacher");
                                Adm_no = data.get(position).get("adm_no");
                                studentSection = data.get(position).get("studentSection");
                                studentClass = data.get(position).get("studentClass");
                                Student_user_Id = data.get(position).get("userID");
                                // The position is stored as text, so a tap on the third row gives
                                // "2".
                                StudentSelected = position+"";

                                SaveSharedPreference.setSTUDENTID(DashBoardActivity._mContext,data.get(position).get("studentID"));

                                // An empty image leaves the dashboard's profile picture as it was.
                                if (StudentImage != null && !StudentImage.equalsIgnoreCase("")) {
                                    Picasso.with(DashBoardActivity._mContext).load(StudentImage).
                                            error(R.drawable.dummyuser).into(DashBoardActivity.profiledialog);
                                }
                                Fragment fragment = null;
                                HomeActivity homef = new HomeActivity();
                                fragment = homef;
                                // replace is used without addToBackStack, so Back does not return
                                // to the screen shown before the switch.
                                if (fragment != null) {
                                    ((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.main, fragment).commit();
                                }
                            }
                        }
                        // The arrow reset and dialog dismiss also run when data is empty, but they
                        // are skipped if anything above throws, because the catch wraps them too.
                        DashBoardActivity.imgarrow.setImageResource(R.drawable.arrrow_dwon);
                        DashBoardActivity.dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The holder is stored on the view so the recycled branch can fetch it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;

    }

    static class ViewHolder {
        TextView name, ClassTName, AdmissionNo;
        ImageView profile;
        LinearLayout profiledropdown;
    }
}
