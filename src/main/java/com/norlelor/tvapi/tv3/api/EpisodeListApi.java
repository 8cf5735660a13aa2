/*
 * Sends the synchronous "episode_list" call on the shared ITV universal API group, passing the
 * caller's four arguments followed by the cached DRM enable flag. The HTTP code selects the
 * branch. Code 0 becomes a -50 network exception. Code 200 is parsed into the result type and
 * accepted when its code is null, empty or "0". Any other status is saved with TVApiRecordLog and
 * reported with that status. Results leave only through the callback.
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

public final class EpisodeListApi<T extends ApiResult> extends Api<T> {

    public EpisodeListApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        T result = null;
        // Exactly four arguments are required; null or any other count fails with ApiException
        // code 0 and sends no request.
        if (null == params || params.length != 4) {
            callback.onException(new ApiException(0, new Exception("params list size should be 4")));
            return;
        }

        int count = nextRequestId();
        JAPIGroup group = ((ItvUniversalApi) ApiContext.getApiHolder().getItvApi()).getGroup();
        Vector<String> vector = new Vector<>(5);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        // The fifth argument does not come from the caller: it is the DRM enable flag read from
        // the register data cache at call time, in string form, appended after the caller's four.
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult res = new JAPIResult();
        // Blocks until the call completes, filling res with the HTTP code, body and URL that are
        // read below.
        group.callSync("episode_list", vector, res);
        int code = res.getHttpCode();
        logResult("EpisodeListApi", count, res);
        if (code == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (code == 200) {    //succcess
            try {
                result = parseResult(res.getResponse());
                // A null, empty or "0" code counts as success. Any other code, for example "5", is
                // saved together with the URL and body and surfaces as the exception's string
                // code.
                if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), result != null ? result.code : "");
                    callback.onException(new ApiException(code, result != null ? result.code : "", new Exception("http code = " + code)));
                }
            } catch (JSONException e) {
                // Parse failures keep the HTTP status (200) as the numeric code and add the string
                // code "-100".
                TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
                callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
            }
        } else {
            TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
            callback.onException(new ApiException(code, new Exception("http code = " + code)));
        }
    }
}
