/*
 * On a tap in the page-size list, shows the chosen name, moves the selected flag to the tapped
 * row, saves the row index under "pagesize", redraws the list and closes the dialog.
 */
package com.elvotia.scanner.note;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elvotia.scanner.note.adapter.PageSizeAdapter;

/**
 * Handles a page-size item selection from the dialog list.
 */
class PageSizeItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsActivity activity;
    final PageSizeAdapter adapter;
    final AlertDialog dialog;

    PageSizeItemClickListener(SettingsActivity activity, PageSizeAdapter adapter,
                              AlertDialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.pageSizeText.setText(activity.pageSizeNames[position]);
        // The loop clears exactly six rows, so pageSizeItems must hold at least six entries and
        // position must be one of them; for example, tapping row 2 leaves only row 2 true.
        for (int i = 0; i < 6; i++) {
            activity.pageSizeItems.get(i).put("selected", false);
        }
        activity.pageSizeItems.get(position).put("selected", true);
        activity.prefs.put("pagesize", position);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
