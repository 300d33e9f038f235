/*
 * Stand-in for the listener of Google's mobile ads SDK, which can't be had here. Only the
 * callbacks this app overrides; none does anything by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
