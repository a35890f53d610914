/*
 * Lists section names from ClassSectionSubjectModel entries in checkbox rows, using the
 * section_adapter layout, and keeps the checked row's class id in the static sectionValue.
 */
package com.RenviVex.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class Filter_Section_Adapter extends RecyclerView.Adapter<Filter_Section_Adapter.MyHolder> {

    ArrayList<ClassSectionSubjectModel> class_section_subject_Array = new ArrayList<>();
    /**
     * Being static, sectionValue is shared by all instances. Checking a row stores its value;
     * unchecking the stored row clears it.
     */
    public static String sectionValue = "";
    public MyHolder holder;

    public Filter_Section_Adapter(ArrayList<ClassSectionSubjectModel> arrayClasses) {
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
            v = LayoutInflater.from(DashBoardActivity._mContext).inflate(R.layout.section_adapter, viewGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyHolder myViewHolder = new MyHolder(v);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(MyHolder myViewHolder, final int position) {
        // holder is overwritten by each bind, so it refers to the most recently bound row.
        holder = myViewHolder;
        // The label shows the section name, while the value stored on check is the class id from
        // the same entry.
        holder.txt_class_sec_sub.setText(class_section_subject_Array.get(position).getSectionName());

        // The listener captures the bound position; the checkbox state itself is not set during
        // binding.
        holder.chk_class_sec_sub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String rowValue = class_section_subject_Array.get(position).getClassId();
                if (isChecked) {
                    sectionValue = rowValue;
                } else if (TextUtils.equals(sectionValue, rowValue)) {
                    sectionValue = "";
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
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txt_class_sec_sub;
        CheckBox chk_class_sec_sub;

        public MyHolder(View v) {
            super(v);
            // These ids, txtsec and chksec, belong to section_adapter, not to the layout the other
            // filter adapters share.
            txt_class_sec_sub = (TextView) v.findViewById(R.id.txtsec);
            chk_class_sec_sub = (CheckBox) v.findViewById(R.id.chksec);

        }
    }
}
