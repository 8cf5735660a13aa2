package com.norlelor.video.webview.jsbridge;

/** The web view that a bridge talks to. */
public interface IWebViewJavaScriptEvent {

    void evaluateJavascript(String script);

    /** Runs the runnable on the web view's (main) thread. */
    void postRunnable(Runnable runnable);
}
