/*
 * Caches the image and radio button of a page-size row for PageSizeAdapter.
 */
package com.elvotia.scanner.note.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

public final class PageSizeHolder {
	final PageSizeAdapter adapter;

	public PageSizeHolder(final PageSizeAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView image;
	public RadioButton radio;
}
