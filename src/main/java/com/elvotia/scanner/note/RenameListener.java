/*
 * Rename button of the rename dialog: it reads the new name from rename_edittext and compares it
 * with the first selected item's name. An unchanged name only closes the dialog. A name already
 * present under DOCUMENTS_DIR shows a file-exists toast and renames nothing. Otherwise the folder
 * and its folderList entry are renamed, the visible adapter is refreshed, the dialog is closed and
 * a success toast is shown.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvotia.scanner.note.util.AppUtils;

import java.io.File;

/**
 * Renames the selected document via the alert dialog edit text.
 */
class RenameListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final View view;

    RenameListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = view.findViewById(R.id.rename_edittext);
        // Only the first selected item is considered, and the comparison is exact and
        // case-sensitive, so changing "Scan" to "scan" counts as a rename.
        if (editText.getText().toString()
                .equals(MainActivity.selectedItems.get(0).getName())) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            if (new File(AppUtils.DOCUMENTS_DIR
                    + editText.getText().toString()).exists()) {
                Toast.makeText(activity.context,
                        activity.getString(R.string.file_exists),
                        Toast.LENGTH_LONG).show();
            } else {
                File f = new File(AppUtils.DOCUMENTS_DIR
                        + MainActivity.selectedItems.get(0).getName());
                // If the folder is missing on disk, only the list entry is renamed. If the rename on
                // disk fails, nothing is renamed.
                if (f.exists()) {
                    if (!f.renameTo(new File(AppUtils.DOCUMENTS_DIR
                            + editText.getText().toString())))
                        return;
                }
                // The entry is found by indexOf on the selected object, so that object must still
                // be in folderList; the list is not re-sorted after the new name is set.
                MainActivity.folderList.get(
                        MainActivity.folderList
                                .indexOf(MainActivity.selectedItems.get(0)))
                        .setName(editText.getText().toString());
                if (activity.listType == MainActivity.VIEW_GRID) {
                    activity.gridAdapter.notifyDataSetChanged();
                } else {
                    activity.listAdapter.notifyDataSetChanged();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(activity.context,
                        activity.getString(R.string.save_success),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
