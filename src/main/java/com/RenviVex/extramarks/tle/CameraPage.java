/*
 * Runs one capture and then closes. onCreate either restores the pending picture path or, once the
 * camera permission is held, calls openCamera, which names a new JPEG file and starts the camera
 * writing into it. The permission callback leads either to that same call or to finishing.
 * onActivityResult checks that the file was filled, falling back to the returned thumbnail, before
 * it attaches the file. The picture field is the state these steps share, and onSaveInstanceState
 * keeps it across recreation.
 */
package com.RenviVex.extramarks.tle;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a picture for the mail being composed: opens the camera with a new picture file and, when
 * the camera returns, adds the file to SendMail's attachments (its path to attachment_name, its name
 * to file_name, and the list shown in SendMail.recycler_sender), then closes.
 */
public class CameraPage extends Activity {
    /**
     * Request codes that match the camera result and the permission answer to their requests;
     * PICTURE is the Bundle key for the pending file path.
     */
    private static final int CAMERA_RQ = 6969;
    private static final int PERMISSION_RQ = 84;
    private static final String PICTURE = "picture";
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved path means the camera was started before this activity was recreated. Its result
        // still arrives in onActivityResult, so the code restores the file and returns instead of
        // launching the camera again.
        if (savedInstanceState != null && savedInstanceState.getString(PICTURE) != null) {
            picture = new File(savedInstanceState.getString(PICTURE));
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_RQ);
        } else {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (picture != null) {
            outState.putString(PICTURE, picture.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers an empty grantResults array, which is handled
        // the same as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "Camera permission is needed to take a picture", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void openCamera() {
        // getExternalFilesDir returns null when shared storage is not available, so the app's
        // internal files directory is used instead.
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = getFilesDir();
        }
        folder.mkdirs();
        picture = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
        try {
            startActivityForResult(intent, CAMERA_RQ);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera found", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_RQ) {
            return;
        }
        if (resultCode == RESULT_OK && picture != null) {
            // A camera that ignores the output file hands back a small bitmap instead.
            if (picture.length() == 0 && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                save((Bitmap) data.getExtras().get("data"));
            }
            // A length of 0 means neither the camera nor the thumbnail fallback wrote anything.
            // Only a non-empty file is attached, with its path and its name appended at the same
            // index of the two lists.
            if (picture.length() > 0) {
                SendMail.attachment_name.add(picture.getAbsolutePath());
                SendMail.file_name.add(picture.getName());
                // The list is null unless SendMail has built its attachment view; a new adapter
                // over file_name makes the added name appear.
                if (SendMail.recycler_sender != null) {
                    SendMail.recycler_sender.setAdapter(new AttachmentFileAdapter(SendMail.file_name, "Attach", DashBoardActivity._mContext));
                }
            } else {
                Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_LONG).show();
            }
        } else if (picture != null) {
            // A cancelled or failed capture leaves no usable image, so the file made for it is
            // removed.
            picture.delete();
        }
        finish();
    }

    private void save(Bitmap bitmap) {
        try {
            // A failure is only printed. If the file stays empty, the caller reads length 0 and
            // shows its save-failure message. The stream is closed in finally even when compress
            // throws.
            OutputStream out = new FileOutputStream(picture);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
