/*
 * Serves the dynamic configuration from a volatile field that starts as a DynamicResult built over
 * null, so callers get an object even before any answer arrives. The first getDynamicResult call
 * starts the funcs API request asynchronously and returns that default straight away. The callback
 * parses the response with fastjson, builds a new result from its "data" object, swaps it into the
 * field and then posts an event, so code that read the default can read again.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.FuncsApi;
import com.norlelor.tvapi.tv3.result.FuncsResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResultProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the dynamic configuration. The first read starts the api/funcs request and gets the
 * defaults; when the answer arrives it replaces them and "dynamic_request_finished" is posted.
 * A failed request keeps the defaults.
 */
public class DynamicResultProvider extends IDynamicResultProvider.Wrapper {
    private static final String TAG = "DynamicResultProvider";
    private final AtomicBoolean mRequested = new AtomicBoolean(false);
    private volatile IDynamicResult mResult = new DynamicResult(null);

    @Override
    public IDynamicResult getDynamicResult() {
        // compareAndSet lets exactly one caller start the request, even when several threads race
        // here; the flag is never reset, so later calls only return the current field and a failed
        // request is not retried.
        if (mRequested.compareAndSet(false, true)) {
            new FuncsApi<FuncsResult>(FuncsResult.class).callAsync(new IApiCallback<FuncsResult>() {
                @Override
                public void onSuccess(FuncsResult result) {
                    JSONObject funcs = JSON.parseObject(result.result).getJSONObject("data");
                    LogUtils.d(TAG, "funcs: " + funcs);
                    // Assigned before the event is posted, so a listener that calls
                    // getDynamicResult on the event sees the new result; the volatile field makes
                    // the swap visible to other threads.
                    mResult = new DynamicResult(funcs);
                    ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
                }

                @Override
                public void onException(ApiException e) {
                    LogUtils.e(TAG, "funcs request failed, the defaults stay: " + e);
                }
            });
        }
        // On the first call this is still the default, because the request runs asynchronously.
        return mResult;
    }
}
