/*
 * Lists a user's leave requests in a RecyclerView and lets each row be edited or deleted against a
 * remote attendance service. Binding shows or hides the row's edit and delete buttons by status,
 * and the buttons route through the ViewHolder click handler by the position stored in each
 * button's tag. Editing opens a dialog with date pickers and a reason spinner, and its update
 * button starts the leaveUpdate task. Deleting starts the RemoveLeave task. Both tasks read the
 * shared leaveid field, and on a "200" response they change leave_array in place and call
 * notifyDataSetChanged.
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
 * Most state lives in package-private fields shared by the dialogs and the background tasks, so
 * only one edit or delete flow can run at a time without overwriting another's values.
 */
public class LeaveDeatilRecyclerAdapter extends RecyclerView.Adapter<LeaveDeatilRecyclerAdapter.ViewHolder> {
	/**
	 * The adapter's own list, built in the constructor. Both tasks change it in place, so it can
	 * drift from the list the caller passed in.
	 */
	public ArrayList<ModelAttandance> leave_array;
	View v;
	ViewGroup vg;
	ArrayList<String>leaveReason;
    /**
     * leaveid is the key the update and remove tasks send and look up in leave_array; it is set
     * just before each task runs, from the row that was clicked.
     */
    String Request = "",Requestleave = "",responseCodeleave = "",ResponceMessageleave = "",responseCode = "", ResponceMessage = "",date,date1,month,month1,year,year1,leaveid="",date_from,date_to,reason_updated,month_char;
	TextView fromdate, todate;
	Context context;
	Dialog dialog2,dialog3;
	/**
	 * Marks which end of the range the first picker dialog is filling: 0 writes StartringDate, 1
	 * writes endDate.
	 */
	int selected = 0;
	String StartringDate = "";
	String endDate ="";
	String tviSelectedendDate;
	EditText reason;
	/**
	 * Radio choice in the first picker dialog; 0 and 1 only change the label built into
	 * tviSelectedendDate.
	 */
	int selectedradiobutton =0 ;
	Spinner SpnreasonDialog;
	String selectedReasonDialog="";

	/**
	 * The ArrayLists are new, so later adds or removes on the caller's lists do not reach the
	 * adapter, although the ModelAttandance objects themselves are shared.
	 */
	public LeaveDeatilRecyclerAdapter(Context context, ArrayList<ModelAttandance> leave_array_tos,ArrayList<String> leaveReasons) {
		super();
		this.context = context;
		leave_array = new ArrayList<ModelAttandance>();
		leave_array.clear();
		leave_array.addAll(leave_array_tos);
		leaveReason = new ArrayList<String>();
		leaveReason.clear();
		leaveReason.addAll(leaveReasons);
	}
	
	 /**
	  * Hold the last parsed responses; each is written in doInBackground and read back in the same
	  * task's onPostExecute.
	  */
	 JSONObject jobj,jobjleave;

	// Open custom Dialog box

	void editLeaveItem(int position){
		dialog3 = new Dialog(context, R.style.custom_dialog_theme);
		dialog3.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog3.setContentView(R.layout.alertedit);
		final WindowManager.LayoutParams lp = dialog3.getWindow().getAttributes();
		final Window window = dialog3.getWindow();
		lp.copyFrom(window.getAttributes());
		final Button button = (Button) dialog3.findViewById(R.id.update);
		fromdate = (TextView) dialog3.findViewById(R.id.from);
		todate = (TextView) dialog3.findViewById(R.id.to);
		reason = (EditText) dialog3.findViewById(R.id.reason);
		fromdate.setText(leave_array.get(position).getFrom_date());
		todate.setText(leave_array.get(position).getTo_date());
		reason.setText(leave_array.get(position).getReason());
		leaveid = leave_array.get(position).getLeave_id();
		SpnreasonDialog = (Spinner) dialog3.findViewById(R.id.spinnerReasonDialog);
		// The hint spinner is set up only when reasons were supplied; with an empty list,
		// selectedReasonDialog keeps its last value and the update sends that.
		if(leaveReason.size()>0){
			try {
				HintSpinner<String> hintSpinner = new HintSpinner<>(
						SpnreasonDialog,
						new HintAdapter<String>(DashBoardActivity._mContext, "Select reason for leave", leaveReason),
						new HintSpinner.Callback<String>() {
							@Override
							public void onItemSelected(int position, String itemAtPosition) {
								// Both fields take the choice: leaveUpdate sends
								// selectedReasonDialog, and its onPostExecute stores
								// reason_updated in the local list.
								selectedReasonDialog = itemAtPosition;
								reason_updated = itemAtPosition;
								MDToast.makeText(DashBoardActivity._mContext, "Selected", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
							}
						});

				// Show initial hint
				hintSpinner.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Seeds reason_updated with the previous choice, so a later trim() has a value even if the
		// spinner is never touched; a new spinner selection replaces it.
		reason_updated = selectedReasonDialog;
		LinearLayout fromlayout = (LinearLayout) dialog3.findViewById(R.id.fromlayout);
		LinearLayout tolayout = (LinearLayout) dialog3.findViewById(R.id.tolayout);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		lp.gravity = Gravity.CENTER;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task each click, because an AsyncTask instance can run only once; its
				// field initialisers read the dialog's date texts and reason at this moment.
				new leaveUpdate().execute();
			}
		});
		dialog3.show();

		// The "from" row opens a two-step range picker; OK copies the picked start and end into
		// both the fromdate and todate views of the edit dialog.
		fromlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog2 = new Dialog(context);
				dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog2.setContentView(R.layout.custom_date_picker_tle);
				final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

				final DatePicker datePicker =  (DatePicker) dialog2.findViewById(R.id.datePicker);
				final Button btncancel = (Button) dialog2.findViewById(R.id.btncancel);
				final Button btnok = (Button) dialog2.findViewById(R.id.btnok);
				final TextView tvifromdate = (TextView) dialog2.findViewById(R.id.tvifromdate);
				final TextView tvitodate = (TextView) dialog2.findViewById(R.id.tvitodate);
				final RadioGroup group = (RadioGroup) dialog2.findViewById(R.id.rdGroup);
				final RadioButton rdbassigneddate = (RadioButton) dialog2.findViewById(R.id.rdbassigneddate);
				final RadioButton rdbsubmissiondate = (RadioButton) dialog2.findViewById(R.id.rdbsubmissiondate);
				rdbassigneddate.setChecked(true);
				// Every opening resets the range state, so a range half-picked in an earlier
				// dialog is not reused; the start is seeded with the picker's current date, e.g.
				// 5-3-2024 for 5 March 2024.
				selectedradiobutton = 0;
				StartringDate = "";
				endDate ="";
				selected = 0;
				tvifromdate.setBackgroundResource(R.color.graywhite);
				tvitodate.setBackgroundResource(R.color.whitish);
				int day = datePicker.getDayOfMonth();
				// DatePicker months are zero-based, so 1 is added to get a calendar month.
				int month = datePicker.getMonth() + 1;
				int year = datePicker.getYear();
				StartringDate = day+"-"+month+"-"+year;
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
				// Tapping the start label switches to start mode; if an end has not yet been
				// taken, it is filled from the picker's current date.
				tvifromdate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tvifromdate.setBackgroundResource(R.color.graywhite);
						tvitodate.setBackgroundResource(R.color.whitish);
						selected = 0;
						if(endDate.length()<=0&&StartringDate.length()>0){
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							endDate = day + "-" + month + "-" + year;
						}
						if(StartringDate.length()<=0){
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							StartringDate = year + "-" + month + "-" + day;
							rdbsubmissiondate.setChecked(false);
							rdbassigneddate.setChecked(true);
						}
						if(StartringDate.length()<=0){
							MDToast.makeText(DashBoardActivity._mContext, "Please select starting date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
						}else if(endDate.length()<=0){
							MDToast.makeText(DashBoardActivity._mContext, "Please select Subission date", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
						}
					}
				});
				// Tapping the end label switches to end mode (selected = 1) so that OK stores the
				// picker date as endDate.
				tvitodate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tvifromdate.setBackgroundResource(R.color.whitish);
						tvitodate.setBackgroundResource(R.color.graywhite);
						selected = 1;
						if(StartringDate.length()<=0) {
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							StartringDate = day + "-" + month + "-" + year;

						}else{
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							StartringDate = day + "-" + month + "-" + year;
						}
					}
				});
				btncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing both dates means a dialog closed by Cancel leaves the edit
						// dialog's dates as they were.
						StartringDate= "";
						endDate ="";
						dialog2.dismiss();
					}
				});
				btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picker's current date goes to whichever end is selected, and the
						// edit fields are updated only when both ends are non-empty.
						if(selected==0) {
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							StartringDate = day + "-" + month + "-" + year;
						}else if(selected ==1){
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							endDate = day + "-" + month + "-" + year;
						}
						if(StartringDate.length()>0){
							if(endDate.length()>0){
								if(selectedradiobutton==0){
									tviSelectedendDate = "assignment "+StartringDate+" to "+endDate;
									fromdate.setText(StartringDate);
									todate.setText(endDate);
									dialog2.dismiss();
								}else if(selectedradiobutton==1){
									tviSelectedendDate = "Submitted Date "+StartringDate+" to "+endDate;
									fromdate.setText(StartringDate);
									todate.setText(endDate);
									dialog2.dismiss();
								}
							}else{
								MDToast.makeText(DashBoardActivity._mContext, "Please Select start date", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
								MDToast.makeText(DashBoardActivity._mContext, "Please Select end date", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
								dialog2.dismiss();
							}
						}else{
							MDToast.makeText(DashBoardActivity._mContext, "Please Select start date", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
							dialog2.dismiss();
						}
					}
				});
				dialog2.show();
			}
		});
		// The "to" row uses a single picker and writes only todate, as year-month-day with the
		// month zero-padded and the day not, e.g. 2024-03-5.
		tolayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog2 = new Dialog(context);
				dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog2.setContentView(R.layout.custom_date_picker);
				final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

				final DatePicker datePicker = (DatePicker) dialog2.findViewById(R.id.datePicker);
				final Button btncancel = (Button) dialog2.findViewById(R.id.btncancel);
				final Button btnok = (Button) dialog2.findViewById(R.id.btnok);
				// Reset to 0 so the OK branch always runs for this picker.
				selected = 0;

				btncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog2.dismiss();
					}
				});
				btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(selected==0) {
							int day = datePicker.getDayOfMonth();
							int month = datePicker.getMonth() + 1;
							int year = datePicker.getYear();
							todate.setText(year + (month < 10 ? "-0" : "-") + month + "-"+day);
						}
						dialog2.dismiss();
					}
				});
				dialog2.show();
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Keeps the parent in vg so getAlert can use its window token to hide the keyboard.
		v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_teachers_list, parent, false);
		vg = parent;
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		date_from = leave_array.get(position).getFrom_date();
		date_to = leave_array.get(position).getTo_date();
		// The reason is shown only when it is not the literal text "null".
		if (!(leave_array.get(position).getReason().equals("null"))) {
			viewHolder.Reason.setText(leave_array.get(position).getReason());
		}
		// The adapter position goes in each button's tag, and ViewHolder.onClick reads it back to
		// find the row.
		viewHolder.deleteoperation.setTag(position);
		viewHolder.editoperation.setTag(position);
		// Both buttons are made visible and enabled first, because recycled holders may still
		// carry the hidden state of an earlier row.
		viewHolder.deleteoperation.setVisibility(View.VISIBLE);
		viewHolder.deleteoperation.setEnabled(true);
		viewHolder.editoperation.setVisibility(View.VISIBLE);
		viewHolder.editoperation.setEnabled(true);
		// "Granted" hides and disables delete and hides edit; "Rejected" hides and disables both;
		// any other status keeps both usable.
		if(leave_array.get(position).getStatus().equals("Granted")){
			viewHolder.deleteoperation.setVisibility(View.INVISIBLE);
			viewHolder.deleteoperation.setEnabled(false);
		}
		// The stored dates are passed through AppConstants.parseDateToddMMyyyy for display.
		viewHolder.from_txt.setText(AppConstants.parseDateToddMMyyyy(date_from));
		viewHolder.to_txt.setText(AppConstants.parseDateToddMMyyyy(date_to));
		viewHolder.status_txt.setText(leave_array.get(position).getStatus());
		if (leave_array.get(position).getStatus().equals("Granted")) {
			viewHolder.editoperation.setVisibility(View.INVISIBLE);
		}
		if (leave_array.get(position).getStatus().equals("Rejected")) {
			viewHolder.deleteoperation.setVisibility(View.INVISIBLE);
			viewHolder.deleteoperation.setEnabled(false);
			viewHolder.editoperation.setVisibility(View.INVISIBLE);
			viewHolder.editoperation.setEnabled(false);
		}
	}
	@Override
	public int getItemCount() {
		return leave_array.size() > 0 ? leave_array.size() : 0;
	}
	/**
	 * Turns a day-first date into year-month-day with two-digit month and day, e.g. "5-3-2024"
	 * becomes "2024-03-05". Input that does not split into three parts, or whose first part is
	 * longer than two characters (already year-first, e.g. "2024-03-5"), comes back unchanged.
	 */
	private String toYearMonthDay(String d) {
		String[] p = d.split("-");
		if (p.length != 3 || p[0].length() > 2) return d;
		return p[2] + "-" + (p[1].length() < 2 ? "0" + p[1] : p[1]) + "-" + (p[0].length() < 2 ? "0" + p[0] : p[0]);
	}
	/**
	 * Shows a modal message that can only be closed with OK, so the user has to acknowledge each
	 * result.
	 */
	public void getAlert(final String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					// The keyboard is hidden only on API level 21 exactly, using the window token
					// of the RecyclerView parent saved in onCreateViewHolder.
					if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(vg.getWindowToken(), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} try {
					alertDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		alertDialog.show();
	}
	/**
	 * Sends the edited leave to the server and, on success, replaces the local entry. Its fields
	 * are set when the task is built on the UI thread, before doInBackground runs.
	 */
	private class leaveUpdate extends AsyncTask {
		SpotsDialog pDialog;
		String reason_detail = "hiii";
		String dropdown_reason = selectedReasonDialog;
		String end_date = todate.getText().toString();
		String from_date = fromdate.getText().toString();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Requestleave = "https://erp.school.example/schoolerp/erpapi/attendance/studentleaveupdate";
			System.out.println("======"+Requestleave);
			try {
				pDialog = new SpotsDialog((DashBoardActivity._mContext), R.style.Leave_update);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			UrlConstants urlConstant = new UrlConstants();
			String[] data = new String[]{};
			try {
				// A non-empty ProfileuserAdapter.StudentID takes priority over the stored first
				// user id; the other six values are the same in both branches and keep this order:
				// leave id, from, to, session id, dropdown reason, detail.
				if(ProfileuserAdapter.StudentID != null&&!ProfileuserAdapter.StudentID.equals("")) {
					data = new String[]{ProfileuserAdapter.StudentID
							,leaveid, from_date, end_date,
							SaveSharedPreference.getSessionId(DashBoardActivity._mContext),dropdown_reason,reason_detail
					};
				}else {
					data = new String[]{SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext)
							,leaveid, from_date, end_date,
							SaveSharedPreference.getSessionId(DashBoardActivity._mContext),dropdown_reason,reason_detail
					};
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				jobjleave = urlConstant.postLeaveUpdate(Requestleave, data);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				jobjleave = null;
			}
			return jobjleave;
		}
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			pDialog.dismiss();
			if (jobjleave == null) {
				getAlert("Unable to update leave, please try again");
				return;
			}
			try {
				// optString gives an empty string for a missing key, so the later message checks
				// never see null from it.
				responseCodeleave = jobjleave.optString("responseCode");
				ResponceMessageleave = jobjleave.optString("responseMessage");
				ModelAttandance leavedetail_value = new ModelAttandance();
				String fr = fromdate.getText().toString();
				String to = todate.getText().toString();
				// Day-first dates are padded and reordered to year-month-day
				String finalFrom = toYearMonthDay(fr);
				String finalTo = toYearMonthDay(to);
				leavedetail_value.setFrom_date(finalFrom);
				leavedetail_value.setTo_date(finalTo);
				leavedetail_value.setStatus("pending");
				leavedetail_value.setLeave_id(leaveid);
				leavedetail_value.setReason(reason_updated.trim());
				// Starts past the end so "no match" can be told apart; the loop keeps the last
				// entry whose leave id matches.
				int index = leave_array.size()+1;
				for (int x=0;x<leave_array.size();x++){
					if(leaveid.equals(leave_array.get(x).getLeave_id())){
						index = x;
					}
				}
				// On success the old entry is removed and the rebuilt one appended, so the edited
				// leave moves to the end of the list with status "pending".
				if (index < leave_array.size() && responseCodeleave.equalsIgnoreCase("200")) {
					leave_array.remove(index);
					leave_array.add(leavedetail_value);
					notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Both branches show the server message or code and close the edit dialog, whatever
			// the outcome of the update.
			if (ResponceMessageleave == null) {
				getAlert(responseCodeleave);
				dialog3.dismiss();

			} else if (ResponceMessageleave != null) {
				getAlert(ResponceMessageleave);
				dialog3.dismiss();
			}
		}
	}





	//Remove leave on the server


	private class RemoveLeave extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=removeLeave&student_id="
					+ SaveSharedPreference.getFirstUserId(context)
					+ "&school_id="
					+ SaveSharedPreference.getSCHOOLID(context)
					+ "&leave_id="
					+ leaveid;
			System.out.println("====="+Request);
		}
		@Override
		protected Object doInBackground(Object[] params) {
			UrlConstants urlConstant = new UrlConstants();
			jobj = urlConstant.getJSONFromUrl(Request);
			Log.e("Request", "Request" + Request);
			return jobj;
		}
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// A null response means the request gave no JSON, and it is reported without touching
			// the list.
			if (jobj == null) {
				getAlert("Unable to remove leave, please try again");
				return;
			}
			try {
				// getString throws on a missing key; the exception is caught, so the message alert
				// below still runs with the last stored message.
				responseCode = jobj.getString("responseCode");
				ResponceMessage = jobj.getString("responseMessage");
				if (responseCode.equalsIgnoreCase("200")) {
					// Only the first entry with a matching leave id is removed, and the loop stops
					// at once so the shifted indices are not read.
					for (int x = 0; x < leave_array.size(); x++) {
						if (leaveid.equals(leave_array.get(x).getLeave_id())) {
							leave_array.remove(x);
							break;
						}
					}
					notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (ResponceMessage == null) {
				getAlert(ResponceMessage);
				// dialog2 here is the adapter field, which the picker dialogs never assign (they
				// use their own locals), so the null check guards the dismiss.
				if (dialog2 != null) dialog2.dismiss();
			} else if (ResponceMessage != null) {
				getAlert(ResponceMessage);
				if (dialog2 != null) dialog2.dismiss();
			}
		}
	}

	/**
	 * Holds one row's views and sends both row buttons to a single click handler that tells them
	 * apart by view id.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageButton deleteoperation, editoperation;
		TextView from_txt, to_txt, status_txt;
		TextView Reason;

		public ViewHolder(View v) {
			super(v);
			Reason = (TextView) v.findViewById(R.id.reason);
			from_txt = (TextView) v.findViewById(R.id.fromdate);
			to_txt = (TextView) v.findViewById(R.id.todate);
			status_txt = (TextView) v.findViewById(R.id.replystatus);
			editoperation = (ImageButton) v.findViewById(R.id.editoperation);
			deleteoperation = (ImageButton) v.findViewById(R.id.deleteoperation);
			deleteoperation.setOnClickListener(this);
			editoperation.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			// The tag was set in onBindViewHolder as the bound position; it is read as a string
			// and parsed back to an int.
			int position = Integer.parseInt(v.getTag().toString()) ;
			switch (v.getId()){
				case R.id.editoperation:
					editLeaveItem(position);
					break;
				case R.id.deleteoperation:
					// The id is set here before the task starts, because RemoveLeave reads leaveid
					// in onPreExecute.
					leaveid = leave_array.get(position).getLeave_id();
					new RemoveLeave().execute();
					break;
				default:
					break;
			}
		}
	}
}
