package com.garronor.extramarks.ctp.cutomviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The day picker inside the date dialogs. Each date the user turns to goes to
 * {@link DateChangedListener#onDateChanged}: of the target fragment, else of the parent fragment.
 * Only one is shown at a time, so the dialogs reach its picker through the static
 * {@link #setMinDateValue} methods.
 */
public class DateFragment extends Fragment {

    public interface DateChangedListener {
        /** month is zero-based, as in Calendar. */
        void onDateChanged(int year, int month, int day);
    }

    /** The picker of the DateFragment now shown, or null. */
    private static DatePicker sDatePicker;
    private DatePicker mDatePicker;

    /**
     * theme 1 is the dark Holo look, any other the light one; month is zero-based; minDate and
     * maxDate may be null (no bound).
     */
    public static DateFragment newInstance(int theme, int year, int month, int day, Date minDate, Date maxDate) {
        DateFragment fragment = new DateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("theme", theme);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        bundle.putSerializable("minDate", minDate);
        bundle.putSerializable("maxDate", maxDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Moves the shown picker's lower bound to minDate (milliseconds) and turns it to date, which the
     * dialogs give in their stored form with the month one lower (a date of 5 Feb 2024 shows
     * 5 Mar 2024); a date before the bound shows the bound.
     */
    public static void setMinDateValue(Date date, long minDate) {
        if (sDatePicker == null) {
            return;
        }
        sDatePicker.setMinDate(minDate);
        Calendar shown = Calendar.getInstance();
        shown.setTime(date);
        shown.add(Calendar.MONTH, 1);
        sDatePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
    }

    public static void setMinDateValue(Date date, Date minDate) {
        setMinDateValue(date, minDate.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int theme = args.getInt("theme") == 1 ? android.R.style.Theme_Holo_Dialog_NoActionBar
                : android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
        mDatePicker = new DatePicker(new ContextThemeWrapper(inflater.getContext(), theme));
        mDatePicker.setCalendarViewShown(false);
        Date maxDate = (Date) args.getSerializable("maxDate");
        Date minDate = (Date) args.getSerializable("minDate");
        if (maxDate != null) {
            mDatePicker.setMaxDate(maxDate.getTime());
        }
        if (minDate != null) {
            mDatePicker.setMinDate(minDate.getTime());
        }
        mDatePicker.init(args.getInt("year"), args.getInt("month"), args.getInt("day"), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Fragment listener = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
                if (listener instanceof DateChangedListener) {
                    ((DateChangedListener) listener).onDateChanged(year, monthOfYear, dayOfMonth);
                }
            }
        });
        sDatePicker = mDatePicker;
        return mDatePicker;
    }

    @Override
    public void onDestroyView() {
        if (sDatePicker == mDatePicker) {
            sDatePicker = null;
        }
        mDatePicker = null;
        super.onDestroyView();
    }
}
