/*
 * Handles the menu's About entry: it closes MainActivity's menuPopup, reads the installed
 * versionName from the package manager and shows it after the app name in an AlertDialog kept in
 * activity.dialog.
 */
package com.elvotia.scanner.note;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the menu and shows the app's name and version.
 */
class AboutListener implements View.OnClickListener {
    final MainActivity activity;

    AboutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // menuPopup must be set when this click arrives, because it is dismissed before being
        // cleared.
        activity.menuPopup.dismiss();
        activity.menuPopup = null;
        // If the lookup fails, the message is the app name followed by a space and nothing else.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.about)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(R.string.ok_button, null).create();
        activity.dialog.show();
    }
}
