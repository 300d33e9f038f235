/*
 * Share handler for PdfListAdapter rows. It takes a position from the button's tag, looks up that
 * File in the adapter's list, and sends it as a file URI stream of type application/pdf through
 * the system chooser.
 */
package com.elvotia.scanner.note.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Shares the PDF of the tapped row through a chooser. The row comes from the view's tag.
 */
class PdfShareClickListener implements View.OnClickListener {
	final PdfListAdapter adapter;

	PdfShareClickListener(final PdfListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag's text must be a decimal position inside files. Anything else throws
		// NumberFormatException or IndexOutOfBoundsException.
		File file = (File) adapter.files.get(Integer.parseInt(v.getTag().toString()));
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("application/pdf");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		adapter.context.startActivity(Intent.createChooser(share, "Share"));
	}
}
