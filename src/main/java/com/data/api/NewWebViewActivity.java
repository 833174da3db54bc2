/*
 * An activity with no layout resource: its only content is a WebView built in code, loading the
 * URL from the intent that started it.
 */
package com.data.api;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Opens a link tapped in the notice page: the "url" extra in a WebView that fills the screen.
 */
public class NewWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
