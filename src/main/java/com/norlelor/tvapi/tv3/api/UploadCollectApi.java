/*
 * Sends a collect upload through the collect API group's "uploadCollect" call and reports the
 * result through the callback. The request layout is the same as the anonymous upload: four caller
 * strings, the StringUtil.md5 value of the third, and the platform agent type. requestData checks
 * for exactly four strings, builds the Vector, calls callSync, logs with logRequestInfo and then
 * branches on the HTTP code. Status 0 becomes -50, status 200 is parsed and succeeds only with
 * code "A00000", and any other status is passed on.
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

/**
 * The result type T is whatever clazz names. The parsed object is passed to onSuccess without a
 * cast, so any ApiResult subclass is accepted.
 */
public final class UploadCollectApi<T extends ApiResult> extends Api<T>
{
      public UploadCollectApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params)
      {
                        // Only an array of exactly four strings passes. Null, three or five
                        // strings all produce ApiException code 0.
                        if ((params != null) && (params.length == 4))
                          {
                                                    // The id links the logRequestInfo entry below to
                                                    // this request.
                                                    int nRequestId = nextRequestId();
                                                    // The cast needs getCollectApiGroup to return a
                                                    // CollectApiGroup.
                                                    JAPIGroup group = ((CollectApiGroup)ApiContext.getInstance().getCollectApiGroup()).getGroup();
                                                    // Read from TVApiConfig on each call, so a platform
                                                    // change takes effect on the next request.
                                                    String str = TVApiConfig.get().getPlatformType().getAgentType();
                                                    Vector<String> vector = new Vector<String>(6);
                                                    // The caller's four strings keep their order at
                                                    // indices 0 to 3. The derived value goes to index 4
                                                    // and the agent type to index 5.
                                                    vector.add(params[0]);
                                                    vector.add(params[1]);
                                                    vector.add(params[2]);
                                                    vector.add(params[3]);
                                                    // Derived from params[2] alone, so the same third
                                                    // string always gives the same fifth element.
                                                    vector.add(StringUtil.md5(params[2]));
                                                    vector.add(str);
                                                    JAPIResult result = new JAPIResult();
                                                    // Fields of result are read immediately after this
                                                    // returns, so the call must have filled them.
                                                    group.callSync("uploadCollect", vector, result);
                                                    // The request is logged before the status is
                                                    // examined, so every outcome is logged.
                                                    logRequestInfo(UploadCollectApi.class.getSimpleName(),nRequestId, result);
                                                    int nCode = result.getHttpCode();
                                                    // No HTTP status at all is reported with the fixed
                                                    // code -50.
                                                    if (nCode == 0)
                                                          {
                                                                                        callback.onException(new ApiException(-50, new Exception("network error!")));
                                                                                    }
                                                      else if (nCode == 200)
                                                          {
                                                                                        try
                                                                                          {
                                                                                                                        // A JSONException thrown by parseResult is caught
                                                                                                                        // below and reported as "-100".
                                                                                                                        T apiResult = parseResult(result.getResponse());
                                                                                                                        // Success needs the parsed code to be exactly
                                                                                                                        // "A00000". A parsed code of "A00001", for example,
                                                                                                                        // goes to the error branch with that code.
                                                                                                                        if ((apiResult != null) && (apiResult.code.equals("A00000")))
                                                                                                                          {
                                                                                                                                                        callback.onSuccess(apiResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // A null parse result gives an empty service code.
                                                                                                                                                        // Otherwise the parsed code is passed on with HTTP
                                                                                                                                                        // 200.
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // Parse failures keep the HTTP code and add the
                                                                                                                        // string code "-100".
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception("json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Any other status, such as 401, is passed on as the
                                                                                        // numeric code without a service code.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }
                          }
                        else
                          {
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
