/*
 * Fetches a resource through the ITV universal API group's "resource" call, synchronously, and
 * reports the outcome to the callback. The request is the four caller params plus the cached
 * DRM-enable flag. The HTTP code picks the branch: network error, parse, or HTTP error. Every
 * failure path records the URL, the raw response and a code through TVApiRecordLog before the
 * callback fires.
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

public final class ResourceApi<T extends ApiResult> extends Api<T> {
    public ResourceApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strings) {
        // Exactly four params are required. Any other count ends in the "params should not be
        // null" error with code 0, not just a null array.
        if (strings != null && strings.length == 4) {
            int nextRequestId = nextRequestId();
            JAPIResult jAPIResult;
            JAPIGroup group = ((ItvUniversalApi) ApiContext.getApis().itvApi()).getGroup();
            Vector<String> vector = new Vector<String>(5);
            vector.add(strings[0]);
            vector.add(strings[1]);
            vector.add(strings[2]);
            vector.add(strings[3]);
            // The DRM flag is read from the register data cache at call time and always goes
            // fifth, after the four caller params.
            vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
            jAPIResult = new JAPIResult();
            group.callSync("resource", vector, jAPIResult);
            logResult("ResourceApi", nextRequestId, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            if (httpCode == 0) {
                // The saved log records the HTTP code as text, here "0", while the callback
                // receives -50.
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T apiResult = parseResult(jAPIResult.getResponse());
                    // Success accepts a result whose code is null, empty or "0". For example, a
                    // code of "A00000" fails here, and a null result fails with an empty code
                    // string.
                    if (apiResult == null || (apiResult.code != null && !apiResult.code.isEmpty() && !apiResult.code.equals("0"))) {
                        TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), apiResult != null ? apiResult.code : "");
                        iApiCallback.onException(new ApiException(httpCode, apiResult != null ? apiResult.code : "", new Exception("http code = " + httpCode)));
                        return;
                    }
                    iApiCallback.onSuccess(apiResult);
                } catch (JSONException e) {
                    // The parse failure is logged with the HTTP code, "200", but reported to the
                    // callback as "-100".
                    TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } else {
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                // Any other HTTP code, for example 404, is passed through unchanged with no server
                // code attached.
                iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
        }
    }
}
