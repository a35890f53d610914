/*
 * Checks that UrlConstants sends hard-coded server URLs to the host named in the "school.server"
 * system property, and that its request helpers reach that host. One test compares URL rewriting
 * with and without the property. Another starts a JDK HttpServer on loopback that echoes the
 * method, path, query and form fields as JSON, so the results of the GET and POST helpers can be
 * checked field by field. A third points the property at a closed port and expects null. tearDown
 * clears the property and stops the server after each test, so no test inherits another's host.
 */
package com.RenviVex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class UrlConstantsTest {

    /**
     * Only the echo test sets this, so tearDown must allow for null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("school.server");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void fixedUrlsGoToTheConfiguredServer() throws Exception {
        String fixed = "http://erp.campus.example:3001/api/leave_applies/userleaves?x=1";
        // Without the property the URL comes back unchanged.
        assertEquals(fixed, UrlConstants.serverUrl(fixed));
        System.setProperty("school.server", "http://localhost:8085");
        // Scheme, host and port are replaced, while the path and query are kept.
        assertEquals("http://localhost:8085/api/leave_applies/userleaves?x=1", UrlConstants.serverUrl(fixed));
    }

    @Test
    public void requestsReachTheLoopbackServerAndReturnItsJson() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers with what it received: the method, the path, the query and the posted fields.
        server.createContext("/schoolerp/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("responseCode", "200");
                    answer.put("method", exchange.getRequestMethod());
                    answer.put("path", exchange.getRequestURI().getPath());
                    answer.put("query", String.valueOf(exchange.getRequestURI().getQuery()));
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, and each chunk of n bytes is copied as it
                    // arrives.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    for (String pair : body.toString("UTF-8").split("&")) {
                        // The limit of 2 keeps any further '=' inside the value, and pairs without
                        // '=' are skipped.
                        String[] kv = pair.split("=", 2);
                        if (kv.length == 2) {
                            // Decoding restores encoded characters, so "fever & cold" comes back
                            // as one field instead of being split at its '&'.
                            answer.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    // handle may only throw IOException, so JSON errors are wrapped.
                    throw new IOException(e);
                }
                byte[] bytes = answer.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // The property is given with a trailing slash, yet the path asserted below has a single
        // leading slash.
        System.setProperty("school.server",
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");

        UrlConstants urlConstants = new UrlConstants();
        JSONObject got = urlConstants.getJSONFromUrl(
                "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=schoolname");
        assertEquals("GET", got.getString("method"));
        assertEquals("/schoolerp/mobileapp/services/web_services.php", got.getString("path"));
        assertEquals("action=schoolname", got.getString("query"));

        // Going by the asserts, array index 0 is student_id, 3 is to_date, 6 is reason_detail and
        // 8 is user_id.
        JSONObject posted = urlConstants.postLeaveApply(
                "http://portal.campus.example/schoolerp/erpapi/attendance/studentleaveapply",
                new String[]{"11", "21", "2018-03-05", "2018-03-06", "7", "Sick", "fever & cold", "3", "31"});
        assertEquals("POST", posted.getString("method"));
        assertEquals("/schoolerp/erpapi/attendance/studentleaveapply", posted.getString("path"));
        assertEquals("11", posted.getString("student_id"));
        assertEquals("2018-03-06", posted.getString("to_date"));
        assertEquals("fever & cold", posted.getString("reason_detail"));
        assertEquals("31", posted.getString("user_id"));
    }

    @Test
    public void nothingListeningGivesNull() throws Exception {
        // Binding to port 0 and closing at once yields a port where nothing is listening, so
        // connections are refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("school.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");

        UrlConstants urlConstants = new UrlConstants();
        // Both helpers return null instead of throwing when the connection fails.
        assertNull(urlConstants.getJSONFromUrl(
                "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=logout&userID=5"));
        assertNull(urlConstants.postHomework_data("http://erp.school.example/schoolerp/erpapi/homework/getallhomework",
                new String[]{"11", "3", "", "", "7", "", "", "", ""}));
    }
}
