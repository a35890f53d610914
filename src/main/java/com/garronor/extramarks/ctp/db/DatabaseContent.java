/*
 * Holds the string names of data tables and of the keys inside them, plus one storage directory
 * path, as static members of a single class, so other code can refer to one spelling of each name.
 * There are no methods and no instance state, and the directory path is the only field that is not
 * final. Constants are grouped as a TABLE_-prefixed name followed by the key names that go with
 * it, though some groups have no table constant and some key values repeat across groups. Java
 * copies the values of these compile-time constants into each class that reads them, so a changed
 * value takes effect only in classes recompiled afterwards.
 */
package com.garronor.extramarks.ctp.db;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * hold nothing because every member is static and is read through the class name.
 */
public class DatabaseContent
 {


 /**
  * Names carrying the TABLE_ prefix hold table names; this one and the next stand alone, with no
  * key constants declared after them.
  */
 public static final String TABLE_APPLICATION_INFO="Application_Info";

 public static final String TABLE_CONFIGURATION_SETTING="configuration_settings";

 /**
  * Keys that follow a TABLE_ constant usually share a short prefix, here TNC_. The value "status"
  * is also held by TAG_Statuc, STUDENT_NOTES_STATUS, TEACHER_NOTES_STATUS,
  * STUDENT_HOMEWORK_ASSIGNMENT_STATUS, STUDENT_ATTENDANCE_STATUS, ANNOUNCEMENT_STATUS and
  * TEACHER_HOME_WORK_RECEIVED, so these constants compare equal as strings.
  */
 public static final String TABLE_TERM_AND_CONDITION="Term_And_Condition_Status";
 public static final String TNC_STATUS="status";
 public static final String TNC_CONTENT="content";
 /**
  * "server_sync" is repeated by FORGOT_SERVER_SYNC, ADD_LINK_SYNC, TEACHER_HOMEWORK_SERVER_SYNC
  * and POLL_SERVER_SYNC, while other groups use "sync", "Sync", "notes_sync", "student_sync" or
  * "sync_server", so each group's sync key must be taken from its own constant.
  */
 public static final String TNC_SERVER_SYNC="server_sync";

 public static final String TABLE_RECENT_ATTACHMENT="table_recent_attachment";
 public static final String RECENT_ATTACHMENT_AUTO_ID="auto_id";
 public static final String RECENT_ATTACHMENT_NAME="attachment_name";
 /**
  * The value "attachment_path" pairs with the "attachment_name" held by RECENT_ATTACHMENT_NAME,
  * even though this constant's name lacks the RECENT_ATTACHMENT_ prefix.
  */
 public static final String RECENT_CANONICAL_PATH="attachment_path";

 /**
  * The table value here is mixed case while its keys are lower case with underscores, so no single
  * casing rule covers both kinds of string in this class.
  */
 public static final String TABLE_USER_PROFILE="User_Profile";
 public static final String USER_PROFILE_AUTO_ID="auto_id";
 public static final String USER_PROFILE_ADDITIONAL_DUTIES_ASSIGNED="additional_duties_assigned";
 public static final String USER_PROFILE_CLASS_SECTION_SUBJECT_ASSIGNED="class_section_subject_assigned";
 public static final String USER_PROFILE_BANK_ACCOUNT_NUMBER="bank_account_number";
 public static final String USER_PROFILE_BLOOD_GROUP="blood_group";
 public static final String USER_PROFILE_CONTACT_NUMBER="contact_number";
 public static final String USER_PROFILE_DATE_OF_JOIN="date_of_join";
 public static final String USER_PROFILE_DESTINATION="destination";
 public static final String USER_PROFILE_EMAIL_ID="email_id";
 /**
  * Constant names and their values are spelled independently, and here the value reads
  * "employee_id". Only the value reaches any code that uses the key, so renaming the constant
  * leaves the key as it is, while editing the value changes it.
  */
 public static final String USER_PROFILE_EMPLOYE_ID="employee_id";
 public static final String USER_PROFILE_HOUSE_NAME="house_name";
 public static final String USER_PROFILE_LEAVE_RECORD="leave_record";
 public static final String USER_PROFILE_CLASS_TEACHER="class_teacher";
 public static final String USER_PROFILE_CLASS_AND_SECTION = "class_and_section";
 /**
  * The value is "teacher_subject_assigned", not the subject name the constant's name suggests;
  * code that reads this key gets whatever was stored under that string.
  */
 public static final String USER_PROFILE_SUBJECT_NAME="teacher_subject_assigned";
 public static final String USER_PROFILE_FATHER_NAME="father_name";
 public static final String USER_PROFILE_FATHER_NUMBER="father_number";
 public static final String USER_PROFILE_MOTHER_NAME="mother_name";
 public static final String USER_PROFILE_MOTHER_NUMBER="mother_number";
 /**
  * As with the employee key, the value "admission_number" is what is used wherever this key is
  * read or written, regardless of the constant's spelling.
  */
 public static final String USER_PROFILE_ADDMISSION_NUMBER="admission_number";
 public static final String USER_PROFILE_SPECIAL_ALLERGEY="special_allergy";
 public static final String USER_PROFILE_ROLL_NO="roll_number";
 public static final String USER_PROFILE_USERNAME="user_name";
 public static final String USER_PROFILE_CURRENT_PASSWORD="current_password";
 /**
  * The value "user_image" carries no class-teacher wording, so a search by value will not find
  * this constant under that name.
  */
 public static final String USER_PROFILE_CLASS_TEACHER_IMAGE="user_image";

 /**
  * Stands outside any prefixed group. "teacher_id" is also the value of
  * CLASS_ATTENDANCE_TEACHER_ID, TEACHER_NOTES_TEACHER_ID, SCHOOL_TEACHER_ID,
  * NOTES_STUDENT_SHARE_LIST_TEACHER_ID and POLL_TEACHER_ID, so any of these yields the same
  * string.
  */
 public static final String TEACHER_ID="teacher_id";
 /**
  * "_id" is also held by FORGOT_AUTO_ID, STUDENT_HOMEWORK_AUTO_ID, LOG_AUTO_ID and
  * TEACHER_HOMEWORK_ID; editing this value leaves those constants unchanged.
  */
 public static final String AUTO_ID="_id";
 public static final String TABLE_CLASS_ATTENDANCE="table_class_attendance";
 /**
  * "auto_id" recurs as the first key of several groups, among them user profile, recent
  * attachment, period attendance, notices, the share lists and POLL_AUTO_ID.
  */
 public static final String CLASS_ATTENDANCE_AUTO_ID="auto_id";
 public static final String CLASS_ATTENDANCE_CLASS_ID="class_id";
 public static final String CLASS_ATTENDANCE_CLASS_NAME="class_name";
 /**
  * Each attendance group spells its master key differently: "master_id" here,
  * "attendence_master_id" in PERIOD_ATTENDANCE_MASTER_ID and "Attendance_Master_Id" in
  * ATTENDANCE_MASTER_ID. The three strings are not equal, so they are distinct keys.
  */
 public static final String CLASS_ATTENDANCE_MASTER_ID="master_id";
 public static final String CLASS_ATTENDANCE_PRESENT_STUDENT_COUNT="present_student_count";
 public static final String CLASS_ATTENDANCE_SECTION_ID="section_id";
 public static final String CLASS_ATTENDANCE_SECTION_NAME="section_name";
 public static final String CLASS_ATTENDANCE_SESSION_ID="session_id";
 public static final String CLASS_ATTENDANCE_STUDENT_COUNT="student_count";
 public static final String CLASS_ATTENDANCE_STUDENT_ID="student_id";
 public static final String CLASS_ATTENDANCE_STATUS="attendance_status";
 public static final String CLASS_ATTENDANCE_TEACHER_ID = "teacher_id";
 public static final String CLASS_ATTENDANCE_SYNC = "sync_status";
 /**
  * "attend" equals PERIOD_ATTENDANCE_ATTEND. The next two constants are separate keys,
  * "attendance_date" and "date", and "date" also matches PERIOD_ATTENDANCE_DATE and
  * STUDENT_ATTENDANCE_DATE.
  */
 public static final String CLASS_ATTENDANCE_ATTEND = "attend";
 public static final String CLASS_ATTENDANCE_ATTENDANCE_DATE = "attendance_date";
 public static final String CLASS_ATTENDANCE_DATE = "date";
 public static final String CLASS_ATTENDANCE_USER_ID="user_id";
 public static final String CLASS_ATTENDANCE_SCHOOL_ID="school_id";

 /**
  * Most period keys repeat the class-attendance values, such as "class_id", "section_name" and
  * "student_count", so they differ from that group only by constant name.
  */
 public static final String TABLE_PERIOD_ATTENDANCE ="table_period_attendance";
 public static final String PERIOD_ATTENDANCE_AUTO_ID = "auto_id";
 public static final String PERIOD_ATTENDANCE_CLASS_ID = "class_id";
 public static final String PERIOD_ATTENDANCE_CLASS_NAME = "class_name";
 public static final String PERIOD_ATTENDANCE_SECTION_NAME = "section_name";
 public static final String PERIOD_ATTENDANCE_SECTION_ID = "section_id";
 /**
  * Spelled "attendence" in the value; only this exact string matches stored data under this key.
  */
 public static final String PERIOD_ATTENDANCE_MASTER_ID = "attendence_master_id";
 public static final String PERIOD_ATTENDANCE_TIME = "time";
 public static final String PERIOD_ATTENDANCE_DATE = "date";
 public static final String PERIOD_ATTENDANCE_SUBJECT_ID = "subject_id";
 public static final String PERIOD_ATTENDANCE_SUBJECT_NAME = "subject_name";
 public static final String PERIOD_ATTENDANCE_STUDENT_COUNT = "student_count";
 public static final String PERIOD_ATTENDANCE_ATTEND = "attend";

 /**
  * Every key in this group except FORGOT_SERVER_SYNC starts with an underscore, so FORGOT_AUTO_ID
  * and AUTO_ID both resolve to "_id".
  */
 public static final String TABLE_FORGOT_PASSWORD="forgot_password";
 public static final String FORGOT_AUTO_ID="_id";
 public static final String FORGOT_USERNAME="_username";
 public static final String FORGOT_OLDPASSWORD="_oldpassword";
 public static final String FORGOT_NEWPASSWORD="_newpassword";
 public static final String FORGOT_SECRETQUESTION="_secretquestion";
 public static final String FORGOT_SECRETANSWER="_secretanswer";
 /**
  * "_question" and "_answer" are separate keys from "_secretquestion" and "_secretanswer" above,
  * so this group has two question and answer pairs.
  */
 public static final String FORGOT_SECURITY_QUESTION = "_question";
 public static final String FORGOT_SECURITY_ANSWER = "_answer";
 /**
  * The value is "_confirmpassword", which does not follow the constant's name; code reading it
  * gets the confirm-password key.
  */
 public static final String FORGOT_SELECTED_ANS = "_confirmpassword";
 public static final String FORGOT_SECURITY_QUESTION_ID = "_question_id";
 public static final String FORGOT_SERVER_SYNC = "server_sync" ;

 public static final String TABLE_STUDENT_NOTES="Student_Notes";
 /**
  * "notes_id" equals TEACHER_NOTES_ID, while STUDENT_NOTES_AUTO_ID further down holds "id", so a
  * notes row can have both keys.
  */
 public static final String STUDENT_NOTES_ID = "notes_id";
 public static final String STUDENT_NOTES_STUDENT_ID="student_id";
 public static final String STUDENT_NOTES_FREEHAND = "notes_freehand";
 public static final String STUDENT_NOTES_TEXT = "notes_text";
 public static final String STUDENT_NOTES_TITLE = "notes_title";
 public static final String STUDENT_NOTES_SUBJECT_ID = "subject_id";
 public static final String STUDENT_NOTES_SUBJECT_NAME = "subject_name";
 public static final String STUDENT_NOTES_AUTHER = "notes_author";
 public static final String STUDENT_NOTES_DATE_CREATED = "notes_date_created";
 public static final String STUDENT_NOTES_CLASS_ID = "class_id";
 public static final String STUDENT_NOTES_CLASS_NAME = "class_name";
 public static final String STUDENT_NOTES_SECTION_ID = "section_id";
 public static final String STUDENT_NOTES_SECTION_NAME = "section_name";
 public static final String STUDENT_NOTES_STATUS="status";
 public static final String STUDENT_NOTES_ATTACHMENTS="attachments";
 /**
  * "notes_sync" is also TEACHER_NOTES_SYNC, so the student and teacher notes groups use the same
  * sync key.
  */
 public static final String STUDENT_NOTES_SYNC = "notes_sync";

 /**
  * Only a single "shared_with" key is given for student notes, whereas the teacher notes group
  * splits sharing into "shared_id" and "shared_name". "shared_type" is also the value of
  * TEACHER_NOTES_SHARED_TYPE and POLL_SHARED_TYPE.
  */
 public static final String STUDENT_NOTES_SEHARED_WITH = "shared_with";
 public static final String STUDENT_NOTES_SEHARED_TYPE = "shared_type";
 /**
  * Ends in "_attachment" like FTP_HOMEWROK and FTP_DAILY_DIARY; the three values differ only in
  * their first word.
  */
 public static final String FTP_NOTES="notes_attachment";

 /**
  * No TABLE_ constant is declared for this group; its "server_sync" and "id" values match keys of
  * other groups.
  */
 public static final String ADD_LINK_AUTO_ID="id";
 public static final String ADD_LINK_KEY_WORD="keyword";
 public static final String ADD_LINK_NOTES_REFRENCE_KEY="notes_refrence_key";
 public static final String ADD_LINK_SYNC="server_sync";
 public static final String ADD_LINK_URL="url";


 /**
  * "contents" with a trailing s is a different string from TNC_CONTENT's "content".
  */
 public static final String TAG_Content = "contents";
 /**
  * Private, so only this class can refer to it; its value equals TNC_STATUS.
  */
 private static final String TAG_Statuc = "status";

 /**
  * These two names differ only by the "_Search" suffix. The TEACHER_NOTES_ keys below are not
  * bound to either of them by anything in this class.
  */
 public static final String TABLE_TEACHER_NOTES="Teacher_Notes";
 public static final String TABLE_TEACHER_NOTES_SEARCH="Teacher_Notes_Search";
 public static final String TEACHER_NOTES_ID="notes_id";
 /**
  * Held beside TEACHER_NOTES_ID, so notes carry both "notes_id" and "tablet_notes_id" as separate
  * keys.
  */
 public static final String TABLET_NOTES_ID="tablet_notes_id";
 public static final String TEACHER_NOTES_TEACHER_ID="teacher_id";
 public static final String TEACHER_NOTES_FREEHAND = "notes_freehand";
 public static final String TEACHER_NOTES_TEXT = "notes_text";
 public static final String TEACHER_NOTES_TITLE = "notes_title";
 public static final String TEACHER_NOTES_SUBJECT_ID = "subject_id";
 public static final String TEACHER_NOTES_SUBJECT_NAME = "subject_name";
 public static final String TEACHER_NOTES_AUTHER = "notes_author";
 public static final String TEACHER_NOTES_DATE_CREATED = "notes_date_created";
 public static final String TEACHER_NOTES_CLASS_ID = "class_id";
 public static final String TEACHER_NOTES_CLASS_NAME = "class_name";
 public static final String TEACHER_NOTES_SECTION_ID = "section_id";
 public static final String TEACHER_NOTES_SECTION_NAME = "section_name";
 public static final String TEACHER_NOTES_ATTACHMENTS="attachments";
 /**
  * The sharing fields split into who shared ("shared_by"), the target's id and name ("shared_id",
  * "shared_name") and a type ("shared_type").
  */
 public static final String TEACHER_NOTES_SHARED_BY = "shared_by";
 public static final String TEACHER_NOTES_SHARED_WITH_ID = "shared_id";
 public static final String TEACHER_NOTES_SHARED_WITH_NAME = "shared_name";
 public static final String TEACHER_NOTES_SHARED_TYPE = "shared_type";
 /**
  * The value "delete_or_not" is a single key, unlike the deleted_items table further down, which
  * lists removed items by id and type.
  */
 public static final String TEACHER_NOTES_DELETE = "delete_or_not";
 public static final String TEACHER_NOTES_SYNC = "notes_sync";
 public static final String TEACHER_NOTES_STATUS="status";
 public static final String TEACHER_NOTES_TIME_CREATED = "notes_time_created";
 public static final String TEACHER_NOTES_SUBJECT_ICON = "subject_icon";
 /**
  * "id" here and "notes_id" in TEACHER_NOTES_ID are two keys in the same group.
  */
 public static final String TEACHER_NOTES_AUTO_ID="id";


 /**
  * Values carry a "student_" prefix, so "student_id" and "student_user_id" here are two different
  * keys, the first matching STUDENT_USER_ID and CLASS_ATTENDANCE_STUDENT_ID.
  */
 public static final String TABLE_ALL_SCHOOL_STUDENT_DETAIL="all_school_student_detail";
 public static final String SCHOOL_ALL_STUDENT_ID = "student_id";
 public static final String SCHOOL_ALL_STUDENT_USER_ID = "student_user_id";
 public static final String SCHOOL_ALL_STUDENT_NAME = "student_name";
 public static final String SCHOOL_ALL_STUDENT_CLASS_ID = "student_class_id";
 public static final String SCHOOL_ALL_STUDENT_SECTION_ID = "student_section_id";
 /**
  * Has no SCHOOL_ prefix on its name but uses the group's "student_" value prefix.
  */
 public static final String STUDENT_CLASS_TEACHER = "student_class_teacher";


 /**
  * Unlike the student group, SCHOOL_TEACHER_ID uses the plain "teacher_id" also held by
  * TEACHER_ID, while the user id key is "teacher_user_id".
  */
 public static final String TABLE_ALL_SCHOOL_TEACHER_DETAIL="all_school_teacher_detail";
 public static final String SCHOOL_TEACHER_ID = "teacher_id";
 public static final String SCHOOL_TEACHER_USER_ID = "teacher_user_id";
 public static final String SCHOOL_TEACHER_NAME = "teacher_name";
 public static final String SCHOOL_TEACHER_USER_TYPE = "teacher_user_type";


 public static final String TABLE_STUDENT_HOMEWORK="Student_Homework"; // For Homework Main List
 public static final String STUDENT_HOMEWORK_AUTO_ID="_id";
 /**
  * The value "Main_Homeworl_id" is mixed case and spelled as written; only this exact string
  * matches it.
  */
 public static final String MAIN_HOMEWORK_ID = "Main_Homeworl_id";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_TITLE_ = "assignment_title";
 public static final String TECAHER_VIEW_HOMEWORK = "teacher_view";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_CONTENT_TEACHER = "content_teacher";
 public static final String STUDENT_NAME = "student_name";
 public static final String STUDENT_ROLL_NUMBER = "student_roll_number";
 public static final String STUDENT_GRADE_LIST = "student_grade_list";
 /**
  * The value "homewrok_attachment" is the string any reader must use, whatever the constant's
  * name.
  */
 public static final String FTP_HOMEWROK = "homewrok_attachment";
 /**
  * "total_marks" is also held by STUDENT_HOMEWORK_TOTAL_MARKS and TEACHER_HOMEWORK_TOTAL_MARK.
  */
 public static final String TOTAL_MARKS = "total_marks";
 public static final String STUDENT_EXAM_LIST = "student_exam_list";
 public static final String STUDENT_ASSESS_ID_LIST = "student_assess_id_list";
 public static final String STUDENT_ASSESS_TYPEID_LIST = "student_assess_type_id_list";
 public static final String STUDENT_HOMEWORK_DATE_TIME = "date_time";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_TARGET_DATE = "target_date";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_MASTER_ID = "assignment_master_id";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_RECIEVED = "recieved";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_STATUS = "status";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_CONTENT = "content";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_REMARK = "remark";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_ATTACHMENT = "attachments";
 /**
  * "ftp_id" is repeated by FTP_ID_HOMEWORK and FTP_ID_NOTES, so all three resolve to one key.
  */
 public static final String FTP_ID = "ftp_id";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_ADDED_DATE = "added_date";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_ASSIGNED_BY = "assigned_by";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_CLASS_ID = "class_id";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_SECTION_ID = "section_id";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_SUBJECT_ID = "subject_id";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_SUBJECT_NAME = "subject_name";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_MARKS = "marks";
 public static final String STUDENT_HOMEWORK_TOTAL_MARKS="total_marks";

 public static final String STUDENT_HOMEWORK_ASSIGNMENT_DRAFT_STATUS = "draft_status";
 /**
  * The value "loacl_attachment" is spelled as written; it differs from "reply_attachment" and from
  * the "attachments" key above.
  */
 public static final String STUDENT_HOMEWORK_LOCAL_ATTACHMENT= "loacl_attachment";
 public static final String STUDENT_HOMEWORK_REPLY_ATTACHMENT="reply_attachment";
 public static final String STUDENT_HOMEWORK_ASSIGNMENT_SUBMITTED_OR_NOT ="submitted";
 /**
  * Uses "sync", not the "server_sync" of other groups.
  */
 public static final String STUDENT_HOMEWORK_SERVER_SYNC ="sync";
 /**
  * Equals STUDENT_ASSIGNMENT_SUBMITTED_DATE; TEACHER_HOMEWORK_DETAIL_SUBMITTED_DATE is
  * "Submitted_Date", a different string because of its case.
  */
 public static final String STUDENT_REPLY_SUBMITTED_DATE="submitted_date";


 /**
  * Records hold both "auto_id" and "id" as separate keys, plus "status" and "class_attend_status"
  * as two status keys.
  */
 public static final String TABLE_STUDENT_ATTENDENCE_RECORD="student_attendance_record";
 public static final String STUDENT_ATTENDANCE_AUTO_ID="auto_id";
 public static final String STUDENT_ATTENDANCE_STATUS="status";
 public static final String STUDENT_ATTENDANCE_TIME="time";
 public static final String STUDENT_ATTENDANCE_DATE="date";
 public static final String STUDENT_ATTENDANCE_SUBJECT_ID="subject_id";
 public static final String STUDENT_ATTENDANCE_SUBJECT_NAME="subject_name";
 public static final String STUDENT_ATTENDANCE_CLASS_ID="class_id";
 public static final String STUDENT_ATTENDANCE_CLASS_NAME="class_name";
 public static final String STUDENT_ATTENDANCE_SECTION_ID="section_id";
 public static final String STUDENT_ATTENDANCE_SECTION_NAME="section_name";
 public static final String STUDENT_ATTENDANCE_ID="id";
 public static final String STUDENT_CLASS_ATTENDANCE_STATUS="class_attend_status";


 /**
  * Three table names share the Teacher_Home_Work stem, with "_Search" and "_Listing" suffixes; the
  * TEACHER_HOME_WORK_ keys below are not tied to any one of them here.
  */
 public static final String TABLE_TEACHER_HOME_WORK="Teacher_Home_Work";
 public static final String TABLE_TEACHER_HOME_WORK_SEARCH="Teacher_Home_Work_Search";
 public static final String TABLE_TEACHER_HOME_WORK_LISTING="Teacher_Home_Work_Listing";
 public static final String TEACHER_HOME_WORK_TABLET_ID="tablet_homework_id";
 /**
  * The value is "title", while TEACHER_HOME_WORK_DATE holds "added_date".
  */
 public static final String TEACHER_HOME_WORK_TITLEE="title";
 public static final String TEACHER_HOME_WORK_DATE="added_date";
 public static final String TEACHER_HOME_WORK_CONTENT="content";
 public static final String TEACHER_HOME_WORK_CLASS="class_id";
 /**
  * Several values in this group begin with a capital, such as "Class_name" and "Subject_id", while
  * "class_id" and "section_id" do not; each must be used exactly as written.
  */
 public static final String TEACHER_HOME_WORK_CLASS_NAME="Class_name";
 public static final String TEACHER_HOME_WORK_SECTION="section_id";
 public static final String TEACHER_HOME_WORK_SECTION_NAME="Section_name";
 public static final String TEACHER_HOME_WORK_SUBJECT="Subject_id";
 public static final String TEACHER_HOME_WORK_SUBJECT_NAME="Subject_name";
 /**
  * The value is "status", so this key compares equal to the other status keys in spite of its
  * name.
  */
 public static final String TEACHER_HOME_WORK_RECEIVED="status";
 public static final String TEACHER_HOME_WORK_GROUP_ID = "group_id";
 public static final String TEACHER_HOME_WORK_GROUP_NAME="group_name";
 public static final String TEACHER_HOME_WORK_STUDENT_IDS="student_ids";
 public static final String TEACHER_HOME_WORK_SUBMISSION_COUNT="submission_count";
 /**
  * "master_ID" differs in case from CLASS_ATTENDANCE_MASTER_ID's "master_id".
  */
 public static final String TEACHER_HOME_WORK_ASSIGNMENT_MASTER_ID="master_ID";
 public static final String TEACHER_HOME_WORK_DATE_TIME="added_date_time";
 public static final String TEACHER_HOME_WORK_TARGET_DATE="target_date";
 public static final String TEACHER_HOME_WORK_LATEST_SUBMISSION_DATE="latest_submission_date";

 /**
  * The FTP keys hold a source and a download location, a creation key in camelCase ("createdAt")
  * and "ftp_id", the same value as FTP_ID.
  */
 public static final String FTP_FILE_SOURCE_LOCATION = "ftp_file_source_location";
 public static final String FTP_FILE_DOWNLOAD_LOCATION="ftp_file_download_location";
 public static final String FTP_ENTRY_CREATION_DATE="createdAt";
 public static final String FTP_ID_HOMEWORK="ftp_id";


 /**
  * Notice keys use the ANNOUNCEMENT_ prefix, and rows hold both "auto_id" and "id".
  */
 public static final String TABLE_NOTICES="table_notices";
 public static final String ANNOUNCEMENT_AUTO_ID="auto_id";
 public static final String ANNOUNCEMENT_ID="id";
 public static final String ANNOUNCEMENT_TITLE="title" ;
 public static final String ANNOUNCEMENT_IS_IMPORTANT="is_important" ;
 public static final String ANNOUNCEMENT_DESCRIPTION="description" ;
 public static final String ANNOUNCEMENT_READ_STATUS="read_status" ;
 public static final String ANNOUNCEMENT_STATUS="status" ;
 public static final String ANNOUNCEMENT_START_DATE="start_date" ;
 public static final String ANNOUNCEMENT_END_DATE="end_date" ;
 public static final String ANNOUNCEMENT_CREATED_DATE="created_date" ;
 public static final String ANNOUNCEMENT_TYPE="type" ;
 public static final String ANNOUNCEMENT_FILE_NAME="file_name" ;
 public static final String ANNOUNCEMENT_FILE_PATH="file_path" ;
 public static final String ANNOUNCEMENT_LNAME="lname" ;
 public static final String ANNOUNCEMENT_FNAME="fname" ;


 /**
  * The diary tables are named here, but no DAILY_DIARY_ key constants follow; the next constants
  * carry other prefixes.
  */
 public static final String  TABLE_DAILY_DIARY="Daily_Diary";
 public static final String  TABLE_DAILY_DIARY_SEARCH="daily_diary_search";

 public static final String  SYNC_SERVER="sync_server";
 /**
  * These two values are upper case and equal to their constant names, unlike the lower-case values
  * around them.
  */
 public static final String  TECAHER_REVIEW_FROM ="TECAHER_REVIEW_FROM";
 public static final String  TECAHER_REVIEW_TO ="TECAHER_REVIEW_TO" ;
 public static final String  FTP_DAILY_DIARY ="daily_diary_attachment" ;


 /**
  * Values in this group mix casing, such as "Submitted_Date", "mark" and "Sync", so each key has
  * to be copied exactly.
  */
 public static final String  TABLE_TEACHER_HOMEWORK_DETAIL="Teacher_Homework_Detail";
 public static final String  TEACHER_HOMEWORK_DETAIL_ID="teacher_homework_detail_id";
 public static final String  TEACHER_HOMEWORK_DETAIL_SUBMITTED_DATE="Submitted_Date";
 public static final String  TEACHER_HOMEWORK_DETAIL_ROLL_NO="Roll_No";
 public static final String  TEACHER_HOMEWORK_DETAIL_USERNAME="UserName";
 public static final String  TEACHER_HOMEWORK_DETAIL_FEEDBACK="Feedback";
 public static final String  TEACHER_HOMEWORK_DETAIL_FEEDBACK_STATUS="Feedback_status";
 public static final String  TEACHER_HOMEWORK_DETAIL_MARK="mark";
 public static final String  TEACHER_HOMEWORK_DETAIL_MARK_STATUS="mark_status";
 public static final String  TEACHER_HOMEWORK_DETAIL_CONTENT="Content_Detail";
 public static final String  TEACHER_HOMEWORK_DETAIL_ATTACHMENT="Attachment_Detail";
 /**
  * "Student_ID" equals ATTENDANCE_STUDENT_ID but not the lower-case "student_id" used elsewhere.
  */
 public static final String  TEACHER_HOMEWORK_DETAIL_STUDENT_ID="Student_ID";
 public static final String  TEACHER_HOMEWORK_DETAIL_ASSIGNMENMT_ID="Assignment_id";
 public static final String  TEACHER_HOMEWORK_DETAIL_STATUS="student_status";
 /**
  * "Subject_ID" differs only in case from TEACHER_HOME_WORK_SUBJECT's "Subject_id".
  */
 public static final String  TEACHER_HOMEWORK_DETAIL_SUBJECT_ID="Subject_ID";
 public static final String  TEACHER_HOMEWORK_DETAIL_SUBJECT_NAME="subject_name";
 public static final String  TEACHER_HOMEWORK_DETAIL_GROUP_NAME="group_name";
 public static final String  TEACHER_HOMEWORK_DETAIL_STUDENT_GROUP_NAME="student_group_name";
 public static final String  TEACHER_HOMEWORK_DETAIL_REMARK_DATE="remark_date";
 public static final String  TEACHER_HOMEWORK_DETAIL_TARGET_DATE="target_date";
 public static final String  TEACHER_HOMEWORK_DETAIL_ADDED_DATE="added_date";
 public static final String  TEACHER_HOMEWORK_DETAIL_TEACHER_ID="Teacher_ID";
 public static final String  TEACHER_HOMEWORK_DETAIL_REMARK_STATUS="remark_status";
 public static final String  TEACHER_HOMEWORK_DETAIL_CLASS_ID="class_id";
 public static final String  TEACHER_HOMEWORK_DETAIL_CLASS_SECTION_NAME="student_class_section";
 public static final String  TEACHER_HOMEWORK_DETAIL_SECTION_ID="section_id";
 public static final String  TEACHER_HOMEWORK_DETAIL_SYNC ="Sync";


 /**
  * The table value "subject_info" is lower case, and the keys below repeat the shared "subject_id"
  * and "subject_name" values.
  */
 public static final String TABLE_STUDENT_SUBJECT_INFO_NOTES="subject_info";
 public static final String STUDENT_NOTES_INFO_SUBJECT_AUTO_ID="id";
 public static final String STUDENT_NOTES_INFO_SUBJECT_ID="subject_id";
 public static final String STUDENT_NOTES_INFO_SUBJECT_NAME="subject_name";
 public static final String STUDENT_NOTES_INFO_SUBJECT_CODE="subject_code";
 public static final String STUDENT_NOTES_INFO_SUBJECT_TYPE="subject_type";

 public static final String SUBJECT_ICONS_AUTO_ID="subject_icon_auto_id";
 public static final String SUBJECT_ICON_PATH="subject_icon_path";


    /**
     * The value has no table-style prefix in its constant name and no keys follow it.
     */
    public static final String CLASS_SECTION_GROUP_DETAIL="ClassSectionGroupDetail";


    public static final String SUBJECT_ID="subject_id";


    /**
     * The TABLE_ constant for this group comes after its keys rather than before them.
     */
    public static final String ABOUT_TABLET_ABOUT_CTP="about_ctp";
    public static final String ABOUT_TABLET_ISSUE_DATE="issue_date";
    public static final String ABOUT_TABLET_APPLICATION_INFO="application_info";
    public static final String TABLE_ABOUT_TABLET="About_Tablet";


    public static final String TABLE_STUDENT_GROUP_SEARCH_DETAIL="Student_Group_Search_Details";

    /**
     * Holds one event per row with start and end times; "user_id" and "school_id" match the
     * class-attendance keys of the same names.
     */
    public static final String TABLE_EVENT_LOG = "event_log";
    public static final String LOG_AUTO_ID = "_id";
    public static final String LOG_USER_ID = "user_id";
    public static final String LOG_SCHOOL_ID = "school_id";
    public static final String LOG_EVENT_ID = "event_id";

    public static final String LOG_EVENT_NAME = "event_name";
    public static final String LOG_START_TIME = "start_time";

    public static final String LOG_END_TIME = "end_time";
    public static final String LOG_MODE="mode";


    /**
     * "id" is separate from STUDENT_NOTES_ID's "notes_id".
     */
    public static final String STUDENT_NOTES_AUTO_ID="id";


    public static final String TABLE_STUDENT_GROUP_DETAIL="Student_Group_Detail_History";


// Table for group Creation


    public static final String TABLE_GROUP_DETAIL="Table_Group_Detail";
    /**
     * Declared with the group-detail table name above; the group tables below it have no key
     * constants of their own.
     */
    public static final String GROUP_AUTO_ID="group_auto_id";


    public static final String TABLE_GROUP_HISTORY="Table_Group_History";


    /**
     * Removed entries are keyed by "item_id" and "item_type", so one table can list items of
     * different kinds.
     */
    public static final String TABLE_OFFLINE_DELETED_ITEMS="deleted_items";

    public static final String DELETED_ID = "item_id";
    public static final String DELETED_TYPE = "item_type";


    public static final String TABLE_GROUP_NON_MEMBER_DETAIL="Table_Group_Non_Member_Detail";


    public static final String TABLE_SELECTED_GROUP_DETAIL="Table_SELECTED_Group_Detail";


    public static final String TABLE_CREATE_GROUP="Table_Create_Group";


    public static final String TABLE_OFFLINE_NON_GROUP_MEMBER="Offline_Nongroup_Member";


    public static final String TABLE_GROUP_REMOVE_STUDENT="Table_Remove_Student";


    /**
     * "date_created" differs from STUDENT_NOTES_DATE_CREATED's "notes_date_created".
     */
    public static final String  DATE_CREATED= "date_created";


    // For Exam
    public static final String EXAMINATION_AUTO_ID="examination_auto_id";
    /**
     * The exam keys have no TABLE_ constant. "session_id" matches CLASS_ATTENDANCE_SESSION_ID, and
     * EXAMINATION_USER_ID holds "student_user_id", the same as SCHOOL_ALL_STUDENT_USER_ID.
     */
    public static final String EXAMINATION_CLASS_ID="class_id";
    public static final String EXAMINATION_SECTION_ID="section_id";
    public static final String EXAMINATION_SESION_ID="session_id";
    public static final String EXAMINATION_SUBJECT_ID="subject_id";
    public static final String EXAMINATION_USER_ID="student_user_id";


    /**
     * These table values are upper case; the two FTP detail tables for homework and notes share
     * the "ftp_id" key.
     */
    public static final String TABLE_FTP_BROKEN_DOWNLOADS="FTP_FILE_BROKEN_DOWNLOADS";

    public static final String TABLE_FTP_DAILY_DIARY="FTP_FILE_DETAIL_DAILY_DIARY";
    public static final String TABLE_FTP_HOMEWORK="FTP_FILE_DETAIL_HOMEWORK";
    public static final String TABLE_FTP_NOTES="FTP_FILE_DETAIL_NOTES";
    public static final String FTP_ID_NOTES="ftp_id";


    /**
     * Despite the name, the value is "student_id", not "student_user_id".
     */
    public static final String STUDENT_USER_ID="student_id";


    //*******************  Notes Sharing Keys
    public static final String ID_UNIQUE_HASH="id_unique_hash";
    /**
     * Three share-list table names; the NOTES_STUDENT_SHARE_LIST_ and NOTES_TEACHER_SHARE_LIST_
     * keys below are listed after them.
     */
    public static final String TABLE_NOTES_STUDENT_SHARE_LIST="student_share_list";
    public static final String TABLE_NOTES_STUDENT_SHARE_LIST_TEACHER="student_share_list_teacher";
    public static final String TABLE_NOTES_TEACHER_SHARE_LIST="teacher_share_list";


    /**
     * Student share-list rows hold a "student_check" key and the student's roll number and names,
     * with teacher names and id below.
     */
    public static final String NOTES_STUDENT_SHARE_LIST_AUTO_ID="auto_id";
    public static final String NOTES_STUDENT_SHARE_LIST_CHECK="student_check";
    public static final String NOTES_STUDENT_SHARE_LIST_STUDENT_ID="student_id";
    public static final String NOTES_STUDENT_SHARE_LIST_ROLL_NO="roll_no";
    public static final String NOTES_STUDENT_SHARE_LIST_STUDENT_FNAME="fname";
    public static final String NOTES_STUDENT_SHARE_LIST_STUDENT_LNAME="lname";
    public static final String NOTES_STUDENT_SHARE_LIST_TEACHER_FNAME="teacher_fname";
    public static final String NOTES_STUDENT_SHARE_LIST_TEACHER_LNAME="teacher_lname";
    public static final String NOTES_STUDENT_SHARE_LIST_TEACHER_ID="teacher_id";


    public static final String NOTES_STUDENT_SHARE_LIST_TEACHER_INITIAL_NAME="initial_name";


     /**
      * "student_sync" is distinct from the "notes_sync" of the notes groups.
      */
     public static final String NOTES_STUDENT_SHARE_LIST_SYNC="student_sync";


    /**
     * Each value here equals the matching student share-list key, for example both ROLL_NO
     * constants hold "roll_no".
     */
    public static final String NOTES_TEACHER_SHARE_LIST_AUTO_ID="auto_id";
    public static final String NOTES_TEACHER_SHARE_LIST_STUDENT_ID="student_id";
    public static final String NOTES_TEACHER_SHARE_LIST_ROLL_NO="roll_no";
    public static final String NOTES_TEACHER_SHARE_LIST_STUDENT_FNAME="fname";
    public static final String NOTES_TEACHER_SHARE_LIST_STUDENT_LNAME="lname";


    /**
     * Attendance keys in this block are capitalised, such as "Attendance_sync", and differ from
     * the lower-case class-attendance keys.
     */
    public static final String ATTENDANCE_MASTER_SECTION_ID="Master_Section_Id";
    public static final String ATTENDANCE_ATTENDENCE_STATUS ="Attendence_Status";
    public static final String ATTENDANCE_LOCK_STATUS = "Lock_Status";
    public static final String ATTENDANCE_JOINED_STATUS="Joined_Status";
    public static final String ATTENDANCE_BLACKOUT_STATUS="Blackout_Status";
    public static final String ATTENDANCE_MANUAL_CHANGE="Manual_Change";
    public static final String ATTENDANCE_CLASS_ATTENDANCE="Class_Attendance";
    public static final String ATTENDANCE_DATE="Attendance_date";
    public static final String ATTENDANCE_STUDENT_ID="Student_ID";
    public static final String ATTENDANCE_USER_ID="User_Id";
    public static final String ATTENDANCE_ROLL_NUMBER="Roll_Number";
    public static final String ATTENDANCE_F_Name="F_Name";
    public static final String ATTENDANCE_L_Name="L_Name";
    public static final String ATTENDANCE_MASTER_ID="Attendance_Master_Id";
    public static final String ATTENDANCE_SYNC="Attendance_sync";

    public static final String CGPA_ONE="cgpa_one";
    public static final String CGPA_TWO="cgpa_two";


    ////////////////////////////////////////////Homework
    public static final String TEACHER_HOMEWORK_ASSIGN_MASTER_ID="assign_master_id";
    /**
     * "_id", the same as AUTO_ID and STUDENT_HOMEWORK_AUTO_ID.
     */
    public static final String TEACHER_HOMEWORK_ID="_id";
    public static final String TEACHER_HOMEWORK_TEACHER_CONTENT="teacher_content";
    public static final String TEACHER_HOMEWORK_ATTACHMENT="attachment";
    /**
     * The homework record keeps three attachment keys: "attachment", "remark_attachment" and
     * "teacher_attachment".
     */
    public static final String TEACHER_HOMEWORK_REMARK_ATTACHMENT="remark_attachment";
    public static final String TEACHER_HOMEWORK_TEACHER_ATTACHMENT="teacher_attachment";
    public static final String TEACHER_HOMEWORK_TOTAL_MARK="total_marks";
    public static final String TEACHER_HOMEWORK_SERVER_SYNC="server_sync";


    //TEACHER_POLL

    public static final String TABLE_TEACHER_POLL_DATA = "table_teacher_poll_data";

    /**
     * Every teacher-poll key is prefixed "teacher_poll_", so none collide with the POLL_ keys
     * below.
     */
    public static final String TEACHER_POLL_AUTO_ID = "teacher_poll_auto_id";
    public static final String TEACHER_POLL_QUESTION = "teacher_poll_question";
    public static final String TEACHER_POLL_USER_ID = "teacher_poll_user_id";
    public static final String TEACHER_POLL_CLASS_ID = "teacher_poll_class_id";
    public static final String TEACHER_POLL_CLASS_NAME = "teacher_poll_class_name";
    public static final String TEACHER_POLL_SECTION_NAME = "teacher_poll_section_name";
    public static final String TEACHER_POLL_SECTION_ID = "teacher_poll_section_id";
    public static final String TEACHER_POLL_GROUP_NAME = "teacher_poll_group_name";
    public static final String TEACHER_POLL_GROUP_ID = "teacher_poll_group_id";
    public static final String TEACHER_POLL_ASSIGN_TO = "teacher_poll_assign_to";
    public static final String TEACHER_POLL_QUESTION_TYPE  = "teacher_poll_question_type";
    public static final String TEACHER_POLL_TARGET_DURATION  = "teacher_poll_target_duration";
    public static final String TEACHER_POLL_CORRECT_ANS  = "teacher_poll_correct_ans";
    public static final String TEACHER_POLL_POLL_NAME  = "teacher_poll_name";
    public static final String TEACHER_POLL_CREATED_DATE  = "teacher_poll_created_date";


    /**
     * "feed_back" and "feedback_marks" are distinct keys, along with "feedback_date".
     */
    public static final String STUDENT_ASSIGNMENT_FEEDBACK="feed_back";
    public static final String STUDENT_ASSIGNMENT_FEEDBACK_MARKS="feedback_marks";

    public static final String STUDENT_ASSIGNMENT_FEEDBACK_DATE="feedback_date";
    public static final String STUDENT_ASSIGNMENT_SUBMITTED_DATE="submitted_date";


//************************              POLL
public static final String POLL_AUTO_ID="auto_id";
    /**
     * The POLL_ group has no TABLE_ constant and mixes prefixed values such as "poll_title" with
     * shared ones like "class_id" and "subject_id".
     */
    public static final String POLL_ID="poll_id";
    public static final String POLL_TITLE="poll_title";
    public static final String POLL_QUESTION="poll_question";
    public static final String POLL_STUDENT_ID="student_id";
    public static final String POLL_TEACHER_ID="teacher_id";
    public static final String POLL_CLASS_ID="class_id";
    public static final String POLL_CLASS_NAME="poll_class_name";
    public static final String POLL_SECTION_NAME="poll_section_name";
    public static final String POLL_SECTION_ID="section_id";
    public static final String POLL_SUBJECT_NAME="poll_subject_name";
    public static final String POLL_SUBJECT_ID="subject_id";
    public static final String POLL_POSTED_TO="poll_posted_to";
    public static final String POLL_POSTED_TO_IDS = "posted_to_ids";
    public static final String POLL_DURATION="poll_duration";
    public static final String POLL_TYPE="poll_type";
    public static final String POLL_SHARED="poll_shared";
    public static final String POLL_STATUS="poll_status";
    /**
     * Answers use four fixed slots, each with a matching count key, so a poll holds at most four
     * answers unless new keys are added.
     */
    public static final String POLL_ANSWER_1="poll_answer_1";
    public static final String POLL_ANSWER_2="poll_answer_2";
    public static final String POLL_ANSWER_3="poll_answer_3";
    public static final String POLL_ANSWER_4="poll_answer_4";
    public static final String POLL_ANSWER_1_COUNT="poll_answer_1_count";
    public static final String POLL_ANSWER_2_COUNT="poll_answer_2_count";
    public static final String POLL_ANSWER_3_COUNT="poll_answer_3_count";
    public static final String POLL_ANSWER_4_COUNT="poll_answer_4_count";
    /**
     * "num_answers" can be read alongside the four answer slots above to tell how many of them
     * hold values.
     */
    public static final String NUM_ANSWERS="num_answers";
    public static final String CORRECT_ANSWER="correct_answer";
    public static final String POLL_SHARED_DATE="shared_date";
    public static final String POLL_SHARED_BY="poll_shared_by";
    public static final String POLL_SHARED_WITH="poll_shared_with";
    public static final String POLL_RUN_STATUS="poll_run_status";
    /**
     * The totals use a "posted_total_" prefix, unlike the "poll_" prefix of the keys above.
     */
    public static final String POLL_TOTAL_ABSENT="posted_total_absent";
    public static final String POLL_TOTAL_PRESENT="posted_total_present";
    public static final String POLL_TOTAL_PARTICIPENT="posted_total_participants";
    public static final String POLL_SHARED_STATUS="poll_shared_status";


public static final String TABLET_POLL_ID="tablet_poll_id";
/**
 * "server_sync" again, matching TNC_SERVER_SYNC and the others.
 */
public static final String POLL_SERVER_SYNC="server_sync";


    /**
     * "group_name" equals TEACHER_HOME_WORK_GROUP_NAME and TEACHER_HOMEWORK_DETAIL_GROUP_NAME.
     */
    public static final String STUDENT_HOMEWORK_GROUP_NAME="group_name";


    /**
     * "shared_type" matches the notes constants of the same value.
     */
    public static final String POLL_SHARED_TYPE = "shared_type";


    /**
     * Not final, so any class can reassign it, and because it is not a constant Java does not copy
     * its value into other classes; readers see its value at the time of the read. The value ends
     * with a slash, so a file name can be appended directly.
     */
    public static String APP_PRIVATE_DIRECTORY = "/storage/emulated/0/Android/data/com.extramarks.solitaire/files/database/";

    //*******************************************HomeWork Remar and Teacher Review**********************************************************//
    public static final String TABLE_TECHER_HOMEWORK_REMARK = "teacher_homework_remark_details";


}
