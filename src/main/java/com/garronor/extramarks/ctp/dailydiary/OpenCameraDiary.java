/*
 * onCreate asks any camera app for a photo under CAPTURE_IMAGE. onActivityResult turns the
 * returned bitmap into a timestamp-named JPEG file and passes it to addAttachment. addAttachment
 * appends it to CreateNewDiary's static attachment lists and rebuilds that screen's list adapter.
 * The activity finishes after every result, saved or not, and at once when no camera app exists.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.garronor.extramarks.ctp.network.JsonConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The diary's camera attachment (CreateNewDiary's camera button): takes a photo with the device's
 * camera app, keeps it as a JPEG in the diary folder and adds it to the open diary's attachments.
 */
public class OpenCameraDiary extends Activity {

    private static final int CAPTURE_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity skips this: the capture request from the first creation is still
        // out, and a second request would open the camera twice.
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera available.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file the camera app returns its picture as a Bitmap extra named
        // "data"; anything else, a cancel included, saves nothing.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            File folder = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY);
            // If the folder cannot be made, the FileOutputStream below throws and the error toast
            // is shown.
            folder.mkdirs();
            // Locale.US keeps the digits in the name the same whatever the device locale.
            File photo = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
            // Quality 90 of 100. try-with-resources closes the stream whatever happens inside, and
            // the photo is attached only after compress has run.
            try (FileOutputStream out = new FileOutputStream(photo)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                addAttachment(photo);
            } catch (IOException e) {
                Toast.makeText(this, "The photo could not be saved.", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /** Adds the photo to the diary's attachment lists and shows them in its attachment list. */
    static void addAttachment(File file) {
        // While CreateNewDiary's lists are null there is no diary to attach to, so the photo stays
        // only on disk.
        if (CreateNewDiary.attachment_name_diary == null || CreateNewDiary.recycler_sender_diary == null) {
            return;
        }
        // The path and the name go in at the same index of the two lists.
        CreateNewDiary.attachment_name_diary.add(file.getAbsolutePath());
        CreateNewDiary.file_name_diary.add(file.getName());
        CreateNewDiary.recycler_sender_diary.setAdapter(new AttachmentFileAdapter(
                CreateNewDiary.file_name_diary, "Attach", CreateNewDiary.recycler_sender_diary.getContext()));
    }
}
