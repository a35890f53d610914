/*
 * Shows one teacher homework entry. The views are first filled from shared-preference values.
 * showHomewrokData then reads rows from the homework table whose master_ID matches the cached
 * assignment id; if any are found, it overwrites the title, the HTML description and the subject
 * from the first row. Attachments come from the static attachments array of
 * ETLHomeworkDetailFragment. settingAttechmentList turns them into display names, full URLs and
 * local download paths, then installs an adapter on a horizontal RecyclerView that both the arrow
 * and the attachment title can show or hide.
 */
package com.garronor.extramarks.homework;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.SubActivityAdapter1;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ETlHomeworkViewFragment extends Fragment {

    TextView title, teacherName, subjectName;
    HtmlTextView textDiscription;

    SharedPrefUtil pref_Utils;
    DBhelper helper;

    View view;

    ImageView img_arrow_series;
    RelativeLayout attachment_lay;
    TextView attachmentTitle;
    SubActivityAdapter1 mAdapter;
    RecyclerView mAttachmentList;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Parallel lists rebuilt on each settingAttechmentList call: display names and full URLs, one
     * entry per attachment, in input order.
     */
    public ArrayList<String> titleArrayList, full_Path_List;
    /**
     * Maps each file name to its local download path; a repeated file name keeps only its last
     * path, while the two lists keep both entries.
     */
    public Map<String, String> filetoupload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.etl_homework_view, container, false);

        title = (TextView) view.findViewById(R.id.topic);
        teacherName = (TextView) view.findViewById(R.id.teacher_name);
        subjectName = (TextView) view.findViewById(R.id.subject_name);
        textDiscription = (HtmlTextView) view.findViewById(R.id.discription_text);
        textDiscription.setMovementMethod(new ScrollingMovementMethod());

        pref_Utils = new SharedPrefUtil(getActivity());
        helper = DBhelper.getInstance();

        // These preference values only fill the view until showHomewrokData runs, which replaces
        // title, description and subject when a database row is found; the teacher name comes from
        // the user details in both places.
        title.setText(pref_Utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE));
        textDiscription.setHtml(pref_Utils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.DESCRIPTION), new HtmlResImageGetter(textDiscription));
        teacherName.setText(pref_Utils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
        subjectName.setText(pref_Utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME));

        attachment_lay = (RelativeLayout) view.findViewById(R.id.attachment_lay);

        // The list and its layout manager must exist before showHomewrokData runs, because that
        // method sets the adapter on mAttachmentList; mAdapter is only assigned in
        // settingAttechmentList, which sets the adapter again.
        try {
            mLayoutManager = new LinearLayoutManager(MainDashBord._mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            mAttachmentList = (RecyclerView) view.findViewById(R.id.horizontalList);
            mAttachmentList.setHasFixedSize(true);
            mAttachmentList.setAdapter(mAdapter);
            mAttachmentList.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_arrow_series = (ImageView) view.findViewById(R.id.img_arrow_series);
        img_arrow_series.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Animation animationdown = AnimationUtils.loadAnimation(MainDashBord._mContext, R.anim.scale_down);
                Animation animationup = AnimationUtils.loadAnimation(MainDashBord._mContext, R.anim.scale_up);

                try {
                    // Collapsing plays the scale-down animation first, and a Handler posted from
                    // this click hides the list after 500 ms, so the list stays on screen while it
                    // animates; expanding shows the list at once with the scale-up animation.
                    if (mAttachmentList.getVisibility() == View.VISIBLE) {
                        img_arrow_series.setImageResource(R.drawable.doen_arrow);
                        mAttachmentList.startAnimation(animationdown);
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                mAttachmentList.setVisibility(View.GONE);
                            }
                        };
                        new Handler().postDelayed(r, 500);
                    } else {
                        img_arrow_series.setImageResource(R.drawable.up_arrow);
                        mAttachmentList.startAnimation(animationup);
                        mAttachmentList.setVisibility(View.VISIBLE);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

        });

        attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
        // Must run after attachment_lay, mAttachmentList, img_arrow_series and attachmentTitle are
        // looked up, because it writes to each of them.
        showHomewrokData("Teacher_Home_Work");


        attachmentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list with no animation and leaves the arrow icon unchanged.
                if (mAttachmentList.getVisibility() == View.VISIBLE) {
                    mAttachmentList.setVisibility(View.GONE);
                } else {
                    mAttachmentList.setVisibility(View.VISIBLE);
                }
            }
        });


        return view;
    }


    /**
     * Uses only the first matching row; with no rows, the preference values stay on screen and the
     * attachment area is left as it is. Any exception, including one from reading the attachments
     * array, is logged and can leave the views partly updated.
     */
    private void showHomewrokData(String table_name) {

        String assignment_id = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id");
        // Escape quotes so the id cannot break out of the SQL literal
        String safeAssignmentId = assignment_id == null ? null : assignment_id.replace("'", "''");

        ArrayList<TeacherHomeworkTableInfo> mTeacherHomeworkTableList = new ArrayList<>();

        try {
            // A null assignment id is concatenated as the text null, so the query then looks for
            // master_ID='null'.
            String fetchquery = "SELECT * FROM " + table_name + " WHERE master_ID='" + safeAssignmentId + "'";

            Cursor cursor = helper.fetchData(fetchquery);
            mTeacherHomeworkTableList = helper.fetchHomeworkFromCursor(cursor);

            ArrayList<String> str=null;
            cursor.close();

            if (mTeacherHomeworkTableList.size() > 0) {
                title.setText(mTeacherHomeworkTableList.get(0).getTitle());
                textDiscription.setHtml(mTeacherHomeworkTableList.get(0).getContent(), new HtmlResImageGetter(textDiscription));
                teacherName.setText(pref_Utils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME));
                subjectName.setText(mTeacherHomeworkTableList.get(0).getSubject_Name());

                Log.d("group-name",""+mTeacherHomeworkTableList.get(0).getGroupName());

                // A null or empty attachments array hides the attachment area and leaves str null,
                // so settingAttechmentList is not called.
                if (ETLHomeworkDetailFragment.attachments != null && ETLHomeworkDetailFragment.attachments.length() > 0) {
                    str = new ArrayList<>();
                    attachment_lay.setVisibility(View.VISIBLE);
                    for (int i = 0; i < ETLHomeworkDetailFragment.attachments.length(); i++) {
                        str.add(ETLHomeworkDetailFragment.attachments.getString(i));
                    }
                } else {
                    attachment_lay.setVisibility(View.GONE);
                }

                if (str != null) {
                    // Entries are joined with line breaks, so a comma inside a file name stays
                    // part of that entry and no entry gains a leading space.
                    settingAttechmentList("ACTIVE", TextUtils.join("\n", str));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with status ACTIVE and input "docs/a.pdf\nb.png": the split gives two entries. The
     * first has its last slash at index 4, so its name is a.pdf. The second has no slash, so the
     * whole entry is its name. Both get the portal prefix as their full URL and the daily diary
     * download directory plus the name as their local path, and the title reads 2 attachments.
     */
    private void settingAttechmentList(String status, String attached_Files) {
        Log.e("status", status);
        titleArrayList = new ArrayList<>();
        full_Path_List = new ArrayList<>();
        filetoupload = new HashMap<>();

        try {
            // Strip list brackets and quotes before splitting into file entries
            if (attached_Files.contains("[")) {
                // replace removes every occurrence, so brackets or quotes inside a file name are
                // dropped as well.
                attached_Files = attached_Files.replace("[", "");
                attached_Files = attached_Files.replace("]", "");
            }
            if (attached_Files.contains("\"")) {
                attached_Files = attached_Files.replace("\"", "");
            }

            // Input that is blank after stripping adds nothing to the lists and leaves the
            // adapter, the title and the arrow unchanged.
            if (attached_Files != null && attached_Files.trim().length() > 0) {
                String[] attach_Files = attached_Files.split("\n");

                for (int i = 0; i < attach_Files.length; i++) {
                    if (attach_Files[i].contains("/")) {
                        int j = attach_Files[i].lastIndexOf('/');
                        if (j >= 0) {
                            String fileName = attach_Files[i].substring(j + 1);
                            titleArrayList.add(fileName);
                            full_Path_List.add("http://portal.example/" + attach_Files[i]);

                            // Inactive status, compared ignoring case, puts the local path in a
                            // Drafts/ subfolder; the ACTIVE status passed by showHomewrokData does
                            // not.
                            if (status.equalsIgnoreCase("Inactive")) {
                                filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY + "Drafts/" + fileName);
                            } else {
                                filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY + fileName);
                            }
                        }
                    } else {
                        titleArrayList.add(attach_Files[i]);
                        full_Path_List.add("http://portal.example/" + attach_Files[i]);
                        if (status.equalsIgnoreCase("Inactive")) {
                            filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY+"Drafts/"+attach_Files[i]);
                        } else {
                            filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY + attach_Files[i]);
                        }
                    }
                }

                Log.e("list", filetoupload.toString());

                // More than one entry gives the plural label; exactly one gives "1 attachment".
                if (full_Path_List.size() > 1) {
                    attachmentTitle.setText(full_Path_List.size() + " attachments");
                } else {
                    attachmentTitle.setText(full_Path_List.size() + " attachment");
                }

                // This method only shows the arrow and never hides it.
                if (full_Path_List.size() > 0) {
                    img_arrow_series.setVisibility(View.VISIBLE);
                }

                // Each call replaces any earlier adapter with one over the new URL list and shows
                // the list expanded.
                mAdapter = new SubActivityAdapter1(MainDashBord._mContext, full_Path_List);
                mAttachmentList.setAdapter(mAdapter);
                mAttachmentList.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
