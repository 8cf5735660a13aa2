/*
 * Logs in with a passport access token through one synchronous call. The two caller params are
 * packed with platform and config values into a seven-entry argument list and sent through the
 * passport API group's "accesstoken_login" call. The HTTP code then picks the branch: 0 means no
 * response arrived, 200 leads to parsing with the inherited parseResult, and anything else is
 * reported as an error. Only a parsed result whose code is "A00000" reaches onSuccess.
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
import com.norlelor.tvapi.tv3.api2.PassportApi;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class AccessTokenLoginApi<T extends ApiResult> extends Api<T> {


    public AccessTokenLoginApi(Class<T> cls){
        super(cls);
    }

    @Override
    protected final void requestData(IApiCallback<T> callback, String... params) {
        // Exactly two params are required. Null, or any other count, reports code 0 without making
        // a network call.
        if(params != null && params.length == 2) {
            int id = nextRequestId();
            JAPIGroup jAPIGroup = ((PassportApi) ApiContext.getApis().passportApi()).getApiGroup();
            String agentType = TVApiConfig.get().getPlatformType().getAgentType();
            String src = TVApiProject.getConfig(TVApiConfig.get().getPlatformType()).getSrc();

            // The remote call reads these arguments by position: params[0], agentType twice, apk
            // version, passport id, src, then params[1]. The capacity of 7 matches these seven
            // entries.
            Vector<String> para = new Vector<String>(7);
            para.add(params[0]);
            para.add(agentType);  //agentType
            para.add(agentType);  //agentType
            para.add(TVApiConfig.get().getApkVersion()); //apkVersion
            para.add(TVApiConfig.get().getPassportId());  //passportId
            para.add(src);//src
            para.add(params[1]);


            JAPIResult response = new JAPIResult();
            jAPIGroup.callSync("accesstoken_login", para, response);
            logResult("AccessTokenLoginApi", id, response);

            final int httpCode = response.getHttpCode();
            // An HTTP code of 0 is not passed through; it is mapped to the fixed code -50.
            if (httpCode == 0) {
                callback.onException(new ApiException(-50,
                        new Exception("network error!")));
            } else if (httpCode == 200) {
                try {
                    T t = parseResult(response.getResponse());

                    if (t != null && "A00000".equals(t.code)) {
                        callback.onSuccess(t);
                        return;
                    } else {
                        // Any code other than "A00000" lands here, "0" included; a null result is
                        // reported with an empty code string.
                        callback.onException(new ApiException(httpCode, t != null ? t.code : "",
                                new Exception("http code = " + httpCode)));
                    }
                } catch (JSONException e) {
                    // A JSONException from parseResult is reported with the HTTP code and the code
                    // string "-100".
                    callback.onException(new ApiException(httpCode, "-100",
                            new Exception("json parse error!")));
                }
            } else {
                callback.onException(new ApiException(httpCode,
                        new Exception("http code = " + httpCode)));
            }
        }
        else
        {
            callback.onException(new ApiException(0, new Exception("params size should be 2")));
        }
    }
}
