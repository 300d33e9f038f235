/*
 * Re-runs the file search after every edit of the search field. The clear button is shown only
 * while the field holds text. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.elvotia.scanner.note;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ListSearchWatcher implements TextWatcher {
    final ListPdfActivity activity;

    ListSearchWatcher(ListPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (s != null) {
                // An empty query hides the clear button but is still passed to searchFiles.
                if (s.toString().equals("")) {
                    activity.clearSearchButton.setVisibility(View.INVISIBLE);
                } else {
                    activity.clearSearchButton.setVisibility(View.VISIBLE);
                }
                activity.searchFiles(s.toString());
            }
        } catch (Exception ex) {
            // A failed search is only logged, and the typed text stays in the field.
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
