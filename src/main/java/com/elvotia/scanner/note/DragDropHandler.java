/*
 * Reacts on its Looper's thread to message codes for the photo ordering screen. Codes 0 and 2
 * follow a save by PhotoRenameTask: both clear the image loader caches, reset saving, dismiss the
 * progress dialog and empty pendingPaths. Code 0 then returns an EditPDFActivity intent as the
 * result and closes the screen. Code 2 goes back to the main screen. Code 1 fills the grid from
 * photoPaths.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.scanner.note.adapter.DragDropPhotoAdapter;
import com.elvotia.scanner.note.model.MyApplication;

class DragDropHandler extends Handler {
    final ListPhotoDragDropActivity activity;

    DragDropHandler(ListPhotoDragDropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The save may have renamed or deleted page files, so images cached under those
                // paths could be stale.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                // This resets the flag that PhotoRenameTask set at the start of its run.
                activity.saving = false;
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_LONG).show();
                // The intent is not started. It is handed back as the result with code 1, so the
                // calling screen decides what to do with it.
                Intent editIntent = new Intent(activity, EditPDFActivity.class);
                editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // pendingPaths is static and would carry into the next visit. The save has already
                // applied those deletions, so the list is emptied here.
                ListPhotoDragDropActivity.pendingPaths.clear();
                activity.setResult(1, editIntent);
                activity.finish();
                break;
            case 1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                // Get the device dimensions for grid view
                DisplayMetrics dm = new DisplayMetrics();
                // The adapter receives the full screen width and height in pixels.
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                // Create and set adapter
                activity.gridAdapter = new DragDropPhotoAdapter(activity.context, ListPhotoDragDropActivity.photoPaths, dm.widthPixels, dm.heightPixels);
                activity.gridView.setAdapter(activity.gridAdapter);
                break;

            case 2:
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                activity.saving = false;
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // The folder itself was removed in this case, so the document list is marked
                // changed again before the main screen returns.
                MyApplication.documentsChanged = true;
                Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_LONG).show();
                Intent mainIntent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP closes any screens above an existing MainActivity in the task instead
                // of stacking a new one on top.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ListPhotoDragDropActivity.pendingPaths.clear();
                activity.startActivity(mainIntent);
                activity.finish();
                break;
        }
        // The base handler runs for every code, including ones the switch ignores.
        super.handleMessage(msg);
    }
}
