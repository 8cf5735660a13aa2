package com.norlelor.video.lib.share.data;

/**
 * The course of one request: onSubscribe when it starts, then either onComplete with the result or
 * onError with the error.
 */
public interface ApiCallback<T, E> {

    void onSubscribe(Subscription subscription);

    void onComplete(T result);

    void onError(E error);
}
