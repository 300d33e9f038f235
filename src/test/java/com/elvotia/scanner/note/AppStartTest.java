/*
 * Robolectric test. It deletes ROOT_DIR, makes a Receipts folder holding one white 60x80 JPEG
 * page, then starts MainActivity and runs the queued main-thread work. It checks that the grid has
 * one cell showing the folder name and the date taken from the page file name's leading digits. It
 * then draws the decor view into a bitmap and writes it as a PNG.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvotia.scanner.note.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: MainActivity opens on a fresh storage folder with one document in it, and the
 * screen is saved as target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startShowsTheDocumentList() throws Exception {
		// Starting from empty storage makes Receipts the only document, so the count below is 1.
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
		File doc = new File(AppUtils.DOCUMENTS_DIR + "Receipts");
		doc.mkdirs();
		Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		page.eraseColor(0xFFFFFFFF);
		try (FileOutputStream out = new FileOutputStream(new File(doc, "202612160910001000.jpg"))) {
			page.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks queued on the main looper, so work the activity posted during setup has
		// finished before the grid is read.
		ShadowLooper.idleMainLooper();

		GridView grid = (GridView) activity.findViewById(R.id.main_grid);
		assertEquals(1, grid.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh cell for position 0.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("Receipts", ((TextView) cell.findViewById(R.id.tvGriditemFolderName)).getText().toString());
		assertEquals("2026-12-16", ((TextView) cell.findViewById(R.id.tvGriditem_time)).getText().toString());

		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target/screens/main.png");
		// The path is relative to the test's working directory, and mkdirs creates the missing
		// folders first.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png.getAbsolutePath());
	}
}
