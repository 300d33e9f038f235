/*
 * Click listener whose onClick is empty, so clicks on its view have no effect.
 */
package com.elvotia.scanner.note;

import android.view.View;

class MainIgnoreClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainIgnoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
