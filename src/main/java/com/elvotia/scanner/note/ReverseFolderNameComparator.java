package com.elvotia.scanner.note;

import com.elvotia.scanner.note.model.FolderItem;

import java.util.Comparator;

/**
 * Orders by getDate() text, descending: the greater string comes first.
 */
final class ReverseFolderNameComparator implements Comparator {
    public int compareNamesDescending(FolderItem item1, FolderItem item2) {
        String folder1 = item1.getDate();
        String folder2 = item2.getDate();
        return folder2.compareTo(folder1);
    }

    @Override
    public int compare(Object f0, Object f1) {
        return compareNamesDescending((FolderItem) f0, (FolderItem) f1);
    }
}
