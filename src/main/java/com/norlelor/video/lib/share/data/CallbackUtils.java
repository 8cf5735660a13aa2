package com.norlelor.video.lib.share.data;

/** Callback adapters. */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    /** A callback that reports through the holder: nothing after a cancel, and the holder tracks loading. */
    public static <T, E> ApiCallback<T, E> wrap(final CallbackHolder<T, E> holder) {
        return new ApiCallback<T, E>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                holder.onSubscribe();
            }

            @Override
            public void onComplete(T result) {
                holder.onComplete(result);
            }

            @Override
            public void onError(E error) {
                holder.onError(error);
            }
        };
    }
}
