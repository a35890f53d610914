/*
 * Lets a staff member choose a date range and leave type, submit a leave request, and view their
 * monthly attendance summary, leave history and leave balances. onCreateView wires the views and
 * starts three background tasks: GetBALANCEDLeaveDetail, GetAttendenceData and GetLeaveDetail. The
 * date dialog writes the chosen range into shared string fields and the from/to text views.
 * Submitting validates those views, then runs LeaveApply. When LeaveApply finishes it clears the
 * form and reloads the history, and it reloads the balances when the server status is 200. Every
 * task shows a spinner dialog, reads the user id (and all but the attendance task the access
 * token) through the static prefUtils, and can append its request and response to a log file.
 */
package com.garronor.extramarks.ctp.MyAttandance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.RenviVex.Adapter.AttendanceFrag2;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.ModelAttandance;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.adapters.StaffLeaveDetailAdapter;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.srodrigo.androidhintspinner.HintAdapter;
import me.srodrigo.androidhintspinner.HintSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state lives in plain fields shared between the click handlers and the AsyncTask
 * inner classes. All of those run their UI parts on the main thread, so the fields are read and
 * written from there, except where doInBackground reads them.
 */
public class ApplyLeaveFrag extends Fragment {

    /**
     * Static, so it outlives this instance. It holds the second dash-separated segment of the
     * attendance response's currentDate.
     */
    public static String CurrentMonth;
    LinearLayout fromdatelayout, tolayout;
    EditText reason;
    Spinner Spnreason;
    InternetStatus Internetobj;
    Button saveleave;
   TextView from, to, fromDate, fromMonth,
            fromDay, toDate, toMonth, toDay,txtCasualLeave,txtEarnedLeave,txtCounter;
    /**
     * Response holders written by the tasks. GetLeaveDetail writes jobjleavedetail,
     * GetAttendenceData writes jobj, and LeaveApply writes jobjleave. jobjleaveReasonsdetail is
     * not written anywhere in this file.
     */
    JSONObject jobj, jobjleavedetail, jobjleaveReasonsdetail, jobjleave;
    /**
     * Attendance total from the last successful attendance response: present rows plus approved
     * leaves plus absent days.
     */
    int i;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Backing list for the leave history adapter. It is cleared before each reload, so entries
     * never pile up across refreshes.
     */
    ArrayList<ModelAttandance> leave_array = new ArrayList<>();

    /**
     * Passed to StaffLeaveDetailAdapter alongside the history. Nothing in this file adds to it.
     */
    ArrayList<String> leave_reason_array =new ArrayList<>();

    private int year;
    private int month;
    String Current_Date;
    String Request = "", RequestLeaveDetails = "", RequestReasonsLeaveDetails = "", RequestLeaveall = "", ResponceMessage1 = "", responseCode1 = "",
            ResponceMessage2 = "", responseCode2 = "", responseCode, ResponceMessageLeave;
    ArrayList<String> listweekoffList = new ArrayList<String>();
    /**
     * Each of these two lists holds only the day part of its dates (the third dash-separated
     * piece), filled by GetAttendenceData.
     */
    ArrayList<String> listattendanceListss = new ArrayList<String>();
    ArrayList<String> listabsentlist = new ArrayList<String>();
    ArrayList<String> listeventlist = new ArrayList<String>();
    ArrayList<String> listleavelist = new ArrayList<String>();
    /**
     * Which side of the date dialog is active: 0 means the picker edits the start date, 1 means it
     * edits the end date. btnok reads it to decide which string to update.
     */
    int selected = 0;
    /**
     * Dates as day-month-year without zero padding, parsed by getDate, getMonth and getDay with
     * the pattern dd-M-yyyy.
     */
    String StartringDate = "", endDate = "";
    /**
     * The same dates as year-month-day with the month padded to two digits but the day not.
     * LeaveApply pads the day with padDay before sending.
     */
    String StartringDate1 = "", endDate1 = "";
    /**
     * Radio choice in the date dialog (0 or 1). It only changes the prefix written into
     * tviSelectedendDate; both values fill the same text views.
     */
    int selectedradiobutton = 0;
    /**
     * Display parts of the range: three-letter month names from getMonth and weekday names from
     * getDay.
     */
    String tviSelectedendDate, StartingMonth = "", StartDay = "", EndMonth = "", EndDay = "";
    int StartingDayOfMonth = 0;
    int EndMonthOfDay = 0;
    String selectedReason = "";
RecyclerView leaveDetail;
StaffLeaveDetailAdapter leaveAdapter;
Spinner spinnerLeaveType;
/**
 * Label of the chosen leave type; empty until the hint spinner reports a selection. LeaveApply
 * maps it to a numeric id.
 */
String LeaveType="";

    public static AttendanceFrag2 newInstance(String param1, String param2) {
        return new AttendanceFrag2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_apply_leave, container, false);
         spinnerLeaveType =(Spinner)view.findViewById(R.id.spinnerLeaveType);

        try {
            swipeContainer = view.findViewById(R.id.leaverefresh_l);
            // Pull-to-refresh only reloads the leave history, not the balances or attendance. The
            // list is cleared first so the reload replaces rather than appends.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    leave_array.clear();
                    new GetLeaveDetail().execute();
                }

                public void onFailure(Throwable e) {
                    Log.d("DEBUG", "Fetch timeline error: " + e.toString());
                }
            });


            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        } catch (Exception e)

        {
            e.printStackTrace();
        }


        // Must run before any task below, because every doInBackground reads credentials through
        // this static field.
        prefUtils = new SharedPrefUtil(MainDashBord._mContext);
        // These two labels must match the strings LeaveApply compares against to choose leave id 1
        // or 2.
        final ArrayList<String> arrReason = new ArrayList<>();
        arrReason.add("Casual Leave (CL)");
        arrReason.add("Earned Leave (EL)");

        // HintSpinner shows "Leave Type" as a placeholder. The callback fires only for a real
        // item, so LeaveType stays empty until the user picks one, which the submit validation
        // checks.
        HintSpinner<String> hintSpinner = new HintSpinner<>(spinnerLeaveType,
                new HintAdapter<String>(MainDashBord._mContext, R.layout.custom_spinner, "Leave Type", arrReason) {
                    @Override
                    protected View getCustomView(int position, View convertView, ViewGroup parent) {
                        View view = inflateLayout(parent, false);
                        ((TextView) view.findViewById(R.id.typeleave)).setText(arrReason.get(position));
                        return view;
                    }
                }, new HintSpinner.Callback<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                LeaveType = itemAtPosition;

            }
        });
        hintSpinner.init();

        saveleave = view.findViewById(R.id.SubmitLeave_l);
        fromDate = view.findViewById(R.id.from_date_l);
        fromMonth = view.findViewById(R.id.fromMonth_l);
        fromDay = view.findViewById(R.id.fromDay_l);
        toDate = view.findViewById(R.id.toDate_l);
        toMonth = view.findViewById(R.id.toMonth_l);
        toDay = view.findViewById(R.id.toDay_l);

        leaveDetail = view.findViewById(R.id.leave_Detail_l);
        // Divider decoration that gives the last row empty offsets, so no divider is drawn below
        // the final history entry.
        leaveDetail.addItemDecoration(new DividerItemDecoration(MainDashBord._mContext, LinearLayoutManager.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // getChildAdapterPosition can return NO_POSITION (-1) for a view being removed.
                // That never equals count - 1 unless the adapter is empty, in which case no
                // children are laid out anyway.
                int position = parent.getChildAdapterPosition(view);
                // hide the divider for the last child
                if (position == parent.getAdapter().getItemCount() - 1)
                    outRect.setEmpty();
                else
                    super.getItemOffsets(outRect, view, parent, state);
            }
        });
        from = view.findViewById(R.id.from_l);
        fromdatelayout = view.findViewById(R.id.fromlayout_l);
        tolayout = view.findViewById(R.id.tolayout_l);
        reason = view.findViewById(R.id.reason_l);
        txtCounter = view.findViewById(R.id.txtCounter_l);
        txtEarnedLeave =view.findViewById(R.id.txtEarnedLeave);
        txtCasualLeave =view.findViewById(R.id.txtCasualLeave);

        // Live character counter for the reason field.
        TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 50. For example, 12 typed characters displays
                // "12/50". The watcher only displays the count and does not block longer input.
                txtCounter.setText(String.valueOf(s.length())+"/50");
            }

            public void afterTextChanged(Editable s) {
            }
        };
        reason.addTextChangedListener(mTextEditorWatcher);


        to = view.findViewById(R.id.to_l);

        // The balance request starts without a connectivity check. The attendance and history
        // requests below each check connectivity first and show a message instead when offline.
        new GetBALANCEDLeaveDetail().execute();
        Internetobj = new InternetStatus(MainDashBord._mContext);
        if (Internetobj.isConnectingToInternet()) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 as the server expects. For
            // example, March gives 3.
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
            new GetAttendenceData(month, year).execute();
        } else {
            String messagee = getString(R.string.seems_like_you_are_not_connected);
            showAlert1(messagee);
        }


        InternetStatus obj = new InternetStatus(MainDashBord._mContext);
        if (obj.isConnectingToInternet()) {
            leave_array.clear();
            new GetLeaveDetail().execute();
        } else {
            MDToast mdToast = MDToast.makeText(MainDashBord._mContext, "Seems you are not connected to internet", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
            mdToast.show();
        }


        // Opens a custom date dialog with one DatePicker shared by a "from" tab and a "to" tab.
        // The selected field records which tab the OK button writes to.
        fromdatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Dialog dialog2 = new Dialog(MainDashBord._mContext);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.datepickerattendance);
                    final DatePicker datePicker = dialog2.findViewById(R.id.datePicker);
                    Button btncancel = dialog2.findViewById(R.id.btncancel);
                    Button btnok = dialog2.findViewById(R.id.btnok);
                    final TextView tvifromdate = dialog2.findViewById(R.id.tvifromdate);
                    final TextView tvitodate = dialog2.findViewById(R.id.tvitodate);
                    RadioGroup group = (RadioGroup) dialog2.findViewById(R.id.rdGroup);
                    final RadioButton rdbassigneddate = dialog2.findViewById(R.id.rdbassigneddate);
                    final RadioButton rdbsubmissiondate = dialog2.findViewById(R.id.rdbsubmissiondate);
                    // Every opening resets the radio choice, both date pairs and the active tab.
                    // This way a cancelled or earlier selection cannot leak into a new one.
                    rdbassigneddate.setChecked(true);
                    selectedradiobutton = 0;

                    StartringDate = "";
                    endDate = "";
                    StartringDate1 = "";
                    endDate1 = "";
                    selected = 0;


                    tvifromdate.setBackgroundResource(R.color.graywhite);
                    tvitodate.setBackgroundResource(R.color.whitish);

                    // DatePicker starts on its current date, so the start date is preset the
                    // moment the dialog opens. As a result the "Please Select From date" branch of
                    // OK is only reached after a cancel clears it and the same dialog is reused.
                    int day = datePicker.getDayOfMonth();
                    int month = datePicker.getMonth() + 1;
                    int year = datePicker.getYear();
                    // Two representations are built from one picker reading. Day 5 of month 3
                    // gives "5-3-<year>" for parsing and "<year>-03-5" for the request.
                    StartringDate = day + "-" + month + "-" + year;
                    // Pads only the month. Months 10 to 12 are already two digits.
                    if (month < 10) {
                        StartringDate1 = year + "-0" + month + "-" + day;
                    } else {
                        StartringDate1 = year + "-" + month + "-" + day;
                    }
                    // The day number, month name and weekday are derived by reparsing the
                    // day-month-year string rather than from the picker values directly.
                    StartingDayOfMonth = getDate(StartringDate);
                    StartingMonth = getMonth(StartringDate);
                    StartDay = getDay(StartringDate);

                    // The radio buttons switch only the wording of tviSelectedendDate. Both also
                    // restore the "from" highlight, but they leave selected unchanged.
                    rdbassigneddate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvifromdate.setBackgroundResource(R.color.graywhite);
                            tvitodate.setBackgroundResource(R.color.whitish);
                            selectedradiobutton = 0;
                        }
                    });

                    rdbsubmissiondate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedradiobutton = 1;
                            tvifromdate.setBackgroundResource(R.color.graywhite);
                            tvitodate.setBackgroundResource(R.color.whitish);

                        }
                    });

                    // Tapping the "from" tab makes the start date the target of OK. If no end date
                    // exists yet, the current picker date is stored as the end date first, so both
                    // strings are non-empty afterwards.
                    tvifromdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvifromdate.setBackgroundResource(R.color.graywhite);
                            tvitodate.setBackgroundResource(R.color.whitish);
                            selected = 0;

                            // An existing end date is kept untouched here; only a missing one is
                            // filled.
                            if (endDate.length() > 0) {
                            } else {
                                if (StartringDate.length() > 0) {

                                    int day = datePicker.getDayOfMonth();
                                    int month = datePicker.getMonth() + 1;
                                    int year = datePicker.getYear();
                                    endDate = day + "-" + month + "-" + year;
                                    EndMonthOfDay = getDate(endDate);
                                    EndMonth = getMonth(endDate);
                                    EndDay = getDay(endDate);

                                }
                            }

                            // Because the dialog presets the start date, this refill branch runs
                            // only when the start string is empty. When it does, it also forces
                            // the first radio button back on.
                            if (StartringDate.length() > 0) {

                            } else {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + day;
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + day;
                                }
                                StartingDayOfMonth = getDate(StartringDate);
                                StartingMonth = getMonth(StartringDate);
                                StartDay = getDay(StartringDate);
                                try {

                                    rdbsubmissiondate.setChecked(false);
                                    rdbassigneddate.setChecked(true);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The toasts give feedback only when one of the two dates is still
                            // empty after the fills above.
                            if (StartringDate.length() <= 0) {
                                MDToast mdToast = MDToast.makeText(MainDashBord._mContext, "Please select starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                            } else if (endDate.length() <= 0) {
                                MDToast mdToast = MDToast.makeText(MainDashBord._mContext, "Please select Subission date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                            }

                        }
                    });


                    // Tapping the "to" tab makes OK write the end date. Both branches below store
                    // the picker's current reading as the start date, so the start becomes
                    // whatever the picker shows when this tab is tapped.
                    tvitodate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvifromdate.setBackgroundResource(R.color.whitish);
                            tvitodate.setBackgroundResource(R.color.graywhite);
                            selected = 1;

                            if (StartringDate.length() > 0) {

                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + day;
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + day;
                                }
                                StartingDayOfMonth = getDate(StartringDate);
                                StartingMonth = getMonth(StartringDate);
                                StartDay = getDay(StartringDate);


                            } else {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + day;
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + day;
                                }
                                StartingDayOfMonth = getDate(StartringDate);
                                StartingMonth = getMonth(StartringDate);
                                StartDay = getDay(StartringDate);
                            }

                        }
                    });


                    // Cancel clears both day-month-year strings before closing. The next opening
                    // resets the rest of the state anyway.
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StartringDate = "";
                            endDate = "";
                            dialog2.dismiss();
                        }
                    });

                    // OK first stores the picker reading into whichever date the active tab
                    // targets. It then closes the dialog and fills the six display views only when
                    // both date strings are non-empty.
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Start tab active: the picker value replaces the start date and all
                            // its derived display parts.
                            if (selected == 0) {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + day;
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + day;
                                }
                                StartingDayOfMonth = getDate(StartringDate);
                                StartingMonth = getMonth(StartringDate);
                                StartDay = getDay(StartringDate);
                            } else if (selected == 1) {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                endDate = day + "-" + month + "-" + year;
                                if (month < 10) {

                                    endDate1 = year + "-0" + month + "-" + day;
                                } else {

                                    endDate1 = year + "-" + month + "-" + day;
                                }

                                EndMonthOfDay = getDate(endDate);
                                EndMonth = getMonth(endDate);
                                EndDay = getDay(endDate);
                            }

                            // Here both strings exist. The end date and its derived parts are then
                            // read from the picker once more, so the picker value at the moment OK
                            // is pressed is what the to-side views show.
                            if (StartringDate.length() > 0) {

                                if (endDate.length() > 0) {

                                    int day = datePicker.getDayOfMonth();
                                    int month = datePicker.getMonth() + 1;
                                    int year = datePicker.getYear();
                                    endDate = day + "-" + month + "-" + year;

                                    if (month < 10) {
                                        endDate1 = year + "-0" + month + "-" + day;
                                    } else {
                                        endDate1 = year + "-" + month + "-" + day;
                                    }

                                    EndMonthOfDay = getDate(endDate);
                                    EndMonth = getMonth(endDate);
                                    EndDay = getDay(endDate);


                                    // Both radio choices fill the same text views; they differ
                                    // only in the prefix stored in tviSelectedendDate. A
                                    // selectedradiobutton outside 0 and 1 would leave the dialog
                                    // open.
                                    if (selectedradiobutton == 0) {
                                        tviSelectedendDate = "assignment " + StartringDate + " to " + endDate;
                                        dialog2.dismiss();
                                        fromDate.setText(String.valueOf(StartingDayOfMonth));
                                        fromDay.setText("" + StartDay.toString());
                                        fromMonth.setText(StartingMonth.toString());
                                        toDate.setText(String.valueOf(EndMonthOfDay));
                                        toDay.setText("" + EndDay);
                                        toMonth.setText("" + EndMonth);


                                    } else if (selectedradiobutton == 1) {
                                        tviSelectedendDate = "Submitted Date " + StartringDate + " to " + endDate;
                                        dialog2.dismiss();
                                        fromDate.setText(String.valueOf(StartingDayOfMonth));
                                        fromDay.setText("" + StartDay.toString());
                                        fromMonth.setText("" + StartingMonth.toString());
                                        toDate.setText(String.valueOf(EndMonthOfDay));
                                        toDay.setText("" + EndDay.toString());
                                        toMonth.setText("" + EndMonth.toString());
                                    }


                                } else {
                                    // Shows the (empty) end date appended to the prompt. For an
                                    // empty string this adds nothing visible.
                                    MDToast mdToast = MDToast.makeText(MainDashBord._mContext, "Please Select dates" + endDate.toString(), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                    mdToast.show();
                                }
                            } else {
                                MDToast mdToast = MDToast.makeText(MainDashBord._mContext, "Please Select From date" + StartringDate.toString(), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                            }

                        }
                    });
                    dialog2.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Submitting is enabled only when DashBoardActivity.classTeacher is neither null nor the
        // literal text "null".
        if (DashBoardActivity.classTeacher != null && !DashBoardActivity.classTeacher.equals("null")) {
            saveleave.setEnabled(true);
        } else {
            saveleave.setEnabled(false);
        }

        saveleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetStatus obj = new InternetStatus(MainDashBord._mContext);
                // Checks run in order: from date, to date, reason, leave type. Only the first
                // failing one shows its dialog, and nothing is sent until all four pass.
                if (fromDate.getText().toString().trim().length() == 0) {
                    ValidaterMethod(getString(R.string.please_enter_fromdate));


                } else if (toDate.getText().toString().trim().length() == 0) {
                    ValidaterMethod(getString(R.string.please_enter_todate));


                } else if (reason.getText().toString().trim().length() == 0) {
                    ValidaterMethod(getString(R.string.pleasae_enter_reasons));


                } else if (LeaveType.trim().length() == 0) {
                    ValidaterMethod("Please select leave type");


                } else {
                    // Connectivity is checked at click time, so a connection lost after the screen
                    // loaded is reported here instead of failing inside the task.
                    if (obj.isConnectingToInternet()) {

                        new LeaveApply().execute();
                    } else {
                        MDToast mdToast = MDToast.makeText(MainDashBord._mContext, "Seems you are not connected to internet", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                        mdToast.show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Shows a non-cancelable validation dialog that can be closed only with its button.
     */
    private void ValidaterMethod(String string) {
        final Dialog dialog2 = new Dialog(MainDashBord._mContext, R.style.custom_dialog_theme);
        dialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.alertvalidater);
        Button yesoperation = dialog2.findViewById(R.id.yesbutton);
        final TextView messagevalue;
        messagevalue = dialog2.findViewById(R.id.value);
        messagevalue.setText(string);
        dialog2.setCancelable(false);
        // The window is stretched to full width with wrapped height so the message is not squeezed
        // into the theme's default dialog width.
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        Window window = dialog2.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog2.show();

        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * Maps 1 to 6 to Monday through Saturday. Any other value, including 0 and negatives, yields
     * "Sunday".
     */
    public String GetDayofWeek(int day) {
        String Day = null;
        if (day == 1) {
            Day = "Monday";
        } else if (day == 2) {
            Day = "Tuesday";
        } else if (day == 3) {
            Day = "Wednesday";
        } else if (day == 4) {
            Day = "Thrusday";
        } else if (day == 5) {
            Day = "Friday";
        } else if (day == 6) {
            Day = "Saturday";
        } else {
            Day = "Sunday";
        }
        return Day;
    }


    /**
     * Returns the weekday name of a day-month-year string. The dd-M-yyyy pattern accepts the
     * unpadded day and month that the dialog builds. If parsing fails the exception is only
     * printed, and the calendar keeps the current time, so today's weekday is returned.
     */
    public String getDay(String date) {
        String dt = date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar numbers Sunday as 1 through Saturday as 7. Subtracting 1 aligns it with
        // GetDayofWeek: Sunday becomes 0 and falls into the else branch, and Monday (2) becomes 1.
        int s = c.get(Calendar.DAY_OF_WEEK);
        return GetDayofWeek(s - 1);
    }

    /**
     * Returns the first three letters of the month name in the default locale. On a parse failure
     * it uses the current month, like getDay.
     */
    public String getMonth(String date) {
        String dt = date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int month = c.get(Calendar.MONTH);
        // getMonths() is indexed by the zero-based Calendar.MONTH. For example, index 2 is March,
        // shortened to "Mar".
        return new DateFormatSymbols().getMonths()[month].substring(0, 3);
    }

    /**
     * Zero-pads a single-character last segment. A value ending "-03-5" becomes "-03-05", while
     * "-03-15" and strings without a dash come back unchanged. An empty string has no dash and is
     * returned as is.
     */
    private String padDay(String date) {
        int dash = date.lastIndexOf('-');
        // A length of 2 from the last dash to the end means exactly one character follows that
        // dash.
        if (dash >= 0 && date.length() - dash == 2) {
            return date.substring(0, dash + 1) + "0" + date.substring(dash + 1);
        }
        return date;
    }

    /**
     * Day of month of a day-month-year string. For example, "5-3-<year>" gives 5. On a parse
     * failure it returns today's day.
     */
    public int getDate(String date) {
        String dt = date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Loads the user's leave history and rebuilds the list adapter with it. It is started on
     * create, on pull-to-refresh and after every submit.
     */
    public class GetLeaveDetail extends AsyncTask {

        SpotsDialog pDialog;
        String[] data = new String[]{};

        @Override
        protected void onPreExecute() {
            // Uses MainDashBord._mContext rather than the fragment's own context for the spinner,
            // so the dialog is tied to that context.
            pDialog = new SpotsDialog(MainDashBord._mContext, R.style.LodingData);
            pDialog.show();
            super.onPreExecute();
            RequestLeaveall = "https://erp.campus.example:3001/api/leave_applies/userleaves";
            System.out.println("=====" + RequestLeaveall);
            // Stops the swipe indicator as soon as the task starts. The spinner dialog takes over
            // as the busy sign.
            swipeContainer.setRefreshing(false);

        }

        @Override
        protected JSONObject doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();

            // Credentials are read on the background thread. Order matters to
            // postStaffLeaveDetails: user id first, access token second.
            data = new String[]{
                    prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID),
                    prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")
            };


            try {
                // Any failure, including a Throwable from the request helper, is only printed. The
                // field then keeps its previous value, which is null unless an earlier run filled
                // it.
                jobjleavedetail = urlConstant.postStaffLeaveDetails(RequestLeaveall, data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return jobjleavedetail;
        }

        @Override
        protected void onPostExecute(Object o) {
            pDialog.dismiss();
            super.onPostExecute(o);
            // With no response the list stays cleared, and the adapter and screen are left as they
            // were.
            if (jobjleavedetail != null) {

                try {
                    // Debug logging is switched by a saved preference whose value must be exactly
                    // "yes".
                    if (SaveSharedPreference.getLogWrite(MainDashBord._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(MainDashBord._mContext, "LeaveDetail.txt", "LeaveDetail (post type)"
                                + newLine
                                + "Parameters" + data.toString() + newLine
                                + newLine + "  " + RequestLeaveall + newLine + newLine + "Response" + newLine
                                + jobjleavedetail.toString()

                        );


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The code and message are stored in shared fields but not shown to the user
                    // here.
                    responseCode1 = jobjleavedetail.optString("responseCode");
                    ResponceMessage1 = jobjleavedetail.optString("responseMessage");

                    leave_array.clear();

                    // A missing or non-array "response" gives null. This is treated like an empty
                    // list, and an adapter with no rows is still installed.
                    JSONArray jarrleavedetail = jobjleavedetail.optJSONArray("response");

                    if (jarrleavedetail != null && jarrleavedetail.length() > 0) {

                        for (int i = 0; i < jarrleavedetail.length(); i++) {

                            // This local shadows the field of the same name. Inside the loop it is
                            // one history entry, not the whole response.
                            JSONObject jobjleavedetail = jarrleavedetail.optJSONObject(i);

                            ModelAttandance leavedetail_value = new ModelAttandance();

                            leavedetail_value.setFrom_date(jobjleavedetail.optString("from_date"));
                            leavedetail_value.setTo_date(jobjleavedetail.optString("to_date"));
                            leavedetail_value.setStatus(jobjleavedetail.optString("status"));
                            leavedetail_value.setLeave_id(jobjleavedetail.optString("id"));
                            leavedetail_value.setReason(jobjleavedetail.optString("cause"));
                            leavedetail_value.setLeaveType(jobjleavedetail.optString("leave_name"));
                            leavedetail_value.setLeaveTypeAbbrevation(jobjleavedetail.optString("abbrevation"));

                            leave_array.add(leavedetail_value);


                        }
                    }
                    // A new adapter is created on each load rather than notifying the old one, so
                    // the RecyclerView always shows the freshly parsed list.
                    leaveAdapter = new StaffLeaveDetailAdapter(MainDashBord._mContext, leave_array, leave_reason_array);
                    leaveDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
                    leaveDetail.addItemDecoration(new DividerItemDecoration(MainDashBord._mContext, LinearLayoutManager.VERTICAL));
                    leaveDetail.setAdapter(leaveAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }


    /**
     * Fetches the staff member's attendance for one month and year. It records the current date
     * parts and totals the days that count towards attendance.
     */
    private class GetAttendenceData extends AsyncTask<String, String, JSONObject> {
        String[] data = new String[]{};
        int MonthSelected = 0, yearSelected = 0;
        SpotsDialog pDialog;
        private String resp = "";

        /**
         * The month is expected as 1 to 12, as computed in onCreateView.
         */
        GetAttendenceData(int months, int years) {
            MonthSelected = months;
            yearSelected = years;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(MainDashBord._mContext, R.style.LodingData);
            pDialog.show();
            Request = "https://erp.campus.example/schoolerp/erpapi/staff/myattendance";
            System.out.println("=====" + Request);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            UrlConstants urlConstant = new UrlConstants();
            // Request body order: month, year, user id. No access token is sent with this request.
            data = new String[]{String.valueOf(MonthSelected), String.valueOf(yearSelected), prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID)};
            try {
                jobj = urlConstant.postTeacherMyAttendance(Request, data);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            pDialog.dismiss();
            // A null response, from a failure or no data, leaves every attendance field untouched.
            if (jobj != null) {
                try {
                    if (SaveSharedPreference.getLogWrite(MainDashBord._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(MainDashBord._mContext, "Attendance.txt", "Attendance" + newLine + "  " + Request + newLine

                        + newLine + "Response" + newLine + jobj.toString());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // getString throws when the key is missing. That jumps to the outer catch, so
                    // none of the fields below are updated.
                    String ResponseCode = jobj.getString("responseCode");
                    String current_date = jobj.getString("currentDate");
                    jobj.optString("totalNoOfDays");

                    // currentDate is split on dashes. For a value shaped like "15-03-...",
                    // Current_Date becomes "15" and CurrentMonth "03". Fewer than two segments
                    // throws and is caught below.
                    if (current_date.split("-")[0].length() > 0) {
                        Current_Date = (current_date.split("-")[0]);
                    }
                    if (current_date.split("-")[1].length() > 0) {
                        CurrentMonth = (current_date.split("-")[1]);
                    }

                    int leaves = 0;
                    // The response code is compared as text, so only the exact string "200" counts
                    // as success.
                    if (ResponseCode.equals("200")) {
                        // These results are discarded, but getJSONArray still requires the key to
                        // hold an array. Otherwise the throw skips the rest of the success branch
                        // and leaves i unchanged.
                        jobj.getJSONArray("holidayList");
                        JSONArray jarrattendanceListss = jobj.getJSONArray("staffAttnDetails");
                        JSONArray jarrleaveList = jobj.getJSONArray("leaveList");
                        JSONArray jarrabsentList = jobj.getJSONArray("absentList");
                        jobj.getJSONArray("eventList");

                        // Only the day part of each absent date is kept. For example, "yyyy-MM-07"
                        // contributes "07". Empty dates are skipped, and a date with fewer than
                        // three segments throws.
                        if (jarrabsentList != null) {
                            listabsentlist.clear();
                            for (int L = 0; L < jarrabsentList.length(); L++) {
                                JSONObject jobjabsentoff = jarrabsentList.getJSONObject(L);
                                if (jobjabsentoff.getString("absent_date").length() > 0) {
                                    listabsentlist.add(jobjabsentoff.getString("absent_date").split("-")[2]);
                                }
                            }

                        }

                        jobj.getJSONArray("eventList");

                        if (jarrattendanceListss != null) {
                            listattendanceListss.clear();
                            for (int C = 0; C < jarrattendanceListss.length(); C++) {
                                JSONObject jobjattendancelist = jarrattendanceListss.getJSONObject(C);
                                if (jobjattendancelist.getString("fix_date").length() > 0) {
                                    listattendanceListss.add(jobjattendancelist.getString("fix_date").split("-")[2]);
                                }
                            }
                        }

                        if (jarrleaveList != null) {
                            for (int j = 0; j < jarrleaveList.length(); j++) {
                                JSONObject jobjLeaves = jarrleaveList.getJSONObject(j);
                                // Only leaves whose status is exactly "Approved" count; other
                                // statuses such as pending are ignored.
                                if (jobjLeaves.getString("status").equals("Approved")) {
                                    leaves++;
                                }
                            }
                        }


                        // For example, 18 attendance rows plus 2 approved leaves plus 1 absent day
                        // gives i = 21. Rows with empty dates still count here, even though they
                        // were skipped in the day lists.
                        i = jarrattendanceListss.length() + leaves + jarrabsentList.length();

                    } else {
                        // Any non-200 code shows the server's responseMessage in a cancelable
                        // dialog.
                        try {
                            // custom dialog
                            final Dialog dialog = new Dialog(MainDashBord._mContext);
                            dialog.setContentView(R.layout.alertdialogwrongmessage);
                            dialog.setCancelable(true);

                            TextView tviMessage = (TextView) dialog.findViewById(R.id.tviMessage);
                            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

                            tviMessage.setText(jobj.getString("responseMessage"));
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();


                                }
                            });

                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sends the leave request built from the form and the dialog's date fields. Afterwards it
     * shows the server message, refreshes the balances on success, and always clears the form and
     * reloads the history.
     */
    private class LeaveApply extends AsyncTask {
        SpotsDialog pDialog;

        String[] data = new String[]{};
        /**
         * Read in a field initializer, so the reason text is captured on the main thread when the
         * task is constructed, before doInBackground runs.
         */
        String reason_detail = reason.getText().toString();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            RequestLeaveDetails = "https://erp.campus.example:3001/api/leave_applies/applyleave";
            System.out.println("======" + RequestLeaveDetails);
            try {
                pDialog = new SpotsDialog(MainDashBord._mContext, R.style.Leave_Apply);
                pDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected JSONObject doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Both values come from shared preferences. If either is empty, data stays an empty
            // array and the request is still sent with no parameters.
            String userId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
            String token = prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
            String leave_id="";
            if (!userId.equals("") && !token.equals("")) {

                // The mapping depends on the exact spinner labels: "Casual Leave (CL)" becomes "1"
                // and "Earned Leave (EL)" becomes "2". Any other text leaves the id empty.
                if(LeaveType.equals("Casual Leave (CL)"))
                {
                    leave_id ="1";
                }else  if (LeaveType.equals("Earned Leave (EL)"))
                {
                    leave_id ="2";
                }
                // The position of each value matters to postTeacherLeaveApply. The access token
                // must stay last, because the logging code below masks the final element.
                data = new String[]{userId,
                        leave_id,
                        padDay(StartringDate1),
                        padDay(endDate1),
                        "2018-03-12",
                        "false", "false",
                        reason_detail, token};
            }

            // Reset before the call so a failed request yields null instead of the previous
            // submission's response.
            jobjleave = null;
            try {
                jobjleave = urlConstant.postTeacherLeaveApply(RequestLeaveDetails, data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return jobjleave;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();
            // Cleared up front so the alert below shows null when there was no response or it
            // could not be read.
            ResponceMessageLeave = null;
            try {
                if (jobjleave != null) {
                    try {
                        if (SaveSharedPreference.getLogWrite(MainDashBord._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");

                            // The JSONArray constructor that takes an array exists from API 19
                            // (KITKAT), so on older devices this log entry is not written at all.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // the access token is the last parameter; keep it out of the log file
                                String[] loggedData = data.clone();
                                if (loggedData.length > 0) {
                                    loggedData[loggedData.length - 1] = "***";
                                }
                                LogWrite.generateNoteOnSD(MainDashBord._mContext, "LeaveApply.txt", "LeaveApply (post type)"
                                        + newLine
                                        + "Parameters" + new JSONArray(loggedData).toString() + newLine
                                        + newLine + "  " + RequestLeaveDetails + newLine + newLine + "Response" + newLine
                                        + jobjleave.toString()

                                );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This value is overwritten two lines below; "response_status" is read as an
                    // object holding status and message.
                    responseCode = jobjleave.optString("response_status");
                    JSONObject resLeave = jobjleave.optJSONObject("response_status");
                    // If "response_status" is not an object, resLeave is null. The call then
                    // throws, is caught below, and leaves the message null.
                    responseCode = resLeave.optString("status");
                    // Only a status of exactly "200" refreshes the balance counters. The history
                    // reload at the end happens whatever the status.
                    if(responseCode.equals("200")){
                        new GetBALANCEDLeaveDetail().execute();
                    }
                    // getString throws if "message" is missing, so the alert then falls back to
                    // null.
                    ResponceMessageLeave = resLeave.getString("message");

                    Log.d("Response_Message", "Response_Message" + ResponceMessageLeave);

                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }

            // Both branches pass the current message, which is null when the reply was missing or
            // unreadable.
            if (ResponceMessageLeave == null) {
                getAlert(null);
            } else if (ResponceMessageLeave != null) {
                getAlert(ResponceMessageLeave);
            }
            // The form is reset and the history reloaded after every attempt, successful or not.
            // The user must reselect dates and retype the reason to try again.
            leave_array.clear();

            fromDate.setText("");
            fromMonth.setText("");
            fromDay.setText("");
            toDate.setText("");
            toMonth.setText("");
            toDay.setText("");
            reason.setText("");
            new GetLeaveDetail().execute();


        }
    }


    /* alert with custom text
     */
    private void showAlert1(String string) {
        // Shows a non-cancelable full-width message dialog with a white background; its button is
        // the only way to close it.
        final Dialog dialog2 = new Dialog(MainDashBord._mContext, R.style.custom_dialog_theme);
        dialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.alertdialog_login);

        LinearLayout linearbg = (LinearLayout) dialog2.findViewById(R.id.alertbgcolor);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));

        Button yesoperation = dialog2.findViewById(R.id.yesbutton);
        final TextView messagevalue;
        messagevalue = dialog2.findViewById(R.id.value);
        messagevalue.setText(string);
        dialog2.setCancelable(false);
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        Window window = dialog2.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog2.show();


        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Plain non-cancelable alert. The OK listener is empty, and AlertDialog's standard buttons
     * dismiss the dialog on click, so the message closes when OK is pressed.
     */
    public void getAlert(String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(MainDashBord._mContext).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }


        });
        alertDialog.show();
    }


    /**
     * Static and assigned in onCreateView. Every task reads credentials through it, so it must be
     * assigned before the first task executes.
     */
    static SharedPrefUtil prefUtils;

    /**
     * Loads leave balances and fills the casual and earned counters as taken/gain. It runs on
     * create and after a submit returns status 200.
     */
    public class GetBALANCEDLeaveDetail extends AsyncTask {

        SpotsDialog pDialog;
        /**
         * This jobj shadows the fragment's attendance response field of the same name and is
         * separate from it.
         */
        JSONObject jobj;
        String Req = "";
        String[] data = new String[]{};

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(MainDashBord._mContext, R.style.LodingData);
            pDialog.show();
            super.onPreExecute();
            Req = "https://erp.campus.example:3001/api/leave_details/userbalanceleaves";
            System.out.println("=====" + Req);
            // Also stops the swipe indicator, although pull-to-refresh itself only starts the
            // history task.
            swipeContainer.setRefreshing(false);
        }

        @Override
        protected JSONObject doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();

            // The request helper receives the user id first and the access token second, the same
            // order as the history request.
            data = new String[]{
                    prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID),
                    prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")
            };


            try {
                jobj = urlConstant.postBalancedLeaveDetails(Req, data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            pDialog.dismiss();
            super.onPostExecute(o);
            // With no response both counters keep their previous text.
            if (jobj != null) {

                try {
                    if (SaveSharedPreference.getLogWrite(MainDashBord._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(MainDashBord._mContext, "LeaveDetail.txt", "LeaveDetail (post type)"
                                + newLine
                                + "Parameters" + data.toString() + newLine
                                + newLine + "  " + Req + newLine + newLine + "Response" + newLine
                                + jobj.toString()

                        );

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    responseCode1 = jobj.optString("responseCode");
                    ResponceMessage1 = jobj.optString("responseMessage");
                    // Missing or empty "response" leaves both counters unchanged.
                    JSONArray jarrleavedetail = jobj.optJSONArray("response");

                    if (jarrleavedetail != null && jarrleavedetail.length() > 0) {

                        for (int i = 0; i < jarrleavedetail.length(); i++) {

                            JSONObject jobjleavedetail = jarrleavedetail.optJSONObject(i);

                            // Matches by position and abbreviation together. Index 0 fills the
                            // casual counter only when its abbrevation is exactly "Cl", and index
                            // 1 fills the earned counter only when it is exactly "El". Entries in
                            // any other order, with other casing, or beyond index 1 are ignored.
                            if(i==0){
                                String totalEarned=jobjleavedetail.optString("gain");
                                String takenEared=jobjleavedetail.optString("taken");
                                if(jobjleavedetail.optString("abbrevation").equals("Cl")){
                                    // Shown as taken over gain. For example, taken 3 with gain 12
                                    // displays "3/12".
                                    txtCasualLeave.setText(takenEared+"/"+totalEarned);
                                }

                            }else if(i==1){
                                String totalCasual=jobjleavedetail.optString("gain");
                                String takenCasual=jobjleavedetail.optString("taken");
                                // The same taken over gain format for the earned counter. For
                                // example, taken 0 with gain 15 displays "0/15".
                                if(jobjleavedetail.optString("abbrevation").equals("El")){
                                    txtEarnedLeave.setText(takenCasual+"/"+totalCasual);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
