/*
 * Walks a teacher through the classroom flow: an empty monitoring screen, then a class started
 * once attendance is in the store. Students are added as joins, and their tiles are viewed and
 * opened full screen. The class is then stopped, and a second class is started on the LMS after a
 * relaunch. The button is reached through the static MainDashBord.start_class, and dialogs are
 * found by their fragment tags, launch_class and continue_class.
 */
package com.garronor.extramarks.ctp.screenmonitoring;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.top;
import static com.garronor.extramarks.ctp.group.ListMoves.chooseClass;
import static com.garronor.extramarks.ctp.group.ListMoves.rows;
import static host.StartApp.click;
import static host.StartApp.server;
import static host.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.content.LMS;
import com.garronor.extramarks.ctp.content.StartClass;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/** The classroom: a teacher starts a class, watches the screens of the students who joined it, stops it. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    /**
     * Finds the dialog fragment by tag in MainDashBord.currentActivity's support fragment manager
     * and clicks a view inside its dialog. If no fragment with that tag is showing, the lookup is
     * null and the test fails there.
     */
    static void dialogButton(String tag, int button) throws Exception {
        DialogFragment dialog = (DialogFragment) MainDashBord.currentActivity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(button).performClick();
        settle();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void teacherStartsAClassWatchesTheStudentsScreensAndStopsIt() throws Exception {
        signIn("asha.verma", "Teach@2024");
        // the tablet's toolbar filter: VII-A, Mathematics
        Screens.press("filter_button");
        chooseClass("Mathematics");
        // no class running yet: nobody to watch
        menu("Screen Monitoring");
        // With no class running, the monitoring screen shows its no-data view.
        assertEquals(View.VISIBLE, screen().findViewById(R.id.no_data).getVisibility());

        // the period's attendance is taken; the class starts on the whiteboard
        server.store().add("period_attendance", new JSONObject().put("attendence_master_id", "90").put("class_id", "7")
                .put("section_id", "71").put("subject_id", "501")
                .put("datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        click("start_class");
        // launch_class's right button starts the class on the whiteboard (StartClass); later in
        // this test, its left button leads to the LMS.
        dialogButton("launch_class", R.id.button_text_right);
        assertTrue(top() instanceof StartClass);
        assertEquals("Stop Class", MainDashBord.start_class.getText().toString());
        // elsewhere in the app, the button continues the running class
        menu("Home");
        // Away from the class screen, the same button reads "Continue Class" and leads back into
        // StartClass.
        assertEquals("Continue Class", MainDashBord.start_class.getText().toString());
        click("start_class");
        assertTrue(top() instanceof StartClass);
        // The session the start created, whose class_session_id the students' joins refer to.
        JSONObject session = server.store().row("class_sessions", "teacher_id", "201");

        // two students' tablets joined it
        for (String student : new String[]{"5001", "5302"}) {
            server.store().add("class_joins", new JSONObject().put("class_session_id", session.getString("class_session_id"))
                    .put("student_id", student));
        }
        menu("Screen Monitoring");
        View grid = screen();
        assertEquals(Arrays.asList("NAME:   Riya Sharma", "NAME:   Nisha Rao"), rows(grid, R.id.monitoring_list, R.id.student_name));
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.monitoring_list);
        // Builds and binds the first tile (view type 0, position 0) by hand; clicking its image
        // opens FullScreenView, and clicking that returns to the grid.
        RecyclerView.ViewHolder tile = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(tile, 0);
        tile.itemView.findViewById(R.id.fram_image).performClick();
        settle();
        assertTrue(top() instanceof FullScreenView);
        screen().performClick();
        settle();
        assertTrue(top() instanceof ScreenMonitoringLandingScreen);

        // back in the class (the menu's screens continue it), which stops
        click("start_class");
        click("start_class");
        dialogButton("continue_class", R.id.button_text_left);  // Stop
        assertEquals("0", session.getString("open"));

        // the button is hidden once the class stops (StartStopAsync): the next class, on the LMS, after reopening the app
        assertEquals(View.INVISIBLE, MainDashBord.start_class.getVisibility());
        // Relaunches the app; after the stop the button is hidden, and it shows again on the new
        // launch.
        host.StartApp.launch();
        assertEquals(View.VISIBLE, MainDashBord.start_class.getVisibility());
        click("start_class");
        dialogButton("launch_class", R.id.button_text_left);
        assertTrue(top() instanceof LMS);
        java.util.List<JSONObject> sessions = server.store().rows("class_sessions", "teacher_id", "201");
        // The stopped session and the new one; the new one, second in the list, is open.
        assertEquals(2, sessions.size());
        assertEquals("1", sessions.get(1).getString("open"));
    }
}
