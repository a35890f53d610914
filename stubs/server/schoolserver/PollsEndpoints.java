package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Polls: a teacher's polls and a student's, one poll's report, who chose an answer, a
 * student's answer (its teacher gets a POLL_ANSWER notification) and the teacher's stop. Data:
 * "polls" (data/classroom.json: a poll as the app keeps it, with "days_ago" and "time" for its date, or
 * "minutes_ago" for a poll running since then), the polls the app uploads (ServiceEndpoints:
 * uploads_poll, the rows of its table_teacher_poll_data; a later upload of the same row, or one
 * naming an earlier server id in poll_id, replaces the earlier), "poll_answers" (poll_id,
 * user_id, answer) and "poll_stops" (poll_id, status).
 *
 * A poll is Inactive (saved), Active (shared: running for its duration from its shared date),
 * Finished (its time is up, or every student it went to has answered) or Finished_Force (stopped
 * by its teacher). It goes to the class-sections ("7-71") or groups of its shared_with, else to
 * its own section.
 */
final class PollsEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String WAIT = "Please wait till the poll ends.";

    @Override
    public void register(SchoolServer server) {
        server.on("polls/index", this::index);                  // TeacherPollsLandingPage, StudentPollsLandingPage
        server.on("polls/reports", this::report);               // PollReport
        server.on("polls/getAnsDetails", this::answerDetails);  // PollSingleAnswerReport
        server.on("polls/submitAnswer", this::submit);          // StudentRunningPoll
        server.on("polls/stop", this::stop);                    // RunningPoll
    }

    /** {token}: status "1", contents: the teacher's polls, or the shared polls a student was sent. */
    private Object index(Request r, Store s) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        if (user == null) {
            return status("0", "Please sign in again");
        }
        JSONArray contents = new JSONArray();
        for (JSONObject poll : polls(s)) {
            if (mine(s, poll, user)) {
                contents.put(view(s, poll));
            }
        }
        return status("1", "Polls").put("contents", contents);
    }

    /** {poll_id, token}: status "1", contents: the poll with its counts (its teacher, or a student it went to). */
    private Object report(Request r, Store s) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        JSONObject poll = poll(s, r.param("poll_id"));
        if (user == null || poll == null || !mine(s, poll, user)) {
            return status("0", "No poll " + r.param("poll_id"));
        }
        return status("1", "Poll report").put("contents", new JSONArray().put(view(s, poll)));
    }

    /** poll_id, data {answer}: the poll and student_details [{id, fname, lname}], those who chose the answer. */
    private Object answerDetails(Request r, Store s) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        JSONObject poll = poll(s, r.param("poll_id"));
        if (user == null || poll == null || !poll.optString("teacher_id").equals(user.optString("teacher_id"))) {
            return status("0", "No poll " + r.param("poll_id"));
        }
        String answer = data(r).optString("answer");
        JSONArray students = new JSONArray();
        for (JSONObject row : s.rows("poll_answers", "poll_id", poll.optString("poll_id"))) {
            JSONObject student = s.row("users", "user_id", row.optString("user_id"));
            if (row.optString("answer").equals(answer) && student != null) {
                String[] name = student.optString("name").split(" ", 2);
                students.put(new JSONObject().put("id", student.optString("student_id")).put("fname", name[0])
                        .put("lname", name.length > 1 ? name[1] : ""));
            }
        }
        return status("1", "Answer details").put("contents", new JSONArray().put(view(s, poll)))
                .put("student_details", students);
    }

    /**
     * poll_id, data {student_id, answer "poll_answer_N"}: a student it went to answers a running poll
     * once. The answer: status "1" and "Please wait till the poll ends.", or, when every student
     * has answered (the poll then ends), "The poll has ended."; else status "0" and why.
     */
    private Object submit(Request r, Store s) throws Exception {
        JSONObject data = data(r);
        JSONObject student = s.row("users", "student_id", data.optString("student_id"));
        JSONObject poll = poll(s, r.param("poll_id"));
        if (HomeworkEndpoints.signedIn(r, s) == null || student == null || poll == null
                || !audience(s, poll).contains(student.optString("user_id"))) {
            return status("0", "No such poll for you");
        }
        String pollId = poll.optString("poll_id");
        if (!state(s, poll).equals("Active")) {
            return status("0", "The poll has ended.").put("poll_id", pollId);
        }
        int choice = data.optString("answer").startsWith("poll_answer_")
                ? parse(data.optString("answer").substring("poll_answer_".length())) : 0;
        if (choice < 1 || choice > Math.max(2, parse(poll.optString("num_answers")))) {
            return status("0", "Please select an answer.").put("poll_id", pollId);
        }
        for (JSONObject row : s.rows("poll_answers", "poll_id", pollId)) {
            if (row.optString("user_id").equals(student.optString("user_id"))) {
                return status("0", "You have already answered this poll.").put("poll_id", pollId);
            }
        }
        s.add("poll_answers", new JSONObject().put("poll_id", pollId).put("user_id", student.optString("user_id"))
                .put("answer", "poll_answer_" + choice).put("answered_at", LocalDateTime.now().format(DATE_TIME)));
        // its teacher is told (NotificationAdapter: a POLL_ANSWER opens the teacher's polls)
        ServiceEndpoints.notify(s, "teacher_id", poll.optString("teacher_id"), "POLL_ANSWER",
                student.optString("name") + " answered " + poll.optString("poll_title"), pollId);
        if (answered(s, pollId).size() >= audience(s, poll).size()) {
            s.add("poll_stops", new JSONObject().put("poll_id", pollId).put("status", "Finished"));
            return status("1", "The poll has ended.").put("poll_id", pollId);
        }
        return status("1", WAIT).put("poll_id", pollId);
    }

    /** data {poll_id, poll_status "Finished_Force" | "Finished"}: its teacher ends a running poll. */
    private Object stop(Request r, Store s) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        JSONObject data = data(r);
        JSONObject poll = poll(s, data.optString("poll_id"));
        if (user == null || poll == null || !poll.optString("teacher_id").equals(user.optString("teacher_id"))) {
            return status("0", "No poll of yours " + data.optString("poll_id"));
        }
        if (!state(s, poll).equals("Active")) {
            return status("0", "The poll is not running.").put("poll_id", poll.optString("poll_id"));
        }
        String end = data.optString("poll_status").equals("Finished") ? "Finished" : "Finished_Force";
        s.add("poll_stops", new JSONObject().put("poll_id", poll.optString("poll_id")).put("status", end));
        return status("1", "Poll stopped").put("poll_id", poll.optString("poll_id"));
    }

    // ---- the polls

    /** Every poll: the seeded ones and the latest upload of each uploaded one (with its server poll_id). */
    static List<JSONObject> polls(Store s) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : s.rows("polls")) {
            JSONObject poll = new JSONObject(row.toString());
            String date = LocalDate.now().minusDays(row.optLong("days_ago")).toString();
            if (row.has("minutes_ago")) {
                // a running poll of the data: shared that long before the server started
                if (!row.has("shared_date")) {
                    row.put("shared_date", LocalDateTime.now().minusMinutes(row.optLong("minutes_ago")).format(DATE_TIME));
                }
                poll.put("shared_date", row.optString("shared_date"));
            } else if (!row.has("shared_date")) {
                poll.put("shared_date", date + " " + row.optString("time", "09:00:00"));
            }
            poll.put("date_created", poll.optString("shared_date"));
            list.add(poll);
        }
        Map<String, JSONObject> uploads = new LinkedHashMap<>();
        Map<String, String> ids = new LinkedHashMap<>();
        for (JSONObject row : s.rows("uploads_poll")) {
            String earlier = row.optString("poll_id");
            String key = earlier.length() > 0 && ids.containsValue(earlier) ? keyOf(ids, earlier)
                    : row.optString("teacher_id") + ":" + row.optString("auto_id");
            if (!ids.containsKey(key)) {
                ids.put(key, row.optString("server_id"));
            }
            uploads.put(key, row);
        }
        for (Map.Entry<String, JSONObject> upload : uploads.entrySet()) {
            JSONObject row = upload.getValue();
            JSONObject poll = new JSONObject(row.toString()).put("poll_id", ids.get(upload.getKey()))
                    .put("status", row.optString("poll_status")).put("shared_with", row.optString("poll_shared_with"));
            String shared = row.optString("shared_date");
            poll.put("date_created", row.optString("date_created").length() > 0 && shared.startsWith(row.optString("date_created"))
                    ? shared : row.optString("date_created") + " 00:00:00");
            list.add(poll);
        }
        return list;
    }

    private static String keyOf(Map<String, String> ids, String id) {
        for (Map.Entry<String, String> e : ids.entrySet()) {
            if (e.getValue().equals(id)) {
                return e.getKey();
            }
        }
        return id;
    }

    static JSONObject poll(Store s, String pollId) throws Exception {
        for (JSONObject poll : polls(s)) {
            if (poll.optString("poll_id").equals(pollId) && pollId.length() > 0) {
                return poll;
            }
        }
        return null;
    }

    /** The poll's state now: a stop, else its stored status, Active turning Finished when its time is up. */
    static String state(Store s, JSONObject poll) {
        List<JSONObject> stops = s.rows("poll_stops", "poll_id", poll.optString("poll_id"));
        if (!stops.isEmpty()) {
            return stops.get(stops.size() - 1).optString("status");
        }
        String status = poll.optString("status");
        if (status.equals("Active")) {
            try {
                LocalDateTime started = LocalDateTime.parse(poll.optString("shared_date"), DATE_TIME);
                String[] hms = poll.optString("poll_duration").split(":");
                Duration length = Duration.ofHours(parse(hms[0])).plusMinutes(hms.length > 1 ? parse(hms[1]) : 0)
                        .plusSeconds(hms.length > 2 ? parse(hms[2]) : 0);
                if (!length.isZero() && LocalDateTime.now().isAfter(started.plus(length))) {
                    return "Finished";
                }
            } catch (Exception e) {
                // an unreadable date or duration keeps the poll running until it is stopped
            }
        }
        return status.isEmpty() ? "Inactive" : status;
    }

    /** Whether the user sees the poll: its teacher, or a student it was shared with. */
    private static boolean mine(Store s, JSONObject poll, JSONObject user) {
        if (user.optString("user_type").equals("Teacher")) {
            return poll.optString("teacher_id").equals(user.optString("teacher_id"));
        }
        return !state(s, poll).equals("Inactive") && audience(s, poll).contains(user.optString("user_id"));
    }

    /** The user ids of the students the poll went to. */
    static Set<String> audience(Store s, JSONObject poll) {
        Set<String> students = new LinkedHashSet<>();
        boolean groups = poll.optString("shared_type").equalsIgnoreCase("group");
        String with = poll.optString("shared_with").trim();
        List<String> targets = new ArrayList<>();
        for (String part : with.split(",")) {
            if (part.trim().length() > 0) {
                targets.add(part.trim());
            }
        }
        if (targets.isEmpty()) {
            targets.add(poll.optString("class_id") + "-" + poll.optString("section_id"));
        }
        for (String target : targets) {
            if (groups) {
                JSONObject group = s.row("groups", "group_id", target);
                JSONArray members = group == null ? null : group.optJSONArray("members");
                for (int i = 0; members != null && i < members.length(); i++) {
                    students.add(members.optString(i));
                }
            } else {
                String section = target.contains("-") ? target.substring(target.indexOf('-') + 1) : target;
                for (JSONObject user : s.rows("users", "section_id", section)) {
                    if (user.optString("user_type").equals("Student")) {
                        students.add(user.optString("user_id"));
                    }
                }
            }
        }
        return students;
    }

    private static List<JSONObject> answered(Store s, String pollId) {
        return s.rows("poll_answers", "poll_id", pollId);
    }

    /** The poll as the app parses it (JsonParsing.fetchPollData): its fields, state and counts. */
    private static JSONObject view(Store s, JSONObject poll) throws Exception {
        int[] counts = new int[5];
        for (JSONObject answer : answered(s, poll.optString("poll_id"))) {
            int n = parse(answer.optString("answer").replace("poll_answer_", ""));
            if (n >= 1 && n <= 4) {
                counts[n]++;
            }
        }
        Set<String> audience = audience(s, poll);
        // present: the poll's students who joined the class session running when it was shared (ServiceEndpoints)
        int present = 0;
        for (JSONObject join : s.rows("class_joins", "class_session_id", poll.optString("class_session_id"))) {
            JSONObject student = s.row("users", "student_id", join.optString("student_id"));
            present += student != null && audience.contains(student.optString("user_id")) ? 1 : 0;
        }
        JSONObject section = s.row("sections", "section_id", poll.optString("section_id"));
        JSONObject c = s.row("classes", "class_id", poll.optString("class_id"));
        JSONObject subject = s.row("subjects", "subject_id", poll.optString("subject_id"));
        JSONObject teacher = s.row("users", "teacher_id", poll.optString("teacher_id"));
        List<String> postedTo = new ArrayList<>();
        JSONArray postedIds = new JSONArray();
        for (String target : poll.optString("shared_with").split(",")) {
            if (target.trim().isEmpty()) {
                continue;
            }
            postedIds.put(target.trim());
            if (poll.optString("shared_type").equalsIgnoreCase("group")) {
                JSONObject group = s.row("groups", "group_id", target.trim());
                postedTo.add(group == null ? target.trim() : group.optString("group_name"));
            } else {
                JSONObject to = s.row("sections", "section_id", target.substring(target.indexOf('-') + 1).trim());
                postedTo.add(to == null ? target.trim() : to.optString("section_name"));
            }
        }
        String state = state(s, poll);
        JSONObject view = new JSONObject();
        for (String field : new String[]{"poll_id", "tablet_poll_id", "teacher_id", "class_id", "section_id", "subject_id",
                "poll_title", "poll_question", "poll_type", "num_answers", "poll_answer_1", "poll_answer_2", "poll_answer_3",
                "poll_answer_4", "correct_answer", "poll_duration", "shared_date", "shared_with", "date_created"}) {
            view.put(field, poll.optString(field));
        }
        return view.put("poll_status", state)
                .put("shared_status", state.equals("Inactive") ? "created" : state.equals("Active") ? "shared" : state)
                .put("class_name", c == null ? "" : c.optString("class_name"))
                .put("section_name", section == null ? "" : section.optString("section_name"))
                .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                .put("shared_by", teacher == null ? "" : teacher.optString("name"))
                .put("posted_to", String.join(", ", postedTo))
                .put("posted_to_ids", postedIds.toString())
                .put("poll_answer_1_count", String.valueOf(counts[1])).put("poll_answer_2_count", String.valueOf(counts[2]))
                .put("poll_answer_3_count", String.valueOf(counts[3])).put("poll_answer_4_count", String.valueOf(counts[4]))
                .put("total_present", String.valueOf(present))
                .put("total_absent", String.valueOf(audience.size() - present))
                .put("total_participants", String.valueOf(counts[1] + counts[2] + counts[3] + counts[4]));
    }

    // ---- shared

    /** The JSON object of the "data" form field. */
    private static JSONObject data(Request r) {
        try {
            return new JSONObject(r.param("data"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static JSONObject status(String code, String message) throws Exception {
        return new JSONObject().put("status", code).put("message", message);
    }
}
