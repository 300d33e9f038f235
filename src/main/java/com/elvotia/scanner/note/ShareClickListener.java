/*
 * Share button listener for the conversion result dialog; it hands off to the activity's sharePdf.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

class ShareClickListener implements DialogInterface.OnClickListener {
	final EditPDFHandler handler;
	
	ShareClickListener(EditPDFHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.sharePdf();
	}
}
