/*
 * Drives a student's leave screen: it loads the current month's attendance into per-day lists,
 * fetches the leave reason names into a hint spinner, lists past leave requests in a RecyclerView,
 * and lets the user pick a date range in a dialog and submit a leave application. Each server call
 * is an AsyncTask that does its network work in doInBackground and writes its JSON result into a
 * fragment field, which onPostExecute then parses on the main thread. The constructor starts the
 * reason fetch, and onCreateView starts the attendance and leave-detail fetches when a connection
 * is reported. The date dialog writes shared date fields that the submit button's LeaveApply task
 * later reads. After a reply carrying a message, LeaveApply clears the form and runs
 * GetLeaveDetail again to refresh the list.
 */
package com.RenviVex.Adapter;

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
import android.widget.Toast;

import com.RenviVex.Model.ModelAttandance;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import me.srodrigo.androidhintspinner.HintAdapter;
import me.srodrigo.androidhintspinner.HintSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceFrag2 extends Fragment {
    /**
     * Set by GetAttendenceData to the number of present entries plus approved leave entries plus
     * absent entries for the loaded month.
     */
    int i;
    JSONObject jobj;
    String ResponceMessageLeave;
    /**
     * 0 while the first radio button in the date dialog is chosen, 1 for the second; it only picks
     * the prefix of tviSelectedendDate when OK is pressed.
     */
    int selectedradiobutton = 0;
    /**
     * Second dash-separated segment of the server's current_date; it is static, so every instance
     * of the fragment shares the last value written.
     */
    public static String CurrentMonth;
    String Current_Date;
    String StartingMonth = "";
    String StartDay = "";
    String EndMonth = "";
    String EndDay = "";
    /**
     * Day-of-month numbers taken from the chosen start and end dates and shown in fromDate and
     * toDate after OK.
     */
    int StartingDayOfMonth = 0;
    int EndMonthOfDay = 0;
    RecyclerView leaveDetail;
    JSONObject jobjleavedetail;
    JSONObject jobjleave;
    JSONObject jobjleaveReasonsdetail;
    /**
     * Rows for the leave list. The same list object is handed to each new LeaveRecyclerAdapter,
     * and it is cleared before every refresh and refilled in GetLeaveDetail.onPostExecute.
     */
    ArrayList<ModelAttandance> leave_array = new ArrayList<>();
    /**
     * Reason names from the master list; it feeds both the spinner's hint adapter and every
     * LeaveRecyclerAdapter built later.
     */
    ArrayList<String> leave_reason_array = new ArrayList<>();
    LeaveRecyclerAdapter leaveAdapter;
    DividerItemDecoration leaveDivider;
    TextView fromDate;
    TextView toDate;
    TextView fromMonth;
    TextView fromDay;
    TextView toMonth;
    TextView toDay;
    LinearLayout fromdatelayout;
    LinearLayout tolayout;
    TextView from;
    TextView to;
    InternetStatus Internetobj;
    EditText reason;
    TextView txtCounter;
    String Request = "";
    String RequestLeaveDetails = "";
    String RequestReasonsLeaveDetails = "";
    String RequestLeaveall = "";
    String ResponceMessage1 = "";
    String responseCode1 = "";
    String ResponceMessage2 = "";
    String responseCode2 = "";
    private int year;
    private int month;
    /**
     * These lists hold day-of-month text for the loaded month, taken from the server dates. The
     * leave list instead holds every day number inside each leave range.
     */
    ArrayList<String> listweekoffList = new ArrayList<>();
    ArrayList<String> listattendanceListss = new ArrayList<>();
    ArrayList<String> listabsentlist = new ArrayList<>();
    ArrayList<String> listeventlist = new ArrayList<>();
    ArrayList<String> listleavelist = new ArrayList<>();
    private SwipeRefreshLayout swipeContainer;
    /**
     * 0 when the from tab of the date dialog is active and 1 for the to tab; the OK handler uses
     * it to decide whether the picker's value becomes the start or the end date.
     */
    int selected = 0;
    /**
     * StartringDate and endDate are unpadded day-month-year strings parsed by getDate, getMonth
     * and getDay. The ...1 variants are zero-padded year-month-day strings that LeaveApply sends;
     * day 5 of month 3 gives 5-3-YYYY and YYYY-03-05.
     */
    String StartringDate = "";
    String endDate = "";
    String StartringDate1 = "";
    String endDate1 = "";
    Button saveleave;
    /**
     * Label text built when OK is pressed, either an assignment or a submitted-date range; it is
     * only written here.
     */
    String tviSelectedendDate;
    String student_profile;
    Spinner Spnreason;
    String responseCode;
    /**
     * Filled by the spinner callback set up in GetLeaveReasonsList; it stays empty until the user
     * picks a reason and is sent trimmed by LeaveApply.
     */
    String selectedReason = "";

    /**
     * Starts the reason fetch as soon as the fragment object is created, before any view exists.
     * The result is later bound to Spnreason, which is only assigned in onCreateView.
     */
    public AttendanceFrag2() {
        new GetLeaveReasonsList().execute();

    }


    /**
     * Both parameters are ignored and no arguments bundle is set; the new instance still starts
     * the reason fetch through the constructor.
     */
    public static AttendanceFrag2 newInstance(String param1, String param2) {
        AttendanceFrag2 fragment = new AttendanceFrag2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout supplies every view the handlers below touch, so the view fields
        // stay null until this method runs.
        View view = inflater.inflate(R.layout.fragment_attendance_frag2, container, false);
        Spnreason = (Spinner) view.findViewById(R.id.spinnerReason);
        try {
            swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.leaverefresh);
            // Setup refresh listener which triggers new data loading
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
            // Configure the refreshing colors
            swipeContainer.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Builds a new HintSpinner over the current reason list on each click, and only when
            // the list is non-empty. Unlike the binding in GetLeaveReasonsList, this callback only
            // shows a toast and leaves selectedReason unchanged.
            Spnreason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leave_reason_array.size() > 0)
                        try {
                            HintSpinner<String> hintSpinner = new HintSpinner<>(
                                    Spnreason,
                                    // Default layout - You don't need to pass in any layout id, just your hint text and
                                    // your list data
                                    new HintAdapter<String>(DashBoardActivity._mContext, "Select reason for leave", leave_reason_array),
                                    new HintSpinner.Callback<String>() {
                                        @Override
                                        public void onItemSelected(int position, String itemAtPosition) {
                                            Toast.makeText(DashBoardActivity._mContext, "Selected " + itemAtPosition, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            hintSpinner.init();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        ArrayList<String> arrReason = new ArrayList<>();
        arrReason.add("fever");
        arrReason.add("dengue");
        arrReason.add("occasion");
        arrReason.add("official");


        saveleave = (Button) view.findViewById(R.id.SubmitLeave);
        fromDate = (TextView) view.findViewById(R.id.from_date);
        fromMonth = (TextView) view.findViewById(R.id.fromMonth);
        fromDay = (TextView) view.findViewById(R.id.fromDay);
        toDate = (TextView) view.findViewById(R.id.toDate);
        toMonth = (TextView) view.findViewById(R.id.toMonth);
        toDay = (TextView) view.findViewById(R.id.toDay);
        leaveDetail = (RecyclerView) view.findViewById(R.id.leave_Detail);
        // Reserves no space under the last adapter position and the standard divider offset under
        // every other row. This decoration stays for the fragment's life, while GetLeaveDetail
        // swaps its own divider on each load.
        leaveDetail.addItemDecoration(new DividerItemDecoration(DashBoardActivity._mContext, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Adapter position of the child being laid out, compared against the adapter's
                // item count to find the final row.
                int position = parent.getChildAdapterPosition(view); // get Item Position
                if (position == parent.getAdapter().getItemCount() - 1)
                    outRect.setEmpty();  //Delete the trailing divider
                else
                    super.getItemOffsets(outRect, view, parent, state);

            }
        });
        from = (TextView) view.findViewById(R.id.from);
        fromdatelayout = (LinearLayout) view.findViewById(R.id.fromlayout);
        tolayout = (LinearLayout) view.findViewById(R.id.tolayout);
        reason = (EditText) view.findViewById(R.id.reason);
        txtCounter = (TextView) view.findViewById(R.id.txtCounter);
        TextWatcher mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length against 50, so typing 12 characters gives "12/50"; the
                // watcher itself does not block longer input.
                txtCounter.setText(String.valueOf(s.length()) + "/50");
            }

            public void afterTextChanged(Editable s) {

            }

        };


        reason.addTextChangedListener(mTextEditorWatcher);

        to = (TextView) view.findViewById(R.id.to);

        Internetobj = new InternetStatus(DashBoardActivity._mContext);
        if (Internetobj.isConnectingToInternet()) {
            // Calendar.MONTH is zero-based, so 1 is added to get the 1 to 12 value that the
            // attendance request expects; March becomes 3.
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            year = Calendar.getInstance().get(Calendar.YEAR);
            new GetAttendenceData(month, year).execute();
        } else {
            // Without a connection only an alert is shown and the attendance lists stay empty.
            showAlert1(getString(R.string.seems_like_you_are_not_connected));
        }


        InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
        if (obj.isConnectingToInternet()) {
            // The leave list fetch uses its own connectivity check. Its failure message is a
            // toast, not the dialog used for attendance.
            leave_array.clear();
            new GetLeaveDetail().execute();
        } else {
            Toast.makeText(DashBoardActivity._mContext, "Seems you are not connected to internet", Toast.LENGTH_LONG).show();
        }

        // Opens the date range dialog. Each opening resets the date strings, the tab and the radio
        // state, then seeds the start date from the picker's initial value, so an earlier choice
        // is never carried over.
        fromdatelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    final Dialog dialog = new Dialog(DashBoardActivity._mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.attendance_date_picker);

                    final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
                    final Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
                    final Button btnok = (Button) dialog.findViewById(R.id.btnok);
                    final TextView tvifromdate = (TextView) dialog.findViewById(R.id.tvifromdate);
                    final TextView tvitodate = (TextView) dialog.findViewById(R.id.tvitodate);
                    RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rdGroup);
                    final RadioButton rdbassigned1date = (RadioButton) dialog.findViewById(R.id.rdbassigneddate);
                    final RadioButton rdbsubmissiondate = (RadioButton) dialog.findViewById(R.id.rdbsubmissiondate);
                    rdbassigned1date.setChecked(true);
                    selectedradiobutton = 0;
                    StartringDate = "";
                    endDate = "";
                    StartringDate1 = "";
                    endDate1 = "";
                    selected = 0;
                    // The background colours mark which tab is active: graywhite for the active
                    // one, whitish for the other.
                    tvifromdate.setBackgroundResource(R.color.graywhite);
                    tvitodate.setBackgroundResource(R.color.whitish);

                    int day = datePicker.getDayOfMonth();
                    int month = datePicker.getMonth() + 1;
                    int year = datePicker.getYear();
                    StartringDate = day + "-" + month + "-" + year;
                    // Pads the month and day for the request string: month 3, day 5 gives
                    // YYYY-03-05, while month 11, day 15 gives YYYY-11-15.
                    if (month < 10) {
                        StartringDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                    } else {
                        StartringDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                    }
                    // Derives the displayed parts from the unpadded string: the day number, the
                    // three-letter month name and the weekday name.
                    StartingDayOfMonth = getDate(StartringDate);
                    StartingMonth = getMonth(StartringDate);
                    StartDay = getDay(StartringDate);

                    // Both radio buttons only set selectedradiobutton and highlight the from tab;
                    // they do not move the picker or change any date.
                    rdbassigned1date.setOnClickListener(new View.OnClickListener() {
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

                    // Switches to the from tab. If no end date exists yet but a start date does,
                    // the picker's current value is copied into endDate and its display parts,
                    // though not into endDate1. A missing start date is taken from the picker and
                    // the first radio button is rechecked.
                    tvifromdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvifromdate.setBackgroundResource(R.color.graywhite);
                            tvitodate.setBackgroundResource(R.color.whitish);
                            selected = 0;
                            if (endDate.length() <= 0) {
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
                            if (StartringDate.length() <= 0) {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                }
                                StartingDayOfMonth = getDate(StartringDate);
                                StartingMonth = getMonth(StartringDate);
                                StartDay = getDay(StartringDate);

                                try {
                                    rdbsubmissiondate.setChecked(false);
                                    rdbassigned1date.setChecked(true);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The toasts only appear when a date is still empty after the steps
                            // above.
                            if (StartringDate.length() <= 0) {
                                Toast.makeText(DashBoardActivity._mContext, "Please select starting date", Toast.LENGTH_SHORT).show();
                            } else if (endDate.length() <= 0) {
                                Toast.makeText(DashBoardActivity._mContext, "Please select Subission date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Switches to the to tab. Both branches below do the same thing: the picker's
                    // current value overwrites the start date and its display parts.
                    tvitodate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvifromdate.setBackgroundResource(R.color.whitish);
                            tvitodate.setBackgroundResource(R.color.graywhite);
                            selected = 1;
                            if (StartringDate.length() <= 0) {

                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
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
                                    StartringDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                }
                                StartingDayOfMonth = getDate(StartringDate);
                                StartingMonth = getMonth(StartringDate);
                                StartDay = getDay(StartringDate);
                            }

                        }
                    });
                    // Clears only the unpadded start and end strings before closing. The padded
                    // strings and the on-screen fields keep their values until the next opening
                    // resets them.
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            StartringDate = "";
                            endDate = "";
                            dialog.dismiss();
                        }
                    });
                    // Pressing OK commits the picker's value to the start date when selected is 0
                    // and to the end date when it is 1. The end date is then rewritten from the
                    // picker if both dates exist, so with the from tab active the end ends up
                    // equal to the start just chosen.
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selected == 0) {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                StartringDate = day + "-" + month + "-" + year;
                                if (month < 10) {
                                    StartringDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                } else {
                                    StartringDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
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
                                    endDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                } else {
                                    endDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                }


                                EndMonthOfDay = getDate(endDate);
                                EndMonth = getMonth(endDate);
                                EndDay = getDay(endDate);
                            }
                            // A missing start date or a missing end date shows a toast and leaves
                            // the dialog open. The appended string is empty at that point, so only
                            // the prompt text is visible.
                            if (StartringDate.length() > 0) {
                                if (endDate.length() > 0) {
                                    int day = datePicker.getDayOfMonth();
                                    int month = datePicker.getMonth() + 1;
                                    int year = datePicker.getYear();
                                    endDate = day + "-" + month + "-" + year;
                                    if (month < 10) {
                                        endDate1 = year + "-0" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                    } else {
                                        endDate1 = year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                                    }
                                    EndMonthOfDay = getDate(endDate);
                                    EndMonth = getMonth(endDate);
                                    EndDay = getDay(endDate);
                                    // Both radio cases fill the same six views with the day
                                    // number, weekday and month abbreviation. They differ only in
                                    // the prefix given to tviSelectedendDate.
                                    if (selectedradiobutton == 0) {
                                        tviSelectedendDate = "assignment " + StartringDate + " to " + endDate;
                                        dialog.dismiss();
                                        fromDate.setText("" + String.valueOf(StartingDayOfMonth));
                                        fromDay.setText("" + StartDay.toString());
                                        fromMonth.setText("" + StartingMonth.toString());
                                        toDate.setText("" + String.valueOf(EndMonthOfDay));
                                        toDay.setText("" + EndDay);
                                        toMonth.setText("" + EndMonth);

                                    } else if (selectedradiobutton == 1) {
                                        tviSelectedendDate = "Submitted Date " + StartringDate + " to " + endDate;
                                        dialog.dismiss();
                                        fromDate.setText("" + String.valueOf(StartingDayOfMonth));
                                        fromDay.setText("" + StartDay.toString());
                                        fromMonth.setText("" + StartingMonth.toString());
                                        toDate.setText("" + String.valueOf(EndMonthOfDay));
                                        toDay.setText("" + EndDay.toString());
                                        toMonth.setText("" + EndMonth.toString());
                                    }


                                } else {
                                    Toast.makeText(DashBoardActivity._mContext, "Please Select dates" + endDate.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DashBoardActivity._mContext, "Please Select From date" + StartringDate.toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Submitting is enabled only when DashBoardActivity.classTeacher is non-null and is not
        // the literal text "null".
        if (DashBoardActivity.classTeacher != null && !DashBoardActivity.classTeacher.equals("null")) {
            saveleave.setEnabled(true);
        } else {
            saveleave.setEnabled(false);
        }

        // The checks run in order: from day text, to day text, reason text, then connectivity. The
        // first check that fails shows its message and stops, so LeaveApply runs only when all
        // pass.
        saveleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetStatus obj = new InternetStatus(
                        DashBoardActivity._mContext);

                if (fromDate.getText().toString().trim()
                        .length() == 0) {
                    ValidaterMethod(getString(R.string.please_enter_fromdate));

                } else if (toDate.getText().toString().trim()
                        .length() == 0) {
                    ValidaterMethod(getString(R.string.please_enter_todate));
                } else if (reason.getText().toString().trim()
                        .length() == 0) {
                    ValidaterMethod(getString(R.string.pleasae_enter_reasons));
                } else if (obj.isConnectingToInternet()) {
                    new LeaveApply().execute();
                } else {
                    MDToast.makeText(DashBoardActivity._mContext,
                            "Seems you are not connected to internet",
                            MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                }
            }
        });

        return view;
    }

    /**
     * Shows a non-cancelable message dialog whose only button dismisses it. The window is
     * stretched to full width with content height on a transparent background.
     */
    private void ValidaterMethod(String value) {
        final Dialog dialog = new Dialog(DashBoardActivity._mContext,
                R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertvalidater);
        Button yesoperation = (Button) dialog
                .findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog
                .findViewById(R.id.value);
        messagevalue.setText(value);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.show();
        yesoperation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the master list of leave reason names with a GET request and binds them to the
     * reason spinner.
     */
    public class GetLeaveReasonsList extends AsyncTask {
        SpotsDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is shown before the request and dismissed first thing in
            // onPostExecute.
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            try {
                RequestReasonsLeaveDetails = "http://portal.campus.example/schoolerp/erpapi/attendance/masterleave";
                System.out.println("=====" + RequestReasonsLeaveDetails);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // The JSON result is stored in a field, and onPostExecute reads that field rather than
            // its result argument; a null result skips all parsing.
            jobjleaveReasonsdetail = urlConstant.getJSONFromUrl(RequestReasonsLeaveDetails);
            return jobjleaveReasonsdetail;

        }

        protected void onPostExecute(Object result) {
            pDialog.dismiss();
            super.onPostExecute(result);
            if (jobjleaveReasonsdetail != null) {
                try {
                    // Optionally writes the request address and the raw response to a file through
                    // LogWrite when the stored LogWrite preference is exactly "yes".
                    if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "ReasonList.txt",
                                "ReasonList (get type)" + newLine + newLine + newLine + "  " + RequestReasonsLeaveDetails + newLine + newLine + "Response" + newLine + jobjleaveReasonsdetail.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The opt methods give empty strings or null for missing keys instead of
                    // throwing. A missing or empty "reason" array leaves the reason list empty, so
                    // the spinner is not bound.
                    responseCode2 = jobjleaveReasonsdetail.optString("responseCode");
                    ResponceMessage2 = jobjleaveReasonsdetail.optString("responseMessage");
                    leave_reason_array.clear();
                    String leave_Reason;
                    JSONArray jarrleavedetail = jobjleaveReasonsdetail.optJSONArray("reason");
                    if (jarrleavedetail != null && jarrleavedetail.length() > 0) {
                        for (int c = 0; c < jarrleavedetail.length(); c++) {
                            // If an element is not a JSON object, jobjCompl is null and reading
                            // reason_name throws. The catch below then ends the loop with only the
                            // names read so far.
                            JSONObject jobjCompl = jarrleavedetail.optJSONObject(c);
                            leave_Reason = jobjCompl.optString("reason_name");
                            leave_reason_array.add(leave_Reason);
                        }
                    }

                    if (leave_reason_array.size() > 0) {
                        try {
                            // This binding is the one that records the choice in selectedReason,
                            // which LeaveApply later sends.
                            HintSpinner<String> hintSpinner = new HintSpinner<>(
                                    Spnreason,
                                    // Default layout - You don't need to pass in any layout id, just your hint text and
                                    // your list data
                                    new HintAdapter<String>(DashBoardActivity._mContext, "Select reason for leave", leave_reason_array),
                                    new HintSpinner.Callback<String>() {
                                        @Override
                                        public void onItemSelected(int position, String itemAtPosition) {
                                            selectedReason = itemAtPosition;
                                            Toast.makeText(DashBoardActivity._mContext, "Selected " + itemAtPosition,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            hintSpinner.init();
                        } catch (Exception e) {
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
     * Maps 1 to 6 onto Monday to Saturday; every other value, including 0, gives Sunday.
     */
    public String GetDayofWeek(int df) {
        String Day = "";
        if (df == 1) {
            Day = "Monday";
        } else if (df == 2) {
            Day = "Tuesday";
        } else if (df == 3) {
            Day = "Wednesday";
        } else if (df == 4) {
            Day = "Thursday";
        } else if (df == 5) {
            Day = "Friday";
        } else if (df == 6) {
            Day = "Saturday";
        } else {
            Day = "Sunday";
        }
        return Day;
    }

    /**
     * Parses the unpadded day-month-year form; "dd" also accepts a single digit, so "5-3-YYYY"
     * parses. Calendar numbers Sunday as 1 and Monday as 2, so subtracting 1 lines them up with
     * GetDayofWeek: Sunday gives 0 and then "Sunday", Monday gives 1 and then "Monday". On a parse
     * failure the calendar keeps the current time, so today's weekday is returned.
     */
    public String getDay(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return GetDayofWeek(dayOfWeek - 1);
    }

    /**
     * Takes the full month name for the default locale and keeps at most its first three
     * characters, so March becomes "Mar". On a parse failure the current month is used.
     */
    public String getMonth(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int monthIndex = c.get(Calendar.MONTH);
        String month_name = new DateFormatSymbols().getMonths()[monthIndex];
        month_name = month_name.substring(0, Math.min(3, month_name.length()));
        return month_name;
    }

    /**
     * Returns the day of month of the parsed date, for example 5 for "5-3-YYYY", or today's day if
     * parsing fails.
     */
    public int getDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Posts the student's identifiers to the leave-detail service and rebuilds the leave list and
     * its adapter from the reply.
     */
    public class GetLeaveDetail extends AsyncTask {
        SpotsDialog pDialog;
        /**
         * Kept as a field so onPostExecute can log the exact parameters that were sent.
         */
        String[] data = new String[0];

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            super.onPreExecute();

            RequestLeaveall = "https://portal.campus.example/schoolerp/erpapi/attendance/studentleavedetail";
            System.out.println("=====" + RequestLeaveall);

            // Turns off the pull-to-refresh indicator as soon as the request starts; the loading
            // dialog shows progress instead.
            swipeContainer.setRefreshing(false);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            // Uses the student chosen in ProfileuserAdapter when its ID is set, and otherwise the
            // IDs stored in SaveSharedPreference. Both arrays have seven slots, and slots 2, 3 and
            // 5 are empty strings, in the order postLeaveDetails receives them.
            if (ProfileuserAdapter.StudentID == null || ProfileuserAdapter.StudentID.equals("")) {
                data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext), SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext), "", "", SaveSharedPreference.getSessionId(DashBoardActivity._mContext), "", SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext)};
            } else {
                data = new String[]{ProfileuserAdapter.StudentID, ProfileuserAdapter.Student_user_Id, "", "", SaveSharedPreference.getSessionId(DashBoardActivity._mContext), "", SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext)};
            }
            try {
                // Any Throwable from the post is printed and swallowed, so the task still
                // completes and onPostExecute runs.
                jobjleavedetail = urlConstant.postLeaveDetails(RequestLeaveall, data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return jobjleavedetail;
        }

        protected void onPostExecute(Object result) {
            pDialog.dismiss();
            super.onPostExecute(result);
            if (jobjleavedetail != null) {
                try {
                    if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                        String newLine = System.getProperty("line.separator");
                        System.out.println("line 1" + newLine + "line2");
                        LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "LeaveDetail.txt",
                                "LeaveDetail (post type)" + newLine + "Parameters" + Arrays.toString(data) + newLine + newLine + "  " + RequestLeaveall + newLine + newLine + "Response" + newLine + jobjleavedetail.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    responseCode1 = jobjleavedetail.optString("responseCode");
                    ResponceMessage1 = jobjleavedetail.optString("responseMessage");
                    // Cleared again here so the list shows exactly the rows of this reply, even if
                    // the caller did not clear it.
                    leave_array.clear();
                    ModelAttandance leavedetail_value;
                    JSONArray jarrleavedetail = jobjleavedetail.optJSONArray("leaveDetail");
                    if (jarrleavedetail != null && jarrleavedetail.length() > 0) {

                        for (int c = 0; c < jarrleavedetail.length(); c++) {
                            // This loop variable shadows the field of the same name; each element
                            // is read from the local and the field is left untouched inside the
                            // loop.
                            JSONObject jobjleavedetail = jarrleavedetail.optJSONObject(c);
                            leavedetail_value = new ModelAttandance();

                            leavedetail_value.setFrom_date(jobjleavedetail.optString("from_date"));
                            leavedetail_value.setTo_date(jobjleavedetail.optString("to_date"));
                            leavedetail_value.setStatus(jobjleavedetail.optString("status"));
                            leavedetail_value.setLeave_id(jobjleavedetail.optString("leave_id"));
                            leavedetail_value.setReason(jobjleavedetail.optString("Reason"));
                            leavedetail_value.setDetail_Reason(jobjleavedetail.optString("detail_reason"));
                            leave_array.add(leavedetail_value);

                        }
                    }
                    // A new adapter is created on every load, and each one receives both the leave
                    // rows and the reason names.
                    leaveAdapter = new LeaveRecyclerAdapter(DashBoardActivity._mContext, leave_array, leave_reason_array);
                    leaveDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The previous divider is removed before a fresh one is added, so repeated
                    // refreshes do not stack dividers. The trailing-divider decoration added in
                    // onCreateView stays in place.
                    if (leaveDivider != null) {
                        leaveDetail.removeItemDecoration(leaveDivider);
                    }
                    leaveDivider = new DividerItemDecoration(DashBoardActivity._mContext, DividerItemDecoration.VERTICAL);
                    leaveDetail.addItemDecoration(leaveDivider);
                    leaveDetail.setAdapter(leaveAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Posts a leave application built from the chosen dates, the selected reason and the typed
     * detail text, then reports the server's message and refreshes the list.
     */
    private class LeaveApply extends AsyncTask {
        SpotsDialog pDialog;
        /**
         * Captured when the task object is built, which happens on the click before execute, so
         * later edits to the field are not sent.
         */
        String reason_detail = reason.getText().toString();
        String[] data = new String[0];

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            RequestLeaveDetails = "https://portal.campus.example/schoolerp/erpapi/attendance/studentleaveapply";
            System.out.println("======" + RequestLeaveDetails);
            // Both results are reset before each run. A null message in onPostExecute therefore
            // means this run got no usable reply rather than stale data.
            jobjleave = null;
            ResponceMessageLeave = null;
            try {
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.Leave_Apply);
                pDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            if (ProfileuserAdapter.StudentID == null || ProfileuserAdapter.StudentID.equals("")) {
                // Nine slots in the order postLeaveApply receives them: student ID, student user
                // ID, padded start date, padded end date, session ID, trimmed reason, detail text,
                // school ID and user ID. The date strings and selectedReason are read from the
                // fragment fields at this moment.
                data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext), SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext), StartringDate1, endDate1, SaveSharedPreference.getSessionId(DashBoardActivity._mContext), selectedReason.trim(), reason_detail, SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext), SaveSharedPreference.getUserID(DashBoardActivity._mContext)};
            } else {
                data = new String[]{ProfileuserAdapter.StudentID, ProfileuserAdapter.Student_user_Id, StartringDate1, endDate1, SaveSharedPreference.getSessionId(DashBoardActivity._mContext), selectedReason.trim(), reason_detail, SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext), SaveSharedPreference.getUserID(DashBoardActivity._mContext)};
            }
            try {
                jobjleave = urlConstant.postLeaveApply(RequestLeaveDetails, data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return jobjleave;
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            try {
                if (jobjleave != null) {

                    try {
                        if (SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                            String newLine = System.getProperty("line.separator");
                            System.out.println("line 1" + newLine + "line2");
                            // JSONArray's array constructor needs API level 19, so the log file is
                            // only written on KitKat or later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "LeaveApply.txt",
                                        "LeaveApply (post type)" + newLine + "Parameters" + new JSONArray(data).toString() + newLine + newLine + "  " + RequestLeaveDetails + newLine + newLine + "Response" + newLine + jobjleave.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getString throws if a key is missing. If responseCode is absent, the message
                    // is never assigned and stays null, so the generic failure alert below is
                    // shown.
                    responseCode = jobjleave.getString("responseCode");
                    ResponceMessageLeave = jobjleave.getString("responseMessage");
                    Log.d("Response_Message", "Response_Message" + ResponceMessageLeave);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // A null message shows the retry alert and returns, keeping the form and the list as
            // they were. Any non-null message is shown whatever the response code, and the form is
            // then cleared.
            if (ResponceMessageLeave == null) {
                getAlert("Unable to apply leave. Please try again.");
                return;
            } else if (ResponceMessageLeave != null) {
                getAlert(ResponceMessageLeave);
            }
            // Stuff that updates the UI
            leave_array.clear();
            // Only the on-screen fields and the reason text are cleared; the stored date strings
            // and selectedReason keep their last values.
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

    /**
     * Requests one month of attendance for the stored student and school, and turns the reply into
     * the per-day lists and the total in i.
     */
    private class GetAttendenceData extends AsyncTask<String, String, JSONObject> {
        SpotsDialog pDialog;
        private String resp = "";
        int MonthSelected = 0;
        int yearSelected = 0;

        /**
         * The month is expected in the 1 to 12 range; the leave range logic compares it against
         * the month segment of the server dates.
         */
        GetAttendenceData(int Month, int year) {

            this.MonthSelected = Month;
            this.yearSelected = year;

        }

        @Override
        protected void onPreExecute() {
            pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);
            pDialog.show();
            Request = "";
            // The month, year, student ID and school ID are passed as query parameters of a GET
            // request.
            Request = "https://portal.campus.example/schoolerp/mobileapp/services/web_services.php?action=getMonthlyAttendance&month=" + MonthSelected + "&year="
                    + yearSelected + "&student_id=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)
                    + "&school_id=" + SaveSharedPreference.getSCHOOLID(DashBoardActivity._mContext);
            System.out.println("=====" + Request);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            UrlConstants urlConstant = new UrlConstants();
            jobj = urlConstant.getJSONFromUrl(Request);
            return jobj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            pDialog.dismiss();
            // A null reply shows a retry alert and leaves all lists as they were.
            if (jobj == null) {
                getAlert("Unable to load attendance. Please try again.");
                return;
            }
            try {
                // getString throws if responseCode or current_date is missing. current_date needs
                // at least two dash-separated parts; otherwise reading index 1 throws and the
                // catch below skips the remaining parsing.
                String ResponseCode = jobj.getString("responseCode");
                String current_date = jobj.getString("current_date");
                if (current_date.split("-")[0].length() > 0) {
                    Current_Date = current_date.split("-")[0];
                }
                if (current_date.split("-")[1].length() > 0) {
                    CurrentMonth = current_date.split("-")[1];
                }
                int leaves = 0;
                // Only the exact code "200" is parsed. All six arrays must be present, because
                // getJSONArray throws on a missing key and that ends parsing at the catch.
                if (ResponseCode.equals("200")) {
                    JSONArray jarrWeekOffList = jobj.getJSONArray("WeekOffList");
                    JSONArray jarrHolidayList = jobj.getJSONArray("HolidaysList");
                    JSONArray jarrattendanceListss = jobj.getJSONArray("attendanceListss");
                    JSONArray jarrleaveList = jobj.getJSONArray("leaveList");
                    JSONArray jarrabsentList = jobj.getJSONArray("absentList");
                    JSONArray jarrEventList = jobj.getJSONArray("eventList");
                    if (jarrabsentList != null) {
                        JSONObject jobjabsentoff;
                        listabsentlist.clear();
                        for (int l = 0; l < jarrabsentList.length(); l++) {
                            jobjabsentoff = jarrabsentList.getJSONObject(l);
                            if (jobjabsentoff.getString("absent_date").length() > 0) {
                                // Stores the third dash-separated part of each date as written by
                                // the server, so "YYYY-MM-07" adds "07"; empty dates are skipped.
                                listabsentlist.add(jobjabsentoff.getString("absent_date").split("-")[2]);
                            }
                        }
                    }
                    if (jarrEventList != null) {
                        JSONObject jobEvent;
                        listeventlist.clear();
                        for (int l = 0; l < jarrEventList.length(); l++) {
                            jobEvent = jarrEventList.getJSONObject(l);

                            if (jobEvent.getString("event_date").length() > 0) {
                                listeventlist.add(jobEvent.getString("event_date").split("-")[2]);
                            }
                        }
                    }
                    if (jarrleaveList != null) {
                        JSONObject jobleave;
                        listleavelist.clear();
                        // These ints shadow the fromDate and toDate TextView fields within this
                        // block.
                        int fromDate = 0;
                        int toDate = 0;
                        for (int l = 0; l < jarrleaveList.length(); l++) {
                            jobleave = jarrleaveList.getJSONObject(l);
                            fromDate = 0;
                            toDate = 0;
                            // Expands each leave into every day it covers within the selected
                            // month. A start in another month is clipped to 1, and an end in
                            // another month is clipped to that month's last day. With month 3, a
                            // leave from day 27 of month 2 to day 4 of month 3 adds "1" to "4".
                            if (jobleave.getString("from_date").length() > 0) {
                                fromDate = Integer.parseInt(jobleave.getString("from_date").split("-")[2]);
                                if (Integer.parseInt(jobleave.getString("from_date").split("-")[1]) != MonthSelected) {
                                    fromDate = 1;
                                }
                            }
                            // getActualMaximum gives the real length of the selected month, so a
                            // February range is clipped at 28 or 29 depending on yearSelected.
                            if (jobleave.getString("to_date").length() > 0) {
                                toDate = Integer.parseInt(jobleave.getString("to_date").split("-")[2]);
                                if (Integer.parseInt(jobleave.getString("to_date").split("-")[1]) != MonthSelected) {
                                    Calendar monthEnd = Calendar.getInstance();
                                    monthEnd.set(yearSelected, MonthSelected - 1, 1);
                                    toDate = monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
                                }
                            }
                            // An empty from_date leaves fromDate at 0, so the range starts at "0".
                            // An empty to_date leaves toDate at 0, so nothing is added unless
                            // fromDate is also 0.
                            for (int z = fromDate; z <= toDate; z++) {
                                listleavelist.add(String.valueOf(z));
                            }
                        }
                    }
                    JSONArray jarrEventList1 = jobj.getJSONArray("eventList");
                    if (jarrWeekOffList != null) {
                        JSONObject jobjweekoff;
                        listweekoffList.clear();
                        for (int l = 0; l < jarrWeekOffList.length(); l++) {
                            jobjweekoff = jarrWeekOffList.getJSONObject(l);
                            // Weekly_off is trimmed before the empty check, so whitespace-only
                            // values are skipped.
                            if (jobjweekoff.getString("Weekly_off").trim().length() > 0) {
                                listweekoffList.add(jobjweekoff.getString("Weekly_off").split("-")[2]);
                            }
                        }
                    }
                    if (jarrattendanceListss != null) {
                        JSONObject jobjattendancelist;
                        listattendanceListss.clear();
                        for (int c = 0; c < jarrattendanceListss.length(); c++) {
                            jobjattendancelist = jarrattendanceListss.getJSONObject(c);
                            if (jobjattendancelist.getString("present_date").length() > 0) {
                                listattendanceListss.add(jobjattendancelist.getString("present_date").split("-")[2]);
                            }
                        }
                    }
                    // Counts leave entries whose leave_status is exactly "Approved"; any other
                    // spelling or status is not counted.
                    if (jarrleaveList != null) {
                        for (int j = 0; j < jarrleaveList.length(); j++) {
                            JSONObject jobjLeaves = jarrleaveList.getJSONObject(j);
                            if (jobjLeaves.getString("leave_status").equals("Approved")) {
                                leaves = leaves + 1;
                            }
                        }
                    }
                    // Adds present entries, approved leaves and absent entries; all three arrays
                    // are present here because missing ones already threw above.
                    i = jarrattendanceListss.length() + leaves + jarrabsentList.length();

                } else {
                    // Any code other than "200" shows the server's responseMessage in a cancelable
                    // dialog, and the lists keep their earlier contents.
                    final Dialog dialog = new Dialog(DashBoardActivity._mContext);
                    dialog.setContentView(R.layout.alertdialogwrongmessage);
                    dialog.setCancelable(true);
                    TextView tviMessage = (TextView) dialog.findViewById(R.id.tviMessage);
                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    tviMessage.setText(jobj.getString("responseMessage"));
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable message on a white panel inside a transparent full-width window; its
     * only button dismisses the dialog.
     */
    private void showAlert1(String message) {
        final Dialog dialog = new Dialog(DashBoardActivity._mContext,
                R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_login);
        LinearLayout linearbg = (LinearLayout) dialog
                .findViewById(R.id.alertbgcolor);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));

        Button yesoperation = (Button) dialog
                .findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog
                .findViewById(R.id.value);
        messagevalue.setText(message);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog.show();
        yesoperation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable alert with a single OK button whose listener does nothing.
     * AlertDialog dismisses itself when a button is pressed, so OK is the only way to close it.
     */
    public void getAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity._mContext).create();
        alertDialog.setCancelable(false);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

}
