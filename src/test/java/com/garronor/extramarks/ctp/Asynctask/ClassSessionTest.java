/*
 * Runs three Robolectric tests against the host server's store. In the first, a teacher account
 * signs in, has its VII-A Mathematics selection written to preferences, starts a class from the
 * launch dialog, locks the tablets and stops the class from the continue dialog. In the second, a
 * student signing in while an open session row exists lands on StartClass, with the session id
 * saved and a join row written. After that row is closed, the student's next sign-in shows the "No
 * Class Started." dialog. In the third, a started class carries the attendance master id taken
 * from the tablet's local student table. Rows added to the store before a click act as the
 * server's data.
 */
package com.garronor.extramarks.ctp.Asynctask;

import static host.StartApp.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.ctp.dailydiary.UserMoves;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.services.SchoolDevice;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import host.StartApp;

/**
 * Class sessions: the tablet is registered on its first start; a teacher starts a class (its
 * attendance taken), locks the students' tablets and stops it; a student signing in joins the
 * running class, and finds none once it stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassSessionTest {

    @After
    public void signOff() {
        // Runs after each test, failed ones included, so a signed-in session does not carry into
        // the next test.
        SchoolDevice.signOff();
    }

    @Test
    public void aTeacherStartsLocksAndStopsAClass() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        SharedPrefUtil prefs = new SharedPrefUtil(RuntimeEnvironment.getApplication());
        // The first sign-in registers the tablet. The flag and the type are read back from the
        // TABLET_REGISTRATION preferences, and exactly one tablets row must carry this device's
        // MAC id.
        assertTrue(prefs.fetch_boolean_Value_From_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.IS_REGISTERED));
        assertEquals("Dedicated", prefs.fetch_Single_Value_From_SPF(AppConstant.TABLET_REGISTRATION, AppConstant.TABLET_TYPE));
        assertEquals(1, StartApp.server.store().rows("tablets", "mac_id", AppConstant.DEVICE_MAC_ID).size());

        // Mathematics of VII-A, whose attendance was taken this period
        select(prefs, "7", "71", "501");
        // The datetime is now, formatted yyyy-MM-dd HH:mm:ss, so the row falls in the current
        // period whenever the test runs.
        StartApp.server.store().add("period_attendance", new JSONObject().put("attendence_master_id", "90")
                .put("class_id", "7").put("section_id", "71").put("subject_id", "501")
                .put("datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        StartApp.click("start_class");
        // Finds the dialog fragment tagged launch_class and presses its right-hand button.
        clickDialog("launch_class", R.id.button_text_right);  // Whiteboard
        assertTrue(AppConstant.IS_CLASS_START);
        // The session JSONObject is kept and read again after later clicks. The lock and open
        // asserts therefore rely on the server updating this same row object.
        JSONObject session = StartApp.server.store().row("class_sessions", "teacher_id", "201");
        assertEquals("1", session.getString("open"));
        assertEquals(View.VISIBLE, MainDashBord.buttonLock.getVisibility());

        StartApp.click("button_lock");
        assertTrue(describe(), describe().contains("Students' tablets are locked."));
        assertEquals("1", session.getString("lock"));

        // A second tap on start_class while a class runs brings the continue_class dialog, and its
        // left button stops the class.
        StartApp.click("start_class");
        clickDialog("continue_class", R.id.button_text_left);  // Stop
        assertEquals("0", session.getString("open"));
        assertEquals(View.GONE, MainDashBord.buttonLock.getVisibility());
        assertEquals("Class successfully", StartApp.toast());
    }

    @Test
    public void aStudentSigningInJoinsTheRunningClass() throws Exception {
        // The class has no @Before, so this test calls up itself before seeding the store.
        StartApp.up();
        // Adds an open, unlocked session row for class 7, section 71, subject 501 with id 31. The
        // asserts below expect the student's sign-in to find it and join it.
        StartApp.server.store().add("class_sessions", new JSONObject().put("class_session_id", "31")
                .put("teacher_id", "201").put("class_id", "7").put("section_id", "71").put("subject_id", "501")
                .put("open", "1").put("lock", "0").put("mute", "0").put("blackout", "0").put("current_url", ""));
        SchoolDevice.signIn("GV1001", "Student@2024");
        MainDashBord student = MainDashBord.currentActivity;
        assertTrue(student.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StartClass);
        // The joined session's id is stored in the STUDENT_LMS_URL preferences under
        // CLASS_SESSION_ID.
        assertEquals("31", new SharedPrefUtil(student).fetch_Single_Value_From_SPF("STUDENT_LMS_URL", "CLASS_SESSION_ID"));
        assertEquals(1, StartApp.server.store().rows("class_joins", "student_id", "5001").size());

        // the class stops; the student logs out and signs in again: no class to join
        StartApp.server.store().row("class_sessions", "class_session_id", "31").put("open", "0");
        UserMoves.menu("Logout");
        // The logout dialog's right button confirms. Settle lets the return to the sign-in screen
        // finish before the fields are typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_text_right).performClick();
        StartApp.settle();
        StartApp.type("edt_user_name", "GV1001");
        StartApp.type("edt_password", "Student@2024");
        StartApp.click("button_login");
        assertEquals(MainDashBord.class, StartApp.current.getClass());
        // Any dialog still showing whose title reads "No Class Started." counts. Dismissed
        // dialogs, and dialogs without a title view, are skipped.
        boolean told = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) d.findViewById(R.id.title);
            told |= d.isShowing() && title != null && title.getText().toString().equals("No Class Started.");
        }
        // describe() is the failure message, giving the screen's state if no dialog matched.
        assertTrue(describe(), told);
    }

    @Test
    public void aClassStartsUnderThePeriodsAttendanceTakenOnTheTablet() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        select(new SharedPrefUtil(RuntimeEnvironment.getApplication()), "7", "71", "501");
        StartApp.server.store().add("period_attendance", new JSONObject().put("attendence_master_id", "90")
                .put("class_id", "7").put("section_id", "71").put("subject_id", "501")
                .put("datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        // Builds one student row tied to attendance master 90. The local table is created first so
        // that SetAllStudentInformation has a table to write into.
        PresesntStudentListMetada student = new PresesntStudentListMetada();
        student.setSttudent_ID("5001");
        student.setAttendence_Master_ID("90");
        DBhelper.getInstance().createTableClassStudentDetail();
        DBhelper.getInstance().SetAllStudentInformation(new ArrayList<>(Arrays.asList(student)));
        StartApp.click("start_class");
        clickDialog("launch_class", R.id.button_text_right);  // Whiteboard
        // The started session must carry master id 90 from that local row. Note that this key is
        // spelled attendance_master_id while the period rows use attendence_master_id.
        assertEquals("90", StartApp.server.store().row("class_sessions", "teacher_id", "201").getString("attendance_master_id"));
    }

    /**
     * Writes class, section and subject ids into the CLASS_SECTION_SELECTION_DETAILS preferences.
     * This is the selection the start-class flow is expected to pick up.
     */
    private static void select(SharedPrefUtil prefs, String classId, String sectionId, String subjectId) {
        prefs.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID, classId);
        prefs.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID, sectionId);
        prefs.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID, subjectId);
    }

    /**
     * Finds the dialog fragment by tag on the current dashboard, clicks the given button inside
     * its dialog and settles. If no fragment has that tag, the lookup gives null and the click
     * throws.
     */
    private static void clickDialog(String tag, int button) throws Exception {
        DialogFragment dialog = (DialogFragment) MainDashBord.currentActivity.getSupportFragmentManager()
                .findFragmentByTag(tag);
        dialog.getDialog().findViewById(button).performClick();
        StartApp.settle();
    }
}
