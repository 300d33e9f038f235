package com.elvotia.scanner.note.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

/**
 * Caches a row's image and radio button, kept in the row's tag.
 */
public final class PageSizeHolder {
	final PageSizeAdapter outer;

	public PageSizeHolder(final PageSizeAdapter outer) {
		this.outer = outer;
	}

	public ImageView image;
	public RadioButton radio;
}
