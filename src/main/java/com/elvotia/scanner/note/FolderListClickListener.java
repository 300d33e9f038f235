/*
 * Handles a tap on the folder list view, doing what the grid handler does but with listAdapter in
 * place of gridAdapter. The four folder listeners read and write the same shared state:
 * MainActivity's static folderList and selectedItems, and the activity's tapSelects, isSearching
 * and editButton. They repeat the same selection steps.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvotia.scanner.note.model.MyApplication;

/**
 * Handles the item click on the main screen list/table.
 */
class FolderListClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    FolderListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * While tapSelects is set, a tap toggles the item's selection. Otherwise it opens the tapped
     * folder in EditPDFActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.tapSelects) {
            if (activity.isSearching) {
                // After the reset, position is used against the refilled folderList.
                activity.resetToMainView();
            }
            // Selection is kept in two places, the item's own flag and selectedItems, and both
            // must change together.
            if (MainActivity.folderList.get(position).isSelected()) {
                MainActivity.folderList.get(position).setSelected(false);
                activity.listAdapter.notifyDataSetChanged();
                // remove uses equals, so it drops the first matching entry.
                MainActivity.selectedItems.remove(MainActivity.folderList.get(position));
                // Deselecting the last item leaves select mode and clears tapSelects, so the next tap
                // opens a folder again.
                if (MainActivity.selectedItems.isEmpty()) {
                    activity.exitSelectMode();
                    activity.tapSelects = false;
                } else {
                    activity.enterSelectMode();
                }
            } else {
                MainActivity.folderList.get(position).setSelected(true);
                activity.listAdapter.notifyDataSetChanged();
                MainActivity.selectedItems.add(MainActivity.folderList
                        .get(position));
                // enterSelectMode runs on every selection, not only the first, so it must handle
                // being called again.
                activity.enterSelectMode();
            }
            // The edit button is visible only while exactly one item is selected.
            if (!MainActivity.selectedItems.isEmpty()) {
                if (MainActivity.selectedItems.size() <= 1) {
                    activity.editButton.setVisibility(View.VISIBLE);
                } else {
                    activity.editButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Intent intent = new Intent(activity.context,
                    EditPDFActivity.class);
            // The folder name, position and list height go into shared state before the activity
            // starts.
            MyApplication.doubleButtonHeight = activity.setListButton.getHeight() * 2;
            MyApplication.currentFolderName = MainActivity.folderList.get(position)
                    .getName();
            activity.prefs
                    .put("folder_path", MainActivity.folderList.get(position)
                            .getName());
            // EffectPDFActivity.addPage uses this index to find the FolderItem in folderList and
            // raise its page count.
            MyApplication.currentFolderIndex = position;
            MyApplication.isNewDocument = false;
            activity.startActivity(intent);
        }
    }
}
