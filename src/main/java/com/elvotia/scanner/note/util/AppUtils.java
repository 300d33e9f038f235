/*
 * Holds helpers shared across the app: storage paths and image-loading options, banner and
 * interstitial ad setup, a PDF quality dialog, recursive delete, the page-size list and a PDF name
 * check. The quality dialog stores nothing itself. Its slider and checkbox listeners write to
 * PreferenceStore while the dialog is open, and the caller's listener only runs on "OK".
 */
package com.elvotia.scanner.note.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elvotia.scanner.note.R;
import com.elvotia.scanner.note.model.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The suppression covers isPdfFile's toLowerCase, which uses the default locale.
 */
@SuppressLint("DefaultLocale")
public class AppUtils {
    public static String appLabel = "Sample Studio";
    /**
     * DOCUMENTS_DIR and TEMP_DIR are both built under this folder on external storage.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/PdfScanner/";
    public static final String DOCUMENTS_DIR = ROOT_DIR +  "Documents/";
    public static final String TEMP_DIR = ROOT_DIR + ".temp/";
    /**
     * Universal Image Loader options: a stub image while loading, separate images for an empty URI
     * and for a failure, memory and disk caching, EXIF orientation applied, and RGB_565, which
     * uses 2 bytes per pixel instead of 4.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading ( R.drawable.ic_stub )
            .showImageForEmptyUri ( R.drawable.ic_empty )
            .showImageOnFail ( R.drawable.ic_error )
            .cacheInMemory ( true )
            .cacheOnDisk ( true )
            .considerExifParams ( true )
            .bitmapConfig ( Bitmap.Config.RGB_565 )
            .build ();

    /**
     * Does nothing on a screen whose layout has no adView. Otherwise the BannerAdListener
     * constructor starts the ad request.
     */
    public static void setupBannerAd(Activity activity) {
        View adViewLayout = activity.findViewById(R.id.adView);
        if (adViewLayout != null) {
            AdView adView = (AdView) adViewLayout;
            BannerAdListener adListener = new BannerAdListener(activity, adView);
            adView.setAdListener(adListener);
        }
    }


    public static void showQualityDialog(final Activity activity, DialogInterface.OnClickListener onClickListener) {
        final PreferenceStore prefs = PreferenceStore.getInstance(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.quality_pdf, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Quality of PDF file");
        builder.setView(layout);

        SeekBar qualityBar = layout.findViewById(R.id.quality_pdf_value_sb);
        final TextView qualityText = layout.findViewById(R.id.current_quality_value_tv);
        final CheckBox skipDialogBox = layout.findViewById(R.id.quality_show_dialog_cb);
        // The listener saves the "don't show" flag every time the box changes.
        skipDialogBox.setOnCheckedChangeListener(new QualityCheckListener(prefs, activity));

        skipDialogBox.setChecked(prefs.getBoolean(PdfSettings.QUALITY_FLAG_KEY, false));

        qualityBar.setOnSeekBarChangeListener(new QualitySeekListener(qualityText, prefs));

        // get prefs for default quality of images
        int quality = prefs.getInt(PdfSettings.QUALITY_KEY, PdfSettings.DEFAULT_QUALITY);
        // Maps quality to a slider position in steps of 10 from 10, so a stored 70 gives position
        // 6. QualitySeekListener reverses this.
        qualityBar.setProgress((quality - PdfSettings.MIN_QUALITY) / PdfSettings.QUALITY_STEP);

        // These are the same label rules QualitySeekListener applies while dragging: 100 no
        // compression, 10 highest, below 50 high, otherwise low. So 40 reads "High" and 50 reads
        // "Low".
        if (quality == PdfSettings.MAX_QUALITY) {
            qualityText.setText(quality + "%" + " (No Compression)");
        } else if (quality == PdfSettings.MIN_QUALITY) {
            qualityText.setText(quality + "%" + " (Highest Compression)");
        } else if (quality < PdfSettings.MAX_QUALITY / 2) {
            qualityText.setText(quality + "%" + " (High Compression)");
        } else {
            qualityText.setText(quality + "%" + " (Low Compression)");
        }
        // The slider saves quality itself when a drag ends, so "OK" only hands control back to the
        // caller.
        builder.setNegativeButton("OK", onClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns false for null or a missing path. Otherwise it returns only the result of deleting
     * the given path itself; failures deleting its children are ignored.
     */
    public static boolean deleteRecursively(File pathToDeleteRecursively) {
        boolean deleteResult = false;
        // do/while(false) serves as a block that break can leave early.
        do {
            if (pathToDeleteRecursively == null) {
                break;
            }
            if (!pathToDeleteRecursively.exists()) {
                break;
            }
            if (pathToDeleteRecursively.isDirectory()) {
                // listFiles can return null on an I/O error. The directory delete then just fails
                // if any children are left.
                File[] files = pathToDeleteRecursively.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // Children go first because File.delete removes a directory only when it
                        // is empty.
                        deleteRecursively(file);
                    }
                }
                deleteResult = pathToDeleteRecursively.delete();
            } else {
                deleteResult = pathToDeleteRecursively.delete();
            }

        } while (false);

        return deleteResult;
    }


    /**
     * Loading starts at once, so the ad may be ready by the time the caller wants to show it.
     */
    public static InterstitialAd createInterstitialAd(final Activity activity) {
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        AdListener adListener = new InterstitialCloseListener(ad, activity);
        ad.setAdListener(adListener);
        loadInterstitialAd(ad);
        return ad;
    }

    /**
     * Package-private so InterstitialCloseListener can request the next ad after one is closed. An
     * ad that is already loaded is not requested again.
     */
    static void loadInterstitialAd(final InterstitialAd ad) {
        if (!ad.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("3D81C12552B80067").addTestDevice("3FE8F5A93EB1E4E3")
                    .addTestDevice("3F0A3AF7841965E3").addTestDevice("3C96C6EBB2F02D2B").build();
            ad.loadAd(adRequest);
        }
    }


    /**
     * The six page sizes for PageSizeAdapter, in the order of a page name's page-size digit
     * (Letter, A4, Legal, A3, A5, card), with the one at selected marked.
     */
    public static ArrayList<HashMap<String, Object>> pageSizeItems(int selected) {
        int[] images = {R.drawable.ps_letter, R.drawable.ps_a4, R.drawable.ps_legal, R.drawable.ps_a3,
                R.drawable.ps_a5, R.drawable.ps_card};
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            // A selected value outside 0–5, such as -1, leaves every item unmarked.
            item.put("selected", i == selected);
            items.add(item);
        }
        return items;
    }

    public static boolean isPdfFile(File file) {
        // The check is case-insensitive on the whole path, so "SCAN.PDF" matches and "pdf.txt"
        // does not.
        return file.getAbsolutePath().toLowerCase().endsWith(".pdf");
    }

}
