package com.norlelor.tvapi.tv2.request;

import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.core.IVrsServer;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.api.IApiCallback;

/** A call of the older API entry (TVApi): the VRS call it makes, reported to an IApiCallback. */
public final class TVApiCall<T extends ApiResult> {
    private final IVrsServer<T> mServer;

    public TVApiCall(IVrsServer<T> server) {
        mServer = server;
    }

    /** Runs on a worker thread. */
    public void call(IApiCallback<T> callback, String... params) {
        mServer.call(forward(callback), params);
    }

    /** Runs on the calling thread. */
    public void callSync(IApiCallback<T> callback, String... params) {
        mServer.callSync(forward(callback), params);
    }

    private IVrsCallback<T> forward(final IApiCallback<T> callback) {
        return new IVrsCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onException(ApiException e) {
                callback.onException(e);
            }
        };
    }
}
