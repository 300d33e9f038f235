package com.elvotia.scanner.note;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;

import com.elvotia.scanner.note.model.PreferenceStore;

/**
 * The save screen. TODO(issue 6).
 */
public class SavePhotoActivity extends Activity {
	// Sent when a page is saved; the capture and crop screens close on it.
	static final String FINISH_ACTION = "com.elvotia.scanner.note.PAGE_SAVED";
	EditText editText;
	Context context = this;
	ProgressDialog progressDialog;
	PreferenceStore prefs;
	Handler handler = new SavePhotoHandler(this);

	void saveDocument() {
	}
}
