/*
 * Sends the synchronous "getgift" call on the ITV universal API group with seven arguments, built
 * from five caller values plus the passport id and agent type from the current configuration. The
 * first caller value is encrypted before sending unless it is null or empty. Responses are
 * classified by HTTP status and, on 200, by the parsed result's code. Failures report the result's
 * bcode, read by treating the result as a SignResult. Unlike the other request classes, no outcome
 * is saved with TVApiRecordLog.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.tv3.result.SignResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * <p/>
 * 领取会员礼包
 */
public final class GetGiftApi<T extends ApiResult> extends Api<T> {

    public GetGiftApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        T result = null;
        // Five caller values are required; otherwise ApiException code 0 is reported and nothing
        // is sent.
        if (null == params || params.length != 5) {
            callback.onException(new ApiException(0, new Exception("params list size should be 5")));
            return;
        }

        int count = nextRequestId();
        JAPIGroup group = ((ItvUniversalApi) ApiContext.getApiHolder().getItvApi()).getGroup();
        Vector<String> vector = new Vector<>(6);
        // A null or empty first value is sent as "" rather than passed to encrypt.
        if (params[0] == null || params[0].isEmpty()) {
            vector.add("");
        } else {
            vector.add(encrypt(params[0]));
        }
        vector.add(params[1]);
        // Argument order: encrypted params[0], params[1], passport id, params[2], agent type for
        // the configured platform, params[3], params[4].
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(params[2]);
        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getAgentType());
        vector.add(params[3]);
        vector.add(params[4]);
        JAPIResult res = new JAPIResult();
        group.callSync("getgift", vector, res);
        int code = res.getHttpCode();
        logResult("GetGiftApi", count, res);

        if (code == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (code == 200) {    //succcess
            try {
                result = parseResult(res.getResponse());
                if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    if (result != null) {
                        // Failure reporting casts the parsed result to SignResult and uses its
                        // bcode as the string code, so the result class given to this API must be
                        // SignResult or a subtype for this cast to succeed.
                        SignResult signResult = (SignResult) result;
                        callback.onException(new ApiException(code, signResult != null ? signResult.bcode : result.code, new Exception("http code = " + code)));
                    } else {
                        callback.onException(new ApiException(code, "", new Exception("http code = " + code)));
                    }
                }
            } catch (JSONException e) {
                callback.onException(new ApiException(code, "-100", new Exception("json parse error!")));
            }
        } else {
            callback.onException(new ApiException(code, new Exception("http code = " + code)));
        }
    }
}
