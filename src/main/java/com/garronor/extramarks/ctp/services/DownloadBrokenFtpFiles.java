/*
 * Runs UploadDataService's HandleIntent for each request, under the worker name
 * DownloadBrokenFtpFiles.
 */
package com.garronor.extramarks.ctp.services;

import android.content.Intent;

public class DownloadBrokenFtpFiles extends UploadDataService {

    public DownloadBrokenFtpFiles() {
        super("DownloadBrokenFtpFiles");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.HandleIntent(intent);
    }

}
