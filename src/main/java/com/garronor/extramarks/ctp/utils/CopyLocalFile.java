/*
 * Copies local files into a destination folder on an AsyncTask background thread. It handles
 * either one source path copied to one new name, or every entry of a map from new name to source
 * path. Each copy goes through copyFileLocally, which builds the target folder (with a Drafts
 * suffix in draft mode), skips targets that already exist, checks free space, streams the bytes
 * and then asks the media scanner to index the new file. Steps are logged through LogFileWriter
 * when AppConstant.IS_WRITE_LOG is set. Read and write failures are only printed, never returned
 * to the caller.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CopyLocalFile extends AsyncTask<String, Void, String> {

    /**
     * Keys are the new file names and values are the source paths, which is the reverse of
     * copyFileLocally's parameter order. This stays null when the single-file constructor is used.
     */
    private Map<String, String> files;
    private String fileName = null;
    private String destination = null;
    private String newFileName = null;
    /**
     * When true, "Drafts" is appended to the destination with no separator, so a destination of
     * "/notes/" targets "/notes/Drafts".
     */
    private boolean ifDraftMode = false;

    /**
     * Single-file form: newName is the name created inside dest. file_Name is trimmed only when
     * the copy starts.
     */
    public CopyLocalFile(String file_Name, String dest, String newName) {
        super();
        fileName = file_Name;
        destination = dest;
        newFileName = newName;
        ifDraftMode = false;
    }

    public CopyLocalFile(Map<String, String> files, String dest) {
        super();

        this.files = files;
        destination = dest;
        ifDraftMode = false;
    }

    public CopyLocalFile(Map<String, String> files, String dest,
            boolean ifDraftMode) {
        super();

        this.files = files;
        destination = dest;
        this.ifDraftMode = ifDraftMode;
    }

    /**
     * The execute arguments are ignored, since all input comes from the constructor, and the
     * result is always null.
     */
    @Override
    protected String doInBackground(String... arg0) {

        // A non-empty map takes priority. Otherwise the single-file fields from the first
        // constructor are used when fileName has been set.
        if (files != null && !files.isEmpty()) {
            Iterator<Entry<String, String>> it1 = files.entrySet().iterator();
            while (it1.hasNext()) {
                Map.Entry<String, String> pair = it1.next();
                copyFileLocally(pair.getValue(), pair.getKey());
            }
        } else if (fileName != null) {
            copyFileLocally(fileName.trim(), newFileName);
        }
        return null;
    }

    private void copyFileLocally(String fileName, String newFileName) {

        try {
            // A null source, or a null or blank new name, skips the copy without any message.
            if ((fileName != null)
                    && (newFileName != null && !newFileName.trim()
                            .equalsIgnoreCase(""))) {
                File dir = null;
                if (ifDraftMode) {
                    dir = new File(destination + "Drafts");
                } else {
                    dir = new File(destination);
                }
                // mkdirs can create several missing parent folders. Its result is not checked, so
                // a folder that cannot be created shows up later as a FileNotFoundException when
                // the output stream opens.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                File f1 = new File(fileName.trim());
                File f2 = new File(dir, newFileName.trim());
                // An existing target is never overwritten, so repeating the same copy leaves the
                // first copy in place. A source that is a folder is skipped.
                if ((f1 != null && !f1.isDirectory())
                        && (f2 != null && !f2.exists())) {
                    // A missing source reports length 0 and passes this check. It then fails in
                    // FileInputStream with FileNotFoundException, which the outer catch prints.
                    if (FileUtil.getAvailableSpaceInBytes() >= f1.length()) {
                        LogFileWriter logWriter = LogFileWriter.getInstance();
                        if (logWriter != null && AppConstant.IS_WRITE_LOG) {
                            logWriter.writeFile("CopyLocalFile--"
                                    + "copyFileLocally called--" + "fileName--"
                                    + fileName + "--" + "newFileName--- "
                                    + newFileName
                                    + "---f1 != null && !f1.isDirectory() && f2 != null && !f2.exists()--is true",
                                    new Date().toString(), "FTPFile.txt");
                        }

                        InputStream in = new FileInputStream(f1);
                        OutputStream out = null;
                        boolean copied = false;
                        try {
                            out = new FileOutputStream(f2);
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            in.close();
                            out.close();
                            copied = true;
                        } finally {
                            if (!copied) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                f2.delete();
                            }
                        }
                        // Asks the media scanner to scan the new file so it becomes visible.
                        // Skipped when no activity is current.
                        if (MainDashBord.currentActivity != null) {
                            MainDashBord.currentActivity.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(f2)));
                        }

                        if (logWriter != null && AppConstant.IS_WRITE_LOG) {
                            logWriter.writeFile("CopyLocalFile--"
                                    + "copyFileLocally--"
                                    + "file copyed successfully--" + fileName
                                    + "--" + "newFileName--- " + newFileName
                                    + "---f1 != null && !f1.isDirectory() && f2 != null && !f2.exists()--is true",
                                    new Date().toString(), "FTPFile.txt");
                        }

                    } else {
                        // Low space is reported only as a toast on the current activity. When no
                        // activity is current, the skip is silent.
                        if (MainDashBord.currentActivity != null) {
                            MainDashBord.currentActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    Toast.makeText(MainDashBord.currentActivity,
                                            "File not copied to local cache. Please free some memory.",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
