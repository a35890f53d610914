/*
 * Drives the app under Robolectric through a student's homework screens, against the server that
 * StartApp brings up before each test and takes down after it. Tests seed homework rows dated
 * today with setToday, sign in and move through screens with the Screens helpers, then check
 * on-screen text, toasts and the rows the server stored. The reply test hands a picked file back
 * to the waiting activity through ShadowActivity. It then edits the stored submission itself to
 * play the teacher's check before reopening the Homework screen.
 */
package com.garronor.extramarks.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garronor.extramarks.ctp.adapters.StudentHomewrokListAdapter;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.extramarks.solitaire.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.StartApp;

/** A student signs in, sees today's homework for their section and hands one in with a file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StudentHomeworkTest {

    @Before
    public void setUp() throws Exception {
        // Paired with StartApp.down in tearDown; setToday writes through StartApp.server, so it
        // can only run after this.
        StartApp.up();
    }

    @After
    public void tearDown() {
        StartApp.down();
    }

    @Test
    public void seeAndReply() throws Exception {
        // Two homework go to section 71 and one to section 81, so setToday gives them class ids 7
        // and 8 from each section's first digit.
        setToday("9101", "71", "Map of rivers");
        setToday("9102", "71", "Poem recitation");
        setToday("9103", "81", "Algebra drill");
        Screens.signIn("GV1203", "Student@2026");
        Screens.menu("Homework");
        // The assertions expect the signed-in student to see only section 71's titles: both of its
        // homework listed, section 81's left out.
        List<String> list = StartApp.texts();
        assertTrue(list.toString(), list.containsAll(java.util.Arrays.asList("Map of rivers", "Poem recitation")));
        assertFalse("another section's", list.contains("Algebra drill"));

        Screens.tap("Map of rivers");
        Screens.press("button_reply");
        // Sending with neither text nor a file is tried first, before anything is typed, and must
        // be refused with that toast.
        Screens.press("send_button");
        assertEquals("Please write a reply or attach a file.", StartApp.toast());
        StartApp.type("input_text", "My map is attached.");
        Screens.press("attach_button");
        // The attach button starts an activity for a result; its own intent is answered with
        // RESULT_OK and a file Uri, so the app takes it as a picked file.
        ShadowActivity activity = Shadows.shadowOf(StartApp.current);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(CreateHomeworkTest.file("rivers.png"))));
        StartApp.settle();
        Screens.press("send_button");
        assertEquals("Homework submitted successfully", StartApp.toast());
        assertTrue(StartApp.texts().contains("My map is attached."));

        // The first stored submission for homework 9101 must carry student id 5003 and the file's
        // name under uploads/replies, with each slash written as \/ in the expected JSON text.
        JSONObject handedIn = StartApp.server.store().rows("homework_submissions", "homework_id", "9101").get(0);
        assertEquals("5003", handedIn.getString("student_id"));
        assertEquals("[\"uploads\\/replies\\/rivers.png\"]", handedIn.getJSONArray("attachments").toString());

        // the teacher checks it with a remark and marks: the student finds it under Checked, with the review
        handedIn.put("checked", "1").put("remark", "Well drawn.").put("marks", "9")
                .put("remark_date", DeviceCurrentDate.deviceCurrentDateInNumbers() + " 10:00:00");
        // The put calls above change the row object that rows() returned, and the test counts on
        // that object being the stored row when the Homework screen is reloaded.
        Screens.menu("Homework");
        Screens.tap("Checked");
        // The two spaces before the count are part of the expected heading.
        assertTrue(StartApp.texts().toString(), StartApp.texts().contains("CHECKED HOMEWORK  (1)"));
        Screens.tap("Map of rivers");
        // Both the remark and the marks value "9" must show on the opened homework.
        assertTrue(StartApp.texts().toString(), StartApp.texts().containsAll(java.util.Arrays.asList("Well drawn.", "9")));
    }

    /** A search of two words finds the homework whose title holds them. */
    @Test
    public void searchTwoWords() throws Exception {
        setToday("9101", "71", "Map of rivers");
        Screens.signIn("GV1203", "Student@2026");
        Screens.menu("Homework");
        Screens.press("button_search_diary");
        // The lower-case query "map of" must still find the title "Map of rivers".
        ReviewHomeworkTest.search("map of");
        List<String> found = new ArrayList<String>();
        // collect gathers the topic_title texts found in the list view that Screens.last picks;
        // exactly one title must be there.
        Screens.collect(Screens.last(StartApp.current.getWindow().getDecorView(), R.id.list), R.id.topic_title, found);
        assertEquals("[Map of rivers]", found.toString());
    }

    /** The dashboard's homework list and the homework page's are two adapters, each with its own homework. */
    @Test
    public void twoListsKeepTheirOwnHomework() throws Exception {
        StudentHomewrokListAdapter dashboard = new StudentHomewrokListAdapter(RuntimeEnvironment.getApplication(), "homework",
                new ArrayList<>(Arrays.asList(new StudentHomeworkMetadata())), null, "dashboard");
        // The second adapter, built with an empty list for the homework page, must leave the
        // dashboard adapter's own list alone, so its count stays 1.
        new StudentHomewrokListAdapter(RuntimeEnvironment.getApplication(), "homework", new ArrayList<StudentHomeworkMetadata>(), null, "homework");
        assertEquals(1, dashboard.getItemCount());
    }

    /** A homework the teacher set today for the section (the student's list shows today's). */
    static void setToday(String id, String section, String title) throws Exception {
        // Uses the app's own DeviceCurrentDate format, so target_date, added_date and datetime
        // match the day the student's list shows.
        String today = DeviceCurrentDate.deviceCurrentDateInNumbers();
        // class_id is the section's first character, so "71" gives "7"; an empty section string
        // would throw from substring.
        StartApp.server.store().add("homework", new JSONObject().put("homework_id", id).put("teacher_id", "201")
                .put("class_id", section.substring(0, 1)).put("section_id", section).put("subject_id", "501")
                .put("title", title).put("content", "Due tomorrow.").put("target_date", today).put("added_date", today)
                .put("datetime", today + " 08:00:00").put("status", "ACTIVE").put("attachments", new JSONArray()));
    }
}
