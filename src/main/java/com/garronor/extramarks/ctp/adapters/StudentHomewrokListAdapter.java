/*
 * Shows a student's homework as RecyclerView rows and opens the homework's detail screen when a
 * row is tapped. The constructor copies the given items and falls back to
 * MainDashBord.currentActivity when no context is passed. onBindViewHolder sets each row's dates,
 * colours and icons from the item's status, remark, marks, attachment and sync fields, and tags
 * the clickable views with the position. The holder's onClick reads that position and writes
 * several preference flags based on the adapter's from and fromHomeOrDashboardVal values. It then
 * stacks a StudentHomeworkDetails fragment in the container and adjusts the dashboard toolbar
 * through MainDashBord's static fields.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.student.StudentHomeworkDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * Lists a student's homework. _mContext, prefUtils and modelList belong to each instance and are
 * shared only with that instance's holders.
 */
public class StudentHomewrokListAdapter extends RecyclerView.Adapter<StudentHomewrokListAdapter.StudentHomeworkViewHolder> {

    Context _mContext;
    SharedPrefUtil prefUtils;
    ArrayList<StudentHomeworkMetadata> modelList;
    Fragment targetFragment;
    /**
     * Compared case-insensitively with "homework" and "dashboard" in onClick; any other value
     * changes neither the toolbar nor IS_DASHBOARD.
     */
    String fromHomeOrDashboardVal = "";
    /**
     * When it equals "Search" in any case, onClick stores is_search_enabled as true under
     * Teacher_HW_CACHE, otherwise false.
     */
    String from = "";

    public StudentHomewrokListAdapter(Context current_activity, String from, ArrayList<StudentHomeworkMetadata> result, Fragment target, String fromHomeOrDashboardVal) {
        this._mContext = current_activity;
        // A null context falls back to the dashboard's current activity; prefUtils and the colour
        // lookups in onBind both depend on this context.
        if (_mContext == null)
            _mContext = MainDashBord.currentActivity;
        this.prefUtils = new SharedPrefUtil(_mContext);
        this.modelList = new ArrayList<StudentHomeworkMetadata>();
        this.modelList.addAll(result);
        this.targetFragment = target;
        this.fromHomeOrDashboardVal = fromHomeOrDashboardVal;
        this.from = from;
    }

    @Override
    public int getItemCount() {
        System.out.println("" + modelList.size());
        // The ternary returns size() either way, so an empty list gives zero rows.
        return (modelList.size() > 0) ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(StudentHomeworkViewHolder viewHolder,
                                 final int position) {
        // Tags are set before the size check on the five views that have the holder as click
        // listener, so onClick can always parse an index from them.
        viewHolder.parent_layout.setTag(position);
        viewHolder.detail_layout.setTag(position);
        viewHolder.submission_title.setTag(position);
        viewHolder.subject_title.setTag(position);
        viewHolder.topic_title.setTag(position);

        if (modelList.size() > 0) {
            try {

                // Pending and Draft both show the target date in the "less checked" colour, and
                // only Draft shows the badge. Submitted shows the reply date instead. draft_status
                // is set only for pending and Draft. For those two and submitted, the title, date
                // and colours are set, so other statuses keep what a previous bind left.
                // Submitted hides the badge.
                if (modelList.get(position).getStatus().equalsIgnoreCase("pending") || modelList.get(position).getStatus().equalsIgnoreCase("Draft")) {
                    viewHolder.submission_title.setText("Submission: ");
                    viewHolder.submission_date.setText(DeviceCurrentDate.getDateMonth(modelList.get(position).getTargetDate()));
                    viewHolder.submission_title.setTextColor(_mContext.getResources().getColor(R.color.checked_less));
                    viewHolder.submission_date.setTextColor(_mContext.getResources().getColor(R.color.checked_less));
                    if(modelList.get(position).getStatus().equalsIgnoreCase("Draft")){
                        viewHolder.draft_status.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.draft_status.setVisibility(View.GONE);
                    }
                } else if (modelList.get(position).getStatus().equalsIgnoreCase("submitted")) {
                    viewHolder.submission_date.setText(DeviceCurrentDate.getDateMonth(modelList.get(position).getReply_submission_date()));
                    viewHolder.submission_title.setText("Submitted: ");
                    viewHolder.draft_status.setVisibility(View.GONE);
                    viewHolder.submission_title.setTextColor(_mContext.getResources().getColor(R.color.all_checked));
                    viewHolder.submission_date.setTextColor(_mContext.getResources().getColor(R.color.all_checked));
                }
                // The added date is set inside the try, so an exception in the status branch skips
                // it and the row keeps a date from an earlier bind.
                viewHolder.sub_date.setText(DeviceCurrentDate.getDateMonth(modelList.get(position).getAdded_date()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These run outside the try, so they are set even when the status or date step failed.
            viewHolder.subject_title.setText(modelList.get(position).getSubject_name());
            viewHolder.topic_title.setText(modelList.get(position).getAssignment_title());


            String remarkText = modelList.get(position).getRemark();
            String markText = modelList.get(position).getMarks();
            // A non-empty remark or non-empty marks shows the revert icon; its "checked" or
            // "unchecked" tag is read by onClick and passed to the detail screen as "remark".
            if ((remarkText != null && remarkText.length() > 0) || (markText != null && markText.length() > 0)) {
                viewHolder.revert.setVisibility(View.VISIBLE);
                viewHolder.revert.setTag("checked");
            } else {
                viewHolder.revert.setVisibility(View.GONE);
                viewHolder.revert.setTag("unchecked");
            }


            // The attachment icon goes to the left of the added date; the else branch clears it,
            // since holders are recycled.
            if (modelList.get(position).getTeacher_attachment_string()!=null && modelList.get(position).getTeacher_attachment_string().length()>0){
                viewHolder.sub_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attachment_unread,0,0,0);
            }else{
                viewHolder.sub_date.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }


            modelList.get(position).getStatus();

            // Only "1" in any case shows the synced icon; every other value shows the not-synced
            // one.
            if (modelList.get(position).getServersync().equalsIgnoreCase("1")) {
                viewHolder.image_synced.setImageResource(R.drawable.ic_sync);
            } else {
                viewHolder.image_synced.setImageResource(R.drawable.ic_not_synced);
            }
        }
    }

    @Override
    public StudentHomeworkViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inflate_student_homework_list, viewGroup, false);
        StudentHomeworkViewHolder viewholder = new StudentHomeworkViewHolder(v);
        return viewholder;
    }

    /**
     * Acts as the click listener for the five tagged views, so a tap on any of them opens the same
     * homework.
     */
    public class StudentHomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView submission_title, submission_date, subject_title, topic_title, sub_date;
        /**
         * Its tag holds "checked" or "unchecked" from the last bind and is read back in onClick.
         */
        ImageView revert;
        LinearLayout parent_layout;
        ImageView image_synced;
        RelativeLayout detail_layout;
        TextView draft_status;


        public StudentHomeworkViewHolder(View itemView) {
            super(itemView);
            this.submission_title = (TextView) itemView.findViewById(R.id.submission_title);
            this.revert = (ImageView) itemView.findViewById(R.id.revert);
            this.submission_date = (TextView) itemView.findViewById(R.id.submission_date);
            this.subject_title = (TextView) itemView.findViewById(R.id.subject_title);
            this.topic_title = (TextView) itemView.findViewById(R.id.topic_title);
            this.sub_date = (TextView) itemView.findViewById(R.id.sub_date);
            this.parent_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            this.image_synced = (ImageView) itemView.findViewById(R.id.image_synced);
            this.detail_layout = (RelativeLayout) itemView.findViewById(R.id.detail_layout);
            this.draft_status = (TextView) itemView.findViewById(R.id.draft_status);

            detail_layout.setOnClickListener(StudentHomeworkViewHolder.this);
            parent_layout.setOnClickListener(StudentHomeworkViewHolder.this);
            submission_title.setOnClickListener(StudentHomeworkViewHolder.this);
            subject_title.setOnClickListener(StudentHomeworkViewHolder.this);
            topic_title.setOnClickListener(StudentHomeworkViewHolder.this);

        }

        @Override
        public void onClick(View v) {
            Log.d("tag", v.getTag().toString());
            // The tag is the Integer position from onBindViewHolder, parsed back into an index
            // into modelList.
            int index = Integer.parseInt(v.getTag().toString());

            // Resets the singleton's backStackCount to zero and stores FROM_NOTIFICATION_DRAWER as
            // false before the detail fragment is added.
            Singleton.getInstance().backStackCount = 0;
            prefUtils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);

            if (from.equalsIgnoreCase("Search")) {
                prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, true);
            } else {
                prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled, false);
            }

            // FROM_WHERE_IDENTIFIER is set to Reply on every tap, whatever from holds.
            prefUtils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER, AppConstant.Reply);

            Bundle bundle = new Bundle();
            // Reads this holder's own revert tag, which bind set for the same row, so the value
            // matches the tapped item.
            bundle.putString("remark", revert.getTag().toString());
            StudentHomeworkDetails detailfragment = StudentHomeworkDetails.newInstance(modelList.get(index));
            detailfragment.setArguments(bundle);
            // The detail fragment's target is the adapter's targetFragment, with request code 5.
            detailfragment.setTargetFragment(targetFragment, 5);
            // The transaction goes through MainDashBord.currentActivity rather than _mContext; add
            // keeps the list fragment under the details, and the back-stack entry lets Back return
            // to it.
            FragmentTransaction transaction = MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null).
                            add(R.id.container, detailfragment);
            transaction.commit();
            // Hides the dashboard toolbar icon and notification bell, then closes the drawer at
            // the assignment slider position with "student".
            MainDashBord.toolbar_icon.setVisibility(View.GONE);
            MainDashBord.notificationBell.setVisibility(View.GONE);
            MainDashBord.currentActivity.closeDrawer(AppConstant.ASSIGNMENT_SLIDER_POSITION, "student");

            // Only "homework" and "dashboard" are handled; "dashboard" also shows the toolbar
            // title "Homework" and sets the toolbar to the primary colour before storing
            // IS_DASHBOARD as true.
            if (fromHomeOrDashboardVal.equalsIgnoreCase("homework")) {
                prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD, false);
            } else if (fromHomeOrDashboardVal.equalsIgnoreCase("dashboard")) {
                MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                MainDashBord.toolbarTitle.setText("Homework");
                MainDashBord.toolbar.setBackgroundColor(_mContext.getResources().getColor(R.color.myPrimaryColor));
                prefUtils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD, true);
            }

        }
    }
}
