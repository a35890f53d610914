/*
 * Robolectric tests of the activity plan screen, driven by UserMoves taps. plan opens a new plan
 * and fills its topic, text and duration picker; the caller then chooses recipients and sends.
 * Choosing the self option and sending schedules an AlarmManager alarm. One test fires that alarm
 * through the shadow and checks the reminder dialog and the notification. Another shows two such
 * plans leave two alarms. A plan shared with class VII is checked in the server's uploads_diary
 * rows through activity.
 */
package com.garronor.extramarks.ctp.activityplan;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.dialog;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.enter;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.until;
import static host.StartApp.current;
import static host.StartApp.opened;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.extramarks.solitaire.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The activity plan: a teacher plans an activity with a reminder, which fires; a class gets one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlanTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    /** Writes the plan's topic and text, and sets its duration on the time picker. */
    static View plan(String topic, int hours, int minutes) throws Exception {
        // action_d on the current screen opens the create screen, which screen() then returns.
        tap(screen(), R.id.action_d);
        View create = screen();
        enter(create, R.id.topic_text, topic);
        enter(create, R.id.input_text, "Bring the worksheet to class.");
        tap(create, R.id.suggested_duration_text);
        // The duration field opens a TimePickerDialog, and the hours and minutes set on it become
        // the plan's duration. For example, 0 and 45 give the 2700 seconds checked later.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hours, minutes);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return create;
    }

    @Test
    public void aPlanForMyselfSetsAReminderThatFires() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Activity Plan");
        assertTrue(texts().toString(), texts().contains("Read chapter 5"));

        // The first send happens before any recipient is chosen, and the next assert shows no
        // alarm is scheduled at that point.
        View create = plan("Mark the science tests", 1, 30);
        tap(create, R.id.send_button);
        AlarmManager alarms = (AlarmManager) current.getSystemService(Context.ALARM_SERVICE);
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());
        tap(create, R.id.choose_to_whom);
        // heading_layout opens the recipient dialog. t4 is the option that later reads "Me", and
        // the chooser screen's send confirms it.
        tap(screen(), R.id.heading_layout);
        tap(dialog(), R.id.t4);
        tap(screen(), R.id.send_button);
        assertTrue(texts().toString(), texts().contains("Me"));
        tap(create, R.id.send_button);

        // the reminder: in an hour and a half
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Minutes left until the trigger. A 1h30 plan gives 90, but time passing between
        // scheduling and this line can truncate it to 89 or 88, hence the range.
        long inMinutes = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000;
        assertTrue("in " + inMinutes + " minutes", inMinutes >= 88 && inMinutes <= 90);
        // it fires (OnAlarmReceiver, WakeIntentService, AlarmService): the reminder dialog opens and
        // the notification is posted
        shadowOf(alarms).fireAlarm(alarm);
        settle();
        // After the alarm chain runs, opened must hold MyDialog's class name.
        assertTrue(opened.toString(), opened.contains(MyDialog.class.getName()));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked. "android.text" is the key that
        // Notification.EXTRA_TEXT names.
        assertEquals("It is time to start an Activity.", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence("android.text").toString());
    }

    @Test
    public void twoPlansForMyselfKeepTwoReminders() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Activity Plan");
        for (String topic : new String[] {"Mark the science tests", "Plan the field trip"}) {
            // Both plans last one hour. Repeating the self-reminder path checks that the second
            // alarm is kept beside the first rather than replacing it.
            View create = plan(topic, 1, 0);
            tap(create, R.id.choose_to_whom);
            tap(screen(), R.id.heading_layout);
            tap(dialog(), R.id.t4);
            tap(screen(), R.id.send_button);
            tap(create, R.id.send_button);
        }
        AlarmManager alarms = (AlarmManager) current.getSystemService(Context.ALARM_SERVICE);
        // Exactly two scheduled alarms, one per plan.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void aPlanSharedWithAClassReachesItsStudents() throws Exception {
        signIn("asha.verma", "Teach@2024");
        menu("Activity Plan");
        // Waits for the teacher's classes to load, so the share list below has rows to tap.
        com.garronor.extramarks.ctp.dailydiary.UserMoves.classesLoaded();
        View create = plan("Library visit", 0, 45);
        tap(create, R.id.choose_to_whom);
        tap(screen(), R.id.heading_layout);
        tap(dialog(), R.id.home_work);
        final View share = screen();
        // The share list's adapter is set later, so until polls for it before any row is tapped.
        until(() -> ((android.support.v7.widget.RecyclerView) share.findViewById(R.id.list_assign_to)).getAdapter() != null);
        // Taps the row whose subject_name is VII.
        com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow(share, R.id.list_assign_to, R.id.subject_name, "VII");
        tap(share, R.id.send_button);
        tap(create, R.id.send_button);
        // The upload completes later, so the row is polled for before it is read.
        until(() -> activity("Library visit") != null);
        JSONObject row = activity("Library visit");
        assertEquals("Activity", row.getString("type"));
        // The duration is in seconds: 45 minutes times 60 is 2700.
        assertEquals("2700", row.getString("duration"));
        // Section 71 is the section behind the VII row that was tapped.
        assertEquals("71", row.getString("class_section_section_id"));
    }

    /** The activity row the app uploaded, or null. */
    static JSONObject activity(String title) {
        // Returns the first uploads_diary row whose daily_diary_titile matches. optString gives ""
        // for a missing title, so such rows never match.
        for (JSONObject row : server.store().rows("uploads_diary")) {
            if (row.optString("daily_diary_titile").equals(title)) {
                return row;
            }
        }
        return null;
    }
}
