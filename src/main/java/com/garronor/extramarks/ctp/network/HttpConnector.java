package com.garronor.extramarks.ctp.network;

import android.content.Context;
import android.util.Log;

import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The teacher side's requests to the school server. Each call runs on the calling (background)
 * thread and returns the server's answer as text, which callers parse as JSON (or XML); when the
 * server can't be reached or sends no body, it returns null.
 *
 * A URL that starts with JsonConstants.SERVER_URL goes to the server the IPAddress screen set; any
 * other (the fixed ERP URLs) goes through UrlConstants.serverUrl, the parent side's server setting.
 */
public class HttpConnector {

    private static final String TAG = "HttpConnector";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final String url;
    private final Context context;

    public HttpConnector(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    /** GET of the URL given to the constructor (its parameters in the query). */
    public String fetchData() {
        return send("GET", url, null);
    }

    /** POST of the object as a JSON body to the given URL. */
    public String postData(JSONObject object, String url) {
        return send("POST", url, object == null ? "{}" : object.toString());
    }

    /**
     * Asks the server for a new access token for the signed-in user (the user name and password
     * stored at sign-in) and stores it where every request reads it from
     * (shared_pre_auth/auth_access_token). Returns the token, or null when none was given.
     */
    public String getAccessToken() {
        try {
            android.content.SharedPreferences user = context.getSharedPreferences(AppConstant.USER_DETAILS,
                    Context.MODE_PRIVATE);
            JSONObject object = new JSONObject();
            object.put("email", user.getString(AppConstant.USER_NAME, ""));
            object.put("password", user.getString(AppConstant.PASSWORD, ""));
            String answer = postData(object, JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH
                    + JsonConstants.URL_ACCESS_TOKEN);
            if (answer == null) {
                return null;
            }
            JSONObject response = new JSONObject(answer).optJSONObject("response");
            String token = response == null ? "" : response.optString("token");
            if (token.length() == 0) {
                return null;
            }
            context.getSharedPreferences("shared_pre_auth", Context.MODE_PRIVATE).edit()
                    .putString("auth_access_token", token).commit();
            return token;
        } catch (Exception e) {
            Log.e(TAG, "access token: " + e);
            return null;
        }
    }

    private static String target(String url) {
        String server = JsonConstants.SERVER_URL;
        if (server != null && server.length() > 0 && url.startsWith(server)) {
            return url;
        }
        return UrlConstants.serverUrl(url);
    }

    private static String send(String method, String url, String body) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            String address = target(url.trim()).replace(" ", "%20");
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                Log.e(TAG, "HTTP " + status + " with no body from " + address);
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            if (status >= 400) {
                Log.e(TAG, "HTTP " + status + " from " + address);
            }
            return answer.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, method + " " + url + " failed: " + e);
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
}
