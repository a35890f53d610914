/*
 * Handles the homework and dashboard routes against the Store. Teacher-side handlers resolve the
 * caller with signedIn, which finds an open row in "sessions" by token or access_token. They
 * gather the caller's homework through homeworkOf, order it by datetime with latestFirst, and
 * shape rows with listItem (the teacher view, with assigned, received and checked counts) or
 * studentItem. isFor decides whether a homework reaches a student: for group homework the group's
 * members must hold the student's user_id, and otherwise section_id must match. createHomework
 * writes one row per target section or group, reusing for the first target a DRAFT row named by
 * homework_assignment_id. studentSubmit and postRemark create or update homework_submissions rows
 * keyed by homework_id and student_id, and a checked submission cannot be handed in again.
 * studentAssignment, studentSubmit, teacherClasses and teacherSections take their ids from params
 * instead of a session.
 */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Homework and the home screen: the teacher's dashboard (homework, messages, notices and
 * circulars), the homework list, search and details, creating a homework or a draft, a student's
 * submission, the teacher's check and remark, and the parent side's teacher filter (classes and
 * sections); the notices list and the user lists are the diary's (DiaryEndpoints). Data:
 * data/assignments.json (homework, homework_submissions, notices, messages, more student users); what the
 * app posts is added to those tables in memory. Every teacher-side request names its session by "token" or
 * "access_token" (the sign-in's token).
 */
final class HomeworkEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(SchoolServer server) {
        server.on("index/dashboard", this::dashboard);                  // DASHBOARD_API
        server.on("homework/list", this::homeworkList);                 // GET_HOMEWORK_LIST
        server.on("assignment/index", this::assignmentIndex);           // URL_HOMEWORKASSIGNMENT_INDEX
        server.on("assignment/search", this::assignmentSearch);         // URL_HOMEWORKASSIGNMENT_INDEX_SEARCH
        server.on("homework/details", this::homeworkDetails);           // GET_HOMEWORK_DETAILS
        server.on("homework/create", this::createHomework);             // CREATE_HOMEWORK
        server.on("homework/postremark", this::postRemark);             // POST_REMARK
        server.on("homework/remarkdetails", this::remarkDetails);       // REMARK_DETAILS
        server.on("studentassignment/get", this::studentAssignment);    // StudentHomeworkDetails
        server.on("homework/studentsubmit", this::studentSubmit);       // CreateReply, parent HomeworkReply
        server.on("erpapi/index/getteacherassignedclass", this::teacherClasses);
        server.on("erpapi/index/getassignedsection", this::teacherSections);
    }

    // ---- home screen

    /**
     * {user_id, user_type, token}: the user's latest homework (a teacher's own sent homework, a
     * student's section's), the messages to the user, and the notices and circulars for the user
     * type running today.
     */
    private Object dashboard(Request r, Store s) throws Exception {
        JSONObject user = signedIn(r, s);
        if (user == null) {
            return unauthorized();
        }
        JSONArray homework = new JSONArray();
        for (JSONObject row : latestFirst(homeworkOf(s, user, false))) {
            if (homework.length() < 5) {
                homework.put(listItem(s, row));
            }
        }
        JSONArray messages = new JSONArray();
        List<JSONObject> received = s.rows("messages", "to_user_id", user.optString("user_id"));
        received.sort(Comparator.comparing((JSONObject m) -> m.optString("message_date")).reversed());
        for (JSONObject message : received) {
            if (messages.length() < 5) {
                messages.put(message(s, message));
            }
        }
        JSONObject response = new JSONObject().put("homework", homework).put("message", messages)
                .put("notice", notices(s, "notice", r.param("user_type"), user))
                .put("circular", notices(s, "circular", r.param("user_type"), user));
        return StartEndpoints.ok("Dashboard").put("response", response);
    }

    // ---- homework lists

    /**
     * {user_id, class_id, section_id, subject_id, from_date, end_date, token}: the teacher's
     * homework (drafts too), narrowed by whichever of class, section, subject and added-date range
     * are given ("" or "0" means any).
     */
    private Object homeworkList(Request r, Store s) throws Exception {
        JSONObject user = signedIn(r, s);
        if (user == null) {
            return unauthorized();
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : latestFirst(homeworkOf(s, user, true))) {
            if (matches(row, "class_id", r.param("class_id")) && matches(row, "section_id", r.param("section_id"))
                    && matches(row, "subject_id", r.param("subject_id"))
                    && inRange(row.optString("added_date"), r.param("from_date"), r.param("end_date"))) {
                list.put(listItem(s, row));
            }
        }
        return StartEndpoints.ok(list.length() + " homework").put("response", new JSONObject().put("homework", list));
    }

    /** ?teacher_id=... or ?student_id=..., and the same filters: {"status":1,"contents":[...]}. */
    private Object assignmentIndex(Request r, Store s) throws Exception {
        JSONObject user = signedIn(r, s);
        if (user == null) {
            return new JSONObject().put("status", 0).put("message", "Invalid token");
        }
        JSONArray contents = new JSONArray();
        boolean student = user.optString("user_type").equals("Student");
        for (JSONObject row : latestFirst(homeworkOf(s, user, false))) {
            if (matches(row, "class_id", r.param("class_id")) && matches(row, "section_id", r.param("section_id"))
                    && inRange(row.optString("added_date"), r.param("from_date"), r.param("to_date"))) {
                contents.put(student ? studentItem(s, row, user) : listItem(s, row));
            }
        }
        return new JSONObject().put("status", 1).put("contents", contents);
    }

    /** ?keyword=... (three letters or more): the user's homework whose title or text holds it. */
    private Object assignmentSearch(Request r, Store s) throws Exception {
        JSONObject user = signedIn(r, s);
        if (user == null) {
            return new JSONObject().put("status", "0").put("message", "Invalid token");
        }
        String keyword = r.param("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.length() < 3) {
            return new JSONObject().put("status", "0").put("message", "The keyword needs three letters or more");
        }
        JSONArray contents = new JSONArray();
        boolean student = user.optString("user_type").equals("Student");
        for (JSONObject row : latestFirst(homeworkOf(s, user, !student))) {
            if (row.optString("title").toLowerCase(Locale.ROOT).contains(keyword)
                    || row.optString("content").toLowerCase(Locale.ROOT).contains(keyword)) {
                contents.put(student ? studentItem(s, row, user) : listItem(s, row));
            }
        }
        return new JSONObject().put("status", "1").put("contents", contents);
    }

    // ---- one homework

    /** {homework_id, token}: the homework and one row per student it was set for. */
    private Object homeworkDetails(Request r, Store s) throws Exception {
        if (signedIn(r, s) == null) {
            return unauthorized();
        }
        JSONObject row = s.row("homework", "homework_id", r.param("homework_id"));
        if (row == null) {
            return SchoolServer.error("404", "No homework " + r.param("homework_id"));
        }
        JSONObject detail = new JSONObject()
                .put("subject", subjectName(s, row)).put("subject_id", row.optString("subject_id"))
                .put("class_id", row.optString("class_id")).put("section_id", row.optString("section_id"))
                .put("class_section_name", sectionName(s, row)).put("title", row.optString("title"))
                .put("content", row.optString("content")).put("target_date", row.optString("target_date"))
                .put("attachments", attachments(row));
        JSONArray students = new JSONArray();
        for (JSONObject student : studentsOf(s, row)) {
            JSONObject submission = submission(s, row, student);
            JSONObject line = new JSONObject()
                    .put("assignment_master_id", row.optString("homework_id"))
                    .put("student_id", student.optString("student_id"))
                    .put("student_name", student.optString("name"))
                    .put("roll_no", student.optString("roll_no"))
                    .put("subject_id", row.optString("subject_id"))
                    .put("teacher_content", row.optString("content"))
                    .put("target_date", row.optString("target_date"))
                    .put("total_marks", row.optString("marks"));
            if (submission == null) {
                line.put("status", "Not Submitted").put("submitted_date", "").put("remark_status", "");
            } else {
                boolean checked = submission.optString("checked").equals("1");
                line.put("status", "Submitted")
                        .put("submitted_date", submission.optString("submitted_date"))
                        .put("content", submission.optString("content"))
                        .put("attachments", attachments(submission))
                        .put("feedback", submission.optString("remark"))
                        .put("marks", submission.optString("marks"))
                        .put("remark_date", submission.optString("remark_date"))
                        .put("remark_status", checked ? "Active" : "");
            }
            students.put(line);
        }
        return StartEndpoints.ok("Homework details").put("response",
                new JSONObject().put("homework_detail", detail).put("student_detail", students));
    }

    /**
     * Multipart, files as "attachments[]": teacher_id, session_id, class_id, section_id,
     * subject_id, title, content, target_date, school_id, section_ids, group_ids, assign_to,
     * access_token, type ("homework" or "draft"), homework_assignment_id (the draft being sent or
     * saved again). One homework per class-section or group; a homework needs a title of three
     * letters or more, a subject, its class-sections or groups and (when sent) a target date from
     * today on.
     */
    private Object createHomework(Request r, Store s) throws Exception {
        JSONObject user = signedIn(r, s);
        if (user == null || !user.optString("user_type").equals("Teacher")) {
            return unauthorized();
        }
        boolean draft = r.param("type").equalsIgnoreCase("draft");
        String title = r.param("title").trim();
        if (title.length() < 3) {
            return SchoolServer.error("400", "The title needs three letters or more");
        }
        if (r.param("subject_id").trim().isEmpty()) {
            return SchoolServer.error("400", "Please select subject");
        }
        LocalDate target = date(r.param("target_date"));
        if (!draft && (target == null || target.isBefore(LocalDate.now()))) {
            return SchoolServer.error("400", "The target date must be today or later");
        }
        List<String[]> targets = new ArrayList<>();
        for (String sectionId : r.array("section_ids").join(",").replace("\"", "").split(",")) {
            JSONObject section = s.row("sections", "section_id", sectionId.trim());
            if (section != null) {
                targets.add(new String[]{section.optString("class_id"), sectionId.trim(), "", ""});
            }
        }
        for (String groupId : r.array("group_ids").join(",").replace("\"", "").split(",")) {
            JSONObject group = s.row("groups", "group_id", groupId.trim());
            if (group != null) {
                targets.add(new String[]{group.optString("class_id"), group.optString("section_id"),
                        groupId.trim(), group.optString("group_name")});
            }
        }
        if (targets.isEmpty() && s.row("sections", "section_id", r.param("section_id")) != null) {
            targets.add(new String[]{r.param("class_id"), r.param("section_id"), "", ""});
        }
        if (targets.isEmpty()) {
            return SchoolServer.error("400", "Please select any class or group to assign");
        }
        List<String> files = new ArrayList<>();
        for (Map.Entry<String, Map.Entry<String, byte[]>> file : r.files.entrySet()) {
            if (file.getKey().startsWith("attachments")) {
                // on the school's FTP server, where the students' tablets download it from
                String path = ServiceEndpoints.ftpPath(s, user, "Homework", LocalDate.now(), file.getValue().getKey());
                ServiceEndpoints.ftpPut(s, r, path, file.getValue().getValue());
                files.add(path);
            }
        }
        JSONObject previous = s.row("homework", "homework_id", r.param("homework_assignment_id"));
        String now = LocalDateTime.now().format(DATE_TIME);
        JSONArray ids = new JSONArray();
        for (String[] t : targets) {
            JSONObject row = previous != null && previous.optString("status").equals("DRAFT") && ids.length() == 0
                    ? previous : new JSONObject().put("homework_id", s.nextId("homework", "homework_id"));
            row.put("tablet_homework_id", row.optString("tablet_homework_id", "t" + row.optString("homework_id")))
                    .put("teacher_id", user.optString("teacher_id")).put("class_id", t[0]).put("section_id", t[1])
                    .put("group_id", t[2]).put("group_name", t[3]).put("subject_id", r.param("subject_id"))
                    .put("title", title).put("content", r.param("content"))
                    .put("target_date", target == null ? "" : target.format(DATE))
                    .put("added_date", now.substring(0, 10)).put("datetime", now)
                    .put("status", draft ? "DRAFT" : "ACTIVE").put("marks", r.param("marks"));
            JSONArray attached = row.optJSONArray("attachments") == null ? new JSONArray() : row.optJSONArray("attachments");
            for (String file : files) {
                attached.put(file);
            }
            row.put("attachments", attached);
            if (row != previous) {
                s.add("homework", row);
            }
            ids.put(row.optString("homework_id"));
        }
        return StartEndpoints.ok(draft ? "Homework saved as draft." : "Homework sent successfully.")
                .put("response", new JSONObject().put("homework_id", ids));
    }

    /**
     * {homework_id, student_id:[...], check_uncheck:[...], remark, marks, token}: each student's
     * submission is marked checked (or unchecked), with the remark and marks when given. Only a
     * submitted homework can be checked.
     */
    private Object postRemark(Request r, Store s) throws Exception {
        JSONObject user = signedIn(r, s);
        if (user == null || !user.optString("user_type").equals("Teacher")) {
            return unauthorized();
        }
        JSONObject row = s.row("homework", "homework_id", r.param("homework_id"));
        if (row == null) {
            return SchoolServer.error("404", "No homework " + r.param("homework_id"));
        }
        JSONArray studentIds = r.array("student_id");
        JSONArray checks = r.array("check_uncheck");
        if (studentIds.length() == 0) {
            return SchoolServer.error("400", "No student chosen");
        }
        for (int i = 0; i < studentIds.length(); i++) {
            JSONObject student = s.row("users", "student_id", studentIds.optString(i));
            JSONObject submission = student == null ? null : submission(s, row, student);
            if (submission == null) {
                return SchoolServer.error("400", "The homework has not been submitted yet");
            }
        }
        String now = LocalDateTime.now().format(DATE_TIME);
        for (int i = 0; i < studentIds.length(); i++) {
            JSONObject submission = submission(s, row, s.row("users", "student_id", studentIds.optString(i)));
            submission.put("checked", checks.optString(i, "1").equals("0") ? "0" : "1");
            if (r.param("remark").trim().length() > 0) {
                submission.put("remark", r.param("remark").trim()).put("remark_date", now);
            }
            if (r.param("marks").trim().length() > 0) {
                submission.put("marks", r.param("marks").trim());
            }
        }
        return StartEndpoints.ok("Remark saved successfully");
    }

    /** {homework_id, student_id, token}: the homework as set, and the student's submission and remark. */
    private Object remarkDetails(Request r, Store s) throws Exception {
        if (signedIn(r, s) == null) {
            return unauthorized();
        }
        JSONObject row = s.row("homework", "homework_id", r.param("homework_id"));
        JSONObject student = s.row("users", "student_id", r.param("student_id"));
        if (row == null || student == null) {
            return SchoolServer.error("404", "No such homework or student");
        }
        JSONObject response = new JSONObject().put("teacher_homework_detail", new JSONObject()
                .put("content", row.optString("content")).put("target_date", row.optString("target_date"))
                .put("creation_date", row.optString("datetime")).put("attachments", attachments(row).toString()));
        JSONObject submission = submission(s, row, student);
        if (submission != null) {
            response.put("submit_remark_detail", new JSONObject()
                    .put("submitted_date", submission.optString("submitted_date"))
                    .put("submitted_content", submission.optString("content"))
                    .put("submitted_attachment", attachments(submission).toString())
                    .put("remark_date", submission.optString("remark_date"))
                    .put("remark_content", submission.optString("remark")));
        }
        return StartEndpoints.ok("Remark details").put("response", response);
    }

    // ---- the student's side

    /** ?student_id=...&assignment_master_id=...: the homework with the student's reply and remark. */
    private Object studentAssignment(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "student_id", r.param("student_id"));
        JSONObject row = s.row("homework", "homework_id", r.param("assignment_master_id"));
        if (student == null || row == null || !isFor(s, row, student)) {
            return new JSONObject().put("status", 0).put("message", "No such homework for the student");
        }
        JSONObject item = studentItem(s, row, student)
                .put("teacher_content", row.optString("content"))
                .put("total_marks", row.optString("marks"))
                .put("assgn_added_date", row.optString("datetime"))
                .put("teacher_attachments", attachments(row));
        JSONObject submission = submission(s, row, student);
        item.put("content", submission == null ? "" : submission.optString("content"))
                .put("attachments", submission == null ? new JSONArray() : attachments(submission))
                .put("student_submission_date", submission == null ? "" : submission.optString("submitted_date"))
                .put("marks", submission == null ? "" : submission.optString("marks"))
                .put("remark_date", submission == null ? "" : submission.optString("remark_date"));
        return new JSONObject().put("status", 1).put("contents", new JSONArray().put(item));
    }

    /**
     * Multipart, files as "attachments[]": homework_id, school_id, session_id, student_id,
     * student_user_id, message. A student hands in (or hands in again) a homework set for their
     * section, with a message or a file; once the teacher has checked it, no more.
     */
    private Object studentSubmit(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "student_id", r.param("student_id"));
        if (student == null) {
            student = s.row("users", "user_id", r.param("student_user_id"));
        }
        JSONObject row = s.row("homework", "homework_id", r.param("homework_id"));
        if (student == null || !student.optString("user_type").equals("Student")) {
            return erp("401", "Unknown student");
        }
        if (row == null || !row.optString("status").equals("ACTIVE") || !isFor(s, row, student)) {
            return erp("404", "No such homework for the student");
        }
        List<String> files = new ArrayList<>();
        for (Map.Entry<String, Map.Entry<String, byte[]>> file : r.files.entrySet()) {
            if (file.getKey().startsWith("attachments")) {
                files.add("uploads/replies/" + file.getValue().getKey());
            }
        }
        if (r.param("message").trim().isEmpty() && files.isEmpty()) {
            return erp("400", "Please write a reply or attach a file");
        }
        JSONObject submission = submission(s, row, student);
        if (submission != null && submission.optString("checked").equals("1")) {
            return erp("400", "The homework has already been checked");
        }
        if (submission == null) {
            submission = new JSONObject().put("homework_id", row.optString("homework_id"))
                    .put("student_id", student.optString("student_id"));
            s.add("homework_submissions", submission);
        }
        JSONArray attached = new JSONArray();
        for (String file : files) {
            attached.put(file);
        }
        submission.put("submitted_date", LocalDateTime.now().format(DATE_TIME)).put("content", r.param("message").trim())
                .put("attachments", attached).put("checked", "0");
        return erp("200", "Homework submitted successfully").put("attachments", attached);
    }

    // ---- the parent side's teacher filter

    /** .../session/S/user_id/U: the classes the teacher teaches, {"responseCode","contents"}. */
    private Object teacherClasses(Request r, Store s) throws Exception {
        JSONObject teacher = s.row("users", "user_id", r.param("user_id"));
        if (teacher == null || !teacher.optString("user_type").equals("Teacher")) {
            return erp("404", "No such teacher");
        }
        JSONArray contents = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject teaching : s.rows("teaching", "teacher_id", teacher.optString("teacher_id"))) {
            JSONObject c = s.row("classes", "class_id", teaching.optString("class_id"));
            if (c != null && !seen.contains(c.optString("class_id"))) {
                seen.add(c.optString("class_id"));
                contents.put(new JSONObject().put("class_auto_id", c.optString("class_id")).put("class_name", c.optString("class_name")));
            }
        }
        return erp("200", "Classes").put("contents", contents);
    }

    /** ?user_id&class_id&session_id: the teacher's sections of the class, {"responseCode","sectionlist"}. */
    private Object teacherSections(Request r, Store s) throws Exception {
        JSONObject teacher = s.row("users", "user_id", r.param("user_id"));
        if (teacher == null || !teacher.optString("user_type").equals("Teacher")) {
            return erp("404", "No such teacher");
        }
        JSONArray sections = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject teaching : s.rows("teaching", "teacher_id", teacher.optString("teacher_id"))) {
            JSONObject section = s.row("sections", "section_id", teaching.optString("section_id"));
            if (section != null && teaching.optString("class_id").equals(r.param("class_id"))
                    && !seen.contains(section.optString("section_id"))) {
                seen.add(section.optString("section_id"));
                sections.put(new JSONObject().put("section_id", section.optString("section_id"))
                        .put("group_name", section.optString("section_name")));
            }
        }
        return erp("200", "Sections").put("sectionlist", sections);
    }

    // ---- shared

    /** The user of the request's open session ("token" or "access_token"), or null. */
    static JSONObject signedIn(Request r, Store s) {
        String token = r.param("token").isEmpty() ? r.param("access_token") : r.param("token");
        JSONObject session = token.isEmpty() ? null : s.row("sessions", "token", token);
        if (session == null || !session.optString("open").equals("1")) {
            return null;
        }
        return s.row("users", "user_id", session.optString("user_id"));
    }

    private static JSONObject unauthorized() {
        return SchoolServer.error("401", "Please sign in again");
    }

    private static JSONObject erp(String code, String message) throws Exception {
        return new JSONObject().put("responseCode", code).put("responseMessage", message);
    }

    /** A teacher's own homework (with drafts when asked), or the sent homework of a student's section. */
    private static List<JSONObject> homeworkOf(Store s, JSONObject user, boolean drafts) {
        List<JSONObject> list = new ArrayList<>();
        boolean student = user.optString("user_type").equals("Student");
        for (JSONObject row : s.rows("homework")) {
            boolean sent = row.optString("status").equals("ACTIVE");
            if (student ? sent && isFor(s, row, user)
                    : row.optString("teacher_id").equals(user.optString("teacher_id")) && (sent || drafts)) {
                list.add(row);
            }
        }
        return list;
    }

    private static List<JSONObject> latestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.optString("datetime")).reversed());
        return rows;
    }

    /** The students a homework is set for: its group's members, else its class-section's students. */
    private static List<JSONObject> studentsOf(Store s, JSONObject row) {
        List<JSONObject> students = new ArrayList<>();
        for (JSONObject user : s.rows("users", "user_type", "Student")) {
            if (isFor(s, row, user)) {
                students.add(user);
            }
        }
        students.sort(Comparator.comparing((JSONObject u) -> u.optString("roll_no").length())
                .thenComparing(u -> u.optString("roll_no")));
        return students;
    }

    private static boolean isFor(Store s, JSONObject row, JSONObject student) {
        if (row.optString("group_id").length() > 0) {
            JSONObject group = s.row("groups", "group_id", row.optString("group_id"));
            JSONArray members = group == null ? null : group.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                // a student group's members are the students' user ids (GroupsEndpoints)
                if (members.optString(i).equals(student.optString("user_id"))) {
                    return true;
                }
            }
            return false;
        }
        return row.optString("section_id").equals(student.optString("section_id"));
    }

    private static JSONObject submission(Store s, JSONObject row, JSONObject student) {
        for (JSONObject submission : s.rows("homework_submissions", "homework_id", row.optString("homework_id"))) {
            if (submission.optString("student_id").equals(student.optString("student_id"))) {
                return submission;
            }
        }
        return null;
    }

    /** A homework as the teacher's lists show it, with its assigned/received/checked counts. */
    private static JSONObject listItem(Store s, JSONObject row) throws Exception {
        int assigned = 0, received = 0, checked = 0;
        String latest = "";
        for (JSONObject student : studentsOf(s, row)) {
            assigned++;
            JSONObject submission = submission(s, row, student);
            if (submission != null) {
                received++;
                checked += submission.optString("checked").equals("1") ? 1 : 0;
                if (submission.optString("submitted_date").compareTo(latest) > 0) {
                    latest = submission.optString("submitted_date");
                }
            }
        }
        return new JSONObject()
                .put("homework_id", row.optString("homework_id"))
                .put("tablet_homework_id", row.optString("tablet_homework_id"))
                .put("class_id", row.optString("class_id")).put("section_id", row.optString("section_id"))
                .put("subject_id", row.optString("subject_id")).put("subject_name", subjectName(s, row))
                .put("class_section_name", sectionName(s, row))
                .put("homework_title", row.optString("title")).put("content", row.optString("content"))
                .put("added_date", row.optString("added_date")).put("target_date", row.optString("target_date"))
                .put("datetime", row.optString("datetime"))
                .put("homework_draft", row.optString("status").equals("DRAFT") ? "1" : "0")
                .put("homework_assigned_count", String.valueOf(assigned))
                .put("homework_received_count", String.valueOf(received))
                .put("homework_checked_count", String.valueOf(checked))
                .put("group_id", row.optString("group_id")).put("group_name", row.optString("group_name"))
                .put("latest_submission_date", latest)
                .put("attachment_count", String.valueOf(attachments(row).length()))
                .put("assignment_marks", row.optString("marks"));
    }

    /** A homework as a student's lists show it, with the student's own status. */
    private static JSONObject studentItem(Store s, JSONObject row, JSONObject student) throws Exception {
        JSONObject submission = submission(s, row, student);
        JSONObject teacher = s.row("users", "teacher_id", row.optString("teacher_id"));
        return new JSONObject()
                .put("assignment_master_id", Integer.parseInt(row.optString("homework_id")))
                .put("assignment_title", row.optString("title"))
                .put("class_id", row.optString("class_id")).put("section_id", row.optString("section_id"))
                .put("content", row.optString("content"))
                .put("subject_id", row.optString("subject_id")).put("subject_name", subjectName(s, row))
                .put("group_name", row.optString("group_name")).put("datetime", row.optString("datetime"))
                .put("added_date", row.optString("added_date")).put("target_date", row.optString("target_date"))
                .put("assignment_marks", row.optString("marks"))
                .put("submitted", submission == null ? "0" : "1").put("recieved", "1")
                .put("status", submission == null ? "pending" : "Submitted")
                .put("submitted_date", submission == null ? "" : submission.optString("submitted_date"))
                .put("remark", submission == null ? "" : submission.optString("remark"))
                .put("assigned_by", teacher == null ? "" : teacher.optString("name"))
                .put("attachments", attachments(row));
    }

    /** A message as the diary list reads it. */
    private static JSONObject message(Store s, JSONObject message) throws Exception {
        JSONObject sender = s.row("users", "user_id", message.optString("sender_id"));
        JSONObject section = s.row("sections", "section_id", message.optString("section_id"));
        return new JSONObject(message.toString())
                .put("type", "Message")
                .put("class_name", section == null ? "" : section.optString("section_name").split("-")[0])
                .put("section_name", section == null ? "" : section.optString("section_name"))
                .put("display_name", new JSONArray().put(sender == null ? "" : sender.optString("name")))
                .put("display_id", new JSONArray().put(message.optString("sender_id")))
                .put("display_type", new JSONArray().put(message.optString("sender_type")))
                .put("attachment_count", String.valueOf(attachments(message).length()));
    }

    /**
     * The notices or circulars for the user type (audience "all" or that type) running today (start
     * date passed, end date not), newest first, with the user's read and important marks.
     */
    private static JSONArray notices(Store s, String type, String userType, JSONObject user) throws Exception {
        String today = LocalDate.now().format(DATE);
        List<JSONObject> running = new ArrayList<>();
        for (JSONObject notice : s.rows("notices", "type", type)) {
            String audience = notice.optString("audience", "all");
            if (notice.optString("start_date").substring(0, 10).compareTo(today) <= 0
                    && notice.optString("end_date").compareTo(today) >= 0
                    && (audience.equals("all") || audience.equalsIgnoreCase(userType))) {
                running.add(notice);
            }
        }
        running.sort(Comparator.comparing((JSONObject n) -> n.optString("start_date")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject notice : running) {
            JSONObject author = s.row("users", "user_id", notice.optString("created_by"));
            String[] name = author == null ? new String[]{""} : author.optString("name").split(" ", 2);
            JSONObject marks = DiaryEndpoints.noticeRead(s, user.optString("user_id"), notice.optString("announcement_id"));
            list.put(new JSONObject(notice.toString())
                    .put("attachment_count", String.valueOf(attachments(notice).length()))
                    .put("fname", name[0]).put("lname", name.length > 1 ? name[1] : "")
                    .put("important_status", marks.optString("important", notice.optString("important_status")))
                    .put("read_status", marks.optString("read", "0"))
                    .put("announcement_isread", marks.optString("read", "0")));
        }
        return list;
    }

    private static String subjectName(Store s, JSONObject row) {
        JSONObject subject = s.row("subjects", "subject_id", row.optString("subject_id"));
        return subject == null ? "" : subject.optString("subject_name");
    }

    /** The "class-section" name, e.g. "VII-A". */
    private static String sectionName(Store s, JSONObject row) {
        JSONObject section = s.row("sections", "section_id", row.optString("section_id"));
        return section == null ? "" : section.optString("section_name");
    }

    private static JSONArray attachments(JSONObject row) {
        JSONArray files = row.optJSONArray("attachments");
        return files == null ? new JSONArray() : files;
    }

    /** "" and "0" match anything. */
    private static boolean matches(JSONObject row, String field, String wanted) {
        return wanted == null || wanted.trim().isEmpty() || wanted.equals("0") || row.optString(field).equals(wanted);
    }

    /** A bound that isn't a yyyy-MM-dd date ("", "All") doesn't limit. */
    private static boolean inRange(String date, String from, String to) {
        return (date(from) == null || date.compareTo(from.trim()) >= 0) && (date(to) == null || date.compareTo(to.trim()) <= 0);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }
}
