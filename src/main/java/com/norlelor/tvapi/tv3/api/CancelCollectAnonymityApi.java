/*
 * Sends a cancelCollectForAnonymity call on the collect API group with four caller arguments, an
 * MD5 of the third one and the platform's agent type. The synchronous result is then mapped to one
 * callback call. Apart from the operation name and log tag, the request matches CancelCollectApi.
 * Request info is logged before the status is read.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CollectApiGroup;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CancelCollectAnonymityApi<T extends ApiResult> extends Api<T> {
    public CancelCollectAnonymityApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly four arguments are required. A null array or any other count reports code 0.
        if (strArr == null || strArr.length != 4) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int nextRequestId = nextRequestId();
        JAPIGroup group = ((CollectApiGroup) ApiContext.getInstance().getCollectApiGroup()).getGroup();
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        // Six values go in, in order: the four caller arguments, the MD5 of caller argument 2,
        // then the agent type.
        Vector<String> vector = new Vector<>(6);
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        vector.add(strArr[2]);
        vector.add(strArr[3]);
        // The hash is of strArr[2] alone, so index 4 is always derived from index 2 and the two
        // must change together.
        vector.add(StringUtil.md5(strArr[2]));
        vector.add(agentType);
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("cancelCollectForAnonymity", vector, jAPIResult);
        // Logging goes through logRequestInfo rather than logResult.
        logRequestInfo("CancelCollectAnonymityApi", nextRequestId, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(jAPIResult.getResponse());
                // Success requires exactly "A00000". A null parse result gives an exception with
                // an empty code.
                if (parseResult == null || !parseResult.code.equals("A00000")) {
                    iApiCallback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                } else {
                    iApiCallback.onSuccess(parseResult);
                }
            } catch (JSONException e) {
                // Parse errors keep the 200 status and carry the code "-100".
                iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
