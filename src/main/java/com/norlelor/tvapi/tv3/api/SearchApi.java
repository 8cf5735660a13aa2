/*
 * Runs a search through the ITV universal API group's "search" call on the calling thread and
 * reports the outcome to the callback. The request is eight caller params in order, followed by
 * the DRM-enable flag from the register data cache. A zero HTTP code, a non-200 code, a rejected
 * result code and a JSON parse failure each become an ApiException. Each of those paths first
 * saves the URL, the response and a code through TVApiRecordLog.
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

public final class SearchApi<T extends ApiResult> extends Api<T> {
    public SearchApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strings) {
        // Exactly eight params are required. A null array or any other length gives the "params
        // should not be null" error with code 0 and makes no request.
        if (strings != null && strings.length == 8) {
            int nextRequestId = nextRequestId();
            JAPIResult jAPIResult;
            JAPIGroup group = ((ItvUniversalApi) ApiContext.getApis().itvApi()).getGroup();
            // Capacity 9 holds strings[0] to strings[7] in their given order, with the DRM flag as
            // the ninth and last entry.
            Vector<String> vector = new Vector<String>(9);
            vector.add(strings[0]);
            vector.add(strings[1]);
            vector.add(strings[2]);
            vector.add(strings[3]);
            vector.add(strings[4]);
            vector.add(strings[5]);
            vector.add(strings[6]);
            vector.add(strings[7]);
            vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
            jAPIResult = new JAPIResult();
            group.callSync("search", vector, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            logResult("SearchApi", nextRequestId, jAPIResult);
            // No HTTP response: the log gets "0" as its code, while the callback gets -50.
            if (httpCode == 0) {
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T apiResult = parseResult(jAPIResult.getResponse());
                    // A result counts as success when its code is null, empty or "0". Any other
                    // code, "A00000" included, is reported with that code, and a null result with
                    // an empty code.
                    if (apiResult == null || (apiResult.code != null && !apiResult.code.isEmpty() && !apiResult.code.equals("0"))) {
                        TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), apiResult != null ? apiResult.code : "");
                        iApiCallback.onException(new ApiException(httpCode, apiResult != null ? apiResult.code : "", new Exception("http code = " + httpCode)));
                        return;
                    }
                    iApiCallback.onSuccess(apiResult);
                } catch (JSONException e) {
                    TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                    // A JSONException thrown while parsing a 200 response is reported with the
                    // fixed code "-100".
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } else {
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                // Other HTTP codes are reported as they are, with no server code.
                iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
        }
    }
}
