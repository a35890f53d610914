/*
 * Backs the RecyclerView of selectable rows used with AssignTofragment, listing either
 * class/section/group entries or teachers depending on which constructor filled which list. Row
 * selection is kept in the static AssignTofragment.listSelected ("1" or "0" per row), and
 * allSelected and the selectAll view show whether every row is selected. A click updates
 * listSelected and the select-all state, then rebinds all rows. Binding then adds or removes each
 * row's teacher ID, group ID or class ID in Singleton.getDiaryClassPosition. When
 * AssignTofragment.selectedListOf is "Class-section", clicks keep at most one row selected.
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
import com.garronor.extramarks.ctp.utils.ColorGenerator;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.ctp.utils.TextDrawable;
import com.garronor.extramarks.homework.AssignTofragment;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class AssignToAdapter extends RecyclerView.Adapter<AssignToAdapter.Viewholder> {
    ArrayList<ClassSectionGroupMetadat>classSectionModelList;
    ArrayList<FetchAllTeacherOfSchoolMetaData>allTeacherModelList;
    int position;
    String dataOf = "";
    /**
     * Static, so every instance shares them; the class/section constructor overwrites them, and
     * the teacher constructor leaves them as they were.
     */
    static Fragment tagrgetfragment, parentFragment;
    static SelectionDialogs selectionDialogsInstance;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * Builds a teacher adapter: only allTeacherModelList is filled, and the static fragment fields
     * are not touched.
     */
    public AssignToAdapter(Fragment target, Fragment from, ArrayList<String> listSelectedValue, ArrayList<FetchAllTeacherOfSchoolMetaData> mmodelList, String dataOf) {
        allTeacherModelList=new ArrayList<>();
        classSectionModelList=new ArrayList<>();
        classSectionModelList.clear();
        allTeacherModelList.addAll(mmodelList);
        this.dataOf = dataOf;
    }

    /**
     * Builds a class/section/group adapter: only classSectionModelList is filled, and target and
     * from are stored in the shared static fields.
     */
    public AssignToAdapter(ArrayList<ClassSectionGroupMetadat> models, Fragment target, Fragment from,
                           ArrayList<String> selectedsubjectname, String dataOf) {
        classSectionModelList= new ArrayList<>();
        allTeacherModelList= new ArrayList<>();
        allTeacherModelList.clear();
        classSectionModelList.addAll(models);
        this.dataOf = dataOf;
        tagrgetfragment = target;
        parentFragment = from;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_selection_list_item, parent, false);

        Viewholder vh = new Viewholder(v);
        return vh;
    }

    /**
     * Teacher list size when it has entries, otherwise the class list size, otherwise 0.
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
    public void onBindViewHolder(Viewholder holder, int position) {


        // Stored so onClick can map the tapped view back to its listSelected index.
        holder.subjectname.setTag(position);

        if (classSectionModelList.size() > 0) {

            ClassSectionGroupMetadat model = this.classSectionModelList.get(position);

            if (dataOf.equalsIgnoreCase("class"))
                holder.subjectname.setText(model.getClass_name() + " " + model.getSection_name());
            else
                holder.subjectname.setText(model.getGroup_name());

            forClassSectionView(holder, position, model);
        } else if (allTeacherModelList.size() > 0) {
            FetchAllTeacherOfSchoolMetaData model = allTeacherModelList.get(position);
            holder.subjectname.setText(model.getTeacherName());

            forClassTeacherView(holder, position, model);
        }
    }

    /**
     * Keeps getDiaryClassPosition in step with this row: the teacher ID is added once while the
     * row is selected and removed when it is not.
     */
    private void forClassTeacherView(Viewholder holder, int position, FetchAllTeacherOfSchoolMetaData model) {
        // onClick sets allSelected to "Select All" once no entry is "0"; while it contains "All",
        // every bound teacher row is forced to "1".
        if (AssignTofragment.allSelected.contains("All")) {
            AssignTofragment.listSelected.set(position, "1");
            holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_circle, 0, 0, 0);
            if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getTeacherID()))
                Singleton.getInstance().getDiaryClassPosition.add(model.getTeacherID());
        } else {
            if (AssignTofragment.listSelected.size() > 0) {
                if (AssignTofragment.listSelected.get(position).equalsIgnoreCase("1")) {
                    holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_circle, 0, 0, 0);
                    if (!Singleton.getInstance().getDiaryClassPosition.contains(model.getTeacherID()))
                        Singleton.getInstance().getDiaryClassPosition.add(model.getTeacherID());

                } else {
                    holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected_circle, 0, 0, 0);
                    if (Singleton.getInstance().getDiaryClassPosition.contains(model.getTeacherID()))
                        Singleton.getInstance().getDiaryClassPosition.remove(model.getTeacherID());
                }
            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }

    /**
     * Unlike the teacher path there is no select-all override here, so a row's icon and ID entry
     * depend only on its own listSelected value.
     */
    private void forClassSectionView(Viewholder holder, int position, ClassSectionGroupMetadat model) {
        if (AssignTofragment.listSelected.size() > 0) {
            if (AssignTofragment.listSelected.get(position).equalsIgnoreCase("1")) {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_circle, 0, 0, 0);
                // The key is the group ID when it is non-null and not blank after trimming;
                // otherwise the class ID is used.
                if(model.getGroup_id()!=null && model.getGroup_id().trim().length()>0){
                    if(!Singleton.getInstance().getDiaryClassPosition.contains(model.getGroup_id()))
                        Singleton.getInstance().getDiaryClassPosition.add(model.getGroup_id());
                }else {
                    // Clearing first leaves getDiaryClassPosition holding only this class ID,
                    // dropping every ID added earlier, including those of rows bound before it in
                    // the same pass.
                    Singleton.getInstance().getDiaryClassPosition.clear();
                    if(!Singleton.getInstance().getDiaryClassPosition.contains(model.getClass_id()))
                        Singleton.getInstance().getDiaryClassPosition.add(model.getClass_id());

                }

            } else {
                holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected_circle, 0, 0, 0);

                if(model.getGroup_id()!=null && model.getGroup_id().trim().length()>0){
                    if(Singleton.getInstance().getDiaryClassPosition.contains(model.getGroup_id()))
                        Singleton.getInstance().getDiaryClassPosition.remove(model.getGroup_id());
                }else {
                    if(Singleton.getInstance().getDiaryClassPosition.contains(model.getClass_id()))
                        Singleton.getInstance().getDiaryClassPosition.remove(model.getClass_id());

                }

            }
        }
        Log.e("val", Singleton.getInstance().getDiaryClassPosition.toString());
    }


    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView subjectname;

        public Viewholder(View itemView) {

            super(itemView);

            subjectname = (TextView) itemView.findViewById(R.id.subject_name);
            // Every new holder starts unselected; onBindViewHolder then sets the real icon from
            // listSelected.
            subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected_circle, 0, 0, 0);

            subjectname.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
        /*
        single selection logic for class-section lists*/
            position = Integer.parseInt(v.getTag() + "");

            if(AssignTofragment.listSelected.size()>0){


                // In "Class-section" mode the click is single-select: the tapped row toggles and
                // every other row is set to "0". For example, ["1","0","0"] with row 2 tapped
                // becomes ["0","0","1"], and tapping row 2 again gives ["0","0","0"].
                if(AssignTofragment.selectedListOf.equals("Class-section")){

                    for (int i = 0; i < AssignTofragment.listSelected.size(); i++) {
                        if(i==position){
                            if (AssignTofragment.listSelected.get(i).equalsIgnoreCase("0")) {
                                AssignTofragment.listSelected.set(i, "1");
                            } else {
                                AssignTofragment.listSelected.set(i, "0");
                            }
                        }else {
                            AssignTofragment.listSelected.set(i, "0");
                        }
                    }
                }else {
                    // Any other mode toggles only the tapped row, so several rows can be selected
                    // at once.
                    if (AssignTofragment.listSelected.get(position).equalsIgnoreCase("0")) {
                        AssignTofragment.listSelected.set(position, "1");
                    } else {
                        AssignTofragment.listSelected.set(position, "0");
                    }
                }
            }



            // The select-all state follows the whole list, and any "0" clears allSelected. With
            // single selection, a list of two or more rows always holds a "0", so only a one-row
            // list can reach "Select All".
            if (AssignTofragment.listSelected.contains("0")) {
                AssignTofragment.allSelected = "";
                AssignTofragment.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected_circle, 0, 0, 0);
            } else {
                AssignTofragment.allSelected = "Select All";
                AssignTofragment.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_circle, 0, 0, 0);
            }
            // Rebinding every row applies the new listSelected values and select-all state, and
            // updates getDiaryClassPosition through forClassSectionView or forClassTeacherView.
            AssignToAdapter.this.notifyDataSetChanged();
        }
    }


}
