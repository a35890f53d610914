package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;
import com.garronor.extramarks.ctp.examination.ExaminationListModel;
import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.ClassTeacherMetaData;
import com.garronor.extramarks.ctp.metadata.CreateGroupMetaData;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.metadata.ForgetPasswordQesAnsMetadata;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.LogEventDeatilMetaData;
import com.garronor.extramarks.ctp.metadata.NotesStudentShareListMetaData;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.StudentnotessubjectInfometadata;
import com.garronor.extramarks.ctp.metadata.TeacherAttendanceHistoryListMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherLectureInformation;
import com.garronor.extramarks.ctp.metadata.UploadfileMataData;
import com.garronor.extramarks.ctp.metadata.UserProfileMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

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
            // Each DELETE has its own try block. One that throws, for example on a table that does
            // not exist, is skipped, and the tables after it are still cleared.
            for (int i = 0; i < tableArrayNeedToDelete.length; i++) {
                String SQL_DELETE_STUDENT_TABLE = "Delete FROM " + tableArrayNeedToDelete[i];
                Log.e("delete", "delet table of previous user==" + SQL_DELETE_STUDENT_TABLE);
                try {
                    db.execSQL(SQL_DELETE_STUDENT_TABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
                + "sync_serverVARCHAR," + "group_owner_id VARCHAR,"
                + "student_id VARCHAR," + "student_name VARCHAR," + "roll_no VARCHAR" + ")";

        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        db.execSQL(SQL_CREATE_LOG_EVENT);
    }

    public void createTableSelectedGroupDetail() {
        String SQL_CREATE_LOG_EVENT = "CREATE TABLE IF NOT EXISTS " + "Table_SELECTED_Group_Detail" + "("
                + "group_auto_id INTEGER PRIMARY KEY AUTOINCREMENT," + "student_id"
                + " VARCHAR," + "student_name VARCHAR,"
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
            ArrayList<TeacherAttendanceHistoryListMetadata> attendanceHistoryList) {
        long mLoginId = 0;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();

        }
        try {
            if (attendanceHistoryList != null) {
                if (attendanceHistoryList.size() > 0) {
                    for (int i = 0; i < attendanceHistoryList.size(); i++) {
                        TeacherAttendanceHistoryListMetadata MetaData = new TeacherAttendanceHistoryListMetadata();
                        MetaData = attendanceHistoryList.get(i);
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

    // Reads and writes the app's local SQLite tables through one static handle. The insert methods
    // return the last insert's row id, and the read methods return lists built row by row from a
    // cursor.

    /**
     * Replaces each notice by id: any stored row with the same id is deleted, then the new one is
     * inserted. Returns the row id of the last insert, -1 if that insert failed, and 0 when the
     * list is null or empty.
     */
    public long insertIntoNoticesTable(
            ArrayList<NoticesMetaData> noticesList) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        long id = 0;
        if (noticesList != null) {
            try {
                if (noticesList.size() > 0) {


                    for (int i = 0; i < noticesList.size(); i++) {
                        NoticesMetaData MetaData = new NoticesMetaData();

                        MetaData = noticesList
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
                        MetaData = pollMetaData.get(i);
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
            ArrayList<ClassTeacherMetaData> classTeacherList) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        long id = 0;
        if (classTeacherList != null) {
            try {
                if (classTeacherList.size() > 0) {


                    for (int i = 0; i < classTeacherList.size(); i++) {
                        ClassTeacherMetaData MetaData = new ClassTeacherMetaData();

                        MetaData = classTeacherList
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

                        selectedGroupMetaData = selectedgroupArrayList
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

                        groupHistoryMetaData = grouphistoryArrayList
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

    /**
     * This method is used to create the Subject Table
     */

    public void createStudentSubjectInfoNotesTable() {
        try {
            // Any failure to open or to create the table is printed and swallowed, so callers get
            // no signal.
            String CREATE_TABLE_SUBJECT_INFO = "CREATE TABLE IF NOT EXISTS subject_info(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "subject_id VARCHAR," + "subject_type VARCHAR," +
                    "subject_code VARCHAR," +
                    "subject_name VARCHAR" +
                    ")";
            if (db == null || !db.isOpen())
                db = openOrCreateDatabase();
            db.execSQL(CREATE_TABLE_SUBJECT_INFO);
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }

    public void createTeacherHomeWork_Table(String tableName) {

        // tableName is spliced unquoted into the SQL, so it must be a plain SQL identifier. IF NOT
        // EXISTS makes a repeat call a no-op, and it never changes the columns of a table that
        // already exists. Exceptions from execSQL reach the caller here.
        String CREATE_TABLE_NOTES_TEACHER =
                "CREATE TABLE IF NOT EXISTS "
                        + tableName
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "master_ID" + " VARCHAR," //1
                        + "total_marks" + " VARCHAR," //2
                        + "title" + " VARCHAR," //3
                        + "class_id" + " VARCHAR," //4
                        + "section_id" + " VARCHAR," //5
                        + "latest_submission_date" + " VARCHAR," //6
                        + "Subject_id" + " VARCHAR," //7
                        + "Class_name" + " VARCHAR," //8
                        + "Section_name" + " VARCHAR," //9
                        + "Subject_name" + " VARCHAR," //10
                        + "group_name" + " VARCHAR," //11
                        + "group_id" + " VARCHAR," //12
                        + "added_date" + " VARCHAR," //13
                        + "added_date_time" + " VARCHAR," //14
                        + "target_date" + " VARCHAR," //15
                        + "content" + " VARCHAR," //16
                        + "attachment" + " VARCHAR," //17
                        + "status" + " VARCHAR," //18
                        + "tablet_homework_id" + " VARCHAR," //19
                        + "id_unique_hash" + " VARCHAR," //20
                        + "server_sync" + " VARCHAR," //21
                        + "submission_count" + " VARCHAR," //22
                        + "student_ids" + " VARCHAR" //23
                        + ")";

        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        db.execSQL(CREATE_TABLE_NOTES_TEACHER);
    }



    public void createTeacherHomeWorkRemark(String tableName) {
        try {
            // This table creation swallows every exception, including a bad tableName, so the
            // caller cannot tell whether the table exists afterwards.
            String CREATE_TABLE_NOTES_TEACHER =
                    "CREATE TABLE IF NOT EXISTS "
                            + tableName
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "master_ID" + " VARCHAR," //1
                            + "total_marks" + " VARCHAR," //2
                            + "teacher_content" + " VARCHAR," //3
                            + "title" + " VARCHAR," //4
                            + "class_id" + " VARCHAR," //5
                            + "section_id" + " VARCHAR," //6
                            + "TECAHER_REVIEW_FROM" + " VARCHAR," //7
                            + "TECAHER_REVIEW_TO" + " VARCHAR," //8
                            + "Subject_id" + " VARCHAR," //9
                            + "Class_name" + " VARCHAR," //10
                            + "Section_name" + " VARCHAR," //11
                            + "Subject_name" + " VARCHAR," //12
                            + "group_name" + " VARCHAR," //13
                            + "group_id" + " VARCHAR," //14
                            + "added_date" + " VARCHAR," //15
                            + "target_date" + " VARCHAR," //16
                            + "content" + " VARCHAR," //17
                            + "attachment" + " VARCHAR," //18
                            + "reply_attachment" + " VARCHAR," //19
                            + "remark_attachment" + " VARCHAR," //20
                            + "status" + " VARCHAR," //21
                            + "Feedback_status" + " VARCHAR," //22
                            + "submitted_date" + " VARCHAR," //23
                            + "feedback_date" + " VARCHAR," //24
                            + "feedback_marks" + " VARCHAR," //25
                            + "feed_back" + " VARCHAR," //26
                            + "draft_status" + " VARCHAR," //27
                            + "id_unique_hash" + " VARCHAR," //28
                            + "server_sync" + " VARCHAR," //29
                            + "Student_ID" + " VARCHAR," //30
                            + "teacher_view" + " VARCHAR," //31
                            + "submission_count" + " VARCHAR" //32
                            + ")";

            if (db == null || !db.isOpen())
                db = openOrCreateDatabase();
            db.execSQL(CREATE_TABLE_NOTES_TEACHER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void createTeacherHomeworkDetail_Table() {

        String CREATE_TABLE_NOTES_TEACHERHOMEWORK = "CREATE TABLE IF NOT EXISTS Teacher_Homework_Detail("
                + "teacher_homework_detail_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Submitted_Date" + " VARCHAR," //1
                + "student_class_section" + " VARCHAR," //2
                + "Assignment_id" + " VARCHAR," //3
                + "target_date" + " VARCHAR," //4
                + "remark_date" + " VARCHAR," //5
                + "added_date" + " VARCHAR," //6
                + "assign_master_id" + " VARCHAR," //7
                + "Roll_No" + " VARCHAR," //8
                + "UserName" + " VARCHAR," //9
                + "student_status" + " VARCHAR," //10
                + "group_name" + " VARCHAR," //11
                + "student_group_name" + " VARCHAR," //12
                + "Feedback" + " VARCHAR," //13
                + "Feedback_status" + " VARCHAR," //14
                + "Student_ID" + " VARCHAR," //15
                + "Subject_ID" + " VARCHAR," //16
                + "subject_name" + " VARCHAR," //17
                + "class_id" + " VARCHAR," //18
                + "section_id" + " VARCHAR," //19
                + "mark" + " VARCHAR," //20
                + "total_marks" + " VARCHAR," //21
                + "mark_status" + " VARCHAR," //22
                + "remark_status" + " VARCHAR," //23
                + "teacher_content" + " VARCHAR," //24
                + "Content_Detail" + " VARCHAR," //25
                + "teacher_attachment" + " VARCHAR," //26
                + "remark_attachment" + " VARCHAR," //27
                + "Attachment_Detail" + " VARCHAR," //28
                + "Sync" + " VARCHAR" //29
                + ")";
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(CREATE_TABLE_NOTES_TEACHERHOMEWORK);
    }


    /**
     * This method is used to create the HomeWork Table
     */
    public void createStudentHomework_Table() {

        String CREATE_TABLE_NOTES_HOMEWORK = "CREATE TABLE IF NOT EXISTS Student_Homework("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "assignment_master_id" + " INTEGER ," //1
                + "assignment_title" + " VARCHAR," //2
                + "class_id" + " VARCHAR," //3
                + "section_id" + " VARCHAR," //4
                + "content" + " VARCHAR," //5
                + "content_teacher" + " VARCHAR," //6
                + "subject_id" + " VARCHAR," //7
                + "subject_name" + " VARCHAR," //8
                + "submitted" + " VARCHAR," //9
                + "attachments" + " VARCHAR," //10
                + "reply_attachment" + " VARCHAR," //11
                + "loacl_attachment" + " VARCHAR," //12
                + "added_date" + " VARCHAR," //13
                + "target_date" + " VARCHAR," //14
                + "submitted_date" + " VARCHAR," //15
                + "recieved" + " VARCHAR," //16
                + "assigned_by" + " VARCHAR," //17
                + "id_unique_hash" + " VARCHAR," //18
                + "total_marks" + " VARCHAR," //19
                + "date_time" + " VARCHAR," //20
                + "group_name" + " VARCHAR," //21
                + "status" + " VARCHAR," //22
                + "draft_status" + " VARCHAR," //23
                + "remark" + " VARCHAR," //24
                + "marks" + " VARCHAR," //25
                + "Main_Homeworl_id" + " VARCHAR," //26
                + "sync" + " VARCHAR" //27
                + ")";
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(CREATE_TABLE_NOTES_HOMEWORK);
    }

    /**
     * This method is used to create a Notes Table with the given table name
     */

    public void createTeacherNotes_Table(String tableName) {

        // tableName goes into the SQL unquoted and must be a plain identifier. Existing tables
        // keep their current columns.
        String CREATE_TABLE_NOTES_TEACHER =
                "CREATE TABLE IF NOT EXISTS "
                        + tableName + "("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "notes_id" + " INTEGER," //1
                        + "class_id" + " VARCHAR," //2
                        + "tablet_notes_id" + " VARCHAR," //3
                        + "class_name" + " VARCHAR," //4
                        + "section_id" + " VARCHAR," //5
                        + "section_name" + " VARCHAR," //6
                        + "subject_id" + " VARCHAR," //7
                        + "subject_name" + " VARCHAR," //8
                        + "teacher_id" + " VARCHAR," //9
                        + "notes_title" + " VARCHAR," //10
                        + "notes_text" + " VARCHAR," //11
                        + "shared_by" + " VARCHAR," //12
                        + "shared_type" + " VARCHAR," //13
                        + "shared_id" + " VARCHAR," //14
                        + "shared_name" + " VARCHAR," //15
                        + "notes_freehand" + " VARCHAR," //16
                        + "notes_author" + " VARCHAR," //17
                        + "notes_date_created" + " VARCHAR," //18
                        + "notes_time_created" + " VARCHAR," //19
                        + "attachments" + " VARCHAR," //20
                        + "id_unique_hash" + " VARCHAR," //21
                        + "status" + " VARCHAR," //22
                        + "notes_sync" + " VARCHAR," //23
                        + "subject_icon" + " VARCHAR," //24
                        + "delete_or_not" + " VARCHAR" //25
                        + ")";
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        db.execSQL(CREATE_TABLE_NOTES_TEACHER);
    }

    /**
     * This method is used for creating the all school teacher list table
     */
    public void createAllSchoolTeacherTable() {

        String create_all_school_teacher_table = "CREATE TABLE IF NOT EXISTS all_school_teacher_detail("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "teacher_id" + " VARCHER,"
                + "teacher_user_id" + " VARCHAR,"
                + "teacher_user_type" + " VARCHAR,"
                + "teacher_name" + " VARCHAR"
                + ")";

        // Only the open step is guarded here. A failure in execSQL still reaches the caller.
        if (db == null || !db.isOpen()) {
            try {
                db = openOrCreateDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        db.execSQL(create_all_school_teacher_table);

    }


    public void createAllSchoolStudentTable() {

        String create_all_school_student_table = "CREATE TABLE IF NOT EXISTS all_school_student_detail("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "student_id" + " VARCHER,"
                + "student_user_id" + " VARCHER,"
                + "student_name" + " VARCHAR,"
                + "student_class_id" + " VARCHER,"
                + "student_section_id" + " VARCHAR"
                + ")";
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(create_all_school_student_table);

    }

    /**
     * This method is used for creating student attendence table
     */
    public void createStudentAttendanceTable() {

        String create_student_attendance_table = "CREATE TABLE IF NOT EXISTS student_attendance_record("
                + "auto_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id" + " VARCHAR,"
                + "student_id" + " VARCHAR,"
                + "class_id" + " VARCHAR,"
                + "class_name" + " VARCHAR,"
                + "section_id" + " VARCHAR,"
                + "section_name" + " VARCHAR,"
                + "subject_id" + " VARCHAR,"
                + "subject_name" + " VARCHAR,"
                + "date" + " VARCHAR,"
                + "time" + " VARCHAR,"
                + "class_attend_status" + " VARCHAR,"
                + "status" + " VARCHAR"
                + ")";


        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        db.execSQL(create_student_attendance_table);

    }



    /**
     * This method is used to insert Question values to Table
     *
     */
    public long insert_Into_FORGOTPASSWORD_Table(ArrayList<ForgetPasswordQesAnsMetadata> responce, String current_pass) {
        ContentValues value;
        try {
            if (db == null || !db.isOpen())
                db = openOrCreateDatabase();

            try {
                // Every call replaces the saved questions. If the delete fails, the error is only
                // printed and the new rows are added next to the old ones.
                String query = "Delete FROM forgot_password";
                db.execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null list throws here and lands in the outer catch, so nothing is inserted. Every
            // row gets "0" in _confirmpassword and server_sync, whatever was stored before.
            for (int i = 0; i < responce.size(); i++) {
                value = new ContentValues();
                value.put("_oldpassword", current_pass);
                value.put("_question_id", responce.get(i).getQuestion_ID());
                value.put("_question", responce.get(i).getQuestion());
                value.put("_answer", responce.get(i).getAnswer());
                value.put("_confirmpassword", "0");
                value.put("server_sync", "0");
                db.insert("forgot_password", null, value);
            }
        } catch (Exception e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        // Always returns 0L, whether rows were inserted or not, so the result tells the caller
        // nothing.
        return 0L;

    }


    /**
     * This method is used to insert values to deleted items table
     *
     */
    public long insert_Into_deleted_items_Table(String id, String type) {
        ContentValues value;
        try {
            if (db == null || !db.isOpen())
                db = openOrCreateDatabase();
                value = new ContentValues();
                value.put("item_id", id);
                value.put("item_type", type);
                db.insert("deleted_items", null, value);
        } catch (Exception e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        // Always returns 0L; callers cannot use the return value to detect a failed insert.
        return 0L;

    }


    /**
     * This Method is used to fetch Question
     *
     */
    public ArrayList<String> fetch_From_FORGOTPASSWORD_Table(String sQText) {
        ArrayList<String> result_Map = new ArrayList<String>();
        try {
            if (db == null || !db.isOpen())
                db = openOrCreateDatabase();
            String sql_Query = "Select _question FROM forgot_password";
            Cursor cur = db.rawQuery(sql_Query, null);
            // An empty table gives a one-element list holding sQText, so callers always get at
            // least one entry; the catch below also appends sQText, even after partial reads.
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String question = cur.getString(0);
                    // replaceAll treats "null" as a pattern and removes it wherever it appears in
                    // the text, not just when it is the whole value; "null" alone becomes "". A
                    // NULL column makes getString return null, which throws here; the catch then
                    // appends sQText after any questions already read.
                    question = question.replaceAll("null", "");
                    result_Map.add(question);
                }
            } else {
                result_Map.add(sQText);
            }
            cur.close();
        } catch (Exception e) {
            result_Map.add(sQText);
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return result_Map;
    }




    /**
     * This method is used to read student notes id.
     *
     */
    public String readstudentsnotesId() {
        // Returns "1" when Student_Notes has no rows. Otherwise it returns the notes_id of the
        // last row the cursor visits. Without ORDER BY, SQLite decides which row that is.
        int notes_id = 1;
        String raw_query = "select notes_id from Student_Notes";
        // Unlike the other methods, this uses the shared handle as it stands, so the caller must
        // make sure it is already open.
        Cursor cursor = db.rawQuery(raw_query, null);
        while (cursor.moveToNext()) {
            notes_id = cursor.getInt(cursor.getColumnIndex("notes_id"));
        }
        cursor.close();
        return String.valueOf(notes_id);
    }


    /**
     * This method INSERT_INTO Student Share List NOTES
     *
     */
    public long insertIntoStudentSharelistnotes_Table(ArrayList<NotesStudentShareListMetaData> student_share_list) {
        long insert_id = 0;

        ContentValues value;
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The table is emptied before the new list goes in, so it holds only the latest list.
            // A null or empty list still clears it. If the delete fails, the error is only printed
            // and the inserts go ahead alongside the old rows.
            String query = "delete from student_share_list";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (student_share_list != null && student_share_list.size() > 0) {

                for (int i = 0; i < student_share_list.size(); i++) {
                    value = new ContentValues();
                    value.put("student_id", student_share_list.get(i).getStudent_id());
                    value.put("roll_no", student_share_list.get(i).getRoll_no());
                    value.put("fname", student_share_list.get(i).getStudent_fname());
                    value.put("lname", student_share_list.get(i).getStudent_lname());
                    value.put("student_check", student_share_list.get(i).getStudent_check());
                    value.put("student_sync", student_share_list.get(i).getStudent_sync());
                    // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                    // throwing, so the loop goes on. The result is the row id of the last insert
                    // only: 0 for a null or empty list, or -1 if that last row failed.
                    insert_id = db.insert("student_share_list", null, value);
                }
            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return insert_id;
    }


    /**
     * This method is used to insert Examination List
     *
     */

    public long insertIntoExaminationListTable(ArrayList<ExaminationListModel> examination_data) {
        long insert_id = 0;
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String query = "delete from Table_Examination_List";
            db.execSQL(query);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (examination_data != null && examination_data.size() > 0) {
                ContentValues value;
                // A new Gson is built for each row; the four JSON columns for a row are all
                // written by that one instance.
                for (int i = 0; i < examination_data.size(); i++) {
                    value = new ContentValues();
                    Gson gson = new Gson();
                    value.put("student_name", examination_data.get(i).getStudent_name());
                    value.put("student_roll_number", examination_data.get(i).getStudent_roll_number());
                    value.put("class_id", examination_data.get(i).getExamination_class_id());
                    value.put("section_id", examination_data.get(i).getExamination_section_id());
                    value.put("session_id", examination_data.get(i).getExamination_session_id());
                    value.put("subject_id", examination_data.get(i).getExamination_subject_id());
                    value.put("student_user_id", examination_data.get(i).getStudent_user_id());
                    value.put("cgpa_one", examination_data.get(i).getCgpa_1());
                    value.put("cgpa_two", examination_data.get(i).getCgpa_2());
                    // The list fields are stored as Gson JSON text, so readers must parse them
                    // back with Gson into the same types. Gson writes a null value as the text
                    // "null", not as SQL NULL.
                    value.put("student_exam_list", gson.toJson(examination_data.get(i).getExamsName()));
                    // Logs each row's grades as JSON under the tag "grades====".
                    Log.d("grades====", gson.toJson(examination_data.get(i).getGrades()));
                    value.put("student_grade_list", gson.toJson(examination_data.get(i).getGrades()));
                    value.put("student_assess_id_list", gson.toJson(examination_data.get(i).getAssessIdList()));
                    value.put("student_assess_type_id_list", gson.toJson(examination_data.get(i).getAssessTypeIdList()));
                    insert_id = db.insert("Table_Examination_List", null, value);
                }
            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return insert_id;
    }


    /**
     * This method INSERT_INTO Student Share List NOTES for Teacher Role
     *
     */
    public long insertIntoStudentSharelistnotes_TableForTeacher(ArrayList<NotesStudentShareListMetaData> student_Teacher_Share_List) {
        // Returns the row id of the last insert, 0 when the list is null or empty, or -1 if that
        // last insert failed.
        long insert_id = 0;

        ContentValues value;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        try {
            String query = "delete from student_share_list_teacher";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (student_Teacher_Share_List != null && student_Teacher_Share_List.size() > 0) {

                for (int i = 0; i < student_Teacher_Share_List.size(); i++) {
                    NotesStudentShareListMetaData notessharemetadat = new NotesStudentShareListMetaData();
                    notessharemetadat = student_Teacher_Share_List.get(i);
                    value = new ContentValues();
                    // Only the teacher fields are stored for each entry. The student fields of the
                    // same metadata type are not written to this table.
                    value.put("teacher_id", notessharemetadat.getTeacher_id());
                    value.put("initial_name", notessharemetadat.getTeacher_initial_name());
                    value.put("teacher_fname", notessharemetadat.getTeacher_fname());
                    value.put("teacher_lname", notessharemetadat.getTeacher_lname());
                    insert_id = db.insert("student_share_list_teacher", null, value);
                }
            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return insert_id;
    }


    /**
     * This method is used to fetch data from Student Notes Share list Table
     *
     */
    public ArrayList<NotesStudentShareListMetaData> fetchStudentShareListNotesTable() {
        ArrayList<NotesStudentShareListMetaData> result_List = new ArrayList<>();
        String query;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        try {
            query = "Select * FROM student_share_list";
            Cursor cur = fetchData(query);
            NotesStudentShareListMetaData metaData;
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    // The try is per row, so a row that fails to map is skipped and the remaining
                    // rows are still read.
                    try {
                        metaData = new NotesStudentShareListMetaData();
                        // Only the id, roll number and names are read back. student_check and
                        // student_sync are written on insert but never read into the result.
                        metaData.setStudent_id(cur.getString(cur.getColumnIndex("student_id")));
                        metaData.setRoll_no(cur.getString(cur.getColumnIndex("roll_no")));
                        metaData.setStudent_fname(cur.getString(cur.getColumnIndex("fname")));
                        metaData.setStudent_lname(cur.getString(cur.getColumnIndex("lname")));
                        result_List.add(metaData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            cur.close();
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return result_List;
    }

    /**
     * This method is used to fetch data from Student Notes Share list Table for teacher
     *
     */

    public ArrayList<NotesStudentShareListMetaData> fetchStudentShareListNotesTableForTeacher() {
        ArrayList<NotesStudentShareListMetaData> result_List = new ArrayList<>();
        String query;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        try {
            query = "Select * FROM student_share_list_teacher";
            Cursor cur = fetchData(query);
            NotesStudentShareListMetaData metaData;
            // getColumnCount counts columns, not rows. When the table is empty the loop simply
            // doesn't run, and an empty list is returned.
            if (cur != null && cur.getColumnCount() > 0) {

                while (cur.moveToNext()) {
                    try {
                        metaData = new NotesStudentShareListMetaData();
                        metaData.setTeacher_id(cur.getString(cur.getColumnIndex("teacher_id")));
                        metaData.setTeacher_initial_name(cur.getString(cur.getColumnIndex("initial_name")));
                        metaData.setTeacher_fname(cur.getString(cur.getColumnIndex("teacher_fname")));
                        metaData.setTeacher_lname(cur.getString(cur.getColumnIndex("teacher_lname")));
                        // Columns are read here by position, so the output depends on the column
                        // order of student_share_list_teacher.
                        System.out.println("Notes:: name is:::" + cur.getString(0) + cur.getString(1) + cur.getString(2));
                        result_List.add(metaData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            cur.close();
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return result_List;
    }

    /**
     * This method INSERT_INTO Teacher Share List NOTES
     *
     */

    public long insertIntoTeachertSharelistnotes_Table(ArrayList<NotesStudentShareListMetaData> teacher_share_list) {
        long insert_id = 0;

        ContentValues value;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        try {
            String query = "delete from teacher_share_list";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (teacher_share_list
                    != null && teacher_share_list
                    .size() > 0) {

                for (int i = 0; i < teacher_share_list
                        .size(); i++) {
                    value = new ContentValues();
                    value.put("student_id", teacher_share_list.get(i).getStudent_id());
                    value.put("roll_no", teacher_share_list.get(i).getRoll_no());
                    value.put("fname", teacher_share_list.get(i).getStudent_fname());
                    value.put("lname", teacher_share_list.get(i).getStudent_lname());
                    insert_id = db.insert("teacher_share_list", null, value);
                }
            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return insert_id;

    }

    /**
     * This method is used to fetch data from Teacher Share List NOTES
     *
     */
    public ArrayList<NotesStudentShareListMetaData> fetchTeachertSharelistnotes_Table() {
        ArrayList<NotesStudentShareListMetaData> result_List = new ArrayList<>();
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            String query = "Select * FROM teacher_share_list";
            Cursor cur = fetchData(query);
            NotesStudentShareListMetaData metaData;
            if (cur != null) {
                // This loop has no per-row catch, so one failing row stops the read. The method
                // then returns only the rows mapped before it.
                while (cur.moveToNext()) {
                    metaData = new NotesStudentShareListMetaData();
                    metaData.setStudent_id(cur.getString(cur.getColumnIndex("student_id")));
                    metaData.setRoll_no(cur.getString(cur.getColumnIndex("roll_no")));
                    metaData.setStudent_fname(cur.getString(cur.getColumnIndex("fname")));
                    metaData.setStudent_lname(cur.getString(cur.getColumnIndex("lname")));
                    result_List.add(metaData);
                }
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        return result_List;
    }

    /**
     * This method is used to insert Student Note to local Table
     *
     */
    public long insertIntoStudentNotes_Table(ArrayList<GetNotesMetadata> notes_datail_info) {
        long insert_id = 0;

        ContentValues value;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        // Rows are appended without clearing Student_Notes first, unlike the share-list methods,
        // so the same notes inserted twice give duplicate rows.
        try {
            if (notes_datail_info != null) {


                if (notes_datail_info.size() > 0) {
                    for (int i = 0; i < notes_datail_info.size(); i++) {
                        value = new ContentValues();
                        value.put("notes_id", notes_datail_info.get(i).getNotes_id());
                        value.put("class_id", notes_datail_info.get(i).getClass_id());
                        value.put("section_id", notes_datail_info.get(i).getSection_id());
                        value.put("subject_id", notes_datail_info.get(i).getSubject_id());
                        value.put("subject_name", notes_datail_info.get(i).getSubject_name());
                        value.put("class_name", notes_datail_info.get(i).getClass_name());
                        value.put("section_name", notes_datail_info.get(i).getSection_name());
                        value.put("student_id", notes_datail_info.get(i).getStudent_id());
                        value.put("notes_title", notes_datail_info.get(i).getNotes_title());
                        value.put("notes_text", notes_datail_info.get(i).getNotes_text());
                        value.put("notes_freehand", notes_datail_info.get(i).getNotes_freehand());
                        value.put("notes_author", notes_datail_info.get(i).getNotes_author());
                        value.put("notes_date_created", notes_datail_info.get(i).getNotes_date_created());
                        value.put("status", notes_datail_info.get(i).getStatus());
                        // The notes_sync column takes the value from getNotes_sync_server.
                        value.put("notes_sync", notes_datail_info.get(i).getNotes_sync_server());
                        value.put("attachments", notes_datail_info.get(i).getAttachments());
                        insert_id = db.insert("Student_Notes", null, value);

                    }
                }
            }
        } catch (SQLException e) {
            closeDatabase();
            e.printStackTrace();
        }
        closeDatabase();
        return insert_id;

    }

    /**
     * This method is used to Insert Remove Student Details
     *
     */

    public long insertIntoRemoveStudentTable(String studentID, String groupID) {
        long insert_id = 0;

        ContentValues value;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        try {
            value = new ContentValues();
            value.put("student_id", studentID);
            value.put("group_id", groupID);
            System.out.println("values=remove student==" + value);
            // Appends one row per call with no duplicate check. Returns the new row id, or -1 if
            // the insert failed.
            insert_id = db.insert("Table_Remove_Student", null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        return insert_id;
    }

	// Inserts a group row, or updates the row with the same tablet group id
	public long insertIntoGroupDetail_Table(GroupMetaData data,
			String insertOrUpdate) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		long result = 0;
		try {
			if (data != null) {
				ContentValues values = new ContentValues();

				values.put("class_id", data.getGroupClassId());
				values.put("class_name", data.getGroupClassName());
				values.put("group_id", data.getGroupId());
				values.put("group_name", data.getGroupuName());
				values.put("section_id", data.getGroupSectionId());
				values.put("section_name",
						data.getGroupSectionName());
				values.put("status", data.getGroupStatus());
				values.put("group_owner_type", data.getOwnerType());
				values.put("group_owner_id", data.getOwnerId());
				values.put("group_owner_name", data.getOwner_name());
				values.put("student_count",
						data.getGroupStudentCount());
				values.put("subject_id", data.getGroupSubjectId());
				values.put("subject_name",
						data.getGroupSubjectName());
				values.put("last_updated",
						data.getGroupUpdatedDate());
				values.put("server_sync", data.getGroupServerSync());
				values.put("member_ids", data.getGroupMemberIds());
				values.put("removed_member_ids",
						data.getGroupRemovedMemberIds());
				values.put("member_names", data.getMember_names());
				values.put("member_roll_numbers",
						data.getGroupMemberRollNumbers());
				values.put("group_tablet_id",
						data.getTablet_group_id());
				values.put("group_type",
						data.getGroupType());

				values.put("chat_status",
						data.getChat_status());

				// Only "insert" or "update", case ignored, writes anything; any other value leaves
				// result at 0, and a null value throws.
				if (insertOrUpdate
						.equalsIgnoreCase("insert")) {
					// insert returns the new row id, or -1 when the row could not be written.
					result = db.insert("Table_Group_Detail", null,
							values);
				} else if (insertOrUpdate
						.equalsIgnoreCase("update")) {
					// This returns the number of rows changed, so result means a row count here
					// but a row id on insert. When no row has this group_tablet_id, nothing is
					// written and 0 is returned.
					result = db
							.update("Table_Group_Detail",
									values,
									"group_tablet_id=?",
									new String[] { String.valueOf(data.getTablet_group_id()) });
				}

				System.out.println("group:: effected row::" + result);

			}
		} catch (SQLException e) {
			closeDatabase();
			e.printStackTrace();
		}

		closeDatabase();
		return result;
	}

	// Deletes all rows of the student notes table
	public void deletStudentNotes_Table(int id) {
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			// A null where clause removes every row.
			db.delete("Student_Notes", null, null);
			closeDatabase();
		} catch (Exception ex) {

		}
	}

	// Inserts the given student notes; returns the row id of the last insert
	public long updaterowStudentNotes_Table(
			ArrayList<GetNotesMetadata> notes_datail_info) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		// The result stays 0 for a null or empty list. Otherwise it is the id of the last insert
		// only, -1 if that one failed; earlier failures are not reported.
		long rowNumber = 0;
		try {
			if (notes_datail_info != null) {
				if (notes_datail_info.size() > 0) {

					ContentValues values = null;

					// Each note gets fresh ContentValues, so no column carries over from the
					// previous note.
					for (int i = 0; i < notes_datail_info.size(); i++) {

						values = new ContentValues();
						values.put("notes_id",
								notes_datail_info.get(i).getNotes_id());
						values.put("class_id",
								notes_datail_info.get(i).getClass_id());
						values.put("section_id",
								notes_datail_info.get(i).getSection_id());
						values.put("subject_id",
								notes_datail_info.get(i).getSubject_id());
						values.put("subject_name",
								notes_datail_info.get(i).getSubject_name());
						values.put("class_name",
								notes_datail_info.get(i).getClass_name());
						values.put("section_name",
								notes_datail_info.get(i).getSection_name());
						values.put("student_id",
								notes_datail_info.get(i).getStudent_id());
						values.put("notes_title",
								notes_datail_info.get(i).getNotes_title());
						values.put("notes_text",
								notes_datail_info.get(i).getNotes_text());
						values.put("notes_freehand",
								notes_datail_info.get(i).getNotes_freehand());
						values.put("notes_author",
								notes_datail_info.get(i).getNotes_author());
						values.put("notes_date_created",
								notes_datail_info.get(i)
										.getNotes_date_created());
						values.put("status",
								notes_datail_info.get(i).getStatus());
						values.put("attachments",
								notes_datail_info.get(i).getAttachments());
						// insert reports a failed row by returning -1 rather than throwing, so the
						// loop goes on to the next note.
						rowNumber = db.insert("Student_Notes",
								null, values);

					}
				}
			}
		} catch (SQLException e) {
			closeDatabase();
			e.printStackTrace();
		}

		closeDatabase();
		return rowNumber;
	}

	// Runs the given query and maps every row to a notes object
	public ArrayList<GetNotesMetadata> readStudentNotesdata(String querry) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		// The caller supplies the whole SQL. Each column read below must be in the result, or
		// getColumnIndex gives -1 and the read throws; a select of every column of Student_Notes
		// meets this.
		Cursor allrows = db.rawQuery(querry, null);

		ArrayList<GetNotesMetadata> arraylistNotesMetadta = new ArrayList<GetNotesMetadata>();
		// The cursor starts before the first row, so the first moveToNext lands on row 0 and an
		// empty result ends the loop at once.
		while (allrows.moveToNext() && allrows.getCount() > 0) {
			GetNotesMetadata GetNotesMetadata = new GetNotesMetadata();

			GetNotesMetadata
					.setAuto_Increment_Id((allrows.getString(allrows
							.getColumnIndex("id"))));
			GetNotesMetadata
					.setNotes_id((allrows.getString(allrows
							.getColumnIndex("notes_id"))));
			GetNotesMetadata.setClass_id((allrows.getString(allrows
					.getColumnIndex("class_id"))));
			GetNotesMetadata.setSection_id((allrows.getString(allrows
					.getColumnIndex("section_id"))));
			GetNotesMetadata.setSubject_id((allrows.getString(allrows
					.getColumnIndex("subject_id"))));
			GetNotesMetadata.setStudent_id((allrows.getString(allrows
					.getColumnIndex("student_id"))));
			GetNotesMetadata
					.setSubject_name((allrows.getString(allrows
							.getColumnIndex("subject_name"))));
			GetNotesMetadata.setClass_name((allrows.getString(allrows
					.getColumnIndex("class_name"))));
			GetNotesMetadata.setSection_name((allrows.getString(allrows
					.getColumnIndex("section_name"))));
			GetNotesMetadata
					.setNotes_title((allrows.getString(allrows
							.getColumnIndex("notes_title"))));
			GetNotesMetadata.setNotes_text((allrows.getString(allrows
					.getColumnIndex("notes_text"))));
			GetNotesMetadata
					.setNotes_freehand((allrows.getString(allrows
							.getColumnIndex("notes_freehand"))));
			GetNotesMetadata
					.setNotes_author((allrows.getString(allrows
							.getColumnIndex("notes_author"))));
			GetNotesMetadata
					.setNotes_date_created((allrows.getString(allrows
							.getColumnIndex("notes_date_created"))));
			GetNotesMetadata.setStatus((allrows.getString(allrows
					.getColumnIndex("status"))));
			GetNotesMetadata
					.setAttachments((allrows.getString(allrows
							.getColumnIndex("attachments"))));
			arraylistNotesMetadta.add(GetNotesMetadata);
		}
		// The cursor is closed before the shared handle it reads from.
		allrows.close();
		closeDatabase();

		return arraylistNotesMetadta;

	}

	/**
	 * Reads all rows of the event log table.
	 *
	 * @return ArrayList<LogEventDeatilMetaData>
	 */
	public ArrayList<LogEventDeatilMetaData> readUnSyncLogDetail() {
		ArrayList<LogEventDeatilMetaData> list = new ArrayList<LogEventDeatilMetaData>();
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			String query = "select * from event_log";
			Cursor cursor = db.rawQuery(query, null);
			// The do-while runs only when count is above 0, so an empty table gives an empty list
			// instead of reading an invalid row.
			cursor.moveToFirst();
			int count = cursor.getCount();
			if (count > 0) {
				do {
					LogEventDeatilMetaData metaData = new LogEventDeatilMetaData();
					// _id is read as an int; deleteFromLogEventTable matches this value in OFFLINE
					// mode.
					metaData.setAutoId(cursor.getInt(cursor
							.getColumnIndex("_id")));
					metaData.setEventId(cursor.getString(cursor
							.getColumnIndex("event_id")));
					metaData.setEventName(cursor.getString(cursor
							.getColumnIndex("event_name")));
					metaData.setUserId(cursor.getString(cursor
							.getColumnIndex("user_id")));
					metaData.setMode(cursor.getString(cursor
							.getColumnIndex("mode")));
					metaData.setStartTime(cursor.getString(cursor
							.getColumnIndex("start_time")));
					metaData.setEndTime(cursor.getString(cursor
							.getColumnIndex("end_time")));
					metaData.setSchoolId(cursor.getString(cursor
							.getColumnIndex("school_id")));

					list.add(metaData);
				} while (cursor.moveToNext());
			}
			cursor.close();
			closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * @param class_id
	 * @param section_id
	 * @param subject_id
	 * @return listOfGroupName
	 */
	public ArrayList<String> getAllGroupNames(String class_id,
			String section_id, String subject_id) {
		ArrayList<String> listOfGroupName = new ArrayList<String>();

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		try {

			// The placeholders run section, class, subject, so the bind array below must keep that
			// order even though the parameters come class, section, subject.
			String where = "Select group_name from Table_Group_Detail where "
					+ "section_id=? AND class_id=? AND subject_id=?";

			// String.valueOf on a null String gives the text "null", so a null argument matches
			// only rows that store that text.
			Cursor cursor = db.rawQuery(where, new String[] {
					String.valueOf(section_id), String.valueOf(class_id),
					String.valueOf(subject_id) });

			cursor.moveToFirst();
			int count = cursor.getCount();
			if (count > 0) {
				do {
					listOfGroupName.add(cursor.getString(cursor
							.getColumnIndex("group_name")));
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		closeDatabase();
		return listOfGroupName;

	}

	// Fills in the event id (background upload) or the end time of open event log rows
	public void updateIntoTABLE_EVENT_LOG(String endTime, String check, String keyDate) {
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			String where = null;
			Object[] bindArgs = null;
			// Open rows are those whose end_time holds the four-letter text 'null', not SQL NULL,
			// so events must be inserted with that text as end_time to be found here. In this
			// branch the endTime argument is written into event_id, not end_time.
			if (check.equalsIgnoreCase("BACKGROUNDSERVERUPLOADSERVICE")) {
				where = "update event_log set event_id=? where end_time='null'";
				bindArgs = new Object[] { String.valueOf(endTime) };

			} else {
				where = "update event_log set end_time=? where end_time='null' and event_name=?";
				// keyDate is matched against event_name; only rows of that name that are still
				// open get the end time.
				bindArgs = new Object[] { String.valueOf(endTime),
						String.valueOf(keyDate) };

			}

			// The bind arguments fill the ? marks in order: the value to set first, then
			// event_name when present.
			db.execSQL(where, bindArgs);
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Deletes an event log row by event id (ONLINE) or by auto id (OFFLINE)
	public void deleteFromLogEventTable(int evethid_or_autoIncrementeId,
			String check) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		String update = null;
		// "ONLINE" deletes by event_id and "OFFLINE" by the _id auto id. Both compare the int as a
		// quoted literal.
		if (check.equalsIgnoreCase("ONLINE")) {
			update = "delete from event_log where event_id='"
					+ evethid_or_autoIncrementeId + "'";

		} else if (check.equalsIgnoreCase("OFFLINE")) {
			update = "delete from event_log where _id='"
					+ evethid_or_autoIncrementeId + "'";
		}

		db.execSQL(update);
		closeDatabase();
	}

	/**
	 * Always returns 0, whatever insert gives. schoolName is stored in school_id. An open event
	 * should be given the text "null" as endTime so updateIntoTABLE_EVENT_LOG can close it later.
	 */
	public long insertIntoLogEventTable(String event_id, String eventName,
			String schoolName, String starttime, String endTime,
			String mode, String userId) {

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {
			ContentValues values = new ContentValues();
			values.put("event_id", event_id);
			values.put("event_name", eventName);
			values.put("school_id", schoolName);
			values.put("start_time", starttime);
			values.put("end_time", endTime);
			values.put("mode", mode);
			values.put("user_id", userId);
			db.insert("event_log", null, values);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		closeDatabase();
		return 0L;

	}

	/**
	 * client_id goes into the server_sync column and termAndCondition into content. The result is
	 * always 0.
	 */
	public long insertIntoTermAndConditionStatus(String status,
			String client_id, String termAndCondition) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		try {
			ContentValues values = new ContentValues();
			values.put("content", termAndCondition);
			values.put("server_sync", client_id);
			values.put("status", status);
			db.insert("Term_And_Condition_Status", null,
					values);
			System.out.println("values======" + values.size());

		} catch (SQLException e) {
			e.printStackTrace();
		}
		closeDatabase();
		return 0L;
	}

	// Inserts subject id and icon path pairs
	public long insertIntoSubjectIconsList(
			ArrayList<UploadfileMataData> subjectIcons) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {

			if (subjectIcons != null) {
				if (subjectIcons.size() > 0) {
					ContentValues values = null;
					for (int i = 0; i < subjectIcons.size(); i++) {
						values = new ContentValues();
						values.put("subject_id",
								subjectIcons.get(i).getName());
						values.put("subject_icon_path",
								subjectIcons.get(i).getPath());
						db.insert(
								"Table_subject_icon_List", null, values);
						System.out.println("values======" + values.size());
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;
	}

	/*
	 * Inserts teacher homework rows into the given table, or updates the rows
	 * with the same tablet homework id
	 */
	public long insertIntoTeacherHomeWork_Table(
			ArrayList<TeacherHomeworkTableInfo> teacher_info, String table_name,
			String insertOrUpdate) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		long rowNumber = 0;
		try {
			if (teacher_info != null) {
				if (teacher_info.size() > 0) {
					ContentValues values = null;
					for (int i = 0; i < teacher_info.size(); i++) {
						values = new ContentValues();
						values.put("tablet_homework_id",
								teacher_info.get(i).getTablet_homework_id());
						values.put(
								"master_ID",
								teacher_info.get(i).getAssignment_master_id());
						values.put("added_date",
								teacher_info.get(i).getDate());
						values.put(
								"total_marks",
								teacher_info.get(i).getTotalmarks());

						values.put(
								"added_date_time",
								teacher_info.get(i).getDateTime());

						values.put("title",
								teacher_info.get(i).getTitle());

						values.put(
								"class_id",
								teacher_info.get(i).getClass_st());
						values.put(
								"group_id",
								teacher_info.get(i).getGroupID());
						values.put(
								"section_id",
								teacher_info.get(i).getSection());
						values.put(
								"Subject_id",
								teacher_info.get(i).getSubjectId());
						values.put(
								"Class_name",
								teacher_info.get(i).getClass_Name());
						values.put(
								"Section_name",
								teacher_info.get(i).getSection_Name());
						values.put(
								"Subject_name",
								teacher_info.get(i).getSubject_Name());

						values.put(
								"group_name",
								teacher_info.get(i).getGroupName());

						values.put(
								"content",
								teacher_info.get(i).getContent());

						values.put(
								"status",
								teacher_info.get(i).getAssignment_Status());
						values.put("submission_count",
								teacher_info.get(i).getSubmissionCount());
						values.put(
								"target_date",
								teacher_info.get(i).getTarget_Date());
						values.put(
								"attachment",
								teacher_info.get(i).getAttachment());

						values.put(
								"server_sync",
								teacher_info.get(i).getServerSync());
						values.put("student_ids",
								teacher_info.get(i).getStudentIds());
						values.put(
								"latest_submission_date",
								teacher_info.get(i)
										.getLatest_submission_date());
						// fall back to the current time when there is no master id
						String uniqueHashId = teacher_info.get(i)
								.getAssignment_master_id();
						// The fallback is the current time in milliseconds as a digit string, so
						// rows built within the same millisecond share one hash.
						if (uniqueHashId == null
								|| uniqueHashId.trim().length() == 0)
							uniqueHashId = System.currentTimeMillis() + "";
						values.put("id_unique_hash", uniqueHashId);

						Log.d("Offline Insertion value",
								values.toString() + "=====tableName===" + table_name);
						if (insertOrUpdate
								.equalsIgnoreCase("insert")) {
							Log.d("insert", "insert");
							rowNumber = db.insert(table_name, null, values);
						} else {
							Log.d("insertOrUpadte", "update");
							// The update matches on tablet_homework_id and rewrites every column
							// above, id_unique_hash included; a row with no master id gets a new
							// clock-based hash on each update.
							rowNumber = db.update(
									table_name,
									values,
									"tablet_homework_id=?",
									new String[] { String.valueOf(teacher_info.get(i).getTablet_homework_id()) });

						}

						Log.d("oucome===", "response:---" + rowNumber);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;

	}

	/*
	 * Inserts teacher review rows into the given table, or updates the draft
	 * row with the same master id
	 */
	public long insertIntoTeacherReviewList(
			ArrayList<HomewrokreplyMetadata> teacher_info, String table_name,
			String updateOrInsert) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		try {
			if (teacher_info != null) {
				for (int i = 0; i < teacher_info.size(); i++) {
					HomewrokreplyMetadata data = teacher_info.get(i);
					Log.d("teacher_info.getAssignment_id()",
							"" + data.getAssignment_id());
					ContentValues values = new ContentValues();
					values.put("master_ID",
							data.getAssignment_id());

					values.put("submitted_date",
							data.getReply_submitted_date());
					values.put("added_date",
							data.getCreated_date());

					values.put("total_marks",
							data.getTotal_marks());

					values.put("teacher_content",
							data.getTeacher_content());
					values.put("TECAHER_REVIEW_TO", data.getTo());
					values.put("TECAHER_REVIEW_FROM",
							data.getFrom());
					values.put("attachment",
							data.getTeacherAttechment());
					values.put("reply_attachment", data.getAttechment());
					values.put("remark_attachment", data.getRemarkAttachments());
					values.put("Feedback_status",
							data.getStatus());
					values.put("feedback_marks",
							data.getMarks());

					values.put("feedback_date",
							data.getRemark_date());
					values.put("feed_back",
							data.getRemark());
					values.put("draft_status",
							data.getIsDraftOrNot());

					values.put("Student_ID",
							data.getStudent_id());

					Log.e("student id in db", "in db student id is==="
							+ data.getStudent_id());

					values.put("title",
							data.getTitle());
					values.put("Subject_id",
							data.getSubject_id());
					values.put("Class_name",
							data.getClass_name());
					System.out.println("Class and section name:::"
							+ data.getClass_name() + "::::"
							+ data.getSection_name());
					values.put("Section_name",
							data.getSection_name());
					values.put("Subject_name",
							data.getSubject_name());

					values.put("group_name",
							data.getGroupName());

					values.put("content",
							data.getContent());

					values.put("status",
							data.getRecievedStatus());
					values.put("target_date",
							data.getTarget_date());
					// Every write sets server_sync to "0" and teacher_view to "1", so updating a
					// draft marks it unsynced again.
					values.put("server_sync",
							"0");
					values.put("teacher_view", "1");

					// fall back to the current time when there is no assignment id
					String uniqueHashId = data.getAssignment_id();

					if (uniqueHashId == null
							|| uniqueHashId.trim().length() == 0)
						uniqueHashId = System.currentTimeMillis() + "";

					// The same fallback as the homework table: without an assignment id, rows
					// written in the same millisecond share one hash.
					values.put("id_unique_hash", uniqueHashId);

					Log.d("Offline Insertion value", values.toString());
					if (updateOrInsert
							.equalsIgnoreCase("update")) {
						db.update(
								table_name,
								values,
								"draft_status='Yes' AND master_ID=?",
								new String[] { String.valueOf(data.getAssignment_id()) });
					} else {
						db.insert(table_name, null, values);
					}

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;

	}

	// Inserts teacher homework detail rows

	public long insertIntoTeacherHomeworkDetail_Table(
			ArrayList<TeacherHomeworkDetailTableInfo> teacher_datail_info) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {
			if (teacher_datail_info != null) {
				if (teacher_datail_info.size() > 0) {
					ContentValues values = null;
					for (int i = 0; i < teacher_datail_info.size(); i++) {
						values = new ContentValues();
						values.put(
								"subject_name",
								teacher_datail_info.get(i).getSubject_name());
						values.put(
								"Assignment_id",
								teacher_datail_info.get(i).getAssignment_ID());
						values.put(
								"student_class_section",
								teacher_datail_info.get(i)
										.getClassSectionName());
						values.put(
								"Submitted_Date",
								teacher_datail_info.get(i).getSubmittedDate());
						values.put(
								"Roll_No",
								teacher_datail_info.get(i).getRoll_no());
						values.put(
								"UserName",
								teacher_datail_info.get(i).getUserName());

						values.put(
								"student_status",
								teacher_datail_info.get(i).getStatus());
						// This is the same value as Assignment_id above, so both columns always
						// match for rows written here.
						values.put(
								"assign_master_id",
								teacher_datail_info.get(i).getAssignment_ID());

						values.put(
								"Feedback",
								teacher_datail_info.get(i).getFeedback());
						values.put("mark",
								teacher_datail_info.get(i).getMarks());
						values.put(
								"total_marks",
								teacher_datail_info.get(i).getTotal_marks());

						values.put(
								"Content_Detail",
								teacher_datail_info.get(i).getContent_detail());
						values.put(
								"teacher_content",
								teacher_datail_info.get(i).getTeacherContent());

						values.put(
								"Student_ID",
								teacher_datail_info.get(i).getStudent_ID());
						values.put(
								"group_name",
								teacher_datail_info.get(i).getGroupName());
						values.put(
								"student_group_name",
								teacher_datail_info.get(i)
										.getStudentGroupName());
						values.put(
								"Subject_ID",
								teacher_datail_info.get(i).getSubject_ID());
						values.put(
								"Attachment_Detail",
								teacher_datail_info.get(i)
										.getAttachment_detail());
						values.put(
								"teacher_attachment",
								teacher_datail_info.get(i)
										.getTeacher_attachment());

						values.put(
								"remark_attachment",
								teacher_datail_info.get(i)
										.getRemark_attachments());
						values.put(
								"target_date",
								teacher_datail_info.get(i).getTarget_date());
						values.put(
								"remark_date",
								teacher_datail_info.get(i).getRemark_date());
						values.put(
								"added_date",
								teacher_datail_info.get(i).getCreate_date());

						values.put(
								"Sync",
								teacher_datail_info.get(i).getSynced());

						values.put(
								"remark_status",
								teacher_datail_info.get(i).getRemark_status());

						db.insert(
								"Teacher_Homework_Detail", null,
								values);

					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;

	}

    // SQLite helper whose methods each lazily open the shared connection. The refresh methods (Set...)
    // delete a table's contents and refill it from the given list.


    /**
     * Inserts all notes in one transaction on the shared connection, so either every row is kept
     * or none is.
     */
    public long insertIntoTeacherNotes_Table(ArrayList<GetNotesMetadata> notesDatailInfo, String tableName, boolean isSerarchEnabled) {

        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();

        long id = 0;

        // Each bind index n below fills columns[n-1], so this array's order is the binding contract.
        // For example, index 22 is "id_unique_hash" and index 20 is "status". The binds are not
        // called in index order, so reordering calls is harmless but changing this array is not.
        String columns[] = {"notes_id", "class_id", "class_name", "section_id", "section_name", "subject_id", "subject_name", "teacher_id",
                "notes_title", "notes_text", "shared_by", "shared_type", "shared_id", "shared_name", "notes_freehand", "notes_author",
                "notes_date_created", "notes_time_created", "attachments", "status", "notes_sync", "id_unique_hash", "delete_or_not", "tablet_notes_id", "subject_icon"};

        db.beginTransaction();
        SQLiteStatement insert = null;
        try {
            GetNotesMetadata metaData = null;

            // The bind indexes 1 to 25 assume the generated statement lists the columns in this
            // order, with one placeholder each.
            String sql = "insert into " + tableName + new DBHelperUtils().generateValuesForQuery(columns);
            insert = db.compileStatement(sql);

            for (int i = 0; i < notesDatailInfo.size(); i++) {
                metaData = notesDatailInfo.get(i);

                System.out.println("Name is:::::::::;" + metaData.getClass_name() + "===" + metaData.getSection_name());

                // The current-millis fallback applies only to id_unique_hash (index 22). Index 1
                // still binds the raw notes id.
                String id_unique_hash = metaData.getNotes_id();
                if (id_unique_hash == null || id_unique_hash.trim().length() == 0) {
                    id_unique_hash = "" + System.currentTimeMillis();
                }

                // bindString rejects null, so every getter bound here must return non-null. A
                // single null throws, the catch below swallows it, and the whole batch is rolled
                // back.
                insert.bindString(1, metaData.getNotes_id());
                insert.bindString(2, metaData.getClass_id());
                insert.bindString(3, metaData.getClass_name());

                insert.bindString(4, metaData.getSection_id());
                insert.bindString(5, metaData.getSection_name());

                insert.bindString(6, metaData.getSubject_id());
                insert.bindString(7, metaData.getSubject_name());

                insert.bindString(8, metaData.getTeacher_id());
                insert.bindString(9, metaData.getNotes_title());

                insert.bindString(10, metaData.getNotes_text());
                insert.bindString(11, metaData.getSharedBy());

                insert.bindString(12, metaData.getSharedType());
                insert.bindString(13, metaData.getSharedWithID());

                insert.bindString(14, metaData.getSharedWithName());
                insert.bindString(15, metaData.getNotes_freehand());

                insert.bindString(16, metaData.getNotes_author());
                insert.bindString(17, metaData.getNotes_date_created());

                insert.bindString(18, metaData.getNotes_time_created());
                insert.bindString(19, metaData.getAttachments());

                insert.bindString(23, metaData.getDeleteOrNot());
                insert.bindString(24, metaData.getTablet_notes_id());
                insert.bindString(22, id_unique_hash);

                // Column "status" takes the shared flag and "notes_sync" takes the server-sync
                // flag, by position in columns.
                insert.bindString(20, metaData.getNotes_shared());
                insert.bindString(21, metaData.getNotes_sync_server());

                insert.bindString(25, metaData.getSubject_icon());


                Log.d("NOTES: DETAIL insertion data ", "" + insert.toString());

                // The compiled statement is reused for every row. All 25 indexes are rebound each
                // pass, so no value carries over from the previous note.
                id = insert.executeInsert();
            }
            // Only reached when every row inserted. Without it, endTransaction in finally rolls
            // back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (insert != null) {
                insert.close();
            }
            db.endTransaction();
        }

        // This is the row id of the last insert in the loop. It stays 0 when the list is empty.
        // After a failure it may hold a row id that was rolled back.
        return id;
    }

    /**
     * Inserts rows one by one without a transaction, so rows written before a failure stay. Always
     * returns 0 and calls closeDatabase at the end.
     */
    public long insertIntoStudentHomework_Table(ArrayList<StudentHomeworkMetadata> student_info) {
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        try {
            if (student_info != null) {
                if (student_info.size() > 0) {
                    for (int i = 0; i < student_info.size(); i++) {
                        ContentValues value = new ContentValues();
                        value.put("assignment_master_id", student_info.get(i)
                                .getAssignment_master_id());
                        value.put("assignment_title", student_info.get(i)
                                .getAssignment_title());
                        value.put("class_id", student_info.get(i).getClass_id());
                        value.put("section_id", student_info.get(i).getSection_id());
                        value.put("content", student_info.get(i).getContent());
                        value.put("content_teacher", student_info.get(i).getTeacherContent());
                        value.put("subject_id", student_info.get(i).getSubject_id());
                        value.put("status", student_info.get(i).getStatus());
                        value.put("subject_name", student_info.get(i)
                                .getSubject_name());
                        value.put("submitted", student_info.get(i).getSubmit());
                        value.put("assigned_by", student_info.get(i).getAssignedBy());

                        value.put("submitted_date", student_info.get(i).getReply_submission_date());

                        // Concatenating with "" never yields null. A null master id becomes the
                        // text "null", so the millis fallback below runs only for blank or
                        // whitespace-only ids.
                        String id_unique_hash = student_info.get(i).getAssignment_master_id() + "";
                        if (id_unique_hash == null || id_unique_hash.trim().length() == 0) {
                            id_unique_hash = System.currentTimeMillis() + "";
                        }
                        value.put("id_unique_hash", id_unique_hash);

                        value.put("attachments", student_info.get(i).getTeacher_attachment_string());

                        value.put("added_date", student_info.get(i).getAdded_date());
                        value.put("target_date", student_info.get(i).getTargetDate());
                        value.put("sync", student_info.get(i).getServersync());
                        value.put("total_marks", student_info.get(i).getTotal_marks());

                        value.put("group_name", student_info.get(i).getGroup_name());
                        value.put("date_time", student_info.get(i).getDate_time());
                        value.put("recieved", student_info.get(i).getRecieved());

                        value.put("remark", student_info.get(i).getRemark());
                        value.put("marks", student_info.get(i).getMarks());

                        value.put("draft_status", student_info.get(i).getIs_draft_or_share());

                        long id = db.insert("Student_Homework", null,
                                value);
                        LogFileWriter f = LogFileWriter.getInstance();
                        // Writes the log entry only when the logging flag is on, and LogFileWriter
                        // is fetched either way.
                        if (AppConstant.IS_WRITE_LOG) {
                            f.writeFile("homework insert in db====" + id + "===", (new Date()).toString(), AppConstant.HOMEWORK_LOG_FILE);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogFileWriter f = LogFileWriter.getInstance();
            if (AppConstant.IS_WRITE_LOG) {
                f.writeFile("homework error while  insert in db-----" + e.getMessage() + "===" + e.toString() + "===", (new Date()).toString(), AppConstant.HOMEWORK_LOG_FILE);
            }
        }

        // Later methods reopen db whenever it is null or not open.
        closeDatabase();
        return 0;

    }

    public void createTable() {
        // IF NOT EXISTS makes these create methods safe to call repeatedly. An existing table
        // keeps its old columns unchanged.
        String query = "CREATE TABLE IF NOT EXISTS "
                + "Teacher_Lecture_Information"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,Class_ID VARCHAR,Class_Name VARCHAR,Section_ID VARCHAR,Section_Name VARCHAR,"
                + "Classroom_IP VARCHAR,Subject_ID VARCHAR,Teacher_ID VARCHAR,Teacher_Password VARCHAR,Subject_Name VARCHAR)";
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        db.execSQL(query);

    }

    public void createTableClassStudentDetail() {
        String query = "CREATE TABLE IF NOT EXISTS "
                + "All_Student_Information"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,Student_ID VARCHAR,F_Name VARCHAR,L_Name VARCHAR,Joined_Status VARCHAR,Roll_Number VARCHAR,"
                + "User_Id VARCHAR,Class_Attendance VARCHAR,Attendence_Status VARCHAR,Manual_Change VARCHAR,Blackout_Status VARCHAR,"
                + "Lock_Status VARCHAR,Attendance_Master_Id VARCHAR,Master_Section_Id VARCHAR)";
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        db.execSQL(query);

    }

    public void createTableClassStudent() {
        String query = "CREATE TABLE IF NOT EXISTS "
                + "All_Student_Of_Class"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,Student_ID VARCHAR,F_Name VARCHAR,L_Name VARCHAR,Joined_Status VARCHAR,Roll_Number VARCHAR,"
                + "User_Id VARCHAR,Class_Attendance VARCHAR,Attendence_Status VARCHAR,Manual_Change VARCHAR,Blackout_Status VARCHAR,"
                + "Lock_Status VARCHAR,Attendance_date VARCHAR,Attendance_Master_Id VARCHAR,Master_Section_Id VARCHAR)";
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        db.execSQL(query);
    }

    /**
     * Rebuilds Teacher_Lecture_Information from the given list, then calls closeDatabase.
     */
    public void SetLectureInformation(
            ArrayList<TeacherLectureInformation> lecture_Info) {
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        try {
            // Replace-all refresh. If the delete fails, the inserts still run and add to the old
            // rows. A null or empty list leaves the table empty.
            db.execSQL("delete from Teacher_Lecture_Information");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (lecture_Info != null) {
                if (lecture_Info.size() > 0) {
                    for (int i = 0; i < lecture_Info.size(); i++) {
                        ContentValues value = new ContentValues();
                        TeacherLectureInformation lectureInformation = lecture_Info.get(i);
                        value.put("Class_ID", lectureInformation.getClass_ID());
                        value.put("Class_Name", lectureInformation
                                .getClass_Name());
                        value.put("Section_ID", lectureInformation.getSection_ID());
                        value.put("Section_Name", lectureInformation
                                .getSection_Name());
                        value.put("Subject_ID", lectureInformation.getSubject_ID());
                        value.put("Subject_Name", lectureInformation
                                .getSubject_Name());
                        value.put("Teacher_ID", lectureInformation.getTeacher_ID());
                        value.put("Teacher_Password", lectureInformation
                                .getTeacher_Password());
                        value.put("Classroom_IP", lectureInformation.getClassroom_IP());

                        db.insert("Teacher_Lecture_Information", null, value);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * Upserts attendance history per (student, attendance master id). A delete failure is
     * swallowed and the insert still runs.
     */
    public void insertStudentAttendanceData(ArrayList<StudentAttendanceHistoryMetadata> studentAttendanceList, String studentUserId){
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        try {
            if(studentAttendanceList != null){
                if(studentAttendanceList.size() > 0){
                    for(int i =0; i<studentAttendanceList.size(); i++){
                        try{
                            // Removes any earlier record for this student and attendance master id
                            // before inserting. The delete matches on studentUserId, while the
                            // insert below stores the item's own student id. Replacement only
                            // works when the two are equal.
                            db.delete("student_attendance_record", "student_id=? AND id=?",
                                    new String[]{String.valueOf(studentUserId), String.valueOf(studentAttendanceList.get(i).getAttendanceMasterID())});
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        ContentValues contentValues = new ContentValues();

                        contentValues.put("id",studentAttendanceList.get(i).getAttendanceMasterID());
                        contentValues.put("class_id",studentAttendanceList.get(i).getClassID());
                        contentValues.put("class_name",studentAttendanceList.get(i).getClassName());
                        contentValues.put("section_id",studentAttendanceList.get(i).getSectionID());
                        contentValues.put("section_name",studentAttendanceList.get(i).getSectionName());
                        contentValues.put("subject_id",studentAttendanceList.get(i).getSubjectID());
                        contentValues.put("subject_name",studentAttendanceList.get(i).getSubjectName());
                        contentValues.put("date",studentAttendanceList.get(i).getDate());
                        contentValues.put("student_id",studentAttendanceList.get(i).getStudentId());
                        contentValues.put("time",studentAttendanceList.get(i).getTime());
                        contentValues.put("status",studentAttendanceList.get(i).getAttendanceStatus());
                        contentValues.put("class_attend_status",studentAttendanceList.get(i).getClass_attend());


                        db.insert("student_attendance_record",null, contentValues);

                    }
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * Runs the caller's query as given. A row missing an expected column throws inside the inner
     * try and is skipped, not fatal. Any other failure returns the rows collected so far.
     */
    public ArrayList<StudentAttendanceHistoryMetadata> readStudentAttendanceData(String fetchQuery){
        Log.d("student fetch query","get student attendance=="+fetchQuery);

        ArrayList<StudentAttendanceHistoryMetadata> result = new ArrayList<>();

        try {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        Cursor cur = db.rawQuery(fetchQuery, null);

        if(cur != null && cur.getCount() > 0){

            while(cur.moveToNext()){

                    try{

                        StudentAttendanceHistoryMetadata attendanceData = new StudentAttendanceHistoryMetadata();

                        // getColumnIndex returns -1 for a column absent from the query.
                        // getString(-1) then throws, so the selected columns must include every
                        // name read here.
                        attendanceData.setAttendanceMasterID(cur.getString(cur.getColumnIndex("id")));
                        attendanceData.setClassID(cur.getString(cur.getColumnIndex("class_id")));
                        attendanceData.setClassName(cur.getString(cur.getColumnIndex("class_name")));
                        attendanceData.setSectionID(cur.getString(cur.getColumnIndex("section_id")));
                        attendanceData.setSectionName(cur.getString(cur.getColumnIndex("section_name")));
                        attendanceData.setSubjectID(cur.getString(cur.getColumnIndex("subject_id")));
                        attendanceData.setStudentId(cur.getString(cur.getColumnIndex("student_id")));
                        attendanceData.setSubjectName(cur.getString(cur.getColumnIndex("subject_name")));
                        attendanceData.setDate(cur.getString(cur.getColumnIndex("date")));
                        attendanceData.setTime(cur.getString(cur.getColumnIndex("time")));
                        attendanceData.setAttendanceStatus(cur.getString(cur.getColumnIndex("status")));
                        attendanceData.setClass_attend(cur.getString(cur.getColumnIndex("class_attend_status")));

                        result.add(attendanceData);

                }catch (Exception e){
                        e.printStackTrace();
                    }

            }


        }
        cur.close();
    }catch (Exception e){
        e.printStackTrace();
    }



        return result;
    }


    /**
     * Rebuilds All_Student_Information from the given list. Blackout and lock flags are reset to
     * "0" for every student on each refresh.
     */
    public void SetAllStudentInformation(
            ArrayList<PresesntStudentListMetada> all_Student_Info) {
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        try {
            // If this delete fails, the inserts below still run and add to the existing rows.
            db.execSQL("delete from All_Student_Information");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (all_Student_Info != null) {
                if (all_Student_Info.size() > 0) {
                    for (int i = 0; i < all_Student_Info.size(); i++) {
                        ContentValues value = new ContentValues();
                        value.put("Student_ID", all_Student_Info.get(i)
                                .getSttudent_ID());
                        value.put("User_Id", all_Student_Info.get(i).getUser_id());
                        value.put("F_Name", all_Student_Info.get(i)
                                .getSttudent_Fname());
                        value.put("L_Name", all_Student_Info.get(i)
                                .getSttudent_Lname());
                        value.put("Joined_Status", all_Student_Info.get(i)
                                .getJoin_Status());
                        value.put("Attendence_Status", all_Student_Info.get(i)
                                .getAttendece_Status());
                        value.put("Manual_Change", all_Student_Info.get(i)
                                .getManualChangedOrNot());
                        value.put("Roll_Number", all_Student_Info.get(i)
                                .getRoll_No());
                        value.put("Blackout_Status", "0");
                        value.put("Lock_Status", "0");
                        value.put("Master_Section_Id", all_Student_Info.get(i)
                                .getMaster_Section_Id());
                        value.put("Attendance_Master_Id", all_Student_Info.get(i)
                                .getAttendence_Master_ID());
                        value.put("Class_Attendance", all_Student_Info.get(i)
                                .getClass_attendance());

                        db.insert("All_Student_Information", null, value);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeDatabase();

    }

    /**
     * Mode must be "All Students" (one date) or "Single" (one student over a date range), compared
     * case-insensitively.
     */
    public ArrayList<AttendanceClassDetailsMetadata> fetchAllStudentsForClassAttendance(String date, String singleOrAllStudents, String student_id, String toDate) {
        ArrayList<AttendanceClassDetailsMetadata> all_Student_Info = new ArrayList<AttendanceClassDetailsMetadata>();
        try {
            String fetchquery = "";
            String[] queryArgs = null;
            if (singleOrAllStudents.equalsIgnoreCase("All Students")) {
                fetchquery = " select * from All_Student_Of_Class where Attendance_date=?";
                queryArgs = new String[]{String.valueOf(date)};
            } else if (singleOrAllStudents.equalsIgnoreCase("Single")) {
                // BETWEEN includes both ends and compares the VARCHAR dates as text. Dates must
                // therefore be stored in a format whose text order matches date order.
                fetchquery = " select * from All_Student_Of_Class where Student_ID=? AND Attendance_date BETWEEN ? AND ?";
                queryArgs = new String[]{String.valueOf(student_id), String.valueOf(date), String.valueOf(toDate)};
            }
            Log.d("fetchquery=======", "query id====" + fetchquery);
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            Cursor cur = db.rawQuery(fetchquery, queryArgs);

            if (cur != null) {
                if (cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        AttendanceClassDetailsMetadata metaData = new AttendanceClassDetailsMetadata();
                        metaData.setAttendance_date(cur.getString(cur.getColumnIndex("Attendance_date")));
                        metaData.setAttendance_master_id(cur.getString(cur.getColumnIndex("Attendance_Master_Id")));
                        // Both the attendance status and the general status are filled from
                        // Class_Attendance.
                        metaData.setAttendance_status(cur.getString(cur.getColumnIndex("Class_Attendance")));
                        metaData.setStatus(cur.getString(cur.getColumnIndex("Class_Attendance")));
                        metaData.setFname(cur.getString(cur.getColumnIndex("F_Name")));
                        metaData.setLname(cur.getString(cur.getColumnIndex("L_Name")));
                        metaData.setManual_change(cur.getString(cur.getColumnIndex("Manual_Change")));
                        metaData.setRoll_no(cur.getString(cur.getColumnIndex("Roll_Number")));
                        metaData.setUser_id(cur.getString(cur.getColumnIndex("User_Id")));
                        metaData.setStudent_id(cur.getString(cur.getColumnIndex("Student_ID")));


                        all_Student_Info.add(metaData);
                    }
                    cur.close();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return all_Student_Info;
    }

    /**
     * Rebuilds All_Student_Of_Class. Like the other refresh methods, a failed delete does not stop
     * the inserts, and blackout and lock flags start at "0".
     */
    public void SetAllStudentOfCLass(ArrayList<AttendanceClassDetailsMetadata> all_Student_Info) {
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();
        try {
            db.execSQL("delete from All_Student_Of_Class");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (all_Student_Info != null) {
                if (all_Student_Info.size() > 0) {
                    for (int i = 0; i < all_Student_Info.size(); i++) {
                        ContentValues value = new ContentValues();
                        value.put("Student_ID", all_Student_Info.get(i)
                                .getStudent_id());
                        value.put("User_Id", all_Student_Info.get(i).getUser_id());
                        value.put("F_Name", all_Student_Info.get(i)
                                .getFname());
                        value.put("L_Name", all_Student_Info.get(i)
                                .getLname());
                        value.put("Class_Attendance", all_Student_Info.get(i)
                                .getAttendance_status());
                        value.put("Attendance_date", all_Student_Info.get(i)
                                .getAttendance_date());
                        value.put("Manual_Change", all_Student_Info.get(i)
                                .getManual_change());
                        value.put("Roll_Number", all_Student_Info.get(i)
                                .getRoll_no());
                        value.put("Blackout_Status", "0");
                        value.put("Lock_Status", "0");
                        // Same key as above, so the earlier value is overwritten with the same
                        // date.
                        value.put("Attendance_date", all_Student_Info.get(i)
                                .getAttendance_date());

                        value.put("Attendance_Master_Id", all_Student_Info.get(i)
                                .getAttendance_master_id());

                        db.insert("All_Student_Of_Class", null, value);
                        // Clearing the values is optional, since a new ContentValues is created on
                        // the next pass.
                        value.clear();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * Maps Student_ID to attendance status. A duplicate student id keeps the status of the last
     * row read. If the query fails, fetchData returns null and the map comes back empty.
     */
    public HashMap<String, String> readStudentIds() {
        HashMap<String, String> data = new HashMap<String, String>();

        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();

        String query = "Select Student_ID,Attendence_Status From All_Student_Information";
        Cursor cur = fetchData(query);
        if (cur != null) {
            if (cur.moveToFirst()) {

                do {
                    data.put(cur.getString(0), cur.getString(1));

                } while (cur.moveToNext());

            }

            cur.close();
        }
        return data;
    }

    /**
     * Uses its own local connection rather than the shared db field. Returns true only when the
     * query yields at least one row.
     */
    public boolean checkForTables(String query) {
        boolean hasTables = false;
        SQLiteDatabase db = openOrCreateDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            hasTables = false;
        }
        if (cursor.getCount() > 0) {
            hasTables = true;
        }
        cursor.close();
        return hasTables;
    }

    public boolean isTableExists(String tableName, boolean openDb) {

        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();

        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});

        // True only when the query returns at least one row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }

    /**
     * Counts rows by reading PollResponse until a read fails. For example, 3 readable rows give 3.
     * A missing column or an empty result makes the first read throw, giving 0.
     */
    public int countRows(String querry) {
        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();

        ArrayList<String> list = new ArrayList<String>();
        int Index = 0;
        Cursor c = db.rawQuery(querry, null);
        Index = c.getColumnIndex("PollResponse");
        // The loop reads before checking this result, so an empty cursor is handled only by the
        // exception path below.
        c.moveToFirst();

        if (c != null) {

            do {

                try {
                    list.add(c.getString(Index));
                } catch (Exception e) {
                    return list.size();
                }

            } while (c.moveToNext());
        }
        c.close();
        return list.size();

    }

    /**
     * Returns null when the query throws, after calling closeDatabase. Callers must check for null
     * and close the returned cursor themselves.
     */
    public Cursor fetchData(String query) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (Exception e) {
            closeDatabase();
            Log.d("Exception", this.getClass().getName() + "///DataBase exception");
            e.printStackTrace();
        }

        return cursor;
    }

	public Cursor fetchDataUsingSimpleQuery(
			String table,
			String selection,
			String[] selectionArg)

	{

		if (db == null || db.isOpen() == false) {
			db = openOrCreateDatabase();
		}

		Cursor cursor = null;
		try {
			cursor = db.query(table, null, selection, selectionArg, null, null, null);

		} catch (Exception e) {
			// On failure the shared connection is closed and null is returned.
			closeDatabase();
			e.printStackTrace();
		}
		return cursor;
	}

	public void executeSQLQuery(String sqlquery) {

		try {

			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}

			db.execSQL(sqlquery);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<String[]> fetch_Parameters_From(
			String[] column_Name,
			String table_Name,
			String condition,
			boolean once) {

		ArrayList<String[]> final_Array_List = new ArrayList<String[]>();
		try {
			// The names are joined with commas. For {"a","b"}, table t and condition x=1, the
			// query is "Select a,b FROM t WHERE x=1". The condition is inserted as given.
			String query = "Select ";
			String result_Array[] = new String[column_Name.length];
			for (int i = 0; i < column_Name.length; i++) {
				if (i < column_Name.length - 1)
					query = query + column_Name[i] + ",";
				else
					query = query + column_Name[i];
			}

			query = query + " FROM " + table_Name;
			if (condition != null && condition.trim().length() > 0) {
				query = query + " WHERE " + condition;
			}

			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(query, null);
			// When once is true, only the first row is added.
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					result_Array = new String[column_Name.length];
					for (int i = 0; i < column_Name.length; i++) {
						// Each name is used both in the SELECT list and to find the result column,
						// so it must come back from SQLite under the same name.
						result_Array[i] = cur.getString(cur.getColumnIndex(column_Name[i]));
						Log.d("Value is", cur.getString(cur.getColumnIndex(column_Name[i])));
					}
					final_Array_List.add(result_Array);

					// only the first row is wanted
					if (once)
						break;
				}

			}
			cur.close();

		} catch (Exception e) {
		}

		// If an exception occurs, the rows read so far are returned. The list may be empty but is
		// never null.
		return final_Array_List;
	}

	public void createFTP_Table_Homework() {
		// Because the attachment column is UNIQUE, inserting the same file name again fails
		// instead of adding a duplicate.
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_DETAIL_HOMEWORK(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,createdAt INTEGER,homewrok_attachment VARCHAR UNIQUE)";

		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}
		db.execSQL(query);
	}

	public void createFTP_Table_Daily() {
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_DETAIL_DAILY_DIARY(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,createdAt INTEGER,daily_diary_attachment VARCHAR UNIQUE)";
		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}
		db.execSQL(query);
	}

	public void createFTP_Broken_Downloads() {
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_BROKEN_DOWNLOADS(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,ftp_file_source_location VARCHAR UNIQUE,createdAt INTEGER,ftp_file_download_location VARCHAR)";

		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}
		db.execSQL(query);
	}

	public void createFTP_Table_Notes() {
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_DETAIL_NOTES(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,createdAt INTEGER,notes_attachment VARCHAR UNIQUE)";

		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}

		db.execSQL(query);
	}

	public ArrayList<HomewrokreplyMetadata> fetchDataFromDb(String assignment_id) {
		ArrayList<HomewrokreplyMetadata> tempList = new ArrayList<HomewrokreplyMetadata>();
		tempList.clear();
		String fetchquery =
				" select * from teacher_homework_remark_details" + " where master_ID ="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(assignment_id));
		Cursor cursor = fetchData(fetchquery);
		tempList = fetchReplyremarkData(cursor);
		cursor.close();
		return tempList;
	}

	public long[] insert_Into_FTP_Table(
			ArrayList<String> file_Name,
			String column_Name,
			String table_Name) {

		// There is one result per file. SQLiteDatabase.insert gives -1 on failure, such as a
		// repeated UNIQUE name. Slots not reached before an exception stay 0.
		long[] to_Return = new long[file_Name.size()];
		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}
			// One ContentValues is reused for every file and cleared after each insert.
			ContentValues v = new ContentValues();
			for (int filecount = 0; filecount < file_Name.size(); filecount++) {
				String fileName = file_Name.get(filecount);
				// Only the part after the last "/" is stored, so "dir/a.pdf" becomes "a.pdf". A
				// name whose only "/" is at index 0, such as "/a.pdf", is stored unchanged.
				int startIndex = fileName.lastIndexOf("/");

				if (startIndex > 0) {
					fileName = fileName.substring(startIndex + 1);
				}
				v.put(column_Name, fileName);
				v.put("createdAt", System.currentTimeMillis());
				to_Return[filecount] = db.insert(table_Name, null, v);
				v.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}

		return to_Return;

	}

	public long insert_Into_FTP_Table(
			String file_Name,
			String column_Name,
			String table_Name) {

		// This stays 0 if an exception occurs before the insert. The insert itself returns -1 on
		// failure.
		long to_Return = 0;
		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}
			ContentValues v = new ContentValues();
			int startIndex = file_Name.lastIndexOf("/");
			v.put(column_Name, startIndex > 0 ? file_Name.substring(startIndex + 1) : file_Name);
			v.put("createdAt", System.currentTimeMillis());
			to_Return = db.insert(table_Name, null, v);

		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}

		return to_Return;

	}

	public long insert_Into_FTP_FILE_Broken_Download_Table(
			String file_source_Location,
			String file_Download_Location) {

		long to_Return = 0;
		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}
			ContentValues v = new ContentValues();
			v.put("ftp_file_source_location", file_source_Location);
			v.put("ftp_file_download_location", file_Download_Location);
			v.put("createdAt", System.currentTimeMillis());
			to_Return = db.insert("FTP_FILE_BROKEN_DOWNLOADS", null, v);

		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}

		return to_Return;

	}

	public ArrayList<String> read_FTP_File(String table_Name, String column_Name) {

		ArrayList<String> arraylistfileMetadatas = new ArrayList<String>();
		try {
			String sqlquery = "select * from " + table_Name;
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);

			while (cur.moveToNext()) {

				// Every row is read the same way. The column count only guards against a result
				// with no columns.
				if (cur.getColumnCount() > 0) {
					arraylistfileMetadatas.add(cur.getString(cur.getColumnIndex(column_Name)));
				}
			}
			cur.close();

			// The shared connection is closed after reading, and the next call reopens it.
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arraylistfileMetadatas;
	}

	private ArrayList<String> read_FTP_File(
			String table_Name,
			String column_Name,
			boolean excludeExpiredFile) {

		ArrayList<String> arraylistfileMetadatas = new ArrayList<String>();
		try {

			// The homework delay applies to every table other than notes and daily diary.
			String expiredFileDeleteDelay = AppConstant.X_FACTOR_TIME_FOR_HOMEWORK;
			if (table_Name.equals("FTP_FILE_DETAIL_NOTES")) {
				expiredFileDeleteDelay = AppConstant.X_FACTOR_TIME_FOR_NOTES;
			} else if (table_Name.equals("FTP_FILE_DETAIL_DAILY_DIARY")) {
				expiredFileDeleteDelay = AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY;
			}
			// An empty or unparseable delay leaves the factor at 0, and a factor of 0 keeps every
			// row.
			int X_Factor = 0;
			if (expiredFileDeleteDelay != null && !expiredFileDeleteDelay.trim().equals("")) {
				try {
					X_Factor = Integer.parseInt(expiredFileDeleteDelay);
				} catch (NumberFormatException e) {
					X_Factor = 0;
				}
			}

			String sqlquery = "select * from " + table_Name;
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);
			long currentTime = System.currentTimeMillis();

			while (cur.moveToNext()) {

				if (cur.getColumnCount() > 0) {
					long time = cur.getLong(cur.getColumnIndex("createdAt"));
					// a factor of 0 keeps every file, otherwise only files younger than X_Factor days
					if (X_Factor == 0)
						arraylistfileMetadatas.add(cur.getString(cur.getColumnIndex(column_Name)));
					else {
						// 86400000L is the number of milliseconds in a day, and the L keeps the
						// product in long. With X_Factor 3 the limit is 259,200,000 ms, so a row
						// created 2 days ago is kept and one created 4 days ago is dropped.
						if ((currentTime - time) < (86400000L * X_Factor))
							arraylistfileMetadatas.add(cur
									.getString(cur.getColumnIndex(column_Name)));
					}
				}
			}
			cur.close();

			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arraylistfileMetadatas;
	}

	public Map<String, String> read_FTP_File_Broken_Downloads() {

		Map<String, String> ftpBrokenFiles = new HashMap<String, String>();
		int X_Factor_Homework = 0;
		int X_Factor_Notes = 0;
		int X_Factor_SchoolDiary = 0;
		try {

			// All three factors are parsed in one try block. A NumberFormatException on one of
			// them stops the parsing, so every factor after it stays 0.
			try {
				if (AppConstant.X_FACTOR_TIME_FOR_HOMEWORK != null
						&& !AppConstant.X_FACTOR_TIME_FOR_HOMEWORK.trim().equals("")) {

					X_Factor_Homework = Integer.parseInt(AppConstant.X_FACTOR_TIME_FOR_HOMEWORK);
				}
				if (AppConstant.X_FACTOR_TIME_FOR_NOTES != null
						&& !AppConstant.X_FACTOR_TIME_FOR_NOTES.trim().equals("")) {

					X_Factor_Notes = Integer.parseInt(AppConstant.X_FACTOR_TIME_FOR_NOTES);
				}
				if (AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY != null
						&& !AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY.trim().equals("")) {

					X_Factor_SchoolDiary =
							Integer.parseInt(AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY);
				}
			} catch (NumberFormatException e) {
			}

			String sqlquery = "select * from FTP_FILE_BROKEN_DOWNLOADS";
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);
			long currentTime = System.currentTimeMillis();

			while (cur.moveToNext()) {

				if (cur.getColumnCount() > 0) {
					String Download_Location =
							cur.getString(cur.getColumnIndex("ftp_file_download_location"));
					long time = cur.getLong(cur.getColumnIndex("createdAt"));
					boolean ifInsert = true;
					// The directories are checked in this order, and the first one the download
					// path contains decides which factor is used.
					if (Download_Location.contains(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY)) {
						if (X_Factor_Homework != 0) {
							if ((currentTime - time) >= (86400000L * X_Factor_Homework))
								ifInsert = false;
						}
					} else if (Download_Location
							.contains(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES)) {
						if (X_Factor_Notes != 0) {
							if ((currentTime - time) >= (86400000L * X_Factor_Notes))
								ifInsert = false;
						}
					} else if (Download_Location
							.contains(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY)) {
						if (X_Factor_SchoolDiary != 0 && (currentTime - time) >= (86400000L * X_Factor_SchoolDiary))
							ifInsert = false;
					}
					// Rows are keyed by source location. That column is UNIQUE, so no key is
					// overwritten.
					if (ifInsert)
						ftpBrokenFiles
								.put(cur.getString(cur.getColumnIndex("ftp_file_source_location")),
										Download_Location);
				}
			}
			cur.close();

			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ftpBrokenFiles;
	}

	public synchronized boolean is_FTP_File_Download_Broken(String FTPFilePath) {
		// The result starts at true and becomes false only when a row with exactly this source
		// path exists. An exception leaves it true.
		boolean file_To_Return = true;

		try {
			String sqlquery =
					"select * from FTP_FILE_BROKEN_DOWNLOADS where ftp_file_source_location=?";
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			// The path is bound as an argument, so quotes in it need no escaping.
			Cursor cur = db.rawQuery(sqlquery, new String[] {FTPFilePath});
			if (cur != null) {

				if (cur.moveToFirst()) {
					file_To_Return = false;
				}
				closeDatabase();
			}
			cur.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return file_To_Return;
	}

	public void delete_File(String table_Name, String colomn_Name, String file_Name) {

		try {
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			String udpate_str =
					"delete from " + table_Name + " where " + colomn_Name + "=?";
			System.out.println("Service::File delete query" + udpate_str);
			// The table and column names are concatenated into the SQL, and only the file name is
			// bound.
			db.execSQL(udpate_str, new Object[] {file_Name});
			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public long updateIntoStudentHomework_Table(StudentHomeworkMetadata obj_Student) {

		try {
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			String assignment_status = "";
			// "Yes" in any letter case means Draft, and any other value means Submitted.
			// draft_status stores the raw value.
			if (obj_Student.getIs_draft_or_share().equalsIgnoreCase("Yes")) {

				assignment_status = "Draft";
			} else {
				assignment_status = "Submitted";
			}
			String udpate_str =
					"update Student_Homework set sync=?,status=?,draft_status=?"
							+ " WHERE assignment_master_id=?";

			db.execSQL(udpate_str, new Object[] {
					String.valueOf(obj_Student.getServersync()),
					assignment_status,
					String.valueOf(obj_Student.getIs_draft_or_share()),
					String.valueOf(obj_Student.getAssignment_master_id())});
			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
		}

		// The result is always 0, whether or not the update ran.
		return 0;
	}

	public void updateSyncStatusOfClassAttendance() {
		try {

			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			// Every row is marked as synced, because the update has no WHERE clause.
			String udpate_str = "update table_mark_class_attendance set sync_status='1'";

			db.execSQL(udpate_str);
			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void updateIntoTeacherHomeworkTable(JSONObject myObject, String object_Id) {

		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}

			// This deletes the row whose _id matches object_Id.
			String udpate_str = "DELETE from Teacher_Home_Work" + " WHERE _id=?";
			System.out.println("Service::data update query " + udpate_str);
			db.execSQL(udpate_str, new Object[] {object_Id});
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<StudentHomeworkMetadata> readStudentHomework(String sqlquery) {

		LogFileWriter f = LogFileWriter.getInstance();
		ArrayList<StudentHomeworkMetadata> arralistStudentHomeworkMetadatas =
				new ArrayList<StudentHomeworkMetadata>();

		try {

			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);
			System.out.println("Cur count is::::;" + cur.getCount());
			if (AppConstant.IS_WRITE_LOG) {
				f.writeFile("homework fetch from db-----" + cur.getCount() + "===",
						new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
			}

			// moveToFirst is false on an empty result, so the loop is skipped and an empty list is
			// returned.
			boolean next = cur.moveToFirst();
			while (next && !cur.isAfterLast()) {
				// A failure in one row is logged and that row is skipped, and the remaining rows
				// are still read. This log is written whether or not IS_WRITE_LOG is set.
				try {
					StudentHomeworkMetadata studentHomeworkMetadata = new StudentHomeworkMetadata();
					studentHomeworkMetadata.setAuto_Id(cur.getString(cur.getColumnIndex("_id")));
					// The master id is read as an int, while the other fields are read as strings.
					studentHomeworkMetadata.setAssignment_master_id(cur.getInt(cur
							.getColumnIndex("assignment_master_id")));

					studentHomeworkMetadata.setAssignment_title(cur.getString(cur
							.getColumnIndex("assignment_title")));
					studentHomeworkMetadata.setClass_id(cur.getString(cur
							.getColumnIndex("class_id")));
					studentHomeworkMetadata.setSection_id(cur.getString(cur
							.getColumnIndex("section_id")));
					studentHomeworkMetadata
							.setContent(cur.getString(cur.getColumnIndex("content")));
					studentHomeworkMetadata.setTeacherContent(cur.getString(cur
							.getColumnIndex("content_teacher")));
					studentHomeworkMetadata.setSubject_id(cur.getString(cur
							.getColumnIndex("subject_id")));
					studentHomeworkMetadata.setSubject_name(cur.getString(cur
							.getColumnIndex("subject_name")));
					studentHomeworkMetadata.setSubmit(cur.getString(cur.getColumnIndex("submitted")));
					studentHomeworkMetadata
							.setAssignedBy(cur.getString(cur.getColumnIndex("assigned_by")));

					studentHomeworkMetadata.setStatus(cur.getString(cur.getColumnIndex("status")));
					studentHomeworkMetadata.setGroup_name(cur.getString(cur
							.getColumnIndex("group_name")));

					studentHomeworkMetadata.setTotal_marks(cur.getString(cur
							.getColumnIndex("total_marks")));
					studentHomeworkMetadata.setDate_time(cur.getString(cur
							.getColumnIndex("date_time")));

					studentHomeworkMetadata.setReply_submission_date(cur.getString(cur
							.getColumnIndex("submitted_date")));
					studentHomeworkMetadata.setIs_draft_or_share(cur.getString(cur
							.getColumnIndex("draft_status")));
					ArrayList<Integer> attachment_List_id = new ArrayList<Integer>();
					String strattachment = cur.getString(cur.getColumnIndex("attachments"));

					System.out.println("Attachment at fetching time is:::::" + strattachment);
					studentHomeworkMetadata.setTeacher_attachment_string(strattachment);
					studentHomeworkMetadata.setAttechments_string(cur.getString(cur
							.getColumnIndex("reply_attachment")));
					studentHomeworkMetadata
							.setAdded_date(cur.getString(cur.getColumnIndex("added_date")));
					studentHomeworkMetadata.setTargetDate(cur.getString(cur
							.getColumnIndex("target_date")));
					studentHomeworkMetadata
							.setRecieved(cur.getString(cur.getColumnIndex("recieved")));
					studentHomeworkMetadata.setRemark(cur.getString(cur.getColumnIndex("remark")));
					studentHomeworkMetadata
							.setServersync(cur.getString(cur.getColumnIndex("sync")));
					studentHomeworkMetadata.setMarks(cur.getString(cur.getColumnIndex("marks")));
					arralistStudentHomeworkMetadatas.add(studentHomeworkMetadata);
				} catch (Exception e) {
					e.printStackTrace();
					f.writeFile("error while fetching homewrok from db==" + e.toString() + "==="
							+ e.getMessage() + "==", new Date().toString(),
							AppConstant.HOMEWORK_LOG_FILE);
				}

				next = cur.moveToNext();
			}

			cur.close();

			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter f1 = LogFileWriter.getInstance();
				f1.writeFile("error while fetching homewrok from db==" + e.toString() + "===" + e.getMessage() + "==", new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
			}
		}
		if (AppConstant.IS_WRITE_LOG) {
			f.writeFile(
					this.getClass().getName() + "==list size from database"
							+ arralistStudentHomeworkMetadatas.size(), new Date().toString(),
					AppConstant.HOMEWORK_LOG_FILE);
		}
		return arralistStudentHomeworkMetadatas;
	}

    // Each method opens the shared handle when it is null or closed, and on its normal path ends by
    // calling closeDatabase().

    //TABLE Student_Homework


    public ArrayList<StudentHomeworkMetadata> readUnsyncStudentHomework() {
        ArrayList<StudentHomeworkMetadata> arralistStudentHomeworkMetadatas = new ArrayList<StudentHomeworkMetadata>();
        String sql;
        try {
            if (db == null) {
                db = openOrCreateDatabase();
            } else if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
            sql = "select * from Student_Homework where sync ='0'";

            Cursor cursor = db.rawQuery(sql, null);
            // On an empty result isAfterLast() is true at once, so the loop body never runs and an
            // empty list is returned.
            cursor.moveToFirst();

            cursor.getCount();

            SharedPrefUtil prefUtil = new SharedPrefUtil(mcontxt);
            while (cursor.isAfterLast() == false) {
                StudentHomeworkMetadata studentHomeworkMetadata = new StudentHomeworkMetadata();

                studentHomeworkMetadata.setAuto_Id(cursor.getString(cursor.getColumnIndex("_id")));
                studentHomeworkMetadata.setAssignment_master_id(cursor.getInt(cursor.getColumnIndex("assignment_master_id")));
                studentHomeworkMetadata.setTopic(cursor.getString(cursor.getColumnIndex("assignment_title")));
                // Class and section come from shared preferences, not from the row, so every item
                // in the result carries the same two values.
                studentHomeworkMetadata.setClass_id(prefUtil.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Class_id"));
                studentHomeworkMetadata.setSection_id(prefUtil.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Section_id"));
                studentHomeworkMetadata.setContent(cursor.getString(cursor.getColumnIndex("content")));
                studentHomeworkMetadata.setSubject_id(cursor.getString(cursor.getColumnIndex("subject_id")));
                studentHomeworkMetadata.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                ArrayList<String> attachmentlist = new ArrayList<>();
                String strattachment = "";
                if(cursor.getString(cursor.getColumnIndex("reply_attachment"))!=null){
                    strattachment = cursor.getString(cursor.getColumnIndex("reply_attachment"));
                }

                // Example: ["a.pdf", "b.png"] becomes a.pdf, b.png and, after splitting and
                // trimming, the list [a.pdf, b.png]. Backslashes and quotes are removed only when
                // a quote is present. A file name containing a comma ends up as two entries.
                if (strattachment != null && strattachment.contains("[")) {
                    strattachment = strattachment.replace("[", "").replace("]", "");
                }
                if (strattachment != null && strattachment.contains("\"")) {
                    strattachment = strattachment.replace("\\", "").replace("\"", "");
                }
                System.out.println("Service::student file string is::::" + strattachment);

                if (strattachment.trim().length() > 0)
                 {
                    String stratt[] = strattachment.split(",");
                     for (int i = 0; i <stratt.length ; i++) {
                         attachmentlist.add(stratt[i].trim());
                     }
                }
                studentHomeworkMetadata.setAttachments(attachmentlist);
                studentHomeworkMetadata.setAdded_date(cursor.getString(cursor.getColumnIndex("added_date")));
                studentHomeworkMetadata.setRecieved(cursor.getString(cursor.getColumnIndex("recieved")));
                studentHomeworkMetadata.setAssignedBy(cursor.getString(cursor.getColumnIndex("assigned_by")));

                studentHomeworkMetadata.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                studentHomeworkMetadata.setIs_draft_or_share(cursor.getString(cursor.getColumnIndex("draft_status")));

                arralistStudentHomeworkMetadatas.add(studentHomeworkMetadata);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arralistStudentHomeworkMetadatas;
    }

    //TABLE Teacher_Homework



    public HashMap<JSONObject, String[]> readUnsyncTeacherAssignment(String table_name) {

        // Maps each row's JSON to its {_id, master_ID}; a HashMap does not keep the ascending _id
        // order of the query.
        HashMap<JSONObject, String[]> json_Object_List = new HashMap<JSONObject, String[]>();
        String sql;
        try {
            String teacher_ID = readTeacherId();

            if (db == null) {
                db = openOrCreateDatabase();
            } else if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
            // Reads only rows whose server_sync is '0', lowest _id first; table_name goes into the
            // SQL text as given.
            sql = "select * from " + table_name + " where " + "server_sync" + " ='0' order by  " + "_id" + " asc";
            System.out.println("Service::cursor count fot teacher HW  " + sql);

            Cursor cursor = db.rawQuery(sql, null);
            Log.d("Offline to online", cursor.getCount() + "");
            while (cursor.moveToNext()) {
                JSONObject mJsonObject = new JSONObject();

                // A failing row is logged and skipped; the remaining rows are still read
                try {
                    String status = "";
                    status = cursor.getString(cursor.getColumnIndex("status"));
                    String groupID = "";
                    groupID = cursor.getString(cursor.getColumnIndex("group_id"));
                    JSONArray jGroupArray = new JSONArray();
                    jGroupArray.put(groupID);
                    JSONArray student_ids_array = new JSONArray();
                    JSONArray assignedToJSONArray = new JSONArray();
                    JSONObject assignedToObject = new JSONObject();

                    // student_ids takes precedence: "12,15" becomes ["12","15"] and assigned_to
                    // stays empty. Only when student_ids is empty and status is "Yes" in any case
                    // does assigned_to get one class and section entry; otherwise both arrays are
                    // empty.
                    if (cursor.getString(cursor.getColumnIndex("student_ids")) != null
                            && cursor.getString(cursor.getColumnIndex("student_ids")).length() > 0) {
                        String studentIdsArray[] = cursor.getString(cursor.getColumnIndex("student_ids")).split(",");
                        for (int i = 0; i < studentIdsArray.length; i++) {
                            student_ids_array.put(studentIdsArray[i]);
                        }
                    } else if (status != null && status.equalsIgnoreCase("Yes")) {
                        assignedToObject.put("class_id", cursor.getString(cursor.getColumnIndex("class_id")));
                        assignedToObject.put("section_id", cursor.getString(cursor.getColumnIndex("section_id")));
                        assignedToJSONArray.put(assignedToObject);
                    }

                    // Without a stored tablet id, build one from the device MAC, the row id and a timestamp
                    String tab_id = "";
                    if (cursor.getString(cursor.getColumnIndex("tablet_homework_id")) != null
                            && cursor.getString(cursor.getColumnIndex("tablet_homework_id")).trim().length() > 0) {
                        tab_id = cursor.getString(cursor.getColumnIndex("tablet_homework_id"));
                    } else {
                        // Example: MAC "AA:BB:CC:DD:EE:FF" and _id 7 give "AA-BB-CC-DD-EE-FF-7-"
                        // followed by the timestamp.
                        tab_id = AppConstant.DEVICE_MAC_ID.replaceAll(":", "-") + "-" + cursor.getString(cursor.getColumnIndex("_id")) + "-" + DeviceCurrentDate.getTimeStamp();
                    }
                    mJsonObject.put("tablet_homework_id", tab_id);
                    // The generated id is written back before the row is sent, so a later run that
                    // finds this row still unsynced reuses the stored id instead of building a new
                    // one with a fresh timestamp.
                    String updateSql = "UPDATE " + table_name + " SET " +
                            "tablet_homework_id" + "='" + tab_id + "'" +
                            " WHERE " + "_id" + "='" + cursor.getString(cursor.getColumnIndex("_id")) + "'";
                    Log.d("updateSql", updateSql);
                    executeSQLQuery(updateSql);

                    mJsonObject.put("student_ids", student_ids_array);
                    mJsonObject.put("class_id", cursor.getString(cursor.getColumnIndex("class_id")));
                    mJsonObject.put("section_id", cursor.getString(cursor.getColumnIndex("section_id")));
                    mJsonObject.put("group_id", jGroupArray);
                    mJsonObject.put("assigned_to", assignedToJSONArray);
                    mJsonObject.put("teacher_id", teacher_ID);
                    mJsonObject.put("h_status", "ACTIVE");
                    mJsonObject.put("content", cursor.getString(cursor.getColumnIndex("content")));
                    mJsonObject.put("subject_id", cursor.getString(cursor.getColumnIndex("Subject_id")));
                    mJsonObject.put("status", cursor.getString(cursor.getColumnIndex("status")));
                    try {
                        String file_List = cursor.getString(cursor.getColumnIndex("attachment"));
                        // Brackets, quotes and backslashes are stripped only when both "[" and a
                        // quote appear; otherwise the raw text is split on commas as it is.
                        // Example: ["a.pdf","b.png"] becomes a.pdf,b.png and then the JSON array
                        // ["a.pdf","b.png"]. Entries are not trimmed here.
                        if (file_List != null && file_List.contains("[") && file_List.contains("\"")) {
                            file_List = file_List.replace("[", "");
                            file_List = file_List.replace("]", "");
                            try {
                                file_List = file_List.replace("\"", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                file_List = file_List.replace("\\", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        ArrayList<String> new_List = new ArrayList<String>();
                        // A null attachment column throws here; the surrounding catch then leaves
                        // "attachments" out of the object, and the row is still added to the
                        // result. An empty string gives an empty array.
                        if (file_List.length() > 0) {
                            String attchs[] = file_List.split(",");
                            new_List = new ArrayList<String>(Arrays.asList(attchs));
                        }
                        JSONArray mjsonArray = new JSONArray(new_List);
                        mJsonObject.put("attachments", mjsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The row's "title" is sent as "assignment_title" and "total_marks" as
                    // "marks".
                    mJsonObject.put("assignment_title", cursor.getString(cursor.getColumnIndex("title")));
                    mJsonObject.put("target_date", cursor.getString(cursor.getColumnIndex("target_date")));
                    mJsonObject.put("marks", cursor.getString(cursor.getColumnIndex("total_marks")));
                    mJsonObject.put("mode", "tablet");
                    String[] id_Array = new String[]{cursor.getString(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("master_ID"))};
                    json_Object_List.put(mJsonObject, id_Array);
                    Log.d("Offline to online JSON Object", "" + mJsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so it runs even when the query fails.
        closeDatabase();
        return json_Object_List;
    }



    public void delete(String table) {
        try {
            if (db == null) {
                db = openOrCreateDatabase();
            } else if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
            // A null where clause removes every row of the table; the table itself stays.
            db.delete(table, null, null);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No catch here: a failing query reaches the caller.
     */
    public ArrayList<TeacherLectureInformation> readTEACHER_LECTURE_INFORMATIONIDs() {
        String sql = "select  * from Teacher_Lecture_Information";

        ArrayList<TeacherLectureInformation> arraylist = new ArrayList<TeacherLectureInformation>();

        if (db == null) {
            db = openOrCreateDatabase();
        } else if (!db.isOpen()) {
            db = openOrCreateDatabase();
        }
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            TeacherLectureInformation teacherLectureInformmeta = new TeacherLectureInformation();
            teacherLectureInformmeta.setClass_ID(cursor.getString(cursor.getColumnIndex("Class_ID")));
            teacherLectureInformmeta.setSection_ID(cursor.getString(cursor.getColumnIndex("Section_ID")));
            teacherLectureInformmeta.setSubject_ID(cursor.getString(cursor.getColumnIndex("Subject_ID")));
            teacherLectureInformmeta.setTeacher_ID(cursor.getString(cursor.getColumnIndex("Teacher_ID")));
            teacherLectureInformmeta.setSubject_Name(cursor.getString(cursor.getColumnIndex("Subject_Name")));
            teacherLectureInformmeta.setClass_Name(cursor.getString(cursor.getColumnIndex("Class_Name")));
            arraylist.add(teacherLectureInformmeta);
        }
        cursor.close();
        closeDatabase();
        return arraylist;
    }


    public ArrayList<String> readAllRecentAttachment() {
        String sql = "select  * from " + "table_recent_attachment" + " order by  " + "auto_id" + " desc";

        ArrayList<String> arraylist = new ArrayList<String>();

        if (db == null) {
            db = openOrCreateDatabase();
        } else if (!db.isOpen()) {
            db = openOrCreateDatabase();
        }

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Each entry is "name:==path", newest auto_id first.
            arraylist.add(cursor.getString(cursor.getColumnIndex("attachment_name")) + ":==" + cursor.getString(cursor.getColumnIndex("attachment_path")));
        }
        cursor.close();
        closeDatabase();

        return arraylist;
    }



    public ArrayList<GetNotesMetadata> readTeacherNotesdata() {
        if (db == null)
            db = openOrCreateDatabase();
        else if (!db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "select * from " + "Teacher_Notes";

        // Outside the try, so a failing query reaches the caller; a failure while reading rows
        // returns the notes read so far.
        Cursor cursor = db.rawQuery(sql, null);

        ArrayList<GetNotesMetadata> arraylistGetNotesMetadatas = new ArrayList<GetNotesMetadata>();
        try {

            while (cursor.moveToNext()) {

                if (cursor.getCount() > 0) {
                    GetNotesMetadata getNotesMetadata = new GetNotesMetadata();

                    getNotesMetadata.setTablet_notes_id(cursor.getString(cursor.getColumnIndex("tablet_notes_id")));
                    getNotesMetadata.setAuto_Increment_Id(cursor.getString(cursor.getColumnIndex("id")));
                    getNotesMetadata.setNotes_id(cursor.getString(cursor.getColumnIndex("notes_id")));
                    getNotesMetadata.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
                    getNotesMetadata.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    getNotesMetadata.setSubject_id(cursor.getString(cursor.getColumnIndex("subject_id")));
                    getNotesMetadata.setTeacher_id(cursor.getString(cursor.getColumnIndex("teacher_id")));
                    getNotesMetadata.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                    getNotesMetadata.setClass_name(cursor.getString(cursor.getColumnIndex("class_name")));
                    getNotesMetadata.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                    getNotesMetadata.setNotes_time_created(cursor.getString(cursor.getColumnIndex("notes_time_created")));

                    getNotesMetadata.setNotes_title(cursor.getString(cursor.getColumnIndex("notes_title")));
                    getNotesMetadata.setNotes_text(cursor.getString(cursor.getColumnIndex("notes_text")));
                    getNotesMetadata.setNotes_freehand(cursor.getString(cursor.getColumnIndex("notes_freehand")));
                    getNotesMetadata.setNotes_author(cursor.getString(cursor.getColumnIndex("notes_author")));
                    getNotesMetadata.setNotes_date_created(cursor.getString(cursor.getColumnIndex("notes_date_created")));

                    getNotesMetadata.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                    getNotesMetadata.setAttachments(cursor.getString(cursor.getColumnIndex("attachments")));

                    arraylistGetNotesMetadatas.add(getNotesMetadata);

                }

            }
            cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arraylistGetNotesMetadatas;

    }

    /**
     * Runs the caller's SQL as given; its result must hold every column read below, including
     * shared_type and shared_by. The same object is overwritten for each row, so only the last
     * row's values remain, and with no rows a fresh, unfilled object is returned.
     */
    public GetNotesMetadata readTeacherNotesToUploadOnServer(String sql) {
        if (db == null)
            db = openOrCreateDatabase();
        else if (!db.isOpen()) {
            db = openOrCreateDatabase();
        }
        GetNotesMetadata getNotesMetadata = new GetNotesMetadata();

        Cursor cursor = db.rawQuery(sql, null);
        int cursorsize = cursor.getCount();
        System.out.println("Teacher notes count is::::" + cursorsize);
        try {

            while (cursor.moveToNext()) {

                if (cursor.getCount() > 0) {


                    getNotesMetadata.setAuto_Increment_Id(cursor.getString(cursor.getColumnIndex("id")));
                    getNotesMetadata.setNotes_id(cursor.getString(cursor.getColumnIndex("notes_id")));
                    getNotesMetadata.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
                    getNotesMetadata.setClass_name(cursor.getString(cursor.getColumnIndex("class_name")));
                    getNotesMetadata.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    getNotesMetadata.setSection_name(cursor.getString(cursor.getColumnIndex("section_name")));
                    getNotesMetadata.setSubject_id(cursor.getString(cursor.getColumnIndex("subject_id")));
                    getNotesMetadata.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                    getNotesMetadata.setTeacher_id(cursor.getString(cursor.getColumnIndex("teacher_id")));
                    getNotesMetadata.setNotes_title(cursor.getString(cursor.getColumnIndex("notes_title")));
                    getNotesMetadata.setNotes_text(cursor.getString(cursor.getColumnIndex("notes_text")));
                    getNotesMetadata.setNotes_freehand(cursor.getString(cursor.getColumnIndex("notes_freehand")));
                    getNotesMetadata.setNotes_author(cursor.getString(cursor.getColumnIndex("notes_author")));
                    getNotesMetadata.setNotes_date_created(cursor.getString(cursor.getColumnIndex("notes_date_created")));
                    getNotesMetadata.setNotes_time_created(cursor.getString(cursor.getColumnIndex("notes_time_created")));
                    getNotesMetadata.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    getNotesMetadata.setSharedType(cursor.getString(cursor.getColumnIndex("shared_type")));
                    getNotesMetadata.setSharedBy(cursor.getString(cursor.getColumnIndex("shared_by")));
                    getNotesMetadata.setAttachments(cursor.getString(cursor.getColumnIndex("attachments")));


                }

            }
            cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getNotesMetadata;

    }


    /*********************************
     * Student notes data
     **********************************/
    public ArrayList<StudentnotessubjectInfometadata> readStudentSubjectInfoNotesTable() {
        ArrayList<StudentnotessubjectInfometadata> arraylistsubjectinfomeatadat = new ArrayList<StudentnotessubjectInfometadata>();

        try {
            if (db == null)
                db = openOrCreateDatabase();
            else if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
            String sql = "select * from " + "subject_info";

            Cursor cursor = db.rawQuery(sql, null);



            // A row that fails to map is logged and skipped; the remaining rows are still read.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    try {
                        StudentnotessubjectInfometadata subjectinfomeatadat = new StudentnotessubjectInfometadata();

                        subjectinfomeatadat.setSubject_id(cursor.getString(cursor.getColumnIndex("subject_id")));
                        subjectinfomeatadat.setSubject_type(cursor.getString(cursor.getColumnIndex("subject_type")));
                        subjectinfomeatadat.setSubject_code(cursor.getString(cursor.getColumnIndex("subject_code")));
                        subjectinfomeatadat.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));

                        arraylistsubjectinfomeatadat.add(subjectinfomeatadat);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            cursor.close();
            closeDatabase();
        } catch (Exception e) {

            e.printStackTrace();

        }
        return arraylistsubjectinfomeatadat;
    }

    /**
     * Replaces the whole subject_info table with the given list and returns the row id of the last
     * insert: 0 when the list is null or empty, -1 when that insert failed.
     */
    public long insertIntoStudentSubjectInfoNotesTable(ArrayList<StudentnotessubjectInfometadata> subject_info) {
        long id = 0;
        if (db == null)
            db = openOrCreateDatabase();
        else if (!db.isOpen()) {
            db = openOrCreateDatabase();
        }
        ContentValues value = null;

        {
            try {
                // If this delete fails, the failure is logged and the new rows are still inserted
                // beside the old ones.
                db.execSQL("delete from " + "subject_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Inserts run outside a transaction, so after a failure the rows inserted before
                // it stay.
                if (subject_info != null && subject_info.size() > 0) {
                    for (int i = 0; i < subject_info.size(); i++) {
                        value = new ContentValues();
                        value.put("subject_id", subject_info.get(i).getSubject_id());
                        value.put("subject_type", subject_info.get(i).getSubject_type());
                        value.put("subject_code", subject_info.get(i).getSubject_code());
                        value.put("subject_name", subject_info.get(i).getSubject_name());

                        id = db.insert("subject_info", null, value);
                        value.clear();
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;


    }



    public int readStudentSubjectNotesId(int selectedSubject) {
        int id = 0;
        try {
            if (db == null)
                db = openOrCreateDatabase();
            else if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
            // Maps a 0-based position to the 1-based id column: selectedSubject 0 looks up id 1.
            String sql = "select subject_id from " + "subject_info" + " where " + "id" + "=" + (selectedSubject + 1);

            Cursor cursor = db.rawQuery(sql, null);
            String subject_id = "";

            while (cursor.moveToNext()) {

                if (cursor.getCount() > 0) {

                    subject_id = cursor.getString(cursor.getColumnIndex("subject_id"));

                }
            }
            cursor.close();
            closeDatabase();
            // With no matching row subject_id stays empty, parseInt throws and the method returns
            // 0; a non-numeric subject_id also gives 0.
            id = Integer.parseInt(subject_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;


    }

    public void deleterowstudennotes(int note_id) {
        try {
            if (db == null)
                db = openOrCreateDatabase();
            else if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
            // Removes every row with this notes_id; when none match the table is unchanged.
            String deleterow = "Delete from " + "Student_Notes" + " where " + "notes_id" + "=" + note_id;
            db.execSQL(deleterow);

            closeDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Helper for the local SQLite database: queries for notes, student and teacher share
    // lists, and group and class-section data.

    /**
     * Returns the Teacher_ID of the first row only. It returns "" when the table is empty or any
     * exception occurs.
     */
    public String readTeacherId() {
        String teacher_id_detail = "";
        try {
            // Takes no filter and no ordering, so the row read is whichever SQLite returns first.
            String selectQuery = "Select  Teacher_ID from Teacher_Lecture_Information";
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    teacher_id_detail = cursor.getString(cursor.getColumnIndex("Teacher_ID"));
                }
            }
            cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teacher_id_detail;
    }

    /**
     * pos1 is bound as an argument. An id that matches no row deletes nothing, and errors are only
     * printed.
     */
    public void deleterowTeachernotes(String pos1) {
        try {
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            String query1 = "Delete from Teacher_Notes where notes_id=?";
            System.out.println("Query is::::"+query1);
            db.execSQL(query1, new Object[]{pos1});
            closeDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the shared connection open, so the next call reuses it.
     */
    public String studentnotesid(int position) {
        // Returned unchanged when no row has the computed id.
        String notes_id = "0";
        // List positions are zero-based and row ids start at 1, so position 0 reads id 1. This
        // mapping holds only while the ids have no gaps.
        int itemposition = position + 1;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "select notes_id FROM Student_Notes WHERE id=" + itemposition;

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                notes_id = cursor.getString(cursor
                        .getColumnIndex("notes_id"));
            }
        }
        cursor.close();
        return notes_id;
    }

    public String studentnotesauther(int position) {
        // Returned unchanged when no row has the computed id.
        String notes_auther = "auther";
        // Position 0 reads row id 1, as in studentnotesid.
        int itemposition = position + 1;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "select notes_author FROM Student_Notes WHERE id=" + itemposition;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                notes_auther = cursor.getString(cursor
                        .getColumnIndex("notes_author"));
            }
        }
        cursor.close();
        return notes_auther;
    }

    private String convertTocomma(String[] rollno) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < rollno.length - 1; i++) {
            result.append(rollno[i] + ",");
        }
        return result.toString();
    }

    /**
     * The student_id argument is matched against the auto_id column, not student_id. Both values
     * are bound as arguments.
     */
    public void updatecheckintostudentsharelisttable(int student_id, String studentcheckvalue) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "update student_share_list set student_check=? where auto_id=?";
        db.execSQL(sql, new Object[]{studentcheckvalue, String.valueOf(student_id)});
        closeDatabase();
    }

    /**
     * Returns one entry per row whose student_check is '1', with only student_id filled in. No
     * match gives an empty list.
     */
    public ArrayList<NotesStudentShareListMetaData> readstudentsharelistids() {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        ArrayList<NotesStudentShareListMetaData> arraylistnotesstudentsharelist = new ArrayList<NotesStudentShareListMetaData>();
        String sql = "select student_id from student_share_list where student_check='1'";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            NotesStudentShareListMetaData studentsharenotesmetadata = new NotesStudentShareListMetaData();
            studentsharenotesmetadata.setStudent_id(cursor.getString(cursor.getColumnIndex("student_id")));
            arraylistnotesstudentsharelist.add(studentsharenotesmetadata);
        }
        cursor.close();
        return arraylistnotesstudentsharelist;
    }

    public int readteachersharelistid() {
        // Stays 0 when the table is empty.
        int teacherid = 0;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }

        String sql = "select teacher_id from student_share_list_teacher";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                // Only the first row is used. teacher_id must hold integer text. Otherwise
                // Integer.valueOf throws NumberFormatException, and nothing here catches it.
                teacherid = Integer.valueOf(cursor.getString(cursor.getColumnIndex("teacher_id")));
            }
        }
        cursor.close();
        return teacherid;
    }

    public String studentsubjectid(int position) {
        // Returned unchanged when no row has the computed id.
        String notessubjectid = "0";
        // Position 0 reads row id 1, as in studentnotesid.
        int itemposition = position + 1;
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "select subject_id FROM Student_Notes WHERE id=" + itemposition;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                notessubjectid = cursor.getString(cursor
                        .getColumnIndex("subject_id"));
            }
        }
        cursor.close();
        return notessubjectid;
    }

    /**
     * Only rows with notes_sync '0' are returned. An empty result gives an empty list, because
     * moveToNext fails before getCount is checked.
     */
    public ArrayList<GetNotesMetadata> readStudentNotesdataForOffLine() {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "select * from Student_Notes WHERE notes_sync=" + "'0'";
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<GetNotesMetadata> arraylistGetNotesMetadatas = new ArrayList<>();
        while (cursor.moveToNext() && cursor.getCount() > 0) {
            GetNotesMetadata get_my_notes_metadata = new GetNotesMetadata();
            get_my_notes_metadata.setAuto_Increment_Id(cursor.getString(cursor
                    .getColumnIndex("id")));
            get_my_notes_metadata.setNotes_id(cursor.getString(cursor
                    .getColumnIndex("notes_id")));
            get_my_notes_metadata.setClass_id(cursor.getString(cursor
                    .getColumnIndex("class_id")));
            get_my_notes_metadata.setSection_id(cursor.getString(cursor
                    .getColumnIndex("section_id")));
            get_my_notes_metadata.setSubject_id(cursor.getString(cursor
                    .getColumnIndex("subject_id")));
            get_my_notes_metadata.setStudent_id(cursor.getString(cursor
                    .getColumnIndex("student_id")));
            get_my_notes_metadata.setSubject_name(cursor.getString(cursor
                    .getColumnIndex("subject_name")));
            get_my_notes_metadata.setClass_name(cursor.getString(cursor
                    .getColumnIndex("class_name")));
            get_my_notes_metadata.setSection_name(cursor.getString(cursor
                    .getColumnIndex("section_name")));
            get_my_notes_metadata.setNotes_title(cursor.getString(cursor
                    .getColumnIndex("notes_title")));
            get_my_notes_metadata.setNotes_text(cursor.getString(cursor
                    .getColumnIndex("notes_text")));
            get_my_notes_metadata.setNotes_freehand(cursor.getString(cursor
                    .getColumnIndex("notes_freehand")));
            get_my_notes_metadata.setNotes_author(cursor.getString(cursor
                    .getColumnIndex("notes_author")));
            get_my_notes_metadata.setNotes_date_created(cursor.getString(cursor
                    .getColumnIndex("notes_date_created")));
            get_my_notes_metadata.setStatus(cursor.getString(cursor
                    .getColumnIndex("status")));
            get_my_notes_metadata.setAttachments(cursor.getString(cursor
                    .getColumnIndex("attachments")));
            arraylistGetNotesMetadatas.add(get_my_notes_metadata);
        }
        cursor.close();
        closeDatabase();
        return arraylistGetNotesMetadatas;
    }

    /**
     * Collects Teacher_Notes rows with notes_sync '0' and gives each one a tablet_notes_id,
     * storing that id back in the table.
     */
    public ArrayList<GetNotesMetadata> readTeacherNotesdataForOffLine() {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }
        String sql = "select * from Teacher_Notes WHERE notes_sync=" + "'0'";
        Cursor cursor = db.rawQuery(sql, null);
        int cursorsize = cursor.getCount();
        System.out.println("Teacher notes count is::::"+cursorsize);
        ArrayList<GetNotesMetadata> arraylistGetNotesMetadatas = new ArrayList<>();
        String tablet_notes_id;
        try {

            while (cursor.moveToNext() && cursor.getCount() > 0)
            {
                GetNotesMetadata get_my_notes_metadata = new GetNotesMetadata();
                get_my_notes_metadata.setAuto_Increment_Id(cursor.getString(cursor
                        .getColumnIndex("id")));
                get_my_notes_metadata.setNotes_id(cursor.getString(cursor
                        .getColumnIndex("notes_id")));
                // status is kept as notes_shared. The branch below depends on that value.
                get_my_notes_metadata.setNotes_shared(cursor.getString(cursor.getColumnIndex("status")));
                // A null tablet_notes_id becomes "", which counts as absent in the "created"
                // branch.
                if (cursor.getString(cursor
                        .getColumnIndex("tablet_notes_id")) != null) {
                    tablet_notes_id = cursor.getString(cursor
                            .getColumnIndex("tablet_notes_id"));
                } else {
                    tablet_notes_id = "";
                }
                // Newly created notes keep an existing tablet id; all others get a fresh one
                if (get_my_notes_metadata.getNotes_shared().equalsIgnoreCase("created")) {
                    if (tablet_notes_id != null && tablet_notes_id.length() > 0) {
                        get_my_notes_metadata.setTablet_notes_id(tablet_notes_id);
                    } else {
                        // Built as the device MAC with ':' replaced by '-', then the row id, then
                        // a timestamp. For example, MAC "00:11:22:33:44:55", id 7 and timestamp T
                        // give "00-11-22-33-44-55-7-T".
                        get_my_notes_metadata.setTablet_notes_id(AppConstant.DEVICE_MAC_ID.replaceAll(":", "-") + "-" + cursor.getString(cursor
                                .getColumnIndex("id")) + "-" + DeviceCurrentDate.getTimeStamp());
                    }
                } else {
                    get_my_notes_metadata.setTablet_notes_id(AppConstant.DEVICE_MAC_ID.replaceAll(":", "-") + "-" + cursor.getString(cursor
                            .getColumnIndex("id")) + "-" + DeviceCurrentDate.getTimeStamp());
                }

                // The tablet id is written back inside the loop, before the remaining columns are
                // read. A note whose status is "created" then keeps the same id on later calls,
                // while any other status gets a new id on every call.
                String updateSql = "UPDATE Teacher_Notes SET tablet_notes_id='" + get_my_notes_metadata.getTablet_notes_id()
                        + "' WHERE id='" + get_my_notes_metadata.getAuto_Increment_Id() + "'";
                Log.e("updateSql", updateSql);
                executeSQLQuery(updateSql);
                get_my_notes_metadata.setClass_id(cursor.getString(cursor
                        .getColumnIndex("class_id")));
                get_my_notes_metadata.setSection_id(cursor.getString(cursor
                        .getColumnIndex("section_id")));
                get_my_notes_metadata.setSubject_id(cursor.getString(cursor
                        .getColumnIndex("subject_id")));
                get_my_notes_metadata.setTeacher_id(cursor.getString(cursor
                        .getColumnIndex("teacher_id")));
                get_my_notes_metadata.setSubject_name(cursor.getString(cursor
                        .getColumnIndex("subject_name")));
                get_my_notes_metadata.setClass_name(cursor.getString(cursor
                        .getColumnIndex("class_name")));
                get_my_notes_metadata.setSection_name(cursor.getString(cursor
                        .getColumnIndex("section_name")));
                get_my_notes_metadata.setNotes_title(cursor.getString(cursor
                        .getColumnIndex("notes_title")));
                get_my_notes_metadata.setNotes_text(cursor.getString(cursor
                        .getColumnIndex("notes_text")));
                get_my_notes_metadata.setNotes_freehand(cursor.getString(cursor
                        .getColumnIndex("notes_freehand")));
                get_my_notes_metadata.setNotes_author(cursor.getString(cursor
                        .getColumnIndex("notes_author")));
                get_my_notes_metadata.setNotes_date_created(cursor.getString(cursor
                        .getColumnIndex("notes_date_created")));
                get_my_notes_metadata.setNotes_time_created(cursor.getString(cursor
                        .getColumnIndex("notes_time_created")));
                get_my_notes_metadata.setSharedType(cursor.getString(cursor
                        .getColumnIndex("shared_type")));
                get_my_notes_metadata.setSharedWithID(cursor.getString(cursor
                        .getColumnIndex("shared_id")));
                get_my_notes_metadata.setDeleteOrNot(cursor.getString(cursor
                        .getColumnIndex("delete_or_not")));
                Log.e("attachment","attachment===="+cursor.getString(cursor
                        .getColumnIndex("attachments"))) ;
                get_my_notes_metadata.setAttachments(cursor.getString(cursor
                        .getColumnIndex("attachments")));
                arraylistGetNotesMetadatas.add(get_my_notes_metadata);
            }
            cursor.close();
            closeDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }
        return arraylistGetNotesMetadatas;
    }

    /**
     * The caller's query must return every column read below. getColumnIndex gives -1 for a
     * missing column, and getString(-1) then fails.
     */
    public ArrayList<GroupMetaData> readGroupDteailInfo(String sql, String update_tablet_value) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }

        Cursor cursor = db.rawQuery(sql, null);
        int cursorsize = cursor.getCount();
        Log.d("cursorsize",""+cursorsize);
        ArrayList<GroupMetaData> getGroupMetaDataArrayList = new ArrayList<>();
        // When there are no rows, no UPDATE runs and the list comes back empty.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GroupMetaData getGroupMetaData = new GroupMetaData();
                getGroupMetaData.setGroupAutoId(cursor.getString(cursor.getColumnIndex("group_auto_id")));
                getGroupMetaData.setGroupClassId(cursor.getString(cursor.getColumnIndex("class_id")));
                getGroupMetaData.setGroupSubjectId(cursor.getString(cursor.getColumnIndex("subject_id")));
                getGroupMetaData.setGroupSectionId(cursor.getString(cursor.getColumnIndex("section_id")));
                getGroupMetaData.setGroupClassName(cursor.getString(cursor.getColumnIndex("class_name")));
                getGroupMetaData.setGroupSectionName(cursor.getString(cursor.getColumnIndex("section_name")));
                getGroupMetaData.setGroupSubjectName(cursor.getString(cursor.getColumnIndex("subject_name")));
                getGroupMetaData.setGroupStudentCount(cursor.getString(cursor.getColumnIndex("student_count")));
                getGroupMetaData.setGroupStatus(cursor.getString(cursor.getColumnIndex("status")));
                getGroupMetaData.setGroupUpdatedDate(cursor.getString(cursor.getColumnIndex("last_updated")));
                getGroupMetaData.setChat_status(cursor.getString(cursor.getColumnIndex("chat_status")));
                getGroupMetaData.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                getGroupMetaData.setGroupuName(cursor.getString(cursor.getColumnIndex("group_name")));
                getGroupMetaData.setOwnerId(cursor.getString(cursor.getColumnIndex("group_owner_id")));
                getGroupMetaData.setOwner_name(cursor.getString(cursor.getColumnIndex("group_owner_name")));
                getGroupMetaData.setOwnerType(cursor.getString(cursor.getColumnIndex("group_owner_type")));
                getGroupMetaData.setGroupMemberIds(cursor.getString(cursor.getColumnIndex("member_ids")));
                getGroupMetaData.setGroupRemovedMemberIds(cursor.getString(cursor.getColumnIndex("removed_member_ids")));
                getGroupMetaData.setMember_names(cursor.getString(cursor.getColumnIndex("member_names")));
                getGroupMetaData.setGroupMemberRollNumbers(cursor.getString(cursor.getColumnIndex("member_roll_numbers")));
                getGroupMetaData.setGroupType(cursor.getString(cursor.getColumnIndex("group_type")));
                Log.e("tablet group id",""+cursor.getString(cursor.getColumnIndex("group_tablet_id")));
                // With "fetch" the stored group_tablet_id is returned as is, even when it is null
                // or empty. Any other value makes sure every row has an id and writes it back.
                if (update_tablet_value.equalsIgnoreCase("fetch")) {
                    getGroupMetaData.setTablet_group_id(cursor.getString(cursor.getColumnIndex("group_tablet_id")));
                } else {
                    // Keep an existing tablet group id, otherwise generate one and store it
                    if (cursor.getString(cursor.getColumnIndex("group_tablet_id")) != null && cursor.getString(cursor.getColumnIndex("group_tablet_id"))
                            .length() > 0) {
                        getGroupMetaData.setTablet_group_id(cursor.getString(cursor.getColumnIndex("group_tablet_id")));
                    } else {
                        getGroupMetaData.setTablet_group_id(AppConstant.DEVICE_MAC_ID.replaceAll(":", "-") + "-" + cursor.getString(cursor
                                .getColumnIndex("group_auto_id")) + "-" + DeviceCurrentDate.getTimeStamp());
                    }
                    // Always runs outside "fetch" mode, even when the id was already present, so
                    // each row costs one UPDATE. Persisting a generated id lets a later "fetch"
                    // call return the same value.
                    String updateSql = "UPDATE Table_Group_Detail SET group_tablet_id='" + getGroupMetaData.getTablet_group_id()
                            + "' WHERE group_auto_id='" + getGroupMetaData.getGroupAutoId() + "'";
                    Log.e("updateSql", updateSql);
                    executeSQLQuery(updateSql);
                }
                getGroupMetaDataArrayList.add(getGroupMetaData);

            }
        }
        cursor.close();
        closeDatabase();
        return getGroupMetaDataArrayList;
    }

    /**
     * The query must return group_name, date_joined and date_exit. No rows gives an empty list.
     */
    public ArrayList<GroupHistoryMetaData> readGroupHistoryInfo(String sql) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }

        Cursor cursor = db.rawQuery(sql, null);
        cursor.getCount();
        ArrayList<GroupHistoryMetaData> getGroupHistoryMetaData = new ArrayList<>();
        while (cursor.moveToNext() && cursor.getCount() > 0) {
            GroupHistoryMetaData getgGroupHistoryMetaData = new GroupHistoryMetaData();

            getgGroupHistoryMetaData.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
            getgGroupHistoryMetaData.setGroupJoinedDate(cursor.getString(cursor.getColumnIndex("date_joined")));
            getgGroupHistoryMetaData.setGroupExitDate(cursor.getString(cursor.getColumnIndex("date_exit")));
            getGroupHistoryMetaData.add(getgGroupHistoryMetaData);
        }
        cursor.close();
        closeDatabase();
        return getGroupHistoryMetaData;
    }

    /**
     * The query must return every column read below, including group_auto_id and group_name.
     */
    public ArrayList<GroupSelectedMetaData> readSelectedGroupDetailInfo(String sql) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }

        Cursor cursor = db.rawQuery(sql, null);
        cursor.getCount();
        ArrayList<GroupSelectedMetaData> getGroupMetaDataArrayList = new ArrayList<>();
        while (cursor.moveToNext() && cursor.getCount() > 0) {
            GroupSelectedMetaData getGroupSelectedMetaData = new GroupSelectedMetaData();
            getGroupSelectedMetaData.setStudentId(cursor.getString(cursor.getColumnIndex("group_auto_id")));
            getGroupSelectedMetaData.setStudentId(cursor.getString(cursor.getColumnIndex("student_id")));
            getGroupSelectedMetaData.setfName(cursor.getString(cursor.getColumnIndex("student_name")));
            getGroupSelectedMetaData.setlNmae(cursor.getString(cursor.getColumnIndex("student_name")));
            getGroupSelectedMetaData.setRollNo(cursor.getString(cursor.getColumnIndex("roll_no")));
            getGroupSelectedMetaData.setDate(cursor.getString(cursor.getColumnIndex("last_updated_date")));
            getGroupSelectedMetaData.setGroupNmae(cursor.getString(cursor.getColumnIndex("group_name")));
            getGroupSelectedMetaData.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));

            getGroupMetaDataArrayList.add(getGroupSelectedMetaData);

        }
        cursor.close();
        closeDatabase();
        return getGroupMetaDataArrayList;
    }

    /**
     * The query must return student_id, student_name and roll_no. Both name fields get
     * student_name.
     */
    public ArrayList<GroupSelectedMetaData> readNongroupMemberDetailInfo(String sql) {
        if (db == null || !db.isOpen()) {
            db = openOrCreateDatabase();
        }

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<GroupSelectedMetaData> getGroupMetaDataArrayList = new ArrayList<>();
        while (cursor.moveToNext() && cursor.getCount() > 0) {
            GroupSelectedMetaData getGroupSelectedMetaData = new GroupSelectedMetaData();
            getGroupSelectedMetaData.setStudentId(cursor.getString(cursor.getColumnIndex("student_id")));
            getGroupSelectedMetaData.setfName(cursor.getString(cursor.getColumnIndex("student_name")));
            getGroupSelectedMetaData.setlNmae(cursor.getString(cursor.getColumnIndex("student_name")));
            getGroupSelectedMetaData.setRollNo(cursor.getString(cursor.getColumnIndex("roll_no")));
            getGroupMetaDataArrayList.add(getGroupSelectedMetaData);

        }
        cursor.close();
        closeDatabase();
        return getGroupMetaDataArrayList;
    }

    /**
     * Reads the current selection from shared preferences, not from the database. The order is
     * always class, section, subject, and a missing key gives "".
     */
    public String[] fetchIDsValueFromDB() {
        SharedPreferences pref_Class_Name = mcontxt.getSharedPreferences(AppConstant.CLASS_SECTION_SELECTION_DETAILS, Context.MODE_WORLD_READABLE);
        String class_ID = pref_Class_Name.getString(AppConstant.SELECTED_CLASS_ID, "");
        String section_ID = pref_Class_Name.getString(AppConstant.SELECTED_SECTION_ID, "");
        String subject_ID = pref_Class_Name.getString(AppConstant.SELECTED_SUBJECT_ID, "");
        return new String[]{class_ID, section_ID, subject_ID};
    }

    /**
     * Replaces the whole ClassSectionGroupDetail table with the given list. The connection is left
     * open afterwards.
     */
    public void insertClassSectionGroup(ArrayList<ClassSectionGroupMetadat> queryValues) {

        if (db == null || !db.isOpen()) {

            db = openOrCreateDatabase();
        }
        // The table is created first so the DELETE below has a table to act on. The DELETE is
        // still guarded, so a failure there does not stop the inserts.
        createTableClassSectionGroupDetail();

        try {

            // Clears all rows, so the table ends up holding exactly queryValues. An empty list
            // leaves it empty.
            db.execSQL("Delete from ClassSectionGroupDetail");

        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < queryValues.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("group_id", queryValues.get(i).getGroup_id());
            values.put("group_name", queryValues.get(i).getGroup_name());
            values.put("subject_id", queryValues
                    .get(i).getSubject_id());
            values.put("subject_name", queryValues.get(i).getSubject_name());
            values.put("class_id", queryValues.get(i).getClass_id());
            values.put("class_name", queryValues.get(i).getClass_name());
            values.put("section_id", queryValues.get(i).getSection_id());
            values.put("section_name", queryValues.get(i).getSection_name());
            values.put("group_type", queryValues.get(i).getGroup_type());
            values.put("group_status", queryValues.get(i).getStatus());


            // insert reports failure with a -1 return instead of throwing, so a row that fails is
            // skipped without notice.
            db.insert("ClassSectionGroupDetail", null, values);

        }

    }


	/**
	 * This method reads group section info from group section info table
	 * @param query
	 * @return
	 */
	public ArrayList<ClassSectionGroupMetadat> readGroupSectionInfo(String query){
		ArrayList<ClassSectionGroupMetadat> list = new ArrayList<ClassSectionGroupMetadat>();
		Cursor cor = null;
		try {
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();
			cor = fetchData(query);
			if(cor!=null && cor.getCount()>0){
				while (cor.moveToNext()) {
					try {
						ClassSectionGroupMetadat meta = new ClassSectionGroupMetadat();
						// Columns are read by position from 1 and index 0 is never read, so the
						// query must return them in this order.
						meta.setClass_id(cor.getString(1));
						meta.setClass_name(cor.getString(2));
						meta.setSection_id(cor.getString(3));
						meta.setSection_name(cor.getString(4));
						meta.setGroup_id(cor.getString(5));
						meta.setSubject_id(cor.getString(6));
						meta.setSubject_name(cor.getString(7));
						meta.setGroup_type(cor.getString(8));
						meta.setStatus(cor.getString(9));
						meta.setGroup_name(cor.getString(10));
						list.add(meta);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// When fetchData returns null this throws, and the outer catch returns the empty list.
			cor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @param query
	 * @return
	 * This Method read class section info table, skipping repeated class and section names
	 */
	public ArrayList<ClassSectionGroupMetadat> readClassSectionInfo(String query){
		ArrayList<ClassSectionGroupMetadat> list = new ArrayList<ClassSectionGroupMetadat>();
		Cursor cor = null;
		try {
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();

			cor = fetchData(query);
			boolean isInList = false;
			if(cor!=null && cor.getCount()>0){
				while (cor.moveToNext()) {
					try {
						// Keeps the first row for each class name and section name pair, compared
						// ignoring case. For example, rows ("V","A") then ("v","a") give one
						// entry.
						if(list.size()>0){
							for(int i=0;i<list.size();i++){
								// A null stored class or section name throws here, and the inner
								// catch drops that row.
								if(list.get(i).getClass_name().equalsIgnoreCase(cor.getString(2))
										&&
										list.get(i).getSection_name().equalsIgnoreCase(cor.getString(4))){
									isInList =true;
									break;
								}
								// Reset before comparing with the next entry. break leaves
								// isInList true only on a match.
								isInList= false;
							}
						}
						if(!isInList){
							ClassSectionGroupMetadat meta = new ClassSectionGroupMetadat();
							meta.setClass_id(cor.getString(1));
							meta.setClass_name(cor.getString(2));
							meta.setSection_id(cor.getString(3));
							meta.setSection_name(cor.getString(4));
							// Positions 5-7 are ClassSectionGroupDetail's group and subject; a
							// Teacher_Lecture_Information row holds Classroom_IP and Teacher_ID there
							// and is a class-section with no group or group subject of its own.
							boolean lecture = cor.getColumnIndex("Classroom_IP") >= 0;
							meta.setGroup_id(lecture ? "" : cor.getString(5));
							meta.setSubject_id(cor.getString(6));
							meta.setSubject_name(lecture ? null : cor.getString(7));
							list.add(meta);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			cor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @param tableName
	 * @param value
	 * @param list
	 * @param isClassSection
	 * This method replaces the rows of the table with the given teachers; if isClassSection is true
	 * it also stores class and section ids, otherwise the user type
	 */
	public void insertSchoolAllTeacherInfo(String tableName,String value,ArrayList<FetchAllTeacherOfSchoolMetaData> list,boolean isClassSection){
		SQLiteStatement insertStmt = null;
		try{
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();
			// The delete and all inserts share one transaction. If any row throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back the delete too, so
			// the old rows stay.
			db.beginTransaction();
			String q = "Delete From "+tableName;

			db.execSQL(q);

			// value must hold the column list and placeholders: five placeholders when
			// isClassSection is true, four otherwise, matching the bind indices below.
			String sql = "insert into "+tableName+value;
			insertStmt = db.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				// bindString rejects null, so one null id or name fails the whole batch.
				insertStmt.bindString(1, list.get(i).getTeacherID());
				insertStmt.bindString(2, list.get(i).getTeacherName());
				insertStmt.bindString(3, list.get(i).getTeacherUserID());
				if(isClassSection){
					insertStmt.bindString(4, list.get(i).getClassID());
					insertStmt.bindString(5, list.get(i).getSectionID());
				}else{
					insertStmt.bindString(4, list.get(i).getUserType());
				}
				insertStmt.execute();
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(insertStmt!=null)
				insertStmt.close();
			db.endTransaction();
		}
	}
	/**
	 * @param tableName
	 * @param jobect
	 * @param refKey
	 * @param fromupdate
	 * @param serversync
	 * This Method inserts the notes links of jobect into the add link table,
	 * first deleting the rows of refKey if fromupdate is true
	 */
	public void insertAddLinNotesData(String tableName,JSONObject jobect,String refKey,boolean fromupdate,String serversync){
		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();
		// The delete and the inserts share one transaction. A failed delete is only logged and the
		// inserts still run.
		db.beginTransaction();

		if(fromupdate){
			try {
				String query ="Delete from "+tableName+" Where notes_refrence_key=?";
				Log.d("ADD LINK: Insert delete Query", query);
				db.execSQL(query, new Object[]{String.valueOf(refKey)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Log.d("ADD LINK: Insert notesRefID", refKey);
		SQLiteStatement insertStmt = null;
		String columns[] = {"notes_refrence_key","keyword","url","server_sync"};

		try {
			// Bind indices 1 to 4 follow the order of columns.
			String sql = "insert into "+tableName+new DBHelperUtils().generateValuesForQuery(columns);
			insertStmt = db.compileStatement(sql);
			JSONArray jsonArry = new JSONArray();
			// When notes_link is absent, jsonArry is null and the next line throws. The
			// transaction then rolls back, including the delete.
			jsonArry = jobect.optJSONArray("notes_link");
			Log.d("ADD LINK: Insert JSON ARRAY", jsonArry.toString()+"===="+"length"+jsonArry.length());
			for(int i=0;i<jsonArry.length();i++){
				JSONObject jsonInside = jsonArry.getJSONObject(i);
				insertStmt.bindString(1, refKey);
				insertStmt.bindString(2, jsonInside.getString("word"));
				insertStmt.bindString(3, jsonInside.getString("link"));
				insertStmt.bindString(4, serversync);
				Log.d("ADD LINK: Insert value", insertStmt.toString());
				insertStmt.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(insertStmt!=null)
				insertStmt.close();
			db.endTransaction();
		}
	}

	/**
	 * @param query
	 * @return
	 * This method read all teachers info from teacher table
	 */
	public ArrayList<FetchAllTeacherOfSchoolMetaData> fetchSchoolAllTeacherInfo(String query){
		ArrayList<FetchAllTeacherOfSchoolMetaData> list = new ArrayList<FetchAllTeacherOfSchoolMetaData>();
		Cursor cor = null;
		try {
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();
			cor = fetchData(query);
			if(cor!=null && cor.getCount()>0){
				while (cor.moveToNext()) {
					try {
						FetchAllTeacherOfSchoolMetaData meta = new FetchAllTeacherOfSchoolMetaData();
						// Only positions 1 and 2 are read; the other teacher fields stay unset.
						meta.setTeacherID(cor.getString(1));
						meta.setTeacherName(cor.getString(2));
						list.add(meta);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			cor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * @param tableName
	 * This method creates daily diary table
	 */
	public void createTableDailyDiary(String tableName){
		// IF NOT EXISTS leaves an existing table as it is, so columns added here never reach a
		// table created earlier.
		String TABLE_DAILY_DIARY = "CREATE TABLE IF NOT EXISTS "+tableName+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"daily_diary_id VARCHAR," +
				"daily_diary_titile VARCHAR," +
				"section_id VARCHAR," +
				"section_name VARCHAR," +
				"subject_id VARCHAR," +
				"subject_name VARCHAR," +
				"class_id VARCHAR," +
				"class_name VARCHAR," +
				"type VARCHAR," +
				"posted_by VARCHAR," +
				"posted_by_id VARCHAR," +
				"posted_to VARCHAR," +
				"send_to VARCHAR," +
				"date VARCHAR," +
				"time VARCHAR," +
				"sync_server VARCHAR," +
				"status VARCHAR," +
				"content VARCHAR," +
				"attachments VARCHAR," +
				"duration VARCHAR," +
				"activity_date VARCHAR," +
				"id_unique_hash VARCHAR," +
				"text VARCHAR," +
				"user_id VARCHAR," +
				"user_type VARCHAR," +
				"group_id VARCHAR," +
				"shared_students_ids VARCHAR," +
				"shared_teacher_ids VARCHAR," +
				"class_section_class_id VARCHAR," +
				"group_name VARCHAR," +
				"shared_students_name VARCHAR," +
				"shared_teacher_name VARCHAR," +
				"class_section_class_name VARCHAR," +
				"class_section_section_id VARCHAR," +
				"class_section_section_names VARCHAR," +
				"class_section VARCHAR," +
				"shared_with VARCHAR," +
				"diary_shared_status VARCHAR,"+
				"tablet_diary_id VARCHAR,"+
				"info_type VARCHAR)";

		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();
		db.execSQL(TABLE_DAILY_DIARY);
	}

	/**
	 * @param diary_list
	 * @param table_name
	 * @return
	 * This method insert diary info into daily diary table
	 */
	public long insertIntoDailyDiaryTable(ArrayList<DailyDiaryMetaData> diary_list, String table_name) {

		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();

		// Always clears Daily_Diary, whatever table_name is, but for the planned activities not yet
		// uploaded (only the upload service sends them). The delete and the inserts run without a
		// transaction.
		String delete_Query = "Delete from Daily_Diary WHERE NOT (sync_server='0' AND type='Activity')";
		Log.e("delete_Query", delete_Query);
		db.execSQL(delete_Query);

		long id = 0;
		ContentValues value;
		if (diary_list != null && diary_list.size() > 0) {
			for (int i = 0; i < diary_list.size(); i++) {
				@SuppressWarnings("unused")
				DailyDiaryMetaData dailydiarymetadata = new DailyDiaryMetaData();
				dailydiarymetadata = diary_list.get(i);
				value = generatediaryContent(dailydiarymetadata);
				// id keeps only the last insert's row id. It is -1 if that insert failed, and 0
				// when the list is null or empty.
				id = db.insert(table_name, null, value);
			}
		}
		// Later calls reopen db if it is no longer open.
		closeDatabase();
		return id;
	}

	/**
	 * @param diary_list
	 * @return
	 * This method update diary info into daily diary table
	 */
	public long updateIntoDailyDiaryTable(ArrayList<DailyDiaryMetaData> diary_list) {

		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();

		ContentValues value;
		long id = 0;
		if (diary_list != null && diary_list.size() > 0) {
			for (int i = 0; i < diary_list.size(); i++) {
				@SuppressWarnings("unused")
				DailyDiaryMetaData dailydiarymetadata = new DailyDiaryMetaData();
				dailydiarymetadata = diary_list.get(i);
				value = generatediaryContent(dailydiarymetadata);
				// id holds the row count of the last update only. It is 0 when the list is null or
				// empty.
				id = db.update("Daily_Diary", value,"daily_diary_id=?",new String[]{String.valueOf(diary_list.get(i).getDailyDiaryId())});
			}

		}
		closeDatabase();
		return id;
	}

	/**
	 * Builds one row from a diary. Each list field is stored as a comma-joined string, and an
	 * empty or null list gives "". content, info_type, class_section and group_name are not set,
	 * so they stay NULL on insert and unchanged on update.
	 */
	private ContentValues generatediaryContent(DailyDiaryMetaData dailydiarymetadata){
		ContentValues value = new ContentValues();
		value.put("daily_diary_id", dailydiarymetadata.getDailyDiaryId());
		value.put("section_id", dailydiarymetadata.getDailyDiarySectionId());
		value.put("section_name", dailydiarymetadata.getDailyDiarySectionName());
		value.put("subject_id", dailydiarymetadata.getDailyDiarySubjectId());
		value.put("subject_name", dailydiarymetadata.getDailyDiarySubjectName());
		value.put("class_id", dailydiarymetadata.getDailyDiaryClassId());
		value.put("class_name", dailydiarymetadata.getDailyDiaryClassName());
		value.put("type", dailydiarymetadata.getDailyDiaryType());
		value.put("posted_by", dailydiarymetadata.getDailyDiaryPostedBy());
		value.put("posted_by_id", dailydiarymetadata.getSender_id());
		value.put("posted_to", dailydiarymetadata.getDailyDiaryPostedTo());
		value.put("send_to", dailydiarymetadata.getDailyDiarySendTo());
		value.put("date", dailydiarymetadata.getDailyDiaryDate());
		value.put("sync_server", dailydiarymetadata.getDailyDiarySyncServer());
		value.put("time", dailydiarymetadata.getDailyDiaryTime());
		value.put("status", dailydiarymetadata.getStatus());
		value.put("text", dailydiarymetadata.getDailyDiaryText());
		value.put("user_id", dailydiarymetadata.getDailyDiaryUserId());
		value.put("user_type", dailydiarymetadata.getDailyDiaryUserType());
		value.put("shared_with", dailydiarymetadata.getDailyDiarySharedWith());
		value.put("diary_shared_status", dailydiarymetadata.getDiary_shared_status());
		value.put("daily_diary_titile", dailydiarymetadata.getDailyDiaryTitle());
		value.put("duration", dailydiarymetadata.getActivity_duration());
		value.put("activity_date", dailydiarymetadata.getActivity_date());
		String rand_string = dailydiarymetadata.getDailyDiaryId();
		// A blank diary id falls back to the current epoch milliseconds as a decimal string. Two
		// diaries built in the same millisecond get the same value.
		if(rand_string==null || rand_string.trim().length()==0)
			rand_string = ""+System.currentTimeMillis();
		value.put("id_unique_hash", rand_string);
		//shared students ids and names
		ArrayList<String> sh_really_list=new ArrayList<String>();
		ArrayList<String> sh_really_list_ids=new ArrayList<String>();
		// sh_really_list holds the ids list and sh_really_list_ids the names list.
		sh_really_list=dailydiarymetadata.getDailyDiarySharedStudentIdsList();
		sh_really_list_ids=dailydiarymetadata.getDailyDiarySharedStudentNamesList();
		StringBuilder sh_dw_to_repeat_ids=new StringBuilder();
		StringBuilder sh_dw_to_repeat_names=new StringBuilder();
		// Joins without a trailing comma. For example, ids ["4","9"] and names ["Asha","Ravi"]
		// give "4,9" and "Asha,Ravi". The names list must be at least as long as the ids list;
		// otherwise get throws and the exception reaches the caller.
		if(sh_really_list!=null && sh_really_list.size()>0){
			for(int i=0;i<sh_really_list.size();i++){
				if(i == sh_really_list.size()-1){
					sh_dw_to_repeat_ids.append(sh_really_list.get(i));
					sh_dw_to_repeat_names.append(sh_really_list_ids.get(i));
				}
				else{
					sh_dw_to_repeat_names.append(sh_really_list_ids.get(i)+",");
					sh_dw_to_repeat_ids.append(sh_really_list.get(i)+",");
				}
			}
		}
		value.put("shared_students_ids", sh_dw_to_repeat_ids.toString());
		value.put("shared_students_name", sh_dw_to_repeat_names.toString());

		//shared teacher ids and names
		ArrayList<String> sht_really_list=new ArrayList<String>();
		sht_really_list=dailydiarymetadata.getDailyDiarySharedTeacherIdsList();
		ArrayList<String> sht_really_list_ids=new ArrayList<String>();
		sht_really_list_ids=dailydiarymetadata.getDailyDiarySharedTeacherNamesList();
		StringBuilder sht_dw_to_repeat_names=new StringBuilder();
		StringBuilder sht_dw_to_repeat_ids=new StringBuilder();
		// Same joining as the students: a shorter names list throws, and the ids list sets the
		// count.
		if(sht_really_list!=null && sht_really_list.size()>0){
			for(int i=0;i<sht_really_list.size();i++){
				if(i == sht_really_list.size()-1){
					sht_dw_to_repeat_ids.append(sht_really_list.get(i));
					sht_dw_to_repeat_names.append(sht_really_list_ids.get(i));
				}
				else{
					sht_dw_to_repeat_names.append(sht_really_list_ids.get(i)+",");
					sht_dw_to_repeat_ids.append(sht_really_list.get(i)+",");
				}
			}
		}
		value.put("shared_teacher_name", sht_dw_to_repeat_names.toString());
		value.put("shared_teacher_ids", sht_dw_to_repeat_ids.toString());

		//class_section_class_id
		ArrayList<String> class_section_class_id=new ArrayList<String>();
		ArrayList<String> class_section_class_name=new ArrayList<String>();
		class_section_class_id=dailydiarymetadata.getDailyDiaryClassSectionClassIdList();
		class_section_class_name=dailydiarymetadata.getDailyDiaryClassSectionClassNameList();
		StringBuilder cs_class_ids=new StringBuilder();
		StringBuilder cs_class_name=new StringBuilder();
		// The ids list sets the count here too; a shorter names list throws.
		if(class_section_class_id!=null && class_section_class_id.size()>0){
			for(int i=0;i<class_section_class_id.size();i++){
				if(i == class_section_class_id.size()-1){
					cs_class_ids.append(class_section_class_id.get(i));
					cs_class_name.append(class_section_class_name.get(i));
				}
				else{
					cs_class_ids.append(class_section_class_id.get(i)+",");
					cs_class_name.append(class_section_class_name.get(i)+",");
				}
			}
		}
		value.put("class_section_class_name", cs_class_name.toString());
		value.put("class_section_class_id", cs_class_ids.toString());

		//class_section_section_id
		ArrayList<String> class_section_list_id =new ArrayList<String>();
		class_section_list_id= dailydiarymetadata.getDailyDiaryClassSectionSectionIdList();
		StringBuilder cs_section_ids=new StringBuilder();
		ArrayList<String> class_section_list_name =new ArrayList<String>();
		class_section_list_name= dailydiarymetadata.getDailyDiaryClassSectionSectionNameList();
		StringBuilder cs_section_name=new StringBuilder();

		if(class_section_list_id!=null && class_section_list_id.size()>0){
			for(int i=0;i<class_section_list_id.size();i++){
				if(i == class_section_list_id.size()-1){
					cs_section_ids.append(class_section_list_id.get(i));
					cs_section_name.append(class_section_list_name.get(i));
				}
				else{
					cs_section_ids.append(class_section_list_id.get(i)+",");
					cs_section_name.append(class_section_list_name.get(i)+",");
				}
			}
		}
		value.put("class_section_section_id", cs_section_ids.toString());
		value.put("class_section_section_names", cs_section_name.toString());

		//group_id
		ArrayList<String> group_id_id =new ArrayList<String>();
		group_id_id= dailydiarymetadata.getDailyDiaryGroupIdList();
		StringBuilder group_id_ids=new StringBuilder();
		// Only ids are joined for groups, for example ["12","15"] gives "12,15".
		if(group_id_id!=null && group_id_id.size()>0){
			for(int i=0;i<group_id_id.size();i++){
				if(i == group_id_id.size()-1)
					group_id_ids.append(group_id_id.get(i));
				else
					group_id_ids.append(group_id_id.get(i)+",");
			}
		}
		value.put("tablet_diary_id", dailydiarymetadata.getTablet_diary_id());
		value.put("group_id", group_id_ids.toString());
		// Stored as returned, with no joining.
		value.put("attachments", dailydiarymetadata.getAttachmentsList());
		return value;
	}

    // Local database helper. Reads rows from the local database into metadata
    // objects, and runs insert and query helpers for group history, polls and
    // notes links.

	/**
	 * Runs the given query against Daily_Diary rows and maps each row to a DailyDiaryMetaData. It
	 * also stores a tablet_diary_id on any row that lacks one. The query must select every column
	 * read below, because getColumnIndex returns -1 for a missing column and reading index -1
	 * fails. The database is closed afterwards.
	 */
	public ArrayList<DailyDiaryMetaData> readDailyDiaryData(String sql) {

		int cursorsize = 0;
		ArrayList<DailyDiaryMetaData> arraylistDailyDiaryData = new ArrayList<DailyDiaryMetaData>();
		try {

			// The connection may have been closed by another reader, so it is reopened here.
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			Cursor cursor = db.rawQuery(sql, null);
			cursorsize = cursor.getCount();
			Log.e("tag cursor size", cursorsize + "");
			if (cursor != null && cursorsize > 0) {
				while (cursor.moveToNext()) {
					DailyDiaryMetaData getDailyDiaryMetadata = new DailyDiaryMetaData();
					getDailyDiaryMetadata.setAutoId(cursor.getString(cursor.getColumnIndex("_id")));

					if ((cursor.getString(cursor.getColumnIndex("tablet_diary_id")) != null)
							&& (cursor.getString(cursor.getColumnIndex("tablet_diary_id")).length() > 0)) {

						getDailyDiaryMetadata.setTablet_diary_id(cursor.getString(cursor
								.getColumnIndex("tablet_diary_id")));
					} else {
						// No tablet id yet: build one from the device MAC, the row id and a timestamp
						getDailyDiaryMetadata.setTablet_diary_id(AppConstant.DEVICE_MAC_ID
								.replaceAll(":", "-")
								+ "-"
								+ cursor.getString(cursor.getColumnIndex("_id"))
								+ "-"
								+ DeviceCurrentDate.getTimeStamp());

					}
					// The id is written back to the row so the next read returns the same value. A
					// generated id has a fresh timestamp each time, so without this write each
					// read would produce a different id. For example, MAC "00:1A:2B:3C:4D:5E" with
					// _id "12" gives "00-1A-2B-3C-4D-5E-12-" followed by the timestamp.
					final ContentValues updateValues = new ContentValues();
					updateValues.put("tablet_diary_id", getDailyDiaryMetadata.getTablet_diary_id());
					db.update("Daily_Diary", updateValues, "_id" + "=?",
							new String[] { getDailyDiaryMetadata.getAutoId() });
					getDailyDiaryMetadata.setDailyDiaryId(cursor.getString(cursor
							.getColumnIndex("daily_diary_id")));
					getDailyDiaryMetadata.setDailyDiaryTitle(cursor.getString(cursor
							.getColumnIndex("daily_diary_titile")));
					getDailyDiaryMetadata.setDailyDiarySectionId(cursor.getString(cursor
							.getColumnIndex("section_id")));
					getDailyDiaryMetadata.setDailyDiarySectionName(cursor.getString(cursor
							.getColumnIndex("section_name")));
					getDailyDiaryMetadata.setDailyDiarySubjectId(cursor.getString(cursor
							.getColumnIndex("subject_id")));
					getDailyDiaryMetadata.setDailyDiarySubjectName(cursor.getString(cursor
							.getColumnIndex("subject_name")));
					getDailyDiaryMetadata.setDailyDiaryClassId(cursor.getString(cursor
							.getColumnIndex("class_id")));
					getDailyDiaryMetadata.setDailyDiaryClassName(cursor.getString(cursor
							.getColumnIndex("class_name")));

					getDailyDiaryMetadata.setDailyDiaryType(cursor.getString(cursor
							.getColumnIndex("type")));
					getDailyDiaryMetadata.setDailyDiaryPostedBy(cursor.getString(cursor
							.getColumnIndex("posted_by")));
					getDailyDiaryMetadata.setSender_id(cursor.getString(cursor
							.getColumnIndex("posted_by_id")));
					getDailyDiaryMetadata.setDailyDiaryPostedTo(cursor.getString(cursor
							.getColumnIndex("posted_to")));
					getDailyDiaryMetadata.setDailyDiarySendTo(cursor.getString(cursor
							.getColumnIndex("send_to")));
					getDailyDiaryMetadata.setDailyDiaryDate(cursor.getString(cursor
							.getColumnIndex("date")));
					getDailyDiaryMetadata.setDailyDiarySyncServer(cursor.getString(cursor
							.getColumnIndex("sync_server")));
					getDailyDiaryMetadata.setStatus(cursor.getString(cursor
							.getColumnIndex("status")));
					getDailyDiaryMetadata.setDiary_shared_status(cursor.getString(cursor
							.getColumnIndex("diary_shared_status")));
					getDailyDiaryMetadata.setDailyDiaryText(cursor.getString(cursor
							.getColumnIndex("text")));

					getDailyDiaryMetadata.setDailyDiaryUserId(cursor.getString(cursor
							.getColumnIndex("user_id")));
					getDailyDiaryMetadata.setDailyDiaryUserType(cursor.getString(cursor
							.getColumnIndex("user_type")));
					getDailyDiaryMetadata.setDailyDiaryTime(cursor.getString(cursor
							.getColumnIndex("time")));

					getDailyDiaryMetadata.setActivity_date(cursor.getString(cursor
							.getColumnIndex("activity_date")));
					getDailyDiaryMetadata.setActivity_duration(cursor.getString(cursor
							.getColumnIndex("duration")));

					ArrayList<String> sharedGroupIdList = new ArrayList<String>();
					String strGroupId = cursor.getString(cursor
							.getColumnIndex("group_id"));
					// The column holds a comma-separated list, so "3,7" gives ["3","7"]. Java's
					// split drops trailing empty pieces, so "3,7," also gives ["3","7"]. An empty
					// column gives a one-element list holding "". A null column throws, which ends
					// the whole read through the outer catch.
					String[] groupId = strGroupId.split(",");
					for (int i = 0; i < groupId.length; i++) {
						sharedGroupIdList.add(groupId[i]);
					}
					getDailyDiaryMetadata.setDailyDiaryGroupIdList(sharedGroupIdList);

					ArrayList<String> sharedStudentList = new ArrayList<String>();
					String strSharedStudentId = cursor.getString(cursor
							.getColumnIndex("shared_students_ids"));
					String[] strStudentId = strSharedStudentId.split(",");
					for (int i = 0; i < strStudentId.length; i++) {
						sharedStudentList.add(strStudentId[i]);
					}
					getDailyDiaryMetadata.setDailyDiarySharedStudentIdsList(sharedStudentList);
					ArrayList<String> sharedTeacherIdList = new ArrayList<String>();
					String strSharedTeacherId = cursor.getString(cursor
							.getColumnIndex("shared_teacher_ids"));
					System.out .println("classSectionClassIdList dailydiary from DB::::"
									+ strSharedTeacherId);
					// Only the teacher id list is checked for an empty string, so an empty column
					// gives an empty list here rather than [""].
					if (strSharedTeacherId.length() > 0) {
						String[] strTeacherId = strSharedTeacherId.split(",");
						for (int i = 0; i < strTeacherId.length; i++) {
							sharedTeacherIdList.add(strTeacherId[i]);
						}
					}
					getDailyDiaryMetadata.setDailyDiarySharedTeacherIdsList(sharedTeacherIdList);
					ArrayList<String> classSectionClassIdList = new ArrayList<String>();
					String strClassSectionClass = cursor.getString(cursor
							.getColumnIndex("class_section_class_id"));
					String[] strclassId = strClassSectionClass.split(",");
					for (int i = 0; i < strclassId.length; i++) {
						classSectionClassIdList.add(strclassId[i]);
					}
					getDailyDiaryMetadata.setDailyDiaryClassSectionClassIdList(classSectionClassIdList);
					ArrayList<String> classSectionSectionList = new ArrayList<String>();
					String strClassSectionSection = cursor.getString(cursor
							.getColumnIndex("class_section_section_id"));
					String[] strSection = strClassSectionSection.split(",");
					for (int i = 0; i < strSection.length; i++) {
						classSectionSectionList.add(strSection[i]);
					}
					getDailyDiaryMetadata.setDailyDiaryClassSectionSectionIdList(classSectionSectionList);
					getDailyDiaryMetadata.setDailyDiarySharedWith(cursor.getString(cursor
							.getColumnIndex("shared_with")));
					getDailyDiaryMetadata.setDailyDiaryInfoType(cursor.getString(cursor
							.getColumnIndex("info_type")));

					new ArrayList<String>();
					// This try is separate so a null attachments column only leaves attachments
					// unset, and the row is still added.
					try {
						String file_List = cursor.getString(cursor
								.getColumnIndex("attachments"));
						getDailyDiaryMetadata.setAttachmentsList(file_List.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					arraylistDailyDiaryData.add(getDailyDiaryMetadata);

				}
			}
			// The cursor is closed before closeDatabase so it is not left pointing at a closed
			// connection.
			cursor.close();
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("arraylistDailyDiaryData", arraylistDailyDiaryData.size() + "");
		return arraylistDailyDiaryData;

	}
/**
 * Runs the given query on poll rows and maps each row to a CreatePollMetaData. It gives any row
 * without a tablet_poll_id a generated one and saves it. The query must return all the poll
 * columns read below. The database is closed afterwards.
 */
public  ArrayList<CreatePollMetaData> readPollData(String sql) {
		
		int cursorsize = 0;
		ArrayList<CreatePollMetaData	> arraylistDailyDiaryData = new ArrayList<CreatePollMetaData	>();
		
		DBhelper dbHelper = DBhelper.getInstance();
		
		try {
			
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			final Cursor cursor = db.rawQuery(sql, null);
			cursorsize = cursor.getCount();
			Log.e("tag cursor size", cursorsize + "");
			if (cursor != null && cursorsize > 0) {
				while (cursor.moveToNext()) {
					CreatePollMetaData getPollData = new CreatePollMetaData();
					
					getPollData.setPoll_run_status(cursor.getString
							(cursor.getColumnIndex("poll_run_status")));
					getPollData.setAuto_id(cursor.getString(cursor.getColumnIndex("auto_id")));
					getPollData.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
					getPollData.setSection_id(cursor.getString(
							cursor.getColumnIndex("section_id")));
					getPollData.setPoll_answer_1(cursor.getString(
							cursor.getColumnIndex("poll_answer_1")));
					getPollData.setPoll_answer_2(cursor.getString(
							cursor.getColumnIndex("poll_answer_2")));
					getPollData.setPoll_answer_3(cursor.getString(
							cursor.getColumnIndex("poll_answer_3")));
					getPollData.setPoll_answer_4(cursor.getString(
							cursor.getColumnIndex("poll_answer_4")));
					getPollData.setPoll_duration(cursor.getString(
							cursor.getColumnIndex("poll_duration")));
					getPollData.setPoll_question(cursor.getString(
							cursor.getColumnIndex("poll_question")));
					getPollData.setServer_sync(cursor.getString(
							cursor.getColumnIndex("server_sync")));
					getPollData.setPoll_shared(cursor.getString(
							cursor.getColumnIndex("poll_shared")));
					getPollData.setShared_date(cursor.getString(
							cursor.getColumnIndex("shared_date")));
					getPollData.setPoll_status(cursor.getString(
							cursor.getColumnIndex("poll_status")));
					getPollData.setStudent_id(cursor.getString(
							cursor.getColumnIndex("student_id")));
					getPollData.setSubject_id(cursor.getString(
							cursor.getColumnIndex("subject_id")));
					getPollData.setTeacher_id(cursor.getString(
							cursor.getColumnIndex("teacher_id")));
					getPollData.setPoll_title(cursor.getString(
							cursor.getColumnIndex("poll_title")));
					getPollData.setPoll_type(cursor.getString(cursor.getColumnIndex("poll_type")));
					getPollData.setCorrect_answer(cursor.getString(
							cursor.getColumnIndex("correct_answer")));
					getPollData.setClass_name(cursor.getString(
							cursor.getColumnIndex("poll_class_name")));
					getPollData.setSection_name(cursor.getString(
							cursor.getColumnIndex("poll_section_name")));
					getPollData.setSubject_name(cursor.getString(
							cursor.getColumnIndex("poll_subject_name")));
					getPollData.setPoll_answer_1_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_1_count")));
					getPollData.setPoll_answer_2_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_2_count")));
					getPollData.setPoll_answer_3_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_3_count")));
					getPollData.setPoll_answer_4_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_4_count")));
					getPollData.setPoll_id(cursor.getString(
							cursor.getColumnIndex("poll_id")));
					getPollData.setShared_by(cursor.getString(
							cursor.getColumnIndex("poll_shared_by")));
					getPollData.setPoll_shared_status(cursor.getString(
							cursor.getColumnIndex("poll_shared_status")));
					getPollData.setShared_with(cursor.getString(
							cursor.getColumnIndex("poll_shared_with")));
					getPollData.setPosted_to(cursor.getString(
							cursor.getColumnIndex("poll_posted_to")));
					getPollData.setDate_created(cursor.getString(
							cursor.getColumnIndex("date_created")));
					getPollData.setNum_answers(cursor.getString(
							cursor.getColumnIndex("num_answers")));
					getPollData.setShared_type(cursor.getString(
							cursor.getColumnIndex("shared_type")));
					
					getPollData.setPosted_to_ids(cursor.getString(
							cursor.getColumnIndex("posted_to_ids")));
					
					getPollData.setTotal_absent(cursor.getString(
							cursor.getColumnIndex("posted_total_absent")));
					getPollData.setTotal_participants(cursor.getString(
							cursor.getColumnIndex("posted_total_participants")));
					getPollData.setTotal_present(cursor.getString(
							cursor.getColumnIndex("posted_total_present")));
					
					if((cursor.getString(cursor.getColumnIndex("tablet_poll_id")) != null)
							&& (cursor.getString(cursor.getColumnIndex("tablet_poll_id")).length() > 0) )
					{
						
						getPollData.setTablet_poll_id(cursor.getString(cursor.getColumnIndex("tablet_poll_id")));
					}
					else
					{
						// No tablet id yet: build one from the device MAC, the row id and a timestamp
						getPollData.setTablet_poll_id(
								AppConstant.DEVICE_MAC_ID.replaceAll(":", "-")
								+ "-"+ cursor.getString(cursor.getColumnIndex("auto_id"))
								+ "-"+ DeviceCurrentDate.getTimeStamp());
					}
					
					// The tablet_poll_id is written back, keyed by auto_id, so later reads reuse
					// it instead of building a new one with a newer timestamp.
					final ContentValues updateValues = new ContentValues();
					updateValues.put("tablet_poll_id", getPollData.getTablet_poll_id());
					db.update("table_teacher_poll_data", updateValues, "auto_id" + "=?",
							new String[] { getPollData.getAuto_id() });
					
					getPollData.setNum_answers(
							cursor.getString(cursor.getColumnIndex
									("num_answers")));
					
					arraylistDailyDiaryData.add(getPollData);

				}// end while
			}
			// The cursor is closed before the shared connection is closed.
			cursor.close();
			closeDatabase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return arraylistDailyDiaryData;

  }
    /**
     * Builds a keyword-to-url map from the rows whose notes_refrence_key equals notesID. When two
     * rows share a keyword, the later row wins. Unlike most readers here, this one leaves the
     * database open.
     */
    public HashMap<String, String > readAddLinkTable (String notesID ,String tableName)
    {
    	HashMap<String, String> resultMap = new HashMap<String, String>();
    	if (db == null || !db.isOpen()) {
      	    db = openOrCreateDatabase();
      	}
    	
    	// Quotes in the id are doubled so the value stays inside the SQL literal
    	String safeNotesID = notesID == null ? null : notesID.replace("'", "''");
    	// The table name is put into the SQL as given, so it must be a known table name.
    	String sql = "Select * FROM "+ tableName + " WHERE "+ "notes_refrence_key" + "='"+safeNotesID+"'" ;
    	Log.d("ADD LINK: Query", sql);
    	
    	final Cursor cur = fetchData(sql);

    	Log.d("ADD LINK: Cursor count", cur.getCount()+ "");

    	if (cur != null & cur.getCount() > 0 ) {

    		while (cur.moveToNext()) {
    			String keyWord = cur.getString(cur.getColumnIndex("keyword"));
    			String url = cur.getString(cur.getColumnIndex("url"));
    			
    			if(!url.startsWith("http://") && !url.startsWith("https://"))
    			{
    				url = "http://"+url;
    			}
    			resultMap.put(keyWord, url);
    		}
    	}

    	cur.close();

    return resultMap;
    	
    }

    /**
     * Returns the non-blank values of columnName from rows whose serverSync column is '1'. The
     * poll table also gets a poll_status condition. The database is closed afterwards, and a query
     * failure returns whatever was collected, possibly an empty list.
     */
    public   ArrayList <String> readAlreadyInsertedIds (String tableName,String columnName,String serverSync) {
    	ArrayList<String> resultList = new ArrayList<String>();
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			
			String sql= "";
			if(tableName.equalsIgnoreCase("table_teacher_poll_data")) {
				sql="Select "+columnName+" from "+tableName+" Where "+serverSync+"='1' AND (poll_status='Inactive' OR poll_status='Finished' OR poll_status='Finished_Force') ";
				
			} else { 
				sql="Select "+columnName+" from "+tableName+" Where "+serverSync+"='1'";
			}
			Log.d("sql===", "sql==="+sql);
			final Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				Log.d("sql===","sql==="+ cursor.getCount());
				try {
					while (cursor.moveToNext()) {
						final String tempVarID = cursor.getString(0);
						// Null and whitespace-only values are left out, so the list never holds a
						// blank id.
						if (tempVarID != null && tempVarID.trim().length() > 0) {
							resultList.add(tempVarID);
						}
					}
				} catch (Exception e) {
					cursor.close();
					e.printStackTrace();
				}
			}
			cursor.close();
			
			closeDatabase();
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		Log.d("sql===", "sql==="+resultList.size());
		return resultList;

	}
    
    /**
     * Creates a group history table under the given name. IF NOT EXISTS makes repeated calls
     * harmless, but an existing table keeps its old columns. Column names must match the keys used
     * by insertIntoStudentGroupDetailHistoryTable and readStudentGroupHistoryDetail.
     */
    public void createStudentGroupDetailHistory(String tablename)
    {
    	final String sql = "CREATE TABLE IF NOT EXISTS "+ tablename
    						 + "("
							 + "group_auto_id"
							 + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
							 "group_id"
							 + " VARCHAR,"+
							 "group_member_ids"
							 + " VARCHAR,"+
							 "group_name"
							 + " VARCHAR,"+
							 "date_joined"
							 + " VARCHAR,"+
							 "teacher_name"
							 + " VARCHAR,"+
							 "group_member"
							 + " VARCHAR," +
							 "chat_status"
							 + " VARCHAR," +
							 "group_owner_id"
							 + " VARCHAR," +
							 "group_status"
							 + " VARCHAR," +
							 "subject"
							 + " VARCHAR)";

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		db.execSQL(sql);          
    }
    
    /**
	 * Inserts the group history records into the given table.
	 *
	 * @param grouphistoryArrayList : the group history records to insert
	 * @param tableStudentGroupSearchDetail : pass the table name
	 * @return : the row id of the last inserted record, -1 if that insert failed,
	 *           0 if nothing was inserted
	 */
	public long insertIntoStudentGroupDetailHistoryTable(
			final ArrayList<GroupHistoryMetaData> grouphistoryArrayList,
			String tableStudentGroupSearchDetail) {
		long _id = 0;
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {
			// A null or empty list inserts nothing and returns 0.
			if (grouphistoryArrayList != null) {
				if (grouphistoryArrayList.size() > 0) {

					GroupHistoryMetaData groupHistoryMetaData;
					for (int i = 0; i < grouphistoryArrayList.size(); i++) {
						groupHistoryMetaData = new GroupHistoryMetaData();
						groupHistoryMetaData = grouphistoryArrayList.get(i);

						final ContentValues value = new ContentValues();

						value.put("group_id",
								groupHistoryMetaData.getGroupId());
						value.put(
								"group_name",
								groupHistoryMetaData.getGroupName());

						value.put(
								"date_joined",
								groupHistoryMetaData.getGroupJoinedDate());
						value.put(
								"group_member",
								groupHistoryMetaData.getGroupMembers());
						value.put(
								"group_member_ids",
								groupHistoryMetaData.getGroupMembersIds());
						value.put(
								"teacher_name",
								groupHistoryMetaData.getGroupTeacherName());
						value.put(
								"subject",
								groupHistoryMetaData.getGroupSubjectName());
						
						value.put(
								"chat_status",
								groupHistoryMetaData.getChatStatus());
						
						value.put(
								"group_owner_id",
								groupHistoryMetaData.getGroupownerId());
						value.put(
								"group_status",
								groupHistoryMetaData.getGroupStatus());

						// Each insert overwrites _id, so only the result of the last row survives.
						// SQLiteDatabase.insert returns -1 on a failed row rather than throwing,
						// so the loop goes on past failures.
						_id = db.insert(tableStudentGroupSearchDetail, null, value);
						
					}

				}

			}

		} catch (SQLException e) {
			closeDatabase();

			e.printStackTrace();
		}
		
		closeDatabase();
		return _id;
	}
	
	/**
	 * reads the group history records.
	 * 
	 * @param sql
	 *            : pass the query string
	 * @return : returns an arraylist of MetaData of Group history
	 */
	public ArrayList<GroupHistoryMetaData> readStudentGroupHistoryDetail(
			final String sql) {

		// This reader has no try/catch, so a bad query or a missing column throws to the caller.
		// group_auto_id is not read back.
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		final Cursor cursor = db.rawQuery(sql, null);
		final int cursorsize = cursor.getCount();

		final ArrayList<GroupHistoryMetaData> arraylistMetaData = new ArrayList<GroupHistoryMetaData>();

		// moveToNext is evaluated first, so an empty cursor ends the loop at once.
		while (cursor.moveToNext() && cursorsize > 0)

		{
			final GroupHistoryMetaData getGroupHistoryMetadata = new GroupHistoryMetaData();
			getGroupHistoryMetadata.setGroupId(cursor.getString(cursor
					.getColumnIndex("group_id")));
			getGroupHistoryMetadata
					.setGroupJoinedDate(cursor
							.getString(
									cursor.getColumnIndex("date_joined")));
			getGroupHistoryMetadata.setGroupMembers(cursor
					.getString(cursor
							.getColumnIndex("group_member")));
			getGroupHistoryMetadata.setGroupName(cursor
					.getString(cursor
							.getColumnIndex("group_name")));
			getGroupHistoryMetadata.setGroupSubjectName(cursor
					.getString(cursor
							.getColumnIndex("subject")));
			getGroupHistoryMetadata.setGroupownerId(cursor
					.getString(cursor
							.getColumnIndex("group_owner_id")));
			getGroupHistoryMetadata.setGroupStatus(cursor
					.getString(cursor
							.getColumnIndex("group_status")));

			getGroupHistoryMetadata
					.setGroupTeacherName(cursor
							.getString(cursor
									.getColumnIndex("teacher_name")));
			getGroupHistoryMetadata
					.setGroupMembersIds(cursor
							.getString(
									cursor.getColumnIndex("group_member_ids")));
			
			getGroupHistoryMetadata
			.setChatActive(cursor
					.getString(
							cursor.getColumnIndex("chat_status")));

			arraylistMetaData.add(getGroupHistoryMetadata);
		}
		cursor.close();
		closeDatabase();
		return arraylistMetaData;
	}
	/**
	 * Creates the Offline_Nongroup_Member table if it does not exist. Calling it again leaves
	 * existing rows and columns untouched.
	 */
	private void createNonGroupOfflineStudentDetail() {

		final String sql = "CREATE TABLE IF NOT EXISTS "
				+ "Offline_Nongroup_Member" + "("
				+ "group_auto_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," +
				"student_id" + " VARCHAR," +
				"roll_no" + " VARCHAR,"
				+
				"is_member" + " VARCHAR,"
				+
				"student_fname"
				+ " VARCHAR," +
				"student_lname"
				+ " VARCHAR,"
				+
				"class_id" + " VARCHAR," +
				"section_id" + " VARCHAR," +
				"subject_id" + " VARCHAR,"
				+
				"user_id" + " VARCHAR,"+
				"group_type" + " VARCHAR,"+
				"is_grouped" + " VARCHAR)";

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		db.execSQL(sql);
	}

    // Replaces the offline non-member rows of a group with the given list
    public long insertIntoOfflineGroupNonMember(
            ArrayList<GroupSelectedMetaData> nonGroupmemberArrayList,
            String classId, String sectionId, String subjectId, String group_type) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        try {
            String query = null;
            String[] args;

            if (group_type.contains("TEACHER")) {
                query = "Delete From "
                        + "Offline_Nongroup_Member"
                        + " WHERE group_type=?";
                args = new String[]{group_type};
            } else {
                query = "Delete From "
                        + "Offline_Nongroup_Member"
                        + " WHERE class_id=?"
                        + " AND section_id=?"
                        + " AND subject_id=?";
                args = new String[]{String.valueOf(classId),
                        String.valueOf(sectionId), String.valueOf(subjectId)};
            }
            Log.d("delete already in group student", "" + query);
            db.execSQL(query, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long id = 0;
        if (nonGroupmemberArrayList != null) {
            try {
                if (nonGroupmemberArrayList.size() > 0) {
                    for (int i = 0; i < nonGroupmemberArrayList.size(); i++) {
                        GroupSelectedMetaData groupNonmemberMetaData = new GroupSelectedMetaData();
                        groupNonmemberMetaData = nonGroupmemberArrayList
                                .get(i);
                        ContentValues value = new ContentValues();
                        value.put(
                                "student_fname",
                                groupNonmemberMetaData.getfName());
                        value.put(
                                "student_lname",
                                groupNonmemberMetaData.getlNmae());
                        value.put("roll_no",
                                groupNonmemberMetaData.getRollNo());
                        value.put("student_id",
                                groupNonmemberMetaData.getStudentId());
                        value.put("class_id",
                                groupNonmemberMetaData.getClass_id());
                        value.put("section_id",
                                groupNonmemberMetaData.getSection_id());
                        value.put("subject_id",
                                groupNonmemberMetaData.getSubject_id());
                        value.put("group_type",
                                groupNonmemberMetaData.getGroup_type());
                        value.put("user_id",
                                groupNonmemberMetaData.getStudentId());
                        value.put("is_member",
                                groupNonmemberMetaData.getIsMember());
                        id = db.insert(
                                "Offline_Nongroup_Member", null,
                                value);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;

    }

    // method to read the group selected tab data for offline usages
    public ArrayList<GroupSelectedMetaData> readOfflineNonMemberGroupTable(
            String sql) {
        ArrayList<GroupSelectedMetaData> resultList = new ArrayList<GroupSelectedMetaData>();
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        try {

            Cursor cur = fetchData(sql);
            if (cur != null && cur.getColumnCount() > 0) {
                while (cur.moveToNext()) {
                    try {
                        GroupSelectedMetaData groupMetaData = new GroupSelectedMetaData();
                        groupMetaData
                                .setfName(cur
                                        .getString(cur
                                                .getColumnIndex("student_fname")));
                        groupMetaData
                                .setlNmae(cur
                                        .getString(cur
                                                .getColumnIndex("student_lname")));
                        groupMetaData.setRollNo(cur.getString(cur
                                .getColumnIndex("roll_no")));
                        groupMetaData
                                .setClass_id(cur.getString(cur
                                        .getColumnIndex("class_id")));
                        groupMetaData
                                .setSection_id(cur.getString(cur
                                        .getColumnIndex("section_id")));
                        groupMetaData
                                .setSubject_id(cur.getString(cur
                                        .getColumnIndex("subject_id")));
                        groupMetaData
                                .setGroup_type(cur.getString(cur
                                        .getColumnIndex("group_type")));
                        groupMetaData
                                .setIsMember(cur.getString(cur
                                        .getColumnIndex("is_member")));
                        groupMetaData
                                .setStudentId(cur.getString(cur
                                        .getColumnIndex("student_id")));
                        System.out
                                .println("read student id========"
                                        + cur.getString(cur
                                        .getColumnIndex("student_id")));
                        resultList.add(groupMetaData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        return resultList;
    }

    // inserts rows into Table_Create_Group
    public long insertIntoTableCreateGroup(
            ArrayList<CreateGroupMetaData> creategroupArrayList) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        long id = 0;
        if (creategroupArrayList != null) {
            try {
                if (creategroupArrayList.size() > 0) {
                    for (int i = 0; i < creategroupArrayList.size(); i++) {
                        CreateGroupMetaData createGroupMetaData = new CreateGroupMetaData();
                        createGroupMetaData = creategroupArrayList
                                .get(i);
                        ContentValues value = new ContentValues();
                        value.put("group_owner_id",
                                createGroupMetaData.getGroupownerId());
                        value.put("group_owner_type",
                                createGroupMetaData.getGroupOwnerType());
                        value.put("school_id",
                                createGroupMetaData.getSchoolId());
                        value.put("class_id",
                                createGroupMetaData.getClassId());
                        value.put("section_id",
                                createGroupMetaData.getSectionId());
                        value.put("subject_id",
                                createGroupMetaData.getSubjectId());
                        value.put("group_status",
                                createGroupMetaData.getStatus());
                        value.put("group_name",
                                createGroupMetaData.getGroupName());
                        value.put("member_ids",
                                createGroupMetaData.getGroupownerId());
                        value.put("server_sync",
                                createGroupMetaData.getSyncServer());
                        id = db.insert(
                                "Table_Create_Group", null,
                                value);
                    }
                }
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;

    }

    // reads rows of Table_Create_Group for the given query
    public ArrayList<CreateGroupMetaData> readTableCreateGroup(String query) {

        ArrayList<CreateGroupMetaData> result_List = new ArrayList<CreateGroupMetaData>();
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        try {

            Cursor cur = fetchData(query);
            if (cur != null && cur.getColumnCount() > 0) {

                while (cur.moveToNext()) {
                    try {

                        CreateGroupMetaData createmetaData = new CreateGroupMetaData();
                        createmetaData
                                .setGroupownerId(cur.getString(cur
                                        .getColumnIndex("group_owner_id")));
                        createmetaData
                                .setGroupOwnerType(cur.getString(cur
                                        .getColumnIndex("group_owner_type")));
                        createmetaData
                                .setSchoolId(cur.getString(cur
                                        .getColumnIndex("school_id")));
                        createmetaData
                                .setClassId(cur.getString(cur
                                        .getColumnIndex("class_id")));
                        createmetaData
                                .setSectionId(cur.getString(cur
                                        .getColumnIndex("section_id")));
                        createmetaData
                                .setSubjectId(cur.getString(cur
                                        .getColumnIndex("subject_id")));
                        createmetaData
                                .setStatus(cur.getString(cur
                                        .getColumnIndex("group_status")));
                        createmetaData
                                .setGroupName(cur.getString(cur
                                        .getColumnIndex("group_name")));
                        createmetaData
                                .setGroupownerId(cur.getString(cur
                                        .getColumnIndex("member_ids")));
                        createmetaData
                                .setSyncServer(cur.getString(cur
                                        .getColumnIndex("server_sync")));

                        result_List.add(createmetaData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            cur.close();
        } catch (SQLException e) {

            e.printStackTrace();
        }
        closeDatabase();
        return result_List;
    }

    // inserts a row into About_Tablet
    public long insertIntoABoutTabletTable(String issueDate, String aboutCtp) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        try {
            ContentValues value = new ContentValues();
            value.put("issue_date", issueDate);
            value.put("about_ctp", aboutCtp);
            db.insert("About_Tablet", null, value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeDatabase();
        return 0;
    }


    // Method for Application Information Table

    public long insertIntoApplicationInfoTable(String appLicationInfo) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        try {
            ContentValues value = new ContentValues();
            value.put("application_info", appLicationInfo);
            db.insert("Application_Info", null, value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeDatabase();
        return 0;
    }

    // inserting the user profile data to table
    public void insertUserProfileInfo(ArrayList<UserProfileMetadata> resultList) {

        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        String query;
        try {
            query = "Delete From " + "User_Profile";
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (resultList != null) {
                if (resultList.size() > 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        UserProfileMetadata metaData = new UserProfileMetadata();
                        metaData = resultList.get(i);
                        ContentValues value = new ContentValues();

                        value.put("user_name",
                                metaData.getUserName());
                        value.put("user_image",
                                metaData.getUser_image());
                        value.put("employee_id",
                                metaData.getEmployeID());
                        value.put("destination",
                                metaData.getDesignation());
                        value.put("date_of_join",
                                metaData.getDateOfJoining());
                        value.put("class_teacher",
                                metaData.getClassTeacher());
                        value.put("class_section_subject_assigned",
                                metaData.getClassSectionAndSubjectassigned());
                        value.put("blood_group",
                                metaData.getBloodGroup());
                        value.put("special_allergy",
                                metaData.getSpecialAllergy());
                        value.put("email_id", metaData.getEmailID());
                        value.put("contact_number",
                                metaData.getContactNumber());
                        value.put("additional_duties_assigned",
                                metaData.getAdditionalDutiesAssigned());
                        value.put("leave_record",
                                metaData.getLeaveRecord());
                        value.put("bank_account_number", metaData.getBankAccountNumber());
                        value.put("current_password", metaData.getCurrentPassword());
                        value.put("admission_number", metaData.getAdmissionNumber());
                        value.put("class_and_section", metaData.getClassAndSection());
                        value.put("roll_number", metaData.getRollNumber());
                        value.put("father_name", metaData.getFatherName());
                        value.put("father_number", metaData.getFatherNumber());
                        value.put("mother_name", metaData.getMotherName());
                        value.put("mother_number", metaData.getMotherNumber());
                        value.put("house_name", metaData.getHouseName());
                        value.put("teacher_subject_assigned", metaData.getSubjectAssigned());
                        db.insert("User_Profile", null, value);

                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        closeDatabase();
    }

    public ArrayList<UserProfileMetadata> readStudentProfileData() {
        ArrayList<UserProfileMetadata> resultList = new ArrayList<UserProfileMetadata>();
        try {

            if (db == null) {
                db = openOrCreateDatabase();
            } else {
                if (!db.isOpen()) {
                    db = openOrCreateDatabase();
                }
            }
            String sql = "Select * FROM " + "User_Profile";
            Cursor cur = fetchData(sql);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    UserProfileMetadata metaData = new UserProfileMetadata();

                    metaData.setUser_image(cur.getString(cur
                            .getColumnIndex("user_image")));
                    metaData.setUserName(cur.getString(cur
                            .getColumnIndex("user_name")));
                    metaData.setAdmissionNumber(cur.getString(cur
                            .getColumnIndex("admission_number")));
                    metaData.setClassAndSection(cur.getString(cur
                            .getColumnIndex("class_and_section")));
                    metaData.setDateOfJoining(cur.getString(cur
                            .getColumnIndex("date_of_join")));
                    metaData.setClassTeacher(cur.getString(cur
                            .getColumnIndex("class_teacher")));
                    metaData.setBloodGroup(cur.getString(cur
                            .getColumnIndex("blood_group")));
                    metaData.setSpecialAllergy(cur.getString(cur
                            .getColumnIndex("special_allergy")));
                    metaData.setEmailID(cur.getString(cur
                            .getColumnIndex("email_id")));
                    metaData.setRollNumber(cur.getString(cur
                            .getColumnIndex("roll_number")));
                    metaData.setFatherName(cur.getString(cur
                            .getColumnIndex("father_name")));
                    metaData.setMotherName(cur.getString(cur
                            .getColumnIndex("mother_name")));
                    metaData.setFatherNumber(cur.getString(cur
                            .getColumnIndex("father_number")));
                    metaData.setMotherNumber(cur.getString(cur
                            .getColumnIndex("mother_number")));
                    resultList.add(metaData);
                }
            }

            cur.close();
            closeDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return resultList;
    }

    public ArrayList<UserProfileMetadata> readTeacherProfileData() {
        ArrayList<UserProfileMetadata> resultList = new ArrayList<UserProfileMetadata>();
        try {
            if (db == null) {
                db = openOrCreateDatabase();
            } else {
                if (!db.isOpen()) {
                    db = openOrCreateDatabase();
                }
            }
            String sql = "Select * FROM " + "User_Profile";
            Cursor cur = fetchData(sql);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    UserProfileMetadata metaData = new UserProfileMetadata();

                    metaData.setUser_image(cur.getString(cur
                            .getColumnIndex("user_image")));
                    metaData.setUserName(cur.getString(cur
                            .getColumnIndex("user_name")));
                    metaData.setDesignation(cur.getString(cur
                            .getColumnIndex("destination")));
                    metaData.setEmployeID(cur.getString(cur
                            .getColumnIndex("employee_id")));
                    metaData.setClassTeacher(cur.getString(cur
                            .getColumnIndex("class_teacher")));
                    metaData.setClassSectionAndSubjectassigned(cur.getString(cur
                            .getColumnIndex("class_section_subject_assigned")));
                    metaData.setBloodGroup(cur.getString(cur
                            .getColumnIndex("blood_group")));
                    metaData.setSpecialAllergy(cur.getString(cur
                            .getColumnIndex("special_allergy")));
                    metaData.setEmailID(cur.getString(cur
                            .getColumnIndex("email_id")));
                    metaData.setContactNumber(cur.getString(cur
                            .getColumnIndex("contact_number")));
                    metaData.setBankAccountNumber(cur.getString(cur
                            .getColumnIndex("bank_account_number")));
                    metaData.setDateOfJoining(cur.getString(cur
                            .getColumnIndex("date_of_join")));
                    metaData.setSubjectAssigned(cur.getString(cur
                            .getColumnIndex("teacher_subject_assigned")));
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

    // Configuration_settings table
    public void createConfigurationSetting_Table() {
        try {
            String sql = "CREATE TABLE IF NOT EXISTS configuration_settings"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "name VARCHAR,"
                    + "flag VARCHAR" + "," + "value VARCHAR" + ")";
            Log.e("db", "" + db);
            if (db == null) {
                db = openOrCreateDatabase();
            } else {
                if (!db.isOpen()) {
                    db = openOrCreateDatabase();
                }
            }
            System.out.println("=======NOVA inside creating the ConfigurationTable");
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Database Error" + ex);
        }
    }

    public long insertIntoConfiguration_Table(
            ArrayList<AppSettingsMetadata> settingsList) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
// Delete the old data from the table
        String sqlQuery = "Delete from configuration_settings";
        executeSQLQuery(sqlQuery);
        long id = 0;
        if (settingsList != null) {
            try {
                if (settingsList.size() > 0) {
                    for (int i = 0; i < settingsList.size(); i++) {
                        AppSettingsMetadata settingsMetadata = new AppSettingsMetadata();
                        settingsMetadata = settingsList
                                .get(i);
                        ContentValues value = new ContentValues();
                        value.put("name",
                                settingsMetadata.getStr_settings_name());
                        value.put("value",
                                settingsMetadata.getStr_settings_value());
                        value.put("flag",
                                settingsMetadata.getStr_settings_flag());
                        id = db.insert(
                                "configuration_settings",
                                null, value);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    public ArrayList<AppSettingsMetadata> readConfig(String sql) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<AppSettingsMetadata> arraylistGetNotesMetadatas = new ArrayList<AppSettingsMetadata>();
        while (cursor.moveToNext()) {
            if (cursor != null && cursor.getCount() > 0) {
                AppSettingsMetadata getNotesMetadata = new AppSettingsMetadata();
                getNotesMetadata
                        .setStr_settings_name(cursor.getString(cursor
                                .getColumnIndex("name")));
                getNotesMetadata.setStr_settings_value(cursor.getString(cursor
                        .getColumnIndex("value")));
                getNotesMetadata.setStr_settings_flag(cursor.getString(cursor
                        .getColumnIndex("flag")));
                System.out
                        .println("--------NOVA----inside readConfig method --value is--- "
                                + getNotesMetadata.getStr_settings_value());

                arraylistGetNotesMetadatas.add(getNotesMetadata);
            }
        }
        cursor.close();
        closeDatabase();
        return arraylistGetNotesMetadatas;
    }

    public long updateConfigurationSetting_Table(ArrayList<AppSettingsMetadata> settingsList) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        long id = 0;
        if (settingsList != null) {
            try {
                if (settingsList.size() > 0) {
                    for (int i = 0; i < settingsList.size(); i++) {
                        ContentValues value = new ContentValues();
                        value.put("name",
                                settingsList.get(i)
                                        .getStr_settings_name());
                        value.put("value",
                                settingsList.get(i)
                                        .getStr_settings_value());
                        value.put("flag",
                                settingsList.get(i).getStr_settings_flag());
                        id = db.update("configuration_settings", value, "name=?",
                                new String[]{String.valueOf(settingsList.get(i).getStr_settings_name())});
                        if (id == 0) {
                            id = db.insert(
                                    "configuration_settings",
                                    null, value);
                        }
                        System.out
                                .println("---------NOVA====inside updateConfigurationSetting_Table====value of updated string is--"
                                        + value.get("value"));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        closeDatabase();
        return id;
    }

    public void exportDatabse(String databaseName) {

        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = DATABASE_NAME;
                String backupDBPath = "backupname.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

        }
    }

    public void deleteDatabase() {

        try {

            ArrayList<String> dirArray = new ArrayList<String>();
            closeDatabase();
            if (db == null || !db.isOpen()) {
                db = getWritableDatabase();
            }
            Cursor c = db.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table'", null);
            while (c.moveToNext()) {
                String s = c.getString(0);
                if (!s.equals("android_metadata")) {
                    dirArray.add(s);
                    db.delete(s, null, null);
                }
            }
            c.close();
            closeDatabase();
            db = getWritableDatabase();
            System.out.println("List is" + dirArray.size());
        } catch (Exception e) {
        }

    }
    /**
     * Maps each row of a Teacher_Homework_Detail cursor to one object. A null or empty cursor
     * gives an empty list. The cursor is closed here only after rows were read. If a row throws,
     * the rows mapped before it are returned.
     */
    public ArrayList<TeacherHomeworkDetailTableInfo> fetchHomewrokDetails(Cursor cursor) {
        ArrayList<TeacherHomeworkDetailTableInfo> details = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        TeacherHomeworkDetailTableInfo detail = new TeacherHomeworkDetailTableInfo();
                        detail.setAssignment_ID(cursor.getString(cursor.getColumnIndex("Assignment_id")));
                        detail.setsubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                        detail.setSql_ID(cursor.getString(cursor.getColumnIndex("teacher_homework_detail_id")));
                        cursor.getString(cursor.getColumnIndex("Submitted_Date"));
                        detail.setSubmittedDate(cursor.getString(cursor.getColumnIndex("Submitted_Date")));
                        detail.setRoll_no(cursor.getString(cursor.getColumnIndex("Roll_No")));
                        detail.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                        detail.setRemark_status(cursor.getString(cursor.getColumnIndex("remark_status")));
                        detail.setStatus(cursor.getString(cursor.getColumnIndex("student_status")));
                        detail.setStudentGroupName(cursor.getString(cursor.getColumnIndex("student_group_name")));
                        detail.setTeacherContent(cursor.getString(cursor.getColumnIndex("teacher_content")));
                        detail.setClassSectionName(cursor.getString(cursor.getColumnIndex("student_class_section")));
                        detail.setFeedback(cursor.getString(cursor.getColumnIndex("Feedback")));
                        detail.setMarks(cursor.getString(cursor.getColumnIndex("mark")));
                        detail.setRemark_date(cursor.getString(cursor.getColumnIndex("remark_date")));
                        detail.setTargetDate(cursor.getString(cursor.getColumnIndex("target_date")));
                        detail.setTeacherAttachment(cursor.getString(cursor.getColumnIndex("teacher_attachment")));
                        detail.setRemark_attachments(cursor.getString(cursor.getColumnIndex("remark_attachment")));
                        detail.setTotal_marks(cursor.getString(cursor.getColumnIndex("total_marks")));
                        detail.setStudent_ID(cursor.getString(cursor.getColumnIndex("Student_ID")));
                        detail.setContent_detail(cursor.getString(cursor.getColumnIndex("Content_Detail")));
                        detail.setAttachment_detail(cursor.getString(cursor.getColumnIndex("Attachment_Detail")));
                        details.add(detail);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return details;
    }

    /**
     * subject_id "0" means no subject filter, and a from_date containing "All" means no date
     * filter; the four branches cover every mix of the two. subject_id and from_date must not be
     * null, because both are dereferenced before any query is built.
     */
    public ArrayList<StudentHomeworkMetadata> fetchStudentHomeworkDataFromDb(String subject_id, String from_date, String to_date, String status) {
        String query;
        // quotes are doubled so the dates stay plain SQL literals
        String safe_from_date = String.valueOf(from_date).replace("'", "''");
        String safe_to_date = String.valueOf(to_date).replace("'", "''");
        String subject_id_list = toSqlInList(subject_id);
        if (subject_id.equals("0") && !from_date.contains("All")) {
            // BETWEEN includes both end dates.
            query = "select * from Student_Homework where added_date" +
                    " BETWEEN '" + safe_from_date + "' AND '" + safe_to_date + "'";
        } else if (from_date.contains("All") && !subject_id.equals("0")) {
            query = "select * from Student_Homework where subject_id IN(" + subject_id_list + ")";
        } else if (!subject_id.equals("0") && !from_date.contains("All")) {
            query = "select * from Student_Homework where added_date BETWEEN '" + safe_from_date + "' AND '" + safe_to_date + "'" + " AND subject_id IN(" + subject_id_list + ")";
        } else {
            query = "select * from Student_Homework";
        }
        // The leading space keeps "group by" apart from the quote or parenthesis before it. Rows
        // sharing an id_unique_hash collapse into one, and the newest _id comes first.
        query = query + " group by" + " id_unique_hash order by _id desc ";

        // The query is written to the homework log file only when logging is switched on. The
        // logged text includes the chosen dates and subject ids.
        if (AppConstant.IS_WRITE_LOG) {
            LogFileWriter logWriter = LogFileWriter.getInstance();
            logWriter.writeFile(this.getClass().getName() + "query to get data from db is===" + query, new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
        }

        return readStudentHomework(query);
    }

    // turns a comma separated list of ids into quoted SQL literals for an IN clause
    private static String toSqlInList(String values) {
        StringBuilder list = new StringBuilder();
        // String.valueOf turns a null list into "null", so split is never called on null.
        for (String value : String.valueOf(values).split(",")) {
            // A comma goes only between items, never before the first one.
            if (list.length() > 0) {
                list.append(",");
            }
            // Quotes inside an id are doubled, so each id stays a single SQL literal.
            list.append("'").append(value.trim().replace("'", "''")).append("'");
        }
        return list.toString();
    }

    /**
     * Maps each homework row to one object. An empty cursor gives an empty list, and the cursor is
     * closed here only after rows were read. If a row throws, the rows mapped before it are
     * returned.
     */
    public ArrayList<TeacherHomeworkTableInfo> fetchHomeworkFromCursor(Cursor cursor) {
        ArrayList<TeacherHomeworkTableInfo> homeworks = new ArrayList<>();
        try {

            Log.d("count", cursor.getCount() + "");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TeacherHomeworkTableInfo homework = new TeacherHomeworkTableInfo();
                    homework.setTablet_homework_id(cursor.getString(cursor.getColumnIndex("tablet_homework_id")));
                    homework.setAuto_Increment_Key(cursor.getString(cursor.getColumnIndex("_id")));
                    homework.setDateTime(cursor.getString(cursor.getColumnIndex("added_date_time")));
                    homework.setAssignment_master_id(cursor.getString(cursor.getColumnIndex("master_ID")));
                    homework.setDate(cursor.getString(cursor.getColumnIndex("added_date")));
                    homework.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    homework.setClass_Name(cursor.getString(cursor.getColumnIndex("Class_name")));
                    homework.setSubject_Name(cursor.getString(cursor.getColumnIndex("Subject_name")));
                    homework.setSection_Name(cursor.getString(cursor.getColumnIndex("Section_name")));
                    homework.setAssignment_Status(cursor.getString(cursor.getColumnIndex("status")));
                    homework.setSubmissionCount(cursor.getString(cursor.getColumnIndex("submission_count")));
                    homework.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    homework.setTotalmarks(cursor.getString(cursor.getColumnIndex("total_marks")));
                    homework.setGroupID(cursor.getString(cursor.getColumnIndex("group_id")));
                    homework.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
                    homework.setClass_st(cursor.getString(cursor.getColumnIndex("class_id")));
                    homework.setSubjectId(cursor.getString(cursor.getColumnIndex("Subject_id")));
                    homework.setSection(cursor.getString(cursor.getColumnIndex("section_id")));
                    homework.setTarget_Date(cursor.getString(cursor.getColumnIndex("target_date")));
                    homework.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                    homework.setServerSync(cursor.getString(cursor.getColumnIndex("server_sync")));
                    homework.setLatestSubmissionDate(cursor.getString(cursor.getColumnIndex("latest_submission_date")));
                    homeworks.add(homework);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeworks;
    }

    /**
     * Unlike the other mappers, the try sits inside the loop. A row that fails is skipped and the
     * remaining rows are still read. Column names must match the table exactly, spelling included.
     */
    public ArrayList<HomewrokreplyMetadata> fetchReplyremarkData(Cursor cursor) {
        HomewrokreplyMetadata reply;
        ArrayList<HomewrokreplyMetadata> replies = new ArrayList<>();
        Log.e("cursor count from db===============$$$$$$$$$", cursor.getCount() + "");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    reply = new HomewrokreplyMetadata();// Values to be used in display the assignment
                    reply.setAssignment_id(cursor.getString(cursor.getColumnIndex("master_ID")));
                    reply.setCreated_date(cursor.getString(cursor.getColumnIndex("added_date")));
                    reply.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    reply.setClass_name(cursor.getString(cursor.getColumnIndex("Class_name")));
                    reply.setSubject_name(cursor.getString(cursor.getColumnIndex("Subject_name")));
                    reply.setSection_name(cursor.getString(cursor.getColumnIndex("Section_name")));
                    reply.setReply_submitted_date(cursor.getString(cursor.getColumnIndex("submitted_date")));
                    reply.setTeacher_content(cursor.getString(cursor.getColumnIndex("teacher_content")));
                    reply.setMarks(cursor.getString(cursor.getColumnIndex("feedback_marks")));
                    reply.setRemark_date(cursor.getString(cursor.getColumnIndex("feedback_date")));
                    reply.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    reply.setSubject_id(cursor.getString(cursor.getColumnIndex("Subject_id")));
                    reply.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    reply.setSection_name(cursor.getString(cursor.getColumnIndex("Section_name")));
                    reply.setTarget_date(cursor.getString(cursor.getColumnIndex("target_date")));
                    reply.setFrom(cursor.getString(cursor.getColumnIndex("TECAHER_REVIEW_FROM")));
                    reply.setTo(cursor.getString(cursor.getColumnIndex("TECAHER_REVIEW_TO")));
                    reply.setAttechment(cursor.getString(cursor.getColumnIndex("reply_attachment")));
                    reply.setTeacherAttechment(cursor.getString(cursor.getColumnIndex("attachment")));
                    reply.setRemarkAttachments(cursor.getString(cursor.getColumnIndex("remark_attachment")));
                    reply.setTotal_marks(cursor.getString(cursor.getColumnIndex("total_marks")));
                    reply.setRemark(cursor.getString(cursor.getColumnIndex("feed_back")));
                    reply.setStatus(cursor.getString(cursor.getColumnIndex("Feedback_status")));
                    reply.setIsDraftOrNot(cursor.getString(cursor.getColumnIndex("draft_status")));
                    reply.setStudent_id(cursor.getString(cursor.getColumnIndex("Student_ID")));
                    replies.add(reply);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return replies;
    }

    /**
     * Builds the message thread for one detail row, with up to three entries per row. The
     * teacher's assignment is always added. The student's reply is added only when there is
     * content or an attachment. The teacher's remark is added only when there is feedback, a mark
     * or a remark attachment. A null in any column read with trim() or length() throws; the
     * exception is caught, and the list built so far is returned without touching the table.
     */
    public ArrayList<HomewrokreplyMetadata> fetch_detail_For_Remark(String remark_ID, String title_homework, String targetDate) {
        ArrayList<HomewrokreplyMetadata> entries = new ArrayList<HomewrokreplyMetadata>();
        try {
            String assingment_id = "";
            // quotes are doubled so the id stays a plain SQL literal
            String for_details_query = "Select * From Teacher_Homework_Detail where teacher_homework_detail_id=" + "'" + String.valueOf(remark_ID).replace("'", "''") + "'";
            Cursor cursor = fetchData(for_details_query);
            System.out.println("Cursor count is:::::" + cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    assingment_id = cursor.getString(cursor.getColumnIndex("Assignment_id"));
                    HomewrokreplyMetadata temp_data_from_cursor = new HomewrokreplyMetadata();
                    HomewrokreplyMetadata replyEntry = new HomewrokreplyMetadata();
                    HomewrokreplyMetadata remarkEntry = new HomewrokreplyMetadata();
                    HomewrokreplyMetadata assignmentEntry = createCommonObjet(cursor, title_homework);
                    // "Me" marks an entry written by the teacher.
                    assignmentEntry.setFrom("Me");

                    // A non-blank group name takes precedence over the student's user name as the
                    // other party of the message.
                    if (cursor.getString(cursor.getColumnIndex("group_name")).trim().length() > 0) {
                        assignmentEntry.setTo(cursor.getString(cursor.getColumnIndex("group_name")));
                    } else {
                        assignmentEntry.setTo(cursor.getString(cursor.getColumnIndex("UserName")));
                    }
                    entries.add(assignmentEntry);
                    // Here we are checking the conditions for student reply
                    String content = cursor.getString(cursor.getColumnIndex("Content_Detail"));
                    String student_attachment = cursor.getString(cursor.getColumnIndex("Attachment_Detail"));
                    // Either text or an attachment alone is enough to count as a reply.
                    if (content.length() > 0 || student_attachment.length() > 0) {
                        System.out.println("reply given");
                        replyEntry = createCommonObjet(cursor, title_homework);
                        replyEntry.setContent(content);
                        replyEntry.setStudent_id(cursor.getString(cursor.getColumnIndex("Student_ID")));
                        replyEntry.setReply_submitted_date(cursor.getString(cursor.getColumnIndex("Submitted_Date")));
                        replyEntry.setAttechment(student_attachment.toString());
                        // Reply entries run from the student to the teacher, the reverse of the
                        // teacher's own entries.
                        replyEntry.setTo("Me");
                        if (cursor.getString(cursor.getColumnIndex("group_name")).trim().length() > 0) {
                            replyEntry.setFrom(cursor.getString(cursor.getColumnIndex("group_name")));
                        } else {
                            replyEntry.setFrom(cursor.getString(cursor.getColumnIndex("UserName")));
                        }
                        entries.add(replyEntry);
                    }
                    // Here we checking the condition for teacher remark
                    String remark = cursor.getString(cursor.getColumnIndex("Feedback"));
                    String mark = cursor.getString(cursor.getColumnIndex("mark"));
                    String attachments = cursor.getString(cursor.getColumnIndex("remark_attachment"));
                    // Only the feedback and the mark are trimmed, so an attachment value made only
                    // of spaces still counts as a remark.
                    if (remark.trim().length() > 0 || mark.trim().length() > 0 || attachments.length() > 0) {
                        System.out.println("remark given");
                        remarkEntry = createCommonObjet(cursor, title_homework);
                        remarkEntry.setStudent_id(cursor.getString(cursor.getColumnIndex("Student_ID")));
                        remarkEntry.setRemark(remark);
                        remarkEntry.setMarks(mark);
                        remarkEntry.setRemark_date(cursor.getString(cursor.getColumnIndex("remark_date")));
                        remarkEntry.setFrom("Me");
                        remarkEntry.setContent(remark);
                        remarkEntry.setRemarkAttachments(attachments);
                        remarkEntry.setStatus(cursor.getString(cursor.getColumnIndex("remark_status")));
                        // Any case of "inactive" marks the remark as a draft.
                        if (remarkEntry.getStatus().equalsIgnoreCase("inactive")) {
                            remarkEntry.setIsDraftOrNot("Yes");
                        } else {
                            remarkEntry.setIsDraftOrNot("No");
                        }

                        if (cursor.getString(cursor.getColumnIndex("group_name")).trim().length() > 0) {
                            remarkEntry.setTo(cursor.getString(cursor.getColumnIndex("group_name")));
                        } else {
                            remarkEntry.setTo(cursor.getString(cursor.getColumnIndex("UserName")));
                        }

                        entries.add(remarkEntry);
                    }
                    cursor.close();
                }

                // here we are delete the row if already exist in detail table which are send by student
                if (entries.size() > 0) {
                    String delete_reply_remark_query = "Delete from teacher_homework_remark_details WHERE master_ID =" + "'" + String.valueOf(assingment_id).replace("'", "''") + "'";
                    executeSQLQuery(delete_reply_remark_query);
                    insertIntoTeacherReviewList(entries, "teacher_homework_remark_details", "insert");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("tempData", entries.toString());
        return entries;
    }

    /**
     * Fills the fields shared by the assignment, reply and remark entries. The title comes from
     * the caller, not from the row. If a column read throws, the object is returned with only the
     * fields set before the failure.
     */
    private static HomewrokreplyMetadata createCommonObjet(Cursor cursor, String title_homework) {
        HomewrokreplyMetadata entry = new HomewrokreplyMetadata();
        try {
            entry.setAssignment_id(cursor.getString(cursor.getColumnIndex("Assignment_id")));
            entry.setTitle(title_homework);
            entry.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
            entry.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
            entry.setSubject_id(cursor.getString(cursor.getColumnIndex("Subject_ID")));
            entry.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
            entry.setStatus(cursor.getString(cursor.getColumnIndex("student_status")));
            entry.setTeacher_content(cursor.getString(cursor.getColumnIndex("teacher_content")));
            entry.setTotal_marks(cursor.getString(cursor.getColumnIndex("total_marks")));
            entry.setCreated_date(cursor.getString(cursor.getColumnIndex("added_date")));
            entry.setTarget_date(cursor.getString(cursor.getColumnIndex("target_date")));
            // remark_status "Inactive", in any case, sets the draft flag to "Yes"; every other
            // value sets "No".
            if (cursor.getString(cursor.getColumnIndex("remark_status")).equalsIgnoreCase("Inactive")) {
                entry.setIsDraftOrNot("Yes");
            } else {
                entry.setIsDraftOrNot("No");
            }
            entry.setRemarkAttachments(cursor.getString(cursor.getColumnIndex("remark_attachment")));
            entry.setTeacherAttechment(cursor.getString(cursor.getColumnIndex("teacher_attachment")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Runs the query CreateQueryAccSelection builds from the selected class, section, subject,
     * dates and status, then maps the result. Any exception yields an empty list.
     */
    public ArrayList<TeacherHomeworkTableInfo> fetchDataFromDb(String class_id, String section_id, String subject_id, String from_date, String to_date, String status) {
        ArrayList<TeacherHomeworkTableInfo> temp_arrylist = new ArrayList<TeacherHomeworkTableInfo>();
        try {
            temp_arrylist.clear();
            readTeacherId();
            String full_data_to_send_for_sending_data = CreateQueryAccSelection.createExecutableQueryAccordingToBreadCrumb(class_id, section_id, subject_id, from_date, to_date, status);
            Cursor cursor = fetchData(full_data_to_send_for_sending_data);
            if(cursor!=null) {
                temp_arrylist = fetchHomeworkFromCursor(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp_arrylist;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'. A null argument is first turned into the four-letter string "null", so it matches
     * the text null rather than SQL NULL.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public ArrayList<DailyDiaryMetaData> fetchDiaryfromDataBase(String from_date,
                                                                String to_date, String class_id, String section_id,
                                                                String status, String shared_status, String pos) {
        ArrayList<DailyDiaryMetaData> diaries = new ArrayList<DailyDiaryMetaData>();
        diaries.clear();
        String text;
        // A non-empty pos adds a type filter to every branch below; an empty one leaves type
        // unfiltered. pos, status, class_id and section_id must all be non-null, since
        // equalsIgnoreCase is called on them.
        if (!pos.equalsIgnoreCase("")) {
            if (!status.equalsIgnoreCase("")) {
                // Section "0" with a real class filters by class only and ignores the date range.
                // "0" for both drops the class, section and date filters. Any other pair filters
                // by the date range and both ids.
                if (section_id.equalsIgnoreCase("0")
                        && !class_id.equalsIgnoreCase("0")) {
                    text = "select * from Daily_Diary WHERE class_id="
                            + sqlValue(class_id) + " AND diary_shared_status="
                            + sqlValue(shared_status) + " AND status=" + sqlValue(status)
                            + " AND type=" + sqlValue(pos);
                } else if (section_id.equalsIgnoreCase("0")
                        && class_id.equalsIgnoreCase("0")) {
                    text = "select * from Daily_Diary WHERE diary_shared_status="
                            + sqlValue(shared_status)
                            + " AND status="
                            + sqlValue(status)
                            + " AND type=" + sqlValue(pos);
                } else if (!status.equalsIgnoreCase("")) {
                    text = "select * from Daily_Diary WHERE date BETWEEN "
                            + sqlValue(from_date)
                            + " AND "
                            + sqlValue(to_date)
                            + " AND class_id="
                            + sqlValue(class_id)
                            + " AND section_id="
                            + sqlValue(section_id)
                            + " AND diary_shared_status="
                            + sqlValue(shared_status)
                            + " AND status="
                            + sqlValue(status) + " AND type=" + sqlValue(pos);
                } else {
                    text = "select * from Daily_Diary WHERE date BETWEEN "
                            + sqlValue(from_date)
                            + " AND "
                            + sqlValue(to_date)
                            + " AND class_id="
                            + sqlValue(class_id)
                            + " AND section_id="
                            + sqlValue(section_id)
                            + " AND diary_shared_status="
                            + sqlValue(shared_status)
                            + " AND type=" + sqlValue(pos);
                }
            } else if (section_id.equalsIgnoreCase("0")
                    && !class_id.equalsIgnoreCase("0")) {
                text = "select * from Daily_Diary WHERE class_id="
                        + sqlValue(class_id) + " AND type=" + sqlValue(pos);
            } else if (section_id.equalsIgnoreCase("0")
                    && class_id.equalsIgnoreCase("0")) {
                text = "select * from Daily_Diary" + " WHERE type=" + sqlValue(pos);
            } else {
                text = "select * from Daily_Diary WHERE date BETWEEN "
                        + sqlValue(from_date) + " AND " + sqlValue(to_date)
                        + " AND class_id=" + sqlValue(class_id)
                        + " AND section_id=" + sqlValue(section_id)
                        + " AND type=" + sqlValue(pos);
            }
        } else {
            // Same branch layout as above, without the type condition.
            if (!status.equalsIgnoreCase("")) {
                if (section_id.equalsIgnoreCase("0")
                        && !class_id.equalsIgnoreCase("0")) {
                    text = "select * from Daily_Diary WHERE class_id="
                            + sqlValue(class_id) + " AND diary_shared_status="
                            + sqlValue(shared_status) + " AND status=" + sqlValue(status);
                } else if (section_id.equalsIgnoreCase("0")
                        && class_id.equalsIgnoreCase("0")) {
                    text = "select * from Daily_Diary WHERE diary_shared_status="
                            + sqlValue(shared_status) + " AND status=" + sqlValue(status);
                } else if (!status.equalsIgnoreCase("")) {
                    text = "select * from Daily_Diary WHERE date BETWEEN "
                            + sqlValue(from_date) + " AND " + sqlValue(to_date)
                            + " AND class_id=" + sqlValue(class_id)
                            + " AND section_id=" + sqlValue(section_id)
                            + " AND diary_shared_status=" + sqlValue(shared_status)
                            + " AND status=" + sqlValue(status);
                } else {
                    text = "select * from Daily_Diary WHERE date BETWEEN "
                            + sqlValue(from_date) + " AND " + sqlValue(to_date)
                            + " AND class_id=" + sqlValue(class_id)
                            + " AND section_id=" + sqlValue(section_id)
                            + " AND diary_shared_status=" + sqlValue(shared_status);
                }
            } else if (section_id.equalsIgnoreCase("0")
                    && !class_id.equalsIgnoreCase("0")) {
                text = "select * from Daily_Diary WHERE class_id="
                        + sqlValue(class_id);
            } else if (section_id.equalsIgnoreCase("0")
                    && class_id.equalsIgnoreCase("0")) {
                text = "select * from Daily_Diary";
            } else {
                text = "select * from Daily_Diary WHERE date BETWEEN "
                        + sqlValue(from_date) + " AND " + sqlValue(to_date)
                        + " AND class_id=" + sqlValue(class_id)
                        + " AND section_id=" + sqlValue(section_id);
            }
        }
        // Rows that share an id_unique_hash collapse into one result row, so a diary stored more
        // than once is listed once.
        text = text + " group by id_unique_hash";
        Log.d("DAILY DIARY: Fetch Query", text + " === Selected date: " + text);
        diaries.addAll(readDailyDiaryData(text));
        Log.d("DAILY DIARY: List Size", diaries.size() + "");
        return diaries;
    }

    public ArrayList<DailyDiaryMetaData> fetchMessagefromDataBase(String from_date,
                                                                  String to_date, String shared_status,
                                                                  String status, String pos) {
        ArrayList<DailyDiaryMetaData> diaries = new ArrayList<DailyDiaryMetaData>();
        diaries.clear();
        String text;
        // Only the date range is applied here. BETWEEN includes both bounds, so a from_date equal
        // to to_date selects that single date.
        text = "select * from Daily_Diary WHERE date BETWEEN " + sqlValue(from_date) + " AND " + sqlValue(to_date);
        text = text + " group by id_unique_hash";
        Log.d("DAILY DIARY: Fetch Query", text + " === Selected date: " + text);
        diaries.addAll(readDailyDiaryData(text));
        Log.d("DAILY DIARY: List Size", diaries.size() + "");
        return diaries;
    }

    public ArrayList<DailyDiaryMetaData> fetchStudentDiaryfromDataBase(
            String from_date, String to_date, String status,
            String shared_status, String diary_type) {
        ArrayList<DailyDiaryMetaData> diaries = new ArrayList<DailyDiaryMetaData>();
        diaries.clear();
        String text;
        // An empty diary_type leaves type unfiltered. A non-empty status adds the shared-status
        // and status conditions.
        if (diary_type.equalsIgnoreCase("")) {
            if (!status.equalsIgnoreCase("")) {
                text = "select * from Daily_Diary WHERE diary_shared_status="
                        + sqlValue(shared_status)
                        + " AND status="
                        + sqlValue(status)
                        + " AND date BETWEEN "
                        + sqlValue(from_date)
                        + " AND "
                        + sqlValue(to_date);
            } else {
                text = "select * from Daily_Diary WHERE date BETWEEN "
                        + sqlValue(from_date) + " AND " + sqlValue(to_date);
            }
        } else {
            if (!status.equalsIgnoreCase("")) {
                text = "select * from Daily_Diary WHERE diary_shared_status="
                        + sqlValue(shared_status)
                        + " AND status="
                        + sqlValue(status)
                        + " AND date BETWEEN "
                        + sqlValue(from_date)
                        + " AND "
                        + sqlValue(to_date)
                        + " AND type=" + sqlValue(diary_type);
            } else {
                text = "select * from Daily_Diary WHERE date BETWEEN "
                        + sqlValue(from_date) + " AND " + sqlValue(to_date) + " AND type="
                        + sqlValue(diary_type);
            }
        }
        text = text + " group by id_unique_hash";
        Log.d("DAILY DIARY: Fetch Query", text + " === Selected date: " + text);
        diaries.addAll(readDailyDiaryData(text));
        Log.d("DAILY DIARY: List Size", diaries.size() + "");
        return diaries;
    }

    /**
     * Reads every row of Table_Examination_List; the class, section and session arguments do not
     * narrow the query.
     */
    public ArrayList<ExaminationListModel> fetchExaminationDataFromDb(String class_id, String secition_id,
                                                                      String session_id) {
        ArrayList<ExaminationListModel> listData = new ArrayList<>();
        try {
            String query = "select * from Table_Examination_List";
            // The database handle is static and shared across instances. closeDatabase at the end
            // of this method closes it, so it is reopened here whenever it is missing or closed.
            if (db == null || !db.isOpen()) {
                db = openOrCreateDatabase();
            }
            Cursor cursor = db.rawQuery(query, null);
            int cursorsize = cursor.getCount();
            Log.e("tag cursor size", "" + cursorsize);
            if (cursor != null && cursorsize > 0) {
                while (cursor.moveToNext()) {
                    ExaminationListModel metaData = new ExaminationListModel();
                    // The TypeToken keeps the generic element type that erasure would drop, so
                    // Gson builds an ArrayList of String from the JSON array text in each list
                    // column. A null column gives a null list.
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    Gson gson = new Gson();
                    metaData.setStudent_user_id(cursor.getString(cursor.getColumnIndex("student_user_id")));
                    metaData.setCgpa_1(cursor.getString(cursor.getColumnIndex("cgpa_one")));
                    metaData.setCgpa_2(cursor.getString(cursor.getColumnIndex("cgpa_two")));
                    metaData.setExamination_class_id(cursor.getString(cursor.getColumnIndex("class_id")));
                    metaData.setExamination_section_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    metaData.setExamination_subject_id(cursor.getString(cursor.getColumnIndex("subject_id")));
                    metaData.setExamination_session_id(cursor.getString(cursor.getColumnIndex("session_id")));
                    metaData.setStudent_roll_number(cursor.getString(cursor.getColumnIndex("student_roll_number")));
                    metaData.setStudent_name(cursor.getString(cursor.getColumnIndex("student_name")));
                    metaData.setAssessIdList((ArrayList<String>) gson.fromJson(cursor.getString(cursor.getColumnIndex("student_assess_id_list")), type));
                    metaData.setExamsName((ArrayList<String>) gson.fromJson(cursor.getString(cursor.getColumnIndex("student_exam_list")), type));
                    metaData.setGrades((ArrayList<String>) gson.fromJson(cursor.getString(cursor.getColumnIndex("student_grade_list")), type));
                    metaData.setAssessTypeIdList((ArrayList<String>) gson.fromJson(cursor.getString(cursor.getColumnIndex("student_assess_type_id_list")), type));
                    listData.add(metaData);
                }
            }
            cursor.close();
            closeDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Reads the first Student_Homework row for this assignment master id and turns it into at most
     * one reply entry. It then rewrites the teacher remark rows for that id. Errors are printed,
     * and whatever list was built so far is returned.
     */
    public ArrayList<HomewrokreplyMetadata> fecthDataFromDBToViewOrSubmit(int assessment_master_id) {

        ArrayList<HomewrokreplyMetadata> student_HW_List = new ArrayList<>();

        try {
            // The master id is quoted, so it is compared as a text literal: 42 becomes '42'.
            String autoIdquery = "select _id from Student_Homework where assignment_master_id=" + "'" + assessment_master_id + "'";
            System.out.println("autoIdquery======" + autoIdquery);

            Cursor cursor = fetchData(autoIdquery);
            cursor.moveToFirst();

            // Stays empty when no homework row matches. The next query then looks for _id = '',
            // and the reply list ends up empty.
            String autoId = "";

            if (cursor != null && cursor.getCount() > 0) {

                autoId = cursor.getString(0);
                System.out.println("auto is======" + autoId);
                cursor.close();
            }

            String selectQuery = "select * from " + "Student_Homework" + " WHERE "
                    + "_id" + "=" + sqlValue(autoId) + " group by id_unique_hash";
            ArrayList<StudentHomeworkMetadata> fetchList = readStudentHomework(selectQuery);
            student_HW_List.addAll(setDataintoReplyList(fetchList));


            // The list is created non-null above, so this check always passes. The remark rows for
            // this master id are deleted and the rebuilt list is inserted even when no homework
            // row was found and the list is empty. Deleting first keeps one set of remark rows per
            // master id.
            if (student_HW_List != null) {
                deleteRow("" + assessment_master_id);
                insertIntoTeacherReviewList(student_HW_List, "teacher_homework_remark_details", "insert");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return student_HW_List;
    }

    /**
     * Only the first fetched row is used, and the entry is addressed from the assigner to "Me". An
     * empty input gives an empty list.
     */
    private ArrayList<HomewrokreplyMetadata> setDataintoReplyList(
            ArrayList<StudentHomeworkMetadata> fetchList) {
        ArrayList<HomewrokreplyMetadata> tempData = new ArrayList<>();
        try {
            if (fetchList.size() > 0) {
                HomewrokreplyMetadata tempStudentAssignmentMetaData = new HomewrokreplyMetadata();

                tempStudentAssignmentMetaData = new HomewrokreplyMetadata();

                tempStudentAssignmentMetaData = createCommonObjet(fetchList
                        .get(0));
                tempStudentAssignmentMetaData.setFrom(fetchList.get(0).getAssignedBy());
                tempStudentAssignmentMetaData.setTo("Me");
                tempData.add(tempStudentAssignmentMetaData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    /**
     * Copies the homework fields one by one. An exception stops the copying and returns the partly
     * filled object.
     */
    private static HomewrokreplyMetadata createCommonObjet(
            StudentHomeworkMetadata data) {
        HomewrokreplyMetadata tempStudentAssignmentMetaData = new HomewrokreplyMetadata();

        try {
            tempStudentAssignmentMetaData.setAssignment_id(""
                    + data.getAssignment_master_id());
            tempStudentAssignmentMetaData.setTitle(data.getAssignment_title());
            tempStudentAssignmentMetaData.setClass_id(data.getClass_id());
            tempStudentAssignmentMetaData.setSection_id(data.getSection_id());
            tempStudentAssignmentMetaData.setSubject_id(data.getSubject_id());
            tempStudentAssignmentMetaData.setSubject_name(data.getSubject_name());
            tempStudentAssignmentMetaData.setStatus(data.getStatus());
            tempStudentAssignmentMetaData.setTeacher_content(data.getTeacherContent());
            tempStudentAssignmentMetaData.setTotal_marks(data.getTotal_marks());
            tempStudentAssignmentMetaData.setIsDraftOrNot(data.getIs_draft_or_share());
            tempStudentAssignmentMetaData.setTarget_date(data.getTargetDate());
            tempStudentAssignmentMetaData.setCreated_date(data.getDate_time());
            tempStudentAssignmentMetaData.setTeacherAttechment(data.getTeacher_attachment_string());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempStudentAssignmentMetaData;
    }

    /**
     * The id is quoted, so master_ID is compared as text.
     */
    public void deleteRow(String id) {
        String deleteQuery = "Delete from teacher_homework_remark_details WHERE master_ID ="
                + sqlValue(id);
        Log.e("query", "" + deleteQuery.toString());
        executeSQLQuery(deleteQuery);
    }

    public ArrayList<FetchAllTeacherOfSchoolMetaData> fetchTeacherListFromDB(String tableName, String user_type) {

        ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList = new ArrayList<>();
        try {
            // tableName is joined into the SQL without escaping, so it must be a fixed table name;
            // only user_type is quoted.
            String query = "Select * from " + tableName + " where teacher_user_type=" + sqlValue(user_type);
            Cursor cursor = fetchData(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                    metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("teacher_id")));
                    metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("teacher_name")));
                    // replaceAll takes a regular expression, so each dot matches any character.
                    // Miss. and Mrs. are removed before Mr. A null name throws here and is caught
                    // below, and the rows read so far are returned.
                    metadata.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("teacher_name"))
                            .replaceAll("Miss. ", "").replaceAll("Mrs. ", "").replaceAll("Mr. ", ""));
                    metadata.setUserType(cursor.getString(cursor.getColumnIndex("teacher_user_type")));
                    teacherOrIndividualsList.add(metadata);
                }
                cursor.close();
            }
            Log.e("student List", "List size  " + teacherOrIndividualsList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teacherOrIndividualsList;
    }

    /**
     * Students are mapped into the teacher metadata type with user type "Student", and the name is
     * stored both with and without a title unchanged. Nothing is caught here, so failures reach
     * the caller.
     */
    public ArrayList<FetchAllTeacherOfSchoolMetaData> fetchIndividualsListFromDB
            (String selectedClassID, String selectedSectionID) {

        ArrayList<FetchAllTeacherOfSchoolMetaData> teacherOrIndividualsList = new ArrayList<>();
        String query = "Select * from all_school_student_detail WHERE student_class_id="
                + sqlValue(selectedClassID) + " AND student_section_id=" + sqlValue(selectedSectionID);
        Cursor cursor = fetchData(query);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
                metadata.setTeacherID(cursor.getString(cursor.getColumnIndex("student_id")));
                metadata.setTeacherName(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setTeacherUserID(cursor.getString(cursor.getColumnIndex("student_user_id")));
                metadata.setNameWithoutTitle(cursor.getString(cursor.getColumnIndex("student_name")));
                metadata.setUserType("Student");
                teacherOrIndividualsList.add(metadata);
            }
            cursor.close();
        }
        Log.e("student List", "List size  " + teacherOrIndividualsList.size());
        return teacherOrIndividualsList;
    }

    public String fetchSubjectId(String class_id, String section_id, String subject_name) {
        String subject_Id = "";
        try {
            String query;
            // The global user type picks the table. Teachers look up their lecture information by
            // class, section and subject name; everyone else looks up by subject name alone.
            if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
                query = "Select Subject_ID"
                        + " from "
                        + "Teacher_Lecture_Information"
                        + " Where "
                        + "Class_ID"
                        + "=" + sqlValue(class_id) + " AND "
                        + "Section_ID"
                        + "=" + sqlValue(section_id) + " AND "
                        + "Subject_Name"
                        + "=" + sqlValue(subject_name);
            } else {
                query = "select subject_id from subject_info"
                        + " where subject_name=" + sqlValue(subject_name);
            }
            System.out.println("Query is:::::" + query);
            Cursor cursor = fetchData(query);
            if (cursor != null) {
                // With several matches the last row wins. With no match, or on any exception, an
                // empty string is returned.
                while (cursor.moveToNext()) {
                    subject_Id = cursor.getString(0);
                }
                cursor.close();
                closeDatabase();
            }
        } catch (Exception ex) {
        }
        return subject_Id;
    }

    /**
     * The query is built from the breadcrumb selection, and the returned cursor is handed to the
     * parser, which produces the list.
     */
    public ArrayList<GetNotesMetadata> fetchingNotesDataFromDb(String class_id, String section_id, String subject_id,
            String subject_name, String from_date, String toDate, String status) {
        ArrayList<GetNotesMetadata> tempList = new ArrayList<GetNotesMetadata>();
        tempList.clear();
        String sql = CreateQueryAccSelection.createNotesQueryAccordingToBreadCrumb(class_id, section_id, subject_id,
                subject_name, from_date, toDate, status);
        Cursor cur = fetchData(sql);
        tempList = JsonParsing.readTeacherNotesDataFromCursor(cur);
        return tempList;
    }

    public ArrayList<GetNotesMetadata> fetchingStudentNotesDataFromDb(String subject_id, String from_date,
            String to_date, String status) {
        ArrayList<GetNotesMetadata> tempList = new ArrayList<GetNotesMetadata>();
        try {
            String sql = CreateQueryAccSelection.createStudentnotesQueryAccordingToBreadCrumb(subject_id, from_date,
                    to_date, status);
            Cursor cur = fetchData(sql);
            tempList = JsonParsing.readStudentNotesDataFromCursor(cur);

            Log.d("NOTES: DETAIL List DB count ", "" + tempList.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tempList;
    }

    /**
     * Maps each attendance row to a model. The cursor is closed here only when it had rows; an
     * empty cursor is left open for the caller.
     */
    public ArrayList<AttendanceClassDetailsMetadata> fetchClassAttendaceData(
            Cursor cursor) {
        ArrayList<AttendanceClassDetailsMetadata> tempList = new ArrayList<AttendanceClassDetailsMetadata>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AttendanceClassDetailsMetadata tempMetaData = new AttendanceClassDetailsMetadata();
                        tempMetaData.setStudent_id((cursor.getString(cursor
                                .getColumnIndex("Student_ID"))));
                        tempMetaData
                                .setAttendance_master_id((cursor.getString(cursor
                                        .getColumnIndex("Attendance_Master_Id"))));
                        tempMetaData
                                .setRoll_no((cursor.getString(cursor
                                        .getColumnIndex("Roll_Number"))));
                        tempMetaData
                                .setAttendance_status(cursor.getString(cursor
                                        .getColumnIndex("Class_Attendance")));
                        tempMetaData.setUser_id((cursor.getString(cursor
                                .getColumnIndex("User_Id"))));
                        tempMetaData.setFname((cursor
                                .getString(cursor
                                        .getColumnIndex("F_Name"))));
                        tempMetaData.setLname((cursor
                                .getString(cursor
                                        .getColumnIndex("L_Name"))));
                        tempMetaData.setManual_change(cursor.getString(cursor
                                .getColumnIndex("Manual_Change")));
                        tempList.add(tempMetaData);
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return tempList;
    }

    /**
     * The local row is removed by its tablet id. Only a non-blank server_id is recorded in the
     * deleted-items table, tagged DIARY. A null server_id throws after the delete and is caught
     * below.
     */
    public void deleteDiary(String pos, String server_id) {
        try {
            String query = "Delete FROM " + "Daily_Diary"
                    + " where " + "tablet_diary_id" + "=" + sqlValue(pos);
            Log.e("query", query);
            executeSQLQuery(query);
            if (!server_id.trim().equalsIgnoreCase("")) {
                insert_Into_deleted_items_Table(server_id, "DIARY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same server id both selects the group rows to delete and is recorded under GROUP when it
     * is not blank.
     */
    public void deleteGroup(String server_id) {
        try {
            String query = "Delete FROM " + "Table_Group_Detail"
                    + " where " + "group_id" + "=" + sqlValue(server_id);
            Log.e("query", query);
            executeSQLQuery(query);
            if (!server_id.trim().equalsIgnoreCase("")) {
                insert_Into_deleted_items_Table(server_id, "GROUP");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures here are dropped without logging. A non-blank server_id is recorded under HOMEWORK.
     */
    public void deleteHomeWork(String tablet_id, String server_id) {
        try {
            String query = "Delete FROM " + "Teacher_Home_Work"
                    + " where "
                    + "tablet_homework_id" + "="
                    + sqlValue(tablet_id);
            Log.e("query", query);
            executeSQLQuery(query);
            if (!server_id.trim().equalsIgnoreCase("")) {
                insert_Into_deleted_items_Table(server_id, "HOMEWORK");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as deleteHomeWork, recorded under NOTES.
     */
    public void deleteNotes(String tablet_id, String server_id) {
        try {
            String query = "Delete FROM " + "Teacher_Notes"
                    + " where " + "tablet_notes_id"
                    + "=" + sqlValue(tablet_id);
            Log.e("query", query);
            executeSQLQuery(query);
            if (!server_id.trim().equalsIgnoreCase("")) {
                insert_Into_deleted_items_Table(server_id, "NOTES");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern again, recorded under POLL.
     */
    public void deletePoll(String tablet_id, String server_id) {
        try {
            String query = "Delete FROM "
                    + "table_teacher_poll_data" + " where "
                    + "tablet_poll_id" + "="
                    + sqlValue(tablet_id);
            Log.e("query", query);
            executeSQLQuery(query);
            if (!server_id.trim().equalsIgnoreCase("")) {
                insert_Into_deleted_items_Table(server_id, "POLL");
            }
        } catch (Exception e) {
        }
    }

}

