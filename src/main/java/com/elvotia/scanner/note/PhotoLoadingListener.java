/*
 * Image-loader callback for pager pages. Each completed load stores the bitmap as the activity's
 * pageBitmap and a screen-fitted copy as scaledBitmap, so both hold the page loaded last. Failures
 * are only logged.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elvotia.scanner.note.util.BitmapUtils;
import com.elvotia.scanner.note.util.Logger;

class PhotoLoadingListener extends SimpleImageLoadingListener {
	final PhotoPagerAdapter adapter;

	PhotoLoadingListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		adapter.activity.pageBitmap = loadedImage;
		adapter.activity.scaledBitmap = BitmapUtils
				.fitBitmap(adapter.activity.pageBitmap, adapter.activity.screenWidth - 80, adapter.activity.screenHeight - 120);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Logger.logError("Erorr", "ImageLoadingFailsActivity_EditPhoto", failReason.getCause());
	}
}
