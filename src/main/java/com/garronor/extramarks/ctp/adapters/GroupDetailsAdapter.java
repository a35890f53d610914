/*
 * Shows the students of a group with alternating row colours, a full name, and a roll number whose
 * display depends on its value. The rows come from a copied list; binding only reads them and
 * nothing is written back. The row holder caches its layout and two text views.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class GroupDetailsAdapter extends
        RecyclerView.Adapter<GroupDetailsAdapter.Viewholder> {
    static SelectionDialogs selectionDialogsInstance;
    static Fragment tagrgetfragment, parentFragment;
    Context _mContext;
    ArrayList<GroupSelectedMetaData> modelList;
    ArrayList<String> listString;

    public GroupDetailsAdapter(FragmentActivity fragmentActivity,
                               ArrayList<GroupSelectedMetaData> result) {
        _mContext = fragmentActivity;
        modelList = new ArrayList<GroupSelectedMetaData>();
        // The adapter holds its own copy of the list, so later changes to the caller's list do not
        // alter the rows.
        modelList.addAll(result);
    }

    @Override
    public int getItemCount() {
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {

        // Even positions such as 0 and 2 use odd_row_background_color; odd positions use
        // background_color.
        if (position % 2 == 0) {

            holder.main_layout.setBackgroundColor(_mContext.getResources()
                    .getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources()
                    .getColor(R.color.background_color));
        }

        // First and last name are joined with one space. A null part appears as the text "null"
        // through string concatenation.
        holder.student_name.setText(modelList.get(position).getfName() + " "
                + modelList.get(position).getlNmae());
        // A null or empty roll number hides the field. The literal text "null", in any case, shows
        // as "0", and any other value is shown as it is; for example, "NULL" displays "0" and "14"
        // displays "14".
        if (modelList.get(position).getRollNo() != null
                && !modelList.get(position).getRollNo()
                .equalsIgnoreCase("")) {
            holder.roll_number.setVisibility(View.VISIBLE);

            if (!modelList.get(position).getRollNo()
                    .equalsIgnoreCase("null")) {
                holder.roll_number.setText(modelList.get(position)
                        .getRollNo());
            } else {
                holder.roll_number.setText("0");
            }
        } else {
            holder.roll_number.setVisibility(View.GONE);
        }

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inflate_group_details, parent, false);
        Viewholder holder = new Viewholder(v);
        return holder;
    }

    /**
     * Caches the row layout, roll number and name views, which are looked up once per holder.
     */
    public static class Viewholder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        LinearLayout main_layout;
        TextView roll_number, student_name;

        public Viewholder(View itemView) {
            super(itemView);
            main_layout = (LinearLayout) itemView
                    .findViewById(R.id.main_layout);
            roll_number = (TextView) itemView.findViewById(R.id.roll_number);
            student_name = (TextView) itemView.findViewById(R.id.name);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
