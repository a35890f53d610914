/*
 * Builder collects the options into one SlideDateTimePicker. show(String) then checks the listener
 * and builds one of three DialogFragment kinds from the same options. It closes any dialog already
 * open under TAG and shows the new one under that tag. DateTimeDialogFragment carries its options
 * in the arguments Bundle and the listener in a static field. It keeps the working date and time
 * in one Calendar, which onDateChanged (its DateFragment.DateChangedListener callback) and the
 * TimePicker both write into. It hands that Calendar's time to the listener on OK, or reports a
 * cancel.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.extramarks.solitaire.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date dialog, set up with {@link Builder}. What {@link #show(String)} is given decides
 * which: a date range filter (for "teacher_attendance" and "polls" the attendance range of
 * {@link SimpleFromToDatePicker}; for "teacher_homework", "student_homework", "DIARY", "NOTES" and
 * "NOTICES" the filter of {@link SlideDateDialogFragment}), or for anything else one date and time.
 * The chosen date reaches the {@link SlideDateTimeListener}.
 */
public class SlideDateTimePicker {
    /**
     * Every dialog from show is added under this tag, and show looks it up to close an earlier
     * dialog first, so a second call replaces the first dialog rather than stacking on it.
     */
    public static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    /**
     * Required before show, which throws NullPointerException while this is null; it is handed to
     * whichever dialog show builds.
     */
    private SlideDateTimeListener listener;
    /**
     * Stays null until setInitialDate is called; show then uses the time of the show call, not the
     * time the picker was built.
     */
    private Date initialDate;
    /**
     * A null bound leaves that side open in DateTimeDialogFragment, which only clamps against a
     * non-null bound.
     */
    private Date minDate;
    private Date maxDate;
    /**
     * Set only by Builder.setIs24HourTime; while this is false, is24HourTime is ignored and the
     * device setting is used.
     */
    private boolean isClientSpecified24HourTime;
    private boolean is24HourTime;

    public SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Shows the dialog that {@code from} calls for (see the class comment). */
    public void show(String from) {
        // Checked before any dialog is built, so nothing is shown without somewhere to report the
        // result.
        if (listener == null) {
            throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        }
        Date initial = initialDate != null ? initialDate : new Date();
        DialogFragment dialog;
        // Matching ignores case, so "Polls" also opens the range picker; a null from matches
        // nothing and falls through to the date-and-time dialog.
        if ("teacher_attendance".equalsIgnoreCase(from) || "polls".equalsIgnoreCase(from)) {
            dialog = SimpleFromToDatePicker.newInstance(from, listener, initial, minDate, maxDate,
                    isClientSpecified24HourTime, is24HourTime, 0, 0);
        } else if ("teacher_homework".equalsIgnoreCase(from) || "student_homework".equalsIgnoreCase(from)
                || "DIARY".equalsIgnoreCase(from) || "NOTES".equalsIgnoreCase(from) || "NOTICES".equalsIgnoreCase(from)) {
            dialog = SlideDateDialogFragment.newInstance(from, listener, initial, minDate, maxDate,
                    isClientSpecified24HourTime, is24HourTime, 0, 0);
        } else {
            dialog = DateTimeDialogFragment.newInstance(listener, initial, minDate, maxDate,
                    isClientSpecified24HourTime, is24HourTime);
        }
        // One date dialog at a time.
        DialogFragment open = (DialogFragment) fragmentManager.findFragmentByTag(TAG);
        // dismissAllowingStateLoss lets the old dialog go even after state was saved, where a
        // plain dismiss could throw IllegalStateException.
        if (open != null) {
            open.dismissAllowingStateLoss();
        }
        dialog.show(fragmentManager, TAG);
    }

    public static class Builder {
        /**
         * The one instance every setter writes to; build returns this same object, so setter calls
         * made on the Builder after build still change that picker.
         */
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        /** The date the dialog opens on; now if not set. */
        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        /** Whether the time is picked on a 24-hour clock; unset, the device's setting decides. */
        public Builder setIs24HourTime(boolean is24HourTime) {
            // Marks the choice as the caller's, so the dialog stops following the device setting
            // even when false is passed.
            picker.isClientSpecified24HourTime = true;
            picker.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    /**
     * One date (a {@link DateFragment} within the bounds) and a time of day, with Cancel and OK; OK
     * gives the listener the date at the chosen time.
     */
    public static class DateTimeDialogFragment extends DialogFragment implements DateFragment.DateChangedListener {
        /** Static, like SimpleFromToDatePicker's listener: a listener cannot go into the arguments. */
        private static SlideDateTimeListener sListener;
        /**
         * The working date and time: it starts from the initial date, is changed by onDateChanged
         * and the TimePicker, and is read on OK and when state is saved.
         */
        private Calendar calendar;

        static DateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate, Date minDate,
                                                  Date maxDate, boolean isClientSpecified24HourTime, boolean is24HourTime) {
            // Set before the fragment exists, so it is in place by the time either button can be
            // pressed; because the field is static, a later newInstance replaces it for every open
            // instance.
            sListener = listener;
            DateTimeDialogFragment fragment = new DateTimeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("initialDate", initialDate);
            bundle.putSerializable("minDate", minDate);
            bundle.putSerializable("maxDate", maxDate);
            bundle.putBoolean("isClientSpecified24HourTime", isClientSpecified24HourTime);
            bundle.putBoolean("is24HourTime", is24HourTime);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            calendar = Calendar.getInstance();
            // After recreation the saved working date wins over initialDate, so a rotated dialog
            // keeps what the user had picked.
            Date initial = savedInstanceState != null ? (Date) savedInstanceState.getSerializable("date")
                    : (Date) getArguments().getSerializable("initialDate");
            calendar.setTime(initial);
            Date minDate = (Date) getArguments().getSerializable("minDate");
            Date maxDate = (Date) getArguments().getSerializable("maxDate");
            // Open within the bounds.
            if (minDate != null && calendar.getTime().before(minDate)) {
                // setTime copies the whole bound, time of day included: an initial date of 10 Jan
                // 09:00 with a minDate of 15 Jan 00:00 opens on 15 Jan 00:00. Because of the else,
                // only one bound is applied.
                calendar.setTime(minDate);
            } else if (maxDate != null && calendar.getTime().after(maxDate)) {
                calendar.setTime(maxDate);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Read back in onCreate, so the picked date and time survive recreation.
            outState.putSerializable("date", calendar.getTime());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments();
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);

            LinearLayout dateFrame = new LinearLayout(inflater.getContext());
            dateFrame.setId(R.id.container);
            dateFrame.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            root.addView(dateFrame);

            TimePicker timePicker = new TimePicker(inflater.getContext());
            if (args.getBoolean("isClientSpecified24HourTime")) {
                timePicker.setIs24HourView(args.getBoolean("is24HourTime"));
            } else {
                timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(inflater.getContext()));
            }
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    // Only the hour and minute change; the date part set by onDateChanged stays.
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                }
            });
            LinearLayout.LayoutParams centered = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centered.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            root.addView(timePicker, centered);

            LinearLayout buttons = new LinearLayout(inflater.getContext());
            buttons.setGravity(android.view.Gravity.END);
            Button cancel = new Button(inflater.getContext());
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls cancel rather than dismiss, so the fragment's onCancel runs and the
                    // listener hears onDateTimeCancel.
                    getDialog().cancel();
                }
            });
            Button ok = new Button(inflater.getContext());
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Seconds and milliseconds are zeroed so the result falls on a whole minute:
                    // 14:30:27.513 becomes 14:30:00.000.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (sListener != null) {
                        // A new Date is passed, so later changes to calendar do not reach the
                        // listener's copy.
                        sListener.onDateTimeSet(new Date(calendar.getTimeInMillis()));
                    }
                    // dismiss does not go through onCancel, so OK never also reports a cancel.
                    dismiss();
                }
            });
            buttons.addView(cancel);
            buttons.addView(ok);
            root.addView(buttons);

            // Only on the first creation; after recreation the child fragment manager restores the
            // DateFragment itself, and adding it again would put a second one in the frame.
            if (savedInstanceState == null) {
                DateFragment dateFragment = DateFragment.newInstance(0, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                        (Date) args.getSerializable("minDate"), (Date) args.getSerializable("maxDate"));
                getChildFragmentManager().beginTransaction().add(R.id.container, dateFragment).commit();
            }
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.addView(root);
            return scroll;
        }

        @Override
        public void onDateChanged(int year, int month, int day) {
            // Year, month and day come in Calendar's form, with the month counting from 0 as in
            // the values passed to DateFragment.newInstance; the hour and minute already set are
            // kept.
            calendar.set(year, month, day);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs for the Cancel button and for any other cancel of the dialog, such as the back
            // key.
            super.onCancel(dialog);
            if (sListener != null) {
                sListener.onDateTimeCancel();
            }
        }
    }
}
