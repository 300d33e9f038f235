/*
 * Orders folder items by name. Names of the form "New Document(n)" are compared by their number;
 * any other pair is compared as lowercased text.
 */
package com.elvotia.scanner.note;

import com.elvotia.scanner.note.model.FolderItem;

import java.util.Comparator;

final class NaturalNameComparator implements Comparator {
    public int compareNaturally(FolderItem item1, FolderItem item2) {
        String folder1 = item1.getName();
        String folder2 = item2.getName();

        if (folder1.matches("New Document\\(\\d{1,5}\\)") && folder2.matches("New Document\\(\\d{1,5}\\)")) {
            // Index 13 skips "New Document(", and the last character is ")". "New Document(12)"
            // yields "12", so (9) sorts before (12).
            String num1 = folder1.substring(13, folder1.length() - 1);
            String num2 = folder2.substring(13, folder2.length() - 1);

            int v1 = Integer.parseInt(num1);
            int v2 = Integer.parseInt(num2);

            // Subtraction cannot overflow, since each value has at most five digits.
            return v1 - v2;
        } else {
            // If only one of the two names matches the pattern, this text comparison decides.
            folder1 = folder1.toLowerCase();
            folder2 = folder2.toLowerCase();

            return folder1.compareTo(folder2);
        }
    }

    @Override
    public int compare(Object f0, Object f1) {
        return compareNaturally((FolderItem) f0, (FolderItem) f1);
    }
}
