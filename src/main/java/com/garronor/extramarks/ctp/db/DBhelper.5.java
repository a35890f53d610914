package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.PresesntStudentListMetada;
import com.garronor.extramarks.ctp.metadata.StudentAttendanceHistoryMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherLectureInformation;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * SQLite helper whose methods each lazily open the shared connection. The refresh methods (Set...)
 * delete a table's contents and refill it from the given list.
 */
public class DBhelper extends SQLiteOpenHelper {
    /**
     * One connection is shared by every instance. Each method reopens it when it is null or not
     * open, so calls that end with closeDatabase do not break later calls.
     */
    private static SQLiteDatabase db;

    public static String DATABASE_NAME = DatabaseContent.APP_PRIVATE_DIRECTORY + "CTPEXTRAMARK.db";


    /**
     * Inserts all notes in one transaction on the shared connection, so either every row is kept
     * or none is.
     */
    public long insertIntoTeacherNotes_Table(ArrayList<GetNotesMetadata> notesDatailInfo, String tableName, boolean isSerarchEnabled) {

        if (db == null || !db.isOpen())
            db = openOrCreateDatabase();

        long id = 0;

        // Each bind index n below fills temp[n-1], so this array's order is the binding contract.
        // For example, index 22 is "id_unique_hash" and index 20 is "status". The binds are not
        // called in index order, so reordering calls is harmless but changing this array is not.
        String temp[] = {"notes_id", "class_id", "class_name", "section_id", "section_name", "subject_id", "subject_name", "teacher_id",
                "notes_title", "notes_text", "shared_by", "shared_type", "shared_id", "shared_name", "notes_freehand", "notes_author",
                "notes_date_created", "notes_time_created", "attachments", "status", "notes_sync", "id_unique_hash", "delete_or_not", "tablet_notes_id", "subject_icon"};

        db.beginTransaction();
        SQLiteStatement insert = null;
        try {
            GetNotesMetadata metaData = null;

            // The bind indexes 1 to 25 assume the generated statement lists temp's columns in this
            // order, with one placeholder each.
            String sql = "insert into " + tableName + new DBHelperUtils().generateValuesForQuery(temp);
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
                // flag, by position in temp.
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
    public boolean checkForTables(String Querry) {
        boolean hasTables = false;
        SQLiteDatabase db = openOrCreateDatabase();
        Cursor cursor = db.rawQuery(Querry, null);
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

        Cursor cursor = db.rawQuery("select DISTINCT EVENT from " + DATABASE_NAME + " where TABLE = '" + tableName + "'", null);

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

}
