/*
 * Exercises the homework screens end to end through host.StartApp and the Screens helpers,
 * starting the host before each test and stopping it after. The phone-sized tests sign in, open
 * Homework from the side menu, fill the create form, and check both the toast and the row the
 * server store received. The tablet tests (xlarge-land) cover the app's own file picker, backing
 * out of it mid-scan, and a refresh while offline. System results, such as the camera's and the
 * file chooser's, are fed in by answering the activity's latest startActivityForResult with a
 * built Intent.
 */
package com.garronor.extramarks.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.garronor.extramarks.ctp.services.SchoolDevice;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import host.StartApp;

/** A teacher writes a homework for a class-section, with two files and a photo, and sends it; or saves one as a draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CreateHomeworkTest {

    @Before
    public void setUp() throws Exception {
        StartApp.up();
    }

    @After
    public void tearDown() {
        StartApp.down();
    }

    @Test
    public void writeAndSend() throws Exception {
        Screens.signIn("asha.verma", "Teach@2024");
        Screens.menu("Homework");
        StartApp.click("create_homework");
        // the user is in the title field (the host doesn't track focus by itself)
        Shadows.shadowOf(StartApp.current).setCurrentFocus(StartApp.current.findViewById(R.id.topic_text));
        StartApp.type("topic_text", "Hi");
        StartApp.click("send_button");
        // With only a two-letter title, the title rule is the one reported. The remaining fields
        // are filled in afterwards.
        assertEquals("Title must be at least 3 characters", StartApp.toast());

        StartApp.click("to_text");
        // The class-section option's label is built from AppConstant.IS_CLASS_OR_GRADE, so it
        // follows that constant's value.
        Screens.tap(AppConstant.IS_CLASS_OR_GRADE + "-section");
        Screens.tap("VII VII-A");
        // press is used rather than click because press takes the last shown view with the id,
        // which is the picker's button lying on top of the form's own send_button.
        Screens.press("send_button");
        StartApp.click("subject_text");
        Screens.tap("Mathematics");
        StartApp.click("date_lay");
        // Accepting the date dialog unchanged keeps today's date, which target_date is compared
        // with below.
        Screens.tap("OK");
        StartApp.type("topic_text", "Ratio and proportion");
        StartApp.type("input_text", "Solve exercise 5.1, questions 1 to 8.");
        pickFile(file("ratio_notes.pdf"));
        pickFile(file("ratio_reading.mp3"));
        StartApp.click("attach_button");
        StartApp.click("layoutCamera");
        ShadowActivity camera = Shadows.shadowOf(StartApp.current);
        // The camera is answered with a Bitmap under the "data" extra, as a thumbnail capture
        // returns it. The host's current activity is then reset to the dashboard's current
        // activity, which holds the form.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        camera.receiveResult(camera.getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
        StartApp.current = MainDashBord.currentActivity;
        StartApp.settle();
        // Only the two file names are checked on screen. The photo shows up in the server's
        // attachment count below: 2 files plus 1 photo make 3.
        assertTrue(StartApp.texts().containsAll(java.util.Arrays.asList("ratio_notes.pdf", "ratio_reading.mp3")));

        StartApp.click("send_button");
        assertEquals("Homework sent successfully.", StartApp.toast());
        assertTrue(StartApp.texts().contains("Ratio and proportion"));
        List<JSONObject> sent = StartApp.server.store().rows("homework", "title", "Ratio and proportion");
        assertEquals(1, sent.size());
        // These are the store's ids for the chosen class-section and subject.
        assertEquals("71", sent.get(0).getString("section_id"));
        assertEquals("501", sent.get(0).getString("subject_id"));
        assertEquals(DeviceCurrentDate.deviceCurrentDateInNumbers(), sent.get(0).getString("target_date"));
        assertEquals(3, sent.get(0).getJSONArray("attachments").length());
    }

    @Test
    public void saveAsDraft() throws Exception {
        Screens.signIn("asha.verma", "Teach@2024");
        Screens.menu("Homework");
        StartApp.click("create_homework");
        Shadows.shadowOf(StartApp.current).setCurrentFocus(StartApp.current.findViewById(R.id.topic_text));
        StartApp.click("to_text");
        Screens.tap(AppConstant.IS_CLASS_OR_GRADE + "-section");
        Screens.tap("VIII VIII-A");
        Screens.press("send_button");
        StartApp.click("subject_text");
        Screens.tap("Mathematics");
        StartApp.type("topic_text", "Graphs, first try");
        StartApp.click("save_button");
        // Saving before a date is chosen is refused with the date rule, so the date dialog is
        // accepted next.
        assertEquals("Submission date must be after the assign date", StartApp.toast());
        StartApp.click("date_lay");
        Screens.tap("OK");
        StartApp.click("save_button");
        assertEquals("Homework saved as draft.", StartApp.toast());
        assertTrue(StartApp.texts().contains("Graphs, first try"));
        JSONObject draft = StartApp.server.store().row("homework", "title", "Graphs, first try");
        assertEquals("DRAFT", draft.getString("status"));
        assertEquals("81", draft.getString("section_id"));

        // a long press on its row in the All tab offers to delete it
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) Screens.last(StartApp.current.getWindow().getDecorView(), R.id.pager);
        // Page 0 of the pager is the All tab. For a fragment already added, instantiateItem
        // returns that existing fragment, whose view holds the row.
        View row = Screens.find(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView(), "Graphs, first try");
        // Climbs from the title text up to the row container, main_layout, whose long press is
        // tested.
        while (row.getId() != R.id.main_layout) {
            row = (View) row.getParent();
        }
        assertTrue(row.performLongClick());
        StartApp.settle();
        // The delete prompt is a fragment added with the tag "discrad".
        assertTrue(((FragmentActivity) StartApp.current).getSupportFragmentManager().findFragmentByTag("discrad") != null);
    }

    /** On a tablet the app's own picker lists the card's files: the camera's photo is attached. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void attachACameraPhotoOnATablet() throws Exception {
        // A real JPEG is written into the external storage's DCIM folder before sign-in, so the
        // picker's scan of the card finds it under Images.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "IMG_0001.JPG"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Screens.signIn("asha.verma", "Teach@2024");
        // the toolbar's filter: VII-A, Mathematics (a tablet's homework is written for the filter's class)
        Screens.press("filter_button");
        com.garronor.extramarks.ctp.group.ListMoves.chooseClass("Mathematics");
        Screens.menu("Homework");
        Screens.press("create_homework");
        // The dashboard is kept in a local because the picker becomes the current activity. The
        // picker's result is delivered back to the dashboard.
        Activity dashboard = StartApp.current;
        Screens.press("attach_button");
        ((DrawerLayout) StartApp.current.findViewById(R.id.navigation_drawer)).openDrawer(GravityCompat.START, false);
        StartApp.settle();
        Screens.tap("Images");
        Screens.tap("IMG_0001.JPG");
        StartApp.click("button_ok");
        ShadowActivity asked = Shadows.shadowOf(dashboard);
        // The result is replayed onto the dashboard with result code 3 and no data Intent.
        asked.receiveResult(asked.getNextStartedActivityForResult().intent, 3, null);
        StartApp.current = dashboard;
        StartApp.settle();
        // last returns the attachment_title on top, the form's header, whose count must include
        // the one photo.
        assertEquals("Attachments (1)", ((TextView) Screens.last(dashboard.getWindow().getDecorView(), R.id.attachment_title)).getText().toString());
        // the picker opened again and left with back keeps the confirmed photo
        Screens.press("attach_button");
        // Backing out of the reopened picker must leave Singleton's shared AllSelectedFiles list
        // holding the one confirmed photo.
        StartApp.current.onBackPressed();
        assertEquals(1, Singleton.getInstance().AllSelectedFiles.size());
    }

    /** On a tablet, back on the picker while it still scans the card closes it without a crash. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void backWhileThePickerScans() throws Exception {
        PausedExecutorService scan = new PausedExecutorService();
        // All AsyncTask work goes to a paused executor, so the picker's scan cannot run until
        // runAll. The activity is backed out and destroyed first, so the scan then finishes
        // against a destroyed activity, and the test passes as long as nothing throws.
        ShadowPausedAsyncTask.overrideExecutor(scan);
        ActivityController<AttchmentFiles> picker = Robolectric.buildActivity(AttchmentFiles.class).setup();
        picker.get().onBackPressed();
        picker.pause().stop().destroy();
        scan.runAll();
        StartApp.settle();
    }

    /** On a tablet, a pull on the homework list while offline starts no load: the spinner stops at once. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void pullWhileOffline() throws Exception {
        Screens.signIn("asha.verma", "Teach@2024");
        Screens.menu("Homework");
        SchoolDevice.networkLost();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) Screens.last(StartApp.current.getWindow().getDecorView(), R.id.refreshable_view);
        // After the network is reported lost, the spinner is turned on by hand as a pull would do,
        // and onRefresh is called on every LandingPage fragment. The handler must then turn the
        // spinner off without starting a load.
        pull.setRefreshing(true);
        for (Fragment page : ((FragmentActivity) StartApp.current).getSupportFragmentManager().getFragments()) {
            if (page instanceof LandingPage) {
                ((LandingPage) page).onRefresh();
            }
        }
        StartApp.settle();
        assertFalse(pull.isRefreshing());
    }

    /** The system's file chooser answers with the file. */
    static void pickFile(File file) throws Exception {
        // Opens the attach menu, chooses the file option, and answers the file chooser with a file
        // Uri for the given file.
        StartApp.click("attach_button");
        StartApp.click("layoutFile");
        ShadowActivity activity = Shadows.shadowOf(StartApp.current);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        StartApp.settle();
    }

    static File file(String name) throws Exception {
        // Writes a small UTF-8 file named after itself into the current activity's cache
        // directory, replacing any file of the same name. An activity must already be current.
        File file = new File(StartApp.current.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes("UTF-8"));
        }
        return file;
    }
}
