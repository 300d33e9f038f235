/*
 * On a tap in the process list, shows the chosen name, moves the selected flag to the tapped row,
 * saves the row index under "process", redraws the list and closes the dialog.
 */
package com.elvotia.scanner.note;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elvotia.scanner.note.adapter.ProcessListAdapter;

/**
 * Handles a process-level item selection from the dialog list.
 */
class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsActivity activity;
    final ProcessListAdapter adapter;
    final AlertDialog dialog;

    ProcessItemClickListener(SettingsActivity activity,
                             ProcessListAdapter adapter, AlertDialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.processText.setText(activity.processNames[position]);
        // The loop clears exactly three rows, so processItems needs at least three entries and
        // position must fall among them; for example, tapping row 1 leaves only row 1 true.
        for (int i = 0; i < 3; i++) {
            activity.processItems.get(i).put("selected", false);
        }
        activity.processItems.get(position).put("selected", true);
        activity.prefs.put("process", position);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
