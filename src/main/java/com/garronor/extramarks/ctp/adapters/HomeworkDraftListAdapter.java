/*
 * Shows a teacher's homework drafts as cards in a RecyclerView and opens the detail screen for a
 * tapped card. The adapter keeps its list, context, target fragment and mode strings in static
 * fields so that the static view holder can reach them. onBindViewHolder fills each card and
 * stores the row position in the main layout's tag. onClick reads that tag back, writes the chosen
 * homework's fields into shared preferences, then adds a tablet or phone detail fragment to the
 * back stack and adjusts the dashboard toolbar.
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
import com.garronor.extramarks.homework.HomeworkDeatils;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class HomeworkDraftListAdapter extends RecyclerView.Adapter<HomeworkDraftListAdapter.HomeworkViewHolder>{

    /**
     * Static, so every adapter instance shares one list, and each new constructor call replaces it
     * for all of them.
     */
    static ArrayList<TeacherHomeworkTableInfo> getAssignmentsList;
    static Fragment targetFragment;
    static Context _mContext;

    static String from = "";
    static  SharedPrefUtil pre_utils;
    static String setValueFor;

    /**
     * Copies listModel into a fresh list, so later changes to the caller's list do not show until
     * addArray. context must be a FragmentActivity because clicks cast it to one. from_value
     * "Search" and valueFor "homework" or "dashboard" select the preference flags written in
     * onClick.
     */
    public HomeworkDraftListAdapter(Context context, String from_value, ArrayList<TeacherHomeworkTableInfo> listModel, Fragment target_fragment, String valueFor) {

        _mContext=context;
        from = from_value;
        setValueFor= valueFor;
        pre_utils= new SharedPrefUtil(_mContext);
        targetFragment = target_fragment;
        this.getAssignmentsList= new ArrayList<TeacherHomeworkTableInfo>();
        this.getAssignmentsList.addAll(listModel);
    }

    /**
     * Replaces the whole list rather than appending to it, then rebinds every visible row.
     */
    public void addArray(ArrayList<TeacherHomeworkTableInfo> items) {

        this.getAssignmentsList.clear();
        this.getAssignmentsList.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return this.getAssignmentsList.size()>0?this.getAssignmentsList.size():0;
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder viewHolder,int position) {

        // The tag carries the position to onClick. It is reset on every bind, so a recycled view
        // always holds its current row's index.
        viewHolder.main_layout.setTag(position);
        // An exception from any getter, for example a null field, stops binding at that step and
        // is only logged. The views keep whatever the earlier steps, or the row this view last
        // showed, had set.
        try {

            getAssignmentsList.get(position).getSubmissionCount().split("/");

            // INVISIBLE keeps the count area's space in the layout. The sync icon is GONE, so
            // neither it nor its space shows.
            viewHolder.count_layout.setVisibility(View.INVISIBLE);

            viewHolder.text_drft.setVisibility(View.VISIBLE);
            viewHolder.image_synced.setVisibility(View.GONE);

            // Only "1", in any letter case, picks ic_sync; every other value picks ic_not_synced.
            if (getAssignmentsList.get(position).getServerSync().equalsIgnoreCase("1")) {

                viewHolder.image_synced.setImageResource((R.drawable.ic_sync));
            }else{

                viewHolder.image_synced.setImageResource((R.drawable.ic_not_synced));
            }



            // A count that is not a number, such as "" or " x", counts as no attachment.
            int attached= 0;
            try {
                attached= Integer.parseInt(getAssignmentsList.get(position).getAttachment().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The icon is cleared explicitly in the else branch because recycled views would
            // otherwise keep the attachment icon from an earlier row.
            if (attached>0) {

                viewHolder.sub_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attach,0, 0, 0);
            }
            else {

                viewHolder.sub_date.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
            }

            viewHolder.subject_title.setText(getAssignmentsList.get(position).getSubject_Name());
            viewHolder.topic_title.setText(getAssignmentsList.get(position).getTitle());
            // A group homework shows the group name, otherwise class and section
            if (getAssignmentsList.get(position).getGroupID().trim().replaceAll("null","").length()>0){

                viewHolder.class_name.setText(getAssignmentsList.get(position).getGroupName());
            }
            else {

                viewHolder.class_name.setText(getAssignmentsList.get(position).getClass_Name()+" "+getAssignmentsList.get(position).getSection_Name());

            }

            // The target date and its label appear only when getDateMonth gives a non-empty
            // string. The shown text comes from getDateMonthYear instead, and INVISIBLE keeps the
            // row height stable.
            if (DeviceCurrentDate.getDateMonth(getAssignmentsList.get(position).getTarget_Date()).length()>0) {

                viewHolder.target_date.setVisibility(View.VISIBLE);
                viewHolder.submission_title.setVisibility(View.VISIBLE);

                viewHolder.target_date.setText(DeviceCurrentDate.getDateMonthYear(getAssignmentsList.get(position).getTarget_Date()));

            }else{


                viewHolder.target_date.setVisibility(View.INVISIBLE);
                viewHolder.submission_title.setVisibility(View.INVISIBLE);
            }

            // sub_date shows the homework's added date, not its target date.
            viewHolder.sub_date.setText(DeviceCurrentDate.getDateMonthYear(getAssignmentsList.get(position).getDate()));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View v =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_homework_list, viewGroup, false);
        HomeworkViewHolder viewholder= new HomeworkViewHolder(v);
        return viewholder;

    }

    /**
     * Static nested class, so it reaches adapter data only through the adapter's static fields.
     */
    public static class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView subject_title, sub_date, class_name, topic_title,  target_date, total_receive_count, receive_count,submission_title,total_checked_count,checked_count;
        LinearLayout main_layout;
        RelativeLayout color_layout,count_layout;

        ImageView image_synced;
        TextView text_drft;




        public HomeworkViewHolder(View itemView) {
            super(itemView);

            text_drft = (TextView) itemView.findViewById(R.id.text_drft);


            color_layout= (RelativeLayout) itemView.findViewById(R.id.color_layout);

            count_layout= (RelativeLayout) itemView.findViewById(R.id.count_layout);


            main_layout= (LinearLayout) itemView.findViewById(R.id.main_layout);

            subject_title= (TextView) itemView.findViewById(R.id.subject_title);
            sub_date= (TextView) itemView.findViewById(R.id.sub_date);
            class_name= (TextView) itemView.findViewById(R.id.class_name);
            topic_title= (TextView) itemView.findViewById(R.id.topic_title);
            target_date= (TextView) itemView.findViewById(R.id.target_date);
            total_receive_count= (TextView) itemView.findViewById(R.id.total_receive_count);

            checked_count= (TextView) itemView.findViewById(R.id.checked_count);
            receive_count= (TextView) itemView.findViewById(R.id.receive_count);
            submission_title= (TextView) itemView.findViewById(R.id.submission_title);

            total_checked_count= (TextView) itemView.findViewById(R.id.total_checked_count);

            image_synced = (ImageView) itemView.findViewById(R.id.image_synced);


            // Only the main layout gets the click listener, and onClick relies on that view
            // carrying the position tag.
            main_layout.setOnClickListener(this);



        }

        @Override
        public void onClick(View view) {

            // Parses the tag set in onBindViewHolder. A view without a tag would throw here.
            int position=Integer.parseInt(view.getTag().toString());
            switch (view.getId()){

                case R.id.main_layout:

                    String count[]=getAssignmentsList.get(position).getSubmissionCount().split("/");

                    if (count.length>1) {

                        String total = count[1];
                    }

                    String master_id=getAssignmentsList.get(position).getAssignment_master_id();

                    Log.e("master_id",master_id);

                    // Resets the shared back-stack counter and stores false under the
                    // notification-drawer key before the detail screen opens.
                    Singleton.getInstance().backStackCount=0;
                    pre_utils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);

                    // These writes store the selected homework's fields under the homework-details
                    // preference name, and all of them run before the fragment transaction is
                    // committed.
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TITLE, getAssignmentsList.get(position).getTitle());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID, master_id);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUB_DATE, getAssignmentsList.get(position).getTarget_Date());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_TARGET_DATE_TIME, getAssignmentsList.get(position).getDateTime());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_ADDED_DATE, getAssignmentsList.get(position).getDate());

                    // Group name and ID have "null" substrings stripped, so a stored "null"
                    // becomes an empty string.
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_GROUP_NAME, getAssignmentsList.get(position).getGroupName().replace("null",""));
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_GROUP_ID, getAssignmentsList.get(position).getGroupID().replace("null",""));

                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_NAME, getAssignmentsList.get(position).getClass_Name());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_NAME, getAssignmentsList.get(position).getSection_Name());

                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_NAME, getAssignmentsList.get(position).getSubject_Name());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_INCREMENT_ID, getAssignmentsList.get(position).getAuto_Increment_Key());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_ID, getAssignmentsList.get(position).getClass_st());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_ID, getAssignmentsList.get(position).getSection());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_ID, getAssignmentsList.get(position).getSubjectId());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBMISSION_COUNT, getAssignmentsList.get(position).getSubmissionCount());

                    // The search flag is true only when the adapter was built with from equal to
                    // "Search", ignoring case.
                    if(from.equalsIgnoreCase("Search")){
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled,true);
                    }else{
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled,false);
                    }

                    // The master ID is written a second time here, under "assignment_id" in the
                    // homework cache, together with the tablet homework ID and the auto-increment
                    // key.
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "tablet_homework_id", getAssignmentsList.get(position).getTablet_homework_id());
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id", master_id);
                    pre_utils.insert_Single_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.AUTO_ID, getAssignmentsList.get(position).getAuto_Increment_Key());


                    // Tablets get HomeworkDeatils and phones get ETLHomeworkDetail. Both are
                    // added, not swapped in, over R.id.container with request code 5, so the list
                    // fragment stays underneath and Back returns to it.
                    if (AppConstant.isTablet(MainDashBord.currentActivity)) {

                        HomeworkDeatils detailfragment = new HomeworkDeatils();
                        detailfragment.setTargetFragment(targetFragment,5);
                        // Casting the stored context throws ClassCastException if the adapter was
                        // built with a non-FragmentActivity context.
                        FragmentTransaction transaction = ((FragmentActivity) _mContext) .getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .add(R.id.container, detailfragment);
                        transaction.commit();
                    } else {


                        ETLHomeworkDetail detailfragment = new ETLHomeworkDetail();
                        detailfragment.setTargetFragment(targetFragment,5);
                        FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .add(R.id.container, detailfragment);
                        transaction.commit();


                    }

                    // These are static views on MainDashBord, hidden while the detail fragment is
                    // shown.
                    MainDashBord.toolbar_icon.setVisibility(View.GONE);
                    MainDashBord.notificationBell.setVisibility(View.GONE);
                    // Any setValueFor other than "homework" or "dashboard" writes no IS_DASHBOARD
                    // value, and a null setValueFor throws here.
                    if(setValueFor.equalsIgnoreCase("homework")){
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD,false);
                    } else if(setValueFor.equalsIgnoreCase("dashboard")){
                        MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                        MainDashBord.toolbarTitle.setText("Homework");
                        pre_utils.insert_boolean_Value_In_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.IS_DASHBOARD,true);
                    }

                    break;

            }
        }
        /**
         * Offers deletion only for rows whose status is not "Yes" in any case. The dialog receives
         * the master and tablet IDs and reports to the target fragment with request code 2.
         */
        @Override
        public boolean onLongClick(View view) {

            // Reads the position from the same tag that onClick uses.
            int pos= Integer.parseInt(view.getTag().toString());
            if (!getAssignmentsList.get(pos).getAssignment_Status().equalsIgnoreCase("Yes")) {

                DeleteContentDialog dialog = new DeleteContentDialog();
                Bundle b = new Bundle();
                b.putString("title", _mContext.getResources().getString(R.string.delete_homework));
                b.putString("button_right", "Yes");
                b.putString("button_left", "No");
                b.putString("id", getAssignmentsList.get(pos).getAssignment_master_id());
                b.putString("tab_id", getAssignmentsList.get(pos).getTablet_homework_id());

                dialog.setArguments(b);
                dialog.setTargetFragment(targetFragment, 2);
                // "discrad" is the fragment manager tag under which the dialog is shown.
                dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");

            }

            // Returning false reports the long press as not consumed.
            return false;
        }

    }

}
