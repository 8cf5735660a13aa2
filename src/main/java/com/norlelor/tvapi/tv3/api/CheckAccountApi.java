/*
 * Checks an account through the passport API group. One caller argument is combined with the agent
 * type, the passport id and the platform's src value. RequestSigner then signs the vector, and the
 * signature is appended as the fifth value before the synchronous check_account call. The status
 * and the parsed code then select onSuccess or onException, as in the other requests that use
 * parseResult.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.PassportApi;
import com.norlelor.tvapi.tv3.sign.RequestSigner;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CheckAccountApi<T extends ApiResult> extends Api<T> {
    public CheckAccountApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly one argument is accepted. A null array or any other count reports code 0.
        if (strArr == null || strArr.length != 1) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        JAPIGroup apiGroup = ((PassportApi) ApiContext.getInstance().getPassportApi()).getApiGroup();
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        // The four values to be signed go in, in order: caller argument 0, agent type, passport
        // id, src.
        Vector<String> vector = new Vector<>(5);
        vector.add(strArr[0]);
        vector.add(agentType);
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
        // Signing happens before the signature is appended, so it covers only the four values
        // above. A value added after this line would not be signed.
        String signVector = RequestSigner.signVector(vector);
        // The signature is written to ApiLog under the label "qdsc".
        ApiLog.log("CheckAccountApi", "qdsc=" + signVector);
        vector.add(signVector);
        JAPIResult jAPIResult = new JAPIResult();
        apiGroup.callSync("check_account", vector, jAPIResult);
        // Unlike the other requests, the request id is taken only here, for logging after the
        // call.
        logResult("CheckAccountApi", nextRequestId(), jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(jAPIResult.getResponse());
                // Exactly "A00000" counts as success. A null parse result is reported with an
                // empty code.
                if (parseResult == null || !parseResult.code.equals("A00000")) {
                    iApiCallback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                } else {
                    iApiCallback.onSuccess(parseResult);
                }
            } catch (JSONException e) {
                // Malformed JSON is reported with status 200 and code "-100".
                iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
