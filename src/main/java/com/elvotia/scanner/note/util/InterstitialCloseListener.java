/*
 * When an interstitial ad is closed, starts loading the next one and returns to MainActivity.
 */
package com.elvotia.scanner.note.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.elvotia.scanner.note.MainActivity;

final class InterstitialCloseListener extends AdListener {
	final InterstitialAd ad;
	final Activity activity;

	InterstitialCloseListener(final InterstitialAd ad, final Activity activity) {
		this.ad = ad;
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		AppUtils.loadInterstitialAd(ad);
		Intent intent = new Intent(activity, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// finished rather than a new copy stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
