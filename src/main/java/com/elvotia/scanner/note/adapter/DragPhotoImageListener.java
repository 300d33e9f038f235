/*
 * Image loading callback for the drag grid whose start, failure and completion hooks all have
 * empty bodies. A load therefore triggers nothing beyond the image loader's own work, and these
 * methods never read the stored adapter.
 */
package com.elvotia.scanner.note.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DragPhotoImageListener extends SimpleImageLoadingListener {
	final DragDropPhotoAdapter adapter;

	DragPhotoImageListener(final DragDropPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
