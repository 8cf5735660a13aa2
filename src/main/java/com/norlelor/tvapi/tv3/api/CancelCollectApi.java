/*
 * Sends a cancelCollect call on the collect API group with four caller arguments, an MD5 of the
 * third one and the platform's agent type, then maps the synchronous result to one callback call.
 * The argument layout is identical to CancelCollectAnonymityApi; only the operation name and log
 * tag differ.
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

public final class CancelCollectApi<T extends ApiResult> extends Api<T> {
    public CancelCollectApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly four arguments are required. A null array or any other count reports code 0 and
        // skips the request.
        if (strArr == null || strArr.length != 4) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int nextRequestId = nextRequestId();
        JAPIGroup group = ((CollectApiGroup) ApiContext.getInstance().getCollectApiGroup()).getGroup();
        String agentType = TVApiConfig.get().getPlatformType().getAgentType();
        // Six positional values are sent: caller 0 to 3, the hash at index 4 and the agent type at
        // index 5.
        Vector<String> vector = new Vector<>(6);
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        vector.add(strArr[2]);
        vector.add(strArr[3]);
        // The hash is always computed from caller argument 2, so changing that argument changes
        // both index 2 and index 4.
        vector.add(StringUtil.md5(strArr[2]));
        vector.add(agentType);
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("cancelCollect", vector, jAPIResult);
        // Request info is logged right after the call and before the status is examined.
        logRequestInfo("CancelCollectApi", nextRequestId, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        // Status 0 becomes -50 as a network error. Statuses other than 200 are passed through
        // unchanged.
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(jAPIResult.getResponse());
                // Only "A00000" is accepted. Any other parsed code is forwarded as the exception's
                // code, with status 200.
                if (parseResult == null || !parseResult.code.equals("A00000")) {
                    iApiCallback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                } else {
                    iApiCallback.onSuccess(parseResult);
                }
            } catch (JSONException e) {
                iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
