package com.garronor.extramarks.ctp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.services.FTPIntentService;
import com.garronor.extramarks.ctp.services.UploadDataServiceWhileOnline;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Local attachment files: storage space and size rules, copying attachments into the app's folders,
 * handing them to the FTP upload service or recording them for a later transfer, and starting FTP
 * downloads (with the record that lets a broken download be resumed).
 */
public class FileUtil {

    private static final long ONE_MB = 1024L * 1024L;
    /** "Please wait" shown between a download request and the FTP transfer's own progress. */
    private static ProgressDialog downloadDialog;

    // ------------------------------------------------------------ storage

    /** Bytes free on the external storage where attachments are kept. */
    public static long getAvailableSpaceInBytes() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            }
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** True while at least AppConstant.MIN_FREE_SPACE_ON_STORAGE megabytes are free. */
    public static boolean ifMinimumStorageSpaceAvailable() {
        return getAvailableSpaceInBytes() >= AppConstant.MIN_FREE_SPACE_ON_STORAGE * ONE_MB;
    }

    /**
     * True when the files at these paths together fit the attachment limit of the signed-in user
     * type (AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB for students, TEACH_... otherwise). Missing
     * files count as empty.
     */
    public static boolean isSizeOfAttachmentBundleAllowed(Collection<String> filePaths) {
        long limitInMb = "Student".equalsIgnoreCase(AppConstant.USER_TYPE)
                ? AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB : AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB;
        long total = 0;
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) {
                    File file = new File(path.trim());
                    if (file.isFile()) {
                        total += file.length();
                    }
                }
            }
        }
        return total <= limitInMb * ONE_MB;
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (path == null || path.trim().length() == 0) {
            return false;
        }
        File file = new File(path.trim());
        return !file.exists() || file.delete();
    }

    /**
     * The name a user sees for an attachment path: the file name without its folder and without
     * the "_t_&lt;millis&gt;" stamp that makes upload names unique, e.g.
     * ".../notes_t_1700000000000.pdf" -> "notes.pdf".
     */
    public static String getDisplayableFileTitle(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int stamp = name.lastIndexOf("_t_");
        if (stamp > 0) {
            int dot = name.lastIndexOf('.');
            name = name.substring(0, stamp) + (dot > stamp ? name.substring(dot) : "");
        }
        return name;
    }

    /** True when some network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ------------------------------------------------------------ uploads

    /**
     * Copies the attachments (upload name -> source path) into directory, or into its "Drafts"
     * folder for a draft, and, unless it is a draft, uploads them over FTP: at once when online,
     * otherwise they are recorded for the later transfer. With uploadRecord the record they belong
     * to goes to the server once all its files are up (at once when it has none).
     */
    public static void moveFileToTempAndUplaodToFTPServer(boolean uploadRecord, Context ctx,
            Map<String, String> files, AppConstant.FILE_TYPE type, String directory, boolean isDraft) {
        if (files == null || files.isEmpty()) {
            // no file to wait for: the record goes to the server at once (FTPIntentService sends it
            // once all its files are up)
            if (uploadRecord && !isDraft && ctx != null && AppConstant.IS_ONLINE
                    && UploadDataServiceWhileOnline.MESSAGE_TYPES.containsKey(type.toString())) {
                startbackgroundService(UploadDataServiceWhileOnline.MESSAGE_TYPES.get(type.toString()), ctx);
            }
            return;
        }
        Map<String, String> copies = new HashMap<String, String>(files);
        new CopyLocalFile(copies, directory, isDraft).doInBackground();
        if (isDraft) {
            return;
        }
        ArrayList<String> uploadList = new ArrayList<String>();
        for (String name : copies.keySet()) {
            uploadList.add(directory + name);
        }
        if (AppConstant.IS_ONLINE && ctx != null) {
            Intent intent = new Intent(ctx, FTPIntentService.class);
            intent.putStringArrayListExtra("Upload_List", uploadList);
            intent.putExtra("file_Type", type.toString());
            intent.putExtra("Operation_Type", "Send");
            if (uploadRecord) {
                intent.putExtra("IS_APP_IN_FOREGROUND", "IS_APP_IN_FOREGROUND");
            }
            ctx.startService(intent);
        } else {
            DBhelper helper = DBhelper.getInstance();
            for (String path : uploadList) {
                insertFTPEntryForLaterTransfer(helper, path, type.toString());
            }
        }
    }

    /**
     * Records a file that could not be uploaded, in the FTP table of its document type, for the
     * background upload. Homework and group files share the homework table; diary, poll and
     * activity files the diary table; notes the notes table.
     */
    public static void insertFTPEntryForLaterTransfer(DBhelper helper, String fileName, String docType) {
        if (helper == null || fileName == null || fileName.trim().length() == 0) {
            return;
        }
        String table;
        String column;
        if ("Notes".equalsIgnoreCase(docType)) {
            table = "FTP_FILE_DETAIL_NOTES";
            column = "notes_attachment";
        } else if ("SchoolDiary".equalsIgnoreCase(docType) || "POLL".equalsIgnoreCase(docType)
                || "ACTIVITY".equalsIgnoreCase(docType)) {
            table = "FTP_FILE_DETAIL_DAILY_DIARY";
            column = "daily_diary_attachment";
        } else {
            table = "FTP_FILE_DETAIL_HOMEWORK";
            column = "homewrok_attachment";
        }
        helper.insert_Into_FTP_Table(fileName.trim(), column, table);
    }

    /** Starts the upload of pending records of one kind (taskId) for the signed-in user type. */
    public static void startbackgroundService(int taskId, Context context) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), UploadDataServiceWhileOnline.class);
        serviceIntent.putExtra("type", taskId);
        serviceIntent.putExtra("user", context.getSharedPreferences(AppConstant.USER_DETAILS, Context.MODE_PRIVATE)
                .getString(AppConstant.User_Type, ""));
        context.startService(serviceIntent);
    }

    // ------------------------------------------------------------ downloads

    /** Downloads one server file into localDir (a folder path ending with "/"). */
    public static void downloadFile(Context ctx, String remoteFile, String localDir, String fromWhere) {
        downloadFile(ctx, new String[]{remoteFile}, localDir, fromWhere);
    }

    /**
     * Queues the server files that are not queued yet and hands them to the download service.
     * A download the user asked for shows "Please wait" until the transfer starts.
     */
    public static void downloadFile(final Context ctx, String[] remoteFiles, String localDir, String fromWhere) {
        if (ctx == null || remoteFiles == null) {
            return;
        }
        ArrayList<String> toFetch = new ArrayList<String>();
        for (String remote : remoteFiles) {
            if (remote != null && remote.trim().length() > 0 && !IntentHelper.ifAlreadyQueued(remote)
                    && !toFetch.contains(remote)) {
                toFetch.add(remote);
            }
        }
        if (toFetch.isEmpty()) {
            return;
        }
        String[] names = toFetch.toArray(new String[toFetch.size()]);
        IntentHelper.enQueueDownload(names);
        if (isUserRequest(fromWhere) && ctx instanceof Activity) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        return;
                    }
                    downloadDialog = new ProgressDialog(ctx);
                    downloadDialog.setMessage("Please wait...");
                    downloadDialog.setCancelable(true);
                    downloadDialog.show();
                }
            });
        }
        Intent intent = new Intent(ctx, DownloadFileAsync.class);
        intent.putExtra("fileNames", names);
        intent.putExtra("localDir", localDir);
        intent.putExtra("fromWhere", fromWhere == null ? "" : fromWhere);
        ctx.startService(intent);
    }

    /** Closes the "Please wait" of a download the user asked for. */
    public static void hideProgressDialog(String fromWhere, Context ctx) {
        final ProgressDialog dialog = downloadDialog;
        if (dialog == null || !isUserRequest(fromWhere)) {
            return;
        }
        downloadDialog = null;
        Context owner = dialog.getContext();
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (ctx instanceof Activity) {
            ((Activity) ctx).runOnUiThread(dismiss);
        } else if (owner instanceof Activity) {
            ((Activity) owner).runOnUiThread(dismiss);
        }
    }

    /** Remembers a started download (server path -> local folder) until it completes. */
    public static void insertFTPBrokenDownloadEntry(Context ctx, String remotePath, String localPath) {
        DBhelper helper = DBhelper.getInstance();
        if (helper == null || remotePath == null || localPath == null) {
            return;
        }
        // is_FTP_File_Download_Broken is true while no record for this path exists yet
        if (helper.is_FTP_File_Download_Broken(remotePath)) {
            helper.insert_Into_FTP_FILE_Broken_Download_Table(remotePath, localPath);
        }
    }

    /** Starts again, in the background, every download that did not complete. */
    public static void restartFtpBrokenFileDownloads(DBhelper helper, Context ctx) {
        if (helper == null || ctx == null) {
            return;
        }
        Map<String, ArrayList<String>> byFolder = new HashMap<String, ArrayList<String>>();
        for (Map.Entry<String, String> broken : helper.read_FTP_File_Broken_Downloads().entrySet()) {
            ArrayList<String> files = byFolder.get(broken.getValue());
            if (files == null) {
                files = new ArrayList<String>();
                byFolder.put(broken.getValue(), files);
            }
            files.add(broken.getKey());
        }
        for (Map.Entry<String, ArrayList<String>> folder : byFolder.entrySet()) {
            ArrayList<String> files = folder.getValue();
            downloadFile(ctx, files.toArray(new String[files.size()]), folder.getKey(),
                    JsonConstants.BROKEN_FILE_RECOVERY);
        }
    }

    private static boolean isUserRequest(String fromWhere) {
        return fromWhere == null || (!fromWhere.equalsIgnoreCase("AutoDownload")
                && !fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY));
    }
}
