/*
 * Shows a single fee_row_detail row and fills in only its fine amount, taken from the list element
 * at index pos. The context must be an Activity, because its layout inflater is taken by casting.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RenviVex.Model.FeeDetail;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class FeeDetailAdapter extends BaseAdapter {

    ArrayList<FeeDetail> feeDetailArrayList = new ArrayList<FeeDetail>();
    Context c;
    /**
     * Nothing shown assigns pos, so it keeps Java's default 0; with one row, position 0 matches
     * and the first list element is used.
     */
    int pos;
    FeeDetail feeDetail;

    public FeeDetailAdapter(Context context, ArrayList<FeeDetail> fee_Array) {
        c = context;
        feeDetailArrayList = fee_Array;

    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever the list holds; the list must have at least one element
        // when that row is bound.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the constant 1, not a list element.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = ((Activity) c).getLayoutInflater().inflate(R.layout.fee_row_detail, parent, false);

        if (position == pos) {

            TextView fee_detail_term = (TextView) row.findViewById(R.id.fee_detail_term);
            TextView fee_detail_value = (TextView) row.findViewById(R.id.fee_detail_value);
            TextView fee_transport = (TextView) row.findViewById(R.id.fee_transport);
            TextView fine_amount = (TextView) row.findViewById(R.id.fine_amount);
            // Only the fine amount is set; the other text views are found but left with their
            // layout text.
            fine_amount.setText(feeDetailArrayList.get(pos).getFineamount());

        }

        return row;
    }
}
