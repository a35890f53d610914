package com.garronor.extramarks.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.extramarks.solitaire.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.StartApp;

/**
 * A teacher finds a homework by search, looks at its students by tab (submitted, checked,
 * unchecked, late, not submitted) and remarks on a late submission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReviewHomeworkTest {

    @Before
    public void setUp() throws Exception {
        StartApp.up();
    }

    @After
    public void tearDown() {
        StartApp.down();
    }

    @Test
    public void searchTabsAndRemark() throws Exception {
        Screens.signIn("asha.verma", "Teach@2024");
        Screens.menu("Homework");
        Screens.press("button_search_diary");
        search("ab");
        assertEquals("Search keyword must have contains alteast three letters or more.", StartApp.toast());
        search("fraction");
        Screens.tap("Fractions worksheet");

        assertEquals("[Aarav Menon, Riya Sharma]", studentsOf("Submitted").toString());
        assertEquals("[Riya Sharma]", studentsOf("Checked").toString());
        assertEquals("[Aarav Menon]", studentsOf("Unchecked").toString());
        assertEquals("[Aarav Menon]", studentsOf("Late").toString());
        List<String> notSubmitted = studentsOf("Not Submitted");
        assertTrue(notSubmitted.toString(), notSubmitted.contains("Tara Iyer"));

        // with the homework gone from the server, a pull on the Checked tab leaves none of its rows
        JSONObject homework = StartApp.server.store().row("homework", "title", "Fractions worksheet");
        String homeworkId = homework.getString("homework_id");
        Screens.tapIn(R.id.tabs, "Checked");
        homework.put("homework_id", "");
        Screens.pullDown(R.id.pager);
        assertEquals("[]", studentsOf("Checked").toString());
        homework.put("homework_id", homeworkId);

        // a long press on the mark checks the work: the server refuses work not handed in
        Screens.tapIn(R.id.tabs, "All");
        View tara = (View) Screens.find(StartApp.current.getWindow().getDecorView(), "Tara Iyer").getParent();
        tara.findViewById(R.id.attendance_mark).performLongClick();
        StartApp.settle();
        assertEquals("Unable to check homework", StartApp.toast());

        Screens.tapIn(R.id.tabs, "Unchecked");
        Screens.tap("Aarav Menon");
        assertTrue(StartApp.texts().contains("Sorry for the delay."));
        Screens.press("button_reply");
        Screens.press("send_button");
        assertEquals("Please write a remark.", StartApp.toast());
        StartApp.type("input_text", "Neat work, but hand it in on time.");
        StartApp.type("marks_text", "7");
        Screens.press("send_button");
        assertEquals("Remark saved successfully", StartApp.toast());
        assertTrue(StartApp.texts().contains("Neat work, but hand it in on time."));
        JSONObject submission = StartApp.server.store().rows("homework_submissions", "student_id", "5003").get(0);
        assertEquals("1", submission.getString("checked"));
        assertEquals("7", submission.getString("marks"));
    }

    /** Types the words and presses the keyboard's search key. */
    static void search(String words) throws Exception {
        EditText box = (EditText) StartApp.current.findViewById(R.id.search_box);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle();
    }

    /** The names on the tab's page (the student rows' name column). */
    static List<String> studentsOf(String tab) throws Exception {
        Screens.tapIn(R.id.tabs, tab);
        return Screens.shownTexts(R.id.student_name, R.id.pager);
    }
}
