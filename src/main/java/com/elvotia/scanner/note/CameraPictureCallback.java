package com.elvotia.scanner.note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.BitmapUtils;

class CameraPictureCallback implements Camera.PictureCallback {
    final CameraPreviewActivity activity;

    CameraPictureCallback(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Turns the JPEG bytes into the shared capturedBitmap, rotates it to portrait, then opens
     * DetectPDFActivity.
     */
    @Override
    public void onPictureTaken(byte[] image, Camera camera) {
        try {
            // The previous shared bitmap is released before the new one is decoded into the same
            // field.
            if (MyApplication.capturedBitmap != null) {
                if (MyApplication.capturedBitmap.isRecycled()) {
                    MyApplication.capturedBitmap.recycle();
                }
                MyApplication.capturedBitmap = null;
            }
            MyApplication.capturedBitmap = BitmapUtils.decodeBitmap(image);
            Matrix rotate = new Matrix();
            // Turned 90 degrees once. If still wider than tall, it is turned another 90, so the
            // result is never landscape.
            rotate.postRotate(90);
            MyApplication.capturedBitmap = Bitmap.createBitmap(MyApplication.capturedBitmap, 0, 0, MyApplication.capturedBitmap.getWidth(), MyApplication.capturedBitmap.getHeight(), rotate, true);
            if (MyApplication.capturedBitmap.getWidth() > MyApplication.capturedBitmap.getHeight()) {

                Matrix sidewaysrotate = new Matrix();

                sidewaysrotate.postRotate(90);

                MyApplication.capturedBitmap = Bitmap.createBitmap(MyApplication.capturedBitmap, 0, 0, MyApplication.capturedBitmap.getWidth(), MyApplication.capturedBitmap.getHeight(), sidewaysrotate, true);

            }
            if (MyApplication.capturedBitmap != null) {
                activity.startActivity(new Intent(activity.context, DetectPDFActivity.class));
            }
        } catch (Exception ex) {
            // A decode or rotation failure is logged, and the detection screen is not opened.
            ex.printStackTrace();
        }
    }
}
