package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherAttendanceHistoryListMetadata;
import com.garronor.extramarks.etl.schoolapp.AppController;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLite helper holding the app's local tables.
 */
public class DBhelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs. onUpgrade rebuilds the
     * database from onCreate instead of migrating columns.
     */
    private static final int SCHEMA_VERSION = 6;

    /**
     * Counts getInstance calls against close and closeDatabase calls. The connection is only
     * closed when the count falls back to zero, so each getInstance needs exactly one matching
     * close.
     */
    private static AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Set from the constructor as well, so that onUpgrade can clear it and have getInstance build
     * a new helper.
     */
    private static DBhelper instance;

    private Context mcontxt;

    /**
     * One connection shared by every create and insert method. Each of them reopens it through
     * openOrCreateDatabase when it is null or closed.
     */
    private static SQLiteDatabase db;

    public static final String DB_PATH = "/databases/";

    /**
     * Used both as the helper's database name and as a File path in openOrCreateDatabase and
     * deleteDatabaseFile. Those existence checks only agree with the helper while this names the
     * same file.
     */
    public static String DATABASE_NAME = DatabaseContent.APP_PRIVATE_DIRECTORY + "CTPEXTRAMARK.db";

    public static final String TABLE_ALL_STUDENT_INFORMATION = "All_Student_Information";

    public static final String TABLE_STUDENT_OF_CLASS = "All_Student_Of_Class";

    public static final String TABLE_TEACHER_LECTURE_INFORMATION = "Teacher_Lecture_Information";

    public static final String TABLE_MARK_CLASS_ATTNDANCE = "table_mark_class_attendance";

    public final String TABLE_EXAMINATION_LIST = "Table_Examination_List";

    public final String TABLE_SUBJECT_ICON_LIST = "Table_subject_icon_List";

    private String NETWORK_LOG = "NetworkLog.txt";

    /**
     * Private so that instances come from getInstance. The database name and SCHEMA_VERSION are
     * fixed here, and the static instance points at the newest helper.
     */
    private DBhelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
        mcontxt = context;
        instance = this;
    }

    /**
     * Returns the shared helper and counts one more user of the connection. Returns null when no
     * helper exists yet and AppController.mInstance is null.
     */
    public static synchronized DBhelper getInstance() {
        if (instance == null && AppController.mInstance != null) {
            instance = new DBhelper(AppController.mInstance);
        }
        mOpenCounter.incrementAndGet();
        if (db == null || db.isOpen()) {
            try {
                // Opening the database here is what triggers onCreate or onUpgrade. Any failure is
                // swallowed, so a caller can receive a helper whose database did not open.
                instance.getWritableDatabase();
            } catch (Exception e) {

            }
        }
        return instance;
    }

    /**
     * Opens the shared connection if needed and returns it. If opening throws, it returns whatever
     * db already holds, which may be null.
     */
    private synchronized SQLiteDatabase openOrCreateDatabase() {
        try {
            if (instance == null) {
                // This call also adds one to mOpenCounter.
                instance = getInstance();
            }
            if (db == null || !db.isOpen()) {
                File dbObject = new File(DATABASE_NAME);

                // Check if database exists
                if (dbObject.exists()) {
                    // An existing file is opened directly by its path, bypassing the helper.
                    // Neither onCreate nor onUpgrade runs on this path, so tables are only created
                    // when the file is missing.
                    db = SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                } else {
                    // Only a missing file goes through the helper, which creates the file and runs
                    // onCreate.
                    db = instance.getWritableDatabase();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("create", getClass().getName() + "=====on create call");
        // The create methods only open a connection when db is null or closed. Pointing db at the
        // database being created lets them use it instead of reopening through the helper, which
        // SQLiteOpenHelper rejects while it is still creating that database.
        this.db = db;
        // create homework tables
        createStudentHomework_Table();
        createTeacherHomeWork_Table("Teacher_Home_Work");
        createFTP_Table_Homework();
        createFTP_Table_Notes();
        createOffLineDeleteNotesHistory();
        // creating table for teacher notes
        createTeacherNotes_Table("Teacher_Notes");
        createTeacherNotes_Table("Teacher_Notes_Search");
        createTable();
        createConfigurationSetting_Table();
        createTableClassStudentDetail();
        // share list tables
        createStudentSharelistNotesTable();
        createStudentSharelistNotesTableForTeacher();
        createTeacherSharelistNotesTable();
        // create table for log event
        createLogEventTable();
        createTnCStatusTable();
        createTableGroupDetail();
        createAllSchoolTeacherTable();
        createAllSchoolStudentTable();
        createTableDailyDiary("Daily_Diary");
        createTableDailyDiary("daily_diary_search");
        createFTP_Table_Daily(); // diary
        createFTP_Broken_Downloads();
        createStudentGroupDetailHistory("Student_Group_Detail_History");
        createNonGroupOfflineStudentDetail();
        createRemoveStudentTable();
        createUserProfileTable();
        createStudentAttendanceTable();
        createAboutTablet();
        createApplicationInfo();
        createPeriodAttendanceData();
        createTeacherPollTable();
        createOfflineAttendanceData();
        createClassAttendanceData();
        createExaminationListTable();
        createSubjectIconListTable();
        createnoticesAndcircularTable();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            Log.d("upgrade call===", "upgrade call===" + oldVersion + "---to====" + newVersion);
            // Any version increase removes the old file and its rollback journal, then reruns
            // onCreate on a newly opened database. Nothing from the old tables is copied across.
            if (oldVersion < newVersion) {
                String path = db.getPath();
                File file = new File(path);
                if (file != null && file.exists()) {
                    file.delete();
                }
                File journalFile = new File(path + "-journal");
                if (journalFile != null && journalFile.exists()) {
                    journalFile.delete();
                }
                // Cleared so that getInstance builds a new helper. That call also adds one to
                // mOpenCounter.
                instance = null;
                this.db = getInstance().openOrCreateDatabase();
                onCreate(db);
            }
        } catch (Exception ex) {
            // Failures are printed and swallowed, so the tables stay in whatever state they had
            // reached.
            ex.printStackTrace();
        }
    }
    /**
     * Tables whose rows are deleted by deleteAllTables.
     */
    private String[] tableArrayNeedToDelete = {"Student_Homework",
            "Teacher_Home_Work", "FTP_FILE_DETAIL_HOMEWORK",
            "FTP_FILE_DETAIL_NOTES", "Teacher_Notes",
            "Teacher_Notes_Search", "Teacher_Lecture_Information",
            "All_Student_Information", "student_share_list",
            "student_share_list_teacher", "teacher_share_list",
            "event_log", "Term_And_Condition_Status",
            "Table_Group_Detail", "Table_SELECTED_Group_Detail",
            "all_school_teacher_detail", "all_school_student_detail",
            "Daily_Diary", "daily_diary_search",
            "FTP_FILE_DETAIL_DAILY_DIARY",
            "FTP_FILE_BROKEN_DOWNLOADS",
            "Student_Group_Detail_History", "Offline_Nongroup_Member",
            "User_Profile", "student_attendance_record",
            "table_period_attendance", "table_class_attendance",
            "student_attendance_record", "teacher_homework_remark_details",
            "table_mark_class_attendance", TABLE_EXAMINATION_LIST, TABLE_SUBJECT_ICON_LIST,
            "deleted_items"};

    /**
     * Removes rows only; the tables and their columns stay. Only tables named in
     * tableArrayNeedToDelete are cleared, so table_teacher_poll_data and table_notices, for
     * example, keep their rows. Deleting rows does not reset AUTOINCREMENT counters, so new rows
     * are numbered after the highest id ever used.
     */
    public void deleteAllTables() {
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            // All statements share one try block. The first DELETE that throws, for example on a
            // table that does not exist, ends the loop, and the tables after it keep their rows.
            for (int i = 0; i < tableArrayNeedToDelete.length; i++) {
                String SQL_DELETE_STUDENT_TABLE = "Delete FROM " + tableArrayNeedToDelete[i];
                Log.e("delete", "delet table of previous user==" + SQL_DELETE_STUDENT_TABLE);
                db.execSQL(SQL_DELETE_STUDENT_TABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the database file of the previous user.
     */
    public void deleteDatabaseFile() {
        try {
            String currentDBPath = DATABASE_NAME;
            File dbName = new File(currentDBPath);
            if (dbName.exists()) {
                // Also removes the journal and other side files that SQLite keeps next to the
                // database. It neither closes db nor clears instance.
                SQLiteDatabase.deleteDatabase(dbName);
                Log.e("delete database", "deleting database of previous user");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the period attendance table.
     */

    public void createPeriodAttendanceData() {

        // CREATE TABLE IF NOT EXISTS makes this a no-op when the table already exists, so calling
        // it again keeps the rows. It also means a changed column list here does not alter a table
        // that already exists.
        try {

            // Every column here is VARCHAR and therefore has text affinity. Counts such as
            // student_count compare as text, so '10' sorts before '9'.
            String CREATE_TABLE_WALL_DETAIL = "CREATE TABLE IF NOT EXISTS table_period_attendance("
                    + "auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "attendence_master_id VARCHAR,"
                    + "class_id VARCHAR,"
                    + "class_name VARCHAR,"
                    + "section_id VARCHAR,"
                    + "section_name VARCHAR,"
                    + "subject_id VARCHAR,"
                    + "subject_name VARCHAR,"
                    + "student_count VARCHAR,"
                    + "attend VARCHAR,"
                    + "date VARCHAR,"
                    + "time VARCHAR" + ")";

            // openOrCreateDatabase stores the connection in db itself, so its return value is not
            // needed here.
            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_TABLE_WALL_DETAIL);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void createOfflineAttendanceData() {
        try {
            String CREATE_TABLE_WALL_DETAIL = "CREATE TABLE IF NOT EXISTS " + TABLE_MARK_CLASS_ATTNDANCE
                    + "("
                    + "auto_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "class_id"
                    + " VARCHAR,"
                    + "section_id"
                    + " VARCHAR,"
                    + "date"
                    + " VARCHAR,"
                    + "session_id"
                    + " VARCHAR,"
                    + "attendance_status"
                    + " VARCHAR,"
                    + "student_id"
                    + " VARCHAR,"
                    + "user_id"
                    + " VARCHAR,"
                    + "school_id"
                    + " VARCHAR,"
                    + "master_id"
                    + " VARCHAR,"
                    + "sync_status"
                    + " VARCHAR," + "teacher_id" + " VARCHAR" + ")";
            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_TABLE_WALL_DETAIL);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void createExaminationListTable() {

        try {
            String CREATE_WALL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_EXAMINATION_LIST
                    + "(" + "examination_auto_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "student_name"
                    + " VARCHAR,"
                    + "student_roll_number"
                    + " VARCHAR,"
                    + "student_user_id"
                    + " VARCHAR,"
                    + "student_exam_list"
                    + " VARCHAR,"
                    + "student_grade_list"
                    + " VARCHAR,"
                    + "student_assess_id_list"
                    + " VARCHAR,"
                    + "student_assess_type_id_list"
                    + " VARCHAR,"
                    + "cgpa_one"
                    + " VARCHAR,"
                    + "class_id"
                    + " VARCHAR,"
                    + "section_id"
                    + " VARCHAR,"
                    + "subject_id"
                    + " VARCHAR,"
                    + "session_id"
                    + " VARCHAR,"
                    + "cgpa_two"
                    + " VARCHAR" + ")";

            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_WALL_TABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void createSubjectIconListTable() {

        try {
            String CREATE_WALL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SUBJECT_ICON_LIST
                    + "("
                    + "subject_icon_auto_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "subject_id"
                    + " VARCHAR,"
                    + "subject_icon_path"
                    + " VARCHAR" + ")";

            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_WALL_TABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public void createClassAttendanceData() {
        try {
            String CREATE_TABLE_WALL_DETAIL = "CREATE TABLE IF NOT EXISTS table_class_attendance("
                    + "auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "class_id VARCHAR,"
                    + "class_name VARCHAR,"
                    + "section_id VARCHAR,"
                    + "section_name VARCHAR,"
                    + "student_count VARCHAR,"
                    + "present_student_count VARCHAR,"
                    + "attend VARCHAR,"
                    + "date VARCHAR" + ")";
            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_TABLE_WALL_DETAIL);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void createnoticesAndcircularTable() {

        try {
            String CREATE_WALL_TABLE = "CREATE TABLE IF NOT EXISTS table_notices("
                    + "auto_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id VARCHAR,"
                    + "title VARCHAR,"
                    + "file_name VARCHAR,"
                    + "file_path VARCHAR,"
                    + "start_date VARCHAR,"
                    + "end_date VARCHAR,"
                    + "description VARCHAR,"
                    + "created_date VARCHAR,"
                    + "read_status VARCHAR,"
                    + "status VARCHAR,"
                    + "fname VARCHAR,"
                    + "lname VARCHAR,"
                    + "is_important VARCHAR,"
                    + "type VARCHAR"
                    + ")";

            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_WALL_TABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates the teacher poll table.
     */
    private void createTeacherPollTable() {
        try {
            String CREATE_WALL_TABLE = "CREATE TABLE IF NOT EXISTS "
                    + "table_teacher_poll_data" + "("
                    + "auto_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," + "poll_title VARCHAR,"
                    + "poll_run_status VARCHAR,"
                    + "class_id VARCHAR,"
                    + "section_id VARCHAR,"
                    + "subject_id VARCHAR,"
                    + "student_id VARCHAR,"
                    + "teacher_id VARCHAR,"
                    + "poll_question VARCHAR,"
                    + "poll_answer_2 VARCHAR,"
                    + "poll_answer_3 VARCHAR,"
                    + "poll_answer_4 VARCHAR,"
                    + "correct_answer VARCHAR,"
                    + "poll_type VARCHAR,"
                    + "num_answers VARCHAR,"
                    + "poll_shared VARCHAR,"
                    + "poll_status VARCHAR,"
                    + "poll_duration VARCHAR,"
                    + "shared_date VARCHAR,"
                    + "tablet_poll_id VARCHAR,"
                    + "server_sync VARCHAR,"
                    + "poll_id VARCHAR,"
                    + "poll_answer_1_count VARCHAR,"
                    + "poll_answer_2_count VARCHAR,"
                    + "poll_answer_3_count VARCHAR,"
                    + "poll_answer_4_count VARCHAR,"
                    + "date_created VARCHAR,"
                    + "poll_shared_status VARCHAR,"
                    + "poll_shared_by VARCHAR,"
                    + "poll_shared_with VARCHAR,"
                    + "poll_posted_to VARCHAR,"
                    + "poll_class_name VARCHAR,"
                    + "poll_section_name VARCHAR,"
                    + "poll_subject_name VARCHAR,"
                    + "shared_type VARCHAR,"
                    + "posted_to_ids VARCHAR,"
                    + "posted_total_absent VARCHAR,"
                    + "posted_total_participants VARCHAR,"
                    + "posted_total_present VARCHAR,"
                    + "poll_answer_1 VARCHAR" + ")";
            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();
            }
            db.execSQL(CREATE_WALL_TABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Create table
     */
    public void createRecentAttachmentData() {
        String CREATE_TABLE_CHAT = "CREATE TABLE IF NOT EXISTS table_recent_attachment("
                + "auto_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "attachment_path VARCHAR,"
                + "attachment_name VARCHAR" + ")";
        try {
            if (db == null || !db.isOpen()) {
                openOrCreateDatabase();

            }
            db.execSQL(CREATE_TABLE_CHAT);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        if (db != null && db.isOpen()) {
            // Example: after two getInstance calls the count is 2. The first close takes it to 1
            // and leaves the connection open, and the second takes it to 0 and closes it. Nothing
            // is decremented while db is null or already closed.
            if (mOpenCounter.decrementAndGet() == 0) {
                // Closing database
                db.close();
                // super.close() also closes the helper's own reference, so the next
                // getWritableDatabase opens a new one.
                super.close();
            }
        }
    }

    /**
     * Uses the same counting as close but without super.close(). The insert methods release the
     * connection through this.
     */
    public synchronized void closeDatabase() {
        if (db != null && db.isOpen()) {
            if (mOpenCounter.decrementAndGet() == 0) {
                db.close();
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public Cursor getAll() {
        SQLiteDatabase db = openOrCreateDatabase();
        // rowid is aliased to _id because CursorAdapter requires a column with that name.
        return db.rawQuery("SELECT rowid _id, imageblob FROM Image", null);
    }

    /**
     * There is no try block here, unlike the creators that catch and print. A failing execSQL
     * propagates to the caller, and the same holds for the other creators written without try.
     */
    public void createLogEventTable() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "event_log" + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "event_id VARCHAR,"
                + "event_name VARCHAR," + "school_id VARCHAR,"
                + "start_time VARCHAR," + "end_time VARCHAR,"
                + "mode VARCHAR," + "user_id VARCHAR"
                + ")";

        if (db == null || !db.isOpen()) {
            openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableGroupDetail() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_Group_Detail" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "class_id VARCHAR,"
                + "chat_status VARCHAR," + "class_name VARCHAR,"
                + "group_id VARCHAR," + "group_name VARCHAR,"
                + "section_id VARCHAR," + "section_name VARCHAR,"
                + "status VARCHAR," + "student_count VARCHAR,"
                + "group_owner_type VARCHAR," + "group_owner_id VARCHAR,"
                + "group_owner_name VARCHAR," + "subject_id VARCHAR,"
                + "subject_name VARCHAR," + "server_sync VARCHAR,"
                + "member_ids VARCHAR," + "removed_member_ids VARCHAR,"
                + "member_roll_numbers VARCHAR," + "member_names VARCHAR,"
                + "last_updated VARCHAR," + "group_type VARCHAR,"
                + "group_tablet_id VARCHAR"
                + ")";

        if (db == null || !db.isOpen()) {
            openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    /**
     * Creates the table of students removed from groups.
     */

    public void createRemoveStudentTable() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_Remove_Student" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "group_id VARCHAR," + "student_id VARCHAR,"
                + "group_name VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    /**
     * Creates the About_Tablet table.
     */
    public void createAboutTablet() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "About_Tablet" + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "issue_date VARCHAR,"
                + "about_ctp VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createApplicationInfo() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Application_Info" + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "application_info VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableGroupNonMemberDetail() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_Group_Non_Member_Detail" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "class_id"
                + " VARCHAR," + "subject_id VARCHAR," + "section_id VARCHAR,"
                + "school_id VARCHAR," + "group_owner_type VARCHAR,"
                + "sync_serverVARCHAR," + "group_owner_id VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableSelectedGroupDetail() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_SELECTED_Group_Detail" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "student_id"
                + " VARCHAR," + "student_name VARCHAR," + "student_name VARCHAR,"
                + "roll_no VARCHAR," + "group_name VARCHAR,"
                + "group_id VARCHAR," + "last_updated_date VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableCreateNewGroup() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_Create_Group" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "member_ids"
                + " VARCHAR," + "group_name VARCHAR," + "group_owner_id VARCHAR,"
                + "group_owner_type VARCHAR," + "group_status VARCHAR,"
                + "school_id VARCHAR," + "class_id VARCHAR,"
                + "section_id VARCHAR," + "subject_id VARCHAR,"
                + "server_sync VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableGroupHistory() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_Group_History" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "group_name VARCHAR,"
                + "date_joined VARCHAR," + "date_exit VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableClassSectionGroupDetail() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "ClassSectionGroupDetail" + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "class_id VARCHAR,"
                + "class_name VARCHAR," + "section_id VARCHAR," + "section_name VARCHAR,"
                + "group_id VARCHAR," + "subject_id VARCHAR," + "subject_name VARCHAR,"
                + "group_type VARCHAR," + "group_status VARCHAR," + "group_name VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createUserProfileTable() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "User_Profile" + "("
                + "auto_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_name"
                + " VARCHAR,"
                + "employee_id"
                + " VARCHAR,"
                + "teacher_subject_assigned"
                + " VARCHAR,"
                + "destination"
                + " VARCHAR,"
                + "date_of_join"
                + " VARCHAR,"
                + "class_teacher"
                + " VARCHAR,"
                + "user_image"
                + " VARCHAR,"
                + "class_section_subject_assigned"
                + " VARCHAR,"
                + "blood_group"
                + " VARCHAR,"
                + "special_allergy"
                + " VARCHAR,"
                + "email_id"
                + " VARCHAR,"
                + "contact_number"
                + " VARCHAR,"
                + "additional_duties_assigned"
                + " VARCHAR,"
                + "leave_record"
                + " VARCHAR,"
                + "bank_account_number"
                + " VARCHAR,"
                + "current_password"
                + " VARCHAR,"
                + "admission_number"
                + " VARCHAR,"
                + "class_and_section"
                + " VARCHAR,"
                + "roll_number"
                + " VARCHAR,"
                + "father_name"
                + " VARCHAR,"
                + "father_number"
                + " VARCHAR,"
                + "mother_name"
                + " VARCHAR,"
                + "mother_number"
                + " VARCHAR,"
                + "house_name"
                + " VARCHAR"
                + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    /**
     * Inserts one row per list entry. Returns the row id of the last insert, -1 if that insert
     * failed, or 0 for a null or empty list. The connection is released through closeDatabase
     * before returning.
     */
    public long insertIntoSelectedGroupDetail_Table(
            ArrayList<GroupSelectedMetaData> selectedgroupArrayList) {
        long mLoginId = 0;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        try {
            if (selectedgroupArrayList != null) {
                if (selectedgroupArrayList.size() > 0) {
                    for (int i = 0; i < selectedgroupArrayList.size(); i++) {
                        GroupSelectedMetaData selectedGroupMetaData = new GroupSelectedMetaData();
                        selectedGroupMetaData = selectedgroupArrayList.get(i);
                        ContentValues value = new ContentValues();
                        value.put("student_id",
                                selectedGroupMetaData.getStudentId());
                        value.put("student_name",
                                selectedGroupMetaData.getfName());
                        value.put("student_name",
                                selectedGroupMetaData.getlNmae());
                        value.put("roll_no",
                                selectedGroupMetaData.getRollNo());
                        value.put("last_updated_date",
                                selectedGroupMetaData.getDate());
                        value.put("group_name",
                                selectedGroupMetaData.getGroupId());
                        value.put("group_id",
                                selectedGroupMetaData.getGroupId());
                        mLoginId = db.insert("Table_SELECTED_Group_Detail",
                                null, value);
                    }
                }

            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return mLoginId;

    }

    /**
     * Follows the same return rule as insertIntoSelectedGroupDetail_Table. Each entry first
     * deletes stored rows that have the same attendence_master_id, so saving a list again replaces
     * those rows instead of adding duplicates.
     */
    public long insertIntoPeriodAttendanceTable(
            ArrayList<TeacherAttendanceHistoryListMetadata> selectedgroupArrayList) {
        long mLoginId = 0;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        try {
            if (selectedgroupArrayList != null) {
                if (selectedgroupArrayList.size() > 0) {
                    for (int i = 0; i < selectedgroupArrayList.size(); i++) {
                        TeacherAttendanceHistoryListMetadata MetaData = new TeacherAttendanceHistoryListMetadata();
                        MetaData = selectedgroupArrayList.get(i);
                        ContentValues value = new ContentValues();
                        value.put("attendence_master_id",
                                MetaData.getAttendence_Master_ID());
                        value.put("class_id",
                                MetaData.getClass_ID());
                        value.put("class_name",
                                MetaData.getClass_Name());
                        value.put("date",
                                MetaData.getDate());
                        value.put("section_id",
                                MetaData.getSection_ID());
                        value.put("section_name",
                                MetaData.getSection_Name());
                        value.put("student_count",
                                MetaData.getStudentCount());
                        value.put("subject_id",
                                MetaData.getSubject_ID());
                        value.put("subject_name",
                                MetaData.getSubject_Name());
                        value.put("time",
                                MetaData.getTime());
                        // replace any earlier row of the same attendance master id
                        String SQL_DELETE_STUDENT_TABLE = "Delete FROM "
                                + "table_period_attendance" + " where attendence_master_id=?";
                        // The id is bound as a string parameter, so it is matched against the
                        // VARCHAR column by its text value.
                        db.execSQL(SQL_DELETE_STUDENT_TABLE,
                                new Object[]{String.valueOf(MetaData.getAttendence_Master_ID())});
                        mLoginId = db.insert(
                                "table_period_attendance", null,
                                value);
                    }
                }

            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return mLoginId;

    }

}
