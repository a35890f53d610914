/*
 * Signs a student account in, taps the dashboard's bell and checks four things. The notification
 * drawer fragment must appear, and the server store must have notification 3 marked read. The
 * drawer's list must show two titles in a fixed order. Tapping the poll row must put the student
 * polls landing page into the main container. StartApp's up and down run around the test.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.group.ListMoves.tapWholeRow;
import static com.garronor.extramarks.ctp.group.ListMoves.rows;
import static host.StartApp.current;
import static host.StartApp.server;
import static host.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student's bell opens their notifications in the right-hand drawer; a tap opens the one's screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
    }

    @After
    public void down() {
        host.StartApp.down();
    }

    @Test
    public void aStudentOpensTheNotificationsFromTheBellAndOneOfThem() throws Exception {
        signIn("GV1001", "Student@2024");
        MainDashBord.notificationBell.performClick();
        settle();
        // The bell's click only takes effect once settle has run the pending work. The drawer
        // fragment is looked up by its container id.
        assertTrue(((MainDashBord) current).getSupportFragmentManager().findFragmentById(R.id.notification_drawer) instanceof NotificationFullView);
        // both are listed, and seen: the server marks them read
        assertEquals(1, server.store().row("notifications", "notification_id", "3").optInt("read"));
        // rows reads each row's titile text in list order, so order is checked as well as content.
        assertEquals(java.util.Arrays.asList("A poll is open: Fractions quiz", "New notes: Photosynthesis"),
                rows(current.findViewById(R.id.notification_drawer), R.id.list, R.id.titile));
        // The whole row whose titile matches is tapped. The fragment in the main container is then
        // what the tap opened.
        tapWholeRow(current.findViewById(R.id.notification_drawer), R.id.list, R.id.titile, "A poll is open: Fractions quiz");
        assertTrue(((MainDashBord) current).getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.garronor.extramarks.ctp.polls.StudentPollsLandingPage);
    }
}
