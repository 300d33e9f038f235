/*
 * Touch handling runs through dispatchTouchEvent. A down press saves the point and posts this view
 * as a Runnable after the long-press timeout, and moving past the touch slop first cancels it. run
 * snapshots the cell into dragImage, and dispatchDraw paints that snapshot at downX and downY.
 * dragPosition is INVALID_POSITION whenever no drag is active. The adapter must be a
 * DragDropPhotoAdapter, or the casts throw.
 */
package com.elvotia.scanner.note.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.elvotia.scanner.note.adapter.DragDropPhotoAdapter;

/**
 * A grid whose items can be dragged to a new place. A press held still for the long-press time
 * picks up the cell under it (run), which then follows the finger; each cell it is dragged over
 * takes it through the adapter's moveItem. The adapter hides the drop cell while its drag flag is
 * off after a move, so the flag goes off for the drag and back on at the drop.
 */
public class DragGridView extends GridView implements Runnable {
	private int downX, downY;
	private int dragPosition = INVALID_POSITION;
	private Bitmap dragImage;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void run() {
		dragPosition = pointToPosition(downX, downY);
		if (dragPosition != INVALID_POSITION) {
			// getChildAt counts only visible children, so the first visible position is
			// subtracted. For example, position 12 with position 9 at the top is child 3.
			View cell = getChildAt(dragPosition - getFirstVisiblePosition());
			dragImage = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(dragImage));
			((DragDropPhotoAdapter) getAdapter()).setDragEnabled(false);
			// The cell under the finger loses its press, so it is not clicked on release.
			long now = SystemClock.uptimeMillis();
			// Going through super skips this class's own ACTION_CANCEL branch, which would end the
			// drag that was just started.
			super.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0));
			invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// If the finger is still down and near the start when the timeout passes, run picks
			// the cell up.
			postDelayed(this, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			// Before a pick-up, moves only check the slop and then fall through to super, so the
			// grid scrolls as usual.
			if (dragPosition == INVALID_POSITION) {
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
					removeCallbacks(this);
				}
				break;
			}
			// During a drag, downX and downY follow the finger, and dispatchDraw centres the image
			// on them.
			downX = x;
			downY = y;
			int position = pointToPosition(x, y);
			// Gaps between cells and the cell already held do nothing.
			if (position != INVALID_POSITION && position != dragPosition) {
				((DragDropPhotoAdapter) getAdapter()).moveItem(dragPosition, position);
				// For example, dragging from 2 over cell 3 calls moveItem(2, 3), and the drag
				// continues from 3.
				dragPosition = position;
			}
			invalidate();
			// Drag moves are not passed to super, so the grid does not scroll while an item is
			// held.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release before the timeout cancels the pending pick-up, so a short tap stays a
			// tap.
			removeCallbacks(this);
			if (dragPosition != INVALID_POSITION) {
				dragPosition = INVALID_POSITION;
				dragImage = null;
				((DragDropPhotoAdapter) getAdapter()).setDragEnabled(true);
				((DragDropPhotoAdapter) getAdapter()).notifyDataSetChanged();
				// The release that ends a drag is consumed, so the grid does not treat it as a
				// click.
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	// The picked-up cell is drawn over the grid, centred on the finger.
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragImage != null) {
			// Half the width and height are subtracted to centre the image. A 100-px-wide image at
			// x 300 is drawn from x 250.
			canvas.drawBitmap(dragImage, downX - dragImage.getWidth() / 2, downY - dragImage.getHeight() / 2, null);
		}
	}
}
