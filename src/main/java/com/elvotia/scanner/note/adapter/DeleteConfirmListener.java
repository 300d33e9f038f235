/*
 * Carries out a confirmed PDF delete using the file and list position that PdfDeleteClickListener
 * captured when it built the dialog. It reports the outcome in a toast, then updates the list and
 * closes the dialog.
 */
package com.elvotia.scanner.note.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final PdfDeleteClickListener deleteListener;
	final File file;
	final int position;

	DeleteConfirmListener(final PdfDeleteClickListener deleteListener,
			final File file, final int position) {
		this.deleteListener = deleteListener;
		this.file = file;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (file.delete()) {
				Toast.makeText(this.deleteListener.adapter.context,
						"File was deleted.", Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(this.deleteListener.adapter.context,
						"File was not deleted.", Toast.LENGTH_LONG).show();
			}
			// The entry is removed and the list refreshed whichever toast was shown. Any exception
			// is printed, and the dialog is still dismissed below.
			deleteListener.adapter.files.remove(position);
			deleteListener.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (deleteListener.adapter.deleteDialog != null) {
			deleteListener.adapter.deleteDialog.dismiss();
		}
	}
}
