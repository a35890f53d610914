/*
 * Starts a two-second countdown on a CircleTimerView and records each listener callback as a
 * string, in order. The test thread sleeps and drains the main looper in rounds until a stop event
 * shows up. It then checks the exact event sequence and that the class-wide timer field has been
 * cleared.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The poll countdown: it ticks down once a second and stops by itself at zero (the poll's time-out). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleTimerViewTest {

    @Test
    public void countsDownToZeroAndStops() throws Exception {
        CircleTimerView view = new CircleTimerView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<String>();
        view.setCircleTimerListener(new CircleTimerView.CircleTimerListener() {
            public void onTimerStop() { events.add("stop"); }
            public void onTimerStart(int time) { events.add("start " + time); }
            public void onTimerPause(int time) { events.add("pause " + time); }
            public void onTimerTimingValueChanged(int time) { events.add("tick " + time); }
            // This callback is left unrecorded, so only the final set value appears in the
            // expected list.
            public void onTimerSetValueChange(int time) { }
            public void onTimerSetValueChanged(int time) { events.add("set " + time); }
        });
        view.setCurrentTime(2);
        view.startTimer();
        // Each round sleeps 100 ms of real time and then idles the main looper to run any posted
        // callbacks. The 30-round cap ends the wait after about three seconds, so a timer that
        // never stops fails the assertion instead of hanging.
        for (int i = 0; i < 30 && !events.contains("stop"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once stopped it no longer runs, so pausing reports nothing.
        view.pauseTimer();
        // Starting from 2, the ticks report 1 and then 0, and stop follows the zero tick.
        assertEquals("[set 2, start 2, tick 1, tick 0, stop]", events.toString());
        assertEquals(null, CircleTimerView.timer);
    }
}
