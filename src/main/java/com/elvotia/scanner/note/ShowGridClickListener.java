/*
 * Main-screen menu action that switches the folder display to the grid. It sets listType, calls
 * MainActivity.showGridView, saves the mode under "list_type" and closes the popup.
 */
package com.elvotia.scanner.note;

import android.view.View;

class ShowGridClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowGridClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // listType 0 is the grid view, and picking the mode already shown only closes the popup.
        // menuPopup must be non-null.
        if (activity.listType == MainActivity.VIEW_GRID) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        } else {
            // listType is updated before showGridView runs, so it already names the grid when
            // showGridView runs.
            activity.listType = MainActivity.VIEW_GRID;

            activity.showGridView();

            // Saving the mode in the settings file keeps it after the activity is rebuilt.
            activity.prefs.put("list_type", MainActivity.VIEW_GRID);

            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
    }
}
