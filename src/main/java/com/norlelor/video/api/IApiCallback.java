package com.norlelor.video.api;

/** Receives the outcome of an older-generation (VRS) call. */
public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException e);
}
