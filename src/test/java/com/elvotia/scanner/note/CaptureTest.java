/*
 * Two Robolectric tests of how a picture reaches DetectPDFActivity. The first drives
 * CameraPreviewActivity through the fake surface holder and ShadowCamera focus callbacks, then
 * calls its jpegCallback directly. The second taps MainActivity's gallery button and feeds back an
 * ACTION_PICK result. Both build small JPEGs with a red band marking the scene's top.
 * assertCropScreenGot then checks the next started activity and the static
 * MyApplication.sourceBitmap, which must be a 60x80 portrait with the band where expected.
 * CameraPreviewActivity.camera is also static, so the first test checks it is null again after the
 * surface is destroyed.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvotia.scanner.note.model.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The camera screen and the gallery pick hand the page to the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

	// w x h, white, with the scene's top (red) along the left edge (sideways) or the top edge.
	private static byte[] jpeg(int w, int h, boolean sideways) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// For example, jpeg(80, 60, true) paints x 0 to 20 across the full height, while jpeg(60,
		// 80, false) paints y 0 to 20 across the full width.
		new Canvas(b).drawRect(0, 0, sideways ? w / 4 : w, sideways ? h : h / 4, red);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps red and white close to pure, so the colour limits in
		// assertCropScreenGot hold.
		b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	// The crop screen was opened with a 60x80 picture whose red band is at the top (or bottom).
	private static void assertCropScreenGot(Activity from, boolean redOnTop) {
		// getNextStartedActivity removes the intent it returns, so each call checks a different
		// start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(DetectPDFActivity.class.getName(), next.getComponent().getClassName());
		Bitmap b = MyApplication.sourceBitmap;
		assertEquals(60, b.getWidth());
		assertEquals(80, b.getHeight());
		// Red has green near 0 and white has green near 255. The limits 60 and 200 leave room for
		// JPEG error. Rows 5 and 75 of 80 lie inside the 20-row band or well away from it.
		assertTrue(Color.green(b.getPixel(30, redOnTop ? 5 : 75)) < 60);
		assertTrue(Color.green(b.getPixel(30, redOnTop ? 75 : 5)) > 200);
	}

	@Test
	public void cameraFocusesTakesThePictureAndHandsItOnUpright() {
		ActivityController<CameraPreviewActivity> controller = Robolectric.buildActivity(CameraPreviewActivity.class).setup();
		CameraPreviewActivity activity = controller.get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.svCameraPreview);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The fake holder does not call its callbacks on its own, so the test calls surfaceCreated
		// on each one. The activity must then open the camera and start the preview.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = CameraPreviewActivity.camera;
		ShadowCamera shadowCamera = shadowOf(camera);
		assertTrue(shadowCamera.isPreviewing());

		// A tap on the preview only focuses.
		MyApplication.sourceBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		preview.performClick();
		// Reports a successful focus. After a plain preview tap, the placeholder must still be
		// there.
		shadowCamera.invokeAutoFocusCallback(true, camera);
		assertNotNull(MyApplication.sourceBitmap);
		// The shutter takes nothing when focus fails; after a focus the jpeg callback runs (the
		// shadow's empty bytes clear the old picture and open nothing).
		activity.findViewById(R.id.ivTakePicture).performClick();
		shadowCamera.invokeAutoFocusCallback(false, camera);
		assertNotNull(MyApplication.sourceBitmap);
		activity.findViewById(R.id.ivTakePicture).performClick();
		shadowCamera.invokeAutoFocusCallback(true, camera);
		assertNull(MyApplication.sourceBitmap);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The device's JPEG: landscape with the top on the left is turned upright; a portrait one
		// that one turn would leave landscape is turned twice.
		activity.jpegCallback.onPictureTaken(jpeg(80, 60, true), camera);
		assertCropScreenGot(activity, true);
		// Two quarter turns take 60x80 to 80x60 and back to 60x80, a half turn, so the top band
		// ends at the bottom.
		activity.jpegCallback.onPictureTaken(jpeg(60, 80, false), camera);
		assertCropScreenGot(activity, false);

		// Destroying the surface must release the camera and clear the static field, which the
		// next asserts check.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertTrue(shadowCamera.isReleased());
		assertNull(CameraPreviewActivity.camera);
		controller.pause().stop().destroy();
	}

	@Test
	public void galleryPickReachesTheCropScreenAndACancelStays() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clears any start made during setup, so the next read is the gallery pick.
		shadowOf(main).getNextStartedActivity();

		main.findViewById(R.id.ivMainGallery).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick must start nothing.
		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());

		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves these JPEG bytes for the URI, standing in for the
		// media store.
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(60, 80, false)));
		main.findViewById(R.id.ivMainGallery).performClick();
		pick = shadowOf(main).getNextStartedActivity();
		// The portrait picture from the gallery needs no turn, so the band stays on top.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertCropScreenGot(main, true);
	}
}
