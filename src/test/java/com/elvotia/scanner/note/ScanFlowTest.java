/*
 * One end-to-end test follows a scan through the screens. next() takes the intent each screen
 * started and builds the following activity from it, so the extras carry over. Between steps the
 * test polls the main looper while crop detection and saving run in the background. It then checks
 * that the earlier screens have finished, and looks at the saved page, its folder and its entry in
 * the folder list.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * A page scanned from the app's own start: main screen, camera, crop, effect, save, editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void cameraPageBecomesANewDocument() throws Exception {
		// An empty root makes the default name New Document(1).
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ivMainCamera).performClick();
		CameraPreviewActivity camera = next(main, CameraPreviewActivity.class);
		SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.svCameraPreview)).getHolder();
		// surfaceCreated is called by hand to run the activity's surface setup before the picture
		// callback is used.
		camera.surfaceCreated(holder);

		// The device's JPEG: a light page on a dark ground, sideways as a sensor gives it.
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(30, 30, 40));
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		new Canvas(shot).drawRect(120, 90, 520, 390, paint);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		// The JPEG bytes are passed to jpegCallback as if the camera had delivered them.
		camera.jpegCallback.onPictureTaken(jpeg.toByteArray(), CameraPreviewActivity.camera);

		DetectPDFActivity crop = next(camera, DetectPDFActivity.class);
		// Waits up to 400 × 20 ms for crop detection to set cropView.
		for (int i = 0; i < 400 && crop.cropView == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		crop.findViewById(R.id.ivSave).performClick();
		EffectPDFActivity effect = next(crop, EffectPDFActivity.class);
		effect.findViewById(R.id.ivSave).performClick();
		SavePhotoActivity save = next(effect, SavePhotoActivity.class);
		save.findViewById(R.id.ivSave).performClick();
		for (int i = 0; i < 200 && !save.isFinishing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}

		assertTrue(camera.isFinishing());
		assertTrue(crop.isFinishing());
		EditPDFActivity editor = next(save, EditPDFActivity.class);
		assertEquals("New Document(1)", editor.docName);
		assertEquals(1, EditPDFActivity.pages.size());
		// The page is the light area, cut out upright.
		Bitmap page = BitmapFactory.decodeFile(EditPDFActivity.pages.get(0));
		// The shot is 640×480, wider than it is tall. A saved page that is taller than it is wide
		// shows it was turned upright.
		assertTrue(page.getHeight() > page.getWidth());
		// A red channel above 200 near the top-left corner means the pixel is from the white area,
		// not the dark ground, whose red value is 30.
		assertTrue(Color.red(page.getPixel(page.getWidth() / 10, page.getHeight() / 10)) > 200);
		assertTrue(new File(AppUtils.DOCUMENTS_DIR + "New Document(1)").isDirectory());
		assertEquals("New Document(1)", MainActivity.folderList.get(MyApplication.currentFolderIndex).getName());
	}
}
