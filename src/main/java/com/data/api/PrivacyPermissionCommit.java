/*
 * Callback for the permission dialog's button, completing the agree flow started by
 * PrivacyAgreeListener.
 */
package com.data.api;

class PrivacyPermissionCommit implements PermissionDialog.IClickCommit {
    /**
     * The agree listener is kept only to reach its privacy dialog and that dialog's listener.
     */
    final PrivacyAgreeListener parent;

    PrivacyPermissionCommit(PrivacyAgreeListener parent) { this.parent = parent;}

    public void click() {
        // Passes consent on to the dialog's listener, if one is set.
        if (PrivacyDialog.listenerOf(parent.dialog) != null) {
            PrivacyDialog.listenerOf(parent.dialog).agree();
        }
    }
}
