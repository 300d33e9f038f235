/*
 * Passes errors and info to Android's log only while the static enabled flag is true, which starts
 * false.
 */
package com.elvotia.scanner.note.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable tr) {
        if (enabled) {
            Log.e(tag, message, tr);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}
