/*
 * Caches the thumbnail, name, date and page-count views of a folder grid cell so FolderGridAdapter
 * skips repeated lookups on recycled cells.
 */
package com.elvotia.scanner.note.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FolderGridHolder {
	final FolderGridAdapter adapter;

	public FolderGridHolder(final FolderGridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView thumbnail;
	public TextView nameText;
	public TextView dateText;
	public TextView pageCountText;
}
