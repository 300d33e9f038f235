/*
 * Main-screen menu action that switches the folder display to the list. It sets listType, calls
 * MainActivity.showListView, saves the mode under "list_type" and closes the popup.
 */
package com.elvotia.scanner.note;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // listType 1 is the list view, and picking the mode already shown only closes the popup.
        // menuPopup must be non-null.
        if (activity.listType == MainActivity.VIEW_LIST) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        } else {
            // listType is updated before showListView runs, so it already names the list when
            // showListView runs.
            activity.listType = MainActivity.VIEW_LIST;

            activity.showListView();

            // Saving the mode in the settings file keeps it after the activity is rebuilt.
            activity.prefs.put("list_type", MainActivity.VIEW_LIST);

            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
    }
}
