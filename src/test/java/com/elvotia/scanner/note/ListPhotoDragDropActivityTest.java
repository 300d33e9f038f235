/*
 * Reaches the reorder screen from an editor built by EditPDFActivityTest.open, through the intent
 * its Pages button starts for a result. It then drags, taps and deletes grid cells using synthetic
 * touches. save() clicks Save and polls until the screen finishes. The tests then check the folder
 * on disk, the result code and what the editor shows after receiving the result.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The reorder screen, opened from the editor on a three-page document. */
@RunWith(RobolectricTestRunner.class)
public class ListPhotoDragDropActivityTest {

	@After
	public void clean() {
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
	}

	/**
	 * The screen is built from the intent the editor started for a result, so it opens on the same
	 * document.
	 */
	private static ListPhotoDragDropActivity reorder(EditPDFActivity e) {
		e.findViewById(R.id.ivPages).performClick();
		Intent intent = shadowOf(e).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ListPhotoDragDropActivity.class, intent).setup().get();
	}

	private static void save(ListPhotoDragDropActivity d) throws Exception {
		d.findViewById(R.id.ivSave).performClick();
		// The loop polls up to 500 rounds of 10 ms, because saving finishes the screen
		// asynchronously.
		for (int n = 0; n < 500 && !d.isFinishing(); n++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	private static void touch(View grid, int action, int cell) {
		// The touch lands at the centre of the given cell, in the grid's coordinates.
		View v = ((android.view.ViewGroup) grid).getChildAt(cell);
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getLeft() + v.getWidth() / 2, v.getTop() + v.getHeight() / 2, 0));
	}

	@Test
	public void dragThenSaveRenumbersThePagesInTheNewOrder() throws Exception {
		ActivityController<EditPDFActivity> c = EditPDFActivityTest.open("Reorder");
		EditPDFActivity e = c.get();
		ListPhotoDragDropActivity d = reorder(e);
		assertEquals("Reorder", ((TextView) d.findViewById(R.id.tvDocName)).getText().toString());
		// A long press picks the first page up; dragged over the third cell it goes there.
		touch(d.gridView, MotionEvent.ACTION_DOWN, 0);
		// Idling past the long-press timeout with the finger still down turns the press into a
		// pick-up.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 10, TimeUnit.MILLISECONDS);
		touch(d.gridView, MotionEvent.ACTION_MOVE, 2);
		touch(d.gridView, MotionEvent.ACTION_UP, 2);
		// This lets the drop settle, after which the moved cell is visible again.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, d.gridView.getChildAt(2).getVisibility());
		save(d);
		assertEquals(1, shadowOf(d).getResultCode());
		String[] names = new File(AppUtils.DOCUMENTS_DIR + "Reorder").list();
		Arrays.sort(names);
		for (int i = 0; i < 3; i++) {
			assertEquals("2026121609100010" + "0" + i + ".jpg", names[i]);
			// Moving page 0 to the end leaves green, blue, red. The pages are renumbered 00 to 02
			// in that order, so index i holds COLOURS[(i+1)%3]; for example, file 02 is red.
			assertEquals(EditPDFActivityTest.COLOURS[(i + 1) % 3],
					EditPDFActivityTest.colourOf(BitmapFactory.decodeFile(AppUtils.DOCUMENTS_DIR + "Reorder/" + names[i]), 30, 10));
		}
		// Back in the editor the pages are re-read and shown anew.
		shadowOf(e).receiveResult(new Intent(e, ListPhotoDragDropActivity.class), 1, shadowOf(d).getResultIntent());
		assertEquals(EditPDFActivityTest.COLOURS[1], EditPDFActivityTest.shownColour(e, 0));

		// A page tapped there is the one the editor shows.
		d = reorder(e);
		// Tapping the third cell closes the screen, and after resuming, the editor shows page 3 of
		// 3.
		d.gridView.getChildAt(2).findViewById(R.id.listphoto_photo).performClick();
		assertTrue(d.isFinishing());
		c.pause().resume();
		assertEquals("3/3", EditPDFActivityTest.text(e, R.id.tvPageCount));
	}

	@Test
	public void deletingEveryPageRemovesTheDocument() throws Exception {
		EditPDFActivity e = EditPDFActivityTest.open("Empty").get();
		ListPhotoDragDropActivity d = reorder(e);
		for (int i = 0; i < 3; i++) {
			// Cell 0 is always the one deleted, because the remaining cells shift down after each
			// deletion.
			d.gridView.getChildAt(0).findViewById(R.id.listphoto_delete).performClick();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(0, d.gridView.getChildCount());
		save(d);
		// Saving with no pages removes the folder and its entry in folderList and sets
		// documentsChanged. It then returns to MainActivity with only CLEAR_TOP set.
		assertFalse(new File(AppUtils.DOCUMENTS_DIR + "Empty").exists());
		for (FolderItem item : MainActivity.folderList) {
			assertNotEquals("Empty", item.getName());
		}
		assertTrue(MyApplication.documentsChanged);
		Intent main = shadowOf(d).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
	}
}
