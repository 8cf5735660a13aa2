/*
 * Sends a search-intent request through the ITV universal API group's "search_intent" call,
 * synchronously. Nine caller params are interleaved with the cached DRM-enable flag and the fixed
 * word "list" to make an eleven-entry argument list. The response is handled like the other search
 * calls: it is logged to TVApiRecordLog on every failure path, succeeds when the result code is
 * null, empty or "0", and otherwise reaches the callback as an ApiException.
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

public final class SearchIntentApi<T extends ApiResult> extends Api<T> {
    public SearchIntentApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strings) {
        // Exactly nine params are required. Any other count, not only null, reports code 0.
        if (strings != null && strings.length == 9) {
            int nextRequestId = nextRequestId();
            JAPIResult jAPIResult;
            JAPIGroup group = ((ItvUniversalApi) ApiContext.getApis().itvApi()).getGroup();
            // Argument layout: strings[0] to strings[6] at positions 0 to 6, the DRM flag at 7,
            // strings[7] at 8, "list" at 9 and strings[8] at 10. The capacity of 11 matches this.
            Vector<String> vector = new Vector<String>(11);
            vector.add(strings[0]);
            vector.add(strings[1]);
            vector.add(strings[2]);
            vector.add(strings[3]);
            vector.add(strings[4]);
            vector.add(strings[5]);
            vector.add(strings[6]);
            vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
            vector.add(strings[7]);
            // The literal "list" is always sent at this position; the caller cannot change it.
            vector.add("list");
            vector.add(strings[8]);
            jAPIResult = new JAPIResult();
            group.callSync("search_intent", vector, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            logResult("SearchIntentApi", nextRequestId, jAPIResult);
            if (httpCode == 0) {
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                // No HTTP response: the log gets "0", the callback gets -50.
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T apiResult = parseResult(jAPIResult.getResponse());
                    // For example, code "0" or an empty code reaches onSuccess, while "A00000"
                    // fails. A null result fails with an empty code string.
                    if (apiResult == null || (apiResult.code != null && !apiResult.code.isEmpty() && !apiResult.code.equals("0"))) {
                        TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), apiResult != null ? apiResult.code : "");
                        iApiCallback.onException(new ApiException(httpCode, apiResult != null ? apiResult.code : "", new Exception("http code = " + httpCode)));
                        return;
                    }
                    iApiCallback.onSuccess(apiResult);
                } catch (JSONException e) {
                    TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                    // A JSONException is reported with code "-100" after the raw response is
                    // saved.
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } else {
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                // Other HTTP codes are passed through without a server code.
                iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
        }
    }
}
