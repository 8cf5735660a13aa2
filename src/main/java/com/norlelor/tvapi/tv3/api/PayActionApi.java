/*
 * Places an order through the "pay_action" call of the VIP API group rather than the universal
 * one. Three or five caller values become a six-value list with the platform name inserted at
 * index 2; the synchronous response is parsed into T, and only code "A00000" counts as success.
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
import com.norlelor.tvapi.tv3.api2.VipApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * 下单接口 (pay_action)
 * <p>Takes 3 or 5 parameters; the platform is inserted after the second one and
 * the last two are sent empty when only 3 are given. Code "A00000" means success.</p>
 */
public final class PayActionApi<T extends ApiResult> extends Api<T> {
    public PayActionApi(Class<T> type) {
        super(type);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Any count other than 3 or 5, e.g. 4, fails with code 0 before a request id is taken.
        if (params == null || (params.length != 3 && params.length != 5)) {
            callback.onException(new ApiException(0,
                    new Exception("params list size should be 3 or 5")));
            return;
        }
        int apiId = nextRequestId();
        Vector<String> vector = new Vector<>(5);
        vector.add(params[0]);
        vector.add(params[1]);
        // Platform comes from the project config for the current platform type and sits between
        // params[1] and params[2].
        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getPlatform());
        vector.add(params[2]);
        // With three params the last two slots are filled with empty strings, so the list always
        // has six entries.
        if (params.length == 3) {
            vector.add("");
            vector.add("");
        } else {
            vector.add(params[3]);
            vector.add(params[4]);
        }
        JAPIGroup group = ((VipApi) ApiContext.getApi().getVipApi()).getGroup();
        JAPIResult result = new JAPIResult();
        group.callSync("pay_action", vector, result);
        logResult("PayActionApi", apiId, result);
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            callback.onException(new ApiException(-50,
                    new Exception("network error!")));
            return;
        }
        if (httpCode == 200) {
            try {
                T data = parseResult(result.getResponse());
                // A null result or any other code, including an empty one, is an error carrying
                // that code.
                if (data == null || !"A00000".equals(data.code)) {
                    callback.onException(new ApiException(httpCode, ((data == null) ? "" : data.code),
                            new Exception("http code = " + httpCode)));
                    return;
                }
                callback.onSuccess(data);
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
            return;
        }
        // Every status other than 0 and 200 ends here with the status as the error code.
        callback.onException(new ApiException(httpCode,
                new Exception("http code = " + httpCode)));
    }
}
