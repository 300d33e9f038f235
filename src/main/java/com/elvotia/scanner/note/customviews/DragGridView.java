package com.elvotia.scanner.note.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid whose items can be dragged to a new place. TODO(issue 7).
 */
public class DragGridView extends GridView {
	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
