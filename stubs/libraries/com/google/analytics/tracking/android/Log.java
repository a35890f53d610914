/*
 * A small stand-in for Google Analytics v3 (com.google.analytics.tracking.android), written for this app:
 * it covers only what the app calls, which is the library's Log. It writes to Android's log under the tag
 * "GAV3" and sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

public final class Log {

    private Log() {
    }

    public static void e(String message) {
        android.util.Log.e("GAV3", message);
    }
}
