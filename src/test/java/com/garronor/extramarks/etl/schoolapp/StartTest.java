package com.garronor.extramarks.etl.schoolapp;

import static host.StartApp.address;
import static host.StartApp.click;
import static host.StartApp.launch;
import static host.StartApp.name;
import static host.StartApp.opened;
import static host.StartApp.server;
import static host.StartApp.toast;
import static host.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import com.RenviVex.utils.CommonUtils;
import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path, as a user goes it, against the stand-in school server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final String APP = "com.garronor.extramarks.etl.schoolapp.";

    @Before
    public void startScreensInTheBuild() throws Exception {
        boolean inBuild;
        try {
            Class.forName(APP + "SplashScreen");
            Class.forName(APP + "LoginScreen");
            inBuild = true;
        } catch (ClassNotFoundException e) {
            inBuild = false;
        }
        assumeTrue("the start screens join the build with the teacher side", inBuild);
        host.StartApp.up();
    }

    @After
    public void stopServer() {
        if (server != null) {
            host.StartApp.down();
        }
    }

    /** The first run: the server address screen, then the sign-in screen. */
    void reachSignIn() throws Exception {
        launch();
        assertEquals(APP + "IPAddress", name());
        type("edt_txt_ip_address", address());
        click("button_ip_address");
        assertEquals(APP + "LoginScreen", name());
    }

    void signIn(String userType, boolean rightPassword) throws Exception {
        JSONObject user = server.store().rows("users", "user_type", userType).get(0);
        type("edt_user_name", user.getString("username"));
        type("edt_password", user.getString("password") + (rightPassword ? "" : "x"));
        click("button_login");
    }

    @Test
    public void firstRunReachesSignInWithTheServerAddressSet() throws Exception {
        reachSignIn();
        SharedPrefUtil prefs = new SharedPrefUtil(RuntimeEnvironment.getApplication());
        assertEquals("http://" + address(), prefs.fetch_Single_Value_From_SPF(AppConstant.LAUNCHER_IP_CHECK, AppConstant.NEW_IP));
    }

    @Test
    public void anEmptyAddressIsRefused() throws Exception {
        launch();
        type("edt_txt_ip_address", "  ");
        click("button_ip_address");
        assertEquals(APP + "IPAddress", name());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ip_address_message), toast());
    }

    @Test
    public void aTeachersSignInOpensMainDashBord() throws Exception {
        reachSignIn();
        signIn("Teacher", true);
        assertEquals(APP + "MainDashBord", name());
        assertEquals("Teacher", CommonUtils.getPreferences(RuntimeEnvironment.getApplication(), "LoginUserType"));
    }

    @Test
    public void aParentsSignInOpensDashBoardActivity() throws Exception {
        reachSignIn();
        signIn("Parent", true);
        assertEquals("com.RenviVex.extramarks.tle.DashBoardActivity", name());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        reachSignIn();
        signIn("Teacher", false);
        assertEquals(APP + "LoginScreen", name());
        assertEquals("Invalid username or password", toast());
    }

    @Test
    public void aReturningUserSkipsTheSignIn() throws Exception {
        reachSignIn();
        signIn("Teacher", true);
        launch();
        assertEquals(APP + "MainDashBord", name());
        assertFalse(opened.contains(APP + "LoginScreen"));
    }
}
