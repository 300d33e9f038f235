/*
 * Back button handler that finishes SettingsActivity; the page-size and process listeners have
 * already stored their choices when they were tapped.
 */
package com.elvotia.scanner.note;

import android.view.View;

/**
 * Closes the Settings activity.
 */
class SettingsBackListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
