package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * Spinner that notifies its OnItemSelectedListener even when the chosen position is already
 * selected, so choosing the same entry again still triggers the listener.
 */
public class SpinnerItemClickable extends AppCompatSpinner {

    public SpinnerItemClickable(Context context) {
        super(context);
    }

    public SpinnerItemClickable(Context context, int mode) {
        super(context, mode);
    }

    public SpinnerItemClickable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void setSelection(int position, boolean animate) {
        // Read before super.setSelection, because that call moves the selected position.
        final boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        final boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
