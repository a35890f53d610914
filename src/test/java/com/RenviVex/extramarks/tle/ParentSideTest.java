package com.RenviVex.extramarks.tle;

import static host.StartApp.address;
import static host.StartApp.click;
import static host.StartApp.current;
import static host.StartApp.launch;
import static host.StartApp.name;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static host.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.RenviVex.Adapter.CalendarFilterFrag;
import com.RenviVex.Adapter.HomeWorkFrag1;
import com.RenviVex.Fragments.TeacherHomeFrag;
import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/** The parent side's jobs, from the sign-in, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ParentSideTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    static void signIn(String user, String password) throws Exception {
        launch();
        type("edt_txt_ip_address", address());
        click("button_ip_address");
        type("edt_user_name", user);
        type("edt_password", password);
        click("button_login");
    }

    /** Taps an item of DashBoardActivity's side menu. */
    static void menu(int group, int child) throws Exception {
        ExpandableListView nav = (ExpandableListView) current.findViewById(R.id.navigationmenu);
        nav.expandGroup(group);
        nav.performItemClick(null, nav.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        settle();
    }


    /** The fragment on top of DashBoardActivity's R.id.main. */
    static Fragment top() {
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** Taps a row of a list as a finger does (down and up on it). */
    static void tapRow(RecyclerView list, int position) throws Exception {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static void tab(int index) throws Exception {
        TabLayout tabs = (TabLayout) top().getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(index).select();
        settle();
    }

    /** The texts of the latest dialog. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void aParentSeesEachChildsDashboardTimeTableAndStudyPlan() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        assertEquals(DashBoardActivity.class.getName(), name());
        assertTrue(texts().contains("Riya Sharma (VII-A)"));
        assertTrue(texts().contains("Fractions worksheet"));

        click("imgarrow");
        ListView children = (ListView) DashBoardActivity.dialog.findViewById(R.id.lv);
        View arjun = children.getAdapter().getView(1, null, children);
        arjun.findViewById(R.id.profiledropdown).performClick();
        settle();
        assertTrue(texts().toString(), texts().contains("Arjun Sharma"));

        menu(2, 1);
        File timetable = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SchoolErp/VIII-A.txt");
        String week = new String(Files.readAllBytes(timetable.toPath()), "UTF-8");
        assertTrue(week.contains("Monday: 1. Mathematics 2. English"));

        menu(2, 2);
        assertTrue(texts().contains("Mathematics (2)"));
    }

    @Test
    public void aParentFollowsHomeworkByStatusAndOpensOne() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu(1, 1);
        RecyclerView all = (RecyclerView) current.findViewById(R.id.lstReclclerAllhomework);
        assertEquals(2, all.getAdapter().getItemCount());
        tab(4);
        RecyclerView pending = (RecyclerView) current.findViewById(R.id.lstReclclerPendingHomework);
        assertEquals(1, pending.getAdapter().getItemCount());
        tab(1);
        RecyclerView checked = (RecyclerView) current.findViewById(R.id.lstReclclerCheckedHomework);
        tapRow(checked, 0);
        assertEquals("Fractions worksheet", ((TextView) top().getView().findViewById(R.id.old_txt_title)).getText().toString());
        click("tviReply");
        assertTrue(texts().contains("Remark :Well done"));
    }

    @Test
    public void aStudentAnswersAHomeworkWithAPhoto() throws Exception {
        signIn("GV1001", "Student@2024");
        current = Robolectric.buildActivity(SplashScreen.class).setup().get();
        settle();
        assertEquals(DashBoardActivity.class.getName(), name());
        menu(1, 1);
        tab(4);
        tapRow((RecyclerView) current.findViewById(R.id.lstReclclerPendingHomework), 0);
        click("tviReply");
        assertEquals(HomeworkReply.class, top().getClass());

        DashBoardActivity.imgSendMail.performClick();
        assertTrue(dialogTexts().contains("Please fill Message"));

        type("edtEmailMessagebody", "The labelled diagram is attached.");
        click("layoutCamera");
        Camerahomework camera = (Camerahomework) current;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        settle();
        DashBoardActivity.imgSendMail.performClick();
        settle();
        JSONObject answer = null;
        for (JSONObject row : server.store().rows("homework_submissions", "homework_id", "9002")) {
            if (row.optString("student_id").equals("5001")) {
                answer = row;
            }
        }
        assertEquals("The labelled diagram is attached.", answer.optString("content"));
        assertEquals(1, answer.getJSONArray("attachments").length());
    }

    static String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheFeesDueOpensATermAndPaysAndSavesAReceipt() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu(0, 2);
        ListView due = (ListView) current.findViewById(R.id.list_fee_due);
        assertEquals(2, due.getAdapter().getCount());
        assertTrue(texts().contains("16750"));
        due.performItemClick(null, 0, 0);
        settle();
        assertTrue(dialogTexts().contains("Lab Fee"));
        ShadowDialog.getLatestDialog().dismiss();

        FragmentActivity dashboard = (FragmentActivity) current;
        click("btnPayFee");
        assertEquals(Paymentview.class.getName(), name());
        assertTrue(current.getIntent().getStringExtra("gatewayurl").contains("term_id=702&amount=16750"));
        current = dashboard;

        tab(1);
        ListView paid = (ListView) current.findViewById(R.id.list_fee_detail);
        View receipt = paid.getAdapter().getView(0, null, paid);
        assertEquals("RCPT-1001", ((TextView) receipt.findViewById(R.id.reciptNo)).getText().toString());
        receipt.findViewById(R.id.txtSaveAsPdf).performClick();
        settle();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SchoolErp/RCPT-1001.pdf");
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(content.startsWith("%PDF") && content.contains("Fee receipt RCPT-1001"));
    }

    @Test
    public void aParentEditsTheProfileAndChangesThePassword() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu(0, 0);
        assertTrue(texts().contains("14 Lake View Road, Pune"));
        ((ViewPager) current.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        click("fab");
        type("fatheremail", "rakesh.sharma@");
        click("fab");
        assertEquals("Please enter correct father email", toast());
        type("fatheremail", "rakesh@home.example");
        type("fathermobile", "9811122233");
        click("fab");
        JSONObject profile = server.store().row("parent_profiles", "user_id", "2001");
        assertEquals("rakesh@home.example", profile.optString("father_email"));
        assertEquals("9811122233", profile.optString("father_mobile"));

        menu(3, 0);
        type("etoldpassword", "Parent@2024");
        type("etnewpassword", "Parent#2025");
        type("etconformpassword", "Parent#2026");
        click("btdone");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_and_conf_pass_does_not_match), dialogTexts().get(0));
        type("etconformpassword", "Parent#2025");
        click("btdone");
        assertEquals("Parent#2025", server.store().row("users", "user_id", "2001").optString("password"));
    }

    @Test
    public void aParentReadsTheReportCard() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu(2, 0);
        assertEquals(Progress_Pager.class.getName(), name());
        assertTrue(texts().contains("58%."));
        ((ViewPager) current.findViewById(R.id.pager)).setCurrentItem(0);
        settle();
        assertTrue(texts().contains("26 of 40 Videos watched"));
        ((ViewPager) current.findViewById(R.id.pager)).setCurrentItem(2);
        settle();
        ViewPager pages = (ViewPager) current.findViewById(R.id.pager);
        int subjects = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.list);
            if (list != null && list.getAdapter() instanceof com.RenviVex.ProgressReport.AdapterNewData) {
                subjects = list.getAdapter().getItemCount();
            }
        }
        assertEquals(2, subjects);
    }

    /** Clicks a day of a CompactCalendarView as its tap does. */
    static void dayClick(CompactCalendarView calendar, Date day) throws Exception {
        Field controller = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        controller.setAccessible(true);
        Object c = controller.get(calendar);
        Field listener = c.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((CompactCalendarView.CompactCalendarViewListener) listener.get(c)).onDayClick(day);
        settle();
    }

    @Test
    public void aParentFiltersHomeworkByDatesAndSeesTheMonthsEvents() throws Exception {
        server.store().add("events", new JSONObject().put("school_id", "37425")
                .put("event_date", LocalDate.now().withDayOfMonth(15).toString()).put("event_name", "Science fair"));
        signIn("rakesh.sharma", "Parent@2024");
        DashBoardActivity.imgCalendarBell.performClick();
        settle();
        click("btn_ok_filter");
        assertEquals("Please first select the starting date", toast());
        CompactCalendarView calendar = (CompactCalendarView) top().getView().findViewById(R.id.compactcalendar_view);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayClick(calendar, day.parse("2025-01-07"));
        top().getView().findViewById(R.id.to_layout).performClick();
        dayClick(calendar, day.parse("2025-01-10"));
        top().getView().findViewById(R.id.btn_ok_filter).performClick();
        settle();
        assertTrue(texts().contains("from 07-01-2025 to 10-01-2025"));
        RecyclerView filtered = (RecyclerView) top().getView().findViewById(R.id.lstReclclerAllhomework);
        assertEquals(1, filtered.getAdapter().getItemCount());

        menu(1, 2);
        assertTrue(texts().contains("Science fair"));
    }

    @Test
    public void aParentSeesTheMonthsAttendanceAndALeaveNeedsItsDates() throws Exception {
        String today = LocalDate.now().withDayOfMonth(1).toString();
        server.store().add("class_attendance", new JSONObject().put("attendance_id", "91").put("class_id", "7")
                .put("section_id", "71").put("date", today));
        server.store().add("class_attendance_marks", new JSONObject().put("attendance_id", "91").put("student_id", "5001")
                .put("user_id", "3001").put("status", "A"));
        signIn("rakesh.sharma", "Parent@2024");
        menu(0, 1);
        assertEquals("1", text(R.id.txtTotalAbsent));
        tab(1);
        click("SubmitLeave");
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.please_enter_fromdate)));
    }

    @Test
    public void aTeacherOnTheParentSideTakesAttendanceAndOpensAHomework() throws Exception {
        signIn("asha.verma", "Teach@2024");
        current = Robolectric.buildActivity(SplashScreen.class).setup().get();
        settle();
        assertEquals(TeacherHomeFrag.class, top().getClass());
        assertTrue(texts().contains("Linear equations"));
        click("cardview_homework");
        RecyclerView homework = (RecyclerView) top().getView().findViewById(R.id.lstReclclerAllhomework);
        tapRow(homework, 0);
        assertEquals("Linear equations", ((TextView) top().getView().findViewById(R.id.old_txt_title)).getText().toString());

        menu(0, 1);
        ListView students = (ListView) current.findViewById(R.id.lstTakeAttendance);
        View first = students.getAdapter().getView(0, null, students);
        ((android.widget.CheckBox) first.findViewById(R.id.chkPresent)).setChecked(false);
        click("btnSubmitAttendance");
        assertEquals("Attendance marked successfully", toast());
        JSONObject absent = null;
        for (JSONObject mark : server.store().rows("class_attendance_marks", "status", "A")) {
            absent = mark;
        }
        assertEquals(((JSONObject) students.getAdapter().getItem(0)).optString("student_id"), absent.optString("student_id"));
    }
}
