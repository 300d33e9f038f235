package com.elvotia.scanner.note.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a grid cell's child views in the cell's tag, so lookups run once per inflated cell.
 */
public final class FolderGridHolder {
	final FolderGridAdapter outer;

	public FolderGridHolder(final FolderGridAdapter outer) {
		this.outer = outer;
	}

	public ImageView thumbnail;
	public TextView nameText;
	public TextView dateText;
	public TextView pageCountText;
}
