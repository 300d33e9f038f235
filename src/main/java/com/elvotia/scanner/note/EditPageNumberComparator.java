/*
 * Sorts page file paths for EditPDFActivity. The activity reference is stored, but the comparison
 * uses only the two strings.
 */
package com.elvotia.scanner.note;

import java.util.Comparator;

class EditPageNumberComparator implements Comparator<String> {
	final EditPDFActivity activity;

	EditPageNumberComparator(EditPDFActivity activity) {
		this.activity = activity;
	}

	/**
	 * Orders by the three characters before a four-character extension, e.g. "…012.jpg" gives
	 * "012". Comparison is textual, so those digits must be zero-padded.
	 */
	public int comparePageNumber(String str1, String str2) {
		// For a name ending in "5012.jpg" this gives "012". A string shorter than seven characters
		// makes substring throw.
		String s1 = str1.substring(str1.length() - 7, str1.length() - 4);
		String s2 = str2.substring(str2.length() - 7, str2.length() - 4);
		return s1.compareTo(s2);
	}

	@Override
	public int compare(String str1, String str2) {
		return comparePageNumber(str1, str2);
	}
}
