/*
 * Helper that stretches a dialog's window to the full screen size.
 */
package com.data.api.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * Sizes the dialog's window to the activity's screen.
     */
    public static void fetchScreen(Activity activity, Dialog dialog) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Uses the pixel size from the activity's display metrics; the dialog must have a window
        // when this is called.
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
    }
}
