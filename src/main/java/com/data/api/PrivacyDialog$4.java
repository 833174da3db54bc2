package com.data.api;

import android.view.View;

class PrivacyDialog$4 implements View.OnClickListener {
    final PrivacyDialog dialog;

    PrivacyDialog$4(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the privacy dialog without calling agree or refuse.
        dialog.dismiss();
    }
}
