package com.elvotia.scanner.note.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches a row's label and radio button, kept in the row's tag.
 */
public final class ProcessItemHolder {
	final ProcessListAdapter outer;

	public ProcessItemHolder(final ProcessListAdapter outer) {
		this.outer = outer;
	}

	public TextView nameText;
	public RadioButton radio;
}
