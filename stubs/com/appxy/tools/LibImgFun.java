/*
 * Stand-in for the native library that finds a page's corners, which can't be had here. It reads
 * an edge image (light edges on dark), keeps the largest connected group of edge pixels (the
 * page's outline, not specks of a textured ground) and takes its outermost pixels towards the
 * four corners as the page's corners.
 */
package com.appxy.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

public class LibImgFun {
    /**
     * The page's corners in the image's pixels, x,y for top-left, top-right, bottom-right and
     * bottom-left: of the largest 8-connected group of edge pixels (grey above 127), the ones with
     * the least x+y, the greatest x-y, the greatest x+y and the least x-y. All zero when the image
     * can't be read, has no edge pixels, or the corners enclose less than a tenth of the image.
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
        boolean[] edge = new boolean[w * h];
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            edge[i] = (((c >> 16) & 255) + ((c >> 8) & 255) + (c & 255)) / 3 > 127;
        }
        // per corner: the sign of x and of y in the sum to make greatest
        int[][] signs = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        int[] stack = new int[w * h];
        int largest = 0;
        for (int i = 0; i < w * h; i++) {
            if (!edge[i]) {
                continue;
            }
            // flood fill one group, clearing its pixels, with its own best sums and corners
            int[] group = new int[8];
            int[] best = new int[4];
            int size = 0;
            int top = 0;
            stack[top++] = i;
            edge[i] = false;
            while (top > 0) {
                int p = stack[--top];
                int x = p % w;
                int y = p / w;
                for (int k = 0; k < 4; k++) {
                    int sum = signs[k][0] * x + signs[k][1] * y;
                    if (size == 0 || sum > best[k]) {
                        best[k] = sum;
                        group[2 * k] = x;
                        group[2 * k + 1] = y;
                    }
                }
                size++;
                for (int ny = Math.max(y - 1, 0); ny <= Math.min(y + 1, h - 1); ny++) {
                    for (int nx = Math.max(x - 1, 0); nx <= Math.min(x + 1, w - 1); nx++) {
                        if (edge[ny * w + nx]) {
                            edge[ny * w + nx] = false;
                            stack[top++] = ny * w + nx;
                        }
                    }
                }
            }
            if (size > largest) {
                largest = size;
                corners = group;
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
