/*
 * Forwards every click on its view to the activity's BuyPro method, whichever view was clicked.
 */
package com.elvotia.scanner.note;

import android.view.View;

class BuyProClickListener implements View.OnClickListener {
    final MainActivity activity;

    BuyProClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.BuyPro();
    }
}
