/*
 * A RecyclerView adapter lists either class, section or group entries or teachers, and tapping a
 * row toggles whether it is selected. The selection state lives in static fields of
 * ActivityShareWith. listSelected holds "1" or "0" per position, allSelected is a text checked for
 * "All", and selectAll is a view whose icon shows the whole-list state. Class rows also mirror
 * their selected positions into Singleton's getDiaryClassPosition. A tap flips listSelected and
 * that set, then calls notifyDataSetChanged, and each rebind redraws the icons and recomputes the
 * select-all state. listSelected must hold an entry for every row, because binding and tapping
 * index it by position.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.activityplan.ActivityShareWith;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AdapterActivitySendTo extends
    RecyclerView.Adapter<AdapterActivitySendTo.ViewHolder> {
    /**
     * Rows from the class/section constructor; this list stays empty when the adapter is built
     * from teachers.
     */
    ArrayList<ClassSectionGroupMetadat> classSectionModelList = new
        ArrayList<ClassSectionGroupMetadat>
        ();
    /**
     * Rows from the teacher constructor; this list stays empty when the adapter is built from
     * class/section data.
     */
    ArrayList<FetchAllTeacherOfSchoolMetaData> allTeacherModelList = new ArrayList<>();
    /**
     * Position of the last tapped row, written by ViewHolder.onClick from the row tag.
     */
    int position;
    /**
     * Only the class/section constructor sets this. "class" in any case shows the class plus the
     * section, and any other value shows the group name.
     */
    String dataOf = "";

    /**
     * context is not kept. The rows are copied into this adapter's own list, so adding to or
     * removing from the caller's list afterwards does not change what is shown.
     */
    public AdapterActivitySendTo(Context context, ArrayList<ClassSectionGroupMetadat> dataList, String type) {
        allTeacherModelList.clear();
        classSectionModelList.addAll(dataList);
        dataOf = type;
    }

    public AdapterActivitySendTo(FragmentActivity context,
                                 ArrayList<FetchAllTeacherOfSchoolMetaData>
                                     teacherOrIndividualsList) {
        classSectionModelList.clear();
        allTeacherModelList.addAll(teacherOrIndividualsList);

    }

    @Override
    public AdapterActivitySendTo.ViewHolder onCreateViewHolder(ViewGroup
                                                                   parent, int
                                                                   viewType) {
        View v =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_selection_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdapterActivitySendTo.ViewHolder holder, int
        position) {
        // The tag carries the adapter position to onClick, which turns it back into an int with
        // Integer.parseInt.
        holder.value.setTag(position);
        ClassSectionGroupMetadat classSectionModel;
        FetchAllTeacherOfSchoolMetaData fetchAllTeacherOfSchoolMetaData;
        // The class/section list wins; a row is built from a teacher only when that list is empty.
        if (classSectionModelList.size() > 0) {
            classSectionModel = classSectionModelList.get(position);
            if (dataOf.equalsIgnoreCase("class")) {
                // For example, class "5" and section "A" show as "5 A".
                holder.value.setText(classSectionModel.getClass_name() + " "
                    + classSectionModel
                    .getSection_name());
            } else {
                holder.value.setText(classSectionModel.getGroup_name());
            }
            forClassSectionView(holder, position, classSectionModel);
        } else if (allTeacherModelList.size() > 0) {
            fetchAllTeacherOfSchoolMetaData = allTeacherModelList.get(position);
            holder.value.setText(fetchAllTeacherOfSchoolMetaData
                .getTeacherName());
            forClassTeacherView(holder, position, fetchAllTeacherOfSchoolMetaData);
        }
    }

    /**
     * If allSelected contains "All", the row is forced to "1" and both it and selectAll get the
     * selected icon. Otherwise a "1" row shows as selected, and when no "0" is left anywhere,
     * allSelected becomes "Select All" so the next bind takes the first branch. A "0" row clears
     * allSelected and resets selectAll. Teacher rows only log getDiaryClassPosition and never
     * change it.
     */
    private void forClassTeacherView(ViewHolder holder, int position, FetchAllTeacherOfSchoolMetaData fetchAllTeacherOfSchoolMetaData) {
        if (ActivityShareWith.allSelected.contains("All")) {
            ActivityShareWith.listSelected.set(position, "1");
            holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                .select_class_button, 0, 0, 0);
            ActivityShareWith.selectAll
                .setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable
                            .select_class_button,
                        0, 0, 0);
        } else if (ActivityShareWith.listSelected.size() > 0) {
            if (ActivityShareWith.listSelected.get(position).equalsIgnoreCase
                ("1")) {
                if (!ActivityShareWith.listSelected.contains("0")) {
                    ActivityShareWith.allSelected = "Select All";
                    ActivityShareWith.selectAll.
                        setCompoundDrawablesWithIntrinsicBounds
                            (R.drawable
                                    .select_class_button,
                                0, 0, 0);
                }
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .select_class_button, 0, 0, 0);
            } else {
                ActivityShareWith.allSelected = "";
                ActivityShareWith.selectAll
                    .setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable
                            .class_button,
                            0, 0, 0);
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R
                        .drawable.class_button, 0,
                    0,
                    0);
            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }

    /**
     * Follows the same rules as the teacher rows and also keeps getDiaryClassPosition in step: a
     * "1" row adds its position string and a "0" row removes it. For example, with ["1","0","1"],
     * row 1 clears allSelected; after tapping row 1 the list is ["1","1","1"], and binding row 0
     * sets "Select All". In the "All" branch this method changes neither selectAll nor the set.
     */
    private void forClassSectionView(ViewHolder holder, int position, ClassSectionGroupMetadat classSectionModel) {
        if (ActivityShareWith.allSelected.contains("All")) {
            ActivityShareWith.listSelected.set(position, "1");
            holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                .select_class_button, 0,
                0,
                0);
        } else if (ActivityShareWith.listSelected.size() > 0) {
            if (ActivityShareWith.listSelected.get(position).equalsIgnoreCase
                ("1")) {
                if (!ActivityShareWith.listSelected.contains("0")) {
                    ActivityShareWith.allSelected = "Select All";
                    ActivityShareWith.selectAll.
                        setCompoundDrawablesWithIntrinsicBounds
                            (R.drawable
                                    .select_class_button,
                                0, 0, 0);
                }
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .select_class_button, 0, 0, 0);
                // The contains check keeps each position string in the set at most once, even
                // though rows are bound many times.
                if (!Singleton.getInstance().getDiaryClassPosition.contains
                    (String
                        .valueOf(position))) {
                    Singleton.getInstance().getDiaryClassPosition.add
                        (String.valueOf(position));
                }
            } else {
                ActivityShareWith.allSelected = "";
                ActivityShareWith.selectAll
                    .setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable.class_button,
                            0, 0, 0);
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .class_button, 0, 0, 0);
                if (Singleton.getInstance().getDiaryClassPosition.contains
                    (String
                        .valueOf(position))) {
                    Singleton.getInstance().getDiaryClassPosition.remove(String.valueOf(position));
                }
            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }

    /**
     * The teacher list is checked first, and the result is 0 when both lists are empty. Each
     * constructor fills only one list, so the count matches the list that onBindViewHolder reads.
     */
    @Override
    public int getItemCount() {
        int classSubSize = 0;
        if (allTeacherModelList != null && allTeacherModelList.size() > 0) {
            if (allTeacherModelList.size() > 0) {
                classSubSize = allTeacherModelList.size();
            } else {
                classSubSize = 0;
            }
        } else if (classSectionModelList != null && classSectionModelList.size
            () > 0) {
            if (classSectionModelList.size() > 0) {
                classSubSize = classSectionModelList.size();
            } else {
                classSubSize = 0;
            }
        }
        return classSubSize;
    }

    /**
     * Each row is a TextView that shows its selection state as a left compound drawable and acts
     * as its own click handler.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View
        .OnClickListener {

        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.subject_name);
            // This default icon stays only until a bind replaces it, which happens when
            // allSelected contains "All" or listSelected is non-empty.
            value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .class_button, 0,
                0,
                0);
            value.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            position = Integer.parseInt(v.getTag().toString());
            value.getText().toString().trim();
            // Clearing allSelected stops the next bind from forcing every row to "1". Binding sets
            // "Select All" again if no "0" remains after this tap.
            ActivityShareWith.allSelected = "";
            // When listSelected is empty the tap changes no state, but it still triggers a rebind.
            if (ActivityShareWith.listSelected.size() > 0) {
                if (ActivityShareWith.listSelected.get
                    (position).equalsIgnoreCase("0")) {
                    ActivityShareWith.listSelected.set(position, "1");
                    if (!Singleton.getInstance().getDiaryClassPosition.contains
                        (String
                            .valueOf(position))) {
                        Singleton.getInstance().getDiaryClassPosition.add
                            (String.valueOf
                                (position));
                    }
                } else {
                    ActivityShareWith.listSelected.set(position, "0");
                    if (Singleton.getInstance().getDiaryClassPosition.contains
                        (String
                            .valueOf
                                (position))) {
                        Singleton.getInstance().getDiaryClassPosition.remove(String.valueOf(position));
                    }
                }
            }

            // Every row is rebound because one tap can change the select-all icon and the
            // allSelected text that other rows read.
            notifyDataSetChanged();
        }
    }
}
