/*
 * Binds a list of classes to checkbox rows and records the checked class id in a public static
 * field readable from outside the adapter.
 */
package com.RenviVex.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.RenviVex.Model.ClassSectionSubjectModel;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * Lists classes with checkboxes. The class id of the last checked row goes into the static
 * classValue.
 */
public class FilterClassAdapter extends RecyclerView.Adapter<FilterClassAdapter.MyHolder> {

    ArrayList<ClassSectionSubjectModel> class_section_subject_Array = new ArrayList<>();
    /**
     * Being static, classValue is shared by all instances and outlives the adapter. Checking a row
     * overwrites it and unchecking the row it holds clears it, so it holds the last checked row or
     * is empty.
     */
    public static String classValue = "";
    /**
     * Points to whichever holder was bound last, not to any particular row.
     */
    public MyHolder holder;

    public FilterClassAdapter(ArrayList<ClassSectionSubjectModel> arrayClasses) {
        this.class_section_subject_Array = arrayClasses;
    }


    @Override
    public void onViewDetachedFromWindow(MyHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = null;
        try {
            // Rows are inflated with DashBoardActivity._mContext rather than the parent's context;
            // an inflation error is printed and v stays null.
            v = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.class_sec_sub_filter_item, viewGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyHolder myViewHolder = new MyHolder(v);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MyHolder myViewHolder, final int position) {
        // The checkbox state is not set during binding, so a holder keeps whatever checked state
        // its view last had.
        holder = myViewHolder;
        holder.txt_class_sec_sub.setText(class_section_subject_Array.get(position).getClassName());

        // The listener captures the bound position and looks up that entry's class id when the box
        // changes.
        holder.chk_class_sec_sub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String classId = class_section_subject_Array.get(position).getClassId();
                if (isChecked) {
                    classValue = classId;
                } else if (classValue != null && classValue.equals(classId)) {
                    classValue = "";
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return class_section_subject_Array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txt_class_sec_sub;
        CheckBox chk_class_sec_sub;

        /**
         * Looks up the row's label and checkbox by their ids in class_sec_sub_filter_item.
         */
        public MyHolder(View v) {
            super(v);
            txt_class_sec_sub = (TextView) v.findViewById(R.id.txt_class_sec_sub);
            chk_class_sec_sub = (CheckBox) v.findViewById(R.id.chk_class_sec_sub);

        }
    }
}
