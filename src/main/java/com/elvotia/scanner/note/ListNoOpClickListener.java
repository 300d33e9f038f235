/*
 * Its onClick does nothing, so any view it is attached to reacts to no click.
 */
package com.elvotia.scanner.note;

import android.view.View;

class ListNoOpClickListener implements View.OnClickListener {
    final ListPdfActivity activity;

    ListNoOpClickListener(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
