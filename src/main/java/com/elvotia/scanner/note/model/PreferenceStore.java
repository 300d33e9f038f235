/*
 * Thin wrapper over one private SharedPreferences file. getInstance builds a new wrapper on each
 * call, and each one points at the same named file. Each put writes a single key and commits
 * before returning.
 */
package com.elvotia.scanner.note.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvotia.scanner.note.util.PdfSettings;

/**
 * The app's settings, kept in the SharedPreferences file PdfSettings.PREFS_NAME.
 */
public class PreferenceStore {
	private final SharedPreferences prefs;

	public PreferenceStore(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context, PdfSettings.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void put(String key, int value) {
		// commit writes the value before returning. Its success result is not read.
		prefs.edit().putInt(key, value).commit();
	}

	public void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
