/*
 * Before each test, fills ROOT_DIR with three small iText PDFs and one non-PDF file, each PDF with
 * its own page count and age. The tests then drive ListPdfActivity's rows, popup menu, search box,
 * back key, and the per-row view, share and delete buttons. names() reads the activity's pdfFiles,
 * so orders are checked on the data behind the list. A fresh start() shows the last order chosen,
 * so the choice outlives the activity.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.scanner.note.util.AppUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ListPdfActivityTest {
	/**
	 * By date is newest first. beta is 1 hour old, gamma 5 hours and alpha 30 hours.
	 */
	static final String BY_NAME = "alpha.pdf,beta.pdf,gamma.pdf,", BY_DATE = "beta.pdf,gamma.pdf,alpha.pdf,";

	@Before
	public void writePdfs() throws Exception {
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
		new File(AppUtils.ROOT_DIR).mkdirs();
		pdf("alpha", 1, 30);
		pdf("beta", 3, 1);
		pdf("gamma", 2, 5);
		// This text file must never be listed.
		new File(AppUtils.ROOT_DIR + "notes.txt").createNewFile();
	}

	private static void pdf(String name, int pages, int hoursOld) throws Exception {
		File f = new File(AppUtils.ROOT_DIR + name + ".pdf");
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(f));
		doc.open();
		// Each page holds one paragraph, so a row's page count equals the pages argument.
		for (int i = 0; i < pages; i++) {
			doc.newPage();
			doc.add(new Paragraph(name + i));
		}
		doc.close();
		// The age is converted to milliseconds. For example, 30 hours is 108000000 ms back from
		// now.
		f.setLastModified(System.currentTimeMillis() - hoursOld * 3600000L);
	}

	private static void back(ListPdfActivity a) {
		// Only the key-down event is sent, and each call counts as one press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static ListPdfActivity start() {
		ListPdfActivity a = Robolectric.buildActivity(ListPdfActivity.class).setup().get();
		// Idling lets posted work fill the list before the test reads it.
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static String names(ListPdfActivity a) {
		String s = "";
		// pdfFiles holds File objects, and each name is followed by a comma.
		for (Object f : a.pdfFiles) s += ((File) f).getName() + ",";
		return s;
	}

	private static View row(ListPdfActivity a, int pos, int id) {
		return ((ListView) a.findViewById(R.id.lvPdflist)).getChildAt(pos).findViewById(id);
	}

	private static View menu(ListPdfActivity a, int id) {
		// Opening the menu creates menuPopup. A choice dismisses it and sets it back to null.
		a.findViewById(R.id.main_setlist).performClick();
		View menu = a.menuPopup.getContentView();
		menu.findViewById(id).performClick();
		return menu;
	}

	@Test
	public void listsPdfsInStoredOrderMenuSortsAndOpensSettings() throws Exception {
		ListPdfActivity a = start();
		assertEquals(BY_NAME, names(a));
		assertEquals("beta.pdf", ((TextView) row(a, 1, R.id.tvPdfname)).getText().toString());
		// The page count text has two spaces before "Page".
		assertEquals("3  Page", ((TextView) row(a, 1, R.id.tvNoOfPage)).getText().toString());
		assertEquals(Formatter.formatShortFileSize(a, new File(AppUtils.ROOT_DIR + "beta.pdf").length()),
				((TextView) row(a, 1, R.id.tvPdfSize)).getText().toString());
		// The second order item sorts by date. The "view as" section is hidden in this menu.
		assertEquals(View.GONE, menu(a, R.id.mainorder2).findViewById(R.id.llViewas).getVisibility());
		assertNull(a.menuPopup);
		assertEquals(BY_DATE, names(a));
		// Search keeps the chosen order.
		a.findViewById(R.id.main_search).performClick();
		((EditText) a.findViewById(R.id.search_text)).setText("a");
		assertEquals(BY_DATE, names(a));
		a = start();
		assertEquals(BY_DATE, names(a));
		menu(a, R.id.mainorder1);
		assertEquals(BY_NAME, names(a));
		a = start();
		assertEquals(BY_NAME, names(a));
		menu(a, R.id.mainset);
		assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(a.menuPopup);
	}

	@Test
	public void searchFiltersByNameClearBackAndTwoPressesExit() throws Exception {
		ListPdfActivity a = start();
		a.findViewById(R.id.main_search).performClick();
		EditText t = (EditText) a.findViewById(R.id.search_text);
		View clear = a.findViewById(R.id.search_text_delete);
		// Matching ignores case, so "TA" finds only beta. "m" then finds only gamma.
		t.setText("TA");
		assertEquals("beta.pdf,", names(a));
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals(BY_NAME, names(a));
		t.setText("m");
		assertEquals("gamma.pdf,", names(a));
		// The search's back button hides the search bar and restores the full list.
		a.findViewById(R.id.mainback).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.search_relative).getVisibility());
		assertEquals(BY_NAME, names(a));
		a.findViewById(R.id.main_search).performClick();
		t.setText("m");
		// The first Back closes the search, the second only shows the exit toast, and the third
		// finishes.
		back(a);
		assertEquals(BY_NAME, names(a));
		back(a);
		assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
		// A search after the PDF folder is gone shows an empty list.
		a = start();
		a.findViewById(R.id.main_search).performClick();
		// The folder is deleted after the search opens. Typing then yields an empty list rather
		// than stale rows.
		AppUtils.deleteRecursively(new File(AppUtils.ROOT_DIR));
		((EditText) a.findViewById(R.id.search_text)).setText("a");
		assertEquals(0, ((ListView) a.findViewById(R.id.lvPdflist)).getCount());
	}

	@Test
	public void rowViewsSharesAndDeletes() throws Exception {
		ListPdfActivity a = start();
		Uri beta = Uri.fromFile(new File(AppUtils.ROOT_DIR + "beta.pdf"));
		row(a, 1, R.id.imgPdfView).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(beta, view.getData());
		assertEquals("application/pdf", view.getType());
		// With checking on, starting an activity that nothing resolves fails, so the view button
		// shows its install toast. Checking is switched off again afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row(a, 1, R.id.imgPdfView).performClick();
		assertEquals("Please install PDF Reader application!", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		row(a, 1, R.id.imgSharepdf).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/pdf", send.getType());
		assertEquals(beta, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Both buttons are tried on the same row. The file survives the first and is gone after
		// the second.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			row(a, 1, R.id.imgDeletePdf).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			ShadowLooper.idleMainLooper();
			// Cancel (the positive button) keeps the file, OK removes it and its row.
			assertEquals(button == AlertDialog.BUTTON_POSITIVE, new File(beta.getPath()).exists());
		}
		// The deleted file is dropped from both the data and the list's rows.
		assertEquals("alpha.pdf,gamma.pdf,", names(a));
		assertEquals(2, ((ListView) a.findViewById(R.id.lvPdflist)).getChildCount());
	}
}
