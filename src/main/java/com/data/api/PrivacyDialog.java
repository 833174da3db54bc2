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
 * PrivacyDialog$N classes, so this class holds no anonymous classes of its own.
 */
public class PrivacyDialog extends DialogFragment {
    public static final int FIRST_START = 0;
    public static final int USER_CENTER = 1;
    public static final String PRIVACY_URL = "file:///android_asset/privacy.html";

    WebView mWebview;
    private int mode;
    private IPrivacyListener listener;

    public static PrivacyDialog newInstance(int mode, IPrivacyListener listener) {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.mode = mode;
        dialog.listener = listener;
        return dialog;
    }

    static int access$200(PrivacyDialog dialog) {
        return dialog.mode;
    }

    static IPrivacyListener access$300(PrivacyDialog dialog) {
        return dialog.listener;
    }

    static int access$400(PrivacyDialog dialog, String name) {
        return dialog.getResources().getIdentifier(name, "id", dialog.getActivity().getPackageName());
    }

    static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        getDialog().setOnKeyListener(new PrivacyDialog$5(this));
        int layout = getResources().getIdentifier("tsi_dlg_privacy", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layout, container, false);
        mWebview = (WebView) view.findViewById(access$400(this, "wv_privacy"));
        mWebview.loadUrl(PRIVACY_URL);
        view.findViewById(access$400(this, "bt_agree")).setOnClickListener(new PrivacyDialog$2(this));
        view.findViewById(access$400(this, "bt_refuse")).setOnClickListener(new PrivacyDialog$3(this));
        view.findViewById(access$400(this, "bt_close")).setOnClickListener(new PrivacyDialog$4(this));
        return view;
    }
}
