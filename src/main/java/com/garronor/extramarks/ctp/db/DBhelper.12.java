package com.garronor.extramarks.ctp.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import java.util.ArrayList;
import java.util.Date;

public class DBhelper extends SQLiteOpenHelper {
    /**
     * Maps each row of a Teacher_Homework_Detail cursor to one object. A null or empty cursor
     * gives an empty list. The cursor is closed here only after rows were read. If a row throws,
     * the rows mapped before it are returned.
     */
    public ArrayList<TeacherHomeworkDetailTableInfo> fetchHomewrokDetails(Cursor cursor) {
        ArrayList<TeacherHomeworkDetailTableInfo> temp = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        TeacherHomeworkDetailTableInfo temp2 = new TeacherHomeworkDetailTableInfo();
                        temp2.setAssignment_ID(cursor.getString(cursor.getColumnIndex("Assignment_id")));
                        temp2.setsubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                        temp2.setSql_ID(cursor.getString(cursor.getColumnIndex("teacher_homework_detail_id")));
                        cursor.getString(cursor.getColumnIndex("Submitted_Date"));
                        temp2.setSubmittedDate(cursor.getString(cursor.getColumnIndex("Submitted_Date")));
                        temp2.setRoll_no(cursor.getString(cursor.getColumnIndex("Roll_No")));
                        temp2.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                        temp2.setRemark_status(cursor.getString(cursor.getColumnIndex("remark_status")));
                        temp2.setStatus(cursor.getString(cursor.getColumnIndex("student_status")));
                        temp2.setStudentGroupName(cursor.getString(cursor.getColumnIndex("student_group_name")));
                        temp2.setTeacherContent(cursor.getString(cursor.getColumnIndex("teacher_content")));
                        temp2.setClassSectionName(cursor.getString(cursor.getColumnIndex("student_class_section")));
                        temp2.setFeedback(cursor.getString(cursor.getColumnIndex("Feedback")));
                        temp2.setMarks(cursor.getString(cursor.getColumnIndex("mark")));
                        temp2.setRemark_date(cursor.getString(cursor.getColumnIndex("remark_date")));
                        temp2.setTargetDate(cursor.getString(cursor.getColumnIndex("target_date")));
                        temp2.setTeacherAttachment(cursor.getString(cursor.getColumnIndex("teacher_attachment")));
                        temp2.setRemark_attachments(cursor.getString(cursor.getColumnIndex("remark_attachment")));
                        temp2.setTotal_marks(cursor.getString(cursor.getColumnIndex("total_marks")));
                        temp2.setStudent_ID(cursor.getString(cursor.getColumnIndex("Student_ID")));
                        temp2.setContent_detail(cursor.getString(cursor.getColumnIndex("Content_Detail")));
                        temp2.setAttachment_detail("Attachment_Detail");
                        temp.add(temp2);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * subject_id "0" means no subject filter, and a from_date containing "All" means no date
     * filter; the four branches cover every mix of the two. subject_id and from_date must not be
     * null, because both are dereferenced before any query is built.
     */
    public ArrayList<StudentHomeworkMetadata> fetchStudentHomeworkDataFromDb(String subject_id, String from_date, String to_date, String status) {
        ArrayList<StudentHomeworkMetadata> temp_arrylist = new ArrayList<>();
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

        temp_arrylist = readStudentHomework(query);

        return temp_arrylist;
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
        ArrayList<TeacherHomeworkTableInfo> temp = new ArrayList<>();
        try {

            Log.d("count", cursor.getCount() + "");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TeacherHomeworkTableInfo temp2 = new TeacherHomeworkTableInfo();
                    temp2.setTablet_homework_id(cursor.getString(cursor.getColumnIndex("tablet_homework_id")));
                    temp2.setAuto_Increment_Key(cursor.getString(cursor.getColumnIndex("_id")));
                    temp2.setDateTime(cursor.getString(cursor.getColumnIndex("added_date_time")));
                    temp2.setAssignment_master_id(cursor.getString(cursor.getColumnIndex("master_ID")));
                    temp2.setDate(cursor.getString(cursor.getColumnIndex("added_date")));
                    temp2.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    temp2.setClass_Name(cursor.getString(cursor.getColumnIndex("Class_name")));
                    temp2.setSubject_Name(cursor.getString(cursor.getColumnIndex("Subject_name")));
                    temp2.setSection_Name(cursor.getString(cursor.getColumnIndex("Section_name")));
                    temp2.setAssignment_Status(cursor.getString(cursor.getColumnIndex("status")));
                    temp2.setSubmissionCount(cursor.getString(cursor.getColumnIndex("submission_count")));
                    temp2.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    temp2.setTotalmarks(cursor.getString(cursor.getColumnIndex("total_marks")));
                    temp2.setGroupID(cursor.getString(cursor.getColumnIndex("group_id")));
                    temp2.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
                    temp2.setClass_st(cursor.getString(cursor.getColumnIndex("class_id")));
                    temp2.setSubjectId(cursor.getString(cursor.getColumnIndex("Subject_id")));
                    temp2.setSection(cursor.getString(cursor.getColumnIndex("section_id")));
                    temp2.setTarget_Date(cursor.getString(cursor.getColumnIndex("target_date")));
                    temp2.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                    temp2.setServerSync(cursor.getString(cursor.getColumnIndex("server_sync")));
                    temp2.setLatestSubmissionDate(cursor.getString(cursor.getColumnIndex("latest_submission_date")));
                    temp.add(temp2);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Unlike the other mappers, the try sits inside the loop. A row that fails is skipped and the
     * remaining rows are still read. Column names must match the table exactly, spelling included.
     */
    public ArrayList<HomewrokreplyMetadata> fetchReplyremarkData(Cursor cursor) {
        HomewrokreplyMetadata temp2;
        ArrayList<HomewrokreplyMetadata> temp = new ArrayList<>();
        Log.e("cursor count from db===============$$$$$$$$$", cursor.getCount() + "");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    temp2 = new HomewrokreplyMetadata();// Values to be used in display the assignment
                    temp2.setAssignment_id(cursor.getString(cursor.getColumnIndex("master_ID")));
                    temp2.setCreated_date(cursor.getString(cursor.getColumnIndex("added_date")));
                    temp2.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    temp2.setClass_name(cursor.getString(cursor.getColumnIndex("Class_name")));
                    temp2.setSubject_name(cursor.getString(cursor.getColumnIndex("Subject_name")));
                    temp2.setSection_name(cursor.getString(cursor.getColumnIndex("Section_name")));
                    temp2.setReply_submitted_date(cursor.getString(cursor.getColumnIndex("submitted_date")));
                    temp2.setTeacher_content(cursor.getString(cursor.getColumnIndex("teacher_content")));
                    temp2.setMarks(cursor.getString(cursor.getColumnIndex("feedback_marks")));
                    temp2.setRemark_date(cursor.getString(cursor.getColumnIndex("feedback_date")));
                    temp2.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    temp2.setSubject_id(cursor.getString(cursor.getColumnIndex("Subject_id")));
                    temp2.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
                    temp2.setSection_name(cursor.getString(cursor.getColumnIndex("Section_name")));
                    temp2.setTarget_date(cursor.getString(cursor.getColumnIndex("target_date")));
                    temp2.setFrom(cursor.getString(cursor.getColumnIndex("TECAHER_REVIEW_FROM")));
                    temp2.setTo(cursor.getString(cursor.getColumnIndex("TECAHER_REVIEW_TO")));
                    temp2.setAttechment(cursor.getString(cursor.getColumnIndex("reply_attachment")));
                    temp2.setTeacherAttechment(cursor.getString(cursor.getColumnIndex("attachment")));
                    temp2.setRemarkAttachments(cursor.getString(cursor.getColumnIndex("remark_attachment")));
                    temp2.setTotal_marks(cursor.getString(cursor.getColumnIndex("total_marks")));
                    temp2.setRemark(cursor.getString(cursor.getColumnIndex("feed_back")));
                    temp2.setStatus(cursor.getString(cursor.getColumnIndex("Feedback_status")));
                    temp2.setIsDraftOrNot(cursor.getString(cursor.getColumnIndex("draft_status")));
                    temp2.setStudent_id(cursor.getString(cursor.getColumnIndex("Student_ID")));
                    temp.add(temp2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return temp;
    }

    /**
     * Builds the message thread for one detail row, with up to three entries per row. The
     * teacher's assignment is always added. The student's reply is added only when there is
     * content or an attachment. The teacher's remark is added only when there is feedback, a mark
     * or a remark attachment. A null in any column read with trim() or length() throws; the
     * exception is caught, and the list built so far is returned without touching the table.
     */
    public ArrayList<HomewrokreplyMetadata> fetch_detail_For_Remark(String remark_ID, String title_homework, String targetDate) {
        ArrayList<HomewrokreplyMetadata> temp = new ArrayList<HomewrokreplyMetadata>();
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
                    HomewrokreplyMetadata temp2 = new HomewrokreplyMetadata();
                    HomewrokreplyMetadata temp3 = new HomewrokreplyMetadata();
                    HomewrokreplyMetadata temp4 = createCommonObjet(cursor, title_homework);
                    // "Me" marks an entry written by the teacher.
                    temp4.setFrom("Me");

                    // A non-blank group name takes precedence over the student's user name as the
                    // other party of the message.
                    if (cursor.getString(cursor.getColumnIndex("group_name")).trim().length() > 0) {
                        temp4.setTo(cursor.getString(cursor.getColumnIndex("group_name")));
                    } else {
                        temp4.setTo(cursor.getString(cursor.getColumnIndex("UserName")));
                    }
                    temp.add(temp4);
                    // Here we are checking the conditions for student reply
                    String content = cursor.getString(cursor.getColumnIndex("Content_Detail"));
                    String student_attachment = cursor.getString(cursor.getColumnIndex("Attachment_Detail"));
                    // Either text or an attachment alone is enough to count as a reply.
                    if (content.length() > 0 || student_attachment.length() > 0) {
                        System.out.println("reply given");
                        temp2 = createCommonObjet(cursor, title_homework);
                        temp2.setContent(content);
                        temp2.setStudent_id(cursor.getString(cursor.getColumnIndex("Student_ID")));
                        temp2.setReply_submitted_date(cursor.getString(cursor.getColumnIndex("Submitted_Date")));
                        temp2.setAttechment(student_attachment.toString());
                        // Reply entries run from the student to the teacher, the reverse of the
                        // teacher's own entries.
                        temp2.setTo("Me");
                        if (cursor.getString(cursor.getColumnIndex("group_name")).trim().length() > 0) {
                            temp2.setFrom(cursor.getString(cursor.getColumnIndex("group_name")));
                        } else {
                            temp2.setFrom(cursor.getString(cursor.getColumnIndex("UserName")));
                        }
                        temp.add(temp2);
                    }
                    // Here we checking the condition for teacher remark
                    String remark = cursor.getString(cursor.getColumnIndex("Feedback"));
                    String mark = cursor.getString(cursor.getColumnIndex("mark"));
                    String attachments = cursor.getString(cursor.getColumnIndex("remark_attachment"));
                    // Only the feedback and the mark are trimmed, so an attachment value made only
                    // of spaces still counts as a remark.
                    if (remark.trim().length() > 0 || mark.trim().length() > 0 || attachments.length() > 0) {
                        System.out.println("remark given");
                        temp3 = createCommonObjet(cursor, title_homework);
                        temp3.setStudent_id(cursor.getString(cursor.getColumnIndex("Student_ID")));
                        temp3.setRemark(remark);
                        temp3.setMarks(mark);
                        temp3.setRemark_date(cursor.getString(cursor.getColumnIndex("remark_date")));
                        temp3.setFrom("Me");
                        temp3.setContent(remark);
                        temp3.setRemarkAttachments(attachments);
                        temp3.setStatus(cursor.getString(cursor.getColumnIndex("remark_status")));
                        // Any case of "inactive" marks the remark as a draft.
                        if (temp3.getStatus().equalsIgnoreCase("inactive")) {
                            temp3.setIsDraftOrNot("Yes");
                        } else {
                            temp3.setIsDraftOrNot("No");
                        }

                        if (cursor.getString(cursor.getColumnIndex("group_name")).trim().length() > 0) {
                            temp3.setTo(cursor.getString(cursor.getColumnIndex("group_name")));
                        } else {
                            temp3.setTo(cursor.getString(cursor.getColumnIndex("UserName")));
                        }

                        temp.add(temp3);
                    }
                    cursor.close();
                }

                // here we are delete the row if already exist in detail table which are send by student
                if (temp.size() > 0) {
                    String delete_reply_remark_query = "Delete from teacher_homework_remark_details WHERE master_ID =" + "'" + String.valueOf(assingment_id).replace("'", "''") + "'";
                    executeSQLQuery(delete_reply_remark_query);
                    insertIntoTeacherReviewList(temp, "teacher_homework_remark_details", "insert");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("tempData", temp.toString());
        return temp;
    }

    /**
     * Fills the fields shared by the assignment, reply and remark entries. The title comes from
     * the caller, not from the row. If a column read throws, the object is returned with only the
     * fields set before the failure.
     */
    private static HomewrokreplyMetadata createCommonObjet(Cursor cursor, String title_homework) {
        HomewrokreplyMetadata temp4 = new HomewrokreplyMetadata();
        try {
            temp4.setAssignment_id(cursor.getString(cursor.getColumnIndex("Assignment_id")));
            temp4.setTitle(title_homework);
            temp4.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
            temp4.setSection_id(cursor.getString(cursor.getColumnIndex("section_id")));
            temp4.setSubject_id(cursor.getString(cursor.getColumnIndex("Subject_ID")));
            temp4.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
            temp4.setStatus(cursor.getString(cursor.getColumnIndex("student_status")));
            temp4.setTeacher_content(cursor.getString(cursor.getColumnIndex("teacher_content")));
            temp4.setTotal_marks(cursor.getString(cursor.getColumnIndex("total_marks")));
            temp4.setCreated_date(cursor.getString(cursor.getColumnIndex("added_date")));
            temp4.setTarget_date(cursor.getString(cursor.getColumnIndex("target_date")));
            // remark_status "Inactive", in any case, sets the draft flag to "Yes"; every other
            // value sets "No".
            if (cursor.getString(cursor.getColumnIndex("remark_status")).equalsIgnoreCase("Inactive")) {
                temp4.setIsDraftOrNot("Yes");
            } else {
                temp4.setIsDraftOrNot("No");
            }
            temp4.setRemarkAttachments(cursor.getString(cursor.getColumnIndex("remark_attachment")));
            temp4.setTeacherAttechment(cursor.getString(cursor.getColumnIndex("teacher_attachment")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp4;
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
}
