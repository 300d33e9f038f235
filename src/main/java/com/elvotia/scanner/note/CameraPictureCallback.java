/*
 * Takes a captured camera frame, keeps it as the application-wide sourceBitmap, and then starts
 * the detection screen. Before the new image is decoded, the previous bitmap is released, so the
 * shared field holds at most one capture. The image reaches the next screen only through that
 * field, because the intent carries no extras.
 */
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
     * Turns the JPEG bytes into the shared sourceBitmap, rotates it to portrait, then opens
     * DetectPDFActivity.
     */
    @Override
    public void onPictureTaken(byte[] image, Camera camera) {
        try {
            // Recycling the old capture first frees its pixel memory. Setting the field to null
            // right after means no reader sees a recycled bitmap while the new one decodes.
            if (MyApplication.sourceBitmap != null) {
                if (!MyApplication.sourceBitmap.isRecycled()) {
                    MyApplication.sourceBitmap.recycle();
                }
                MyApplication.sourceBitmap = null;
            }
            MyApplication.sourceBitmap = BitmapUtils.decodeSampled(image);
            Matrix rotate = new Matrix();
            // A quarter turn is always applied. For example, a 3000x4000 frame becomes 4000x3000.
            rotate.postRotate(90);
            MyApplication.sourceBitmap = Bitmap.createBitmap(MyApplication.sourceBitmap, 0, 0, MyApplication.sourceBitmap.getWidth(), MyApplication.sourceBitmap.getHeight(), rotate, true);
            // If the result is still wider than tall, a second quarter turn makes it portrait:
            // 4000x3000 becomes 3000x4000. A square image is turned once only.
            if (MyApplication.sourceBitmap.getWidth() > MyApplication.sourceBitmap.getHeight()) {

                Matrix sidewaysrotate = new Matrix();

                sidewaysrotate.postRotate(90);

                MyApplication.sourceBitmap = Bitmap.createBitmap(MyApplication.sourceBitmap, 0, 0, MyApplication.sourceBitmap.getWidth(), MyApplication.sourceBitmap.getHeight(), sidewaysrotate, true);

            }
            if (MyApplication.sourceBitmap != null) {
                // The intent has no extras, so DetectPDFActivity gets the image only through
                // MyApplication.sourceBitmap.
                activity.startActivity(new Intent(activity.context, DetectPDFActivity.class));
            }
        } catch (Exception ex) {
            // Any failure, such as a decode error, is only logged, and no screen is opened.
            ex.printStackTrace();
        }
    }
}
