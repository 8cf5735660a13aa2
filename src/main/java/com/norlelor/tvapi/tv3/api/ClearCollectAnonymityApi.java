/*
 * Sends one caller value, StringUtil.md5 of that same value, and the platform agent type to the
 * collect group's synchronous "clearCollectForAnonymity" call, then reports the reply through the
 * callback. A 0 HTTP code is a network failure (-50), a 200 reply succeeds only when parsed with
 * code "A00000", and other codes become HTTP errors.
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

public final class ClearCollectAnonymityApi<T extends ApiResult>
        extends Api<T> {

    public ClearCollectAnonymityApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback,
                                     String... params) {
        // Only a single parameter is accepted; null or any other count fails with error code 0
        // before any remote work.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception(
                    "params should not be null")));
            return;
        }
        int reqid = nextRequestId();
        CollectApiGroup apiGroup = (CollectApiGroup) ApiContext.getInstance().getCollectApiGroup();
        JAPIGroup group = apiGroup.getGroup();
        String pt = TVApiConfig.get().getPlatformType().getAgentType();

        // The second argument is derived from the first, so both always come from the same caller
        // value.
        Vector<String> list = new Vector<>(3);
        list.add(params[0]);
        list.add(StringUtil.md5(params[0]));
        list.add(pt);
        JAPIResult response = new JAPIResult();

        group.callSync("clearCollectForAnonymity", list, response);
        String urlString = "ClearCollectAnonymityApi";
        // The class name serves as the log key; logging happens before the branch, so failed calls
        // are logged too.
        logRequestInfo(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                int errorCode = 0;
                // A null parse result, or any code other than "A00000", fails with the HTTP code
                // 200 as error code.
                if (result != null && result.code.equals("A00000")) {
                    // 仅成功时返回
                    callback.onSuccess(result);
                } else {
                    errorCode = httpCode;
                    callback.onException(new ApiException(errorCode, result == null ? ""
                            : result.code, new Exception("http code = " + errorCode)));
                }
            } catch (JSONException e) { // parse json exception
                // Malformed JSON keeps the HTTP code and uses "-100" as server code.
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
