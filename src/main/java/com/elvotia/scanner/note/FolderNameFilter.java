/*
 * Accepts directory entries whose names contain the keyword, ignoring case. Both sides are
 * lowercased with the default locale, and an empty keyword accepts every entry.
 */
package com.elvotia.scanner.note;

import java.io.File;
import java.io.FilenameFilter;

public class FolderNameFilter implements FilenameFilter {
    final ListPdfActivity activity;

    private String keyword;

    public FolderNameFilter(ListPdfActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword.toLowerCase();
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.toLowerCase().contains(keyword);
    }
}
