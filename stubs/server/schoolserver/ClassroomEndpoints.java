package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The classroom's screen monitoring: the students who joined the teacher's running class
 * (ServiceEndpoints: class_sessions, class_joins) with their screens. Data: "screens" (data/classroom.json:
 * student_id, screenshot, the picture a student's tablet last sent).
 */
final class ClassroomEndpoints implements SchoolServer.Endpoints {

    @Override
    public void register(SchoolServer server) {
        server.on("Studentmonitor/screenMonitor", this::screens);    // ScreenMonitoringLandingScreen
    }

    /**
     * {teacher_id, section_id, token}: status "1" and contents: each student who joined the
     * teacher's running class of that section; status "0" when no such class runs.
     */
    private Object screens(Request r, Store s) throws Exception {
        if (HomeworkEndpoints.signedIn(r, s) == null) {
            return new JSONObject().put("status", "0").put("message", "Please sign in again");
        }
        JSONObject open = null;
        for (JSONObject session : s.rows("class_sessions", "teacher_id", r.param("teacher_id"))) {
            if (session.optString("open").equals("1") && session.optString("section_id").equals(r.param("section_id"))) {
                open = session;
            }
        }
        if (open == null) {
            return new JSONObject().put("status", "0").put("message", "No class of this section is running");
        }
        JSONArray contents = new JSONArray();
        for (JSONObject join : s.rows("class_joins", "class_session_id", open.optString("class_session_id"))) {
            JSONObject student = s.row("users", "student_id", join.optString("student_id"));
            if (student == null) {
                continue;
            }
            JSONObject screen = s.row("screens", "student_id", student.optString("student_id"));
            String[] name = student.optString("name").split(" ", 2);
            contents.put(new JSONObject().put("fname", name[0]).put("lname", name.length > 1 ? name[1] : "")
                    .put("screenshot", screen == null ? "" : screen.optString("screenshot"))
                    .put("student_id", student.optString("student_id")).put("user_id", student.optString("user_id"))
                    .put("roll_no", student.optString("roll_no")));
        }
        return new JSONObject().put("status", "1").put("contents", contents);
    }
}
