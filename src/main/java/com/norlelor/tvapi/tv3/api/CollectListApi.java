/*
 * Fetches a list from the collect group's synchronous "collectList" call, sending three caller
 * values, the platform agent type and the fixed string "1,2,7", then reports through the callback.
 * The reply is read after the call returns: HTTP 0 becomes error -50, HTTP 200 is parsed and must
 * carry code "A00000", and other codes are errors.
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

public final class CollectListApi<T extends ApiResult>
        extends Api<T> {

    public CollectListApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Exactly three parameters are required; null or any other count fails with code 0 before
        // a request id is used.
        if (params == null || params.length != 3) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }

        String p0 = "";
        String p1 = "";
        String ps = "";
        p0 = params[0];
        p1 = params[1];
        ps = params[2];

        int reqid = nextRequestId();
        CollectApiGroup apiGroup = (CollectApiGroup) ApiContext.getInstance().getCollectApiGroup();
        JAPIGroup group = apiGroup.getGroup();
        String pt = TVApiConfig.get().getPlatformType().getAgentType();

        // Capacity 5 matches the five entries added below, and their order is positional.
        Vector<String> list = new Vector<String>(5);
        list.add(p0);
        list.add(p1);
        list.add(ps);
        list.add(pt);
        list.add("1,2,7");
        JAPIResult response = new JAPIResult();

        // Runs synchronously; logging right after records the filled response for every branch.
        group.callSync("collectList", list, response);
        String urlString = "CollectListApi";
        logRequestInfo(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                int errorCode = 0;
                // Success needs a non-null result with code "A00000"; for example, code "E2"
                // yields ApiException(200, "E2", ...).
                if (result != null && result.code.equals("A00000")) {
                    // 仅成功时返回
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }

            } catch (JSONException e) { // parse json exception
                // JSON parse errors carry server code "-100" alongside the HTTP code.
                callback.onException(new ApiException(
                        httpCode,
                        "-100",
                        new Exception("json parse error!")));
            }
        } else {
            // Non-zero, non-200 codes such as 503 become the error code.
            callback.onException(new ApiException(
                    httpCode,
                    new Exception("http code = " + httpCode)));
        }
    }
}
