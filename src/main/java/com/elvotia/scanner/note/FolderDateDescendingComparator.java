/*
 * A raw Comparator used on FolderItem objects. It sorts newest first only when the getDate() text
 * sorts like time, for example a fixed-width year-first format. Any element that is not a
 * FolderItem fails the cast, and a null date throws.
 */
package com.elvotia.scanner.note;

import com.elvotia.scanner.note.model.FolderItem;

import java.util.Comparator;

/**
 * Orders by getDate() text, descending: the greater string comes first.
 */
final class FolderDateDescendingComparator implements Comparator {
    public int compareDatesDescending(FolderItem item1, FolderItem item2) {
        String date1 = item1.getDate();
        String date2 = item2.getDate();
        return date2.compareTo(date1);
    }

    @Override
    public int compare(Object f0, Object f1) {
        return compareDatesDescending((FolderItem) f0, (FolderItem) f1);
    }
}
