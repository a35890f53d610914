/*
 * Shows a dialog with a "from" row and a "to" row above an embedded DateFragment, and turns the
 * days picked there into a date range. Tapping a row sets the Singleton's isFromDate/isToDate mode
 * and hands DateFragment the matching date and lower bound. onDateChanged then writes the picked
 * day into the Singleton's fromAttendanceDate or toAttendenceDate as dd-MM-yyyy with 1-based
 * months, while fromDate and toDate here hold the same day with zero-based months. OK accepts only
 * a range whose from is not after its to; cancel, back and outside touches report
 * onDateTimeCancel. The listener travels through a static field set in newInstance, so newInstance
 * must run before the dialog is created.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SimpleFromToDatePicker extends DialogFragment implements DateFragment.DateChangedListener{
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    private int mDateFlags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL;
    private boolean mIsClientSpecified24HourTime;
    private boolean mIs24HourTime;
    private int mTheme;
    private int mIndicatorColor;
    private Context mContext;
    public static final String TAG_SLIDE_DATE_TIME_DIALOG_FRAGMENT = "tagSlideDateTimeDialogFragment";
    RelativeLayout fromLay, toLay;
    TextView titleOne, titleTwo, titleThree, buttonCancel, buttonOk;
    LinearLayout selectionLay;

    /**
     * Day strings whose month is the zero-based Calendar index (a 5 March pick is stored as
     * "05-02-yyyy"); an empty string means that end has not been picked yet.
     */
    String fromDate = "", toDate = "";

    /**
     * Row taps switch which end of the range the next onDateChanged call fills, highlight that
     * row, and push the stored day back into DateFragment with a lower bound; any parse failure is
     * only printed, leaving the picker as it was.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.date_from_layout:
                    Singleton.getInstance().isFromDate = true;
                    Singleton.getInstance().isToDate = false;
                    fromLay.setBackgroundColor(getResources().getColor(R.color.selected_color));
                    toLay.setBackgroundColor(getResources().getColor(R.color.dialog_background));

                    if (!fromDate.equalsIgnoreCase("")) {
                        try {
                            // The month part of fromDate is already a Calendar index, so it goes
                            // straight into set(); only year, month and day are set, so the time
                            // of day stays at the moment getInstance was called.
                            mResetCalender = Calendar.getInstance();
                            Date date = mFormatterString.parse(fromDate);
                            String[] dateNew = fromDate.split("-");
                            mResetCalender.set(Integer.parseInt(dateNew[2]), Integer.parseInt(dateNew[1]), Integer.parseInt(dateNew[0]));
                            // The from end has no earlier limit from the range itself, so the
                            // bound is the caller's minimum date, or the fixed GregorianCalendar
                            // fallback when none was given.
                            DateFragment.setMinDateValue(date, mMinDate != null ? mMinDate.getTime() : new GregorianCalendar(1900, Calendar.JANUARY, 1).getTimeInMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.date_to_layout:
                    Log.e("to date==", "from date is====" + Singleton.getInstance().fromAttendanceDate + "==to date is==" + Singleton.getInstance().toAttendenceDate);
                    Singleton.getInstance().isFromDate = false;
                    Singleton.getInstance().isToDate = true;
                    fromLay.setBackgroundColor(getResources().getColor(R.color.dialog_background));
                    toLay.setBackgroundColor(getResources().getColor(R.color.selected_color));
                    // With a to date picked, DateFragment shows it; otherwise it shows the from
                    // date. Either way the lower bound is the from date, so the to end cannot be
                    // picked before it.
                    if (!toDate.equalsIgnoreCase("")) {
                        try {
                            mResetCalender = Calendar.getInstance();
                            Date fromDateObj = mFormatterString.parse(fromDate);
                            Date date = mFormatterString.parse(toDate);
                            String[] dateNew = fromDate.split("-");
                            Log.e("from_min_date", dateNew[2] + dateNew[1] + dateNew[0]);
                            mResetCalender.set(Integer.parseInt(dateNew[2]), Integer.parseInt(dateNew[1]), Integer.parseInt(dateNew[0]));
                            DateFragment.setMinDateValue(date, mResetCalender.getTimeInMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            mResetCalender = Calendar.getInstance();
                            Date date = mFormatterString.parse(fromDate);
                            String[] dateNew = fromDate.split("-");
                            mResetCalender.set(Integer.parseInt(dateNew[2]), Integer.parseInt(dateNew[1]), Integer.parseInt(dateNew[0]));
                            DateFragment.setMinDateValue(date, mResetCalender.getTimeInMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Scratch calendar rebuilt on each row tap to turn the zero-based fromDate into the
     * lower-bound millis.
     */
    private Calendar mResetCalender;

    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    private Calendar mCalendar;
    /**
     * Static so the listener survives fragment recreation, since it is not in the arguments; every
     * instance shares it, so the most recent newInstance call wins.
     */
    private static  SlideDateTimeListener mListener;
    /**
     * Copy taken in onCreate, so onDestroy can tell whether the static listener still belongs to
     * this dialog.
     */
    private SlideDateTimeListener mOwnListener;
    /**
     * Pattern for the 1-based Singleton strings; month text such as "9" without padding still
     * parses with "MM".
     */
    private SimpleDateFormat mFormatterString = new SimpleDateFormat("dd-MM-yyyy");

    View view;



    /**
     * Packs every setting except the listener into the arguments bundle, so they are restored
     * after recreation. The from value selects the layout variant in onCreateView and must not be
     * null, because it is compared there without a null check.
     */
    public static SimpleFromToDatePicker newInstance(String from , SlideDateTimeListener listener,
                                                     Date initialDate,
                                                    Date minDate,
                                                    Date maxDate,
                                                    boolean isClientSpecified24HourTime,
                                                    boolean is24HourTime,
                                                    int theme,
                                                    int indicatorColor) {

        mListener = listener;

        SimpleFromToDatePicker dialogFragment = new SimpleFromToDatePicker();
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
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unpackBundle();
        mOwnListener = mListener;

        mCalendar = Calendar.getInstance();
        // initialDate must be non-null, since setTime reads its time.
        mCalendar.setTime(mInitialDate);

        // Set appropriate style
        switch(mTheme) {
            case 2:
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                break;

            case 1:
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar);
                break;

            default:
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.custom_date_picker, container, false);
        setupViews();
        initButtons();

        // For these two callers only one title is kept, and its wording depends on whether the
        // user is a student.
        if(getArguments().getString("from").equalsIgnoreCase("teacher_attendance") || getArguments().getString("from").equalsIgnoreCase("polls")){
            selectionLay.setWeightSum(2);
            titleTwo.setVisibility(View.GONE);
            titleThree.setVisibility(View.GONE);

            if(AppConstant.USER_TYPE.equalsIgnoreCase("Student")){
                titleOne.setText("Received Date");
            }else {
                titleOne.setText("Created Date");
            }
        }

        // Days below 10 get a leading zero, so day 5 becomes "05".
        String dat = "";
        if (mCalendar.get(Calendar.DAY_OF_MONTH) < 10) {
            dat = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            dat = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
        }

        int tempMonthset = mCalendar.get(Calendar.MONTH);
        int mm = mCalendar.get(Calendar.MONTH) + 1;

        String monthStringSet = "", month = "";
        // Padding for both month strings is decided by the 1-based value: month index 2 gives "02"
        // and "03", while index 9 gives "9" and "10".
        if (mm < 10) {
            monthStringSet = "0" + tempMonthset;
            month = "0" + mm;
        } else {
            monthStringSet = "" + tempMonthset;
            month = "" + mm;
        }

        fromDate = dat + "-" + monthStringSet + "-" + mCalendar.get(Calendar.YEAR);
        // The Singleton from date is filled only when empty, so a from date chosen in an earlier
        // dialog is kept rather than reset to the initial date.
        if (Singleton.getInstance().fromAttendanceDate.equalsIgnoreCase("")) {
            Singleton.getInstance().fromAttendanceDate = dat + "-" + month + "-" + mCalendar.get(Calendar.YEAR);
        }
        Log.e("start date", Singleton.getInstance().fromAttendanceDate);

        DateFragment dateFragment = DateFragment.newInstance(mTheme,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), mMinDate, mMaxDate);
        // Makes this dialog the child's target fragment with request code 100; DateChangedListener
        // is implemented here as onDateChanged.
        dateFragment.setTargetFragment(this, 100);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction().add(R.id.container, dateFragment);
        ft.commit();

        return view;
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the view teardown during
        // recreation from dismissing the dialog that is kept.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static listener only if a newer dialog has not replaced it, and not during a
        // rotation, when the recreated fragment still needs it.
        if (mListener == mOwnListener && !getActivity().isChangingConfigurations()) {
            mListener = null;
        }
    }

    private void unpackBundle() {
        Bundle args = getArguments();
        mInitialDate = (Date)args.getSerializable("initialDate");
        mMinDate     = (Date)args.getSerializable("minDate");

        Log.e("minDate",""+mMinDate);
        mMaxDate     = (Date)args.getSerializable("maxDate");
        mIsClientSpecified24HourTime = args.getBoolean("isClientSpecified24HourTime");
        mIs24HourTime = args.getBoolean("is24HourTime");
        mTheme = args.getInt("theme");
        mIndicatorColor = args.getInt("indicatorColor");

    }
    private void setupViews(){
        buttonCancel = (TextView)view.findViewById(R.id.cancelButton);
        buttonOk = (TextView)view.findViewById(R.id.okButton);

        fromLay = (RelativeLayout)view.findViewById(R.id.date_from_layout);
        toLay = (RelativeLayout)view.findViewById(R.id.date_to_layout);

        fromLay.setOnClickListener(onClick);
        toLay.setOnClickListener(onClick);

        titleOne = (TextView)view.findViewById(R.id.date_title_one);
        titleTwo = (TextView)view.findViewById(R.id.date_title_two);
        titleThree = (TextView)view.findViewById(R.id.date_title_three);

        selectionLay = (LinearLayout)view.findViewById(R.id.selection_lay);

    }

    /**
     * Define onClick Behavior for our two buttons.
     */
    private void initButtons() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(mListener == null) {
                        throw new NullPointerException("Listener no longer exists for mOkButton");
                    }

                    // With no to date picked, the range becomes the single from day.
                    if(Singleton.getInstance().toAttendenceDate.equalsIgnoreCase("")){
                        Singleton.getInstance().toAttendenceDate = Singleton.getInstance().fromAttendanceDate;
                    }

                    if (!Singleton.getInstance().fromAttendanceDate.equalsIgnoreCase("")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date fromdate = sdf.parse(Singleton.getInstance().fromAttendanceDate);
                        Date toDate = sdf.parse(Singleton.getInstance().toAttendenceDate);

                        // Both strings are parsed to Date objects so the check is chronological;
                        // equal days pass, so a one-day range is allowed. The listener receives
                        // the time held in mCalendar, not the parsed strings.
                        if (fromdate.before(toDate) || fromdate.equals(toDate)) {
                            mListener.onDateTimeSet(new Date(mCalendar.getTimeInMillis()));
                            dismiss();
                        } else {
                            Toast.makeText(mContext,"To date must be greater than From date.",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(mContext,"Please select from date.",Toast.LENGTH_LONG).show();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener == null) {
                    // Unlike the OK handler, nothing catches this, so a missing listener ends the
                    // click with an exception.
                    throw new NullPointerException("Listener no longer exists for mCancelButton");
                }

                mListener.onDateTimeCancel();
                dismiss();
            }
        });
    }


    /**
     * Builds two strings for each pick: tempdate keeps the zero-based month for the local fields,
     * and date uses the 1-based month for the Singleton. For year Y, month 2 and day 5 they are
     * "05-02-Y" and "05-03-Y".
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        try {
            String date;
            String tempdate;
            String dat1 = "", month1 = "", month1Set = "";
            if (day < 10) {
                dat1 = "0" + day;
            } else {
                dat1 = "" + day;
            }
            int tempMonthset = month;
            month++;
            if (month < 10) {
                month1Set = "0" + tempMonthset;
                month1 = "0" + month;
                tempdate = dat1 + "-" + month1Set + "-" + year;
                date = dat1 + "-" + month1 + "-" + year;

            } else {
                month1Set = "" + tempMonthset;
                month1 = "" + month;
                tempdate = dat1 + "-" + month1Set + "-" + year;
                date = dat1 + "-" + month1 + "-" + year;
            }

            Log.d("onDateChanged", year + "-" + month + "-" + day);

            Date fd1 = null;
            Date tempfd = null;
            fd1 = mFormatterString.parse(date);
            // Both ends are parsed to dates here so the comparisons below use real dates rather
            // than string order.
            tempfd = parseZeroBased(tempdate);

            // In from mode, a new from day later than the stored to day pulls the to day forward
            // to match, in both the Singleton and the local string, so the range never ends up
            // reversed.
            if (Singleton.getInstance().isFromDate) {

                fromDate = tempdate;
                Singleton.getInstance().fromAttendanceDate = mFormatterString.format(fd1);
                if (!Singleton.getInstance().toAttendenceDate.equalsIgnoreCase("")) {
                    // Compare as dates; "dd-MM-yyyy" strings do not sort chronologically
                    if (mFormatterString.parse(Singleton.getInstance().toAttendenceDate).before(fd1)) {
                        Singleton.getInstance().toAttendenceDate = Singleton.getInstance().fromAttendanceDate;
                    }

                }

                if (!toDate.equalsIgnoreCase("")) {
                    if (parseZeroBased(toDate).before(tempfd)) {
                        toDate = fromDate;
                    }

                }


            } else if (Singleton.getInstance().isToDate) {
                toDate = tempdate;
                Singleton.getInstance().toAttendenceDate = mFormatterString.format(fd1);
                if (!Singleton.getInstance().fromAttendanceDate.equalsIgnoreCase("")) {

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Reads "dd-MM-yyyy" strings whose month is a Calendar index, such as fromDate and toDate;
     * "05-02-Y" gives 5 March of Y at midnight. clear() zeroes the time fields, so two results
     * compare by day alone.
     */
    private Date parseZeroBased(String value) {
        String[] parts = value.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
        return calendar.getTime();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(mListener == null) {
            throw new NullPointerException("Listener no longer exists in onCancel()");
        }
        mListener.onDateTimeCancel();
    }
}
