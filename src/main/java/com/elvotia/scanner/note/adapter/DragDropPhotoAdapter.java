/*
 * Backs a reorderable grid of page images held as absolute file paths. moveItem reorders the
 * shared path list and marks the page order as changed in MyApplication. Per-view listeners handle
 * taps, deletes and touch feedback, and they write back into this adapter's list and touch
 * coordinates. Each getView loads its thumbnail through the shared ImageLoader with the options
 * built in the constructor.
 */
package com.elvotia.scanner.note.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.scanner.note.R;
import com.elvotia.scanner.note.model.MyApplication;

import java.util.List;

@SuppressLint({ "ViewHolder", "ClickableViewAccessibility", "InflateParams" })
public class DragDropPhotoAdapter extends ArrayAdapter
{


	Context context;
	List<String> items;
	int screenHeight, screenWidth;
	private int dropPosition;
	private boolean dragEnabled = false;
	private boolean moved = false;
	// Touch-down coordinates stored by DragPhotoTouchListener and compared on later move events to
	// detect drift.
	int touchX, touchY;
	private DisplayImageOptions imageOptions;
	
	public DragDropPhotoAdapter(Context context, List items, int screenWidth, int screenHeight)
	{
		super(context, 0, items);
		this.context = context;
		this.items = items;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	
	
		// Placeholders cover loading, an empty URI and failure. Images are cached in memory and on
		// disk, rotated according to EXIF, and decoded as RGB_565.
		this.imageOptions = new DisplayImageOptions.Builder()
				 .showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void moveItem(int oldPosition, int newPosition)
	{

		MyApplication.pageOrderChanged=true;

		// hide view at new position
		dropPosition = newPosition;

		// item being moved
		String item = items.get(oldPosition);

		// insert and remove item from new position
		if (oldPosition < newPosition)
		{
			// The insert index is offset because the add comes before the remove: moving index 0
			// to 2 in [A,B,C,D] adds A at 3, giving [A,B,C,A,D], and removing index 0 then gives
			// [B,C,A,D].
			items.add(newPosition + 1, item);
			items.remove(oldPosition);
		}
		else
		{
			// Inserting first shifts the original one place to the right: moving 3 to 1 adds D at
			// 1, giving [A,D,B,C,D], and then removes index 4.
			items.add(newPosition, item);
			items.remove(oldPosition + 1);
		}

		// refresh views
		moved = true;
		notifyDataSetChanged();
	}

	public void setDragEnabled(boolean b)
	{
		dragEnabled = b;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		// convertView is ignored and a fresh row is inflated on every call, so each row's
		// listeners carry the position it is bound to now.
		View view = LayoutInflater.from(context).inflate(R.layout.griditem_drag_drop, null);
		view.setTag(position);

		String absFilePath = items.get(position);
		ImageView photoImageView = view.findViewById(R.id.listphoto_photo);
		photoImageView.setOnClickListener(new DragPhotoClickListener(this,position));
		photoImageView.setOnTouchListener(new DragPhotoTouchListener(this));
		TextView pageCountText=view.findViewById(R.id.listphoto_text);
		pageCountText.setText((position+1)+"");
		ImageView delete=view.findViewById(R.id.listphoto_delete);
		delete.setOnClickListener(new DragPhotoDeleteListener(this,position));
		photoImageView.setImageResource(R.drawable.icon);
		ImageLoader.getInstance().displayImage("file://" + absFilePath, photoImageView, imageOptions, new DragPhotoImageListener(this));

		// keep the view at the drop position hidden after a move
		if (moved && position == dropPosition && !dragEnabled)
			view.setVisibility(View.INVISIBLE);
			
		return view;
	}

}
