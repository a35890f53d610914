package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Attendance and leave: a class teacher's daily attendance and subject-wise (period) attendance,
 * their history by class, student, month and day; students' leave (applied on the parent side,
 * approved or rejected by the class teacher); a teacher's own attendance (from the punches in
 * data and the days the teacher signed in) and leave application.
 * Data: data/attendance.json (users: more students, class_attendance + class_attendance_marks,
 * period_attendance + period_attendance_marks, student_leaves, leave_reasons, holidays, events,
 * staff_attendance, staff_leave_types, staff_leaves). What the app posts is kept in those tables.
 */
final class AttendanceEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(SchoolServer server) {
        // teacher side (JsonConstants)
        server.on("attendance/list", this::classDay);                        // ATTENDANCE_LIST_URL
        server.on("attendance/mark", this::markClass);                       // MARK_ATTENDANCE
        server.on("attendance/classlist", this::classHistory);               // CTP_CLASS_ATTENDANCE_LIST
        server.on("attendance/classdetails", this::classDetails);            // CLASS_ATTENDANCE_DETAILS
        server.on("attendance/studentmonth", this::studentMonth);            // STUDENT_FULL_MONTH_ATTENDANCE
        server.on("attendance/subjectwiselist", this::subjectList);          // GET_SUBJECTWISE_ATTENDANCE_LIST
        server.on("attendance/subjectwisepost", this::markSubject);          // POST_SUBJECT_WISE_ATTENDANCE
        server.on("attendance/historylist", this::studentPeriods);           // TEACHER_ATTENDANCE_HISTORY_LIST_ETL
        server.on("attendance/historyinfo", this::periodDetail);             // TEACHER_ATTENDANCE_HISTORY_INFO
        server.on("leave/details", this::classLeaves);                       // GET_LEAVE_DEATILS
        server.on("leave/markstatus", this::markLeave);                      // MARK_LEAVE_STATUS
        // parent side: web_services.php?action=... and erpapi/attendance/...
        server.on("services/web_services.php", "getMonthlyAttendance", this::monthlyAttendance);
        server.on("services/web_services.php", "removeLeave", this::removeLeave);
        server.on("erpapi/attendance/masterleave", (r, s) -> leaveReasons(s));
        server.on("erpapi/attendance/studentleavedetail", this::studentLeaves);
        server.on("erpapi/attendance/studentleaveapply", this::applyStudentLeave);
        server.on("erpapi/attendance/studentleaveupdate", this::updateStudentLeave);
        // a teacher's own attendance and leave
        server.on("erpapi/staff/myattendance", this::staffMonth);
        server.on("leave_applies/userleaves", this::staffLeaves);
        server.on("leave_applies/applyleave", this::applyStaffLeave);
        server.on("leave_applies/cancelleave", this::cancelStaffLeave);
        server.on("leave_details/userbalanceleaves", this::staffBalance);
    }

    // ---- class attendance

    /**
     * {class_id, section_id, attendance_date}: the class's students with the day's marks: class_attend
     * is the marked P/A/L, else "L" on a granted leave, else "" (not marked yet).
     */
    private Object classDay(Request r, Store s) throws Exception {
        LocalDate date = date(r.param("attendance_date"));
        List<JSONObject> students = students(s, r.param("class_id"), r.param("section_id"));
        if (students.isEmpty()) {
            return SchoolServer.error("404", "No students in this class and section");
        }
        JSONObject master = classMaster(s, r.param("class_id"), r.param("section_id"), date);
        String id = master == null ? "" : master.optString("attendance_id");
        JSONArray rows = new JSONArray();
        for (JSONObject student : students) {
            JSONObject mark = master == null ? null : mark(s, "class_attendance_marks", "attendance_id", id, student);
            boolean onLeave = grantedLeave(s, student, date) != null;
            rows.put(new JSONObject().put("name", student.optString("name"))
                    .put("student_id", student.optString("student_id")).put("user_id", student.optString("user_id"))
                    .put("roll_no", student.optString("roll_no")).put("class_id", student.optString("class_id"))
                    .put("section_id", student.optString("section_id")).put("attendance_date", date.toString())
                    .put("class_attend", mark != null ? mark.optString("status") : onLeave ? "L" : "")
                    .put("leaveapprove", onLeave ? "1" : "0").put("remark", ""));
        }
        return StartEndpoints.ok(master == null ? "Attendance not marked yet" : "Attendance marked")
                .put("attendance_id", id)
                .put("response", new JSONObject().put("attendance_id", id).put("student_attendance_detail", rows));
    }

    /**
     * {student_id[], user_id[], attendance[] (P/A/L), class_id, section_id, attendance_date, added_by}:
     * the day's marks of the class, new or replacing the day's earlier ones.
     */
    private Object markClass(Request r, Store s) throws Exception {
        JSONArray studentIds = r.array("student_id");
        JSONArray marks = r.array("attendance");
        if (studentIds.length() == 0 || studentIds.length() != marks.length()) {
            return SchoolServer.error("400", "Please select student!");
        }
        LocalDate date = date(r.param("attendance_date"));
        if (date.isAfter(LocalDate.now())) {
            return SchoolServer.error("400", "Attendance can't be marked for a future date");
        }
        List<JSONObject> students = new ArrayList<>();
        for (int i = 0; i < studentIds.length(); i++) {
            JSONObject student = s.row("users", "student_id", studentIds.optString(i));
            if (student == null || !student.optString("section_id").equals(r.param("section_id"))) {
                return SchoolServer.error("400", "Student " + studentIds.optString(i) + " is not in this section");
            }
            if (!marks.optString(i).matches("[PAL]")) {
                return SchoolServer.error("400", "Unknown attendance " + marks.optString(i));
            }
            students.add(student);
        }
        JSONObject master = classMaster(s, r.param("class_id"), r.param("section_id"), date);
        boolean update = master != null;
        if (master == null) {
            master = new JSONObject().put("attendance_id", s.nextId("class_attendance", "attendance_id"))
                    .put("class_id", r.param("class_id")).put("section_id", r.param("section_id"))
                    .put("date", date.toString());
            s.add("class_attendance", master);
        }
        master.put("added_by", r.param("added_by")).put("marked_at", LocalDateTime.now().format(DATE_TIME));
        String id = master.optString("attendance_id");
        removeRows(s, "class_attendance_marks", "attendance_id", id);
        for (int i = 0; i < students.size(); i++) {
            s.add("class_attendance_marks", new JSONObject().put("attendance_id", id)
                    .put("student_id", students.get(i).optString("student_id"))
                    .put("user_id", students.get(i).optString("user_id")).put("status", marks.optString(i)));
        }
        return StartEndpoints.ok(update ? "Attendance updated successfully" : "Attendance marked successfully")
                .put("attendance_id", id);
    }

    /** {class_id, section_id, from_date, to_date}: the marked days, newest first, with their counts. */
    private Object classHistory(Request r, Store s) throws Exception {
        LocalDate from = bound(r.param("from_date"), LocalDate.MIN);
        LocalDate to = bound(r.param("to_date"), LocalDate.MAX);
        List<JSONObject> days = new ArrayList<>();
        for (JSONObject master : s.rows("class_attendance", "section_id", r.param("section_id"))) {
            LocalDate day = LocalDate.parse(master.optString("date"));
            if (master.optString("class_id").equals(r.param("class_id")) && !day.isBefore(from) && !day.isAfter(to)) {
                days.add(master);
            }
        }
        days.sort(Comparator.comparing((JSONObject m) -> m.optString("date")).reversed());
        JSONArray attendance = new JSONArray();
        for (JSONObject master : days) {
            int[] count = new int[3];
            for (JSONObject mark : s.rows("class_attendance_marks", "attendance_id", master.optString("attendance_id"))) {
                count["PAL".indexOf(mark.optString("status"))]++;
            }
            attendance.put(new JSONObject().put("date", master.optString("date")).put("status", "P")
                    .put("present", count[0]).put("absent", count[1]).put("leave", count[2]));
        }
        return StartEndpoints.ok("Class attendance").put("response", new JSONObject().put("attendance", attendance));
    }

    /** GET {class_id, section_id, from_date}: the class's students with that day's class marks. */
    private Object classDetails(Request r, Store s) throws Exception {
        LocalDate date = date(r.param("from_date"));
        JSONObject master = classMaster(s, r.param("class_id"), r.param("section_id"), date);
        JSONArray contents = new JSONArray();
        for (JSONObject student : students(s, r.param("class_id"), r.param("section_id"))) {
            JSONObject mark = master == null ? null : mark(s, "class_attendance_marks", "attendance_id",
                    master.optString("attendance_id"), student);
            contents.put(name(student, new JSONObject(), "student_fname", "student_lname")
                    .put("student_id", student.optString("student_id")).put("user_id", student.optString("user_id"))
                    .put("roll_no", student.optString("roll_no"))
                    .put("attendence_master_id", master == null ? "" : master.optString("attendance_id"))
                    .put("class_attend", mark == null ? "" : mark.optString("status"))
                    .put("joined", "0").put("new_joined_status", "0"));
        }
        return new JSONObject().put("status", "1").put("contents", contents);
    }

    /** GET {class_id, section_id, from_date, to_date, student_id}: the student's class marks in the range. */
    private Object studentMonth(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return new JSONObject().put("status", "0").put("message", "No student " + r.param("student_id"));
        }
        LocalDate from = bound(r.param("from_date"), LocalDate.MIN);
        LocalDate to = bound(r.param("to_date"), LocalDate.MAX);
        JSONArray rows = new JSONArray();
        for (JSONObject master : s.rows("class_attendance", "section_id", student.optString("section_id"))) {
            LocalDate day = LocalDate.parse(master.optString("date"));
            JSONObject mark = mark(s, "class_attendance_marks", "attendance_id", master.optString("attendance_id"), student);
            if (mark == null || day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            rows.put(name(student, new JSONObject(), "fname", "lname")
                    .put("id", master.optString("attendance_id")).put("attendance_master_id", master.optString("attendance_id"))
                    .put("status", mark.optString("status")).put("attendance_status", mark.optString("status"))
                    .put("roll_no", student.optString("roll_no")).put("student_id", student.optString("student_id"))
                    .put("user_id", student.optString("user_id")).put("attendance_date", day.toString())
                    .put("class_id", master.optString("class_id")).put("section_id", master.optString("section_id"))
                    .put("staff_id", master.optString("added_by")).put("school_auto_id", student.optString("school_id"))
                    .put("session_id", ""));
        }
        return new JSONObject().put("status", "1").put("contents", new JSONArray().put(rows));
    }

    // ---- subject-wise (period) attendance

    /**
     * {class_id, section_id, subject_id, from_date, to_date}: the students with their marks of the
     * subject on from_date ("response.student_attendance_detail": master_amId is that day's record,
     * "0" when none; joined is the mark, "1" present) and the subject's records in the range
     * ("contents": one row per record with the present/total count).
     */
    private Object subjectList(Request r, Store s) throws Exception {
        LocalDate from = bound(r.param("from_date"), LocalDate.MIN);
        LocalDate to = bound(r.param("to_date"), LocalDate.MAX);
        String subjectId = r.param("subject_id");
        List<JSONObject> students = students(s, r.param("class_id"), r.param("section_id"));
        JSONObject dayMaster = null;
        JSONArray contents = new JSONArray();
        JSONObject names = StartEndpoints.classSection(s, r.param("class_id"), r.param("section_id"));
        JSONObject subject = s.row("subjects", "subject_id", subjectId);
        for (JSONObject master : s.rows("period_attendance", "subject_id", subjectId)) {
            LocalDate day = LocalDate.parse(master.optString("datetime").split(" ")[0]);
            if (!master.optString("section_id").equals(r.param("section_id")) || day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            if (day.equals(from)) {
                dayMaster = master;
            }
            List<JSONObject> marks = s.rows("period_attendance_marks", "attendence_master_id", master.optString("attendence_master_id"));
            int present = 0;
            for (JSONObject mark : marks) {
                present += mark.optString("attend").equals("1") ? 1 : 0;
            }
            contents.put(new JSONObject(names.toString())
                    .put("attendence_master_id", master.optString("attendence_master_id"))
                    .put("subject_id", subjectId).put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                    .put("student_count", present + "/" + marks.size()).put("attend", String.valueOf(present))
                    .put("datetime", master.optString("datetime")));
        }
        JSONObject classMaster = classMaster(s, r.param("class_id"), r.param("section_id"), from);
        JSONArray detail = new JSONArray();
        for (JSONObject student : students) {
            JSONObject mark = dayMaster == null ? null : mark(s, "period_attendance_marks", "attendence_master_id",
                    dayMaster.optString("attendence_master_id"), student);
            JSONObject classMark = classMaster == null ? null : mark(s, "class_attendance_marks", "attendance_id",
                    classMaster.optString("attendance_id"), student);
            detail.put(new JSONObject().put("student_id", student.optString("student_id"))
                    .put("user_id", student.optString("user_id")).put("name", student.optString("name"))
                    .put("roll_no", student.optString("roll_no"))
                    .put("master_amId", dayMaster == null ? "0" : dayMaster.optString("attendence_master_id"))
                    .put("joined", mark == null ? "0" : mark.optString("attend")).put("new_joined_status", "0")
                    .put("class_attend", classMark == null ? "" : classMark.optString("status")));
        }
        return StartEndpoints.ok("Subject wise attendance").put("contents", contents)
                .put("response", new JSONObject().put("student_attendance_detail", detail));
    }

    /**
     * A JSON text {user_id[], attendance_status[] ("1" present, "0" absent, "2" leave), class_id,
     * section_id, subject_id, attendance_date, attendance_id, created_by}: a new record of the period,
     * or the marks of the record attendance_id replaced. Answers {"status":"1","attendence_master_id"}.
     */
    private Object markSubject(Request r, Store s) throws Exception {
        JSONArray users = r.array("user_id");
        JSONArray marks = r.array("attendance_status");
        if (users.length() == 0 || users.length() != marks.length()) {
            return new JSONObject().put("status", "0").put("message", "Please select student!");
        }
        if (s.row("subjects", "subject_id", r.param("subject_id")) == null) {
            return new JSONObject().put("status", "0").put("message", "Unknown subject " + r.param("subject_id"));
        }
        List<JSONObject> students = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            JSONObject student = s.row("users", "user_id", users.optString(i));
            if (student == null || !student.optString("section_id").equals(r.param("section_id"))) {
                return new JSONObject().put("status", "0").put("message", "Student " + users.optString(i) + " is not in this section");
            }
            if (!marks.optString(i).matches("[012]")) {
                return new JSONObject().put("status", "0").put("message", "Unknown attendance " + marks.optString(i));
            }
            students.add(student);
        }
        JSONObject master = s.row("period_attendance", "attendence_master_id", r.param("attendance_id"));
        if (master == null) {
            LocalDate date = date(r.param("attendance_date"));
            master = new JSONObject().put("attendence_master_id", s.nextId("period_attendance", "attendence_master_id"))
                    .put("class_id", r.param("class_id")).put("section_id", r.param("section_id"))
                    .put("subject_id", r.param("subject_id"))
                    .put("datetime", date + " " + LocalDateTime.now().format(DATE_TIME).split(" ")[1]);
            s.add("period_attendance", master);
        }
        master.put("created_by", r.param("created_by"));
        String id = master.optString("attendence_master_id");
        removeRows(s, "period_attendance_marks", "attendence_master_id", id);
        for (int i = 0; i < students.size(); i++) {
            s.add("period_attendance_marks", new JSONObject().put("attendence_master_id", id)
                    .put("student_id", students.get(i).optString("student_id"))
                    .put("user_id", students.get(i).optString("user_id")).put("attend", marks.optString(i)));
        }
        return new JSONObject().put("status", "1").put("message", "Attendance saved successfully").put("attendence_master_id", id);
    }

    /**
     * {user_id (the student's), class_id, section_id, subject_id (optional, "501" or "[501]"; "0" all),
     * from_date, to_date}, as query or path pairs: the student's period marks in the range.
     */
    private Object studentPeriods(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "user_id", clean(r.param("user_id")));
        if (student == null) {
            return new JSONObject().put("status", "0").put("message", "No student " + clean(r.param("user_id")));
        }
        LocalDate from = bound(clean(r.param("from_date")), LocalDate.MIN);
        LocalDate to = bound(clean(r.param("to_date")), LocalDate.MAX);
        String subjectId = clean(r.param("subject_id")).replace("[", "").replace("]", "").replace("\"", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject master : s.rows("period_attendance", "section_id", student.optString("section_id"))) {
            LocalDate day = LocalDate.parse(master.optString("datetime").split(" ")[0]);
            JSONObject mark = mark(s, "period_attendance_marks", "attendence_master_id", master.optString("attendence_master_id"), student);
            if (mark == null || day.isBefore(from) || day.isAfter(to)
                    || (!subjectId.isEmpty() && !subjectId.equals("0") && !subjectId.equals(master.optString("subject_id")))) {
                continue;
            }
            JSONObject classMaster = classMaster(s, master.optString("class_id"), master.optString("section_id"), day);
            JSONObject classMark = classMaster == null ? null : mark(s, "class_attendance_marks", "attendance_id",
                    classMaster.optString("attendance_id"), student);
            JSONObject subject = s.row("subjects", "subject_id", master.optString("subject_id"));
            rows.add(StartEndpoints.classSection(s, master.optString("class_id"), master.optString("section_id"))
                    .put("attendence_master_id", master.optString("attendence_master_id"))
                    .put("subject_id", master.optString("subject_id"))
                    .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                    .put("attend", mark.optString("attend")).put("datetime", master.optString("datetime"))
                    .put("class_attend", classMark == null ? "" : classMark.optString("status")));
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.optString("datetime")));
        return new JSONObject().put("status", "1").put("attendanceHistory", new JSONArray(rows));
    }

    /** GET {attendence_master_id}: the students of one period record with their marks. */
    private Object periodDetail(Request r, Store s) throws Exception {
        JSONObject master = s.row("period_attendance", "attendence_master_id", r.param("attendence_master_id"));
        if (master == null) {
            return new JSONObject().put("status", "0").put("message", "No attendance " + r.param("attendence_master_id"));
        }
        LocalDate day = LocalDate.parse(master.optString("datetime").split(" ")[0]);
        JSONObject classMaster = classMaster(s, master.optString("class_id"), master.optString("section_id"), day);
        JSONArray contents = new JSONArray();
        for (JSONObject student : students(s, master.optString("class_id"), master.optString("section_id"))) {
            JSONObject mark = mark(s, "period_attendance_marks", "attendence_master_id", master.optString("attendence_master_id"), student);
            JSONObject classMark = classMaster == null ? null : mark(s, "class_attendance_marks", "attendance_id",
                    classMaster.optString("attendance_id"), student);
            contents.put(name(student, new JSONObject(), "student_fname", "student_lname")
                    .put("student_id", student.optString("student_id")).put("user_id", student.optString("user_id"))
                    .put("roll_no", student.optString("roll_no")).put("attend", mark == null ? "0" : mark.optString("attend"))
                    .put("joined", mark == null ? "0" : mark.optString("attend"))
                    .put("class_attend", classMark == null ? "" : classMark.optString("status")));
        }
        return new JSONObject().put("status", "1").put("contents", contents);
    }

    // ---- students' leave: the class teacher's side

    /** {class_id, section_id}: the leave requests of the section's students, newest first. */
    private Object classLeaves(Request r, Store s) throws Exception {
        JSONArray detail = new JSONArray();
        for (JSONObject leave : sortedLeaves(s)) {
            JSONObject student = student(s, leave.optString("student_id"));
            if (student == null || !student.optString("section_id").equals(r.param("section_id"))
                    || leave.optString("status").equals("Canceled")) {
                continue;
            }
            detail.put(new JSONObject().put("leave_id", leave.optString("leave_id")).put("name", student.optString("name"))
                    .put("from_date", leave.optString("from_date")).put("to_date", leave.optString("to_date"))
                    .put("leave_status", leave.optString("status")).put("leave_cause", leave.optString("reason"))
                    .put("leave_detail_reason", leave.optString("reason_detail"))
                    .put("reject_reason", leave.optString("reject_reason")));
        }
        return StartEndpoints.ok("Leave details").put("response", new JSONObject().put("leave_detail", detail));
    }

    /** {leave_id, type (approve / reject), reject_reason}: a pending leave granted or rejected. */
    private Object markLeave(Request r, Store s) throws Exception {
        JSONObject leave = s.row("student_leaves", "leave_id", r.param("leave_id"));
        if (leave == null) {
            return SchoolServer.error("404", "No leave " + r.param("leave_id"));
        }
        if (!leave.optString("status").equals("Pending")) {
            return SchoolServer.error("409", "This leave is already " + leave.optString("status"));
        }
        if (r.param("type").equals("approve")) {
            leave.put("status", "Granted");
            return StartEndpoints.ok("Leave approved successfully");
        }
        if (!r.param("type").equals("reject")) {
            return SchoolServer.error("400", "Unknown type " + r.param("type"));
        }
        if (r.param("reject_reason").trim().isEmpty()) {
            return SchoolServer.error("400", "Rejection reason is required.");
        }
        leave.put("status", "Rejected").put("reject_reason", r.param("reject_reason"));
        return StartEndpoints.ok("Leave rejected successfully");
    }

    // ---- parent side

    /** {month, year (0: this month), student_id}: the student's month: present, absent and leave days, week offs, holidays, events. */
    private Object monthlyAttendance(Request r, Store s) throws Exception {
        // no student named (a teacher on the parent side): the school's month, without marks
        JSONObject student = r.param("student_id").isEmpty() ? new JSONObject().put("student_id", "-").put("section_id", "-")
                : student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        // month=0&year=0 (AttendanceFrag2's first load, before a month is chosen): this month
        YearMonth month = r.param("month").matches("0*") || r.param("year").matches("0*") ? YearMonth.now()
                : YearMonth.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")));
        JSONArray present = new JSONArray();
        JSONArray absent = new JSONArray();
        for (JSONObject master : s.rows("class_attendance", "section_id", student.optString("section_id"))) {
            JSONObject mark = mark(s, "class_attendance_marks", "attendance_id", master.optString("attendance_id"), student);
            if (mark != null && YearMonth.from(LocalDate.parse(master.optString("date"))).equals(month)) {
                if (mark.optString("status").equals("P")) {
                    present.put(new JSONObject().put("present_date", master.optString("date")));
                } else if (mark.optString("status").equals("A")) {
                    absent.put(new JSONObject().put("absent_date", master.optString("date")));
                }
            }
        }
        JSONArray leaves = new JSONArray();
        for (JSONObject leave : sortedLeaves(s)) {
            if (leave.optString("student_id").equals(student.optString("student_id")) && overlaps(leave, month)) {
                leaves.put(new JSONObject().put("leave_status", leave.optString("status")).put("from_date", leave.optString("from_date"))
                        .put("to_date", leave.optString("to_date")).put("reason", leave.optString("reason")));
            }
        }
        JSONArray weekOffs = new JSONArray();
        for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SUNDAY) {
                weekOffs.put(new JSONObject().put("Weekly_off", day.toString()));
            }
        }
        JSONArray holidays = new JSONArray();
        for (JSONObject holiday : inMonth(s, "holidays", "holiday_date", month)) {
            holidays.put(new JSONObject().put("holiday_date", holiday.optString("holiday_date")).put("remark", holiday.optString("remark")));
        }
        return StartEndpoints.erp("200", "Monthly attendance").put("current_date", LocalDate.now().toString())
                .put("WeekOffList", weekOffs).put("HolidaysList", holidays).put("attendanceListss", present)
                .put("absentList", absent).put("leaveList", leaves).put("eventList", events(s, month));
    }

    private static Object leaveReasons(Store s) throws Exception {
        JSONArray reasons = new JSONArray();
        for (JSONObject reason : s.rows("leave_reasons")) {
            reasons.put(new JSONObject().put("reason_id", reason.optString("reason_id")).put("reason_name", reason.optString("reason_name")));
        }
        return StartEndpoints.erp("200", "Leave reasons").put("reason", reasons);
    }

    /** {student_id}: the student's leave requests, newest first. */
    private Object studentLeaves(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        JSONArray detail = new JSONArray();
        for (JSONObject leave : sortedLeaves(s)) {
            if (leave.optString("student_id").equals(student.optString("student_id")) && !leave.optString("status").equals("Canceled")) {
                detail.put(new JSONObject().put("leave_id", leave.optString("leave_id")).put("from_date", leave.optString("from_date"))
                        .put("to_date", leave.optString("to_date")).put("status", leave.optString("status"))
                        .put("Reason", leave.optString("reason")).put("detail_reason", leave.optString("reason_detail")));
            }
        }
        return StartEndpoints.erp("200", "Leave details").put("leaveDetail", detail);
    }

    /** {student_id, from_date, to_date, reason, reason_detail, user_id}: a pending leave request. */
    private Object applyStudentLeave(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        String problem = leaveProblem(s, "student_leaves", "student_id", student.optString("student_id"), null,
                r.param("from_date"), r.param("to_date"), r.param("reason"));
        if (problem != null) {
            return StartEndpoints.erp("400", problem);
        }
        s.add("student_leaves", new JSONObject().put("leave_id", s.nextId("student_leaves", "leave_id"))
                .put("student_id", student.optString("student_id")).put("from_date", date(r.param("from_date")).toString())
                .put("to_date", date(r.param("to_date")).toString()).put("reason", r.param("reason").trim())
                .put("reason_detail", r.param("reason_detail")).put("status", "Pending").put("reject_reason", "")
                .put("applied_by", r.param("user_id")).put("applied_on", LocalDate.now().toString()));
        return StartEndpoints.erp("200", "Leave applied successfully");
    }

    /** {student_id, leave_id, from_date, to_date, reason, reason_detail}: a pending leave changed. */
    private Object updateStudentLeave(Request r, Store s) throws Exception {
        JSONObject leave = s.row("student_leaves", "leave_id", r.param("leave_id"));
        JSONObject student = student(s, r.param("student_id"));
        if (leave == null || student == null || !leave.optString("student_id").equals(student.optString("student_id"))) {
            return StartEndpoints.erp("404", "No leave " + r.param("leave_id") + " of this student");
        }
        if (!leave.optString("status").equals("Pending")) {
            return StartEndpoints.erp("409", "This leave is already " + leave.optString("status"));
        }
        String problem = leaveProblem(s, "student_leaves", "student_id", student.optString("student_id"), leave,
                r.param("from_date"), r.param("to_date"), r.param("reason"));
        if (problem != null) {
            return StartEndpoints.erp("400", problem);
        }
        leave.put("from_date", date(r.param("from_date")).toString()).put("to_date", date(r.param("to_date")).toString())
                .put("reason", r.param("reason").trim()).put("reason_detail", r.param("reason_detail"));
        return StartEndpoints.erp("200", "Leave updated successfully");
    }

    /** {student_id, leave_id}: a pending leave withdrawn. */
    private Object removeLeave(Request r, Store s) throws Exception {
        JSONObject leave = s.row("student_leaves", "leave_id", r.param("leave_id"));
        JSONObject student = student(s, r.param("student_id"));
        if (leave == null || student == null || !leave.optString("student_id").equals(student.optString("student_id"))) {
            return StartEndpoints.erp("404", "No leave " + r.param("leave_id") + " of this student");
        }
        if (!leave.optString("status").equals("Pending")) {
            return StartEndpoints.erp("409", "This leave is already " + leave.optString("status"));
        }
        leave.put("status", "Canceled");
        return StartEndpoints.erp("200", "Leave removed successfully");
    }

    // ---- a teacher's own attendance and leave

    /**
     * {user_id, date (a day of the month, "" for this month)} or {month, year, user_id} (0 for this
     * month): each day of the month up to today with its punches (fix_date set on a present day),
     * the absent working days, leaves, holidays, events and the month's paid days and shortfall.
     */
    private Object staffMonth(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null || !user.optString("user_type").equals("Teacher")) {
            return StartEndpoints.erp("404", "No staff member " + r.param("user_id"));
        }
        YearMonth month = YearMonth.now();
        if (!r.param("date").isEmpty()) {
            month = YearMonth.from(date(r.param("date")));
        } else if (r.param("month").matches("\\d+") && r.param("year").matches("\\d+")
                && Integer.parseInt(r.param("month")) >= 1 && Integer.parseInt(r.param("year")) >= 1) {
            month = YearMonth.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")));
        }
        LocalDate today = LocalDate.now();
        JSONArray days = new JSONArray();
        JSONArray absent = new JSONArray();
        int paid = 0, unpaid = 0;
        for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()) && !day.isAfter(today); day = day.plusDays(1)) {
            String[] punch = punch(s, user.optString("user_id"), day);
            boolean weekOff = day.getDayOfWeek() == DayOfWeek.SUNDAY;
            boolean holiday = s.row("holidays", "holiday_date", day.toString()) != null;
            JSONObject leave = staffLeaveOn(s, user.optString("user_id"), day);
            days.put(new JSONObject().put("date", day.toString()).put("day", day.getDayOfWeek().toString().substring(0, 3))
                    .put("fix_date", punch == null ? "" : day.toString()).put("in_time", punch == null ? "" : punch[0])
                    .put("out_time", punch == null ? "" : punch[1]).put("weekly_off", weekOff ? "Weekly off" : "")
                    .put("leave_status", leave == null ? "" : leave.optString("status")));
            if (punch == null && !weekOff && !holiday && leave == null && day.isBefore(today)) {
                absent.put(new JSONObject().put("absent_date", day.toString()));
                unpaid++;
            }
            if (punch != null || weekOff || holiday || leave != null) {
                paid++;
            }
        }
        JSONArray leaves = new JSONArray();
        for (JSONObject leave : s.rows("staff_leaves", "user_id", user.optString("user_id"))) {
            if (overlaps(leave, month) && !leave.optString("status").equals("Canceled")) {
                leaves.put(new JSONObject().put("status", leave.optString("status")).put("from_date", leave.optString("from_date"))
                        .put("to_date", leave.optString("to_date")).put("reason", leave.optString("cause")));
            }
        }
        JSONArray holidays = new JSONArray();
        for (JSONObject holiday : inMonth(s, "holidays", "holiday_date", month)) {
            holidays.put(new JSONObject().put("holiday_date", holiday.optString("holiday_date")).put("holiday_remark", holiday.optString("remark")));
        }
        return StartEndpoints.erp("200", "Staff attendance").put("currentDate", today.toString())
                .put("totalNoOfDays", String.valueOf(month.lengthOfMonth())).put("staffAttnDetails", days)
                .put("absentList", absent).put("leaveList", leaves).put("holidayList", holidays).put("eventList", events(s, month))
                .put("shortfall", new JSONObject().put("lwp", String.valueOf(unpaid)).put("pdays", String.valueOf(paid))
                        .put("totalshortfall", String.valueOf(unpaid)));
    }

    /** {user_id}: the teacher's leave applications, newest first. */
    private Object staffLeaves(Request r, Store s) throws Exception {
        List<JSONObject> mine = s.rows("staff_leaves", "user_id", r.param("user_id"));
        mine.sort(Comparator.comparing((JSONObject l) -> Integer.parseInt(l.optString("id"))).reversed());
        JSONArray response = new JSONArray();
        for (JSONObject leave : mine) {
            JSONObject type = s.row("staff_leave_types", "leave_id", leave.optString("leave_id"));
            response.put(new JSONObject().put("id", leave.optString("id")).put("from_date", leave.optString("from_date"))
                    .put("to_date", leave.optString("to_date")).put("status", leave.optString("status"))
                    .put("cause", leave.optString("cause")).put("leave_name", type == null ? "" : type.optString("leave_name"))
                    .put("abbrevation", type == null ? "" : type.optString("abbrevation")));
        }
        return StartEndpoints.erp("200", "Leaves").put("response", response);
    }

    /** {user_id}: per leave type, the days granted in the year (gain) and taken (granted or pending). */
    private Object staffBalance(Request r, Store s) throws Exception {
        JSONArray response = new JSONArray();
        for (JSONObject type : s.rows("staff_leave_types")) {
            response.put(new JSONObject().put("leave_id", type.optString("leave_id")).put("leave_name", type.optString("leave_name"))
                    .put("abbrevation", type.optString("abbrevation")).put("gain", type.optString("gain"))
                    .put("taken", String.valueOf(taken(s, r.param("user_id"), type.optString("leave_id")))));
        }
        return StartEndpoints.erp("200", "Leave balance").put("response", response);
    }

    /** {user_id, leave_id (1 CL, 2 EL), from_date, to_date, reason}: a pending application within the balance. */
    private Object applyStaffLeave(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null) {
            return SchoolServer.error("401", "Please sign in again");
        }
        JSONObject type = s.row("staff_leave_types", "leave_id", r.param("leave_id"));
        if (type == null) {
            return SchoolServer.error("400", "Please select the leave type");
        }
        String problem = leaveProblem(s, "staff_leaves", "user_id", r.param("user_id"), null,
                r.param("from_date"), r.param("to_date"), r.param("reason"));
        if (problem != null) {
            return SchoolServer.error("400", problem);
        }
        long days = ChronoUnit.DAYS.between(date(r.param("from_date")), date(r.param("to_date"))) + 1;
        long left = Long.parseLong(type.optString("gain")) - taken(s, r.param("user_id"), type.optString("leave_id"));
        if (days > left) {
            return SchoolServer.error("400", "Only " + left + " day(s) of " + type.optString("leave_name") + " left");
        }
        s.add("staff_leaves", new JSONObject().put("id", s.nextId("staff_leaves", "id")).put("user_id", r.param("user_id"))
                .put("leave_id", type.optString("leave_id")).put("from_date", date(r.param("from_date")).toString())
                .put("to_date", date(r.param("to_date")).toString()).put("applied_date", LocalDate.now().toString())
                .put("cause", r.param("reason").trim()).put("status", "Pending"));
        return StartEndpoints.ok("Leave applied successfully");
    }

    /** {leave_id}: a pending application withdrawn. */
    private Object cancelStaffLeave(Request r, Store s) throws Exception {
        JSONObject leave = s.row("staff_leaves", "id", r.param("leave_id"));
        if (leave == null) {
            return SchoolServer.error("404", "No leave " + r.param("leave_id"));
        }
        if (!leave.optString("status").equals("Pending")) {
            return SchoolServer.error("409", "This leave is already " + leave.optString("status"));
        }
        leave.put("status", "Canceled");
        return StartEndpoints.ok("Leave cancelled successfully");
    }

    // ---- shared

    /**
     * A date as the app sends it: "yyyy-MM-dd", "yyyy-M-d" or "d-M-yyyy" (the calendar screens),
     * with any time after a space left out. Anything else is a 400.
     */
    static LocalDate date(String text) {
        String[] parts = text.trim().split(" ")[0].split("-");
        try {
            if (parts.length == 3 && parts[0].length() == 4) {
                return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            if (parts.length == 3 && parts[2].length() == 4) {
                return LocalDate.of(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
            }
        } catch (RuntimeException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("Bad date '" + text + "'");
    }

    /** A range end: the date, or (no date given) the open end. */
    private static LocalDate bound(String text, LocalDate open) {
        return text.trim().isEmpty() ? open : date(text);
    }

    /** A path value with what the app appends to it without a "?" ("&access_token=...") cut off. */
    private static String clean(String value) {
        return value.split("&")[0];
    }

    /** The section's students, by roll number. */
    private static List<JSONObject> students(Store s, String classId, String sectionId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : s.rows("users", "section_id", sectionId)) {
            if (user.optString("user_type").equals("Student") && user.optString("class_id").equals(classId)) {
                found.add(user);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject u) -> u.optString("roll_no").matches("\\d+")
                ? Integer.parseInt(u.optString("roll_no")) : Integer.MAX_VALUE));
        return found;
    }

    /** The student whose student_id, else user_id, is the given one. */
    private static JSONObject student(Store s, String id) {
        JSONObject student = s.row("users", "student_id", id);
        if (student == null) {
            student = s.row("users", "user_id", id);
        }
        return student != null && student.optString("user_type").equals("Student") ? student : null;
    }

    private static JSONObject classMaster(Store s, String classId, String sectionId, LocalDate date) {
        for (JSONObject master : s.rows("class_attendance", "date", date.toString())) {
            if (master.optString("class_id").equals(classId) && master.optString("section_id").equals(sectionId)) {
                return master;
            }
        }
        return null;
    }

    private static JSONObject mark(Store s, String table, String field, String masterId, JSONObject student) {
        for (JSONObject mark : s.rows(table, field, masterId)) {
            if (mark.optString("student_id").equals(student.optString("student_id"))) {
                return mark;
            }
        }
        return null;
    }

    private static void removeRows(Store s, String table, String field, String value) {
        JSONArray rows = s.table(table);
        synchronized (s) {
            for (int i = rows.length() - 1; i >= 0; i--) {
                if (rows.optJSONObject(i).optString(field).equals(value)) {
                    rows.remove(i);
                }
            }
        }
    }

    /** The first name and the rest of the name under the given keys. */
    private static JSONObject name(JSONObject student, JSONObject row, String first, String last) throws Exception {
        String[] parts = student.optString("name").split(" ", 2);
        return row.put(first, parts[0]).put(last, parts.length > 1 ? parts[1] : "");
    }

    private static JSONObject grantedLeave(Store s, JSONObject student, LocalDate date) {
        for (JSONObject leave : s.rows("student_leaves", "student_id", student.optString("student_id"))) {
            if (leave.optString("status").equals("Granted") && covers(leave, date)) {
                return leave;
            }
        }
        return null;
    }

    private static JSONObject staffLeaveOn(Store s, String userId, LocalDate date) {
        for (JSONObject leave : s.rows("staff_leaves", "user_id", userId)) {
            if (leave.optString("status").equals("Granted") && covers(leave, date)) {
                return leave;
            }
        }
        return null;
    }

    private static boolean covers(JSONObject leave, LocalDate date) {
        return !date.isBefore(LocalDate.parse(leave.optString("from_date"))) && !date.isAfter(LocalDate.parse(leave.optString("to_date")));
    }

    private static boolean overlaps(JSONObject leave, YearMonth month) {
        return !LocalDate.parse(leave.optString("from_date")).isAfter(month.atEndOfMonth())
                && !LocalDate.parse(leave.optString("to_date")).isBefore(month.atDay(1));
    }

    private static List<JSONObject> sortedLeaves(Store s) {
        List<JSONObject> leaves = s.rows("student_leaves");
        leaves.sort(Comparator.comparing((JSONObject l) -> Integer.parseInt(l.optString("leave_id"))).reversed());
        return leaves;
    }

    /**
     * Why a leave request can't be taken (unreadable or reversed dates, no reason, a clash with
     * another pending or granted leave of the same person), or null.
     */
    private static String leaveProblem(Store s, String table, String field, String who, JSONObject self,
                                       String fromText, String toText, String reason) {
        LocalDate from, to;
        try {
            from = date(fromText);
            to = date(toText);
        } catch (IllegalArgumentException e) {
            return "Please select the from and to dates";
        }
        if (to.isBefore(from)) {
            return "The to date is before the from date";
        }
        if (reason.trim().isEmpty()) {
            return "Please enter the reason";
        }
        for (JSONObject other : s.rows(table, field, who)) {
            String status = other.optString("status");
            if (other != self && (status.equals("Pending") || status.equals("Granted"))
                    && !from.isAfter(LocalDate.parse(other.optString("to_date")))
                    && !to.isBefore(LocalDate.parse(other.optString("from_date")))) {
                return "A leave from " + other.optString("from_date") + " to " + other.optString("to_date") + " is already " + status;
            }
        }
        return null;
    }

    /** Days of the type's pending and granted leaves of the user. */
    private static long taken(Store s, String userId, String leaveId) {
        long days = 0;
        for (JSONObject leave : s.rows("staff_leaves", "user_id", userId)) {
            String status = leave.optString("status");
            if (leave.optString("leave_id").equals(leaveId) && (status.equals("Pending") || status.equals("Granted"))) {
                days += ChronoUnit.DAYS.between(LocalDate.parse(leave.optString("from_date")), LocalDate.parse(leave.optString("to_date"))) + 1;
            }
        }
        return days;
    }

    /**
     * The day's first and last punch of the user: the recorded ones, else the times of the day's
     * sign-ins to the app (one sign-in: in only). Null when there are none.
     */
    private static String[] punch(Store s, String userId, LocalDate day) {
        for (JSONObject row : s.rows("staff_attendance", "user_id", userId)) {
            if (row.optString("date").equals(day.toString())) {
                return new String[]{row.optString("in_time"), row.optString("out_time")};
            }
        }
        List<String> times = new ArrayList<>();
        for (JSONObject session : s.rows("sessions", "user_id", userId)) {
            if (session.optString("login_time").startsWith(day.toString())) {
                times.add(session.optString("login_time").split(" ")[1]);
            }
        }
        if (times.isEmpty()) {
            return null;
        }
        times.sort(null);
        return new String[]{times.get(0), times.size() > 1 ? times.get(times.size() - 1) : ""};
    }

    private static List<JSONObject> inMonth(Store s, String table, String field, YearMonth month) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : s.rows(table)) {
            if (YearMonth.from(LocalDate.parse(row.optString(field))).equals(month)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JSONArray events(Store s, YearMonth month) throws Exception {
        JSONArray events = new JSONArray();
        for (JSONObject event : inMonth(s, "events", "event_date", month)) {
            events.put(new JSONObject().put("event_date", event.optString("event_date")).put("event_name", event.optString("event_name")));
        }
        return events;
    }
}
