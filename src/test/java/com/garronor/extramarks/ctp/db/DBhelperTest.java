/*
 * Checks the app's database helper under its own Application at the path the splash screen sets.
 * Each test first sets the folder and the file name, because the helper's first open creates the
 * file at whatever name holds then. Afterwards the helper is closed and its two static fields are
 * cleared, so the next test, with a new application and files folder, builds a new helper. The
 * tests cover table creation, saving and reading notices by end date, a notice saved twice, and
 * which poll ids count as already inserted.
 */
package com.garronor.extramarks.ctp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garronor.extramarks.ctp.metadata.NoticesMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's database under its own Application (AppController, from the manifest), at the path
 * that SplashScreen sets before anything opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

    @Before
    public void setPathsAsTheSplashDoes() {
        // The trailing slash matters, because the file name below is built by plain concatenation
        // onto this folder.
        DatabaseContent.APP_PRIVATE_DIRECTORY = RuntimeEnvironment.getApplication()
                .getExternalFilesDir("database").getAbsolutePath() + "/";
        // Both assignments must come before any getInstance call, or the helper opens at a stale
        // or default name.
        DBhelper.DATABASE_NAME = DatabaseContent.APP_PRIVATE_DIRECTORY + "CTPEXTRAMARK.db";
    }

    @After
    public void forgetTheHelper() throws Exception {
        // DBhelper is one helper per process; each test has a new application and files folder.
        DBhelper.getInstance().close();
        // Clearing both static fields, not only closing, lets the next test's getInstance start
        // again rather than find a helper bound to the previous test's folder.
        for (String name : new String[]{"instance", "db"}) {
            Field f = DBhelper.class.getDeclaredField(name);
            f.setAccessible(true);
            // A null receiver works here because both fields are static.
            f.set(null, null);
        }
    }

    @Test
    public void firstOpenCreatesTheTablesAtTheSplashPath() {
        // getInstance alone must create the file and its tables; nothing else is called before the
        // checks.
        DBhelper.getInstance();

        assertTrue(new File(DBhelper.DATABASE_NAME).exists());
        // A separate read-only connection reads the file on disk, so the check does not depend on
        // the helper's own handle.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(DBhelper.DATABASE_NAME, null,
                SQLiteDatabase.OPEN_READONLY);
        ArrayList<String> tables = new ArrayList<>();
        // sqlite_master lists every schema object; filtering on type keeps only tables.
        Cursor c = file.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        file.close();
        // the first, a middle and the last table that onCreate makes
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("Student_Homework",
                "Daily_Diary", "table_period_attendance", "table_notices")));
    }

    @Test
    public void noticesSavedAreReadBackByEndDate() {
        DBhelper helper = DBhelper.getInstance();
        helper.insertIntoNoticesTable(new ArrayList<>(Arrays.asList(
                notice("11", "Sports day", "2024-03-10"), notice("12", "Fee reminder", "2024-05-01"))));

        // The window covers only the first notice's end date, so the second notice must be left
        // out and the size is exactly one.
        ArrayList<NoticesMetaData> march = helper.readNoticesData("end_date", "2024-03-01", "2024-03-31");

        assertEquals(1, march.size());
        assertEquals("11", march.get(0).getId());
        assertEquals("Sports day", march.get(0).getTitle());
        assertEquals("2024-03-10", march.get(0).getEnd_date());
    }

    @Test
    public void aNoticeSavedAgainReplacesItsRow() {
        DBhelper helper = DBhelper.getInstance();
        helper.insertIntoNoticesTable(new ArrayList<>(Arrays.asList(notice("7", "Holiday", "2024-04-02"))));
        // Both end dates fall inside the read window, so a second row for id 7 would show up; one
        // row with the newer title shows the id acts as the row's key.
        helper.insertIntoNoticesTable(new ArrayList<>(Arrays.asList(notice("7", "Holiday moved", "2024-04-03"))));

        ArrayList<NoticesMetaData> april = helper.readNoticesData("end_date", "2024-04-01", "2024-04-30");

        assertEquals(1, april.size());
        assertEquals("Holiday moved", april.get(0).getTitle());
    }

    @Test
    public void aFinishedPollNotYetSyncedIsNotReadAsInserted() {
        SQLiteDatabase db = DBhelper.getInstance().getWritableDatabase();
        // Rows go in with raw SQL: poll 41 marked synced, poll 42 not, both finished, so only the
        // sync column tells them apart.
        db.execSQL("INSERT INTO table_teacher_poll_data (poll_id, server_sync, poll_status) VALUES ('41', '1', 'Finished')");
        db.execSQL("INSERT INTO table_teacher_poll_data (poll_id, server_sync, poll_status) VALUES ('42', '0', 'Finished')");

        assertEquals(Arrays.asList("41"),
                DBhelper.getInstance().readAlreadyInsertedIds("table_teacher_poll_data", "poll_id", "server_sync"));
    }

    /**
     * Only the id, title and end date vary; the start and create dates are fixed because no test
     * reads them.
     */
    private static NoticesMetaData notice(String id, String title, String endDate) {
        NoticesMetaData n = new NoticesMetaData();
        n.setId(id);
        n.setTitle(title);
        n.setEnd_date(endDate);
        n.setStart_date("2024-01-01");
        n.setCreate_date("2024-01-01");
        return n;
    }
}
