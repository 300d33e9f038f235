/*
 * Gives a view the press colour while a finger is down and clears it to transparent on release.
 */
package com.elvotia.scanner.note;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class DetectPDFTouchListener implements View.OnTouchListener {
	final DetectPDFActivity activity;

	DetectPDFTouchListener(DetectPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(activity.getResources().getColor(R.color.press_color));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}
}
