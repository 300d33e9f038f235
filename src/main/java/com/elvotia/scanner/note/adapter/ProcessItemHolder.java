/*
 * Caches the name label and radio button of a process option row for ProcessListAdapter.
 */
package com.elvotia.scanner.note.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public final class ProcessItemHolder {
	final ProcessListAdapter adapter;

	public ProcessItemHolder(final ProcessListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public RadioButton radio;
}
