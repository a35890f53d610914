package com.garronor.extramarks.ctp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain titled message with an OK button, e.g. "Error" / "There is a difference between tablet
 * date and school server date". The class-control dialogs with their own actions are
 * com.garronor.extramarks.ctp.Asynctask.Alert.
 */
public class Alert {

    private final Context context;
    private final String title;
    private final String message;

    public Alert(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /** Shows the message; does nothing when the activity is already finishing. */
    public void ShowAlert() {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
