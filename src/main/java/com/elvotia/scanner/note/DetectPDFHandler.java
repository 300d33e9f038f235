/*
 * Handles message 0 after corner detection: it closes the progress dialog and clears busy. It
 * turns eight detected values into four corner Points, with x,y pairs stored as top-left,
 * top-right, bottom-right, bottom-left. When the source bitmap is larger than the preview
 * container, it scales both the bitmap and the corners down. It then adds a PolygonView built from
 * the bitmap and corners.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.elvotia.scanner.note.customviews.PolygonView;
import com.elvotia.scanner.note.model.MyApplication;

class DetectPDFHandler extends Handler {
	final DetectPDFActivity activity;

	DetectPDFHandler(DetectPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
			}
			this.activity.busy = false;
			// r rescales detected points as if they came from a 320-wide image; for example, a
			// 1280-wide source gives r = 4, so a detected x of 80 becomes 320.
			float r = MyApplication.sourceBitmap.getWidth() / 320f;
			// All eight values being zero is treated as no detection, so the corners fall back to
			// the full bitmap frame.
			if (this.activity.detectedPoints[0] == 0
					&& this.activity.detectedPoints[1] == 0
					&& this.activity.detectedPoints[2] == 0
					&& this.activity.detectedPoints[3] == 0
					&& this.activity.detectedPoints[4] == 0
					&& this.activity.detectedPoints[5] == 0
					&& this.activity.detectedPoints[6] == 0
					&& this.activity.detectedPoints[7] == 0) {
				this.activity.cornerCoords[0] = 0;
				this.activity.cornerCoords[1] = 0;
				this.activity.cornerCoords[2] = MyApplication.sourceBitmap
						.getWidth();
				this.activity.cornerCoords[3] = 0;
				this.activity.cornerCoords[4] = MyApplication.sourceBitmap
						.getWidth();
				this.activity.cornerCoords[5] = MyApplication.sourceBitmap
						.getHeight();
				this.activity.cornerCoords[6] = 0;
				this.activity.cornerCoords[7] = MyApplication.sourceBitmap
						.getHeight();
			} else {
				for (int i = 0; i < 8; i++) {
					this.activity.cornerCoords[i] = (int) (this.activity.detectedPoints[i] * r);
				}
			}
			this.activity.topLeft = new Point(this.activity.cornerCoords[0],
					this.activity.cornerCoords[1]);
			this.activity.topRight = new Point(this.activity.cornerCoords[2],
					this.activity.cornerCoords[3]);
			this.activity.bottomRight = new Point(this.activity.cornerCoords[4],
					this.activity.cornerCoords[5]);
			this.activity.bottomLeft = new Point(this.activity.cornerCoords[6],
					this.activity.cornerCoords[7]);
			// Scaling applies only if the bitmap exceeds the container in either dimension. The
			// height ratio is tried first and is replaced by the width ratio if the scaled width
			// still overflows. For example, a 2000x1500 bitmap in a 1000x1000 container gives
			// 1000/1500 = 0.667 and a width of 1333 > 1000, so scale becomes 1000/2000 = 0.5.
			if (MyApplication.sourceBitmap.getHeight() > this.activity.previewContainer
					.getMeasuredHeight()
					|| MyApplication.sourceBitmap.getWidth() > this.activity.previewContainer
							.getMeasuredWidth()) {
				this.activity.scale = this.activity.previewContainer
						.getMeasuredHeight()
						/ (float) MyApplication.sourceBitmap.getHeight();
				if (this.activity.scale * MyApplication.sourceBitmap.getWidth() > this.activity.previewContainer
						.getMeasuredWidth()) {
					this.activity.scale = this.activity.previewContainer
							.getMeasuredWidth()
							/ (float) MyApplication.sourceBitmap.getWidth();
				}
				Matrix matrix = new Matrix();
				matrix.postScale(this.activity.scale, this.activity.scale);
				try {
					this.activity.displayBitmap = Bitmap
							.createBitmap(MyApplication.sourceBitmap, 0, 0,
									MyApplication.sourceBitmap.getWidth(),
									MyApplication.sourceBitmap.getHeight(),
									matrix, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (int i2 = 0; i2 < 8; i2++) {
					// Corners are scaled by the same factor so they stay aligned with the
					// displayed bitmap; the int cast truncates, so a corner can shift by under one
					// pixel.
					this.activity.cornerCoords[i2] = (int) (this.activity.cornerCoords[i2] * this.activity.scale);
				}
				this.activity.topLeft = new Point(this.activity.cornerCoords[0],
						this.activity.cornerCoords[1]);
				this.activity.topRight = new Point(
						this.activity.cornerCoords[2],
						this.activity.cornerCoords[3]);
				this.activity.bottomRight = new Point(
						this.activity.cornerCoords[4],
						this.activity.cornerCoords[5]);
				this.activity.bottomLeft = new Point(
						this.activity.cornerCoords[6],
						this.activity.cornerCoords[7]);
			} else {
				// The bitmap already fits, so the source bitmap is shown as is and the corners
				// stay in source pixels.
				this.activity.displayBitmap = MyApplication.sourceBitmap;
			}
			try {
				this.activity.cropView = new PolygonView(this.activity.context,
						this.activity.displayBitmap, this.activity.topLeft, this.activity.topRight,
						this.activity.bottomRight, this.activity.bottomLeft);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			this.activity.previewContainer.addView(this.activity.cropView);
			break;
		}
		super.handleMessage(msg);
	}
}
