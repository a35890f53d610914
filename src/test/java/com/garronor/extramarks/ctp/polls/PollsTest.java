/*
 * Covers polls on both sides, driven through UserMoves, ListMoves and Screens, and checked against
 * the server's store. The teacher test goes from CreatePoll's checks to SharePoll and the
 * uploads_poll row. It also follows a closed poll's report and a bell notification. Three tests
 * attach PollReport directly with newInstance: one checks that it loads its own poll, one that a
 * late result is dropped, and one that an odd present count is tolerated. The last test has a
 * student answer the running poll, and checks poll_answers and the teacher's notification.
 */
package com.garronor.extramarks.ctp.polls;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.enter;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.top;
import static com.garronor.extramarks.ctp.group.ListMoves.chooseClass;
import static com.garronor.extramarks.ctp.group.ListMoves.rows;
import static com.garronor.extramarks.ctp.group.ListMoves.shown;
import static com.garronor.extramarks.ctp.group.ListMoves.tapWholeRow;
import static host.StartApp.current;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Polls as a teacher makes and shares one and a student answers one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void teacherMakesAMultipleChoicePollAndSharesItWithTheClass() throws Exception {
        signIn("asha.verma", "Teach@2024");
        // the toolbar's filter: VII-A, Mathematics; the menu's Polls (which loads the classes to share with)
        Screens.press("filter_button");
        chooseClass("Mathematics");
        menu("Polls");
        // Each tab's label carries its poll count.
        assertTrue(shown(screen()).toString(), shown(screen()).containsAll(Arrays.asList("Open (1)", "Running (0)", "Closed (1)")));

        tap(screen(), R.id.create_poll);
        View create = screen();
        // nothing typed yet, so no field has the focus: the send is refused, without a crash
        tap(create, R.id.send_button);
        assertTrue(top() instanceof CreatePoll);
        enter(create, R.id.group_name, "Decimals");
        tap(create, R.id.lay_select);
        tap(dialog(), R.id.home_work);          // Multiple Choice
        tap(create, R.id.class_lay);
        tap(dialog(), R.id.project);            // 3 choices
        enter(create, R.id.ans_one, "0.30");
        enter(create, R.id.ans_two, "0.75");
        enter(create, R.id.ans_three, "0.525");
        // Marks the second answer as correct, stored later as correct_answer "poll_answer_2".
        tap(create, R.id.select_two);
        tap(create, R.id.date_text);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Zero hours and five minutes, which the upload records as a poll_duration of "00:05:00".
        picker.updateTime(0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // no question yet: it can't be sent
        tap(create, R.id.send_button);
        assertTrue(top() instanceof CreatePoll);

        enter(create, R.id.question, "0.5 + 0.25 = ?");
        tap(create, R.id.send_button);
        assertTrue(top() instanceof SharePoll);
        tap(screen(), R.id.heading);
        tap(dialog(), R.id.home_work);          // the class-sections
        // none chosen yet: refused
        tap(screen(), R.id.send_button);
        assertEquals("Please select target user.", toast());
        // The refused send has uploaded nothing yet.
        assertTrue(server.store().rows("uploads_poll", "poll_title", "Decimals").isEmpty());
        tapRow(screen(), R.id.list_assign_to, R.id.subject_name, "VII A");
        tap(screen(), R.id.send_button);

        List<JSONObject> sent = server.store().rows("uploads_poll", "poll_title", "Decimals");
        // Takes the last matching row, so an earlier poll with the same title would not be picked.
        JSONObject poll = sent.get(sent.size() - 1);
        assertEquals("Active", poll.getString("poll_status"));
        assertEquals("7-71", poll.getString("poll_shared_with"));
        // The three typed answers, the correct one chosen with select_two, and the picked
        // duration, checked in that order.
        assertEquals(Arrays.asList("0.30", "0.75", "0.525", "poll_answer_2", "00:05:00"), Arrays.asList(poll.getString("poll_answer_1"),
                poll.getString("poll_answer_2"), poll.getString("poll_answer_3"), poll.getString("correct_answer"),
                poll.getString("poll_duration")));
        List<String> landing = shown(screen());
        assertTrue(landing.toString(), landing.containsAll(Arrays.asList("Running (1)", "Decimals", "0.5 + 0.25 = ?", "Stop Poll")));

        // the closed poll's report: how many gave each answer, and who gave one (nobody gave C: it opens nothing)
        Screens.tapIn(R.id.tabs, "Closed (1)");
        Fragment closed = null;
        // Keeps the last ClosedPoll among the page's child fragments; if there were none, closed
        // stays null and the next line fails.
        for (Fragment page : top().getChildFragmentManager().getFragments()) {
            closed = page instanceof ClosedPoll ? page : closed;
        }
        tapRow(closed.getView(), R.id.diary_list, R.id.topic_title, "Fractions check");
        assertTrue(top() instanceof PollReport);
        // Answer counts for A, B and C: one, two and none.
        assertEquals(Arrays.asList("1", "2", "0"), Arrays.asList(text(R.id.buttonflat_one), text(R.id.buttonflat_two),
                text(R.id.buttonflat_three)));
        // C has no answers, so its tap opens nothing; B's tap opens the list of its two students.
        tap(screen(), R.id.buttonflat_three);
        assertTrue(top() instanceof PollReport);
        tap(screen(), R.id.buttonflat_two);
        assertTrue(top() instanceof PollSingleAnswerReport);
        assertEquals(Arrays.asList("Riya Sharma", "Ishaan Kapoor"), rows(screen(), R.id.student_list, R.id.name));

        // a student's answer, in the bell's drawer, opens the polls too
        MainDashBord.notificationBell.performClick();
        settle();
        // The row's click listener is on the whole item view, so tapWholeRow clicks that view
        // rather than a text inside it.
        tapWholeRow(current.findViewById(R.id.notification_drawer), R.id.list, R.id.titile, "Riya Sharma answered Fractions check");
        assertTrue(top() instanceof TeacherPollsLandingPage);
    }

    /** Two reports made one after the other each load their own poll: the first, Fractions check, its counts. */
    @Test
    public void aReportLoadsItsOwnPoll() throws Exception {
        signIn("asha.verma", "Teach@2024");
        // A second report for 7002 is made but never added; the first must still show 7001's
        // counts.
        PollReport first = PollReport.newInstance("7001");
        PollReport.newInstance("7002");
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.container, first).commit();
        settle();
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(R.id.buttonflat_one), text(R.id.buttonflat_two)));
    }

    /** The report's answer, arriving after the teacher has left the report, is dropped without a crash. */
    @Test
    public void aReportArrivingAfterLeavingIsDropped() throws Exception {
        signIn("asha.verma", "Teach@2024");
        PollReport report = PollReport.newInstance("7001");
        FragmentManager fm = ((FragmentActivity) current).getSupportFragmentManager();
        fm.beginTransaction().addToBackStack(null).add(R.id.container, report).commit();
        settle();
        fm.popBackStack();
        settle();
        // Runs the report's own loader by hand after the report is gone; settle delivers its
        // result, and the test passes when that result causes no crash.
        report.new GetPollReports().execute();
        settle();
        assertFalse(report.isAdded());
    }

    /** A present count that is not a whole number leaves the total blank; the report still shows. */
    @Test
    public void aReportWithAnOddPresentCountShows() throws Exception {
        signIn("asha.verma", "Teach@2024");
        // Replaces the polls/reports answer with one poll whose total_present is "18.0", which is
        // not a whole number.
        server.on("polls/reports", (r, s) -> new JSONObject().put("status", "1").put("contents", new JSONArray()
                .put(new JSONObject().put("poll_id", "7001").put("poll_title", "Fractions check").put("total_present", "18.0"))));
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.container, PollReport.newInstance("7001")).commit();
        settle();
        // The title view's id comes from the com.loopeer.shadow library's R, not the app's.
        assertEquals(Arrays.asList("Fractions check", ""), Arrays.asList(text(com.loopeer.shadow.R.id.title), text(R.id.total_student)));
    }

    static String text(int id) {
        // Trims the text, so padding in the layout strings does not affect comparisons.
        return ((android.widget.TextView) screen().findViewById(id)).getText().toString().trim();
    }

    @Test
    public void aStudentAnswersTheRunningPoll() throws Exception {
        signIn("GV1001", "Student@2024");
        menu("Polls");
        assertTrue(shown(screen()).toString(), shown(screen()).containsAll(Arrays.asList("Running (1)", "Living things", "Grass")));
        // no answer chosen: nothing is sent
        tap(screen(), R.id.buttonflat);
        // The store already holds three answers; still three means the tap with no choice sent
        // nothing.
        assertEquals(3, server.store().rows("poll_answers").size());

        tap(screen(), R.id.text_count_b);       // B. Grass
        tap(screen(), R.id.buttonflat);
        JSONObject answer = server.store().row("poll_answers", "poll_id", "7003");
        assertEquals("3001", answer.getString("user_id"));
        // Choice B is stored as "poll_answer_2".
        assertEquals("poll_answer_2", answer.getString("answer"));
        // its teacher is told
        assertEquals("POLL_ANSWER", server.store().row("notifications", "notification_msg",
                "Riya Sharma answered Living things").getString("notification_type"));
        assertTrue(shown(screen()).toString(), shown(screen()).contains("Your answer has been submitted. Please wait for the result."));
    }
}
