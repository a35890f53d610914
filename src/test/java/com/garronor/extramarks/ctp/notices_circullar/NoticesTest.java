/*
 * Covers notices and circulars as a student and as a teacher see them, reading screens through
 * texts() and the server's store. The student test switches tabs and opens a notice. It marks the
 * notice important, waits for the notice_reads row, and reopens it to check the star. The third
 * test edits the store after the list has loaded, so the details call fails, and checks that
 * marking still updates the star.
 */
package com.garronor.extramarks.ctp.notices_circullar;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.top;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.until;
import static host.StartApp.server;
import static host.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.extramarks.solitaire.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notices and circulars as a student reads them. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    @Test
    public void aStudentListsNoticesAndCircularsOpensOneAndMarksItImportant() throws Exception {
        signIn("GV1001", "Student@2024");
        menu("Notices");
        // running notices; the coming one waits under Upcoming; the teachers' circular isn't shown
        assertTrue(texts().toString(), texts().contains("Science exhibition") && !texts().contains("Library week"));
        // Upcoming notices are kept in their own tab, apart from the running ones.
        tap(screen(), R.id.Upcoming_lay);
        assertTrue(texts().toString(), texts().contains("Library week"));
        tap(screen(), R.id.circulars_all);
        // The circulars tab shows the students' circular but not the teachers' one.
        assertTrue(texts().toString(), texts().contains("Fee payment dates") && !texts().contains("Staff meeting"));

        tap(screen(), R.id.notices_lay);
        tapRow(screen(), R.id.notices_list, R.id.title, "Science exhibition");
        assertTrue(texts().toString(), texts().contains("Projects for the science exhibition are due by the end of the month."));
        tap(screen(), R.id.mark_imp);
        // Waits until the row exists and important is "1", since the mark reaches the server after
        // the tap returns; read scans the rows again on each poll.
        until(() -> read("7101") != null && read("7101").optString("important").equals("1"));
        // The same row records that the notice was read, as well as marked.
        assertEquals("1", read("7101").optString("read"));
        assertEquals("1", read("7101").optString("important"));
        // reopened, the marked notice shows its star marked, as the tap sets it
        host.StartApp.current.onBackPressed();
        host.StartApp.settle();
        tapRow(screen(), R.id.notices_list, R.id.title, "Science exhibition");
        // The star's drawable is compared by the resource id it was created from, which
        // Robolectric's shadow keeps.
        ImageView star = (ImageView) screen().findViewById(R.id.mark_imp);
        assertEquals(R.drawable.ic_imp_marked, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTeacherListsTheNoticesAndCircularsForTeachersAndOpensOne() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Notices");
        assertTrue(texts().toString(), texts().contains("Staff meeting") && texts().contains("Library week"));
        // The teacher's list is diary_list_one, not the student's notices_list.
        tapRow(screen(), R.id.diary_list_one, R.id.title, "Staff meeting");
        assertTrue(String.valueOf(top()), top() instanceof NoticesDetails);
        // The details screen shows the send date as "Sent On dd MMM,yyyy".
        assertTrue(texts().toString(), texts().contains("Sent On 09 Jan,2025"));
    }

    @Test
    public void aStudentMarksANoticeWhoseDetailsDidNotLoad() throws Exception {
        signIn("GV1001", "Student@2024");
        menu("Notices");
        // the notice is narrowed to teachers after the list has shown it: its details don't load
        server.store().row("notices", "announcement_id", "7101").put("audience", "Teacher");
        tapRow(screen(), R.id.notices_list, R.id.title, "Science exhibition");
        // The tap still works on a details screen whose data failed to load.
        tap(screen(), R.id.mark_imp);
        ImageView star = (ImageView) screen().findViewById(R.id.mark_imp);
        assertEquals(R.drawable.ic_imp_marked, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    /** The student's read/important marks of the notice on the server. */
    static JSONObject read(String id) {
        // Only rows for user 3001 are scanned, the id the polls test also records for this same
        // student; null means no row for the notice yet.
        for (JSONObject row : server.store().rows("notice_reads", "user_id", "3001")) {
            if (row.optString("announcement_id").equals(id)) {
                return row;
            }
        }
        return null;
    }
}
