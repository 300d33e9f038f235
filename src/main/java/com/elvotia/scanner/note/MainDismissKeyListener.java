package com.elvotia.scanner.note;

import android.view.KeyEvent;
import android.view.View;

class MainDismissKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    MainDismissKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the back button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // menuPopup must be set whenever this listener can fire. Returning false lets the Back
            // key propagate.
            activity.menuPopup.dismiss();
        }
        return false;
    }
}
