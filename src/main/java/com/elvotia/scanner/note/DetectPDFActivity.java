package com.elvotia.scanner.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotia.scanner.note.customviews.PolygonView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The crop screen. TODO(issue 5).
 */
public class DetectPDFActivity extends Activity {
	boolean busy;
	boolean isProcessing;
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
	int[] cornerCoords = new int[8];
	int[] detectedPoints = new int[8];
	Point topLeft, topRight, bottomRight, bottomLeft;
	Bitmap displayBitmap;
	PolygonView cropView;
	RelativeLayout previewContainer;
}
