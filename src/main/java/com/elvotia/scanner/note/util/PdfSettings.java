/*
 * Shared preference keys and quality bounds: quality runs from 10 to 100 in steps of 10, so the
 * slider has ten positions.
 */
package com.elvotia.scanner.note.util;

public class PdfSettings {
	public static String PREFS_NAME = "imageatopdf_pref";
	public static String QUALITY_KEY = "setting_quality_pdf_file";
	public static int MAX_QUALITY = 100;
	public static int MIN_QUALITY = 10;
	public static int QUALITY_STEP = 10;
	public static int DEFAULT_QUALITY = 70;
	public static String QUALITY_FLAG_KEY = "setting_quality_pdf_file_flag";
}
