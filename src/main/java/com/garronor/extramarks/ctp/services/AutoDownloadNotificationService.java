/*
 * Turns the "Type" extra of each request into one download call on an
 * AutoDownloadNotificationAction. That action is built from the current dashboard activity and its
 * fragment manager. Nothing runs while no dashboard activity is recorded. Types are matched
 * ignoring case, and a type that matches no branch does nothing.
 */
package com.garronor.extramarks.ctp.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

public class AutoDownloadNotificationService extends IntentService
{
    public AutoDownloadNotificationService()
    {
        super("AutoDownloadNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The intent must carry extras; a null "Type" would throw at the first comparison below.
        String dwnldType = intent.getExtras().getString("Type");
        // The action object needs a live activity and its fragment manager, so all work is skipped
        // while this reference is null.
        if(MainDashBord.currentActivity!=null)
        {
            if(AppConstant.IS_WRITE_LOG)
            {
                LogFileWriter logWriter=null;
                logWriter = LogFileWriter.getInstance();
                // Writes two entries stamped with the device time: one to NetworkLog.txt and one,
                // including the type, to FTPlog.txt.
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     Notification debug::::: ====>","Notification debug:::::Notification debug:::::AutoDownloadNotificationService onHandleIntent called and:::","NetworkLog.txt");
                logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>","AutoDownloadNotificationService  onHandleIntent ---------------type:::"+dwnldType,"FTPlog.txt");
            }
            FragmentManager fragmentManager= MainDashBord.currentActivity.getSupportFragmentManager();
            AutoDownloadNotificationAction autoDownload=new AutoDownloadNotificationAction(MainDashBord.currentActivity,fragmentManager);

            if(dwnldType.equalsIgnoreCase("TeacherHomework"))
            {
                autoDownload.downloadAssignmentForTeacher();
            }
            else if(dwnldType.equalsIgnoreCase("StudentHomework") || dwnldType.equalsIgnoreCase("Remark"))
            {
                autoDownload.downloadAssignmentForStudent();
            }
            else  if(dwnldType.equalsIgnoreCase("Notes"))
            {
                autoDownload.downloadNotes();
            }
            else  if(dwnldType.equalsIgnoreCase("DailyDiary"))
            {
                autoDownload.downloadDailyDiaryData();
            }
            else  if(dwnldType.equalsIgnoreCase("Group"))
            {
                autoDownload.downloadGroupData();
            }else  if(dwnldType.equalsIgnoreCase("Polls")||dwnldType.equalsIgnoreCase("poll_answer")
                    || dwnldType.equalsIgnoreCase("poll_stop"))
            {
                autoDownload.downloadPollsData(dwnldType);
            }
        }
    }
}
