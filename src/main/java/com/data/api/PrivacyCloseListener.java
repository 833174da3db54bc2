/*
 * Click handler for the privacy dialog's close button.
 */
package com.data.api;

import android.view.View;

class PrivacyCloseListener implements View.OnClickListener {
    final PrivacyDialog dialog;

    PrivacyCloseListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the privacy dialog without calling agree or refuse.
        dialog.dismiss();
    }
}
