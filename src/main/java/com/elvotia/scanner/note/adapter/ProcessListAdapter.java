/*
 * Lists processing options, each a HashMap with a name and a Boolean selected flag. Rows are
 * recycled through ProcessItemHolder and show the name next to a radio button.
 */
package com.elvotia.scanner.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvotia.scanner.note.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList items;

	public ProcessListAdapter(Context context, ArrayList items) {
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProcessItemHolder holder = null;
		if (convertView == null) {
			holder = new ProcessItemHolder(this);
			convertView = inflater.inflate(R.layout.process_item, null);
			holder.nameText = convertView.findViewById(R.id.process_item_text);
			holder.radio = convertView.findViewById(R.id.process_item_rb);
			convertView.setTag(holder);
		} else {
			holder = (ProcessItemHolder) convertView.getTag();
		}
		// Appending an empty string turns any value into text, so a missing name shows as the word
		// null.
		holder.nameText.setText(((HashMap) items.get(position)).get("name") + "");
		// A missing selected key unboxes null and throws, and nothing here catches it.
		holder.radio.setChecked((Boolean) ((HashMap) items.get(position)).get("selected"));
		return convertView;
	}

}
