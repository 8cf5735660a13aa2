package com.norlelor.video.lib.share.ifimpl.api;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** A callback that also reads the answer's JSON into its result class. */
public abstract class ApiCallback<T> implements ApiResultCallback<T> {
    private final Class<T> mResultClass;

    public ApiCallback(Class<T> resultClass) {
        mResultClass = resultClass;
    }

    /** Reads the JSON answer; an answer that cannot be read counts as a failure. */
    public void onResponse(String json) {
        T result;
        try {
            result = JSON.parseObject(json, mResultClass);
        } catch (RuntimeException e) {
            LogUtils.e("ApiCallback", "cannot read ", mResultClass.getSimpleName(), e);
            result = null;
        }
        if (result == null) {
            onFailure();
        } else {
            onSuccess(result);
        }
    }
}
