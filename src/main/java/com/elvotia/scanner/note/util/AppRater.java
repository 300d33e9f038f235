/*
 * Decides when to ask the user for a rating, counting calls in a private preferences file and
 * showing a rating dialog once enough calls and time have passed. rateApp is meant to run once per
 * launch; it shares its open preferences editor with showRateDialog, whose "b3" button writes the
 * flag that stops every later prompt.
 */
package com.elvotia.scanner.note.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import com.elvotia.scanner.note.R;

public class AppRater {

    public static void rateApp(final Context context) {
        try {
            // Launch count, first-launch time and the stop flag all live in this one private
            // "apprater2" file.
            final SharedPreferences prefs = context.getSharedPreferences("apprater2", Context.MODE_PRIVATE);
            // Once the flag is set, nothing is counted or written any more.
            if (!prefs.getBoolean("dontshowagain", false)) {
                SharedPreferences.Editor editor = prefs.edit();
                // Increment launch counter
                long launchCount = prefs.getLong("launch_count", 0) + 1;
                editor.putLong("launch_count", launchCount);
                // Get date of first launch
                Long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
                // A stored 0 means no first launch has been recorded yet, so the current time is
                // recorded. On the fifth call that time is always at least four calls old.
                if (firstLaunchDate == 0) {
                    firstLaunchDate = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", firstLaunchDate);
                }
                // Wait for at least 5 launches and 2 days since the first launch
                if (launchCount >= 5) {
                    // 172800000 ms is 48 × 3600 × 1000, so with a first launch at time T the
                    // dialog can appear from T + 2 days on. Until "b3" is pressed it appears again
                    // on each later qualifying call.
                    if (System.currentTimeMillis() >= firstLaunchDate +
                            172800000) {
                        showRateDialog(context, editor);
                    }
                }
                // The dialog does not block, so this commit saves the new count before the user
                // answers. RateClickListener later commits the stop flag through the same editor.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The editor is handed on so that "b3" can persist the stop flag; "b2" only closes the dialog.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.findViewById(R.id.b1).setOnClickListener(new RateNowClickListener(context, dialog));
        dialog.findViewById(R.id.b2).setOnClickListener(new DismissClickListener(dialog));
        dialog.findViewById(R.id.b3).setOnClickListener(new RateClickListener(editor, dialog));
        dialog.show();
    }
}
