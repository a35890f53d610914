/*
 * Walks a signed-in teacher through the dashboard's side menu on an xlarge landscape screen. It
 * opens Settings, reads the account profile, tries a password change with a wrong current password
 * and then the right one, and finally logs out. Checks read the fragment in R.id.container, the
 * tablet's shared preferences and the server's users row. The helpers all act on
 * MainDashBord.currentActivity, so they follow whichever dashboard is current.
 */
package com.garronor.extramarks.ctp.settings;

import static host.StartApp.describe;
import static host.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.services.SchoolDevice;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.StartApp;

/**
 * Settings on a school tablet, from the dashboard's menu: the account's profile (once the terms are
 * accepted), a change of password (a wrong current one refused), and logout back to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SettingsTest {

    /**
     * Each test starts signed in on the dashboard.
     */
    @Before
    public void signIn() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
    }

    /**
     * Stops what signIn started, even when a test fails.
     */
    @After
    public void signOff() {
        SchoolDevice.signOff();
    }

    @Test
    public void profilePasswordAndLogout() throws Exception {
        // Kept so that onBackPressed and SharedPrefUtil act on this dashboard.
        MainDashBord dashboard = MainDashBord.currentActivity;
        menu("Settings");
        assertTrue(shown() instanceof Settings);

        StartApp.click("account_settings");  // the terms were accepted on this tablet (SchoolDevice)
        assertTrue(shown() instanceof TeacherAccountSettings);
        assertEquals("Asha Verma", text(shown(), R.id.name_text));
        assertEquals("GV-T-017", text(shown(), R.id.emp_id));
        // Sections are joined by a bare comma, while the subjects below are set apart by ", ".
        assertEquals("VII-A,VIII-A", text(shown(), R.id.class_sec));
        // a later section with a single subject is still set apart by ", "
        assertEquals("Mathematics(VII-A), Science(VII-A), Mathematics(VIII-A)", text(shown(), R.id.subject_assigned));
        // Going back returns to Settings, where change_pass can be clicked.
        dashboard.onBackPressed();
        settle();

        StartApp.click("change_pass");
        // The old password is wrong, so the refusal dialog appears. It has to be dismissed, and
        // change_pass clicked again, before the second attempt.
        changePassword("Teach@2023", "Asha@Verma1");
        assertTrue(describe(), describe().contains("Old password is incorrect"));
        ShadowDialog.getLatestDialog().dismiss();
        StartApp.click("change_pass");
        changePassword("Teach@2024", "Asha@Verma1");
        // A successful change is kept in two places: the tablet's preferences and the server's row
        // for user_id 1001.
        assertEquals("Asha@Verma1", new SharedPrefUtil(dashboard).fetch_Single_Value_From_SPF(
                AppConstant.USER_DETAILS, AppConstant.PASSWORD));
        assertEquals("Asha@Verma1", StartApp.server.store().row("users", "user_id", "1001").getString("password"));
        ShadowDialog.getLatestDialog().dismiss();

        // The push consumer is checked as connected before logout, so the false at the end shows
        // that logout disconnects it.
        assertTrue(SchoolDevice.consuming());
        menu("Logout");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(describe(), describe().contains("Do you really want to Logout?"));
        confirm.findViewById(R.id.button_text_right).performClick();
        settle();
        assertEquals("com.garronor.extramarks.etl.schoolapp.LoginScreen", StartApp.name());
        // Logout clears the user type to "" and resets the logged-in flag.
        assertEquals("", AppConstant.USER_TYPE);
        assertFalse(AppConstant.IS_USER_LOGGINED);
        assertFalse(SchoolDevice.consuming());  // no more push messages for this tablet
    }

    /** Taps the side menu's row with this title. */
    private static void menu(String title) throws Exception {
        // The drawer is opened and the app settled so that the rows exist before they are
        // searched.
        MainDashBord.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        ViewGroup rows = (ViewGroup) MainDashBord.currentActivity.findViewById(R.id.slider_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's title sits in R.id.titile and must match the title exactly. The first row
            // that matches is clicked.
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.titile);
            if (row.getText().toString().equals(title)) {
                row.performClick();
                settle();
                return;
            }
        }
        // Reached only when no row carries the title.
        throw new AssertionError("no menu row " + title);
    }

    private static void changePassword(String current, String wanted) throws Exception {
        // The password dialog is found by its fragment tag "show". The new password goes into both
        // new_pass and re_pass, so the two always match.
        DialogFragment dialog = (DialogFragment) MainDashBord.currentActivity.getSupportFragmentManager()
                .findFragmentByTag("show");
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.current_pass)).setText(current);
        ((EditText) view.findViewById(R.id.new_pass)).setText(wanted);
        ((EditText) view.findViewById(R.id.re_pass)).setText(wanted);
        // button_text_right submits the form, and settle lets the reply and any dialog appear.
        view.findViewById(R.id.button_text_right).performClick();
        settle();
    }

    private static Fragment shown() {
        // The fragment currently shown in the dashboard's container.
        return MainDashBord.currentActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Fragment fragment, int id) {
        // Reads a TextView's text from inside the given fragment's view.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
