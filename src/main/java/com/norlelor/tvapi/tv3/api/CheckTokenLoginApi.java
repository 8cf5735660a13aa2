/*
 * Sends the platform agent type, the one caller parameter and the configured passport id to the
 * passport group's synchronous "is_token_login" call and reports the reply through the callback. A
 * 0 HTTP code is a network failure (-50), a 200 reply succeeds only when parsed with code
 * "A00000", and other codes are passed through as errors.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.PassportApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CheckTokenLoginApi<T extends ApiResult>
        extends Api<T> {

    public CheckTokenLoginApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Exactly one parameter is required; null or any other count fails with code 0 and sends
        // nothing.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }

        String urlString = "CheckTokenLoginApi";
        int reqid = nextRequestId();

        PassportApi apiGroup = (PassportApi) ApiContext.getInstance().getPassportApi();
        JAPIGroup group = apiGroup.getApiGroup();

        // Unlike the caller parameter, the first and third entries come from global config, read
        // through TVApiConfig.get() on each request.
        Vector<String> list = new Vector<String>(3);
        list.add(TVApiConfig.get().getPlatformType().getAgentType());
        list.add(params[0]);
        list.add(TVApiConfig.get().getPassportId());
        JAPIResult response = new JAPIResult();

        group.callSync("is_token_login", list, response);
        // Uses logResult rather than logRequestInfo, with the class name as key.
        logResult(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                int errorCode = 0;
                // Example: a 200 reply parsed to code "A00000" calls onSuccess, while code "P01"
                // calls onException with ApiException(200, "P01", ...).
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
