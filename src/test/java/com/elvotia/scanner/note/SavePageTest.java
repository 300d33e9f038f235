/*
 * Robolectric tests for the effect screen and for saving its result. effect() draws a synthetic
 * picture, writes it as a PNG and stores the chosen process and rotation. It then starts
 * EffectPDFActivity with the file path and the page corners, and the tests read back the bitmap
 * shown in ivEffect. saveFromEffect() presses save while a camera screen is open underneath,
 * following either the naming screen or the direct path to the editor. The tests then check the
 * page files on disk, the static folder list and the flags in MyApplication.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The effect screen makes the cropped page upright and processed; it is saved as a new document
 * or as the next page of the open one.
 */
@RunWith(RobolectricTestRunner.class)
public class SavePageTest {
	// The page's corners in the picture: top-left, top-right, bottom-right, bottom-left.
	private static final int[] CORNERS = { 40, 30, 170, 50, 160, 180, 30, 160 };

	@Before
	public void clean() {
		// Clears only ROOT_DIR; the tests create the document folders they need.
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
	}

	/**
	 * xy is a flat list of x, y pairs. The path starts at the first pair and draws lines through
	 * the rest, and drawing with the default Paint style fills the polygon it outlines.
	 */
	private static void fill(Canvas canvas, int colour, int... xy) {
		Path path = new Path();
		path.moveTo(xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			path.lineTo(xy[i], xy[i + 1]);
		}
		Paint paint = new Paint();
		paint.setColor(colour);
		canvas.drawPath(path, paint);
	}

	// A blue 200x200 picture holding a skewed page: its upper half red, its lower half yellow.
	private static EffectPDFActivity effect(int process, int rotation) throws Exception {
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(picture);
		// The red and yellow halves share the edge from (35,95) to (165,115), which joins the
		// midpoints of the left and right edges in CORNERS. For example, (40+30)/2 = 35 and
		// (30+160)/2 = 95.
		fill(canvas, Color.RED, 40, 30, 170, 50, 165, 115, 35, 95);
		fill(canvas, Color.YELLOW, 35, 95, 165, 115, 160, 180, 30, 160);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The process and the rotation are set before the activity is built, so they are in place
		// when it is created.
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).put("process", process);
		MyApplication.rotation = rotation;
		// clone() hands over a new array on each call, so CORNERS stays as declared even if the
		// array passed in is written to.
		Intent intent = new Intent().putExtra("path", file.getPath()).putExtra("data", CORNERS.clone());
		return Robolectric.buildActivity(EffectPDFActivity.class, intent).setup().get();
	}

	private static void assertColour(int expected, int actual) {
		// Each channel may differ by at most 39 from the expected value, which allows for
		// resampling. The failure message shows the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	private static Bitmap shown(EffectPDFActivity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivEffect)).getDrawable()).getBitmap();
	}

	@Test
	public void effectMakesTheQuadrilateralUprightInEachProcess() throws Exception {
		// Red and yellow as they come out of each process: original, greyscale, black and white.
		int[][] expected = { { Color.RED, Color.YELLOW }, { 0xFF4C4C4C, 0xFFE1E1E1 }, { Color.BLACK, Color.WHITE } };
		for (int process = 0; process < 3; process++) {
			Bitmap page = shown(effect(process, 0));
			int w = page.getWidth(), h = page.getHeight();
			// For CORNERS, the top and bottom edges are each about 131.5 px long (dx 130, dy 20).
			// The side edges are about 130.4 px long (dx 10, dy 130).
			assertEquals(131, w);
			assertEquals(130, h);
			int red = expected[process][0], yellow = expected[process][1];
			// Every corner of the result lies on the page, none on the blue around it.
			assertColour(red, page.getPixel(3, 3));
			assertColour(red, page.getPixel(w - 4, 3));
			assertColour(red, page.getPixel(w / 2, h / 4));
			assertColour(yellow, page.getPixel(w / 2, h * 3 / 4));
			assertColour(yellow, page.getPixel(3, h - 4));
			assertColour(yellow, page.getPixel(w - 4, h - 4));
		}
		// Turned a quarter clockwise by the crop screen's rotation, the page's top is on the right.
		EffectPDFActivity activity = effect(0, 90);
		Bitmap page = shown(activity);
		// Turning the page a quarter makes the width 130. On the middle row, x = 100 is right of
		// centre and lies in the red top, while x = 30 lies in the yellow bottom.
		assertEquals(130, page.getWidth());
		assertColour(Color.RED, page.getPixel(100, 65));
		assertColour(Color.YELLOW, page.getPixel(30, 65));

		// Cancel finishes the screen without starting another one.
		activity.findViewById(R.id.ivCancel).performClick();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// The effect screen's save when the camera screen is still open under it.
	private static Intent saveFromEffect(boolean addingPage) throws Exception {
		// isAddingPage chooses the branch: false goes through SavePhotoActivity for a new
		// document, and true goes straight to the editor.
		MyApplication.isAddingPage = addingPage;
		CameraPreviewActivity camera = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
		EffectPDFActivity activity = effect(0, 0);
		activity.findViewById(R.id.ivSave).performClick();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (!addingPage) {
			// For a new document, the bitmap shown is handed over through
			// MyApplication.photoBitmap.
			assertEquals(shown(activity), MyApplication.photoBitmap);
			SavePhotoActivity save = Robolectric.buildActivity(SavePhotoActivity.class, next).setup().get();
			EditText name = (EditText) save.findViewById(R.id.etDocumentName);
			// The caller created New Document(2) and New Document(10). The proposed name is one
			// past the highest number, 11, not the lowest free one.
			assertEquals("New Document(11)", name.getText().toString());
			// An empty name, then an existing name, are each refused with a toast. "Bills" is then
			// saved off the main thread, so the loop polls up to 100 times, 50 ms apart.
			save.findViewById(R.id.ivClear).performClick();
			save.findViewById(R.id.ivSave).performClick();
			assertEquals(save.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
			name.setText("New Document(2)");
			save.findViewById(R.id.ivSave).performClick();
			assertEquals(save.getString(R.string.file_exists), ShadowToast.getTextOfLatestToast());
			name.setText("Bills");
			save.findViewById(R.id.ivSave).performClick();
			for (int i = 0; i < 100 && !save.isFinishing(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			next = shadowOf(save).getNextStartedActivity();
		}
		ShadowLooper.idleMainLooper();
		// Whichever path is taken, the camera screen under the effect screen must have been
		// finished.
		assertTrue(camera.isFinishing());
		assertEquals(EditPDFActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(MyApplication.documentsChanged);
		return next;
	}

	private static String[] pages(String folder) {
		// File.list() gives no set order, so callers look for a matching name and do not rely on
		// an index.
		return new File(AppUtils.DOCUMENTS_DIR + folder).list();
	}

	@Test
	public void newDocumentIsNamedRefusedOrWrittenAsPage000() throws Exception {
		new File(AppUtils.DOCUMENTS_DIR + "New Document(2)").mkdirs();
		new File(AppUtils.DOCUMENTS_DIR + "New Document(10)").mkdirs();
		// Starting the main screen fills the static folder list, which the save step then updates.
		Robolectric.buildActivity(MainActivity.class).setup();
		MyApplication.pageSizeIndex = 3;
		saveFromEffect(false);
		String[] pages = pages("Bills");
		assertEquals(1, pages.length);
		// The size digit is pageSizeIndex (3) and the page number of a new document is 000.
		assertTrue(pages[0], pages[0].matches("[0-9]{14}3000\\.jpg"));
		FolderItem item = MainActivity.folderList.get(MyApplication.currentFolderIndex);
		assertEquals("Bills", item.getName());
		assertEquals(1, item.getPageCount());
	}

	@Test
	public void addedPageIsWrittenOnePastTheLastPage() throws Exception {
		File folder = new File(AppUtils.DOCUMENTS_DIR + "Notes");
		folder.mkdirs();
		// The existing pages are 000 and 003, with a gap in between.
		for (String page : new String[] { "202601010000001000.jpg", "202601010000001003.jpg" }) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, page))) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		// The main screen's sort decides where Notes sits, so its index is looked up by name.
		for (int i = 0; i < MainActivity.folderList.size(); i++) {
			if (MainActivity.folderList.get(i).getName().equals("Notes")) {
				MyApplication.currentFolderIndex = i;
			}
		}
		MyApplication.currentFolderName = "Notes";
		MyApplication.pageSizeIndex = 1;
		Intent editor = saveFromEffect(true);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, editor.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String[] pages = pages("Notes");
		assertEquals(3, pages.length);
		boolean written = false;
		for (String page : pages) {
			// The new page is numbered one past the highest existing page (003 becomes 004), not
			// by the number of pages. Its size digit comes from pageSizeIndex (1).
			written |= page.matches("[0-9]{14}1004\\.jpg");
		}
		assertTrue(written);
		assertEquals(3, MainActivity.folderList.get(MyApplication.currentFolderIndex).getPageCount());
		// Reading with a default of true shows that a false value is stored under the folder's
		// name.
		assertFalse(PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getBoolean("Notes", true));
	}
}
