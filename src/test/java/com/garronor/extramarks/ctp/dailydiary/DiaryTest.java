/*
 * Drives the daily diary end to end through UserMoves gestures (signIn, menu, tap, enter, tapRow)
 * and StartApp helpers (the current activity, settle, the on-screen texts and the last toast).
 * Each test starts the app in up() and shuts it down in down(). Results are checked on two sides:
 * the rows the StartApp server stores under "diary_messages", looked up by subject through
 * message(), and the texts shown on screen. The tests cover a teacher composing, sharing,
 * attaching, searching, filtering by date and replying, the upload of an entry saved only in the
 * local database, a student opening a planned activity, and the recipient rule for messages and
 * drafts.
 */
package com.garronor.extramarks.ctp.dailydiary;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.enter;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.top;
import static host.StartApp.current;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Date;

/** The daily diary as a teacher and a student use it, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    /** The server's message with the subject, or null. */
    static JSONObject message(String subject) {
        // This is a linear scan in storage order, so if subjects repeat, the first match wins.
        // optString yields an empty string for a row without a subject, so such rows never match a
        // non-empty subject.
        for (JSONObject row : server.store().rows("diary_messages")) {
            if (row.optString("subject").equals(subject)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void teacherWritesAnEntryWithAFileToTwoStudentsThenFindsAndAnswersMessages() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Daily Diary");
        // Passing texts() as the failure message shows what was on screen whenever a check fails.
        assertTrue(texts().toString(), texts().contains("Doubt in fractions"));

        tap(screen(), R.id.action_d);
        View create = screen();
        // The two-letter topic triggers the toast checked below, and message("Hi") staying null
        // shows that nothing was uploaded.
        enter(create, R.id.topic_text, "Hi");
        tap(create, R.id.send_button);
        assertEquals(current.getString(R.string.title_field_three_character_validation_error), toast());
        assertEquals(null, message("Hi"));

        enter(create, R.id.topic_text, "Maths test on Monday");
        enter(create, R.id.input_text, "Revise chapters 3 and 4.");
        // a file from the phone's files
        File file = new File(current.getCacheDir(), "syllabus.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("Chapters 3 and 4");
        }
        create.findViewById(R.id.attach_button).performClick();
        create.findViewById(R.id.layoutFile).performClick();
        // Attach followed by layoutFile starts an activity for result. The test answers it
        // directly with RESULT_OK and the file's URI, so no picker ever runs.
        ShadowActivity.IntentForResult pick = shadowOf(current).getNextStartedActivityForResult();
        shadowOf(current).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // to two students of VII-A
        tap(create, R.id.choose_to_whom);
        tap(dialog(), R.id.t3);
        // The screen opened by that dialog choice holds the class, section and student lists used
        // below.
        View share = screen();
        tap(share, R.id.class_lay);
        tapRow(dialog(), R.id.list_selection, R.id.subject_name, "VII");
        tap(share, R.id.section_lay);
        tapRow(dialog(), R.id.list_selection, R.id.subject_name, "VII-A");
        tapRow(share, R.id.list_assign_to, R.id.subject_name, "Riya Sharma");
        tapRow(share, R.id.list_assign_to, R.id.subject_name, "Ishaan Kapoor");
        // The sharing screen's send returns to the compose screen, and only the compose screen's
        // send uploads the entry.
        tap(share, R.id.send_button);
        tap(create, R.id.send_button);

        JSONObject sent = message("Maths test on Monday");
        String to = sent.getJSONArray("recipients").toString();
        // Recipients are checked by count plus substring, so either order passes.
        assertTrue(to, sent.getJSONArray("recipients").length() == 2 && to.contains("{\"id\":\"3001\",\"type\":\"student\"}")
                && to.contains("{\"id\":\"3301\",\"type\":\"student\"}"));
        // Only the file's name is stored as the attachment entry.
        assertEquals("[\"syllabus.txt\"]", sent.getJSONArray("attachments").toString());
        assertTrue(texts().toString(), texts().contains("Maths test on Monday"));

        // found by a word
        current.findViewById(R.id.button_search_diary).performClick();
        settle();
        EditText box = (EditText) screen().findViewById(R.id.search_box);
        enter(screen(), R.id.search_box, "chapters");
        // The search is run by firing the keyboard's search action on the box after the text is
        // entered. settle() then waits for the result list.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = (RecyclerView) screen().findViewById(R.id.list);
        // Only the new entry's body contains "chapters", so exactly one item is expected.
        assertEquals(1, found.getAdapter().getItemCount());
        tap(screen(), R.id.button_back);

        // found by its date: from today to today
        current.findViewById(R.id.date).performClick();
        settle();
        CompactCalendarView calendar = (CompactCalendarView) dialog().findViewById(R.id.compactcalendar_view);
        // The same day is chosen as both start and end, so the filter covers only today.
        dayTap(calendar, new Date());
        // to_layout switches the calendar to picking the end of the range.
        dialog().findViewById(R.id.to_layout).performClick();
        dayTap(calendar, new Date());
        tap(dialog(), R.id.btnapply);
        assertTrue(texts().toString(), texts().contains("Maths test on Monday"));
        assertTrue(texts().toString(), !texts().contains("Science fair on Friday"));

        // the student's message: its details, and the answer
        tap(screen(), R.id.cancle_date_filter);
        tap(screen(), R.id.inbox_lay);
        tapRow(screen(), R.id.diary_list, R.id.topic_title, "Doubt in fractions");
        RecyclerView details = (RecyclerView) screen().findViewById(R.id.diary_detail_list);
        // The holder for position 0 is created and bound by hand, which gives a real itemView with
        // a reply button to click without relying on the list's own layout pass.
        RecyclerView.ViewHolder message = details.getAdapter().createViewHolder(details, 0);
        details.getAdapter().bindViewHolder(message, 0);
        assertTrue(texts().toString(), texts().contains("How do we add fractions with different denominators?"));
        message.itemView.findViewById(R.id.reply_button).performClick();
        settle();
        enter(screen(), R.id.input_text, "Make the denominators equal first.");
        tap(screen(), R.id.send_button);
        JSONObject reply = message("Re: Doubt in fractions");
        assertEquals("[{\"id\":\"3001\",\"type\":\"student\"}]", reply.getJSONArray("recipients").toString());
        // endsWith allows any text in the body ahead of the typed answer. The recipients show the
        // reply going only to the original message's sender.
        assertTrue(reply.getString("body").endsWith("Make the denominators equal first."));
    }

    @Test
    public void anEarlierUnsyncedEntryGoesUpWithoutTheNewEntrysFile() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Daily Diary");
        // a planned activity for Riya, stored on the tablet but not yet on the server
        com.garronor.extramarks.ctp.db.DBhelper.getInstance().insertIntoDailyDiaryTable(
                com.garronor.extramarks.ctp.network.JsonConstants.generateLocalDbDailyDiaryCredential(new JSONObject(
                        "{type:'Activity',status:'Active',daily_diary_titile:'Read chapter 6',text:'Notes',user_id:'201',"
                        + "shared_with:['student'],shared_students_ids:['3001'],shared_students_name:['Riya Sharma']}"),
                        "Mathematics"), "Daily_Diary");
        tap(screen(), R.id.action_d);
        View create = screen();
        enter(create, R.id.topic_text, "Parents' evening");
        File file = new File(current.getCacheDir(), "agenda.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("Results");
        }
        create.findViewById(R.id.attach_button).performClick();
        create.findViewById(R.id.layoutFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(current).getNextStartedActivityForResult();
        shadowOf(current).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Saving uploads both entries: the picked file goes only with the new entry, and the
        // earlier entry arrives with an empty attachments array.
        tap(create, R.id.save_button);
        assertEquals("[\"agenda.txt\"]", message("Parents' evening").getJSONArray("attachments").toString());
        assertEquals("[]", message("Read chapter 6").getJSONArray("attachments").toString());
    }

    /** A tap on a day of the calendar (its listener gets the day, as the calendar's touch gives it). */
    static void dayTap(CompactCalendarView calendar, Date day) throws Exception {
        // Reflection reaches the calendar's private controller and its listener, so the click
        // skips the touch-to-date conversion. If either field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field controller = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        controller.setAccessible(true);
        Object inner = controller.get(calendar);
        Field listener = inner.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((CompactCalendarView.CompactCalendarViewListener) listener.get(inner)).onDayClick(day);
        // settle() lets any work started by the day click finish before the test goes on.
        settle();
    }

    @Test
    public void aStudentSeesTheEntryOnTheHomeScreenAndInTheDiaryAndOpensItsDetails() throws Exception {
        signIn("GV1001", "Student@2024");
        // the home screen's messages panel, refreshed by a pull
        for (android.support.v4.app.Fragment panel : top().getChildFragmentManager().getFragments()) {
            if (panel instanceof com.garronor.extramarks.ctp.home.HomWrkRightView) {
                UserMoves.pull(panel.getView().findViewById(R.id.refreshable_view));
            }
        }
        menu("Daily Diary");
        tap(screen(), R.id.to_do_lay);
        // The count in the heading shows that exactly one planned activity is listed for this
        // student.
        assertTrue(texts().toString(), texts().contains("Planned Activities (1)"));
        tapRow(screen(), R.id.diary_list, R.id.topic_title, "Read chapter 5");
        // Opening the row should leave a DiarydetailsPage on top, and printing top() shows what
        // came up instead if it did not.
        assertTrue(String.valueOf(top()), top() instanceof DiarydetailsPage);
        assertTrue(texts().toString(), texts().contains("Read chapter 5 and note three questions."));
    }

    @Test
    public void aMessageNeedsARecipientButADraftDoesNot() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Daily Diary");
        tap(screen(), R.id.action_d);
        View create = screen();
        enter(create, R.id.topic_text, "Parents' evening");
        // With a topic but no recipient, send shows the select_user_message toast and uploads
        // nothing.
        tap(create, R.id.send_button);
        assertEquals(current.getString(R.string.select_user_message), toast());
        assertEquals(null, message("Parents' evening"));
        // Save needs no recipient. It stores the entry with type "draft", and the entry also
        // appears in the list.
        tap(create, R.id.save_button);
        assertEquals("draft", message("Parents' evening").getString("type"));
        assertTrue(texts().toString(), texts().contains("Parents' evening"));
    }
}
