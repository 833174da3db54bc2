/*
 * Click handler for the privacy dialog's refuse button: it builds the confirm prompt from a layout
 * in the host app's resources.
 */
package com.data.api;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

class PrivacyRefuseListener implements View.OnClickListener {
    final PrivacyDialog dialog;

    PrivacyRefuseListener(PrivacyDialog dialog) { this.dialog = dialog;}

    /**
     * Asks for confirmation before refusing. Cancel closes only this prompt and leaves the privacy
     * dialog open.
     */
    public void onClick(View v) {
        // The dialog is created empty, with no title, message or buttons, because its whole
        // content comes from the confirm layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(dialog.getActivity()).create();
        // show() comes first so the custom layout set on the window below is not replaced when the
        // AlertDialog installs its own content.
        alertDialog.show();
        // Set after show() but before any input can reach the prompt, so back cannot close it.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        int confirm = dialog.getResources().getIdentifier("tsi_dlg_confirm", "layout", dialog.getActivity().getPackageName());
        window.setContentView(confirm);
        // 300 dp is converted to pixels, so at density 3.0 the width is 900 px.
        window.setLayout(PrivacyDialog.dip2px(dialog.getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The buttons belong to the custom layout, so they are found through the window, not
        // through the AlertDialog's own views.
        Button btnCancel = window.findViewById(PrivacyDialog.viewIdOf(dialog, "bt_cancel"));
        btnCancel.setOnClickListener((view) -> {
            alertDialog.dismiss();
        });

        Button btnConfirm = window.findViewById(PrivacyDialog.viewIdOf(dialog, "bt_confirm"));
        // Confirm gets the prompt itself so it can close it before telling the listener.
        btnConfirm.setOnClickListener(new PrivacyRefuseConfirmListener(this, alertDialog));
    }
}
