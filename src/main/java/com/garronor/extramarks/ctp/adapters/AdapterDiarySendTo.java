/*
 * A RecyclerView adapter lists either class, section or group entries or teachers for sharing a
 * diary, and tapping a row toggles whether it is selected. The selection state lives in static
 * fields of DiaryShareWith. listSelected holds "1" or "0" per position, allSelected is a text
 * checked for "All", and selectAll is a view whose radio icon shows the whole-list state. Class
 * rows also mirror their selected positions into Singleton's getDiaryClassPosition. Binding a
 * group row also reports its group id to the DiaryShareWith fragment through FetchValue. A tap
 * flips the state and then rebinds every row, and each rebind redraws the radio icons and
 * recomputes the select-all state.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dailydiary.DiaryShareWith;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AdapterDiarySendTo extends
    RecyclerView.Adapter<AdapterDiarySendTo.ViewHolder> {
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
     * section, and any other value shows the group name and reports its id.
     */
    String dataOf = "";
    /**
     * The fragment is held as a Fragment and cast to FetchValue whenever a group row is bound.
     */
    Fragment targetFragment;

    /**
     * context is not kept. The rows are copied into this adapter's own list, so later changes to
     * dataList do not show here.
     */
    public AdapterDiarySendTo(Context context, ArrayList<ClassSectionGroupMetadat> dataList, String type, DiaryShareWith diaryShareWith) {
        allTeacherModelList.clear();
        classSectionModelList.addAll(dataList);
        dataOf = type;
        targetFragment = diaryShareWith;
    }

    public AdapterDiarySendTo(FragmentActivity context,
                              ArrayList<FetchAllTeacherOfSchoolMetaData>
                                  teacherOrIndividualsList, DiaryShareWith diaryShareWith) {
        classSectionModelList.clear();
        allTeacherModelList.addAll(teacherOrIndividualsList);
        targetFragment = diaryShareWith;
    }

    @Override
    public AdapterDiarySendTo.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        View v =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_selection_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdapterDiarySendTo.ViewHolder holder, int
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
                holder.value.setText(classSectionModel.getClass_name() + " "
                    + classSectionModel
                    .getSection_name());
            } else {
                holder.value.setText(classSectionModel.getGroup_name());
                // The DiaryShareWith passed in must implement FetchValue, or this cast throws
                // ClassCastException. The group id must parse as an int, or parseInt throws
                // NumberFormatException. The call repeats each time a group row is bound again,
                // for example on scrolling back.
                FetchValue ft = (FetchValue) targetFragment;
                ft.changeValOfPos("group", Integer.parseInt(classSectionModel.getGroup_id
                    ()));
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
     * If allSelected contains "All", the row is forced to "1" and both it and selectAll get
     * radio_button_on. Otherwise a "1" row shows as on, and when no "0" is left anywhere,
     * allSelected becomes "Select All". A "0" row clears allSelected and turns selectAll off.
     * Teacher rows only log getDiaryClassPosition and never change it.
     */
    private void forClassTeacherView(ViewHolder holder, int position, FetchAllTeacherOfSchoolMetaData fetchAllTeacherOfSchoolMetaData) {
        if (DiaryShareWith.allSelected.contains("All")) {
            // Any exception in this block, such as IndexOutOfBoundsException when listSelected has
            // fewer entries than there are rows, is printed. The icons that were not yet updated
            // keep their earlier state.
            try {
                DiaryShareWith.listSelected.set(position, "1");
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .radio_button_on, 0, 0, 0);
                DiaryShareWith.selectAll
                    .setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable
                                .radio_button_on,
                            0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (DiaryShareWith.listSelected.size() > 0) {
            if (DiaryShareWith.listSelected.get(position).equalsIgnoreCase
                ("1")) {
                if (!DiaryShareWith.listSelected.contains("0")) {
                    DiaryShareWith.allSelected = "Select All";
                    DiaryShareWith.selectAll.
                        setCompoundDrawablesWithIntrinsicBounds
                            (R.drawable
                                    .radio_button_on,
                                0, 0, 0);
                }
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .radio_button_on, 0, 0, 0);
            } else {
                DiaryShareWith.allSelected = "";
                DiaryShareWith.selectAll
                    .setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable
                                .radio_button_off,
                            0, 0, 0);
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R
                    .drawable.radio_button_off, 0,
                    0,
                    0);
            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }

    /**
     * Follows the same rules as the teacher rows, without the try/catch, and also keeps
     * getDiaryClassPosition in step: a "1" row adds its position string and a "0" row removes it.
     * For example, with ["1","1"] and allSelected empty, binding row 0 sets "Select All" and adds
     * "0" to the set. In the "All" branch neither selectAll nor the set changes.
     */
    private void forClassSectionView(ViewHolder holder, int position, ClassSectionGroupMetadat classSectionModel) {
        if (DiaryShareWith.allSelected.contains("All")) {
            DiaryShareWith.listSelected.set(position, "1");
            holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                .radio_button_on, 0,
                0,
                0);
        } else if (DiaryShareWith.listSelected.size() > 0) {
            if (DiaryShareWith.listSelected.get(position).equalsIgnoreCase
                ("1")) {
                if (!DiaryShareWith.listSelected.contains("0")) {
                    DiaryShareWith.allSelected = "Select All";
                    DiaryShareWith.selectAll.
                        setCompoundDrawablesWithIntrinsicBounds
                            (R.drawable
                                    .radio_button_on,
                                0, 0, 0);
                }
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .radio_button_on, 0, 0, 0);
                // The contains check keeps each position string in the set at most once across
                // repeated binds.
                if (!Singleton.getInstance().getDiaryClassPosition.contains
                    (String
                        .valueOf(position))) {
                    Singleton.getInstance().getDiaryClassPosition.add
                        (String.valueOf(position));
                }
            } else {
                DiaryShareWith.allSelected = "";
                DiaryShareWith.selectAll
                    .setCompoundDrawablesWithIntrinsicBounds
                        (R.drawable
                                .radio_button_off,
                            0, 0, 0);
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .radio_button_off, 0, 0, 0);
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

    class ViewHolder extends RecyclerView.ViewHolder implements View
        .OnClickListener {

        TextView value;

        /**
         * Finds the label, gives it a default icon and makes it its own click handler.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.subject_name);
            // class_button stays only until a bind swaps in a radio icon, which needs allSelected
            // to contain "All" or listSelected to be non-empty.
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
            DiaryShareWith.allSelected = "";
            // When listSelected is empty the tap changes no state, but it still triggers a rebind.
            if (DiaryShareWith.listSelected.size() > 0) {
                if (DiaryShareWith.listSelected.get
                    (position).equalsIgnoreCase("0")) {
                    DiaryShareWith.listSelected.set(position, "1");
                    if (!Singleton.getInstance().getDiaryClassPosition.contains
                        (String
                            .valueOf(position))) {
                        Singleton.getInstance().getDiaryClassPosition.add
                            (String.valueOf
                                (position));
                    }
                } else {
                    DiaryShareWith.listSelected.set(position, "0");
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
