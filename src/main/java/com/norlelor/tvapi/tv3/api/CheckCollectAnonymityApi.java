/*
 * Sends four caller values plus the platform agent type through the collect group's synchronous
 * "checkCollectForAnonymity" call and reports the outcome through the callback. The HTTP code
 * picks the branch: 0 is a network failure, 200 is parsed and judged by its "A00000" code, and
 * anything else is an HTTP error.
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

public final class CheckCollectAnonymityApi<T extends ApiResult>
        extends Api<T> {

    public CheckCollectAnonymityApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Null or any count other than four ends here with error code 0, before a request id is
        // taken or any call is made.
        if (params == null || params.length != 4) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }

        int reqid = nextRequestId();

        CollectApiGroup apiGroup = (CollectApiGroup) ApiContext.getInstance().getCollectApiGroup();
        JAPIGroup group = apiGroup.getGroup();
        String pt = TVApiConfig.get().getPlatformType().getAgentType();

        // Order is positional: the four parameters as given, then the agent type fifth.
        Vector<String> params2 = new Vector<String>(5);
        params2.add(params[0]);
        params2.add(params[1]);
        params2.add(params[2]);
        params2.add(params[3]);
        params2.add(pt);
        JAPIResult response = new JAPIResult();

        group.callSync("checkCollectForAnonymity", params2, response);
        String urlString = "CheckCollectAnonymityApi";
        logRequestInfo(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        // A code of 0 means no HTTP reply arrived, and it is reported as -50.
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());

                int errorCode = 0;
                // Example: a 200 reply parsed to code "E001" yields ApiException(200, "E001",
                // ...), and a null result yields an empty code string.
                if (result != null && result.code.equals("A00000")) {
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }
            } catch (JSONException e) { // parse json exception
                // Unparseable JSON keeps the HTTP code and tags the error "-100".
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
