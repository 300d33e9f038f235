package com.elvotia.scanner.note.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

/**
 * The crop frame over the picture. TODO(issue 5).
 */
public class PolygonView extends View {
	public PolygonView(Context context, Bitmap bitmap, Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
		super(context);
	}

	public int[] getPoint() {
		return new int[8];
	}

	public void setFullMode() {
	}

	public void setFitMode() {
	}
}
