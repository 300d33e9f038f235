/*
 * Lists PDF files and shares one delete, one share and one view listener across all rows. Each
 * listener finds its row from the position stored in the clicked button's tag. getView fills the
 * name and size from the File and counts pages by opening the PDF with iText. The deleteDialog
 * field lets the delete listeners show and dismiss the same dialog.
 */
package com.elvotia.scanner.note.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.itextpdf.text.pdf.PdfReader;
import com.elvotia.scanner.note.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PdfListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	ArrayList files;
	AlertDialog deleteDialog;
	
	public PdfListAdapter(Context context, ArrayList files) {
		// The listeners are created before files and context are assigned. They keep only the
		// adapter, plus the passed context for delete, and read the adapter's fields later, at
		// click time.
		deleteListener = new PdfDeleteClickListener(this,context);
		viewListener = new PdfViewClickListener(this);
		shareListener = new PdfShareClickListener(this);

		this.files = files;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PdfItemHolder holder = null;
		if (convertView == null) {
			holder = new PdfItemHolder();
			convertView = inflater.inflate(R.layout.raw_pdf, parent, false);
			holder.nameText = convertView.findViewById(R.id.tvPdfname);
			holder.pageCountText = convertView.findViewById(R.id.tvNoOfPage);
			holder.sizeText = convertView.findViewById(R.id.tvPdfSize);
			holder.deleteButton = convertView.findViewById(R.id.imgDeletePdf);
			holder.shareButton = convertView.findViewById(R.id.imgSharepdf);
			holder.viewButton = convertView.findViewById(R.id.imgPdfView);
			


			convertView.setTag(holder);
		} else {
			holder = (PdfItemHolder) convertView.getTag();
		}
		holder.nameText.setText(((File) files.get(position)).getName());
		holder.deleteButton.setOnClickListener(deleteListener);
		holder.shareButton.setOnClickListener(shareListener);
		holder.viewButton.setOnClickListener(viewListener);
		// Tags are reset on every bind because a recycled row may now show a different position.
		holder.deleteButton.setTag(position);
		holder.shareButton.setTag(position);
		holder.viewButton.setTag(position);
		holder.sizeText.setText(Formatter.formatShortFileSize(context, ((File) files.get(position)).length()));
		try {
			// The PDF is opened on each bind to read its page count. An unreadable file leaves the
			// label empty instead of failing the row.
			PdfReader pdf = new PdfReader(((File) files.get(position)).getAbsolutePath());
			holder.pageCountText.setText(pdf.getNumberOfPages() +"  Page");

		} catch (Exception e) {
			holder.pageCountText.setText("");
			e.printStackTrace();
		}
		
		return convertView;
	}


	View.OnClickListener deleteListener;
	View.OnClickListener shareListener;
	View.OnClickListener viewListener;
}
