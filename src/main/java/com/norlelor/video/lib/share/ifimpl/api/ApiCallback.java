package com.norlelor.video.lib.share.ifimpl.api;

/** A result callback that names the class of the answer it is handed. */
public abstract class ApiCallback<T> implements ApiResultCallback<T> {
    public ApiCallback(Class<T> resultClass) {
    }
}
