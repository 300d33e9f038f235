/*
 * Holds a PDF row's text views and action buttons for recycling.
 */
package com.elvotia.scanner.note.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PdfItemHolder {

	TextView nameText, sizeText, pageCountText;
	ImageView deleteButton, shareButton, viewButton;
}
