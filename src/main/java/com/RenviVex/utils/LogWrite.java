/*
 * Appends timestamped notes to a file in SchoolErp/Logs on external storage. It creates the folder
 * when it is missing, then writes "[stamp]", the body and a blank line at the end of the named
 * file. Failures are written to the Android log and are not thrown to the caller.
 */
package com.RenviVex.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Request/response notes that screens write when the "log write" setting is "yes": each call
 * appends a timestamped entry to SchoolErp/Logs/&lt;fileName&gt; on external storage.
 */
public class LogWrite {

    public static void generateNoteOnSD(Context context, String fileName, String body) {
        File folder = new File(Environment.getExternalStorageDirectory(), "SchoolErp" + File.separator + "Logs");
        // When the folder can't be created, nothing is written.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e("LogWrite", "can't create " + folder);
            return;
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        Writer writer = null;
        try {
            // The true flag opens the file for appending, so earlier entries are kept; a missing
            // file is created.
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName), true), "UTF-8");
            writer.write("[" + stamp + "]" + System.getProperty("line.separator") + body
                    + System.getProperty("line.separator") + System.getProperty("line.separator"));
        } catch (IOException e) {
            Log.e("LogWrite", "can't write " + fileName, e);
        } finally {
            // The writer is closed even after a failed write, and an error while closing is
            // ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
