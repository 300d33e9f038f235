/*
 * Reacts to three message codes. Code 0 follows a delete and refreshes the current adapter, then
 * leaves select mode. Code 1 rebuilds the grid or list view. Code 3 follows a PDF export and
 * shares the files. Each of these cases dismisses activity.progressDialog if it is set; other
 * codes go straight to the base handler.
 */
package com.elvotia.scanner.note;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main screen message handler — receives list/grid refresh messages.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The selection is cleared before the adapter refresh, because DeleteFilesRunnable
                // has already removed those entries from folderList.
                MainActivity.selectedItems.clear();
                if (activity.listType == MainActivity.VIEW_GRID) {
                    activity.gridAdapter.notifyDataSetChanged();
                } else {
                    activity.listAdapter.notifyDataSetChanged();
                }
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.exitSelectMode();
                break;
            // Only the view is rebuilt; the selection is left untouched.
            case 1:
                if (activity.listType == MainActivity.VIEW_GRID) {
                    activity.showGridView();
                } else {
                    activity.showListView();
                }
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.workerThread = null;
                activity.menuPopup = null;
                Toast.makeText(activity.context,
                        activity.getString(R.string.convert_success),
                        Toast.LENGTH_LONG).show();
                // ACTION_SEND_MULTIPLE reads EXTRA_STREAM as a list of URIs, supplied here by
                // activity.pdfUris, and the chooser lets the user pick the target app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.app_name));
                shareIntent
                        .putExtra(Intent.EXTRA_STREAM, activity.pdfUris);
                shareIntent.setType("application/octet-stream");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "I am using "
                        + activity.getString(R.string.app_name));
                activity.startActivity(Intent.createChooser(shareIntent,
                        "Export"));
                break;
        }
        super.handleMessage(msg);
    }
}
