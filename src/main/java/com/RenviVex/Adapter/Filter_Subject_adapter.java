/*
 * Shows a plain list of strings in checkbox rows; the checkbox is looked up but this adapter never
 * reads it or listens to it, so it keeps no selection.
 */
package com.RenviVex.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class Filter_Subject_adapter extends RecyclerView.Adapter<Filter_Subject_adapter.MyHolder> {

    ArrayList<String> class_section_subject_Array = new ArrayList<>();
    public MyHolder holder;


    /**
     * The caller's list is kept by reference, so its later changes appear once the adapter is
     * notified.
     */
    public Filter_Subject_adapter(ArrayList<String> arrayClasses) {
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
            // Inflation uses DashBoardActivity._mContext; on an error the exception is printed and
            // v stays null.
            v = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.class_sec_sub_filter_item, viewGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyHolder myViewHolder = new MyHolder(v);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MyHolder myViewHolder, final int i) {
        // holder is overwritten by each bind, so it refers to the most recently bound row.
        holder = myViewHolder;
        holder.txt_class_sec_sub.setText(class_section_subject_Array.get(i));
    }


    @Override
    public int getItemCount() {
        return class_section_subject_Array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txt_class_sec_sub;
        CheckBox chk_class_sec_sub;

        public MyHolder(View v) {
            super(v);
            // Both views come from class_sec_sub_filter_item, the layout shared with the class
            // filter.
            txt_class_sec_sub = (TextView) v.findViewById(R.id.txt_class_sec_sub);
            chk_class_sec_sub = (CheckBox) v.findViewById(R.id.chk_class_sec_sub);

        }
    }
}
