/*
 * Main-screen menu action that dismisses and clears menuPopup before handing the clicked view to
 * MainActivity.MoreApp, so menuPopup must be non-null.
 */
package com.elvotia.scanner.note;

import android.view.View;

/**
 * Closes the menu and opens the publisher's apps in the store.
 */
class MoreAppListener implements View.OnClickListener {
    final MainActivity activity;

    MoreAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
        activity.menuPopup = null;
        activity.MoreApp(v);
    }
}
