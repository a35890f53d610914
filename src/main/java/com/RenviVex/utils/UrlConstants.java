package com.RenviVex.utils;

import android.os.Environment;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The parent side's (and some teacher screens') requests to the school server. Every method takes
 * the full URL the caller built, sends the request on the calling (background) thread and returns
 * the server's answer parsed as a JSONObject. When the server can't be reached, answers with no
 * body or with something that isn't a JSON object, the method returns null; callers check for
 * null (or catch the exception their use of it raises).
 *
 * Server setting: the callers name fixed school-server URLs (several different hosts). Every
 * request here goes through {@link #serverUrl(String)}: when the Java system property
 * {@code school.server} is set (e.g. "http://127.0.0.1:8085/"), the URL's scheme://host[:port]/
 * is replaced with it and its path and query are kept; unset, the given URL is used as it is.
 *
 * Bodies: the erpapi requests post form fields (application/x-www-form-urlencoded), the requests
 * that carry files post multipart/form-data, and the teacher side's token requests post a JSON
 * object. The field names follow the order of the callers' data arrays, as given at each method.
 */
public class UrlConstants {

    private static final String TAG = "UrlConstants";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /** Local folder (ending in "/") where downloaded mail and notice attachments are stored. */
    public static final String UNIVERSALDOWNLOAD_DIRECTORY = downloadDirectory();

    private static String downloadDirectory() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "SchoolErp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * The one server setting: with the system property "school.server" set, the fixed URL's
     * scheme://host[:port]/ is replaced with that value and the path and query stay; without it
     * (the default) the fixed URL is returned unchanged.
     */
    public static String serverUrl(String fixedUrl) {
        String server = System.getProperty("school.server");
        if (fixedUrl == null || server == null || server.trim().length() == 0) {
            return fixedUrl;
        }
        int scheme = fixedUrl.indexOf("://");
        if (scheme < 0) {
            return fixedUrl;
        }
        int end = fixedUrl.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int at = fixedUrl.indexOf(c, scheme + 3);
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        String rest = fixedUrl.substring(end);
        if (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        server = server.trim();
        return (server.endsWith("/") ? server : server + "/") + rest;
    }

    /** GET of a web_services.php / erpapi URL whose parameters are all in the query. */
    public JSONObject getJSONFromUrl(String url) {
        return request(url, "GET", null, null);
    }

    /** getallhomework: student_id, school_id, from_date, to_date, session_id, subject_id, class_id, section_id, teacher_id. */
    public JSONObject postHomework_data(String url, String[] data) {
        return postForm(url, new String[]{"student_id", "school_id", "from_date", "to_date", "session_id",
                "subject_id", "class_id", "section_id", "teacher_id"}, data);
    }

    /**
     * communication list / sendinfo search: user_id, communication_type, user_type, from_date,
     * to_date; the chosen recipients go as recipient_type and recipient_id, comma-separated.
     */
    public JSONObject postCommunicationSearch_data(String url, String[] data, ArrayList<String> recipientTypes,
                                                   ArrayList<String> recipientIds) {
        return postCommunication(url, data, recipientTypes, recipientIds);
    }

    /** communication list without dates: user_id, communication_type, user_type, recipient_type, recipient_id. */
    public JSONObject postCommunicationCommunication_data(String url, String[] data, ArrayList<String> recipientTypes,
                                                          ArrayList<String> recipientIds) {
        return postCommunication(url, data, recipientTypes, recipientIds);
    }

    /** sendinfo: user_id, communication_type, user_type. */
    public JSONObject postSendInfo_data(String url, String[] data) {
        return postForm(url, new String[]{"user_id", "communication_type", "user_type"}, data);
    }

    /** studentleaveupdate: student_id, leave_id, from_date, to_date, session_id, reason, reason_detail. */
    public JSONObject postLeaveUpdate(String url, String[] data) {
        return postForm(url, new String[]{"student_id", "leave_id", "from_date", "to_date", "session_id",
                "reason", "reason_detail"}, data);
    }

    /** studentleavedetail: student_id, student_user_id, from_date, to_date, session_id, reason, school_id. */
    public JSONObject postLeaveDetails(String url, String[] data) {
        return postForm(url, new String[]{"student_id", "student_user_id", "from_date", "to_date", "session_id",
                "reason", "school_id"}, data);
    }

    /** studentleaveapply: student_id, student_user_id, from_date, to_date, session_id, reason, reason_detail, school_id, user_id. */
    public JSONObject postLeaveApply(String url, String[] data) {
        return postForm(url, new String[]{"student_id", "student_user_id", "from_date", "to_date", "session_id",
                "reason", "reason_detail", "school_id", "user_id"}, data);
    }

    /** listleave (leaves of a class teacher's students): session_id, teacher_user_id. */
    public JSONObject postLeaveteacherDetails(String url, String[] data) {
        return postForm(url, new String[]{"session_id", "teacher_user_id"}, data);
    }

    /** userdevicetoken: user_id, device_token, device_type. */
    public JSONObject startNotificationService(String url, String[] fields) {
        return postForm(url, new String[]{"user_id", "device_token", "device_type"}, fields);
    }

    /**
     * composemessage, files as "attachments[]": to_id, subject, message, from_id, to_type, is_draft,
     * school_id, compose_type, parent_message_id, forward_attachments.
     */
    public JSONObject postReplyJSONWithImages(String url, ArrayList<String> files, String[] data) {
        return postMultipart(url, new String[]{"to_id", "subject", "message", "from_id", "to_type", "is_draft",
                "school_id", "compose_type", "parent_message_id", "forward_attachments"}, data, "attachments[]", files);
    }

    /** studentsubmit, files as "attachments[]": homework_id, school_id, session_id, student_id, student_user_id, message. */
    public JSONObject postHomeworkReply(String url, ArrayList<String> files, String[] data) {
        return postMultipart(url, new String[]{"homework_id", "school_id", "session_id", "student_id",
                "student_user_id", "message"}, data, "attachments[]", files);
    }

    /** uploadimage, the picture as "image": parent_id, user_type. */
    public JSONObject postParentProfileImages(String url, ArrayList<String> files, String[] data) {
        return postMultipart(url, new String[]{"parent_id", "user_type"}, data, "image", files);
    }

    /**
     * Teacher's create-homework, files as "attachments[]": teacher_id, session_id, class_id,
     * section_id, subject_id, title, content, target_date, school_id, section_ids, group_ids,
     * assign_to, access_token, type, homework_assignment_id.
     */
    public JSONObject postReplyJSONWithTeacherImages(String url, ArrayList<String> files, String[] data) {
        return postMultipart(url, new String[]{"teacher_id", "session_id", "class_id", "section_id", "subject_id",
                "title", "content", "target_date", "school_id", "section_ids", "group_ids", "assign_to",
                "access_token", "type", "homework_assignment_id"}, data, "attachments[]", files);
    }

    /** oauthclients/login (JSON body): email, password. The answer holds response.token. */
    public JSONObject postGetToken(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"email", "password"}, data);
    }

    /** staff/myattendance for one month (JSON body): user_id, school_id, date (yyyy-MM-01 or ""), access_token. */
    public JSONObject postTeacherMyAttendanceAllData(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"user_id", "school_id", "date", "access_token"}, data);
    }

    /** staff/myattendance (JSON body): month, year, user_id. */
    public JSONObject postTeacherMyAttendance(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"month", "year", "user_id"}, data);
    }

    /** leave_applies/userleaves (JSON body): user_id, access_token. */
    public JSONObject postStaffLeaveDetails(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"user_id", "access_token"}, data);
    }

    /** leave_details/userbalanceleaves (JSON body): user_id, access_token. */
    public JSONObject postBalancedLeaveDetails(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"user_id", "access_token"}, data);
    }

    /**
     * Teacher's leave application (JSON body): user_id, leave_id, from_date, to_date, applied_date,
     * from_half_day, to_half_day, reason, access_token.
     */
    public JSONObject postTeacherLeaveApply(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"user_id", "leave_id", "from_date", "to_date", "applied_date",
                "from_half_day", "to_half_day", "reason", "access_token"}, data);
    }

    /** leave_applies/cancelleave (JSON body): leave_id, access_token. */
    public JSONObject postTeacherDeleteLeave(String url, String[] data) throws JSONException {
        return postJson(url, new String[]{"leave_id", "access_token"}, data);
    }

    /** The communication fields that data holds (three, or five with the dates), then the recipients. */
    private JSONObject postCommunication(String url, String[] data, ArrayList<String> types, ArrayList<String> ids) {
        String[] names = {"user_id", "communication_type", "user_type", "from_date", "to_date"};
        int fields = data.length > 3 ? 5 : 3;
        String[] keys = new String[fields + 2];
        String[] values = new String[fields + 2];
        for (int i = 0; i < fields; i++) {
            keys[i] = names[i];
            values[i] = value(data, i);
        }
        keys[fields] = "recipient_type";
        values[fields] = join(types);
        keys[fields + 1] = "recipient_id";
        values[fields + 1] = join(ids);
        return postForm(url, keys, values);
    }

    private static String join(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(s == null ? "" : s.trim());
            }
        }
        return sb.toString();
    }

    private static String value(String[] data, int i) {
        return data != null && i < data.length && data[i] != null ? data[i] : "";
    }

    private JSONObject postForm(String url, String[] keys, String[] data) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(value(data, i), "UTF-8"));
            }
            return request(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8",
                    body.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encoding", e);
            return null;
        }
    }

    private JSONObject postJson(String url, String[] keys, String[] data) throws JSONException {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keys.length; i++) {
            body.put(keys[i], value(data, i));
        }
        try {
            return request(url, "POST", "application/json; charset=UTF-8", body.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encoding", e);
            return null;
        }
    }

    /** Form fields and files in one multipart/form-data body; paths that aren't readable files are left out. */
    private JSONObject postMultipart(String url, String[] keys, String[] data, String fileField, ArrayList<String> files) {
        String boundary = "----SchoolErp" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < keys.length; i++) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + keys[i]
                        + "\"\r\n\r\n" + value(data, i) + "\r\n").getBytes("UTF-8"));
            }
            if (files != null) {
                for (String path : files) {
                    File file = path == null ? null : new File(path);
                    if (file == null || !file.isFile()) {
                        Log.e(TAG, "attachment not found: " + path);
                        continue;
                    }
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                            + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, body);
                    } finally {
                        in.close();
                    }
                    body.write("\r\n".getBytes("UTF-8"));
                }
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            return request(url, "POST", "multipart/form-data; boundary=" + boundary, body.toByteArray());
        } catch (IOException e) {
            Log.e(TAG, "attachment read failed", e);
            return null;
        }
    }

    /** Sends one request to serverUrl(url) and parses the answer; null on any failure. */
    private JSONObject request(String url, String method, String contentType, byte[] body) {
        HttpURLConnection connection = null;
        try {
            String target = serverUrl(url).trim().replace(" ", "%20");
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                Log.e(TAG, "HTTP " + status + " with no body from " + target);
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try {
                copy(in, answer);
            } finally {
                in.close();
            }
            String json = answer.toString("UTF-8").trim();
            if (status >= 400) {
                Log.e(TAG, "HTTP " + status + " from " + target);
            }
            return new JSONObject(json);
        } catch (IOException e) {
            Log.e(TAG, "request failed: " + e);
            return null;
        } catch (JSONException e) {
            Log.e(TAG, "answer is not a JSON object: " + e.getMessage());
            return null;
        } catch (RuntimeException e) {
            Log.e(TAG, "bad request URL: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
