/*
 * Downloads one URL into a local folder on an AsyncTask background thread, then opens the finished
 * file in a matching viewer. The bytes are written to a ".part" file that is renamed onto the
 * final name only after the whole body has been read, so the final name never holds a partial
 * download. On any failure, the part file is deleted, the error is logged when
 * AppConstant.IS_WRITE_LOG is set, and the URL is recorded through
 * FileUtil.insertFTPBrokenDownloadEntry for a later retry. onPostExecute skips the viewer for
 * "AutoDownload" and broken-file recovery requests.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class Downloadfile_from_http extends
                      AsyncTask<String, Void, String> {
    /**
     * Set from the third argument in doInBackground and read in onPostExecute on the UI thread.
     */
    String fromWhere = "";

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // result is always the target path, even after a failed download. A failure therefore
        // opens a viewer only if a file of that name already existed from an earlier download.
        File requriedFile = new File(
                result);
        if (requriedFile
                .exists() && !fromWhere
                .equalsIgnoreCase("AutoDownload")&&!fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
            Intent anyFileFormatIntent;

            anyFileFormatIntent = new Intent(
                    Intent.ACTION_VIEW);

            // The extension comes from the file URI, for example "pdf" from ".../a.pdf", and is
            // lower-cased before the MIME lookup. With no known type, nothing is opened.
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
                    // Started from MainDashBord._mContext. A missing viewer app is only printed,
                    // with no message to the user.
                    MainDashBord._mContext
                            .startActivity(anyFileFormatIntent);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // The arguments are the local folder (ending with a separator), the full remote URL and
        // the origin tag, in that order.
        String localPath = params[0];

        String remotePath = params[1];
        fromWhere = params[2];
        LogFileWriter ls = LogFileWriter.getInstance();
        if (AppConstant.IS_WRITE_LOG) {
            ls.writeFile(
                    "Device Date:"
                            + DeviceCurrentDate
                            .deviceCurrentTime(),
                    "local path===" + localPath
                            + "remote path===="
                            + remotePath,
                    AppConstant.NOTES_LOG_FILE);
        }
        String fileName = remotePath;
        if (remotePath.lastIndexOf("/") > 0) {
        fileName = remotePath.substring(remotePath.lastIndexOf("/") + 1);

        }
        String filename = localPath + fileName;
        // Written beside the target and renamed over it only once complete.
        File file = new File(filename + ".part");
        InputStream input = null;
        OutputStream output = null;
        try {

            URL url = new URL(remotePath);
            URLConnection conection = url.openConnection();
            // Connecting first raises connection errors before the part file is created. The
            // content length is requested but not used.
            conection.connect();
            conection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);
            // FileOutputStream truncates an existing part file anyway, so bytes left over from an
            // earlier attempt are overwritten.
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];

            long total = 0;

            int count;
            if (AppConstant.IS_WRITE_LOG) {
                ls.writeFile(
                        "Device Date:"
                                + DeviceCurrentDate
                                .deviceCurrentTime(),
                        "file is writing" + data,
                        AppConstant.NOTES_LOG_FILE);
            }
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();
            output.close();
            // If the rename fails, the download counts as failed, so the catch deletes the part
            // file and records a broken download.
            if (!file.renameTo(new File(filename))) {
                throw new IOException("rename failed: " + filename);
            }

        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            // Deletes only the part file. A finished file from an earlier download under the final
            // name is left untouched.
            file.delete();
            if (AppConstant.IS_WRITE_LOG) {
                ls.writeFile(
                        "Device Date:"
                                + DeviceCurrentDate
                                .deviceCurrentTime(),
                        "error in downloading:   " +
                                this.getClass().getName() +
                                "====" + e.getMessage() +
                                "=======" + e.toString(),
                        AppConstant.NOTES_LOG_FILE);
            }
            // Records the remote URL and local folder so the download can be retried later.
            FileUtil.insertFTPBrokenDownloadEntry(MainDashBord._mContext,
                    remotePath, localPath);

            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        } finally {
            // closing streams, also after a network or write error
            try { if (output != null) output.close(); } catch (Exception e) { e.printStackTrace(); }
            try { if (input != null) input.close(); } catch (Exception e) { e.printStackTrace(); }
        }

        // Returned on success and failure alike. onPostExecute decides what to do by checking
        // whether the file exists.
        return filename;


    }
}
