/*
 * Rotates the current page's JPEG a quarter turn clockwise on a worker thread and writes it back
 * over the same file. It then rebuilds the screen-fitted bitmap, removes the page's entries from
 * the image loader's caches, sets the document's setting false and sends message 1 to the handler.
 * On failure it clears rotating and dismisses the progress dialog.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.elvotia.scanner.note.util.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class RotatePageTask implements Runnable {
	final EditPDFActivity activity;
	
	RotatePageTask(EditPDFActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// rotating is cleared by the handler when message 1 arrives, or here when the rotation fails.
			activity.rotating = true;
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// currentIndex counts from 1, so page 1 reads pages.get(0).
			String page = EditPDFActivity.pages.get(activity.currentIndex - 1);
			Bitmap bitmap = BitmapFactory.decodeFile(page);
			// The matrix swaps width and height, so a 1000 by 1500 page becomes 1500 by 1000.
			activity.pageBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			File file = new File(page);
			try {
				if (file.exists()) {
					BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(file));
					try {
						// Each rotation re-encodes at quality 85, so repeated turns recompress the
						// page every time.
						activity.pageBitmap.compress(Bitmap.CompressFormat.JPEG, 85, buf);
						buf.flush();
					} finally {
						buf.close();
					}
					// The decoded source is recycled only after the rotated copy has been written.
					if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
					activity.scaledBitmap = BitmapUtils
							.fitBitmap(activity.pageBitmap, activity.screenWidth - 80, activity.screenHeight - 120);
					String str = "file://" + page;
					// Drop the old image from the loader's caches so the rotated page is shown
					File cacheFile = ImageLoader.getInstance().getDiscCache().get(str);
					if (cacheFile != null && cacheFile.exists()) {
						cacheFile.delete();
					}
					MemoryCacheUtils.removeFromCache(str, ImageLoader.getInstance().getMemoryCache());
					DiskCacheUtils.removeFromCache(str, ImageLoader.getInstance().getDiskCache());
					// The convert handler sets this same key true.
					activity.settings.put(activity.docName, false);
					Message message = new Message();
					message.what = 1;
					activity.handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.rotating = false;
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
			// For example a page that is gone or can't be decoded.
			e.printStackTrace();
			activity.rotating = false;
			activity.progressDialog.dismiss();
		}
	}
}
