/*
 * Checks how the notes screen behaves offline on a signed-in teacher's tablet. The first test
 * saves notes while there is no network, sees them held in Teacher_Notes with notes_sync '0' and
 * absent from the test server's uploads_notes, then restores the network and sees both uploaded
 * and marked. The second test points NetWorkChecking's ping at a loopback socket that drops its
 * first two connections, with no dashboard current. saveNote and count are shared helpers.
 */
package com.garronor.extramarks.ctp.services;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.enter;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.dailydiary.UserMoves;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.NetWorkChecking;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import host.StartApp;

/**
 * Offline sync: notes a teacher saves on the notes screen while the tablet has no network wait on
 * the tablet, and reach the server (and the class) when the network returns.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

    /**
     * Each test starts on the dashboard with a freshly signed-in teacher and its own FTP home.
     */
    @Before
    public void signIn() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
    }

    /**
     * Runs after every test, failed ones too, and tears down what signIn brought up.
     */
    @After
    public void signOff() {
        SchoolDevice.signOff();
    }

    @Test
    public void notesSavedOfflineAreUploadedWhenTheNetworkReturns() throws Exception {
        menu("Notes");
        UserMoves.classesLoaded();
        // The network drops only once the notes screen has loaded its classes, so every save after
        // this point has to stay on the tablet.
        SchoolDevice.networkLost();
        assertFalse(AppConstant.IS_ONLINE);
        // "Ok" is two characters, which is under the three-character minimum the toast names. The
        // note is refused and the create screen stays open with its text, so the next two lines
        // retype only the title and save again.
        saveNote("Ok", "Halves and quarters");  // too short a title: refused on the screen
        assertEquals(StartApp.current.getString(R.string.title_field_three_character_validation_error), StartApp.toast());
        enter(screen(), R.id.topic_text, "Fractions");
        tap(screen(), R.id.save_button);
        saveNote("Decimals", "Tenths");
        // Only Fractions and Decimals count. The refused "Ok" attempt leaves no row, so the total
        // is 2, not 3.
        assertEquals(2, count("select * from Teacher_Notes where notes_sync='0'"));
        assertTrue(StartApp.server.store().rows("uploads_notes").isEmpty());

        // The connectivity broadcast and settle inside networkReturns are what start the upload.
        // The asserts that follow run with no further wait.
        SchoolDevice.networkReturns();
        assertTrue(AppConstant.IS_ONLINE);
        List<JSONObject> uploaded = StartApp.server.store().rows("uploads_notes");
        assertEquals(2, uploaded.size());
        // Rows reach the server in the order they were saved, so Fractions is first.
        assertEquals("Fractions", uploaded.get(0).getString("notes_title"));
        assertEquals(0, count("select * from Teacher_Notes where notes_sync='0'"));
        // every row of the list: the seeded notes of today at 10:00 and 11:00 come first before that hour
        assertTrue(com.garronor.extramarks.ctp.group.ListMoves.rows(screen(), R.id.notes_list, R.id.topic_title)
                .containsAll(java.util.Arrays.asList("Fractions", "Decimals")));
    }

    /**
     * The ping only succeeds if it is tried at least three times. Connections 0 and 1 get no
     * reply, and the third gets a 200.
     */
    @Test
    public void aFailedPingIsTriedAgainWhileNoDashboardIsShown() throws Exception {
        // the school's server drops the first connections, then answers
        final ServerSocket flaky = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves connections one after another until the socket is closed. The exception that
        // closing causes ends the loop quietly.
        Thread serve = new Thread() {
            public void run() {
                try {
                    for (int n = 0; ; n++) {
                        Socket s = flaky.accept();
                        InputStream in = s.getInputStream();
                        // Reads the request byte by byte, shifting each byte into last. After
                        // "\r\n\r\n", last equals 0x0d0a0d0a, which marks the end of the HTTP
                        // headers; c == -1 stops the loop at end of stream.
                        for (int c = 0, last = 0; c != -1 && last != 0x0d0a0d0a; last = last << 8 | c) {
                            c = in.read();
                        }
                        // n counts accepted connections. For n = 0 and n = 1 the socket is closed
                        // with no response; from n = 2 on, an empty 200 is sent.
                        if (n >= 2) {
                            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
                        }
                        s.close();
                    }
                } catch (Exception closed) {
                }
            }
        };
        serve.start();
        MainDashBord shown = MainDashBord.currentActivity;
        // The dashboard is cleared so that the path with no dashboard is the one exercised. It is
        // restored in finally, so signOff still sees it.
        MainDashBord.currentActivity = null;
        try {
            assertTrue(new NetWorkChecking().getJSONFromUrl(
                    "http://127.0.0.1:" + flaky.getLocalPort() + "/profiles/ping", StartApp.current));
        } finally {
            MainDashBord.currentActivity = shown;
            // Closing the socket makes accept throw, which ends the serving thread.
            flaky.close();
        }
    }

    /** The notes screen's "create", Mathematics, the title and text, then "save". */
    private static void saveNote(String title, String text) throws Exception {
        // The notes list must be on screen, because this starts by tapping its create_note button.
        tap(screen(), R.id.create_note);
        View create = screen();
        tap(create, R.id.select_subject);
        // The subject picker opens as a dialog, and Mathematics has to be one of its rows.
        tapRow(dialog(), R.id.list_selection, R.id.subject_name, "Mathematics");
        enter(create, R.id.topic_text, title);
        enter(create, R.id.input_text, text);
        tap(create, R.id.save_button);
    }

    /**
     * Returns the number of rows the query matches, and closes the cursor before returning.
     */
    private static int count(String sql) {
        Cursor cursor = DBhelper.getInstance().fetchData(sql);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
