/*
 * Confirm handler for deleting the selected items: it shows a progress dialog, starts
 * DeleteFilesRunnable on a new thread, then dismisses the confirmation dialog.
 */
package com.elvotia.scanner.note;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Confirms delete of the selected items.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DeleteConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The progress dialog is stored on the activity, where MainHandler's message 0 case
            // dismisses it.
            activity.progressDialog = ProgressDialog.show(activity.context,
                    null, activity.getString(R.string.deleting));
            Thread worker = new Thread(new DeleteFilesRunnable(this));
            worker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if starting the worker failed.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
