/*
 * Posts a SOAP login envelope to the server's login endpoint over plain HTTP and parses the XML
 * answer with the app's LoginParserHandler into JSON. The test checks that a password differing
 * only in case is refused and that the right one returns the teacher's profile and class. A fresh
 * server starts before each test and stops after it.
 */
package schoolserver;

import static org.junit.Assert.assertEquals;

import com.garronor.extramarks.ctp.parser.LoginParserHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

/** The sign-in rule: a user name with its own password signs in; any other password is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Differs from the right password only in the case of its first letter, so the check must
        // be case-sensitive.
        JSONObject refused = login("asha.verma", "teach@2024");
        assertEquals("false", refused.getString("status"));
        assertEquals("Invalid username or password", refused.getString("message"));

        JSONObject signedIn = login("asha.verma", "Teach@2024");
        assertEquals("true", signedIn.getString("status"));
        // A successful answer carries the user under value and the class they lead under
        // class_teacher.
        assertEquals("Teacher", signedIn.getJSONObject("value").getString("user_type"));
        assertEquals("VII-A", signedIn.getJSONObject("class_teacher").getString("section_name"));
    }

    /** The SOAP login as MakeHTTPConnection sends it, its answer read by the app's LoginParserHandler. */
    private JSONObject login(String user, String password) throws Exception {
        // The credentials travel as a JSON object's text inside arrInput, within the SOAP body's
        // login element.
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope"
                + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soap=\"/public/soap\">"
                + "<soapenv:Header/><soapenv:Body><soap:login><arrInput>"
                + new JSONObject().put("username", user).put("password", password)
                + "</arrInput></soap:login></soapenv:Body></soapenv:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + ":3000/api/index/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The header says JSON even though the body is SOAP XML, matching what the app sends.
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a refused login must come back as an
        // ordinary answer for its status and message to be read.
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(answer);
        }
        LoginParserHandler handler = new LoginParserHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Turned on because the answer's elements carry SOAP namespace prefixes.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(answer.toString("UTF-8"))), handler);
        // The handler builds the reply's JSON text while parsing, so it is read only after parse
        // returns.
        return new JSONObject(handler.get_Respone_In_Jason());
    }
}
