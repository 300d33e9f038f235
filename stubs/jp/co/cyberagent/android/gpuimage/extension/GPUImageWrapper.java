/*
 * Stand-in for the GPU image filters used before edge detection, which can't run here: the same
 * operations done on the CPU, pixel by pixel. Each returns a new bitmap and leaves its input as it
 * was; pixels beyond the border count as the nearest border pixel.
 */
package jp.co.cyberagent.android.gpuimage.extension;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImageWrapper {
    /**
     * Closing: each channel dilated (largest value) and then eroded (smallest value) over the
     * square of the given radius, which fills dark gaps narrower than the square.
     */
    public static Bitmap processRGBClosing(Context context, int radius, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        return Bitmap.createBitmap(rank(rank(px, w, h, radius, true), w, h, radius, false), w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Each channel c becomes c + strength * (4c - its four neighbours), kept within 0..255.
     */
    public static Bitmap processSharpen(Context context, int strength, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int result = px[y * w + x] & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = (at(px, w, h, x, y) >> shift) & 255;
                    int n = ((at(px, w, h, x - 1, y) >> shift) & 255) + ((at(px, w, h, x + 1, y) >> shift) & 255)
                            + ((at(px, w, h, x, y - 1) >> shift) & 255) + ((at(px, w, h, x, y + 1) >> shift) & 255);
                    result |= Math.max(0, Math.min(255, c + strength * (4 * c - n))) << shift;
                }
                out[y * w + x] = result;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Canny edge detection: grey levels smoothed by a 3x3 Gaussian, Sobel gradients, only the
     * pixels strongest across their edge kept, and of those the ones above HIGH plus the ones
     * above LOW beside one above HIGH. Edges come out white on black.
     */
    public static Bitmap processCannyEdgeDetection(Context context, Bitmap bitmap) {
        final int HIGH = 100;
        final int LOW = 25;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        int[] grey = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            grey[i] = (299 * ((px[i] >> 16) & 255) + 587 * ((px[i] >> 8) & 255) + 114 * (px[i] & 255)) / 1000;
        }
        int[] smooth = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        sum += (2 - Math.abs(dx)) * (2 - Math.abs(dy)) * at(grey, w, h, x + dx, y + dy);
                    }
                }
                smooth[y * w + x] = sum / 16;
            }
        }
        int[] gx = new int[w * h];
        int[] gy = new int[w * h];
        int[] mag = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                gx[i] = at(smooth, w, h, x + 1, y - 1) + 2 * at(smooth, w, h, x + 1, y) + at(smooth, w, h, x + 1, y + 1)
                        - at(smooth, w, h, x - 1, y - 1) - 2 * at(smooth, w, h, x - 1, y) - at(smooth, w, h, x - 1, y + 1);
                gy[i] = at(smooth, w, h, x - 1, y + 1) + 2 * at(smooth, w, h, x, y + 1) + at(smooth, w, h, x + 1, y + 1)
                        - at(smooth, w, h, x - 1, y - 1) - 2 * at(smooth, w, h, x, y - 1) - at(smooth, w, h, x + 1, y - 1);
                mag[i] = (int) Math.hypot(gx[i], gy[i]);
            }
        }
        // 2 for a kept pixel above HIGH, 1 for one above LOW
        int[] level = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int ax = Math.abs(gx[i]);
                int ay = Math.abs(gy[i]);
                // the neighbour across the edge, in the gradient's direction rounded to 45 degrees
                int sx = 5 * ay < 2 * ax ? 1 : 5 * ax < 2 * ay ? 0 : (gx[i] > 0) == (gy[i] > 0) ? 1 : -1;
                int sy = 5 * ay < 2 * ax ? 0 : 1;
                if (mag[i] >= at(mag, w, h, x + sx, y + sy) && mag[i] >= at(mag, w, h, x - sx, y - sy)) {
                    level[i] = mag[i] > HIGH ? 2 : mag[i] > LOW ? 1 : 0;
                }
            }
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean strong = level[y * w + x] == 2;
                for (int dy = -1; dy <= 1 && level[y * w + x] == 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        strong |= at(level, w, h, x + dx, y + dy) == 2;
                    }
                }
                out[y * w + x] = strong ? 0xffffffff : 0xff000000;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    private static int at(int[] a, int w, int h, int x, int y) {
        return a[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    // Each channel's largest (dilation) or smallest (erosion) value over the square of the radius.
    private static int[] rank(int[] px, int w, int h, int radius, boolean largest) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int result = px[y * w + x] & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int v = largest ? 0 : 255;
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dx = -radius; dx <= radius; dx++) {
                            int c = (at(px, w, h, x + dx, y + dy) >> shift) & 255;
                            v = largest ? Math.max(v, c) : Math.min(v, c);
                        }
                    }
                    result |= v << shift;
                }
                out[y * w + x] = result;
            }
        }
        return out;
    }
}
