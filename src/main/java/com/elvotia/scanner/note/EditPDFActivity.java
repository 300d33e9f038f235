package com.elvotia.scanner.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvotia.scanner.note.model.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The document editor. TODO(issue 7).
 */
public class EditPDFActivity extends Activity {
	Context context = this;
	EditPDFHandler handler = new EditPDFHandler(this);
	PreferenceStore settings;
	String docName;
	String pdfName;
	static List<String> pages = new ArrayList<String>();
	int currentIndex = 1;
	Comparator<String> pageComparator = new PageNumberComparator2(this);
	Bitmap pageBitmap;
	Bitmap scaledBitmap;
	ImageView imageView;
	int screenWidth;
	int screenHeight;
	boolean rotating;
	Thread task;
	ProgressDialog progressDialog;
	AlertDialog resultDialog;
	boolean convertRequested;
	InterstitialAd interstitialAd;

	void refreshPages() {
	}

	void convertToPdf() {
	}

	void cancelConvert() {
	}

	void saveDocument() {
	}

	void sharePdf() {
	}
}
