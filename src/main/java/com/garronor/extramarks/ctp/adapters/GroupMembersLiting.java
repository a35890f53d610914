/*
 * Lets the user select group members, showing a checked or unchecked mark per row. The adapter
 * keeps a parallel list of "1"/"0" flags indexed by row position. A tap on a row flips its flag
 * and icon, then adds or removes the student's id and a "roll:first last" label in the shared
 * Singleton selection lists, which outlive this adapter. The flag list must have at least as many
 * entries as the member list, since binding reads a flag for every position.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class GroupMembersLiting extends
        RecyclerView.Adapter<GroupMembersLiting.Membersviewholder> {

    Context _mContext;
    ArrayList<GroupSelectedMetaData> onlineModelList;
    ArrayList<String> selected;

    public GroupMembersLiting(ArrayList<GroupSelectedMetaData> list,
                              Context context, ArrayList<String> listSelcetd) {
        _mContext = context;
        onlineModelList = new ArrayList<GroupSelectedMetaData>();
        // The adapter keeps a private copy of the flags, so taps change this copy and never the
        // caller's list.
        selected = new ArrayList<String>();
        selected.clear();
        selected.addAll(listSelcetd);
        onlineModelList.addAll(list);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        int count = 0;
        if (onlineModelList != null) {
            if (onlineModelList.size() > 0) {
                count = onlineModelList.size();
            } else {
                count = 0;
            }
        }
        return count;

    }

    @Override
    public void onBindViewHolder(Membersviewholder holder, final int position) {

        // The row position is stored as the tag on every bind, so a reused holder's click acts on
        // the row it currently shows, not the one it was created for.
        holder.heading_layout.setTag(position);

        // Even positions use odd_row_background_color and odd positions background_color, matching
        // the group details list.
        if (position % 2 == 0) {

            holder.heading_layout.setBackgroundColor(_mContext.getResources()
                    .getColor(R.color.odd_row_background_color));
        } else {
            holder.heading_layout.setBackgroundColor(_mContext.getResources()
                    .getColor(R.color.background_color));
        }
        if (onlineModelList != null && onlineModelList.size() > 0) {
            // For a "TEACHER" group type, in any case, the roll number is hidden and the weight
            // sum drops from 3 to 2, so the remaining children fill the row.
            if (onlineModelList.get(position).getGroup_type()
                    .equalsIgnoreCase("TEACHER")) {
                holder.roll_number.setVisibility(View.GONE);
                holder.heading_layout.setWeightSum(2);
            } else {
                holder.heading_layout.setWeightSum(3);
                holder.roll_number.setVisibility(View.VISIBLE);
                holder.roll_number.setText(onlineModelList.get(position)
                        .getRollNo());
            }
            holder.student_name.setText(onlineModelList.get(position).getfName()
                    + " " + onlineModelList.get(position).getlNmae());

        }

        Log.e("selected_value", "selected===" + selected.get(position));
        // Only "1", in any case, shows the checked icon. Any other flag shows unchecked.
        if (selected.get(position).equalsIgnoreCase("1")) {
            holder.checkBox.setImageResource(R.drawable.checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.unchecked);
        }

    }

    @Override
    public Membersviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inflate_info_list, parent, false);
        Membersviewholder holder = new Membersviewholder(v);
        return holder;
    }

    class Membersviewholder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView roll_number, student_name;
        ImageView checkBox;
        LinearLayout heading_layout;

        public Membersviewholder(View itemView) {
            super(itemView);
            heading_layout = (LinearLayout) itemView
                    .findViewById(R.id.heading_layout);
            roll_number = (TextView) itemView.findViewById(R.id.roll_number);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            checkBox = (ImageView) itemView.findViewById(R.id.add_delete);
            heading_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag set during bind is parsed back into the position.
            int pos = Integer.parseInt(v.getTag().toString());
            // A flag of "0" means unselected and becomes "1"; any other value is treated as
            // selected and becomes "0".
            if (selected.get(pos).equalsIgnoreCase("0")) {
                selected.set(pos, "1");
                checkBox.setImageResource(R.drawable.checked);

                // The contains check keeps each student id in the shared list at most once, and
                // the label is added only alongside a new id. With roll "12" and names "A" and
                // "B", the label is "12:A B".
                if (!Singleton.getInstance().selectedStudentIdforGroup
                        .contains(onlineModelList.get(pos).getStudentId())) {
                    Singleton.getInstance().selectedStudentIdforGroup
                            .add(onlineModelList.get(pos).getStudentId());
                    Singleton.getInstance().selectedStudentRollNumber
                            .add(onlineModelList.get(pos).getRollNo()
                                    + ":"
                                    + onlineModelList.get(pos).getfName()
                                    + " "
                                    + onlineModelList.get(pos).getlNmae());
                }
            } else {
                selected.set(pos, "0");
                checkBox.setImageResource(R.drawable.unchecked);
                // The label is rebuilt from the same fields as when it was added, so removal
                // matches that entry as long as the roll number and names have not changed.
                if (Singleton.getInstance().selectedStudentIdforGroup
                        .contains(onlineModelList.get(pos).getStudentId())) {
                    Singleton.getInstance().selectedStudentIdforGroup
                            .remove(onlineModelList.get(pos).getStudentId());
                    Singleton.getInstance().selectedStudentRollNumber
                            .remove(onlineModelList.get(pos).getRollNo()
                                    + ":"
                                    + onlineModelList.get(pos).getfName()
                                    + " "
                                    + onlineModelList.get(pos).getlNmae());
                }

            }

            Log.d("list", Singleton.getInstance().selectedStudentIdforGroup
                    .toString());

        }
    }

}
