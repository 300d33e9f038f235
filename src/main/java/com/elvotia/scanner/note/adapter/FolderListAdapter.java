/*
 * Displays folder items as list rows, recycling each row through FolderListHolder. For each
 * FolderItem it loads the thumbnail from the folder's directory under AppUtils.DOCUMENTS_DIR and
 * tints the row container when the folder is selected. It writes the name plus a line that
 * combines the page count and date.
 */
package com.elvotia.scanner.note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
public class FolderListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List items;

	public FolderListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		FolderListHolder holder = null;
		if (convertView == null) {
			holder = new FolderListHolder(this);
			convertView = inflater.inflate(R.layout.listitem_main, null);
			holder.thumbnail = convertView.findViewById(R.id.listitem_image);
			holder.nameText = convertView
					.findViewById(R.id.listitem_name);
			holder.detailText = convertView.findViewById(R.id.listitem_other);
			holder.container = convertView
					.findViewById(R.id.listitemlinear);
			convertView.setTag(holder);
		} else {
			holder = (FolderListHolder) convertView.getTag();
		}
		
		// A null entry leaves the row untouched, so a recycled row keeps the previous folder's
		// contents.
		if (items.get(position) != null) {
			FolderItem folder = (FolderItem) items.get(position);
			String imagePath = AppUtils.DOCUMENTS_DIR + folder.getName() + "/"
					+ folder.getThumbnailName();
			int pageCount = folder.getPageCount();
			// Selection shows as a light blue row background. Unselected rows are reset to
			// transparent so that a recycled row loses an earlier highlight.
			if (folder.isSelected()) {
				holder.container.setBackgroundColor(Color.rgb(165, 230, 255));
			} else {
				holder.container.setBackgroundColor(Color.TRANSPARENT);
			}
			String folderName = folder.getName();
		
			ImageLoader.getInstance().displayImage("file://" + imagePath, holder.thumbnail,
					AppUtils.DISPLAY_OPTIONS, new FolderListImageListener(this));
			// The page count and date share one label, separated by two spaces, for example 3
			// pages followed by the date. Only a count of exactly 1 uses the singular page.
			if (pageCount == 1)
				holder.detailText.setText(pageCount + " page" + "  "
						+ folder.getDate());
			else
				holder.detailText.setText(pageCount + " pages" + "  " + folder.getDate());
			holder.nameText.setText(folderName);
		}
		return convertView;
	}
}
