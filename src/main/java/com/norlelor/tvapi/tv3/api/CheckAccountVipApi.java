/*
 * Runs a check_account_api call on the passport API group with two caller values, a RequestSigner
 * signature of those two, the passport id and a third caller value. Instead of using parseResult,
 * it reads the response with fastjson and accepts the code "A00000" or "Q00305". It then builds a
 * CheckAccountVipResult from the code, the second caller argument and the data and sign strings.
 * That object reaches onSuccess through a raw callback cast, so a callback typed for another
 * result class receives an object of a different type.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.PassportApi;
import com.norlelor.tvapi.tv3.result.CheckAccountVipResult;
import com.norlelor.tvapi.tv3.sign.RequestSigner;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CheckAccountVipApi<T extends ApiResult> extends Api<T> {
    public CheckAccountVipApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly three arguments are required. A null array or any other count reports code 0.
        if (strArr == null || strArr.length != 3) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int nextRequestId = nextRequestId();
        JAPIGroup apiGroup = ((PassportApi) ApiContext.getInstance().getPassportApi()).getApiGroup();
        Vector<String> vector = new Vector<>(5);
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        // signPair is computed over caller values 0 and 1 only, and the result is sent as the
        // third value.
        vector.add(RequestSigner.signPair(strArr[0], strArr[1]));
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(strArr[2]);
        JAPIResult jAPIResult = new JAPIResult();
        apiGroup.callSync("check_account_api", vector, jAPIResult);
        logResult("CheckAccountVipApi", nextRequestId, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                // An empty response is reported as "-100" without attempting a parse.
                if (StringUtil.isAllEmpty(new String[]{jAPIResult.getResponse()})) {
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                    return;
                }
                // With OrderedField, the JSONObject keeps the key order of the response.
                JSONObject parseObject = JSON.parseObject(jAPIResult.getResponse(), Feature.OrderedField);
                // A null parse result is reported the same way as an empty response.
                if (parseObject == null) {
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                    return;
                }
                String string = parseObject.getString("code");
                // Both codes count as success. The data and sign values are copied as raw strings,
                // and agenttype comes from caller argument 1, not from the response.
                if ("A00000".equals(string) || "Q00305".equals(string)) {
                    CheckAccountVipResult checkAccountVipResult = new CheckAccountVipResult();
                    checkAccountVipResult.code = string;
                    checkAccountVipResult.agenttype = strArr[1];
                    checkAccountVipResult.data = parseObject.getString("data");
                    checkAccountVipResult.sign = parseObject.getString("sign");
                    ((IApiCallback) iApiCallback).onSuccess(checkAccountVipResult);
                    return;
                }
                // Any other code, including a missing one read as null, is passed on as the server
                // code with status 200.
                iApiCallback.onException(new ApiException(httpCode, string, new Exception("http code = " + httpCode)));
            } catch (JSONException e) {
                // Malformed JSON from parseObject ends up here with the code "-100".
                iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            // Status 0 was handled above as -50. Every other non-200 status is passed through
            // unchanged.
            iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
