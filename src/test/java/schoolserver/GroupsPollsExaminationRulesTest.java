/*
 * Checks the poll, group-chat and grade rules of a SchoolServer, partly over HTTP and partly by
 * calling PollsEndpoints and ExaminationEndpoints directly with the server's store. setUp starts a
 * server per test and opens two sessions: the first token belongs to user 1001, who owns poll 7003
 * and group 41 as the tests use them, and the second belongs to user 1301. Most requests go as
 * forms whose data field holds a JSON object, built by form and sent by send. Some tests change
 * store rows directly to move a poll's state without an endpoint.
 */
package schoolserver;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The rules the groups, polls and examination answers rest on: when a poll ends and whose answer
 * counts, what a group needs and who may use its chat, where a mark's grade falls.
 */
public class GroupsPollsExaminationRulesTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and the session rows below must be added before any request
        // that passes their tokens.
        server = SchoolServer.start(0);
        // the teacher's and a second teacher's sign-ins
        server.store().add("sessions", new JSONObject().put("token", "asha").put("user_id", "1001").put("open", "1"));
        server.store().add("sessions", new JSONObject().put("token", "rohan").put("user_id", "1301").put("open", "1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The students' answers to the running poll 7003 (sent to VII-A). */
    private JSONObject answer(String studentId, String choice) throws Exception {
        // poll_id travels as its own form field, and the student and choice travel inside the data
        // JSON; the token is appended to the path with & and no ?.
        return form("polls/submitAnswer/&access_token=asha", "poll_id", "7003",
                new JSONObject().put("student_id", studentId).put("answer", choice));
    }

    @Test
    public void aRunningPollTakesOneAnswerEachAndEndsWhenAllHaveAnswered() throws Exception {
        // The order matters: a choice outside the poll's answers is refused without counting, a
        // valid one is taken with the WAIT message, and a second answer from the same student is
        // refused.
        assertEquals("Please select an answer.", answer("5001", "poll_answer_4").getString("message"));
        assertEquals(PollsEndpoints.WAIT, answer("5001", "poll_answer_2").getString("message"));
        assertEquals("You have already answered this poll.", answer("5001", "poll_answer_1").getString("message"));
        assertEquals("No such poll for you", answer("5002", "poll_answer_1").getString("message"));  // VIII-A
        // With 5001's answer these make seven; 5302's is the eighth and ends the poll but is still
        // counted. Choice 1 gets 6, choices 2 and 3 get 1 each, and 8 took part.
        String[] others = {"5003", "5004", "5101", "5102", "5103", "5301"};
        for (String student : others) {
            assertEquals("1", answer(student, "poll_answer_1").getString("status"));
        }
        JSONObject last = answer("5302", "poll_answer_3");
        assertEquals("The poll has ended.", last.getString("message"));
        JSONObject report = get("polls/reports/?poll_id=7003&access_token=asha").getJSONArray("contents").getJSONObject(0);
        assertEquals("Finished", report.getString("poll_status"));
        assertEquals(Arrays.asList("6", "1", "1", "8"), Arrays.asList(report.getString("poll_answer_1_count"),
                report.getString("poll_answer_2_count"), report.getString("poll_answer_3_count"),
                report.getString("total_participants")));
    }

    @Test
    public void aPollsPresentStudentsAreThoseWhoJoinedTheClassItWasSharedIn() throws Exception {
        // Starts a class, joins one student's tablet to it, creates a poll shared with class 7
        // section 71 while the class runs, then stops the class.
        String session = get("classes/start?teacher_id=201&class_id=7&section_id=71&subject_id=501").getString("class_session_id");
        get("classes/studentsession?student_id=5001&logged_in=0&mac_id=02:00:00:00:00:07");
        String poll = post("sync/poll", new JSONObject().put("user_type", "Teacher").put("user_id", "1001").put("teacher_id", "201")
                .put("class_id", "7").put("section_id", "71").put("poll_title", "Decimals").put("poll_status", "Active")
                .put("poll_shared_with", "7-71")).getString("id");
        get("classes/stop?teacher_id=201&class_session_id=" + session);
        // Of the eight students the poll reaches, only 5001 joined the session: 1 present, 7
        // absent.
        JSONObject report = get("polls/reports/?poll_id=" + poll + "&access_token=asha").getJSONArray("contents").getJSONObject(0);
        assertEquals("1", report.getString("total_present"));
        assertEquals("7", report.getString("total_absent"));
    }

    @Test
    public void aPollEndsWhenItsTimeIsUpOrItsTeacherStopsIt() throws Exception {
        // The row object is kept so its shared_date can be changed later; the last assertion
        // counts on it being the stored row.
        JSONObject poll = server.store().row("polls", "poll_id", "7003");
        // The second token's user does not own 7003, so the stop is refused. The owner's stop with
        // Finished_Force succeeds, and later answers are turned away as ended.
        assertEquals("No poll of yours 7003", form("polls/stop&access_token=rohan", "x", "",
                new JSONObject().put("poll_id", "7003")).getString("message"));
        assertEquals("1", form("polls/stop&access_token=asha", "x", "",
                new JSONObject().put("poll_id", "7003").put("poll_status", "Finished_Force")).getString("status"));
        assertEquals("The poll has ended.", answer("5001", "poll_answer_2").getString("message"));
        assertEquals("Finished_Force", PollsEndpoints.state(server.store(), PollsEndpoints.poll(server.store(), "7003")));

        // Removing the stop row, which is taken to be the only one, and moving shared_date back
        // makes state fall back to the timed end, Finished.
        server.store().table("poll_stops").remove(0);
        poll.put("shared_date", "2024-01-01 09:00:00");
        assertEquals("Finished", PollsEndpoints.state(server.store(), PollsEndpoints.poll(server.store(), "7003")));
    }

    @Test
    public void aGroupNeedsAFreeNameAndMembersOfItsSection() throws Exception {
        JSONObject group = new JSONObject().put("token", "asha").put("type", "add").put("group_for", "student")
                .put("class_id", "7").put("section_id", "71").put("subject_id", "501").put("group_name", "Maths Olympiad")
                .put("member_id", new JSONArray().put("3001"));
        // "Maths Olympiad" is already taken, so the first save is refused on its name.
        assertEquals("Group name already exist!", post("groups/save", group).getJSONObject("response_status").getString("message"));
        // A member list made only of students outside section 71 is refused with status 0.
        group.put("group_name", "Toppers").put("member_id", new JSONArray().put("3002"));   // VIII-A
        assertEquals("0", post("groups/save", group).getJSONObject("response_status").getString("status"));
        // A mixed list is saved with 200, but only the in-section member 3301 is stored.
        group.put("member_id", new JSONArray().put("3002").put("3301"));
        assertEquals("200", post("groups/save", group).getJSONObject("response_status").getString("status"));
        assertEquals("[\"3301\"]", server.store().row("groups", "group_name", "Toppers").getJSONArray("members").toString());
    }

    @Test
    public void onlyTheOwnerSwitchesAGroupsChatAndOnlyMembersWriteWhileItIsOn() throws Exception {
        JSONObject olympiad = new JSONObject().put("group_id", "41");
        // Copied from olympiad through toString, so adding the sender fields leaves olympiad with
        // only group_id.
        JSONObject says = new JSONObject(olympiad.toString()).put("sender_member_id", "5001")
                .put("sender_member_type", "STUDENT").put("message", "Hello");
        // The chat starts off, so even a member's post is refused. The second token's user cannot
        // switch it on and the owner can, after which the member's post is taken.
        assertEquals("The chat of this group is off", form("groups/postchat?access_token=asha", "x", "", says).getString("message"));
        assertEquals("0", form("groups/chatstart?access_token=rohan", "x", "", olympiad).getString("status"));
        assertEquals("1", form("groups/chatstart?access_token=asha", "x", "", olympiad).getString("status"));
        assertEquals("1", form("groups/postchat?access_token=asha", "x", "", says).getString("status"));
        says.put("sender_member_id", "5302");   // Nisha Rao is not in the group
        // With sender 5302, who is outside the group, the post is refused even though the chat is
        // now on.
        assertEquals("Not a member of this group", form("groups/postchat?access_token=asha", "x", "", says).getString("message"));
    }

    /** A mark in per cent is rounded, then graded: 90.4 is A2, 90.5 would be A1. */
    @Test
    public void gradesFallOnTheNinePointScale() {
        // 80.4 rounds to 80 and grades B1, like 71; then 33 gives D, 32 gives E1 and 20 gives E2.
        assertEquals(Arrays.asList("A1", "A2", "B1", "B1", "D", "E1", "E2"), Arrays.asList(ExaminationEndpoints.grade(91),
                ExaminationEndpoints.grade(90.4), ExaminationEndpoints.grade(80.4), ExaminationEndpoints.grade(71),
                ExaminationEndpoints.grade(33), ExaminationEndpoints.grade(32), ExaminationEndpoints.grade(20)));
    }

    private JSONObject get(String endpoint) throws Exception {
        return read((HttpURLConnection) new URL(server.url() + endpoint).openConnection());
    }

    private JSONObject post(String endpoint, JSONObject body) throws Exception {
        return send(endpoint, body.toString());
    }

    /** A form with the JSON object as its "data" field (as the app's HttpCommunication sends it). */
    private JSONObject form(String endpoint, String name, String value, JSONObject data) throws Exception {
        // name is written as given, while value and data are URL-encoded as UTF-8; the tests pass
        // "x" and "" where only data matters.
        return send(endpoint, name + "=" + URLEncoder.encode(value, "UTF-8") + "&data="
                + URLEncoder.encode(data.toString(), "UTF-8"));
    }

    private JSONObject send(String endpoint, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return read(c);
    }

    /**
     * getInputStream throws for an HTTP error status, so only successful answers are parsed here.
     */
    private static JSONObject read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
