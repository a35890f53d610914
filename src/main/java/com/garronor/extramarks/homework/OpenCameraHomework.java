/*
 * Takes one photo with the device's camera app and adds it as an attachment to the homework being
 * written in CreateHomework. onCreate starts the capture request, and onActivityResult receives
 * the result. If a thumbnail bitmap came back, it is written as a JPEG into the download folder.
 * Its path and name are then appended to CreateHomework's static lists, and the attachment list is
 * redrawn when that screen's views exist. The activity finishes after every outcome, so it is
 * never left showing.
 */
package com.garronor.extramarks.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.garronor.extramarks.ctp.network.JsonConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The camera of the create-homework screen: takes a photo with the device's camera app, saves it
 * as a JPEG in the homework download folder and adds it to the homework being written (its path
 * to CreateHomework.attachment_name1, which is sent with the homework, and its name to the
 * attachment list shown), then closes.
 */
public class OpenCameraHomework extends Activity {

    static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation: after a re-creation the earlier capture request is still
        // pending and its result arrives through onActivityResult.
        if (savedInstanceState == null) {
            try {
                // With no app to handle the capture intent, Android throws
                // ActivityNotFoundException, a RuntimeException.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            } catch (RuntimeException e) {
                Toast.makeText(this, "No camera available.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file the capture intent returns only a small bitmap under the "data"
        // extra, so anything else (cancel, no extras) just finishes.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The millisecond timestamp keeps successive photos from overwriting each other.
            File photo = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY, "homework_photo_" + System.currentTimeMillis() + ".jpg");
            try {
                photo.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(photo);
                try {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    // Closing in finally releases the stream even when compress throws; the outer
                    // catch then reports the failure.
                    out.close();
                }
                // Path and name are appended together so the same index refers to the same photo
                // in both lists.
                CreateHomework.attachment_name1.add(photo.getAbsolutePath());
                CreateHomework.file_name.add(photo.getName());
                // The attachment views only exist while the create-homework screen has been built.
                if (CreateHomework.recycler_sender != null) {
                    CreateHomework.attachment_lay.setVisibility(View.VISIBLE);
                    CreateHomework.recycler_sender.setVisibility(View.VISIBLE);
                    CreateHomework.recycler_sender.setAdapter(new AttachmentFileAdapter(CreateHomework.file_name, "Attach",
                            CreateHomework.recycler_sender.getContext()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "The photo could not be saved.", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
