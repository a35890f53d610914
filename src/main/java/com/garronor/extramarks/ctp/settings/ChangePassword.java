/*
 * Shows a dialog for changing the signed-in user's password, checks the input against the stored
 * password and a format rule, then applies the change on the server or locally. Either the right
 * button or the keyboard's Enter/Done key on the confirm field calls changePassTask, which runs
 * the checks in a fixed order and shows an Alert for the first one that fails. When the app is
 * online, UpdatePasswordAsync sends the JSON from getUpdatePasswordData and stores the new
 * password only after the server accepts it. When offline, the new password, the old password and
 * the request JSON are written to the USER_DETAILS preferences with a change flag, and the
 * forgot_password table is updated.
 */
package com.garronor.extramarks.ctp.settings;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garronor.extramarks.ctp.Asynctask.Alert;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import org.json.JSONObject;

public class ChangePassword extends DialogFragment implements View.OnClickListener {

	View changePassView;
	EditText re_pass, current_pass, new_pass;
	TextView button_text_right, button_text_left;
	DBhelper dbHelper;
	SharedPrefUtil prefUtil;
	LogFileWriter logWriter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Title removal must be requested before the dialog's content is set, which is why it
		// comes first in onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Outside taps do not close the dialog, so it ends only through the left button, the back
		// key or a dismiss() call in this class.
		getDialog().setCanceledOnTouchOutside(false);
		changePassView = inflater.inflate(R.layout.change_pass, container,
				false);

		logWriter = LogFileWriter.getInstance();

		current_pass = (EditText) changePassView
				.findViewById(R.id.current_pass);
		new_pass = (EditText) changePassView.findViewById(R.id.new_pass);
		re_pass = (EditText) changePassView.findViewById(R.id.re_pass);
		button_text_right = (TextView) changePassView
				.findViewById(R.id.button_text_right);
		button_text_left = (TextView) changePassView
				.findViewById(R.id.button_text_left);
		dbHelper = DBhelper.getInstance();

		button_text_left.setOnClickListener(this);
		button_text_right.setOnClickListener(this);

		// Preferences are reached through the static MainDashBord.currentActivity rather than this
		// fragment's own activity, as everywhere else in this class.
		prefUtil = new SharedPrefUtil(MainDashBord.currentActivity);

		re_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Because && binds tighter than ||, this reads as (no event or key-down) and
				// (Enter key or IME Done); a hardware Enter fires only on key-down, so one press
				// does not submit twice.
				if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						|| actionId == EditorInfo.IME_ACTION_DONE)) {
					Log.i("", "Enter pressed");

					changePassTask();

				}
				// Returning false leaves the keyboard to do its default handling for the action as
				// well.
				return false;
			}
		});

		// The table has to exist before updateLocalDB runs its UPDATE in the offline path.
		dbHelper.createForgotPasswordTable();

		return changePassView;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_text_right:

			changePassTask();

			break;

		case R.id.button_text_left:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the checks in order: old password not blank, old and new free of spaces and not empty,
	 * old equal to the stored password, confirm filled, new equal to confirm, then the format
	 * rule. Only the first failing check is reported.
	 */
	private void changePassTask() {
		try {

			String userID = prefUtil.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID);
			String oldPass = current_pass.getText().toString().trim();
			String newPass = new_pass.getText().toString();
			String confirmPass = re_pass.getText().toString();

			String storedOldPassword = prefUtil.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.PASSWORD);

			if (oldPass.trim().length() == 0) {
				Alert alert = new Alert(MainDashBord.currentActivity,
						getResources().getString(R.string.give_old_pass));
				alert.show();
			} else if (checkCredentials(oldPass) && checkCredentials(newPass)) {

				// Compares against the password saved in preferences, so the check works without a
				// network call.
				if (oldPass.equals(storedOldPassword)) {
					if (newPass == null || newPass.trim().length() <= 0) {
						Alert alert = new Alert(MainDashBord.currentActivity,getResources().getString(R.string.new_pass_length));
						alert.show();
					} else if (confirmPass == null || confirmPass.trim().length() <= 0) {
						Alert alert = new Alert(MainDashBord.currentActivity,getResources().getString(R.string.confirm_pass_length));
						alert.show();
					} else if (newPass.equals(confirmPass)) {
						// Requires at least 9 characters, a lowercase letter, an uppercase letter
						// and one of @#$%^&+=; for example "Secret#123" passes, while "secret#123"
						// fails because it has no uppercase letter.
						if (!newPass.matches("^(?=.{9,})(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=]).*$")) {
							Alert alert = new Alert(MainDashBord.currentActivity,getResources().getString(R.string.pass_format));
							alert.show();
						} else {

							// Order matters: getUpdatePasswordData reads user id, token, old
							// password and new password from indexes 0 to 3.
							String param[] = { userID,
									prefUtil.fetch_Single_Value_From_SPF(
											"shared_pre_auth",
											"auth_access_token"), oldPass,
									newPass };

							if (AppConstant.IS_ONLINE) {
								new UpdatePasswordAsync().execute(param);
							}
							else {
								// Offline: keep the change locally so it can be sent later
								updateLocalDB(confirmPass);

								SharedPreferences pref = MainDashBord.currentActivity.getSharedPreferences(AppConstant.USER_DETAILS, MainDashBord.currentActivity.MODE_PRIVATE);

								SharedPreferences.Editor editor = pref.edit();

								editor.putString(AppConstant.PASSWORD, confirmPass);
								editor.putString(AppConstant.OLD_PASSWORD, oldPass);
								editor.putString("Query", getUpdatePasswordData(param).toString());
								editor.putBoolean(AppConstant.IS_PASSWORD_CHANGE, true);

								// commit() writes synchronously, so the flag and query are saved
								// before the dialog closes.
								editor.commit();

									dismiss();
									show_Confermation_Dialouge("SuccessPassword",getResources().getString(R.string.passeord_updated_message), true);

							}
						}
					} else {
						Alert alert = new Alert(MainDashBord.currentActivity,getResources().getString(R.string.confirm_pass_verification));
						alert.show();
					}
				} else {
					Alert alert = new Alert(MainDashBord.currentActivity,getResources().getString(R.string.old_pass_confirmation));
					alert.show();
				}
			} else {
				show_Confermation_Dialouge("",
						getResources().getString(R.string.blank_space_message),
						true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				logWriter.writeExceptionFile(DeviceCurrentDate
						.deviceCurrentTime()
						+ "=====exception while while calling change pass async is====",
						e, "SETTINGS.txt");
			}
		}

	}

	/**
	 * Returns an empty string when the server accepts the change and otherwise an error text;
	 * onPostExecute uses that emptiness to choose between an error Alert and saving the password.
	 */
	private class UpdatePasswordAsync extends
			AsyncTask<String, Void, String> {

		ProgressDialog dialouge;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String message = "";
			try {
				if (AppConstant.IS_ONLINE) {
					MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
					StringBuffer finalQuery=getUpdatePasswordData(params);
					String response=httpConn.getLoginDetail(finalQuery,"change_pasword");
					// A null or blank response is treated as a failure, not as success.
					if (response!=null && response.trim().length()>0){
						JSONObject object=new JSONObject(response);
						// a refusal's message is shown; an empty message means the password changed
						if (!JsonConstants.getResponseCode(object.optJSONObject("response_status")).equalsIgnoreCase("200")) {
							message = object.optJSONObject("response_status").optString("message");
						}
					} else {
						message = "Error while updating password";
					}
				} else {
					message = "Passowrd updated successfully.";
				}

			} catch (Exception e) {
				e.printStackTrace();
				message = "Error while updating password";
				if (AppConstant.IS_WRITE_LOG) {
					logWriter.writeExceptionFile(DeviceCurrentDate
							.deviceCurrentTime()
							+ "==="
							+ ChangePassword.this.getClass().getName()
							+ "===exception while fetching change passowrd response is====",
							e, "SETTINGS.txt");
				}
			}
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Any non-empty result, including the offline text from doInBackground, is shown as an
			// alert and the password is not saved.
			if (result != null && result.trim().length() > 0) {
				dismiss();
				Alert alert = new Alert(MainDashBord.currentActivity, result);
				alert.show();
			} else {
				dismiss();
				// The stored password is updated only here, after the server accepted it, so a
				// later local old-password check uses the new value.
				prefUtil.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,
						AppConstant.PASSWORD, new_pass.getText().toString()
								.trim());
				show_Confermation_Dialouge("SuccessPassword",
						getResources().getString(
								R.string.passeord_updated_message), true);

			}
		}
	}

	/**
	 * Builds the request JSON by hand: user_id and token are wrapped in quotes as given, while
	 * both passwords go through JSONObject.quote, which escapes them; for example a"b becomes
	 * "a\"b".
	 */
	public StringBuffer getUpdatePasswordData(String []params) {
		MakeHTTPConnection httpConn = new MakeHTTPConnection(MainDashBord.currentActivity);
		StringBuffer login_Str=new StringBuffer(); 
		
		login_Str.append("{");
		login_Str.append("\"user_id\"");
		login_Str.append(":");
		login_Str.append("\"" +params[0]+ "\"");
		login_Str.append(",");
		login_Str.append("\"token\"");
		login_Str.append(":");
		login_Str.append("\"" +params[1]+ "\"");
		login_Str.append(",");
		login_Str.append("\"old_password\"");
		login_Str.append(":");
		login_Str.append(JSONObject.quote(params[2]));
		login_Str.append(",");
		login_Str.append("\"new_password\"");
		login_Str.append(":");
		login_Str.append(JSONObject.quote(params[3]));
		login_Str.append("}");
		
		return login_Str;
	}

	public void show_Confermation_Dialouge(String title, String message,
			boolean bool) {

		Alert alert = new Alert(MainDashBord.currentActivity, message, title);
		alert.show();

	}

	/**
	 * The UPDATE has no WHERE clause, so every row of forgot_password gets the new value; a
	 * password O'Neil is written as 'O''Neil'.
	 */
	private void updateLocalDB(String new_Pass) {
		try {

			// Double single quotes so the value cannot break out of the SQL literal
			String sql = "Update forgot_password SET "
					+ "_newpassword" + "="
					+ "'" + String.valueOf(new_Pass).replace("'", "''") + "'";

			dbHelper.executeSQLQuery(sql);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Returns false for an empty password or one containing a space
	private boolean checkCredentials(String pass){
		
		// Starts false so an empty string returns false; the loop returns at the first space, for
		// example "ab c" returns false at index 2, and "abc" ends true.
		boolean bool=false;
		
		for (int i=0;i<pass.length();i++){
			
			if (pass.charAt(i)!=' ') {
				
				bool=true;
				
			} else {
				
				bool=false;
				
			}
			
			if(bool==false){
				return bool;
			}
			
		}
		return bool;
		
	}
}
