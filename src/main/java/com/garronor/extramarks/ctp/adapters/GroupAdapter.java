/*
 * Shows a list of groups in a RecyclerView and turns taps on a row into actions. Each bind tags
 * the row's views with its position. A tap reads that position back, saves the group's ids through
 * SharedPrefUtil under EDIT_GROUP and adds a GroupDetailPage. A long tap shows a
 * DeleteContentDialog for the group and records its id in grpId. The context, list, target
 * fragment and prefs helper are static fields, so the static GroupViewHolder can use them, and
 * each new adapter replaces them for every holder. The context must be a FragmentActivity.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.group.GroupDetailPage;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    /**
     * Static, so holders made by an older adapter that is still on screen also act on the values
     * set by the latest constructor.
     */
    static Context _mContext;
    static ArrayList<GroupMetaData> modelList;
    static Fragment targetFragment;
    /**
     * Holds the id of the group last long-tapped; it starts empty and each later long tap replaces
     * it.
     */
    public static String grpId = "";
    static SharedPrefUtil prefUtils;

    /**
     * Copies result into a new list, which fails if result is null, and builds the prefs helper
     * from the same context.
     */
    public GroupAdapter(Context c, Fragment groupLandingPage, ArrayList<GroupMetaData> result) {
        _mContext = c;
        targetFragment = groupLandingPage;
        modelList = new ArrayList<>();
        modelList.addAll(result);
        prefUtils = new SharedPrefUtil(_mContext);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        // Any exception while binding, such as a null status or type, is caught and printed, and
        // the steps after it are skipped for this row.
        try {
            // Tags are set again on every bind, so a recycled view always reports the row it now
            // shows; the handlers turn them back into an int with Integer.parseInt.
            holder.parent_lay.setTag(position);
            holder.second_layout.setTag(position);
            holder.first_layout.setTag(position);
            holder.class_name.setTag(position);
            holder.total_members.setTag(position);
            holder.group_title.setTag(position);
            holder.submission_date.setTag(position);
            holder.chat_start.setTag(position);
            holder.border_layout.setTag(position);
            holder.created_by.setTag(position);

            // Inactive groups, matched without regard to case, are drawn grey with the chat icon
            // hidden.
            if (modelList.get(position).getGroupStatus().equalsIgnoreCase("INACTIVE")) {
                holder.second_layout.setBackgroundColor(Color.parseColor("#cccccc"));
                holder.parent_lay.setBackgroundColor(Color.parseColor("#ffffffff"));
                holder.border_layout.setBackgroundColor(Color.parseColor("#ffffffff"));
                holder.first_layout.setBackgroundColor(Color.parseColor("#cccccc"));
                holder.chat_start.setVisibility(View.GONE);
            } else {
                // The chat icon is shown only when chat_status is "1" and both AppConstant flags
                // are true; every other case hides it, so a recycled row never keeps a stale icon.
                if (modelList.get(position).getChat_status().equalsIgnoreCase("1") && AppConstant.IS_CHAT_ENABLED && AppConstant.IS_ONLINE) {
                    holder.chat_start.setVisibility(View.VISIBLE);
                } else {
                    holder.chat_start.setVisibility(View.GONE);
                }
                holder.second_layout.setBackgroundColor(Color.parseColor("#ffffffff"));
                holder.parent_lay.setBackgroundColor(Color.parseColor("#ffffffff"));
                holder.first_layout.setBackgroundColor(Color.parseColor("#ffffffff"));
            }
            // Teacher groups get a fixed label and an empty creator line; other groups show the
            // subject name and "class section", e.g. class "8" and section "A" give "8 A".
            if (modelList.get(position).getGroupType().equalsIgnoreCase("TEACHER")) {
                holder.class_name.setText("Teacher group");
                holder.created_by.setText("");
            } else {
                holder.created_by.setText(modelList.get(position).getGroupSubjectName());
                holder.class_name.setText(modelList.get(position).getGroupClassName() + " "
                        + modelList.get(position).getGroupSectionName());
            }
            holder.total_members.setText(modelList.get(position).getGroupStudentCount());
            holder.group_title.setText(modelList.get(position).getGroupuName());
            holder.submission_date.setText(DeviceCurrentDate.getDateMonthYear(modelList.get(position).getGroupUpdatedDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_group, viewGroup, false);
        GroupViewHolder viewholder = new GroupViewHolder(v);

        return viewholder;

    }

    /**
     * Static, so it reaches the adapter only through the static fields; one holder object serves
     * as both click and long-click listener for its views.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout parent_lay;
        RelativeLayout first_layout;
        LinearLayout second_layout;
        TextView group_title;
        TextView class_name;
        RelativeLayout border_layout;
        TextView submission_date;
        TextView total_members;
        ImageView chat_start;
        ImageView revert;
        TextView created_by;

        public GroupViewHolder(View itemView) {
            super(itemView);

            parent_lay = (LinearLayout) itemView.findViewById(R.id.main_layout);
            first_layout = (RelativeLayout) itemView.findViewById(R.id.first_layout);
            second_layout = (LinearLayout) itemView.findViewById(R.id.second_layout);
            group_title = (TextView) itemView.findViewById(R.id.group_title);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            border_layout = (RelativeLayout) itemView.findViewById(R.id.lay_second);
            submission_date = (TextView) itemView.findViewById(R.id.submission_date);
            total_members = (TextView) itemView.findViewById(R.id.total_members);
            chat_start = (ImageView) itemView.findViewById(R.id.chat_start);
            created_by = (TextView) itemView.findViewById(R.id.created_by_name);
            // Each of these eight views gets both listeners, and each carries the row position as
            // its tag, so a tap anywhere on them acts on the same group.
            second_layout.setOnClickListener(this);
            class_name.setOnClickListener(this);
            total_members.setOnClickListener(this);
            group_title.setOnClickListener(this);
            submission_date.setOnClickListener(this);
            chat_start.setOnClickListener(this);
            parent_lay.setOnClickListener(this);
            first_layout.setOnClickListener(this);
            second_layout.setOnLongClickListener(this);
            class_name.setOnLongClickListener(this);
            total_members.setOnLongClickListener(this);
            group_title.setOnLongClickListener(this);
            submission_date.setOnLongClickListener(this);
            chat_start.setOnLongClickListener(this);
            parent_lay.setOnLongClickListener(this);
            first_layout.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            // The five ids are saved under EDIT_GROUP before the page opens, replacing whatever
            // group was tapped before.
            prefUtils.insert_Single_Value_In_SPF("EDIT_GROUP", "GROUP_ID", modelList.get(position).getGroupId());
            prefUtils.insert_Single_Value_In_SPF("EDIT_GROUP", "TABLET_GROUP_ID", modelList.get(position).getTablet_group_id());
            prefUtils.insert_Single_Value_In_SPF("EDIT_GROUP", "CLASS_ID", modelList.get(position).getGroupClassId());
            prefUtils.insert_Single_Value_In_SPF("EDIT_GROUP", "SECTION_ID", modelList.get(position).getGroupSectionId());
            prefUtils.insert_Single_Value_In_SPF("EDIT_GROUP", "SUBJECT_ID", modelList.get(position).getGroupSubjectId());

            GroupMetaData model = modelList.get(position);
            GroupDetailPage detailfragment = GroupDetailPage.newInstance(model);
            // Request code 2 links results to targetFragment; the delete dialog below uses the
            // same code.
            detailfragment.setTargetFragment(targetFragment, 2);
            // The page is added on top of the list in container, not swapped for it, and
            // back-stack entry lets Back remove it.
            FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, detailfragment);
            transaction.commit();
        }

        @Override
        public boolean onLongClick(View v) {

            // The position comes from the view's tag; the dialog receives the title, "Yes"/"No"
            // labels, the group id and the tablet group id.
            int pos = Integer.parseInt(v.getTag().toString());
            DeleteContentDialog dialog = new DeleteContentDialog();
            Bundle b = new Bundle();
            b.putString("title", _mContext.getResources().getString(R.string.delete_group));
            b.putString("button_right", "Yes");
            b.putString("button_left", "No");
            b.putString("id", modelList.get(pos).getGroupId());
            b.putString("tab_id", modelList.get(pos).getTablet_group_id());
            dialog.setArguments(b);
            dialog.setTargetFragment(targetFragment, 2);
            dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");

            // Recorded after the dialog is shown.
            grpId = modelList.get(pos).getGroupId();

            // Returning true marks the long tap as handled, so no ordinary click follows it and
            // the detail page does not also open.
            return true;
        }


    }


}
