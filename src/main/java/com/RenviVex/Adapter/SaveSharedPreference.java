/*
 * Keeps the app's login, school, teacher, student and parent details as string entries in the
 * application's default SharedPreferences, under fixed key constants. Each value has a static
 * setter that opens an editor, puts the string and commits, and a getter that reads it back with
 * "" as the fallback. Every accessor reaches the store through getSharedPreferences(ctx), so all
 * of them share one preferences file and can be called in any order. The two password setters
 * differ: they store passwordHash of the argument, so their getters return a 64-digit hex digest
 * and never the typed text.
 */
package com.RenviVex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Holds no per-instance state; every member is static, so each call passes a Context and re-reads
 * the shared store through it.
 */
public class SaveSharedPreference {
    /**
     * All key fields are package-private, so other classes in com.RenviVex.Adapter can use the same
     * keys directly with SharedPreferences.
     */
    static final String Class = "studentClass";
    static final String FatherImage = "fatherImage";
    /**
     * Stored under the bare key "name", so any other code using the default preferences with that
     * key reads and writes the same entry.
     */
    static final String TeacherName = "name";
    static final String Teacherdate_of_join = "date_of_join";
    static final String DeviceToken = "deviceToken";
    /**
     * Session_id ("session_id") and SESSIONID ("sessionid") are different keys, so setSession_id
     * and setSessionId keep two independent values.
     */
    static final String Session_id = "session_id";
    static final String FIRSTUSERID = "firstuserid";
    static final String USERARRAY = "userarray";
    static final String DoSSA = "doSSA";
    static final String LogWrite = "logWrite";
    /**
     * The key string is "session_nam"; setsession_name and getsession_name both use it, so the two
     * stay in step.
     */
    static final String session_name = "session_nam";
    static final String adm_No = "adm_no";
    /**
     * Kept as a String rather than a boolean, so callers compare text and must treat the ""
     * default as not set.
     */
    static final String IsTeacherLogin = "isTeacherLogin";
    static final String TeacherUserID = "teacher_user_id";
    static final String Teacher_designation_Name = "teacher_designation_Name";
    static final String Teacher_photo = "staff_photo";
    static final String Teacherdepartment_Name = "department_Name";
    /**
     * Keys are case-sensitive: "LoginUsername" here and "username" under PREF_USER_NAME are
     * separate entries with separate accessors.
     */
    static final String LoginUserName = "LoginUsername";
    static final String USERID = "userid";
    /**
     * "ClassID", SSA_ClassID ("SSA_ClassId") and Class ("studentClass") are three distinct keys,
     * so three class values can be stored side by side and can differ.
     */
    static final String ClassID = "ClassID";
    /**
     * "sectionid" here, SecId ("secId") and StdSection ("studentSection") are separate keys;
     * writing one section value does not update the others.
     */
    static final String sectionId = "sectionid";
    static final String Student_userID = "stu_userID";
    static final String FATHEREMAIL = "fatheremail";
    static final String MOTHEREMAIL = "motheremail";
    /**
     * These two constants use the PRFE_ prefix but work the same as the PREF_ keys; only the
     * quoted string matters for storage.
     */
    static final String PRFE_MOTHERADDRESS="motheraddress";
    static final String PRFE_FATHERADDRESS="fatheraddress";
    static final String SSA_UserId="SSA_Userid";
    static final String SSA_ClassID="SSA_ClassId";
    static final String SchoolName = "schoolName";
    static final String StuPhoto = "stuPhoto";
    static final String SecId = "secId";

    static final String LoginUserType = "loginUserType";
    static final String SESSIONID = "sessionid";
    static final String MOTHERID = "motherid";
    static final String PREF_FATHERID = "fatherID";
    static final String PREF_SCHOOL_ID = "school_id";

    static final String PREF_STUDENT_ID = "studentid";

    static final String PREF_FATHERNAME = "fatherName";
    static final String PREF_FATHERPCN = "fatherPCN";
    static final String PREF_GUARDIANNAME = "guardianName";
    static final String PREF_PERSONALNUMBER = "personalNumber";
    static final String PREF_RELATION = "relation";
    /**
     * "Address" differs from "fatheraddress" and "motheraddress", so setADDRESS does not touch
     * either parent address.
     */
    static final String PREF_ADDRESS = "Address";
    static final String PREF_MOTHERNAME = "motherName";

    static final String PREF_STUDENTNAME = "studentName";
    static final String PREF_STUDENTTRANSPORT = "studentTransport";
    static final String PREF_STUDENTROLL = "studentRoll";
    static final String PREF_STUDENTHOSTEL = "studentHostel";
    static final String PREF_STUDENTPHONE = "studentPhone";
    static final String PREF_STUDENTDOB = "studentDOB";
    static final String PREF_STUDENTASSIGNNO = "studentAssignNo";
    static final String PREF_NATIONALITY = "nationality";
    static final String PREF_USER_NAME = "username";
    /**
     * Holds the output of passwordHash written by setPassword, never the plain argument.
     */
    static final String PREF_PASS_WORD = "password";
    static final String PREF_pass_stud_parent = "pass_stud_parent";
    /**
     * The value is kept as text; any numeric use needs parsing by the caller.
     */
    static final String PREF_DUE = "due";


    /**
     * Each setter uses the same pattern: a fresh Editor, one putString, then commit(), which
     * writes to disk on the calling thread before returning. Its boolean result is not read here.
     * Passing null to putString removes the key, so a later get returns "".
     */
    public static void setDeviceToken(Context ctx, String deviceToken) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DeviceToken, deviceToken);
        editor.commit();
    }

    /**
     * Returns "" when the key was never written or was removed. SharedPreferences.getString throws
     * ClassCastException if another writer stored a non-String under the same key.
     */
    public static String getDeviceToken(Context ctx) {
        return getSharedPreferences(ctx).getString(DeviceToken, "");
    }

    /**
     * The value given as deviceToken is stored under "session_id", not under the device token key.
     */
    public static void setSession_id(Context ctx, String deviceToken) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Session_id, deviceToken);
        editor.commit();
    }

    public static String getSession_id(Context ctx) {
        return getSharedPreferences(ctx).getString(Session_id, "");
    }

    /**
     * The argument is written under "schoolName", whatever the parameter is called.
     */
    public static void setSchoolName(Context ctx, String deviceToken) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SchoolName, deviceToken);
        editor.commit();
    }

    public static String getSchoolName(Context ctx) {
        return getSharedPreferences(ctx).getString(SchoolName, "");
    }

    /**
     * Stores the given string unchanged under "stuPhoto"; no image data is fetched or decoded
     * here.
     */
    public static void setStuPhoto(Context ctx, String stuphoto) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(StuPhoto, stuphoto);
        editor.commit();
    }

    public static String getStuPhoto(Context ctx) {
        return getSharedPreferences(ctx).getString(StuPhoto, "");
    }

    /**
     * Writes only "secId"; setsectionId and setStdSection must be called separately if all three
     * section values should agree.
     */
    public static void setSecId(Context ctx, String secId) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SecId, secId);
        editor.commit();
    }

    public static String getSecId(Context ctx) {
        return getSharedPreferences(ctx).getString(SecId, "");
    }

    /**
     * The join date is kept as the caller's string with no parsing or format check, so
     * getTeacherdate_of_join returns it in whatever form it was written.
     */
    public static void setTeacherdate_of_join(Context ctx, String date_of_join) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Teacherdate_of_join, date_of_join);
        editor.commit();
    }

    public static String getTeacherdate_of_join(Context ctx) {
        return getSharedPreferences(ctx).getString(Teacherdate_of_join, "");

    }

    /**
     * Writes the shared generic key "name" (see TeacherName).
     */
    public static void setTeacherName(Context ctx, String name) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(TeacherName, name);
        editor.commit();
    }

    public static String getTeacherName(Context ctx) {
        return getSharedPreferences(ctx).getString(TeacherName, "");

    }

    public static void setTeacherdepartment_Name(Context ctx, String department_Name) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Teacherdepartment_Name, department_Name);
        editor.commit();
    }

    public static String getTeacherdepartment_Name(Context ctx) {
        return getSharedPreferences(ctx).getString(Teacherdepartment_Name, "");

    }

    public static void setTeacher_photo(Context ctx, String staff_photo) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Teacher_photo, staff_photo);
        editor.commit();
    }

    public static String getTeacher_photo(Context ctx) {
        return getSharedPreferences(ctx).getString(Teacher_photo, "");

    }

    public static void setTeacher_designation_Name(Context ctx, String teacher_designation_Name) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Teacher_designation_Name, teacher_designation_Name);
        editor.commit();
    }

    public static String getTeacher_designation_Name(Context ctx) {
        return getSharedPreferences(ctx).getString(Teacher_designation_Name, "");

    }

    /**
     * The argument, though named teacher_designation_Name, is stored under "teacher_user_id"; the
     * designation has its own setter.
     */
    public static void setTeacherUserID(Context ctx, String teacher_designation_Name) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(TeacherUserID, teacher_designation_Name);
        editor.commit();
    }

    public static String getTeacherUserID(Context ctx) {
        return getSharedPreferences(ctx).getString(TeacherUserID, "");
    }

    /**
     * Example: after setIsTeacherLogin(ctx, "true"), getIsTeacherLogin returns "true"; after
     * setIsTeacherLogin(ctx, null) the key is removed and the getter returns "".
     */
    public static void setIsTeacherLogin(Context ctx, String islogin) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(IsTeacherLogin, islogin);
        editor.commit();
    }


    public static String getIsTeacherLogin(Context ctx) {
        return getSharedPreferences(ctx).getString(IsTeacherLogin, "");
    }




    /**
     * Every accessor goes through this method, so all keys live in the app's default preferences
     * file. Pointing it at a named file would make values saved earlier unreachable. It is
     * package-private, so other classes in this package get the same store.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }


    /**
     * The parameter doSSA1 differs from the key field DoSSA in case and suffix, so putString
     * receives the constant as its key.
     */
    public static void setDoSSA(Context ctx, String doSSA1) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DoSSA, doSSA1);
        editor.commit();
    }

    public static String getDoSSA(Context ctx) {
        return getSharedPreferences(ctx).getString(DoSSA, "");
    }


    /**
     * Stores under "logWrite"; like the other flags, the value is text and reads back as "" when
     * unset.
     */
    public static void setLogWrite(Context ctx, String logWrite1) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(LogWrite, logWrite1);
        editor.commit();
    }

    public static String getLogWrite(Context ctx) {
        return getSharedPreferences(ctx).getString(LogWrite, "");
    }
    /**
     * StdSection is declared further down, which Java allows because a method body can refer to a
     * static field declared later in the class.
     */
    public static void setStdSection(Context ctx, String student_Section) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(StdSection, student_Section);
        editor.commit();
    }

    public static String getStdSection(Context ctx) {
        return getSharedPreferences(ctx).getString(StdSection, "");
    }


    /**
     * Declared here, among the methods, but package-private like the key constants at the top.
     */
    static final String StdSection = "studentSection";

    /**
     * The key comes from the field named Class, whose stored string is "studentClass".
     */
    public static void setStudent_Class(Context ctx, String student_Class) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Class, student_Class);
        editor.commit();
    }

    public static String getStudent_Class(Context ctx) {
        return getSharedPreferences(ctx).getString(Class, "");
    }

    /**
     * Writes "stu_userID", which is separate from USERID, FIRSTUSERID, TeacherUserID and
     * SSA_UserId.
     */
    public static void setStudent_userID(Context ctx, String stu_userID) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Student_userID, stu_userID);
        editor.commit();
    }

    public static String getStudent_userID(Context ctx) {
        return getSharedPreferences(ctx).getString(Student_userID, "");
    }

    /**
     * Stores whatever string is passed; nothing here loads or checks an image.
     */
    public static void setFatherImage(Context ctx, String fatherimage) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(FatherImage, fatherimage);
        editor.commit();
    }

    public static String getFatherImage(Context ctx) {
        return getSharedPreferences(ctx).getString(FatherImage, "");
    }


    /**
     * The parameter is named SSA_UserId1 because a parameter named SSA_UserId would shadow the key
     * constant, and putString would then use the value as its own key.
     */
    public static void setSSA_UserId(Context ctx, String SSA_UserId1) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SSA_UserId, SSA_UserId1);
        editor.commit();
    }

    public static String getSSA_UserId(Context ctx) {
        return getSharedPreferences(ctx).getString(SSA_UserId, "");
    }
    /**
     * The parameter SSA_ClassId differs from the field SSA_ClassID only in case, so the field
     * still supplies the key "SSA_ClassId".
     */
    public static void setSSA_ClassID(Context ctx, String SSA_ClassId) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SSA_ClassID, SSA_ClassId);
        editor.commit();
    }

    public static String getSSA_ClassID(Context ctx) {
        return getSharedPreferences(ctx).getString(SSA_ClassID, "");
    }
    /**
     * The value passed as identifier is stored under "loginUserType".
     */
    public static void setLoginUserType(Context ctx, String identifier) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(LoginUserType, identifier);
        editor.commit();
    }

    public static String getLoginUserType(Context ctx) {
        return getSharedPreferences(ctx).getString(LoginUserType, "");
    }


    /**
     * Writes "adm_no"; the getter name getadm_No must be spelled exactly this way by callers.
     */
    public static void setadm_No(Context ctx, String identifier) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(adm_No, identifier);
        editor.commit();
    }

    public static String getadm_No(Context ctx) {
        return getSharedPreferences(ctx).getString(adm_No, "");
    }

    /**
     * Stores under "LoginUsername", separate from setUserName's "username".
     */
    public static void setLoginUserName(Context ctx, String deviceToken) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(LoginUserName, deviceToken);
        editor.commit();
    }

    public static String getLoginUserName(Context ctx) {
        return getSharedPreferences(ctx).getString(LoginUserName, "");
    }

    /**
     * The parameter is named session_nam, not session_name, so it does not shadow the key constant
     * used by putString.
     */
    public static void setsession_name(Context ctx, String session_nam) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(session_name, session_nam);
        editor.commit();
    }

    public static String getsession_name(Context ctx) {
        return getSharedPreferences(ctx).getString(session_name, "");
    }

    /**
     * The parameter sectionid differs in case from the field sectionId, so the field supplies the
     * key.
     */
    public static void setsectionId(Context ctx, String sectionid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(sectionId, sectionid);
        editor.commit();
    }

    public static String getsectionId(Context ctx) {
        return getSharedPreferences(ctx).getString(sectionId, "");
    }

    /**
     * The argument named sessionid is stored under "ClassID"; it does not touch the session keys.
     */
    public static void setClassID(Context ctx, String sessionid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ClassID, sessionid);
        editor.commit();
    }

    public static String getClassID(Context ctx) {
        return getSharedPreferences(ctx).getString(ClassID, "");
    }


    /**
     * Writes "sessionid", which is a different key from the "session_id" used by setSession_id.
     */
    public static void setSessionId(Context ctx, String sessionid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SESSIONID, sessionid);
        editor.commit();
    }

    public static String getSessionId(Context ctx) {
        return getSharedPreferences(ctx).getString(SESSIONID, "");
    }

    /**
     * Mother and father addresses have their own keys, independent of the general "Address" entry.
     */
    public static void setMotherAddress(Context ctx, String motheraddress) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PRFE_MOTHERADDRESS, motheraddress);
        editor.commit();
    }

    public static String getMotherAddress(Context ctx) {
        return getSharedPreferences(ctx).getString(PRFE_MOTHERADDRESS, "");
    }

    public static void setfatherAddress(Context ctx, String fatheradress) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PRFE_FATHERADDRESS, fatheradress);
        editor.commit();
    }

    public static String getfatherAddress(Context ctx) {
        return getSharedPreferences(ctx).getString(PRFE_FATHERADDRESS, "");
    }

    /**
     * The value passed as due is stored under "motheremail"; the parameter name does not affect
     * the key.
     */
    public static void setMotherEmail(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MOTHEREMAIL, due);
        editor.commit();
    }

    public static String getMotherEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(MOTHEREMAIL, "");
    }

    /**
     * Declared mid-class next to its accessors and package-private like the other keys.
     */
    static final String MOTHERPCN = "motherpcn";

    public static void setMotherPcn(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MOTHERPCN, due);
        editor.commit();
    }

    public static String getMotherPcn(Context ctx) {
        return getSharedPreferences(ctx).getString(MOTHERPCN, "");
    }

    /**
     * The value passed as due goes to "fatheremail".
     */
    public static void setFatherEmail(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(FATHEREMAIL, due);
        editor.commit();
    }

    public static String getFatherEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(FATHEREMAIL, "");
    }

    /**
     * The whole list is one string under "userarray"; each call replaces it entirely, and any
     * structure inside it is up to the caller.
     */
    public static void setStudentArray(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(USERARRAY, due);
        editor.commit();
    }

    public static String getStudentArray(Context ctx) {
        return getSharedPreferences(ctx).getString(USERARRAY, "");
    }

    /**
     * Writes "firstuserid", which setUserID does not change.
     */
    public static void setFirstUserId(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(FIRSTUSERID, due);
        editor.commit();
    }

    public static String getFirstUserId(Context ctx) {
        return getSharedPreferences(ctx).getString(FIRSTUSERID, "");
    }

    /**
     * Writes "userid"; stored separately from the student, teacher and first user ids.
     */
    public static void setUserID(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(USERID, due);
        editor.commit();
    }

    public static String getUserID(Context ctx) {
        return getSharedPreferences(ctx).getString(USERID, "");
    }

    /**
     * The value passed as due is stored under "motherid".
     */
    public static void setMOTHERID(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MOTHERID, due);
        editor.commit();
    }

    public static String getMOTHERID(Context ctx) {
        return getSharedPreferences(ctx).getString(MOTHERID, "");
    }

    /**
     * Writes the due amount as text under "due".
     */
    public static void setSTUDENTDUE(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_DUE, due);
        editor.commit();
    }

    public static String getSTUDENTDUE(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_DUE, "");
    }

    /**
     * The setter is spelled setSCHOOLId and the getter getSCHOOLID, but both use the key
     * "school_id".
     */
    public static void setSCHOOLId(Context ctx, String due) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_SCHOOL_ID, due);
        editor.commit();
    }

    public static String getSCHOOLID(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_SCHOOL_ID, "");
    }

    /**
     * Stores under "studentid", which is not the same key as "stu_userID".
     */
    public static void setSTUDENTID(Context ctx, String studentid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENT_ID, studentid);
        editor.commit();
    }

    public static String getSTUDENTID(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENT_ID, "");
    }

     public static void setFATHERNAME(Context ctx, String fatherName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_FATHERNAME, fatherName);
        editor.commit();
    }

    public static String getFATHERNAME(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_FATHERNAME, "");
    }


    /**
     * Stores under "fatherID"; MOTHERID uses the lowercase key "motherid".
     */
    public static void setFATHERID(Context ctx, String fatherId) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_FATHERID, fatherId);
        editor.commit();
    }

    public static String getFATHERID(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_FATHERID, "");
    }
    public static void setFATHERPCN(Context ctx, String fatherPCN) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_FATHERPCN, fatherPCN);
        editor.commit();
    }

    public static String getFATHERPCN(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_FATHERPCN, "");
    }
    public static void setGUARDIANNAME(Context ctx, String guardianName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_GUARDIANNAME, guardianName);
        editor.commit();
    }

    public static String getGUARDIANNAME(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_GUARDIANNAME, "");
    }
    /**
     * Kept as a string, so any leading zeros or symbols in the number are preserved as typed.
     */
    public static void setPERSONALNUMBER(Context ctx, String personalNumber) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_PERSONALNUMBER, personalNumber);
        editor.commit();
    }

    public static String getPERSONALNUMBER(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_PERSONALNUMBER, "");
    }
    public static void setRELATION(Context ctx, String relation) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_RELATION, relation);
        editor.commit();
    }

    public static String getRELATION(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_RELATION, "");
    }
    /**
     * Writes "Address", which differs in case and name from the parent address keys.
     */
    public static void setADDRESS(Context ctx, String Address) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_ADDRESS, Address);
        editor.commit();
    }

    public static String getADDRESS(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_ADDRESS, "");
    }
    /**
     * Writes "motherName"; it is separate from the mother's email, address, id and PCN entries.
     */
    public static void setMOTHERNAME(Context ctx, String motherName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_MOTHERNAME, motherName);
        editor.commit();
    }

    public static String getMOTHERNAME(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_MOTHERNAME, "");
    }

    /**
     * Writes "studentName", separate from the teacher's "name" key.
     */
    public static void setSTUDENTNAME(Context ctx, String studentName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTNAME, studentName);
        editor.commit();
    }

    public static String getSTUDENTNAME(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTNAME, "");
    }

    public static void setSTUDENTTRANSPORT(Context ctx, String studentTransport) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTTRANSPORT, studentTransport);
        editor.commit();
    }

    public static String getSTUDENTTRANSPORT(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTTRANSPORT, "");
    }

    /**
     * The roll value is text; ordering or arithmetic on it needs parsing by the caller.
     */
    public static void setSTUDENTROLL(Context ctx, String studentRoll) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTROLL, studentRoll);
        editor.commit();
    }

    public static String getSTUDENTROLL(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTROLL, "");
    }

    public static void setSTUDENTHOSTEL(Context ctx, String studentHostel) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTHOSTEL, studentHostel);
        editor.commit();
    }

    public static String getSTUDENTHOSTEL(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTHOSTEL, "");
    }


    public static void setSTUDENTPHONE(Context ctx, String studentPhone) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTPHONE, studentPhone);
        editor.commit();
    }

    public static String getSTUDENTPHONE(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTPHONE, "");
    }
    /**
     * The date of birth is stored unparsed, in whatever format the caller supplies.
     */
    public static void setSTUDENTDOB(Context ctx, String studentDOB) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTDOB, studentDOB);
        editor.commit();
    }

    public static String getSTUDENTDOB(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTDOB, "");
    }
    public static void setSTUDENTASSIGNNO(Context ctx, String studentAssignNo) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_STUDENTASSIGNNO, studentAssignNo);
        editor.commit();
    }

    public static String getSTUDENTASSIGNNO(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_STUDENTASSIGNNO, "");
    }

    public static void setNATIONALITY(Context ctx, String nationality) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_NATIONALITY, nationality);
        editor.commit();
    }

    public static String getNATIONALITY(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_NATIONALITY, "");
    }

    /**
     * Writes "username", not "LoginUsername".
     */
    public static void setUserName(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_USER_NAME, userName);
        editor.commit();
    }

    public static String getUserName(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_USER_NAME, "");
    }

    /**
     * The argument's passwordHash, not the password itself, is stored under the "password" key even
     * though the parameter is named userName.
     */
    public static void setPassword(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // The hash is computed before anything is staged. If passwordHash throws, the editor is
        // dropped without commit and the stored value stays unchanged.
        editor.putString(PREF_PASS_WORD, passwordHash(userName));
        editor.commit();
    }

    /** The stored passwordHash: compare it with passwordHash of a typed password. */
    public static String getPassword(Context ctx) {
        // A real stored hash is always 64 characters, so the "" default cannot be mistaken for one
        // and shows that nothing was saved.
        return getSharedPreferences(ctx).getString(PREF_PASS_WORD, "");
    }

    /**
     * The value's passwordHash goes to "pass_stud_parent", a key separate from "password". The two
     * setters do not affect each other.
     */
    public static void setstudent_parent_Password(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // Hashed the same way as setPassword, so one input gives equal digests under both keys.
        editor.putString(PREF_pass_stud_parent, passwordHash(userName));
        editor.commit();
    }

    /**
     * Returns the 64-digit digest, or "" if setstudent_parent_Password was never called.
     */
    public static String getstudent_parent_Password(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_pass_stud_parent, "");
    }

    /** SHA-256 of the password as 64 hex digits, so that no password is kept in plain text. */
    public static String passwordHash(String password) {
        // getBytes("UTF-8") and MessageDigest.getInstance can both throw checked exceptions. A new
        // digest object on each call means concurrent callers share no digest state.
        try {
            // The password is encoded as UTF-8 bytes before hashing, so "é" feeds the two bytes C3
            // A9. BigInteger with signum 1 reads the 32-byte digest as unsigned, and it drops
            // leading zero bytes. Example: a digest beginning 0x00 0x0a prints as 61 hex digits,
            // and %064x left-pads it with three zeros back to 64 lowercase digits.
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))));
        } catch (Exception e) {
            // A null password fails in getBytes with NullPointerException, which is caught and
            // rethrown here. So setPassword(ctx, null) throws IllegalStateException instead of
            // removing the key as the other setters do.
            throw new IllegalStateException(e);
        }
    }


}
