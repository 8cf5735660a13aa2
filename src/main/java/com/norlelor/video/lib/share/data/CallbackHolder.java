package com.norlelor.video.lib.share.data;

/**
 * Holds a caller's callback for one request, so that the request can be cancelled (the callback
 * then hears nothing more) and so that the caller can see whether it is still loading.
 */
public class CallbackHolder<T, E> implements Subscription {
    private final ApiCallback<T, E> mCallback;
    private volatile boolean mCancelled;
    private volatile boolean mLoading;

    public CallbackHolder(ApiCallback<T, E> callback) {
        mCallback = callback;
    }

    @Override
    public void cancel() {
        mCancelled = true;
        mLoading = false;
    }

    /** Between the request's start and its answer, unless cancelled. */
    public boolean isLoading() {
        return mLoading;
    }

    void onSubscribe() {
        if (!mCancelled) {
            mLoading = true;
            mCallback.onSubscribe(this);
        }
    }

    void onComplete(T result) {
        mLoading = false;
        if (!mCancelled) {
            mCallback.onComplete(result);
        }
    }

    void onError(E error) {
        mLoading = false;
        if (!mCancelled) {
            mCallback.onError(error);
        }
    }
}
