/*
 * Opens the tapped PDF in an external viewer by sending an ACTION_VIEW intent with a file URI and
 * the application/pdf type. Any exception, including having no app to handle it, shows a toast
 * asking the user to install a PDF reader.
 */
package com.elvotia.scanner.note.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class PdfViewClickListener implements View.OnClickListener {
	final PdfListAdapter adapter;

	PdfViewClickListener(final PdfListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			int position = Integer
					.parseInt(v.getTag().toString());
			File file = (File) adapter.files.get(position);
			Intent target = new Intent(
					Intent.ACTION_VIEW);
			target.setDataAndType(Uri.fromFile(file),
					"application/pdf");
			

			adapter.context.startActivity(target);
		} catch (Exception e) {
			Toast.makeText(adapter.context, "Please install PDF Reader application!",
					Toast.LENGTH_SHORT).show();
		}

	}
}
