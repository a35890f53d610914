package com.garronor.extramarks.ctp.dailydiary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.garronor.extramarks.ctp.network.JsonConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The diary's camera attachment (CreateNewDiary's camera button): takes a photo with the device's
 * camera app into the diary folder and adds it to the open diary's attachments.
 */
public class OpenCameraDiary extends Activity {

    private static final int CAPTURE_IMAGE = 1;
    private static final String PHOTO = "photo";
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(PHOTO) != null) {
            photo = new File(savedInstanceState.getString(PHOTO));
            return;
        }
        File folder = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY);
        folder.mkdirs();
        photo = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            startActivityForResult(intent, CAPTURE_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera available.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString(PHOTO, photo.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK && photo.isFile() && photo.length() > 0) {
            addAttachment(photo);
        } else if (requestCode == CAPTURE_IMAGE && photo != null) {
            photo.delete();
        }
        finish();
    }

    /** Adds the photo to the diary's attachment lists and shows them in its attachment list. */
    static void addAttachment(File file) {
        if (CreateNewDiary.attachment_name_diary == null || CreateNewDiary.recycler_sender_diary == null) {
            return;
        }
        CreateNewDiary.attachment_name_diary.add(file.getAbsolutePath());
        CreateNewDiary.file_name_diary.add(file.getName());
        CreateNewDiary.recycler_sender_diary.setAdapter(new AttachmentFileAdapter(
                CreateNewDiary.file_name_diary, "Attach", CreateNewDiary.recycler_sender_diary.getContext()));
    }
}
