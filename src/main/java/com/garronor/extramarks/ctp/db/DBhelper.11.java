package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.AppSettingsMetadata;
import com.garronor.extramarks.ctp.metadata.CreateGroupMetaData;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.metadata.UserProfileMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {
    private static SQLiteDatabase db;
    public static String DATABASE_NAME = DatabaseContent.APP_PRIVATE_DIRECTORY + "CTPEXTRAMARK.db";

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
                        groupNonmemberMetaData = (GroupSelectedMetaData) nonGroupmemberArrayList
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
                        createGroupMetaData = (CreateGroupMetaData) creategroupArrayList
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
                        metaData = (UserProfileMetadata) resultList.get(i);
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
            ArrayList<AppSettingsMetadata> selectedgroupArrayList) {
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
        if (selectedgroupArrayList != null) {
            try {
                if (selectedgroupArrayList.size() > 0) {
                    for (int i = 0; i < selectedgroupArrayList.size(); i++) {
                        AppSettingsMetadata selectedGroupMetaData = new AppSettingsMetadata();
                        selectedGroupMetaData = (AppSettingsMetadata) selectedgroupArrayList
                                .get(i);
                        ContentValues value = new ContentValues();
                        value.put("name",
                                selectedGroupMetaData.getStr_settings_name());
                        value.put("value",
                                selectedGroupMetaData.getStr_settings_value());
                        value.put("flag",
                                selectedGroupMetaData.getStr_settings_flag());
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

    public long updateConfigurationSetting_Table(ArrayList<AppSettingsMetadata> notes_datail_info) {
        if (db == null) {
            db = openOrCreateDatabase();
        } else {
            if (!db.isOpen()) {
                db = openOrCreateDatabase();
            }
        }
        long id = 0;
        if (notes_datail_info != null) {
            try {
                if (notes_datail_info.size() > 0) {
                    for (int i = 0; i < notes_datail_info.size(); i++) {
                        ContentValues value = new ContentValues();
                        value.put("name",
                                notes_datail_info.get(i)
                                        .getStr_settings_name());
                        value.put("value",
                                notes_datail_info.get(i)
                                        .getStr_settings_value());
                        value.put("flag",
                                notes_datail_info.get(i).getStr_settings_flag());
                        id = db.insert(
                                "configuration_settings",
                                null, value);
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

}
