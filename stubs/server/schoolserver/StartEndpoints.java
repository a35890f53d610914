package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

/**
 * The start of the app: server check, school name and details, configuration, server time,
 * registration lists and registration, sign-in (SOAP, JsonConstants.URL_LOGIN) and access token,
 * secret questions, terms, change of password, logout; the parent side's school name and logout.
 * Data: data/start.json (schools, boards, classes, sections, subjects, teaching, users,
 * secret_questions, secret_answers, pages, settings). Sessions, terms and changed passwords stay in memory.
 */
final class StartEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(SchoolServer server) {
        // teacher side: JsonConstants.SERVER_URL + APPLICATION_FOLDER_PATH + ...
        server.on("profiles/ping", (r, s) -> ping());
        server.on("index/schooldetail", this::schoolDetail);             // SchoolDetails
        server.on("index/configuration", this::configuration);           // CONFIGURATION_FILE
        server.on("index/servertime", this::serverTime);                 // URL_SERVER_CURRENT_DATETIME
        server.on("index/login", "login", this::login);                  // URL_LOGIN, SOAP login
        server.on("index/login", this::login);                           //   or a JSON body
        server.on("index/login", "getSecretQuestions", (r, s) -> secretQuestions(s));
        server.on("index/login", "getSecretQuesAns", this::secretAnswers);
        server.on("index/login", "setTermsAndCondStatus", this::acceptTerms);
        server.on("index/login", "getCmsPage", this::page);               // TermCondition's terms
        server.on("oauthclients/login", this::accessToken);              // URL_ACCESS_TOKEN
        server.on("index/changepassword", this::changePassword);         // CHANGE_PASSWORD
        server.on("index/logout", this::logout);                         // URL_STUDENT_LOGOUT
        server.on("index/boardclasssection", this::boardClassSection);   // GET_BOARDCLASSSECTION_LIST
        // the ERP's fixed URLs: .../schoolerp/erpapi/...
        server.on("erpapi/index/schoollist", (r, s) -> schoolList(s));    // GET_SCHOOL_LIST
        server.on("erpapi/index/boardlist", (r, s) -> boardList(s));      // GET_BOARD_LIST
        server.on("erpapi/index/registration", this::registration);      // POST_REGISTRATION
        // parent side: .../schoolerp/mobileapp/services/web_services.php?action=...
        server.on("services/web_services.php", "schoolname", (r, s) -> schoolName(s));
        server.on("services/web_services.php", "logout", this::parentLogout);
    }

    // ---- server check, school, configuration, time

    private static JSONObject ping() throws Exception {
        return new JSONObject().put("response", new JSONObject().put("live", "1").put("today_date", today()));
    }

    private Object schoolDetail(Request r, Store s) throws Exception {
        JSONObject school = school(r, s);
        if (school == null) {
            return SchoolServer.error("404", "No school " + r.param("school_id"));
        }
        JSONObject detail = new JSONObject()
                .put("school_id", school.optString("school_id"))
                .put("school_name", school.optString("school_name"))
                .put("school_logo", school.optString("school_logo"))
                .put("board_id", school.optString("board_id"))
                .put("session_id", school.optString("session_id"))
                .put("session_name", school.optString("session_name"));
        return ok("School details").put("response", new JSONObject().put("school_detail", detail));
    }

    /** The settings rows, with the school's ids and the FTP host (the host the app reached) filled in. */
    private Object configuration(Request r, Store s) throws Exception {
        JSONObject school = school(r, s);
        JSONArray response = new JSONArray();
        int id = 1;
        for (JSONObject setting : s.rows("settings")) {
            String tag = setting.optString("tag");
            String value = setting.optString("value");
            if (school != null && tag.equals("SCHOOL_ID")) {
                value = school.optString("school_id");
            } else if (school != null && tag.equals("PRODUCT_ID")) {
                value = school.optString("product_id");
            } else if (school != null && tag.equals("BOARD_ID")) {
                value = school.optString("board_id");
            } else if (school != null && tag.equals("API_KEY")) {
                value = school.optString("api_key");
            } else if ((tag.equals("FTP_URL") || tag.equals("SERVER_IP")) && value.isEmpty()) {
                value = r.host;
            }
            response.put(new JSONObject().put("id", String.valueOf(id++)).put("tag", tag).put("value", value)
                    .put("description", setting.optString("description")));
        }
        return new JSONObject().put("response", response);
    }

    private Object serverTime(Request r, Store s) throws Exception {
        if (!r.param("type").equals("CUR_DATETIME")) {
            return new JSONObject().put("status", "0").put("message", "Unknown type " + r.param("type"));
        }
        JSONObject school = school(r, s);
        if (school == null) {
            return new JSONObject().put("status", "0").put("message", "No school " + r.param("school_id"));
        }
        return new JSONObject().put("status", "1")
                .put("CUR_DATETIME", LocalDateTime.now().format(DATE_TIME))
                .put("start_date", today() + " " + school.optString("day_start"))
                .put("end_date", today() + " " + school.optString("day_end"));
    }

    // ---- sign-in, token, secret questions, terms

    /**
     * SOAP login {username, password, ...}: {"status":"true","message","value":{the session and the
     * user}, plus for a teacher "class_teacher" and "subjects", for a parent "students", for a
     * student "student"}; a wrong user name or password: {"status":"false","message"}.
     */
    private Object login(Request r, Store s) throws Exception {
        if (!r.has("username") && r.has("mac_id")) {
            return ServiceEndpoints.tabletRegistration(r, s);   // CheckTabRegistration's check
        }
        JSONObject user = user(s, r.param("username"));
        if (user == null || !user.optString("password").equals(r.param("password"))) {
            return new JSONObject().put("status", "false").put("message", "Invalid username or password");
        }
        JSONObject session = openSession(s, user);
        String type = user.optString("user_type");
        JSONObject school = s.row("schools", "school_id", user.optString("school_id"));
        JSONObject value = new JSONObject()
                .put("log_id", session.optString("log_id"))
                .put("user_session_id", session.optString("token"))
                .put("token", session.optString("token"))
                .put("login_time", session.optString("login_time"))
                .put("last_activity_time", session.optString("login_time"))
                .put("time_stamp", session.optString("login_time"))
                .put("user_id", user.optString("user_id"))
                .put("login_user", user.optString("username"))
                .put("user_login", "1")
                .put("user_type", type)
                .put("user_type_id", type.equals("Teacher") ? "2" : type.equals("Parent") ? "3" : "4")
                .put("f_name", user.optString("name"))
                .put("email", user.optString("email"))
                .put("school_id", user.optString("school_id"))
                .put("school_name", school == null ? "" : school.optString("school_name"))
                .put("product_id", school == null ? "" : school.optString("product_id"))
                .put("session_id", school == null ? "" : school.optString("session_id"))
                .put("session_name", school == null ? "" : school.optString("session_name"))
                .put("teacher_id", user.optString("teacher_id"))
                .put("department_name", user.optString("department"))
                .put("designation_name", user.optString("designation"));
        JSONObject answer = new JSONObject().put("status", "true").put("message", "Login successful").put("value", value);
        if (type.equals("Teacher")) {
            JSONArray subjects = new JSONArray();
            for (JSONObject teaching : s.rows("teaching", "teacher_id", user.optString("teacher_id"))) {
                JSONObject row = classSection(s, teaching.optString("class_id"), teaching.optString("section_id"));
                JSONObject subject = s.row("subjects", "subject_id", teaching.optString("subject_id"));
                row.put("subject_id", teaching.optString("subject_id"))
                        .put("subject_name", subject == null ? "" : subject.optString("subject_name"));
                subjects.put(row);
                if (teaching.optString("class_teacher").equals("1")) {
                    answer.put("class_teacher", classSection(s, teaching.optString("class_id"), teaching.optString("section_id")));
                }
            }
            answer.put("subjects", subjects);
        } else if (type.equals("Parent")) {
            JSONArray students = new JSONArray();
            JSONArray children = user.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = s.row("users", "user_id", children.optString(i));
                if (child != null) {
                    students.put(student(s, child));
                }
            }
            answer.put("students", students);
        } else if (type.equals("Student")) {
            answer.put("student", student(s, user));
        }
        if (!type.equals("Teacher")) {
            // whether the school has the study app (the parent side's report card)
            JSONObject info = s.row("school_info", "school_id", user.optString("school_id"));
            answer.put("do_ssa", info == null ? "0" : info.optString("ssa", "0"));
        }
        return answer;
    }

    /** {email, password}: {"response":{"token"}} for a known user, else an empty token and 401. */
    private Object accessToken(Request r, Store s) throws Exception {
        JSONObject user = user(s, r.param("email"));
        if (user == null || !user.optString("password").equals(r.param("password"))) {
            return SchoolServer.error("401", "Invalid credentials").put("response", new JSONObject().put("token", ""));
        }
        JSONObject session = openSession(s, user);
        return ok("Token").put("response", new JSONObject().put("token", session.optString("token"))
                .put("user_id", user.optString("user_id")));
    }

    private static Object secretQuestions(Store s) throws Exception {
        JSONArray value = new JSONArray();
        for (JSONObject q : s.rows("secret_questions")) {
            value.put(new JSONObject().put("id", q.optString("id")).put("questions", q.optString("questions")));
        }
        return new JSONObject().put("status", "true").put("value", value);
    }

    /** The user's secret questions with the answers given (for the app's offline check). */
    private Object secretAnswers(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return new JSONObject().put("status", "false").put("message", "User not found");
        }
        JSONArray value = new JSONArray();
        for (JSONObject answer : s.rows("secret_answers", "user_id", r.param("user_id"))) {
            JSONObject q = s.row("secret_questions", "id", answer.optString("question_id"));
            if (q != null) {
                value.put(new JSONObject().put("question_id", q.optString("id"))
                        .put("questions", q.optString("questions")).put("user_answer", answer.optString("answer")));
            }
        }
        return new JSONObject().put("status", "true").put("value", value);
    }

    /** {product_id, page_id}: the product's page (page 1: the terms and conditions). */
    private Object page(Request r, Store s) throws Exception {
        for (JSONObject page : s.rows("pages", "page_id", r.param("page_id"))) {
            if (page.optString("product_id").equals(r.param("product_id"))) {
                return new JSONObject().put("status", "true").put("page_content", page.optString("page_content"));
            }
        }
        return new JSONObject().put("status", "false").put("message", "No page " + r.param("page_id"));
    }

    private Object acceptTerms(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return new JSONObject().put("status", "false").put("message", "User not found");
        }
        s.add("terms_accepted", new JSONObject().put("user_id", r.param("user_id")).put("mac_id", r.param("mac_id"))
                .put("accepted_at", LocalDateTime.now().format(DATE_TIME)));
        return new JSONObject().put("status", "true").put("message", "Terms and conditions accepted");
    }

    // ---- account

    /**
     * {user_id, old_password, new_password}: response_status 200, or 401 for a wrong old password.
     * The forgot-password screen's reset {userId, newpassword, confirmpassword, question_id,
     * user_answer (the secret answer)} is answered in SOAP: {"status":"true"} or {"status":"false","message"}.
     */
    private Object changePassword(Request r, Store s) throws Exception {
        if (r.has("userId")) {
            JSONObject user = s.row("users", "user_id", r.param("userId"));
            JSONObject answer;
            if (user == null) {
                answer = new JSONObject().put("status", "false").put("message", "User not found");
            } else if (r.param("newpassword").isEmpty() || !r.param("newpassword").equals(r.param("confirmpassword"))) {
                answer = new JSONObject().put("status", "false").put("message", "The new password and its confirmation differ");
            } else if (s.rows("secret_answers", "user_id", r.param("userId")).stream().noneMatch(a -> a.optString("question_id")
                    .equals(r.param("question_id")) && a.optString("answer").equalsIgnoreCase(r.param("user_answer")))) {
                answer = new JSONObject().put("status", "false").put("message", "The secret answer is wrong");
            } else {
                user.put("password", r.param("newpassword"));
                answer = new JSONObject().put("status", "true").put("message", "Password updated");
            }
            return SchoolServer.soap("resetPassword", answer.toString());
        }
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null) {
            return SchoolServer.error("404", "User not found");
        }
        if (!user.optString("password").equals(r.param("old_password"))) {
            return SchoolServer.error("401", "The old password is wrong");
        }
        if (r.param("new_password").trim().isEmpty()) {
            return SchoolServer.error("400", "The new password is empty");
        }
        user.put("password", r.param("new_password"));
        return ok("Password has been changed successfully");
    }

    /** user_id=... or student_id=...: ends the user's sessions; {"status":1} or {"status":0}. */
    private Object logout(Request r, Store s) throws Exception {
        JSONObject user = r.has("student_id") ? s.row("users", "student_id", r.param("student_id"))
                : s.row("users", "user_id", r.param("user_id"));
        if (user == null) {
            return new JSONObject().put("status", 0).put("message", "User not found");
        }
        return new JSONObject().put("status", 1).put("message", "Logged out")
                .put("sessions_closed", closeSessions(s, user.optString("user_id")));
    }

    // ---- registration

    private static Object schoolList(Store s) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject school : s.rows("schools")) {
            list.put(new JSONObject().put("school_auto_id", school.optString("school_id"))
                    .put("school_name", school.optString("school_name")));
        }
        return erp("200", "Success").put("schoollist", list);
    }

    private static Object boardList(Store s) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject board : s.rows("boards")) {
            list.put(new JSONObject().put("board_id", board.optString("board_id")).put("board_name", board.optString("board_name")));
        }
        return erp("200", "Success").put("boardlist", list);
    }

    /** {school_id}: every section of the school's classes with its board and class. */
    private Object boardClassSection(Request r, Store s) throws Exception {
        JSONObject school = s.row("schools", "school_id", r.param("school_id"));
        if (school == null) {
            return SchoolServer.error("404", "No school " + r.param("school_id"));
        }
        JSONArray detail = new JSONArray();
        for (JSONObject c : s.rows("classes", "school_id", school.optString("school_id"))) {
            JSONObject board = s.row("boards", "board_id", c.optString("board_id"));
            for (JSONObject section : s.rows("sections", "class_id", c.optString("class_id"))) {
                detail.put(classSection(s, c.optString("class_id"), section.optString("section_id"))
                        .put("board_id", c.optString("board_id"))
                        .put("board_name", board == null ? "" : board.optString("board_name")));
            }
        }
        return ok("Board, class and section list").put("response", new JSONObject().put("class_detail", detail));
    }

    /**
     * type "student" {username (admission number), fname, dob, gender, mobile, class_section
     * (section name), board_id, school_id, father_email}: a student and a parent user;
     * type "staff" {name, email, staff_code, dob, mobile, gender, school_id}: a teacher user.
     * Answers responseCode 200 with the new users' names and passwords, 409 for a taken name, 400.
     */
    private Object registration(Request r, Store s) throws Exception {
        JSONObject school = s.row("schools", "school_id", r.param("school_id"));
        if (school == null) {
            return erp("400", "Please select a school");
        }
        String schoolId = school.optString("school_id");
        if (r.param("type").equals("student")) {
            String admission = r.param("username").trim();
            JSONObject section = null;
            for (JSONObject row : s.rows("sections", "section_name", r.param("class_section"))) {
                JSONObject c = s.row("classes", "class_id", row.optString("class_id"));
                if (c != null && c.optString("school_id").equals(schoolId)) {
                    section = row;
                }
            }
            if (admission.isEmpty() || r.param("fname").trim().isEmpty()) {
                return erp("400", "Admission number and name are required");
            }
            if (section == null) {
                return erp("400", "Please select a class and section");
            }
            if (user(s, admission) != null || user(s, "p" + admission) != null) {
                return erp("409", "Admission number " + admission + " is already registered");
            }
            String studentUserId = s.nextId("users", "user_id");
            String studentPassword = password();
            s.add("users", new JSONObject().put("user_id", studentUserId).put("username", admission)
                    .put("password", studentPassword).put("user_type", "Student").put("name", r.param("fname").trim())
                    .put("school_id", schoolId).put("student_id", s.nextId("users", "student_id"))
                    .put("admission_no", admission).put("class_id", section.optString("class_id"))
                    .put("section_id", section.optString("section_id")).put("dob", r.param("dob"))
                    .put("gender", r.param("gender")).put("mobile", r.param("mobile")).put("roll_no", "")
                    .put("photo", "").put("source", r.param("source")));
            String parentPassword = password();
            s.add("users", new JSONObject().put("user_id", s.nextId("users", "user_id")).put("username", "p" + admission)
                    .put("password", parentPassword).put("user_type", "Parent")
                    .put("name", "Parent of " + r.param("fname").trim()).put("email", r.param("father_email"))
                    .put("school_id", schoolId).put("children", new JSONArray().put(studentUserId)));
            return erp("200", "Registration successful").put("student_username", admission)
                    .put("student_password", studentPassword).put("parent_username", "p" + admission)
                    .put("parent_password", parentPassword);
        }
        if (r.param("type").equals("staff")) {
            String email = r.param("email").trim();
            if (r.param("name").trim().isEmpty() || email.isEmpty() || r.param("staff_code").trim().isEmpty()) {
                return erp("400", "Name, email and staff code are required");
            }
            if (user(s, email) != null) {
                return erp("409", email + " is already registered");
            }
            String staffPassword = password();
            s.add("users", new JSONObject().put("user_id", s.nextId("users", "user_id")).put("username", email)
                    .put("password", staffPassword).put("user_type", "Teacher").put("name", r.param("name").trim())
                    .put("email", email).put("school_id", schoolId).put("teacher_id", s.nextId("users", "teacher_id"))
                    .put("staff_code", r.param("staff_code").trim()).put("dob", r.param("dob"))
                    .put("gender", r.param("gender")).put("mobile", r.param("mobile")));
            return erp("200", "Registration successful").put("staff_username", email).put("staff_password", staffPassword);
        }
        return erp("400", "Unknown registration type " + r.param("type"));
    }

    // ---- parent side

    private static Object schoolName(Store s) throws Exception {
        List<JSONObject> schools = s.rows("schools");
        if (schools.isEmpty()) {
            return erp("404", "No school");
        }
        JSONObject school = schools.get(0);
        return erp("200", "Success").put("schoolName", school.optString("school_name"))
                .put("schoolLogo", school.optString("school_logo")).put("IsUpdateApp", school.optString("app_update", "0"));
    }

    /** userID, device_token: ends the user's sessions and forgets the device's push token. */
    private Object parentLogout(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("userID"));
        if (user == null) {
            return erp("404", "User not found");
        }
        closeSessions(s, user.optString("user_id"));
        JSONArray tokens = s.table("device_tokens");
        for (int i = tokens.length() - 1; i >= 0; i--) {
            if (tokens.getJSONObject(i).optString("device_token").equals(r.param("device_token"))) {
                tokens.remove(i);
            }
        }
        return erp("200", "Logout successfully");
    }

    // ---- shared

    /** The school named by the school_id parameter, else the first school. */
    static JSONObject school(Request r, Store s) {
        if (r.param("school_id").length() > 0) {
            return s.row("schools", "school_id", r.param("school_id"));
        }
        List<JSONObject> schools = s.rows("schools");
        return schools.isEmpty() ? null : schools.get(0);
    }

    /** The user whose user name or email is the given one (case ignored), or null. */
    static JSONObject user(Store s, String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (JSONObject user : s.rows("users")) {
            if (user.optString("username").equalsIgnoreCase(name.trim()) || user.optString("email").equalsIgnoreCase(name.trim())) {
                return user;
            }
        }
        return null;
    }

    /** A class and section's ids and names. */
    static JSONObject classSection(Store s, String classId, String sectionId) throws Exception {
        JSONObject c = s.row("classes", "class_id", classId);
        JSONObject section = s.row("sections", "section_id", sectionId);
        return new JSONObject().put("class_id", classId).put("class_name", c == null ? "" : c.optString("class_name"))
                .put("section_id", sectionId).put("section_name", section == null ? "" : section.optString("section_name"));
    }

    /** A student as the parent side shows it (the keys DashBoardActivity reads). */
    static JSONObject student(Store s, JSONObject user) throws Exception {
        String classTeacher = "";
        for (JSONObject teaching : s.rows("teaching", "section_id", user.optString("section_id"))) {
            if (teaching.optString("class_teacher").equals("1")) {
                JSONObject teacher = s.row("users", "teacher_id", teaching.optString("teacher_id"));
                classTeacher = teacher == null ? "" : teacher.optString("name");
            }
        }
        // the parent side's profile of the child (data/parent.json) and its parent's mobile
        JSONObject profile = s.row("student_profiles", "user_id", user.optString("user_id"));
        JSONObject parent = ParentEndpoints.parentOf(s, user);
        return classSection(s, user.optString("class_id"), user.optString("section_id"))
                .put("student_user_id", user.optString("user_id"))
                .put("student_id", user.optString("student_id"))
                .put("student_name", user.optString("name"))
                .put("admission_no", user.optString("admission_no"))
                .put("roll_no", user.optString("roll_no"))
                .put("classTeacher", classTeacher)
                .put("student_photo", user.optString("photo"))
                .put("dob", profile == null ? "" : profile.optString("dob"))
                .put("address", profile == null ? "" : profile.optString("address"))
                .put("father_mobile_num", parent == null ? "" : parent.optString("mobile"));
    }

    private static JSONObject openSession(Store s, JSONObject user) throws Exception {
        JSONObject session = new JSONObject().put("log_id", s.nextId("sessions", "log_id"))
                .put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("user_id", user.optString("user_id"))
                .put("login_time", LocalDateTime.now().format(DATE_TIME))
                .put("open", "1");
        s.add("sessions", session);
        return session;
    }

    private static int closeSessions(Store s, String userId) throws Exception {
        int closed = 0;
        for (JSONObject session : s.rows("sessions", "user_id", userId)) {
            if (session.optString("open").equals("1")) {
                session.put("open", "0").put("logout_time", LocalDateTime.now().format(DATE_TIME));
                closed++;
            }
        }
        return closed;
    }

    private static String password() {
        return "Sv" + UUID.randomUUID().toString().substring(0, 6) + "@1";
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** {"response_status":{"status":"200","message":...}} */
    static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("response_status", new JSONObject().put("status", "200").put("message", message));
    }

    /** The ERP's form: {"responseCode":..., "responseMessage":...} */
    static JSONObject erp(String code, String message) throws Exception {
        return new JSONObject().put("responseCode", code).put("responseMessage", message);
    }
}
