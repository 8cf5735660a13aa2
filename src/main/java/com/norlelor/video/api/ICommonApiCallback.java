package com.norlelor.video.api;

/** Receives the body of a plain GET, or the failure and the URL. */
public interface ICommonApiCallback {
    void onSuccess(String response);

    void onException(Exception e, String url);
}
