/*
 * Prepares the crop screen. onCreate saves MyApplication.sourceBitmap as a full-quality JPEG in
 * the external cache and puts a scaled copy in MyApplication.image. It then starts
 * DetectPDFEnhanceTask on a background thread behind a progress dialog, and DetectPDFHandler takes
 * the result. The corner arrays and Points, rotation, scale, fitMode and busy hold state that the
 * click, touch and handler classes share. The page-size label and list come from the saved
 * "pagesize" preference, and a finish receiver registered here is unregistered in onDestroy.
 */
package com.elvotia.scanner.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotia.scanner.note.customviews.PolygonView;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The crop screen: shows the handed-over picture (MyApplication.sourceBitmap) with a frame on the
 * page that edge detection finds, and hands the picture's file and the frame's corners on to
 * EffectPDFActivity.
 */
public class DetectPDFActivity extends Activity {
	boolean busy;
	Context context = this;
	DetectPDFHandler handler = new DetectPDFHandler(this);
	ProgressDialog progressDialog;
	String path;
	int rotation;
	boolean fitMode = true;
	float scale = 1f;
	ImageView cropSelector;
	TextView pageSizeText;
	String[] pageSizeNames;
	ArrayList<HashMap<String, Object>> pageSizeItems;
	AlertDialog pageSizeDialog;
	/**
	 * Both arrays hold four corners as x,y pairs, eight ints in all.
	 */
	int[] cornerCoords = new int[8];
	int[] detectedPoints = new int[8];
	Point topLeft, topRight, bottomRight, bottomLeft;
	Bitmap displayBitmap;
	PolygonView cropView;
	RelativeLayout previewContainer;
	DetectPDFFinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detectpdf);
		// The controls stay busy until the handler has shown the detected frame.
		busy = true;
		// The edge detection works on a 320-px-wide copy.
		MyApplication.image = BitmapUtils.scaleToWidth(MyApplication.sourceBitmap);
		// If writing fails, the exception is printed and path stays null.
		try {
			File file = new File(getExternalCacheDir(), "detect.jpg");
			FileOutputStream out = new FileOutputStream(file);
			MyApplication.sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			path = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		previewContainer = findViewById(R.id.rlPreview);
		cropSelector = findViewById(R.id.ivCropSelectorFull);
		pageSizeText = findViewById(R.id.tvPageSize);
		// Index 1 is used when no size has been saved. The index picks the label from
		// page_size_names, so it must lie within that array.
		int pageSize = PreferenceStore.getInstance(context).getInt("pagesize", 1);
		MyApplication.pageSizeIndex = pageSize;
		pageSizeNames = getResources().getStringArray(R.array.page_size_names);
		pageSizeItems = AppUtils.pageSizeItems(pageSize);
		pageSizeText.setText(pageSizeNames[pageSize]);
		DetectPDFClickListener clickListener = new DetectPDFClickListener(this);
		DetectPDFTouchListener touchListener = new DetectPDFTouchListener(this);
		// Each of these controls gets the same click listener and the same touch listener, the
		// crop selector image included.
		int[] ids = {R.id.ivCancel, R.id.tvPageSize, R.id.ivSave, R.id.ivRotate, R.id.ivCropSelectorFull};
		for (int id : ids) {
			View v = findViewById(id);
			v.setOnClickListener(clickListener);
			v.setOnTouchListener(touchListener);
		}
		finishReceiver = new DetectPDFFinishReceiver(this);
		// The save screen's FINISH_ACTION broadcast closes this screen, as it does the camera
		// screen.
		registerReceiver(finishReceiver, new IntentFilter(SavePhotoActivity.FINISH_ACTION));
		// Kept in progressDialog so that whatever ends detection can dismiss it.
		progressDialog = ProgressDialog.show(context, null, getString(R.string.detecting));
		new Thread(new DetectPDFEnhanceTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
