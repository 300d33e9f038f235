/*
 * Handles a tap in the page-size dialog built by DetectPDFClickListener. It writes the choice into
 * the activity's label, MyApplication.pageSizeIndex and the "selected" flags of pageSizeItems,
 * then tells the PageSizeAdapter to redraw.
 */
package com.elvotia.scanner.note;

import android.view.View;
import android.widget.AdapterView;

import com.elvotia.scanner.note.adapter.PageSizeAdapter;
import com.elvotia.scanner.note.model.MyApplication;

/**
 * Applies the page size picked in the dialog, marks it as the only selected entry and closes the
 * dialog.
 */
class DetectPDFPageSizeClickListener implements AdapterView.OnItemClickListener {
	final DetectPDFClickListener clickListener;
	final PageSizeAdapter adapter;

	DetectPDFPageSizeClickListener(DetectPDFClickListener clickListener, PageSizeAdapter adapter) {
		this.clickListener = clickListener;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes both pageSizeNames and pageSizeItems, so the dialog's rows must be in
		// the same order as both.
		clickListener.activity.pageSizeText.setText(clickListener.activity.pageSizeNames[position]);
		MyApplication.pageSizeIndex = position;
		// Clears exactly six entries, so pageSizeItems must hold at least six items.
		for (int i = 0; i < 6; i++) {
			clickListener.activity.pageSizeItems.get(i).put("selected", false);
		}
		clickListener.activity.pageSizeItems.get(position).put("selected", true);
		adapter.notifyDataSetChanged();
		// When pageSizeDialog is null, only the selection changes and nothing is dismissed.
		if (clickListener.activity.pageSizeDialog != null) clickListener.activity.pageSizeDialog.dismiss();
	}
}
