/*
 * Dismisses the PDF delete dialog when its cancel button is pressed. It reaches the dialog through
 * the owning click listener's adapter and skips the call when no dialog was stored.
 */
package com.elvotia.scanner.note.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final PdfDeleteClickListener deleteListener;

	DeleteCancelListener(final PdfDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.deleteListener.adapter.deleteDialog != null) {
			this.deleteListener.adapter.deleteDialog.dismiss();
		}
	}
}
