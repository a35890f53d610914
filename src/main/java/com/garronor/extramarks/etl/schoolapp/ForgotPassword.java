/*
 * Lets a user reset their password by answering a security question, either through a web service
 * when online or against a local forgot_password table when offline. On creation the question
 * spinner is filled from the local table, and the NetworkCheck service is started with a
 * NetworkCheckReceiver. When that receiver is called back, the online case with a blank user name
 * asks the server for the question list (kept in question_Map), and the offline case with a stored
 * user name reloads the list from the table. Submitting checks the fields, then either sends the
 * change request on a background task or compares the answer with the stored one and saves the new
 * password to the table and shared preferences. All views, preferences and toasts go through the
 * static LoginScreen.context.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.ForgetPasswordQesAnsMetadata;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends DialogFragment implements OnClickListener {

	private EditText enter_usename;
	private EditText enter_new_password;
	private EditText enter_confirm_password;
	private EditText enter_secret_ans;
	private MakeHTTPConnection http_Connection;
	private JsonParsing json_Parser;
	private DBhelper dbHelper;
	private Spinner security_question_Spinner;
	/**
	 * Set to true only in submitPassTask, just before ForgetPassAsyncProcess starts. That task's
	 * onPostExecute reads it to decide whether the result is a question list (false) or the
	 * outcome of a password change (true).
	 */
	private boolean submit_New_Pass = false;
	/**
	 * Holds the server's "message" text when a change request fails. It is not cleared between
	 * requests, so a failure reply with no "message" key reuses the previous text, which starts as
	 * "".
	 */
	private String error_Message = "";
	View forgotPassword;
	private TextView foget_pass_submit;
	private TextView cancelButton;
	/**
	 * User name read from preferences when the view is created. Non-blank means a stored login
	 * exists, which selects the second-request form of the change query and allows the offline
	 * question reload.
	 */
	String userNameSPF;
	/**
	 * Maps question text to question id, as returned by the first-time-login request. It stays
	 * empty until that request succeeds, so a lookup made before then returns null.
	 */
	HashMap<String, String> question_Map = new HashMap<String, String>();
	/**
	 * Placeholder passed to the table query and shown when there are no questions. submitPassTask
	 * refuses to submit while this text is the selected item.
	 */
	String SQText = "No Question added!";

	/**
	 * requestFeature only works before the dialog's content is set, so the window is configured at
	 * the very start. Outside touches do not cancel the dialog; only the left button dismisses it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getDialog()
				.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
		forgotPassword = inflater.inflate(R.layout.forgot_password, container,
				false);
		http_Connection = new MakeHTTPConnection(LoginScreen.context);
		dbHelper = DBhelper.getInstance();
		json_Parser = new JsonParsing(LoginScreen.context);
		enter_new_password = (EditText) forgotPassword
				.findViewById(R.id.new_pass);
		enter_secret_ans = (EditText) forgotPassword
				.findViewById(R.id.hint_answer);
		enter_confirm_password = (EditText) forgotPassword
				.findViewById(R.id.re_pass);
		enter_usename = (EditText) forgotPassword.findViewById(R.id.user_name);
		// The user name starts read-only and filled from preferences.
		// ForgetPasswordAsyncForFirstTimeLogin makes it editable when no stored name exists.
		enter_usename.setClickable(false);
		enter_usename.setEnabled(false);
		foget_pass_submit = (TextView) forgotPassword
				.findViewById(R.id.button_text_right);

		cancelButton = (TextView) forgotPassword
				.findViewById(R.id.button_text_left);

		security_question_Spinner = (Spinner) forgotPassword
				.findViewById(R.id.hint_question);
		userNameSPF = fetchDataFromSP(AppConstant.USER_DETAILS,
				AppConstant.USER_NAME);
		enter_usename.setText(userNameSPF);
		foget_pass_submit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// The adapter is installed only when the local table yields at least one entry; otherwise
		// the spinner keeps no adapter until a background task supplies one.
		ArrayList<String> quest_List = dbHelper
				.fetch_From_FORGOTPASSWORD_Table(SQText);

		if (quest_List.size() > 0) {
			ArrayAdapter<String> adapter_type_Section = new ArrayAdapter<String>(
					LoginScreen.context, android.R.layout.simple_spinner_item,
					quest_List);
			security_question_Spinner.setClickable(true);
			adapter_type_Section
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			security_question_Spinner.setAdapter(adapter_type_Section);
			security_question_Spinner.setSelection(0);
		}

		/** Show the selected question in black */
		OnItemSelectedListener click = new OnItemSelectedListener() {

			// Child 0 of the spinner is the view showing the current selection, so only the
			// collapsed text is recoloured, not the drop-down rows.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		};

		security_question_Spinner.setOnItemSelectedListener(click);
		// With a null Handler the callback may arrive off the main thread, which is why
		// onReceiveResult hops to the UI thread before starting any AsyncTask. The receiver is
		// passed to the service under the extra "receiver".
		NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
		Intent msgIntent = new Intent(LoginScreen.context, NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		LoginScreen.context.startService(msgIntent);
		return forgotPassword;
	}

	/**
	 * Returns "" rather than null when the key is absent, so callers can call trim() or equals()
	 * on the result directly.
	 */
	public String fetchDataFromSP(String prefer_Name, String Key) {
		SharedPreferences sharedPreferences = LoginScreen.context
				.getSharedPreferences(prefer_Name, LoginScreen.context.MODE_PRIVATE);
		String value = sharedPreferences.getString(Key, "");
		return value;
	}

	/**
	 * Only message is used, shown as a short toast; title and show_Ok_Button change nothing.
	 */
	public void show_Confermation_Dialouge(final String title,
			final String message, final boolean show_Ok_Button) {
		Toast.makeText(LoginScreen.context,
				message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true only for a non-empty string with no space character. The loop stops at the
	 * first space, so "ab c" gives false at index 2, and "" gives false because the loop never
	 * runs.
	 */
	private boolean checkCredentials(String pass) {
		boolean check = false;

		for (int i = 0; i < pass.length(); i++) {

			if (pass.charAt(i) != ' ') {
				check = true;
			} else {
				check = false;
			}

			if (!check) {
				break;
			}

		}

		return check;
	}

	/**
	 * Runs on GetQuestionAndAnswer's worker thread. The parsed question/answer list is written
	 * into a freshly created table together with the stored password. A blank request or response
	 * leaves the table untouched.
	 */
	private void fetchForgetPassParams() {
		String soap_Response;
		String xml_response = createRequestParaForQuestion();
		if (xml_response != null && xml_response.trim().length() > 0) {
			soap_Response = http_Connection.soap_Response(xml_response);
			if (soap_Response != null && soap_Response.trim().length() > 0) {
				System.out.println("soap res 1----------" + soap_Response);
				ArrayList<ForgetPasswordQesAnsMetadata> result  = json_Parser.parseForgetPassQues(soap_Response);
				
				
				dbHelper.createForgotPasswordTable();
				dbHelper.insert_Into_FORGOTPASSWORD_Table(result,
						fetchDataFromSP(AppConstant.USER_DETAILS,
										AppConstant.PASSWORD));
			}
		}
	}

	/**
	 * Builds {"product_id":"…","user_id":"…","school_id":"…","api_key":"…"} from preferences. It
	 * wraps this in a getSecretQuesAns envelope and returns what getLoginDetail gives for the
	 * "secret" tag.
	 */
	private String createRequestParaForQuestion() {
		String product_id = fetchDataFromSP("USER_DETAILS", "Product_ID");
		String school_id = fetchDataFromSP("USER_DETAILS", "School_ID");
		String user_id = fetchDataFromSP("USER_DETAILS", "User_ID");
		String api_Key = AppConstant.API_KEYY;
		StringBuffer login_Str = new StringBuffer();
		login_Str.append("{");

		login_Str.append("\"product_id\"");
		login_Str.append(":");
		login_Str.append("\"" + product_id + "\"");
		login_Str.append(",");

		login_Str.append("\"user_id\"");
		login_Str.append(":");
		login_Str.append("\"" + user_id + "\"");
		login_Str.append(",");

		login_Str.append("\"school_id\"");
		login_Str.append(":");
		login_Str.append("\"" + school_id + "\"");
		login_Str.append(",");

		login_Str.append("\"api_key\"");
		login_Str.append(":");
		login_Str.append("\"" + api_Key + "\"");

		login_Str.append("}");

		StringBuffer final_Query = http_Connection.createSoapEnvelop(
				"getSecretQuesAns", login_Str.toString());
		System.out.println("final_Query---------" + final_Query);
		return http_Connection.getLoginDetail(final_Query, "secret");
	}

	/**
	 * The UPDATE has no WHERE clause, so every row's _newpassword gets the value. Single quotes
	 * are doubled for the SQL literal (O'Neil becomes O''Neil). Errors are printed and then
	 * swallowed.
	 */
	private void updateLocalDB(String new_Pass) {
		try {
			String sql = "Update forgot_password SET _newpassword='" + new_Pass.replace("'", "''")
					+ "'";
			dbHelper.executeSQLQuery(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the given column of the first row whose _question matches. Callers ask for both
	 * "_question_id" and "_answer". The result is null when no row matches or the query throws.
	 */
	private String getQuestionID(String question, String column_Name) {
		String s = null;
		try {
			String sql = "Select " + column_Name
					+ " FROM forgot_password WHERE _question='" + question.replace("'", "''")
					+ "'";
			Cursor cur = dbHelper.fetchData(sql);
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToNext()) {
					s = cur.getString(0);
				}
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * isSecondRequest true (a stored login exists) takes the question id from the local table.
	 * False takes it from question_Map, filled by the first-time-login request. Either way, the id
	 * comes from the question currently selected in the spinner.
	 */
	private String createQueryForForgetPassword(boolean isSecondRequest) {
		String product_id;
		String school_id;
		String question_ID;

		if (isSecondRequest) {
			product_id = fetchDataFromSP(AppConstant.USER_DETAILS,
					AppConstant.Product_ID);
			school_id = fetchDataFromSP(AppConstant.USER_DETAILS,
					AppConstant.School_ID);
			question_ID = getQuestionID(security_question_Spinner
					.getSelectedItem().toString(), "_question_id");
		} else {
			product_id = AppConstant.PRODUCT_IDD;
			school_id = AppConstant.SCHOOL_IDD;
			question_ID = question_Map.get(security_question_Spinner
					.getSelectedItem().toString());
		}

		String api_Key = AppConstant.API_KEYY;
		String user_Name = enter_usename.getText().toString();
		String secret_Answer = enter_secret_ans.getText().toString();
		String new_Pass = enter_new_password.getText().toString();
		String confirm_Pass = enter_confirm_password.getText().toString();

		StringBuffer login_Str = new StringBuffer();
		login_Str.append("{");

		// userId comes from preferences, not from the user name field.
		login_Str.append("\"userId\"");
		login_Str.append(":");
		login_Str.append("\""
				+ fetchDataFromSP(AppConstant.USER_DETAILS, AppConstant.USER_ID)
				+ "\"");
		login_Str.append(",");

		login_Str.append("\"newpassword\"");
		login_Str.append(":");
		// JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes, so
		// typed passwords and answers cannot break the JSON.
		login_Str.append(JSONObject.quote(new_Pass));
		login_Str.append(",");

		login_Str.append("\"confirmpassword\"");
		login_Str.append(":");
		login_Str.append(JSONObject.quote(confirm_Pass));
		login_Str.append(",");

		login_Str.append("\"question_id\"");
		login_Str.append(":");
		login_Str.append(JSONObject.quote(question_ID));
		login_Str.append(",");

		login_Str.append("\"user_answer\"");
		login_Str.append(":");
		login_Str.append(JSONObject.quote(secret_Answer));
		login_Str.append(",");

		// The token is read from the separate "shared_pre_auth" preference file.
		login_Str.append("\"token\"");
		login_Str.append(":");
		login_Str.append("\""
				+ fetchDataFromSP("shared_pre_auth", "auth_access_token")
				+ "\"");

		login_Str.append("}");

		// Unlike the question requests, this body goes to getLoginDetail without a
		// createSoapEnvelop call.
		return http_Connection.getLoginDetail(login_Str, "change_pasword");
	}

	/**
	 * isLoggedIn true yields the same request as the no-argument overload. False uses the constant
	 * product and school ids, omits the user_id key, and calls getSecretQuestions. That gives
	 * {"product_id":"…","school_id":"…","api_key":"…"}.
	 */
	private String createRequestParaForQuestion(boolean isLoggedIn) {
		String product_id;
		String school_id;
		String user_id = "";
		if (isLoggedIn) {
			product_id = fetchDataFromSP("USER_DETAILS", "Product_ID");
			school_id = fetchDataFromSP("USER_DETAILS", "School_ID");
			user_id = fetchDataFromSP("USER_DETAILS", "User_ID");
		} else {

			product_id =  AppConstant.PRODUCT_IDD;
			school_id =     AppConstant.SCHOOL_IDD ;
		}

		String api_Key = AppConstant.API_KEYY;
		StringBuffer login_Str = new StringBuffer();
		login_Str.append("{");

		login_Str.append("\"product_id\"");
		login_Str.append(":");
		login_Str.append("\"" + product_id + "\"");
		login_Str.append(",");

		if (isLoggedIn) {
			login_Str.append("\"user_id\"");
			login_Str.append(":");
			login_Str.append("\"" + user_id + "\"");
			login_Str.append(",");
		}

		login_Str.append("\"school_id\"");
		login_Str.append(":");
		login_Str.append("\"" + school_id + "\"");
		login_Str.append(",");

		login_Str.append("\"api_key\"");
		login_Str.append(":");
		login_Str.append("\"" + api_Key + "\"");

		login_Str.append("}");

		String methodName = "";
		if (isLoggedIn) {
			methodName = "getSecretQuesAns";
		} else {
			methodName = "getSecretQuestions";
		}

		StringBuffer final_Query = http_Connection.createSoapEnvelop(
				methodName, login_Str.toString());
		Log.e(" login_Str.toString()",
				final_Query.toString());
		return http_Connection.getLoginDetail(final_Query, "secret");
	}

	/**
	 * The right-hand text view submits and the left-hand one closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_text_right:
			submitPassTask();
			break;

		case R.id.button_text_left:
			dismiss();
			break;
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its toast and stops: placeholder
	 * question, empty fields, spaces, password pattern, mismatch. Any exception is swallowed
	 * without a message.
	 */
	private void submitPassTask() {
		try {
			System.out.println("fgt clicked===========");
			String userName = enter_usename.getText().toString();
			String pass = enter_new_password.getText().toString();
			String confrm_Pass = enter_confirm_password.getText().toString();
			String secret_Answer = null;
			String security_Question = "";
			if (enter_secret_ans.getText() != null) {
				secret_Answer = enter_secret_ans.getText().toString();
			}
			if (security_question_Spinner.getSelectedItem() != null) {
				security_Question = security_question_Spinner.getSelectedItem()
						.toString();
			}

			// Checked first, so a missing question list is reported even when every field is
			// filled.
			if (security_Question.equals(SQText)) {
				show_Confermation_Dialouge("",
						"Please add the Secret Question First!", true);
			} else if ((userName == null || pass == null)
					|| (userName.equals("") || pass.equals(""))
					|| pass == null || confrm_Pass.equals("")
					|| confrm_Pass == null) {
				show_Confermation_Dialouge("",
						getResources().getString(R.string.mandatory_fields_message), true);

			} else {
				// A space anywhere in the user name or either password gives the blank-space
				// message.
				if ((checkCredentials(userName) && checkCredentials(pass))
						&& (checkCredentials(confrm_Pass))) {
					System.out.println("no dtata found");
					if (userName != null && userName.trim().length() > 0) {
						// Lookaheads require at least 9 characters, a lowercase letter, an
						// uppercase letter and one of @#$%^&+=. "Passw0rd@" passes; "password@1"
						// fails because it has no uppercase letter.
						if (!pass.matches("^(?=.{9,})(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=]).*$")) {
							show_Confermation_Dialouge(
									"",
									"Password must contain 1 capital letter, 1 special character and length should be minimum 9",
									true);
						}
						else {
							if (pass != null && pass.equals(confrm_Pass)) {
								if (AppConstant.IS_ONLINE) {
									submit_New_Pass = true;
									boolean bool = false;
									// A non-blank stored user name makes the request use stored
									// ids and the local question id; otherwise question_Map
									// supplies it.
									if (userNameSPF != null
											&& userNameSPF.trim().length() > 0) {

										bool = true;
									}
									ForgetPassAsyncProcess async = new ForgetPassAsyncProcess(
											bool);
									async.execute("");
								} else {
									try {
										// Offline, the answer stored for the selected question is
										// compared without regard to case, so "Delhi" matches
										// "delhi"; a null stored answer counts as a mismatch.
										String ans = getQuestionID(
												security_Question, "_answer");
										if (ans != null && ans
												.equalsIgnoreCase(secret_Answer)) {
											show_Confermation_Dialouge(
													"SuccessPassword",
													getResources()
															.getString(
																	R.string.passeord_updated_message)
															+ enter_confirm_password
																	.getText()
																	.toString(),
													true);
											// After the success toast, the new password goes to
											// every row's _newpassword and to the PASSWORD
											// preference. The selected question's row is then
											// marked _confirmpassword '1'.
											updateLocalDB(pass);

											SharedPreferences pref = LoginScreen.context
													.getSharedPreferences(
															AppConstant.USER_DETAILS,
															LoginScreen.context.MODE_PRIVATE);
											SharedPreferences.Editor editor = pref
													.edit();
											editor.putString(
													AppConstant.PASSWORD, pass);
											// commit writes synchronously, so the stored password
											// is updated before the method returns.
											editor.commit();

											// set the confirm password '1'
											String sql = "Update forgot_password SET _confirmpassword='1' WHERE _question='"
													+ security_Question.replace("'", "''") + "'";
											dbHelper.executeSQLQuery(sql);

										} else {
											show_Confermation_Dialouge(
													"ErrorPassword",
													getResources()
															.getString(
																	R.string.error_while_updating_pass_message),
													false);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								show_Confermation_Dialouge(
										"",
										getResources()
												.getString(
														R.string.password_missmatch_message),
										true);
							}
						}
					} else {
						// blank user name

						show_Confermation_Dialouge("",
								getResources().getString(R.string.valid_user_name), true);

					}
				} else {
					show_Confermation_Dialouge("",
							getResources().getString(R.string.blank_space_message),
							true);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Started from the offline branch of NetworkCheckReceiver. IS_ONLINE is read again at run
	 * time, so the server refresh happens only if the flag has changed since then.
	 */
	class GetQuestionAndAnswer extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			if (AppConstant.IS_ONLINE) {
				fetchForgetPassParams();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<String> quest_List = dbHelper
					.fetch_From_FORGOTPASSWORD_Table(SQText);
			// An empty list, or one whose first entry is the text "null", is replaced by the
			// single placeholder question.
			if (quest_List.size() == 0
					|| quest_List.get(0).equals("null")) {
				quest_List = new ArrayList<String>();
				quest_List.add(SQText);
			}
			enter_usename.setText(fetchDataFromSP("USER_DETAILS", "USER_NAME"));
			ArrayAdapter<String> adapter_type_Section = new ArrayAdapter<String>(
					LoginScreen.context, android.R.layout.simple_spinner_item,
					quest_List);
			security_question_Spinner.setClickable(true);
			adapter_type_Section
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			security_question_Spinner.setAdapter(adapter_type_Section);
			super.onPostExecute(result);
		}

	}

	/**
	 * The result list holds one element whose answer is "true" on success or the server message on
	 * failure. It is empty when the request or response is blank, and null when an exception is
	 * thrown.
	 */
	class ForgetPassAsyncProcess extends
			AsyncTask<String, Void, ArrayList<ForgetPasswordQesAnsMetadata>> {

		ProgressDialog dialouge;
		boolean requestSecondTime = false;

		public ForgetPassAsyncProcess(boolean bool) {
			requestSecondTime = bool;
		}

		@Override
		protected void onPreExecute() {
			dialouge = new ProgressDialog(LoginScreen.context);
			dialouge.show();
			// The table is created on the UI thread before the request, so later inserts and
			// updates find it.
			dbHelper.createForgotPasswordTable();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<ForgetPasswordQesAnsMetadata> doInBackground(
				String... params) {
			ArrayList<ForgetPasswordQesAnsMetadata> status = null;
			String soap_Response;
			try {
				status = new ArrayList<ForgetPasswordQesAnsMetadata>();

				String xml_response = createQueryForForgetPassword(requestSecondTime);
				ForgetPasswordQesAnsMetadata metadata_Temp = new ForgetPasswordQesAnsMetadata();
				if (xml_response != null && xml_response.trim().length() > 0) {
					soap_Response = http_Connection.soap_Response(xml_response);
					Log.e("soap_Response",
							"soap_Response" + soap_Response);
					if (soap_Response != null
							&& soap_Response.trim().length() > 0) {

						JSONObject jObject = new JSONObject(soap_Response);

						// getString throws if "status" is missing; the outer catch then returns
						// null, which onPostExecute reports as a server error.
						if ( jObject.getString("status") != null
								&& jObject.getString("status")
										.equalsIgnoreCase("true")) {

							metadata_Temp.setAnswer("true");
							status.add(metadata_Temp);
						} else {
							// A missing "message" keeps the previous error_Message rather than
							// failing the request.
							try {
								error_Message = jObject
										.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();

							}
							metadata_Temp.setAnswer(error_Message);
							status.add(metadata_Temp);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				status = null;
			}
			return status;
		}

		@Override
		protected void onPostExecute(ArrayList<ForgetPasswordQesAnsMetadata> result) {
			try {
				// False treats the result as questions: they are stored, listed and shown. True
				// treats it as the change outcome.
				if (submit_New_Pass == false) {

					if (result != null && result.size() > 0) {

						dbHelper.insert_Into_FORGOTPASSWORD_Table(result,
								fetchDataFromSP(AppConstant.USER_DETAILS,
										AppConstant.PASSWORD));

						ArrayList<String> quest_List = new ArrayList<String>();

						for (int i = 0; i < result.size(); i++) {

							quest_List.add(result.get(i).getQuestion());
						}

						// Same placeholder rule as GetQuestionAndAnswer: an empty list or a first
						// entry of "null" becomes SQText alone.
						if (quest_List.size() == 0
								|| quest_List.get(0).equals("null")) {
							quest_List = new ArrayList<String>();
							quest_List.add(SQText);
						}
						Log.e("question?_list",
								"size===========" + quest_List.size());

						enter_usename.setText(fetchDataFromSP(
								AppConstant.USER_DETAILS, AppConstant.USER_NAME));
						ArrayAdapter<String> adapter_type_Section = new ArrayAdapter<String>(
								LoginScreen.context,
								android.R.layout.simple_spinner_item, quest_List);
						security_question_Spinner.setClickable(true);
						adapter_type_Section
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						security_question_Spinner
								.setAdapter(adapter_type_Section);

						/** Show the selected question in black */
						OnItemSelectedListener click = new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								((TextView) parent.getChildAt(0))
										.setTextColor(Color.BLACK);
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}

						};

						security_question_Spinner.setOnItemSelectedListener(click);

					} else {
						// When no questions come back and this is not a first login, the spinner
						// and user name are locked and the user is told to use the app once first.
						if (!AppConstant.FIRST_LOGIN) {
							show_Confermation_Dialouge("",
									getResources()
											.getString(
													R.string.tryto_change_password_withoutusing_app_once),
									true);
							security_question_Spinner.setClickable(false);
							enter_usename.setClickable(false);
							enter_usename.setFocusable(false);
							enter_usename.setEnabled(false);
						}

					}

				} else {
					// A null or empty result gives the generic server-error toast; otherwise the
					// first element's answer decides success (compared with "true" ignoring case).
					if (result != null && result.size() > 0) {
						if (result.get(0).getAnswer()
								.equalsIgnoreCase("true")) {
							show_Confermation_Dialouge(
									"Success",
									"Your password updated successfully. Your new password is: "
											+ enter_confirm_password.getText()
													.toString(), true);
						} else {
							show_Confermation_Dialouge("", result.get(0).getAnswer(),
									true);
						}

					} else {
						show_Confermation_Dialouge("Error",
								"Server error while updating password. Please try again.",
								true);
					}
				}
				if (dialouge != null && dialouge.isShowing()) {
					dialouge.dismiss();
				}
				super.onPostExecute(result);
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * Ignores the result code and data; it acts only on the global IS_ONLINE flag. Work is posted
	 * to the UI thread because an AsyncTask has to be executed from the main thread.
	 */
	class NetworkCheckReceiver extends ResultReceiver {

		public NetworkCheckReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			LoginScreen.context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(AppConstant.IS_ONLINE){
						// Online with a user name already shown, nothing is fetched and the
						// spinner keeps the local list.
						if(enter_usename.getText().toString().trim().length()<=0){
							ForgetPasswordAsyncForFirstTimeLogin asyncc = new ForgetPasswordAsyncForFirstTimeLogin();
							asyncc.execute("");
						}
					
					}else{
						// Already on the UI thread here, so runOnUiThread runs this block
						// immediately.
						LoginScreen.context.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (userNameSPF != null && userNameSPF.trim().length() > 0) {
									GetQuestionAndAnswer asyncc = new GetQuestionAndAnswer();
									asyncc.execute();
								} else {
									show_Confermation_Dialouge("",
											"You are in offline mode and never loggined befor. So please try in online mode.",true);
								}
								
							}
						});
					
					}
				}
			});
	
		}

	}

	/**
	 * Fetches the question list for a user with no stored login, using getSecretQuestions without
	 * a user id. The outcome is a map from question text to id, or null on a blank response or an
	 * exception.
	 */
	class ForgetPasswordAsyncForFirstTimeLogin extends
			AsyncTask<String, Void, HashMap<String, String>> {

		ProgressDialog dialouge;

		@Override
		protected void onPreExecute() {
			
			// Lets the user type a user name, because none was found in preferences.
			enter_usename.setClickable(true);
			enter_usename.setEnabled(true);
			super.onPreExecute();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> map = null;
			String xml_response;
			String soap_Response;
			try {
				xml_response = createRequestParaForQuestion(false);
				if (xml_response != null && xml_response.trim().length() > 0) {
					soap_Response = http_Connection.soap_Response(xml_response);
					if (soap_Response != null
							&& soap_Response.trim().length() > 0) {
						map = json_Parser
								.parseForgetPassQuesForFirstTime(soap_Response);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return map;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result) {

			if (result != null && result.size() > 0) {
				// Replaces question_Map so that createQueryForForgetPassword(false) can turn the
				// selected text into an id. Keys are sorted alphabetically for the spinner, so the
				// order the server sent them in is not kept.
				question_Map = result;
				ArrayList<String> quest_List = new ArrayList<String>();
				Set<String> key_Set = result.keySet();
				quest_List.addAll(key_Set);
				Collections.sort(quest_List);
				enter_usename.setText(fetchDataFromSP("USER_DETAILS",
						"USER_NAME"));
				ArrayAdapter<String> adapter_type_Section = new ArrayAdapter<String>(
						LoginScreen.context,
						android.R.layout.simple_spinner_item, quest_List);
				security_question_Spinner.setClickable(true);
				adapter_type_Section
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				security_question_Spinner.setAdapter(adapter_type_Section);

				/** Show the selected question in black */
				OnItemSelectedListener click = new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						((TextView) parent.getChildAt(0))
								.setTextColor(Color.BLACK);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				};
				security_question_Spinner.setOnItemSelectedListener(click);
			} else {
				Toast.makeText(
						LoginScreen.context,
						getResources()
								.getString(
										R.string.tryto_change_password_withoutusing_app_once),
						Toast.LENGTH_LONG).show();

				// On failure the spinner and user name become non-clickable and non-focusable. The
				// field stays enabled, as onPreExecute left it.
				security_question_Spinner.setClickable(false);
				enter_usename.setClickable(false);
				enter_usename.setFocusable(false);

			}

			if (dialouge != null && dialouge.isShowing()) {
				dialouge.dismiss();
			}
			super.onPostExecute(result);
		}

	}


}
