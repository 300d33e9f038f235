/*
 * Finishes the crop activity whenever a broadcast it is registered for arrives; the intent's
 * contents are not read.
 */
package com.elvotia.scanner.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DetectPDFFinishReceiver extends BroadcastReceiver {
	final DetectPDFActivity activity;

	public DetectPDFFinishReceiver(DetectPDFActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
