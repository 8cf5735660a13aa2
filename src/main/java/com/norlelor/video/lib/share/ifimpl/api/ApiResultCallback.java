package com.norlelor.video.lib.share.ifimpl.api;

/** The answer to a request of the shared library's APIs. */
public interface ApiResultCallback<T> {

    void onSuccess(T result);

    void onFailure();
}
