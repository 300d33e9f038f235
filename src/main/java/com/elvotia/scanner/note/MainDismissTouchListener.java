/*
 * Closes the main screen's popup menu on any touch of the watched view and drops the reference.
 * Returning false lets the touch continue to normal handling.
 */
package com.elvotia.scanner.note;

import android.view.MotionEvent;
import android.view.View;

class MainDismissTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainDismissTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
        return false;
    }
}
