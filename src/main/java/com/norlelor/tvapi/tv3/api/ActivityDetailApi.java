/*
 * Fetches activity detail from the ITV universal API group in one blocking call, then reports the
 * outcome to the callback as either onSuccess with the parsed result or onException. The three
 * caller arguments are sent in order, with the passport id inserted after the first. The HTTP
 * status in the JAPIResult picks the branch. A 200 response counts as success only if it also
 * carries a null, empty or "0" code.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class ActivityDetailApi<T extends ApiResult> extends Api<T> {
    public ActivityDetailApi(Class<T> cls) {
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly three arguments are required. A null array or any other count reports
        // ApiException with code 0, and no request is made.
        if (strArr != null && strArr.length == 3) {
            int nextRequestId = nextRequestId();
            JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi()).getGroup();
            Vector<String> vector = new Vector<>(6);
            vector.add(strArr[0]);
            // Values are positional in the vector, so the passport id sits at index 1 and caller
            // values 1 and 2 move to indexes 2 and 3.
            vector.add(TVApiConfig.get().getPassportId());
            vector.add(strArr[1]);
            vector.add(strArr[2]);
            JAPIResult jAPIResult = new JAPIResult();
            group.callSync("activitydetail", vector, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            logResult("ActivityDetailApi", nextRequestId, jAPIResult);
            // An httpCode of 0 is not passed through as a status. It becomes ApiException -50,
            // labelled as a network error.
            if (httpCode == 0) {
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T parseResult = parseResult(jAPIResult.getResponse());
                    // Success needs a non-null parse whose code is null, empty or "0". For
                    // example, code "0" succeeds, while code "5" is reported with httpCode 200 and
                    // code "5".
                    if (parseResult == null || !(parseResult.code == null || parseResult.code.isEmpty() || parseResult.code.equals("0"))) {
                        iApiCallback.onException(new ApiException(httpCode, parseResult != null ? parseResult.code : "", new Exception("http code = " + httpCode)));
                    } else {
                        iApiCallback.onSuccess(parseResult);
                    }
                } catch (JSONException e) {
                    // Malformed JSON keeps the 200 status and is reported with the code "-100".
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                }
            } else {
                iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            }
        } else {
            iApiCallback.onException(new ApiException(0, new Exception("params list size should be 3")));
        }
    }
}
