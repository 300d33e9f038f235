/*
 * Consumes nothing and changes nothing: the onClick body is empty, so clicks do nothing.
 */
package com.elvotia.scanner.note;

import android.view.View;

class MainNoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
