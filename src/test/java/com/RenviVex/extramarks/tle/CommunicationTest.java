/*
 * Drives the parent's mail and notification screens end to end under Robolectric, with every test
 * starting signed in on the dashboard. The @Before step starts the school server and the app
 * through StartApp and signs in. Each test then clicks through the screens with the helpers below;
 * they all settle the main looper after a click and read the shared static StartApp.current
 * activity. Assertions check both what is shown and the rows the server stored. Tests that stop
 * the server null StartApp.server so that @After skips shutting it down. The tests clear the
 * static app state they change before the next test runs.
 */
package com.RenviVex.extramarks.tle;

import static host.StartApp.address;
import static host.StartApp.click;
import static host.StartApp.current;
import static host.StartApp.name;
import static host.StartApp.server;
import static host.StartApp.settle;
import static host.StartApp.texts;
import static host.StartApp.toast;
import static host.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Adapter.CommunicationFrag1;
import com.RenviVex.Adapter.CommunicationFrag2;
import com.RenviVex.Adapter.UsersListforSearchFrag;
import com.RenviVex.Model.SendTo_User;
import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import host.StartApp;

/**
 * The parent's mail and notifications, as the parent goes them from the sign-in, against
 * the stand-in school server on loopback: the inbox, a message and its attachment, search by sender
 * and by date, sent mail; composing to teachers with files and a camera picture, drafts; a reply;
 * the notification list and a circular; a push message.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    @Before
    public void parentSignsIn() throws Exception {
        // Loads the two classes by name so that a build without them skips every test through
        // assumeTrue instead of erroring.
        boolean inBuild;
        try {
            Class.forName("com.RenviVex.extramarks.tle.DashBoardActivity");
            Class.forName("com.RenviVex.extramarks.tle.Communication");
            inBuild = true;
        } catch (ClassNotFoundException e) {
            inBuild = false;
        }
        assumeTrue("the parent's dashboard and mail are in the build", inBuild);
        // The server must be up before the app is launched, because the first screen asks for its
        // address.
        StartApp.up();
        StartApp.launch();
        // The address screen comes before the login form, so it is filled and confirmed first.
        type("edt_txt_ip_address", address());
        click("button_ip_address");
        type("edt_user_name", "rakesh.sharma");
        type("edt_password", "Parent@2024");
        click("button_login");
        assertEquals("com.RenviVex.extramarks.tle.DashBoardActivity", name());
    }

    @After
    public void stopServer() {
        // Null when a test has already stopped the server itself.
        if (server != null) {
            StartApp.down();
        }
        // Undoes the server property set by aReplyThatCannotBeSentSaysSo so that later tests reach
        // the running server.
        System.clearProperty("school.server");
    }

    @Test
    public void inboxMessageSearchAndSentMail() throws Exception {
        openCommunication();
        RecyclerView inbox = (RecyclerView) shown(CommunicationFrag1.class).getView().findViewById(R.id.lstMessageReclcler);
        // The seeded inbox holds three messages; row 2 is the oldest.
        assertEquals(3, inbox.getAdapter().getItemCount());
        assertTrue(texts().containsAll(list("Sunita Kapoor", "Vikram Rao", "Asha Verma", "Parent-teacher meeting")));

        // Asha Verma's message (the oldest, unread): its detail, marked read, its file downloaded
        clickRow(inbox, 2);
        assertTrue(top() instanceof CommunicationDetail);
        assertTrue(texts().contains("Asha Verma"));
        assertTrue(String.join(" ", texts()).contains("The parent-teacher meeting for VII-A is on Saturday"));
        // Opening a message marks it read on the server, not only on screen.
        assertEquals("1", server.store().row("messages", "message_id", "8101").optString("is_read"));
        // The downloaded copy is named by the message id, an underscore and the file's own name.
        File copy = new File(UrlConstants.UNIVERSALDOWNLOAD_DIRECTORY, "8101_ptm_schedule.txt");
        assertTrue(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8).contains("Vikram Rao"));
        back();

        // search by sender: nothing chosen is refused, then Vikram Rao's messages only
        DialogFragment search = openSearch();
        // Applying with neither a user nor a date range chosen is refused with a toast.
        clickIn(search, R.id.btnapply);
        assertEquals("Please first select any user or date range", toast());
        // a name tapped twice is chosen, then unchosen: still nothing chosen
        clickText(search.getDialog().getWindow().getDecorView(), "Vikram Rao");
        clickText(search.getDialog().getWindow().getDecorView(), "Vikram Rao");
        // Both toasts have the same text, so without a reset the earlier toast would satisfy the
        // next assert even if none were shown.
        org.robolectric.shadows.ShadowToast.reset();
        clickIn(search, R.id.btnapply);
        assertEquals("Please first select any user or date range", toast());
        clickText(search.getDialog().getWindow().getDecorView(), "Vikram Rao");
        clickIn(search, R.id.btnapply);
        CommunicationFrag1 found = (CommunicationFrag1) top();
        RecyclerView result = (RecyclerView) found.getView().findViewById(R.id.lstMsgSearchReclcler);
        assertEquals(1, result.getAdapter().getItemCount());
        // The filter label shows the chosen name with its space removed.
        assertEquals("VikramRao", text(found.getView(), R.id.txt_filter_msgs));

        // search by date: 16 to 31 January 2025 holds only Vikram Rao's message of the 20th
        search = openSearch();
        // The date tab is used this time, not the sender tab.
        pickDates(search, date(2025, 1, 16), date(2025, 1, 31));
        clickIn(search, R.id.btnapply);
        found = (CommunicationFrag1) top();
        result = (RecyclerView) found.getView().findViewById(R.id.lstMsgSearchReclcler);
        assertEquals(1, result.getAdapter().getItemCount());
        // The date-range label gives both ends as year-month-day.
        assertEquals("from 2025-01-16 to 2025-01-31", text(found.getView(), R.id.txt_filter_msgs));
        back();

        // sent mail: the message to two people shows both names; its detail has no reply
        ((View) field(shown(Communication.class), "fab2")).performClick();
        settle();
        ListView sent = (ListView) current.findViewById(R.id.lstcommunicationSendBox);
        assertEquals(3, sent.getAdapter().getCount());
        // A message with two receivers lists their names joined by a comma and a space.
        assertTrue(texts().contains("Vikram Rao, Sunita Kapoor"));
        sent.performItemClick(null, 0, 0);
        settle();
        // Sent mail has no reply action.
        assertEquals(View.GONE, top().getView().findViewById(R.id.tviReply).getVisibility());
        assertTrue(texts().contains("Annual day volunteers"));
    }

    @Test
    public void composeToTwoTeachersWithFilesAndADraft() throws Exception {
        openCommunication();
        ((View) field(shown(Communication.class), "fab1")).performClick();
        settle();
        assertTrue(top() instanceof SendMail);

        // sending without a receiver is refused
        DashBoardActivity.imgSendMail.performClick();
        settle();
        assertEquals("Please select a Receiver", dialogText());
        closeDialog();

        // the recipients: the class teacher and one teacher, from their tabs
        current.findViewById(R.id.edtEmailsendto).performClick();
        settle();
        // The recipient picker is shown under the tag "dialog", like the search dialog.
        DialogFragment picker = (DialogFragment) fragments().findFragmentByTag("dialog");
        clickText(picker.getView(), "Asha Verma");
        ((android.support.v4.view.ViewPager) picker.getView().findViewById(R.id.masterViewPager)).setCurrentItem(1);
        settle();
        clickText(picker.getView(), "Vikram Rao");
        clickIn(picker, R.id.btnOk);
        // Chosen recipients appear joined by commas, with spaces removed from each name.
        assertEquals("AshaVerma,VikramRao", text(current.getWindow().getDecorView(), R.id.Emailsendto));
        type("edtEmailSubject", "Science project");
        type("edtEmailsendmailbody", "Riya's project report and a photo of the model are attached.");

        // a file, then a picture from the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers MediaScanner under the media store authority so the camera page's call into
        // the media store reaches it and records the file path it passes.
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
        File report = file("project_report.txt", "Report: a working model of the water cycle.");
        current.findViewById(R.id.layoutFile).performClick();
        // The file chooser's request is answered with the report's file URI, as a picked file
        // would be.
        Intent chooser = shadowOf(current).getNextStartedActivityForResult().intent;
        shadowOf(current).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        current.findViewById(R.id.layoutCamera).performClick();
        // The camera page replaces current after settle, so the dashboard is kept and restored
        // once the camera page has finished.
        Activity dashboard = current;
        settle();
        assertTrue(current instanceof CameraPage);
        Intent camera = shadowOf(current).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the picture to the file it was given
        Files.write(new File(MediaScanner.scanned).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The capture result carries no intent; the picture is only in the file.
        shadowOf(current).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(current.isFinishing());
        current = dashboard;
        RecyclerView attached = (RecyclerView) current.findViewById(R.id.recycler_sender);
        // Both the picked file and the camera picture are listed as attachments.
        assertEquals(2, attached.getAdapter().getItemCount());

        DashBoardActivity.imgSendMail.performClick();
        settle();
        assertEquals("Message Sent Successfully", dialogText());
        List<JSONObject> rows = server.store().rows("messages", "message_subject", "Science project");
        // One row is stored per recipient, in the order they were chosen, and each row carries
        // both attachments.
        assertEquals(2, rows.size());
        assertEquals("1001", rows.get(0).optString("to_user_id"));
        assertEquals("1002", rows.get(1).optString("to_user_id"));
        JSONArray files = rows.get(0).getJSONArray("attachments");
        assertEquals(2, files.length());
        assertTrue(files.getString(0).endsWith("project_report.txt"));
        closeDialog();

        // a draft: saved, then listed with the seeded one
        ((View) field(shown(Communication.class), "fab1")).performClick();
        settle();
        type("edtEmailSubject", "Sports day kit");
        // Saving a draft needs only a subject.
        DashBoardActivity.imgSaveDraft.performClick();
        settle();
        assertEquals("Draft Saved Successfully", dialogText());
        closeDialog();
        ListView drafts = (ListView) current.findViewById(R.id.lstcommunicationDraftBox);
        // The new draft is listed alongside the one already seeded, giving two.
        assertEquals(2, drafts.getAdapter().getCount());
        assertTrue(texts().contains("Sports day kit"));
    }

    @Test
    public void replyWithAnAttachment() throws Exception {
        openCommunication();
        RecyclerView inbox = (RecyclerView) shown(CommunicationFrag1.class).getView().findViewById(R.id.lstMessageReclcler);
        // Row 0 is the message whose subject the reply quotes.
        clickRow(inbox, 0);
        current.findViewById(R.id.tviReply).performClick();
        settle();
        assertTrue(top() instanceof ReplyMail);
        assertEquals("Re: Fee reminder", ((EditText) current.findViewById(R.id.edtSubject)).getText().toString());
        type("edtwriteMessage", "The fee was paid on 5 February; the receipt is attached.");
        File receipt = file("fee_receipt.txt", "Receipt 4471: paid 5 February 2025");
        current.findViewById(R.id.layoutFile).performClick();
        Intent chooser = shadowOf(current).getNextStartedActivityForResult().intent;
        shadowOf(current).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        DashBoardActivity.imgSendMail.performClick();
        settle();
        assertEquals("Message Sent Successfully", dialogText());
        JSONObject reply = server.store().row("messages", "message_subject", "Re: Fee reminder");
        // The reply goes to the original sender and is stored with the signed-in parent as its
        // sender.
        assertEquals("1101", reply.optString("to_user_id"));
        assertEquals("2001", reply.optString("sender_id"));
        assertTrue(reply.optString("message_body").contains("The fee was paid on 5 February"));
        // the quoted header dates the message of 2025-02-01 08:00
        assertTrue(reply.optString("message_body").contains("Send :Sat,Feb 01, 2025, 08:00"));
        assertTrue(reply.getJSONArray("attachments").getString(0).endsWith("fee_receipt.txt"));
    }

    @Test
    public void notificationsAreListedAndReadAndOpenACircular() throws Exception {
        // The bell works from the dashboard without opening the mail screen.
        DashBoardActivity.imgNotificationBell.performClick();
        settle();
        RecyclerView list = (RecyclerView) current.findViewById(R.id.lstNotification);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts().containsAll(list("Message", "Fee reminder", "Notice", "Science exhibition")));
        // Opening the list marks every notification of this user read on the server.
        for (JSONObject row : server.store().rows("notifications", "user_id", "2001")) {
            assertEquals("1", row.optString("is_read"));
        }
        // Row 3 is the circular, which opens its own detail page.
        clickRow(list, 3);
        assertTrue(top() instanceof Notice_Circular_DetailPage);
        assertTrue(texts().containsAll(list("Winter vacation", "Sunita Kapoor")));
        RecyclerView files = (RecyclerView) current.findViewById(R.id.recycler_sender);
        assertEquals(1, files.getAdapter().getItemCount());
        assertTrue(texts().contains("7201_winter_vacation.txt"));
    }

    @Test
    public void aPushMessageIsShownAndOpensTheMessage() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // the app is in the background: the message goes to the status bar
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<android.app.ActivityManager.RunningAppProcessInfo>());
        service.onMessageReceived(new RemoteMessage.Builder("school@push").addData("title", "Parent-teacher meeting")
                .addData("message", "New message from Asha Verma").addData("image", "1-8101").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("Parent-teacher meeting", shadowOf(shown).getContentTitle().toString());
        // The intent the notification would fire is read back from its pending intent.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("message-8101", open.getStringExtra("DetailFragment"));
        // Launching the dashboard with that intent must open the message itself.
        current = Robolectric.buildActivity(DashBoardActivity.class, open).setup().get();
        settle();
        assertTrue(texts().contains("Parent-teacher meeting"));
        assertTrue(texts().contains("Asha Verma"));
    }

    @Test
    public void aDraftIsOpenedSentAndLeavesTheDrafts() throws Exception {
        openCommunication();
        ((View) field(shown(Communication.class), "fab3")).performClick();
        settle();
        ListView drafts = (ListView) current.findViewById(R.id.lstcommunicationDraftBox);
        assertEquals(1, drafts.getAdapter().getCount());
        drafts.performItemClick(null, 0, 0);
        settle();
        assertTrue(top() instanceof SendMail);
        assertEquals("School bus timing", ((EditText) current.findViewById(R.id.edtEmailSubject)).getText().toString());
        assertEquals("AshaVerma", text(current.getWindow().getDecorView(), R.id.Emailsendto));
        DashBoardActivity.imgSendMail.performClick();
        settle();
        assertEquals("Message Sent Successfully", dialogText());
        // Once the draft has been sent, its row is gone from the drafts table.
        assertEquals(null, server.store().row("message_drafts", "message_id", "8106"));
        assertEquals("1001", server.store().row("messages", "message_subject", "School bus timing").optString("to_user_id"));
    }

    /** The circular tab's row for the title, as its list binds it. */
    static View circular(String title) throws Exception {
        // Each row is bound straight through the adapter, so the check does not depend on layout
        // or scrolling.
        ListView circulars = (ListView) shown(CommunicationFrag2.class).getView().findViewById(R.id.lstMessagesSendInfo);
        for (int i = 0; i < circulars.getAdapter().getCount(); i++) {
            View row = circulars.getAdapter().getView(i, null, circulars);
            if (text(row, R.id.tviMessqageSubject).equals(title)) {
                return row;
            }
        }
        // No row with that title fails the test.
        throw new AssertionError("No circular " + title);
    }

    /**
     * The end date lies far ahead so the circular stays current. It must be added before
     * openCommunication, which loads the list.
     */
    static void addCircular(String id, String title, String description, String createdBy) throws Exception {
        server.store().add("notices", new JSONObject().put("announcement_id", id).put("type", "circular")
                .put("title", title).put("description", description).put("start_date", "2025-01-25 09:00:00")
                .put("end_date", "2099-12-31").put("created_by", createdBy).put("status", "ACTIVE")
                .put("attachments", new JSONArray()));
    }

    @Test
    public void aCircularWithDotsInsideItsTextIsShownWhole() throws Exception {
        // Dots in the middle of the text must not cut the body short.
        addCircular("7291", "Library week", "Bring a book... or two.", "1101");
        openCommunication();
        assertEquals("Bring a book... or two.", text(circular("Library week"), R.id.tviMessageBody));
    }

    @Test
    public void aCircularFromASenderNoLongerListedIsShown() throws Exception {
        // The creator id belongs to no user in the sender lists.
        addCircular("7292", "Lost and found", "Unclaimed items go to charity on Friday.", "9999");
        openCommunication();
        assertEquals("Unclaimed items go to charity on Friday.", text(circular("Lost and found"), R.id.tviMessageBody));
    }

    @Test
    public void aReplyThatCannotBeSentSaysSo() throws Exception {
        openCommunication();
        clickRow((RecyclerView) shown(CommunicationFrag1.class).getView().findViewById(R.id.lstMessageReclcler), 0);
        current.findViewById(R.id.tviReply).performClick();
        settle();
        type("edtwriteMessage", "The fee was paid on 5 February.");
        // The server address is redirected before sending; the test then expects the failure
        // toast, and stopServer clears the property afterwards.
        System.setProperty("school.server", "http://127.0.0.1:9/");
        DashBoardActivity.imgSendMail.performClick();
        settle();
        assertEquals("something went wrong !", toast());
    }

    @Test
    public void withTheServerDownTheInboxShowsNoMessage() throws Exception {
        // Stopping the server and nulling it keeps @After from stopping it a second time.
        server.stop();
        StartApp.server = null;
        openCommunication();
        assertTrue(texts().contains("No message found"));
    }

    /** A sent-mail search by sender that fails (the server went down) says so and keeps the chosen sender. */
    @Test
    public void aFailedSentMailSearchKeepsTheChosenSender() throws Exception {
        openCommunication();
        ((View) field(shown(Communication.class), "fab2")).performClick();
        settle();
        DialogFragment search = openSearch();
        clickText(search.getDialog().getWindow().getDecorView(), "Vikram Rao");
        server.stop();
        StartApp.server = null;
        clickIn(search, R.id.btnapply);
        assertEquals("Unable to load results. Please try again.", toast());
        // After the failure the chosen recipient's id is still in the static selection.
        assertTrue(com.RenviVex.Adapter.MessageSearchDialogFrag.ArrRecepientID.contains("1002"));
        // the kept choice and the sent-search mark are static: clear them for the next test
        com.RenviVex.Adapter.MessageSearchDialogFrag.ArrRecepientID.clear();
        com.RenviVex.Adapter.MessageSearchDialogFrag.ArrRecepientName.clear();
        com.RenviVex.Adapter.MessageSearchDialogFrag.ArrRecepientType.clear();
        Communication.IsSentSearch = 0;
    }

    /** Two recipient lists made one after the other each show their own users. */
    @Test
    public void aUsersListShowsItsOwnUsers() throws Exception {
        SendTo_User teacher = new SendTo_User();
        teacher.setUsername("Vikram Rao");
        ArrayList<SendTo_User> users = new ArrayList<SendTo_User>();
        users.add(teacher);
        // The second createInstance runs before the first fragment has built its view, so the
        // first must still show its own single user.
        UsersListforSearchFrag first = UsersListforSearchFrag.createInstance(users);
        UsersListforSearchFrag.createInstance(new ArrayList<SendTo_User>());
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction().add(R.id.main, first).commit();
        settle();
        assertEquals(1, ((ListView) first.getView().findViewById(R.id.lstRecepient)).getAdapter().getCount());
    }

    @Test
    public void aPushWhileTheAppIsOpenShowsAToastAndTheUnreadCount() throws Exception {
        // A foreground process entry carrying the app's package makes the service treat the app as
        // open.
        android.app.ActivityManager.RunningAppProcessInfo app = new android.app.ActivityManager.RunningAppProcessInfo();
        app.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        app.pkgList = new String[]{RuntimeEnvironment.getApplication().getPackageName()};
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(app);
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(processes);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("school@push").addData("title", "Fee reminder")
                .addData("message", "New message from Sunita Kapoor").addData("image", "1-8103").build());
        settle();
        // With the app open the push gives a toast and raises the unread count to 3 instead of
        // posting a notification.
        assertEquals("New Message Received", toast());
        assertEquals("3", DashBoardActivity.txtNotificationCount.getText().toString());
    }

    /**
     * The device's media store as far as Android's camera intent uses it: a picture file handed to
     * the camera is scanned into a content address.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Written by call and read by the test after the camera page has handed over its file.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the argument as the file path handed to the camera.
            scanned = arg;
            Bundle out = new Bundle();
            // The returned content address is fixed; the test only reads the recorded path.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The camera flow uses only call, so the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---- the user's steps

    void openCommunication() throws Exception {
        // The drawer is an expandable list: mail is child 0 of group 1. performItemClick takes a
        // flat position, which also counts the group rows, so the packed position is converted
        // first.
        ExpandableListView menu = (ExpandableListView) current.findViewById(R.id.navigationmenu);
        menu.expandGroup(1);
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        menu.performItemClick(null, flat, 0);
        settle();
        assertNotNull(shown(CommunicationFrag1.class));
    }

    DialogFragment openSearch() throws Exception {
        // The search button is another static toolbar view of the dashboard.
        DashBoardActivity.imgSearch.performClick();
        settle();
        // The search dialog is added under the tag "dialog".
        return (DialogFragment) fragments().findFragmentByTag("dialog");
    }

    /** Moves the date tab's calendar to the month and taps the from and to days. */
    void pickDates(DialogFragment search, Date from, Date to) throws Exception {
        ((android.support.v4.view.ViewPager) search.getView().findViewById(R.id.masterViewPager)).setCurrentItem(1);
        settle();
        View page = search.getView();
        CompactCalendarView calendar = (CompactCalendarView) page.findViewById(R.id.compactcalendar_view);
        // Counts the months between the calendar's shown month and the wanted one. For example,
        // shown month index 2 and wanted month index 0 of the same year give 0*12+2-0 = 2 presses
        // of the previous button. A wanted month after the shown one gives zero or fewer, and no
        // press is made.
        Calendar at = Calendar.getInstance();
        at.setTime(calendar.getFirstDayOfCurrentMonth());
        Calendar wanted = Calendar.getInstance();
        wanted.setTime(from);
        int months = (at.get(Calendar.YEAR) - wanted.get(Calendar.YEAR)) * 12 + at.get(Calendar.MONTH) - wanted.get(Calendar.MONTH);
        for (int i = 0; i < months; i++) {
            page.findViewById(R.id.prev_Month).performClick();
        }
        // The first tap sets the from date; to_layout switches the calendar to choosing the to
        // date before the second tap.
        tap(calendar, from);
        page.findViewById(R.id.to_layout).performClick();
        tap(calendar, to);
        settle();
    }

    /** A tap on a day of the calendar reaches its listener with that day. */
    static void tap(CompactCalendarView calendar, Date day) throws Exception {
        // The controller and its listener are private, so they are read by reflection and
        // onDayClick is called directly, with no touch events.
        Object controller = field(calendar, "compactCalendarController");
        ((CompactCalendarView.CompactCalendarViewListener) field(controller, "listener")).onDayClick(day);
    }

    void back() throws Exception {
        // Back pops the top fragment off R.id.main.
        current.onBackPressed();
        settle();
    }

    static void clickRow(RecyclerView list, int position) throws Exception {
        // Without a measure and layout at a fixed size, the list binds no view holders and
        // findViewHolderForAdapterPosition returns null; the position must fit on that screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    static void clickIn(DialogFragment dialog, int id) throws Exception {
        // A fragment shown as a dialog has its buttons under the dialog window; one embedded in a
        // page uses its own view.
        View root = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        root.findViewById(id).performClick();
        settle();
    }

    /** Clicks the shown text view with this text. */
    static void clickText(View root, String text) throws Exception {
        // The first matching view in depth-first order is clicked; none fails the test with the
        // text in its message.
        View found = find(root, text);
        assertNotNull("no " + text, found);
        found.performClick();
        settle();
    }

    static View find(View view, String text) {
        // Hidden views such as off-screen tab pages are passed over, so a name present on several
        // tabs resolves to the visible one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        // The app's message dialogs show their text in R.id.value; the latest one is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.value)).getText().toString();
    }

    static void closeDialog() throws Exception {
        // R.id.yesbutton dismisses the app's message dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        settle();
    }

    static android.support.v4.app.FragmentManager fragments() {
        return ((FragmentActivity) current).getSupportFragmentManager();
    }

    /** The last added fragment of the type that has a view. */
    static <T extends Fragment> T shown(Class<T> type) {
        // The search runs from the end so that the most recently added fragment wins; null entries
        // and fragments without a view are skipped.
        List<Fragment> all = fragments().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f != null && type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The screen on top: the last fragment added to R.id.main. */
    static Fragment top() {
        List<Fragment> all = fragments().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            // Only fragments placed in R.id.main count as screens; dialogs and tab pages are
            // ignored.
            if (all.get(i) != null && all.get(i).getId() == R.id.main && all.get(i).getView() != null) {
                return all.get(i);
            }
        }
        return null;
    }

    static Object field(Object owner, String name) throws Exception {
        // The field may be declared in a superclass, so the chain is walked up. When no class
        // declares it, NoSuchFieldException is thrown.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static File file(String name, String content) throws Exception {
        // Files are written to the app's cache directory; a second call with the same name
        // overwrites the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear removes the current time's fields. Calendar numbers months from 0, so month 1
        // becomes index 0; the time is set to 12:00.
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTime();
    }

    static List<String> list(String... items) {
        // Returns a fresh ArrayList that callers may change.
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }
}
