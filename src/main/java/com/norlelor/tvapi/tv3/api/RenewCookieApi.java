/*
 * Renews the passport session cookie with one synchronous "renew_cookie" call on the passport API
 * group. requestData takes exactly three parameters and appends the passport ID, agent type and
 * platform source to make six positional entries, with no signature entry. Results map the same
 * way as phone registration: status 0 becomes -50, and 200 is accepted only with code "A00000".
 * Any other status is an HTTP failure.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.project.TVApiProject;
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

public final class RenewCookieApi<T extends ApiResult> extends Api<T> {
    public RenewCookieApi(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Three values are required. A shorter or longer array, like null, reports code 0 without
        // sending a request.
        if (params == null || params.length != 3) {
            callback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        JAPIGroup apiGroup = ((PassportApi) ApiContext.getInstance().getPassportApi()).getApiGroup();
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        Vector<String> vector = new Vector<>(6);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        // The entries follow the three caller values in a fixed order: passport ID, agent type,
        // then source.
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(agentType);
        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
        JAPIResult apiResult = new JAPIResult();
        apiGroup.callSync("renew_cookie", vector, apiResult);
        int httpCode = apiResult.getHttpCode();
        // Status 0 is reported as a network error with code -50.
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(apiResult.getResponse());
                // Putting the constant first means a result whose code is null counts as a failure
                // instead of throwing.
                if (parseResult == null || !"A00000".equals(((ApiResult) parseResult).code)) {
                    callback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                } else {
                    callback.onSuccess(parseResult);
                }
            } catch (JSONException e) {
                // A parse failure keeps the HTTP code and is tagged "-100".
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
