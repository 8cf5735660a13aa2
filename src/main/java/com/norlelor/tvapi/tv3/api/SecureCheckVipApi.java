/*
 * Checks VIP status through the cmonitor API group's "cmonitor_vip" call with a signed request. It
 * builds the SecureCheckVipResult by hand from the JSON response instead of using parseResult. The
 * request carries the caller's param, the agent type, a RequestSigner signature over those two
 * values, the passport id and src; RequestSigner.addSignature then receives the whole argument
 * list before it is sent. Every failure after the request carries the request URL inside the
 * ApiException.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CmonitorUniversalApi;
import com.norlelor.tvapi.tv3.sign.RequestSigner;
import com.norlelor.tvapi.tv3.result.SecureCheckVipResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class SecureCheckVipApi<T extends ApiResult> extends Api<T> {

    public SecureCheckVipApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strings) {
        // Exactly one param is required. Otherwise the call reports code 0 with no URL.
        if (strings != null && strings.length == 1) {
            int nextRequestId = nextRequestId();
            JAPIResult jAPIResult;
            JAPIGroup group = ((CmonitorUniversalApi) ApiContext.getApis().cmonitorApi()).getGroup();
            String agentType = TVApiConfig.get().getPlatformType().getAgentType();
            // The capacity of 5 matches the five entries added here. The vector grows if
            // addSignature appends more.
            Vector<String> vector = new Vector<String>(5);
            vector.add(strings[0]);
            vector.add(agentType);
            // The signature covers strings[0] and agentType, the same values placed at positions 0
            // and 1. Changing either value therefore means it must be passed to sign as well.
            String sign = RequestSigner.sign(strings[0], agentType);
            vector.add(sign);
            vector.add(TVApiConfig.get().getPassportId());
            vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc());
            // This must run after all five entries are in place and before callSync, because it is
            // given the finished argument list.
            RequestSigner.addSignature(vector);
            ApiLog.log("SecureCheckVipApi", "sign=" + sign);
            jAPIResult = new JAPIResult();
            group.callSync("cmonitor_vip", vector, jAPIResult);
            logResult("SecureCheckVipApi", nextRequestId, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            if (httpCode == 0) {
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    SecureCheckVipResult secureCheckVipResult = new SecureCheckVipResult();
                    // Parsed directly with OrderedField, which keeps the JSON object's fields in
                    // their text order. "data" is kept as a string next to "sign" rather than
                    // being mapped into a result type.
                    JSONObject parseObject = JSON.parseObject(jAPIResult.getResponse(), Feature.OrderedField);
                    secureCheckVipResult.code = parseObject.getString("code");
                    secureCheckVipResult.msg = parseObject.getString("msg");
                    secureCheckVipResult.sign = parseObject.getString("sign");
                    secureCheckVipResult.dataString = parseObject.getString("data");
                    // The agent type is copied from the request config, not read from the
                    // response.
                    secureCheckVipResult.agenttype = agentType;
                    // Only "A00000" succeeds; a missing code is reported as null. On success, the
                    // callback is cast to the raw IApiCallback type because a
                    // SecureCheckVipResult, not a T, is delivered.
                    if (secureCheckVipResult.code == null || !secureCheckVipResult.code.equals("A00000")) {
                        iApiCallback.onException(new ApiException(httpCode, secureCheckVipResult.code, jAPIResult.getUrl(), new Exception("http code = " + httpCode)));
                        return;
                    }
                    ((IApiCallback) iApiCallback).onSuccess(secureCheckVipResult);
                } catch (JSONException e) {
                    // Parse failures report "-100" together with the request URL.
                    iApiCallback.onException(new ApiException(httpCode, "-100", jAPIResult.getUrl(), new Exception("json parse error!")));
                }
            } else {
                // Non-200 responses carry an empty server code and the request URL.
                iApiCallback.onException(new ApiException(httpCode, "", jAPIResult.getUrl(), new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
        }
    }
}
