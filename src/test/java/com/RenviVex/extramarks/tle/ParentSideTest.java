/*
 * Signs users in and walks the app's parent-side screens in Robolectric, checking what each screen
 * shows and what it saves. Most tests seed rows into host.StartApp's server store or sign in
 * first, then navigate with menu, tab and tapRow. They then assert on view texts, dialogs, files
 * written under Downloads, or rows read back from the store. host.StartApp's static current
 * activity is shared state: helpers read views from it, and tests reassign it when a started
 * activity takes over. menu, top and tab need DashBoardActivity with a fragment in R.id.main, so
 * they only work after a sign-in or a SplashScreen launch. Some helpers use reflection to fire
 * listeners that have no public trigger, such as the pull-to-refresh listener and the calendar's
 * day listener.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.RenviVex.Adapter.CalendarFilterFrag;
import com.RenviVex.Adapter.HomeWorkFrag1;
import com.RenviVex.Fragments.TeacherHomeFrag;
import com.RenviVex.Model.ExpandedMenuModel;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.utils.FilePermission;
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

    /**
     * Runs before each test: StartApp.up prepares the host, then storage is granted so screens
     * that write to Downloads go ahead without asking.
     */
    @Before
    public void up() throws Exception {
        host.StartApp.up();
        // The timetable and receipt tests read files these screens write, and the storage-grant
        // test revokes this grant on purpose.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Runs after each test so host state such as the current activity and the server does not
     * carry into the next test.
     */
    @After
    public void down() {
        host.StartApp.down();
    }

    /**
     * Delegates to a shared UserMoves helper; after a parent signs in, the tests expect
     * DashBoardActivity to be current.
     */
    static void signIn(String user, String password) throws Exception {
        com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn(user, password);
    }

    /** Opens DashBoardActivity's side menu and taps the group's row, then its item's row. */
    static void menu(String group, String item) throws Exception {
        ((DrawerLayout) current.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Lets the drawer finish opening before its ExpandableListView is read.
        settle();
        ExpandableListView nav = (ExpandableListView) current.findViewById(R.id.navigationmenu);
        android.widget.ExpandableListAdapter rows = nav.getExpandableListAdapter();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            // Groups are matched on ExpandedMenuModel.getIconName, so the group argument must
            // equal that value exactly.
            if (((ExpandedMenuModel) rows.getGroup(g)).getIconName().equals(group)) {
                // Clicking an expanded group collapses it and hides its children, so the click is
                // made only when the group is collapsed.
                if (!nav.isGroupExpanded(g)) {
                    // The click goes through the flat list position that the packed group position
                    // maps to, the same index a real tap reports; the view argument is null.
                    nav.performItemClick(null, nav.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                }
                for (int c = 0; c < rows.getChildrenCount(g); c++) {
                    // Children are compared with equals against the string, so the adapter's child
                    // objects must be the plain row labels.
                    if (rows.getChild(g, c).equals(item)) {
                        nav.performItemClick(null, nav.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                        // the menu's closing slide, which the host doesn't animate
                        ((DrawerLayout) current.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
                        // Lets the fragment transaction that the child row's click starts finish,
                        // so top() sees the new screen.
                        settle();
                        return;
                    }
                }
            }
        }
        // Reached when no group matches, and also when a group matches but none of its children
        // does.
        throw new AssertionError("No menu row " + group + " > " + item);
    }

    /** The fragment on top of DashBoardActivity's R.id.main. */
    static Fragment top() {
        // Returns null when nothing sits in R.id.main.
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** Taps a row of a list as a finger does (down and up on it). */
    static void tapRow(RecyclerView list, int position) throws Exception {
        // findViewByPosition only returns laid-out rows, so the position must be on screen; row()
        // reaches rows past the screen's end.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Aims at the row's centre in the list's coordinates; for example, a row at left 0 and
        // width 300 gives x 150.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down and up events share the same coordinates and are 40 ms apart, well short of
        // Android's long-press timeout, so the list sees a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click's navigation or fragment change complete before the caller reads the
        // screen.
        settle();
    }

    /** Taps the tab with the title on the screen on top. */
    static void tab(String title) throws Exception {
        // The tab strip is looked up inside the top fragment's view, so that fragment must own
        // R.id.tab_layout.
        TabLayout tabs = (TabLayout) top().getView().findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns the tab's CharSequence title into a String, so it can be
            // compared by value.
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                // select() fires the TabLayout's selection listener, which is how the screen
                // switches pages.
                tabs.getTabAt(i).select();
                settle();
                return;
            }
        }
        throw new AssertionError("No tab " + title);
    }

    /** The row of a list whose text view (textId) shows the text, bound as the list binds it (also below the screen's end). */
    static View row(RecyclerView list, int textId, String text) {
        // Each position gets a new holder that is bound as the adapter binds it, so rows far below
        // the screen are found too; the view returned is not attached to the list, and the first
        // match wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(textId)).getText().toString().equals(text)) {
                return holder.itemView;
            }
        }
        // Failing to find the row is itself the assertion, so callers can use row() just to check
        // that a row exists.
        throw new AssertionError("No row " + text);
    }

    /** The texts of the latest dialog. */
    static List<String> dialogTexts() {
        // Robolectric's latest dialog, which may be a progress dialog rather than the alert a test
        // wants; alertTexts handles that case.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the latest alert shown (a plain AlertDialog: progress dialogs that follow it are skipped). */
    static List<String> alertTexts() {
        // The shown dialogs in the order they appeared, so walking backward finds the newest
        // first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        List<String> texts = new ArrayList<String>();
        // Stops at the first plain AlertDialog, counting back, that yields any text; because the
        // class must match exactly, ProgressDialog and other subclasses are skipped.
        for (int i = shown.size() - 1; i >= 0 && texts.isEmpty(); i--) {
            if (shown.get(i).getClass() == android.app.AlertDialog.class) {
                collect(shown.get(i).getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /**
     * Depth-first and pre-order, so texts come in view-tree order; empty TextViews add nothing.
     */
    static void collect(View view, List<String> texts) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so leaf views run the loop zero times.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void aParentSeesEachChildsDashboardTimeTableAndStudyPlan() throws Exception {
        // This parent has two children; the dashboard opens on the first.
        signIn("rakesh.sharma", "Parent@2024");
        assertEquals(DashBoardActivity.class.getName(), name());
        assertTrue(texts().contains("Riya Sharma (VII-A)"));
        assertTrue(texts().contains("Fractions worksheet"));

        // imgarrow opens the child picker, which DashBoardActivity keeps in its static dialog
        // field.
        click("imgarrow");
        ListView children = (ListView) DashBoardActivity.dialog.findViewById(R.id.lv);
        // getChildCount counts laid-out rows, one per child of this parent.
        assertEquals(2, children.getChildCount());
        assertEquals("Arjun Sharma (VIII-VIII-A)", ((TextView) children.getChildAt(1).findViewById(R.id.username)).getText().toString());
        // Tapping the second row's dropdown switches the dashboard to the second child; the texts
        // checked next come from that child's data.
        children.getChildAt(1).findViewById(R.id.profiledropdown).performClick();
        settle();
        // The texts are passed as the failure message, so a failing run shows what the screen
        // held.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("Arjun Sharma", "Meera Iyer", "Linear equations")));

        menu("Study Coverage", "Time Table");
        // The timetable is written as a text file named after the child's class and section,
        // inside a SchoolErp folder under Downloads.
        File timetable = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SchoolErp/VIII-A.txt");
        // Read back as UTF-8 and searched for the first day's first two periods.
        String week = new String(Files.readAllBytes(timetable.toPath()), "UTF-8");
        assertTrue(week.contains("Monday: 1. Mathematics 2. English"));

        menu("Study Coverage", "Study Plan");
        // The study plan lists each subject with its count in parentheses.
        assertTrue(texts().contains("Mathematics (2)"));
    }

    /** Without the storage grant the timetable waits for the parent's answer, and comes once it is granted. */
    @Test
    public void theTimeTableWaitsForTheStorageGrant() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Revokes the grant that up() gave, so opening the timetable has to ask first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        menu("Study Coverage", "Time Table");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SchoolErp");
        // Passes whether the folder was never made or is still empty: nothing was written while
        // the answer was pending.
        assertFalse(folder.exists() && folder.list().length > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Robolectric does not deliver a permission answer by itself, so the result is passed in
        // by hand; 0 equals PackageManager.PERMISSION_GRANTED for both permissions.
        current.onRequestPermissionsResult(FilePermission.REQUEST_STORAGE, storage, new int[]{0, 0});
        settle();
        // Exactly one file appears once the grant arrives, the timetable the request held back.
        assertEquals(1, folder.list().length);
    }

    @Test
    public void aParentFollowsHomeworkByStatusAndOpensOne() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu("Communication", "Homework");
        RecyclerView all = (RecyclerView) current.findViewById(R.id.lstReclclerAllhomework);
        // All lists both of the child's homework; Pending holds one of them and Checked the other.
        assertEquals(2, all.getAdapter().getItemCount());
        tab("Pending");
        RecyclerView pending = (RecyclerView) current.findViewById(R.id.lstReclclerPendingHomework);
        assertEquals(1, pending.getAdapter().getItemCount());
        tab("Checked");
        RecyclerView checked = (RecyclerView) current.findViewById(R.id.lstReclclerCheckedHomework);
        // Opens the first checked homework's detail screen as a finger tap does.
        tapRow(checked, 0);
        assertEquals("Fractions worksheet", ((TextView) top().getView().findViewById(R.id.old_txt_title)).getText().toString());
        // tviReply shows the submission under the homework, including the teacher's remark.
        click("tviReply");
        assertTrue(texts().contains("Remark :Well done"));
    }

    /** A homework opened by its id (NotesDetailFragment) shows the child's reply and its file under it. */
    @Test
    public void aParentSeesTheChildsReplyOnAHomeworkOpenedById() throws Exception {
        // The detail fragment is added straight onto R.id.main from a homework id string, without
        // going through the menu.
        signIn("rakesh.sharma", "Parent@2024");
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction()
                .add(R.id.main, com.RenviVex.Fragments.NotesDetailFragment.newInstance("9001")).commit();
        settle();
        assertEquals("Fractions worksheet", ((TextView) top().getView().findViewById(R.id.old_txt_title)).getText().toString());
        assertTrue(texts().toString(), texts().contains("Done, the answers are attached."));
        // One attachment row, the file that came with the child's reply.
        assertEquals(1, ((RecyclerView) top().getView().findViewById(R.id.detail_homework_attachment_recycler2)).getAdapter().getItemCount());
    }

    @Test
    public void aHomeworkTabPulledToRefreshOpensTheTappedHomeworkOfTheNewList() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu("Communication", "Homework");
        tab("Checked");
        RecyclerView checked = (RecyclerView) current.findViewById(R.id.lstReclclerCheckedHomework);
        // the teacher checks Riya's plant cell diagram, the newer homework, which then leads the list
        server.store().add("homework_submissions", new JSONObject().put("homework_id", "9002").put("student_id", "5001")
                .put("submitted_date", "2025-01-11 18:00:00").put("content", "Diagram attached.")
                .put("attachments", new org.json.JSONArray()).put("checked", "1").put("remark", "Neat")
                .put("marks", "8").put("remark_date", "2025-01-12 10:00:00"));
        // The submission goes into the store after the list has loaded, so only a refresh can
        // bring it in.
        View swipe = checked;
        // Climbs from the list to its SwipeRefreshLayout ancestor; the list must sit inside one.
        while (!(swipe instanceof android.support.v4.widget.SwipeRefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        // SwipeRefreshLayout keeps its listener in the private mListener field with no getter, so
        // reflection reads it and onRefresh is called as the pull gesture would.
        Field refresh = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(swipe)).onRefresh();
        settle();
        // Two checked homework now: the one checked before and the newly checked one.
        assertEquals(2, checked.getAdapter().getItemCount());
        tapRow(checked, 0);
        // Position 0 opens the newer homework, so the tap maps onto the refreshed list, not the
        // old one.
        assertEquals("Plant cell diagram", ((TextView) top().getView().findViewById(R.id.old_txt_title)).getText().toString());
    }

    /** A homework set without a due date is listed under All and Pending like any other. */
    @Test
    public void aParentSeesAHomeworkWithoutADueDate() throws Exception {
        // Seeded before sign-in so the first homework load already includes it; its target_date is
        // empty.
        server.store().add("homework", new JSONObject().put("homework_id", "9011").put("teacher_id", "201").put("class_id", "7")
                .put("section_id", "71").put("group_id", "").put("subject_id", "501").put("title", "Reading log")
                .put("content", "Read a chapter a day.").put("target_date", "").put("added_date", "2025-01-08")
                .put("datetime", "2025-01-08 12:00:00").put("status", "ACTIVE").put("marks", "").put("attachments", new org.json.JSONArray()));
        signIn("rakesh.sharma", "Parent@2024");
        menu("Communication", "Homework");
        RecyclerView all = (RecyclerView) current.findViewById(R.id.lstReclclerAllhomework);
        // Three rows: the child's two homework plus this one.
        assertEquals(3, all.getAdapter().getItemCount());
        // row() throws when nothing matches, so this call is the check that the new title is
        // listed.
        row(all, R.id.txtHeadingHomework, "Reading log");
        tab("Pending");
        row((RecyclerView) current.findViewById(R.id.lstReclclerPendingHomework), R.id.txtHeadingHomework, "Reading log");
    }

    /**
     * A student on the parent side: tle.SplashScreen (the parent side's own start, declared in the
     * manifest) opens DashBoardActivity for a signed-in user; the launcher's sign-in opens MainDashBord
     * for a student. A parent gets no Submit (DetailedHomeworkPage), so the answer is the student's.
     */
    @Test
    public void aStudentAnswersAHomeworkWithTwoPhotosThenFiltersHomeworkByDates() throws Exception {
        // A student signs in through the shared helper; SplashScreen is then launched so the
        // stored session takes the student to DashBoardActivity.
        signIn("GV1001", "Student@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        assertEquals(DashBoardActivity.class.getName(), name());
        menu("Communication", "Homework");
        tab("Pending");
        tapRow((RecyclerView) current.findViewById(R.id.lstReclclerPendingHomework), 0);
        click("tviReply");
        assertEquals(HomeworkReply.class, top().getClass());

        // Sending before a message is typed brings up the prompt asking for one.
        DashBoardActivity.imgSendMail.performClick();
        assertTrue(dialogTexts().contains("Please fill Message"));

        type("edtEmailMessagebody", "The labelled diagram is attached.");
        // Clicking layoutCamera makes Camerahomework current, so current is set back to the
        // dashboard before each pass; the cast below relies on that switch.
        FragmentActivity dashboard = (FragmentActivity) current;
        for (int i = 0; i < 2; i++) {
            current = dashboard;
            click("layoutCamera");
            Camerahomework camera = (Camerahomework) current;
            // Widths 40 and 41 make the two photos differ.
            Bitmap photo = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            // Hands the camera activity's pending request the result a capture returns, a bitmap
            // under the "data" extra.
            shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("data", photo));
            settle();
        }
        current = dashboard;
        DashBoardActivity.imgSendMail.performClick();
        settle();
        JSONObject answer = null;
        // The last matching row wins, and the homework_id and student_id pair picks this student's
        // answer.
        for (JSONObject row : server.store().rows("homework_submissions", "homework_id", "9002")) {
            if (row.optString("student_id").equals("5001")) {
                answer = row;
            }
        }
        assertEquals("The labelled diagram is attached.", answer.optString("content"));
        // Two attachments, one per photo taken in the loop.
        assertEquals(2, answer.getJSONArray("attachments").length());

        // the sent reply puts the calendar in the toolbar: homework between two days
        assertTrue(DashBoardActivity.imgCalendarBell.isShown());
        // The calendar icon shown after the reply opens the date-range filter screen.
        DashBoardActivity.imgCalendarBell.performClick();
        settle();
        // Confirming before any date is picked shows a toast and applies no filter.
        click("btn_ok_filter");
        assertEquals("Please first select the starting date", toast());
        CompactCalendarView calendar = (CompactCalendarView) top().getView().findViewById(R.id.compactcalendar_view);
        // Locale.US keeps parsing independent of the device's default locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The first day click sets the start; tapping to_layout then makes the next day click set
        // the end.
        dayClick(calendar, day.parse("2025-01-07"));
        top().getView().findViewById(R.id.to_layout).performClick();
        dayClick(calendar, day.parse("2025-01-10"));
        top().getView().findViewById(R.id.btn_ok_filter).performClick();
        settle();
        // The header shows the chosen range with the day first, then month and year.
        assertTrue(texts().contains("from 07-01-2025 to 10-01-2025"));
        RecyclerView filtered = (RecyclerView) top().getView().findViewById(R.id.lstReclclerAllhomework);
        // Only one homework falls between the two chosen days.
        assertEquals(1, filtered.getAdapter().getItemCount());
    }

    /** A reply sent without its subject is refused; closing the prompt leaves the typed answer on the reply screen. */
    @Test
    public void aStudentsReplyWithoutSubjectStaysOnTheScreen() throws Exception {
        signIn("GV1001", "Student@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        menu("Communication", "Homework");
        tab("Pending");
        tapRow((RecyclerView) current.findViewById(R.id.lstReclclerPendingHomework), 0);
        click("tviReply");
        // The subject is emptied, overwriting the one the screen fills in, so the send must be
        // refused.
        type("etd_reply_Subject", "");
        type("edtEmailMessagebody", "The labelled diagram is attached.");
        DashBoardActivity.imgSendMail.performClick();
        settle();
        assertTrue(dialogTexts().contains("Please fill Subject"));
        // The prompt may be a plain AlertDialog or a custom dialog, so whichever button closes it
        // is clicked: the positive button or yesbutton.
        Dialog prompt = ShadowDialog.getLatestDialog();
        (prompt instanceof android.app.AlertDialog ? ((android.app.AlertDialog) prompt).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                : prompt.findViewById(R.id.yesbutton)).performClick();
        settle();
        // Closing the prompt leaves HomeworkReply on top with the typed body still in place.
        assertEquals(HomeworkReply.class, top().getClass());
        assertEquals("The labelled diagram is attached.", text(R.id.edtEmailMessagebody));
    }

    /** Two reply screens made one after the other each quote their own homework. */
    @Test
    public void aReplyQuotesItsOwnHomework() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        HomeworkData first = new HomeworkData();
        first.setTitle("Fractions worksheet");
        // The second reply is only created, never added, so the check shows that making it leaves
        // the first one's subject as its own.
        HomeworkReply reply = HomeworkReply.newInstance(first);
        HomeworkReply.newInstance(new HomeworkData());
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction().add(R.id.main, reply).commit();
        settle();
        // The subject is the homework title with a "Re : " prefix.
        assertEquals("Re : Fractions worksheet", text(R.id.etd_reply_Subject));
    }

    /** Ten or more pending homeworks show their count on the dashboard. */
    @Test
    public void aParentSeesATwoDigitPendingHomeworkCount() throws Exception {
        // Ten ACTIVE homework with ids 9500 to 9509 for the same class and section, added before
        // sign-in so the dashboard count includes them.
        for (int i = 0; i < 10; i++) {
            server.store().add("homework", new JSONObject().put("homework_id", "950" + i).put("teacher_id", "201").put("class_id", "7")
                    .put("section_id", "71").put("group_id", "").put("subject_id", "501").put("title", "Revision sheet " + i)
                    .put("content", "Revise chapter " + i).put("target_date", "2024-12-20").put("datetime", "2024-12-0" + i + " 08:00:00")
                    .put("status", "ACTIVE").put("attachments", new org.json.JSONArray()));
        }
        signIn("rakesh.sharma", "Parent@2024");
        TextView count = (TextView) current.findViewById(R.id.homeworkCount);
        // Eleven: the ten seeded here plus the one pending homework the Pending tab shows in the
        // homework test.
        assertEquals("11", count.getText().toString());
        assertTrue(count.isShown());
    }

    /**
     * Reads a TextView by id from the current activity; the id must name a TextView on that
     * screen.
     */
    static String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheFeesDueOpensATermAndPaysAndSavesAReceipt() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu("Profile", "Fee");
        // Two terms are due, and the total of 16750 is shown on the screen.
        ListView due = (ListView) current.findViewById(R.id.list_fee_due);
        assertEquals(2, due.getAdapter().getCount());
        assertTrue(texts().contains("16750"));
        // Tapping the first term opens a dialog that breaks it into fee heads.
        due.performItemClick(null, 0, 0);
        settle();
        assertTrue(dialogTexts().contains("Lab Fee"));
        ShadowDialog.getLatestDialog().dismiss();

        // Kept so current can be restored after the payment screen starts.
        FragmentActivity dashboard = (FragmentActivity) current;
        click("btnPayFee");
        assertEquals(Paymentview.class.getName(), name());
        // The payment screen gets a gateway URL whose query carries the term id and the amount
        // due.
        assertTrue(current.getIntent().getStringExtra("gatewayurl").contains("term_id=702&amount=16750"));
        current = dashboard;

        tab("Fee Details");
        ListView paid = (ListView) current.findViewById(R.id.list_fee_detail);
        // Builds the first receipt row through the adapter, so its buttons work without the list
        // being laid out.
        View receipt = paid.getAdapter().getView(0, null, paid);
        assertEquals("RCPT-1001", ((TextView) receipt.findViewById(R.id.reciptNo)).getText().toString());
        receipt.findViewById(R.id.txtSaveAsPdf).performClick();
        settle();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SchoolErp/RCPT-1001.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF reads back as a string with its
        // header and text intact.
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(content.startsWith("%PDF") && content.contains("Fee receipt RCPT-1001"));
    }

    @Test
    public void aParentEditsTheProfileAndChangesThePassword() throws Exception {
        // The stored preferences are checked for the password value typed at sign-in.
        signIn("rakesh.sharma", "Parent@2024");
        // the preferences file keeps no plain password
        assertFalse(PreferenceManager.getDefaultSharedPreferences(current).getAll().containsValue("Parent@2024"));
        menu("Profile", "View Profile");
        // The profile opens on its first tab, which shows the address.
        assertTrue(texts().contains("14 Lake View Road, Pune"));
        tab("PARENT");
        // The first fab click makes the fields editable; the next click saves them.
        click("fab");
        type("fatheremail", "rakesh.sharma@");
        click("fab");
        // A malformed father email is refused with a toast, and nothing is saved.
        assertEquals("Please enter correct father email", toast());
        type("fatheremail", "rakesh@home.example");
        type("fathermobile", "9811122233");
        click("fab");
        // The saved profile row is read back by the parent's user id.
        JSONObject profile = server.store().row("parent_profiles", "user_id", "2001");
        assertEquals("rakesh@home.example", profile.optString("father_email"));
        assertEquals("9811122233", profile.optString("father_mobile"));
        // an emptied father email keeps the stored one; the other edits are saved
        click("fab");
        type("fatheremail", "");
        type("mothermobile", "9822233344");
        click("fab");
        assertEquals("9822233344", server.store().row("parent_profiles", "user_id", "2001").optString("mother_mobile"));
        assertEquals("rakesh@home.example", server.store().row("parent_profiles", "user_id", "2001").optString("father_email"));

        // a new picture from the gallery
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rakesh.jpg");
        // Seven bytes are written, and the size check below expects that count.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // Registers the Gallery provider below under the authority that the picked URI names.
        Robolectric.setupContentProvider(Gallery.class, "gallery.example");
        FragmentActivity dashboard = (FragmentActivity) current;
        ProfileParents.image_user.performClick();
        // Tapping the photo starts a GET_CONTENT pick for a result.
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(dashboard).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://gallery.example/images/" + picture.getName())));
        // The picked URI's last segment is the file name, which Gallery turns back into the cached
        // file's path.
        settle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The upload waits on a confirm dialog; its positive button sends the picture.
        settle();
        assertEquals("http://erp.school.example/schoolerp/uploads/parents/2001_rakesh.jpg",
                server.store().row("parent_profiles", "user_id", "2001").optString("father_image"));
        // The stored size equals the seven bytes written above.
        assertEquals(7, server.store().row("parent_profiles", "user_id", "2001").optInt("father_image_size"));

        menu("Setting", "Change Password");
        type("etoldpassword", "Parent@2023");
        type("etnewpassword", "Parent#2025");
        type("etconformpassword", "Parent#2025");
        click("btdone");
        // A wrong old password is refused first, before the new passwords are compared.
        assertEquals("Old password does not matching ", dialogTexts().get(0));
        type("etoldpassword", "Parent@2024");
        type("etnewpassword", "Parent#2025");
        type("etconformpassword", "Parent#2026");
        click("btdone");
        // The mismatch message comes from a string resource, so it is compared with that resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_and_conf_pass_does_not_match), dialogTexts().get(0));
        type("etconformpassword", "Parent#2025");
        click("btdone");
        // With all three fields right, the user row holds the new password.
        assertEquals("Parent#2025", server.store().row("users", "user_id", "2001").optString("password"));
    }

    @Test
    public void aParentReadsTheReportCard() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu("Study Coverage", "View Study Usage");
        // The usage screen is its own activity, Progress_Pager.
        assertEquals(Progress_Pager.class.getName(), name());
        assertTrue(texts().contains("58%."));
        click("tab_syllabus");
        assertTrue(texts().contains("26 of 40 Videos watched"));
        // Finds the view showing the video text, then climbs its parents until one holds the seek
        // bar for that row.
        View row = CommunicationTest.find(current.getWindow().getDecorView(), "26 of 40 Videos watched");
        while (row.findViewById(R.id.seekBar_learn) == null) {
            row = (View) row.getParent();
        }
        android.widget.ProgressBar bar = (android.widget.ProgressBar) row.findViewById(R.id.seekBar_learn);
        // Progress as a whole percent in integer arithmetic: 26 of 40 videos is 100 * 26 / 40 =
        // 65.
        assertEquals(65, 100 * bar.getProgress() / bar.getMax());
        click("tab_progress");
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) current.findViewById(R.id.pager);
        int subjects = 0;
        // Looks through the pages the ViewPager has built for a list with the report adapter; if
        // several match, the last one wins.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.list);
            if (list != null && list.getAdapter() instanceof com.RenviVex.ProgressReport.AdapterNewData) {
                subjects = list.getAdapter().getItemCount();
            }
        }
        // Two subjects appear in the progress report.
        assertEquals(2, subjects);
    }

    /** The gallery app: a picked picture's file (its _data column), as MediaStore gives it. */
    public static class Gallery extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to prepare: query builds its answer fresh on each call.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // Ignores the requested columns, selection and order, and always returns one row with
            // only _data.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data"});
            // Maps the URI's last segment to that file in the app's cache directory, where the
            // test wrote the picture.
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported; the pick only reads.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Clicks a day of a CompactCalendarView as its tap does. */
    static void dayClick(CompactCalendarView calendar, Date day) throws Exception {
        // CompactCalendarView keeps its controller in a private field and the controller keeps the
        // day listener, so both are read by reflection.
        Field controller = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        controller.setAccessible(true);
        Object c = controller.get(calendar);
        // The listener must already be set by the filter screen, or this call fails.
        Field listener = c.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((CompactCalendarView.CompactCalendarViewListener) listener.get(c)).onDayClick(day);
        // Lets the screen's response to the day click, such as setting a date field, settle.
        settle();
    }

    @Test
    public void aParentSeesTheMonthsEvents() throws Exception {
        // The events belong to the signed-in school; two fall in the current month on days 15 and
        // 3, and one falls in the month before.
        server.store().add("events", new JSONObject().put("school_id", "37425")
                .put("event_date", LocalDate.now().withDayOfMonth(15).toString()).put("event_name", "Science fair"));
        server.store().add("events", new JSONObject().put("school_id", "37425")
                .put("event_date", LocalDate.now().withDayOfMonth(3).toString()).put("event_name", "Book week"));
        server.store().add("events", new JSONObject().put("school_id", "37425")
                .put("event_date", LocalDate.now().minusMonths(1).withDayOfMonth(3).toString()).put("event_name", "Last month's fete"));
        signIn("rakesh.sharma", "Parent@2024");
        menu("Communication", "Event");
        assertTrue(texts().containsAll(java.util.Arrays.asList("Science fair", "Book week")));
        // Only the shown month's events are listed.
        assertFalse(texts().contains("Last month's fete"));
    }

    /** A teacher on the parent side names no student: the Event calendar and My Attendance show the school's month. */
    @Test
    public void aTeacherOnTheParentSideSeesTheSchoolsEvents() throws Exception {
        server.store().add("events", new JSONObject().put("school_id", "37425")
                .put("event_date", LocalDate.now().withDayOfMonth(15).toString()).put("event_name", "Science fair"));
        // A teacher signs in, then SplashScreen routes into the parent-side dashboard.
        signIn("asha.verma", "Teach@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        menu("Communication", "Event");
        assertTrue(texts().contains("Science fair"));
        menu("Profile", "My Attendance");
        // The month's one school event counts as 1, and with no marks taken, present stays 0.
        assertEquals("1", text(R.id.txtTotalEvent));
        assertEquals("0", text(R.id.txtTotalPresnt));
    }

    /** On the Leave tab: picks the dates in the date dialog, the reason and its detail, and applies. */
    static void applyLeave(LocalDate from, LocalDate to, String reason, String detail) throws Exception {
        // The Leave tab's root view; every field is looked up under it.
        View screen = current.findViewById(R.id.leaverefresh);
        screen.findViewById(R.id.fromlayout).performClick();
        settle();
        // The date dialog has a single picker; tapping tvitodate makes it set the end date instead
        // of the start.
        View picking = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DatePicker picker = (DatePicker) picking.findViewById(R.id.datePicker);
        // DatePicker months start at 0 and LocalDate's at 1, so month 3 goes in as 2.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picking.findViewById(R.id.tvitodate).performClick();
        picker.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        picking.findViewById(R.id.btnok).performClick();
        Spinner reasons = (Spinner) screen.findViewById(R.id.spinnerReason);
        // Selects the reason whose label matches; if none matches, the selection is left as it
        // was.
        for (int i = 0; i < reasons.getCount(); i++) {
            if (reason.equals(reasons.getItemAtPosition(i))) {
                reasons.setSelection(i);
            }
        }
        ((android.widget.EditText) screen.findViewById(R.id.reason)).setText(detail);
        // Lets the spinner's selection and the typed detail land before the submit click reads
        // them.
        settle();
        screen.findViewById(R.id.SubmitLeave).performClick();
        settle();
    }

    @Test
    public void aParentSeesTheMonthsAttendanceAppliesForLeavesAndRemovesOne() throws Exception {
        // One class session on the first of the month, with this child marked A.
        String today = LocalDate.now().withDayOfMonth(1).toString();
        server.store().add("class_attendance", new JSONObject().put("attendance_id", "91").put("class_id", "7")
                .put("section_id", "71").put("date", today));
        server.store().add("class_attendance_marks", new JSONObject().put("attendance_id", "91").put("student_id", "5001")
                .put("user_id", "3001").put("status", "A"));
        signIn("rakesh.sharma", "Parent@2024");
        menu("Profile", "Attendance");
        // The mark above makes one absent day.
        assertEquals("1", text(R.id.txtTotalAbsent));
        tab("Leave");
        // Submitting before any date is picked raises the from-date prompt.
        click("SubmitLeave");
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.please_enter_fromdate)));

        LocalDate next = LocalDate.now().plusMonths(1);
        applyLeave(next.withDayOfMonth(12), next.withDayOfMonth(13), "Sick leave", "Fever");
        // Overlaps the first leave by one day, so it is refused while the first is Pending;
        // alertTexts skips the progress dialog shown after the alert.
        applyLeave(next.withDayOfMonth(13), next.withDayOfMonth(14), "Family function", "Cousin's wedding");
        assertTrue(alertTexts().toString(), alertTexts().contains("A leave from " + next.withDayOfMonth(12) + " to "
                + next.withDayOfMonth(13) + " is already Pending"));
        // The same reason on days that overlap nothing is accepted.
        applyLeave(next.withDayOfMonth(20), next.withDayOfMonth(21), "Family function", "Cousin's wedding");
        RecyclerView leaves = (RecyclerView) current.findViewById(R.id.leave_Detail);
        // Two leaves are listed: the first and the third.
        assertEquals(2, leaves.getAdapter().getItemCount());

        // Deleting asks for confirmation; yesbutton confirms it.
        row(leaves, R.id.reason, "Sick leave").findViewById(R.id.deleteoperation).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        settle();
        assertTrue(alertTexts().toString(), alertTexts().contains("Leave removed successfully"));
        assertEquals(1, leaves.getAdapter().getItemCount());
        // Both stored rows remain in store order: the removed leave is kept with status Canceled,
        // not deleted.
        List<String> pending = new ArrayList<String>();
        for (JSONObject leave : server.store().rows("student_leaves", "student_id", "5001")) {
            pending.add(leave.optString("from_date") + " " + leave.optString("reason") + " " + leave.optString("status"));
        }
        assertEquals(java.util.Arrays.asList(next.withDayOfMonth(12) + " Sick leave Canceled",
                next.withDayOfMonth(20) + " Family function Pending"), pending);
    }

    /** A granted leave of three days, then a pending one: three leave days, the first one listed too. */
    @Test
    public void aParentSeesAGrantedLeaveOnceInTheMonth() throws Exception {
        // The granted leave covers days 10, 11 and 12; the pending one, on day 20, is in the same
        // month because every month has at least 28 days.
        LocalDate first = LocalDate.now().withDayOfMonth(10);
        server.store().add("student_leaves", new JSONObject().put("leave_id", "901").put("student_id", "5001")
                .put("from_date", first.toString()).put("to_date", first.plusDays(2).toString()).put("reason", "Sick leave")
                .put("status", "Granted"));
        server.store().add("student_leaves", new JSONObject().put("leave_id", "900").put("student_id", "5001")
                .put("from_date", first.plusDays(10).toString()).put("to_date", first.plusDays(10).toString())
                .put("reason", "Family function").put("status", "Pending"));
        signIn("rakesh.sharma", "Parent@2024");
        menu("Profile", "Attendance");
        // Three days are counted: only the granted leave, day by day.
        assertEquals("3", text(R.id.txtTotalLeave));
        ListView days = (ListView) current.findViewById(R.id.lstActivities);
        List<Object> listed = new ArrayList<Object>();
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            listed.add(days.getAdapter().getItem(i));
        }
        // The activity list also holds the granted leave's first day.
        assertTrue(listed.toString(), listed.contains(first.toString()));
    }

    /** The homework filter checks an end date with its year: an earlier year is refused, a later year's same month taken. */
    @Test
    public void theHomeworkFilterChecksTheEndDatesYear() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        // The calendar icon opens the homework filter even before any reply is sent.
        DashBoardActivity.imgCalendarBell.performClick();
        settle();
        CompactCalendarView calendar = (CompactCalendarView) top().getView().findViewById(R.id.compactcalendar_view);
        TextView end = (TextView) top().getView().findViewById(R.id.to_date);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // A start in January, then an end in March of the year before, which comes before the
        // start.
        dayClick(calendar, day.parse("2025-01-20"));
        top().getView().findViewById(R.id.to_layout).performClick();
        dayClick(calendar, day.parse("2024-03-05"));
        // The earlier end is refused, so the end date stays empty.
        assertEquals("", end.getText().toString());
        dayClick(calendar, day.parse("2026-01-05"));
        // An end in January of the year after is taken, and the field shows its two-digit day.
        assertEquals("05", end.getText().toString());
    }

    /** A pending leave moved in the edit dialog, its from date picked last: both new dates reach the server. */
    @Test
    public void aParentMovesAPendingLeave() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        menu("Profile", "Attendance");
        tab("Leave");
        LocalDate next = LocalDate.now().plusMonths(1);
        applyLeave(next.withDayOfMonth(12), next.withDayOfMonth(13), "Sick leave", "Fever");
        RecyclerView leaves = (RecyclerView) current.findViewById(R.id.leave_Detail);
        // Editing a row opens a dialog; tapping its fromlayout opens the date dialog over it.
        row(leaves, R.id.reason, "Sick leave").findViewById(R.id.editoperation).performClick();
        settle();
        View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        edit.findViewById(R.id.fromlayout).performClick();
        settle();
        View picking = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DatePicker picker = (DatePicker) picking.findViewById(R.id.datePicker);
        // Picks the end date first, then switches back to the start, so both switch directions are
        // exercised.
        picking.findViewById(R.id.tvitodate).performClick();
        picker.updateDate(next.getYear(), next.getMonthValue() - 1, 22);
        picking.findViewById(R.id.tvifromdate).performClick();
        picker.updateDate(next.getYear(), next.getMonthValue() - 1, 20);
        picking.findViewById(R.id.btnok).performClick();
        edit.findViewById(R.id.update).performClick();
        settle();
        // This child has only the leave just applied, so the first row is it.
        JSONObject leave = server.store().rows("student_leaves", "student_id", "5001").get(0);
        assertEquals(next.withDayOfMonth(20) + " to " + next.withDayOfMonth(22), leave.optString("from_date") + " to " + leave.optString("to_date"));
    }

    /** The second child chosen: a leave applied for that child is removed for that child. */
    @Test
    public void aParentRemovesALeaveOfTheSecondChild() throws Exception {
        try {
            signIn("rakesh.sharma", "Parent@2024");
            // Picks the second child, whose leaves are stored under student id 5002.
            click("imgarrow");
            ListView children = (ListView) DashBoardActivity.dialog.findViewById(R.id.lv);
            children.getChildAt(1).findViewById(R.id.profiledropdown).performClick();
            settle();
            menu("Profile", "Attendance");
            tab("Leave");
            LocalDate next = LocalDate.now().plusMonths(1);
            applyLeave(next.withDayOfMonth(12), next.withDayOfMonth(13), "Sick leave", "Fever");
            RecyclerView leaves = (RecyclerView) current.findViewById(R.id.leave_Detail);
            row(leaves, R.id.reason, "Sick leave").findViewById(R.id.deleteoperation).performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
            settle();
            assertTrue(alertTexts().toString(), alertTexts().contains("Leave removed successfully"));
            // The cancel reached the second child's leave, not the first child's.
            assertEquals("Canceled", server.store().rows("student_leaves", "student_id", "5002").get(0).optString("status"));
        } finally {
            // Clears the static child selection so later tests do not start with the second child
            // chosen.
            com.RenviVex.Adapter.ProfileuserAdapter.StudentID = "";
        }
    }

    /** With the school server out of reach, tle.SplashScreen says so instead of staying on the splash. */
    @Test
    public void theParentSplashTellsOfAnUnreachableServer() throws Exception {
        // Points the app at a server address the test expects to be unreachable.
        System.setProperty("school.server", "http://127.0.0.1:9/");
        host.StartApp.launch(SplashScreen.class.getName());
        // The splash stays in front and shows an error dialog instead of moving on.
        assertEquals(SplashScreen.class.getName(), name());
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Something went wrong, please try again later."));
    }

    /** A teacher logs out on the parent side: back to the sign-in, the teacher's sessions closed on the server. */
    @Test
    public void aTeacherLogsOutOnTheParentSide() throws Exception {
        signIn("asha.verma", "Teach@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        menu("Setting", "Logout");
        // Logout asks for confirmation; yesbutton confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        settle();
        assertEquals("com.garronor.extramarks.etl.schoolapp.LoginScreen", name());
        // The teacher's session rows remain, but none is left open.
        assertTrue(server.store().rows("sessions", "user_id", "1001").size() > 0);
        assertTrue(server.store().rows("sessions", "open", "1").isEmpty());
    }

    /** A teacher whose device keeps an empty student list (from a parent with no child signed in before) gets the home. */
    @Test
    public void aTeacherWithAnEmptyStoredStudentListSeesTheHome() throws Exception {
        signIn("asha.verma", "Teach@2024");
        // An empty stored student list, set before the splash runs.
        com.RenviVex.Adapter.SaveSharedPreference.setStudentArray(RuntimeEnvironment.getApplication(), "[]");
        host.StartApp.launch(SplashScreen.class.getName());
        // A teacher still gets TeacherHomeFrag as the home, showing the teacher's homework.
        assertEquals(TeacherHomeFrag.class, top().getClass());
        assertTrue(texts().contains("Linear equations"));
    }

    /** On the home's filter a teacher on the parent side checks a class; Section then lists its sections. */
    @Test
    public void aTeacherOnTheParentSideSeesTheCheckedClasssSectionsInTheFilter() throws Exception {
        signIn("asha.verma", "Teach@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        click("fabfilter");
        click("btnClass");
        // Checking the class's checkbox on a bound row changes the checked state before Section is
        // opened.
        RecyclerView classes = (RecyclerView) top().getView().findViewById(R.id.filterRecyclerclass);
        ((android.widget.CheckBox) row(classes, R.id.txt_class_sec_sub, "VII").findViewById(R.id.chk_class_sec_sub)).setChecked(true);
        // Sections are not listed until the Section button is pressed.
        assertFalse(texts().contains("VII-A"));
        click("btnSection");
        assertTrue(texts().toString(), texts().contains("VII-A"));
    }

    /** A teacher on the parent side, through tle.SplashScreen as the student above (TeacherHomeFrag is its home). */
    @Test
    public void aTeacherOnTheParentSideTakesAttendanceAndOpensAHomework() throws Exception {
        signIn("asha.verma", "Teach@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        // For a teacher, SplashScreen puts TeacherHomeFrag in R.id.main.
        assertEquals(TeacherHomeFrag.class, top().getClass());
        assertTrue(texts().contains("Linear equations"));
        // The homework card opens the homework list, and its first row opens that homework's
        // detail.
        click("cardview_homework");
        RecyclerView homework = (RecyclerView) top().getView().findViewById(R.id.lstReclclerAllhomework);
        tapRow(homework, 0);
        assertEquals("Linear equations", ((TextView) top().getView().findViewById(R.id.old_txt_title)).getText().toString());

        menu("Profile", "Take Attendance");
        ListView students = (ListView) current.findViewById(R.id.lstTakeAttendance);
        // Builds the first student's row through the adapter and unticks Present for that student.
        View first = students.getAdapter().getView(0, null, students);
        ((android.widget.CheckBox) first.findViewById(R.id.chkPresent)).setChecked(false);
        click("btnSubmitAttendance");
        assertEquals("Attendance marked successfully", toast());
        JSONObject absent = null;
        // The last absent mark is kept; it must belong to the first listed student.
        for (JSONObject mark : server.store().rows("class_attendance_marks", "status", "A")) {
            absent = mark;
        }
        assertEquals(((JSONObject) students.getAdapter().getItem(0)).optString("student_id"), absent.optString("student_id"));
    }

    /** A teacher on the parent side goes back from a menu screen to the teacher's home, where back offers to exit. */
    @Test
    public void aTeacherOnTheParentSideGoesBackFromTheMenuToTheHome() throws Exception {
        signIn("asha.verma", "Teach@2024");
        host.StartApp.launch(SplashScreen.class.getName());
        menu("Communication", "Event");
        // The first back press returns from the menu screen to the teacher's home.
        current.onBackPressed();
        settle();
        assertEquals(TeacherHomeFrag.class, top().getClass());
        // The second back press, on the home, warns with a toast instead of closing.
        current.onBackPressed();
        settle();
        assertEquals("Press once again to exit!", toast());
    }

    /** The profile left before its answer comes: the answer, reaching a removed screen, is dropped. */
    @Test
    public void aParentLeavesTheProfileBeforeItLoads() throws Exception {
        signIn("rakesh.sharma", "Parent@2024");
        FragmentActivity dashboard = (FragmentActivity) current;
        // executePendingTransactions attaches the profile at once, so its request goes out before
        // the back press.
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.main, new ProfileParents()).addToBackStack(null).commit();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        // Back removes the profile before settle lets its answer arrive.
        dashboard.onBackPressed();
        settle();
        // The answer is dropped, and the home fragment is on top again.
        assertEquals(HomeActivity.class, top().getClass());
    }
}
