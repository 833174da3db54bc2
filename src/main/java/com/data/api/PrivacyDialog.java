/*
 * Shows the privacy page as a DialogFragment, plus a mode and a listener that the click handlers
 * read. onCreateView loads the layout and view ids by name from the app's resources, installs the
 * back-key handler and wires the agree, refuse and close buttons. Agree leads to PermissionDialog
 * and then listener.agree(). Refuse opens a confirm prompt that calls listener.refuse() and, in
 * FIRST_START mode, ends the process.
 */
package com.data.api;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvevik.game.api.connector.IPrivacyListener;

/**
 * Privacy policy page in a WebView with agree, refuse and close buttons. Its listeners are the
 * Privacy*Listener classes beside it.
 */
public class PrivacyDialog extends DialogFragment {
    /**
     * The mode decides whether a confirmed refusal ends the process: only FIRST_START does.
     */
    public static final int FIRST_START = 0;
    public static final int USER_CENTER = 1;
    /**
     * Loaded from the app's assets folder, not the network.
     */
    public static final String PRIVACY_URL = "file:///android_asset/privacy.html";

    /**
     * Package-private so PrivacyBackKeyListener can move through its history.
     */
    WebView mWebview;
    private int mode;
    private IPrivacyListener listener;

    /**
     * Mode and listener go into plain fields, not the fragment's arguments.
     */
    public static PrivacyDialog newInstance(int mode, IPrivacyListener listener) {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.mode = mode;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Static package accessors let the listener classes read the private mode and listener.
     */
    static int modeOf(PrivacyDialog dialog) {
        return dialog.mode;
    }

    static IPrivacyListener listenerOf(PrivacyDialog dialog) {
        return dialog.listener;
    }

    /**
     * Looks an id up by name in the host app's resources; getIdentifier returns 0 when no such
     * name exists.
     */
    static int viewIdOf(PrivacyDialog dialog, String name) {
        return dialog.getResources().getIdentifier(name, "id", dialog.getActivity().getPackageName());
    }

    /**
     * Rounds dp times density, so 300 dp at density 2.75 gives 825 px.
     */
    static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        // getDialog() already exists in onCreateView when the fragment is shown as a dialog, so
        // the back handler is set before any key can arrive.
        getDialog().setOnKeyListener(new PrivacyBackKeyListener(this));
        int layout = getResources().getIdentifier("tsi_dlg_privacy", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layout, container, false);
        mWebview = view.findViewById(viewIdOf(this, "wv_privacy"));
        mWebview.loadUrl(PRIVACY_URL);
        view.findViewById(viewIdOf(this, "bt_agree")).setOnClickListener(new PrivacyAgreeListener(this));
        view.findViewById(viewIdOf(this, "bt_refuse")).setOnClickListener(new PrivacyRefuseListener(this));
        view.findViewById(viewIdOf(this, "bt_close")).setOnClickListener(new PrivacyCloseListener(this));
        return view;
    }
}
