/*
 * Lists page-size choices, each a HashMap whose image key holds a drawable resource id and whose
 * selected key holds a Boolean. Each row shows the image beside a radio button checked to match
 * that flag.
 */
package com.elvotia.scanner.note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvotia.scanner.note.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class PageSizeAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items;
	Context context;

	public PageSizeAdapter(Context context, ArrayList data) {
		this.context = context;
		this.items = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		PageSizeHolder holder = null;

		try {
			if (convertView == null) {
				holder = new PageSizeHolder(this);

				// Passing parent with false applies the parent's layout params without attaching
				// the row here.
				row = inflater.inflate(R.layout.pagesize_item, parent, false);

				holder.image = row.findViewById(R.id.pagesize_item_image);
				holder.radio = row.findViewById(R.id.pagesize_item_rb);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (PageSizeHolder) row.getTag();
			}

			holder.image.setImageResource((Integer) ((HashMap) items.get(position)).get("image"));

			if ((Boolean) ((HashMap) items.get(position)).get("selected")) {
				holder.radio.setChecked(true);
			} else
				holder.radio.setChecked(false);
		} catch (Exception e) {
			// Any failure here is printed and the row becomes null, for example a missing key
			// whose null value cannot be unboxed or a value of the wrong type.
			e.printStackTrace();
			row=null;
		}

		return row;
	}

}
