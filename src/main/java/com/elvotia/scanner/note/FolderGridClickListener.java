/*
 * Handles a tap on the main screen's folder grid; it does the same as the list handler but
 * refreshes gridAdapter. In select mode it toggles both the item's selected flag and
 * MainActivity.selectedItems, enters or leaves select mode and updates the edit button. Otherwise
 * it stores the tapped folder's name, index and a height value in MyApplication and the
 * "folder_path" preference, then starts EditPDFActivity, whose onCreate reads
 * MyApplication.currentFolderName.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvotia.scanner.note.model.MyApplication;

class FolderGridClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    FolderGridClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
        // While tapSelects is set, a tap toggles the item's selection. Otherwise the tap opens the
        // folder in EditPDFActivity.
        if (activity.tapSelects) {
            if (activity.isSearching) {
                // After the reset, position is used against the refilled folderList.
                activity.resetToMainView();
            }

            if (MainActivity.folderList.get(position).isSelected()) {
                MainActivity.folderList.get(position).setSelected(false);
                activity.gridAdapter.notifyDataSetChanged();

                // remove uses equals, so it drops the first matching entry from selectedItems.
                MainActivity.selectedItems.remove(MainActivity.folderList.get(position));
                // Deselecting the last item ends selection mode and clears tapSelects.
                if (MainActivity.selectedItems.isEmpty()) {
                    activity.exitSelectMode();
                    activity.tapSelects = false;
                } else {
                    activity.enterSelectMode();
                }
            }
            // For items that are not selected
            else {
                MainActivity.folderList.get(position).setSelected(true);
                activity.gridAdapter.notifyDataSetChanged();

                MainActivity.selectedItems.add(MainActivity.folderList.get(position));
                activity.enterSelectMode();
            }

            // Edit stays visible only while exactly one item is selected.
            if (!MainActivity.selectedItems.isEmpty()) {
                // Once the list is known to be non-empty, size() <= 1 means exactly one item is
                // selected.
                if (MainActivity.selectedItems.size() <= 1) {
                    activity.editButton.setVisibility(View.VISIBLE);
                } else {
                    activity.editButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Intent intent = new Intent(activity.context, EditPDFActivity.class);

            // Before the editor starts, it records twice the list button height and the tapped
            // folder's name and position.
            MyApplication.doubleButtonHeight = 2 * activity.setListButton.getHeight();

            MyApplication.currentFolderName = MainActivity.folderList.get(position).getName();
            activity.prefs.put("folder_path", MainActivity.folderList.get(position).getName());

            // PhotoRenameTask looks up the folder by this index, so it must still match folderList
            // when saving.
            MyApplication.currentFolderIndex = position;

            MyApplication.isNewDocument = false;

            activity.startActivity(intent);
        }

    }
}
