/*
 * Shows fee structure items as name and amount rows, keeping only entries whose amount parses to
 * an integer above zero.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class FeeStructureDetails extends BaseAdapter {

    Context context;
    ArrayList<String> feeStructureItems = new ArrayList<>();
    ArrayList<String> feeStructureItemsValues = new ArrayList<>();


    /**
     * The two lists are paired by index: values ['0','1500'] with names ['Bus','Tuition'] yield
     * one row, 'Tuition' and '1500'. A value that is not an integer string throws
     * NumberFormatException here, and the names list must be at least as long as the values list.
     */
    public FeeStructureDetails(Context context, ArrayList<String> fee_StructureItems, ArrayList<String> fee_StructureItemsValues) {
        this.context = context;
        // keep only the items with a positive amount
        for(int i = 0; i<fee_StructureItemsValues.size();i++){
            String amount=fee_StructureItemsValues.get(i);
            int item=Integer.parseInt(amount);
            if(item>0){
                String type=fee_StructureItems.get(i);
                feeStructureItems.add(type);
                feeStructureItemsValues.add(amount);
            }

        }

    }

    @Override
    public int getCount() {
        return feeStructureItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item object or id; both getItem and getItemId give the constant 1.
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call, and the context must be an Activity for the cast.
        View row = ((Activity) context).getLayoutInflater().inflate(
                R.layout.fee_structure_details_adapter, viewGroup, false);

        TextView txtfeeitems =(TextView) row.findViewById(R.id.txtfeeitems);
        TextView txtfeeitemsValues =(TextView) row.findViewById(R.id.txtfeeitemsValues);

        txtfeeitems.setText(feeStructureItems.get(i));
        txtfeeitemsValues.setText(feeStructureItemsValues.get(i));


        return row;
    }
}
