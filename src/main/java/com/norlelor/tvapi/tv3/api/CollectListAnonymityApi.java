/*
 * Requests a list through the collect group's synchronous "collectListForAnonymity" call, sending
 * three caller values, the platform agent type and the fixed string "1,2,7", and reports the reply
 * through the callback. A 0 HTTP code is a network failure (-50), a 200 reply succeeds only when
 * parsed with code "A00000", and other codes are passed through as errors.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CollectApiGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CollectListAnonymityApi<T extends ApiResult>
        extends Api<T> {

    public CollectListAnonymityApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Three parameters are required: the first goes into userId and the next two follow in
        // order; null or any other count fails with code 0.
        if (params == null || params.length != 3) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }

        // These empty-string defaults are always overwritten once validation passes.
        String userId = "";
        String p1 = "";
        String ps = "";
        userId = params[0];
        p1 = params[1];
        ps = params[2];

        int reqid = nextRequestId();
        CollectApiGroup apiGroup = (CollectApiGroup) ApiContext.getInstance().getCollectApiGroup();
        JAPIGroup group = apiGroup.getGroup();
        String pt = TVApiConfig.get().getPlatformType().getAgentType();

        // Five arguments in fixed order: the three parameters, the agent type, then the literal
        // "1,2,7".
        Vector<String> list = new Vector<String>(5);
        list.add(userId);
        list.add(p1);
        list.add(ps);
        list.add(pt);
        list.add("1,2,7");
        JAPIResult response = new JAPIResult();

        group.callSync("collectListForAnonymity", list, response);
        String urlString = "CollectListAnonymityApi";
        logRequestInfo(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                int errorCode = 0;
                // Example: a 200 reply with code "A00000" calls onSuccess, while a null parse
                // result gives ApiException(200, "", ...).
                if (result != null && result.code.equals("A00000")) {
                    // 仅成功时返回
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }
            } catch (JSONException e) { // parse json exception
                // Invalid JSON is reported with the HTTP code and server code "-100".
                callback.onException(new ApiException(
                        httpCode,
                        "-100",
                        new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(
                    httpCode,
                    new Exception("http code = " + httpCode)));
        }
    }
}
