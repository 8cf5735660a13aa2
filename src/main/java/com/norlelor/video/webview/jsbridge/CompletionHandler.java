package com.norlelor.video.webview.jsbridge;

/** Sends a native method's answer back to the page's callback, once. */
public interface CompletionHandler {

    void handler(String data);

    void handler();
}
