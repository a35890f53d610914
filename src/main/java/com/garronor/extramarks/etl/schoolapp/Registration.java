/*
 * Runs a self-registration screen with one form for students and one for staff. On start it sends
 * a ResultReceiver to the NetworkCheck service. When the reply reports the backend as live, the
 * receiver acts on valueFor: "loadSchoolData" starts GetSchoolData, which fills both school
 * spinners. Picking a school starts the board and class-section fetches that fill the remaining
 * spinners. The submit button sets valueFor to "register", validates the visible form and runs the
 * network check again, after which the receiver starts the student or staff post and a success
 * dialog shows the returned credentials before going to LoginScreen. The spinner callbacks,
 * validators and post tasks all share the String selection fields and the register flag.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.adapters.SpinnerItemClickable;
import com.garronor.extramarks.ctp.metadata.SchoolData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.srodrigo.androidhintspinner.HintAdapter;
import me.srodrigo.androidhintspinner.HintSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, the activity implements FetchValue, whose returnValue expects a
 * "label:id" string for a school choice; the other two FetchValue callbacks are empty here.
 */
public class Registration extends FragmentActivity implements View.OnClickListener, FetchValue {
    /**
     * Student inputs (admission number, name, email, mobile) and staff inputs (name, email,
     * mobile, staff code) are bound in onCreate and read again when a post payload is built.
     */
    EditText edt_adm_no, name, email, number, staffName, staffEmail, mobNumStaff,edt_name,
            staffCode;
    /**
     * Custom spinner for the student school list; GetSchoolData attaches a hint adapter to it once
     * the school list arrives.
     */
    SpinnerItemClickable SpnSchool;
    /**
     * The board, section and gender spinners only get adapters at run time, through HintSpinner,
     * so their choices exist only after the matching data or onCreate setup.
     */
    Spinner spinnerBoard, spinnerSection, spinnerGenderStudent, spinnerGenderStaff, SpnSchoolStaff;
    /**
     * The two date-of-birth views are TextViews used as click targets; their text is set only by
     * the date pickers and is then validated and posted as "dob".
     */
    TextView dob, dob_teacher, selectSchool;
    RadioButton rbMale, rbFemale;
    Button teacher_button, student_button;
    Spinner spnUser;
    PopupMenu schoolnamePopup;
    /**
     * Mode flag read by NetworkReceiver. onCreate sets "loadSchoolData" so the first network
     * result loads schools. Submit sets "register", and from then on any result takes the
     * registration branch.
     */
    String valueFor = "";
    /**
     * The gender labels are copied from the gender spinners' callbacks and sent as the "gender"
     * field of the student and staff posts.
     */
    String GenderOfStudent = "";
    String GenderOfStaff = "";
    /**
     * Shared school id. The student spinner, the staff spinner and returnValue all write it, so
     * the latest pick on either form wins. Both posts and the class-section request send it, and
     * both validators compare it with a placeholder label.
     */
    String SchoolId = "";
    /**
     * Set only by the student school spinner; checkValidation rejects the form while it is still
     * empty.
     */
    String SchoolName = "";
    /**
     * Board_id and Board_name come from GetBoardData's spinner; Board_id is sent as "board_id" in
     * the student post.
     */
    String Board_id = "";
    String Board_name = "";
    String Class_id = "";
    String Class_name = "";
    /**
     * Filled by the class-section spinner; the student post sends Section_Name, not the id, as
     * "class_section".
     */
    String Section_Id = "";
    String Section_Name = "";
    /**
     * Written by the staff school spinner; checkValidationTeacher requires StaffSchoolName to be
     * non-empty.
     */
    String StaffSchoolId = "";
    String StaffSchoolName = "";
    ImageView close_registration;
    /**
     * onCreate fills this with three user-type labels.
     */
    ArrayList<String> userType = new ArrayList<String>();
    ArrayList<String> genderStudent = new ArrayList<String>();
    ArrayList<String> genderStaff = new ArrayList<String>();
    SharedPrefUtil prefUtils;
    /**
     * Replaced wholesale, not merged. GetSchoolData swaps in a fresh list of schools before
     * fetching, and GetBoardClassSectionData later swaps in its class rows. Its contents depend on
     * which task finished last.
     */
    ArrayList<SchoolData> school_data;
    RelativeLayout layoutTeacher, layoutStudent, mainLayout;
    FrameLayout frameMain;
    /**
     * Active form: 0 is the student form (the default) and 1 is the staff form. The tab buttons
     * toggle it, and both onClick and NetworkReceiver read it to pick the validator and the post
     * task.
     */
    int register = 0;
    /**
     * Static handle to the running activity, set in onCreate. Adapters, toasts, snackbars and
     * progress dialogs use it as their Context, so it must be assigned before any of them are
     * created.
     */
    public static Registration _mContext;
    /**
     * Pattern used only to parse a date already shown in a date-of-birth field back into a
     * Calendar. Text that does not match makes the picker open on today instead.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Wires both forms, sets up the gender spinners and triggers the first network check, which
     * leads on to loading the school list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.registration_nav_bar));
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.registration_nav_bar));
        }
        edt_adm_no = (EditText) findViewById(R.id.edt_adm_no);
        name = (EditText) findViewById(R.id.edt_name);
        dob = (TextView) findViewById(R.id.student_edt_txt_dob);
        email = (EditText) findViewById(R.id.edt_txt_email_student);
        number = (EditText) findViewById(R.id.edt_txt_mobile_number_student);
        SpnSchool = (SpinnerItemClickable) findViewById(R.id.spinnerSchool);
        spinnerBoard = (Spinner) findViewById(R.id.spinnerBoard);
        spinnerSection = (Spinner) findViewById(R.id.spinnerSection);
        spinnerGenderStudent = (Spinner) findViewById(R.id.spinnerGender);
        mainLayout = (RelativeLayout) findViewById(R.id.cv2);

        // R.id.buttonlogin is the submit button; its click is handled by the "buttonlogin" case in
        // onClick.
        Button buttonForget = (Button) findViewById(R.id.buttonlogin);
        buttonForget.setOnClickListener(this);

        staffCode = (EditText) findViewById(R.id.etd_staff_code);
        staffName = (EditText) findViewById(R.id.staffName);
        dob_teacher = (TextView) findViewById(R.id.staff_edt_txt_dob);
        staffEmail = (EditText) findViewById(R.id.edt_txt_email_staff);
        mobNumStaff = (EditText) findViewById(R.id.edt_txt_mobile_number_Staff);
        SpnSchoolStaff = (Spinner) findViewById(R.id.spinnerSchoolstaff);
        spinnerGenderStaff = (Spinner) findViewById(R.id.spinnerGenderStaff);
        rbMale = (RadioButton) findViewById(R.id.rb_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_female);
        layoutTeacher = (RelativeLayout) findViewById(R.id.layoutTeacher);
        layoutStudent = (RelativeLayout) findViewById(R.id.layoutStudent);
        frameMain = (FrameLayout) findViewById(R.id.frameMain);
        teacher_button = (Button) findViewById(R.id.teacher_button);
        student_button = (Button) findViewById(R.id.student_button);
        spnUser = (Spinner) findViewById(R.id.spinnerUser);
        close_registration = (ImageView) findViewById(R.id.close_registration);
        // Going back to LoginScreen and calling finish() removes this screen from the back stack,
        // so Back from login does not return here.
        close_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Registration.this, LoginScreen.class);
                startActivity(intent);
                finish();
            }
        });

        // Switches to the staff form: hides the student layout, slides the staff layout in and
        // swaps the tab styles. Setting register to 1 routes the next submit to
        // checkValidationTeacher and PostRegistrationTeacher.
        teacher_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutStudent.setVisibility(View.GONE);
                Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up);
                layoutTeacher.startAnimation(slide_up);

                layoutTeacher.setVisibility(View.VISIBLE);
                teacher_button.setBackgroundResource(R.drawable.button_top_padding);
                teacher_button.setTextColor(Color.WHITE);
                student_button.setBackgroundResource(R.drawable.button_press_padding);
                student_button.setTextColor(Color.BLACK);
                register = 1;
            }
        });
        // Mirror of the staff tab. Setting register back to 0 sends the next submit through the
        // student validator and post.
        student_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTeacher.setVisibility(View.GONE);
                Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up);
                layoutStudent.startAnimation(slide_up);
                layoutStudent.setVisibility(View.VISIBLE);
                teacher_button.setBackgroundResource(R.drawable.button_press_padding);
                teacher_button.setTextColor(Color.BLACK);
                student_button.setBackgroundResource(R.drawable.button_top_padding);
                student_button.setTextColor(Color.WHITE);
                register = 0;
            }
        });

        // Starting with an empty date makes the student picker open on today, and checkValidation
        // treats the date as missing until one is picked.
        try {
            new Date();
            dob.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // GetBoardClassSectionData reads the auth token through prefUtils, so this must be set
        // before any school is chosen.
        prefUtils = new SharedPrefUtil(this);
        dob.setOnClickListener(this);
        dob_teacher.setOnClickListener(this);
        _mContext = this;
        // valueFor must be set before the service starts, because the receiver reads it when the
        // result comes back. With a null Handler, the receiver runs on whatever thread delivers
        // the result, which is why onReceiveResult hops to the UI thread.
        valueFor = "loadSchoolData";
        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(this, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        startService(msgIntent);

        userType.add("Teacher");
        userType.add("Parent");
        userType.add("Student");

        // The guard always passes here because two labels were just added. The callback stores the
        // chosen label, such as "Female", which PostRegistrationStudnet sends as "gender".
        genderStudent.add("Male");
        genderStudent.add("Female");
        if (genderStudent.size() > 0) {
            try {
                HintSpinner<String> hintSpinnerA = new HintSpinner<>(
                        spinnerGenderStudent,
                        new HintAdapter<>(_mContext, "Select Gender", genderStudent),
                        new HintSpinner.Callback<String>() {
                            @Override
                            public void onItemSelected(int position, String itemAtPosition) {
                                GenderOfStudent = itemAtPosition;
                                MDToast.makeText(_mContext, "Selected " + itemAtPosition, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                            }
                        });
                hintSpinnerA.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same setup for the staff form; the chosen label goes to GenderOfStaff and then into
        // PostRegistrationTeacher's payload.
        genderStaff.add("Male");
        genderStaff.add("Female");
        if (genderStaff.size() > 0) {
            try {
                HintSpinner<String> hintSpinnerA = new HintSpinner<>(
                        spinnerGenderStaff,
                        new HintAdapter<>(_mContext, "Select Gender", genderStaff),
                        new HintSpinner.Callback<String>() {
                            @Override
                            public void onItemSelected(int position, String itemAtPosition) {
                                GenderOfStaff = itemAtPosition;
                                MDToast.makeText(_mContext, "Selected " + itemAtPosition, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                            }
                        });
                hintSpinnerA.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // beforeTextChanged sees the text as it was before the edit. Once the field already holds
        // 16 or more characters, each further edit shows the warning toast. Nothing here stops the
        // input from growing.
        edt_adm_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 15) {
                    // 300 is passed directly as the toast duration argument.
                    MDToast.makeText(Registration.this, "admission number max limit is 16", 300, MDToast.TYPE_INFO).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * onClick function
     **/
    public void onClick(View v) {
        // Handles the submit button and the two date fields; the tab buttons and the close icon
        // have their own listeners.
        switch (v.getId()) {

            case R.id.buttonlogin:
                // valueFor switches to "register" before validation runs, so it stays "register"
                // even when validation fails.
                valueFor = "register";
                // After validation passes, the network check is re-run instead of posting
                // directly; NetworkReceiver then starts the post that matches register.
                if (register == 0) {
                    if (checkValidation()) {
                        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                        Intent msgIntent = new Intent(this, NetworkCheck.class);
                        msgIntent.putExtra("receiver", myResultReceiver);
                        startService(msgIntent);
                    }
                } else if (register == 1) {
                    if (checkValidationTeacher()) {
                        NetworkReceiver myResultReceiver = new NetworkReceiver(null);
                        Intent msgIntent = new Intent(this, NetworkCheck.class);
                        msgIntent.putExtra("receiver", myResultReceiver);
                        startService(msgIntent);
                    }
                }
                break;

            case R.id.student_edt_txt_dob:
                showDatePickerDialog();
                break;
            case R.id.staff_edt_txt_dob:
                showDatePickerTeacher();
                break;
        }
    }

    /**
     * checkValidation function
     **/
    boolean checkValidation() {
        // Checks run in a fixed order, and only the first failure shows a snackbar: all five of
        // name, mobile, email, date and SchoolName must be non-empty, then the school-id check,
        // then a mobile text of exactly 10 characters, then the email pattern.
        boolean check = false;
        if (name.getText().toString().trim().length() > 0 && number.getText().toString().trim().length() > 0 && email.getText().toString().trim().length() > 0
                && dob.getText().toString().trim().length() > 0 && SchoolName.trim().length() > 0) {
            if (!SchoolId.equals("Select school id")) {
                    // number.length() counts the raw text, spaces included, while only the
                    // emptiness test trims it. For example, "987654321 " (nine digits and a space)
                    // passes the length check.
                    if (number.length() == 10) {
                        if (isValidEmail(email.getText().toString().trim())) {
                            check = true;
                        } else {
                            check = false;
                            AppConstant.showSnakBar(_mContext, "Invalid email address!");
                        }
                    } else {
                        check = false;
                        AppConstant.showSnakBar(_mContext, "Invalid phone number!");
                    }
            } else {
                AppConstant.showSnakBar(_mContext, "Please select school!");
            }
        } else {
            check = false;
            AppConstant.showSnakBar(_mContext, "All fields are mendatory!");
        }
        return check;
    }

    /**
     * checkValidationTeacher function
     **/
    boolean checkValidationTeacher() {
        // Same ordering as checkValidation, applied to the staff fields and StaffSchoolName. The
        // school-id test reads the shared SchoolId, which the staff spinner also writes.
        boolean check = false;
        if (staffName.getText().toString().trim().length() > 0 && mobNumStaff.getText().toString().trim().length() > 0 && staffEmail.getText().toString().trim().length() > 0
                && dob_teacher.getText().toString().trim().length() > 0 && StaffSchoolName.trim().length() > 0) {
            if (!SchoolId.equals("Select school id")) {
                    if (mobNumStaff.length() == 10) {
                        if (isValidEmail(staffEmail.getText().toString().trim())) {
                            check = true;
                        } else {
                            check = false;
                            AppConstant.showSnakBar(_mContext, "Invalid email address!");
                        }
                    } else {
                        check = false;
                        AppConstant.showSnakBar(_mContext, "Invalid phone number!");
                    }
            } else {
                AppConstant.showSnakBar(_mContext, "Please select school!");
            }
        } else {
            check = false;
            AppConstant.showSnakBar(_mContext, "All fields are mendatory!");
        }
        return check;
    }


    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Null gives false; otherwise the whole text must match Android's PHONE pattern.
     */
    public final static boolean isValidMobile(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * returnValue function
     **/
    @Override
    public void returnValue(String val) {
        // Expects "name:id". The first part becomes the label and the second becomes SchoolId, so
        // "North:7" sets "North" and "7". A value with no colon throws on index 1, and with extra
        // colons "A:B:7" gives label "A" and id "B".
        System.out.println(val.split(":")[0] + "-----" + val.split(":")[1]);
        selectSchool.setText(val.split(":")[0]);
        SchoolId = val.split(":")[1];
    }

    @Override
    public void returnValueFromDialog(String value, String from) {

    }

    @Override
    public void changeValOfPos(String val, int pos) {
    }


    /**
     * Opens the staff date picker on the date already shown, or on today if the field is empty or
     * fails to parse in yyyy-MM-dd.
     */
    private void showDatePickerTeacher() {

        Calendar calendar = Calendar.getInstance();

        String date = dob_teacher.getText().toString().trim();
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar.setTime(format.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
        }


        // The OnDateSetListener is left empty because the positive button's click handler is
        // replaced after show(), and that handler does the date check.
        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The picker cannot go past the current moment. With cancel and outside-touch disabled,
        // only the dialog buttons can close it.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the button only after show(), so this override has to follow it.
        // Because the handler is replaced, the dialog no longer closes itself on OK; it closes
        // only when dismiss() is called for an accepted date.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePicker datePicker = dialog.getDatePicker();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        int month = datePicker.getMonth();
                        int year = datePicker.getYear();

                        Calendar instance = Calendar.getInstance();
                        int currentDayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
                        int currentMonth = instance.get(Calendar.MONTH);
                        int currentYear = instance.get(Calendar.YEAR);
                        // Compares year, then month (0-based), then day against today, so any date
                        // up to and including today is accepted. For example, with today at month
                        // 5 day 10, picking month 5 day 10 is accepted and month 5 day 11 shows
                        // the error toast.
                        if (year < currentYear) {
                            onDateSetStaff(year, month, dayOfMonth);
                            dialog.dismiss();
                        } else if (year == currentYear) {
                            if (month < currentMonth) {
                                onDateSetStaff(year, month, dayOfMonth);
                                dialog.dismiss();
                            } else if (month == currentMonth) {
                                if (dayOfMonth <= currentDayOfMonth) {
                                    onDateSetStaff(year, month, dayOfMonth);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * showDatePickerDialog function
     **/
    private void showDatePickerDialog() {

        // Student version of the staff picker flow: same preset from the current text, same
        // fallback to today when parsing fails.
        Calendar calendar = Calendar.getInstance();

        String date = dob.getText().toString().trim();
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar.setTime(format.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
        }


        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yearSelected, int monthOfYear, int dayOfMonth) {
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Replacing the OK handler lets a rejected date keep the dialog open so the user can pick
        // again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePicker datePicker = dialog.getDatePicker();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        int month = datePicker.getMonth();
                        int year = datePicker.getYear();

                        Calendar instance = Calendar.getInstance();
                        int currentDayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
                        int currentMonth = instance.get(Calendar.MONTH);
                        int currentYear = instance.get(Calendar.YEAR);
                        // Accepted dates go to onDateSet, which writes the student field, and then
                        // the dialog is dismissed; every later date shows err_date_invalid.
                        if (year < currentYear) {
                            onDateSet(year, month, dayOfMonth);
                            dialog.dismiss();
                        } else if (year == currentYear) {
                            if (month < currentMonth) {
                                onDateSet(year, month, dayOfMonth);
                                dialog.dismiss();
                            } else if (month == currentMonth) {
                                if (dayOfMonth <= currentDayOfMonth) {
                                    onDateSet(year, month, dayOfMonth);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(view.getContext(), R.string.err_date_invalid, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * onDateSet function
     **/
    private void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Passes the month exactly as the DatePicker returns it, which is 0-based, and shows
        // whatever string AppConstant formats.
        dob.setText(AppConstant.getDispFormatedtDate(year, monthOfYear, dayOfMonth));
    }

    /**
     * onDateSetStaff function
     **/
    private void onDateSetStaff(int year, int monthOfYear, int dayOfMonth) {
        dob_teacher.setText(AppConstant.getDispFormatedtDate(year, monthOfYear, dayOfMonth));
    }


    /**
     * PostRegistrationStudnet asycTask
     **/
    private class PostRegistrationStudnet extends AsyncTask<String, Void, String> {
        /**
         * Sends the student form to POST_REGISTRATION and then shows either the returned
         * credentials or the server's message.
         */
        String status = "";
        String msg = "";
        String gender = "";
        String jsonData = "";
        JSONObject object;
        SpotsDialog dialog;

        /**
         * The payload is built here on the UI thread because it reads views. The progress dialog
         * shown here is dismissed first thing in onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new SpotsDialog(_mContext, "Please wait...");
            dialog.show();

            if (rbMale.isChecked())
                gender = "Male";
            if (rbFemale.isChecked())
                gender = "Female";
            try {
                object = new JSONObject();
                // Field mapping: the admission number is sent as "username", the full name as
                // "fname" with empty "mname" and "lname", the section name as "class_section", and
                // the email as "father_email". The source is fixed to "ERP".
                object.put("type", "student");
                object.put("username", edt_adm_no.getText().toString().trim());
                object.put("fname", name.getText().toString().trim());
                object.put("mname", "");
                object.put("lname", "");
                object.put("dob", dob.getText().toString().trim());
                object.put("gender", GenderOfStudent);
                object.put("mobile", number.getText().toString().trim());
                object.put("class_section", Section_Name);
                object.put("board_id", Board_id);
                object.put("source", "ERP");
                object.put("school_id", SchoolId);
                object.put("father_name", "");
                object.put("mother_name", "");
                object.put("father_email", email.getText().toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpConnector hConnector = new HttpConnector(JsonConstants.POST_REGISTRATION, AppController.mInstance);
                jsonData = hConnector.postData(object, JsonConstants.POST_REGISTRATION);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonData;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (dialog != null) {
                dialog.dismiss();
            }
            // A null reply shows nothing at all. A reply that is not JSON also ends silently
            // through the early return in the catch block.
            if (jsonData != null) {
                JSONObject response_object = null;
                try {
                    response_object = new JSONObject(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // optString yields "" for missing keys, so a reply without responseCode goes to
                // the error toast, whose text may then be empty.
                status = response_object.optString("responseCode");
                msg = response_object.optString("responseMessage");
                if (status.equals("200")) {
                    // The success dialog lists the student and parent usernames and passwords from
                    // the response; any key that is absent appears as an empty string.
                    final AlertDialog alertDialog = new AlertDialog.Builder(Registration.this).create();
                    alertDialog.setTitle(msg);
                    String newLine = System.getProperty("line.separator");
                    alertDialog.setMessage("User Credentials :::                                                                               " + newLine +
                            "Student Username : " + response_object.optString("student_username") + newLine
                            + "                                                                                           Student Password : "
                            + response_object.optString("student_password") + newLine
                            + "                                                                                           Parent Username : "
                            + response_object.optString("parent_username") + newLine
                            + "                                                                                             Parent Password : "
                            + response_object.optString("parent_password") + newLine
                            + "                                                                                                                                    Click Ok button for login");
                    alertDialog.setIcon(R.drawable.logo);
                    // OK opens LoginScreen and finishes this activity; the dialog is the only
                    // route forward after a successful registration.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Registration.this,LoginScreen.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.show();
                } else {
                    MDToast.makeText(Registration.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        }
    }


    /**
     * PostRegistrationTeacher asyntask
     **/
    private class PostRegistrationTeacher extends AsyncTask<String, Void, String> {
        /**
         * Staff counterpart of PostRegistrationStudnet with a different payload and credential
         * keys.
         */
        String status = "";
        String msg = "";
        JSONObject object;
        String jsonData = "";
        SpotsDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new SpotsDialog(_mContext, "Please wait...");
            dialog.show();

            try {
                object = new JSONObject();
                // The staff payload sends type "staff", source "Mobile" and empty country and city
                // ids; its school_id is the shared SchoolId.
                object.put("type", "staff");
                object.put("name", staffName.getText().toString().trim());
                object.put("email", staffEmail.getText().toString().trim());
                object.put("staff_code", staffCode.getText().toString().trim());
                object.put("dob", dob_teacher.getText().toString().trim());
                object.put("mobile", mobNumStaff.getText().toString().trim());
                object.put("gender", GenderOfStaff);
                object.put("source", "Mobile");
                object.put("school_id", SchoolId);
                object.put("country_id", "");
                object.put("city_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The response is parsed here too, but onPostExecute parses jsonData again and does
            // not use the returned msg.
            try {
                HttpConnector hConnector = new HttpConnector(JsonConstants.POST_REGISTRATION, AppController.mInstance);
                jsonData = hConnector.postData(object, JsonConstants.POST_REGISTRATION);

                if (jsonData != null) {
                    JSONObject response_object = new JSONObject(jsonData);
                    status = response_object.optString("responseCode");
                    msg = response_object.optString("responseMessage");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (dialog != null) {
                dialog.dismiss();
            }
            if (jsonData != null) {
                JSONObject response_object = null;
                try {
                    response_object = new JSONObject(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                status = response_object.optString("responseCode");
                msg = response_object.optString("responseMessage");
                // On "200" the dialog shows staff_username and staff_password; any other code
                // toasts responseMessage.
                if (status.equals("200")) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(Registration.this).create();
                    alertDialog.setTitle(msg);
                    String newLine = System.getProperty("line.separator");
                    alertDialog.setMessage("User Credentials :::                                                                               " + newLine +
                            "Staff Username : " + response_object.optString("staff_username") + newLine
                            + "                                                                                           Staff Password : "
                            + response_object.optString("staff_password") + newLine
                            + "                                                                                                                                                                                                                               Click Ok button for login");
                    alertDialog.setIcon(R.drawable.logo);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Registration.this,LoginScreen.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.show();
                } else {
                    MDToast.makeText(Registration.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        }
    }

    /**
     * GetBoardData asyncTask, loads the board list
     **/
    public class GetBoardData extends AsyncTask {
        JSONObject jsonObject;
        String Request;
        SpotsDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is dismissed at the start of onPostExecute, on every path.
            pDialog = new SpotsDialog(_mContext, R.style.LodingData);
            pDialog.show();
            try {

                Request = JsonConstants.GET_BOARD_LIST;
                System.out.println("=====" + Request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Runs the blocking fetch off the UI thread; a null result leaves onPostExecute with
            // nothing to build.
            UrlConstants urlConstant = new UrlConstants();
            jsonObject = urlConstant.getJSONFromUrl(Request);

            return jsonObject;

        }

        @Override
        protected void onPostExecute(Object o) {
            pDialog.dismiss();
            super.onPostExecute(o);
            if (jsonObject != null) {
                try {
                    JSONObject response_object = jsonObject;
                    String status = response_object.optString("responseCode");
                    response_object.optString("responseMessage");
                    ArrayList<String> lstBoardName = new ArrayList<String>();
                    ArrayList<String> lstBoardId = new ArrayList<String>();
                    // Names and ids go into parallel lists at the same index. The callback treats
                    // position as an index into those lists, so for boardlist [{board_name:"X",
                    // board_id:"4"}], picking position 0 sets Board_id to "4".
                    if (status.equals("200")) {
                        JSONArray school_array = response_object.optJSONArray("boardlist");
                        if (school_array != null) {
                            for (int k = 0; k < school_array.length(); k++) {
                                // A null element here throws in the next line; the outer catch
                                // logs it, and the board spinner is not rebuilt.
                                JSONObject inner_obj = school_array.optJSONObject(k);
                                lstBoardName.add(inner_obj.optString("board_name"));
                                lstBoardId.add(inner_obj.optString("board_id"));
                            }
                            try {
                                HintSpinner<String> hintSpinnerA = new HintSpinner<>(
                                        spinnerBoard,
                                        new HintAdapter<>(_mContext, "Select Board", lstBoardName),
                                        new HintSpinner.Callback<String>() {
                                            @Override
                                            public void onItemSelected(int position, String itemAtPosition) {
                                                Board_id = lstBoardId.get(position);
                                                Board_name = itemAtPosition;
                                                MDToast.makeText(_mContext, "Selected " + itemAtPosition, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                                            }
                                        });
                                hintSpinnerA.init();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * GetBoardClassSectionData get board class and section
     **/
    private class GetBoardClassSectionData extends AsyncTask<String, Void, String> {
        JSONObject object;
        ArrayList<SchoolData> class_data = new ArrayList<SchoolData>();

        protected void onPreExecute() {
            super.onPreExecute();

            try {
                object = new JSONObject();
                // school_id is captured here, when the task starts. onPostExecute compares it with
                // the current SchoolId to detect a stale reply. The token is read from the
                // "shared_pre_auth" preferences.
                object.put("school_id", SchoolId);
                object.put("token", prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String url = JsonConstants.GET_BOARDCLASSSECTION_LIST;
                HttpConnector hConnector = new HttpConnector(url, AppController.mInstance);
                // The expected reply has response_status.status and response.class_detail. If
                // response_status is missing, the next lines throw, and the catch leaves
                // class_data empty.
                String jsonData = hConnector.postData(object, JsonConstants.GET_BOARDCLASSSECTION_LIST);


                System.out.println("===SchoolDetails response===" + jsonData);
                if (jsonData != null) {
                    JSONObject response_object = new JSONObject(jsonData);
                    JSONObject object2 = response_object.optJSONObject("response_status");
                    String status = object2.optString("status");
                    if (status.equals("200")) {
                        JSONObject object1= new JSONObject();
                        object1 = response_object.optJSONObject("response");
                        JSONArray school_array1 = object1.optJSONArray("class_detail");
                        if (school_array1 != null) {
                            for (int k = 0; k < school_array1.length(); k++) {
                                JSONObject inner_obj = school_array1.optJSONObject(k);
                                SchoolData metadata = new SchoolData();
                                metadata.setBoard_id(inner_obj.optString("board_id"));
                                metadata.setBoard_name(inner_obj.optString("board_name"));
                                metadata.setClass_id(inner_obj.optString("class_id"));
                                metadata.setClass_name(inner_obj.optString("class_name"));
                                metadata.setSection_id(inner_obj.optString("section_id"));
                                metadata.setSection_name(inner_obj.optString("section_name"));
                                // Rows are appended to class_data, a list owned by this task.
                                // This append runs on a background thread.
                                class_data.add(metadata);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Drops results for a school that is no longer selected. If school A is picked and
            // then school B before A's reply arrives, A's reply carries school_id A while SchoolId
            // is B, so it is ignored.
            if (!SchoolId.equals(object.optString("school_id"))) {
                return;
            }
            // school_data now holds class rows, replacing the school list that GetSchoolData
            // stored.
            school_data = class_data;
            if (school_data.size() > 0) {
                ArrayList<String> lstClassName = new ArrayList<String>();
                ArrayList<String> lstClassId = new ArrayList<String>();
                ArrayList<String> lstSectionName = new ArrayList<String>();
                ArrayList<String> lstSectionId = new ArrayList<String>();
                // Each list keeps only non-empty values from its own column, so an empty section
                // name is left out of the spinner.
                for (int i = 0; i < school_data.size(); i++) {
                    if (!school_data.get(i).getClass_name().equals("")) {
                        lstClassName.add(school_data.get(i).getClass_name());
                    }
                    if (!school_data.get(i).getClass_id().equals("")) {
                        lstClassId.add(school_data.get(i).getClass_id());
                    }
                    if (!school_data.get(i).getSection_name().equals("")) {
                        lstSectionName.add(school_data.get(i).getSection_name());
                    }
                    if (!school_data.get(i).getSection_id().equals("")) {
                        lstSectionId.add(school_data.get(i).getSection_id());
                    }
                }
                try {
                    HintSpinner<String> hintSpinnerA = new HintSpinner<>(
                            spinnerSection,
                            new HintAdapter<>(_mContext, "Select Class-Section", lstSectionName),
                            new HintSpinner.Callback<String>() {
                                @Override
                                public void onItemSelected(int position, String itemAtPosition) {
                                    // The id comes from the same position as the chosen name. With
                                    // names ["A","B"] and ids ["11","12"], position 1 sets
                                    // Section_Id "12" and Section_Name "B". If no ids were
                                    // collected, Section_Id keeps its previous value.
                                    if (lstSectionId.size() > 0) {
                                        Section_Id = lstSectionId.get(position);
                                    }
                                    Section_Name = itemAtPosition;
                                    MDToast.makeText(_mContext, "Selected " + itemAtPosition, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                                }
                            });
                    hintSpinnerA.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * GetSchoolData asyntask
     **/
    private class GetSchoolData extends AsyncTask<String, Void, String> {
        /**
         * Loads the school list once the network check reports the backend as live, then builds
         * both school spinners from it.
         */
        String school_name = "";
        String school_image = "";

        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list is installed before the background thread starts filling it. AsyncTask
            // makes the items added in doInBackground visible to onPostExecute.
            school_data = new ArrayList<>();
            school_data.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String url = JsonConstants.GET_SCHOOL_LIST;
                HttpConnector hConnector = new HttpConnector(url, AppController.mInstance);
                String jsonData = hConnector.fetchData();
                System.out.println("===SchoolDetails response===" + jsonData);
                if (jsonData != null) {
                    JSONObject response_object = new JSONObject(jsonData);
                    String status = response_object.optString("responseCode");
                    if (status.equals("200")) {
                        JSONArray school_array = response_object.optJSONArray("schoollist");
                        if (school_array != null) {
                            for (int k = 0; k < school_array.length(); k++) {
                                JSONObject inner_obj = school_array.optJSONObject(k);
                                SchoolData metadata = new SchoolData();
                                // The school id is taken from "school_auto_id" and kept alongside
                                // the name in the same SchoolData.
                                metadata.setSchool_id(inner_obj.optString("school_auto_id"));
                                metadata.setSchool_name(inner_obj.optString("school_name"));
                                school_data.add(metadata);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // With no schools parsed, for example after a failed fetch or a non-"200" code,
            // neither spinner gets an adapter.
            if (school_data.size() > 0) {
                ArrayList<String> lstSchoolName = new ArrayList<String>();
                final ArrayList<String> lstSchoolId = new ArrayList<String>();
                for (int i = 0; i < school_data.size(); i++) {
                    lstSchoolName.add(school_data.get(i).getSchool_name());
                    lstSchoolId.add(school_data.get(i).getSchool_id());
                }
                // The student spinner is built only while AppConstant.IS_ONLINE is set; otherwise
                // a toast appears and the student school stays unselectable.
                if (AppConstant.IS_ONLINE) {
                    try {
                        HintSpinner<String> hintSpinnerA = new HintSpinner<>(
                                SpnSchool,
                                new HintAdapter<>(_mContext, "Select school", lstSchoolName),
                                new HintSpinner.Callback<String>() {
                                    @Override
                                    public void onItemSelected(int position, String itemAtPosition) {
                                        // A selection stores SchoolId and SchoolName and then
                                        // starts both the board and the class-section fetch with
                                        // execute(), so the two requests run one after the other.
                                        if (AppConstant.IS_ONLINE) {
                                            SchoolId = lstSchoolId.get(position);
                                            SchoolName = itemAtPosition;
                                            new GetBoardData().execute();
                                            new GetBoardClassSectionData().execute();
                                            MDToast.makeText(_mContext, "Selected " + itemAtPosition, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                                        } else {
                                            MDToast.makeText(Registration.this, "No internet connection!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                        }
                                    }
                                });
                        hintSpinnerA.init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MDToast.makeText(Registration.this, "No internet connection!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
                // The staff spinner is built whether or not the device is online. Its selection
                // writes SchoolId too, so the staff pick overrides any earlier student pick.
                try {
                    HintSpinner<String> hintSpinnerA = new HintSpinner<>(
                            SpnSchoolStaff,
                            new HintAdapter<>(_mContext, "Select school", lstSchoolName),
                            new HintSpinner.Callback<String>() {
                                @Override
                                public void onItemSelected(int position, String itemAtPosition) {
                                    SchoolId = lstSchoolId.get(position);
                                    StaffSchoolId = lstSchoolId.get(position);
                                    StaffSchoolName = itemAtPosition;
                                    if (AppConstant.IS_ONLINE) {
                                        try {
                                            GetBoardClassSectionData getBoardClassSectionData = new GetBoardClassSectionData();
                                            // executeOnExecutor exists from API 11 and runs the
                                            // task on the thread pool; older devices fall back to
                                            // execute().
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                getBoardClassSectionData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                getBoardClassSectionData.execute();
                                            }
                                        } catch (Exception e) {
                                            System.out.print("Exception....");
                                        }
                                        MDToast.makeText(_mContext, "Selected " + itemAtPosition, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                                    } else {
                                        MDToast.makeText(Registration.this, "No internet connection!", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                    }
                                }
                            });
                    hintSpinnerA.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * NetworkReceiver receives the network check result
     **/
    class NetworkReceiver extends ResultReceiver {

        public NetworkReceiver(Handler handler) {
            super(handler);

        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Built with a null Handler, so results may arrive on the sender's thread. The work is
            // moved to the UI thread because it creates tasks and touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The result is read under the key "reponse". A missing value or "0" does
                        // nothing, and so does any "live" value other than "1"; in those cases no
                        // message is shown.
                        if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
                            JSONObject main = new JSONObject(resultData.getString("reponse"));
                            JSONObject response = main.optJSONObject("response");
                            if (response.optString("live").equals("1")) {
                                // "loadSchoolData" loads schools. Any other valueFor means
                                // registration, and the task started depends on register: 0 starts
                                // the student post and 1 starts the staff post.
                                if (valueFor.equals("loadSchoolData")) {
                                    GetSchoolData getSchoolData = new GetSchoolData();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        getSchoolData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        getSchoolData.execute();
                                    }
                                } else {
                                    // register is read when the result arrives, not when submit
                                    // was pressed, so switching tabs in between changes which post
                                    // runs.
                                    if (register == 0) {
                                        try {
                                            PostRegistrationStudnet postRegistrationStudnet = new PostRegistrationStudnet();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                postRegistrationStudnet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                postRegistrationStudnet.execute();
                                            }
                                        } catch (Exception e) {
                                            System.out.print("Exception....");
                                        }
                                    } else if (register == 1) {
                                        try {
                                            PostRegistrationTeacher postRegistrationTeacher = new PostRegistrationTeacher();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                postRegistrationTeacher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                postRegistrationTeacher.execute();
                                            }
                                        } catch (Exception e) {
                                            System.out.print("Exception....");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
