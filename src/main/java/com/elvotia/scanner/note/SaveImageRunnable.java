/*
 * Saves the current photo in the background as the first page of a document folder. It writes
 * MyApplication.photoBitmap as a JPEG into the given folder, adds a FolderItem for that folder to
 * the shared list and re-sorts it. It then records the folder as current in MyApplication and
 * prefs and posts message 0. The folder must already exist, since only the file is created here.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.os.Message;

import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.model.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collections;

/**
 * Worker that writes the photo bitmap to a JPEG on disk.
 */
class SaveImageRunnable implements Runnable {
    final SavePhotoActivity activity;
    final File file;

    SaveImageRunnable(SavePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * Runs off the UI thread. On success it posts message 0 to the activity handler. On any
     * exception it logs, closes the stream and the progress dialog, and no message is posted.
     */
    @Override
    public void run() {
        File imageFile = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // The first page is named by a 14-digit time stamp in the form yyyyMMddHHmmss,
            // followed by pageSizeIndex and "000.jpg".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            String timestampString = simpleDateFormat.format(timestamp)
                    .substring(0, 14);
            imageFile = new File(file.getPath() + "/"
                    + timestampString
                    + MyApplication.pageSizeIndex + "000" + ".jpg");
            bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(imageFile));
            MyApplication.photoBitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            // The date text is cut from the first eight characters of the file name as yyyy-MM-dd,
            // which holds only because the name starts with the time stamp.
            FolderItem item = new FolderItem(file.getName(), imageFile.getName()
                    .substring(0, 4)
                    + "-"
                    + imageFile.getName().substring(4, 6)
                    + "-"
                    + imageFile.getName().substring(6, 8), 1,
                    imageFile.getName(), false);
            MainActivity.folderList.add(item);
            // A sortType of 0 sorts by name and any other value sorts by date; because sorting
            // comes before indexOf, currentFolderIndex is the item's position after the sort.
            if (MainActivity.sortType == 0) {
                Collections.sort(MainActivity.folderList,
                        MainActivity.nameComparator);
            } else {
                Collections.sort(MainActivity.folderList,
                        MainActivity.dateComparator);
            }
            MyApplication.currentFolderName = file.getName();
            activity.prefs.put("folder_path",
                    MyApplication.currentFolderName);
            activity.prefs.put(MyApplication.currentFolderName,
                    false);
            MyApplication.currentFolderIndex = MainActivity.folderList
                    .indexOf(item);
            MyApplication.documentsChanged = true;
            // The half-second pause delays message 0, and with it the handler's dismissal of the
            // progress dialog.
            Thread.sleep(500);
            Message msg = new Message();
            msg.what = 0;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (bufferedOutputStream != null) bufferedOutputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // On failure the dialog is closed here, because no message reaches the handler; any
            // file already created and any list changes made before the exception stay in place.
            activity.progressDialog.dismiss();
        }
    }
}
