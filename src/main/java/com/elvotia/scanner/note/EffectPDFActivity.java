/*
 * Builds the page after cropping. makePage decodes the picture, works out the page size, warps the
 * chosen quadrilateral with a poly-to-poly matrix, rotates it and may recolour it, leaving the
 * page in result for onCreate to show. Save either writes the page into the open document through
 * addPage when MyApplication.isAddingPage is set, or passes result to SavePhotoActivity through
 * MyApplication.photoBitmap. Both paths finish this screen.
 */
package com.elvotia.scanner.note;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The effect screen. The four corners in "data" (x,y pairs: top-left, top-right, bottom-right,
 * bottom-left, in the pixels of the picture at "path") are cut out and mapped onto an upright
 * rectangle, turned by MyApplication.rotation and processed as the "process" setting says
 * (0 original colours, 1 greyscale, 2 black and white).
 */
public class EffectPDFActivity extends Activity implements View.OnClickListener {
	/**
	 * Stays null if makePage throws before setting it, and the view then shows nothing.
	 */
	Bitmap result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_effectpdf);
		findViewById(R.id.ivCancel).setOnClickListener(this);
		findViewById(R.id.ivSave).setOnClickListener(this);

		try {
			makePage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((ImageView) findViewById(R.id.ivEffect)).setImageBitmap(result);
	}

	void makePage() throws Exception {
		int[] p = getIntent().getIntArrayExtra("data");
		Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		// The page is as wide as its longer top or bottom edge and as tall as its longer side.
		int w = (int) Math.max(Math.hypot(p[2] - p[0], p[3] - p[1]), Math.hypot(p[4] - p[6], p[5] - p[7]));
		// Corners (0,0),(300,0),(320,400),(10,410) give a top edge of 300 and a bottom edge of
		// about 310.2, so w = 310, and sides of about 410.1 and 400.5, so h = 410. The casts
		// truncate. If all four corners coincide, w and h are 0 and createBitmap throws, and
		// onCreate catches it.
		int h = (int) Math.max(Math.hypot(p[6] - p[0], p[7] - p[1]), Math.hypot(p[4] - p[2], p[5] - p[3]));
		float[] corners = new float[8];
		for (int i = 0; i < 8; i++) {
			corners[i] = p[i];
		}
		Matrix matrix = new Matrix();
		// Corners map in order: the first pair goes to (0,0), the second to (w,0), the third to
		// (w,h) and the fourth to (0,h), so the input order decides which way the page faces.
		matrix.setPolyToPoly(corners, 0, new float[] { 0, 0, w, 0, w, h, 0, h }, 0, 4);
		Bitmap page = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Filtering smooths the resampled pixels, and page pixels that map outside the picture
		// stay transparent.
		new Canvas(page).drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		Matrix rotate = new Matrix();
		rotate.postRotate(MyApplication.rotation);
		// For 90 or 270 degrees the result is h wide and w tall.
		result = Bitmap.createBitmap(page, 0, 0, w, h, rotate, true);

		int process = PreferenceStore.getInstance(this).getInt("process", 0);
		if (process != 0) {
			int[] pixels = new int[result.getWidth() * result.getHeight()];
			result.getPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
			for (int i = 0; i < pixels.length; i++) {
				// Weights of 299, 587 and 114 thousandths, in integer arithmetic: pure red
				// (255,0,0) gives 76245/1000 = 76.
				int grey = (Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000;
				if (process == 2) {
					// With the threshold at 128, grey 127 becomes black and 128 becomes white.
					grey = grey < 128 ? 0 : 255;
				}
				// Color.rgb sets alpha to 255, so transparent pixels, which read as 0,0,0, become
				// opaque black.
				pixels[i] = Color.rgb(grey, grey, grey);
			}
			result = Bitmap.createBitmap(pixels, result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivCancel:
			finish();
			break;
		case R.id.ivSave:
			if (MyApplication.isAddingPage) {
				try {
					addPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A new document: the save screen names it and writes the page.
				MyApplication.photoBitmap = result;
				startActivity(new Intent(this, SavePhotoActivity.class));
			}
			// Runs after either path, even when addPage fails, so this screen always closes on
			// Save.
			finish();
			break;
		}
	}

	/**
	 * Writes the page into the open folder as the next page (14-digit time stamp, page-size digit,
	 * page number one past the last), closes the capture screens and shows the document again.
	 */
	void addPage() throws Exception {
		File folder = new File(AppUtils.DOCUMENTS_DIR + MyApplication.currentFolderName);
		int last = -1;
		// The open document's folder must exist, because list() returns null for a missing
		// directory.
		for (String name : folder.list()) {
			if (name.matches("[0-9]{18}.jpg")) {
				// Characters 15 to 17 follow the 14-digit stamp and the page-size digit. With
				// pages 000 and 002, last is 2 and the new page is 003; an empty folder gives 000.
				last = Math.max(last, Integer.parseInt(name.substring(15, 18)));
			}
		}
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ MyApplication.pageSizeIndex + String.format("%03d", last + 1) + ".jpg";
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		result.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// currentFolderIndex must still point at this document in MainActivity.folderList, as set
		// when the folder was opened.
		FolderItem item = MainActivity.folderList.get(MyApplication.currentFolderIndex);
		item.setPageCount(item.getPageCount() + 1);
		MyApplication.documentsChanged = true;
		// The document changed since its last PDF.
		PreferenceStore.getInstance(this).put(MyApplication.currentFolderName, false);
		// Closes the camera and crop screens, which both listen for FINISH_ACTION.
		sendBroadcast(new Intent(SavePhotoActivity.FINISH_ACTION));
		Intent intent = new Intent(this, EditPDFActivity.class);
		// CLEAR_TOP closes the screens above the editor already in the stack and brings that
		// editor to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
