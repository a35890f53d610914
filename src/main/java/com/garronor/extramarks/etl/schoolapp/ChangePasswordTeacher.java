/*
 * Lets a teacher change their password. The done button runs a fixed chain of checks on three
 * password fields, and the first failing check shows its message through showAlert. When every
 * check passes and AppConstant.IS_ONLINE is set, the changePassword AsyncTask runs: onPreExecute
 * reads the fields on the UI thread, doInBackground posts JSON to the server, and onPostExecute
 * reports the outcome through showAlert. The task and the fragment share the Request and jobj
 * fields. showAlert's button recognises the success text and sends the user to LoginScreen, or to
 * a logout prompt when there is no internet.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.RenviVex.extramarks.tle.InternetStatus;
import com.RenviVex.utils.CommonUtils;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.extramarks.solitaire.R;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChangePasswordTeacher extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Parsed server reply, written by the background task and read by onPostExecute; null there
     * means nothing usable came back.
     */
    JSONObject jobj;
    /**
     * Endpoint URL, rebuilt in onPreExecute on every run, so a server address changed elsewhere
     * since the last run is picked up.
     */
    String Request = "";
    String responseCode;
    String student_profile;
    FrameLayout fmt;
    LinearLayout linearLayout;
    TextView menuvalue;
    ArrayList<String> rowItems;
    ArrayList<Integer> rowImage;
    public ArrayList<HashMap<String, String>> student_array = new ArrayList<>();
    Button btn_slider;
    ProgressDialog progressDialog;
    String ResponceMessage;
    private Button done;
    private EditText oldpassword, newpassword, conformpassword;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_change_password_teacher, container, false);
        // Must run after view is inflated, because initializeViews looks its widgets up through
        // view.
        initializeViews();
        return view;
    }
    private void initializeViews() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar colour is only supported on lollipop and above
            getActivity ().getWindow().setStatusBarColor(getResources().getColor(R.color.change_password_primary));
        }
        // The cast requires these ids to be ShowHidePasswordEditText widgets in the layout,
        // otherwise a ClassCastException is thrown here.
        oldpassword = (ShowHidePasswordEditText) view.findViewById(R.id.etoldpassword);
        newpassword = (ShowHidePasswordEditText) view.findViewById(R.id.etnewpassword);
        conformpassword = (ShowHidePasswordEditText) view.findViewById(R.id.etconformpassword);
        done = (Button) view.findViewById(R.id.btdone);
        done.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btdone:
                // Checks run in order and only the first failure is reported; for example, an
                // empty old password is reported even when the new one is also invalid.
                if (oldpassword.getText().toString().trim().length()==0) {
                    showAlert(getString(R.string.please_enter_oldpassword));
                }
                else if(newpassword.getText().toString().trim().length()==0){
                    showAlert(getString(R.string.please_enter_new_paasword));
                }
                else if(!ChangePasswordTeacher.this.isValidPassword(newpassword.getText().toString())){
                    showAlert(getString(R.string.it_should_contain_a_letter_in_upper_case_));
                }
                else if(conformpassword.getText().toString().trim().isEmpty()){
                    showAlert(getString(R.string.pleasae_enter_confirm_password));
                }
                else if(!newpassword.getText().toString().trim().equals(conformpassword.getText().toString().trim())){
                    showAlert(getString(R.string.password_and_conf_pass_does_not_match));
                }
                else if(newpassword.getText().toString().trim().equals(oldpassword.getText().toString().trim())){
                    showAlert(getString(R.string.Old_password_matching));
                }
                else if(!oldpassword.getText().toString().equals(MainDashBord.prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.PASSWORD))){
                    showAlert("Old password does not matching ");
                }
                else{
                    // When IS_ONLINE is false the click ends here without any message.
                    if(AppConstant.IS_ONLINE ) {
                        try {
                            ChangePasswordTeacher.changePassword task = new ChangePasswordTeacher.changePassword();
                            // From Honeycomb on, the task runs on the thread pool so it does not
                            // queue behind other AsyncTasks on the serial default executor.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                task.execute();
                            }
                        }catch (Exception e){
                            System.out.print("Exception....");
                        }
                    }

                }
                break;
        }
    }
    /**
     * Needs at least one lowercase letter, one uppercase letter, one digit and one of @#$%^&*,
     * with 8 to 50 characters in total; matches() tests the whole string, so "Abcdef1@" passes,
     * "abcdef1@" fails for lack of an uppercase letter, and 51 characters fail.
     */
    private  boolean isValidPassword(String password){
        String PASSWORD_PATTERN = "((?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@#$%^&*]).{8,50})";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }
    private void showAlert(final String message) {

        // Built on MainDashBord._mContext rather than on this fragment's activity.
        final Dialog dialog = new Dialog(MainDashBord._mContext,
                R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_password);
        LinearLayout linearbg= (LinearLayout) dialog.findViewById(R.id.alertbgcolorchange);
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));
        Button yesoperation = (Button) dialog
                .findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
        messagevalue.setText(message);

        // Not cancelable, so only the yes button closes it.
        dialog.setCancelable(false);

        // Stretches the dialog to full width with content height.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        lp.gravity = Gravity.CENTER;

        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetStatus internetStatus = new InternetStatus(MainDashBord._mContext);
                // The action is chosen by matching text, so the success message in onPostExecute
                // must keep containing this phrase or the redirect to login stops.
                if(message != null && message.contains("Password has been changed successfully")) {
                    if(internetStatus.isConnectingToInternet()) {
                        try {
                            Intent intnet = new Intent(MainDashBord._mContext, LoginScreen.class);
                            // CLEAR_TOP finishes any activities above an existing LoginScreen in
                            // the task.
                            intnet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ChangePasswordTeacher.this.startActivity(intnet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // Offline after success: the shared logout prompt is shown instead of
                        // opening the login screen.
                        CommonUtils.alertDialogMoveTologinScreen("", ChangePasswordTeacher.this.getString(R.string.internet_is_not_working_are_you_sure_want_to_logout),(Activity) MainDashBord._mContext);
                    }
                }
                // Reached on every path, so the dialog always closes.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    private class changePassword extends AsyncTask {
        String new_pass;
        String change_pass;
        String conf_pass;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Request= JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH+JsonConstants.CHANGE_PASSWORD;
            jobj = null;
            // Field text is copied here on the UI thread because doInBackground must not touch
            // views.
            new_pass=newpassword.getText().toString();
            change_pass=oldpassword.getText().toString();
            conf_pass=conformpassword.getText().toString();
            System.out.println("====="+Request);
        }
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                JSONObject jsonObject=new JSONObject();
                // Payload keys are user_id, old_password, new_password and token; the token comes
                // from shared_pre_auth/auth_access_token.
                jsonObject.put("user_id",MainDashBord.prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,AppConstant.USER_ID));
                jsonObject.put("old_password",change_pass);
                jsonObject.put("new_password", new_pass);
                jsonObject.put("token", MainDashBord.prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth","auth_access_token"));
                HttpConnector jParser= new HttpConnector(Request, AppController.mInstance);
                String result = jParser.postData(jsonObject, Request);
                // A null result or unparseable text leaves jobj null, because the constructor
                // throws before assignment; onPostExecute then shows the retry message.
                if (result != null) {
                    jobj= new JSONObject(result);

                }
                Log.e("Request","Request"+result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute reads the jobj field rather than this return value.
            return jobj;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                if (jobj == null) {
                    showAlert("Unable to change password. Please try again.");
                    return;
                }
                // The code comes from the response_status object, and "200" in any letter case
                // counts as success.
                String status = JsonConstants.getResponseCode(jobj.optJSONObject("response_status"));
                if (status != null && status.equalsIgnoreCase("200"))
                {
                    showAlert("Password has been changed successfully. Kindly login with the new password to validate the change.");
                } else {
                    // Otherwise the returned status value itself becomes the alert text.
                    showAlert(status);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
