/*
 * Fetches the point task list through the community API group's "task_list" call and builds a
 * PointTaskListResult from the JSON reply itself instead of using the generic parser. The
 * parameters are two caller arguments around a passport id fallback, the agent type and the app
 * version. A 200 reply is read as a JSON object whose "code" must be "A00000" and whose "data" is
 * an array of arrays of task objects, all flattened in order into one list. Other outcomes reach
 * onException with -50, the server code, "-100" or the HTTP code.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CommunityApi;
import com.norlelor.tvapi.tv3.result.PointTaskListResult;
import com.norlelor.tvapi.tv3.result.model.PointTask;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 获取任务列表
 *
 */
public final class TaskListApi<T extends ApiResult> extends Api<T> {
    public TaskListApi(Class<T> clzz) {
        super(clzz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Exactly two arguments are required; otherwise code 0 is reported and no call is made.
        if (params == null || params.length != 2) {
            callback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int requestId = nextRequestId();

        JAPIGroup group = ((CommunityApi) ApiContext.getInstance().getCommunityApi()).getGroup();
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        String userVersion = TVApiConfig.get().getApkVersion();
        Vector<String> paramsVector = new Vector<>(3);
        paramsVector.add(params[0]);
        // The passport id fills the second slot only when params[0] is empty per
        // StringUtil.isAllEmpty; for {"", "p"} the seven entries are "", passport id, agent,
        // version, agent, version, "p".
        paramsVector.add(StringUtil.isAllEmpty(new String[]{params[0]}) ? TVApiConfig.get().getPassportId() : "");
        paramsVector.add(agentType);
        paramsVector.add(userVersion);
        paramsVector.add(agentType);
        paramsVector.add(userVersion);
        paramsVector.add(params[1]);

        JAPIResult japiResult = new JAPIResult();
        group.callSync("task_list", paramsVector, japiResult);

        logRequestInfo("PointTaskListApi", requestId, japiResult);
        int httpCode = japiResult.getHttpCode();

        if (httpCode == 0) {//没有返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                JSONObject jsonObject = JSON.parseObject(japiResult.getResponse());
                // A null object from parsing is treated like a JSON parse error and reported as
                // "-100".
                if (null != jsonObject) {
                    String code = jsonObject.getString("code");
                    // A missing or non-"A00000" code goes to onException with that code, which may
                    // be null.
                    if (null != code && code.equals("A00000")) {
                        PointTaskListResult resultModel = new PointTaskListResult();
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        List<PointTask> PointTasks = new ArrayList<>(4);
                        // Each element of data is itself an array; for data [[a, b], [c]] the
                        // loops add a, b and c in that order, and a missing or empty data array
                        // still succeeds with an empty list.
                        if (null != dataArr && dataArr.size() > 0) {
                            for (int i = 0; i < dataArr.size(); i++) {
                                JSONArray jsonArray2 = dataArr.getJSONArray(i);
                                if (null != jsonArray2 && jsonArray2.size() > 0) {
                                    for (int n = 0; n < jsonArray2.size(); n++) {
                                        JSONObject dataObj = jsonArray2.getJSONObject(n);
                                        PointTask model = new PointTask();
                                        // Only channelCode, score and continuousScore are copied
                                        // from each task object.
                                        model.channelCode = dataObj.getString("channelCode");
                                        model.score = dataObj.getInteger("score");
                                        model.continuousScore = dataObj.getInteger("continuousScore");
                                        PointTasks.add(model);
                                    }
                                }
                            }
                        }
                        resultModel.data = PointTasks;
                        // The result handed to onSuccess is a PointTaskListResult cast to T.
                        callback.onSuccess((T) resultModel);
                    } else {
                        callback.onException(new ApiException(httpCode, code,
                                new Exception("http code = " + httpCode)));
                    }
                } else {
                    callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
