/*
 * Sends the "pageinfo_preview" request for a preview page. It takes 26 caller values, inserts the
 * passport id, DRM flag, platform src and a region code at fixed positions to make a 30-value
 * list, and calls the universal API group synchronously. A 200 response reaches onSuccess as an
 * unparsed string inside a PageInfoResult; a missing status, another status or a JSON error are
 * reported through onException.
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
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * Pageinfo 接口（预览）(pageinfo_preview)
 * <p>Needs at least 26 parameters; the raw json response is returned in a {@link PageInfoResult}.</p>
 */
public final class PageInfoPreviewApi<T extends ApiResult> extends Api<T> {
    /**
     * Tag passed to the request and response logging helpers.
     */
    private final String apiName = "PageInfoPreviewApi";
    public PageInfoPreviewApi(Class<T> type) {
        super(type);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Fewer than 26 values fails with code 0; values after params[25] are ignored.
        if (params == null || params.length < 26) {
            callback.onException(new ApiException(0,
                    new Exception("params are wrong")));
            return;
        }
        int apiId = nextRequestId();
        final JAPIGroup group = ((ItvUniversalApi)ApiContext
                .getApi().getUniversalApi()).getGroup();
        PlatformType platform = TVApiConfig.get().getPlatformType();
        // Order with 26 params: params 0–5, passport id (6), params 6–7, DRM flag (9), params 8–11
        // (10–13), src (14), params 12–14 (15–17), region (18), params 15–25 (19–29), giving 30
        // entries.
        Vector<String> vector = new Vector<>(30);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        vector.add(params[4]);
        vector.add(params[5]);
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(params[6]);
        vector.add(params[7]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        vector.add(params[8]);
        vector.add(params[9]);
        vector.add(params[10]);
        vector.add(params[11]);
        vector.add(TVApiProject.getConfig(platform).getSrc());
        vector.add(params[12]);
        vector.add(params[13]);
        vector.add(params[14]);
        // Region is "tw" for TAIWAN and "cn" for any other platform.
        if (platform == PlatformType.TAIWAN) {
            vector.add("tw");
        } else {
            vector.add("cn");
        }
        vector.add(params[15]);
        vector.add(params[16]);
        vector.add(params[17]);
        vector.add(params[18]);
        vector.add(params[19]);
        vector.add(params[20]);
        vector.add(params[21]);
        vector.add(params[22]);
        vector.add(params[23]);
        vector.add(params[24]);
        vector.add(params[25]);
        final JAPIResult result = new JAPIResult();
        group.callSync("pageinfo_preview", vector, result);
        logRequestInfo(apiName, apiId, result);
        int httpCode = result.getHttpCode();
        // No status at all means the request never got a response; it maps to -50.
        if (httpCode == 0) {
            callback.onException(new ApiException(-50,
                    new Exception("network error!")));
            return;
        }
        // The response is logged only on this non-200 path, with the status as the error code,
        // e.g. 404.
        if (httpCode != 200) {
            logResponse(apiName, apiId, result);
            callback.onException(new ApiException(httpCode,
                    new Exception("http code = " + httpCode)));
            return;
        }
        try {
            // The raw cast delivers a PageInfoResult to onSuccess regardless of T.
            PageInfoResult data = new PageInfoResult();
            data.result = result.getResponse();
            ((IApiCallback) callback).onSuccess(data);
        } catch (JSONException e) {
            callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
        }
    }
}
