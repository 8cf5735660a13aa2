/*
 * Fetches a recommendation list through the universal API group's "recommend" call, building
 * eleven parameters from nine caller arguments plus a region tag and the DRM flag. The
 * JAPIResult's HTTP code selects the outcome as in the other calls here, with two differences. A
 * null result code also counts as success. Every failure after the call except a network error (a
 * rejected server code, a JSON error or a non-200 HTTP code) is saved with the request URL and raw
 * response through TVApiRecordLog before the callback is told.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.ItvUniversalApi;
import com.norlelor.tvapi.type.PlatformType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * 获取推荐列表Api
 *
 */
public final class RecommendApi<T extends ApiResult> extends Api<T> {
    public RecommendApi(Class<T> clzz) {
        super(clzz);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        if (null == params || params.length != 9) {
            callback.onException(new ApiException(0, new Exception("params list size should be 9")));
            return;
        }

        int requestId = nextRequestId();

        JAPIGroup group = ((ItvUniversalApi) ApiContext.getInstance().getItvUniversalApi()).getGroup();

        Vector<String> paramVector = new Vector<>(11);
        paramVector.add(params[0]);
        paramVector.add(params[1]);
        paramVector.add(params[2]);
        paramVector.add(params[3]);
        paramVector.add(params[4]);
        paramVector.add(params[5]);
        paramVector.add(params[6]);
        // The region tag sits between params[6] and params[7]: a TAIWAN platform sends "tw" and
        // any other sends "cn". With nine arguments, the vector becomes seven arguments, the tag,
        // the last two arguments and the DRM flag.
        if (TVApiConfig.get().getPlatformType() == PlatformType.TAIWAN) {
            paramVector.add("tw");
        } else {
            paramVector.add("cn");
        }
        paramVector.add(params[7]);
        paramVector.add(params[8]);
        paramVector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));

        JAPIResult japiResult = new JAPIResult();
        group.callSync("recommend", paramVector, japiResult);

        int httpCode = japiResult.getHttpCode();
        logResult( "RecommendApi",requestId, japiResult);

        if (httpCode == 0) { //没返回网络信息(网络问题)
            callback.onException(new ApiException(-50, new Exception("network error!")));
        } else if (httpCode == 200) {
            try {
                T result = parseResult(japiResult.getResponse());
                if (result != null && (result.code == null || result.code.isEmpty() || result.code.equals("0"))) {
                    callback.onSuccess(result);
                } else {
                    // The saved code here is the server's result code, whereas the JSON and HTTP
                    // failure paths below save the HTTP code as text, e.g. "404".
                    TVApiRecordLog.saveLogs(japiResult.getUrl(), japiResult.getResponse(), null == result ? "" : result.code);
                    callback.onException(new ApiException(httpCode, null == result ? "" : result.code,
                            new Exception("http code = " + httpCode)));
                }

            } catch (JSONException e) {//服务器返回数据格式错误
                TVApiRecordLog.saveLogs(japiResult.getUrl(), japiResult.getResponse(), String.valueOf(httpCode));
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } else {
            TVApiRecordLog.saveLogs(japiResult.getUrl(), japiResult.getResponse(), String.valueOf(httpCode));
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
        }
    }
}
