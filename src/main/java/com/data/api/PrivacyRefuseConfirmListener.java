/*
 * Click handler for the confirm button in the refuse prompt.
 */
package com.data.api;

import android.app.AlertDialog;
import android.view.View;

class PrivacyRefuseConfirmListener implements View.OnClickListener {
    final PrivacyRefuseListener parent;
    final AlertDialog alertDialog;

    PrivacyRefuseConfirmListener(PrivacyRefuseListener parent, AlertDialog alertDialog) {
        this.parent = parent;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Refusal is confirmed here. The prompt closes first, then the listener is told, and the
        // process exits only when the mode is FIRST_START.
        alertDialog.dismiss();
        if (PrivacyDialog.listenerOf(parent.dialog) != null) {
            PrivacyDialog.listenerOf(parent.dialog).refuse();
        }
        if (PrivacyDialog.modeOf(parent.dialog) == PrivacyDialog.FIRST_START) {
            // In USER_CENTER mode nothing here dismisses the privacy dialog, so it stays open
            // after a confirmed refusal.
            System.exit(0);
        }
    }
}
