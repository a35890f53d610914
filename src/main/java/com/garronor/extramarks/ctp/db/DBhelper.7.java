package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.StudentnotessubjectInfometadata;
import com.garronor.extramarks.ctp.metadata.TeacherLectureInformation;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method opens the shared handle when it is null or closed, and on its normal path ends by
 * calling closeDatabase().
 */
public class DBhelper extends SQLiteOpenHelper {

    /**
     * Static: all DBhelper instances share this one handle.
     */
    private static SQLiteDatabase db;
    private Context mcontxt;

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
        String sql = "select  * from All_Student_Information";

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


}
