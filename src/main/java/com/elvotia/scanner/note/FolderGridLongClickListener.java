/*
 * Handles a long press on the folder grid. It turns on tapSelects and toggles the pressed item the
 * same way a tap in select mode does, updating the item's flag, MainActivity.selectedItems, select
 * mode and the edit button. It returns true, so the press is consumed.
 */
package com.elvotia.scanner.note;

import android.view.View;
import android.widget.AdapterView;

class FolderGridLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    FolderGridLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long rowId) {
        if (activity.isSearching) {
            // The reset refills folderList with every document, so the pressed one is found again by name.
            String name = MainActivity.folderList.get(position).getName();
            activity.resetToMainView();
            // The loop keeps the last match, so when names repeat the later item wins. If no name
            // matches, position keeps its old value.
            for (int i = 0; i < MainActivity.folderList.size(); i++) {
                if (MainActivity.folderList.get(i).getName().equals(name)) {
                    position = i;
                }
            }
        }

        // Set before toggling, and cleared only when the toggle leaves nothing selected.
        activity.tapSelects = true;
        if (MainActivity.folderList.get(position).isSelected()) {
            MainActivity.folderList.get(position).setSelected(false);
            activity.gridAdapter.notifyDataSetChanged();

            MainActivity.selectedItems.remove(MainActivity.folderList.get(position));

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
            if (MainActivity.selectedItems.size() <= 1) {
                activity.editButton.setVisibility(View.VISIBLE);
            } else {
                activity.editButton.setVisibility(View.INVISIBLE);
            }
        }

        // Consuming the long press means no item click follows it.
        return true;

    }
}
