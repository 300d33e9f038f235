package com.elvotia.scanner.note;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

/**
 * The camera screen. TODO(issue 4).
 */
@SuppressWarnings("deprecation")
public class CameraPreviewActivity extends Activity {
	static Camera camera;
	Context context = this;
	Camera.PictureCallback rawCallback;
	Camera.PictureCallback jpegCallback = new CameraPictureCallback(this);
}
