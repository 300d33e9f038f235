package com.elvotia.scanner.note;

import android.app.Activity;
import android.widget.TextView;

import com.elvotia.scanner.note.model.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings screen. TODO(issue 9).
 */
public class SettingsActivity extends Activity {
	PreferenceStore prefs;
	TextView pageSizeText;
	String[] pageSizeNames;
	ArrayList<HashMap<String, Object>> pageSizeItems;
	TextView processText;
	String[] processNames;
	ArrayList<HashMap<String, Object>> processItems;
}
