/*
 * Answers the parent app's requests from the shared Store of JSON rows. register binds each
 * handler to a path, and to an action name for web_services.php. Most handlers first find the
 * student by student_id or user_id (the user must be of type Student). They then build the reply
 * with StartEndpoints.erp and a status code, using shared helpers for the student's section or
 * group homework, submissions, payments, names and the school_info row (the first row when the id
 * is unknown). editProfile, uploadImage and changePassword change Store rows in place. receipt and
 * timetableFile return a generated PDF or plain text and throw IllegalArgumentException for an
 * unknown receipt or section, while progressReport first checks an MD5 checksum over the user,
 * board, class, API key and salt.
 */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The parent (TLE) side: the dashboard, the homework lists, detail and by date, the
 * profile and its edit, the picture and the password, the fees and receipts, the time table and
 * study plan, the class teacher's leave list and dashboard cards, and the report card
 * (subjectwiseprogressreport). Data: data/parent.json (school_info, parent_profiles,
 * student_profiles, fee_terms, fee_payments, timetables, study_plans, study_progress) with the
 * shared tables users, subjects, teaching, homework, homework_submissions, messages, notices,
 * notifications and student_leaves. A student is named by its student_id or its user_id.
 */
final class ParentEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String WEB = "services/web_services.php";

    @Override
    public void register(SchoolServer server) {
        server.on(WEB, "getDashboardData", this::dashboard);
        server.on(WEB, "getHomework", this::homeworkByDate);
        server.on(WEB, "getProfile", this::profile);
        server.on(WEB, "editParentProfile", this::editProfile);
        server.on(WEB, "changePassword", this::changePassword);
        server.on(WEB, "getFeeData", this::fees);
        server.on("erpapi/homework/getallhomework", this::allHomework);
        server.on("erpapi/homework/detail", this::homeworkDetail);      // .../detail/id/<id>[/student_id/<id>]
        server.on("erpapi/index/uploadimage", this::uploadImage);
        server.on("erpapi/index/studenttimetable", this::timetable);    // .../filename/<section>/flag/...
        server.on("uploads/timetable", this::timetableFile);
        server.on("erpapi/index/studyplan", this::studyPlan);           // .../school_id/<id>/session_id/<id>/section_id/<id>
        server.on("erpapi/fee/receipt", this::receipt);                 // ?file=<receipt no>.pdf
        server.on("erpapi/index/listleave", this::classLeaves);
        server.on("public/api/assignment/index", this::teacherHomework);  // the parent side's teacher (no token)
        server.on("erpapi/index/circularnotice", this::circulars);
        server.on("erpapi/index/getmessages", this::messages);
        server.on("api/v1.0/subjectwiseprogressreport", this::progressReport);
    }

    // ---- dashboard

    /**
     * {student_id, parent_id, user_id, user_type, school_id}: the student's two latest homework,
     * the count still to be submitted, the parent's two latest messages and unread count, the
     * user's unread notifications, the class teacher and the school's phone.
     */
    private Object dashboard(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        List<JSONObject> homework = homeworkOf(s, student);
        JSONArray latest = new JSONArray();
        int pending = 0;
        for (JSONObject row : homework) {
            JSONObject submission = submission(s, row, student);
            if (submission == null) {
                pending++;
            }
            if (latest.length() < 2) {
                latest.put(new JSONObject().put("homework_id", row.optString("homework_id"))
                        .put("subject", subjectName(s, row.optString("subject_id")))
                        .put("subject_id", row.optString("subject_id"))
                        .put("subject_name", subjectName(s, row.optString("subject_id")))
                        .put("title", row.optString("title")).put("summary", row.optString("content"))
                        .put("assignment_date", row.optString("datetime")).put("submission_date", row.optString("target_date"))
                        .put("upload_file", attachments(row)).put("num_of_attachment", String.valueOf(attachments(row).length()))
                        .put("teacher_name", teacherName(s, row.optString("teacher_id")))
                        .put("work_submitted_date", submission == null ? "" : submission.optString("submitted_date"))
                        .put("remark", submission == null ? "" : submission.optString("remark")));
            }
        }
        JSONObject parent = parentOf(s, student);
        String parentId = r.param("parent_id").isEmpty() && parent != null ? parent.optString("user_id") : r.param("parent_id");
        List<JSONObject> toParent = new ArrayList<>();
        int unreadMessages = 0;
        for (JSONObject message : s.rows("messages", "to_user_id", parentId)) {
            toParent.add(message);
            if (message.optString("is_read").equals("0")) {
                unreadMessages++;
            }
        }
        toParent.sort(Comparator.comparing((JSONObject m) -> m.optString("message_date")).reversed());
        JSONArray messages = new JSONArray();
        for (JSONObject message : toParent.subList(0, Math.min(2, toParent.size()))) {
            messages.put(new JSONObject().put("teacher_name", userName(s, message.optString("sender_id")))
                    .put("message_subject", message.optString("message_subject")).put("message_id", message.optString("message_id")));
        }
        int unreadNotifications = 0;
        for (JSONObject notification : s.rows("notifications", "user_id", r.param("user_id"))) {
            if (notification.optString("is_read").equals("0")) {
                unreadNotifications++;
            }
        }
        JSONObject school = schoolInfo(s, student.optString("school_id"));
        return StartEndpoints.erp("200", "Dashboard").put("today_date", LocalDate.now().toString())
                .put("dashboardHomework", latest).put("dashboardHomeworkCount", String.valueOf(pending))
                .put("dashboardMessage", messages).put("dashboardMessageCount", String.valueOf(unreadMessages))
                .put("dashboardNotificationCount", String.valueOf(unreadNotifications))
                .put("class_teacher", classTeacher(s, student.optString("section_id")))
                .put("school_phone", school == null ? "" : school.optString("phone"));
    }

    // ---- homework

    /**
     * POST {student_id, school_id, from_date, to_date, session_id, subject_id, ...}: the student's
     * homework (given between the dates when both are set), newest first, each marked checked,
     * unchecked, submitted or pending.
     */
    private Object allHomework(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        String from = r.param("from_date"), to = r.param("to_date");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) {
            return StartEndpoints.erp("400", "The from date is after the to date");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : homeworkOf(s, student)) {
            String given = row.optString("added_date", row.optString("datetime"));
            if (!from.isEmpty() && !to.isEmpty() && (given.compareTo(from) < 0 || given.substring(0, 10).compareTo(to) > 0)) {
                continue;
            }
            if (!r.param("subject_id").isEmpty() && !r.param("subject_id").equals("0")
                    && !row.optString("subject_id").equals(r.param("subject_id"))) {
                continue;
            }
            list.put(homeworkItem(s, row, student));
        }
        return StartEndpoints.erp("200", list.length() + " homework").put("today_date", LocalDate.now().toString())
                .put("homework", list);
    }

    /**
     * {student_id, from_date, to_date, type_of_date (assigned, submission or latest)}: the student's
     * homework given (or due) between the dates (dd-MM-yyyy or yyyy-MM-dd), or the latest ones.
     */
    private Object homeworkByDate(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        String type = r.param("type_of_date");
        String from = isoDate(r.param("from_date")), to = isoDate(r.param("to_date"));
        JSONArray list = new JSONArray();
        for (JSONObject row : homeworkOf(s, student)) {
            String day = type.equals("submission") ? row.optString("target_date")
                    : row.optString("added_date", row.optString("datetime")).substring(0, 10);
            boolean latest = type.equals("latest") || from.isEmpty();
            if (latest ? list.length() < 10 : day.compareTo(from) >= 0 && day.compareTo(to.isEmpty() ? from : to) <= 0) {
                list.put(homeworkItem(s, row, student));
            }
        }
        return StartEndpoints.erp("200", list.length() + " homework").put("today_date", LocalDate.now().toString())
                .put("homework", list);
    }

    /**
     * .../detail/id/{homework}[/student_id/{student}]: the homework with its files, and for a
     * student the submission (content, date, files) and the teacher's remark.
     */
    private Object homeworkDetail(Request r, Store s) throws Exception {
        JSONObject row = s.row("homework", "homework_id", r.param("id"));
        if (row == null || !row.optString("status").equals("ACTIVE")) {
            return StartEndpoints.erp("404", "No homework " + r.param("id"));
        }
        JSONObject student = r.param("student_id").isEmpty() ? null : student(s, r.param("student_id"));
        if (student != null && !isFor(s, row, student)) {
            return StartEndpoints.erp("404", "The homework is not for this student");
        }
        JSONObject teacher = s.row("users", "teacher_id", row.optString("teacher_id"));
        JSONObject data = homeworkItem(s, row, student == null ? new JSONObject() : student)
                .put("summary_body", row.optString("content"))
                .put("submission_date", row.optString("target_date"))
                .put("today_date", LocalDate.now().toString())
                .put("teacher_image", teacher == null ? "" : teacher.optString("photo"));
        JSONObject submission = student == null ? null : submission(s, row, student);
        data.put("submited_status", submission == null ? "0" : "1");
        if (submission != null) {
            data.put("submited_data", new JSONObject().put("content", submission.optString("content"))
                    .put("date", submission.optString("submitted_date")).put("upload_file", attachments(submission)))
                    .put("teacher_remark", submission.optString("remark"));
        }
        return StartEndpoints.erp("200", "Homework detail").put("data", data);
    }

    /** A homework as the parent side's lists and detail read it. */
    private static JSONObject homeworkItem(Store s, JSONObject row, JSONObject student) throws Exception {
        JSONObject submission = student.length() == 0 ? null : submission(s, row, student);
        boolean submitted = submission != null;
        boolean checked = submitted && submission.optString("checked").equals("1");
        JSONObject teacher = s.row("users", "teacher_id", row.optString("teacher_id"));
        JSONObject info = schoolInfo(s, student.optString("school_id"));
        return new JSONObject().put("id", row.optString("homework_id"))
                .put("host_name", info == null ? "" : info.optString("files_host"))
                .put("subject_id", row.optString("subject_id")).put("subject_name", subjectName(s, row.optString("subject_id")))
                .put("upload_file", attachments(row)).put("num_of_attachment", String.valueOf(attachments(row).length()))
                .put("assignment_datetime", row.optString("datetime")).put("submission_datetime", row.optString("target_date"))
                .put("title", row.optString("title")).put("summary", row.optString("content"))
                .put("summary_body", row.optString("content"))
                .put("teacher_name", teacher == null ? "" : teacher.optString("name"))
                .put("teacher_user_id", teacher == null ? "" : teacher.optString("user_id"))
                .put("work_submitted_date", submitted ? submission.optString("submitted_date") : "")
                .put("remark", submitted ? submission.optString("remark") : "")
                .put("remark_date", submitted ? submission.optString("remark_date") : "")
                .put("subjectimage", "")
                .put("submited_status", submitted ? "1" : "0")
                .put("ischeck", checked ? "1" : "0").put("isuncheck", submitted && !checked ? "1" : "0")
                .put("issubmit", submitted ? "1" : "0").put("ispending", submitted ? "0" : "1");
    }

    // ---- profile, picture, password

    /** studentID: the student's parents and guardian, and the parent's children. */
    private Object profile(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("studentID"));
        JSONObject parent = student == null ? null : parentOf(s, student);
        if (parent == null) {
            return StartEndpoints.erp("404", "No parent found for student " + r.param("studentID"));
        }
        return profileAnswer(s, parent, "Profile");
    }

    /**
     * {parentID, father_mobile_num, father_email, mother_mobile_num, mother_email}: the changed
     * contacts (an email must look like one, a mobile needs ten digits); "000" when refused.
     */
    private Object editProfile(Request r, Store s) throws Exception {
        JSONObject parent = s.row("users", "user_id", r.param("parentID"));
        JSONObject profile = s.row("parent_profiles", "user_id", r.param("parentID"));
        if (parent == null || profile == null) {
            return StartEndpoints.erp("000", "No parent " + r.param("parentID"));
        }
        String[][] fields = {{"father_email", "father_email"}, {"mother_email", "mother_email"},
                {"father_mobile_num", "father_mobile"}, {"mother_mobile_num", "mother_mobile"}};
        for (String[] field : fields) {
            String value = r.param(field[0]).trim();
            if (value.isEmpty()) {
                continue;
            }
            boolean valid = field[0].endsWith("email") ? value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    : value.replaceAll("[^0-9]", "").length() >= 10 && value.matches("\\+?[0-9 -]+");
            if (!valid) {
                return StartEndpoints.erp("000", "Please enter a correct " + field[0].replace('_', ' '));
            }
        }
        for (String[] field : fields) {
            if (!r.param(field[0]).trim().isEmpty()) {
                profile.put(field[1], r.param(field[0]).trim());
            }
        }
        parent.put("email", profile.optString("father_email")).put("mobile", profile.optString("father_mobile"));
        return profileAnswer(s, parent, "Profile updated successfully");
    }

    /** Multipart {parent_id, user_type} and the picture as "image": the parent's new picture. */
    private Object uploadImage(Request r, Store s) throws Exception {
        JSONObject profile = s.row("parent_profiles", "user_id", r.param("parent_id"));
        if (profile == null) {
            return StartEndpoints.erp("404", "No parent " + r.param("parent_id"));
        }
        Map.Entry<String, byte[]> image = r.files.get("image");
        if (image == null || image.getValue().length == 0) {
            return StartEndpoints.erp("400", "No picture was sent");
        }
        JSONObject parent = s.row("users", "user_id", r.param("parent_id"));
        JSONObject info = schoolInfo(s, parent == null ? "" : parent.optString("school_id"));
        String url = (info == null ? "" : info.optString("files_host")) + "/uploads/parents/" + r.param("parent_id") + "_" + image.getKey();
        profile.put("father_image", url).put("father_image_size", image.getValue().length);
        return StartEndpoints.erp("200", "Picture updated").put("image", url);
    }

    /** {userID, password}: the user's new password (not empty, not the current one). */
    private Object changePassword(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("userID"));
        if (user == null) {
            return StartEndpoints.erp("404", "User not found");
        }
        String password = r.param("password");
        if (password.trim().isEmpty()) {
            return StartEndpoints.erp("400", "The new password is empty");
        }
        if (password.equals(user.optString("password"))) {
            return StartEndpoints.erp("400", "The new password is the same as the current one");
        }
        user.put("password", password);
        return StartEndpoints.erp("200", "Password has been changed successfully");
    }

    private static JSONObject profileAnswer(Store s, JSONObject parent, String message) throws Exception {
        JSONObject p = s.row("parent_profiles", "user_id", parent.optString("user_id"));
        if (p == null) {
            p = new JSONObject();
        }
        JSONArray students = new JSONArray();
        JSONArray children = parent.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = s.row("users", "user_id", children.optString(i));
            if (child != null) {
                students.put(new JSONObject().put("studentID", child.optString("user_id"))
                        .put("student_id", child.optString("student_id")).put("studentName", child.optString("name")));
            }
        }
        return StartEndpoints.erp("200", message)
                .put("fatherDetails", new JSONArray().put(new JSONObject().put("fatherID", parent.optString("user_id"))
                        .put("fatherName", p.optString("father_name", parent.optString("name")))
                        .put("fatherPCN", p.optString("father_mobile", parent.optString("mobile")))
                        .put("fatherEmail", p.optString("father_email", parent.optString("email")))
                        .put("fatherOrgAddress", p.optString("father_address")).put("fatherImage", p.optString("father_image"))))
                .put("motherDetails", new JSONArray().put(new JSONObject().put("motherId", p.optString("mother_id"))
                        .put("motherName", p.optString("mother_name")).put("motherPCN", p.optString("mother_mobile"))
                        .put("motherEmail", p.optString("mother_email")).put("motherOrgAddress", p.optString("mother_address"))))
                .put("guardianInfo", new JSONArray().put(new JSONObject().put("guardianName", p.optString("guardian_name"))
                        .put("relation", p.optString("guardian_relation")).put("Address", p.optString("guardian_address"))
                        .put("personalNumber", p.optString("guardian_mobile"))))
                .put("studentDetails", students);
    }

    // ---- fees

    /**
     * {student_id, school_id, type}: DueFee, the class's terms not yet paid (fee heads, the fine
     * once the due date has passed, the total) and the payment page's address; FeePaid, the
     * receipts of the paid terms.
     */
    private Object fees(Request r, Store s) throws Exception {
        JSONObject student = student(s, r.param("student_id"));
        if (student == null) {
            return StartEndpoints.erp("404", "No student " + r.param("student_id"));
        }
        JSONObject info = schoolInfo(s, student.optString("school_id"));
        String host = info == null ? "" : info.optString("files_host");
        JSONArray due = new JSONArray(), paid = new JSONArray();
        for (JSONObject term : s.rows("fee_terms", "class_id", student.optString("class_id"))) {
            JSONObject payment = payment(s, student, term.optString("term_id"));
            JSONArray heads = term.optJSONArray("heads");
            long amount = 0;
            JSONObject types = new JSONObject(), amounts = new JSONObject();
            for (int i = 0; heads != null && i < heads.length(); i++) {
                amount += Long.parseLong(heads.getJSONObject(i).optString("amount", "0"));
                types.put("typekey" + (i + 1), heads.getJSONObject(i).optString("name"));
                amounts.put("key" + (i + 1), heads.getJSONObject(i).optString("amount"));
            }
            if (payment != null) {
                paid.put(new JSONObject().put("termname", term.optString("termname")).put("amount", payment.optString("amount"))
                        .put("feereceiptmanualno", payment.optString("receipt_no")).put("receiptdate", payment.optString("receipt_date"))
                        .put("pdflink", host + "/erpapi/fee/receipt?file=" + payment.optString("receipt_no") + ".pdf")
                        .put("pdfHtml_data", "<h3>" + term.optString("termname") + "</h3><p>Receipt " + payment.optString("receipt_no")
                                + " of " + payment.optString("receipt_date") + "</p><p>" + student.optString("name") + ": "
                                + payment.optString("amount") + " paid (" + payment.optString("mode") + ")</p>"));
                continue;
            }
            long fine = LocalDate.now().isAfter(LocalDate.parse(term.optString("due_date"))) ? Long.parseLong(term.optString("fine", "0")) : 0;
            due.put(new JSONObject().put("term_id", term.optString("term_id")).put("termname", term.optString("termname"))
                    .put("due_date", term.optString("due_date")).put("amount", String.valueOf(amount))
                    .put("fee_due_detail", new JSONArray().put(new JSONObject()
                            .put("feeHeadType", new JSONArray().put(types)).put("headAmount", new JSONArray().put(amounts))
                            .put("headCount", String.valueOf(heads == null ? 0 : heads.length()))
                            .put("fineamount", String.valueOf(fine)).put("totalPay", String.valueOf(amount + fine)))));
        }
        if (r.param("type").equals("FeePaid")) {
            return StartEndpoints.erp("200", paid.length() + " receipts").put("feePaid", paid);
        }
        if (!r.param("type").equals("DueFee")) {
            return StartEndpoints.erp("000", "Unknown type " + r.param("type"));
        }
        return StartEndpoints.erp("200", due.length() + " terms due").put("fee", due)
                .put("gatewayurl", info == null ? "" : info.optString("gateway_url"));
    }

    /** file={receipt no}.pdf: the receipt as a one-page PDF. */
    private Object receipt(Request r, Store s) throws Exception {
        String number = r.param("file").replaceAll("\\.pdf$", "");
        JSONObject payment = s.row("fee_payments", "receipt_no", number);
        if (payment == null) {
            throw new IllegalArgumentException("No receipt " + number);
        }
        JSONObject student = student(s, payment.optString("student_id"));
        JSONObject term = s.row("fee_terms", "term_id", payment.optString("term_id"));
        return pdf("Fee receipt " + number, "Student: " + (student == null ? "" : student.optString("name")),
                "Term: " + (term == null ? "" : term.optString("termname")), "Amount: " + payment.optString("amount"),
                "Paid on " + payment.optString("receipt_date") + " (" + payment.optString("mode") + ")");
    }

    // ---- time table, study plan

    /**
     * .../filename/{section name, or the name of a class with one section}/...: where the
     * section's time table file is.
     */
    private Object timetable(Request r, Store s) throws Exception {
        JSONObject section = s.row("sections", "section_name", r.param("filename"));
        JSONObject c = s.row("classes", "class_name", r.param("filename"));
        if (section == null && c != null && s.rows("sections", "class_id", c.optString("class_id")).size() == 1) {
            section = s.rows("sections", "class_id", c.optString("class_id")).get(0);
        }
        if (section == null || s.rows("timetables", "section_id", section.optString("section_id")).isEmpty()) {
            return StartEndpoints.erp("404", "No time table for " + r.param("filename"));
        }
        JSONObject info = schoolInfo(s, "");
        return StartEndpoints.erp("200", "Time table").put("filepath",
                (info == null ? "" : info.optString("files_host")) + "/uploads/timetable/" + section.optString("section_name") + ".txt");
    }

    /** uploads/timetable/{section name}.txt: the section's week, one line a day. */
    private Object timetableFile(Request r, Store s) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.txt$", "");
        JSONObject section = s.row("sections", "section_name", name);
        if (section == null) {
            throw new IllegalArgumentException("No section " + name);
        }
        StringBuilder text = new StringBuilder("Time table " + name + "\n");
        for (JSONObject day : s.rows("timetables", "section_id", section.optString("section_id"))) {
            JSONArray periods = day.optJSONArray("periods");
            text.append(day.optString("day")).append(':');
            for (int i = 0; periods != null && i < periods.length(); i++) {
                text.append(' ').append(i + 1).append(". ").append(periods.optString(i));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** .../school_id/{id}/session_id/{id}/section_id/{id}: the section's study plans by subject. */
    private Object studyPlan(Request r, Store s) throws Exception {
        JSONObject data = new JSONObject();
        for (JSONObject plan : s.rows("study_plans", "section_id", r.param("section_id"))) {
            if (!plan.optString("school_id").equals(r.param("school_id"))) {
                continue;
            }
            JSONArray subject = data.optJSONArray(plan.optString("subject"));
            if (subject == null) {
                subject = new JSONArray();
                data.put(plan.optString("subject"), subject);
            }
            subject.put(new JSONObject().put("studyplan_id", plan.optString("studyplan_id")).put("subject", plan.optString("subject"))
                    .put("studyplan_date", plan.optString("studyplan_date")).put("attachements", plan.optString("file")));
        }
        if (data.length() == 0) {
            return StartEndpoints.erp("404", "No study plan for this section");
        }
        JSONObject info = schoolInfo(s, r.param("school_id"));
        return StartEndpoints.erp("200", "Study plan").put("host_name", info == null ? "" : info.optString("files_host")).put("data", data);
    }

    // ---- a teacher on the parent side

    /**
     * {teacher_id (the teacher's user id), school_id, class_id, section_id, subject_id}: the
     * teacher's homework, newest first, with the submissions received and checked as "RRRR/C" ("" or "0"
     * match any class, section or subject).
     */
    private Object teacherHomework(Request r, Store s) throws Exception {
        JSONObject teacher = s.row("users", "user_id", r.param("teacher_id"));
        if (teacher == null || !teacher.optString("user_type").equals("Teacher")) {
            return new JSONObject().put("status", "0").put("message", "No teacher " + r.param("teacher_id"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : s.rows("homework", "teacher_id", teacher.optString("teacher_id"))) {
            if (row.optString("status").equals("ACTIVE") && any(row, "class_id", r.param("class_id"))
                    && any(row, "section_id", r.param("section_id")) && any(row, "subject_id", r.param("subject_id"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject h) -> h.optString("datetime")).reversed());
        JSONArray contents = new JSONArray();
        for (JSONObject row : rows) {
            List<JSONObject> received = s.rows("homework_submissions", "homework_id", row.optString("homework_id"));
            String latest = "";
            int checked = 0;
            for (JSONObject submission : received) {
                latest = submission.optString("submitted_date").compareTo(latest) > 0 ? submission.optString("submitted_date") : latest;
                checked += submission.optString("checked").equals("1") ? 1 : 0;
            }
            JSONObject c = s.row("classes", "class_id", row.optString("class_id"));
            JSONObject section = s.row("sections", "section_id", row.optString("section_id"));
            contents.put(new JSONObject().put("assignment_master_id", row.optString("homework_id"))
                    .put("subject_id", row.optString("subject_id")).put("subject_name", subjectName(s, row.optString("subject_id")))
                    .put("assignment_title", row.optString("title")).put("content", row.optString("content"))
                    .put("assignment_datetime", row.optString("datetime")).put("target_date", row.optString("target_date"))
                    .put("attachments", attachments(row)).put("subject_image", "")
                    .put("class_name", c == null ? "" : c.optString("class_name"))
                    .put("section_name", section == null ? row.optString("group_name") : section.optString("section_name"))
                    .put("submission_count", String.format("%04d/%d", received.size(), checked)).put("latest_submission_date", latest));
        }
        return new JSONObject().put("status", "1").put("datetime", LocalDateTime.now().format(DATE_TIME)).put("contents", contents);
    }

    private static boolean any(JSONObject row, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals("0") || row.optString(field).equals(wanted);
    }

    /** POST {session_id, teacher_user_id}: the leave requests of the class teacher's students. */
    private Object classLeaves(Request r, Store s) throws Exception {
        JSONObject teacher = s.row("users", "user_id", r.param("teacher_user_id"));
        String sectionId = "";
        for (JSONObject teaching : s.rows("teaching", "teacher_id", teacher == null ? "-" : teacher.optString("teacher_id"))) {
            if (teaching.optString("class_teacher").equals("1")) {
                sectionId = teaching.optString("section_id");
            }
        }
        if (sectionId.isEmpty()) {
            return StartEndpoints.erp("404", "You are not a class teacher");
        }
        List<JSONObject> leaves = new ArrayList<>();
        for (JSONObject leave : s.rows("student_leaves")) {
            JSONObject student = student(s, leave.optString("student_id"));
            if (student != null && student.optString("section_id").equals(sectionId) && !leave.optString("status").equals("Canceled")) {
                leaves.add(new JSONObject().put("leave_id", leave.optString("leave_id")).put("student_name", student.optString("name"))
                        .put("from_date", leave.optString("from_date")).put("to_date", leave.optString("to_date"))
                        .put("Reason", leave.optString("reason")).put("detail_reason", leave.optString("reason_detail"))
                        .put("status", leave.optString("status")));
            }
        }
        leaves.sort(Comparator.comparing((JSONObject l) -> l.optString("from_date")).reversed());
        return StartEndpoints.erp("200", leaves.size() + " leaves").put("leaveDetail", new JSONArray(leaves));
    }

    /** from=dashboard&user_id: the notices and circulars for the user's type running today, newest first (two). */
    private Object circulars(Request r, Store s) throws Exception {
        String now = LocalDateTime.now().format(DATE_TIME);
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        List<JSONObject> running = new ArrayList<>();
        for (JSONObject notice : s.rows("notices")) {
            if (notice.optString("status").equals("ACTIVE") && DiaryEndpoints.forUser(notice, user == null ? new JSONObject() : user)
                    && notice.optString("start_date").compareTo(now) <= 0
                    && (notice.optString("end_date") + " 23:59:59").compareTo(now) >= 0) {
                running.add(notice);
            }
        }
        running.sort(Comparator.comparing((JSONObject n) -> n.optString("start_date")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject notice : running.subList(0, Math.min(2, running.size()))) {
            list.put(new JSONObject().put("id", notice.optString("announcement_id")).put("type", notice.optString("type"))
                    .put("title", notice.optString("title")).put("description", notice.optString("description"))
                    .put("message_subject", notice.optString("title")).put("message_body", notice.optString("description"))
                    .put("date", notice.optString("start_date")));
        }
        return StartEndpoints.erp("200", list.length() + " circulars").put("circnotice", list);
    }

    /** from=dashboard&user_id: the messages to the user, newest first (two). */
    private Object messages(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return StartEndpoints.erp("404", "User not found");
        }
        List<JSONObject> mine = new ArrayList<>(s.rows("messages", "to_user_id", r.param("user_id")));
        mine.sort(Comparator.comparing((JSONObject m) -> m.optString("message_date")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject message : mine.subList(0, Math.min(2, mine.size()))) {
            list.put(new JSONObject().put("message_id", message.optString("message_id"))
                    .put("message_subject", message.optString("message_subject")).put("message_body", message.optString("message_body"))
                    .put("sender_name", userName(s, message.optString("sender_id"))).put("message_date", message.optString("message_date")));
        }
        return StartEndpoints.erp("200", list.length() + " messages").put("messages", list);
    }

    // ---- report card

    /**
     * {user_id (the student's), class_id, board_id, apikey, checksum, report_type}: the checksum
     * is md5(user_id:board_id:class_id:apikey:salt). study: each subject's videos watched; test:
     * each subject's average score and weak chapters (below 60%); all: the graph's subjects with
     * their scores and usage, and the aggregate.
     */
    private Object progressReport(Request r, Store s) throws Exception {
        JSONObject info = schoolInfo(s, "");
        String expected = md5(r.param("user_id") + ":" + r.param("board_id") + ":" + r.param("class_id") + ":"
                + r.param("apikey") + ":" + (info == null ? "" : info.optString("ssa_salt")));
        if (info == null || !r.param("apikey").equals(info.optString("ssa_api_key")) || !expected.equals(r.param("checksum"))) {
            return new JSONObject().put("status", "0").put("message", "Invalid checksum");
        }
        JSONObject student = student(s, r.param("user_id"));
        if (student == null || !student.optString("class_id").equals(r.param("class_id"))) {
            return new JSONObject().put("status", "0").put("message", "No such student in class " + r.param("class_id"));
        }
        List<JSONObject> subjects = s.rows("study_progress", "user_id", student.optString("user_id"));
        JSONArray content = new JSONArray();
        long total = 0;
        for (JSONObject subject : subjects) {
            JSONArray tests = subject.optJSONArray("tests");
            long score = 0, questions = 0;
            JSONArray weak = new JSONArray();
            for (int i = 0; tests != null && i < tests.length(); i++) {
                JSONObject test = tests.getJSONObject(i);
                long right = Long.parseLong(test.optString("score", "0")), asked = Long.parseLong(test.optString("total_question", "0"));
                score += right;
                questions += asked;
                long percent = asked == 0 ? 0 : right * 100 / asked;
                if (percent < 60) {
                    weak.put(new JSONObject().put("chapter_id", test.optString("chapter_id")).put("chapter_name", test.optString("chapter_name"))
                            .put("total_question", test.optString("total_question")).put("answered_question", test.optString("answered_question"))
                            .put("average_score", String.valueOf(percent)).put("lpt_status", "0")
                            .put("chapter_icon", info.optString("files_host") + "/uploads/chapters/" + test.optString("chapter_id") + ".png"));
                }
            }
            long average = questions == 0 ? 0 : score * 100 / questions;
            total += average;
            JSONObject item = new JSONObject().put("subject_id", subject.optString("subject_id"))
                    .put("subject_name", subject.optString("subject_name")).put("color", subject.optString("color"))
                    .put("subject_icon", (info == null ? "" : info.optString("files_host")) + "/uploads/subjects/" + subject.optString("subject_id") + ".png");
            if (r.param("report_type").equals("study")) {
                item.put("total_video", subject.optString("total_video")).put("total_watched_video", subject.optString("total_watched_video"));
            } else if (r.param("report_type").equals("test")) {
                item.put("service_id", "1").put("detail", new JSONObject().put("avarage_score", String.valueOf(average)).put("weak_areas", weak));
            } else {
                item.put("service_id", "1").put("service_name", "Tests").put("content_id", subject.optString("subject_id"))
                        .put("average_score", String.valueOf(average)).put("usage", subject.optString("usage"));
            }
            content.put(item);
        }
        if (r.param("report_type").equals("study") || r.param("report_type").equals("test")) {
            return new JSONObject().put("status", "1").put("message", "success").put("content", content);
        }
        return new JSONObject().put("status", "1").put("message", "success").put("content", new JSONObject()
                .put("aggregate_score", String.valueOf(subjects.isEmpty() ? 0 : total / subjects.size())).put("detail", content));
    }

    // ---- shared

    /** The student named by its student_id or its user_id, or null. */
    static JSONObject student(Store s, String id) {
        JSONObject student = s.row("users", "student_id", id);
        if (student == null) {
            student = s.row("users", "user_id", id);
        }
        return student != null && student.optString("user_type").equals("Student") ? student : null;
    }

    /** The parent whose children include the student, or null. */
    static JSONObject parentOf(Store s, JSONObject student) {
        for (JSONObject user : s.rows("users", "user_type", "Parent")) {
            JSONArray children = user.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                if (children.optString(i).equals(student.optString("user_id"))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The student's active homework (of its section, or of a group it is in), newest first. */
    private static List<JSONObject> homeworkOf(Store s, JSONObject student) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : s.rows("homework")) {
            if (row.optString("status").equals("ACTIVE") && isFor(s, row, student)) {
                list.add(row);
            }
        }
        list.sort(Comparator.comparing((JSONObject h) -> h.optString("datetime")).reversed());
        return list;
    }

    private static boolean isFor(Store s, JSONObject row, JSONObject student) {
        if (row.optString("group_id").isEmpty()) {
            return row.optString("section_id").equals(student.optString("section_id"));
        }
        JSONObject group = s.row("groups", "group_id", row.optString("group_id"));
        JSONArray members = group == null ? null : group.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (members.optString(i).equals(student.optString("student_id")) || members.optString(i).equals(student.optString("user_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject submission(Store s, JSONObject row, JSONObject student) {
        for (JSONObject submission : s.rows("homework_submissions", "homework_id", row.optString("homework_id"))) {
            if (submission.optString("student_id").equals(student.optString("student_id"))) {
                return submission;
            }
        }
        return null;
    }

    private static JSONObject payment(Store s, JSONObject student, String termId) {
        for (JSONObject payment : s.rows("fee_payments", "student_id", student.optString("student_id"))) {
            if (payment.optString("term_id").equals(termId)) {
                return payment;
            }
        }
        return null;
    }

    private static JSONArray attachments(JSONObject row) {
        JSONArray files = row.optJSONArray("attachments");
        return files == null ? new JSONArray() : files;
    }

    /** The school's row of school_info (the first one when the id is unknown). */
    private static JSONObject schoolInfo(Store s, String schoolId) {
        JSONObject info = s.row("school_info", "school_id", schoolId);
        List<JSONObject> all = s.rows("school_info");
        return info != null ? info : all.isEmpty() ? null : all.get(0);
    }

    private static String classTeacher(Store s, String sectionId) {
        for (JSONObject teaching : s.rows("teaching", "section_id", sectionId)) {
            if (teaching.optString("class_teacher").equals("1")) {
                return teacherName(s, teaching.optString("teacher_id"));
            }
        }
        return "";
    }

    private static String teacherName(Store s, String teacherId) {
        JSONObject teacher = s.row("users", "teacher_id", teacherId);
        return teacher == null ? "" : teacher.optString("name");
    }

    private static String userName(Store s, String userId) {
        JSONObject user = s.row("users", "user_id", userId);
        return user == null ? "" : user.optString("name");
    }

    private static String subjectName(Store s, String subjectId) {
        JSONObject subject = s.row("subjects", "subject_id", subjectId);
        return subject == null ? "" : subject.optString("subject_name");
    }

    /** dd-MM-yyyy (or d-M-yyyy) to yyyy-MM-dd; other text as it is. */
    private static String isoDate(String date) {
        String[] parts = date.trim().split("-");
        if (parts.length == 3 && parts[2].length() == 4) {
            return String.format("%s-%02d-%02d", parts[2], Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
        }
        return date.trim();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** A one-page PDF showing the lines (ASCII text). */
    static String pdf(String... lines) {
        StringBuilder stream = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String line : lines) {
            stream.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") Tj T*");
        }
        stream.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
