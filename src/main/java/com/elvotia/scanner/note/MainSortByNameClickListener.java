/*
 * Main-screen menu action that reorders the shared folder list by name. It saves that choice in
 * the settings file and in a static field, then closes the menu popup.
 */
package com.elvotia.scanner.note;

import android.view.View;

import java.util.Collections;

class MainSortByNameClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSortByNameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sorts folderList in place and refreshes whichever adapter is on screen: 0 means grid,
        // anything else means list. menuPopup must be non-null.
        Collections.sort(MainActivity.folderList, MainActivity.nameComparator);

        if (activity.listType == MainActivity.VIEW_GRID) {
            activity.gridAdapter.notifyDataSetChanged();
        } else {
            activity.listAdapter.notifyDataSetChanged();
        }

        // The stored value and the static sortType move together. Here 0 marks name order; the
        // date-sort listener writes 1.
        activity.prefs.put("sort_type", 0);
        MainActivity.sortType = 0;
        activity.menuPopup.dismiss();
        // Clearing the field after dismiss leaves menuPopup null until a new popup is assigned.
        activity.menuPopup = null;
    }
}
