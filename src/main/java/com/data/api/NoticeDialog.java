/*
 * Shows a web page in a borderless, transparent dialog that back presses and outside touches can't
 * close. The shared instance is given a URL and a listener through setNoticeDisplayListener before
 * it is shown. onCreateView then inflates a layout looked up by name in the host package and finds
 * the container and the WebView. initWebview configures the view, exposes a WindowObject built
 * from the dialog and the listener to page scripts as winObj, and loads the URL. onResume and
 * configuration changes refit the window through ScreenUtils.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.data.api.utils.LogUtils;
import com.data.api.utils.ScreenUtils;
import com.data.api.utils.WindowObject;
import com.selvevik.game.api.connector.INoticeDisplayListener;

public class NoticeDialog extends DialogFragment {
    private WebView webview;
    private String url;
    private RelativeLayout my_web_view_container;
    public INoticeDisplayListener listener;

    private static NoticeDialog dialog;
    /**
     * Set once the page has been reloaded after an error, so an offline device gets one retry.
     */
    private boolean reloaded;

    /**
     * Lazily creates one fragment and returns that same fragment on every later call.
     */
    public static NoticeDialog getInstance() {
        if (dialog == null) {
            dialog = new NoticeDialog();
        }
        return dialog;
    }

    /**
     * Both values are read when the view is built, so call this before the dialog is shown.
     */
    public void setNoticeDisplayListener(String url, INoticeDisplayListener listener) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The window is refit before the framework handles the change, so the new screen size is
        // applied first.
        ScreenUtils.fetchScreen(getActivity(), getDialog());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        ScreenUtils.fetchScreen(getActivity(), getDialog());
        super.onResume();
    }

    private void initDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because a window feature such as no-title has to be requested before the
        // dialog's content is set.
        initDialog();
        // The layout and the ids are resolved by name in the host app's package. A missing name
        // gives 0, and inflating then fails.
        int layout_id = getResources().getIdentifier("tsi_dlg_notice", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layout_id, container, false);
        int parent_id = getResources().getIdentifier("rl_parent", "id", getActivity().getPackageName());
        my_web_view_container = view.findViewById(parent_id);
        int web_view_id = getResources().getIdentifier("webview", "id", getActivity().getPackageName());
        webview = view.findViewById(web_view_id);
        initWebview();
        return view;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebview() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // Reset each time the view is created, so each showing gets its own single retry.
        reloaded = false;

        // The bridge object is built from the dialog and listener as they stand now, which is why
        // the listener must already be set.
        WindowObject winObj = new WindowObject(getDialog(), listener);
        webview.addJavascriptInterface(winObj, "winObj");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tapped links (anchor hits) open in NewWebViewActivity with the URL passed as the
                // url extra. Any other hit type is swallowed by returning true. Only a null hit
                // result loads the URL in this view.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null) {
                    if (hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        LogUtils.d("notice href:" + url);
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class).putExtra("url", url));
                    }
                } else {
                    view.loadUrl(url);
                }
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed page, not a failed sub-resource, shows a toast and is reloaded once.
                if (request.isForMainFrame() && !reloaded) {
                    reloaded = true;
                    Toast.makeText(getActivity(), "网络连接失败！尝试重新加载中", Toast.LENGTH_SHORT).show();
                    view.reload();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of letting it proceed.
                handler.cancel();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On API 26 and up the dead WebView is detached and destroyed. A crash or a kill
                // to reclaim memory dismisses the dialog and returns true so the app keeps running.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogUtils.d("System killed the WebView rendering process " +
                            "to reclaim memory. Recreating...");
                    // The field is nulled after destroy, so this guard skips teardown if the
                    // callback runs again.
                    if (webview != null) {
                        my_web_view_container.removeView(webview);
                        webview.destroy();
                        webview = null;
                    }
                    getDialog().dismiss();
                    return true; // The app continues executing.
                }
                LogUtils.d("The WebView rendering process crashed!");
                return false; // 让应用程序崩溃, 展示错误提示框
            }
        });
        webview.loadUrl(url);
        // Back is consumed on both key down and key up, so the dialog stays open. All other keys
        // keep their default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
    }
}
