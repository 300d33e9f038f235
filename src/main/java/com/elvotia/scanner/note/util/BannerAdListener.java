/*
 * Keeps a banner AdView hidden unless it has an ad to show. The constructor requests the ad, and
 * the callbacks switch the view's visibility as the ad loads, fails, opens or closes.
 */
package com.elvotia.scanner.note.util;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdListener extends AdListener {
    private AdView adView;
    private Context context;

    public BannerAdListener(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;

        // The emulator and the listed devices are registered as test devices for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("3D81C12552B80067").addTestDevice("3FE8F5A93EB1E4E3")
                .addTestDevice("3F0A3AF7841965E3").addTestDevice("3C96C6EBB2F02D2B").build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onAdClosed() {
        // Closing and load failure both collapse the view, so it takes no layout space.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        // The banner only becomes visible once an ad has actually arrived.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        adView.setVisibility(View.VISIBLE);
    }

}
