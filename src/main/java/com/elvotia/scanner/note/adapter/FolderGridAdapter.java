/*
 * Displays folder items in a grid, recycling cells through FolderGridHolder so each inflated
 * cell's views are looked up once. For each FolderItem it builds the thumbnail path under
 * AppUtils.DOCUMENTS_DIR and picks a paper-stack background from the selection state and page
 * count. It then loads the thumbnail asynchronously and fills the name, date and page-count
 * labels.
 */
package com.elvotia.scanner.note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.scanner.note.R;
import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.util.AppUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class FolderGridAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List items;

	public FolderGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		


	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderGridHolder holder = null;
		if (convertView == null) {
			holder = new FolderGridHolder(this);
			convertView = inflater.inflate(R.layout.griditem_main, null);
			holder.thumbnail = convertView.findViewById(R.id.ivGriditemImageThumb);
			holder.nameText = convertView
					.findViewById(R.id.tvGriditemFolderName);
			holder.dateText = convertView.findViewById(R.id.tvGriditem_time);
			holder.pageCountText = convertView.findViewById(R.id.tvGriditemNumerOfPage);
			convertView.setTag(holder);
		} else {
			holder = (FolderGridHolder) convertView.getTag();

		}
		// A null entry leaves the cell untouched, so a recycled cell keeps the previous folder's
		// contents.
		if (items.get(position) != null) {
			FolderItem folder = (FolderItem) items.get(position);
			// DOCUMENTS_DIR is joined without an added separator: folder Scan1 with thumbnail
			// p1.jpg gives DOCUMENTS_DIR followed directly by Scan1/p1.jpg.
			String imagePath = AppUtils.DOCUMENTS_DIR + folder.getName() + "/"
					+ folder.getThumbnailName();
			int pageCount = folder.getPageCount();
			if (folder.isSelected()) {
				holder.thumbnail.setBackgroundResource(R.drawable.paper_shadow4);
			} else {
				// Selection takes priority over page count. Otherwise 1 and 2 pages get their own
				// stack images, and any other count, including 0, gets the generic stack.
				if (pageCount == 1)
					holder.thumbnail.setBackgroundResource(R.drawable.paper1_shadow);
				else if (pageCount == 2)
					holder.thumbnail.setBackgroundResource(R.drawable.paper2_shadow);
				else
					holder.thumbnail.setBackgroundResource(R.drawable.paper_shadow);
			}
			String folderName = folder.getName();

			ImageLoader.getInstance().displayImage("file://" + imagePath, holder.thumbnail,
					AppUtils.DISPLAY_OPTIONS,
					new FolderGridImageListener(this));
			// The singular is used only for exactly one page, so a count of 0 shows 0 pages.
			if (pageCount == 1)

				holder.pageCountText.setText(String.valueOf(pageCount) + " page");

			else
				holder.pageCountText.setText(String.valueOf(pageCount) + " pages");
			holder.nameText.setText(folderName);
			holder.dateText.setText(folder.getDate());
		}
		return convertView;
	}

}
