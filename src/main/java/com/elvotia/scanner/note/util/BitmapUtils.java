/*
 * Loads and resizes bitmaps for the scanner, sorts page file names and reads streams into byte
 * arrays. loadBitmap chains readBytes into decodeSampled, so an image from any content URI is
 * fully buffered in memory and then decoded at a reduced sample size near a 2048-pixel longer
 * side.
 */
package com.elvotia.scanner.note.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * This cap on the longer side chooses the sample size in decodeSampled.
     */
    private static final int IMAGE_MAX_SIZE = 2048;

    /**
     * Any failure (stream could not be opened, read error, undecodable data) is printed and gives
     * null instead of an exception.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        ContentResolver resolver = context.getContentResolver();
        do {
            try {
                Uri src = Uri.parse(uri.toString());
                byte[] data = readBytes(resolver.openInputStream(src));
                bitmap = decodeSampled(data);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        while (false);
        return bitmap;
    }

    /**
     * Scales both axes by the same factor so the width becomes 320 and the aspect ratio is kept:
     * 1280×960 becomes 320×240.
     */
    public static Bitmap scaleToWidth(Bitmap o) {
        Bitmap result = null;
        int width = o.getWidth();
        int height = o.getHeight();
        int newWidth = 320;
        float scaleWidth = ((float) newWidth) / width;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);

        result = Bitmap.createBitmap(o, 0, 0, width, height, matrix, true);
        return result;

    }

    /**
     * Uses the smaller of the two ratios so the result fits inside w×h with its aspect ratio kept.
     * For 1000×2000 into 500×500 the ratios are 0.5 and 0.25, so 0.25 is used and the result is
     * 250×500.
     */
    public static Bitmap fitBitmap(Bitmap o, int w, int h) {
        Bitmap result = null;
        int width = o.getWidth();
        int height = o.getHeight();

        float ratioX = w * 1.0f / width;
        float ratioY = h * 1.0f / height;
        float scaleWidth = ratioX > ratioY ? ratioY : ratioX;
        // This is only printed when Logger.enabled is true.
        Logger.logError("sad", String.valueOf(scaleWidth) + "  " + String.valueOf(ratioX) + "   " + String.valueOf(ratioY));
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);

        // RECREATE THE NEW BITMAP
        result = Bitmap.createBitmap(o, 0, 0, width, height, matrix, true);
        return result;

    }

    /**
     * A mutable ARGB_8888 copy, so the filters can work on it without touching the original.
     */
    public static Bitmap copyBitmap(Bitmap o) {
        return o.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap decodeSampled(byte[] data) {
        Bitmap bitmap = null;
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // read only the image bounds first, without decoding the pixels
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);


            // Scale is the longer side divided by 2048, rounded. A 4000-pixel side gives
            // round(1.95) = 2, and a 7000-pixel side gives round(3.42) = 3. Below 2048 the image
            // keeps scale 1.
            int scale = 1;
            if (options.outWidth >= options.outHeight) {
                if (options.outWidth >= IMAGE_MAX_SIZE) {
                    scale = Math.round((float) options.outWidth / (float) IMAGE_MAX_SIZE);
                }
            } else {
                if (options.outHeight >= IMAGE_MAX_SIZE) {
                    scale = Math.round((float) options.outHeight / (float) IMAGE_MAX_SIZE);
                }
            }


            // A fresh Options object is used so inJustDecodeBounds is off and real pixels are
            // decoded.
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options2);
        }
        return bitmap;
    }


    // Selection sort by the three characters just before the file extension
    public static void sortByPageNumber(String[] arr) {
        for (int i = 0; i < arr.length - 1; i++) {
            int index = i;
            String key = arr[i];
            for (int j = i + 1; j < arr.length; j++) {
                String cursor = arr[j];
                String cursorN = cursor.substring(cursor.length() - 7, cursor.length() - 4);
                String keyN = key.substring(key.length() - 7, key.length() - 4);
                if (keyN.compareTo(cursorN) > 0) {
                    index = j;
                    key = arr[j];
                }
            }
            // Swaps the smallest remaining key into position i, so after pass i the first i+1
            // entries are in final order.
            arr[index] = arr[i];
            arr[i] = key;
        }
    }


    /**
     * Reads to end of stream, then closes the stream it was given, also when a read fails.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // 63 is only the chunk size per read; the output grows to the stream's full length.
        byte[] buffer = new byte[63];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        byte[] data = bos.toByteArray();
        bos.close();
        return data;
    }
}
