/*
 * Application subclass whose onCreate sets up Universal Image Loader's shared instance with its
 * default configuration. Everything else is public static fields that the screens read and write
 * directly, with no locking. They live only as long as the process.
 */
package com.elvotia.scanner.note.model;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the image loader and holds the state the screens hand to each other.
 */
public class MyApplication extends Application {
	// The picture taken or picked, read by the crop screen.
	public static Bitmap sourceBitmap;
	// A 320-px-wide copy of sourceBitmap for edge detection.
	public static Bitmap image;
	// The cropped and processed page, written by the save screen.
	public static Bitmap photoBitmap;
	public static int rotation;
	// The page-size digit of new page names (the 15th character).
	public static int pageSizeIndex;
	public static String currentFolderName;
	public static int currentFolderIndex;
	public static int doubleButtonHeight;
	public static boolean isAddingPage;
	public static boolean isNewDocument;
	// Set when a document changes, so the main list refreshes on resume.
	public static boolean documentsChanged;
	public static boolean pageOrderChanged;
	public static boolean dragDropActive;
	public static boolean photoClicked;
	public static int clickedPhotoIndex;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so the loader is set up before
		// any screen can use getInstance.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
