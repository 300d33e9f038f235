/*
 * Deletes every entry in the activity's external cache directory, recursing into folders, and logs
 * for each entry whether removal succeeded.
 */
package com.elvotia.scanner.note;

import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.Logger;

import java.io.File;

class DeleteCacheRunnable implements Runnable {
    final CameraPreviewActivity activity;

    DeleteCacheRunnable(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, including one from a null cache directory or a null listing, ends the
        // loop and is only logged.
        try {
            File[] files = this.activity.getExternalCacheDir().listFiles();
            for (int i = 0; i < files.length; i++) {
                if (AppUtils.deleteRecursively(files[i])) {
                    Logger.logInfo("File", "delete success");
                } else {
                    Logger.logInfo("File", "delete failue");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
