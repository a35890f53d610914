/*
 * A small stand-in for the md-toast library (com.valdesekamdem.library.mdtoast), written for this app:
 * it covers only what the app calls. MDToast.makeText(...).show() shows a real android.widget.Toast with
 * the given text and duration; the type (info, success, warning, error) tints the toast's text where the
 * platform still gives a toast a view, and otherwise leaves the platform's look.
 */
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MDToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;

    private static final int[] TYPE_COLORS = {
            Color.rgb(0x21, 0x96, 0xF3), Color.rgb(0x4C, 0xAF, 0x50),
            Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0xF4, 0x43, 0x36)};

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message) {
        return makeText(context, message, LENGTH_SHORT, TYPE_INFO);
    }

    public static MDToast makeText(Context context, String message, int duration) {
        return makeText(context, message, duration, TYPE_INFO);
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        // Toast knows only LENGTH_SHORT and LENGTH_LONG: any other number shows a short toast.
        Toast toast = Toast.makeText(context, message, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null && type >= 0 && type < TYPE_COLORS.length) {
            TextView text = (TextView) view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(TYPE_COLORS[type]);
            }
        }
        return new MDToast(toast);
    }

    public void show() {
        toast.show();
    }
}
