package com.elvotia.scanner.note;

import android.view.View;

/**
 * Clears the text field on the save-photo screen.
 */
class ClearTextListener implements View.OnClickListener {
    final SavePhotoActivity activity;

    ClearTextListener(SavePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties the name field only; nothing else on the screen is reset.
     */
    @Override
    public void onClick(View v) {
        activity.editText.setText("");
    }
}
