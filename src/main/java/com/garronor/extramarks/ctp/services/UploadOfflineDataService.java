/*
 * Passes each intent to the inherited HandleIntent, under the worker name
 * UploadOfflineDataService.
 */
package com.garronor.extramarks.ctp.services;

import android.content.Intent;

public class UploadOfflineDataService extends UploadDataService {

	public UploadOfflineDataService() {
		super("UploadOfflineDataService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.HandleIntent(intent);
	}

}
