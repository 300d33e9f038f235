/*
 * Dialog button handler that dismisses the dialog it was clicked in and skips a null one; the held
 * activity is not used.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CloseDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
