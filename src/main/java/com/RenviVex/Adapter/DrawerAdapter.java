/*
 * Builds the navigation drawer rows from parallel lists of labels and drawable resource ids, and
 * turns a tap on a label into navigation by its position. Positions 0 to 5 each start one screen
 * and finish the current activity, and position 6 asks to confirm logout. When the user confirms
 * while online, the LogOut task calls the logout web service. On response code 200 it clears the
 * stored login data and opens LoginScreen. When offline, three login preference keys are blanked
 * locally and LoginScreen opens without contacting the server. LogOut and the adapter share the
 * fields Request, responseCode, ResponceMessage, jobj and progressDialog.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.AttendanceParent;
import com.RenviVex.extramarks.tle.ChangePassword;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.FeeActivity;
import com.RenviVex.extramarks.tle.HomeWork;
import com.RenviVex.extramarks.tle.ProfileParents;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DrawerAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	JSONObject jobj;
	String Request = "", responseCode = "", ResponceMessage = "";
	ProgressDialog progressDialog;
	Activity activity;
	ArrayList<String> data = new ArrayList<String>();
	ArrayList<Integer> data1 = new ArrayList<Integer>();

	/**
	 * The context must be an Activity, because it is cast here and later finished. data1 must be
	 * at least as long as data, because getView indexes it by a position counted from data.
	 */
	public DrawerAdapter(Context con, ArrayList<String> myData,
			ArrayList<Integer> myData1) {
		context = con;
		data = myData;
		data1 = myData1;
		activity = (Activity) context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.spin, parent, false);

		TextView budget_text = (TextView) itemView.findViewById(R.id.name);
		budget_text.setText(data.get(position));

		// Each entry of data1 is a drawable resource id, drawn to the left of the label.
		Drawable drl = context.getResources().getDrawable(data1.get(position));
		budget_text.setCompoundDrawablesWithIntrinsicBounds(drl, null, null,
				null);

		budget_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The screen each position opens is fixed here, so reordering the label list
				// changes the text without changing where a tap leads.
				if (position == 0) {

					Intent b = new Intent(context, ProfileParents.class);
					context.startActivity(b);
					((Activity) context).finish();
				} else if (position == 1) {

					Intent b = new Intent(context, AttendanceParent.class);
					context.startActivity(b);
					((Activity) context).finish();

				} else if (position == 2) {

					Intent b = new Intent(context, Communication.class);
					context.startActivity(b);
					((Activity) context).finish();

				} else if (position == 3) {

					Intent b = new Intent(context, FeeActivity.class);
					context.startActivity(b);
					((Activity) context).finish();

				} else if (position == 4) {

					Intent b = new Intent(context, HomeWork.class);
					context.startActivity(b);
					((Activity) context).finish();

				} else if (position == 5) {

					Intent b = new Intent(context, ChangePassword.class);
					context.startActivity(b);
					((Activity) context).finish();
				} else if (position == 6) {

					// Logout confirmation uses a title-less dialog on a transparent background,
					// with yes and no buttons from the alertdialog layout.
					final Dialog dialog = new Dialog(context,
							R.style.custom_dialog_theme);
					dialog.getWindow().setBackgroundDrawableResource(
							R.color.transparent);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.alertdialog);

					final Button yesoperation = (Button) dialog
							.findViewById(R.id.yesbutton);
					final Button nooperation = (Button) dialog
							.findViewById(R.id.nobutton);
					TextView tvmsg = (TextView) dialog.findViewById(R.id.delete);
					tvmsg.setText("Are you sure you want to logout?");

					// Stretches the dialog window to full width, with a height that wraps its
					// content.
					final WindowManager.LayoutParams lp = dialog.getWindow()
							.getAttributes();

					final Window window = dialog.getWindow();
					lp.copyFrom(window.getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(lp);
					lp.gravity = Gravity.CENTER;

					dialog.show();
					nooperation.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					yesoperation.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setCancelable(false);
							// When online, the server response decides the outcome. When offline,
							// three login keys are blanked and LoginScreen opens at once, but the
							// default preferences are not cleared.
							if (CommonUtils.isOnline(context)) {
								new LogOut().execute();
							} else {

								CommonUtils.savePreferences(context,
										"LoginUserId", "");
								CommonUtils.savePreferences(context,
										"LoginUserType", "");
								CommonUtils.savePreferences(context,
										"pref_student details", "");

								Intent intent = new Intent(context,
										LoginScreen.class);
								// FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginScreen in the
								// task and removes the activities above it. finish() also closes
								// the current activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intent);
								activity.finish();
							}

							dialog.dismiss();
						}
					});
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		return itemView;
	}

	/**
	 * Uses a raw AsyncTask. onPreExecute builds the URL and shows a progress dialog on the UI
	 * thread, doInBackground makes the request off it, and onPostExecute dismisses the dialog and
	 * acts on the shared responseCode.
	 */
	private class LogOut extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(context, "",
					"please_wait..........");

			// The URL is built only when a non-empty user id is stored. Otherwise Request keeps
			// its current value, which starts as an empty string.
			if (SaveSharedPreference.getUserID(DashBoardActivity._mContext) != null
					&& !SaveSharedPreference.getUserID(DashBoardActivity._mContext)
							.equals("")) {

				Request = "http://erp.school.example/schoolerp/"
						+ "mobileapp/services/web_services.php"
						+ "?action=logout" + "&userID="
						+ SaveSharedPreference.getUserID(DashBoardActivity._mContext);

			}

			System.out.println("=====" + Request);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {

				UrlConstants urlConstant = new UrlConstants();
				jobj = urlConstant.getJSONFromUrl(Request);
				// A failed request, a null response or a missing key lands in the catch, which
				// replaces the message the alert will show.
				responseCode = jobj.getString("responseCode");
				ResponceMessage = jobj.getString("responseMessage");

			} catch (Exception e) {
				e.printStackTrace();
				ResponceMessage = "Unable to logout. Please try again.";
			}
			return params;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// Only the exact string "200" counts as success. Any other code shows ResponceMessage
			// in an alert, and the stored login data is kept.
			if (responseCode != null && responseCode.equals("200")) {

				CommonUtils.savePreferences(context,
						"LoginUserId", "");
				CommonUtils.savePreferences(context,
						"LoginUserType", "");
				CommonUtils.savePreferences(context,
						"pref_student details", "");

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				// Besides blanking the three named keys, this wipes every value in the default
				// shared preferences file.
				preferences.edit().clear().apply();

				Intent intent = new Intent(context, LoginScreen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				activity.finish();

			} else {
				CommonUtils.showAlert(ResponceMessage, context);
			}
		}

	}
}
