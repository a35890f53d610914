package com.garronor.extramarks.ctp.network;

import android.os.Environment;

import org.json.JSONObject;

import java.io.File;

/**
 * The teacher side's school-server addresses and request constants.
 *
 * A request goes to SERVER_URL + APPLICATION_FOLDER_PATH + one of the endpoint paths below, with
 * its parameters in the query (GET) or in a JSON body (POST, see HttpConnector). SERVER_URL is set
 * at start from the server address that the IPAddress screen stores ("http://" + the address); the
 * school server's API sits under ":3000/api/" on that host, which is the folder path. Once the stored
 * address holds the folder path (SplashScreen, NetworkCheck), APPLICATION_FOLDER_PATH is "".
 * An endpoint that callers follow directly with parameters ("token=", "&access_token=") ends in "?".
 * The paths marked "host" are joined to SERVER_URL with ":3000/api/" taken out.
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

    private static String downloadFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath() + File.separator;
    }
}
