/*
 * Schedules a one-shot wakeup alarm that starts either the offline upload service for one document
 * type or the broken FTP download service. The constructor builds the service intent and its
 * PendingIntent from the activity context held in MainDashBord.currentActivity, then logs that the
 * alarm was created. Nothing is armed until setPendingAlarm is called, which fires the
 * PendingIntent one or two minutes later.
 */
package com.garronor.extramarks.ctp.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.garronor.extramarks.ctp.services.DownloadBrokenFtpFiles;
import com.garronor.extramarks.ctp.services.UploadOfflineDataService;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.util.Date;
import java.util.Random;

public class AlarmManagerUtil {

    private AlarmManager am;
    private PendingIntent pi;
    private Context ctx;
    private LogFileWriter logFileWriter;
    /**
     * One minute in milliseconds, matching the elapsed-realtime clock used by setPendingAlarm.
     */
    private final static long ONE_MINUTE = 60 * 1000;


    /**
     * Creates the alarm that restarts the upload service for the given document type,
     * or the broken FTP download service otherwise.
     */
    public AlarmManagerUtil(AppConstant.TRANSFER_ACTION action, AppConstant.FILE_TYPE doc_type, String user_type) {
        logFileWriter = LogFileWriter.getInstance();
        ctx = MainDashBord.currentActivity;


        Intent mIntent;
        // The request code is also sent as the "type" extra. Upload types other than SchoolDiary,
        // Notes and Homework keep 0, and the download branch uses 11, so each kind gets its own
        // PendingIntent slot.
        int requestCode = 0;
        if (action.equals(AppConstant.TRANSFER_ACTION.UPLOAD)) {

            mIntent = new Intent(ctx, UploadOfflineDataService.class);
            if (doc_type.equals(AppConstant.FILE_TYPE.SchoolDiary)) {
                requestCode = 7;
            } else if (doc_type.equals(AppConstant.FILE_TYPE.Notes)) {
                requestCode = 2;
            } else if (doc_type.equals(AppConstant.FILE_TYPE.Homework)) {
                requestCode = 1;
            }
            mIntent.putExtra("ALARM_ACTION", doc_type.toString());

        } else {
            mIntent = new Intent(ctx, DownloadBrokenFtpFiles.class);
            requestCode = 11;
            mIntent.putExtra("ALARM_ACTION", action.toString());
        }

        mIntent.putExtra("type", requestCode);
        // doc_type is used as the intent action in both branches, so it must be non-null even for
        // downloads.
        mIntent.setAction(doc_type.toString());
        mIntent.putExtra("user", user_type);


        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and
        // matching intent is reused, and its extras are replaced by these.
        pi = PendingIntent.getService(ctx, requestCode, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        //Write Alarm into File
        if (logFileWriter != null) {
            if (action.equals(AppConstant.TRANSFER_ACTION.UPLOAD)) {
                if (AppConstant.IS_WRITE_LOG) {
                    logFileWriter.writeFile("Alarm created for " + doc_type.toString() + " to " + action.toString() + " at " + new Date().toString(), "", "ALARMService.txt");
                }
            } else {
                if (AppConstant.IS_WRITE_LOG) {
                    logFileWriter.writeFile("Alarm created for " + action.toString() + " at " + new Date().toString(), "", "ALARMService.txt");
                }
            }
        }
    }


    public synchronized void setPendingAlarm() {
        // nextInt(2) yields 0 or 1, so randomNum is 1 or 2. The alarm therefore fires 60,000 or
        // 120,000 ms from now, and waking the device if it is asleep. Setting it again with an
        // equal PendingIntent replaces the earlier alarm.
        int randomNum = new Random().nextInt(2) + 1;
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()
                        + randomNum * ONE_MINUTE, pi);
    }
}
