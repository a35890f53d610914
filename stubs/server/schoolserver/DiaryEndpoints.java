package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The daily diary (messages, drafts, replies and planned activities), notes, notices and
 * circulars, and the user lists the share screens choose from (a group's members: GroupsEndpoints).
 * Data: data/class_diary.json (diary_messages, notes, notices, groups; more students, a second teacher and
 * the office in users). A seeded message or note may give "days_ago" instead of its date: it is
 * dated that many days before the day the server runs. Messages posted here are kept with them;
 * the diary, activity and notes rows the app uploads (sync/..., ServiceEndpoints: uploads_diary,
 * uploads_notes, deletions) and the home screen's messages (HomeworkEndpoints: messages, one row
 * per recipient) are read with them; a message sent here is added to the home screen's messages.
 *
 * A message's recipients are people: {"id": user_id, "type": "student" | "parent" | "teacher" |
 * "admin"}. A class or a group it is sent to is turned into its students when it is posted.
 */
final class DiaryEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(SchoolServer server) {
        // diary and notices
        server.on("communication/list", this::communicationList);          // URL_COMMUNICATION_LIST
        server.on("communication/compose", this::compose);                 // CreateNewDiary's post
        server.on("communication/noticedetail", this::noticeDetail);       // URL_NOTICES_DETAILS
        server.on("notice/setImportant", this::setImportant);              // NoticesDetails' mark
        server.on("diary/get", this::diarySearch);                         // DiarySearch
        // notes
        server.on("notes/index", this::notes);                             // URL_NOTES_INDEX
        // users and groups to share with
        server.on("users/schoolusers", this::schoolUsers);                 // FETCH_ALL_SCHOOL_TEACHER_LSIT
        server.on("users/individuals", this::studentList);                 // FETCH_ALL_INDIVIDUL_LSIT
        server.on("users/studentlist", this::studentList);                 // STUDENT_LIST
    }

    // ---- diary and notices list

    /**
     * {user_id, user_type, [place, message_id], [search_user_id, search_id_type, from_date,
     * to_date]}: response {inbox, sent, draft, notice, circular} (only the place's list when a place
     * is given; one message when message_id is given).
     */
    private Object communicationList(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null) {
            return SchoolServer.error("404", "User not found");
        }
        String place = r.param("place").toLowerCase(Locale.US);
        JSONObject response = new JSONObject();
        if (r.param("message_id").length() > 0) {
            JSONObject message = message(s, r.param("message_id"));
            String in = message == null ? "" : placeOf(s, message, user);
            if (in.isEmpty() || (place.length() > 0 && !place.equals(in))) {
                return SchoolServer.error("404", "Message " + r.param("message_id") + " not found");
            }
            response.put(in, new JSONArray().put(item(s, message, in)));
            return StartEndpoints.ok("Message").put("response", response);
        }
        Set<String> people = ids(r.array("search_user_id"));
        String from = isoDate(r.param("from_date"));
        String to = isoDate(r.param("to_date"));
        for (String list : new String[]{"inbox", "sent", "draft"}) {
            if (place.length() > 0 && !place.equals(list)) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (JSONObject message : messages(s)) {
                if (!placeOf(s, message, user).equals(list) || !inRange(date(message).substring(0, 10), from, to)
                        || (!people.isEmpty() && !involves(s, message, list, people))) {
                    continue;
                }
                items.put(item(s, message, list));
            }
            response.put(list, items);
        }
        if (place.isEmpty()) {
            response.put("notice", notices(s, user, "notice")).put("circular", notices(s, user, "circular"));
        }
        return StartEndpoints.ok("Communication list").put("response", response);
    }

    /** Where the message stands for the user: "inbox", "sent", "draft", or "" (not the user's). */
    private static String placeOf(Store s, JSONObject message, JSONObject user) {
        if (message.optString("sender_id").equals(user.optString("user_id"))) {
            return message.optString("type").equalsIgnoreCase("draft") ? "draft" : "sent";
        }
        if (message.optString("type").equalsIgnoreCase("draft")) {
            return "";
        }
        JSONArray recipients = message.optJSONArray("recipients");
        for (int i = 0; recipients != null && i < recipients.length(); i++) {
            JSONObject to = recipients.optJSONObject(i);
            if (to == null) {
                continue;
            }
            if (to.optString("id").equals(user.optString("user_id"))) {
                return "inbox";
            }
            JSONArray children = user.optJSONArray("children");
            if (to.optString("type").equals("parent") && children != null && ids(children).contains(to.optString("id"))) {
                return "inbox";
            }
        }
        return "";
    }

    /** The message involves one of the people: its sender (inbox), or one of its recipients. */
    private static boolean involves(Store s, JSONObject message, String list, Set<String> people) {
        if (list.equals("inbox")) {
            JSONObject sender = s.row("users", "user_id", message.optString("sender_id"));
            return people.contains(message.optString("sender_id"))
                    || (sender != null && people.contains(sender.optString("teacher_id")));
        }
        JSONArray recipients = message.optJSONArray("recipients");
        for (int i = 0; recipients != null && i < recipients.length(); i++) {
            if (people.contains(recipients.optJSONObject(i).optString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** A message as the diary lists parse it (JsonParsing.getDiaryList). */
    private static JSONObject item(Store s, JSONObject message, String list) throws Exception {
        JSONObject sender = s.row("users", "user_id", message.optString("sender_id"));
        JSONArray names = new JSONArray();
        JSONArray types = new JSONArray();
        JSONArray ids = new JSONArray();
        if (list.equals("inbox")) {
            names.put(sender == null ? "" : sender.optString("name"));
            types.put(message.optString("sender_type"));
            ids.put(message.optString("sender_id"));
        } else {
            JSONArray recipients = message.optJSONArray("recipients");
            for (int i = 0; recipients != null && i < recipients.length(); i++) {
                JSONObject to = recipients.getJSONObject(i);
                JSONObject person = s.row("users", "user_id", to.optString("id"));
                names.put(person == null ? to.optString("id") : person.optString("name"));
                types.put(to.optString("type"));
                ids.put(to.optString("id"));
            }
        }
        JSONArray attachments = message.optJSONArray("attachments");
        if (attachments == null) {
            attachments = new JSONArray();
        }
        String id = message.optString("message_id");
        String tabletId = message.optString("tablet_diary_id");
        JSONObject subject = s.row("subjects", "subject_id", message.optString("subject_id"));
        JSONObject classSection = StartEndpoints.classSection(s, message.optString("class_id"), message.optString("section_id"));
        return classSection
                .put("message_id", id).put("activity_id", id)
                .put("tablet_diary_id", tabletId).put("tablet_activity_id", tabletId)
                .put("message_subject", message.optString("subject"))
                .put("message_body", message.optString("body"))
                .put("type", message.optString("type"))
                .put("subject_id", message.optString("subject_id"))
                .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                .put("message_date", date(message))
                .put("display_type", types).put("display_name", names).put("display_id", ids)
                .put("attachments", attachments).put("attachment_count", String.valueOf(attachments.length()))
                .put("sender_id", message.optString("sender_id"))
                .put("sender_type", message.optString("sender_type"))
                .put("activity_date", message.optString("activity_date"))
                .put("duration", message.optString("duration"))
                .put("activity_shared_status", list);
    }

    // ---- posting a message

    /**
     * Multipart {user_id, user_type, subject, content, message_type (message | draft),
     * receipient_id ("12,15"), receipient_type (one type for all, or one per id), [class_id,
     * section_id] or [group_id] (a class or groups), student_check, draft_id | message_id, file_list,
     * files "0", "1", ...}: {"status":"200","message_id"}, else status 400/404 and a message.
     */
    private Object compose(Request r, Store s) throws Exception {
        JSONObject sender = s.row("users", "user_id", r.param("user_id"));
        if (sender == null) {
            return status("404", "User not found");
        }
        if (r.param("subject").trim().isEmpty()) {
            return status("400", "The subject is empty");
        }
        boolean draft = r.param("message_type").equalsIgnoreCase("draft");
        JSONArray recipients = recipients(s, r, sender);
        if (!draft && recipients.length() == 0) {
            return status("400", "No recipient");
        }
        JSONArray attachments = new JSONArray();
        for (String name : r.param("file_list").split(",")) {
            if (name.trim().length() > 0) {
                attachments.put(name.trim());
            }
        }
        for (Map.Entry<String, Map.Entry<String, byte[]>> file : r.files.entrySet()) {
            String name = file.getValue().getKey();
            if (!contains(attachments, name)) {
                attachments.put(name);
            }
            s.add("diary_files", new JSONObject().put("name", name).put("size", file.getValue().getValue().length)
                    .put("user_id", sender.optString("user_id")));
        }
        String previous = r.param("draft_id").length() > 0 ? r.param("draft_id") : r.param("message_id");
        JSONObject message = previous.isEmpty() ? null : s.row("diary_messages", "message_id", previous);
        if (message != null && !(message.optString("sender_id").equals(sender.optString("user_id"))
                && message.optString("type").equalsIgnoreCase("draft"))) {
            message = null;
        }
        if (message == null) {
            message = new JSONObject().put("message_id", s.nextId("diary_messages", "message_id"));
            s.add("diary_messages", message);
        }
        message.put("sender_id", sender.optString("user_id"))
                .put("sender_type", sender.optString("user_type").toLowerCase(Locale.US))
                .put("subject", r.param("subject").trim())
                .put("body", r.param("content"))
                .put("type", draft ? "draft" : "message")
                .put("date", LocalDateTime.now().format(DATE_TIME))
                .put("class_id", r.param("class_id").length() > 0 ? r.param("class_id") : sender.optString("class_id"))
                .put("section_id", r.param("section_id").length() > 0 ? r.param("section_id") : sender.optString("section_id"))
                .put("subject_id", r.param("subject_id"))
                .put("recipients", recipients)
                .put("attachments", attachments);
        if (!draft) {
            homeMessages(s, message, sender);
        }
        return status("200", draft ? "Draft saved" : "Message sent").put("message_id", message.optString("message_id"));
    }

    /**
     * The message as the home screen's messages table keeps it (HomeworkEndpoints' dashboard: one
     * row per recipient), marked as the diary's own so that the diary doesn't read it twice.
     */
    private static void homeMessages(Store s, JSONObject message, JSONObject sender) throws Exception {
        JSONObject subject = s.row("subjects", "subject_id", message.optString("subject_id"));
        JSONArray recipients = message.getJSONArray("recipients");
        for (int i = 0; i < recipients.length(); i++) {
            s.add("messages", new JSONObject().put("message_id", message.optString("message_id"))
                    .put("tablet_diary_id", "").put("diary", "1")
                    .put("sender_id", sender.optString("user_id")).put("sender_type", sender.optString("user_type"))
                    .put("to_user_id", recipients.getJSONObject(i).optString("id"))
                    .put("section_id", message.optString("section_id")).put("subject_id", message.optString("subject_id"))
                    .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                    .put("message_subject", message.optString("subject")).put("message_body", message.optString("body"))
                    .put("message_date", message.optString("date")).put("attachments", message.optJSONArray("attachments")));
        }
    }

    /** The people a message goes to: the listed ids by type, the class's or groups' students. */
    private static JSONArray recipients(Store s, Request r, JSONObject sender) throws Exception {
        JSONArray recipients = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        String[] ids = r.param("receipient_id").split(",");
        String[] types = r.param("receipient_type").split(",");
        for (int i = 0; i < ids.length; i++) {
            String type = (types.length == ids.length ? types[i] : types[0]).trim().toLowerCase(Locale.US);
            JSONObject person = person(s, ids[i].trim(), type);
            if (person == null) {
                continue;
            }
            add(recipients, seen, person.optString("user_id"), type.isEmpty() ? person.optString("user_type").toLowerCase(Locale.US) : type);
            if (type.equals("parent") && r.param("student_check").equalsIgnoreCase("true")) {
                add(recipients, seen, person.optString("user_id"), "student");
            }
        }
        for (String group : r.param("group_id").split(",")) {
            JSONObject row = s.row("groups", "group_id", group.trim());
            JSONArray members = row == null ? null : row.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                add(recipients, seen, members.optString(i), "student");
            }
        }
        if (r.param("group_id").isEmpty() && r.param("receipient_id").trim().isEmpty() && r.param("section_id").length() > 0
                && sender.optString("user_type").equalsIgnoreCase("Teacher")) {
            for (JSONObject student : s.rows("users", "section_id", r.param("section_id"))) {
                if (student.optString("user_type").equals("Student")) {
                    add(recipients, seen, student.optString("user_id"), "student");
                }
            }
        }
        return recipients;
    }

    private static void add(JSONArray recipients, Set<String> seen, String id, String type) throws Exception {
        if (seen.add(type + ":" + id)) {
            recipients.put(new JSONObject().put("id", id).put("type", type));
        }
    }

    /** The user an id names for the type: a user id, or a teacher's / student's own id. */
    private static JSONObject person(Store s, String id, String type) {
        if (id.isEmpty()) {
            return null;
        }
        JSONObject user = s.row("users", "user_id", id);
        if (user == null && (type.equals("teacher") || type.equals("admin"))) {
            user = s.row("users", "teacher_id", id);
        }
        if (user == null && (type.equals("student") || type.equals("parent"))) {
            user = s.row("users", "student_id", id);
        }
        return user;
    }

    /**
     * GET {user_id, keyword, [from_date, to_date]}: {"status":"1", inbox, sent, draft} of the user's
     * messages holding the keyword (any, without one) on those days; status "0" when none does.
     */
    private Object diarySearch(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null) {
            return new JSONObject().put("status", "0").put("message", "User not found");
        }
        String keyword = r.param("keyword").trim().toLowerCase(Locale.US);
        String from = isoDate(r.param("from_date"));
        String to = isoDate(r.param("to_date"));
        JSONObject answer = new JSONObject().put("status", "1");
        int found = 0;
        for (String list : new String[]{"inbox", "sent", "draft"}) {
            JSONArray items = new JSONArray();
            for (JSONObject message : messages(s)) {
                if (placeOf(s, message, user).equals(list) && inRange(date(message).substring(0, 10), from, to)) {
                    JSONObject item = item(s, message, list);
                    String text = (item.optString("message_subject") + " " + item.optString("message_body") + " "
                            + item.optJSONArray("display_name").join(" ")).toLowerCase(Locale.US);
                    if (text.contains(keyword)) {
                        items.put(item);
                        found++;
                    }
                }
            }
            answer.put(list, items);
        }
        return found == 0 ? new JSONObject().put("status", "0").put("message", "No message has " + r.param("keyword")) : answer;
    }

    // ---- notices

    private static JSONArray notices(Store s, JSONObject user, String type) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject notice : s.rows("notices", "type", type)) {
            if (!forUser(notice, user)) {
                continue;
            }
            JSONObject read = noticeRead(s, user.optString("user_id"), notice.optString("announcement_id"));
            list.put(new JSONObject().put("announcement_id", notice.optString("announcement_id"))
                    .put("title", notice.optString("title"))
                    .put("description", notice.optString("description"))
                    .put("created_date", stamp(notice, "created_date", 0))
                    .put("start_date", stamp(notice, "start_date", 0).substring(0, 10))
                    .put("end_date", stamp(notice, "end_date", 0).substring(0, 10))
                    .put("attachment_count", String.valueOf(noticeFiles(notice).length()))
                    .put("important_status", read.optString("important", notice.optString("important_status", "0")))
                    .put("announcement_isread", read.optString("read", "0")));
        }
        return list;
    }

    /** A notice's files: its attachments as an array, or as one name. */
    private static JSONArray noticeFiles(JSONObject notice) {
        JSONArray files = notice.optJSONArray("attachments");
        if (files == null) {
            files = new JSONArray();
            if (notice.optString("attachments").trim().length() > 0) {
                files.put(notice.optString("attachments").trim());
            }
        }
        return files;
    }

    static boolean forUser(JSONObject notice, JSONObject user) {
        String audience = notice.optString("audience", "all");
        return audience.equals("all") || audience.equalsIgnoreCase(user.optString("user_type"));
    }

    /** {user_id, announcement_id, type}: response {announcement}; the notice is read from now on. */
    private Object noticeDetail(Request r, Store s) throws Exception {
        JSONObject user = s.row("users", "user_id", r.param("user_id"));
        if (user == null) {
            return SchoolServer.error("404", "User not found");
        }
        JSONObject notice = s.row("notices", "announcement_id", r.param("announcement_id"));
        if (notice == null || !forUser(notice, user)
                || (r.param("type").length() > 0 && !notice.optString("type").equalsIgnoreCase(r.param("type")))) {
            return SchoolServer.error("404", "No " + r.param("type") + " " + r.param("announcement_id"));
        }
        JSONObject read = readRow(s, user.optString("user_id"), notice.optString("announcement_id"));
        read.put("read", "1");
        JSONObject author = s.row("users", "user_id", notice.optString("created_by"));
        String[] name = (author == null ? "School Office" : author.optString("name")).split(" ", 2);
        JSONObject announcement = new JSONObject()
                .put("title", notice.optString("title"))
                .put("description", notice.optString("description"))
                .put("start_date", stamp(notice, "start_date", 0).substring(0, 10))
                .put("end_date", stamp(notice, "end_date", 0).substring(0, 10))
                .put("created_date", stamp(notice, "created_date", 0))
                .put("attachments", noticeFiles(notice).length() == 0 ? "" : noticeFiles(notice).optString(0))
                .put("attachment_count", String.valueOf(noticeFiles(notice).length()))
                .put("status", notice.optString("status", "Active"))
                .put("important_status", read.optString("important", notice.optString("important_status", "0")))
                .put("read_status", "1")
                .put("fname", name[0]).put("lname", name.length > 1 ? name[1] : "");
        return StartEndpoints.ok("Announcement").put("response", new JSONObject().put("announcement", announcement));
    }

    /** GET {imp_status, announcement_id ([id]), access_token}: the signed-in user's mark; status 1. */
    private Object setImportant(Request r, Store s) throws Exception {
        JSONObject session = s.row("sessions", "token", r.param("access_token"));
        if (session == null) {
            return new JSONObject().put("status", "0").put("message", "Not signed in");
        }
        String id = r.param("announcement_id").replace("[", "").replace("]", "").trim();
        if (s.row("notices", "announcement_id", id) == null) {
            return new JSONObject().put("status", "0").put("message", "No notice " + id);
        }
        readRow(s, session.optString("user_id"), id).put("important", r.param("imp_status").equals("1") ? "1" : "0");
        return new JSONObject().put("status", "1").put("message", "Updated");
    }

    /** The user's marks of the notice; empty until the notice is opened or marked. */
    static JSONObject noticeRead(Store s, String userId, String id) {
        for (JSONObject row : s.rows("notice_reads", "user_id", userId)) {
            if (row.optString("announcement_id").equals(id)) {
                return row;
            }
        }
        return new JSONObject();
    }

    private static JSONObject readRow(Store s, String userId, String id) throws Exception {
        JSONObject row = noticeRead(s, userId, id);
        if (row.length() == 0) {
            row.put("user_id", userId).put("announcement_id", id);
            s.add("notice_reads", row);
        }
        return row;
    }

    // ---- notes

    /**
     * GET {teacher_id | student_id, [subject_id ("0": any), from_date, to_date, keyword]}:
     * {"status":"1","contents":[...]} the notes of the teacher or student and those shared with
     * them; status "0" with a message for an unknown user.
     */
    private Object notes(Request r, Store s) throws Exception {
        JSONObject user = r.param("student_id").length() > 0 ? s.row("users", "student_id", r.param("student_id"))
                : s.row("users", "teacher_id", r.param("teacher_id"));
        if (user == null) {
            return new JSONObject().put("status", "0").put("message", "No teacher or student given");
        }
        String from = isoDate(r.param("from_date"));
        String to = isoDate(r.param("to_date"));
        String keyword = r.param("keyword").trim().toLowerCase(Locale.US);
        JSONArray contents = new JSONArray();
        for (JSONObject note : notes(s)) {
            String relation = relation(s, note, user);
            if (relation.isEmpty()
                    || (!any(r.param("subject_id")) && !note.optString("subject_id").equals(r.param("subject_id")))
                    || !inRange(stamp(note, "date_created", 0).substring(0, 10), from, to)
                    || !(note.optString("notes_title") + " " + note.optString("notes_text")).toLowerCase(Locale.US).contains(keyword)) {
                continue;
            }
            contents.put(note(s, note, relation));
        }
        return new JSONObject().put("status", "1").put("contents", contents);
    }

    /** "own" for the author, "received" when the note is shared with the user, else "". */
    private static String relation(Store s, JSONObject note, JSONObject user) {
        if (note.optString("author_user_id").equals(user.optString("user_id"))) {
            return "own";
        }
        if (!note.optString("status").equalsIgnoreCase("Shared")) {
            return "";
        }
        String type = note.optString("shared_type").toLowerCase(Locale.US);
        Set<String> ids = new LinkedHashSet<>();
        for (String id : note.optString("shared_id").split(",")) {
            ids.add(id.trim());
        }
        boolean student = user.optString("user_type").equals("Student");
        if (type.equals("public")) {
            return "received";
        }
        if (type.equals("class") && student) {
            return ids.contains(user.optString("class_id") + "-" + user.optString("section_id")) ? "received" : "";
        }
        if (type.equals("group") && student) {
            for (String id : ids) {
                JSONObject group = s.row("groups", "group_id", id);
                if (group != null && ids(group.optJSONArray("members")).contains(user.optString("user_id"))) {
                    return "received";
                }
            }
            return "";
        }
        if (type.startsWith("teacher") && !student) {
            return ids.contains(user.optString("teacher_id")) || ids.contains(user.optString("user_id")) ? "received" : "";
        }
        if (type.equals("student") && student) {
            return ids.contains(user.optString("user_id")) || ids.contains(user.optString("student_id")) ? "received" : "";
        }
        return "";
    }

    /** A note as JsonParsing.parseTeacherNotesLisitingData reads it. */
    private static JSONObject note(Store s, JSONObject note, String relation) throws Exception {
        JSONObject subject = s.row("subjects", "subject_id", note.optString("subject_id"));
        JSONObject author = s.row("users", "user_id", note.optString("author_user_id"));
        JSONArray attachments = new JSONArray();
        for (String name : note.optString("attachments").split(",")) {
            if (name.trim().length() > 0) {
                attachments.put(name.trim());
            }
        }
        return StartEndpoints.classSection(s, note.optString("class_id"), note.optString("section_id"))
                .put("notes_id", note.optString("notes_id"))
                // the app replaces its local copy by this id: a note without one gets its own
                .put("tablet_notes_id", note.optString("tablet_notes_id").isEmpty() ? "note-" + note.optString("notes_id")
                        : note.optString("tablet_notes_id"))
                .put("subject_id", note.optString("subject_id"))
                .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                .put("notes_title", note.optString("notes_title"))
                .put("notes_text", note.optString("notes_text"))
                .put("notes_author", note.optString("notes_author", author == null ? "" : author.optString("name")))
                .put("date_created", stamp(note, "date_created", 0))
                .put("shared_status", relation.equals("own") ? note.optString("status", "Created") : "Recieved") // the app's spelling (TeacherNotesDetails)
                .put("shared_by", author == null ? "" : author.optString("name"))
                .put("shared_with", note.optString("shared_type"))
                .put("posted_to", note.optString("shared_name"))
                .put("attachments", attachments);
    }

    // ---- users and groups

    /** GET: response {staff_record [{user_id, teacher_id, name}], admin_record [{user_id, usernme}]}. */
    private Object schoolUsers(Request r, Store s) throws Exception {
        JSONArray staff = new JSONArray();
        JSONArray admins = new JSONArray();
        for (JSONObject user : s.rows("users")) {
            if (user.optString("user_type").equals("Teacher")) {
                staff.put(new JSONObject().put("user_id", user.optString("user_id"))
                        .put("teacher_id", user.optString("teacher_id")).put("name", user.optString("name")));
            } else if (user.optString("user_type").equals("Admin")) {
                admins.put(new JSONObject().put("user_id", user.optString("user_id")).put("usernme", user.optString("name")));
            }
        }
        return StartEndpoints.ok("School users").put("response",
                new JSONObject().put("staff_record", staff).put("admin_record", admins));
    }

    /**
     * {section_id} (or, for users/individuals, the user_id of a student or teacher): response
     * {student_list [{user_id, name, class_id, section_id}]} of the section's students; 400 when
     * neither names a section.
     */
    private Object studentList(Request r, Store s) throws Exception {
        Set<String> sections = new LinkedHashSet<>();
        if (r.param("section_id").trim().length() > 0) {
            sections.add(r.param("section_id").trim());
        } else {
            JSONObject user = s.row("users", "user_id", r.param("user_id"));
            if (user != null && user.optString("section_id").length() > 0) {
                sections.add(user.optString("section_id"));
            } else if (user != null) {
                for (JSONObject teaching : s.rows("teaching", "teacher_id", user.optString("teacher_id"))) {
                    sections.add(teaching.optString("section_id"));
                }
            }
        }
        if (sections.isEmpty()) {
            return SchoolServer.error("400", "No section given");
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : s.rows("users")) {
            if (user.optString("user_type").equals("Student") && sections.contains(user.optString("section_id"))) {
                list.put(new JSONObject().put("user_id", user.optString("user_id")).put("name", user.optString("name"))
                        .put("class_id", user.optString("class_id")).put("section_id", user.optString("section_id"))
                        .put("student_id", user.optString("student_id")));
            }
        }
        return StartEndpoints.ok("Student list").put("response", new JSONObject().put("student_list", list));
    }

    // ---- what the app uploaded (ServiceEndpoints keeps the rows in uploads_diary, uploads_notes
    // and the deletions in deletions)

    /**
     * The diary's messages: those posted here, and the diary and activity rows the app uploaded
     * (a later upload of the same row, naming its server id, replaces the earlier); less the
     * deleted ones.
     */
    static List<JSONObject> messages(Store s) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : s.rows("diary_messages")) {
            if (!deleted(s, "diary", row.optString("message_id"), row.optString("sender_id"))) {
                list.add(row);
            }
        }
        Map<String, JSONObject> home = new LinkedHashMap<>();
        for (JSONObject row : s.rows("messages")) {
            if (row.optString("diary").equals("1")) {
                continue;
            }
            JSONObject message = home.get(row.optString("message_id"));
            if (message == null) {
                JSONArray files = row.optJSONArray("attachments");
                message = new JSONObject().put("message_id", row.optString("message_id"))
                        .put("tablet_diary_id", row.optString("tablet_diary_id"))
                        .put("sender_id", row.optString("sender_id"))
                        .put("sender_type", row.optString("sender_type").toLowerCase(Locale.US))
                        .put("subject", row.optString("message_subject")).put("body", row.optString("message_body"))
                        .put("type", "message").put("date", row.optString("message_date"))
                        .put("section_id", row.optString("section_id")).put("subject_id", row.optString("subject_id"))
                        .put("recipients", new JSONArray()).put("attachments", files == null ? new JSONArray() : files);
                JSONObject section = s.row("sections", "section_id", row.optString("section_id"));
                message.put("class_id", section == null ? "" : section.optString("class_id"));
                home.put(row.optString("message_id"), message);
            }
            JSONObject to = s.row("users", "user_id", row.optString("to_user_id"));
            message.getJSONArray("recipients").put(new JSONObject().put("id", row.optString("to_user_id"))
                    .put("type", to == null ? "" : to.optString("user_type").toLowerCase(Locale.US)));
        }
        for (JSONObject message : home.values()) {
            if (!deleted(s, "diary", message.optString("message_id"), message.optString("sender_id"))) {
                list.add(message);
            }
        }
        for (JSONObject row : latest(s, "uploads_diary", "daily_diary_id").values()) {
            if (!deleted(s, "diary", row.optString("server_id"), row.optString("user_id"))) {
                list.add(uploadedMessage(s, row));
            }
        }
        return list;
    }

    /** The notes: those of the data and the ones the app uploaded, less the deleted ones. */
    static List<JSONObject> notes(Store s) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : s.rows("notes")) {
            if (!deleted(s, "notes", row.optString("notes_id"), row.optString("author_user_id"))) {
                list.add(row);
            }
        }
        for (JSONObject row : latest(s, "uploads_notes", "notes_id").values()) {
            if (!deleted(s, "notes", row.optString("server_id"), row.optString("user_id"))) {
                list.add(new JSONObject()
                        .put("notes_id", row.optString("server_id"))
                        .put("tablet_notes_id", row.optString("tablet_notes_id"))
                        .put("author_user_id", row.optString("user_id"))
                        .put("class_id", row.optString("class_id")).put("section_id", row.optString("section_id"))
                        .put("subject_id", row.optString("subject_id"))
                        .put("notes_title", row.optString("notes_title")).put("notes_text", row.optString("notes_text"))
                        .put("notes_author", row.optString("notes_author"))
                        .put("date_created", (row.optString("notes_date_created") + " " + row.optString("notes_time_created")).trim())
                        .put("status", row.optString("shared_type").trim().isEmpty() ? "Created" : "Shared")
                        .put("shared_type", row.optString("shared_type")).put("shared_id", row.optString("shared_id"))
                        .put("shared_name", row.optString("shared_name")).put("attachments", uploadedFiles(s, row)));
            }
        }
        return list;
    }

    /** An uploaded note's files: where the sending app put each on the FTP server (ServiceEndpoints.ftpPath). */
    private static String uploadedFiles(Store s, JSONObject row) {
        List<String> paths = new ArrayList<>();
        for (String name : row.optString("attachments").split(",")) {
            if (name.trim().length() > 0) {
                paths.add(ServiceEndpoints.ftpPath(s, row, "Notes", LocalDate.parse(row.optString("received_at").substring(0, 10)),
                        name.trim()));
            }
        }
        return String.join(",", paths);
    }

    /** The uploaded rows by their server id; a row naming an earlier server id in the field replaces it. */
    private static Map<String, JSONObject> latest(Store s, String table, String field) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject row : s.rows(table)) {
            String earlier = row.optString(field);
            rows.put(earlier.isEmpty() || !rows.containsKey(earlier) ? row.optString("server_id") : earlier, row);
        }
        return rows;
    }

    private static boolean deleted(Store s, String type, String id, String userId) {
        for (JSONObject row : s.rows("deletions", "type", type)) {
            if (row.optString("id").equals(id) && (row.optString("user_id").isEmpty() || row.optString("user_id").equals(userId))) {
                return true;
            }
        }
        return false;
    }

    /** An uploaded Daily_Diary row as a message: its recipients from its shared ids, groups or class. */
    private static JSONObject uploadedMessage(Store s, JSONObject row) throws Exception {
        JSONArray recipients = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        String sharedWith = row.optString("shared_with").toLowerCase(Locale.US);
        String type = sharedWith.contains("teacher") ? "teacher" : sharedWith.contains("parent") ? "parent" : "student";
        for (String id : (row.optString("shared_students_ids") + "," + row.optString("shared_teacher_ids")).split(",")) {
            JSONObject person = person(s, id.trim(), type);
            if (person != null) {
                add(recipients, seen, person.optString("user_id"), type);
            }
        }
        for (String group : row.optString("group_id").split(",")) {
            JSONObject g = s.row("groups", "group_id", group.trim());
            JSONArray members = g == null ? null : g.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                add(recipients, seen, members.optString(i), "student");
            }
        }
        for (String section : row.optString("class_section_section_id").split(",")) {
            for (JSONObject student : s.rows("users", "section_id", section.trim())) {
                if (student.optString("user_type").equals("Student")) {
                    add(recipients, seen, student.optString("user_id"), "student");
                }
            }
        }
        boolean activity = row.optString("type").equalsIgnoreCase("Activity");
        boolean draft = !activity && (row.optString("type").equalsIgnoreCase("draft") || row.optString("status").equalsIgnoreCase("Inactive"));
        JSONArray attachments = new JSONArray();
        for (String name : row.optString("attachments").split(",")) {
            // the local column may hold only the number of files
            if (name.trim().length() > 0 && !name.trim().matches("\\d+")) {
                attachments.put(name.trim());
            }
        }
        return new JSONObject().put("message_id", row.optString("server_id"))
                .put("tablet_diary_id", row.optString("tablet_diary_id"))
                .put("sender_id", row.optString("user_id"))
                .put("sender_type", row.optString("user_type").toLowerCase(Locale.US))
                .put("subject", row.optString("daily_diary_titile")).put("body", row.optString("text"))
                .put("type", activity ? "Activity" : draft ? "draft" : "message")
                .put("date", (row.optString("date") + " " + row.optString("time")).trim())
                .put("class_id", row.optString("class_id")).put("section_id", row.optString("section_id"))
                .put("subject_id", row.optString("subject_id"))
                .put("activity_date", row.optString("activity_date")).put("duration", row.optString("duration"))
                .put("recipients", recipients).put("attachments", attachments);
    }

    // ---- shared

    /** The message with the id (or the tablet's id), of all messages. */
    private static JSONObject message(Store s, String id) throws Exception {
        for (JSONObject row : messages(s)) {
            if (row.optString("message_id").equals(id) || (row.optString("tablet_diary_id").length() > 0
                    && row.optString("tablet_diary_id").equals(id))) {
                return row;
            }
        }
        return null;
    }

    private static String date(JSONObject message) {
        return stamp(message, "date", 0);
    }

    /**
     * The row's date and time in the field ("yyyy-MM-dd HH:mm:ss"), else "days_ago" days before
     * today at the row's "time" (default 09:00:00), shifted by more days.
     */
    static String stamp(JSONObject row, String field, int more) {
        String value = row.optString(field);
        if (value.length() >= 10) {
            return value.length() == 10 ? value + " 00:00:00" : value;
        }
        int days = row.optInt(field + "_days_ago", row.optInt("days_ago", 0));
        return LocalDate.now().minusDays(days + more) + " " + row.optString("time", "09:00:00");
    }

    /** A date the app sends ("yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", with or without time) as "yyyy-MM-dd"; "" for none. */
    static String isoDate(String text) {
        String date = text.trim().split(" ")[0].replace('/', '-');
        if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return date;
        }
        if (date.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        }
        return "";
    }

    /** No choice: "" or "0" (the app's "all"). */
    private static boolean any(String id) {
        return id.trim().isEmpty() || id.trim().equals("0");
    }

    private static boolean inRange(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static Set<String> ids(JSONArray array) {
        Set<String> set = new LinkedHashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    private static boolean contains(JSONArray array, String value) {
        return ids(array).contains(value);
    }

    /** {"status": code, "message": ...} (the form CreateNewDiary reads). */
    private static JSONObject status(String code, String message) throws Exception {
        return new JSONObject().put("status", code).put("message", message);
    }
}
