/*
 * Opens SlideDateTimePicker dialogs in a plain FragmentActivity and drives their DatePicker and
 * TimePicker directly. A single result slot receives whatever date the listener is handed. In
 * range mode ("teacher_homework"), the Singleton's fromDate and toDate strings are the visible
 * state, so setUp resets them before every test. show() builds and shows the dialog, runs the main
 * looper, and then returns the dialog's decor view, which find() searches for widgets by type.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.utils.Singleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The date a picker hands back: a homework date range filter, and one date and time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideDateTimePickerTest {
    private FragmentActivity activity;
    /**
     * A one-element array lets the anonymous listener write a value the tests can read. JUnit
     * builds a new test instance per method, so the slot starts out null each time.
     */
    private final Date[] result = new Date[1];
    private final SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            result[0] = date;
        }
    };

    @Before
    public void setUp() {
        // Singleton is process-wide, so every test first clears both date strings and leaves the
        // picker editing the from date.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Singleton s = Singleton.getInstance();
        s.fromDate = "";
        s.toDate = "";
        s.isFromDate = true;
        s.isToDate = false;
    }

    private View show(SlideDateTimePicker.Builder builder, String from) {
        // The string passed to show() picks the picker's mode, such as "teacher_homework" or
        // "ActivityDateTime".
        builder.setListener(listener).build().show(from);
        // Showing a DialogFragment commits a fragment transaction that has not yet run, so the
        // looper must be idled before the fragment can be found by TAG.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SlideDateTimePicker.TAG);
        // The decor view holds the whole dialog, so both layout ids and the picker widgets inside
        // it can be reached from it.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, starting with
     * the root itself, or null if no view in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeworkRangeKeepsToDateFromBeforeFromDate() throws Exception {
        // This pattern matches the format of the strings the picker writes into Singleton.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        View dialog = show(new SlideDateTimePicker.Builder(activity.getSupportFragmentManager())
                .setInitialDate(day.parse("01-01-2030")), "teacher_homework");
        DatePicker picker = find(dialog, DatePicker.class);

        // DatePicker months are zero-based, so month index 0 is written as 01 by the MM pattern.
        picker.updateDate(2030, 0, 10);
        assertEquals("10-01-2030", Singleton.getInstance().fromDate);

        // Choosing "To" makes the from date the earliest day the picker allows.
        dialog.findViewById(R.id.date_to_layout).performClick();
        // Day 5 falls before the from date, so the picker lands on the from date, and toDate
        // records that same day.
        picker.updateDate(2030, 0, 5);
        assertEquals("10-01-2030", Singleton.getInstance().toDate);
        // Month index 1 comes out as 02, and a day after the from date is stored as chosen.
        picker.updateDate(2030, 1, 20);
        assertEquals("20-02-2030", Singleton.getInstance().toDate);

        // OK hands the listener the to date, while fromDate keeps the day chosen first.
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals("20-02-2030", day.format(result[0]));
        assertEquals("10-01-2030", Singleton.getInstance().fromDate);
    }

    @Test
    public void homeworkRangeReopensOnItsToDateAndTheFromDateMovesEitherWay() throws Exception {
        // The range is stored before the dialog opens, so the dialog starts from these values
        // rather than from blank strings.
        Singleton.getInstance().fromDate = "10-01-2030";
        Singleton.getInstance().toDate = "20-02-2030";
        View dialog = show(new SlideDateTimePicker.Builder(activity.getSupportFragmentManager())
                .setInitialDate(new SimpleDateFormat("dd-MM-yyyy").parse("10-01-2030")), "teacher_homework");
        // The to label shows the stored toDate even though the builder's initial date is the from
        // date.
        assertEquals("20-02-2030", ((TextView) dialog.findViewById(R.id.to_selected_date)).getText().toString());
        DatePicker picker = find(dialog, DatePicker.class);

        // A later from date with a higher day number than the to date's keeps the to date.
        dialog.findViewById(R.id.date_from_layout).performClick();
        // Day 25 of month index 0 is still earlier than the to date, which lies in month index 1.
        picker.updateDate(2030, 0, 25);
        assertEquals("20-02-2030", Singleton.getInstance().toDate);
        // Choosing "From" again still allows an earlier day.
        dialog.findViewById(R.id.date_from_layout).performClick();
        // Day 5 comes before the earlier pick of day 25 and is still accepted, so no lower bound
        // is left over from the previous from date.
        picker.updateDate(2030, 0, 5);
        assertEquals("05-01-2030", Singleton.getInstance().fromDate);
    }

    /** The activity recreated under an open range dialog: Cancel closes it without reaching the gone caller. */
    @Test
    public void aRangeDialogOutlivingItsCallerClosesWithoutReportingToIt() {
        final boolean[] cancelled = new boolean[1];
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        new SlideDateTimePicker.Builder(screen.get().getSupportFragmentManager()).setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
            }

            @Override
            public void onDateTimeCancel() {
                cancelled[0] = true;
            }
        }).build().show("teacher_homework");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity makes its fragment manager restore the dialog fragment. The
        // instance found by TAG below is that restored one, not the one built with the listener.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(SlideDateTimePicker.TAG);
        dialog.getDialog().findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag staying false shows that Cancel reached no listener. The next check shows the
        // fragment was still removed.
        assertEquals(false, cancelled[0]);
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag(SlideDateTimePicker.TAG));
    }

    @Test
    public void dateAndTimeOpensWithinBoundsAndReturnsTheChosenMinute() throws Exception {
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The initial date lies before the minimum, so the picker is expected to open on the
        // minimum instead.
        View dialog = show(new SlideDateTimePicker.Builder(activity.getSupportFragmentManager())
                .setInitialDate(minute.parse("2030-01-01 08:00"))
                .setMinDate(minute.parse("2030-03-01 00:00"))
                .setMaxDate(minute.parse("2030-05-31 00:00"))
                .setIs24HourTime(true), "ActivityDateTime");
        DatePicker datePicker = find(dialog, DatePicker.class);
        // Month index 2, day 1 is the minimum date, which confirms that the initial date was
        // clamped up to it.
        assertEquals(2, datePicker.getMonth());
        assertEquals(1, datePicker.getDayOfMonth());

        // Month index 3 lies between the minimum and maximum, so the chosen day is kept.
        datePicker.updateDate(2030, 3, 15);
        TimePicker timePicker = find(dialog, TimePicker.class);
        // With 24-hour time set, hour 17 is used as given, and the HH pattern prints it back as
        // 17.
        timePicker.setCurrentHour(17);
        timePicker.setCurrentMinute(45);
        ArrayList<View> ok = new ArrayList<View>();
        // In this mode, the OK button is found by its platform label text rather than by an id.
        dialog.findViewsWithText(ok, activity.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // The result combines the DatePicker's day with the TimePicker's hour and minute.
        assertEquals("2030-04-15 17:45", minute.format(result[0]));
    }
}
