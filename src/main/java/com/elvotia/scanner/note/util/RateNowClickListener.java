/*
 * Button handler for the rate dialog. context must be a MainActivity, because it is cast to call
 * rateApp.
 */
package com.elvotia.scanner.note.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elvotia.scanner.note.MainActivity;

/**
 * Opens this app's store page, then stops AppRater from prompting again and closes the dialog.
 */
final class RateNowClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    RateNowClickListener(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        ((MainActivity) context).rateApp(context);
        // The flag is written to the "apprater2" preferences file under "dontshowagain", not to
        // the file PreferenceStore uses.
        context.getSharedPreferences("apprater2", Context.MODE_PRIVATE).edit()
                .putBoolean("dontshowagain", true).commit();
        // The dialog closes only after the store page is opened and the flag is written.
        dialog.dismiss();
    }
}
