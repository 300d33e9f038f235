/*
 * Broadcast receiver that finishes the CameraPreviewActivity it was built with on any intent it
 * receives; which broadcasts reach it depends on how it is registered.
 */
package com.elvotia.scanner.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {
	final CameraPreviewActivity activity;

	public FinishReceiver(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}
