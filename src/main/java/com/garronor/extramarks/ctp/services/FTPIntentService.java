/*
 * Uploads or removes a batch of files over FTP. Each intent carries a file list, a document type
 * and an operation type. For "Send", each file is uploaded and any file that fails is recorded in
 * the database for a later transfer. Any other operation removes each file through the FTP helper.
 * When every file uploads and the intent marks the app as in the foreground, the background task
 * for that document type is started. The FTP client is disposed after the batch, and again in
 * catch and finally if it is still connected.
 */
package com.garronor.extramarks.ctp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.FTP4JFTPUploadingUtils;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.LogFileWriter;

import java.util.ArrayList;
import java.util.Date;

public class FTPIntentService extends IntentService {
    FTP4JFTPUploadingUtils uplode = null;
    private boolean isUploaded;
    /**
     * Reset for each intent and compared with the list size to decide whether the follow-up task
     * runs.
     */
    private int successfulUploadCount;

    public FTPIntentService() {
        super("FTPIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogFileWriter logWriter = LogFileWriter.getInstance();
        if (logWriter != null && AppConstant.IS_WRITE_LOG) {
            logWriter.writeFile("FTPIntentService-----onHandleIntent is called-----", (new Date()).toString(), "FTPFile.txt");
        }
        try {
            successfulUploadCount = 0;
            if (AppConstant.IS_WRITE_LOG) {
                System.out.println("Current Initiating service instance");
            }
            Bundle bundle = intent.getExtras();
            ArrayList<String> fileList = bundle.getStringArrayList("Upload_List");
            String docType = bundle.getString("file_Type");
            String operationType = bundle.getString("Operation_Type");
            // A null or empty list does nothing beyond the start log entry.
            if (fileList != null && fileList.size() > 0) {
                uplode = new FTP4JFTPUploadingUtils(this, docType);
                for (int i = 0; i < fileList.size(); i++) {
                    // Checked before every file, so a connection dropped mid-batch is reopened for
                    // the next file.
                    if (!uplode.isConnectedOrNot())
                        uplode.createConnection();
                    // A null operation type takes the delete branch.
                    if (operationType != null && operationType.equalsIgnoreCase("Send")) {
                        isUploaded = uplode.uploadClass(fileList.get(i), "MainThread");
                        if (isUploaded) {
                            successfulUploadCount++;
                        } else {
                            FileUtil.insertFTPEntryForLaterTransfer(
                                    DBhelper.getInstance(), fileList.get(i), docType);
                        }
                    } else {
                        uplode.deleteFileOnCancel(docType, fileList.get(i));
                    }
                }
                uplode.disposeFTPClient();
                String fromForeground = intent.getStringExtra("IS_APP_IN_FOREGROUND");
                // Delete operations never raise the count, so the follow-up runs only after a
                // non-empty send in which every file uploaded.
                if (successfulUploadCount == fileList.size()) {
                    if (fromForeground != null) {
                        if (fromForeground.equals("IS_APP_IN_FOREGROUND")) {
                            Log.d("server alert====", "going on server to upload data and hit api after uploading all files======");
                            isUploaded = true;
                            String file_Type = intent.getStringExtra("file_Type");
                            // The task id is looked up by the same "file_Type" extra that was read
                            // as docType above.
                            int task_id = UploadDataServiceWhileOnline.MESSAGE_TYPES.get(file_Type);
                            FileUtil.startbackgroundService(task_id, this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (logWriter != null && AppConstant.IS_WRITE_LOG)
                logWriter.writeExceptionFile("FTPIntentService-----onHandleIntent is called-----exceptin is-----", e, "FTPFile.txt");
            // An exception in the middle of the batch can leave the connection open, so it is
            // closed here.
            if (uplode != null && uplode.isConnectedOrNot()) {
                uplode.disposeFTPClient();
                logWriter.writeFile("FTPIntentService-----onHandleIntent is called-----exceptin is-----" + this
                        .getClass().getName(), "==dispose called in exception==", "FTPFile.txt");
            }
        } finally {
            // Runs after both the normal path and the catch block, so it also covers an exception
            // thrown inside the catch.
            if (uplode != null && uplode.isConnectedOrNot()) {
                uplode.disposeFTPClient();
                logWriter.writeFile("FTPIntentService-----onHandleIntent is called-----exceptin is-----" + this
                        .getClass().getName(), "==dispose called in finally==", "FTPFile.txt");
            }
        }
    }
}
