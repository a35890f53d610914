/*
 * Binds a list of FeeDetail items to ListView rows that show term name, total pay and due date.
 * Unless the mode string equals "FeePaid" (any case), each row also shows a filled or empty tick
 * based on the item's isSelected value. Rows are inflated with DashBoardActivity.activity's
 * inflater, so that activity must already be set.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Model.FeeDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class FeeAdapter extends BaseAdapter {

    ArrayList<FeeDetail> feeDetailArrayList = new ArrayList<FeeDetail>();
    private SparseBooleanArray mSelectedItemsIds;
    Context c;
    /**
     * Mode string checked in getView; a null value would throw there, because equalsIgnoreCase is
     * called on it.
     */
    String  duetypes;

    public FeeAdapter(Context context, ArrayList<FeeDetail> fee_Array,String duetype) {
        c = context;
        feeDetailArrayList = fee_Array;
        mSelectedItemsIds = new SparseBooleanArray();
        duetypes=duetype;
    }

    @Override
    public int getCount() {
        return feeDetailArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return feeDetailArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh pay_row and no recycled row
        // carries state over.
        View row = DashBoardActivity.activity.getLayoutInflater().inflate(R.layout.pay_row, parent, false);
        LinearLayout layout = (LinearLayout) row.findViewById(R.id.parent_layout);
        TextView row_name = (TextView) row.findViewById(R.id.fee_month);
        TextView datechild = (TextView) row.findViewById(R.id.money);
        TextView Summary   = (TextView) row.findViewById(R.id.duedate);
        ImageView imgtick   = (ImageView)row.findViewById(R.id.imgtick);

        row_name.setText(feeDetailArrayList.get(position).getTermname());
        datechild.setText(feeDetailArrayList.get(position).getTotalPay());
        Summary.setText(feeDetailArrayList.get(position).getDue_date());
        // In "FeePaid" mode the tick image is left as the layout defines it; in other modes
        // isSelected must be non-null, and only "1" (any case) gives the filled tick.
        if(!duetypes.equalsIgnoreCase("FeePaid"))
        {
            if(feeDetailArrayList.get(position).getIsSelected().equalsIgnoreCase("1"))
            {
                imgtick.setImageResource(R.drawable.fill_c);
            }
            else
            {
                imgtick.setImageResource(R.drawable.blank_c);
            }
        }


        return row;

    }
}
