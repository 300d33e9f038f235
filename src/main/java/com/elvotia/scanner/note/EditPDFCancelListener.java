/*
 * Dialog button listener that asks the edit activity to cancel a running PDF conversion through
 * cancelConvert.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

class EditPDFCancelListener implements DialogInterface.OnClickListener {
	final EditPDFActivity activity;
	
	EditPDFCancelListener(EditPDFActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelConvert();
	}
}
