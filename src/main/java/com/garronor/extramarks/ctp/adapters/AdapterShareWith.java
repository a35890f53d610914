/*
 * Backs a RecyclerView of selectable rows that shows either class/section/group entries or
 * teachers, depending on which list the chosen constructor fills. Selection lives outside the
 * adapter, in the static NotesShareWith.listSelected ("1" or "0" per row) and
 * NotesShareWith.allSelected. A click toggles an entry there, recomputes the select-all flag and
 * icon, then rebinds every row. Binding copies the selection into the Singleton lists: a selected
 * row adds its teacher ID or group/class ID to getTeachersName or getNotesClassName, and a
 * deselected row removes it. listSelected is indexed by row position, so it needs an entry for
 * every row.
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

import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.notes.NotesShareWith;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AdapterShareWith extends RecyclerView.Adapter<AdapterShareWith.ViewHolder> {
    /**
     * Compared case-insensitively with "class" in onBindViewHolder: a match labels class rows as
     * class name plus section name, and anything else labels them with the group name.
     */
    String dataOf = "";
    ArrayList<ClassSectionGroupMetadat>classSectionModelList;
    ArrayList<FetchAllTeacherOfSchoolMetaData>allTeacherModelList;
    /**
     * Index of the last clicked row, parsed from the clicked view's tag in ViewHolder.onClick;
     * onBindViewHolder uses its own parameter of the same name instead.
     */
    int position;
    /**
     * Builds a class/section/group adapter: only classSectionModelList gets entries, copied from
     * models, and the teacher list stays empty.
     */
    public AdapterShareWith(Context context, ArrayList<ClassSectionGroupMetadat> models, ArrayList<String> listSelectedValue, String dataOf) {
        classSectionModelList= new ArrayList<>();
        allTeacherModelList= new ArrayList<>();
        allTeacherModelList.clear();
        classSectionModelList.addAll(models);
        this.dataOf = dataOf;
    }

    /**
     * Builds a teacher adapter: only allTeacherModelList gets entries, so getItemCount and
     * onBindViewHolder take the teacher path.
     */
    public AdapterShareWith(FragmentActivity context, ArrayList<FetchAllTeacherOfSchoolMetaData>mmodelList, ArrayList<String> listSelectedValue, String dataOf) {
        allTeacherModelList=new ArrayList<>();
        classSectionModelList=new ArrayList<>();
        classSectionModelList.clear();
        allTeacherModelList.addAll(mmodelList);
        this.dataOf = dataOf;

    }

    @Override
    public AdapterShareWith.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_selection_list_item, parent, false);

        AdapterShareWith.ViewHolder vh = new AdapterShareWith.ViewHolder(v);
        return vh;
    }

    /**
     * Returns the teacher list size when it has entries, otherwise the class list size, and 0 when
     * both are empty.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (allTeacherModelList != null && allTeacherModelList.size() > 0) {
            if (allTeacherModelList.size() > 0)
                size = allTeacherModelList.size();
            else
                size = 0;
        } else if (classSectionModelList != null && classSectionModelList.size() > 0) {

            if (classSectionModelList.size() > 0)
                size = classSectionModelList.size();
            else
                size = 0;
        }

        return size;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The row position is stored as the tag so the click handler can find which listSelected
        // entry to toggle, even after views are recycled.
        holder.value.setTag(position);

        // The class list is checked first here while getItemCount checks the teacher list first;
        // each constructor fills only one list, so both pick the same one.
        if (classSectionModelList.size() > 0) {

            ClassSectionGroupMetadat model = this.classSectionModelList.get(position);

            if (dataOf.equalsIgnoreCase("class"))
                holder.value.setText(model.getClass_name() + " " + model.getSection_name());
            else
                holder.value.setText(model.getGroup_name());

            forClassSectionView(holder, position, model);
        } else if (allTeacherModelList.size() > 0) {
            FetchAllTeacherOfSchoolMetaData model = allTeacherModelList.get(position);
            holder.value.setText(model.getTeacherName());

            forClassTeacherView(holder, position, model);
        }
    }

    private void forClassTeacherView(ViewHolder holder, int position, FetchAllTeacherOfSchoolMetaData model) {
        // The click handler sets allSelected to "Select All", which contains "All", once no entry
        // is "0"; in that state every bound row is forced to "1" and its teacher ID is added once.
        if (NotesShareWith.allSelected.contains("All")) {

            NotesShareWith.listSelected.set(position, "1");
            holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
            if (!Singleton.getInstance().getTeachersName.contains(model.getTeacherID()))
                Singleton.getInstance().getTeachersName.add(model.getTeacherID());
        } else {
            // When listSelected is empty, nothing is changed and the row keeps whatever icon the
            // holder last showed.
            if (NotesShareWith.listSelected.size() > 0) {
                if (NotesShareWith.listSelected.get(position).equalsIgnoreCase("1")) {
                    holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
                    if (!Singleton.getInstance().getTeachersName.contains(model.getTeacherID()))
                        Singleton.getInstance().getTeachersName.add(model.getTeacherID());
                } else {
                    holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
                    if (Singleton.getInstance().getTeachersName.contains(model.getTeacherID())) {
                        Singleton.getInstance().getTeachersName.remove(model.getTeacherID());
                    }
                }
            }
        }
        Log.e("val", Singleton.getInstance().getTeachersName.toString());
    }

    /**
     * Same flow as forClassTeacherView, but the key kept in getNotesClassName is the group ID when
     * it is non-null and not blank after trimming, otherwise the class ID; a group ID of " " falls
     * back to the class ID.
     */
    private void forClassSectionView(ViewHolder holder, int position, ClassSectionGroupMetadat model) {
        if (NotesShareWith.allSelected.contains("All")) {
            
            NotesShareWith.listSelected.set(position, "1");
            holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);

            if(model.getGroup_id()!=null && model.getGroup_id().trim().length()>0) {
                if(!Singleton.getInstance().getNotesClassName.contains(model.getGroup_id()))
                    Singleton.getInstance().getNotesClassName.add(model.getGroup_id());
            } else {
                if(!Singleton.getInstance().getNotesClassName.contains(model.getClass_id()))
                    Singleton.getInstance().getNotesClassName.add(model.getClass_id());
            }

        } else {
            if (NotesShareWith.listSelected.size() > 0) {
                if (NotesShareWith.listSelected.get(position).equalsIgnoreCase("1")) {
                    holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);

                    if(model.getGroup_id()!=null && model.getGroup_id().trim().length()>0){
                        if(!Singleton.getInstance().getNotesClassName.contains(model.getGroup_id()))
                            Singleton.getInstance().getNotesClassName.add(model.getGroup_id());
                    }else {
                        if(!Singleton.getInstance().getNotesClassName.contains(model.getClass_id()))
                            Singleton.getInstance().getNotesClassName.add(model.getClass_id());

                    }

                } else {
                    holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);

                    if(model.getGroup_id()!=null && model.getGroup_id().trim().length()>0) {
                        if (Singleton.getInstance().getNotesClassName.contains(model.getGroup_id()))
                            Singleton.getInstance().getNotesClassName.remove(model.getGroup_id());
                    }
                    else {
                        if(Singleton.getInstance().getNotesClassName.contains(model.getClass_id()))
                            Singleton.getInstance().getNotesClassName.remove(model.getClass_id());

                    }

                }
            }
        }
        Log.e("val", Singleton.getInstance().getNotesClassName.toString());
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
            // The tag set in onBindViewHolder is turned back into an int through string
            // concatenation and kept in the adapter's position field.
            position = Integer.parseInt(v.getTag() + "");
            String names = value.getText().toString().trim();
            if (NotesShareWith.listSelected.size() > 0) {
                // Only "0" counts as unselected here, so any other value, such as "1", is switched
                // to "0".
                if (NotesShareWith.listSelected.get(position).equalsIgnoreCase("0")) {

                        NotesShareWith.listSelected.set(position, "1");



                } else {
                    NotesShareWith.listSelected.set(position, "0");
                }
            }
            // Recomputes the select-all flag from the whole list: ["1","0","1"] clears it, while
            // ["1","1","1"] sets "Select All" and shows the selected icon on
            // NotesShareWith.selectAll.
            if (NotesShareWith.listSelected.contains("0")) {
                NotesShareWith.allSelected = "";
                NotesShareWith.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            } else {
                NotesShareWith.allSelected = "Select All";
                NotesShareWith.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
            }
            // Runs after allSelected is updated, so the rebind (which forces every row to "1"
            // while the flag contains "All") does not undo a row that was just deselected; the
            // rebind also syncs the Singleton ID lists.
            AdapterShareWith.this.notifyDataSetChanged();
        }
    }

}
