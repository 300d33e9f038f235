/*
 * Builds a three-page document folder on disk, then opens MainActivity and taps the folder's cell
 * so EditPDFActivity starts from the intent the app itself sends. It then drives the editor's
 * rotate, convert, back and add-page controls. Rotation and conversion run on e.task, and await
 * polls the main looper until that task is cleared and the progress dialog has closed. A page is
 * recognised by the colour of its top half, read either from disk or from the pager's shown
 * drawable. clean() deletes everything under ROOT_DIR after each test, and
 * ListPhotoDragDropActivityTest reuses open, colourOf, shownColour and text.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.PdfSettings;
import com.itextpdf.text.pdf.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The document editor on a three-page document, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EditPDFActivityTest {
	/**
	 * These are the top-half colours of pages 0, 1 and 2, in that order.
	 */
	static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE };

	@After
	public void clean() {
		// Deleting ROOT_DIR keeps files from one test out of the next.
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
	}

	// Three 60x80 pages, each with its top half in its colour and its bottom half white.
	static ActivityController<EditPDFActivity> open(String name) throws Exception {
		// Each test passes its own folder name, so folders never collide.
		File dir = new File(AppUtils.DOCUMENTS_DIR + name);
		dir.mkdirs();
		for (int i = 0; i < 3; i++) {
			Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			page.eraseColor(Color.WHITE);
			Paint paint = new Paint();
			paint.setColor(COLOURS[i]);
			new Canvas(page).drawRect(0, 0, 60, 40, paint);
			// The names share one prefix and end in 00, 01 and 02, so their sorted order is the
			// page order.
			try (FileOutputStream out = new FileOutputStream(new File(dir, "2026121609100010" + "0" + i + ".jpg"))) {
				// JPEG changes pixel values slightly, which is why colourOf reads colours through
				// thresholds rather than exact values.
				page.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// folderList is static and filled by MainActivity's setup. The matching cell is clicked so
		// that its started intent can open the editor.
		for (int i = 0; i < MainActivity.folderList.size(); i++) {
			if (MainActivity.folderList.get(i).getName().equals(name)) {
				((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, i, i);
			}
		}
		return Robolectric.buildActivity(EditPDFActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	static int colourOf(Bitmap b, int x, int y) {
		int p = b.getPixel(x, y);
		// Each channel is tested against 200. Red and green both high means white, red alone means
		// red, green alone means green, and anything else counts as blue. For example, (255,0,0)
		// is red.
		return Color.red(p) > 200 && Color.green(p) > 200 ? Color.WHITE
				: Color.red(p) > 200 ? Color.RED : Color.green(p) > 200 ? Color.GREEN : Color.BLUE;
	}

	static int shownColour(EditPDFActivity e, int position) throws Exception {
		// The loop runs up to 500 rounds of 10 ms. The page view is found by its tag, which is the
		// page's path. The loop waits until that view's drawable is 60 wide, the page's own width.
		for (int n = 0; n < 500; n++) {
			ShadowLooper.idleMainLooper();
			Drawable d = ((ImageView) e.pager.findViewWithTag(EditPDFActivity.pages.get(position)).findViewById(R.id.photo)).getDrawable();
			if (d != null && d.getIntrinsicWidth() == 60) {
				Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
				d.setBounds(0, 0, 60, 80);
				d.draw(new Canvas(b));
				// Point (30,10) lies in the coloured top half.
				return colourOf(b, 30, 10);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("page not shown");
	}

	// Waits for the rotate or convert task's message to be handled.
	static void await(EditPDFActivity e) throws Exception {
		// The loop ends once the task is cleared and the dialog has closed, or after about five
		// seconds.
		for (int n = 0; n < 500 && (e.task != null || e.progressDialog.isShowing()); n++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	static String text(EditPDFActivity e, int id) {
		return ((TextView) e.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePagesInOrder() throws Exception {
		EditPDFActivity e = open("Viewer").get();
		assertEquals("Viewer", text(e, R.id.tvDocName));
		for (int i = 0; i < 3; i++) {
			e.pager.setCurrentItem(i);
			assertEquals((i + 1) + "/3", text(e, R.id.tvPageCount));
			assertTrue(EditPDFActivity.pages.get(i).endsWith("/Viewer/2026121609100010" + "0" + i + ".jpg"));
			assertEquals(COLOURS[i], shownColour(e, i));
		}
	}

	@Test
	public void rotateTurnsTheShownPageOnDisk() throws Exception {
		EditPDFActivity e = open("Rotate").get();
		e.pager.setCurrentItem(1);
		e.findViewById(R.id.ivRotate).performClick();
		await(e);
		assertFalse(e.rotating);
		// The 60x80 page comes back 80x60, and only the page shown was rewritten.
		Bitmap turned = BitmapFactory.decodeFile(EditPDFActivity.pages.get(1));
		assertEquals(80, turned.getWidth());
		assertEquals(60, turned.getHeight());
		// Turned clockwise: the coloured top half is now on the right.
		assertEquals(Color.GREEN, colourOf(turned, 70, 30));
		assertEquals(Color.WHITE, colourOf(turned, 10, 30));
		assertEquals(60, BitmapFactory.decodeFile(EditPDFActivity.pages.get(0)).getWidth());
		assertEquals("2/3", text(e, R.id.tvPageCount));
		// Rotating leaves the "Rotate" setting stored as false.
		assertFalse(e.settings.getBoolean("Rotate", true));
	}

	// The quality dialog's default (70) is the JPEG quality of the PDF's pages, in page order.
	@Test
	public void convertWritesThePdfAndShowsTheResult() throws Exception {
		EditPDFActivity e = open("Convert").get();
		e.findViewById(R.id.ivPdf).performClick();
		// The negative button accepts the quality dialog's default and starts the conversion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(e.convertRequested);
		await(e);
		PdfReader reader = new PdfReader(AppUtils.ROOT_DIR + "Convert.pdf");
		assertEquals(3, reader.getNumberOfPages());
		for (int i = 0; i < 3; i++) {
			// Each page's resources hold one XObject, its image. Its raw stream must equal the
			// page re-encoded as JPEG at 70, byte for byte.
			PdfDictionary xobjects = reader.getPageN(i + 1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
			PRStream image = (PRStream) xobjects.getAsStream(xobjects.getKeys().iterator().next());
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			BitmapFactory.decodeFile(EditPDFActivity.pages.get(i)).compress(Bitmap.CompressFormat.JPEG, 70, jpeg);
			assertArrayEquals(jpeg.toByteArray(), PdfReader.getStreamBytesRaw(image));
		}
		assertTrue(e.resultDialog.isShowing());
		assertTrue(e.settings.getBoolean("Convert", false));
		// The result dialog's negative button shares the PDF through a chooser, carrying its file
		// URI.
		e.resultDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent share = shadowOf(e).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(AppUtils.ROOT_DIR + "Convert.pdf")), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	// With "don't show again" ticked the conversion starts at once; its cancel button stops it
	// before the PDF is made.
	@Test
	public void cancelStopsTheConversion() throws Exception {
		EditPDFActivity e = open("Cancel").get();
		// The loop adds 90 copies of page 0, numbered 10 to 99, for 93 pages in all, so the
		// conversion is still running when cancel is pressed.
		for (int i = 10; i < 100; i++) {
			Files.copy(new File(EditPDFActivity.pages.get(0)).toPath(), new File(AppUtils.DOCUMENTS_DIR + "Cancel/2026121609100010" + i + ".jpg").toPath());
		}
		// With this flag set the quality dialog is skipped, so the click starts the task at once.
		e.settings.put(PdfSettings.QUALITY_FLAG_KEY, true);
		e.findViewById(R.id.ivPdf).performClick();
		// The thread is kept before cancelling so that join can wait for it to end.
		Thread task = e.task;
		e.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		task.join();
		ShadowLooper.idleMainLooper();
		assertFalse(e.progressDialog.isShowing());
		assertNull(e.resultDialog);
		assertFalse(new File(AppUtils.ROOT_DIR + "Cancel.pdf").exists());
		// Fewer than 90 temporary files shows the work stopped part way through the pages.
		assertTrue(new File(AppUtils.TEMP_DIR).list().length < 90);
	}

	@Test
	public void leavingAChangedDocumentOffersConvertOrSave() throws Exception {
		ActivityController<EditPDFActivity> c = open("Leave");
		EditPDFActivity e = c.get();
		// An unchanged document is simply closed by Back.
		e.findViewById(R.id.ivBack).performClick();
		assertTrue(e.isFinishing());

		// A fresh editor is built from the same intent.
		e = Robolectric.buildActivity(EditPDFActivity.class, c.getIntent()).setup().get();
		// The reorder screen's save changes the document.
		e.findViewById(R.id.ivPages).performClick();
		// Result code 1 is what the reorder screen returns after a save, and here it marks the
		// document as changed.
		shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, 1, new Intent());
		e.findViewById(R.id.ivBack).performClick();
		assertFalse(e.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button goes to MainActivity with only CLEAR_TOP set. The positive button
		// then converts, writing Leave.pdf.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent main = shadowOf(e).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(e.convertRequested);
		await(e);
		assertTrue(new File(AppUtils.ROOT_DIR + "Leave.pdf").exists());
	}

	// Camera and gallery both add to this document; a picked image goes to the crop screen.
	@Test
	public void addPageFromCameraOrGallery() throws Exception {
		EditPDFActivity e = open("Add").get();
		// The flag is reset before each button so each assertion shows that the click itself set
		// it.
		MyApplication.isAddingPage = false;
		e.findViewById(R.id.ivCamera).performClick();
		assertTrue(MyApplication.isAddingPage);
		assertEquals(CameraPreviewActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
		MyApplication.isAddingPage = false;
		e.findViewById(R.id.ivGallery).performClick();
		assertTrue(MyApplication.isAddingPage);
		Intent pick = shadowOf(e).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// -1 is RESULT_OK. The picked file is page 0, 80 pixels tall, and it becomes the crop
		// screen's source.
		shadowOf(e).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(new File(EditPDFActivity.pages.get(0)))));
		assertEquals(80, MyApplication.sourceBitmap.getHeight());
		assertEquals(DetectPDFActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
	}
}
