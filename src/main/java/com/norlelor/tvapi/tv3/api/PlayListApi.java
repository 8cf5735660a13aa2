/*
 * Requests a play list through the "pls" call of the universal API group: four caller values plus
 * the DRM flag are sent synchronously, the 200 body is parsed into T, and a null, empty or "0"
 * code is success. Every failure after the request is made, except a status of 0, is also written
 * with TVApiRecordLog using the URL, body and either the result code or the HTTP status.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * 播单列表 (pls)
 * <p>A null, empty or "0" code in the parsed result means success; failures are recorded
 * with {@link TVApiRecordLog}.</p>
 */
public final class PlayListApi<T extends ApiResult> extends Api<T> {

    public PlayListApi(Class<T> type) {
        super(type);
    }

    /**
     * 加载数据
     *
     * @param callback callback
     * @param params   exactly four request parameters; the drm flag is appended<br>
     */
    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Exactly four values are required; null or any other count fails with code 0.
        if (params == null || params.length != 4) {
            callback.onException(new ApiException(0,
                    new Exception("params should not be null")));
            return;
        }
        int apiId = nextRequestId();
        final JAPIGroup group = ((ItvUniversalApi)ApiContext
                .getApi().getUniversalApi()).getGroup();
        Vector<String> LpPath = new Vector<>(5);
        LpPath.add(params[0]);
        LpPath.add(params[1]);
        LpPath.add(params[2]);
        LpPath.add(params[3]);
        // The DRM flag is appended as the fifth value, taken from the register cache at call time.
        LpPath.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult result = new JAPIResult();
        group.callSync("pls", LpPath, result);
        int httpCode = result.getHttpCode();
        logResult("PlayListApi", apiId, result);

        // Status 0 maps to -50 and, unlike the other failures, is not recorded.
        if (httpCode == 0) {
            callback.onException(new com.norlelor.tvapi.tv3.ApiException(-50, new Exception("network error!")));
            return;
        } else if (httpCode == 200) {
            try {
                T data = parseResult(result.getResponse());
                // A null code counts as success here, so a parsed result with no code set is
                // accepted.
                if (data != null && (data.code == null || data.code.isEmpty() || data.code.equals("0"))) {
                    callback.onSuccess(data);
                } else {
                    // The saved marker is the parsed code, or an empty string when parsing yielded
                    // null.
                    TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), (data == null ? "" : data.code));
                    callback.onException(new com.norlelor.tvapi.tv3.ApiException(httpCode, (data == null ? "" : data.code), new Exception("http code = " + httpCode)));
                }
            } catch (JSONException e) {
                TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
                callback.onException(new com.norlelor.tvapi.tv3.ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
            return;
        }

        // Reached for any status other than 0 and 200, which is both recorded and returned as the
        // error code.
        TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
        callback.onException(new com.norlelor.tvapi.tv3.ApiException(httpCode, new Exception("http code = " + httpCode)));

    }
}
