package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.ClassTeacherMetaData;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherAttendanceHistoryListMetadata;
import java.util.ArrayList;

/**
 * Reads and writes the app's local SQLite tables through one static handle. The insert methods
 * return the last insert's row id, and the read methods return lists built row by row from a
 * cursor.
 */
public class DBhelper extends SQLiteOpenHelper {

    /**
     * One handle shared by every DBhelper instance. Each method reopens it through
     * openOrCreateDatabase when it is null or closed. The insert and read methods call
     * closeDatabase before returning, while the create-table methods leave it open.
     */
    private static SQLiteDatabase db;

    /**
     * Replaces each notice by id: any stored row with the same id is deleted, then the new one is
     * inserted. Returns the row id of the last insert, -1 if that insert failed, and 0 when the
     * list is null or empty.
     */
    public long insertIntoNoticesTable(
            ArrayList<NoticesMetaData> selectedgroupArrayList) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        long id = 0;
        if (selectedgroupArrayList != null) {
            try {
                if (selectedgroupArrayList.size() > 0) {


                    for (int i = 0; i < selectedgroupArrayList.size(); i++) {
                        NoticesMetaData MetaData = new NoticesMetaData();

                        MetaData = (NoticesMetaData) selectedgroupArrayList
                                .get(i);

                        ContentValues value = new ContentValues();

                        value.put("id", MetaData.getId());
                        value.put("created_date",
                                MetaData.getCreate_date());
                        value.put("description",
                                MetaData.getDescription());
                        value.put("end_date", MetaData.getEnd_date());
                        value.put("file_name",
                                MetaData.getFile_name());
                        value.put("file_path", MetaData.getFile());
                        value.put("fname", MetaData.getFname());
                        value.put("is_important",
                                MetaData.getIs_important());
                        value.put("lname", MetaData.getLname());
                        value.put("status", MetaData.getStatus());
                        value.put("read_status",
                                MetaData.getRead_status());
                        value.put("start_date",
                                MetaData.getStart_date());
                        value.put("title", MetaData.getTitle());
                        value.put("type", MetaData.getType());
                        // Deleting first keeps one row per notice id when the same notice arrives
                        // again in a later list.
                        String sql = "Delete FROM table_notices where id=?";

                        db.execSQL(sql, new Object[]{String.valueOf(MetaData.getId())});
                        id = db.insert("table_notices", null, value);

                    }
                }
            } catch (SQLException e) {
                closeDatabase();
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    /**
     * An insertOrUpdate of "update", in any case, rewrites the rows matched by tablet_poll_id; any
     * other value deletes and reinserts. The result is the affected-row count of the last update
     * or the row id of the last insert, and 0 for a null or empty list. insertOrUpdate must not be
     * null when the list has entries.
     */
    public long insertIntoPollTable(
            ArrayList<CreatePollMetaData> pollMetaData, String insertOrUpdate) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        long id = 0;
        if (pollMetaData != null) {
            try {
                if (pollMetaData.size() > 0) {


                    for (int i = 0; i < pollMetaData.size(); i++) {
                        CreatePollMetaData MetaData = new CreatePollMetaData();
                        MetaData = (CreatePollMetaData) pollMetaData.get(i);
                        ContentValues value = new ContentValues();
                        value.put("poll_run_status",
                                MetaData.getPoll_run_status());
                        value.put("poll_answer_1",
                                MetaData.getPoll_answer_1());
                        value.put("poll_answer_2",
                                MetaData.getPoll_answer_2());
                        value.put("poll_answer_3",
                                MetaData.getPoll_answer_3());
                        value.put("poll_answer_4",
                                MetaData.getPoll_answer_4());
                        value.put("class_id",
                                MetaData.getClass_id());
                        value.put("poll_duration",
                                MetaData.getPoll_duration());
                        value.put("poll_question",
                                MetaData.getPoll_question());
                        value.put("section_id",
                                MetaData.getSection_id());
                        value.put("server_sync",
                                MetaData.getServer_sync());
                        value.put("poll_shared",
                                MetaData.getPoll_shared());
                        value.put("shared_date",
                                MetaData.getShared_date());
                        value.put("poll_status",
                                MetaData.getPoll_status());
                        value.put("student_id",
                                MetaData.getStudent_id());
                        value.put("subject_id",
                                MetaData.getSubject_id());
                        value.put("teacher_id",
                                MetaData.getTeacher_id());
                        value.put("poll_title",
                                MetaData.getPoll_title());
                        value.put("poll_type",
                                MetaData.getPoll_type());
                        value.put("tablet_poll_id",
                                MetaData.getTablet_poll_id());
                        value.put("num_answers",
                                MetaData.getNum_answers());
                        value.put("correct_answer",
                                MetaData.getCorrect_answer());
                        value.put("poll_id", MetaData.getPoll_id());
                        value.put("poll_answer_1_count",
                                MetaData.getPoll_answer_1_count());
                        value.put("poll_answer_2_count",
                                MetaData.getPoll_answer_2_count());
                        value.put("poll_answer_3_count",
                                MetaData.getPoll_answer_3_count());
                        value.put("poll_answer_4_count",
                                MetaData.getPoll_answer_4_count());
                        value.put("date_created",
                                MetaData.getDate_created());
                        value.put("poll_shared_status",
                                MetaData.getPoll_shared_status());
                        value.put("poll_shared_by",
                                MetaData.getShared_by());
                        value.put("poll_shared_with",
                                MetaData.getShared_with());
                        value.put("poll_posted_to",
                                MetaData.getPosted_to());
                        value.put("poll_class_name",
                                MetaData.getClass_name());
                        value.put("poll_section_name",
                                MetaData.getSection_name());
                        value.put("poll_subject_name",
                                MetaData.getSubject_name());
                        value.put("shared_type",
                                MetaData.getShared_type());
                        value.put("posted_to_ids",
                                MetaData.getPosted_to_ids());
                        value.put("posted_total_absent",
                                MetaData.getTotal_absent());
                        value.put("posted_total_participants",
                                MetaData.getTotal_participants());
                        value.put("posted_total_present",
                                MetaData.getTotal_present());

                        if (insertOrUpdate.equalsIgnoreCase("update")) {
                            // This matches on tablet_poll_id alone, so every row with that id,
                            // across all classes and sections, receives the same values.
                            id = db.update("table_teacher_poll_data", value,
                                    "tablet_poll_id=?",
                                    new String[]{String.valueOf(MetaData.getTablet_poll_id())});
                        } else {
                            // Errors are caught per row. A row whose delete throws is logged and
                            // skipped, the loop goes on with the next one, and id keeps its
                            // earlier value.
                            try {
                                // This removes only the row for this tablet poll in the same class
                                // and section, so copies of the poll stored for other classes or
                                // sections stay.
                                String updateSql = "DELETE FROM table_teacher_poll_data" +
                                        " WHERE tablet_poll_id=?" +
                                        " AND class_id=?" +
                                        " AND section_id=?";
                                Log.e("updateSql", "" + updateSql);
                                db.execSQL(updateSql, new Object[]{
                                        String.valueOf(MetaData.getTablet_poll_id()),
                                        String.valueOf(MetaData.getClass_id()),
                                        String.valueOf(MetaData.getSection_id())});
                                id = db.insert("table_teacher_poll_data", null,
                                        value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                closeDatabase();
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    /**
     * Keeps one row per class, section and date among the rows written here, because the matching
     * row is deleted before each insert. Returns the last insert's row id, or 0 for a null or
     * empty list.
     */
    public long insertIntoClassAttendanceTable(
            ArrayList<ClassTeacherMetaData> selectedgroupArrayList) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        long id = 0;
        if (selectedgroupArrayList != null) {
            try {
                if (selectedgroupArrayList.size() > 0) {


                    for (int i = 0; i < selectedgroupArrayList.size(); i++) {
                        ClassTeacherMetaData MetaData = new ClassTeacherMetaData();

                        MetaData = (ClassTeacherMetaData) selectedgroupArrayList
                                .get(i);

                        ContentValues value = new ContentValues();

                        value.put("class_id",
                                MetaData.getClass_id());
                        value.put("present_student_count",
                                MetaData.getTotal_present_count());
                        value.put("class_name",
                                MetaData.getClass_name());
                        value.put("date",
                                MetaData.getAttendance_date());
                        value.put("section_id",
                                MetaData.getSection_id());
                        value.put("section_name",
                                MetaData.getSection_name());
                        value.put("student_count",
                                MetaData.getTotal_student_count());
                        // The date is matched as the same string that is stored in the date column
                        // below, so both must use one format for the replace to find the old row.
                        String sql = "Delete FROM table_class_attendance"
                                + " where class_id=?"
                                + " AND section_id=?"
                                + " AND date=?";

                        db.execSQL(sql, new Object[]{
                                String.valueOf(MetaData.getClass_id()),
                                String.valueOf(MetaData.getSection_id()),
                                String.valueOf(MetaData.getAttendance_date())});
                        id = db.insert("table_class_attendance", null,
                                value);

                    }
                }
            } catch (SQLException e) {
                closeDatabase();
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    /**
     * Builds the query from whichever of class, section and subject are not "0", always bounded by
     * the date range. Returns an empty list when nothing matches.
     */
    public ArrayList<TeacherAttendanceHistoryListMetadata> readPeriodAttendanceData(
            String[] values) {
        Cursor cur;
        ArrayList<TeacherAttendanceHistoryListMetadata> resultList = new ArrayList<TeacherAttendanceHistoryListMetadata>();
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            String sql = "";
            String[] args = null;
            // values must hold at least eight entries: index 3 is the class, 4 the section, 5 the
            // subject, and 6 and 7 the date range. Indices 0 to 2 are not read here.
            String class_id = values[3];
            String section_id = values[4];
            String subject_id = values[5];

            // an id of "0" means that filter is not applied
            if (!class_id.equalsIgnoreCase("0") && !section_id.equalsIgnoreCase("0") && !subject_id.equalsIgnoreCase("0")) {
                // filter by class, section and subject
                sql = "Select * FROM table_period_attendance where class_id=? AND section_id=? AND subject_id=? AND date between ? AND ?";
                // BETWEEN includes both ends, so records dated exactly values[6] or values[7] are
                // returned.
                args = new String[]{values[3], values[4], values[5], values[6], values[7]};
            } else if (!class_id.equalsIgnoreCase("0") && section_id.equalsIgnoreCase("0") && !subject_id.equalsIgnoreCase("0")) {
                // filter by class and subject
                sql = "Select * FROM table_period_attendance where class_id=? AND subject_id=? AND date between ? AND ?";
                args = new String[]{values[3], values[5], values[6], values[7]};
            } else if (class_id.equalsIgnoreCase("0") && section_id.equalsIgnoreCase("0") && !subject_id.equalsIgnoreCase("0")) {
                // filter by subject
                sql = "Select * FROM table_period_attendance where subject_id=? AND date between ? AND ?";
                args = new String[]{values[5], values[6], values[7]};
            } else if (!class_id.equalsIgnoreCase("0") && !section_id.equalsIgnoreCase("0") && subject_id.equalsIgnoreCase("0")) {
                // filter by class and section
                sql = "Select * FROM table_period_attendance where class_id=? AND section_id=? AND date between ? AND ?";
                args = new String[]{values[3], values[4], values[6], values[7]};
            } else if (!class_id.equalsIgnoreCase("0") && section_id.equalsIgnoreCase("0") && subject_id.equalsIgnoreCase("0")) {
                // filter by class
                sql = "Select * FROM table_period_attendance where class_id=? AND date between ? AND ?";
                args = new String[]{values[3], values[6], values[7]};
            } else if (class_id.equalsIgnoreCase("0") && section_id.equalsIgnoreCase("0") && subject_id.equalsIgnoreCase("0")) {
                // filter by date only
                sql = "Select * FROM table_period_attendance where date between ? AND ?";
                args = new String[]{values[6], values[7]};
            }
            // A class of "0" with a section other than "0" matches none of the branches above. In
            // that case sql stays empty and args stays null, so the query goes to fetchData.
            Log.e("query", "db get query=====" + sql);

            // Every branch above binds its values through rawQuery; only the unmatched case
            // reaches fetchData.
            cur = args != null ? db.rawQuery(sql, args) : fetchData(sql);
            // Rows are read only when the cursor holds at least one, so an empty result gives an
            // empty list.
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    TeacherAttendanceHistoryListMetadata metaData = new TeacherAttendanceHistoryListMetadata();
                    metaData.setAttendence_Master_ID(cur.getString(cur
                                    .getColumnIndex("attendence_master_id")));
                    metaData.setClass_ID(cur.getString(cur
                            .getColumnIndex("class_id")));
                    metaData.setClass_Name(cur.getString(cur
                            .getColumnIndex("class_name")));
                    metaData.setSection_ID(cur.getString(cur
                            .getColumnIndex("section_id")));
                    metaData.setSection_Name(cur.getString(cur
                            .getColumnIndex("section_name")));
                    metaData.setSubject_ID(cur.getString(cur
                            .getColumnIndex("subject_id")));
                    metaData.setSubject_Name(cur.getString(cur
                            .getColumnIndex("subject_name")));
                    metaData.setDate(cur.getString(cur
                            .getColumnIndex("date")));
                    metaData.setTime(cur.getString(cur
                            .getColumnIndex("time")));
                    metaData.setStudentCount(cur.getString(cur
                            .getColumnIndex("student_count")));
                    resultList.add(metaData);
                }
                cur.close();
            }
            closeDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * values must hold at least five entries: 1 is the class id, 2 the section id, and 3 and 4 the
     * inclusive date range. Index 0 is not read. Returns an empty list when nothing matches.
     */
    public ArrayList<ClassTeacherMetaData> readClassAttendanceData(
            String[] values) {
        Cursor cur;
        ArrayList<ClassTeacherMetaData> resultList = new ArrayList<ClassTeacherMetaData>();
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            String sql = "Select * FROM table_class_attendance"
                    + " where class_id=?"
                    + " AND section_id=?"
                    + " AND date between ?"
                    + " AND ?";
            Log.e("query", "db get query=====" + sql);

            cur = db.rawQuery(sql, new String[]{values[1], values[2], values[3], values[4]});
            if (cur != null && cur.getCount() > 0) {

                while (cur.moveToNext()) {
                    ClassTeacherMetaData metaData = new ClassTeacherMetaData();

                    metaData.setClass_id(cur.getString(cur
                            .getColumnIndex("class_id")));
                    metaData.setClass_name(cur.getString(cur
                            .getColumnIndex("class_name")));
                    metaData.setSection_id(cur.getString(cur
                            .getColumnIndex("section_id")));
                    metaData.setSection_name(cur.getString(cur
                            .getColumnIndex("section_name")));
                    metaData.setAttendance_date(cur.getString(cur
                            .getColumnIndex("date")));
                    metaData.setTotal_student_count(cur.getString(cur
                            .getColumnIndex("student_count")));
                    metaData.setTotal_present_count(cur.getString(cur
                            .getColumnIndex("present_student_count")));
                    resultList.add(metaData);
                }
                cur.close();
            }
            closeDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * dateType selects the filter and is compared ignoring case: "created" or "end_date". Any
     * other value leaves sql empty and args null, and the query goes to fetchData.
     */
    public ArrayList<NoticesMetaData> readNoticesData(String dateType, String from_date,
                                                      String to_date) {
        Cursor cur;
        ArrayList<NoticesMetaData> resultList = new ArrayList<NoticesMetaData>();
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            String sql = "";
            String[] args = null;

            if (dateType.equalsIgnoreCase("created")) {
                // AND binds tighter than OR, so this returns notices created between from_date and
                // to_date whose end_date is after from_date, and also every notice whose end_date
                // equals to_date, whatever its created date.
                sql = "Select * FROM table_notices WHERE created_date BETWEEN ? AND ? AND end_date > ? OR end_date= ?";
                args = new String[]{from_date, to_date, from_date, to_date};
            } else if (dateType.equalsIgnoreCase("end_date")) {
                sql = "Select * FROM table_notices WHERE end_date BETWEEN ? AND ?";
                // BETWEEN includes both ends of the range.
                args = new String[]{from_date, to_date};
            }
            Log.e("query", "db get query=====" + sql);

            cur = args != null ? db.rawQuery(sql, args) : fetchData(sql);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    NoticesMetaData metaData = new NoticesMetaData();
                    metaData.setCreate_date(cur.getString(cur
                            .getColumnIndex("created_date")));
                    metaData.setDescription(cur.getString(cur
                            .getColumnIndex("description")));
                    metaData.setEnd_date(cur.getString(cur
                            .getColumnIndex("end_date")));
                    metaData.setFile(cur.getString(cur
                            .getColumnIndex("file_path")));
                    metaData.setFile_name(cur.getString(cur
                            .getColumnIndex("file_name")));
                    metaData.setFname(cur.getString(cur
                            .getColumnIndex("fname")));
                    metaData.setId(cur.getString(cur
                            .getColumnIndex("id")));
                    metaData.setIs_important(cur.getString(cur
                            .getColumnIndex("is_important")));
                    metaData.setLname(cur.getString(cur
                            .getColumnIndex("lname")));
                    metaData.setRead_status(cur.getString(cur
                            .getColumnIndex("read_status")));
                    metaData.setStart_date(cur.getString(cur
                            .getColumnIndex("start_date")));
                    metaData.setStatus(cur.getString(cur
                            .getColumnIndex("status")));
                    metaData.setTitle(cur.getString(cur
                            .getColumnIndex("title")));
                    metaData.setType(cur.getString(cur
                            .getColumnIndex("type")));
                    resultList.add(metaData);
                }
                cur.close();
            }
            closeDatabase();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Appends one row per entry with no delete first, so passing the same students again adds more
     * rows. Returns the last insert's row id, or 0 for null or empty input.
     */
    public long insertIntoGroupNonMemberDetail_Table(
            ArrayList<GroupSelectedMetaData> selectedgroupArrayList) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        GroupSelectedMetaData selectedGroupMetaData;

        long id = 0;
        if (selectedgroupArrayList != null) {
            try {
                if (selectedgroupArrayList.size() > 0) {


                    for (int i = 0; i < selectedgroupArrayList.size(); i++) {
                        selectedGroupMetaData = new GroupSelectedMetaData();

                        selectedGroupMetaData = (GroupSelectedMetaData) selectedgroupArrayList
                                .get(i);

                        ContentValues value = new ContentValues();

                        value.put("student_id",
                                selectedGroupMetaData.getStudentId());
                        value.put("student_name", selectedGroupMetaData.getfName());
                        value.put("student_name", selectedGroupMetaData.getlNmae());
                        value.put("roll_no", selectedGroupMetaData.getRollNo());

                        id = db.insert("Table_Group_Non_Member_Detail", null, value);
                    }
                }
            } catch (SQLException e) {
                closeDatabase();
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }


    /**
     * Appends one row per entry with no delete first, so the same history passed twice is stored
     * twice. Returns the last insert's row id, or 0 for null or empty input.
     */
    public long insertIntoGroupHistory_Table(
            ArrayList<GroupHistoryMetaData> grouphistoryArrayList) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        GroupHistoryMetaData groupHistoryMetaData;

        long id = 0;
        if (grouphistoryArrayList != null) {
            try {
                if (grouphistoryArrayList.size() > 0) {


                    for (int i = 0; i < grouphistoryArrayList.size(); i++) {
                        groupHistoryMetaData = new GroupHistoryMetaData();

                        groupHistoryMetaData = (GroupHistoryMetaData) grouphistoryArrayList
                                .get(i);

                        ContentValues value = new ContentValues();

                        value.put("group_name",
                                groupHistoryMetaData.getGroupName());
                        value.put("date_joined",
                                groupHistoryMetaData.getGroupJoinedDate());
                        value.put("date_exit",
                                groupHistoryMetaData.getGroupExitDate());

                        id = db.insert("Table_Group_History", null, value);
                    }
                }
            } catch (SQLException e) {
                closeDatabase();
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    /**
     * Writes one row for a single attendance mark, with attendancePostData stored in the
     * student_id column. Returns the new row id, or -1 if the insert fails.
     */
    public long insertMarkAttendanceOfflineData(String attendancePostData, String user_id, String status, String master_id, String session_id, String classId, String sectionId, String datetime, String teacher_id) {

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }

        long id = 0;
        try {

            ContentValues value = new ContentValues();
            value.put("student_id", attendancePostData);
            value.put("user_id", user_id);
            value.put("master_id", master_id);
            value.put("class_id", classId);
            value.put("section_id", sectionId);
            value.put("attendance_status", status);
            value.put("session_id", session_id);
            value.put("date", datetime);
            value.put("teacher_id", teacher_id);
            // Every row written here starts with sync_status "0".
            value.put("sync_status", "0");

            id = db.insert("table_mark_class_attendance", null, value);

        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }

        closeDatabase();
        return id;
    }

    /**
     * attachmentNames gives the stored paths and allSelectedFileName gives the names at the same
     * index, so the second list needs at least as many entries. A shorter one throws
     * IndexOutOfBoundsException, which the SQLException catch does not handle.
     */
    public long insertAttachmentIntoDb(ArrayList<String> attachmentNames, ArrayList<String> allSelectedFileName) {

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        long id = 0;
        if (attachmentNames != null) {
            try {
                if (attachmentNames.size() > 0) {


                    for (int i = 0; i < attachmentNames.size(); i++) {

                        ContentValues value = new ContentValues();

                        value.put("attachment_name", allSelectedFileName.get(i));
                        value.put("attachment_path", attachmentNames.get(i));


                        id = db.insert("table_recent_attachment", null, value);
                    }
                }
            } catch (SQLException e) {
                closeDatabase();
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    /**
     * IF NOT EXISTS makes repeat calls do nothing once the table exists, and columns added to this
     * statement later do not reach an existing table. An SQLException here reaches the caller.
     */
    public void createTnCStatusTable() {
        String sql = "CREATE TABLE IF NOT EXISTS Term_And_Condition_Status"
                + "(status VARCHAR,"
                + "server_sync VARCHAR,"
                + "content VARCHAR)";
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(sql);
    }

    public void createForgotPasswordTable() {
        // Any exception, including a failure to open the database, is logged and not rethrown, so
        // the caller cannot tell whether the table exists.
        try {

            String sql = "CREATE TABLE IF NOT EXISTS forgot_password"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "_question_id VARCHAR,"
                    + "_question VARCHAR,"
                    + "_answer VARCHAR,"
                    + "_oldpassword VARCHAR,"
                    + "_newpassword VARCHAR,"
                    + "_confirmpassword VARCHAR,"
                    + "server_sync VARCHAR)";
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, and an SQLException here reaches the
     * caller.
     */
    public void createOffLineDeleteNotesHistory() {
        String sql = "CREATE TABLE IF NOT EXISTS deleted_items(_id INTEGER PRIMARY KEY AUTOINCREMENT,item_id VARCHAR,"
                + " item_type VARCHAR)";
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(sql);
    }

    public void createStudentSharelistNotesTable() {
        // Any exception here is logged and not rethrown. An existing table keeps its columns even
        // if this statement changes.
        try {

            String sql = "CREATE TABLE IF NOT EXISTS student_share_list"
                    + "(auto_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "student_id VARCHAR,"
                    + "roll_no VARCHAR,"
                    + "fname VARCHAR,"
                    + "lname VARCHAR,"
                    + "student_check VARCHAR,"
                    + "student_sync VARCHAR)";

            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void createStudentSharelistNotesTableForTeacher() {
        // Any exception here is logged and not rethrown. An existing table keeps its columns even
        // if this statement changes.
        try {

            String sql = "CREATE TABLE IF NOT EXISTS "
                    + "student_share_list_teacher(auto_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "teacher_id VARCHAR,"
                    + "initial_name VARCHAR,"
                    + "teacher_fname VARCHAR,"
                    + "teacher_lname VARCHAR,"
                    + "student_check VARCHAR,"
                    + "student_sync VARCHAR)";

            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, and an SQLException here reaches the
     * caller.
     */
    public void createTeacherSharelistNotesTable() {
        String sql = "CREATE TABLE IF NOT EXISTS teacher_share_list("
                + "auto_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "student_id VARCHAR,"
                + "roll_no VARCHAR,"
                + "fname VARCHAR,"
                + "lname VARCHAR)";
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(sql);
    }

}
