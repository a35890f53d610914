package com.garronor.extramarks.ctp.network;

import android.os.Environment;

import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The teacher side's school-server addresses and request constants.
 *
 * A request goes to SERVER_URL + APPLICATION_FOLDER_PATH + one of the endpoint paths below, with
 * its parameters in the query (GET) or in a JSON body (POST, see HttpConnector). SERVER_URL is set
 * at start from the server address that the IPAddress screen stores ("http://" + the address); the
 * school server's API sits under ":3000/api/" on that host, which is the folder path. Once the stored
 * address holds the folder path (SplashScreen, NetworkCheck), APPLICATION_FOLDER_PATH is "".
 * An endpoint that callers follow directly with parameters ("token=", "&access_token=") ends in "?".
 * The paths marked "host" are joined to SERVER_URL with ":3000/api/" (and a "/" before it) made "/".
 *
 * The registration lists (GET_SCHOOL_LIST, GET_BOARD_LIST, GET_BOARDCLASSSECTION_LIST,
 * POST_REGISTRATION) are fixed URLs of the school's ERP, used before any server address is known;
 * the UrlConstants server setting points them elsewhere.
 */
public class JsonConstants {

    /** "http://" + the server address stored by the IPAddress screen; "" until one is known. */
    public static String SERVER_URL = "";
    /** The API folder on the school server; "" once SERVER_URL already holds it. */
    public static String APPLICATION_FOLDER_PATH = ":3000/api/";
    /** The server address as typed on the IPAddress screen. */
    public static String IP_ADDRESS = "";

    /** Local folders (ending in "/") where downloaded attachments are kept. */
    public static final String UNIVERSALDOWNLOAD_DIRECTORY = downloadFolder("ExtramarksHomework");
    public static final String UNIVERSALDOWNLOAD_DIRECTORY_NOTES = downloadFolder("ExtramarksNotes");
    public static final String UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY = downloadFolder("ExtramarksDailyDiary");
    public static final String UNIVERSALDOWNLOAD_DIRECTORY_NOTICES = downloadFolder("ExtramarksNotices");

    /** The "fromWhere" tag of an FTP transfer retried by the broken-file recovery. */
    public static final String BROKEN_FILE_RECOVERY = "BrokenFileRecovery";
    /** 1 = the note being posted is only saved, 2 = saved and shared (set by the notes screens). */
    public static int SAVE_SHARE_NOTES = 1;
    /** The "callfrom" value of the dashboard request: "ctp" on tablets, "mobile" on phones. */
    public static String CALL_FROM = "mobile";
    /** Name of the user id parameter of URL_GETNOTIFICATION: "teacher_id" or "student_id". */
    public static String GETNOTIFICATION_STUDENTID = "student_id";

    private static final String ERP_URL = "http://erp.school.example/schoolerp/erpapi/";
    private static final String API_URL = "http://erp.school.example:3000/api/";

    // Start: server check, school, configuration, time, sign-in and account.
    /** POST JSON {email, password}: answer {"response":{"token":...}}. */
    public static final String URL_ACCESS_TOKEN = "oauthclients/login";
    public static final String SchoolDetails = "index/schooldetail";
    public static final String CONFIGURATION_FILE = "index/configuration";
    public static final String URL_SERVER_CURRENT_DATETIME = "index/servertime?";
    /** SOAP requests (MakeHTTPConnection.getLoginDetail): login, getSecretQuestions, ... */
    public static final String URL_LOGIN = "index/login";
    public static final String CHANGE_PASSWORD = "index/changepassword";
    public static final String GET_USER_PROFILE = "index/userprofile";
    public static final String URL_STUDENT_LOGOUT = "index/logout?";
    public static final String DASHBOARD_API = "index/dashboard";
    public static final String URL_RESET_ON_CLEAR_DATA = "index/resetcleareddata?";
    public static final String URL_LOG_EVENT_POST = "index/logevent?";
    public static final String GET_SCHOOL_LIST = ERP_URL + "index/schoollist";
    public static final String GET_BOARD_LIST = ERP_URL + "index/boardlist";
    public static final String POST_REGISTRATION = ERP_URL + "index/registration";
    public static final String GET_BOARDCLASSSECTION_LIST = API_URL + "index/boardclasssection";

    // Users of the school.
    public static final String FETCH_ALL_SCHOOL_TEACHER_LSIT = "users/schoolusers?";
    public static final String FETCH_ALL_INDIVIDUL_LSIT = "users/individuals?";
    public static final String STUDENT_LIST = "users/studentlist";

    // Classes in session and student control.
    public static final String FETCH_CLASS_SECTION_ID = "classes/start?";
    public static final String STOP_CLASS_URLL = "classes/stop";
    public static final String CHECK_PERIOD_IS_OVER_OR_NOT = "classes/periodover";
    public static final String CHECKCLASS_SESSION_FOR_STUDENT = "classes/studentsession?";
    public static final String STUDENT_CLASS_JOIN_URL = "classes/studentjoin?";
    public static final String BLOCK_LOCK_STUDENT_URL = "classes/blocklock?";

    // Attendance and leave.
    public static final String CHECK_ATTENDANCE_SESSION = "attendance/checksession?";
    public static final String GET_SUBJECTWISE_ATTENDANCE_LIST = "attendance/subjectwiselist";
    public static final String POST_SUBJECT_WISE_ATTENDANCE = "attendance/subjectwisepost";
    public static final String POST_CLASS_ATTENDANCE_URL = "attendance/classpost?";
    public static final String CLASS_ATTENDANCE_DETAILS = "attendance/classdetails";
    public static final String STUDENT_FULL_MONTH_ATTENDANCE = "attendance/studentmonth";
    /** Followed by "?a=b..." or by "a/b/..." path parameters. */
    public static final String TEACHER_ATTENDANCE_HISTORY_LIST_ETL = "attendance/historylist/";
    public static final String TEACHER_ATTENDANCE_HISTORY_INFO = "attendance/historyinfo";
    /** host */
    public static final String ATTENDANCE_LIST_URL = "attendance/list";
    /** host */
    public static final String MARK_ATTENDANCE = "attendance/mark";
    /** host */
    public static final String CTP_CLASS_ATTENDANCE_LIST = "attendance/classlist";
    public static final String GET_LEAVE_DEATILS = "leave/details";
    public static final String MARK_LEAVE_STATUS = "leave/markstatus";

    // Homework.
    public static final String GET_HOMEWORK_LIST = "homework/list";
    public static final String URL_HOMEWORKASSIGNMENT_INDEX = "assignment/index";
    public static final String URL_HOMEWORKASSIGNMENT_INDEX_SEARCH = "assignment/search";
    /** host */
    public static final String GET_HOMEWORK_DETAILS = "homework/details";
    /** host */
    public static final String CREATE_HOMEWORK = "homework/create";
    /** host */
    public static final String REMARK_DETAILS = "homework/remarkdetails";
    /** host */
    public static final String POST_REMARK = "homework/postremark";

    // Notes, diary, notices and notifications.
    public static final String URL_NOTES_INDEX = "notes/index";
    public static final String URL_COMMUNICATION_LIST = "communication/list";
    public static final String URL_NOTICES_DETAILS = "communication/noticedetail";
    public static final String URL_GETNOTIFICATION = "notifications/list";
    public static final String URL_SEND_ALREADY_INFO = "notifications/received?";

    // Groups.
    public static final String URL_GROUP_DETAIL = "groups/detail";
    public static final String URL_GROUP_SELECTED_DETAIL = "groups/selecteddetail";
    public static final String URL_CREATE_GROUP = "groups/save";
    public static final String URL_GROUP_ASSIGNMENT = "groups/assignments?";
    public static final String URL_GROUP_CHAT_START = "groups/chatstart?";
    public static final String URL_GROUP_CHAT_STOP = "groups/chatstop?";
    public static final String URL_GROUP_CHAT_HISTORY_DETAIL = "groups/chathistory?";
    public static final String UTL_GROUP_POST_CHAT_MESSAGE = "groups/postchat?";

    /**
     * The "status" of a response's "response_status" object ("200" on success), or "" when the
     * object is missing.
     */
    public static String getResponseCode(JSONObject responseStatus) {
        if (responseStatus == null) {
            return "";
        }
        return responseStatus.optString("status");
    }

    /**
     * The students' rows of one homework, as the homework detail answers list them (one object per
     * student: student_id, student_name, roll_no, status, submitted_date, content, attachments,
     * feedback, marks, total_marks, remark_status, remark_date, remark_attachments, teacher_id,
     * teacher_content, teacher_attachments, target_date, create_date, group_name), for the
     * Teacher_Homework_Detail table. The homework's own values (master id, group, date, class and
     * section, subject) are given by the caller; an empty one is read from the student's object.
     */
    public static ArrayList<TeacherHomeworkDetailTableInfo> parseHomeworkDteails(JSONArray content, String groupName,
            String masterId, String dateTime, String className, String sectionName, String subjectName) {
        ArrayList<TeacherHomeworkDetailTableInfo> list = new ArrayList<TeacherHomeworkDetailTableInfo>();
        for (int i = 0; content != null && i < content.length(); i++) {
            JSONObject student = content.optJSONObject(i);
            if (student == null) {
                continue;
            }
            TeacherHomeworkDetailTableInfo row = new TeacherHomeworkDetailTableInfo();
            row.setAssignment_ID(or(masterId, student.optString("assignment_master_id")));
            row.setStudent_ID(student.optString("student_id"));
            row.setUserName(student.optString("student_name"));
            row.setRoll_no(student.optString("roll_no"));
            row.setStatus(student.optString("status"));
            row.setSubmittedDate(student.optString("submitted_date"));
            row.setContent_detail(student.optString("content"));
            row.setAttachment_detail(joined(student.opt("attachments")));
            row.setFeedback(student.optString("feedback"));
            row.setMarks(student.optString("marks"));
            row.setTotal_marks(student.optString("total_marks"));
            row.setRemark_status(student.optString("remark_status"));
            row.setRemark_date(student.optString("remark_date"));
            row.setRemark_attachments(joined(student.opt("remark_attachments")));
            row.setTeacher_id(student.optString("teacher_id"));
            row.setTeacherContent(student.optString("teacher_content"));
            row.setTeacherAttachment(joined(student.opt("teacher_attachments")));
            row.setTargetDate(student.optString("target_date"));
            row.setCreate_date(or(dateTime, student.optString("create_date")));
            row.setGroupName(or(groupName, student.optString("group_name")));
            row.setStudentGroupName(student.optString("group_name"));
            row.setSubject_ID(student.optString("subject_id"));
            row.setsubject_name(or(subjectName, student.optString("subject_name")));
            String classSection = or(className, student.optString("class_name"));
            String section = or(sectionName, student.optString("section_name"));
            row.setClassSectionName(section.length() > 0 ? classSection + "-" + section : classSection);
            row.setSynced("1");
            list.add(row);
        }
        return list;
    }

    /**
     * The local Teacher_Homework rows of a homework the teacher has just made (the JSON that
     * CreateHomework posts): one row per chosen class-section or group, else one row for the class
     * it names (individual students). Not yet on the server: server_sync "0".
     */
    public static ArrayList<TeacherHomeworkTableInfo> generatelocaldbHomework(JSONObject homework,
            ArrayList<ClassSectionGroupMetadat> classSectionGroups) {
        ArrayList<TeacherHomeworkTableInfo> list = new ArrayList<TeacherHomeworkTableInfo>();
        if (homework == null) {
            return list;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        int rows = classSectionGroups == null || classSectionGroups.isEmpty() ? 1 : classSectionGroups.size();
        for (int i = 0; i < rows; i++) {
            ClassSectionGroupMetadat target = classSectionGroups == null || classSectionGroups.isEmpty()
                    ? null : classSectionGroups.get(i);
            TeacherHomeworkTableInfo row = new TeacherHomeworkTableInfo();
            row.setTablet_homework_id(homework.optString("tablet_homework_id"));
            row.setAssignment_master_id(homework.optString("homework_id"));
            row.setDate(now.split(" ")[0]);
            row.setDateTime(now);
            row.setTitle(homework.optString("title"));
            row.setContent(homework.optString("content"));
            row.setSubjectId(homework.optString("subject_id"));
            row.setSubject_Name(homework.optString("subject_name"));
            row.setTarget_Date(homework.optString("target_date"));
            row.setTotalmarks(homework.optString("marks"));
            row.setAttachment(joined(homework.opt("attachments")));
            row.setStudentIds(joined(homework.opt("student_ids")));
            row.setAssignment_Status(homework.optString("status"));
            row.setSubmissionCount("0");
            row.setServerSync("0");
            if (target != null && target.getGroup_id() != null && target.getGroup_id().trim().length() > 0) {
                row.setGroupID(target.getGroup_id());
                row.setGroupName(target.getGroup_name());
                row.setClass_st(homework.optString("class_id"));
                row.setClass_Name(homework.optString("class_name"));
                row.setSection(homework.optString("section_id"));
                row.setSection_Name(homework.optString("section_name"));
            } else if (target != null) {
                row.setClass_st(target.getClass_id());
                row.setClass_Name(target.getClass_name());
                row.setSection(target.getSection_id());
                row.setSection_Name(target.getSection_name());
            } else {
                row.setClass_st(homework.optString("class_id"));
                row.setClass_Name(homework.optString("class_name"));
                row.setSection(homework.optString("section_id"));
                row.setSection_Name(homework.optString("section_name"));
            }
            list.add(row);
        }
        return list;
    }

    /**
     * The local Daily_Diary row of a diary (or activity) entry the user has just written (the JSON
     * that CreateNewDiary / CreateActivityPlan post). A draft is kept as "Inactive"/"draft", a sent
     * entry as "shared"/"sent"; not yet on the server: sync_server "0".
     */
    public static ArrayList<DailyDiaryMetaData> generateLocalDbDailyDiaryCredential(JSONObject diary,
            String subjectName) {
        ArrayList<DailyDiaryMetaData> list = new ArrayList<DailyDiaryMetaData>();
        if (diary == null) {
            return list;
        }
        DailyDiaryMetaData row = new DailyDiaryMetaData();
        row.setDailyDiaryId(or(diary.optString("daily_diary_id"), diary.optString("tablet_diary_id")));
        row.setTablet_diary_id(diary.optString("tablet_diary_id"));
        row.setDailyDiarySubjectId(diary.optString("subject_id"));
        row.setDailyDiarySubjectName(subjectName);
        row.setDailyDiaryDate(diary.optString("date"));
        row.setDailyDiaryTime(diary.optString("time"));
        row.setDailyDiaryTitle(diary.optString("daily_diary_titile"));
        row.setDailyDiaryText(diary.optString("text"));
        row.setDailyDiaryType(diary.optString("type"));
        row.setDailyDiarySendTo(diary.optString("send_to"));
        row.setDailyDiaryUserId(diary.optString("user_id"));
        row.setSender_id(diary.optString("user_id"));
        row.setDailyDiaryUserType(diary.optString("user_type"));
        row.setDailyDiaryClassId(diary.optString("class_id"));
        row.setDailyDiaryClassName(diary.optString("class_name"));
        row.setDailyDiarySectionId(diary.optString("section_id"));
        row.setDailyDiarySectionName(diary.optString("section_name"));
        row.setActivity_date(diary.optString("activity_date"));
        row.setActivity_duration(diary.optString("duration"));
        row.setDailyDiarySharedWith(joined(diary.opt("shared_with")));
        row.setDailyDiarySharedStudentIdsList(strings(diary.optJSONArray("shared_students_ids")));
        row.setDailyDiarySharedStudentNamesList(strings(diary.optJSONArray("shared_students_name")));
        row.setDailyDiarySharedTeacherIdsList(strings(diary.optJSONArray("shared_teacher_ids")));
        row.setDailyDiarySharedTeacherNamesList(strings(diary.optJSONArray("shared_teacher_name")));
        row.setDailyDiaryGroupIdList(strings(diary.optJSONArray("group_id")));
        row.setDailyDiaryGroupNamesList(strings(diary.optJSONArray("group_name")));
        ArrayList<String> classIds = new ArrayList<String>();
        ArrayList<String> classNames = new ArrayList<String>();
        ArrayList<String> sectionIds = new ArrayList<String>();
        ArrayList<String> sectionNames = new ArrayList<String>();
        JSONArray classSections = diary.optJSONArray("class_section");
        for (int i = 0; classSections != null && i < classSections.length(); i++) {
            JSONObject classSection = classSections.optJSONObject(i);
            if (classSection != null) {
                classIds.add(classSection.optString("class_id"));
                classNames.add(classSection.optString("class_name"));
                sectionIds.add(classSection.optString("section_id"));
                sectionNames.add(classSection.optString("section_name"));
            }
        }
        row.setDailyDiaryClassSectionClassIdList(classIds);
        row.setDailyDiaryClassSectionClassNameList(classNames);
        row.setDailyDiaryClassSectionSectionIdList(sectionIds);
        row.setDailyDiaryClassSectionSectionNameList(sectionNames);
        ArrayList<String> attachments = new ArrayList<String>();
        for (String name : diary.optString("attachments").split(",")) {
            if (name.trim().length() > 0) {
                attachments.add(name.trim());
            }
        }
        row.setAttachmentListData(attachments);
        row.setAttachmentsList(String.valueOf(attachments.size()));
        boolean draft = diary.optString("type").equalsIgnoreCase("draft")
                || diary.optString("status").equalsIgnoreCase("Inactive");
        row.setStatus(draft ? "Inactive" : "shared");
        row.setDiary_shared_status(draft ? "draft" : "sent");
        row.setDailyDiarySyncServer("0");
        list.add(row);
        return list;
    }

    private static String or(String given, String fallback) {
        return given != null && given.length() > 0 ? given : fallback;
    }

    /** A JSON array's entries joined with ","; any other value as its text. */
    private static String joined(Object value) {
        if (value instanceof JSONArray) {
            StringBuilder text = new StringBuilder();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    text.append(",");
                }
                text.append(array.optString(i));
            }
            return text.toString();
        }
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static String downloadFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath() + File.separator;
    }
}
