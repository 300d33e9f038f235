/*
 * Main-screen menu action that reorders the shared folder list by date. It saves that choice in
 * the settings file and in a static field, then closes the menu popup.
 */
package com.elvotia.scanner.note;

import android.view.View;

import java.util.Collections;

class MainSortByDateClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSortByDateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sorts folderList in place with dateComparator and refreshes whichever adapter is on
        // screen. It stores sort_type 1, and menuPopup must be non-null.
        Collections.sort(MainActivity.folderList, MainActivity.dateComparator);
        if (activity.listType == MainActivity.VIEW_GRID) {
            activity.gridAdapter.notifyDataSetChanged();
        } else {
            activity.listAdapter.notifyDataSetChanged();
        }

        // The stored value and the static sortType are kept equal. Here 1 marks date order; the
        // name-sort listener writes 0.
        activity.prefs.put("sort_type", 1);
        MainActivity.sortType = 1;
        activity.menuPopup.dismiss();
        // Clearing the field after dismiss leaves menuPopup null until a new popup is assigned.
        activity.menuPopup = null;
    }
}
