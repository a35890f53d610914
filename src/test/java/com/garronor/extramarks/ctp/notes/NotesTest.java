/*
 * Drives the notes screens through the UserMoves helpers and checks each outcome on screen or in
 * the server's store. The teacher test creates a note and trips the title check. It adds a sketch,
 * shares the note with VII A, and finds the uploads_notes row by title. It then searches, reopens
 * Notes, and narrows the list with the class filter. The student test checks which notes are
 * listed, each under its subject.
 */
package com.garronor.extramarks.ctp.notes;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.enter;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.until;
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
        // Scans every uploads_notes row and returns the first whose notes_title equals the title.
        // optString gives "" for a row without that field, so such rows never match a real title.
        for (JSONObject row : server.store().rows("uploads_notes")) {
            if (row.optString("notes_title").equals(title)) {
                return row;
            }
        }
        // The null result is what the test's until(...) polls on while the upload is still under
        // way.
        return null;
    }

    @Test
    public void teacherWritesAndSharesANoteWithASketchWithAClassThenFindsAndOpensIt() throws Exception {
        com.garronor.extramarks.ctp.dailydiary.UserMoves.ftp();
        signIn("asha.verma", "Teach@2024");
        menu("Notes");
        assertTrue(texts().toString(), texts().contains("Adding fractions"));
        com.garronor.extramarks.ctp.dailydiary.UserMoves.classesLoaded();
        tap(screen(), R.id.create_note);
        View create = screen();
        tap(create, R.id.select_subject);
        // The subject is picked by row text from a list shown in a dialog.
        tapRow(dialog(), R.id.list_selection, R.id.subject_name, "Mathematics");
        // "Ok" has two characters, below the three-character minimum, so the share is refused with
        // that string resource as the toast.
        enter(create, R.id.topic_text, "Ok");
        tap(create, R.id.share_button);
        assertEquals(current.getString(R.string.title_field_three_character_validation_error), toast());
        enter(create, R.id.topic_text, "Angles in a triangle");
        enter(create, R.id.input_text, "The three angles of a triangle add up to 180 degrees.");
        // a sketch: a stroke on the pad, saved
        tap(create, R.id.sketch_note_button);
        View pad = screen().findViewById(R.id.skview);
        // All three events share the down time t, with event times at t, t+50 and t+100 ms. They
        // move (10,10) to (60,80) to (120,40), a full down, move and up stroke.
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 60, 80, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 120, 40, 0));
        tap(screen(), R.id.button_save);
        // create still refers to the creation screen, which now counts the saved sketch as one
        // attachment.
        assertEquals("Attachments (1)", ((android.widget.TextView) create.findViewById(R.id.attachment_title)).getText().toString());
        tap(create, R.id.share_button);
        final View share = screen();
        // share is final so the lambda can capture it; until waits for the list to have an adapter
        // before a row is tapped.
        until(() -> ((RecyclerView) share.findViewById(R.id.list_assign_to)).getAdapter() != null);
        tapRow(share, R.id.list_assign_to, R.id.subject_name, "VII A");
        tap(share, R.id.send_button);
        // on the server, shared with VII-A
        until(() -> uploaded("Angles in a triangle") != null);
        JSONObject note = uploaded("Angles in a triangle");
        android.database.Cursor c = com.garronor.extramarks.ctp.db.DBhelper.getInstance().fetchData("SELECT * FROM Teacher_Notes");
        assertEquals("class", note.getString("shared_type"));
        // Class and section ids joined by a dash: 7 and 71, the ids the classroom test gives
        // VII-A.
        assertEquals("7-71", note.getString("shared_id"));
        // The file name is "sketchpad", digits, "_t_", digits and ".png", for example
        // sketchpad3_t_42.png.
        assertTrue(note.toString(), note.getString("attachments").matches("sketchpad\\d+_t_\\d+\\.png"));

        // found by a word, and opened
        current.findViewById(R.id.button_search_diary).performClick();
        settle();
        enter(screen(), R.id.search_box, "triangle");
        ((EditText) screen().findViewById(R.id.search_box)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tapRow(screen(), R.id.list, R.id.topic_title, "Angles in a triangle");
        assertTrue(texts().toString(), texts().contains("The three angles of a triangle add up to 180 degrees."));

        // narrowed by subject on the toolbar's filter (shown since Groups)
        menu("Groups");
        menu("Notes");
        // listed once: the server's copy, with the tablet id the note went up with, replaces the local one
        assertEquals(1, java.util.Collections.frequency(com.garronor.extramarks.ctp.group.ListMoves.rows(screen(),
                R.id.notes_list, R.id.topic_title), "Angles in a triangle"));
        current.findViewById(R.id.filter_button).performClick();
        settle();
        // Picks class VII, section VII-A and Science, then Apply. Only the Science note remains,
        // and the Mathematics note just written drops out.
        com.garronor.extramarks.ctp.group.ListMoves.chooseClass("Science");
        assertTrue(texts().toString(), texts().contains("Plant cells") && !texts().contains("Angles in a triangle"));
    }

    @Test
    public void aStudentReadsTheNotesSharedWithThemEachUnderItsSubject() throws Exception {
        // Signs in as the student account, with no teacher steps before it.
        signIn("GV1001", "Student@2024");
        menu("Notes");
        tap(screen(), R.id.recieved_notes);
        assertTrue(texts().toString(), texts().contains("Adding fractions") && texts().contains("Plant cells"));
        // Two other notes in the data are never listed for this student.
        assertTrue(texts().toString(), !texts().contains("Lesson plan: decimals") && !texts().contains("Lab safety"));
        assertTrue(texts().toString(), texts().contains("Mathematics") && texts().contains("Science"));
        tapRow(screen(), R.id.notes_list, R.id.topic_title, "Plant cells");
        assertTrue(texts().toString(), texts().contains("A plant cell has a cell wall and chloroplasts."));
        // written by the teacher, not "Me"
        assertEquals("Asha Verma", ((android.widget.TextView) current.findViewById(R.id.teacher_name)).getText().toString());
    }
}
