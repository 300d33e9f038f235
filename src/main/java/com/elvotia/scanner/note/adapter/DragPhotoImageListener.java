package com.elvotia.scanner.note.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Passed with each image request for a drag row. All three overrides have empty bodies.
 */
class DragPhotoImageListener extends com.b.a.b.f.c {
	final DragDropPhotoAdapter outer;

	DragPhotoImageListener(final DragDropPhotoAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b reason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}
}
