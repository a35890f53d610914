package com.garronor.extramarks.ctp.notes;

import static com.garronor.extramarks.ctp.dailydiary.P3Screens.dialog;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.enter;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.menu;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.screen;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.signIn;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.tap;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.top;
import static com.garronor.extramarks.ctp.dailydiary.P3Screens.until;
import static host.StartApp.current;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notes as a teacher writes and shares them and a student reads them. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    /** The note the app uploaded with the title, or null. */
    static JSONObject uploaded(String title) {
        for (JSONObject row : server.store().rows("uploads_notes")) {
            if (row.optString("notes_title").equals(title)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void teacherWritesAndSharesANoteWithAClassThenFindsAndOpensIt() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Notes");
        assertTrue(texts().toString(), texts().contains("Adding fractions"));
        com.garronor.extramarks.ctp.dailydiary.P3Screens.classesLoaded();
        tap(screen(), R.id.create_note);
        View create = screen();
        tap(create, R.id.select_subject);
        tapRow(dialog(), R.id.list_selection, R.id.subject_name, "Mathematics");
        enter(create, R.id.topic_text, "Ok");
        tap(create, R.id.share_button);
        assertEquals(current.getString(R.string.title_field_three_character_validation_error), toast());
        enter(create, R.id.topic_text, "Angles in a triangle");
        enter(create, R.id.input_text, "The three angles of a triangle add up to 180 degrees.");
        tap(create, R.id.share_button);
        final View share = screen();
        until(() -> ((RecyclerView) share.findViewById(R.id.list_assign_to)).getAdapter() != null);
        tapRow(share, R.id.list_assign_to, R.id.subject_name, "VII A");
        tap(share, R.id.send_button);
        // on the server, shared with VII-A
        until(() -> uploaded("Angles in a triangle") != null);
        JSONObject note = uploaded("Angles in a triangle");
        assertEquals("class", note.getString("shared_type"));
        assertEquals("7-71", note.getString("shared_id"));

        // found by a word, and opened
        current.findViewById(R.id.button_search_diary).performClick();
        settle();
        enter(screen(), R.id.search_box, "triangle");
        ((EditText) screen().findViewById(R.id.search_box)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tapRow(screen(), R.id.list, R.id.topic_title, "Angles in a triangle");
        assertTrue(texts().toString(), texts().contains("The three angles of a triangle add up to 180 degrees."));
    }

    @Test
    public void aStudentReadsTheNotesSharedWithThemAndNarrowsThemBySubject() throws Exception {
        signIn("GV1001", "Student@2024");
        menu("Notes");
        assertTrue(texts().toString(), texts().contains("Adding fractions") && texts().contains("Plant cells"));
        assertTrue(texts().toString(), !texts().contains("Lesson plan: decimals"));
        // the filter's subject: Science
        new SharedPrefUtil(current).insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
                AppConstant.SELECTED_SUBJECT_ID, "502");
        ((MainDashBord.RefreshList) top()).refreshListData("", "", "", "", "");
        settle();
        assertTrue(texts().toString(), texts().contains("Plant cells") && !texts().contains("Adding fractions"));
        tapRow(screen(), R.id.notes_list, R.id.topic_title, "Plant cells");
        assertTrue(texts().toString(), texts().contains("A plant cell has a cell wall and chloroplasts."));
    }
}
