/*
 * Gathers the app's HTTP calls to its server, each a standalone method that returns the reply as a
 * String or a fallback value. createSoapEnvelop builds a SOAP envelope around caller-supplied
 * parameters. getLoginDetail posts a prepared body to one of three endpoints built from
 * JsonConstants, and soap_Response turns such a reply into the handler's JSON form via SAX. The
 * remaining methods post form fields, post a raw string, or send GET requests. getLoginDetail and
 * makeHTTPGetRequest ask HttpConnector for a new access token when the reply contains a marker
 * string.
 */
package com.garronor.extramarks.ctp.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.parser.LoginParserHandler;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MakeHTTPConnection {

    Context context;
    SharedPrefUtil prefUtil;

    public MakeHTTPConnection(Context contxt) {
        context = contxt;
        prefUtil = new SharedPrefUtil(context);
    }

    /**
     * Wraps params, inserted verbatim, inside <soap:method_Name><arrInput> in a SOAP 1.1 envelope,
     * so params must already be well-formed, escaped XML. The soap namespace comes from the
     * configured base: for a base of X/ctp/public/api/ the replace leaves X and the namespace is
     * X/public/soap. A base without /ctp/public leaves tempSoapPath empty, giving just
     * /public/soap.
     */
    public StringBuffer createSoapEnvelop(String method_Name, String params) {
        String tempSoapPath = "";
        if ((JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH).contains("/ctp/public")) {
            tempSoapPath = (JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH).replace("/ctp/public/api/","");
        }

        StringBuffer conn_Str = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soap=\"" + tempSoapPath + "/public/soap\">");
        conn_Str.append("<soapenv:Header/>");
        conn_Str.append("<soapenv:Body>");
        conn_Str.append("<soap:" + method_Name + " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
        conn_Str.append("<arrInput xsi:type=\"xsd:anyType\">");
        conn_Str.append(params);
        conn_Str.append("</arrInput>");
        conn_Str.append("</soap:" + method_Name + ">");
        conn_Str.append("</soapenv:Body>");
        conn_Str.append("</soapenv:Envelope>");
        return conn_Str;
    }

    public String getLoginDetail(StringBuffer sb, String url_for) {
        String xml = null;
        try {
            // Both the connect and the read timeout are 100000 ms, so either one may block the
            // calling thread for up to 100 seconds.
            int timeoutConnection = 100000;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 100000;
            HttpConnectionParams.setSoTimeout(httpParameters,
                    timeoutSocket);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            String url;
            // Picks the endpoint by a case-insensitive match on "change_pasword" or "profile". Any
            // other value, such as "login", selects the login URL and also stores it in the shared
            // AppConstant.URL_ERP_LOGIN. A null url_for throws here, and the outer catch returns
            // null.
            if (url_for.equalsIgnoreCase("change_pasword")) {
                url = JsonConstants.SERVER_URL+JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.CHANGE_PASSWORD;
            } else if (url_for.equalsIgnoreCase("profile")) {
                url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH+JsonConstants.GET_USER_PROFILE;
            } else {
                AppConstant.URL_ERP_LOGIN = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.URL_LOGIN;
                System.out.println("Login ERP is:::::" + JsonConstants.URL_LOGIN);
                url = AppConstant.URL_ERP_LOGIN;
            }

            System.out.println("url is====" + url);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/json");
            try {
                StringEntity se = new StringEntity(sb.toString(), "UTF-8");
                httpPost.setEntity(se);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
            try {
                HttpResponse res = httpClient.execute(httpPost);
                // Only a 200 returns the body; any other status returns its reason phrase, so a
                // non-null result does not mean success. Transport failures return null.
                if (res.getStatusLine().getStatusCode() == 200) {
                    xml = EntityUtils.toString(res.getEntity());
                    // On an "Invalid Token" reply a new token is requested, but this request is
                    // not retried and the same body is still returned. The caller must call again
                    // to use the new token.
                    if (xml.contains("Invalid Token")) {
                        HttpConnector connector = new HttpConnector("", AppController.mInstance);
                        connector.getAccessToken();
                    }
                } else {
                    xml = res.getStatusLine().getReasonPhrase();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                xml = null;
            } catch (IOException e) {
                e.printStackTrace();
                xml = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            xml = null;
        }
        return xml;
    }

    /**
     * Returns null for a null response without parsing. Otherwise the reply is SAX-parsed into a
     * LoginParserHandler, and its get_Respone_In_Jason result is returned.
     */
    public String soap_Response(String response) {
        String s = null;
        if (response != null) {


            LoginParserHandler handler = new LoginParserHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser sp;
            try {
                sp = factory.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // do not resolve external entities from the server response
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                xr.setContentHandler(handler);
                xr.parse(new InputSource(new ByteArrayInputStream(response.getBytes("utf-8"))));
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is written to the log file with the current device time. The
                // handler's result is still read below, so it reflects whatever was parsed before
                // the error.
                LogFileWriter logWriter = LogFileWriter.getInstance();
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "     data of teacher settings===>", "Account settings ...........*******" + e.getMessage(), "user profile exception");

            }

            s = handler.get_Respone_In_Jason();
        }
        return s;
    }

    /**
     * Sends each key[i] with value[i] as a form-encoded POST field, in array order. Arrays of
     * different length skip the request and return null, as does any encoding or transport
     * failure. The body is returned for any status code, since none is checked.
     */
    public String makeHttpPostRequest(String url, String[] key, String[] value) {
        String response = null;
        if (key.length == value.length) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            Log.d("HTT_PARAMS_URL", url);
            try {
                // 2 is only the initial capacity; the list grows to hold every pair.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                for (int i = 0; i < key.length; i++) {

                    nameValuePairs.add(new BasicNameValuePair(key[i], value[i]));
                    // Every parameter name and value is written to the debug log.
                    Log.d("HTT_PARAMS", key[i] + "==" + value[i]);
                }
                System.out.println("Name value pair is:" + nameValuePairs.toString());
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
                HttpResponse httpResponse = httpClient.execute(httpPost);
                response = EntityUtils.toString(httpResponse.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        return response;
    }

    /**
     * Posts jsonObject as the raw UTF-8 request body, with no Content-Type set, and returns the
     * reply text. Any failure returns an empty string rather than null.
     */
    public String sendStringOnServer(String url_string, String jsonObject) {
        String message = "";
        try {
            System.out.println("url_string=====" + url_string);
            System.out.println("request======" + jsonObject);
            URL url = new URL(url_string);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            BufferedWriter output = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

            // The "" + concatenation sends the text null when jsonObject is null.
            output.write("" + jsonObject);
            output.flush();
            // The writer is closed before the response code is read; getResponseCode then waits
            // for the reply.
            output.close();

            Log.v("HTTPSENDER", "WORKED");
            Log.v("HTTPSENDER", conn.getResponseCode() + "");

            // HttpURLConnection throws from getInputStream for status 400 and above. Such replies
            // end in the outer catch and yield an empty string, not the error body.
            InputStream is = conn.getInputStream();
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader br;

                if (200 <= conn.getResponseCode() && conn.getResponseCode() <= 299) {
                    br = new BufferedReader(new InputStreamReader(is));
                } else {
                    br = new BufferedReader(new InputStreamReader(is));
                }
                while ((line = br.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line reply ok comes back as ok
                    // followed by a newline.
                    sb.append(line + "\n");

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The stream is closed even if reading fails part way, and the lines read so
                    // far are still returned.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.v("Message", sb.toString() + "");
            message = "" + sb.toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Sends a GET with no timeouts set and returns the body for any status, or null on failure.
     */
    public String makeHTTPGetRequest(String url) {

        String response = null;
        try {
            System.out.println("url===================" + url);
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams();
            // A fixed URL (not on the IPAddress screen's server) goes through the server setting.
            HttpGet httpGet = new HttpGet(JsonConstants.SERVER_URL.length() > 0 && url.startsWith(JsonConstants.SERVER_URL)
                    ? url : UrlConstants.serverUrl(url));
            // When SERVER_URL is empty the length check fails, so every url goes through
            // UrlConstants.serverUrl. Otherwise only urls that do not start with it are rewritten.
            HttpResponse httpResponse = httpClient.execute(httpGet);
            response = EntityUtils.toString(httpResponse.getEntity());
            // Any body containing the text error anywhere triggers a token refresh through
            // HttpConnector. The body is still returned unchanged and the request is not repeated.
            if (response.contains("error")) {
                HttpConnector connector = new HttpConnector("", AppController.mInstance);
                connector.getAccessToken();
            }

        } catch (ClientProtocolException e) {
            // The toast is posted with runOnUiThread, since the request may be running off the UI
            // thread. It is skipped when no dashboard activity is current.
            if (MainDashBord.currentActivity != null) {

                MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("ShowToast")
                    public void run() {
                        MDToast.makeText(MainDashBord.currentActivity, "We are getting the Network Error", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                    }
                });
                // Only this exception type marks the app offline in AppConstant.IS_ONLINE, and
                // only when an activity is current. IOException and other failures show the same
                // toast but leave the flag unchanged.
                AppConstant.IS_ONLINE = false;
            }

            e.printStackTrace();
            Log.d("ClientProtocolException", "" + e.getMessage());
        } catch (IOException e) {
            if (MainDashBord.currentActivity != null) {

                MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("ShowToast")
                    public void run() {
                        MDToast.makeText(MainDashBord.currentActivity, "We are getting the Network Error", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();

                    }
                });
            }
            e.printStackTrace();
            Log.d("IOException", "" + e.getMessage());

        } catch (Exception e) {
            // Catches anything else, such as an invalid URL rejected by HttpGet, and shows the
            // same toast. The response stays null unless the failure came after the body was read.
            if (MainDashBord.currentActivity != null) {

                MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("ShowToast")
                    public void run() {
                        MDToast.makeText(MainDashBord.currentActivity, "We are getting the Network Error", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();

                    }
                });
            }
            e.printStackTrace();
            Log.d("Exception", "" + e.getMessage());
        }
        return response;
    }

    /**
     * Uses url as given, with no server rewrite, and sets 6000 ms connect and read timeouts, so
     * each gives up after 6 seconds. It neither refreshes the token nor shows a toast, and any
     * failure returns null.
     */
    public String makeHTTPGetRequestclass(String url) {

        String response = null;
        try {
            System.out.println("url===================" + url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();

            HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
            HttpConnectionParams.setSoTimeout(httpParams, 6000);
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            response = EntityUtils.toString(httpResponse.getEntity());
        } catch (ClientProtocolException e) {

            e.printStackTrace();
            Log.d("ClientProtocolException", "" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("IOException", "" + e.getMessage());

        } catch (Exception e) {

            e.printStackTrace();
            Log.d("Exception", "" + e.getMessage());
        }
        return response;
    }

}
