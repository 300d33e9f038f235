/*
 * Orders file names by the three characters just before their last four, compared as text. compare
 * casts both arguments to String and passes them to compareSuffix, so any other type throws
 * ClassCastException.
 */
package com.elvotia.scanner.note;

import java.util.Comparator;

final class MainPageNumberComparator implements Comparator {
    /**
     * Compares the three characters just before the last four. For example, "x_001.jpg" gives
     * "001". Names shorter than 7 characters throw.
     */
    public int compareSuffix(String o1, String o2) {
        String s1 = o1.substring(o1.length() - 7, (o1.length() - 4));
        String s2 = o2.substring(o2.length() - 7, (o2.length() - 4));
        // The slices always have the same width, so text order is numeric order here. For example,
        // "a_002.jpg" sorts before "a_010.jpg" because "002" is less than "010".
        return s1.compareTo(s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSuffix((String) o1, (String) o2);
    }
}
