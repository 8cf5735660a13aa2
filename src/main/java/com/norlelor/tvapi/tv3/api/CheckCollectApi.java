/*
 * Calls the collect group's synchronous "checkCollect" with four caller values plus the platform
 * agent type and reports the result through the callback. Only a 200 reply whose parsed code is
 * "A00000" counts as success; HTTP 0 becomes -50, and other codes pass through as errors.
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

public final class CheckCollectApi<T extends ApiResult>
        extends Api<T> {

    /**
     * Name used as the log key for every request made by this instance.
     */
    private final String apiName = "CheckCollectApi";

    public CheckCollectApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Rejects null or a parameter count other than four with error code 0, and no remote call
        // is made.
        if (params == null || params.length != 4) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }

        // Taken only after validation, so rejected calls never reach nextRequestId; the id is
        // passed to the log call below.
        int reqid = nextRequestId();
        CollectApiGroup apiGroup = (CollectApiGroup) ApiContext.getInstance().getCollectApiGroup();
        JAPIGroup group = apiGroup.getGroup();

        Vector<String> list = new Vector<String>(5);
        list.add(params[0]);
        list.add(params[1]);
        list.add(params[2]);
        list.add(params[3]);
        // The agent type goes in as the fifth argument, after the four caller values.
        String pt = TVApiConfig.get().getPlatformType().getAgentType();
        list.add(pt);
        JAPIResult response = new JAPIResult();

        group.callSync("checkCollect", list, response);
        logRequestInfo(apiName, reqid, response);

        int httpCode = response.getHttpCode();

        // Code 0 stands for a missing HTTP reply and becomes error -50; other non-200 codes are
        // passed through as the error code.
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());

                int errorCode = 0;
                // Both a null parse result and any code other than "A00000" fail with the HTTP
                // code (200) as error code and the result code, or "", as server code.
                if (result != null && result.code.equals("A00000")) {
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }

            } catch (JSONException e) { // parse json exception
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
