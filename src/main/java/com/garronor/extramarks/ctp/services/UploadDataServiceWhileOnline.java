/*
 * Passes each intent to the inherited HandleIntent, under the worker name
 * UploadDataServiceWhileOnline.
 */
package com.garronor.extramarks.ctp.services;

import android.content.Intent;

public class UploadDataServiceWhileOnline extends UploadDataService {

	
	public UploadDataServiceWhileOnline() {
		super("UploadDataServiceWhileOnline");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.HandleIntent(intent);
	}

	

}
