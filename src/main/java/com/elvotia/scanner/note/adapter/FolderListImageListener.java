package com.elvotia.scanner.note.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Passed with each folder thumbnail request in the list. Its overrides have empty bodies.
 */
class FolderListImageListener extends com.b.a.b.f.c {
	final FolderListAdapter outer;

	FolderListImageListener(final FolderListAdapter outer) {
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
