/*
 * Crop view whose measured size equals the bitmap's pixel size, so touch and bitmap coordinates
 * are the same. fitPoints keeps the corners given at construction. points holds copies that
 * touches, setFullMode and setFitMode change in place with set, so QuadDrawable draws each change.
 * getPoint flattens the current corners for callers.
 */
package com.elvotia.scanner.note.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.elvotia.scanner.note.util.QuadDrawable;

/**
 * The crop frame over the picture: shows the bitmap at its own size with QuadDrawable's frame on
 * four corners, each of which the user can drag within the bitmap. Corners are in the bitmap's
 * pixels, clockwise from top left.
 */
public class PolygonView extends View {
	Bitmap bitmap;
	// The corners given when made, for setFitMode.
	Point[] fitPoints;
	// The corners shown; QuadDrawable draws these same objects.
	Point[] points;
	QuadDrawable quad;
	int dragged = -1;

	public PolygonView(Context context, Bitmap bitmap, Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
		super(context);
		this.bitmap = bitmap;
		fitPoints = new Point[]{topLeft, topRight, bottomRight, bottomLeft};
		points = new Point[4];
		for (int i = 0; i < 4; i++) {
			// Each corner is copied, so edits never reach fitPoints or the caller's Point objects.
			points[i] = new Point(fitPoints[i]);
		}
		quad = new QuadDrawable(context, points[0], points[1], points[2], points[3]);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the view always asks for the bitmap's size.
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
		quad.draw(canvas);
	}

	/**
	 * A touch within 40 dp of a corner picks the nearest one up; it follows the finger, kept on
	 * the bitmap, until the finger is lifted.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The finger is clamped to 0 through the bitmap's width and height, edges included, so a
		// dragged corner cannot leave the picture.
		int x = Math.max(0, Math.min(bitmap.getWidth(), (int) event.getX()));
		int y = Math.max(0, Math.min(bitmap.getHeight(), (int) event.getY()));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// reach shrinks to each closer corner's distance, so the nearest corner within 40 dp
			// wins. For example, at density 2, corners 50 px and 30 px away pick the second. On a
			// tie the later corner wins.
			float reach = 40 * getResources().getDisplayMetrics().density;
			dragged = -1;
			for (int i = 0; i < 4; i++) {
				// Distance uses the unclamped touch point, while the move below uses the clamped
				// one.
				float d = (float) Math.hypot(points[i].x - event.getX(), points[i].y - event.getY());
				if (d <= reach) {
					reach = d;
					dragged = i;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged >= 0) {
				points[dragged].set(x, y);
				invalidate();
			}
			break;
		default:
			// Up, cancel and any other action drop the corner.
			dragged = -1;
		}
		// Returning true for every event, down included, keeps the move events coming to this
		// view.
		return true;
	}

	public int[] getPoint() {
		// Output order is x then y for each corner, clockwise from top left: x0, y0, x1, y1, and
		// so on.
		int[] coords = new int[8];
		for (int i = 0; i < 4; i++) {
			coords[2 * i] = points[i].x;
			coords[2 * i + 1] = points[i].y;
		}
		return coords;
	}

	public void setFullMode() {
		points[0].set(0, 0);
		points[1].set(bitmap.getWidth(), 0);
		points[2].set(bitmap.getWidth(), bitmap.getHeight());
		points[3].set(0, bitmap.getHeight());
		invalidate();
	}

	public void setFitMode() {
		for (int i = 0; i < 4; i++) {
			points[i].set(fitPoints[i].x, fitPoints[i].y);
		}
		invalidate();
	}
}
