/*
 * Shows a splash layout with two animations and, after a 1.5-second delay, checks connectivity
 * before asking the server for school details in a background task. If there is no connection, or
 * the request fails, a blocking alert is shown whose only button kills the process. A "200"
 * response leads on to the dashboard when a login user type is stored, and to the login screen
 * otherwise, passing the school logo and name as extras. If the server sets IsUpdateApp to "1", an
 * upgrade dialog opens the store listing and then ends the process instead. The task's fields
 * Request and jobj carry state between its background and UI-thread steps, and onCreate clears the
 * static student selection held in ProfileuserAdapter.
 */
package com.RenviVex.extramarks.tle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;
import com.extramarks.solitaire.R;

import org.json.JSONObject;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds before the connectivity check runs: 1500 ms, that is 1.5 seconds of
     * splash.
     */
    private static int SPLASH_TIME_OUT = 1500;
    ProgressDialog progressDialog;
    /**
     * Request is set in onPreExecute and read in doInBackground; the other strings are filled from
     * the response in onPostExecute.
     */
    String Request = "", responseCode = "", ResponceMessage = "", schoolname, IsUpdateApp;
    String schoollogo;
    private Context context;
    /**
     * Response of the school-details request, written on the background thread and read back in
     * onPostExecute.
     */
    JSONObject jobj;
    public static boolean DoAnimation = false;
    ImageView imgSpash;
    RelativeLayout relativemain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        relativemain = (RelativeLayout) findViewById(R.id.relativemain);
        imgSpash = (ImageView) findViewById(R.id.imgSpash);
        DoAnimation = true;
        new Enumexample();
        Enumexample.main();
        // Only a missing animation resource is caught here; the delayed connectivity check below
        // is scheduled outside this try, so it runs either way.
        try {

            Animation zoom_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            // setAnimation only attaches the zoom-in to the root layout, while the image's
            // animation below is started at once with startAnimation.
            relativemain.setAnimation(zoom_in);


            Animation HyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_jump);
            imgSpash.startAnimation(HyperspaceJumpAnimation);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        // The Handler is created on the main thread, so run() executes there after
        // SPLASH_TIME_OUT, which is where AsyncTask.execute must be called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InternetStatus internetStatus = new InternetStatus(SplashScreen.this);

                // The check decides between starting the fetch and showing the exit-only alert;
                // nothing here retries a failed check.
                if (internetStatus.isConnectingToInternet()) {
                    new schoolnameAsync().execute();
                } else {
                    showAlert1(getString(R.string.seems_like_you_are_not_connected), SplashScreen.this);
                }
            }
        }, SPLASH_TIME_OUT);


        // Clear any previously selected student
        try {
            // Reset to empty strings rather than null, because the home, profile and fee screens
            // call StudentSelected.equals(""), which throws on null.
            ProfileuserAdapter.StudentID = "";
            // This runs straight away in onCreate, before the delayed fetch, so the next screen
            // always starts with no student selected.
            ProfileuserAdapter.StudentSelected = "";
            ProfileuserAdapter.StudentName = "";
            ProfileuserAdapter.StudentImage = "";
            ProfileuserAdapter.ClassTeacher = "";
            ProfileuserAdapter.Adm_no = "";
            ProfileuserAdapter.studentClass = "";
            ProfileuserAdapter.studentSection = "";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alert for the no-connection and failed-request cases. It cannot be cancelled, and its only button kills the
     * process. The splashScreen parameter is not read.
     */
    private void showAlert1(String text, final SplashScreen splashScreen) {
        final Dialog dialog = new Dialog(SplashScreen.this, R.style.custom_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_login);
        LinearLayout linearbg = (LinearLayout) dialog.findViewById(R.id.alertbgcolor);
        // The background colour is set from code on the layout's alertbgcolor container, over the
        // transparent window background set above.
        linearbg.setBackgroundColor(getResources().getColor(R.color.white));

        Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
        TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
        messagevalue.setText(text);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();
        // lp is the window's own attribute object; the width is set to MATCH_PARENT so the dialog
        // spans the screen width, and the height fits its content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        lp.gravity = Gravity.CENTER;
        dialog.show();

        yesoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the process is killed; there is no path from this
                // alert back into the app.
                dialog.dismiss();
                final int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
        });

        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Back on the splash ends the whole process rather than returning to an earlier screen.
        final int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        super.onBackPressed();
    }

    /**
     * Raw AsyncTask: onPostExecute ignores its argument and reads the jobj field instead; a
     * progress dialog covers the time between the pre and post steps.
     */
    private class schoolnameAsync extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissed first thing in onPostExecute, whatever the outcome of the request.
            progressDialog = ProgressDialog.show(context, "", "Please Wait..........");
            // Fixed request with the schoolname action and no user parameters.
            Request = "https://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=schoolname";
            System.out.println("=====" + Request);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                UrlConstants urlConstants = new UrlConstants();
                // On any exception jobj keeps its earlier value, null on first run, and
                // onPostExecute then shows an alert whose button closes the app.
                jobj = urlConstants.getJSONFromUrl(Request);
                Log.e("Request", "Request" + Request);


            } catch (Exception e) {
                e.printStackTrace();

            }
            // This return value reaches onPostExecute as o, but only the jobj field is read there.
            return jobj;

        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            super.onPostExecute(o);

            // A null jobj means nothing was fetched, which leads to the generic alert in the else
            // branch.
            if (jobj != null) {
                try {
                    // org.json optString returns "" for a missing key, so a response without
                    // responseCode gets "" and falls through to the alert; for example,
                    // {"responseCode":"500","responseMessage":""} shows the fallback text.
                    responseCode = jobj.optString("responseCode");
                    ResponceMessage = jobj.optString("responseMessage");
                    schoollogo = jobj.optString("schoolLogo");
                    schoolname = jobj.optString("schoolName");
                    IsUpdateApp = jobj.optString("IsUpdateApp");
                    // Any responseCode other than "200" shows the server message in an alert.
                    if (responseCode != null)
                        if (responseCode.equals("200") == true) {
                            Intent myIntent;

                            // A stored, non-empty LoginUserType counts as logged in, so the
                            // dashboard is chosen; otherwise the login screen is chosen.
                            if (CommonUtils.getPreferences(context, "LoginUserType") != null && !CommonUtils.getPreferences(context, "LoginUserType").equals("")) {
                                myIntent = new Intent(context, DashBoardActivity.class);
                            } else {
                                myIntent = new Intent(context, LoginScreen.class);
                            }
                            // A missing IsUpdateApp key reads as "", so only an explicit "1"
                            // blocks navigation; on that path myIntent is built but never started.
                            if (IsUpdateApp.equals("1")) {


                                final Dialog dialog = new Dialog(context, R.style.custom_dialog_theme);
                                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.playstore_checkapp);

                                Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
                                TextView messagevalue = (TextView) dialog.findViewById(R.id.delete);
                                messagevalue.setText("You are using an older version app,Please Upgrade your app");
                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                Window window = dialog.getWindow();
                                lp.copyFrom(window.getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                window.setAttributes(lp);
                                lp.gravity = Gravity.CENTER;
                                dialog.show();
                                // The dialog cannot be cancelled, so the upgrade button is the
                                // only way out of it.
                                dialog.setCancelable(false);
                                yesoperation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            try {
                                                // The market: scheme opens a store app; if no
                                                // activity handles it, ActivityNotFoundException
                                                // switches to the web listing.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.RenviVex.extramarks.tle")));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.RenviVex.extramarks.tle")));
                                            }
                                            // One second after the store opens, the dialog is
                                            // dismissed, the activity finished and the process
                                            // killed, so the app does not go on past the splash.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    dialog.dismiss();
                                                    finish();

                                                    int pid = android.os.Process.myPid();
                                                    android.os.Process.killProcess(pid);

                                                }
                                            }, 1000);
                                        } catch (Exception e) {
                                            // Reached if the web fallback also has no handler; the
                                            // dialog closes and no navigation follows, leaving the
                                            // splash on screen.
                                            dialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                try {
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (myIntent != null) {
                                    // The school logo and name go to the next screen as extras
                                    // with the same key names used in the response.
                                    myIntent.putExtra("schoolLogo", schoollogo);
                                    myIntent.putExtra("schoolName", schoolname);
                                    startActivity(myIntent);
                                    // finish() removes the splash from the back stack, so Back on
                                    // the next screen does not return here.
                                    finish();
                                }
                            }
                        }
                        else
                            showAlert1(ResponceMessage.equals("") ? "Something went wrong, please try again later." : ResponceMessage, SplashScreen.this);
                } catch (Exception e) {
                    // Exceptions here are only printed; the progress dialog is already gone, and
                    // the splash stays with no alert.
                    e.printStackTrace();
                }
            } else {
                // A null response gets the same generic text used when the server sends an empty
                // responseMessage.
                showAlert1("Something went wrong, please try again later.", SplashScreen.this);
            }

        }
    }




}
