/*
 * Checks the server's homework, dashboard and notices answers by posting URL-encoded forms to a
 * SchoolServer started for each test. setUp opens one session, teacher-token for user 1001, and
 * single tests add more sessions or rows to the store as they need them. Endpoints report their
 * outcome in different places: response_status.status (read through status) or a top-level
 * responseCode. The tests read whichever one applies, and confirm side effects by looking rows up
 * in the store.
 */
package schoolserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** The homework rules the stand-in keeps: who may set, send, hand in and check a homework. */
public class HomeworkRulesTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0);
        // The teacher's session must exist before any request that passes teacher-token.
        server.store().add("sessions", new JSONObject().put("token", "teacher-token").put("user_id", "1001").put("open", "1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aHomeworkNeedsATitleASectionAndADateFromToday() throws Exception {
        // LocalDate.toString gives yyyy-MM-dd, the form target_date is sent in.
        String today = LocalDate.now().toString();
        // Without a token the answer is 401; with one, a two-letter title, yesterday's date and an
        // empty section list are each refused with 400.
        assertEquals("401", status(post("homework/create", "title", "Maps", "subject_id", "501", "section_ids", "71",
                "target_date", today)));
        assertEquals("400", status(post("homework/create", "access_token", "teacher-token", "title", "Hi",
                "subject_id", "501", "section_ids", "71", "target_date", today)));
        assertEquals("400", status(post("homework/create", "access_token", "teacher-token", "title", "Maps",
                "subject_id", "501", "section_ids", "71", "target_date", LocalDate.now().minusDays(1).toString())));
        assertEquals("400", status(post("homework/create", "access_token", "teacher-token", "title", "Maps",
                "subject_id", "501", "section_ids", "", "target_date", today)));

        // a draft needs no date; sending it later keeps its id; two sections give two homework
        JSONObject draft = post("homework/create", "access_token", "teacher-token", "type", "draft", "title", "Maps",
                "subject_id", "501", "section_ids", "71");
        // homework_id comes back as an array, and a draft for one section has one id.
        String id = draft.getJSONObject("response").getJSONArray("homework_id").getString(0);
        assertEquals("DRAFT", server.store().row("homework", "homework_id", id).getString("status"));
        // Passing the draft's id as homework_assignment_id turns that row ACTIVE, and the second
        // section 81 adds another row, so two rows share the title.
        post("homework/create", "access_token", "teacher-token", "type", "homework", "homework_assignment_id", id,
                "title", "Maps", "subject_id", "501", "section_ids", "71,81", "target_date", today);
        assertEquals("ACTIVE", server.store().row("homework", "homework_id", id).getString("status"));
        assertEquals(2, server.store().rows("homework", "title", "Maps").size());
    }

    @Test
    public void onlyAHandedInHomeworkIsCheckedAndACheckedOneTakesNoMoreReplies() throws Exception {
        // 9002 is VII-A's: Riya (5001) hasn't handed it in, Tara (5004) has
        assertEquals("400", status(post("homework/postremark", "token", "teacher-token", "homework_id", "9002",
                "student_id", "5001", "remark", "Good")));
        // studentsubmit reports through responseCode: 404 for homework 9003, which the test
        // expects this student not to have, and 400 for a message that is only a space.
        assertEquals("404", post("homework/studentsubmit", "homework_id", "9003", "student_id", "5001",
                "message", "Done").getString("responseCode"));
        assertEquals("400", post("homework/studentsubmit", "homework_id", "9002", "student_id", "5001",
                "message", " ").getString("responseCode"));
        assertEquals("200", post("homework/studentsubmit", "homework_id", "9002", "student_id", "5001",
                "message", "Done").getString("responseCode"));
        // Once the homework is handed in, a remark with marks is accepted, and after that a new
        // reply is refused with 400.
        assertEquals("200", status(post("homework/postremark", "token", "teacher-token", "homework_id", "9002",
                "student_id", "5001", "remark", "Good", "marks", "8")));
        assertEquals("400", post("homework/studentsubmit", "homework_id", "9002", "student_id", "5001",
                "message", "Again").getString("responseCode"));

        JSONObject details = post("homework/details", "token", "teacher-token", "homework_id", "9002").getJSONObject("response");
        int handedIn = 0, checked = 0;
        for (int i = 0; i < details.getJSONArray("student_detail").length(); i++) {
            JSONObject student = details.getJSONArray("student_detail").getJSONObject(i);
            // A student counts as handed in when submitted_date is not empty, and as checked when
            // remark_status is Active.
            handedIn += student.getString("submitted_date").isEmpty() ? 0 : 1;
            checked += student.getString("remark_status").equals("Active") ? 1 : 0;
        }
        assertEquals(2, handedIn);
        assertEquals(1, checked);
    }

    @Test
    public void theHomeScreensNoticesAreThoseForTheUserTypeWithTheUsersOwnMarks() throws Exception {
        // The notice_reads row marks notice 7002 read for user 3001 only.
        server.store().add("sessions", new JSONObject().put("token", "student-token").put("user_id", "3001").put("open", "1"));
        server.store().add("notice_reads", new JSONObject().put("user_id", "3001").put("announcement_id", "7002")
                .put("read", "1"));
        JSONObject student = post("index/dashboard", "token", "student-token", "user_id", "3001", "user_type", "Student")
                .getJSONObject("response");
        JSONObject teacher = post("index/dashboard", "token", "teacher-token", "user_id", "1001", "user_type", "Teacher")
                .getJSONObject("response");
        // The staff-meeting circular goes to teachers only, and the read mark on 7002 is per user.
        assertFalse(student.getJSONArray("circular").toString().contains("Staff meeting"));
        assertTrue(teacher.getJSONArray("circular").toString().contains("Staff meeting"));
        assertEquals("1", entry(student, "circular", "7002").getString("announcement_isread"));
        assertEquals("0", entry(teacher, "circular", "7002").getString("announcement_isread"));

        // the home screen reads read_status, the Notices list announcement_isread: the teacher's own mark, set when
        // the notice is opened; the list keeps the notice's own important mark, as the details do
        assertEquals("0", entry(teacher, "notice", "7001").getString("read_status"));
        assertEquals("0", entry(notices(), "notice", "7001").getString("announcement_isread"));
        // The answer of this call is ignored; only its effect on user 1001's read mark is checked,
        // after the dashboard is fetched again.
        post("communication/noticedetail", "user_id", "1001", "announcement_id", "7001", "type", "notice");
        teacher = post("index/dashboard", "token", "teacher-token", "user_id", "1001", "user_type", "Teacher")
                .getJSONObject("response");
        assertEquals("1", entry(teacher, "notice", "7001").getString("read_status"));
        assertEquals("1", entry(notices(), "notice", "7001").getString("announcement_isread"));
        assertEquals("1", entry(notices(), "notice", "7001").getString("important_status"));
    }

    /** The teacher's Notices list (communication/list). */
    private JSONObject notices() throws Exception {
        return post("communication/list", "user_id", "1001", "user_type", "Teacher").getJSONObject("response");
    }

    /**
     * Returns the first entry in the named array whose announcement_id matches; when none does,
     * the AssertionError fails the test with the list and id named.
     */
    private static JSONObject entry(JSONObject dashboard, String list, String id) throws Exception {
        for (int i = 0; i < dashboard.getJSONArray(list).length(); i++) {
            if (dashboard.getJSONArray(list).getJSONObject(i).getString("announcement_id").equals(id)) {
                return dashboard.getJSONArray(list).getJSONObject(i);
            }
        }
        throw new AssertionError("no " + list + " " + id);
    }

    private static String status(JSONObject answer) throws Exception {
        return answer.getJSONObject("response_status").getString("status");
    }

    /**
     * fields are name-value pairs in order, and an odd count throws at the last name; only values
     * are URL-encoded.
     */
    private JSONObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Codes of 400 and above are read from the error stream, so 400 and 404 answers still come
        // back as JSON instead of throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        in.transferTo(answer);
        return new JSONObject(answer.toString("UTF-8"));
    }
}
