/*
 * Handles the rating dialog's "b3" button by setting the stop flag that rateApp checks, then
 * closing the dialog.
 */
package com.elvotia.scanner.note.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateClickListener(final SharedPreferences.Editor editor, final Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // With a null editor the click only closes the dialog, and the prompt can return on later
        // launches.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            // Commits on the same editor rateApp already committed, so only the new flag is added
            // to the stored values.
            editor.commit();
        }
        dialog.dismiss();
    }
}
