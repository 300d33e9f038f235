/*
 * Dismisses the dialog stored in MainActivity.dialog, not the one passed in; that field must be
 * non-null when the button is clicked.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

/**
 * Dismisses the active dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
