package schoolserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the endpoints see it: its path, and its parameters gathered from the query, the
 * body (form fields, multipart fields and files, a JSON object, or a SOAP envelope whose arrInput
 * holds a JSON object) and the path segments after the route.
 */
public final class Request {

    private static final Pattern SOAP_METHOD = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?([\\w-]+)");
    private static final Pattern ARR_INPUT = Pattern.compile("<arrInput[^>]*>(.*?)</arrInput>", Pattern.DOTALL);

    public final String method;
    public final String path;
    /** The host name the app used to reach the server (from the Host header). */
    public final String host;
    /** The SOAP method of a SOAP request, else null. */
    public final String soapMethod;
    /** The JSON object of the body (or of the SOAP arrInput); empty for other bodies. */
    public final JSONObject json;
    /** Files of a multipart body, by field name, in the order sent: the file name and the bytes. */
    public final Map<String, Map.Entry<String, byte[]>> files = new java.util.LinkedHashMap<>();
    private final Map<String, String> params = new HashMap<>();

    private Request(String method, String path, String host, String soapMethod, JSONObject json) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.soapMethod = soapMethod;
        this.json = json;
    }

    static Request read(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        // Some app URLs add parameters to the path without a '?' (".../polls/stop&access_token=..."):
        // a '&' in the path starts parameters.
        String pathQuery = null;
        if (rawPath != null && rawPath.indexOf('&') >= 0) {
            pathQuery = rawPath.substring(rawPath.indexOf('&') + 1);
            rawPath = rawPath.substring(0, rawPath.indexOf('&'));
        }
        String path = rawPath == null ? "/" : decode(rawPath);
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getAddress().getHostAddress();
        } else if (host.lastIndexOf(':') > host.lastIndexOf(']')) {
            host = host.substring(0, host.lastIndexOf(':'));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");

        String soapMethod = null;
        JSONObject json = new JSONObject();
        Request request;
        if (text.startsWith("<")) {
            Matcher m = SOAP_METHOD.matcher(text);
            if (m.find()) {
                soapMethod = m.group(1);
            }
            Matcher input = ARR_INPUT.matcher(text);
            if (input.find()) {
                json = parseObject(unescape(input.group(1).trim()));
            }
        } else if (text.startsWith("{")) {
            json = parseObject(text);
        }
        request = new Request(exchange.getRequestMethod(), path, host, soapMethod, json);
        request.addQuery(exchange.getRequestURI().getRawQuery());
        request.addQuery(pathQuery);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            request.addMultipart(body, contentType);
        } else if (!text.startsWith("<") && !text.startsWith("{") && text.contains("=")) {
            request.addQuery(text);
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            request.params.put(key, value == null || value == JSONObject.NULL ? "" : value.toString());
        }
        return request;
    }

    /** The parameter's value, or "" when the request has none. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter as a JSON array (a JSON body's array, or a comma-separated text). */
    public JSONArray array(String name) {
        JSONArray array = json.optJSONArray(name);
        if (array != null) {
            return array;
        }
        array = new JSONArray();
        for (String part : param(name).split(",")) {
            if (part.trim().length() > 0) {
                array.put(part.trim());
            }
        }
        return array;
    }

    /** The SOAP method, else the "action" parameter, else "". */
    String selector() {
        return soapMethod != null ? soapMethod : param("action");
    }

    void pathParameters(List<String> segments) {
        for (int i = 0; i + 1 < segments.size(); i += 2) {
            params.put(segments.get(i), segments.get(i + 1));
        }
    }

    private void addQuery(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    private void addMultipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                // several files of one field (e.g. "attachments[]") are kept as name, name#2, ...
                String key = name.group(1);
                for (int n = 2; files.containsKey(key); n++) {
                    key = name.group(1) + "#" + n;
                }
                files.put(key, new java.util.AbstractMap.SimpleEntry<>(file.group(1), bytes));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalArgumentException("The body is not a JSON object: " + e.getMessage());
        }
    }

    private static String unescape(String xml) {
        return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
