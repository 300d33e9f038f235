/*
 * Sorts the file list with the activity's name comparator and records sort type 0 in prefs and in
 * sortType. It then closes the popup menu if one is open.
 */
package com.elvotia.scanner.note;

import android.view.View;

import java.util.Collections;

class SortByNameClickListener implements View.OnClickListener {
    final ListPdfActivity activity;

    SortByNameClickListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Collections.sort(activity.pdfFiles, activity.nameComparator);
        // Sorting changes the order in place, so the adapter needs this call to show the new
        // order.
        activity.fileAdapter.notifyDataSetChanged();
        activity.prefs.put("sort_type", 0);
        activity.sortType = 0;

        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
    }
}
