/*
 * Saves the quality dialog's "don't show" checkbox state each time it changes. When the box is
 * checked, it tells the user that Settings can turn the dialog back on.
 */
package com.elvotia.scanner.note.util;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.elvotia.scanner.note.model.PreferenceStore;

final class QualityCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PreferenceStore prefs;
	final Activity activity;

	QualityCheckListener(final PreferenceStore prefs, final Activity activity) {
		this.prefs = prefs;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Unchecking also writes immediately, so the stored flag always matches the box.
		prefs.put(PdfSettings.QUALITY_FLAG_KEY, isChecked);
		if (isChecked) {
			Toast.makeText(activity, "If you want to enable it,go Settings to change!", Toast.LENGTH_LONG).show();
		}
	}
}
