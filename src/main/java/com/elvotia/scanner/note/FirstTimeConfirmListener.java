/*
 * Positive button of the first-run prompt: it stores false under the versioned first-run key, the
 * same key FirstTimeDismissListener writes, then calls the activity's rateApp.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

/**
 * Clears the first-run flag and opens the rating action.
 */
class FirstTimeConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FirstTimeConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.put("first_time_running_version_1.0.0", false);
        activity.rateApp(activity);
    }
}
