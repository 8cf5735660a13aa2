package com.norlelor.video.lib.share.data;

/**
 * How a data source reports to its callback: a null result announces that the request starts
 * (onSubscribe), any other result completes it; an error ends it.
 */
public final class CallbackHelper {
    private CallbackHelper() {
    }

    public static <T> void deliverResult(ApiCallback<T, ?> callback, T result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onSubscribe(null);
        } else {
            callback.onComplete(result);
        }
    }

    public static <E> void deliverError(ApiCallback<?, E> callback, E error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
