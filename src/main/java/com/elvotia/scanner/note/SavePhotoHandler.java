/*
 * Handles message 0, posted after a photo is saved: it closes the progress dialog, broadcasts
 * FINISH_ACTION, opens EditPDFActivity and finishes this screen. Other codes only reach the base
 * handler.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SavePhotoHandler extends Handler {
	final SavePhotoActivity activity;

	SavePhotoHandler(SavePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
			}
			Intent newIntent = new Intent();
			newIntent.setAction(SavePhotoActivity.FINISH_ACTION);
			this.activity.sendBroadcast(newIntent);
			Intent intent = new Intent(this.activity.context,
					EditPDFActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing EditPDFActivity in the task and removes
			// the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
