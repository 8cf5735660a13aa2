package com.norlelor.tvapi.tv3;

/** Receives the outcome of one API call. */
public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException e);
}
