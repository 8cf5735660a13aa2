/*
 * Sends the anonymous collect upload through the collect API group. Four caller strings plus two
 * derived values go to the "uploadCollectForAnonymity" call, and the answer is reported through
 * the callback. requestData checks for exactly four strings, builds a six-element Vector, calls
 * callSync and reads the HTTP code from the filled JAPIResult. Status 0 maps to a -50 network
 * exception. Status 200 is parsed and succeeds only when the parsed code equals "A00000". Other
 * statuses are passed on unchanged. Request details are logged with logRequestInfo rather than
 * logResult.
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
 * T is the parsed type handed to onSuccess. No cast to a concrete result class happens here, so
 * any ApiResult subclass works.
 */
public final class UploadCollectAnonymityApi<T extends ApiResult> extends Api<T>
{
      public UploadCollectAnonymityApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params)
      {
                        // A null array or any length other than four fails with ApiException code
                        // 0. Extra or missing strings are never padded or cut.
                        if ((params != null) && (params.length == 4))
                          {
                                                    // Taken first so the logRequestInfo entry written
                                                    // after the call carries the same id.
                                                    int nRequestId = nextRequestId();
                                                    // This is the collect group, not the universal group
                                                    // used by TinyUrlApi. The cast needs
                                                    // getCollectApiGroup to return a CollectApiGroup.
                                                    JAPIGroup group = ((CollectApiGroup)ApiContext.getInstance().getCollectApiGroup()).getGroup();
                                                    // The agent type is read from the platform
                                                    // configuration on every request and sent as the
                                                    // sixth and last element.
                                                    String str = TVApiConfig.get().getPlatformType().getAgentType();
                                                    Vector<String> vector = new Vector<String>(6);
                                                    // The element order is fixed: params[0] to
                                                    // params[3], then the value StringUtil.md5 derives
                                                    // from params[2], then the agent type. That makes
                                                    // six elements, matching the initial capacity.
                                                    vector.add(params[0]);
                                                    vector.add(params[1]);
                                                    vector.add(params[2]);
                                                    vector.add(params[3]);
                                                    // params[2] is used twice: as given at index 2, and
                                                    // transformed by StringUtil.md5 at index 4. Changing
                                                    // what the caller passes there changes both.
                                                    vector.add(StringUtil.md5(params[2]));
                                                    vector.add(str);
                                                    JAPIResult result = new JAPIResult();
                                                    // The result is read right after this returns, so
                                                    // the call must fill result before returning.
                                                    group.callSync("uploadCollectForAnonymity", vector, result);
                                                    // Logging happens before the HTTP code is read, so
                                                    // it also runs for network failures and bad
                                                    // statuses.
                                                    logRequestInfo(UploadCollectAnonymityApi.class.getSimpleName(),nRequestId, result);
                                                    int nCode = result.getHttpCode();
                                                    // Status 0 means no HTTP answer. It is reported as
                                                    // -50, keeping 0 for the argument check below.
                                                    if (nCode == 0)
                                                          {
                                                                                        callback.onException(new ApiException(-50, new Exception("network error!")));
                                                                                    }
                                                      else if (nCode == 200)
                                                          {
                                                                                        try
                                                                                          {
                                                                                                                        T apiResult = parseResult(result.getResponse());
                                                                                                                        // The constant is placed first in equals, so a null
                                                                                                                        // code compares false and goes to the error branch
                                                                                                                        // instead of throwing.
                                                                                                                        if ((apiResult != null) && ("A00000".equals(apiResult.code)))
                                                                                                                          {
                                                                                                                                                        callback.onSuccess(apiResult);
                                                                                                                                                    }
                                                                                                                          else
                                                                                                                          {
                                                                                                                                                        // Example: status 200 with parsed code "A00001"
                                                                                                                                                        // yields ApiException(200, "A00001", ...). A null
                                                                                                                                                        // parse result sends an empty code instead.
                                                                                                                                                        String code = apiResult != null ? apiResult.code : "";
                                                                                                                                                        callback.onException(new ApiException(nCode, code, new Exception("http code = " + nCode)));
                                                                                                                          }
                                                                                                                                    }
                                                                                              catch (JSONException e)
                                                                                                  {
                                                                                                                        // A body that fastjson cannot parse is reported with
                                                                                                                        // the HTTP code and the fixed string code "-100".
                                                                                                                        callback.onException(new ApiException(nCode, "-100", new Exception("json parse error!")));
                                                                                                                    }
                                                                    }
                                                      else
                                                          {
                                                                                        // Statuses other than 0 and 200, such as 503, are
                                                                                        // passed on as the numeric code with no service
                                                                                        // code.
                                                                                        callback.onException(new ApiException(nCode, new Exception("http code = " + nCode)));
                                                                                    }
                          }
                        else
                          {
                      callback.onException(new ApiException(0, new Exception("params should not be null")));
                          }
                  }
    }
