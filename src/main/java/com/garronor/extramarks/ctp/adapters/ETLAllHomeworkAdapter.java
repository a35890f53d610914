/*
 * Binds teacher homework records to list rows and opens a record's detail screen or delete prompt
 * from a tap on its row. The adapter keeps a private copy of the records, which addArray replaces
 * wholesale, and each bound row's position is stored as the row layout's tag so the click handlers
 * can find the record. A tap first copies the record's fields into shared preferences and only
 * then adds the detail fragment, while a long press opens a delete dialog. Both screens get
 * targetFragment as their target, with request codes 5 and 2, so their results go back to the same
 * fragment.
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
import com.garronor.extramarks.homework.ETLHomeworkDetail;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * Lists homework rows. The view holder is an inner class that reads this adapter's fields, so
 * each adapter keeps its own list, context and target.
 */
public class ETLAllHomeworkAdapter extends RecyclerView.Adapter<ETLAllHomeworkAdapter.HomeworkViewHolder> {

    /**
     * Must be a FragmentActivity, because the click handlers cast it to one to reach the support
     * fragment manager.
     */
    Context _mContext;
    /**
     * Compared case-insensitively with "Search" on a tap to set the is_search_enabled flag.
     */
    String from = "";
    /**
     * Becomes the target of the detail fragment (request code 5) and of the delete dialog (request
     * code 2).
     */
    Fragment targetFragment;
    ArrayList<TeacherHomeworkTableInfo> getAssignmentsList;
    SharedPrefUtil pre_utils;
    /**
     * "homework" or "dashboard" decides the IS_DASHBOARD flag on a tap; any other value writes no
     * flag.
     */
    String setValueFor;

    public ETLAllHomeworkAdapter(Context context, String from_, ArrayList<TeacherHomeworkTableInfo> list, Fragment target_fragment, String value_for) {
        this._mContext = context;
        this.from = from_;
        setValueFor = value_for;
        pre_utils = new SharedPrefUtil(_mContext);
        this.targetFragment = target_fragment;
        // The records are copied, so later changes to the caller's list don't reach the rows until
        // addArray is called.
        getAssignmentsList = new ArrayList<>();
        getAssignmentsList.addAll(list);
    }

    /**
     * Replaces all records with the given ones, keeping the adapter's own list object, and redraws
     * every row.
     */
    public void addArray(
            ArrayList<TeacherHomeworkTableInfo> subjectsArraylist) {
        getAssignmentsList.clear();
        getAssignmentsList.addAll(subjectsArraylist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (getAssignmentsList.size() > 0) ? getAssignmentsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final HomeworkViewHolder viewHolder, int position) {
        // The tag is set before the try, so a row still carries its position for the click
        // handlers even if binding fails below.
        viewHolder.main_layout.setTag(position);
        try {
            // The submission count is split on "/" into total, received and checked; for example
            // "30/25/10" gives total 30, received 25 and checked 10.
            String[] count = getAssignmentsList.get(position).getSubmissionCount().split("/");
            viewHolder.count_layout.setVisibility(View.VISIBLE);
            viewHolder.text_drft.setVisibility(View.GONE);
            // Three or more parts show the counts; fewer, such as "30/25" or an empty value, show
            // the draft label instead. A non-numeric received or checked part throws, and the
            // outer catch then skips the rest of this row.
            if (count.length > 2) {
                int recived = Integer.parseInt(count[1]);
                int checked = Integer.parseInt(count[2]);
                // When both counts are non-zero, "30/25/25" colours the row all_checked and
                // "30/25/10" colours it checked_less. The total is shown only when its part is
                // non-empty.
                if (recived != 0 && checked != 0) {
                    if (count[0].length() > 0)
                        viewHolder.total_receive_count.setText("/" + count[0]);
                    viewHolder.checked_count.setText(count[2]);
                    viewHolder.receive_count.setText(count[1]);
                    if (recived == checked) {
                        viewHolder.color_layout.setBackgroundResource(R.color.all_checked);
                    } else if (recived > checked) {
                        viewHolder.color_layout.setBackgroundResource(R.color.checked_less);
                    }

                } else if (checked == 0 && recived != 0) {
                    // Received but none checked, e.g. "30/25/0", shows 25 received and 0 checked
                    // with the zero_checked colour.
                    viewHolder.color_layout.setBackgroundResource(R.color.zero_checked);
                    viewHolder.receive_count.setText(count[1]);
                    viewHolder.checked_count.setText("0");
                    viewHolder.total_receive_count.setText("/" + count[0]);
                } else {
                    // The remaining case is received 0: both "30/0/0" and "30/0/5" show both
                    // counts as 0 with the zero_recieved colour.
                    viewHolder.color_layout.setBackgroundResource(R.color.zero_recieved);
                    viewHolder.checked_count.setText("0");
                    viewHolder.receive_count.setText("0");
                    viewHolder.total_receive_count.setText("/" + count[0]);
                }

            } else {
                viewHolder.count_layout.setVisibility(View.INVISIBLE);
                viewHolder.text_drft.setVisibility(View.VISIBLE);
            }
            // The sync icon stays hidden; its image is still picked from the server sync flag,
            // where "1" selects ic_sync.
            viewHolder.image_synced.setVisibility(View.GONE);
            if (getAssignmentsList.get(position).getServerSync().equalsIgnoreCase("1")) {
                viewHolder.image_synced.setImageResource(R.drawable.ic_sync);
            } else {
                viewHolder.image_synced.setImageResource(R.drawable.ic_not_synced);
            }
            // The attachment value must be a whole number after trimming. Anything else counts as
            // no attachment.
            int attachments = 0;
            try {
                attachments = Integer.parseInt(getAssignmentsList.get(position).getAttachment().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A positive attachment count puts the attach icon to the left of the added date;
            // otherwise any icon left from a recycled row is cleared.
            if (attachments > 0) {
                viewHolder.sub_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attach, 0, 0, 0);
            } else {
                viewHolder.sub_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            viewHolder.subject_title.setText(getAssignmentsList.get(position).getSubject_Name());
            viewHolder.topic_title.setText(getAssignmentsList.get(position).getTitle());
            // A group id that is blank or only "null" (after trimming and removing every "null")
            // means the homework is for a class section, so class and section names are shown;
            // otherwise the group name is shown.
            if (getAssignmentsList.get(position).getGroupID().trim().replaceAll("null", "").length() > 0) {
                viewHolder.class_name.setText(getAssignmentsList.get(position).getGroupName());
            } else {
                viewHolder.class_name.setText(getAssignmentsList.get(position).getClass_Name() + " " + getAssignmentsList.get(position).getSection_Name());
            }

            // The submission label and target date appear only when the target date formats to
            // non-empty text. INVISIBLE hides them while the row keeps their space.
            if (DeviceCurrentDate.getDateMonth(getAssignmentsList.get(position).getTarget_Date()).length() > 0) {
                viewHolder.target_date.setVisibility(View.VISIBLE);
                viewHolder.submission_title.setVisibility(View.VISIBLE);
                viewHolder.target_date.setText(DeviceCurrentDate.getDateMonthYear(getAssignmentsList.get(position).getTarget_Date()));
            } else {
                viewHolder.target_date.setVisibility(View.INVISIBLE);
                viewHolder.submission_title.setVisibility(View.INVISIBLE);
            }
            viewHolder.sub_date.setText(DeviceCurrentDate.getDateMonthYear(getAssignmentsList.get(position).getDate()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies its layout parameters.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_homework_list, viewGroup, false);
        HomeworkViewHolder viewholder = new HomeworkViewHolder(v);
        return viewholder;
    }


    public class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView text_drft, subject_title, topic_title, class_name, submission_title, sub_date, total_receive_count, checked_count, receive_count, total_checked_count, target_date;
        LinearLayout main_layout;
        ImageView image_synced;
        RelativeLayout count_layout, color_layout;

        public HomeworkViewHolder(View v) {
            super(v);
            text_drft = (TextView) v.findViewById(R.id.text_drft);

            color_layout = (RelativeLayout) v.findViewById(R.id.color_layout);
            count_layout = (RelativeLayout) v.findViewById(R.id.count_layout);
            main_layout = (LinearLayout) v.findViewById(R.id.main_layout);
            subject_title = (TextView) v.findViewById(R.id.subject_title);
            sub_date = (TextView) v.findViewById(R.id.sub_date);
            class_name = (TextView) v.findViewById(R.id.class_name);
            topic_title = (TextView) v.findViewById(R.id.topic_title);
            target_date = (TextView) v.findViewById(R.id.target_date);
            total_receive_count = (TextView) v.findViewById(R.id.total_receive_count);
            checked_count = (TextView) v.findViewById(R.id.checked_count);
            receive_count = (TextView) v.findViewById(R.id.receive_count);
            submission_title = (TextView) v.findViewById(R.id.submission_title);
            total_checked_count = (TextView) v.findViewById(R.id.total_checked_count);
            image_synced = (ImageView) v.findViewById(R.id.image_synced);
            // The row takes both the click and the long click (which offers the delete dialog).
            main_layout.setOnClickListener(this);
            main_layout.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Reads the position stored by onBindViewHolder. The switch matches only main_layout,
            // the one view given this listener.
            int position = Integer.parseInt(view.getTag().toString());

            switch (view.getId()) {
                case R.id.main_layout:
                    String[] count = getAssignmentsList.get(position).getSubmissionCount().split("/");
                    if (count.length > 1) {
                        String checked_count = count[1];
                    }
                    String assignment_id = getAssignmentsList.get(position).getAssignment_master_id();
                    Log.e("master_id",assignment_id);
                    // Resets the shared back-stack counter and writes false to the
                    // from-notification flag before the detail screen opens.
                    Singleton.getInstance().backStackCount = 0;
                    pre_utils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE, getAssignmentsList.get(position).getTitle());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID, assignment_id);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE, getAssignmentsList.get(position).getTarget_Date());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TARGET_DATE_TIME, getAssignmentsList.get(position).getDateTime());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_ADDED_DATE, getAssignmentsList.get(position).getDate());
                    // Group name and id have every "null" substring removed, so a missing group is
                    // stored as an empty string.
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
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.DESCRIPTION, getAssignmentsList.get(position).getContent());
                    // Stores whether the list came from a search, based on the constructor's from
                    // value.
                    if (from.equalsIgnoreCase("Search")) {
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, true);
                    } else {
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, false);
                    }
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "tablet_homework_id", getAssignmentsList.get(position).getTablet_homework_id());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id", assignment_id);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.AUTO_ID, getAssignmentsList.get(position).getAuto_Increment_Key());

                    // The detail fragment is added over the list in R.id.container rather than
                    // replacing it, and it goes on the back stack so Back removes it and shows the
                    // list again. Its target is targetFragment with request code 5.
                    ETLHomeworkDetail detailfragment = new ETLHomeworkDetail();
                    detailfragment.setTargetFragment(targetFragment, 5);
                    FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.container, detailfragment);
                    transaction.commit();
                    // MainDashBord's toolbar views are static fields; the toolbar icon and
                    // notification bell are hidden for the detail screen.
                    MainDashBord.toolbar_icon.setVisibility(View.GONE);
                    MainDashBord.notificationBell.setVisibility(View.GONE);
                    // "homework" writes false to IS_DASHBOARD; "dashboard" sets the toolbar title
                    // to "Homework" and writes true; any other value leaves both untouched.
                    if(setValueFor.equalsIgnoreCase("homework")){
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.IS_DASHBOARD,false);
                    }else if(setValueFor.equalsIgnoreCase("dashboard")){
                        MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                        MainDashBord.toolbarTitle.setText("Homework");
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.IS_DASHBOARD,true);
                    }
                default:
                    break;
            }


        }

        @Override
        public boolean onLongClick(View view) {
            int pos=Integer.parseInt(view.getTag().toString());
            // Only records whose status is not "Yes", compared case-insensitively, offer deletion,
            // and for those the long press is consumed.
            if(!getAssignmentsList.get(pos).getAssignment_Status().equalsIgnoreCase("Yes")){
            DeleteContentDialog dialog = new DeleteContentDialog();
            Bundle b = new Bundle();
            b.putString("title", _mContext.getResources().getString(R.string.delete_homework));
            b.putString("button_right", "Yes");
            b.putString("button_left", "No");
            // The dialog gets both the master id and the tablet id of the record, with
            // targetFragment as its target under request code 2.
            b.putString("id", getAssignmentsList.get(pos).getAssignment_master_id());
            b.putString("tab_id", getAssignmentsList.get(pos).getTablet_homework_id());
            dialog.setArguments(b);
            dialog.setTargetFragment(targetFragment, 2);
            dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
            return true;}

            // Returning false leaves the long press unconsumed, so its release still opens the row.
            return false;
        }
    }
}
