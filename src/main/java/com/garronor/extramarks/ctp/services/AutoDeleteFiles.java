/*
 * Removes downloaded files older than an age limit from three download folders: homework, notes
 * and school diary. For each request, it logs a start entry when logging is on, loads shared
 * preferences, then calls deleteFilesinDir once per folder with that folder's document type.
 * deleteFilesinDir picks the age limit from the user type and the document type, then passes each
 * plain file to deleteFile. deleteFile compares the file's age in whole seconds against that
 * limit. Exceptions are printed and not passed on.
 */
package com.garronor.extramarks.ctp.services;

import android.app.IntentService;
import android.content.Intent;

import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;

import java.io.File;
import java.util.Date;

public class AutoDeleteFiles extends IntentService {
    private SharedPrefUtil prefUtil;
    /**
     * Every log entry this service writes goes to this file.
     */
    private static final String AUTO_DELETE_LOGS = "AutoDeleteServiceLog.txt";
    private LogFileWriter logWriter;

    public AutoDeleteFiles() {
        super("AutoDeleteFiles");
    }

    public enum FILE_TYPE {
        SchoolDiary, Notes, Homework
    }

    /**
     * Creates the helper on first use and reuses it afterwards.
     */
    private SharedPrefUtil getPreferences() {
        if (prefUtil == null) {
            prefUtil = new SharedPrefUtil(getApplicationContext());
        }
        return prefUtil;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (AppConstant.IS_WRITE_LOG) {
                // logWriter is set only here and only when logging is on, so deleteFile writes no
                // log entries otherwise.
                logWriter = LogFileWriter.getInstance();
                if (logWriter != null)
                    logWriter.writeFile("Starting Auto Delete Service at time : ", (new Date()).toString(), AUTO_DELETE_LOGS);
            }

            // deleteFilesinDir writes through prefUtil directly, so it has to be set before the
            // three calls below.
            prefUtil = getPreferences();

            deleteFilesinDir(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY, FILE_TYPE.Homework);
            deleteFilesinDir(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES, FILE_TYPE.Notes);
            deleteFilesinDir(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY, FILE_TYPE.SchoolDiary);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFilesinDir(String folder_Name, FILE_TYPE doc_type) {
        File workingDir = new File(folder_Name);
        if (workingDir != null && workingDir.exists() && workingDir.isDirectory()) {
            long currentTime = System.currentTimeMillis();
            // The time is stored once for each existing folder, so the saved value is the time
            // taken for the last folder processed.
            prefUtil.insert_Single_Value_In_SPF("AUTO_DELETE_SERVICE_RUN_TIME", "AUTO_DELETE_SERVICE_RUN_TIME", currentTime + "");
            long allowedPersistanceTime = 0;
            // A user type of "Teacher", in any letter case, gets the teacher limits; any other
            // user type gets the student limits.
            if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
                if (doc_type.equals(FILE_TYPE.Homework)) {
                    allowedPersistanceTime = AppConstant.BUSINESS_RULE_HMWRK_TCHR_MILLIS_LIMIT;
                } else if (doc_type.equals(FILE_TYPE.Notes)) {
                    allowedPersistanceTime = AppConstant.BUSINESS_RULE_NOTES_TCHR_MILLIS_LIMIT;
                } else if (doc_type.equals(FILE_TYPE.SchoolDiary)) {
                    allowedPersistanceTime = AppConstant.BUSINESS_RULE_SCHOOL_DRY_TCHR_MILLIS_LIMIT;
                }
            } else {
                if (doc_type.equals(FILE_TYPE.Homework)) {
                    allowedPersistanceTime = AppConstant.BUSINESS_RULE_HMWRK_STD_MILLIS_LIMIT;
                } else if (doc_type.equals(FILE_TYPE.Notes)) {
                    allowedPersistanceTime = AppConstant.BUSINESS_RULE_NOTES_STD_MILLIS_LIMIT;
                } else if (doc_type.equals(FILE_TYPE.SchoolDiary)) {
                    allowedPersistanceTime = AppConstant.BUSINESS_RULE_SCHOOL_DRY_STD_MILLIS_LIMIT;
                }
            }
            File[] children = workingDir.listFiles();
            // listFiles gives null when the folder cannot be read; in that case nothing is
            // deleted.
            if (children == null) {
                return;
            }
            // Only plain files directly in the folder are checked; subfolders are skipped.
            for (File child : children) {
                if (child.exists() && !child.isDirectory()) {
                    deleteFile(child, currentTime, allowedPersistanceTime);
                }
            }
        }
    }

    /**
     * Both times are reduced to whole seconds before comparing, and so is the allowed time (in
     * milliseconds). For example, a file modified 1,000,000 ms before currentTime gives diff 1000,
     * and it is deleted when allowedPersistanceTime is 1,000,000 ms or less.
     */
    public void deleteFile(File file, long currentTime, long allowedPersistanceTime) {
        if (logWriter != null && AppConstant.IS_WRITE_LOG)
            logWriter.writeFile("Trying to delete File : ", file.getAbsolutePath(), AUTO_DELETE_LOGS);

        long f =0,diff;

        try {
            f  = file.lastModified() / 1000;
            currentTime = currentTime / 1000;

            // lastModified gives 0 when the file is gone or its time cannot be read, so such a
            // file is left in place.
            if (f != 0){
               diff = currentTime - f;
               if (diff >= allowedPersistanceTime / 1000) {
                   file.delete();
                   if (logWriter != null && AppConstant.IS_WRITE_LOG){
                       logWriter.writeFile("Deleted File : ", file.getAbsolutePath(), AUTO_DELETE_LOGS);
                   }
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Auto delete exception" + e.getMessage());
        }
    }
}
