package com.elvotia.scanner.note.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.elvotia.scanner.note.R;

/**
 * Shows a pressed background on touch down. It restores the normal background on release or cancel, or once
 * the finger drifts more than 20 pixels on either axis.
 */
class DragPhotoTouchListener implements View.OnTouchListener {
	final DragDropPhotoAdapter adapter;

	DragPhotoTouchListener(final DragDropPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.touchX = x;
			adapter.touchY = y;
			v.setBackgroundResource(R.drawable.paper_shadow5);

		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundResource(R.drawable.list_photo_bg);

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A down at (100, 100) followed by a move to (121, 100) gives 21 > 20 and clears the
			// pressed look. A drift of exactly 20 does not.
			if (Math.abs(x - adapter.touchX) > 20
					|| Math.abs(y - adapter.touchY) > 20) {
				v.setBackgroundResource(R.drawable.list_photo_bg);

			}
		}

		// Returning false lets the view's own touch handling continue, so the click listener still
		// fires.
		return false;
	}
}
