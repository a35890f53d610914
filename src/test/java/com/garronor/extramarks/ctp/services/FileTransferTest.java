package com.garronor.extramarks.ctp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.extramarks.solitaire.R;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.dailydiary.UserMoves;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.AttchmentFiles;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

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

        // the notes screen: a note shared with VII A, with three files picked from the tablet's, one gone by then
        File gone = write(new File(docs(), "gone.txt"), "?");
        View create = noteWithFiles("halves.txt", "quarters.txt", "gone.txt");
        MainDashBord dashboard = MainDashBord.currentActivity;
        gone.delete();
        shareWithVIIA(create);
        String[] up = new File(ftpHome, DIR).list();
        Arrays.sort(up);   // halves_t_<ms>.txt, quarters_t_<ms>.txt
        assertEquals(2, up.length);
        assertEquals("1/2", read(new File(ftpHome, DIR + up[0])));
        assertEquals("1/4", read(new File(ftpHome, DIR + up[1])));
        List<String> later = DBhelper.getInstance().read_FTP_File("FTP_FILE_DETAIL_NOTES", "notes_attachment");
        assertTrue(later.toString(), later.size() == 1 && later.get(0).matches(".*gone_t_\\d+\\.txt"));

        // the note waits for its last file before it goes to the school's server
        assertFalse(StartApp.server.store().rows("uploads_notes").toString().contains("Fractions"));

        // a download that broke off is taken up again when the app's alarm (AlarmManagerUtil) fires
        File local = folder.newFolder("downloads");
        DBhelper.getInstance().insert_Into_FTP_FILE_Broken_Download_Table(DIR + up[1], local.getPath() + "/");
        dashboard.startService(new android.content.Intent(dashboard, DownloadBrokenFtpFiles.class).putExtra("type", 11)
                .putExtra("user", "Teacher"));
        StartApp.settle();
        assertEquals("1/4", read(new File(local, up[1])));
        assertTrue(DBhelper.getInstance().read_FTP_File_Broken_Downloads().isEmpty());
    }

    @Test
    public void aSharedNotesFileReachesAStudentsTabletOnceItsBrokenDownloadIsTakenUpAgain() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        shareWithVIIA(noteWithFiles("halves.txt"));
        String[] up = new File(SchoolDevice.ftpHome, DIR).list();
        UserMoves.until(() -> StartApp.server.store().rows("uploads_notes").toString().contains("Fractions"));

        // another start, on a student's tablet of VII A (nothing of the teacher's on it)
        UserMoves.menu("Logout");
        dialog().findViewById(R.id.button_text_right).performClick();
        StartApp.settle();
        File notes = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES);
        org.apache.commons.io.FileUtils.deleteDirectory(notes);
        StartApp.launch();
        StartApp.type("edt_user_name", "GV1001");
        StartApp.type("edt_password", "Student@2024");
        StartApp.click("button_login");

        // the network drops as the note's file comes down; when it is back, the app takes the download up again
        StartApp.ftp.suspend();
        UserMoves.menu("Notes");
        assertEquals(Arrays.asList(DIR + up[0]),
                new java.util.ArrayList<>(DBhelper.getInstance().read_FTP_File_Broken_Downloads().keySet()));
        SchoolDevice.networkLost();
        StartApp.ftp.resume();
        SchoolDevice.networkReturns();
        assertEquals("1/2", read(new File(notes, up[0])));
        assertTrue(DBhelper.getInstance().read_FTP_File_Broken_Downloads().isEmpty());
        // the student's note names the file as the teacher's did
        tap(screen(), R.id.recieved_notes);
        tapRow(screen(), R.id.notes_list, R.id.topic_title, "Fractions");
        assertTrue(StartApp.texts().toString(), StartApp.texts().contains(up[0]));
    }

    @Test
    public void aDownloadThatCannotReachTheServerWhileOfflineIsKeptForLater() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        write(new File(SchoolDevice.ftpHome, DIR + "halves.txt"), "1/2");

        // the network drops as the teacher's download of the file starts
        StartApp.ftp.suspend();
        SchoolDevice.networkLost();
        File local = folder.newFolder("downloads");
        FileUtil.downloadFile(MainDashBord.currentActivity, DIR + "halves.txt", local.getPath() + "/", "");
        StartApp.settle();
        assertFalse(new File(local, "halves.txt").exists());
        assertEquals(Arrays.asList(DIR + "halves.txt"),
                new java.util.ArrayList<>(DBhelper.getInstance().read_FTP_File_Broken_Downloads().keySet()));
    }

    @Test
    public void aNoticesFileComesDownFromItsAnnouncementFolder() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        write(new File(SchoolDevice.ftpHome, "/ctp/37425/announcement/rules.txt"), "No phones");
        File local = folder.newFolder("notices");
        FileUtil.downloadFile(MainDashBord.currentActivity, "/ctp/37425/announcement/rules.txt", local.getPath() + "/", "");
        StartApp.settle();
        assertEquals("No phones", read(new File(local, "rules.txt")));
    }

    /** The tablet's own files, which the picker lists. */
    private static File docs() {
        return new File(Environment.getExternalStorageDirectory(), "Documents");
    }

    /** Where the teacher's (201) notes files go on the school's FTP server today. */
    private static final String DIR = "/ctp/37425/Teacher/Notes/" + Calendar.getInstance().get(Calendar.DATE) + "-"
            + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.YEAR) + "/201/";

    /** The notes screen: a new note on Fractions (Mathematics), the files picked from the tablet's; its screen. */
    private static View noteWithFiles(String... names) throws Exception {
        write(new File(docs(), "halves.txt"), "1/2");
        write(new File(docs(), "quarters.txt"), "1/4");
        UserMoves.menu("Notes");
        UserMoves.classesLoaded();
        MainDashBord dashboard = MainDashBord.currentActivity;
        tap(screen(), R.id.create_note);
        View create = screen();
        tap(create, R.id.select_subject);
        tapRow(dialog(), R.id.list_selection, R.id.subject_name, "Mathematics");
        UserMoves.enter(create, R.id.topic_text, "Fractions");
        tap(create, R.id.attach_button);
        View picker = StartApp.current.getWindow().getDecorView();
        tapRow(picker, R.id.left_drawer_listview, R.id.titile, "Files");
        for (String name : names) {
            tapRow(picker, R.id.list, R.id.titile, name);
        }
        picker.findViewById(R.id.button_ok).performClick();
        shadowOf(dashboard).receiveResult(new Intent(dashboard, AttchmentFiles.class), 3, null);
        StartApp.current = dashboard;
        return create;
    }

    /** The note's share: with VII A, sent. */
    private static void shareWithVIIA(View create) throws Exception {
        tap(create, R.id.share_button);
        View share = screen();
        UserMoves.until(() -> ((RecyclerView) share.findViewById(R.id.list_assign_to)).getAdapter() != null);
        tapRow(share, R.id.list_assign_to, R.id.subject_name, "VII A");
        tap(share, R.id.send_button);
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
