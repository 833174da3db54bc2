package com.data.api;

import android.app.AlertDialog;
import android.view.View;

class PrivacyDialog$3$1 implements View.OnClickListener {
    final PrivacyDialog$3 parent;
    final AlertDialog alertDialog;

    PrivacyDialog$3$1(PrivacyDialog$3 parent, AlertDialog alertDialog) {
        this.parent = parent;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Refusal is confirmed here. The prompt closes first, then the listener is told, and the
        // process exits only when the mode is FIRST_START.
        alertDialog.dismiss();
        if (PrivacyDialog.access$300(parent.dialog) != null) {
            PrivacyDialog.access$300(parent.dialog).refuse();
        }
        if (PrivacyDialog.access$200(parent.dialog) == PrivacyDialog.FIRST_START) {
            System.exit(0);
        }
    }
}
