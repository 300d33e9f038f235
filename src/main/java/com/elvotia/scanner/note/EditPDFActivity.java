/*
 * Runs the document editor. onCreate reads the folder name from MyApplication, wires the toolbar
 * and fills a ViewPager from the static pages list through PhotoPagerAdapter; refreshPages
 * rebuilds that list whenever the files change. Long work runs on threads, RotatePageTask for a
 * rotation and ConvertToPdfTask for the PDF, with EditPDFHandler taking their results and
 * progressDialog shared among them. A preference keyed by the document name records whether the
 * last PDF still matches the pages, and back offers to convert or save when it does not. Adding a
 * page sets MyApplication.isAddingPage and goes through the camera or gallery, crop and effect
 * screens, which bring this editor back when the page is saved.
 */
package com.elvotia.scanner.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.BitmapUtils;
import com.elvotia.scanner.note.util.PdfSettings;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The document editor: shows the pages of MyApplication.currentFolderName one by one and rotates,
 * converts, adds, reorders and deletes them.
 */
public class EditPDFActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	Context context = this;
	EditPDFHandler handler = new EditPDFHandler(this);
	PreferenceStore settings;
	String docName;
	String pdfName;
	/**
	 * Static full paths of the page files. refreshPages clears and refills it, and the reorder
	 * button copies it into its intent.
	 */
	static List<String> pages = new ArrayList<String>();
	/**
	 * A 1-based page number; pager positions are 0-based, so pager position p shows page p+1.
	 */
	int currentIndex = 1;
	Comparator<String> pageComparator = new EditPageNumberComparator(this);
	Bitmap pageBitmap;
	Bitmap scaledBitmap;
	ImageView imageView;
	int screenWidth;
	int screenHeight;
	/**
	 * Checked by the rotate button: while it is true, further taps start no new rotation.
	 */
	boolean rotating;
	/**
	 * The running conversion thread, kept so that cancelConvert can interrupt it.
	 */
	Thread task;
	ProgressDialog progressDialog;
	AlertDialog resultDialog;
	boolean convertRequested;
	InterstitialAd interstitialAd;
	ViewPager pager;
	TextView pageCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_editpdf);
		settings = PreferenceStore.getInstance(this);
		docName = MyApplication.currentFolderName;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		interstitialAd = AppUtils.createInterstitialAd(this);
		((TextView) findViewById(R.id.tvDocName)).setText(docName);
		pageCountText = findViewById(R.id.tvPageCount);
		pager = findViewById(R.id.vpPages);
		pager.setOnPageChangeListener(this);
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.ivRotate).setOnClickListener(this);
		findViewById(R.id.ivCamera).setOnClickListener(this);
		findViewById(R.id.ivGallery).setOnClickListener(this);
		findViewById(R.id.ivPages).setOnClickListener(this);
		findViewById(R.id.ivPdf).setOnClickListener(this);
		refreshPages();
	}

	// Re-reads the page files and rebuilds the pager, so pages whose content changed under the
	// same path are shown anew. The shown page stays where it was, or the last one if it is gone.
	void refreshPages() {
		pages.clear();
		// The folder must exist, because File.list() returns null for a missing directory.
		for (String name : new File(AppUtils.DOCUMENTS_DIR + docName).list()) {
			// Only 18-digit names count, the form addPage writes: a 14-digit time stamp, a
			// page-size digit and a 3-digit page number.
			if (name.matches("[0-9]{18}.jpg")) {
				pages.add(AppUtils.DOCUMENTS_DIR + docName + "/" + name);
			}
		}
		Collections.sort(pages, pageComparator);
		// With five pages and currentIndex 7, index is 5, the last page. With no pages, index is
		// 0, onPageSelected gets -1 and the counter reads 0/0.
		int index = Math.min(currentIndex, pages.size());
		pager.setAdapter(new PhotoPagerAdapter(this));
		pager.setCurrentItem(index - 1);
		// Called directly because setCurrentItem fires no page-change callback when the position
		// stays the same, and the counter must still be updated.
		onPageSelected(index - 1);
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position + 1;
		pageCountText.setText(currentIndex + "/" + pages.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			// The on-screen back button goes through the same path as the hardware key, stale-PDF
			// prompt included.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.ivRotate:
			if (!rotating) {
				// This needs at least one page and a pager view tagged with that page's path; an
				// empty list throws at get().
				imageView = pager.findViewWithTag(pages.get(currentIndex - 1)).findViewById(R.id.photo);
				progressDialog = ProgressDialog.show(context, null, getString(R.string.rotating));
				new Thread(new RotatePageTask(this)).start();
			}
			break;
		case R.id.ivPdf:
			// With the quality flag set, converting starts at once. Otherwise the quality dialog
			// comes first, with an EditPDFDialogClickListener as its handler.
			if (settings.getBoolean(PdfSettings.QUALITY_FLAG_KEY, false)) {
				convertToPdf();
			} else {
				AppUtils.showQualityDialog(this, new EditPDFDialogClickListener(this, false));
			}
			break;
		case R.id.ivCamera:
			// EffectPDFActivity reads this flag on save to add the page to this document instead
			// of starting a new one.
			MyApplication.isAddingPage = true;
			startActivity(new Intent(context, CameraPreviewActivity.class));
			break;
		case R.id.ivGallery:
			MyApplication.isAddingPage = true;
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, MainActivity.galleryRequestCode);
			break;
		case R.id.ivPages:
			Intent intent = new Intent(context, ListPhotoDragDropActivity.class);
			// A copy of the static list goes into the extra.
			intent.putStringArrayListExtra("mlist", new ArrayList<String>(pages));
			intent.putExtra("folder_name", docName);
			intent.putExtra("photo_path", AppUtils.DOCUMENTS_DIR + docName);
			// Request code 0. onActivityResult acts on result code 1 whatever the request code.
			startActivityForResult(intent, 0);
			break;
		}
	}

	// Result 1 comes from the reorder screen after a save. A picked image goes to the crop screen
	// as on the main screen: landscape pictures are turned by the media store's orientation.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			// Reordered or deleted pages make the last PDF stale, as a rotation does.
			settings.put(docName, false);
			refreshPages();
		} else if (requestCode == MainActivity.galleryRequestCode && data != null) {
			try {
				Uri uri = data.getData();
				// Recycles the previous shared bitmap before replacing it, so no other screen may
				// still be drawing it.
				if (MyApplication.sourceBitmap != null && !MyApplication.sourceBitmap.isRecycled()) MyApplication.sourceBitmap.recycle();
				MyApplication.sourceBitmap = BitmapUtils.loadBitmap(context, uri);
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
				// Only a landscape bitmap with exactly one media row is turned. For example, a
				// 4000x3000 picture with orientation 90 becomes 3000x4000.
				if (cursor != null && cursor.getCount() == 1 && MyApplication.sourceBitmap.getWidth() > MyApplication.sourceBitmap.getHeight()) {
					cursor.moveToFirst();
					Matrix m = new Matrix();
					m.postRotate(cursor.getInt(0));
					MyApplication.sourceBitmap = Bitmap.createBitmap(MyApplication.sourceBitmap, 0, 0, MyApplication.sourceBitmap.getWidth(),
							MyApplication.sourceBitmap.getHeight(), m, true);
				}
				if (cursor != null) cursor.close();
				// DetectPDFActivity reads MyApplication.sourceBitmap in its onCreate, so the
				// bitmap must be in place before this call.
				startActivity(new Intent(context, DetectPDFActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// A page tapped on the reorder screen is the one shown.
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first, so each tap on the reorder screen causes one jump.
		if (MyApplication.photoClicked) {
			MyApplication.photoClicked = false;
			// clickedPhotoIndex is used as a 0-based pager position.
			pager.setCurrentItem(MyApplication.clickedPhotoIndex);
		}
	}

	void convertToPdf() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.converting_pdf));
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new EditPDFCancelListener(this));
		progressDialog.show();
		task = new Thread(new ConvertToPdfTask(this));
		task.start();
	}

	/**
	 * interrupt() only sets the thread's interrupt flag, so the conversion stops only where
	 * ConvertToPdfTask checks that flag or waits in a call that can be interrupted. Clearing task
	 * makes a second cancel do nothing.
	 */
	void cancelConvert() {
		if (task != null) {
			task.interrupt();
			task = null;
		}
	}

	void saveDocument() {
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP brings back the MainActivity already in the stack and closes the screens above
		// it, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	void sharePdf() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("application/pdf");
		// Shares ROOT_DIR + document name + ".pdf" as a file URI, so the PDF must already exist
		// there.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppUtils.ROOT_DIR + docName + ".pdf")));
		startActivity(Intent.createChooser(share, getString(R.string.share)));
	}

	// The per-document flag is false while the document has changed since its last PDF.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Defaults to true, so a document that was never flagged closes without a prompt.
			if (settings.getBoolean(docName, true)) {
				finish();
			} else {
				new AlertDialog.Builder(this).setMessage(getString(R.string.document_changed))
						.setPositiveButton(getString(R.string.convert), new EditPDFDialogClickListener(this, false))
						.setNegativeButton(getString(R.string.save), new EditPDFDialogClickListener(this, true)).show();
			}
			// The back key is always consumed here; only finish() or a dialog choice closes the
			// screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
