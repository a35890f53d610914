/*
 * Binds paid fee records to list rows showing term, amount, receipt date and receipt number. Each
 * row has two actions: one views the receipt HTML in a dialog, the other downloads the receipt
 * PDF. Tapping download starts a DownloadTask on the row's PDF link. The task fetches the file off
 * the main thread into a SchoolErp folder under the public Downloads directory and drives a
 * progress dialog held on the adapter. On success it calls CreateNotification so the saved file
 * can be opened from the notification shade; the dialog, task and notification all use
 * DashBoardActivity's static activity and context.
 */
package com.RenviVex.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RenviVex.Model.FeeDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FeePaidAdapter extends BaseAdapter {
    private SparseBooleanArray mSelectedItemsIds;
    Context context;
    String duetypes;
    ArrayList<FeeDetail> feeDetailArrayList = new ArrayList<>();
    /**
     * Overwritten with each position getView builds, so it holds the most recently bound row, not
     * a selection.
     */
    int pos = -1;
    /**
     * Created and shown in DownloadTask.onPreExecute, updated with percentages in onProgressUpdate
     * and dismissed in onPostExecute.
     */
    ProgressDialog mProgressDialog;
    ProgressDialog progressDialog;
    /**
     * Set to the saved file's path after each successful download, just before the notification is
     * posted.
     */
    String filelocalpath;


    /**
     * The caller's list is kept by reference, so later changes to it appear once
     * notifyDataSetChanged runs.
     */
    public FeePaidAdapter(Context context,
                          ArrayList<FeeDetail> fee_Array, String duetype) {

        this.context = context;
        this.feeDetailArrayList = fee_Array;
        mSelectedItemsIds = new SparseBooleanArray();
        this.duetypes = duetype;
    }

    @Override
    public int getCount() {
        return feeDetailArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return feeDetailArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used; the cast requires the
        // adapter's context to be an Activity.
        View row = ((Activity) context).getLayoutInflater().inflate(
                R.layout.paid_list_row, parent, false);


        pos = position;

        final TextView row_name = (TextView) row.findViewById(R.id.fee_month);
        final TextView datechild = (TextView) row.findViewById(R.id.Amount);
        final TextView txtSaveAsPdf = (TextView) row.findViewById(R.id.txtSaveAsPdf);
        final TextView txtRecieptDate = (TextView) row.findViewById(R.id.dueDateTime);
        final TextView ViewReport = (TextView) row.findViewById(R.id.txtViewReport);
        final TextView txtReciptNo = (TextView) row.findViewById(R.id.reciptNo);


        // The listener captures this row's position and reads the link from the list at tap time;
        // a row whose PDF link is null does nothing.
        txtSaveAsPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeDetailArrayList.get(position).getPdflink() != null) {
                    DownloadTask downloadTask = new DownloadTask(context);
                    downloadTask.execute(feeDetailArrayList.get(position).getPdflink());
                }
            }
        });

        // The HTML receipt dialog is built on DashBoardActivity.activity rather than on this
        // adapter's context.
        ViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeDetailArrayList.get(position).getPdfHtmldata() != null) {
                    CustomDialogClass cdd = new CustomDialogClass(DashBoardActivity.activity, feeDetailArrayList.get(position).getPdfHtmldata());
                    cdd.show();
                }
            }
        });


        // Each field is set only when its value is non-null, so a null leaves the layout's default
        // text in place.
        if (feeDetailArrayList.get(position).getTermname() != null) {
            row_name.setText(feeDetailArrayList.get(position).getTermname() + "");
        }
        if (feeDetailArrayList.get(position).getAmount() != null) {
            datechild.setText(feeDetailArrayList.get(position).getAmount() + "");

        }
        // The receipt date is shown only when the due date is also set; every '-' becomes a space,
        // so 'a-b-c' shows as 'a b c'.
        if (feeDetailArrayList.get(position).getDue_date() != null) {

            String txtRecDate = feeDetailArrayList.get(position).getReceiptdate();
            if (txtRecDate != null) {
                txtRecieptDate.setText(txtRecDate.replace("-", " ") + "");
            }
        }
        if (feeDetailArrayList.get(position).getReceiptno() != null) {

            txtReciptNo.setText(feeDetailArrayList.get(position).getReceiptno() + "");
        }

        return row;
    }



    /**
     * Posts a notification whose tap opens the PDF at PDFpath through ACTION_VIEW. It always uses
     * id 0, so a newer download's notification replaces an earlier one. Any exception is printed
     * and swallowed, so a failure here never reaches onPostExecute.
     */
    public void CreateNotification(String  PDFpath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A plain file URI with the PDF MIME type is handed to whichever app views it.
            intent.setDataAndType(Uri.fromFile(new File(PDFpath)), "application/pdf");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(DashBoardActivity._mContext, 0, intent, 0);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification noti = new NotificationCompat.Builder(DashBoardActivity._mContext)
                    .setContentTitle("Download completed")
                    .setContentText("Fee Reciept").setSmallIcon(R.drawable.h_fee)
                    .setSound(uri)
                    .setContentIntent(pIntent).build();
            // hide the notification after its selected
            noti.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) DashBoardActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0, noti);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Downloads the fee receipt into Downloads/SchoolErp and reports progress
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private String localFilePath;

        public DownloadTask(Context context) {
            this.context = context;
        }


        /**
         * Returns null on success or cancellation and a message on failure; onPostExecute treats
         * any non-null result as a failed download. sUrl[0] is the tapped row's PDF link.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String filewebpath=sUrl[0];
                if(!filewebpath.contains("http://") && !filewebpath.contains("https://")){
                    filewebpath="http://"+filewebpath;
                }
                // the file name is the value after the last '='
                String[] filenamearry= filewebpath.split("=");
                String filename=filenamearry[filenamearry.length-1];
                // getName drops any directory part, so 'docs/abc.pdf' becomes 'abc.pdf'; a link
                // with no '=' keeps the whole URL as its last piece, and only the text after its
                // final '/' survives.
                filename = new File(filename).getName();
                // The address actually opened is UrlConstants.serverUrl applied to the normalised
                // link.
                URL url = new URL(UrlConstants.serverUrl(filewebpath));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                try {
                    // A non-200 status returns a message naming the code before anything is
                    // written to disk; an IOException while reading the status is only printed and
                    // the download continues.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The target is the public Downloads directory plus '/SchoolErp'; mkdir creates
                // only that last level.
                String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SchoolErp";
                File folder = new File(PATH);

                if (!folder.exists()) {
                    folder.mkdir();//If there is no folder it will be created.
                }
                // localFilePath belongs to this task. onPostExecute reads it for the notification.
                localFilePath = "";
                localFilePath = PATH + File.separator + filename;
                File file = new File(localFilePath);
                // From Android M on, the empty file is pre-created only when write permission is
                // already granted; FileOutputStream below opens or creates the file either way,
                // and any failure there becomes the returned error text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (result == PackageManager.PERMISSION_GRANTED) {
                        if (!file.exists() && !file.isFile()) {
                            file.createNewFile();
                        }
                    }
                } else {
                    if (!file.exists() && !file.isFile()) {
                        file.createNewFile();
                    }
                }

                output = new FileOutputStream(file);

                // Copies in 4096-byte chunks; the cancel check runs after each read, before that
                // chunk is written.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // Progress is total*100/fileLength in long arithmetic, e.g. 2048 of 8192 bytes
                    // gives 25; when the length is unknown (-1) no progress is published.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL or a failed write, becomes the result
                // string through toString.
                return e.toString();
            } finally {
                // Output is closed before input, close errors are ignored, and the connection is
                // then disconnected.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // keep the CPU awake while the download runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The wake lock is tagged with this class's name and released in onPostExecute.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            // The dialog is built on the task's context and shown before any progress arrives.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The permission reply arrives asynchronously under request code 100, so
                // doInBackground checks the grant itself rather than waiting for the answer.
                ActivityCompat.requestPermissions(DashBoardActivity.activity,  new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

            }


        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Each update switches the dialog to a determinate 0 to 100 scale and sets the latest
            // percentage.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns; the wake lock and dialog are
            // released first, whatever the result.
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null) {
                MDToast.makeText(context, "Download failed",
                        MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            } else {
                MDToast.makeText(context, "File downloaded",
                        MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                // The task's own path is copied to the adapter field and used for the
                // notification.
                filelocalpath = localFilePath;
                CreateNotification(filelocalpath);
            }
            // Redraws the list rows after every finished download.
            notifyDataSetChanged();
        }
    }
}
