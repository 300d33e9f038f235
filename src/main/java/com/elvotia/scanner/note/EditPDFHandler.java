/*
 * Receives the rotate and convert tasks' results on the handler's thread and updates the edit
 * screen. Message 1 ends a rotation and shows the new scaled bitmap. Message 3 ends a conversion,
 * showing either an error toast or a result dialog with the PDF size and OK, Share and Open PDF
 * buttons. Every message, including unknown codes, ends with refreshPages.
 */
package com.elvotia.scanner.note;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvotia.scanner.note.util.AppUtils;

import java.io.File;

class EditPDFHandler extends Handler {
	final EditPDFActivity activity;
	
	EditPDFHandler(EditPDFActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: // Rotate
				if (activity.progressDialog != null) 
					activity.progressDialog.dismiss();
				activity.rotating = false;
				activity.imageView.setImageBitmap(activity.scaledBitmap);
				break;
			case 3: // Convert
				try {
					if (activity.progressDialog != null) 
						activity.progressDialog.dismiss();
					activity.task = null;
					// A null or empty pdfName counts as a failed conversion.
					if (activity.pdfName == null || activity.pdfName.equals("")) {
						Toast.makeText(activity.context, "Error convert file to PDF!", Toast.LENGTH_LONG).show();
					} else {
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setTitle(activity.getString(R.string.successful));
						String size = "";
						String str = activity.docName + ".pdf";
						File file = new File(AppUtils.ROOT_DIR + str);
						try {
							if (file.exists()) {
								long s = file.length();
								// Sizes above 1 MiB show in MB and sizes above 1024 bytes in KB,
								// rounded to two decimals; 1,572,864 bytes gives 1.5 MB, and
								// exactly 1024 bytes stays 1024 B.
								if (s > 1048576L) {
									double value = (double) s / 1048576;
									value = (double) Math.round(value * 100) / 100;
				                	size = "(" + value + " MB)";
				                } else if (s > 1024) {
				                	double value = (double) s / 1024;
									value = (double) Math.round(value * 100) / 100;
				                	size = "(" + value + " KB)";
				                } else {
									size = "(" + s + " B)";
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.setMessage("PDF file saved in: /SDCard/" + new File(AppUtils.ROOT_DIR).getName() + "/" + str + " " + size + "\n\n" 
								+ "JPEG files saved in: /SDCard/" + new File(AppUtils.ROOT_DIR).getName() + "/Documents/" + str.replace(".pdf", "") + "/");
						dialog.setCancelable(true);
						dialog.setPositiveButton(R.string.ok_button, new ProgressDismissListener(this));
						dialog.setNegativeButton(R.string.share, new ShareClickListener(this));
						dialog.setNeutralButton("Open PDF", new OpenPdfClickListener(this, file));
						activity.resultDialog = dialog.create();
						activity.resultDialog.show();
					}
					// Set after every convert message, success or not; RotatePageTask sets the
					// same key false after a rotation.
					activity.settings.put(activity.docName, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		activity.refreshPages();
		super.handleMessage(msg);
	}
}
