/*
 * Hosts one web page in a full-screen WebView. onCreate enables JavaScript, keeps navigation
 * inside the view, exposes a BaseJsBridge built on this activity, then loads the URL from the
 * intent extra. The bridge reaches back through evaluateJavascript and postRunnable, which both
 * act on the same WebView.
 */
package com.norlelor.video.app.epg.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.webview.jsbridge.BaseJsBridge;
import com.norlelor.video.webview.jsbridge.IWebViewJavaScriptEvent;

/**
 * A web page of the app: a WebView showing the URL of the extra "pageUrl", with the JS bridge
 * registered under the name its scripts call ("Android").
 */
public class WebActivity extends Activity implements IWebViewJavaScriptEvent {
    private static final String TAG = "EPG/web/WebActivity";
    public static final String EXTRA_PAGE_URL = "pageUrl";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this view instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new BaseJsBridge(this), "Android");
        setContentView(mWebView);
        String url = getIntent().getStringExtra(EXTRA_PAGE_URL);
        LogUtils.d(TAG, "load ", url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // BACK walks the page history first, and the activity closes only when there is nothing
        // left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void evaluateJavascript(String script) {
        // No result callback is given, so whatever the script returns is dropped.
        mWebView.evaluateJavascript(script, null);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Posting to the view queues the runnable on the WebView's UI thread, so callers on other
        // threads can reach it.
        mWebView.post(runnable);
    }
}
