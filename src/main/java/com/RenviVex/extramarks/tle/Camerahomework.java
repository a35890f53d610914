/*
 * Runs one capture for a homework reply and then closes. onCreate starts the camera only on a
 * fresh start. onActivityResult takes the returned bitmap and passes it to save, which writes a
 * new JPEG file. The file's path and name then go into HomeworkReply's static lists.
 */
package com.RenviVex.extramarks.tle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo for a homework reply (HomeworkReply's camera choice): opens the camera, saves the
 * picture it returns as a JPEG and adds it to the reply's attachments, then closes.
 */
public class Camerahomework extends Activity {
    /**
     * Request code checked in onActivityResult to recognise the camera's answer.
     */
    static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                // No output file is given, so the camera returns only a small bitmap in the "data"
                // extra. Any failure to start it, not only a missing camera app, leads to the
                // toast and finish.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (Exception e) {
                Toast.makeText(this, "No camera found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result without a bitmap skips saving and goes straight to
        // finish.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            try {
                File photo = save((Bitmap) data.getExtras().get("data"));
                // The path and the name go to the same index of the two lists, and the adapter is
                // rebuilt over file_name only when the reply screen's list exists.
                HomeworkReply.attachment_name.add(photo.getAbsolutePath());
                HomeworkReply.file_name.add(photo.getName());
                if (HomeworkReply.recycler_sender != null) {
                    HomeworkReply.recycler_sender.setAdapter(
                            new AttachmentFileAdapter(HomeworkReply.file_name, "Attach", DashBoardActivity._mContext));
                }
            } catch (Exception e) {
                Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /** Writes the photo as Pictures/SchoolErp/HW_yyyyMMdd_HHmmss.jpg in the app's storage. */
    File save(Bitmap bitmap) throws Exception {
        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SchoolErp");
        // The result of mkdirs is ignored; if the folder cannot be made, the stream below throws
        // and the caller shows its failure toast.
        folder.mkdirs();
        File photo = new File(folder, "HW_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return photo;
    }
}
