/*
 * Caches the thumbnail, name, detail text and container views of a folder list row for reuse by
 * FolderListAdapter.
 */
package com.elvotia.scanner.note.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FolderListHolder {
	final FolderListAdapter adapter;

	public FolderListHolder(final FolderListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView thumbnail;
	public TextView nameText;
	public TextView detailText;
	public LinearLayout container;
}
