/*
 * Other button of the first-run prompt: it writes the same false value under the same key as
 * FirstTimeConfirmListener but skips rateApp, so either choice clears the flag.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

/**
 * Clears the first-run flag without further action.
 */
class FirstTimeDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FirstTimeDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.put("first_time_running_version_1.0.0", false);
    }
}
