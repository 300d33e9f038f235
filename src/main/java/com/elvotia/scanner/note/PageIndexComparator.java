/*
 * Orders page file names by the three characters just before a four-character extension, compared
 * as text; a name ending 012.jpg sorts before one ending 103.jpg.
 */
package com.elvotia.scanner.note;

import java.util.Comparator;

class PageIndexComparator implements Comparator<String> {
	final EditPDFActivity activity;

	PageIndexComparator(EditPDFActivity activity) {
		this.activity = activity;
	}

	public int comparePageIndex(String str1, String str2) {
		String s1 = str1.substring(str1.length() - 7, str1.length() - 4);
		String s2 = str2.substring(str2.length() - 7, str2.length() - 4);
		return s1.compareTo(s2);
	}

	@Override
	public int compare(String str1, String str2) {
		return comparePageIndex(str1, str2);
	}
}
