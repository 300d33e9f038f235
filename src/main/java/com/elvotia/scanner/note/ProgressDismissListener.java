/*
 * OK button listener for the conversion result dialog; it dismisses the activity's progress dialog
 * when one exists.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnClickListener {
	final EditPDFHandler handler;
	
	ProgressDismissListener(EditPDFHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (handler.activity.progressDialog != null) {
			handler.activity.progressDialog.dismiss();
		}
	}
}
