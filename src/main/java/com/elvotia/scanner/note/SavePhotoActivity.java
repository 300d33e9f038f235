/*
 * Save screen. onCreate fills the name box with the next unused default name, and the save
 * button's listener leads to saveDocument. saveDocument checks the name, makes the document
 * folder, and runs SaveImageRunnable on a new thread. progressDialog and handler are package
 * fields, so code that holds this activity can reach them.
 */
package com.elvotia.scanner.note;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;

import java.io.File;

/**
 * The save screen: names the new document and writes MyApplication.photoBitmap as its first page.
 */
public class SavePhotoActivity extends Activity {
	// Sent when a page is saved; the capture and crop screens close on it.
	static final String FINISH_ACTION = "com.elvotia.scanner.note.PAGE_SAVED";
	EditText editText;
	/**
	 * The activity is its own Context, kept in a field for the toasts and the progress dialog.
	 */
	Context context = this;
	ProgressDialog progressDialog;
	PreferenceStore prefs;
	/**
	 * Built when the activity object is constructed, bound to this activity.
	 */
	Handler handler = new SavePhotoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_savephoto);
		prefs = PreferenceStore.getInstance(this);
		editText = findViewById(R.id.etDocumentName);
		editText.setText(newDocumentName());
		findViewById(R.id.ivClear).setOnClickListener(new ClearTextListener(this));
		findViewById(R.id.ivSave).setOnClickListener(new SavePhotoClickListener(this));
	}

	// "New Document(n)", n one past the highest such folder, so (2) and (10) give (11).
	String newDocumentName() {
		int n = 0;
		// DOCUMENTS_DIR must exist as a directory here, because list() is read directly.
		for (String name : new File(AppUtils.DOCUMENTS_DIR).list()) {
			// The whole name must match, with one to five digits. "New Document(abc)" and "New
			// Document(123456)" are skipped, so parseInt never sees more than 99999.
			if (name.matches("New Document\\(\\d{1,5}\\)")) {
				// "New Document(" is 13 characters, so the digits run from index 13 to just before
				// the closing parenthesis. For example, "New Document(10)" has length 16, and
				// substring(13, 15) is "10".
				n = Math.max(n, Integer.parseInt(name.substring(13, name.length() - 1)));
			}
		}
		// With no matching folders n stays 0, giving "New Document(1)".
		return "New Document(" + (n + 1) + ")";
	}

	/**
	 * An empty name or the name of an existing folder is refused with a toast; otherwise the folder
	 * is made and SaveImageRunnable writes the page behind a progress dialog.
	 */
	void saveDocument() {
		String name = editText.getText().toString();
		File file = new File(AppUtils.DOCUMENTS_DIR + name);
		// The empty check must come first. An empty name makes file the documents folder itself,
		// which exists and would be reported as a duplicate instead. Names of only spaces pass
		// this check.
		if (name.length() == 0) {
			Toast.makeText(context, getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
		} else if (file.exists()) {
			Toast.makeText(context, getString(R.string.file_exists), Toast.LENGTH_SHORT).show();
		} else {
			file.mkdirs();
			// The dialog is shown before the thread starts, so it is already up when the writing
			// begins.
			progressDialog = ProgressDialog.show(context, null, getString(R.string.saving));
			// The page is written off the main thread, so the dialog keeps drawing while it saves.
			new Thread(new SaveImageRunnable(this, file)).start();
		}
	}
}
