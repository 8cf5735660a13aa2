/*
 * Requests "rec_message" data from the universal API group and reports the outcome through the
 * callback. The three caller arguments are placed between the configured passport id and the
 * registration cache's DRM flag. The group call fills a JAPIResult: HTTP 0 is reported as a
 * network error (-50), 200 is parsed into T and accepted when its code is empty or "0", a parse
 * failure yields code "-100", and other HTTP codes are passed on unchanged.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class RecMessageApi<T extends ApiResult> extends Api<T> {
    public RecMessageApi(Class<T> clzz) {
        super(clzz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Exactly three arguments are required; otherwise error code 0 is reported and nothing is
        // sent.
        if (null == params || params.length != 3) {
            callback.onException(new ApiException(0, new Exception("params list size should be 3")));
            return;
        }
        int requestId = nextRequestId();

        // Vector order is the call's parameter order: passport id, the three arguments in order,
        // then the DRM flag as text, five entries in all.
        Vector<String> paramVector = new Vector<>(5);
        paramVector.add(TVApiConfig.get().getPassportId());
        paramVector.add(params[0]);
        paramVector.add(params[1]);
        paramVector.add(params[2]);
        paramVector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));

        JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi()).getGroup();
        JAPIResult japiResult = new JAPIResult();
        group.callSync("rec_message", paramVector, japiResult);

        logResult("RecMessageApi",requestId, japiResult);
        int httpCode = japiResult.getHttpCode();

        if (httpCode == 0) {//没有返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(japiResult.getResponse());
                if (result != null && (result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    // A rejected result keeps the server code, or an empty code when parsing
                    // returned null.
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
