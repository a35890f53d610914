package com.garronor.extramarks.ctp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.garronor.extramarks.ctp.Asynctask.PostNotesParser;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.StartApp;

/**
 * Offline sync: notes saved and a deletion asked for while the tablet is offline reach the server
 * when the network returns; a note the server refuses (no title) stays waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

    @Before
    public void signIn() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
    }

    @After
    public void signOff() {
        SchoolDevice.signOff();
    }

    @Test
    public void whatWasSavedOfflineIsUploadedWhenTheNetworkReturns() throws Exception {
        MainDashBord dashboard = MainDashBord.currentActivity;
        SharedPrefUtil prefs = new SharedPrefUtil(dashboard);
        prefs.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID, "7");
        prefs.insert_Single_Value_In_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID, "71");
        AppConstant.IS_ONLINE = false;
        saveNote("Fractions", "Halves and quarters");
        saveNote("Decimals", "Tenths");
        saveNote("", "A note without a title");
        // a deletion asked for while offline waits on the tablet
        dashboard.startService(new Intent(dashboard, UploadOfflineDataService.class)
                .putExtra("type", 18).putExtra("user", "Teacher").putExtra("id", "77"));
        StartApp.settle();
        assertEquals(3, count("select * from Teacher_Notes where notes_sync='0'"));
        assertEquals(1, count("select * from deleted_items where item_id='77' and item_type='notes'"));

        SchoolDevice.socketService();
        SchoolDevice.networkReturns();

        List<JSONObject> uploaded = StartApp.server.store().rows("uploads_notes");
        assertEquals(2, uploaded.size());
        assertEquals("Fractions", uploaded.get(0).getString("notes_title"));
        assertEquals(uploaded.get(0).getString("server_id"),
                value("select notes_id from Teacher_Notes where notes_title='Fractions' and notes_sync='1'"));
        assertEquals(1, count("select * from Teacher_Notes where notes_sync='0' and notes_title=''"));
        assertEquals(1, StartApp.server.store().rows("deletions", "id", "77").size());
        assertEquals(0, count("select * from deleted_items"));
        // the class is told
        boolean told = false;
        for (JSONObject n : StartApp.server.store().rows("notifications", "student_id", "5001")) {
            told |= n.getString("notification_msg").equals("New notes: Decimals");
        }
        assertTrue(told);
    }

    /** A note saved on the notes screen (PostNotesParser, "save"). */
    private static void saveNote(String title, String text) throws Exception {
        Map<String, String> noFiles = new HashMap<String, String>();
        new PostNotesParser(null, noFiles, MainDashBord.currentActivity, title, "VII", "VII-A", "Mathematics", "501",
                new ArrayList<String>(), text, null, null, "0", null, "created", null, null).execute("");
        StartApp.settle();
    }

    private static int count(String sql) {
        Cursor cursor = DBhelper.getInstance().fetchData(sql);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    private static String value(String sql) {
        Cursor cursor = DBhelper.getInstance().fetchData(sql);
        cursor.moveToFirst();
        String v = cursor.getString(0);
        cursor.close();
        return v;
    }
}
