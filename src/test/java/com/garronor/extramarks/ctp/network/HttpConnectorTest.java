package com.garronor.extramarks.ctp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpConnectorTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0);
        // What SplashScreen and NetworkCheck settle on for the address "127.0.0.1:PORT/".
        JsonConstants.SERVER_URL = server.url() + ":3000/api/";
        JsonConstants.APPLICATION_FOLDER_PATH = "";
    }

    @After
    public void tearDown() {
        server.stop();
        JsonConstants.SERVER_URL = "";
        JsonConstants.APPLICATION_FOLDER_PATH = ":3000/api/";
    }

    @Test
    public void postsToTheSchoolServerAndReturnsItsJson() throws Exception {
        String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.SchoolDetails;
        JSONObject request = new JSONObject().put("school_id", "37425").put("token", "");

        String answer = new HttpConnector(url, RuntimeEnvironment.getApplication()).postData(request, url);

        JSONObject json = new JSONObject(answer);
        assertEquals("200", JsonConstants.getResponseCode(json.optJSONObject("response_status")));
        assertEquals("Green Valley Public School",
                json.getJSONObject("response").getJSONObject("school_detail").getString("school_name"));
    }

    @Test
    public void returnsNullWhenTheServerIsDown() throws Exception {
        SchoolServer down = SchoolServer.start(0);
        JsonConstants.SERVER_URL = down.url() + ":3000/api/";
        String url = JsonConstants.SERVER_URL + JsonConstants.URL_SERVER_CURRENT_DATETIME + "type=CUR_DATETIME";
        down.stop();

        HttpConnector connector = new HttpConnector(url, RuntimeEnvironment.getApplication());

        assertNull(connector.fetchData());
        assertNull(connector.postData(new JSONObject(), url));
    }
}
