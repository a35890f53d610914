/*
 * Holds the teacher app's shared constants, its process-wide mutable settings and session state,
 * and a set of independent static helpers. The final strings are persisted names and keys, so
 * their values, not the constant names, are what stored data depends on. The non-final fields
 * start at the defaults written here and keep whatever any screen or service last assigned, until
 * the process ends. The helpers read the device's network identity, set up and configure the
 * shared image loader, decode scaled bitmaps, turn cursor columns into JSON, format picker dates
 * and show short messages. initImageLoader builds its defaults from getDefaultDisplayImageOption.
 */
package com.garronor.extramarks.ctp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.json.JSONArray;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Application-wide constants and shared state of the teacher side: preference file names and keys,
 * log file names, settings that the server's configuration (GetConfigurationData) or the settings
 * file (ReadSettings) fills in, session flags, and a few helpers.
 */
public class AppConstant {

    /** Kinds of documents that are uploaded to / downloaded from the FTP server. */
    public enum FILE_TYPE {
        /**
         * The enum names are their own strings through name() and valueOf, and their order fixes
         * ordinal(), so renaming or reordering changes any value derived from them.
         */
        Homework, Notes, SchoolDiary, POLL, GROUP, ACTIVITY, NONE_OF_THESE
    }

    /** Direction of a scheduled file transfer. */
    public enum TRANSFER_ACTION {
        UPLOAD, DOWNLOAD
    }

    // ---------------------------------------------------------------- preference files
    public static final String USER_DETAILS = "USER_DETAILS";
    /**
     * Each preference-file name equals its constant's spelling. Changing a value makes the app
     * open a new, empty file and lose whatever was stored under the old name.
     */
    public static final String TABLET_REGISTRATION = "TABLET_REGISTRATION";
    public static final String CLASS_SECTION_SELECTION_DETAILS = "CLASS_SECTION_SELECTION_DETAILS";
    public static final String CLASS_SECTION_DETAILS_ATTENDENCE = "CLASS_SECTION_DETAILS_ATTENDENCE";
    public static final String CLASS_TEACHER_DETAILS = "CLASS_TEACHER_DETAILS";
    public static final String SHARED_PREF_HOMEWORK_DETAILS = "SHARED_PREF_HOMEWORK_DETAILS";
    public static final String Teacher_HW_CACHE = "Teacher_HW_CACHE";
    public static final String NOTIFICATION_PREF = "NOTIFICATION_PREF";
    public static final String ATTENDANCE_PREF_NAME = "ATTENDANCE_PREF_NAME";
    public static final String ATTENDANCE_ID_PREF = "ATTENDANCE_ID_PREF";
    public static final String FTP_DIRECTORY_PREF = "FTP_DIRECTORY_PREF";
    public static final String LAUNCHER_IP_CHECK = "LAUNCHER_IP_CHECK";

    // ---------------------------------------------------------------- keys in USER_DETAILS
    public static final String USER_ID = "User_ID";
    /**
     * The stored key is the string value, which differs in case from some constant names (USER_ID
     * holds "User_ID"), so read and write through the constants rather than retyping keys.
     */
    public static final String User_Type = "User_Type";
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String OLD_PASSWORD = "OLD_PASSWORD";
    public static final String IS_PASSWORD_CHANGE = "IS_PASSWORD_CHANGE";
    public static final String FNAME = "FNAME";
    public static final String DEPARTMENT = "DEPARTMENT";
    public static final String DESIGNATION = "DESIGNATION";
    public static final String Product_ID = "Product_ID";
    public static final String School_ID = "School_ID";
    public static final String SERVER_URL = "SERVER_URL";
    public static final String FOLDER_PATH = "FOLDER_PATH";
    public static final String CURRENT_SESSION = "CURRENT_SESSION";
    public static final String SELECTED_SESSION_ID = "SELECTED_SESSION_ID";

    // ---------------------------------------------------------------- keys in TABLET_REGISTRATION
    public static final String IS_REGISTERED = "IS_REGISTERED";
    public static final String TABLET_TYPE = "TABLET_TYPE";
    public static final String TERM_AND_CONDITION_CHECKED = "TERM_AND_CONDITION_CHECKED";
    public static final String TABLET_CURRENT_DATE = "TABLET_CURRENT_DATE";
    public static final String TABLET_START_TIME = "TABLET_START_TIME";
    public static final String TABLET_END_TIME = "TABLET_END_TIME";

    // ---------------------------------------------------------------- keys in LAUNCHER_IP_CHECK
    public static final String NEW_IP = "NEW_IP";
    public static final String SAVE_SERVER_IP = "SAVE_SERVER_IP";
    public static final String SSID = "SSID";

    // ---------------------------------------------------------------- class / section selection keys
    public static final String SELECTED_CLASS_ID = "SELECTED_CLASS_ID";
    public static final String SELECTED_CLASS_NAME = "SELECTED_CLASS_NAME";
    public static final String SELECTED_SECTION_ID = "SELECTED_SECTION_ID";
    public static final String SELECTED_SECTION_NAME = "SELECTED_SECTION_NAME";
    public static final String SELECTED_SUBJECT_ID = "SELECTED_SUBJECT_ID";
    public static final String SELECTED_SUBJECT_NAME = "SELECTED_SUBJECT_NAME";
    public static final String SELECTED_DATE = "SELECTED_DATE";
    public static final String SAVE_EDIT_DATE = "SAVE_EDIT_DATE";
    public static final String CLASS_OR_GRADE = "CLASS_OR_GRADE";
    public static final String CLASS_TEACHER_ID = "CLASS_TEACHER_ID";
    public static final String CLASS_TEACHER_CLASS_ID = "CLASS_TEACHER_CLASS_ID";
    public static final String CLASS_TEACHER_CLASS_NAME = "CLASS_TEACHER_CLASS_NAME";
    public static final String CLASS_TEACHER_SECTION_ID = "CLASS_TEACHER_SECTION_ID";
    public static final String CLASS_TEACHER_SECTION_NAME = "CLASS_TEACHER_SECTION_NAME";

    // ---------------------------------------------------------------- attendance keys
    public static final String SELECTED_ATTENDANCE_IDS = "SELECTED_ATTENDANCE_IDS";
    public static final String SELECTED_ATTENDANCE_CLASS = "SELECTED_ATTENDANCE_CLASS";
    public static final String SELECTED_ATTENDANCE_DATE = "SELECTED_ATTENDANCE_DATE";
    public static final String SELECTED_ATTENDANCE_TIME = "SELECTED_ATTENDANCE_TIME";
    public static final String SELECTED_ATTENDANCE_SUBJECT = "SELECTED_ATTENDANCE_SUBJECT";
    /**
     * The SLECTED_ spelling is part of the stored key string. Renaming the value would stop the
     * app from finding values saved under it.
     */
    public static final String SLECTED_ATTENDANCE_CLASS_ID = "SLECTED_ATTENDANCE_CLASS_ID";
    public static final String SLECTED_ATTENDANCE_SECTION_ID = "SLECTED_ATTENDANCE_SECTION_ID";
    public static final String SLECTED_ATTENDANCE_SUBJECT_ID = "SLECTED_ATTENDANCE_SUBJECT_ID";
    public static final String SLECTED_ATTENDANCE_MASTER_ID = "SLECTED_ATTENDANCE_MASTER_ID";

    // ---------------------------------------------------------------- homework keys
    public static final String HOMEWORK_MASTER_ID = "HOMEWORK_MASTER_ID";
    public static final String HOMEWORK_INCREMENT_ID = "HOMEWORK_INCREMENT_ID";
    public static final String HOMEWORK_TITLE = "HOMEWORK_TITLE";
    public static final String HOMEWORK_ADDED_DATE = "HOMEWORK_ADDED_DATE";
    public static final String HOMEWORK_SUB_DATE = "HOMEWORK_SUB_DATE";
    public static final String HOMEWORK_TARGET_DATE_TIME = "HOMEWORK_TARGET_DATE_TIME";
    public static final String HOMEWORK_CLASS_ID = "HOMEWORK_CLASS_ID";
    public static final String HOMEWORK_CLASS_NAME = "HOMEWORK_CLASS_NAME";
    public static final String HOMEWORK_SECTION_ID = "HOMEWORK_SECTION_ID";
    public static final String HOMEWORK_SECTION_NAME = "HOMEWORK_SECTION_NAME";
    public static final String HOMEWORK_SUBJECT_ID = "HOMEWORK_SUBJECT_ID";
    public static final String HOMEWORK_SUBJECT_NAME = "HOMEWORK_SUBJECT_NAME";
    public static final String HOMEWORK_GROUP_ID = "HOMEWORK_GROUP_ID";
    public static final String HOMEWORK_GROUP_NAME = "HOMEWORK_GROUP_NAME";
    public static final String HOMEWORK_SUBMISSION_COUNT = "HOMEWORK_SUBMISSION_COUNT";
    public static final String HOMEWORK_SUBMITTED_MASTER_ID = "HOMEWORK_SUBMITTED_MASTER_ID";
    public static final String NOTIFICATION_ASSIGNMENT_MASTER_ID = "NOTIFICATION_ASSIGNMENT_MASTER_ID";
    public static final String FROM_NOTIFICATION_DRAWER = "FROM_NOTIFICATION_DRAWER";
    public static final String AUTO_ID = "AUTO_ID";
    public static final String VIEW_AUTO_ID = "VIEW_AUTO_ID";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String TARGET_SUBMISSION_DATE = "TARGET_SUBMISSION_DATE";
    public static final String IS_DASHBOARD = "IS_DASHBOARD";
    public static final String is_search_enabled = "is_search_enabled";
    public static final String FROM_WHERE_IDENTIFIER = "FROM_WHERE_IDENTIFIER";
    /**
     * Unlike most keys here, these two values are capitalised words rather than upper-case copies
     * of their names.
     */
    public static final String REMARK = "Remark";
    public static final String Reply = "Reply";
    public static final String IS_REAMRK = "IS_REAMRK";
    public static final String REAMRK_ASSIGN_ID = "REAMRK_ASSIGN_ID";
    public static final String REAMRK_STUDENT_ID = "REAMRK_STUDENT_ID";
    public static final String REAMRK_STUDENT_NAME = "REAMRK_STUDENT_NAME";
    public static final String REAMRK_CLASS_ID = "REAMRK_CLASS_ID";
    public static final String REAMRK_SECTION_ID = "REAMRK_SECTION_ID";
    public static final String REAMRK_SUBJECT_ID = "REAMRK_SUBJECT_ID";
    public static final String REAMRK_SUBJECT_NAME = "REAMRK_SUBJECT_NAME";
    public static final String REAMRK_CLASS_SECTION = "REAMRK_CLASS_SECTION";
    public static final String REAMRK_TITLE = "REAMRK_TITLE";
    public static final String REAMRK_CONETNT = "REAMRK_CONETNT";

    // ---------------------------------------------------------------- other keys
    public static final String FILE_TYPE_NAME = "FILE_TYPE_NAME";
    public static final String POLL_CREATE_OR_EDIT = "POLL_CREATE_OR_EDIT";
    public static final String POLL_STATUS = "POLL_STATUS";
    public static final String SCREEN_MONITOR_IP_ADDRESS = "SCREEN_MONITOR_IP_ADDRESS";
    public static final String USER_TYPE_TEACHER = "Teacher";
    public static final String USER_TYPE_ADMIN = "Admin";

    // ---------------------------------------------------------------- files, paths, separators
    /** Settings file under external storage; starts with a separator (see ReadSettings). */
    public static final String APP_SETTINGS_FILE_NAME = "/ExtramarksAppSettings.xml";
    /**
     * APP_SETTINGS_FILE_NAME already begins with this separator, so prefixing it with another
     * FILE_SEPRATER gives a doubled slash in the path.
     */
    public static final String FILE_SEPRATER = "/";
    /** Joins a diary message and its reply; callers split on it as a regular expression. */
    public static final String DIARY_REPLY_SEPRATER = "<br/>--------------------<br/>";
    /**
     * The log names are bare file names with no folder, so the caller supplies the directory they
     * are written in.
     */
    public static final String HOMEWORK_LOG_FILE = "HOMEWORK.txt";
    public static final String DIARY_LOG_FILE = "DIARY.txt";
    public static final String NOTES_LOG_FILE = "NOTES.txt";
    public static final String GROUP_FILE = "GROUP.txt";
    public static final String POLLING_FILE = "POLLING.txt";
    public static final String EXAMINATION_LOG_FILE = "EXAMINATION.txt";
    public static final String ATTACHMENT_FILE = "ATTACHMENT.txt";
    public static final String NETWORKLOG_FILE = "NETWORK.txt";

    // ---------------------------------------------------------------- messages and lists
    public static final String HOMEWORK_DESCARD_MESSAGE = "Do you want to discard this homework?";
    public static final String DIARY_DESCARD_MESSAGE = "Do you want to discard this message?";
    public static final String NOTES_DESCARD_MESSAGE = "Do you want to discard these notes?";
    public static final String POLL_DESCARD_MESSAGE = "Do you want to discard this poll?";
    public static final String GROUP_DESCARD_MESSAGE = "Do you want to discard this group?";
    public static final String TODO_DESCARD_MESSAGE = "Do you want to discard this activity?";
    public static final String GROUP_ACTIVE_MESSAGE = "Do you want to activate this group?";
    public static final String GROUP_INACTIVE_MESSAGE = "Do you want to deactivate this group?";
    /** Rows of the attachment picker's drawer, in the order AttchmentFiles.closeDrawer expects. */
    public static final String[] ATTACHMENT_TITLE_LIST = {"Recent", "Images", "Audio", "Video", "Files",
            "File Explorer"};
    /**
     * Parallel to ATTACHMENT_TITLE_LIST: icon i belongs to title i, and both hold six entries, so
     * a new drawer row needs an entry in each array at the same index.
     */
    public static final int[] ATTACHMENT_IMAGE = {R.drawable.attach, R.drawable.png_icon, R.drawable.audio_icon,
            R.drawable.video_icom, R.drawable.file_icon, R.drawable.folder};
    /** Highlight state of the dashboard menu rows; row 0 (home) starts selected. */
    public static boolean[] SLIDER_SELECTED = {true, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false};

    // ---------------------------------------------------------------- menu rows of the open screens
    public static int ASSIGNMENT_SLIDER_POSITION = 1;
    /**
     * These are non-final, so any code can reassign them at runtime. NOTICES, ASSESSMENT and
     * MyAttendance all hold 5, so this value alone cannot tell those screens apart.
     */
    public static int DIARY_SLIDER_POSITION = 2;
    public static int NOTES_SLIDER_POSITION = 4;
    public static int NOTICES_SLIDER_POSITION = 5;
    public static int ASSESSMENT_SLIDER_POSITION = 5;
    public static int MyAttendance_SLIDER_POSITION = 5;
    public static int EXAMINATION_SLIDER_POSITION = 6;
    public static int GROUP_SLIDER_POSITION = 7;
    public static int ATTENDANCE_SLIDER_POSITION = 8;
    public static int POLL_SLIDER_POSITION = 9;
    public static int SETTINGS_SLIDER_POSITION = 12;
    public static int LOGOUT_SLIDER_POSITION = 13;

    // ---------------------------------------------------------------- session state
    public static String USER_TYPE = "";
    /**
     * Session strings default to "" and are not saved anywhere here. A process restart puts them
     * back to these defaults, so anything that must survive belongs in the preference files above.
     */
    public static String SCHOOL_IDD = "";
    public static String SESSION = "";
    public static String DEVICE_MAC_ID = "";
    public static String SdCardPath = "";
    public static String SdCardID = "";
    public static String IS_CLASS_OR_GRADE = "Class";
    /**
     * Unlike the string fields around it, this array has no initial value and stays null until
     * assigned, so readers must check for null before indexing it.
     */
    public static String[] SELECTED_CLASS_SECTION_SUBJECT;
    public static String CLOSE_DIALOG_FOR = "";
    public static String CLOSE_NOTES_DIARLOG = "";
    public static String IS_CHAT_START_OR_STOP = "";
    public static String CHECK_LOG_EVENT_ATTEND_CLASS = "";
    public static String CHECK_LOG_EVENT_TEACH_FROM_TABLET_OR_WHITEBOARD = "";
    public static String FILTER_STUDENT_ID = "";
    public static String FILTER_STUDENT_USER_ID = "";
    public static String NOTES_SHARED_FROM = "";
    public static String SEARCH_HOMEWORK_KEYWORD = "";
    public static String CENTRAL_DIRECTORY = "";
    public static String CENTRAL_DIRECTORY_NOTES = "";
    public static String CENTRAL_DIRECTORY_DAILY_DIARY = "";
    public static int checkTime = 0;

    /**
     * None of these static flags is volatile or guarded by a lock. A write made on a background
     * thread is not guaranteed to be seen by another thread without some synchronisation.
     */
    public static boolean IS_ONLINE = false;
    /**
     * IS_NETWORK_CHANGE is the only flag in this group that starts true. All the others start
     * false.
     */
    public static boolean IS_NETWORK_CHANGE = true;
    public static boolean WFFI_ENABLE = false;
    public static boolean IS_USER_LOGGINED = false;
    public static boolean FIRST_LOGIN = false;
    public static boolean IS_WRITE_LOG = false;
    public static boolean IS_CLASS_START = false;
    public static boolean IS_CLASS_ATTEND = false;
    public static boolean isExitStartClass = false;
    public static boolean IS_WHITEBOARD_CLICKED = false;
    public static boolean IS_SCREEN_FULL_MODE_ACTIVE = false;
    public static boolean IS_SCREEN_FULL_MODE_ACTIVE_ASSESMENT = false;
    public static boolean STUDENT_ASSEMENT_IS_ON_OR_NOT = false;
    public static boolean STUDENT_START_CLASS_NOTIFICATION = false;
    public static boolean IS_RECEVE_NOTIFIACTION = false;
    public static boolean REFRESH_CLASS_BUTTON = false;
    public static boolean UPDATE_RABBITMQ = false;
    public static boolean CLEAR_AMQP_QUEUE_ON_SERVICE_STOP = false;
    public static boolean LOCK = false;
    public static boolean BLOCK = false;
    public static boolean MUTE = false;
    public static boolean IN_POOL_MODE = false;
    public static boolean SAVE_HOMEWORK_DRAFT = false;
    public static boolean IS_HOMEWORK_CREATED = false;
    public static boolean forSelectingHomeworkGroup = false;
    public static boolean apkExistsOrNot = false;
    /** Files go through FTP unless this is set. */
    public static boolean UPLOADFILE_BY_HTTP = false;

    // ---------------------------------------------------------------- server settings (GetConfigurationData)
    public static String FTP_URL = "";
    /**
     * Numeric settings such as the port and the timers are held as strings and stay "" until
     * configuration arrives. Integer.parseInt("") throws NumberFormatException, so consumers must
     * handle the empty case.
     */
    public static String FTP_PORT = "";
    public static String FTP_USERNAME = "";
    public static String FTP_PASSWORD = "";
    public static String FTP_CONSTANT_PATH = "";
    public static String SERVER_IP = "";
    public static String SECOND_SERVER_URL = "";
    public static String URL_ERP_LOGIN = "";
    public static String URL_LMS_BY_FIFTH = "";
    public static String URL_LMS_ABOVE_FIFTH = "";
    public static String URL_TAKEASSESMENT = "";
    public static String URL_BUILD_UPDATE = "";
    public static String URL_ASSESSMENT_CONSTANT_BOARD_ID = "";
    public static String PRODUCT_IDD = "";
    public static String API_KEYY = "";
    public static String START_TIME_AUTO_REFRESH = "";
    public static String REPEATE_TIME = "";
    public static String BOOKMARK_REQUIRED = "";
    public static String E_ATTENDANCE_X_HOUR_FACTOR = "";
    public static String E_ATTENDANCE_X_DAYS_RECORD_STUDENT = "";
    public static String E_ATTENDANCE_EDIT_LIMIT = "";
    public static String AUTO_LOGOUT_SESSION_TIME = "";
    public static String AUTO_REFRESH_TIMER_FOR_LISTING = "";
    public static String X_FACTOR_TIME_FOR_HOMEWORK = "";
    public static String X_FACTOR_TIME_FOR_DAILYDIARY = "";
    public static String X_FACTOR_TIME_FOR_NOTES = "";
    public static String X_FACTOR_TIME_FOR_POLLS = "";
    public static String POOLED_EXPIRE_TIME = "";
    public static String SOCKET_APPROACH = "";
    public static String EMBEDDED_LAUNCH_PATH = "";
    public static String ALLOW_LMS_CONTROL_TO_STUDENT = "";
    public static String SUPPORTED_FILE_ATTACHMENT_FORMATS =
            "jpg,jpeg,png,gif,bmp,pdf,doc,docx,xls,xlsx,ppt,pptx,txt,mp3,wav,amr,mp4,3gp";
    public static boolean ALLOW_LMS_CONTROL_TO_TEACHER = false;
    public static boolean EJECT_SD_CARD_ALERT = false;
    public static boolean IS_CHAT_ENABLED = true;
    public static boolean IS_POLL_ENABLED = true;
    public static boolean FOR_TTP = false;
    public static int MIN_BATTERY_LEVEL = 10;
    /** Free space (MB) below which the app warns; see FileUtil.ifMinimumStorageSpaceAvailable. */
    public static int MIN_FREE_SPACE_ON_STORAGE = 100;
    /**
     * Pooled mode asks for twice the ordinary free-space floor: 200 MB against 100 MB.
     */
    public static int MIN_FREE_SPACE_ON_STORAGE_FOR_POOLED_IN_MB = 200;
    public static int DELETE_FILE_IN_POOLED_MOOD_ON_STORAGE_SHORTAGE_IN_DAYS = 7;
    /**
     * The student and teacher file-size limits are in megabytes, while
     * MAX_FILE_SIZE_LIMIT_IN_BYTES below is in bytes.
     */
    public static long STU_MAX_FILE_SIZE_LIMIT_IN_MB = 5;
    public static long TEACH_MAX_FILE_SIZE_LIMIT_IN_MB = 10;
    /**
     * This is computed once, at class initialisation, from the teacher limit: 10 * 1024 * 1024 =
     * 10,485,760 bytes. Assigning TEACH_MAX_FILE_SIZE_LIMIT_IN_MB later does not update it, so
     * both must be set together. The arithmetic is in long because the MB field is long.
     */
    public static long MAX_FILE_SIZE_LIMIT_IN_BYTES = TEACH_MAX_FILE_SIZE_LIMIT_IN_MB * 1024 * 1024;
    /** Seven days: how long downloaded files are kept when no business rule says otherwise. */
    public static final long BUSINESS_RULE_DEFAULT_MILLIS_LIMIT = 7L * 24 * 60 * 60 * 1000;
    /**
     * Every module and role rule starts at 604,800,000 ms (7 days), and each can be overwritten
     * independently. BUSINESS_RULE_DEFAULT_MILLIS_LIMIT itself is final.
     */
    public static long BUSINESS_RULE_HMWRK_TCHR_MILLIS_LIMIT = BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;
    public static long BUSINESS_RULE_HMWRK_STD_MILLIS_LIMIT = BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;
    public static long BUSINESS_RULE_NOTES_TCHR_MILLIS_LIMIT = BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;
    public static long BUSINESS_RULE_NOTES_STD_MILLIS_LIMIT = BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;
    public static long BUSINESS_RULE_SCHOOL_DRY_TCHR_MILLIS_LIMIT = BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;
    public static long BUSINESS_RULE_SCHOOL_DRY_STD_MILLIS_LIMIT = BUSINESS_RULE_DEFAULT_MILLIS_LIMIT;

    // ---------------------------------------------------------------- helpers

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits. SIZE_LARGE is 3 and SIZE_XLARGE is 4, so both pass.
        // NORMAL (2), SMALL (1) and UNDEFINED (0) return false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Hardware address of the Wi-Fi interface (wlan0) as "AA:BB:CC:DD:EE:FF", else of the first other
     * non-loopback interface that has one; "" when none can be read.
     */
    public static String getMacAddr() {
        // Any exception while listing interfaces or reading addresses, such as a SocketException,
        // ends in the catch block and yields "".
        try {
            // Collections.list drains the enumeration into a list so it can be walked with a
            // for-each loop.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            String fallback = "";
            for (NetworkInterface nif : all) {
                if (nif.isLoopback()) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask turns the signed byte into 0 to 255. For example, byte -86 becomes
                    // 170 and prints as "AA". Locale.US keeps the hex digits in ASCII.
                    sb.append(String.format(Locale.US, "%02X", b & 0xff));
                }
                // wlan0 wins as soon as it is reached, wherever it falls in the order. With eth0
                // listed before wlan0, wlan0's address is returned. With only eth0, eth0's address
                // becomes the result.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    return sb.toString();
                }
                // Only the first non-Wi-Fi address is kept as the fallback, so later interfaces
                // never replace it.
                if (fallback.length() == 0) {
                    fallback = sb.toString();
                }
            }
            return fallback;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The device's IPv4 address on its first non-loopback interface that is up; "" when there is none. */
    public static String getIpAddress() {
        // IPv6 addresses are skipped, and interfaces are taken in the order the system lists them.
        // With both Wi-Fi and mobile data up, whichever is listed first supplies the address.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                if (nif.isLoopback() || !nif.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = nif.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // The address-level loopback test also excludes any 127.x address found on an
                    // interface that is not itself flagged as loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Sets up the shared universal-image-loader once; later calls do nothing. */
    public static void initImageLoader(Context context) {
        // The guard keeps the first configuration for the rest of the process. Later calls, even
        // with a different context, change nothing.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // The application context keeps the loader singleton from holding an activity. Thread
        // priority is NORM_PRIORITY - 2 = 3, and the disk cache is 50 * 1024 * 1024 = 52,428,800
        // bytes. LIFO serves the most recently requested images first, and only one decoded size
        // per URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(getDefaultDisplayImageOption(context))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** Options for user pictures: a placeholder while loading or on failure, cached in memory and on disk. */
    public static DisplayImageOptions getDefaultDisplayImageOption(Context context) {
        // The context parameter is not read. RGB_565 uses 2 bytes per pixel instead of 4 and has
        // no alpha channel. The same placeholder stands in while loading, for an empty URI and on
        // failure, and considerExifParams applies the photo's EXIF orientation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.dummyuser)
                .showImageForEmptyUri(R.drawable.dummyuser)
                .showImageOnFail(R.drawable.dummyuser)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** Decodes the image file at path scaled down by a power of two to about reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        // The first pass, with inJustDecodeBounds set, reads only the dimensions into outWidth and
        // outHeight without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // If the file cannot be decoded, the outputs are -1, the sample size stays 1, and the
        // final decodeFile returns null. reqWidth and reqHeight are expected to be positive.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The sample size doubles while both halved sides still reach the request. For
            // 4000x3000 with a request of 1000x750, the halves are 2000x1500: size 1 passes, size
            // 2 passes (1000 and 750), size 4 fails (500). The result is 4, which decodes to
            // 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // The second pass must clear the bounds-only flag, or decodeFile would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The ids in column of every cursor row, as numbers where they are numeric. */
    public static JSONArray createSubjectIdArray(Cursor cursor, String column) {
        // If the column is missing, or the cursor has no rows, the result is an empty array.
        JSONArray ids = new JSONArray();
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return ids;
        }
        // Reading starts from the first row whatever the cursor's current position, and leaves it
        // past the last row. The cursor is not closed here.
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(index);
                if (id == null) {
                    // Inside a do-while, continue jumps to the moveToNext condition, so a null
                    // value is skipped and the loop still advances.
                    continue;
                }
                try {
                    // " 12 " is trimmed and stored as the number 12. "A1" and values beyond int
                    // range, such as "3000000000", fail to parse and are stored as the original,
                    // untrimmed string.
                    ids.put(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    ids.put(id);
                }
            } while (cursor.moveToNext());
        }
        return ids;
    }

    /** A date picker's date (month counted from 0) as yyyy-MM-dd, the form the registration sends. */
    public static String getDispFormatedtDate(int year, int monthOfYear, int dayOfMonth) {
        // The month is shifted by one, so 0 becomes "01" and 11 becomes "12". Month and day are
        // padded to two digits. Locale.US keeps ASCII digits even when the device locale uses
        // other numerals.
        return String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    /** Shows msg in a snackbar on the activity's content view, or as a toast for other contexts. */
    public static void showSnakBar(Context context, String msg) {
        // Unlike showtoast, this does not post to the main thread, so it must be called on the UI
        // thread.
        if (context instanceof Activity) {
            View root = ((Activity) context).findViewById(android.R.id.content);
            // When there is no content view, or the context is not an Activity, the message falls
            // back to a long toast. A null context shows nothing.
            if (root != null) {
                Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /** Shows msg as a short toast of the application, from any thread. */
    public static void showtoast(final String msg) {
        // If the application instance has not been set yet, the message is dropped.
        final Context context = AppController.mInstance;
        if (context == null) {
            return;
        }
        // Posting to the main looper lets background threads call this without creating a Toast
        // off the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
