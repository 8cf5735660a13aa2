/*
 * Calls the universal group's synchronous "chn_list" with the two caller parameters and reports
 * the reply through the callback, recording url and body with TVApiRecordLog on every outcome.
 * Unlike the collect requests, success here is a parsed result whose code is empty or "0", not
 * "A00000".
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

public final class ChnListApi<T extends ApiResult>
        extends Api<T> {

    public ChnListApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Needs exactly two parameters; otherwise it returns error code 0 with no call and no
        // record log entry.
        if (params == null || params.length != 2) {
            callback.onException(new ApiException(0, new Exception(
                    "params list size should be 2")));
            return;
        }

        String urlString = "ChnListApi";

        int reqid = nextRequestId();

        Vector<String> list = new Vector<>(2);
        list.add(params[0]);
        list.add(params[1]);

        ItvUniversalApi apiGroup = (ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi();
        JAPIGroup group = apiGroup.getGroup();

        JAPIResult response = new JAPIResult();

        group.callSync("chn_list", list, response);
        logResult(urlString, reqid, response);

        int httpCode = response.getHttpCode();

        if (httpCode == 0) {
            // On a missing HTTP reply, the url and body go to addTVApiLogRecordLog instead of
            // saveLogs before the -50 error.
            TVApiRecordLog.addTVApiLogRecordLog(response.getUrl(), response.getResponse());
            callback.onException(new ApiException(-50, new Exception(
                    "network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(response.getResponse());
                // Example: code "" or "0" succeeds, while code "5" fails as ApiException(200, "5",
                // ...).
                if (result != null && (result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                    // Recorded after onSuccess returns, with the result code as tag.
                    TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), result.code);
                } else {
                    // The failure is recorded before the callback runs, tagged with the result
                    // code or with "" for a null result.
                    TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), result == null ? ""
                            : result.code);
                    callback.onException(new ApiException(httpCode, result == null ? "" : result.code, new Exception("http code = " + httpCode)));
                }
            } catch (JSONException e) { // parse json exception
                // A parse error is recorded with an empty tag and reported as server code "-100".
                TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), "");
                callback.onException(new ApiException(
                        httpCode,
                        "-100",
                        new Exception("json parse error!")));
            }
        } else {
            // Other HTTP codes are recorded with the code as text, for example "404".
            TVApiRecordLog.saveLogs(response.getUrl(), response.getResponse(), String.valueOf(httpCode));
            callback.onException(new ApiException(
                    httpCode,
                    new Exception("http code = " + httpCode)));
        }
    }

}
