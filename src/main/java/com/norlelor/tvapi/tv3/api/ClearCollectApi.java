/*
 * Calls the collect group's synchronous "clearCollect" with the single caller parameter,
 * StringUtil.md5 of it and the platform agent type, and reports the reply through the callback.
 * Success requires HTTP 200 and a parsed result with code "A00000"; every other outcome becomes an
 * ApiException.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.cert.StringUtil;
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

public final class ClearCollectApi<T extends ApiResult>
        extends Api<T> {

    public ClearCollectApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Null or a count other than one is rejected with code 0, and no request id is taken.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }
        int reqid = nextRequestId();
        CollectApiGroup apiGroup = (CollectApiGroup) ApiContext.getInstance().getCollectApiGroup();
        JAPIGroup group = apiGroup.getGroup();
        String pt = TVApiConfig.get().getPlatformType().getAgentType();

        // Three arguments in fixed order: the raw value, its StringUtil.md5 form, then the agent
        // type.
        Vector<String> list = new Vector<>(3);
        list.add(params[0]);
        list.add(StringUtil.md5(params[0]));
        list.add(pt);
        JAPIResult response = new JAPIResult();

        group.callSync("clearCollect", list, response);
        String urlString = "ClearCollectApi";
        logRequestInfo(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        // HTTP code 0 means the call produced no reply; it is reported as -50 rather than passed
        // through.
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                int errorCode = 0;
                // Example: 200 with code "A00000" calls onSuccess, while 200 with code "Q9" gives
                // ApiException(200, "Q9", ...).
                if (result != null && result.code.equals("A00000")) {
                    // 仅成功时返回
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }
            } catch (JSONException e) { // parse json exception
                // Parse failures report the HTTP code with server code "-100".
                callback.onException(new ApiException(
                        httpCode,
                        "-100",
                        new Exception("json parse error!")));
            }
        } else {
            // Any other HTTP code, such as 500, becomes the error code itself.
            callback.onException(new ApiException(
                    httpCode,
                    new Exception("http code = " + httpCode)));
        }
    }

}
