/*
 * Dialog button listener that opens the saved PDF in another app through an ACTION_VIEW intent
 * with a file URI and the PDF MIME type.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class OpenPdfClickListener implements DialogInterface.OnClickListener {
	final EditPDFHandler handler;
	final File file;
	
	OpenPdfClickListener(EditPDFHandler handler, File file) {
		this.handler = handler;
		this.file = file;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(file), "application/pdf");
			handler.activity.startActivity(i);
		} catch (Exception e) {
			// Any failure to start a viewer, such as no app handling PDFs, gives a toast instead.
			Toast.makeText(handler.activity, "Please install PDF Reader application!", Toast.LENGTH_SHORT).show();
		}
	}
}
