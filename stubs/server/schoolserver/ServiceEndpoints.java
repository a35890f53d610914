package schoolserver;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's background work and classroom control: the class sessions a teacher starts and stops
 * (with the student controls and the students' joins), the attendance-session check, the users'
 * notifications (listed, marked received), the account profile, and the uploads of what the app
 * kept while offline (rows, deletions). Data: data/device_services.json (profiles, notifications). Sessions,
 * uploads and new notifications stay in memory.
 *
 * A control or a new item is also pushed to the devices: a JSON message on the RabbitMQ broker of
 * this machine (AMQP on 5672, exchange amq.fanout, which every device's queue is bound to); each
 * device keeps the messages meant for its user (NotificationActionPerformerService). Without a
 * broker the push is left out.
 */
final class ServiceEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The push "type" of each student control (NotificationActionPerformerService's numbers). */
    private static final Map<String, String> CONTROLS = new HashMap<>();

    static {
        CONTROLS.put("LOCK", "3");
        CONTROLS.put("UNLOCK", "4");
        CONTROLS.put("BLOCK", "5");
        CONTROLS.put("UNBLOCK", "6");
        CONTROLS.put("MUTE", "7");
        CONTROLS.put("UNMUTE", "8");
        CONTROLS.put("FULLMODEIN", "20");
        CONTROLS.put("FULLMODEOUT", "21");
    }

    /** The server's name of each upload kind and the notification its class gets (or null). */
    private static final Map<String, String> UPLOAD_NOTICE = new HashMap<>();

    static {
        UPLOAD_NOTICE.put("homework", "ASSINGMENT");
        UPLOAD_NOTICE.put("studenthomework", "ASSIGNMENTSUBMITTED");
        UPLOAD_NOTICE.put("notes", "NOTES");
        UPLOAD_NOTICE.put("diary", "DIARY");
        UPLOAD_NOTICE.put("poll", "POLL");
        UPLOAD_NOTICE.put("group", "GROUP");
    }

    @Override
    public void register(SchoolServer server) {
        server.on("classes/periodover", this::periodOver);             // CHECK_PERIOD_IS_OVER_OR_NOT
        server.on("attendance/checksession", this::attendanceSession); // CHECK_ATTENDANCE_SESSION
        server.on("classes/start", this::startClass);                 // FETCH_CLASS_SECTION_ID
        server.on("classes/stop", this::stopClass);                   // STOP_CLASS_URLL
        server.on("classes/studentsession", this::studentSession);    // CHECKCLASS_SESSION_FOR_STUDENT
        server.on("classes/blocklock", this::control);                // BLOCK_LOCK_STUDENT_URL
        server.on("classes/studentjoin", this::studentDevice);        // STUDENT_CLASS_JOIN_URL
        server.on("notifications/list", this::notifications);         // URL_GETNOTIFICATION
        server.on("notification/get", this::allNotifications);        // NotificationFullView
        server.on("notifications/received", this::received);          // URL_SEND_ALREADY_INFO
        server.on("index/userprofile", this::teacherProfile);         // GET_USER_PROFILE (teacher, JSON)
        server.on("index/userprofile", "getUserDetails", this::studentProfile); // (student, SOAP)
        for (String kind : UPLOAD_NOTICE.keySet()) {                  // UploadDataService
            server.on("sync/" + kind, (r, s) -> upload(kind, r, s));
        }
        server.on("sync/delete", this::delete);
    }

    // ---- the tablet

    /**
     * CheckTabRegistration's check {product_id, mac_id, api_key, school_id, token} (a JSON body
     * to JsonConstants.URL_LOGIN), answered in SOAP: a tablet of the school is registered at its
     * first check (data: tablets, else "Dedicated"); {"status":"true","tablet_type"}, or
     * {"status":"false","message"}.
     */
    static Object tabletRegistration(Request r, Store s) throws Exception {
        JSONObject answer;
        if (r.param("mac_id").trim().isEmpty()) {
            answer = new JSONObject().put("status", "false")
                    .put("message", "This tablet is not registered. You can register the tablet in the School network only");
        } else if (s.row("schools", "school_id", r.param("school_id")) == null) {
            answer = new JSONObject().put("status", "false").put("message", "Unknown school " + r.param("school_id"));
        } else {
            JSONObject tablet = s.row("tablets", "mac_id", r.param("mac_id").trim());
            if (tablet == null) {
                tablet = new JSONObject().put("mac_id", r.param("mac_id").trim()).put("school_id", r.param("school_id"))
                        .put("tablet_type", "Dedicated").put("registered_at", now());
                s.add("tablets", tablet);
            }
            answer = new JSONObject().put("status", "true").put("message", "Tablet registered")
                    .put("tablet_type", tablet.optString("tablet_type"));
        }
        return SchoolServer.soap("login", answer.toString());
    }

    // ---- class sessions

    /**
     * A teacher's open class: "1" it is this class, section and subject (continue it), "4" another
     * one is running, "5" none is (the attendance check comes next).
     */
    private Object periodOver(Request r, Store s) throws Exception {
        JSONObject open = openSession(s, "teacher_id", r.param("teacher_id"));
        if (open == null) {
            return new JSONObject().put("status", "5").put("message", "No class is running");
        }
        boolean same = open.optString("class_id").equals(r.param("class_id"))
                && open.optString("section_id").equals(r.param("section_id"))
                && open.optString("subject_id").equals(r.param("subject_id"));
        return new JSONObject().put("status", same ? "1" : "4")
                .put("message", same ? "The class is running" : "A class of another subject is running")
                .put("class_session_id", open.optString("class_session_id"));
    }

    /** "1" when the period's attendance is still to be taken (none within x_time hours), else "0". */
    private Object attendanceSession(Request r, Store s) throws Exception {
        double hours = number(r.param("x_time"), 1);
        LocalDateTime since = LocalDateTime.now().minusMinutes((long) (hours * 60));
        for (JSONObject period : s.rows("period_attendance", "section_id", r.param("section_id"))) {
            if (period.optString("subject_id").equals(r.param("subject_id"))
                    && !time(period.optString("datetime")).isBefore(since)) {
                return new JSONObject().put("status", "0").put("message", "Attendance is taken")
                        .put("attendence_master_id", period.optString("attendence_master_id"));
            }
        }
        return new JSONObject().put("status", "1").put("message", "Please take the attendance");
    }

    /** Opens (or gives back) the teacher's class session and tells the class it started. */
    private Object startClass(Request r, Store s) throws Exception {
        if (s.row("users", "teacher_id", r.param("teacher_id")) == null) {
            return new JSONObject().put("status", "0").put("message", "Unknown teacher " + r.param("teacher_id"));
        }
        if (r.param("class_id").isEmpty() || r.param("section_id").isEmpty()) {
            return new JSONObject().put("status", "0").put("message", "Please select a class and section");
        }
        JSONObject open = openSession(s, "teacher_id", r.param("teacher_id"));
        if (open == null) {
            open = new JSONObject().put("class_session_id", s.nextId("class_sessions", "class_session_id"))
                    .put("teacher_id", r.param("teacher_id")).put("class_id", r.param("class_id"))
                    .put("section_id", r.param("section_id")).put("subject_id", r.param("subject_id"))
                    .put("attendance_master_id", r.param("attendance_master_id"))
                    .put("started_at", now()).put("open", "1")
                    .put("lock", "0").put("mute", "0").put("blackout", "0").put("current_url", "");
            s.add("class_sessions", open);
            push(toClass(open, "2"));
        }
        return new JSONObject().put("status", "1").put("message", "Success")
                .put("class_session_id", open.optString("class_session_id"));
    }

    /** Closes the class session and tells its class. */
    private Object stopClass(Request r, Store s) throws Exception {
        JSONObject open = s.row("class_sessions", "class_session_id", r.param("class_session_id"));
        if (open == null || !open.optString("open").equals("1")
                || !open.optString("teacher_id").equals(r.param("teacher_id"))) {
            return new JSONObject().put("status", "0").put("message", "No class of yours is running");
        }
        open.put("open", "0").put("stopped_at", now());
        push(toClass(open, "15"));
        return new JSONObject().put("status", "1").put("message", "Success");
    }

    /** A student's check for a class of their section: 1 with the session's state, else 0. */
    private Object studentSession(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "student_id", r.param("student_id"));
        if (student == null) {
            return new JSONObject().put("status", 0).put("message", "Unknown student " + r.param("student_id"));
        }
        JSONObject open = openSession(s, "section_id", student.optString("section_id"));
        if (open == null) {
            return new JSONObject().put("status", 0).put("message", "No class started");
        }
        if (s.rows("class_joins", "class_session_id", open.optString("class_session_id")).stream()
                .noneMatch(j -> j.optString("student_id").equals(r.param("student_id")))) {
            s.add("class_joins", new JSONObject().put("class_session_id", open.optString("class_session_id"))
                    .put("student_id", r.param("student_id")).put("mac_id", r.param("mac_id")).put("joined_at", now()));
            push(new JSONObject().put("type", "18").put("teacher_id", open.optString("teacher_id"))
                    .put("student_id", r.param("student_id")).put("student_name", student.optString("name")));
        }
        return new JSONObject().put("status", 1).put("class_session_id", open.optString("class_session_id"))
                .put("lock", open.optString("lock")).put("mute", open.optString("mute"))
                .put("blackout", open.optString("blackout")).put("current_url", open.optString("current_url"));
    }

    /** {user_id, user_type, status, school_id, mac_id}: a student's tablet is online (1) or not (0). */
    private Object studentDevice(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null || !user.optString("user_type").equals("Student")) {
            return new JSONObject().put("status", "0").put("message", "Unknown student " + r.param("user_id"));
        }
        JSONObject device = s.row("student_devices", "user_id", r.param("user_id"));
        if (device == null) {
            device = new JSONObject().put("user_id", r.param("user_id"));
            s.add("student_devices", device);
        }
        device.put("mac_id", r.param("mac_id")).put("online", r.param("status")).put("seen_at", now());
        return new JSONObject().put("status", "1").put("message", "Success");
    }

    /** A teacher's control of the students' tablets (lock, black-out, mute, full screen, and back). */
    private Object control(Request r, Store s) throws Exception {
        String type = r.param("type").toUpperCase();
        String code = CONTROLS.get(type);
        if (code == null) {
            return new JSONObject().put("status", "0").put("message", "Unknown control " + r.param("type"));
        }
        JSONObject open = openSession(s, "teacher_id", r.param("teacher_id"));
        if (open == null || !open.optString("section_id").equals(r.param("section_id"))) {
            return new JSONObject().put("status", "0").put("message", "No class of this section is running");
        }
        if (type.matches("(UN)?LOCK")) {
            open.put("lock", type.equals("LOCK") ? "1" : "0");
        } else if (type.matches("(UN)?BLOCK")) {
            open.put("blackout", type.equals("BLOCK") ? "1" : "0");
        } else if (type.endsWith("MUTE")) {
            open.put("mute", type.equals("MUTE") ? "1" : "0");
        }
        push(toClass(open, code));
        return new JSONObject().put("status", "1").put("message", "Success");
    }

    // ---- notifications

    /** The user's notifications (teacher_id=... or student_id=...), newest first. */
    private Object notifications(Request r, Store s) throws Exception {
        JSONArray contents = new JSONArray();
        List<JSONObject> rows = r.has("teacher_id") ? s.rows("notifications", "teacher_id", r.param("teacher_id"))
                : s.rows("notifications", "student_id", r.param("student_id"));
        if (r.param("teacher_id").isEmpty() && r.param("student_id").isEmpty()) {
            return new JSONObject().put("status", 0).put("message", "No user given");
        }
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject n = rows.get(i);
            contents.put(new JSONObject().put("notification_id", n.optInt("notification_id"))
                    .put("notification_type", n.optString("notification_type"))
                    .put("notification_msg", n.optString("notification_msg"))
                    .put("date_recieved", n.optString("date_recieved"))
                    .put("student_id", n.optString("student_id"))
                    .put("read", n.optInt("read"))
                    .put("priority", n.optString("priority"))
                    .put("teacher_by_id", n.optString("teacher_by_id"))
                    .put("tablet_record_id", n.optString("tablet_record_id"))
                    .put("ntype_id_id", n.optString("ntype_id_id")));
        }
        return new JSONObject().put("status", 1).put("contents", contents);
    }

    /** The full list, which the user has now seen: every one is marked read. */
    private Object allNotifications(Request r, Store s) throws Exception {
        JSONObject answer = (JSONObject) notifications(r, s);
        List<JSONObject> rows = r.has("teacher_id") ? s.rows("notifications", "teacher_id", r.param("teacher_id"))
                : s.rows("notifications", "student_id", r.param("student_id"));
        for (JSONObject n : rows) {
            n.put("read", 1);
        }
        return answer;
    }

    /** type, id (a JSON array of ids the device already has), teacher_id or student_id. */
    private Object received(Request r, Store s) throws Exception {
        String user = r.has("teacher_id") ? r.param("teacher_id") : r.param("student_id");
        if (user.isEmpty() || r.param("type").isEmpty()) {
            return new JSONObject().put("status", "0").put("message", "type and user are required");
        }
        JSONArray ids = r.param("id").startsWith("[") ? new JSONArray(r.param("id")) : r.array("id");
        for (int i = 0; i < ids.length(); i++) {
            s.add("received_items", new JSONObject().put("type", r.param("type")).put("id", ids.optString(i))
                    .put("user", user).put("user_type", r.has("teacher_id") ? "Teacher" : "Student"));
        }
        return new JSONObject().put("status", "1").put("message", ids.length() + " received");
    }

    // ---- account profile

    /** {token, user_id, type, session_id}: the teacher's profile and classes. */
    private Object teacherProfile(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null || !user.optString("user_type").equals("Teacher")) {
            return SchoolServer.error("404", "No teacher " + r.param("user_id"));
        }
        JSONObject profile = profile(s, user);
        String teacherId = user.optString("teacher_id");
        boolean classTeacher = false;
        JSONArray sections = new JSONArray();
        Map<String, JSONObject> bySection = new HashMap<>();
        for (JSONObject teaching : s.rows("teaching", "teacher_id", teacherId)) {
            classTeacher |= teaching.optString("class_teacher").equals("1");
            JSONObject section = bySection.get(teaching.optString("section_id"));
            if (section == null) {
                section = StartEndpoints.classSection(s, teaching.optString("class_id"), teaching.optString("section_id"))
                        .put("subjectlist", new JSONArray());
                bySection.put(teaching.optString("section_id"), section);
                sections.put(section);
            }
            JSONObject subject = s.row("subjects", "subject_id", teaching.optString("subject_id"));
            section.getJSONArray("subjectlist").put(new JSONObject().put("subject_id", teaching.optString("subject_id"))
                    .put("subject_name", subject == null ? "" : subject.optString("subject_name")));
        }
        JSONObject staff = new JSONObject().put("name", user.optString("name"))
                .put("bloodgroupname", profile.optString("blood_group"))
                .put("designation_Name", user.optString("designation"))
                .put("staff_code", profile.optString("staff_code"))
                .put("isClassTecher", classTeacher ? "Yes" : "No")
                .put("date_of_join", user.optString("date_of_join"))
                .put("user_email", user.optString("email"))
                .put("staff_mobile", user.optString("mobile"))
                .put("bank_acc_no", profile.optString("bank_acc_no"))
                .put("staff_photo", profile.optString("photo"));
        return StartEndpoints.ok("User profile")
                .put("response", new JSONObject().put("staffdetail", staff).put("sectionlist", sections));
    }

    /** SOAP getUserDetails {school_id, user_id, api_key, session}: the student's profile. */
    private Object studentProfile(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null || !user.optString("user_type").equals("Student")) {
            return new JSONObject().put("status", "false").put("message", "No student " + r.param("user_id"));
        }
        JSONObject profile = profile(s, user);
        String[] name = user.optString("name").split(" ", 2);
        JSONObject detail = new JSONObject().put("fname", name[0]).put("lname", name.length > 1 ? name[1] : "")
                .put("blood_group", profile.optString("blood_group"))
                .put("specific_ailment", profile.optString("specific_ailment"))
                .put("studentemail", profile.optString("email"))
                .put("admission_no", user.optString("admission_no"))
                .put("dateofadmission", profile.optString("date_of_admission"))
                .put("student_photo", user.optString("photo"))
                .put("roll_no", user.optString("roll_no"))
                .put("father_name", profile.optString("father_name"))
                .put("mother_name", profile.optString("mother_name"))
                .put("father_mobile_num", profile.optString("father_mobile"))
                .put("mother_mobile_num", profile.optString("mother_mobile"));
        JSONObject section = StartEndpoints.classSection(s, user.optString("class_id"), user.optString("section_id"));
        JSONObject classTeacher = new JSONObject();
        for (JSONObject teaching : s.rows("teaching", "section_id", user.optString("section_id"))) {
            JSONObject teacher = s.row("users", "teacher_id", teaching.optString("teacher_id"));
            if (teaching.optString("class_teacher").equals("1") && teacher != null) {
                String[] t = teacher.optString("name").split(" ", 2);
                classTeacher.put("fname", t[0]).put("mname", "").put("lname", t.length > 1 ? t[1] : "");
            }
        }
        JSONObject value = new JSONObject()
                .put("user_login_data", new JSONObject().put("user_id", user.optString("user_id"))
                        .put("username", user.optString("username")))
                .put("user_detail_data", detail)
                .put("user_section_data", new JSONObject().put("user_sections", new JSONArray().put(section)))
                .put("user_tablet_data", new JSONObject())
                .put("student_class_teacher", classTeacher);
        return new JSONObject().put("status", "true").put("value", value);
    }

    // ---- uploads of what the app kept while offline

    /**
     * A row of a table the app keeps until the server has it (UploadDataService: the row's
     * columns plus user_type, user_id, school_id and teacher_id or student_id): stored with a new
     * server id ("id"); the class it is for (or its teacher) gets a notification and a push.
     */
    private Object upload(String kind, Request r, Store s) throws Exception {
        JSONObject row = new JSONObject(r.json.toString());
        String owner = r.param("user_type").equalsIgnoreCase("Student") ? r.param("student_id") : r.param("teacher_id");
        if (owner.isEmpty() || s.row("users", "user_id", r.param("user_id")) == null) {
            return new JSONObject().put("status", "0").put("message", "Unknown user");
        }
        String title = first(row, "title", "assignment_title", "notes_title", "daily_diary_titile", "poll_title", "poll_question",
                "group_name", "content");
        if (title.isEmpty()) {
            return new JSONObject().put("status", "0").put("message", "Nothing to save: the " + kind + " has no title");
        }
        String table = "uploads_" + kind;
        String id = s.nextId(table, "server_id");
        s.add(table, row.put("server_id", id).put("received_at", now()));
        JSONObject open = kind.equals("poll") && row.optString("poll_status").equals("Active")
                ? openSession(s, "section_id", row.optString("section_id")) : null;
        if (open != null) {
            row.put("class_session_id", open.optString("class_session_id"));   // the class it is shared in (PollsEndpoints.view)
        }
        String notice = UPLOAD_NOTICE.get(kind);
        if (kind.equals("studenthomework")) {
            // the reply goes to the teacher who set the homework
            JSONObject student = s.row("users", "student_id", r.param("student_id"));
            for (JSONObject teaching : s.rows("teaching", "section_id", student == null ? "" : student.optString("section_id"))) {
                if (teaching.optString("subject_id").equals(row.optString("subject_id"))) {
                    notify(s, "teacher_id", teaching.optString("teacher_id"), notice,
                            (student == null ? "A student" : student.optString("name")) + " submitted " + title, id);
                    push(new JSONObject().put("type", "9").put("teacher_id", teaching.optString("teacher_id"))
                            .put("master_id", id));
                }
            }
        } else if (!row.optString("class_id").isEmpty() && !row.optString("section_id").isEmpty()
                && !r.param("user_type").equalsIgnoreCase("Student")) {
            for (JSONObject student : s.rows("users", "section_id", row.optString("section_id"))) {
                if (student.optString("user_type").equals("Student")) {
                    notify(s, "student_id", student.optString("student_id"), notice, "New " + label(kind) + ": " + title, id);
                }
            }
            push(new JSONObject().put("type", "9").put("class_id", row.optString("class_id"))
                    .put("section_id", row.optString("section_id")).put("master_id", id));
        }
        return new JSONObject().put("status", "1").put("message", "Saved").put("id", id);
    }

    /**
     * Where the app's FTP upload puts a user's file (FTP4JFTPUploadingUtils.createConnection: the
     * configuration's FTP folder, the school, user type, document type, the day as d-M-yyyy, the
     * teacher's or student's id), which a device downloads it from; the user, or an uploaded row,
     * gives school_id, user_type and teacher_id or student_id.
     */
    static String ftpPath(Store s, JSONObject user, String docType, LocalDate day, String name) {
        String id = user.optString(user.optString("user_type").equalsIgnoreCase("Student") ? "student_id" : "teacher_id");
        return setting(s, "FTP_PATH").replaceAll("/+$", "") + "/" + user.optString("school_id") + "/"
                + user.optString("user_type") + "/" + docType + "/" + day.getDayOfMonth() + "-" + day.getMonthValue() + "-"
                + day.getYear() + "/" + id + "/" + name.substring(name.lastIndexOf('/') + 1);
    }

    /** A file the app posted, put at the path on the school's FTP server (the configuration's host, port and user). */
    static void ftpPut(Store s, Request r, String path, byte[] bytes) {
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(2000);
        try {
            String host = setting(s, "FTP_URL").isEmpty() ? r.host : setting(s, "FTP_URL");   // as the configuration gives it
            ftp.connect(host, Integer.parseInt(setting(s, "FTP_PORT")));
            ftp.login(setting(s, "FTP_USERNAME"), setting(s, "FTP_PASS"));
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            for (int i = path.indexOf('/', 1); i > 0; i = path.indexOf('/', i + 1)) {
                ftp.makeDirectory(path.substring(0, i));
            }
            if (!ftp.storeFile(path, new ByteArrayInputStream(bytes))) {
                throw new java.io.IOException(ftp.getReplyString().trim());
            }
            ftp.disconnect();
        } catch (Exception e) {
            System.err.println("School server: " + path + " is not on the FTP server (" + e + ")");
        }
    }

    private static String setting(Store s, String tag) {
        JSONObject row = s.row("settings", "tag", tag);
        return row == null ? "" : row.optString("value");
    }

    /** {type, id}: the item is deleted (whether or not this server had it, the deletion is kept). */
    private Object delete(Request r, Store s) throws Exception {
        String kind = r.param("type");
        if (!UPLOAD_NOTICE.containsKey(kind) || r.param("id").isEmpty()) {
            return new JSONObject().put("status", "0").put("message", "Unknown item " + kind + " " + r.param("id"));
        }
        JSONArray table = s.table("uploads_" + kind);
        int removed = 0;
        for (int i = table.length() - 1; i >= 0; i--) {
            if (table.getJSONObject(i).optString("server_id").equals(r.param("id"))) {
                table.remove(i);
                removed++;
            }
        }
        s.add("deletions", new JSONObject().put("type", kind).put("id", r.param("id"))
                .put("user_id", r.param("user_id")).put("deleted_at", now()));
        return new JSONObject().put("status", "1").put("message", "Deleted").put("removed", removed);
    }

    // ---- shared

    static JSONObject openSession(Store s, String field, String value) {
        for (JSONObject session : s.rows("class_sessions", field, value)) {
            if (session.optString("open").equals("1")) {
                return session;
            }
        }
        return null;
    }

    /** The push to a class session's students (a message naming a teacher_id is for that teacher). */
    private static JSONObject toClass(JSONObject session, String type) throws Exception {
        return new JSONObject().put("type", type).put("class_id", session.optString("class_id"))
                .put("section_id", session.optString("section_id"))
                .put("class_session_id", session.optString("class_session_id")).put("message_date", now());
    }

    static void notify(Store s, String field, String user, String type, String message, String recordId)
            throws Exception {
        s.add("notifications", new JSONObject().put("notification_id", s.nextId("notifications", "notification_id"))
                .put(field, user).put("notification_type", type).put("notification_msg", message)
                .put("date_recieved", now()).put("read", 0).put("priority", "Normal").put("ntype_id_id", recordId)
                .put("tablet_record_id", ""));
    }

    /** The user's details that the users table doesn't hold (data: profiles). */
    private static JSONObject profile(Store s, JSONObject user) {
        JSONObject profile = s.row("profiles", "user_id", user.optString("user_id"));
        return profile == null ? new JSONObject() : profile;
    }

    /** Publishes the message to every device (amq.fanout on this machine's broker), if one runs. */
    static void push(JSONObject message) {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        factory.setConnectionTimeout(2000);
        try (Connection connection = factory.newConnection()) {
            Channel channel = connection.createChannel();
            channel.basicPublish("amq.fanout", "", null, message.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("School server: no push (" + e + "): " + message);
        }
    }

    private static String first(JSONObject row, String... keys) {
        for (String key : keys) {
            if (row.optString(key).trim().length() > 0) {
                return row.optString(key).trim();
            }
        }
        return "";
    }

    private static String label(String kind) {
        return kind.equals("homework") ? "homework" : kind.equals("diary") ? "diary message" : kind;
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, DATE_TIME);
        } catch (Exception e) {
            return LocalDateTime.MIN;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }
}
