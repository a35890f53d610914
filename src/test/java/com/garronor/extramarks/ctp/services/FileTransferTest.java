package com.garronor.extramarks.ctp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;

import com.extramarks.solitaire.R;

import com.garronor.extramarks.ctp.Asynctask.PostNotesParser;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.dailydiary.P3Screens;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import host.StartApp;

/**
 * Attachments by FTP (the school's FTP server on loopback, at the address and port of the server's
 * configuration): shared notes' files go up, a missing one is kept for later; files come down,
 * a broken download is recovered; old downloads are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void storage() throws Exception {
        // the tablet's storage has room (1 GB free)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        StartApp.up();
    }

    @After
    public void signOff() {
        JsonConstants.SAVE_SHARE_NOTES = 1;
        SchoolDevice.signOff();
    }

    @Test
    public void attachmentsGoUpAndComeDownOldOnesAreDeleted() throws Exception {
        // downloads older than the school's limit go when the dashboard starts its clean-up
        File notes = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES);
        File old = write(new File(notes, "last-term.txt"), "old");
        old.setLastModified(System.currentTimeMillis() - AppConstant.BUSINESS_RULE_NOTES_TCHR_MILLIS_LIMIT - 60000);
        File recent = write(new File(notes, "this-week.txt"), "new");
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        File ftpHome = SchoolDevice.ftpHome;
        assertFalse(old.exists());
        assertTrue(recent.exists());

        // the notes screen's "save and share" with three attachments, one of them no longer there
        MainDashBord dashboard = MainDashBord.currentActivity;
        File picked = folder.newFolder("picked");
        Map<String, String> files = new HashMap<String, String>();
        files.put("halves.txt", write(new File(picked, "halves.txt"), "1/2").getPath());
        files.put("quarters.txt", write(new File(picked, "quarters.txt"), "1/4").getPath());
        files.put("gone.txt", new File(picked, "gone.txt").getPath());
        JsonConstants.SAVE_SHARE_NOTES = 2;
        Fragment create = new Fragment(), shareWith = new Fragment();
        dashboard.getSupportFragmentManager().beginTransaction().add(R.id.container, create)
                .add(R.id.container, shareWith).commitNow();
        new PostNotesParser(create, files, dashboard, "Fractions", "VII", "VII-A", "Mathematics", "501",
                new ArrayList<String>(files.keySet()), "Halves", null, null, "0", shareWith, "created", null, null)
                .execute("");
        StartApp.settle();
        Calendar today = Calendar.getInstance();
        String dir = "/37425/Teacher/Notes/" + today.get(Calendar.DATE) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
                + today.get(Calendar.YEAR) + "/201/";
        assertEquals("1/2", read(new File(ftpHome, dir + "halves.txt")));
        assertEquals("1/4", read(new File(ftpHome, dir + "quarters.txt")));
        assertEquals(Arrays.asList("gone.txt"),
                DBhelper.getInstance().read_FTP_File("FTP_FILE_DETAIL_NOTES", "notes_attachment"));

        // the notes list downloads its notes' files
        P3Screens.menu("Notes");
        File halves = new File(notes, "halves.txt");
        SchoolDevice.until(halves::exists, 20);
        assertEquals("1/2", read(halves));

        // a download that broke off is taken up again when the app's alarm (AlarmManagerUtil) fires
        File local = folder.newFolder("downloads");
        DBhelper.getInstance().insert_Into_FTP_FILE_Broken_Download_Table(dir + "quarters.txt", local.getPath() + "/");
        dashboard.startService(new android.content.Intent(dashboard, DownloadBrokenFtpFiles.class).putExtra("type", 11)
                .putExtra("user", "Teacher"));
        StartApp.settle();
        assertEquals("1/4", read(new File(local, "quarters.txt")));
        assertTrue(DBhelper.getInstance().read_FTP_File_Broken_Downloads().isEmpty());
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
