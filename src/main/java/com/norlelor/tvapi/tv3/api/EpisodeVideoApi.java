/*
 * Sends the synchronous "episode_video" call on the ITV universal API group with five arguments:
 * the caller's four plus the cached DRM enable flag. Responses are classified by HTTP code and, on
 * 200, by the parsed result's code. Every outcome is delivered through the callback, and failures
 * other than a code-0 network error are also saved with TVApiRecordLog. The logic matches the
 * episode list request apart from the call name and the log tag.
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

public final class EpisodeVideoApi<T extends ApiResult> extends Api<T> {
    /**
     * Tag passed to logResult to label this request's log entry.
     */
    private final String apiName = "EpisodeVideoApi";

    public EpisodeVideoApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        T result = null;
        // Null or any count other than four fails with ApiException code 0 before a request id is
        // consumed.
        if (null == params || params.length != 4) {
            callback.onException(new ApiException(0, new Exception("params list size should be 4")));
            return;
        }

        int index = nextRequestId();
        JAPIGroup group = ((ItvUniversalApi) ApiContext.getApiHolder().getItvApi()).getGroup();
        final Vector<String> vector = new Vector<>(5);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        // The fifth argument comes from the register data cache rather than from params, as the
        // string form of the DRM enable flag.
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult res = new JAPIResult();
        group.callSync("episode_video", vector, res);
        int code = res.getHttpCode();
        logResult(apiName, index, res);

        // Status 0 is reported as -50 "network error!" and, unlike the other failures, is not
        // saved with TVApiRecordLog.
        if (code == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (code == 200) {    //succcess
            try {
                result = parseResult(res.getResponse());
                // Business success is a non-null result with code null, "" or "0". Any other code,
                // for example "3", is saved and passed on as the exception's string code, and a
                // null result yields "".
                if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), result != null ? result.code : "");
                    callback.onException(new ApiException(code, result != null ? result.code : "", new Exception("http code = " + code)));
                }
            } catch (JSONException e) {
                TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
                // JSON failures are reported as string code "-100", with the HTTP status kept as
                // the numeric code.
                callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
            }
        } else {
            TVApiRecordLog.saveLogs(res.getUrl(), res.getResponse(), String.valueOf(code));
            callback.onException(new ApiException(code, new Exception("http code = " + code)));
        }
    }
}
