/*
 * Saves the photo ordering screen's edits to disk. It deletes pages listed in pendingPaths,
 * renames the remaining pages to match their order in photoPaths when pageOrderChanged is set,
 * then updates the folder entry in MainActivity.folderList. It reports to the screen's handler
 * with code 0 when pages remain, and with code 2 when the folder is empty and removed.
 */
package com.elvotia.scanner.note;

import android.os.Message;

import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.BitmapUtils;

import java.io.File;

class PhotoRenameTask implements Runnable {
    final ListPhotoDragDropActivity activity;

    PhotoRenameTask(ListPhotoDragDropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MyApplication.documentsChanged = true;
            activity.saving = true;

            // Each existing file deleted lowers the folder's page count by one. Paths that no
            // longer exist are skipped and leave the count unchanged.
            for (int j = 0; j < ListPhotoDragDropActivity.pendingPaths.size(); j++) {
                File file = new File(ListPhotoDragDropActivity.pendingPaths.get(j));
                if (file.exists()) {
                    file.delete();
                    MainActivity.folderList.get(MyApplication.currentFolderIndex).setPageCount(MainActivity.folderList.get(MyApplication.currentFolderIndex).getPageCount() - 1);
                }
            }

            if (MyApplication.pageOrderChanged) {
                // The flag is cleared before renaming starts, so it stays cleared even if a rename
                // fails.
                MyApplication.pageOrderChanged = false;
                // Renaming takes two passes. Giving every file a .temp suffix first means no new
                // name can overwrite a file that still holds that name.
                for (int i = 0; i < ListPhotoDragDropActivity.photoPaths.size(); i++) {
                    File file = new File(ListPhotoDragDropActivity.photoPaths.get(i));
                    file.renameTo(new File(ListPhotoDragDropActivity.photoPaths.get(i) + ".temp"));
                }

                for (int i = 0; i < ListPhotoDragDropActivity.photoPaths.size(); i++) {
                    File file = new File(ListPhotoDragDropActivity.photoPaths.get(i) + ".temp");

                    String pageNum;

                    // The index is padded to three digits: 7 becomes 007 and 42 becomes 042. From
                    // 1000 on, the number grows past three digits.
                    if (i < 10) {
                        pageNum = "00" + i;
                    } else if (i < 100) {
                        pageNum = "0" + i;
                    } else {
                        pageNum = "" + i;
                    }

                    //Rename the file with proper order
                    String autoName = file.getName().substring(0, 15) + pageNum + ".jpg";
                    // The first 15 characters of the old name are kept. For
                    // "123456789012345003.jpg.temp" at position 0, the new name is
                    // "123456789012345000.jpg".
                    file.renameTo(new File(activity.photoPath + "/" + autoName));
                }
            }

            File file = new File(activity.photoPath);
            String[] files = file.list();

            // A missing folder makes list() return null, which ends in the catch below.
            if (files.length > 0) {
                BitmapUtils.sortByPageNumber(files);
                // The first name after BitmapUtils.sortByPageNumber becomes the folder's
                // thumbnail.
                MainActivity.folderList.get(MyApplication.currentFolderIndex).setThumbnailName(files[0]);

                Message msg = new Message();
                msg.what = 0;
                activity.handler.sendMessage(msg);
            } else {
                // The directory can be deleted only because it is now empty. Its entry in
                // folderList is removed as well.
                file.delete();
                MainActivity.folderList.remove(MyApplication.currentFolderIndex);
                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            // The screen stays open, and a later save can try again.
            ex.printStackTrace();
            // No handler message is sent on failure, so the flag and the dialog are reset here.
            activity.saving = false;
            activity.progressDialog.dismiss();
        }
    }
}
