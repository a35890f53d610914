/*
 * Shows a two-button confirmation dialog that, when confirmed, downloads an APK from build_path
 * and opens the package installer on it. Confirming starts the inner AsyncTask. onPreExecute shows
 * a progress dialog. doInBackground streams the HTTP body into a temporary file and renames it to
 * the final name only when its size passes a length check, setting the shared CopyedApk flag.
 * onPostExecute runs on the UI thread, reads that flag, and either launches the installer or shows
 * a failure toast. The left button only dismisses the dialog.
 */
package com.garronor.extramarks.ctp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.extramarks.solitaire.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BuildUpdateDialog extends Dialog implements View.OnClickListener {

    private TextView yesButton, cancelButton, Message;
    private ProgressDialog dialouge;
    Context context;
    private String msg;
    private String build_path;
    /**
     * Written by the background task and read in onPostExecute. It is true only when a complete
     * download has been moved to CTPExtraMarks.apk.
     */
    private boolean CopyedApk = false;
    AlertDialog alertDialog;

    public BuildUpdateDialog(Context ctx, String msg, String build_path) {
        super(ctx);
        context = ctx;
        this.msg = msg;
        this.build_path = build_path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom_alert layout supply its own visible
        // shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.custom_alert);
        // Resets the flag each time the dialog is built, so a result from an earlier run is not
        // reused.
        CopyedApk = false;
        cancelButton = (TextView) findViewById(R.id.button_text_left);
        yesButton = (TextView) findViewById(R.id.button_text_right);
        Message = (TextView) findViewById(com.loopeer.shadow.R.id.title);
        Message.setText(msg);

        cancelButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);


        // Tapping outside does not close the dialog; the user has to choose one of the two
        // buttons.
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_text_right:
                // The task only uses the outer context, not this dialog's views, so dismissing
                // before it starts is fine.
                dismiss();
                UpdateBuild updateBuild = new UpdateBuild();
                updateBuild.execute();
                break;
            case R.id.button_text_left:
                dismiss();
                break;
            default:
                break;
        }
    }

    private class UpdateBuild extends AsyncTask<Void, Void, Void> {

        LogFileWriter logWriter;

        @Override
        protected void onPreExecute() {
            // The progress dialog is created once and reused if the user confirms again on the
            // same instance.
            if (dialouge == null) {
                dialouge = new ProgressDialog(context);
            }
            dialouge.show();
            logWriter = LogFileWriter.getInstance();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {

            if ((dialouge != null) && dialouge.isShowing()) {
                dialouge.dismiss();

            }

            Log.e("EM", "I'm Comparing for Firing Intent");
            // Since the flag is set only after the length check, a partial download never reaches
            // the installer.
            if (CopyedApk) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.fromFile(new File(context.getExternalFilesDir(null) + "/extramarks/CTPExtraMarks.apk")),
                        "application/vnd.android.package-archive");
                // NEW_TASK lets the install activity start even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Toast.makeText(context, "Build download successfully...", 200).show();
            } else {
                Toast.makeText(context, "Build download failed...", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("EM", "InProcessUpdate::::");
            try {
                URL url = new URL(build_path);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                // getContentLength returns -1 when the server sends no usable Content-Length. The
                // check below treats that case as complete.
                int lenghtOfFile = c.getContentLength();

                Log.e("EM", "LengthofapkFile::::::::::::::::" + lenghtOfFile);

                String PATH = context.getExternalFilesDir(null) + "/extramarks/";
                File file = new File(PATH);
                // Creates the extramarks folder under the app's external files directory if it
                // does not exist yet.
                file.mkdirs();
                // Writing to a temporary name means an interrupted transfer leaves any earlier
                // CTPExtraMarks.apk untouched. A leftover temporary file from a previous run is
                // deleted first.
                File outputFile = new File(file, "CTPExtraMarks_new.apk");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    fos = new FileOutputStream(outputFile);

                    is = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                } finally {
                    // The nested finally blocks make each close run even if the one before it
                    // throws, and disconnect always runs last.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            c.disconnect();
                        }
                    }
                }
                // Example: if the server reports 5,000,000 bytes and 5,000,000 were written, the
                // file is promoted. If only 4,999,000 arrived, it stays under the temporary name
                // and CopyedApk stays false.
                long length = outputFile.length();

                // Only replace the installed APK copy when the download is complete
                if (lenghtOfFile < 0 || lenghtOfFile == length) {
                    File output = new File(file, "CTPExtraMarks.apk");
                    // The old copy is removed first, so the rename has a free target name.
                    if (output.exists()) {
                        output.delete();
                    }
                    String PATH1 = context.getExternalFilesDir(null) + "/extramarks/";
                    File file1 = new File(PATH1);
                    File from = new File(file1, "CTPExtraMarks_new.apk");
                    File to = new File(file1, "CTPExtraMarks.apk");
                    from.renameTo(to);


                    CopyedApk = true;
                }
                if (AppConstant.IS_WRITE_LOG) {
                    logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime() + "===copyed variable is==" + CopyedApk, "=====path is==" + PATH, "SETTINGS.txt");
                }

            } catch (Exception e) {
                // A bad URL, a network error or an I/O error ends here with CopyedApk still false,
                // so onPostExecute shows the failure toast.
                e.printStackTrace();

                if (AppConstant.IS_WRITE_LOG) {
                    logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime() + "===exception while updating build is====", e, "SETTINGS.txt");
                }
            }
            return null;
        }
    }
}
