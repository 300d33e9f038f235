package com.elvotia.scanner.note.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Passed with each folder thumbnail request. All three overrides have empty bodies.
 */
class FolderGridImageListener extends com.b.a.b.f.c {
	final FolderGridAdapter imageAdapter;

	FolderGridImageListener(final FolderGridAdapter imageAdapter) {
		this.imageAdapter = imageAdapter;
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
