/*
 * Handles a tap on a page image by recording in MyApplication that a photo was clicked and at
 * which position. It then finishes the adapter's context, which must be an Activity for the cast
 * to succeed.
 */
package com.elvotia.scanner.note.adapter;

import android.app.Activity;
import android.view.View;

import com.elvotia.scanner.note.model.MyApplication;

class DragPhotoClickListener implements View.OnClickListener {
	final DragDropPhotoAdapter adapter;
	final int position;

	DragPhotoClickListener(final DragDropPhotoAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MyApplication.photoClicked = true;
		MyApplication.clickedPhotoIndex = position;
		((Activity) adapter.context).finish();

	}

}
