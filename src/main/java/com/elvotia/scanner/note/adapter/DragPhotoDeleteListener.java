/*
 * Removes a page from the drag grid when its delete icon is tapped. It first appends the page's
 * path to ListPhotoDragDropActivity.pendingPaths, so the path is recorded before the list entry
 * and its view disappear.
 */
package com.elvotia.scanner.note.adapter;

import android.view.View;

import com.elvotia.scanner.note.ListPhotoDragDropActivity;

class DragPhotoDeleteListener implements View.OnClickListener {
	final DragDropPhotoAdapter adapter;
	final int position;

	DragPhotoDeleteListener(final DragDropPhotoAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ListPhotoDragDropActivity.pendingPaths.add(adapter.items.get(position));
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
