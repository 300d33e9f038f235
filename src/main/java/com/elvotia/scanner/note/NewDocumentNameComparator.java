/*
 * Orders document names case-insensitively, except that two names of the form New Document(n)
 * compare by n as a number.
 */
package com.elvotia.scanner.note;

import java.util.Comparator;

class NewDocumentNameComparator implements Comparator<String> {
	final EditPDFActivity activity;

	NewDocumentNameComparator(EditPDFActivity activity) {
		this.activity = activity;
	}

	public int compareNewDocumentNames(String str1, String str2) {
		if (str1.matches("New Document\\(\\d{1,5}\\)") && str2.matches("New Document\\(\\d{1,5}\\)")) {
			// Index 13 is just past "New Document(", so New Document(2) sorts before New
			// Document(10), unlike plain string order.
			int i1 = Integer.parseInt(str1.substring(13, str1.length() - 1));
			int i2 = Integer.parseInt(str2.substring(13, str2.length() - 1));
			return i1 - i2;
		}
		return str1.toLowerCase().compareTo(str2.toLowerCase());
	}

	@Override
	public int compare(String str1, String str2) {
		return compareNewDocumentNames(str1, str2);
	}
}
