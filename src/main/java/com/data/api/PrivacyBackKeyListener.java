/*
 * Key listener installed on the privacy dialog's window to control the back key.
 */
package com.data.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PrivacyBackKeyListener implements DialogInterface.OnKeyListener {
    final PrivacyDialog dialog;

    PrivacyBackKeyListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back, on its key up, steps through the privacy WebView's history when it can. Otherwise
        // it is consumed, so it never closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both key down and key up arrive here, so checking ACTION_UP makes one press step
            // back one page.
            if (event.getAction() == KeyEvent.ACTION_UP && this.dialog.mWebview.canGoBack()) {
                this.dialog.mWebview.goBack();
            }
            return true;
        } else {
            // Any other key is left to the dialog's default handling.
            return false;
        }
    }
}
