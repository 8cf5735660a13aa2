package com.norlelor.tvapi.vrs.core;

import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.video.api.ApiResult;

/** A VRS call: on a worker thread (call) or on the calling thread (callSync). */
public interface IVrsServer<T extends ApiResult> {
    void call(IVrsCallback<T> callback, String... params);

    void callSync(IVrsCallback<T> callback, String... params);
}
