package com.garronor.extramarks.ctp.group;

import static com.garronor.extramarks.ctp.dailydiary.P3Screens.dialog;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.enter;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.menu;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.screen;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.signIn;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.tap;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.top;
import static com.garronor.extramarks.ctp.group.P4Screens.YES;
import static com.garronor.extramarks.ctp.group.P4Screens.answer;
import static com.garronor.extramarks.ctp.group.P4Screens.chooseClass;
import static com.garronor.extramarks.ctp.group.P4Screens.rows;
import static com.garronor.extramarks.ctp.group.P4Screens.tapWholeRow;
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
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    static JSONObject group(String name) {
        return server.store().row("groups", "group_name", name);
    }

    @Test
    public void teacherMakesAGroupOfTwoStudentsSeesItsMembersAndChatsWithIt() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Groups");
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Science Club", "Maths Olympiad")));

        // a group needs one class, section and subject: the filter opens to choose them
        tap(screen(), R.id.create_group);
        answer(YES);
        chooseClass("Mathematics");
        View create = screen();
        assertTrue(top() instanceof CreateNewGroup);
        assertEquals(Arrays.asList("Aarav Menon", "Tara Iyer"), rows(create, R.id.info_list, R.id.student_name).subList(0, 2));

        // two students but a blank name: refused
        tapWholeRow(create, R.id.info_list, R.id.student_name, "Riya Sharma");
        tapWholeRow(create, R.id.info_list, R.id.student_name, "Nisha Rao");
        enter(create, R.id.group_name, "  ");
        tap(create, R.id.send_button);
        assertEquals("Group name can not be blank", ((TextView) dialog().findViewById(R.id.value)).getText().toString());
        dialog().findViewById(R.id.yesbutton).performClick();
        assertNull(group("Quiz Team"));

        enter(create, R.id.group_name, "Quiz Team");
        tap(create, R.id.send_button);
        JSONObject made = group("Quiz Team");
        assertEquals("[\"3001\",\"3302\"]", made.getJSONArray("members").toString());
        assertEquals("Group created successfully", toast());
        assertTrue(texts().toString(), texts().contains("Quiz Team"));

        // its details: the two members
        tapWholeRow(screen(), R.id.group_list, R.id.group_title, "Quiz Team");
        View details = screen();
        assertEquals(Arrays.asList("Nisha Rao", "Riya Sharma"), rows(details, R.id.gropu_members_list, R.id.name));

        // its chat: switched on, a message sent and shown
        ((Switch) details.findViewById(R.id.chat_on_off)).setChecked(true);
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
    }
}
