/*
 * Orders File objects by their bare names with String.compareTo, ignoring the directory part. The
 * comparison is case-sensitive, so "Zeta.pdf" sorts before "alpha.pdf".
 */
package com.elvotia.scanner.note;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    final ListPdfActivity activity;

    FileNameComparator(ListPdfActivity activity) {
        this.activity = activity;
    }

    public int compareFileNames(File file1, File file2) {
        String fileName1 = file1.getName();
        String fileName2 = file2.getName();
        return (fileName1.compareTo(fileName2));
    }

    @Override
    public int compare(Object f0, Object f1) {
        return compareFileNames((File) f0, (File) f1);
    }
}
