/*
 * Shows a teacher's homework rows in a RecyclerView and turns taps and long presses on a row into
 * navigation or deletion. onBindViewHolder fills each row from a TeacherHomeworkTableInfo: it
 * splits the "total/received/checked" submission string into a coloured count badge and adds the
 * subject, title, class or group name, the dates and an attachment icon. It also stores the row's
 * position in the tag of main_layout, and the holder's click handlers read that tag back to find
 * the row. A tap copies the row's fields into shared preferences and then commits a transaction
 * that adds a detail or draft-editing fragment to R.id.container. A long press on a row that is
 * not "Yes" opens a delete dialog aimed at the list's fragment.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.ETLHomeworkDetail;
import com.garronor.extramarks.homework.HomeworkDeatils;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * Each adapter keeps its own list of rows, filled by the constructor and replaced as a whole by
 * addArray.
 */
public class HomeworkListAdapter extends RecyclerView.Adapter<HomeworkListAdapter.HomeworkViewHolder> {

    /**
     * These fields belong to each adapter and are shared only with that adapter's holders.
     */
    ArrayList<TeacherHomeworkTableInfo> getAssignmentsList;
    /**
     * Writes into the preference files each time a row is tapped.
     */
    SharedPrefUtil pre_utils;
    /**
     * Must be a FragmentActivity, because the click and long-click handlers cast it to get the
     * support fragment manager.
     */
    Context _mContext;
    /**
     * from equal to "Search" (case ignored) stores is_search_enabled as true. setValueFor chooses
     * the IS_DASHBOARD flag: "homework" stores false, "dashboard" stores true, and any other value
     * writes nothing.
     */
    String from = "", setValueFor;
    /**
     * Set as the target of every fragment or dialog that a click opens, with request code 5 for
     * details and 2 for drafts and deletion. It also decides whether a long press can offer
     * deletion.
     */
    Fragment targetFragment;


    /**
     * The rows are copied into a new list, so adding to or removing from the caller's list later
     * changes nothing here until addArray is called.
     */
    public HomeworkListAdapter(Context mContext, String from_search, ArrayList<TeacherHomeworkTableInfo> list, Fragment target_fragment, String value_for) {
        this._mContext = mContext;
        this.from = from_search;
        this.setValueFor = value_for;
        pre_utils = new SharedPrefUtil(_mContext);
        this.targetFragment = target_fragment;
        getAssignmentsList = new ArrayList<>();
        getAssignmentsList.addAll(list);
    }

    /**
     * Replaces every row and then redraws the whole list, with no per-item animation.
     */
    public void addArray(ArrayList<TeacherHomeworkTableInfo> list) {
        getAssignmentsList.clear();
        getAssignmentsList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0 rows.
        return getAssignmentsList.size() > 0 ? getAssignmentsList.size() : 0;
    }

    /**
     * Examples: "7" gives 7, while "", "x", " 3" (not trimmed) and null give 0, because
     * Integer.parseInt throws NumberFormatException for each of these.
     */
    private static int parseOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        // Set again on every bind, so a recycled view always carries the position it currently
        // shows, which onClick and onLongClick parse back.
        holder.main_layout.setTag(position);
        // Non-numeric counts and attachments read as 0. Any other exception stops binding at that point.
        // The rest of the row keeps whatever a recycled view last showed.
        try {
            // Submission count is "total/received/checked"
            String[] counts = getAssignmentsList.get(position).getSubmissionCount().split("/");
            // Every bound row shows the count badge and hides the draft label.
            holder.count_layout.setVisibility(View.VISIBLE);
            holder.text_drft.setVisibility(View.GONE);
            // A string with fewer than three parts, such as "30/12", only resets the two counts to
            // 0. The total text and the badge colour are not touched in that case.
            if (counts.length > 2) {
                int receive_counts = parseOrZero(counts[1]);
                int checked_counts = parseOrZero(counts[2]);
                // Examples: "30/12/12" sets all_checked, and "30/12/5" sets checked_less. If
                // checked is above received, as in "30/5/7", neither colour is set.
                if (receive_counts != 0 && checked_counts != 0) {

                    // An empty total part, as in "/12/5", leaves the total text as it was.
                    if (counts[0].length() > 0) {
                        holder.total_receive_count.setText("/" + counts[0]);
                    }
                    holder.checked_count.setText(counts[2]);
                    holder.receive_count.setText(counts[1]);
                    if (receive_counts == checked_counts) {

                        holder.color_layout.setBackgroundResource(R.color.all_checked);

                    } else if (receive_counts > checked_counts) {

                        holder.color_layout.setBackgroundResource(R.color.checked_less);

                    }
                } else if ((checked_counts == 0) && (receive_counts != 0)) {

                    holder.color_layout.setBackgroundResource(R.color.zero_checked);
                    holder.receive_count.setText(counts[1]);
                    holder.checked_count.setText("0");
                    holder.total_receive_count.setText("/" + counts[0]);

                } else {

                    // Reached whenever received is 0, as in "30/0/0" or "30/0/4". Checked is shown
                    // as 0 even when its part is not zero.
                    holder.color_layout.setBackgroundResource(R.color.zero_recieved);
                    holder.checked_count.setText("0");
                    holder.receive_count.setText("0");
                    holder.total_receive_count.setText("/" + counts[0]);

                }
            } else {

                holder.checked_count.setText("0");
                holder.receive_count.setText("0");

            }
            /**
             * Server sync status icon
             * */
            holder.image_synced.setVisibility(View.GONE);
            // Only "1" (case ignored) picks the synced icon; any other value picks the not-synced
            // icon.
            if (getAssignmentsList.get(position).getServerSync().equalsIgnoreCase("1")) {
                holder.image_synced.setImageResource(R.drawable.ic_sync);
            } else {
                holder.image_synced.setImageResource(R.drawable.ic_not_synced);

            }


            // Trimmed so that " 2" still parses. A value above 0 puts the attach icon left of the
            // added date; one that is not a number counts as no attachment.
            int total_attachment = 0;
            try {
                total_attachment = Integer.parseInt(getAssignmentsList.get(position).getAttachment().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (total_attachment > 0) {

                holder.sub_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attach, 0, 0, 0);
            } else {
                holder.sub_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }


            holder.subject_title.setText(getAssignmentsList.get(position).getSubject_Name());
            holder.topic_title.setText(getAssignmentsList.get(position).getTitle());
            // The group id is trimmed and any "null" text is removed. If any characters remain,
            // the row shows the group name; otherwise it shows class and section, for example a
            // group id of "null" gives "8 A".
            if (getAssignmentsList.get(position).getGroupID().trim().replaceAll("null", "").length() > 0) {

                holder.class_name.setText(getAssignmentsList.get(position).getGroupName());

            } else {
                holder.class_name.setText(getAssignmentsList.get(position).getClass_Name() + " " + getAssignmentsList.get(position).getSection_Name());

            }

            // The target date appears only when DeviceCurrentDate.getDateMonth returns a non-empty
            // string. Otherwise the date and its title are made INVISIBLE rather than GONE, so
            // they still take up their space in the row.
            if (DeviceCurrentDate.getDateMonth(getAssignmentsList.get(position).getTarget_Date()).length() > 0) {
                holder.target_date.setVisibility(View.VISIBLE);
                holder.submission_title.setVisibility(View.VISIBLE);
                holder.target_date.setText(DeviceCurrentDate.getDateMonthYear(getAssignmentsList.get(position).getTarget_Date()));
            } else {

                holder.target_date.setVisibility(View.INVISIBLE);
                holder.submission_title.setVisibility(View.INVISIBLE);

            }

            // The added date is always formatted, with the attachment icon set earlier sitting to
            // its left.
            holder.sub_date.setText(DeviceCurrentDate.getDateMonthYear(getAssignmentsList.get(position).getDate()));


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the view itself; passing the parent
        // still applies its layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.inflate_homework_list, viewGroup, false);
        HomeworkViewHolder viewholder = new HomeworkViewHolder(v);
        return viewholder;
    }

    /**
     * Only main_layout listens for clicks and long clicks; the other views in the row only display
     * data.
     */
    public class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView text_drft;
        LinearLayout main_layout;
        TextView subject_title, sub_date, class_name, topic_title, target_date, total_receive_count,
                checked_count, receive_count, submission_title, total_checked_count;
        ImageView image_synced;
        RelativeLayout count_layout, color_layout;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            text_drft = itemView.findViewById(R.id.text_drft);
            color_layout = itemView.findViewById(R.id.color_layout);
            count_layout = itemView.findViewById(R.id.count_layout);
            main_layout = itemView.findViewById(R.id.main_layout);
            subject_title = itemView.findViewById(R.id.subject_title);
            sub_date = itemView.findViewById(R.id.sub_date);
            class_name = itemView.findViewById(R.id.class_name);
            topic_title = itemView.findViewById(R.id.topic_title);
            target_date = itemView.findViewById(R.id.target_date);
            total_receive_count = itemView.findViewById(R.id.total_receive_count);
            checked_count = itemView.findViewById(R.id.checked_count);
            receive_count = itemView.findViewById(R.id.receive_count);
            submission_title = itemView.findViewById(R.id.submission_title);
            total_checked_count = itemView.findViewById(R.id.total_checked_count);
            image_synced = itemView.findViewById(R.id.image_synced);
            // Registered once per holder, so the row is found from the view's tag when the event
            // happens, not from the holder's bind.
            main_layout.setOnClickListener(this);
            main_layout.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The tag holds the Integer set in onBindViewHolder. A view that was never bound would
            // have a null tag and throw here.
            int position = Integer.parseInt(v.getTag().toString());
            switch (v.getId()) {

                case R.id.main_layout:

                    String assignment_id;
                    String[] submission_counts = getAssignmentsList.get(position).getSubmissionCount().split("/");
                    if (submission_counts.length > 1) {
                        assignment_id = submission_counts[1];

                    }
                    // The id written to both preference files is the row's master id.
                    assignment_id = getAssignmentsList.get(position).getAssignment_master_id();
                    Log.e("master_id", assignment_id);
                    // The shared Singleton's backStackCount is set back to 0 before the new
                    // fragment is pushed.
                    Singleton.getInstance().backStackCount = 0;
                    // Marks that the details were opened from this list and not from the
                    // notification drawer.
                    pre_utils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
                    // Every preference write runs before the transaction commits, so the fields
                    // are stored by the time the new fragment is added.
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE, getAssignmentsList.get(position).getTitle());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID, assignment_id);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE, getAssignmentsList.get(position).getTarget_Date());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TARGET_DATE_TIME, getAssignmentsList.get(position).getDateTime());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_ADDED_DATE, getAssignmentsList.get(position).getDate());
                    // Group name and group id have any "null" text removed, so a stored value of
                    // "null" becomes "".
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_GROUP_NAME, getAssignmentsList.get(position).getGroupName().replace("null", ""));
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_GROUP_ID, getAssignmentsList.get(position).getGroupID().replace("null", ""));
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME, getAssignmentsList.get(position).getClass_Name());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME, getAssignmentsList.get(position).getSection_Name());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME, getAssignmentsList.get(position).getSubject_Name());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_INCREMENT_ID, getAssignmentsList.get(position).getAuto_Increment_Key());

                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_ID, getAssignmentsList.get(position).getClass_st());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_ID, getAssignmentsList.get(position).getSection());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_ID, getAssignmentsList.get(position).getSubjectId());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBMISSION_COUNT, getAssignmentsList.get(position).getSubmissionCount());

                    // Any from value other than "Search" (case ignored) stores false, which also
                    // clears a flag left by an earlier search tap.
                    if (from.equalsIgnoreCase("Search")) {
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, true);
                    } else {
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, false);

                    }
                    // Teacher_HW_CACHE gets its own copies of the tablet id, the assignment id and
                    // the auto id, next to the copies in the details file.
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "tablet_homework_id", getAssignmentsList.get(position).getTablet_homework_id());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id", assignment_id);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.AUTO_ID, getAssignmentsList.get(position).getAuto_Increment_Key());

                    // The device check uses the static MainDashBord.currentActivity, while the
                    // fragment manager comes from _mContext.
                    if (AppConstant.isTablet(MainDashBord.currentActivity)) {

                        // Only a status of "yes" (case ignored) opens the detail view on tablets;
                        // any other status opens CreateHomework in draft mode.
                        if (getAssignmentsList.get(position).getAssignment_Status().equalsIgnoreCase("yes")) {


                            HomeworkDeatils detailfragment = new HomeworkDeatils();
                            detailfragment.setTargetFragment(targetFragment, 5);
                            FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager()
                                    .beginTransaction().addToBackStack(null).add(R.id.container, detailfragment);
                            transaction.commit();


                        } else {


                            Bundle b = new Bundle();
                            // The "comming_from" key with the value "draft" is the argument that
                            // CreateHomework receives for this row.
                            b.putString("comming_from", "draft");
                            CreateHomework createFrag = new CreateHomework();
                            createFrag.setTargetFragment(targetFragment, 2);
                            createFrag.setArguments(b);
                            FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, createFrag);
                            transaction.commit();

                        }
                    } else {
                        // On devices that are not tablets every row opens ETLHomeworkDetail,
                        // whatever its status.
                        ETLHomeworkDetail detailfragment = new ETLHomeworkDetail();
                        detailfragment.setTargetFragment(targetFragment, 5);
                        FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager()
                                .beginTransaction().addToBackStack(null).add(R.id.container, detailfragment);
                        transaction.commit();


                    }

                    // Hides the dashboard's toolbar icon and notification bell through static
                    // fields, which must already be set by MainDashBord.
                    MainDashBord.toolbar_icon.setVisibility(View.GONE);
                    MainDashBord.notificationBell.setVisibility(View.GONE);
                    if (setValueFor.equalsIgnoreCase("homework")) {
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD, false);


                    } else if (setValueFor.equalsIgnoreCase("dashboard")) {
                        // Only the dashboard entry point sets the toolbar title, to "Homework".
                        MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                        MainDashBord.toolbarTitle.setText("Homework");
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD, true);

                    }
                    break;

            }
        }


        @Override
        public boolean onLongClick(View v) {
            // Reads the same position tag as onClick.
            int pos = Integer.parseInt(v.getTag().toString());
            // Only rows whose status is not "Yes" offer deletion, and only where the list's fragment
            // can delete. The dialog gets both the master id and the tablet id.
            if (targetFragment instanceof DeleteContentDialog.UpdateDeleteRecord
                    && !getAssignmentsList.get(pos).getAssignment_Status().equalsIgnoreCase("Yes")) {
                DeleteContentDialog dialog = new DeleteContentDialog();
                Bundle b = new Bundle();
                // The dialog gets its title and button labels through the bundle, along with both
                // ids.
                b.putString("title", _mContext.getResources().getString(R.string.delete_homework));
                b.putString("button_right", "Yes");
                b.putString("button_left", "No");
                b.putString("id", getAssignmentsList.get(pos).getAssignment_master_id());
                b.putString("tab_id", getAssignmentsList.get(pos).getTablet_homework_id());
                dialog.setArguments(b);
                // Request code 2 aims the dialog's result at the list fragment, which the check
                // above requires to implement UpdateDeleteRecord.
                dialog.setTargetFragment(targetFragment, 2);
                // Shown with the activity's support fragment manager, so _mContext must be a
                // FragmentActivity here as well.
                dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
                return true;
            }
            // For other rows, returning false leaves the event unconsumed, so a normal click can
            // still follow.
            return false;
        }
    }

}
