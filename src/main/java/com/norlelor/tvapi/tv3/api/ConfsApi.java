/*
 * Sends the configured passport id and the single caller parameter to the universal group's
 * synchronous "confs" call and reports the reply through the callback. Success here means HTTP 200
 * and a parsed result whose code is empty or "0"; HTTP 0 becomes -50, and other codes pass through
 * as errors.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class ConfsApi<T extends ApiResult>
        extends Api<T> {
    public ConfsApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Null or a count other than one fails with code 0 and no request.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception(
                    "params list size should be 1")));
            return;
        }

        String urlString = "ConfsApi";
        int reqid = nextRequestId();

        // The passport id comes first, read from config per request, and the caller parameter is
        // second.
        Vector<String> list = new Vector<>(2);
        list.add(TVApiConfig.get().getPassportId());
        list.add(params[0]);

        ItvUniversalApi apiGroup = (ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi();
        JAPIGroup group = apiGroup.getGroup();

        JAPIResult response = new JAPIResult();

        group.callSync("confs", list, response);
        logResult(urlString, reqid, response);


        int httpCode = response.getHttpCode();

        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                int errorCode = 0;
                // Example: code "" or "0" calls onSuccess, code "3" gives ApiException(200, "3",
                // ...), and a null result gives an empty server code.
                if (result != null && (result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }
            } catch (JSONException e) { // parse json exception
                // Unparseable JSON is reported with the HTTP code and server code "-100".
                callback.onException(new ApiException(
                        httpCode,
                        "-100",
                        new Exception("json parse error!")));
            }
        } else {
            // Other HTTP codes, for example 404, become the error code.
            callback.onException(new ApiException(
                    httpCode,
                    new Exception("http code = " + httpCode)));
        }
    }
}
