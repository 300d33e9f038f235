/*
 * Runs the crop screen under Robolectric and checks the filter and corner functions it relies on.
 * Each screen test puts a drawn picture in MyApplication.sourceBitmap, builds DetectPDFActivity,
 * and then polls the main looper until the detection task's message has created cropView. Only
 * after that does it touch or click the controls. Corners are compared in picture pixels by
 * dividing the crop view's points by the activity's scale, with a tolerance because detection is
 * approximate. The later tests call GPUImageWrapper and LibImgFun directly on small drawn bitmaps
 * and PNG files. Static fields in MyApplication carry values between the screen and the
 * assertions, so sourceBitmap must be set before the activity is built.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.appxy.tools.LibImgFun;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.model.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.extension.GPUImageWrapper;

/**
 * The crop screen as the app runs it (the detection task on its thread, the handler, the crop
 * view, the real controls), and the rules of the detection stand-ins on drawn pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectPDFActivityTest {
	// A page on a 640x800 picture, corners clockwise from top left.
	static final int[] PAGE = {120, 100, 520, 140, 540, 700, 90, 660};

	// A light quadrilateral (none when null) on a dark ground.
	private static Bitmap picture(int w, int h, int[] quad, boolean fill) {
		// The dark ground fills the whole picture, and the quadrilateral, if any, is painted over
		// it.
		Bitmap b = ground(w, h, 0xff202020);
		if (quad != null) {
			Path p = new Path();
			p.moveTo(quad[0], quad[1]);
			// i takes the values 2, 4 and 6, joining the remaining three corners. close() then
			// adds the fourth side back to the first corner.
			for (int i = 2; i < 8; i += 2) p.lineTo(quad[i], quad[i + 1]);
			p.close();
			Paint paint = new Paint();
			paint.setColor(0xffe8e8e8);
			// Filled gives a solid page for the screen tests. Stroked gives only an outline, which
			// cornersComeFromTheEdgeImage uses as a ready-made edge image.
			paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
			new Canvas(b).drawPath(p, paint);
		}
		return b;
	}

	private static ActivityController<DetectPDFActivity> start(int[] page) {
		// This is set before the activity is built, and it is the picture the screen detects on.
		MyApplication.sourceBitmap = picture(640, 800, page, true);
		// setup() runs the activity through resume. Detection finishes later on its own thread, so
		// cropView is still null here until framed waits it out.
		return Robolectric.buildActivity(DetectPDFActivity.class).setup();
	}

	// Waits for the detection task's message and the crop view's layout.
	private static DetectPDFActivity framed(ActivityController<DetectPDFActivity> c) throws InterruptedException {
		// The loop runs up to 200 rounds of 50 ms, about ten seconds. Each sleep gives the
		// detection thread time, and each idle delivers any message it has posted. The loop stops
		// as soon as cropView exists.
		for (int i = 0; i < 200 && c.get().cropView == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(c.get().cropView);
		// A further simulated second lets the queued layout and posted work run, so getPoint and
		// scale describe the laid-out view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return c.get();
	}

	// The crop view's corners in the picture's pixels.
	private static int[] corners(DetectPDFActivity a) {
		// getPoint gives eight ints as x,y pairs in view pixels, and they are scaled in place on
		// the returned array. For example, a view x of 60 at scale 0.5 becomes 120.
		int[] c = a.cropView.getPoint();
		for (int i = 0; i < 8; i++) c[i] = Math.round(c[i] / a.scale);
		return c;
	}

	private static void assertNear(int[] expected, int[] actual, int tolerance) {
		for (int i = 0; i < 8; i++) {
			// The failure message names the coordinate index and both values.
			assertTrue(i + ": " + expected[i] + " vs " + actual[i], Math.abs(expected[i] - actual[i]) <= tolerance);
		}
	}

	private static void click(DetectPDFActivity a, int id) {
		a.findViewById(id).performClick();
		// Idling for a second runs any delayed work the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void touch(View v, int action, int x, int y) {
		// Coordinates are in cropView's own space. Down time, event time and meta state are all
		// zero.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void openFramesTheDetectedPage() throws Exception {
		ActivityController<DetectPDFActivity> c = start(PAGE);
		DetectPDFActivity a = c.get();
		// The progress dialog is up while detection runs. Cancel is pressed at that point, and the
		// screen must not finish.
		assertTrue(a.progressDialog.isShowing());
		click(a, R.id.ivCancel);
		assertFalse(a.isFinishing());
		framed(c);
		assertFalse(a.progressDialog.isShowing());
		// The shared image is half the source's width (320 of 640), while the file at path keeps
		// the full 640.
		assertEquals(320, MyApplication.image.getWidth());
		try (FileInputStream in = new FileInputStream(a.path)) {
			assertEquals(640, BitmapFactory.decodeStream(in).getWidth());
		}
		assertSame(a.previewContainer, a.cropView.getParent());
		assertNear(PAGE, corners(a), 12);

		// With no page drawn, the frame falls back to the whole picture, checked within 3 pixels.
		a = framed(start(null));
		assertNear(new int[]{0, 0, 640, 0, 640, 800, 0, 800}, corners(a), 3);
	}

	@Test
	public void specksOnTheGroundAreNotTakenForCorners() throws Exception {
		// Dots and short strokes round the page, the outermost near the picture's corners.
		MyApplication.sourceBitmap = picture(640, 800, PAGE, true);
		// Each row is left, top, right, bottom of a light speck in the page's colour. The detected
		// frame must still match PAGE within 12 pixels.
		for (int[] r : new int[][]{{8, 8, 16, 16}, {600, 20, 630, 24}, {620, 770, 628, 778}, {10, 780, 40, 784},
				{300, 30, 306, 36}, {580, 400, 584, 430}, {30, 400, 36, 406}, {300, 760, 330, 764}}) {
			rect(MyApplication.sourceBitmap, r[0], r[1], r[2], r[3], 0xffe8e8e8);
		}
		assertNear(PAGE, corners(framed(Robolectric.buildActivity(DetectPDFActivity.class).setup())), 12);
	}

	@Test
	public void controlsAdjustTheFrame() throws Exception {
		// Index 3 is stored before the screen opens, and the screen shows it as "A3" below.
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).put("pagesize", 3);
		DetectPDFActivity a = framed(start(PAGE));
		int[] fit = a.cropView.getPoint();
		// Pressing 5 pixels inside the first corner grabs it. Moving to (20,30) and releasing
		// leaves corner 0 there, in view pixels.
		touch(a.cropView, MotionEvent.ACTION_DOWN, fit[0] + 5, fit[1] + 5);
		touch(a.cropView, MotionEvent.ACTION_MOVE, 20, 30);
		touch(a.cropView, MotionEvent.ACTION_UP, 20, 30);
		assertEquals(20, a.cropView.getPoint()[0]);
		assertEquals(30, a.cropView.getPoint()[1]);

		// The first Full click spans the whole displayBitmap and shows full_selector. The second
		// click restores the detected corners saved in fit and shows fit_selector.
		click(a, R.id.ivCropSelectorFull);
		int w = a.displayBitmap.getWidth(), h = a.displayBitmap.getHeight();
		assertArrayEquals(new int[]{0, 0, w, 0, w, h, 0, h}, a.cropView.getPoint());
		assertEquals(R.drawable.full_selector, shadowOf(a.cropSelector.getDrawable()).getCreatedFromResId());
		click(a, R.id.ivCropSelectorFull);
		assertArrayEquals(fit, a.cropView.getPoint());
		assertEquals(R.drawable.fit_selector, shadowOf(a.cropSelector.getDrawable()).getCreatedFromResId());

		// One turn rotates the view 90 degrees and scales it so the bitmap's height h fits the
		// container's width. A second turn, at 180 degrees, brings the scale back to 1.
		click(a, R.id.ivRotate);
		assertEquals(90f, a.cropView.getRotation(), 0.01f);
		assertEquals(a.previewContainer.getWidth() / (float) h, a.cropView.getScaleX(), 0.01f);
		click(a, R.id.ivRotate);
		assertEquals(180f, a.cropView.getRotation(), 0.01f);
		assertEquals(1f, a.cropView.getScaleY(), 0.01f);

		TextView size = (TextView) a.findViewById(R.id.tvPageSize);
		assertEquals("A3", size.getText().toString());
		// The dialog lists six sizes with the stored index 3 checked. Picking 4 shows "A5", stores
		// 4, closes the dialog and unchecks 3.
		click(a, R.id.tvPageSize);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) dialog.findViewById(R.id.pagesize_list);
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(((RadioButton) list.getAdapter().getView(3, null, list).findViewById(R.id.pagesize_item_rb)).isChecked());
		list.performItemClick(null, 4, 4);
		assertEquals("A5", size.getText().toString());
		assertEquals(4, MyApplication.pageSizeIndex);
		assertFalse(dialog.isShowing());
		assertFalse(((RadioButton) list.getAdapter().getView(3, null, list).findViewById(R.id.pagesize_item_rb)).isChecked());

		// Once framing is done, Cancel finishes the screen, unlike the press during detection.
		click(a, R.id.ivCancel);
		assertTrue(a.isFinishing());
	}

	@Test
	public void saveHandsTheCornersOn() throws Exception {
		DetectPDFActivity a = framed(start(PAGE));
		click(a, R.id.ivRotate);
		click(a, R.id.ivSave);
		// The corner data is compared with PAGE without dividing by scale, so the next screen
		// receives the corners in picture pixels.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EffectPDFActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(a.path, next.getStringExtra("path"));
		assertNear(PAGE, next.getIntArrayExtra("data"), 12);
		assertEquals(90, MyApplication.rotation);
		// One earlier turn plus three more makes four, 360 degrees, so the stored rotation wraps
		// back to 0.
		for (int i = 0; i < 3; i++) click(a, R.id.ivRotate);
		click(a, R.id.ivSave);
		assertEquals(0, MyApplication.rotation);
	}

	@Test
	public void pageSavedBroadcastClosesTheScreen() throws Exception {
		ActivityController<DetectPDFActivity> c = start(null);
		DetectPDFActivity a = framed(c);
		Intent saved = new Intent(SavePhotoActivity.FINISH_ACTION);
		// The broadcast finishes the screen. Destroying it afterwards must leave no receiver
		// registered for that action.
		a.sendBroadcast(saved);
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
		c.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(saved).isEmpty());
	}

	private static Bitmap ground(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/**
	 * The paint uses its default fill style, so the rectangle is solid.
	 */
	private static void rect(Bitmap b, int l, int t, int r, int bottom, int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		new Canvas(b).drawRect(l, t, r, bottom, paint);
	}

	/**
	 * This counts the pixels in columns x0 up to x1 on row y whose lowest byte, the blue channel,
	 * is above 127. On the grey pictures here, that means light pixels.
	 */
	private static int lightCount(Bitmap b, int x0, int x1, int y) {
		int n = 0;
		for (int x = x0; x < x1; x++) n += (b.getPixel(x, y) & 0xff) > 127 ? 1 : 0;
		return n;
	}

	@Test
	public void filtersWorkOnThePixels() {
		// Closing fills a dark gap narrower than its square with the ground's colour and keeps a
		// light speck (dilate, then erode), leaving its input alone.
		Bitmap b = ground(40, 20, 0xff2040c0);
		// The black bar covers columns 10 to 12, three pixels wide, which is narrower than the
		// closing size of 4. The white speck covers 30–31 by 5–6.
		rect(b, 10, 0, 13, 20, 0xff000000);
		rect(b, 30, 5, 32, 7, 0xffffffff);
		Bitmap closed = GPUImageWrapper.processRGBClosing(null, 4, b);
		assertEquals(0xff000000, b.getPixel(11, 10));
		assertEquals(0xff2040c0, closed.getPixel(11, 10));
		assertEquals(0xffffffff, closed.getPixel(31, 6));
		assertEquals(0xff2040c0, closed.getPixel(33, 6));

		// Sharpening keeps flat grey and pushes the two sides of a step apart.
		Bitmap step = ground(20, 10, 0xff646464);
		rect(step, 10, 0, 20, 10, 0xff969696);
		// The step runs from 0x64 to 0x96, a difference of 0x32. At strength 1 the dark side drops
		// to 0x32 and the light side rises to 0xc8. At strength 4 the dark side clamps at 0.
		Bitmap sharp = GPUImageWrapper.processSharpen(null, 1, step);
		assertEquals(0xff646464, sharp.getPixel(3, 5));
		assertEquals(0xff323232, sharp.getPixel(9, 5));
		assertEquals(0xffc8c8c8, sharp.getPixel(10, 5));
		assertEquals(0xff000000, GPUImageWrapper.processSharpen(null, 4, step).getPixel(9, 5));

		// Edges come out light on dark, thin and only along the square's sides; none on a blank
		// picture.
		Bitmap square = ground(60, 60, 0xff202020);
		rect(square, 15, 15, 45, 45, 0xffe0e0e0);
		Bitmap edges = GPUImageWrapper.processCannyEdgeDetection(null, square);
		// On row 30 the light square spans columns 15–44. No light pixels may appear outside the
		// bands 12–17 and 42–47, and each band must hold one or two.
		assertEquals(0, lightCount(edges, 0, 12, 30) + lightCount(edges, 18, 42, 30) + lightCount(edges, 48, 60, 30));
		for (int x : new int[]{12, 42}) {
			int n = lightCount(edges, x, x + 6, 30);
			assertTrue(n + " wide", n > 0 && n <= 2);
		}
		Bitmap none = GPUImageWrapper.processCannyEdgeDetection(null, ground(60, 60, 0xff202020));
		for (int y = 0; y < 60; y++) assertEquals(0, lightCount(none, 0, 60, y));
	}

	@Test
	public void cornersComeFromTheEdgeImage() throws Exception {
		// ImgFunInt reads the PNG at the given path and returns eight ints, which must be within 1
		// pixel of the drawn corners. In the third case the 25x25 frame covers 625 of 8000 pixels,
		// under a tenth, so it yields all zeros.
		int[] quad = {20, 10, 85, 15, 80, 70, 10, 60};
		assertNear(quad, LibImgFun.ImgFunInt(png(picture(100, 80, quad, false))), 1);
		assertArrayEquals(new int[8], LibImgFun.ImgFunInt(png(picture(100, 80, null, false))));
		// a frame round less than a tenth of the picture is no page
		assertArrayEquals(new int[8], LibImgFun.ImgFunInt(png(picture(100, 80, new int[]{40, 30, 65, 30, 65, 55, 40, 55}, false))));
	}

	private static String png(Bitmap b) throws Exception {
		// The picture is written to a temporary PNG because ImgFunInt takes a file path. PNG is
		// lossless, so the quality argument has no effect.
		File f = File.createTempFile("edges", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}
}
