package com.elvotia.scanner.note;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.scanner.note.util.AppUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

class PhotoPagerAdapter extends PagerAdapter {
	final EditPDFActivity activity;

	PhotoPagerAdapter(EditPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// The count is read from the static list on each call, so the pager has to be notified
		// when the pages change.
		return EditPDFActivity.pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		try {
			view = LayoutInflater.from(activity.context).inflate(R.layout.photo, null);
			view.setTag(EditPDFActivity.pages.get(position));
			((ViewPager) container).addView(view);
			ImageViewTouch imageView = view.findViewById(R.id.photo);
			imageView.setDisplayType(DisplayType.FIT_IF_BIGGER);
			ImageLoader.getInstance().displayImage("file://" + EditPDFActivity.pages.get(position), imageView, AppUtils.DISPLAY_OPTIONS, new PhotoLoadingListener(this));
			imageView.setBackgroundColor(Color.rgb(192, 192, 192));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity decides the match.
		return view == object;
	}
}
