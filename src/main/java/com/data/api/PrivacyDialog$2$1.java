package com.data.api;

class PrivacyDialog$2$1 implements PermissionDialog.IClickCommit {
    final PrivacyDialog$2 parent;

    PrivacyDialog$2$1(PrivacyDialog$2 parent) { this.parent = parent;}

    public void click() {
        // Passes consent on to the listener from access$300, if one is set.
        if (PrivacyDialog.access$300(parent.dialog) != null) {
            PrivacyDialog.access$300(parent.dialog).agree();
        }
    }
}
