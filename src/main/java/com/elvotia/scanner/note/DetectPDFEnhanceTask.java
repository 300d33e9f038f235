/*
 * Prepares an edge image of MyApplication.image for corner detection on a worker thread. It
 * applies closing, sharpen and Canny edge filters in turn and writes the result as a JPEG to a
 * timestamped temp file in the external cache. That path goes to LibImgFun.ImgFunInt, whose result
 * becomes detectedPoints. Message 0 then goes to the handler; on any failure the activity is
 * finished.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.os.Message;

import com.appxy.tools.LibImgFun;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import jp.co.cyberagent.android.gpuimage.extension.GPUImageWrapper;

class DetectPDFEnhanceTask implements Runnable {
	final DetectPDFActivity activity;
	
	DetectPDFEnhanceTask(DetectPDFActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BufferedOutputStream buf = null;
		try {
			// While busy is set, the click listener ignores every control. The handler clears it.
			activity.busy = true;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Timestamp ts = new Timestamp(System.currentTimeMillis());
			String stamp = dateFormat.format(ts);
			File file = File.createTempFile(stamp, ".temp", activity.getExternalCacheDir());
			buf = new BufferedOutputStream(new FileOutputStream(file));
			if (MyApplication.image == null) {
				activity.finish();
			}
			Bitmap b1 = BitmapUtils.copyBitmap(MyApplication.image);
			Bitmap b2 = GPUImageWrapper.processRGBClosing(activity.context, 4, b1);
			// Each intermediate bitmap is recycled as soon as the next filter has made its output,
			// so at most two are held at once.
			b1.recycle();
			Bitmap b3 = GPUImageWrapper.processSharpen(activity.context, 4, b2);
			b2.recycle();
			Bitmap b4 = GPUImageWrapper.processCannyEdgeDetection(activity.context, b3);
			b3.recycle();
			b4.compress(Bitmap.CompressFormat.JPEG, 85, buf);
			buf.flush();
			// The stream is flushed and closed before the native call reads the file by its path.
			buf.close();
			b4.recycle();
			Thread.sleep(2000);
			activity.detectedPoints = LibImgFun.ImgFunInt(file.getPath());
			if (MyApplication.image != null) {
				Message message = new Message();
				message.what = 0;
				activity.handler.sendMessage(message);
			} else activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (buf != null) buf.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			activity.finish();
		}
	}
}
