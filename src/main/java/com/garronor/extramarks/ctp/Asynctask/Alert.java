/*
 * A custom dialog shows a message with up to two text buttons. The string key given to a
 * constructor decides twice what happens: in onCreate it sets which buttons are visible and how
 * they are labelled, and in onClick it sets what follows once the right or left button has
 * dismissed the dialog. Depending on the key, the follow-up ends or backgrounds the dashboard
 * activity, returns to the login screen, deletes a file whose path is the key, or adds a poll
 * report fragment. An int action code from one constructor is checked before any key. The static
 * alert field tracks one live Alert, and the dismiss listener frees it again.
 */
package com.garronor.extramarks.ctp.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.RenviVex.utils.CommonUtils;
import com.garronor.extramarks.ctp.metadata.CheckClassSessionMetaData;
import com.garronor.extramarks.ctp.polls.PollReport;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.LoginScreen;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

public class Alert extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView ok;
    private TextView cancelButton;
    private TextView Message;
    /**
     * An empty key means a single OK button, the first branch in onCreate.
     */
    private String msg = "";
    private String checkButtonString = "";
    /**
     * Static, so every Alert shares it. onClick checks it together with the instance key, so the
     * value SDCARD_REMOVE left here makes the right button only dismiss for any Alert whose key
     * matched none of the earlier branches.
     */
    public static String checkButtonStringSDcrad = "";

    /**
     * The action codes are compared in onClick before the key. The default 0 matches neither, so
     * an Alert made without an action falls through to the key branches.
     */
    public static final int ACTION_INTENT_DELETE_FILES = 1;
    public static final int ACTION_INTENT_LOW_BATTERY = 2;
    /**
     * Filled only by the constructors that take a key. Those cast the context to FragmentActivity,
     * so they throw ClassCastException for any other context.
     */
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private CheckClassSessionMetaData classSessionmetaData;
    private boolean updateLocalClassDetailPref = false;


    private int action = 0;
    private String studentId;

    public Alert(Context context) {
        super(context);
        this.context = context;
        // The first Alert built while no Alert is tracked becomes the static alert. Later ones
        // leave the slot as it is.
        if (alert == null) {
            alert = this;
        }
    }

    public Alert(Context context, String msg) {
        super(context);
        if (alert == null) {
            alert = this;
        }
        this.context = context;
        this.msg = msg;
    }

    public Alert(Context context, String msg, String checkOkCalcel) {
        super(context);
        if (alert == null) {
            alert = this;
        }
        this.context = context;
        this.msg = msg;
        this.checkButtonString = checkOkCalcel;
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        // Holds whatever fragment sits in the container at construction time, not at click time.
        fragment = fragmentManager.findFragmentById(R.id.container);
    }

    public Alert(Context context, String message, String checkOkCalcel, CheckClassSessionMetaData data, boolean isOk) {
        super(context);
        if (alert == null) {
            alert = this;
        }
        this.context = context;
        this.msg = message;
        this.checkButtonString = checkOkCalcel;
        this.classSessionmetaData = data;
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.container);
        updateLocalClassDetailPref = isOk;
    }

    /**
     * The student id is read only by the PollReport key, which builds its fragment from it.
     */
    public Alert(Context context, String message, String checkOkCalcel, String studntId) {
        super(context);
        if (alert == null) {
            alert = this;
        }
        this.context = context;
        this.msg = message;
        this.checkButtonString = checkOkCalcel;
        this.studentId = studntId;
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.container);
    }


    /**
     * Chains to the message-only constructor, so the key stays empty. A nonzero action then takes
     * over the right button's handling.
     */
    public Alert(Context context, String msg, int action) {
        this(context, msg);
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is removed and the window background made transparent, so only the
        // custom_alert layout is drawn.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.custom_alert);

        ok = (TextView) findViewById(R.id.button_text_right);
        cancelButton = (TextView) findViewById(R.id.button_text_left);
        // A null key is turned into "" here, so the equalsIgnoreCase calls below cannot throw on
        // it.
        if (checkButtonString == null) {
            checkButtonString = "";
        }

        // These keys, or the password-updated message with its double space, show only the right
        // OK button.
        if (checkButtonString == null || checkButtonString.equalsIgnoreCase("") || checkButtonString.equalsIgnoreCase("Wrong_attacment") || checkButtonString.equalsIgnoreCase("FirstTimeForgetPass") || checkButtonString.equalsIgnoreCase("CheckStudentStartClass") || (checkButtonString.equalsIgnoreCase("ErrorPassword")) || (checkButtonString.equalsIgnoreCase("SuccessPassword")) || (checkButtonString.equalsIgnoreCase("SDCARD_REMOVE")) || msg.contains("Your password updated  successfully")) {
            ok.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        } else if (checkButtonString.equalsIgnoreCase("CANCEL")) {
            cancelButton.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
        } else if (checkButtonString.equalsIgnoreCase("OKCANCEL")) {
            // keeps the layout's default buttons
        } else if (checkButtonString.equalsIgnoreCase("EXIT") || checkButtonString.equalsIgnoreCase("Dashbord_Destroy")) {
            ok.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (checkButtonString.contains("/") && checkButtonString.contains(".")) {
            cancelButton.setVisibility(View.VISIBLE);
        } else if (checkButtonString.equalsIgnoreCase("1") || checkButtonString.equalsIgnoreCase("2") || checkButtonString.equalsIgnoreCase("4") || checkButtonString.equalsIgnoreCase("AppMainPanel")) {
            Log.d("Alert", "Indise check ");
            cancelButton.setText("NO");
            ok.setText("YES");
        } else if (checkButtonString.equalsIgnoreCase("3")) {
            cancelButton.setVisibility(View.GONE);
            ok.setVisibility(View.VISIBLE);
        } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("REMOVEGROUPSTUDENT")) {
            cancelButton.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
        } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("RRMOVEGROUPSTUDENT-1")) {
            cancelButton.setText("NO");
            ok.setText("YES");
        } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("FINISHNOW")) {
            cancelButton.setVisibility(View.GONE);
            ok.setVisibility(View.VISIBLE);
        } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("PollReport")) {
            cancelButton.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            ok.setText("VIEW REPORT");
        }

        Message = (TextView) findViewById(R.id.title);

        Message.setText(msg);
        // setCanceledOnTouchOutside(false) means a tap outside the dialog does not close it. The
        // buttons wired here are the on-screen way out.
        ok.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);

        // If the static slot is already empty at this point, no listener is installed. This
        // dialog's fields are then left set after dismissal.
        if (alert != null) {
            // The listener goes on this dialog. On dismiss it nulls this dialog's fields and frees
            // the static slot if this dialog holds it, so the next Alert becomes the tracked one.
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // onClick reads checkButtonString and msg after its own dismiss() call. Its
                    // branching therefore depends on these fields still being set at that moment.
                    ok = null;
                    cancelButton = null;
                    Message = null;
                    msg = null;
                    checkButtonString = null;
                    studentId = null;
                    fragmentManager = null;
                    fragment = null;
                    classSessionmetaData = null;
                    if (alert == Alert.this) {
                        alert = null;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        // Both buttons dismiss the dialog first and only then act on the action code, key or
        // message.
        switch (v.getId()) {

            case R.id.button_text_right:
                dismiss();
                // ACTION_INTENT_DELETE_FILES only dismisses the dialog.
                if (action == ACTION_INTENT_DELETE_FILES) {
                    //do none
                } else if (action == ACTION_INTENT_LOW_BATTERY) {
                    // On low battery, the dashboard is finished only when FileUtil.isConnected
                    // reports no connection and a dashboard activity exists.
                    if (!(FileUtil.isConnected(context))) {
                        if (MainDashBord.currentActivity != null) {
                            MainDashBord.currentActivity.finish();
                        }
                    }
                } else {
                    if (checkButtonString != null && checkButtonString.contains("/") && checkButtonString.contains(".")) {
                        FileUtil.deleteFile(checkButtonString);
                    } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("OKCANCEL")) {
                        MainDashBord.currentActivity.finish();

                    } else if (checkButtonString.equalsIgnoreCase("EXIT")) {
                        // The task is sent to the background, and the dashboard activity is not
                        // finished.
                        MainDashBord.currentActivity.moveTaskToBack(true);
                    } else if (checkButtonString.equalsIgnoreCase("Dashbord_Destroy")) {

                        // The stored login user type and the static USER_TYPE are cleared first. A
                        // failure here is only printed, and the move to the login screen still
                        // happens.
                        try {
                            CommonUtils.savePreferences(context, "LoginUserType", "");
                            AppConstant.USER_TYPE = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The login screen is started with CLEAR_TOP, then the dashboard itself is
                        // finished.
                        Intent intent = new Intent(MainDashBord.currentActivity, LoginScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MainDashBord.currentActivity.startActivity(intent);
                        MainDashBord.currentActivity.finish();

                    } else if ((checkButtonStringSDcrad != null && checkButtonStringSDcrad.equalsIgnoreCase("SDCARD_REMOVE")) || (checkButtonString != null && checkButtonString.equalsIgnoreCase("SuccessPassword")) || (checkButtonString != null && checkButtonString.equalsIgnoreCase("REMOVEGROUPSTUDENT")) || (checkButtonString != null && checkButtonString.equalsIgnoreCase("DELETE_GROUP_FROM_LONG_TAB"))) {


                    } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("TERMANDCONDITIONS")) {
                        // TERMANDCONDITIONS finishes the activity passed as context, so that
                        // context must be an Activity. It also marks the user as not logged in.
                        System.out.println("finsish");
                        ((Activity) context).finish();
                        AppConstant.IS_USER_LOGGINED = false;

                    } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("FirstTimeForgetPass")) {

                    } else if (msg != null && msg.equalsIgnoreCase("Network connection error")) {
                        MainDashBord.currentActivity.finish();

                    } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("FINISHNOW")) {
                        if (MainDashBord.currentActivity != null) {
                        }
                    } else if ((msg != null && msg.contains("Your password updated successfully.")) || (msg != null && msg.contains("Attend class will only work in online mode"))) {

                    } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("PollReport")) {
                        // The report fragment is added on top of the container and put on the back
                        // stack, so Back returns to the screen beneath it.
                        PollReport frag = PollReport.newInstance(studentId);
                        MainDashBord.currentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .addToBackStack(null)
                                .add(R.id.container, frag).commit();
                    }
                }
                break;
            case R.id.button_text_left:

                dismiss();
                // On the left button, these keys only dismiss.
                if ((checkButtonString != null && checkButtonString.equalsIgnoreCase("AppMainPanel")) || (checkButtonString != null && checkButtonString.equalsIgnoreCase("TERMANDCONDITIONS"))) {

                } else if (checkButtonString != null && checkButtonString.equalsIgnoreCase("REMOVEGROUPSTUDENT")) {
                    System.out.println("from selecte_group adapter on remove button click");

                } else {
                    // For any other key, the left button finishes the dashboard only for the
                    // unregistered-tablet message. Every other message just dismisses.
                    if (msg.equalsIgnoreCase("This tablet is not registered. You can register the tablet in the School network only")) {
                        MainDashBord.currentActivity.finish();
                    }
                }
                break;
        }
    }

    public static Alert alert;

    /**
     * Copies the class, section and subject names from the CLASS_SECTION_DETAILS_BACKUP group back
     * into CLASS_SECTION_DETAILS, one key at a time.
     */
    public void resetClassDetailsPref() {
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);

        String classNamePrevious = sharedPrefUtil.fetch_Single_Value_From_SPF("CLASS_SECTION_DETAILS_BACKUP", "Class_Complere_Name");
        String sectionNamePrevious = sharedPrefUtil.fetch_Single_Value_From_SPF("CLASS_SECTION_DETAILS_BACKUP", "Section_Complere_Name");
        String subjectNamePrevious = sharedPrefUtil.fetch_Single_Value_From_SPF("CLASS_SECTION_DETAILS_BACKUP", "Subject_Complere_Name");

        sharedPrefUtil.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS", "Class_Complere_Name", classNamePrevious);
        sharedPrefUtil.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS", "Section_Complere_Name", sectionNamePrevious);
        sharedPrefUtil.insert_Single_Value_In_SPF("CLASS_SECTION_DETAILS", "Subject_Complere_Name", subjectNamePrevious);
    }


    /**
     * Only delegates to Dialog. The cleanup happens in the dismiss listener set in onCreate.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
