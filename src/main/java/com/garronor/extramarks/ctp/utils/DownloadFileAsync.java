/*
 * Runs each download request on the IntentService worker thread, reading the target folder, an
 * origin tag and a list of remote file names from the intent extras. When
 * AppConstant.UPLOADFILE_BY_HTTP is false, files are fetched one by one through
 * FTP4JFTPUploadingUtils. After each successful fetch, its broken-download record is cleared and
 * the file is opened in a viewer. When it is true, each name is turned into a URL and handed to
 * its own Downloadfile_from_http task. User feedback goes through MainDashBord.currentActivity and
 * is skipped when the origin is "AutoDownload". The fields are rewritten for every intent and read
 * later by runnables posted to the UI thread.
 */
package com.garronor.extramarks.ctp.utils;

import android.app.Activity;
import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.io.File;
import java.util.Locale;

public class DownloadFileAsync extends IntentService {
    /**
     * Used as a plain prefix: a file name is appended with no separator, so the folder must end
     * with a separator. For example, "/sdcard/docs/" + "a.pdf".
     */
    String downloadDir;
    /**
     * "AutoDownload" suppresses both toasts and the viewer. JsonConstants.BROKEN_FILE_RECOVERY
     * suppresses only the viewer.
     */
    String fromWhere = "";
    Context context;
    LogFileWriter logWriter;
    String file_Name;
    String[] fileNames;

    public DownloadFileAsync() {
        super("DownloadFileAsync");

    }

    /**
     * Shows the message only for non-AutoDownload requests whose context is an Activity. It always
     * deletes the given file if it exists, so a broken download is not left behind. Any exception
     * here is printed and swallowed.
     */
    private void notifyUserWithMessage(final String message, File file) {
        try {
            if (!fromWhere.equalsIgnoreCase("AutoDownload")) {
                // Toast currently show only when call from normal download
                // because currently no UI container where broken download file
                // is show and close

                if (context != null) {
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            // Remove the broken file
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extras must hold "localDir", "fromWhere" and "fileNames". They are read fresh for
        // each intent, replacing the previous request's values.
        Bundle bundle = intent.getExtras();
        // This is whichever activity is current when the request starts. UI calls go through it
        // only when it is an Activity.
        context = MainDashBord.currentActivity;

        logWriter = LogFileWriter.getInstance();

        downloadDir = bundle.getString("localDir");

        fromWhere = bundle.getString("fromWhere");
        fileNames = bundle.getStringArray("fileNames");

        if (!AppConstant.UPLOADFILE_BY_HTTP) {

            FTP4JFTPUploadingUtils ftpDownload = new FTP4JFTPUploadingUtils(
                    context);
            try {
                // A connection is opened only if none is already open. A failure here jumps to the
                // outer catch, which shows "No attachment available."
                if (!ftpDownload.isConnectedOrNot()) {
                    ftpDownload.createConnection();
                }
                if (AppConstant.IS_WRITE_LOG) {
                    LogFileWriter logWriter = LogFileWriter.getInstance();
                    logWriter
                            .writeFile(
                                    DeviceCurrentDate.deviceCurrentTime()
                                            + "     FTP debug::::: ====>",
                                    "DownloadFileAsync ---------------onHandleIntent:::"
                                            + "ftpDownload.isConnectedOrNot()"
                                            + ftpDownload.isConnectedOrNot(),
                                    "FTPlog.txt");
                }
                for (int i = 0; i < fileNames.length; i++) {
                    // A null or blank entry is not fetched and gets the "No attachment available."
                    // toast instead. A fetch that returns false shows nothing.
                    if (fileNames[i] != null && fileNames[i].trim().length() > 0) {
                        boolean checkFileBool = ftpDownload.downloadFile(
                                downloadDir, fileNames[i], fromWhere,
                                0);
                        File file = null;
                        file_Name = fileNames[i];
                        // Keeps the text after the last "/": "uploads/notes/a.pdf" gives "a.pdf".
                        // A name with no slash has lastIndexOf -1, so the substring starts at 0
                        // and the whole name is kept.
                        file_Name = file_Name.substring(file_Name
                                .lastIndexOf("/") + 1);
                        file = new File(downloadDir + file_Name);
                        if (checkFileBool) {
                            try {
                                // Deletes the FTP_FILE_BROKEN_DOWNLOADS entry whose
                                // ftp_file_source_location equals the full remote name, so a
                                // successfully fetched file is no longer listed for recovery.
                                DBhelper.getInstance().delete_File(
                                        "FTP_FILE_BROKEN_DOWNLOADS",
                                        "ftp_file_source_location",
                                        fileNames[i]);
                                Log.e("fromWheree", "comming from class====" + fromWhere);
                                if (!fromWhere
                                        .equalsIgnoreCase("AutoDownload")) {
                                    if (context != null) {
                                        if (context instanceof Activity
                                                &&!fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
                                            // Captured as a final local because the runnable runs
                                            // later on the UI thread, when file_Name may already
                                            // hold the next entry's name.
                                            final String viewPath = downloadDir + file_Name;
                                            ((Activity) context)
                                                    .runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            File requriedFile = new File(
                                                                    viewPath);
                                                            // Checked again on the UI thread, because the file
                                                            // may have been removed between the fetch and this
                                                            // runnable running.
                                                            if (requriedFile
                                                                    .exists()) {
                                                                Intent anyFileFormatIntent;

                                                                anyFileFormatIntent = new Intent(
                                                                        Intent.ACTION_VIEW);

                                                                // The extension is taken from the file URI, for
                                                                // example "pdf" from ".../a.pdf", and lower-cased
                                                                // before the MIME lookup. If the type is unknown, no
                                                                // viewer is started.
                                                                String requriedExtension = MimeTypeMap
                                                                        .getFileExtensionFromUrl(Uri
                                                                                .fromFile(
                                                                                        requriedFile)
                                                                                .toString());
                                                                String mimeDataType = MimeTypeMap
                                                                        .getSingleton()
                                                                        .getMimeTypeFromExtension(
                                                                                requriedExtension.toLowerCase(Locale.US));

                                                                if (requriedExtension != null
                                                                        && mimeDataType != null) {
                                                                    try {
                                                                        anyFileFormatIntent
                                                                                .setDataAndType(
                                                                                        Uri.fromFile(requriedFile),
                                                                                        mimeDataType);
                                                                        context
                                                                                .startActivity(anyFileFormatIntent);

                                                                    } catch (ActivityNotFoundException e) {
                                                                        e.printStackTrace();
                                                                        Toast.makeText(
                                                                                context,
                                                                                "Your device does not supported this file formet.",
                                                                                Toast.LENGTH_SHORT)
                                                                                .show();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }

                            } catch (Exception e1) {
                                // If clearing the record or posting to the UI fails, the local
                                // file is treated as corrupt: the user is told (unless the origin
                                // is AutoDownload), the file is deleted and the FTP client is
                                // disposed.
                                e1.printStackTrace();
                                notifyUserWithMessage("Requested file is corrupted can't be  download.", file);
                                if (ftpDownload != null&&ftpDownload.isConnectedOrNot()) {
                                    ftpDownload.disposeFTPClient();
                                    if (AppConstant.IS_WRITE_LOG) {
                                        logWriter
                                                .writeFile(
                                                        "-----while downloading files in backgroud-----"
                                                                + "exceptin is-----"
                                                                + this.getClass().getName(),
                                                        "==dispose called in Exception==",
                                                        "FTPFile.txt");
                                    }
                                }
                            }

                        }
                    } else {
                        // Toast currently show only when call from normal download
                        // because currently no UI container where broken download file
                        // is show and close
                        if (!fromWhere
                                .equalsIgnoreCase("AutoDownload")) {
                            if (context != null) {
                                if (context instanceof Activity) {
                                    ((Activity) context)
                                            .runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    Toast.makeText(context,
                                                            "No attachment available.",
                                                                   Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            });
                                }
                            }
                        }
                    }
                    // dispose the FTP client here
                    if (ftpDownload != null && ftpDownload.isConnectedOrNot()) {
                        ftpDownload.disposeFTPClient();
                        if (AppConstant.IS_WRITE_LOG) {
                            logWriter
                                    .writeFile(
                                            "-----while downloading files in backgroud-----"
                                                    + this.getClass().getName(),
                                            "==dispose called in method==",
                                            "FTPFile.txt");
                        }
                    }

                }
            } catch (Exception e1) {
                // Any exception from connecting or from the loop ends the whole request. Remaining
                // names are not tried, and the user sees "No attachment available." unless the
                // origin is AutoDownload.
                e1.printStackTrace();
                // Toast currently show only when call from normal download
                // because currently no UI container where broken download file
                // is show and close
                if (!fromWhere
                        .equalsIgnoreCase("AutoDownload")) {
                    if (context != null) {
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(context,
                                            "No attachment available.",
                                                   Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    }
                }

                // dispose the FTP client here
                if (ftpDownload != null && ftpDownload.isConnectedOrNot()) {
                    ftpDownload.disposeFTPClient();
                    if (AppConstant.IS_WRITE_LOG) {
                        logWriter
                                .writeFile(
                                        "-----while downloading files in backgroud-----exceptin is-----"
                                                + this.getClass().getName(),
                                        "==dispose called in Exception==",
                                        "FTPFile.txt");
                    }

                }
            } finally {
                // dispose the FTP client here
                if (ftpDownload != null) {
                    // Runs on every path, so the FTP client is disposed once more even after the
                    // earlier conditional disposals.
                    ftpDownload.disposeFTPClient();
                    if (AppConstant.IS_WRITE_LOG) {
                        logWriter
                                .writeFile(
                                        "-----while downloading files in backgroud------"
                                                + this.getClass().getName(),
                                        "==dispose called in Finally==",
                                        "FTPFile.txt");
                    }
                }
            }
            try {
                // Pauses the worker thread for a random time drawn from 800 to 1500 milliseconds
                // before the next queued intent is handled. Any interruption is ignored.
                int timegap = Utils.randInt(800, 1500);
                Thread.sleep(timegap);
                System.out.println("Handler post delayed." + timegap);
            } catch (Exception e) {
            }
        } else {
            // HTTP branch: the target folder is created here so that each background task can
            // write into it straight away.
            File dir = new File(downloadDir);
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }

            for (int x = 0; x < fileNames.length; x++) {

                String file = fileNames[x];
                if (file == null) {
                    continue;
                }
                // Removes this server-side path prefix so the remainder is appended to SERVER_URL.
                // For example, "opt/lampp/htdocs/a/b.pdf" becomes SERVER_URL + "a/b.pdf".
                if (file.contains("opt/lampp/htdocs/")) {
                    file = file.replace("opt/lampp/htdocs/", "");
                }


                // A new task per file, because an AsyncTask instance can be executed only once.
                // The arguments are passed in the order the task reads them: folder, URL, origin.
                Downloadfile_from_http from_http = new Downloadfile_from_http();
                from_http.execute(downloadDir, JsonConstants.SERVER_URL + file, fromWhere);
            }
        }


    }
}
