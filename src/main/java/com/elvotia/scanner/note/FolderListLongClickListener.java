/*
 * Handles a long press on the folder list view. It leaves search first if search is active, then
 * sets tapSelects and toggles the pressed item, keeping the item's flag and
 * MainActivity.selectedItems in step and refreshing listAdapter. The edit button ends up shown for
 * one selection and hidden for more.
 */
package com.elvotia.scanner.note;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the item long click on the main screen list/table.
 */
class FolderListLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    FolderListLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A long press always enters select mode and toggles the pressed item, with the same rules as
     * a tap in select mode.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        if (activity.isSearching) {
            // The reset refills folderList with every document, so the pressed one is found again by name.
            String name = MainActivity.folderList.get(position).getName();
            activity.resetToMainView();
            // The last matching name wins when names repeat. If none match, position is left
            // unchanged.
            for (int i = 0; i < MainActivity.folderList.size(); i++) {
                if (MainActivity.folderList.get(i).getName().equals(name)) {
                    position = i;
                }
            }
        }
        // With tapSelects set, ordinary taps select items instead of opening them until the
        // selection is empty again.
        activity.tapSelects = true;
        if (MainActivity.folderList.get(position).isSelected()) {
            MainActivity.folderList.get(position).setSelected(false);
            activity.listAdapter.notifyDataSetChanged();
            MainActivity.selectedItems.remove(MainActivity.folderList.get(position));
            // Deselecting the only selected item drops straight back out of select mode.
            if (MainActivity.selectedItems.isEmpty()) {
                activity.exitSelectMode();
                activity.tapSelects = false;
            } else {
                activity.enterSelectMode();
            }
        } else {
            MainActivity.folderList.get(position).setSelected(true);
            activity.listAdapter.notifyDataSetChanged();
            MainActivity.selectedItems.add(MainActivity.folderList.get(position));
            activity.enterSelectMode();
        }
        // An empty selection leaves the button alone, since exitSelectMode has already run for
        // that case.
        if (!MainActivity.selectedItems.isEmpty()) {
            if (MainActivity.selectedItems.size() <= 1) {
                activity.editButton.setVisibility(View.VISIBLE);
            } else {
                activity.editButton.setVisibility(View.INVISIBLE);
            }
        }
        // Returning true consumes the event, so no ordinary item click follows the long press.
        return true;
    }
}
