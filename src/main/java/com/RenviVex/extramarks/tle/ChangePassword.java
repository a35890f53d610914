/*
 * Shows a change-password screen inside the dashboard and runs the change on the server. Tapping
 * done checks the three fields in a fixed order and stops at the first failure. When all checks
 * pass and the device is online, the changePassword task sends a GET request and shows the reply
 * with showAlert. If the reply text holds the success phrase, the dialog's button starts the
 * LogOut task, which clears the stored login and opens LoginScreen. Both tasks write to the shared
 * fields Request, jobj, responseCode and ResponceMessage.
 */
package com.RenviVex.extramarks.tle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;
import com.extramarks.solitaire.R;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each task overwrites the fields Request, jobj, responseCode and ResponceMessage, so a task's
 * onPostExecute reads whatever was last written there.
 */
public class ChangePassword extends Fragment implements View.OnClickListener {
    View view;
    String student_profile;
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<>();
    FrameLayout fmt;
    private EditText oldpassword, newpassword, conformpassword;
    private Button done;
    JSONObject jobj;
    String responseCode;
    String Request = "";
    String ResponceMessage;
    ProgressDialog progressDialog;
    LinearLayout linearLayout;
    Button btn_slider;

    ArrayList<String> rowItems;
    TextView menuvalue;
    ArrayList<Integer> rowImage;


    /**
     * The view field must be set before initializeViews runs, because every findViewById call in
     * it goes through that field.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.change_password, container, false);
        initializeViews();
        return view;
    }

    private void initializeViews() {
        // The soft keyboard stays hidden on entry, and the status bar colour is only set on API 21
        // and above, where setStatusBarColor exists.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.change_password_primary));
        }
        // DashBoardActivity.menuvalue is a static title view shared by all dashboard screens, so
        // this screen sets its own title when it is built.
        DashBoardActivity.menuvalue.setText("Change Password");

        oldpassword = (ShowHidePasswordEditText) view.findViewById(R.id.etoldpassword);
        newpassword = (ShowHidePasswordEditText) view.findViewById(R.id.etnewpassword);
        conformpassword = (ShowHidePasswordEditText) view.findViewById(R.id.etconformpassword);


        done = (Button) view.findViewById(R.id.btdone);
        // The fragment is its own click listener, and onClick dispatches on the view id.
        done.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The first check that fails shows its message and ends the click. Most checks trim the
        // text, but the pattern check and the old-password hash use the raw text. For example, a
        // new password of "Abcdef1@ " matches the pattern with its trailing space and is sent
        // trimmed.
        switch (v.getId()) {
            case R.id.btdone:
                InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
                if (oldpassword.getText().toString().trim().length() == 0) {
                    showAlert(getString(R.string.please_enter_oldpassword), ChangePassword.this);
                } else if (newpassword.getText().toString().trim().length() == 0) {
                    showAlert(getString(R.string.please_enter_new_paasword), ChangePassword.this);
                }


                else if(!isValidPassword(newpassword.getText().toString())) {
                    showAlert(getString(R.string.it_should_contain_a_letter_in_upper_case_), ChangePassword.this);
                }
                else if (conformpassword.getText().toString().trim().isEmpty()) {
                    showAlert(getString(R.string.pleasae_enter_confirm_password), ChangePassword.this);
                } else if (!newpassword.getText().toString().trim().equals(conformpassword.getText().toString().trim())) {
                    showAlert(getString(R.string.password_and_conf_pass_does_not_match), ChangePassword.this);
                } else if (newpassword.getText().toString().trim().equals(oldpassword.getText().toString().trim())) {
                    showAlert(getString(R.string.Old_password_matching), ChangePassword.this);
                } else if (!(SaveSharedPreference.passwordHash(oldpassword.getText().toString()).equals(SaveSharedPreference.getPassword(DashBoardActivity._mContext)))) {

                    showAlert("Old password does not matching ", ChangePassword.this);
                } else {
                    // The request runs only when the device is online and a non-empty LoginUserId
                    // is stored; otherwise no task starts.
                    if (obj.isConnectingToInternet()) {
                        if (CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId") != null &&
                                !CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId").equalsIgnoreCase("")) {
                            new changePassword().execute();
                        }
                    } else {
                        // When offline, this dialog is shown instead of sending the request.
                        CommonUtils.alertDialogMoveTologinScreen("", "Internet is not available", (Activity) DashBoardActivity._mContext);

                    }
                }
                break;
        }
    }

    private boolean isValidPassword(String password) {
        // at least one lowercase letter, one uppercase letter, one digit and one of @#$%^&*, 8 to 50 characters
        String PASSWORD_PATTERN = "((?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@#$%^&*]).{8,50})";

        // The lookaheads each require one character of a class somewhere in the text, and
        // matches() makes .{8,50} cover the whole string. So "Abcdef1@" passes, "abcdef1@" fails
        // (no upper case), and "Ab1@x" fails (5 characters).
        Pattern pattern1 = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher1 = pattern1.matcher(password);
        return matcher1.matches();


    }


    /**
     * Builds a non-cancelable dialog that shows the message. Its button's action depends on the
     * message text itself, so this method serves both plain errors and the success path.
     */
    private void showAlert(String string, final ChangePassword changePassword) {
        final Dialog dialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_password);
        LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolorchange);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));
        Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
        messagevalue.setText(string);
        // Display the custom alert dialog on interface
        dialog.setCancelable(false);
        // The layout params are copied from the window and applied with setAttributes, so the
        // dialog spans the full width and wraps its content height.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        wmlp.gravity = Gravity.CENTER;
        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
                // Success is recognised by this substring of the message. The text passed in
                // changePassword.onPostExecute must keep this phrase, or no logout will start.
                if (string.contains("Password has been changed successfully")) {
                    if (obj.isConnectingToInternet()) {
                        if (CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId") != null &&
                                !CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId").equalsIgnoreCase("")) {
                            // LogOut runs only when online and LoginUserId is still stored,
                            // mirroring the guard in onClick.
                            new LogOut().execute();
                        }
                    } else {
                        CommonUtils.alertDialogMoveTologinScreen("", getString(R.string.internet_is_not_working_are_you_sure_want_to_logout), (Activity) DashBoardActivity._mContext);
                    }
                    // The dialog is dismissed in both branches, whether or not a logout started.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();


                }
            }
        });
        dialog.show();

    }

    /**
     * This variant has the same look, but its button only dismisses the dialog and never starts a
     * logout.
     */
    private void showAlert1(String string, final ChangePassword changePassword) {
        final Dialog dialog = new Dialog(DashBoardActivity._mContext, R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_password);
        LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolorchange);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));
        Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
        messagevalue.setText(string);
        // Display the custom alert dialog on interface
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        wmlp.gravity = Gravity.CENTER;
        dialog.show();
        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetStatus obj = new InternetStatus(DashBoardActivity._mContext);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A raw AsyncTask whose result is ignored; onPostExecute reads the shared fields instead.
     */
    private class LogOut extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is dismissed at the start of onPostExecute.
            progressDialog = ProgressDialog.show(DashBoardActivity._mContext, "", "please_wait..........");
            // ProfileuserAdapter.StudentID is used as the logout user when it is set; otherwise
            // the first stored user id is used.
            if (ProfileuserAdapter.StudentID != null && !ProfileuserAdapter.StudentID.equals("")) {
                Request = "https://erp.school-portal.example/schoolerp/mobileapp/services/web_services.php?action=logout&userID=" + ProfileuserAdapter.StudentID;
            } else {
                Request = "https://erp.school-portal.example/schoolerp/mobileapp/services/web_services.php?action=logout&userID=" + SaveSharedPreference.getFirstUserId(DashBoardActivity._mContext);

            }
            System.out.println("=====" + Request);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // responseCode is reset first, so a network or JSON exception leaves it null and
            // onPostExecute takes the error branch.
            responseCode = null;
            try {
                UrlConstants urlConstant = new UrlConstants();
                jobj = urlConstant.getJSONFromUrl(Request);

                responseCode = jobj.getString("responseCode");
                ResponceMessage = jobj.getString("responseMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is only passed on to onPostExecute, which does not use it.
            return params;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // Only the string "200" counts as success. Clearing LoginUserId makes later guards
            // that need a non-empty id fail.
            if (responseCode != null && responseCode.equals("200")) {
                CommonUtils.savePreferences(DashBoardActivity._mContext, "LoginUserId", "");
                CommonUtils.savePreferences(DashBoardActivity._mContext, "LoginUserType", "");
                CommonUtils.savePreferences(DashBoardActivity._mContext, "pref_student details", "");
                Intent i = new Intent(DashBoardActivity._mContext, LoginScreen.class);
                // FLAG_ACTIVITY_CLEAR_TOP is set on the intent that opens LoginScreen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {
                // The alert shows whatever ResponceMessage holds, which after an exception is the
                // value an earlier task left there.
                CommonUtils.showAlert(ResponceMessage, DashBoardActivity._mContext);
            }
        }
    }

    /**
     * Sends the new password for the stored LoginUserId. It runs only after onClick's checks pass.
     */
    private class changePassword extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Uri.encode keeps characters such as & and # in the password from breaking the query
            // string; for example "Abc1&xyz" is sent as "Abc1%26xyz".
            Request = "https://erp.school-portal.example/schoolerp/mobileapp/services/web_services.php?action=changePassword&userID=" + CommonUtils.getPreferences(DashBoardActivity._mContext, "LoginUserId") + "&password=" + Uri.encode(newpassword.getText().toString().trim());
            // the password is masked before logging
            System.out.println("=====" + Request.replaceAll("password=[^&]*", "password=****"));
        }

        @Override
        protected Object doInBackground(Object[] params) {

            UrlConstants urlConstant = new UrlConstants();
            // getJSONFromUrl may give null; that case is handled in onPostExecute rather than
            // here.
            jobj = urlConstant.getJSONFromUrl(Request);
            Log.e("Request", "Request" + Request.replaceAll("password=[^&]*", "password=****"));
            return jobj;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            try {
                // A null reply shows a generic message, and the early return keeps the getString
                // calls below from running on null.
                if (jobj == null) {
                    showAlert("Unable to change password. Please try again.", ChangePassword.this);
                    return;
                }
                // getString throws JSONException when a key is missing. The catch below then shows
                // no alert at all.
                responseCode = jobj.getString("responseCode");
                ResponceMessage = jobj.getString("responseMessage");

                if (responseCode != null && responseCode.equals("200")) {
                    // This message contains the phrase showAlert tests for, so closing it starts
                    // the logout.
                    showAlert("Password has been changed successfully. Kindly login with the new password to validate the change.", ChangePassword.this);
                } else {
                    showAlert(ResponceMessage, ChangePassword.this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
