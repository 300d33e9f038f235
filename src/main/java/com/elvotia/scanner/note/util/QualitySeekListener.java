/*
 * Turns quality-slider positions into a quality percentage and a compression label. It stores the
 * value only when the user lifts the finger, so programmatic changes update the label without
 * saving.
 */
package com.elvotia.scanner.note.util;

import android.widget.SeekBar;
import android.widget.TextView;

import com.elvotia.scanner.note.model.PreferenceStore;

final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {
	final TextView valueView;
	final PreferenceStore prefs;
	/**
	 * Holds the last value computed in onProgressChanged; onStopTrackingTouch saves whatever is
	 * here.
	 */
	int quality = 0;

	QualitySeekListener(final TextView valueView, final PreferenceStore prefs) {
		this.valueView = valueView;
		this.prefs = prefs;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Position p gives 10 + 10p, so position 6 is 70 and position 9 is 100.
		quality = PdfSettings.MIN_QUALITY + progress * PdfSettings.QUALITY_STEP;
		if (quality == PdfSettings.MAX_QUALITY) {
			this.valueView.setText(quality + "%" + " (No Compression)");
		} else if (quality == PdfSettings.MIN_QUALITY) {
			this.valueView.setText(quality + "%" + " (Highest Compression)");
		} else if (quality < PdfSettings.MAX_QUALITY / 2) {

			this.valueView.setText(quality + "%" + " (High Compression)");
		} else {

			this.valueView.setText(quality + "%" + " (Low Compression)");
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		// Saving on release, not on each step, writes once per drag.
		prefs.put(PdfSettings.QUALITY_KEY, quality);
	}
}
