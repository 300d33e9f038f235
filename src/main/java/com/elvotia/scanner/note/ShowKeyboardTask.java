/*
 * Timer task that toggles the soft keyboard through the input method service of
 * MainActivity.dialog's context; it needs that dialog to be set, and toggling hides a keyboard
 * that is already shown.
 */
package com.elvotia.scanner.note;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * TimerTask that toggles the soft keyboard for the active dialog.
 */
class ShowKeyboardTask extends TimerTask {
    final MainActivity activity;

    ShowKeyboardTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imgr = (InputMethodManager) activity.dialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
