/*
 * Stand-in for the native library that finds a page's corners, which can't be had here. It reads
 * an edge image (light edges on dark) and takes the outermost edge pixels towards the four
 * corners as the page's corners.
 */
package com.appxy.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

public class LibImgFun {
    /**
     * The page's corners in the image's pixels, x,y for top-left, top-right, bottom-right and
     * bottom-left: the edge pixels (grey above 127) with the least x+y, the greatest x-y, the
     * greatest x+y and the least x-y. All zero when the image can't be read, has no edge pixels,
     * or the corners enclose less than a tenth of the image.
     */
    public static int[] ImgFunInt(String path) {
        int[] corners = new int[8];
        Bitmap bitmap = null;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return corners;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // per corner: the sign of x and of y in the sum to make greatest, and the best sum so far
        int[][] signs = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        int[] best = new int[4];
        boolean found = false;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                if ((((c >> 16) & 255) + ((c >> 8) & 255) + (c & 255)) / 3 > 127) {
                    for (int k = 0; k < 4; k++) {
                        int sum = signs[k][0] * x + signs[k][1] * y;
                        if (!found || sum > best[k]) {
                            best[k] = sum;
                            corners[2 * k] = x;
                            corners[2 * k + 1] = y;
                        }
                    }
                    found = true;
                }
            }
        }
        // shoelace area of the four corners
        int twiceArea = 0;
        for (int k = 0; k < 4; k++) {
            int j = (k + 1) % 4;
            twiceArea += corners[2 * k] * corners[2 * j + 1] - corners[2 * j] * corners[2 * k + 1];
        }
        if (Math.abs(twiceArea) < w * h / 5) {
            return new int[8];
        }
        return corners;
    }
}
