/*
 * Shows a list of leave requests in a RecyclerView, one row per ModelAttandance, and lets the user
 * edit or delete rows whose status is neither Granted nor Rejected. Each row's buttons carry their
 * position as a tag, and the ViewHolder click routes to editLeaveItem or deleteLeaveitem. Those
 * build dialogs and then start an AsyncTask (leaveUpdate or RemoveLeave) that talks to the server.
 * The dialogs, date text views, chosen reason and leaveid live in adapter fields shared between
 * the dialog listeners and the tasks. On a "200" response the task changes leave_array and calls
 * notifyDataSetChanged, and the server's message is shown through getAlert.
 */
package com.RenviVex.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import com.RenviVex.Model.ModelAttandance;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import me.srodrigo.androidhintspinner.HintAdapter;
import me.srodrigo.androidhintspinner.HintSpinner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own copies of the leave list and the reason list, so row removals and re-insertions
 * made by the tasks change only this adapter's list object.
 */
public class LeaveRecyclerAdapter extends RecyclerView.Adapter<LeaveRecyclerAdapter.ViewHolder> {
    /**
     * The edit dialog's free-text reason box; leaveUpdate reads its text when the task object is
     * constructed.
     */
    EditText reason;
    Spinner SpnreasonDialog;
    /**
     * The update request address and the "responseCode" and "responseMessage" strings read from
     * the update response.
     */
    String Request = "", Requestleave = "",responseCodeleave = "", ResponceMessageleave = "";
    JSONObject jobjleave;
    String responseCode = "", ResponceMessage = "";
    JSONObject jobj;
    /**
     * Id of the leave being edited or deleted, set just before a task starts; both tasks find the
     * affected row by comparing it with each item's leave id.
     */
    String leaveid = "";
    View v;
    /**
     * Parent of the last inflated row; getAlert uses its window token to hide the keyboard.
     */
    ViewGroup vg;
    /**
     * dialog2 is the delete confirmation and dialog3 is the edit form; they are kept in fields so
     * the tasks can dismiss them after the server replies.
     */
    Dialog dialog2, dialog3;
    Context context;
    public ArrayList<ModelAttandance> leave_array;
    ArrayList<String> leaveReason;

    /**
     * Date-picker target: 0 makes OK write the start date and 1 makes it write the end date.
     */
    int selected = 0;
    String month_char;
    /**
     * Start and end dates built from the picker as day-month-year without zero padding, for
     * example day 7, month 3 gives "7-3-" followed by the year.
     */
    String StartringDate = "";
    String endDate = "";
    String date_from, date_to;
    TextView fromdate;
    TextView todate;
    String tviSelectedendDate;
    /**
     * 0 or 1 from the radio group; it only chooses the label prefix stored in tviSelectedendDate.
     */
    int selectedradiobutton = 0;
    /**
     * Reason picked in the edit dialog's spinner; it is reset for each edit and falls back to the
     * item's current reason.
     */
    String selectedReasonDialog = "";
    /**
     * Reason written into the rebuilt model after a successful update, trimmed there.
     */
    String reason_updated;
    String date;

    public LeaveRecyclerAdapter(Context context, ArrayList<ModelAttandance> leave_array_tos,ArrayList<String> leaveReasons) {
        this.context = context;
        leave_array = new ArrayList<>();
        leave_array.clear();
        leave_array.addAll(leave_array_tos);
        leaveReason = new ArrayList<>();
        leaveReason.clear();
        leaveReason.addAll(leaveReasons);
    }

    /**
     * Normalises a three-part dash-separated date to year-first with two-digit month and day;
     * input without exactly three parts is returned unchanged.
     */
    public static String toYearFirst(String d) {
        String[] p = d.split("-");
        if (p.length != 3) {
            return d;
        }
        // A four-character last part is taken as the year and swapped to the front, so "7-3-YYYY"
        // becomes ["YYYY","3","7"]; a year-first input is not swapped.
        if (p[2].length() == 4) {
            String t = p[0];
            p[0] = p[2];
            p[2] = t;
        }
        // Pads single-character month and day parts, so ["YYYY","3","7"] is returned as
        // "YYYY-03-07".
        return p[0] + "-" + (p[1].length() < 2 ? "0" + p[1] : p[1]) + "-" + (p[2].length() < 2 ? "0" + p[2] : p[2]);
    }


    /**
     * Opens the edit form for the item at position, prefilled with its from date, to date and
     * detail reason. The form's date rows open pickers that write back into fromdate and todate,
     * and the update button starts leaveUpdate.
     */
    void editLeaveItem(final int position) {
        WindowManager.LayoutParams lp = null;
        Window window = null;
        Button update = null;
        selectedReasonDialog = "";
        try {
            // Stored in a field so leaveUpdate.onPostExecute can dismiss the form after the
            // response arrives.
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
            // fromdate and todate are fields because the picker dialogs write into them and
            // leaveUpdate reads them.
            fromdate.setText(leave_array.get(position).getFrom_date());
            todate.setText(leave_array.get(position).getTo_date());
            reason.setText(leave_array.get(position).getDetail_Reason());
            SpnreasonDialog = (Spinner) dialog3.findViewById(R.id.spinnerReasonDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The spinner is built only when reasons exist; otherwise selectedReasonDialog falls
            // back to the item's stored reason below.
            if(leaveReason.size()>0) {
                try {
                    // The item's current reason is passed to the adapter as the hint text shown
                    // before a choice is made.
                    HintSpinner<String> hintSpinner = new HintSpinner<>(SpnreasonDialog,
                            new HintAdapter<String>(DashBoardActivity._mContext, leave_array.get(position).getReason(), leaveReason),
                            new HintSpinner.Callback<String>() {
                                @Override
                                public void onItemSelected(int position, String itemAtPosition) {
                                    // Both fields take the chosen text; this lambda's position
                                    // parameter shadows the outer row position.
                                    selectedReasonDialog = itemAtPosition;
                                    reason_updated = itemAtPosition;
                                    MDToast.makeText(DashBoardActivity._mContext, "Selected", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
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
        // When no spinner choice has been recorded yet, the item's existing reason is used so an
        // update without touching the spinner keeps it.
        if (selectedReasonDialog.equals("")) {
            selectedReasonDialog = leave_array.get(position).getReason();
        }

        reason_updated = selectedReasonDialog;
        LinearLayout fromlayout = (LinearLayout) dialog3.findViewById(R.id.fromlayout);
        LinearLayout tolayout = (LinearLayout) dialog3.findViewById(R.id.tolayout);
        // Widens the form to the full screen width and lets its height fit the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;
        dialog3.show();


        // Opens a date picker with from/to selectors and radio buttons, then copies both chosen
        // dates into the edit form.
        fromlayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                final Dialog dialog2 = new Dialog(context);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.custom_date_picker);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Button btncancel, btnok;
                final TextView tvifromdate, tvitodate;
                RadioGroup group;
                final RadioButton rdbassigneddate;
                final RadioButton rdbsubmissiondate;
                final DatePicker datePicker;
                datePicker = (DatePicker) dialog2.findViewById(R.id.datePicker);
                btncancel = (Button) dialog2.findViewById(R.id.btncancel);
                btnok = (Button) dialog2.findViewById(R.id.btnok);
                tvifromdate = (TextView) dialog2.findViewById(R.id.tvifromdate);
                tvitodate = (TextView) dialog2.findViewById(R.id.tvitodate);
                group = (RadioGroup) dialog2.findViewById(R.id.rdGroup);
                rdbassigneddate = (RadioButton) dialog2.findViewById(R.id.rdbassigneddate);
                rdbsubmissiondate = (RadioButton) dialog2.findViewById(R.id.rdbsubmissiondate);
                // Resets the shared picker state each time this picker opens, so values from an
                // earlier picker session are not reused.
                rdbassigneddate.setChecked(true);
                selectedradiobutton = 0;
                StartringDate = "";
                endDate = "";
                selected = 0;
                tvifromdate.setBackgroundResource(R.color.graywhite);
                tvitodate.setBackgroundResource(R.color.whitish);
                int day = datePicker.getDayOfMonth();
                // DatePicker months are zero-based, hence the +1.
                int month = datePicker.getMonth() + 1;
                int year = datePicker.getYear();
                // Prefills the start date with the picker's current date.
                StartringDate = day + "-" + month + "-" + year;
                rdbassigneddate.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                        tvifromdate.setBackgroundResource(R.color.graywhite);
                        tvitodate.setBackgroundResource(R.color.whitish);
                        selectedradiobutton = 0;
                    }
                });
                rdbsubmissiondate.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                        selectedradiobutton = 1;
                        tvifromdate.setBackgroundResource(R.color.graywhite);
                        tvitodate.setBackgroundResource(R.color.whitish);
                    }
                });
                // Tapping the from selector highlights it and sets selected to 0; if the start
                // date is set but the end is not, the picker's current date is copied into
                // endDate.
                tvifromdate.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                        tvifromdate.setBackgroundResource(R.color.graywhite);
                        tvitodate.setBackgroundResource(R.color.whitish);
                        selected = 0;
                        // With the start already prefilled, a tap here fills endDate, so OK can
                        // then accept the pair.
                        if (endDate.length() <= 0 && StartringDate.length() > 0) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            endDate = day + "-" + month + "-" + year;
                        }
                        // Only runs when the start is empty, and here builds it as year-month-day.
                        if (StartringDate.length() <= 0) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            StartringDate = year + "-" + month + "-" + day;
                            rdbsubmissiondate.setChecked(false);
                            rdbassigneddate.setChecked(true);
                        }
                        // After the blocks above the start is never empty, so only the missing-end
                        // toast can show.
                        if (StartringDate.length() <= 0)
                            MDToast.makeText(DashBoardActivity._mContext, "Please select starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                        else if (endDate.length() <= 0)
                            MDToast.makeText(DashBoardActivity._mContext, "Please select Subission date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                    }
                });
                // Tapping the to selector sets selected to 1 and captures the picker's current
                // date as the start; both branches do the same. A working flow is: choose the
                // start, tap to, choose the end, press OK.
                tvitodate.setOnClickListener(new android.view.View.OnClickListener() {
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
                // Cancel clears both dates and leaves the edit form's texts unchanged.
                btncancel.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        StartringDate = "";
                        endDate = "";
                        dialog2.dismiss();
                    }
                });
                // The picker's date goes to the start or end according to selected; the form's
                // from and to texts change only when both dates are non-empty.
                btnok.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // For example, pressing OK right after opening gives selected 0 and an
                        // empty end, so the start is refreshed but the warning toasts show and
                        // nothing is copied.
                        if (selected == 0) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            StartringDate = day + "-" + month + "-" + year;
                        } else if (selected == 1) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();
                            endDate = day + "-" + month + "-" + year;
                        }
                        // selectedradiobutton only changes the label text; both branches copy the
                        // same dates and close the picker.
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


        // Opens a simpler picker that writes only the to date, in year-first order.
        tolayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                final Dialog dialog2 = new Dialog(context);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.custom_date_picker);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Button btncancel, btnok;
                final DatePicker datePicker;
                datePicker = (DatePicker) dialog2.findViewById(R.id.datePicker);
                btncancel = (Button) dialog2.findViewById(R.id.btncancel);
                btnok = (Button) dialog2.findViewById(R.id.btnok);
                // Set to 0 so the OK handler below takes its only branch.
                selected = 0;
                try {
                    btncancel.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                btnok.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (selected == 0) {
                                int day = datePicker.getDayOfMonth();
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();
                                // Only the month gets a leading zero; the day stays unpadded, for
                                // example "YYYY-03-7", and toYearFirst pads it after a successful
                                // update.
                                if (month < 10) {
                                    todate.setText(year + "-" + "0" + month + "-" + day);
                                }
                                else
                                todate.setText(year + "-" + month + "-" + day);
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



        // leaveid must be set before execute because doInBackground sends it. Constructing
        // leaveUpdate here captures the form's reason, spinner choice and dates at the moment of
        // the click.
        update.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                leaveid = leave_array.get(position).getLeave_id();
                new leaveUpdate().execute();
            }
        });
    }



    /**
     * Asks for confirmation before deleting the item at position; the dialog cannot be cancelled
     * by back or outside touch, so one of its two buttons must be used.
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
            TextView message_date = (TextView) dialog2.findViewById(R.id.message);
            StringBuilder sb = new StringBuilder();
            // The message shows the item's raw from and to dates, without the formatting used in
            // the row.
            sb.append("Leave from ").append(leave_array.get(position).getFrom_date()).append(" To ").append(leave_array.get(position).getTo_date());
            message_date.setText(sb);
            message.setText("Are you sure to delete It ");
            dialog2.setCancelable(false);
            WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
            Window window = dialog2.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            lp.gravity = Gravity.CENTER;
            dialog2.show();

            nooperation.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });

            yesoperation.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    // Closes the confirmation, records the leave id for RemoveLeave, and on API
                    // level 21 exactly toggles the soft keyboard before the request starts.
                    dialog2.dismiss();
                    leaveid = leave_array.get(position).getLeave_id();
                    try {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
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


    /**
     * Records the inflated row and its parent in fields; the parent is later used by getAlert for
     * its window token.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_layout, parent, false);
        vg = parent;
        LeaveRecyclerAdapter.ViewHolder vh = new LeaveRecyclerAdapter.ViewHolder(v);
        return vh;
    }

    /**
     * Fills a row from the item at position and decides whether its edit and delete buttons are
     * shown.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        date_from = leave_array.get(position).getFrom_date();
        date_to = leave_array.get(position).getTo_date();



        // The reason is only set when it is not the literal text "null".
        if (!leave_array.get(position).getReason().equals("null")) {
            viewHolder.Reason.setText(leave_array.get(position).getReason());
        }




        // The position is stored as a tag on both buttons, and ViewHolder.onClick parses it back
        // to find the item.
        viewHolder.deleteoperation.setTag(position);
        viewHolder.editoperation.setTag(position);
        // Granted and Rejected leaves cannot be changed, so both buttons are hidden; any other
        // status, such as the "pending" set after an update, shows them.
        if (leave_array.get(position).getStatus().equals("Granted")) {

            viewHolder.deleteoperation.setVisibility(android.view.View.GONE);
            viewHolder.editoperation.setVisibility(android.view.View.GONE);
        } else if (leave_array.get(position).getStatus().equals("Rejected")) {
            viewHolder.deleteoperation.setVisibility(android.view.View.GONE);
            viewHolder.editoperation.setVisibility(android.view.View.GONE);
        } else {
            viewHolder.deleteoperation.setVisibility(android.view.View.VISIBLE);
            viewHolder.editoperation.setVisibility(android.view.View.VISIBLE);
        }


        // Dates are stored in another format and passed through AppConstants.parseDateToddMMyyyy
        // for display.
        viewHolder.from_txt.setText(AppConstants.parseDateToddMMyyyy(date_from));
        viewHolder.to_txt.setText(AppConstants.parseDateToddMMyyyy(date_to));
        viewHolder.status_txt.setText(leave_array.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return (leave_array.size() > 0 ? leave_array.size() : 0);
    }

    /**
     * Holds the row's views; the delete and edit buttons share this holder as their click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        TextView Reason, from_txt, to_txt, status_txt;
        ImageButton deleteoperation, editoperation;

        public ViewHolder(android.view.View row) {
            super(row);
            this.Reason = (TextView) row.findViewById(R.id.reason);
            this.from_txt = (TextView) row.findViewById(R.id.fromdate);
            this.to_txt = (TextView) row.findViewById(R.id.todate);
            this.status_txt = (TextView) row.findViewById(R.id.replystatus);
            this.deleteoperation = (ImageButton) row.findViewById(R.id.deleteoperation);
            this.editoperation = (ImageButton) row.findViewById(R.id.editoperation);
            this.deleteoperation.setOnClickListener(this);
            this.editoperation.setOnClickListener(this);
        }

        @Override
        public void onClick(android.view.View view) {
            // The tag was set to the bound position in onBindViewHolder and is parsed back from
            // its string form.
            int position = Integer.parseInt(view.getTag().toString());

            switch (view.getId()) {
                case R.id.deleteoperation:
                    deleteLeaveitem(position);
                    break;
                case R.id.editoperation:
                    editLeaveItem(position);
            }
        }
    }


    /**
     * Sends the edited leave to the server. Its field initialisers run when the task is
     * constructed, so they hold the form's values from the update click rather than values typed
     * later.
     */
    private class leaveUpdate extends AsyncTask {


        String reason_detail = reason.getText().toString();
        String dropdown_reason = selectedReasonDialog;
        String end_date = todate.getText().toString();
        SpotsDialog pDialog;
        String from_date = fromdate.getText().toString();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Requestleave = "https://erp.school.example/schoolerp/erpapi/attendance/studentleaveupdate";
            System.out.println("======" + Requestleave);
            try {
                // The progress dialog uses DashBoardActivity._mContext and is dismissed in
                // onPostExecute.
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.Leave_update);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The result is kept in the jobjleave field, which onPostExecute reads instead of its
         * parameter.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            String[] data = {};
            try {
                // The profile-selected student id is used when non-empty; otherwise the first user
                // id from saved preferences is used.
                if(ProfileuserAdapter.StudentID!=null && !ProfileuserAdapter.StudentID.equals(""))
                {
                    // Field order: student id, leave id, from date, to date, session id, dropdown
                    // reason, detail reason.
                    data = new String[]{ProfileuserAdapter.StudentID, leaveid, from_date, end_date, SaveSharedPreference.getSessionId(DashBoardActivity._mContext), dropdown_reason, reason_detail};

                }
                else {
                    data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext), leaveid, from_date, end_date, SaveSharedPreference.getSessionId(DashBoardActivity._mContext), dropdown_reason, reason_detail};

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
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
            // With no response the edit form stays open so the user can retry.
            if (jobjleave == null) {
                getAlert("Unable to update leave, please try again");
                return;
            }
            {
                try {
                    // optString gives "" for a missing key, so the message branch below is the one
                    // taken whenever a response arrived.
                    responseCodeleave = jobjleave.optString("responseCode");
                    ResponceMessageleave = jobjleave.optString("responseMessage");
                    ModelAttandance leavedetail_value = new ModelAttandance();
                    // The rebuilt row takes the dates currently shown in the form, normalised with
                    // toYearFirst, and the status "pending".
                    String fr = fromdate.getText().toString();
                    String to = todate.getText().toString();
                    // Picker output such as "dd-M-yyyy" is rewritten as "yyyy-MM-dd"
                    leavedetail_value.setFrom_date(toYearFirst(fr));
                    leavedetail_value.setTo_date(toYearFirst(to));
                    leavedetail_value.setStatus("pending");
                    leavedetail_value.setLeave_id(leaveid);
                    leavedetail_value.setReason(reason_updated.trim());
                    leavedetail_value.setDetail_Reason(reason_detail);
                    int index = -1;
                    // No break, so if ids repeat, the last matching row is the one replaced.
                    for (int x = 0; x < leave_array.size(); x++) {
                        if (leaveid.equals(leave_array.get(x).getLeave_id())) {
                            index = x;
                        }
                    }
                    // On "200" the old row is removed and the new one appended, so the edited
                    // leave moves to the end of the list.
                    if (index >= 0 && responseCodeleave.equalsIgnoreCase("200")) {
                        leave_array.remove(index);
                        leave_array.add(leavedetail_value);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both branches show a message and close the edit form; with optString the message
                // text is used, even when it is empty.
                if (ResponceMessageleave== null) {
                    getAlert(responseCodeleave);
                    dialog3.dismiss();
                } else if (ResponceMessageleave != null) {
                    getAlert(ResponceMessageleave);
                    dialog3.dismiss();
                }
            }
        }
    }


    /**
     * Shows message in a non-cancelable alert whose OK button, on API level 21 exactly, first
     * hides the keyboard using the RecyclerView parent's window token, then closes the alert.
     */
    public void getAlert(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                try {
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
     * Asks the server to remove the leave whose id is in leaveid, and on success drops the
     * matching row from the list.
     */
    private class RemoveLeave extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same student-id choice as leaveUpdate, plus the saved school id and
            // leaveid, as query parameters of a GET request.
            Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=removeLeave&student_id=" + (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("") ? ProfileuserAdapter.StudentID : SaveSharedPreference.getFirstUserId(context)) + "&school_id=" + SaveSharedPreference.getSCHOOLID(context) + "&leave_id=" + leaveid;
            System.out.println("=====" + Request);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            // The response is kept in the jobj field, which onPostExecute reads.
            jobj = urlConstant.getJSONFromUrl(Request);
            Log.e("Request", "Request" + Request);

            return jobj;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (jobj == null) {
                getAlert("Unable to remove leave, please try again");
                return;
            }
            {
                try {
                    // getString throws JSONException when a key is missing; it is caught below and
                    // ResponceMessage then keeps its earlier value, which starts as "".
                    responseCode = jobj.getString("responseCode");
                    ResponceMessage = jobj.getString("responseMessage");
                    // On "200" only the first row with the matching id is removed before the list
                    // is redrawn.
                    if (responseCode.equalsIgnoreCase("200")) {
                        for (int x = 0; x < leave_array.size(); x++) {
                            if (leaveid.equals(leave_array.get(x).getLeave_id())) {
                                leave_array.remove(x);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The server message is shown either way, and dialog2, already dismissed by the yes
            // button, is dismissed again.
            if (ResponceMessage == null) {
                getAlert(ResponceMessage);
                dialog2.dismiss();
            } else if (ResponceMessage != null) {
                getAlert(ResponceMessage);
                dialog2.dismiss();
            }

        }
    }
}
