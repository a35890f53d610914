/*
 * Exercises HttpConnector and MakeHTTPConnection over real local HTTP: a SchoolServer on a free
 * port, a server stopped before use, and a bare JDK HttpServer that records the request's
 * Content-Type. JsonConstants' SERVER_URL and APPLICATION_FOLDER_PATH are static fields shared by
 * the whole process, so setUp overwrites them for each test and tearDown puts back the values
 * later tests expect.
 */
package com.garronor.extramarks.ctp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpConnectorTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose any free port, which url() then reports.
        server = SchoolServer.start(0);
        // What SplashScreen and NetworkCheck settle on for the address "127.0.0.1:PORT/".
        JsonConstants.SERVER_URL = server.url() + ":3000/api/";
        // Emptied so that SERVER_URL + APPLICATION_FOLDER_PATH yields ":3000/api/" only once.
        JsonConstants.APPLICATION_FOLDER_PATH = "";
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the static fields: SERVER_URL empty and the folder path ":3000/api/".
        JsonConstants.SERVER_URL = "";
        JsonConstants.APPLICATION_FOLDER_PATH = ":3000/api/";
    }

    @Test
    public void postsToTheSchoolServerAndReturnsItsJson() throws Exception {
        // With the folder path emptied, this is the server url + ":3000/api/" + SchoolDetails.
        String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.SchoolDetails;
        JSONObject request = new JSONObject().put("school_id", "37425").put("token", "");

        String answer = new HttpConnector(url, RuntimeEnvironment.getApplication()).postData(request, url);

        JSONObject json = new JSONObject(answer);
        // The code sits inside the "response_status" object, read through
        // JsonConstants.getResponseCode.
        assertEquals("200", JsonConstants.getResponseCode(json.optJSONObject("response_status")));
        assertEquals("Green Valley Public School",
                json.getJSONObject("response").getJSONObject("school_detail").getString("school_name"));
    }

    @Test
    public void returnsNullWhenTheServerIsDown() throws Exception {
        // A second server is started and then stopped, so its port has just been in use and has no
        // listener when the calls are made.
        SchoolServer down = SchoolServer.start(0);
        JsonConstants.SERVER_URL = down.url() + ":3000/api/";
        // This URL leaves out APPLICATION_FOLDER_PATH and adds the query "type=CUR_DATETIME"
        // straight after the constant.
        String url = JsonConstants.SERVER_URL + JsonConstants.URL_SERVER_CURRENT_DATETIME + "type=CUR_DATETIME";
        down.stop();

        HttpConnector connector = new HttpConnector(url, RuntimeEnvironment.getApplication());

        // A refused connection comes back as null from both fetchData and postData, not as an
        // exception.
        assertNull(connector.fetchData());
        assertNull(connector.postData(new JSONObject(), url));
    }

    @Test
    public void labelsItsKeyValuePostsAsAForm() throws Exception {
        // Bound to loopback on a free port; a backlog of 0 takes the system default.
        HttpServer form = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A one-element array, so the lambda, which may capture only effectively final locals, can
        // still hand the header back.
        String[] type = new String[1];
        form.createContext("/", exchange -> {
            type[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            // The declared length of 2 matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        form.start();
        new MakeHTTPConnection(RuntimeEnvironment.getApplication()).makeHttpPostRequest(
                "http://127.0.0.1:" + form.getAddress().getPort() + "/", new String[]{"school_id"}, new String[]{"37425"});
        form.stop(0);
        assertTrue(type[0], type[0].startsWith("application/x-www-form-urlencoded"));
    }
}
