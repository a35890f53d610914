package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parent side's communication: inbox and sent mail (lists, search by sender and by
 * date, detail, mark as read), composing a message or a draft with attachments, the drafts, the
 * teachers and administrators a parent may write to, circulars and notices, and the notification
 * list with its mark-as-read. Data: data/parent_communication.json (staff users and their teaching, messages,
 * message_drafts, notices, notifications, files).
 *
 * Tables: messages (one row per recipient: message_id, sender_id, sender_type, to_user_id,
 * message_subject, message_body, message_date, attachments, is_read); message_drafts (message_id,
 * sender_id, to_ids, to_names, message_subject, message_body, message_date, attachments); notices
 * (announcement_id, type notice|circular, title, description, start_date, end_date, created_by,
 * attachments); notifications, the parent side's rows (notification_id, user_id, type 1 message .. 6
 * attendance, title, notification_text, module_key_id, created_date, is_read; the teacher tablet's rows
 * in that table carry teacher_id or student_id instead); files (path, text or base64).
 *
 * A parent reads the mail of the child that is chosen: a request naming a student's user with
 * user type "Parent" reads and writes the mailbox of that student's parent (and the student's own).
 */
final class CommunicationEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The school's public address that attachment paths hang from (the app sends it through its server setting). */
    static final String HOST_NAME = "http://erp.school.example/schoolerp";
    private static final String UPLOADS = "uploads/communication/";

    @Override
    public void register(SchoolServer server) {
        server.on("erpapi/communication/list", this::list);
        server.on("erpapi/communication/sendinfo", this::sendInfo);
        server.on("erpapi/communication/detail", this::detail);         // .../detail/id/<id>/type/<type>
        server.on("erpapi/index/composemessage", this::compose);
        server.on("erpapi/index/getdraft", this::drafts);               // .../getdraft/loginid/<id>/usertype/<type>
        server.on("services/web_services.php", "getSchoolTeacherList", this::teacherList);
        server.on("services/web_services.php", "markAsRead", this::markAsRead);
        server.on("api/erpnotification/list", this::notificationList);
        server.on("api/erpnotification/read", this::notificationRead);
        server.on("uploads/communication", this::file);
    }

    // ---- inbox, circulars, sent mail

    /**
     * user_id, communication_type (message|circular), user_type, from_date, to_date (yyyy-MM-dd,
     * both or neither), recipient_id (comma-separated senders to keep): the messages to the user's
     * mailbox, or the circulars and notices for the user type (audience "all" or that type) that have
     * started, newest first.
     */
    private Object list(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return status("404", "User not found").put("data", new JSONArray());
        }
        JSONArray data = new JSONArray();
        if (r.param("communication_type").equals("circular")) {
            List<JSONObject> notices = s.rows("notices");
            notices.sort(Comparator.comparing((JSONObject n) -> n.optString("start_date")).reversed());
            String now = now();
            for (JSONObject notice : notices) {
                String audience = notice.optString("audience", "all");
                if (notice.optString("start_date").compareTo(now) <= 0 && inRange(notice.optString("start_date"), r)
                        && (audience.equals("all") || audience.equalsIgnoreCase(r.param("user_type")))) {
                    data.put(circular(s, notice));
                }
            }
        } else {
            Set<String> mailbox = mailbox(s, r.param("user_id"), r.param("user_type"));
            Set<String> senders = ids(r.param("recipient_id"));
            Map<String, JSONObject> byMessage = new LinkedHashMap<>();
            for (JSONObject row : newestFirst(s.rows("messages"), "message_date")) {
                if (mailbox.contains(row.optString("to_user_id")) && inRange(row.optString("message_date"), r)
                        && (senders.isEmpty() || senders.contains(row.optString("sender_id")))) {
                    JSONObject seen = byMessage.get(row.optString("message_id"));
                    if (seen == null || row.optString("is_read").equals("0")) {
                        byMessage.put(row.optString("message_id"), row);
                    }
                }
            }
            for (JSONObject row : byMessage.values()) {
                data.put(message(s, row));
            }
        }
        return status("200", data.length() > 0 ? "Information Fetched Successfully" : "No record found")
                .put("today_date", now()).put("host_name", HOST_NAME).put("data", data);
    }

    /**
     * user_id, communication_type, user_type (+ from_date, to_date, recipient_id to search): the
     * messages the user's mailbox sent, one per message with every recipient's name, newest first.
     */
    private Object sendInfo(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return status("404", "User not found").put("send_info", new JSONArray());
        }
        Set<String> mailbox = mailbox(s, r.param("user_id"), r.param("user_type"));
        Set<String> recipients = ids(r.param("recipient_id"));
        Map<String, List<JSONObject>> byMessage = new LinkedHashMap<>();
        for (JSONObject row : newestFirst(s.rows("messages"), "message_date")) {
            if (mailbox.contains(row.optString("sender_id")) && inRange(row.optString("message_date"), r)) {
                byMessage.computeIfAbsent(row.optString("message_id"), k -> new ArrayList<>()).add(row);
            }
        }
        JSONArray sent = new JSONArray();
        for (List<JSONObject> rows : byMessage.values()) {
            List<String> names = new ArrayList<>();
            boolean wanted = recipients.isEmpty();
            for (JSONObject row : rows) {
                names.add(name(s, row.optString("to_user_id")));
                wanted |= recipients.contains(row.optString("to_user_id"));
            }
            if (!wanted) {
                continue;
            }
            JSONObject first = rows.get(0);
            sent.put(new JSONObject()
                    .put("message_id", first.optString("message_id"))
                    .put("message_subject", first.optString("message_subject"))
                    .put("message_body", first.optString("message_body"))
                    .put("message_date", first.optString("message_date"))
                    .put("msg_date", first.optString("message_date"))
                    .put("message_sender", String.join(", ", names))
                    .put("msg_sender_id", first.optString("sender_id"))
                    .put("msg_isread", "1")
                    .put("sender_image", "")
                    .put("attach_id", attachIds(first))
                    .put("attach_path", paths(first)));
        }
        return status("200", sent.length() > 0 ? "Information Fetched Successfully" : "No record found")
                .put("today_date", now()).put("host_name", HOST_NAME).put("send_info", sent);
    }

    /** id, type (message|circular): one message or one circular/notice. */
    private Object detail(Request r, Store s) throws Exception {
        JSONObject data = null;
        if (r.param("type").equals("message")) {
            JSONObject row = s.row("messages", "message_id", r.param("id"));
            if (row != null) {
                data = message(s, row);
                data.put("msg_isRead", data.optString("msg_isread"));
            }
        } else {
            JSONObject notice = s.row("notices", "announcement_id", r.param("id"));
            if (notice != null) {
                data = circular(s, notice).put("msg_sender_id", notice.optString("created_by"));
            }
        }
        if (data == null) {
            return status("404", "No " + r.param("type") + " " + r.param("id"));
        }
        return status("200", "Information Fetched Successfully").put("host_name", HOST_NAME).put("data", data);
    }

    /** messageID, readby: the message's rows to the reader's mailbox are read. */
    private Object markAsRead(Request r, Store s) throws Exception {
        Set<String> mailbox = mailbox(s, r.param("readby"), "Parent");
        int marked = 0;
        for (JSONObject row : s.rows("messages", "message_id", r.param("messageID"))) {
            if (mailbox.contains(row.optString("to_user_id"))) {
                row.put("is_read", "1");
                marked++;
            }
        }
        return marked > 0 ? status("200", "Marked as read").put("marked", marked)
                : status("404", "No message " + r.param("messageID") + " to " + r.param("readby"));
    }

    // ---- compose and drafts

    /**
     * to_id, subject, message, from_id, to_type (the recipients' names), is_draft, school_id,
     * compose_type (message|draft), parent_message_id (the draft being sent or saved again),
     * forward_attachments (the draft's attachment paths to keep), files as "attachments[]".
     */
    private Object compose(Request r, Store s) throws Exception {
        JSONObject sender = s.row("users", "user_id", r.param("from_id"));
        if (sender == null) {
            return StartEndpoints.erp("400", "Unknown sender");
        }
        boolean draft = r.param("compose_type").equals("draft");
        Set<String> to = ids(r.param("to_id"));
        for (String id : to) {
            if (s.row("users", "user_id", id) == null) {
                return StartEndpoints.erp("400", "Unknown receiver " + id);
            }
        }
        if (!draft && to.isEmpty()) {
            return StartEndpoints.erp("400", "Please select a receiver");
        }
        if (!draft && r.param("subject").trim().isEmpty()) {
            return StartEndpoints.erp("400", "Please fill the subject");
        }
        JSONObject oldDraft = null;
        for (JSONObject row : s.rows("message_drafts", "message_id", r.param("parent_message_id"))) {
            if (row.optString("sender_id").equals(sender.optString("user_id"))) {
                oldDraft = row;
            }
        }
        String id = draft && oldDraft != null ? oldDraft.optString("message_id") : nextMessageId(s);
        JSONArray attachments = new JSONArray();
        if (oldDraft != null) {
            Set<String> kept = ids(r.param("forward_attachments"));
            JSONArray had = oldDraft.optJSONArray("attachments");
            for (int i = 0; had != null && i < had.length(); i++) {
                if (kept.contains(had.optString(i))) {
                    attachments.put(had.optString(i));
                }
            }
        }
        for (Map.Entry<String, Map.Entry<String, byte[]>> file : r.files.entrySet()) {
            String path = UPLOADS + id + "_" + file.getValue().getKey().replaceAll("[^\\w.-]", "_");
            s.add("files", new JSONObject().put("path", path)
                    .put("base64", Base64.getEncoder().encodeToString(file.getValue().getValue())));
            attachments.put(path);
        }
        String date = now();
        if (draft) {
            JSONObject row = oldDraft != null ? oldDraft : new JSONObject().put("message_id", id);
            row.put("sender_id", sender.optString("user_id")).put("to_ids", String.join(",", to))
                    .put("to_names", r.param("to_type")).put("message_subject", r.param("subject"))
                    .put("message_body", r.param("message")).put("message_date", date).put("attachments", attachments);
            if (oldDraft == null) {
                s.add("message_drafts", row);
            }
            return StartEndpoints.erp("200", "Draft Saved Successfully").put("message_id", id);
        }
        for (String user : to) {
            s.add("messages", new JSONObject().put("message_id", id).put("sender_id", sender.optString("user_id"))
                    .put("sender_type", sender.optString("user_type")).put("to_user_id", user)
                    .put("message_subject", r.param("subject")).put("message_body", r.param("message"))
                    .put("message_date", date).put("attachments", attachments).put("is_read", "0"));
            s.add("notifications", new JSONObject().put("notification_id", s.nextId("notifications", "notification_id"))
                    .put("user_id", user).put("type", "1").put("title", r.param("subject"))
                    .put("notification_text", "New message from " + sender.optString("name"))
                    .put("module_key_id", id).put("created_date", date).put("is_read", "0"));
        }
        if (oldDraft != null) {
            remove(s.table("message_drafts"), oldDraft);
        }
        return StartEndpoints.erp("200", "Message Sent Successfully").put("message_id", id);
    }

    /** loginid, usertype: the drafts of the mailbox, newest first. */
    private Object drafts(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("loginid")) == null) {
            return status("404", "User not found").put("messages", new JSONArray());
        }
        Set<String> mailbox = mailbox(s, r.param("loginid"), r.param("usertype"));
        JSONArray messages = new JSONArray();
        for (JSONObject row : newestFirst(s.rows("message_drafts"), "message_date")) {
            if (mailbox.contains(row.optString("sender_id"))) {
                messages.put(new JSONObject()
                        .put("message_id", row.optString("message_id"))
                        .put("msg_subject", row.optString("message_subject"))
                        .put("sender_image", "")
                        .put("message_body", row.optString("message_body"))
                        .put("message_date", row.optString("message_date"))
                        .put("message_to", row.optString("to_names"))
                        .put("message_to_id", row.optString("to_ids"))
                        .put("attach_path", paths(row)));
            }
        }
        return status("200", messages.length() > 0 ? "Information Fetched Successfully" : "No record found")
                .put("host_name", HOST_NAME).put("messages", messages);
    }

    /**
     * student_id (a student's id or user id), school_id: whom the student's parent may write to:
     * the school's administrators, the section's class teacher and its other teachers.
     */
    private Object teacherList(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "student_id", r.param("student_id"));
        if (student == null) {
            student = s.row("users", "user_id", r.param("student_id"));
        }
        if (student == null || !student.optString("user_type").equals("Student")) {
            return status("404", "Student not found");
        }
        JSONArray admins = new JSONArray();
        for (JSONObject user : s.rows("users", "user_type", "Admin")) {
            if (user.optString("school_id").equals(student.optString("school_id"))) {
                admins.put(new JSONObject().put("username", user.optString("name"))
                        .put("email", user.optString("email")).put("user_id", user.optString("user_id")));
            }
        }
        Map<String, List<String>> subjects = new LinkedHashMap<>();
        Set<String> classTeachers = new LinkedHashSet<>();
        for (JSONObject teaching : s.rows("teaching", "section_id", student.optString("section_id"))) {
            JSONObject subject = s.row("subjects", "subject_id", teaching.optString("subject_id"));
            subjects.computeIfAbsent(teaching.optString("teacher_id"), k -> new ArrayList<>())
                    .add(subject == null ? "" : subject.optString("subject_name"));
            if (teaching.optString("class_teacher").equals("1")) {
                classTeachers.add(teaching.optString("teacher_id"));
            }
        }
        JSONArray classTeacher = new JSONArray();
        JSONArray teacher = new JSONArray();
        for (Map.Entry<String, List<String>> entry : subjects.entrySet()) {
            JSONObject user = s.row("users", "teacher_id", entry.getKey());
            if (user == null) {
                continue;
            }
            JSONObject row = new JSONObject().put("teacher", user.optString("name"))
                    .put("user_email", user.optString("email")).put("user_id", user.optString("user_id"))
                    .put("subject", String.join(", ", entry.getValue()));
            (classTeachers.contains(entry.getKey()) ? classTeacher : teacher).put(row);
        }
        return status("200", "Information Fetched Successfully")
                .put("admin", admins).put("class_teacher", classTeacher).put("teacher", teacher);
    }

    // ---- notifications

    /** user_id: the user's notifications, newest first. */
    private Object notificationList(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return status("404", "User not found").put("data", new JSONArray());
        }
        JSONArray data = new JSONArray();
        int unread = 0;
        for (JSONObject row : newestFirst(s.rows("notifications", "user_id", r.param("user_id")), "created_date")) {
            data.put(new JSONObject(row.toString()));
            unread += row.optString("is_read").equals("0") ? 1 : 0;
        }
        return status("200", data.length() > 0 ? "Information Fetched Successfully" : "No record found")
                .put("unread_count", unread).put("data", data);
    }

    /**
     * user_id, type (all, or a type's name or number), action_key_id (the message, notice or
     * homework), notification_id: the user's matching notifications are read.
     */
    private Object notificationRead(Request r, Store s) throws Exception {
        if (s.row("users", "user_id", r.param("user_id")) == null) {
            return status("404", "User not found");
        }
        String type = typeCode(r.param("type"));
        int read = 0;
        for (JSONObject row : s.rows("notifications", "user_id", r.param("user_id"))) {
            boolean typeMatches = type.isEmpty() || row.optString("type").equals(type)
                    || (type.equals("2") && row.optString("type").equals("3"));
            if (typeMatches && (r.param("action_key_id").isEmpty() || row.optString("module_key_id").equals(r.param("action_key_id")))
                    && (r.param("notification_id").isEmpty() || row.optString("notification_id").equals(r.param("notification_id")))
                    && row.optString("is_read").equals("0")) {
                row.put("is_read", "1");
                read++;
            }
        }
        return status("200", read + " notification(s) marked as read").put("updated", read);
    }

    /** "all" or "" is every type; names and numbers map to the codes 1 message .. 6 attendance. */
    static String typeCode(String type) {
        switch (type.toLowerCase()) {
            case "": case "all": return "";
            case "message": return "1";
            case "notice": case "circular": return "2";
            case "homework": return "4";
            case "fee": return "5";
            case "attendance": return "6";
            default: return type;
        }
    }

    /** An attachment: the uploaded bytes or the stored text of uploads/communication/<name>. */
    private Object file(Request r, Store s) throws Exception {
        int at = r.path.indexOf(UPLOADS);
        JSONObject file = at < 0 ? null : s.row("files", "path", r.path.substring(at));
        if (file == null) {
            return SchoolServer.error("404", "No file " + r.path);
        }
        return file.has("base64") ? Base64.getDecoder().decode(file.optString("base64"))
                : file.optString("text").getBytes(StandardCharsets.UTF_8);
    }

    // ---- shared

    /**
     * The user ids whose mail a request reads: the user, and for a parent's request naming a
     * student, the student's parents too.
     */
    static Set<String> mailbox(Store s, String userId, String userType) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(userId);
        if ("Parent".equalsIgnoreCase(userType)) {
            for (JSONObject user : s.rows("users", "user_type", "Parent")) {
                JSONArray children = user.optJSONArray("children");
                for (int i = 0; children != null && i < children.length(); i++) {
                    if (children.optString(i).equals(userId)) {
                        ids.add(user.optString("user_id"));
                    }
                }
            }
        }
        return ids;
    }

    private static JSONObject message(Store s, JSONObject row) throws Exception {
        return new JSONObject()
                .put("message_id", row.optString("message_id"))
                .put("message_subject", row.optString("message_subject"))
                .put("sender_image", "")
                .put("message_body", row.optString("message_body"))
                .put("msg_date", row.optString("message_date"))
                .put("msg_sender", name(s, row.optString("sender_id")))
                .put("msg_sender_id", row.optString("sender_id"))
                .put("msg_isread", row.optString("is_read", "0").equals("1") ? "1" : "0")
                .put("attach_id", attachIds(row))
                .put("attach_path", paths(row));
    }

    private static JSONObject circular(Store s, JSONObject notice) throws Exception {
        return new JSONObject()
                .put("message_id", notice.optString("announcement_id"))
                .put("title", notice.optString("title"))
                .put("description", notice.optString("description"))
                .put("start_date", notice.optString("start_date"))
                .put("msg_sender", name(s, notice.optString("created_by")))
                .put("attachment", paths(notice))
                .put("type", notice.optString("type"));
    }

    private static String name(Store s, String userId) {
        JSONObject user = s.row("users", "user_id", userId);
        return user == null ? "" : user.optString("name");
    }

    private static JSONArray paths(JSONObject row) {
        JSONArray attachments = row.optJSONArray("attachments");
        return attachments == null ? new JSONArray() : attachments;
    }

    private static JSONArray attachIds(JSONObject row) {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < paths(row).length(); i++) {
            ids.put(row.optString("message_id") + "-" + (i + 1));
        }
        return ids;
    }

    /** Whether the date's day lies in from_date..to_date (no range given: always). */
    private static boolean inRange(String date, Request r) {
        String from = r.param("from_date").trim();
        String to = r.param("to_date").trim();
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.optString(field)).reversed());
        return rows;
    }

    /** A comma-separated list's non-empty items, in order, without repeats. */
    private static Set<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : list.split(",")) {
            if (id.trim().length() > 0) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String nextMessageId(Store s) {
        long sent = Long.parseLong(s.nextId("messages", "message_id"));
        long drafted = Long.parseLong(s.nextId("message_drafts", "message_id"));
        return String.valueOf(Math.max(sent, drafted));
    }

    private static void remove(JSONArray table, JSONObject row) {
        for (int i = table.length() - 1; i >= 0; i--) {
            if (table.optJSONObject(i) == row) {
                table.remove(i);
            }
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    private static JSONObject status(String code, String message) throws Exception {
        return new JSONObject().put("status", code).put("message", message);
    }
}
