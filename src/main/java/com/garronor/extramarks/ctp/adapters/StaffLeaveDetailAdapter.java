/*
 * Shows a staff member's leave requests in a RecyclerView and lets each row be edited or cancelled
 * against a remote service. Each row's edit and delete buttons carry the row position as a tag,
 * and ViewHolder.onClick sends that position to editLeaveItem or deleteLeaveitem. Those dialogs
 * leave their results in adapter fields (leaveid, fromdate, todate, reason, selectedReasonDialog,
 * reason_updated), and the leaveUpdate and RemoveLeave tasks read those fields instead of taking
 * parameters. When a request finishes, the task changes leave_array, calls notifyDataSetChanged
 * and reports the reply through getAlert. Because the tasks share these fields, leaveid and the
 * dialog views must be set before execute, and a second edit or cancel started before the first
 * finishes overwrites them.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.RenviVex.Adapter.LeaveRecyclerAdapter;
import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.ModelAttandance;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import me.srodrigo.androidhintspinner.HintAdapter;
import me.srodrigo.androidhintspinner.HintSpinner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one leave request per row. Dialog and request state is held in adapter fields and shared
 * by the nested listeners and tasks.
 */
public class StaffLeaveDetailAdapter extends RecyclerView.Adapter<StaffLeaveDetailAdapter.ViewHolder> {

    Context context;
    View v;
    /**
     * This is a separate list filled in the constructor, but it holds the same ModelAttandance
     * objects as the caller's list, so setStatus in RemoveLeave also changes items the caller can
     * see.
     */
    public ArrayList<ModelAttandance> leave_array;
    /**
     * The parent passed to the last onCreateViewHolder call; getAlert uses its window token to
     * hide the keyboard.
     */
    ViewGroup vg;
    /**
     * Overwritten on every bind, so after a scroll these hold only the dates of the row bound
     * last.
     */
    String date_from, date_to;
    String Request = "", Requestleave = "";
    JSONObject jobjleave, jobj;
    String responseCodeleave = "", ResponceMessageleave = "", responseCode = "", ResponceMessage = "";
    /**
     * Id of the row being edited or cancelled. A click handler sets it just before a task starts,
     * and the task reads it in doInBackground and onPostExecute.
     */
    String leaveid = "", month_char,date;
    /**
     * dialog2 is the delete confirmation and dialog3 is the edit dialog; leaveUpdate dismisses
     * dialog3 after a reply. The date pickers declare local dialog2 variables that hide this
     * field.
     */
    Dialog dialog2, dialog3;
    static SharedPrefUtil prefUtils;

    /**
     * These point at the views of the edit dialog opened last; leaveUpdate reads their text when
     * it starts.
     */
    EditText reason;
    TextView fromdate, todate;
    /**
     * Tells the range picker's OK button where the picked date goes: 0 writes StartringDate and 1
     * writes endDate.
     */
    int selected = 0;
    /**
     * Date strings built from the picker. Opening the from-date picker resets both and then
     * presets the start.
     */
    String StartringDate = "", endDate = "";
    /**
     * 0 or 1 from the range picker's radio buttons. It only chooses the label prefix put into
     * tviSelectedendDate.
     */
    int selectedradiobutton = 0;
    String tviSelectedendDate;
    Spinner SpnreasonDialog;
    /**
     * Reason chosen in the edit dialog's dropdown; an empty string means nothing has been picked
     * yet.
     */
    String selectedReasonDialog = "";
    ArrayList<String> leaveReason;


    /**
     * Copies both incoming lists, so later changes to the caller's lists do not change the rows or
     * the dropdown choices.
     */
    public StaffLeaveDetailAdapter(Context context, ArrayList<ModelAttandance> leave_array_tos, ArrayList<String> leaveReasons) {
        this.context = context;
        leave_array = new ArrayList();
        leave_array.clear();
        leave_array.addAll(leave_array_tos);

        leaveReason = new ArrayList<>();
        leaveReason.clear();
        leaveReason.addAll(leaveReasons);
    }

    /**
     * Builds and shows the edit dialog for one row, filled with that row's from date, to date and
     * detailed reason. Its date panels write into fromdate and todate, and its update button
     * starts leaveUpdate, which reads those views when it begins.
     */
    void editLeaveItem(final int position) {

        WindowManager.LayoutParams lp = null;
        Window window = null;
        Button update = null;
        // Cleared so that a choice from an earlier edit dialog does not carry over to this row.
        selectedReasonDialog = "";
        try {
            dialog3 = new Dialog(context, R.style.custom_dialog_theme);
            dialog3.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog3.setContentView(R.layout.alertedit);
            lp = dialog3.getWindow().getAttributes();
            window = dialog3.getWindow();
            lp.copyFrom(window.getAttributes());
            update = (Button) dialog3.findViewById(R.id.update);
            fromdate = (TextView) dialog3.findViewById(R.id.from);
            todate = (TextView) dialog3.findViewById(R.id.to);
            reason = (EditText) dialog3.findViewById(R.id.reason);

            fromdate.setText(leave_array.get(position).getFrom_date());
            todate.setText(leave_array.get(position).getTo_date());
            reason.setText(leave_array.get(position).getDetail_Reason());


            SpnreasonDialog = (Spinner) dialog3.findViewById(R.id.spinnerReasonDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The dropdown is built only when reasons exist. With no reasons it stays empty and
            // the row's stored reason is used.
            if (leaveReason.size() > 0) {
                try {
                    // The row's current reason is shown as the spinner hint. The callback sets
                    // both selectedReasonDialog and reason_updated, so the chosen reason is both
                    // sent to the server and stored in the refreshed row.
                    HintSpinner<String> hintSpinner_leave_main = new HintSpinner<>(
                            SpnreasonDialog,
                            new HintAdapter<String>(DashBoardActivity._mContext, leave_array.get(position).getReason(), leaveReason),
                            new HintSpinner.Callback<String>() {
                                @Override
                                public void onItemSelected(int position, String itemAtPosition) {
                                    selectedReasonDialog = itemAtPosition;
                                    reason_updated = itemAtPosition;
                                    MDToast.makeText(DashBoardActivity._mContext, "Selected", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                                }

                            });
                    hintSpinner_leave_main.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback has not fired yet when this runs, so both fields take the row's stored
        // reason; e.g. a row reason of "Sick" stays "Sick" unless the user then picks "Casual".
        if (selectedReasonDialog.equals("")) {
            selectedReasonDialog = leave_array.get(position).getReason();
        }
        reason_updated = selectedReasonDialog;


        LinearLayout fromlayout = (LinearLayout) dialog3.findViewById(R.id.fromlayout);
        LinearLayout tolayout = (LinearLayout) dialog3.findViewById(R.id.tolayout);
        // Makes the dialog fill the screen width and only as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog3.show();
        // Tapping the from panel opens a picker with start and end tabs and writes both dates back
        // into the edit dialog.
        fromlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog2 = new Dialog(context);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.custom_date_picker);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                final DatePicker datePicker = (DatePicker) dialog2.findViewById(R.id.datePicker);
                Button btncancel = (Button) dialog2.findViewById(R.id.btncancel);
                Button btnok = (Button) dialog2.findViewById(R.id.btnok);
                TextView tvifromdate = (TextView) dialog2.findViewById(R.id.tvifromdate);
                TextView tvitodate = (TextView) dialog2.findViewById(R.id.tvitodate);


                final RadioGroup group = (RadioGroup) dialog2.findViewById(R.id.rdGroup);
                final RadioButton rdbassigneddate = (RadioButton) dialog2.findViewById(R.id.rdbassigneddate);
                final RadioButton rdbsubmissiondate = (RadioButton) dialog2.findViewById(R.id.rdbsubmissiondate);
                // Every time this picker opens it resets to the assigned-date mode, the start tab
                // and empty dates, then presets the start to the date the picker shows first.
                rdbassigneddate.setChecked(true);
                selectedradiobutton = 0;
                StartringDate = "";
                endDate = "";
                selected = 0;
                tvifromdate.setBackgroundResource(R.color.graywhite);
                tvitodate.setBackgroundResource(R.color.whitish);
                int day = datePicker.getDayOfMonth();
                // DatePicker months are zero-based, so day 5 with month index 2 gives "5-3-"
                // followed by the year.
                int month = datePicker.getMonth() + 1;
                int year = datePicker.getYear();
                StartringDate = day + "-" + month + "-" + year;
                // Both radio buttons only set selectedradiobutton and put the highlight back on
                // the start tab; they do not change selected.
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
                // Switches OK to writing the start date. A missing end takes the picker's current
                // date in day-first order, while a missing start is filled year-first and forces
                // the assigned-date radio button.
                tvifromdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvifromdate.setBackgroundResource(R.color.graywhite);
                        tvitodate.setBackgroundResource(R.color.whitish);
                        selected = 0;
                        if (endDate.length() <= 0 && StartringDate.length() > 0) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            endDate = day + "-" + month + "-" + year;
                        }
                        if (StartringDate.length() <= 0) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            StartringDate = year + "-" + month + "-" + day;
                            rdbsubmissiondate.setChecked(false);
                            rdbassigneddate.setChecked(true);
                        }
                        if (StartringDate.length() <= 0) {
                            MDToast.makeText(DashBoardActivity._mContext, "Please select starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                        } else if (endDate.length() <= 0) {
                            MDToast.makeText(DashBoardActivity._mContext, "Please select Subission date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                        }
                    }
                });
                // Switches OK to writing the end date. Both branches also overwrite StartringDate
                // with the picker's current day-first date, so the start equals whatever the
                // picker shows when the end tab is chosen.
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
                        } else {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            StartringDate = day + "-" + month + "-" + year;
                        }
                    }
                });
                // Clears both dates, so the next OK in a later picker starts from empty.
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartringDate = "";
                        endDate = "";
                        dialog2.dismiss();
                    }
                });
                // Writes the picker date into the start or end slot according to selected. The
                // edit dialog's views change only when both dates are non-empty. For example,
                // pressing OK at once on a new picker sets only StartringDate, shows the warnings
                // and closes the picker without changing the edit dialog. Choosing the end tab,
                // picking a date and pressing OK fills both, because that tab also refreshed the
                // start.
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int day, month, year;
                        if (selected == 0) {
                            day = datePicker.getDayOfMonth();
                            month = datePicker.getMonth() + 1;
                            year = datePicker.getYear();
                            StartringDate = day + "-" + month + "-" + year;
                        } else if (selected == 1) {
                            day = datePicker.getDayOfMonth();
                            month = datePicker.getMonth() + 1;
                            year = datePicker.getYear();
                            endDate = day + "-" + month + "-" + year;
                        }
                        // In both radio modes the same two strings are copied to fromdate and
                        // todate; only the tviSelectedendDate label differs.
                        if (StartringDate.length() > 0) {
                            if (endDate.length() > 0) {
                                if (selectedradiobutton == 0) {
                                    tviSelectedendDate = "assignment " + StartringDate + " to " + endDate;
                                    fromdate.setText(StartringDate);
                                    todate.setText(endDate);
                                    dialog2.dismiss();

                                } else if (selectedradiobutton == 1) {
                                    tviSelectedendDate = "Submitted Date " + StartringDate + " to " + endDate;
                                    fromdate.setText(StartringDate);
                                    todate.setText(endDate);
                                    dialog2.dismiss();
                                }
                            } else {
                                MDToast.makeText(DashBoardActivity._mContext, "Please Select start date", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                MDToast.makeText(DashBoardActivity._mContext, "Please Select end date", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                dialog2.dismiss();
                            }
                        } else {
                            MDToast.makeText(DashBoardActivity._mContext, "Please Select start date", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();

                            dialog2.dismiss();
                        }
                    }
                });
                dialog2.show();
            }
        });
        // Tapping the to panel opens a simpler picker that writes only the to date, in year-first
        // order.
        tolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog2 = new Dialog(context);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.custom_date_picker);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                final DatePicker datePicker = (DatePicker) dialog2.findViewById(R.id.datePicker);
                Button btncancel = (Button) dialog2.findViewById(R.id.btncancel);
                Button btnok = (Button) dialog2.findViewById(R.id.btnok);
                // The shared selected field is reset here, so OK in this picker always writes.
                // This also resets the from picker's tab choice.
                selected = 0;
                try {
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (selected == 0) {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();

                                // Only months are zero-padded; days are not, so day 7 with month
                                // index 8 gives the year followed by "-09-7".
                                if (month < 10) {
                                    todate.setText(year + "-" + String.valueOf("0" + month) + "-" + day);
                                } else {
                                    todate.setText(year + "-" + month + "-" + day);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
        });
        // leaveid is taken from the row when update is pressed, and leaveUpdate then reads the
        // dialog's views in its onPreExecute.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                leaveid = leave_array.get(position).getLeave_id();

                new leaveUpdate().execute();

            }
        });

    }

    /**
     * Shows a confirmation with the row's stored dates. On yes it records the row's id and starts
     * RemoveLeave, which marks matching rows as cancelled when the server answers with 200.
     */
    void deleteLeaveitem(final int position) {
        try {
            dialog2 = new Dialog(context, R.style.custom_dialog_theme);
            dialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.alertdialog1);
            Button yesoperation = (Button) dialog2.findViewById(R.id.yesbutton);
            Button nooperation = (Button) dialog2.findViewById(R.id.nobutton);
            TextView message = (TextView) dialog2.findViewById(R.id.delete);
            TextView message_date = (TextView) dialog2.findViewById(com.loopeer.shadow.R.id.message);
            StringBuilder sb = new StringBuilder();
            // Uses the raw stored date strings, not the reformatted values shown in the row.
            sb.append("Leave from ").append(leave_array.get(position).getFrom_date()).append(" To ").append(leave_array.get(position).getTo_date());
            message_date.setText(sb);
            message.setText("Are you sure to cancel It ");
            // Back and outside taps do not close it; only the yes or no buttons do.
            dialog2.setCancelable(false);

            WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
            Window window = dialog2.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            lp.gravity = Gravity.CENTER;

            dialog2.show();
            nooperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            yesoperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirmation closes before the request starts. leaveid is set before
                    // execute because RemoveLeave reads it from the field.
                    dialog2.dismiss();
                    leaveid = leave_array.get(position).getLeave_id();
                    try {
                        // Toggles the soft keyboard, but only on that single API level.
                        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(2, 1);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new RemoveLeave().execute();
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public StaffLeaveDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view and its parent are kept in fields; vg is the one that later code uses.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_leave_layout, parent, false);
        vg = parent;
        StaffLeaveDetailAdapter.ViewHolder vh = new StaffLeaveDetailAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(StaffLeaveDetailAdapter.ViewHolder viewHolder, int position) {
        date_from = leave_array.get(position).getFrom_date();
        date_to = leave_array.get(position).getTo_date();

        // A reason that arrives as the text "null" is shown as an empty string.
        if (!leave_array.get(position).getReason().equals("null")) {
            viewHolder.Reason.setText(leave_array.get(position).getReason());
        } else {
            viewHolder.Reason.setText("");
        }
        // The tags are the positions at bind time. notifyDataSetChanged after each update or
        // cancel rebinds every row, which brings the tags up to date.
        viewHolder.deleteoperation.setTag(position);
        viewHolder.editoperation.setTag(position);
        // Edit is made visible again first because the views are recycled. The result: "Granted"
        // hides both buttons, "Canceled" keeps only edit, and any other status shows both.
        viewHolder.editoperation.setVisibility(View.VISIBLE);
        if (leave_array.get(position).getStatus().equals("Granted")) {
            viewHolder.deleteoperation.setVisibility(View.GONE);
            viewHolder.editoperation.setVisibility(View.GONE);
        } else if (leave_array.get(position).getStatus().equals("Canceled")) {
            viewHolder.deleteoperation.setVisibility(View.GONE);
        } else {
            viewHolder.deleteoperation.setVisibility(View.VISIBLE);
        }

        try {
            // All four setText calls share one try, so if the date parse throws, status and leave
            // type are not set for this bind.
            viewHolder.from_txt.setText(AppConstants.parseDateToddMMyyyy(date_from));
            viewHolder.to_txt.setText(AppConstants.parseDateToddMMyyyy(date_to));
            viewHolder.status_txt.setText(leave_array.get(position).getStatus());
            viewHolder.type_leave.setText(leave_array.get(position).getLeaveType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Same as leave_array.size(); an empty list gives zero rows.
        return leave_array.size() > 0 ? leave_array.size() : 0;
    }

    /**
     * The holder is itself the click listener for both row buttons and sends the click on by view
     * id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView from_txt, to_txt, status_txt, Reason, type_leave;
        public ImageButton deleteoperation, editoperation;

        public ViewHolder(View row) {
            super(row);
            Reason = (TextView) row.findViewById(R.id.reason);
            from_txt = (TextView) row.findViewById(R.id.fromdate);
            to_txt = (TextView) row.findViewById(R.id.todate);
            status_txt = (TextView) row.findViewById(R.id.replystatus);
            deleteoperation = (ImageButton) row.findViewById(R.id.deleteoperation);
            type_leave = (TextView) row.findViewById(R.id.type_leave);
            editoperation = (ImageButton) row.findViewById(R.id.editoperation);
            deleteoperation.setOnClickListener(this);
            editoperation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the position stored as a tag in onBindViewHolder.
            int position = Integer.parseInt(view.getTag().toString());
            switch (view.getId()) {

                case R.id.editoperation:
                    editLeaveItem(position);

                    break;
                case R.id.deleteoperation:

                    deleteLeaveitem(position);
                    break;
            }
        }
    }

    /**
     * Shows a modal message with a single OK button. OK hides the keyboard on one API level only,
     * using vg's window token, and then dismisses the dialog.
     */
    public void getAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                try {

                    // vg is set only once onCreateViewHolder has run. Any exception here is
                    // caught, so the dismiss below still runs.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(vg.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }

                try {
                    alertDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        alertDialog.show();
    }

    /**
     * Sends the cancel request for leaveid. On a 200 status it marks the matching rows as
     * cancelled and shows the server's message.
     */
    private class RemoveLeave extends AsyncTask {

        String[] data = new String[0];

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The endpoint goes into the shared Request field, which doInBackground reads.
            Request = "https://erp.school.example:3001/api/leave_applies/cancelleave";
            System.out.println("=====" + Request);
            // Rebuilt on each run from the dashboard context so the stored access token can be
            // read in doInBackground.
            prefUtils = new SharedPrefUtil(MainDashBord._mContext);


        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            // Payload order is the leave id, then the access token read from the "shared_pre_auth"
            // preferences.
            data = new String[]{leaveid, prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token")};
            // Cleared first, so if the post throws, jobj stays null; the lookup in onPostExecute
            // then throws into its catch and no message appears.
            jobj = null;

            try {
                jobj = urlConstant.postTeacherDeleteLeave(Request, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jobj;


        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Status and message come from a nested "response_status" object. If that object
                // is missing, optJSONObject returns null and the catch below ends the method
                // quietly.
                responseCode = jobj.optJSONObject("response_status").optString("status");
                ResponceMessage = jobj.optJSONObject("response_status").optString("message");
                // Every item with a matching id, not only the first, becomes "Canceled". The
                // rebind that follows hides their delete buttons and keeps edit.
                if (responseCode.equalsIgnoreCase("200")) {
                    getAlert(ResponceMessage);
                    for (ModelAttandance item : leave_array) {
                        if (leaveid.equals(item.getLeave_id())) {
                            item.setStatus("Canceled");
                        }
                    }
                    notifyDataSetChanged();
                    dialog2.dismiss();
                } else {
                    MDToast.makeText(context, ResponceMessage, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Sends the edited dates and reasons for leaveid. On a 200 code it replaces the row with a
     * pending copy built from the dialog's values, then shows the reply and closes the edit
     * dialog.
     */
    private class leaveUpdate extends AsyncTask {
        SpotsDialog pDialog;
        String reason_detail = "";
        String dropdown_reason;
        String end_date = "";
        String from_date = "";


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog's values are read on the main thread before the background step, which
            // uses only these copies and the shared fields.
            reason_detail = reason.getText().toString();
            dropdown_reason = selectedReasonDialog;
            end_date = todate.getText().toString();
            from_date = fromdate.getText().toString();
            jobjleave = null;
            // The endpoint goes into the shared Requestleave field, which doInBackground reads.
            Requestleave = "https://erp.school.example/schoolerp/erpapi/attendance/studentleaveupdate";
            System.out.println("======" + Requestleave);
            try {

                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.Leave_update);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            UrlConstants urlConstant = new UrlConstants();
            String[] data = new String[0];

            try {
                // The user id is ProfileuserAdapter.StudentID when it is set, otherwise the first
                // saved user id. The array order is user id, leave id, from date, to date, session
                // id, dropdown reason, detail reason.
                if (ProfileuserAdapter.StudentID == null || ProfileuserAdapter.StudentID.equals("")) {
                    data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext), leaveid,
                            from_date, end_date, SaveSharedPreference.getSessionId(DashBoardActivity._mContext), dropdown_reason, reason_detail};
                } else {
                    data = new String[]{ProfileuserAdapter.StudentID, leaveid,
                            from_date, end_date, SaveSharedPreference.getSessionId(DashBoardActivity._mContext), dropdown_reason, reason_detail};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // Any Throwable is caught, so a failed call leaves jobjleave null and
                // onPostExecute shows the retry alert.
                jobjleave = urlConstant.postLeaveUpdate(Requestleave, data);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return jobjleave;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pDialog.dismiss();
            // On a null result the edit dialog stays open, so the user can press update again.
            if (jobjleave == null) {
                getAlert("Unable to update leave, please try again");
                return;
            }

            try {
                // optString gives "" for a missing key, so a reply without "responseCode" is never
                // treated as a success.
                responseCodeleave = jobjleave.optString("responseCode");
                ResponceMessageleave = jobjleave.optString("responseMessage");

                // The replacement row is built from the edit dialog's text rather than the server
                // reply, and its status is always "pending".
                ModelAttandance leavedetail_value = new ModelAttandance();
                // Dates picked as d-M-yyyy (or yyyy-M-d) become yyyy-MM-dd
                String from_date = LeaveRecyclerAdapter.toYearFirst(fromdate.getText().toString());
                String to_date = LeaveRecyclerAdapter.toYearFirst(todate.getText().toString());


                leavedetail_value.setFrom_date(from_date);
                leavedetail_value.setTo_date(to_date);
                leavedetail_value.setStatus("pending");
                leavedetail_value.setLeave_id(leaveid);
                // reason_updated holds the dropdown choice, or the row's old reason when nothing
                // was picked.
                leavedetail_value.setReason(reason_updated.trim());
                leavedetail_value.setDetail_Reason(reason_detail);

                // If several rows share the id, the loop keeps the last matching index.
                int index_value = -1;
                for (int x = 0; x < leave_array.size(); x++) {
                    if (leaveid.equals(leave_array.get(x).getLeave_id())) {

                        index_value = x;
                    }
                }
                // The row is removed and appended, so an edited row moves to the end; with three
                // rows, editing the first makes it the third.
                if (index_value >= 0 && responseCodeleave.equalsIgnoreCase("200")) {
                    leave_array.remove(index_value);
                    leave_array.add(leavedetail_value);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The alert shows the server's responseMessage, which may be empty, whether or not the
            // update succeeded, and then the edit dialog closes.
            if (ResponceMessageleave == null) {
                getAlert(responseCodeleave);
                dialog3.dismiss();
            } else if (ResponceMessageleave != null) {
                getAlert(ResponceMessageleave);
                dialog3.dismiss();
            }


        }
    }

    /**
     * The reason saved into the refreshed row. editLeaveItem and the spinner callback set it, and
     * leaveUpdate.onPostExecute reads it.
     */
    String reason_updated;
}
