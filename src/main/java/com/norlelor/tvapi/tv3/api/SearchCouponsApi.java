/*
 * Queries a user's coupons through the VIP API group's "search_user_coupons" call, with one caller
 * param, and passes the parsed result or an ApiException to the callback. Unlike the search
 * requests, it saves no TVApiRecordLog entries. Success requires the code "A00000".
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.VipApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class SearchCouponsApi<T extends ApiResult> extends Api<T>{
    public SearchCouponsApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strings) {
        // Exactly one param is required. Otherwise the call reports code 0 without touching the
        // network.
        if (strings != null && strings.length == 1) {
            int nextRequestId = nextRequestId();
            JAPIResult jAPIResult;
            JAPIGroup group = ((VipApi) ApiContext.getApis().vipApi()).getGroup();
            Vector<String> vector = new Vector<String>(1);
            vector.add(strings[0]);
            jAPIResult = new JAPIResult();
            group.callSync("search_user_coupons", vector, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            logResult("SearchCouponsApi", nextRequestId, jAPIResult);
            // HTTP code 0 means no response arrived and is reported as -50.
            if (httpCode == 0) {
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T apiResult = parseResult(jAPIResult.getResponse());
                    // This check is strict: null, empty, "0" or any other code except "A00000"
                    // fails. A null result is reported with an empty code string.
                    if (apiResult == null || !"A00000".equals(apiResult.code)) {
                        iApiCallback.onException(new ApiException(httpCode, apiResult != null ? apiResult.code : "", new Exception("http code = " + httpCode)));
                        return;
                    }
                    iApiCallback.onSuccess(apiResult);
                } catch (JSONException e) {
                    // Parse failures on a 200 response carry the code string "-100".
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } else {
                // Non-200 codes other than 0 are passed through with no server code.
                iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
        }
    }
}
