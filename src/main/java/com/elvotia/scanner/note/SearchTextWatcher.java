/*
 * TextWatcher bound to MainActivity's search box. Only afterTextChanged does anything: it sets the
 * clear button's visibility and hands the full current text to filterFolders. The other two
 * callbacks are empty.
 */
package com.elvotia.scanner.note;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the main screen's search box: the clear button shows only while there is text, and the
 * folders are filtered again on every change.
 */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any exception from the views or the filter is printed and dropped, so it does not leave
        // this callback.
        try {
            if (s != null) {
                if (s.toString().equals("")) {
                    // INVISIBLE, not GONE, so the button keeps its space and the box does not
                    // shift.
                    activity.clearSearchButton.setVisibility(View.INVISIBLE);
                } else {
                    activity.clearSearchButton.setVisibility(View.VISIBLE);
                }
                // An empty string is passed too, so clearing the box runs the filter again with
                // "".
                activity.filterFolders(s.toString());
            }
        } catch (Exception ex) {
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
