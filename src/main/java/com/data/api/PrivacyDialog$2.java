package com.data.api;

import android.app.Activity;
import android.view.View;

class PrivacyDialog$2 implements View.OnClickListener {
    final PrivacyDialog dialog;

    PrivacyDialog$2(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Agreeing closes the privacy dialog and shows the permissions; their button passes the
     * consent on through PrivacyDialog$2$1.
     */
    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        new PermissionDialog(activity, new PrivacyDialog$2$1(this)).show();
    }
}
