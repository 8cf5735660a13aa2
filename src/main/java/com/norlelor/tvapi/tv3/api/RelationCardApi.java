/*
 * Fetches relation-card data through the universal API group in one synchronous "relation_card"
 * call. requestData needs at least seventeen caller parameters. It interleaves them with the
 * passport ID, the DRM flag, the platform source and a region code into an eighteen-entry vector.
 * Unlike the passport requests, a 200 response is not parsed into T or checked for a result code.
 * The raw body is wrapped in a PageInfoResult and handed to onSuccess, while status 0 and other
 * codes become exceptions.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class RelationCardApi<T extends ApiResult> extends Api<T> {
    public RelationCardApi(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Only params[0] to params[16] are read. Extra entries beyond seventeen are ignored rather
        // than rejected.
        if (params == null || params.length < 17) {
            callback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        // This id links the request log below with the response log written on failure.
        int nextRequestId = nextRequestId();
        PlatformType platformType = TVApiConfig.get().getPlatformType();
        JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi()).getGroup();
        Vector<String> vector = new Vector<>(18);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(params[4]);
        // The flag from the register cache is stringified into the seventh slot, between params[4]
        // and params[5].
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        vector.add(params[5]);
        vector.add(params[6]);
        vector.add(params[7]);
        vector.add(params[8]);
        vector.add(TVApiProject.getConfig(platformType).getSrc());
        vector.add(params[9]);
        vector.add(params[10]);
        vector.add(params[11]);
        // The region code is "tw" only for the TAIWAN platform and "cn" for every other platform.
        // It takes the sixteenth slot.
        if (platformType == PlatformType.TAIWAN) {
            vector.add("tw");
        } else {
            vector.add("cn");
        }
        vector.add(params[12]);
        vector.add(params[13]);
        vector.add(params[14]);
        vector.add(params[15]);
        vector.add(params[16]);
        JAPIResult apiResult = new JAPIResult();
        group.callSync("relation_card", vector, apiResult);
        // Request info is logged for every outcome, before the status is examined.
        logRequestInfo("RelationCardApi", nextRequestId, apiResult);
        int httpCode = apiResult.getHttpCode();
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                // The body is stored as a raw string, so any payload shape gets through. The
                // raw-typed callback cast below lets a PageInfoResult reach onSuccess whatever T
                // is.
                PageInfoResult pageInfoResult = new PageInfoResult();
                pageInfoResult.result = apiResult.getResponse();
                ((IApiCallback) callback).onSuccess(pageInfoResult);
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            // The response itself is logged only for codes other than 0 and 200.
            logResponse("RelationCardApi", nextRequestId, apiResult);
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
