/*
 * Registers a phone number through the passport API group in one synchronous "tv_cellphone_reg"
 * call and reports the outcome to the callback. requestData checks the caller's parameters, builds
 * a signed nine-entry vector from them and from platform config, then branches on the HTTP code.
 * Only a 200 response whose parsed code is "A00000" reaches onSuccess.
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
import com.norlelor.tvapi.tv3.sign.RequestSigner;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CellphoneRegisterApi<T extends ApiResult> extends Api<T> {
    public CellphoneRegisterApi(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Exactly four values are required because params[0] to params[3] are read below. Any
        // other count reports code 0 and sends no request.
        if (params == null || params.length != 4) {
            callback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        JAPIGroup apiGroup = ((PassportApi) ApiContext.getInstance().getPassportApi()).getApiGroup();
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        Vector<String> vector = new Vector<>(9);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        // The order of these adds sets each argument's position in the call. A fixed "5" sits
        // between params[2] and params[3].
        vector.add("5");
        vector.add(params[3]);
        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
        vector.add(agentType);
        vector.add(TVApiConfig.get().getPassportId());
        // The signature is computed from the vector as it stands, holding eight entries, and is
        // appended last. An entry added after this line would not feed into it.
        vector.add(RequestSigner.sign(vector));
        JAPIResult apiResult = new JAPIResult();
        apiGroup.callSync("tv_cellphone_reg", vector, apiResult);
        int httpCode = apiResult.getHttpCode();
        // Status 0 is reported as a network error with code -50 rather than as an HTTP status.
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(apiResult.getResponse());
                // A null result, or any code other than "A00000", is a failure. The exception
                // carries the parsed code, or "" when nothing was parsed.
                if (parseResult == null || !((ApiResult) parseResult).code.equals("A00000")) {
                    callback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                } else {
                    callback.onSuccess(parseResult);
                }
            } catch (JSONException e) {
                // A malformed body keeps the HTTP code but is tagged "-100".
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
