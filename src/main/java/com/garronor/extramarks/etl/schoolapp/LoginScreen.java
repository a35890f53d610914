/*
 * Signs a user in and prepares the app for them. A tap on the login button starts LoginAsync,
 * which sends the credentials as a SOAP "login" call and reads the JSON answer. When the status is
 * "true", storeUser writes the user into several preference stores and into AppConstant's static
 * fields, then storeSecretQuestions fetches the recovery questions. These steps must run in that
 * order, because storeSecretQuestions reads back ids that storeUser has just saved. onPostExecute
 * then picks the next screen from AppConstant.USER_TYPE, which storeUser set on the background
 * thread.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.CommonUtils;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.TeacherLectureInformation;
import com.garronor.extramarks.ctp.metadata.ValueLoginInfo;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in screen of both sides. The user name and password go to the school server's SOAP login
 * (JsonConstants.URL_LOGIN, method "login"); on success the user's details are stored where the
 * dashboards read them and the dashboard of the user type opens: MainDashBord for a "Teacher" or a
 * "Student" (through TermCondition while the tablet's terms aren't accepted), DashBoardActivity for
 * anyone else (as SplashScreen routes a returning user). A refused sign-in
 * shows the server's message and stays here.
 */
public class LoginScreen extends ActionBarActivity implements View.OnClickListener {

    /** The showing sign-in screen; ForgotPassword works through it. */
    public static LoginScreen context;

    /**
     * Bound to their views in onCreate; button_login is disabled while a sign-in is in flight.
     */
    EditText edt_user_name, edt_password;
    Button button_login;
    TextView txt_forgot_password, txt_registration, txt_school_name;
    SharedPrefUtil prefUtils;
    /**
     * Shared by LoginAsync: onPreExecute creates and shows it, onPostExecute dismisses it.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so ForgotPassword, opened later from onClick, can reach this
        // activity.
        context = this;
        setContentView(R.layout.login_screen);
        // Tablets are held in landscape and phones in portrait, whatever the device's rotation.
        if (AppConstant.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must exist before the school-name and user-name lookups below, and before storeUser
        // runs.
        prefUtils = new SharedPrefUtil(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.extramarks_icon);
        setSupportActionBar(toolbar);

        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        edt_password = (EditText) findViewById(R.id.edt_password);
        button_login = (Button) findViewById(R.id.button_login);
        txt_forgot_password = (TextView) findViewById(R.id.txt_forgot_password);
        txt_registration = (TextView) findViewById(R.id.txt_registration);
        txt_school_name = (TextView) findViewById(R.id.txt_school_name);

        // The parent splash hands on the school's name; otherwise the one stored from the server.
        String schoolName = getIntent().getStringExtra("schoolName");
        if (schoolName == null || schoolName.length() == 0) {
            schoolName = prefUtils.fetch_Single_Value_From_SPF("shared_pre_schooldetails", "school_name");
        }
        txt_school_name.setText(schoolName);
        // Pre-fills the user name that storeUser saved at the last successful sign-in.
        edt_user_name.setText(prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_NAME));

        button_login.setOnClickListener(this);
        txt_forgot_password.setOnClickListener(this);
        txt_registration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                // The user name is trimmed before the check and before sending. The password is
                // sent exactly as typed and only trimmed for the check. For example, "   " is
                // rejected, while " abc " is sent with its spaces.
                String userName = edt_user_name.getText().toString().trim();
                String password = edt_password.getText().toString();
                if (userName.length() == 0 || password.trim().length() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.mandatory_fields_message), Toast.LENGTH_LONG).show();
                } else {
                    // Stops a second LoginAsync from starting while one runs; onPostExecute
                    // re-enables the button on every outcome.
                    button_login.setEnabled(false);
                    new LoginAsync(userName, password).execute();
                }
                break;
            case R.id.txt_forgot_password:
                new ForgotPassword().show(getSupportFragmentManager(), "forgot_password");
                break;
            case R.id.txt_registration:
                // This screen finishes so that Back from Registration does not return here.
                startActivity(new Intent(this, Registration.class));
                finish();
                break;
        }
    }

    /** The SOAP request's input: the credentials and the school's ids from the configuration. */
    String createLoginRequest(String userName, String password) throws Exception {
        // Becomes the body of the SOAP envelope. The device, product, school and key values come
        // from AppConstant as they stand when the button is pressed.
        JSONObject input = new JSONObject();
        input.put("username", userName);
        input.put("password", password);
        input.put("mac_id", AppConstant.DEVICE_MAC_ID);
        input.put("product_id", AppConstant.PRODUCT_IDD);
        input.put("school_id", AppConstant.SCHOOL_IDD);
        input.put("api_key", AppConstant.API_KEYY);
        return input.toString();
    }

    /** Keeps the signed-in user where both sides read it. */
    void storeUser(JSONObject answer, String userName, String password) throws Exception {
        // getJSONObject throws when "value" is missing. doInBackground catches that and returns
        // null, so the user sees the network message rather than a refusal.
        JSONObject value = answer.getJSONObject("value");
        ValueLoginInfo info = new ValueLoginInfo();
        // optString returns "" for absent keys, so any missing field is stored as an empty string
        // rather than skipped.
        info.setUser_ID(value.optString("user_id"));
        info.setUser_Type(value.optString("user_type"));
        info.setF_Name(value.optString("f_name"));
        info.setSchool_ID(value.optString("school_id"));
        info.setSchool_name(value.optString("school_name"));
        info.setProduct_ID(value.optString("product_id"));
        info.setSession_id(value.optString("session_id"));
        info.setTeacher_id(value.optString("teacher_id"));
        info.setDepartment_Name(value.optString("department_name"));
        info.setDesignation_Name(value.optString("designation_name"));

        // USER_DETAILS is the store the teacher and student screens read. The parent side gets its
        // own copies through SaveSharedPreference below.
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID, info.getUser_ID());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.USER_NAME, userName);
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.PASSWORD, password);
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.User_Type, info.getUser_Type());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.FNAME, info.getF_Name());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.School_ID, info.getSchool_ID());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.Product_ID, info.getProduct_ID());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.DEPARTMENT, info.getDepartment_Name());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.DESIGNATION, info.getDesignation_Name());
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.CURRENT_SESSION, value.optString("session_name"));
        prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS, AppConstant.SELECTED_SESSION_ID, info.getSession_id());
        prefUtils.insert_Single_Value_In_SPF("school_details", "school_id", info.getSchool_ID());
        prefUtils.insert_Single_Value_In_SPF("school_details", "session_id", info.getSession_id());
        // the class dialogs read the school's word for a class ("Class" or "Grade") from here
        prefUtils.insert_Single_Value_In_SPF("school_details", AppConstant.CLASS_OR_GRADE, value.optString("class_or_grade", "Class"));
        prefUtils.insert_Single_Value_In_SPF("shared_pre_schooldetails", "school_name", info.getSchool_name());
        prefUtils.insert_Single_Value_In_SPF("shared_pre_auth", "auth_access_token", value.optString("token"));
        // the SOAP address this sign-in used (MakeHTTPConnection); TermCondition fetches the terms there
        prefUtils.insert_Single_Value_In_SPF("school_details", "erp_login_url", AppConstant.URL_ERP_LOGIN);
        // Kept in memory so the rest of this run sees the new user without reading preferences
        // again. For example, USER_TYPE chooses the next screen in onPostExecute, and FileUtil
        // uses it to choose the attachment size limit.
        AppConstant.SCHOOL_IDD = info.getSchool_ID();
        AppConstant.SESSION = info.getSession_id();
        AppConstant.USER_TYPE = info.getUser_Type();
        AppConstant.IS_USER_LOGGINED = true;

        // the parent side's preferences (DashBoardActivity and its screens)
        SaveSharedPreference.setLoginUserType(this, info.getUser_Type());
        SaveSharedPreference.setUserID(this, info.getUser_ID());
        SaveSharedPreference.setUserName(this, userName);
        SaveSharedPreference.setPassword(this, password);
        SaveSharedPreference.setSCHOOLId(this, info.getSchool_ID());
        SaveSharedPreference.setSchoolName(this, info.getSchool_name());
        SaveSharedPreference.setSessionId(this, info.getSession_id());
        SaveSharedPreference.setsession_name(this, value.optString("session_name"));
        // A case-sensitive match: only exactly "Teacher" takes the teaching branch, and every
        // other type goes through the student branch.
        if (info.getUser_Type().equals("Teacher")) {
            storeTeaching(answer, info);
        } else {
            SaveSharedPreference.setIsTeacherLogin(this, "0");
            // Accepts either a "students" array or a single "student" object. When neither is
            // present the array stays empty, and no first-student values are written.
            JSONArray students = answer.optJSONArray("students");
            if (students == null) {
                students = new JSONArray();
                if (answer.optJSONObject("student") != null) {
                    students.put(answer.optJSONObject("student"));
                }
            }
            // Each entry is copied through toString before keys are added, so the students array
            // read below keeps only the server's original keys.
            JSONArray studentArray = new JSONArray();
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                // the server's keys (student_id, student_name, section_name...) stay: the parent side reads them
                studentArray.put(new JSONObject(student.toString()).put("userID", student.optString("student_user_id"))
                        .put("studentName", student.optString("student_name"))
                        .put("studentImage", student.optString("student_photo"))
                        .put("student_photo", student.optString("student_photo"))
                        .put("adm_no", student.optString("admission_no"))
                        .put("classTeacher", student.optString("classTeacher"))
                        .put("studentClass", student.optString("class_name"))
                        .put("studentSection", student.optString("section_name")));
            }
            SaveSharedPreference.setStudentArray(this, studentArray.toString());
            SaveSharedPreference.setDoSSA(this, answer.optString("do_ssa"));
            // For a parent, the parent's own id and name are stored as the father fields.
            if (info.getUser_Type().equals("Parent")) {
                SaveSharedPreference.setFATHERID(this, info.getUser_ID());
                SaveSharedPreference.setFATHERNAME(this, info.getF_Name());
            }
            // The first listed student becomes the selected child. For example, with two children,
            // the first one's class and section are saved.
            if (students.length() > 0) {
                JSONObject first = students.getJSONObject(0);
                SaveSharedPreference.setFirstUserId(this, first.optString("student_user_id"));
                SaveSharedPreference.setStudent_userID(this, first.optString("student_user_id"));
                SaveSharedPreference.setSTUDENTID(this, first.optString("student_id"));
                SaveSharedPreference.setSTUDENTNAME(this, first.optString("student_name"));
                SaveSharedPreference.setClassID(this, first.optString("class_id"));
                SaveSharedPreference.setsectionId(this, first.optString("section_id"));
                SaveSharedPreference.setStudent_Class(this, first.optString("section_name"));
                SaveSharedPreference.setSSA_UserId(this, first.optString("student_user_id"));
                SaveSharedPreference.setSSA_ClassID(this, first.optString("class_id"));
                // Only a student gets a class selection, so the teacher-side selection store is
                // left alone for a parent.
                if (info.getUser_Type().equals("Student")) {
                    // the student's own class (the student pages of MainDashBord read it)
                    prefUtils.insert_Single_Value_In_SPF("STUDENT_CLASS_INFO", "Student_id", first.optString("student_id"));
                    prefUtils.insert_Single_Value_In_SPF("STUDENT_CLASS_INFO", "Class_id", first.optString("class_id"));
                    prefUtils.insert_Single_Value_In_SPF("STUDENT_CLASS_INFO", "Section_id", first.optString("section_id"));
                    // a student's selection is their class: the class's pushed messages are matched on it
                    prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID, first.optString("class_id"));
                    prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID, first.optString("section_id"));
                }
            }
        }
        // A third copy of the id and type, kept through CommonUtils.
        CommonUtils.savePreferences(this, "LoginUserId", info.getUser_ID());
        CommonUtils.savePreferences(this, "LoginUserType", info.getUser_Type());
    }

    /** A teacher's classes and subjects (the dashboards' filters) and class-teacher section. */
    void storeTeaching(JSONObject answer, ValueLoginInfo info) throws Exception {
        SaveSharedPreference.setTeacherUserID(this, info.getUser_ID());
        SaveSharedPreference.setTeacherName(this, info.getF_Name());
        SaveSharedPreference.setTeacherdepartment_Name(this, info.getDepartment_Name());
        SaveSharedPreference.setTeacher_designation_Name(this, info.getDesignation_Name());
        // "1" marks a teacher sign-in; the student branch of storeUser writes "0".
        SaveSharedPreference.setIsTeacherLogin(this, "1");
        // the parent side's logout and mail name the signed-in user by this id
        SaveSharedPreference.setStudent_userID(this, info.getUser_ID());
        // One lecture row for each "subjects" entry, all carrying the same teacher id. When
        // "subjects" is absent the list is empty and is still passed to SetLectureInformation.
        ArrayList<TeacherLectureInformation> lectures = new ArrayList<TeacherLectureInformation>();
        JSONArray subjects = answer.optJSONArray("subjects");
        for (int i = 0; subjects != null && i < subjects.length(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            TeacherLectureInformation lecture = new TeacherLectureInformation();
            lecture.setTeacher_ID(info.getTeacher_id());
            lecture.setClass_ID(subject.optString("class_id"));
            lecture.setClass_Name(subject.optString("class_name"));
            lecture.setSection_ID(subject.optString("section_id"));
            lecture.setSection_Name(subject.optString("section_name"));
            lecture.setSubject_ID(subject.optString("subject_id"));
            lecture.setSubject_Name(subject.optString("subject_name"));
            lectures.add(lecture);
        }
        DBhelper.getInstance().SetLectureInformation(lectures);
        JSONObject classTeacher = answer.optJSONObject("class_teacher");
        // Class-teacher details are written only when the answer has a "class_teacher" object;
        // otherwise this method leaves that store untouched.
        if (classTeacher != null) {
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID, info.getTeacher_id());
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_CLASS_ID, classTeacher.optString("class_id"));
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_CLASS_NAME, classTeacher.optString("class_name"));
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_ID, classTeacher.optString("section_id"));
            prefUtils.insert_Single_Value_In_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_SECTION_NAME, classTeacher.optString("section_name"));
        }
    }

    /** The user's secret questions and answers (getSecretQuesAns), kept where ForgotPassword reads them. */
    void storeSecretQuestions(MakeHTTPConnection connection, String password) throws Exception {
        // These ids are read back from the preferences storeUser wrote, so this method only works
        // after storeUser has run.
        JSONObject input = new JSONObject();
        input.put("product_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.Product_ID));
        input.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
        input.put("school_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.School_ID));
        input.put("api_key", AppConstant.API_KEYY);
        // A second SOAP call over the same connection, this time reading the "secret" response.
        String json = connection.soap_Response(connection.getLoginDetail(
                connection.createSoapEnvelop("getSecretQuesAns", input.toString()), "secret"));
        // The table is created before the insert; the sign-in password is stored alongside the
        // parsed questions.
        DBhelper.getInstance().createForgotPasswordTable();
        DBhelper.getInstance().insert_Into_FORGOTPASSWORD_Table(new JsonParsing(this).parseForgetPassQues(json), password);
    }

    /** Posts the sign-in and, on success, stores the user; the result is the server's answer. */
    class LoginAsync extends AsyncTask<Void, Void, JSONObject> {
        final String userName, password;

        LoginAsync(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot leave the wait while the request runs.
            dialog = new ProgressDialog(LoginScreen.this);
            dialog.setMessage("Please Wait..........");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                MakeHTTPConnection connection = new MakeHTTPConnection(LoginScreen.this);
                StringBuffer envelope = connection.createSoapEnvelop("login", createLoginRequest(userName, password));
                String json = connection.soap_Response(connection.getLoginDetail(envelope, "login"));
                // A null or blank reply becomes null, which onPostExecute reports as a network
                // problem.
                if (json == null || json.trim().length() == 0) {
                    return null;
                }
                JSONObject answer = new JSONObject(json);
                // A text comparison that ignores case, so a JSON boolean true and the string
                // "TRUE" both pass.
                if (answer.optString("status").equalsIgnoreCase("true")) {
                    storeUser(answer, userName, password);
                    // A failure to fetch the recovery questions is caught here, so a sign-in that
                    // has already been stored still succeeds.
                    try {
                        storeSecretQuestions(connection, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A refused answer is returned as well, so that onPostExecute can show the
                // server's "message".
                return answer;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            button_login.setEnabled(true);
            if (answer == null) {
                Toast.makeText(LoginScreen.this, "Please check your network connection.", Toast.LENGTH_LONG).show();
            } else if (!answer.optString("status").equalsIgnoreCase("true")) {
                Toast.makeText(LoginScreen.this, answer.optString("message"), Toast.LENGTH_LONG).show();
            } else {
                Intent intent;
                // Reads the user type that storeUser set during doInBackground; it is only reached
                // when the status was "true".
                if (AppConstant.USER_TYPE.equals("Teacher") || AppConstant.USER_TYPE.equals("Student")) {
                    intent = new Intent(LoginScreen.this, MainDashBord.class);
                    intent.putExtra("comming_from", "normal_start");
                    // When terms are pending, this replaces the intent, so its "comming_from"
                    // extra is not passed on to TermCondition.
                    if (!prefUtils.fetch_boolean_Value_From_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.TERM_AND_CONDITION_CHECKED)) {
                        // the tablet's terms and conditions first; accepted, TermCondition opens the dashboard
                        intent = new Intent(LoginScreen.this, TermCondition.class);
                    }
                } else {
                    intent = new Intent(LoginScreen.this, DashBoardActivity.class);
                }
                startActivity(intent);
                // Finishing removes the sign-in screen, so Back from the dashboard does not return
                // to it.
                finish();
            }
        }
    }
}
