/*
 * Serves the group screens' requests from the in-memory Store. register maps each route to a
 * handler, and each handler reads request params (or, for the chat calls, the JSON in the "data"
 * field), looks up rows in "groups", "users", "sections", "subjects", "classes", "teaching",
 * "homework" and "group_chats", and returns a JSONObject. Most handlers first resolve the caller
 * through HomeworkEndpoints.signedIn; members and studentGroups do not. save either appends a new
 * group row or edits the owner's row in place, chat flips chat_status, and postChat accepts a
 * message only while that status is "1" before appending a chat row. Member ids come from ids and
 * strings, which trim and drop blanks, and are looked up as teacher_id for teacher groups and as
 * user_id for student groups.
 */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups: a teacher's groups, their members to pick from, creating and editing a group,
 * its chat (switched on and off by its owner, the history, a message), what was given to it, and
 * a student's groups. Data: the "groups" table (data/class_diary.json and data/classroom.json: group_id,
 * group_name, class_id, section_id, subject_id, teacher_user_id (the owner), group_type "student"
 * or "teacher", group_status, members, [chat_status, last_updated]) and "group_chats" (classroom.json:
 * group_id, sender_id, sender_member_type, message, date_created). A student group's members are
 * students' user ids, a teacher group's the teachers' teacher ids. Groups and messages posted here
 * are added to those tables.
 */
final class GroupsEndpoints implements SchoolServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(SchoolServer server) {
        server.on("groups/detail", this::groups);                    // URL_GROUP_DETAIL
        server.on("groups/selecteddetail", this::members);           // URL_GROUP_SELECTED_DETAIL
        server.on("groups/save", this::save);                        // URL_CREATE_GROUP
        server.on("groups/chatstart", (r, s) -> chat(r, s, "1"));    // URL_GROUP_CHAT_START
        server.on("groups/chatstop", (r, s) -> chat(r, s, "0"));     // URL_GROUP_CHAT_STOP
        server.on("groups/chathistory", this::chatHistory);          // URL_GROUP_CHAT_HISTORY_DETAIL
        server.on("groups/postchat", this::postChat);                // UTL_GROUP_POST_CHAT_MESSAGE
        server.on("groups/assignments", this::assignments);          // URL_GROUP_ASSIGNMENT
        server.on("studentgroup", this::studentGroups);              // GroupsPageStudent
    }

    // ---- a teacher's groups

    /**
     * {token}: response {group [...]}: the teacher's class-sections (without a group_id; the share
     * screens list them from here, FetchAllClassGroupDetail), then the groups the teacher owns or
     * (a teacher group) is in.
     */
    private Object groups(Request r, Store s) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        if (user == null) {
            return SchoolServer.error("401", "Please sign in again");
        }
        JSONArray list = new JSONArray();
        for (JSONObject group : s.rows("groups")) {
            if (group.optString("teacher_user_id").equals(user.optString("user_id"))
                    || (teacherGroup(group) && ids(group).contains(user.optString("teacher_id")))) {
                list.put(group(s, group));
            }
        }
        Set<String> sections = new LinkedHashSet<>();
        for (JSONObject teaching : s.rows("teaching", "teacher_id", user.optString("teacher_id"))) {
            if (sections.add(teaching.optString("section_id"))) {
                JSONObject section = s.row("sections", "section_id", teaching.optString("section_id"));
                JSONObject subject = s.row("subjects", "subject_id", teaching.optString("subject_id"));
                list.put(new JSONObject().put("group_id", "").put("group_name", "")
                        .put("class_id", teaching.optString("class_id")).put("section_id", teaching.optString("section_id"))
                        .put("class_section_name", section == null ? "" : section.optString("section_name"))
                        .put("subject_id", teaching.optString("subject_id"))
                        .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                        .put("group_for", "class"));
            }
        }
        return StartEndpoints.ok("Groups").put("response", new JSONObject().put("group", list));
    }

    /** A group as the group list parses it (JsonParsing.parseJsonData). */
    private static JSONObject group(Store s, JSONObject group) throws Exception {
        List<JSONObject> members = memberUsers(s, group);
        List<String> names = new ArrayList<>();
        List<String> rolls = new ArrayList<>();
        for (JSONObject member : members) {
            names.add(member.optString("name"));
            rolls.add(member.optString("roll_no"));
        }
        JSONObject owner = s.row("users", "user_id", group.optString("teacher_user_id"));
        JSONObject subject = s.row("subjects", "subject_id", group.optString("subject_id"));
        JSONObject section = s.row("sections", "section_id", group.optString("section_id"));
        JSONObject c = s.row("classes", "class_id", group.optString("class_id"));
        return new JSONObject().put("group_id", group.optString("group_id"))
                .put("group_name", group.optString("group_name"))
                .put("class_id", group.optString("class_id"))
                .put("section_id", group.optString("section_id"))
                .put("subject_id", group.optString("subject_id"))
                // the app splits it at its first '-' into the class's and the section's names
                .put("class_section_name", section == null || c == null ? ""
                        : c.optString("class_name") + "-" + section.optString("section_name"))
                .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                .put("tablet_group_id", group.optString("tablet_group_id"))
                .put("status", group.optString("group_status", "ACTIVE"))
                .put("member_count", String.valueOf(members.size()))
                .put("last_updated", group.optString("last_updated", "2024-09-01 09:00:00"))
                .put("members", String.join(",", ids(group)))
                .put("group_for", group.optString("group_type"))
                .put("owner_id", group.optString("teacher_user_id"))
                .put("owner_type", "TEACHER")
                .put("group_owner_name", owner == null ? "" : owner.optString("name"))
                .put("chat_status", group.optString("chat_status", "0"))
                .put("member_names", String.join(",", names))
                .put("member_rollno", String.join(",", rolls));
    }

    // ---- members to pick from

    /**
     * {group_id (empty when adding), section_id, group_for "student" | "teacher"}: response
     * {group_name, memberlist}: the students of the group's (or the given) section, or the school's
     * teachers, each marked exist "1" when in the group.
     */
    private Object members(Request r, Store s) throws Exception {
        JSONObject group = null;
        if (r.param("group_id").length() > 0) {
            group = s.row("groups", "group_id", r.param("group_id"));
            if (group == null) {
                return SchoolServer.error("404", "No group " + r.param("group_id"));
            }
        }
        boolean teachers = group != null ? teacherGroup(group) : r.param("group_for").equalsIgnoreCase("teacher");
        Set<String> members = group == null ? new LinkedHashSet<String>() : ids(group);
        String section = group != null ? group.optString("section_id") : r.param("section_id");
        if (!teachers && section.isEmpty()) {
            return SchoolServer.error("400", "Please select a section");
        }
        String since = group == null ? "" : group.optString("last_updated", "2024-09-01 09:00:00");
        JSONArray list = new JSONArray();
        for (JSONObject user : s.rows("users")) {
            if (teachers && user.optString("user_type").equals("Teacher")) {
                String id = user.optString("teacher_id");
                list.put(new JSONObject().put("teacher_id", id).put("teacher_name", user.optString("name"))
                        .put("user_id", user.optString("user_id")).put("exist", members.contains(id) ? "1" : "0")
                        .put("member", members.contains(id) ? "1" : "0").put("last_updated_date", since));
            } else if (!teachers && user.optString("user_type").equals("Student")
                    && user.optString("section_id").equals(section)) {
                String id = user.optString("user_id");
                list.put(new JSONObject().put("user_id", id).put("student_id", id)
                        .put("student_name", user.optString("name")).put("roll_no", user.optString("roll_no"))
                        .put("exist", members.contains(id) ? "1" : "0").put("member", members.contains(id) ? "1" : "0")
                        .put("last_updated_date", since));
            }
        }
        return StartEndpoints.ok("Group members").put("response", new JSONObject().put("memberlist", list)
                .put("group_name", group == null ? "" : group.optString("group_name")));
    }

    // ---- creating and editing

    /**
     * {type "add" | "update", group_id (update), group_name, class_id, section_id, subject_id,
     * group_for, member_id [ids], token}: the group is added (a new group_id) or changed by its
     * owner. A group needs a name, a section (a student group), members that belong to it, and a
     * name no other group of the class, section and subject has.
     */
    private Object save(Request r, Store s) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        if (user == null || !user.optString("user_type").equals("Teacher")) {
            return SchoolServer.error("401", "Please sign in again");
        }
        String name = r.param("group_name").trim();
        boolean teachers = r.param("group_for").equalsIgnoreCase("teacher");
        boolean update = r.param("type").equalsIgnoreCase("update");
        JSONObject group = update ? s.row("groups", "group_id", r.param("group_id")) : null;
        if (update && (group == null || !group.optString("teacher_user_id").equals(user.optString("user_id")))) {
            return status("0", "No group of yours " + r.param("group_id"));
        }
        if (name.isEmpty()) {
            return status("0", "Group name can not be blank");
        }
        if (!teachers && r.param("section_id").isEmpty()) {
            return status("0", "Please select a section");
        }
        for (JSONObject other : s.rows("groups", "group_name", name)) {
            if (other != group && other.optString("class_id").equals(r.param("class_id"))
                    && other.optString("section_id").equals(r.param("section_id"))
                    && other.optString("subject_id").equals(r.param("subject_id"))) {
                return status("0", "Group name already exist!");
            }
        }
        JSONArray members = new JSONArray();
        for (String id : strings(r.array("member_id"))) {
            JSONObject member = teachers ? s.row("users", "teacher_id", id) : s.row("users", "user_id", id);
            if (member != null && (teachers || member.optString("section_id").equals(r.param("section_id")))
                    && !strings(members).contains(id)) {
                members.put(id);
            }
        }
        if (members.length() == 0) {
            return status("0", "Group can not be empty. Select atleast one " + (teachers ? "teacher" : "student"));
        }
        String now = LocalDateTime.now().format(DATE_TIME);
        if (group == null) {
            group = new JSONObject().put("group_id", s.nextId("groups", "group_id"))
                    .put("teacher_user_id", user.optString("user_id")).put("group_status", "ACTIVE")
                    .put("chat_status", "0").put("date_created", now);
            s.add("groups", group);
        }
        group.put("group_name", name).put("class_id", r.param("class_id")).put("section_id", r.param("section_id"))
                .put("subject_id", r.param("subject_id")).put("group_type", teachers ? "teacher" : "student")
                .put("members", members).put("last_updated", now);
        return StartEndpoints.ok(update ? "Group updated successfully" : "Group created successfully")
                .put("response", new JSONObject().put("group_id", group.optString("group_id")));
    }

    // ---- chat

    /** data {group_id, ...}: the owner switches the group's chat on ("1") or off ("0"). */
    private Object chat(Request r, Store s, String on) throws Exception {
        JSONObject user = HomeworkEndpoints.signedIn(r, s);
        JSONObject data = data(r);
        JSONObject group = s.row("groups", "group_id", data.optString("group_id"));
        if (user == null || group == null || !group.optString("teacher_user_id").equals(user.optString("user_id"))) {
            return new JSONObject().put("status", "0").put("message", "Only the group's owner can do this");
        }
        group.put("chat_status", on);
        return new JSONObject().put("status", "1").put("message", on.equals("1") ? "Chat started" : "Chat stopped");
    }

    /** {group_id}: status "1", contents: its messages, newest first. */
    private Object chatHistory(Request r, Store s) throws Exception {
        JSONObject group = s.row("groups", "group_id", r.param("group_id"));
        if (HomeworkEndpoints.signedIn(r, s) == null || group == null) {
            return new JSONObject().put("status", "0").put("message", "No group " + r.param("group_id"));
        }
        List<JSONObject> messages = s.rows("group_chats", "group_id", group.optString("group_id"));
        messages.sort((a, b) -> b.optString("date_created").compareTo(a.optString("date_created")));
        JSONArray contents = new JSONArray();
        for (JSONObject message : messages) {
            JSONObject sender = sender(s, message.optString("sender_id"), message.optString("sender_member_type"));
            contents.put(new JSONObject(message.toString()).put("sender_name", sender == null ? "" : sender.optString("name")));
        }
        return new JSONObject().put("status", "1").put("contents", contents);
    }

    /**
     * data {group_id, sender_member_id (a teacher's teacher_id or a student's id),
     * sender_member_type, message}: kept while the group's chat is on and the sender is its owner or
     * one of its members.
     */
    private Object postChat(Request r, Store s) throws Exception {
        JSONObject data = data(r);
        JSONObject group = s.row("groups", "group_id", data.optString("group_id"));
        JSONObject sender = sender(s, data.optString("sender_member_id"), data.optString("sender_member_type"));
        if (HomeworkEndpoints.signedIn(r, s) == null || group == null || sender == null) {
            return new JSONObject().put("status", "0").put("message", "Unknown group or sender");
        }
        if (!group.optString("chat_status").equals("1")) {
            return new JSONObject().put("status", "0").put("message", "The chat of this group is off");
        }
        boolean owner = sender.optString("user_id").equals(group.optString("teacher_user_id"));
        Set<String> members = ids(group);
        if (!owner && !members.contains(sender.optString("user_id")) && !members.contains(sender.optString("teacher_id"))) {
            return new JSONObject().put("status", "0").put("message", "Not a member of this group");
        }
        if (data.optString("message").trim().isEmpty()) {
            return new JSONObject().put("status", "0").put("message", "Please enter you message!");
        }
        s.add("group_chats", new JSONObject().put("group_id", group.optString("group_id"))
                .put("sender_id", data.optString("sender_member_id"))
                .put("sender_member_type", data.optString("sender_member_type").toUpperCase())
                .put("message", data.optString("message")).put("date_created", LocalDateTime.now().format(DATE_TIME)));
        return new JSONObject().put("status", "1").put("message", "Message sent");
    }

    // ---- what a group was given, a student's groups

    /** {group_id}: status "1", contents (its homework), group_details [{group_name, member_names, date_created}]. */
    private Object assignments(Request r, Store s) throws Exception {
        JSONObject group = s.row("groups", "group_id", r.param("group_id"));
        if (HomeworkEndpoints.signedIn(r, s) == null || group == null) {
            return new JSONObject().put("status", "0").put("message", "No group " + r.param("group_id"));
        }
        JSONArray contents = new JSONArray();
        for (JSONObject homework : s.rows("homework", "group_id", group.optString("group_id"))) {
            if (!homework.optString("status").equals("ACTIVE")) {
                continue;
            }
            JSONObject teacher = s.row("users", "teacher_id", homework.optString("teacher_id"));
            JSONObject subject = s.row("subjects", "subject_id", homework.optString("subject_id"));
            contents.put(new JSONObject().put("content_type", "homework")
                    .put("assignment_master_id", homework.optString("homework_id"))
                    .put("tablet_homework_id", homework.optString("tablet_homework_id"))
                    .put("assignment_title", homework.optString("title")).put("content", homework.optString("content"))
                    .put("added_date", homework.optString("datetime")).put("target_date", homework.optString("target_date"))
                    .put("assigned_by", teacher == null ? "" : teacher.optString("name"))
                    .put("subject_name", subject == null ? "" : subject.optString("subject_name"))
                    .put("assignment_marks", homework.optString("marks")).put("status", homework.optString("status"))
                    .put("submitted_date", "").put("attachments", homework.optJSONArray("attachments") == null
                            ? new JSONArray() : homework.optJSONArray("attachments")));
        }
        JSONObject detail = group(s, group);
        JSONArray details = new JSONArray().put(new JSONObject().put("group_name", detail.optString("group_name"))
                .put("member_names", detail.optString("member_names"))
                .put("date_created", group.optString("date_created", detail.optString("last_updated"))));
        return new JSONObject().put("status", "1").put("contents", contents).put("group_details", details);
    }

    /** {student_id (a student's student_id or user id)}: status "1" and the groups the student is in, else "0". */
    private Object studentGroups(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "student_id", r.param("student_id"));
        if (student == null) {
            student = s.row("users", "user_id", r.param("student_id"));
        }
        if (student == null) {
            return new JSONObject().put("status", "0").put("message", "No student " + r.param("student_id"));
        }
        JSONArray contents = new JSONArray();
        for (JSONObject group : s.rows("groups")) {
            if (teacherGroup(group) || !ids(group).contains(student.optString("user_id"))) {
                continue;
            }
            JSONObject detail = group(s, group);
            contents.put(new JSONObject().put("group_id", detail.optString("group_id"))
                    .put("group_name", detail.optString("group_name"))
                    .put("teacher_name", detail.optString("group_owner_name"))
                    .put("group_members", detail.optString("member_names"))
                    .put("joined_date", group.optString("date_created", detail.optString("last_updated")))
                    .put("subject_name", detail.optString("subject_name"))
                    .put("chat_status", detail.optString("chat_status"))
                    .put("member_ids", detail.optString("members"))
                    .put("group_owner_id", detail.optString("owner_id"))
                    .put("ctp_group_status", detail.optString("status")));
        }
        return new JSONObject().put("status", contents.length() > 0 ? "1" : "0").put("contents", contents);
    }

    // ---- shared

    private static boolean teacherGroup(JSONObject group) {
        return group.optString("group_type").equalsIgnoreCase("teacher");
    }

    /** The group's member ids. */
    private static Set<String> ids(JSONObject group) {
        return new LinkedHashSet<>(strings(group.optJSONArray("members")));
    }

    /** The group's members' user rows, in the order of its members. */
    private static List<JSONObject> memberUsers(Store s, JSONObject group) {
        List<JSONObject> users = new ArrayList<>();
        for (String id : ids(group)) {
            JSONObject user = teacherGroup(group) ? s.row("users", "teacher_id", id) : s.row("users", "user_id", id);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** The user who sent a chat message: a teacher by teacher_id, a student by student_id or user id. */
    private static JSONObject sender(Store s, String id, String type) {
        if (id.isEmpty()) {
            return null;
        }
        if (type.equalsIgnoreCase("teacher")) {
            return s.row("users", "teacher_id", id);
        }
        JSONObject student = s.row("users", "student_id", id);
        return student != null ? student : s.row("users", "user_id", id);
    }

    /** The JSON object of the "data" form field (the chat requests). */
    private static JSONObject data(Request r) {
        try {
            return new JSONObject(r.param("data"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            String value = array.optString(i).trim();
            if (!value.isEmpty()) {
                list.add(value);
            }
        }
        return list;
    }

    private static JSONObject status(String code, String message) throws Exception {
        return new JSONObject().put("response_status", new JSONObject().put("status", code).put("message", message));
    }
}
