package com.elvotia.scanner.note.adapter;

import android.view.View;

import com.elvotia.scanner.note.ListPhotoDragDropActivity;

/**
 * Queues the row's path in the activity's static pendingPaths and drops it from the grid. No file
 * is deleted here.
 */
class DragPhotoDeleteListener implements View.OnClickListener {
	final DragDropPhotoAdapter outer;
	final int position;

	DragPhotoDeleteListener(final DragDropPhotoAdapter outer,
			final int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The path is read before the removal, because after remove every later entry shifts down
		// by one.
		ListPhotoDragDropActivity.pendingPaths.add(outer.items.get(position));
		outer.items.remove(position);
		outer.notifyDataSetChanged();
	}
}
