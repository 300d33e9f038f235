/*
 * Autofocus callback that does nothing, used by AutoFocusClickListener so that a tap focuses
 * without taking a picture.
 */
package com.elvotia.scanner.note;

import android.hardware.Camera;

class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
	final AutoFocusClickListener listener;

	EmptyAutoFocusCallback(AutoFocusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
