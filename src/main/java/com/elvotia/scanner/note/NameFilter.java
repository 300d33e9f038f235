/*
 * Case-insensitive substring filter for file names: the query is lowercased once and each name on
 * every call, so "Scan" matches "myscan01"; a null query throws in the constructor.
 */
package com.elvotia.scanner.note;

import java.io.File;
import java.io.FilenameFilter;

public class NameFilter implements FilenameFilter {
    final MainActivity activity;

    private String query;

    public NameFilter(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query.toLowerCase();
    }

    @Override
    public boolean accept(File dir, String name) {
        String lowercaseName = name.toLowerCase();
        return lowercaseName.contains(query);

    }
}
