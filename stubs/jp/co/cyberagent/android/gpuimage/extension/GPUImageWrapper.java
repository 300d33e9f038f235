/*
 * Stand-in for the GPU image filters, which can't run here. TODO(issue 5): real CPU filters.
 */
package jp.co.cyberagent.android.gpuimage.extension;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImageWrapper {
    public static Bitmap processRGBClosing(Context context, int radius, Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap processSharpen(Context context, int strength, Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap processCannyEdgeDetection(Context context, Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
