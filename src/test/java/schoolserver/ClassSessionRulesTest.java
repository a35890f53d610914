/*
 * Checks the class-session, attendance, class-control and notes-upload answers of a SchoolServer
 * by sending plain HTTP requests to it. Each test starts its own server with 0 as the port and
 * stops it afterwards, building every request URL from server.url(). get and post send a request
 * to that URL plus the endpoint and parse the answer body as one JSON object. Some tests add rows
 * to the server's store directly, to set up state before asking again.
 */
package schoolserver;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The rules the class-session and upload answers rest on: which class a teacher is told is running,
 * when attendance is still to be taken, who may stop or control a class, what an upload needs.
 */
public class ClassSessionRulesTest {

    /**
     * A new server for every test, set in setUp and stopped in tearDown.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRunningClassIsContinuedOnlyForItsOwnSubject() throws Exception {
        String maths = "teacher_id=201&class_id=7&section_id=71&subject_id=501";
        // Statuses as this test reads them: 5 while no class runs, 1 once this teacher's subject
        // 501 class is running, and 4 when the same teacher asks about subject 502 during it.
        assertEquals("5", get("classes/periodover?" + maths).getString("status"));
        assertEquals("1", get("classes/start?" + maths).getString("status"));
        assertEquals("1", get("classes/periodover?" + maths).getString("status"));
        assertEquals("4", get("classes/periodover?teacher_id=201&class_id=7&section_id=71&subject_id=502")
                .getString("status"));
    }

    @Test
    public void attendanceIsDueUntilTakenWithinTheHours() throws Exception {
        // Status 1 means attendance is still to be taken for this period.
        String period = "attendance/checksession?teacher_id=201&class_id=7&section_id=71&subject_id=501&x_time=1";
        assertEquals("1", get(period).getString("status"));
        // A period_attendance row for this section and subject, stamped with the current time in
        // yyyy-MM-dd HH:mm:ss, turns the answer to 0.
        server.store().add("period_attendance", new JSONObject().put("attendence_master_id", "90")
                .put("section_id", "71").put("subject_id", "501")
                .put("datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        assertEquals("0", get(period).getString("status"));
    }

    @Test
    public void onlyTheTeacherOfTheRunningClassStopsOrControlsIt() throws Exception {
        // The session id from start is used by both stop calls below.
        String session = get("classes/start?teacher_id=201&class_id=7&section_id=71&subject_id=501")
                .getString("class_session_id");
        // LOCK for section 81, where this teacher runs no class, is refused. SHAKE is refused even
        // for the running section 71, while MUTE there is accepted.
        assertEquals("0", get("classes/blocklock?type=LOCK&teacher_id=201&section_id=81").getString("status"));
        assertEquals("0", get("classes/blocklock?type=SHAKE&teacher_id=201&section_id=71").getString("status"));
        assertEquals("Success", get("classes/blocklock?type=MUTE&teacher_id=201&section_id=71").getString("message"));
        // Teacher 202 cannot stop teacher 201's session; after 201 stops it, a second stop from
        // 201 gets status 0.
        assertEquals("0", get("classes/stop?class_session_id=" + session + "&teacher_id=202").getString("status"));
        assertEquals("Success", get("classes/stop?class_session_id=" + session + "&teacher_id=201").getString("message"));
        assertEquals("0", get("classes/stop?class_session_id=" + session + "&teacher_id=201").getString("status"));
    }

    @Test
    public void aBlackOutLeavesTheLockOn() throws Exception {
        get("classes/start?teacher_id=201&class_id=7&section_id=71&subject_id=501");
        get("classes/blocklock?type=LOCK&teacher_id=201&section_id=71");
        get("classes/blocklock?type=BLOCK&teacher_id=201&section_id=71");
        // The tablet's session answer for student 5001 must still show lock "1" after BLOCK, along
        // with blackout "1".
        JSONObject tablet = get("classes/studentsession?student_id=5001&logged_in=0&mac_id=02:00:00:00:00:07");
        assertEquals("1", tablet.getString("lock"));
        assertEquals("1", tablet.getString("blackout"));
    }

    @Test
    public void anUploadNeedsAKnownUserAndATitle() throws Exception {
        // Without notes_title the first post must fail; the second adds a title but sets user_id
        // 9, which the test expects to be refused as unknown.
        JSONObject note = new JSONObject().put("user_type", "Teacher").put("user_id", "1001").put("teacher_id", "201")
                .put("class_id", "7").put("section_id", "71");
        assertEquals("0", post("sync/notes", note).getString("status"));
        // Copying through toString leaves note untouched, so the third post still carries user
        // 1001.
        assertEquals("0", post("sync/notes", new JSONObject(note.toString()).put("user_id", "9")
                .put("notes_title", "Fractions")).getString("status"));
        // put changes note and returns it, so this post sends the original user with the title.
        JSONObject saved = post("sync/notes", note.put("notes_title", "Fractions"));
        assertEquals("1", saved.getString("status"));
        // The answer's id must equal the saved row's server_id, and exactly one "New notes:
        // Fractions" notification must reach student 5001.
        assertEquals(saved.getString("id"), server.store().rows("uploads_notes").get(0).getString("server_id"));
        assertEquals(1, server.store().rows("notifications", "student_id", "5001").stream()
                .filter(n -> n.optString("notification_msg").equals("New notes: Fractions")).count());
    }

    private JSONObject get(String endpoint) throws Exception {
        return answer((HttpURLConnection) new URL(server.url() + endpoint).openConnection());
    }

    private JSONObject post(String endpoint, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return answer(c);
    }

    /**
     * getInputStream throws for an HTTP error status, so such an answer fails the test instead of
     * being parsed.
     */
    private static JSONObject answer(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
