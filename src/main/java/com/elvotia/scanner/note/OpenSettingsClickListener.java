/*
 * Opens the settings screen from the main screen's popup menu. It then dismisses the popup and
 * sets the reference to null, so later checks treat the menu as closed.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, SettingsActivity.class);
        activity.startActivity(intent);
        activity.menuPopup.dismiss();
        activity.menuPopup = null;
    }
}
