/*
 * Positive-button handler for the Buy pro dialog; it ignores which dialog and button fired and
 * passes a null view to MainActivity.MoreApp.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

/**
 * OK on the Buy pro dialog: opens the publisher's store page, where the pro version is sold.
 */
class BuyProOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    BuyProOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.MoreApp(null);
    }
}
