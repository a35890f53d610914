/*
 * Lists either teachers or class/group entries as selectable rows for sharing a poll, and keeps
 * the selection in state shared with SharePoll and a singleton. The flags live in
 * SharePoll.listSelected as "0"/"1" strings indexed by row position. A click changes these flags,
 * updates SharePoll's select-all marker and icon, and then redraws every row. Binding reads the
 * flags, or the select-all marker, to set each row's icon and to add or remove that row's id in
 * Singleton's getDiaryClassPosition list. The id list therefore only follows rows that have been
 * bound, and listSelected needs an entry for every row.
 */
package com.garronor.extramarks.ctp.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.polls.SharePoll;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class PollsShareAdapter extends RecyclerView.Adapter<PollsShareAdapter.Viewholder> {
    /**
     * Set by the click handler from the tag of the tapped view.
     */
    int position;
    ArrayList<FetchAllTeacherOfSchoolMetaData> allTeacherModelList;
    ArrayList<ClassSectionGroupMetadat> classSectionModelList;
    String dataOf;
    /**
     * These fields are static, so all instances share them; only the class-section constructor
     * assigns them, and each new adapter overwrites the values an earlier one set.
     */
    static Fragment parentFragment;
    static Fragment tagrgetfragment;
    static SelectionDialogs selectionDialogsInstance;
    /**
     * Teacher mode: only the teacher list is filled and the class-section list stays empty, which
     * is what makes counting and binding use teachers.
     */
    public PollsShareAdapter(Fragment targetFragment,Fragment SharePoll,ArrayList<String> mlistSelected, ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList, String mdataOf) {
        dataOf="";
        allTeacherModelList = new ArrayList<>();
        classSectionModelList = new ArrayList<>();
        classSectionModelList.clear();
        allTeacherModelList.addAll(teacherOrIndividualsList);
        dataOf = mdataOf;
    }
    /**
     * Class-section mode: only this list is filled. A dataof of "class" shows class and section
     * names, any other value shows group names, and "group" also limits clicks to a single
     * selection.
     */
    public PollsShareAdapter(ArrayList<ClassSectionGroupMetadat> classSectionGroupNamesList, Fragment m,Fragment SharePoll,ArrayList<String> selectedsubjectname, String dataof) {
        dataOf="";
        classSectionModelList = new ArrayList<>();
        allTeacherModelList = new ArrayList<>();
        allTeacherModelList.clear();
        this.classSectionModelList.addAll(classSectionGroupNamesList);
        this.dataOf =dataof;
        tagrgetfragment = m;
        parentFragment = SharePoll;
    }
    @Override
    public int getItemCount() {
        int count=0;
        // Whichever list is non-empty gives the count, with the teacher list checked first; it is
        // 0 when both are empty.
        if (allTeacherModelList!=null && allTeacherModelList.size()>0){
            count=(allTeacherModelList.size()>0?allTeacherModelList.size():0);
        }
        else if(classSectionModelList!=null && classSectionModelList.size()>0){
            count=(classSectionModelList.size()>0?classSectionModelList.size():0);
        }
        return count;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // The tag carries the bound position for the click handler; it is reset on every bind
        // because holders are reused for other rows.
        holder.subjectname.setTag(position);
        // The class list is checked first here but second in getItemCount; since each constructor
        // fills only one list, the order never changes the result.
        if (classSectionModelList.size() > 0) {
            ClassSectionGroupMetadat model = classSectionModelList.get(position);
            if (dataOf.equalsIgnoreCase("class")) {
                holder.subjectname.setText(model.getClass_name() + " " + model.getSection_name());
            } else {
                holder.subjectname.setText(model.getGroup_name());
            }
            forClassSectionView(holder, position, model);
        }else if (allTeacherModelList.size()>0){
            FetchAllTeacherOfSchoolMetaData model = allTeacherModelList.get(position);
            holder.subjectname.setText(model.getTeacherName());
            forClassTeacherView(holder, position, model);
        }

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_selection_list_item, parent, false);
        Viewholder holder = new Viewholder(v);
        return holder;
    }

    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subjectname;

        public Viewholder(View itemView) {
            super(itemView);
            subjectname = (TextView) itemView.findViewById(R.id.subject_name);
            // Every new row starts with the unselected icon; binding switches it for selected
            // rows.
            subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            subjectname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            position = Integer.parseInt(v.getTag().toString());
            // With an empty flag list nothing is changed, but the select-all state below is still
            // recomputed; an empty list holds no "0", so it ends up as "Select All".
            if (SharePoll.listSelected.size() > 0) {
                // groups allow a single selection only
                if (dataOf.equalsIgnoreCase("group")) {
                    // The old "1" is cleared before the new one is set, so flags ["0","1","0"]
                    // become ["0","0","1"] after a click on row 2, and a click on the already
                    // chosen row leaves it chosen.
                    if (SharePoll.listSelected.contains("1")){
                        int lastindex = SharePoll.listSelected.indexOf("1");
                        SharePoll.listSelected.set(lastindex, "0");
                        SharePoll.listSelected.set(position,"1");
                    }else{
                        SharePoll.listSelected.set(position,"1");
                    }
                }else {
                    // Classes and teachers toggle: ["1","0"] becomes ["1","1"] after a click on
                    // row 1, which contains no "0" and so turns select-all on below.
                    if (SharePoll.listSelected.get(position).equalsIgnoreCase("0")) {
                        SharePoll.listSelected.set(position,"1");
                    } else {
                        SharePoll.listSelected.set(position,"0");
                    }
                }
            }
            // The marker is "Select All" only when no flag is "0". Binding treats any marker
            // containing "All" as forcing every row on, so clearing any one flag must reset the
            // marker to "".
            if (SharePoll.listSelected.contains("0")) {
                SharePoll.allSelected = "";
                SharePoll.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            } else {
                SharePoll.allSelected = "Select All";
                SharePoll.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
            }
            // A full redraw rebinds every row, so the icons and the singleton id list follow the
            // new flags.
            PollsShareAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Syncs a teacher row's icon and its id in the shared list. When allSelected contains "All",
     * the row is forced to "1" and its id is added once.
     */
    private void forClassTeacherView(Viewholder holder, int position, FetchAllTeacherOfSchoolMetaData model){
        if (SharePoll.allSelected.contains("All")){
            SharePoll.listSelected.set(position,"1");
            holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
            if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getTeacherID())) {
                Singleton.getInstance().getDiaryClassPosition.add(model.getTeacherID());
            }
        }else if (SharePoll.listSelected.size() > 0) {
            if (SharePoll.listSelected.get(position).equalsIgnoreCase("1")) {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getTeacherID())) {
                    Singleton.getInstance().getDiaryClassPosition.add(model.getTeacherID());
                }
            } else {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
                // The contains checks on both add and remove keep each teacher id in the list at
                // most once.
                if (Singleton.getInstance().getDiaryClassPosition.contains(model.getTeacherID())) {
                    Singleton.getInstance().getDiaryClassPosition.remove(model.getTeacherID());
                }
            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }

    /**
     * Does the same syncing as the teacher version, for class or group rows. The id used is the
     * group id when it is non-blank after trimming, otherwise the class id, so a row whose group
     * id is " " stores its class id. Select-all forces the row's flag to "1" and adds its id once.
     */
    private void forClassSectionView(Viewholder holder,int position,ClassSectionGroupMetadat model) {
        if (SharePoll.allSelected.contains("All")){
            SharePoll.listSelected.set(position,"1");
            holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button,0,0,0);
            if (model.getGroup_id()!=null && model.getGroup_id().trim().length()>0) {
                if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getGroup_id())) {
                    Singleton.getInstance().getDiaryClassPosition.add(model.getGroup_id());
                }
            }else if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getClass_id())){
                Singleton.getInstance().getDiaryClassPosition.add(model.getClass_id());
            }
        }else if (SharePoll.listSelected.size() > 0) {
            if (SharePoll.listSelected.get(position).equalsIgnoreCase("1")) {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                if (model.getGroup_id()!=null && model.getGroup_id().trim().length()>0) {
                    if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getGroup_id())) {
                        Singleton.getInstance().getDiaryClassPosition.add(model.getGroup_id());
                    }
                }else if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getClass_id())){
                    Singleton.getInstance().getDiaryClassPosition.add(model.getClass_id());

                }
            }else {
                // Deselected rows get the plain icon, and their id is removed using the same
                // group-or-class choice as when it was added.
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
                if (model.getGroup_id()!=null && model.getGroup_id().trim().length()>0) {
                    if (Singleton.getInstance().getDiaryClassPosition.contains(model.getGroup_id())) {
                        Singleton.getInstance().getDiaryClassPosition.remove(model.getGroup_id());
                    }
                }else if (Singleton.getInstance().getDiaryClassPosition.contains(model.getClass_id())){
                    Singleton.getInstance().getDiaryClassPosition.remove(model.getClass_id());

                }
            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }
}
