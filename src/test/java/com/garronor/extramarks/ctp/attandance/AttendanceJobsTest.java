/*
 * Robolectric tests of the attendance and leave screens for a teacher account. Each test drives
 * the UI through Screens, UserMoves and StartApp's click, then reads the server store's tables to
 * confirm what the app sent. Helpers lay out a RecyclerView or calendar grid at a fixed 1080 by
 * 1800 before reading rows, because findViewHolderForAdapterPosition returns null for rows never
 * laid out. Other helpers walk view trees for text. The tests cover today's class attendance,
 * student leaves, the TTP history with class and period attendance and its detail screens, the
 * teacher's own attendance and leaves, and the day adapter's period numbering. StartApp's up and
 * down run around each test.
 */
package com.garronor.extramarks.ctp.attandance;

import static host.StartApp.click;
import static host.StartApp.current;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.adapters.ETLTakeAttendanceAdapter;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.dailydiary.UserMoves;
import com.garronor.extramarks.homework.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The attendance and leave jobs, from the sign-in, against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
        AppConstant.FOR_TTP = false;    // set from the school's configuration; outlives a test
    }

    /** The class teacher of VII-A signs in and opens the side menu's row. */
    static void openAsTeacher(String menuRow) throws Exception {
        // Signs in first, since the side menu only exists on the dashboard reached after sign-in.
        Screens.signIn("asha.verma", "Teach@2024");
        Screens.menu(menuRow);
    }

    /** The first TextView under the view whose text is the given one. */
    public static TextView find(View view, String text) {
        // Searches depth-first, checking the view before its children and the children in index
        // order, so the first match in that order wins. contentEquals compares the CharSequence
        // without needing a String. Returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks the list up on the current activity, then measures and lays it out at exactly 1080 by
     * 1800 so holders exist for the rows that fit.
     */
    static RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) current.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    /** VII-A's students on the server. */
    static List<JSONObject> sectionStudents() {
        // Keeps section 71's users whose user_type is Student. A row with no user_type gives ""
        // and is dropped.
        List<JSONObject> students = new ArrayList<>();
        for (JSONObject user : server.store().rows("users", "section_id", "71")) {
            if (user.optString("user_type").equals("Student")) {
                students.add(user);
            }
        }
        return students;
    }

    static List<String> names(List<JSONObject> users) {
        List<String> names = new ArrayList<>();
        for (JSONObject user : users) {
            names.add(user.optString("name"));
        }
        return names;
    }

    /** The list's row at the position, laid out afresh (a tap re-binds the rows). */
    static View row(int list, int position) {
        // Lays the list out again first, because a tap re-binds rows. A position outside the
        // laid-out area gives a null holder, and reading itemView then throws.
        return list(list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theClassTeacherTakesTodaysAttendanceAllPresentByDefaultAndMarksOneAbsent() throws Exception {
        openAsTeacher("Attendance");
        assertTrue(texts().toString(), texts().contains("Take Attendance"));
        // Class size comes from the store, so the list and the present counter are checked against
        // server data, not a fixed number.
        int classSize = sectionStudents().size();
        RecyclerView students = list(R.id.take_attendance_list);
        assertEquals(classSize, students.getAdapter().getItemCount());
        // Every row starts present, so the present counter equals the class size.
        assertEquals("" + classSize, ((TextView) current.findViewById(R.id.present_student_text)).getText().toString());
        // the third row's student is absent
        String absent = ETLTakeAttendanceAdapter.modelClassAttendance.get(2).getStudent_id();
        students.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tick_layout).performClick();
        click("button_submit");
        assertEquals("Attendance marked successfully", toast());

        // Today's class_attendance row is found by its ISO date, and its attendance_id keys the
        // marks.
        JSONObject day = server.store().row("class_attendance", "date", LocalDate.now().toString());
        List<JSONObject> marks = server.store().rows("class_attendance_marks", "attendance_id", day.getString("attendance_id"));
        // One mark per student: A for the tapped one and P for the rest. With 30 students that is
        // 29 P and 1 A.
        assertEquals(classSize, marks.size());
        for (JSONObject mark : marks) {
            assertEquals(mark.getString("student_id").equals(absent) ? "A" : "P", mark.getString("status"));
        }
    }

    /** The whole class marked absent from the menu, then one tap marks the third row's student present. */
    @Test
    public void afterMarkingTheClassAbsentATapMarksOneStudentPresent() throws Exception {
        openAsTeacher("Attendance");
        // default_attendance_text opens the defaults dialog, and t3 is the option this test relies
        // on.
        click("default_attendance_text");
        UserMoves.tap(UserMoves.dialog(), R.id.t3);
        String present = ETLTakeAttendanceAdapter.modelClassAttendance.get(2).getStudent_id();
        row(R.id.take_attendance_list, 2).findViewById(R.id.tick_layout).performClick();
        // The list is laid out again after the tap, so the re-bound rows are in place before
        // submit.
        list(R.id.take_attendance_list);
        click("button_submit");
        JSONObject day = server.store().row("class_attendance", "date", LocalDate.now().toString());
        for (JSONObject mark : server.store().rows("class_attendance_marks", "attendance_id", day.getString("attendance_id"))) {
            // The reverse of the previous test: only the tapped student is P, every other mark is
            // A.
            assertEquals(mark.getString("student_id").equals(present) ? "P" : "A", mark.getString("status"));
        }
    }

    /** Two pending requests from VII-A's parents; the class teacher grants one and rejects the other. */
    @Test
    public void theClassTeacherGrantsOneLeaveAndRejectsAnotherOnlyWithAReason() throws Exception {
        // Both dates lie in the future, three and four days from today.
        String from = LocalDate.now().plusDays(3).toString(), to = LocalDate.now().plusDays(4).toString();
        server.store().add("student_leaves", new JSONObject().put("leave_id", "51").put("student_id", "5001")
                .put("from_date", from).put("to_date", to).put("reason", "Sick leave").put("reason_detail", "Fever")
                .put("status", "Pending").put("reject_reason", ""));
        server.store().add("student_leaves", new JSONObject().put("leave_id", "52").put("student_id", "5101")
                .put("from_date", from).put("to_date", from).put("reason", "Family function").put("reason_detail", "Wedding")
                .put("status", "Pending").put("reject_reason", ""));
        // Leave 50 is already Rejected with its own reason. The end of the test checks that
        // rejecting 52 leaves this reason untouched.
        server.store().add("student_leaves", new JSONObject().put("leave_id", "50").put("student_id", "5102")
                .put("from_date", from).put("to_date", from).put("reason", "Out of station").put("reason_detail", "Trip")
                .put("status", "Rejected").put("reject_reason", "Too close to the exams"));
        openAsTeacher("Attendance");
        Screens.tap("Leave Details");
        RecyclerView leaves = list(R.id.hgroups_list);
        // The asserts fix the list order. Row 0 is pending leave 52, row 1 is pending leave 51,
        // and row 2 is the already-rejected leave 50.
        assertEquals("Riya Sharma", ((TextView) leaves.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());

        chooseInPopup(leaves.findViewHolderForAdapterPosition(1).itemView, "Approved");
        assertEquals("Leave approved successfully", toast());
        // Approving stores the status Granted in the server row, not the popup's word Approved.
        assertEquals("Granted", server.store().row("student_leaves", "leave_id", "51").getString("status"));

        chooseInPopup(leaves.findViewHolderForAdapterPosition(0).itemView, "Rejected");
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Pressing the right button with an empty reason box is refused with a toast. The dialog
        // stays usable for the second try.
        reason.findViewById(R.id.button_text_right).performClick();
        assertEquals("Rejection reason is required.", toast());
        ((android.widget.EditText) reason.findViewById(R.id.reason_box)).setText("Exams that week");
        reason.findViewById(R.id.button_text_right).performClick();
        settle();
        assertEquals("Leave rejected successfully", toast());
        JSONObject rejected = server.store().row("student_leaves", "leave_id", "52");
        assertEquals("Rejected", rejected.getString("status"));
        assertEquals("Exams that week", rejected.getString("reject_reason"));
        // Row 0's status view updates in place and is read without laying the list out again.
        assertEquals("Rejected", ((TextView) leaves.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status)).getText().toString());
        // the leave rejected before keeps its own reason
        assertEquals("Too close to the exams", ((TextView) list(R.id.hgroups_list).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.rejected_reason)).getText().toString());
    }

    /** Taps the row's approve/reject button and the popup's item. */
    static void chooseInPopup(View row, String item) throws Exception {
        // button_settings opens a PopupWindow, and the application shadow's latest popup is
        // searched for the item's text. If the item is missing, find returns null and the click
        // throws.
        row.findViewById(R.id.button_settings).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        find(popup.getContentView(), item).performClick();
        settle();
    }

    /**
     * The history (a TTP school's "Attendance") shows the class teacher's records of the day chosen
     * with the home's filter (VII-A): today's class attendance is taken from the history's button,
     * then the day's record opens with its counts, a student's month and one day.
     */
    @Test
    public void todaysClassAttendanceIsTakenFromTheHistoryThenShownWithItsDetails() throws Exception {
        // Opens the history for VII-A with Mathematics chosen. No record exists yet for the day.
        openHistory("VII", "VII-A");
        assertTrue(texts().contains("No attendance found."));
        // Presses take_attendance and the positive button of its confirmation.
        takeFromTheHistory();
        assertTrue(texts().toString(), texts().contains("New Attendance"));
        RecyclerView students = list(R.id.take_attendance_list);
        String first = ((TextView) row(R.id.take_attendance_list, 0).findViewById(R.id.name)).getText().toString();
        // The name is compared after trim, so a row ending in a blank surname still matches a
        // store name, while one ending in a literal null would not.
        assertTrue(first, names(sectionStudents()).contains(first.trim()));     // no "null" surname
        int classSize = students.getAdapter().getItemCount();
        assertEquals(sectionStudents().size(), classSize);
        // Tapping joined_class makes a row present, since n-1 taps yield a present count of n-1.
        // Row 0 is left untapped.
        for (int i = 1; i < classSize; i++) {       // all but the first present
            row(R.id.take_attendance_list, i).findViewById(R.id.joined_class).performClick();
        }
        // With 30 students the counter reads 29.
        assertEquals("" + (classSize - 1), ((TextView) current.findViewById(R.id.present_students)).getText().toString());
        click("done_button");

        JSONObject day = server.store().row("class_attendance", "date", LocalDate.now().toString());
        int present = 0;
        for (JSONObject mark : server.store().rows("class_attendance_marks", "attendance_id", day.getString("attendance_id"))) {
            present += mark.getString("status").equals("P") ? 1 : 0;
        }
        // The P marks on the server must also number class size minus one.
        assertEquals(classSize - 1, present);

        // The history list now holds exactly one record, today's.
        RecyclerView history = list(R.id.attandance_list);
        assertEquals(1, history.getAdapter().getItemCount());
        View record = history.findViewHolderForAdapterPosition(0).itemView;
        // The two texts are joined without a separator, so 29 present of 30 must read "29/30". One
        // of the two views carries the slash.
        assertEquals((classSize - 1) + "/" + classSize, ((TextView) record.findViewById(R.id.present_count)).getText()
                + "" + ((TextView) record.findViewById(R.id.all_count)).getText());
        record.findViewById(R.id.parent_layout).performClick();
        settle();
        // The detail screen reuses the homework count ids: submitted holds the present count, and
        // not-submitted holds the single absentee.
        assertEquals("" + (classSize - 1), ((TextView) top().findViewById(R.id.submitted_homwork_count)).getText().toString());
        assertEquals("1", ((TextView) top().findViewById(R.id.notsubmitted_homwork_count)).getText().toString());

        // the absent student's month, then the day: today's Mathematics period that student attended
        JSONObject student = s(server.store().rows("users", "section_id", "71"), absentOf(day));
        // A 09:15 Mathematics period today, with a present mark for that student, is added so the
        // student's day has one period to list.
        server.store().add("period_attendance", new JSONObject().put("attendence_master_id", "90").put("class_id", "7")
                .put("section_id", "71").put("subject_id", "501").put("datetime", LocalDate.now() + " 09:15:00"));
        server.store().add("period_attendance_marks", new JSONObject().put("attendence_master_id", "90")
                .put("student_id", student.getString("student_id")).put("user_id", student.getString("user_id")).put("attend", "1"));
        ((RecyclerView) top().findViewById(R.id.attendance_list_details)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.name_layout).performClick();
        settle();
        // The student screen shows the absent student's name, and its not-submitted count reads 1.
        assertEquals(student.getString("name"), ((TextView) top().findViewById(R.id.student_name)).getText().toString().trim());
        assertEquals("1", ((TextView) top().findViewById(R.id.notsubmitted_homwork_count)).getText().toString());
        View month = top();
        // Calendar cells are tagged with text ending in ":" plus the ISO date. cell lays the grid
        // out before searching it.
        View today = cell((android.widget.GridView) month.findViewById(R.id.calendar), ":" + LocalDate.now());
        today.performClick();
        settle();
        // shown keeps only visible, non-empty TextViews, so Mathematics must actually be on
        // screen, not merely in the tree.
        assertTrue(shown(top()).toString(), shown(top()).contains("Mathematics"));

        // two months back (no records; today is not in its grid): the month's counts follow
        month.findViewById(R.id.prevMonth).performClick();
        // Two taps go back two months, where the store has no records, so the month's count falls
        // to 0.
        month.findViewById(R.id.prevMonth).performClick();
        settle();
        assertEquals("0", ((TextView) month.findViewById(R.id.notsubmitted_homwork_count)).getText().toString());
    }

    /** The student the day's marks have absent. */
    static String absentOf(JSONObject day) throws Exception {
        // Returns the first A mark of the day, or null when every mark is P.
        for (JSONObject mark : server.store().rows("class_attendance_marks", "attendance_id", day.getString("attendance_id"))) {
            if (mark.getString("status").equals("A")) {
                return mark.getString("student_id");
            }
        }
        return null;
    }

    /**
     * Finds the user by student_id. Users without that field give "" and never match, and null is
     * returned when none matches.
     */
    static JSONObject s(List<JSONObject> users, String studentId) {
        for (JSONObject user : users) {
            if (user.optString("student_id").equals(studentId)) {
                return user;
            }
        }
        return null;
    }

    /** The view of the screen on top of the dashboard's container. */
    static View top() {
        // Gets the root view of the fragment now in the container. If no fragment is there, the
        // lookup gives null and getView throws.
        return ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        // isShown needs the view and all its ancestors visible, so hidden labels are left out.
        // Empty texts are skipped too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The calendar's cell whose tag ends with the text, the grid laid out first. */
    static View cell(android.widget.GridView grid, String tagEnd) {
        // Lays the grid out at the same fixed size as list, so the GridView creates its cells.
        // Only cells it created are searched.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View button = grid.getChildAt(i).findViewById(R.id.calendar_day_gridcell);
            // Cells without a tag are skipped. The first tag ending in the text wins.
            if (button.getTag() != null && button.getTag().toString().endsWith(tagEnd)) {
                return button;
            }
        }
        return null;
    }

    /**
     * VIII-A's Mathematics teacher (not its class teacher) switches the dashboard's attendance to the
     * period attendance, marks two of the three students (all present at first) absent, and finds
     * the record in the history.
     */
    @Test
    public void aSubjectTeacherTakesThePeriodAttendanceShownThenInTheHistory() throws Exception {
        // Adds two students to section 81. With the class size asserted as 3 below, one more
        // student must already be in the section.
        server.store().add("users", new JSONObject().put("user_id", "3201").put("user_type", "Student").put("name", "Meera Nair")
                .put("school_id", "37425").put("student_id", "5201").put("class_id", "8").put("section_id", "81").put("roll_no", "2"));
        server.store().add("users", new JSONObject().put("user_id", "3202").put("user_type", "Student").put("name", "Kabir Das")
                .put("school_id", "37425").put("student_id", "5202").put("class_id", "8").put("section_id", "81").put("roll_no", "9"));
        openHistory("VIII", "VIII-A");
        Screens.tap("Class Attendance");
        Screens.tap("Period Attendance");
        // Pressing take_attendance before a subject is chosen brings a dialog with the
        // wrong-selection string.
        click("take_attendance");       // no subject chosen yet: refused
        assertTrue(shown(UserMoves.dialog()).contains(current.getString(R.string.take_attendence_wrong_breadcrum_selection)));
        Screens.tap("OK");
        assertTrue(texts().contains("No attendance found."));
        // The subject is chosen from the home's filter, and chooseMathematics then reopens
        // Attendance.
        Screens.menu("Home");
        Screens.tap("Filter");
        chooseMathematics();
        takeFromTheHistory();
        assertTrue(texts().toString(), texts().contains("Mathematics"));
        RecyclerView students = list(R.id.take_attendance_list);
        int classSize = students.getAdapter().getItemCount();
        // The two added students plus the one already in the section.
        assertEquals(3, classSize);
        // Tapping attend_class on rows 0 and 1 makes them absent, leaving one present.
        row(R.id.take_attendance_list, 0).findViewById(R.id.attend_class).performClick();
        row(R.id.take_attendance_list, 1).findViewById(R.id.attend_class).performClick();
        assertEquals("1", ((TextView) current.findViewById(R.id.present_students)).getText().toString());
        click("done_button");

        // Keeps the last period_attendance row for subject 601 dated today. If there is none,
        // period stays null and the next line throws.
        JSONObject period = null;
        for (JSONObject record : server.store().rows("period_attendance", "subject_id", "601")) {
            if (record.getString("datetime").startsWith(LocalDate.now().toString())) {
                period = record;
            }
        }
        List<JSONObject> marks = server.store().rows("period_attendance_marks", "attendence_master_id", period.getString("attendence_master_id"));
        assertEquals(classSize, marks.size());
        for (JSONObject mark : marks) {
            // Only student 5202 has attend "1", and every other student has "0".
            assertEquals(mark.getString("student_id").equals("5202") ? "1" : "0", mark.getString("attend"));
        }

        // the history opened again: the period's record with its count
        Screens.menu("Attendance");
        // The reopened history lists the period's record first.
        View record = list(R.id.attandance_list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mathematics", ((TextView) record.findViewById(R.id.subject_name)).getText().toString());
        // One present out of three.
        assertEquals("1/3", ((TextView) record.findViewById(R.id.present_count)).getText() + ""
                + ((TextView) record.findViewById(R.id.all_count)).getText());
    }

    /**
     * A TTP school's teacher signs in, chooses the class-section and Mathematics with the home's
     * filter and opens the side menu's "Attendance" (the history).
     */
    static void openHistory(String className, String section) throws Exception {
        // TTP ENABLE at value 1 is added before the sign-in, so the school counts as TTP from the
        // start.
        server.store().add("settings", new JSONObject().put("tag", "TTP ENABLE").put("value", "1"));
        Screens.signIn("asha.verma", "Teach@2024");
        UserMoves.classesLoaded();
        Screens.tap("Filter");
        Screens.tap(className);
        Screens.tap("Section");
        Screens.tap(section);
        // For VII the subject is chosen here. For other classes only the section is applied, and
        // the subject is chosen later.
        if (className.equals("VII")) {
            chooseMathematics();
        } else {
            Screens.tap("Apply");
            Screens.menu("Attendance");
        }
    }

    /** The home's filter: Mathematics (of the chosen class-section), then the menu's Attendance. */
    static void chooseMathematics() throws Exception {
        // Subject, then Mathematics, then Apply, then the side menu's Attendance.
        Screens.tap("Subject");
        Screens.tap("Mathematics");
        Screens.tap("Apply");
        Screens.menu("Attendance");
    }

    /** The history's take-attendance button and OK on its confirmation. */
    static void takeFromTheHistory() throws Exception {
        click("take_attendance");
        // button1 is the dialog's positive button, and settle lets the attendance screen open.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    /**
     * The teacher's own attendance (the TTP menu's "My Attendance"): today counts as present from the
     * sign-in; a casual leave applied for (first without a reason, which is refused) joins the list.
     */
    @Test
    public void theTeacherSeesTodaysAttendanceAndAppliesForACasualLeave() throws Exception {
        // Enables TTP so that the side menu offers My Attendance.
        server.store().add("settings", new JSONObject().put("tag", "TTP ENABLE").put("value", "1"));
        openAsTeacher("My Attendance");
        // txtTotalPresnt must read 1 when today's sign-in is the only record.
        assertEquals("1", ((TextView) top().findViewById(R.id.txtTotalPresnt)).getText().toString());

        Screens.tap("Apply Leave");
        // The apply form is the second child fragment of the container's fragment. Index 1 depends
        // on that order.
        View apply = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentActivity) current)
                .getSupportFragmentManager().findFragmentById(R.id.container)).getChildFragmentManager()
                .getFragments().get(1).getView();
        ((android.widget.Spinner) apply.findViewById(R.id.spinnerLeaveType)).setSelection(1);
        settle();
        // The leave runs from seven days ahead to eight days ahead.
        LocalDate from = LocalDate.now().plusDays(7), to = from.plusDays(1);
        apply.findViewById(R.id.fromlayout_l).performClick();
        android.app.Dialog dates = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.DatePicker picker = (android.widget.DatePicker) dates.findViewById(R.id.datePicker);
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        // tvitodate switches the dialog to the end date, so the second updateDate sets the
        // to-date.
        dates.findViewById(R.id.tvitodate).performClick();
        picker.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        dates.findViewById(R.id.btnok).performClick();
        // The from field shows only the day of the month.
        assertEquals("" + from.getDayOfMonth(), ((TextView) apply.findViewById(R.id.from_date_l)).getText().toString());

        // Submitting without a reason is refused by a dialog showing the pleasae_enter_reasons
        // string.
        apply.findViewById(R.id.SubmitLeave_l).performClick();
        assertTrue(shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(current.getString(R.string.pleasae_enter_reasons)));
        ((android.widget.EditText) apply.findViewById(R.id.reason_l)).setText("Sister's wedding");
        apply.findViewById(R.id.SubmitLeave_l).performClick();
        settle();

        // The leave is looked up by its cause. The spinner's position 1 must arrive as leave_id
        // "1".
        JSONObject leave = server.store().rows("staff_leaves", "cause", "Sister's wedding").get(0);
        assertEquals(from.toString(), leave.getString("from_date"));
        assertEquals(to.toString(), leave.getString("to_date"));
        assertEquals("1", leave.getString("leave_id"));
        RecyclerView leaves = (RecyclerView) apply.findViewById(R.id.leave_Detail_l);
        // Laid out as list() does, so the holder for row 0 exists.
        leaves.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        leaves.layout(0, 0, 1080, 1800);
        View first = leaves.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pending", ((TextView) first.findViewById(R.id.replystatus)).getText().toString());
        assertEquals("Sister's wedding", ((TextView) first.findViewById(R.id.reason)).getText().toString());

        // the leave cancelled from its row: the list shows it cancelled
        first.findViewById(R.id.deleteoperation).performClick();
        // yesbutton confirms the cancellation.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        settle();
        // The leave JSONObject read earlier is checked again, so the store must have changed that
        // same row in place.
        assertEquals("Canceled", leave.getString("status"));
        // The adapter's own model is checked, since it changes without the row being re-bound.
        assertEquals("Canceled", ((com.garronor.extramarks.ctp.adapters.StaffLeaveDetailAdapter) leaves.getAdapter()).leave_array.get(0).getStatus());
    }

    /** A day of ten periods: its rows are numbered 10 down to 01, the header not counted. */
    @Test
    public void aDayOfTenPeriodsNumbersThemTenDownToOne() {
        // Item type 0 is the header at index 0, and type 1 is each of the ten periods after it.
        ArrayList<com.garronor.extramarks.ctp.adapters.AttendanceHeaderListAdapter.Item> rows = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata period =
                    new com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata();
            period.setDate("2030-01-10");
            period.setAttendanceStatus("1");
            rows.add(new com.garronor.extramarks.ctp.adapters.AttendanceHeaderListAdapter.Item(i == 0 ? 0 : 1, period));
        }
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.garronor.extramarks.ctp.adapters.AttendanceHeaderListAdapter day =
                new com.garronor.extramarks.ctp.adapters.AttendanceHeaderListAdapter(rows, context);
        // Binds positions 1 and 10 into fresh holders. Position 1 shows "10" and position 10 shows
        // "01", counting down in two digits.
        for (int position : new int[] {1, 10}) {
            // A plain FrameLayout parent is enough for inflation, and viewType 1 is the period
            // row.
            RecyclerView.ViewHolder row = day.onCreateViewHolder(new android.widget.FrameLayout(context), 1);
            day.onBindViewHolder(row, position);
            assertEquals(position == 1 ? "10" : "01", ((TextView) row.itemView.findViewById(R.id.text_period)).getText().toString());
        }
    }

    /** A granted leave followed by a pending one in the month: the granted days count once. */
    @Test
    public void theTeachersMonthCountsAGrantedLeaveOnceBesideAPendingOne() throws Exception {
        server.store().add("settings", new JSONObject().put("tag", "TTP ENABLE").put("value", "1"));
        // The first of the current month, so both leaves fall within this month.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        server.store().add("staff_leaves", new JSONObject().put("id", "901").put("user_id", "1001").put("leave_id", "1")
                .put("from_date", first.toString()).put("to_date", first.plusDays(1).toString()).put("cause", "Fever").put("status", "Granted"));
        server.store().add("staff_leaves", new JSONObject().put("id", "902").put("user_id", "1001").put("leave_id", "1")
                .put("from_date", first.plusDays(20).toString()).put("to_date", first.plusDays(20).toString()).put("cause", "Trip").put("status", "Pending"));
        openAsTeacher("My Attendance");
        // The granted leave covers the first and second days, giving 2. The pending one adds
        // nothing.
        assertEquals("2", ((TextView) top().findViewById(R.id.txtTotalLeave)).getText().toString());
    }
}
