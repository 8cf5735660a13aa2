/*
 * Authenticates the device with the "nc_auth" call on the auth API group, sending one value built
 * from the device MAC and a fixed key, and reports the outcome through the callback. The caller's
 * params are not read and there is no argument check. Instead of parseResult, the response is read
 * with fastjson and only its "code" field matters. "A000000" produces a new bare ApiResult
 * carrying that code. Every other outcome except a missing HTTP status becomes an ApiException
 * with the string code "-1012".
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api2.AuthApiGroup;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * Whatever T the class is created with, success delivers a plain ApiResult, not an instance of
 * clazz.
 */
public final class YinHeAuthApi<T extends ApiResult> extends Api<T>
{
      public YinHeAuthApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params)
      {
                        // params is ignored, so any arguments, including null, lead to the same
                        // request.
                        int nRequestId = nextRequestId();
                        // The MAC is lowercased before joining, so "0A:1B:2C:3D:4E:5F" and
                        // "0a:1b:2c:3d:4e:5f" give the same input to StringUtil.convertToString. A
                        // comma separates the MAC from the key literal.
                        Vector<String> vector = new Vector<String>(1);
            // the device mac and the service key are signed together for the auth request
            vector.add(StringUtil
                .convertToString(new StringBuilder(TVApiConfig.get().getMac().toLowerCase()).append(",").append("YOUR_AUTH_KEY").toString()));
                        // The cast needs getAuthApiGroup to return an AuthApiGroup.
                        JAPIGroup group = ((AuthApiGroup)ApiContext.getInstance().getAuthApiGroup()).getGroup();
                        JAPIResult result = new JAPIResult();
            // result is read right after this returns, so the call must have filled it.
            group.callSync("nc_auth", vector, result);
            // Logged before the status is read, so every outcome is logged.
            logResult(YinHeAuthApi.class.getSimpleName(), nRequestId, result);
            int nCode = result.getHttpCode();
                        // No HTTP status at all is reported as -50. This is the only path without
                        // the "-1012" code.
                        if (nCode == 0)
                          {
                                                    callback.onException(new ApiException(-50, new Exception("network error!")));
                                                }
                          else
                          {
                                                    if (nCode == 200)
                                                          {
                                                                                        // The body is read as raw text and parsed here
                                                                                        // rather than through parseResult.
                                                                                        String auth = result.getResponse();
                                                                                        // When StringUtil.isAllEmpty reports the one-element
                                                                                        // array as empty, the "response is null" error below
                                                                                        // is sent instead of parsing.
                                                                                        if (!StringUtil.isAllEmpty(new String[] { auth }))
                                                                                          {
                                                                                                                        // JSON.parseObject turns the body into a JSONObject,
                                                                                                                        // and getString reads its "code" field as text.
                                                                                                                        String str = JSON.parseObject(auth).getString("code");
                                                                                                                        // The success literal has seven characters,
                                                                                                                        // "A000000", one more zero than the "A00000" the
                                                                                                                        // other calls check.
                                                                                                                        if (str.equals("A000000"))
                                                                                                                          {
                                                                                                                                                        // A fresh ApiResult with only code set. No other
                                                                                                                                                        // field of the response is carried to the callback.
                                                                                                                                                        ApiResult apiResult = new ApiResult();
                                                                                                                                                        apiResult.code = str;
                                                                                                                                                        ((IApiCallback)callback).onSuccess(apiResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // The service code appears only in the message text.
                                                                                                                                                        // For example, "A00001" gives ApiException(200,
                                                                                                                                                        // "-1012", "code = A00001").
                                                                                                                                                        callback.onException(new ApiException(nCode, "-1012", new Exception("code = " + str)));
                                                                                                                                                    }
                                                                                          }
                                                                                        else
                                                                                          {
                                                                                                                        // An empty body under status 200 is reported with
                                                                                                                        // the same "-1012" code.
                                                                                                                        callback.onException(new ApiException(nCode, "-1012", new Exception("response is null")));
                                                                                          }
                                                                    }
                                                      else
                                                          {
                                                                                        // Unlike the other calls, statuses other than 0 and
                                                                                        // 200 carry the service code "-1012". For example,
                                                                                        // 500 gives ApiException(500, "-1012", ...).
                                                                                        callback.onException(new ApiException(nCode, "-1012", new Exception("other error!")));
                                                                                    }
                                      }

    }
}
