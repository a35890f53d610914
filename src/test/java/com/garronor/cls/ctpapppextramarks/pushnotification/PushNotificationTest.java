package com.garronor.cls.ctpapppextramarks.pushnotification;

import static com.garronor.extramarks.ctp.services.SchoolDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.services.SchoolDevice;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.StartApp;

/**
 * Push messages: a tablet consumes the broker (at the address of the server's configuration); a
 * message for its teacher or its student's class is shown in the status bar and acted on (full
 * screen), one for another teacher or class is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @After
    public void signOff() {
        SchoolDevice.signOff();
    }

    @Test
    public void messagesForTheTeacherAreShownAndActedOn() throws Exception {
        SchoolDevice.signIn("asha.verma", "Teach@2024");
        consume();

        // a black-out for another teacher, then a student joins this teacher's class
        publish(new JSONObject().put("type", "5").put("teacher_id", "999"));
        get("classes/start?teacher_id=201&class_id=7&section_id=71&subject_id=501");
        get("classes/studentsession?student_id=5001&logged_in=0&mac_id=02:00:00:00:00:07");
        until(() -> shown().contains("Student has joined the class"), 20);
        FrameLayout black = (FrameLayout) MainDashBord.currentActivity.findViewById(R.id.blackscreen);
        assertEquals(View.GONE, black.getVisibility());

        // the school blacks this teacher's tablet out: full screen
        publish(new JSONObject().put("type", "5").put("teacher_id", "201"));
        until(() -> black.getVisibility() == View.VISIBLE, 20);
        assertEquals("Attention Please!", ((TextView) black.getChildAt(0)).getText().toString());
        assertTrue(AppConstant.BLOCK);
        assertTrue(shown().contains("Tablet display has been switched off by Teacher"));
    }

    @Test
    public void theTeacherLocksTheClassesTablets() throws Exception {
        SchoolDevice.signIn("GV1001", "Student@2024");
        consume();
        assertEquals("1", StartApp.server.store().row("student_devices", "user_id", "3001").getString("online"));

        // the teacher of VII-A starts the class; a lock for VIII-A is not for this tablet
        get("classes/start?teacher_id=201&class_id=7&section_id=71&subject_id=501");
        until(() -> shown().contains("Class has been Started by Teacher"), 20);
        assertTrue(AppConstant.STUDENT_START_CLASS_NOTIFICATION);
        publish(new JSONObject().put("type", "3").put("class_id", "8").put("section_id", "81"));
        get("classes/blocklock?type=LOCK&class_id=7&section_id=71&teacher_id=201&school_id=37425");
        FrameLayout lock = (FrameLayout) MainDashBord.currentActivity.findViewById(R.id.blackscreen);
        until(() -> lock.getVisibility() == View.VISIBLE, 20);
        assertTrue(lock.isClickable());
        assertTrue(AppConstant.LOCK);
        assertEquals(1, count(shown(), "Tablet has been Locked by Teacher"));

        // a black-out over the lock, and its end: the lock still holds, its cover is back
        get("classes/blocklock?type=BLOCK&class_id=7&section_id=71&teacher_id=201&school_id=37425");
        until(() -> lock.getChildCount() == 1, 20);
        get("classes/blocklock?type=UNBLOCK&class_id=7&section_id=71&teacher_id=201&school_id=37425");
        until(() -> !AppConstant.BLOCK, 20);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertTrue(lock.isClickable());

        // a black-out again, and the lock's end: the black-out still holds, its cover stays
        get("classes/blocklock?type=BLOCK&class_id=7&section_id=71&teacher_id=201&school_id=37425");
        until(() -> lock.getChildCount() == 1, 20);
        get("classes/blocklock?type=UNLOCK&class_id=7&section_id=71&teacher_id=201&school_id=37425");
        until(() -> !AppConstant.LOCK, 20);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("Attention Please!", ((TextView) lock.getChildAt(0)).getText().toString());

        // a lock over the black-out: the black-out still holds, its cover stays black with one label
        get("classes/blocklock?type=LOCK&class_id=7&section_id=71&teacher_id=201&school_id=37425");
        until(() -> AppConstant.LOCK, 20);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(Color.BLACK, ((ColorDrawable) lock.getBackground()).getColor());
        assertEquals(1, lock.getChildCount());
        assertEquals("Attention Please!", ((TextView) lock.getChildAt(0)).getText().toString());
    }

    /** The dashboard's network check (on the connectivity broadcast) has started and bound the consumer's service. */
    private static void consume() throws Exception {
        until(SchoolDevice::consuming, 20);
        assertEquals("127.0.0.1", AppConstant.SERVER_IP);
    }

    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** The texts of the status bar's notifications. */
    private static List<String> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<String>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    /** A message on the broker, as the school server sends it to every tablet. */
    private static void publish(JSONObject message) throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(AppConstant.SERVER_IP);
        try (Connection connection = factory.newConnection()) {
            Channel channel = connection.createChannel();
            channel.basicPublish("amq.fanout", "", null, message.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Another device's request to the school server. */
    private static void get(String endpoint) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StartApp.server.url() + endpoint).openConnection();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
