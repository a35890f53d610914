/*
 * Drives the app as a teacher or a student signs in, moves through Groups and its screens, and
 * checks both what is shown and the rows the server's store records. Each test starts the app host
 * before it and stops it after, so no state carries between tests. Group rows are looked up by
 * name; the store's own row objects are read and changed in place, so a later read of a held row
 * sees the app's updates. Teacher tests pick a class before screens that need one; the student
 * test seeds a homework row before signing in.
 */
package com.garronor.extramarks.ctp.group;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.enter;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.top;
import static com.garronor.extramarks.ctp.group.ListMoves.YES;
import static com.garronor.extramarks.ctp.group.ListMoves.answer;
import static com.garronor.extramarks.ctp.group.ListMoves.chooseClass;
import static com.garronor.extramarks.ctp.group.ListMoves.rows;
import static com.garronor.extramarks.ctp.group.ListMoves.tapWholeRow;
import static host.StartApp.server;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Groups as a teacher makes and uses them, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void up() throws Exception {
        // Must run before any sign-in or store access, since the server store used below belongs
        // to this host.
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    /**
     * Returns the groups row whose name matches, or null when there is none, which the
     * refused-name check relies on.
     */
    static JSONObject group(String name) {
        return server.store().row("groups", "group_name", name);
    }

    @Test
    public void teacherMakesAGroupOfTwoStudentsSeesItsMembersAndChatsWithIt() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Groups");
        // The failure message prints every shown text so a missing title can be read off directly.
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Science Club", "Maths Olympiad")));

        // a group needs one class, section and subject: the filter opens to choose them
        tap(screen(), R.id.create_group);
        // The create button's prompt is accepted before the class, section and subject are chosen.
        answer(YES);
        chooseClass("Mathematics");
        View create = screen();
        // The create screen only appears once the class has been chosen.
        assertTrue(top() instanceof CreateNewGroup);
        assertTrue(rows(create, R.id.info_list, R.id.student_name).containsAll(Arrays.asList("Riya Sharma", "Nisha Rao")));

        // two students but a blank name: refused
        tapWholeRow(create, R.id.info_list, R.id.student_name, "Riya Sharma");
        tapWholeRow(create, R.id.info_list, R.id.student_name, "Nisha Rao");
        // A name of only spaces is entered to show that blank means empty after trimming, not only
        // an empty field.
        enter(create, R.id.group_name, "  ");
        tap(create, R.id.send_button);
        assertEquals("Group name can not be blank", ((TextView) dialog().findViewById(R.id.value)).getText().toString());
        // The dialog is dismissed so the later taps reach the create screen again.
        dialog().findViewById(R.id.yesbutton).performClick();
        // The refused attempt must leave nothing stored under the name used next.
        assertNull(group("Quiz Team"));

        enter(create, R.id.group_name, "Quiz Team");
        tap(create, R.id.send_button);
        JSONObject made = group("Quiz Team");
        // The members are compared as an exact JSON string, so both the ids and their order
        // matter.
        assertEquals("[\"3001\",\"3302\"]", made.getJSONArray("members").toString());
        assertEquals("Group created successfully", toast());
        assertTrue(texts().toString(), texts().contains("Quiz Team"));

        // its details: the two members
        tapWholeRow(screen(), R.id.group_list, R.id.group_title, "Quiz Team");
        View details = screen();
        // The details list the members in an order different from the one they were ticked in.
        assertEquals(Arrays.asList("Nisha Rao", "Riya Sharma"), rows(details, R.id.gropu_members_list, R.id.name));

        // its chat: switched on, a message sent and shown
        ((Switch) details.findViewById(R.id.chat_on_off)).setChecked(true);
        // Switching on fires the listener; settling lets its request reach the server before the
        // stored status and the chat screen are checked.
        host.StartApp.settle();
        assertEquals("1", made.getString("chat_status"));
        assertTrue(top() instanceof GroupChat);
        enter(screen(), R.id.chatText, "Quiz on Friday at 10.");
        tap(screen(), R.id.buttonSend);
        // the app sends its spaces as %20 (and turns them back when it shows a message)
        JSONObject sent = server.store().row("group_chats", "message", "Quiz%20on%20Friday%20at%2010.");
        assertEquals(made.getString("group_id"), sent.getString("group_id"));
        assertEquals("201", sent.getString("sender_id"));
        assertTrue(texts().toString(), texts().contains("Quiz on Friday at 10."));

        // back on its details, the chat switched off
        MainDashBord.currentActivity.onBackPressed();
        host.StartApp.settle();
        ((Switch) screen().findViewById(R.id.chat_on_off)).setChecked(false);
        host.StartApp.settle();
        // The row held since creation is read again, relying on the store changing that same
        // object.
        assertEquals("0", made.getString("chat_status"));
        // With chat off, the button leading to the chat screen is hidden.
        assertEquals(View.GONE, screen().findViewById(R.id.button_chat_screen).getVisibility());
    }

    @Test
    public void aChatMessageTheServerRefusesIsNotShownAsSent() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Groups");
        tapWholeRow(screen(), R.id.group_list, R.id.group_title, "Science Club");
        // The chat opens while the group's chat is still on; the status changes only after.
        tap(screen(), R.id.button_chat_screen);
        group("Science Club").put("chat_status", "0");  // switched off on another device meanwhile
        enter(screen(), R.id.chatText, "Quiz on Friday.");
        tap(screen(), R.id.buttonSend);
        // The refusal shows a toast, and the message must not appear among the shown texts.
        assertEquals("Message not sent", toast());
        assertTrue(texts().toString(), !texts().contains("Quiz on Friday."));
    }

    @Test
    public void teacherRenamesTheirTeacherGroupWhichStaysAGroupOfTeachers() throws Exception {
        signIn("asha.verma", "Teach@2024");
        tap(screen(), R.id.create_homework);
        chooseClass("Mathematics");
        menu("Groups");
        tapWholeRow(screen(), R.id.group_list, R.id.group_title, "Maths Department");
        tap(screen(), R.id.button_edit);
        enter(screen(), R.id.group_name, "Maths Staff");
        tap(screen(), R.id.send_button);
        // The id stays 43, so the rename changed the existing group rather than making a new one,
        // and its two teacher members are kept in order.
        assertEquals("43", group("Maths Staff").getString("group_id"));
        assertEquals("[\"301\",\"201\"]", group("Maths Staff").getJSONArray("members").toString());
    }

    @Test
    public void offlineTheGroupsMembersStayTickedOnItsEdit() throws Exception {
        signIn("asha.verma", "Teach@2024");
        tap(screen(), R.id.create_homework);
        chooseClass("Mathematics");
        menu("Groups");
        tapWholeRow(screen(), R.id.group_list, R.id.group_title, "Maths Olympiad");
        tap(screen(), R.id.button_edit);  // online: the class's students are kept for offline use
        tap(screen(), R.id.close_button);
        com.garronor.extramarks.ctp.services.SchoolDevice.networkLost();
        tap(screen(), R.id.button_edit);
        // After the offline edit opens, the shared selection still holds both members' ids in this
        // order.
        assertEquals(Arrays.asList("3301", "3001"), com.garronor.extramarks.ctp.utils.Singleton.getInstance().selectedStudentIdforGroup);
    }

    @Test
    public void teacherSetsHomeworkForAGroup() throws Exception {
        signIn("asha.verma", "Teach@2024");
        tap(screen(), R.id.create_homework);
        chooseClass("Mathematics");
        menu("Homework");
        tap(screen(), R.id.create_homework);
        enter(screen(), R.id.topic_text, "Olympiad practice set");
        tap(screen(), R.id.to_text);
        // Choosing Group as the target lists the groups of the class-section and subject.
        Screens.tap("Group");
        // the class-section's groups of the subject, already ticked
        assertEquals(Arrays.asList("Maths Olympiad"), rows(screen(), R.id.list_assign_to, R.id.subject_name));
        Screens.press("send_button");
        host.StartApp.type("input_text", "Try the ten puzzles.");
        host.StartApp.click("date_lay");
        // Confirms the date picker before sending.
        Screens.tap("OK");
        host.StartApp.click("send_button");
        JSONObject set = server.store().row("homework", "title", "Olympiad practice set");
        // The stored homework names the group and subject it was set for.
        assertEquals("41", set.getString("group_id"));
        assertEquals("501", set.getString("subject_id"));
        // the list counts its two members as the students it is set for
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Olympiad practice set", "/2")));
    }

    @Test
    public void aStudentSeesTheirGroupsTheWorkSetForOneAndItsChat() throws Exception {
        // The row is stored before sign-in so the student's lists find it; it belongs to group 42
        // and is listed under Science Club.
        server.store().add("homework", new JSONObject().put("homework_id", "9101").put("teacher_id", "201")
                .put("class_id", "7").put("section_id", "71").put("group_id", "42").put("group_name", "Science Club")
                .put("subject_id", "502").put("title", "Leaf collection").put("content", "Collect five kinds of leaves.")
                .put("target_date", "2025-01-20").put("datetime", "2025-01-13 09:00:00").put("status", "ACTIVE"));
        signIn("GV1001", "Student@2024");
        menu("Groups");
        assertTrue(rows(screen(), R.id.hgroups_list, R.id.subject_title).containsAll(Arrays.asList("Science Club", "Maths Olympiad")));

        tapWholeRow(screen(), R.id.hgroups_list, R.id.subject_title, "Science Club");
        // Tapping a group on the student's side opens its set work, not its members.
        assertTrue(top() instanceof GroupAssignmentList);
        assertEquals(Arrays.asList("Leaf collection"), rows(screen(), R.id.group_assign_list, R.id.text_to));

        // its chat: the earlier messages
        tap(screen(), R.id.chat_start);
        assertTrue(top() instanceof GroupChat);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Bring your leaf samples on Friday.", "Can we bring pressed leaves?")));
    }
}
