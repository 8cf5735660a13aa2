/*
 * Runs registration if needed, then makes the argument-free synchronous "funcs" call on the ITV
 * universal API group. On HTTP 200 the body is parsed into the result type only to check its code,
 * while the callback receives a FuncsResult carrying the raw response text. Other statuses and
 * parse errors are saved with TVApiRecordLog and reported through onException, except status 0,
 * which becomes a -50 network error without being saved.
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
import com.norlelor.tvapi.tv3.result.FuncsResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

public final class FuncsApi<T extends ApiResult> extends Api<T> {

    public FuncsApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Runs before a request id is taken and before the call is made.
        registerIfNeeded();
        int count = nextRequestId();
        JAPIGroup group = ((ItvUniversalApi) ApiContext.getApiHolder().getItvApi()).getGroup();
        JAPIResult res = new JAPIResult();
        group.callSync("funcs", res);
        logRequestInfo("FuncsApi", count, res);
        int code = res.getHttpCode();

        if (code == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (code == 200) {    //succcess
            try {
                // The raw response string is kept unparsed in FuncsResult, and this is what a
                // successful caller receives.
                FuncsResult funcsResult = new FuncsResult();
                funcsResult.result = res.getResponse();

                T result = parseResult(res.getResponse());
                // The callback is used through its raw type so that the FuncsResult, not the
                // parsed T, reaches onSuccess. The parsed result only decides between success
                // (code "" or "0") and failure.
                if (result != null && (result.code.isEmpty() || result.code.equals("0"))) {
                    ((IApiCallback) callback).onSuccess(funcsResult);
                } else {
                    TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), result != null ? result.code : "");
                    callback.onException(new ApiException(code, result != null ? result.code : "", new Exception("http code = " + code)));
                }
            } catch (JSONException e) {
                TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
                callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
            }
        } else {
            TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
            callback.onException(new ApiException(code, new Exception("http code = " + code)));
        }
    }
}
