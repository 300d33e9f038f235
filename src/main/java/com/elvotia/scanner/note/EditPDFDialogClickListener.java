/*
 * Dialog button listener for two cases. When showAd is set, it shows a loaded interstitial ad, or
 * else saves the document directly; otherwise it flags and starts PDF conversion.
 */
package com.elvotia.scanner.note;

import android.content.DialogInterface;

class EditPDFDialogClickListener implements DialogInterface.OnClickListener {
	final EditPDFActivity activity;
	final boolean showAd;
	
	EditPDFDialogClickListener(EditPDFActivity activity, boolean showAd) {
		this.activity = activity;
		this.showAd = showAd;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (showAd) {
				if (activity.interstitialAd.isLoaded()) {
					activity.interstitialAd.show();
				} else {
					activity.saveDocument();
				}
			} else {
				activity.convertRequested = true;
				activity.convertToPdf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result dialog is dismissed even when the chosen action threw.
		if (activity.resultDialog != null) activity.resultDialog.dismiss();
	}
}
