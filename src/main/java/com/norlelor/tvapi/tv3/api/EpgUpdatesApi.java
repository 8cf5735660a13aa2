/*
 * Sends the synchronous "epg_updates" call on the shared ITV universal API group, with exactly one
 * caller-supplied argument, and reports the outcome through the callback. The HTTP code picks the
 * branch. On HTTP 200 the body is parsed into the result type and is accepted only when its
 * business code is empty or "0". Every failure ends in onException, and all failures except a
 * code-0 network failure are also saved with TVApiRecordLog.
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
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class EpgUpdatesApi<T extends ApiResult> extends Api<T> {

    public EpgUpdatesApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        T result = null;
        // A null or wrong-sized argument list is reported as ApiException code 0 before any
        // request id is taken or any call is made.
        if (null == params || params.length != 1) {
            callback.onException(new ApiException(0, new Exception("params list size should be 1")));
            return;
        }
        // The request id is used here only to tag the entry written by logResult.
        int count = nextRequestId();
        Vector<String> vector = new Vector<>(1);
        vector.add(params[0]);
        JAPIGroup group = ((ItvUniversalApi) ApiContext.getApiHolder().getItvApi()).getGroup();
        JAPIResult res = new JAPIResult();
        group.callSync("epg_updates", vector, res);
        logResult("EpgUpdatesApi", count, res);
        int code = res.getHttpCode();

        // HTTP code 0 is treated as a network failure: it is reported as -50 and nothing is saved
        // to TVApiRecordLog.
        if (code == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (code == 200) {    //succcess
            try {
                result = parseResult(res.getResponse());
                // Success needs a parsed result whose code is "" or "0". A code such as "1" is
                // saved and passed on as the exception's string code, and a null result gives the
                // string code "".
                if (result != null && (result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), result != null ? result.code : "");
                    callback.onException(new ApiException(code, result != null ? result.code : "", new Exception("http code = " + code)));
                }
            } catch (JSONException e) {
                // A malformed body is reported with the string code "-100" alongside the HTTP
                // status.
                TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
                callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
            }
        } else {
            TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
            callback.onException(new ApiException(code, new Exception("http code = " + code)));
        }
    }
}
