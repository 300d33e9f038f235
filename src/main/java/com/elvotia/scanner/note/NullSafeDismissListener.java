/*
 * Dismisses the dialog held in MainActivity.dialog, ignores the clicked one, and does nothing when
 * that field is null.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

class NullSafeDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NullSafeDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
