/*
 * Sends the "pageinfo_detail" request for a detail page: 17 caller values are merged with the
 * passport id, DRM flag, platform src and a region code into a 21-value list, sent synchronously
 * through the universal API group. The raw body of a 200 response is wrapped unparsed in a
 * PageInfoResult; network failure, other statuses and parse errors go to onException with -50, the
 * status, or "-100".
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
 * Pageinfo 接口（详情页）(pageinfo_detail)
 * <p>Needs at least 17 parameters; the raw json response is returned in a {@link PageInfoResult}.</p>
 */
public final class PageInfoDetailApi<T extends ApiResult> extends Api<T> {
    public PageInfoDetailApi(Class<T> type) {
        super(type);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Fewer than 17 values fails with code 0 before any request id is used; extra values past
        // params[16] are accepted but never sent.
        if (params == null || params.length < 17) {
            callback.onException(new ApiException(0,
                    new Exception("params are wrong")));
            return;
        }
        int apiId = nextRequestId();
        final JAPIGroup group = ((ItvUniversalApi)ApiContext
                .getApi().getUniversalApi()).getGroup();
        // Read once and used both for the src lookup and the region choice, so both agree.
        PlatformType platform = TVApiConfig.get().getPlatformType();
        // With 17 params the order is params 0–5, passport id (6), params 6–7, DRM flag (9),
        // params[8] (10), src (11), params 9–11 (12–14), region (15), params 12–16 (16–20): 21
        // entries.
        Vector<String> vector = new Vector<>(21);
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
        vector.add(TVApiProject.getConfig(platform).getSrc());
        vector.add(params[9]);
        vector.add(params[10]);
        vector.add(params[11]);
        // Only TAIWAN gives "tw"; all other platforms send "cn".
        if (platform == PlatformType.TAIWAN) {
            vector.add("tw");
        } else {
            vector.add("cn");
        }
        vector.add(params[12]);
        vector.add(params[13]);
        vector.add(params[14]);
        vector.add(params[15]);
        vector.add(params[16]);
        final JAPIResult result = new JAPIResult();
        group.callSync("pageinfo_detail", vector, result);
        logRequestInfo("PageInfoDetailApi", apiId, result);
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            callback.onException(new ApiException(-50,
                    new Exception("network error!")));
            return;
        }
        if (httpCode != 200) {
            logResponse("PageInfoDetailApi", apiId, result);
            callback.onException(new ApiException(httpCode,
                    new Exception("http code = " + httpCode)));
            return;
        }
        try {
            PageInfoResult data = new PageInfoResult();
            // The response string is stored as-is; nothing is parsed here.
            data.result = result.getResponse();
            ((IApiCallback) callback).onSuccess(data);
        } catch (JSONException e) {
            callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
        }
    }
}
