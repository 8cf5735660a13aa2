/*
 * Reports a score addition for a user who is not logged in through the community API group's
 * "score_add_nologin" call. It takes one caller argument, supplies the configured passport id in
 * place of a user argument, and appends the agent type and app version twice. The response is then
 * handled like the logged-in variant: "A00000" is the only success code, -50 marks a missing
 * network answer and "-100" marks unparseable JSON.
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
 * ScoreAddNoLoginApi(非登录状态)
 *
 */
public final class ScoreAddNoLoginApi<T extends ApiResult> extends Api<T> {
    public ScoreAddNoLoginApi(Class<T> clzz) {
        super(clzz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // A single argument is required; anything else is reported with code 0 and no call is
        // made.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception("params size should be 1")));
            return;
        }

        int requestId = nextRequestId();
        JAPIGroup group = ((CommunityApi) ApiContext.getInstance().getCommunityApi()).getGroup();
        String uuid = TVApiConfig.get().getPlatformType().getAgentType();
        String userVersion = TVApiConfig.get().getApkVersion();
        // Six entries are sent in this order: params[0], passport id, agent type, app version,
        // agent type, app version.
        Vector<String> paramVector = new Vector<>(3);
        paramVector.add(params[0]);
        paramVector.add(TVApiConfig.get().getPassportId());
        paramVector.add(uuid);
        paramVector.add(userVersion);
        paramVector.add(uuid);
        paramVector.add(userVersion);
        JAPIResult japiResult = new JAPIResult();
        group.callSync("score_add_nologin", paramVector, japiResult);

        logRequestInfo("PointScoreAddNoLoginApi", requestId, japiResult);
        int httpCode = japiResult.getHttpCode();

        if (httpCode == 0) { //没有返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {

            try {
                T result = parseResult(japiResult.getResponse());
                if (null != result && result.code.equals("A00000")) {
                    callback.onSuccess(result);
                } else {
                    // A non-success result is reported with its server code, or "" if parsing
                    // returned null.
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
