/*
 * Builds and synchronously sends a ck_live request on the CK universal API group. It adds the
 * passport id, app version, platform, an MD5 signature and the device fingerprint around three
 * caller arguments. The signature comes from caller argument 0, the current timestamp and the
 * platform config's VIP auth key, and the same IPConfig supplies the platform field. The callback
 * gets onSuccess for a 200 response whose parsed code is "A00000", and onException otherwise.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.project.IPConfig;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.CkUniversalApi;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CKLiveApi<T extends ApiResult> extends Api<T> {
    public CKLiveApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly three arguments are required. Any other count, or a null array, reports code 0
        // before any request id is taken.
        if (strArr == null || strArr.length != 3) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int nextRequestId = nextRequestId();
        JAPIGroup group = ((CkUniversalApi) ApiContext.getInstance().getCkUniversalApi()).getGroup();
        // Nine values go in, in order: caller 0, timestamp, passport id, caller 1, app version,
        // platform, signature, caller 2, fingerprint.
        Vector vector = new Vector(9);
        vector.add(strArr[0]);
        // The timestamp string is kept so that the value signed equals the value sent.
        String valueOf = String.valueOf(System.currentTimeMillis());
        vector.add(valueOf);
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(strArr[1]);
        vector.add(TVApiConfig.get().getApkVersion());
        // The config is fetched once and used for both the platform field and the auth key in the
        // signature.
        IPConfig config = TVApiProject.getConfig(TVApiConfig.get().getPlatformType());
        vector.add(config.getPlatform());
        // valueOf is reused to hold the signature. The timestamp was already added to the vector,
        // so this reassignment does not change what is sent.
        valueOf = StringUtil.md5(strArr[0] + "_APP_KEY_PLACEHOLDER_" + valueOf + "_" + config.getVipAuthKey());
        vector.add(valueOf);
        vector.add(strArr[2]);
        vector.add(TVApiConfig.get().getFingerPrintString());
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("ck_live", vector, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        logResult("CKLiveApi", nextRequestId, jAPIResult);
        // Status 0 becomes -50. Statuses other than 0 and 200 are passed through unchanged as the
        // exception code.
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(jAPIResult.getResponse());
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
