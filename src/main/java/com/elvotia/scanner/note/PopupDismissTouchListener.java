/*
 * Closes the file list screen's popup menu on any touch of the watched view, but only while it is
 * showing, and then sets the reference to null. Returning false lets the touch continue to normal
 * handling.
 */
package com.elvotia.scanner.note;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    final ListPdfActivity activity;

    PopupDismissTouchListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (activity.menuPopup != null) {
            if (activity.menuPopup.isShowing()) {
                if (activity.menuPopup != null) {
                    activity.menuPopup.dismiss();
                    activity.menuPopup = null;
                }
            }
        }
        return false;
    }
}
