/*
 * Takes a picture only after autofocus reports success, passing the activity's raw and JPEG
 * callbacks; a failed focus takes nothing, and exceptions are only logged.
 */
package com.elvotia.scanner.note;

import android.hardware.Camera;

class TakePictureAutoFocusCallback implements Camera.AutoFocusCallback {
	final CameraPreviewActivity activity;

	TakePictureAutoFocusCallback(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			try {
				camera.takePicture(null, this.activity.rawCallback,
						this.activity.jpegCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
