/*
 * Requests an album list from the ITV universal API group in one synchronous call. It forwards
 * nine caller arguments plus a DRM flag read from the register data cache, then reports the
 * outcome to the callback. Every failure branch first stores the URL, the response and a code
 * through TVApiRecordLog and then calls onException; success goes straight to onSuccess. Status
 * handling maps 0 to -50, parses and checks 200, and passes any other status through.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class AlbumListApi<T extends ApiResult> extends Api<T> {
    public AlbumListApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Nine arguments are required. The error text mentions only null, but a wrong count also
        // takes the else branch.
        if (strArr != null && strArr.length == 9) {
            int nextRequestId = nextRequestId();
            JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi()).getGroup();
            Vector<String> vector = new Vector<>(10);
            vector.add(strArr[0]);
            vector.add(strArr[1]);
            vector.add(strArr[2]);
            vector.add(strArr[3]);
            vector.add(strArr[4]);
            vector.add(strArr[5]);
            vector.add(strArr[6]);
            vector.add(strArr[7]);
            vector.add(strArr[8]);
            // The tenth and last value is the cached DRM enable flag as text. It is read on each
            // call, not when the api object is built.
            vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
            JAPIResult jAPIResult = new JAPIResult();
            group.callSync("album_list", vector, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            logResult("AlbumListApi", nextRequestId, jAPIResult);
            if (httpCode == 0) {
                // The log entry is saved before the callback runs, so it is stored even if the
                // callback throws.
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T parseResult = parseResult(jAPIResult.getResponse());
                    // Accepted codes are null, empty or "0". A null parse result is logged with an
                    // empty code string.
                    if (parseResult == null || !(parseResult.code == null || parseResult.code.isEmpty() || parseResult.code.equals("0"))) {
                        TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), parseResult != null ? parseResult.code : "");
                        iApiCallback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                    } else {
                        iApiCallback.onSuccess(parseResult);
                    }
                } catch (JSONException e) {
                    // For parse failures the saved code is the HTTP status as text, for example
                    // "200", while the callback receives "-100".
                    TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } else {
                // Any status other than 0 or 200 is logged and passed unchanged to the callback as
                // the exception code.
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
        }
    }
}
