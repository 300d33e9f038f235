/*
 * Starts autofocus when the preview is tapped, using the static camera shared through
 * CameraPreviewActivity and a callback that ignores the outcome.
 */
package com.elvotia.scanner.note;

import android.view.View;

/**
 * Auto focus on tap during preview.
 */
class AutoFocusClickListener implements View.OnClickListener {
    final CameraPreviewActivity activity;

    AutoFocusClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        try {
            // When no camera is held, the tap is ignored; exceptions from autoFocus are only
            // logged.
            if (CameraPreviewActivity.camera != null) {
                CameraPreviewActivity.camera
                        .autoFocus(new EmptyAutoFocusCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
