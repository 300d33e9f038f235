/*
 * Robolectric tests for the main document screen. Each test writes page files under the documents
 * directory, starts MainActivity and then clicks its views, menu popup and dialogs. It checks the
 * static folder list, the grid or list view, the intents started, the toasts and the files on
 * disk. Static fields in MainActivity and MyApplication, and the shared preferences, stay in place
 * across several start() calls within one test. The remembered sort and view, the update dialog
 * and the rate dialog tests depend on that. The helpers below wrap the steps that must run in a
 * set order.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.*;
import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.AppUtils;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	// A page: 14-digit time, page-size digit (1 = A4), 3-digit page number.
	static final String P = "202401010000001000.jpg", STORE = "android.intent.action.VIEW market://search?q=pub:sampledev",
			RATE = "android.intent.action.VIEW market://details?id=com.elvotia.scanner.note";

	/**
	 * Removes everything under ROOT_DIR and then recreates DOCUMENTS_DIR, so the folder scan finds
	 * an existing but empty directory. It also clears documentsChanged, so a flag left by an
	 * earlier test cannot trigger a refresh on resume.
	 */
	@Before
	public void clean() {
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
		new File(AppUtils.DOCUMENTS_DIR).mkdirs();
		MyApplication.documentsChanged = false;
	}

	/**
	 * The folder name is appended to DOCUMENTS_DIR with no separator, the same way the checks
	 * further down build paths such as DOCUMENTS_DIR + "C/". mkdirs creates the folder the first
	 * time a page is written into it.
	 */
	private static void page(String folder, String name) throws Exception {
		File dir = new File(AppUtils.DOCUMENTS_DIR + folder);
		dir.mkdirs();
		Bitmap bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
	}

	/**
	 * Only ACTION_DOWN is dispatched; the tests expect that event alone to act on back.
	 */
	private static void back(MainActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * setup() runs create, start and resume. Idling the main looper then runs the work posted
	 * during those steps, such as the update and rate dialogs. Each call builds a new activity,
	 * but static state is kept.
	 */
	private static MainActivity start() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/**
	 * Returns the grid when it exists and the list otherwise, so the same checks work in either
	 * view mode. getId() tells the two apart.
	 */
	private static AdapterView<?> folders(MainActivity a) {
		View v = a.findViewById(R.id.main_grid);
		return (AdapterView<?>) (v != null ? v : a.findViewById(R.id.main_list));
	}

	/**
	 * Each name is followed by a comma, so folders A and B give "A,B," and an empty list gives "".
	 */
	private static String names() {
		String s = "";
		for (FolderItem f : MainActivity.folderList) s += f.getName() + ",";
		return s;
	}

	/**
	 * The popup's content exists only after the main_setlist click opens it, which is why
	 * menuPopup is read after that click.
	 */
	private static void menu(MainActivity a, int id) {
		a.findViewById(R.id.main_setlist).performClick();
		a.menuPopup.getContentView().findViewById(id).performClick();
	}

	/**
	 * Explicit intents give the short class name, such as ".SettingsActivity". Implicit ones give
	 * the action, a space and the data URI, which is the form of STORE and RATE.
	 */
	private static String started(MainActivity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getData();
	}

	/**
	 * Idling after the click runs the handlers that the button posted before the caller makes its
	 * checks.
	 */
	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the dialog so that callers can check whether it closed after the button was pressed.
	 */
	private static AlertDialog rename(MainActivity a, String name, int button) {
		a.findViewById(R.id.mainedit).performClick();
		AlertDialog d = getLatestAlertDialog();
		((EditText) d.findViewById(R.id.rename_edittext)).setText(name);
		press(d, button);
		return d;
	}

	/**
	 * Calls the long-click listener directly, passing the position as both position and id,
	 * instead of simulating a touch.
	 */
	private static void longPress(MainActivity a, int pos) {
		AdapterView<?> v = folders(a);
		v.getOnItemLongClickListener().onItemLongClick(v, v.getChildAt(pos), pos, pos);
	}

	// Delete, then OK (the dialog's negative button), and wait for the deletion to end select mode.
	private static void confirmDelete(MainActivity a) throws InterruptedException {
		a.findViewById(R.id.maindelete).performClick();
		press(getLatestAlertDialog(), BUTTON_NEGATIVE);
		// Deletion ends select mode asynchronously. The loop polls up to 100 times, 10 ms apart
		// (about one second), and drains the looper on each pass.
		for (int i = 0; i < 100 && a.isSelecting; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// The rate dialog, shown just before the latest start's update dialog, or null.
	private static Dialog rateDialog() {
		// The update dialog is the last one shown on each start, so the rate dialog would be the
		// one before it. That dialog counts only if it has a b1 view. With fewer than two dialogs,
		// or a different second-to-last dialog, the result is null.
		List<Dialog> l = ShadowDialog.getShownDialogs();
		Dialog d = l.size() > 1 ? l.get(l.size() - 2) : null;
		return d != null && d.findViewById(R.id.b1) != null ? d : null;
	}

	@Test
	public void startListsFoldersHoldingPagesInGrid() throws Exception {
		// Page 000 gives date and cover; only 18 digits + ".jpg" are pages.
		page("Receipts", "202501020304051001.jpg");
		page("Receipts", "202612160910001000.jpg");
		// A name with 17 digits and a name with 19 digits: neither counts as a page, and neither
		// does notes.jpg.
		page("Receipts", "20261216091000100.jpg");
		page("Receipts", "2026121609100010001.jpg");
		page("Receipts", "notes.jpg");
		// A folder with no page files is not listed, which is why the grid has only one child.
		page("Empty", "cover.jpg");
		AdapterView<?> g = folders(start());
		assertEquals(R.id.main_grid, g.getId());
		assertEquals(1, g.getChildCount());
		View cell = g.getChildAt(0);
		assertEquals("Receipts", text(cell, R.id.tvGriditemFolderName));
		assertEquals("2026-12-16", text(cell, R.id.tvGriditem_time));
		assertEquals("2 pages", text(cell, R.id.tvGriditemNumerOfPage));
		assertEquals("202612160910001000.jpg", MainActivity.folderList.get(0).getThumbnailName());
	}

	@Test
	public void menuSortsAndSwitchesViewRememberedAcrossStarts() throws Exception {
		page("New Document(10)", P);
		page("New Document(2)", "202601010000001000.jpg");
		page("bee", "202501010000001000.jpg");
		// By name, the order is case-insensitive and compares numbers by value, so (2) comes
		// before (10). By date, the newest page time comes first: 2026 (New Document(2)), then
		// 2025 (bee), then 2024 (New Document(10)).
		String byName = "bee,New Document(2),New Document(10),", byDate = "New Document(2),bee,New Document(10),";
		MainActivity a = start();
		assertEquals(byName, names());
		menu(a, R.id.mainorder2);
		assertEquals(byDate, names());
		// Search and leaving it keep the chosen order.
		a.findViewById(R.id.main_search).performClick();
		((EditText) a.findViewById(R.id.search_text)).setText("e");
		assertEquals(byDate, names());
		a.findViewById(R.id.mainback).performClick();
		assertEquals(byDate, names());
		menu(a, R.id.mainviewlist);
		assertEquals(R.id.main_list, folders(a).getId());
		// A new activity must restore both the list view and the date order, so both choices are
		// stored beyond the activity instance.
		a = start();
		assertEquals(R.id.main_list, folders(a).getId());
		assertEquals(byDate, names());
		menu(a, R.id.mainorder1);
		assertEquals(byName, names());
		menu(a, R.id.mainviewgrid);
		assertEquals(R.id.main_grid, folders(a).getId());
		a = start();
		assertEquals(R.id.main_grid, folders(a).getId());
		assertEquals(byName, names());
	}

	@Test
	public void menuSettingsAboutMoreAppsBuyPro() throws Exception {
		MainActivity a = start();
		menu(a, R.id.mainset);
		assertEquals(".SettingsActivity", started(a));
		menu(a, R.id.about_btn);
		assertTrue(shadowOf(getLatestAlertDialog()).getMessage().toString().contains("Note Scanner 1.0.0"));
		menu(a, R.id.more_app_btn);
		// Choosing more apps dismisses the popup and sets menuPopup to null.
		assertNull(a.menuPopup);
		assertEquals(STORE, started(a));
		menu(a, R.id.buy_pro_btn);
		AlertDialog d = getLatestAlertDialog();
		press(d, BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		// The bottom bar's android:onClick handlers.
		a.findViewById(R.id.more_apps).performClick();
		assertEquals(STORE, started(a));
		((ViewGroup) a.findViewById(R.id.rlCameraGallery)).getChildAt(1).performClick();
		press(getLatestAlertDialog(), BUTTON_POSITIVE);
		assertEquals(STORE, started(a));
	}

	@Test
	public void searchFiltersByNameClearAndBack() throws Exception {
		page("Receipts", P);
		page("Letters", P);
		MainActivity a = start();
		a.findViewById(R.id.main_search).performClick();
		EditText t = (EditText) a.findViewById(R.id.search_text);
		View clear = a.findViewById(R.id.search_text_delete);
		// The upper-case "REC" still matches Receipts, so matching ignores case. The clear button
		// is shown only while there is text.
		t.setText("REC");
		assertEquals("Receipts,", names());
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals("Letters,Receipts,", names());
		t.setText("let");
		assertEquals("Letters,", names());
		a.findViewById(R.id.mainback).performClick();
		// Leaving search hides the search bar and brings back the full list in name order.
		assertEquals(View.GONE, a.findViewById(R.id.search_relative).getVisibility());
		assertEquals("Letters,Receipts,", names());
	}

	@Test
	public void selectAndRename() throws Exception {
		page("A", P);
		page("B", P);
		MainActivity a = start();
		longPress(a, 0);
		longPress(a, 1);
		assertEquals("2", a.selectCountText.getText().toString());
		a.findViewById(R.id.mainedit).performClick();
		// With two folders selected, rename is refused with a toast and no dialog is opened.
		assertEquals(a.getString(R.string.only_one_rename), ShadowToast.getTextOfLatestToast());
		// In select mode a tap toggles selection, so tapping B deselects it and leaves only A
		// selected.
		folders(a).performItemClick(null, 1, 1);
		assertEquals("1", a.selectCountText.getText().toString());
		rename(a, "B", BUTTON_POSITIVE);
		// A name that already exists is refused and the folder is left as it was.
		assertEquals(a.getString(R.string.file_exists), ShadowToast.getTextOfLatestToast());
		assertEquals("A,B,", names());
		assertFalse(rename(a, "C", BUTTON_NEGATIVE).isShowing());
		assertEquals("A,B,", names());
		rename(a, "C", BUTTON_POSITIVE);
		// After the rename, C stays in A's position and is not re-sorted. The folder is moved on
		// disk with its page.
		assertEquals("C,B,", names());
		assertTrue(new File(AppUtils.DOCUMENTS_DIR + "C/" + P).exists());
		assertFalse(new File(AppUtils.DOCUMENTS_DIR + "A").exists());
	}

	@Test
	public void longPressDuringSearchSelectsAndDeletesThePressedDocumentInGridAndList() throws Exception {
		for (String name : new String[] {"A", "B doc", "C doc", "D doc"}) page(name, P);
		MainActivity a = start();
		for (int view : new int[] {R.id.mainviewgrid, R.id.mainviewlist}) {
			menu(a, view);
			a.findViewById(R.id.main_search).performClick();
			((EditText) a.findViewById(R.id.search_text)).setText("doc");
			// In search mode the list is filtered to the names containing "doc", so position 1 is
			// "C doc" in grid mode. After that deletion, position 1 is "D doc" in list mode. The
			// selection must follow the filtered position, not the position in the full list.
			String pressed = MainActivity.folderList.get(1).getName();
			longPress(a, 1);
			assertEquals(1, MainActivity.selectedItems.size());
			assertEquals(pressed, MainActivity.selectedItems.get(0).getName());
			confirmDelete(a);
			assertFalse(new File(AppUtils.DOCUMENTS_DIR + pressed).exists());
		}
		assertEquals("A,B doc,", names());
	}

	@Test
	public void deleteSelectedAfterConfirming() throws Exception {
		page("A", P);
		page("B", P);
		MainActivity a = start();
		longPress(a, 0);
		a.findViewById(R.id.maindelete).performClick();
		// Here the positive button cancels; the folder must survive it.
		press(getLatestAlertDialog(), BUTTON_POSITIVE);
		assertTrue(new File(AppUtils.DOCUMENTS_DIR + "A").exists());
		confirmDelete(a);
		assertFalse(new File(AppUtils.DOCUMENTS_DIR + "A").exists());
		assertEquals("B,", names());
		assertEquals(1, folders(a).getChildCount());
		// The select-mode back control is hidden again once the deletion has ended select mode.
		assertEquals(View.GONE, a.findViewById(R.id.mainback2).getVisibility());
	}

	@Test
	public void shareSelectedAsPdfs() throws Exception {
		page("A", P);
		// Folder A gets page 000 at size 1 and page 001 at size 0, which gives two PDF pages of
		// different widths.
		page("A", "202401010000000001.jpg");
		page("B", P);
		MainActivity a = start();
		longPress(a, 0);
		longPress(a, 1);
		a.findViewById(R.id.mainshare).performClick();
		// The PDFs are built on workerThread. Joining it and then idling lets the chooser be
		// started on the main thread before it is read.
		a.workerThread.join();
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		File pdfA = new File(AppUtils.ROOT_DIR + "A.pdf"), pdfB = new File(AppUtils.ROOT_DIR + "B.pdf");
		// One file URI per selected folder, named after the folder, in list order.
		assertEquals(Arrays.asList(Uri.fromFile(pdfA), Uri.fromFile(pdfB)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		// Pages in page-number order, each on the size its 15th digit names (1 = A4, 0 = Letter).
		PdfReader r = new PdfReader(pdfA.getPath());
		assertEquals(2, r.getNumberOfPages());
		assertEquals(595, r.getPageSize(1).getWidth(), 0);
		assertEquals(612, r.getPageSize(2).getWidth(), 0);
		assertEquals(1, new PdfReader(pdfB.getPath()).getNumberOfPages());
	}

	@Test
	public void tapOpensEditorPdfButtonOpensPdfList() throws Exception {
		page("A", P);
		MainActivity a = start();
		folders(a).performItemClick(folders(a).getChildAt(0), 0, 0);
		assertEquals(".EditPDFActivity", started(a));
		// Tapping a folder opens the editor and records which folder is open in MyApplication.
		assertEquals("A", MyApplication.currentFolderName);
		a.findViewById(R.id.ivPdf).performClick();
		assertEquals(".ListPdfActivity", started(a));
	}

	@Test
	public void updateDialogOnStartItsRateOpensStorePage() throws Exception {
		MainActivity a = start();
		AlertDialog d = getLatestAlertDialog();
		assertTrue(d.isShowing());
		press(d, BUTTON_NEGATIVE);
		// On a fresh start the update dialog is shown, and its negative button opens the app's
		// store page.
		assertEquals(RATE, started(a));
		// Once answered, it is not shown on the next start.
		start();
		// No new alert dialog appears on the second start, so the latest one is still d.
		assertSame(d, getLatestAlertDialog());
	}

	@Test
	public void rateDialogAfterFiveLaunchesAndTwoDays() throws Exception {
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("apprater2", 0);
		long day = 86400000L;
		// Ten launches but only one day since the first launch: the rate dialog is not shown.
		p.edit().putLong("launch_count", 10).putLong("date_firstlaunch", System.currentTimeMillis() - day).commit();
		start();
		assertNull(rateDialog());
		// Three days have passed and the count starts at 3. The first start that follows shows no
		// dialog and the second one does, so each start adds to the count before it is checked.
		p.edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * day).commit();
		start();
		assertNull(rateDialog());
		start();
		Dialog d = rateDialog();
		// b2 only closes the dialog; the next start shows it again. b1 opens the store page and
		// sets dontshowagain.
		d.findViewById(R.id.b2).performClick();
		assertFalse(d.isShowing());
		MainActivity a = start();
		rateDialog().findViewById(R.id.b1).performClick();
		assertEquals(RATE, started(a));
		assertTrue(p.getBoolean("dontshowagain", false));
		start();
		assertNull(rateDialog());
		p.edit().putBoolean("dontshowagain", false).commit();
		start();
		// After b3, the next start shows no rate dialog.
		rateDialog().findViewById(R.id.b3).performClick();
		start();
		assertNull(rateDialog());
	}

	@Test
	public void backLeavesSearchThenSelectionThenTwoPressesExit() throws Exception {
		page("A", P);
		MainActivity a = start();
		a.findViewById(R.id.main_search).performClick();
		// Back undoes one level per press: first search, then selection (clearing each item's
		// selected flag), then a press-again toast, and only the fourth press finishes.
		back(a);
		assertFalse(a.isSearching);
		longPress(a, 0);
		back(a);
		assertFalse(a.isSelecting);
		assertFalse(MainActivity.folderList.get(0).isSelected());
		back(a);
		assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void resumeAfterChangeRefreshesList() throws Exception {
		page("A", P);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.pause();
		// As the save screen does.
		MainActivity.folderList.add(new FolderItem("B", "2024-01-01", 1, "x.jpg", false));
		MyApplication.documentsChanged = true;
		c.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(2, folders(c.get()).getChildCount());
		assertFalse(MyApplication.documentsChanged);
	}
}
