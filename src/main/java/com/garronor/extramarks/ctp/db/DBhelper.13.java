package com.garronor.extramarks.ctp.db;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garronor.extramarks.ctp.examination.ExaminationListModel;
import com.garronor.extramarks.ctp.metadata.AttendanceClassDetailsMetadata;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {

    private static SQLiteDatabase db;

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
        ArrayList<DailyDiaryMetaData> temp = new ArrayList<DailyDiaryMetaData>();
        temp.clear();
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
        temp.addAll(readDailyDiaryData(text));
        Log.d("DAILY DIARY: List Size", temp.size() + "");
        return temp;
    }

    public ArrayList<DailyDiaryMetaData> fetchMessagefromDataBase(String from_date,
                                                                  String to_date, String shared_status,
                                                                  String status, String pos) {
        ArrayList<DailyDiaryMetaData> temp = new ArrayList<DailyDiaryMetaData>();
        temp.clear();
        String text;
        // Only the date range is applied here. BETWEEN includes both bounds, so a from_date equal
        // to to_date selects that single date.
        text = "select * from Daily_Diary WHERE date BETWEEN " + sqlValue(from_date) + " AND " + sqlValue(to_date);
        text = text + " group by id_unique_hash";
        Log.d("DAILY DIARY: Fetch Query", text + " === Selected date: " + text);
        temp.addAll(readDailyDiaryData(text));
        Log.d("DAILY DIARY: List Size", temp.size() + "");
        return temp;
    }

    public ArrayList<DailyDiaryMetaData> fetchStudentDiaryfromDataBase(
            String from_date, String to_date, String status,
            String shared_status, String diary_type) {
        ArrayList<DailyDiaryMetaData> temp = new ArrayList<DailyDiaryMetaData>();
        temp.clear();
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
        temp.addAll(readDailyDiaryData(text));
        Log.d("DAILY DIARY: List Size", temp.size() + "");
        return temp;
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
