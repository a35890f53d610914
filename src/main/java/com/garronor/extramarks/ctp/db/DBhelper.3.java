package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garronor.extramarks.ctp.examination.ExaminationListModel;
import com.garronor.extramarks.ctp.metadata.ForgetPasswordQesAnsMetadata;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.NotesStudentShareListMetaData;
import com.google.gson.Gson;
import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {

    /**
     * One static handle is shared by every DBhelper instance. Each method reopens it when it is
     * null or not open, and whatever closeDatabase() does to it applies to all instances at once.
     */
    private static SQLiteDatabase db;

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



}
