/*
 * Backs a RecyclerView of class/section rows whose selection is held in the static
 * AssignTofragment.listSelected and mirrored as row positions in Singleton.getClassnames. A click
 * toggles a row's entry and rebinds every row. Binding then adds the position string to
 * getClassnames for selected rows and removes it otherwise, and while AssignTofragment.isSelected
 * is true it forces every bound row to selected.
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
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.homework.AssignTofragment;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AssignToGroupAdapter extends RecyclerView.Adapter<AssignToGroupAdapter.Viewholder> {
    /**
     * Holds its own list of the given models, so adding or removing items in the caller's list
     * does not change the rows shown.
     */
    ArrayList<ClassSectionGroupMetadat> modelList = new ArrayList<>();
    int position;
    /**
     * Static, so all instances share them and each constructor call overwrites them.
     */
    static Fragment tagrgetfragment, parentFragment;
    static SelectionDialogs selectionDialogsInstance;


    public AssignToGroupAdapter(ArrayList<ClassSectionGroupMetadat> models, Fragment target, AssignTofragment from,
                         ArrayList<String> selectedsubjectname) {
        this.modelList.addAll(models);
        tagrgetfragment=target;
        parentFragment=from;

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_selection_list_item, parent, false);

        Viewholder vh = new Viewholder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return this.modelList.size() > 0 ? this.modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        holder.subjectname.setText(this.modelList.get(position).getClass_name() + " " + this.modelList.get(position).getSection_name());
        holder.subjectname.setTag(position);

        // While isSelected is true, each bound row is set to "1" and its position stored; binding
        // row 3, for example, adds "3" to getClassnames once.
        if(AssignTofragment.isSelected){
            AssignTofragment.listSelected.set(position,"1");
            holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
            if(!Singleton.getInstance().getClassnames.contains(""+position))
                Singleton.getInstance().getClassnames.add(""+position);
        }
        else {

            if (AssignTofragment.listSelected.get(position).equalsIgnoreCase("1")) {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);

                if(!Singleton.getInstance().getClassnames.contains(""+position))
                    Singleton.getInstance().getClassnames.add(""+position);

            } else {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
                // Keys are positions written as strings, so row 3 is removed as "3".
                if(Singleton.getInstance().getClassnames.size()>0 && Singleton.getInstance().getClassnames.contains(""+position))
                Singleton.getInstance().getClassnames.remove(""+position);
            }
        }
        Log.e("val",Singleton.getInstance().getClassnames.toString());

    }

    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView subjectname;

        public Viewholder(View itemView) {


            super(itemView);

            subjectname = (TextView) itemView.findViewById(R.id.subject_name);
            subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);

            subjectname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            position = Integer.parseInt(v.getTag()+"");
            String names = subjectname.getText().toString().trim();
            // A label containing "All" empties getClassnames without changing listSelected; the
            // rebind that follows adds back the position of every row still marked "1".
            if(names.contains("All")){
                Singleton.getInstance().getClassnames.clear();
            }
            else {
                // Any other row flips its entry, and every value other than "0" becomes "0".
                if (AssignTofragment.listSelected.get(position).equalsIgnoreCase("0")) {
                    AssignTofragment.listSelected.set(position, "1");
                } else {
                    AssignTofragment.listSelected.set(position, "0");
                }
            }

            AssignToGroupAdapter.this.notifyDataSetChanged();

        }
    }
}
