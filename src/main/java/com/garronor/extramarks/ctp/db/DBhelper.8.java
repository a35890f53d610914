package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.metadata.NotesStudentShareListMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import java.util.ArrayList;

// Helper for the local SQLite database: queries for notes, student and teacher share
// lists, and group and class-section data.
public class DBhelper extends SQLiteOpenHelper {

    private Context mcontxt;
    /**
     * Static, so one connection is shared by every instance. Each method reopens it when it is
     * null or closed, because several methods close it when they finish.
     */
    private static SQLiteDatabase db;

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

        String sql = "select teacher_id from student_share_list";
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
        String temp[] = {class_ID, section_ID, subject_ID};
        return temp;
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


}
