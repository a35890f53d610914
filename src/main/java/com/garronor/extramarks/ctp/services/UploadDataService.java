package com.garronor.extramarks.ctp.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.FTP4JFTPUploadingUtils;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The upload of what the app keeps on the device until the server has it. Each intent names one
 * task ("type"), the user type ("user") and, for a deletion, the server id ("id"):
 * <ul>
 * <li>1 homework, 2 notes, 7 diary messages and activities, 10 polls, 13 groups: every local row
 * still marked unsynced ('0') is posted as JSON; the server's id goes back into the row, which is
 * then marked synced ('1');</li>
 * <li>3, 4, 8: the attachments of homework, notes and diary that could not be sent by FTP
 * (FileUtil.insertFTPEntryForLaterTransfer) are uploaded and struck off;</li>
 * <li>11: downloads that broke off start again;</li>
 * <li>12: a password changed while offline is sent;</li>
 * <li>16 homework, 17 diary, 18 notes, 20 poll, 22 group: the item with the given id is deleted on
 * the server; a deletion that fails (or was kept for later) waits in the deleted_items table.</li>
 * </ul>
 * Nothing is sent while the app is offline: the network's return starts every task again
 * (NetworkReceiver).
 */
public abstract class UploadDataService extends IntentService {

    /** The task of each document type (FileUtil.startbackgroundService after its files are up). */
    public static final Map<String, Integer> MESSAGE_TYPES = new HashMap<String, Integer>();

    static {
        MESSAGE_TYPES.put(AppConstant.FILE_TYPE.Homework.toString(), 1);
        MESSAGE_TYPES.put(AppConstant.FILE_TYPE.Notes.toString(), 2);
        MESSAGE_TYPES.put(AppConstant.FILE_TYPE.SchoolDiary.toString(), 7);
        MESSAGE_TYPES.put(AppConstant.FILE_TYPE.POLL.toString(), 10);
        MESSAGE_TYPES.put(AppConstant.FILE_TYPE.GROUP.toString(), 13);
        MESSAGE_TYPES.put(AppConstant.FILE_TYPE.ACTIVITY.toString(), 7);
    }

    private static final String TAG = "UploadDataService";

    public UploadDataService(String name) {
        super(name);
    }

    /** Runs the intent's task on the service's worker thread. */
    protected void HandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("type", 0);
        String user = intent.getStringExtra("user");
        if (user == null || user.length() == 0) {
            user = AppConstant.USER_TYPE;
        }
        String id = intent.getStringExtra("id");
        if (!AppConstant.IS_ONLINE) {
            if (id != null && id.trim().length() > 0 && deletedItemType(type) != null) {
                DBhelper.getInstance().insert_Into_deleted_items_Table(id.trim(), deletedItemType(type));
            }
            Log.d(TAG, "offline: task " + type + " waits for the network");
            return;
        }
        try {
            switch (type) {
                case 1:
                    if ("Student".equalsIgnoreCase(user)) {
                        uploadRows("Student_Homework", "sync", "_id", null, "studenthomework");
                    } else {
                        uploadRows("Teacher_Home_Work", "server_sync", "_id", "master_ID", "homework");
                    }
                    break;
                case 2:
                    // each note first gets its tablet id, by which the notes list's answer replaces the local copy
                    DBhelper.getInstance().readTeacherNotesdataForOffLine();
                    uploadRows("Teacher_Notes", "notes_sync", "id", "notes_id", "notes");
                    break;
                case 7:
                    uploadRows("Daily_Diary", "sync_server", "_id", "daily_diary_id", "diary");
                    break;
                case 10:
                    uploadRows("table_teacher_poll_data", "server_sync", "auto_id", "poll_id", "poll");
                    break;
                case 13:
                    uploadRows("Table_Group_Detail", "server_sync", "group_auto_id", "group_id", "group");
                    break;
                case 3:
                    uploadWaitingFiles("FTP_FILE_DETAIL_HOMEWORK", "homewrok_attachment",
                            JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY, AppConstant.FILE_TYPE.Homework);
                    break;
                case 4:
                    uploadWaitingFiles("FTP_FILE_DETAIL_NOTES", "notes_attachment",
                            JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES, AppConstant.FILE_TYPE.Notes);
                    break;
                case 8:
                    uploadWaitingFiles("FTP_FILE_DETAIL_DAILY_DIARY", "daily_diary_attachment",
                            JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY, AppConstant.FILE_TYPE.SchoolDiary);
                    break;
                case 11:
                    FileUtil.restartFtpBrokenFileDownloads(DBhelper.getInstance(), this);
                    break;
                case 12:
                    sendChangedPassword();
                    break;
                default:
                    if (deletedItemType(type) != null) {
                        deleteOnServer(deletedItemType(type), id);
                    } else {
                        Log.d(TAG, "no upload for task " + type);
                    }
            }
        } catch (Exception e) {
            Log.e(TAG, "task " + type + ": " + e);
        }
    }

    /** The item type of a deletion task (as the deleted_items table and the server name it), else null. */
    private static String deletedItemType(int type) {
        switch (type) {
            case 16:
                return "homework";
            case 17:
                return "diary";
            case 18:
                return "notes";
            case 20:
                return "poll";
            case 22:
                return "group";
            default:
                return null;
        }
    }

    /**
     * Posts every row of the table whose sync column is '0' to sync/&lt;kind&gt;, as one JSON
     * object of its columns plus the user. A row the server took gets the server's id (when the
     * table keeps one) and sync '1'.
     */
    private void uploadRows(String table, String syncColumn, String keyColumn, String serverIdColumn, String kind)
            throws Exception {
        DBhelper helper = DBhelper.getInstance();
        ArrayList<JSONObject> rows = new ArrayList<JSONObject>();
        Cursor cursor = helper.getWritableDatabase().query(table, null, syncColumn + "=?", new String[]{"0"},
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        for (JSONObject row : rows) {
            addUser(row);
            JSONObject answer = post("sync/" + kind, row);
            if (answer == null || !"1".equals(answer.optString("status"))) {
                Log.d(TAG, kind + " row " + row.optString(keyColumn) + " not taken: " + answer);
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(syncColumn, "1");
            if (serverIdColumn != null && answer.optString("id").length() > 0) {
                values.put(serverIdColumn, answer.optString("id"));
            }
            helper.getWritableDatabase().update(table, values, keyColumn + "=?",
                    new String[]{row.optString(keyColumn)});
        }
    }

    /** Uploads the attachments still listed in the FTP table; each one sent is struck off. */
    private void uploadWaitingFiles(String table, String column, String directory, AppConstant.FILE_TYPE docType) {
        DBhelper helper = DBhelper.getInstance();
        ArrayList<String> files = helper.read_FTP_File(table, column);
        if (files.isEmpty()) {
            return;
        }
        new SharedPrefUtil(this).insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF,
                AppConstant.FILE_TYPE_NAME, docType.toString());
        FTP4JFTPUploadingUtils ftp = new FTP4JFTPUploadingUtils(this, docType.toString());
        try {
            for (String name : files) {
                if (name != null && ftp.uploadClass(directory + name, "BGService")) {
                    helper.delete_File(table, column, name);
                }
            }
        } finally {
            if (ftp.isConnectedOrNot()) {
                ftp.disposeFTPClient();
            }
        }
    }

    /** Sends the password change kept while offline (ChangePassword); forgets it once answered. */
    private void sendChangedPassword() throws Exception {
        SharedPreferences pref = getSharedPreferences(AppConstant.USER_DETAILS, Context.MODE_PRIVATE);
        if (!pref.getBoolean(AppConstant.IS_PASSWORD_CHANGE, false)) {
            return;
        }
        String answer = new HttpConnector(JsonConstants.SERVER_URL, this).postData(
                new JSONObject(pref.getString("Query", "{}")),
                JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.CHANGE_PASSWORD);
        if (answer == null) {
            return;
        }
        JSONObject status = new JSONObject(answer).optJSONObject("response_status");
        Log.d(TAG, "password change: " + status);
        pref.edit().putBoolean(AppConstant.IS_PASSWORD_CHANGE, false).remove("Query").commit();
    }

    /**
     * Deletes the item with this server id on the server, then those of its type that wait in
     * deleted_items. Whatever the server doesn't take waits there for the next time.
     */
    private void deleteOnServer(String itemType, String id) throws Exception {
        DBhelper helper = DBhelper.getInstance();
        ArrayList<String> ids = new ArrayList<String>();
        if (id != null && id.trim().length() > 0) {
            ids.add(id.trim());
        }
        Cursor cursor = helper.getWritableDatabase().query("deleted_items", new String[]{"item_id"},
                "item_type=?", new String[]{itemType}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (!ids.contains(cursor.getString(0))) {
                    ids.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        for (String itemId : ids) {
            JSONObject request = new JSONObject().put("type", itemType).put("id", itemId);
            addUser(request);
            JSONObject answer = post("sync/delete", request);
            boolean taken = answer != null && "1".equals(answer.optString("status"));
            helper.getWritableDatabase().delete("deleted_items", "item_type=? AND item_id=?",
                    new String[]{itemType, itemId});
            if (!taken) {
                helper.insert_Into_deleted_items_Table(itemId, itemType);
            }
        }
    }

    /** Adds who sends: the user type, school and the teacher's or student's id. */
    private void addUser(JSONObject object) throws Exception {
        SharedPrefUtil pref = new SharedPrefUtil(this);
        String userType = pref.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.User_Type);
        object.put("user_type", userType);
        object.put("user_id", pref.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID));
        object.put("school_id", AppConstant.SCHOOL_IDD);
        if ("Student".equalsIgnoreCase(userType)) {
            object.put("student_id", pref.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO", "Student_id"));
        } else if (!object.has("teacher_id") || object.optString("teacher_id").length() == 0) {
            object.put("teacher_id", DBhelper.getInstance().readTeacherId());
        }
    }

    /** POSTs the object to the endpoint; the answer as JSON, or null. */
    private JSONObject post(String endpoint, JSONObject object) {
        String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + endpoint + "?access_token="
                + new SharedPrefUtil(this).fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token");
        String answer = new HttpConnector(url, this).postData(object, url);
        try {
            return answer == null || answer.trim().length() == 0 ? null : new JSONObject(answer);
        } catch (Exception e) {
            Log.e(TAG, endpoint + ": " + e);
            return null;
        }
    }
}
