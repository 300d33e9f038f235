/*
 * Robolectric tests for SettingsActivity, each working on fresh activity instances built by
 * open(). Tapping a row opens an alert dialog, and the list inside it is read from the latest
 * dialog. A pick is checked three ways: the dialog closes, the row's label changes and the
 * PreferenceStore value is set. Opening a new instance then shows that the label and the checked
 * radio button come from the stored value.
 */
package com.elvotia.scanner.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.PdfSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen: page size and process picks are stored and shown again, the quality row
 * opens the quality dialog, back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static SettingsActivity open() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static String text(SettingsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// Taps the row, then returns the list of the dialog it opened.
	private static ListView openList(SettingsActivity a, int rowId) {
		a.findViewById(rowId).performClick();
		// The page size dialog and the process dialog both use the pagesize_list id for their
		// list.
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pagesize_list);
	}

	private static boolean checked(ListView lv, int position, int radioId) {
		// Builds the row with a null convertView straight from the adapter, so the check does not
		// depend on which rows have been laid out.
		return ((RadioButton) lv.getAdapter().getView(position, null, lv).findViewById(radioId)).isChecked();
	}

	@Test
	public void pageSizePickIsStoredAndShownAfterReopening() {
		SettingsActivity a = open();
		assertEquals("A4", text(a, R.id.settings_pagesize_text));
		ListView lv = openList(a, R.id.settings_pagesize);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// By default A4 is checked at position 1. Picking position 3 stores 3 and shows A3.
		assertTrue(checked(lv, 1, R.id.pagesize_item_rb));
		lv.performItemClick(null, 3, 3);
		assertFalse(dialog.isShowing());
		assertEquals("A3", text(a, R.id.settings_pagesize_text));
		assertEquals(3, PreferenceStore.getInstance(a).getInt("pagesize", -1));

		a = open();
		assertEquals("A3", text(a, R.id.settings_pagesize_text));
		lv = openList(a, R.id.settings_pagesize);
		assertTrue(checked(lv, 3, R.id.pagesize_item_rb));
		assertFalse(checked(lv, 1, R.id.pagesize_item_rb));
	}

	@Test
	public void processPickIsStoredAndShownAfterReopening() {
		SettingsActivity a = open();
		assertEquals("Original colours", text(a, R.id.settings_process_text));
		ListView lv = openList(a, R.id.settings_process);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// There are three processes. Index 2, black and white, is the same index that SavePageTest
		// stores under "process".
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 2, 2);
		assertFalse(dialog.isShowing());
		assertEquals("Black and white", text(a, R.id.settings_process_text));
		assertEquals(2, PreferenceStore.getInstance(a).getInt("process", -1));

		a = open();
		assertEquals("Black and white", text(a, R.id.settings_process_text));
		lv = openList(a, R.id.settings_process);
		TextView name = (TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.process_item_text);
		assertEquals("Black and white", name.getText().toString());
		assertTrue(checked(lv, 2, R.id.process_item_rb));
		assertFalse(checked(lv, 0, R.id.process_item_rb));
	}

	@Test
	public void qualityRowOpensTheQualityDialogWhoseBoxCanBeUnticked() {
		SettingsActivity a = open();
		PreferenceStore prefs = PreferenceStore.getInstance(a);
		// The flag is set to true before the row is tapped, so the dialog opens with its box
		// ticked.
		prefs.put(PdfSettings.QUALITY_FLAG_KEY, true);
		a.findViewById(R.id.settings_quality).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("70% (Low Compression)",
				((TextView) dialog.findViewById(R.id.current_quality_value_tv)).getText().toString());
		CheckBox box = (CheckBox) dialog.findViewById(R.id.quality_show_dialog_cb);
		assertTrue(box.isChecked());
		// A toast is shown as soon as the quality dialog opens.
		assertEquals("If you want to enable it,go Settings to change!", ShadowToast.getTextOfLatestToast());
		box.performClick();
		// Unticking the box writes false under QUALITY_FLAG_KEY.
		assertFalse(prefs.getBoolean(PdfSettings.QUALITY_FLAG_KEY, true));
	}

	@Test
	public void backFinishes() {
		SettingsActivity a = open();
		a.findViewById(R.id.settings_back).performClick();
		assertTrue(a.isFinishing());
	}
}
