/*
 * Click handler with an empty body, so a click on its view triggers nothing.
 */
package com.elvotia.scanner.note;

import android.view.View;

class ListIgnoreClickListener implements View.OnClickListener {
    final ListPdfActivity activity;

    ListIgnoreClickListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
