/*
 * Runs a date-range filter dialog whose picking is done by a child DateFragment, and keeps the
 * result in the shared Singleton rather than returning it. newInstance packs the arguments,
 * onCreate reads them and picks the theme, and onCreateView sets up the title radio rows for the
 * screen key in "from", fills both date labels and adds the picker. The picker calls back into
 * onDateChanged, which writes the date to the from or the to side according to
 * Singleton.isFromDate and isToDate. The title rows and the from/to rows switch those flags and
 * the date-type strings. OK and Cancel then close the dialog and tell the listener.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SlideDateDialogFragment extends DialogFragment implements
        DateFragment.DateChangedListener {
    public static final String TAG_SLIDE_DATE_TIME_DIALOG_FRAGMENT = "tagSlideDateTimeDialogFragment";

    /* All Arguments to this Fragment */
    private int mDateFlags = 524306;
    /**
     * Holds the date the listener receives on OK. It starts at the initial date and is moved by
     * each onDateChanged call.
     */
    private Calendar mCalendar;
    TextView selectedFromDateText;
    TextView selectedToDateText;
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    private boolean mIsClientSpecified24HourTime;
    private boolean mIs24HourTime;
    private int mTheme;
    private int mIndicatorColor;
    private Context mContext;
    /**
     * Set by newInstance rather than through the arguments bundle, so a dialog restored after its
     * activity was recreated has none; OK, Cancel and onCancel then close it without reporting.
     */
    private SlideDateTimeListener mListener;
    TextView buttonCancel;
    TextView buttonOk;
    RelativeLayout fromLay;
    RelativeLayout toLay;
    TextView titleOne, titleTwo, titleThree;
    View view;
    LinearLayout selectionLay;
    /**
     * Unlike the Singleton copies, these hold the month zero-based. For 5 March 2024 the value is
     * "05-02-2024". The to value starts empty on each new dialog and is only set in onDateChanged.
     */
    String fromDate = "", toDate = "";
    /**
     * Parses and formats the day-first strings shared with the Singleton. SimpleDateFormat is
     * lenient by default, so out-of-range fields roll over instead of failing.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    private SimpleDateFormat mFormatterString = new SimpleDateFormat("dd-MM-yyyy");
    private Calendar mResetCalender;
    /**
     * Screen key taken from the "from" argument. It picks the titles, the stored date-type field
     * and the strings written by the title clicks.
     */
    String dateViewFor;

    /**
     * The listener is kept on the instance and the rest goes into the arguments bundle.
     * initialDate and from must not be null: onCreate passes the date to Calendar.setTime and
     * onCreateView calls equalsIgnoreCase on the key.
     */
    public static SlideDateDialogFragment newInstance(String from, SlideDateTimeListener listener, Date initialDate, Date minDate,
                                                      Date maxDate, boolean isClientSpecified24HourTime,
                                                      boolean is24HourTime, int theme,
                                                      int indicatorColor) {
        SlideDateDialogFragment dialogFragment = new SlideDateDialogFragment();
        dialogFragment.mListener = listener;

        Bundle bundle = new Bundle();
        bundle.putSerializable("initialDate", initialDate);
        bundle.putSerializable("minDate", minDate);
        bundle.putSerializable("maxDate", maxDate);
        bundle.putBoolean("isClientSpecified24HourTime", isClientSpecified24HourTime);
        bundle.putBoolean("is24HourTime", is24HourTime);
        bundle.putInt("theme", theme);
        bundle.putInt("indicatorColor", indicatorColor);
        bundle.putString("from", from);

        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the Toast shown when OK is pressed without a from date.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the calendar is set up, because mInitialDate and mTheme come from the
        // bundle.
        unpackBundle();

        mCalendar = Calendar.getInstance();
        mCalendar.setTime(mInitialDate);

        // Theme 1 gives the dark Holo dialog. Theme 2 and any other value give the light one.
        switch (mTheme)
        {
            case 1:
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar);
                break;
            case 2:
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                break;
            default:
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found before initButtons and the title setup below, since both use the fields
        // that setupViews fills.
        view = inflater.inflate(R.layout.custom_date_picker, container, false);
        Log.e("class name", this.getClass().getName());
        setupViews();
        initButtons();

        // Read before setSelectedDateType, which branches on it. An unmatched key leaves the
        // titles as the layout has them.
        dateViewFor = getArguments().getString("from");

        if (dateViewFor.equalsIgnoreCase("teacher_homework")) {
            setSelectedDateType();
            selectionLay.setWeightSum(2.0f);
            titleOne.setText(getResources().getString(R.string.homework_title_one));
            titleTwo.setText(getResources().getString(R.string.homework_title_two));
        }
        else if (dateViewFor.equalsIgnoreCase("student_homework")) {
            setSelectedDateType();
            selectionLay.setWeightSum(2.0f);
            titleOne.setText(getResources().getString(R.string.homework_title_one));
            titleTwo.setText(getResources().getString(R.string.homework_title_three));
        }
        else if (dateViewFor.equalsIgnoreCase("DIARY")) {
            selectionLay.setWeightSum(2.0f);
            setSelectedDateType();
            titleOne.setText(getResources().getString(R.string.diary_date_title_one));
            titleTwo.setText(getResources().getString(R.string.diary_date_title_two));
        }
        else if (dateViewFor.equalsIgnoreCase("NOTES")) {
            // Only NOTES shows the third title, so its row shares a weight of 3 while the other
            // screens split 2.
            selectionLay.setWeightSum(3.0f);
            titleThree.setVisibility(View.VISIBLE);
            setSelectedDateType();
            titleOne.setText(getResources().getString(R.string.title_created_date));
            titleTwo.setText(getResources().getString(R.string.diary_date_title_one));
            titleThree.setText(getResources().getString(R.string.title_shared_date));
        }
        else if (dateViewFor.equalsIgnoreCase("NOTICES")) {
            selectionLay.setWeightSum(2.0f);
            setSelectedDateType();
            titleOne.setText(getResources().getString(R.string.start_date_title_one));
            titleTwo.setText(getResources().getString(R.string.end_date_title_two));
        }


        // Builds a two-digit day from the calendar. For 5 March 2024 the values are dat "05",
        // month "03" and monthSet "02".
        String dat, month, monthSet;
        if (mCalendar.get(Calendar.DATE) < 10) {
            dat = "0" + mCalendar.get(Calendar.DATE);
        }
        else {
            dat = "" + mCalendar.get(Calendar.DATE);
        }

        int mm, setMonth;

        mm = mCalendar.get(Calendar.MONTH) + 1;
        // Zero-based month used for the local fromDate string. The two-digit padding is chosen by
        // the one-based value, so a zero-based "9" stays unpadded.
        setMonth = mCalendar.get(Calendar.MONTH);


        if (mm < 10) {
            month = "0" + mm;
            monthSet = "0" + setMonth;
        }
        else {
            month = "" + mm;
            monthSet = "" + setMonth;
        }
        fromDate = dat + "-" + monthSet + "-" + mCalendar.get(Calendar.YEAR);
        // A non-empty stored from date is kept, so reopening the dialog shows the earlier choice
        // while the picker itself starts at the initial date.
        if (Singleton.getInstance().fromDate.equalsIgnoreCase("")) {
            Singleton.getInstance().fromDate = dat + "-" + month + "-" + mCalendar.get(Calendar.YEAR);
        }
        selectedFromDateText.setText("" + Singleton.getInstance().fromDate);
        // The to text shows the stored to date, or the from date when no to date is stored.
        selectedToDateText.setText("" + (Singleton.getInstance().toDate.equalsIgnoreCase("") ? Singleton.getInstance().fromDate : Singleton.getInstance().toDate));
        Log.e("start date", Singleton.getInstance().fromDate);
        // The picker gets the zero-based month straight from the calendar, which matches the month
        // that onDateChanged receives back.
        DateFragment dateFragment =
                DateFragment.newInstance(mTheme, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), mMinDate, mMaxDate);
        // Points the child picker at this fragment, which implements
        // DateFragment.DateChangedListener.
        dateFragment.setTargetFragment(this, 100);

        // After recreation the child fragment manager restores the picker itself, so adding it
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction().add(R.id.container, dateFragment);

            ft.commit();
        }



        return view;
    }

    /**
     * Marks the title that matches the date type stored for this screen. If no stored value
     * matches, the drawables are left untouched.
     */
    private void setSelectedDateType() {

        if (dateViewFor.equalsIgnoreCase("teacher_homework")) {

            if (Singleton.getInstance().homeworkDateType.equalsIgnoreCase("Assigned")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            else if (Singleton.getInstance().homeworkDateType.equalsIgnoreCase("Received")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            }

        }
        else if (dateViewFor.equalsIgnoreCase("NOTES")) {

            // The strings checked here must be the same ones the title clicks write, including
            // "Recieved". If one side changes alone, the saved choice is no longer shown on
            // reopen.
            if (Singleton.getInstance().notesDateType.equalsIgnoreCase("Created")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            else if (Singleton.getInstance().notesDateType.equalsIgnoreCase("Recieved")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                titleThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            else if (Singleton.getInstance().notesDateType.equalsIgnoreCase("Shared")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            }

        }
        else if (dateViewFor.equalsIgnoreCase("student_homework")) {

            if (Singleton.getInstance().homeworkDateType.equalsIgnoreCase("Assigned")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            else if (Singleton.getInstance().homeworkDateType.equalsIgnoreCase("Submitted")) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            }

        }
        else if (dateViewFor.equalsIgnoreCase("DIARY")) {

            // Calling equalsIgnoreCase on the literal lets a null diaryDateType or noticeDateType
            // fall through without a check. The homework and notes branches call it on the stored
            // field instead.
            if ("Received".equalsIgnoreCase(Singleton.getInstance().diaryDateType)) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            else if ("Sent".equalsIgnoreCase(Singleton.getInstance().diaryDateType)) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            }

        }
        else if (dateViewFor.equalsIgnoreCase("NOTICES")) {

            if ("Start".equalsIgnoreCase(Singleton.getInstance().noticeDateType)) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
            }
            else if ("End".equalsIgnoreCase(Singleton.getInstance().noticeDateType)) {
                titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            }

        }

    }

    @Override
    public void onDestroyView() {
        // Keep a retained dialog from being dismissed together with its view
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

        super.onDestroyView();
    }


    /**
     * getArguments must be non-null, which holds when the instance comes from newInstance. Missing
     * keys give null dates and false or zero.
     */
    private void unpackBundle() {
        Bundle args = getArguments();
        mInitialDate = (Date)args.getSerializable("initialDate");
        mMinDate = (Date)args.getSerializable("minDate");
        Log.e("minDate", "" + mMinDate);
        mMaxDate = (Date)args.getSerializable("maxDate");
        mIsClientSpecified24HourTime = args.getBoolean("isClientSpecified24HourTime");
        mIs24HourTime = args.getBoolean("is24HourTime");
        mTheme = args.getInt("theme");
        mIndicatorColor = args.getInt("indicatorColor");
    }

    private void setupViews() {

        selectedFromDateText = (TextView) view.findViewById(R.id.from_selected_date);
        selectedToDateText = (TextView) view.findViewById(R.id.to_selected_date);
        buttonCancel = (TextView)view.findViewById(R.id.cancelButton);
        buttonOk = (TextView)view.findViewById(R.id.okButton);
        fromLay = (RelativeLayout) view.findViewById(R.id.date_from_layout);
        toLay = (RelativeLayout) view.findViewById(R.id.date_to_layout);

        fromLay.setOnClickListener(onClick);
        toLay.setOnClickListener(onClick);

        titleOne = (TextView) view.findViewById(R.id.date_title_one);
        titleTwo = (TextView) view.findViewById(R.id.date_title_two);
        titleThree = (TextView) view.findViewById(R.id.date_title_three);

        selectionLay = (LinearLayout) view.findViewById(R.id.selection_lay);
        titleOne.setOnClickListener(onClick);
        titleTwo.setOnClickListener(onClick);
        titleThree.setOnClickListener(onClick);
    }

    /**
     * Shared by the three title rows and the from/to rows. Title clicks choose which date a filter
     * applies to. The from/to rows choose which side the next picked date is written to.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.date_title_one:
                    // Both homework screens use the same first-title value, "Assigned". Only their
                    // second titles differ.
                    if (dateViewFor.equalsIgnoreCase("teacher_homework") || dateViewFor.equalsIgnoreCase("student_homework")) {
                        Singleton.getInstance().homeworkDateType = "Assigned";
                    } else if (dateViewFor.equalsIgnoreCase("NOTES")) {
                        Singleton.getInstance().notesDateType = "Created";
                    } else if (dateViewFor.equalsIgnoreCase("DIARY")) {
                        Singleton.getInstance().diaryDateType = "Received";
                    } else if (dateViewFor.equalsIgnoreCase("NOTICES")) {
                        Singleton.getInstance().noticeDateType = "Start";
                    }
                    // These two flags are set only by the first and second titles. The third title
                    // leaves them as they were.
                    Singleton.getInstance().isFirstDateFilter = true;
                    Singleton.getInstance().isSecondDateFilter = false;
                    titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                    titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    titleThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    Singleton.getInstance().isFromDate = true;
                    Singleton.getInstance().isToDate = false;
                    // Each title click returns to from mode and clears the stored to date. The OK
                    // button then fills it from the from date unless a new to date is picked.
                    Singleton.getInstance().toDate = "";
                    break;
                case R.id.date_title_two:
                    if (dateViewFor.equalsIgnoreCase("teacher_homework")) {
                        Singleton.getInstance().homeworkDateType = "Received";
                    } else if (dateViewFor.equalsIgnoreCase("NOTES")) {
                        Singleton.getInstance().notesDateType = "Recieved";
                    } else if (dateViewFor.equalsIgnoreCase("student_homework")) {
                        Singleton.getInstance().homeworkDateType = "Submitted";
                    }
                    else if (dateViewFor.equalsIgnoreCase("DIARY")) {
                        Singleton.getInstance().diaryDateType = "Sent";
                    }

                    else if (dateViewFor.equalsIgnoreCase("NOTICES")) {
                        Singleton.getInstance().noticeDateType = "End";
                    }
                    Singleton.getInstance().isFirstDateFilter = false;
                    Singleton.getInstance().isSecondDateFilter = true;
                    titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                    titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    titleThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    Singleton.getInstance().isFromDate = true;
                    Singleton.getInstance().isToDate = false;
                    Singleton.getInstance().toDate = "";
                    break;
                case R.id.date_title_three:
                    if (dateViewFor.equalsIgnoreCase("NOTES")) {
                        Singleton.getInstance().notesDateType = "Shared";
                    }
                    titleThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                    titleTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    titleOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                    // Also returns to from mode and clears the to date, like the other title
                    // clicks.
                    Singleton.getInstance().isFromDate = true;
                    Singleton.getInstance().isToDate = false;
                    Singleton.getInstance().toDate = "";
                    break;
                // In from mode, the next onDateChanged writes to fromDate. The picker shows the
                // stored from date and its minimum goes back to the dialog's own.
                case R.id.date_from_layout:
                    Singleton.getInstance().isFromDate = true;
                    Singleton.getInstance().isToDate = false;
                    fromLay.setBackgroundColor(getResources().getColor(R.color.gray_holo_light));
                    toLay.setBackgroundColor(getResources().getColor(R.color.dialog_background));
                    // Skipped until fromDate has been built in onCreateView or onDateChanged.
                    // Parse or number errors are printed and the mode switch above stays in
                    // effect.
                    if (!fromDate.equalsIgnoreCase("")) {
                        try {
                            mResetCalender = Calendar.getInstance();
                            Date date = mFormatterString.parse(fromDate);
                            String[] dateNew = mFormatterString.format(date).split("-");
                            // Calendar.set takes a zero-based month, so the zero-based string
                            // lands on the real date. For "05-02-2024" this gives set(2024, 2, 5),
                            // which is 5 March 2024.
                            mResetCalender.set(Integer.parseInt(dateNew[2]), Integer.parseInt(dateNew[1]), Integer.parseInt(dateNew[0]));
                            // Without a minimum date from the caller, 1 January 1900 is used
                            // instead.
                            DateFragment.setMinDateValue(date, mMinDate != null ? mMinDate.getTime() : new GregorianCalendar(1900, Calendar.JANUARY, 1).getTimeInMillis());
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case R.id.date_to_layout:
                    Singleton.getInstance().isFromDate = false;
                    Singleton.getInstance().isToDate = true;
                    fromLay.setBackgroundColor(getResources().getColor(R.color.dialog_background));
                    toLay.setBackgroundColor(getResources().getColor(R.color.gray_holo_light));
                    // Takes the first branch once a to date has been picked in this dialog;
                    // otherwise the else branch is used.
                    if (!toDate.equalsIgnoreCase("")) {
                        try {
                            mResetCalender = Calendar.getInstance();
                            Date date1 = mFormatterString.parse(fromDate);
                            Date date = mFormatterString.parse(toDate);
                            String[] dateNew = mFormatterString.format(date1).split("-");
                            String[] n = fromDate.split("-");
                            // Adds one to the zero-based month to get the real from date. For
                            // "05-02-2024" it parses "05-3-2024", which is 5 March 2024, and that
                            // date goes to setMinDateValue.
                            Date newDate = mFormatterString.parse(n[0] + "-" + (Integer.parseInt(n[1]) + 1) + "-" + n[2]);
                            mResetCalender.set(Integer.parseInt(dateNew[2]), Integer.parseInt(dateNew[1]), Integer.parseInt(dateNew[0]));
                            DateFragment.setMinDateValue(date, newDate);

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {


                            mResetCalender = Calendar.getInstance();
                            Date date = mFormatterString.parse(fromDate);
                            Log.e("==date", "date====" + fromDate);
                            String[] dateNew = mFormatterString.format(date).split("-");
                            mResetCalender.set(Integer.parseInt(dateNew[2]), Integer.parseInt(dateNew[1]), Integer.parseInt(dateNew[0]));
                            String[] n = fromDate.split("-");
                            Log.d("set min date", n[0] + "-" + (Integer.parseInt(n[1]) + 1) + "-" + n[2]);
                            mFormatterString.parse(n[0] + "-" + (Integer.parseInt(n[1]) + 1) + "-" + n[2]);
                            // With no to date picked yet, the picker's minimum becomes the
                            // calendar's current time, which is the last picked or initial date.
                            DateFragment.setMinDateValue(date, mCalendar.getTimeInMillis());

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Without a listener (the dialog was restored after its caller was recreated) both buttons
     * close the dialog without reporting.
     */
    private void initButtons() {
        // OK needs a non-empty stored from date. A missing to date is set equal to it, so a
        // one-day range is stored.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Singleton.getInstance().fromDate.equalsIgnoreCase("")) {
                    if (Singleton.getInstance().toDate.equalsIgnoreCase("")) {
                        Singleton.getInstance().toDate = Singleton.getInstance().fromDate;
                    }
                    // Reports the calendar's current date rather than either stored string. A
                    // restored dialog has no listener and simply closes.
                    if (mListener != null)
                        mListener.onDateTimeSet(new Date(mCalendar.getTimeInMillis()));
                    dismiss();
                }
                else {
                    Toast.makeText(mContext, "Please select from date.", Toast.LENGTH_LONG).show();
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates written to the Singleton while the dialog was open are left in place. Only
                // this flag is reset.
                Singleton.getInstance().isNotesDateSelection = false;
                if (mListener != null)
                    mListener.onDateTimeCancel();
                dismiss();
            }
        });
    }

    /**
     * Called by the picker with a zero-based month. Each change moves mCalendar, then writes both
     * string forms to the side chosen by the mode flags. If neither flag is set, only mCalendar
     * moves.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        try {
            // Update the calendar's fields
            mCalendar.set(year, month, day);
            String date, monthString, monthStringSet;
            if (day < 10) {
                date = "0" + day;
            }
            else {
                date = "" + day;
            }
            // Example: year 2024, month 2, day 5 gives date "05", monthString "03" and
            // monthStringSet "02".
            int tempMonthset = month;
            if ((month + 1) < 10) {
                monthString = "0" + (month + 1);
                monthStringSet = "0" + tempMonthset;

            }
            else {
                monthString = "" + (month + 1);
                monthStringSet = "" + tempMonthset;
            }
            // +1 to compensate for January = 0, February = 1, etc.
            Log.d("onDateChanged", year + "-" + (month + 1) + "-" + day);
            // The one-based string is parsed and formatted again, so the Singleton always gets
            // padded "dd-MM-yyyy". A ParseException skips the rest, but mCalendar has already
            // moved.
            Date formattedDate = mFormatterString.parse(date + "-" + monthString + "-" + year);

            if (Singleton.getInstance().isFromDate) {

                fromDate = date + "-" + monthStringSet + "-" + year;
                Singleton.getInstance().fromDate = mFormatterString.format(formattedDate);

                selectedFromDateText.setText("" + Singleton.getInstance().fromDate);
                if (!Singleton.getInstance().toDate.equalsIgnoreCase("")) {
                    // Keeps the stored range ordered. If the new from date is later than the
                    // stored to date, the to date is raised to match it.
                    if (dayKey(Singleton.getInstance().toDate) < dayKey(Singleton.getInstance().fromDate)) {
                        Singleton.getInstance().toDate = Singleton.getInstance().fromDate;
                    }
                }

                // The local strings both use zero-based months, so dayKey still orders them
                // correctly against each other.
                if (!toDate.equalsIgnoreCase("") && dayKey(toDate) < dayKey(fromDate)) {
                    toDate = fromDate;
                }
            }
            else if (Singleton.getInstance().isToDate) {
                // No check against the from date is made here. The to picker's minimum, set by the
                // to-row click, is what limits earlier choices.
                toDate = date + "-" + monthStringSet + "-" + year;
                Singleton.getInstance().toDate = mFormatterString.format(formattedDate);

                selectedToDateText.setText("" + Singleton.getInstance().toDate);
                if (!Singleton.getInstance().fromDate.equalsIgnoreCase("")) {
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a day-first "dd-MM-yyyy" string into a number that orders by year, month and day.
     */
    private static int dayKey(String d) {
        // Expects three dash-separated numeric parts and throws on anything else, such as an empty
        // string.
        String[] p = d.split("-");
        // Example: "05-03-2024" becomes 2024*10000 + 3*100 + 5 = 20240305. Plain integer
        // comparison then orders dates by year, month and day.
        return Integer.parseInt(p[2]) * 10000 + Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[0]);
    }

    /**
     * Back-press and outside-touch cancels reach the listener, if there is one, through this
     * method.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // dismiss() does not pass through onCancel, so the Cancel button, which calls the listener
        // itself, reports only once.
        super.onCancel(dialog);
        if (mListener != null)
            mListener.onDateTimeCancel();
    }



}
