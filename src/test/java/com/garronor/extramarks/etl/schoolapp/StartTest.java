/*
 * Drives the app's start screens through host.StartApp, against a server on loopback whose JSON
 * store the tests both read and edit. StartApp launches activities, types into views by id name,
 * clicks, settles queued work, and reports the current screen's class name, the list of opened
 * screens and the latest toast. Before each test, the setup checks that the splash and login
 * screens are on the classpath, skipping the test otherwise, and then starts the host. The server
 * is stopped after each test. The helpers chain together: reachSignIn gets from launch to the
 * login screen, signIn or signInAs fill credentials taken from the store, and logout goes back to
 * login.
 */
package com.garronor.extramarks.etl.schoolapp;

import static host.StartApp.acceptTerms;
import static host.StartApp.address;
import static host.StartApp.click;
import static host.StartApp.current;
import static host.StartApp.describe;
import static host.StartApp.launch;
import static host.StartApp.name;
import static host.StartApp.opened;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.termsAccepted;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static host.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.HomeActivity;
import com.RenviVex.utils.CommonUtils;
import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.dailydiary.UserMoves;
import com.garronor.extramarks.ctp.settings.TeacherAccountSettings;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start path, as a user goes it, against the stand-in school server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Every name() result and every opened entry is compared against this prefix plus a screen's
     * simple class name.
     */
    static final String APP = "com.garronor.extramarks.etl.schoolapp.";

    @Before
    public void startScreensInTheBuild() throws Exception {
        boolean inBuild;
        // Loading the classes by name keeps this check at run time. When either class is absent,
        // assumeTrue marks the test skipped, and up() is never called.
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
        // down() is called only when a server is set, which a skipped test never reached.
        if (server != null) {
            host.StartApp.down();
        }
    }

    /** The first run: the server address screen, then the sign-in screen. */
    void reachSignIn() throws Exception {
        // This expects a first run, so launch must land on the address screen rather than the
        // login screen.
        launch();
        assertEquals(APP + "IPAddress", name());
        type("edt_txt_ip_address", address());
        click("button_ip_address");
        assertEquals(APP + "LoginScreen", name());
    }

    void signIn(String userType, boolean rightPassword) throws Exception {
        // Takes the first users row with that user_type, so the store must hold at least one such
        // row. A wrong password is the right one with "x" appended.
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

    /** A server whose configuration has no rows: the stored settings stand and the start goes on to the sign-in. */
    @Test
    public void anEmptyConfigurationStillReachesSignIn() throws Exception {
        org.json.JSONArray settings = server.store().table("settings");
        // Removing index 0 repeatedly empties the array in place, because each removal shifts the
        // remaining entries down.
        while (settings.length() > 0) {
            settings.remove(0);
        }
        reachSignIn();
    }

    @Test
    public void anEmptyAddressIsRefused() throws Exception {
        launch();
        // Input made only of spaces counts as empty. The screen stays on the address step and the
        // app's ip_address_message string is toasted.
        type("edt_txt_ip_address", "  ");
        click("button_ip_address");
        assertEquals(APP + "IPAddress", name());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ip_address_message), toast());
    }

    void signInAs(String username) throws Exception {
        type("edt_user_name", username);
        // Looks up the password by exact username and uses the first matching row.
        type("edt_password", server.store().rows("users", "username", username).get(0).getString("password"));
        click("button_login");
    }

    /** Logs out from the dashboard's menu, confirmed: back to the sign-in screen. */
    void logout() throws Exception {
        UserMoves.menu("Logout");
        // The dialog's right-hand button confirms. settle lets the resulting screen change run
        // before name() is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_text_right).performClick();
        settle();
        assertEquals(APP + "LoginScreen", name());
    }

    /** Picks the spinner's item with the text, as a tap on its drop-down row. */
    static void choose(int spinner, String item) throws Exception {
        Spinner list = (Spinner) current.findViewById(spinner);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by String.valueOf, so an adapter holding model objects must render
            // the expected text through toString. settle lets any selection listener's work run,
            // and a missing item fails the test instead of leaving the default selection.
            if (String.valueOf(list.getAdapter().getItem(i)).equals(item)) {
                list.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("No " + item + " in the list");
    }

    /** A teacher's first sign-in on a school tablet. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aTeachersFirstSignInShowsTheTermsOnceThenAccountSettingsOpen() throws Exception {
        reachSignIn();
        signInAs("asha.verma");
        // On the first sign-in, the terms screen comes before the dashboard.
        assertEquals(APP + "TermCondition", name());
        String terms = server.store().rows("pages", "page_id", "1").get(0).getString("page_content");
        // Html.fromHtml strips the stored page's markup, and both sides are trimmed, so only the
        // visible text of the first text on screen has to match.
        assertEquals(Html.fromHtml(terms).toString().trim(), texts().get(0).trim());
        acceptTerms();  // ticked, continued, the teacher's class chosen
        assertEquals(APP + "MainDashBord", name());
        // Exactly one acceptance row must exist on the server for this user's id.
        assertEquals(1, server.store().rows("terms_accepted", "user_id", "1001").size());

        UserMoves.menu("Settings");
        click("account_settings");
        assertTrue(UserMoves.top() instanceof TeacherAccountSettings);

        logout();
        signInAs("asha.verma");
        assertEquals(APP + "MainDashBord", name());
        // Only the screens opened since the last login screen are searched, so the terms screen
        // from the first sign-in does not count. The opened list is used as the failure message.
        assertFalse(opened.toString(), opened.subList(opened.lastIndexOf(APP + "LoginScreen"), opened.size())
                .contains(APP + "TermCondition"));
    }

    /** A student's account settings show the school's profile, the father's number in its field. */
    @Test
    public void aStudentsAccountSettingsShowTheFathersNumber() throws Exception {
        // Marks the terms as accepted up front, so sign-in goes on without stopping at the terms
        // screen.
        termsAccepted();
        reachSignIn();
        signInAs("GV1001");
        UserMoves.menu("Settings");
        click("account_settings");
        // The expected number is the one held in the store's profile for this student.
        assertEquals("9800000002", ((TextView) UserMoves.screen().findViewById(R.id.father_number)).getText().toString());
    }

    /** A student's side menu, in its own order: each row shows its own item's icon. */
    @Test
    public void aStudentsSideMenuShowsEachRowsOwnIcon() throws Exception {
        termsAccepted();
        reachSignIn();
        signInAs("GV1001");
        RecyclerView menu = (RecyclerView) current.findViewById(R.id.slider_list);
        java.util.Map<String, Integer> icons = new java.util.HashMap<String, Integer>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Each position is built and bound by hand through the adapter rather than read from
            // the RecyclerView's children, so rows that are not laid out are covered too. Each
            // icon is identified by the resource id its drawable was created from, and a row with
            // no drawable maps to 0. Titles are used as keys, so a repeated title keeps only its
            // last row.
            RecyclerView.ViewHolder row = menu.getAdapter().createViewHolder(menu, menu.getAdapter().getItemViewType(i));
            menu.getAdapter().bindViewHolder(row, i);
            ImageView icon = (ImageView) row.itemView.findViewById(R.id.icon);
            icons.put(((TextView) row.itemView.findViewById(R.id.titile)).getText().toString(),
                    icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(R.drawable.ic_diary_notification, (int) icons.get("Daily Diary"));
        assertEquals(R.drawable.ic_notice, (int) icons.get("Notices"));
        assertEquals(R.drawable.setting, (int) icons.get("Settings"));
        assertEquals(R.drawable.h_log_out, (int) icons.get("Logout"));
    }

    @Test
    public void aStudentRegistersIntoAClassSectionThenSignsIn() throws Exception {
        reachSignIn();
        click("txt_registration");
        assertEquals(APP + "Registration", name());
        type("edt_adm_no", "GV2001");
        type("edt_name", "Meera Nair");
        type("edt_txt_email_student", "meera.parent@mail.example");
        type("edt_txt_mobile_number_student", "9800000101");
        click("student_edt_txt_dob");
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 is May. The positive button then hands the
        // date to the form.
        birthday.getDatePicker().updateDate(2013, 4, 9);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        choose(R.id.spinnerGender, "Female");
        // The first schools row's name is chosen, so the section list offered depends on that
        // school.
        choose(R.id.spinnerSchool, server.store().rows("schools").get(0).getString("school_name"));
        choose(R.id.spinnerSection, "VII-A");  // the crash was here, on the school's class-section list
        click("buttonlogin");

        JSONObject student = server.store().rows("users", "username", "GV2001").get(0);
        // The registration is checked in the server store: the new row's section id, and its
        // generated password, which the dialog text must show. describe() is used as the failure
        // message.
        assertEquals("71", student.getString("section_id"));
        assertTrue(describe(), describe().contains("Student Password : " + student.getString("password")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the password dialog returns to sign-in, where the new account signs in with
        // its stored password.
        settle();
        signInAs("GV2001");
        acceptTerms();
        assertEquals(APP + "MainDashBord", name());
        // The stored LoginUserType preference records which kind of user signed in.
        assertEquals("Student", CommonUtils.getPreferences(RuntimeEnvironment.getApplication(), "LoginUserType"));
    }

    /** A teacher with a secret question (the server's) forgets the password after a logout: a wrong answer is refused, the right one resets it and signs in. */
    @Test
    public void aForgottenPasswordIsResetAfterALogout() throws Exception {
        termsAccepted();
        reachSignIn();
        signInAs("asha.verma");
        logout();
        click("txt_forgot_password");
        // The forgot-password form is a fragment added with the tag "forgot_password". All its
        // fields are looked up inside its view, not on the activity.
        View form = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("forgot_password").getView();
        // The question shown must be the one the server stores for this user's secret answer,
        // joined through question_id.
        JSONObject secret = server.store().rows("secret_answers", "user_id", "1001").get(0);
        assertEquals(server.store().rows("secret_questions", "id", secret.getString("question_id")).get(0).getString("questions"),
                ((Spinner) form.findViewById(R.id.hint_question)).getSelectedItem());
        ((EditText) form.findViewById(R.id.hint_answer)).setText("Mumbai");
        ((EditText) form.findViewById(R.id.new_pass)).setText("Asha@Reset24");
        ((EditText) form.findViewById(R.id.re_pass)).setText("Asha@Reset24");
        // The first answer is expected to differ from the stored one, and the server's refusal is
        // shown as a toast.
        form.findViewById(R.id.button_text_right).performClick();
        settle();
        assertEquals("The secret answer is wrong", toast());
        ((EditText) form.findViewById(R.id.hint_answer)).setText(secret.getString("answer"));
        form.findViewById(R.id.button_text_right).performClick();
        settle();
        assertEquals("Your password updated successfully. Your new password is: Asha@Reset24", toast());
        // The left button leaves the form. Only the password is retyped, so the username field
        // must still hold the earlier name.
        form.findViewById(R.id.button_text_left).performClick();
        type("edt_password", "Asha@Reset24");
        click("button_login");
        assertEquals(APP + "MainDashBord", name());
    }

    @Test
    public void aTeachersSignInOpensMainDashBord() throws Exception {
        termsAccepted();
        reachSignIn();
        signIn("Teacher", true);
        assertEquals(APP + "MainDashBord", name());
        assertEquals("Teacher", CommonUtils.getPreferences(RuntimeEnvironment.getApplication(), "LoginUserType"));
    }

    /** A parent signs in on the tablet after a teacher logged out: the parent's home, not the teacher's. */
    @Test
    public void aParentAfterATeacherGetsTheParentsHome() throws Exception {
        termsAccepted();
        reachSignIn();
        signInAs("asha.verma");
        logout();
        signIn("Parent", true);
        // A parent lands on an activity in another package, whose main container must host
        // HomeActivity.
        assertEquals("com.RenviVex.extramarks.tle.DashBoardActivity", name());
        assertTrue(((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.main) instanceof HomeActivity);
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
        termsAccepted();
        reachSignIn();
        signIn("Teacher", true);
        // Launching again after a successful sign-in must go straight to the dashboard without
        // passing through the login screen.
        launch();
        assertEquals(APP + "MainDashBord", name());
        assertFalse(opened.contains(APP + "LoginScreen"));
    }
}
