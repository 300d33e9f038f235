/*
 * Orders file paths by the three characters just before a four-character extension, compared as
 * text. For "123456789012345007.jpg" it takes "007", so zero-padded page numbers sort in numeric
 * order. A path shorter than seven characters throws.
 */
package com.elvotia.scanner.note;

import java.util.Comparator;

class PageNumberComparator implements Comparator {
    final ListPhotoDragDropActivity activity;

    PageNumberComparator(ListPhotoDragDropActivity activity) {
        this.activity = activity;
    }

    public int comparePageNumbers(String file1Path, String file2Path) {
        String pageNum1 = file1Path.substring(file1Path.length() - 7, file1Path.length() - 4);
        String pageNum2 = file2Path.substring(file2Path.length() - 7, file2Path.length() - 4);
        return (pageNum1.compareTo(pageNum2));
    }

    @Override
    public int compare(Object f0, Object f1) {
        return comparePageNumbers((String) f0, (String) f1);
    }
}
