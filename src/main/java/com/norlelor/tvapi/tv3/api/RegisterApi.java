/*
 * Registers the device by running the launcher group's register item synchronously inside
 * requestData, on whatever thread calls it. The HTTP code picks the branch: 0 means no response
 * came back, 200 means the body is parsed, and any other code is a failure. Each failure branch
 * logs the URL and body before it calls onException. A parsed success is put in the register cache
 * before onSuccess runs, so the callback can already read it.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

/**
 * Registers the device through the launcher group's "register" call (POST, no params). A success
 * (empty or "0" code) is kept in the register cache, whose Authorization every itv request sends.
 */
public final class RegisterApi<T extends ApiResult> extends Api<T> {
    public RegisterApi(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // The id is used only to pass to logResult together with the raw result.
        int id = nextRequestId();
        JAPIResult jr = new JAPIResult();
        requestHelper.getGroup().callSync("register", jr);
        logResult("RegisterApi", id, jr);
        int httpCode = jr.getHttpCode();
        // An HTTP code of 0 means no response came back. It is reported with code -50 and a body
        // code of "", which the two-argument constructor sets.
        if (httpCode == 0) {
            TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), String.valueOf(httpCode));
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(jr.getResponse());
                // Success needs a parsed object whose code is null, empty or "0". A null result
                // goes to the error branch with a body code of "".
                if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0"))) {
                    // T can be any ApiResult subclass. Only a RegisterResult is cached, but
                    // success is reported to the callback either way.
                    if (result instanceof RegisterResult) {
                        ApiDataCache.getRegisterDataCache().put((RegisterResult) result);
                    }
                    callback.onSuccess(result);
                } else {
                    TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), result != null ? result.code : "");
                    callback.onException(new ApiException(httpCode, result != null ? result.code : "",
                            new Exception("http code = " + httpCode)));
                }
            } catch (JSONException e) {
                // A body that is not valid JSON still arrived with HTTP 200, so it is reported
                // with that code and the body code "-100".
                TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), String.valueOf(httpCode));
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            TVApiRecordLog.saveLogs(jr.getUrl(), jr.getResponse(), String.valueOf(httpCode));
            // Any other HTTP code is kept as is, and its body code stays "" because the body is
            // never parsed.
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
