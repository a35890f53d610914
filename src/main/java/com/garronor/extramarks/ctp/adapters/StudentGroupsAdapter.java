/*
 * Shows the groups a student belongs to as RecyclerView rows and opens a group's assignment list
 * when a row is tapped. The constructor copies the given groups into its own list.
 * onBindViewHolder fills each row from that list and stamps the row position on every clickable
 * view, and the holder's onClick reads that position back to pick the group. Opening a group first
 * records under "GROUP_DETAIL" whether the fragment in the container is the group search. It then
 * stacks a GroupAssignmentList fragment over it, with the group's fields as string arguments.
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

import com.garronor.extramarks.ctp.attandance.StudentgroupSearch;
import com.garronor.extramarks.ctp.group.GroupAssignmentList;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class StudentGroupsAdapter extends RecyclerView.Adapter<StudentGroupsAdapter.GroupsviewHolder> {
    Context _mContext;
    SharedPrefUtil prefUtils;
    ArrayList<GroupHistoryMetaData> modelList;
    Fragment targetFragment;

    public StudentGroupsAdapter(FragmentActivity context, ArrayList<GroupHistoryMetaData> result, Fragment targetFragment) {
        this._mContext = context;
        // A new list is filled rather than keeping result, so adding to or removing from the
        // caller's list later does not change the rows; onBind and onClick both index this copy by
        // position.
        this.modelList = new ArrayList<GroupHistoryMetaData>();
        this.modelList.addAll(result);
        this.prefUtils = new SharedPrefUtil(_mContext);
        this.targetFragment = targetFragment;
    }

    @Override
    public int getItemCount() {
        // The ternary yields size() in both branches, so an empty list gives zero rows.
        return (modelList.size() > 0) ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GroupsviewHolder holder, int position) {
        // Any exception in this block is printed and swallowed, and the steps after the failing
        // line are skipped, so a recycled row can keep values from an earlier bind.
        try {
            holder.subject_title.setText(modelList.get(position).getGroupName());
            holder.sub_date.setText(DeviceCurrentDate.getGroupDateMonth(modelList.get(position).getGroupJoinedDate()));
            holder.submission_name.setText(modelList.get(position).getGroupTeacherName());
            // The split runs before the blank check; a blank string still yields one element, but
            // that case goes to the else branch below.
            String[] student_names = modelList.get(position).getGroupMembers().split(",");
            if (!modelList.get(position).getGroupMembers().trim().equalsIgnoreCase("")) {
                holder.memberLayout.setVisibility(View.VISIBLE);
                holder.total_members.setVisibility(View.VISIBLE);
                // With three or more names the count shows every member and only the first two are
                // listed, e.g. "a, b, c" splits into three parts and shows "+3" with "a, b,
                // ......".
                if (student_names.length >= 3) {
                    holder.total_members.setText("+" + student_names.length);
                    holder.members_name.setText(student_names[0].trim() + ", " + student_names[1].trim() + ", ......");
                } else if (student_names.length == 2) {
                    holder.total_members.setText("+" + student_names.length);
                    holder.members_name.setText(student_names[0].trim() + ", " + student_names[1].trim());
                } else {
                    holder.total_members.setText("+1");
                    holder.members_name.setText(student_names[0].trim());
                }
            } else {
                // INVISIBLE rather than GONE keeps the layout space these views take.
                holder.memberLayout.setVisibility(View.INVISIBLE);
                holder.total_members.setVisibility(View.INVISIBLE);
            }

            // Inactive groups get a grey background and never show the chat icon, whatever the
            // chat flags hold.
            if (modelList.get(position).getGroupStatus().equalsIgnoreCase("INACTIVE")) {
                holder.main_lay.setBackgroundColor(Color.parseColor("#cccccc"));
                holder.chatStartIcon.setVisibility(View.GONE);
            } else {
                // The chat icon shows only when the group's chat status is "1" and both the global
                // chat and online flags are true.
                if (modelList.get(position).getChatStatus().equalsIgnoreCase("1") && AppConstant.IS_CHAT_ENABLED && AppConstant.IS_ONLINE) {
                    holder.chatStartIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.chatStartIcon.setVisibility(View.GONE);
                }

                // The white background is set explicitly because a recycled holder may still carry
                // the grey of an inactive group.
                holder.main_lay.setBackgroundColor(Color.parseColor("#ffffffff"));
            }
            // Each clickable view carries the bound position as its tag; onClick parses it back to
            // index modelList.
            holder.main_lay.setTag(position);
            holder.sub_date.setTag(position);
            holder.memberLayout.setTag(position);
            holder.total_members.setTag(position);
            holder.members_name.setTag(position);
            holder.chatStartIcon.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public GroupsviewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params resolve against it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inflate_groups, viewGroup, false);

        GroupsviewHolder viewholder = new GroupsviewHolder(v);
        return viewholder;
    }

    /**
     * Acts as the click listener for the six views that onBind tags with a position, so a tap on
     * any of them opens the same group.
     */
    class GroupsviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subject_title;
        TextView members_name;
        TextView submission_name;
        TextView sub_date;
        TextView total_members;
        RelativeLayout memberLayout;
        LinearLayout main_lay;
        ImageView chatStartIcon;

        public GroupsviewHolder(View itemView) {
            super(itemView);
            chatStartIcon = (ImageView) itemView.findViewById(R.id.chat_start);
            main_lay = (LinearLayout) itemView.findViewById(R.id.main_layout);
            subject_title = (TextView) itemView.findViewById(R.id.subject_title);
            members_name = (TextView) itemView.findViewById(R.id.members_name);
            submission_name = (TextView) itemView.findViewById(R.id.submission_name);
            sub_date = (TextView) itemView.findViewById(R.id.sub_date);
            total_members = (TextView) itemView.findViewById(R.id.total_members);
            memberLayout = (RelativeLayout) itemView.findViewById(R.id.title_lay);
            // The importance marker in the row layout is always hidden for groups.
            ImageView icon_importance = (ImageView) itemView.findViewById(R.id.mark_imp);
            icon_importance.setVisibility(View.GONE);
            main_lay.setOnClickListener(GroupsviewHolder.this);
            sub_date.setOnClickListener(GroupsviewHolder.this);
            memberLayout.setOnClickListener(GroupsviewHolder.this);
            total_members.setOnClickListener(GroupsviewHolder.this);
            members_name.setOnClickListener(GroupsviewHolder.this);
            chatStartIcon.setOnClickListener(GroupsviewHolder.this);
            // The cast requires sub_date's parent to be a RelativeLayout; the added rule pins the
            // date to that parent's right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sub_date.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sub_date.setLayoutParams(params);
        }

        @Override
        public void onClick(View v) {
            GroupAssignmentList frg = new GroupAssignmentList();
            // The tag is the Integer position set in onBindViewHolder; toString then parseInt
            // turns it back into an index.
            int pos = Integer.parseInt(v.getTag().toString());
            Bundle b = new Bundle();
            b.putString("is_chat", modelList.get(pos).getChatStatus());
            b.putString("group_id", modelList.get(pos).getGroupId());
            b.putString("group_title", modelList.get(pos).getGroupName());
            b.putString("group_owner_name", modelList.get(pos).getGroupTeacherName());
            b.putString("group_owner_id", modelList.get(pos).getGroupownerId());
            b.putString("group_date", modelList.get(pos).getGroupJoinedDate());
            b.putString("group_members", modelList.get(pos).getGroupMembers());
            b.putString("group_members_ids", modelList.get(pos).getGroupMembersIds());
            frg.setTargetFragment(targetFragment, 3);
            frg.setArguments(b);
            // The container is checked before the new fragment is added, so this finds the screen
            // the tap came from.
            Fragment fm = ((FragmentActivity) _mContext).getSupportFragmentManager().findFragmentById(R.id.container);
            if (fm instanceof StudentgroupSearch) {
                // The flag stored under "GROUP_DETAIL" records whether that fragment is a
                // StudentgroupSearch.
                prefUtils.insert_boolean_Value_In_SPF("GROUP_DETAIL", AppConstant.is_search_enabled, true);
            } else {
                prefUtils.insert_boolean_Value_In_SPF("GROUP_DETAIL", AppConstant.is_search_enabled, false);
            }
            // add rather than replace keeps the current fragment in the container under the new
            // one, and the back-stack entry lets Back remove GroupAssignmentList again.
            FragmentTransaction ft = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frg);

            ft.commit();
        }
    }
}
