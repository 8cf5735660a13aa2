package com.norlelor.tvapi.vrs;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;

/** Receives the outcome of a VRS call. */
public interface IVrsCallback<T extends ApiResult> {
    void onSuccess(T result);

    void onException(ApiException e);
}
