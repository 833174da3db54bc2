/*
 * Click handler for the privacy dialog's agree button, holding the dialog it belongs to.
 */
package com.data.api;

import android.app.Activity;
import android.view.View;

class PrivacyAgreeListener implements View.OnClickListener {
    final PrivacyDialog dialog;

    PrivacyAgreeListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Agreeing closes the privacy dialog and shows the permissions; their button passes the
     * consent on through PrivacyPermissionCommit.
     */
    @Override
    public void onClick(View v) {
        // The activity is taken before dismiss(), since a dismissed fragment may be detached and
        // then return null.
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        new PermissionDialog(activity, new PrivacyPermissionCommit(this)).show();
    }
}
