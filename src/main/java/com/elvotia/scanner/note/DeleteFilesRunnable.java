/*
 * Worker that deletes each selected folder under DOCUMENTS_DIR, drops it from the shared folder
 * list, then posts message 0 to uiHandler.
 */
package com.elvotia.scanner.note;

import android.os.Message;

import com.elvotia.scanner.note.util.AppUtils;

import java.io.File;

class DeleteFilesRunnable implements Runnable {
	final DeleteConfirmListener listener;

	DeleteFilesRunnable(DeleteConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		for (int i = 0; i < MainActivity.selectedItems.size(); i++) {
			// The delete result is ignored, so the list entry is removed even if files remain on
			// disk.
			AppUtils.deleteRecursively(new File(AppUtils.DOCUMENTS_DIR
					+ MainActivity.selectedItems.get(i).getName()));
			MainActivity.folderList.remove(MainActivity.selectedItems.get(i));
		}
		Message msg = new Message();
		msg.what = 0;
		this.listener.activity.uiHandler.sendMessage(msg);
	}
}
