/*
 * Runs the capture screen. The SurfaceView's holder callbacks open the camera, bind it to the
 * preview and release it when the surface goes away, and the camera sits in a static field that
 * the focus and picture callbacks share. A tap on the preview goes to AutoFocusClickListener; the
 * shutter starts autofocus, whose callback takes the picture that reaches CameraPictureCallback
 * through jpegCallback. A receiver for SavePhotoActivity.FINISH_ACTION is registered in onCreate
 * and unregistered in onDestroy, and DeleteCacheRunnable starts on its own thread when the screen
 * opens.
 */
package com.elvotia.scanner.note;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

/**
 * The camera screen: a preview that focuses on a tap, and a shutter button that focuses and then
 * takes the picture. Closes itself when a page is saved.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Static so the callbacks can reach it; null whenever no camera is open, which the shutter
	 * checks before focusing.
	 */
	static Camera camera;
	Context context = this;
	Camera.PictureCallback rawCallback;
	Camera.PictureCallback jpegCallback = new CameraPictureCallback(this);
	FinishReceiver finishReceiver = new FinishReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera);
		SurfaceView preview = findViewById(R.id.svCameraPreview);
		preview.getHolder().addCallback(this);
		preview.setOnClickListener(new AutoFocusClickListener(this));
		findViewById(R.id.ivTakePicture).setOnClickListener(this);
		registerReceiver(finishReceiver, new IntentFilter(SavePhotoActivity.FINISH_ACTION));
		// Runs on a separate thread so clearing the cache does not hold up the UI thread while the
		// screen starts.
		new Thread(new DeleteCacheRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	// The shutter: focus first, then TakePictureAutoFocusCallback takes the picture.
	@Override
	public void onClick(View v) {
		if (camera != null) {
			camera.autoFocus(new TakePictureAutoFocusCallback(this));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If any step fails, the exception is printed and camera may stay null, in which case
			// the shutter does nothing.
			camera = Camera.open();
			// The back camera's sensor lies sideways, so the portrait preview is turned 90 degrees.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops and releases the camera before clearing the field, so the next surfaceCreated can
		// open the camera again.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
