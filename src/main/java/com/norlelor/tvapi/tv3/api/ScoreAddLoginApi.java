/*
 * Reports a logged-in score addition to the community API group's "score_add_login" call and
 * passes the outcome to the callback. The three caller arguments are merged with the platform's
 * agent type and the app version. The filled JAPIResult is then judged by HTTP code: 0 is a
 * network error (-50), 200 is parsed into T and succeeds only when its code is "A00000", a parse
 * failure yields "-100", and other codes are passed on.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CommunityApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * ScoreAddLoginApi (登录状态)
 *
 */
public final class ScoreAddLoginApi<T extends ApiResult> extends Api<T> {
    public ScoreAddLoginApi(Class<T> clzz) {
        super(clzz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        if (params == null || params.length != 3) {
            callback.onException(new ApiException(0, new Exception("params size should be 3")));
            return;
        }

        int requestId = nextRequestId();
        JAPIGroup group = ((CommunityApi) ApiContext.getInstance().getCommunityApi()).getGroup();
        // The agent type and app version are each sent twice, as the pairs at indexes 2–3 and 4–5,
        // so the seven entries are params[0], params[1], agent, version, agent, version,
        // params[2].
        String uuid = TVApiConfig.get().getPlatformType().getAgentType();
        String userVersion = TVApiConfig.get().getApkVersion();
        Vector<String> paramVector = new Vector<>(3);
        paramVector.add(params[0]);
        paramVector.add(params[1]);
        paramVector.add(uuid);
        paramVector.add(userVersion);
        paramVector.add(uuid);
        paramVector.add(userVersion);
        paramVector.add(params[2]);
        JAPIResult japiResult = new JAPIResult();
        group.callSync("score_add_login", paramVector, japiResult);

        logRequestInfo("PointScoreAddLoginApi", requestId, japiResult);
        int httpCode = japiResult.getHttpCode();
        if (httpCode == 0) { // 没有返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(japiResult.getResponse());
                // Unlike the recommend calls, an empty or "0" code is a failure here; only
                // "A00000" leads to onSuccess.
                if (null != result && result.code.equals("A00000")) {
                    callback.onSuccess(result);
                } else {
                    callback.onException(new ApiException(httpCode, null == result ? "" : result.code,
                            new Exception("http code = " + httpCode)));
                }
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }

    }
}
