/*
 * Comparator for ListPdfActivity's list of files. Arguments that are not File objects throw
 * ClassCastException.
 */
package com.elvotia.scanner.note;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, newest first.
 */
class PdfListDateComparator implements Comparator {
    final ListPdfActivity activity;

    PdfListDateComparator(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object f0, Object f1) {
        // Swapping the arguments reverses the usual order. With f0 at time 2000 and f1 at 1000,
        // Long.compare(1000, 2000) is negative, so f0 sorts first.
        return Long.compare(((File) f1).lastModified(), ((File) f0).lastModified());
    }
}
