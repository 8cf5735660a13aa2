/*
 * Makes an argument-free synchronous "f4v" call on the data API group, rather than the ITV group
 * used by the other requests, and delivers the parsed body through the callback. Status 0 maps to
 * -50, 200 is parsed, and any other status is reported with its own code.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.core.DataApiGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

public final class F4VApi<T extends ApiResult> extends Api<T> {

    public F4VApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Params are ignored, so no argument-count check is made.
        int count = nextRequestId();

        JAPIGroup group = ((DataApiGroup) ApiContext.getApiHolder().getDataApi()).getGroup();
        JAPIResult res = new JAPIResult();
        group.callSync("f4v", res);
        logRequestInfo("F4VApi", count, res);
        int code = res.getHttpCode();

        if (code == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (code == 200) {    //succcess
            try {
                // No result-code check is made: whatever parseResult returns goes straight to
                // onSuccess. No failure in this class is saved with TVApiRecordLog.
                callback.onSuccess(parseResult(res.getResponse()));
            } catch (JSONException e) {
                callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(code, new Exception("http code = " + code)));
        }
    }
}
