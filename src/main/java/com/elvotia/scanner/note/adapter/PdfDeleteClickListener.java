/*
 * Opens a delete confirmation for a PDF row. It reads the row position from the clicked view's tag
 * and shows the file name with its short-format size. The dialog is stored on the adapter so that
 * both button handlers can dismiss it.
 */
package com.elvotia.scanner.note.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.elvotia.scanner.note.R;

import java.io.File;

class PdfDeleteClickListener implements View.OnClickListener {
	final PdfListAdapter adapter;
	final Context context;

	PdfDeleteClickListener(final PdfListAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		try {
			int pos = Integer.parseInt(v.getTag().toString());
			File f = new File(adapter.files.get(pos).toString());
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Delete");
			builder.setMessage(adapter.context.getString(R.string.dialog_delete_titel) + "\n" + f.getName()
					+ " - " + Formatter.formatShortFileSize(context, f.length()));
			// The positive slot holds the cancel label and DeleteCancelListener, and the negative
			// slot holds the OK label and DeleteConfirmListener.
			builder.setPositiveButton(R.string.cancel_button, new DeleteCancelListener(this));
			builder.setNegativeButton(R.string.ok_button, new DeleteConfirmListener(this, f, pos));
			adapter.deleteDialog = builder.create();
			adapter.deleteDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
