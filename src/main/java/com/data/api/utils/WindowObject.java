/*
 * Bridge object put into a WebView page so its script can close the hosting dialog.
 */
package com.data.api.utils;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import com.selvevik.game.api.connector.INoticeDisplayListener;

/**
 * The notice page's window.winObj: the page calls winObj.close() to close the notice.
 */
public class WindowObject {
    private final Dialog dialog;
    private final INoticeDisplayListener listener;

    public WindowObject(Dialog dialog, INoticeDisplayListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Without this annotation the page cannot call the method on API 17 and above.
     */
    @JavascriptInterface
    public void close() {
        // The dialog is closed before the listener is told, and a null listener is allowed.
        dialog.dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }
}
