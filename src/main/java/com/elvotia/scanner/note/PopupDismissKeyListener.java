/*
 * Closes the file list screen's popup menu when the back key goes down on the watched view. The
 * popup reference is kept, and returning false lets the key event continue to other handlers.
 */
package com.elvotia.scanner.note;

import android.view.KeyEvent;
import android.view.View;

class PopupDismissKeyListener implements View.OnKeyListener {
    final ListPdfActivity activity;

    PopupDismissKeyListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the back button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (activity.menuPopup != null) {
                activity.menuPopup.dismiss();
            }
        }
        return false;
    }
}
