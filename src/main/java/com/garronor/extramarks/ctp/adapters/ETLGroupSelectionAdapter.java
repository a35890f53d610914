/*
 * Shows groups as a tappable list whose selected state lives in DiaryShareWith.listGroupSelected,
 * a static list of "0"/"1" strings matched to rows by position. Binding draws a radio icon from
 * that list. A tap flips the entry, tells the target fragment (cast to FetchValue) to "add" or
 * "remove" the group id, and redraws every row. The selection list must hold at least as many
 * entries as the group list, in the same order.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dailydiary.DiaryShareWith;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ETLGroupSelectionAdapter extends RecyclerView.Adapter<ETLGroupSelectionAdapter.ViewHolder> {
    String dataOf = "";
    ArrayList<ClassSectionGroupMetadat> classSectionModelList = new ArrayList<>();
    Fragment targetFragment;
    /**
     * Position of the last tapped row, read from the tag set in onBindViewHolder.
     */
    int position;

    /**
     * The groups are copied into this adapter's own list; the target fragment must also implement
     * FetchValue for taps to work.
     */
    public ETLGroupSelectionAdapter(Context mcontext, ArrayList<ClassSectionGroupMetadat> dataList, String from, DiaryShareWith targetFragment_) {
        this.classSectionModelList.addAll(dataList);
        this.dataOf = from;
        this.targetFragment = targetFragment_;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (classSectionModelList != null && classSectionModelList.size() > 0) {
            if (classSectionModelList.size() > 0) {
                count = classSectionModelList.size();
            } else {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is kept as the text view's tag for onClick.
        holder.value.setTag(position);
        if (classSectionModelList.size() > 0) {
            ClassSectionGroupMetadat model = classSectionModelList.get(position);
            holder.value.setText(model.getGroup_name());
            forClassSectionView(holder, position, model);
        }
    }

    private void forClassSectionView(ViewHolder holder, int position, ClassSectionGroupMetadat model) {
        // With an empty selection list no radio icon is set, so the row keeps its current icon,
        // which is class_button for a newly created holder.
        if (DiaryShareWith.listGroupSelected.size() > 0) {

            if (DiaryShareWith.listGroupSelected.get(position).equalsIgnoreCase("1")) {
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            } else {
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_selection_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.subject_name);
            value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            value.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            position = Integer.parseInt(v.getTag().toString());
            // A "0" entry turns to "1" and reports "add"; any other value turns to "0" and reports
            // "remove". The group id must parse as an int.
            if (DiaryShareWith.listGroupSelected.size() > 0) {
                if (DiaryShareWith.listGroupSelected.get(position).equalsIgnoreCase("0")) {
                    DiaryShareWith.listGroupSelected.set(position, "1");
                    FetchValue ft = (FetchValue) targetFragment;
                    ft.changeValOfPos("add", Integer.parseInt(classSectionModelList.get(position).getGroup_id()));
                } else {
                    DiaryShareWith.listGroupSelected.set(position, "0");
                    FetchValue ft = (FetchValue) targetFragment;
                    ft.changeValOfPos("remove", Integer.parseInt(classSectionModelList.get(position).getGroup_id()));
                }
            }
            // Every row is redrawn so the radio icons match the updated list, even when the
            // selection list was empty.
            ETLGroupSelectionAdapter.this.notifyDataSetChanged();
        }
    }
}
