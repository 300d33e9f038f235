/*
 * Handles taps on the crop screen's controls: a page-size picker dialog, saving the crop to the
 * effect screen, toggling full and fit crop modes, animated quarter-turn rotation, and cancel.
 * Every tap is ignored while the activity's busy flag is set. Rotation is kept on the activity and
 * is passed on through MyApplication when saving.
 */
package com.elvotia.scanner.note;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.elvotia.scanner.note.adapter.PageSizeAdapter;
import com.elvotia.scanner.note.model.MyApplication;

class DetectPDFClickListener implements View.OnClickListener {
	final DetectPDFActivity activity;

	DetectPDFClickListener(DetectPDFActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		if (!activity.busy) {
			switch (v.getId()) {
			case R.id.tvPageSize:
				LayoutInflater inflater = activity.getLayoutInflater();
				View layout = inflater.inflate(R.layout.pagesize2, null);
				// The dialog is stored on the activity so that DetectPDFPageSizeClickListener can
				// dismiss it after a pick.
				activity.pageSizeDialog = new AlertDialog.Builder(activity.context).setTitle(activity.getString(R.string.set_pagesize)).setView(layout)
						.setNegativeButton(activity.getString(R.string.cancel), null).create();
				activity.pageSizeDialog.show();
				ListView lv = layout.findViewById(R.id.pagesize_list);
				// The list items come from the activity's pageSizeItems, and
				// DetectPDFPageSizeClickListener gets this listener and the adapter to act on a
				// pick.
				PageSizeAdapter adapter = new PageSizeAdapter(activity.context, activity.pageSizeItems);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new DetectPDFPageSizeClickListener(this, adapter));
				break;
			case R.id.ivSave:
				int[] data = activity.cropView.getPoint();
				for (int i = 0; i < data.length; i++) {
					// Dividing by scale maps crop points from the preview back to image pixels;
					// with scale 0.5, a point at 100 becomes 200.
					data[i] = (int) (data[i] / activity.scale);
				}
				Intent intent = new Intent(activity.context, EffectPDFActivity.class);
				intent.putExtra("path", activity.path);
				intent.putExtra("data", data);
				// Only 0, 90, 180 or 270 is handed on, since rotation can reach 360 after a click.
				MyApplication.rotation = activity.rotation % 360;
				activity.startActivity(intent);
				break;
			case R.id.ivCropSelectorFull:
				if (activity.fitMode) {
					activity.cropSelector.setImageResource(R.drawable.full_selector);
					activity.cropView.setFullMode();
					activity.fitMode = false;
				} else {
					activity.cropSelector.setImageResource(R.drawable.fit_selector);
					activity.cropView.setFitMode();
					activity.fitMode = true;
				}
				break;
			case R.id.ivRotate:
				// Normalising first keeps the start and end angles within 0 to 360; after four
				// clicks rotation is 360, and it becomes 0 here.
				activity.rotation = activity.rotation % 360;
				// ratio is the container's width over the crop view's height, the scale at which
				// the view, turned sideways, spans the container's width.
				float ratio = (float) activity.previewContainer.getMeasuredWidth() / activity.cropView.getHeight();
				// Shrink or restore the crop view as it turns between upright and sideways
				if (activity.rotation == 0 || activity.rotation == 180) {
					ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(activity.cropView, "rotation", activity.rotation, activity.rotation + 90);
					ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(activity.cropView, "scaleX", 1f, ratio);
					ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(activity.cropView, "scaleY", 1f, ratio);
					AnimatorSet set = new AnimatorSet();
					set.play(rotateAnim).with(scaleXAnim).with(scaleYAnim);
					set.start();
				} else {
					ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(activity.cropView, "rotation", activity.rotation, activity.rotation + 90);
					ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(activity.cropView, "scaleX", ratio, 1f);
					ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(activity.cropView, "scaleY", ratio, 1f);
					AnimatorSet set = new AnimatorSet();
					set.play(rotateAnim).with(scaleXAnim).with(scaleYAnim);
					set.start();
				}
				activity.rotation = activity.rotation + 90;
				break;
			case R.id.ivCancel:
				activity.finish();
				break;
			}
		}
	}
}
