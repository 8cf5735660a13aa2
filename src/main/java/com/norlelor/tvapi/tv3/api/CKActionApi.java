/*
 * Sends a signed ck_action request through the CK universal API group. The current time supplies
 * both a timestamp field and a seed that is added to the caller's third argument. An MD5 over the
 * first two arguments, the timestamp and that sum is sent as its own field. The call is
 * synchronous, its URL and response are written to ApiLog, and the callback gets onSuccess only
 * when a 200 response parses to code "A00000". computeSeed is a stateless helper used only for the
 * seed.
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
import com.norlelor.tvapi.tv3.api2.CkUniversalApi;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class CKActionApi<T extends ApiResult> extends Api<T> {
    private static final String logTag = "CKActionApi";

    public CKActionApi(Class<T> cls) {
        super(cls);
    }

    // Leading two digits of the timestamp times its last three digits, plus 100 and the given offset.
    private static String computeSeed(long j, int i) {
        // Example with j = 98765: it has five digits, so dividing by 10^3 and truncating with the
        // int cast gives 98. Then j % 1000 is 765, 98 * 765 = 74970, and adding 100 and i = 0
        // gives "75070".
        return String.valueOf((int) (j / Math.pow(10.0d, (double) (String.valueOf(j).length() - 2))) * ((int) (j % 1000)) + 100 + i);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly four arguments are required. Otherwise code 0 is reported and nothing is sent.
        if (strArr == null || strArr.length != 4) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int nextRequestId = nextRequestId();
        JAPIGroup group = ((CkUniversalApi) ApiContext.getInstance().getCkUniversalApi()).getGroup();
        // Nine values go in, in order: caller 0, caller 1, timestamp, adjusted value, platform,
        // signature, caller 3, passport id, fingerprint. The Vector grows past its initial
        // capacity of 8.
        Vector vector = new Vector(8);
        // The time is read once and reused for the field, the seed and the signature, so all three
        // agree.
        long currentTimeMillis = System.currentTimeMillis();
        String md5;
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        vector.add(String.valueOf(currentTimeMillis));
        // strArr[2] must parse as an int, or Integer.valueOf throws NumberFormatException, which
        // is not caught here. With the seed 75070 from the example and strArr[2] = "5", the value
        // sent is 75075.
        int intValue = Integer.valueOf(strArr[2]).intValue() + Integer.valueOf(computeSeed(currentTimeMillis, 0)).intValue();
        vector.add(String.valueOf(intValue));
        vector.add(TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getPlatform());
        // The signature covers caller 0, caller 1, the timestamp and the adjusted value, joined
        // with fixed text and underscores. Changing any of these after this line would make the
        // sent fields differ from what was signed.
        md5 = StringUtil.md5(strArr[0] + "_APP_KEY_PLACEHOLDER_" + strArr[1] + "_" + currentTimeMillis + "_" + intValue + "_SIGN_SALT_PLACEHOLDER");
        vector.add(md5);
        vector.add(strArr[3]);
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(TVApiConfig.get().getFingerPrintString());
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("ck_action", vector, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        // The URL and the response are written through ApiLog directly as two entries under the
        // same request id, not through logResult.
        ApiLog.log(logTag + " id=" + nextRequestId, "url-" + jAPIResult.getUrl());
        ApiLog.log(logTag + " id=" + nextRequestId, "response-" + jAPIResult.getResponse());
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T parseResult = parseResult(jAPIResult.getResponse());
                // Only the exact code "A00000" is accepted here. The ITV requests instead accept a
                // null, empty or "0" code.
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
