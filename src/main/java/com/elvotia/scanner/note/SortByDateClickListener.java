/*
 * Sorts the file list with the activity's date comparator and records sort type 1 in prefs and in
 * sortType. It then closes the popup menu if one is open.
 */
package com.elvotia.scanner.note;

import android.view.View;

import java.util.Collections;

class SortByDateClickListener implements View.OnClickListener {
    final ListPdfActivity activity;

    SortByDateClickListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Collections.sort(activity.pdfFiles, activity.dateComparator);
        // The list was reordered in place, so the adapter must be told in order to redraw it.
        activity.fileAdapter.notifyDataSetChanged();
        activity.prefs.put("sort_type", 1);
        activity.sortType = 1;

        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
    }
}
