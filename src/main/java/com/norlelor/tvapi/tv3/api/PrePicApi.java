/*
 * Sends one caller-supplied value to the "pre_pic" call of the universal API group and reports the
 * outcome through the callback. The argument goes into a parameter vector, and the group call
 * fills a JAPIResult whose HTTP code picks the path: 0 becomes a network error (-50), 200 is
 * parsed into T and judged by its code field, and any other code is reported as is. Every path
 * ends in one onSuccess or onException call.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * pre pic
 *
 */
public final class PrePicApi<T extends ApiResult> extends Api<T> {
    public PrePicApi(Class<T> clzz) {
        super(clzz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Exactly one argument is required; a null or wrongly sized array is reported with error
        // code 0 before a request id is taken or any call is made.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception("params list size should be 1")));
            return;
        }
        int requestId = nextRequestId();
        Vector<String> paramVector = new Vector<>(1);
        paramVector.add(params[0]);

        JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi()).getGroup();
        JAPIResult japiResult = new JAPIResult();
        group.callSync("pre_pic", paramVector, japiResult);

        logResult( "PrePicApi",requestId, japiResult);
        int httpCode = japiResult.getHttpCode();

        if (httpCode == 0) {//没有返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(japiResult.getResponse());
                // A 200 response counts as success only when parsing gave an object whose code is
                // empty or "0"; for example, a code of "5" reaches onException with HTTP code 200
                // and code "5".
                if (result != null && (result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    callback.onException(new ApiException(httpCode, null == result ? "" : result.code,
                            new Exception("http code = " + httpCode)));
                }
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
