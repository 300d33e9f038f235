/*
 * Save button handler that only delegates to the activity's saveDocument, so all save behaviour
 * lives there.
 */
package com.elvotia.scanner.note;

import android.view.View;

/**
 * Save button listener on the save-photo screen.
 */
class SavePhotoClickListener implements View.OnClickListener {
    final SavePhotoActivity activity;

    SavePhotoClickListener(SavePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveDocument();
    }
}
