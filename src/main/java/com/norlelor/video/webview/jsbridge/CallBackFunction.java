package com.norlelor.video.webview.jsbridge;

/** Receives the value that a page's handler returned. */
public interface CallBackFunction {

    void onCallBack(String data);
}
