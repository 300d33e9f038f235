/*
 * Opens SettingsActivity from the PDF list screen, then closes the menu popup. Unlike the
 * main-screen menu listeners, it allows a null menuPopup.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.view.View;

class PdfListSettingsClickListener implements View.OnClickListener {
    final ListPdfActivity activity;

    PdfListSettingsClickListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        // The null check lets this run when no popup is open; a second click after the field is
        // cleared does nothing extra.
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
    }
}
