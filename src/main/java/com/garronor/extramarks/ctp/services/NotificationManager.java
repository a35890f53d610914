package com.garronor.extramarks.ctp.services;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.extramarks.solitaire.R;
import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationActions;
import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationData;
import com.garronor.extramarks.ctp.parser.StudentdataParser;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.util.ArrayList;

/**
 * The app's own notifications (not android.app's): a class-control message from the broker
 * (NotificationActionPerformerService) is acted on at once on the dashboard (lock, black screen,
 * mute, class started or stopped, assessment and full-screen modes) and shown in the status bar;
 * the server's list of new items (SimpleIntentService, parsed into
 * StudentdataParser.notificationDataList) is shown, counted on the dashboard's bell and its items
 * are fetched in the background (AutoDownloadNotificationService). Call on the UI thread.
 */
public class NotificationManager {

    private static final String CHANNEL_ID = "ctp_notifications";
    private static int nextId = 1;
    private final Context context;

    public NotificationManager(Context ctx) {
        context = ctx;
    }

    /**
     * Shows the notifications of the list, or (list null) the server's unread ones; isSound plays
     * the notification sound.
     */
    public void generateCustomNotification(boolean isSound, ArrayList<NotificationData> list) {
        if (context == null) {
            return;
        }
        if (list == null) {
            showServerNotifications(isSound);
            return;
        }
        for (NotificationData data : list) {
            String type = data.getNotification_type();
            if (type == null) {
                continue;
            }
            performAction(type);
            notifyInStatusBar(data.getNotification_msg(), isSound);
        }
    }

    /** The server's unread notifications: shown, counted on the bell, their items fetched. */
    private void showServerNotifications(boolean isSound) {
        int unread = 0;
        ArrayList<String> downloads = new ArrayList<String>();
        for (NotificationData data : new ArrayList<NotificationData>(StudentdataParser.notificationDataList)) {
            if (data.getRead() != 0) {
                continue;
            }
            unread++;
            notifyInStatusBar(data.getNotification_msg(), isSound && unread == 1);
            String download = downloadType(data.getNotification_type());
            if (download != null && !downloads.contains(download)) {
                downloads.add(download);
            }
        }
        MainDashBord.notifyCount = unread;
        if (MainDashBord.txtAllNotifiCount != null) {
            MainDashBord.txtAllNotifiCount.setText(String.valueOf(unread));
            MainDashBord.txtAllNotifiCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
        for (String download : downloads) {
            Intent intent = new Intent(context, AutoDownloadNotificationService.class);
            intent.putExtra("Type", download);
            context.startService(intent);
        }
    }

    /** The AutoDownloadNotificationService type that fetches a server notification's item, or null. */
    static String downloadType(String notificationType) {
        if (notificationType == null) {
            return null;
        }
        String type = notificationType.toUpperCase();
        if (type.equals("ASSINGMENT") || type.equals("ASSIGNMENTSUBMITTED")) {
            return AppConstant.USER_TYPE.equalsIgnoreCase("Teacher") ? "TeacherHomework" : "StudentHomework";
        } else if (type.equals("REMARK")) {
            return "Remark";
        } else if (type.equals("NOTES")) {
            return "Notes";
        } else if (type.equals("DIARY")) {
            return "DailyDiary";
        } else if (type.equals("GROUP") || type.equals("GROUPEDIT")) {
            return "Group";
        } else if (type.equals("POLL")) {
            return "Polls";
        }
        return null;
    }

    /** Acts on a class-control message on the dashboard that is showing, and keeps its state. */
    private void performAction(String type) {
        String t = type.toUpperCase();
        if (t.equals("ASSESSMENT")) {
            AppConstant.STUDENT_ASSEMENT_IS_ON_OR_NOT = true;
        } else if (t.equals("ASSESSMENTCLOSE") || t.equals("ASSESSMENTSAVED")) {
            AppConstant.STUDENT_ASSEMENT_IS_ON_OR_NOT = false;
        } else if (t.equals("FULLMODEIN") || t.equals("FULLMODEOUT")) {
            AppConstant.IS_SCREEN_FULL_MODE_ACTIVE = t.equals("FULLMODEIN");
        } else if (t.equals("ASSESSMENTFULLMODEIN") || t.equals("ASSESSMENTFULLMODEOUT")) {
            AppConstant.IS_SCREEN_FULL_MODE_ACTIVE_ASSESMENT = t.equals("ASSESSMENTFULLMODEIN");
        } else if (t.equals("START") || t.equals("STARTED")) {
            AppConstant.STUDENT_START_CLASS_NOTIFICATION = true;
        }
        if (!(context instanceof Activity) || MainDashBord.currentActivity == null) {
            return;
        }
        NotificationActions actions = new NotificationActions(context);
        if (t.equals("LOCK")) {
            AppConstant.LOCK = true;
            actions.actionLock(R.id.blackscreen);
            if (AppConstant.BLOCK) {
                // the black-out's cover is the same view: a black-out that still holds is kept on
                actions.actionBlock(R.id.blackscreen);
            }
        } else if (t.equals("UNLOCK")) {
            AppConstant.LOCK = false;
            actions.actionUnLock(R.id.blackscreen);
            if (AppConstant.BLOCK) {
                // the black-out's cover is the same view: a black-out that still holds is put back
                actions.actionBlock(R.id.blackscreen);
            }
        } else if (t.equals("BLOCK")) {
            AppConstant.BLOCK = true;
            actions.actionBlock(R.id.blackscreen);
        } else if (t.equals("UNBLOCK")) {
            AppConstant.BLOCK = false;
            actions.actionUnBlock(R.id.blackscreen);
            if (AppConstant.LOCK) {
                // the lock's overlay is the same view: a lock that still holds is put back
                actions.actionLock(R.id.blackscreen);
            }
        } else if (t.equals("MUTE")) {
            AppConstant.MUTE = true;
            actions.actionMute();
        } else if (t.equals("UNMUTE")) {
            AppConstant.MUTE = false;
            actions.actionUnMute();
        } else if (t.equals("STOP")) {
            // the class is over: whatever the teacher held on the tablet is released
            AppConstant.STUDENT_START_CLASS_NOTIFICATION = false;
            AppConstant.LOCK = false;
            AppConstant.BLOCK = false;
            actions.actionUnBlock(R.id.blackscreen);
            if (AppConstant.MUTE) {
                AppConstant.MUTE = false;
                actions.actionUnMute();
            }
        }
    }

    /** A status-bar notification that opens the dashboard; nothing for an empty message. */
    private void notifyInStatusBar(String message, boolean isSound) {
        if (message == null || message.trim().length() == 0) {
            return;
        }
        android.app.NotificationManager system = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (system == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            system.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "School",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MainDashBord.class);
        open.putExtra(AppConstant.FROM_NOTIFICATION_DRAWER, true);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.circulars_notifications)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending);
        if (isSound) {
            builder.setDefaults(android.app.Notification.DEFAULT_SOUND);
        }
        android.app.Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = rebuildForChannel(notification);
        }
        system.notify(nextId++, notification);
    }

    /** Support 25.3.1's builder has no channel: the notification is given the app's channel. */
    private android.app.Notification rebuildForChannel(android.app.Notification notification) {
        return android.app.Notification.Builder.recoverBuilder(context, notification)
                .setChannelId(CHANNEL_ID).build();
    }
}
