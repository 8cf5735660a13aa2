/*
 * Marks a task as completed through the community API group's "task_complete" call and reports the
 * outcome to the callback. The three caller arguments are combined with a passport id fallback,
 * the agent type and the app version into eight parameters. The filled JAPIResult is then judged
 * by HTTP code, and only a result code of "A00000" counts as success.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.cert.StringUtil;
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
 * 任务完成接口
 *
 */
public final class TaskCompleteApi<T extends ApiResult> extends Api<T> {
    public TaskCompleteApi(Class<T> clzz) {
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
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        String userVersion = TVApiConfig.get().getApkVersion();
        Vector<String> paramsVector = new Vector<>(3);
        paramsVector.add(params[0]);
        paramsVector.add(params[1]);
        // The passport id is sent only when StringUtil.isAllEmpty reports params[1] empty, and an
        // empty string is sent otherwise; for arguments {"t1", "", "x"} the vector is "t1", "",
        // passport id, agent, version, agent, version, "x".
        paramsVector.add(StringUtil.isAllEmpty(new String[]{params[1]}) ? TVApiConfig.get().getPassportId() : "");
        paramsVector.add(agentType);
        paramsVector.add(userVersion);
        paramsVector.add(agentType);
        paramsVector.add(userVersion);
        paramsVector.add(params[2]);

        JAPIResult japiResult = new JAPIResult();
        group.callSync("task_complete", paramsVector, japiResult);

        logRequestInfo("PointTaskCompleteApi", requestId, japiResult);
        int httpCode = japiResult.getHttpCode();

        // 0 means the call produced no network answer and is reported as -50; other non-200 codes
        // are passed on as the HTTP code.
        if (httpCode == 0) {//没有返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(japiResult.getResponse());
                if (null != result && result.code.equals("A00000")) {
                    callback.onSuccess(result);
                } else {
                    callback.onException(new ApiException(httpCode, null == result ? "" : result.code,
                            new Exception("http code = " + httpCode)));
                }
            } catch (JSONException e) {
                // "-100" marks a 200 response whose body could not be parsed.
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
